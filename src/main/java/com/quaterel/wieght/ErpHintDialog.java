/*
 * Shows a fixed hint layout in a dialog that its single commit button closes. Back and a touch
 * outside also close it, and show and dismiss do nothing if the inner Dialog is null.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ErpHintDialog implements View.OnClickListener {

    public static final String Tag = "ErpSaveDefaultDialog";

    private Button btn_commit;
    private Dialog mDialog;
    private View mDialogView;
    private Context mContext;

    public ErpHintDialog(Context context) {
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_hint_default, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);

        // Clicks come back to onClick, which dismisses the dialog.
        btn_commit.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        android.view.WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = SystemSp.getWidth() * 4 / 5; 
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        // Only true is passed on; false is ignored, so the dialog keeps the outside-touch closing
        // that iniDialog turned on.
        if (isCanceledOnTouchOutside) {
            mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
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
        if (v == btn_commit) {
            dismiss();
        }
    }
}
