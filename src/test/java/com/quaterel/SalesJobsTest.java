/*
 * Runs the billing (开单) screens end to end under Robolectric. Tests seed rows straight into an
 * in-process ErpServer, open most screens from the main screen's 开单 menu by entry code, and drive
 * their lists, dialogs and SmartTables as a user would. Each test then checks both what the
 * screens show and what the server's tables hold. Before every test the server restarts from its
 * seed file and the app is pointed at the new port, so no test sees another's rows. Most UI steps
 * need a waitFor or settle before their results can be read, since loads and posted work finish on
 * the looper.
 */
package com.quaterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.huawei.hms.hmsscankit.RemoteView;
import com.quaterel.bean.dingcan.ChdMaterInfo;
import com.quaterel.bean.dingcan.ChdSizeInfo;
import com.quaterel.bean.kaidan.HuoDanWuLiaoInfo;
import com.quaterel.bean.main.MenuChildInfo;
import com.quaterel.erp.dingcan.GongchangZiliaoActivity;
import com.quaterel.bean.kaidan.BanChengpInfo;
import com.quaterel.bean.kaidan.FuKuanInfo;
import com.quaterel.bean.kaidan.QianKuanInfo;
import com.quaterel.bean.kaidan.RuKunDanInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.bean.kaidan.WuLiaoTongJiInfo;
import com.quaterel.erp.kaidan.BanchengpActivity;
import com.quaterel.erp.kaidan.BanchengpDetailActivity;
import com.quaterel.erp.kaidan.ChuKuWuLiaoTongJIActivity;
import com.quaterel.erp.kaidan.DaiQueRenActivity;
import com.quaterel.erp.kaidan.ErpKaidanLieBiaoActivity;
import com.quaterel.erp.kaidan.FuKuanDetailActivity;
import com.quaterel.erp.kaidan.HuoDanInfoActivity;
import com.quaterel.erp.kaidan.KaidanSaomaActivity;
import com.quaterel.erp.kaidan.LiRunTongJIActivity;
import com.quaterel.erp.kaidan.RuKuWuLiaoTongJIActivity;
import com.quaterel.erp.kaidan.RuKunDanActivity;
import com.quaterel.erp.kaidan.ShoukuanActivity;
import com.quaterel.erp.kaidan.YingShoukuanActivity;
import com.quaterel.erp.other.ErpBluetoothDeviceList;
import com.quaterel.erp.other.ErpGongChangZiLiaoActivity;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity22;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity3;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity4;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity5;
import com.quaterel.erp.other.ErpKeHuYaoHuoActivity;
import com.quaterel.erp.other.ErpSongHuoDanActivity;
import com.quaterel.erp.other.ErpSongHuoDanDetailActivity;
import com.quaterel.erp.other.ErpYiQianLiuShuiActivity;
import com.quaterel.erp.other.ErpYiQianZongActivity;
import com.quaterel.erp.other.ErpWeiTuiSongActivity;
import com.quaterel.erp.other.ErpXianJieDanActivity;
import com.quaterel.erp.other.ErpXianJieLiuShuiActivity;
import com.quaterel.erp.other.ErpYiCangChuKuActivity;
import com.quaterel.erp.other.ErpYiChangChuKuLiuShuiActivity;
import com.quaterel.erp.other.ErpYiTuiSongActivity;
import com.quaterel.erp.xiang.XiangKaidanActivity;
import com.quaterel.fragment.MainFragment2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/**
 * Sales orders (开单), signing and accounts, driven from the main screen's 开单 tab, on a
 * phone-sized screen (the order screens stack several rows of filters above their tables).
 */
@Config(qualifiers = "w411dp-h891dp")
public class SalesJobsTest extends ErpTestBase {

    /** Each job starts from the seed data: a fresh replacement server, which the app's clients are pointed at. */
    @Before
    public void freshServerAndLogin() throws Exception {
        // The running server is stopped first, so the replacement starts from the seed file alone
        // and holds none of the previous test's rows.
        server.stop();
        // Port 0 lets the system pick a free port, so every address below reads server.port()
        // instead of a constant.
        server = ErpServer.start(0, Paths.get("stubs/erp-server/seed.json"));
        pointAt(server.port());
        // The factory address with the server's port: the OkHttp requests (AddGWL) go straight to it, as
        // the JDK's proxy selector never proxies a loopback address.
        JSONArray rows = new JSONArray("[{},{},{},{}]");
        // put(3, …) overwrites the fourth empty object rather than appending, so setErpIp receives
        // four entries and only the last carries the address, marked with checkbox4 true.
        rows.put(3, new JSONObject().put("input_ip4", "127.0.0.1:" + server.port()).put("input_remark4", "").put("checkbox4", true));
        UserMsgSp.setErpIp(rows);
        storeLogin();
        // the scan screens' sounds: a short clip each, as the speaker would play them
        for (int raw : new int[]{R.raw.beep, R.raw.success, R.raw.fail, R.raw.my}) {
            // Each clip's resource URI is registered with 200 ms duration and no preparation
            // delay, so the shadow player knows these sources when the scan screens play their
            // sounds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
        }
    }

    /** 开单 › 物料开单 (11): pick a material, then the customer, type the sizes, save; the note is stored and shown. */
    @Test
    public void materialSalesOrder() {
        // Seeded with 100 in stock and the price text "2-3"; the ID is kept to read the stock back
        // after the sale.
        String mat = material("拉链-5号", "条", "2-3");
        // Ru "0" seeds a customer rather than a supplier; the ID is compared with the stored
        // note's GCustomerid below.
        String cust = customer("华美服饰", "13800000011", "0");
        ErpKaidanLieBiaoActivity kd = orderTable("华美服饰", "拉链-5号");
        sizeCell(kd, 0, 0).setText("3");   // S
        sizeCell(kd, 0, 1).setText("2");   // M
        // Returns only once the note exists and the photo prompt is the latest dialog, so every
        // row checked below is already stored.
        saveAndPayFourByCard(kd, "华美服饰");
        // The payment is found by the note's number in its DanHao field; fangshi must read 银行卡,
        // the option the helper ticked.
        assertEquals("银行卡", rowOf("gpayments", "DanHao", noteOf("华美服饰").get("chuhuodanNO")).get("fangshi"));

        Map<String, Object> note = noteOf("华美服饰");
        assertEquals("华美服饰", note.get("GCustomername"));
        assertEquals(cust, String.valueOf(note.get("GCustomerid")));
        // Ruku "0" marks an outbound note, the side this screen bills by default.
        assertEquals("0", note.get("Ruku"));
        // 3 in S plus 2 in M gives 5; parsing the string form accepts the value whether the server
        // stored a number or text.
        assertEquals(5.0, Double.parseDouble(String.valueOf(note.get("BCquantity"))), 0);
        // An amount of 10 for 5 pieces means each piece was charged 2.
        assertEquals(10.0, Double.parseDouble(String.valueOf(note.get("BCjinE"))), 0);
        // One size row per filled cell: S and M give two, and the empty L cell gives none.
        assertEquals(2, sizesOf(String.valueOf(note.get("chuhuodanNO"))).size());
        // The 5 sold leave the seeded 100 at 95.
        assertEquals(95.0, num(rowOf("gmaterials", "ID", mat).get("Quantity")), 0);

        // 开单成功，是否拍照上传？ › 取消: the note's detail opens and shows it
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // The negative button opens the note's detail; it loads asynchronously, hence the wait on
        // the customer line before anything is read.
        HuoDanInfoActivity hd = startNext(HuoDanInfoActivity.class);
        waitFor(() -> text(hd).contains("客户名称：华美服饰"));
        assertTrue(text(hd), text(hd).contains("单号：" + note.get("chuhuodanNO")));
        assertTrue(text(hd), text(hd).contains("本数：5"));
        // Row 0 of the detail table is the note's only material line.
        HuoDanWuLiaoInfo line = (HuoDanWuLiaoInfo) table(hd, R.id.smartTable1).get(0);
        assertEquals("拉链-5号", line.getGMaterialNAME());
        assertEquals("3.0", line.getParam1());   // S
        assertEquals("2.0", line.getParam2());   // M
    }

    /**
     * With two materials, after picking another size preset (M-L-XL-2XL-3XL-4XL) without 尺码 pressed:
     * the table keeps its S-M-L cells, and the quantities are stored under those sizes; the detail shows
     * each size's quantity under its own column.
     */
    @Test
    public void twoMaterialsAfterPickingAPreset() {
        // Both materials share the price text, so the two rows differ only by the sizes typed.
        material("拉链-5号", "条", "2-3");
        material("拉链-3号", "条", "2-3");
        customer("华美服饰", "13800000011", "0");
        // Two materials and one customer give the order table two material rows, in the order
        // ticked.
        ErpKaidanLieBiaoActivity kd = orderTable("华美服饰", "拉链-5号", "拉链-3号");
        android.widget.Spinner spinner = kd.findViewById(R.id.spinner1);
        // Item 4 is built through the adapter and clicked, choosing the preset without pressing
        // 尺码, so the cells already built keep their S-M-L layout.
        spinner.getAdapter().getView(4, null, spinner).performClick();
        // The preset only changes the size-list text; the quantities below still go into the old S
        // and M cells.
        assertEquals("M-L-XL-2XL-3XL-4XL", ((EditText) kd.findViewById(R.id.et_size_list)).getText().toString());
        sizeCell(kd, 0, 0).setText("3");   // 拉链-5号 S
        sizeCell(kd, 1, 0).setText("1");   // 拉链-3号 S
        sizeCell(kd, 1, 1).setText("2");   // 拉链-3号 M
        saveAndPayFourByCard(kd, "华美服饰");
        // Each stored size row is rendered as "material size=quantity", with whole() turning 3.0
        // into 3, so the list compares as plain text in the server's order.
        List<String> sizes = new ArrayList<>();
        for (Map<String, Object> s : sizesOf(String.valueOf(noteOf("华美服饰").get("chuhuodanNO"))))
            sizes.add(s.get("GMaterialNAME") + " " + s.get("Sizename") + "=" + whole(num(s.get("Quantity"))));
        // The three filled cells give three rows; the empty ones give none.
        assertEquals(List.of("拉链-5号 S=3", "拉链-3号 S=1", "拉链-3号 M=2"), sizes);

        // the detail: sizes S, S, M give the columns S and M, and 拉链-3号 shows its 2 under M
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        HuoDanInfoActivity hd = startNext(HuoDanInfoActivity.class);
        waitFor(() -> text(hd).contains("客户名称：华美服饰"));
        // The detail table is read column by column, so cells are found by header name rather than
        // by position.
        SmartTable<?> t = hd.findViewById(R.id.smartTable1);
        List<String> heads = new ArrayList<>();
        // Headers are collected in table order so indexOf finds the S and M columns wherever they
        // sit.
        for (Object c : t.getTableData().getColumns()) heads.add(((Column<?>) c).getColumnName());
        // The row whose bean JSON mentions 拉链-3号.
        int row = tableRow(hd, R.id.smartTable1, "拉链-3号");
        // That row's S cell holds the 1 typed, and its M cell below holds the 2.
        assertEquals("1.0", ((Column<?>) t.getTableData().getColumns().get(heads.indexOf("S"))).getCellText(row));
        assertEquals("2.0", ((Column<?>) t.getTableData().getColumns().get(heads.indexOf("M"))).getCellText(row));
    }


