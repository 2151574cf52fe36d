/*
 * Base class for styling a one-tap login authorization page from PhonePhoneNumberAuthHelper's SDK:
 * the constructor stores the activity, its application context and the helper, and subclasses do
 * their styling in configAuthPage. Two helpers serve them: updateScreenSize turns the display size
 * into dp figures for the page's orientation, and initSwitchView builds a full-width, 50 dp tall
 * text row placed marginTop dp from the top. Sizes go from dp to px with the activity's display
 * density.
 */
package com.quaterel.wieght.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 一键登录授权页样式配置的基类：子类（FullPortConfig）在 configAuthPage 里设置授权页。
 */
public abstract class BaseUIConfig {
    protected Activity mActivity;
    protected Context mContext;
    protected PhoneNumberAuthHelper mAuthHelper;
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    public abstract void configAuthPage();

    /**
     * "其他方式登录"：放在授权页上，离顶部 marginTop dp。
     */
    protected View initSwitchView(int marginTop) {
        // Built on the activity rather than the stored application context, so the view is
        // inflated with the activity's theme.
        TextView switchTV = new TextView(mActivity);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(50));
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mLayoutParams.setMargins(0, dp2px(marginTop), 0, 0);
        switchTV.setText("其他方式登录");
        switchTV.setTextColor(Color.parseColor("#333333"));
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        switchTV.setGravity(Gravity.CENTER);
        switchTV.setLayoutParams(mLayoutParams);
        return switchTV;
    }

    /**
     * 按授权页的方向记下屏幕宽高（dp）。
     */
    protected void updateScreenSize(int screenOrientation) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // The casts truncate, so 1080 px at density 2.75 gives 392 dp, not 392.7.
        int widthDp = (int) (dm.widthPixels / dm.density);
        int heightDp = (int) (dm.heightPixels / dm.density);
        boolean landscape = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND && widthDp > heightDp);
        // Width and height are assigned by orientation rather than read directly, so a 392 x 850
        // dp display in landscape gives width 850 and height 392, even if the display has not yet
        // rotated.
        mScreenWidthDp = landscape ? Math.max(widthDp, heightDp) : Math.min(widthDp, heightDp);
        mScreenHeightDp = landscape ? Math.min(widthDp, heightDp) : Math.max(widthDp, heightDp);
    }

    private int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 50 dp at density 2.75 is 137.5, giving 138
        // px.
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
