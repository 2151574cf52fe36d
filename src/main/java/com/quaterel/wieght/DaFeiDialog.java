/*
 * Shows a cancelable dialog from the dlg_da_fei layout with four buttons, each tied to one method
 * of the onDaFeiClick listener. The constructor inflates the view before iniDialog wires the
 * buttons and builds the Dialog, whose window width is set to four fifths of the width SystemSp
 * reports. Every click closes the dialog first and then calls the matching listener method, if a
 * listener was given.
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

public class DaFeiDialog implements View.OnClickListener {
    public static final String Tag = "AttentionProcedure";
    private View mDialogView;
    private Context mContext;
    private Dialog mDialog;
    private Button btn_ling_can, btn_ling_can1, btn_ling_can3, btn_ling_can4;
    private String describe;
    /**
     * May be null; clicks then only close the dialog.
     */
    private onDaFeiClick onDismissListener;

    public DaFeiDialog(Context context, onDaFeiClick onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_da_fei, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_ling_can = mDialogView.findViewById(R.id.btn_ling_can);
        // The field named btn_ling_can1 holds the view with id btn_ling_can2, so it drives
        // onDaFeiClick2.
        btn_ling_can1 = mDialogView.findViewById(R.id.btn_ling_can2);
        btn_ling_can3 = mDialogView.findViewById(R.id.btn_ling_can3);
        btn_ling_can4 = mDialogView.findViewById(R.id.btn_ling_can4);
        btn_ling_can.setOnClickListener(this);
        btn_ling_can1.setOnClickListener(this);
        btn_ling_can3.setOnClickListener(this);
        btn_ling_can4.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        // For example, a width of 720 gives 720 * 4 / 5 = 576.
        attributes.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Only true is forwarded; false is ignored, so the dialog stays cancelable on an outside
        // touch.
        if (canceledOnTouchOutside) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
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
        // Dismissal comes before dispatch, so the dialog closes even if a callback throws.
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
        if (v == btn_ling_can3) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick3();
            }
        }
        if (v == btn_ling_can4) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick4();
            }
        }

    }

    /**
     * Buttons with ids btn_ling_can, btn_ling_can2, btn_ling_can3 and btn_ling_can4 call methods 1
     * to 4 in that order. Closing by back press or outside touch calls none of them.
     */
    public interface onDaFeiClick {
        //第一个接口
        void onDaFeiClick1();

        void onDaFeiClick2();

        void onDaFeiClick3();

        void onDaFeiClick4();

    }
}
