/*
 * Drives three ERP screens under Robolectric against rows stored in the stub server, and checks
 * that tapping a table cell shows a new dialog. Each test waits for drawn rows, keeps the latest
 * dialog, taps one column of the first row, then requires a different dialog that is showing. This
 * way a dialog left from earlier steps cannot pass. Screens built here go into opened. Those
 * started through AccountJobsTest helpers are moved in after each test, so closeScreens tears all
 * of them down in one place.
 */
package com.quaterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.erp.other.ErpLoomManagementActivity;
import com.quaterel.erp.other.ErpMaterialsOrderActivity;
import com.quaterel.erp.other.ErpSystemSetActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rows whose cells sit in a sideways scroller: a finger tap on a cell reaches the list's touch
 * listener (the row's scroller lets it through), which finds the cell and acts on it.
 */
public class RowTapJobsTest extends ErpTestBase {

    /**
     * Controllers to be closed after the current test, through pause, stop and destroy in that
     * order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Takes over the screens that AccountJobsTest's helpers started during this test, then
        // empties that shared static list so a later test does not receive them again.
        opened.addAll(AccountJobsTest.started);
        AccountJobsTest.started.clear();
        for (ActivityController<?> c : opened) {
            // A lifecycle step that throws on one controller is swallowed, so the remaining
            // controllers are still closed.
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // Cleared so the next test's list starts empty.
        opened.clear();
        // Runs whatever the destroyed screens posted to the main looper before the next test
        // begins.
        ShadowLooper.idleMainLooper();
    }

    /** 其他功能 › 权限设置: a tap on a cell of the settings row opens the settings editor. */
    @Test
    public void systemSettingsRowTapOpensEditor() {
        server.insert("settings", AccountJobsTest.row("quanxian10", "5", "BossDay", "20"));
        AccountJobsTest.loggedIn();
        AccountJobsTest.tapMenu(AccountJobsTest.launchMain(), "其他功能", "权限设置");
        ErpSystemSetActivity sys = AccountJobsTest.next(ErpSystemSetActivity.class);
        ListView table = sys.findViewById(R.id.lv_table);
        // Exactly one drawn row is expected, which is the single settings row stored above.
        until(() -> table.getChildCount() == 1);
        // Keeping the dialog that was latest before the tap lets the check below tell a newly
        // shown dialog from one already there.
        Dialog before = ShadowDialog.getLatestDialog();
        tapColumn(table, table.getChildAt(0), 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d != before && d.isShowing());
        // The et_quanxian10 field marks the shown dialog as the settings editor rather than some
        // other dialog.
        assertNotNull(d.findViewById(R.id.et_quanxian10));
    }

    /**
     * An order's 物料 screen (as the order list's 物料 cell opens it): a tap on a material's 实购数量
     * cell opens the quantity dialog for this order; a lone minus sign is no quantity to save.
     */
    @Test
    public void orderMaterialsCellTapOpensQuantityDialog() {
        storeLogin();
        // insert returns the stored row, and its generated ID links the order below to this style.
        Object style = server.insert("styles", AccountJobsTest.row("CategoryName", "B200")).get("ID");
        Object order = server.insert("orders", AccountJobsTest.row("OrderNo", "D7", "StyleCategoryID", style,
                "CuttingTime", "2024-05-01 08:00:00", "leixing", "0")).get("ID");
        Object material = server.insert("materials", AccountJobsTest.row("Name", "纽扣", "Quantity", "100", "guige", "12mm",
                "danwei", "个", "yanse", "黑", "UnitPrice", "0.1")).get("ID");
        // Joins the material to the order through the two generated IDs, so the order's materials
        // screen has one line to draw.
        server.insert("materialorders", AccountJobsTest.row("orderid", order, "MaterialID", material, "MaterialName", "纽扣",
                "guige", "12mm", "danwei", "个", "meijianyongliang", "2", "zongyongliang", "36", "yanse", "0",
                "caigoushuliang", "50", "shigoushuliang", "40"));
        // Builds the intent the way the order list's 物料 cell would, passing the order's generated
        // ID as text under oid.
        Intent i = new Intent(app(), ErpMaterialsOrderActivity.class);
        i.putExtra("oid", String.valueOf(order));
        i.putExtra("orderno", "D7");
        i.putExtra("categoryName", "B200");
        i.putExtra("date", "2024-05-01 08:00:00");
        i.putExtra("num", "18");
        ActivityController<ErpMaterialsOrderActivity> c = Robolectric.buildActivity(ErpMaterialsOrderActivity.class, i).setup();
        // Registered so closeScreens destroys this screen after the test.
        opened.add(c);
        ListView table = c.get().findViewById(R.id.lv_table);
        // Waits until the first row shows the stored material's name, not merely until any row
        // exists.
        until(() -> table.getChildCount() > 0 && text(table.getChildAt(0)).contains("纽扣"));
        Dialog before = ShadowDialog.getLatestDialog();
        tapColumn(table, table.getChildAt(0), 17);   // tv9 实购数量
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d != before && d.isShowing());
        assertEquals("D7", ((TextView) d.findViewById(R.id.edt_order)).getText().toString());
        assertEquals("B200", ((TextView) d.findViewById(R.id.edt_kuanhao)).getText().toString());
        ((EditText) d.findViewById(R.id.edt_num)).setText("-");
        // With only a minus sign typed, saving is refused. The toast asks for a quantity and the
        // dialog must stay open.
        d.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    /** 织机管理: a tap on a machine's row opens the order choice, whose date range starts on the 1st of the month. */
    @Test
    public void loomRowTapOpensOrderChoiceFromMonthStart() {
        storeLogin();
        server.insert("machines", AccountJobsTest.row("jiqiID", "2", "OrderNo", "0612-1床", "OrderID", "", "CategoryName", "T100",
                "GongHaoBai", "", "Remark1", "", "date", "2024-06-12"));
        // Started with a bare intent and no extras, so the screen loads its machines from the
        // server by itself.
        ActivityController<ErpLoomManagementActivity> c = Robolectric.buildActivity(ErpLoomManagementActivity.class,
                new Intent(app(), ErpLoomManagementActivity.class)).setup();
        opened.add(c);
        ListView table = c.get().findViewById(R.id.loom_management_table);
        until(() -> table.getChildCount() > 0);
        Dialog before = ShadowDialog.getLatestDialog();
        // Column 0 is the row's first cell; any cell of the machine's row is expected to open the
        // order choice.
        tapColumn(table, table.getChildAt(0), 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d != before && d.isShowing());
        // The format keeps only year and month, so appending "-01" names the first day of the
        // current month whenever the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01",
                ((TextView) d.findViewById(R.id.tv_startTime)).getText().toString());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static android.app.Application app() {
        // The application Robolectric created for this test, used as the context of the intents
        // built here.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static void settle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
