/*
 * Shows two amounts passed in by the caller, collects a payment amount, a payment method and a
 * remark, and returns them through IListener when the confirm button is pressed. The radio group
 * listener keeps fs in step with the checked option. Either button closes the dialog.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class KaiDanHintDialog implements View.OnClickListener {

    public static final String Tag = "AttentionProcedure";
    private Context mContext;

    // 对话框
    private Dialog mDialog;

    // 对话框显示的view
    private View mDialogView;

    private Button btn_ling_can;
    private Button btn_ling_can2;

    private TextView tvCaiLiaoJinE;
    private TextView tvJinE;
    private RadioGroup rgZhifu;
    private EditText etRemark;
    private EditText etFuKuanJinE;

    /**
     * Label of the checked payment option; it holds the rb1 label until the group reports a
     * change, so a group the user never touches reports that option.
     */
    private String fs = "微信";


    /**
     * Shown in tvCaiLiaoJinE; jine is shown in tvJinE, both set unchanged in iniDialog.
     */
    private String num;
    private String jine;

    private IListener onDismissListener;

    public KaiDanHintDialog(Context context, String num, String jine, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        this.num = num;
        this.jine = jine;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_kai_dan_hint, null);
        iniDialog();
    }

    private void iniDialog() {

        btn_ling_can = mDialogView.findViewById(R.id.btn_ling_can);
        btn_ling_can2 = mDialogView.findViewById(R.id.btn_ling_can2);
        tvCaiLiaoJinE = mDialogView.findViewById(R.id.tvCaiLiaoJinE);
        tvJinE = mDialogView.findViewById(R.id.tvJinE);
        rgZhifu = mDialogView.findViewById(R.id.rgZhifu);
        etFuKuanJinE = mDialogView.findViewById(R.id.etFuKuanJinE);
        etRemark = mDialogView.findViewById(R.id.etRemark);
        rgZhifu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id other than rb1 to rb4 leaves fs unchanged.
                if (checkedId == R.id.rb1) {
                    fs = "微信";
                } else if (checkedId == R.id.rb2) {
                    fs = "支付宝";
                } else if (checkedId == R.id.rb3) {
                    fs = "银行卡";
                } else if (checkedId == R.id.rb4) {
                    fs = "现金";
                }
            }
        });
        btn_ling_can.setOnClickListener(this);
        btn_ling_can2.setOnClickListener(this);

        // 初始化对话框
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        tvCaiLiaoJinE.setText(num);
        tvJinE.setText(jine);
        {
            WindowManager.LayoutParams parames = mDialog.getWindow().getAttributes();
            // Nine tenths of the SystemSp width in integer arithmetic; for example 1080 * 9 / 10 =
            // 972.
            parames.width = SystemSp.getWidth() * 9 / 10;
        }
        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Passes both true and false through, so callers can turn off closing on an outside touch.
     */
    public void setCanceledOnTouchOutside(boolean iscancel) {
        mDialog.setCanceledOnTouchOutside(iscancel);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == btn_ling_can) {
            String fuKuanJinE = etFuKuanJinE.getText().toString();
            String remark = etRemark.getText().toString();
            // An empty amount is reported as "0"; any other text is passed on exactly as typed.
            if (TextUtils.isEmpty(fuKuanJinE)) {
                fuKuanJinE = "0";
            }
            // The listener has to be non-null here, and it is called before the dialog is
            // dismissed.
            onDismissListener.onResult(fuKuanJinE, fs, remark);
        }
        // Runs for both buttons, so the second button closes the dialog without calling the
        // listener.
        mDialog.dismiss();
    }

    public interface IListener {

        /**
         * @param fuKuanJinE 付款金额
         * @param zhifufangshi 支付方式
         * @param remark 备注
         */
        void onResult(String fuKuanJinE, String zhifufangshi, String remark);
    }


}
