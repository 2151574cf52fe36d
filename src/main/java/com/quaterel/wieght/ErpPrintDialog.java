/*
 * Prints bundle labels for one order on a Bluetooth label printer and records print requests on
 * the server. The dialog holds 45 text rows paired with checkboxes, saved to and restored from
 * user preferences; the checked, non-empty rows decide how labels are grouped. A print rebuilds
 * the slot-0 printer connection, checks its state on a pool thread, then posts to a Handler that
 * calls sendLabel. sendLabel fetches the bundle list, then the procedure list, and sends one label
 * command per bundle or per group, laid out from an ErpBlueBean kept in preferences. The OK button
 * instead posts the order's packing range and checked row texts to the server.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.quaterel.R;
import com.quaterel.bean.erp.ShuiLiangBiaoInfo;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.bean.other.ErpBlueTypeBean;
import com.quaterel.bean.other.ErpPrintBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpBluetoothDeviceList;
import com.quaterel.erp.other.ErpWebActivity2;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpProduceActivity;
import com.quaterel.event.BlueAddressEvent;
import com.quaterel.event.BlueAddressEvent2;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.ThreadPool;
import com.quaterel.utils.Utils;
import com.quaterel.utils.qiniu.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Label printing dialog for one order. It holds 45 paired text and checkbox rows that are saved in
 * preferences, builds label commands from server data, and sends them over Bluetooth through
 * connection slot 0. It registers on EventBus when constructed or shown again, and unregisters
 * whenever the dialog is dismissed.
 */
public class ErpPrintDialog implements View.OnClickListener {
    public static final String Tag = "ErpPrintDialog";
    /**
     * Help-video, printer-setup and device-list controls. Most share onClick, but tv_zit and
     * tv_web_shezhi get their own anonymous listeners later in iniDialog, which replace the shared
     * one, and tv_web_xuanma only ever gets an anonymous listener.
     */
    private TextView tv_ok, tv_web_youxian, tv_web_lanya, tv_web_zhuangzhi, cb_bluePip, cb_blueSet, tv_web_shezhi, tv_web_xuanma;
    private Button cb_bluePrint;
    private TextView tv_kaishi, tv_jieshu, tvDaYinCiShu;
    private TextView tv_save, tv_shipin;
    private TextView tv_zit;
    private Dialog mDialog;
    private View mDialogView;
    private Context mContext;
    /**
     * Order id. It is sent as ORDERID in every server request built here and is passed twice to
     * the bundle query in sendLabel.
     */
    private String oid;
    /**
     * Stays null when the dialog is built with the start/end constructor. A null or empty value
     * makes the print-count row ignore clicks.
     */
    private String StyleCategoryID;
    /**
     * title1 is the first heading line on every label. Range mode and plain row mode strip the
     * text 不打码 from it before printing, and row mode puts the row text in front of it. Grouped
     * mode prints it unchanged.
     */
    private String title1;//抬头
    private String title2;
    private String title3;
    /**
     * Packing numbers passed to the second constructor. They are only used to prefill the start
     * and end fields, and only when non-empty.
     */
    private String startZa;
    private String endZa;
    /**
     * Row index i in edts always pairs with index i in cbs. The saved row set, the dot-joined ids
     * string and the row-mode print loop all rely on this pairing, so both lists must be filled in
     * the same order.
     */
    private List<EditText> edts = new ArrayList<>();
    private List<CheckBox> cbs = new ArrayList<>();
    /**
     * Read only by the restore loop in iniDialog. The Success handler of the OK request builds its
     * own local list of the same type rather than this one.
     */
    private List<ErpPrintBean> erpPrintBeans = new ArrayList<>();
    /**
     * Filled in iniDialog so that list position equals the density level. The saved density value
     * minus one picks the entry, so a saved 1 gives DNESITY0 and a saved 16 gives DNESITY15.
     */
    private List<LabelCommand.DENSITY> densities = new ArrayList<>();
    /**
     * Four entries, indexed by the saved speed minus one: a saved 1 gives SPEED1DIV5 and a saved 4
     * gives SPEED4.
     */
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();
    private EditText edt_start_zahao, edt_end_zahao, edt_print_times;
    /**
     * Message codes for mHandler. MAIN_TREAD starts sendLabel, CONN_PRINTER sends the user to the
     * device list, and PRINTER_COMMAND_ERROR shows a toast.
     */
    private static final int MAIN_TREAD = 16;
    private static final int PRINTER_COMMAND_ERROR = 8;
    private static final int CONN_PRINTER = 18;
    /**
     * Saved row contents. Each entry holds a row index, its text and its checkbox state. The list
     * is restored in iniDialog and rebuilt by the save button.
     */
    private List<ErpBlueTypeBean> erpPhoneips = new ArrayList<>();
    /**
     * Label layout and printer options parsed from preferences. It stays null until a value has
     * been saved. While it is null, the print button opens the setup dialog instead of connecting,
     * and Bluetooth address events do not connect.
     */
    private ErpBlueBean erpBlueBean;
    private boolean isBlue;
    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * created the dialog. btnLabelPrint posts here from a pool thread, so sendLabel and the toasts
     * run on that thread and not on the pool.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MAIN_TREAD:
                    sendLabel();
                    break;

                case CONN_PRINTER:
                    Utils.toast(mContext, mContext.getString(R.string.str_cann_printer));
                    Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
                    intent.putExtra("isUp", true);
                    mContext.startActivity(intent);
                    break;

                case PRINTER_COMMAND_ERROR:
                    Utils.toast(mContext, mContext.getString(R.string.str_choice_printer_command));
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Guards against a second QR submission while one is in flight. Success and failure clear it.
     * Submitting sets it to true.
     */
    private boolean isPrinting = false;

