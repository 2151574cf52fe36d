/*
 * Shows a table of pending receipt records fetched from the server, filtered by a search text and
 * two dates, with rows that scroll horizontally together with a fixed header row. findViewById
 * must run before initOther and setListener, because those use the header holder and views it
 * looks up. getData clears the list, sends the request and refills the list that the adapter
 * shares, so notifyDataSetChanged redraws the rows. The touch listener sends horizontal drags to
 * the header scroll view, and each row's scroll view copies the header's offset through
 * OnScrollChangedListenerImp.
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
import com.quaterel.bean.other.ErpDaiShouHuoBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpDaiShouKuanActivity extends BaseActivity {
    private EditText et_search;
    private Button btn_select, btn_choose_date;
    private Button btn_choose_date1;
    private LinearLayout horizontalScrollView_containter_head;
    private MyHScrollView horizontalScrollVie_head;
    private ViewHolder viewHolderHeader;
    /**
     * The adapter is given this same list instance, so every clear or addAll here followed by
     * notifyDataSetChanged is what the ListView shows.
     */
    private List<ErpDaiShouHuoBean> datas = new ArrayList<ErpDaiShouHuoBean>();
    private List<ErpDaiShouHuoBean> changeDatas = new ArrayList<ErpDaiShouHuoBean>();
    /**
     * getData fills this with a copy of the rows shown before each new request.
     */
    private List<ErpDaiShouHuoBean> sureDatas = new ArrayList<ErpDaiShouHuoBean>();
    private ErpSalaryAdapter adapter;
    private ListView lv_table; //商品列表
    private String[] headStrings; //标题集合：按照界面、

    {
        // Index 0 labels the row-number column and stays blank; indexes 1 to 7 go to tv1 to tv7 in
        // initOther, in the same order that getView fills row cells.
        headStrings = new String[]{"", "客户名称", "手机号", "本次金额", "记账时间", "图片", "备注", "签收"};
    }

    /**
     * A single dialog serves both date buttons; isStart, set by whichever button opened it,
     * decides which button receives the picked date.
     */
    private DatePickerDialog datePickerDialog;
    private boolean isFromKaidan = false;
    private boolean isStart = false;
    /**
     * Both date buttons read and write this one Calendar, so opening the second picker starts from
     * the date last chosen on either button.
     */
    private Calendar c;
    private int lastType = 2;
    private boolean isLoading = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_dai_que_ren);
    }

    @Override
    protected void findViewById() {
        // When this extra is true, setListener installs no custom touch listeners, so header and
        // rows are left to their own scrolling.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        et_search = (EditText) findViewById(R.id.et_search);
        btn_select = (Button) findViewById(R.id.btn_select);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header reuses the row ViewHolder type but its views come from the activity layout;
        // its horizontalScrollView stays null because the header scroll view is kept in
        // horizontalScrollVie_head.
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
    }

    @Override
    protected void initOther() {
        setTitle("待确认收款");
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter keeps a reference to datas rather than a copy, which is why getData only has
        // to change datas and notify.
        adapter = new ErpSalaryAdapter(ErpDaiShouKuanActivity.this, datas);
        lv_table.setAdapter(adapter);
        // Header cells get the same widths as row cells, so the columns line up.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv1.setText(headStrings[1]);
        viewHolderHeader.tv2.setText(headStrings[2]);
        viewHolderHeader.tv3.setText(headStrings[3]);
        viewHolderHeader.tv4.setText(headStrings[4]);
        viewHolderHeader.tv5.setText(headStrings[5]);
        viewHolderHeader.tv6.setText(headStrings[6]);
        viewHolderHeader.tv7.setText(headStrings[7]);
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);
        c = Calendar.getInstance();
        // The initial day 1 only matters until a button is pressed; each button calls updateDate
        // with the shared Calendar before showing the dialog.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DATE, dayOfMonth);
                // The date is formatted from c after it is updated, so the button shows the day
                // just picked, zero-padded.
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons must hold a date before getData runs, because the request takes its start
        // and end dates from the button text; on first load both are today.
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
        // The same listener class is attached to the header, the list and the header scroll view,
        // and their instances share the x, y, msg and downTimeMill fields.
        if (!isFromKaidan) {
            v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {// 滑动状态改变时被调用
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {// 滚动时一直回调
            }
        });
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                // The dialog is reset to the shared Calendar each time, so it opens on the last
                // chosen date rather than on its initial values.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    /**
     * Builds a yyyy-MM-dd string from the shared Calendar, adding 1 to the zero-based month and
     * zero-padding month and day; month index 8 gives "09", and day 12 stays "12".
     */
    private String getStartDateStr() {
        String str = "";
        str += c.get(Calendar.YEAR);
        str += "-";
        str += c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) + "" : "0" + (c.get(Calendar.MONTH) + 1);
        str += "-";
        str += c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) + "" : "0" + c.get(Calendar.DAY_OF_MONTH);
        return str;
    }

    /**
     * 返回当月的天数
     *
     * @param year
     * @param month
     * @return
     */
    public int getDaysByYearMonth(int year, int month) {
        // Returns the number of days in a month given as 1 to 12: it moves to day 1 and rolls the
        // day back by one, which wraps to the last day inside the same month without changing
        // month or year, so month 4 gives 30 and month 2 gives 28 or 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 请求网络数据
     */
    private void getData() {
        // The list is emptied and redrawn before the request, so the table stays empty until a
        // Success response refills it, and stays empty if the request fails.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // The search text and the dates chosen on the two buttons are sent to the server.
        HttpRequestUtil.GetGcustomerhuikuan(null, btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), et_search.getText().toString(), "", null, 0, 0, new HttpResponseHandler(ErpDaiShouKuanActivity.this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    // The response body must be a JSON object; a missing "HKList" key leaves an
                    // empty list, and a JSONException is only printed, so the table stays empty.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpDaiShouHuoBean> cxmlist = new ArrayList<ErpDaiShouHuoBean>();
                    if (jsonObject.has("HKList")) {
                        cxmlist = gson.fromJson(jsonObject.getString("HKList"), new TypeToken<List<ErpDaiShouHuoBean>>() {
                        }.getType());
                    }
                    // Gson can return null, for example for a JSON null value, so the result is
                    // null-checked before it is added.
                    datas.clear();
                    if (cxmlist != null) {
                        datas.addAll(cxmlist);
                        changeDatas.addAll(cxmlist);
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

    /**
     * Adapter for the record rows, with one row per element of the shared list; each row holds its
     * own horizontal scroll view that follows the header.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpDaiShouHuoBean> datas;

        /**
         * ds is kept by reference, and the field shadows the activity's datas; initOther passes
         * that same list.
         */
        public ErpSalaryAdapter(Context c, List<ErpDaiShouHuoBean> ds) {
            context = c;
            datas = ds;
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public ErpDaiShouHuoBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_daishoukuan, null);// 获得行容器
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
                // The listener is added only when a row view is first inflated, so a recycled row
                // keeps following the header through the listener it already has and never gets a
                // second one.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row number is 1-based, so position 0 shows "1"; the last column always shows the
            // same fixed label instead of record data.
            holder.tv_xuhao.setText((position + 1) + "");
            holder.tv1.setText(datas.get(position).getCustomername());
            holder.tv2.setText(datas.get(position).getCustomerphone());
            holder.tv3.setText(datas.get(position).getBencijine());
            holder.tv4.setText(datas.get(position).getJizhangshijian());
            holder.tv5.setText(datas.get(position).getTupian());
            holder.tv6.setText(datas.get(position).getRemark());
            holder.tv7.setText("签收");
            holder.cbSelect.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
            return convertView;
        }
    }

    private View v_table_head;
    private long downTimeMill;

    /**
     * Gives the header and every row the same fixed column widths, wider than the screen in total
     * so the table scrolls horizontally. Row-number, checkbox and title columns get one unit each
     * and tv1 to tv7 two units each.
     */
    private void setViewHolder(ViewHolder holder) {
        int width = 0;
        if (CommonUtils.isLandscape(mContext)) {//横屏，屏幕的宽度要大，所以得设置一定宽度，不然会挤在一块显示
            // In landscape one unit is the screen width divided by 15.4; with a 1540 px screen a
            // unit is 100 px and tv1 is 200 px. cbSelect and tvTitle are hidden, so the visible
            // cells add up to 15 units, a little less than one screen width.
            width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv_xuhao.setWidth(width);
            holder.cbSelect.setWidth(1 * width);
            holder.tvTitle.setWidth(1 * width);
            holder.tv1.setWidth(2 * width);
            holder.tv2.setWidth(2 * width);
            holder.tv3.setWidth(2 * width);
            holder.tv4.setWidth(2 * width);
            holder.tv5.setWidth(2 * width);
            holder.tv6.setWidth(2 * width);
            holder.tv7.setWidth(2 * width);
        } else {
            // In portrait widths are fractions of the screen width; on a 1080 px screen the row
            // number is 108 px, tv1 216 px and tv5 324 px, and the visible columns add up to 1.7
            // screen widths.
            width = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (width * 0.1));
            holder.cbSelect.setWidth((int) (width * 0.1));
            holder.tvTitle.setWidth((int) (width * 0.1));
            holder.tv1.setWidth((int) (width * 0.2));
            holder.tv2.setWidth((int) (width * 0.2));
            holder.tv3.setWidth((int) (width * 0.2));
            holder.tv4.setWidth((int) (width * 0.2));
            holder.tv5.setWidth((int) (width * 0.3));
            holder.tv6.setWidth((int) (width * 0.2));
            holder.tv7.setWidth((int) (width * 0.2));
        }
    }

    private float x = 0;
    private float y = 0;
    private int msg = 0;// 1 代表横向滑动，0 代表竖向滑动
    private Rect mRect = null;

    /**
     * Checks whether a point in raw screen coordinates lies inside a view. It returns false for a
     * null view, and it reuses mRect between calls.
     */
    private boolean isInViewZone(View view, int x, int y) {
        int[] location;
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }
        // getDrawingRect gives the view's local bounds, which are then moved by its screen
        // location so they can be compared with getRawX and getRawY values.
        view.getDrawingRect(mRect);

        location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":"
                + mRect.top + ":" + mRect.right + ":"
                + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Decides whether a gesture is a horizontal drag for the table or a vertical scroll or tap for
     * the list. Horizontal drags are sent to the header scroll view, and the rows follow it
     * through their scroll listeners.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down time and raw position are stored for MOVE and UP to measure
                    // against; msg is reset to vertical for the new gesture.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // The header scroll view gets the DOWN event too, so it can follow the MOVE
                    // events sent to it later.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

                    // Compares the total movement from the down point; a move of 30 px right and
                    // 10 px down counts as horizontal, and equal movement, including none, also
                    // counts as horizontal.
                    if ((Math.abs(x - event.getRawX())) >= (Math.abs(y - event.getRawY())))
                        msg = 1;
                    else msg = 0;

                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");

                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true consumes the move, so the touched view does not also
                        // scroll vertically while the header scrolls horizontally.
                        return true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Tap detection runs only for touches on the list itself, not for the header
                    // views.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        // A tap is an UP less than 1000 ms after DOWN with both raw displacements
                        // under 50, measured in pixels because getRawX and getRawY return pixels.
                        float dif = 50;

                        //50dp要注意是ondp还是px？
                        if (upTimeMill - downTimeMill < 1 * 1000) {//1s
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < dif && Math.abs(y - event.getRawY()) < dif) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();

                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                                // getLastVisiblePosition is negative when the list has no visible
                                // rows, so the search is skipped.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child indexes of the ListView run from 0 over visible rows
                                    // only, so the loop covers lastVisPosition - firstVisPosition
                                    // + 1 children.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View child = lv_table.getChildAt(i);
                                        // Checks against the raw DOWN position, which for a tap is
                                        // within 50 px of the UP position.
                                        if (isInViewZone(child, (int) x, (int) y)) {
                                            // 在被点中的行里找出被点中的单元格
                                            LinearLayout containterLinearLayout = (LinearLayout) (child.findViewById(R.id.horizontalScrollView_containter));
                                            for (int j = 0; j < containterLinearLayout.getChildCount(); j++) {
                                                View cellView = containterLinearLayout.getChildAt(j);
                                                if (isInViewZone(cellView, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // A hit on a cell consumes the UP event, so the list
                                                    // does not also handle it as its own click.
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

            // Events not consumed above are passed on to the touched view's own handling.
            return false;
        }
    }

    /**
     * Holds the cells of one row; getView keeps it in the row's tag so recycled rows skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        CheckBox cbSelect;
        TextView tvTitle;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
    }


    /**
     * Registered on the header scroll view once for each inflated row, so every header scroll
     * moves that row's scroll view to the same offset.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // l and t are the header's new scroll offsets, copied to the row with a smooth scroll.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Formats a numeric timestamp string as yyyy-MM-dd in the device's default time zone.
     */
    public static String stampToDate(String s) {
        // A 10-digit value is taken as seconds and turned into milliseconds by appending three
        // zeros; other lengths are used as milliseconds as they are.
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Throws NumberFormatException if the string is not a whole number.
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

}
