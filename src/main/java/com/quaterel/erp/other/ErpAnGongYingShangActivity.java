/*
 * Shows stock-in materials grouped by supplier for a date range, loaded from a server, with column
 * totals and a search filter over the loaded rows. initOther needs the views that findViewById
 * looked up; it binds the adapter to the shared list datas, sizes and labels the header, builds
 * one date picker for both date buttons and starts the first load. getData empties the table and
 * sends a request; on success the parsed rows fill datas and changeDatas, the totals are summed
 * and the current search text is applied again. Each newly inflated row's horizontal scroll view
 * follows the header's scroll, and a shared touch listener sends horizontal drags to the header.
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

public class ErpAnGongYingShangActivity extends BaseActivity {
    /**
     * One calendar serves both date buttons: the picker writes the chosen day into it and each
     * button opens the picker at it, so the end picker opens on the last start date chosen and the
     * reverse.
     */
    private Calendar c;
    private Button btn_choose_date, btn_choose_date1;
    private TextView tvZ1, tvZ2, tvZ3;
    private Button btn_select;
    private EditText et_search;
    private DatePickerDialog datePickerDialog;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;
    private ViewHolder viewHolderHeader;
    private ListView lv_table;
    /**
     * The adapter holds this same list object, so loads and filtering refill it in place and then
     * call notifyDataSetChanged; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<ErpChuKuWuLiaoBean> datas = new ArrayList<>();
    /**
     * Full row set of the last successful response, which filtering draws from while datas holds
     * only what is displayed.
     */
    private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<>();
    /**
     * Receives a copy of the displayed rows just before each reload.
     */
    private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<>();
    private ErpSalaryAdapter adapter;
    /**
     * Index 0 labels the serial column and indexes 1 to 8 label tv1 to tv8, in the same order
     * getView fills row cells.
     */
    private String[] headStrings = {"", "材料名称", "单位", "客户名称", "电话", "总条数", "总数量", "总金额", "操作"};
    /**
     * When true, the three touch listeners in setListener are not installed.
     */
    private boolean isFromKaidan = false;
    /**
     * Set by whichever date button opened the picker, so onDateSet knows which button gets the
     * chosen date.
     */
    private boolean isStart = false;
    private int lastType = 2;
    private boolean isLoading = false;

    /**
     * Touch state shared by every ListViewAndHeadViewTouchLinstener instance: msg is 1 while a
     * move is mostly horizontal, x and y hold the raw screen position of the last ACTION_DOWN, and
     * downTimeMill holds its time.
     */
    private int msg = 0;
    private float x = 0;
    private float y = 0;
    private long downTimeMill;
    /**
     * Reused by isInViewZone so a hit test does not allocate a new Rect each time.
     */
    private Rect mRect = null;

    @Override
    public void onClick(View view) {
        // Only the back view is handled here; the other buttons get their own listeners in
        // setListener.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_na_ke_fu);
    }

    @Override
    protected void findViewById() {
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        tvZ1 = (TextView) findViewById(R.id.tvZ1);
        tvZ2 = (TextView) findViewById(R.id.tvZ2);
        tvZ3 = (TextView) findViewById(R.id.tvZ3);
        btn_select = (Button) findViewById(R.id.btn_select);
        et_search = (EditText) findViewById(R.id.et_search);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

        v_table_head = (View) findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);

        // The header is built from views with the same ids as a row layout, and setViewHolder
        // sizes both with the same rule, which keeps header and row columns lined up.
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
    }


    @Override
    protected void initOther() {
        lv_table = (ListView) findViewById(R.id.lv_table);
        setTitle("按供应商统计入库物料");
        // Passes the datas list object itself, not a copy.
        adapter = new ErpSalaryAdapter(ErpAnGongYingShangActivity.this, datas);
        lv_table.setAdapter(adapter);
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

        // The checkbox and title columns are hidden in the header, as getView also hides them in
        // every row, so the visible columns still match.
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        c = Calendar.getInstance();
        // The picker starts on day 1 of the current month, but both button listeners call
        // updateDate with c before showing it, so it opens on c's day.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Both branches format c, which now holds the chosen day, and only the button
                // receiving the text differs.
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons start on today's date from c; getData reads their text, so they must be set
        // before it runs.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

    }

    @Override
    protected void setListener() {


        // Filtering runs after every edit, on the rows already loaded, with no new request.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filtterData(s.toString());
            }
        });
        // Queries again with whatever dates the two buttons show now.
        btn_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getData();
            }
        });
        // All three listener instances share the activity-level touch fields, so a gesture started
        // on one view is judged with the same down position on another.
        if (!isFromKaidan) {
            v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });
        // Marks the start button as the target, then opens the picker on the day held in c.
        btn_choose_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isStart = true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    /**
     * Hands the full list, the filter text and the displayed list to
     * ErpChuKuWuLiaoBean.filterByMaterialName, then redraws. It also runs after each successful
     * load, so the current search text survives a reload.
     */
    private void filtterData(String filter) {
        ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds "yyyy-MM-dd" from c, adding 1 to the zero-based Calendar month and padding values
     * under 10 with a zero; a MONTH of 8 and a day of 5 give "-09-05", while a day of 12 stays
     * "12".
     */
    private String getStartDateStr() {
        return c.get(Calendar.YEAR) + "" + "-" + (c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) + ""
                : ("0" + (c.get(Calendar.MONTH) + 1))) + "-" + (c.get(Calendar.DAY_OF_MONTH) > 9
                ? (c.get(Calendar.DAY_OF_MONTH) + "")
                : ("0" + c.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Takes a 1-based month and returns its day count: it sets the date to day 1, then rolls DATE
     * back by one, which wraps within the same month to its last day without changing the month.
     * Month 4 gives 30 and month 2 gives 28 or 29.
     */
    public int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    private void getData() {
        // Copies the displayed rows aside, then empties the table and redraws, so the old rows
        // disappear while the request is pending.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // The start and end dates are the button texts in the format from getStartDateStr,
        // followed by four fixed arguments.
        HttpRequestUtil.GetYhCountList(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), "2", "", "", "1", new HttpResponseHandler(ErpAnGongYingShangActivity.this) {

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    // Only the "List" key is read; if it is missing, list stays empty and the
                    // table and totals drop to zero.
                    JSONObject object = new JSONObject(httpParse.returnData);
                    List<ErpChuKuWuLiaoBean> list = new ArrayList<>();
                    if (object.has("List")) {
                        list = (List<ErpChuKuWuLiaoBean>) gson.fromJson(
                                object.getString("List"),
                                new TypeToken<List<ErpChuKuWuLiaoBean>>() {
                                }.getType());
                    }
                    // Both lists are reset and refilled with the same parsed rows: changeDatas
                    // keeps the full set and datas is what filtering then narrows.
                    datas.clear();
                    changeDatas.clear();
                    if (list != null) {
                        datas.addAll(list);
                        changeDatas.addAll(list);
                    }
                    // The totals are summed here, before filtering, so they always cover the whole
                    // response whatever the search text. Blank fields are skipped; quantities and
                    // amounts go through Double into BigDecimal, so "1.5" and "2.25" add up to
                    // 3.75, and toPlainString prints it without an exponent.
                    int z1 = 0;
                    BigDecimal z2 = BigDecimal.ZERO, z3 = BigDecimal.ZERO;
                    for (int i = 0; i < datas.size(); i++) {
                        if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                            z1 += Integer.valueOf(datas.get(i).getRsCount());
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getQuantity())) {
                            z2 = z2.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getQuantity())));
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getJinE())) {
                            z3 = z3.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getJinE())));
                        }
                    }
                    tvZ1.setText("总条数:" + z1);
                    tvZ2.setText("总数量:" + z2.toPlainString());
                    tvZ3.setText("总金额:" + z3.toPlainString());

                    // Applies the current search text to the newly loaded rows.
                    filtterData(et_search.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Start() {

            }

            // Nothing is restored on failure, so the table stays empty until the next successful
            // load.
            @Override
            public void Failure() {

            }
        });
    }

    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        /**
         * Same list object the activity passes in, shared with it and not copied.
         */
        private List<ErpChuKuWuLiaoBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpChuKuWuLiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows instead of failing.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The scroll listener is added only when a row is first inflated; recycled rows keep
            // the registration made for their own scroll view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_ankehu, null);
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
                viewHolder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
                viewHolder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
                // Each new row's scroll view is registered with the header scroll view, so
                // scrolling the header moves this row to the same offset.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Serial numbers are 1-based, so position 0 shows "1".
            viewHolder.tv_xuhao.setText(position + 1 + "");
            viewHolder.tv1.setText(datas.get(position).getGMaterialNAME());
            viewHolder.tv2.setText(datas.get(position).getDanwei());
            viewHolder.tv3.setText(datas.get(position).getGCustomername());
            viewHolder.tv4.setText(datas.get(position).getGCustomerphone());
            viewHolder.tv5.setText(datas.get(position).getRsCount());
            viewHolder.tv6.setText(datas.get(position).getQuantity());
            viewHolder.tv7.setText(datas.get(position).getJinE());
            // The last column always shows the same fixed text instead of a field from the row.
            viewHolder.tv8.setText("查看详情");
            viewHolder.cbSelect.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.GONE);



            return convertView;
        }
    }

    private class ViewHolder {
        private MyHScrollView horizontalScrollView;
        private TextView tv_xuhao;
        private CheckBox cbSelect;
        private TextView tvTitle;
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private TextView tv5;
        private TextView tv6;
        private TextView tv7;
        private TextView tv8;
    }

    private void setViewHolder(ViewHolder aHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            // In landscape the screen width is split into units of width/15.4. With the checkbox
            // and title hidden, the visible row is 1 + 8 × 2 = 17 units; a 1540 px width gives 100
            // px units and a 1700 px row, wider than the screen, hence horizontal scrolling.
            int unit = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            aHolder.tv_xuhao.setWidth(unit);
            aHolder.cbSelect.setWidth(unit * 1);
            aHolder.tvTitle.setWidth(unit * 1);
            aHolder.tv1.setWidth(unit * 2);
            aHolder.tv2.setWidth(unit * 2);
            aHolder.tv3.setWidth(unit * 2);
            aHolder.tv4.setWidth(unit * 2);
            aHolder.tv5.setWidth(unit * 2);
            aHolder.tv6.setWidth(unit * 2);
            aHolder.tv7.setWidth(unit * 2);
            aHolder.tv8.setWidth(unit * 2);
        } else {
            // In portrait the visible row is 0.1 + 8 × 0.2 = 1.7 screen widths; on a 1080 px
            // screen that is 108 + 8 × 216 = 1836 px.
            int width = CommonUtils.getScreenWidth(mContext);
            aHolder.tv_xuhao.setWidth((int) (width * 0.1));
            aHolder.cbSelect.setWidth((int) (width * 0.1));
            aHolder.tvTitle.setWidth((int) (width * 0.1));
            aHolder.tv1.setWidth((int) (width * 0.2));
            aHolder.tv2.setWidth((int) (width * 0.2));
            aHolder.tv3.setWidth((int) (width * 0.2));
            aHolder.tv4.setWidth((int) (width * 0.2));
            aHolder.tv5.setWidth((int) (width * 0.2));
            aHolder.tv6.setWidth((int) (width * 0.2));
            aHolder.tv7.setWidth((int) (width * 0.2));
            aHolder.tv8.setWidth((int) (width * 0.2));
        }
    }

    /**
     * 实现HorizontalScrollView滑动统一
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * The row scroll view that copies the header's scroll position.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(
                MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Uses the header's new horizontal and vertical offsets unchanged, so every registered
            // row ends at the same offset as the header.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    // 点击在某个区域内
    private boolean isInViewZone(View view, int x, int y) {
        // A null view never counts as hit.
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        // The view's drawing rect is turned into screen coordinates, so it can be compared with
        // raw event positions. For example, a 200 × 60 view at screen location (40, 300) gives
        // left 40, top 300, right 240 and bottom 360.
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        // Rect.contains treats the right and bottom edges as outside, so a touch exactly on x =
        // 240 misses.
        return mRect.contains(x, y);
    }

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // It stays false unless a branch returns early, so the touched view also handles the
            // event itself.
            boolean result = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the down time and raw position for the tap test on ACTION_UP, and
                    // sends the down event to the header so its scroll gesture begins.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // A move counts as horizontal when horizontal travel is at least vertical
                    // travel; dx 30 and dy 10 gives msg 1. Such moves go to the header and are
                    // consumed, so the list does not also scroll vertically.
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
                case MotionEvent.ACTION_UP:
                Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                // Only touches on the list are tested as taps: released within 1000 ms of the down
                // event and moved less than 50 px on each axis.
                if (view == lv_table) {
                    Log.e(Tag, Tag + " touch view == lv_table");
                    long upTimeMill = System.currentTimeMillis();
                    if ((upTimeMill - downTimeMill) < 1 * 1000) {
                        Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

                        int dif = 50;
                        if (Math.abs(x - event.getRawX()) < dif && Math.abs(y - event.getRawY()) < dif) {
                            Log.e(Tag, Tag + " touch dif < " + dif);
                            // 可视范围内去计算
                            int firstVisPosition = lv_table.getFirstVisiblePosition();
                            int lastVisPosition = lv_table.getLastVisiblePosition();
                            Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                            Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                            // getChildAt counts only the visible rows, so child i is list position
                            // firstVisPosition + i; with no visible rows the last position is
                            // negative and the loop is skipped.
                            if (lastVisPosition >= 0) {
                                Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                    Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                    View rowView = lv_table.getChildAt(i);
                                    if (isInViewZone(rowView, (int) x, (int) y)) {
                                        // Inside the row that was hit, each cell of the horizontal
                                        // container is tested, and the event is consumed as soon
                                        // as one cell contains the touch.
                                        LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id
                                                .horizontalScrollView_containter);
                                        for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                            View childView = linearLayout.getChildAt(j);
                                            if (isInViewZone(childView, (int) x, (int) y)) {
                                                Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // An ACTION_UP that finds no matching cell falls through to here and returns
                // result, which is false.
                default:
                    break;
            }
            return result;
        }
    }

    /**
     * 时间戳转换成日期   判断是否有秒  没有秒自动加三个零
     *
     * @param s 接收的时间戳  10或者13 位
     */
    public static String stampToDate(String s) {
        // A 10-digit seconds value gets "000" added, giving milliseconds; a 13-digit value is
        // already in milliseconds and is used as it is. The result is formatted as "yyyy-MM-dd" in
        // the default time zone, and a string that is not a number throws NumberFormatException
        // when parsed to Long.
        if (s.length() == 10) {
            s = s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

}
