/*
 * Loads outbound material totals for a date range from the server and shows them in a horizontally
 * scrollable table, with a search box that filters rows and three labels that sum count, quantity
 * and amount. initOther builds the adapter over datas, creates a date dialog shared by two
 * buttons, and calls getData. getData sends the two button texts as the range, fills datas and
 * changeDatas from the reply's "List" array, computes totals and reapplies the current filter. The
 * header's MyHScrollView drives every row's scroll view through listeners added in the adapter,
 * and a touch listener forwards mostly horizontal drags to that header. initOther relies on the
 * views fetched in findViewById.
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

/**
 * 出库物料统计
 */
public class ErpChuHuoWuLiaoActivity extends BaseActivity {
    /**
     * The date buttons' visible text is the query range that getData sends, so whatever they
     * display is what gets requested; btn_select reruns the query.
     */
    private Button btn_choose_date,btn_choose_date1, btn_select;
    /**
     * Totals labels are written only in the success callback of getData.
     */
    private TextView tvZ1,tvZ2,tvZ3;
    private EditText et_search;
    /**
     * One Calendar backs both date buttons, so opening either picker starts from whichever date
     * was picked last, for either button.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    /**
     * Tells the shared dialog's callback which button should receive the picked date: true for the
     * start button, false for the end button.
     */
    private boolean isStart;
    private ErpSalaryAdapter adapter;
    /**
     * datas is the exact list object the adapter draws; changeDatas keeps the full last server
     * result so filtering can rebuild datas from it.
     */
    private List<ErpChuKuWuLiaoBean> datas = new ArrayList<>();
    private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<>();
    /**
     * Receives a copy of datas at the start of every getData call.
     */
    private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<>();
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;
    /**
     * Index 0 goes to tv_xuhao and indexes 1 to 6 go to tv1 to tv6 of the header row.
     */
    private String[] headStrings = new String[]{"", "材料名称" , "单位", "总条数","总数量","总金额","操作"};
    private ViewHolder viewHolderHeader;
    /**
     * When true, setListener attaches no touch listeners, so drags on the list are not forwarded
     * to the header scroll view.
     */
    private boolean isFromKaidan = false;
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP to treat presses shorter than one second as
     * taps.
     */
    private long downTimeMill;

