/*
 * Shows a modal dialog with a single password field and reports the result to the IListener given
 * to the constructor. The dialog is built in the constructor from dlg_set_password. show()
 * displays it and, 300 ms later, focuses etName and opens the soft keyboard. Commit hands
 * non-empty text to onResult and then closes the dialog, cancel calls onResult2 and closes it, and
 * dismiss() hides the keyboard first.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.qiniu.ToastUtils;

/**
 * 设置密码弹出框
 */

public class ErpSetPasswordDialog implements View.OnClickListener {
    public static final String Tag = "ErpSaveDefaultDialog";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private IListener onDismissListener;
    private Handler handler;
    private EditText etName;
    private Button btn_canle,btn_commit;

    /**
     * onResult gets the typed text, which is never empty; onResult2 marks the cancel button and
     * carries nothing.
     */
    public interface IListener {
        void onResult(String password);
        void onResult2();
    }

    public ErpSetPasswordDialog(Context context, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_set_password, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);

        etName = (EditText) mDialogView.findViewById(R.id.etName);
        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Width is SystemSp.getWidth() times 4/5 in integer math; for example, 720 gives 576.
        params.width = SystemSp.getWidth() * 4 / 5;
        // Overrides the true set above: outside touches no longer close the dialog, but back still
        // does, and closing that way calls no listener method.
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Can only turn outside-touch cancelling on; a false argument leaves the setting unchanged.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();
            if (handler == null) {
                handler = new Handler();
            }
            // After 300 ms, focuses etName and calls showKeyboard to open the input method on it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etName.setFocusable(true);
                    etName.setFocusableInTouchMode(true);
                    etName.requestFocus();
                    showKeyboard(mContext, etName);
                }
            }, 300);
        }
    }

    /**
     * Hides the keyboard through etName's window token before closing the dialog.
     */
    public void dismiss() {
        if (mDialog != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
            mDialog.dismiss();
        }
    }

    public void showKeyboard(Context context, EditText editText) {
        //其中editText为dialog中的输入框的 EditText
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
            Log.d("sun", "ee");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_commit) {
            // With no listener set, a commit click does nothing at all, not even the empty-input
            // toast.
            if (null != onDismissListener) {
                String password=etName.getText().toString();
                // Empty text keeps the dialog open and only shows a toast.
                if(TextUtils.isEmpty(password)){
                    ToastUtils.show(mContext,"请输入名字");
                }else {
                    onDismissListener.onResult(password);
                    dismiss();
                }
            }
        } else if (v == btn_canle) {
          onDismissListener.onResult2();
          dismiss();
        }
    }
}
