/*
 * Drives the order and directory screens on the main screen's 全部 tab end to end under Robolectric,
 * against a local stub ERP server that is restarted from its seed file before every test. Each
 * test first writes rows straight into the server's tables through the seeding helpers, then
 * starts MainActivity, moves the pager to the tab, taps a button and waits for the opened screen
 * or dialog to load. It then checks both the views and the server's stored rows or request log.
 * The helpers share static state: the base class's server, the latest MainActivity in main and the
 * notes counter. Every tap is followed by settle so that posted main-looper work runs before
 * anything is asserted.
 */
package com.quaterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.quaterel.activity.KaidanActivity;
import com.quaterel.bean.other.MaterialEntity2;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.kaidan.ErpKaidanLieBiaoActivity;
import com.quaterel.erp.other.ErpCustomerDetailActivity;
import com.quaterel.erp.other.ErpCustomerManagerActivity;
import com.quaterel.erp.other.ErpGongChangZiLiaoActivity;
import com.quaterel.erp.other.ErpGongChangZiLiaoActivity2;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity2;
import com.quaterel.erp.other.ErpRuHuoDanActivity;
import com.quaterel.erp.other.ErpXianJieSongHuoctivity;
import com.quaterel.fragment.MainFragment1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/**
 * The order and directory screens that only the main screen's 全部 tab (MainFragment1, its buttons handed
 * to MainActivity.onClick) opens: 开单 (KaidanActivity), 开单物料 (ErpKaiDanWuLiaoActivity2), 现结送货单统计,
 * 入库单, 客户管理 with its payment detail, 工厂资料 1/2 and 店铺资料.
 */
@Config(qualifiers = "w411dp-h891dp")
public class SalesOrdersPanelJobsTest extends ErpTestBase {

    /**
     * Gives each test a server whose tables hold only the seed, so rows inserted by earlier tests
     * cannot change the counts asserted here.
     */
    @Before
    public void freshServerAndLogin() throws Exception {
        // The old server is stopped before its field is replaced; the new one is started on port
        // 0, which lets the OS pick a free port.
        server.stop();
        server = ErpServer.start(0, Paths.get("stubs/erp-server/seed.json"));
        pointAt(server.port());
        // The stored ERP address list has four slots. Only the fourth (index 3) is filled with the
        // new port and ticked, and the other three stay empty objects.
        JSONArray rows = new JSONArray("[{},{},{},{}]");
        rows.put(3, new JSONObject().put("input_ip4", "127.0.0.1:" + server.port()).put("input_remark4", "").put("checkbox4", true));
        UserMsgSp.setErpIp(rows);
        // Logging in comes after the address list is set, so the login is made with the fresh
        // server's address in place.
        storeLogin();
    }

