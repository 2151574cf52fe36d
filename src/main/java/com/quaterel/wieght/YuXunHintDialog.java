/*
 * Shows a message dialog whose title also selects its mode. When the title contains the tested
 * marker text, an input field pre-filled from UserMsgSp.getUserIp3 is shown, and its trimmed,
 * non-empty text is returned through IListener. Otherwise the field is hidden and confirming
 * returns an empty string. show displays the dialog and, after a short delay, focuses the input
 * and asks for the soft keyboard. The constructor stores title before calling iniDialog, which
 * reads it, so title must be non-null.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.qiniu.ToastUtils;

public class YuXunHintDialog implements View.OnClickListener {
    public static final String Tag = "AttentionProcedure";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private IListener onDismissListener;
    private TextView tv_describe;
    private EditText edt_input;
    private Button btn_ling_can, btn_ling_can2;
    private Handler handler;
    private  String  title;

    public interface IListener {
        void onResult(String ip);
    }

    public YuXunHintDialog(Context mContext, String title,  IListener onDismissListener) {
        this.mContext = mContext;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.dlg_yu_xun_hintl, null);
        this.title = title;
        iniDialog();
    }

    private void iniDialog() {
        edt_input = (EditText) mDialogView.findViewById(R.id.edt_input);
        if(title.contains("新增")){
            String ip3 = UserMsgSp.getUserIp3();
            if(!TextUtils.isEmpty(ip3)){
                edt_input.setText(ip3);
                // The cursor is placed after the stored text so typing continues at its end; an
                // empty stored value leaves the field blank.
                edt_input.setSelection(ip3.length());
            }
            edt_input.setVisibility(View.VISIBLE);
        }
        else{
            edt_input.setVisibility(View.GONE);
        }

        tv_describe = (TextView) mDialogView.findViewById(R.id.tv_describe);
        btn_ling_can = (Button) mDialogView.findViewById(R.id.btn_ling_can);
        btn_ling_can2 = (Button) mDialogView.findViewById(R.id.btn_ling_can2);
        btn_ling_can.setOnClickListener(this);
        btn_ling_can2.setOnClickListener(this);
        tv_describe.setText(title);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Unlike the matching setters in the other dialogs, a false flag is applied too, so
     * touch-outside cancelling can be turned off.
     */
    public void setCanceledOnTouchOutside(boolean flag) {
        mDialog.setCanceledOnTouchOutside(flag);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // The Handler is created once, on the thread that first calls show, and is reused by
            // later calls.
            if(handler==null){
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(mContext, edt_input);
                }
            }, 300);

        }
    }



    /**
     * Makes the field focusable in touch mode, focuses it, then asks InputMethodManager to show
     * the keyboard; a null field does nothing.
     */
    public void showKeyboard(Context context, final EditText editText) {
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
        // With the marker title, an empty or all-blank input shows a toast and keeps the dialog
        // open; otherwise the callback runs before dismiss. btn_ling_can2 closes the dialog
        // without any callback.
        if (v == btn_ling_can) {
            if(title.contains("新增")){
            String ip = edt_input.getText().toString().trim();
            if(TextUtils.isEmpty(ip)){
                ToastUtils.show(mContext , "请输入IP");
                return;
            }
            onDismissListener.onResult(ip);
            mDialog.dismiss();
            }
            else{
                onDismissListener.onResult("");
                mDialog.dismiss();
            }
        } else if (v == btn_ling_can2) {
            mDialog.dismiss();
        }
    }

}
