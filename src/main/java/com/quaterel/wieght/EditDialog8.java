/*
 * Shows a dialog anchored to the bottom of the screen that closes when tv_ok is tapped. The
 * constructor inflates the layout, and iniDialog finds both buttons, registers this object on them
 * and builds the Dialog. onClick then compares the clicked view with tv_ok to decide whether to
 * close.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class EditDialog8 implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private IListener onDismissListener;

    public TextView tv_ok;
    private Button tv_xiaotip;

    public EditDialog8(Context mContext, IListener onDismissListener) {
        this.mContext = mContext;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_eidttext_with_title9, null);
        iniDialog();
    }


    private void iniDialog() {
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_xiaotip = (Button) mDialogView.findViewById(R.id.tv_xiaotip);

        tv_ok.setOnClickListener(this);
        tv_xiaotip.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window win = mDialog.getWindow();
        // Gravity.BOTTOM pins the dialog window to the bottom edge of the screen.
        win.setGravity(Gravity.BOTTOM);

        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        // Four fifths of the SystemSp width with integer division, for example 1080 becomes 864.
        lp.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }


    /**
     * Only true is applied. Passing false leaves the setting from iniDialog, which is true, in
     * place.
     */
    public void setCanceledOnTouchOutside(boolean isOpen) {
        if (isOpen) {
            mDialog.setCanceledOnTouchOutside(isOpen);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Delegates to show() without reading isInput, so both overloads behave the same.
     */
    public void show(boolean isInput) {
        show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_ok) {
            dismiss();
        }

    }

    public interface IListener {
        void onResult(String content);
    }

}
