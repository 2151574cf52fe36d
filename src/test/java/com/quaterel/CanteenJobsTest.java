package com.quaterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaterel.bean.main.MenuChildInfo;
import com.quaterel.bean.main.MenuInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.config.URL;
import com.quaterel.erp.dingcan.CanFeiTongJiActivity;
import com.quaterel.erp.other.ErpDCActivity;
import com.quaterel.erp.other.ErpDCRecordActivity;
import com.quaterel.erp.other.ErpDCRecordOneActivity;
import com.quaterel.erp.other.ErpDCSetting;
import com.quaterel.fragment.MainFragment1;
import com.quaterel.fragment.MainFragment11;
import com.quaterel.oa.WorkManagerActivity;
import com.quaterel.service.PlayService;
import com.quaterel.utils.TimeUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Canteen and attendance, driven from the main screen against the replacement ERP server. */
public class CanteenJobsTest extends ErpTestBase {
    static final String PHONE = "13900000001";
    static final String PHONE2 = "13900000002";

    /** The meal saves go through OkHttp clients made per call, straight to the ERP address: ScanRelay hands them to the server. */
    @BeforeClass
    public static void relay() throws Exception {
        ScanRelay.routeTo(server.port());
    }

    /** The worker's login as the SMS login leaves it, and the worker on the server. */
    @Before
    public void loginAsWorker() {
        storeLogin();
        UserMsgSp.setUserMsg("{\"id\":\"1\",\"mobile\":\"" + PHONE + "\",\"username\":\"" + PHONE + "\"}");
        UserMsgSp.setUserPhone(PHONE);
        if (employee(PHONE) == null) {
            server.insert("employees", row("Name", "张三", "EmployeeNo", "1001", "TelephoneNo", PHONE, "wagetype", "1", "yinhang", "", "remark", ""));
            server.insert("employees", row("Name", "李四", "EmployeeNo", "1002", "TelephoneNo", PHONE2, "wagetype", "1", "yinhang", "", "remark", ""));
        }
        for (Map<String, Object> m : server.rows("meals")) call("module=DelDcInfo&id=" + m.get("ID"));
    }

