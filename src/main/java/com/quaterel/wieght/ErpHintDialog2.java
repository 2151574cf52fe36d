/*
 * Same one-button hint dialog as ErpHintDialog, but it shows a message supplied by the caller,
 * written into tvMsg while the dialog is built. The text is set only once, so showing different
 * text means creating a new instance. Back, an outside touch or the commit button each close it.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ErpHintDialog2 implements View.OnClickListener {

    public static final String Tag = "ErpSaveDefaultDialog";

    private Button btn_commit;
    private Dialog mDialog;
    private View mDialogView;
    private Context mContext;
    private TextView tvMsg;
    private String msg;

    public ErpHintDialog2(Context context,String msg) {
        mContext = context;
        // Stored before iniDialog runs, because iniDialog copies it into tvMsg.
        this.msg = msg;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_hint_default2, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        tvMsg = (TextView) mDialogView.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);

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
        // Only true takes effect; false leaves the outside-touch closing that iniDialog turned on.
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
            // Only dismisses; no result is reported back to the caller.
            dismiss();
        }
    }

}
