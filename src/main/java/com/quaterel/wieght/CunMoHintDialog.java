/*
 * Builds a cancelable hint dialog from the dlg_cunmo_hintl layout with two buttons. The
 * constructor inflates the view and then lets iniDialog wire the buttons and build the Dialog, so
 * show() works as soon as the object exists. Either button closes the dialog, but only
 * btn_ling_can first reports to the IListener.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class CunMoHintDialog implements View.OnClickListener {
    public static final String Tag = "AttentionProcedure";
    private View mDialogView;
    private Context mContext;
    private Dialog mDialog;
    private TextView tv_describe;
    private Button btn_ling_can, btn_ling_can2;
    private IListener onDismissListener;

    public CunMoHintDialog(Context context, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_cunmo_hintl, null);
        // Must follow the inflation, because iniDialog looks its views up in mDialogView.
        iniDialog();
    }

    private void iniDialog() {
        tv_describe = mDialogView.findViewById(R.id.tv_describe);
        btn_ling_can = mDialogView.findViewById(R.id.btn_ling_can);
        btn_ling_can2 = mDialogView.findViewById(R.id.btn_ling_can2);
        btn_ling_can.setOnClickListener(this);
        btn_ling_can2.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        // Integer arithmetic: a reported width of 1080 gives 1080 * 4 / 5 = 864.
        attributes.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Only true is passed on; false leaves the true that iniDialog already set.
        if (canceledOnTouchOutside) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // btn_ling_can2 only dismisses. The listener is called without a null check, so it must be
        // non-null whenever btn_ling_can can be clicked.
        if (v == btn_ling_can) {
            onDismissListener.onResult();
        }
        mDialog.dismiss();

    }

    public interface IListener {
        void onResult();
    }
}