    /**
     * 全部 › 开单: the billing materials are listed, the keyword buttons and the search narrow them, a
     * ticked material counts on 开单; 开单 opens the factory list, whose chosen customer comes back and the
     * 开单 dialog shows it.
     */
    @Test
    public void kaidanPicksMaterialAndCustomer() {
        material("拉链-5号", "条", "2");
        material("纽扣", "粒", "0.5");
        customer("华美服饰", "13800000011", "0");
        KaidanActivity kd = openFromAll(R.id.bt_kaidan, KaidanActivity.class);
        // Loading is asynchronous, so tableOrNull keeps returning null until data arrives. This
        // lets the wait poll without the assertion inside table() failing early.
        waitFor(() -> tableOrNull(kd, R.id.table) != null && table(kd, R.id.table).size() == 2);

        LinearLayout words = kd.findViewById(R.id.ly_size);
        // Picks the keyword button whose text is exactly 拉链; the cast assumes every child of the
        // row is a Button.
        Button zipper = null;
        for (int i = 0; i < words.getChildCount(); i++)
            if ("拉链".contentEquals(((Button) words.getChildAt(i)).getText())) zipper = (Button) words.getChildAt(i);
        // If no such button is found, the message lists every keyword text that is shown.
        assertNotNull(text(words), zipper);
        zipper.performClick();
        assertEquals(List.of("拉链-5号"), names(table(kd, R.id.table)));
        ((EditText) kd.findViewById(R.id.edt_search)).setText("粒");   // unit
        // The search text 粒 matches no material name, only the button material's unit, so a match
        // on the unit is what leaves that single row.
        assertEquals(List.of("纽扣"), names(table(kd, R.id.table)));
        ((EditText) kd.findViewById(R.id.edt_search)).setText("");
        // Clearing the search shows both materials again.
        assertEquals(2, table(kd, R.id.table).size());

        // The row index is looked up in the table's current order rather than assumed from seeding
        // order, because the keyword and search filters have just reshuffled the list.
        tapSelect(kd, R.id.table, rowIndex(table(kd, R.id.table), "纽扣"));
        // The expected title is matched exactly as the screen writes it: a full-width opening
        // parenthesis, the ticked count, then an ASCII closing one.
        assertEquals("开单（1)", ((TextView) kd.findViewById(R.id.tv_right_done)).getText().toString());

        click(kd.findViewById(R.id.tv_right_done));
        // 开单 starts the factory list for a result with request code 101 rather than opening a
        // dialog straight away.
        ShadowActivity.IntentForResult pick = shadowOf(kd).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        assertEquals(ErpGongChangZiLiaoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Robolectric does not launch the picked screen, so it is built from the same intent and
        // given the calling activity. Without that calling activity, its result would have no
        // receiver.
        ErpGongChangZiLiaoActivity gc = open(Robolectric.buildActivity(ErpGongChangZiLiaoActivity.class, pick.intent));
        shadowOf(gc).setCallingActivity(kd.getComponentName());
        ListView customers = gc.findViewById(R.id.lv_table);
        waitFor(() -> text(customers).contains("华美服饰"));
        ((CheckBox) rowShowing(customers, "华美服饰").findViewById(R.id.cbSelect)).performClick();
        settle();
        assertTrue(gc.isFinishing());
        // Ticking the customer's select box finishes the list with RESULT_OK; the result is then
        // handed back by hand under the original intent.
        assertEquals(Activity.RESULT_OK, shadowOf(gc).getResultCode());
        shadowOf(kd).receiveResult(pick.intent, shadowOf(gc).getResultCode(), shadowOf(gc).getResultIntent());
        settle();

        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("华美服饰", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        // The finished flow shows a dialog on the 开单 screen and must not have moved on to the
        // order list screen.
        assertNotStarted(ErpKaidanLieBiaoActivity.class);
    }

    /** 全部 › 开单物料2: the billing materials with what each size has in stock (received less sold). */
    @Test
    public void materialsWithSizeStock() {
        String mat = material("松紧带", "条", "2.5");
        String s1 = customer("宏达辅料", "13800000016", "1"), c1 = customer("锦绣布行", "13800000013", "0");
        // The supplier-side note (Ruku 1) adds 20 of size M, and the customer-side note (Ruku 0)
        // takes 5 of size M away.
        note(s1, "宏达辅料", "13800000016", "松紧带", 20, 1, "1", "0", "0");   // 20 M received
        note(c1, "锦绣布行", "13800000013", "松紧带", 5, 2.5, "0", "0", "0");   // 5 M sold

        ErpKaiDanWuLiaoActivity2 wl = openFromAll(R.id.btn_kai_dan_wu_liao2, ErpKaiDanWuLiaoActivity2.class);
        ListView lv = wl.findViewById(R.id.lv_table);
        waitFor(() -> text(lv).contains("松紧带"));
        View r = rowShowing(lv, "松紧带");
        assertEquals("开单物料", ((TextView) wl.findViewById(R.id.tv_title)).getText().toString());
        // The per-size cells come from the notes, not from the material's own Quantity of 100: M
        // shows 20 − 5 = 15. S and L show 0 because note() only ever writes size M.
        assertEquals("2.5", ((TextView) r.findViewById(R.id.tv6)).getText().toString());   // 销售价格
        assertEquals("0", ((TextView) r.findViewById(R.id.tv7)).getText().toString());     // S
        assertEquals("15", ((TextView) r.findViewById(R.id.tv8)).getText().toString());    // M
        assertEquals("0", ((TextView) r.findViewById(R.id.tv9)).getText().toString());     // L
        assertNotNull(mat);
    }

    /**
     * 全部 › 现结送货单统计: today's cash-settled delivery notes not yet signed, per customer, with the
     * totals; 查询 with a name narrows them to that customer.
     */
    @Test
    public void cashDeliveryTotalsPerCustomer() {
        String a = customer("锦绣布行", "13800000013", "0"), b = customer("丽人制衣", "13800000012", "0");
        // The first three notes are the counted ones: cash (xianjie 1), customer side (Ruku 0) and
        // unsigned (Status 0). That gives 3 notes, quantity 3 + 1 + 5 = 9 and amount 6 + 4 + 10 =
        // 20.
        note(a, "锦绣布行", "13800000013", "拉链", 3, 2, "0", "1", "0");
        note(a, "锦绣布行", "13800000013", "纽扣", 1, 4, "0", "1", "0");
        note(b, "丽人制衣", "13800000012", "拉链", 5, 2, "0", "1", "0");
        note(a, "锦绣布行", "13800000013", "拉链", 7, 2, "0", "1", "1");   // cash, signed: not counted
        note(a, "锦绣布行", "13800000013", "拉链", 9, 2, "0", "0", "0");   // on account: not counted
        note(b, "丽人制衣", "13800000012", "拉链", 11, 2, "1", "1", "0");  // a cash receipt: not counted

        ErpXianJieSongHuoctivity cash = openFromAll(R.id.btn_xian_jie_song_huo, ErpXianJieSongHuoctivity.class);
        ListView lv = cash.findViewById(R.id.lv_table);
        // The totals line is written once the load finishes, so waiting for its text is what tells
        // the test that the list is filled.
        waitFor(() -> text(cash).contains("总条数:3"));
        assertTrue(text(cash), text(cash).contains("总数量:9") && text(cash).contains("总金额:20"));
        // The two visible rows are one per customer, not one per note.
        assertEquals(2, lv.getChildCount());
        View ra = rowShowing(lv, "锦绣布行");
        // The first customer's row adds up its two counted notes: 2 notes, quantity 3 + 1 = 4 and
        // amount 3×2 + 1×4 = 10.
        assertEquals("2", ((TextView) ra.findViewById(R.id.tv3)).getText().toString());
        assertEquals("4", ((TextView) ra.findViewById(R.id.tv4)).getText().toString());
        assertEquals("10", ((TextView) ra.findViewById(R.id.tv5)).getText().toString());

        ((EditText) cash.findViewById(R.id.et_search)).setText("丽人");
        // Typing alone changes nothing; the 查询 button reloads with the typed name.
        cash.findViewById(R.id.btn_select).performClick();
        waitFor(() -> text(cash).contains("总条数:1"));
        assertEquals(1, lv.getChildCount());
        assertTrue(text(lv), text(lv).contains("丽人制衣") && !text(lv).contains("锦绣布行"));
    }
    /** 全部 › 现结送货单统计: a decimal quantity (1.5 米) is summed with the others. */
    @Test
    public void cashDeliveryDecimalQuantity() {
        String a = customer("锦绣布行", "13800000013", "0");
        // whole keeps 1.5 as a double while 2 is stored as a long. Both must add up to 1.5 + 2 =
        // 3.5, with amounts 3 + 4 = 7.
        note(a, "锦绣布行", "13800000013", "松紧带", 1.5, 2, "0", "1", "0");
        note(a, "锦绣布行", "13800000013", "松紧带", 2, 2, "0", "1", "0");

        ErpXianJieSongHuoctivity cash = openFromAll(R.id.btn_xian_jie_song_huo, ErpXianJieSongHuoctivity.class);
        waitFor(() -> text(cash).contains("总条数:2"));
        assertTrue(text(cash), text(cash).contains("总数量:3.5") && text(cash).contains("总金额:7"));
    }

    /**
     * 全部 › 入库单: the receipts not yet scanned; 是否扫码 shows the scanned ones; a tap on a number asks,
     * then deletes that receipt, which takes its quantity back out of stock.
     */
    @Test
    public void receiptsListedAndDeleted() {
        String s1 = customer("宏达辅料", "13800000016", "1");
        material("纽扣", "粒", "0.2");
        // This note and the next are unsigned receipts (Ruku 1, Status 0); the second is also
        // cash. The third is signed and so marked scanned by note(), and the fourth is on the
        // customer side.
        String open1 = note(s1, "宏达辅料", "13800000016", "纽扣", 30, 0.1, "1", "0", "0");
        String open2 = note(s1, "宏达辅料", "13800000016", "纽扣", 50, 0.1, "1", "1", "0");
        String signed = note(s1, "宏达辅料", "13800000016", "纽扣", 10, 0.1, "1", "0", "1");
        String out = note(customer("锦绣布行", "13800000013", "0"), "锦绣布行", "13800000013", "纽扣", 7, 1, "0", "0", "0");

        ErpRuHuoDanActivity rk = openFromAll(R.id.btn_rukudan, ErpRuHuoDanActivity.class);
        ListView lv = rk.findViewById(R.id.lv_table);
        // The first load lists only the two unsigned receipts: neither the signed one nor the
        // customer-side note appears.
        waitFor(() -> lv.getChildCount() == 2);
        assertEquals("入库单", ((TextView) rk.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(text(lv), text(lv).contains(open1) && text(lv).contains(open2) && !text(lv).contains(signed) && !text(lv).contains(out));
        // The receipt with xianjie 1 shows 是 in its cash column, and its address cell shows the
        // address note() writes for every note.
        assertEquals("是", ((TextView) rowShowing(lv, open2).findViewById(R.id.tv_xinming)).getText().toString());   // 是否现结
        assertEquals("广州", ((TextView) rowShowing(lv, open2).findViewById(R.id.tv_dizhi)).getText().toString());   // 地址

        ((CheckBox) rk.findViewById(R.id.cb_employeeid)).setChecked(true);
        // Ticking 是否扫码 reloads with only the scanned receipt; unticking brings back the two
        // unsigned ones.
        waitFor(() -> lv.getChildCount() == 1 && text(lv).contains(signed));
        assertEquals("是", ((TextView) rowShowing(lv, signed).findViewById(R.id.tv_jiner)).getText().toString());   // 是否扫码
        ((CheckBox) rk.findViewById(R.id.cb_employeeid)).setChecked(false);
        waitFor(() -> lv.getChildCount() == 2);

        // Stock is read before the delete so that the drop can be checked as an exact difference.
        double before = num(rowOf("gmaterials", "Name", "纽扣").get("Quantity"));
        // Tapping the number cell only asks; btn_ling_can on the question dialog confirms the
        // delete.
        rowShowing(lv, open1).findViewById(R.id.tv_xuhao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ling_can).performClick();
        waitFor(() -> lv.getChildCount() == 1 && !text(lv).contains(open1));
        assertTrue(server.rows("gnotes").stream().noneMatch(n -> open1.equals(n.get("chuhuodanNO"))));
        // The note is gone from gnotes, and the material's stock falls by exactly the 30 the
        // receipt had brought in.
        assertEquals(before - 30, num(rowOf("gmaterials", "Name", "纽扣").get("Quantity")), 0);

        // opened with a customer filter (chagongzhi): the first load lists only that customer's receipts; erased, all
        String other = note(customer("华美布料", "13800000017", "1"), "华美布料", "13800000017", "纽扣", 5, 0.1, "1", "0", "0");
        // By now the first receipt is deleted, so the remaining open receipt is the one expected
        // under the 宏达 filter, and the new receipt from another supplier is the one it should
        // hide.
        SalesJobsTest.filteredFirstLoad(ErpRuHuoDanActivity.class, "宏达", open2, other);
    }

    /**
     * 全部 › 客户管理: each store customer with what he owes (sold less repaid) and the total; a tap on a
     * name opens his payments, where a repayment typed into the first row is saved and then listed.
     */
    @Test
    public void customerAccountsAndRepayment() {
        String zhang = storeCustomer("张三", "13900000002"), wang = storeCustomer("王五", "13900000003");
        saleNote("CK001", zhang, "张三", 100);
        saleNote("CK002", wang, "王五", 40);
        // One earlier repayment of 20 is stored for the first customer, so what he owes becomes
        // 100 − 20 = 80.
        server.insert("receipts", row("KHID", zhang, "HKJE", "20", "BZ1", "现金", "BZ2", "", "BZ3", "", "JZSJ", now(), "JZR", "测试员"));

        ErpCustomerManagerActivity list = openFromAll(R.id.btn_kehuguanli, ErpCustomerManagerActivity.class);
        ListView lv = list.findViewById(R.id.lv_table);
        waitFor(() -> lv.getChildCount() == 2);
        // The total owed is 80 + 40 = 120, written with a decimal part ("120.0"), while each row's
        // amount has none ("80").
        assertEquals("120.0", ((TextView) list.findViewById(R.id.tv_owe_money)).getText().toString());
        View r = rowShowing(lv, "张三");
        assertEquals("80", ((TextView) r.findViewById(R.id.tv_QianKuanJE)).getText().toString());

        // The customer list reacts to raw touches, so a dispatched touch on the name cell is used
        // instead of performClick.
        touch(list, r.findViewById(R.id.tv_KeHuMing));
        ErpCustomerDetailActivity detail = startNext(ErpCustomerDetailActivity.class);
        ListView dl = detail.findViewById(R.id.lv_table);
        // The detail list shows a blank first row for the new entry, followed by the stored
        // repayment, which lists what is still owed after it (80).
        waitFor(() -> dl.getChildCount() == 2);
        assertEquals("张三付款详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(text(dl.getChildAt(1)), text(dl.getChildAt(1)).contains("现金") && text(dl.getChildAt(1)).contains("80"));

        typeInFirstRow(detail, R.id.tv2, "30");
        typeInFirstRow(detail, R.id.tv5, "微信");
        click(detail.findViewById(R.id.tv_right_done));
        // Both conditions are awaited: the server holds the second receipt, and the list has
        // reloaded to three entries.
        waitFor(() -> server.rows("receipts").size() == 2 && dl.getAdapter().getCount() == 3);
        // Index 1 is taken as the new repayment because the seeded one was inserted first.
        Map<String, Object> p = server.rows("receipts").get(1);
        assertEquals(zhang, String.valueOf(p.get("KHID")));
        assertEquals("30", String.valueOf(p.get("HKJE")));
        assertEquals("微信", p.get("BZ1"));
        assertTrue(ShadowToast.showedToast("保存成功"));
        // The new row's remaining debt is 100 − 20 − 30 = 50.
        assertTrue(text(dl), text(dl).contains("微信") && text(dl).contains("50"));   // owed after it: 100 - 20 - 30
    }

    /**
     * 全部 › 工厂资料 lists the customers (not the suppliers); a tap on a row's first cell edits that
     * customer, another cell opens the 开单 dialog for him; 工厂资料2 lists customers and suppliers alike.
     */
    @Test
    public void factoryDirectories() {
        String a = customer("锦绣布行", "13800000013", "0");
        customer("宏达辅料", "13800000016", "1");

        ErpGongChangZiLiaoActivity gc = openFromAll(R.id.btn_gongchangziliao, ErpGongChangZiLiaoActivity.class);
        ListView lv = gc.findViewById(R.id.lv_table);
        waitFor(() -> text(lv).contains("锦绣布行"));
        // Only the customer with Ru 0 is listed; the supplier with Ru 1 is left out.
        assertEquals(1, lv.getChildCount());
        // When opened from the tab, not for a result, the select checkbox of each row is hidden.
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.cbSelect).getVisibility());
        LinearLayout cells = lv.getChildAt(0).findViewById(R.id.horizontalScrollView_containter);

        // The first cell of a row opens the edit dialog, filled from that customer, with the phone
        // in edit2.
        touch(gc, cells.getChildAt(0));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("13800000013", ((EditText) edit.findViewById(R.id.edit2)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit4)).setText("佛山");
        edit.findViewById(R.id.btn_ling_can3).performClick();
        // Both the stored Address and the success toast are awaited, because the save returns
        // before the server has answered.
        waitFor(() -> "佛山".equals(rowOf("gcustomers", "ID", a).get("Address")) && ShadowToast.showedToast("保存成功"));
        // The edit changed the existing row in place; no third customer was added.
        assertEquals(2, server.rows("gcustomers").size());
        waitFor(() -> text(lv).contains("佛山"));

        // The row is looked up again because the list reloads after the save and its child views
        // can be replaced.
        touch(gc, ((LinearLayout) lv.getChildAt(0).findViewById(R.id.horizontalScrollView_containter)).getChildAt(1));
        Dialog kd = ShadowDialog.getLatestDialog();
        // A tap on any other cell opens a second, different dialog: the 开单 dialog for that
        // customer.
        assertTrue(kd != edit && kd.isShowing());
        assertEquals("锦绣布行", ((TextView) kd.findViewById(R.id.tv_name)).getText().toString());

        ErpGongChangZiLiaoActivity2 all = openFromAll(R.id.btn_gongchangziliao2, ErpGongChangZiLiaoActivity2.class);
        ListView lv2 = all.findViewById(R.id.lv_table);
        // 工厂资料2 lists both rows, whatever their Ru value.
        waitFor(() -> lv2.getChildCount() == 2);
        assertTrue(text(lv2), text(lv2).contains("锦绣布行") && text(lv2).contains("宏达辅料"));
    }

    /** 全部 › 工厂资料 › 添加: 领餐3 on the new-customer form (no record to edit) closes it, storing nothing. */
    @Test
    public void addFormEditButton() {
        ErpGongChangZiLiaoActivity gc = openFromAll(R.id.btn_gongchangziliao, ErpGongChangZiLiaoActivity.class);
        // The add button opens the same form with no record behind it.
        gc.findViewById(R.id.btn_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit1)).setText("永新服装");
        add.findViewById(R.id.btn_ling_can3).performClick();
        settle();
        assertTrue(!add.isShowing());
        // The fresh server's gcustomers table starts empty, so a count of 0 proves nothing was
        // stored.
        assertEquals(0, server.rows("gcustomers").size());
    }

    /** 全部 › 店铺资料: my shop's details are saved, shown when the dialog opens again, and saved again as edited. */
    @Test
    public void myShopInfo() throws InterruptedException {
        Dialog d = openDialogFromAll(R.id.bt_dianpuziliao);
        // The dialog asks the server for the stored shop first. settle then lets that answer reach
        // the fields before they are read and typed into.
        waitFor(() -> server.requests().contains("GetGdianpu"));
        settle();
        assertEquals("", ((EditText) d.findViewById(R.id.edit2)).getText().toString());
        ((EditText) d.findViewById(R.id.edit1)).setText("GC01");
        ((EditText) d.findViewById(R.id.edit2)).setText("华美服饰一店");
        ((EditText) d.findViewById(R.id.edit3)).setText("192.0.2.8");
        ((EditText) d.findViewById(R.id.edit4)).setText("广州沙河");
        d.findViewById(R.id.btn_ling_can3).performClick();
        waitFor(() -> !d.isShowing());
        assertTrue(ShadowToast.showedToast("保存成功"));
        // The save stores a single shops row, with edit2 kept as name and edit1 as sysoutgcid.
        assertEquals(1, server.rows("shops").size());
        assertEquals("华美服饰一店", server.rows("shops").get(0).get("name"));
        assertEquals("GC01", server.rows("shops").get(0).get("sysoutgcid"));

        // Closing the screens and reopening makes the dialog load the shop from the server,
        // instead of keeping the values typed earlier.
        closeScreens();
        Dialog again = openDialogFromAll(R.id.bt_dianpuziliao);
        waitFor(() -> "华美服饰一店".equals(((EditText) again.findViewById(R.id.edit2)).getText().toString()));
        assertEquals("广州沙河", ((EditText) again.findViewById(R.id.edit4)).getText().toString());
        ((EditText) again.findViewById(R.id.edit4)).setText("广州十三行");
        again.findViewById(R.id.btn_ling_can3).performClick();
        waitFor(() -> !again.isShowing());
        // The second save updates the same row: the count stays 1 and only Address1, from edit4,
        // changes.
        assertEquals(1, server.rows("shops").size());
        assertEquals("广州十三行", server.rows("shops").get(0).get("Address1"));
    }

    // ---- rules and error paths -------------------------------------------------------------------

    /**
     * 客户管理's payment detail saves nothing without an amount; 现结送货单统计 with no cash notes shows the
     * server's "没有匹配条件的数据" and an empty list; deleting a receipt another phone already deleted
     * gives the server's answer and leaves the list as it was.
     */
    @Test
    public void rules_emptyAmountEmptyListAndGoneReceipt() {
        String zhang = storeCustomer("张三", "13900000002");
        saleNote("CK001", zhang, "张三", 100);
        ErpCustomerManagerActivity list = openFromAll(R.id.btn_kehuguanli, ErpCustomerManagerActivity.class);
        ListView lv = list.findViewById(R.id.lv_table);
        waitFor(() -> lv.getChildCount() == 1);
        touch(list, rowShowing(lv, "张三").findViewById(R.id.tv_KeHuMing));
        ErpCustomerDetailActivity detail = startNext(ErpCustomerDetailActivity.class);
        waitFor(() -> ((ListView) detail.findViewById(R.id.lv_table)).getChildCount() == 1);
        // Only the note cell is filled, which leaves the amount empty.
        typeInFirstRow(detail, R.id.tv5, "只写备注");
        click(detail.findViewById(R.id.tv_right_done));
        // The toast is read straight after the click, before settle, since the refusal is shown
        // without any server call.
        assertEquals("没有数据可保存", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(server.rows("receipts").isEmpty());

        // Only sale notes exist at this point, so the cash-note query finds nothing; the screen
        // shows the server's message and no rows.
        ErpXianJieSongHuoctivity cash = openFromAll(R.id.btn_xian_jie_song_huo, ErpXianJieSongHuoctivity.class);
        waitFor(() -> ShadowToast.showedToast("信息提示：没有匹配条件的数据"));
        assertEquals(0, ((ListView) cash.findViewById(R.id.lv_table)).getChildCount());

        String s1 = customer("宏达辅料", "13800000016", "1");
        String no = note(s1, "宏达辅料", "13800000016", "纽扣", 30, 0.1, "1", "0", "0");
        ErpRuHuoDanActivity rk = openFromAll(R.id.btn_rukudan, ErpRuHuoDanActivity.class);
        ListView rl = rk.findViewById(R.id.lv_table);
        waitFor(() -> rl.getChildCount() == 1);
        // Deleting through the server's own interface stands for another phone removing the
        // receipt while this list still shows it.
        call("module=DelGchuhuodanremark&Ruku=1&chuhuodanNO=" + no);   // deleted meanwhile on another phone
        // Counting the request log here lets the later check look only at requests made after the
        // delete tap.
        int asked = server.requests().size();
        rowShowing(rl, no).findViewById(R.id.tv_xuhao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ling_can).performClick();
        waitFor(() -> ShadowToast.showedToast("信息提示：没有找到这张单"));
        settle();
        assertEquals(1, rl.getChildCount());
        // After the failed delete the list is not reloaded: no list request follows, and the stale
        // row stays.
        assertFalse(server.requests().subList(asked, server.requests().size()).contains("GetGChuKuList"));
    }

    /** 店铺资料 when the server can't be reached: the failure is shown, the dialog stays open, nothing is stored. */
    @Test
    public void shopInfo_saveFailsWhenServerUnreachable() throws Exception {
        Dialog d = openDialogFromAll(R.id.bt_dianpuziliao);
        waitFor(() -> server.requests().contains("GetGdianpu"));
        settle();
        ((EditText) d.findViewById(R.id.edit2)).setText("华美服饰一店");
        // Binding port 0 takes a free port, and closing the socket at once leaves a port where
        // nothing listens, so connections to it are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int dead = closed.getLocalPort();
        closed.close();
        JSONArray rows = new JSONArray("[{},{},{},{}]");
        rows.put(3, new JSONObject().put("input_ip4", "127.0.0.1:" + dead).put("input_remark4", "").put("checkbox4", true));
        // The stored ERP address and the test's own pointer both move to the dead port, so the
        // save has no server to reach.
        UserMsgSp.setErpIp(rows);   // the factory server is down: nothing answers
        pointAt(dead);
        try {
            d.findViewById(R.id.btn_ling_can3).performClick();
            waitFor(() -> ShadowToast.showedToast("请求服务器出错4"));
        } finally {
            // The pointer goes back to the live server even if the wait fails; the stored address
            // list is reset by the next test's setup.
            pointAt(server.port());
        }
        assertTrue(d.isShowing());
        assertTrue(server.rows("shops").isEmpty());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static Map<String, Object> row(Object... kv) {
        // Takes alternating key and value arguments, e.g. row("a", 1, "b", 2) gives {a=1, b=2}.
        // LinkedHashMap keeps them in the order given, an odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        // Local time as "yyyy-MM-dd HH:mm:ss"; note() cuts its date part out of this exact layout.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A G-material (开单物料) with 100 in stock, its numbers as numbers; its ID. */
    static String material(String name, String danwei, String wages1) {
        // Each material gets 100 in stock and the sizes "S,M,L"; the ID is read from the map the
        // server returns for the inserted row.
        return String.valueOf(server.insert("gmaterials", row("Name", name, "danwei", danwei, "mujiaNO", "A1", "Quantity", 100L,
                "Quantity2", 0L, "Wages1", wages1, "Remark", "", "Remark2", "S,M,L", "Remark3", "", "zuigaoQuantity", 0L,
                "zuidiQuantity", 0L, "jinhuojiage", 1L)).get("ID"));
    }

    /** A customer (Ru "0") or supplier (Ru "1") of the G-billing side; its ID. */
    static String customer(String name, String phone, String ru) {
        // EmployeeNo is "K" plus the phone from index 7 on, which is the last four digits of an
        // 11-digit number.
        return String.valueOf(server.insert("gcustomers", row("Name", name, "CustomerName", name, "TelephoneNo", phone,
                "EmployeeNo", "K" + phone.substring(7), "Address", "广州", "xianjie", "0", "wagetype", "", "remark", "", "Ru", ru)).get("ID"));
    }

    /**
     * A store-side customer, kept in a separate table from the billing customers above; its ID.
     */
    static String storeCustomer(String name, String phone) {
        return String.valueOf(server.insert("storecustomers", row("Name", name, "TelephoneNo", phone, "Address", "", "Remark", "")).get("ID"));
    }

    static void saleNote(String no, String customerId, String customer, int amount) {
        // A one-piece sale of the given amount. The amount is stored as text, and it is what 客户管理
        // counts as owed.
        server.insert("salenotes", row("DanHao", no, "dianming", "一店", "KeHuID", customerId, "KeHuMing", customer,
                "ShuLiang", "1", "JinE", String.valueOf(amount), "ShiJian", now(), "BeiZhu", ""));
    }

    /**
     * Shared across all tests in the run and never reset, so every note() call gets a number one
     * higher than the last.
     */
    static int notes;

    /** A billing note as 开单 leaves it: one line of size M; side (ruku), kind (xianjie) and state (status). Its number. */
    static String note(String custId, String name, String phone, String material, double qty, double price, String ruku,
                       String xianjie, String status) {
        String time = now();
        // Receipts (Ruku "1") start with RK and other notes with CH, followed by the date without
        // dashes and 500 plus the counter. For example, the first call of the run for a receipt
        // ends in "501", while past 499 calls the suffix grows to four digits.
        String no = ("1".equals(ruku) ? "RK" : "CH") + time.substring(0, 10).replace("-", "") + String.format("%03d", 500 + ++notes);
        server.insert("gnotes", row("chuhuodanNO", no, "GCustomerid", custId, "GCustomerphone", phone, "GCustomername", name,
                "GCustomeraddress", "广州", "time", time, "xianjie", xianjie, "Ruku", ruku, "Status", status,
                "shifousaoma", "1".equals(status) ? "1" : "0", "saomatime", "", "BCquantity", whole(qty), "BCjinE", whole(qty * price),
                "remark1", "", "remark2", "", "tupian1", "", "tupian2", "", "luxiang1", "", "luxiang2", "", "tuisongtime", ""));
        String mid = "1";
        // The material ID is found by name, with the last match kept. When no material of that
        // name exists, as in the cash tests, it falls back to "1".
        for (Map<String, Object> m : server.rows("gmaterials")) if (material.equals(m.get("Name"))) mid = String.valueOf(m.get("ID"));
        // The line's ID returned by the server becomes YaoHuoID of the size row, which links the
        // size to its line.
        Object line = server.insert("gnotelines", row("chuhuodanNO", no, "GMaterialID", mid, "GMaterialNAME", material, "Price", price,
                "quantity", whole(qty), "quantity2", "", "jinE", whole(qty * price), "danwei", "条", "time", time, "Ruku", ruku,
                "GCustomerphone", phone, "GCustomername", name)).get("ID");
        // Each note gets a single size row, M, holding the whole quantity.
        server.insert("gnotesizes", row("YaoHuoID", line, "chuhuodanNO", no, "GMaterialID", mid, "GMaterialNAME", material,
                "Sizename", "M", "Quantity", whole(qty), "GCustomerphone", phone, "GCustomername", name, "time", time, "Ruku", ruku));
        return no;
    }

    static Object whole(double d) {
        // Whole values become longs and others stay doubles, e.g. 3.0 gives 3L and 1.5 or 5 × 2.5
        // = 12.5 stay doubles. The (Object) casts are needed: without them the conditional would
        // promote the long back to double.
        return d == Math.rint(d) ? (Object) (long) d : (Object) d;
    }

    static double num(Object o) {
        // Going through String.valueOf lets a Long, a Double or a numeric string all parse; null
        // becomes "null" and throws NumberFormatException.
        return Double.parseDouble(String.valueOf(o));
    }

    static Map<String, Object> rowOf(String table, String field, Object value) {
        // Compares string forms, so a Long ID and the String ID returned by the helpers match. The
        // first matching row is returned.
        for (Map<String, Object> r : server.rows(table)) if (String.valueOf(value).equals(String.valueOf(r.get(field)))) return r;
        throw new AssertionError("no " + table + " row with " + field + "=" + value);
    }

    static View rowShowing(ListView lv, String s) {
        // Only the laid-out child views are searched, not every adapter item, and the first whose
        // text contains s wins; a row scrolled out of view is reported as not shown.
        for (int i = 0; i < lv.getChildCount(); i++) if (text(lv.getChildAt(i)).contains(s)) return lv.getChildAt(i);
        throw new AssertionError(s + " not shown in " + text(lv));
    }

    static SmartTable<?> tableOrNull(Activity a, int id) {
        SmartTable<?> t = a.findViewById(id);
        // Returns null until the table has data, for polling in a wait.
        return t.getTableData() == null ? null : t;
    }

    static List<?> table(Activity a, int id) {
        SmartTable<?> t = a.findViewById(id);
        assertNotNull("no table data", t.getTableData());
        return t.getTableData().getT();
    }

    static List<String> names(List<?> rows) {
        List<String> out = new ArrayList<>();
        // Each row is cast to the billing material bean, so this only works for the 开单 table.
        for (Object r : rows) out.add(((MaterialEntity2.GWLListBean) r).getName());
        return out;
    }

    static int rowIndex(List<?> rows, String name) {
        int i = names(rows).indexOf(name);
        // The failure message lists the names that are present.
        assertTrue(name + " not in " + names(rows), i >= 0);
        return i;
    }

    /** A tap on the 选择 cell of a row: the column's own listener gets it, as the table hands cell taps on. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void tapSelect(Activity a, int id, int position) {
        SmartTable<?> t = a.findViewById(id);
        // Column 0 is taken to be the 选择 column. Its listener is called directly with an empty
        // value and that row's data object, which is what the table passes on for a cell tap.
        Column column = (Column) t.getTableData().getColumns().get(0);
        column.getOnColumnItemClickListener().onClick(column, "", column.getDatas().get(position), position);
        settle();
    }

    /** The payment detail's first row is edited as the screen has it: a tap on the cell turns on its editing, then typing. */
    static void typeInFirstRow(ErpCustomerDetailActivity detail, int cellId, String value) {
        ListView lv = detail.findViewById(R.id.lv_table);
        touch(detail, lv.getChildAt(0).findViewById(cellId));
        // The cell is looked up again after the tap, and it must now be focusable: the screen
        // turns editing on only on a tap, so typing without it would not be what the screen saves.
        EditText edit = lv.getChildAt(0).findViewById(cellId);
        assertTrue("the tap did not open the cell", edit.isFocusable());
        edit.setText(value);
        settle();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Replaced on every tapAll; panel() always searches the latest one.
     */
    static MainActivity main;

    /** Starts the app at its main screen, shows the 全部 tab and taps its button. */
    static void tapAll(int buttonId) {
        main = open(Robolectric.buildActivity(MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
        // The fragment is attached and given its view only after the page change is processed, so
        // the wait covers both the fragment and its view.
        waitFor(() -> panel() != null && panel().getView() != null);
        settle();
        View b = panel().getView().findViewById(buttonId);
        assertNotNull("no button on the 全部 tab", b);
        b.performClick();
    }

    static Fragment panel() {
        // Returns null until the fragment manager holds the tab's fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment1) return f;
        return null;
    }

    static <T extends Activity> T openFromAll(int buttonId, Class<T> screen) {
        tapAll(buttonId);
        return startNext(screen);
    }

    static Dialog openDialogFromAll(int buttonId) {
        // The dialog that was latest before the tap is remembered, so an old dialog still showing
        // cannot pass as the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        tapAll(buttonId);
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d != before && d.isShowing());
        return d;
    }

    static void assertNotStarted(Class<?> screen) {
        Intent next;
        // Drains the application's queue of started activities, failing on any intent for the
        // given screen. The queue is emptied either way, so later checks do not see these intents.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null)
            assertNull("started " + next.getComponent(), next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()) ? next : null);
    }

    static void click(View v) {
        v.performClick();
        settle();
    }

    static void settle() {
        // Runs the main-looper tasks due within the next 500 ms of virtual time, which covers
        // posted and briefly delayed work.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A finger tap through the window at the middle of a view (for the list screens that read raw touches). */
    static void touch(Activity a, View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        // Aims at the middle of the view in window coordinates, since the activity routes the
        // event through its whole window.
        float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        a.dispatchTouchEvent(down);
        // The up event comes 60 ms after the down at the same point, so the pair reads as a short
        // tap rather than a long press or a drag. Both events are recycled only after dispatch.
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0);
        a.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    /** A call of the server's own module interface, for what another phone does meanwhile. */
    static String call(String query) {
        try {
            // Uses NO_PROXY so that system proxy settings cannot send the local call elsewhere.
            // The whole body is read as UTF-8, and any IOException fails the test as an
            // AssertionError.
            java.net.URLConnection c = new java.net.URL("http://127.0.0.1:" + server.port() + "/WebAPI/App.ashx?" + query)
                    .openConnection(java.net.Proxy.NO_PROXY);
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
