/*
 * Keeps the application context in a static field for code that has no Context of its own. At
 * process start it also sets up the three preference stores, records the screen size in SystemSp
 * and configures the global image loader with defaults.
 */
package com.quaterel;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaterel.config.ScanSalaryOutLineMsgSp;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;

/**
 * 应用入口：启动时初始化各 SharedPreferences 存储、记下屏幕尺寸、初始化图片加载器。
 */
public class AppContext extends Application {
    /**
     * Null until onCreate runs; getContext returns whatever is set at that point.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically does not
        // tie it to any single screen.
        context = getApplicationContext();
        SystemSp.init(this);
        UserMsgSp.init(this);
        ScanSalaryOutLineMsgSp.init(this);
        // 对话框按 SystemSp 里的屏幕宽高定大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SystemSp.setWidth(dm.widthPixels);
        SystemSp.setHight(dm.heightPixels);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
