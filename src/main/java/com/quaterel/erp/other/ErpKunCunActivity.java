/*
 * Shows an inventory box query screen: a date range, text filters and a checkbox are sent as one
 * request, and the parsed box list fills a wide table that scrolls sideways. The table is a fixed
 * header row above a ListView, and each row has its own horizontal scroll view. Rows follow the
 * header because the header's scroll view pushes every scroll offset to each inflated row through
 * OnScrollChangedListenerImp. A shared touch listener sends sideways drags to the header and keeps
 * vertical drags for the list. The start and end date buttons share one Calendar, and their text
 * is read as the query range.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpKuCunXiangBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initOther reads the buttons, header cells and list that findViewById binds, so the views must be
 * bound before initOther runs.
 */
public class ErpKunCunActivity extends BaseActivity {

    private Button btn_choose_date,btn_choose_date1;
    private CheckBox cbChuku;
    private Button btn_search; //查询
    private EditText edt_input; //输入内容
    private ViewHolder viewHolderHeader;
    private EditText edt_gonghao,edt_gonghao_id; //工号,工号ID


    private MyHScrollView horizontalScrollVie_head; //表格头部外边布局
    private LinearLayout horizontalScrollView_containter_head; //表格头部里边布局
    private View v_table_head; //表格头部
    private ListView lv_table; //表格List
    private ErpSalaryAdapter adapter; //表格适配器

    /**
     * The adapter holds this same list object, so the activity changes rows by clearing and
     * refilling it and then calling notifyDataSetChanged.
     */
    private List<ErpKuCunXiangBean> datas = new ArrayList<>(); //列表数据
    /**
     * Each call to getData copies the rows shown before the query into this list, just before
     * datas is cleared.
     */
    private List<ErpKuCunXiangBean> sureDatas = new ArrayList<>(); //列表数据

    private ErpSalarySearchDialog erpSalarySearchDialog;

    private DatePickerDialog datePickerDialog;
    /**
     * Both date pickers write to this one Calendar, so the second picker opens on the date last
     * chosen in either picker, not on the date its own button shows.
     */
    private Calendar c;
    /**
     * Set just before the dialog is shown; true sends the chosen date to the start button, false
     * sends it to the end button.
     */
    private boolean isStart = false;
    private boolean isHeBing,employeeid;
    //头部名字
    private String[] headStrings = {"序号","箱号", "箱件数", "详细数量","地址","出箱记录","出货人","出库","备注",
                                    "开始时间","结束时间","工号","款号","工序名","颜色","尺码"};



    private int day = 1,lastType=2;

    private boolean isLoading = false;

    @Override
    public void onClick(View view) {
        // Only the back view is handled here; clicks from any other view are ignored.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_kun_cun2);
    }

