/*
 * Scan screen that turns each decoded "style-color-size" string into a stock line, using the
 * quantity and price typed in two edit boxes and matching each part against style, color and size
 * lists passed in the intent. Each accepted scan appends a display Record to records and a
 * one-object JSONArray for the backend to recordUpdates at the same index, refreshes the totals,
 * and posts both lists on PzEventBus. The quick-pick quantity and price lists and the last typed
 * values are kept in CommonSharedPrefs. The preview button serializes both lists into an intent
 * for ErpScanActivity. Bus events can replace the lists, reload the pick lists, or clear
 * everything and close the screen.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.adapter.NumRecycleAdapter;
import com.quaterel.adapter.PriceRecycleAdapter;
import com.quaterel.adapter.RecordAdapter;
import com.quaterel.bean.stock.Record;
import com.quaterel.sharedprefs.CommonSharedPrefs;
import com.quaterel.spinner.CustomerSpinner;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.eventbus.PzEventBus;
import com.quaterel.utils.eventbus.bean.EventSubject;
import com.znq.zbarcode.CaptureActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * erp 扫码页面
 *
 */
public class ErpScanStoreActivity extends CaptureActivity implements View.OnClickListener {
    private Context mContext;
    CustomerSpinner customerSpinner;
    private EditText numEditText;
    private EditText priceEditText;
    private RecyclerView numRecycleView;
    private RecyclerView priceRecycleView;
    private TextView tv_title;
    private View v_back;
    private Spinner sp_customer;
    private Button btnPreview;
    private boolean isSaveing = false; //是否正在上传

    /**
     * Read from the intent extra "type" (default 0) and only passed on unchanged to the preview
     * screen.
     */
    private int type = 0;

    /**
     * Parallel to recordUpdates: for scanned entries, Record.position holds the index of its
     * JSONArray in recordUpdates.
     */
    private List<Record> records = new ArrayList<>(); //录入数据
    private List<JSONArray> recordUpdates = new ArrayList<>(); //录入数据Json 数据(后台)
    private RecordAdapter recordAdapter;

    private Gson gson = new Gson();

    /**
     * Start as intent extras; the customer getters overwrite them whenever the spinner has a
     * current customer.
     */
    private String customerID, customerName;

    private ListView lv_select_table;
    private TextView tv_all_money;
    private TextView tv_all_num;
    private TextView tv_customer_name;

    /**
     * Set by the three check methods on a match and read by saveNewScanData; they keep their last
     * values between scans.
     */
    String mStyleName;
    String mSizeName;
    String mColorName;
    String mStyleID;
    String mSizeID;
    String mColorID;

    /**
     * Expected to hold objects with "CategoryName" or "Name" plus "ID"; each stays null when its
     * extra is absent.
     */
    private JSONArray styleArrays; //从 intent 中获取到的数据
    private JSONArray sizeArrays; //从 intent 中获取到的数据
    private JSONArray colorArrays; //从 intent 中获取到的数据

    /**
     * Default quick-pick quantities, used only when CommonSharedPrefs has no saved "num_list";
     * they are saved on that first run.
     */
    private List<String> numList = new ArrayList<String>() {
        {
            add("1");
            add("2");
            add("3");
            add("4");
            add("5");
            add("6");
            add("10");
            add("11");
            add("12");
        }
    };

    /**
     * Default quick-pick prices, saved as "price_list" when none is stored; the last entry is a
     * label, not a price.
     */
    private List<String> priceList = new ArrayList<String>() {
        {
            add("1.00");
            add("2.00");
            add("3.00");
            add("4.00");
            add("5.00");
            add("126.00");
            add("7.00");
            add("8.00");
            add("修改");
        }
    };

    NumRecycleAdapter numRecycleAdapter;
    PriceRecycleAdapter priceRecycleAdapter;

