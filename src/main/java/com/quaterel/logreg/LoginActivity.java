/*
 * Runs the login screen, which offers three ways in: a phone number plus SMS code, a
 * host/account/password dialog, and a token that arrives as a GetTokenEvent after the one-key
 * login screen. The BaseActivity hooks set up the screen: layout, view lookup, dialogs and
 * response handlers, then click listeners. onClick fills username and smscode, and the response
 * handlers later read them back. The dialog flows set isChangePassword and userPassword, and
 * onEvent reads them. On success, each login path stores the account, code and phone in UserMsgSp,
 * starts MainActivity and finishes. While the message checkbox is checked, an SMS observer types
 * received codes into the code field, and a complete code submits the login by itself.
 */
package com.quaterel.logreg;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.quaterel.MainActivity;
import com.quaterel.R;
import com.quaterel.base.AppManager;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.event.LoginOutEvent;
import com.quaterel.bean.other.LoginInfo;
import com.quaterel.bean.other.UserInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.dialog.LoginDialog;
import com.quaterel.erp.other.ErpWebActivity2;
import com.quaterel.erp.other.OneKeyLoginActivity;
import com.quaterel.erp.other.WebActivity;
import com.quaterel.event.GetTokenEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SMSContentObserver;
import com.quaterel.utils.Utils;
import com.quaterel.wieght.DialogErpPhone;
import com.quaterel.wieght.ErpSetPasswordDialog;
import com.quaterel.wieght.dialog.RemindDialogBuild;
import com.quaterel.wieght.dialog.WarmPromptDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller. Every click in the layout is routed through onClick, and each login path ends
 * in one of the three response handlers or in onEvent.
 */
public class LoginActivity extends BaseActivity {
    private CheckBox checkBox;

    private EditText edt_phone, edt_name, edt_var_code;
    private Button btn_summit, loginSaoMai, loginOneKey, btn_var_code, btn_look_video;
    private TextView tv1, tv2;
    /**
     * loginHandler finishes the phone-plus-code login, getVarCodeHandler starts the countdown once
     * a code is sent, and ipLoginHandler finishes the dialog login. All three are built in
     * initOther, so they are null until it has run.
     */
    private HttpResponseHandler loginHandler, getVarCodeHandler, ipLoginHandler;
    private ContentResolver contentResolver;
    private SMSContentObserver smsContentObserver;
    private PercentRelativeLayout prlLayout;
    /**
     * username and smscode are captured in onClick or the login dialog and read back by the
     * success handlers, which save smscode as the user password.
     */
    private String username, smscode;
    private TimeCount timeCount;
    private boolean isSend = false;
    /**
     * Comes from the isChong intent extra. When set, submitting with an empty code field falls
     * back to the code stored in UserMsgSp.
     */
    private boolean isChong = false;
    private Button tv3;
    private Button tv4;
    private WarmPromptDialog warmPromptDialog;
    private CheckBox cbSelect;
    /**
     * isChangePassword is true only after the set-password dialog returns a password. onEvent then
     * sends userPassword instead of an empty string. The one-key button and the consent dialog
     * reset the flag to false.
     */
    private boolean isChangePassword = false;
    private String userPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full-screen and portrait orientation are requested before the base class's onCreate
        // runs.
        is_diy_anim = true;
        Log.e(Tag, Tag + "111111登录界面进来了");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                is_diy_anim = true;
                AppManager.getAppManager().AppExit(getApplicationContext());
                break;
            // Login goes through a fixed order of checks: a non-empty name, which is saved even if
            // a later check fails, then the consent checkbox, and only then the phone and code are
            // read.
            case R.id.btn_summit: //登陆
                if (TextUtils.isEmpty(edt_name.getText().toString().trim())) {
                    Utils.toast(this, "请输入姓名");
                    return;
                }
                UserMsgSp.setUserName(edt_name.getText().toString().trim());
                if (!cbSelect.isChecked()) {
                    Utils.toast(this, "请勾选隐私权限与用户协议");
                    return;
                }
                Log.e(Tag, Tag + " 开始登录了666666888888");
                username = edt_phone.getText().toString().trim();
                smscode = edt_var_code.getText().toString();
                // In isChong mode an empty code is replaced by the stored one. Putting that text
                // into the field fires the code TextWatcher. If the field now holds 6 characters
                // and the phone 11, the watcher has already called onClick(btn_summit) again. The
                // nested call found smscode non-empty and sent the login, so this outer call
                // returns to avoid a second request. For any other lengths, this call sends the
                // login with the restored code.
                if (isChong) {
                    if (TextUtils.isEmpty(smscode)) {
                        smscode = UserMsgSp.getUserCode();
                        edt_var_code.setText(smscode);
                        if (edt_var_code.getText().length() == 6 && edt_phone.getText().length() == 11) {
                            return;
                        }
                    }
                }
                HttpRequestUtil.login(username, smscode, loginHandler);
                break;
            // Asking for a code also needs a name and saves it.
            case R.id.btn_var_code://获取验证码

