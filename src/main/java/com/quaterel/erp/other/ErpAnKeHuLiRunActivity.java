/*
 * Shows per-customer outbound material statistics for a chosen date range in a table whose header
 * and rows scroll sideways together, with totals below. findViewById binds the views and a header
 * ViewHolder. initOther builds the adapter over the shared datas list, sizes and labels the header
 * columns, sets up one date dialog that writes into the shared calendar c, fills both date buttons
 * and calls getData. getData sends the two button texts as the range, parses the "List" JSON into
 * datas and writes the count, quantity, amount and profit sums into tvZ1 to tvZ4. Each inflated
 * row's scroll view follows the header's scroll position, and a touch listener sends horizontal
 * drags to the header scroll view.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpChuKuWuLiaoBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * erp 客户利润统计界面
 */

public class ErpAnKeHuLiRunActivity extends BaseActivity {
    /**
     * The texts of btn_choose_date and btn_choose_date1 are passed as the first two arguments of
     * the request in getData, so both must always hold a yyyy-MM-dd string.
     */
    private Button btn_choose_date;
    private Button btn_choose_date1;
    /**
     * One calendar serves both buttons: the dialog writes the picked date into it, and
     * getStartDateStr formats it for whichever button opened the dialog.
     */
    private Calendar c;
    /**
     * tvZ1 to tvZ4 show the sums that getData computes after each successful load.
     */
    private TextView tvZ1;
    private TextView tvZ2;
    private TextView tvZ3;
    private TextView tvZ4;
    /**
     * A single dialog is reused for both buttons; isStart tells its callback which button to
     * update.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * listView表头的横向滚动
     */
    private MyHScrollView horizontalScrollVie_head;
    /**
     * listView表头的选中项布局
     */
    private LinearLayout horizontalScrollView_containter_head;
    /**
     * listView表头的选中项视图
     */
    private View v_table_head;
    /**
     * listView
     */
    private ListView lv_table;
    /**
     * 表头的ViewHolder
     */
    private ViewHolder viewHolderHeader;
    /**
     * The adapter holds this same list object, so clearing or filling datas and then calling
     * notifyDataSetChanged is how the table is refreshed.
     */
    private List<ErpChuKuWuLiaoBean> datas = new ArrayList<>();
    /**
     * Appended to with every successfully parsed list and not cleared in this class.
     */
    private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<>();
    /**
     * Receives a copy of the rows shown before each new request in getData.
     */
    private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<>();


    /**
     * Index 0 labels tv_xuhao and indexes 1 to 9 label tv1 to tv9, in the same order getView fills
     * those columns.
     */
    private String[] headStrings = {"", "材料名称", "单位", "客户名称", "电话", "总条数","总数量","总金额","利润", "操作"};

    /**
     * Read from the launching intent; when true, setListener installs no touch listeners, so drags
     * are not passed to the header scroll view.
     */
    private boolean isFromKaidan = false;
    /**
     * Set by each date button's click handler before the dialog opens; true means the result goes
     * to btn_choose_date.
     */
    private boolean isStart =false;

    @Override
    public void onClick(View v) {
        // The back view is the only id handled here.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private ErpSalaryAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_na_ke_fu_li_run);
    }

