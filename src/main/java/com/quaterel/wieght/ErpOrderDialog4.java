/*
 * Shows a dialog with a color-by-size quantity table for one style, identified by orderId, over a
 * date range picked with two date buttons. Each radio option in rg_select sends getGetshuliangbiao
 * or getGetshuliangbiao2, or both with the second list's quantities subtracted by ID. The
 * resulting rows go into packArrays and then through changeType, setTableHead and setTableList,
 * always in that order. changeType pivots the rows into the shared sizeList, colorList and
 * orderMap and adds totals; the head row and ErpDlgOrderAdapter both read those three structures.
 * Row scroll views follow the head through listeners, and btn_kuan picks a new style, which
 * reloads the table.
 */
package com.quaterel.wieght;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.erp.Packing;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every button, and onClick tells them apart by comparing the view
 * with the stored button fields. All table state lives in fields that the network callbacks
 * overwrite and that changeType, the head builder and the adapter read, so a new load replaces the
 * whole table rather than adding to it.
 */
public class ErpOrderDialog4  implements View.OnClickListener {
    private Dialog mDialog;
    private View mDialogView, ly_reflash;
    private Context mContext;
    private Button btn_save, btn_create, btn_print_sfb, btn_print_ewm, btn_copy_sfb, btn_kuan, btn_dafei,
            btn_fenzu, btn_change, btn_copy, btn_starttime, btn_endtime;
    private RadioGroup rg_select;
    private RadioButton rg_select1;
    /**
     * Picks the text color of table cells in ErpDlgOrderAdapter: 1 gives black, 2 color_blue, any
     * other value red. Each radio case sets it: 1 for the first option, 2 for a single
     * getGetshuliangbiao2 list, 3 for a difference of two lists.
     */
    private int colors = 1;

    /**
     * Copy of the style beans from the last getData response; the picker callback searches it by
     * CategoryName to get the ID of the chosen style.
     */
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    private TextView tv_color;
    /**
     * Current year and 1-based month (Calendar month plus one), used only to build the default
     * date range in iniDialog.
     */
    private int year, month;
    /**
     * One calendar shared by both date buttons: the picker writes the chosen day into it and
     * getStartDateStr2 formats it. Opening either button therefore starts from the date last
     * picked for either one.
     */
    private Calendar c = Calendar.getInstance();
    private DatePickerDialog datePickerDialog2;
    /**
     * packArrays holds the rows that changeType pivots into the table; packArrays1 and packArrays2
     * keep the two responses of a difference request until their quantities are subtracted into a
     * new packArrays.
     */
    private JSONArray styleArrays, packArrays, packArrays2, packArrays1;
    /**
     * Beans built from the style list response; they are handed to ErpStyleList4Dialog as its
     * entries.
     */
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    /**
     * Set by the date buttons before the shared picker opens, so onDateSet knows whether to write
     * into btn_endtime (true) or btn_starttime (false).
     */
    private boolean isEnd;
    private boolean hasSetData = false;
    private ListView lv_table;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private String orderId;
    private String kuanName;
    /**
     * Cell size in pixels for 60dp by 40dp; head cells and row cells use the same values so the
     * columns line up.
     */
    private int textWidth;
    private int textHight;
    private boolean isPrinting = false;
    private String lastRemark = "";
    private boolean getRemarkSuccess = false;
    /**
     * Column keys in first-seen order; changeType inserts "总数" at index 0, so the totals column is
     * drawn first.
     */
    private List<String> sizeList = new ArrayList<>();// 通用列表
    /**
     * Row keys in first-seen order, with "总数" appended last by changeType; the adapter's position
     * indexes into this list.
     */
    private List<String> colorList = new ArrayList<>();// 通用列表
    /**
     * Maps each color to a size-to-quantity map, with quantities kept as strings. After changeType
     * every color map holds every size plus "总数", and an extra "总数" entry holds the per-size
     * totals.
     */
    private Map<String, HashMap<String, String>> orderMap = new HashMap<>();// 通用列表
    private ErpDlgOrderAdapter erpDlgOrderAdapter;
    /**
     * Touch state for ListViewAndHeadViewTouchLinstener: x and y are the raw coordinates of the
     * last ACTION_DOWN, and msg is 1 while the current move counts as horizontal.
     */
    private int msg = 0;
    private float x = 0;
    private float y = 0;

