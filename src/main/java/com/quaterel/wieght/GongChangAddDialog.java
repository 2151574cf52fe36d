/*
 * Shows a form with six text fields and a checkbox, prefilled from an ErpGongChangZiLiaoBean2 when
 * one is given. Each button first dismisses the dialog and then calls the matching onDaFeiClick
 * method. btn_ling_can3 sends the record's ID and gcid with the edited values, btnSaveNew sends
 * "0" as gcid with the same values, and btn_ling_can4 calls onDaFeiClick4 with no data. The fields
 * are read only at click time.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.config.SystemSp;

public class GongChangAddDialog implements View.OnClickListener {

    public static final String Tag = "AttentionProcedure";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private EditText edit1, edit2, edit3, edit4, edit5, edit6;
    private Button btnSaveNew, btn_ling_can3, btn_ling_can4;

    private CheckBox xianjie;

    private String describe;
    private onDaFeiClick onDismissListener;
    /**
     * A null value means the form starts empty.
     */
    private ErpGongChangZiLiaoBean2 ziLiao;

    public GongChangAddDialog(Context context, ErpGongChangZiLiaoBean2 ziLiao, onDaFeiClick onDismissListener) {
        this.mContext = context;
        this.ziLiao = ziLiao;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_gong_chang_add, null);

        iniDialog();
    }

    private void iniDialog() {
        btnSaveNew = (Button) mDialogView.findViewById(R.id.btnSaveNew);
        edit1 = (EditText) mDialogView.findViewById(R.id.edit1);
        edit2 = (EditText) mDialogView.findViewById(R.id.edit2);
        edit3 = (EditText) mDialogView.findViewById(R.id.edit3);
        edit4 = (EditText) mDialogView.findViewById(R.id.edit4);
        edit5 = (EditText) mDialogView.findViewById(R.id.edit5);
        edit6 = (EditText) mDialogView.findViewById(R.id.edit6);
        xianjie = (CheckBox) mDialogView.findViewById(R.id.xianjie);
        btn_ling_can3 = (Button) mDialogView.findViewById(R.id.btn_ling_can3);
        btn_ling_can4 = (Button) mDialogView.findViewById(R.id.btn_ling_can4);
        btn_ling_can3.setOnClickListener(this);
        btn_ling_can4.setOnClickListener(this);
        btnSaveNew.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        // Fields are prefilled only when a record is given. Without one, btn_ling_can3 reports
        // nothing.
        if (ziLiao != null) {
            edit1.setText(ziLiao.getName());
            edit2.setText(ziLiao.getTelephoneNo());
            edit3.setText(ziLiao.getEmployeeNo());
            edit4.setText(ziLiao.getAddress());
            edit5.setText(ziLiao.getWagetype());
            edit6.setText(ziLiao.getRemark());
            // The box is checked only when the stored value is exactly "1". Any other value, or
            // none, leaves it unchecked.
            if (!TextUtils.isEmpty(ziLiao.getXianjie()) && "1".equals(ziLiao.getXianjie())) {
                xianjie.setChecked(true);
            } else {
                xianjie.setChecked(false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before dispatch, so the dialog is already closing when a callback runs,
        // and the fields are still readable.
        dismiss();
        if (v == btn_ling_can3) {
            if (onDismissListener != null && ziLiao != null) {
                String xianjieStr = "0";
                if (xianjie.isChecked()) {
                    xianjieStr = "1";
                }
                // The fields are not passed in layout order: edit1 is name, edit4 address, edit3
                // employeeNo, edit2 telephoneNo, edit6 remark and edit5 wagetype, matching the
                // parameter order of onDaFeiClick3.
                onDismissListener.onDaFeiClick3(ziLiao.getID(), ziLiao.getGcid(), edit1.getText().toString()
                        , edit4.getText().toString()
                        , edit3.getText().toString()
                        , edit2.getText().toString()
                        , edit6.getText().toString()
                        , xianjieStr, edit5.getText().toString());
            }
        } else if (v == btnSaveNew) {
            if (onDismissListener != null) {
                String xianjieStr = "0";
                if (xianjie.isChecked()) {
                    xianjieStr = "1";
                }
                // The same field order is used here, but with "0" in the gcid slot and no id,
                // because no existing record is referenced.
                onDismissListener.onDaFeiClick3New("0", edit1.getText().toString()
                        , edit4.getText().toString()
                        , edit3.getText().toString()
                        , edit2.getText().toString()
                        , edit6.getText().toString()
                        , xianjieStr, edit5.getText().toString());
            }
        }

        // This check sits outside the chain above, yet it can match only btn_ling_can4, so at most
        // one callback fires per click.
        if (v == btn_ling_can4) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick4();
            }
        }
    }

    //设置点击对话框外面是否可以取消
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // false is not forwarded, so touch-outside cancelling stays on as set in iniDialog.
        if (canceledOnTouchOutside) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    //隐藏dialog
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * xianjie is "1" when the box is checked, otherwise "0".
     */
    public interface onDaFeiClick {
        void onDaFeiClick1();

        void onDaFeiClick2();

        /**
         * Arguments arrive in the order gcid, name, address, employeeNo, telephoneNo, remark,
         * xianjie, wagetype, which is not the order of the edit fields.
         */
        void onDaFeiClick3New(String gcid, String name, String address, String employeeNo, String telephoneNo, String remark, String xianjie, String wagetype);

        /**
         * This is the same as onDaFeiClick3New with the record's id placed in front.
         */
        void onDaFeiClick3(String id, String gcid, String name, String address, String employeeNo, String telephoneNo, String remark, String xianjie, String wagetype);

        void onDaFeiClick4();
    }


}
