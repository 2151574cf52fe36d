/*
 * Shows a dialog with six buttons and reports which one was tapped as a one-character string. The
 * constructor inflates the layout, and iniDialog wires every button to this object, so all taps
 * arrive in onClick. Each branch passes a value from "1" to "6" to the IListener, when one was
 * given, and then closes the dialog. Closing by back or by touching outside never calls the
 * listener, so callers get no result in that case.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class EditDialog7 implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    /**
     * Optional: when it is null, a tap only closes the dialog.
     */
    private IListener onDismissListener;

    private Button btn_hebin1, btn_hebin2, btn_hebin3,btn_hebin4,btn_hebin5,btn_hebin6;

    public EditDialog7(Context mContext, IListener onDismissListener) {
        this.mContext = mContext;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_eidttext_with_title6, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_hebin1 = (Button) mDialogView.findViewById(R.id.btn_hebin1);
        btn_hebin2 = (Button) mDialogView.findViewById(R.id.btn_hebin2);
        btn_hebin3 = (Button) mDialogView.findViewById(R.id.btn_hebin3);
        btn_hebin4 = (Button) mDialogView.findViewById(R.id.btn_hebin4);
        btn_hebin5 = (Button) mDialogView.findViewById(R.id.btn_hebin5);
        btn_hebin6 = (Button) mDialogView.findViewById(R.id.btn_hebin6);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window win = mDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        // The width written into the window attributes is four fifths of the width SystemSp
        // reports, using integer division: 1080 gives 4320 / 5 = 864.
        lp.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        btn_hebin1.setOnClickListener(this);
        btn_hebin2.setOnClickListener(this);
        btn_hebin3.setOnClickListener(this);
        btn_hebin4.setOnClickListener(this);
        btn_hebin5.setOnClickListener(this);
        btn_hebin6.setOnClickListener(this);
    }

    /**
     * Only true is passed on. Calling this with false leaves the dialog as iniDialog set it, still
     * cancelable by an outside touch.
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

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface IListener {
        void onResult(String content);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in iniDialog. A view that is not
        // one of the six falls through every branch, and nothing happens.
        if (v == btn_hebin1) {
            if (onDismissListener != null) {
                onDismissListener.onResult("1");
            }
            // The listener runs before dismiss, so it fires while the dialog is still showing.
            dismiss();
        }else if (v == btn_hebin2) {
            if (onDismissListener != null) {
                onDismissListener.onResult("2");
            }
            dismiss();
        }else if (v == btn_hebin3) {
            if (onDismissListener != null) {
                onDismissListener.onResult("3");
            }
            dismiss();
        }else if (v == btn_hebin4) {
            if (onDismissListener != null) {
                onDismissListener.onResult("4");
            }
            dismiss();
        }else if (v == btn_hebin5) {
            if (onDismissListener != null) {
                onDismissListener.onResult("5");
            }
            dismiss();
        }else if (v == btn_hebin6) {
            if (onDismissListener != null) {
                onDismissListener.onResult("6");
            }
            dismiss();
        }

    }
}