    /**
     * Views must be bound in initViewID before initData, because initData writes the last quantity
     * and price straight into the edit boxes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.activity_erp_scan_store);

        v_back = findViewById(R.id.back);
        tv_title = findViewById(R.id.tv_title);

        tv_title.setText("二维码入库");

        v_back.setOnClickListener(this);

        initViewID();
        initData();
        initCaptureView();

        // Registered here and unregistered in onDestroy so onEventMain only receives events while
        // the activity exists.
        PzEventBus.getInstance().register(this);

        customerSpinner = new CustomerSpinner(this, sp_customer);
        customerSpinner.getCustomerData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PzEventBus.getInstance().unregister(this);
    }

    /**
     * Binds views and sets both quick-pick grids to three columns each.
     */
    private void initViewID() {
        sp_customer = findViewById(R.id.sp_customer);
        btnPreview = findViewById(R.id.btn_preview);
        btnPreview.setOnClickListener(this);
        lv_select_table = findViewById(R.id.lv_select_table);
        tv_customer_name = findViewById(R.id.tv_customer_name);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_all_num = findViewById(R.id.tv_all_num);
        numEditText = findViewById(R.id.edt_num);
        priceEditText = findViewById(R.id.edt_price);
        numRecycleView = findViewById(R.id.num_recycle_View);
        priceRecycleView = findViewById(R.id.price_recycle_View);
        numRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        priceRecycleView.setLayoutManager(new GridLayoutManager(this, 3));

        // Must run before the adapters are built so they receive the persisted lists rather than
        // the defaults.
        updateData();

        numRecycleAdapter = new NumRecycleAdapter(numEditText, numList);
        priceRecycleAdapter = new PriceRecycleAdapter(priceEditText, priceList);
        priceRecycleView.setAdapter(priceRecycleAdapter);
        numRecycleView.setAdapter(numRecycleAdapter);

    }

    /**
     * Swaps in the saved lists when present; otherwise persists the current in-memory lists so
     * later loads find them.
     */
    public void updateData() {
        List<String> local_num_list = CommonSharedPrefs.getList("num_list", String.class);
        List<String> local_price_list = CommonSharedPrefs.getList("price_list", String.class);

        if (local_num_list != null) {
            numList = local_num_list;
        } else {
            CommonSharedPrefs.saveList("num_list", numList);
        }

        if (local_price_list != null) {
            priceList = local_price_list;
        } else {
            CommonSharedPrefs.saveList("price_list", priceList);
        }
    }

