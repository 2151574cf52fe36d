/*
 * Shows a modal login form asking for an IP, a phone number and a password, and hands the three
 * trimmed values to a registered LoginListener. The constructor inflates the layout and builds the
 * Dialog at once, so show and dismiss work right after construction. setLoginListener may be
 * called any time before the button is pressed, because the listener field is read only when the
 * button is clicked.
 */
package com.quaterel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.qiniu.ToastUtils;

/***
 *
 * 远程登录长台
 */
public class LoginDialog implements View.OnClickListener {
    private View dialogView;
    private Dialog dialog;
    private Context context;

    public LoginDialog(Context context) {
        this.context = context;

        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_login, null);
        initDialog();
    }

    void initDialog() {
        EditText edtIp = (EditText) dialogView.findViewById(R.id.edt_ip);
        EditText edtPhone = (EditText) dialogView.findViewById(R.id.edt_phone);
        EditText edtPassword = (EditText) dialogView.findViewById(R.id.edt_password);
        Button btnLogin = (Button) dialogView.findViewById(R.id.btnLogin);


        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.setCancelable(true);
        // 设置宽度为屏宽的4/5
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Integer math multiplies before dividing, so a stored width of 1080 gives 1080 * 4 / 5 =
        // 864 instead of losing everything to an early 4 / 5 = 0.
        lp.width = SystemSp.getWidth() * 4 / 5; // 宽度
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed, so a field holding only spaces counts as empty in the checks
                // below.
                String ip = edtIp.getText().toString().trim();
                String phone = edtPhone.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                // Fields are checked in the order IP, phone, password; only the first empty one
                // raises a toast, and the dialog stays open so the user can fill it in.
                if (TextUtils.isEmpty(ip)) {
                    ToastUtils.s(context, "请输入IP");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.s(context, "请输入手机号码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.s(context, "请输入密码");
                } else {
                    // With no listener set the input is dropped, yet the dialog still closes.
                    if (loginListener != null) {
                        loginListener.onLogin(ip, phone, password);
                    }
                    dismiss();
                }
            }
        });

    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Read inside the click handler rather than captured when the dialog is built, so a listener
     * set after construction still receives the login.
     */
    private LoginListener loginListener;
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onClick(View view) {
    }

    public interface LoginListener {
        void onLogin(String ip, String phone, String password);
    }
}
