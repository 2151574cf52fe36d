package com.quaterel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/**
 * Shared set-up of the job tests: the replacement ERP server (stubs/erp-server) runs in-process on a
 * free port; the app is pointed at it through its own server setting (the ticked AddErpIp row,
 * 127.0.0.1) and, for the addresses fixed in the code, through the HTTP proxy of its clients, so
 * that no request leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ErpTestBase {
    protected static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start(0, Paths.get("stubs/erp-server/seed.json"));
        pointAt(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void pointAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "none.invalid");
        HttpRequestUtil.getAsyncHttpClient().setProxy("127.0.0.1", port);
        HttpRequestUtil.getSyncHttpClient().setProxy("127.0.0.1", port);
    }

    /**
     * Each test is a fresh start of the app: screens that earlier tests left open no longer answer
     * its events (the app's EventBus is a static the sandbox keeps). Then the factory server
     * address the user sets in AddErpIp: row 4, ticked.
     */
    @Before
    public void setErpIp() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        JSONArray rows = new JSONArray("[{},{},{},{}]");
        rows.put(3, new JSONObject().put("input_ip4", "127.0.0.1").put("input_remark4", "").put("checkbox4", true));
        UserMsgSp.setErpIp(rows);
    }

    /** A stored login, as LoginActivity leaves it after the IP login. */
    protected static void storeLogin() {
        UserMsgSp.setLoginInfo("123456");
        UserMsgSp.setUserAccount("13900000001");
        UserMsgSp.setUserPhone("13900000001");
        UserMsgSp.setUserName("测试员");
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** All visible text of a view tree, for checking what a screen shows. */
    protected static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    protected static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