    /**
     * 开单 › 开单扫码 (18): choose the customer, scan two box labels, 开单 (once more after coming back: it bills
     * the same); the note is stored, pushed and shown.
     */
    @Test
    public void orderByScanningLabels() {
        // Price text "0.5", so two scanned pieces make a note worth 1.
        material("纽扣", "粒", "0.5");
        customer("丽人制衣", "13800000012", "0");
        // Camera and storage permissions are granted before the scan screen opens.
        grantCamera();
        KaidanSaomaActivity scan = openKaidan(18, KaidanSaomaActivity.class);
        // The screen requests GetGMaterialsize on opening; scans are delivered only after that
        // request has arrived and the looper has settled.
        waitFor(() -> server.requests().contains("GetGMaterialsize"));
        settle();

        scan.findViewById(R.id.btnSelect).performClick();
        GongchangZiliaoActivity pick = startNext(GongchangZiliaoActivity.class);
        // tableOrNull stays null until the picker table has data, so the wait covers both the load
        // and a non-empty list.
        waitFor(() -> tableOrNull(pick, R.id.smartTable) != null && !table(pick, R.id.smartTable).isEmpty());
        // Column 1 of the customer's row is 选择; picking returns to the scan screen, whose button
        // then shows the name.
        tapCell(pick, R.id.smartTable, tableRow(pick, R.id.smartTable, "丽人制衣"), 1);   // 选择
        settle();
        assertEquals("丽人制衣", ((TextView) scan.findViewById(R.id.btnSelect)).getText().toString());

        // The camera view is the first child of cameraLayout; deliverScan hands it a decoded label
        // and returns true when it is accepted.
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.cameraLayout)).getChildAt(0);
        assertTrue(camera.deliverScan("纽扣-M&0001"));
        assertTrue(camera.deliverScan("纽扣-L&0002"));
        // Lets the posted handling of both scans finish before the table is counted.
        settle();
        // Two different labels give two rows.
        assertEquals(2, table(scan, R.id.smartTable).size());

        // click settles the looper, so the debounced button takes the next press as well.
        click(scan.findViewById(R.id.btnKaidan));
        // The started order screen is taken off the queue and never driven, standing for going
        // back; startNext below then gets the second start.
        assertNotNull(shadowOf(app()).getNextStartedActivity());   // the order screen, left with back
        scan.findViewById(R.id.btnKaidan).performClick();
        XiangKaidanActivity kd = startNext(XiangKaidanActivity.class);
        assertTrue(text(kd), text(kd).contains("客户名称：丽人制衣"));
        // 开单 on the order screen saves; the wait covers the stored note, the push request and the
        // platform AlertDialog prompt.
        kd.findViewById(R.id.btnKaidan).performClick();
        waitFor(() -> noteOf("丽人制衣") != null && server.requests().contains("EditChRemark")
                && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);

        Map<String, Object> note = noteOf("丽人制衣");
        assertEquals("丽人制衣", note.get("GCustomername"));
        // Two labels give 2 pieces, and 2 at 0.5 gives 1.0.
        assertEquals(2.0, num(note.get("BCquantity")), 0);
        assertEquals(1.0, num(note.get("BCjinE")), 0);
        assertEquals(2, sizesOf(String.valueOf(note.get("chuhuodanNO"))).size());
        // A pushed note's remark2 ends with ":" and its own number.
        assertTrue(String.valueOf(note.get("remark2")).endsWith(":" + note.get("chuhuodanNO")));   // pushed

        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        HuoDanInfoActivity hd = startNext(HuoDanInfoActivity.class);
        waitFor(() -> text(hd).contains("客户名称：丽人制衣"));
        assertTrue(text(hd), text(hd).contains("单号：" + note.get("chuhuodanNO")));
    }

    /** In 开单 a price or a size quantity that is not a number (a lone ".") leaves the row as it was. */
    @Test
    public void orderDialogsIgnoreNonNumbers() {
        // One material with a single M size of 3, priced 2 for an amount of 6; the screen is
        // started with it as the "infos" extra and needs no server.
        ChdMaterInfo m = new ChdMaterInfo();
        ChdSizeInfo size = new ChdSizeInfo();
        size.setSizename("M");
        size.setQuantity(3);
        m.setGMaterialNAME("纽扣");
        m.setSizeData(new ArrayList<>(List.of(size)));
        m.setQuantity(3);
        m.setPrice(2);
        m.setJinE(6);
        Intent i = new Intent(app(), XiangKaidanActivity.class).putExtra("infos", new ArrayList<>(List.of(m)));
        // setup() takes the activity through create, start and resume, so its table and totals
        // exist before the taps.
        XiangKaidanActivity kd = Robolectric.buildActivity(XiangKaidanActivity.class, i).setup().get();
        tapCell(kd, R.id.smartTable, 0, 4);   // 单价 (名称, M, 单位, 数量, 单价)
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputPrice)).setText(".");
        // A lone "." is not a number, so confirming leaves the price at 2.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        tapCell(kd, R.id.smartTable, 0, 1);   // M
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputQuantity)).setText(".");
        // Likewise the M quantity stays 3.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The totals still read 6.0 and 3.0 after both dialogs.
        assertTrue(text(kd), text(kd).contains("本次金额：6.0") && text(kd).contains("本次数量：3.0"));
    }

    /** A note's detail (from 开单未推送) shows the note and the customer's account, and prints it on the paired printer. */
    @Test
    public void viewAndPrintNote() throws Exception {
        // Paired before the detail opens, so the device list below can offer the printer.
        InputStream printer = pairedPrinter();
        String cust = customer("锦绣布行", "13800000013", "0");
        // 4 at 2.5 makes a note of 10; ruku, xianjie and status "0" make it outbound, on account
        // and unpushed.
        String no = note(cust, "锦绣布行", "13800000013", "松紧带", 4, 2.5, "0", "0", "0");
        // 开单未推送 lists status "0" notes, so this one is there.
        HuoDanInfoActivity hd = openNoteFromWeiTuiSong(no);
        assertTrue(text(hd), text(hd).contains("客户名称：锦绣布行"));
        // Nothing owed before it, so the total owed is 0 + 10 = 10.
        assertTrue(text(hd), text(hd).contains("总欠款金额(含本次)：10"));
        assertTrue(text(hd), text(hd).contains("上欠：0") && text(hd).contains("下欠：10"));   // owed before and after this note
        // The header action of an unpushed note reads 推送.
        assertEquals("推送", ((TextView) hd.findViewById(R.id.tv_right_done)).getText().toString());
        assertEquals("松紧带", ((HuoDanWuLiaoInfo) table(hd, R.id.smartTable1).get(0)).getGMaterialNAME());

        // 打印设置 › 确定 keeps the label settings; 打印 asks for the printer once, then prints the note
        click(hd.findViewById(R.id.btnPrintSetting));
        // btn_ok in the settings dialog keeps the label settings unchanged.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        click(hd.findViewById(R.id.btnPrint));
        // With no printer chosen yet, the first 打印 opens the device list; row 0 is the only bonded
        // device.
        ErpBluetoothDeviceList pick = startNext(ErpBluetoothDeviceList.class);
        ListView devices = pick.findViewById(R.id.lv_device);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        // The second 打印 uses the chosen device.
        click(hd.findViewById(R.id.btnPrint));
        // 1100 ms of looper time lets the delayed print job run.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Waits for one PRINT command and returns everything written so far.
        String printed = received(printer, 1);
        // Only the first 200 characters are checked, which keeps the bitmap bytes after BITMAP out
        // of the failure message.
        String head = printed.substring(0, Math.min(200, printed.length()));
        assertTrue(head, head.startsWith("SIZE 70 mm,") && head.contains("\nCLS\r\nBITMAP 0,0,68,"));   // the note's picture, 540 dots wide
        // The job ends with one print of one copy followed by a cash drawer command.
        assertTrue(printed.endsWith("PRINT 1,1\r\nCASHDRAWER 1,255,255\r\n"));
    }

    /** 开单未推送 › detail › 推送 sends the note to the customer; 开单已推送 lists it, and 面签 there signs it. */
    @Test
    public void pushAndSignNotes() {
        String cust = customer("锦绣布行", "13800000013", "0");
        String no = note(cust, "锦绣布行", "13800000013", "松紧带", 4, 2.5, "0", "0", "0");
        HuoDanInfoActivity hd = openNoteFromWeiTuiSong(no);
        // 推送 sends the note and closes the detail, hence the wait on isFinishing.
        hd.findViewById(R.id.tv_right_done).performClick();
        waitFor(hd::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> n = noteRow(no);
        // Pushing sets Status to "99".
        assertEquals("99", n.get("Status"));
        assertTrue(String.valueOf(n.get("remark2")), String.valueOf(n.get("remark2")).endsWith(":" + no));
        // containsAll checks that these requests were made, not their order.
        assertTrue(server.requests().containsAll(List.of("GetEmpGx", "EditChRemark", "AddGgongchang")));

        // 开单已推送 (23) lists the pushed note.
        ErpYiTuiSongActivity pushed = openKaidan(23, ErpYiTuiSongActivity.class);
        ListView lv = pushed.findViewById(R.id.lv_table);
        waitFor(() -> text(lv).contains(no));
        ((CheckBox) rowShowing(lv, no).findViewById(R.id.cbSelect)).performClick();
        pushed.findViewById(R.id.btnMianQian).performClick();
        // Signing sets Status to "1", and the refreshed list drops the note.
        waitFor(() -> "1".equals(noteRow(no).get("Status")) && server.requests().contains("EditDaiqiandan") && !text(lv).contains(no));
        assertTrue(ShadowToast.showedToast("保存成功"));
        // A signed note also carries shifousaoma "1".
        assertEquals("1", String.valueOf(noteRow(no).get("shifousaoma")));
    }


    /**
     * 已签收总个数总金额 (24) sums the signed notes per customer; its 查看详情 opens 已签流水 with that
     * customer's signed notes; 客户要货未确认统计 (21) sums the customers' unconfirmed requests.
     */
    @Test
    public void signedTotalsJournalAndRequests() {
        String a = customer("锦绣布行", "13800000013", "0"), b = customer("丽人制衣", "13800000012", "0");
        // Two signed notes (status "1") of the first customer: 4 at 2.5 = 10 and 2 at 5 = 10.
        String s1 = note(a, "锦绣布行", "13800000013", "松紧带", 4, 2.5, "0", "0", "1");
        String s2 = note(a, "锦绣布行", "13800000013", "拉链", 2, 5, "0", "0", "1");
        // Status "0": not signed, so it stays out of both the totals and the journal.
        String open = note(a, "锦绣布行", "13800000013", "纽扣", 9, 1, "0", "0", "0");
        // xianjie "88" with status "0": only the requests list (21) counts it.
        note(b, "丽人制衣", "13800000012", "纽扣", 30, 1, "0", "88", "0");

        ErpYiQianZongActivity totals = openKaidan(24, ErpYiQianZongActivity.class);
        waitFor(() -> text(totals).contains("总条数:2"));
        // 4 + 2 = 6 pieces and 10 + 10 = 20.0.
        assertTrue(text(totals), text(totals).contains("总数量:6") && text(totals).contains("总金额:20.0"));
        ListView lv = totals.findViewById(R.id.lv_table);
        // tv6 in the customer's row is 查看详情.
        rowShowing(lv, "锦绣布行").findViewById(R.id.tv6).performClick();   // 查看详情
        ErpYiQianLiuShuiActivity journal = startNext(ErpYiQianLiuShuiActivity.class);
        ListView jl = journal.findViewById(R.id.lv_table);
        // Exactly the two signed notes.
        waitFor(() -> jl.getChildCount() == 2);
        assertTrue(text(jl), text(jl).contains(s1) && text(jl).contains(s2) && !text(jl).contains(open));

        ErpKeHuYaoHuoActivity requests = openKaidan(21, ErpKeHuYaoHuoActivity.class);
        // Only the "88" note counts: one row of 30.
        waitFor(() -> text(requests).contains("总条数:1"));
        assertTrue(text(requests), text(requests).contains("总数量:30") && text(requests).contains("丽人制衣"));
        // The first customer has no such request, so it is absent.
        assertTrue(!text(requests).contains("锦绣布行"));
    }


    /**
     * 出库现结 (31) sums the cash-settled notes per customer and 现结流水单 (32) lists them; 移仓出库统计 (33)
     * and 移仓出库单流水 (34) do the same for warehouse transfers.
     */
    @Test
    public void cashAndTransferNotes() {
        String a = customer("锦绣布行", "13800000013", "0"), b = customer("二号仓移仓", "13800000014", "0");
        // xianjie "1" marks cash: 3 at 2 = 6, and the next is 1 at 4 = 4.
        String c1 = note(a, "锦绣布行", "13800000013", "松紧带", 3, 2, "0", "1", "0");
        String c2 = note(a, "锦绣布行", "13800000013", "拉链", 1, 4, "0", "1", "0");
        // xianjie "0": on account, so in neither cash list.
        String onAccount = note(a, "锦绣布行", "13800000013", "纽扣", 9, 1, "0", "0", "0");
        // xianjie "2" marks a warehouse transfer of 5.
        String t1 = note(b, "二号仓移仓", "13800000014", "纽扣", 5, 1, "0", "2", "0");

        ErpXianJieDanActivity cash = openKaidan(31, ErpXianJieDanActivity.class);
        waitFor(() -> text(cash).contains("总条数:2"));
        // 3 + 1 = 4 pieces, 6 + 4 = 10, all from one customer.
        assertTrue(text(cash), text(cash).contains("总数量:4") && text(cash).contains("总金额:10"));
        assertTrue(text(cash), text(cash).contains("锦绣布行") && !text(cash).contains("二号仓移仓"));

        ErpXianJieLiuShuiActivity cashJournal = openKaidan(32, ErpXianJieLiuShuiActivity.class);
        ListView cl = cashJournal.findViewById(R.id.lv_table);
        waitFor(() -> cl.getChildCount() == 2);
        assertTrue(text(cl), text(cl).contains(c1) && text(cl).contains(c2) && !text(cl).contains(onAccount));

        ErpYiCangChuKuActivity transfers = openKaidan(33, ErpYiCangChuKuActivity.class);
        waitFor(() -> text(transfers).contains("总条数:1"));
        // The transfer customer's phone identifies its row.
        assertTrue(text(transfers), text(transfers).contains("总数量:5") && text(transfers).contains("13800000014"));

        ErpYiChangChuKuLiuShuiActivity transferJournal = openKaidan(34, ErpYiChangChuKuLiuShuiActivity.class);
        ListView tl = transferJournal.findViewById(R.id.lv_table);
        // The single transfer note.
        waitFor(() -> tl.getChildCount() == 1);
        assertTrue(text(tl), text(tl).contains(t1));
    }

    /** Notes of decimal quantities (1.5 米) are summed and listed by 24, 32, 33 and 34. */
    @Test
    public void decimalQuantities() {
        String a = customer("锦绣布行", "13800000013", "0"), b = customer("二号仓移仓", "13800000014", "0");
        // whole keeps 1.5 as a double while 2 below becomes a long, so the server holds both kinds
        // of number.
        note(a, "锦绣布行", "13800000013", "松紧带", 1.5, 2, "0", "0", "1");
        note(a, "锦绣布行", "13800000013", "松紧带", 2, 2, "0", "0", "1");
        // The only cash note, 1.5 pieces.
        String c = note(a, "锦绣布行", "13800000013", "松紧带", 1.5, 2, "0", "1", "0");
        // The only transfer, 2.5 pieces.
        String t = note(b, "二号仓移仓", "13800000014", "纽扣", 2.5, 1, "0", "2", "0");

        ErpYiQianZongActivity totals = openKaidan(24, ErpYiQianZongActivity.class);
        waitFor(() -> text(totals).contains("总条数:2"));
        // The two signed notes: 1.5 + 2 = 3.5.
        assertTrue(text(totals), text(totals).contains("总数量:3.5"));

        ErpXianJieLiuShuiActivity cashJournal = openKaidan(32, ErpXianJieLiuShuiActivity.class);
        ListView cl = cashJournal.findViewById(R.id.lv_table);
        waitFor(() -> cl.getChildCount() == 1);
        assertTrue(text(cl), text(cl).contains(c) && text(cl).contains("1.5"));

        ErpYiCangChuKuActivity transfers = openKaidan(33, ErpYiCangChuKuActivity.class);
        waitFor(() -> text(transfers).contains("总条数:1"));
        assertTrue(text(transfers), text(transfers).contains("总数量:2.5"));

        ErpYiChangChuKuLiuShuiActivity transferJournal = openKaidan(34, ErpYiChangChuKuLiuShuiActivity.class);
        ListView tl = transferJournal.findViewById(R.id.lv_table);
        waitFor(() -> tl.getChildCount() == 1);
        assertTrue(text(tl), text(tl).contains(t) && text(tl).contains("2.5"));
    }

    /**
     * 应收款 (51) shows what a 免签 customer owes and records his payment; 待确认收款 (52) confirms it with
     * the login code; 已收款 (53) counts it and its detail lists it; the balance drops by the payment.
     */
    @Test
    public void receivablePaymentConfirmedAndListed() {
        // The code set here is the one 待确认收款 accepts below.
        UserMsgSp.setUserCode("654321");
        String c = customer("免签王五", "13800000015", "0");
        // One signed note of 4 at 2.5, so 10 is owed.
        note(c, "免签王五", "13800000015", "松紧带", 4, 2.5, "0", "0", "1");

        YingShoukuanActivity owed = openKaidan(51, YingShoukuanActivity.class);
        waitFor(() -> tableOrNull(owed, R.id.smartTable) != null && !table(owed, R.id.smartTable).isEmpty());
        // never repaid: all 10 bought since, in 1 note
        assertEquals(10.0, ((QianKuanInfo) table(owed, R.id.smartTable).get(0)).getZqkjine(), 0);
        // One note bought since any repayment.
        assertEquals("1", ((QianKuanInfo) table(owed, R.id.smartTable).get(0)).getJhcs());
        // Column 0 of the customer's row opens the repayment dialog.
        tapCell(owed, R.id.smartTable, tableRow(owed, R.id.smartTable, "免签王五"), 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.amount)).setText("6");
        ((EditText) pay.findViewById(R.id.remark)).setText("微信转账");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The repayment is stored as the first gpayments row.
        waitFor(() -> !server.rows("gpayments").isEmpty());
        Map<String, Object> p = server.rows("gpayments").get(0);
        // Stored with isru "0" and sfqueren false, so it waits under 待确认收款.
        assertEquals("0", p.get("isru"));
        assertEquals(false, p.get("sfqueren"));

        DaiQueRenActivity pending = openKaidan(52, DaiQueRenActivity.class);
        waitFor(() -> tableOrNull(pending, R.id.smartTable) != null && !table(pending, R.id.smartTable).isEmpty());
        // The wait below passes once confirming sets sfqueren true.
        tapCell(pending, R.id.smartTable, 0, 6);   // 签收
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.code)).setText("654321");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> Boolean.TRUE.equals(server.rows("gpayments").get(0).get("sfqueren")));
        assertTrue(!String.valueOf(server.rows("gpayments").get(0).get("querenren")).isEmpty());   // who confirmed it

        ShoukuanActivity received = openKaidan(53, ShoukuanActivity.class);
        // One confirmed payment of 6.0.
        waitFor(() -> text(received).contains("总次数：1"));
        assertTrue(text(received), text(received).contains("总金额：6.0"));
        tapCell(received, R.id.smartTable, 0, 0);
        FuKuanDetailActivity detail = startNext(FuKuanDetailActivity.class);
        waitFor(() -> tableOrNull(detail, R.id.smartTable) != null && !table(detail, R.id.smartTable).isEmpty());
        FuKuanInfo f = (FuKuanInfo) table(detail, R.id.smartTable).get(0);
        assertEquals("6", f.getBencijine());
        // 10 owed less 6 paid leaves 4.
        assertEquals("4", f.getHuikuanhouqian());

        YingShoukuanActivity after = openKaidan(51, YingShoukuanActivity.class);
        waitFor(() -> tableOrNull(after, R.id.smartTable) != null && !table(after, R.id.smartTable).isEmpty());
        QianKuanInfo account = (QianKuanInfo) table(after, R.id.smartTable).get(0);
        // The balance drops from 10 to 4.
        assertEquals(4.0, account.getZongqiankuan(), 0);
        // 上次回款后欠 4; nothing bought since: 上次回款后进货次数 0, 进货金额 0
        assertEquals("4", account.getDkjine());
        assertEquals("0", account.getJhcs());
        assertEquals(0.0, account.getZqkjine(), 0);
    }


    /**
     * 出库物料统计 (61) sums the outbound lines per material; a material opens its 出货记录 and a line there
     * the note; 按尺码 (63) and 按客户尺码 (64) sum the sizes.
     */
    @Test
    public void outboundMaterialStatistics() {
        String a = customer("锦绣布行", "13800000013", "0"), b = customer("丽人制衣", "13800000012", "0");
        material("松紧带", "条", "2.5");
        material("拉链", "条", "4");
        // Outbound notes: 4 at 2.5 here, then 2 at 2.5 pushed (status "99"), then 3 at 4.
        String n1 = note(a, "锦绣布行", "13800000013", "松紧带", 4, 2.5, "0", "0", "0");
        String n2 = note(b, "丽人制衣", "13800000012", "松紧带", 2, 2.5, "0", "0", "99");
        note(b, "丽人制衣", "13800000012", "拉链", 3, 4, "0", "0", "0");
        note(a, "锦绣布行", "13800000013", "纽扣", 50, 1, "1", "0", "0");   // inbound: not counted

        ChuKuWuLiaoTongJIActivity byMaterial = openKaidan(61, ChuKuWuLiaoTongJIActivity.class);
        waitFor(() -> text(byMaterial).contains("总条数：3"));
        // 4 + 2 + 3 = 9 pieces and 10 + 5 + 12 = 27.
        assertTrue(text(byMaterial), text(byMaterial).contains("总数量：9.0") && text(byMaterial).contains("总金额：27.0"));
        int row = tableRow(byMaterial, R.id.smartTable, "松紧带");
        WuLiaoTongJiInfo m = (WuLiaoTongJiInfo) table(byMaterial, R.id.smartTable).get(row);
        // 松紧带 is on two notes, 4 + 2 = 6.
        assertEquals(2, m.getRsCount());
        assertEquals(6.0, m.getQuantity(), 0);

        // Column 0 of a material row opens its log, the same activity class titled 出货记录.
        tapCell(byMaterial, R.id.smartTable, row, 0);
        ChuKuWuLiaoTongJIActivity log = startNext(ChuKuWuLiaoTongJIActivity.class);
        waitFor(() -> tableOrNull(log, R.id.smartTable) != null && table(log, R.id.smartTable).size() == 2);
        assertEquals("出货记录", ((TextView) log.findViewById(R.id.tv_title)).getText().toString());
        // The row whose bean mentions the first note's number opens that note's detail.
        tapCell(log, R.id.smartTable, tableRow(log, R.id.smartTable, n1), 0);
        HuoDanInfoActivity hd = startNext(HuoDanInfoActivity.class);
        waitFor(() -> text(hd).contains("单号：" + n1));
        // The pushed note's row carries its status 99 as getIsSm.
        assertEquals(99, ((WuLiaoTongJiInfo) table(log, R.id.smartTable).get(tableRow(log, R.id.smartTable, n2))).getIsSm());

        ChuKuWuLiaoTongJIActivity bySize = openKaidan(63, ChuKuWuLiaoTongJIActivity.class);
        // Every seeded line is size M, and two materials were sold, so two rows.
        waitFor(() -> tableOrNull(bySize, R.id.smartTable) != null && table(bySize, R.id.smartTable).size() == 2);
        assertTrue(text(bySize), text(bySize).contains("总数量：9.0"));
        ChuKuWuLiaoTongJIActivity byCustomerSize = openKaidan(64, ChuKuWuLiaoTongJIActivity.class);
        // Three rows, one per customer and material pair sold.
        waitFor(() -> tableOrNull(byCustomerSize, R.id.smartTable) != null && table(byCustomerSize, R.id.smartTable).size() == 3);
        WuLiaoTongJiInfo s = (WuLiaoTongJiInfo) table(byCustomerSize, R.id.smartTable).get(tableRow(byCustomerSize, R.id.smartTable, "锦绣布行"));
        assertEquals("M", s.getSizename());
        // That customer's 4 of 松紧带 under M.
        assertEquals(4.0, s.getQuantity(), 0);
    }

    /** 出库物料利润统计 (71) and 按客户… (72): sales less the materials' cost price. */
    @Test
    public void profitStatistics() {
        String a = customer("锦绣布行", "13800000013", "0"), b = customer("丽人制衣", "13800000012", "0");
        // The material helper sets jinhuojiage to "1", the cost per piece.
        material("松紧带", "条", "2.5");   // cost price 1
        note(a, "锦绣布行", "13800000013", "松紧带", 4, 2.5, "0", "0", "0");
        note(b, "丽人制衣", "13800000012", "松紧带", 2, 3, "0", "0", "0");

        LiRunTongJIActivity byMaterial = openKaidan(71, LiRunTongJIActivity.class);
        // The first customer's 4 × 2.5 = 10 plus the second's 2 × 3 = 6 gives 16 sold, and 16 less
        // 6 × 1 cost leaves 10 profit.
        waitFor(() -> text(byMaterial).contains("总利润：10.0"));   // 10 + 6 sold, 6 × 1 cost
        assertTrue(text(byMaterial), text(byMaterial).contains("总金额：16.0"));
        LiRunTongJIActivity byCustomer = openKaidan(72, LiRunTongJIActivity.class);
        waitFor(() -> tableOrNull(byCustomer, R.id.smartTable) != null && table(byCustomer, R.id.smartTable).size() == 2);
        WuLiaoTongJiInfo r = (WuLiaoTongJiInfo) table(byCustomer, R.id.smartTable).get(tableRow(byCustomer, R.id.smartTable, "丽人制衣"));
        // 2 × 3 = 6 sold less 2 × 1 cost leaves 4.
        assertEquals(4.0, r.getProfit(), 0);
    }

    /** 入库物料统计 (81) sums the inbound lines per material, 按供应商 (82) per supplier, 按尺码 (83) per size; 入库记录 (85) lists them. */
    @Test
    public void inboundMaterialStatistics() {
        // Ru "1" seeds a supplier.
        String s1 = customer("宏达辅料", "13800000016", "1");
        material("纽扣", "粒", "0.2");
        // Inbound notes (ruku "1"): 100 here and 50 next, at 0.1.
        String in1 = note(s1, "宏达辅料", "13800000016", "纽扣", 100, 0.1, "1", "0", "0");
        String in2 = note(s1, "宏达辅料", "13800000016", "纽扣", 50, 0.1, "1", "0", "0");
        // Outbound, so none of the inbound statistics counts it.
        String out = note(customer("锦绣布行", "13800000013", "0"), "锦绣布行", "13800000013", "纽扣", 7, 1, "0", "0", "0");

        RuKuWuLiaoTongJIActivity byMaterial = openKaidan(81, RuKuWuLiaoTongJIActivity.class);
        waitFor(() -> text(byMaterial).contains("总条数：2"));
        // 100 + 50 = 150.
        assertTrue(text(byMaterial), text(byMaterial).contains("总数量：150"));
        RuKuWuLiaoTongJIActivity bySupplier = openKaidan(82, RuKuWuLiaoTongJIActivity.class);
        waitFor(() -> tableOrNull(bySupplier, R.id.smartTable) != null && !table(bySupplier, R.id.smartTable).isEmpty());
        assertEquals("宏达辅料", ((WuLiaoTongJiInfo) table(bySupplier, R.id.smartTable).get(0)).getGCustomername());
        RuKuWuLiaoTongJIActivity bySize = openKaidan(83, RuKuWuLiaoTongJIActivity.class);
        waitFor(() -> tableOrNull(bySize, R.id.smartTable) != null && !table(bySize, R.id.smartTable).isEmpty());
        // Both lines are size M, so one size row of 150.
        assertEquals(150.0, ((WuLiaoTongJiInfo) table(bySize, R.id.smartTable).get(0)).getQuantity(), 0);
        RuKuWuLiaoTongJIActivity log = openKaidan(85, RuKuWuLiaoTongJIActivity.class);
        waitFor(() -> tableOrNull(log, R.id.smartTable) != null && table(log, R.id.smartTable).size() == 2);
        // The rows are compared as JSON, so each note number is found in whichever field holds it.
        String shown = new com.google.gson.Gson().toJson(table(log, R.id.smartTable));
        assertTrue(shown, shown.contains(in1) && shown.contains(in2) && !shown.contains(out));
    }


    /**
     * 入库单现结 (91) lists the cash-settled receipts; 入库单待签收 (92) lists the others, and 批量确认
     * signs the chosen ones, which then show under 入库单已签收 (93).
     */
    @Test
    public void inboundReceiptsSigned() {
        String s1 = customer("宏达辅料", "13800000016", "1");
        // Seeded so the supplier list can be seen to leave customers out.
        customer("锦绣布行", "13800000013", "0");
        material("拉链", "条", "1");
        // A cash-settled receipt (xianjie "1") stored directly.
        String cash = note(s1, "宏达辅料", "13800000016", "纽扣", 100, 0.1, "1", "1", "0");

        // the receipt is billed through 物料开单 › 入库, which offers the suppliers
        ErpKaiDanWuLiaoActivity wl = openKaidan(11, ErpKaiDanWuLiaoActivity.class);
        ListView materials = wl.findViewById(R.id.lv_table);
        waitFor(() -> text(materials).contains("拉链"));
        ((CheckBox) rowShowing(materials, "拉链").findViewById(R.id.cbSelect)).performClick();
        // 入库 opens the directory with suppliers only.
        wl.findViewById(R.id.btn_ruku_select).performClick();
        ErpGongChangZiLiaoActivity gc = startNext(ErpGongChangZiLiaoActivity.class);
        ListView suppliers = gc.findViewById(R.id.lv_table);
        waitFor(() -> text(suppliers).contains("宏达辅料"));
        assertTrue(!text(suppliers).contains("锦绣布行"));
        ((CheckBox) rowShowing(suppliers, "宏达辅料").findViewById(R.id.cbSelect)).performClick();
        ErpKaidanLieBiaoActivity kd = startNext(ErpKaidanLieBiaoActivity.class);
        // Column 1 of the first material row (M) gets 20.
        sizeCell(kd, 0, 1).setText("20");
        kd.findViewById(R.id.tv_right_done).performClick();
        // btn_ling_can confirms the dialog that tv_right_done showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ling_can).performClick();
        // The seeded receipt plus the one just saved, which the server lists second.
        waitFor(() -> server.rows("gnotes").size() == 2);
        String open = String.valueOf(server.rows("gnotes").get(1).get("chuhuodanNO"));
        assertEquals("1", noteRow(open).get("Ruku"));
        // 100 seeded plus 20 received = 120.
        assertEquals(120.0, num(rowOf("gmaterials", "Name", "拉链").get("Quantity")), 0);   // 100 + 20 received

        RuKunDanActivity cashList = openKaidan(91, RuKunDanActivity.class);
        waitFor(() -> tableOrNull(cashList, R.id.smartTable) != null && !table(cashList, R.id.smartTable).isEmpty());
        // Only the cash-settled receipt.
        assertEquals(List.of(cash), numbers(table(cashList, R.id.smartTable)));

        RuKunDanActivity toSign = openKaidan(92, RuKunDanActivity.class);
        waitFor(() -> tableOrNull(toSign, R.id.smartTable) != null && !table(toSign, R.id.smartTable).isEmpty());
        // Only the new receipt, not yet signed.
        assertEquals(List.of(open), numbers(table(toSign, R.id.smartTable)));
        tapCell(toSign, R.id.smartTable, 0, 1);   // 选择
        click(toSign.findViewById(R.id.tv_right_done));   // 批量确认
        // Batch confirm sets Status "1" through EditDaiqiandan.
        waitFor(() -> "1".equals(noteRow(open).get("Status")) && server.requests().contains("EditDaiqiandan"));

        RuKunDanActivity signed = openKaidan(93, RuKunDanActivity.class);
        waitFor(() -> tableOrNull(signed, R.id.smartTable) != null && !table(signed, R.id.smartTable).isEmpty());
        // Now listed as signed.
        assertEquals(List.of(open), numbers(table(signed, R.id.smartTable)));
    }

    /**
     * 物料开单 › 送货单 lists the delivery notes (a customer typed and then erased lists them all again); a tap
     * on one opens its detail with its lines, the account and its QR code.
     */
    @Test
    public void deliveryNotesAndDetail() {
        String a = customer("锦绣布行", "13800000013", "0");
        String no = note(a, "锦绣布行", "13800000013", "松紧带", 4, 2.5, "0", "0", "0");
        // A second customer's note, so the filter can be seen hiding it.
        String other = note(customer("华美服饰", "13800000011", "0"), "华美服饰", "13800000011", "拉链", 2, 1, "0", "0", "0");
        ErpKaiDanWuLiaoActivity wl = openKaidan(11, ErpKaiDanWuLiaoActivity.class);
        wl.findViewById(R.id.btnSongHuoDan).performClick();
        ErpSongHuoDanActivity list = startNext(ErpSongHuoDanActivity.class);
        ListView lv = list.findViewById(R.id.lv_table);
        waitFor(() -> text(lv).contains(no) && text(lv).contains(other));
        EditText customerName = list.findViewById(R.id.edt_gonghao);
        // Typing part of the name filters the list to that customer's note.
        customerName.setText("锦绣");
        waitFor(() -> text(lv).contains(no) && !text(lv).contains(other));
        // Clearing the text lists both again.
        customerName.setText("");
        waitFor(() -> text(lv).contains(no) && text(lv).contains(other));

        // The row's first cell gets raw down and up events through the window, which is what this
        // screen reacts to.
        touch(list, ((LinearLayout) rowShowing(lv, no).findViewById(R.id.horizontalScrollView_containter)).getChildAt(0));
        ErpSongHuoDanDetailActivity detail = startNext(ErpSongHuoDanDetailActivity.class);
        // The detail is ready once it shows the number and has asked for the account.
        waitFor(() -> no.equals(((TextView) detail.findViewById(R.id.tvDanHao)).getText().toString())
                && server.requests().contains("GetGcustomerqiankuan"));
        settle();
        assertEquals("锦绣布行", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        // The note's 4 × 2.5 shown as 10.
        assertEquals("10", ((TextView) detail.findViewById(R.id.tvJinEr)).getText().toString());
        assertEquals("10.0", ((TextView) detail.findViewById(R.id.tvZHYIJE)).getText().toString());   // owed after the last repayment + bought since
        assertTrue(text(detail.findViewById(R.id.lv_table)), text(detail.findViewById(R.id.lv_table)).contains("松紧带"));
        // The QR code is set as the image's drawable.
        assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.ivCODE)).getDrawable());

        // Also checks that the same list opened with a filter starts filtered.
        filteredFirstLoad(ErpSongHuoDanActivity.class, "锦绣", no, other);
    }

    /**
     * A note list (送货单, 入库单) opened with a customer filter (chagongzhi): the first load lists only
     * that customer's note; the filter erased, the other customer's too, the new rows at the
     * sideways offset the table head was dragged to.
     */
    static void filteredFirstLoad(Class<? extends Activity> screen, String filter, String shown, String hidden) {
        // chagongzhi true with gonghao as the filter text opens the list already filtered.
        Intent i = new Intent(app(), screen).putExtra("chagongzhi", true).putExtra("gonghao", filter);
        Activity filtered = Robolectric.buildActivity(screen, i).setup().get();
        ListView fl = filtered.findViewById(R.id.lv_table);
        waitFor(() -> text(fl).contains(shown));
        assertTrue(text(fl), !text(fl).contains(hidden));
        View head = filtered.findViewById(R.id.horizontalScrollView);
        // The header is dragged 100 px sideways before the filter is cleared, so the rows that
        // arrive afterwards must take that offset.
        head.scrollTo(100, 0);
        ((EditText) filtered.findViewById(R.id.edt_gonghao)).setText("");
        waitFor(() -> text(fl).contains(shown) && text(fl).contains(hidden));
        settle();
        drawFrame(fl);
        // The head keeps its 100 px.
        assertEquals(100, head.getScrollX());
        // Every row's own horizontal scroll view must sit at the same 100 px.
        for (int r = 0; r < fl.getChildCount(); r++)
            assertEquals("row " + r, 100, fl.getChildAt(r).findViewById(R.id.horizontalScrollView).getScrollX());
    }


    /** 半成品报表 (1101) shows each style's pieces and bundles not yet stored; a style opens its colour/size breakdown. */
    @Test
    public void semiFinishedReport() {
        // The style's ID is read back from the inserted row and stored as text.
        String style = String.valueOf(server.insert("styles", row("CategoryName", "T恤A", "remark", "", "picadress", "")).get("ID"));
        Object red = server.insert("colors", row("Name", "红", "pack", "0")).get("ID");
        Object s = server.insert("sizes", row("Name", "S")).get("ID"), m = server.insert("sizes", row("Name", "M")).get("ID");
        // A cutting order linked to the style, cut now.
        Object order = server.insert("orders", row("OrderNo", "0618-1床", "StyleCategoryID", style, "leixing", "0",
                "CuttingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))).get("ID");
        // Each bundle is {size, quantity, IsStore}: only the last (M, 5) is stored.
        Object[][] bundles = {{s, "10", "0"}, {s, "10", "0"}, {m, "8", "0"}, {m, "5", "1"}};
        // ++i gives PackingNo 1 to 4.
        int i = 0;
        for (Object[] b : bundles)
            server.insert("bundles", row("CuttingID", order, "PackingNo", String.valueOf(++i), "ColorID", red, "SizeID", b[0],
                    "Quantity", b[1], "IsStore", b[2], "remark", "", "remark2", ""));

        BanchengpActivity report = openKaidan(1101, BanchengpActivity.class);
        waitFor(() -> tableOrNull(report, R.id.smartTable) != null && !table(report, R.id.smartTable).isEmpty());
        BanChengpInfo t = (BanChengpInfo) table(report, R.id.smartTable).get(0);
        assertEquals("T恤A", t.getStylecategoryname());
        // Unstored bundles only: 10 + 10 + 8 = 28 pieces in 3 bundles.
        assertEquals("28", String.valueOf(t.getBCP()));
        assertEquals("3", String.valueOf(t.getCount()));

        tapCell(report, R.id.smartTable, 0, 0);
        BanchengpDetailActivity detail = startNext(BanchengpDetailActivity.class);
        waitFor(() -> tableOrNull(detail, R.id.smartTable) != null && !table(detail, R.id.smartTable).isEmpty());
        String shown = new com.google.gson.Gson().toJson(table(detail, R.id.smartTable));
        // S shows 10 + 10 = 20 from 2 bundles, and M 8 from 1; the stored M bundle is left out.
        assertTrue(shown, shown.contains("\"20(2)\"") && shown.contains("\"8(1)\""));
    }

    /**
     * The customer directory as 开单 opens it: 添加 stores a new customer, who is then listed; in the
     * 开单扫码 customer list a tap on a name edits that customer.
     */
    @Test
    public void customerDirectory() {
        material("松紧带", "条", "2.5");
        // Its ID finds the row again after the edit.
        String old = customer("锦绣布行", "13800000013", "0");
        ErpKaiDanWuLiaoActivity wl = openKaidan(11, ErpKaiDanWuLiaoActivity.class);
        ListView materials = wl.findViewById(R.id.lv_table);
        waitFor(() -> text(materials).contains("松紧带"));
        ((CheckBox) rowShowing(materials, "松紧带").findViewById(R.id.cbSelect)).performClick();
        // 选择 with one material ticked opens the customer directory.
        wl.findViewById(R.id.btn_select).performClick();
        ErpGongChangZiLiaoActivity dir = startNext(ErpGongChangZiLiaoActivity.class);
        ListView customers = dir.findViewById(R.id.lv_table);
        waitFor(() -> text(customers).contains("锦绣布行"));

        // 添加 opens the new-customer dialog; edit1 to edit4 are filled with name, phone, code and
        // address.
        dir.findViewById(R.id.btn_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit1)).setText("永新服装");
        ((EditText) add.findViewById(R.id.edit2)).setText("13800000017");
        ((EditText) add.findViewById(R.id.edit3)).setText("K017");
        ((EditText) add.findViewById(R.id.edit4)).setText("杭州");
        // Saving stores the customer and the list reloads.
        add.findViewById(R.id.btnSaveNew).performClick();
        waitFor(() -> text(customers).contains("永新服装"));
        Map<String, Object> c = rowOf("gcustomers", "Name", "永新服装");
        assertEquals("13800000017", c.get("TelephoneNo"));
        assertEquals("杭州", c.get("Address"));
        // Added as a customer (Ru "0").
        assertEquals("0", c.get("Ru"));
        assertTrue(ShadowToast.showedToast("保存成功"));

        KaidanSaomaActivity scan = openKaidan(18, KaidanSaomaActivity.class);
        scan.findViewById(R.id.btnSelect).performClick();
        GongchangZiliaoActivity pick = startNext(GongchangZiliaoActivity.class);
        // Both customers, old and new.
        waitFor(() -> tableOrNull(pick, R.id.smartTable) != null && table(pick, R.id.smartTable).size() == 2);
        tapCell(pick, R.id.smartTable, tableRow(pick, R.id.smartTable, "锦绣布行"), 0);   // 姓名: edit
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog opens filled with the existing phone.
        assertEquals("13800000013", ((EditText) edit.findViewById(R.id.edit2)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit4)).setText("佛山");
        // btn_ling_can3 saves the edit.
        edit.findViewById(R.id.btn_ling_can3).performClick();
        waitFor(() -> "佛山".equals(rowOf("gcustomers", "ID", old).get("Address")));
        // The edit changed the existing row and added none.
        assertEquals(2, server.rows("gcustomers").size());
    }


    // ---- rules the jobs rest on ------------------------------------------------------------------

    /**
     * 物料开单: 出库 needs a chosen material; 添加 needs a name and a unit and then stores a new material
     * (ID 0 from the app means new) that the list shows; the size screen refuses a note without sizes.
     */
    @Test
    public void kaidan_requiredInputs() {
        customer("华美服饰", "13800000011", "0");
        ErpKaiDanWuLiaoActivity wl = openKaidan(11, ErpKaiDanWuLiaoActivity.class);
        ListView materials = wl.findViewById(R.id.lv_table);
        // The material list has loaded before 选择 is pressed.
        waitFor(() -> server.requests().contains("GetGWLList"));
        // Nothing is ticked, so 选择 refuses.
        wl.findViewById(R.id.btn_select).performClick();
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        // And no screen is started.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        wl.findViewById(R.id.btnAdd).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // An empty dialog asks for the name first.
        add.findViewById(R.id.btnSaveNew).performClick();
        assertEquals("请输入材料名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tv_name)).setText("罗纹");
        add.findViewById(R.id.btnSaveNew).performClick();
        assertEquals("请输入单位", ShadowToast.getTextOfLatestToast());
        // The dialog stays open while input is missing.
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.tv_danwei)).setText("米");
        ((EditText) add.findViewById(R.id.tv_jiage)).setText("6");
        add.findViewById(R.id.btnSaveNew).performClick();
        // The list reloads with the new material, and the dialog has closed.
        waitFor(() -> text(materials).contains("罗纹"));
        assertTrue(!add.isShowing());
        Map<String, Object> m = rowOf("gmaterials", "Name", "罗纹");
        // The app sends ID 0 for a new material; the server's row gets a real ID.
        assertTrue(!"0".equals(String.valueOf(m.get("ID"))));
        // The typed price is stored as Wages1.
        assertEquals("6", m.get("Wages1"));

        ((CheckBox) rowShowing(materials, "罗纹").findViewById(R.id.cbSelect)).performClick();
        wl.findViewById(R.id.btn_select).performClick();
        ErpGongChangZiLiaoActivity gc = startNext(ErpGongChangZiLiaoActivity.class);
        ListView customers = gc.findViewById(R.id.lv_table);
        waitFor(() -> text(customers).contains("华美服饰"));
        ((CheckBox) rowShowing(customers, "华美服饰").findViewById(R.id.cbSelect)).performClick();
        ErpKaidanLieBiaoActivity kd = startNext(ErpKaidanLieBiaoActivity.class);
        // No size typed, so saving asks for sizes.
        kd.findViewById(R.id.tv_right_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ling_can).performClick();
        assertEquals("请输入尺码", ShadowToast.getTextOfLatestToast());
        settle();
        // Nothing is stored.
        assertTrue(server.rows("gnotes").isEmpty());
        // And 保存 stays usable.
        assertTrue(kd.findViewById(R.id.tv_right_done).isEnabled());
    }


    /** The other 物料开单 entries (12–15) open their material screens, which list the billing materials. */
    @Test
    public void kaidan_otherEntriesListTheMaterials() {
        material("拉链-5号", "条", "2-3");
        // screens[code - 12] pairs each code with its screen: 12 gives ErpKaiDanWuLiaoActivity22
        // and 15 gives ErpKaiDanWuLiaoActivity5.
        Class<?>[] screens = {ErpKaiDanWuLiaoActivity22.class, ErpKaiDanWuLiaoActivity3.class, ErpKaiDanWuLiaoActivity4.class,
                ErpKaiDanWuLiaoActivity5.class};
        for (int code = 12; code <= 15; code++) {
            @SuppressWarnings("unchecked")
            Activity a = openKaidan(code, (Class<Activity>) screens[code - 12]);
            ListView lv = a.findViewById(R.id.lv_table);
            // A timeout is rethrown with the code and the screen's text, so the failing entry is
            // named.
            try {
                waitFor(() -> text(lv).contains("拉链-5号"));
            } catch (AssertionError e) {
                throw new AssertionError("code " + code + ": " + text(a));
            }
        }
    }

    /** 物料开单 when the server can't be reached: 保存失败, nothing stored, and 保存 can be pressed again. */
    @Test
    public void kaidan_saveFailsWhenServerUnreachable() throws Exception {
        material("拉链-5号", "条", "2");
        customer("华美服饰", "13800000011", "0");
        ErpKaidanLieBiaoActivity kd = orderTable("华美服饰", "拉链-5号");
        sizeCell(kd, 0, 0).setText("3");

        // Binding port 0 and closing the socket leaves a port nothing listens on, so every request
        // to it is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int dead = closed.getLocalPort();
        closed.close();
        // Points the app's clients at the dead port while the table keeps its typed size.
        pointAt(dead);   // the network is down: nothing answers
        try {
            kd.findViewById(R.id.tv_right_done).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ling_can).performClick();
            waitFor(() -> ShadowToast.showedToast("保存失败"));
        } finally {
            // Restored in finally, even when the wait fails, so the checks below read the real
            // server.
            pointAt(server.port());
        }
        // After the failure 保存 is enabled again.
        assertTrue(kd.findViewById(R.id.tv_right_done).isEnabled());
        assertTrue(server.rows("gnotes").isEmpty());
        // No screen was started.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    /**
     * 开单扫码: a label that isn't "名称-尺码&…" is refused; 开单 needs a customer; a label whose material the
     * server doesn't have gives nothing to bill; the same label again within 8 s is ignored; a quantity that
     * is not a number leaves the row as it was.
     */
    @Test
    public void saoma_scanRules() {
        material("纽扣", "粒", "0.5");
        customer("丽人制衣", "13800000012", "0");
        grantCamera();
        KaidanSaomaActivity scan = openKaidan(18, KaidanSaomaActivity.class);
        waitFor(() -> server.requests().contains("GetGMaterialsize"));
        settle();
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.cameraLayout)).getChildAt(0);

        // Without "-" and "&" the label is refused.
        camera.deliverScan("纽扣M0001");
        settle();
        assertEquals("扫码结果格式异常", ShadowToast.getTextOfLatestToast());
        // The same label twice within 8 s: the second is ignored, leaving one row for a material
        // the server lacks.
        camera.deliverScan("外套-M&0001");
        camera.deliverScan("外套-M&0001");
        settle();
        assertEquals(1, table(scan, R.id.smartTable).size());
        // Column 3 is 数量.
        tapCell(scan, R.id.smartTable, 0, 3);   // 数量
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputQuantity)).setText(".");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // A lone "." leaves the quantity at 0.0.
        assertEquals(0.0, ((ChdMaterInfo) table(scan, R.id.smartTable).get(0)).getQuantity(), 0);
        // No customer chosen yet.
        click(scan.findViewById(R.id.btnKaidan));
        assertEquals("请选择一个客户", ShadowToast.getTextOfLatestToast());

        scan.findViewById(R.id.btnSelect).performClick();
        GongchangZiliaoActivity pick = startNext(GongchangZiliaoActivity.class);
        waitFor(() -> tableOrNull(pick, R.id.smartTable) != null && !table(pick, R.id.smartTable).isEmpty());
        // Column 1 (选择) of the first customer.
        tapCell(pick, R.id.smartTable, 0, 1);
        settle();
        click(scan.findViewById(R.id.btnKaidan));
        // The only row's material is unknown to the server, so nothing can be billed.
        assertEquals("没有匹配的材料可以开单", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Signing and pushing lists: 面签 and 批量确认 need a chosen note; an empty list shows the server's
     * "没有匹配条件的数据".
     */
    @Test
    public void signing_needsAChoiceAndEmptyListsSaySo() {
        ErpYiTuiSongActivity pushed = openKaidan(23, ErpYiTuiSongActivity.class);
        // No notes are pushed, so the server answers with its no-data message.
        waitFor(() -> ShadowToast.showedToast("信息提示：没有匹配条件的数据"));
        assertEquals(0, ((ListView) pushed.findViewById(R.id.lv_table)).getChildCount());
        // 面签 with nothing ticked.
        pushed.findViewById(R.id.btnMianQian).performClick();
        assertEquals("请至少选择一个", ShadowToast.getTextOfLatestToast());

        String s1 = customer("宏达辅料", "13800000016", "1");
        String open = note(s1, "宏达辅料", "13800000016", "拉链", 20, 1, "1", "0", "0");
        RuKunDanActivity toSign = openKaidan(92, RuKunDanActivity.class);
        waitFor(() -> tableOrNull(toSign, R.id.smartTable) != null && !table(toSign, R.id.smartTable).isEmpty());
        // 批量确认 with nothing chosen.
        click(toSign.findViewById(R.id.tv_right_done));
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        // The receipt stays unsigned.
        assertEquals("0", noteRow(open).get("Status"));
    }

    /**
     * Payments: a repayment needs an amount; confirming one needs the login code, and a wrong code signs the
     * user out to the login screen and confirms nothing.
     */
    @Test
    public void payments_needAmountAndTheLoginCode() {
        UserMsgSp.setUserCode("654321");
        String c = customer("免签王五", "13800000015", "0");
        note(c, "免签王五", "13800000015", "松紧带", 4, 2.5, "0", "0", "1");
        YingShoukuanActivity owed = openKaidan(51, YingShoukuanActivity.class);
        waitFor(() -> tableOrNull(owed, R.id.smartTable) != null && !table(owed, R.id.smartTable).isEmpty());
        tapCell(owed, R.id.smartTable, 0, 0);
        // Confirming with an empty amount.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入还款金额", ShadowToast.getTextOfLatestToast());
        // Nothing is stored.
        assertTrue(server.rows("gpayments").isEmpty());

        // An unconfirmed payment of 6 (a long) inserted directly, ready for 待确认收款.
        server.insert("gpayments", row("customerID", c, "customerphone", "13800000015", "customername", "免签王五", "bencijine", 6L,
                "remark", "", "jizhangshijian", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "isru", "0",
                "sfqueren", false, "querenren", "", "tupian", "", "imgpwd", ""));
        DaiQueRenActivity pending = openKaidan(52, DaiQueRenActivity.class);
        waitFor(() -> tableOrNull(pending, R.id.smartTable) != null && !table(pending, R.id.smartTable).isEmpty());
        tapCell(pending, R.id.smartTable, 0, 6);
        // Confirming with an empty code.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入登录验证码", ShadowToast.getTextOfLatestToast());
        tapCell(pending, R.id.smartTable, 0, 6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.code)).setText("111111");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("签收验证错误", ShadowToast.getTextOfLatestToast());
        // Startup of the login screen.
        startNext(com.quaterel.logreg.LoginActivity.class);
        // The stored login is cleared.
        assertTrue(UserMsgSp.isNull(UserMsgSp.getLoginInfo()));
        // The payment stays unconfirmed.
        assertEquals(false, server.rows("gpayments").get(0).get("sfqueren"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static Map<String, Object> row(Object... kv) {
        // Pairs of key and value in order; keys must be Strings, and a trailing key without a
        // value throws ArrayIndexOutOfBoundsException.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A G-material (开单物料) with 100 in stock and the given price tiers; its ID. */
    static String material(String name, String danwei, String wages1) {
        // Stock "100", sizes "S,M,L" in Remark2 and jinhuojiage "1"; the ID comes back from the
        // inserted row as text.
        return String.valueOf(server.insert("gmaterials", row("Name", name, "danwei", danwei, "mujiaNO", "A1", "Quantity", "100",
                "Quantity2", "", "Wages1", wages1, "Remark", "", "Remark2", "S,M,L", "Remark3", "", "zuigaoQuantity", "",
                "zuidiQuantity", "", "jinhuojiage", "1")).get("ID"));
    }

    /** A customer (Ru "0") or supplier (Ru "1") of the G-billing side; its ID. */
    static String customer(String name, String phone, String ru) {
        // The employee code is "K" plus the phone from index 7 on, so an 11-digit phone gives its
        // last four digits; a phone shorter than 7 characters throws.
        return String.valueOf(server.insert("gcustomers", row("Name", name, "CustomerName", name, "TelephoneNo", phone,
                "EmployeeNo", "K" + phone.substring(7), "Address", "广州", "xianjie", "0", "wagetype", "", "remark", "", "Ru", ru)).get("ID"));
    }

    /**
     * A note's size rows, in the server's order, matched by comparing chuhuodanNO as text.
     */
    static List<Map<String, Object>> sizesOf(String no) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : server.rows("gnotesizes")) if (no.equals(String.valueOf(s.get("chuhuodanNO")))) out.add(s);
        return out;
    }

    /** 物料开单 (11): ticks the materials, 选择, then ticks the customer; the 开单 list screen that opens. */
    static ErpKaidanLieBiaoActivity orderTable(String customerName, String... materialNames) {
        // Waits until every name is listed, ticks each row's checkbox, then 选择 opens the customer
        // directory.
        ErpKaiDanWuLiaoActivity wl = openKaidan(11, ErpKaiDanWuLiaoActivity.class);
        ListView materials = wl.findViewById(R.id.lv_table);
        waitFor(() -> Arrays.stream(materialNames).allMatch(text(materials)::contains));
        for (String name : materialNames) ((CheckBox) rowShowing(materials, name).findViewById(R.id.cbSelect)).performClick();
        wl.findViewById(R.id.btn_select).performClick();
        ErpGongChangZiLiaoActivity gc = startNext(ErpGongChangZiLiaoActivity.class);
        ListView customers = gc.findViewById(R.id.lv_table);
        waitFor(() -> text(customers).contains(customerName));
        ((CheckBox) rowShowing(customers, customerName).findViewById(R.id.cbSelect)).performClick();
        return startNext(ErpKaidanLieBiaoActivity.class);
    }

    /** Saves the 开单 list and, in the payment dialog, pays 4 by bank card; waits until the note is stored. */
    static void saveAndPayFourByCard(ErpKaidanLieBiaoActivity kd, String customerName) {
        // 保存 opens the payment dialog.
        kd.findViewById(R.id.tv_right_done).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.etFuKuanJinE)).setText("4");
        // rb3 is the bank-card option.
        pay.findViewById(R.id.rb3).performClick();
        pay.findViewById(R.id.btn_ling_can).performClick();
        // Waits for the stored note and the AppCompat photo prompt.
        waitFor(() -> noteOf(customerName) != null && ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** The size cell (column) of a material row (row) on the 开单 list screen. */
    static EditText sizeCell(ErpKaidanLieBiaoActivity kd, int row, int column) {
        // Material row r is child r + 1 of ll_others, so the first child is skipped; a cell is
        // child column of the row's ll_size.
        LinearLayout others = kd.findViewById(R.id.ll_others);
        LinearLayout sizes = others.getChildAt(row + 1).findViewById(R.id.ll_size);
        return (EditText) sizes.getChildAt(column);
    }

    /** 开单未推送 (22): the list shows the note; a tap on its number opens the detail, which loads the note. */
    static HuoDanInfoActivity openNoteFromWeiTuiSong(String no) {
        // tv_xuhao, the number cell, opens the detail.
        ErpWeiTuiSongActivity list = openKaidan(22, ErpWeiTuiSongActivity.class);
        ListView lv = list.findViewById(R.id.lv_table);
        waitFor(() -> text(lv).contains(no));
        View row = rowShowing(lv, no);
        row.findViewById(R.id.tv_xuhao).performClick();
        HuoDanInfoActivity hd = startNext(HuoDanInfoActivity.class);
        // The detail is ready once it shows the number and has asked for the account.
        waitFor(() -> text(hd).contains("单号：" + no) && server.requests().contains("GetGcustomerqiankuan"));
        settle();
        return hd;
    }

    /**
     * Only rows on screen are searched; a row scrolled off is not found and the error lists the
     * visible text.
     */
    static View rowShowing(ListView lv, String s) {
        for (int i = 0; i < lv.getChildCount(); i++) if (text(lv.getChildAt(i)).contains(s)) return lv.getChildAt(i);
        throw new AssertionError(s + " not shown in " + text(lv));
    }

    /**
     * Counts every note() call in the run and is never reset, so numbers stay distinct across
     * tests.
     */
    static int notes;

    /**
     * A billing note as 开单 leaves it on the server: one material line with its size (M) and quantity; side
     * (ruku 0 out, 1 in), kind (xianjie) and state (status 0 new, 99 pushed, 1 signed). Its number.
     */
    static String note(String custId, String name, String phone, String material, double qty, double price, String ruku,
                       String xianjie, String status) {
        // One timestamp for the note, its line and its size row.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The first call in the run gives "CH" plus the day's eight digits and "101"; an inbound
        // note starts with "RK". After 899 notes the suffix grows to four digits.
        String no = ("1".equals(ruku) ? "RK" : "CH") + time.substring(0, 10).replace("-", "") + String.format("%03d", 100 + ++notes);
        // shifousaoma is "1" only for signed notes; quantity and amount go through whole, so 4 ×
        // 2.5 stores 10 as a long.
        server.insert("gnotes", row("chuhuodanNO", no, "GCustomerid", custId, "GCustomerphone", phone, "GCustomername", name,
                "GCustomeraddress", "广州", "time", time, "xianjie", xianjie, "Ruku", ruku, "Status", status,
                "shifousaoma", "1".equals(status) ? "1" : "0", "saomatime", "", "BCquantity", whole(qty), "BCjinE", whole(qty * price),
                "remark1", "", "remark2", "", "tupian1", "", "tupian2", "", "luxiang1", "", "luxiang2", "", "tuisongtime", ""));
        // A material not seeded under that name keeps ID "1"; otherwise the last matching row's ID
        // is used.
        String mid = "1";
        for (Map<String, Object> m : server.rows("gmaterials")) if (material.equals(m.get("Name"))) mid = String.valueOf(m.get("ID"));
        // The line's ID links the size row below through YaoHuoID.
        Object line = server.insert("gnotelines", row("chuhuodanNO", no, "GMaterialID", mid, "GMaterialNAME", material, "Price", price,
                "quantity", whole(qty), "quantity2", "", "jinE", whole(qty * price), "danwei", "条", "time", time, "Ruku", ruku,
                "GCustomerphone", phone, "GCustomername", name)).get("ID");
        // Every seeded note has a single size, M, holding the whole quantity.
        server.insert("gnotesizes", row("YaoHuoID", line, "chuhuodanNO", no, "GMaterialID", mid, "GMaterialNAME", material,
                "Sizename", "M", "Quantity", whole(qty), "GCustomerphone", phone, "GCustomername", name, "time", time, "Ruku", ruku));
        return no;
    }

    /** The newest note of this customer, or null. */
    static Map<String, Object> noteOf(String customerName) {
        // The last matching row in server order, or null when the customer has none.
        Map<String, Object> last = null;
        for (Map<String, Object> n : server.rows("gnotes")) if (customerName.equals(n.get("GCustomername"))) last = n;
        return last;
    }

    /**
     * Field and value compare as text, so a stored long 5 matches "5"; the first match wins.
     */
    static Map<String, Object> rowOf(String table, String field, Object value) {
        for (Map<String, Object> r : server.rows(table)) if (String.valueOf(value).equals(String.valueOf(r.get(field)))) return r;
        throw new AssertionError("no " + table + " row with " + field + "=" + value);
    }

    /** The row of a SmartTable whose bean (as JSON) mentions the text. */
    static int tableRow(Activity a, int id, String s) {
        // The first bean whose JSON contains the text, in any field.
        List<?> rows = table(a, id);
        for (int i = 0; i < rows.size(); i++) if (new com.google.gson.Gson().toJson(rows.get(i)).contains(s)) return i;
        throw new AssertionError(s + " not in the table " + new com.google.gson.Gson().toJson(rows));
    }

    /** A number as the server stores it: whole numbers without a fraction. */
    static Object whole(double d) {
        // Math.rint(4.0) is 4.0, so 4.0 becomes the long 4; 1.5 rounds to 2.0, differs, and stays
        // a double.
        return d == Math.rint(d) ? (Object) (long) d : (Object) d;
    }

    /**
     * Matches the stored number exactly; a missing note fails the test.
     */
    static Map<String, Object> noteRow(String no) {
        for (Map<String, Object> n : server.rows("gnotes")) if (no.equals(n.get("chuhuodanNO"))) return n;
        throw new AssertionError("no note " + no);
    }

    /**
     * The address the paired device is created with.
     */
    static final String PRINTER = "00:11:22:33:44:77";

    /** A paired receipt/label printer (Robolectric's Bluetooth shadows): what the app writes to it comes out of the stream. */
    static InputStream pairedPrinter() throws Exception {
        // Bluetooth permissions and an enabled adapter come first; the device is then named and
        // set as the only bonded one.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice dev = adapter.getRemoteDevice(PRINTER);
        shadowOf(dev).setName("GP-2120");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(dev)));
        // The shadow of an RFCOMM socket to the device has its output stream set to a pipe, so
        // bytes written there come out of the returned stream.
        ShadowBluetoothSocket socket = Shadow.extract(dev.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        // A 4 MiB (1 << 22 bytes) pipe buffer, so a whole label with its bitmap fits before
        // anything reads it.
        PipedInputStream in = new PipedInputStream(1 << 22);
        socket.setOutputStream(new PipedOutputStream(in));
        return in;
    }

    /** What the printer received (GBK text) once it holds the given number of PRINT commands. */
    static String received(InputStream in, int prints) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Each poll drains what is available, then decodes everything received so far as GBK and
        // counts the PRINT commands.
        waitFor(() -> {
            try {
                while (in.available() > 0) out.write(b, 0, in.read(b, 0, Math.min(b.length, in.available())));
                // split with limit -1 keeps trailing parts, so one "PRINT " gives two parts and a
                // count of 1.
                return new String(out.toByteArray(), "GBK").split("PRINT ", -1).length - 1 >= prints;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // The full received bytes, decoded once more.
        return new String(out.toByteArray(), Charset.forName("GBK"));
    }

    /** The note numbers of the rows a list screen shows. */
    static List<String> numbers(List<?> rows) {
        List<String> out = new ArrayList<>();
        // Every row must be a RuKunDanInfo.
        for (Object r : rows) out.add(((RuKunDanInfo) r).getChuhuodanNO());
        return out;
    }

    /** A finger tap on a view: down and up at its middle, through the window (for screens that read raw touches). */
    static void touch(Activity a, View v) {
        // Window coordinates of the view's middle are used, as the activity dispatches the events.
        int[] p = new int[2];
        v.getLocationInWindow(p);
        float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at t and up 60 ms later at the same point; both events are recycled after dispatch.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        a.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0);
        a.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Lets whatever the tap posted run.
        settle();
    }

    /** Clicks a button of the latest alert dialog (platform or AppCompat). */
    static void dialogButton(int which) {
        // The latest dialog must be an AppCompat or platform AlertDialog; anything else fails the
        // cast.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
        settle();
    }

    /**
     * Parses a stored value through its text form; null becomes "null" and throws.
     */
    static double num(Object o) {
        return Double.parseDouble(String.valueOf(o));
    }

    /**
     * Camera plus external storage, as the scan screen asks for these.
     */
    static void grantCamera() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Null until the table has data, so waits can poll it; the id must name a SmartTable.
     */
    static SmartTable<?> tableOrNull(Activity a, int id) {
        SmartTable<?> t = a.findViewById(id);
        return t.getTableData() == null ? null : t;
    }

    /** A tap on a cell of a SmartTable: the row listener the screen set gets the cell, as the table hands taps on. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void tapCell(Activity a, int id, int row, int col) {
        // The screen's item listener gets the column, an empty value, the row's bean and both
        // indexes, without a real touch; the screen must have set one.
        SmartTable<?> t = a.findViewById(id);
        TableData data = t.getTableData();
        Column column = (Column) data.getColumns().get(col);
        Object bean = data.getT().get(row);
        data.getOnItemClickListener().onClick(column, "", bean, col, row);
    }

    /** The rows a SmartTable of the screen shows. */
    static List<?> table(Activity a, int id) {
        // Fails when the table has no data yet.
        SmartTable<?> t = a.findViewById(id);
        assertNotNull("no table data", t.getTableData());
        return t.getTableData().getT();
    }

    /**
     * The Robolectric application.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The last main screen built, which fragment2 searches.
     */
    static MainActivity main;

    /** Starts the app at its main screen and taps the entry with this code on the 开单 tab (MainFragment2). */
    static void tapKaidanMenu(int code) {
        // Each call builds a new main screen and waits until MainFragment2 has its view.
        main = open(Robolectric.buildActivity(MainActivity.class));
        waitFor(() -> fragment2() != null && fragment2().getView() != null);
        ListView list = fragment2().getView().findViewById(R.id.listView);
        ListAdapter sections = list.getAdapter();
        for (int i = 0; i < sections.getCount(); i++) {
            // Each section view is built fresh from the adapter; its grid's adapter holds the
            // entries, matched by MenuChildInfo code.
            GridView grid = sections.getView(i, null, list).findViewById(R.id.gridView);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                if (((MenuChildInfo) grid.getAdapter().getItem(j)).getCode() == code) {
                    // The grid's item listener handles the click with position j.
                    grid.performItemClick(null, j, j);
                    return;
                }
            }
        }
        // No section holds the code.
        throw new AssertionError("no 开单 menu entry with code " + code);
    }

    /**
     * The MainFragment2 among main's fragments, or null before it is added.
     */
    static Fragment fragment2() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment2) return f;
        return null;
    }

    /**
     * Taps the entry, then returns the screen the tap started.
     */
    static <T extends Activity> T openKaidan(int code, Class<T> screen) {
        tapKaidanMenu(code);
        return startNext(screen);
    }

    /** A tap on a view; the screens' debounced (butterknife) buttons take the next tap once the looper has run. */
    static void click(View v) {
        // The settle lets a debounced button take a later tap.
        v.performClick();
        settle();
    }

    /** Lets posted work (delayed refreshes, text watchers) run. */
    static void settle() {
        // Runs 500 ms of main-looper time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
