package com.quaterel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpAnGongYingShangActivity;
import com.quaterel.erp.other.ErpAnGongYingShangRuActivity;
import com.quaterel.erp.other.ErpAnKeHuActivity;
import com.quaterel.erp.other.ErpAnKeHuLiRunActivity;
import com.quaterel.erp.other.ErpChiMaAnKeHuActivity;
import com.quaterel.erp.other.ErpChiMaAnKeHuRuKuActivity;
import com.quaterel.erp.other.ErpChiMaChuHuoWuLiaoActivity;
import com.quaterel.erp.other.ErpChiMaRuHuoWuLiaoActivity;
import com.quaterel.erp.other.ErpChuHuoWuLiaoActivity;
import com.quaterel.erp.other.ErpChuHuoWuLiaoLiRunActivity;
import com.quaterel.erp.other.ErpDaiShouKuanActivity;
import com.quaterel.erp.other.ErpMyYingShouKuanActivity;
import com.quaterel.erp.other.ErpRuHuoWuLiaoActivity;
import com.quaterel.erp.other.ErpShouKuanZongActivity;
import com.quaterel.fragment.MainFragment1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/**
 * Receivables and the outbound, profit and inbound statistics as the main screen's 全部 tab
 * (MainFragment1, its buttons handled by MainActivity.onClick) opens them, on a phone-sized screen.
 */
@Config(qualifiers = "w411dp-h891dp")
public class SalesAccountsPanelJobsTest extends ErpTestBase {

    static final String EMPTY = "信息提示：没有匹配条件的数据";

    /** Each job starts from the seed data: a fresh replacement server, which the app's clients are pointed at. */
    @Before
    public void freshServerAndLogin() throws Exception {
        server.stop();
        server = ErpServer.start(0, Paths.get("stubs/erp-server/seed.json"));
        pointAt(server.port());
        JSONArray rows = new JSONArray("[{},{},{},{}]");
        rows.put(3, new JSONObject().put("input_ip4", "127.0.0.1:" + server.port()).put("input_remark4", "").put("checkbox4", true));
        UserMsgSp.setErpIp(rows);
        storeLogin();
        ShadowToast.reset();
    }

