/*
 * Robolectric tests that drive app screens against a test server from ErpTestBase, then check both
 * what the screen shows and what the server stored. Each test seeds server rows with server.insert
 * and opens a screen in one of three ways: by an intent with extras, through the settings menu, or
 * by following the intent the previous screen started. It then types and clicks, and waits with
 * await, settle or waitFor, because the server replies arrive asynchronously. Before each test,
 * login stores a logged-in user whose phone matches employee 1001, and the class routes ScanRelay
 * to the server's port. Helpers at the end look up server rows by key, count server requests by
 * module name from a starting index, wait for the next started activity, and tap SmartTable cells
 * by calling the table's own click listener.
 */
package com.quaterel;

import static com.quaterel.CanteenJobsTest.app;
import static com.quaterel.CanteenJobsTest.await;
import static com.quaterel.CanteenJobsTest.row;
import static com.quaterel.CanteenJobsTest.settle;
import static com.quaterel.CanteenJobsTest.startMain;
import static com.quaterel.CanteenJobsTest.startNext;
import static com.quaterel.CanteenJobsTest.today;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.huawei.hms.hmsscankit.RemoteView;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.dingcan.CanFeiTongJiActivity;
import com.quaterel.erp.dingcan.CkSmResultActivity;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.erp.dingcan.GongchangZiliaoActivity;
import com.quaterel.erp.dingcan.KaoqinActivity;
import com.quaterel.erp.dingcan.YuangongLocalActivity;
import com.quaterel.erp.dingcan.YuangongXinxActivity;
import com.quaterel.erp.kaidan.HuoDanInfoActivity;
import com.quaterel.erp.other.ErpBaoxiuActivity;
import com.quaterel.erp.other.ErpDownloadAppActivity;
import com.quaterel.erp.other.ErpEditActivity;
import com.quaterel.erp.other.ErpFastGongxuActivity;
import com.quaterel.erp.other.ErpMain3Activity;
import com.quaterel.erp.other.ErpMaterialsActivity2;
import com.quaterel.erp.other.ErpPattern2Activity;
import com.quaterel.erp.other.ErpPattern3Activity;
import com.quaterel.erp.other.ErpRemarkActivity;
import com.quaterel.erp.other.ErpSalary2Activity;
import com.quaterel.erp.other.ErpUpDateActivity;
import com.quaterel.erp.other.ErpYuanGongListActivity;
import com.quaterel.erp.other.SetActivity;
import com.quaterel.logreg.LoginActivity;
import com.quaterel.logreg.RegistActivity;
import com.quaterel.logreg.UpdatePwdActyivity;
import com.quaterel.wieght.AddgongyingshangDialog;
import com.quaterel.wieght.photoview.PhotoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Screens no menu opens, started from where the code implies (settings, 餐费统计, the scan screen,
 * photo taps) or with the extras their code reads, against the replacement servers.
 */
public class UnreachedScreensTest extends ErpTestBase {
    /**
     * Shared with CanteenJobsTest so the logged-in user, employee 1001's TelephoneNo and that
     * class's seeded data all use one phone.
     */
    static final String PHONE = CanteenJobsTest.PHONE;

    @BeforeClass
    public static void relay() throws Exception {
        // Runs once for the class, before any test, so every scan goes to the same port the other
        // requests use.
        ScanRelay.routeTo(server.port());
    }

    @Before
    public void login() {
        // Runs before every test, so each test starts logged in, whatever an earlier test changed
        // in the stored user or phone.
        storeLogin();
        // The stored user uses PHONE as both mobile and username, with id 1.
        UserMsgSp.setUserMsg("{\"id\":\"1\",\"mobile\":\"" + PHONE + "\",\"username\":\"" + PHONE + "\"}");
        UserMsgSp.setUserPhone(PHONE);
        // Seeds only when employee 1001 is missing, so rows left by an earlier test are not
        // inserted a second time with the same employee numbers.
        if (employee("1001") == null) {
            // Employee 1001 has the logged-in phone and is the one credited with work in
            // wagePayoutByPrefix.
            server.insert("employees", row("Name", "张三", "EmployeeNo", "1001", "TelephoneNo", PHONE, "wagetype", "1", "Gender", "1",
                    "GongXu1", "", "GongXu2", "", "GongXu3", "", "CardID", "", "yinhang", "", "yinhangkahao", "", "remark", ""));
            // Employee 1002 is the one localEmployeeRecords adds from the employee list and picks.
            server.insert("employees", row("Name", "李四", "EmployeeNo", "1002", "TelephoneNo", "13900000002", "wagetype", "1", "Gender", "1",
                    "GongXu1", "", "GongXu2", "", "GongXu3", "", "CardID", "", "yinhang", "", "yinhangkahao", "", "remark", ""));
            // Employee 3001 is the only one whose number starts with 3, so the 3开头 filter in
            // wagePayoutByPrefix keeps just this one.
            server.insert("employees", row("Name", "王五", "EmployeeNo", "3001", "TelephoneNo", "13900000003", "wagetype", "1", "Gender", "1",
                    "GongXu1", "", "GongXu2", "", "GongXu3", "", "CardID", "", "yinhang", "", "yinhangkahao", "", "remark", ""));
        }
    }

    // ---- account screens from 设置 ----------------------------------------------------------------

    /** 设置 › 注册账号 registers a phone with a password and an inviter, then goes to the login screen. */
    @Test
    public void registerFromSettings() {
        // Goes main screen › tvSet › the tv_register entry and returns the RegistActivity that was
        // started.
        RegistActivity reg = openFromSettings(R.id.tv_register, RegistActivity.class);
        type(reg, R.id.edt_phone, "13911112222");
        type(reg, R.id.edt_psw, "abc123");
        type(reg, R.id.edt_invate_phone, "13900000001");
        reg.findViewById(R.id.btn_register).performClick();
        // The login screen is started with the new phone and password as extras, so the user does
        // not have to type them again.
        Intent login = nextStarted(LoginActivity.class);
        assertEquals("13911112222", login.getStringExtra("username"));
        assertEquals("abc123", login.getStringExtra("password"));
        // The server stores the inviter's phone under invitename, next to the password it was
        // sent.
        Map<String, Object> u = user("13911112222");
        assertNotNull(u);
        assertEquals("abc123", u.get("password"));
        assertEquals("13900000001", u.get("invitename"));
    }