    /**
     * Used when the print-count editor is needed. This constructor sets no packing range prefill
     * and no pick-by-code data.
     */
    public ErpPrintDialog(Context context, String oid, String StyleCategoryID, String title1, String title2, String title3) {
        mContext = context;
        this.oid = oid;
        this.StyleCategoryID = StyleCategoryID;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_print, null);
        // Registering in each constructor pairs with the dismiss listener, which unregisters.
        // show() registers again, so a dialog that was closed and reopened still receives
        // Bluetooth address events.
        EventBus.getDefault().register(this);
        iniDialog();
    }

    /**
     * Prefills the start and end packing fields. StyleCategoryID is left null, so the print-count
     * row does nothing.
     */
    public ErpPrintDialog(Context context, String startZa, String endZa, String oid, String title1, String title2, String title3) {
        mContext = context;
        this.oid = oid;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.startZa = startZa;
        this.endZa = endZa;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_print, null);
        EventBus.getDefault().register(this);
        iniDialog();
    }

    /**
     * Pick-by-code inputs. Only the third constructor sets them; while packArrays is null, tapping
     * tv_web_xuanma does nothing.
     */
    private JSONArray packArrays;
    private String tvKuanName;
    private String tvBillName;

    /**
     * The only constructor that gives both StyleCategoryID and pick-by-code data, so it enables
     * both the print-count row and the pick button.
     */
    public ErpPrintDialog(Context context, String oid, String StyleCategoryID, String title1, String title2, String title3, JSONArray packArrays, String tvBillName, String tvKuanName) {
        mContext = context;
        this.oid = oid;
        this.StyleCategoryID = StyleCategoryID;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.packArrays = packArrays;
        this.tvBillName = tvBillName;
        this.tvKuanName = tvKuanName;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_print, null);
        EventBus.getDefault().register(this);
        iniDialog();
    }

    /**
     * Must run after mDialogView is inflated, because every view lookup goes through it. It fills
     * the density and speed tables, loads layout settings, collects the 45 rows, restores saved
     * rows, builds the Dialog and wires every listener.
     */
    private void iniDialog() {
        densities.add(LabelCommand.DENSITY.DNESITY0);
        densities.add(LabelCommand.DENSITY.DNESITY1);
        densities.add(LabelCommand.DENSITY.DNESITY2);
        densities.add(LabelCommand.DENSITY.DNESITY3);
        densities.add(LabelCommand.DENSITY.DNESITY4);
        densities.add(LabelCommand.DENSITY.DNESITY5);
        densities.add(LabelCommand.DENSITY.DNESITY6);
        densities.add(LabelCommand.DENSITY.DNESITY7);
        densities.add(LabelCommand.DENSITY.DNESITY8);
        densities.add(LabelCommand.DENSITY.DNESITY9);
        densities.add(LabelCommand.DENSITY.DNESITY10);
        densities.add(LabelCommand.DENSITY.DNESITY11);
        densities.add(LabelCommand.DENSITY.DNESITY12);
        densities.add(LabelCommand.DENSITY.DNESITY13);
        densities.add(LabelCommand.DENSITY.DNESITY14);
        densities.add(LabelCommand.DENSITY.DNESITY15);

        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);


        // Layout settings are stored as JSON. An empty value leaves erpBlueBean null, and the two
        // event handlers below repeat this same load.
        String buleBean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(buleBean)) {
            erpBlueBean = GsonUtil.GsonToBean(buleBean, ErpBlueBean.class);
        }


        // Add order fixes each row's index: edt_num1 is index 0 and edt_num45 is index 44. Saved
        // indexes and the row-mode print loop refer to these positions.
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num1));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num2));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num3));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num4));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num5));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num6));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num7));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num8));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num9));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num10));

        edts.add((EditText) mDialogView.findViewById(R.id.edt_num11));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num12));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num13));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num14));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num15));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num16));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num17));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num18));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num19));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num20));

        edts.add((EditText) mDialogView.findViewById(R.id.edt_num21));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num22));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num23));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num24));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num25));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num26));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num27));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num28));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num29));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num30));

        edts.add((EditText) mDialogView.findViewById(R.id.edt_num31));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num32));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num33));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num34));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num35));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num36));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num37));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num38));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num39));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num40));

        edts.add((EditText) mDialogView.findViewById(R.id.edt_num41));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num42));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num43));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num44));
        edts.add((EditText) mDialogView.findViewById(R.id.edt_num45));


        // Checkboxes are added in the same order as the text rows, so cb_numN sits at the same
        // index as edt_numN.
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num1));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num2));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num3));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num4));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num5));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num6));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num7));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num8));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num9));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num10));

        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num11));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num12));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num13));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num14));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num15));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num16));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num17));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num18));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num19));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num20));

        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num21));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num22));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num23));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num24));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num25));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num26));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num27));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num28));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num29));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num30));

        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num31));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num32));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num33));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num34));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num35));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num36));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num37));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num38));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num39));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num40));

        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num41));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num42));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num43));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num44));
        cbs.add((CheckBox) mDialogView.findViewById(R.id.cb_num45));

        for (int i = 0; i < edts.size(); i++) {
            for (int j = 0; j < erpPrintBeans.size(); j++) {
                if (i == erpPrintBeans.get(j).getIndex() && !TextUtils.isEmpty(erpPrintBeans.get(j).getRemarks())) {
                    edts.get(i).setText(erpPrintBeans.get(j).getRemarks());
                }
            }
        }

        edt_start_zahao = (EditText) mDialogView.findViewById(R.id.edt_start_zahao);
        edt_end_zahao = (EditText) mDialogView.findViewById(R.id.edt_end_zahao);
        // Prefill only applies a non-empty value, so an empty start or end string keeps whatever
        // the layout defines.
        if (!TextUtils.isEmpty(startZa))
            edt_start_zahao.setText(startZa);
        if (!TextUtils.isEmpty(endZa))
            edt_end_zahao.setText(endZa);
        edt_print_times = (EditText) mDialogView.findViewById(R.id.edt_print_times);
        tv_web_youxian = (TextView) mDialogView.findViewById(R.id.tv_web_youxian);
        tv_web_lanya = (TextView) mDialogView.findViewById(R.id.tv_web_lanya);
        tv_web_zhuangzhi = (TextView) mDialogView.findViewById(R.id.tv_web_zhuangzhi);

        cb_bluePrint = (Button) mDialogView.findViewById(R.id.cb_bluePrint);
        cb_blueSet = (TextView) mDialogView.findViewById(R.id.cb_blueSet);
        cb_bluePip = (TextView) mDialogView.findViewById(R.id.cb_bluePip);
        tv_kaishi = (TextView) mDialogView.findViewById(R.id.tv_kaishi);
        tv_jieshu = (TextView) mDialogView.findViewById(R.id.tv_jieshu);
        tvDaYinCiShu = (TextView) mDialogView.findViewById(R.id.tvDaYinCiShu);
        tv_save = (TextView) mDialogView.findViewById(R.id.tv_save);
        tv_zit = (TextView) mDialogView.findViewById(R.id.tv_zit);
        tv_web_shezhi = (TextView) mDialogView.findViewById(R.id.tv_web_shezhi);
        tv_web_xuanma = (TextView) mDialogView.findViewById(R.id.tv_web_xuanma);

        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_shipin = (TextView) mDialogView.findViewById(R.id.tv_shipin);
        tv_shipin.setVisibility(View.GONE);
        tv_ok.setOnClickListener(this);
        tv_shipin.setOnClickListener(this);
        cb_bluePrint.setOnClickListener(this);
        tv_web_youxian.setOnClickListener(this);
        tv_web_lanya.setOnClickListener(this);
        tv_web_zhuangzhi.setOnClickListener(this);
        tv_zit.setOnClickListener(this);
        tv_web_shezhi.setOnClickListener(this);
        cb_blueSet.setOnClickListener(this);
        cb_bluePip.setOnClickListener(this);


        // Touching outside or pressing back closes the dialog without calling dismiss(). That is
        // why unregistering is repeated in the dismiss listener.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Runs on every dismissal, whatever closes the dialog. The isRegistered check keeps this
        // listener and dismiss() from unregistering twice.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (EventBus.getDefault().isRegistered(ErpPrintDialog.this)) {
                    EventBus.getDefault().unregister(ErpPrintDialog.this);
                }
            }
        });

        // Each saved entry writes its text and check state back to the row at its stored index. An
        // index outside 0 to 44 makes get throw IndexOutOfBoundsException.
        erpPhoneips = GsonUtil.jsonToList(UserMsgSp.getBuleSet(), ErpBlueTypeBean.class);
        for (int j = 0; j < erpPhoneips.size(); j++) {
            edts.get(erpPhoneips.get(j).getIndex()).setText(erpPhoneips.get(j).getContext());
            cbs.get(erpPhoneips.get(j).getIndex()).setChecked(erpPhoneips.get(j).isClicked());
        }
        ((mDialog.getWindow().getAttributes())).width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        // A long press on the start-number label opens the printer setup dialog with setUp(false),
        // the same as the setup button.
        tv_kaishi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ErpSetBlueDialog erpSetBlueDialog = new ErpSetBlueDialog(mContext);
                erpSetBlueDialog.setUp(false);
                erpSetBlueDialog.show();
                return false;
            }
        });

        // A long press on the end-number label opens the device list with isUp false. Every other
        // path to the device list in this file passes true.
        tv_jieshu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
                intent.putExtra("isUp", false);
                mContext.startActivity(intent);
                return false;
            }
        });

        // This replaces the shared listener set on tv_zit above, because a view keeps only one
        // click listener; onClick therefore never receives tv_zit.
        tv_zit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
                intent.putExtra("isUp", true);
                mContext.startActivity(intent);
            }
        });
        // This also replaces the shared listener registered earlier, so taps on tv_web_shezhi are
        // handled only here.
        tv_web_shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErpSetBlueDialog erpSetBlueDialog = new ErpSetBlueDialog(mContext);
                erpSetBlueDialog.setUp(false);
                erpSetBlueDialog.show();
            }
        });
        // Pick-by-code printing. ErpOrderDialog12 returns a data string, and that string is posted
        // with the same order fields as the OK button.
        tv_web_xuanma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (packArrays != null) {
                    ErpOrderDialog12 erpOrderDialog = new ErpOrderDialog12(mContext, packArrays, tvBillName, tvKuanName);
                    erpOrderDialog.setListener(new ErpOrderDialog12.IListener() {
                        @Override
                        public void onResult(String data) {

                            // The range fields are read when the picker returns, not when the
                            // button is tapped, so edits made while the picker is open are
                            // included.
                            String startZahaoStr = edt_start_zahao.getText().toString();
                            String endRZahaoStr = edt_end_zahao.getText().toString();
                            String printTimes = edt_print_times.getText().toString();

                            JSONArray array = new JSONArray();
                            JSONObject object = new JSONObject();
                            try {
                                object.put("ORDERID", oid);
                                if (!TextUtils.isEmpty(startZahaoStr))
                                    object.put("KAISHIZHAHAO", startZahaoStr);
                                if (!TextUtils.isEmpty(endRZahaoStr))
                                    object.put("JIESHUZHAHAO", endRZahaoStr);
                                // DAYINCISHU is a fixed value on this path, while the OK button
                                // takes it from edt_print_times.
                                object.put("DAYINCISHU", "998");
                                object.put("GCID", "13800000000");
                                object.put("date", CommonUtils.getTime());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            array.put(object);
                            // Joins the trimmed text of each checked, non-empty row with dots, in
                            // row order. For example, checked rows holding "A" and "B" give "A.B",
                            // and no such rows give an empty string.
                            String ids = "";
                            for (int i = 0; i < cbs.size(); i++) {
                                if (cbs.get(i).isChecked() && !TextUtils.isEmpty(edts.get(i).getText().toString().trim())) {
                                    if (TextUtils.isEmpty(ids)) {
                                        ids = edts.get(i).getText().toString().trim();
                                    } else {
                                        ids = ids + "." + edts.get(i).getText().toString().trim();
                                    }
                                }
                            }

                            // The picker's data string goes in the last argument, where the OK
                            // path passes an empty string. Success only shows a toast; the dialog
                            // stays open.
                            HttpRequestUtil.erpAddprintERWEIMA(array, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {
                                }

                                @Override
                                public void Success() {
                                    SingleToask.showMsg("选码打印提交成功", mContext);
                                }

                                @Override
                                public void Failure() {
                                    isPrinting = false;
                                }
                            }, ids, data);
                        }
                    });
                    erpOrderDialog.show();
                }

            }
        });
        // Rebuilds the saved set from nothing. Only rows with non-blank text are kept, each with
        // its index and checkbox state, so clearing a row's text drops it from preferences even if
        // its box is checked.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                erpPhoneips.clear();
                for (int i = 0; i < edts.size(); i++) {
                    if (!TextUtils.isEmpty(edts.get(i).getText().toString().trim())) {
                        ErpBlueTypeBean erpBlueTypeBean = new ErpBlueTypeBean();
                        erpBlueTypeBean.setClicked(cbs.get(i).isChecked());
                        erpBlueTypeBean.setIndex(i);
                        erpBlueTypeBean.setContext(edts.get(i).getText().toString().trim());
                        erpPhoneips.add(erpBlueTypeBean);
                    }
                }
                UserMsgSp.setBuleSet(GsonUtil.BeanToJson(erpPhoneips));
                SingleToask.showMsg("保存成功", mContext);
            }
        });
        // Needs StyleCategoryID. The text entered in EditDialog17 is handed to
        // EditDaYinCiShuDialog together with the order and category, and that dialog's result is
        // ignored.
        tvDaYinCiShu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(StyleCategoryID)) {
                    return;
                }
                new  EditDialog17(mContext, new EditDialog17.IListener() {
                    @Override
                    public void onResult(String text) {

                        new EditDaYinCiShuDialog(mContext, text, oid, StyleCategoryID, new EditDaYinCiShuDialog.IListener() {
                            @Override
                            public void onResult(String data) {
                            }
                        }).show();
                    }
                }).show();
            }
        });
    }

    public void setCanceledOnTouchOutside(boolean argco) {
        mDialog.setCanceledOnTouchOutside(argco);
    }

    /**
     * Registers again before showing, because any earlier dismissal unregistered this object.
     * isRegistered stops a second registration while already subscribed.
     */
    public void show() {
        if (mDialog != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            mDialog.show();
        }
    }

    /**
     * Releases connection slots 0 and 1. A slot is touched only when its manager, port and reader
     * all exist. The reader is cancelled before its port closes, and mPort is then set to null so
     * later checks find the slot without a port.
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].reader.cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
        }
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader.cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
        }
    }

    /**
     * Reloads layout settings on the main thread after they change. Unlike onBlueAddressEvent, it
     * does not connect or print.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlueAddressEvent2(BlueAddressEvent2 blueAddressEvent) {
        String buleBean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(buleBean)) {
            erpBlueBean = GsonUtil.GsonToBean(buleBean, ErpBlueBean.class);
        }
    }

    /**
     * Reloads settings and then, if a Bluetooth address is saved and settings exist, reconnects
     * slot 0 and prints. With no address or no settings, only the reload happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlueAddressEvent(BlueAddressEvent blueAddressEvent) {
        String buleBean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(buleBean)) {
            erpBlueBean = GsonUtil.GsonToBean(buleBean, ErpBlueBean.class);
        }

        String blueToothAddress = UserMsgSp.getBlueAddress();
        if (!TextUtils.isEmpty(blueToothAddress)) {
            if (erpBlueBean == null)
                return;
            // The old ports are closed before the new slot-0 manager is built, so the previous
            // connection is released before its slot is replaced.
            closeport();
            new DeviceConnFactoryManager.Build()
                    .setId(0)
                    .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                    // 设置连接的蓝牙mac地址
                    .setMacAddress(blueToothAddress)
                    .build();

            // openPort runs on a pool thread instead of the main thread that delivered the event.
            // btnLabelPrint follows it in the same task, so the state check happens after the open
            // attempt has returned.
            ThreadPool.getInstantiation().addTask(new Runnable() {
                @Override
                public void run() {
                    // 打开端口
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
                    btnLabelPrint();
                }
            });
        }
    }


    /**
     * Checks the slot-0 connection on a pool thread and reports back through mHandler. A missing
     * manager or a false connection state posts CONN_PRINTER; otherwise MAIN_TREAD triggers
     * sendLabel on the handler's thread.
     */
    public void btnLabelPrint() {

        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                DeviceConnFactoryManager deviceConnFactoryManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0];
                if (deviceConnFactoryManager != null && deviceConnFactoryManager.getConnState()) {
                    mHandler.obtainMessage(MAIN_TREAD).sendToTarget();
                } else {
                    mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                }
            }
        });
    }

    /**
     * 小票打印
     */
    void sendLabel() {
        //查询水量表
        HttpRequestUtil.getShuiLiangBiaoLanya(oid, oid, "2", "1", null, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {
            }

            // Runs once the bundle query answers. The procedure request is nested inside it, so
            // both lists are in hand before any label is built.
            @Override
            public void Success() {
                try {
                    // The bundle list is read from the Rows key. A missing key or bad JSON throws
                    // here and is caught by the outer catch below, which shows a toast.
                    JSONObject json = new JSONObject(httpParse.returnData);
                    Gson gson = new Gson();
                    final List<ShuiLiangBiaoInfo> shuiLiangBiaoInfoList = gson.fromJson(json.getString("Rows"), new TypeToken<List<ShuiLiangBiaoInfo>>() {
                    }.getType());

                    HttpRequestUtil.erpGetProcedure(oid, null, new HttpResponseHandler(mContext) {
                        @Override
                        public void Start() {

                        }

                        @Override
                        public void Success() {
                            try {
                                System.out.println("HttpRequestUtil222 == " + httpParse.returnData);
                                // ProcedureList is optional. Without it, procedures stays an empty
                                // list, the procedure count clamps to 0, and no per-procedure
                                // barcodes or names are printed.
                                JSONObject JsonObject2 = new JSONObject(httpParse.returnData);
                                List<ErpProduceActivity.Procedure> procedures = null;
                                procedures = new ArrayList<ErpProduceActivity.Procedure>();
                                List<String> tiaoZiBeans = new ArrayList<String>();
                                Gson gson2 = new Gson();
                                if (JsonObject2.has("ProcedureList")) {
                                    procedures = gson2.fromJson(JsonObject2.getString("ProcedureList"), new TypeToken<List<ErpProduceActivity.Procedure>>() {}.getType());
                                }

                                // Reversed in place, so index 0 is the last procedure the server
                                // returned. The per-procedure loops below print from this reversed
                                // order.
                                Collections.reverse(procedures);

                                String start_zaHao = edt_start_zahao.getText().toString();
                                String end_zaHao = edt_end_zahao.getText().toString();
                                // A null or empty bundle list prints nothing and shows no message.
                                if (shuiLiangBiaoInfoList != null && shuiLiangBiaoInfoList.size() > 0) {
                                    // By default the range runs from one below the first bundle's
                                    // packing number to the last bundle's. For example, bundles
                                    // numbered 5 to 9 give a range of 4 to 9, and 4 is skipped
                                    // because no bundle matches it.
                                    int kaishiZah = shuiLiangBiaoInfoList.get(0).getPackingNo() - 1;//开始扎号
                                    int jieshuZh = shuiLiangBiaoInfoList.get(shuiLiangBiaoInfoList.size() - 1).getPackingNo();//结束扎号

                                    // A non-empty start or end field replaces the default, so the
                                    // field must hold a whole number.
                                    if (!TextUtils.isEmpty(start_zaHao))
                                        kaishiZah = Integer.valueOf(start_zaHao);//开始扎号
                                    if (!TextUtils.isEmpty(end_zaHao))
                                        jieshuZh = Integer.valueOf(end_zaHao);

                                    // Margins are stored as text and must parse as integers. With
                                    // the no-QR option, the top margin grows by 150, which moves
                                    // every line of the label further down; for example, a saved
                                    // 20 becomes 170.
                                    int shangLiang = Integer.parseInt(erpBlueBean.getShangInt());//上边距
                                    if (erpBlueBean.isNotPrintQrFlag())
                                        shangLiang = shangLiang + 150;
                                    int zuoLiang = Integer.parseInt(erpBlueBean.getZuoInt());//左边距
                                    String  gongxuInt = erpBlueBean.getGongxuInt();
                                    // An empty procedure count is treated as 1, so one barcode is
                                    // printed per bundle when procedures exist.
                                    if (TextUtils.isEmpty(gongxuInt)) {
                                        gongxuInt = "1";
                                    }
                                    int gongxuhao = Integer.parseInt(gongxuInt);//工序个数
                                    // sudu must be 1 to 4 and nongdu 1 to 16. Any other value
                                    // makes the later list lookup throw.
                                    int sudu = erpBlueBean.getSudu();//速度
                                    int nongdu = erpBlueBean.getNong();
                                    // Any checked row with text switches from range mode to row
                                    // mode; otherwise labels follow the packing range only.
                                    boolean isAllQuery = false;
                                    for (int i = 0; i < cbs.size(); i++) {
                                        if (cbs.get(i).isChecked() && !TextUtils.isEmpty(edts.get(i).getText().toString().trim())) {
                                            isAllQuery = true;
                                            break;
                                        }
                                    }
                                    // Separator after the packing number: "." when select4 is on,
                                    // "扎" when it is off, and "包" whenever select41 is on,
                                    // whatever select4 says.
                                    String fay = ".";
                                    if (erpBlueBean.isSelect4())
                                        fay = ".";
                                    else
                                        fay = "扎";
                                    if (erpBlueBean.isSelect41()) {
                                        fay = "包";
                                    }

                                    // Range mode sends one label per bundle whose packing number
                                    // lies in the range, in ascending packing order.
                                    if (!isAllQuery) {
                                        tiaoZiBeans.clear();
                                        // Each packing number is found by a linear search. Numbers
                                        // with no bundle are skipped, and when two bundles share a
                                        // number, only the first in list order is printed.
                                        for (int jj = kaishiZah; jj <= jieshuZh; jj++) {
                                            ShuiLiangBiaoInfo shuiLiangBiaoInfo = null;
                                            for (int kk = 0; kk < shuiLiangBiaoInfoList.size(); kk++) {
                                                if (shuiLiangBiaoInfoList.get(kk).getPackingNo() == jj) {
                                                    shuiLiangBiaoInfo = shuiLiangBiaoInfoList.get(kk);
                                                    break;
                                                }
                                            }

                                            if (shuiLiangBiaoInfo != null) {
                                                // Looks ahead to the next bundle in the range. At
                                                // the last number, jj + 1 exceeds the end, so the
                                                // current bundle's own size id comes back and no
                                                // size change is seen.
                                                String currentSize = nextSizeId(shuiLiangBiaoInfoList, jj + 1, jieshuZh, shuiLiangBiaoInfo.getSizeID());
                                                LabelCommand tsc = new LabelCommand();
                                                // Setup commands come before addCls, and drawing
                                                // commands come after it, so the buffer is cleared
                                                // before this label's content is placed.
                                                tsc.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu()); // 设置标签尺寸，按照实际尺寸设置
                                                tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
                                                tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                                                tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 设置回显开启
                                                tsc.addDensity(densities.get(nongdu - 1));// 设置打印浓度
                                                tsc.addSpeed(speeds.get(sudu - 1));// 设置打印速度
                                                tsc.addReference(zuoLiang, shangLiang);// 设置标签原点坐标
                                                tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启


                                                tsc.addCls();// 清除打印缓冲区
                                                // startYr tracks the next free line. Most lines
                                                // advance it by 30; the size line, drawn at double
                                                // height, advances it by 45.
                                                int startYr = 0;

                                                // The header line is drawn only when select6 is on
                                                // and the text is non-empty. It pushes the title
                                                // down by 30.
                                                if (erpBlueBean.isSelect6() && !TextUtils.isEmpty(erpBlueBean.getChangming())) {
                                                    tsc.addText(10, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(erpBlueBean.getChangming().getBytes("GBK"), "GBK"));
                                                    startYr = 30;
                                                }

                                                //绘制简体中文
                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect1() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(title1.replace("不打码", "").getBytes("GBK"), "GBK"));
                                                startYr += 30;

                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect2() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(title2.getBytes("GBK"), "GBK"));
                                                startYr += 30;

                                                // For example, with select8 and select9 on, fay "扎",
                                                // packing number 7 and remark "3", the line is
                                                // "7扎3匹". With lieFlag on and remark2 "2", it
                                                // becomes "7扎3匹(3)", and an empty remark2 gives
                                                // "(1)".
                                                StringBuffer buff = new StringBuffer();
                                                if (erpBlueBean.isSelect8())
                                                    buff.append(shuiLiangBiaoInfo.getPackingNo() + fay);
                                                if (erpBlueBean.isSelect9())
                                                    buff.append(shuiLiangBiaoInfo.getRemark() + "匹");

                                                if (erpBlueBean.isLieFlag()) {
                                                    int remark2 = 0;
                                                    if (!TextUtils.isEmpty(shuiLiangBiaoInfo.getRemark2())) {
                                                        remark2 = Integer.valueOf(shuiLiangBiaoInfo.getRemark2());
                                                    }
                                                    buff.append("(" + (remark2 + 1) + ")");
                                                }


                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, new String(buff.toString().getBytes("GBK"), "GBK"));
                                                startYr += 30;

                                                StringBuffer buff2 = new StringBuffer();

                                                // The colour line also carries the remark count with
                                                // "匹" when isYanSeChiMa is on.
                                                if (erpBlueBean.isYanSeChiMa())
                                                    buff2.append(shuiLiangBiaoInfo.getColorName() + shuiLiangBiaoInfo.getRemark() + "匹");
                                                else
                                                    buff2.append(shuiLiangBiaoInfo.getColorName());

                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, new String(buff2.toString().getBytes("GBK"), "GBK"));
                                                startYr += 30;
                                                // Full-width parentheses in the size name become
                                                // ASCII ones and "码" is added, so "XL（大）" prints as
                                                // "XL(大)码".
                                                String sizeName = shuiLiangBiaoInfo.getSizeName().replace("（", "(").replace("）", ")") + "码";
                                                // select10 narrows the size text from four-times to
                                                // double width. The height is double either way,
                                                // which is why this line advances 45 instead of 30.
                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                                        erpBlueBean.isSelect10() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_4,
                                                        LabelCommand.FONTMUL.MUL_2, new String(sizeName.getBytes("GBK"), "GBK"));
                                                startYr += 45;

                                                String quStrKuang = shuiLiangBiaoInfo.getQuantity() + "件";

                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                                        LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, new String((quStrKuang).getBytes("GBK"), "GBK"));
                                                startYr += 30;


                                                if (!erpBlueBean.isNotPrintQrFlag()) {
                                                    if (erpBlueBean.isDoubleQrFlag()) {
                                                        // The QR content is the bundle id, "s", then the sum
                                                        // of the id's digits; for example, id "1025" gives
                                                        // "1025s8". The double option draws the same code
                                                        // again 115 units to the right.
                                                        tsc.addQRCode(10, startYr, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, shuiLiangBiaoInfo.getID() + "s" + getStringNumberSum(shuiLiangBiaoInfo.getID()));
                                                        tsc.addQRCode(125, startYr, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, shuiLiangBiaoInfo.getID() + "s" + getStringNumberSum(shuiLiangBiaoInfo.getID()));
                                                        startYr += 120;
                                                    } else {
                                                        tsc.addQRCode(10, startYr, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, shuiLiangBiaoInfo.getID() + "s" + getStringNumberSum(shuiLiangBiaoInfo.getID()));
                                                        startYr += 120;
                                                    }
                                                }

                                                // A remark3 containing "&" is printed as two lines,
                                                // from the text before and after the first "&". If
                                                // nothing follows the "&", the second line is
                                                // empty.
                                                if (!TextUtils.isEmpty(shuiLiangBiaoInfo.getRemark3()) && shuiLiangBiaoInfo.getRemark3().contains("&")) {
                                                    String[] str = shuiLiangBiaoInfo.getRemark3().split("&", -1);

                                                    tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(str[0].getBytes("GBK"), "GBK"));
                                                    startYr += 30;
                                                    tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(str[1].getBytes("GBK"), "GBK"));
                                                    startYr += 30;

                                                } else {
                                                    // A remark3 equal to the literal text "null" is
                                                    // skipped, like an empty one.
                                                    if (!TextUtils.isEmpty(shuiLiangBiaoInfo.getRemark3()) && !shuiLiangBiaoInfo.getRemark3().equals("null")) {
                                                        tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(shuiLiangBiaoInfo.getRemark3().getBytes("GBK"), "GBK"));
                                                        startYr += 30;
                                                    }
                                                }

                                                // The procedure count is capped at the number of
                                                // procedures fetched, so procedures.get(k) stays in
                                                // range. Setting 3 with 2 procedures gives 2.
                                                if (gongxuhao > procedures.size())
                                                    gongxuhao = procedures.size();
                                                if (!erpBlueBean.isNotPrintQrFlag()) {
                                                    // With select5 off, one barcode is drawn per
                                                    // procedure. Only select12 moves startYr between
                                                    // them, so without it every barcode is drawn at the
                                                    // same y.
                                                    if (!erpBlueBean.isSelect5()) {
                                                        for (int k = 0; k < gongxuhao; k++) {
                                                            tsc.add1DBarcode(10, startYr, LabelCommand.BARCODETYPE.CODE128, 40, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, shuiLiangBiaoInfo.getID());

                                                            if (erpBlueBean.isSelect12()) {
                                                                int cha = 0;
                                                                // Procedure text starts further right for long ids,
                                                                // 20 units per character beyond four. For example, a
                                                                // six-character id gives x = 170 + 2 * 20 = 210.
                                                                if (shuiLiangBiaoInfo.getID().length() > 4) {
                                                                    cha = shuiLiangBiaoInfo.getID().length() - 4;
                                                                }
                                                                startYr += 15;
                                                                tsc.addText(170 + cha * 20, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                                                        erpBlueBean.isSelect3() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1,
                                                                        LabelCommand.FONTMUL.MUL_1, new String((procedures.get(k).ProcedureNo + "." + procedures.get(k).Name).getBytes("GBK"), "GBK"));
                                                                startYr += 30;
                                                            }

                                                            if (erpBlueBean.isSelect12()) {
                                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                                                        new String((shuiLiangBiaoInfo.getID() + "/" + shuiLiangBiaoInfo.getPackingNo() + "扎" + sizeName + "/" + shuiLiangBiaoInfo.getColorName() + title2).getBytes("GBK"), "GBK"));
                                                                startYr += 30;
                                                            }

                                                        }

                                                    } else {
                                                        // With select5 on, a single barcode is drawn, and
                                                        // the procedure names, when select12 is on, are
                                                        // listed under it at x = 100.
                                                        tsc.add1DBarcode(10, startYr, LabelCommand.BARCODETYPE.CODE128, 40, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, shuiLiangBiaoInfo.getID());
                                                        startYr += 50;
                                                        if (erpBlueBean.isSelect12()) {
                                                            for (int k = 0; k < gongxuhao; k++) {
                                                                tsc.addText(100, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                                                        erpBlueBean.isSelect3() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1,
                                                                        LabelCommand.FONTMUL.MUL_1, new String((procedures.get(k).ProcedureNo + "." + procedures.get(k).Name).getBytes("GBK"), "GBK"));
                                                                startYr += 30;
                                                            }
                                                        }
                                                    }
                                                }
                                                startYr += 50;


                                                // The totals cover the whole fetched list, not just
                                                // the printed range. For example, ids A, B, B with
                                                // quantities 10, 12 and 8 give "(共2扎30件)", because
                                                // duplicate and empty ids are not counted as bundles
                                                // but every quantity is summed.
                                                ArrayList<String> arrayList = new ArrayList<>();
                                                int heji = 0;
                                                for (int bb = 0; bb < shuiLiangBiaoInfoList.size(); bb++) {
                                                    if (!TextUtils.isEmpty(shuiLiangBiaoInfoList.get(bb).getID())) {
                                                        if (!arrayList.contains(shuiLiangBiaoInfoList.get(bb).getID()))
                                                            arrayList.add(shuiLiangBiaoInfoList.get(bb).getID());
                                                    }
                                                    heji = heji + shuiLiangBiaoInfoList.get(bb).getQuantity();
                                                }

                                                String hejbuShu = "(共" + arrayList.size() + "扎" + heji + "件)";
                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String((hejbuShu).getBytes("GBK"), "GBK"));
                                                startYr += 30;

                                                // ErpMainActivity.remark is read from a static field
                                                // at print time, so whatever that activity last
                                                // stored appears on every label.
                                                if (!TextUtils.isEmpty(ErpMainActivity.remark)) {
                                                    tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String((ErpMainActivity.remark).getBytes("GBK"), "GBK"));
                                                    startYr += 30;
                                                }


                                                // select11 adds a dashed line and a name for each
                                                // procedure, starting 20 units higher. Because
                                                // procedures was reversed, walking k downward prints
                                                // them in the order the server returned.
                                                if (erpBlueBean.isSelect11()) {
                                                    startYr = startYr - 20;
                                                    for (int k = procedures.size() - 1; k >= 0; k--) {
                                                        tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect3() ? LabelCommand.FONTMUL.MUL_1 : LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, new String(("-----------------------------").getBytes("GBK"), "GBK"));
                                                        startYr += 15;
                                                        tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(procedures.get(k).Name.getBytes("GBK"), "GBK"));
                                                        startYr += 15;
                                                    }
                                                }

                                                //打印的数量
                                                tsc.addPrint(1, 1);
                                                tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
                                                // Commands are sent one label at a time. A missing
                                                // slot-0 manager makes the return below end the
                                                // whole callback, not just this bundle.
                                                Vector<Byte> datas = tsc.getCommand(); //发送数据
                                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] == null)
                                                    return;
                                                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);

                                                // currentSize is the size of the next bundle in the
                                                // range, so the blank label goes between bundles of
                                                // different sizes, or follows one with an empty size
                                                // id, when the empty-on-size-change option is on.
                                                if (TextUtils.isEmpty(shuiLiangBiaoInfo.getSizeID()) || TextUtils.isEmpty(currentSize) || (!TextUtils.isEmpty(currentSize) && !TextUtils.isEmpty(shuiLiangBiaoInfo.getSizeID()) && !currentSize.equals(shuiLiangBiaoInfo.getSizeID()))) {
                                                    if (erpBlueBean.isSizeDifEmptyFlag()) {//尺码不同空打
                                                        LabelCommand tsc2 = new LabelCommand();
                                                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(tsc2.getCommand());
                                                    }
                                                }

                                                // The delay between labels is capped at one second:
                                                // a saved 2500 sleeps 1000 and a saved 300 sleeps
                                                // 300. The sleep blocks the thread running this
                                                // callback.
                                                if (erpBlueBean.getYanshi() > 1000) {
                                                    Thread.sleep(1000);
                                                } else {
                                                    Thread.sleep(erpBlueBean.getYanshi());
                                                }
                                            }
                                        }

                                    } else {
                                        // Row mode handles every checked row with text, top to
                                        // bottom. Each row prints its own set of labels, and rows
                                        // that are unchecked or blank are passed over.
                                        for (int kk = 0; kk < cbs.size(); kk++) {
                                            // The top margin is recomputed for each row, so the
                                            // 150-unit shift of a no-code row does not carry into
                                            // the next row.
                                            int shangLianga = Integer.parseInt(erpBlueBean.getShangInt());//上边距


                                            boolean isNoQr = false;
                                            boolean printCode = false;//不打印码
                                            // A checked row whose text contains "不打码" prints no QR
                                            // code and no barcodes, and its content moves down by
                                            // 150.
                                            if (cbs.get(kk).isChecked() && edts.get(kk).getText().toString().contains("不打码")) {
                                                isNoQr = true;
                                                printCode = false;
                                            } else {
                                                isNoQr = false;
                                                printCode = true;
                                            }
                                            // 不打码时内容下移
                                            if (isNoQr) {
                                                shangLianga = shangLianga + 150;
                                            }

                                            tiaoZiBeans.clear();
                                            String idsStr = edts.get(kk).getText().toString().trim();
                                            String tiaoBanshu = edts.get(kk).getText().toString().trim();

                                            if (cbs.get(kk).isChecked() && !TextUtils.isEmpty(idsStr)) {
                                                // The row text is put in front of title1 as the
                                                // heading, with "不打码" stripped when printed.
                                                String tianoNaeme = idsStr + title1;
                                                boolean isTongcolorAndBianma = false;
                                                boolean isTongpi = false;
                                                // The combined colour-and-size marker is tested
                                                // first, because its text also contains the
                                                // single-colour and single-size markers. When it
                                                // matches, those two flags stay false.
                                                if (idsStr.contains("同色同码") || idsStr.contains("同码同色"))
                                                    isTongcolorAndBianma = true;
                                                else
                                                    isTongcolorAndBianma = false;

                                                if (idsStr.contains("同匹"))
                                                    isTongpi = true;
                                                else
                                                    isTongpi = false;

                                                boolean isTongColor = false;
                                                boolean isTongBianMa = false;

                                                if (!isTongcolorAndBianma) {
                                                    if (idsStr.contains("同色"))
                                                        isTongColor = true;
                                                    else
                                                        isTongColor = false;

                                                    if (idsStr.contains("同码"))
                                                        isTongBianMa = true;
                                                    else
                                                        isTongBianMa = false;
                                                }
                                                boolean isTongLie = false;
                                                boolean isTongChuang = false;
                                                if (idsStr.contains("同列"))
                                                    isTongLie = true;
                                                else
                                                    isTongLie = false;

                                                if (idsStr.contains("同床"))
                                                    isTongChuang = true;
                                                else
                                                    isTongChuang = false;


                                                // Grouped modes fill a two-level map: the outer key
                                                // picks one label, and the inner key splits that
                                                // label's bundles into lines. When a row names
                                                // several markers, each adds its own entries to the
                                                // same map.
                                                Map<String, Map<String, List<ShuiLiangBiaoInfo>>> map = new HashMap<>();

                                                // A row with none of the grouping markers prints one
                                                // label per bundle in the packing range, like range
                                                // mode, but with the row heading and the no-code
                                                // rule.
                                                if (!isTongcolorAndBianma && !isTongpi && !isTongColor && !isTongBianMa && !isTongLie && !isTongChuang) {

                                                    for (int jj = kaishiZah; jj <= jieshuZh; jj++) {
                                                        ShuiLiangBiaoInfo shuiLiangBiaoInfo = null;
                                                        for (int kk2 = 0; kk2 < shuiLiangBiaoInfoList.size(); kk2++) {
                                                            if (shuiLiangBiaoInfoList.get(kk2).getPackingNo() == jj) {
                                                                shuiLiangBiaoInfo = shuiLiangBiaoInfoList.get(kk2);
                                                                break;
                                                            }
                                                        }

                                                        if (shuiLiangBiaoInfo != null) {
                                                            String currentSize = nextSizeId(shuiLiangBiaoInfoList, jj + 1, jieshuZh, shuiLiangBiaoInfo.getSizeID());

                                                            if (isTongpi) {
                                                                if (TextUtils.isEmpty(shuiLiangBiaoInfo.getRemark()) || !tiaoZiBeans.contains(shuiLiangBiaoInfo.getRemark())) {

                                                                } else {
                                                                    continue;
                                                                }
                                                            }

                                                            LabelCommand tsc = new LabelCommand();
                                                            // 设置标签尺寸，按照实际尺寸设置
                                                            tsc.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu());
                                                            tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
                                                            tsc.addDensity(densities.get(nongdu - 1));// 设置打印浓度
                                                            tsc.addSpeed(speeds.get(sudu - 1));// 设置打印速度
                                                            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                                                            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 设置回显开启
                                                            tsc.addReference(zuoLiang, shangLianga);// 设置标签原点坐标
                                                            tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
                                                            tsc.addCls();// 清除打印缓冲区

                                                            int startYr = 0;
                                                            if (erpBlueBean.isSelect6() && !TextUtils.isEmpty(erpBlueBean.getChangming())) {
                                                                tsc.addText(10, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(erpBlueBean.getChangming().getBytes("GBK"), "GBK"));
                                                                startYr = 30;
                                                            }

                                                            //绘制简体中文
                                                            if (!TextUtils.isEmpty(tianoNaeme))
                                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect1() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(tianoNaeme.replace("不打码", "").getBytes("GBK"), "GBK"));
                                                            else
                                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect1() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(title1.replace("不打码", "").getBytes("GBK"), "GBK"));
                                                            startYr += 30;

                                                            String fay2 = ".";
                                                            if (erpBlueBean.isSelect4())
                                                                fay2 = ".";
                                                            else
                                                                fay2 = "扎";
                                                            if (erpBlueBean.isSelect41())
                                                                fay2 = "包";

                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect2() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(title2.getBytes("GBK"), "GBK"));
                                                            startYr += 30;
                                                            StringBuffer buff = new StringBuffer();
                                                            if (erpBlueBean.isSelect8())
                                                                buff.append(shuiLiangBiaoInfo.getPackingNo() + fay2);
                                                            if (erpBlueBean.isSelect9()) {
                                                                buff.append(shuiLiangBiaoInfo.getRemark() + "匹");
                                                            }
                                                            if (erpBlueBean.isLieFlag()) {
                                                                int remark2 = 0;
                                                                if (!TextUtils.isEmpty(shuiLiangBiaoInfo.getRemark2())) {
                                                                    remark2 = Integer.valueOf(shuiLiangBiaoInfo.getRemark2());
                                                                }
                                                                buff.append("(" + (remark2 + 1) + ")");
                                                            }

                                                            StringBuffer buff2 = new StringBuffer();
                                                            if (erpBlueBean.isYanSeChiMa())
                                                                buff2.append(shuiLiangBiaoInfo.getColorName() + shuiLiangBiaoInfo.getRemark() + "匹");
                                                            else
                                                                buff2.append(shuiLiangBiaoInfo.getColorName());

                                                            // In this mode the colour line is printed above the
                                                            // packing-number line, the reverse of range mode.
                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, new String(buff2.toString().getBytes("GBK"), "GBK"));
                                                            startYr += 30;
                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, new String(buff.toString().getBytes("GBK"), "GBK"));
                                                            startYr += 30;

                                                            String sizeName = shuiLiangBiaoInfo.getSizeName().replace("（", "(").replace("）", ")") + "码";
                                                            String s1 = (shuiLiangBiaoInfo.getQuantity() + "件");

                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                                                    erpBlueBean.isSelect10() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_4,
                                                                    LabelCommand.FONTMUL.MUL_2, new String(sizeName.getBytes("GBK"), "GBK"));
                                                            startYr += 45;

                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, new String(s1.getBytes("GBK"), "GBK"));
                                                            startYr += 30;


                                                            if (!erpBlueBean.isNotPrintQrFlag()) {
                                                                if (printCode) {
                                                                    if (erpBlueBean.isDoubleQrFlag()) {
                                                                        tsc.addQRCode(10, startYr, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, shuiLiangBiaoInfo.getID() + "s" + getStringNumberSum(shuiLiangBiaoInfo.getID()));
                                                                        tsc.addQRCode(125, startYr, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, shuiLiangBiaoInfo.getID() + "s" + getStringNumberSum(shuiLiangBiaoInfo.getID()));
                                                                        startYr += 120;
                                                                    } else {
                                                                        tsc.addQRCode(10, startYr, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, shuiLiangBiaoInfo.getID() + "s" + getStringNumberSum(shuiLiangBiaoInfo.getID()));
                                                                        // Without the double option, the single QR code
                                                                        // reserves 160 units here, against 120 in range
                                                                        // mode.
                                                                        startYr += 160;
                                                                    }
                                                                }
                                                            }


                                                            if (!TextUtils.isEmpty(shuiLiangBiaoInfo.getRemark3()) && shuiLiangBiaoInfo.getRemark3().contains("&")) {
                                                                String[] str = shuiLiangBiaoInfo.getRemark3().split("&", -1);
                                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(str[0].getBytes("GBK"), "GBK"));
                                                                startYr += 30;
                                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(str[1].getBytes("GBK"), "GBK"));
                                                                startYr += 30;
                                                            } else {
                                                                if (!TextUtils.isEmpty(shuiLiangBiaoInfo.getRemark3()) && !shuiLiangBiaoInfo.getRemark3().equals("null")) {
                                                                    tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(shuiLiangBiaoInfo.getRemark3().getBytes("GBK"), "GBK"));
                                                                    startYr += 30;
                                                                }
                                                            }

                                                            if (!erpBlueBean.isNotPrintQrFlag()) {
                                                                if (printCode) {//打码才打印数据
                                                                    if (gongxuhao > procedures.size())
                                                                        gongxuhao = procedures.size();
                                                                    for (int k = 0; k < gongxuhao; k++) {
                                                                        tsc.add1DBarcode(10, startYr, LabelCommand.BARCODETYPE.CODE128, 40, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, shuiLiangBiaoInfo.getID());
                                                                        // Here every barcode advances startYr by 15 even
                                                                        // without select12, so successive procedure barcodes
                                                                        // are stacked rather than overlaid.
                                                                        startYr += 15;

                                                                        if (erpBlueBean.isSelect12()) {
                                                                            int cha = 0;
                                                                            if (shuiLiangBiaoInfo.getID().length() > 4) {
                                                                                cha = shuiLiangBiaoInfo.getID().length() - 4;
                                                                            }
                                                                            tsc.addText(170 + cha * 20, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                                                                    erpBlueBean.isSelect3() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1,
                                                                                    LabelCommand.FONTMUL.MUL_1, new String((procedures.get(k).ProcedureNo + "." + procedures.get(k).Name).getBytes("GBK"), "GBK"));
                                                                            startYr += 30;

                                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                                                                    new String((shuiLiangBiaoInfo.getID() + "/" + shuiLiangBiaoInfo.getPackingNo() + "扎" + sizeName + "/" + shuiLiangBiaoInfo.getColorName() + title2).getBytes("GBK"), "GBK"));
                                                                            startYr += 30;
                                                                        }
                                                                    }

                                                                }
                                                            }
                                                            startYr += 50;
                                                            ArrayList<String> arrayList = new ArrayList<>();
                                                            int heji = 0;
                                                            for (int bb = 0; bb < shuiLiangBiaoInfoList.size(); bb++) {
                                                                if (!TextUtils.isEmpty(shuiLiangBiaoInfoList.get(bb).getID())) {
                                                                    if (!arrayList.contains(shuiLiangBiaoInfoList.get(bb).getID()))
                                                                        arrayList.add(shuiLiangBiaoInfoList.get(bb).getID());
                                                                }
                                                                heji = heji + shuiLiangBiaoInfoList.get(bb).getQuantity();
                                                            }
                                                            String hejbuShu = "(共" + arrayList.size() + "扎" + heji + "件)";
                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String((hejbuShu).getBytes("GBK"), "GBK"));
                                                            startYr += 30;

                                                            //打印的数量
                                                            tsc.addPrint(1, 1);
                                                            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
                                                            Vector<Byte> datas = tsc.getCommand(); //发送数据
                                                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] == null)
                                                                return;
                                                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
                                                            // Same blank-label rule as range mode: the next
                                                            // bundle in the range has a different size, or
                                                            // either size id is empty.
                                                            if (TextUtils.isEmpty(shuiLiangBiaoInfo.getSizeID()) || TextUtils.isEmpty(currentSize) || (!TextUtils.isEmpty(currentSize) && !TextUtils.isEmpty(shuiLiangBiaoInfo.getSizeID()) && !currentSize.equals(shuiLiangBiaoInfo.getSizeID()))) {
                                                                if (erpBlueBean.isSizeDifEmptyFlag()) {//尺码不同空打
                                                                    LabelCommand tsc2 = new LabelCommand();
                                                                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(tsc2.getCommand());
                                                                }
                                                            }


                                                            // Unlike the other two modes, a zero or negative
                                                            // delay skips the sleep entirely.
                                                            if (erpBlueBean.getYanshi() > 0) {
                                                                if (erpBlueBean.getYanshi() > 1000) {
                                                                    Thread.sleep(1000);
                                                                } else {
                                                                    Thread.sleep(erpBlueBean.getYanshi());
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {

                                                    // Grouping reads the whole fetched list, so the
                                                    // start and end fields do not limit grouped labels.
                                                    for (ShuiLiangBiaoInfo shuiLiangBiaoInfo : shuiLiangBiaoInfoList) {

                                                        // Groups by remark, with an empty remark collected
                                                        // under "-1", then by size name inside each group.
                                                        if (isTongpi) {
                                                            String hong = shuiLiangBiaoInfo.getRemark();
                                                            if (TextUtils.isEmpty(hong)) {
                                                                hong = "-1";
                                                            }
                                                            Map<String, List<ShuiLiangBiaoInfo>> hongMap = null;
                                                            if (map.get(hong) != null) {
                                                                hongMap = map.get(hong);
                                                            } else {
                                                                hongMap = new HashMap<>();
                                                            }
                                                            List<ShuiLiangBiaoInfo> shuiLiangBiaoInfos = null;
                                                            if (hongMap != null) {
                                                                shuiLiangBiaoInfos = hongMap.get(shuiLiangBiaoInfo.getSizeName());
                                                            }
                                                            if (shuiLiangBiaoInfos == null) {
                                                                shuiLiangBiaoInfos = new ArrayList<>();
                                                            }

                                                            shuiLiangBiaoInfos.add(shuiLiangBiaoInfo);
                                                            hongMap.put(shuiLiangBiaoInfo.getSizeName(), shuiLiangBiaoInfos);
                                                            map.put(hong, hongMap);
                                                        }

                                                        // Groups by colour name, then by size name inside
                                                        // each colour.
                                                        if (isTongColor) {
                                                            Map<String, List<ShuiLiangBiaoInfo>> hongMap = null;
                                                            if (map.get(shuiLiangBiaoInfo.getColorName()) != null) {
                                                                hongMap = map.get(shuiLiangBiaoInfo.getColorName());
                                                            } else {
                                                                hongMap = new HashMap<>();
                                                            }
                                                            List<ShuiLiangBiaoInfo> shuiLiangBiaoInfos = null;
                                                            if (hongMap != null) {
                                                                shuiLiangBiaoInfos = hongMap.get(shuiLiangBiaoInfo.getSizeName());
                                                            }
                                                            if (shuiLiangBiaoInfos == null) {
                                                                shuiLiangBiaoInfos = new ArrayList<>();
                                                            }

                                                            shuiLiangBiaoInfos.add(shuiLiangBiaoInfo);
                                                            hongMap.put(shuiLiangBiaoInfo.getSizeName(), shuiLiangBiaoInfos);
                                                            map.put(shuiLiangBiaoInfo.getColorName(), hongMap);
                                                        }


                                                        // Groups by size name, then by colour inside each
                                                        // size, the reverse nesting of the colour mode.
                                                        if (isTongBianMa) {
                                                            Map<String, List<ShuiLiangBiaoInfo>> hongMap = null;
                                                            if (map.get(shuiLiangBiaoInfo.getSizeName()) != null) {
                                                                hongMap = map.get(shuiLiangBiaoInfo.getSizeName());
                                                            } else {
                                                                hongMap = new HashMap<>();
                                                            }
                                                            List<ShuiLiangBiaoInfo> shuiLiangBiaoInfos = null;
                                                            if (hongMap != null) {
                                                                shuiLiangBiaoInfos = hongMap.get(shuiLiangBiaoInfo.getColorName());
                                                            }
                                                            if (shuiLiangBiaoInfos == null) {
                                                                shuiLiangBiaoInfos = new ArrayList<>();
                                                            }

                                                            shuiLiangBiaoInfos.add(shuiLiangBiaoInfo);
                                                            hongMap.put(shuiLiangBiaoInfo.getColorName(), shuiLiangBiaoInfos);
                                                            map.put(shuiLiangBiaoInfo.getSizeName(), hongMap);
                                                        }

                                                        // Groups by remark2, with an empty value collected
                                                        // under "-1", then by colour inside each group.
                                                        if (isTongLie) {
                                                            String hong = shuiLiangBiaoInfo.getRemark2();
                                                            if (TextUtils.isEmpty(hong)) {
                                                                hong = "-1";
                                                            }
                                                            Map<String, List<ShuiLiangBiaoInfo>> hongMap = null;
                                                            if (map.get(hong) != null) {
                                                                hongMap = map.get(hong);
                                                            } else {
                                                                hongMap = new HashMap<>();
                                                            }
                                                            List<ShuiLiangBiaoInfo> shuiLiangBiaoInfos = null;
                                                            if (hongMap != null) {
                                                                shuiLiangBiaoInfos = hongMap.get(shuiLiangBiaoInfo.getColorName());
                                                            }
                                                            if (shuiLiangBiaoInfos == null) {
                                                                shuiLiangBiaoInfos = new ArrayList<>();
                                                            }

                                                            shuiLiangBiaoInfos.add(shuiLiangBiaoInfo);
                                                            hongMap.put(shuiLiangBiaoInfo.getColorName(), shuiLiangBiaoInfos);
                                                            map.put(hong, hongMap);
                                                        }

                                                        // The outer key is the row text itself, so every
                                                        // bundle falls into one group and one label is
                                                        // printed, with one line per size.
                                                        if (isTongChuang) {
                                                            Map<String, List<ShuiLiangBiaoInfo>> hongMap = null;
                                                            if (map.get(tiaoBanshu) != null) {
                                                                hongMap = map.get(tiaoBanshu);
                                                            } else {
                                                                hongMap = new HashMap<>();
                                                            }
                                                            List<ShuiLiangBiaoInfo> shuiLiangBiaoInfos = null;
                                                            if (hongMap != null) {
                                                                shuiLiangBiaoInfos = hongMap.get(shuiLiangBiaoInfo.getSizeName());
                                                            }
                                                            if (shuiLiangBiaoInfos == null) {
                                                                shuiLiangBiaoInfos = new ArrayList<>();
                                                            }

                                                            shuiLiangBiaoInfos.add(shuiLiangBiaoInfo);
                                                            hongMap.put(shuiLiangBiaoInfo.getSizeName(), shuiLiangBiaoInfos);
                                                            map.put(tiaoBanshu, hongMap);
                                                        }

                                                        // Both levels use colour plus size as the key, so
                                                        // each group holds exactly one inner list, and
                                                        // hehsu.get(key) below finds it.
                                                        if (isTongcolorAndBianma) {
                                                            Map<String, List<ShuiLiangBiaoInfo>> hongMap = null;
                                                            if (map.get(shuiLiangBiaoInfo.getColorName() + shuiLiangBiaoInfo.getSizeName()) != null) {
                                                                hongMap = map.get(shuiLiangBiaoInfo.getColorName() + shuiLiangBiaoInfo.getSizeName());
                                                            } else {
                                                                hongMap = new HashMap<>();
                                                            }
                                                            List<ShuiLiangBiaoInfo> shuiLiangBiaoInfos = null;
                                                            if (hongMap != null) {
                                                                shuiLiangBiaoInfos = hongMap.get(shuiLiangBiaoInfo.getColorName() + shuiLiangBiaoInfo.getSizeName());
                                                            }
                                                            if (shuiLiangBiaoInfos == null) {
                                                                shuiLiangBiaoInfos = new ArrayList<>();
                                                            }

                                                            shuiLiangBiaoInfos.add(shuiLiangBiaoInfo);
                                                            hongMap.put(shuiLiangBiaoInfo.getColorName() + shuiLiangBiaoInfo.getSizeName(), shuiLiangBiaoInfos);
                                                            map.put(shuiLiangBiaoInfo.getColorName() + shuiLiangBiaoInfo.getSizeName(), hongMap);
                                                        }
                                                    }

                                                    // One label per outer key. HashMap iteration order
                                                    // is unspecified, so groups are not printed in any
                                                    // sorted order.
                                                    if (map.size() > 0) {
                                                        // Running label number shown as "第n". It starts at 1
                                                        // and rises after each label is sent.
                                                        int paixuo = 1;
                                                        Iterator<String> iterator = map.keySet().iterator();
                                                        while (iterator.hasNext()) {

                                                            String key = iterator.next();
                                                            LabelCommand tsc = new LabelCommand();
                                                            // 设置标签尺寸，按照实际尺寸设置
                                                            tsc.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu());
                                                            tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
                                                            tsc.addDensity(densities.get(nongdu - 1));// 设置打印浓度
                                                            tsc.addSpeed(speeds.get(sudu - 1));// 设置打印速度
                                                            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                                                            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 设置回显开启
                                                            // Grouped labels use the row's top margin, including
                                                            // the no-code shift, but never draw a QR code.
                                                            tsc.addReference(zuoLiang, shangLianga);// 设置标签原点坐标
                                                            tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
                                                            tsc.addCls();// 清除打印缓冲区
                                                            int startYr = 0;
                                                            Map<String, List<ShuiLiangBiaoInfo>> hehsu = map.get(key);
                                                            if (erpBlueBean.isSelect6() && !TextUtils.isEmpty(erpBlueBean.getChangming())) {
                                                                tsc.addText(10, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(erpBlueBean.getChangming().getBytes("GBK"), "GBK"));
                                                                startYr = 30;
                                                            }

                                                            //绘制简体中文
                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(title1.getBytes("GBK"), "GBK"));
                                                            startYr += 30;

                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(title2.getBytes("GBK"), "GBK"));
                                                            startYr += 30;

                                                            StringBuffer buff = new StringBuffer();
                                                            // The line shows the first inner list's remark with
                                                            // "匹", that list's colour, the row text, then
                                                            // "第n(m)", where m is the number of groups. "First"
                                                            // follows the inner map's iteration order.
                                                            if (isTongpi) {
                                                                int remark2 = 0;
                                                                if (!TextUtils.isEmpty(key)) {
                                                                    // Under "同匹" the key is numeric, or "-1". A key
                                                                    // that is not a number leaves it at 0.
                                                                    try {
                                                                        remark2 = Integer.parseInt(key);
                                                                    } catch (NumberFormatException e) {
                                                                        remark2 = 0;
                                                                    }
                                                                }

                                                                String colo = "";
                                                                Iterator<String> iterator2 = hehsu.keySet().iterator();
                                                                while (iterator2.hasNext()) {
                                                                    String key2 = iterator2.next();
                                                                    colo = hehsu.get(key2).get(0).getColorName();
                                                                    break;
                                                                }

                                                                String bianmmaS = "";
                                                                Iterator<String> iterator3 = hehsu.keySet().iterator();
                                                                while (iterator3.hasNext()) {
                                                                    bianmmaS = iterator3.next();
                                                                    break;
                                                                }
                                                                buff.append(hehsu.get(bianmmaS).get(0).getRemark() + "匹" + " " + colo + " " + tiaoBanshu + "第" + paixuo + "(" + map.size() + ")");

                                                            }
                                                            // For example, colour key "红", row text "同色", label
                                                            // 2 of 3 gives "红  同色第2(3)".
                                                            if (isTongColor) {
                                                                buff.append(key + "  " + tiaoBanshu + "第" + paixuo + "(" + map.size() + ")");
                                                            }

                                                            if (isTongBianMa) {
                                                                buff.append(key + "码  " + tiaoBanshu + "第" + paixuo + "(" + map.size() + ")");
                                                            }

                                                            if (isTongcolorAndBianma) {
                                                                buff.append(tiaoBanshu + "" + "第" + paixuo + "(" + map.size() + ")");
                                                            }
                                                            if (isTongLie) {

                                                                int remark2 = 0;
                                                                if (!TextUtils.isEmpty(key)) {
                                                                    try {
                                                                        remark2 = Integer.parseInt(key);
                                                                    } catch (NumberFormatException e) {
                                                                        remark2 = 0;
                                                                    }

                                                                }
                                                                // The remark2 key is shown counting from 1, with
                                                                // "-1" or non-numeric keys shown as 1. For example,
                                                                // key "2" prints "3列", and "-1" becomes 0 and then
                                                                // prints "1列".
                                                                if (remark2 < 0)
                                                                    remark2 = 0;
                                                                remark2 = remark2 + 1;

                                                                String bianmma = "";
                                                                Iterator<String> iterator2 = hehsu.keySet().iterator();
                                                                while (iterator2.hasNext()) {
                                                                    String key2 = iterator2.next();
                                                                    bianmma = hehsu.get(key2).get(0).getSizeName().replace("（", "(").replace("）", ")") + "码";
                                                                    break;
                                                                }
                                                                buff.append(remark2 + "列" + " " + bianmma + " " + tiaoBanshu + "第" + paixuo + "(" + map.size() + ")");
                                                            }

                                                            // The count after "第n" here is the number of fetched
                                                            // bundles, not the number of groups.
                                                            if (isTongChuang) {
                                                                buff.append(key + "第" + paixuo + "(" + shuiLiangBiaoInfoList.size() + ")");
                                                            }
                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(buff.toString().getBytes("GBK"), "GBK"));
                                                            startYr += 30;

                                                            // One barcode per label: the id of the first bundle
                                                            // in the first inner list.
                                                            Iterator<String> iterator2 = hehsu.keySet().iterator();
                                                            while (iterator2.hasNext()) {
                                                                String key2 = iterator2.next();
                                                                tsc.add1DBarcode(10, startYr, LabelCommand.BARCODETYPE.CODE128, 40,
                                                                        LabelCommand.READABEL.DISABLE,
                                                                        LabelCommand.ROTATION.ROTATION_0,
                                                                        hehsu.get(key2).get(0).getID());
                                                                break;
                                                            }
                                                            startYr += 50;

                                                            ArrayList<String> arrayList = new ArrayList<>();
                                                            int heji = 0;
                                                            for (int bb = 0; bb < shuiLiangBiaoInfoList.size(); bb++) {
                                                                if (!TextUtils.isEmpty(shuiLiangBiaoInfoList.get(bb).getID())) {
                                                                    if (!arrayList.contains(shuiLiangBiaoInfoList.get(bb).getID()))
                                                                        arrayList.add(shuiLiangBiaoInfoList.get(bb).getID());
                                                                }
                                                                heji = heji + shuiLiangBiaoInfoList.get(bb).getQuantity();
                                                            }
                                                            String hejbuShu = "(共" + arrayList.size() + "扎" + heji + "件)";
                                                            // The totals line is drawn without advancing
                                                            // startYr; the empty line below shares its y
                                                            // position, and colour plus size moves its own
                                                            // line below it first.
                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String((hejbuShu).getBytes("GBK"), "GBK"));

                                                            StringBuffer buff2 = new StringBuffer();
                                                            // Only the combined colour-and-size mode prints an
                                                            // extra size and colour line, taken from its single
                                                            // inner list.
                                                            if (isTongcolorAndBianma) {
                                                                startYr += 30;

                                                                buff2.append(hehsu.get(key).get(0).getSizeName() + "码 " + hehsu.get(key).get(0).getColorName());
                                                                tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(buff2.toString().getBytes("GBK"), "GBK"));
                                                                startYr += 30;

                                                            }

                                                            // buff2 is reset and nothing is appended to it in
                                                            // the loop below, so the line drawn after the loop
                                                            // is empty text at the totals' y position.
                                                            buff2 = new StringBuffer();
                                                            Iterator<String> iterator3 = hehsu.keySet().iterator();
                                                            while (iterator3.hasNext()) {
                                                                String key2 = iterator3.next();
                                                                int s2 = hehsu.get(key2).size();
                                                                int heji2 = 0;
                                                                for (ShuiLiangBiaoInfo shuiLiangBiaoInfo : hehsu.get(key2)) {
                                                                    heji2 = heji2 + shuiLiangBiaoInfo.getQuantity();
                                                                }
                                                            }
                                                            tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(buff2.toString().getBytes("GBK"), "GBK"));
                                                            startYr += 30;
                                                            // Prints one line per inner group with its total
                                                            // quantity. Size-keyed modes give lines like "S码
                                                            // 22件" for quantities 10 and 12; colour-keyed modes
                                                            // give "红 22件".
                                                            if (isTongcolorAndBianma == false) {
                                                                Iterator<String> iterator4 = hehsu.keySet().iterator();
                                                                while (iterator4.hasNext()) {
                                                                    buff2 = new StringBuffer();
                                                                    String key2 = iterator4.next();
                                                                    int heji2 = 0;
                                                                    for (ShuiLiangBiaoInfo shuiLiangBiaoInfo : hehsu.get(key2)) {
                                                                        heji2 = heji2 + shuiLiangBiaoInfo.getQuantity();
                                                                    }
                                                                    if (isTongpi || isTongColor || isTongChuang) {
                                                                        buff2.append(key2 + "码 " + heji2 + "件");
                                                                    }
                                                                    if (isTongLie || isTongBianMa) {
                                                                        buff2.append(key2 + " " + heji2 + "件");
                                                                    }


                                                                    tsc.addText(10, startYr, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(buff2.toString().getBytes("GBK"), "GBK"));
                                                                    startYr += 30;
                                                                }
                                                            }
                                                            //打印的数量
                                                            tsc.addPrint(1, 1);
                                                            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
                                                            Vector<Byte> datas = tsc.getCommand(); //发送数据
                                                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] == null)
                                                                return;
                                                            // A toast is shown for every grouped label as it is
                                                            // sent.
                                                            ToastUtils.show(getContext(), "打印");
                                                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
                                                            paixuo++;
                                                            if (erpBlueBean.getYanshi() > 1000) {
                                                                Thread.sleep(1000);
                                                            } else {
                                                                Thread.sleep(erpBlueBean.getYanshi());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Caught failures only show a toast. Labels already sent stay
                                // printed, and the rest of the batch is abandoned.
                                ToastUtils.show(getContext(), "数据出错");
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                ToastUtils.show(getContext(), "数据出错");
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                ToastUtils.show(getContext(), "打印出错");
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void Failure() {
                        }
                    });
                } catch (Exception ex) {
                    // Catches failures from reading the bundle list and from starting the
                    // procedure request; it does not reach code inside the nested callback.
                    ToastUtils.show(mContext, "数据出错");
                    ex.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });


    }

    /**
     * Unregisters even when mDialog is null. The dismiss listener also runs, and the isRegistered
     * checks make the second unregister call a no-op.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == tv_ok) {
            // Ignores taps while a submission is in flight.
            if (isPrinting) {
                return;
            }
            String startZahaoStr = edt_start_zahao.getText().toString();
            String endRZahaoStr = edt_end_zahao.getText().toString();
            String printTimes = edt_print_times.getText().toString();

            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                // Start, end and print count are included only when non-empty. ORDERID, GCID and
                // date are always sent, and the order goes as a one-element array.
                object.put("ORDERID", oid);
                if (!TextUtils.isEmpty(startZahaoStr))
                    object.put("KAISHIZHAHAO", startZahaoStr);
                if (!TextUtils.isEmpty(endRZahaoStr))
                    object.put("JIESHUZHAHAO", endRZahaoStr);
                if (!TextUtils.isEmpty(printTimes))
                    object.put("DAYINCISHU", printTimes);
                object.put("GCID", "13800000000");
                object.put("date", CommonUtils.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
            String ids = "";
            for (int i = 0; i < cbs.size(); i++) {
                if (cbs.get(i).isChecked() && !TextUtils.isEmpty(edts.get(i).getText().toString().trim())) {
                    if (TextUtils.isEmpty(ids)) {
                        ids = edts.get(i).getText().toString().trim();
                    } else {
                        ids = ids + "." + edts.get(i).getText().toString().trim();
                    }
                }
            }
            // The flag is set just before the request. Both callbacks clear it, so a failed
            // request does not block the next tap.
            isPrinting = true;
            HttpRequestUtil.erpAddprintERWEIMA(array, new HttpResponseHandler(mContext) {
                @Override
                public void Start() {
                }

                @Override
                public void Success() {
                    isPrinting = false;
                    SingleToask.showMsg("打印二维码成功", mContext);
                    // On success the dialog closes, then the print preference is cleared and
                    // written again from the rows.
                    dismiss();
                    UserMsgSp.setErpPrint("[]");
                    List<ErpPrintBean> erpPrintBeans = new ArrayList<>();
                    // Every row with non-blank text is stored with isCheck set to 1, whatever its
                    // checkbox state.
                    for (int i = 0; i < cbs.size(); i++) {
                        if (!TextUtils.isEmpty(edts.get(i).getText().toString().trim())) {
                            ErpPrintBean erpPrintBean = new ErpPrintBean();
                            erpPrintBean.setIndex(i);
                            erpPrintBean.setIsCheck(1);
                            erpPrintBean.setRemarks(edts.get(i).getText().toString().trim());
                            erpPrintBeans.add(erpPrintBean);
                        }
                    }
                    UserMsgSp.setErpPrint(GsonUtil.BeanToJson(erpPrintBeans));
                }

                @Override
                public void Failure() {
                    isPrinting = false;
                }
            }, ids, "");


        } else if (view == tv_web_youxian) {
            // Each help button opens ErpWebActivity2 with a video address passed in the url extra.
            Intent intent = new Intent(mContext, ErpWebActivity2.class);
            intent.putExtra("url", "http://download.app.example/youxian.mp4");
            mContext.startActivity(intent);
        } else if (view == tv_web_lanya) {
            Intent intent = new Intent(mContext, ErpWebActivity2.class);
            intent.putExtra("url", "http://download.app.example/lanya.mp4");
            mContext.startActivity(intent);
        } else if (view == tv_web_zhuangzhi) {
            Intent intent = new Intent(mContext, ErpWebActivity2.class);
            intent.putExtra("url", "http://download.app.example/装纸.mp4");
            mContext.startActivity(intent);
        } else if (view == cb_bluePrint) {
            // Printing needs a saved Bluetooth address and saved layout settings. Without an
            // address the device list opens; without settings the setup dialog opens; only with
            // both is slot 0 rebuilt and a print started.
            String blueToothAddress = UserMsgSp.getBlueAddress();
            if (TextUtils.isEmpty(blueToothAddress)) {
                Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
                intent.putExtra("isUp", true);
                mContext.startActivity(intent);
            } else {
                if (erpBlueBean == null) {
                    // Shown without setUp(false), unlike the other places that open this dialog.
                    ErpSetBlueDialog erpSetBlueDialog = new ErpSetBlueDialog(mContext);
                    erpSetBlueDialog.show();
                    return;
                }
                closeport();
                new DeviceConnFactoryManager.Build()
                        .setId(0)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        // 设置连接的蓝牙mac地址
                        .setMacAddress(blueToothAddress)
                        .build();

                ThreadPool.getInstantiation().addTask(new Runnable() {
                    @Override
                    public void run() {
                        // 打开端口
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
                        btnLabelPrint();
                    }
                });
            }
        } else if (view == cb_blueSet) {
            // Opens printer setup. Saved changes reach this dialog through the Bluetooth address
            // events handled above.
            ErpSetBlueDialog erpSetBlueDialog = new ErpSetBlueDialog(mContext);
            erpSetBlueDialog.setUp(false);
            erpSetBlueDialog.show();

        } else if (view == cb_bluePip) {
            Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
            intent.putExtra("isUp", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Adds the values of the ASCII digit characters and skips everything else. For example,
     * "A12b3" gives 6, and an id with no digits gives 0.
     */
    int getStringNumberSum(String strId) {
        int sum = 0;
        for (int i = 0; i < strId.length(); i++) {
            if (strId.charAt(i) >= '0' && strId.charAt(i) <= '9') {
                sum = sum + Integer.parseInt(strId.charAt(i) + "");
            }
        }
        return sum;
    }

    /**
     * Size id of the first bundle with a packing number from "from" to "to", or the fallback.
     */
    private String nextSizeId(List<ShuiLiangBiaoInfo> list, int from, int to, String fallback) {
        // For each packing number from "from" to "to" in order, searches the whole list and
        // returns the size id of the first match. For example, with bundles 1, 2 and 4, from 3 and
        // to 4 returns bundle 4's size id. If from is greater than to, or nothing matches, the
        // fallback is returned.
        for (int jj = from; jj <= to; jj++) {
            for (ShuiLiangBiaoInfo info : list) {
                if (info.getPackingNo() == jj) {
                    return info.getSizeID();
                }
            }
        }
        return fallback;
    }
}