    /**
     * From 全部: 我的应收款 shows the balance (notes less payments) of each customer whose last payment falls in its
     * dates (today at first) and filters by what is typed;
     * 待确认收款 lists only the payments not yet confirmed; 收款总 counts and sums the confirmed payments of the
     * chosen days per customer.
     */
    @Test
    public void panelReceivablesBalancesPendingAndReceived() {
        String a = customer("免签王五", "13800000015", "0"), b = customer("丽人制衣", "13800000012", "0");
        note(a, "免签王五", "13800000015", "松紧带", 4, 2.5, "0", now());
        note(b, "丽人制衣", "13800000012", "拉链", 5, 4, "0", now());
        payment(a, "免签王五", "13800000015", 4, "微信转账", true, now());
        payment(a, "免签王五", "13800000015", 2, "微信转账", true, now());
        payment(a, "免签王五", "13800000015", 3, "现金", false, now());
        payment(b, "丽人制衣", "13800000012", 5, "上月转账", true, daysAgo(40));

        ErpMyYingShouKuanActivity owed = openPanel(R.id.btn_my_shou_kuan, ErpMyYingShouKuanActivity.class);
        waitFor(() -> count(owed) > 0);
        assertEquals(1, count(owed));   // today's dates: 丽人制衣's account was booked last month
        startDaysBack(owed, 60);
        owed.findViewById(R.id.btn_search).performClick();
        waitFor(() -> count(owed) == 2);
        View rowA = row(owed, "免签王五");
        assertEquals("K0015", cell(rowA, R.id.tv_kuanming));
        assertEquals("13800000015", cell(rowA, R.id.tv_gongxuming));
        assertEquals("1", cell(rowA, R.id.tv_jiner));     // 10 owed, 4 + 2 + 3 paid
        assertEquals("1.0", cell(rowA, R.id.tv_zashu));
        // 丽人制衣 paid 5 last month and bought 20 since: 总欠款总额 15, 上次回款后欠款 -5, 回款后进货次数 1
        View rowB = row(owed, "丽人制衣");
        assertEquals("15.0", cell(rowB, R.id.tv_zashu));
        assertEquals("-5", cell(rowB, R.id.tv_jiner));
        assertEquals("1", cell(rowB, R.id.tv_jiner2));
        EditText filter = owed.findViewById(R.id.edt_gonghao);
        filter.setText("丽人");
        assertEquals(1, count(owed));
        assertEquals("丽人制衣", cell(rowAt(owed, 0), R.id.tv_danming));
        filter.setText("");
        assertEquals(2, count(owed));

        ErpDaiShouKuanActivity pending = openPanel(R.id.btn_dai_shou_huo, ErpDaiShouKuanActivity.class);
        waitFor(() -> count(pending) > 0);
        assertEquals(1, count(pending));
        View open = rowAt(pending, 0);
        assertEquals("免签王五", cell(open, R.id.tv1));
        assertEquals("13800000015", cell(open, R.id.tv2));
        assertEquals("3", cell(open, R.id.tv3));
        assertEquals("现金", cell(open, R.id.tv6));

        ErpShouKuanZongActivity received = openPanel(R.id.btn_shou_kuan_zong, ErpShouKuanZongActivity.class);
        waitFor(() -> count(received) > 0);
        assertEquals(1, count(received));   // 丽人制衣's payment is of last month
        View sum = rowAt(received, 0);
        assertEquals("免签王五", cell(sum, R.id.tv1));
        assertEquals("2", cell(sum, R.id.tv3));
        assertEquals("6", cell(sum, R.id.tv5));
        assertEquals("总条数:2", cell(received, R.id.tvZ1));
        assertEquals("总金额:6", cell(received, R.id.tvZ3));
        // a confirmed payment of 2.5 more: the total keeps its decimals
        payment(a, "免签王五", "13800000015", 2.5, "微信转账", true, now());
        ErpShouKuanZongActivity again = openPanel(R.id.btn_shou_kuan_zong, ErpShouKuanZongActivity.class);
        waitFor(() -> count(again) > 0);
        assertEquals("8.5", cell(rowAt(again, 0), R.id.tv5));
        assertEquals("总金额:8.5", cell(again, R.id.tvZ3));
    }

    /**
     * From 全部: 出库物料统计 sums today's outbound lines per material (the search box narrows them by name),
     * 按客户 per customer and material, 按尺码 and 按客户尺码 per size; inbound lines and older notes stay out.
     */
    @Test
    public void panelOutboundStatistics() {
        outboundNotes();

        ErpChuHuoWuLiaoActivity byMaterial = openPanel(R.id.btn_chu_huo_wu_liao, ErpChuHuoWuLiaoActivity.class);
        waitFor(() -> count(byMaterial) == 2);
        assertEquals("总条数:3", cell(byMaterial, R.id.tvZ1));
        assertEquals("总数量:9.0", cell(byMaterial, R.id.tvZ2));
        assertEquals("总金额:27.0", cell(byMaterial, R.id.tvZ3));
        View m = row(byMaterial, "松紧带");
        assertEquals(List.of("条", "2", "6", "15"), cells(m, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5));
        ((EditText) byMaterial.findViewById(R.id.et_search)).setText("拉链");
        assertEquals(1, count(byMaterial));
        assertEquals(List.of("拉链", "1", "3", "12"), cells(rowAt(byMaterial, 0), R.id.tv1, R.id.tv3, R.id.tv4, R.id.tv5));

        ErpAnKeHuActivity byCustomer = openPanel(R.id.btn_an_ke_fu, ErpAnKeHuActivity.class);
        waitFor(() -> count(byCustomer) == 3);
        assertEquals("总金额:27.0", cell(byCustomer, R.id.tvZ3));
        View c = row(byCustomer, "锦绣布行");
        assertEquals(List.of("松紧带", "13800000013", "1", "4", "10"), cells(c, R.id.tv1, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7));

        ErpChiMaChuHuoWuLiaoActivity bySize = openPanel(R.id.btn_chi_ma_chu_huo_wu_liao, ErpChiMaChuHuoWuLiaoActivity.class);
        waitFor(() -> count(bySize) == 3);
        assertEquals("总数量:9.0", cell(bySize, R.id.tvZ2));
        assertEquals(List.of("拉链", "M", "1", "3"), cells(row(bySize, "拉链"), R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4));

        ErpChiMaAnKeHuActivity byCustomerSize = openPanel(R.id.btn_chi_ma_ke_hu, ErpChiMaAnKeHuActivity.class);
        waitFor(() -> count(byCustomerSize) == 3);
        assertEquals("总条数:3", cell(byCustomerSize, R.id.tvZ1));
        View s = row(byCustomerSize, "锦绣布行");
        assertEquals(List.of("松紧带", "M", "锦绣布行", "4"), cells(s, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv6));
    }