    /** The inviter must be another valid phone; a phone already registered is refused by the server. */
    @Test
    public void registerRules() {
        RegistActivity reg = CanteenJobsTest.open(RegistActivity.class);
        type(reg, R.id.edt_phone, "13911113333");
        type(reg, R.id.edt_psw, "abc123");
        // Seven digits is too short for a phone number, so the screen refuses it with a toast and
        // sends nothing to the server.
        type(reg, R.id.edt_invate_phone, "1390000");
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("邀请人手机号错误，请核查之后提交！", ShadowToast.getTextOfLatestToast());
        // This inviter equals edt_phone, which is the second local rule checked.
        type(reg, R.id.edt_invate_phone, "13911113333");
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("邀请人不能填写自己的手机号！", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt created a user, which shows both checks run before any request.
        assertTrue(user("13911113333") == null);

        // 13900000001 is already a registered user, so this attempt passes the local checks and is
        // refused by the server instead.
        type(reg, R.id.edt_phone, "13900000001");
        type(reg, R.id.edt_invate_phone, "13911113333");
        reg.findViewById(R.id.btn_register).performClick();
        // The server's refusal only arrives as a toast after the reply, so the test polls for it
        // rather than asserting at once.
        await(() -> "信息提示：该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The existing account keeps its password of 123456.
        assertEquals("123456", user("13900000001").get("password"));
    }

    /** 设置 › 设置密码: the SMS code sent to the phone and a new password change it, then the login screen opens. */
    @Test
    public void setPasswordBySmsCode() {
        // Inserted with a known old password, so the test can show that a wrong code leaves it
        // unchanged.
        server.insert("users", row("mobile", "13922223333", "username", "13922223333", "password", "old111", "nick_name", ""));
        UpdatePwdActyivity pwd = openFromSettings(R.id.tv_update_pwd, UpdatePwdActyivity.class);
        type(pwd, R.id.edt_phone, "13922223333");
        pwd.findViewById(R.id.btn_var_code).performClick();
        // Waits until the server has recorded a code for this phone and the button is disabled
        // while its countdown runs.
        await(() -> server.smsCode("13922223333") != null && !pwd.findViewById(R.id.btn_var_code).isEnabled());
        assertTrue(((TextView) pwd.findViewById(R.id.btn_var_code)).getText().toString().endsWith("秒后重新验证"));

        // a wrong code changes nothing
        type(pwd, R.id.edt_var_code, "000000".equals(server.smsCode("13922223333")) ? "111111" : "000000");
        type(pwd, R.id.edt_psw, "new222");
        // The code typed above is chosen to differ from the one sent: 111111 if the server sent
        // 000000, otherwise 000000. This way the submit is always refused.
        pwd.findViewById(R.id.btn_summit).performClick();
        await(() -> "信息提示：验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit leaves the stored password at old111.
        assertEquals("old111", user("13922223333").get("password"));

        // The code the server actually recorded for this phone.
        type(pwd, R.id.edt_var_code, server.smsCode("13922223333"));
        pwd.findViewById(R.id.btn_summit).performClick();
        // On success the login screen gets the new password as an extra, and the server row holds
        // the same value.
        Intent login = nextStarted(LoginActivity.class);
        assertEquals("new222", login.getStringExtra("password"));
        assertEquals("new222", user("13922223333").get("password"));
    }

    /** The repair list asks the server for the day's repairs under its column heads; 前一天 moves the day. */
    @Test
    public void repairRequestsByDay() {
        // Counting starts at the current request count, so requests from earlier tests or from
        // setup are not counted.
        int before = server.requests().size();
        ErpBaoxiuActivity bx = CanteenJobsTest.open(ErpBaoxiuActivity.class);
        // Opening the screen sends exactly one Getzhilibaoxiuxinxi request, for the current day.
        await(() -> count("Getzhilibaoxiuxinxi", before) == 1);
        String t = text(bx);
        // The column heads are present even if the day has no repairs.
        assertTrue(t, t.contains("记床") && t.contains("故障") && t.contains("接单工人") && t.contains("评价"));
        bx.findViewById(R.id.btn_pre_day).performClick();
        // 前一天 sends a second request, for the day before.
        await(() -> count("Getzhilibaoxiuxinxi", before) == 2);
        // Built in the same yyyy-MM-dd format that tv_date shows, as now minus 24 hours.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        assertEquals(yesterday, ((TextView) bx.findViewById(R.id.tv_date)).getText().toString());
    }

    /** The caption screen shows the video's link; 发布 stores the caption with its title, category and place. */
    @Test
    public void publishVideoCaption() {
        // The url extra is the only input the screen gets for the video link. It is shown in
        // et_wangzi and sent as wangzi.
        Intent i = new Intent(app(), ErpEditActivity.class).putExtra("url", "http://media.example/v1.mp4");
        ErpEditActivity ed = Robolectric.buildActivity(ErpEditActivity.class, i).setup().get();
        assertEquals("http://media.example/v1.mp4", ((TextView) ed.findViewById(R.id.et_wangzi)).getText().toString());
        type(ed, R.id.et_biaoti, "新款连衣裙");
        type(ed, R.id.et_dalei, "女装");
        type(ed, R.id.et_sheng, "广东");
        type(ed, R.id.et_neirong1, "现货供应");
        ed.findViewById(R.id.tv_right_done).performClick();
        // Polls until the server holds the stored caption, because the save reply is asynchronous.
        await(() -> !server.rows("videos").isEmpty());
        // The first videos row is taken as the one just saved.
        Map<String, Object> v = server.rows("videos").get(0);
        assertEquals("新款连衣裙", v.get("biaoti"));
        assertEquals("女装", v.get("dalei"));
        assertEquals("广东", v.get("sheng"));
        assertEquals("现货供应", v.get("neirong1"));
        assertEquals("http://media.example/v1.mp4", v.get("wangzi"));
    }

    /** The download screen tells co-workers to scan; its button opens the download page, or says no browser is there. */
    @Test
    public void downloadApp() {
        ErpDownloadAppActivity dl = CanteenJobsTest.open(ErpDownloadAppActivity.class);
        assertEquals("请同事扫描二维码\n下载app，再安装", ((TextView) dl.findViewById(R.id.tv_down_tip)).getText().toString());
        dl.findViewById(R.id.btn_down_app).performClick();
        // At this point nothing can handle the view intent, so the screen shows a toast instead of
        // starting anything.
        settle();
        assertEquals("没有找到浏览器", ShadowToast.getTextOfLatestToast());

        // Must equal the intent the screen builds, in action and data, because the shadow package
        // manager matches registered intents exactly.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.download.example:8890"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // From now on the package manager resolves the download URL to this browser entry.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(view, browser);
        dl.findViewById(R.id.btn_down_app).performClick();
        // The second click now starts an ACTION_VIEW intent for the download URL.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://www.download.example:8890", started.getDataString());
    }

    /** 总工资发放系统 lists the period's wages per employee; 3开头 keeps the employee numbers starting with 3. */
    @Test
    public void wagePayoutByPrefix() {
        // The work rows are dated now, so they fall in the date range the screen starts with.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Object style = server.insert("styles", row("CategoryName", "T恤", "picadress", "", "remark", "")).get("ID");
        // One cutting order of the new style, which the bundles below point to through CuttingID.
        Object oid = server.insert("orders", row("OrderNo", "D77", "StyleCategoryID", style, "CuttingTime", now, "leixing", "0",
                "Quantity", 20L, "ZaShu", 2)).get("ID");
        // The procedure pays a Wages1 of 0.5 per piece.
        Object proc = server.insert("procedures", row("StyleID", oid, "ProcedureNo", "1", "Name", "锁边", "Wages1", "0.5")).get("ID");
        List<Object> bundles = new ArrayList<>();
        // Two bundles of 10 pieces each, numbered 1 and 2.
        for (int n = 1; n <= 2; n++) bundles.add(server.insert("bundles", row("CuttingID", oid, "PackingNo", String.valueOf(n), "SizeID", "1",
                "ColorID", "1", "Quantity", "10", "remark", "", "remark2", "", "pihao", "", "IsStore", "0")).get("ID"));
        // Each employee did the procedure on one bundle: 10 pieces at 0.5, so 5 each, which is the
        // 5 checked below. Employees 1001 and 3001 together make the 10.0 total.
        server.insert("work", row("PackingID", bundles.get(0), "ProcedureID", proc, "GongHao", "1001", "Date", now, "IsStore", "0"));
        server.insert("work", row("PackingID", bundles.get(1), "ProcedureID", proc, "GongHao", "3001", "Date", now, "IsStore", "0"));

        ErpSalary2Activity sal = CanteenJobsTest.open(ErpSalary2Activity.class);
        ListView lv = sal.findViewById(R.id.lv_table);
        TextView total = sal.findViewById(R.id.tv_salary);
        sal.findViewById(R.id.btn_search).performClick();
        // One list row per employee who has work in the range.
        await(() -> lv.getChildCount() == 2);
        assertTrue(text(lv), text(lv).contains("1001") && text(lv).contains("张三") && text(lv).contains("3001") && text(lv).contains("王五"));
        assertTrue(text(lv), text(lv).contains("5"));
        // once every page is in, the total shows the whole amount
        await(() -> "￥10.0".equals(total.getText().toString()));

        // Opens the employee-number prefix dialog, which reuses lv_table as its list.
        sal.findViewById(R.id.btn_select_gonghao).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_table);
        // Entry 3 of the dialog's adapter is the 3开头 choice. Its view is built through getView and
        // its tv_title is clicked, the way a user tap would.
        choices.getAdapter().getView(3, null, choices).findViewById(R.id.tv_title).performClick();
        settle();
        assertEquals("3开头", ((TextView) sal.findViewById(R.id.btn_select_gonghao)).getText().toString());
        sal.findViewById(R.id.btn_search).performClick();
        // After the search only employee 3001 is left.
        await(() -> lv.getChildCount() == 1);
        assertTrue(text(lv), text(lv).contains("3001") && !text(lv).contains("1001"));
        // The total follows the filter: 10 pieces at 0.5 gives ￥5.0.
        await(() -> "￥5.0".equals(total.getText().toString()));

        // a date range with no work (the dates as the pickers leave them) empties the list and the total
        ((TextView) sal.findViewById(R.id.btn_start_date)).setText("2000-01-01");
        ((TextView) sal.findViewById(R.id.btn_end_date)).setText("2000-01-01");
        // The dates were set as text, the way the pickers would leave them, and the search uses
        // them as they stand.
        sal.findViewById(R.id.btn_search).performClick();
        // A range with no work gives no rows and a total of ￥0.0, not the earlier amount.
        await(() -> lv.getChildCount() == 0 && "￥0.0".equals(total.getText().toString()));
    }

    /** 考勤 (opened with the scanned code) shows the three shifts; 上班 clocks in on the shift of the hour, 下班 clocks out. */
    @Test
    public void shiftAttendance() {
        // The code extra stands for the code the scan screen would hand on.
        Intent i = new Intent(app(), KaoqinActivity.class).putExtra("code", "5821");
        KaoqinActivity kq = Robolectric.buildActivity(KaoqinActivity.class, i).setup().get();
        ListView lv = kq.findViewById(R.id.listView);
        // Stores kq in CanteenJobsTest.shown, the static field that class's helpers share.
        CanteenJobsTest.shown = kq;
        try {
            // If the rows never appear, the wait fails. The catch rethrows with the adapter count,
            // child count, list height and screen text to show what was on screen instead.
            waitFor(() -> lv.getChildCount() == 4);
        } catch (AssertionError e) {
            throw new AssertionError("count " + lv.getCount() + " children " + lv.getChildCount() + " h " + lv.getHeight() + " " + text(kq));
        }
        // All three shifts are listed before anyone has clocked in.
        assertTrue(text(lv), text(lv).contains("早班") && text(lv).contains("中班") && text(lv).contains("晚班"));
        assertEquals(View.VISIBLE, kq.findViewById(R.id.btnShangban).getVisibility());

        kq.findViewById(R.id.btnShangban).performClick();
        // Clocking in stores an attendance row, and btnShangban is hidden until the clock-out.
        await(() -> !server.rows("attendance").isEmpty() && kq.findViewById(R.id.btnShangban).getVisibility() == View.GONE);
        Map<String, Object> a = server.rows("attendance").get(0);
        // remark5 holds the shift the clock-in landed on, and that number is used as the list
        // child position.
        int shift = Integer.parseInt(String.valueOf(a.get("remark5")));
        View row = lv.getChildAt(shift);
        // For a value shaped yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm. That is the form
        // the row's remark2 shows.
        String clockIn = String.valueOf(a.get("SJ")).substring(11, 16);
        assertEquals(clockIn, ((TextView) row.findViewById(R.id.remark2)).getText().toString());
        // The clock-out button appears only on the row of the shift that was clocked in.
        View off = row.findViewById(R.id.btnXiaban);
        assertEquals(View.VISIBLE, off.getVisibility());

        off.performClick();
        // Clocking out fills remark4 on the same attendance row and shows remark3 on that shift's
        // list row.
        await(() -> !String.valueOf(server.rows("attendance").get(0).get("remark4")).isEmpty()
                && lv.getChildAt(shift).findViewById(R.id.remark3).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(server.rows("attendance").get(0).get("remark4")).substring(11, 16),
                ((TextView) lv.getChildAt(shift).findViewById(R.id.remark3)).getText().toString());
        // After the clock-out, clocking in is offered again.
        assertEquals(View.VISIBLE, kq.findViewById(R.id.btnShangban).getVisibility());
    }

    /** 餐费统计 › 员工 opens the local employee records; one added from the employee list and picked narrows the statistics. */
    @Test
    public void localEmployeeRecords() {
        // Seeds the bookings from CanteenJobsTest, which the statistics count as 3 portions.
        CanteenJobsTest.bookings();
        CanFeiTongJiActivity cf = CanteenJobsTest.open(CanFeiTongJiActivity.class);
        TextView total = cf.findViewById(R.id.tv_total);
        await(() -> total.getText().toString().contains("份数：3"));
        // tv_right_done starts the local employee screen. It is built from that intent so it gets
        // the same extras.
        cf.findViewById(R.id.tv_right_done).performClick();
        org.robolectric.android.controller.ActivityController<YuangongLocalActivity> localScreen =
                Robolectric.buildActivity(YuangongLocalActivity.class, nextStarted(YuangongLocalActivity.class)).setup();
        YuangongLocalActivity local = localScreen.get();
        GridView grid = local.findViewById(R.id.gridView);
        // With no employees saved locally, the grid holds only its add item.
        assertEquals(1, grid.getAdapter().getCount());

        // the last item adds one from the employee list
        grid.performItemClick(null, 0, 0);
        YuangongXinxActivity all = startNext(YuangongXinxActivity.class);
        await(() -> names(all).contains("李四"));
        // Taps the row whose 姓名 cell is 李四. Picking an employee closes the list screen.
        tapRow(all, names(all).indexOf("李四"));
        assertTrue(all.isFinishing());
        // Pausing and resuming makes the local screen reload its list, which now includes 1002.
        localScreen.pause().resume();
        settle();
        assertEquals(2, grid.getAdapter().getCount());
        // The local list is kept in preferences under yuanggongSelectList, by employee number.
        assertTrue(UserMsgSp.getStringDataByKey("yuanggongSelectList", "").contains("1002"));

        // Position 0 is now employee 1002. Tapping it picks that employee and closes the screen.
        grid.performItemClick(null, 0, 0);
        assertTrue(local.isFinishing());
        // The statistics are narrowed to that employee's bookings, 2 portions.
        await(() -> total.getText().toString().contains("份数：2"));
        assertEquals("人数：1   份数：2   餐费：22.00", total.getText().toString());
        // The picked employee number is saved for later screens.
        assertEquals("1002", UserMsgSp.getSaveGongHao());
    }

    /** A box code read on the 扫菲 screen opens 扫码出库 for that box; with a customer picked, 出库 takes the box out. */
    @Test
    public void boxScanOut() {
        Object box = server.insert("boxes", row("Name", "A001", "BoxType", "1", "Status", "0", "Quantity", 12.0, "Mujiahao", "M1",
                "Rukutime", today() + " 08:00:00", "Remark6", "1", "Remark3", "", "Price", 5.0, "IsBox", "1",
                "Remark", "[{\"GMaterialNAME\":\"T恤\",\"danwei\":\"件\",\"Quantity\":12,\"Price\":5,\"jinE\":60,"
                        + "\"SizeData\":[{\"Sizename\":\"M\",\"Quantity\":12}]}]")).get("ID");
        Object cust = server.insert("gcustomers", row("Name", "客户甲", "TelephoneNo", "13700000001", "Address", "广州", "Ru", "0",
                "EmployeeNo", "", "Type", "1")).get("ID");
        // A box code is 01, then the box ID, then its digit sum padded to two digits. For example,
        // ID 12 has sum 3 and gives 011203; ID 59 has sum 14 and gives 015914.
        String id = String.valueOf(box);
        int sum = 0;
        for (char c : id.toCharArray()) sum += c - '0';
        String code = "01" + id + (sum > 9 ? "" : "0") + sum;

        // Both permissions are granted before the scan screen opens, so its camera view is
        // created.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ErpScanSalaryActivity scan = CanteenJobsTest.open(ErpScanSalaryActivity.class);
        // The scan view is the first child of fl_camera. deliverScan hands it a code as if the
        // camera had read it.
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.fl_camera)).getChildAt(0);
        assertTrue(camera.deliverScan(code));
        settle();
        // The scan screen responds by starting 扫码出库 for that box.
        CkSmResultActivity out = startNext(CkSmResultActivity.class);
        await(() -> ((TextView) out.findViewById(R.id.xiangHao)).getText().toString().equals("A001"));
        // The quantity shown is the box's own Quantity of 12.0.
        assertEquals("本次数量：12.0", ((TextView) out.findViewById(R.id.quantity)).getText().toString());
        assertEquals("出库", ((TextView) out.findViewById(R.id.tv_right_done)).getText().toString());

        // 出库 with no customer picked is refused before anything is sent.
        out.findViewById(R.id.tv_right_done).performClick();
        assertEquals("请选择一个客户", ShadowToast.getTextOfLatestToast());
        settle();
        // btn_chanpintongji opens the customer table.
        out.findViewById(R.id.btn_chanpintongji).performClick();
        GongchangZiliaoActivity pick = startNext(GongchangZiliaoActivity.class);
        await(() -> tableRows(pick) > 0);
        // Taps column 1 of row 0, the only customer, which picks it and closes the table.
        tapCell(pick, 0, 1);
        assertTrue(pick.isFinishing());
        assertEquals("客户名称：客户甲", ((TextView) out.findViewById(R.id.name)).getText().toString());

        out.findViewById(R.id.tv_right_done).performClick();
        // Taking the box out sets its Status to 3 and stores the customer's name and phone on the
        // box row.
        await(() -> "3".equals(String.valueOf(box(box).get("Status"))));
        assertEquals("客户甲", box(box).get("GCustomerNameC"));
        assertEquals("13700000001", box(box).get("customerPhoneC"));
        await(out::isFinishing);   // the reply, which closes the screen, comes after the server stored the box
        // The inserted customer row has an ID.
        assertNotNull(cust);
    }

