/*
 * Shows a dialog that loads per-color, per-size quantities for one selected item (orderId) over a
 * date range and draws them as a grid with a total column and a total row. Choosing a radio mode
 * fires one or two HttpRequestUtil.getGetshuliangbiaodigui requests. Each successful response
 * writes packArrays, then changeType pivots it into sizeList, colorList and orderMap, setTableHead
 * draws the column labels, and setTableList installs a fresh ErpDlgOrderAdapter over those shared
 * structures. A horizontal drag on the list is passed to the header scroll view, whose scroll
 * listeners keep every row aligned with it. The two date buttons share one DatePickerDialog and
 * one Calendar, and the copy buttons export the grid to the clipboard as tab-separated text.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the dialog and all of its state. It is its own click listener, and the mode listener, date
 * picker, adapter and touch handlers are inner classes that read and write the fields below
 * directly.
 */
public class ErpOrderDialog6 implements View.OnClickListener {
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private Button btn_save;
    private Button btn_copy;
    private Button btn_dafei;
    private Button btn_create;
    private Button btn_change;
    private Button btn_print_sfb;
    private Button btn_copy_sfb;
    private Button btn_print_ewm;
    private Button btn_fenzu;
    private View ly_reflash;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;

    /**
     * Rows currently pivoted into the grid; changeType reads ColorName, SizeName and Quantity from
     * each entry.
     */
    private JSONArray packArrays;
    /**
     * Results of the two mode-3 requests. They are kept until the second response arrives, and
     * their difference is then written into packArrays.
     */
    private JSONArray packArrays1;
    private JSONArray packArrays2;
    private ListView lv_table;
    private ErpDlgOrderAdapter erpDlgOrderAdapter;
    private Button btn_starttime;
    private Button btn_endtime;
    private TextView tv_color;
    private RadioButton rg_select1;
    private RadioGroup rg_select;
    /**
     * Width and height in pixels of every grid cell, converted from 60dp and 40dp. Header and row
     * cells share these sizes so the columns line up.
     */
    private int textWidth;
    private int textHight;
    private Button btn_kuan;
    private DatePickerDialog datePickerDialog2;
    /**
     * Current mode from the radio group: 1, 2 or 3. getView uses it to colour the numbers black,
     * blue or red.
     */
    private int colors=1;
    /**
     * Id sent with every quantity request. When it is empty, the mode listener shows a prompt and
     * sends nothing.
     */
    private String orderId;
    private String kuanName;
    /**
     * Set by the date buttons before the shared picker opens, so onDateSet knows which button to
     * update.
     */
    private boolean isEnd;
    /**
     * One Calendar shared by the picker and getStartDateStr2; it holds the last picked date for
     * both buttons.
     */
    private Calendar c = Calendar.getInstance();
    private JSONArray styleArrays;
    /**
     * spinnerContents is handed to the style list dialog, while spinnerALL is a separate copy that
     * is searched by name when a style is picked.
     */
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    private boolean hasSetData = false;
    private boolean isPrinting = false;
    private String lastRemark="";
    private boolean getRemarkSuccess=false;
    /**
     * A列表数据
     */
    private List<String> sizeList = new ArrayList<>();
    /**
     * B列表数据
     */
    private List<String> colorList = new ArrayList<>();
    /**
     * 数据集合
     */
    private Map<String, HashMap<String, String>> orderMap = new HashMap<>();
    /**
     * Current year and 1-based month, used only to fill the default date range.
     */
    private int month;
    private int year;

