/*
 * Shows a hint dialog with two buttons, built in the constructor. A tap on btn_ling_can2 calls
 * IListener.onResult, and a tap on either button then closes the dialog. The class has no dismiss
 * method, so the dialog otherwise closes only through its own cancel handling.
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

public class QuanXianHintDialog implements View.OnClickListener {

    public static final String Tag = "AttentionProcedure";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private Button btn_ling_can;
    private Button btn_ling_can2;

    public interface IListener {
        void onResult();
    }

    private IListener onDismissListener;

    public QuanXianHintDialog(Context mContext, IListener listen) {
        this.mContext = mContext;
        this.onDismissListener = listen;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_quan_xuan_hintl, null);
        iniDialog();

    }

    private void iniDialog() {
        btn_ling_can = (Button) mDialogView.findViewById(R.id.btn_ling_can);
        btn_ling_can2 = (Button) mDialogView.findViewById(R.id.btn_ling_can2);
        btn_ling_can.setOnClickListener(this);
        btn_ling_can2.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        LayoutParams params = mDialog.getWindow().getAttributes();
        // Four fifths of the width from SystemSp, e.g. 1080 gives 864.
        params.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only true is forwarded; false keeps the true set during setup.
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

    @Override
    public void onClick(View view) {
        // The listener must be non-null whenever btn_ling_can2 can be tapped; a null one throws
        // here before mDialog.dismiss() runs.
        if (view == btn_ling_can2) {
            onDismissListener.onResult();
        }
        mDialog.dismiss();




    }
}