    /** From 全部: 出库物料利润统计 and 按客户… show sales less the materials' cost price (1 a piece). */
    @Test
    public void panelProfitStatistics() {
        outboundNotes();

        ErpChuHuoWuLiaoLiRunActivity byMaterial = openPanel(R.id.btn_chu_huo_wu_liao_li_run, ErpChuHuoWuLiaoLiRunActivity.class);
        waitFor(() -> count(byMaterial) == 2);
        assertEquals("总金额:27.0", cell(byMaterial, R.id.tvZ3));
        assertEquals("总利润:18.0", cell(byMaterial, R.id.tvZ4));   // 27 sold, 9 × 1 cost
        assertEquals(List.of("6", "15", "9"), cells(row(byMaterial, "松紧带"), R.id.tv4, R.id.tv5, R.id.tv6));

        ErpAnKeHuLiRunActivity byCustomer = openPanel(R.id.btn_an_ke_fu_li_run, ErpAnKeHuLiRunActivity.class);
        waitFor(() -> count(byCustomer) == 3);
        assertEquals("总利润:18.0", cell(byCustomer, R.id.tvZ4));
        View r = row(byCustomer, "锦绣布行");
        assertEquals(List.of("松紧带", "10", "6"), cells(r, R.id.tv1, R.id.tv7, R.id.tv8));
    }

    /**
     * From 全部: 入库统计 sums today's receipts per material, 按尺码 per size, 按供应商 per supplier and
     * material, 供应商尺码 and 按客户尺码入库 per supplier and size; outbound lines stay out.
     */
    @Test
    public void panelInboundStatistics() {
        String s1 = customer("宏达辅料", "13800000016", "1"), s2 = customer("永盛拉链", "13800000017", "1");
        material("纽扣", "粒", "0.2");
        material("拉链", "条", "4");
        note(s1, "宏达辅料", "13800000016", "纽扣", 100, 0.1, "1", now());
        note(s1, "宏达辅料", "13800000016", "纽扣", 50, 0.1, "1", now());
        note(s2, "永盛拉链", "13800000017", "拉链", 20, 1, "1", now());
        note(customer("锦绣布行", "13800000013", "0"), "锦绣布行", "13800000013", "纽扣", 7, 1, "0", now());

        ErpRuHuoWuLiaoActivity byMaterial = openPanel(R.id.btn_ru_ku_tong_ji, ErpRuHuoWuLiaoActivity.class);
        waitFor(() -> count(byMaterial) == 2);
        assertEquals("总条数:3", cell(byMaterial, R.id.tvZ1));
        assertEquals("总数量:170.0", cell(byMaterial, R.id.tvZ2));
        assertEquals("总金额:35.0", cell(byMaterial, R.id.tvZ3));
        assertEquals(List.of("2", "150", "15"), cells(row(byMaterial, "纽扣"), R.id.tv3, R.id.tv4, R.id.tv5));

        ErpChiMaRuHuoWuLiaoActivity bySize = openPanel(R.id.btn_chi_ma_ru_ku, ErpChiMaRuHuoWuLiaoActivity.class);
        waitFor(() -> count(bySize) == 2);
        assertEquals(List.of("M", "2", "150"), cells(row(bySize, "纽扣"), R.id.tv2, R.id.tv3, R.id.tv4));

        ErpAnGongYingShangActivity bySupplier = openPanel(R.id.btn_an_gong_ying_shang, ErpAnGongYingShangActivity.class);
        waitFor(() -> count(bySupplier) == 2);
        assertEquals("总金额:35.0", cell(bySupplier, R.id.tvZ3));
        assertEquals(List.of("拉链", "永盛拉链", "1", "20", "20"), cells(row(bySupplier, "永盛拉链"), R.id.tv1, R.id.tv3, R.id.tv5, R.id.tv6, R.id.tv7));

        ErpAnGongYingShangRuActivity bySupplierSize = openPanel(R.id.btn_gong_ying_chi_ma_ru_ku, ErpAnGongYingShangRuActivity.class);
        waitFor(() -> count(bySupplierSize) == 2);
        assertEquals("总数量:170.0", cell(bySupplierSize, R.id.tvZ2));
        assertEquals(List.of("纽扣", "13800000016", "2", "150"), cells(row(bySupplierSize, "宏达辅料"), R.id.tv1, R.id.tv4, R.id.tv5, R.id.tv6));

        ErpChiMaAnKeHuRuKuActivity byCustomerSize = openPanel(R.id.btn_chi_ma_ke_hu_ru_ku, ErpChiMaAnKeHuRuKuActivity.class);
        waitFor(() -> count(byCustomerSize) == 2);
        assertEquals(List.of("拉链", "M", "永盛拉链", "1", "20"), cells(row(byCustomerSize, "永盛拉链"), R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv5, R.id.tv6));
    }

