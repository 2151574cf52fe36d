/*
 * Shows a dialog with two buttons and forwards each tap to the matching onMainCopyClick callback.
 * The constructor inflates the layout and builds the dialog at once, so show() and dismiss() only
 * open and close it. onClick closes the dialog first and then calls onDaFeiClick3 or
 * onDaFeiClick4, depending on which button was pressed.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class MainCopyDialog implements View.OnClickListener {

    public static final String Tag = "AttentionProcedure";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private Button btn_ling_can3;
    private Button btn_ling_can4;
    private String describe;

    public interface onMainCopyClick {
        void onDaFeiClick3();

        void onDaFeiClick4();
    }

    private onMainCopyClick onDismissListener;

    public MainCopyDialog(Context mContext, onMainCopyClick listen) {
        this.mContext = mContext;
        this.onDismissListener = listen;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_main_copy, null);
        iniDialog();

    }

    private void iniDialog() {
        btn_ling_can3 = (Button) mDialogView.findViewById(R.id.btn_ling_can3);
        btn_ling_can4 = (Button) mDialogView.findViewById(R.id.btn_ling_can4);
        btn_ling_can3.setOnClickListener(this);
        btn_ling_can4.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        LayoutParams params = mDialog.getWindow().getAttributes();
        // Width is four fifths of the width from SystemSp, e.g. 1080 gives 864.
        params.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only true is passed on; false leaves the touch-outside setting from setup, which is already
     * true.
     */
    public void setCanceledOnTouchOutside(boolean canel) {
        if (canel) {
            mDialog.setCanceledOnTouchOutside(canel);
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
        // Dismissing before the callback means the dialog is already closed when the listener
        // runs; with a null listener a tap just closes it.
        dismiss();
        if (view == btn_ling_can3) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick3();
            }
        }
        if (view == btn_ling_can4) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick4();
            }
        }

    }
}
