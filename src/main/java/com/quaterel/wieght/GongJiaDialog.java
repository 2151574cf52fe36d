/*
 * Shows a two-button choice dialog and reports which button was pressed through the onDaFeiClick
 * callback. The constructor inflates the layout and builds the Dialog in iniDialog. onClick closes
 * the dialog first and then calls onDaFeiClick1 or onDaFeiClick2, depending on which button was
 * pressed.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class GongJiaDialog implements View.OnClickListener {

    public static final String Tag = "AttentionProcedure";
    private Context mContext;

    // 对话框
    private Dialog mDialog;

    // 对话框显示的view
    private View mDialogView;

    private Button btn_ling_can;
    private Button btn_ling_can1;

    private String describe;
    private onDaFeiClick onDismissListener;


    public GongJiaDialog(Context context, onDaFeiClick onDismissListener) {

        mContext = context;
        this.onDismissListener = onDismissListener;

        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_gong_jia, null);

        iniDialog();
    }

    private void iniDialog() {

        btn_ling_can = mDialogView.findViewById(R.id.btn_ling_can);
        // The field btn_ling_can1 is bound to the view with id btn_ling_can2, and onClick's second
        // branch compares against that view.
        btn_ling_can1 = mDialogView.findViewById(R.id.btn_ling_can2);
        btn_ling_can.setOnClickListener(this);
        btn_ling_can1.setOnClickListener(this);


        // 初始化对话框
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        {
            WindowManager.LayoutParams parames = mDialog.getWindow().getAttributes();
            // Four fifths of the width stored by SystemSp; for example 1000 gives 800.
            parames.width = SystemSp.getWidth() * 4 / 5;
        }
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only true is forwarded; false leaves the setting that iniDialog already made.
     */
    public void setCanceledOnTouchOutside(boolean iscancel) {
        if (iscancel == true) {
            mDialog.setCanceledOnTouchOutside(iscancel);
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
    public void onClick(View v) {
        // The dialog closes for any clicked view, before the listener learns which button was
        // pressed; a null listener just closes it.
        dismiss();
        if (v == btn_ling_can) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick1();
            }
        }
        if (v == btn_ling_can1) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick2();
            }
        }
    }


    public interface onDaFeiClick {
        void onDaFeiClick1();

        void onDaFeiClick2();

    }
}
