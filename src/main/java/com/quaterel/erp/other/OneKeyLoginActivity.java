/*
 * Gets a one-key login token for the phone number and hands it on through EventBus. initOther
 * builds the auth helper with its result listener, sets the SDK secret and the page style, and
 * then asks for a token. The listener shows in the tip when the auth page opens. On success or
 * failure it closes the auth page, removes itself from the helper and finishes. onDestroy repeats
 * the close for exits that reach neither callback.
 */
package com.quaterel.erp.other;

import android.view.View;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ResultCode;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.TokenRet;
import com.quaterel.BuildConfig;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.event.GetTokenEvent;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.dialog.BaseUIConfig;
import com.quaterel.wieght.dialog.FullPortConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * 一键登录：用本机号码认证（授权页样式见 FullPortConfig）取得 token，发 GetTokenEvent 交给
 * LoginActivity（getVarCode3 换取手机号和验证码），然后关闭。取消或失败时也关闭，回到登录页。
 */
public class OneKeyLoginActivity extends BaseActivity {

    private TextView tv_onekey_tip;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private BaseUIConfig mUIConfig;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_one_key_login);
    }

    @Override
    protected void findViewById() {
        tv_onekey_tip = (TextView) findViewById(R.id.tv_onekey_tip);
    }

    @Override
    protected void initOther() {
        setLoginFlag(true);
        setTitle("一键登录");
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                TokenRet tokenRet = TokenRet.fromJson(ret);
                // A result that cannot be parsed is ignored and the screen stays open.
                if (tokenRet == null) {
                    return;
                }
                // This code also arrives through onTokenSuccess but only means the auth page
                // opened; there is no token yet.
                if (ResultCode.CODE_START_AUTHPAGE_SUCCESS.equals(tokenRet.getCode())) {
                    tv_onekey_tip.setText("请在授权页确认登录");
                } else if (ResultCode.CODE_SUCCESS.equals(tokenRet.getCode())) {
                    mPhoneNumberAuthHelper.hideLoginLoading();
                    mPhoneNumberAuthHelper.quitLoginPage();
                    // Removing the listener stops further callbacks from reaching a finishing
                    // activity.
                    mPhoneNumberAuthHelper.setAuthListener(null);
                    EventBus.getDefault().post(new GetTokenEvent(tokenRet.getToken()));
                    finish();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                TokenRet tokenRet = TokenRet.fromJson(ret);
                mPhoneNumberAuthHelper.hideLoginLoading();
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
                // A user cancel closes silently; a null result or any other code shows the toast
                // first.
                if (tokenRet == null || !ResultCode.CODE_ERROR_USER_CANCEL.equals(tokenRet.getCode())) {
                    SingleToask.showMsg("一键登录失败，请用其他方式登录", mContext);
                }
                finish();
            }
        });
        mPhoneNumberAuthHelper.setAuthSDKInfo(BuildConfig.AUTH_SECRET);
        mUIConfig = new FullPortConfig(this, mPhoneNumberAuthHelper);
        mUIConfig.configAuthPage();
        // 5000 is the timeout in milliseconds; the outcome comes back through one of the two
        // callbacks.
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against a helper that was never created.
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.quitLoginPage();
            mPhoneNumberAuthHelper.setAuthListener(null);
        }
        super.onDestroy();
    }
}
