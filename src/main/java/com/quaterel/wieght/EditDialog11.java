/*
 * Builds a dialog with two buttons, tv_ok and tv_xiaotip, both routed to this class's onClick, but
 * only tv_ok produces a result: the listener receives null and the dialog closes. Setup ends with
 * outside touches not cancelling, so a caller turns that on through
 * setCanceledOnTouchOutside(true).
 */
package com.quaterel.wieght;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class EditDialog11 implements View.OnClickListener {
    public static final String Tag = "EditDialog";


    public interface IListener {
        /**
         * The ip argument is always null from this class, because onClick passes null.
         */
        public    void onResult(String ip);
    }
    private Context mContext;
    private android.app.Dialog mDialog;
    private View mDialogView;

    private IListener onDismissListener;


    public EditDialog11(Context context,  IListener iconListener) {
        this.mContext = context;


        this.onDismissListener = iconListener;
        this.mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title12, null);
        iniDialog();
    }

    private Button tv_xiaotip;
    public TextView tv_ok;

    private void iniDialog() {
        tv_ok = (TextView) this.mDialogView.findViewById(R.id.tv_ok);
        tv_xiaotip = (Button) this.mDialogView.findViewById(R.id.tv_xiaotip);


        tv_ok.setOnClickListener(this);
        tv_xiaotip.setOnClickListener(this);

        this.mDialog = new android.app.Dialog(mContext, R.style.dialog);
        this.mDialog.setContentView(this.mDialogView);
        this.mDialog.setCanceledOnTouchOutside(true);
        this.mDialog.setCancelable(true);

        WindowManager.LayoutParams lp = this.mDialog.getWindow().getAttributes();
        lp.width = (SystemSp.getWidth() * 4) / 5;
        // Overrides the true set a few steps above, so touching outside does not cancel the
        // dialog; the back key still cancels it through setCancelable(true).
        this.mDialog.setCanceledOnTouchOutside(false);
    }

    public void setCanceledOnTouchOutside(boolean flag){
        // Only true is forwarded, so this can turn outside-touch cancelling on but never back off.
        if(flag) {
            this.mDialog.setCanceledOnTouchOutside(flag);
        }
    }

    public void show() {
        if (mDialog != null) {

            mDialog.show();
        }
    }

    public void show(boolean focus) {
        show();

    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {



        // The listener runs before dismiss, so it is called while the dialog is still showing.
        if (v == tv_ok){
            if (null != onDismissListener) {
                onDismissListener.onResult(null);
            }

            dismiss();
        }




    }
}
