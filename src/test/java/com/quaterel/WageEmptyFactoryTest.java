package com.quaterel;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.erp.other.ErpPayActivity;
import com.quaterel.erp.other.ErpSalaryActivity;
import com.quaterel.erp.other.ErpSalaryTaleActivity;
import com.quaterel.erp.other.ErpWorkerActivity;
import com.quaterel.httputils.HttpRequestUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * In a factory with no records yet (a fresh replacement server per class): the screens show
 * empty lists and zero totals.
 */
@Config(qualifiers = "w360dp-h640dp")
public class WageEmptyFactoryTest extends ErpTestBase {

    @Before
    public void login() {
        storeLogin();
        HttpRequestUtil.EmployeeNo = "";
    }

    /** With no employees the list holds only the 车位 row (where the first one is typed in), numbered 100. */
    @Test
    public void firstEmployee() {
        ErpWorkerActivity a = Robolectric.buildActivity(ErpWorkerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ErpWorkerActivity.class)).setup().get();
        ListView lv = a.findViewById(R.id.lv_table);
        await(() -> lv.getChildCount() == 1);
        assertEquals("100", text(lv.getChildAt(0).findViewById(R.id.tv2)).trim());
        assertEquals("车位", text(lv.getChildAt(0).findViewById(R.id.tv3)).trim());
    }

    /** No work on the day: no rows, and the totals read zero once the (empty) list is complete. */
    @Test
    public void noWages() {
        ErpSalaryActivity a = Robolectric.buildActivity(ErpSalaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ErpSalaryActivity.class)).setup().get();
        TextView total = a.findViewById(R.id.tv_salary), count = a.findViewById(R.id.tv_zongshu);
        await(() -> count.length() > 0);
        assertEquals("0.0", total.getText().toString());
        assertEquals("0扎0.0", count.getText().toString());
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_table)).getCount());
    }

    /** No wages in the period: the server says so, the table stays empty and the totals are zero. */
    @Test
    public void noPayroll() {
        ErpPayActivity a = Robolectric.buildActivity(ErpPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ErpPayActivity.class)).setup().get();
        await(() -> ShadowToast.showedToast("信息提示：没有匹配条件的数据"));
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_table)).getCount());
        assertEquals("工资\n0.0", text(a.findViewById(R.id.v_table_head).findViewById(R.id.tv_salary)).trim());
    }

    /** A month without work: 31 (or 28–30) empty days and a total of nothing. */
    @Test
    public void emptyMonth() {
        ErpSalaryTaleActivity a = Robolectric.buildActivity(ErpSalaryTaleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ErpSalaryTaleActivity.class)).setup().get();
        await(() -> server.requests().contains("GetWagesListdayByphone"));
        settle();
        TextView all = a.findViewById(R.id.tv_all_money);
        assertEquals(" 共0.00", all.getText().toString());
        ListView lv = a.findViewById(R.id.lv_table);
        assertEquals(java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DAY_OF_MONTH), lv.getCount());
        assertEquals(0, ((android.view.ViewGroup) a.findViewById(R.id.v_table_gonghao).findViewById(R.id.horizontalScrollView_containter)).getChildCount());
    }

    private static void settle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** waitFor that lets the clock run, so list layouts (on frames) happen too. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle();
    }
}