    // ---- rules and error paths -------------------------------------------------------------------

    /** With nothing stored, every panel screen says so (the server's "没有匹配条件的数据") and shows no row. */
    @Test
    public void panelScreens_emptyListsSaySo() {
        Object[][] screens = {
                {R.id.btn_my_shou_kuan, ErpMyYingShouKuanActivity.class}, {R.id.btn_dai_shou_huo, ErpDaiShouKuanActivity.class},
                {R.id.btn_shou_kuan_zong, ErpShouKuanZongActivity.class}, {R.id.btn_chu_huo_wu_liao, ErpChuHuoWuLiaoActivity.class},
                {R.id.btn_an_ke_fu, ErpAnKeHuActivity.class}, {R.id.btn_chi_ma_chu_huo_wu_liao, ErpChiMaChuHuoWuLiaoActivity.class},
                {R.id.btn_chi_ma_ke_hu, ErpChiMaAnKeHuActivity.class}, {R.id.btn_chu_huo_wu_liao_li_run, ErpChuHuoWuLiaoLiRunActivity.class},
                {R.id.btn_an_ke_fu_li_run, ErpAnKeHuLiRunActivity.class}, {R.id.btn_ru_ku_tong_ji, ErpRuHuoWuLiaoActivity.class},
                {R.id.btn_chi_ma_ru_ku, ErpChiMaRuHuoWuLiaoActivity.class}, {R.id.btn_an_gong_ying_shang, ErpAnGongYingShangActivity.class},
                {R.id.btn_gong_ying_chi_ma_ru_ku, ErpAnGongYingShangRuActivity.class}, {R.id.btn_chi_ma_ke_hu_ru_ku, ErpChiMaAnKeHuRuKuActivity.class}};
        for (Object[] s : screens) {
            ShadowToast.reset();
            @SuppressWarnings("unchecked")
            Activity a = openPanel((Integer) s[0], (Class<Activity>) s[1]);
            waitFor(() -> ShadowToast.showedToast(EMPTY));
            assertEquals(((Class<?>) s[1]).getSimpleName(), 0, count(a));
        }
    }