                if (TextUtils.isEmpty(edt_name.getText().toString().trim())) {
                    Utils.toast(this, "请输入姓名");
                    return;
                }
                UserMsgSp.setUserName(edt_name.getText().toString().trim());
                // While the countdown label contains the seconds-left text, the button only shows
                // the timer, so repeated taps send no new request.
                if (btn_var_code.getText().toString().contains("秒后")) {
                    return;
                }
                username = edt_phone.getText().toString();
                HttpRequestUtil.getVarCode(username, getVarCodeHandler);
                break;

            // Plain one-key login, so onEvent will send an empty password.
            case R.id.loginOneKey:
                isChangePassword = false;
                startActivity(new Intent(this, OneKeyLoginActivity.class));
                break;
            // Dialog login: the account is copied into the phone field and the password kept in
            // smscode, because ipLoginHandler reads both when it saves the credentials.
            case R.id.loginSaoMai:
                LoginDialog loginDialog = new LoginDialog(mContext);
                loginDialog.setLoginListener(new LoginDialog.LoginListener() {
                    @Override
                    public void onLogin(String host, String account, String password) {
                        edt_phone.setText(account);
                        smscode = password;
                        HttpRequestUtil.loginByIp(host, account, password, ipLoginHandler);
                    }
                });
                loginDialog.show();
                break;
            case R.id.tv1:
                Intent intent1 = new Intent(LoginActivity.this, WebActivity.class);
                intent1.putExtra("title", "隐私政策");
                intent1.putExtra("url", "https://www.vendor.example/privacy1.html");
                startActivity(intent1);
                break;
            case R.id.tv2:
                Intent intent2 = new Intent(LoginActivity.this, WebActivity.class);
                intent2.putExtra("title", "用户协议");
                intent2.putExtra("url", "https://www.vendor.example/service1.html");
                startActivity(intent2);
                break;
            // The set-password dialog keeps the chosen password for onEvent, then opens the
            // one-key screen that eventually delivers the token.
            case R.id.tv3:
                ErpSetPasswordDialog setPasswordDialog = new ErpSetPasswordDialog(LoginActivity.this, new ErpSetPasswordDialog.IListener() {
                    @Override
                    public void onResult2() { }

                    @Override
                    public void onResult(String password) {
                        isChangePassword = true;
                        userPassword = password;

                        Intent intent33 = new Intent(LoginActivity.this, OneKeyLoginActivity.class);
                        startActivity(intent33);
                    }
                });

