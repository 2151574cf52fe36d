/*
 * Static helpers for screen metrics, orientation, unit conversion, clipboard text, the current
 * time, string checks and parsing, and dropping an entry from a JSONArray. The only shared state
 * is resizedViews, which reSetTextSize and its recursive resize use to scale each TextView at most
 * once. dpToPixel and showKeyboard just forward to DensityUtil and SoftKeyboardUtils.
 */
package com.quaterel.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * 通用工具：屏幕尺寸、横竖屏、单位换算、字符串和 JSONArray 小处理。
 */
public class CommonUtils {

    /** 表格文字按 360dp 宽的手机屏设计，宽屏上按比例放大。 */
    private static final float DESIGN_WIDTH_DP = 360f;
    /**
     * Upper bound for the text scale, reached at a screen width of 540 dp (1.5 × 360).
     */
    private static final float MAX_TEXT_SCALE = 1.5f;
    /** 已经放大过的 TextView，避免同一个控件重复放大。 */
    private static final Map<TextView, Boolean> resizedViews = new WeakHashMap<>();

    public static float dpToPixel(float dp, Context context) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int sp2px(Context context, int sp) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to nearest: 14 sp at scaledDensity
        // 2.75 gives 38.5 + 0.5, so 39 px.
        return (int) (sp * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 平板（大屏或特大屏）返回 true。
     */
    public static boolean isTablet(Activity activity) {
        // The mask keeps only the size bits, and the size constants rise from SMALL to XLARGE, so
        // >= LARGE covers both large sizes.
        return (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 当前版本名，例如 "V09.11.07-28"。
     */
    public static String getAppInfo(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // If the package cannot be found the method returns the empty string, not a bare "V".
            return "V" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 剪贴板上的文字，没有时返回空串。
     */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // coerceToText turns URI or intent clips into text as well; only the first item is
                // read.
                CharSequence text = clip.getItemAt(0).coerceToText(context);
                if (text != null) {
                    return text;
                }
            }
        }
        return "";
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss。
     */
    public static String getTime() {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared; it uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 空串、null 或文字 "null" 都算空。
     */
    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * 整数或小数（可带负号）返回 true，例如 "12"、"3.5"。
     */
    public static boolean isNumeric(String str) {
        // The whole string must match, so "1e5", "+3", ".5" and "1." are rejected, unlike in
        // isDouble.
        return str != null && str.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    /**
     * 能按 Double 解析时返回 true，例如 "3.5"、".5"、"1."；"."、"-" 返回 false。
     */
    public static boolean isDouble(String str) {
        try {
            // Java's grammar also accepts "NaN", "Infinity", exponents and surrounding whitespace;
            // a null str throws NullPointerException, which is not caught here.
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 转不成整数时返回 0。
     */
    public static int parseInt(String str) {
        try {
            // Catching Exception also covers a null str; "12.5" and values outside the int range
            // likewise give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按 split 原样（不当正则）切分 str。
     */
    public static String[] getSplit(String split, String str) {
        // Pattern.quote makes "." or "|" split literally: getSplit(".", "a.b") gives ["a", "b"];
        // trailing empty strings are dropped by String.split.
        return str.split(Pattern.quote(split));
    }

    /**
     * 返回去掉第 index 个元素后的新 JSONArray。
     */
    public static JSONArray remove(int index, JSONArray jsonArray) {
        JSONArray newArray = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            if (i != index) {
                // Copies every element except index; a negative or out-of-range index gives a full
                // copy.
                newArray.put(jsonArray.opt(i));
            }
        }
        return newArray;
    }

    public static void showKeyboard(EditText editText) {
        SoftKeyboardUtils.showSoftKeyboard(editText.getContext(), editText);
    }

    /**
     * 按屏幕宽度放大 view 及其子控件里所有 TextView 的文字；
     * 手机屏（宽不超过 360dp）不变，最多放大到 1.5 倍。
     */
    public static void reSetTextSize(View view) {
        if (view == null) {
            return;
        }
        // Example: 1200 px at density 2.0 is 600 dp, so scale = min(600/360, 1.5) = 1.5; at 360 dp
        // or narrower scale <= 1 and nothing changes.
        float widthDp = view.getResources().getDisplayMetrics().widthPixels / view.getResources().getDisplayMetrics().density;
        float scale = Math.min(widthDp / DESIGN_WIDTH_DP, MAX_TEXT_SCALE);
        if (scale <= 1f) {
            return;
        }
        resize(view, scale);
    }

    private static void resize(View view, float scale) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The weak map stops a view passed again from being scaled twice, and does not keep
            // discarded views alive.
            if (!resizedViews.containsKey(textView)) {
                resizedViews.put(textView, Boolean.TRUE);
                // getTextSize is in pixels, so the size is set in COMPLEX_UNIT_PX to avoid a
                // second density conversion.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                resize(group.getChildAt(i), scale);
            }
        }
    }
}
