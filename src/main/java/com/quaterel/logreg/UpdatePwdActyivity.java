/*
 * Resets a password in two steps. Tapping btn_var_code requests an SMS code for the entered phone,
 * and a successful reply starts a 60 second countdown that keeps that button disabled. Tapping
 * btn_summit sends phone, new password and code through HttpRequestUtil.updatePsw, and on success
 * the values are passed in a Bundle to the login screen. Both handlers are built once in initOther
 * and read the fields, so onClick must write those fields before each request.
 */
package com.quaterel.logreg;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.base.IntentUtil;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;

/**
 * 设置密码
 */
public class UpdatePwdActyivity extends BaseActivity {
    private EditText edt_phone,edt_var_code,edt_psw;
    private Button btn_var_code,btn_summit;

    private HttpResponseHandler getVarCodeHandler,updatePswHandler;
    private TimeCount timeCount;

    /**
     * Written by onClick and read later by updatePswHandler.Success, which is why these are fields
     * rather than locals.
     */
    private String username,password,smscode;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_updatepwd);
    }

    @Override
    protected void findViewById() {
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_var_code = (EditText) findViewById(R.id.edt_var_code);
        edt_psw = (EditText) findViewById(R.id.edt_psw);
        btn_var_code = (Button) findViewById(R.id.btn_var_code);
        btn_summit = (Button) findViewById(R.id.btn_summit);
    }

    @Override
    protected void initOther() {
        setTitle("设置密码");
        setLoginFlag(true);
        // 60000 ms total with a 1000 ms tick. The timer is created once and reused, and onDestroy
        // expects it to exist.
        timeCount = new TimeCount(60000, 1000);

        edt_psw.setVisibility(View.VISIBLE);
        btn_summit.setText("确定");
        getVarCodeHandler = new HttpResponseHandler(mContext){
            @Override
            public void Success() {
                // The countdown starts only after the server accepts the code request, so a failed
                // request leaves the button enabled.
                timeCount.start();
            }

            @Override
            public void Failure() {
            }

            @Override
            public void Start() {
            }
        };

        updatePswHandler = new HttpResponseHandler(mContext){
            @Override
            public void Success() {
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                bundle.putString("password", password);
                Log.e(Tag, Tag + "111111更新去登录了。。。");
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
        btn_summit.setOnClickListener(this);
        btn_var_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_var_code:
                username = edt_phone.getText().toString();
                HttpRequestUtil.getVarCode(username, getVarCodeHandler);
                break;
            case R.id.btn_summit:
                username = edt_phone.getText().toString();
                smscode = edt_var_code.getText().toString();
                password = edt_psw.getText().toString();
                // If CommonUtils.isNull flags any of the three inputs, the tap is ignored without
                // feedback.
                if(CommonUtils.isNull(smscode)||CommonUtils.isNull(username)||CommonUtils.isNull(password))return;
                HttpRequestUtil.updatePsw(username,password, smscode,updatePswHandler);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick or finish callback touches btn_var_code after the
        // activity is destroyed.
        timeCount.cancel();
        super.onDestroy();
    }

    /**
     * Each tick disables the code button and shows the whole seconds left. Finishing re-enables
     * the button with new text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            btn_var_code.setText("重新验证");
            btn_var_code.setEnabled(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_var_code.setEnabled(false);
            // Integer division truncates, so 42500 ms left shows 42.
            btn_var_code.setText(millisUntilFinished / 1000 + "秒后重新验证");
        }
    }

}
