/*
 * Loads a per-customer list of delivery records for a date range and search text, shows it as a
 * table and sums the count, quantity and amount columns into three totals. One Calendar backs both
 * date buttons, and the button texts are the range that getData sends. getData clears the shared
 * datas list, sends the request, then refills that list, which the adapter holds by reference,
 * before redrawing. The header and every row hold their own horizontal scroll view; header scrolls
 * are mirrored to each row, and the touch listeners send mostly-horizontal drags to the header.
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

/**
 * 现结送货单统计
 */
public class ErpXianJieSongHuoctivity extends BaseActivity {
    private Button btn_choose_date, btn_choose_date1, btn_select;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;
    private ListView lv_table;
    /**
     * Rows currently on screen; the adapter holds this same list object, so it must be cleared and
     * refilled in place, never replaced.
     */
    private List<ErpWeiTuiSongBean> datas = new ArrayList<>();
    /**
     * Filled with the same rows as datas on each successful parse.
     */
    private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<>();
    /**
     * Copy of the rows shown before the latest request, put back into datas if the reply cannot be
     * parsed as JSON.
     */
    private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<>();
    private ErpSalaryAdapter adapter;
    /**
     * Header texts in column order: index 0 goes to tv_xuhao, indexes 1 to 6 go to tv1 to tv6.
     */
    private String[] headStrings = {"", "客户选择", "客户手机号", "总条数", "数量", "金额", "操作"};
    private ViewHolder viewHolderHeader;
    private DatePickerDialog datePickerDialog;
    /**
     * Single calendar behind both date buttons and the dialog, so picking one date also moves
     * where the dialog opens for the other.
     */
    private Calendar c;
    private EditText et_search;
    private TextView tvZ1, tvZ2, tvZ3;
    private boolean isFromKaidan = false;//是否是从开单点击进入该页面
    private boolean isStart = false;//点击的startDate还是endDate

