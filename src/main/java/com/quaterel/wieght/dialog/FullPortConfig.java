/*
 * Configures the full-screen portrait one-tap login page through the PhoneNumberAuthHelper held by
 * the base class. configAuthPage first installs a click listener that parses each UI event's JSON
 * payload. Depending on the event code, the listener logs it, shows a toast, or closes the page
 * and finishes the host activity. The method then clears previously registered custom views and
 * adds one switch view whose click closes the page the same way. Last, it picks a screen
 * orientation, applies it to the screen size, and hands the helper an AuthUIConfig with privacy
 * texts, colors, animations and resource names.
 */
package com.quaterel.wieght.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.quaterel.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：全屏竖屏授权页样式配置
 */
public class FullPortConfig extends BaseUIConfig {

    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper helper) {
        super(activity, helper);
    }

    @Override
    public void configAuthPage() {
        // Each UI event arrives here as a code string with optional JSON text in data; codes not
        // listed in the switch fall to default and do nothing.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String data) {
                // Empty or malformed data falls back to an empty object, so optBoolean reads false
                // and optString reads "".
                JSONObject jsonObj;
                try {
                    if (!TextUtils.isEmpty(data)) {
                        jsonObj = new JSONObject(data);
                    } else {
                        jsonObj = new JSONObject();
                    }
                } catch (JSONException e) {
                    jsonObj = new JSONObject();
                }
                // Codes 700003, 700004 and 700001 only log, 700002 may show a toast, and 700000,
                // 700010 and 700011 close the page.
                switch (code) {
                    case "700003":
                        Log.e(TAG, "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                        break;
                    case "700004":
                        Log.e(TAG, "点击协议，name: " + jsonObj.optString("name") + ", url: " + jsonObj.optString("url"));
                        break;
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    case "700002":
                        // The toast shows only when isChecked is false, which includes empty or
                        // malformed data, since the fallback object has no such key.
                        if (!jsonObj.optBoolean("isChecked")){
                            Toast.makeText(mContext, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // The three closing cases share one exit: quit the login page through the
                        // helper, then finish the host activity.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700010":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700011":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    default:
                        break;
                }
            }
        });
        // Both kinds of registered custom views are cleared before adding, so repeated calls start
        // from no registered custom views instead of stacking another switch_msg view.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(350))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // Clicking the custom switch view leaves the same way as the closing event
                        // codes above.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                    }
                }).build());


        int screenOrientation;
        // Only API 26 takes SCREEN_ORIENTATION_BEHIND, which follows the orientation of the
        // activity underneath. Every other level locks to portrait while still letting the sensor
        // choose between normal and upside-down portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }else{
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        // The same orientation value feeds updateScreenSize and later setScreenOrientation, so the
        // computed size and the page orientation agree.
        updateScreenSize(screenOrientation);
        // The builder collects texts, colors, animations and drawables (given as resource name
        // strings) into one config applied in a single call. setBottomNavColor(0) passes the fully
        // transparent color value.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                            //先阅读说
                            .setPrivacyBefore("阅读同意")
                            //服务条款1
                            .setAppPrivacyOne("《用户注册条款》", "https://www.app-vendor.example/service1.html")
                            //隐私权保护政策2
                            .setAppPrivacyTwo("《隐私权保护政策》", "https://www.app-vendor.example/privacy1.html")
                            //{sdk服务条款} 颜色
                            .setAppPrivacyColor(ContextCompat.getColor(mActivity, R.color.black), Color.parseColor("#002E00"))
                            //供应商协议弹窗运营商协议开始符号
                            .setVendorPrivacyPrefix("《")
                            //供应商协议弹窗运营商协议的结束符号
                            .setVendorPrivacySuffix("》")
                            //切换账号的显示和隐藏
                            .setSwitchAccHidden(true)
                            //一键登录小弹窗的显示和隐藏
                            .setLogBtnToastHidden(true)

                            .setNavColor(Color.parseColor("#026ED2"))
                            .setStatusBarColor(Color.parseColor("#026ED2"))
                            .setWebViewStatusBarColor(Color.parseColor("#026ED2"))
                            .setLightColor(true)
                            //底部的导航栏背景颜色整个页面
                            .setBottomNavColor(0)


                            .setWebNavTextSizeDp(20)

/**********************************在这里设置动画************************************************************************/
                           //登录页面进场动画
                            .setAuthPageActIn("in_activity", "out_activity")
                            //登录页面退场动画
                            .setAuthPageActOut("in_activity", "out_activity")
                            .setProtocolShakePath("protocol_shake")
                            .setPageBackgroundPath("page_background_color")
                            //登录页面logo
                            .setLogoImgPath("ic_launcher")
                            //按键背景
                            .setLogBtnBackgroundPath("login_btn_bg")
                            .setScreenOrientation(screenOrientation)
                            .create());
    }
}