    /**
     * Restores the records carried in from a previous screen; recordUpdateStr is a Gson list of
     * strings, each a JSONArray text, mirroring what putData2Intent writes.
     */
    private void initData() {
        updateLastNumPrice();

        Intent mIntent = getIntent();
        if (mIntent == null) {
            return;
        }
        if (mIntent.hasExtra("type")) {
            type = mIntent.getIntExtra("type", 0);
        }

        customerID = mIntent.getStringExtra("customerID");
        customerName = mIntent.getStringExtra("customerName");

        String recordStr = mIntent.getStringExtra("recordStr");
        String recordUpdateStr = mIntent.getStringExtra("recordUpdateStr");

        // Gson turns a null recordStr into a null list, so records then stays null.
        records = gson.fromJson(recordStr, new TypeToken<List<Record>>() {
        }.getType());
        List<String> tempUpdateRecords = gson.fromJson(recordUpdateStr, new TypeToken<List<String>>() {
        }.getType());

        if (recordUpdates != null) {
            for (int i = 0; i < tempUpdateRecords.size(); i++) {
                try {
                    JSONArray tempJsonA = new JSONArray(tempUpdateRecords.get(i));
                    recordUpdates.add(tempJsonA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Totals are computed before the adapter is built, from the lists just parsed.
        setRecordTxt();

        recordAdapter = new RecordAdapter(this, records, recordUpdates);
        lv_select_table.setAdapter(recordAdapter);

        // A malformed array stops parsing at that point, leaving any later array null.
        try {
            if (mIntent.hasExtra("styleArrays")) {
                styleArrays = new JSONArray(mIntent.getStringExtra("styleArrays"));
            }
            if (mIntent.hasExtra("sizeArrays")) {
                sizeArrays = new JSONArray(mIntent.getStringExtra("sizeArrays"));
            }
            if (mIntent.hasExtra("colorArrays")) {
                colorArrays = new JSONArray(mIntent.getStringExtra("colorArrays"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Restores the "num,price" pair saved in onPause; with nothing saved the boxes start at 1 and
     * 0.00.
     */
    private void updateLastNumPrice() {
        String numprice = CommonSharedPrefs.getString("last_num_price");
        if (TextUtils.isEmpty(numprice)) {
            numEditText.setText("1");
            priceEditText.setText("0.00");

            return;
        }

        // "3,12.50" splits into two parts and fills both boxes; "3," splits into one part because
        // trailing empty strings are dropped, so neither box changes.
        String[] numprices = numprice.split(",");
        if (numprices != null && numprices.length == 2) {
            if (!TextUtils.isEmpty(numprices[0])) {
                numEditText.setText(numprices[0]);
            }

            if (!TextUtils.isEmpty(numprices[1])) {
                priceEditText.setText(numprices[1]);
            }
        }
    }


    /**
     * Recomputes quantity and money totals from records; a record whose allNum or Price does not
     * parse is skipped for that sum.
     */
    private void setRecordTxt() {
        int all_num = 0;
        for (int i = 0; i < records.size(); i++) {
            try {
                all_num += Integer.parseInt(records.get(i).allNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        double allMoney = 0.0;

        for (int i = 0; i < records.size(); i++) {
            try {
                // Money is quantity times unit price per record, e.g. allNum "2" at Price "1.50"
                // adds 3.0.
                allMoney += Integer.parseInt(records.get(i).allNum) * Double.parseDouble(records.get(i).Price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Rounds half up to two places, then shows it as a double, so a total of 129.0 displays as
        // "129.0", not "129.00".
        BigDecimal bigDecimal = new BigDecimal(allMoney);
        tv_all_money.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
        tv_all_num.setText(all_num + "");
        tv_customer_name.setText(getCustomerName() + "");
    }

    private String getNumText() {
        if (numEditText != null) {
            return numEditText.getText().toString();
        }
        return "";
    }

    private String getPriceText() {
        if (priceEditText != null) {
            return priceEditText.getText().toString();
        }
        return "";
    }

    /**
     * Called with each decoded result; quantity and price are checked first so a scan is never
     * stored without them, and every exit path schedules restartPreview.
     */
    @Override
    public void activityResult(String result) {
        if (TextUtils.isEmpty(getNumText())) {
            SingleToask.showMsg("请先填写数量!", mContext);
            restartPreview();
            return;
        }

        if (TextUtils.isEmpty(getPriceText())) {
            SingleToask.showMsg("请先填写单价!", mContext);
            restartPreview();
            return;
        }

        if (TextUtils.isEmpty(result)) {
            restartPreview();
            return;
        }

        try {

            //1,校验二维码信息是否正确
            String[] contents = result.split("-");
            if (contents == null || contents.length < 3) {
                SingleToask.showMsg("格式不对!", mContext);
                restartPreview();
                return;

            }

            // All three lookups run before any null check, so a style miss can still overwrite the
            // stored color and size fields.
            JSONObject jsonObject_style = checkStyleName(contents[0]);
            JSONObject jsonObject_color = checkColorName(contents[1]);
            JSONObject jsonObject_size = checkSizeName(contents[2]);

            if (jsonObject_style == null) {
                SingleToask.showMsg("款式没有匹配到!", mContext);
                restartPreview();
                return;
            }

            if (jsonObject_color == null) {
                SingleToask.showMsg("颜色没有匹配到!", mContext);
                restartPreview();
                return;
            }

            if (jsonObject_size == null) {
                SingleToask.showMsg("尺寸没有匹配到!", mContext);
                restartPreview();
                return;
            }

            //组装数据
            Log.d("devlog", "整体匹配成功");

            // saveNewScanData adds the Record first and reads recordUpdates.size() for its
            // position, so the JSONArray must be added afterwards to land at that index.
            JSONArray jsonArray = saveNewScanData();

            setRecordTxt();
            recordAdapter.notifyDataSetChanged();

            recordUpdates.add(jsonArray);

            // Sends the current lists so other screens on the bus stay in step after each scan.
            postSycEvent();

            restartPreview();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        SingleToask.showMsg("格式不对!", mContext);
        restartPreview();
    }

    /**
     * Posts message 5 to the inherited capture handler after 1000 ms.
     */
    private void restartPreview() {
        getHandler().sendEmptyMessageDelayed(5, 1000L);
    }

    /**
     * Quantity and price are read from the edit boxes at scan time and stored as strings; the
     * Record carries exactly one size entry whose count equals allNum.
     */
    public JSONArray saveNewScanData() throws Exception {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("StyleCateID", mStyleID);
        jsonObject.put("ColorID", mColorID);
        jsonObject.put("Price", getPriceText());
        jsonObject.put("Customer", getCustomerID());
        jsonObject.put("SizeID", mSizeID);
        jsonObject.put("Quantity", getNumText());

        jsonArray.put(jsonObject);

        Record discernData = new Record();

        discernData.colorId = mColorID;
        discernData.colorName = mColorName;
        discernData.styleName = mStyleName;

        discernData.position = recordUpdates.size();

        discernData.sizeIds = new ArrayList<String>() {{
            add(mSizeID);
        }};
        discernData.sizeNames = new ArrayList<String>() {{
            add(mSizeName);
        }};
        discernData.sizeNums = new ArrayList<String>() {{
            add(getNumText());
        }};

        discernData.allNum = getNumText();
        discernData.Price = getPriceText();

        records.add(discernData);

        return jsonArray;
    }


    /**
     * Exact, case-sensitive match on "CategoryName"; the first match wins and sets mStyleID and
     * mStyleName.
     */
    public JSONObject checkStyleName(String styleName) {
        try {
            for (int i = 0; i < styleArrays.length(); i++) {
                JSONObject jsonObject = styleArrays.getJSONObject(i);
                String tempStyleName = jsonObject.getString("CategoryName");
                if (TextUtils.equals(styleName, tempStyleName)) {
                    mStyleID = jsonObject.getString("ID");
                    mStyleName = tempStyleName;
                    Log.d("devlog", "款式匹配到了");
                    return jsonObject;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Case-insensitive match on "Name", skipping empty names on either side, so "xl" matches "XL".
     */
    public JSONObject checkSizeName(String sizeName) {
        try {
            for (int i = 0; i < sizeArrays.length(); i++) {
                JSONObject jsonObject = sizeArrays.getJSONObject(i);
                String tempSizeName = jsonObject.getString("Name");
                if (TextUtils.isEmpty(sizeName) || TextUtils.isEmpty(tempSizeName)) {
                    continue;
                }
                if (sizeName.equalsIgnoreCase(tempSizeName)) {
                    mSizeID = jsonObject.getString("ID");
                    mSizeName = tempSizeName;
                    Log.d("devlog", "尺码匹配到了");
                    return jsonObject;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The stored name is trimmed but the scanned part is not; since this catches Exception, any
     * failure here reports as a color miss.
     */
    public JSONObject checkColorName(String colorName) {
        try {
            System.out.println();

            for (int i = 0; i < colorArrays.length(); i++) {
                JSONObject jsonObject = colorArrays.getJSONObject(i);
                String tempColorName = jsonObject.getString("Name").trim();

                if (colorName.equals(tempColorName)) {
                    mColorID = jsonObject.getString("ID");
                    mColorName = tempColorName;
                    Log.d("devlog", "颜色匹配到了");
                    return jsonObject;
                }
            }
        } catch (Exception e) {
            System.out.println("JSONException == " + e.toString());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Preview is refused while there are no records; otherwise the current state is packed into
     * the intent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.btn_preview:
                if (records.size() == 0) {
                    SingleToask.showMsg("没有可预览数据", mContext);
                    return;
                }

                Intent intent = new Intent(mContext, ErpScanActivity.class);

                putData2Intent(intent);

                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Saves "quantity,price" so updateLastNumPrice can restore it next time.
     */
    @Override
    public void onPause() {
        super.onPause();
        CommonSharedPrefs.setString("last_num_price", getNumText() + "," + getPriceText());
    }


    /**
     * The event carries the live list objects themselves, not copies.
     */
    private void postSycEvent() {
        EventSubject eventSubject = new EventSubject(EventSubject.EVENT_SYC_DATA);
        eventSubject.setObj(records);
        eventSubject.setObj2(recordUpdates);
        PzEventBus.getInstance().post(eventSubject);
    }

    /**
     * Posts EVENT_UPLOAD_SUCCESS with no payload.
     */
    private void postSucEvent() {
        EventSubject eventSubject = new EventSubject(EventSubject.EVENT_UPLOAD_SUCCESS);
        PzEventBus.getInstance().post(eventSubject);
    }

    /**
     * Dispatches bus events by type; unknown types are ignored.
     */
    public void onEventMain(EventSubject eventSubject) {
        if (eventSubject == null) {
            return;
        }

        switch (eventSubject.getEvent()) {
            case EventSubject.EVENT_SYC_DATA:
                // Replaces both lists with the event's payload and refreshes the adapter and
                // totals to match.
                records = (List<Record>) eventSubject.getObj();
                recordUpdates = (List<JSONArray>) eventSubject.getObj2();
                if (recordAdapter != null) {
                    recordAdapter.updateData(records, recordUpdates);
                }
                setRecordTxt();
                Log.d("devlog", "ErpScanStoreActivity（扫码页面） 收到 EVENT_SYC_DATA 事件消息");
                break;
            case EventSubject.EVENT_UPLOAD_SUCCESS:
                // Clears the lists in place, so any other holder of the same list objects also
                // sees them empty, then closes the screen.
                records.clear();
                recordUpdates.clear();
                if (recordAdapter != null) {
                    recordAdapter.notifyDataSetChanged();
                }

                finish();
                Log.d("devlog", "ErpScanStoreActivity（扫码页面） 收到 EVENT_UPLOAD_SUCCESS 事件消息");
                break;
            case EventSubject.EVENT_SYC_NUM_PRICE_DATA:
                // Reloads both pick lists from preferences, then lets non-empty values in the
                // event override the edit boxes.
                updateData();
                numRecycleAdapter.update(numList);
                priceRecycleAdapter.update(priceList);
                String num = (String) eventSubject.getObj();
                String price = (String) eventSubject.getObj2();
                if (!TextUtils.isEmpty(num)) {
                    numEditText.setText(num);
                }

                if (!TextUtils.isEmpty(price)) {
                    priceEditText.setText(price);
                }
                Log.d("devlog", "ErpScanStoreActivity（扫码页面） 收到 EVENT_SYC_NUM_PRICE_DATA 事件消息");

                break;
        }
    }

    /**
     * The customer ID goes under the key "customer", and storeName is forwarded from this
     * activity's own intent.
     */
    private void putData2Intent(Intent intent) {
        intent.putExtra("type", type);

        intent.putExtra("customerName", getCustomerName());
        intent.putExtra("customer", getCustomerID());
        intent.putExtra("storeName", getIntent().getStringExtra("storeName"));

        String recordStr = new Gson().toJson(records);

        intent.putExtra("recordStr", recordStr);

        // Each JSONArray is stored as its JSON text so Gson can write the list as plain strings.
        List<String> intentRecordUpdate = new ArrayList<>();
        for (int i = 0; i < recordUpdates.size(); i++) {
            intentRecordUpdate.add(recordUpdates.get(i).toString());
        }

        String recordUpdatesStr = new Gson().toJson(intentRecordUpdate);
        intent.putExtra("recordUpdateStr", recordUpdatesStr);
    }


    /**
     * Prefers the spinner's current customer and caches its name; otherwise returns the value from
     * the intent, which may be null.
     */
    public String getCustomerName() {
        if (customerSpinner != null) {
            if (customerSpinner.getCurrentCustomer() != null) {
                customerName = customerSpinner.getCurrentCustomer().getName();
            }
        }
        return customerName;
    }


    /**
     * Same fallback as getCustomerName, for the ID used in each upload row.
     */
    public String getCustomerID() {
        if (customerSpinner != null) {
            if (customerSpinner.getCurrentCustomer() != null) {
                customerID = customerSpinner.getCurrentCustomer().getID();
            }
        }
        return customerID;
    }

}
