/*
 * Drives the app's piece-ticket work end to end, each test starting from the main screen's menus
 * and checking both the screens and the rows the test server stores. Tickets reach the app in
 * three ways: the camera view's deliverScan, text typed into the manual screen, or bytes fed into
 * the Bluetooth collector's socket. Each result is checked on screen, through the spoken sounds,
 * and through workOn, which lists the rows stored against a ticket. Printing tests pair a printer,
 * wait for DeviceConnFactoryManager slot 1 to be replaced by a connected manager, then read back
 * what was written to its socket.
 */
package com.quaterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
import com.quaterel.base.AppManager;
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
import com.quaterel.service.AutomaticConnectionService;
import com.quaterel.service.PlayService;
import com.quaterel.ssp.BluetoothClientService;
import com.quaterel.utils.GsonUtil;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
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

/** Piece-ticket scanning and rework, driven from the main screen. */
public class ScanJobsTest extends ScanTestBase {

    /** 扫菲 › 扫菲, the camera reads a ticket: the bound step is stored for the worker, a repeat is refused. */
    @Test
    public void scanTicketRecordsBoundStep() {
        // A fresh order gives tickets that no earlier test has scanned, so workOn starts empty for
        // them and the size checks below hold.
        List<String> bundles = newOrder();
        String ticket = bundles.get(0);
        // Binds one step for the worker, so the scan is entered straight away rather than opening
        // the step choice screen.
        UserMsgSp.setGongxuName("[{\"name\":\"锁边\"}]");
        grantCamera();
        Activity scan = openFromMenu("扫菲", "扫菲", ErpScanSalaryActivity.class);
        // The camera preview is the first child of fl_camera, and deliverScan hands it a decoded
        // string as if the camera had read one.
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.fl_camera)).getChildAt(0);

        // Waits until the piece count can be read, so the baseline taken next is not a value from
        // before the screen loaded.
        waitFor(() -> pieces(scan) >= 0);
        int before = pieces(scan);
        assertTrue(camera.deliverScan(ticket));
        // One ticket adds ten pieces to the worker's count; the later packing test relies on the
        // same size, since two tickets make a box of 20.
        waitFor(() -> result(scan).contains("入菲成功") && pieces(scan) == before + 10);
        List<Map<String, Object>> work = workOn(ticket);
        assertEquals(1, work.size());
        assertEquals(GONGHAO, work.get(0).get("GongHao"));
        assertTrue(text(scan), text(scan).contains("张三  1001"));

        // the same ticket again (with its check digit): the server says it is done already
        assertTrue(camera.deliverScan(ticket + "s" + digitSum(ticket)));
        // The suffixed form is accepted as a valid read and reaches the server, which answers with
        // the repeat message; the row count stays at one.
        waitFor(() -> result(scan).contains("本人已入菲"));
        assertEquals(1, workOn(ticket).size());
        // Sounds come in scan order: the first entry plays "success", the refused repeat plays
        // "my".
        assertEquals(List.of("success", "my"), played());
    }

    /** The main screen goes back to the scan screen whenever it shows, until 返回 in the scan screen's back dialog. */
    @Test
    public void scanScreenStaysUntilBackDialogReturns() {
        grantCamera();
        Activity scan = openFromMenu("扫菲", "扫菲", ErpScanSalaryActivity.class);
        // started.get(0) is the main screen's controller; showing it again is enough to start a
        // second scan screen on top.
        started.get(0).pause().resume();
        Activity again = startNext(ErpScanSalaryActivity.class);

        scan.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_back).performClick();
        waitFor(() -> true);
        // The back dialog's 返回 closes both scan screens, the first one and the one the main screen
        // reopened.
        assertTrue(scan.isFinishing() && again.isFinishing());
        started.get(0).pause().resume();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With the scan screen left through the dialog, showing the main screen again starts
        // nothing or some other screen, but not the scan screen.
        assertTrue(next == null || !ErpScanSalaryActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** 手动: the entry asks for the camera first; once granted, a typed ticket is entered, an empty one refused. */
    @Test
    public void manualEntryAfterCameraPermission() {
        List<String> bundles = newOrder();
        UserMsgSp.setGongxuName("[{\"name\":\"平车\"}]");
        tapMenu("扫菲", "手动");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // Dismisses the hint dialog, which then leads on to the permission request.
        hint.findViewById(R.id.btn_ling_can2).performClick();
        grantCamera();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Robolectric does not deliver permission results on its own, so the result for request
        // code 3 is handed to the main fragment directly, with both permissions granted.
        fragment(main).onRequestPermissionsResult(3, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Activity scan = startNext(ErpScanSalaryActivity.class);
        // The manual screen hides the camera frame, leaving only the typed ticket field.
        assertEquals(View.GONE, scan.findViewById(R.id.fl_camera).getVisibility());

        // The request count is taken before the empty commit, so the equality below proves the
        // refused commit sent nothing.
        long sent = requests("AddPackingProcedureDT");
        scan.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填入菲票编号", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests("AddPackingProcedureDT"));

        ((EditText) scan.findViewById(R.id.edt_packingid)).setText(bundles.get(1));
        scan.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> result(scan).contains("入菲成功"));
        assertEquals(GONGHAO, workOn(bundles.get(1)).get(0).get("GongHao"));
        assertEquals("平车", procedureName(workOn(bundles.get(1)).get(0)));

        // once granted, 手动 opens the manual screen at once
        tapMenu("扫菲", "手动");
        // On the second tap the permission is already granted, so no hint dialog comes up and the
        // manual screen starts at once.
        assertEquals(View.GONE, startNext(ErpScanSalaryActivity.class).findViewById(R.id.fl_camera).getVisibility());
    }

    /** Rules: a ticket whose check digit is wrong is not sent; a ticket the server doesn't know is refused. */
    @Test
    public void scanRejectsBadCheckDigitAndForeignTicket() {
        List<String> bundles = newOrder();
        String ticket = bundles.get(0);
        UserMsgSp.setGongxuName("[{\"name\":\"锁边\"}]");
        grantCamera();
        Activity scan = openFromMenu("扫菲", "扫菲", ErpScanSalaryActivity.class);
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.fl_camera)).getChildAt(0);

        long sent = requests("AddPackingProcedureDT");
        // Adding one to the expected suffix guarantees a mismatch, so the read is refused on the
        // device and the request count must stay the same.
        camera.deliverScan(ticket + "s" + (digitSum(ticket) + 1));
        waitFor(() -> true);
        assertEquals("识别有误，请重扫", result(scan));
        assertEquals(sent, requests("AddPackingProcedureDT"));

        // A number that belongs to no order: the server answers that it is not this factory's
        // ticket, and nothing is stored for it.
        camera.deliverScan("99999");
        waitFor(() -> result(scan).contains("不是本厂菲票"));
        assertTrue(workOn("99999").isEmpty());
        // One sound per refusal: "again" for the misread and "fail" for the foreign ticket.
        assertEquals(List.of("again", "fail"), played());
    }

    /** Offline: with the server out of reach the scan is kept as an offline record and uploaded later. */
    @Test
    public void unreachableServerKeepsScanOffline() {
        List<String> bundles = newOrder();
        String ticket = bundles.get(1);
        UserMsgSp.setGongxuName("[{\"name\":\"锁边\"}]");
        grantCamera();
        Activity scan = openFromMenu("扫菲", "扫菲", ErpScanSalaryActivity.class);
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.fl_camera)).getChildAt(0);

        // While the relay is down, requests cannot reach the server, which drives the scan screen
        // into its offline path.
        ScanRelay.setDown(true);
        camera.deliverScan(ticket);
        // Several dialogs can show in turn, so the wait also checks for edt_gonghao, the field of
        // the offline save dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_gonghao) != null);
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.edt_gonghao)).setText("1002");
        save.findViewById(R.id.btn_commit).performClick();
        // The header counts the stored offline scans, and no work row exists for the ticket until
        // it is uploaded.
        assertEquals("离线记录(1)", ((TextView) scan.findViewById(R.id.tv_right_done)).getText().toString());
        assertTrue(workOn(ticket).isEmpty());

        ScanRelay.setDown(false);
        scan.findViewById(R.id.tv_right_done).performClick();
        Dialog records = ShadowDialog.getLatestDialog();
        ListView rows = records.findViewById(R.id.lv_table);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(text(row).contains(ticket));
        // Uploading one row with the relay back up stores the work under the typed worker 1002,
        // and the row leaves the list.
        row.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 0);
        assertEquals("1002", workOn(ticket).get(0).get("GongHao"));
        records.findViewById(R.id.btn_upload).performClick();
        // The list's own upload button finds nothing left to send, and the header count drops to
        // zero.
        assertEquals("离线记录(0)", ((TextView) scan.findViewById(R.id.tv_right_done)).getText().toString());
    }

    /** 扫菲 › 盲扫: the worker binds a step, then each ticket the paired collector reads is entered for it and spoken. */
    @Test
    public void blindScanFromBluetoothCollector() throws Exception {
        List<String> bundles = newOrder();
        String ticket = bundles.get(0);
        // The collector is found among bonded devices by its name, so this name must match what
        // the app looks for.
        pairedDevice("00:11:22:33:A0:01", "HC-05spp");
        Activity device = openFromMenu("扫菲", "盲扫", ErpDeviceControlActivity.class);
        assertEquals("选择工序", ((TextView) device.findViewById(R.id.btn_ok)).getText().toString());
        // the main screen behind it, shown once more in between: the worker went back and came again
        started.get(0).pause().stop().restart().resume().pause().stop();

        // the step button: write 平车 into the first preset and pick it
        device.findViewById(R.id.btn_ok).performClick();
        Dialog presets = ShadowDialog.getLatestDialog();
        // tvBianji1 edits the name of the first preset; rb_gx1 then selects that preset, and its
        // name becomes the bound step shown on btn_ok.
        presets.findViewById(R.id.tvBianji1).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_input_ip1)).setText("平车");
        name.findViewById(R.id.tv_ok).performClick();
        presets.findViewById(R.id.rb_gx1).performClick();
        waitFor(() -> true);
        assertEquals("平车", ((TextView) device.findViewById(R.id.btn_ok)).getText().toString());

        // the pairing service MainActivity starts announces the bonded collector once, not every second
        ServiceController<AutomaticConnectionService> pairing = Robolectric.buildService(AutomaticConnectionService.class).create().startCommand(0, 1);
        java.util.function.LongSupplier announced = () -> shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "ACTION_PAIRING_SUCC".equals(i.getAction())).count();
        waitFor(() -> announced.getAsLong() > 0);
        // Sleeping 2.5 seconds spans at least two one-second ticks, so an announcement on every
        // tick would push the count past one.
        Thread.sleep(2500);
        assertEquals(1, announced.getAsLong());
        pairing.destroy();

        // the collector service MainActivity starts, run as the system runs it
        ServiceController<BluetoothClientService> service = Robolectric.buildService(BluetoothClientService.class).create().startCommand(0, 1);
        waitFor(() -> text(device).contains("蓝牙连接成功"));
        // Bytes written to this feeder are what the service reads from the collector's socket, so
        // each write acts as one scan.
        OutputStream fromCollector = shadowOf(socketOf(service.get())).getInputStreamFeeder();
        fromCollector.write(ticket.getBytes());
        fromCollector.flush();
        ListView history = device.findViewById(R.id.list_view);
        waitFor(() -> listText(history).contains("入菲成功"));
        assertEquals(1, workOn(ticket).size());
        assertEquals(GONGHAO, workOn(ticket).get(0).get("GongHao"));
        assertEquals("平车", procedureName(workOn(ticket).get(0)));
        assertEquals(List.of(ticket), tickets(history));
        assertEquals(List.of("success"), played());

        // the same ticket again: nothing new is stored, the worker's bundle count is spoken
        long asked = requests("GetEmployeeGZANDname002");
        fromCollector.write(ticket.getBytes());
        fromCollector.flush();
        waitFor(() -> requests("GetEmployeeGZANDname002") > asked);
        // On a repeat, the worker's bundle count is spoken as "zhashu" instead of a new success
        // sound.
        waitFor(() -> played().contains("zhashu"));
        assertEquals(1, workOn(ticket).size());

        // again from a phone that is no worker on the server: its list comes back empty, nothing is spoken
        UserMsgSp.setUserPhone("13900000099");
        // With no work and no sound to wait for, the sign that the server answered is a logged
        // onSuccess from HttpResponseHandler.
        java.util.function.LongSupplier answered = () -> ShadowLog.getLogsForTag("HttpResponseHandler").stream()
                .filter(l -> l.msg.contains("onSuccess")).count();
        long before = answered.getAsLong();
        fromCollector.write(ticket.getBytes());
        fromCollector.flush();
        waitFor(() -> answered.getAsLong() > before);
        assertEquals(List.of(), played());
        service.destroy();

        // turned sideways the screen is built anew; closed then, the main screen is the app's current one
        ActivityController<?> c = started.get(started.size() - 1);
        // recreate rebuilds the top screen as a rotation would; once that screen is destroyed,
        // AppManager must report the main screen as current.
        c.recreate();
        c.pause().stop().destroy();
        assertSame(main, AppManager.getAppManager().currentActivity());
    }

    /** With no bound step the scanned ticket opens its steps; the chosen one is entered and the scan screen shows it. */
    @Test
    public void chooseStepOfScannedTicket() {
        List<String> bundles = newOrder();
        String ticket = bundles.get(0);
        grantCamera();
        Activity scan = openFromMenu("扫菲", "扫菲", ErpScanSalaryActivity.class);
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.fl_camera)).getChildAt(0);
        camera.deliverScan(ticket);
        // The intent is peeked without being consumed, so it can be handed back through
        // receiveResult once the choice screen has finished.
        Intent opened = shadowOf(scan).peekNextStartedActivityForResult().intent;
        ErpScanChoiceActivity choice = startNext(ErpScanChoiceActivity.class);
        ListView steps = choice.findViewById(R.id.lv_table);
        // The order carries two steps; the second row, 平车, is the one picked.
        waitFor(() -> steps.getAdapter().getCount() == 2);
        View second = steps.getAdapter().getView(1, null, steps);
        assertTrue(text(second).contains("平车"));
        second.findViewById(R.id.ly_item_parent).performClick();
        choice.findViewById(R.id.btn_rufei2).performClick();
        waitFor(choice::isFinishing);
        // A finished entry returns result code 200, which the scan screen then receives along with
        // the result intent.
        assertEquals(200, shadowOf(choice).getResultCode());
        assertEquals("平车", procedureName(workOn(ticket).get(0)));

        shadowOf(scan).receiveResult(opened, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        // Fed the choice screen's result, the scan screen shows the entry with bundle number 1 and
        // the chosen step.
        waitFor(() -> result(scan).contains("入菲成功，扎号1"));
        assertTrue(result(scan).contains("平车"));
    }

    /** 打印 prints one label per piece of the ticket on the label printer; a typed quantity splits the bundle to the worker. */
    @Test
    public void printLabelsAndSplitBundle() throws Exception {
        List<String> bundles = newOrder();
        String ticket = bundles.get(1);
        BluetoothDevice printer = pairedDevice("00:11:22:33:A0:02", "GP-2120TU");
        // Storing the printer's address makes it the printer the print buttons connect to.
        UserMsgSp.settBlueAddress(printer.getAddress());
        grantCamera();
        Activity scan = openFromMenu("扫菲", "扫菲", ErpScanSalaryActivity.class);
        ((RemoteView) ((FrameLayout) scan.findViewById(R.id.fl_camera)).getChildAt(0)).deliverScan(ticket);
        ErpScanChoiceActivity choice = startNext(ErpScanChoiceActivity.class);
        ListView steps = choice.findViewById(R.id.lv_table);
        waitFor(() -> steps.getAdapter().getCount() == 2);

        choice.findViewById(R.id.btnPrintSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Slot 1 is kept before printing; the wait needs a new manager in that slot that reports
        // itself connected before bytes are read.
        DeviceConnFactoryManager earlier = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1];
        choice.findViewById(R.id.btnPrint).performClick();
        waitFor(() -> DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != earlier
                && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState());
        // Collects what the app writes to printer socket 1, and the main looper is then run for a
        // second so the print jobs can flush.
        ByteArrayOutputStream printed = drain(printerSocket(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Takes the category of the newest style row, the style newOrder made, which starts each
        // label's QR text.
        String category = String.valueOf(server.rows("styles").get(server.rows("styles").size() - 1).get("CategoryName"));
        // one label per piece: the QR code of each holds style-colour-size & a time label
        waitFor(() -> count(gbk(printed), category + "-红-M&") == 10);
        // Printing leaves a dialog whose first line asks for a step to be chosen before entering.
        assertEquals("请先选择工序", text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).trim().split("\n")[0]);

        View second = steps.getAdapter().getView(1, null, steps);
        second.findViewById(R.id.ly_item_parent).performClick();
        ((EditText) choice.findViewById(R.id.edt_inputNumber)).setText("4");
        choice.findViewById(R.id.btn_rufei).performClick();
        waitFor(choice::isFinishing);
        List<Map<String, Object>> splits = new ArrayList<>();
        for (Map<String, Object> f : server.rows("splits")) if (ticket.equals(String.valueOf(f.get("PackingID")))) splits.add(f);
        assertEquals(1, splits.size());
        assertEquals(GONGHAO, splits.get(0).get("GongHao"));
        assertEquals("4", splits.get(0).get("ShuLiang"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("入菲成功"));
    }

    /** A ticket in the 盲扫 history opens its steps; 绑定 keeps the chosen step for the collector's scans. */
    @Test
    public void bindStepFromHistoryRow() {
        List<String> bundles = newOrder();
        String ticket = bundles.get(0);
        // Seeds the history with one failed record (state 2) for the ticket, so the list has a row
        // to tap.
        UserMsgSp.setBlueList("[{\"id\":\"1\",\"name\":\"\",\"time\":\"2026-01-05 08:00:00\",\"orderNo\":\"" + ticket
                + "\",\"state\":\"2\",\"msg\":\"这一扎没有此工序：\"}]");
        Activity device = openFromMenu("扫菲", "盲扫", ErpDeviceControlActivity.class);
        ListView history = device.findViewById(R.id.list_view);
        history.getAdapter().getView(0, null, history).performClick();
        ErpScanChoiceActivity choice = startNext(ErpScanChoiceActivity.class);
        ListView steps = choice.findViewById(R.id.lv_table);
        waitFor(() -> steps.getAdapter().getCount() == 2);
        // Opened from the history, the choice button reads 绑定 rather than the entry label, and it
        // binds the step instead of storing work.
        assertEquals("绑定", ((TextView) choice.findViewById(R.id.btn_rufei2)).getText().toString());
        steps.getAdapter().getView(0, null, steps).findViewById(R.id.ly_item_parent).performClick();
        choice.findViewById(R.id.btn_rufei2).performClick();
        waitFor(() -> true);
        assertTrue(choice.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The first step row, 锁边, becomes the step shown on the 盲扫 screen, and no work row is
        // created for the ticket.
        assertEquals("锁边", ((TextView) device.findViewById(R.id.btn_ok)).getText().toString());
        assertTrue(workOn(ticket).isEmpty());
    }

    /** 箱常用 › 箱扫菲: tickets read by the camera are entered, 装箱 stores them as one box and prints its label. */
    @Test
    public void boxScanPacksTicketsAndPrintsBoxLabel() throws Exception {
        List<String> bundles = newOrder();
        UserMsgSp.setGongxuName("[{\"name\":\"锁边\"}]");
        BluetoothDevice printer = pairedDevice("00:11:22:33:A0:03", "GP-2120TU");
        UserMsgSp.settBlueAddress(printer.getAddress());
        grantCamera();
        tapMenu(MainFragment22.class, "箱常用", "箱扫菲");
        ErpXiangActivity box = startNext(ErpXiangActivity.class);
        RemoteView camera = (RemoteView) ((FrameLayout) box.findViewById(R.id.capture_preview)).getChildAt(0);
        ListView history = box.findViewById(R.id.list_view);
        // Each ticket must be stored and shown in the history before the next is read, so both
        // tickets are in the box when packing starts.
        for (String ticket : bundles) {
            assertTrue(camera.deliverScan(ticket));
            waitFor(() -> workOn(ticket).size() == 1 && tickets(history).contains(ticket));
        }

        // 装箱 › 打印设置, then 装箱 › save and print
        box.findViewById(R.id.btn_zhuangxiang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPrintSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        box.findViewById(R.id.btn_zhuangxiang).performClick();
        Dialog packing = ShadowDialog.getLatestDialog();
        ListView rows = packing.findViewById(R.id.list_view);
        // Two rows, one per ticket scanned above.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        DeviceConnFactoryManager earlier = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1];
        packing.findViewById(R.id.btn_ling_can2).performClick();
        waitFor(() -> DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != earlier
                && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState());
        assertEquals(printer.getAddress(), macOf(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1]));
        Map<String, Object> stored = server.rows("boxes").get(server.rows("boxes").size() - 1);
        // Two tickets of ten pieces each give a box quantity of 20, and Remark3 joins their
        // numbers with commas in any order.
        assertEquals(20.0, Double.parseDouble(String.valueOf(stored.get("Quantity"))), 0);
        assertEquals(new HashSet<>(bundles), new HashSet<>(List.of(String.valueOf(stored.get("Remark3")).split(","))));
        // Saving the box empties the scan history.
        assertEquals(0, history.getAdapter().getCount());

        ByteArrayOutputStream printed = drain(printerSocket(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String boxId = String.valueOf(stored.get("ID"));
        waitFor(() -> gbk(printed).contains("PRINT 1,1"));
        assertTrue(gbk(printed).contains(String.valueOf(stored.get("BoxNo"))));
        assertTrue(gbk(printed).contains("数量：20"));
        // The box label carries the box ID plus "-1s" and digitSum of the ID, the same suffix form
        // that scans accept.
        assertTrue(gbk(printed).contains(boxId + "-1s" + digitSum(boxId)));

        // after the save, the next ticket read shows in the emptied history
        String next = newOrder().get(0);
        assertTrue(camera.deliverScan(next));
        waitFor(() -> tickets(history).equals(List.of(next)));
    }

    /** The 箱扫菲 history keeps the newest 201 records; a misread check digit is refused; 删 of one row keeps the stored order. */
    @Test
    public void boxScanHistoryDropsOldestAndKeepsOrder() {
        String ticket = newOrder().get(0);
        UserMsgSp.setGongxuName("[{\"name\":\"锁边\"}]");
        StringBuilder stored = new StringBuilder("[");
        // i runs from 0 to 200 inclusive, storing 201 records, H0 through H200, oldest first.
        for (int i = 0; i <= 200; i++) {
            stored.append(i == 0 ? "" : ",").append("{\"id\":\"1\",\"name\":\"锁边\",\"time\":\"2026-01-05 08:00:00\",\"orderNo\":\"H")
                    .append(i).append("\",\"state\":\"1\",\"msg\":\"入菲成功\"}");
        }
        UserMsgSp.setBlueList(stored.append("]").toString());
        grantCamera();
        tapMenu(MainFragment22.class, "箱常用", "箱扫菲");
        ErpXiangActivity box = startNext(ErpXiangActivity.class);
        RemoteView camera = (RemoteView) ((FrameLayout) box.findViewById(R.id.capture_preview)).getChildAt(0);
        ListView history = box.findViewById(R.id.list_view);

        long sent = requests("AddPackingProcedureDT");
        // A non-numeric check suffix is refused on the device with a toast, and no request goes
        // out.
        assertTrue(camera.deliverScan(ticket + "sX"));
        assertEquals("识别有误，请重扫", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests("AddPackingProcedureDT"));

        // a new record: the oldest stored one (H0) makes room for it, shown first
        assertTrue(camera.deliverScan(ticket));
        waitFor(() -> tickets(history).get(0).equals(ticket));
        // The list shows newest first: the new ticket, then H200 and H199. H0 was dropped to make
        // room, so H1 ends the list.
        assertEquals(List.of(ticket, "H200", "H199"), tickets(history).subList(0, 3));
        assertEquals("H1", tickets(history).get(tickets(history).size() - 1));

        // 删 on the row of H200, confirmed: the store stays oldest first
        history.getAdapter().getView(1, null, history).findViewById(R.id.tv_index).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_endTime).performClick();
        List<BlueDataBean> kept = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
        // 201 records minus H0 plus the new ticket, minus the deleted H200, leaves 200. They are
        // still stored oldest first, from H1 to the new ticket.
        assertEquals(List.of("H1", "H2"), List.of(kept.get(0).getOrderNo(), kept.get(1).getOrderNo()));
        assertEquals(ticket, kept.get(kept.size() - 1).getOrderNo());
        assertEquals(200, kept.size());
    }

    /** 返工 on a scanned ticket records a worker's rework; 日报表 › 返工记录 lists it and a manager confirms it. */
    @Test
    public void recordReworkAndConfirmIt() throws Exception {
        List<String> bundles = newOrder();
        String ticket = bundles.get(0);
        // Tests share the server, so the manager row is inserted only if no earlier test has added
        // employee 8001.
        if (server.rows("employees").stream().noneMatch(e -> "8001".equals(e.get("EmployeeNo")))) {
            server.insert("employees", row("Name", "王主管", "EmployeeNo", "8001", "TelephoneNo", "13900000009", "wagetype", "1"));
        }
        UserMsgSp.setUserPhone("13900000009");
        // a deduction of 2 already stored for 锁边 on this ticket
        Object suobianId = server.rows("procedures").stream().filter(p -> "锁边".equals(p.get("Name"))).reduce((a, b) -> b).get().get("ID");
        server.insert("reworkchange", row("packingid", ticket, "procedureid", suobianId, "changeNum", "-2"));
        grantCamera();
        Activity scan = openFromMenu("扫菲", "扫菲", ErpScanSalaryActivity.class);
        ((RemoteView) ((FrameLayout) scan.findViewById(R.id.fl_camera)).getChildAt(0)).deliverScan(ticket);
        ErpScanChoiceActivity choice = startNext(ErpScanChoiceActivity.class);
        waitFor(() -> ((ListView) choice.findViewById(R.id.lv_table)).getAdapter().getCount() == 2);
        choice.findViewById(R.id.btn_fangong).performClick();
        Activity rework = startNext(ErpFanGongActivity.class);
        ListView cells = rework.findViewById(R.id.lv_table);
        // Scrolling to the top and drawing a frame lays out the rows, so both step cells exist
        // before they are looked up.
        waitFor(() -> {
            cells.setSelection(0);
            frame();
            return cellOf(cells, "锁边") != null && cellOf(cells, "平车") != null;
        });
        View suobian = cellOf(cells, "锁边");

        // the 锁边 cell: worker, count, reason, company; then moving to the next cell asks to save
        type(suobian.findViewById(R.id.v3), "1002");
        type(suobian.findViewById(R.id.v4), "2");
        type(suobian.findViewById(R.id.v5), "跳线");
        type(suobian.findViewById(R.id.v7), "外发厂");
        // Leaving the filled 锁边 cell for the 平车 cell makes the screen ask whether to save the 锁边
        // cell.
        tap(cellOf(cells, "平车").findViewById(R.id.v3));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("锁边"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> saved = server.rows("rework").get(server.rows("rework").size() - 1);
        assertEquals("1002", saved.get("employeeNO"));
        assertEquals("2", saved.get("quantity"));
        assertEquals("跳线", saved.get("sake"));
        assertEquals("外发厂", saved.get("remark2"));
        // the stored deduction of 锁边 outlived typing in its cell: 保存 sends it again
        long saves = requests("addtwaisdone");
        ShadowToast.reset();
        rework.findViewById(R.id.btn_save).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(saves + 1, requests("addtwaisdone"));

        Activity records = openFromMenu("日报表", "返工记录", ErpFanGongRecordActivity.class);
        // the screen drops a tick made while a page is loading: its first load is answered first
        java.lang.reflect.Field loading = ErpFanGongRecordActivity.class.getDeclaredField("isLoading");
        loading.setAccessible(true);
        waitFor(() -> {
            try {
                // EmployeeNo turns 8001 once the manager, logged in by phone, has been looked up;
                // only then is the first load known to be finished.
                return "8001".equals(HttpRequestUtil.EmployeeNo) && !loading.getBoolean(records);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ListView list = records.findViewById(R.id.lv_table);
        ((CheckBox) records.findViewById(R.id.checkbox)).setChecked(true);
        waitFor(() -> listText(list).contains("跳线"));
        String row = listText(list);
        // A worker shows as number, a line break, then name, so 1002 must appear as "1002\n李四".
        assertTrue(row, row.contains("锁边") && row.contains("1002\n李四") && row.contains("外发厂"));
        // The total counts the rework quantity, here 2.
        assertEquals("总数2", ((TextView) records.findViewById(R.id.tv_all_num)).getText().toString());

        // v1 on the first row confirms the rework after the dialog's positive button, and the
        // stored row then has ok set to "1".
        list.getAdapter().getView(0, null, list).findViewById(R.id.v1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "确定返工完成成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.rows("rework").get(server.rows("rework").size() - 1).get("ok"));
    }

    /** 其他功能 › 错误日志 lists the scans the server refused. */
    @Test
    public void errorLogListsRefusedScans() {
        newOrder();
        UserMsgSp.setGongxuName("[{\"name\":\"锁边\"}]");
        grantCamera();
        Activity scan = openFromMenu("扫菲", "扫菲", ErpScanSalaryActivity.class);
        ((RemoteView) ((FrameLayout) scan.findViewById(R.id.fl_camera)).getChildAt(0)).deliverScan("77777");
        waitFor(() -> result(scan).contains("不是本厂菲票"));

        Activity log = openFromMenu("其他功能", "错误日志", ErpErrorHintActivity.class);
        ListView list = log.findViewById(R.id.lv_table);
        // The log line holds the ticket and the refusal; the scanning worker's name and the entry
        // type 记扎 appear in the list as well.
        waitFor(() -> listText(list).contains("菲票77777 不是本厂菲票"));
        assertTrue(listText(list).contains("张三"));
        assertTrue(listText(list).contains("记扎"));
    }
}
