/*
 * Shows a modal form that displays a packingid and gongxuming as read-only text and lets the user
 * edit a gonghao, prefilled when one is given. The constructor inflates the layout and stores the
 * three values before building the Dialog, because setup reads them. Pressing btn_commit with a
 * non-empty gonghao passes the entered text to the IListener and closes the dialog. btn_canle only
 * closes it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ErpSaveLixianDialog implements View.OnClickListener {
    public static final String Tag = "ErpSaveLixianDialog";
    private Context mContext;
    public Dialog mDialog;
    private View mDialogView;
    private LinearLayout ly_parent;
    private EditText edt_gonghao;
    private TextView tv_bianhao;
    private TextView tv_gongxuming;
    private Button btn_commit;
    private Button btn_canle;
    private IListener listener;
    private String packingid;
    private String gongxuming;
    private String gonghao;





    /**
     * Receives the gonghao text exactly as typed, untrimmed, and only from a commit with non-empty
     * input.
     */
    public interface IListener {
        void onResult(String gonghonStr);
    }

    public ErpSaveLixianDialog(Context context, String packingid, String gongxuming, String gonghao, IListener listener) {
        this.mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_save_lixian, null);
        this.listener = listener;
        this.packingid = packingid;
        this.gongxuming = gongxuming;
        this.gonghao = gonghao;
        // Must run after the fields above are assigned, because it copies them into the views.
        iniDialog();
    }

    private void iniDialog() {
        ly_parent = (LinearLayout) mDialogView.findViewById(R.id.ly_parent);
        edt_gonghao = (EditText) mDialogView.findViewById(R.id.edt_gonghao);
        tv_bianhao = (TextView) mDialogView.findViewById(R.id.tv_bianhao);
        tv_gongxuming = (TextView) mDialogView.findViewById(R.id.tv_gongxuming);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
        // An empty or null value leaves its view with whatever text the layout gives it.
        if (!TextUtils.isEmpty(packingid)) {
            tv_bianhao.setText(packingid);
        }
        if (!TextUtils.isEmpty(gongxuming)) {
            tv_gongxuming.setText(gongxuming);
        }
        if (!TextUtils.isEmpty(gonghao)) {
            edt_gonghao.setText(gonghao);
        }
        btn_canle.setOnClickListener(this);
        btn_commit.setOnClickListener(this);


        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        // Target width is four fifths of the width held by SystemSp, using integer division, so
        // 1080 gives 864.
        attributes.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Only true is passed on. False is ignored, which leaves the cancel-on-outside-touch setting
     * that iniDialog already turned on.
     */
    public void setCanceledOnTouchOutside(boolean flag) {
        if (flag) {
            mDialog.setCanceledOnTouchOutside(flag);
        }
    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by object identity against the views found in iniDialog.
        if (view == btn_commit) {
            // With empty input the dialog stays open and nothing is reported. Text made only of
            // spaces is not empty, so it passes this check.
            if (!TextUtils.isEmpty(edt_gonghao.getText().toString())) {
                if (listener != null) {
                    listener.onResult(edt_gonghao.getText().toString());
                }
                dismiss();
            }
        } else if (view == btn_canle) {
            dismiss();
        }


    }
}
