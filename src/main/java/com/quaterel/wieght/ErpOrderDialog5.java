/*
 * Shows, in a dialog, a quantity table for one style over a date range: rows fetched from the
 * server are pivoted into a grid with one row per category-colour pair and one column per size,
 * plus a leading total column and a trailing total row. Building the dialog starts a request at
 * once, using the current month as the default range. Each successful response runs changeType,
 * then setTableHead, then setTableList, which all read the shared sizeList, colorList and
 * orderMap. The header strip and each row scroll sideways on their own: touches on the list are
 * forwarded to the header, and the header's scroll listeners move every row with it. Both date
 * buttons share one picker and one calendar, and the copy buttons put the current grid on the
 * clipboard as tab-separated text.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a view itself: it owns the inflated layout and a Dialog, and is the click listener for the
 * buttons wired in iniDialog.
 */
public class ErpOrderDialog5 implements View.OnClickListener {
    // region 生命周期相关
    private Context mContext;
    /**
     * Layout inflated once in the constructor; every view lookup in iniDialog is made on it.
     */
    private View mDialogView;
    private Dialog mDialog;

    private Button btn_print_sfb, btn_copy_sfb, btn_print_ewm, btn_create, btn_change, btn_copy, btn_dafei;
    /**
     * Tells the shared date picker which button to write to; onClick sets it just before the
     * picker is shown.
     */
    private boolean isEnd;
    private TextView tv_color;
    /**
     * Chooses the text colour of row cells in getView: 1 black, 2 blue, any other value red.
     */
    private int colors = 1;
    /**
     * One calendar shared by both date buttons: it holds the last picked date, and both buttons
     * open the picker at it.
     */
    private Calendar c = Calendar.getInstance();
    private DatePickerDialog datePickerDialog2;
    private int year, month;
    private boolean hasSetData = false;
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    /**
     * Separate copy of the style list loaded in getData, searched by name when a style is chosen.
     */
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    private boolean isPrinting = false;
    private String lastRemark = "";
    private boolean getRemarkSuccess = false;
    /**
     * packArrays holds the "Rows" array of the latest successful quantity response, and changeType
     * reads only this.
     */
    private JSONArray packArrays, packArrays1, packArrays2, styleArrays;
    private RadioButton rg_select1;
    private ListView lv_table;
    private Button btn_starttime, btn_endtime, btn_fenzu, btn_save, btn_kuan;
    private View ly_reflash;
    private RadioGroup rg_select;
    /**
     * After changeType the first entry is "总数", then sizes in first-seen order; this fixes column
     * order for the header, the rows and copied text.
     */
    private List<String> sizeList = new ArrayList<String>();// 存放所有尺码
    /**
     * Row keys in first-seen order with "总数" last; getView uses the list position as the index
     * into it.
     */
    private List<String> colorList = new ArrayList<String>();// 存放所有颜色
    /**
     * Keys match colorList; each inner map holds a quantity string for every sizeList entry, "总数"
     * included.
     */
    private Map<String, HashMap<String, String>> orderMap = new HashMap<String, HashMap<String, String>>();// 存放总订单
    /**
     * orderId is sent with each quantity request; it starts empty and only a style choice in
     * getData sets it.
     */
    private String orderId, kuanName;
    // region 头部
    private int textWidth;
    /**
     * textWidth and textHight are the pixel size of every table cell, 60 by 40 dp converted by
     * CommonUtils.dpToPixel, shared by header and row cells so columns line up.
     */
    private int textHight;
    /**
     * Header scroller; rows follow it through the listeners that getView registers on it.
     */
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;

    /**
     * The third argument is not read. Construction also fires the first network request, through
     * iniDialog.
     */
    public ErpOrderDialog5(Context context, String kuanName, String ignored) {
        this.mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_order4, null);
        this.kuanName = kuanName;
        this.orderId = "";

