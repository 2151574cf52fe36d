/*
 * Loads one bill's quantity rows over HTTP and shows them in a dialog as a grid, with colors as
 * rows, sizes as columns, plus row and column totals. The grid is a fixed header of size cells
 * above a ListView whose rows scroll sideways with the header. The constructor inflates the layout
 * and wires the listeners, and show() opens the dialog and starts the table and remark requests.
 * Every table load runs changeType, setBillMsg, setTableHead and setTableList in that order, and
 * all four share sizeList, colorList and orderMap. The buttons copy the grid as tab-separated
 * text, open other screens or dialogs for this bill, rename or delete it, and save an append-only
 * remark.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.erp.Packing;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all state in fields that are shared by the network callbacks, the adapter and the touch
 * listeners, and acts as the click listener for its own buttons.
 */
public class ErpOrderDialog2 implements View.OnClickListener {

    public static final String Tag = "ErpOrderDialog";

    /**
     * Identifies the bill in every request and in every intent or dialog opened from here.
     */
    private String billId;
    /**
     * Shown as the dialog title, and replaced by the new name after a successful rename.
     */
    private String orderNo;
    private String sid;
    private String categoryName;
    private String dayinzhashu;

    private ListView lv_table;

    /**
     * When true, iniData returns without sending its request.
     */
    private boolean hasSetData = false;

    /**
     * The header's scroll view; row scroll views follow its offset through
     * OnScrollChangedListenerImp.
     */
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;

    private Button btn_print_sfb, btn_copy_sfb;
    private CheckBox btn_copy_jihua;
    private Button btn_print_ewm;
    private Button btn_save;
    private Button btn_dafei;
    private Button btn_change;
    private Button btn_fenzu;
    private Button btn_print_tab;
    private Button btn_copy;

    private View ly_reflash;
    private View v_table_head;

    private View v_print;
    private View v_remark;
    private EditText edt_remark;
    private boolean isPrinting = false;
    /**
     * The remark as last loaded or saved; a save must keep this text as its prefix.
     */
    private String lastRemark = "";
    /**
     * Set by the first successful remark response; it stops later fetches and is required before a
     * save is sent.
     */
    private boolean getRemarkSuccess = false;

    private View mDialogView;
    private Dialog mDialog;
    private Context mContext;

    private TextView tv_bill_no;
    private TextView tv_bill_name;

    /**
     * Column keys in first-seen order; changeType puts 总数 at index 0 so the total column comes
     * first.
     */
    private List<String> sizeList = new ArrayList<String>();
    /**
     * Row keys in first-seen order; changeType appends 总数 last as the row of column sums.
     */
    private List<String> colorList = new ArrayList<String>();
    /**
     * Maps a row key to (column key to quantity text); every row holds a 总数 entry, and the 总数 row
     * holds the column sums.
     */
    private Map<String, HashMap<String, String>> orderMap = new HashMap<String, HashMap<String, String>>();

    /**
     * Cell size in pixels; header and row cells share it so the columns line up.
     */
    private int textWidth;
    private int textHight;
    /**
     * Touch state shared by all ListViewAndHeadViewTouchLinstener instances: msg is 1 while a move
     * counts as horizontal, and x and y are the raw coordinates of the last down event.
     */
    private int msg = 0;
    private float x = 0, y = 0;
    private ErpDlgOrderAdapter erpDlgOrderAdapter;
    /**
     * The rows that changeType pivots; packArrays1 and packArrays2 hold the two responses that the
     * third radio choice merges into it.
     */
    private JSONArray packArrays;
    private JSONArray packArrays1;
    private JSONArray packArrays2;

    private Button btn_create;

    /**
     * Passed to the table requests, and tested in iniDialog to pick the layout; it must not be
     * null, since equals is called on it.
     */
    private String packingordersize;

    private LinearLayout ll_layout1;
    private LinearLayout ll_layout2;
    private LinearLayout ll_layout3;

    private RadioGroup rg_select;
    private RadioButton rg_select1;

    /**
     * Picks the text color for cells of newly inflated rows: 1 gives black, 2 gives blue, and any
     * other value gives red.
     */
    private int colors = 1;

