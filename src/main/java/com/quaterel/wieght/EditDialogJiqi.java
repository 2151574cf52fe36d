/*
 * Collects one or two numbers from two input fields and returns a single string to an IListener.
 * The constructor stores the title and two optional hints, then iniDialog applies them and
 * registers only tv_ok. show(true) also focuses the first field and raises the keyboard. On tv_ok,
 * onClick returns whichever field is filled. When both are filled, it returns the integers from
 * the first to the second joined by dots. Empty or reversed input shows a toast and keeps the
 * dialog open.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

public class EditDialogJiqi implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private View mDialogView;
    public EditText edt_input_ip1;
    private Dialog mDialog;
    public TextView tv_ok,tv_xiaotip;
    private TextView tv_title;
    public EditText edt_input_ip2;
    private String title = null,hide=null,hide2=null;
    private IListener onDismissListener;

    public EditDialogJiqi(Context context, String title, String hide,String hide2, IListener listener) {

        mContext = context;
        onDismissListener = listener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title17, null);
        this.title = title;
        this.hide=hide;
        this.hide2=hide2;
        iniDialog();
    }


    private void iniDialog() {
        edt_input_ip1 = (EditText) mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip=(TextView) mDialogView.findViewById(R.id.tv_xiaotip);
        edt_input_ip2 = (EditText) mDialogView.findViewById(R.id.edt_input_ip2);
        tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        // Concatenation with "" turns a null title into the text "null".
        tv_title.setText("" + title);
        // An empty or null hint keeps the hint already in the layout. The same applies to the
        // second field below.
        if (!TextUtils.isEmpty(hide)) {
            edt_input_ip1.setHint(hide);
        }
        if (!TextUtils.isEmpty(hide2)) {
            edt_input_ip2.setHint(hide2);
        }
        tv_ok.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window win = mDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }


    /**
     * Passes either value through, so false turns off closing on an outside touch.
     */
    public void setCanceledOnTouchOutside(boolean isOpen) {
        mDialog.setCanceledOnTouchOutside(isOpen);
    }

    public EditText getEdt() {
        return edt_input_ip1;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void show(boolean isInput) {
        show();
        if (isInput && mDialog != null) {
            // Posted to the EditText so it runs from the view's message queue after show() has
            // returned. It then requests focus and the forced soft keyboard for the first field.
            getEdt().post(new Runnable() {
                @Override
                public void run() {
                    getEdt().setFocusable(true);
                    getEdt().setFocusableInTouchMode(true);
                    getEdt().requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getSystemService may return null, and in that case the keyboard is simply
                    // not shown.
                    if (null != inputManager) {
                        inputManager.showSoftInput(getEdt(),
                                InputMethodManager.SHOW_FORCED);
                    }
                }
            });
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
        if (v == tv_ok) {
            String input = edt_input_ip1.getText().toString();
            String input2 = edt_input_ip2.getText().toString();
            // When both fields are empty, it shows a toast and returns, leaving the dialog open
            // for another try.
            if (TextUtils.isEmpty(input) && TextUtils.isEmpty(input2)) {
                SingleToask.showMsg("请输入", mContext);
                return;
            }
            // When exactly one field is filled, its text is passed on unchanged, with no check
            // that it is a number.
            if (TextUtils.isEmpty(input) && !TextUtils.isEmpty(input2)) {
                dismiss();
                if (onDismissListener != null) {
                    onDismissListener.onResult(input2 );
                }
            } else if (!TextUtils.isEmpty(input) && TextUtils.isEmpty(input2)) {
                dismiss();
                if (onDismissListener != null) {
                    onDismissListener.onResult(input );
                }
            } else {
                // When both fields are filled, each must parse as an int. Integer.parseInt throws
                // NumberFormatException on any other text, and nothing here catches it.
                int num = Integer.parseInt(input);
                int num2 = Integer.parseInt(input2);
                // A reversed range, such as 7 then 3, shows the toast and leaves the dialog open.
                if (num > num2) {
                    SingleToask.showMsg("请输入", mContext);
                    return;
                }
                String ip = "";
                for (int i = num; i <= num2; i++) {
                    if (i==num) {
                        ip = "" + i;
                    }else {
                        ip = ip+ "." + i;
                    }
                }
                // The dialog is closed before the listener receives the result.
                dismiss();
                if (onDismissListener != null) {
                    onDismissListener.onResult(ip );
                }
            }

        }

    }

}
