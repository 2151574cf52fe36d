package com.quaterel.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quaterel.R;
import com.quaterel.bean.event.LoginOutEvent;
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. onCreate runs the hooks in this order: loadViewLayout (set the
 * layout), findViewById (bind the widgets), initOther (read the extras, first load), setListener
 * (wire the listeners). The title bar of the layouts (back, tv_title, tv_right_done) is handled
 * here: back and the right-hand text report their clicks to the screen's onClick.
 * A screen opened while no login is stored (UserMsgSp login info) sends the user to LoginActivity,
 * and a LoginOutEvent closes every screen but the login screen; LoginActivity sets
 * setLoginFlag(true) and stays. The screen's @Subscribe methods are registered with EventBus here.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected String Tag = getClass().getSimpleName();
    protected Activity mContext;
    protected View rootView;
    /** true: the screen brings its own transition, the default one is not applied */
    protected boolean is_diy_anim = false;
    private boolean loginFlag = false;
    private Dialog transLoadingDialog;
    private TextView transLoadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Config.currentAct = this;
        AppManager.getAppManager().addActivity(this);
        loadViewLayout();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            rootView = content.getChildAt(0);
        }
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        findViewById();
        initOther();
        setListener();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.currentAct = this;
        if (!loginFlag && UserMsgSp.isNull(UserMsgSp.getLoginInfo())) {
            IntentUtil.toLoginActivity(mContext, null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideTransLoadingView();
        // Leaves the stack also when destroyed without finishing (rotation, reclaim); finish() is
        // not called, as the screen relaunched for a rotation shares this one's token.
        AppManager.getAppManager().removeActivity(this);
        if (Config.currentAct == this) {
            Config.currentAct = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (!is_diy_anim) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** Sets the layout: setContentView(R.layout...). */
    protected abstract void loadViewLayout();

    /** Binds the widgets of the layout. */
    protected abstract void findViewById();

    /** Reads the intent extras and does the first load. */
    protected abstract void initOther();

    /** Wires the listeners. */
    protected abstract void setListener();

    /** true for the login screen, which needs no stored login. */
    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View tv = findViewById(R.id.tv_title);
        if (tv instanceof TextView) {
            ((TextView) tv).setText(title);
        }
    }

    /** Text of the right-hand title-bar button; its clicks go to onClick. */
    public void setRight(String text) {
        View right = getRightView();
        if (right instanceof TextView) {
            ((TextView) right).setText(text);
        }
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(this);
        }
    }

    public View getRightView() {
        return findViewById(R.id.tv_right_done);
    }

    public void showTransLoadingView(String msg) {
        if (isFinishing()) {
            return;
        }
        if (transLoadingDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(40, 40, 40, 40);
            layout.addView(new ProgressBar(this));
            transLoadingText = new TextView(this);
            transLoadingText.setTextColor(Color.WHITE);
            transLoadingText.setGravity(Gravity.CENTER);
            layout.addView(transLoadingText);
            transLoadingDialog = new Dialog(this);
            transLoadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            transLoadingDialog.setContentView(layout);
            transLoadingDialog.setCancelable(false);
            if (transLoadingDialog.getWindow() != null) {
                transLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        transLoadingText.setText(msg);
        if (!transLoadingDialog.isShowing()) {
            transLoadingDialog.show();
        }
    }

    public void hideTransLoadingView() {
        if (transLoadingDialog != null && transLoadingDialog.isShowing()) {
            transLoadingDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        View v = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** true when the touch lands outside the focused EditText. */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isShouldHideKeyboard(getCurrentFocus(), ev)) {
            hideKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 登录状态清掉了（退出、验证失败、登录失败）：需要登录的界面都关掉，只留登录页。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        if (!loginFlag) {
            finish();
        }
    }
}
