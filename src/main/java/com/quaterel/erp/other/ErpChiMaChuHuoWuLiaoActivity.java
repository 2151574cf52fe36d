/*
 * Shows a table of material shipped out for a date range picked with two date buttons, one row per
 * material and size, with a footer of totals and a search box. getData sends the two button texts
 * to HttpRequestUtil.GetYhDetailCountLis, parses the "List" array with Gson into both datas (the
 * rows shown) and changeDatas (the full result), fills three total labels and re-applies the
 * search text. The adapter holds the very same datas list, so every change is made in place and
 * followed by notifyDataSetChanged. Each row's horizontal scroll view follows the header's through
 * a listener registered on the header, and a shared touch listener sends mostly-horizontal drags
 * to the header. initOther needs findViewById to have run first, because it uses the header holder
 * and the buttons found there.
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

public class ErpChiMaChuHuoWuLiaoActivity extends BaseActivity {

    /**
     * Single calendar shared by both date buttons: the dialog writes the picked date here and
     * getStartDateStr formats it, so each button opens on the last date picked with either one.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    private Button btn_choose_date, btn_choose_date1,btn_select;
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;     //com.quaterel.wieght包的自定义的控件
    private LinearLayout horizontalScrollView_containter_head;
    /**
     * The adapter keeps a reference to this list, so it must be cleared and refilled, never
     * reassigned.
     */
    private List<ErpChuKuWuLiaoBean> datas = new ArrayList<ErpChuKuWuLiaoBean>();
    /**
     * Full, unfiltered copy of the last server result, from which the search filter rebuilds
     * datas.
     */
    private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<ErpChuKuWuLiaoBean>();
    /**
     * Receives a copy of the shown rows each time getData starts a reload.
     */
    private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<ErpChuKuWuLiaoBean>();
    private ListView lv_table;
    /**
     * Header texts, with index 0 for the serial column and 1 to 4 for tv1 to tv4.
     */
    private String[] headStrings = {"", "材料名称", "尺码", "总条数", "总数量"};
    private ErpSalaryAdapter adapter;
    /**
     * isStart tells the date dialog which button gets the picked date: true for the start button,
     * false for the end one. When isFromKaidan is true, the touch listeners are not installed.
     */
    private boolean isFromKaidan = false, isStart = false;
    private boolean isLoading = false;
    private EditText et_search;
    private TextView tvZ1, tvZ2, tvZ3;

    /**
     * Decides whether a drag moves the table sideways or lets the list scroll vertically; the down
     * point and time it compares against live in the outer fields, shared by all three instances.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are stored so that later MOVE and UP events can
                    // measure the distance from this point.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    //down的时候表格处于水平未移动状态
                    horizontalScrollVie_head.onTouchEvent(event);////把此down事件传递给水平滚动条
                    break;

                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Horizontal wins ties. For example, a down at (100,200) and a move to
                    // (160,230) give dx 60 and dy 30, so the drag is horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }

                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);//把此move事件传递给水平滚动条
                        // Consuming the move stops the list from also scrolling vertically during
                        // a sideways drag.
                        return true;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Only a tap on the list is hit-tested: the finger must lift within 1000 ms
                    // and move under 50 px on each axis.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();

                        if ((upTimeMill - downTimeMill) < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt is indexed from the first visible row, so
                                    // positions run from 0 to last minus first.
                                    for (int position = 0; position <= lastVisPosition - firstVisPosition; position++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + position);
                                        View rowView = lv_table.getChildAt(position);
                                        if (isInViewZone(rowView, (int) x, (int) y)) {
                                            LinearLayout wrapLay = (LinearLayout) rowView.findViewById(R.id.horizontalScrollView_containter);
                                            for (int i = 0; i < wrapLay.getChildCount(); i++) {
                                                View cellView = wrapLay.getChildAt(i);
                                                if (isInViewZone(cellView, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + position + ":" + i);
                                                    // A tap that lands on a cell is consumed and nothing
                                                    // else happens; any other touch returns false so the
                                                    // view handles it as usual.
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
     * One instance per row view. When the header scrolls to (l,t), its row scrolls to the same
     * offset, which keeps the columns aligned with the header.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Filtering is done on the device from changeDatas into datas, with no new request; both the
     * search box and the end of getData call this.
     */
    private void filtterData(String filter) {
        ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
        adapter.notifyDataSetChanged();
    }

    private int lastType = 2;

    /**
     * Reloads the report for the dates shown on the two buttons and recomputes the totals.
     */
    private void getData() {
        sureDatas.clear();
        sureDatas.addAll(datas);
        // The table is emptied at once, so old rows are not shown while the request is running; if
        // parsing fails it stays empty.
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // The dates are the button texts in the yyyy-MM-dd form written by getStartDateStr, so the
        // range is only as current as those labels.
        HttpRequestUtil.GetYhDetailCountLis(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), "2", "", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpChuKuWuLiaoBean> tempList = new ArrayList<ErpChuKuWuLiaoBean>();
                    // Without a "List" key, tempList stays empty, so the table is cleared and all
                    // totals show zero.
                    if (jsonObject.has("List")) {
                        tempList = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpChuKuWuLiaoBean>>() {
                        }.getType());
                    }
                    datas.clear();
                    changeDatas.clear();
                    // Gson can return null for a JSON null, so both lists are left empty in that
                    // case.
                    if (tempList != null) {
                        datas.addAll(tempList);
                        changeDatas.addAll(tempList);
                    }

                    BigDecimal zQuality = BigDecimal.ZERO;
                    int zTNum = 0;
                    BigDecimal zPrice = BigDecimal.ZERO;
                    // Empty fields are skipped. Any other value must parse as an int (row count)
                    // or a double (quantity, amount), or the parse throws a NumberFormatException,
                    // which the JSONException catch does not handle.
                    for (int i = 0; i < datas.size(); i++) {

                        if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                            zTNum += Integer.valueOf(datas.get(i).getRsCount());
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getQuantity())) {
                            // BigDecimal addition avoids double rounding drift; for example,
                            // quantities "2.5" and "3" sum to 5.5, and toPlainString below prints
                            // it without exponent notation.
                            zQuality = zQuality.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getQuantity())));
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getJinE())) {
                            zPrice = zPrice.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getJinE())));
                        }
                    }


                    // Totals are taken over the whole result before filtering, so they do not
                    // change with the search text.
                    tvZ1.setText("总条数:" + zTNum);
                    tvZ2.setText("总数量:" + zQuality.toPlainString());
                    tvZ3.setText("总金额:" + zPrice.toPlainString());
                    // Re-applying the current search text keeps the filter in place after a
                    // reload.
                    filtterData(et_search.getText().toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {

            }
        });


    }


    /**
     * Renders datas as table rows; it reads the activity's list directly rather than a copy of it.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpChuKuWuLiaoBean> datas;// 数据内容

        public ErpSalaryAdapter(Context context, List<ErpChuKuWuLiaoBean> datas) {
            super();
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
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

        /**
         * Uses a view holder: a new row is inflated only when there is no view to recycle, and
         * recycled rows get fresh texts.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_chimachuhuowiliao, null);
                holder = new ViewHolder();
                // 自定义的水平滑动控件
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                /* 初始化水平滑动绑定，和处理滑动事件 */
                // 初始化内容listview的第position项的水平滑动控件绑定标题头水平滑动控件事件处理
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

                holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                // Rows get the same column widths as the header, which keeps the cells under their
                // titles.
                setViewHolder(holder);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The serial number is 1-based, so position 0 shows 1.
            holder.tv_xuhao.setText("" + (position + 1));

            holder.tv1.setText(datas.get(position).getGMaterialNAME());
            holder.tv2.setText(datas.get(position).getSizename());
            holder.tv3.setText(datas.get(position).getRsCount());
            holder.tv4.setText(datas.get(position).getQuantity());
            // The checkbox and title columns are hidden, in rows and header alike.
            holder.cbSelect.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
            return convertView;
        }

    }

    /**
     * Touch state shared by all three touch listener instances: down time, axis decision and down
     * coordinates.
     */
    private long downTimeMill;
    private int msg = 0;
    private float x = 0, y = 0;
    /**
     * Reused by isInViewZone to avoid a new Rect on every hit test.
     */
    private Rect mRect = null;

    private ViewHolder viewHolderHeader;

    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao, tvTitle, tv1, tv2, tv3, tv4;
        CheckBox cbSelect;
    }

    @Override
    protected void initOther() {
        lv_table = (ListView) findViewById(R.id.lv_table);
        setTitle("按客户尺码出库物料统计");
        // The adapter is given the same datas list that getData and filtterData change.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // The header gets the same widths as the rows; viewHolderHeader must already have been set
        // up by findViewById.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv1.setText(headStrings[1]);
        viewHolderHeader.tv2.setText(headStrings[2]);
        viewHolderHeader.tv3.setText(headStrings[3]);
        viewHolderHeader.tv4.setText(headStrings[4]);

        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);
        c = Calendar.getInstance();
        // The dialog starts on day 1 of the current month, but every button click calls updateDate
        // with c first, so it actually opens on c's date.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Both branches format the shared calendar c; isStart only decides which button
                // shows it.
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons start with today's date, so the first load covers a single day.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        // getData reads the button texts synchronously, before the request is sent.
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_chi_ma_chu_huo_wu_liao);
    }

    @Override
    protected void findViewById() {
        // Defaults to false when the starting intent lacks the extra.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        btn_select = (Button) findViewById(R.id.btn_select);
        tvZ1 = (TextView) findViewById(R.id.tvZ1);
        tvZ2 = (TextView) findViewById(R.id.tvZ2);
        tvZ3 = (TextView) findViewById(R.id.tvZ3);
        et_search = (EditText) findViewById(R.id.et_search);

        // The row layout reuses these ids. Here the list has no adapter yet, so the lookups can
        // only match the header's views in the activity layout.
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);

        lv_table = (ListView) findViewById(R.id.lv_table);

        // Created here because initOther fills and sizes it, so this method must run first.
        viewHolderHeader = new ViewHolder();

        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
        viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);
        viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);
        viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);
    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, with no request and no delay.
                filtterData(s.toString());
            }
        });

        btn_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reloads with whatever dates the two buttons show now.
                getData();
            }
        });

        // When the screen was opened with isFromKaidan, no drag forwarding or tap hit-testing is
        // installed.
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
                // The flag is set before the dialog opens, so onDateSet writes to this button.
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
     * Only the view with id back is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Formats c as yyyy-MM-dd with zero padding. Calendar.MONTH is 0-based, hence the +1; for
     * example, Calendar month 2 and day 5 become "-03-05". It is used for both buttons, not only
     * the start one.
     */
    private String getStartDateStr() {
        String dateStr = c.get(Calendar.YEAR) + "";
        dateStr += "-" + (c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) + "" : "0" + (c.get(Calendar.MONTH) + 1));
        dateStr += "-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) + "" : "0" + c.get(Calendar.DAY_OF_MONTH));
        return dateStr;
    }

    /**
     * month is 1-based. The calendar is set to day 1, and rolling DATE by -1 wraps inside the same
     * month to its last day, so February gives 28 or 29 and April gives 30.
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

    /**
     * Sets column widths from the screen width so that header and rows line up. In landscape the
     * unit is width/15.4: for example, 1540 px gives a 100 px unit, with 100 for the serial,
     * checkbox and title columns and 200 for each data column. In portrait, 1080 px gives 108 for
     * the narrow columns and 216 for each data column. The int casts truncate.
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            int basewidth = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            int width = 0;
            holder.tv_xuhao.setWidth(basewidth);

            width = basewidth;
            holder.cbSelect.setWidth(width * 1);
            holder.tvTitle.setWidth(width * 1);
            holder.tv1.setWidth(width * 2);
            holder.tv2.setWidth(width * 2);
            holder.tv3.setWidth(width * 2);
            holder.tv4.setWidth(width * 2);
        } else {
            int width = 0;
            int screenWi = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (screenWi * 0.1));

            width = (int) (screenWi * 0.1);
            holder.cbSelect.setWidth(width * 1);
            holder.tvTitle.setWidth(width * 1);
            width = (int) (screenWi * 0.2);
            holder.tv1.setWidth(width);
            holder.tv2.setWidth(width);
            holder.tv3.setWidth(width);
            holder.tv4.setWidth(width);
        }

    }

    /* 是否在此View内 */
    private boolean isInViewZone(View view, int _x, int _y) {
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
        Log.e(Tag, Tag + " isInViewZone x=" + _x + "--y=" + _y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(_x, _y);
    }

    /**
     * Takes a 10-digit value as seconds and appends "000" to make milliseconds; longer values are
     * taken as milliseconds. A non-numeric value makes new Long throw NumberFormatException. The
     * result is formatted as yyyy-MM-dd in the default time zone.
     */
    public static String stampToDate(String t) {
        String res = t;
        if (t.length() == 10) {
            res = t + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(res);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

}
