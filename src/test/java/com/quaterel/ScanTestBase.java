package com.quaterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.hmsscankit.RemoteView;
import com.quaterel.bean.main.MenuChildInfo;
import com.quaterel.bean.main.MenuInfo;
import com.quaterel.bean.other.BlueDataBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.erp.other.ErpDeviceControlActivity;
import com.quaterel.erp.other.ErpErrorHintActivity;
import com.quaterel.erp.other.ErpFanGongActivity;
import com.quaterel.erp.other.ErpFanGongRecordActivity;
import com.quaterel.erp.other.ErpScanChoiceActivity;
import com.quaterel.erp.other.ErpXiangActivity;
import com.quaterel.fragment.MainFragment11;
import com.quaterel.fragment.MainFragment22;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.service.PlayService;
import com.quaterel.ssp.BluetoothClientService;
import com.quaterel.wieght.DeviceConnFactoryManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Shared set-up of the scan job tests (not a test): the worker's login, the relay for the app's
 * per-call HTTP clients (ScanRelay), starting screens from the main screen's menu as the system
 * would, and reading what screens, the server and the Bluetooth devices got.
 */
public abstract class ScanTestBase extends ErpTestBase {
    static final String PHONE = "13900000001";
    static final String GONGHAO = "1001";

    @BeforeClass
    public static void relay() throws Exception {
        ScanRelay.routeTo(server.port());
    }

    @AfterClass
    public static void closeRelay() throws Exception {
        ScanRelay.stop();
    }