        iniDialog();
    }

    /**
     * Looks up the views, writes the default dates into the two date buttons, builds the Dialog
     * and only then starts the first request, which reads those date texts.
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
        horizontalScrollVie_head = (MyHScrollView) mDialogView
                .findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) mDialogView
                .findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);

        btn_starttime = (Button) mDialogView.findViewById(R.id.btn_starttime);
        btn_endtime = (Button) mDialogView.findViewById(R.id.btn_endtime);
        btn_kuan = (Button) mDialogView.findViewById(R.id.btn_kuan);
        rg_select = (RadioGroup) mDialogView.findViewById(R.id.rg_select);
        rg_select1 = (RadioButton) mDialogView.findViewById(R.id.rg_select1);
        tv_color = (TextView) mDialogView.findViewById(R.id.tv_color);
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
        // Built once and reused by both date buttons; its initial day argument is 1, but onClick
        // resets the date from c before each show.
        datePickerDialog2 = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                System.out.println("onDateSet");
                // c is updated before formatting so getStartDateStr2 reads the picked date;
                // monthOfYear is zero-based like Calendar.MONTH.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isEnd) {
                    btn_endtime.setText(getStartDateStr2());
                } else {
                    btn_starttime.setText(getStartDateStr2());
                }
            }
        }, c.get(Calendar.YEAR) // 传入年份
                , c.get(Calendar.MONTH) // 传入月份
                , 1);// 传入天数
        // The default range is the whole current month; month here is 1-based, as
        // getDaysByYearMonth and the display text expect.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        int day = getDaysByYearMonth(year, month);
        String dayStr = "";
        // Two-digit padding: day 5 becomes "05", day 30 stays "30"; the month is padded the same
        // way, so for April the end text ends "-04-30" and the start text "-04-01".
        if (day <= 9) {
            dayStr = "0" + day;
        } else {
            dayStr = day + "";
        }
        String monthStr = "";
        if (month <= 9) {
            monthStr = "0" + month;
        } else {
            monthStr = month + "";
        }
        btn_endtime.setText(year + "-" + monthStr + "-" + dayStr);
        btn_starttime.setText(year + "-" + monthStr + "-01");
        ly_reflash.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Width is four fifths of the width SystemSp reports, multiplied before the integer
        // division: 1080 gives 4320 / 5 = 864.
        mDialog.getWindow().getAttributes().width = (SystemSp.getWidth() * 4 / 5);// 改变宽度
        mDialog.setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(orderId)) {
            rg_select.check(0);
            btn_kuan.setText(kuanName);
            rg_select1.setChecked(true);
        }
        // Sends the trimmed date texts as the range, together with orderId, which is still empty
        // on this first request.
        HttpRequestUtil.getGetshuliangbiao(orderId, btn_starttime.getText()
                .toString().trim(), btn_endtime.getText().toString()
                .trim(), new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                try {
                    JSONObject object = new JSONObject(httpParse.returnData);
                    // A missing or non-array "Rows" makes getJSONArray throw; the catch below then
                    // skips the rebuild, so whatever table was shown stays.
                    packArrays = object.getJSONArray("Rows");
                    if (packArrays == null) {
                        packArrays = new JSONArray();
                    }
                    // changeType must run first, since setTableHead and setTableList only read the
                    // lists and map it fills.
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
    }

    /**
     * The table comes from the request already started in the constructor, so it can fill in after
     * the dialog appears.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            iniData();
            getRemarkData();
        }
    }

    /**
     * 初始化数据
     */
    public void iniData() {
        if (hasSetData) {

        }
    }
    // endregion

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
            // Clipboard text is tab-separated: a header row of sizes with "总数" first, then one
            // line per colorList key, in screen order with the total row last.
            String strCopy = "";
            System.out.println("sizeList=======" + sizeList + "colorList======"
                    + colorList + "orderMap====" + orderMap);
            // Header line: each size is preceded by a tab, so the row-name column stays blank;
            // once changeType has run with sizes S and M this gives "\t总数\tS\tM".
            for (int i = 0; i < sizeList.size(); i++) {
                strCopy += "\t" + sizeList.get(i);
            }
            // Each value is followed by a tab. With A-Red holding 2 of S and 3 of M the line is
            // "A-Red\t5.0\t2\t3\t": totals are double strings, while single values pass through as
            // the server sent them.
            for (String str : colorList) {
                HashMap<String, String> map = orderMap.get(str);
                strCopy += "\n" +str + "\t";
                for (int i = 0; i < sizeList.size(); i++) {
                    strCopy += map.get(sizeList.get(i)) + "\t";
                }
            }
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label on btn_kuan goes on its own first line; before any data loads both lists
            // are empty, so only that label and a newline are copied.
            ClipData clip = ClipData.newPlainText(
                    "text",
                    btn_kuan.getText().toString().trim() + "\n"
                            + strCopy);
            clipboard.setPrimaryClip(clip);
        } else if (v == btn_copy) {
            // Builds the same text as the btn_copy_sfb branch: style label, size header line, then
            // one tab-separated line per colorList key.
            String strCopy = "";
            System.out.println("sizeList=======" + sizeList + "colorList======"
                    + colorList + "orderMap====" + orderMap);
            for (int i = 0; i < sizeList.size(); i++) {
                strCopy += "\t" + sizeList.get(i);
            }
            for (String str : colorList) {
                HashMap<String, String> map = orderMap.get(str);
                strCopy += "\n" +str + "\t";
                for (int i = 0; i < sizeList.size(); i++) {
                    strCopy += map.get(sizeList.get(i)) + "\t";
                }
            }
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(
                    "text",
                    btn_kuan.getText().toString().trim() + "\n"
                            + strCopy);
            clipboard.setPrimaryClip(clip);
        } else if (v == btn_endtime) {
            // isEnd is set before showing so the shared onDateSet updates the right button; the
            // picker opens at c, the last date picked from either button.
            isEnd = true;
            datePickerDialog2.updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();
        } else if (v == btn_starttime) {
            isEnd = false;
            datePickerDialog2.updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();
        } else if (v == btn_kuan) {
            // Reloads with the current orderId and the date texts as shown, and on success
            // rebuilds the whole table exactly as the first request does.
            HttpRequestUtil.getGetshuliangbiao(orderId, btn_starttime.getText()
                    .toString().trim(), btn_endtime.getText().toString()
                    .trim(), new HttpResponseHandler(mContext) {

                @Override
                public void Success() {
                    try {
                        JSONObject object = new JSONObject(httpParse.returnData);
                        // As on the first request, a missing "Rows" throws into the catch, skips
                        // the rebuild and leaves the old table.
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
        }
    }

    /**
     * 设置表头
     */
    private void setTableHead() {
        try {
            // Clearing first keeps a reload from appending a second set of header cells after the
            // old ones.
            horizontalScrollView_containter_head.removeAllViews();
            // One cell per sizeList entry, sized like the row cells in getView so columns line up;
            // the first cell reads "总数".
            for (int i = 0; i < sizeList.size(); i++) {
                TextView view = new TextView(mContext);
                view.setBackgroundColor(Color.parseColor("#F0F0F0"));
                view.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER;
                view.setGravity(Gravity.CENTER);
                view.setText(sizeList.get(i) + "");
                horizontalScrollView_containter_head.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 while the current drag is judged horizontal, 0 otherwise; each ACTION_DOWN resets it.
     */
    private int msg = 0; // 标记是否横向滑动

    /**
     * 设置列表
     */
    private void setTableList() {
        // Detaching the adapter and clearing the header's listeners drops those registered for
        // rows of the previous adapter; rows inflated for the new adapter add their own in
        // getView.
        lv_table.setAdapter(null);
        horizontalScrollVie_head.clearOnScrollChangedListeners();
        erpDlgOrderAdapter = new ErpDlgOrderAdapter();
        lv_table.setAdapter(erpDlgOrderAdapter);

        // A fresh touch listener is attached on each rebuild and replaces the one set before.
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN; ACTION_MOVE measures the drag from here, not
     * from the previous move.
     */
    private float x = 0;
    private float y = 0;

    /**
     * Splits list drags by direction: horizontal drags go to the header scroller, vertical ones
     * stay with the ListView.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    // Distance is cumulative from the down point, so the direction can change
                    // mid-drag; 30 px sideways and 10 px down gives dX 30 ≥ dY 10, a horizontal
                    // drag, and a tie also counts as horizontal.
                    float dX = Math.abs(x - event.getRawX());
                    float dY = Math.abs(y - event.getRawY());
                    if (dX >= dY) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        // The header scrolls and its listeners carry every row along; returning
                        // true keeps the ListView from also handling this move.
                        horizontalScrollVie_head.onTouchEvent(event);

                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();

                    // The header also gets the down event as a starting point for the moves
                    // forwarded later; the false return lets the list see it too.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                }
            }
            return false;
        }

    }

    /**
     * listview 水平滚动事件
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * One instance per inflated row, holding that row's scroller; the header calls it whenever
         * it scrolls.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The row's scroller copies the header's offsets so its cells stay under their
            // headers; smoothScrollTo animates rather than jumps.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    private ErpDlgOrderAdapter erpDlgOrderAdapter;

    /**
     * Binds one row per orderMap key; position indexes colorList, so both must hold the same keys
     * in the order changeType built them.
     */
    public class ErpDlgOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // orderMap and colorList have the same keys: changeType adds each colour key to both
            // and "总数" to both at the end, and colour keys contain "-", so none equals "总数".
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view gets one cell per current sizeList entry; recycled views keep their
            // cells as they are, and each reload installs a new adapter through setTableList.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_erp_dlg_order_table5, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView
                        .findViewById(R.id.horizontalScrollView);
                holder.horizontalScrollView_containter = (LinearLayout) convertView
                        .findViewById(R.id.horizontalScrollView_containter);
                holder.tv_color = (TextView) convertView
                        .findViewById(R.id.tv_color);
                // A listener is added only when a new row view is inflated. Recycled rows keep the
                // one they already have, and every adapter rebuild removes them all first.
                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                holder.horizontalScrollView));
                convertView.setTag(holder);
                for (int i = 0; i < sizeList.size(); i++) {
                    TextView view = new TextView(mContext);
                    // With colors at its initial 1, cells are black; 2 gives blue, anything else
                    // red.
                    if (colors == 1) {
                        view.setTextColor(mContext.getResources().getColor(
                                R.color.black));
                    } else if (colors == 2) {
                        view.setTextColor(mContext.getResources().getColor(
                                R.color.color_blue));
                    } else {
                        view.setTextColor(mContext.getResources().getColor(
                                R.color.red));
                    }
                    view.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                    view.setInputType(InputType.TYPE_CLASS_NUMBER);
                    view.setTextSize(12);
                    view.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER;
                    view.setPadding(1, 1, 1, 1);
                    view.setGravity(Gravity.CENTER);
                    // The size is passed again to addView, matching the header cells built in
                    // setTableHead.
                    holder.horizontalScrollView_containter
                            .addView(view, textWidth, textHight);
                }

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The first column shows the row key, such as "A-Red", or "总数" on the last row.
            holder.tv_color.setText(colorList.get(position) + "");
            holder.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));
            // changeType puts every sizeList key, "总数" included, into each row map it builds, so
            // each cell gets a value; a row with no map shows "0" in every cell.
            HashMap<String, String> map = orderMap.get(colorList.get(position));
            for (int i = 0; i < sizeList.size(); i++) {
                TextView view = (TextView) holder.horizontalScrollView_containter
                        .getChildAt(i);
                if (map != null) {
                    view.setText(map.get(sizeList.get(i))+"");
                }else{
                    view.setText("" + "0");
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
     * 数据转换成表格便于填充
     */
    private void changeType() {
        // The grid is rebuilt from scratch on each call, so sizes or colours from an earlier range
        // do not survive a reload.
        sizeList.clear();
        colorList.clear();
        orderMap.clear();
        // This pass only logs entries that are not JSON objects; the next loop reads the same
        // entries again, and any failure there jumps to the outer catch with the lists partly
        // built.
        for (int i = 0; i < packArrays.length(); i++) {
            try {
                packArrays.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            for (int i = 0; i < packArrays.length(); i++) {
                JSONObject jsonObject = packArrays.getJSONObject(i);
                // CategoryName and ColorName joined with "-" form the row key, so "A" and "Red"
                // give "A-Red", and one colour under two categories makes two rows.
                String color = jsonObject.getString("CategoryName") + "-"
                        + jsonObject.getString("ColorName");
                String size = jsonObject.getString("SizeName");
                String shuliang = jsonObject.getString("Quantity");
                // Sizes and colours keep first-seen order across all rows, which sets column and
                // row order on screen and in copied text.
                if (!sizeList.contains(size)) {
                    sizeList.add(size + "");
                }
                if (!colorList.contains(color)) {
                    colorList.add(color + "");
                }
                HashMap<String, String> map;
                if (!orderMap.containsKey(color)) {
                    map = new HashMap<String, String>();
                } else {
                    map = orderMap.get(color);
                }
                // Repeated colour-size pairs are summed as doubles, so "2" then "3" gives "5.0";
                // if either value fails to parse, the newer value replaces the old one.
                if (!map.containsKey(size)) {
                    map.put(size, shuliang);
                } else {
                    try {
                        Double d = Double.parseDouble(map.get(size))
                                + Double.parseDouble(shuliang);
                        map.put(size, d + "");
                    } catch (Exception e) {
                        map.put(size, shuliang + "");
                    }
                }
                orderMap.put(color, map);
            }
            // 添加展示行总数

            for (String str : orderMap.keySet()) {
                HashMap<String, String> map = orderMap.get(str);
                // Sizes never seen for a colour get "0", so each row map covers every size before
                // totals are added; A-Blue with only S gets M = "0".
                for (int i = 0; i < sizeList.size(); i++) {
                    if (!map.containsKey(sizeList.get(i))) {
                        map.put(sizeList.get(i), "0");
                    }
                }
                orderMap.put(str, map);
            }

            // Row totals sum every value in the row map, which at this point holds only sizes;
            // unparsable values are logged and skipped, so A-Red {S:"2", M:"3"} gets "总数" = "5.0".
            double count = 0;
            for (String str : orderMap.keySet()) {
                HashMap<String, String> map = orderMap.get(str);
                count = 0;
                for (String num : map.values()) {
                    try {
                        double d = Double.parseDouble(num);
                        count += d;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map.put("总数", count + "");
                orderMap.put(str, map);
            }
            // The total column goes first on screen; it joins sizeList only now, after the
            // gap-filling above and after each row map already holds its own "总数".
            sizeList.add(0, "总数");
            HashMap<String, String> map = new HashMap<String, String>();
            // Column totals run over each sizeList entry, "总数" included, summing down the colour
            // rows before the total row exists; with A-Red 5.0 and A-Blue 1.0 the "总数" cell is
            // 6.0, and S gives 2 + 1 = 3.0.
            for (int i = 0; i < sizeList.size(); i++) {
                double num = 0;
                for (int j = 0; j < colorList.size(); j++) {
                    HashMap<String, String> map2 = orderMap
                            .get(colorList.get(j));
                    try {
                        double size = Double.parseDouble(map2.get(sizeList
                                .get(i)));
                        num += size;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                map.put(sizeList.get(i), num + "");
            }
            // The total row is appended last to both orderMap and colorList, keeping their keys
            // equal for the adapter.
            orderMap.put("总数", map);
            colorList.add("总数");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the last day of a 1-based month: the calendar is set to day 1 of it, then DATE is
     * rolled back one, which wraps within the month to its last day; April gives 30, a leap-year
     * February 29.
     */
    public int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        // Setting day 1 before reading means today's day of month cannot push a short month into
        // the next one, as a current day of 31 with April set would.
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Formats c as year-month-day with two-digit month and day; Calendar.MONTH is zero-based,
     * hence the +1, so a zero-based 2 and day 7 give "-03-07".
     */
    private String getStartDateStr2() {
        int y = c.get(Calendar.YEAR);
        String month, day;
        month = c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1)
                + "" : "0" + (c.get(Calendar.MONTH) + 1);
        day = c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH)
                + "" : "0" + c.get(Calendar.DAY_OF_MONTH);
        return y + "-" + month + "-" + day;
    }

    /**
     * Fetches the style list and opens a picker over it; choosing a style sets btn_kuan's label
     * and orderId, which the next quantity request sends, and resets the radio group to
     * rg_select1. The table is not reloaded here.
     */
    private void getData() {
        HttpRequestUtil.getStyleSizeColor2(null, null, false,
                new HttpResponseHandler(mContext) {

                    @Override
                    public void Success() {
                        try {
                            JSONObject object = new JSONObject(
                                    httpParse.returnData);
                            // spinnerContents is cleared and refilled on each call; spinnerALL
                            // below keeps its own copy for the name lookup.
                            styleArrays = object.getJSONArray("styleList");
                            spinnerContents.clear();

                            for (int i = 0; i < styleArrays.length(); i++) {
                                try {
                                    JSONObject jsonObject = styleArrays
                                            .getJSONObject(i);
                                    ErpPatternSpinnerBean spinnerBean = new ErpPatternSpinnerBean();
                                    // optString returns an empty string rather than throwing when
                                    // a field is absent, so a sparse entry still yields a bean.
                                    spinnerBean.setCategoryName(jsonObject
                                            .optString("CategoryName"));
                                    spinnerBean.setRemark(jsonObject
                                            .optString("remark"));
                                    spinnerBean.setID(jsonObject
                                            .optString("ID"));
                                    spinnerBean.setPicadress((object
                                            .optString("picadress")));
                                    spinnerBean.setPicadress2((object
                                            .optString("picadress2")));
                                    spinnerBean.setPicadress3((object
                                            .optString("picadress3")));
                                    spinnerBean.setPicadress4((object
                                            .optString("picadress4")));
                                    spinnerContents.add(spinnerBean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            spinnerALL.clear();
                            spinnerALL.addAll(spinnerContents);
                            ErpStyleList4Dialog erpStyleList4Dialog = new ErpStyleList4Dialog(
                                    mContext, spinnerContents,
                                    new ErpStyleList4Dialog.IListener() {

                                        @Override
                                        public void onCLickListener(
                                                int position, String content) {
                                            // The chosen name is looked up in spinnerALL and the
                                            // first entry with that CategoryName wins; if none
                                            // matches, id stays -1 and nothing changes.
                                            int id = -1;
                                            for (int i = 0; i < spinnerALL
                                                    .size(); i++) {
                                                if (spinnerALL.get(i)
                                                        .getCategoryName()
                                                        .equals(content)) {
                                                    id = i;
                                                    break;
                                                }
                                            }
                                            if (id != -1) {
                                                btn_kuan.setText(spinnerALL
                                                        .get(id)
                                                        .getCategoryName());
                                                orderId = spinnerALL.get(id)
                                                        .getID();
                                                rg_select.clearCheck();
                                                rg_select1.setChecked(true);
                                            }
                                        }

                                        @Override
                                        public void onLongClickListener(
                                                int position) {

                                        }
                                    });
                            erpStyleList4Dialog.show();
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

    private void getRemarkData() {
    }

    private void saveRemarkData() {

    }
}
