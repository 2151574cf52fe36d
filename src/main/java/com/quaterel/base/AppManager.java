/*
 * Keeps a process-wide stack of open activities that screens push and pop themselves.
 * currentActivity reads the top; finishActivity and finishAllActivity close screens. toLauncher
 * closes all screens and starts the launch screen in a fresh task, and AppExit closes all screens
 * and then ends the process.
 */
package com.quaterel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quaterel.AppContext;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 界面栈管理：记录打开的 Activity，用于回到启动页和退出应用。
 */
public class AppManager {
    /**
     * Static, so it is shared by every caller regardless of the instance.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 打开的 Activity 入栈。
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 已销毁的 Activity 出栈（不调用 finish）。
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后打开）的 Activity，栈空时返回 null。
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 出栈并关闭该 Activity。
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈里所有 Activity。
     */
    public void finishAllActivity() {
        // Iterates over a copy so that changes to the stack during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied at once; the removeActivity calls that later come from each onDestroy find
        // nothing to remove.
        activityStack.clear();
    }

    /**
     * 关闭其他界面，回到启动页（由启动页自己判断登录状态）。
     */
    public void toLauncher(Activity activity) {
        // Falls back from the given activity to the top of the stack and then to the application
        // context.
        Context context = activity != null ? activity : currentActivity();
        if (context == null) {
            context = AppContext.getContext();
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        // NEW_TASK lets a non-activity context start the screen, and together with CLEAR_TASK it
        // drops the task's existing activities first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finishAllActivity();
        context.startActivity(intent);
    }

    /**
     * 退出应用：关闭所有界面并结束进程。
     */
    public void AppExit(Context context) {
        finishAllActivity();
        // Ends the process at once, so code after AppExit does not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