    @Override
    public void onClick(View view) {
        // Only the back control is handled here; it closes the screen.
        switch (view.getId()) {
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
        // Read here so the flag is set before setListener decides whether to attach the linked
        // touch listeners.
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

        // The header cells use the same view IDs as the row cells, so one holder type and
        // setViewHolder size both alike and keep the columns aligned.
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
        setTitle("现结送货单统计");
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        // Relies on the header views found in findViewById, so this must run after it.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv1.setText(headStrings[1]);
        viewHolderHeader.tv2.setText(headStrings[2]);
        viewHolderHeader.tv3.setText(headStrings[3]);
        viewHolderHeader.tv4.setText(headStrings[4]);
        viewHolderHeader.tv5.setText(headStrings[5]);
        viewHolderHeader.tv6.setText(headStrings[6]);
        // The title and checkbox columns are hidden in the header and in every row, so their
        // widths take no space.
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);
        c = Calendar.getInstance();
        // The dialog starts on day 1 of the current month, but each date button calls updateDate
        // with c before show, so it opens on the last chosen date.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The pick is written into c and the chosen button's text is rebuilt from c, so
                // the text and the calendar stay equal.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons must hold a date before getData, because getData reads the query range from
        // these texts; on first load both are today.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {
        //查询
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        if (!isFromKaidan) {
            // Each view gets its own listener, but all of them share the activity's x, y,
            // downTimeMill and msg fields, so a press on one view and a release on another use the
            // same stored start point.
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
        //选择开始日期
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells onDateSet to write the result to the start button; the end button clears
                // this flag.
                isStart = true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        //选择结束日期
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    /*
     *选择日期后获取字符串
     */
    private String getStartDateStr() {
        // Builds the text from c with month and day zero-padded to two digits; month index 0
        // becomes "01" and day 5 becomes "05".
        String str = "";
        str += c.get(Calendar.YEAR);
        str += "-";
        str += (c.get(Calendar.MONTH) + 1 > 9 ? "" + (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1));
        str += "-";
        str += (c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) + "" : "0" + c.get(Calendar.DAY_OF_MONTH));
        return str;
    }

    /**
     * Returns the number of days in a month given as 1 to 12; it is turned into Calendar's 0-based
     * month before use.
     */
    public int getDaysByYearMonth(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // roll changes only the day and wraps inside the month without moving the month, so
        // rolling day 1 back by one gives the last day: month 2 of a leap year gives 29.
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取列表数据
     */
    private void getData() {
        // Keep the current rows before clearing, so a parse error in the reply can restore them.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        // The table is emptied at once, so old rows are not shown while the request runs.
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // Sends the search text and the start and end date strings from the buttons; the other
        // literal arguments are passed as they stand.
        HttpRequestUtil.GetGChuKuList2("", et_search.getText().toString(), "0", "0", "0", "1", "1",
                btn_choose_date.getText()
                        .toString(), btn_choose_date1.getText().toString(), new HttpResponseHandler(this) {
                    @Override
                    public void Success() {
                        System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            List<ErpWeiTuiSongBean> eQianzong = new ArrayList<>();
                            // If the reply has no ChuKuList key, the list stays empty and the
                            // table and totals show nothing and zero.
                            if (jsonObject.has("ChuKuList")) {
                                eQianzong = gson.fromJson(jsonObject.getString("ChuKuList"), new TypeToken<List<ErpWeiTuiSongBean>>() {
                                }.getType());
                            }
                            datas.clear();
                            changeDatas.clear();
                            // Gson returns null when the ChuKuList value is JSON null, so both
                            // lists are only filled for a real array.
                            if (eQianzong != null) {
                                datas.addAll(eQianzong);
                                changeDatas.addAll(eQianzong);
                            }
                            //总数赋值
                            int totalrsCount = 0;
                            BigDecimal totalBCquantity = BigDecimal.ZERO;
                            BigDecimal totalBCjinE = BigDecimal.ZERO;
                            for (int i = 0; i < datas.size(); i++) {
                                // Empty or null fields are skipped in the totals; the count is
                                // read as a whole integer, the quantity and amount as decimals
                                // such as "12.5".
                                if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                                    totalrsCount += Integer.valueOf(datas.get(i).getRsCount());
                                }
                                if (!TextUtils.isEmpty(datas.get(i).getBCquantity())) {
                                    totalBCquantity = totalBCquantity.add(new BigDecimal(datas.get(i).getBCquantity()));
                                }
                                if (!TextUtils.isEmpty(datas.get(i).getBCjinE())) {
                                    totalBCjinE = totalBCjinE.add(new BigDecimal(datas.get(i).getBCjinE()));
                                }
                            }
                            tvZ1.setText("总条数:" + totalrsCount);
                            // stripTrailingZeros drops trailing zeros and toPlainString avoids
                            // exponent form: 12.50 plus 7.50 is 20.00, which strips to 2E+1 and
                            // prints as "20".
                            tvZ2.setText("总数量:" + totalBCquantity.stripTrailingZeros().toPlainString());
                            tvZ3.setText("总金额:" + totalBCjinE.stripTrailingZeros().toPlainString());
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Puts back the rows saved at the start of getData, so the screen
                            // shows the previous result instead of an empty table.
                            datas.clear();
                            datas.addAll(sureDatas);
                            adapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    public void Failure() {
                        // A failure (also the server's no-data reply for an empty range) leaves the
                        // table empty, so the totals go to zero with it.
                        tvZ1.setText("总条数:0");
                        tvZ2.setText("总数量:0");
                        tvZ3.setText("总金额:0");
                    }

                    @Override
                    public void Start() {
                    }
                });
    }

    /**
     * Binds each record to one table row; the number, name, phone, count, quantity and amount
     * columns come from the record, and the last column always shows the same fixed text.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpWeiTuiSongBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpWeiTuiSongBean> datas) {
            this.context = context;
            // Stores the activity's list itself, so changes made in getData show up after
            // notifyDataSetChanged without passing a new list.
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpWeiTuiSongBean getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder vh = null;
            // New row views are built and wired once; recycled views reuse the holder from the tag
            // and keep the scroll link they were given.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_erp_yiqainzong, null);
                vh = new ViewHolder();
                vh.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
                vh.tv_xuhao = (TextView) view.findViewById(R.id.tv_xuhao);
                vh.cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
                vh.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                vh.tv1 = (TextView) view.findViewById(R.id.tv1);
                vh.tv2 = (TextView) view.findViewById(R.id.tv2);
                vh.tv3 = (TextView) view.findViewById(R.id.tv3);
                vh.tv4 = (TextView) view.findViewById(R.id.tv4);
                vh.tv5 = (TextView) view.findViewById(R.id.tv5);
                vh.tv6 = (TextView) view.findViewById(R.id.tv6);
                // Links this row's scroll view to the header, so each header scroll calls
                // smoothScrollTo on the row and keeps its columns under the header.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                        vh.horizontalScrollView));
                setViewHolder(vh);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            // Row numbers start at 1 for position 0.
            vh.tv_xuhao.setText((i + 1) + "");
            vh.tv1.setText(datas.get(i).getGCustomername());
            vh.tv2.setText(datas.get(i).getGCustomerphone());
            vh.tv3.setText(datas.get(i).getRsCount());
            vh.tv4.setText(datas.get(i).getBCquantity());
            vh.tv5.setText(datas.get(i).getBCjinE());
            vh.tv6.setText("查看详情");
            vh.cbSelect.setVisibility(View.GONE);
            vh.tvTitle.setVisibility(View.GONE);
            return view;
        }
    }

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
    }

    /**
     * Sets column widths from the screen width so that the header and the rows, which both pass
     * through here, get the same widths.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            // In landscape the width is split into 15.4 units; a 1540 px wide screen gives 100 px
            // units, so the number column is 100 px and each data column 200 px.
            int unitWidth = (int) ((CommonUtils.getScreenWidth(mContext)) / 15.4);
            viewHolder.tv_xuhao.setWidth(unitWidth);
            viewHolder.cbSelect.setWidth(unitWidth * 1);
            viewHolder.tvTitle.setWidth(unitWidth * 1);
            viewHolder.tv1.setWidth(unitWidth * 2);
            viewHolder.tv2.setWidth(unitWidth * 2);
            viewHolder.tv3.setWidth(unitWidth * 2);
            viewHolder.tv4.setWidth(unitWidth * 2);
            viewHolder.tv5.setWidth(unitWidth * 2);
            viewHolder.tv6.setWidth(unitWidth * 2);
        } else {
            // In portrait the number column is a tenth of the screen and each of the six data
            // columns a fifth, 1.3 screen widths of visible columns in all, so the table must
            // scroll sideways.
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (screenWidth * 0.1));
            viewHolder.cbSelect.setWidth((int) (screenWidth * 0.1));
            viewHolder.tvTitle.setWidth((int) (screenWidth * 0.1));
            viewHolder.tv1.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv2.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv3.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv4.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv5.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv6.setWidth((int) (screenWidth * 0.2));
        }
    }

    // 联动监听
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent mevent) {

            // Splits a gesture between the table and the header: sideways drags go to the header
            // scroll view, which the rows follow, and vertical drags are left to the list.
            switch (mevent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records the start time and start point for the later move and tap checks,
                    // and starts the header scroll with the same down event.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = mevent.getRawX();
                    y = mevent.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    horizontalScrollVie_head.onTouchEvent(mevent);
                    break;
                case MotionEvent.ACTION_MOVE:

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "
                            + Math.abs(x - mevent.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - mevent.getRawY()));
                    // A move counts as sideways when the horizontal distance from the start point
                    // is at least the vertical one; a 30 px across and 10 px down move is
                    // sideways.
                    if (Math.abs(x - mevent.getRawX()) >= Math.abs(y - mevent.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(mevent);
                        // Consuming the sideways move keeps the list from scrolling vertically at
                        // the same time.
                        return true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // A release on the list is checked for a short tap, so a tap on a cell can be
                    // consumed here.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        // A tap means less than 1000 ms between press and release and less than 50
                        // px of travel on each axis.
                        if ((upTimeMill - downTimeMill) < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            float dif_x = Math.abs(x - mevent.getRawX());
                            float dif_y = Math.abs(y - mevent.getRawY());

                            if (dif_x < 50 && dif_y < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // ListView child indexes count from the first visible row, so
                                    // index 0 is the row at firstVisPosition and the loop covers
                                    // every visible row.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);

                                        View targetView = lv_table.getChildAt(i);
                                        // The test uses the stored press point, not the release
                                        // point, to find the row and then the cell inside it.
                                        if (isInViewZone(targetView, (int) x, (int) y)) {
                                            LinearLayout horizontalScrollView_containter = (LinearLayout) targetView
                                                    .findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
                                                View targetViewLine = horizontalScrollView_containter.getChildAt(j);
                                                if (isInViewZone(targetViewLine, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // Returning true consumes the release when it lands
                                                    // on a cell, so the list does not also treat it as a
                                                    // click.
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
            // Any other case returns false, so the view also handles the event itself.
            return false;
        }
    }

    /**
     * Tells whether a screen point lies inside a view's area on the screen; a null view gives
     * false.
     */
    private boolean isInViewZone(View view, int raw_x, int raw_y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        // One Rect is created on first use and reused for every later check.
        if (mRect == null) {
            mRect = new Rect();
        }
        // The drawing rect gives the view's size, and the screen location moves it to screen
        // coordinates: a 1080 by 120 px view at screen point (0, 300) becomes the rect (0, 300,
        // 1080, 420).
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + raw_x + "--y=" + raw_y + "--" + mRect.left + ":" + mRect.top
                + ":" + mRect.right + ":" + mRect.bottom);

        return mRect.contains(raw_x, raw_y);
    }

    /**
     * Press time and press point shared by all the touch listeners, set on each down event.
     */
    private long downTimeMill;
    private float x = 0;
    private float y = 0;
    private Rect mRect = null;

    // Listener 监听,可以监听到横向滑动的位置,才好赋值给另一个
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * The row scroll view that copies every position change of the view it listens to.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Moves the row to the same horizontal and vertical offsets as the header.
            mScrollViewArg.smoothScrollTo(l, t);

        }
    }

    /**
     * 1 while the current move counts as sideways, 0 otherwise; reset on each down event.
     */
    private int msg = 0;

    /**
     * Formats an epoch time string as year-month-day.
     */
    public static String stampToDate(String time) {
        String s = time;
        // A 10-digit value is taken as seconds and given three zeros to become milliseconds;
        // longer values are used as milliseconds already.
        if (s.length() == 10) {
            s += "000";
        }
        // The date is formatted in the device's default time zone, so the same time can show a
        // different day in another zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Text that is not a whole number throws NumberFormatException here.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    private int lastType = 2;
    private boolean isLoading = false;//是否正在加载中
}
