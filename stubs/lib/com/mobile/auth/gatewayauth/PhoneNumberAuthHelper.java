// Replacement written for this project: stands in for the operator one-tap sign-in SDK. There is
// no operator here: the stand-in shows a plain sign-in page over the calling activity, built from
// the app's AuthUIConfig and the views it registered, tells the app's AuthUIControlClickListener
// of taps on it, and answers through the app's TokenResultListener as the SDK does, handing out
// STAND_IN_TOKEN once the user ticks the privacy box and taps the sign-in button. The replacement
// account server accepts that token.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {

    /** checkEnvAvailable type: sign-in. */
    public static final int SERVICE_TYPE_LOGIN = 2;

    /** The token the stand-in hands out; the replacement account server accepts it. */
    public static final String STAND_IN_TOKEN = "onekey-stand-in-token";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener tokenResultListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig = new AuthUIConfig.Builder().create();
    private final Map<String, AuthRegisterViewConfig> registeredViews = new LinkedHashMap<>();
    private String authSDKInfo;
    private Dialog loginPage;
    private Button loginButton;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenResultListener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.tokenResultListener = listener;
    }

    /** The app's SDK key; the stand-in keeps it. */
    public void setAuthSDKInfo(String info) {
        this.authSDKInfo = info;
    }

    /** Answers ResultCode.CODE_ERROR_ENV_CHECK_SUCCESS: the stand-in always can sign in. */
    public void checkEnvAvailable(int type) {
        // The type argument is ignored and success is always posted; the real SDK checks the SIM
        // card and mobile network first and can answer with a failure code.
        answer(true, ResultCode.CODE_ERROR_ENV_CHECK_SUCCESS, "终端支持认证", null);
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config != null ? config : new AuthUIConfig.Builder().create();
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        registeredViews.put(id, config);
    }

    public void removeAuthRegisterViewConfig() {
        registeredViews.clear();
    }

    /** The app registers no views from XML, so there is nothing to remove. */
    public void removeAuthRegisterXmlConfig() {
    }

    /**
     * Shows the sign-in page over the activity and answers CODE_START_AUTHPAGE_SUCCESS; the token
     * follows when the user signs in on it.
     */
    public void getLoginToken(Context context, int timeout) {
        // The timeout argument is ignored; the real SDK uses it to limit how long it waits for the
        // operator before failing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            answer(false, ResultCode.CODE_ERROR_START_AUTHPAGE_FAIL, "唤起授权页失败", null);
            return;
        }
        quitLoginPage();
        loginPage = buildPage((Activity) context);
        loginPage.show();
        answer(true, ResultCode.CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", null);
    }

    /** Ends the sign-in button's waiting state. */
    public void hideLoginLoading() {
        if (loginButton != null) {
            loginButton.setEnabled(true);
            loginButton.setText("本机号码一键登录");
        }
    }

    public void quitLoginPage() {
        if (loginPage != null) {
            Dialog page = loginPage;
            loginPage = null;
            loginButton = null;
            page.setOnCancelListener(null);
            if (page.isShowing()) {
                page.dismiss();
            }
        }
    }

    private void answer(final boolean success, String code, String msg, String token) {
        final JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            if (token != null) {
                json.put("token", token);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener listener = tokenResultListener;
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onTokenSuccess(json.toString());
                } else {
                    listener.onTokenFailed(json.toString());
                }
            }
        });
    }

    private void uiClick(String code, Context context, JSONObject data) {
        if (uiClickListener != null) {
            uiClickListener.onClick(code, context, data == null ? null : data.toString());
        }
    }

    private static JSONObject json(String key, Object value, String key2, Object value2) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
            if (key2 != null) {
                object.put(key2, value2);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static Drawable findDrawable(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        }
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private Dialog buildPage(final Activity activity) {
        final AuthUIConfig config = authUIConfig;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);

        RelativeLayout root = new RelativeLayout(activity);
        Drawable background = findDrawable(activity, config.pageBackgroundPath);
        if (background != null) {
            root.setBackground(background);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(body, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Navigation bar with the back button.
        LinearLayout nav = new LinearLayout(activity);
        nav.setOrientation(LinearLayout.HORIZONTAL);
        nav.setGravity(Gravity.CENTER_VERTICAL);
        nav.setBackgroundColor(config.navColor);
        TextView back = new TextView(activity);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(dp(activity, 16), 0, dp(activity, 16), 0);
        back.setContentDescription("authsdk_back");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPage(activity);
            }
        });
        nav.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(activity);
        title.setText("一键登录");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        nav.addView(title);
        body.addView(nav, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 50)));

        Drawable logo = findDrawable(activity, config.logoImgPath);
        if (logo != null) {
            ImageView logoView = new ImageView(activity);
            logoView.setImageDrawable(logo);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(activity, 80), dp(activity, 80));
            lp.topMargin = dp(activity, 40);
            body.addView(logoView, lp);
        }

        // This is fixed placeholder text, whereas the real sign-in page shows the device's masked
        // phone number fetched from the operator.
        TextView number = new TextView(activity);
        number.setText("本机号码");
        number.setTextColor(Color.BLACK);
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        LinearLayout.LayoutParams numberLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        numberLp.topMargin = dp(activity, 30);
        body.addView(number, numberLp);

        final CheckBox privacyBox = new CheckBox(activity);
        loginButton = new Button(activity);
        loginButton.setText("本机号码一键登录");
        loginButton.setTextColor(Color.WHITE);
        loginButton.setContentDescription("authsdk_login");
        Drawable buttonBackground = findDrawable(activity, config.logBtnBackgroundPath);
        if (buttonBackground != null) {
            loginButton.setBackground(buttonBackground);
        } else {
            loginButton.setBackgroundColor(config.navColor);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = privacyBox.isChecked();
                uiClick(ResultCode.CODE_ERROR_USER_LOGIN_BTN, activity, json("isChecked", checked, null, null));
                if (!checked) {
                    if (!config.logBtnToastHidden) {
                        Toast.makeText(activity, "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                v.setEnabled(false);
                ((Button) v).setText("登录中…");
                answer(true, ResultCode.CODE_SUCCESS, "获取token成功", STAND_IN_TOKEN);
            }
        });
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(activity, 48));
        buttonLp.setMargins(dp(activity, 30), dp(activity, 40), dp(activity, 30), 0);
        body.addView(loginButton, buttonLp);

        if (!config.switchAccHidden) {
            TextView switchView = new TextView(activity);
            switchView.setText("切换到其他方式");
            switchView.setPadding(0, dp(activity, 16), 0, 0);
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uiClick(ResultCode.CODE_ERROR_USER_SWITCH, activity, null);
                }
            });
            body.addView(switchView);
        }

        // Privacy box and links.
        LinearLayout privacy = new LinearLayout(activity);
        privacy.setOrientation(LinearLayout.HORIZONTAL);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        privacyBox.setContentDescription("authsdk_checkbox");
        privacyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                uiClick(ResultCode.CODE_ERROR_USER_CHECKBOX, activity, json("isChecked", isChecked, null, null));
            }
        });
        privacy.addView(privacyBox);
        TextView privacyText = new TextView(activity);
        privacyText.setTextColor(config.privacyBaseColor);
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        SpannableStringBuilder text = new SpannableStringBuilder(config.privacyBefore == null ? "" : config.privacyBefore);
        appendLink(text, activity, config, config.vendorPrivacyPrefix + "认证服务条款" + config.vendorPrivacySuffix, null);
        if (config.appPrivacyOneName != null) {
            text.append("、");
            appendLink(text, activity, config, config.appPrivacyOneName, config.appPrivacyOneUrl);
        }
        if (config.appPrivacyTwoName != null) {
            text.append("、");
            appendLink(text, activity, config, config.appPrivacyTwoName, config.appPrivacyTwoUrl);
        }
        privacyText.setText(text);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.addView(privacyText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout.LayoutParams privacyLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyLp.setMargins(dp(activity, 20), dp(activity, 24), dp(activity, 20), 0);
        body.addView(privacy, privacyLp);

        // The app's own views, each with its tap handler.
        for (final AuthRegisterViewConfig registered : registeredViews.values()) {
            View view = registered.getView();
            if (view == null) {
                continue;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (registered.getCustomInterface() != null) {
                        registered.getCustomInterface().onClick(activity);
                    }
                }
            });
            root.addView(view);
        }

        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                cancelPage(activity);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (config.statusBarColor != 0) {
                window.setStatusBarColor(config.statusBarColor);
            }
            window.setNavigationBarColor(config.bottomNavColor);
        }
        return dialog;
    }

    private void appendLink(SpannableStringBuilder text, final Activity activity, final AuthUIConfig config,
                            final String name, final String url) {
        int start = text.length();
        text.append(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                uiClick(ResultCode.CODE_ERROR_USER_PROTOCOL_CONTROL, activity, json("name", name, "url", url == null ? "" : url));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(config.privacyColor);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The back button or key: the app is told, the page closes and the user cancelled. */
    private void cancelPage(Activity activity) {
        uiClick(ResultCode.CODE_ERROR_USER_CANCEL, activity, null);
        quitLoginPage();
        answer(false, ResultCode.CODE_ERROR_USER_CANCEL, "用户取消登录", null);
    }
}