    @Override
    protected void findViewById() {
        // Defaults to false when the intent has no such extra.
        isFromKaidan=getIntent().getBooleanExtra("isFromKaidan",false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        tvZ1 = (TextView) findViewById(R.id.tvZ1);
        tvZ2 = (TextView) findViewById(R.id.tvZ2);
        tvZ3 = (TextView) findViewById(R.id.tvZ3);
        tvZ4 = (TextView) findViewById(R.id.tvZ4);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);

        // The header cells are looked up in the activity layout, not an inflated row, and its
        // horizontalScrollView field stays null because nothing assigns it.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
        viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);
        viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);
        viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);
        viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv5);
        viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv6);
        viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);
        viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv8);
        viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);
    }

    @Override
    protected void initOther() {
        // Finds the same ListView that findViewById already stored.
        lv_table = (ListView) findViewById(R.id.lv_table);
        setTitle("按客户统计出库物料");
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // The header is sized by the same routine as the rows, so header and row columns line up.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv1.setText(headStrings[1]);
        viewHolderHeader.tv2.setText(headStrings[2]);
        viewHolderHeader.tv3.setText(headStrings[3]);
        viewHolderHeader.tv4.setText(headStrings[4]);
        viewHolderHeader.tv5.setText(headStrings[5]);
        viewHolderHeader.tv6.setText(headStrings[6]);
        viewHolderHeader.tv7.setText(headStrings[7]);
        viewHolderHeader.tv8.setText(headStrings[8]);
        viewHolderHeader.tv9.setText(headStrings[9]);


        // The title and checkbox columns are hidden here and in every row from getView, so both
        // stay consistent.
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);


        c = Calendar.getInstance();
        // The dialog starts on day 1 of c's month, but each button click calls updateDate with c's
        // full date before showing it.
        datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int month, int day) {
                        // The picker's month is zero-based, the same as Calendar.MONTH, so it is
                        // stored without adjustment.
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, day);
                        // Either button gets c's formatted date. Because c is shared, opening the
                        // second button's dialog starts on whatever date was last picked for the
                        // first.
                        if(isStart)
                            btn_choose_date.setText(getStartDateStr());
                        else
                            btn_choose_date1.setText(getStartDateStr());
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                1);


        // Both buttons must hold text before getData runs, since it reads them as the range; here
        // both show the current day.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {
        // Without these listeners a horizontal drag is not forwarded to the header scroll view.
        if (!isFromKaidan) {
            v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }
        // Both callbacks are empty, so scrolling the list runs no extra work.
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

             @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {


            }
        });

        btn_choose_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The flag must be set before show, because the dialog callback reads it to choose
                // which button to update.
                isStart=true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR) , c.get(Calendar.MONTH) , c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isStart=false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR) , c.get(Calendar.MONTH) , c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    /**
     * Zero-pads month and day, and adds one to Calendar's zero-based month. For example, MONTH 2
     * gives 3 and then "03", and day 12 stays "12".
     */
    private String getStartDateStr() {
        String text = "";
        text += c.get(Calendar.YEAR);
        text += "-" + (c.get(Calendar.MONTH) + 1 > 9 ? ""+(c.get(Calendar.MONTH) + 1) :"0"+(c.get(Calendar.MONTH) + 1));
        text += "-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ?""+ c.get(Calendar.DAY_OF_MONTH) : "0"+c.get(Calendar.DAY_OF_MONTH));
        return text;
    }


    /**
     * 返回month月的天数，month取值范围1~12分别表示1~12月
     */
    public int getDaysByYearMonth(int year, int month) {

        // The day is set to 1 before the roll so that the current day of the month cannot push the
        // date into the next month. Rolling DATE by -1 then wraps within the same month to its
        // last day, so month 2 of a leap year gives 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    private void getData() {

        // The previous rows are copied aside and datas is emptied and redrawn, so the table shows
        // nothing while the request runs.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();

        adapter.notifyDataSetChanged();

        hideKeyboard();
        // The range is the two button texts in yyyy-MM-dd form, with the start button first; the
        // remaining arguments are fixed.
        HttpRequestUtil.GetYhCountList(btn_choose_date.getText().toString(),btn_choose_date1.getText().toString(),"4", "", "","", new HttpResponseHandler(this) {

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                JSONObject object = null;
                try {
                    // A JSONException is only printed, which leaves the table empty and the totals
                    // showing their previous text.
                    object = new JSONObject(httpParse.returnData);
                    List<ErpChuKuWuLiaoBean> data = new ArrayList<ErpChuKuWuLiaoBean>();
                    // If the "List" key is absent, the empty list stays, so the table is empty and
                    // every total is zero.
                    if (object.has("List")) {
                        data = gson.fromJson(object.getString("List"), new TypeToken<List<ErpChuKuWuLiaoBean>>() {
                        }.getType());
                    }

                    datas.clear();
                    // Gson can return null, for example when "List" holds JSON null. The null
                    // check then leaves datas empty.
                    if(null!=data){
                        datas.addAll(data);
                        changeDatas.addAll(data);
                    }

                    // Sums are built with BigDecimal.valueOf(double), which goes through the
                    // double's shortest string, so "1.1" plus "2.2" gives 3.3 instead of a long
                    // binary fraction. The count is summed as an int through Integer.valueOf, so
                    // text that is not a whole number throws NumberFormatException, which the
                    // JSONException handler does not catch.
                    BigDecimal allJine=BigDecimal.ZERO;
                    BigDecimal allLirun=BigDecimal.ZERO;
                    BigDecimal sumQuantity=BigDecimal.ZERO;
                    int sumRsCount=0;
                    for(int i=0;i<datas.size();i++){

                        // Empty or null fields are skipped rather than counted as zero.
                        if(!TextUtils.isEmpty(datas.get(i).getRsCount())){
                            sumRsCount=sumRsCount+Integer.valueOf(datas.get(i).getRsCount());
                        }
                        if(!TextUtils.isEmpty(datas.get(i).getQuantity())){
                            sumQuantity=sumQuantity.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getQuantity())));
                        }
                        if(!TextUtils.isEmpty(datas.get(i).getJine())){
                            allJine=allJine.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getJine())));
                        }
                        if(!TextUtils.isEmpty(datas.get(i).getProfit())){
                            allLirun=allLirun.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getProfit())));
                        }
                    }
                    tvZ1.setText("总条数:"+sumRsCount);
                    tvZ2.setText("总数量:"+sumQuantity.toPlainString());
                    tvZ3.setText("总金额:"+allJine.toPlainString());
                    tvZ4.setText("总利润:"+allLirun.toPlainString());

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Start and Failure do nothing, so a failed request leaves the table cleared by the
            // code above.
            @Override
            public void Start() {
            }

            @Override
            public void Failure() {
            }
        });

    }


    /**
     * In landscape the screen width is split into 15.4 units. The index, checkbox and title
     * columns get 1 unit each, and tv1 to tv9 get 2 units each. With the checkbox and title
     * hidden, the visible width is 19 units. For example, a 1540 px screen gives a 100 px unit and
     * a 1900 px row, wider than the screen.
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            int width =(int) (CommonUtils.getScreenWidth(mContext)/(14.4+0.6+0.4));//预留边框
            holder.tv_xuhao.setWidth(width*1);

            holder.cbSelect.setWidth(width*1);
            holder.tvTitle.setWidth(width*1);

            holder.tv1.setWidth(width*2);
            holder.tv2.setWidth(width*2);
            holder.tv3.setWidth(width*2);
            holder.tv4.setWidth(width*2);
            holder.tv5.setWidth(width*2);
            holder.tv6.setWidth(width*2);
            holder.tv7.setWidth(width*2);
            holder.tv8.setWidth(width*2);
            holder.tv9.setWidth(width*2);

        } else {
            // In portrait the columns use 10% and 20% of the screen width. On a 1080 px screen
            // that is 108 px and 216 px, and the visible row is 1.9 screens wide, so it scrolls
            // sideways.
            int width = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (width * 0.1));
            holder.cbSelect.setWidth((int) (width * 0.1));
            holder.tvTitle.setWidth((int) (width * 0.1));

            holder.tv1.setWidth((int) (width * 0.2));
            holder.tv2.setWidth((int) (width * 0.2));
            holder.tv3.setWidth((int) (width * 0.2));
            holder.tv4.setWidth((int) (width * 0.2));
            holder.tv5.setWidth((int) (width * 0.2));
            holder.tv6.setWidth((int) (width * 0.2));
            holder.tv7.setWidth((int) (width * 0.2));
            holder.tv8.setWidth((int) (width * 0.2));
            holder.tv9.setWidth((int) (width * 0.2));
        }
    }

    /**
     * The list it holds is the activity's datas object itself, not a copy.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private List<ErpChuKuWuLiaoBean> datas;
        private Context context;

        public ErpSalaryAdapter(Context context, List<ErpChuKuWuLiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty table instead of failing.
            return null == datas ? 0 : datas.size();
        }

        @Override
        public ErpChuKuWuLiaoBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, final ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_ankehulirun, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
                holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
                holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
                holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
                holder.tv9 = (TextView) convertView.findViewById(R.id.tv9);


                // Only freshly inflated rows register here. A recycled row keeps its earlier
                // registration and follows the header's scroll offset through
                // OnScrollChangedListenerImp.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                // Widths are set once per inflated row; recycled rows keep them.
                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row number is 1-based, so position 0 shows "1".
            holder.tv_xuhao.setText((position + 1) + "");
            holder.tv1.setText(datas.get(position).getGMaterialNAME());
            holder.tv2.setText(datas.get(position).getDanwei());
            holder.tv3.setText(datas.get(position).getGCustomername());
            holder.tv4.setText(datas.get(position).getGCustomerphone());
            holder.tv5.setText(datas.get(position).getRsCount());
            holder.tv6.setText(datas.get(position).getQuantity());
            holder.tv7.setText(datas.get(position).getJine());
            holder.tv8.setText(datas.get(position).getProfit());

            // Every row shows the same fixed text in the last column; no click handler is set on
            // it here.
            holder.tv9.setText("查看详情");

            holder.cbSelect.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
            return convertView;
        }

    }

    /**
     * listView表头以及横向滚动条的监听事件
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        /**
         * One class serves the header, the list and the header scroll view, and all three share
         * the activity's downTimeMill, x, y and msg fields.
         */
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            switch (arg1.getAction()) {
                // The down point and time are recorded for the later move and up checks, and the
                // event is also sent to the header scroll view so it can start a drag.
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = arg1.getRawX();
                    y = arg1.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    horizontalScrollVie_head.onTouchEvent(arg1);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - arg1.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - arg1.getRawY()));
                    // A tie counts as horizontal. A move of 30 px sideways and 10 px down gives
                    // msg 1, so the header scrolls and the event is consumed, which stops the list
                    // from scrolling vertically for it.
                    if (Math.abs(x - arg1.getRawX()) >= Math.abs(y - arg1.getRawY())) {
                        msg = 1;
                    } else msg = 0;
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(arg1);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Tap detection runs only for the list, not the header views.
                    if (arg0 == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // A tap is an up event within 1000 ms of the down event and less than 50
                        // px from it on both axes.
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < " + 1 + "* 1000");
                            if (Math.abs(x - arg1.getRawX()) < 50 && Math.abs(y - arg1.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt counts from the first visible row, so the loop
                                    // runs from 0 to last minus first.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View view = lv_table.getChildAt(i);
                                        // Hit testing uses the recorded down point, not the up
                                        // point.
                                        if (isInViewZone(view, (int) x, (int) y)) {
                                            LinearLayout horizontalScrollView_containter = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
                                                // Only the direct children of the row's
                                                // horizontalScrollView_containter are checked as
                                                // cells.
                                                if (isInViewZone(horizontalScrollView_containter.getChildAt(j), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // A tap that hits a cell consumes the up event, so
                                                    // the list does not handle it.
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
                case MotionEvent.ACTION_CANCEL:
                    break;
                default:
                    break;
            }
            // Returning false lets the touched view handle the event normally.
            return false;

        }
    }

    /**
     * These fields are shared by every listener instance. Each down event overwrites them, and
     * later move and up events are measured against them.
     */
    private long downTimeMill;
    private float x = 0;
    private float y = 0;
    private int msg = 0;

    /**
     * 给listView添加横向滚动条的监听事件
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Moves the row's scroll view to the header's new offset, which keeps every registered
            // row aligned with the header.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    private int lastType = 2;

    /**
     * 表头和列表项的ViewHolder
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        CheckBox cbSelect;
        TextView tvTitle, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;

    }

    private boolean isLoading = false;

    /**
     * One Rect is reused for every hit test instead of allocating a new one per call.
     */
    private Rect mRect = null;

    private boolean isInViewZone(View view, int X, int Y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }

        // getDrawingRect gives the view's size in its own coordinates. Setting left and top to the
        // screen position and shifting right and bottom by the same amount turns it into screen
        // bounds that can be compared with raw touch coordinates. For example, a 200 by 80 view
        // with no scroll at screen point (40, 300) becomes (40, 300, 240, 380).
        view.getDrawingRect(mRect);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + X + "--y=" + Y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(X, Y);
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String stampToDate(String s) {
        // A 10-character value is taken as seconds and turned into milliseconds by appending three
        // zeros. Other lengths are used as milliseconds. A null argument fails on length(), and
        // non-digit text makes new Long throw NumberFormatException.
        if (s.length() == 10) {
            s = s + "000";
        }
        // The formatter uses the device's default time zone, so the same timestamp can give a
        // different day on different devices.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        long lt = new Long(s);

        Date date = new Date(lt);
        return simpleDateFormat.format(date);

    }
}
