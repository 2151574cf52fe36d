/*
 * Shows a modal dialog asking for a name and reports the outcome to the IListener passed to the
 * constructor. The constructor inflates dlg_set_name and builds the Dialog at once, so show() can
 * be called right after construction. show() displays it and, after a 300 ms delay, focuses etName
 * and opens the soft keyboard. The commit button passes non-empty text to onResult and closes the
 * dialog, the cancel button calls onResult2 and closes it, and dismiss() hides the keyboard before
 * closing. tvName is filled from UserMsgSp.getUserName() only once, at construction.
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
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.qiniu.ToastUtils;

/**
 * 设置名字弹出框
 */

public class ErpSetNameDialog implements View.OnClickListener {
    public static final String Tag = "ErpSaveDefaultDialog";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private IListener onDismissListener;
    /**
     * Created on the first show() call, so it posts to the looper of the thread that first shows
     * the dialog.
     */
    private Handler handler;
    private TextView tvName;
    private EditText etName;
    private Button btn_canle,btn_commit;

    /**
     * onResult receives the entered text, which is never empty; onResult2 carries no data and
     * signals the cancel button.
     */
    public interface IListener {
        void onResult(String name);
        void onResult2();
    }

    public ErpSetNameDialog(Context context, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_set_name, null);
        iniDialog();
    }

    private void iniDialog() {
        tvName = (TextView) mDialogView.findViewById(R.id.tvName);
        btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);

        etName = (EditText) mDialogView.findViewById(R.id.etName);
        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        // tvName keeps its layout text unless UserMsgSp.getUserName() returns a non-empty value.
        if(!TextUtils.isEmpty(UserMsgSp.getUserName())) {
            tvName.setText(UserMsgSp.getUserName());
        }
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Integer arithmetic truncates: a width of 1080 gives 864, and 1001 gives 800.
        params.width = SystemSp.getWidth() * 4 / 5;
        // This last call wins over the earlier true, so touches outside are ignored while the back
        // key still cancels; cancelling that way reaches no listener method.
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Only enables outside-touch cancelling; false is ignored, so the setting cannot be turned off
     * through this method.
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
     * The keyboard is hidden using etName's window token before the dialog closes.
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
            if (null != onDismissListener) {
                String name=etName.getText().toString();
                // Empty input shows a toast and leaves the dialog open, with no callback.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.show(mContext,"请输入名字");
                }else {
                    // The listener runs before dismiss(), while the dialog is still showing.
                    onDismissListener.onResult(name);
                    dismiss();
                }
            }
        } else if (v == btn_canle) {
          onDismissListener.onResult2();
          dismiss();
        }
    }
}
