/*
 * Collects a phone number, password and inviter number, checks them locally, and submits them
 * through HttpRequestUtil.reg. On a successful reply, the handler passes the entered username and
 * password in a Bundle to IntentUtil.toLoginActivity. onClick relies on findViewById having
 * already assigned the input views.
 */
package com.quaterel.logreg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.base.IntentUtil;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.QuateRelUtil;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {

    private EditText edt_phone,edt_psw,edt_invate_phone;
    private Button btn_register;

    String username,password,invatePhone;
    private HttpResponseHandler regHandler;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reg);
    }

    @Override
    protected void findViewById() {
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_psw = (EditText) findViewById(R.id.edt_psw);
        edt_invate_phone = (EditText) findViewById(R.id.edt_invate_phone);
        btn_register = (Button) findViewById(R.id.btn_register);
    }

    @Override
    protected void initOther() {
        setTitle("注册");
        setLoginFlag(true);
        regHandler = new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                bundle.putString("password", password);
                Log.e(Tag, Tag + "111111注册去登录了。。。");
                IntentUtil.toLoginActivity(mContext, bundle);
            }

            @Override
            public void Failure() {
            }

            @Override
            public void Start() {
            }

        };
    }

    @Override
    protected void setListener() {
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_register:
                // Phone and password are trimmed, but the inviter number is read as typed, so the
                // equality check below compares a trimmed value with an untrimmed one.
                String username = edt_phone.getText().toString().trim();
                String password = edt_psw.getText().toString().trim();
                String invatePhone = edt_invate_phone.getText().toString();
                // When QuateRelUtil.isPhoneNumber rejects the inviter field, a toast is shown and
                // no request is sent.
                if(!QuateRelUtil.isPhoneNumber(invatePhone)){
                    Toast.makeText(mContext,"邀请人手机号错误，请核查之后提交！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Exact string comparison: the same digits in both fields stop the submission
                // before any network call.
                if(username.equals(invatePhone)){
                    Toast.makeText(mContext,"邀请人不能填写自己的手机号！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new handler is built on each tap so that its Success forwards the username and
                // password locals of this tap, which shadow the fields of the same names. The
                // field regHandler is overwritten every time.
                regHandler = new HttpResponseHandler(mContext) {
                    @Override
                    public void Success() {
                        Bundle bundle = new Bundle();
                        bundle.putString("username", username);
                        bundle.putString("password", password);
                        Log.e(Tag, Tag + "111111注册去登录了。。。");
                        IntentUtil.toLoginActivity(mContext, bundle);
                    }

                    @Override
                    public void Failure() {
                    }

                    @Override
                    public void Start() {
                    }
                };
                // Failure and Start are empty, so a rejected registration leaves the user on this
                // screen with no message from this class.
                HttpRequestUtil.reg(username,password,invatePhone,regHandler);
                break;
        }
    }

}
