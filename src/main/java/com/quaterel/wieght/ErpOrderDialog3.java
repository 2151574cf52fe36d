/*
 * Shows an order's quantities as a colour-by-size table inside a dialog, and offers copying the
 * table, an append-only remark, renaming or deleting the order, opening related activities, and
 * printing labels over Bluetooth. Each data load follows the same path: a getShuiLiangBiao4
 * response fills packArrays, changeType turns those rows into sizeList, colorList and orderMap,
 * and setBillMsg, setTableHead and setTableList redraw the view from that shared state. The
 * adapter, both copy buttons, the totals sent to ErpPatternActivity and the label printer all read
 * these same fields, so each sees whichever data set loaded last. iniDialog runs from the
 * constructor and fills the density and speed lists that sendLabel2 indexes into. No request is
 * sent until show() is called. Printing runs in stages: showPrintDialog opens the port on a pool
 * thread, btnLabelPrint checks the connection, mHandler calls sendLabel2, and sendLabel2 sends the
 * labels on a new thread.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.command.LabelCommand.DENSITY;
import com.gprinter.command.LabelCommand.DIRECTION;
import com.gprinter.command.LabelCommand.ROTATION;
import com.gprinter.command.LabelCommand.SPEED;
import com.quaterel.R;
import com.quaterel.bean.erp.Packing;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.ChangeCharset;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Encoding;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.ThreadPool;
import com.quaterel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 水量表弹窗
 */
public class ErpOrderDialog3 implements android.view.View.OnClickListener
{
    /**
     * Builds one list row per colorList entry, with one cell per sizeList entry, filled from
     * orderMap. Because setTableList creates a new adapter for each data set, the row views are
     * rebuilt whenever the columns change.
     */
    public class ErpDlgOrderAdapter extends BaseAdapter
    {
        /**
         * Stores nothing of its own; every method reads the dialog's fields at the moment it is
         * called.
         */
        public ErpDlgOrderAdapter()
        {

        }

        @Override
        public int getCount()
        {
            // After a complete changeType run, orderMap holds one map for each entry in colorList,
            // the totals row included, so this count matches the positions getView reads from
            // colorList.
            return orderMap.size();
        }

        @Override
        public Packing getItem(int arg0)
        {
            // Row data is not read through this method; getView takes it from colorList and
            // orderMap by position.
            return null;
        }

        @Override
        public long getItemId(int postion)
        {
            // The position doubles as the id, since rows have no separate key.
            return postion;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            // Cells are created only when a row view is first inflated, so a recycled view keeps
            // the column count it had at creation. This holds because setTableList replaces the
            // adapter whenever sizeList is rebuilt.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_dlg_order_table, null);
                viewHolder = new ViewHolder();

                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                viewHolder.tv_color = (TextView) convertView.findViewById(R.id.tv_color);


                // Each new row registers itself on the header scroll view, so scrolling the header
                // moves this row to the same offset. setTableList clears these listeners before
                // rows are built for new data.
                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                viewHolder.horizontalScrollView));

                //添加空数据
                for (int i = 0; i < sizeList.size(); i++)
                {
                    final TextView child = new TextView(mContext);
                    // The text colour is fixed when the row is built and follows the radio choice:
                    // 1 gives black, 2 gives blue, and any other value, such as 3, gives red.
                    if (colors == 1)
                    {
                        child.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else if (colors == 2) {
                        child.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                    } else {
                        child.setTextColor(mContext.getResources().getColor(R.color.red));
                    }
                    child.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                    child.setInputType(InputType.TYPE_CLASS_NUMBER);
                    child.setTextSize(12);
                    child.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LayoutParams) child.getLayoutParams()).gravity = Gravity.CENTER;
                    child.setPadding(1,1,1,1);
                    child.setGravity(Gravity.CENTER);

