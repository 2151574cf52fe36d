package com.quaterel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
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

    /** Like waitFor, and lets the clock run on, so that lists lay out the rows a reply brought. */
    static void until(BooleanSupplier condition) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Lets delayed re-binds and the screens' text watchers settle (they wait 300 ms). */
    private static void settle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(ActivityController<T> c) {
        opened.add(c);
        return c.setup().get();
    }

    /** The screens a job opened are closed after it, so that none of them hears the next job's events. */
    @After
    public void closeScreens() throws InterruptedException {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the app
            }
        }
        opened.clear();
        // replies still on their way reach this job, not the next one's start
        repliesHandled();
    }

    /** Replies still on their way (up to 5 s) are handled on the main looper before this returns. */
    static void repliesHandled() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) HttpRequestUtil.getAsyncHttpClient().getThreadPool();
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        } while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end);
    }

    /** Starts the next activity the app asked for, which must be of this class. */
    static <T extends Activity> T startNext(Class<T> screen) {
        settle();
        Intent next;
        List<String> seen = new ArrayList<>();
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                T a = open(Robolectric.buildActivity(screen, next));
                settle();
                return a;
            }
            seen.add(String.valueOf(next.getComponent()));
        }
        throw new AssertionError("not started: " + screen.getSimpleName() + " (started " + seen + ")");
    }

    /**
     * Taps column j of a list row as a finger does: the touch goes to the list, whose listener finds
     * the cell by its place on the screen (cells to the right of the screen included).
     */
    static void tapColumn(ListView lv, View row, int j) {
        View cell = ((LinearLayout) row.findViewById(R.id.horizontalScrollView_containter)).getChildAt(j);
        int[] at = new int[2], l = new int[2];
        cell.getLocationOnScreen(at);
        lv.getLocationOnScreen(l);
        if (at[0] + cell.getWidth() > l[0] + lv.getWidth()) {
            // off to the right: drag the table header along first, the rows follow it
            View head = ((Activity) lv.getContext()).findViewById(R.id.horizontalScrollView);
            head.scrollBy(at[0] + cell.getWidth() - (l[0] + lv.getWidth()), 0);
            settle();
            drawFrame(lv);
            cell.getLocationOnScreen(at);
        }
        float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + (action == MotionEvent.ACTION_UP ? 60 : 0), action, x, y, 0);
            e.offsetLocation(-l[0], -l[1]);
            lv.dispatchTouchEvent(e);
        }
        settle();
    }

    /** Draws the screen once, as a frame does: scroll animations (the rows following the header) advance in draw. */
    static void drawFrame(View v) {
        View root = v.getRootView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** Collects what the app writes to a Bluetooth socket, as the printer would receive it. */
    static ByteArrayOutputStream drain(BluetoothSocket socket) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = shadowOf(socket).getOutputStreamSink();
        Thread t = new Thread(() -> {
            byte[] b = new byte[4096];
            int n;
            try {
                while ((n = in.read(b)) != -1) synchronized (out) {
                    out.write(b, 0, n);
                }
            } catch (IOException ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
        return out;
    }

    static String gbk(ByteArrayOutputStream out) {
        synchronized (out) {
            return new String(out.toByteArray(), Charset.forName("GBK"));
        }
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
