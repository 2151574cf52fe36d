/*
 * Shows a table of per-customer rows that the server returns for a start date, an end date and a
 * search text, with totals for row count, quantity and amount. initOther binds an adapter to the
 * shared datas list, fills the header row, sets both date buttons to the current date and runs
 * getData, which empties the table, sends the request and refills the list and totals on success.
 * The header's MyHScrollView drives horizontal scrolling. The touch listeners forward
 * mostly-horizontal drags to it, and each row registers a listener on it in getView so the rows
 * follow. One Calendar and the isStart flag decide which date button a picked date is written to.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpWeiTuiSongBean;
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

public class ErpYiCangChuKuActivity extends BaseActivity{
    private EditText et_search;
    private Button btn_choose_date, btn_select, btn_choose_date1;
    private ErpSalaryAdapter adapter;
    private TextView tvZ1, tvZ2, tvZ3;
    private ListView lv_table;
    /**
     * Backing list for the table. The adapter holds this same list instance, so clearing or
     * filling it and then calling notifyDataSetChanged updates the rows.
     */
    private List<ErpWeiTuiSongBean> datas = new ArrayList<>();
    /**
     * Copy of the rows from the most recent successful parse. The shown code refills it but never
     * reads it.
     */
    private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<>();
    /**
     * Snapshot of the rows taken when getData starts. It is put back into datas only when the
     * response JSON fails to parse.
     */
    private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<>();
    /**
     * Index 0 is the empty serial-number header and indexes 1 to 6 map to tv1 to tv6. The checkbox
     * and title columns get no text because initOther hides them.
     */
    private String[] headStrings = {"","客户选择","客户手机号","总条数", "数量","金额", "操作"};
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;
    private ViewHolder viewHolderHeader;
    /**
     * Read from the launching intent's extra. When true, setListener installs no touch listeners,
     * so drags are not forwarded to the header scroll view and the columns cannot be scrolled
     * sideways.
     */
    private boolean isFromKaidan = false;

    @Override
    public void onClick(View v) {
        // Only the view with id back is handled, and it closes the screen. Any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_yi_qian_zong);
    }

    @Override
    protected void findViewById() {
        // The launch flag is read before any listener is set, because setListener branches on it.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        tvZ1 = (TextView) findViewById(R.id.tvZ1);
        tvZ2 = (TextView) findViewById(R.id.tvZ2);
        tvZ3 = (TextView) findViewById(R.id.tvZ3);
        et_search = (EditText) findViewById(R.id.et_search);
        btn_select = (Button) findViewById(R.id.btn_select);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header row is held in the same ViewHolder type as the list rows, so setViewHolder
        // gives both the same column widths and the columns line up.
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
    }

    @Override
    protected void initOther() {
        setTitle("移仓出库统计");
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv1.setText(headStrings[1]);
        viewHolderHeader.tv2.setText(headStrings[2]);
        viewHolderHeader.tv3.setText(headStrings[3]);
        viewHolderHeader.tv4.setText(headStrings[4]);
        viewHolderHeader.tv5.setText(headStrings[5]);
        viewHolderHeader.tv6.setText(headStrings[6]);
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        // A single calendar is shared by both date buttons. Picking an end date also moves it, so
        // reopening the start picker opens on that end date.
        c = Calendar.getInstance();
        // The initial day is 1, but both button handlers call updateDate with the calendar's own
        // values before show, so the dialog opens on the calendar's date.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // isStart is set by whichever button opened the dialog, and the picked date goes
                // to that button only.
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons must hold date text before getData reads them. The first load therefore
        // asks for the current day as both start and end.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // All three listeners are separate instances that share the activity's downTimeMill, x, y
        // and msg fields, so a gesture is tracked the same way whichever view receives it.
        if (!isFromKaidan) {//开单不需要左右滑动
            v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }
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
    }

    private boolean isStart = false;
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    private int lastType = 2;

    /**
     * Formats the shared calendar as year-month-day with a two-digit month and day. Calendar.MONTH
     * is zero-based, so month index 2 becomes "03" and day 5 becomes "05".
     */
    private String getStartDateStr() {
        String start = "";
        start = start + c.get(Calendar.YEAR);
        start = start + "-";
        start = start + ((c.get(Calendar.MONTH) + 1 > 9) ? "" + (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1));
        start = start + "-";
        start = start + ((c.get(Calendar.DATE) > 9) ? "" + c.get(Calendar.DATE) : "0" + c.get(Calendar.DATE));
        return start;
    }

    /**
     * month is 1-based. The method sets day 1, then rolls the day back by one, which wraps within
     * the month to its last day. For month 2 of a non-leap year it returns 28.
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

    private void getData() {
        // The current rows are kept in sureDatas and the table is emptied at once. A parse error
        // restores the old rows, while Failure leaves the table empty.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();

        hideKeyboard();
        // The search text and the two button labels are the only varying arguments. The empty
        // first argument and the numeric strings are passed as they stand on every call.
        HttpRequestUtil.GetGChuKuList2("", et_search.getText().toString(), "0","0", "0","2","1", btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), new HttpResponseHandler(this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpWeiTuiSongBean> temps = new ArrayList<>();
                   // If the response has no ChuKuList key, temps stays an empty list and the table
                   // and totals show zero rows.
                   if (jsonObject.has("ChuKuList"))
                       temps = gson.fromJson(jsonObject.getString("ChuKuList"),new TypeToken<List<ErpWeiTuiSongBean>>(){}.getType());
                    datas.clear();
                    changeDatas.clear();
                    if (temps != null) {
                        datas.addAll(temps);
                        changeDatas.addAll(temps);
                    }
                    // These totals are summed over all rows. Empty fields are skipped. The count
                    // must be an integer string and quantity and amount decimal strings. A value
                    // that doesn't parse throws NumberFormatException, which the JSONException
                    // catch below does not handle.
                    int totalNum = 0;
                    BigDecimal totalQuantity = BigDecimal.ZERO;
                    BigDecimal totalAmount = BigDecimal.ZERO;
                    // Worked example: two rows with quantities "2.50" and "1.50" and amounts "2.5"
                    // and "1.5" give a quantity total of 4.00. stripTrailingZeros prints that as
                    // "4". The amount goes through Double and BigDecimal.valueOf and prints as
                    // "4.0".
                    for (int i = 0; i < datas.size(); i++) {
                        if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                            totalNum += Integer.valueOf(datas.get(i).getRsCount());
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getBCquantity())) {
                            totalQuantity = totalQuantity.add(new BigDecimal(datas.get(i).getBCquantity()));
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getBCjinE())) {
                            totalAmount = totalAmount.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getBCjinE())));
                        }
                    }
                    tvZ1.setText("总条数:"+totalNum);
                    tvZ2.setText("总数量:"+totalQuantity.stripTrailingZeros().toPlainString());
                    tvZ3.setText("总金额:"+totalAmount.toPlainString());
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    datas.clear();
                    datas.addAll(sureDatas);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void Failure() {
                // A failure (also the server's no-data reply for an empty range) leaves the table
                // empty, so the totals go to zero with it.
                tvZ1.setText("总条数:0");
                tvZ2.setText("总数量:0");
                tvZ3.setText("总金额:0");
            }

            @Override
            public void Start() {

            }
        });
    }

    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpWeiTuiSongBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpWeiTuiSongBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, but getItem and getView index the list directly.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpWeiTuiSongBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row view is inflated only when there is no recycled view to reuse. Recycled
            // views come back with their ViewHolder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_yiqainzong, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
                viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
                // 这是三个滚动联动的效果
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The serial column shows the position counted from 1.
            viewHolder.tv_xuhao.setText((position+1)+"");
            viewHolder.tv1.setText((datas.get(position).getGCustomername()));
            viewHolder.tv2.setText(datas.get(position).getGCustomerphone());
            viewHolder.tv3.setText(datas.get(position).getRsCount());
            viewHolder.tv4.setText(datas.get(position).getBCquantity());
            viewHolder.tv5.setText(datas.get(position).getBCjinE());
            // The last column always shows the same fixed label.
            viewHolder.tv6.setText("查看详情");
            viewHolder.cbSelect.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.GONE);

            return convertView;
        }
    }

    /**
     * Portrait example: a 1080-pixel screen gives a 108-pixel serial column and six 216-pixel
     * columns, 1404 pixels in total. That is wider than the screen, which is why the table scrolls
     * sideways. In landscape, the serial column is width/15.4 and each of the six columns is twice
     * that.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            int narrow_width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            int narrow1_width = narrow_width ;
            int wide_width = narrow_width * 2;

            viewHolder.tv_xuhao.setWidth(narrow_width);
            viewHolder.cbSelect.setWidth(narrow1_width);
            viewHolder.tvTitle.setWidth(narrow1_width);
            viewHolder.tv1.setWidth(wide_width);
            viewHolder.tv2.setWidth(wide_width);
            viewHolder.tv3.setWidth(wide_width);
            viewHolder.tv4.setWidth(wide_width);
            viewHolder.tv5.setWidth(wide_width);
            viewHolder.tv6.setWidth(wide_width);
        } else {
            int screenWith = CommonUtils.getScreenWidth(mContext);
            int narrow_width = (int) (0.1 * screenWith);
            int wide_width = (int) (screenWith * 0.2);
            int narrow1_width = narrow_width;
            viewHolder.tv_xuhao.setWidth(narrow_width);
            viewHolder.cbSelect.setWidth(narrow1_width);
            viewHolder.tvTitle.setWidth(narrow1_width);
            viewHolder.tv1.setWidth(wide_width);
            viewHolder.tv2.setWidth(wide_width);
            viewHolder.tv3.setWidth(wide_width);
            viewHolder.tv4.setWidth(wide_width);
            viewHolder.tv5.setWidth(wide_width);
            viewHolder.tv6.setWidth(wide_width);
        }
    }

    private class ViewHolder {
        public MyHScrollView horizontalScrollView;
        public TextView tv_xuhao, tvTitle;
        public CheckBox cbSelect;
        public TextView tv1, tv2, tv3, tv4, tv5, tv6;
    }

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {

            // x and y hold the raw screen point of ACTION_DOWN. The MOVE and UP checks measure the
            // distance from that point, not from the previous event.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // The down event is passed to the header scroll view so it can start tracking
                    // a drag that may follow.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE " + "Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch " + "Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

                    // A tie counts as horizontal. For example, a 40-pixel move both ways is sent
                    // to the header scroll view and consumed, so the list does not scroll
                    // vertically.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                // Counts as a tap only on lv_table, when it lasts under one second and moves less
                // than 50 pixels on each axis. The down point is then tested against the visible
                // rows and their column cells.
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch " + "MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch " + "view == lv_table");
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch " + "upTimeMill - downTimeMill < 1* 1000");
                            if( Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch " + "dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch " + "firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch " + "lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch " + "lastVisPosition >= 0" );
                                    // getChildAt indexes visible children from 0, so i runs over
                                    // the gap between the last and first visible positions rather
                                    // than over adapter positions.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table " + "vis postion touch = " + i);
                                        View visView = lv_table.getChildAt(i);
                                        if (isInViewZone(visView, (int)x, (int)y)) {
                                            LinearLayout horizontalScrollView_containter = (LinearLayout) visView
                                                    .findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
                                                if (isInViewZone(horizontalScrollView_containter.getChildAt(j), (int)x, (int)y)) {
                                                    Log.e(Tag, Tag + " touch " + "find target" + "--" + i + ":" + j);
                                                    // A tap that lands on a column cell is consumed
                                                    // here. Every other ACTION_UP falls through into
                                                    // default and returns false.
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                default:
                    return false;
            }

            return false;
        }
    }

    /**
     * Each instance copies the header's horizontal and vertical offsets onto one row's scroll view
     * with a smooth scroll.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    private long downTimeMill;
    private float x = 0, y = 0;
    private int msg = 0;
    /**
     * One Rect is reused by every isInViewZone call, so its contents are only valid until the next
     * call.
     */
    private Rect mRect = null;
    private boolean isInViewZone(View view, int rx, int ry) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);// 相对view的绘图zone

        int[] location = new int[2];
        view.getLocationOnScreen(location);// 坐标位置(相对整个屏幕)

        // Left and top are replaced with the screen position, and right and bottom are shifted by
        // it. With zero scroll offsets, a 1080×120 view at screen point (0, 300) becomes the rect
        // 0,300 to 1080,420, which contains (500, 350).
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];

        Log.e(Tag, Tag + " isInViewZone x=" + rx + "--y=" + ry + "--" +
                mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        // rx and ry must be raw screen coordinates, the same space as getLocationOnScreen.
        return mRect.contains(rx, ry);
    }

    /**
     * 时间戳转日期
     */
    public static String stampToDate(String s) {
        String stamp = s;
        // A 10-character string is treated as seconds and padded with three zeros to milliseconds.
        // Any other length is used as milliseconds. A null string throws at length(), and a
        // non-numeric one throws NumberFormatException from the Long constructor.
        if (s.length() == 10)
            stamp += "000";
        // The date is formatted in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long l = new Long(stamp);
        Date date = new Date(l);
        return simpleDateFormat.format(date);
    }
}
