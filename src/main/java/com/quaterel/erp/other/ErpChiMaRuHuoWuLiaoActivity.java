/*
 * Shows a table of material rows, with columns for material name, size, total count and total
 * quantity, for a date range chosen with two date buttons. The range text is sent through
 * HttpRequestUtil, and a successful reply is parsed into `datas` (shown by the adapter) and
 * `changeDatas` (the full copy kept for search). It also sums three totals. Typing in the search
 * box re-runs `filtterData` on each edit. The header's horizontal scroll view drives every row's
 * scroll view, so the columns stay lined up. A custom touch listener decides whether a drag
 * scrolls sideways or down.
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

public class ErpChiMaRuHuoWuLiaoActivity extends BaseActivity {

    private Button btn_choose_date, btn_choose_date1, btn_select;
    private ListView lv_table;
    private LinearLayout horizontalScrollView_containter_head;// 表格头部
    /**
     * The adapter is built on this same list instance, so clearing or filling it and then calling
     * notifyDataSetChanged redraws the table.
     */
    private List<ErpChuKuWuLiaoBean> datas = new ArrayList<>();
    /**
     * Holds every row of the last successful reply, unfiltered, so that each search starts again
     * from the whole result.
     */
    private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<>();
    private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<>();
    private ErpSalaryAdapter adapter;
    /**
     * Index 0 is the empty row-number heading; indexes 1 to 4 go to tv1 to tv4 in that order.
     */
    private String[] headStrings = new String[]{"", "材料名称", "尺码", "总条数", "总数量"};

    private ViewHolder viewHolderHeader;
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private EditText et_search;
    /**
     * One Calendar is shared by both date buttons and the dialog, so it always holds the last date
     * picked on either button.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    /**
     * Set by the button that opened the dialog, so onDateSet knows which button's text to replace;
     * true means the first button.
     */
    private boolean isStart = false;
    private TextView tvZ1, tvZ2, tvZ3;

    private int lastType = 2;
    private boolean isLoading = false;
    /**
     * Drag direction from the last ACTION_MOVE: 1 means horizontal, 0 means vertical.
     */
    private int msg = 0;
    /**
     * Time of the last ACTION_DOWN; with x and y (its raw screen coordinates) it lets ACTION_UP
     * and ACTION_MOVE tell a tap from a drag.
     */
    private long downTimeMill;
    private float x = 0, y = 0;
    /**
     * Reused by isInViewZone so no new Rect is made for each row or cell it checks.
     */
    private Rect mRect = null;
    /**
     * Comes from an intent extra and defaults to false; when it is true the custom touch listeners
     * are not installed.
     */
    private boolean isFromKaidan = false;

    @Override
    public void onClick(View view) {
        // Only the back view is handled here; the other buttons get their own listeners in
        // setListener.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_chi_ma_chu_huo_wu_liao);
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
        // The header row's views are wrapped in the same holder type as list rows, so
        // setViewHolder gives both the same column widths.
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
    protected void initOther() {
        lv_table = (ListView) findViewById(R.id.lv_table);
        setTitle("按尺码统计入库物料");
        // The adapter keeps a reference to `datas` itself, not a copy.
        adapter = new ErpSalaryAdapter(
                ErpChiMaRuHuoWuLiaoActivity.this, datas);
        lv_table.setAdapter(adapter);

        // Widths are set before the texts, using the same rules getView applies to every row, so
        // header columns line up with the cells below them.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv1.setText(headStrings[1]);
        viewHolderHeader.tv2.setText(headStrings[2]);
        viewHolderHeader.tv3.setText(headStrings[3]);
        viewHolderHeader.tv4.setText(headStrings[4]);
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        // Starts at the current date, so both buttons first show today's date.
        c = Calendar.getInstance();
        // The picked year, zero-based month and day are written into c and formatted for the
        // button that opened the dialog; the starting day of 1 passed below is replaced by
        // updateDate before every show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                c.set(Calendar.YEAR, i);
                c.set(Calendar.MONTH, i1);
                c.set(Calendar.DATE, i2);
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // Both buttons must have text before getData runs, because the request reads the date
        // range from the button texts.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        getData();

        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {
        // Only afterTextChanged acts, so the table is filtered again after each edit with the
        // box's full current text.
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

        // Runs the request again with whatever dates the two buttons now show.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        // Each view gets its own listener object, but they all share the activity's downTimeMill,
        // x, y and msg fields.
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
                // Must be set before show() so the shared onDateSet callback writes to this
                // button.
                isStart = true;
                // The dialog opens at c's date, which is the last date picked on either button and
                // not always this button's own text.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c
                        .get(Calendar.MONTH), c
                        .get(Calendar.DATE));
                datePickerDialog.show();
            }
        });

        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c
                        .get(Calendar.MONTH), c
                        .get(Calendar.DATE));
                datePickerDialog.show();
            }
        });

    }


    /**
     * Formats c as year-month-day with zero padding; Calendar months are zero-based, so MONTH 2
     * with day 5 becomes "-03-05" after the year.
     */
    private String getStartDateStr() {
        String result;
        result = c.get(Calendar.YEAR) + "";
        result += "-";
        result += (c.get(Calendar.MONTH) + 1) > 9 ? (c.get(Calendar.MONTH) + 1) + "" : "0" + (c.get(Calendar.MONTH) + 1);
        result += "-";
        result += c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) + "" : "0" + c.get(Calendar.DAY_OF_MONTH);
        return result;
    }

    /**
     * 获取指定年月的天数
     */
    public int getDaysByYearMonth(int year, int month) {

        // Takes a 1-based month; it sets day 1 and rolls DATE back by one, and roll wraps inside
        // the same month, so the result is that month's last day, e.g. month 2 of a leap year
        // gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    private void filtterData(String filter) {
        // Passes the unfiltered copy, the search text and the displayed list; notifyDataSetChanged
        // then redraws whatever `datas` holds afterwards.
        ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        // Keeps a copy of the rows shown before this reload.
        sureDatas.clear();
        sureDatas.addAll(datas);

        // The table is emptied at once; the Failure callback does nothing, so a failed request
        // leaves it empty.
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();

        // The two button texts are sent as the start and end of the range, along with the fixed
        // values "2" and "1"; the reply is read in Success from httpParse.returnData.
        HttpRequestUtil.GetYhDetailCountLis(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), "2", "1", new HttpResponseHandler(ErpChiMaRuHuoWuLiaoActivity.this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject j = new JSONObject(httpParse.returnData);
                    List<ErpChuKuWuLiaoBean> tem = new ArrayList<>();
                    // A reply with no "List" key leaves tem empty, so the table clears and the
                    // totals show zero.
                    if (j != null && j.has("List")) {
                        tem = gson.fromJson(j.getString("List"), new TypeToken<List<ErpChuKuWuLiaoBean>>() {
                        }.getType());
                    }
                    // Both lists are refilled from the same parsed items: `datas` is what gets
                    // displayed and filtered, and `changeDatas` stays whole for later searches.
                    datas.clear();
                    changeDatas.clear();
                    if (tem != null) {
                        datas.addAll(tem);
                        changeDatas.addAll(tem);
                    }
                    // Totals are summed over every returned row before any search filter, so
                    // typing in the search box never changes them.
                    BigDecimal z2 = BigDecimal.ZERO, z3 = BigDecimal.ZERO;
                    int z1 = 0;
                    for (int i = 0; i < datas.size(); i++) {
                        // Empty counts are skipped; text that is not an integer makes
                        // Integer.valueOf throw NumberFormatException, which is not the
                        // JSONException caught below.
                        if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                            z1 = z1 + Integer.valueOf(datas.get(i).getRsCount()).intValue();
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getQuantity())) {
                            // BigDecimal.valueOf takes the double's shortest decimal form, so
                            // "2.5" plus "3" totals 5.5, and toPlainString prints it without
                            // exponent notation.
                            z2 = z2.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getQuantity())));
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getJinE())) {
                            // The amount is summed the same way and shown only in tvZ3, since no
                            // table column displays it.
                            z3 = z3.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getJinE())));
                        }
                    }
                    tvZ1.setText("总条数:" + z1);
                    tvZ2.setText("总数量:" + z2.toPlainString());
                    tvZ3.setText("总金额:" + z3.toPlainString());
                    // Applies text already typed in the search box to the new rows.
                    filtterData(et_search.getText().toString());
                } catch (JSONException e) {
                    // If the reply is not valid JSON, only a stack trace is printed; `datas` was
                    // already cleared in getData, so the table stays empty.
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
     * Used for the header and for every list row; in the header holder horizontalScrollView is
     * never set.
     */
    private class ViewHolder {
        TextView tv_xuhao;
        CheckBox cbSelect;
        TextView tvTitle;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        MyHScrollView horizontalScrollView;

    }

    /**
     * Registered on the header scroll view once for each inflated row; each header scroll change
     * smoothly scrolls that row's scroll view to the same offset.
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
     * 设置表格各个控件显示宽度
     */
    private void setViewHolder(ViewHolder viewHolder) {
        // In landscape the screen width is split into units of width/15.4, e.g. 1540 px gives 100
        // px for the row number and 200 px for each data column.
        if (CommonUtils.isLandscape(ErpChiMaRuHuoWuLiaoActivity.this.mContext)) {
            // 横屏
            int unit = (int) (CommonUtils.getScreenWidth(ErpChiMaRuHuoWuLiaoActivity.this.mContext) / 15.4);
            int narrowWidth = unit * 1;
            int wideWidth = unit * 2;
            viewHolder.tv_xuhao.setWidth(unit);
            viewHolder.cbSelect.setWidth(narrowWidth);
            viewHolder.tvTitle.setWidth(narrowWidth);
            viewHolder.tv1.setWidth(wideWidth);
            viewHolder.tv2.setWidth(wideWidth);
            viewHolder.tv3.setWidth(wideWidth);
            viewHolder.tv4.setWidth(wideWidth);
        } else {
            // 竖屏
            int screenWidth = CommonUtils.getScreenWidth(ErpChiMaRuHuoWuLiaoActivity.this.mContext);
            int narrowWidth = (int) (screenWidth * 0.1);
            int wideWidth = (int) (screenWidth * 0.2);
            viewHolder.tv_xuhao.setWidth(narrowWidth);
            viewHolder.cbSelect.setWidth(narrowWidth);
            viewHolder.tvTitle.setWidth(narrowWidth);
            viewHolder.tv1.setWidth(wideWidth);
            viewHolder.tv2.setWidth(wideWidth);
            viewHolder.tv3.setWidth(wideWidth);
            viewHolder.tv4.setWidth(wideWidth);
        }
    }

    // 控件监听实现类
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = motionEvent.getRawX();
                    y = motionEvent.getRawY();

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // The header scroll view also gets the down event, so a later horizontal drag
                    // forwarded to it starts from this point.
                    horizontalScrollVie_head.onTouchEvent(motionEvent);
                    break;

                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // A touch on the list counts as a tap only if it lasts under one second and
                    // moves less than 50 px on each axis; it then looks for the visible row and
                    // the cell under the down point.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - motionEvent.getRawX()) < 50
                                    && Math.abs(y - motionEvent.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");

                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt counts only visible children, so i runs from 0
                                    // over the on-screen rows rather than over adapter positions.
                                    for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View rowView = lv_table.getChildAt(i);
                                        if (isInViewZone(rowView, ((int) x), ((int) y))) {
                                            LinearLayout linearLayoutTemp = ((LinearLayout) rowView.findViewById(R.id.horizontalScrollView_containter));
                                            for (int j = 0; j < linearLayoutTemp.getChildCount(); j++) {
                                                if (isInViewZone(linearLayoutTemp.getChildAt(j), ((int) x), ((int) y))) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // Returning true consumes the UP when the tap lands
                                                    // on a cell, so the list does not also handle it.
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

                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    // 判断处理此次滑动事件应该用水平还是垂直滚动条
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - motionEvent.getRawX()) = " + Math.abs(x - motionEvent.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - motionEvent.getRawY()) = " + Math.abs(y - motionEvent.getRawY()));
                    // Direction comes from the total movement since ACTION_DOWN, and a tie counts
                    // as horizontal; e.g. dx 30 and dy 10 give horizontal.
                    if (Math.abs(x - motionEvent.getRawX()) >= Math.abs(y - motionEvent.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) { // 水平滚动
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        // 返回true
                        // 表示这里这个事件被消耗了，没有传递给父控件，也不传递给子控件
                        horizontalScrollVie_head.onTouchEvent(motionEvent);
                        // The horizontal drag is fed to the header scroll view, which moves the
                        // rows through their listeners; returning true keeps the list from
                        // scrolling down at the same time.
                        return true;

                    } else {    // 垂直滚动

                        // A vertical drag falls through to return false, so the touched view
                        // scrolls normally.
                        break;
                    }
            }
            return false;
        }

    }

    /**
     * Checks raw screen coordinates, which is why the view's location comes from
     * getLocationOnScreen; a null view, such as a row that is not laid out, returns false.
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }

        // The drawing rect supplies the size; left and top are then set to the screen position,
        // and right and bottom are shifted by the same amounts.
        view.getDrawingRect(mRect);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Works on the activity's shared `datas` list, so it sees each clear, fill and filter as soon
     * as notifyDataSetChanged is called.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private Context context;
        private List<ErpChuKuWuLiaoBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpChuKuWuLiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows.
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
            // A new row is inflated only when there is no recycled view; its scroll view is linked
            // to the header once here, and recycled rows keep that link through their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_erp_chimachuhuowiliao, null);
                viewHolder = new ViewHolder();

                viewHolder.horizontalScrollView = (MyHScrollView) convertView
                        .findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The row number is position plus one, so after filtering the rows are numbered in
            // filtered order.
            viewHolder.tv_xuhao.setText((position + 1) + "");
            viewHolder.tv1.setText(datas.get(position).getGMaterialNAME());
            viewHolder.tv2.setText(datas.get(position).getSizename());
            // Count and quantity are shown as the raw strings from the reply, without formatting.
            viewHolder.tv3.setText(datas.get(position).getRsCount());
            viewHolder.tv4.setText(datas.get(position).getQuantity());
            viewHolder.cbSelect.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.GONE);

            return convertView;
        }

    }

    /**
     * A 10-character string is treated as seconds and padded with "000" to milliseconds; any other
     * length is read as milliseconds. It is formatted as yyyy-MM-dd in the default time zone, and
     * a null or non-numeric string throws.
     */
    public static String stampToDate(String s) {
        String newStr = null;
        if (s.length() == 10) {
            newStr = s + "000";
        } else {
            newStr = s;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(newStr);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

}
