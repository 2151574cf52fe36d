/*
 * Shows a text-input dialog at four fifths of the stored screen width and opens the soft keyboard
 * 300 ms after it is shown. Clicking tv_ok runs the input through checkQrCodeValid. Valid text is
 * passed unchanged to IListener.onResult. Every click ends in dismiss, which also clears the
 * field.
 */
package com.quaterel.wieght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ChangNameDialog implements View.OnClickListener {

    public static final String Tag = "AddErpModel";

    private Context mContext;
    private Dialog mDialog;
    private View   mDialogView;
    private TextView tv_ok;
    private EditText edt_input;
    private Handler  handler;
    /**
     * Receives the entered text. When null, tv_ok simply closes the dialog.
     */
    private IListener onDismissListener;

    public ChangNameDialog(Context context, IListener onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_change_name, null);
        iniDialog();
    }

    public String getText() {
        return edt_input.getText().toString();
    }

    /**
     * Called from dismiss, so each new show starts with an empty field.
     */
    private void clearText() {
        if (null != edt_input) {
            edt_input.setText("");
        }
    }


    private void iniDialog() {

        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        edt_input = (EditText) mDialogView.findViewById(R.id.edt_input);


        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        // Multiplication comes before the integer division, for example 1080 * 4 / 5 = 864.
        p.width = (SystemSp.getWidth()) * 4 / 5;    // 宽度设置为屏幕的4/5
        mDialog.setCanceledOnTouchOutside(true);

    }


    public void setCanceledOnTouchOutside(boolean isOutside) {
        mDialog.setCanceledOnTouchOutside(isOutside);
    }


    /**
     * 截去分隔符之后的内容，判断剩余部分是否非空
     */
    private boolean checkQrCodeValid(String mString) {
        if (TextUtils.isEmpty(mString)) {
            return false;
        }
        if (mString.contains("@")) {
            mString = mString.substring(0, mString.indexOf("@"));
        }
        if (mString.contains("+")) {
            mString = mString.substring(0, mString.indexOf("+"));
        }
        if (mString.contains(" ")) {
            mString = mString.substring(0, mString.indexOf(" "));
        }
        if (mString.contains("\n")) {
            mString = mString.substring(0, mString.indexOf("\n"));
        }
        if (mString.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Cuts in the order '@', '+', space, "..", newline. For example, "ab..cd ef" becomes "ab..cd"
     * at the space and then "ab" at "..".
     */
    private String formatText(String str) {
        if (!TextUtils.isEmpty(str) && str.contains("@")) {
            str = str.substring(0, str.indexOf("@"));
        }
        if (str.contains("+")) {
            str = str.substring(0, str.indexOf("+"));
        }
        if (str.contains(" ")) {
            str = str.substring(0, str.indexOf(" "));
        }
        if (str.contains("..")) {
            str = str.substring(0, str.indexOf(".."));
        }
        if (str.contains("\n")) {
            str = str.substring(0, str.indexOf("\n"));
        }
        return str;
    }

    public void show() {
        if (null != mDialog) {
            mDialog.show();
            // The handler is made on the first show. The no-argument Handler binds to the calling
            // thread's Looper, so show must run on a thread that has one.
            if (null == handler) {
                handler = new Handler();
            }
            // The keyboard request is delayed rather than made at once, so the just-shown window
            // has time to lay out and the field can take focus.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(mContext, edt_input);
                }
            }, 300);
        }
    }

    public void dismiss() {
        if (null != mDialog) {
            // Clearing after dismiss means getText returns "" from then on. onClick reads the text
            // before it calls dismiss.
            mDialog.dismiss();
            clearText();
        }
    }


    /**
     * 显示键盘
     */

    public void showKeyboard(Context context, EditText et) {
        // Focus is requested first because showSoftInput acts on the view that holds input focus.
        if (null != et) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0);
            Log.d("dlg", "ee");
        }
    }

    @Override
    public void onClick(View view) {
        // The listener gets the raw getText value, not the cut one, so "abc@1" passes "abc@1".
        // Invalid text closes the dialog without a callback. All paths dismiss.
        if (view == tv_ok ) {
            if (null != onDismissListener) {
                String result1 = getText();
                if (checkQrCodeValid(result1)) {
                    onDismissListener.onResult(getText());
                }else{
                    dismiss();
                    return;
                }
            }
        }
        dismiss();
    }

    /**
     * Callback for the accepted input text.
     */
    public interface IListener {
        void onResult(String str);
    }
}