    @Override
    protected void findViewById() {
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        cbChuku=(CheckBox) findViewById(R.id.cbChuku);
        btn_search = (Button) findViewById(R.id.btn_search);
        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_gonghao = (EditText) findViewById(R.id.edt_gonghao);
        edt_gonghao_id = (EditText) findViewById(R.id.edt_gonghao_id);

        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = (View) findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header uses the same ViewHolder type as the list rows, so setViewHolder can give
        // header and rows the same column widths and the columns line up; horizontalScrollView
        // stays unset for the header.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv_one1);
        viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv_one2);
        viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv_one3);
        viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv_one4);
        viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv_one5);
        viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv_one6);
        viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv_one7);
        viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv_one8);
        viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv_one9);
        viewHolderHeader.tv10 = (TextView) findViewById(R.id.tv_one10);
        viewHolderHeader.tv11 = (TextView) findViewById(R.id.tv_one11);
        viewHolderHeader.tv12 = (TextView) findViewById(R.id.tv_one12);
        viewHolderHeader.tv13 = (TextView) findViewById(R.id.tv_one13);
        viewHolderHeader.tv14 = (TextView) findViewById(R.id.tv_one14);
        viewHolderHeader.tv15 = (TextView) findViewById(R.id.tv_one15);
        viewHolderHeader.tv16 = (TextView) findViewById(R.id.tv_one16);
        setViewHolder(viewHolderHeader);
    }

    @Override
    protected void initOther() {
        setTitle("库存查询");
        //初始化table
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv1.setText(headStrings[0]);
        viewHolderHeader.tv2.setText(headStrings[1]);
        viewHolderHeader.tv3.setText(headStrings[2]);
        viewHolderHeader.tv4.setText(headStrings[3]);
        viewHolderHeader.tv5.setText(headStrings[4]);
        viewHolderHeader.tv6.setText(headStrings[5]);
        viewHolderHeader.tv7.setText(headStrings[6]);
        viewHolderHeader.tv8.setText(headStrings[7]);
        viewHolderHeader.tv9.setText(headStrings[8]);
        viewHolderHeader.tv10.setText(headStrings[9]);
        viewHolderHeader.tv11.setText(headStrings[10]);
        viewHolderHeader.tv12.setText(headStrings[11]);
        viewHolderHeader.tv13.setText(headStrings[12]);
        viewHolderHeader.tv14.setText(headStrings[13]);
        viewHolderHeader.tv15.setText(headStrings[14]);
        viewHolderHeader.tv16.setText(headStrings[15]);


        c = Calendar.getInstance();
        // The dialog starts on day 1 of the current month, but every button click calls updateDate
        // with the Calendar's date first, so that starting day is never what the user sees.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DATE, dayOfMonth);
                // A single listener serves both buttons, and the isStart flag set by the clicked
                // button picks which one receives the formatted date.
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // Both buttons must show a date before getData runs, because the query reads its range
        // from the button text; at first both show the current day.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        getData();

         btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {

        // One listener instance is made for each view, but the touch state (x, y, msg,
        // downTimeMill) lives in activity fields, so all three instances share it.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });

        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                // Moving the dialog to the Calendar's current value makes it open on the last
                // chosen date.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }


    /**
     * Calendar.MONTH is zero-based, so 1 is added before padding, and month and day get a leading
     * zero below 10. For example, month index 8 becomes "09" and day 12 stays "12", which gives
     * yyyy-MM-dd.
     */
    private String getStartDateStr() {
        String date = "";
        date += c.get(Calendar.YEAR);
        date += "-";
        date += (c.get(Calendar.MONTH) + 1 > 9 ? ("" + (c.get(Calendar.MONTH) + 1)) : ("0" + (c.get(Calendar.MONTH) + 1)));

        date += "-";
        date += (c.get(Calendar.DATE) > 9 ? "" + c.get(Calendar.DATE) : ("0" + c.get(Calendar.DATE)));
        return date;
    }

    /**
     * Takes a one-based month and returns how many days it has. The day is set to 1 and then
     * rolled back by one; roll wraps within the month without changing it, which lands on the last
     * day. A leap-year February (month 2) gives 29, and April (month 4) gives 30.
     */
    public int getDaysByYearMonth(int year,int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month - 1);
        calendar.set(Calendar.DATE,1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 查询库存箱列表
     */
    private void getData() {
        // The rows are cleared and the list is redrawn before the request is sent, so old results
        // vanish at once while the new query runs.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // The parameters are start date, end date, free text, worker number (not trimmed, unlike
        // the others), worker id, and "1" or "0" from the out-of-stock checkbox.
        HttpRequestUtil.Getrukuxiang(btn_choose_date.getText().toString().trim(), btn_choose_date1.getText().toString().trim(), edt_input.getText().toString().trim(),edt_gonghao.getText().toString(),
                edt_gonghao_id.getText().toString().trim(),cbChuku.isChecked()?"1":"0", new HttpResponseHandler(this) {

                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            List<ErpKuCunXiangBean> list = new ArrayList<>();
                            // With no "List" key the empty list stays, so the table ends up empty.
                            // Gson may return null for a JSON null, and the null check below
                            // covers that case.
                            if (jsonObject.has("List")) {
                                list = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpKuCunXiangBean>>() {
                                }.getType());
                            }
                            datas.clear();
                            if (list != null) {
                                datas.addAll(list);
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

    private void setViewHolder(ViewHolder holder) {
        // Both branches give the first (sequence) column one unit and the fifteen other columns
        // two units each. That makes 31 units, so the table is wider than the screen and needs the
        // horizontal scroll.
        if (CommonUtils.isLandscape(mContext)) {
            // 横屏
            int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv1.setWidth(width);
            holder.tv2.setWidth(width * 2);
            holder.tv3.setWidth(width * 2);
            holder.tv4.setWidth(width * 2);
            holder.tv5.setWidth(width * 2);
            holder.tv6.setWidth(width * 2);
            holder.tv7.setWidth(width * 2);
            holder.tv8.setWidth(width * 2);
            holder.tv9.setWidth(width * 2);
            holder.tv10.setWidth(width * 2);
            holder.tv11.setWidth(width * 2);
            holder.tv12.setWidth(width * 2);
            holder.tv13.setWidth(width * 2);
            holder.tv14.setWidth(width * 2);
            holder.tv15.setWidth(width * 2);
            holder.tv16.setWidth(width * 2);
        } else {
            // 竖屏
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            holder.tv1.setWidth((int) (screenWidth * 0.1));
            holder.tv2.setWidth((int) (screenWidth * 0.2));
            holder.tv3.setWidth((int) (screenWidth * 0.2));
            holder.tv4.setWidth((int) (screenWidth * 0.2));
            holder.tv5.setWidth((int) (screenWidth * 0.2));
            holder.tv6.setWidth((int) (screenWidth * 0.2));
            holder.tv7.setWidth((int) (screenWidth * 0.2));
            holder.tv8.setWidth((int) (screenWidth * 0.2));
            holder.tv9.setWidth((int) (screenWidth * 0.2));
            holder.tv10.setWidth((int) (screenWidth * 0.2));
            holder.tv11.setWidth((int) (screenWidth * 0.2));
            holder.tv12.setWidth((int) (screenWidth * 0.2));
            holder.tv13.setWidth((int) (screenWidth * 0.2));
            holder.tv14.setWidth((int) (screenWidth * 0.2));
            holder.tv15.setWidth((int) (screenWidth * 0.2));
            holder.tv16.setWidth((int) (screenWidth * 0.2));
        }
    }

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning false lets the touched view handle the event normally, and returning true
            // consumes it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按住事件发生后执行代码的区域
                    downTimeMill = System.currentTimeMillis();
                    // Each gesture starts out as not horizontal; the raw screen coordinates of the
                    // press are kept as the reference point for the move and release checks.
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // The press goes to the header scroll view too, so it has a start point for
                    // any sideways drag that follows.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 移动事件发生后执行代码的区域
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

                    // The direction is measured from the press point each time a move arrives. A
                    // tie counts as horizontal, so a move of 0 px on both axes is passed to the
                    // header.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        // x 方向 滑动
                        msg = 1;
                    } else {
                        // y 方向 滑动
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Consuming a sideways move keeps the ListView from scrolling vertically
                        // at the same time; the header moves, and its scroll listener then moves
                        // every row.
                        return true;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // 松开事件发生后执行代码的区域
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // A tap is recognised only on the list, and only if it lasts under one second
                    // and moves less than 50 px on each axis.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();

                        if ((upTimeMill - downTimeMill < 1 * 1000)) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt takes an index relative to the first visible row,
                                    // so i runs from 0 up to the visible row count minus one.
                                    for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View item = lv_table.getChildAt(i);
                                        // The press coordinates, not the release coordinates, pick
                                        // the row and the cell under the finger.
                                        if (isInViewZone(item, (int) x, (int) y)) {
                                            LinearLayout linearLayout = (LinearLayout) item.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                                if (isInViewZone(linearLayout.getChildAt(j), (int) x, (int) y)) {


                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);


                                                    // Hitting a cell consumes the release, so the
                                                    // ListView does not handle it as well; when no cell
                                                    // matches, the code falls through and returns false.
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

                default:
                    break;
            }
            return false;
        }

    }

    /**
     * 设置headView的滑动位置和scrollView的滑动位置保持一致
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The header's offsets go straight to the row, so every row scrolls to the same
            // horizontal position as the header.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    private class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
        TextView tv8;
        TextView tv9;
        TextView tv10;
        TextView tv11;
        TextView tv12;
        TextView tv13;
        TextView tv14;
        TextView tv15;
        TextView tv16;
        MyHScrollView horizontalScrollView;
    }

    /**
     * The datas field here hides the activity's field of the same name, but the constructor
     * receives that same list object.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private Context context;
        private List<ErpKuCunXiangBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpKuCunXiangBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, but getItem has no such check.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpKuCunXiangBean getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New row views are set up only once; recycled views reuse the holder stored in their
            // tag, so each row hooks to the header and gets its widths only once.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_ku_cun_xiang, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_one1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv_one2);
                viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv_one3);
                viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv_one4);
                viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv_one5);
                viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv_one6);
                viewHolder.tv7 = (TextView) convertView.findViewById(R.id.tv_one7);
                viewHolder.tv8 = (TextView) convertView.findViewById(R.id.tv_one8);
                viewHolder.tv9 = (TextView) convertView.findViewById(R.id.tv_one9);
                viewHolder.tv10 = (TextView) convertView.findViewById(R.id.tv_one10);
                viewHolder.tv11 = (TextView) convertView.findViewById(R.id.tv_one11);
                viewHolder.tv12 = (TextView) convertView.findViewById(R.id.tv_one12);
                viewHolder.tv13 = (TextView) convertView.findViewById(R.id.tv_one13);
                viewHolder.tv14 = (TextView) convertView.findViewById(R.id.tv_one14);
                viewHolder.tv15= (TextView) convertView.findViewById(R.id.tv_one15);
                viewHolder.tv16 = (TextView) convertView.findViewById(R.id.tv_one16);


                // 防止ListView的Item滑动窜行
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The first column shows the one-based position rather than a field of the bean.
            viewHolder.tv1.setText( (pos + 1) + "");
            // Concatenating with "" turns every value into text; a null field shows as the string
            // "null".
            viewHolder.tv2.setText(datas.get(pos).getXiangno99() + "");
            viewHolder.tv3.setText(datas.get(pos).getQuantity() + "");
            viewHolder.tv4.setText(datas.get(pos).getQuantitydetail() + "");
            viewHolder.tv5.setText(datas.get(pos).getAdress() + "");
            viewHolder.tv6.setText(datas.get(pos).getChuohuodetail() + "");
            viewHolder.tv7.setText(datas.get(pos).getChuhuoren299() + "");
            // An out-of-stock flag of 0 shows "否", and any other value shows "是".
            viewHolder.tv8.setText(datas.get(pos).getShifouchuku()==0 ? "否" : "是");
            viewHolder.tv9.setText(datas.get(pos).getRemark() + "");
            viewHolder.tv10.setText(datas.get(pos).getStarttime99() + "");
            viewHolder.tv11.setText(datas.get(pos).getEndtime() + "");
             viewHolder.tv12.setText(datas.get(pos).getGonghao99() + "");
             viewHolder.tv13.setText(datas.get(pos).getStylecategoryNAME99() + "");
             viewHolder.tv14.setText(datas.get(pos).getGongxuming99() + "");
             viewHolder.tv15.setText(datas.get(pos).getColorname99() + "");
             viewHolder.tv16.setText(datas.get(pos).getSizename99() + "");
            return convertView;
        }
    }

    /**
     * Press point in raw screen coordinates, shared by all touch listener instances and replaced
     * on each ACTION_DOWN.
     */
    private float x = 0;
    private float y = 0;
    /**
     * Created once and reused for every hit test, so nothing is allocated during touch handling;
     * callers must not keep the rectangle between calls.
     */
    private Rect mRect = null;
    private long downTimeMill;
    // 1 横向滑动; 0 其他
    private int msg = 0;

    /**
     * 判断点是否在区域内
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }

        // getDrawingRect gives the view's size, offset by the view's own scroll position. Adding
        // the view's screen location turns it into screen coordinates that can be compared with
        // the raw touch point.
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        // Rect.contains includes the left and top edges but excludes the right and bottom edges.
        return mRect.contains(x, y);
    }


     //时间戳转换成日期:yyyy-MM-dd
    public static String stampToDate(String s){
        //时间戳转换成时间
        if(s.length()==10){
            // A 10-digit value is taken as seconds and made milliseconds by adding three zeros;
            // any other length is used as milliseconds. A null string fails at length(), and
            // non-numeric text fails when it is parsed as a Long.
            s+="000";
        }

        // The date is formatted in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

}
