/*
 * Shows outbound material totals grouped by customer in a table whose header and rows scroll
 * sideways together, for a date range picked on two buttons. getData reads both button texts as
 * the range, sends the request, turns the "List" array of the response into beans, adds them up
 * into the three footer text views, and then calls filtterData so the search box applies to the
 * new rows. The adapter draws datas, the same list instance the activity edits in place.
 * changeDatas keeps the full result for filtering, and sureDatas keeps the previous rows for when
 * parsing fails. initOther relies on the views bound in findViewById. Horizontal drags on the
 * table are passed to the header scroll view, and every row's scroll view follows the header's
 * offset.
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
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpChuKuWuLiaoBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpAnKeHuActivity extends BaseActivity {
    private ListView lv_table;
    private TextView tvZ1, tvZ2, tvZ3;
    /**
     * The adapter holds this exact list, so its contents must be changed with clear/addAll and
     * then notifyDataSetChanged; pointing the field at a new list would leave the table showing
     * the old one.
     */
    private List<ErpChuKuWuLiaoBean> datas = new ArrayList<>();
    /**
     * Holds the full, unfiltered result of the last successful response, and is the source that
     * filtterData passes on for filtering.
     */
    private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<>();
    /**
     * Copy of the rows that were on screen when getData started, put back only when the response
     * can't be parsed as JSON.
     */
    private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<>();
    /**
     * Holds the header row's views, which are found on the activity layout rather than in an
     * inflated row, so that setViewHolder can give the header and the rows the same column widths.
     */
    private ViewHolder viewHolderHeader;

    private Button btn_choose_date, btn_choose_date1;

    private Button btn_select;
    private DatePickerDialog datePickerDialog;
    /**
     * Both date buttons share this one Calendar, so the dialog opens at the last date picked,
     * whichever button opened it.
     */
    private Calendar c;
    private EditText et_search;
    private ErpSalaryAdapter adapter;

    //head stuff
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;
    /**
     * Index 0 labels tv_xuhao and indexes 1 to 8 label tv1 to tv8, so this order must match the
     * column order that getView fills.
     */
    private String[] headStrings = new String[]{"", "材料名称", "单位", "客户名称", "电话", "总条数", "总数量", "总金额", "操作"};
    /**
     * Read from the intent extra, with false as the default; when true, the touch listeners that
     * link the header and the rows are not installed.
     */
    private boolean isFromKaidan = false;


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
        et_search = (EditText) findViewById(R.id.et_search);
        btn_select = (Button) findViewById(R.id.btn_select);

        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = (View) findViewById(R.id.v_table_head);

        lv_table = (ListView) findViewById(R.id.lv_table);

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
        setTitle("按客户统计出库物料");
        // The adapter gets the datas list by reference, which is why getData and filtterData only
        // change its contents.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // Gives the header the same widths as each inflated row, so the columns line up.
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

        // These two columns are hidden in the header and in every row, but setViewHolder still
        // gives them a width.
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        // Starts at the current moment, so both buttons first show today's date.
        c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DATE, dayOfMonth);
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // Both texts must be set before getData, because getData reads the range from them; the
        // first request therefore covers the single current day.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();

        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {
        // The table is filtered again on every edit, with no delay, using the full result kept in
        // changeDatas.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filtterData(editable.toString());
            }
        });

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new query always uses whatever the two buttons show at the moment of the
                // click.
                getData();
            }
        });

        if (!isFromKaidan) {
            v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }


        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before the dialog shows, so that onDateSet knows which button to
                // update.
                isStart = true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    /**
     * Hands the full result, the search text and the adapter's list to filterByMaterialName, then
     * refreshes the table so it shows whatever that call leaves in datas.
     */
    private void filtterData(String filter) {
        ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Formats the shared Calendar, not only the start date, as year-MM-dd. MONTH is zero-based, so
     * 1 is added: MONTH 8 with DATE 7 ends in "-09-07", and MONTH 9 gives "10" with no padding
     * because 10 > 9.
     */
    private String getStartDateStr() {
        String sdata = c.get(Calendar.YEAR) + "";
        sdata = sdata + "-" + (((c.get(Calendar.MONTH) + 1) > 9) ? (c.get(Calendar.MONTH) + 1) + "" : "0" + (c.get(Calendar.MONTH) + 1)) + "-" + ((c.get(Calendar.DATE) > 9) ? c.get(Calendar.DATE) + "" : "0" + c.get(Calendar.DATE));
        return sdata;
    }

    /**
     * True when the start-date button opened the dialog, false when the end-date button did.
     */
    private boolean isStart = false;

    /**
     * month is 1-based. The method sets day 1, then rolls DATE back by one, which wraps within the
     * same month to its last day without changing the month. For example, month 2 of a non-leap
     * year gives 28.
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

        // The rows on screen are stashed in sureDatas and the list is blanked before the request,
        // so the table shows nothing until a response arrives; an unreadable response restores
        // them, while a failed request leaves it empty.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();

        hideKeyboard();
        // The two button texts are sent as the range; the handler's Success and Failure callbacks
        // then decide what the table shows.
        HttpRequestUtil.GetYhCountList(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), "2", "", "", "", new HttpResponseHandler(this) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                JSONObject jsonObject = null;
                try {
                    // If the object has no "List" key, data stays an empty list, so the table is
                    // cleared and all three totals show zero.
                    jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpChuKuWuLiaoBean> data = new ArrayList<>();
                    Type type = new TypeToken<List<ErpChuKuWuLiaoBean>>() {
                    }.getType();
                    if (jsonObject.has("List")) {
                        // Gson returns null for a JSON null value, which the null check below
                        // deals with.
                        data = gson.fromJson(jsonObject.getString("List"), type);
                    }
                    datas.clear();
                    changeDatas.clear();
                    // The totals are summed over every fetched row before filtering, so the footer
                    // does not change when the user types in the search box.
                    int _all_tz = 0;
                    BigDecimal _all_sl = BigDecimal.ZERO;
                    BigDecimal _all_je = BigDecimal.ZERO;

                    if (data != null) {
                        datas.addAll(data);
                        changeDatas.addAll(data);
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                            // Empty or null counts are skipped; any other value must be integer
                            // text for Integer.valueOf.
                            _all_tz += Integer.valueOf(datas.get(i).getRsCount());
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getQuantity())) {
                            // Each value goes through a double and then BigDecimal.valueOf, which
                            // uses the double's shortest string. So "0.1" plus "0.2" adds up to
                            // exactly 0.3, not the binary double sum.
                            _all_sl = _all_sl.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getQuantity())));
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getJinE())) {
                            _all_je = _all_je.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getJinE())));
                        }
                    }

                    tvZ1.setText("总条数:" + _all_tz);
                    // toPlainString keeps large or small totals out of exponent notation.
                    tvZ2.setText("总数量:" + _all_sl.toPlainString());
                    tvZ3.setText("总金额:" + _all_je.toPlainString());
                    // Applies the current search text again, so a refresh keeps the user's filter.
                    filtterData(et_search.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a JSONException leads here; the stashed rows go back on screen and a
                    // short toast reports the parse failure.
                    datas.clear();
                    datas.addAll(sureDatas);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(mContext, "数据解析失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void Failure() {
            }

        });
    }

    private boolean isLoading = false;

    /**
     * Draws rows from the list it was given, which is the activity's datas, so it shows any change
     * made there after notifyDataSetChanged.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpChuKuWuLiaoBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpChuKuWuLiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        public ErpChuKuWuLiaoBean getItem(int position) {
            return datas.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled view's holder when one is passed in. A new row's scroll view is
         * registered with the header exactly once, when the row is inflated, so recycled rows keep
         * following the header's horizontal offset.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_erp_ankehu, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) view.findViewById(R.id.tv_xuhao);
                viewHolder.cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                viewHolder.tv1 = (TextView) view.findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) view.findViewById(R.id.tv2);
                viewHolder.tv3 = (TextView) view.findViewById(R.id.tv3);
                viewHolder.tv4 = (TextView) view.findViewById(R.id.tv4);
                viewHolder.tv5 = (TextView) view.findViewById(R.id.tv5);
                viewHolder.tv6 = (TextView) view.findViewById(R.id.tv6);
                viewHolder.tv7 = (TextView) view.findViewById(R.id.tv7);
                viewHolder.tv8 = (TextView) view.findViewById(R.id.tv8);
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The serial number shown is the position plus one, so it counts the rows currently in
            // datas, after filtering.
            viewHolder.tv_xuhao.setText((position + 1) + "");
            viewHolder.tv1.setText(datas.get(position).getGMaterialNAME());
            viewHolder.tv2.setText(datas.get(position).getDanwei());
            viewHolder.tv3.setText(datas.get(position).getGCustomername());
            viewHolder.tv4.setText(datas.get(position).getGCustomerphone());
            viewHolder.tv5.setText(datas.get(position).getRsCount());
            viewHolder.tv6.setText(datas.get(position).getQuantity());
            viewHolder.tv7.setText(datas.get(position).getJinE());
            // Every row gets the same fixed label; getView attaches no click handler to it.
            viewHolder.tv8.setText("查看详情");
            viewHolder.cbSelect.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.GONE);

            return view;
        }
    }

    private class ViewHolder {
        TextView tv_xuhao, tvTitle;
        CheckBox cbSelect;
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
        MyHScrollView horizontalScrollView;
    }

    /**
     * Passed to the header scroll view; each time the header scrolls, it moves one row's scroll
     * view to the same offset.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * In landscape, one unit is the screen width divided by 15.4. The serial column gets one unit
     * and each of the eight data columns gets two, so the visible columns total 17 units, wider
     * than the screen. For example, a 1540px screen gives 100px units and a 1700px row. In
     * portrait, the same columns take 0.1 and 0.2 of the screen width, 1.7 screens in total, so
     * the table scrolls sideways in both orientations.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewHolder.tv_xuhao.setWidth(width);
            viewHolder.cbSelect.setWidth(width * 1);
            viewHolder.tvTitle.setWidth(width * 1);
            viewHolder.tv1.setWidth(width * 2);
            viewHolder.tv2.setWidth(width * 2);
            viewHolder.tv3.setWidth(width * 2);
            viewHolder.tv4.setWidth(width * 2);
            viewHolder.tv5.setWidth(width * 2);
            viewHolder.tv6.setWidth(width * 2);
            viewHolder.tv7.setWidth(width * 2);
            viewHolder.tv8.setWidth(width * 2);
        } else {
            int width = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (0.1 * width));
            viewHolder.cbSelect.setWidth((int) (0.1 * width));
            viewHolder.tvTitle.setWidth((int) (0.1 * width));
            viewHolder.tv1.setWidth((int) (0.2 * width));
            viewHolder.tv2.setWidth((int) (0.2 * width));
            viewHolder.tv3.setWidth((int) (0.2 * width));
            viewHolder.tv4.setWidth((int) (0.2 * width));
            viewHolder.tv5.setWidth((int) (0.2 * width));
            viewHolder.tv6.setWidth((int) (0.2 * width));
            viewHolder.tv7.setWidth((int) (0.2 * width));
            viewHolder.tv8.setWidth((int) (0.2 * width));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the view with the back id is handled; it closes the activity, and clicks on other
        // ids are ignored.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * These fields live on the activity, so the three listener instances share one gesture state;
     * the down time and position are recorded on ACTION_DOWN.
     */
    private long downTimeMill;
    private int lastType = 2;
    private int msg = 0;
    private float x = 0, y = 0;

    /**
     * Sends horizontal drags to the header scroll view, which the rows follow, and leaves vertical
     * drags to the list.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // The header also gets the down event, so a later horizontal move is a
                    // complete gesture for it.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

                    // a mostly horizontal move is handed to the header scroll view
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    // Returning true consumes the move, so the list does not scroll vertically
                    // during a sideways drag; a mostly vertical move returns false, and the
                    // touched view handles it.
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // A tap counts only on the list, when it lasts under one second and moves less
                    // than 50px on each axis. The hit test uses the down position, and the up
                    // event is consumed only when that point falls inside a cell of a visible row.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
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
                                    // getChildAt counts from the first visible row, so the loop
                                    // runs over indexes 0 to last minus first.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View lstItemView = lv_table.getChildAt(i);
                                        if (isInViewZone(lstItemView, (int) x, (int) y)) {
                                            //find target
                                            LinearLayout linearLayout = (LinearLayout) lstItemView.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                                if (isInViewZone(linearLayout.getChildAt(j), (int) x, (int) y)) {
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
                    break;
            }
            return false;
        }
    }

    private Rect mRect = null;

    /**
     * getDrawingRect gives the view's local bounds, which are then moved into screen coordinates
     * to match the raw touch position. For example, bounds of 0,0,200,80 at screen location
     * (40,300) become 40,300,240,380. A null view counts as a miss. The same Rect is reused on
     * every call.
     */
    private boolean isInViewZone(View view, int rX, int rY) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);
        //Get view coordinate on screen
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + rX + "--y=" + rY + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(rX, rY);
    }

    /**
     * 将时间戳转换为时间
     */
    public static String stampToDate(String s) {
        // A 10-character string is taken as seconds and has "000" appended to make milliseconds; a
        // string of any other length is taken as milliseconds already. The date is formatted in
        // the device's default time zone.
        if (s.length() == 10) {
            s = s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

}
