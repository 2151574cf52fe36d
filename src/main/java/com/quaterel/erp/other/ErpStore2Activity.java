/*
 * Records stock movements for one store. A store number selects the styles, and each style shows a
 * colour-by-size grid of stock where quantities are typed into cells. Saved input becomes Record
 * rows in records and JSON batches in recordUpdates; RecordAdapter shows both, and both go by
 * intent to the scan and preview screens. The selected customer decides the sign of every
 * quantity: names containing "入库" make it negative, others positive. Event-bus messages can append
 * to, replace or clear these lists, and after an upload a receipt is sent to a Bluetooth label
 * printer. Network replies arrive in HttpResponseHandler callbacks.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.command.LabelCommand.DENSITY;
import com.gprinter.command.LabelCommand.FONTMUL;
import com.gprinter.command.LabelCommand.FONTTYPE;
import com.gprinter.command.LabelCommand.ROTATION;
import com.quaterel.R;
import com.quaterel.adapter.RecordAdapter;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.bean.other.ErpScanBlueBean;
import com.quaterel.bean.stock.Record;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.event.UpStroreEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.ThreadPool;
import com.quaterel.utils.Utils;
import com.quaterel.utils.eventbus.PzEventBus;
import com.quaterel.utils.eventbus.bean.EventSubject;
import com.quaterel.wieght.AddErpConsumerModel;
import com.quaterel.wieght.ChangePatternDialog;
import com.quaterel.wieght.DeviceConnFactoryManager;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.EditDialog21;
import com.quaterel.wieght.ErpStyleList4Dialog;
import com.quaterel.wieght.GaiMaDialog;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpStore2Activity extends BaseActivity {

    /**
     * Message codes for mHandler: MAIN_TREAD2 starts sendLabel2, and CONN_PRINTER and
     * PRINTER_COMMAND_ERROR show toasts; btnLabelPrint sends one of the two thread codes depending
     * on isTwo.
     */
    private static final int MAIN_TREAD = 16;    //主线程
    private static final int MAIN_TREAD2 = 17;    //主线程
    private static final int PRINTER_COMMAND_ERROR = 0X008;
    private static final int CONN_PRINTER = 0x12;

    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private EditText edt_price;
    private ListView lv_store;
    private TextView tv_no, tv_all_money, tv_all_num, tv_customer_name, tv_title2;
    private Button btn_save, btn_scale, tv_kuan;
    private ListView lv_table, lv_select_table;
    private StoreTableAdapter storeTableAdapter;
    private StoreAdapter storeAdapter;
    private Spinner sp_customer;
    /**
     * storeArrayNoSort is the raw "StyleCount" array from the store reply, which setStoreList
     * copies and sorts into storeArray; customerArraySourse is the raw "CustomerList" that
     * setSpinner filters into customerArray.
     */
    private JSONArray storeArrayNoSort, customerArraySourse;
    /**
     * Filled by setSpinner in the same order as the customer names in spinnerContents, so index i
     * here and spinner position i refer to the same customer for every position below the two
     * action entries at the end.
     */
    private JSONArray customerArray;
    /**
     * Colour, size and style lists from getStyleSizeColor; they stay null until a reply arrives,
     * and the scan button and the diff lists for ChangePatternDialog read them.
     */
    private JSONArray colorArrays, sizeArrays, styleArrays;
    /**
     * Style list from getStyleSizeColor2, used only to fill the picker opened from the total row.
     */
    private JSONArray styleArrays2;
    private LinearLayout ly_scan;
    /**
     * "0" when the intent has no "isMainCome" extra; in that case the store-number dialog below
     * falls back to "-1" instead of closing the screen.
     */
    private String isMainCome;
    private AddErpConsumerModel addErpModel;
    /**
     * Store number sent with the store, customer, detail and save requests; it is set from the
     * dialog input or defaults to "-1".
     */
    private String storeName;
    private View v_table_head;
    private ChangePatternDialog changePatternDialog;
    private String categoryName = null;
    /**
     * Name to reselect the next time setSpinner runs; onActivityResult fills it, and
     * setSelectLastAdd empties it after each use.
     */
    private String lastCustomerName = "";
    /**
     * Indexed by printer settings that start at 1: density 1 picks DNESITY0 and density 16 picks
     * DNESITY15; speed 1 picks SPEED1DIV5 and speed 4 picks SPEED4.
     */
    private List<DENSITY> densities = new ArrayList<>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();
    /**
     * Passed unchanged from the launching intent to the scan and preview screens.
     */
    private int type = 0;
    /**
     * Set once a colour/size/style reply has arrived; changeStore fetches the lists again only
     * while it is still false.
     */
    private boolean getStyleSizeColor = false;
    /**
     * isShowNum and isAllNumMode come from ChangePatternDialog and decide whether and how the
     * stock text above each input cell is shown.
     */
    private boolean isShowNum = true;
    private boolean isAllNumMode = false;
    /**
     * "ID:Name" strings chosen in ChangePatternDialog; showStoreDetail adds them as extra grid
     * rows and columns even when the style has no stock for them.
     */
    private List<String> selectSizeIds, selectColorIds;
    /**
     * Pending rows listed by RecordAdapter. The adapter receives this list instance, so any code
     * that assigns a new list must also hand it to the adapter, as onEventMain does.
     */
    private List<Record> records = new ArrayList<>();
    /**
     * Snapshot of records taken in putData2Intent; sendLabel2 prints these rows, so the receipt
     * reflects the list as it was when the last screen was opened.
     */
    private List<Record> recordsBlue = new ArrayList<>();
    /**
     * Each entry is one batch of JSON items to upload. A Record's position holds the index of the
     * batch it came from: getSaveData sets it to the size of this list just before its batch is
     * appended.
     */
    private List<JSONArray> recordUpdates = new ArrayList<>();
    private RecordAdapter recordAdapter;

    private boolean isRuKun = false;

    @Override
    protected void loadViewLayout() {
        // Registration here is paired with the unregister in onDestroy, so onUpdate only receives
        // events while the activity exists.
        setContentView(R.layout.activity_erp_store);
        PzEventBus.getInstance().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpStroreEvent storeEvent) {
        if (storeEvent.getRecords().size() > 0) {
            for (int i = 0; i < storeEvent.getRecords().size(); i++) {
                storeEvent.getRecords().get(i).position = 1;
            }
            records.addAll(storeEvent.getRecords());
            recordAdapter.notifyDataSetChanged();
            setRecordTxt();
        }
        // customerSelectPosition must be 0 or more before this event arrives, or the lookup
        // throws.
        if (spinnerContents.get(customerSelectPosition).contains("入库")) {
            for (int i = 0; i < records.size(); i++) {
                // The sign is normalized by stripping every "-" and adding one back: "12" and
                // "-12" both become "-12", so repeated events do not stack signs.
                records.get(i).allNum = "-" + records.get(i).allNum.replace("-", "");
                List<String> sizeNums = new ArrayList<>();
                for (int j = 0; j < records.get(i).sizeNums.size(); j++) {
                    sizeNums.add("-" + records.get(i).sizeNums.get(j).replace("-", ""));
                }
                // The list is cleared and refilled instead of replaced, so anything else holding
                // this sizeNums instance sees the new values.
                records.get(i).sizeNums.clear();
                records.get(i).sizeNums.addAll(sizeNums);
            }
            recordAdapter.notifyDataSetChanged();
            setRecordTxt();
            // getSaveData2 builds items from every record, not only the new ones, so the appended
            // batch repeats the quantities of records already held in earlier batches.
            recordUpdates.add(getSaveData2());
        } else {
            for (int i = 0; i < records.size(); i++) {
                // For any other customer every "-" is removed, so "-12" becomes "12" and "12"
                // stays "12".
                records.get(i).allNum = records.get(i).allNum.replace("-", "");
                List<String> sizeNums = new ArrayList<>();
                for (int j = 0; j < records.get(i).sizeNums.size(); j++) {
                    sizeNums.add(records.get(i).sizeNums.get(j).replace("-", ""));
                }
                records.get(i).sizeNums.clear();
                records.get(i).sizeNums.addAll(sizeNums);
            }
            recordAdapter.notifyDataSetChanged();
            setRecordTxt();
            recordUpdates.add(getSaveData2());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PzEventBus.getInstance().unregister(this);
    }


    /**
     * Handles two EventSubject kinds: EVENT_SYC_DATA replaces the pending lists with those in the
     * event, and EVENT_UPLOAD_SUCCESS clears them and may print a receipt.
     */
    public void onEventMain(EventSubject event) {
        if (event == null) {
            return;
        }
        switch (event.getEvent()) {
            case EventSubject.EVENT_SYC_DATA://收到同步数据的消息
                Log.d("devlog", "ErpStoreActivity（库存页面）  收到 EVENT_SYC_DATA 事件消息");
                // Both lists are replaced by the event's instances, so the adapter must get them
                // through updateData; setRecordTxt then recomputes the totals from the new
                // records.
                records = (List<Record>) event.getObj();
                recordUpdates = (List<JSONArray>) event.getObj2();
                if (recordAdapter != null) {
                    recordAdapter.updateData(records, recordUpdates);
                }
                setRecordTxt();
                break;
            case EventSubject.EVENT_UPLOAD_SUCCESS: {
                Log.d("devlog", "ErpStoreActivity（库存页面） 收到 EVENT_UPLOAD_SUCCESS 事件消息");
                // Cleared in place, so the adapter, which holds these same instances, shows an
                // empty list after the refresh.
                records.clear();
                recordUpdates.clear();
                if (recordAdapter != null) {
                    recordAdapter.notifyDataSetChanged();
                }
                String address = UserMsgSp.getBlueAddress();
                // A receipt is printed only when a printer address is saved and the event object
                // is true; the event's second object is the reply JSON that sendLabel2 reads
                // "ChukuLis" from.
                if (TextUtils.isEmpty(address)) return;
                boolean isWangBuy = (Boolean) event.getObj();
                if (!isWangBuy) return;

                data = (String) event.getObj2();
                // isTwo makes btnLabelPrint send MAIN_TREAD2, which is the message that leads to
                // sendLabel2.
                isTwo = true;
                // Any open ports in slots 0 and 1 are closed before a new Bluetooth connection is
                // built into slot 1 for the saved address.
                closeport();
                new DeviceConnFactoryManager
                        .Build()
                        .setId(1)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        .setMacAddress(address)
                        .build();
                // openPort runs on a pool thread to keep the connection attempt off the main
                // thread; btnLabelPrint then checks the connection state before asking for the
                // print.
                ThreadPool.getInstantiation().addTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                        btnLabelPrint();
                    }
                });
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pending rows may have changed on another screen, so the list is redrawn on every return
        // to this one.
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findViewById() {
        edt_price = (EditText) findViewById(R.id.edt_price);
        tv_no = (TextView) findViewById(R.id.tv_no);
        btn_save = (Button) findViewById(R.id.btn_save);
        // The header title view is kept as tv_title2 and opens the worker screen; tv_kuan is a
        // Button that opens the style editor.
        tv_title2 = (TextView) findViewById(R.id.tv_title);
        lv_store = (ListView) findViewById(R.id.lv_store);
        sp_customer = (Spinner) findViewById(R.id.sp_customer);
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        lv_select_table = (ListView) findViewById(R.id.lv_select_table);
        btn_scale = (Button) findViewById(R.id.btn_scale);
        tv_kuan = (Button) findViewById(R.id.tv_kuan);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_all_num = (TextView) findViewById(R.id.tv_all_num);
        ly_scan = (LinearLayout) findViewById(R.id.ly_scan);
    }

    @Override
    protected void initOther() {
        // Order matters: sendLabel2 reads these lists by setting minus one, so the first entry
        // must match setting 1.
        densities.add(DENSITY.DNESITY0);
        densities.add(DENSITY.DNESITY1);
        densities.add(DENSITY.DNESITY2);
        densities.add(DENSITY.DNESITY3);
        densities.add(DENSITY.DNESITY4);
        densities.add(DENSITY.DNESITY5);
        densities.add(DENSITY.DNESITY6);
        densities.add(DENSITY.DNESITY7);
        densities.add(DENSITY.DNESITY8);
        densities.add(DENSITY.DNESITY9);
        densities.add(DENSITY.DNESITY10);
        densities.add(DENSITY.DNESITY11);
        densities.add(DENSITY.DNESITY12);
        densities.add(DENSITY.DNESITY13);
        densities.add(DENSITY.DNESITY14);
        densities.add(DENSITY.DNESITY15);
        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);


        // Each grid column is textWidth (60 dp) wide; a cell is two textHight (30 dp) rows tall,
        // one for stock and one for input.
        textWidth = (int) CommonUtils.dpToPixel(60, mContext);
        textHight = (int) CommonUtils.dpToPixel(30, mContext);

        // Optional style name that getStoreDataList selects once after the first store list
        // arrives.
        if (getIntent() != null) {
            categoryName = getIntent().getStringExtra("categoryName");
        }

        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        // With the extra present the user enters a store number. A digits-only answer loads that
        // store's styles, and any other answer closes the screen.
        if (getIntent() != null && getIntent().hasExtra("isMainCome")) {
            isMainCome = getIntent().getStringExtra("isMainCome");

            EditDialog dialog = new EditDialog(mContext, "分店管理界面", "请输入分店数字", new EditDialog.IListener() {
                @Override
                public void onResult(String s) {
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(s);
                    if (isNum.matches()) {
                        storeName = s;
                        getStoreDataList(false);
                    } else {
                        finish();
                    }
                }
            });
            // Switches the dialog field to the numeric keyboard; the digits-only check in the
            // listener still applies to whatever is entered.
            dialog.edt_input_ip1.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.show();
        } else {
            // Without the extra the defaults apply, and the block below then asks for a store
            // number.
            isMainCome = "0";
            storeName = "-1";
        }

        // Runs when isMainCome is "0", whether it came from the extra or the default. A
        // non-numeric answer loads store "-1" instead of closing; if the extra itself was "0",
        // both dialogs are shown.
        if (isMainCome.equals("0")) {
            EditDialog dialog = new EditDialog(mContext, "分店管理界面", "请输入分店数字", new EditDialog.IListener() {
                @Override
                public void onResult(String s) {
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(s);
                    if (isNum.matches()) {
                        storeName = s;
                        getStoreDataList(false);
                    } else {
                        storeName = "-1";
                        getStoreDataList(false);
                    }
                }
            });
            dialog.edt_input_ip1.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.show();
        }
        // Loads the colour, size and style lists once at start. The flag is set as soon as a
        // success reply arrives, before its JSON is parsed.
        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                getStyleSizeColor = true;
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    Log.d("devlog", "getStyleSizeColor:" + httpParse.returnData);
                    colorArrays = jsonObject.getJSONArray("colorList");
                    sizeArrays = jsonObject.getJSONArray("sizeList");
                    styleArrays = jsonObject.getJSONArray("styleList");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }
        });
        // The adapter gets the same list instances this activity mutates, so notifyDataSetChanged
        // is enough after in-place changes.
        recordAdapter = new RecordAdapter(this, records, recordUpdates);
        lv_select_table.setAdapter(recordAdapter);
        // Opens the worker screen for the selected style; it needs a selected row in the sorted
        // style list and a non-empty style label and style ID.
        tv_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ErpStore2Activity.this, ErpWorker2Activity.class);
                if (storeSelectPosition < 0) {

                    Utils.toast(ErpStore2Activity.this, "请选择款");
                    return;
                }
                // storeSelectPosition indexes the sorted storeArray, not the raw reply array.
                JSONObject jsonObject = storeArray.get(storeSelectPosition);
                if (TextUtils.isEmpty(tv_no.getText().toString().trim()) || TextUtils.isEmpty(jsonObject.optString("ID"))) {
                    Utils.toast(ErpStore2Activity.this, "请选择款");
                    return;
                }
                intent.putExtra("tv_no", tv_no.getText().toString().trim());
                intent.putExtra("sid", jsonObject.optString("ID"));
                intent.putExtra("storeName", storeName);
                startActivity(intent);
            }
        });

    }

    /**
     * Loads the style list of storeName. With isShuaXin false (every call shown here) it also
     * loads customers and applies the one-time categoryName preselection.
     */
    private void getStoreDataList(final boolean isShuaXin) {
        HttpRequestUtil.erpStore(storeName, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    Log.d("devlog", "getStoreDataList:" + jsonObject.toString());
                    // A reply without "StyleCount" gives null, and setStoreList then leaves the
                    // current list as it is.
                    storeArrayNoSort = jsonObject.optJSONArray("StyleCount");
                    setStoreList();
                    if (!isShuaXin) {
                        getCustomerData();
                        // The first style whose CategoryName equals categoryName exactly is
                        // highlighted, scrolled to and has its detail loaded.
                        if (!TextUtils.isEmpty(categoryName) && storeArray != null) {
                            for (int i = 0; i < storeArray.size(); i++) {
                                JSONObject object = storeArray.get(i);
                                if (categoryName.equals(object.optString("CategoryName"))) {
                                    storeSelectPosition = i;
                                    storeAdapter.notifyDataSetChanged();
                                    tv_no.setText(categoryName);
                                    lv_store.setSelection(storeSelectPosition);
                                    getStoreDetail(object.optString("ID"));
                                    break;
                                }
                            }
                        }
                        // Cleared whether or not a match was found, so later reloads do not jump
                        // back to that style.
                        categoryName = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }
        });
    }

    @Override
    protected void setListener() {
        // The header and the grid use the same touch logic, so a horizontal drag on either is
        // passed to the header scroll view, which moves every row through
        // OnScrollChangedListenerImp.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        btn_save.setOnClickListener(this);
        btn_scale.setOnClickListener(this);
        tv_kuan.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        ly_scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:

                changeStore();
                break;
            case R.id.btn_save:
                // Saving needs a selected style and a price, since both go into every JSON item.
                if (storeSelectPosition < 0) {
                    return;
                }
                String price = edt_price.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    SingleToask.showMsg("请填写单价", mContext);
                    return;
                }
                // getSaveData returns the JSON items and also appends new Records to records as a
                // side effect. For example, one colour with "3" and "2" typed in two sizes gives
                // two items and one Record with allNum 5.
                JSONArray saveDataArray = getSaveData();
                setRecordTxt();
                recordAdapter.notifyDataSetChanged();
                if (saveDataArray.length() < 1) {
                    SingleToask.showMsg("没有数据可保存", mContext);
                    return;
                } else {
                    // Only a non-empty batch is appended, so recordUpdates gets no empty entries
                    // from this button.
                    recordUpdates.add(saveDataArray);
                }
                // After appending, every Record's numbers are re-signed for the current customer.
                // Under the inbound branch each number gets a single "-" prefix, also when it is
                // already negative, so repeated saves keep one sign.
                if (spinnerContents.get(customerSelectPosition).contains("入库")) {
                    for (int i = 0; i < records.size(); i++) {
                        records.get(i).allNum = "-" + records.get(i).allNum.replace("-", "");
                        List<String> sizeNums = new ArrayList<>();
                        for (int j = 0; j < records.get(i).sizeNums.size(); j++) {
                            sizeNums.add("-" + records.get(i).sizeNums.get(j).replace("-", ""));
                        }
                        records.get(i).sizeNums.clear();
                        records.get(i).sizeNums.addAll(sizeNums);
                    }
                    recordAdapter.notifyDataSetChanged();
                    setRecordTxt();
                } else {
                    for (int i = 0; i < records.size(); i++) {
                        records.get(i).allNum = records.get(i).allNum.replace("-", "");
                        List<String> sizeNums = new ArrayList<>();
                        for (int j = 0; j < records.get(i).sizeNums.size(); j++) {
                            sizeNums.add(records.get(i).sizeNums.get(j).replace("-", ""));
                        }
                        records.get(i).sizeNums.clear();
                        records.get(i).sizeNums.addAll(sizeNums);
                    }
                    recordAdapter.notifyDataSetChanged();
                    setRecordTxt();
                }
                break;
            case R.id.ly_scan:
                // The scan screen needs the customers and the color, size and style lists; until
                // their replies have come, the tap opens nothing.
                if (customerArray == null || colorArrays == null || sizeArrays == null || styleArrays == null) {
                    return;
                }
                Intent intent = new Intent(mContext, ErpScanStoreActivity.class);
                // putData2Intent also copies records into recordsBlue, which is what a later
                // receipt prints.
                putData2Intent(intent);
                intent.putExtra("styleArrays", styleArrays.toString());
                intent.putExtra("sizeArrays", sizeArrays.toString());
                intent.putExtra("colorArrays", colorArrays.toString());
                try {
                    // The customer ID is taken by spinner position; a position outside
                    // customerArray throws JSONException, which is caught, and the scan screen
                    // opens without "customerID".
                    intent.putExtra("customerID", customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                break;

            case R.id.btn_scale:
                // The preview needs at least one pending record.
                if (records.size() == 0) {
                    SingleToask.showMsg("没有可预览数据", mContext);
                    return;
                }
                // getSaveData3 gives one item per Record with the summed quantity and a SizeData
                // list, and this single batch replaces all earlier batches.
                JSONArray saveDataArray2 = getSaveData3();
                recordUpdates.clear();
                recordUpdates.add(saveDataArray2);
                for (int i = 0; i < recordUpdates.size(); i++) {
                    JSONArray jsonArray = recordUpdates.get(i);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(j);
                            // getSaveData3 stores Quantity as a number, and getString returns its
                            // text, so the value is put back as a string. For an "入库" customer 5
                            // becomes "-5" and -5 stays "-5"; for others "-5" becomes "5".
                            if (spinnerContents.get(customerSelectPosition).contains("入库")) {
                                if (object.getString("Quantity").contains("-")) {
                                    object.put("Quantity", object.getString("Quantity"));
                                } else {
                                    object.put("Quantity", "-" + object.getString("Quantity"));
                                }
                            } else {
                                if (object.getString("Quantity").contains("-")) {
                                    object.put("Quantity", object.getString("Quantity").replace("-", ""));
                                } else {
                                    object.put("Quantity", object.getString("Quantity"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Intent intent2 = new Intent(mContext, ErpScanActivity.class);
                putData2Intent(intent2);
                startActivity(intent2);
                break;
            case R.id.tv_kuan:
                // Opens the style editor with "leixing" set to "0" and the isStore flag.
                Intent intent1 = new Intent(this, ErpPatternActivity.class);
                intent1.putExtra("leixing", "0");
                intent1.putExtra("isStore", true);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Puts everything the scan or preview screen needs into the intent: the type, the customer
     * name and ID at the spinner position, records as Gson JSON, storeName and each batch as a
     * string in a Gson JSON list.
     */
    private void putData2Intent(Intent intent) {
        System.out.println("putData2Intent == ");
        // The snapshot is taken here, so sendLabel2 prints the records as they were when this
        // screen was last opened.
        recordsBlue.clear();
        recordsBlue.addAll(records);
        intent.putExtra("type", type);
        intent.putExtra("customerName", spinnerContents.get(sp_customer.getSelectedItemPosition()));
        intent.putExtra("recordStr", new Gson().toJson(records));
        try {
            intent.putExtra("customer", customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("storeName", storeName);
        if (recordUpdates != null) {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < recordUpdates.size(); i++) {
                strings.add(recordUpdates.get(i).toString());
            }
            intent.putExtra("recordUpdateStr", new Gson().toJson(strings));
        }
    }

    /**
     * Makes sure the colour and size lists exist before the pattern dialog is built, because
     * getDiffColor and getDiffSize read them.
     */
    private void changeStore() {
        if (!getStyleSizeColor) {
            HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
                @Override
                public void Success() {
                    getStyleSizeColor = true;
                    try {
                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                        colorArrays = jsonObject.getJSONArray("colorList");
                        sizeArrays = jsonObject.getJSONArray("sizeList");
                        styleArrays = jsonObject.getJSONArray("styleList");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Logger.e(Tag, Tag + "22222222=" + colorArrays.length());
                    // The dialog opens only after a success reply; on failure nothing is shown.
                    showChangeDialog();
                }

                @Override
                public void Failure() {

                }

                @Override
                public void Start() {

                }
            });
        } else {
            showChangeDialog();
        }
    }

    /**
     * The dialog is built once, with the colours and sizes missing from the grid at that moment;
     * later taps show the same dialog and the same lists.
     */
    private void showChangeDialog() {
        if (changePatternDialog == null) {
            changePatternDialog = new ChangePatternDialog(mContext, getDiffSize(), getDiffColor(), new ChangePatternDialog.IListener() {
                @Override
                public void onResult(boolean isShowNum, boolean isAllNumMode, List<String> selectSizeIds, List<String> selectColorIds) {
                    ErpStore2Activity.this.isShowNum = isShowNum;
                    ErpStore2Activity.this.isAllNumMode = isAllNumMode;
                    ErpStore2Activity.this.selectSizeIds = selectSizeIds;
                    ErpStore2Activity.this.selectColorIds = selectColorIds;
                    showStoreDetail(false);
                }

            });
            changePatternDialog.show();
        } else {
            changePatternDialog.show();
        }
    }

    /**
     * Returns every known size as "ID:Name", or an empty list until the lists have loaded; entries
     * missing "ID" or "Name" are skipped.
     */
    private List<String> getALLSize() {
        List<String> list = new ArrayList<>();
        if (!getStyleSizeColor) {

            return list;
        }
        //ID:Name格式
        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject object = sizeArrays.getJSONObject(i);
                String sizeName = object.getString("Name");
                list.add(object.getString("ID") + ":" + sizeName);
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Returns the colours that are not already grid rows, as "ID:Name". For example, with colour
     * IDs 1, 2 and 3 known and only 2 shown, it returns the entries for 1 and 3.
     */
    private List<String> getDiffColor() {
        List<String> list = new ArrayList<>();
        //ID:Name格式
        for (int i = 0; i < colorArrays.length(); i++) {
            try {
                JSONObject object = colorArrays.getJSONObject(i);
                String colorName = object.getString("Name");
                String colorid = object.getString("ID");
                boolean isContain = false;
                for (int j = 0; j < colorTables.size(); j++) {
                    if (colorTables.get(j).ID.equals(colorid)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    list.add(colorid + ":" + colorName);
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Same as getDiffColor but for sizes, compared against the grid columns in sizeTables.
     */
    private List<String> getDiffSize() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject object = sizeArrays.getJSONObject(i);
                String sizeName = object.getString("Name");
                String sizeid = object.getString("ID");
                boolean isContain = false;
                for (int j = 0; j < sizeTables.size(); j++) {
                    if (sizeTables.get(j).ID.equals(sizeid)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    list.add(sizeid + ":" + sizeName);
                }
            } catch (Exception e) {
            }
        }
        return list;
    }


    /**
     * Walks the grid by colour row and size column. Every cell with typed input becomes one JSON
     * item, and each colour with any input becomes one Record. An exception stops the walk but
     * keeps the items and records built so far.
     */
    private JSONArray getSaveData() {
        JSONArray saveDatas = new JSONArray();
        try {
            // The caller has already checked storeSelectPosition; the customer is read at the
            // spinner position.
            String StyleCateID = storeArray.get(storeSelectPosition).getString("ID");
            String Customer = customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID");
            String Price = edt_price.getText().toString();
            String record_styleName = storeArray.get(storeSelectPosition).getString("CategoryName");
            for (int i = 0; i < colorTables.size(); i++) {
                Record record = new Record();
                List<String> sizeIds = new ArrayList<>();
                List<String> sizeNames = new ArrayList<>();
                List<String> sizeNums = new ArrayList<>();
                int allnum = 0;
                for (int j = 0; j < sizeTables.size(); j++) {
                    // Cells are keyed "colourID:sizeID", the same key showStoreDetail uses.
                    StoreDetailTable storeDetailTable = storeMap.get(colorTables.get(i).ID + ":" + sizeTables.get(j).ID);
                    if (storeDetailTable != null) {
                        if (!TextUtils.isEmpty(storeDetailTable.outStore)) {
                            JSONArray jsonArray = new JSONArray();
                            JSONObject subObject = new JSONObject();
                            subObject.put("SizeID", sizeTables.get(j).ID);
                            subObject.put("Quantity", storeDetailTable.outStore);
                            jsonArray.put(subObject);
                            JSONObject mainObject = new JSONObject();
                            mainObject.put("StyleCateID", StyleCateID);
                            mainObject.put("ColorID", colorTables.get(i).ID);
                            mainObject.put("Price", Price);
                            mainObject.put("Customer", Customer);
                            mainObject.put("SizeData", jsonArray);
                            mainObject.put("SizeID", sizeTables.get(j).ID);
                            // Quantity follows the customer sign rule ("3" becomes "-3" for an
                            // "入库" customer, "-3" becomes "3" for others), while SizeData keeps
                            // the value as typed.
                            if (spinnerContents.get(customerSelectPosition).contains("入库")) {
                                if (storeDetailTable.outStore.contains("-")) {
                                    mainObject.put("Quantity", storeDetailTable.outStore);
                                } else {
                                    mainObject.put("Quantity", "-" + storeDetailTable.outStore);
                                }
                            } else {
                                if (storeDetailTable.outStore.contains("-")) {
                                    mainObject.put("Quantity", storeDetailTable.outStore.replace("-", ""));
                                } else {
                                    mainObject.put("Quantity", storeDetailTable.outStore);
                                }
                            }
                            saveDatas.put(mainObject);
                            // Looks for this size among the sizes already collected for this
                            // colour; a repeat adds its number to the existing entry instead of
                            // adding a new one.
                            int position = -1;
                            for (int k = 0; k < sizeIds.size(); k++) {
                                if (sizeIds.get(k).equals(sizeTables.get(j).ID)) {
                                    position = k;
                                    break;
                                }
                            }
                            if (position > -1) {
                                try {
                                    int temp_num_zong = 0;
                                    temp_num_zong = Integer.parseInt(sizeNums.get(position)) + Integer.parseInt(storeDetailTable.outStore);
                                    sizeNums.set(position, temp_num_zong + "");
                                } catch (Exception e) {
                                }

                            } else {
                                // The Record stores names and numbers without minus signs, while
                                // allnum adds the signed input. For example, "-2" and "3" give
                                // sizeNums "2" and "3" and allNum 1; the caller re-signs them
                                // afterwards.
                                sizeNames.add(sizeTables.get(j).sizeName.replaceAll("-", ""));
                                sizeNums.add(storeDetailTable.outStore.replaceAll("-", ""));
                                sizeIds.add(sizeTables.get(j).ID);
                            }
                            // Input that does not parse, such as a lone "-", adds nothing to the
                            // total but still produced a JSON item above.
                            try {
                                allnum += Integer.parseInt(storeDetailTable.outStore);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // A colour with no typed cell adds no Record.
                if (sizeNames.size() > 0) {
                    record.StyleCateID = StyleCateID;
                    record.colorId = colorTables.get(i).ID;
                    record.sizeIds = sizeIds;
                    // Equals the index the returned batch will take once the caller appends it.
                    record.position = recordUpdates.size();
                    record.styleName = record_styleName;
                    record.allNum = allnum + "";
                    record.colorName = colorTables.get(i).colorName;
                    record.Price = Price;
                    record.sizeNames = sizeNames;
                    record.sizeNums = sizeNums;
                    records.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return saveDatas;
    }

    /**
     * Rebuilds upload items from the pending records, one per size of each record. The customer
     * comes from the current spinner position and the sign from the current customer; no SizeData
     * is included.
     */
    private JSONArray getSaveData2() {
        JSONArray saveDatas = new JSONArray();
        for (int i = 0; i < records.size(); i++) {
            for (int j = 0; j < records.get(i).sizeNames.size(); j++) {
                try {
                    JSONObject mainObject = new JSONObject();
                    mainObject.put("StyleCateID", records.get(i).StyleCateID);
                    mainObject.put("ColorID", records.get(i).colorId);
                    mainObject.put("Price", records.get(i).Price);
                    mainObject.put("Customer", customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"));
                    mainObject.put("SizeID", records.get(i).sizeIds.get(j));
                    if (spinnerContents.get(customerSelectPosition).contains("入库")) {
                        mainObject.put("Quantity", records.get(i).sizeNums.get(j));
                        if (records.get(i).sizeNums.get(j).contains("-")) {
                            mainObject.put("Quantity", records.get(i).sizeNums.get(j));
                        } else {
                            mainObject.put("Quantity", "-" + records.get(i).sizeNums.get(j));
                        }
                    } else {
                        // For any other customer every "-" is removed, so "-4" is sent as "4".
                        if (records.get(i).sizeNums.get(j).contains("-")) {
                            mainObject.put("Quantity", records.get(i).sizeNums.get(j).replace("-", ""));
                        } else {
                            mainObject.put("Quantity", records.get(i).sizeNums.get(j));
                        }
                    }
                    saveDatas.put(mainObject);
                } catch (Exception e) {
                    System.out.println("JSONException = " + e.toString());
                    e.printStackTrace();
                }
            }
        }
        return saveDatas;
    }

    /**
     * Builds one item per record. Quantity is the integer sum of its sizeNums (for example "-2"
     * and "-3" give -5), SizeID is its first size and SizeData lists every size.
     */
    private JSONArray getSaveData3() {
        JSONArray saveDatas = new JSONArray();
        for (int i = 0; i < records.size(); i++) {
            JSONObject mainObject = new JSONObject();
            try {
                System.out.println("StyleCateID == " + records.get(i).StyleCateID);

                mainObject.put("StyleCateID", records.get(i).StyleCateID);
                mainObject.put("ColorID", records.get(i).colorId);
                mainObject.put("Price", records.get(i).Price);
                mainObject.put("Customer", customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"));
                // A record without sizes, or with a number that does not parse, throws here; the
                // object is still added with the fields set before the failure.
                mainObject.put("SizeID", records.get(i).sizeIds.get(0));
                int all = 0;
                for (int j = 0; j < records.get(i).sizeNums.size(); j++) {
                    all += Integer.valueOf(records.get(i).sizeNums.get(j));
                }
                mainObject.put("Quantity", all);
                JSONArray subJSONS = new JSONArray();
                for (int j = 0; j < records.get(i).sizeNames.size(); j++) {
                    JSONObject subObject = new JSONObject();
                    subObject.put("SizeID", records.get(i).sizeIds.get(j));
                    subObject.put("Quantity", records.get(i).sizeNums.get(j));
                    subJSONS.put(subObject);
                }
                mainObject.put("SizeData", subJSONS);
            } catch (Exception e) {
                System.out.println("Exception == " + e.getMessage());
                e.printStackTrace();
            }
            saveDatas.put(mainObject);
        }
        return saveDatas;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 1 answers with result 2, the pending order is dropped: lists, totals and
        // price are cleared, and the store and current style detail are loaded again.
        if (requestCode == 1 && resultCode == 2) {
            recordUpdates.clear();
            records.clear();
            recordAdapter.notifyDataSetChanged();
            setRecordTxt();
            edt_price.setText("");
            // Remembered so that setSpinner, run again through getStoreDataList and
            // getCustomerData, reselects the same customer.
            lastCustomerName = spinnerContents.get(sp_customer.getSelectedItemPosition());
            getStoreDataList(false);
            // This needs a selected style, since storeArray is read at storeSelectPosition.
            getStoreDetail(storeArray.get(storeSelectPosition).optString("ID"));
        }
    }

    /**
     * Totals the pending records. For example, allNum "-3" at price "10.5" and "2" at price "4"
     * give a count of -1 and money -31.5 + 8 = -23.5; values that do not parse are skipped.
     */
    private void setRecordTxt() {
        int allNum = 0;
        for (int i = 0; i < records.size(); i++) {
            try {
                allNum += Integer.parseInt(records.get(i).allNum);
            } catch (Exception e) {
            }
        }
        double money = 0;
        for (int i = 0; i < records.size(); i++) {
            try {
                money += Integer.parseInt(records.get(i).allNum) * Double.parseDouble(records.get(i).Price);
            } catch (Exception e) {
            }
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(money);
        // BigDecimal.valueOf keeps the decimal digits of the double, so 12.345 rounds half-up to
        // 12.35 before it is shown.
        tv_all_money.setText(bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP).doubleValue() + "");//保留两位小数，且四舍五入
        tv_all_num.setText(allNum + "");
        tv_customer_name.setText(spinnerContents.get(sp_customer.getSelectedItemPosition()) + "");
    }

    /**
     * Loads the customers of storeName; setSpinner runs in finally, so the spinner is rebuilt even
     * when the reply does not parse.
     */
    private void getCustomerData() {
        HttpRequestUtil.getCustomer(storeName, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // A reply without "CustomerList" gives null, and setSpinner then leaves the
                    // spinner empty with no adapter.
                    customerArraySourse = jsonObject.optJSONArray("CustomerList");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    System.out.println("customerArraySourse" + httpParse.returnData);
                    setSpinner();
                }
            }

            @Override
            public void Failure() {
                // On failure the spinner holds only an empty entry and "新增客户"; the empty entry
                // does nothing, and choosing the other opens the add-customer dialog.
                spinnerContents.clear();
                spinnerContents.add("");
                spinnerContents.add("新增客户");
                //新增客户
                ArrayAdapter<String> stockAdapter = new ArrayAdapter<String>(ErpStore2Activity.this, android.R.layout.simple_spinner_item, spinnerContents);
                stockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_customer.setAdapter(stockAdapter);
                sp_customer.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                        System.out.println("onItemSelected2 == ");
                        if (TextUtils.isEmpty(spinnerContents.get(position))) {
                            return;
                        }
                        addErpModel = new AddErpConsumerModel(mContext, "确定", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The customer is added only when both name and phone were
                                // entered; a successful add reloads the customers, and
                                // setSelectLastAdd then picks the new name.
                                if (TextUtils.isEmpty(addErpModel.getName()) || TextUtils.isEmpty(addErpModel.getPhone())) {
                                    return;
                                } else {
                                    HttpRequestUtil.addCustomer(addErpModel.getName(), addErpModel.getPhone(), new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Success() {
                                            getCustomerData();
                                        }

                                        @Override
                                        public void Failure() {
                                        }

                                        @Override
                                        public void Start() {
                                        }
                                    });
                                }
                            }
                        });
                        addErpModel.show();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Rebuilds the customer spinner: customers in reply order, skipping the one named "改库存", then
     * the action entries "修改" and "新增客户" as the last two positions.
     */
    private void setSpinner() {
        sp_customer.setAdapter(null);
        spinnerContents.clear();
        if (customerArraySourse == null) {
            System.out.println("customerArraySoursecustomerArraySourse");

            return;
        }
        customerArray = new JSONArray();
        for (int i = 0; i < customerArraySourse.length(); i++) {
            try {
                JSONObject jsonObject = customerArraySourse.getJSONObject(i);
                if ("改库存".equals(jsonObject.optString("Name"))) {
                    continue;
                }
                customerArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (customerArray == null) {
            System.out.println("customerArraycustomerArray");
            return;
        }
        for (int i = 0; i < customerArray.length(); i++) {
            try {
                String Name = customerArray.getJSONObject(i).optString("Name");
                spinnerContents.add(Name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The action entries sit at count-2 and count-1, which is how onItemSelected tells them
        // from real customers.
        spinnerContents.add("修改");
        spinnerContents.add("新增客户");
        ArrayAdapter<String> stockAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerContents);
        stockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_customer.setAdapter(stockAdapter);
        sp_customer.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                System.out.println("onItemSelected == " + position + "2 == " + sp_customer.getCount());

                // Choosing "新增客户" puts the selection back to the remembered customer, re-signs
                // records for that customer and opens the add-customer dialog.
                if (position == sp_customer.getCount() - 1) {
                    sp_customer.setSelection(customerSelectPosition);
                    //新增客户
                    if (spinnerContents.get(customerSelectPosition).contains("入库")) {
                        for (int i = 0; i < records.size(); i++) {
                            records.get(i).allNum = "-" + records.get(i).allNum.replace("-", "");
                            for (int j = 0; j < records.get(i).sizeNums.size(); j++) {
                                records.get(i).sizeNums.set(j, "-" + records.get(i).sizeNums.get(j).replace("-", ""));
                            }
                        }
                        recordAdapter.notifyDataSetChanged();
                        setRecordTxt();
                    } else {
                        for (int i = 0; i < records.size(); i++) {
                            records.get(i).allNum = records.get(i).allNum.replace("-", "");
                            for (int j = 0; j < records.get(i).sizeNums.size(); j++) {
                                records.get(i).sizeNums.set(j, records.get(i).sizeNums.get(j).replace("-", ""));
                            }
                        }
                        recordAdapter.notifyDataSetChanged();
                        setRecordTxt();
                    }
                    addErpModel = new AddErpConsumerModel(mContext, "确定", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Needs both name and phone before calling addCustomer; success
                            // reloads the spinner.
                            if (TextUtils.isEmpty(addErpModel.getName()) || TextUtils.isEmpty(addErpModel.getPhone())) {
                                return;
                            } else {
                                HttpRequestUtil.addCustomer(addErpModel.getName(), addErpModel.getPhone(), new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Success() {
                                        getCustomerData();
                                    }

                                    @Override
                                    public void Failure() {
                                    }

                                    @Override
                                    public void Start() {
                                    }
                                });
                            }
                        }
                    });
                    addErpModel.show();
                } else if (position == sp_customer.getCount() - 2) {
                    //修改客户
                    sp_customer.setSelection(customerSelectPosition);
                    // Every field is read with getString, so a customer missing any of these keys
                    // throws, the exception is caught and no edit dialog opens.
                    try {
                        String name = customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("Name");
                        String phone = customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("TelephoneNo");
                        String address = customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("Address");
                        String remark = customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("Remark");
                        new EditDialog21(ErpStore2Activity.this, "修改信息", name, phone, address, remark, new EditDialog21.IListener() {
                            @Override
                            public void onResult(String name, String phone, String address, String remark) {
                                try {

                                    // The update is sent with the customer ID at the current
                                    // spinner position, and a success reloads the customer list.
                                    HttpRequestUtil.addCustomer2(name, phone, customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"), new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Success() {
                                            getCustomerData();
                                        }

                                        @Override
                                        public void Failure() {
                                        }

                                        @Override
                                        public void Start() {
                                        }
                                    });
                                } catch (Exception e) {
                                }

                            }
                        }).show();
                    } catch (Exception e) {
                        System.out.println("Exception == " + e.toString());
                        e.printStackTrace();
                    }
                } else {
                    // A real customer becomes the remembered position, and every pending record is
                    // re-signed for it.
                    customerSelectPosition = position;
                    if (spinnerContents.get(customerSelectPosition).contains("入库")) {
                        for (int i = 0; i < records.size(); i++) {
                            records.get(i).allNum = "-" + records.get(i).allNum.replace("-", "");
                            List<String> sizeNums = new ArrayList<>();
                            for (int j = 0; j < records.get(i).sizeNums.size(); j++) {
                                sizeNums.add("-" + records.get(i).sizeNums.get(j).replace("-", ""));
                            }
                            records.get(i).sizeNums.clear();
                            records.get(i).sizeNums.addAll(sizeNums);
                        }
                        recordAdapter.notifyDataSetChanged();
                        setRecordTxt();
                    } else {
                        for (int i = 0; i < records.size(); i++) {
                            records.get(i).allNum = records.get(i).allNum.replace("-", "");
                            List<String> sizeNums = new ArrayList<>();
                            for (int j = 0; j < records.get(i).sizeNums.size(); j++) {
                                sizeNums.add(records.get(i).sizeNums.get(j).replace("-", ""));
                            }
                            records.get(i).sizeNums.clear();
                            records.get(i).sizeNums.addAll(sizeNums);
                        }
                        recordAdapter.notifyDataSetChanged();
                        setRecordTxt();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs after the listener is set, so a selection made here goes through onItemSelected and
        // re-signs the records for that customer.
        setSelectLastAdd();
    }

    /**
     * Selects the entry matching the name just added or lastCustomerName; when several match, the
     * last one wins. lastCustomerName is then emptied.
     */
    private void setSelectLastAdd() {
        for (int i = 0; i < spinnerContents.size(); i++) {
            if ((addErpModel != null && !TextUtils.isEmpty(addErpModel.getName()) && spinnerContents.get(i).equals(addErpModel.getName())) || lastCustomerName.equals(spinnerContents.get(i))) {
                Log.e(Tag, Tag + " setSelectLastAddx" + "=" + i);
                sp_customer.setSelection(i);
            }
        }
        lastCustomerName = "";
    }

    private void getStoreDetail(String styleCategoriID) {
        // Fetches the "ChengPin" and "BanChengPin" stock of one style in this store and rebuilds
        // the grid from them.
        HttpRequestUtil.erpStoreDetail3(styleCategoriID, storeName, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    Log.d("devlog", "每一款的细节：" + jsonObject.toString());
                    chengpinArray = jsonObject.optJSONArray("ChengPin");
                    banchengpinArray = jsonObject.optJSONArray("BanChengPin");
                    showStoreDetail(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * The last detail reply; showStoreDetail(false) reuses both arrays when only the display
     * options change.
     */
    private JSONArray banchengpinArray;
    private JSONArray chengpinArray;

    /**
     * Rebuilds the grid from scratch. Row and column IDs come from the dialog extras and both
     * stock arrays, cells get CP and BCP values, and every missing colour-size pair gets "0".
     * Cells are new objects, so typed but unsaved input is discarded.
     */
    private void showStoreDetail(boolean reflasg) {
        // The adapter is detached before the maps are cleared, so the list does not draw rows for
        // data that no longer exists.
        lv_table.setAdapter(null);
        storeMap.clear();
        colorMap.clear();
        sizeMap.clear();
        colorTables.clear();
        sizeTables.clear();
        setTableHead();
        try {
            if (selectColorIds != null && selectColorIds.size() > 0) {
                for (int i = 0; i < selectColorIds.size(); i++) {
                    // "ID:Name" is split at ":"; with "5:Red" colour 5 is named "Red", and text
                    // after a second colon is dropped.
                    colorMap.put(selectColorIds.get(i).split(":")[0], selectColorIds.get(i).split(":")[1]);
                }
            }
            if (selectSizeIds != null && selectSizeIds.size() > 0) {
                for (int i = 0; i < selectSizeIds.size(); i++) {
                    sizeMap.put(selectSizeIds.get(i).split(":")[0], selectSizeIds.get(i).split(":")[1]);
                }
            }
            if (chengpinArray != null) {
                for (int i = 0; i < chengpinArray.length(); i++) {
                    JSONObject jsonObject = chengpinArray.getJSONObject(i);
                    String yanseid = jsonObject.getString("yanseid");
                    String chimaid = jsonObject.getString("chimaid");
                    // Entries without a colour or size ID are left out of the grid.
                    if (!TextUtils.isEmpty(yanseid) && !TextUtils.isEmpty(chimaid)) {
                        colorMap.put(yanseid, jsonObject.getString("yanse"));
                        sizeMap.put(chimaid, jsonObject.getString("chima"));
                        StoreDetailTable table = new StoreDetailTable();
                        table.setChima(jsonObject.getString("chima"));
                        table.setChimaid(jsonObject.getString("chimaid"));
                        table.setYanseid(jsonObject.getString("yanseid"));
                        table.setYanse(jsonObject.getString("yanse"));
                        table.setCP(jsonObject.getString("CP"));
                        // BCP defaults to "0" here, and a matching BanChengPin entry below
                        // overwrites it.
                        table.setBCP("0");
                        storeMap.put(yanseid + ":" + chimaid, table);
                    }
                }
            }
            if (banchengpinArray != null) {
                for (int i = 0; i < banchengpinArray.length(); i++) {
                    JSONObject jsonObject = banchengpinArray.getJSONObject(i);
                    String yanseid = jsonObject.getString("yanseid");
                    String chimaid = jsonObject.getString("chimaid");
                    if (!TextUtils.isEmpty(yanseid) && !TextUtils.isEmpty(chimaid)) {
                        colorMap.put(yanseid, jsonObject.getString("yanse"));
                        sizeMap.put(chimaid, jsonObject.getString("chima"));
                        StoreDetailTable table = null;
                        // A pair present in both arrays shares one cell, holding CP from the first
                        // and BCP from the second.
                        if (storeMap.containsKey(yanseid + ":" + chimaid)) {
                            table = storeMap.get(yanseid + ":" + chimaid);
                            table.setBCP(jsonObject.getString("BCP"));
                        } else {
                            table = new StoreDetailTable();
                            table.setChima(jsonObject.getString("chima"));
                            table.setChimaid(jsonObject.getString("chimaid"));
                            table.setYanseid(jsonObject.getString("yanseid"));
                            table.setYanse(jsonObject.getString("yanse"));
                            table.setCP("0");
                            table.setBCP(jsonObject.getString("BCP"));
                        }
                        storeMap.put(yanseid + ":" + chimaid, table);
                    }
                }
            }
            // Rows and columns follow HashMap iteration order, not the order of the reply.
            for (Map.Entry<String, String> entry : colorMap.entrySet()) {
                ColorTable colorTable = new ColorTable();
                colorTable.colorName = entry.getValue();
                colorTable.ID = entry.getKey();
                colorTables.add(colorTable);
            }
            for (Map.Entry<String, String> entry : sizeMap.entrySet()) {
                SizeTable sizeTable = new SizeTable();
                sizeTable.sizeName = entry.getValue();
                sizeTable.ID = entry.getKey();
                sizeTables.add(sizeTable);
            }
            // Fills every row-column pair, so getView, getRecordText and the text watcher find a
            // cell for any key inside the grid.
            for (int i = 0; i < colorTables.size(); i++) {
                for (int j = 0; j < sizeTables.size(); j++) {
                    if (!storeMap.containsKey(colorTables.get(i).ID + ":" + sizeTables.get(j).ID)) {
                        StoreDetailTable table = new StoreDetailTable();
                        table.setChima(sizeTables.get(j).sizeName);
                        table.setChimaid(sizeTables.get(j).ID);
                        table.setYanse(colorTables.get(i).colorName);
                        table.setYanseid(colorTables.get(i).ID);
                        table.setCP("0");
                        table.setBCP("0");
                        storeMap.put(colorTables.get(i).ID + ":" + sizeTables.get(j).ID, table);
                    }
                }
            }
            Log.e(Tag, Tag + " sizeTables.size" + sizeTables.size());
            Log.e(Tag, Tag + " colorTables.size" + colorTables.size());
            setTableHead();
            // A new adapter is set, so rows are inflated again with the current number of size
            // columns instead of reusing rows from the previous grid.
            storeTableAdapter = new StoreTableAdapter();
            lv_table.setAdapter(storeTableAdapter);
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one header cell per size column, labelled with its 1-based number and size name; each
     * is textWidth wide, so the header lines up with the row columns.
     */
    private void setTableHead() {
        horizontalScrollView_containter_head.removeAllViews();
        for (int i = 0; i < sizeTables.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setText((i + 1) + "\n" + sizeTables.get(i).sizeName);
            textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) CommonUtils.dpToPixel(40, mContext)));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.toast(ErpStore2Activity.this, "aaaa");
                }
            });
            horizontalScrollView_containter_head.addView(textView);
            horizontalScrollView_containter_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.toast(ErpStore2Activity.this, "aaaa");
                }
            });
        }

    }

    /**
     * Handles a long press on a cell. It needs a customer named "厂长" in the spinner, finds the
     * cell under the saved press point and opens GaiMaDialog; the result is sent to the server at
     * once and is not added to records.
     */
    private void showGaiMa() {

        boolean isHasChangJianKe = false;
        for (int i = 0; i < spinnerContents.size(); i++) {
            if (spinnerContents.get(i).equals("厂长")) {
                isHasChangJianKe = true;
                break;
            }
        }
        if (!isHasChangJianKe) {
            SingleToask.showMsg("没有厂长客户", mContext);
            return;
        }

        // Child i of the list is adapter row startPosition + i, which is how the colour row is
        // found.
        int startPosition = lv_table.getFirstVisiblePosition();
        int endPosition = lv_table.getLastVisiblePosition();
        if (endPosition < 0) {
            return;
        }
        for (int i = 0; i <= endPosition - startPosition; i++) {
            View convertView = lv_table.getChildAt(i);
            if (isInViewZone(convertView, (int) x, (int) y)) {
                LinearLayout horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);//包括同一行的所有间隔，包括几十上百个尺码是，需要滑动
                for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
                    View childView = horizontalScrollView_containter.getChildAt(j);
                    if (isInViewZone(childView, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                        // A dialog already on screen blocks a second one.
                        if (gaiMaDialog != null && gaiMaDialog.isShowing()) {
                            return;
                        }
                        // The dialog title joins the style, colour and size names with no
                        // separator.
                        String categoryName = "";
                        try {
                            categoryName += storeArray.get(storeSelectPosition).getString("CategoryName");
                        } catch (Exception e) {
                        }
                        categoryName += colorTables.get(startPosition + i).colorName;
                        categoryName += sizeTables.get(j).sizeName;
                        gaiMaDialog = new GaiMaDialog(mContext, categoryName, colorTables.get(startPosition + i).ID, getALLSize(),
                                new GaiMaDialog.IListener() {
                                    @Override
                                    public void onResult(String count, String sizeID, String colorID) {
                                        // Closing the dialog without a number saves nothing.
                                        if (storeSelectPosition < 0 || TextUtils.isEmpty(count)) {
                                            return;
                                        }
                                        String price = edt_price.getText().toString();
                                        if (TextUtils.isEmpty(price)) {
                                            SingleToask.showMsg("请填写单价", mContext);
                                            return;
                                        }
                                        JSONArray saveDatas = new JSONArray();
                                        try {
                                            String StyleCateID = storeArray.get(storeSelectPosition).getString("ID");
                                            String Customer = customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID");
                                            JSONArray jsonArray = new JSONArray();
                                            // The size data is that of the latest pending record of
                                            // this style and the pressed colour (empty without one).
                                            // Only the count, size and color from the dialog
                                            // describe the resized item.
                                            int k = records.size() - 1;
                                            while (k >= 0 && !(storeArray.get(storeSelectPosition).optString("CategoryName").equals(records.get(k).styleName) && colorID.equals(records.get(k).colorId)))
                                                k--;
                                            for (int i = 0; k >= 0 && i < records.get(k).sizeNames.size(); i++) {
                                                JSONObject subObject = new JSONObject();
                                                subObject.put("SizeID", records.get(k).sizeIds.get(i));
                                                subObject.put("Quantity", records.get(k).sizeNums.get(i));
                                                jsonArray.put(subObject);
                                            }
                                            JSONObject mainObject = new JSONObject();
                                            mainObject.put("StyleCateID", StyleCateID);
                                            mainObject.put("ColorID", colorID);
                                            mainObject.put("Price", price);
                                            mainObject.put("Customer", Customer);
                                            mainObject.put("SizeData", jsonArray);
                                            mainObject.put("SizeID", sizeID);
                                            mainObject.put("Quantity", count);
                                            saveDatas.put(mainObject);
                                            // Sends the totals currently shown in tv_all_num and
                                            // tv_all_money, which come from the pending records.
                                            HttpRequestUtil.saveStore(storeName, tv_all_num.getText().toString(), tv_all_money.getText().toString(),
                                                    false, saveDatas, new HttpResponseHandler(mContext, btn_save) {
                                                        @Override
                                                        public void Success() {
                                                            SingleToask.showMsg("保存成功", mContext);
                                                        }

                                                        @Override
                                                        public void Failure() {
                                                            SingleToask.showMsg("保存失败", mContext);
                                                        }

                                                        @Override
                                                        public void Start() {

                                                        }
                                                    });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        gaiMaDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Kept to check whether a resize dialog is already showing.
     */
    private GaiMaDialog gaiMaDialog;

    /**
     * Time of the last ACTION_DOWN; the 3-second long press and the 1-second tap are both measured
     * from it.
     */
    private long downTimeMill;

    /**
     * Runs the delayed long-press check; every MOVE and UP removes it.
     */
    private Handler handler = new Handler();
    /**
     * Raw screen coordinates of the last press, compared with isInViewZone, which also works in
     * screen coordinates.
     */
    private float x = 0;
    private float y = 0;

    /**
     * Tests a screen point against a view's bounds on screen. getDrawingRect gives the size and
     * getLocationOnScreen the offset; a view at (100,200) that is 60 by 30 with no scroll becomes
     * 100,200,160,230 and contains (130,215).
     */
    private boolean isInViewZone(View v, int x, int y) {
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        // One Rect is reused across calls, so this is only called from the main thread, as all the
        // touch code here is.
        if (mRect == null) {
            mRect = new Rect();
        }
        v.getDrawingRect(mRect);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Turns the text watcher off for 300 ms so that setText calls during binding do not write into
     * storeMap; each call restarts the timer.
     */
    private void startWatch() {
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTextChangeWatch = true;
            }
        }, 300);
    }

    /**
     * Returns a cell's typed quantity, or "" when none was typed; the key must exist in storeMap,
     * which showStoreDetail makes sure of for every grid cell.
     */
    private String getRecordText(int i, int j) {
        StoreDetailTable storeDetailTable = storeMap.get(colorTables.get(i).ID + ":" + sizeTables.get(j).ID);
        String result = "";
        if (TextUtils.isEmpty(storeDetailTable.outStore)) {
            result = "";
        } else {
            result = storeDetailTable.outStore;
        }
        Log.e(Tag, Tag + " getRecordText record" + result);
        return result;
    }

    //排序后的
    private ArrayList<JSONObject> storeArray = new ArrayList<>();
    /**
     * Column width and half cell height in pixels, set in initOther and used by the header and by
     * every grid cell.
     */
    private int textWidth;
    private int textHight;
    //与款有关的数据
    private int storeSelectPosition = -1;
    /**
     * This holds the selected customer-spinner position and stays -1 until a customer is chosen.
     */
    private int customerSelectPosition = -1;
    /**
     * Grid row and column of the tapped cell, or -1 when none. A tap sets them, a style change
     * clears them, and the text watcher writes input under them.
     */
    private int mCurrentTouchedColorIndex = -1;
    private int mCurrentTouchedSizeIndex = -1;
    private Rect mRect = null;
    /**
     * Starts false, so input is only recorded after startWatch has run and its 300 ms have passed.
     */
    private boolean enableTextChangeWatch = false;
    /**
     * A separate handler from the long-press one, so startWatch clearing its callbacks does not
     * cancel a pending long press.
     */
    private Handler watchHandle = new Handler();

    /**
     * Copies the styles into storeArray and sorts them: "总数" first, the rest by CategoryName text.
     * For example, B, 总数, A becomes 总数, A, B, which puts the total row at position 0, where
     * StoreAdapter treats it specially.
     */
    private void setStoreList() {
        if (storeArrayNoSort == null) {
            return;
        }
        storeArray.clear();
        try {
            for (int i = 0; i < storeArrayNoSort.length(); i++) {
                storeArray.add(storeArrayNoSort.getJSONObject(i));
            }
        } catch (Exception e) {
        }
        Collections.sort(storeArray, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                try {
                    if ("总数".equals(lhs.getString("CategoryName"))) {
                        return -1;
                    }
                    if ("总数".equals(rhs.getString("CategoryName"))) {
                        return 1;
                    }
                    return lhs.getString("CategoryName").compareTo(rhs.getString("CategoryName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        // The adapter is created on the first load; later loads only refresh it.
        if (storeAdapter == null) {
            storeAdapter = new StoreAdapter();
            lv_store.setAdapter(storeAdapter);
        } else {
            storeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lists the sorted styles, each showing its CategoryName and "CB" value on two lines, with the
     * selected row highlighted.
     */
    public class StoreAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return storeArray == null ? 0 : storeArray.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_title.setTextSize(12);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            JSONObject jsonObject = storeArray.get(position);
            viewHolder.tv_title.setText(jsonObject.optString("CategoryName") + "\n" + jsonObject.optString("CB"));

            if (storeSelectPosition == position) {
                viewHolder.tv_title.setBackgroundColor(getResources().getColor(R.color.color_divider));
            } else {
                viewHolder.tv_title.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // A listener is set on every bind so that it captures the current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Row 0 is the total row and opens the style picker. Any other row becomes the
                    // selected style, clears the touched cell (its input loses the focus, so no
                    // typing reaches the old grid), and loads its detail.
                    if (position == 0) {
                        getData();
                    } else {
                        storeSelectPosition = position;
                        notifyDataSetChanged();
                        mCurrentTouchedSizeIndex = -1;
                        mCurrentTouchedColorIndex = -1;
                        lv_table.clearFocus();
                        try {
                            JSONObject jsonObject = storeArray.get(position);
                            tv_no.setText(jsonObject.getString("CategoryName"));
                            getStoreDetail(jsonObject.optString("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
        }
    }

    /**
     * Keeps one grid row in step with the header: each inflated row registers one of these on the
     * header, and a header scroll moves that row to the same offset.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * colorMap and sizeMap map IDs to names for rows and columns, and storeMap holds one cell per
     * "colourID:sizeID".
     */
    private Map<String, String> colorMap = new HashMap<>();
    private Map<String, String> sizeMap = new HashMap<>();
    private Map<String, StoreDetailTable> storeMap = new HashMap<>();
    /**
     * The order of colorTables and sizeTables is the row and column order, and the touch indices
     * and getRecordText index into them.
     */
    private List<ColorTable> colorTables = new ArrayList<>();
    private List<SizeTable> sizeTables = new ArrayList<>();

    public class SizeTable {
        String sizeName;
        String ID;

    }

    public class ColorTable {
        String colorName;
        String ID;

    }

    /**
     * One grid cell: CP and BCP are stock values kept as strings from the reply, and outStore is
     * the typed quantity, null until typed.
     */
    public class StoreDetailTable {
        String yanseid;
        String yanse;
        String chimaid;
        String chima;
        String CP;
        String BCP;
        String outStore;

        public String getYanseid() {
            return yanseid;
        }

        public void setYanseid(String yanseid) {
            this.yanseid = yanseid;
        }

        public String getChimaid() {
            return chimaid;
        }

        public void setChimaid(String chimaid) {
            this.chimaid = chimaid;
        }

        public String getYanse() {
            return yanse;
        }

        public void setYanse(String yanse) {
            this.yanse = yanse;
        }

        public String getChima() {
            return chima;
        }

        public void setChima(String chima) {
            this.chima = chima;
        }

        public String getCP() {
            return CP;
        }

        public void setCP(String CP) {
            this.CP = CP;
        }

        public String getBCP() {
            return BCP;
        }

        public void setBCP(String BCP) {
            this.BCP = BCP;
        }
    }

    /**
     * Interprets touches on the header and the grid. A press held 3 s opens the resize dialog,
     * mostly horizontal moves scroll the header, and a short tap on the grid picks the cell to
     * type into.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    // The header gets the DOWN event so the MOVE events passed on later can scroll
                    // it.
                    horizontalScrollVie_head.onTouchEvent(event);
                    handler.removeCallbacksAndMessages(null);
                    // The long press fires after 3000 ms unless a MOVE or UP removes it first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showGaiMa();
                        }
                    }, 3000);
                    break;
                case MotionEvent.ACTION_MOVE:

                    handler.removeCallbacksAndMessages(null);
                    // A move that stays within 50 px after 3 s opens the dialog at once, covering
                    // presses whose timer an earlier small move removed. For example, a press at
                    // (300,500) still at (310,505) after 3.2 s opens it.
                    if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50 && (System.currentTimeMillis() - downTimeMill) > 3000) {
                        showGaiMa();
                        return true;
                    }
                    // A drag counts as horizontal when its x distance is at least its y distance;
                    // consuming it keeps the list from scrolling vertically at the same time.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    handler.removeCallbacksAndMessages(null);
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long touchTime = System.currentTimeMillis();
                        // A tap is an UP within 1 s and within 50 px of the press. For example, a
                        // press at (300,500) released 400 ms later at (320,510) finds the row and
                        // column under the press point.
                        if (touchTime - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                int startPosition = lv_table.getFirstVisiblePosition();
                                int endPosition = lv_table.getLastVisiblePosition();
                                if (endPosition < 0) {
                                    return false;
                                }
                                for (int i = 0; i <= endPosition - startPosition; i++) {
                                    View convertView = lv_table.getChildAt(i);
                                    if (isInViewZone(convertView, (int) x, (int) y)) {
                                        LinearLayout horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);//包括同一行的所有间隔，包括几十上百个尺码是，需要滑动
                                        for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
                                            View childView = horizontalScrollView_containter.getChildAt(j);
                                            if (isInViewZone(childView, (int) x, (int) y)) {
                                                Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                // Storing the indices and refreshing makes getView
                                                // give that cell the focus and the keyboard.
                                                mCurrentTouchedColorIndex = startPosition + i;
                                                mCurrentTouchedSizeIndex = j;
                                                storeTableAdapter.notifyDataSetChanged();
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Direction of the current drag: 1 for horizontal, 0 otherwise.
     */
    private int msg = 0;

    /**
     * One row per colour, each with one column per size holding a stock TextView above an input
     * EditText.
     */
    public class StoreTableAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return colorTables.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // A row gets its columns when it is inflated, so it only fits the sizeTables count
                // of that moment; showStoreDetail therefore sets a new adapter after every
                // rebuild.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_store_table, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);//包括同一行的所有间隔，包括几十上百个尺码是，需要滑动
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                // One watcher per row is shared by all its cells, so the watcher cannot tell which
                // cell changed and relies on the touched indices.
                viewHolder.mTextWatcher = new TextChangeWatch();
                for (int i = 0; i < sizeTables.size(); i++) {
                    // 每个尺码一列：上方库存数，下方输入框
                    LinearLayout layout = new LinearLayout(mContext);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight * 2));
                    TextView tv_store = new TextView(mContext);
                    tv_store.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                    ((LinearLayout.LayoutParams) tv_store.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    tv_store.setGravity(Gravity.CENTER);
                    tv_store.setTextSize(12);
                    EditText et_in_store = new EditText(mContext);
                    et_in_store.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                    et_in_store.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    et_in_store.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    // The key listener limits input to digits and "-", so negative quantities can
                    // be typed.
                    et_in_store.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                    et_in_store.setTextSize(12);
                    ((LinearLayout.LayoutParams) et_in_store.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
                    et_in_store.addTextChangedListener(viewHolder.mTextWatcher);
                    layout.addView(tv_store);
                    layout.addView(et_in_store);
                    viewHolder.horizontalScrollView_containter.addView(layout);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Called before the cells are filled so these setText calls do not reach storeMap.
            startWatch();
            // The row title is the 1-based row number followed by the colour name, for example "1"
            // and "Red" give "1Red".
            viewHolder.tv_title.setText((position + 1) + colorTables.get(position).colorName);
            for (int i = 0; i < sizeTables.size(); i++) {
                LinearLayout view = (LinearLayout) viewHolder.horizontalScrollView_containter.getChildAt(i);
                TextView tv_store = (TextView) view.getChildAt(0);
                StoreDetailTable storeDetailTable = storeMap.get(colorTables.get(position).ID + ":" + sizeTables.get(i).ID);
                if (isShowNum) {
                    if (isAllNumMode) {
                        try {
                            tv_store.setText(Integer.parseInt(storeDetailTable.CP));
                        } catch (Exception e) {
                            tv_store.setText(storeDetailTable.CP);
                        }

                    } else {
                        tv_store.setText(storeDetailTable.CP);
                    }
                } else {
                    tv_store.setText("");
                }
                EditText et_in_store = (EditText) view.getChildAt(1);
                et_in_store.setText(getRecordText(position, i));
                // The tapped cell gets the focus, a numeric keyboard and the cursor at the end;
                // the keyboard is requested after 300 ms, only if the cell still has the focus by
                // then.
                if (position == mCurrentTouchedColorIndex && i == mCurrentTouchedSizeIndex) {
                    et_in_store.requestFocus();
                    et_in_store.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    et_in_store.setSelection(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex).length());
                    final EditText finalEt_in_store = et_in_store;
                    et_in_store.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isActive = finalEt_in_store.hasFocus();
                            if (isActive) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(finalEt_in_store, 0);
                            }
                        }
                    }, 300);
                } else {
                    // All other cells drop the focus, so only the tapped cell receives typing.
                    et_in_store.clearFocus();
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextWatcher mTextWatcher;
            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;
            TextView tv_title;
        }
    }

    /**
     * Writes typed text into the touched grid cell.
     */
    private class TextChangeWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //监听手动输入改变
            if (!enableTextChangeWatch) {
                return;
            }
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedColorIndex" + "=" + mCurrentTouchedColorIndex);
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedSizeIndex" + "=" + mCurrentTouchedSizeIndex);
            Log.e(Tag, Tag + " afterTextChanged text" + "=" + s.toString());
            // The edit is stored under the currently touched color and size indices, not under the
            // EditText that changed. This relies on the only focused, editable field being the one
            // at those indices: only a tap gives a cell the focus, and clearing the indices also
            // clears that focus.
            StoreDetailTable storeDetailTable = storeMap.get(colorTables.get(mCurrentTouchedColorIndex).ID + ":" + sizeTables.get(mCurrentTouchedSizeIndex).ID);
            storeDetailTable.outStore = s.toString();
            storeMap.put(colorTables.get(mCurrentTouchedColorIndex).ID + ":" + sizeTables.get(mCurrentTouchedSizeIndex).ID, storeDetailTable);

        }
    }

    /**
     * Upload reply JSON from EVENT_UPLOAD_SUCCESS; sendLabel2 reads its "ChukuLis" array.
     */
    private String data;

    /**
     * Builds a label command list and sends it to printer slot 1. Settings come from the saved
     * ErpBlueBean, the header from saved texts or built-in defaults, order data from the first
     * "ChukuLis" entry, and one line from each recordsBlue record. The work runs on a new thread.
     */
    void sendLabel2() {
        // The customer name is refreshed on the main thread before the worker thread reads it.
        tv_customer_name.setText(spinnerContents.get(sp_customer.getSelectedItemPosition()) + "");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    ErpBlueBean bean = GsonUtil.GsonToBean(UserMsgSp.getBlueBean(), ErpBlueBean.class);
                    // Top and left offsets are used as the label origin, and density and speed are
                    // 1-based indexes into the lists filled in initOther; an out-of-range value
                    // throws, is caught and nothing is printed.
                    int shang = Integer.parseInt(bean.getShangInt());
                    int zuo = Integer.parseInt(bean.getZuoInt());
                    int c = Integer.parseInt(bean.getGongxuInt());
                    int speedInt = bean.getSudu();
                    int depth = bean.getNong();

                    LabelCommand tsc = new LabelCommand();
                    //设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(bean.getKuandu(), bean.getGaodu());
                    //设置标签间隙
                    if (bean.isSelect7()) {
                        // Labels separated by a black line use a raw BLINE command; otherwise a 2
                        // mm gap is set.
                        tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
                    } else {
                        tsc.addGap(2);
                    }
                    tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
                    //设置打印方向
                    tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
                    tsc.addDensity(densities.get(depth - 1));
                    tsc.addSpeed(speeds.get(speedInt - 1));
                    //设置原点坐标
                    tsc.addReference(zuo, shang);

                    tsc.addTear(EscCommand.ENABLE.ON);
                    //清除打印缓冲区
                    tsc.addCls();


                    Gson gson = new Gson();
                    // An empty or missing "ChukuLis" makes lists.get(0) throw; the catch below
                    // then ends the job without sending anything.
                    JSONObject object = new JSONObject(data);
                    List<ErpScanBlueBean> lists = new ArrayList<>();
                    if (object.has("ChukuLis")) {
                        lists = gson.fromJson(object.getString("ChukuLis"), new TypeToken<List<ErpScanBlueBean>>() {
                        }.getType());
                    }
                    if (!TextUtils.isEmpty(UserMsgSp.getEt1())) {
                        tsc.addText(100, 0, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, UserMsgSp.getEt1());
                    } else {
                        tsc.addText(100, 0, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "示例商行出货单");
                    }
                    if (!TextUtils.isEmpty(UserMsgSp.getEt2())) {
                        tsc.addText(10, 30, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, UserMsgSp.getEt2());
                    } else {
                        tsc.addText(10, 30, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "地址:示例市示例路1号  电话:00000000000");
                    }
                    if (!TextUtils.isEmpty(UserMsgSp.getEt3())) {
                        tsc.addText(10, 60, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, UserMsgSp.getEt3());
                    } else {
                        tsc.addText(10, 60, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "开户行:示例银行  账号:000000000000000000  开户名:示例");
                    }
                    tsc.addText(10, 90, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "客户:" + tv_customer_name.getText().toString());

                    tsc.addText(200, 90, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "单号:" + lists.get(0).getChuhuodanNO());
                    tsc.addText(800, 90, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "出库时间:" + lists.get(0).getCkTime());

                    tsc.addText(10, 120, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "数量:" + tv_all_num.getText().toString());
                    tsc.addText(200, 120, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "本次金额:" + tv_all_money.getText().toString());

                    // Record lines are 30 dots apart starting at y 154. With three records they
                    // sit at 154, 184 and 214, the second rule spans 244 to 246 and the text after
                    // it starts at 250.
                    tsc.addBox(0, 150, 2000, 152, 10);
                    for (int i = 0; i < recordsBlue.size(); i++) {
                        StringBuilder strInfo = new StringBuilder();
                        strInfo.append((i + 1 + ".") + spinnerContents.get(sp_customer.getSelectedItemPosition()) + ".");
                        Record record = recordsBlue.get(i);
                        // Each line reads number, customer, style, colour with total, times price,
                        // then size:count pairs without separators and the current time.
                        strInfo.append(record.styleName + "," + record.colorName + record.allNum + "*" + record.Price + "(");
                        for (int j = 0; j < record.sizeNames.size(); j++) {
                            strInfo.append(record.sizeNames.get(j) + ":" + record.sizeNums.get(j));
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        strInfo.append(")").append(" " + sdf.format(date));
                        // Encoding to GBK and decoding back turns any character GBK cannot hold
                        // into "?".
                        tsc.addText(10, 154 + i * 30, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, new String(strInfo.toString().getBytes("GBK"), "GBK"));
                    }
                    tsc.addBox(0, 154 + 30 * recordsBlue.size(), 2000, 156 + 30 * recordsBlue.size(), 10);
                    tsc.addText(10, 160 + 30 * recordsBlue.size(), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "回款后货款金额：" + lists.get(0).getHuikuanjine());
                    tsc.addText(300, 160 + 30 * recordsBlue.size(), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "回款后要货次数：" + lists.get(0).getYaohuocishu());
                    tsc.addText(10, 190 + 30 * recordsBlue.size(), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "回款后要货金额：" + lists.get(0).getYaohuojine());
                    tsc.addText(300, 190 + 30 * recordsBlue.size(), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "总欠款金额：" + lists.get(0).getZongqiankuanjine());
                    if (!TextUtils.isEmpty(UserMsgSp.getEt4())) {
                        tsc.addText(10, 220 + 30 * recordsBlue.size(), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, UserMsgSp.getEt4());
                    } else {
                        tsc.addText(10, 220 + 30 * recordsBlue.size(), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "店铺地址:示例市示例市场1号");
                    }
                    if (!TextUtils.isEmpty(UserMsgSp.getEt5())) {
                        tsc.addText(10, 250 + 30 * recordsBlue.size(), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, UserMsgSp.getEt5());
                    } else {
                        tsc.addText(10, 250 + 30 * recordsBlue.size(), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "收到单据后有数量不符,3天内联系");
                    }

                    //打印标签
                    tsc.addPrint(1, 1);
                    // 开钱箱
                    tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
                    Vector<Byte> datas = tsc.getCommand();
                    // 发送数据
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null) return;
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);
                } catch (Exception l) {
                    System.out.println("DeviceConnFactoryManager == " + l.toString());
                    l.printStackTrace();
                }
            }
        });
        thread.start();
    }


    /**
     * On a pool thread, checks that printer slot 1 exists and is connected and then posts a
     * message to mHandler: CONN_PRINTER when it is not connected, otherwise the print code chosen
     * by isTwo.
     */
    public void btnLabelPrint() {
        ThreadPool.getInstantiation().addTask(new Runnable() {

            @Override
            public void run() {
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null || !DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
                    mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                    return;
                }
                if (isTwo) {
                    mHandler.obtainMessage(MAIN_TREAD2).sendToTarget();
                } else {
                    mHandler.obtainMessage(MAIN_TREAD).sendToTarget();
                }

            }
        });
    }

    /**
     * Created as a field, so it handles messages on the thread that constructs the activity, which
     * is the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MAIN_TREAD2:
                    sendLabel2();
                    break;

                case CONN_PRINTER:
                    Utils.toast(mContext, mContext.getString(R.string.str_cann_printer));
                    break;

                case PRINTER_COMMAND_ERROR:
                    Utils.toast(mContext, mContext.getString(R.string.str_choice_printer_command));
                    break;
            }
        }
    };
    /**
     * Set true by the upload event so that btnLabelPrint sends MAIN_TREAD2.
     */
    private boolean isTwo;

    /**
     * Closes printer slots 0 and 1 when each has both a port and a reader: it cancels the reader,
     * closes the port and clears the reference.
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
        }
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
        }

    }

    /**
     * Opened from the total row: loads the style list, fills the picker beans and shows
     * ErpStyleList4Dialog; a pick then selects that style in the store list and loads its detail.
     */
    private void getData() {
        HttpRequestUtil.getStyleSizeColor2(null, null, false, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    styleArrays2 = jsonObject.getJSONArray("styleList");
                    spinnerContents2.clear();
                    for (int i = 0; i < styleArrays2.length(); i++) {
                        try {
                            JSONObject jsonObject2 = styleArrays2.getJSONObject(i);
                            ErpPatternSpinnerBean erpPatternSpinnerBean = new ErpPatternSpinnerBean();
                            erpPatternSpinnerBean.setCategoryName(jsonObject2.optString("CategoryName"));
                            erpPatternSpinnerBean.setID(jsonObject2.optString("ID"));
                            erpPatternSpinnerBean.setRemark(jsonObject2.optString("remark"));
                            erpPatternSpinnerBean.setPicadress(jsonObject.optString("picadress"));
                            erpPatternSpinnerBean.setPicadress2(jsonObject.optString("picadress2"));
                            erpPatternSpinnerBean.setPicadress3(jsonObject.optString("picadress3"));
                            erpPatternSpinnerBean.setPicadress4(jsonObject.optString("picadress4"));
                            spinnerContents2.add(erpPatternSpinnerBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A separate full copy is kept, and the picked name is matched against it.
                    spinnerALL2.clear();
                    spinnerALL2.addAll(spinnerContents2);
                    new ErpStyleList4Dialog(mContext, spinnerContents2, new ErpStyleList4Dialog.IListener() {
                        @Override
                        public void onCLickListener(int position, String categoryName) {
                            // The picked style is looked up by name in the full list, and
                            // selected as a tap on its row of the style list selects it (-1 when
                            // the store does not list it, so nothing is saved under another style).
                            int storeClickPosition = -1;
                            for (int i = 0; i < spinnerALL2.size(); i++) {
                                if (spinnerALL2.get(i).getCategoryName().equals(categoryName)) {
                                    storeClickPosition = i;
                                    break;
                                }
                            }
                            if (storeClickPosition == -1) {
                                return;
                            }
                            storeSelectPosition = -1;
                            for (int i = 0; i < storeArray.size(); i++) {
                                if (categoryName.equals(storeArray.get(i).optString("CategoryName"))) {
                                    storeSelectPosition = i;
                                    break;
                                }
                            }
                            // When the store list lacks the picked style, no row is highlighted
                            // and saving stays blocked by storeSelectPosition, while the grid
                            // still loads for the picked ID.
                            storeAdapter.notifyDataSetChanged();
                            mCurrentTouchedSizeIndex = -1;
                            mCurrentTouchedColorIndex = -1;
                            lv_table.clearFocus();
                            tv_no.setText(spinnerALL2.get(storeClickPosition).getCategoryName());
                            getStoreDetail(spinnerALL2.get(storeClickPosition).getID());
                        }

                        @Override
                        public void onLongClickListener(int position) {

                        }
                    }).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * spinnerContents2 feeds the style picker and spinnerALL2 is its full copy used to look up a
     * pick.
     */
    List<ErpPatternSpinnerBean> spinnerContents2 = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL2 = new ArrayList<>();
    /**
     * Customer spinner entries: customer names in customerArray order followed by "修改" and "新增客户",
     * or "" and "新增客户" after a failed load.
     */
    private List<String> spinnerContents = new ArrayList<>();

}
