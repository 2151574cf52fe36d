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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.command.LabelCommand.DENSITY;
import com.gprinter.command.LabelCommand.DIRECTION;
import com.gprinter.command.LabelCommand.FONTMUL;
import com.gprinter.command.LabelCommand.FONTTYPE;
import com.gprinter.command.LabelCommand.FOOT;
import com.gprinter.command.LabelCommand.MIRROR;
import com.gprinter.command.LabelCommand.RESPONSE_MODE;
import com.gprinter.command.LabelCommand.ROTATION;
import com.gprinter.command.LabelCommand.SPEED;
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
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpStoreActivity extends BaseActivity {
    /**
     * Built on the first filter request and reused after that, so the sizes and colours it offers
     * are the ones missing from the grid when it was first opened.
     */
    private ChangePatternDialog changePatternDialog;
    private ListView lv_store,lv_select_table;
    private Spinner sp_customer;
    /**
     * customerArraySourse is the raw CustomerList reply. customerArray holds the same entries, in
     * order, minus any named "改库存", so its index i matches spinner row i for every customer row.
     * The spinner has two action rows after the customers, and these have no entry in
     * customerArray.
     */
    private JSONArray customerArraySourse,customerArray;
    /**
     * These stay null until the style, size and colour reply has been parsed. The scan button and
     * the filter dialog both depend on them.
     */
    private JSONArray styleArrays, sizeArrays, colorArrays;//款号
    private StoreAdapter storeAdapter;
    private EditText edt_price,  edit_local_search;
    private Button btn_scale,tv_kuan;
    private LinearLayout ly_scan;
    /**
     * Read from the launching intent. It is used once, after the first style list loads, to
     * preselect that style, and is then set to null whatever the outcome.
     */
    private String categoryName = null;//外面传选中的那一个款
    /**
     * Set before a reload so setSelectLastAdd can put the spinner back on the same customer name.
     * setSelectLastAdd empties it again.
     */
    private String lastCustomerName = "";//上一次选择的客户名字
    private TextView tv_customer_name;
    private TextView tv_no, tv_title2, tv_all_money, tv_all_num;
    private Button btn_save;
    /**
     * initOther fills these with 16 density levels and 4 speeds. sendLabel2 indexes them with the
     * saved setting minus one, so those settings must run from 1 to 16 and from 1 to 4.
     */
    private List<DENSITY> densities = new ArrayList<>();
    private List<SPEED> speeds = new ArrayList<>();
    private int type = 0;
    private ListView lv_table;
    private AddErpConsumerModel addErpModel;
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private StoreTableAdapter storeTableAdapter;

    /**
     * Becomes true on the first successful style, size and colour reply. Until then getALLSize
     * returns an empty list, and changeStore fetches the lists before it opens its dialog.
     */
    private boolean getStyleSizeColor = false;
    private boolean isShowNum = true;//是否显示库存数量
    private boolean isAllNumMode = false;//是否显示成品加半成品的合计
    /**
     * Filter picks from ChangePatternDialog in "ID:Name" form. showStoreDetail splits each one on
     * ":" and adds it to the grid even when the style has no stock for it.
     */
    private List<String> selectSizeIds;
    private List<String> selectColorIds;
    /**
     * Pending record rows shown by recordAdapter. allNum and sizeNums hold numbers as text, and
     * their sign is rewritten in place whenever the customer kind changes. getSaveData2,
     * getSaveData3 and setRecordTxt all read the numbers back from this text.
     */
    private List<Record> records = new ArrayList<>();
    /**
     * A copy of records taken each time another screen is opened from here. The receipt in
     * sendLabel2 prints from this copy, so the copy still lists the rows after an upload clears
     * records.
     */
    private List<Record> recordsBlue = new ArrayList<>();
    /**
     * Holds one JSONArray per save or per UpStroreEvent. Each row carries StyleCateID, ColorID,
     * Price, Customer, SizeID and Quantity. A Record made by getSaveData keeps in its position
     * field the index its batch gets in this list.
     */
    private List<JSONArray> recordUpdates = new ArrayList<>();
    private RecordAdapter recordAdapter;
    private String storeName;
    private boolean isRuKun = false;
    /**
     * Index of the last real customer row picked in the spinner, or -1 until one is picked. The
     * save, preview and sign code looks up spinnerContents with it, so a customer must be picked
     * first. The action rows put the spinner back on this position.
     */
    private int customerSelectPosition = -1;
    private List<String> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerContents2 = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL2 = new ArrayList<>();
    private JSONArray styleArrays2;//款号

    private JSONArray chengpinArray;//成品
    private JSONArray banchengpinArray;//半成品
    /**
     * Rebuilt by showStoreDetail for the selected style. storeMap is keyed "colorId:sizeId" and,
     * once built, holds a cell for every colour and size pair. colorTables sets the grid's row
     * order and sizeTables its column order.
     */
    private Map<String, String> colorMap = new HashMap<>();
    private Map<String, String> sizeMap = new HashMap<>();
    private Map<String, StoreDetailTable> storeMap = new HashMap<>();
    private List<ColorTable> colorTables = new ArrayList<>();
    private List<SizeTable> sizeTables = new ArrayList<>();
    /**
     * Grid row and column of the last tapped cell, or -1 when none is tapped. The text watcher
     * writes into this cell, and the table adapter gives it the focus.
     */
    private int mCurrentTouchedColorIndex = -1, mCurrentTouchedSizeIndex = -1;
    private Handler handler = new Handler();
    /**
     * Time and raw screen coordinates of the last ACTION_DOWN on the grid or its header. showGaiMa
     * looks for the cell under x and y.
     */
    private long downTimeMill;
    private int msg = 0;
    private float x = 0, y = 0;
    /**
     * Cell size in pixels: each grid cell is textWidth wide and holds a stock label and an input,
     * each textHight tall.
     */
    private int textWidth, textHight;
    private Rect mRect = null;
    /**
     * Off while grid rows are being bound, so setText during binding is not taken for user typing.
     * startWatch turns it back on 300 ms later.
     */
    private boolean enableTextChangeWatch = false;
    private Handler watchHandle = new Handler();
    /**
     * storeArray is what the style list shows: either all of storeArrayNoSort or the entries
     * matching the search text, sorted with "总数" first. storeSelectPosition indexes this list, and
     * filtering does not move it.
     */
    private ArrayList<JSONObject> storeArray = new ArrayList<>();//总库存List
    private JSONArray storeArrayNoSort;//未排序总库存 used for search.
    private int storeSelectPosition = -1;
    /**
     * Taken from the launching intent's isMainCome extra, or set to "0" when there is none. A
     * value of "0" makes initOther ask for a store number.
     */
    private String isMainCome;
    /**
     * Answers true for every view and every touch.
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scale:{
                // The preview works from the whole of records, so the only thing it needs first is
                // at least one record.
                if (records.size() == 0) {
                    SingleToask.showMsg("没有可预览数据", mContext);
                    return;
                }
                // The preview replaces every earlier batch with a single batch that getSaveData3
                // builds, holding one row per record.
                JSONArray array3 = getSaveData3();
                recordUpdates.clear();
                recordUpdates.add(array3);
                for (int i = 0; i < recordUpdates.size(); i++) {
                    JSONArray array2 = recordUpdates.get(i);
                    for (int j = 0; j < array2.length(); j++) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = array2.getJSONObject(j);
                            //如果当前选择是入库，所有数据都变成负数
                            if (spinnerContents.get(customerSelectPosition).contains("入库")) {
                                // getSaveData3 stores Quantity as an int, and getString yields its
                                // text, so the sign is set on the text and put back as a String. A
                                // sum of 5 becomes "-5" when the chosen customer's name contains
                                // "入库", and a sum of -5 becomes "5" for any other customer.
                                if(jsonObject.getString("Quantity").contains("-")){
                                    jsonObject.put("Quantity", jsonObject.getString("Quantity"));
                                }else {
                                    jsonObject.put("Quantity", "-" + jsonObject.getString("Quantity"));
                                }
                            } else {
                                if(jsonObject.getString("Quantity").contains("-")){
                                    jsonObject.put("Quantity", jsonObject.getString("Quantity").replace("-",""));
                                }else {
                                    jsonObject.put("Quantity", jsonObject.getString("Quantity"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Intent intent = new Intent(mContext, ErpScanActivity.class);
                putData2Intent(intent);
                startActivity(intent);
                break;

            }
            case R.id.ly_scan:{
                // The scan screen needs the customers and the color, size and style lists; until
                // their replies have come, the tap opens nothing.
                if (customerArray == null || colorArrays == null || sizeArrays == null || styleArrays == null)
                    return;
                Intent intent = new Intent(mContext, ErpScanStoreActivity.class);
                putData2Intent(intent);
                intent.putExtra("styleArrays", styleArrays.toString());
                intent.putExtra("sizeArrays", sizeArrays.toString());
                intent.putExtra("colorArrays", colorArrays.toString());
                try {
                    // The spinner position indexes customerArray directly. This lines up for
                    // customer rows because the two action rows come after all the customers.
                    intent.putExtra("customerID", customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                break;

            }
            case R.id.btn_save:{
                // Saving needs a style picked in the list and a price. The price is copied, as
                // typed, onto every row and record.
                if (storeSelectPosition < 0)
                    return;
                if (TextUtils.isEmpty(edt_price.getText().toString())){
                    SingleToask.showMsg("请填写单价", mContext);
                    return;
                }
                // getSaveData returns the batch and also appends one Record per colour that has
                // input, so the totals are refreshed first. An empty batch also means no Record
                // was added.
                JSONArray array = getSaveData();
                setRecordTxt();
                recordAdapter.notifyDataSetChanged();
                if (array.length() < 1) {
                    SingleToask.showMsg("没有数据可保存", mContext);
                    return;
                }
                // Each save keeps its own batch. Its records were given position
                // recordUpdates.size() before this add. For the first save, the records carry 0
                // and the batch lands at index 0.
                recordUpdates.add(array);
                // Sign flips act on the strings themselves: with "入库" every value gets a single
                // "-" in front (any "-" already there is dropped first), so repeating this step
                // keeps "-5".
                if(spinnerContents.get(customerSelectPosition).contains("入库")){
                    for(int i= 0;i<records.size();i++){
                        records.get(i).allNum="-"+records.get(i).allNum.replace("-","");
                        List<String> sizeNums = new ArrayList<>();
                        for(int y=0;y<records.get(i).sizeNums.size();y++){
                            sizeNums.add("-"+records.get(i).sizeNums.get(y).replace("-",""));
                        }
                        records.get(i).sizeNums.clear();
                        records.get(i).sizeNums.addAll(sizeNums);
                    }
                    recordAdapter.notifyDataSetChanged();
                    setRecordTxt();
                }else{
                    // For any other customer every "-" is removed, so "-5" becomes "5".
                    for(int i= 0;i<records.size();i++){
                        records.get(i).allNum=records.get(i).allNum.replace("-","");
                        List<String> sizeNums = new ArrayList<>();
                        for(int y=0;y<records.get(i).sizeNums.size();y++){
                            sizeNums.add(records.get(i).sizeNums.get(y).replace("-",""));
                        }
                        records.get(i).sizeNums.clear();
                        records.get(i).sizeNums.addAll(sizeNums);
                    }
                    recordAdapter.notifyDataSetChanged();
                    setRecordTxt();
                }

                break;
            }
            case R.id.tv_kuan:{
                // Opens the style screen with the extras leixing "0" and isStore true.
                Intent intent = new Intent(this, ErpPatternActivity.class);
                intent.putExtra("leixing", "0");
                intent.putExtra("isStore", true);
                startActivity(intent);
                break;
            }
            // Falls through into default, whose break ends the switch.
            case R.id.tv_no:
                changeStore();
            default:
                break;
        }
    }

    /**
     * Puts in the extras that the scan and preview screens read: type, the selected customer's
     * name and ID, the records as Gson JSON, storeName, and recordUpdateStr, a JSON list holding
     * the text of each batch in order.
     */
    private void putData2Intent(Intent intent){
        System.out.println("putData2Intent == ");
        // Also takes the snapshot that the receipt prints.
        recordsBlue.clear();
        recordsBlue.addAll(records);
        intent.putExtra("type", type);
        intent.putExtra("customerName", spinnerContents.get(sp_customer.getSelectedItemPosition()));
        intent.putExtra("recordStr", new Gson().toJson(records));
        try {
            intent.putExtra("customer", customerArray
                    .getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("storeName", storeName);
        if (recordUpdates != null) {
            List<String> recordUpdateStr = new ArrayList<>();
            for (int i = 0; i < recordUpdates.size(); i++) {
                recordUpdateStr.add(recordUpdates.get(i).toString());
            }
            intent.putExtra("recordUpdateStr", new Gson().toJson(recordUpdateStr));
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_store);
        // Registered here and unregistered in onDestroy, so UpStroreEvent reaches onUpdate only
        // during that span.
        PzEventBus.getInstance().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpStroreEvent event) {
        if (event.getRecords().size() > 0) {
            for (int i = 0; i < event.getRecords().size(); i++) {
                event.getRecords().get(i).position=1;
            }
            records.addAll(event.getRecords());
            recordAdapter.notifyDataSetChanged();
            setRecordTxt();
        }
        if(spinnerContents.get(customerSelectPosition).contains("入库")){
            for(int i= 0;i<records.size();i++){
                records.get(i).allNum="-"+records.get(i).allNum.replace("-","");
                List<String> sizeNums = new ArrayList<>();
                for(int y=0;y<records.get(i).sizeNums.size();y++){
                    sizeNums.add("-"+records.get(i).sizeNums.get(y).replace("-",""));
                }
                records.get(i).sizeNums.clear();
                records.get(i).sizeNums.addAll(sizeNums);
            }
            recordAdapter.notifyDataSetChanged();
            setRecordTxt();
            recordUpdates.add(getSaveData2());
        }else{
            for(int i= 0;i<records.size();i++){
                records.get(i).allNum=records.get(i).allNum.replace("-","");
                List<String> sizeNums = new ArrayList<>();
                for(int y=0;y<records.get(i).sizeNums.size();y++){
                    sizeNums.add(records.get(i).sizeNums.get(y).replace("-",""));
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
     * 处理上传成功和同步数据事件
     */
    public void onEventMain(EventSubject eventSubject) {
        // Two events are handled here. An upload success empties both lists and may print a
        // receipt; a data sync swaps in the sender's lists.
        if (eventSubject == null)
            return;
        switch (eventSubject.getEvent()) {
            case EventSubject.EVENT_UPLOAD_SUCCESS: {
                Log.d("storelog", "ErpStoreActivity（库存页面） 收到 EVENT_UPLOAD_SUCCESS 事件消息");
                records.clear();
                recordUpdates.clear();
                if (recordAdapter != null)
                    recordAdapter.notifyDataSetChanged();
                // Printing needs a saved Bluetooth address and a true flag in the event. The
                // event's second object is kept in data as the JSON text the receipt is built
                // from.
                String address = UserMsgSp.getBlueAddress();
                if (TextUtils.isEmpty(address))
                    return;

                boolean flag = (boolean) eventSubject.getObj();
                if (!flag)
                    return;
                data = "";
                data = (String) eventSubject.getObj2();
                // isTwo makes btnLabelPrint post PRINT_LABEL_TWO, which leads to sendLabel2.
                isTwo = true;
                //关闭旧端口后按蓝牙地址重新连接
                closeport();
                new DeviceConnFactoryManager.Build()
                        .setId(1)
                        //设置连接方式
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        //设置连接的蓝牙mac地址
                        .setMacAddress(address)
                        .build();
                //打开端口
                ThreadPool.getInstantiation().addTask(new Runnable() {
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                        btnLabelPrint();
                    }
                });
                break;
            }
            case EventSubject.EVENT_SYC_DATA: {
                Log.d("storelog", "ErpStoreActivity（库存页面）  收到 EVENT_SYC_DATA 事件消息");
                // The activity takes the event's list objects as its own. updateData has to hand
                // them to the adapter, which was built around the previous lists.
                records = ((List<Record>) eventSubject.getObj());
                recordUpdates = ((List<JSONArray>) eventSubject.getObj2());
                if (recordAdapter != null)
                    recordAdapter.updateData(records, recordUpdates);
                setRecordTxt();
                break;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the record list each time the screen comes back to the front.
        if (recordAdapter != null)
            recordAdapter.notifyDataSetChanged();
    }

    protected void findViewById() {
        edt_price = (EditText) findViewById(R.id.edt_price);
        tv_no = (TextView) findViewById(R.id.tv_no);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_title2=(TextView) findViewById(R.id.tv_title);
        lv_store = (ListView) findViewById(R.id.lv_store);
        sp_customer = (Spinner) findViewById(R.id.sp_customer);
        v_table_head = (View) findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        this.lv_select_table = (ListView) findViewById(R.id.lv_select_table);
        btn_scale = (Button) findViewById(R.id.btn_scale);
        this.tv_kuan = (Button) findViewById(R.id.tv_kuan);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_all_num = (TextView) findViewById(R.id.tv_all_num);
        ly_scan = (LinearLayout) findViewById(R.id.ly_scan);
        edit_local_search=(EditText) findViewById(R.id.edit_local_search);
    }

    protected void initOther() {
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
        speeds.add(SPEED.SPEED1DIV5);
        speeds.add(SPEED.SPEED2);
        speeds.add(SPEED.SPEED3);
        speeds.add(SPEED.SPEED4);
        // Each grid cell is 60 dp wide (4 × 15) and each of its two parts is 30 dp tall, converted
        // to pixels once here.
        textWidth = (int) CommonUtils.dpToPixel(4 * 15, mContext);
        textHight = (int) CommonUtils.dpToPixel(30, mContext);
        // The search watcher is attached before any style list exists. A search made then finds
        // storeArrayNoSort null; the exception is swallowed and the list stays empty.
        initEditSearch();
        if (getIntent() != null)
            categoryName = getIntent().getStringExtra("categoryName");
        if (getIntent() != null && getIntent().hasExtra("type"))
            type = getIntent().getIntExtra("type", 0);
        // With an isMainCome extra, the store number comes from this dialog. Digits, or an empty
        // entry since [0-9]* matches it, become storeName and load the list; any other entry
        // closes the screen.
        if (getIntent() != null && getIntent().hasExtra("isMainCome")){
            isMainCome = getIntent().getStringExtra("isMainCome");
            //如果是点击分店管理输入数字而来，分店的名字应该就是输入的数字
            EditDialog ed = new EditDialog(mContext, "分店管理界面", "请输入分店数字", new EditDialog.IListener() {
                @Override
                public void onResult(String result) {
                    //如果输入的不是数字 认为取消 直接finish
                    if (Pattern.compile("[0-9]*").matcher(result).matches()) {
                        storeName = result;
                        getStoreDataList(false);
                    } else {
                        finish();
                    }
                }
            });
            ed.edt_input_ip1.setInputType(InputType.TYPE_CLASS_NUMBER);
            ed.show();
        } else {
            // Without the extra, storeName starts at "-1" and the next block asks for a number.
            isMainCome = "0";
            storeName = "-1";
        }
        // Here a non-numeric entry keeps the screen open with store "-1". When the extra is itself
        // "0", both dialogs are created and shown.
        if (isMainCome.equals("0")){
            EditDialog ed = new EditDialog(mContext, "分店管理界面", "请输入分店数字", new EditDialog.IListener() {
                @Override
                public void onResult(String result) {
                    if (Pattern.compile("[0-9]*").matcher(result).matches()) {
                        storeName = result;
                        getStoreDataList(false);
                    } else {
                        //如果输入的不是数字 分店名字设为 -1
                        storeName = "-1";
                        getStoreDataList(false);
                    }
                }
            });ed.show();
        }

        //首先获取款、尺码、颜色列表
        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {

            @Override
            public void Start() {}

            @Override
            public void Success() {
                getStyleSizeColor = true;
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    Log.d("storelog", "getStyleSizeColor:" + httpParse.returnData);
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
        });


        // The adapter gets the same list objects, so in-place edits of records show after
        // notifyDataSetChanged.
        recordAdapter = new RecordAdapter(this, records, recordUpdates);
        this.lv_select_table.setAdapter(recordAdapter);
        tv_title2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){
                Intent mainIntent = new Intent(ErpStoreActivity.this, ErpWorker2Activity.class);
                // Opens the worker screen for the style picked in the list, passing the shown
                // style name, its ID and storeName.
                if (storeSelectPosition<0){
                    Utils.toast(ErpStoreActivity.this,"请选择款");
                    return;
                }
                final JSONObject jsonObject = storeArray.get(storeSelectPosition);
                if (TextUtils.isEmpty(tv_no.getText().toString().trim())||TextUtils.isEmpty(jsonObject.optString("ID"))){
                    Utils.toast(ErpStoreActivity.this,"请选择款");
                }
                mainIntent.putExtra("tv_no", tv_no.getText().toString().trim());
                mainIntent.putExtra("sid", jsonObject.optString("ID"));
                mainIntent.putExtra("storeName", storeName);
                startActivity(mainIntent);
            }

        });
    }

    /**
     * 初始化搜索总库存
     */
    void initEditSearch(){
        edit_local_search.addTextChangedListener(new TextWatcher(){

            @Override
            public void afterTextChanged(Editable edit) {
                if (edit.toString().length() > 0) {
                    storeArray.clear();
                    try {
                        for (int i = 0; i < storeArrayNoSort.length(); i++) {
                            JSONObject jsonObject = storeArrayNoSort.getJSONObject(i);
                            if (jsonObject.optString("CategoryName").contains(edit.toString())){
                                storeArray.add(jsonObject);
                            }
                        }
                    } catch (Exception e) {

                    }
                    sortStoreListAndAdapter();
                } else {
                    storeArray.clear();
                    try {
                        for (int i = 0; i < storeArrayNoSort.length(); i++) {
                            storeArray.add(storeArrayNoSort.getJSONObject(i));
                        }
                    } catch (Exception e) {

                    }
                    sortStoreListAndAdapter();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

        });

    }

    /**
     * Loads the store's style totals for storeName into storeArrayNoSort and shows them sorted.
     * When justReflasg is false it also reloads the customers and preselects categoryName if one
     * was passed in.
     */
    private void getStoreDataList(final boolean justReflasg) {//justReflasg 是否只刷新 所有数据
        HttpRequestUtil.erpStore(storeName, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    Log.d("storelog", "getStoreDataList:" + jsonObject.toString());
                    storeArrayNoSort = jsonObject.optJSONArray("StyleCount");
                    setStoreList();
                    if (!justReflasg) {
                        getCustomerData();
                        // Matching is by exact CategoryName after sorting, so the found index is
                        // the row on screen. The code selects, highlights and scrolls to that row
                        // and loads its detail.
                        if (!TextUtils.isEmpty(categoryName) && storeArray != null) {
                            //外面点了哪个款 就选中哪个款
                            for (int i = 0; i < storeArray.size(); i++) {
                                JSONObject jsonObject1 = storeArray.get(i);
                                if (categoryName.equals(jsonObject1.optString("CategoryName"))) {
                                    storeSelectPosition = i;
                                    storeAdapter.notifyDataSetChanged();
                                    tv_no.setText(categoryName);
                                    lv_store.setSelection(storeSelectPosition);
                                    getStoreDetail(jsonObject1.optString("ID"));
                                    break;
                                }
                            }
                        }
                        categoryName = null;//无论怎样清空categoryName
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

    @Override
    protected void setListener() {
        // The header and, once built, the grid share this touch listener. It keeps both scrolling
        // together and turns taps and long presses into cell actions.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        btn_save.setOnClickListener(this);
        btn_scale.setOnClickListener(this);
        tv_kuan.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        ly_scan.setOnClickListener(this);
    }

    /**
     * 确保已加载款、尺码、颜色后弹出筛选对话框
     */
    private void changeStore() {

        if (!getStyleSizeColor) {
            HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {

                @Override
                public void Start() {}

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
                    Logger.e(Tag,Tag+"22222222="+colorArrays.length());
                    showChangeDialog();
                }

                @Override
                public void Failure() {
                }
            });
        } else {
            showChangeDialog();
        }
    }

    private void showChangeDialog(){
        // The dialog's result stores the number display choices and the extra sizes and colours.
        // It then redraws the grid from the stock already loaded, without a new request.
        if (changePatternDialog==null)
            changePatternDialog = new ChangePatternDialog(mContext, getDiffSize(), getDiffColor(), new ChangePatternDialog.IListener(){
                public void onResult(boolean showNum, boolean allNumMode, List<String> sizeIds, List<String> colorIds){
                    isShowNum = showNum;
                    isAllNumMode = allNumMode;
                    selectSizeIds = sizeIds;
                    selectColorIds = colorIds;
                    showStoreDetail(false);

                }
            });
        changePatternDialog.show();
    }

    //获取所有尺码的list
    private List<String> getALLSize() {
        // Returns every known size as "ID:Name", or an empty list before the lists have loaded.
        // Entries missing either key are skipped.
        List<String> sizeStr = new ArrayList<>();
        if(!getStyleSizeColor){
            return sizeStr;
        }
        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject object = sizeArrays.getJSONObject(i);
                String sizeName = object.getString("Name");
                String sizeID = object.getString("ID");
                sizeStr.add(sizeID+":"+sizeName);
            } catch (Exception e) {
                continue;
            }
        }
        return sizeStr;
    }

    //获取未出现的所有颜色
    private List<String> getDiffColor() {
        // Returns the "ID:Name" of each known colour whose ID is not yet a grid row. With colours
        // 1, 2 and 3 known and only 1 in the grid, it gives the entries for 2 and 3.
        List<String> colors = new ArrayList<>();
        for (int i = 0; i < colorArrays.length(); i++) {
            try {
                JSONObject object = colorArrays.getJSONObject(i);
                String colorName = object.getString("Name");
                String colorID = object.getString("ID");
                boolean isTheSame = false;
                for (int j = 0; j < colorTables.size(); j++) {
                    ColorTable colorTable = colorTables.get(j);
                    if (colorTable.ID.equals(colorID)) {
                        isTheSame = true;
                        break;
                    }
                }
                if (!isTheSame) {
                    colors.add(colorID+":"+colorName);
                }
            } catch (Exception e) {
                continue;
            }
        }
        return colors;
    }
    //获取未出现的所有尺码
    private List<String> getDiffSize() {
        // Works like getDiffColor, but checks sizes against the grid's columns.
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject object = sizeArrays.getJSONObject(i);
                String sizeName = object.getString("Name");
                String sizeID = object.getString("ID");
                boolean isTheSame = false;
                for (int j = 0; j < sizeTables.size(); j++) {
                    SizeTable sizeTable = sizeTables.get(j);
                    if (sizeTable.ID.equals(sizeID)) {
                        isTheSame = true;
                        break;
                    }
                }
                if (!isTheSame) {
                    sizes.add(sizeID+":"+sizeName);
                }
            } catch (Exception e) {
                continue;
            }
        }
        return sizes;
    }

    /**
     * Turns every grid cell with typed text into one JSON row for the selected style, customer and
     * price, and makes one Record per colour row that collects that row's sizes. A Record's
     * sizeNums lose any "-", while allNum is the parsed sum with signs: inputs "3" and "-2" give
     * sizeNums "3","2" and allNum "1". Text that is not a number, such as a lone "-", still makes
     * a row but adds nothing to the sum. Any exception stops the loop and returns the rows built
     * so far.
     */
    private JSONArray getSaveData() {
        JSONArray array = new JSONArray();
        try {
            String selectStyleID = storeArray.get(storeSelectPosition).getString("ID");
            String customer = customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID");
            String price = edt_price.getText().toString();
            String selectStyleName = storeArray.get(storeSelectPosition).getString("CategoryName");
            //按颜色分
            for (int i = 0; i < colorTables.size(); i++) {
                Record record = new Record();
                List<String> sizeIds = new ArrayList<>();
                List<String> sizeNames = new ArrayList<>();
                List<String> sizeNums = new ArrayList<>();
                int sizeNumsSum = 0;
                //按尺码分
                for (int j = 0; j < sizeTables.size(); j++) {
                    // Uses the same "colorId:sizeId" key form as showStoreDetail.
                    StoreDetailTable table = storeMap.get(colorTables.get(i).ID + ":" + sizeTables.get(j).ID);
                    if (table != null && !TextUtils.isEmpty(table.outStore)) {
                        JSONArray array2 = new JSONArray();
                        JSONObject obj2 = new JSONObject();
                        obj2.put("SizeID", sizeTables.get(j).ID);
                        obj2.put("Quantity", table.outStore);
                        array2.put(obj2);
                        JSONObject obj = new JSONObject();
                        obj.put("StyleCateID", selectStyleID);
                        obj.put("ColorID", colorTables.get(i).ID);
                        obj.put("Price", price);
                        obj.put("Customer", customer);
                        obj.put("SizeData", array2);
                        obj.put("SizeID", sizeTables.get(j).ID);
                        //如果当前选择是入库，所有数据都变成负数
                        if (spinnerContents.get(customerSelectPosition).contains("入库")) {
                            if(table.outStore.contains("-")){
                                obj.put("Quantity", table.outStore);
                            }else {
                                obj.put("Quantity", "-" + table.outStore);
                            }
                        } else {
                            if(table.outStore.contains("-")){
                                obj.put("Quantity", table.outStore.replace("-",""));
                            }else {
                                obj.put("Quantity", table.outStore);
                            }
                        }
                        array.put(obj);
                        int position = -1;
                        for (int k = 0; k < sizeIds.size(); k++) {
                            if (sizeIds.get(k).equals(sizeTables.get(j).ID)) {
                                position = k;
                                break;
                            }
                        }
                        if (position > -1) {
                            try {
                                sizeNums.set(position, "" + (Integer.parseInt(sizeNums.get(position)) + Integer.parseInt(table.outStore)));
                            } catch (Exception e) {

                            }
                        } else {
                            sizeNames.add(sizeTables.get(j).sizeName.replaceAll("-", ""));
                            sizeNums.add(table.outStore.replaceAll("-", ""));
                            sizeIds.add(sizeTables.get(j).ID);
                        }
                        try {
                            sizeNumsSum += Integer.parseInt(table.outStore);
                        } catch (Exception e) {

                        }
                    }
                }
                if (sizeNames.size() > 0) {
                    record.StyleCateID = selectStyleID;
                    record.colorId = colorTables.get(i).ID;
                    record.sizeIds = sizeIds;
                    // Equals the index that this save's batch gets when onClick appends it.
                    record.position = recordUpdates.size();
                    record.styleName = selectStyleName;
                    record.allNum = "" + sizeNumsSum;
                    record.colorName = colorTables.get(i).colorName;
                    record.Price = price;
                    record.sizeNames = sizeNames;
                    record.sizeNums = sizeNums;
                    records.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Rebuilds a batch from all current records: one row per record and size, with the selected
     * customer's ID and each quantity's sign set for the customer kind. Sizes stay separate rows
     * here, unlike in getSaveData3.
     */
    private JSONArray getSaveData2() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < records.size(); i++) {
                for (int j = 0; j < records.get(i).sizeNames.size(); j++) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("StyleCateID", records.get(i).StyleCateID);
                        obj.put("ColorID", records.get(i).colorId);
                        obj.put("Price", records.get(i).Price);
                        obj.put("Customer", customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"));
                        obj.put("SizeID", records.get(i).sizeIds.get(j));
                        //如果当前选择是入库，所有数据都变成负数
                        if (spinnerContents.get(customerSelectPosition).contains("入库")) {
                            obj.put("Quantity", records.get(i).sizeNums.get(j));
                            if(records.get(i).sizeNums.get(j).contains("-")){
                                obj.put("Quantity", records.get(i).sizeNums.get(j));
                            }else {
                                obj.put("Quantity", "-" + records.get(i).sizeNums.get(j));
                            }
                        } else {
                            if(records.get(i).sizeNums.get(j).contains("-")){
                                obj.put("Quantity", records.get(i).sizeNums.get(j).replace("-",""));
                            }else {
                                obj.put("Quantity", records.get(i).sizeNums.get(j));
                            }
                        }
                        array.put(obj);
                    } catch (Exception e) {
                        System.out.println("JSONException = " + e.toString());
                        e.printStackTrace();
                    }
                }


        }
        return array;
    }

    /**
     * 生成预览用数据
     * @return
     */
    private JSONArray getSaveData3() {
        // Makes one row per record. SizeID is the record's first size, Quantity is the int sum of
        // its sizeNums, and SizeData is its size list. With sizeNums "-3" and "-2", Quantity is
        // -5. When a step throws, the row is still added with whatever keys were put so far.
        JSONArray array = new JSONArray();
        for (int i = 0; i < records.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                System.out.println("StyleCateID == " + records.get(i).StyleCateID);
                obj.put("StyleCateID", records.get(i).StyleCateID);
                obj.put("ColorID", records.get(i).colorId);
                obj.put("Price", records.get(i).Price);
                obj.put("Customer", customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"));
                obj.put("SizeID", records.get(i).sizeIds.get(0));
                int sum = 0;
                for (int j = 0; j < records.get(i).sizeNums.size(); j++)
                    sum += Integer.valueOf(records.get(i).sizeNums.get(j));
                obj.put("Quantity", sum);
                JSONArray sizeDates = new JSONArray();
                for (int k = 0; k < records.get(i).sizeNames.size(); k++) {
                    JSONObject sizeData = new JSONObject();
                    sizeData.put("SizeID", records.get(i).sizeIds.get(k));
                    sizeData.put("Quantity", records.get(i).sizeNums.get(k));
                    sizeDates.put(sizeData);
                }
                obj.put("SizeData", sizeDates);
            } catch (Exception e) {
                System.out.println("Exception == " + e.getMessage());
                e.printStackTrace();
            }
            array.put(obj);
        }
        return array;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 2 clears everything pending and the price. The customer name is
        // kept for reselection, and the style list and the selected style's detail reload.
        if (requestCode == 1 && resultCode == 2) {
            //清空上一次的
            recordUpdates.clear();
            records.clear();
            recordAdapter.notifyDataSetChanged();
            setRecordTxt();
            edt_price.setText("");
            lastCustomerName = spinnerContents.get(sp_customer.getSelectedItemPosition());
            getStoreDataList(false);
            getStoreDetail(storeArray.get(storeSelectPosition).optString("ID"));
        }
    }

    /**
     * 统计记录的总数量和总金额
     */
    private void setRecordTxt() {
        // Totals come from the allNum text, so signs set for "入库" give negative totals, and
        // unparsable entries are skipped. Money is the sum of allNum × Price, rounded half-up to
        // two places: records of 2 at 9.99 and -1 at 5 give 14.98.
        int sumNum = 0;
        for (int i = 0; i < records.size(); i++) {
            try {
                sumNum += Integer.parseInt(records.get(i).allNum);
            } catch (Exception e) {
            }
        }
        double sumMoney = 0;
        for (int i = 0; i < records.size(); i++) {
            try {
                sumMoney += Integer.parseInt(records.get(i).allNum) * Double.parseDouble(records.get(i).Price);
            } catch (Exception e) {
            }
        }
        BigDecimal bg = BigDecimal.valueOf(sumMoney);
        tv_all_money.setText("" + bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        tv_all_num.setText("" + sumNum);
        // Also shows the customer at the spinner's current position.
        tv_customer_name.setText("" + spinnerContents.get(sp_customer.getSelectedItemPosition()));
    }

    private void getCustomerData() {
        // On success, setSpinner runs in finally, so the spinner is rebuilt even when the reply
        // fails to parse.
        HttpRequestUtil.getCustomer(storeName, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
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
                // Without a customer list, the spinner offers only an empty row and "新增客户".
                // Picking the non-empty row opens the add dialog, and a name with a phone adds the
                // customer and reloads the list.
                spinnerContents.clear();
                spinnerContents.add("");
                spinnerContents.add("新增客户");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ErpStoreActivity.this,
                        android.R.layout.simple_spinner_item, spinnerContents);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_customer.setAdapter(adapter);
                //onItemSelectedListener可以对应所选中的属性
                sp_customer.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        System.out.println("onItemSelected2 == ");
                        if (TextUtils.isEmpty(spinnerContents.get(position)))
                            return;
                        addErpModel = new AddErpConsumerModel(mContext, "确定", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                if (!TextUtils.isEmpty(addErpModel.getName()) && !TextUtils.isEmpty(addErpModel.getPhone())) {
                                    HttpRequestUtil.addCustomer(addErpModel.getName(), addErpModel.getPhone(), new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            getCustomerData();
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                }
                            }
                        });
                        addErpModel.show();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        });
    }

    private void setSpinner(){
        // Clears the spinner before rebuilding it; with no customer list the spinner stays empty.
        sp_customer.setAdapter(null);
        spinnerContents.clear();
        if(customerArraySourse == null){
            System.out.println("customerArraySoursecustomerArraySourse");
            return;
        }
        customerArray = new JSONArray();
        for(int i = 0; i < customerArraySourse.length();i++){
            try {
                JSONObject jsonObject = customerArraySourse.getJSONObject(i);
                // Entries named "改库存" never reach customerArray or the spinner.
                if ("改库存".equals(jsonObject.optString("Name"))){
                    continue;
                }
                customerArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(customerArray == null){
            System.out.println("customerArraycustomerArray");
            return;
        }
        for (int i = 0; i < customerArray.length(); i++) {
            try {
                String name = customerArray.getJSONObject(i).optString("Name");
                spinnerContents.add(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The two action rows always sit after the customers, so the listener tells them apart by
        // position from the end: the last row adds a customer, the second last edits one.
        spinnerContents.add("修改");
        spinnerContents.add("新增客户");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ErpStoreActivity.this,
                android.R.layout.simple_spinner_item, spinnerContents);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_customer.setAdapter(adapter);
        //onItemSelectedListener可以对应所选中的属性
        sp_customer.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                System.out.println("onItemSelected == " + position+ "2 == "+sp_customer.getCount());
                // The spinner goes back to the previous customer, and the signs are rewritten for
                // that customer's kind. Then the add dialog opens, and a name with a phone on
                // dismiss adds the customer and reloads the spinner.
                if (position == sp_customer.getCount() - 1) {
                    // Picking an action row jumps back to the previous customer.
                    sp_customer.setSelection(customerSelectPosition);
                    if(spinnerContents.get(customerSelectPosition).contains("入库")) {
                        for (int i = 0; i < records.size(); i++) {
                            records.get(i).allNum = "-" + records.get(i).allNum.replace("-", "");
                            for (int y = 0; y < records.get(i).sizeNums.size(); y++) {
                                records.get(i).sizeNums.set(y, "-" + records.get(i).sizeNums.get(y).replace("-", ""));
                            }
                        }
                        recordAdapter.notifyDataSetChanged();
                        setRecordTxt();
                    }else{
                        for(int i= 0;i<records.size();i++){
                            records.get(i).allNum=records.get(i).allNum.replace("-","");
                            for(int y=0;y<records.get(i).sizeNums.size();y++){
                                records.get(i).sizeNums.set(y,records.get(i).sizeNums.get(y).replace("-",""));
                            }
                        }
                        recordAdapter.notifyDataSetChanged();
                        setRecordTxt();
                    }
                    addErpModel = new AddErpConsumerModel(mContext, "确定", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (!TextUtils.isEmpty(addErpModel.getName()) && !TextUtils.isEmpty(addErpModel.getPhone())) {
                                HttpRequestUtil.addCustomer(addErpModel.getName(), addErpModel.getPhone(), new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {
                                        getCustomerData();
                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                            }
                        }
                    });
                    addErpModel.show();
                } else if (position == sp_customer.getCount() - 2) {
                    //因为重新请求了数据 所以 position仍然为修改 所以选择上一次的值
                    sp_customer.setSelection(customerSelectPosition);
                    try {
                        // After setSelection, the selected position is the previous customer
                        // again, so the dialog is filled with that customer's Name, TelephoneNo,
                        // Address and Remark. Only the name, the phone and that customer's ID go
                        // to addCustomer2.
                        EditDialog21 ed = new EditDialog21(ErpStoreActivity.this, "修改信息", customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("Name"), customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("TelephoneNo"), customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("Address"), customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("Remark"), new EditDialog21.IListener() {
                            @Override
                            public void onResult(String name, String phone, String address, String remark) {
                                try {
                                    HttpRequestUtil.addCustomer2(name, phone,  customerArray.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID"), new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            getCustomerData();
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        });
                        ed.show();
                    } catch (Exception e) {
                        System.out.println("Exception == " + e.toString());
                        e.printStackTrace();
                    }
                } else {
                    // A real customer row: its position is kept, and every record's signs are
                    // rewritten in place for the new customer's kind. "5" becomes "-5" when the
                    // name contains "入库", and goes back to "5" otherwise.
                    customerSelectPosition = position;


                    if(spinnerContents.get(customerSelectPosition).contains("入库")) {
                        for (int i = 0; i < records.size(); i++) {
                            records.get(i).allNum = "-" + records.get(i).allNum.replace("-", "");
                            List<String> sizeNums = new ArrayList<>();
                            for (int y = 0; y < records.get(i).sizeNums.size(); y++) {
                                sizeNums.add("-" + records.get(i).sizeNums.get(y).replace("-", ""));
                            }
                            records.get(i).sizeNums.clear();
                            records.get(i).sizeNums.addAll(sizeNums);
                        }
                        recordAdapter.notifyDataSetChanged();
                        setRecordTxt();
                    }else{
                        for(int i= 0;i<records.size();i++){
                            records.get(i).allNum=records.get(i).allNum.replace("-","");
                            List<String> sizeNums = new ArrayList<>();
                            for(int y=0;y<records.get(i).sizeNums.size();y++){
                                sizeNums.add(records.get(i).sizeNums.get(y).replace("-",""));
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
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Runs after each rebuild to reselect a newly added or remembered customer.
        setSelectLastAdd();
    }
    private void setSelectLastAdd(){
        /**
         * 新添加的客户 选中
         * 之前选中的客户 选中
         */
        for (int i = 0; i < spinnerContents.size(); i++) {
            if ((addErpModel != null && !TextUtils.isEmpty(addErpModel.getName()) && spinnerContents.get(i).equals(addErpModel.getName()))
                    || lastCustomerName.equals(spinnerContents.get(i))) {
                Log.e(Tag,Tag+" setSelectLastAddx="+i);
                sp_customer.setSelection(i);
            }
        }
        lastCustomerName = "";
    }

    private void getStoreDetail(String styleId) {
        // Fetches the ChengPin and BanChengPin arrays for one style in storeName and rebuilds the
        // grid from them.
        HttpRequestUtil.erpStoreDetail2(styleId, storeName, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    Log.d("storelog", "每一款的细节：" + jsonObject.toString());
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
        });
    }

    /**
     * 显示款信息
     */
    private void showStoreDetail(boolean flag) {
        // Rebuilds the grid from the stored stock arrays and the filter choices. A ChengPin entry
        // gives a cell its CP with BCP "0". A BanChengPin entry sets BCP on that cell, or makes a
        // new one with CP "0". Entries without a colour or size ID are skipped. With red-S CP 5
        // and red-M BCP 2, red-S shows (0)5 and red-M shows (2)0. Any exception leaves the grid as
        // built so far.
        lv_table.setAdapter(null);
        storeMap.clear();
        colorMap.clear();
        sizeMap.clear();
        colorTables.clear();
        sizeTables.clear();
        // Empties the header now, since sizeTables was just cleared.
        setTableHead();//清空table顶部 horizontalScrollView
        try {
            if(selectColorIds!=null&&selectColorIds.size()>0){
                for(int i=0;i<selectColorIds.size();i++){
                    colorMap.put(selectColorIds.get(i).split(":")[0],selectColorIds.get(i).split(":")[1]);
                }
            }
            if(selectSizeIds!=null&&selectSizeIds.size()>0){
                for(int i=0;i<selectSizeIds.size();i++){
                    sizeMap.put(selectSizeIds.get(i).split(":")[0],selectSizeIds.get(i).split(":")[1]);
                }
            }
            if (chengpinArray != null) {
                for (int i = 0; i < chengpinArray.length(); i++) {
                    JSONObject jsonObject = chengpinArray.getJSONObject(i);
                    String yanseid = jsonObject.getString("yanseid");
                    String chimaid = jsonObject.getString("chimaid");
                    if (TextUtils.isEmpty(yanseid) || TextUtils.isEmpty(chimaid))
                        continue;
                    colorMap.put(yanseid, jsonObject.getString("yanse"));//colorMap保存所有颜色
                    sizeMap.put(chimaid, jsonObject.getString("chima"));//sizeMap保存所有尺码

                    StoreDetailTable table = new StoreDetailTable();
                    table.setChima(jsonObject.getString("chima"));
                    table.setChimaid(jsonObject.getString("chimaid"));
                    table.setYanseid(jsonObject.getString("yanseid"));
                    table.setYanse(jsonObject.getString("yanse"));
                    table.setCP(jsonObject.getString("CP"));
                    table.setBCP("0");
                    storeMap.put(yanseid + ":" + chimaid, table);
                }
            }
            if (banchengpinArray != null) {
                for (int i = 0; i < banchengpinArray.length(); i++) {
                    JSONObject jsonObject = banchengpinArray.getJSONObject(i);
                    String yanseid = jsonObject.getString("yanseid");
                    String chimaid = jsonObject.getString("chimaid");
                    if (TextUtils.isEmpty(yanseid) || TextUtils.isEmpty(chimaid))
                        continue;
                    colorMap.put(yanseid, jsonObject.getString("yanse"));
                    sizeMap.put(chimaid, jsonObject.getString("chima"));

                    StoreDetailTable table;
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


            //所有颜色的list
            for (Map.Entry<String, String> entry : colorMap.entrySet()) {//ID 和 name
                ColorTable colorTable = new ColorTable();
                colorTable.colorName = entry.getValue();
                colorTable.ID = entry.getKey();
                colorTables.add(colorTable);
            }
            //所有尺码的list
            for (Map.Entry<String, String> entry : sizeMap.entrySet()) {
                SizeTable sizeTable = new SizeTable();
                sizeTable.sizeName = entry.getValue();
                sizeTable.ID = entry.getKey();
                sizeTables.add(sizeTable);
            }
            /**
             * 补齐缺少的颜色尺码组合，数量为0
             */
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
            Log.e(Tag,Tag+" sizeTables.size"+sizeTables.size());
            Log.e(Tag,Tag+" colorTables.size"+colorTables.size());
            setTableHead();
                // A new adapter after setAdapter(null) makes the rows inflate again, so each row
                // gets one cell per current size.
                storeTableAdapter = new StoreTableAdapter();
                lv_table.setAdapter(storeTableAdapter);
                lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setTableHead(){
        // Header cells use the grid cells' width, textWidth, so header column i lines up with cell
        // i of each row. Each header cell shows its 1-based number above the size name.
        horizontalScrollView_containter_head.removeAllViews();
        for(int i=0;i<sizeTables.size();i++){
            TextView textView = new TextView(mContext);
            textView.setText((i+1)+"\n"+sizeTables.get(i).sizeName);//尺码名字
            textView.setLayoutParams(new LayoutParams(textWidth, (int) CommonUtils.dpToPixel(40, mContext)));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.toast(ErpStoreActivity.this,"aaaa");
                }
            });
            horizontalScrollView_containter_head.addView(textView);   //把所有尺码放到顶部
            horizontalScrollView_containter_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.toast(ErpStoreActivity.this,"aaaa");
                }
            });
        }
    }

    //长按  改码
    private GaiMaDialog gaiMaDialog;
    private void showGaiMa(){
        // The long-press size change is offered only when some spinner entry is exactly "厂长".
        boolean isContainsFactory = false;
        for (int i = 0; i < spinnerContents.size(); i++) {
            if (spinnerContents.get(i).equals("厂长")) {
                isContainsFactory = true;
                break;
            }
        }
        if (!isContainsFactory) {
            SingleToask.showMsg("没有厂长客户", mContext);
            return;
        }
        //获得lv_table中第一个显示的item的位置
        int firstVisibleFirstPosition = lv_table.getFirstVisiblePosition();
        //获得lv_table中你可以看到的最后的item位置
        int lastVisibleFirstPosition = lv_table.getLastVisiblePosition();
        if (lastVisibleFirstPosition >= 0) {
            // Child i of the list is adapter row firstVisible + i, so the cell found is colour row
            // firstVisible + i, size column m.
            for (int i = 0; i < lastVisibleFirstPosition - firstVisibleFirstPosition + 1; i++) {
                if (isInViewZone(lv_table.getChildAt(i), (int) x, (int) y)) {
                    LinearLayout horizontalScrollView_containter = (LinearLayout) lv_table.getChildAt(i)
                            .findViewById(R.id.horizontalScrollView_containter);
                    for (int m = 0; m < horizontalScrollView_containter.getChildCount(); m++) {
                        if (isInViewZone(horizontalScrollView_containter.getChildAt(m), (int) x, (int) y)) {
                            Log.e(Tag,Tag+" touch find target--"+ i +":"+ m);
                            // A dialog that is already showing blocks a second one.
                            if (gaiMaDialog != null && gaiMaDialog.isShowing()) {
                                return;
                            }
                            String styleName = "";
                            try {
                                styleName = "" + storeArray
                                        .get(storeSelectPosition).getString("CategoryName");
                            } catch (Exception e) {
                            }
                            styleName += colorTables.get(firstVisibleFirstPosition + i).colorName;
                            styleName += sizeTables.get(m).sizeName;
                            // The dialog gets the cell's title (the style, colour and size names),
                            // the colour ID and every known size.
                            gaiMaDialog = new GaiMaDialog(mContext, styleName, colorTables.get(firstVisibleFirstPosition + i).ID,getALLSize(), new GaiMaDialog.IListener() {
                                @Override
                                public void onResult(final String num ,String sizeId ,String colorId) {
                                    // Closing the dialog without a number saves nothing.
                                    if (storeSelectPosition < 0 || TextUtils.isEmpty(num))
                                        return;
                                    String price = edt_price.getText().toString();
                                    if (TextUtils.isEmpty(price)){
                                        SingleToask.showMsg("请填写单价", mContext);
                                        return;
                                    }
                                    JSONArray jsonArray = new JSONArray();
                                    try {
                                        JSONObject jsonObject1 = null;
                                        jsonObject1 = storeArray.get(storeSelectPosition);

                                        String styleID = jsonObject1.getString("ID");
                                        String customer = customerArray.getJSONObject(sp_customer
                                                .getSelectedItemPosition()).getString("ID");
                                        JSONArray sizeData = new JSONArray();
                                        // The sizes are those of the latest pending record of this
                                        // style and the long-pressed colour; without one it stays empty.
                                        int k = records.size() - 1;
                                        while (k >= 0 && !(jsonObject1.optString("CategoryName").equals(records.get(k).styleName) && colorId.equals(records.get(k).colorId)))
                                            k--;
                                        for (int j = 0; k >= 0 && j < records.get(k).sizeNames.size(); j++) {
                                            JSONObject jsonObject2 = new JSONObject();
                                            jsonObject2.put("SizeID", records.get(k).sizeIds.get(j));
                                            jsonObject2.put("Quantity", records.get(k).sizeNums.get(j));
                                            sizeData.put(jsonObject2);
                                        }
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("StyleCateID", styleID);
                                        jsonObject.put("ColorID", colorId);
                                        jsonObject.put("Price", price);
                                        jsonObject.put("Customer", customer);
                                        jsonObject.put("SizeData", sizeData);
                                        jsonObject.put("SizeID", sizeId);
                                        jsonObject.put("Quantity", num);
                                        jsonArray.put(jsonObject);
                                        // Saved at once with storeName and the shown total labels,
                                        // leaving records and recordUpdates untouched.
                                        HttpRequestUtil.saveStore(storeName, tv_all_num.getText().toString(), tv_all_money.getText().toString(), false, jsonArray, new HttpResponseHandler
                                                (mContext, btn_save) {
                                            @Override
                                            public void Start() {
                                            }

                                            @Override
                                            public void Success() {
                                                SingleToask.showMsg("保存成功", mContext);
                                            }

                                            @Override
                                            public void Failure() {
                                                SingleToask.showMsg("保存失败", mContext);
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
    }
    /**
     * Style list rows show CategoryName and CB on two lines, with the selected row on the divider
     * colour.
     */
    public class StoreAdapter extends BaseAdapter {

        public StoreAdapter() {
        }

        @Override
        public int getCount() {
            return storeArray == null ? 0 : storeArray.size();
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
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview,
                        null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_title.setTextSize(12);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject jsonObject = storeArray.get(position);
            holder.tv_title.setText(jsonObject.optString("CategoryName") + "\n" + jsonObject
                    .optString("CB"));
            if (storeSelectPosition == position)
                holder.tv_title.setBackgroundColor(getResources().getColor(R.color.color_divider));
            else
                holder.tv_title.setBackgroundColor(getResources().getColor(R.color.white));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = storeArray.get(position);
                        String styleName = jsonObject.getString("CategoryName");
                        // Sorting puts "总数" first, so row 0 holds that summary and cannot be
                        // picked.
                        if (position == 0 && styleName.contains("总数")) {
                            return;
                        }
                        storeSelectPosition = position;
                        notifyDataSetChanged();
                        // The touched cell is cleared, and its input loses the focus, so no typing
                        // reaches the old grid while the new style's detail loads.
                        mCurrentTouchedSizeIndex = -1;
                        mCurrentTouchedColorIndex = -1;
                        lv_table.clearFocus();
                        tv_no.setText(styleName);
                        //获取款的库存
                        getStoreDetail(jsonObject.optString("ID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
        }
    }

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // DOWN starts a three-second timer for showGaiMa. Any MOVE cancels it, and a MOVE
            // arriving after three seconds within 50 px of the start opens the dialog. A mostly
            // horizontal MOVE scrolls the header, which drives the rows, and is consumed so the
            // list does not scroll. Moving from (100,200) to (160,210) gives 60 across and 10
            // down, so it counts as horizontal.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = motionEvent.getRawX();
                    y = motionEvent.getRawY();
                    horizontalScrollVie_head.onTouchEvent(motionEvent);
                    // Only one long-press timer is pending at a time.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showGaiMa();
                        }
                    }, 3 * 1000);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handler.removeCallbacksAndMessages(null);
                    long upTimeMill = System.currentTimeMillis();
                    if (upTimeMill - downTimeMill > 3 * 1000 && Math.abs(x - motionEvent.getRawX()) < 50 && Math.abs(y - motionEvent.getRawY()) < 50) {
                        showGaiMa();
                        return true;
                    }
                    if (Math.abs(x - motionEvent.getRawX()) >= Math.abs(y - motionEvent.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(motionEvent);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    handler.removeCallbacksAndMessages(null);
                    // A tap on the grid that lasts under a second and stays within 50 px picks the
                    // cell under the start point. It then rebinds the rows so that cell gets the
                    // focus and the keyboard. Every other touch returns false, so the list keeps
                    // its own handling.
                    if (view==lv_table){
                        Log.e(Tag,Tag+" touch view == lv_table");
                        long upTimeMill2 = System.currentTimeMillis();
                        if (upTimeMill2 - downTimeMill < 1 * 1000) {
                            Log.e(Tag,Tag+" touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - motionEvent.getRawX()) < 50 && Math.abs(y - motionEvent.getRawY()) < 50) {
                                //获得lv_table中第一个显示的item的位置
                                int firstVisibleFirstPosition = lv_table.getFirstVisiblePosition();
                                //获得lv_table中你可以看到的最后的item位置
                                int lastVisibleFirstPosition = lv_table.getLastVisiblePosition();
                                if (lastVisibleFirstPosition >= 0) {
                                    for (int i = 0; i < lastVisibleFirstPosition - firstVisibleFirstPosition + 1; i++) {
                                        if (isInViewZone(lv_table.getChildAt(i), (int) x, (int) y)) {
                                            LinearLayout horizontalScrollView_containter = (LinearLayout) lv_table.getChildAt(i)
                                                    .findViewById(R.id.horizontalScrollView_containter);
                                            for (int m = 0; m < horizontalScrollView_containter.getChildCount(); m++) {
                                                if (isInViewZone(horizontalScrollView_containter.getChildAt(m), (int) x, (int) y)) {
                                                    Log.e(Tag,Tag+" touch find target--"+ i +":"+ m);
                                                    mCurrentTouchedColorIndex = firstVisibleFirstPosition + i;
                                                    mCurrentTouchedSizeIndex = m;
                                                    storeTableAdapter.notifyDataSetChanged();
                                                    return true;
                                                }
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
     * 根据点击的x,y 坐标判断是否在view区域内
     * @param view 横轴纵轴的view  可以是horizontalScrollView_containter的子view ,也可以是lv_table的 子view
     * @param x e.getRawX() 点击的绝对位置
     * @param y e.getRawY() 点击的绝对位置
     * @return
     */
    private boolean isInViewZone(View view,int x,int y){
        // Turns the view's drawing rect into screen coordinates, then tests the raw touch point
        // against it. For a 120×60 view at screen (30,400) with no scroll offset, the rect is
        // (30,400)-(150,460).
        if (view==null){
            Log.e(Tag,Tag+" isInViewZone view null");
            return false;
        }
        // One Rect is reused across calls.
        if (mRect==null)
            mRect = new Rect();
        view.getDrawingRect(mRect);
        int[] p = new int[2];
        view.getLocationOnScreen(p);
        mRect.left = p[0];
        mRect.top = p[1];
        mRect.right += p[0];
        mRect.bottom += p[1];
        Log.e(Tag,Tag+" isInViewZone x="+x+"--y="+y+"--"+mRect.left+":"+mRect.top+":"+mRect.right+":"+mRect.bottom);
        return mRect.contains(x, y);
    }

    public class StoreTableAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return colorTables.size();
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
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_store_table, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                // Each inflated row's scroll view follows the header through a listener added
                // here; recycled rows keep theirs.
                horizontalScrollVie_head.AddOnScrollChangedListener(new
                            OnScrollChangedListenerImp(holder.horizontalScrollView));
                // All inputs of a row share one watcher, and it writes to the tapped cell, not to
                // the input it is attached to.
                holder.mTextWatcher = new TextChangeWatch();
                for (int i = 0; i < sizeTables.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(new LayoutParams(textWidth, textHight * 2));

                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(new LayoutParams(textWidth, textHight));
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(12);

                    EditText editText = new EditText(mContext);
                    editText.setLayoutParams(new LayoutParams(textWidth, textHight));
                    // Inputs accept digits and "-", so typed quantities may be negative.
                    editText.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                    editText.setTextSize(12);
                    ((LinearLayout.LayoutParams) editText.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
                    editText.addTextChangedListener(holder.mTextWatcher);

                    linearLayout.addView(textView);
                    linearLayout.addView(editText);
                    holder.horizontalScrollView_containter.addView(linearLayout);    //把所有尺码放到中部
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Restarts the 300 ms pause before the setText calls below, so they are not taken for
            // typing.
            startWatch();//TEXT watch 失效很短时间 避免  水平移动时 之前的监视导致水平了数据改变
            holder.tv_title.setText((position + 1) + colorTables.get(position).colorName);
            holder.horizontalScrollView_containter.setFocusable(true);
            holder.horizontalScrollView_containter.setFocusableInTouchMode(true);
            for (int i = 0; i < sizeTables.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) holder.horizontalScrollView_containter.getChildAt(i);
                TextView textView = (TextView) linearLayout.getChildAt(0);
                StoreDetailTable table = storeMap.get(colorTables.get(position).ID + ":" + sizeTables.get(i).ID);
                // Stock labels read "(BCP)CP", and in sum mode the number after the bracket is CP
                // + BCP. With CP "5" and BCP "2" the label is "(2)5", or "(2)7" in sum mode, and
                // it falls back to "(2)5" when either value cannot be parsed.
                if (isShowNum) {
                    if (isAllNumMode){
                        try {
                            int sumPBCP = Integer.parseInt(table.CP)+Integer.parseInt(table.BCP);
                            textView.setText("(" + table.BCP + ")" + sumPBCP);
                        } catch (Exception e) {
                            textView.setText("(" + table.BCP + ")" + table.CP);
                        }
                    }else {
                        textView.setText("(" + table.BCP + ")" + table.CP);
                    }
                } else {
                    textView.setText("");
                }
                EditText editText = (EditText) linearLayout.getChildAt(1);
                editText.setText(getRecordText(position, i));
                editText.clearFocus();//取消其他focus互相影响
                // Only the tapped cell asks for focus, with the cursor placed after its text. The
                // request is repeated 300 ms later with the keyboard shown, the same delay after
                // which the watcher is enabled again.
                if (position==mCurrentTouchedColorIndex&&i==mCurrentTouchedSizeIndex) {
                    editText.requestFocus();
                    editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setSelection(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex).length());
                    final EditText editText2 = editText;
                    editText2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editText2.requestFocus();
                            editText2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            editText2.setSelection(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex).length());
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context
                                    .INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText2, 0);
                        }
                    }, 300);
                }
            }
            return convertView;
        }

        class ViewHolder {
            MyHScrollView horizontalScrollView;
            TextWatcher mTextWatcher;
            LinearLayout horizontalScrollView_containter;
            TextView tv_title;
        }
    }

    private class TextChangeWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Skipped during the pause that startWatch sets after each bind.
            if (!enableTextChangeWatch)
                return;
            Log.e(Tag,Tag+" afterTextChanged mCurrentTouchedColorIndex="+mCurrentTouchedColorIndex);
            Log.e(Tag,Tag+" afterTextChanged mCurrentTouchedSizeIndex="+mCurrentTouchedSizeIndex);
            // Every edit goes to the cell named by the last tapped colour and size indexes, not to
            // the EditText that changed: only a tap gives a cell the focus, and clearing the
            // indexes also clears that focus.
            Log.e(Tag,Tag+" afterTextChanged text="+editable.toString());

            // Needs both touched indexes set. A cell's text after erasing is "", which getSaveData
            // skips.
            StoreDetailTable table = storeMap.get(colorTables.get(mCurrentTouchedColorIndex).ID + ":"
                    + sizeTables.get(mCurrentTouchedSizeIndex).ID);
            //每改变一次 都要更新 个小的数据
            table.outStore= editable.toString();
            storeMap.put(colorTables.get(mCurrentTouchedColorIndex).ID + ":"
                    + sizeTables.get(mCurrentTouchedSizeIndex).ID, table);
        }
    }

    private class OnScrollChangedListenerImp implements
            MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    private void startWatch() {
        // Each call cancels the pending enable and starts over. While rows keep binding during a
        // scroll, the watcher stays off until 300 ms after the last bind.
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
     * 颜色 尺码 出仓记录
     */
    public class ColorTable {
        String ID;
        String colorName;
    }

    public class SizeTable {
        String ID;
        String sizeName;
    }

    /**
     * One grid cell: the colour and size names and IDs, CP from the ChengPin reply and BCP from
     * BanChengPin, both as text, plus outStore, the typed quantity.
     */
    public class StoreDetailTable {
        String yanse;
        String yanseid;
        String chima;
        String chimaid;
        String CP;
        String BCP;
        /**
         * null until something is typed, and "" after erasing; both count as no input.
         */
        String outStore = null;// 真正出仓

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
     * Gives the text shown in a cell's input: outStore, or "" when nothing is typed. The cell must
     * exist in storeMap.
     */
    private String getRecordText(int colorIndex, int sizeIndex) {
        String record = "";
        StoreDetailTable table = storeMap.get(colorTables.get(colorIndex).ID + ":"
                + sizeTables.get(sizeIndex).ID);
        if (!TextUtils.isEmpty(table.outStore)){
            record = table.outStore;
        }
        Log.e(Tag,Tag+" getRecordText record"+record);
        return record;
    }

    /**
     * Copies every style total into storeArray, dropping any search filter, and sorts again. Does
     * nothing before the first reply.
     */
    private void setStoreList() {//总库存
        if (storeArrayNoSort == null)
            return;
        storeArray.clear();
        try {
            for (int i = 0; i < storeArrayNoSort.length(); i++) {
                storeArray.add(storeArrayNoSort.getJSONObject(i));
            }
        } catch (Exception e) {

        }
        sortStoreListAndAdapter();
    }

    private void sortStoreListAndAdapter(){
        // The entry named "总数" sorts first, and the rest follow String.compareTo order, so "A10"
        // comes before "A2". A missing name makes the pair compare as equal.
        Collections.sort(storeArray, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                try {
                    if ("总数".equals(lhs.getString("CategoryName"))) {
                        return -1;
                    } else if ("总数".equals(rhs.getString("CategoryName"))) {
                        return 1;
                    } else {
                        return lhs.getString("CategoryName").compareTo(rhs.getString("CategoryName"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        // The adapter is made once and only notified after that, since it reads storeArray
        // directly.
        if (storeAdapter == null) {
            storeAdapter = new StoreAdapter();
            lv_store.setAdapter(storeAdapter);
        } else {
            storeAdapter.notifyDataSetChanged();
        }
    }
    /**
     * isTwo picks the receipt path in btnLabelPrint. data holds the JSON reply that the receipt
     * reads ChukuLis from.
     */
    private boolean isTwo;
    private String data;
    private void closeport() {
        //关闭端口
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].reader != null
                ) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
        }
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null
                ) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
        }
    }
    public void btnLabelPrint() {
        // Checks slot 1's connection on a pool task and posts the outcome to mHandler, so the
        // toasts and sendLabel2 start on the handler's thread.
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {


                    if (isTwo)
                        mHandler.obtainMessage(PRINT_LABEL_TWO).sendToTarget();
                    else
                        mHandler.obtainMessage(MAIN_TREAD).sendToTarget();
                } else {
                    mHandler.obtainMessage(PRINT_CONN_ERROR_LABEL).sendToTarget();
                }
            }
        });
    }


    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int PRINT_CONN_ERROR_LABEL = 0x012;
    private static final int MAIN_TREAD = 0x010;
    private static final int PRINT_LABEL_TWO = 0x011;
    /**
     * Created with the activity, so it handles messages on the thread that built it. MAIN_TREAD is
     * received and ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MAIN_TREAD:
                    break;
                case PRINT_LABEL_TWO:
                    sendLabel2();
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(mContext, mContext.getString(R.string
                            .str_choice_printer_command));
                    break;
                case PRINT_CONN_ERROR_LABEL:
                    Utils.toast(mContext, mContext.getString(R.string.str_cann_printer));
                    break;
            }
        }
    };
    void sendLabel2() {
        // The customer label is refreshed before the worker thread reads it for the receipt.
        tv_customer_name.setText(spinnerContents.get(sp_customer.getSelectedItemPosition())+"");
        //UserMsgSp 中有自定义文字时使用自定义文字 否则使用默认文字
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ErpBlueBean
                            erpMessageBean= GsonUtil.GsonToBean(UserMsgSp.getBlueBean(), ErpBlueBean.class);
                    Integer shangInt = Integer.parseInt(erpMessageBean.getShangInt());//打印间距上
                    Integer zuoInt = Integer.parseInt(erpMessageBean.getZuoInt());//打印间距左
                    Integer gongxuInt = Integer.parseInt(erpMessageBean.getGongxuInt());
                    Integer sudu = erpMessageBean.getSudu();//打印速度
                    Integer nong = erpMessageBean.getNong();//打印浓度
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(erpMessageBean.getKuandu(), erpMessageBean.getGaodu()); //设置标签尺寸，按照实际尺寸设置

                    // isSelect7 chooses a black-line mark command instead of a 2 mm gap between
                    // labels.
                    if (erpMessageBean.isSelect7()){
                        tsc.addUserCommand ("BLINE 2 mm,0 mm\r\n");
                    }else {
                        tsc.addGap(2); //设置标签间隙

                    }
                    tsc.addQueryPrinterStatus(RESPONSE_MODE.ON); //开启带Response的打印，用于连续打印
                    tsc.addDirection(DIRECTION.FORWARD, MIRROR.NORMAL);//设置打印方向
                    tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);//开启带Response的打印，用于连续打印
                    tsc.addDensity(densities.get(nong - 1));
                    tsc.addSpeed(speeds.get(sudu - 1));
                    tsc.addReference(zuoInt, shangInt);//设置打印原点
                    tsc.addTear(EscCommand.ENABLE.ON);//撕纸模式开启
                    tsc.addCls();// 清除打印缓冲区

                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(data);
                    List<ErpScanBlueBean> chuKu = new ArrayList<>();
                    // The order details come from the first ChukuLis entry. Without one, the
                    // receipt fails before anything is sent.
                    if (jsonObject.has("ChukuLis")) {
                        chuKu = gson.fromJson(jsonObject.getString("ChukuLis"), new TypeToken<List<ErpScanBlueBean>>() {
                        }.getType());
                    }


                    // 绘制简体中文
                    FONTTYPE simpleFont = FONTTYPE.SIMPLIFIED_CHINESE;
                    // Each of the three header lines prints the saved custom text when it is set,
                    // and a default line otherwise.
                    if (!TextUtils.isEmpty(UserMsgSp.getEt1())){
                        tsc.addText(100, 0, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, UserMsgSp.getEt1());
                    }else {
                        tsc.addText(100, 0, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "示例商贸有限公司出货单");
                    }
                    if (!TextUtils.isEmpty(UserMsgSp.getEt2())){
                        tsc.addText(10, 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, UserMsgSp.getEt2());
                    }else {
                        tsc.addText(10, 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "地址:示例市示例路1号  电话:00000000000");
                    }
                    if (!TextUtils.isEmpty(UserMsgSp.getEt3())){
                        tsc.addText(10, 60, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, UserMsgSp.getEt3());
                    }else {
                        tsc.addText(10, 60, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "开户行:示例银行  账号:0000000000000000  开户名:示例");
                    }
                    tsc.addText(10, 90, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "客户:"+tv_customer_name.getText().toString());
                    tsc.addText(200, 90, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "单号:"+chuKu.get(0).getChuhuodanNO());
                    tsc.addText(800, 90, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "出库时间:"+chuKu.get(0).getCkTime());
                    // Count and money come from the labels. The upload-success path does not reset
                    // them, so they still show the totals from before the records were cleared.
                    tsc.addText(10, 120, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "数量:"+tv_all_num.getText().toString());
                    tsc.addText(200, 120, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "本次金额:"+tv_all_money.getText().toString());
                    tsc.addBox(0, 150, 2000, 150 + 2, 10);//画方框
                    // One line per snapshot record, 30 apart starting from 154, each ending with
                    // the print time. With three records, the lines sit at 154, 184 and 214, the
                    // rule at 244, the summary lines at 250 and 280, and the footers at 310 and
                    // 340.
                    for (int index = 0; index<recordsBlue.size(); index ++) {
                        StringBuilder sb = new StringBuilder();
                        sb.append((index + 1) + "." + spinnerContents.get(sp_customer.getSelectedItemPosition()) + ".");
                        Record record = recordsBlue.get(index);
                        sb.append(record.styleName + "," + record.colorName + record.allNum + "*" + record.Price + "(");
                        for (int i = 0; i < record.sizeNames.size(); i++) {
                            sb.append(record.sizeNames.get(i) + ":" + record.sizeNums.get(i));
                        }
                        // 格式化日期
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        Date nowDate = new Date(System.currentTimeMillis());
                        sb.append(")").append(" " + formatter.format(nowDate));
                        // Passing the text through GBK bytes turns any character that GBK lacks
                        // into "?".
                        tsc.addText(10, 154 + index * 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, new String(sb.toString().getBytes("GBK"), "GBK"));
                    }
                    tsc.addBox(0, 154 + recordsBlue.size() * 30, 2000, 154 + recordsBlue.size() * 30 + 2, 10);//画方框
                    tsc.addText(10, 160 + recordsBlue.size() * 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "回款后货款金额："+chuKu.get(0).getHuikuanjine());
                    tsc.addText(300, 160 + recordsBlue.size() * 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "回款后要货次数："+chuKu.get(0).getYaohuocishu());
                    tsc.addText(10, 190 + recordsBlue.size() * 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "回款后要货金额："+chuKu.get(0).getYaohuojine());
                    tsc.addText(300, 190 + recordsBlue.size() * 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "总欠款金额："+chuKu.get(0).getZongqiankuanjine());
                    // The footer lines also prefer the saved custom text.
                    if (!TextUtils.isEmpty(UserMsgSp.getEt4())){
                        tsc.addText(10, 220 + recordsBlue.size() * 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, UserMsgSp.getEt4());
                    }else {
                        tsc.addText(10, 220 + recordsBlue.size() * 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "店铺地址:示例市示例市场1号");
                    }
                    if (!TextUtils.isEmpty(UserMsgSp.getEt5())){
                        tsc.addText(10, 250 + recordsBlue.size() * 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, UserMsgSp.getEt5());
                    }else {
                        tsc.addText(10, 250 + recordsBlue.size() * 30, simpleFont, ROTATION.ROTATION_0, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, erpMessageBean.isSelect1()?FONTMUL.MUL_1:FONTMUL.MUL_1, "收到单据后有数量不符,3天内联系");
                    }
                    // 打印标签
                    tsc.addPrint(1, 1);
                    // 打开钱箱
                    tsc.addCashdrwer(FOOT.F5, 255, 255);
                    // The finished command is sent to slot 1 only when that manager exists.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers() [1] == null)
                        return;
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers() [1].sendDataImmediately(datas);
                }catch (Exception e){
                    System.out.println("DeviceConnFactoryManager == "+e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void getData(){
        // Loads the style list into spinnerContents2 and spinnerALL2 and shows it in a picker
        // dialog. Picking a name finds the first style with that CategoryName, clears the touched
        // cell, shows the name and loads that style's grid.
        HttpRequestUtil.getStyleSizeColor2(null, null, false, new HttpResponseHandler(mContext) {

            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    styleArrays2 = jsonObject.getJSONArray("styleList");
                    // 加载Spinner数据
                    spinnerContents2.clear();
                    for (int i = 0; i < styleArrays2.length(); i++) {
                        try {
                            JSONObject object = styleArrays2.getJSONObject(i);
                            ErpPatternSpinnerBean spinnerBean = new ErpPatternSpinnerBean();
                            spinnerBean.setCategoryName(object.optString("CategoryName"));
                            spinnerBean.setID(object.optString("ID"));
                            spinnerBean.setRemark(object.optString("remark"));
                            spinnerBean.setPicadress(jsonObject.optString("picadress"));
                            spinnerBean.setPicadress2(jsonObject.optString("picadress2"));
                            spinnerBean.setPicadress3(jsonObject.optString("picadress3"));
                            spinnerBean.setPicadress4(jsonObject.optString("picadress4"));
                            spinnerContents2.add(spinnerBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    spinnerALL2.clear();
                    spinnerALL2.addAll(spinnerContents2);

                    ErpStyleList4Dialog dialog = new ErpStyleList4Dialog(mContext, spinnerContents2, new ErpStyleList4Dialog.IListener() {

                        @Override
                        public void onLongClickListener(int position) {
                        }
                        @Override
                        public void onCLickListener(int i, String name) {
                            int position = -1;
                            for( int m = 0; m < spinnerALL2.size(); m ++){
                                if(spinnerALL2.get(m).getCategoryName().equals(name)){
                                    position = m;
                                    break;
                                }
                            }
                            if(position != -1) {
                                storeAdapter.notifyDataSetChanged();
                                mCurrentTouchedSizeIndex = -1;
                                mCurrentTouchedColorIndex = -1;
                                tv_no.setText(spinnerALL2.get(position).getCategoryName());
                                getStoreDetail(spinnerALL2.get(position).getID());
                            }
                        }
                    });
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
            }
        });
    }

}