    /** 订餐 › 订餐, 订餐设置 sets the four meals' times and prices; a tap books today's breakfast, 保存 stores it. */
    @Test
    public void setMealTimesAndBookBreakfast() {
        ErpDCActivity dc = openFromMenu("订餐", "订餐", ErpDCActivity.class);
        dc.findViewById(R.id.btn_dc_set).performClick();
        Intent toSetting = shadowOf(app()).getNextStartedActivity();
        assertEquals(ErpDCSetting.class.getName(), toSetting.getComponent().getClassName());
        ErpDCSetting setting = Robolectric.buildActivity(ErpDCSetting.class, toSetting).setup().get();
        settingsShown(setting);
        String[] fees = {"10", "12", "15", "8"};
        for (int col = 0; col < 4; col++) {
            // 订餐过期 23:59, 领餐 23:58-23:59: booking for today stays open all day
            pickTime(setting, R.id.view_2, col, 23, 59);
            pickTime(setting, R.id.view_3, col, 23, 58);
            pickTime(setting, R.id.view_4, col, 23, 59);
            ((EditText) cell(setting, R.id.view_5, col)).setText(fees[col]);
        }
        setting.findViewById(R.id.btn_save).performClick();
        waitFor(setting::isFinishing);
        assertEquals("设置订餐时间成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> st = server.rows("mealsettings");
        assertEquals(4, st.size());
        assertEquals("23:59", st.get(0).get("DC_ExpDate"));
        assertEquals("12", String.valueOf(st.get(1).get("DC_CanFei")));

        // the setting screen's result reloads the month
        int before = server.requests().size();
        shadowOf(dc).receiveResult(toSetting, 999, null);
        waitFor(() -> server.requests().subList(before, server.requests().size()).contains("GetDCInfo"));
        ListView grid = dc.findViewById(R.id.lv_table);
        await(() -> {   // the reply may land well after the request is logged
            settle();
            return "可订".equals(text(grid, 0, R.id.tv_zao));
        });
        View breakfast = rowCell(grid, 0, R.id.tv_zao);
        breakfast.performClick();
        settle();
        assertEquals("已订\nA1", text(grid, 0, R.id.tv_zao));

        dc.findViewById(R.id.btn_save).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && mealsOf(PHONE).size() == 1);
        settle();
        Map<String, Object> meal = mealsOf(PHONE).get(0);
        assertEquals(today(), meal.get("Date").toString().replaceAll("-(\\d)$", "-0$1"));
        assertEquals("1", meal.get("DC_type"));
        assertEquals("A1", meal.get("DC_lei"));
        assertEquals("10", meal.get("DcWage"));
        assertEquals("共1餐:10.0元", ((TextView) dc.findViewById(R.id.tv_can_fei)).getText().toString());
        assertEquals("早餐(1)", ((TextView) dc.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("已订\nA1", text(grid, 0, R.id.tv_zao));
    }


    /** Every time and price of 订餐设置 is required; with one price left empty nothing is sent. */
    @Test
    public void settingsNeedEveryCell() {
        ErpDCActivity dc = open(ErpDCActivity.class);
        dc.findViewById(R.id.btn_dc_set).performClick();
        ErpDCSetting setting = startNext(ErpDCSetting.class);
        settingsShown(setting);
        for (int col = 0; col < 4; col++) {
            pickTime(setting, R.id.view_2, col, 20, 0);
            pickTime(setting, R.id.view_3, col, 11, 0);
            pickTime(setting, R.id.view_4, col, 13, 0);
            ((EditText) cell(setting, R.id.view_5, col)).setText(col == 3 ? "" : "9");
        }
        int before = server.requests().size();
        setting.findViewById(R.id.btn_save).performClick();
        settle();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.requests().subList(before, server.requests().size()).contains("SaveDCSetUp"));
        assertTrue(!setting.isFinishing());
    }

    /** 保存 with nothing booked sends nothing; a second tap on a saved booking cancels it on the server. */
    @Test
    public void nothingToSaveAndCancelBooking() throws InterruptedException {
        mealTimes("23:59", "23:58", "23:59");
        ErpDCActivity dc = open(ErpDCActivity.class);
        await(() -> server.requests().contains("GetDCInfo") && ((ListView) dc.findViewById(R.id.lv_table)).getChildCount() > 0);
        ListView grid = dc.findViewById(R.id.lv_table);
        dc.findViewById(R.id.btn_save).performClick();
        assertEquals("暂无数据保存", ShadowToast.getTextOfLatestToast());

        rowCell(grid, 0, R.id.tv_wu).performClick();
        int before = server.requests().size();
        dc.findViewById(R.id.btn_save).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && server.requests().lastIndexOf("GetDCInfo") > before);
        repliesHandled();   // the reload's reply gives the cell its booking's ID, which the cancel sends
        settle();
        assertEquals(1, mealsOf(PHONE).size());
        assertEquals("已订\nA2", text(grid, 0, R.id.tv_wu));
        assertEquals("12", mealsOf(PHONE).get(0).get("DcWage"));

        rowCell(grid, 0, R.id.tv_wu).performClick();
        await(() -> mealsOf(PHONE).isEmpty() && text(grid, 0, R.id.tv_wu).equals("可订"));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals("共0餐:0.0元", ((TextView) dc.findViewById(R.id.tv_can_fei)).getText().toString());
    }

