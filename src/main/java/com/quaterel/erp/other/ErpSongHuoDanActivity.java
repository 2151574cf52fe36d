/*
 * Shows delivery notes fetched from the server in a table whose columns scroll sideways together
 * under a fixed header, and lets the user filter, delete and open them. The BaseActivity hooks
 * load the layout and bind the views; initOther then builds the adapter, sets the header texts and
 * column widths, and runs the first getData, and setListener wires the buttons and touch handling.
 * getData is the only load path: it empties datas, requests the list with the current
 * GCustomername and shifousaoma, and refills datas (and changeDatas when unfiltered) on success.
 * One touch listener, shared by the header, its scroll view and the list, sends sideways drags to
 * the header MyHScrollView, whose listeners copy the offset onto every row, and turns short taps
 * on a row into opening ErpSongHuoDanDetailActivity.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpSongHuoDanBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.DeleteHintDialog;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpSongHuoDanActivity extends BaseActivity {

    private Button btn_choose_date;
    private Button btn_choose_date1;
    private Button btn_search;
    private Button btn_copy;
    private Button btn_pre_day;
    private Button btn_current_day;
    private Button btn_no_finish;
    private Button btn_hebing;
    private EditText edt_input;
    private EditText edt_gonghao;
    private EditText edt_input2_gonghao;
    private EditText edt_input2;
    private EditText edt_danming;
    private EditText edt_kuangming;
    private CheckBox cb_employeeid;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    /**
     * Holds the header's cells, found directly in the activity layout rather than in a row, so
     * setViewHolder can size them with the same widths as the rows.
     */
    private ViewHolder viewHolderHeader;
    private View v_table_head;
    private ListView lv_table;

    private ErpSalaryAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so every clear/addAll here must be followed
     * by notifyDataSetChanged to reach the ListView.
     */
    private List<ErpSongHuoDanBean> datas = new ArrayList<>();
    /**
     * Copy of the last successful fetch; the customer filter restores it when its text is emptied,
     * without another request.
     */
    private List<ErpSongHuoDanBean> changeDatas = new ArrayList<>();
    /**
     * Filled by getData with the rows shown just before each new request.
     */
    private List<ErpSongHuoDanBean> sureDatas = new ArrayList<>();
    /**
     * Tells the shared date picker callback which button receives the chosen date: true for
     * btn_choose_date, false for btn_choose_date1.
     */
    private boolean isStart = false;
    /**
     * Header texts by column; index 0 is blank over the row-number column, and initOther maps each
     * index to a fixed header cell whose name differs from its text.
     */
    private String[] headStrings = {"","单名", "数量", "金额", "客户名称", "客户手机号", "时间", "是否现结",  "是否扫码", "图片1", "图片2", "录像1", "录像2"};
    private DatePickerDialog datePickerDialog;
    /**
     * Single calendar behind both date buttons and the picker, so choosing either date moves where
     * the next picker opens.
     */
    private Calendar c;
    /**
     * Days-back offset for btn_pre_day; it starts at 1 and grows by one per click.
     */
    private int day = 1;

    private boolean isHeBing;
    private boolean isShowYanSeAndChima;
    private boolean isShowYanSeAndChima2;
    private boolean employeeid;
    /**
     * Sent to the server as "1" or "0" according to cb_employeeid.
     */
    private String shifousaoma = "0";
    /**
     * Filter text taken from edt_gonghao and passed to the list request; an empty string shows the
     * cached list.
     */
    private String GCustomername = "";
    private String rengonghao= "";
    private boolean chagongzhi = false;
    private int lastType = 2;
    private boolean isLoading = false;
    /**
     * Time of the last ACTION_DOWN, used to tell a tap (under one second) from a hold.
     */
    private long downTimeMill;
    /**
     * Set to 1 during ACTION_MOVE when the drag is at least as horizontal as it is vertical, 0
     * otherwise.
     */
    private int msg = 0;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against later MOVE and UP events.
     */
    private float x = 0;
    private float y = 0;
    private ErpSalarySearchDialog erpSalarySearchDialog;
    /**
     * Reused by isInViewZone for every hit test, so each call overwrites the previous result.
     */
    private Rect mRect = null;//Initialized when needed.

    @Override
    public void onClick(View v) {
        // Only the back view is handled here; every other button gets its own listener in
        // setListener.
        if(v.getId() == R.id.back){
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_songhuodan);
    }

    @Override
    protected void findViewById() {
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_copy = (Button) findViewById(R.id.btn_copy);
        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_gonghao = (EditText) findViewById(R.id.edt_gonghao);
        edt_input2_gonghao = (EditText) findViewById(R.id.edt_input2_gonghao);
        edt_input2 = (EditText) findViewById(R.id.edt_input2);
        edt_danming = (EditText) findViewById(R.id.edt_danming);
        edt_kuangming = (EditText) findViewById(R.id.edt_kuangming);
        btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
        btn_current_day = (Button) findViewById(R.id.btn_current_day);
        btn_no_finish = (Button) findViewById(R.id.btn_no_finish);
        btn_hebing = (Button) findViewById(R.id.btn_hebing);
        cb_employeeid = (CheckBox) findViewById(R.id.cb_employeeid);

        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        //头部绑定View
        viewHolderHeader = new ViewHolder();
        // The header cells use the same ids as the row layout, so one ViewHolder type serves both.
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_zashu = (TextView) findViewById(R.id.tv_zashu);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);


        viewHolderHeader.tv_kuanming = (TextView) findViewById(R.id.tv_kuanming);
        viewHolderHeader.tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
        viewHolderHeader.tv_xinming = (TextView) findViewById(R.id.tv_xinming);
        viewHolderHeader.tv_jiner = (TextView) findViewById(R.id.tv_jiner);
        viewHolderHeader.tv_gongjialei = (TextView) findViewById(R.id.tv_gongjialei);
        viewHolderHeader.tv_gongjia1 = (TextView) findViewById(R.id.tv_gongjia1);
        viewHolderHeader.tv_gongjia2 = (TextView) findViewById(R.id.tv_gongjia2);
        viewHolderHeader.tv_gongjia3 = (TextView) findViewById(R.id.tv_gongjia3);
    }

    @Override
    protected void initOther() {
        setTitle("送货单");
        rengonghao = getIntent().getStringExtra("rengonghao");
        isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
        isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);
        // Looks up lv_table again; it is the same view findViewById already stored.
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(ErpSongHuoDanActivity.this,datas);
        lv_table.setAdapter(adapter);
        setViewHolder(viewHolderHeader);
        // Each header cell gets the title for the data the adapter puts in that column, e.g.
        // tv_kuanming shows "数量" and holds BCquantity in rows; the last four header cells have
        // titles but getView writes no row text into them.
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanming.setText(headStrings[2]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[3]);
        viewHolderHeader.tv_zashu.setText(headStrings[4]);
        viewHolderHeader.tv_shuliang.setText(headStrings[5]);
        viewHolderHeader.tv_gonghao.setText(headStrings[6]);
        viewHolderHeader.tv_xinming.setText(headStrings[7]);
        viewHolderHeader.tv_jiner.setText(headStrings[8]);
        viewHolderHeader.tv_gongjialei.setText(headStrings[9]);
        viewHolderHeader.tv_gongjia1.setText(headStrings[10]);
        viewHolderHeader.tv_gongjia2.setText(headStrings[11]);
        viewHolderHeader.tv_gongjia3.setText(headStrings[12]);
        //获取Calendar的实例
        c = Calendar.getInstance();
        //创建一个DatePickerDialog对象
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog
                .OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                //将选择的日期显示到按钮中
                c.set(Calendar.YEAR,year);
                // DatePicker months are 0-based like Calendar.MONTH, so the value is stored
                // without adjustment.
                c.set(Calendar.MONTH,month);
                c.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                // isStart is set by whichever date button opened the dialog just before.
                if(isStart){
                    btn_choose_date.setText(getStartDateStr());
                }else{
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
            //再设置DatePickerDialog显示的初始日期.传入的month从0开始
        },c.get(Calendar.YEAR),c.get(Calendar.MONTH),1);
        //设置初始日期为当前的年月日
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        chagongzhi = getIntent().getBooleanExtra("chagongzhi", false);
        // Start and end dates and the filter text come from the launching screen only when the
        // chagongzhi extra is true.
        if(chagongzhi){
            btn_choose_date.setText(getIntent().getStringExtra("startTime"));
            btn_choose_date1.setText(getIntent().getStringExtra("endTime"));
            // Setting edt_gonghao here runs before setListener attaches its TextWatcher, so it
            // does not trigger a second load.
            edt_gonghao.setText(getIntent().getStringExtra("gonghao"));
            GCustomername = edt_gonghao.getText().toString();
        }
        getData();
        // Both buttons are set back to c's date after the first load, replacing any
        // startTime/endTime shown from the intent.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the box reloads at once with the new flag; the value stays in
                // shifousaoma for later loads.
                if(isChecked){
                    shifousaoma = "1";
                }else{
                    shifousaoma = "0";
                }
                getData();
            }
        });
    }

    @Override
    protected void setListener() {

        //监听触摸事件
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Tells the shared picker callback to write into the start button.
                 isStart = true;
                // Opens the picker on c's current date rather than on the date set at
                // construction.
                datePickerDialog.updateDate(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        btn_pre_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts day whole days from now, with 1000L making the product long, and
                // formats it as yyyy-MM-dd; e.g. day 1 shows yesterday and day 2, on the next
                // click, the day before.
                btn_choose_date.setText(stampToDate(new Date().getTime()
                        - day * 1000L * 60 * 60 * 24+""));
                btn_choose_date1.setText(stampToDate(new Date().getTime()
                        - day * 1000L * 60 * 60 * 24+""));
                getData();
                // Incremented after the request so the next click goes one day further back;
                // btn_current_day resets it.
                day++;
            }
        });

        btn_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh calendar brings c back to today, so the next picker opens on today too.
                c = Calendar.getInstance();
                day = 1;
                btn_choose_date.setText(getStartDateStr());
                btn_choose_date1.setText(getStartDateStr());
                getData();
            }
        });

        edt_gonghao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit also stores the text through UserMsgSp.setDachenLv.
                UserMsgSp.setDachenLv(s.toString());
                // An emptied field restores the cached last fetch without a request (or fetches
                // it when the first load was filtered), while any other text starts a request for
                // every keystroke.
                if (TextUtils.isEmpty(s.toString())) {
                    GCustomername = "";
                    datas.clear();
                    datas.addAll(changeDatas);
                    adapter.notifyDataSetChanged();
                    if (changeDatas.isEmpty()) {
                        getData();
                    }
                } else {
                    GCustomername = s.toString();
                    getData();
                }
            }
        });

        edt_gonghao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Handles the Enter key (IME_NULL) and the search action, but only when a KeyEvent
                // is given; returning true stops further handling.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && keyEvent != null) {
                    if (TextUtils.isEmpty(textView.getText())) {
                        GCustomername = "";
                        datas.clear();
                        datas.addAll(changeDatas);
                        adapter.notifyDataSetChanged();
                    } else {
                        GCustomername = textView.getText().toString();
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取起始日期
     */
    private String getStartDateStr() {
        // Formats c as yyyy-MM-dd, zero-padding month and day; e.g. Calendar.MONTH 2 and
        // DAY_OF_MONTH 5 give "<year>-03-05".
        String currentDate;
        String currentYear;
        String currentMonth;
        StringBuilder sb = new StringBuilder();
        sb.append(c.get(Calendar.YEAR));
        currentYear = sb.toString();
        // Calendar.MONTH is 0-based, hence +1 before padding.
        if(c.get(Calendar.MONTH)+1>9){
            currentMonth = (c.get(Calendar.MONTH)+1)+"";
        }else{
            currentMonth = "0"+(c.get(Calendar.MONTH)+1);
        }
        if(c.get(Calendar.DAY_OF_MONTH)>9){
            currentDate = currentYear + "-" + currentMonth+"-"+c.get(Calendar.DAY_OF_MONTH);
        }else{
            currentDate = currentYear + "-" + currentMonth+"-"+"0"+c.get(Calendar.DAY_OF_MONTH);
        }
        return currentDate;
    }

    //获取某年某月的天数

    public int getDaysByYearMonth(int year, int month) {

        // Takes a 1-based month, moves to day 1 and rolls DATE back by one, which wraps to the
        // month's last day without changing the month; e.g. year 2024, month 2 gives 29.
        Calendar a = Calendar.getInstance();

        a.set(Calendar.YEAR, year);

        a.set(Calendar.MONTH, month - 1);

        a.set(Calendar.DATE, 1);

        // roll, unlike add, never carries into the previous month, which is what makes day 1 minus
        // one land on the last day.
        a.roll(Calendar.DATE, -1);

        int maxDate = a.get(Calendar.DATE);

        return maxDate;

    }

    /**
     * Empties the list before the request so the table shows nothing while loading; on failure or
     * a JSON error it stays empty.
     */
    private void getData() {
        // Keeps a copy of the rows shown before the reload.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        // Closes the soft keyboard, since this runs from typing and search actions.
        hideKeyboard();
        // Sends only the customer filter, the scan flag and a fixed "0"; the date buttons are not
        // read here.
        final boolean unfiltered = TextUtils.isEmpty(GCustomername);
        HttpRequestUtil.GetGChuKuList(GCustomername, shifousaoma, "0", new HttpResponseHandler(ErpSongHuoDanActivity.this) {

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- "+httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpSongHuoDanBean> list = new ArrayList<>();
                    // A response without ChuKuList leaves list empty, so the table clears.
                    if (jsonObject.has("ChuKuList")) {
                        list = gson.fromJson(jsonObject.getString("ChuKuList"), new TypeToken<List<ErpSongHuoDanBean>>() {
                        }.getType());
                    }
                    // changeDatas keeps the last unfiltered result, the snapshot the filter falls
                    // back to.
                    datas.clear();
                    if (unfiltered) {
                        changeDatas.clear();
                    }
                    // Gson returns null for a JSON null array, hence the check.
                    if (list != null) {
                        datas.addAll(list);
                        if (unfiltered) {
                            changeDatas.addAll(list);
                        }
                    }
                    adapter.notifyDataSetChanged();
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

    private void setViewHolder(ViewHolder viewHolder) {
        // In landscape the width unit is screen width / 15.4, and the columns total 27.7 units,
        // about 1.8 screen widths, so the row must scroll sideways; e.g. 1540 px gives a 100 px
        // unit, a 100 px index column and 350 px time columns.
        if (CommonUtils.isLandscape(mContext)) {
            int unitWidth = (int) (CommonUtils.getScreenWidth(mContext)/15.4);
            viewHolder.tv_xuhao.setWidth(unitWidth);
            viewHolder.tv_zashu.setWidth(unitWidth *2);
            viewHolder.tv_shuliang.setWidth(unitWidth * 3);
            viewHolder.tv_gongxuming.setWidth(unitWidth * 3);
            viewHolder.tv_danming.setWidth(unitWidth * 3);

            viewHolder.tv_kuanming.setWidth((int) (unitWidth * 3.5));
            viewHolder.tv_gonghao.setWidth((int) (unitWidth * 3.5));
            viewHolder.tv_xinming.setWidth((int) (unitWidth * 1.7));
            viewHolder.tv_jiner.setWidth((int) (unitWidth * 1.4));
            viewHolder.tv_gongjialei.setWidth((int) (unitWidth * 1.4));
            viewHolder.tv_gongjia1.setWidth((int) (unitWidth * 1.4));
            viewHolder.tv_gongjia2.setWidth((int) (unitWidth * 1.4));
            viewHolder.tv_gongjia3.setWidth((int) (unitWidth * 1.4));
        } else {
            // In portrait the widths are plain fractions of the screen that add up to 2.77 screen
            // widths, again wider than the screen.
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (screenWidth * 0.1));
            viewHolder.tv_zashu.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv_shuliang.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_gongxuming.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_danming.setWidth((int) (screenWidth * 0.3));

            viewHolder.tv_kuanming.setWidth((int) (screenWidth * 0.35));
            viewHolder.tv_gonghao.setWidth((int) (screenWidth * 0.35));
            viewHolder.tv_xinming.setWidth((int) (screenWidth * 0.17));
            viewHolder.tv_jiner.setWidth((int) (screenWidth * 0.14));
            viewHolder.tv_gongjialei.setWidth((int) (screenWidth * 0.14));
            viewHolder.tv_gongjia1.setWidth((int) (screenWidth * 0.14));
            viewHolder.tv_gongjia2.setWidth((int) (screenWidth * 0.14));
            viewHolder.tv_gongjia3.setWidth((int) (screenWidth * 0.14));
        }
    }

    //判断触摸点（x,y）是否在指定的View的区域内
    private boolean isInViewZone(View v, int x, int y) {

        // A null view, such as a row missing at that child index, counts as a miss.
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }

        //获取控件在当前窗口内的可视区域，不包括滚动条卷去的部分
        v.getDrawingRect(mRect);

        //获取控件左上角的顶点在屏幕中的（x,y）坐标
        int location[] = new int[2];
        v.getLocationOnScreen(location);

        // Replaces left/top with the screen origin and shifts right/bottom by it; e.g. a 200x50
        // view at screen (100,300) becomes (100,300)-(300,350), and contains includes left/top but
        // not right/bottom.
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y +
                "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        return mRect.contains(x, y);
    }

    /**
     * 时间戳转日期
     */
    public static String stampToDate(String timeString) {
        // A 10-digit string is taken as seconds and padded to milliseconds by appending "000";
        // other lengths are used as milliseconds.
        if (timeString.length() == 10) {
            timeString += "000";
        }
        // Formats in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Input that is not a plain number throws NumberFormatException.
        Long lt = new Long(timeString);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Routes gestures for the header, its scroll view and the list: sideways moves go to the
     * header scroll view, whose listeners scroll every row; short taps on the list open the tapped
     * note's details.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts by recording the time and raw position that MOVE and UP
                    // compare against.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // A press inside the header's tv_gongxuming cell (the "金额" column) is consumed
                    // and not passed on.
                    if (isInViewZone(viewHolderHeader.tv_gongxuming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    }

                    // The header scroll view gets the DOWN event so it can track the following
                    // drag.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == " + 0);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // The axis is decided afresh on every MOVE from total travel since DOWN; a tie
                    // counts as horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == " + 1);
                        // Consuming horizontal moves keeps the ListView from scrolling vertically
                        // during a sideways drag.
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Taps are only looked for on the list itself, not on the header.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // A tap is an UP within 1000 ms of DOWN that moved under 50 px on each
                        // axis.
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();

                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                                // getLastVisiblePosition is negative when the list shows no rows,
                                // so nothing is searched.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt counts visible children from 0, so the loop
                                    // covers each visible row once.
                                    for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View v1 = lv_table.getChildAt(i);

                                        if (isInViewZone(v1, (int) x, (int) y)) {
                                            // Only a hit on one of the row's cells counts; a hit
                                            // between cells falls through to return false.
                                            LinearLayout p1 = (LinearLayout) v1.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < p1.getChildCount(); j++) {
                                                View v1_1 = p1.getChildAt(j);
                                                if (isInViewZone(v1_1, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    //子View下标加上首个可见位置才是数据下标
                                                    startActivity(new Intent(ErpSongHuoDanActivity.this
                                                            , ErpSongHuoDanDetailActivity.class)
                                                            .putExtra("chuhuodanNO",datas.get(firstVisPosition + i).getChuhuodanNO())
                                                            .putExtra("GcustomerID",datas.get(firstVisPosition + i).getGCustomerid()));
                                                    // Consuming the UP stops the list from handling the
                                                    // same tap again.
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
            // Unhandled events return false so the touched view can still process them.
            return false;
        }
    }

    /**
     * Holds one row's cells, or the header's; horizontalScrollView is filled only for list rows.
     */
    private class ViewHolder {
        TextView tv_xuhao;
        TextView tv_shuliang;
        TextView tv_gongxuming;
        TextView tv_zashu;
        TextView tv_danming;
        TextView tv_kuanming;
        TextView tv_gonghao;
        TextView tv_xinming;
        TextView tv_jiner;
        TextView tv_gongjialei;
        TextView tv_gongjia1;
        TextView tv_gongjia2;
        TextView tv_gongjia3;
        MyHScrollView horizontalScrollView;
    }

    /**
     * Renders the delivery notes into rows built from item_erp_songhuodan, one per element of the
     * datas list shared with the activity.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private Context context;
        private List<ErpSongHuoDanBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpSongHuoDanBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty table.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpSongHuoDanBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated only when no recycled view is offered; recycled rows reuse
            // their tagged ViewHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_songhuodan, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_gongxuming = (TextView) convertView.findViewById(R.id.tv_gongxuming);
                viewHolder.tv_zashu = (TextView) convertView.findViewById(R.id.tv_zashu);
                viewHolder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
                viewHolder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming);
                viewHolder.tv_kuanming = (TextView) convertView.findViewById(R.id.tv_kuanming);
                viewHolder.tv_gonghao = (TextView) convertView.findViewById(R.id.tv_gonghao);
                viewHolder.tv_xinming = (TextView) convertView.findViewById(R.id.tv_xinming);
                viewHolder.tv_jiner = (TextView) convertView.findViewById(R.id.tv_jiner);
                viewHolder.tv_gongjialei = (TextView) convertView.findViewById(R.id.tv_gongjialei);
                viewHolder.tv_gongjia1 = (TextView) convertView.findViewById(R.id.tv_gongjia1);
                viewHolder.tv_gongjia2 = (TextView) convertView.findViewById(R.id.tv_gongjia2);
                viewHolder.tv_gongjia3 = (TextView) convertView.findViewById(R.id.tv_gongjia3);
                //添加滚动监听
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                //设置列宽
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The first column shows a 1-based row number.
            viewHolder.tv_xuhao.setText((position + 1) + "");
            viewHolder.tv_danming.setText(datas.get(position).getChuhuodanNO());
            viewHolder.tv_kuanming.setText(datas.get(position).getBCquantity());
            viewHolder.tv_gongxuming.setText(datas.get(position).getBCjinE());
            viewHolder.tv_zashu.setText(datas.get(position).getGCustomername());
            viewHolder.tv_shuliang.setText(datas.get(position).getGCustomerphone());
            viewHolder.tv_gonghao.setText(datas.get(position).getTime());
            // The remaining cells show notes data; the flags become "是" or "否", with shifousaoma
            // counting as "是" only when it is "1".
            viewHolder.tv_xinming.setText(datas.get(position).isXianjie() ? "是" : "否");
            viewHolder.tv_jiner.setText(datas.get(position).getShifousaoma().equals("1") ? "是" : "否");
            //点击序号确认后删除该送货单
            viewHolder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String chuhuodanNO = datas.get(position).getChuhuodanNO();
                    new DeleteHintDialog(mContext, new DeleteHintDialog.IListener() {
                        @Override
                        public void onResult() {
                            // After confirmation the note is deleted by the chuhuodanNO taken when
                            // the row was tapped, and the list reloads only when the request succeeds.
                            HttpRequestUtil.DelGchuhuodanremark(chuhuodanNO, "0", new HttpResponseHandler(ErpSongHuoDanActivity.this) {
                                @Override
                                public void Success() {
                                    getData();
                                }

                                @Override
                                public void Failure() {

                                }

                                @Override
                                public void Start() {

                                }
                            });
                        }
                    }).show();
                }
            });

            return convertView;
        }
    }

    /**
     * Mirrors the header scroll view's offset onto one row's scroll view.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Each header scroll change moves the row to the same offset, keeping all rows in step
            // with the header.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }
}