    /** The worker's login as the SMS login leaves it, and the worker on the server. */
    @Before
    public void loginAsWorker() {
        storeLogin();
        UserMsgSp.setUserPhone(PHONE);
        UserMsgSp.setUserMsg("{\"id\":\"1\",\"mobile\":\"" + PHONE + "\",\"username\":\"" + PHONE + "\"}");
        if (server.rows("employees").isEmpty()) {
            server.insert("employees", row("Name", "张三", "EmployeeNo", GONGHAO, "TelephoneNo", PHONE, "wagetype", "1"));
            server.insert("employees", row("Name", "李四", "EmployeeNo", "1002", "TelephoneNo", "13900000002", "wagetype", "1"));
        }
        ScanRelay.setDown(false);
        // the app's sounds (res/raw) are short tones; Robolectric's player is told their length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A cutting order as AddCuttingPacking stores it, two bundles of 10, steps 1 锁边 and 2 平车; the bundle IDs. */
    static List<String> newOrder() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Object style = server.insert("styles", row("CategoryName", "T恤" + server.rows("styles").size(), "picadress", "", "remark", "")).get("ID");
        Object color = server.insert("colors", row("Name", "红", "pack", "0")).get("ID");
        Object size = server.insert("sizes", row("Name", "M")).get("ID");
        Object oid = server.insert("orders", row("OrderNo", "D" + now.replaceAll("\\D", ""), "StyleCategoryID", style,
                "CuttingTime", now, "leixing", "0", "Quantity", 20L, "ZaShu", 2)).get("ID");
        server.insert("procedures", row("StyleID", oid, "ProcedureNo", "1", "Name", "锁边", "Wages1", "0.5"));
        server.insert("procedures", row("StyleID", oid, "ProcedureNo", "2", "Name", "平车", "Wages1", "1"));
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            ids.add(String.valueOf(server.insert("bundles", row("CuttingID", oid, "PackingNo", String.valueOf(i), "SizeID", size,
                    "ColorID", color, "Quantity", "10", "remark", "", "remark2", "", "pihao", "", "IsStore", "0")).get("ID")));
        }
        return ids;
    }

    static List<Map<String, Object>> workOn(String bundle) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : server.rows("work")) if (bundle.equals(String.valueOf(w.get("PackingID")))) out.add(w);
        return out;
    }

    /** The worker's piece count the scan screen shows (件数), -1 before it is shown. */
    static int pieces(Activity scan) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("件数：(\\d+)").matcher(text(scan));
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    static BluetoothDevice pairedDevice(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice d = adapter.getRemoteDevice(address);
        shadowOf(d).setName(name);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(d);
        shadowOf(adapter).setBondedDevices(bonded);
        return d;
    }

    /** The socket a printer slot of DeviceConnFactoryManager opened. */
    static BluetoothSocket printerSocket(int slot) throws Exception {
        Field f = DeviceConnFactoryManager.BluetoothPort.class.getDeclaredField("socket");
        f.setAccessible(true);
        return (BluetoothSocket) f.get(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[slot].mPort);
    }

    static String macOf(DeviceConnFactoryManager m) {
        try {
            Field f = DeviceConnFactoryManager.class.getDeclaredField("macAddress");
            f.setAccessible(true);
            return (String) f.get(m);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int count(String s, String part) {
        int n = 0;
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) n++;
        return n;
    }

    /** The laid-out row of the rework grid whose step is this one. */
    static View cellOf(ListView cells, String step) {
        for (int i = 0; i < cells.getChildCount(); i++) {
            View row = cells.getChildAt(i);
            if (row.findViewById(R.id.v3) != null && ((TextView) row.findViewById(R.id.v1)).getText().toString().endsWith("," + step)) return row;
        }
        return null;
    }

    /** Lets one frame pass, so lists lay out their rows. */
    static void frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> true);
    }

    /** Taps a field and types into it, as a user does. */
    static void type(View field, String text) {
        tap(field);
        ((EditText) field).setText(text);
        waitFor(() -> true);
    }

    static long requests(String module) {
        return server.requests().stream().filter(module::equals).count();
    }

    /** The tickets a scan history list shows (BlueDataBean rows). */
    static List<String> tickets(ListView history) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) l.add(((BlueDataBean) history.getAdapter().getItem(i)).getOrderNo());
        return l;
    }

    /** The text of every row a list's adapter gives. */
    static String listText(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(text(list.getAdapter().getView(i, null, list))).append('\n');
        return sb.toString();
    }

    static String procedureName(Map<String, Object> work) {
        for (Map<String, Object> p : server.rows("procedures")) if (String.valueOf(p.get("ID")).equals(String.valueOf(work.get("ProcedureID")))) return String.valueOf(p.get("Name"));
        return null;
    }

    /** The link the collector service opened (its socket is where the collector's bytes arrive). */
    static BluetoothSocket socketOf(BluetoothClientService service) throws Exception {
        Field f = BluetoothClientService.class.getDeclaredField("mSocket");
        f.setAccessible(true);
        return (BluetoothSocket) f.get(service);
    }

    static int digitSum(String s) {
        int n = 0;
        for (char c : s.toCharArray()) n += c - '0';
        return n;
    }

    static void grantCamera() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static String result(Activity scan) {
        return ((TextView) scan.findViewById(R.id.tv_result)).getText().toString();
    }

    /** The voice prompts asked of PlayService so far, in order. */
    static List<String> played() {
        List<String> types = new ArrayList<>();
        Intent i;
        while ((i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent() != null && PlayService.class.getName().equals(i.getComponent().getClassName())) {
                types.add(i.getStringExtra("type"));
            }
        }
        return types;
    }

    static MainActivity main;
    /** The screens a test started, closed after it so that none of them still takes EventBus events. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and torn down by the test
            }
        }
        started.clear();
        // set from the worker's record by MainActivity; static, so not left to the next tests
        HttpRequestUtil.EmployeeNo = "";
        // the printer links the app keeps in static slots are closed, as when the app ends
        DeviceConnFactoryManager[] slots = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) continue;
            slots[i].cancel();
            if (slots[i].mPort != null) slots[i].mPort.closePort();
            slots[i] = null;
        }
    }

    /** Starts the app at its main screen and taps an entry of MainFragment11's menu. */
    static void tapMenu(String section, String entry) {
        tapMenu(MainFragment11.class, section, entry);
    }

    static void tapMenu(Class<? extends Fragment> tab, String section, String entry) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        main = c.get();
        waitFor(() -> fragment(main, tab) != null && fragment(main, tab).getView() != null);
        ListView list = fragment(main, tab).getView().findViewById(R.id.listView);
        ListAdapter sections = list.getAdapter();
        for (int i = 0; i < sections.getCount(); i++) {
            if (!section.equals(((MenuInfo) sections.getItem(i)).getName())) continue;
            GridView grid = sections.getView(i, null, list).findViewById(R.id.gridView);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                if (entry.equals(((MenuChildInfo) grid.getAdapter().getItem(j)).getName())) {
                    grid.performItemClick(null, j, j);
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + section + " › " + entry);
    }

    /** Taps the entry and starts the screen it opened, as the system would. */
    static <T extends Activity> T openFromMenu(String section, String entry, Class<T> screen) {
        tapMenu(section, entry);
        return startNext(screen);
    }

    /** Starts the next activity the app asked for, which must be of this class. */
    static <T extends Activity> T startNext(Class<T> screen) {
        Intent next;
        while ((next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
                started.add(c);
                T a = c.get();
                waitFor(() -> true);
                return a;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    static Fragment fragment(FragmentActivity a) {
        return fragment(a, MainFragment11.class);
    }

    static Fragment fragment(FragmentActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) return f;
        return null;
    }
}