    /** Today's booking inside its pickup time shows as 未领 and 保存 does not post it again. */
    @Test
    public void todaysBookingIsNotSavedAgain() {
        mealTimes("23:59", "23:58", "23:59");
        mealTime(1, "00:00", "00:00", "23:59");
        server.insert("meals", row("YG_Phone", PHONE, "Name", "张三", "Date", today(), "DC_type", "1", "DC_lei", "A1", "DcWage", "10", "LCDate", ""));
        ErpDCActivity dc = open(ErpDCActivity.class);
        ListView grid = dc.findViewById(R.id.lv_table);
        await(() -> server.requests().contains("GetDCInfo") && grid.getChildCount() > 0 && text(grid, 0, R.id.tv_zao).startsWith("未领"));
        dc.findViewById(R.id.btn_save).performClick();
        assertEquals("暂无数据保存", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        settle();
        assertEquals(1, mealsOf(PHONE).size());
    }

    /** 订餐 › 订餐详情 lists the day's bookings of all workers with the counts per meal; 未领取 filters the list. */
    @Test
    public void mealRecordsOfTheDay() {
        bookings();
        server.insert("meals", row("YG_Phone", PHONE, "Name", "张三", "Date", today(), "DC_type", "3", "DC_lei", "A3", "DcWage", "15",
                "LCDate", today() + " 18:00:00"));
        ErpDCRecordActivity rec = openFromMenu("订餐", "订餐详情", ErpDCRecordActivity.class);
        ListView lv = rec.findViewById(R.id.lv_table);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        assertEquals("早餐\n2(1)", buttonText(rec, R.id.btn_zao));
        assertEquals("午餐\n1(1)", buttonText(rec, R.id.btn_zw));
        assertEquals("晚餐\n1(0)", buttonText(rec, R.id.btn_wan));
        assertEquals("全部\n4(2)", buttonText(rec, R.id.btn_month));
        assertTrue(text(rec), text(rec).contains("1001/张三") && text(rec).contains("1002/李四"));

        rec.findViewById(R.id.btn_choose_date_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wei).performClick();
        settle();
        assertEquals(2, lv.getChildCount());
        assertEquals("未领取", buttonText(rec, R.id.btn_choose_date_all));
        assertTrue(!text(lv).contains("张三"));

        // 后一天 twice, 今天, 后一天: tomorrow
        rec.findViewById(R.id.btn_choose_date_x).performClick();
        rec.findViewById(R.id.btn_choose_date_x).performClick();
        rec.findViewById(R.id.btn_choose_date_d).performClick();
        rec.findViewById(R.id.btn_choose_date_x).performClick();
        settle();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1))),
                buttonText(rec, R.id.btn_choose_date));
    }

    /** 订餐 › 餐费统计 sums the month's meals and their prices per worker; a meal type narrows it. */
    @Test
    public void mealCostStatistics() {
        bookings();
        CanFeiTongJiActivity cf = openFromMenu("订餐", "餐费统计", CanFeiTongJiActivity.class);
        TextView total = cf.findViewById(R.id.tv_total);
        await(() -> total.getText().toString().contains("份数：3"));
        assertEquals("人数：2   份数：3   餐费：32.00", total.getText().toString());
        assertTrue(text(cf), text(cf).contains("李四(1002)") && text(cf).contains("份数：2   餐费：22.0"));

        ((RadioButton) cf.findViewById(R.id.rb_wan)).performClick();
        await(() -> total.getText().toString().startsWith("人数：0"));
        ((RadioButton) cf.findViewById(R.id.rb_zao)).performClick();
        await(() -> total.getText().toString().contains("份数：2"));
        assertEquals("人数：2   份数：2   餐费：20.00", total.getText().toString());
    }

    /** 刷新 caches the day's meals, the collector reads a worker's meal code, the A-meal prompt plays; 领餐 stores the pickup. */
    @Test
    public void scanMealCodeAtPickup() {
        // breakfast is served all day, the other meals at the end of the day
        mealTimes("23:58", "23:58", "23:59");
        mealTime(1, "00:00", "00:00", "23:59");
        Object id = server.insert("meals", row("YG_Phone", PHONE, "Name", "张三", "Date", today(), "DC_type", "1", "DC_lei", "A1",
                "DcWage", "10", "LCDate", "")).get("ID");
        // a second worker's breakfast, listed after the first one's, stays his
        Object other = server.insert("meals", row("YG_Phone", PHONE2, "Name", "李四", "Date", today(), "DC_type", "1", "DC_lei", "B1",
                "DcWage", "10", "LCDate", "")).get("ID");
        MainActivity main = startMain();
        tapMenu(main, "其他功能", "刷新");
        await(() -> UserMsgSp.getLingCanData().contains(PHONE));
        played();

        collectorReads(mealCode(PHONE, TimeUtil.getNetTime()));
        assertEquals(List.of("1"), played());
        assertTrue(UserMsgSp.getLingCanDataLc(), UserMsgSp.getLingCanDataLc().contains("\"ID\":\"" + id + "\""));

        tapMenu(main, "订餐", "领餐");
        ErpDCRecordOneActivity one = startNext(ErpDCRecordOneActivity.class);
        await(() -> !String.valueOf(meal(id).get("LCDate")).isEmpty());
        assertEquals("已领\n1", buttonText(one, R.id.btn_yiling));
        one.findViewById(R.id.btn_tijiao).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", UserMsgSp.getLingCanDataLc());

        // the same worker again: the meal is taken
        collectorReads(mealCode(PHONE, TimeUtil.getNetTime()));
        assertEquals(List.of("cf"), played());
        assertEquals("", String.valueOf(meal(other).get("LCDate")));
    }

    /** An old code, a worker without a booking and a code outside every pickup time each get their prompt. */
    @Test
    public void refusedMealCodes() {
        server.insert("meals", row("YG_Phone", PHONE, "Name", "张三", "Date", today(), "DC_type", "1", "DC_lei", "A1", "DcWage", "10", "LCDate", ""));
        mealTimes("00:00", "00:00", "23:59");
        MainActivity main = startMain();
        tapMenu(main, "其他功能", "刷新");
        await(() -> UserMsgSp.getLingCanData().contains(PHONE));
        played();

        String old = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 60 * 1000));
        collectorReads(mealCode(PHONE, old));
        assertEquals(List.of("fail"), played());
        collectorReads(mealCode(PHONE2, TimeUtil.getNetTime()));
        assertEquals(List.of("weilingcan"), played());

        String from = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 2 * 60 * 1000));
        mealTimes("00:00", from, from.compareTo("23:59") < 0 ? "23:59" : from);
        tapMenu(main, "其他功能", "刷新");
        await(() -> UserMsgSp.getLingCanTime().contains(from));
        collectorReads(mealCode(PHONE, TimeUtil.getNetTime()));
        assertEquals(List.of("chaoshi"), played());
    }

    /** The 常用 tab shown again after 全部, a day after it was made: 刷新 caches today's meals; so does a meal code the main screen reads. */
    @Test
    public void refreshAfterTabsAndMidnight() throws Exception {
        server.insert("meals", row("YG_Phone", PHONE, "Name", "张三", "Date", today(), "DC_type", "1", "DC_lei", "A1", "DcWage", "10", "LCDate", ""));
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(4, false);
        waitFor(() -> menuFragment(main) == null || menuFragment(main).getView() == null);
        pager.setCurrentItem(0, false);
        waitFor(() -> menuFragment(main) != null && menuFragment(main).getView() != null);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Field made = MainFragment11.class.getDeclaredField("calendar");
        made.setAccessible(true);
        made.set(menuFragment(main), yesterday);
        tapMenu(main, "其他功能", "刷新");
        await(() -> UserMsgSp.getLingCanData().contains(PHONE));

        // the main screen too was made a day earlier: a meal code read with nothing cached fetches today's meals and is served
        Field mainMade = MainActivity.class.getDeclaredField("c");
        mainMade.setAccessible(true);
        mainMade.set(main, yesterday);
        UserMsgSp.setLingCanData("");
        mealTime(1, "00:00", "00:00", "23:59");
        played();
        collectorReads(mealCode(PHONE, TimeUtil.getNetTime()));
        await(() -> !UserMsgSp.getLingCanData().isEmpty());
        assertEquals(List.of("1"), played());
    }

    /** 考勤 on the button panel: 上班 clocks in, the row's 下班 clocks out with the hours worked. */
    @Test
    public void clockInAndOut() {
        MainActivity main = startMain();
        await(() -> "1001".equals(UserMsgSp.getStringDataByKey("ERP_NO", "")));
        MainFragment1 panel = new MainFragment1();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.getView().findViewById(R.id.btn_kaoqing).performClick();
        WorkManagerActivity work = startNext(WorkManagerActivity.class);
        RecyclerView rv = work.findViewById(R.id.rv_workList);

        int before = server.rows("timers").size();
        work.findViewById(R.id.bt_shangban).performClick();
        await(() -> rv.getChildCount() == before + 2 && rv.getChildAt(before + 1).findViewById(R.id.bt_xiaban).getVisibility() == View.VISIBLE);
        Map<String, Object> t = server.rows("timers").get(before);
        assertEquals("1001", String.valueOf(t.get("employeeid01")));
        View row = rv.getChildAt(before + 1);
        assertEquals(t.get("shangbantime01"), ((TextView) row.findViewById(R.id.tv_shangbanshijian)).getText().toString());

        row.findViewById(R.id.bt_xiaban).performClick();
        await(() -> !String.valueOf(server.rows("timers").get(before).get("xiabantime02")).isEmpty()
                && rv.getChildAt(before + 1).findViewById(R.id.tv_xiabanshijian).getVisibility() == View.VISIBLE);
        assertEquals(server.rows("timers").get(before).get("xiabantime02"),
                ((TextView) rv.getChildAt(before + 1).findViewById(R.id.tv_xiabanshijian)).getText().toString());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** A call of the server's own module interface, for data a test does not make on the screen it tests. */
    static String call(String query) {
        try {
            java.net.URLConnection c = new java.net.URL("http://127.0.0.1:" + server.port() + "/WebAPI/App.ashx?" + query).openConnection(Proxy.NO_PROXY);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The four meals' settings as 订餐设置 saves them: order deadline, pickup from, pickup to; prices 10, 12, 15, 8. */
    static void mealTimes(String exp, String from, String to) {
        for (int t = 1; t <= 4; t++) mealTime(t, exp, from, to);
    }

    /** One meal's setting, as 订餐设置 saves it. */
    static void mealTime(int t, String exp, String from, String to) {
        StringBuilder json = new StringBuilder("[");
        String[] fees = {"10", "12", "15", "8"};
        json.append("{\"DC_type\":").append(t).append(",\"DC_ExpDate\":\"").append(exp)
                .append("\",\"DC_LCDate\":\"").append(from).append("\",\"DC_LCEndDate\":\"").append(to)
                .append("\",\"DC_CanFei\":\"").append(fees[t - 1]).append("\"}");
        try {
            call("module=SaveDCSetUp&params=" + URLEncoder.encode(json.append("]").toString(), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** Today: 张三 took his breakfast, 李四 booked breakfast and lunch. */
    static void bookings() {
        mealTimes("00:00", "00:00", "23:59");
        server.insert("meals", row("YG_Phone", PHONE, "Name", "张三", "Date", today(), "DC_type", "1", "DC_lei", "A1", "DcWage", "10",
                "LCDate", today() + " 07:30:00"));
        server.insert("meals", row("YG_Phone", PHONE2, "Name", "李四", "Date", today(), "DC_type", "1", "DC_lei", "A1", "DcWage", "10", "LCDate", ""));
        server.insert("meals", row("YG_Phone", PHONE2, "Name", "李四", "Date", today(), "DC_type", "2", "DC_lei", "A2", "DcWage", "12", "LCDate", ""));
    }

    static Map<String, Object> meal(Object id) {
        for (Map<String, Object> m : server.rows("meals")) if (String.valueOf(id).equals(String.valueOf(m.get("ID")))) return m;
        throw new AssertionError("no meal " + id);
    }

    /** A worker's meal code as the QR screen builds it: url & ERP host & phone & time & 99999Y. */
    static String mealCode(String phone, String time) {
        return URL.EMHOST + "&127.0.0.1&" + phone + "&" + time + "&99999Y";
    }

    /** What BluetoothClientService broadcasts when the collector reads a code. */
    static void collectorReads(String code) {
        Intent i = new Intent("ACTION_RECEIVE_DATA");
        i.putExtra("recData", code);
        app().sendBroadcast(i);
        settle();
        waitFor(() -> true);
    }

    /** The voice prompts asked of PlayService since the last call, in order. */
    static List<String> played() {
        List<String> types = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            if (i.getComponent() != null && PlayService.class.getName().equals(i.getComponent().getClassName())) types.add(i.getStringExtra("type"));
        }
        return types;
    }

    static String buttonText(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a screen as its menu entry does (a plain intent). */
    static <T extends Activity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen, new Intent(app(), screen)).setup().get();
        shown = a;
        settle();
        return a;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> employee(String phone) {
        for (Map<String, Object> e : server.rows("employees")) if (phone.equals(String.valueOf(e.get("TelephoneNo")))) return e;
        return null;
    }

    static List<Map<String, Object>> mealsOf(String phone) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : server.rows("meals")) if (phone.equals(String.valueOf(m.get("YG_Phone")))) out.add(m);
        return out;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The screen opened last, for failure messages. */
    static Activity shown;

    /** waitFor, telling on failure what the server got and what the screen said. */
    static void await(java.util.function.BooleanSupplier c) {
        try {
            waitFor(c);
        } catch (AssertionError e) {
            throw new AssertionError("requests " + server.requests() + " toast " + ShadowToast.getTextOfLatestToast()
                    + " meals " + server.rows("meals") + " screen " + (shown == null ? "" : text(shown)), e);
        }
    }

    /** Lets replies, delayed refreshes and list rows settle. */
    static void settle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A value cell (column 0-3 = meal 1-4) of one row of the 订餐设置 table. */
    static View cell(Activity a, int rowId, int col) {
        int[] ids = {R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};
        return a.findViewById(rowId).findViewById(ids[col]);
    }

    /** Waits until 订餐设置 shows what the server holds (its cells stay empty when it holds nothing). */
    static void settingsShown(Activity setting) {
        waitFor(() -> server.requests().contains("GetDCSetUpInfo")
                && (server.rows("mealsettings").isEmpty() || ((TextView) cell(setting, R.id.view_5, 0)).length() > 0));
    }

    /** Taps a time cell of 订餐设置 and picks the time in its time picker. */
    static void pickTime(Activity a, int rowId, int col, int hour, int minute) {
        cell(a, rowId, col).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(ListView lv, int position, int id) {
        return ((TextView) rowCell(lv, position, id)).getText().toString();
    }

    /** The view of a visible list row. */
    static View rowCell(ListView lv, int position, int id) {
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        if (row == null) throw new AssertionError("row " + position + " not on screen: count " + lv.getCount() + " children "
                + lv.getChildCount() + " height " + lv.getHeight() + " requests " + server.requests());
        return row.findViewById(id);
    }

    /** Starts the app at its main screen. */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> menuFragment(main) != null && menuFragment(main).getView() != null);
        return main;
    }

    /** Taps an entry of MainFragment11's menu. */
    static void tapMenu(MainActivity main, String section, String entry) {
        ListView list = menuFragment(main).getView().findViewById(R.id.listView);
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
        tapMenu(startMain(), section, entry);
        return startNext(screen);
    }

    /** Starts the next activity the app asked for, which must be of this class. */
    static <T extends Activity> T startNext(Class<T> screen) {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                T a = Robolectric.buildActivity(screen, next).setup().get();
                shown = a;
                settle();
                return a;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    static Fragment menuFragment(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment11) return f;
        return null;
    }
}
