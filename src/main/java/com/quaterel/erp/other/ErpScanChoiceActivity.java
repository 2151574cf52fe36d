/*
 * Lets a worker pick procedure rows for one packing and then submit them in one of three ways: as
 * a record for the whole packing through updateData, as a quantity split through addFenBao, or as
 * a result handed back to the caller. initOther reads the intent and calls initData and
 * getOtherData. changeType and splitPackingData flatten the response into packingDatas, one GongXu
 * per row. Taps go through onSelectPosition, which keeps the selection lists in step for every
 * submit button. A separate path fetches label data, opens Bluetooth printer slot 1 and prints one
 * label per unit.
 */
package com.quaterel.erp.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.quaterel.AppContext;
import com.quaterel.R;
import com.quaterel.adapter.EditPriceRecycleAdapter2;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.erp.GongXu;
import com.quaterel.bean.erp.Packing;
import com.quaterel.bean.event.PrintConnectErrorEvent;
import com.quaterel.bean.event.PrintConnectEvent;
import com.quaterel.bean.event.PrintEvent;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.bean.other.ErpRuFeiSuccess;
import com.quaterel.bean.other.GongxuDataBean;
import com.quaterel.bean.other.ZhuanXiangBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.erp.other.edit.ErpProduceActivity;
import com.quaterel.event.BlueAddressEvent;
import com.quaterel.event.UpShowDialogEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.Utils;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.DeviceConnFactoryManager;
import com.quaterel.wieght.ErpDelectDialog3;
import com.quaterel.wieght.ErpDelectDialog5;
import com.quaterel.wieght.ErpHintDialog;
import com.quaterel.wieght.QurRenDialog;
import com.quaterel.wieght.ZhuangxiangSetBlueDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpScanChoiceActivity extends BaseActivity {
    private RecyclerView rlTopTable;
    private LinearLayout llRuFei;
    private Button btn_back, btn_rufei, btn_rufei2, btn_duoza, btn1, btn2, btn3, btn4, btnSUoding;
    private LinearLayout llBottom, ly_parent, ll_layout;
    /**
     * Text fields taken from ll_layout's rows, indexed by row. Each one is saved to preference
     * "defaultGongxus"+index on every edit. onSelectPosition writes to indexes 0 to 5 whenever a
     * row is tapped, so the layout needs at least six rows.
     */
    private List<EditText> editTexts = new ArrayList<>();
    private List<Button> buttons = new ArrayList<>();
    /**
     * Procedure numbers restored from preference "defaultGongxus5", the field that
     * onSelectPosition fills with the selected numbers joined by dots. While this list is
     * non-empty, ChoiceAdapter.getView selects the matching rows by itself. Any row tap clears it,
     * and nothing refills it afterwards.
     */
    private List<String> defaultIndex = new ArrayList<>();
    private ListView lv_table, lv_table2;
    private ChoiceAdapter choiceAdapter;
    private Choice2Adapter choiceAdapter2;
    private TextView tv_choose_msg, tv_choose_msg1, tv_choose_msg2, tv_select_name;
    /**
     * The "GX" array from initData, with one entry per procedure column carrying ProcedureNo,
     * GxId, GxName and remark. It is null until the first successful response.
     */
    private JSONArray gongxuTitleArrays;
    /**
     * The "GXList" array from initData. Each record is tied to a GxId and a zaHao and carries
     * GongHao, ShuLiang, EmployeeName, shijian, Pid and SFfenbao. isInclude, changeType and the
     * adapter all scan it from start to end.
     */
    private JSONArray gongxuArraays;
    /**
     * The "packingList" array from initData. Outside changeType only element 0 is read, for its
     * shuLiang, OrderID and zaHao.
     */
    private JSONArray packArrays;
    private Button btn_inputNumber, btn_bind, btn_fangong;
    private String categoryName, orderNo;
    private EditText edt_inputNumber, edt_remark4;
    private String recodeStr;
    /**
     * Adapter position of the last tapped row, or -1 when nothing has been tapped; the submit
     * buttons treat -1 as no selection. onSelectPosition keeps the position even when the tap
     * deselects the row, and only btn1 sets it back to -1.
     */
    private int selectPosition = -1;
    private GongXu selectGongxu = null;
    private String CuttingID, EmployeeID, gongxuming;
    /**
     * Rows for the list. After splitPackingData each Packing carries exactly one GongXu, so the
     * code reaches a row's procedure as packingDatas.get(position).getGongXus().get(0).
     */
    private List<Packing> packingDatas = new ArrayList<>();
    /**
     * Extra from the intent. When it contains 扫码选, initOther schedules the screen to close itself
     * after five seconds unless initData has answered by then.
     */
    private String edt_gongxu = "";
    /**
     * isBind swaps the submit row for btn_bind. isBlue relabels btn_rufei2 and turns its click
     * into a local bind that stores the selected names and finishes without a server call.
     */
    boolean isBind = false, isBlue = false;
    /**
     * Set once the first default-selected row has requested employee details, so that later
     * redraws do not send the same request again.
     */
    boolean isRead = false;
    /**
     * True until initData's first Success. The delayed close set up in initOther only acts while
     * it is still true.
     */
    boolean isZiJiXuan = true;
    private EditPriceRecycleAdapter2 priceRecycleAdapter;
    /**
     * Backing list of priceRecycleAdapter. getOtherData replaces its contents, and tapping an item
     * opens the add-procedure dialog built in findViewById.
     */
    private List<ErpStyleDetailActivity.OrderNotFresInfo> priceList = new ArrayList<>();
    /**
     * Scratch lists refilled on every isInclude call. produceNoArray collects the column numbers
     * that decide that call's result.
     */
    private List<String> produceNoArray = new ArrayList<>();
    private List<String> gxIdArray = new ArrayList<>();
    /**
     * Parallel lists of the selected rows, in the order they were added: the numbers as strings,
     * and the GongXu objects. onSelectPosition adds or removes an entry in both lists together.
     * The submit paths read names from one list and numbers from the other.
     */
    private List<String> produceNoSelectArray = new ArrayList<>();
    private List<GongXu> gongXuSelectArray = new ArrayList<>();
    private String packingid;
    /**
     * Set while an updateData or addFenBao request is running. Both methods return at once while
     * it is true, so a double tap sends only one request. The success and failure handlers both
     * clear it.
     */
    private boolean isSaveing = false;
    /**
     * Message codes for handler. Only MAIN_TREAD is actually sent in this class, by operatePrint.
     */
    private static final int CONN_PRINTER = 0x12;
    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int MAIN_TREAD = 0x010;
    /**
     * Result code used when the screen closes itself after the five-second wait in initOther.
     */
    private static final int CLOSE = 10086;
    /**
     * Label settings read from UserMsgSp: size, offsets, speed and density. It is null when none
     * are saved, and then operatePrint opens the settings dialog instead of printing.
     */
    private ErpBlueBean erpBlueBean;
    /**
     * Labels fetched by getPrintData. The PrintEvent handler prints each entry as many times as
     * its quantity.
     */
    private List<ZhuanXiangBean> printDataList = null;
    /**
     * Filled by initPrint, so that a stored density of 1 to 16 and a stored speed of 1 to 4 each
     * pick the entry at that value minus one.
     */
    private List<LabelCommand.DENSITY> densities = new ArrayList<>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();
    /**
     * Timestamp of the previous getTimeLabel call. It tells that method whether the counter
     * continues or restarts at 1.
     */
    private String lastTime;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_scan_choice);
    }

    @Override
    protected void findViewById() {
        btn_back = findViewById(R.id.btn_back);
        btn_rufei = findViewById(R.id.btn_rufei);
        btn_rufei2 = findViewById(R.id.btn_rufei2);
        btn_duoza = findViewById(R.id.btn_duoza);
        edt_remark4 = findViewById(R.id.edt_remark4);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btnSUoding = findViewById(R.id.btnSUoding);
        llBottom = findViewById(R.id.llBottom);
        ly_parent = findViewById(R.id.ly_parent);
        ll_layout = findViewById(R.id.ll_layout);
        lv_table = findViewById(R.id.lv_table);
        lv_table2 = findViewById(R.id.lv_table2);
        tv_choose_msg = findViewById(R.id.tv_choose_msg);
        tv_choose_msg1 = findViewById(R.id.tv_choose_msg1);
        tv_choose_msg2 = findViewById(R.id.tv_choose_msg2);
        btn_inputNumber = findViewById(R.id.btn_inputNumber);
        edt_inputNumber = findViewById(R.id.edt_inputNumber);
        btn_bind = findViewById(R.id.btn_bind);
        btn_fangong = findViewById(R.id.btn_fangong);
        tv_select_name = findViewById(R.id.tv_select_name);
        rlTopTable = findViewById(R.id.rlTopTable);
        llRuFei = findViewById(R.id.llRuFei);
        // Read before defaultIndex is built below. It holds the text last saved from shortcut
        // field 5, which onSelectPosition fills with the dot-joined selection.
        recodeStr = UserMsgSp.getStringDataByKey("defaultGongxus5", "");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation, so the price items form one strip that scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlTopTable.setLayoutManager(linearLayoutManager);
        // Each item tap opens ErpDelectDialog3. Its onResult adds the item as a new procedure for
        // the style, and onResult2 opens the style detail screen for this packing.
        priceRecycleAdapter = new EditPriceRecycleAdapter2(priceList) {
            @Override
            public void getInfo(ErpStyleDetailActivity.OrderNotFresInfo info, int index) {
                new ErpDelectDialog3(ErpScanChoiceActivity.this, new ErpDelectDialog3.IListener() {
                    @Override
                    public void onResult() {
                        //新增
                        int mGxHead = 0;
                        // Finds the largest numeric ProcedureNo among the columns, so the new
                        // procedure gets the next number. For columns 3, 12 and an empty one, the
                        // loop keeps 12 and the request uses 13. Empty numbers are skipped, while
                        // a non-numeric one makes Integer.valueOf throw NumberFormatException.
                        for (int j = 0; j < gongxuTitleArrays.length(); j++) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = gongxuTitleArrays.getJSONObject(j);
                            } catch (JSONException e) {
                            }
                            String procedureNo = jsonObject.optString("ProcedureNo");
                            if (!TextUtils.isEmpty(procedureNo)) {
                                if (Integer.valueOf(procedureNo) > mGxHead) {
                                    mGxHead = Integer.valueOf(procedureNo);
                                }
                            }
                        }
                        mGxHead = mGxHead + 1;
                        // On success both loaders run again, so the new column appears in the list
                        // and the price strip is refreshed. A failure leaves the screen unchanged.
                        HttpRequestUtil.erpAddProcedure2(getSaveData(info, mGxHead), info.ID, new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                initData(packingid);
                                getOtherData();
                            }

                            @Override
                            public void Failure() {

                            }
                        });
                    }


                    @Override
                    public void onResult2() {
                        // Same extras as btn4's click: the packing id under "oid", the category
                        // name from initData, and isBlue set to true.
                        Intent intent = new Intent();
                        intent.putExtra("oid", packingid);
                        intent.putExtra("name", categoryName);
                        intent.putExtra("isBlue", true);
                        intent.setClass(mContext, ErpStyleDetailActivity.class);
                        startActivity(intent);
                    }
                }).show();
            }
        };
        rlTopTable.setAdapter(priceRecycleAdapter);


        // split takes a regular expression, so the dot has to be escaped; "3.5.7" yields 3, 5 and
        // 7. An empty preference leaves defaultIndex empty, and then no row is preselected.
        if (!TextUtils.isEmpty(recodeStr)) {
            String[] split = recodeStr.split("\\.");
            for (int i = 0; i < split.length; i++) {
                defaultIndex.add(split[i]);
            }
        }
    }

    @Override
    protected void initOther() {
        gongxuming = getIntent().getStringExtra("gongxuming");
        isBlue = getIntent().getBooleanExtra("isBlue", false);
        isBind = getIntent().getBooleanExtra("isBind", false);
        // Bind mode hides the whole submit row and shows btn_bind in its place; otherwise the
        // reverse.
        if (isBind) {
            llRuFei.setVisibility(View.GONE);
            btn_bind.setVisibility(View.VISIBLE);
        } else {
            llRuFei.setVisibility(View.VISIBLE);
            btn_bind.setVisibility(View.GONE);
        }
        if (isBlue) {
            btn_rufei2.setText("绑定");
        }
        // edt_gongxu is read only when a packingid extra exists, the same condition that guards
        // the packing fields below.
        if (getIntent() != null && getIntent().hasExtra("packingid")) {
            edt_gongxu = getIntent().getStringExtra("edt_gongxu");
        }
        if (getIntent() != null && getIntent().hasExtra("packingid")) {
            packingid = getIntent().getStringExtra("packingid");
            // An isRuFei of "1" makes both submit buttons invisible. INVISIBLE keeps their space
            // in the layout, unlike GONE.
            if (getIntent().getStringExtra("isRuFei").equals("1")) {
                btn_rufei.setVisibility(View.INVISIBLE);
                btn_rufei2.setVisibility(View.INVISIBLE);
            }
            EmployeeID = getIntent().getStringExtra("EmployeeID");
        }

        // Every request here needs both ids. Without either one the screen returns result 2, the
        // same code the back button uses. The return stops the rest of setup from running on a
        // finishing activity.
        if (TextUtils.isEmpty(packingid) || TextUtils.isEmpty(EmployeeID)) {
            setResult(2);
            finish();
            return;
        }
        editTexts.clear();
        buttons.clear();
        // Each child of ll_layout is expected to be a LinearLayout holding a Button at index 0 and
        // an EditText at index 1. Both get the row index as tag, so the shared listeners know
        // which field they serve.
        for (int i = 0; i < ll_layout.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) ll_layout.getChildAt(i);
            EditText editText = (EditText) linearLayout.getChildAt(1);
            editText.setTag(i);
            Button button = (Button) linearLayout.getChildAt(0);
            button.setTag(i);
            // Saved text takes priority. The built-in defaults from ErpFastGongxuActivity only
            // fill rows whose preference is empty and whose index lies inside that array.
            String defaultGongxu = UserMsgSp.getStringDataByKey("defaultGongxus" + i, "");
            if (TextUtils.isEmpty(defaultGongxu) && i < ErpFastGongxuActivity.defaultGongxus.length) {
                defaultGongxu = ErpFastGongxuActivity.defaultGongxus[i];
            }
            // The text is restored before the watcher is attached, so restoring does not write the
            // same value back to preferences.
            editText.setText(defaultGongxu);
            editTexts.add(editText);
            buttons.add(button);
            editText.addTextChangedListener(new GongxuTextWatch(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the selected row's GxName into this button's own field, and that
                    // field's watcher then saves it. With nothing selected the tap does nothing.
                    if (selectPosition > -1) {
                        int postion = (int) v.getTag();
                        int[] xy = getXY(selectPosition);
                        GongXu gongXu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
                        editTexts.get(postion).setText(gongXu.getGxName());
                    }
                }
            });
        }


        // The adapters are attached before initData starts, because its Success handler calls
        // choiceAdapter.notifyDataSetChanged.
        choiceAdapter2 = new Choice2Adapter();
        choiceAdapter = new ChoiceAdapter();
        lv_table.setAdapter(choiceAdapter);
        lv_table2.setAdapter(choiceAdapter2);
        initData(packingid);
        getOtherData();

        if (!TextUtils.isEmpty(edt_gongxu)) {
            if (edt_gongxu.contains("扫码选")) {
                // close automatically if no data has arrived after five seconds
                btn_rufei.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // initData's Failure handler leaves this flag true, so a failed load also
                        // ends with result CLOSE once the delay runs out.
                        if (isZiJiXuan) {
                            setResult(CLOSE);
                            finish();
                        }
                    }
                }, 5000);
            }
        }
        findViewById(R.id.btnPrintSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same label settings dialog that operatePrint falls back to when no
                // settings are stored.
                ZhuangxiangSetBlueDialog dialog = new ZhuangxiangSetBlueDialog(mContext);
                dialog.show();
            }
        });
        findViewById(R.id.btnPrint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打印这一扎的标签（每件一张）
                getPrintData(packingid);
                // getPrintData runs on its own. The print record below is posted whether or not
                // any labels are printed.
                try {
                    // Before initData has answered, packArrays is null. The exception then lands
                    // in the outer catch, and the click only starts the label fetch.
                    if (packArrays.length() >= 1) {
                        JSONObject jsonObject = packArrays.getJSONObject(0);
                        String zaHao = jsonObject.optString("zaHao");
                        String orderID = jsonObject.optString("OrderID");
                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        try {
                            // KAISHIZHAHAO and JIESHUZHAHAO both get this packing's zaHao, so the
                            // record's range holds a single value.
                            object.put("ORDERID", orderID);
                            object.put("KAISHIZHAHAO", zaHao);
                            object.put("JIESHUZHAHAO", zaHao);
                            object.put("DAYINCISHU", "11109");
                            object.put("GCID", "10000000000");
                            object.put("date", CommonUtils.getTime());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        array.put(object);
                        // The same submit logic as btn_rufei runs only after the server accepts
                        // this record. It uses the selection as it stands when the response
                        // arrives, not when the button was pressed.
                        HttpRequestUtil.erpAddprintERWEIMA(array, new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                // Without a selection, only the 请先选择工序 dialog appears and nothing
                                // is submitted.
                                if (selectPosition > -1) {

                                    StringBuffer ss = new StringBuffer("");

                                    if (gongXuSelectArray.size() > 1) {
                                        for (GongXu gongXu : gongXuSelectArray) {
                                            ss.append(gongXu.getGxName());
                                            ss.append(".");
                                        }
                                    } else {
                                        if (gongXuSelectArray.size() == 1) {
                                            ss.append(gongXuSelectArray.get(0).getGxName());
                                        }
                                    }
                                    if (ss.toString().contains("请")) {
                                        SingleToask.showMsg("此工序包含请，是无效工序", mContext);
                                        return;
                                    }
                                    String isincludeString = null;
                                    String notincludeString = null;
                                    for (int i = 0; i < produceNoSelectArray.size(); i++) {
                                        if (isInclude(produceNoSelectArray.get(i).toString())) {
                                            notincludeString = notincludeString == null ? produceNoSelectArray.get(i).toString() : notincludeString + "." + produceNoSelectArray.get(i).toString();
                                        } else {
                                            isincludeString = isincludeString == null ? produceNoSelectArray.get(i).toString() : isincludeString + "." + produceNoSelectArray.get(i).toString();
                                        }
                                    }
                                    if (isincludeString == null) {
                                        int[] xy = getXY(selectPosition);
                                        // No selected number is blocked: the same branches as
                                        // btn_rufei run. The first selected GongXu is passed along
                                        // and isRegister is false, so finishing sets no result.
                                        GongXu selectGongxu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
                                        if (edt_inputNumber.getText().length() > 0) {
                                            if (gongXuSelectArray.size() > 1) {
                                                AlertDialog dialog = new AlertDialog.Builder(mContext)
                                                        .setTitle("只能选择一个")
                                                        .setMessage("")
                                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        }).create();
                                                dialog.show();
                                            } else {
                                                GongXu firstGongxu = gongXuSelectArray.get(0);
                                                if (!firstGongxu.getGxName().contains("改")) {
                                                    addFenBao(packingid, firstGongxu.getGxId(), edt_inputNumber.getText().toString(),
                                                            firstGongxu, false);
                                                } else {
                                                    String[] split = firstGongxu.getGxName().toString().split("改");
                                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                    if (Double.valueOf(split[1].split("g")[0])
                                                            < real) {
                                                        real = Double.valueOf(split[1].split("g")[0]);
                                                    }
                                                    addFenBao(packingid, firstGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                            : edt_inputNumber.getText().toString(), firstGongxu, false);
                                                }
                                            }
                                        } else if (gongXuSelectArray != null && gongXuSelectArray.size() > 0) {
                                            GongXu firstGongxu = gongXuSelectArray.get(0);
                                            if (!firstGongxu.getGxName().contains("改")) {

                                                updateData(packingid, notincludeString, EmployeeID, CommonUtils.getTime(), firstGongxu, false, false);

                                            } else {
                                                String[] split = firstGongxu.getGxName().toString().split("改");
                                                double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                if (Double.valueOf(split[1].split("g")[0])
                                                        < real) {
                                                    real = Double.valueOf(split[1].split("g")[0]);
                                                }
                                                addFenBao(packingid, firstGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                        : edt_inputNumber.getText().toString(), firstGongxu, false);
                                            }
                                        } else {
                                            ToastUtils.show(ErpScanChoiceActivity.this, "数据异常");
                                        }

                                    } else {
                                        // Blocked numbers are handled as in btn_rufei. A single
                                        // selection submits the row at selectPosition, and several
                                        // selections ask for confirmation first.
                                        if (produceNoSelectArray.size() == 1) {
                                            int[] xy = getXY(selectPosition);
                                            GongXu selectGongxu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
                                            if (edt_inputNumber.getText().length() > 0) {
                                                if (!selectGongxu.getGxName().contains("改")) {
                                                    addFenBao(packingid, selectGongxu.getGxId(), edt_inputNumber.getText().toString(),
                                                            null, false);
                                                } else {
                                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                    if (Double.valueOf(split[1].split("g")[0])
                                                            < real) {
                                                        real = Double.valueOf(split[1].split("g")[0]);
                                                    }
                                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                            : edt_inputNumber.getText().toString(), null, false);
                                                }
                                            } else {
                                                if (!selectGongxu.getGxName().contains("改")) {
                                                    updateData(packingid, selectGongxu.getGxId(), EmployeeID, CommonUtils.getTime(), null, false, false);
                                                } else {
                                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                    if (Double.valueOf(split[1].split("g")[0])
                                                            < real) {
                                                        real = Double.valueOf(split[1].split("g")[0]);
                                                    }
                                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                            : edt_inputNumber.getText().toString(), null, false);
                                                }
                                            }
                                            return;
                                        } else {
                                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                                    .setTitle("请取消\"已扫\"工序")
                                                    .setMessage("可以入菲工序号:" + notincludeString + "\n" + "已扫工序号:" + isincludeString)
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            int[] xy = getXY(selectPosition);
                                                            GongXu selectGongxu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);

                                                            if (edt_inputNumber.getText().length() > 0) {
                                                                if (!selectGongxu.getGxName().contains("改")) {
                                                                    addFenBao(packingid, selectGongxu.getGxId(), edt_inputNumber.getText().toString(),
                                                                            null, false);
                                                                } else {
                                                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                                    if (Double.valueOf(split[1].split("g")[0])
                                                                            < real) {
                                                                        real = Double.valueOf(split[1].split("g")[0]);
                                                                    }
                                                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                                            : edt_inputNumber.getText().toString(), null, false);
                                                                }
                                                            } else {
                                                                if (!selectGongxu.getGxName().contains("改")) {
                                                                    updateData(packingid, selectGongxu.getGxId(), EmployeeID, CommonUtils.getTime(), null, false, false);
                                                                } else {
                                                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                                    if (Double.valueOf(split[1].split("g")[0])
                                                                            < real) {
                                                                        real = Double.valueOf(split[1].split("g")[0]);
                                                                    }
                                                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                                            : edt_inputNumber.getText().toString(), null, false);
                                                                }
                                                            }


                                                        }
                                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    }).create();
                                            dialog.show();
                                        }
                                    }
                                } else {
                                    new QurRenDialog(ErpScanChoiceActivity.this, 0, "请先选择工序", new QurRenDialog.IListener() {
                                        @Override
                                        public void onResult(int type) {
                                        }
                                    }).show();
                                }
                            }

                            @Override
                            public void Failure() {

                            }
                        }, null, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.btnYuXun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        initPrint();
    }

    @Override
    protected void setListener() {
        // The bottom bar stays as the layout defines it unless HttpRequestUtil.EmployeeNo is set.
        if (HttpRequestUtil.EmployeeNo != null) {
            llBottom.setVisibility(View.VISIBLE);
        }
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection lists and position before reloading, so reloaded rows start
                // unchecked. If no tap has cleared defaultIndex yet, its rows are selected again
                // during the redraw.
                gongXuSelectArray.clear();
                produceNoSelectArray.clear();
                selectPosition = -1;
                initData(packingid);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes packing 0's shuLiang on as zongshus, together with the category and order
                // number that initData stored.
                JSONObject jsonObject = packArrays.optJSONObject(0);
                String zongshus = jsonObject.optString("shuLiang");

                intent.setClass(mContext, ErpProduceActivity.class);
                intent.putExtra("packingid", packingid);
                intent.putExtra("name", categoryName);
                intent.putExtra("orderno", orderNo);
                intent.putExtra("zongshus", zongshus);
                intent.setClass(mContext, ErpProduceActivity.class);
                startActivity(intent);


            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setClass(mContext, ErpOrderActivity.class);
                intent.putExtra("packingid", packingid);
                intent.putExtra("isMain", false);
                intent.putExtra("packingchangeNum", "");
                startActivity(intent);


            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.putExtra("oid", packingid);
                intent.putExtra("name", categoryName);
                intent.putExtra("isBlue", true);
                intent.setClass(mContext, ErpStyleDetailActivity.class);
                startActivity(intent);


            }
        });
        btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result 2, the same code initOther uses when either id is missing.
                setResult(2);
                finish();
            }
        });
        btn_rufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps: reject a missing selection or any name containing 请, split the selected
                // numbers with isInclude, then choose between addFenBao and updateData. addFenBao
                // is used for a typed quantity or a name containing 改, updateData for the rest.
                // btnPrint's success handler repeats this tree.
                if (selectPosition > -1) {
                    StringBuffer ss = new StringBuffer("");

                    // Names are joined with trailing dots only when two or more are selected: "A"
                    // and "B" give "A.B.", and a single selection gives "A". In this handler the
                    // string only feeds the 请 check.
                    if (gongXuSelectArray.size() > 1) {
                        for (GongXu gongXu : gongXuSelectArray) {
                            ss.append(gongXu.getGxName());
                            ss.append(".");
                        }
                    } else {
                        if (gongXuSelectArray.size() == 1) {
                            ss.append(gongXuSelectArray.get(0).getGxName());
                        }
                    }
                    if (ss.toString().contains("请")) {
                        SingleToask.showMsg("此工序包含请，是无效工序", mContext);
                        return;
                    }
                    String isincludeString = null;
                    String notincludeString = null;
                    // A number for which isInclude returns true goes into notincludeString, a
                    // false one into isincludeString, both joined with dots. Example: 3 and 5 are
                    // selected and only 5 has a record with a nonzero GongHao; notincludeString
                    // becomes "3" and isincludeString "5".
                    for (int i = 0; i < produceNoSelectArray.size(); i++) {
                        if (isInclude(produceNoSelectArray.get(i).toString())) {
                            notincludeString = notincludeString == null ? produceNoSelectArray.get(i).toString() : notincludeString + "." + produceNoSelectArray.get(i).toString();
                        } else {
                            isincludeString = isincludeString == null ? produceNoSelectArray.get(i).toString() : isincludeString + "." + produceNoSelectArray.get(i).toString();
                        }
                    }
                    // No selected number failed isInclude, so the whole selection goes through.
                    if (isincludeString == null) {
                        int[] xy = getXY(selectPosition);
                        GongXu selectGongxu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
                        // A typed quantity allows only one selection. With more than one, the
                        // dialog just informs, and both of its buttons simply close it.
                        if (edt_inputNumber.getText().length() > 0) {
                            if (gongXuSelectArray.size() > 1) {
                                AlertDialog dialog = new AlertDialog.Builder(mContext)
                                        .setTitle("只能选择一个")
                                        .setMessage("")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).create();
                                dialog.show();
                            } else {
                                GongXu firstGongxu = gongXuSelectArray.get(0);
                                if (!firstGongxu.getGxName().contains("改")) {
                                    addFenBao(packingid, firstGongxu.getGxId(), edt_inputNumber.getText().toString(),
                                            firstGongxu, false);
                                } else {
                                    // For a name containing 改, the name itself, not the GxId, is
                                    // sent as ProcedureId. In this typed branch the entered
                                    // quantity still wins over the default computed from the name.
                                    String[] split = firstGongxu.getGxName().toString().split("改");
                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                    if (Double.valueOf(split[1].split("g")[0])
                                            < real) {
                                        real = Double.valueOf(split[1].split("g")[0]);
                                    }
                                    addFenBao(packingid, firstGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                            : edt_inputNumber.getText().toString(), firstGongxu, false);
                                }
                            }
                        } else if (gongXuSelectArray != null && gongXuSelectArray.size() > 0) {
                            // No quantity typed and the name has no 改: all available selected
                            // numbers are recorded in one call. notincludeString is passed as
                            // ProcedureID, together with the employee and the current time.
                            GongXu firstGongxu = gongXuSelectArray.get(0);
                            if (!firstGongxu.getGxName().contains("改")) {

                                updateData(packingid, notincludeString, EmployeeID, CommonUtils.getTime(), firstGongxu, false, false);

                            } else {
                                // Default quantity is the smaller of btn_inputNumber's shuLiang
                                // and the number between 改 and g. With name "改12g", a shuLiang of
                                // 20 sends "12.0" and a shuLiang of 8 sends "8.0".
                                String[] split = firstGongxu.getGxName().toString().split("改");
                                double real = Double.valueOf(btn_inputNumber.getText().toString());
                                if (Double.valueOf(split[1].split("g")[0])
                                        < real) {
                                    real = Double.valueOf(split[1].split("g")[0]);
                                }
                                addFenBao(packingid, firstGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                        : edt_inputNumber.getText().toString(), firstGongxu, false);
                            }
                        } else {
                            // Reached when rows were selected and then all toggled off, because
                            // selectPosition stays above -1.
                            ToastUtils.show(ErpScanChoiceActivity.this, "数据异常");
                        }

                    } else {
                        // Some number is blocked. With exactly one selection, the row at
                        // selectPosition rather than the head of the list is submitted directly,
                        // and the return ends the handler.
                        if (produceNoSelectArray.size() == 1) {
                            int[] xy = getXY(selectPosition);
                            GongXu selectGongxu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
                            if (edt_inputNumber.getText().length() > 0) {
                                if (!selectGongxu.getGxName().contains("改")) {
                                    addFenBao(packingid, selectGongxu.getGxId(), edt_inputNumber.getText().toString(),
                                            null, false);
                                } else {
                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                    if (Double.valueOf(split[1].split("g")[0])
                                            < real) {
                                        real = Double.valueOf(split[1].split("g")[0]);
                                    }
                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                            : edt_inputNumber.getText().toString(), null, false);
                                }
                            } else {
                                if (!selectGongxu.getGxName().contains("改")) {
                                    updateData(packingid, selectGongxu.getGxId(), EmployeeID, CommonUtils.getTime(), null, false, false);
                                } else {
                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                    if (Double.valueOf(split[1].split("g")[0])
                                            < real) {
                                        real = Double.valueOf(split[1].split("g")[0]);
                                    }
                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                            : edt_inputNumber.getText().toString(), null, false);
                                }
                            }
                            return;
                        } else {
                            // Several selections with some blocked: the dialog lists both groups.
                            // Confirming submits only the row at selectPosition, by its GxId, not
                            // the whole available group.
                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                    .setTitle("请取消\"已扫\"工序")
                                    .setMessage("可以入菲工序号:" + notincludeString + "\n" + "已扫工序号:" + isincludeString)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            int[] xy = getXY(selectPosition);
                                            GongXu selectGongxu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);

                                            if (edt_inputNumber.getText().length() > 0) {
                                                if (!selectGongxu.getGxName().contains("改")) {
                                                    addFenBao(packingid, selectGongxu.getGxId(), edt_inputNumber.getText().toString(),
                                                            null, false);
                                                } else {
                                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                    if (Double.valueOf(split[1].split("g")[0])
                                                            < real) {
                                                        real = Double.valueOf(split[1].split("g")[0]);
                                                    }
                                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                            : edt_inputNumber.getText().toString(), null, false);
                                                }
                                            } else {
                                                if (!selectGongxu.getGxName().contains("改")) {
                                                    updateData(packingid, selectGongxu.getGxId(), EmployeeID, CommonUtils.getTime(), null, false, false);
                                                } else {
                                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                    if (Double.valueOf(split[1].split("g")[0])
                                                            < real) {
                                                        real = Double.valueOf(split[1].split("g")[0]);
                                                    }
                                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                            : edt_inputNumber.getText().toString(), null, false);
                                                }
                                            }


                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create();
                            dialog.show();
                        }
                    }
                } else {
                    new QurRenDialog(ErpScanChoiceActivity.this, 0, "请先选择工序", new QurRenDialog.IListener() {
                        @Override
                        public void onResult(int type) {
                        }
                    }).show();
                }


            }
        });
        btnSUoding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the selection back instead of saving: result 200 with the selected names
                // in the "gongxu" extra.
                if (selectPosition > -1) {
                    String isincludeString = null;
                    String notincludeString = null;
                    for (int i = 0; i < produceNoSelectArray.size(); i++) {
                        if (isInclude(produceNoSelectArray.get(i).toString())) {
                            notincludeString = notincludeString == null ? produceNoSelectArray.get(i).toString() : notincludeString + "." + produceNoSelectArray.get(i).toString();
                        } else {
                            isincludeString = isincludeString == null ? produceNoSelectArray.get(i).toString() : isincludeString + "." + produceNoSelectArray.get(i).toString();
                        }
                    }
                    // The toast only informs. The handler still returns the selection even when no
                    // number is available.
                    if (notincludeString == null) {
                        SingleToask.showMsg("没有可以入菲的工序", mContext);
                    }
                    StringBuffer ss = new StringBuffer("");
                    if (gongXuSelectArray.size() > 1) {
                        for (GongXu gongXu : gongXuSelectArray) {
                            ss.append(gongXu.getProcedureNo());
                            ss.append(".");
                        }
                    } else {
                        if (gongXuSelectArray.size() == 1) {
                            ss.append(gongXuSelectArray.get(0).getGxName());
                        }
                    }

                    // A single name has no dot and several names each end with one, so the extra
                    // reads "A" or "A.B.".
                    StringBuffer ss1 = new StringBuffer("");
                    if (gongXuSelectArray.size() > 1) {
                        for (GongXu gongXu : gongXuSelectArray) {
                            ss1.append(gongXu.getGxName());
                            ss1.append(".");
                        }
                    } else {
                        if (gongXuSelectArray.size() == 1) {
                            ss1.append(gongXuSelectArray.get(0).getGxName());
                        }
                    }
                    if (ss1.toString().contains("请")) {
                        SingleToask.showMsg("此工序包含请，是无效工序", mContext);
                        return;
                    }
                    Intent destLabel = new Intent(ErpScanChoiceActivity.this, ErpScanSalaryActivity.class);
                    destLabel.putExtra("gongxu", ss1.toString());
                    // The ErpScanSalaryActivity component on this intent starts nothing. setResult
                    // only delivers the extras to whichever screen started this one.
                    setResult(200, destLabel);
                    finish();
                } else {
                    new QurRenDialog(ErpScanChoiceActivity.this, 0, "请先选择工序", new QurRenDialog.IListener() {
                        @Override
                        public void onResult(int type) {
                        }
                    }).show();
                }
            }
        });
        btn_duoza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns a remark. It is forwarded as isBao, together with the
                // selected names joined by commas.
                new ErpDelectDialog5(ErpScanChoiceActivity.this, new ErpDelectDialog5.IListener() {
                    @Override
                    public void onResult(String remark) {
                        String gongxuname = "";
                        for (int i = 0; i < gongXuSelectArray.size(); i++) {
                            if (i == 0) {
                                gongxuname = gongxuname + gongXuSelectArray.get(i).getGxName();
                            } else {
                                gongxuname = gongxuname + "," + gongXuSelectArray.get(i).getGxName();
                            }
                        }
                        // More than one selection is refused. Zero selections still open
                        // ErpOrderActivity, with an empty gongxuming.
                        if (gongXuSelectArray.size() > 1) {
                            SingleToask.showMsg("只能勾选一个", mContext);

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ErpOrderActivity.class);
                            intent.putExtra("packingid", packingid);
                            intent.putExtra("gongxuming", gongxuname);
                            intent.putExtra("isBlue", true);
                            intent.putExtra("isBao", remark);
                            startActivity(intent);
                        }
                    }
                }).show();

            }
        });
        btn_rufei2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bind mode: the selected names are saved as JSON through UserMsgSp.setGongxuName
                // and an empty GongxuDataBean is posted on EventBus. The screen then closes
                // without any request.
                if (isBlue) {
                    List<GongxuDataBean> dataBeans = new ArrayList<>();
                    for (int i = 0; i < gongXuSelectArray.size(); i++) {
                        GongxuDataBean dataBean = new GongxuDataBean();
                        dataBean.setName(gongXuSelectArray.get(i).GxName);
                        dataBeans.add(dataBean);
                    }
                    UserMsgSp.setGongxuName(GsonUtil.BeanToJson(dataBeans));
                    EventBus.getDefault().post(new GongxuDataBean());
                    SingleToask.showMsg("绑定成功", mContext);
                    finish();
                    return;
                }
                // Outside bind mode this button refuses a typed quantity, unlike btn_rufei, which
                // turns a typed quantity into a split.
                if (edt_inputNumber.getText().length() > 0) {
                    SingleToask.showMsg("已输入数量，按钮失效", mContext);
                    return;
                }
                if (selectPosition > -1) {

                    StringBuffer ss = new StringBuffer("");

                    if (gongXuSelectArray.size() > 1) {
                        for (GongXu gongXu : gongXuSelectArray) {
                            ss.append(gongXu.getGxName());
                            ss.append(".");
                        }
                    } else {
                        if (gongXuSelectArray.size() == 1) {
                            ss.append(gongXuSelectArray.get(0).getGxName());
                        }
                    }
                    if (ss.toString().contains("请")) {
                        SingleToask.showMsg("此工序包含请，是无效工序", mContext);
                        return;
                    }

                    String isincludeString = null;
                    String notincludeString = null;
                    for (int i = 0; i < produceNoSelectArray.size(); i++) {
                        if (isInclude(produceNoSelectArray.get(i).toString())) {
                            notincludeString = notincludeString == null ? produceNoSelectArray.get(i).toString() : notincludeString + "." + produceNoSelectArray.get(i).toString();
                        } else {
                            isincludeString = isincludeString == null ? produceNoSelectArray.get(i).toString() : isincludeString + "." + produceNoSelectArray.get(i).toString();
                        }
                    }
                    if (isincludeString == null) {
                        int[] xy = getXY(selectPosition);
                        GongXu selectGongxu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
                        if (edt_inputNumber.getText().length() > 0) {
                            if (gongXuSelectArray.size() > 1) {
                                AlertDialog dialog = new AlertDialog.Builder(mContext)
                                        .setTitle("只能选择一个")
                                        .setMessage("")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).create();
                                dialog.show();
                            } else {
                                GongXu firstGongxu = gongXuSelectArray.get(0);
                                if (!selectGongxu.getGxName().contains("改")) {
                                    addFenBao(packingid, firstGongxu.getGxId(), edt_inputNumber.getText().toString(), firstGongxu, true);
                                } else {
                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                    if (Double.valueOf(split[1].split("g")[0])
                                            < real) {
                                        real = Double.valueOf(split[1].split("g")[0]);
                                    }
                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                            : edt_inputNumber.getText().toString(), firstGongxu, true);
                                }
                            }
                        } else {
                            // The 改 test and the default quantity here use the row at
                            // selectPosition. The GxId and the GongXu passed along come from the
                            // first selection.
                            GongXu firstGongxu = gongXuSelectArray.get(0);
                            if (!selectGongxu.getGxName().contains("改")) {
                                // isRegister true makes updateData set result 200 with the names
                                // and the returned ZaHao before finishing. isDuobao true changes
                                // nothing here, because isBlue is false on this path.
                                updateData(packingid, notincludeString, EmployeeID, CommonUtils.getTime(), firstGongxu, true, true);
                            } else {
                                String[] split = selectGongxu.getGxName().toString().split("改");
                                double real = Double.valueOf(btn_inputNumber.getText().toString());
                                if (Double.valueOf(split[1].split("g")[0])
                                        < real) {
                                    real = Double.valueOf(split[1].split("g")[0]);
                                }
                                // With isRemember true, a successful split also sets result 200,
                                // with ZaHao set to 分包.
                                addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                        : edt_inputNumber.getText().toString(), firstGongxu, true);
                            }
                        }
                    } else {

                        // A number is blocked and none is available: the toast is all that
                        // happens.
                        if (notincludeString == null) {
                            SingleToask.showMsg("没有可以入菲的工序", mContext);
                        } else {
                            // The anonymous listener can only capture effectively final locals,
                            // and notincludeString is reassigned in the loop above, hence this
                            // copy.
                            final String finalNotincludeString = notincludeString;
                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                    .setTitle("请取消\"已扫\"工序")
                                    .setMessage("可以入菲工序号:" + notincludeString + "\n" + "已扫工序号:" + isincludeString)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            int[] xy = getXY(selectPosition);
                                            GongXu selectGongxu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);

                                            if (edt_inputNumber.getText().length() > 0) {
                                                if (!selectGongxu.getGxName().contains("改")) {
                                                    addFenBao(packingid, "1", edt_inputNumber.getText().toString(),
                                                            null, false);
                                                } else {
                                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                    if (Double.valueOf(split[1].split("g")[0])
                                                            < real) {
                                                        real = Double.valueOf(split[1].split("g")[0]);
                                                    }
                                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                            : edt_inputNumber.getText().toString(), null, false);
                                                }
                                            } else {
                                                if (!selectGongxu.getGxName().contains("改")) {
                                                    // Confirming records only the available numbers.
                                                    // isRegister is false, so no result is set before
                                                    // the screen finishes.
                                                    updateData(packingid, finalNotincludeString, EmployeeID, CommonUtils.getTime(), null, false, true);
                                                } else {
                                                    String[] split = selectGongxu.getGxName().toString().split("改");
                                                    double real = Double.valueOf(btn_inputNumber.getText().toString());
                                                    if (Double.valueOf(split[1].split("g")[0])
                                                            < real) {
                                                        real = Double.valueOf(split[1].split("g")[0]);
                                                    }
                                                    addFenBao(packingid, selectGongxu.getGxName(), TextUtils.isEmpty(edt_inputNumber.getText().toString()) ? split.length >= 2 ? real + "" : "0"
                                                            : edt_inputNumber.getText().toString(), null, false);
                                                }
                                            }


                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create();
                            dialog.show();
                        }

                    }
                } else {
                    new QurRenDialog(ErpScanChoiceActivity.this, 0, "请先选择工序", new QurRenDialog.IListener() {
                        @Override
                        public void onResult(int type) {
                        }
                    }).show();
                }


            }
        });
        btn_fangong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ErpFanGongActivity.class);
                intent.putExtra("packingid", packingid);
                intent.putExtra("isNeedRemark2", true);
                // Started for a result with request code 3; the packing id and isNeedRemark2 are
                // passed along.
                startActivityForResult(intent, 3);
            }
        });
    }

    // true when the procedure number exists in the title list and no scanned record blocks it
    private Boolean isInclude(String targetNo) {
        // Both scratch lists are cleared first, so each call starts fresh. The method reads
        // gongxuTitleArrays and gongxuArraays, so initData must have filled them before any call.
        produceNoArray.clear();
        gxIdArray.clear();
        Boolean result = false;
        for (int i = 0; i < gongxuArraays.length(); i++) {
            try {
                String gxId = gongxuArraays.getJSONObject(i).optString("GxId");
                System.out.println("进来了这里了吗？？？？？？？？？produceNo=====GxId========" + gxId);
                gxIdArray.add(gxId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example: columns 3 (GxId a) and 5 (GxId b), and one record for b whose GongHao is 1007.
        // isInclude("5") returns false at that record. isInclude("3") finds no record for a,
        // collects both numbers and returns true, and isInclude("9") returns false. A GongHao that
        // is empty or "0" blocks nothing.
        for (int i = 0; i < gongxuTitleArrays.length(); i++) {
            try {
                JSONObject jsonObject = gongxuTitleArrays.getJSONObject(i);
                String produceNo = jsonObject.optString("ProcedureNo");
                String GxId = jsonObject.optString("GxId");
                if (produceNo.equals(targetNo)) {
                    for (int j = 0; j < gongxuArraays.length(); j++) {
                        try {
                            JSONObject jsonObjectinClude = gongxuArraays.getJSONObject(j);
                            String gxid1 = jsonObjectinClude.optString("GxId");
                            String gongHao = jsonObjectinClude.optString("GongHao");
                            // Only record j itself is considered, and only when it has the
                            // title's GxId and a non-empty GongHao.
                            if (GxId.equals(gxid1) && !TextUtils.isEmpty(gongHao)) {
                                System.out.println("进来了这里了吗？？？？？？？？？produceNo=====" + produceNo + "gonghong========" + gongHao);
                                // parseInt throws NumberFormatException for a
                                // non-numeric GongHao. That exception is not a JSONException, so
                                // it is not caught here.
                                if (Integer.parseInt(gongHao) != 0) {
                                    System.out.println("进来了这里了吗？？？？？？？？");
                                    // result still holds false here, so a blocking record ends the
                                    // whole check with false.
                                    return result;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                produceNoArray.add(produceNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Numbers are compared as plain strings, so "05" and "5" count as different numbers.
        if (!produceNoArray.contains(targetNo)) {
            return false;
        } else {
            return true;
        }


    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void initData(String packingId) {

        // Loads the packing by id. Success rebuilds all list data from the response, and Failure
        // only reacts to two specific server messages.
        HttpRequestUtil.getPackings(1, "", packingId, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    // Cleared before parsing, so even a response that fails to parse cancels the
                    // five-second auto-close.
                    isZiJiXuan = false;
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    packArrays = jsonObject.getJSONArray("packingList");
                    // btn_inputNumber shows packing 0's shuLiang. The 改 branches later parse this
                    // text as the quantity cap.
                    btn_inputNumber.setText(packArrays.getJSONObject(0).optString("shuLiang"));
                    gongxuTitleArrays = jsonObject.getJSONArray("GX");
                    gongxuArraays = jsonObject.getJSONArray("GXList");
                    // Category, order number and CuttingID all come from the first orderinfo
                    // entry. btn2, btn4 and the price strip dialog pass categoryName on.
                    categoryName = jsonObject.getJSONArray("orderinfo").getJSONObject(0).optString("categoryName");
                    orderNo = jsonObject.getJSONArray("orderinfo").getJSONObject(0).optString("orderNo");
                    CuttingID = jsonObject.getJSONArray("orderinfo").getJSONObject(0).optString("CuttingID");
                    if (packArrays == null) {
                        packArrays = new JSONArray();
                    }
                    if (gongxuTitleArrays == null) {
                        gongxuTitleArrays = new JSONArray();
                    }
                    if (gongxuArraays == null) {
                        gongxuArraays = new JSONArray();
                    }
                    // changeType has to run before the notify, because getView reads packingDatas.
                    changeType();
                    choiceAdapter.notifyDataSetChanged();
                    // An empty GX array also leaves the flag true, so the hint dialog appears when
                    // there are no columns at all.
                    boolean isgongxuCg = true;
                    // show the hint dialog when every procedure name is "0"
                    for (int i = 0; i < gongxuTitleArrays.length(); i++) {
                        JSONObject gongxuObject = null;
                        try {
                            gongxuObject = gongxuTitleArrays.getJSONObject(i);
                        } catch (JSONException e) {
                        }
                        String gxName = gongxuObject.optString("GxName");
                        if (gxName.equals("0")) {
                            isgongxuCg = true;
                            continue;
                        } else {
                            isgongxuCg = false;
                            break;
                        }
                    }
                    if (isgongxuCg) {
                        ErpHintDialog erpGongxuDialog = new ErpHintDialog(ErpScanChoiceActivity.this);
                        erpGongxuDialog.show();
                    }


                } catch (Exception e) {
                    // An exception stops the update at the step that failed. Arrays assigned
                    // before that step keep their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // Only these two messages post UpShowDialogEvent; any other failure leaves the
                // screen as it is.
                if (httpParse.Msg.equals("不是本厂菲票") || httpParse.Msg.equals("没有匹配条件的数据")) {
                    EventBus.getDefault().post(new UpShowDialogEvent());
                }
            }
        });
    }


    /**
     * Draws one row per entry of packingDatas, each showing its single GongXu: number, remark,
     * name and who recorded it.
     */
    public class ChoiceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 until gongxuTitleArrays has been loaded, so the list stays empty before
            // the first response.
            return packingDatas == null || gongxuTitleArrays == null ? 0 : packingDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses the holder stored in its view tag instead of looking its views
            // up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_gongxu, null);
                holder.ly_item_parent = convertView.findViewById(R.id.ly_item_parent);
                holder.cbSelect = convertView.findViewById(R.id.cbSelect);
                holder.tv_content = convertView.findViewById(R.id.tv_title);
                holder.tv_gonghao = convertView.findViewById(R.id.tv_gonghao);
                holder.tv_xuhao = convertView.findViewById(R.id.tv_xuhao);
                holder.tv_remark = convertView.findViewById(R.id.tv_remark);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // getXY gives {0, position}, meaning the Packing at this position and its only GongXu.
            int[] xy = getXY(position);
            final GongXu gongXu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
            // The checked state and yellow background come from produceNoSelectArray, unless the
            // defaultIndex branch at the end overrides them.
            if (produceNoSelectArray.contains(gongXu.getProcedureNo())) {
                holder.cbSelect.setChecked(true);
                holder.ly_item_parent.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else {
                holder.cbSelect.setChecked(false);
                holder.ly_item_parent.setBackgroundColor(getResources().getColor(R.color.white));
            }

            holder.tv_xuhao.setText(gongXu.getProcedureNo() + "");
            holder.tv_remark.setText(gongXu.remark);
            String gxName = gongXu.getGxName();
            double orderFen = 0;
            double difShuLiang = 0;
            // This sums the ShuLiang values of every GXList record with the same GxId. orderFen is
            // a double, so decimal quantities are kept. For example, 2.5 plus 2.5 gives 5.
            for (int i = 0; i < gongxuArraays.length(); i++) {
                JSONObject gongxuObject = null;
                try {
                    gongxuObject = gongxuArraays.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (gongxuObject.optString("GxId").equals(gongXu.getGxId())) {
                    double shuLiang = gongxuObject.optDouble("ShuLiang", 0);
                    orderFen += shuLiang;
                }
            }

            // Difference between the summed ShuLiang and this packing's shuLiang, shown only for
            // SFfenbao rows. A total of 3 recorded against a packing of 10 gives -7.
            difShuLiang = orderFen - Double.valueOf(packingDatas.get(xy[1]).getShuLiang());
            BigDecimal bigDecimal = new BigDecimal(difShuLiang);
            // ROUND_FLOOR rounds toward negative infinity at two decimals: 2.339 becomes 2.33 and
            // -1.005 becomes -1.01. new BigDecimal(double) keeps the exact binary value, so a
            // double such as 2.33, stored slightly low, floors to 2.32.
            Double difShuLiang1 = bigDecimal.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();

            if (gongXu.getSFfenbao() != null && gongXu.getSFfenbao().equals("1")) {
                holder.tv_content.setText("  " + difShuLiang1 + "  " + gxName);
            } else {
                holder.tv_content.setText("  " + gxName);
            }
            // A row with a GongHao shows 已扫 followed by the employee name and the GongHao; an
            // empty GongHao shows nothing.
            if (TextUtils.isEmpty(gongXu.getGongHao())) {
                holder.tv_gonghao.setText("");
            } else {
                holder.tv_gonghao.setText("已扫" + gongXu.getEmployeename() + gongXu.getGongHao());
            }

            holder.cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap clears defaultIndex first, so the saved default stops steering
                    // redraws and onSelectPosition performs a plain toggle.
                    defaultIndex.clear();
                    onSelectPosition(position, gongXu);
                    if (!TextUtils.isEmpty(gongXu.getGongHao())) {
                        // For SFfenbao "1" rows the details are built locally: one line per GXList
                        // record with this GxId, giving GongHao, ShuLiang and shijian. Other
                        // recorded rows ask the server through getEmployeeInfo.
                        if (gongXu.getSFfenbao().equals("1")) {
                            tv_choose_msg.setText("");
                            for (int i = 0; i < gongxuArraays.length(); i++) {
                                JSONObject gx = null;
                                try {
                                    gx = gongxuArraays.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (gx.optString("GxId").equals(gongXu.getGxId())) {
                                    if (TextUtils.isEmpty(tv_choose_msg.getText().toString())) {
                                        tv_choose_msg.setText(gx.optString("GongHao") + "   " + gx.optString("ShuLiang") + "  " + gx.optString("shijian"));
                                    } else {
                                        tv_choose_msg.setText(tv_choose_msg.getText().toString() + "\n" + gx.optString("GongHao") + "   " + gx.optString("ShuLiang") + "  " + gx.optString("shijian"));
                                    }
                                }

                            }
                        } else {
                            ErpScanChoiceActivity.this.getEmployeeInfo(gongXu.getPid(), gxName, gongXu.getGongHao());
                        }
                    } else {
                        // A row that nobody has recorded clears all three detail lines.
                        tv_choose_msg.setText("");
                        tv_choose_msg1.setText("");
                        tv_choose_msg2.setText("");
                    }

                }
            });
            holder.ly_item_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row does the same as tapping its checkbox.
                    defaultIndex.clear();
                    onSelectPosition(position, gongXu);

                    if (!TextUtils.isEmpty(gongXu.getGongHao())) {
                        if (gongXu.getSFfenbao().equals("1")) {
                            tv_choose_msg.setText("");
                            for (int i = 0; i < gongxuArraays.length(); i++) {
                                JSONObject gx = null;
                                try {
                                    gx = gongxuArraays.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (gx.optString("GxId").equals(gongXu.getGxId())) {
                                    if (TextUtils.isEmpty(tv_choose_msg.getText().toString())) {
                                        tv_choose_msg.setText(gx.optString("GongHao") + "   " + gx.optString("ShuLiang") + "  " + gx.optString("shijian"));
                                    } else {
                                        tv_choose_msg.setText(tv_choose_msg.getText().toString() + "\n" + gx.optString("GongHao") + "   " + gx.optString("ShuLiang") + "  " + gx.optString("shijian"));
                                    }
                                }

                            }
                        } else {
                            ErpScanChoiceActivity.this.getEmployeeInfo(gongXu.getPid(), gxName, gongXu.getGongHao());
                        }
                    } else {
                        tv_choose_msg.setText("");
                        tv_choose_msg1.setText("");
                        tv_choose_msg2.setText("");
                    }
                }
            });
            if (gongXu.getSFfenbao() != null && gongXu.getSFfenbao().equals("1")) {
                holder.tv_content.setTextColor(getResources().getColor(R.color.red));
            }
            // While defaultIndex holds numbers, each draw of a matching row calls
            // onSelectPosition. That method's second check re-adds a row its toggle just removed,
            // so repeated redraws keep the row selected instead of flipping it.
            if (defaultIndex.size() > 0) {
                if (defaultIndex.contains(gongXu.getProcedureNo())) {
                    System.out.println("position" + position + " == " + gongXu.getProcedureNo());
                    onSelectPosition(position, gongXu);
                    if (!TextUtils.isEmpty(gongXu.getGongHao())) {
                        if (gongXu.getSFfenbao().equals("1")) {
                            tv_choose_msg.setText("");
                            for (int i = 0; i < gongxuArraays.length(); i++) {
                                JSONObject gx = null;
                                try {
                                    gx = gongxuArraays.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (gx.optString("GxId").equals(gongXu.getGxId())) {
                                    if (TextUtils.isEmpty(tv_choose_msg.getText().toString())) {
                                        tv_choose_msg.setText(gx.optString("GongHao") + "   " + gx.optString("ShuLiang") + "  " + gx.optString("shijian"));
                                    } else {
                                        tv_choose_msg.setText(tv_choose_msg.getText().toString() + "\n" + gx.optString("GongHao") + "   " + gx.optString("ShuLiang") + "  " + gx.optString("shijian"));
                                    }
                                }

                            }
                        } else {
                            // isRead limits the server lookup to the first default row drawn.
                            // Later redraws only update the local views.
                            if (!isRead) {
                                ErpScanChoiceActivity.this.getEmployeeInfo(gongXu.getPid(), gxName, gongXu.getGongHao());
                                isRead = true;
                            }
                        }
                    } else {
                        System.out.println("");
                        tv_choose_msg.setText("");
                        tv_choose_msg1.setText("");
                        tv_choose_msg2.setText("");
                    }
                    holder.cbSelect.setChecked(true);
                    holder.ly_item_parent.setBackgroundColor(getResources().getColor(R.color.yellow));
                } else {
                    // While a default list is active, a row outside it is drawn unchecked here
                    // even if it is in produceNoSelectArray.
                    holder.cbSelect.setChecked(false);
                    holder.ly_item_parent.setBackgroundColor(getResources().getColor(R.color.white));
                }

            }

            return convertView;
        }

        private class ViewHolder {
            public TextView tv_content, tv_gonghao, tv_xuhao, tv_remark;
            public View ly_item_parent;
            public CheckBox cbSelect;
        }

    }

    /**
     * Second list with one line per entry of packingDatas. It is not notified after initData, so
     * it shows whatever it held when last drawn.
     */
    public class Choice2Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return packingDatas == null ? 0 : packingDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_materials_store3, null);
                holder.tv_content = convertView.findViewById(R.id.tv1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The row number, counted from 1, is followed directly by the remark, so row 0 with
            // remark "A" reads "1A".
            holder.tv_content.setText((position + 1) + packingDatas.get(position).remark);

            return convertView;
        }

        private class ViewHolder {
            public TextView tv_content;
        }

    }

    /**
     * Looks up the recorder of a row by Pid and fills three lines from the first employeeInfo
     * entry. The first shows the row name with Date, the second the GongHao, and the third Name
     * with TelephoneNo.
     */
    private void getEmployeeInfo(String pid, final String gxName, final String gongHao) {
        String mobile = "";
        /**选中的电话号码**/
        List<ErpPhoneIps> erpPhoneIps = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
        // The user's own mobile is sent when any saved ErpPhoneIps entry has isClecks 1; otherwise
        // an empty string is sent.
        for (int i = 0; i < erpPhoneIps.size(); i++) {
            if (erpPhoneIps.get(i).getIsClecks() == 1) {
                mobile = UserMsgSp.getUserInfo().getMobile();
            }
        }
        HttpRequestUtil.getEmplyee(pid, mobile, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    String date = "";
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    JSONArray array = jsonObject.getJSONArray("employeeInfo");
                    JSONObject jObject = array.getJSONObject(0);
                    date = "   " + jObject.getString("Date");
                    tv_choose_msg.setText(gxName + date);
                    String gongHaoName = "";
                    tv_choose_msg1.setText(gongHao);
                    gongHaoName = jObject.getString("Name") + "   " + jObject.getString("TelephoneNo");
                    tv_choose_msg2.setText("   " + gongHaoName);
                } catch (Exception e) {
                    // An empty employeeInfo array or a missing key ends up here and leaves the
                    // previous lines on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                tv_choose_msg.setText("");
                tv_choose_msg1.setText("");
                tv_choose_msg2.setText("");
            }
        });
    }

    /**
     * Toggles one row in both selection lists, then mirrors the result into the shortcut fields
     * and the 已选 label.
     */
    private void onSelectPosition(int selectPosition, GongXu gongXu) {
        this.selectPosition = selectPosition;
        selectGongxu = gongXu;
        if (choiceAdapter != null) {
            choiceAdapter.notifyDataSetChanged();
        }
        if (this.selectPosition > -1) {
            int[] xy = getXY(selectPosition);
            // Membership is decided by procedure number, so tapping 3, then 5, then 3 again leaves
            // only 5 selected.
            if (!produceNoSelectArray.contains(gongXu.getProcedureNo())) {
                System.out.println("gongXu" + gongXu.getProcedureNo());
                gongXuSelectArray.add(gongXu);
                produceNoSelectArray.add(gongXu.getProcedureNo() + "");
            } else {
                System.out.println("gongXu1" + gongXu.getProcedureNo());
                gongXuSelectArray.remove(gongXu);
                produceNoSelectArray.remove(gongXu.getProcedureNo() + "");
            }
            // With a default list active, a row the toggle just removed is added back at once, so
            // default-driven calls from getView only ever select.
            if (defaultIndex.size() > 0) {
                if (!produceNoSelectArray.contains(gongXu.getProcedureNo())) {
                    gongXuSelectArray.add(gongXu);
                    produceNoSelectArray.add(gongXu.getProcedureNo() + "");
                }
            }
            // The first four selected names go to fields 0 to 3, and fields past the current count
            // keep their earlier text. Each setText also fires that field's watcher, which saves
            // the new text to preferences.
            for (int i = 0; i < gongXuSelectArray.size(); i++) {
                GongXu gongXu2 = gongXuSelectArray.get(i);
                if (i == 0) {
                    editTexts.get(0).setText(gongXu2.getGxName());
                } else if (i == 1) {
                    editTexts.get(1).setText(gongXu2.getGxName());
                } else if (i == 2) {
                    editTexts.get(2).setText(gongXu2.getGxName());
                } else if (i == 3) {
                    editTexts.get(3).setText(gongXu2.getGxName());
                }


            }
            String notincludeString = null;
            for (int i = 0; i < produceNoSelectArray.size(); i++) {
                if (i == 0) {
                    notincludeString = "" + produceNoSelectArray.get(i);
                } else {
                    notincludeString = notincludeString + "." + produceNoSelectArray.get(i);
                }
            }
            // Field 4 gets 扫码选 and field 5 the numbers joined by dots, e.g. "3.5". Field 5 is
            // saved as defaultGongxus5, which findViewById reads back as defaultIndex on the next
            // launch. An empty selection leaves field 5 empty.
            editTexts.get(4).setText("扫码选");
            editTexts.get(5).setText(notincludeString);
        }


        // The label lists the selected numbers joined by commas, and it is hidden when nothing is
        // selected.
        String procedureNo = "";
        for (int i = 0; i < gongXuSelectArray.size(); i++) {
            if (i == 0) {
                procedureNo = procedureNo + gongXuSelectArray.get(i).getProcedureNo();
            } else {
                procedureNo = procedureNo + "," + gongXuSelectArray.get(i).getProcedureNo();
            }
        }
        if (TextUtils.isEmpty(procedureNo)) {
            tv_select_name.setVisibility(View.GONE);
        } else {
            tv_select_name.setText("已选" + procedureNo);
            tv_select_name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a list position to {GongXu index, Packing index}. After splitPackingData every Packing
     * holds one GongXu, so the first value is always 0.
     */
    private int[] getXY(int position) {
        int y = 0;
        int x = position;
        return new int[]{y, x};
    }

    /**
     * Maps a flat index over the unsplit grid, with the packing index changing fastest. With 3
     * packings, index 7 gives column 2 of packing 1. It is only called when packingDatas is
     * non-empty, so the divisor is never zero.
     */
    private int[] getXYOld(int position) {
        int y = position / packingDatas.size();
        int x = position % packingDatas.size();
        return new int[]{y, x};
    }

    /**
     * Turns packArrays into packingDatas: one Packing per packing entry, holding one GongXu per GX
     * column. Each GongXu is filled from the GXList record that has the same zaHao and the
     * matching GxId.
     */
    private void changeType() {
        packingDatas.clear();
        try {
            for (int i = 0; i < packArrays.length(); i++) {
                Packing packing = new Packing();
                JSONObject packJson = packArrays.getJSONObject(i);
                packing.setChiCun(packJson.optString("chiMa"));
                packing.setID(packJson.optString("ID"));
                packing.setShuLiang(packJson.optString("shuLiang"));
                packing.setYanSe(packJson.optString("yanSe"));
                packing.setZaHao(packJson.optString("zaHao"));
                packing.setRemark(packJson.optString("remark"));


                List<GongXu> gongXus = new ArrayList<>();
                for (int j = 0; j < gongxuTitleArrays.length(); j++) {
                    GongXu gongXu = new GongXu();
                    String GxName = "";
                    try {
                        JSONObject gongxuObject = gongxuTitleArrays.getJSONObject(j);
                        GxName = gongxuObject.getString("GxName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The first matching record fills the GongXu and ends the scan, so later
                    // records for the same column and zaHao are not collected.
                    for (int k = 0; k < gongxuArraays.length(); k++) {
                        JSONObject jsonObject = gongxuArraays.getJSONObject(k);
                        // a single-letter name refers to the previous procedure column
                        if (GxName.length() == 1 && GxName.matches("[a-zA-Z]+")) {
                            // For a one-letter column, GongHao is not taken from the record. It is
                            // read from the packing entry's own field named by that letter, and an
                            // empty or "null" value is stored as empty.
                            if (jsonObject.optString("zaHao").equals(packing.getZaHao())&&
                                    jsonObject.optString("GxId").equals(gongxuTitleArrays.getJSONObject(j - 1).optString("GxId"))) {
                                if (!"1".equals(gongXu.getSFfenbao())) {
                                    String optString = packJson.optString(GxName);
                                    if(TextUtils.isEmpty(optString) || "null".equals(optString))optString="";
                                    gongXu.setGongHao(optString);
                                    gongXu.setEmployeename(jsonObject.optString("EmployeeName"));
                                    gongXu.setID(jsonObject.optString("ID"));
                                    gongXu.setShijian(jsonObject.optString("shijian"));
                                    gongXu.setPid(jsonObject.optString("Pid"));
                                    gongXu.setSFfenbao(jsonObject.optString("SFfenbao"));
                                    gongXu.fenbaoNos.add(jsonObject.optString("GongHao"));
                                    gongXu.fenbaoNums
                                            .add(jsonObject.optString("ShuLiang"));
                                    break;
                                } else {
                                    gongXu.fenbaoNos.add(jsonObject.optString("GongHao"));
                                    gongXu.fenbaoNums
                                            .add(jsonObject.optString("ShuLiang"));
                                }
                            }
                        } else {
                            if (jsonObject.optString("zaHao").equals(packing.getZaHao())&&
                                    jsonObject.optString("GxId").equals(gongxuTitleArrays.getJSONObject(j).optString("GxId"))) {
                                if (!"1".equals(gongXu.getSFfenbao())) {
                                    gongXu.setGongHao(jsonObject.optString("GongHao"));
                                    gongXu.setEmployeename(jsonObject.optString("EmployeeName"));
                                    gongXu.setShijian(jsonObject.optString("shijian"));
                                    gongXu.setID(jsonObject.optString("ID"));
                                    gongXu.setPid(jsonObject.optString("Pid"));
                                    gongXu.setSFfenbao(jsonObject.optString("SFfenbao"));
                                    gongXu.setRemark(jsonObject.optString("remark"));
                                    gongXu.fenbaoNos.add(jsonObject.optString("GongHao"));
                                    gongXu.fenbaoNums
                                            .add(jsonObject.optString("ShuLiang"));
                                    // Edited is set only on this path, true when the matched
                                    // record has a GongHao.
                                    if (TextUtils.isEmpty(gongXu.getGongHao())) {
                                        gongXu.setEdited(false);
                                    } else {
                                        gongXu.setEdited(true);
                                    }
                                    break;
                                } else {
                                    gongXu.fenbaoNos.add(jsonObject.optString("GongHao"));
                                    gongXu.fenbaoNums
                                            .add(jsonObject.optString("ShuLiang"));
                                }
                            }
                        }
                    }
                    // Column fields are set after the scan. setRemark here replaces the record's
                    // remark copied above, so every row shows its column's remark.
                    gongXu.setProcedureNo(gongxuTitleArrays.getJSONObject(j).optString("ProcedureNo"));
                    gongXu.setGxId(gongxuTitleArrays.getJSONObject(j).optString("GxId"));
                    gongXu.setRemark(gongxuTitleArrays.getJSONObject(j).optString("remark"));
                    gongXu.setGxName(GxName);
                    gongXus.add(gongXu);
                }
                packing.setGongXus(gongXus);
                packingDatas.add(packing);
            }

        } catch (Exception e) {
            // An exception ends the build early. Packings already added stay in the list, and
            // splitPackingData still runs on them.
            e.printStackTrace();
        }
        splitPackingData();
    }


    /**
     * Flattens the grid into one single-GongXu Packing per (packing, column) pair, copying the
     * packing's fields into each. It then replaces packingDatas with the sorted result.
     */
    public void splitPackingData() {
        List<Packing> packings = new ArrayList<>();
        int count = 0;
        if (packingDatas != null && gongxuTitleArrays != null) {
            count = packingDatas.size() * gongxuTitleArrays.length();
        }
        for (int i = 0; i < count; i++) {
            int[] xyOld = getXYOld(i);
            GongXu gongXu = packingDatas.get(xyOld[1]).getGongXus().get(xyOld[0]);
            List<GongXu> gongXus = new ArrayList<>();
            gongXus.add(gongXu);
            Packing packingNew = new Packing();
            packingNew.setGongXus(gongXus);
            packingNew.setChiCun(packingDatas.get(xyOld[1]).getChiCun());
            packingNew.setID(packingDatas.get(xyOld[1]).getID());
            packingNew.setShuLiang(packingDatas.get(xyOld[1]).getShuLiang());
            packingNew.setYanSe(packingDatas.get(xyOld[1]).getYanSe());
            packingNew.setZaHao(packingDatas.get(xyOld[1]).getZaHao());
            packingNew.setRemark(packingDatas.get(xyOld[1]).getRemark());
            packings.add(packingNew);
        }
        // Orders by ProcedureNo length first and then by text, which matches numeric order for
        // plain digits: 2, 9, 10, 12. Collections.sort is stable, so equal numbers keep packArrays
        // order.
        Collections.sort(packings, new Comparator<Packing>() {
            @Override
            public int compare(Packing lhs, Packing rhs) {
                if (lhs.getGongXus().get(0).getProcedureNo().length() > rhs.getGongXus().get(0).getProcedureNo().length()) {
                    return 1;
                } else if (lhs.getGongXus().get(0).getProcedureNo().length() < rhs.getGongXus().get(0).getProcedureNo().length()) {
                    return -1;
                } else {
                    return lhs.getGongXus().get(0).getProcedureNo().compareTo(rhs.getGongXus().get(0).getProcedureNo());
                }
            }
        });
        packingDatas.clear();
        packingDatas.addAll(packings);
    }

    /**
     * Saves a shortcut field to preference "defaultGongxus"+position after every change.
     * Programmatic setText calls from onSelectPosition and from the shortcut buttons count as
     * changes too.
     */
    public class GongxuTextWatch implements TextWatcher {
        private int position;

        public GongxuTextWatch(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.e(Tag, "editable.toString=====" + editable.toString() + "position======" + position);
            UserMsgSp.saveStringDataToSharePreference("defaultGongxus" + position, editable.toString());
        }
    }


    /**
     * Posts one record for the packing with the given ProcedureID, employee and time. On success
     * it posts ErpRuFeiSuccess and finishes; with isRegister it sets result 200 first.
     */
    public void updateData(String packingid, String ProcedureId, String EmployeeId, String date, GongXu gongXu, boolean isRegister, boolean isDuobao) {
        if (isSaveing) {
            return;
        }

        // Bind mode with isDuobao skips the request entirely: it stores the selected names the way
        // btn_rufei2's bind path does, then closes.
        if (isBlue && isDuobao) {
            List<GongxuDataBean> dataBeans = new ArrayList<>();
            for (int i = 0; i < gongXuSelectArray.size(); i++) {
                GongxuDataBean dataBean = new GongxuDataBean();
                dataBean.setName(gongXuSelectArray.get(i).GxName);
                dataBeans.add(dataBean);
            }
            UserMsgSp.setGongxuName(GsonUtil.BeanToJson(dataBeans));
            EventBus.getDefault().post(new GongxuDataBean());
            SingleToask.showMsg("入菲+绑定成功", mContext);
            finish();
            return;
        }
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("PackingID", packingid);
            // CuttingID and CardID are sent empty. ProcedureID is either one GxId or a dot-joined
            // list of numbers, depending on the caller.
            object.put("CuttingID", "");
            object.put("ProcedureID", ProcedureId);
            object.put("EmployeeID", EmployeeId);
            object.put("Date", date);
            object.put("CardID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        // The flag is set before the permission check and cleared again on the "无权限" path.
        isSaveing = true;
        // An employee number starting with 88877 is refused before any request is sent.
        if (HttpRequestUtil.EmployeeNo.startsWith("88877")) {
            ToastUtils.show(AppContext.getContext(), "无权限");
            isSaveing = false;
            return;
        }
        HttpRequestUtil.ErpAddPackingProcedureDT(array,
                new HttpResponseHandler(mContext, false, false) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        // The flag is cleared before parsing. ZaHao stays empty when the response
                        // has no List, or when that List is empty.
                        isSaveing = false;
                        String zaHao = "";
                        try {
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            if (jsonObject.has("List")) {
                                JSONArray array = jsonObject.getJSONArray("List");
                                if (array.length() > 0) {
                                    zaHao = array.getJSONObject(0)
                                            .getString("ZaHao");
                                    System.out.println("ZaHaoZaHao " + zaHao);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Only isRegister callers hand the names and the returned ZaHao back
                        // through result 200. Other callers finish without setting a result here.
                        if (isRegister) {
                            StringBuffer ss = new StringBuffer("");

                            if (gongXuSelectArray.size() > 1) {
                                for (GongXu gongXu : gongXuSelectArray) {
                                    ss.append(gongXu.getProcedureNo());
                                    ss.append(".");
                                }
                            } else {
                                if (gongXuSelectArray.size() == 1) {
                                    ss.append(gongXuSelectArray.get(0).getGxName());
                                }
                            }
                            StringBuffer ss1 = new StringBuffer("");
                            if (gongXuSelectArray.size() > 1) {
                                for (GongXu gongXu : gongXuSelectArray) {
                                    ss1.append(gongXu.getGxName());
                                    ss1.append(".");
                                }
                            } else {
                                if (gongXuSelectArray.size() == 1) {
                                    ss1.append(gongXuSelectArray.get(0).getGxName());
                                }
                            }
                            Intent destLabel = new Intent(ErpScanChoiceActivity.this, ErpScanSalaryActivity.class);
                            destLabel.putExtra("gongxu", ss1.toString());
                            destLabel.putExtra("ZaHao", zaHao);
                            setResult(200, destLabel);


                        }
                        // Posted on every success, even when ZaHao is empty.
                        ErpRuFeiSuccess gongxuDataBean2 = new ErpRuFeiSuccess();
                        gongxuDataBean2.setZaHao(zaHao);
                        EventBus.getDefault().post(gongxuDataBean2);

                        SingleToask.showMsg("入菲成功，" + httpParse.returnData,
                                mContext);
                        ErpScanChoiceActivity.this.finish();
                    }

                    @Override
                    public void Failure() {
                        // On failure the screen stays open with the selection intact, so the same
                        // submit can be tried again.
                        isSaveing = false;
                        SingleToask.showMsg("入菲失败，" + httpParse.returnData,
                                mContext);
                    }
                });
    }


    /**
     * Sends a quantity for one procedure of the packing as a single-object array, then finishes on
     * success. Failure keeps the screen open.
     */
    public void addFenBao(String packingid, String ProcedureId, String shuLiang, final GongXu gongxu, final boolean isRemember) {
        if (isSaveing) {
            return;
        }
        final JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            // GongHao carries EmployeeID, or the number 0 when it is empty.
            if (!TextUtils.isEmpty(EmployeeID)) {
                object.put("GongHao", EmployeeID);
            } else {
                object.put("GongHao", 0);
            }
            object.put("ShuLiang", shuLiang);
            object.put("remark", "");
            // remark4 carries the trimmed edt_remark4 text only when a quantity is given.
            if (!TextUtils.isEmpty(shuLiang)) {
                object.put("remark4", edt_remark4.getText().toString().trim());
            } else {
                object.put("remark4", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        isSaveing = true;

        HttpRequestUtil.ErpAddFenBao(packingid, ProcedureId, array, new HttpResponseHandler(mContext, false, false) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                isSaveing = false;
                SingleToask.showMsg("入菲成功，" + httpParse.returnData,
                        mContext);
                // With isRemember the names go back through result 200, and ZaHao is the fixed
                // text 分包, because this response is not parsed.
                if (isRemember) {
                    StringBuffer ss = new StringBuffer("");

                    if (gongXuSelectArray.size() > 1) {
                        for (GongXu gongXu : gongXuSelectArray) {
                            ss.append(gongXu.getProcedureNo());
                            ss.append(".");
                        }
                    } else {
                        if (gongXuSelectArray.size() == 1) {
                            ss.append(gongXuSelectArray.get(0).getGxName());
                        }
                    }
                    StringBuffer ss1 = new StringBuffer("");
                    if (gongXuSelectArray.size() > 1) {
                        for (GongXu gongXu : gongXuSelectArray) {
                            ss1.append(gongXu.getGxName());
                            ss1.append(".");
                        }
                    } else {
                        if (gongXuSelectArray.size() == 1) {
                            ss1.append(gongXuSelectArray.get(0).getGxName());
                        }
                    }
                    Intent destLabel = new Intent(ErpScanChoiceActivity.this, ErpScanSalaryActivity.class);
                    destLabel.putExtra("gongxu", ss1.toString());
                    destLabel.putExtra("ZaHao", "分包");
                    setResult(200, destLabel);
                }
                ErpScanChoiceActivity.this.finish();
            }

            @Override
            public void Failure() {
                isSaveing = false;
                SingleToask.showMsg("入菲失败，" + httpParse.returnData,
                        mContext);
            }
        });
    }


    /**
     * Fetches the label list for the packing. An empty or missing List shows 没有数据 and nothing is
     * printed; otherwise operatePrint connects the printer.
     */
    private void getPrintData(String packId) {
        HttpRequestUtil.getSizecolorbypackingid01(packId, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {

                    System.out.println("httpParse.returnDa" + httpParse.returnData);
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    if (jsonObject.has("List")) {
                        printDataList = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ZhuanXiangBean>>() {
                        }.getType());
                        if (printDataList == null || printDataList.size() <= 0) {
                            ToastUtils.s(ErpScanChoiceActivity.this, "没有数据");
                        } else {
                            operatePrint();
                        }
                    } else {
                        ToastUtils.s(ErpScanChoiceActivity.this, "没有数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });

    }


    /**
     * Loads the stored label settings and fills the lookup lists. initOther calls it once, so each
     * list holds one copy of its values.
     */
    private void initPrint() {

        String bean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(bean)) {
            erpBlueBean = GsonUtil.GsonToBean(bean, ErpBlueBean.class);
        }

        // 16 densities starting at DNESITY0, so a stored nong of 1 picks DNESITY0 and 16 picks
        // DNESITY15.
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


        // Four speeds, so a stored sudu of 2 picks SPEED2.
        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintConnectEvent event) {
        Utils.toast(this, getString(R.string.str_cann_printer));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintConnectErrorEvent event) {
        Utils.toast(this, getString(R.string.str_choice_printer_command));
    }

    /**
     * Runs when btnLabelPrint finds slot 1 connected. Entries with an empty, zero or negative
     * quantity are skipped, and a missing list shows 数据异常.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintEvent event) {
        if (printDataList != null) {
            for (ZhuanXiangBean bean : printDataList) {
                if (!TextUtils.isEmpty(bean.getQuantity())) {
                    if (Double.parseDouble(bean.getQuantity()) > 0) {
                        // A fractional quantity rounds up: 3 gives three labels and 2.5 also gives
                        // three. Each label gets a fresh time label.
                        for (int i = 0; i < Double.parseDouble(bean.getQuantity()); i++) {
                            sendLabel(bean);
                        }
                    }
                }
            }
        } else {
            ToastUtils.s(this, "数据异常");
        }

    }

    /**
     * Reloads erpBlueBean so that settings saved elsewhere apply to the next label. An empty store
     * keeps the old value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueAddressEvent event) {
        String bean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(bean)) {
            erpBlueBean = GsonUtil.GsonToBean(bean, ErpBlueBean.class);
        }
    }

    /**
     * Needs a saved Bluetooth address and saved label settings. If either is missing, the user is
     * sent to choose a device or set up labels, and printing stops.
     */
    private void operatePrint() {
        String blueAddress = UserMsgSp.getBlueAddress();
        if (TextUtils.isEmpty(blueAddress)) {
            startActivity(new Intent(ErpScanChoiceActivity.this, ErpBluetoothDeviceList.class));
            return;
        }
        if (erpBlueBean == null) {
            new ZhuangxiangSetBlueDialog(ErpScanChoiceActivity.this).show();
            return;
        }
        //开始连接
        closeport();
        // Any earlier connection in slot 1 has been closed just before; the new one is built with
        // the same id.
        new DeviceConnFactoryManager.Build()
                .setId(1)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                .setMacAddress(blueAddress)
                .build();
        //打开端口
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
        // The connection is checked once, 1000 ms later, through handler. A port not connected by
        // then reports PrintConnectEvent, and nothing retries.
        handler.sendEmptyMessageDelayed(MAIN_TREAD, 1000);
    }

    /**
     * Both outcomes travel over EventBus and are handled by this class's onEvent methods on the
     * main thread.
     */
    public void btnLabelPrint() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
            EventBus.getDefault().post(new PrintEvent());
        } else {
            EventBus.getDefault().post(new PrintConnectEvent());
        }

    }

    /**
     * Builds one label from erpBlueBean: a QR code plus two text lines, sent to slot 1. Any
     * failure, such as missing settings or an out-of-range speed or density, is caught, and only
     * that label is skipped.
     */
    private void sendLabel(ZhuanXiangBean bean) {
        try {
            int shang = Integer.parseInt(erpBlueBean.getShangInt());
            int zuo = Integer.parseInt(erpBlueBean.getZuoInt());
            int sudu = erpBlueBean.getSudu();
            int nong = erpBlueBean.getNong();

            LabelCommand labelCommand = new LabelCommand();
            labelCommand.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu());
            labelCommand.addUserCommand("BLINE 2 mm,0 mm\r\n");
            labelCommand.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
            labelCommand.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
            // nong and sudu count from 1. A value of 0, or one past the list size, throws and ends
            // in the catch.
            labelCommand.addDensity(densities.get(nong - 1));
            labelCommand.addSpeed(speeds.get(sudu - 1));
            // zuo and shang are passed as the first and second coordinates of the reference point.
            labelCommand.addReference(zuo, shang);
            labelCommand.addTear(EscCommand.ENABLE.ON);
            labelCommand.addCls();
            String tiemLabel = getTimeLabel();
            String categoryColorSize = bean.getCategoryName() + "-" + bean.getColorName() + "-" + bean.getSizeName();
            // The QR content is category-color-size, then & and the time label. For example
            // "Shirt-Red-M&" is followed by 12 timestamp digits and a 3-digit counter.
            String qrContent = categoryColorSize + "&" + tiemLabel;
            labelCommand.addQRCode(10, 0, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0, qrContent);
            // Round-tripping through GBK turns any character GBK cannot encode into a question
            // mark. The two lines are then placed at y 190 and y 220.
            labelCommand.addText(10, 190, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(categoryColorSize.getBytes("GBK"), "GBK"));
            labelCommand.addText(10, 220, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(tiemLabel.getBytes("GBK"), "GBK"));
            labelCommand.addPrint(1, 1);
            labelCommand.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
            Vector<Byte> datas = labelCommand.getCommand();
            //发送打印标签命令
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null) {

                return;
            }
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-second counter for getTimeLabel. It starts at 1 and is reset whenever the second
     * changes.
     */
    private int index = 1;

    // timestamp plus a three-digit counter that increments within the same second
    private String getTimeLabel() {
        String format = DateTimeUtil.dateToStr("yyMMddHHmmss", Calendar.getInstance().getTime());
        StringBuffer buffer = new StringBuffer(format);

        if (!TextUtils.isEmpty(lastTime) && lastTime.equals(format)) {
            index++;
        } else {
            index = 1;
        }

        // Padding to three digits: 1 becomes 001 and 42 becomes 042. From 100 the value is
        // appended as is, and 1000 or more gives four digits.
        if (index <= 9) {
            buffer.append("00");
        } else if (index <= 99) {
            buffer.append("0");
        }
        buffer.append(index);
        // Stored after formatting, so the next call compares against this second.
        lastTime = format;
        return buffer.toString();
    }

    /**
     * Created while the activity is being built on the main thread, so btnLabelPrint and the
     * toasts run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MAIN_TREAD is sent in this class. The other two codes show a toast and close
            // the screen.
            switch (msg.what) {
                case MAIN_TREAD:
                    btnLabelPrint();
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(ErpScanChoiceActivity.this, getString(R.string.str_choice_printer_command));
                    ErpScanChoiceActivity.this.finish();
                    break;
                case CONN_PRINTER:
                    Utils.toast(ErpScanChoiceActivity.this, getString(R.string.str_cann_printer));
                    ErpScanChoiceActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Closes connection slot 1, the one printing opens.
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null
                && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null) {
            // The reader is cancelled before the port closes. mPort is then set to null, so the
            // next check skips this block.
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader.cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
        }
    }

    /**
     * Loads the items for the price strip. The list is replaced on each load, and a response
     * without OrderNotFresInfo shows an empty strip.
     */
    private void getOtherData() {
        HttpRequestUtil.erpGetOrderNotFreshByOid2(packingid, "",
                new HttpResponseHandler(ErpScanChoiceActivity.this) {

                    @Override
                    public void Start() {

                    }

                    @Override

                    public void Success() {
                        List<ErpStyleDetailActivity.OrderNotFresInfo> list = new ArrayList<>();
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            if (jsonObject.has("OrderNotFresInfo")) {
                                list = gson.fromJson(jsonObject.getString("OrderNotFresInfo"), new TypeToken<List<ErpStyleDetailActivity.OrderNotFresInfo>>(){}.getType());
                            }
                            // Cleared only after the JSON has parsed, so a response that fails to
                            // parse leaves the current items in place.
                            priceList.clear();
                            if (list != null) {
                                priceList.addAll(list);
                            }
                            System.out.println("priceListpriceList " + priceList.size());
                            priceRecycleAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure() {

                    }
                });
    }

    /**
     * Request body for adding a procedure. StyleID is packing 0's OrderID, ProcedureNo is the
     * computed next number, Name and Wages1 come from the tapped item, and Wages2 to Wages5 are
     * "0". If packArrays is not loaded, the exception is caught and an empty array is returned.
     */
    private JSONArray getSaveData(ErpStyleDetailActivity.OrderNotFresInfo info, int index) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("StyleID", packArrays.getJSONObject(0).getString("OrderID"));
            jsonObject.put("ProcedureNo", index + "");
            jsonObject.put("Name", info.GXName);
            jsonObject.put("Wages1", info.JiaGe);
            jsonObject.put("Wages2", "0");
            jsonObject.put("Wages3", "0");
            jsonObject.put("Wages4", "0");
            jsonObject.put("Wages5", "0");
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}
