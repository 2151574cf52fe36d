/*
 * Shows a titled dialog that displays preset text in edt_input_ip1 and closes on tv_ok. show(true)
 * also moves focus into that field and asks for the soft keyboard once the field's queued message
 * runs. Callers read the text through getEdt() or the public field.
 */
package com.quaterel.wieght;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class EditDialog13 implements View.OnClickListener {
    public static final String Tag = "EditDialog";


    public interface IListener {
        public void onResult(String ip);
    }

    private Context mContext;
    private android.app.Dialog mDialog;
    private View mDialogView;
    public TextView edt_input_ip1;
    private IListener onDismissListener;
    private String title = null, hide = null;

    /**
     * hide is the starting text of the field and title is the heading; both are stored before
     * iniDialog, which reads them.
     */
    public EditDialog13(Context context, String title, String hide, IListener iconListener) {
        this.mContext = context;


        this.onDismissListener = iconListener;
        this.mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title14, null);
        this.title = title;
        this.hide = hide;
        iniDialog();
    }

    public TextView tv_ok;

    public TextView tv_xiaotip;
    private TextView tv_title;

    private void iniDialog() {
        edt_input_ip1 = (TextView) this.mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip = (TextView) this.mDialogView.findViewById(R.id.tv_xiaotip);
        tv_title = (TextView) this.mDialogView.findViewById(R.id.tv_title);

        tv_ok = (TextView) this.mDialogView.findViewById(R.id.tv_ok);
        // Concatenating with an empty string turns a null title into the text "null".
        tv_title.setText("" + title);
        edt_input_ip1.setText(hide);
        tv_ok.setOnClickListener(this);

        this.mDialog = new android.app.Dialog(mContext, R.style.dialog);
        this.mDialog.setContentView(this.mDialogView);
        this.mDialog.setCanceledOnTouchOutside(true);
        this.mDialog.setCancelable(true);

        WindowManager.LayoutParams lp = this.mDialog.getWindow().getAttributes();
        lp.width = (SystemSp.getWidth() * 4) / 5;
        this.mDialog.setCanceledOnTouchOutside(true);

    }

    public void setCanceledOnTouchOutside(boolean flag) {
        if (flag) {
            // Only true is forwarded; passing false leaves outside touches able to cancel the
            // dialog.
            this.mDialog.setCanceledOnTouchOutside(flag);
        }
    }

    public TextView getEdt() {
        return edt_input_ip1;

    }

    public void show() {
        if (mDialog != null) {

            mDialog.show();
        }
    }

    public void show(boolean focus) {
        show();
        if (focus) {
            if (mDialog != null) {
                // Posting delays the focus and keyboard work until the field's queued message
                // runs, after show has put the view in the dialog window.
                getEdt().post(new Runnable() {
                    @Override
                    public void run() {
                        // Focus in touch mode has to be allowed before requestFocus, or a touch
                        // device refuses the request.
                        getEdt().setFocusable(true);
                        getEdt().setFocusableInTouchMode(true);
                        getEdt().requestFocus();
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            // SHOW_FORCED asks for the keyboard even though the user has not
                            // tapped the field.
                            imm.showSoftInput(getEdt(), InputMethodManager.SHOW_FORCED);
                        }
                    }
                });

            }
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {


        // Only tv_ok has this listener attached, so it is the only control here that closes the
        // dialog; the back key and outside touches still cancel it.
        if (v == tv_ok) {
            dismiss();
        }


    }
}