    /**
     * Stores the bill details, inflates the dialog layout and builds the dialog; no request is
     * sent until show() is called.
     */
    public ErpOrderDialog2(Context mContext, String sid, String billId,
                           String orderNo, String categoryName, String dayinzhashu,
                           String packingordersize) {
        this.mContext = mContext;
        this.billId = billId;
        this.sid = sid;
        this.orderNo = orderNo;
        // Keeps only the text after the first ']', so "A]B" becomes "B" and "A]B]C" also becomes
        // "B"; text that ends at its first ']' becomes empty.
        if (orderNo.contains("]")) {
            this.orderNo = orderNo.split("]", -1)[1];
        }
        this.categoryName = categoryName;
        this.dayinzhashu = dayinzhashu;
        this.packingordersize = packingordersize;
        // Inflated without a parent; the Dialog built in iniDialog becomes its container.
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.dlg_erp_order, null);
        iniDialog();
    }

    /**
     * 初始化dialog
     */
    private void iniDialog() {
        // The 60 by 40 dp cell size is converted to pixels once here, before any header or row
        // cell is built.
        textWidth = (int) CommonUtils.dpToPixel(60.0F, mContext);
        textHight = (int) CommonUtils.dpToPixel(40.0F, mContext);
        btn_print_sfb = (Button) mDialogView.findViewById(R.id.btn_print_sfb);
        btn_copy_sfb = (Button) mDialogView.findViewById(R.id.btn_copy_sfb);
        btn_copy_jihua = (CheckBox) mDialogView
                .findViewById(R.id.btn_copy_jihua);
        btn_print_ewm = (Button) mDialogView.findViewById(R.id.btn_print_ewm);
        ly_reflash = mDialogView.findViewById(R.id.ly_reflash);
        btn_fenzu = (Button) mDialogView.findViewById(R.id.btn_fenzu);
        btn_save = (Button) mDialogView.findViewById(R.id.btn_save);
        btn_create = (Button) mDialogView.findViewById(R.id.btn_create);
        btn_change = (Button) mDialogView.findViewById(R.id.btn_change);
        btn_copy = (Button) mDialogView.findViewById(R.id.btn_copy);
        btn_dafei = (Button) mDialogView.findViewById(R.id.btn_dafei);
        btn_print_tab = (Button) mDialogView.findViewById(R.id.btn_print_tab);
        v_remark = mDialogView.findViewById(R.id.v_remark);
        edt_remark = (EditText) mDialogView.findViewById(R.id.edt_remark);
        tv_bill_name = (TextView) mDialogView.findViewById(R.id.tv_bill_name);
        tv_bill_no = (TextView) mDialogView.findViewById(R.id.tv_bill_no);
        horizontalScrollVie_head = (MyHScrollView) mDialogView
                .findViewById(R.id.horizontalScrollView);
        v_print = mDialogView.findViewById(R.id.tv_color);

        rg_select = (RadioGroup) mDialogView.findViewById(R.id.rg_select);
        rg_select1 = (RadioButton) mDialogView.findViewById(R.id.rg_select1);
        // The radio group starts hidden with the first choice checked, which matches the default
        // colors value of 1.
        rg_select1.setChecked(true);
        rg_select.setVisibility(View.GONE);
        horizontalScrollView_containter_head = (LinearLayout) mDialogView
                .findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        v_table_head = mDialogView.findViewById(R.id.v_table_head);

        // The remark area is shown and the flag is cleared, so the first show() fetches the
        // remark; the print view stays invisible with no background.
        v_remark.setVisibility(View.VISIBLE);
        getRemarkSuccess = false;
        v_print.setVisibility(View.INVISIBLE);
        v_print.setBackgroundDrawable(null);

        // A drag that starts on the header goes through the same direction test as one on the
        // list, so both move the header's scroll view.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        btn_save.setOnClickListener(this);
        v_print.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        btn_fenzu.setOnClickListener(this);
        btn_print_sfb.setOnClickListener(this);
        btn_copy_sfb.setOnClickListener(this);
        btn_dafei.setOnClickListener(this);
        btn_print_ewm.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        // Each choice sets colors first, because getView reads it when it builds cells for rows
        // after the reload.
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_select1:
                        colors = 1;
                        // The first choice sends null and "2" where the second choice sends "1"
                        // and packingordersize.
                        HttpRequestUtil.getShuiLiangBiao(billId, null, "2",
                                null, null, new HttpResponseHandler(mContext) {

                                    @Override
                                    public void Success() {
                                        try {
                                            JSONObject dataObject = new JSONObject(
                                                    httpParse.returnData);
                                            // org.json's getJSONArray throws on a missing key, so
                                            // a response without Rows lands in the catch and the
                                            // table keeps what it showed before.
                                            packArrays = dataObject.getJSONArray("Rows");
                                            if (packArrays == null) {
                                                packArrays = new JSONArray();
                                            }
                                            changeType();
                                            setBillMsg();
                                            setTableHead();
                                            setTableList();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                        break;
                    case R.id.rg_select2:
                        // Blue text marks rows loaded with "1" and packingordersize.
                        colors = 2;
                        HttpRequestUtil.getShuiLiangBiao(billId, "1", packingordersize,
                                null, null, new HttpResponseHandler(mContext) {

                                    @Override
                                    public void Success() {
                                        try {
                                            JSONObject dataObject = new JSONObject(
                                                    httpParse.returnData);
                                            packArrays = dataObject.getJSONArray("Rows");
                                            if (packArrays == null) {
                                                packArrays = new JSONArray();
                                            }
                                            changeType();
                                            setBillMsg();
                                            setTableHead();
                                            setTableList();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                        break;
                    case R.id.rg_select3:
                        // The third choice needs both responses, so its second request is only
                        // sent from inside the first one's success callback.
                        colors = 3;
                        HttpRequestUtil.getShuiLiangBiao(billId, null, "2",
                                null, null, new HttpResponseHandler(mContext) {

                                    @Override
                                    public void Success() {
                                        try {
                                            JSONObject dataObject = new JSONObject(
                                                    httpParse.returnData);
                                            // The "2" response is stored first and the second
                                            // response is subtracted from it below.
                                            packArrays1 = dataObject.getJSONArray("Rows");
                                            System.out.println("packArrays=========" + packArrays);
                                            if (packArrays1 == null) {
                                                packArrays1 = new JSONArray();
                                            }
                                            // Sent only after packArrays1 is filled, so the merge
                                            // below always reads a complete first response.
                                            HttpRequestUtil.getShuiLiangBiao(billId, "1", packingordersize,
                                                    null, null, new HttpResponseHandler(mContext) {

                                                        @Override
                                                        public void Success() {
                                                            try {
                                                                JSONObject dataObject = new JSONObject(
                                                                        httpParse.returnData);
                                                                packArrays2 = dataObject.getJSONArray("Rows");
                                                                if (packArrays2 == null) {
                                                                    packArrays2 = new JSONArray();
                                                                }
                                                                JSONObject object;
                                                                // A fresh array is built, so the previous grid stays
                                                                // until the merged rows are ready.
                                                                packArrays = new JSONArray();
                                                                // Each row of the second response gets its quantity
                                                                // minus the quantities of every first-response row
                                                                // with the same ID; for example, 10 here and 4 under
                                                                // the same ID there gives 6, stored as text
                                                                // without a fraction when the double result is whole.
                                                                for (int index2 = 0; index2 < packArrays2.length(); index2++) {
                                                                    object = new JSONObject();
                                                                    System.out.println("packArrays=======a" + index2 + packArrays1 + "  == " + packArrays2);
                                                                    JSONObject temp = packArrays2.getJSONObject(index2);
                                                                    object.put("ColorName", temp.getString("ColorName"));
                                                                    object.put("SizeName", temp.getString("SizeName"));
                                                                    object.put("ID", temp.getString("ID"));
                                                                    object.put("SizeID", temp.getString("SizeID"));
                                                                    double num = Double.parseDouble(temp.getString("Quantity"));
                                                                    for (int index1 = 0; index1 < packArrays1.length(); index1++) {
                                                                        JSONObject temp2 = packArrays1.getJSONObject(index1);
                                                                        if (temp.getString("ID").equals(temp2.getString("ID"))) {
                                                                            num -= Double.parseDouble(temp2.getString("Quantity"));
                                                                        }
                                                                    }
                                                                    object.put("Quantity", num == (long) num ? String.valueOf((long) num) : String.valueOf(num));
                                                                    packArrays.put(object);
                                                                }
                                                                for (int index1 = 0; index1 < packArrays1.length(); index1++) {
                                                                    JSONObject temp2 = packArrays1.getJSONObject(index1);
                                                                    boolean found = false;
                                                                    for (int index2 = 0; index2 < packArrays2.length(); index2++) {
                                                                        JSONObject temp = packArrays2.getJSONObject(index2);
                                                                        if (temp.getString("ID").equals(temp2.getString("ID"))) {
                                                                            found = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (!found) {
                                                                        object = new JSONObject();
                                                                        object.put("ColorName", temp2.getString("ColorName"));
                                                                        object.put("SizeName", temp2.getString("SizeName"));
                                                                        object.put("ID", temp2.getString("ID"));
                                                                        object.put("SizeID", temp2.getString("SizeID"));
                                                                        object.put("SizeID", temp2.getString("SizeID"));
                                                                        object.put("Quantity", "-" + temp2.getString("Quantity"));
                                                                        packArrays.put(object);
                                                                    }
                                                                }
                                                                // The merged rows go through the same rebuild as
                                                                // every other load.
                                                                changeType();
                                                                setBillMsg();
                                                                setTableHead();
                                                                setTableList();
                                                            } catch (Exception e) {
                                                                System.out.println("Exception" + e.toString());
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void Start() {

                                                        }

                                                        @Override
                                                        public void Failure() {

                                                        }
                                                    });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                        break;

                    default:
                        break;
                }
            }
        });

        // Reloads the table when toggled: checked sends "1" as the second argument, and unchecked
        // sends null, which is the same request iniData makes.
        btn_copy_jihua
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            HttpRequestUtil.getShuiLiangBiao(billId, "1",
                                    packingordersize, null, null,
                                    new HttpResponseHandler(mContext) {

                                        @Override
                                        public void Success() {
                                            try {
                                                JSONObject dataObject = new JSONObject(
                                                        httpParse.returnData);
                                                packArrays = dataObject
                                                        .getJSONArray("Rows");
                                                System.out.println("packArrays=========" + packArrays);
                                                if (packArrays == null) {
                                                    packArrays = new JSONArray();
                                                }
                                                changeType();
                                                setBillMsg();
                                                setTableHead();
                                                setTableList();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                        } else {
                            HttpRequestUtil.getShuiLiangBiao(billId, null,
                                    packingordersize, null, null,
                                    new HttpResponseHandler(mContext) {

                                        @Override
                                        public void Success() {
                                            try {
                                                JSONObject dataObject = new JSONObject(
                                                        httpParse.returnData);
                                                packArrays = dataObject
                                                        .getJSONArray("Rows");
                                                System.out.println("packArrays=========" + packArrays);
                                                if (packArrays == null) {
                                                    packArrays = new JSONArray();
                                                }
                                                changeType();
                                                setBillMsg();
                                                setTableHead();
                                                setTableList();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                        }
                    }
                });

        ly_reflash.setOnClickListener(this);

        // Touching outside the dialog or pressing back dismisses it.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Width is set to four fifths of the width that SystemSp reports.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
        ll_layout1 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout1);
        ll_layout2 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout2);
        ll_layout3 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout3);
        // With "1", layouts 1 and 2, the remark and the table print button are hidden and layout 3
        // is shown; any other value hides layout 3 and the copy and btn_dafei buttons.
        if (packingordersize.equals("1")) {
            ll_layout1.setVisibility(View.GONE);
            ll_layout2.setVisibility(View.GONE);
            v_remark.setVisibility(View.GONE);
            btn_print_tab.setVisibility(View.GONE);
            ll_layout3.setVisibility(View.VISIBLE);
        } else {
            btn_copy.setVisibility(View.GONE);
            btn_dafei.setVisibility(View.GONE);
            ll_layout3.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the dialog and then starts the table and remark requests; each request returns early
     * once its flag is set, so showing the dialog again keeps the data already loaded.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            iniData();
            getRemarkData();
        }
    }

    /**
     * Loads the table with null as the second argument and packingordersize, the same request the
     * unchecked btn_copy_jihua sends.
     */
    public void iniData() {
        if (hasSetData) {
            return;
        }
        HttpRequestUtil.getShuiLiangBiao(billId, null, packingordersize,
                null, null, new HttpResponseHandler(mContext) {

                    @Override
                    public void Success() {
                        try {
                            JSONObject dataObject = new JSONObject(
                                    httpParse.returnData);
                            packArrays = dataObject.getJSONArray("Rows");
                            System.out.println("packArrays=========" + packArrays);
                            if (packArrays == null) {
                                packArrays = new JSONArray();
                            }
                            // This order matters: changeType rebuilds sizeList, colorList and
                            // orderMap, which the header and the adapter then read.
                            changeType();
                            setBillMsg();
                            setTableHead();
                            setTableList();
                            hasSetData = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Failure() {

                    }
                });
    }

    /**
     * Only hides the dialog; the fields keep their data for a later show().
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Dispatches on the view's identity; v_print and btn_print_ewm both open the print dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_save) {
            saveRemarkData();
        } else if (v == ly_reflash) {
            // refresh button has no action
        } else if (v == v_print) {
            showPrintDialog();
        } else if (v == btn_print_sfb) {
            // The total passed on is the 总数 column of the 总数 row, which is the grand total; it
            // falls back to "0" when the table has not loaded.
            Intent intent = new Intent();
            intent.setClass(mContext, ErpPatternActivity.class);
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("dayinzhashu", dayinzhashu);
            String total = "0";
            Map<String, String> tempMap = orderMap.get("总数");
            if (tempMap != null && tempMap.get("总数") != null) {
                total = String.valueOf(tempMap.get("总数"));
            }
            intent.putExtra("total", total);
            mContext.startActivity(intent);
        } else if (v == btn_print_ewm) {
            showPrintDialog();
        } else if (v == btn_create) {
            // Opens the pattern screen with -1 for dayinzhashu and with isMore, isSave and isInit
            // set.
            Intent intent = new Intent(mContext, ErpPatternActivity.class);
            intent.putExtra("leixing", "0");
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("dayinzhashu", "-1");
            intent.putExtra("isMore", true);
            intent.putExtra("isSave", false);
            intent.putExtra("isInit", true);
            // Falls back to "0" when the table has not loaded yet and the 总数 row is missing.
            String total = "0";
            Map<String, String> tempMap = orderMap.get("总数");
            if (tempMap != null && tempMap.get("总数") != null) {
                total = String.valueOf(tempMap.get("总数"));
            }
            intent.putExtra("total", total);
            mContext.startActivity(intent);
        } else if (v == btn_change) {
            // Like btn_create, but with isMore false and isChange true, and it also passes sid as
            // StyleCategoryID.
            Intent intent = new Intent(mContext, ErpPatternActivity.class);
            intent.putExtra("leixing", "0");
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("dayinzhashu", "-1");
            intent.putExtra("isMore", false);
            intent.putExtra("isChange", true);
            intent.putExtra("StyleCategoryID", sid);
            String total = "0";
            Map<String, String> tempMap = orderMap.get("总数");
            if (tempMap != null && tempMap.get("总数") != null) {
                total = String.valueOf(tempMap.get("总数"));
            }
            intent.putExtra("total", total);
            mContext.startActivity(intent);
        } else if (v == btn_fenzu) {
            // The rename dialog is titled with the category and the current name, and it is
            // prefilled with orderNo.
            new EditDanMingDialog(mContext, "款-" + categoryName + " 原单名-"
                    + orderNo, orderNo, new EditDanMingDialog.IListener() {

                @Override
                public void onResult(final String danming) {
                    boolean erpAddOrderRemark3 = false;
                    // The extra remark request is sent only for names of the form
                    // text:digits.digits; for example "A:1.2" passes, "A:1.x" and "A:1..2" fail
                    // because a part does not parse, and "A" fails because it has no colon.
                    String[] split = danming.split(":");
                    if (split.length >= 2) {
                        erpAddOrderRemark3 = true;
                        String split1[] = split[1].split("\\.");
                        for (int j = 0; j < split1.length; j++) {
                            try {
                                Integer.valueOf(split1[j]);
                            } catch (Exception e2) {
                                System.out.println("onResult2 === " + split1.length);
                                erpAddOrderRemark3 = false;
                            }
                        }
                    }
                    if (erpAddOrderRemark3) {
                        // Sent alongside the rename; its result is not awaited, and the rename
                        // below goes out in either case.
                        HttpRequestUtil.erpAddOrderRemark3(billId, danming, new HttpResponseHandler(mContext) {

                            @Override
                            public void Success() {

                            }

                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Failure() {

                            }
                        });
                    }
                    // The rename is sent whether or not the name passed the check above.
                    HttpRequestUtil.erpUpdateOrderNO(billId, danming,
                            new HttpResponseHandler(mContext) {

                                // On success the host context is cast to ErpMainActivity, so this
                                // dialog must be opened from that activity.
                                @Override
                                public void Success() {
                                    ((ErpMainActivity) mContext).reflash();
                                    orderNo.split(":");
                                    // The new name replaces orderNo and the title, so later
                                    // intents and copies use it.
                                    orderNo = danming;
                                    System.out
                                            .println("danming" + danming);
                                    tv_bill_name.setText(orderNo);
                                }

                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Failure() {

                                }
                            });

                }

                @Override
                public void onDelete(
                        final EditDanMingDialog danMingDialog) {
                    // The bill is deleted only after the yes/no dialog is confirmed.
                    DialogWithYesOrNoUtils.getInstance().showDialog(
                            mContext, "确定删除此床？",
                            new DialogWithYesOrNoUtils.DialogCallBack() {

                                @Override
                                public void onCommit() {
                                    HttpRequestUtil.erpDeleteAllByOrderID(
                                            billId,
                                            new HttpResponseHandler(mContext) {

                                                // After the delete, the main screen is refreshed
                                                // through the same cast, and both the rename dialog
                                                // and this dialog are closed.
                                                @Override
                                                public void Success() {
                                                    ((ErpMainActivity) mContext).reflash();
                                                    danMingDialog.dismiss();
                                                    ErpOrderDialog2.this.dismiss();
                                                }

                                                @Override
                                                public void Start() {

                                                }

                                                @Override
                                                public void Failure() {

                                                }
                                            });
                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                }
            }).show();
        } else if (v == btn_copy_sfb) {
            // Builds a header line of tab plus each column key, then one line per row: its key, a
            // tab, and each cell followed by a tab; for example a bill "9" in category "K" might
            // give "9\tK\n\t总数\tS\nRed\t5\t5\t".
            System.out.println("sizeList=======" + sizeList + "colorList======"
                    + colorList + "orderMap====" + orderMap);
            String tableinfo = "";
            for (int i = 0; i < sizeList.size(); i++) {
                if (sizeList.size() - 1 == i) {
                    tableinfo += "\t" + sizeList.get(i);
                } else {
                    tableinfo += "\t" + sizeList.get(i) + "";
                }
            }
            // Rows come in colorList order, so the 总数 row is last.
            for (String key : colorList) {

                HashMap<String, String> singleMaps = orderMap.get(key);
                tableinfo += "\n" + key + "\t";
                for (int j = 0; j < sizeList.size(); j++) {
                    tableinfo += singleMaps.get(sizeList.get(j)) + "\t";
                }

            }
            ClipboardManager cm = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The bill id and category head the copied text, followed by the grid.
            String copyinfo = billId + "\t" + categoryName + "\n";
            cm.setPrimaryClip(ClipData.newPlainText("text", copyinfo
                    + tableinfo));
        } else if (v == btn_copy) {
            // Builds the same clipboard text as btn_copy_sfb; this button is the one shown when
            // packingordersize is "1".
            System.out.println("sizeList=======" + sizeList + "colorList======"
                    + colorList + "orderMap====" + orderMap);
            String tableinfo = "";
            for (int i = 0; i < sizeList.size(); i++) {
                if (sizeList.size() - 1 == i) {
                    tableinfo += "\t" + sizeList.get(i);
                } else {
                    tableinfo += "\t" + sizeList.get(i) + "";
                }
            }
            for (String key : colorList) {
                HashMap<String, String> singleMaps = orderMap.get(key);
                tableinfo += "\n" + key + "\t";
                for (int j = 0; j < sizeList.size(); j++) {
                    tableinfo += singleMaps.get(sizeList.get(j)) + "\t";
                }
            }
            ClipboardManager cm = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            String copyinfo = billId + "\t" + categoryName + "\n";
            cm.setPrimaryClip(ClipData.newPlainText("text", copyinfo
                    + tableinfo));
        } else if (v == btn_dafei) {
            // Closes this dialog and opens ErpOrderDialog for the same bill, with an empty sid and
            // "2" as the last argument.
            dismiss();
            ErpOrderDialog erpOrderDialog = new ErpOrderDialog(mContext, "",
                    billId, orderNo, categoryName, dayinzhashu, "2");
            erpOrderDialog.show();
        }
    }

    /**
     * Opens ErpPrintDialog with this bill's id, name and category; the two remaining arguments are
     * empty.
     */
    private void showPrintDialog() {
        ErpPrintDialog erpPrintDialog = new ErpPrintDialog(mContext, billId, "",
                orderNo, categoryName, "");
        erpPrintDialog.show();
    }

    /**
     * 获取备注
     */
    private void getRemarkData() {
        // Runs until one request succeeds; after that, later show() calls keep the loaded remark.
        if (getRemarkSuccess) {
            return;
        }
        HttpRequestUtil.erpGetOrderRemarkByID(billId,
                new HttpResponseHandler(mContext) {

                    @Override
                    public void Success() {
                        // The flag is set before parsing, so a response that fails to parse still
                        // enables saving, with lastRemark left as it was.
                        getRemarkSuccess = true;
                        try {
                            JSONObject dataObject = new JSONObject(
                                    httpParse.returnData);
                            // Only the first element of OrderRemarkList is read; an empty list
                            // throws, and the catch ignores it.
                            dataObject = dataObject
                                    .getJSONArray("OrderRemarkList")
                                    .getJSONObject(0);
                            if (dataObject.has("Remark")) {
                                String remark = dataObject.getString("Remark");
                                // An empty or missing remark leaves both the field and lastRemark
                                // unchanged.
                                if (!TextUtils.isEmpty(remark)) {
                                    edt_remark.setText(remark);
                                    lastRemark = remark;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Failure() {

                    }
                });

    }

    /**
     * 保存备注
     */
    private void saveRemarkData() {
        // Nothing is saved until the current remark has been loaded, since the prefix check below
        // needs it.
        if (!getRemarkSuccess) {
            return;
        }

        final String savaRemark = edt_remark.getText().toString();
        // Remarks may only be appended to: if lastRemark is "abc", then "abcdef" is sent, while
        // "abX" is reset to "abc" and a message is shown.
        if (!savaRemark.startsWith(lastRemark)) {
            edt_remark.setText(lastRemark);
            SingleToask.showMsg("备注只可添加内容", mContext);
            return;
        }

        // The field text is read again here, and the saved value comes from savaRemark.
        HttpRequestUtil.erpAddOrderRemark(billId, edt_remark.getText()
                .toString(), new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                // The prefix rule is updated only after the server accepts the text, and the
                // dialog then closes.
                lastRemark = savaRemark;
                ErpOrderDialog2.this.dismiss();
            }

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * 设置dialog数据
     */
    private void setBillMsg() {
        // The title view shows orderNo and the second view shows categoryName; the "" + prefix
        // renders a null value as the text null.
        System.out.println("danming" + orderNo);
        tv_bill_name.setText("" + orderNo);

        tv_bill_no.setText("" + categoryName);

    }

    /**
     * 设置表头数据
     */
    private void setTableHead() {
        try {
            // Old cells are removed first, so a reload does not add columns twice.
            horizontalScrollView_containter_head.removeAllViews();

            // One header cell per column key, with 总数 first, each at the shared cell size so it
            // lines up with the row cells.
            for (int i = 0; i < sizeList.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        textWidth, textHight));
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);

                textView.setText("" + sizeList.get(i));
                horizontalScrollView_containter_head.addView(textView);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 设置表中数据
     */
    private void setTableList() {
        // Each reload installs a new adapter over the rebuilt lists and attaches a new touch
        // listener.
        lv_table.setAdapter(null);
        horizontalScrollVie_head.clearOnScrollChangedListeners();
        erpDlgOrderAdapter = new ErpDlgOrderAdapter();
        lv_table.setAdapter(erpDlgOrderAdapter);
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

    }

    /**
     * Serves one list row per colorList entry; each row is a label plus a horizontal strip of
     * cells in sizeList order.
     */
    public class ErpDlgOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // orderMap has one key per colorList entry, including 总数, so this matches the number
            // of rows getView can index.
            return orderMap.size();
        }

        @Override
        public Packing getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds cells only when a row view is first inflated; recycled views only get new text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_erp_dlg_order_table, null);
                viewHolder = new ViewHolder();

                viewHolder.horizontalScrollView = (MyHScrollView) convertView
                        .findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) convertView
                        .findViewById(R.id.horizontalScrollView_containter);
                viewHolder.tv_color = (TextView) convertView
                        .findViewById(R.id.tv_color);

                // Each new row's scroll view follows the header, so dragging the header moves
                // every row by the same offset.
                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                viewHolder.horizontalScrollView));
                // The cell count and text color are fixed when the row is inflated, from sizeList
                // and colors as they are at that moment.
                for (int i = 0; i < sizeList.size(); i++) {
                    TextView textView = new TextView(mContext);
                    if (colors == 1) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else if (colors == 2) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                    } else {
                        textView.setTextColor(mContext.getResources().getColor(R.color.red));
                    }
                    textView.setLayoutParams(new LinearLayout.LayoutParams(
                            textWidth, textHight));
                    // These input settings sit on plain TextViews, so the cells are still display
                    // only.
                    textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    textView.setTextSize(12);
                    textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                    textView.setPadding(1, 1, 1, 1);
                    textView.setGravity(Gravity.CENTER);
                    viewHolder.horizontalScrollView_containter.addView(
                            textView, textWidth, textHight);
                }

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Rows are ordered by colorList, so the 总数 row is always drawn last.
            viewHolder.tv_color.setText("" + colorList.get(position));
            viewHolder.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));
            HashMap<String, String> singleMap = orderMap.get(colorList
                    .get(position));

            for (int i = 0; i < sizeList.size(); i++) {

                TextView textView = (TextView) viewHolder.horizontalScrollView_containter
                        .getChildAt(i);
                // A row with no map shows 0 in every cell.
                if (singleMap != null) {
                    textView.setText("" + singleMap.get(sizeList.get(i)));
                } else {
                    textView.setText("0");
                }
            }

            viewHolder.horizontalScrollView_containter.requestLayout();

            return convertView;
        }

        /**
         * Caches the row's scroll view, cell strip and label, so recycled rows skip findViewById.
         */
        class ViewHolder {
            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;

            TextView tv_color;
        }

    }

    // 表格行随表头同步横向滚动
    private class OnScrollChangedListenerImp implements
            MyHScrollView.OnScrollChangedListener {
        /**
         * The row's scroll view that follows the header.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Moves the row to the header's offset, scrolling smoothly.
            mScrollViewArg.smoothScrollTo(l, t);
        }

    }

    // 设置表头可移动
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        /**
         * Sends horizontal drags to the header and leaves vertical ones to the list.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On a down event the start point is recorded and passed to the header, so a
                    // later horizontal drag continues from there.
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move counts as horizontal when its sideways distance from the down point
                    // is at least its vertical distance; from (100,200) to (160,220) gives 60
                    // against 20, so it goes to the header.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y
                            - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        // Returning true consumes the move, so the list does not scroll vertically
                        // during a horizontal drag.
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            // Up events and vertical moves return false, so the list handles them.
            return false;

        }

    }

    /**
     * 颜色尺码转变型别
     */
    private void changeType() {
        // All three structures are rebuilt from packArrays on every call, so a reload replaces the
        // old grid.
        sizeList.clear();
        colorList.clear();
        orderMap.clear();
        try {
            for (int i = 0; i < packArrays.length(); i++) {
                JSONObject jsonObject = packArrays.getJSONObject(i);
                String colorName = jsonObject.getString("ColorName");
                String sizeName = jsonObject.getString("SizeName");
                String num = jsonObject.getString("Quantity");

                // Columns and rows keep first-seen order, and duplicates are skipped.
                if (!sizeList.contains(sizeName)) {
                    sizeList.add("" + sizeName);
                }

                if (!colorList.contains(colorName)) {
                    colorList.add("" + colorName);
                }

                HashMap<String, String> singleMap = null;
                // A color seen again reuses its map, so its sizes build up in one row.
                if (!orderMap.containsKey(colorName)) {
                    singleMap = new HashMap<String, String>();
                } else {
                    singleMap = orderMap.get(colorName);
                }

                // A repeated color and size pair is summed as ints, so (Red,S,2) then (Red,S,4)
                // gives Red S 6; if either value fails to parse as an int, the newer text replaces
                // the old one.
                if (!singleMap.containsKey(sizeName)) {
                    singleMap.put(sizeName, num);
                } else {
                    try {
                        int size = Integer.parseInt(singleMap.get(sizeName))
                                + Integer.parseInt(num);
                        singleMap.put(sizeName, "" + size);
                    } catch (Exception e) {
                        singleMap.put(sizeName, "" + num);
                    }
                }

                orderMap.put(colorName, singleMap);

            }

            // Sizes a row never had are filled with "0", so every row has a cell for every column.
            for (String key : orderMap.keySet()) {
                HashMap<String, String> singleMap = orderMap.get(key);

                for (int i = 0; i < sizeList.size(); i++) {
                    if (!singleMap.containsKey(sizeList.get(i))) {
                        // 添加数量为0的尺码
                        singleMap.put(sizeList.get(i), "0");
                    }
                }
                orderMap.put(key, singleMap);
            }
            // 添加总数
            for (String key : orderMap.keySet()) {
                // A row's 总数 is the sum of its size cells, added before 总数 exists in that row; a
                // value that does not parse as an int is left out of the sum.
                HashMap<String, String> singleMap = orderMap.get(key);
                Iterator<String> iterator = singleMap.values().iterator();
                int cout = 0;
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    try {
                        cout += Integer.parseInt(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                singleMap.put("总数", "" + cout);
                orderMap.put(key, singleMap);
            }

            // 总数 goes in at index 0 after the row totals exist, so the total column comes first
            // and is summed in the loop below.
            sizeList.add(0, "总数");

            // 添加各尺码合计行
            HashMap<String, String> totalMap = new HashMap<String, String>();
            // Each column, including 总数, is summed down all color rows; for Red {S:6,M:3} and Blue
            // {S:1,M:0} this gives 总数 10, S 7 and M 3.
            for (int i = 0; i < sizeList.size(); i++) {
                int total = 0;
                for (int j = 0; j < colorList.size(); j++) {
                    HashMap<String, String> singleMap = orderMap.get(colorList
                            .get(j));
                    try {
                        total += Integer.parseInt(singleMap.get(sizeList.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                totalMap.put(sizeList.get(i), "" + total);
            }
            // The sums row is added last, and under the same 总数 key, so colorList and orderMap
            // stay the same size.
            orderMap.put("总数", totalMap);
            colorList.add("总数");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
