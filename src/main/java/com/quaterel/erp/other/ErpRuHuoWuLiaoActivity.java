/*
 * Shows a table of inbound material totals between two chosen dates, with running totals and a
 * name filter. The two date buttons share one Calendar and one date dialog, and their text is what
 * getData sends to HttpRequestUtil.GetYhCountList. Success parses the reply's "List" array into
 * beans, which fill both the displayed list and its unfiltered copy, sums three columns and
 * reapplies the search filter. Each row scrolls sideways on its own, and a listener registered on
 * the header's scroll view copies each header scroll offset to every row. A shared touch listener
 * sends mostly horizontal drags to the header, so the header and all rows scroll together.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
 * 入库物料统计
 */

public class ErpRuHuoWuLiaoActivity extends BaseActivity {

    private Button btn_choose_date, btn_select,btn_choose_date1;
    private EditText et_search;
    private DatePickerDialog datePickerDialog;
    private Calendar c;
    private ListView lv_table;
    /**
     * Built over the same datas object, so changes to datas show after notifyDataSetChanged.
     */
    private ErpSalaryAdapter adapter;
    /**
     * The rows on screen: the filtered result, or a backup restored after a parse failure.
     */
    private List<ErpChuKuWuLiaoBean> datas = new ArrayList<>();
    /**
     * Full unfiltered result of the last successful request, used as the filter's source.
     */
    private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<>();
    /**
     * Copy of the rows shown just before a request, put back if the reply cannot be parsed.
     */
    private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<>();
    private TextView tvZ1, tvZ2, tvZ3;
    /**
     * Read from the launching intent; when true, setListener skips the three shared touch
     * listeners.
     */
    private boolean isFromKaidan = false;
    /**
     * Header captions in column order; index 0 is blank above the row-number column.
     */
    private String[] headStrings = {"", "材料名称", "单位", "总条数", "总数量", "总金额", "操作"};
    /**
     * Holds the header row's cells, taken from the activity layout rather than from a list item.
     */
    private ViewHolder viewHolderHeader;
    private LinearLayout horizontalScrollView_containter_head;
    private MyHScrollView horizontalScrollVie_head;
    private View v_table_head;

    /**
     * Set by whichever date button opened the dialog, so onDateSet knows which button to update.
     */
    private boolean isStart = false;

    private int lastType = 2;