    /**
     * 待确认收款 searches the payments of the dates on its two buttons (today at first) by customer name on the
     * server (no match: an empty list); when the server can't be reached, 查询 on a statistics screen or 搜索 on
     * 我的应收款 says 请求服务器出错 and leaves the table empty.
     */
    @Test
    public void panelScreens_searchAndFailedReply() throws Exception {
        String a = customer("免签王五", "13800000015", "0");
        note(a, "免签王五", "13800000015", "松紧带", 4, 2.5, "0", now());
        payment(a, "免签王五", "13800000015", 7, "上月现金", false, daysAgo(40));
        payment(a, "免签王五", "13800000015", 3, "现金", false, now());

        ErpDaiShouKuanActivity pending = openPanel(R.id.btn_dai_shou_huo, ErpDaiShouKuanActivity.class);
        waitFor(() -> count(pending) > 0);
        assertEquals(1, count(pending));   // last month's payment is before today
        ((EditText) pending.findViewById(R.id.et_search)).setText("丽人");
        pending.findViewById(R.id.btn_select).performClick();
        waitFor(() -> ShadowToast.showedToast(EMPTY));
        assertEquals(0, count(pending));
        ((EditText) pending.findViewById(R.id.et_search)).setText("王五");
        pending.findViewById(R.id.btn_select).performClick();
        waitFor(() -> count(pending) == 1);
        // a start date 60 days back brings last month's payment in
        startDaysBack(pending, 60);
        pending.findViewById(R.id.btn_select).performClick();
        waitFor(() -> count(pending) == 2);

        ErpChuHuoWuLiaoActivity stats = openPanel(R.id.btn_chu_huo_wu_liao, ErpChuHuoWuLiaoActivity.class);
        waitFor(() -> count(stats) == 1);
        ErpMyYingShouKuanActivity owed = openPanel(R.id.btn_my_shou_kuan, ErpMyYingShouKuanActivity.class);
        waitFor(() -> count(owed) == 1);

        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int dead = closed.getLocalPort();
        closed.close();
        pointAt(dead);   // the network is down: nothing answers
        try {
            ShadowToast.reset();
            stats.findViewById(R.id.btn_select).performClick();
            waitFor(() -> ShadowToast.showedToast("请求服务器出错4"));
            assertEquals(0, count(stats));
            ShadowToast.reset();
            owed.findViewById(R.id.btn_search).performClick();
            waitFor(() -> ShadowToast.showedToast("请求服务器出错4"));
            assertEquals(0, count(owed));
        } finally {
            pointAt(server.port());
        }
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Materials, customers and today's outbound notes of the outbound and profit statistics, with an inbound note and an old note that stay out. */
    static void outboundNotes() {
        String a = customer("锦绣布行", "13800000013", "0"), b = customer("丽人制衣", "13800000012", "0");
        material("松紧带", "条", "2.5");   // cost price 1
        material("拉链", "条", "4");
        note(a, "锦绣布行", "13800000013", "松紧带", 4, 2.5, "0", now());
        note(b, "丽人制衣", "13800000012", "松紧带", 2, 2.5, "0", now());
        note(b, "丽人制衣", "13800000012", "拉链", 3, 4, "0", now());
        note(a, "锦绣布行", "13800000013", "纽扣", 50, 1, "1", now());        // inbound
        note(a, "锦绣布行", "13800000013", "松紧带", 8, 2.5, "0", daysAgo(40));   // outside today
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** A G-material (开单物料) with 100 in stock, cost price 1; its ID. */
    static String material(String name, String danwei, String wages1) {
        return String.valueOf(server.insert("gmaterials", row("Name", name, "danwei", danwei, "mujiaNO", "A1", "Quantity", "100",
                "Quantity2", "", "Wages1", wages1, "Remark", "", "Remark2", "S,M,L", "Remark3", "", "zuigaoQuantity", "",
                "zuidiQuantity", "", "jinhuojiage", "1")).get("ID"));
    }

    /** A customer (Ru "0") or supplier (Ru "1") of the G-billing side; its ID. */
    static String customer(String name, String phone, String ru) {
        return String.valueOf(server.insert("gcustomers", row("Name", name, "CustomerName", name, "TelephoneNo", phone,
                "EmployeeNo", "K" + phone.substring(7), "Address", "广州", "xianjie", "0", "wagetype", "", "remark", "", "Ru", ru)).get("ID"));
    }

    static int notes;

    /** A signed note on account as 开单 leaves it: one material line, size M; side ruku (0 out, 1 in), at this time. */
    static String note(String custId, String name, String phone, String material, double qty, double price, String ruku, String time) {
        String no = ("1".equals(ruku) ? "RK" : "CH") + time.substring(0, 10).replace("-", "") + String.format("%03d", 100 + ++notes);
        server.insert("gnotes", row("chuhuodanNO", no, "GCustomerid", custId, "GCustomerphone", phone, "GCustomername", name,
                "GCustomeraddress", "广州", "time", time, "xianjie", "0", "Ruku", ruku, "Status", "1",
                "shifousaoma", "1", "saomatime", time, "BCquantity", whole(qty), "BCjinE", whole(qty * price),
                "remark1", "", "remark2", "", "tupian1", "", "tupian2", "", "luxiang1", "", "luxiang2", "", "tuisongtime", ""));
        String mid = "1";
        for (Map<String, Object> m : server.rows("gmaterials")) if (material.equals(m.get("Name"))) mid = String.valueOf(m.get("ID"));
        Object line = server.insert("gnotelines", row("chuhuodanNO", no, "GMaterialID", mid, "GMaterialNAME", material, "Price", price,
                "quantity", whole(qty), "quantity2", "", "jinE", whole(qty * price), "danwei", "条", "time", time, "Ruku", ruku,
                "GCustomerphone", phone, "GCustomername", name)).get("ID");
        server.insert("gnotesizes", row("YaoHuoID", line, "chuhuodanNO", no, "GMaterialID", mid, "GMaterialNAME", material,
                "Sizename", "M", "Quantity", whole(qty), "GCustomerphone", phone, "GCustomername", name, "time", time, "Ruku", ruku));
        return no;
    }

    /** A customer's payment (receivable side) as 应收款 records it, confirmed or still waiting. */
    static void payment(String custId, String name, String phone, double amount, String remark, boolean confirmed, String time) {
        server.insert("gpayments", row("customerID", custId, "customerphone", phone, "customername", name, "bencijine", whole(amount),
                "remark", remark, "jizhangshijian", time, "isru", "0", "sfqueren", confirmed, "querenren", confirmed ? "测试员" : "",
                "tupian", "", "imgpwd", ""));
    }

    /** Picks a start date this many days back on the screen's 开始日期 button. */
    static void startDaysBack(Activity a, int days) {
        a.findViewById(R.id.btn_choose_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -days);
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    static Object whole(double d) {
        return d == Math.rint(d) ? (Object) (long) d : (Object) d;
    }

    static int count(Activity a) {
        return ((ListView) a.findViewById(R.id.lv_table)).getAdapter().getCount();
    }

    /** Row i of the screen's table as the adapter draws it. */
    static View rowAt(Activity a, int i) {
        ListView lv = a.findViewById(R.id.lv_table);
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The drawn row that shows this text. */
    static View row(Activity a, String s) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < count(a); i++) {
            View r = rowAt(a, i);
            if (text(r).contains(s)) return r;
            seen.add(text(r).replace('\n', '|'));
        }
        throw new AssertionError(s + " not shown in " + seen);
    }

    static String cell(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String cell(Activity a, int id) {
        return cell(a.getWindow().getDecorView(), id);
    }

    static List<String> cells(View v, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(cell(v, id));
        return out;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static MainActivity main;

    /** The main screen, started once per test; its 全部 tab (position 4) is MainFragment1. */
    static Fragment panel() {
        if (main == null) {
            main = open(Robolectric.buildActivity(MainActivity.class));
            ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
            settle();
        }
        waitFor(() -> fragment1() != null && fragment1().getView() != null);
        return fragment1();
    }

    static Fragment fragment1() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment1) return f;
        return null;
    }

    /** Taps this button of the 全部 tab and starts the screen it asks for. */
    static <T extends Activity> T openPanel(int buttonId, Class<T> screen) {
        panel().getView().findViewById(buttonId).performClick();
        return startNext(screen);
    }

    /** The next job starts the main screen afresh. */
    @After
    public void forgetMain() {
        main = null;
    }

    /** Lets posted work (delayed refreshes, text watchers) run. */
    static void settle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