    /**
     * Everything is built here, including the first table request when orderId is not empty, so
     * the table may already be loading before show is called.
     */
    public ErpOrderDialog4(Context context, String kuanName, String orderId) {
        mContext = context;

        // Inflated without a parent because iniDialog makes it the Dialog's content view.
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_order3, null);
        this.kuanName = kuanName;
        this.orderId = orderId;
        iniDialog();
    }

    /**
     * Wires views, listeners and the date range, then builds the Dialog. The order matters:
     * rg_select1 is checked before the group listener is attached, so that check sends no request.
     * The default dates are also written to the buttons before the final block, which can start a
     * load that reads them.
     */
    private void iniDialog() {
        textWidth = (int) CommonUtils.dpToPixel(60, mContext);
        textHight = (int) CommonUtils.dpToPixel(40, mContext);

        btn_print_sfb = (Button) mDialogView.findViewById(R.id.btn_print_sfb);
        btn_copy_sfb = (Button) mDialogView.findViewById(R.id.btn_copy_sfb);
        btn_print_ewm = (Button) mDialogView.findViewById(R.id.btn_print_ewm);
        ly_reflash = mDialogView.findViewById(R.id.ly_reflash);

        btn_fenzu = (Button) mDialogView.findViewById(R.id.btn_fenzu);

        btn_save = (Button) mDialogView.findViewById(R.id.btn_save);
        btn_create = (Button) mDialogView.findViewById(R.id.btn_create);
        btn_change = (Button) mDialogView.findViewById(R.id.btn_change);
        btn_copy = (Button) mDialogView.findViewById(R.id.btn_copy);
        btn_dafei = (Button) mDialogView.findViewById(R.id.btn_dafei);

        horizontalScrollVie_head = (MyHScrollView) mDialogView.findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) mDialogView
                .findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);

        btn_starttime = (Button) mDialogView.findViewById(R.id.btn_starttime);
        btn_endtime = (Button) mDialogView.findViewById(R.id.btn_endtime);

        btn_kuan = (Button) mDialogView.findViewById(R.id.btn_kuan);

        rg_select = (RadioGroup) mDialogView.findViewById(R.id.rg_select);
        rg_select1 = (RadioButton) mDialogView.findViewById(R.id.rg_select1);
        tv_color = (TextView) mDialogView.findViewById(R.id.tv_color);
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        tv_color.setVisibility(View.INVISIBLE);
        rg_select1.setChecked(true);
        getRemarkSuccess = false;

        btn_save.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        btn_fenzu.setOnClickListener(this);
        btn_print_sfb.setOnClickListener(this);
        btn_copy_sfb.setOnClickListener(this);
        btn_dafei.setOnClickListener(this);
        btn_print_ewm.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        btn_starttime.setOnClickListener(this);
        btn_endtime.setOnClickListener(this);
        btn_kuan.setOnClickListener(this);
        // Each radio button selects one kind of request. Buttons that call only getGetshuliangbiao
        // or only getGetshuliangbiao2 show that list directly. The others fetch getGetshuliangbiao
        // first, then getGetshuliangbiao2 with the same fourth argument as their partner, and show
        // the first list's quantities minus the second's, matched by ID.
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_select1:
                        // 全部
                        colors = 1;
                        // colors is set before the orderId check, so it changes even when no
                        // request is sent, and the next adapter uses it.
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        // Sends the id and the trimmed texts of the two date buttons, so the range
                        // is whatever the buttons show when the option is selected.
                        HttpRequestUtil.getGetshuliangbiao(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {

                                    // A response without a "Rows" array makes getJSONArray throw,
                                    // so the table is cleared and a message shown (a failure is
                                    // shown by the handler). The null check below only covers a
                                    // null return.
                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    packArrays = object.getJSONArray("Rows");
                                    if (packArrays == null) {
                                        packArrays = new JSONArray();
                                    }

                                    // Rebuilds sizeList, colorList and orderMap from packArrays
                                    // before the head and list read them; calling setTableHead or
                                    // setTableList first would draw the previous data.
                                    changeType();
                                    setTableHead();
                                    setTableList();
                                } catch (Exception e) {

                                    e.printStackTrace();
                                    SingleToask.showMsg("加载失败", mContext);
                                    // Leaves a table with only the "总数" row and column, holding
                                    // 0.0, in place of the previous numbers.
                                    showEmptyTable();
                                }

                            }

                            @Override
                            public void Failure() {
                                // A failed request also resets the table to the same totals-only
                                // state.
                                showEmptyTable();
                            }

                            @Override
                            public void Start() {

                            }
                        });
                        break;
                    case R.id.rg_select2:
                        // 完成
                        colors = 2;
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        // The empty fourth argument is what separates this call from the rb_gx
                        // options, which pass "b", "a2", "a3" or "a4" here.
                        HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText().toString().trim(),
                                btn_endtime.getText().toString().trim(), "", new HttpResponseHandler(mContext) {

                                    @Override
                                    public void Success() {
                                        try {

                                            JSONObject object = new JSONObject(httpParse.returnData);
                                            packArrays = object.getJSONArray("Rows");
                                            if (packArrays == null) {
                                                packArrays = new JSONArray();
                                            }

                                            changeType();
                                            setTableHead();
                                            setTableList();
                                        } catch (Exception e) {

                                            // Here a parse failure only logs, and the empty
                                            // Failure callback leaves the previously drawn table
                                            // on screen.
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

                        break;


                    case R.id.rg_select3:
                        // Difference mode: colors 3 makes the cells red.
                        colors = 3;
                        System.out.println("rg_select3");
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        // First request of a chain. The second request is sent only from this
                        // Success callback, so the lists are combined only when both responses
                        // arrive.
                        HttpRequestUtil.getGetshuliangbiao(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {
                                    System.out.println("rg_select4");
                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    // Kept in a field because the nested callback below reads it
                                    // when the second response comes in.
                                    packArrays1 = object.getJSONArray("Rows");
                                    System.out.println("packArrays1=========" + packArrays);
                                    if (packArrays1 == null) {
                                        packArrays1 = new JSONArray();
                                    }

                                    // The date buttons are read again at this point, when the
                                    // first response has arrived.
                                    HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText()
                                            .toString().trim(), btn_endtime.getText().toString().trim(), "",
                                            new HttpResponseHandler(
                                                    mContext) {

                                                @Override
                                                public void Success() {
                                                    try {

                                                        JSONObject object = new JSONObject(httpParse.returnData);
                                                        packArrays2 = object.getJSONArray("Rows");
                                                        if (packArrays2 == null) {
                                                            packArrays2 = new JSONArray();
                                                        }
                                                        // Builds a new array with one row per first-list
                                                        // row, copying ColorName, SizeName, ID and SizeID
                                                        // and replacing Quantity with the difference.
                                                        // Second-list rows whose ID matches no first-list
                                                        // row are not used.
                                                        packArrays = new JSONArray();
                                                        for (int i = 0; i < packArrays1.length(); i++) {
                                                            JSONObject dataObj = new JSONObject();
                                                            System.out.println("packArrays4=======a" + packArrays1.length() + "  == ");
                                                            JSONObject jsonObject = packArrays1.getJSONObject(i);
                                                            dataObj.put("ColorName", jsonObject.getString("ColorName"));
                                                            dataObj.put("SizeName", jsonObject.getString("SizeName"));
                                                            dataObj.put("ID", jsonObject.getString("ID"));
                                                            dataObj.put("SizeID", jsonObject.getString("SizeID"));
                                                            // Subtracts every second-list row with the same ID
                                                            // string. Example: first-list ID "7" with Quantity
                                                            // "100" and second-list ID "7" rows of "30" and "20"
                                                            // give 100 - 30 - 20 = 50, stored as "50.0". The
                                                            // result goes negative when the second list holds
                                                            // more.
                                                            double Quantity1 = Double.parseDouble(jsonObject.getString("Quantity"));
                                                            for (int j = 0; j < packArrays2.length(); j++) {
                                                                JSONObject jsonObject1 = packArrays2.getJSONObject(j);
                                                                if (jsonObject.getString("ID").equals(jsonObject1.getString("ID"))) {
                                                                    Quantity1 -= Double.parseDouble(jsonObject1.getString("Quantity"));
                                                                }
                                                            }
                                                            // Concatenating the double gives a decimal string
                                                            // such as "50.0", which changeType parses back into
                                                            // a number.
                                                            dataObj.put("Quantity", "" + Quantity1);
                                                            packArrays.put(dataObj);
                                                        }
                                                        System.out.println("packArrays2=======b" + packArrays);
                                                        // Same three steps as the single-list options, now
                                                        // run on the computed rows.
                                                        changeType();
                                                        setTableHead();
                                                        setTableList();
                                                    } catch (Exception e) {
                                                        System.out.println("Exception" + e.toString());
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
                                } catch (Exception e) {

                                    // Catches failures in the first response only; errors while
                                    // combining are caught inside the nested callback.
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

                        break;

                    // rb_gx1 to rb_gx8 come in pairs that share one fourth argument. The odd ones
                    // show the getGetshuliangbiao2 list for "b", "a2", "a3" or "a4" in blue
                    // (colors 2). The even ones show getGetshuliangbiao minus that list in red
                    // (colors 3).
                    case R.id.rb_gx1:
                        colors = 2;
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), "b", new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {

                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    packArrays = object.getJSONArray("Rows");
                                    if (packArrays == null) {
                                        packArrays = new JSONArray();
                                    }

                                    changeType();
                                    setTableHead();
                                    setTableList();
                                } catch (Exception e) {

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
                        break;
                    // Partner of rb_gx1: the same chain as rg_select3, but the second request
                    // passes "b".
                    case R.id.rb_gx2:
                        colors = 3;
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        HttpRequestUtil.getGetshuliangbiao(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {
                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    packArrays1 = object.getJSONArray("Rows");
                                    System.out.println("packArrays=========" + packArrays);
                                    if (packArrays1 == null) {
                                        packArrays1 = new JSONArray();
                                    }

                                    // Sent only after the first list is stored in packArrays1,
                                    // which the subtraction loop below reads.
                                    HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText()
                                            .toString().trim(), btn_endtime.getText().toString().trim(), "b", new HttpResponseHandler(
                                            mContext) {

                                        @Override
                                        public void Success() {
                                            try {

                                                JSONObject object = new JSONObject(httpParse.returnData);
                                                packArrays2 = object.getJSONArray("Rows");
                                                if (packArrays2 == null) {
                                                    packArrays2 = new JSONArray();
                                                }
                                                packArrays = new JSONArray();
                                                for (int i = 0; i < packArrays1.length(); i++) {
                                                    JSONObject dataObj = new JSONObject();
                                                    System.out.println("packArrays=======a" + i + packArrays1 + "  == " + packArrays2);
                                                    JSONObject jsonObject = packArrays1.getJSONObject(i);
                                                    dataObj.put("ColorName", jsonObject.getString("ColorName"));
                                                    dataObj.put("SizeName", jsonObject.getString("SizeName"));
                                                    dataObj.put("ID", jsonObject.getString("ID"));
                                                    dataObj.put("SizeID", jsonObject.getString("SizeID"));
                                                    double Quantity1 = Double.parseDouble(jsonObject.getString("Quantity"));
                                                    for (int j = 0; j < packArrays2.length(); j++) {
                                                        JSONObject jsonObject1 = packArrays2.getJSONObject(j);
                                                        if (jsonObject.getString("ID").equals(jsonObject1.getString("ID"))) {
                                                            Quantity1 -= Double.parseDouble(jsonObject1.getString("Quantity"));
                                                        }
                                                    }
                                                    dataObj.put("Quantity", "" + Quantity1);
                                                    packArrays.put(dataObj);

                                                }
                                                System.out.println("packArrays=======b" + packArrays);
                                                changeType();
                                                setTableHead();
                                                setTableList();
                                            } catch (Exception e) {
                                                System.out.println("Exception" + e.toString());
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
                                } catch (Exception e) {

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

                        break;
                    // Single-list option for "a2", shown in blue.
                    case R.id.rb_gx3:
                        colors = 2;
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), "a2", new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {

                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    packArrays = object.getJSONArray("Rows");
                                    if (packArrays == null) {
                                        packArrays = new JSONArray();
                                    }

                                    changeType();
                                    setTableHead();
                                    setTableList();
                                } catch (Exception e) {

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
                        break;
                    // Difference option for "a2": getGetshuliangbiao minus the "a2" list, shown in
                    // red.
                    case R.id.rb_gx4:
                        colors = 3;
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        HttpRequestUtil.getGetshuliangbiao(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {
                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    packArrays1 = object.getJSONArray("Rows");
                                    System.out.println("packArrays=========" + packArrays);
                                    if (packArrays1 == null) {
                                        packArrays1 = new JSONArray();
                                    }

                                    HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText()
                                            .toString().trim(), btn_endtime.getText().toString().trim(), "a2", new HttpResponseHandler(
                                            mContext) {

                                        @Override
                                        public void Success() {
                                            try {

                                                JSONObject object = new JSONObject(httpParse.returnData);
                                                packArrays2 = object.getJSONArray("Rows");
                                                if (packArrays2 == null) {
                                                    packArrays2 = new JSONArray();
                                                }
                                                packArrays = new JSONArray();
                                                for (int i = 0; i < packArrays1.length(); i++) {
                                                    JSONObject dataObj = new JSONObject();
                                                    System.out.println("packArrays=======a" + i + packArrays1 + "  == " + packArrays2);
                                                    JSONObject jsonObject = packArrays1.getJSONObject(i);
                                                    dataObj.put("ColorName", jsonObject.getString("ColorName"));
                                                    dataObj.put("SizeName", jsonObject.getString("SizeName"));
                                                    dataObj.put("ID", jsonObject.getString("ID"));
                                                    dataObj.put("SizeID", jsonObject.getString("SizeID"));
                                                    double Quantity1 = Double.parseDouble(jsonObject.getString("Quantity"));
                                                    for (int j = 0; j < packArrays2.length(); j++) {
                                                        JSONObject jsonObject1 = packArrays2.getJSONObject(j);
                                                        if (jsonObject.getString("ID").equals(jsonObject1.getString("ID"))) {
                                                            Quantity1 -= Double.parseDouble(jsonObject1.getString("Quantity"));
                                                        }
                                                    }
                                                    dataObj.put("Quantity", "" + Quantity1);
                                                    packArrays.put(dataObj);

                                                }
                                                System.out.println("packArrays=======b" + packArrays);
                                                changeType();
                                                setTableHead();
                                                setTableList();
                                            } catch (Exception e) {
                                                System.out.println("Exception" + e.toString());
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
                                } catch (Exception e) {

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

                        break;
                    // Single-list option for "a3", shown in blue.
                    case R.id.rb_gx5:
                        colors = 2;
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), "a3", new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {

                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    packArrays = object.getJSONArray("Rows");
                                    if (packArrays == null) {
                                        packArrays = new JSONArray();
                                    }

                                    changeType();
                                    setTableHead();
                                    setTableList();
                                } catch (Exception e) {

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
                        break;
                    // Difference option for "a3", built the same way as rb_gx2 and rb_gx4.
                    case R.id.rb_gx6:
                        colors = 3;
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        HttpRequestUtil.getGetshuliangbiao(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {
                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    packArrays1 = object.getJSONArray("Rows");
                                    System.out.println("packArrays=========" + packArrays);
                                    if (packArrays1 == null) {
                                        packArrays1 = new JSONArray();
                                    }

                                    HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText()
                                            .toString().trim(), btn_endtime.getText().toString().trim(), "a3", new HttpResponseHandler(
                                            mContext) {

                                        @Override
                                        public void Success() {
                                            try {

                                                JSONObject object = new JSONObject(httpParse.returnData);
                                                packArrays2 = object.getJSONArray("Rows");
                                                if (packArrays2 == null) {
                                                    packArrays2 = new JSONArray();
                                                }
                                                packArrays = new JSONArray();
                                                for (int i = 0; i < packArrays1.length(); i++) {
                                                    JSONObject dataObj = new JSONObject();
                                                    System.out.println("packArrays=======a" + i + packArrays1 + "  == " + packArrays2);
                                                    JSONObject jsonObject = packArrays1.getJSONObject(i);
                                                    dataObj.put("ColorName", jsonObject.getString("ColorName"));
                                                    dataObj.put("SizeName", jsonObject.getString("SizeName"));
                                                    dataObj.put("ID", jsonObject.getString("ID"));
                                                    dataObj.put("SizeID", jsonObject.getString("SizeID"));
                                                    double Quantity1 = Double.parseDouble(jsonObject.getString("Quantity"));
                                                    for (int j = 0; j < packArrays2.length(); j++) {
                                                        JSONObject jsonObject1 = packArrays2.getJSONObject(j);
                                                        if (jsonObject.getString("ID").equals(jsonObject1.getString("ID"))) {
                                                            Quantity1 -= Double.parseDouble(jsonObject1.getString("Quantity"));
                                                        }
                                                    }
                                                    dataObj.put("Quantity", "" + Quantity1);
                                                    packArrays.put(dataObj);

                                                }
                                                System.out.println("packArrays=======b" + packArrays);
                                                changeType();
                                                setTableHead();
                                                setTableList();
                                            } catch (Exception e) {
                                                System.out.println("Exception" + e.toString());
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
                                } catch (Exception e) {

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

                        break;
                    // Single-list option for "a4", shown in blue.
                    case R.id.rb_gx7:
                        colors = 2;
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), "a4", new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {

                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    packArrays = object.getJSONArray("Rows");
                                    if (packArrays == null) {
                                        packArrays = new JSONArray();
                                    }

                                    changeType();
                                    setTableHead();
                                    setTableList();
                                } catch (Exception e) {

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
                        break;
                    // Difference option for "a4", built the same way as the other even rb_gx
                    // buttons.
                    case R.id.rb_gx8:
                        colors = 3;
                        if (TextUtils.isEmpty(orderId)) {
                            SingleToask.showMsg("请选择款", mContext);
                            return;
                        }
                        HttpRequestUtil.getGetshuliangbiao(orderId, btn_starttime.getText()
                                .toString().trim(), btn_endtime.getText().toString().trim(), new HttpResponseHandler(
                                mContext) {

                            @Override
                            public void Success() {
                                try {
                                    JSONObject object = new JSONObject(httpParse.returnData);
                                    packArrays1 = object.getJSONArray("Rows");
                                    System.out.println("packArrays=========" + packArrays);
                                    if (packArrays1 == null) {
                                        packArrays1 = new JSONArray();
                                    }

                                    HttpRequestUtil.getGetshuliangbiao2(orderId, btn_starttime.getText()
                                            .toString().trim(), btn_endtime.getText().toString().trim(), "a4", new HttpResponseHandler(
                                            mContext) {

                                        @Override
                                        public void Success() {
                                            try {

                                                JSONObject object = new JSONObject(httpParse.returnData);
                                                packArrays2 = object.getJSONArray("Rows");
                                                if (packArrays2 == null) {
                                                    packArrays2 = new JSONArray();
                                                }
                                                packArrays = new JSONArray();
                                                for (int i = 0; i < packArrays1.length(); i++) {
                                                    JSONObject dataObj = new JSONObject();
                                                    System.out.println("packArrays=======a" + i + packArrays1 + "  == " + packArrays2);
                                                    JSONObject jsonObject = packArrays1.getJSONObject(i);
                                                    dataObj.put("ColorName", jsonObject.getString("ColorName"));
                                                    dataObj.put("SizeName", jsonObject.getString("SizeName"));
                                                    dataObj.put("ID", jsonObject.getString("ID"));
                                                    dataObj.put("SizeID", jsonObject.getString("SizeID"));
                                                    double Quantity1 = Double.parseDouble(jsonObject.getString("Quantity"));
                                                    for (int j = 0; j < packArrays2.length(); j++) {
                                                        JSONObject jsonObject1 = packArrays2.getJSONObject(j);
                                                        if (jsonObject.getString("ID").equals(jsonObject1.getString("ID"))) {
                                                            Quantity1 -= Double.parseDouble(jsonObject1.getString("Quantity"));
                                                        }
                                                    }
                                                    dataObj.put("Quantity", "" + Quantity1);
                                                    packArrays.put(dataObj);

                                                }
                                                System.out.println("packArrays=======b" + packArrays);
                                                changeType();
                                                setTableHead();
                                                setTableList();
                                            } catch (Exception e) {
                                                System.out.println("Exception" + e.toString());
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
                                } catch (Exception e) {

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

                        break;

                    // Also reached when the group is cleared (clearCheck reports -1) or checked
                    // with any other id; no request is sent then.
                    default:
                        break;
                }
            }
        });

        // One picker serves both date buttons. It starts on day 1 of the current month, and
        // onClick moves it to the date in c before each show.
        datePickerDialog2 = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                System.out.println("onDateSet");

                // Writes the pick into the shared calendar first, because getStartDateStr2 formats
                // c, not the callback arguments.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Only the button text changes; no request is sent, so the table uses the new
                // range at the next radio selection.
                if (isEnd)
                    btn_endtime.setText(getStartDateStr2());
                else
                    btn_starttime.setText(getStartDateStr2());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // default range: first to last day of the current month
        year = c.get(Calendar.YEAR);
        // Calendar months start at 0, so +1 gives the 1-based month that getDaysByYearMonth
        // expects and the text shows.
        month = c.get(Calendar.MONTH) + 1;
        // Example: month 4 has 30 days, so the buttons become year-04-30 and year-04-01, with
        // month and day padded to two digits.
        int days = getDaysByYearMonth(year, month);
        String day;
        if (days <= 9)
            day = "0" + days;
        else
            day = days + "";

        String month2;
        if (month <= 9)
            month2 = "0" + month;
        else
            month2 = month + "";

        btn_endtime.setText(year + "-" + month2 + "-" + day);
        btn_starttime.setText(year + "-" + month2 + "-01");

        ly_reflash.setOnClickListener(this);

        // R.style.dialog supplies the window theme; touching outside or pressing back closes the
        // dialog.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Width is four fifths of SystemSp.getWidth() in integer math: 1080 gives 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        // Without an orderId nothing loads until a style is picked through btn_kuan.
        if (!TextUtils.isEmpty(orderId)) {
            // rg_select1 is already checked at this point, so setChecked(true) alone would not
            // count as a change. This call first moves the group off it, so the next line fires
            // the listener and starts the first load.
            rg_select.check(0);
            btn_kuan.setText(kuanName);
            rg_select1.setChecked(true);
        }
    }

    /**
     * Displays the dialog. The table is loaded by the radio listener, which iniDialog or the style
     * picker triggers, not by this method.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            iniData();
            getRemarkData();
        }
    }

    public void iniData() {
        if (hasSetData) {
            return;
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Redraws from an empty packArrays through the usual three steps; changeType then yields one
     * "总数" row with one "总数" cell of 0.0.
     */
    private void showEmptyTable() {
        packArrays = new JSONArray();
        changeType();
        setTableHead();
        setTableList();
    }



    @Override
    public void onClick(View v) {
        // Copies the table as tab-separated text: the style name, then a header line with a
        // leading tab and the sizes, then one line per colorList key. Rows come in screen order,
        // and the "总数" row and column are included.
        if (v == btn_copy_sfb) {
            // The header line starts with a tab, so the first column stays empty above the color
            // names. Example: sizeList ["总数","S"] and colorList ["Red","总数"] give
            // "\t总数\tS\nRed\t5.0\t5.0\t\n总数\t5.0\t5.0\t", with each data line ending in a tab.
            String myString = "";
            System.out.println("sizeList=======" + sizeList + "colorList======" + colorList + "orderMap====" + orderMap);
            for (int i = 0; i < sizeList.size(); i++) {
                myString += "\t" + sizeList.get(i);
            }

            for (String key : colorList) {
                // After a complete changeType every colorList key has an orderMap entry. Before
                // any load both lists are empty, and only the style name line is copied.
                HashMap<String, String> hashMap = orderMap.get(key);
                myString += "\n" + key + "\t";
                for (int i = 0; i < sizeList.size(); i++) {
                    myString += hashMap.get(sizeList.get(i)) + "\t";
                }
            }

            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 添加内容
            String contents = btn_kuan.getText().toString().trim() + "\n";

            // The clip holds the style name line followed by the table text.
            cmb.setPrimaryClip(ClipData.newPlainText("text", contents + myString));

        } else if (v == btn_save) {
            saveRemarkData();
        } else if (v == btn_copy) {
            // btn_copy builds exactly the same text as btn_copy_sfb.
            String myString = "";
            System.out.println("sizeList=======" + sizeList + "colorList======" + colorList + "orderMap====" + orderMap);
            for (int i = 0; i < sizeList.size(); i++) {
                myString += "\t" + sizeList.get(i);
            }

            for (String key : colorList) {
                HashMap<String, String> hashMap = orderMap.get(key);
                myString += "\n" + key + "\t";
                for (int i = 0; i < sizeList.size(); i++) {
                    myString += hashMap.get(sizeList.get(i)) + "\t";
                }
            }

            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 添加内容
            String contents = btn_kuan.getText().toString().trim() + "\n";

            cmb.setPrimaryClip(ClipData.newPlainText("text", contents + myString));

        } else if (v == btn_endtime) {
            isEnd = true;
            // Opens the shared picker at the date last stored in c, whichever button set it.
            datePickerDialog2.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();

        } else if (v == btn_starttime) {
            isEnd = false;
            datePickerDialog2.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();

        } else if (v == btn_kuan) {
            // Loads the style list and opens the picker; choosing a style there reloads the table.
            getData();
        }
    }

    /**
     * Rebuilds the head row from scratch with one gray cell per sizeList entry, in order, so after
     * changeType the first head cell reads "总数". removeAllViews stops repeated loads from
     * appending extra columns.
     */
    private void setTableHead() {
        try {

            horizontalScrollView_containter_head.removeAllViews();
            for (int i = 0; i < sizeList.size(); i++) {
                TextView textview = new TextView(mContext);
                textview.setBackgroundColor(Color.parseColor("#F0F0F0"));
                textview.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                ((LinearLayout.LayoutParams) textview.getLayoutParams()).gravity = Gravity.CENTER;
                textview.setGravity(Gravity.CENTER);
                // Each head cell uses textWidth by textHight, the same size as the row cells built
                // in getView.
                textview.setText("" + sizeList.get(i));
                horizontalScrollView_containter_head.addView(textview);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a new adapter on each redraw. Head scroll listeners from earlier rows are cleared
     * first, because each newly inflated row adds one in getView and old rows would otherwise keep
     * following the head.
     */
    private void setTableList() {
        lv_table.setAdapter(null);
        horizontalScrollVie_head.clearOnScrollChangedListeners();
        erpDlgOrderAdapter = new ErpDlgOrderAdapter();
        lv_table.setAdapter(erpDlgOrderAdapter);
        // The new touch listener replaces the previous one, so only one forwards drags to the
        // head.
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
    }

    /**
     * Pivots packArrays rows (ColorName, SizeName, Quantity) into sizeList, colorList and
     * orderMap, then adds totals. Example: rows (Red,S,2), (Red,S,3) and (Blue,M,1) give sizeList
     * [总数,S,M] and colorList [Red,Blue,总数]. The maps become Red {S:5.0, M:0, 总数:5.0}, Blue {M:1,
     * S:0, 总数:1.0} and 总数 {总数:6.0, S:5.0, M:1.0}.
     */
    private void changeType() {
        // All three are cleared first, so each call reflects only the current packArrays.
        sizeList.clear();
        colorList.clear();
        orderMap.clear();
        // An exception in the first loop, such as a row without Quantity, jumps to the outer
        // catch. The rows read so far are then left without zero fill or totals.
        try {
            for (int i = 0; i < packArrays.length(); i++) {
                JSONObject no = packArrays.getJSONObject(i);
                String colores = no.getString("ColorName");
                String model = no.getString("SizeName");
                String numm = no.getString("Quantity");
                // Both lists keep first-seen order, which becomes the column and row order on
                // screen.
                if (!sizeList.contains(model)) {
                    sizeList.add(model + "");
                }
                if (!colorList.contains(colores)) {
                    colorList.add(colores + "");
                }

                HashMap<String, String> hashMap;
                if (!orderMap.containsKey(colores)) {
                    hashMap = new HashMap<String, String>();
                } else {
                    hashMap = orderMap.get(colores);
                }
                // A first value is kept as the server string. A repeat of the same color and size
                // is added as doubles, so "2" plus "3" becomes "5.0". If either value fails to
                // parse, the latest string replaces the old one.
                if (!hashMap.containsKey(model)) {
                    hashMap.put(model, numm);
                } else {
                    try {
                        hashMap.put(model, Double.parseDouble(hashMap.get(model))
                                + Double.parseDouble(numm) + "");
                    } catch (Exception e) {
                        hashMap.put(model, numm + "");
                    }
                }
                orderMap.put(colores, hashMap);
            }

            // Fills every size a color lacks with "0", so each color map has every column and the
            // totals below read complete rows.
            for (String key : orderMap.keySet()) {
                HashMap<String, String> hashMap = orderMap.get(key);
                for (int i = 0; i < sizeList.size(); i++) {
                    if (!hashMap.containsKey(sizeList.get(i))) {
                        hashMap.put(sizeList.get(i) + "", 0 + "");
                    }
                }
                orderMap.put(key, hashMap);
            }

            // 获得每种颜色的总数
            for (String key : orderMap.keySet()) {
                // The color total sums the map's values before "总数" is put in, so the total never
                // counts itself. A value that fails to parse is skipped.
                HashMap<String, String> hashMap = orderMap.get(key);
                double colorCount = 0;
                for (String value : hashMap.values()) {
                    try {
                        colorCount += Double.parseDouble(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                hashMap.put("总数", colorCount + "");
                orderMap.put(key, hashMap);
            }

            // 获得每种尺码的总数

            sizeList.add(0, "总数");
            // sizeList now starts with "总数", so index 0 sums the per-color totals into the grand
            // total. colorList does not yet hold "总数", which keeps the new totals row out of its
            // own sums.
            HashMap<String, String> sizeHashMap = new HashMap<>();
            for (int i = 0; i < sizeList.size(); i++) {
                double sizeCount = 0;
                for (int j = 0; j < colorList.size(); j++) {
                    HashMap<String, String> hashMap = orderMap.get(colorList.get(j));
                    try {
                        sizeCount += Double.parseDouble(hashMap.get(sizeList.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sizeHashMap.put(sizeList.get(i), sizeCount + "");
            }
            orderMap.put("总数", sizeHashMap);
            // Appended last, so the totals row is drawn below all colors.
            colorList.add("总数");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets a horizontal drag on the list scroll the head, which the rows follow through their
     * scroll listeners. Vertical drags still scroll the list.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press resets msg, records the raw start point and forwards the event, so
                    // the head scroll view sees the start of the gesture.
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distances are measured from the press point, not the last move. Example:
                    // press at (100,200) and move to (160,220): 60 ≥ 20, so the move is
                    // horizontal; a tie also counts as horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true consumes the move, so the ListView does not scroll
                        // vertically during a sideways drag.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            // Presses, vertical moves and releases also reach the ListView.
            return false;
        }
    }

    /**
     * Makes one row's scroll view follow the head by passing each new head scroll position to
     * smoothScrollTo on that row.
     */
    private class OnScrollChangedListenerImp implements com.quaterel.wieght.MyHScrollView.OnScrollChangedListener {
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
     * Draws one row per orderMap entry and finds each row's map through colorList by position; the
     * last row is the "总数" totals row.
     */
    public class ErpDlgOrderAdapter extends BaseAdapter {

        @Override
        public Packing getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public int getCount() {

            // After a complete changeType, orderMap and colorList have the same size, since both
            // hold each color once plus "总数".
            return orderMap.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            ViewHolder viewHolder;

            // Cells and the scroll listener are created only when a row is inflated. setTableList
            // installs a new adapter for each load and ListView drops recycled rows on setAdapter,
            // so a reused row comes from the same data and already has one cell per sizeList
            // entry.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_erp_dlg_order_table, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) view
                        .findViewById(R.id.horizontalScrollView_containter);
                viewHolder.tv_color = (TextView) view.findViewById(R.id.tv_color);

                // Each inflated row adds one listener on the head; setTableList clears them on the
                // next load.
                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                viewHolder.horizontalScrollView));
                for (int i = 0; i < sizeList.size(); i++) {
                    TextView textview = new TextView(mContext);
                    // The text color is fixed when the row is created, from colors at that moment.
                    if (colors == 1) {
                        textview.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else if (colors == 2) {
                        textview.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                    } else {
                        textview.setTextColor(mContext.getResources().getColor(R.color.red));
                    }
                    textview.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                    textview.setInputType(InputType.TYPE_CLASS_NUMBER);
                    textview.setTextSize(12);
                    textview.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) textview.getLayoutParams()).gravity = Gravity.CENTER;
                    textview.setPadding(1, 1, 1, 1);
                    textview.setGravity(Gravity.CENTER);

                    viewHolder.horizontalScrollView_containter.addView(textview, textWidth, textHight);
                }

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Shows the row key, which is "总数" for the last row.
            viewHolder.tv_color.setText(colorList.get(position) + "");
            viewHolder.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));

            // If this color has no map, every cell in the row reads "0".
            HashMap<String, String> hashMap = orderMap.get(colorList.get(position));

            for (int i = 0; i < sizeList.size(); i++) {

                // Cell i shows the value for sizeList entry i, so the first cell is the row total.
                TextView text = (TextView) viewHolder.horizontalScrollView_containter.getChildAt(i);
                if (hashMap != null)
                    text.setText("" + hashMap.get(sizeList.get(i)));
                else
                    text.setText("0");
            }
            viewHolder.horizontalScrollView_containter.requestLayout();
            return view;
        }

        class ViewHolder {
            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;
            TextView tv_color;
        }

    }

    /**
     * Loads the style list with getStyleSizeColor2 and opens ErpStyleList4Dialog over it. Fields
     * are read with optString, so a missing field becomes an empty string.
     */
    private void getData() {
        HttpRequestUtil.getStyleSizeColor2(null, null, false,
                new HttpResponseHandler(mContext) {

                    @Override
                    public void Success() {
                        try {
                            JSONObject object = new JSONObject(httpParse.returnData);

                            // A response without styleList throws JSONException here; it is caught
                            // below, and no picker opens.
                            styleArrays = object.getJSONArray("styleList");

                            spinnerContents.clear();
                            for (int i = 0; i < styleArrays.length(); i++) {
                                try {
                                    JSONObject jsonObject = styleArrays.getJSONObject(i);
                                    ErpPatternSpinnerBean bean = new ErpPatternSpinnerBean();
                                    bean.setCategoryName(jsonObject.optString("CategoryName"));
                                    bean.setRemark(jsonObject.optString("remark"));
                                    bean.setID(jsonObject.optString("ID"));

                                    bean.setCategoryName(jsonObject.optString("CategoryName"));
                                    bean.setRemark(jsonObject.optString("remark"));
                                    bean.setPicadress(jsonObject.optString("picadress"));
                                    bean.setPicadress2(jsonObject.optString("picadress2"));
                                    bean.setPicadress3(jsonObject.optString("picadress3"));
                                    bean.setPicadress4(jsonObject.optString("picadress4"));
                                    spinnerContents.add(bean);
                                } catch (JSONException e) {
                                    // A list entry that is not an object is skipped, and the
                                    // remaining entries still load.
                                    e.printStackTrace();
                                }
                            }
                            // spinnerALL gets its own copy of the beans; the name lookup in the
                            // callback uses this copy.
                            spinnerALL.clear();
                            spinnerALL.addAll(spinnerContents);
                            ErpStyleList4Dialog dialog = new ErpStyleList4Dialog(mContext, spinnerContents,
                                    new ErpStyleList4Dialog.IListener() {
                                        @Override
                                        public void onCLickListener(int position, String string) {
                                            // Finds the first bean whose CategoryName equals the
                                            // picked string. With no match n stays -1 and the
                                            // style does not change.
                                            int n = -1;
                                            for (int i = 0; i < spinnerALL.size(); i++) {
                                                if (spinnerALL.get(i).getCategoryName().equals(string)) {
                                                    n = i;
                                                    break;
                                                }
                                            }
                                            if (n != -1) {

                                                btn_kuan.setText(spinnerALL.get(n).getCategoryName());
                                                orderId = spinnerALL.get(n).getID();
                                                // clearCheck fires the group listener with -1, which
                                                // reaches the default branch and sends no request.
                                                // Checking rg_select1 then counts as a change even
                                                // if it was selected before, so the table reloads
                                                // for the new style with the first option.
                                                rg_select.clearCheck();
                                                rg_select1.setChecked(true);
                                            }
                                        }

                                        @Override
                                        public void onLongClickListener(int position) {

                                        }
                                    });
                            // The picker appears only after the list arrives; the empty Failure
                            // callback shows nothing when the request fails.
                            dialog.show();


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
     * Returns the number of days in a 1-based month. Setting day 1 and rolling DATE back by one
     * wraps within the month without changing it and lands on the last day; month 2 of a leap year
     * gives 29.
     */
    public int getDaysByYearMonth(int year, int month) {

        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Formats c as year-MM-dd with a two-digit month and day. Calendar months start at 0, so month
     * index 0 with day 5 gives "-01-05".
     */
    private String getStartDateStr2() {
        String YearDay = "" + c.get(Calendar.YEAR);
        YearDay += "-";
        if (c.get(Calendar.MONTH) + 1 > 9)
            YearDay += (c.get(Calendar.MONTH) + 1);
        else
            YearDay += "0" + (c.get(Calendar.MONTH) + 1);
        YearDay += "-";
        if (c.get(Calendar.DAY_OF_MONTH) > 9)
            YearDay += c.get(Calendar.DAY_OF_MONTH);
        else
            YearDay += "0" + c.get(Calendar.DAY_OF_MONTH);
        return YearDay;
    }

    private void getRemarkData() {
    }

    private void saveRemarkData() {
    }

}
