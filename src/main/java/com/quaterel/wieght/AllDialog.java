/*
 * Shows a three-button dialog built from R.layout.dlg_all and reports which button was tapped
 * through the onDaFeiClick callback. The constructor inflates the view and calls iniDialog, which
 * registers this class as the click listener for all three buttons and creates the Dialog. Callers
 * then call show. Any button tap first dismisses the dialog and then calls the matching callback
 * method.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class AllDialog implements View.OnClickListener {

    public static final String Tag = AttentionProcedure.Tag;

    private Context mContext;

    private Dialog mDialog;
    private View mDialogView;
    /**
     * May be null, in which case a tap only dismisses the dialog.
     */
    private onDaFeiClick onDismissListener;

    private Button btn_ling_can;
    private Button btn_ling_can1;
    private Button btn_ling_can3;

    private String describe;

    public AllDialog(Context context, onDaFeiClick onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_all, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_ling_can = (Button) mDialogView.findViewById(R.id.btn_all);
        btn_ling_can1 = (Button) mDialogView.findViewById(R.id.btn_wei);
        btn_ling_can3 = (Button) mDialogView.findViewById(R.id.btn_yi);

        btn_ling_can.setOnClickListener(this);
        btn_ling_can1.setOnClickListener(this);
        btn_ling_can3.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.setCancelable(true);

        // The width is four fifths of SystemSp.getWidth() in integer math, e.g. 1080 gives 4320 /
        // 5 = 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;

        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Only a true argument is passed on. False leaves the current setting, which iniDialog has
     * already set to true.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (canceledOnTouchOutside)
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so the callback runs with this dialog already closed.
        dismiss();
        // btn_ling_can (R.id.btn_all) calls onDaFeiClick1, btn_ling_can1 calls onDaFeiClick2 and
        // btn_ling_can3 calls onDaFeiClick3.
        if (v == btn_ling_can) {
            if (onDismissListener != null)
                onDismissListener.onDaFeiClick1();
        }

        if (v == btn_ling_can1) {
            if (onDismissListener != null)
                onDismissListener.onDaFeiClick2();
        }
        if (v == btn_ling_can3) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick3();
            }
        }
    }

    public interface onDaFeiClick {
        public void onDaFeiClick1();

        public void onDaFeiClick2();

        public void onDaFeiClick3();
    }
}