    @Override
    public void onClick(View v) {
        // Only the back view is handled; the other buttons have their own listeners.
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
        // Defaults to false when the extra is absent.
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

        // The header row uses the same ViewHolder type as list rows so setViewHolder can give both
        // identical column widths.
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


    /**
     * Assigned in findViewById and again in initOther from the same id.
     */
    private ListView lv_table;

    @Override
    protected void initOther() {
        lv_table = (ListView) findViewById(R.id.lv_table);

        setTitle("出库物料统计");

        // The adapter keeps a reference to datas itself, so any change to that list shows after
        // notifyDataSetChanged.
        adapter = new ErpSalaryAdapter(ErpChuHuoWuLiaoActivity.this, datas);
        lv_table.setAdapter(adapter);

        // Sized with the same rules as each row so header columns line up with row columns.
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

        c = Calendar.getInstance();
        // The dialog first opens on day 1 of the current month; each button click later moves it
        // to the date held in c.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Both branches format c, which now holds the picked date, and differ only in the
                // target button.
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons must hold text before getData reads them, so the first load asks for today
        // as both start and end.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {
        // Filtering runs after every edit, so each keystroke rebuilds datas from changeDatas.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the full current text, not just the edited part.
                filtterData(s.toString());
            }
        });
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // One listener class handles the header, the list and the header scroll view; it decides
        // per gesture whether to forward it.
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                // Syncs the dialog to c so it opens on the last picked date rather than on its
                // initial day 1.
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
     * Formats c as year-month-day with two-digit month and day, for example Calendar.MONTH 2 and
     * day 5 give the year followed by "-03-05".
     */
    private String getStartDateStr() {
        String sDate = "" + c.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, hence the +1 before padding.
        if (c.get(Calendar.MONTH) + 1 > 9) {
            sDate = sDate + "-" + (c.get(Calendar.MONTH) + 1);
        } else {
            sDate = sDate + "-" + "0" + (c.get(Calendar.MONTH) + 1);
        }
        if (c.get(Calendar.DAY_OF_MONTH) > 9) {
            sDate = sDate + "-" + c.get(Calendar.DAY_OF_MONTH);
        } else {
            sDate = sDate + "-" + "0" + c.get(Calendar.DAY_OF_MONTH);
        }

        return sDate;
    }

    /**
     * Returns the number of days in a month given as 1 to 12: it moves to day 1 and rolls the day
     * back by one, which wraps to the last day without changing the month, so month 2 gives 29 in
     * a leap year and 28 otherwise.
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

    private void filtterData(String filter) {
        // Hands changeDatas, the filter text and datas to the bean's filter helper; the adapter
        // then redraws whatever datas holds.
        ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        // Takes the snapshot before datas is cleared.
        sureDatas.clear();
        sureDatas.addAll(datas);

        // Clearing and redrawing first empties the table while the request is in flight.
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // Start and end dates come from the button texts; the remaining arguments are fixed for
        // this screen.
        HttpRequestUtil.GetYhCountList(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), "1","","","",new HttpResponseHandler(this) {

            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                // Prints the raw reply body to standard output.
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);

                    List<ErpChuKuWuLiaoBean> list = new ArrayList<ErpChuKuWuLiaoBean>();

                    // A reply without a "List" key leaves an empty list, so the table empties and
                    // every total becomes zero.
                    if (jsonObject.has("List")) {
                        list = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpChuKuWuLiaoBean>>() {
                        }.getType());
                    }

                    datas.clear();
                    changeDatas.clear();
                    // Gson yields null for a JSON null value, so both lists are left empty in that
                    // case.
                    if (list != null) {
                        datas.addAll(list);
                        changeDatas.addAll(list);
                    }

                    // Sums use BigDecimal built with BigDecimal.valueOf, which goes through
                    // Double.toString, so quantities "0.1" and "0.2" add to exactly 0.3 instead of
                    // a binary double sum; toPlainString then avoids exponent notation in the
                    // labels.
                    BigDecimal totalQuantity = BigDecimal.ZERO,totalAmount = BigDecimal.ZERO;
                    int totalCount = 0;
                    for (int i=0; i< datas.size(); i++) {
                        // Empty fields are skipped rather than counted as zero; the row count
                        // field is summed as an integer.
                        if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                            totalCount = totalCount + Integer.valueOf(datas.get(i).getRsCount());
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getQuantity())) {
                            totalQuantity = totalQuantity.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getQuantity())));
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getJinE())) {
                            totalAmount = totalAmount.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getJinE())));
                        }
                    }
                    // Totals cover the whole server result because they are computed before the
                    // filter is reapplied.
                    tvZ1.setText("总条数:" + totalCount);
                    tvZ2.setText("总数量:" + totalQuantity.toPlainString());
                    tvZ3.setText("总金额:" + totalAmount.toPlainString());

                    // Reapplies the current search text so a reload keeps the visible filter,
                    // rebuilding datas from changeDatas.
                    filtterData(et_search.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
            }
        });
    }

    /**
     * 动态设置宽度
     *
     * @param viewholder 要设置宽度的行视图
     */
    private void setViewHolder(ViewHolder viewholder) {
        // In landscape one unit is screen width / 15.4 and the three narrow columns take 1 unit
        // each and six columns take 2, so 15 units fill slightly less than the screen; a 1540 px
        // screen gives 100 px units and a 1500 px row.
        if (CommonUtils.isLandscape(mContext)) {
            int length = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewholder.tv_xuhao.setWidth(length);
            viewholder.cbSelect.setWidth(length * 1);
            viewholder.tvTitle.setWidth(length * 1);

            viewholder.tv1.setWidth(length * 2);
            viewholder.tv2.setWidth(length * 2);
            viewholder.tv3.setWidth(length * 2);
            viewholder.tv4.setWidth(length * 2);
            viewholder.tv5.setWidth(length * 2);
            viewholder.tv6.setWidth(length * 2);

        } else {
            // In portrait three columns take 10 % and six take 20 % of the width, so a row spans
            // 1.5 screen widths and needs horizontal scrolling.
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            viewholder.tv_xuhao.setWidth((int) (screenWidth * 0.1));
            viewholder.cbSelect.setWidth((int) (screenWidth * 0.1));
            viewholder.tvTitle.setWidth((int) (screenWidth * 0.1));

            viewholder.tv1.setWidth((int) (screenWidth * 0.2));
            viewholder.tv2.setWidth((int) (screenWidth * 0.2));
            viewholder.tv3.setWidth((int) (screenWidth * 0.2));
            viewholder.tv4.setWidth((int) (screenWidth * 0.2));
            viewholder.tv5.setWidth((int) (screenWidth * 0.2));
            viewholder.tv6.setWidth((int) (screenWidth * 0.2));
        }
    }

    /**
     * Reused by every isInViewZone call so a touch does not allocate a new Rect per child checked.
     */
    private Rect mRect = null;

    /**
     * Builds the view's screen bounds from its drawing rect moved by its on-screen location, then
     * tests raw screen coordinates against them; a null view simply counts as a miss.
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (null == mRect) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * x and y hold the raw screen position of the last ACTION_DOWN; msg becomes 1 when the current
     * move is at least as horizontal as vertical.
     */
    private float x = 0, y = 0;
    private int msg = 0;

    /**
     * On ACTION_DOWN the press time and position are stored and the event goes to the header
     * scroll view; mostly horizontal moves are forwarded and consumed so the list does not scroll
     * vertically; an ACTION_UP on the list that is a short tap looks for the cell under the press
     * point.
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
                    // The header must see ACTION_DOWN so its drag starts from the same point as
                    // the later forwarded moves.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    float length = Math.abs(x - event.getRawX());
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + length);
                    float eventY = Math.abs(y - event.getRawY());
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + eventY);
                    // Equal distances, including no movement, count as horizontal.
                    if (length >= eventY) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true keeps the move from reaching the list's own vertical
                        // scrolling.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // For example, a press at (100, 200) released at (130, 220) within 800 ms
                        // passes both the one-second and 50 px checks and is treated as a tap.
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");

                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();

                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child index 0 is the first visible row, so children 0
                                    // through last minus first cover every visible row.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View itemView = lv_table.getChildAt(i);
                                        // The check uses the press position, not the release
                                        // position.
                                        if (isInViewZone(itemView, (int) x, (int) y)) {
                                            LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < layout.getChildCount(); j++) {
                                                if (isInViewZone(layout.getChildAt(j), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // A hit cell makes the listener consume the
                                                    // ACTION_UP.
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
     * 监听MyHScrollView中的滚动事件，改变ListView中的item滚动
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * The row scroll view that follows the header; each instance is registered on the header
         * by the adapter and mirrors every header scroll offset so row columns stay aligned.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Smooth scrolling moves the row to the header's new offset rather than adding the
            // difference.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Draws one row per material, with a per-row horizontal scroll view tied to the header scroll
     * view.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private Context context;
        /**
         * Same list object as the activity's datas, so filtering and reloads change what this
         * adapter shows.
         */
        private List<ErpChuKuWuLiaoBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpChuKuWuLiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is shown as no rows.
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
            ViewHolder holder;
            // Setup runs only when a row view is first inflated; recycled views reuse the holder
            // kept in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_chuhuowiliao, null);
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

                // One scroll listener is added per inflated row view, so the number of listeners
                // follows the row views created, not the data size.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Serial numbers are 1-based positions within the currently filtered list.
            holder.tv_xuhao.setText((position + 1) + "");

            holder.tv1.setText(datas.get(position).getGMaterialNAME());
            holder.tv2.setText(datas.get(position).getDanwei());
            holder.tv3.setText(datas.get(position).getRsCount());
            holder.tv4.setText(datas.get(position).getQuantity());
            holder.tv5.setText(datas.get(position).getJinE());
            // The last column always shows the same fixed text.
            holder.tv6.setText("查看详情");

            // Rows hide the checkbox and title columns, matching the header.
            holder.cbSelect.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);

            return convertView;
        }
    }

    /**
     * Shared by the header row and list rows; horizontalScrollView is filled only for list rows.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;

        TextView tv_xuhao;
        CheckBox cbSelect;
        TextView tvTitle;

        TextView tv1,tv2,tv3,tv4,tv5,tv6;

    }

    /**
     * Converts an epoch timestamp string to year-month-day in the default time zone; a 10-digit
     * value is read as seconds and padded with "000" to milliseconds, and any other length is
     * taken as milliseconds.
     */
    public static String stampToDate(String s) {
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // new Long throws NumberFormatException when the string is not a valid long.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