                    // Cells use the same pixel width and height as the header cells from
                    // setTableHead, so each value sits under its size name.
                    viewHolder.horizontalScrollView_containter.addView(child, textWidth, textHight);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The colour name goes into the fixed left cell. The totals row is the last entry of
            // colorList, so it appears as the bottom row.
            viewHolder.tv_color.setText(""+colorList.get(position));
            viewHolder.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));
            // changeType pads every colour map with "0" for each missing size, so each cell finds
            // a value. The first column holds the row total, because the totals key sits at index
            // 0 of sizeList; for example, Red with S=3 and M=1 shows "4.0", then 3, then 1.
            HashMap<String,String> map = orderMap.get(colorList.get(position));
            for (int i = 0; i < sizeList.size(); i++)
            {

                // Child i exists only because the row was built with sizeList.size() cells in the
                // loop above.
                TextView child = (TextView) viewHolder.horizontalScrollView_containter.getChildAt(i);
                if(map!=null){
                    child.setText(""+map.get(sizeList.get(i)));
                }
                else{
                    // Used when no map exists for this colour, so every cell of the row reads 0.
                    child.setText(""+0);
                }
            }
            // Asks for a new layout pass after the cell texts change.
            viewHolder.horizontalScrollView_containter.requestLayout();
            return convertView;
        }
        /**
         * Caches the row's scroll view, cell container and colour cell, so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;
            TextView tv_color;
        }
    }
    public static final String Tag = "ErpOrderDialog";

    /**
     * The four codes are the "what" values handled by mHandler. btnLabelPrint sends MAIN_TREAD,
     * MAIN_TREAD2 or CONN_PRINTER from a pool thread.
     */
    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int MAIN_TREAD = 0x010;
    private static final int MAIN_TREAD2 = 0x011;
    private static final int CONN_PRINTER = 0x012;
    // 弹窗
    private View mDialogView;
    private Dialog mDialog;
    private Context mContext;
    /**
     * The order id, sent with every request this dialog makes and passed to each activity it
     * opens.
     */
    private String billId;
    private String orderNo;
    private String name;
    private String packingchangeNum;
    /**
     * Shown as the bill number, printed on each label, and required to be non-empty before
     * printing starts.
     */
    private String categoryName;
    private String dayinzhashu;
    /**
     * Passed as the third argument to getShuiLiangBiao4 in the queries that use "1" as the second
     * argument.
     */
    private String packingordersize;
    // 布局
    private LinearLayout ll_layout1, ll_layout2, ll_layout3;

    /**
     * Chooses which message btnLabelPrint sends: true for the colour/size print path, false for
     * the text-input path.
     */
    private boolean isTwo;
    /**
     * Colour and size filters for sendLabel2. An empty value matches every row.
     */
    private String yanse;
    private String chima;
    private String input;
    /**
     * Set to categoryName before each print; only checked for emptiness.
     */
    private String result;

    /**
     * Stores the order details, inflates the dialog layout and wires every view. No request is
     * sent until show().
     */
    public ErpOrderDialog3(Context context, String packingchangeNum, String name, String billId, String orderNo, String categoryName, String dayinzhashu, String packingordersize)
    {
        mContext = context;
        this.billId = billId;
        this.orderNo = orderNo;
        this.name = name;
        this.packingchangeNum = packingchangeNum;
        // Only the text after the first "]" is kept. An order number ending in "]" keeps empty
        // text.
        if (orderNo.contains("]")) {
            // With a second "]", only the part between the first and the second is kept, because
            // index 1 of the split is used; for example "a]b]c" gives "b".
            this.orderNo = orderNo.split("]", -1)[1];
        }
        this.categoryName = categoryName;
        this.dayinzhashu = dayinzhashu;
        this.packingordersize = packingordersize;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_order2, null);
        // Must run after mDialogView is inflated, because every findViewById in iniDialog reads
        // from it.
        iniDialog();
    }

    private TextView tv_bill_name, tv_bill_no, tv_name;
    private EditText edt_remark;
    /**
     * The header's horizontal scroll view. Every row follows its scroll position through
     * OnScrollChangedListenerImp.
     */
    private MyHScrollView horizontalScrollVie_head;
    /**
     * v_print is the header's colour cell. It is hidden in iniDialog but still wired to open the
     * print dialog.
     */
    private View v_remark, v_print;
    private LinearLayout horizontalScrollView_containter_head;
    private View ly_reflash;
    private Button btn_save, btn_create, btn_change, btn_copy, btn_dafei, btn_print_tab, btn_details, btn_copy_sfb;
    private Button btn_fenzu;
    private CheckBox btn_copy_jihua;
    private Button btn_print_ewm; //二维码打印
    private RadioGroup rg_select;
    private RadioButton rg_select1;
    private Button btn_print_sfb;


    private ListView lv_table;
    private View v_table_head;

    /**
     * The current radio choice (1, 2 or 3). It sets the cell text colour of rows built afterwards.
     */
    private int colors = 1;

    /**
     * iniData returns at once when this is true.
     */
    private boolean hasSetData = false;
    private boolean isPrinting = false;

    /**
     * The remark as last loaded or saved. saveRemarkData accepts new text only if it starts with
     * this value.
     */
    private String lastRemark = "";// 上一次的文本（用于判断是否删除了）
    /**
     * saveRemarkData does nothing until getRemarkData has had a successful response.
     */
    private boolean getRemarkSuccess = false;// 是否成功获取到了备注

    /**
     * Distinct sizes in first-seen order. After changeType, the totals key is at index 0.
     */
    private List<String> sizeList = new ArrayList<String>();// 尺码
    /**
     * Distinct colours in first-seen order. After changeType, the totals key is the last entry.
     */
    private List<String> colorList = new ArrayList<String>();// 颜色

    /**
     * Maps each colour to a map of size to quantity string, plus the row total and a separate
     * totals row. changeType rebuilds it from packArrays.
     */
    private Map<String, HashMap<String, String>> orderMap = new HashMap<String, HashMap<String, String>>();// 订单
    private ErpDlgOrderAdapter erpDlgOrderAdapter;
    /**
     * Pixel size of one table cell, shared by the header and the rows.
     */
    private int textWidth, textHight;

    /**
     * Fills the print lookup lists, finds the views, attaches the listeners and creates the
     * Dialog. The constructor calls it once.
     */
    private void iniDialog()
    {
        // The list index is the density level minus one, because sendLabel2 reads
        // densities.get(nong - 1); nong 1 selects DNESITY0 and nong 16 selects DNESITY15.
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

        // Indexed by sudu - 1 in sendLabel2, so sudu 1 gives SPEED1DIV5 and sudu 4 gives SPEED4.
        // Any other value throws there.
        speeds.add(SPEED.SPEED1DIV5);
        speeds.add(SPEED.SPEED2);
        speeds.add(SPEED.SPEED3);
        speeds.add(SPEED.SPEED4);

        // 60dp by 40dp per cell. On a screen with a density of 2, that is 120 by 80 pixels.
        textWidth = (int) CommonUtils.dpToPixel(60, mContext);
        textHight = (int) CommonUtils.dpToPixel(40, mContext);

        btn_print_sfb = (Button) mDialogView.findViewById(R.id.btn_print_sfb);
        btn_copy_sfb = (Button) mDialogView.findViewById(R.id.btn_copy_sfb);
        btn_copy_jihua = (CheckBox) mDialogView.findViewById(R.id.btn_copy_jihua);
        btn_print_ewm = (Button) mDialogView.findViewById(R.id.btn_print_ewm);
        ly_reflash = mDialogView.findViewById(R.id.ly_reflash);
        btn_fenzu = (Button) mDialogView.findViewById(R.id.btn_fenzu);
        btn_save = (Button) mDialogView.findViewById(R.id.btn_save);
        btn_create = (Button) mDialogView.findViewById(R.id.btn_create);
        btn_change = (Button) mDialogView.findViewById(R.id.btn_change);
        btn_copy = (Button) mDialogView.findViewById(R.id.btn_copy);
        btn_dafei = (Button) mDialogView.findViewById(R.id.btn_dafei);
        btn_print_tab = (Button) mDialogView.findViewById(R.id.btn_print_tab);
        rg_select = (RadioGroup) mDialogView.findViewById(R.id.rg_select);
        v_remark = mDialogView.findViewById(R.id.v_remark);
        edt_remark = (EditText) mDialogView.findViewById(R.id.edt_remark);
        tv_bill_name = (TextView) mDialogView.findViewById(R.id.tv_bill_name);
        tv_bill_no = (TextView) mDialogView.findViewById(R.id.tv_bill_no);
        // The dialog layout uses the same view ids as the row layout, so these lookups find the
        // header's scroll view, container and colour cell.
        horizontalScrollVie_head = (MyHScrollView) mDialogView.findViewById(R.id.horizontalScrollView);
        v_print = mDialogView.findViewById(R.id.tv_color);
        horizontalScrollView_containter_head = (LinearLayout) mDialogView.findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        v_table_head = mDialogView.findViewById(R.id.v_table_head);
        tv_name = (TextView) mDialogView.findViewById(R.id.tv_name);
        btn_details = (Button) mDialogView.findViewById(R.id.btn_details);
        rg_select1 = (RadioButton) mDialogView.findViewById(R.id.rg_select1);
        // Checked before the radio listener is attached below, so this does not start a request;
        // iniData loads the first data set.
        rg_select1.setChecked(true);

        // Opens ErpOrderActivity. The gongxuming extra is the second comma-separated part of name;
        // for example "a,b" passes "b", and a name with no comma throws here.
        btn_details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,ErpOrderActivity.class);
                intent.putExtra("billId", billId);
                System.out.println("gongxuming==========" + name);
                System.out.println("gongxuming==========" + name.split(",")[1]);
                intent.putExtra("gongxuming", name.split(",")[1]);
                intent.putExtra("packingchangeNum",packingchangeNum);
                mContext.startActivity(intent);
            }
        });

        tv_name.setText(name);
        getRemarkSuccess = false;

        // Hidden but still takes up its space, so the header sizes stay aligned with the row
        // values.
        v_print.setVisibility(View.INVISIBLE);
        v_print.setBackgroundDrawable(null);

        // The header forwards horizontal drags to the header scroll view, just as the list does.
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

        // Each radio option loads a data set and rebuilds the table through changeType,
        // setBillMsg, setTableHead and setTableList.
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_select1:
                        colors = 1;
                        // Option 1 uses the same query as iniData, with null and "2".
                        HttpRequestUtil.getShuiLiangBiao4(billId, null, "2", null, new HttpResponseHandler(mContext) {
                            @Override
                            public void Success() {
                                try {
                                    // If parsing fails, the exception is printed and the table
                                    // keeps its earlier data.
                                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                    packArrays = jsonObject.getJSONArray("Rows");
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
                        colors = 2;
                        // Option 2 queries with "1" and packingordersize, and shows the rows in
                        // blue.
                        HttpRequestUtil.getShuiLiangBiao4(billId, "1", packingordersize, null, new HttpResponseHandler(mContext) {
                            @Override
                            public void Success() {
                                try {
                                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                    packArrays = jsonObject.getJSONArray("Rows");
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
                        colors = 3;
                        // Option 3 needs two data sets. The second request starts only after the
                        // first succeeds, and their difference becomes packArrays.
                        HttpRequestUtil.getShuiLiangBiao4(billId, null, "2", null, new HttpResponseHandler(mContext) {

                            @Override
                            public void Success() {
                                try {
                                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                    packArrays1 = jsonObject.getJSONArray("Rows");
                                    System.out.println("packArrays=========" + packArrays);
                                    if (packArrays1 == null) {
                                        packArrays1 = new JSONArray();
                                    }
                                    HttpRequestUtil.getShuiLiangBiao4(billId, "1", packingordersize, null, new HttpResponseHandler(mContext) {

                                        @Override
                                        public void Success() {
                                            try {
                                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                                packArrays2 = jsonObject.getJSONArray("Rows");
                                                if (packArrays2 == null) {
                                                    packArrays2 = new JSONArray();
                                                }
                                                // For each row of the first set, the quantities of
                                                // every row in the second set with the same ID are
                                                // subtracted. If ID 7 has 10 in the first set, and 3
                                                // and 2 in the second, the result is 5.0; if the
                                                // second set has more, the result is negative.
                                                packArrays = new JSONArray();
                                                for (int a = 0; a < packArrays1.length(); a++) {
                                                    JSONObject jsonObject2 = new JSONObject();
                                                    System.out.println("packArrays=======a" + a + packArrays1 + "  == " + packArrays2);
                                                    jsonObject2 = packArrays1.getJSONObject(a);
                                                    JSONObject jsonPanDuan = new JSONObject();
                                                    JSONObject jsonWanGong = new JSONObject();
                                                    // Only ColorName, SizeName, ID and SizeID are
                                                    // copied, plus the computed Quantity. Rows whose ID
                                                    // appears only in the second set do not appear.
                                                    jsonPanDuan.put("ColorName", jsonObject2.getString("ColorName"));
                                                    jsonPanDuan.put("SizeName", jsonObject2.getString("SizeName"));
                                                    jsonPanDuan.put("ID", jsonObject2.getString("ID"));
                                                    jsonPanDuan.put("SizeID", jsonObject2.getString("SizeID"));
                                                    double Quantity = Double.parseDouble(jsonObject2.getString("Quantity"));
                                                    for (int b = 0; b < packArrays2.length(); b++) {
                                                        jsonWanGong = packArrays2.getJSONObject(b);
                                                        String order = jsonPanDuan.getString("ID");
                                                        String orderWG = jsonWanGong.getString("ID");
                                                        if (order.equals(orderWG)) {
                                                            String quwanWG = jsonWanGong.getString("Quantity");
                                                            Quantity -= Double.parseDouble(quwanWG);
                                                        }
                                                    }
                                                    // A double concatenated with "" gives text such as
                                                    // "5.0". changeType parses this as a double, and
                                                    // sendLabel2 truncates it.
                                                    jsonPanDuan.put("Quantity", Quantity + "");
                                                    packArrays.put(jsonPanDuan);
                                                }
                                                System.out.println("packArrays=======b" + packArrays);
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

        // The checkbox switches between the "1"/packingordersize query and the default "2" query.
        // It does not change colors, so row text keeps the current radio colour.
        btn_copy_jihua.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    HttpRequestUtil.getShuiLiangBiao4(billId, "1", packingordersize, null, new HttpResponseHandler(mContext) {
                        @Override
                        public void Success() {
                            try {
                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                packArrays = jsonObject.getJSONArray("Rows");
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
                    HttpRequestUtil.getShuiLiangBiao4(billId, null, "2", null, new HttpResponseHandler(mContext) {
                        @Override
                        public void Success() {
                            try {
                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                packArrays = jsonObject.getJSONArray("Rows");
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
        // The dialog width is set to four fifths of the stored screen width; a width of 1080 gives
        // 864.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        // 设置window
        mDialog.setCancelable(true);
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        ll_layout1 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout1);
        ll_layout2 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout2);
        ll_layout3 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout3);
    }

    /**
     * 显示
     */
    public void show()
    {
        // Nothing happens if the Dialog was never created. Otherwise the data and the remark load
        // after the dialog is already visible.
        if (mDialog != null)
        {
            mDialog.show();
            iniData();
            // 获取备注信息
            getRemarkData();
        }
    }



    /**
     * 获取数据
     */
    private JSONArray packArrays,packArrays1,packArrays2;
    /**
     * Loads the default data set and draws the table. It returns early when hasSetData is true.
     */
    public void iniData()
    {
        if (hasSetData)
        {
            return;
        }
        // Uses the same query as radio option 1, so the first view matches the pre-checked button.
        HttpRequestUtil.getShuiLiangBiao4(billId, null, "2", null, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    packArrays = jsonObject.getJSONArray("Rows");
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
            public void Failure() {

            }
        });

    }

    /**
     * 隐藏
     */
    public void dismiss()
    {
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    /**
     * Dispatches by comparing the clicked view with each stored button field.
     */
    public void onClick(View v)
    {
        if (v == btn_save)
        {
            // Saves the remark under the append-only rule in saveRemarkData.
            saveRemarkData();
        } else if (v == ly_reflash) {
        } else if (v == v_print) {
            showPrintDialog();
        } else if (v == btn_print_sfb) {
            // Opens ErpPatternActivity with this order's details and the stored dayinzhashu.
            Intent intent = new Intent();
            intent.setClass(mContext,ErpPatternActivity.class);
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("dayinzhashu", dayinzhashu);
            // The total sent is read from orderMap. It falls back to "0" when the key is absent,
            // for example before any data has loaded.
            Map<String, String > smap = orderMap.get("\u603B\u6570");
            String zongshu = "0";
            if (smap != null && smap.get("\u603B\u6570") != null) {
                zongshu = String.valueOf(smap.get("\u603B\u6570"));
            }
            intent.putExtra("total", zongshu);
            mContext.startActivity(intent);
        } else if (v == btn_print_ewm) {
            showPrintDialog();
        } else if (v == btn_create) {
            // Opens the pattern screen with dayinzhashu "-1", isMore true, isSave false and isInit
            // true.
            Intent intent = new Intent(mContext,ErpPatternActivity.class);
            intent.putExtra("leixing","0");
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("dayinzhashu", "-1");
            intent.putExtra("isMore", true);
            intent.putExtra("isSave", false);
            intent.putExtra("isInit", true);
            Map<String, String > smap = orderMap.get("\u603B\u6570");
            String zongshu = "0";
            if (smap != null && smap.get("\u603B\u6570") != null) {
                zongshu = String.valueOf(smap.get("\u603B\u6570"));
            }
            intent.putExtra("total", zongshu);
            mContext.startActivity(intent);
        } else if (v == btn_change) {
            // Opens the pattern screen with dayinzhashu "-1", isMore false and isChange true.
            Intent intent = new Intent(mContext,ErpPatternActivity.class);
            intent.putExtra("leixing","0");
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("dayinzhashu", "-1");
            intent.putExtra("isMore", false);
            intent.putExtra("isChange", true);
            Map<String, String > smap = orderMap.get("\u603B\u6570");
            String zongshu = "0";
            if (smap != null && smap.get("\u603B\u6570") != null) {
                zongshu = String.valueOf(smap.get("\u603B\u6570"));
            }
            intent.putExtra("total", zongshu);
            mContext.startActivity(intent);
        } else if (v == btn_fenzu) {
            // Opens the name editor with the style and the current name in its title, and the
            // current name as its starting text.
            new EditDanMingDialog(mContext, "款-" + categoryName + " 原单名-" + orderNo, orderNo, new EditDanMingDialog.IListener()
            {
                @Override
                public void onResult(final String danming)
                {
                    //判断是否含：后数字类型
                    boolean flag = true;
                    // The name counts as valid only if it has a ":" and the text after the first
                    // colon splits on "." into integers. "A:12.3" passes, while "A:12.x" and "A"
                    // fail. "A:1:x" passes, because only the part between the first two colons is
                    // checked.
                    String strs[] = danming.split(":");
                    if (strs.length >= 2) {
                        String num = strs[1];
                        String snum[] = num.split("\\.");
                        for (int i = 0; i < snum.length; i++) {
                            try {
                                Integer.valueOf(snum[i]);
                            }
                            catch (Exception e) {
                                flag = false;
                            }
                        }
                    }
                    else {
                        flag = false;
                    }

                    if(flag) {
                        // Only a valid name is also sent through erpAddOrderRemark3. The rename
                        // below is sent either way.
                        HttpRequestUtil.erpAddOrderRemark3(
                            billId, danming,
                            new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {

                                }

                                @Override
                                public void Failure() {

                                }
                            });
                    }
                    HttpRequestUtil.erpUpdateOrderNO(
                        billId, danming,
                        new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                ((ErpMainActivity) mContext).reflash();
                                orderNo.split(":");
                                // After the server accepts the rename, the title shows the new
                                // name. setBillMsg also shows it after any later reload.
                                orderNo = danming;
                                System.out.println("danming" + danming);
                                tv_bill_name.setText(orderNo);
                            }

                            @Override
                            public void Failure() {

                            }
                        });
                }

                @Override
                public void onDelete(final EditDanMingDialog danMingDialog)
                {
                    // Asks for confirmation, then deletes everything under billId.
                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除此床？", new DialogWithYesOrNoUtils.DialogCallBack()
                    {
                        @Override
                        public void onCommit()
                        {
                            HttpRequestUtil.erpDeleteAllByOrderID(billId, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start()
                                {
                                }
                                @Override
                                public void Success()
                                {
                                    // 关闭
                                    ((ErpMainActivity)mContext).reflash();
                                    danMingDialog.dismiss();
                                    dismiss();
                                }

                                @Override
                                public void Failure()
                                {

                                }
                            });

                        }
                        @Override
                        public void onCancle()
                        {

                        }
                    });
                }
            }).show();
        } else if (v == btn_copy_sfb) {
            System.out.println("sizeList=======" + (sizeList) + "colorList======" + (colorList) + "orderMap====" + orderMap);
            // Builds tab-separated text: a line with billId and categoryName, a header of sizes,
            // then one line per colour. With sizes [总数, S] and one colour Red with S "5", the rows
            // are "Red\t5.0\t5\t" and "总数\t5.0\t5.0\t".
            String copyText = "";
            String billMsg = billId + "\t" + categoryName + "\n";

            for (int i = 0; i < sizeList.size(); i++) {
                copyText += "\t" + sizeList.get(i);
            }
            // The rows are copied in the order shown, the totals row last. The header starts with a
            // tab so the size names line up over the values after the colour cell.
            for (String colorKey : colorList) {
                HashMap<String, String > map = orderMap.get(colorKey);
                copyText += "\n" + colorKey + "\t";
                for (int j = 0; j < sizeList.size(); j++) {
                    copyText += map.get(sizeList.get(j)) + "\t";
                }
            }
            // Puts the table on the system clipboard as plain text.
            ClipboardManager cm = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。

            cm.setPrimaryClip(ClipData.newPlainText("text", billMsg + copyText));
        } else if (v == btn_copy) {
            // Builds the same clipboard text as the btn_copy_sfb branch.
            System.out.println("sizeList=======" + (sizeList) + "colorList======" + (colorList) + "orderMap====" + orderMap);
            String copyText = "";
            String billMsg = billId + "\t" + categoryName + "\n";

            for (int i = 0; i < sizeList.size(); i++) {
                copyText += "\t" + sizeList.get(i);
            }
            for (String colorKey : colorList) {
                HashMap<String, String > map = orderMap.get(colorKey);
                copyText += "\n" + colorKey + "\t";
                for (int j = 0; j < sizeList.size(); j++) {
                    copyText += map.get(sizeList.get(j)) + "\t";
                }
            }
            ClipboardManager cm = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。

            cm.setPrimaryClip(ClipData.newPlainText("text", billMsg + copyText));
        } else if (v == btn_dafei) {
            // Closes this dialog and opens an ErpOrderDialog for the same order, with "" as its
            // second argument and "2" as its last.
            dismiss();
            new ErpOrderDialog(mContext,"",billId,orderNo,categoryName,dayinzhashu,"2").show();
        }
    }

    /**
     * Asks for print input. Both callbacks set the filters and isTwo, close any open ports, and
     * open the Bluetooth printer on a pool thread before btnLabelPrint.
     */
    private void showPrintDialog() {
        ErpSetSaoMiaoDialog2 erpSetSaoMiaoDialog2 = new ErpSetSaoMiaoDialog2(mContext, new ErpSetSaoMiaoDialog2.IListener() {
            @Override
            public void onResult(String input) {
                // Text path: clears the colour and size filters. It needs a non-empty input, a
                // non-empty categoryName and a stored Bluetooth address, or it returns without
                // printing.
                yanse = "";
                chima = "";
                ErpOrderDialog3.this.input = input;
                result = categoryName;
                String blueAddress = UserMsgSp.getBlueAddress();
                if (TextUtils.isEmpty(ErpOrderDialog3.this.input) || TextUtils.isEmpty(result)) {
                    return;
                }

                if (TextUtils.isEmpty(blueAddress)) {
                    return;
                }

                // With isTwo false, btnLabelPrint sends MAIN_TREAD.
                isTwo = false;

                // Existing ports at indexes 0 and 1 are closed before the new connection is built.
                closeport();

                // openPort is then called on the manager at index 1, the same id given here.
                DeviceConnFactoryManager deviceConnFactoryManager = new DeviceConnFactoryManager.Build()
                        .setId(1)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        .setMacAddress(blueAddress)
                        .build();
                // The port opens off the main thread. btnLabelPrint then queues its own pool task
                // to check the connection.
                ThreadPool.getInstantiation().addTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                        btnLabelPrint();
                    }
                });
            }

            @Override
            public void onResult2(String erpYanSe, String erpChiMa) {
                // Colour/size path: sendLabel2 prints only rows matching these values; an empty
                // value matches all.
                yanse = erpYanSe;
                chima = erpChiMa;
                input = "";
                result = categoryName;

                String blueAddress = UserMsgSp.getBlueAddress();
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                if (TextUtils.isEmpty(blueAddress)) {
                    return;
                }

                // With isTwo true, the handler runs sendLabel2 and the labels are sent.
                isTwo = true;

                closeport();

                DeviceConnFactoryManager deviceConnFactoryManager = new DeviceConnFactoryManager.Build()
                        .setId(1)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        .setMacAddress(blueAddress)
                        .build();
                ThreadPool.getInstantiation().addTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                        btnLabelPrint();
                    }
                });
            }
        });
        erpSetSaoMiaoDialog2.show();
    }

    /**
     * 获取备注数据
     */
    private void getRemarkData()
    {
        // Once a remark response has succeeded, later show() calls do not fetch it again.
        if (getRemarkSuccess)
        {
            return;
        }
        HttpRequestUtil.erpGetOrderRemarkByID(billId, new HttpResponseHandler(mContext) {
            @Override
            public void Start()
            {
            }
            @Override
            public void Success() {
                // Set before parsing, so a response without a remark list still allows saving,
                // with lastRemark left at "".
                getRemarkSuccess = true;
                try
                {
                    JSONObject datasJson = new JSONObject(httpParse.returnData);
                    // Only the first entry of OrderRemarkList is read. An empty list throws and
                    // the error is ignored.
                    JSONObject dataJson = datasJson.getJSONArray("OrderRemarkList").getJSONObject(0);
                    if (dataJson.has("Remark"))
                    {
                        String str = dataJson.getString("Remark");
                        // An empty remark leaves both the field and lastRemark unchanged.
                        if (!TextUtils.isEmpty(str))
                        {
                            edt_remark.setText(str);
                            lastRemark = str;
                        }
                    }
                } catch (Exception ex) {}
            }
            @Override
            public void Failure()
            {
            }
        });
    }

    /**
     * 保存备注数据
     */
    private void saveRemarkData()
    {
        // Nothing is saved until getRemarkData has succeeded, so the append check always compares
        // against a loaded remark.
        if (!getRemarkSuccess)
        {
            return;
        }
        final String savaRemark = edt_remark.getText().toString();
        // Text may only be added after the loaded remark. With lastRemark "abc", "abcd" is saved,
        // but "abX" is reset to "abc" with a message.
        if (!savaRemark.startsWith(lastRemark))
        {
            edt_remark.setText(lastRemark);
            SingleToask.showMsg("备注只可添加内容", mContext);
            return;
        }
        // On success, lastRemark becomes the saved text and the dialog closes.
        HttpRequestUtil.erpAddOrderRemark(billId, edt_remark.getText().toString(), new HttpResponseHandler(mContext) {
            @Override
            public void Start()
            {

            }
            @Override
            public void Success()
            {
                lastRemark = savaRemark;
                dismiss();
            }
            @Override
            public void Failure()
            {

            }
        });
    }

    /**
     * 设置Bill详细
     */
    private void setBillMsg()
    {
        System.out.println("danming" + orderNo);
        // The "" prefix turns a null value into the text "null" rather than throwing.
        tv_bill_name.setText("" + orderNo);
        tv_bill_no.setText("" + categoryName);
    }

    /**
     * 设置表头
     */
    private void setTableHead()
    {
        try {
            // Old header cells are removed first, so the header has exactly one cell per sizeList
            // entry, with the totals column first.
            horizontalScrollView_containter_head.removeAllViews();
            for (int i = 0; i < sizeList.size(); i++)
            {
                TextView textView = new TextView(mContext);
                textView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                ((LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setText("" + sizeList.get(i));

                horizontalScrollView_containter_head.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置表元素
     */
    private void setTableList()
    {
        // Detaching the old adapter and clearing the header listeners drops the old rows. The new
        // adapter then builds rows with the current column count, each registering a new scroll
        // listener.
        lv_table.setAdapter(null);
        horizontalScrollVie_head.clearOnScrollChangedListeners();
        erpDlgOrderAdapter = new ErpDlgOrderAdapter();
        lv_table.setAdapter(erpDlgOrderAdapter);
        // Horizontal drags on the list are forwarded to the header scroll view, which moves every
        // row.
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
    }

    /**
     * 改类型
     */
    private void changeType()
    {
        // Rebuilds sizeList, colorList and orderMap from packArrays, and adds a total per colour
        // and a totals row. All three are cleared first, so the old data never mixes with the new.
        sizeList.clear();
        colorList.clear();
        orderMap.clear();
        try {
            // Each server row gives one colour, size and quantity. A row missing one of these
            // fields throws, and the rest of the build is skipped.
            for (int i = 0; i < packArrays.length(); i++)
            {
                JSONObject jsonObject = packArrays.getJSONObject(i);
                String color = jsonObject.getString("ColorName");
                String size = jsonObject.getString("SizeName");
                String count = jsonObject.getString("Quantity");

                if (!sizeList.contains(size))
                {
                    sizeList.add("" + size);
                }

                if (!colorList.contains(color))
                {
                    colorList.add("" + color);
                }

                HashMap<String, String > map;
                if (!orderMap.containsKey(color))
                {
                    map = new HashMap<String, String >();
                } else {
                    map = orderMap.get(color);
                }

                // Repeated colour/size pairs are added together: "3" and then "2" give "5.0". If
                // either value fails to parse, the newer count replaces the stored one.
                if (!map.containsKey(size))
                {
                    map.put(size, count);
                } else {
                    try
                    {

                        map.put(size, "" + (Double.parseDouble(map.get(size)) + Double.parseDouble(count)));

                    } catch (Exception ex) {
                        map.put(size, "" + count);
                    }
                }
                orderMap.put(color, map);
            }
            //补0
            for (String color : orderMap.keySet())
            {
                HashMap<String, String > map = orderMap.get(color);
                for (int i = 0; i < sizeList.size(); i++)
                {
                    if (!map.containsKey(sizeList.get(i)))
                    {
                        map.put(sizeList.get(i), "0");
                    }
                }
                orderMap.put(color, map);
            }

            //计算总数
            for (String color : orderMap.keySet())
            {
                //计算总数
                HashMap<String, String > map = orderMap.get(color);

                // Sums the sizes of one colour before its total is added, so the total does not
                // count itself. S "3" and M "1" give "4.0", and unparsable values are skipped.
                double sum = 0;
                for(String count:map.values())
                {
                    try
                    {
                        sum += Double.parseDouble(count);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                map.put("总数", sum + "");

                orderMap.put(color, map);
            }

            // 压入总数
            sizeList.add(0, "总数");
            // The totals row adds each column over all colours, its own total column included. Red
            // {S 3, M 1, 总数 4.0} and Blue {S 2, M 0, 总数 2.0} give {总数 6.0, S 5.0, M 1.0}. The
            // totals key is added to colorList only after this loop, so the row does not sum
            // itself.
            HashMap<String, String > map = new HashMap<String,String>();
            for (int i = 0; i < sizeList.size(); i++) {
                //计算总数
                double sum = 0;
                for (int color = 0; color < colorList.size(); color++)
                {
                    HashMap<String, String > hashMap = orderMap.get(colorList.get(color));
                    try {
                        sum += Double.parseDouble(hashMap.get(sizeList.get(i)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                map.put(sizeList.get(i), sum + "");
            }
            orderMap.put("总数", map);
            colorList.add("总数");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled in iniDialog. The printer settings are used as 1-based positions into these lists.
     */
    private List<LabelCommand.DENSITY> densities = new ArrayList<LabelCommand.DENSITY>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<LabelCommand.SPEED>();


    /**
     * Ports at indexes 0 and 1 are closed only when the manager, its port and its reader all
     * exist. Each is cancelled, closed, and its port set to null.
     */
    private void closeport() {
        if (null != DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
        }
        if (null != DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that builds this dialog,
     * so sendLabel2 and the toasts run on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(mContext, mContext.getString(R.string.str_choice_printer_command));
                    break;
                case MAIN_TREAD:
                    break;
                case MAIN_TREAD2:
                    sendLabel2();
                    break;
                case CONN_PRINTER:
                    // Sent when the printer at index 1 is missing or not connected.
                    Utils.toast(mContext, mContext.getString(R.string.str_cann_printer));
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Runs on a pool thread after the port has been opened. It decides whether to print or to
     * report a connection failure.
     */
    public void btnLabelPrint() {
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                // A missing manager or a false connection state shows a toast and ends the print.
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null || (!DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState())) {
                    mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                    return;
                }
                if (isTwo) {
                    // MAIN_TREAD2 starts the colour/size print path. MAIN_TREAD is sent for the
                    // text-input path, but the handler does nothing for it.
                    mHandler.obtainMessage(MAIN_TREAD2).sendToTarget();
                } else {
                    mHandler.obtainMessage(MAIN_TREAD).sendToTarget();
                }
            }
        });
    }


    /**
     * Fetches getShuiLiangBiao3 for this order. On success, a new thread builds labels from
     * packArrays, the rows behind the current table, and sends them to the printer at index 1.
     */
    void sendLabel2() {
        HttpRequestUtil.getShuiLiangBiao3(billId, null, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Label offsets, speed and density come from the stored printer
                            // settings. A setting that does not parse ends the whole job through
                            // the catch below.
                            ErpBlueBean erpBlueBean = GsonUtil.GsonToBean(UserMsgSp.getBlueBean(), ErpBlueBean.class);
                            int shang = Integer.parseInt(erpBlueBean.getShangInt());
                            int zuo = Integer.parseInt(erpBlueBean.getZuoInt());
                            int gongxu = Integer.parseInt(erpBlueBean.getGongxuInt());
                            int sudu = erpBlueBean.getSudu();
                            int nong = erpBlueBean.getNong();

                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            JSONArray jsonArray = jsonObject.getJSONArray("Rows");
                            for (int a = 0; a < packArrays.length(); a++) {
                                JSONObject jsonObject2 = packArrays.getJSONObject(a);
                                String count = jsonObject2.getString("Quantity");
                                String color = jsonObject2.getString("ColorName");
                                String size = jsonObject2.getString("SizeName");
                                // An empty yanse or chima matches every colour or size. yanse
                                // "Red" with empty chima prints every Red row, whatever its size.
                                if (TextUtils.isEmpty(yanse) || yanse.equals(color)) {
                                    if (TextUtils.isEmpty(chima) || chima.equals(size)) {
                                        System.out.println("Quantity" + count);
                                        int num = 0;
                                        if (!TextUtils.isEmpty(count)) {
                                            // Quantity may be a decimal string. Rows from the
                                            // remaining-quantity view hold values like "3.0",
                                            // which are read as a double and truncated to a
                                            // whole number of labels.
                                            num = (int) Double.parseDouble(count);
                                        }

                                        // One label per unit: "3.0" prints three labels, and zero
                                        // or a negative difference from radio option 3 prints
                                        // none.
                                        for (int i = 0; i < num; i++) {
                                            LabelCommand tsc = new LabelCommand();
                                            tsc.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu()); // 设置标签尺寸，按照实际尺寸设置
                                            // With isSelect7, a 2 mm black-mark line is used
                                            // instead of a 2-dot gap.
                                            if (erpBlueBean.isSelect7()) {
                                                tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
                                            } else {
                                                tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                                            }
                                            tsc.addDirection(DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                                            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
                                            // nong must be 1 to 16 and sudu 1 to 4. Any other
                                            // value throws, and the catch ends the whole job.
                                            tsc.addDensity(densities.get(nong - 1));
                                            tsc.addSpeed(speeds.get(sudu - 1));
                                            tsc.addReference(zuo, shang);// 设置原点坐标
                                            tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式
                                            tsc.addCls();// 清除打印缓冲区

                                            // Style name at y 0 and colour.size at y 30, both in
                                            // the simplified-Chinese font. The QR code sits at y
                                            // 60.
                                            tsc.addText(10, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                                    new String((Encoding.ClearBracket(categoryName) + "款").getBytes("GBK"), "GBK"));
                                            tsc.addText(10, 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                                    new String((color + "." + size).getBytes("GBK"), "GBK"));
                                            // The QR payload is style, colour and size joined by
                                            // dots, converted to UTF-8.
                                            tsc.addQRCode(10, 60, LabelCommand.EEC.LEVEL_L, 5, ROTATION.ROTATION_0,
                                                    new ChangeCharset().toUTF_8(Encoding.ClearBracket(categoryName) + "." + color + "." + size));
                                            System.out.println("new ChangeCharset().toGB2312" + new ChangeCharset().toGB2312(categoryName + "." + color + "." + size));

                                            // Prints one copy of this label, then sends the
                                            // label's command bytes.
                                            tsc.addPrint(1, 1); // 打印标签
                                            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
                                            Vector<Byte> datas2 = tsc.getCommand(); // 发送标签
                                            // Checked before each label; a missing manager stops
                                            // every remaining label in the job.
                                            if (null == DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1]) {
                                                return;
                                            }
                                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas2);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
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
     * Keeps one row in step with the header: each header scroll moves the row to the same x and y.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener
    {
        MyHScrollView mScrollViewArg;
        public OnScrollChangedListenerImp(MyHScrollView scrollViewar)
        {
            mScrollViewArg = scrollViewar;
        }
        public void onScrollChanged(int l, int t, int oldl, int oldt)
        {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    };

    /**
     * These fields are shared by every touch listener instance, so the header and the list share
     * one gesture state.
     */
    private int msg = 0;
    private float x = 0, y = 0;

    /**
     * Passes horizontal drags from the list or the header to the header scroll view, which moves
     * every row through the scroll listeners. Vertical drags are left to the list.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener
    {
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction())
            {
                // The down event always reaches the header scroll view, so a later horizontal move
                // can continue a drag it has started.
                case MotionEvent.ACTION_DOWN:
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Ties count as horizontal: moving 20 px across and 20 px down scrolls the
                    // columns, and the move is consumed.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY()))
                    {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1)
                    {
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }

            // Returning false lets the list handle down, up and vertical move events itself.
            return false;
        }
    };
}