    /**
     * Inflates the layout and wires everything immediately, so the instance is ready for show().
     * kuan is only displayed; id seeds orderId.
     */
    public ErpOrderDialog6(Context context, String kuan, String id) {
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_order5, null);
        kuanName = kuan;
        orderId = id;
        iniDialog();
    }

    private void iniDialog() {
        // Cell sizes are converted once here and reused for every header and row cell.
        textWidth = (int) CommonUtils.dpToPixel(60, mContext);
        textHight = (int) CommonUtils.dpToPixel(40, mContext);
        btn_print_sfb = (Button) mDialogView.findViewById(R.id.btn_print_sfb);
        btn_copy_sfb = (Button) mDialogView.findViewById(R.id.btn_copy_sfb);
        btn_print_ewm = (Button) mDialogView.findViewById(R.id.btn_print_ewm);
        ly_reflash = (View) mDialogView.findViewById(R.id.ly_reflash);
        btn_fenzu = (Button) mDialogView.findViewById(R.id.btn_fenzu);
        btn_save = (Button) mDialogView.findViewById(R.id.btn_save);
        btn_create = (Button) mDialogView.findViewById(R.id.btn_create);
        btn_change = (Button) mDialogView.findViewById(R.id.btn_change);
        btn_copy = (Button) mDialogView.findViewById(R.id.btn_copy);
        btn_dafei = (Button) mDialogView.findViewById(R.id.btn_dafei);
        horizontalScrollVie_head = (MyHScrollView) mDialogView.findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) mDialogView.findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        btn_starttime = (Button) mDialogView.findViewById(R.id.btn_starttime);
        btn_endtime = (Button) mDialogView.findViewById(R.id.btn_endtime);
        btn_kuan = (Button) mDialogView.findViewById(R.id.btn_kuan);
        rg_select = (RadioGroup) mDialogView.findViewById(R.id.rg_select);
        rg_select1 = (RadioButton) mDialogView.findViewById(R.id.rg_select1);
        tv_color = (TextView) mDialogView.findViewById(R.id.tv_color);
        tv_color.setVisibility(View.INVISIBLE);
        // This is checked before the mode listener is attached, so it only sets the initial state
        // and sends no request.
        rg_select1.setChecked(true);
        getRemarkSuccess=false;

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
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All three modes refuse to run without orderId. They read the date range from the
                // button text, so each request uses whatever yyyy-MM-dd text the buttons currently
                // show.
                switch (checkedId) {
                    case R.id.rg_select1:
                        colors=1;
                        if(TextUtils.isEmpty(orderId)){
                            SingleToask.showMsg("请选择款",mContext);
                            return;
                        }
                        // Mode 1 sends "0" as the last argument and displays the returned List
                        // unchanged.
                        HttpRequestUtil.getGetshuliangbiaodigui(orderId,
                                btn_starttime.getText().toString().trim(),
                                btn_endtime.getText().toString().trim(),"0",new HttpResponseHandler(mContext) {


                                    @Override
                                    public void Failure() {

                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {
                                        try {
                                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                            System.out.println("JSONObject == " + httpParse.returnData);
                                            packArrays = jsonObject.optJSONArray("List");
                                            // optJSONArray returns null when List is missing or is
                                            // not an array. The empty array used instead pivots
                                            // into a grid holding only the 总数 row, with 0.0 in the
                                            // 总数 column.
                                            if(packArrays==null){
                                                packArrays=new JSONArray();
                                            }
                                            // The order of these calls matters: changeType
                                            // rebuilds sizeList, colorList and orderMap, which
                                            // both the header and the new adapter read.
                                            changeType();
                                            setTableHead();
                                            setTableList();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        break;
                    case R.id.rg_select2:
                        colors=2;
                        if(TextUtils.isEmpty(orderId)){
                            SingleToask.showMsg("请选择款",mContext);
                            return;
                        }
                        // Mode 2 sends the same request with "1111" as the last argument. Apart
                        // from that argument, only the number colour differs from mode 1.
                        HttpRequestUtil.getGetshuliangbiaodigui(orderId,
                                btn_starttime.getText().toString().trim(),
                                btn_endtime.getText().toString().trim(),"1111",new HttpResponseHandler(mContext) {


                                    @Override
                                    public void Failure() {

                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {
                                        try {
                                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                            System.out.println("JSONObject == " + httpParse.returnData);
                                            packArrays = jsonObject.optJSONArray("List");
                                            if(packArrays==null){
                                                packArrays=new JSONArray();
                                            }
                                            changeType();
                                            setTableHead();
                                            setTableList();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        break;
                    case R.id.rg_select3:
                        colors=3;
                        System.out.println("rg_select3");
                        if(TextUtils.isEmpty(orderId)){
                            SingleToask.showMsg("请选择款",mContext);
                            return;
                        }
                        // Mode 3 chains two requests: the "1111" request starts only inside the
                        // success handler of the "0" request. If the first request does not
                        // succeed, the grid stays as it was.
                        HttpRequestUtil.getGetshuliangbiaodigui(orderId,
                                btn_starttime.getText().toString().trim(),
                                btn_endtime.getText().toString().trim(),"0",new HttpResponseHandler(mContext) {


                                    @Override
                                    public void Failure() {

                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {
                                        try {
                                            System.out.println("rg_select4");
                                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                            packArrays1 = jsonObject.optJSONArray("List");
                                            System.out.println("packArrays1========="+packArrays);
                                            if(packArrays1==null){
                                                packArrays1=new JSONArray();
                                            }
                                            HttpRequestUtil.getGetshuliangbiaodigui(orderId,
                                                    btn_starttime.getText().toString().trim(),
                                                    btn_endtime.getText().toString().trim(),"1111",new HttpResponseHandler(mContext) {


                                                        @Override
                                                        public void Failure() {

                                                        }

                                                        @Override
                                                        public void Start() {

                                                        }

                                                        @Override
                                                        public void Success() {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                                                packArrays2 = jsonObject.optJSONArray("List");
                                                                if(packArrays2==null){
                                                                    packArrays2=new JSONArray();
                                                                }
                                                                // Builds the difference row by row from the longer
                                                                // of the two lists. Each row keeps its own color and
                                                                // size, and subtracts the quantities of every row in
                                                                // the other list that has the same SizeName,
                                                                // whatever its color.
                                                                packArrays=new JSONArray();
                                                                // Example: the first list holds Red/S 10 and Blue/S
                                                                // 5, and the second holds Red/S 3. The first list is
                                                                // longer, so the rows become Red/S 7.0 and Blue/S
                                                                // 2.0.
                                                                if (packArrays1.length() >= packArrays2.length()) {
                                                                    for (int i = 0; i < packArrays1.length(); i++) {
                                                                        JSONObject jsonObject3 = new JSONObject();
                                                                        System.out.println("packArrays4======="+"a" + packArrays1.length() + "  == ");
                                                                        JSONObject json = packArrays1.getJSONObject(i);
                                                                        jsonObject3.put("ColorName", json.getString("ColorName"));
                                                                        jsonObject3.put("SizeName", json.getString("SizeName"));
                                                                        jsonObject3.put("StyleCategoryID", json.getString("StyleCategoryID"));
                                                                        jsonObject3.put("SizeID", json.getString("SizeID"));
                                                                        double value1 = Double.parseDouble(json.getString("Quantity"));
                                                                        for (int i2=0;i2< packArrays2.length();i2++) {
                                                                            JSONObject json2 = packArrays2.getJSONObject(i2);
                                                                            if (json.getString("SizeName").equals( json2.getString("SizeName"))) {
                                                                                value1 -= Double.parseDouble(json2.getString("Quantity"));
                                                                            }
                                                                        }

                                                                        jsonObject3.put("Quantity", value1 + "");
                                                                        packArrays.put(jsonObject3);
                                                                    }

                                                                }else{
                                                                    // When the second list is longer, the loop runs over
                                                                    // it instead, subtracting the first list's
                                                                    // quantities for the same size; the result is
                                                                    // negated below.
                                                                    for (int i = 0; i < packArrays2.length(); i++) {
                                                                        JSONObject jsonObject3 = new JSONObject();
                                                                        JSONObject json = packArrays2.getJSONObject(i);
                                                                        jsonObject3.put("ColorName", json.getString("ColorName"));
                                                                        jsonObject3.put("SizeName", json.getString("SizeName"));
                                                                        jsonObject3.put("StyleCategoryID", json.getString("StyleCategoryID"));
                                                                        jsonObject3.put("SizeID", json.getString("SizeID"));
                                                                        System.out.println("packArrays4======="+"a" + packArrays2.length() + "  == ");
                                                                        double value1 = Double.parseDouble(json.getString("Quantity"));
                                                                        for (int i2=0;i2< packArrays1.length();i2++) {
                                                                            JSONObject json2 = packArrays1.getJSONObject(i2);
                                                                            if (json.getString("SizeName").equals( json2.getString("SizeName"))) {
                                                                                value1 -= Double.parseDouble(json2.getString("Quantity"));
                                                                            }
                                                                        }
                                                                        // Negating keeps the result as first minus second.
                                                                        // For example, a second-list row of 4 whose matching
                                                                        // first-list rows sum to 6 gives -(4-6) = 2.0.
                                                                        jsonObject3.put("Quantity", (-value1) + "");
                                                                        packArrays.put(jsonObject3);
                                                                    }

                                                                }
                                                                System.out.println("packArrays2=======b"+packArrays);
                                                                changeType();
                                                                setTableHead();
                                                                setTableList();
                                                            } catch (Exception e) {
                                                                System.out.println("Exception"+e.toString());
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        // One picker serves both date buttons; isEnd decides which button receives the formatted
        // date.
        datePickerDialog2 = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year2, int month2, int dayOfMonth) {
                        System.out.println("onDateSet");
                        c.set(Calendar.YEAR, year2);
                        c.set(Calendar.MONTH, month2);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        if (isEnd) {
                            btn_endtime.setText(getStartDateStr2());

                        } else {
                            btn_starttime.setText(getStartDateStr2());

                        }
                    }
                }, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), 1);
        // The default range is the whole current month. The start is day 01 and the end is the
        // last day from getDaysByYearMonth, with month and day both zero-padded, so month 3
        // becomes "03".
        year=c.get(Calendar.YEAR);
        month=c.get(Calendar.MONTH)+1;
        int dayByYearMonth = getDaysByYearMonth(year,month );
        String day=dayByYearMonth<=9?"0"+dayByYearMonth:""+dayByYearMonth;
        String month2=month<=9?"0"+month:""+month;
        btn_endtime.setText(year+"-"+month2+"-"+day);
        btn_starttime.setText(year+"-"+month2+"-01");
        ly_reflash.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // The dialog width is four fifths of the width stored in SystemSp.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
        // When an item is given up front, its name is shown and mode 1 is selected, so the grid
        // loads right away.
        if(!TextUtils.isEmpty(orderId)){
            // Moving the group's check away from rg_select1 first makes the following
            // setChecked(true) a real change. The change listener therefore runs and loads the
            // mode-1 table.
            rg_select.check(0);
            btn_kuan.setText(kuanName);
            rg_select1.setChecked(true);
        }

    }

    /**
     * Shows the dialog, then runs iniData and getRemarkData. Nothing happens if the dialog was
     * never built.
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
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_save) {
            saveRemarkData();
        } else if (v == btn_copy_sfb) {
            System.out.println("sizeList======="+sizeList+"colorList======"+colorList+"orderMap===="+orderMap);
            // Example: with sizes 总数 and S and a single color Red of quantity 5, the lines after
            // the name are "\t总数\tS", then "Red\t5.0\t5\t", then "总数\t5.0\t5.0\t".
            String sb = "";
            for (int i = 0; i < sizeList.size(); i++) {
                sb += "\t" + sizeList.get(i);
            }
            for (String key : colorList) {
                HashMap<String, String> map = orderMap.get(key);
                sb += "\n" + key + "\t";
                for (int i = 0; i < sizeList.size(); i++) {
                    sb += map.get(sizeList.get(i)) + "\t";
                }
            }
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            String head=btn_kuan.getText().toString().trim()+"\n" ;
            cmb.setPrimaryClip(ClipData.newPlainText("text", head+sb));
        }else if(v==btn_copy){
            System.out.println("sizeList======="+sizeList+"colorList======"+colorList+"orderMap===="+orderMap);
            String sb = "";
            for (int i = 0; i < sizeList.size(); i++) {
                sb += "\t" + sizeList.get(i);
            }
            for (String key : colorList) {
                HashMap<String, String> map = orderMap.get(key);
                sb += "\n" + key + "\t";
                for (int i = 0; i < sizeList.size(); i++) {
                    sb += map.get(sizeList.get(i)) + "\t";
                }
            }
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            String head=btn_kuan.getText().toString().trim()+"\n" ;
            cmb.setPrimaryClip(ClipData.newPlainText("text", head+sb));
        }else if(v==btn_endtime){
            // The picker opens on the last picked date, not on the date shown on the button.
            isEnd=true;
                    datePickerDialog2.updateDate(c.get(Calendar.YEAR),  c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog2.show();
        }else if(v==btn_starttime){
            isEnd=false;
            datePickerDialog2.updateDate(c.get(Calendar.YEAR),  c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();
        } else if (v == btn_kuan) {
            // Loads the style list and lets the user choose a new orderId.
            getData();
        }
    }

    /**
     * 设置头部列表
     */
    private void setTableHead() {
        try {
            // Clears and rebuilds the header with one grey 60x40dp cell per sizeList entry. After
            // changeType, the 总数 column comes first.
            horizontalScrollView_containter_head.removeAllViews();
            for (int i = 0; i < sizeList.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(textWidth, textHight);
                textView.setLayoutParams(layoutParams1);
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setText(sizeList.get(i) + "");
                horizontalScrollView_containter_head.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置table列表
     */
    private void setTableList() {
        // Detaching the adapter and clearing the header's scroll listeners drops the previous
        // table's rows, whose cell count was fixed for the old sizeList. Each new row registers
        // its own listener again in getView.
        lv_table.setAdapter(null);
        horizontalScrollVie_head.clearOnScrollChangedListeners();
        erpDlgOrderAdapter = new ErpDlgOrderAdapter();
        lv_table.setAdapter(erpDlgOrderAdapter);
        // Replaces any earlier touch listener with one that passes horizontal drags to the header.
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
    }

    /**
     * Rows follow colorList order, with the 总数 row last. getCount uses orderMap.size() while
     * getView indexes colorList, so changeType must rebuild both together.
     */
    public class ErpDlgOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderMap.size();
        }

        @Override
        public Packing getItem(int position) {
            // No item object is exposed; getView reads orderMap directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row gets one cell per current sizeList entry and registers its scroll view
            // with the header, so later header scrolls move it too. Recycled rows keep their cells
            // and only have their text replaced.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(com.quaterel.R.layout.item_erp_dlg_order_table, null);
                holder = new ViewHolder();
                //注意：此处把每个holder的水平滚动View都添加到HScrollView的观察者中
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(com.quaterel.R.id.horizontalScrollView);
                holder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(com.quaterel.R.id.horizontalScrollView_containter);
                holder.tv_color = (TextView) convertView.findViewById(com.quaterel.R.id.tv_color);
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                for (int i = 0; i < sizeList.size(); i++) {
                    TextView textView = new TextView(mContext);
                    // The colour is fixed when the cell is created, using the mode active at that
                    // moment.
                    if (colors ==1) {
                        textView.setTextColor((mContext.getResources().getColor(R.color.black)));
                    }else if(colors==2){
                        textView.setTextColor((mContext.getResources().getColor(R.color.color_blue)));
                    }else{
                        textView.setTextColor((mContext.getResources().getColor(R.color.red)));
                    }
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(textWidth, textHight);
                    textView.setLayoutParams(layoutParams1);
                    textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    textView.setTextSize(12);
                    textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                    textView.setPadding(1, 1, 1, 1);
                    textView.setGravity(Gravity.CENTER);
                    holder.horizontalScrollView_containter.addView(textView, textWidth, textHight);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The first column shows the color, or the 总数 key for the last row.
            holder.tv_color.setText(colorList.get(position) + "");
            holder.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));
            HashMap<String, String> map = orderMap.get(colorList.get(position));
            for (int i = 0; i < sizeList.size(); i++) {
                TextView textView = (TextView) holder.horizontalScrollView_containter.getChildAt(i);
                // When the color key has no map, every cell shows 0. Otherwise each cell shows the
                // stored text, so summed cells read like 5.0 while untouched ones keep the
                // server's text.
                if (map != null) {
                    textView.setText(map.get(sizeList.get(i)) + "");
                } else {
                    textView.setText("0");
                }

            }
            holder.horizontalScrollView_containter.requestLayout();


            return convertView;
        }

        class ViewHolder {
            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;
            TextView tv_color;
        }

    }


    /**
     * Raw coordinates of the last ACTION_DOWN, and whether the current move counts as horizontal
     * (1) or vertical (0).
     */
    private float x = 0;
    private float y = 0;
    private int msg = 0;

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN is always passed to the header and never consumed, so the list still receives
            // it. Each MOVE then compares the total horizontal and vertical distance from that
            // point.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float x2 = event.getRawX();
                    float y2 = event.getRawY();
                    float dis = Math.abs(x - x2);
                    float dis2 = Math.abs(y - y2);
                    // Example: moving 30px right and 10px down counts as horizontal, so the header
                    // scrolls and the list does not. A tie also counts as horizontal.
                    msg = dis >= dis2 ? 1 : 0;
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    } else {
                        return false;
                    }
                // UP is neither forwarded to the header nor consumed, so it goes to the list.
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }

            return false;
        }

    }

    /**
     * 水平滚动View的观察者
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        /**
         * Holds one row's scroll view so that header scrolls can be mirrored onto it.
         */
        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Moves this row to the header's new offset, keeping its cells under the header cells.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * 变换成可打印类型
     */

    private void changeType() {
        // Pivots packArrays. Clearing first makes each call a full rebuild. sizeList and colorList
        // keep first-seen order, and orderMap maps color to size to quantity text.
        sizeList.clear();
        colorList.clear();
        orderMap.clear();
        try {
            for (int i = 0; i < packArrays.length(); i++) {
                JSONObject json = packArrays.getJSONObject(i);
                String colorName = json.getString("ColorName");
                String sizeName = json.getString("SizeName");
                String quantity = json.getString("Quantity");
                if (!sizeList.contains(sizeName)) {
                    sizeList.add(sizeName + "");
                }
                if (!colorList.contains(colorName)) {
                    colorList.add(colorName + "");
                }
                HashMap<String, String> map = null;
                if (!orderMap.containsKey(colorName)) {
                    map = new HashMap<>();
                } else {
                    map = orderMap.get(colorName);
                }

                // Repeated color-and-size pairs are summed as doubles. If either value fails to
                // parse, the later quantity replaces the earlier one.
                if (!map.containsKey(sizeName)) {
                    map.put(sizeName, quantity);
                } else {
                    try {
                        double value1 = Double.parseDouble(map.get(sizeName));
                        double value2 = Double.parseDouble(quantity);
                        double quQuantity = value1 + value2;
                        map.put(sizeName, quQuantity + "");
                    } catch (Exception e) {
                        map.put(sizeName, quantity + "");
                    }
                }
                orderMap.put(colorName, map);
            }
            // Gives every color a cell for every size, filling gaps with "0", so every row has the
            // same columns.
            for (String key : orderMap.keySet()) {
                HashMap<String, String> map = orderMap.get(key);
                for (int i = 0; i < sizeList.size(); i++) {
                    if (!map.containsKey(sizeList.get(i))) {
                        map.put(sizeList.get(i), "0");
                    }
                }
                orderMap.put(key, map);
            }
            //添加总数列（放在第一列）
            for (String key : orderMap.keySet()) {
                // Each color's total is the sum of its size cells, skipping unparsable ones. It is
                // taken before the 总数 key is added, so the total is not counted twice.
                HashMap<String, String> map = orderMap.get(key);
                Collection<String> values = map.values();
                double sum = 0;
                for (String num : values) {
                    try {
                        double n = Double.parseDouble(num);
                        sum += n;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map.put("总数", sum + "");
                orderMap.put(key, map);
            }
            // Putting the 总数 key first makes it the first column in the header, the rows and the
            // copied text.
            sizeList.add(0, "总数");
            //添加最后一行
            HashMap<String, String> map = new HashMap<>();
            // The total row sums each column, including the 总数 column, over colorList before the
            // total row itself is added. Example: Red S 2, Red M 3 and Blue S 4 give sizes 总数, S,
            // M; Blue M is filled with 0; row totals are 5.0 and 4.0; the total row is 9.0, 6.0,
            // 3.0.
            for (int i = 0; i < sizeList.size(); i++) {
                double sum = 0;
                for (int j = 0; j < colorList.size(); j++) {
                    HashMap<String, String> tmp = orderMap.get(colorList.get(j));
                    double n = 0;
                    try {
                        n = Double.parseDouble(tmp.get(sizeList.get(i)));
                        sum += n;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map.put(sizeList.get(i), sum + "");
            }
            orderMap.put("总数", map);
            colorList.add("总数");
        } catch (Exception e) {
            // A missing key stops the pivot partway. The lists keep what was added so far, and the
            // caller still draws them.
            e.printStackTrace();
        }
    }


    /**
     * 获取月份的天数
     *
     * @param year
     * @param month
     * @return
     */
    public int getDaysByYearMonth(int year, int month) {

        // month is 1-based here. The method sets day 1, then rolls the day back by one. roll wraps
        // within the month without changing it, so the result is the last day, for example 30 for
        // a 30-day month.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    private String getStartDateStr2() {
        String dateStr = "" + c.get(Calendar.YEAR);
        // Formats c as yyyy-MM-dd with zero-padded month and day. Calendar months are 0-based, so
        // index 2 becomes "03".
        String month = "" + (c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) : ("0" + (c.get(Calendar.MONTH) + 1)));
        String day = c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) + "" : ("0" + c.get(Calendar.DAY_OF_MONTH));
        return dateStr + "-" + month + "-" + day;
    }

    private void getData() {
        // Requests the style list with no filters. On success it rebuilds spinnerContents and
        // spinnerALL and opens the picker dialog.
        HttpRequestUtil.getStyleSizeColor2(null, null, false, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // getJSONArray throws when styleList is missing; the exception is caught below
                    // and no dialog opens. A single bad entry is skipped by the inner catch.
                    styleArrays = jsonObject.getJSONArray("styleList");
                    spinnerContents.clear();
                    for (int i = 0; i < styleArrays.length(); i++) {
                        try {
                            JSONObject json = styleArrays.getJSONObject(i);
                            ErpPatternSpinnerBean erpPatternSpinnerBean = new ErpPatternSpinnerBean();
                            erpPatternSpinnerBean.setCategoryName(json.optString("CategoryName"));
                            erpPatternSpinnerBean.setRemark(json.optString("remark"));
                            erpPatternSpinnerBean.setID(json.optString("ID"));
                            erpPatternSpinnerBean.setCategoryName(json.optString("CategoryName"));
                            erpPatternSpinnerBean.setRemark(json.optString("remark"));
                            erpPatternSpinnerBean.setPicadress(json.optString("picadress"));
                            erpPatternSpinnerBean.setPicadress2(json.optString("picadress2"));
                            erpPatternSpinnerBean.setPicadress3(json.optString("picadress3"));
                            erpPatternSpinnerBean.setPicadress4(json.optString("picadress4"));
                            spinnerContents.add(erpPatternSpinnerBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    spinnerALL.clear();
                    spinnerALL.addAll(spinnerContents);
                    new ErpStyleList4Dialog(mContext, spinnerContents, new ErpStyleList4Dialog.IListener() {
                        @Override
                        public void onCLickListener(int position, String text) {
                            // The click is matched by category name, not by position, taking the
                            // first bean with that name. When no name matches, nothing changes.
                            int p = -1;
                            for (int i = 0; i < spinnerALL.size(); i++) {
                                if (spinnerALL.get(i).getCategoryName().equals(text)) {
                                    p = i;
                                    break;
                                }
                            }
                            if (p != -1) {
                                btn_kuan.setText(spinnerALL.get(p).getCategoryName());
                                orderId = spinnerALL.get(p).getID();
                                // Clearing first makes the next setChecked a real change even if
                                // mode 1 was already checked. The listener therefore fires and
                                // reloads mode 1 for the new orderId.
                                rg_select.clearCheck();
                                rg_select1.setChecked(true);
                            }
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

        });

    }

    private void saveRemarkData(){}
    private void getRemarkData() {
    }


}