                setPasswordDialog.show();
                break;
            case R.id.tv4:
                Intent intent3 = new Intent(LoginActivity.this, ErpWebActivity2.class);
                intent3.putExtra("url", "http://download.vendor.example/shezhimima2.mp4");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_login);
    }

    @Override
    protected void findViewById() {
        // Reads the intent flag before any clicks can reach onClick.
        isChong = getIntent().getBooleanExtra("isChong", false);
        edt_phone = findViewById(R.id.edt_phone);
        cbSelect = findViewById(R.id.cbSelect);
        edt_name = findViewById(R.id.edt_name);
        edt_var_code = (EditText) findViewById(R.id.edt_var_code);
        btn_var_code = (Button) findViewById(R.id.btn_var_code);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (Button) findViewById(R.id.tv3);
        tv4 = (Button) findViewById(R.id.tv4);
        btn_summit = (Button) findViewById(R.id.btn_summit);
        loginSaoMai = (Button) findViewById(R.id.loginSaoMai);
        loginOneKey = (Button) findViewById(R.id.loginOneKey);
        btn_look_video = (Button) findViewById(R.id.btn_look_video);
        btn_look_video.setVisibility(View.GONE);
        checkBox = (CheckBox) findViewById(R.id.readmessage_checkbox);
        prlLayout = (PercentRelativeLayout) findViewById(R.id.prlLayout);
        // Restores the remembered name, phone and password.
        if (!TextUtils.isEmpty(UserMsgSp.getUserName())) {
            edt_name.setText(UserMsgSp.getUserName());
        }

        // A remembered phone locks the field so the number used for codes and login cannot be
        // changed on this screen.
        if (!TextUtils.isEmpty(UserMsgSp.getUserPhone())) {
            edt_phone.setText(UserMsgSp.getUserPhone());
            edt_phone.setEnabled(false);
            edt_phone.setFocusable(false);
            edt_phone.setFocusableInTouchMode(false);
        }
        if (!TextUtils.isEmpty(UserMsgSp.getUserPsw())) {
            edt_var_code.setText(UserMsgSp.getUserPsw());
        }
    }

    @Override
    protected void initOther() {
        // Consent dialog. Declining exits the whole app. Accepting records isClick_web as "1",
        // then opens the one-key screen after 100 ms, posted on the checkbox view.
        warmPromptDialog = RemindDialogBuild.create(this)
                .setCancel("不同意")
                .setConfirm("同意")
                .setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppManager.getAppManager().AppExit(getApplicationContext());
                    }
                })
                .setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserMsgSp.saveStringDataToSharePreference("isClick_web", "1");
                        cbSelect.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isChangePassword = false;
                                Intent intent1 = new Intent(LoginActivity.this, OneKeyLoginActivity.class);
                                startActivity(intent1);
                            }
                        }, 100);
                    }
                }).buildWarmPromptDialog();

        // The detail links open the privacy page for type 1 and the user agreement for any other
        // type.
        warmPromptDialog.setOnClickCheckDetailListener(new WarmPromptDialog.OnClickCheckDetailListener() {
            @Override
            public void clickCheckDetailListener(int type) {
                if (type == 1) {//1是隐私政策
                    Intent intent1 = new Intent(LoginActivity.this, WebActivity.class);
                    intent1.putExtra("title", "隐私政策");
                    intent1.putExtra("url", "https://www.vendor.example/privacy1.html");
                    startActivity(intent1);
                } else {//2-用户协议
                    Intent intent1 = new Intent(LoginActivity.this, WebActivity.class);
                    intent1.putExtra("title", "用户协议");
                    intent1.putExtra("url", "https://www.vendor.example/service1.html");
                    startActivity(intent1);
                }
            }
        });

        // The dialog appears only until consent has been recorded once.
        if (!UserMsgSp.getStringDataByKey("isClick_web", "0").equals("1")) {
            warmPromptDialog.show();
        }
        setLoginFlag(true);
        setTitle("登录");
        // Five-minute countdown (300000 ms) with one tick per second, so the button label counts
        // down from about 300 seconds.
        timeCount = new TimeCount(5 * 60 * 1000, 1000);
        btn_summit.setText("登录");
        // Only a successful code request saves the phone and starts the countdown. On failure
        // nothing changes, so the button stays usable for another try.
        getVarCodeHandler = new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                UserMsgSp.setUserPhone(edt_phone.getText().toString());
                timeCount.start();
            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {
            }
        };

        // Finishes the host/account login. The account comes from the phone field and the password
        // from smscode, and the salary phone is the stored mobile, falling back to the username
        // when the mobile is empty. The SMS observer is then unregistered. MainActivity gets
        // isLogin=false if this screen was opened with isCode=true and isLogin=true otherwise, and
        // this screen finishes. Any exception is only logged, which leaves the user on this
        // screen.
        ipLoginHandler = new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    UserMsgSp.setUserAccount(edt_phone.getText().toString().trim());
                    UserMsgSp.setUserPsw(smscode);
                    UserMsgSp.setLoginInfo("123456");
                    String userMsg = CommonUtils.isNull(UserMsgSp.getUserInfo().getNick_name()) ?
                            UserMsgSp.getUserInfo().getMobile() :
                            UserMsgSp.getUserInfo().getNick_name() + UserMsgSp.getUserInfo().getMobile();
                    if (CommonUtils.isNull(UserMsgSp.getUserInfo().getHead_ico())) {

                    } else {
                        Uri.parse(UserMsgSp.getUserInfo().getHead_ico());
                    }
                    if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
                        UserMsgSp.setSalaryPhone(UserMsgSp.getUserInfo().getUsername());
                    } else {
                        UserMsgSp.setSalaryPhone(UserMsgSp.getUserInfo().getMobile());
                    }

                    UserMsgSp.setErpPhone(UserMsgSp.getUserAccount() + "';1");
                    Log.e(Tag, Tag + " 登录成功了666666888888");
                    contentResolver.unregisterContentObserver(smsContentObserver);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    if (getIntent().getBooleanExtra("isCode", false)) {
                        intent.putExtra("isLogin", false);
                    } else {
                        intent.putExtra("isLogin", true);
                    }

                    startActivity(intent);
                    UserMsgSp.getUserInfo().setMobile(edt_phone.getText().toString().trim());
                    UserMsgSp.setUserCode(smscode);

                    finish();
                } catch (Exception exception) {
                    Log.e(Tag, Tag + " 异常了吗666666888888");
                    exception.printStackTrace();
                }
            }

            // A failed login posts a LoginOutEvent for subscribers elsewhere.
            @Override
            public void Failure() {
                Log.e(Tag, Tag + " 登录失败了666666888888");
                EventBus.getDefault().post(new LoginOutEvent());
            }

            @Override
            public void Start() {
                Log.e(Tag, Tag + " 开始请求了吗666666888888");
            }
        };

        // Finishes the phone-plus-code login. The response must hold loginInfo and userInfo
        // objects. userInfo is saved with setUserMsg before the getUserInfo reads below, and the
        // login token is saved from loginInfo. The rest of the storage, the MainActivity start and
        // the finish work as in ipLoginHandler. Here the saved user code comes from the code field
        // rather than from smscode.
        loginHandler = new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    System.out.println("jsonObject "+httpParse.returnData);
                    LoginInfo loginInfo = httpParse.parseLoginInfo(jsonObject.optJSONObject("loginInfo").toString());
                    loginInfo.setToken("12345678");
                    UserMsgSp.setUserMsg(jsonObject.getJSONObject("userInfo").toString());
                    UserMsgSp.setLoginInfo(loginInfo.getToken());
                    UserMsgSp.setUserAccount(edt_phone.getText().toString().trim());
                    UserMsgSp.setUserPsw(smscode);
                    String userMsg = CommonUtils.isNull(UserMsgSp.getUserInfo().getNick_name()) ?
                            UserMsgSp.getUserInfo().getMobile() :
                            UserMsgSp.getUserInfo().getNick_name() + UserMsgSp.getUserInfo().getMobile();
                    if (CommonUtils.isNull(UserMsgSp.getUserInfo().getHead_ico())) {

                    } else {
                        Uri.parse(UserMsgSp.getUserInfo().getHead_ico());
                    }
                    if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
                        UserMsgSp.setSalaryPhone(UserMsgSp.getUserInfo().getUsername());
                    } else {
                        UserMsgSp.setSalaryPhone(UserMsgSp.getUserInfo().getMobile());
                    }

                    UserMsgSp.setErpPhone(UserMsgSp.getUserAccount() + "';1");
                    Log.e(Tag, Tag + " 登录成功了666666888888");
                    contentResolver.unregisterContentObserver(smsContentObserver);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    if (getIntent().getBooleanExtra("isCode", false)) {
                        intent.putExtra("isLogin", false);
                    } else {
                        intent.putExtra("isLogin", true);
                    }

                    startActivity(intent);
                    UserMsgSp.getUserInfo().setMobile(edt_phone.getText().toString().trim());
                    UserMsgSp.setUserCode(edt_var_code.getText().toString());

                    finish();
                } catch (JSONException e) {
                    Log.e(Tag, Tag + " 异常了吗666666888888");
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                Log.e(Tag, Tag + " 登录失败了666666888888");
                EventBus.getDefault().post(new LoginOutEvent());
            }

            @Override
            public void Start() {
                Log.e(Tag, Tag + " 开始请求了吗666666888888");
            }
        };


        // A stored username overrides any phone that findViewById restored into the field.
        if (!CommonUtils.isNull(UserMsgSp.getUserInfo().getUsername())) {
            edt_phone.setText(UserMsgSp.getUserInfo().getUsername());
        }

        edt_name.setFocusable(true);
        edt_name.setFocusableInTouchMode(true);
        edt_name.requestFocus();
        // Runs after 998 ms on the Timer's background thread. The soft keyboard is toggled only
        // once consent is recorded, so it does not open over the consent dialog.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (UserMsgSp.getStringDataByKey("isClick_web", "0").equals("1")) {
                    InputMethodManager inputManager = (InputMethodManager) LoginActivity.this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 998);


        // Touching an empty phone field shows a hint pointing to the one-key button. Returning
        // false lets the touch still focus and edit the field.
        edt_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TextUtils.isEmpty(edt_phone.getText().toString())) {
                    ToastUtils.show("点击下面黄色按钮，并且打开流量，可以自动登陆");
                }
                return false;
            }
        });
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int mobile_del = edt_phone.getText().length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Auto-submit: as soon as the code reaches 6 characters while the phone has 11, the login
        // runs as if the submit button had been tapped. The same happens for codes typed in by the
        // SMS observer.
        edt_var_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Log in automatically once a full code and phone number are entered
                if (edt_var_code.getText().length() == 6 && edt_phone.getText().length() == 11) {
                    onClick(btn_summit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Receives messages from the SMS observer. Only what==1 is handled, and its obj is written
        // into the code field as text. The Handler is created here, so it uses this thread's
        // looper.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    edt_var_code.setText(msg.obj.toString());
                }
            }
        };
        // Built here but not listening yet. It watches the SMS provider only while the checkbox is
        // checked.
        smsContentObserver = new SMSContentObserver(mContext, handler);

        contentResolver = getContentResolver();
        // Checking the box registers the observer on the SMS content URI, including descendant
        // URIs. Unchecking it unregisters the observer.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    LoginActivity.this.contentResolver.registerContentObserver(Uri.parse("content://sms/"), true, LoginActivity.this.smsContentObserver);
                } else {
                    LoginActivity.this.contentResolver.unregisterContentObserver(LoginActivity.this.smsContentObserver);
                }

            }
        });

    }


    /**
     * All buttons share onClick, which dispatches on the view id.
     */
    @Override
    protected void setListener() {
        btn_summit.setOnClickListener(this);
        loginSaoMai.setOnClickListener(this);
        loginOneKey.setOnClickListener(this);
        btn_var_code.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv1.setOnClickListener(this);
        btn_look_video.setOnClickListener(this);
        // Tapping the background can fill in a missing phone. If the stored user has neither a
        // mobile nor a username, the phone field is written into the stored user JSON, but only
        // when it holds 11 characters. Otherwise the tap returns before the phone dialog is shown.
        prlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = UserMsgSp.getUserInfo();
                if (userInfo != null) {
                    String userMobile = TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile()) ?
                            UserMsgSp.getUserInfo().getUsername() : UserMsgSp.getUserInfo().getMobile();
                    if (userMobile == null || TextUtils.isEmpty(userMobile)) {
                        if (edt_phone.getText().toString().length() != 11) {
                            return;
                        }
                        userInfo.setMobile(edt_phone.getText().toString());
                        UserMsgSp.setUserMsg(GsonUtil.BeanToJson(userInfo));
                    }
                }


                new DialogErpPhone(mContext, "确定",
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        },
                        new DialogErpPhone.OnOkListener() {

                            @Override
                            public void onOkListener() {
                            }
                        }).show();
            }
        });

    }

    /**
     * Stops the SMS observer and the countdown so that neither touches this screen's views after
     * destroy.
     */
    @Override
    protected void onDestroy() {
        contentResolver.unregisterContentObserver(smsContentObserver);
        timeCount.cancel();
        super.onDestroy();
    }

    /**
     * Back exits the whole app through AppManager, and the key event still goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            is_diy_anim = true;
            AppManager.getAppManager().AppExit(getApplicationContext());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drives the code button. During the countdown it stays disabled and shows the whole seconds
     * left. For example, 42500 ms left shows 42, since the integer division drops the remainder.
     * When the countdown finishes, the button is enabled again with a retry label.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_var_code.setText("重新验证");
            btn_var_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_var_code.setEnabled(false);
            btn_var_code.setText(millisUntilFinished / 1000 + "秒后重新验证");

        }
    }

    /**
     * Handles the token from the one-key flow on the main thread. The token goes to getVarCode3
     * together with either the dialog password or an empty string. The response's Data object must
     * hold Code and Mobile. Code is saved as both password and user code. Mobile is saved as
     * account, salary phone and user mobile. Then MainActivity starts with isLogin=true. Parse
     * errors are printed only, so the user stays on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetTokenEvent event) {
        HttpRequestUtil.getVarCode3(isChangePassword ? userPassword : "", event.getToken(), new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData).getJSONObject("Data");
                    String code = jsonObject.getString("Code");
                    String mobile = jsonObject.getString("Mobile");
                    UserMsgSp.setLoginInfo("123456");
                    UserMsgSp.setUserAccount(mobile);
                    UserMsgSp.setUserPsw(code);
                    UserMsgSp.setSalaryPhone(mobile);
                    UserMsgSp.setErpPhone(UserMsgSp.getUserAccount() + "';1");
                    UserMsgSp.getUserInfo().setMobile(mobile);
                    UserMsgSp.setUserCode(code);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    System.out.println("ExceptionException " + e.toString());
                }
            }

            @Override
            public void Start() {
                System.out.println("AAAAAAAAAAAAAAA " + httpParse.returnData);
                System.out.println("StartStartStart");

            }

            @Override
            public void Failure() {

            }
        });
    }
}
