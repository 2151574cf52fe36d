/*
 * Shows an editable phone-number field whose value is read back through getText() rather than
 * passed to a callback. show(type) sets the hint and, for type 1, prefills the field from
 * UserMsgSp. Tapping tv_ok saves the text back to UserMsgSp for type 1 and closes the dialog. Any
 * way of closing, whether tv_ok, back or an outside touch, fires the
 * DialogInterface.OnDismissListener given to the constructor. That is where a caller can read
 * getText().
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;

public class EditTextView implements View.OnClickListener {
    public static final String Tag = "ErrorTipView";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private EditText edt_input;
    private TextView tv_ok;
    private final String DEFAULT_ERROR_MSG = "未知错误";
    private final String DEFAULT_DONE_MSG = "确定";
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Public, and 0 until show sets it. onClick compares it with 1 to decide whether to save the
     * text.
     */
    public int type;

    private String errorMsg = null;
    private String doneMsg = null;

    public EditTextView(Context context, String doneMsg, DialogInterface.OnDismissListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_edittext, null);
        this.doneMsg = doneMsg;
        iniDialog();
    }


    /**
     * Reads the live field, so it still returns the typed text after dismiss.
     */
    public String getText() {
        return edt_input.getText().toString();
    }

    public void setErrorMsg(String msg) {
        this.errorMsg = msg;
    }

    /**
     * Only stores the value. iniDialog already copied doneMsg into tv_ok during construction, so
     * calling this later does not change the button text.
     */
    public void setDoneMsg(String msg) {
        this.doneMsg = msg;
    }

    private void iniDialog() {
        edt_input = (EditText) mDialogView.findViewById(R.id.edt_input);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);

        // An empty or null doneMsg falls back to DEFAULT_DONE_MSG.
        if (TextUtils.isEmpty(doneMsg)) {
            doneMsg = DEFAULT_DONE_MSG;
        }
        // errorMsg is still null during construction, so it takes DEFAULT_ERROR_MSG here.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = DEFAULT_ERROR_MSG;
        }
        tv_ok.setText(doneMsg);
        tv_ok.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Registered on the Dialog itself, so it runs on every way of closing, not only on tv_ok.
        if (onDismissListener != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }
        Window win = mDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }


    public void setCanceledOnTouchOutside(boolean isOpen) {
        if (isOpen) {
            mDialog.setCanceledOnTouchOutside(isOpen);
        }
    }


    /**
     * type:1 查工资
     *
     * @param type
     */
    public void show(int type) {
        if (mDialog != null) {
            this.type = type;
            // Type 1 prefills the field with the saved phone. Any other type sets only the hint
            // and leaves earlier text in place.
            if (type == 1) {
                edt_input.setHint("查工资手机号码");
                edt_input.setText(UserMsgSp.getSalaryPhone());
            } else {
                edt_input.setHint("TA的手机号码");
            }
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
        if (v == tv_ok) {
            // Saved before dismiss is called, so the stored phone is already updated when the
            // dismiss listener runs.
            if (type == 1) {
                UserMsgSp.setSalaryPhone(edt_input.getText().toString());
            }
            dismiss();
        }

    }

}