    private boolean isLoading = false;

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_erp_chu_huo_wu_liao);
    }

    @Override
    protected void findViewById() {

        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);

        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        tvZ1 = (TextView)findViewById(R.id.tvZ1);
        tvZ2 = (TextView)findViewById(R.id.tvZ2);
        tvZ3 = (TextView)findViewById(R.id.tvZ3);
        btn_select = (Button) findViewById(R.id.btn_select);
        et_search = (EditText) findViewById(R.id.et_search);

        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);

        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);

        lv_table = (ListView) findViewById(R.id.lv_table);

        viewHolderHeader = new ViewHolder();

        viewHolderHeader.tv_xuhao = findViewById(R.id.tv_xuhao);
        viewHolderHeader.cbSelect = findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = findViewById(R.id.tv1);
        viewHolderHeader.tv2 = findViewById(R.id.tv2);
        viewHolderHeader.tv3 = findViewById(R.id.tv3);
        viewHolderHeader.tv4 = findViewById(R.id.tv4);
        viewHolderHeader.tv5 = findViewById(R.id.tv5);
        viewHolderHeader.tv6 = findViewById(R.id.tv6);

    }

    @Override
    protected void initOther() {
        lv_table = (ListView)findViewById(R.id.lv_table);
        setTitle("入库物流统计");

        // The adapter receives the datas list itself, so any later change to it appears after a
        // notify.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // The header gets the same column widths as the rows, so its captions line up with the
        // cells.
        setViewHolder(viewHolderHeader);

        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv1.setText(headStrings[1]);
        viewHolderHeader.tv2.setText(headStrings[2]);
        viewHolderHeader.tv3.setText(headStrings[3]);
        viewHolderHeader.tv4.setText(headStrings[4]);
        viewHolderHeader.tv5.setText(headStrings[5]);
        viewHolderHeader.tv6.setText(headStrings[6]);

        // Hidden here just as getView hides them in each row, keeping header and row columns
        // matched.
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        // The calendar starts at the current day, so both buttons first show the same day and the
        // first request covers only that day.
        c = Calendar.getInstance();
        // One dialog serves both buttons, but each button calls updateDate before show, so the day
        // 1 given here is replaced by the calendar's day.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Writes into the shared calendar, so the next opening of either button starts
                // from this picked day.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStart)
                    btn_choose_date.setText(getStartDateStr());
                else
                    btn_choose_date1.setText(getStartDateStr());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // The buttons must hold text before getData runs, because getData reads both dates from
        // them.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filtterData(s.toString());
            }
        });

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        if(!isFromKaidan) {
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
     * 当前选中日期，格式 yyyy-MM-dd
     */
    private String getStartDateStr() {
        String dateStr = "";

        dateStr += c.get(Calendar.YEAR);

        // Calendar months count from 0, so 1 is added and values below 10 get a leading zero:
        // MONTH 2 gives "03", and day 5 gives "05".
        dateStr += "-" + (c.get(Calendar.MONTH) + 1 > 9 ? ("" + (c.get(Calendar.MONTH) + 1)) : ("0" + (c.get(Calendar.MONTH) + 1)));

        dateStr += "-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ? ("" + c.get(Calendar.DAY_OF_MONTH)) : ("0" + c.get(Calendar.DAY_OF_MONTH)));

        return dateStr;
    }

    /**
     * 得到某年某月有多少天数
     */
    public int getDaysByYearMonth(int year, int month) {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, year);

        // The month argument counts from 1, so it is turned back into Calendar's 0-based month.
        calendar.set(Calendar.MONTH, month - 1);

        calendar.set(Calendar.DATE, 1);

        // Rolling DATE back from the 1st wraps around inside the same month, so February gives 28
        // in a non-leap year and 29 in a leap year.
        calendar.roll(Calendar.DATE, -1);

        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    private void getData() {

        // Keeps the rows currently shown, so the catch block can put them back if the new reply
        // fails to parse.
        sureDatas.clear();
        sureDatas.addAll(datas);

        // The table is emptied before the request, so on Failure nothing is shown until the next
        // request.
        datas.clear();
        adapter.notifyDataSetChanged();

        hideKeyboard();

        // The start and end dates are taken from the button captions in yyyy-MM-dd form.
        HttpRequestUtil.GetYhCountList(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), "1","", "","1", new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {

                System.out.println("ErpSongHuoDanBean --- "+httpParse.returnData);

                Gson gson = new Gson();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(httpParse.returnData);

                    List<ErpChuKuWuLiaoBean> beanList = new ArrayList<>();
                    // With no "List" key, the result is an empty list, which clears the table and
                    // gives totals of zero. Gson may return null for a JSON null value, which is
                    // why beanList is checked below.
                    if(jsonObject.has("List")) {
                        // The "List" value is read as a string and parsed again by Gson; a
                        // TypeToken is needed because a plain class literal cannot carry the
                        // List's element type.
                        beanList = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpChuKuWuLiaoBean>>() {
                        }.getType());
                    }

                    // Both lists get the full result; only changeDatas is left unfiltered for
                    // later searches.
                    datas.clear();
                    changeDatas.clear();
                    if (beanList != null) {
                        datas.addAll(beanList);
                        changeDatas.addAll(beanList);
                    }

                    BigDecimal sum2 = BigDecimal.ZERO;
                    BigDecimal sum3 = BigDecimal.ZERO;
                    // Blank fields are skipped rather than counted as zero, so a row with an empty
                    // count adds nothing.
                    int sum1 = 0;
                    for(int i= 0;i<datas.size();i++) {
                        if(!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                            sum1 += Integer.valueOf(datas.get(i).getRsCount());
                        }
                        if(!TextUtils.isEmpty(datas.get(i).getQuantity())) {
                            // BigDecimal.valueOf(double) goes through the double's shortest
                            // decimal text, so adding "0.1" and "0.2" gives exactly 0.3.
                            sum2 = sum2.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getQuantity())));
                        }
                        if(!TextUtils.isEmpty(datas.get(i).getJinE())) {
                            sum3 = sum3.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getJinE())));
                        }
                    }

                    // toPlainString keeps large sums readable: a sum of 1.0E7 prints as
                    // "10000000", not "1.0E+7".
                    tvZ1.setText("总条数:"+sum1);
                    tvZ2.setText("总数量:"+sum2.toPlainString());
                    tvZ3.setText("总金额:"+sum3.toPlainString());

                    // Totals are computed before filtering, so they cover every returned row while
                    // the table shows only rows that pass the search text.
                    filtterData(et_search.getText().toString());
                } catch (JSONException | JsonParseException e) {
                    // Restores the rows captured at the start of getData, so a bad reply leaves
                    // the previous table on screen; the totals keep their old values.
                    e.printStackTrace();
                    datas.clear();
                    datas.addAll(sureDatas);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(mContext, "数据解析失败", Toast.LENGTH_SHORT).show();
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
        });
    }

    private void filtterData(String filter) {
        // Gives the full list as source and the displayed list as target, so the adapter shows
        // whatever the call leaves in datas.
        ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows one bean per row: a 1-based sequence number, then material name, unit, count,
     * quantity, amount and a fixed caption.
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
            // A null list counts as empty, so the ListView draws no rows.
            return datas == null ? 0 : datas.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                // Each new row view registers its own scroll view with the header, so it mirrors
                // the header's horizontal offset; recycled views keep the listener they got when
                // created.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_chuhuowiliao, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);

                holder.tv_xuhao = convertView.findViewById(R.id.tv_xuhao);
                holder.cbSelect = convertView.findViewById(R.id.cbSelect);
                holder.tvTitle = convertView.findViewById(R.id.tvTitle);
                holder.tv1 = convertView.findViewById(R.id.tv1);
                holder.tv2 = convertView.findViewById(R.id.tv2);
                holder.tv3 = convertView.findViewById(R.id.tv3);
                holder.tv4 = convertView.findViewById(R.id.tv4);
                holder.tv5 = convertView.findViewById(R.id.tv5);
                holder.tv6 = convertView.findViewById(R.id.tv6);

                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

                setViewHolder(holder);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The sequence number follows the row's position in the current list, so it restarts
            // at 1 after filtering.
            holder.tv_xuhao.setText("" + (position + 1));
            holder.tv1.setText(datas.get(position).getGMaterialNAME());
            holder.tv2.setText(datas.get(position).getDanwei());
            holder.tv3.setText(datas.get(position).getRsCount());
            holder.tv4.setText(datas.get(position).getQuantity());
            holder.tv5.setText(datas.get(position).getJinE());
            holder.tv6.setText("查看详情");

            holder.cbSelect.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);

            return convertView;
        }


    }

    /**
     * Sets column widths from the screen width, applied to the header and every row so the columns
     * stay aligned.
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            // The width is split into units of width / 15.4; with title and checkbox hidden, the
            // visible columns take 1 + 6 × 2 = 13 units, for example 100 and 200 px on a 1540 px
            // screen.
            int itemWidthLandscape = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);

            holder.tv_xuhao.setWidth(itemWidthLandscape);
            holder.cbSelect.setWidth(itemWidthLandscape * 1);
            holder.tvTitle.setWidth(itemWidthLandscape * 1);

            holder.tv1.setWidth(itemWidthLandscape * 2);
            holder.tv2.setWidth(itemWidthLandscape * 2);
            holder.tv3.setWidth(itemWidthLandscape * 2);
            holder.tv4.setWidth(itemWidthLandscape * 2);
            holder.tv5.setWidth(itemWidthLandscape * 2);
            holder.tv6.setWidth(itemWidthLandscape * 2);
        } else {
            int screenWidth = CommonUtils.getScreenWidth(mContext);

            // In portrait the visible columns take 10% + 6 × 20% = 130% of the screen, for example
            // 108 and 216 px on a 1080 px screen, so the row is wider than the screen.
            int itemWidthVertical = (int) (screenWidth * 0.1);

            holder.tv_xuhao.setWidth(itemWidthVertical);
            holder.cbSelect.setWidth(itemWidthVertical);
            holder.tvTitle.setWidth(itemWidthVertical);

            itemWidthVertical = (int) (screenWidth * 0.2);

            holder.tv1.setWidth(itemWidthVertical);
            holder.tv2.setWidth(itemWidthVertical);
            holder.tv3.setWidth(itemWidthVertical);
            holder.tv4.setWidth(itemWidthVertical);
            holder.tv5.setWidth(itemWidthVertical);
            holder.tv6.setWidth(itemWidthVertical);
        }
    }

    /**
     * Shared by the header and the list rows; only the rows fill in horizontalScrollView.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao, tvTitle, tv1, tv2, tv3, tv4, tv5, tv6;
        CheckBox cbSelect;
    }

    /**
     * Each instance is tied to one row's scroll view and copies the header's new offset to it.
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

    /**
     * The touch fields below are shared by all three listener instances, so a gesture starting on
     * one view is measured against the values saved at its ACTION_DOWN.
     */
    private long downTimeMill;
    // 按下时的坐标，用于判断点击位置和滑动方向
    private float x = 0;
    private float y = 0;

    // 判断是滑动表头 还是上下移动
    private int msg = 0;

    /**
     * Routes gestures on the header and list: horizontal drags move the header's scroll view,
     * whose offset the rows copy; vertical drags are left to the ListView.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // The header gets the down event too, so it can scroll from this starting
                    // point if the drag turns horizontal.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag,
                            Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "
                                    + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = "
                            + Math.abs(y - event.getRawY()));
                    // A drag counts as horizontal when its sideways distance is at least its
                    // vertical distance; 30 px across and 10 px down is horizontal, and a tie also
                    // counts as horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y
                            - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag
                                + " touch MotionEvent.ACTION_MOVE msg == 1");
                        // Returning true keeps the move from the ListView, so it does not scroll
                        // up or down during a sideways drag.
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");

                    // Tap detection runs only for the list; up events on the header fall through
                    // to return false.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();

                        // A tap must end within one second and move less than 50 px on each axis
                        // from the down point.
                        if (upTimeMill - downTimeMill < 1 * 1000) {

                            Log.e(Tag, Tag
                                    + " touch upTimeMill - downTimeMill < 1* 1000");

                            if (Math.abs(x - event.getRawX()) < 50
                                    && Math.abs(y - event.getRawY()) < 50) {

                                Log.e(Tag, Tag + " touch dif < 50");

                                int firstVisPosition = lv_table
                                        .getFirstVisiblePosition();
                                int lastVisPosition = lv_table
                                        .getLastVisiblePosition();

                                Log.e(Tag, Tag + " touch firstVisPosition = "
                                        + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = "
                                        + lastVisPosition);

                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag
                                            + " touch lastVisPosition >= 0");
                                    // Child indexes start at 0 for the first visible row, so the
                                    // loop runs over lastVis − firstVis + 1 children.
                                    for (int i = 0; i <= lastVisPosition
                                            - firstVisPosition; i++) {
                                        Log.e(Tag,
                                                Tag + " lv_table vis postion touch = "
                                                        + i);
                                        View view = lv_table.getChildAt(i);
                                        // Uses the down coordinates, not the up ones, to find the
                                        // touched row and then the cell inside it.
                                        if (isInViewZone(view, (int) x, (int) y)) {
                                            LinearLayout linearLayout = (LinearLayout) view
                                                    .findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < linearLayout
                                                    .getChildCount(); j++) {
                                                View children = linearLayout
                                                        .getChildAt(j);
                                                if (isInViewZone(children, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag
                                                            + " touch find target--"
                                                            + i
                                                            + ":"
                                                            + j);
                                                    // Returning true when a cell is hit means the
                                                    // ListView's own onTouchEvent does not receive this
                                                    // up event.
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
            return false;
        }

    }

    /**
     * One Rect is reused by every isInViewZone call instead of a new one each time.
     */
    private Rect mRect = null;

    /**
     * Both x and y are raw screen coordinates, so the view's bounds are moved to screen space
     * first: a view at screen (0, 300) that is 1080 × 120 becomes 0,300 to 1080,420 and contains
     * (50, 350).
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // getDrawingRect supplies the size; right and bottom are shifted by the same screen offset
        // as left and top.
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left
                + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        return mRect.contains(x, y);
    }

    /**
     * Turns a numeric timestamp string into yyyy-MM-dd in the device's default time zone.
     */
    public static String stampToDate(String s) {

        // A 10-digit value is taken as seconds and padded to 13 digits of milliseconds; any other
        // length is used as milliseconds.
        if (s.length() == 10)
            s = s + "000";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A non-numeric string makes this parse throw NumberFormatException.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