    /** In a box of two materials, a size quantity changed on one row gives the box the sum of both materials. */
    @Test
    public void boxSizeQuantityEdit() {
        // The box Quantity of 17 is the sum of its two materials: 12 T恤 and 5 裤子.
        Object box = server.insert("boxes", row("Name", "A002", "BoxType", "1", "Status", "0", "Quantity", 17.0, "Mujiahao", "M1",
                "Rukutime", today() + " 08:00:00", "Remark6", "1", "Remark3", "", "Price", 5.0, "IsBox", "1",
                "Remark", "[{\"GMaterialNAME\":\"T恤\",\"danwei\":\"件\",\"Quantity\":12,\"Price\":5,\"jinE\":60,"
                        + "\"SizeData\":[{\"Sizename\":\"M\",\"Quantity\":12}]},"
                        + "{\"GMaterialNAME\":\"裤子\",\"danwei\":\"件\",\"Quantity\":5,\"Price\":8,\"jinE\":40,"
                        + "\"SizeData\":[{\"Sizename\":\"M\",\"Quantity\":5}]}]")).get("ID");
        CkSmResultActivity out = scanBox(box);
        // One table row per material in the Remark JSON.
        await(() -> tableRows(out) == 2);
        assertEquals("本次数量：17.0", ((TextView) out.findViewById(R.id.quantity)).getText().toString());

        // column 7 is the first size (M); no customer is chosen, so nothing is sent
        tapCell(out, 0, 7);
        // Tapping a size cell opens a dialog with an inputQuantity field.
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.inputQuantity)).setText("10");
        // Confirming sets M of the first material to 10, replacing 12.
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The box total becomes 10 + 5 = 15: the edited row plus the untouched second material,
        // not just the edited row.
        assertEquals("本次数量：15.0", ((TextView) out.findViewById(R.id.quantity)).getText().toString());
        // With no customer chosen, the edit only changes the screen, and the toast asks for a
        // customer.
        assertEquals("请选择一个客户", ShadowToast.getTextOfLatestToast());
    }

    /** A box code whose box the server doesn't have: 出库 says the data is wrong and the screen stays. */
    @Test
    public void missingBoxScan() {
        // A customer is preset in gongchangSelect, so 出库 passes the customer check and reaches the
        // missing-box case.
        UserMsgSp.saveStringDataToSharePreference("gongchangSelect", "{\"ID\":\"1\",\"Name\":\"客户甲\",\"TelephoneNo\":\"13700000001\"}");
        int before = server.requests().size();
        // For ID 99999 the digit sum is 45, so the code read is 019999945.
        CkSmResultActivity out = scanBox(99999);
        // Waits for the one GetMaterialDetial request the screen sends for the unknown box.
        await(() -> count("GetMaterialDetial", before) == 1);
        settle();
        out.findViewById(R.id.tv_right_done).performClick();
        settle();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        // The screen stays open so the user can act on the error.
        assertFalse(out.isFinishing());
    }

    /** The fabric-usage sheet lists the batches of its cutting order with their usage and layers. */
    @Test
    public void fabricUsageSheet() {
        // The order gets a fixed ID of 3312, so the bundle and fabric rows can refer to it as
        // their CuttingID.
        server.insert("orders", row("ID", "3312", "OrderNo", "D3312", "StyleCategoryID", "1", "CuttingTime", today() + " 08:00:00",
                "leixing", "0", "Quantity", 20L, "ZaShu", 1));
        server.insert("bundles", row("CuttingID", "3312", "PackingNo", "1", "SizeID", "1", "ColorID", "1", "Quantity", "20",
                "remark", "", "remark2", "", "pihao", "P7", "IsStore", "0"));
        // The fabric row for batch P7: usage 2.5, 20 layers, unit 米.
        server.insert("fabric", row("CuttingID", "3312", "pihao", "P7", "yongliang", 2.5, "a", 1.2, "b", 0.8, "c", 0.5,
                "cengshu", 20, "danwei", "米"));
        ErpUpDateActivity up = CanteenJobsTest.open(ErpUpDateActivity.class);
        ListView lv = up.findViewById(R.id.lv_table);
        // One list row for the one batch.
        await(() -> lv.getChildCount() == 1);
        String t = text(lv);
        assertTrue(t, t.contains("P7") && t.contains("2.5") && t.contains("米") && t.contains("20"));
        // each cell of the row is as wide as its header cell, so the columns line up
        for (int id : new int[]{R.id.tv_pihao, R.id.tv_yongl, R.id.tv_zimua, R.id.tv_zongjianshu}) {
            // Each row cell and the header cell with the same ID must end up the same width after
            // layout.
            assertEquals(up.findViewById(id).getWidth(), lv.getChildAt(0).findViewById(id).getWidth());
        }
    }

    /** The list titled 未推送送货单 shows the day's delivery notes not pushed yet, and a name narrows it. */
    @Test
    public void unpushedNotes() {
        // Dated now, so the notes count as the day's.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String[] n : new String[][]{{"CH8801", "客户甲"}, {"CH8802", "客户乙"}}) {
            // Both notes have Status 0 and differ only in number and customer name.
            server.insert("gnotes", row("chuhuodanNO", n[0], "GCustomerid", "1", "GCustomerphone", "13700000001", "GCustomername", n[1],
                    "GCustomeraddress", "广州", "time", time, "xianjie", "0", "Ruku", "0", "Status", "0", "shifousaoma", "0",
                    "BCquantity", "5", "BCjinE", "50", "remark1", "", "remark2", "", "tupian1", "", "tupian2", ""));
        }
        ErpYuanGongListActivity l = CanteenJobsTest.open(ErpYuanGongListActivity.class);
        ListView lv = l.findViewById(R.id.lv_table);
        await(() -> text(lv).contains("CH8801") && text(lv).contains("CH8802"));
        // Each row shows its customer and the not-pushed state.
        assertTrue(text(lv), text(lv).contains("客户乙") && text(lv).contains("未推送"));
        type(l, R.id.et_search, "客户乙");
        l.findViewById(R.id.btn_select).performClick();
        // After the name search only 客户乙's note, CH8802, is left.
        await(() -> lv.getChildCount() == 1 && text(lv).contains("CH8802"));
    }

    // ---- older variants -----------------------------------------------------------------------------

    /** The older order list (ErpMain3Activity, 裁床) lists this month's cutting beds. */
    @Test
    public void olderOrderList() {
        // The new style's name, T830, is expected in the list next to the order number.
        Object style = server.insert("styles", row("CategoryName", "T830", "picadress", "", "remark", "")).get("ID");
        // Cut today, so it falls in the current month.
        server.insert("orders", row("OrderNo", "0830-1床", "StyleCategoryID", style, "CuttingTime", today() + " 08:00:00", "leixing", "0",
                "Quantity", 20L, "ZaShu", 2));
        // leixing 0 selects the cutting-bed list.
        Intent i = new Intent(app(), ErpMain3Activity.class).putExtra("leixing", "0");
        ErpMain3Activity m = Robolectric.buildActivity(ErpMain3Activity.class, i).setup().get();
        ListView lv = m.findViewById(R.id.lv_table);
        await(() -> text(lv).contains("0830-1床"));
        assertTrue(text(lv), text(lv).contains("T830"));
    }

    /** The older cutting-bed screens (ErpPattern2Activity, ErpPattern3Activity) offer the server's colours and sizes. */
    @Test
    public void olderCuttingBedScreens() {
        server.insert("styles", row("CategoryName", "T831", "picadress", "", "remark", ""));
        server.insert("colors", row("Name", "藏青"));
        server.insert("sizes", row("Name", "XXL"));
        // Both screens are checked the same way, each with its own starting request count.
        for (Class<? extends Activity> c : List.of(ErpPattern2Activity.class, ErpPattern3Activity.class)) {
            int before = server.requests().size();
            Activity p = Robolectric.buildActivity(c, new Intent(app(), c).putExtra("leixing", "0")).setup().get();
            // Each screen sends GetStyleSizeColor and shows the seeded colour and size.
            await(() -> count("GetStyleSizeColor", before) > 0 && text(p).contains("藏青") && text(p).contains("XXL"));
        }
    }

    /** The older material table (ErpMaterialsActivity2) opened from an order: a ticked material goes onto the order. */
    @Test
    public void materialsOntoOrder() {
        server.insert("gmaterials", row("Name", "拉链", "danwei", "条", "Quantity", 100, "Quantity2", 0, "Wages1", "0.5", "mujiaNO", "A1",
                "Remark", "", "Remark2", "", "Remark3", "", "zuigaoQuantity", 0, "zuidiQuantity", 0, "jinhuojiage", 0.3));
        // oid names the order the materials go onto. SavaIDList is empty, so no material starts
        // ticked.
        Intent i = new Intent(app(), ErpMaterialsActivity2.class).putExtra("oid", "77").putStringArrayListExtra("SavaIDList", new ArrayList<>());
        ErpMaterialsActivity2 m = Robolectric.buildActivity(ErpMaterialsActivity2.class, i).setup().get();
        ListView lv = m.findViewById(R.id.lv_table);
        await(() -> text(lv).contains("拉链"));
        View row = null;
        // Only rows laid out as list children are searched.
        for (int r = 0; r < lv.getChildCount(); r++) if (text(lv.getChildAt(r)).contains("拉链")) row = lv.getChildAt(r);
        android.widget.CheckBox cb = row.findViewById(R.id.cb1);
        cb.performClick();
        // The title counts the ticked materials.
        assertEquals("开单（1)", ((TextView) m.findViewById(R.id.tv_right_done)).getText().toString());
        m.findViewById(R.id.tv_right_done).performClick();
        // Submitting stores one materialorders row tied to order 77 and closes the screen.
        await(() -> !server.rows("materialorders").isEmpty() && m.isFinishing());
        Map<String, Object> mo = server.rows("materialorders").get(0);
        assertEquals("77", String.valueOf(mo.get("orderid")));
        assertEquals("拉链", mo.get("MaterialName"));
    }

    /** In the older material table, the second stock typed into a row is saved as that, the first stock kept. */
    @Test
    public void materialsSecondStock() {
        // Seeded with a first stock of 100 and a second stock of 5.
        Object g = server.insert("gmaterials", row("Name", "纽扣", "danwei", "粒", "Quantity", 100, "Quantity2", 5, "Wages1", "0.1",
                "mujiaNO", "A2", "Remark", "", "Remark2", "", "Remark3", "", "zuigaoQuantity", 0, "zuidiQuantity", 0, "jinhuojiage", 0.05)).get("ID");
        Intent i = new Intent(app(), ErpMaterialsActivity2.class).putExtra("oid", "78").putStringArrayListExtra("SavaIDList", new ArrayList<>());
        ErpMaterialsActivity2 m = Robolectric.buildActivity(ErpMaterialsActivity2.class, i).setup().get();
        ListView lv = m.findViewById(R.id.lv_table);
        await(() -> text(lv).contains("纽扣"));
        // child 9 of a row is kucun2 (Quantity2)
        tapColumn(lv, materialRow(lv, "纽扣"), 9);
        ((EditText) materialRow(lv, "纽扣").findViewById(R.id.tv6)).setText("7");
        // The commit sends the edited row.
        m.findViewById(R.id.btn_commit_order).performClick();
        // Quantity2 becomes the typed 7.
        await(() -> Double.parseDouble(String.valueOf(material(g).get("Quantity2"))) == 7);
        // Quantity stays at 100, so editing the second stock does not touch the first.
        assertEquals(100.0, Double.parseDouble(String.valueOf(material(g).get("Quantity"))), 0);
    }

    /** 选择工序 (ErpFastGongxuActivity) keeps an edited procedure name and hands back the one chosen. */
    @Test
    public void quickProcedureChoice() {
        ErpFastGongxuActivity f = CanteenJobsTest.open(ErpFastGongxuActivity.class);
        // Each child of ly_parent is a row holding the name EditText at index 0 and its choose
        // view at index 1.
        android.widget.LinearLayout rows = f.findViewById(R.id.ly_parent);
        // The first row starts with 上领.
        assertEquals("上领", ((EditText) ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        EditText second = (EditText) ((android.view.ViewGroup) rows.getChildAt(1)).getChildAt(0);
        second.setText("锁边");
        ((android.view.ViewGroup) rows.getChildAt(1)).getChildAt(1).performClick();
        // Choosing a row finishes the screen and returns the row's current text as the gongxu
        // extra.
        assertTrue(f.isFinishing());
        assertEquals("锁边", shadowOf(f).getResultIntent().getStringExtra("gongxu"));
        // The edited name is kept in preferences under defaultGongxus1.
        assertEquals("锁边", UserMsgSp.getStringDataByKey("defaultGongxus1", ""));
    }

    /** A tap on a delivery note's photo opens the image viewer on it; a tap on the picture closes it. */
    @Test
    public void photoOpensImageViewer() {
        // The server holds the image under the same key stored in the note's tupian1, encoded as
        // Base64 of a real PNG.
        server.insert("files", row("key", "/upload/pic84.png", "data", Base64.getEncoder().encodeToString(png())));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Object cust = server.insert("gcustomers", row("Name", "客户甲", "TelephoneNo", "13700000001", "Address", "广州", "Ru", "0")).get("ID");
        // tupian1 points at the stored file, so pic1 has a picture to show.
        server.insert("gnotes", row("chuhuodanNO", "CH8401", "GCustomerid", cust, "GCustomerphone", "13700000001", "GCustomername", "客户甲",
                "GCustomeraddress", "广州", "time", time, "xianjie", "0", "Ruku", "0", "Status", "0", "shifousaoma", "0",
                "BCquantity", "5", "BCjinE", "50", "remark1", "", "remark2", "", "tupian1", "/upload/pic84.png", "tupian2", ""));
        // One note line with its size row, linked by YaoHuoID, so the note loads like one saved by
        // the app.
        Object line = server.insert("gnotelines", row("chuhuodanNO", "CH8401", "GMaterialID", "1", "GMaterialNAME", "T恤", "Price", 10,
                "quantity", 5, "quantity2", "", "jinE", 50, "danwei", "件", "time", time, "Ruku", "0",
                "GCustomerphone", "13700000001", "GCustomername", "客户甲")).get("ID");
        server.insert("gnotesizes", row("YaoHuoID", line, "chuhuodanNO", "CH8401", "GMaterialID", "1", "GMaterialNAME", "T恤",
                "Sizename", "M", "Quantity", 5, "GCustomerphone", "13700000001", "GCustomername", "客户甲", "time", time, "Ruku", "0"));
        // huodanNo is the only extra the detail screen needs to load the note.
        Intent i = new Intent(app(), HuoDanInfoActivity.class).putExtra("huodanNo", "CH8401");
        HuoDanInfoActivity info = Robolectric.buildActivity(HuoDanInfoActivity.class, i).setup().get();
        // Waits until the note header shows its number, meaning the load finished.
        await(() -> ((TextView) info.findViewById(R.id.show1)).getText().toString().contains("CH8401"));
        info.findViewById(R.id.pic1).performClick();
        Intent show = nextStarted(ShowImgActivity.class);
        // The viewer is given the server host plus the stored path.
        assertEquals(com.quaterel.config.URL.ERPHOST + "/upload/pic84.png", show.getStringExtra("imgPath"));

        // The viewer is built from the intent the detail screen sent.
        ShowImgActivity img = Robolectric.buildActivity(ShowImgActivity.class, show).setup().get();
        PhotoView pv = img.findViewById(R.id.img_view);
        // the picture the server holds replaces the grey placeholder
        await(() -> pv.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // The tap goes through the window as a real finger tap, rather than a performClick.
        tap(img, pv);
        // A single tap on the picture closes the viewer.
        assertTrue(img.isFinishing());
    }

    /** The remark table opened without remarks shows its seven blank rows; opened with remarks, it shows them. */
    @Test
    public void remarkTable() {
        ErpRemarkActivity r = CanteenJobsTest.open(ErpRemarkActivity.class);
        ListView lv = r.findViewById(R.id.lv_table);
        // Without a remark extra the table has seven blank rows.
        assertEquals(7, lv.getAdapter().getCount());

        Intent i = new Intent(app(), ErpRemarkActivity.class).putExtra("remark",
                "[{\"Name\":\"前片\",\"Ge1\":\"1\",\"Ge2\":\"2\",\"Ge3\":\"3\",\"Ge4\":\"4\"},{\"Name\":\"后片\",\"Ge1\":\"5\",\"Ge2\":\"\",\"Ge3\":\"\",\"Ge4\":\"\"}]");
        ListView given = Robolectric.buildActivity(ErpRemarkActivity.class, i).setup().get().findViewById(R.id.lv_table);
        // Given a remark extra, the table has one row per JSON entry, two here.
        assertEquals(2, given.getAdapter().getCount());
        View first = given.getAdapter().getView(0, null, given);
        // tv11 shows Name, and tv15 shows Ge4 of the same entry.
        assertEquals("前片", ((TextView) first.findViewById(R.id.tv11)).getText().toString());
        assertEquals("4", ((TextView) first.findViewById(R.id.tv15)).getText().toString());
    }

    /** The add-supplier dialog of the material order hands on the telephone typed, not the order name. */
    @Test
    public void addSupplierTelephone() {
        // The listener writes into this array, so the test can read back what the dialog passed
        // on.
        String[] got = new String[3];
        AddgongyingshangDialog d = new AddgongyingshangDialog(CanteenJobsTest.open(ErpRemarkActivity.class), "",
                (name, telephone, orderName) -> { got[0] = name; got[1] = telephone; got[2] = orderName; });
        d.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        ((EditText) shown.findViewById(R.id.name)).setText("华丰布行");
        ((EditText) shown.findViewById(R.id.order_name)).setText("春季单");
        ((EditText) shown.findViewById(R.id.order_telephone)).setText("13700000009");
        shown.findViewById(R.id.btn_commit).performClick();
        // The second value passed on is the order_telephone text, and the third is the order_name
        // text.
        assertArrayEquals(new String[]{"华丰布行", "13700000009", "春季单"}, got);
    }

    // ---- helpers ---------------------------------------------------------------------------------------

    /** A small photo, as the camera upload leaves it on the server. */
    static byte[] png() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // An 8 by 6 RGB image, encoded as PNG in memory, so the viewer can decode a real
            // bitmap.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            // Writing to memory is not expected to fail. If it does, the test fails with the
            // cause.
            throw new AssertionError(e);
        }
    }

    /** The 扫菲 screen reads the code of this box: the 扫码出库 screen it opens. */
    static CkSmResultActivity scanBox(Object box) {
        // Builds the code the same way as in boxScanOut: 01, the ID, then the zero-padded digit
        // sum.
        String id = String.valueOf(box);
        int sum = 0;
        for (char c : id.toCharArray()) sum += c - '0';
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ErpScanSalaryActivity scan = CanteenJobsTest.open(ErpScanSalaryActivity.class);
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.fl_camera)).getChildAt(0);
        // The scan must be accepted, or the test stops here.
        assertTrue(camera.deliverScan("01" + id + (sum > 9 ? "" : "0") + sum));
        settle();
        // Returns the 扫码出库 screen started by the scan.
        return startNext(CkSmResultActivity.class);
    }

    /** The list row showing this material. */
    static View materialRow(ListView lv, String name) {
        // Looks only at rows laid out as children, and returns the first one whose text contains
        // the name.
        for (int r = 0; r < lv.getChildCount(); r++) if (text(lv.getChildAt(r)).contains(name)) return lv.getChildAt(r);
        // The failure message includes the whole list text.
        throw new AssertionError("no row " + name + ": " + text(lv));
    }

    /**
     * Returns null when employee no is missing, which the login seeding relies on.
     */
    static Map<String, Object> employee(String no) {
        // Compares through String.valueOf, so both a stored number and a stored string match.
        for (Map<String, Object> e : server.rows("employees")) if (no.equals(String.valueOf(e.get("EmployeeNo")))) return e;
        return null;
    }

    /**
     * Returns null when no user has this phone, which lets tests assert that none was created.
     */
    static Map<String, Object> user(String phone) {
        for (Map<String, Object> u : server.rows("users")) if (phone.equals(String.valueOf(u.get("mobile")))) return u;
        return null;
    }

    /**
     * Both IDs pass through String.valueOf, so a numeric ID returned by insert matches a stored
     * string or number. A missing box fails the test.
     */
    static Map<String, Object> box(Object id) {
        for (Map<String, Object> b : server.rows("boxes")) if (String.valueOf(id).equals(String.valueOf(b.get("ID")))) return b;
        throw new AssertionError("no box " + id);
    }

    /**
     * Matches the same way as box, and fails the test when the material is missing.
     */
    static Map<String, Object> material(Object id) {
        for (Map<String, Object> m : server.rows("gmaterials")) if (String.valueOf(id).equals(String.valueOf(m.get("ID")))) return m;
        throw new AssertionError("no material " + id);
    }

    /**
     * Counts the server requests for a module from index from on. For example, with from 10 and
     * entries 10 to 12 of X, A, A, count("A", 10) gives 2.
     */
    static int count(String module, int from) {
        int n = 0;
        List<String> l = server.requests();
        for (int i = from; i < l.size(); i++) if (module.equals(l.get(i))) n++;
        return n;
    }

    /**
     * The field must be an EditText, or the cast fails.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Main screen › 设置 › the entry: the screen it opens. */
    static <T extends Activity> T openFromSettings(int entry, Class<T> screen) {
        // Every step uses startNext, so each screen is the one the previous click actually
        // started.
        MainActivity main = startMain();
        main.findViewById(R.id.tvSet).performClick();
        SetActivity set = startNext(SetActivity.class);
        set.findViewById(entry).performClick();
        return startNext(screen);
    }

    /** Waits for the app to start this screen and gives its intent. */
    static Intent nextStarted(Class<? extends Activity> screen) {
        // Every started screen not asked for is consumed and listed here for the failure message.
        List<String> seen = new ArrayList<>();
        // Polls for at most 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Intent i = shadowOf(app()).getNextStartedActivity();
            // Implicit intents with no component are consumed silently and not listed.
            if (i != null && i.getComponent() != null) {
                if (screen.getName().equals(i.getComponent().getClassName())) return i;
                seen.add(i.getComponent().getClassName());
            }
            // Only when nothing is pending does it run the main looper and sleep 20 ms, to give
            // background replies time to post their startActivity.
            if (i == null) {
                ShadowLooper.idleMainLooper();
                SystemClock.sleep(20);
            }
        }
        // The failure message lists the screens that did start, all requests and the last toast.
        throw new AssertionError("not started: " + screen.getSimpleName() + " (started " + seen + ", requests " + server.requests()
                + ", toast " + ShadowToast.getTextOfLatestToast() + ")");
    }

    @SuppressWarnings("rawtypes")
    static int tableRows(Activity a) {
        // Reads the table data bound to smartTable.
        SmartTable<?> t = a.findViewById(R.id.smartTable);
        TableData d = t.getTableData();
        // Gives 0 while the table has no data or no row list, so await can poll it before the
        // load.
        return d == null || d.getT() == null ? 0 : d.getT().size();
    }

    /** The 姓名 column of an employee table. */
    @SuppressWarnings("rawtypes")
    static List<String> names(Activity a) {
        // Returns an empty list until the table has data.
        List<String> out = new ArrayList<>();
        SmartTable<?> t = a.findViewById(R.id.smartTable);
        TableData d = t.getTableData();
        if (d == null || d.getT() == null) return out;
        // Only the column titled 姓名 is read, one cell text per row.
        for (Object c : d.getColumns()) {
            Column col = (Column) c;
            if ("姓名".equals(col.getColumnName())) for (int r = 0; r < d.getT().size(); r++) out.add(col.getCellText(r));
        }
        return out;
    }

    /** A tap on a row of a table: the row listener the screen set gets it, as the table hands taps on. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void tapRow(Activity a, int row) {
        // Uses column 0 of the row.
        tapCell(a, row, 0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void tapCell(Activity a, int row, int col) {
        // Taps are not made on the drawn table. The table data's own item listener is called
        // instead.
        SmartTable<?> t = a.findViewById(R.id.smartTable);
        TableData data = t.getTableData();
        Column c = (Column) data.getColumns().get(col);
        // Passes the column, the cell text, the row object, the column index and the row index, in
        // that order.
        data.getOnItemClickListener().onClick(c, c.getCellText(row), data.getT().get(row), col, row);
        // Lets the screen finish what the tap started.
        settle();
    }

    /** A finger tap on a view, through the window; waits out the double-tap time. */
    static void tap(Activity a, View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        // The centre of the view in window coordinates, which is where dispatchTouchEvent expects
        // them.
        float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        a.dispatchTouchEvent(down);
        // The finger is lifted 60 ms after the press, at the same point, so it counts as a tap and
        // not a drag.
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0);
        a.dispatchTouchEvent(up);
        // Both events are recycled once dispatched, since obtain takes them from a shared pool.
        down.recycle();
        up.recycle();
        // Moving the looper 500 ms on lets a pending single-tap confirmation run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
