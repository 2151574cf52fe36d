/*
 * Shows a two-date, search-filtered table with one row per customer (name, phone, count, quantity,
 * amount) and the summed totals above it. `getData` reads both date buttons and the search box,
 * sends the request and refills `datas`. The same `datas` list instance backs `ErpSalaryAdapter`,
 * so each change ends with `notifyDataSetChanged`. The header's `MyHScrollView` is the single
 * horizontal scroll source. Every inflated row registers a listener on it so the rows follow its
 * offset. `ListViewAndHeadViewTouchLinstener` forwards horizontal drags from the list or header
 * into that header view.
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

public class ErpXianJieDanActivity extends BaseActivity {
    private Button btn_choose_date;
    private Button btn_choose_date1;
    private EditText et_search;
    private Button btn_select;
    private TextView tvZ1;
    private TextView tvZ2;
    private TextView tvZ3;

    private MyHScrollView horizontalScrollVie_head;                           //表头的水平控件
    private LinearLayout horizontalScrollView_containter_head;              //表头的水平控件中的容器
    private ListView lv_table;                                              //表格中间部分ListView
    private ErpSalaryAdapter adapter;
    private ViewHolder viewHolderHeader;                                    //表头的ViewHolder
    private View v_table_head;
    /**
     * Rows on screen. The adapter holds this same list object, so it must be mutated in place
     * rather than reassigned.
     */
    private List<ErpWeiTuiSongBean> datas = new ArrayList<>();
    private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<>();
    /**
     * Copy of the rows shown before the latest request, used to restore the table if the reply
     * cannot be parsed.
     */
    private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<>();


    /**
     * Mirrors the header's scroll offset onto one row's `MyHScrollView`, keeping that row's
     * columns aligned with the header.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(
                MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * ViewHolder对象
     */
    private class ViewHolder {
        TextView tv_xuhao;
        CheckBox cbSelect;
        TextView tvTitle;

        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        MyHScrollView horizontalScrollView;
    }

    /**
     * Column titles for the header, in the order `tv_xuhao` then `tv1` to `tv6`. The blank first
     * entry sits over the running row number.
     */
    private String[] headStrings = {"", "客户名称", "客户手机号", "总条数", "数量", "金额", "操作"};
    private boolean isFromKaidan = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_yi_qian_zong);
    }

    @Override
    protected void findViewById() {
        // When this extra is true, the touch routing in `setListener` is not installed.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan",false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        tvZ1 = (TextView)findViewById(R.id.tvZ1);
        tvZ2 = (TextView)findViewById(R.id.tvZ2);
        tvZ3 = (TextView)findViewById(R.id.tvZ3);
        et_search = (EditText) findViewById(R.id.et_search);
        btn_select = (Button) findViewById(R.id.btn_select);

        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

        v_table_head = (View) findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);

        //表头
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
        setTitle("已签总个数总金额");
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter gets the field list itself, not a copy, so later `clear`/`addAll` calls on
        // `datas` are what it displays.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);

        //表头
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv1.setText(headStrings[1]);
        viewHolderHeader.tv2.setText(headStrings[2]);
        viewHolderHeader.tv3.setText(headStrings[3]);
        viewHolderHeader.tv4.setText(headStrings[4]);
        viewHolderHeader.tv5.setText(headStrings[5]);
        viewHolderHeader.tv6.setText(headStrings[6]);

        // The checkbox and title columns are hidden in the header and in every row alike, so the
        // visible columns stay aligned.
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        c = Calendar.getInstance();

        // One dialog is shared by both date buttons. The picked date is written into the shared
        // Calendar `c`, and `isStart` chooses which button shows it. The initial day of 1 is
        // replaced by `updateDate` before each show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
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
        // Both buttons must hold a date before `getData`, because the request reads its range
        // straight from the button texts. Here both start at today's date.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    /**
     * Binds each `ErpWeiTuiSongBean` to one row using the same `ViewHolder` layout as the header.
     * Columns 3 to 5 show the bean's strings as they are.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpWeiTuiSongBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpWeiTuiSongBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is treated as zero rows.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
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

                // The listener is registered only when a row view is first inflated. A recycled
                // view keeps its single registration, so the header drives each row view once.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The row number is the 1-based position, e.g. position 0 shows "1".
            viewHolder.tv_xuhao.setText((position + 1) + "");
            viewHolder.tv1.setText(datas.get(position).getGCustomername());
            viewHolder.tv2.setText(datas.get(position).getGCustomerphone());
            viewHolder.tv3.setText(datas.get(position).getRsCount());
            viewHolder.tv4.setText(datas.get(position).getBCquantity());
            viewHolder.tv5.setText(datas.get(position).getBCjinE());
            viewHolder.tv6.setText("查看详情");

            viewHolder.cbSelect.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.GONE);

            return convertView;
        }
    }

    /**
     * 设置表格尺寸
     *
     * @param holder
     */
    private void setViewHolder(ViewHolder holder) {
        // Landscape splits the screen into 15.4 units. Six 2-unit data columns plus three 1-unit
        // columns take 15. For example, a width of 1540 gives 100 px units and 200 px data
        // columns.
        if (CommonUtils.isLandscape(mContext)) {
            int targetWidth = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv_xuhao.setWidth(targetWidth);
            holder.cbSelect.setWidth(targetWidth * 1);
            holder.tvTitle.setWidth(targetWidth * 1);
            holder.tv1.setWidth(targetWidth * 2);
            holder.tv2.setWidth(targetWidth * 2);
            holder.tv3.setWidth(targetWidth * 2);
            holder.tv4.setWidth(targetWidth * 2);
            holder.tv5.setWidth(targetWidth * 2);
            holder.tv6.setWidth(targetWidth * 2);
        } else {
            // Portrait columns add up to 150% of the screen width (three at 10%, six at 20%). Even
            // with two columns hidden, the row is 130% wide and has to be scrolled horizontally.
            int targetWidth = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (targetWidth * (0.1)));
            holder.cbSelect.setWidth((int) (targetWidth * (0.1)));
            holder.tvTitle.setWidth((int) (targetWidth * (0.1)));
            holder.tv1.setWidth((int) (targetWidth * (0.2)));
            holder.tv2.setWidth((int) (targetWidth * (0.2)));
            holder.tv3.setWidth((int) (targetWidth * (0.2)));
            holder.tv4.setWidth((int) (targetWidth * (0.2)));
            holder.tv5.setWidth((int) (targetWidth * (0.2)));
            holder.tv6.setWidth((int) (targetWidth * (0.2)));

        }
    }

    @Override
    protected void setListener() {
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // Three separate listener instances are installed, but they share the activity's touch
        // fields. A drag can start on the header and end on the list.
        if(!isFromKaidan){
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
                // Marks the start button as the target for the dialog's result, then reopens the
                // dialog on the date last picked by either button.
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

    @Override
    public void onClick(View v) {
        // Only the view with id back is handled here; it closes the activity.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Holds the most recently picked date for both buttons, so the second picker opens where the
     * first one left off.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    private boolean isStart = false;
    private int lastType = 2;
    private boolean isLoading = false;

    private String getStartDateStr() {
        String dateString = "";
        dateString += c.get(Calendar.YEAR) + "-";
        // Month is 0-based in Calendar, so 1 is added before zero-padding. For example, index 0
        // with day 5 gives "…-01-05".
        dateString += (c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1)) + "-";
        dateString += (c.get(Calendar.DATE) > 9 ? c.get(Calendar.DATE) : "0" + c.get(Calendar.DATE));

        return dateString;
    }

    public int getDaysByYearMonth(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // Setting day 1 and rolling the date back by one wraps within the same month without
        // changing the month. The result is that month's last day, e.g. 29 for month 2 in a leap
        // year.
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    private void getData() {
        // The current rows are saved and the table is emptied before the request, so stale rows
        // never appear beside the new range.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // Both dates go as "yyyy-MM-dd" text from the buttons, along with the raw search text.
        HttpRequestUtil.GetGChuKuList(btn_choose_date.getText().toString(),btn_choose_date1.getText().toString(),"", et_search.getText().toString(), "0", "0", "1", "1", new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    // The reply is expected as a JSON object. Its "ChuKuList" array is turned into
                    // beans with Gson. If the key is absent, the list stays empty and the totals
                    // become 0.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpWeiTuiSongBean> mChuKuListBaens = new ArrayList<>();

                    if(jsonObject.has("ChuKuList")){
                        mChuKuListBaens = gson.fromJson(jsonObject.getString("ChuKuList"), new TypeToken<List<ErpWeiTuiSongBean>>() {}.getType());
                    }
                    datas.clear();
                    // Gson can yield null, for example for a JSON null, so it is checked before
                    // adding.
                    if (mChuKuListBaens != null) {
                        datas.addAll(mChuKuListBaens);
                        // changeDatas is only ever added to and never cleared, so it grows with
                        // each load.
                        changeDatas.addAll(mChuKuListBaens);
                    }

                    // The three totals add up the count, quantity and amount fields. Blank fields
                    // are skipped; the count is read as a whole integer and quantity and amount
                    // as decimals.
                    int totalNum = 0;
                    BigDecimal totalQuantity = BigDecimal.ZERO;
                    BigDecimal totalAmount = BigDecimal.ZERO;
                    for(int i=0;i<datas.size();i++){
                        if(!TextUtils.isEmpty(datas.get(i).getRsCount())){
                            totalNum+=Integer.valueOf(datas.get(i).getRsCount());
                        }
                        if(!TextUtils.isEmpty(datas.get(i).getBCquantity())){
                            totalQuantity=totalQuantity.add(new BigDecimal(datas.get(i).getBCquantity()));
                        }
                        if(!TextUtils.isEmpty(datas.get(i).getBCjinE())){
                            totalAmount = totalAmount.add(new BigDecimal(datas.get(i).getBCjinE()));
                        }
                    }
                    tvZ1.setText("总条数:"+ totalNum);
                    // Trailing zeros are stripped so "2.0" plus "1" shows as 3. `toPlainString`
                    // keeps a stripped 100 from printing as 1E+2.
                    tvZ2.setText("总数量:"+totalQuantity.stripTrailingZeros().toPlainString());
                    tvZ3.setText("总金额:"+totalAmount.stripTrailingZeros().toPlainString());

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
        });
    }

    /**
     * listview与HeadViewHorizontalScrollView之间的触摸监听器
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            /** 获取当前触摸事件, 为左右滑还是上下滑 */
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    //开始记录下times
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // Every touch sequence is also fed to the header so its scroll view has the
                    // down point when a horizontal drag follows.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // A move counts as horizontal when the horizontal distance from the down point
                    // is at least the vertical one. For example, dx 30 and dy 10 gives `msg` 1.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    // A horizontal move goes to the header, whose scroll is then mirrored to every
                    // row. Returning true keeps the list from scrolling vertically during that
                    // move.
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Tap detection applies only to the list; an UP on the header or head view
                    // falls through and returns false.
                    if (v != lv_table) {
                        break;
                    }
                    Log.e(Tag, Tag + " touch view == lv_table");
                    // Anything held for 1000 ms or longer is not treated as a tap.
                    if (System.currentTimeMillis() - downTimeMill >= 1 * 1000) {
                        break;
                    }
                    Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

                    // Moving 50 px or more on either axis between down and up also rules out a
                    // tap.
                    if (Math.abs(x - event.getRawX()) >= 50 || Math.abs(y - event.getRawY()) >= 50) {
                        break;
                    }
                    Log.e(Tag, Tag + " touch dif < 50");
                    int firstVisPosition = lv_table.getFirstVisiblePosition();
                    int lastVisPosition = lv_table.getLastVisiblePosition();
                    Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                    Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                    if (lastVisPosition < 0) {
                        break;
                    }
                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                    // Child index i matches visible position first + i, so this loop walks exactly
                    // the rows now on screen.
                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                        View v1 = lv_table.getChildAt(i);
                        if (!isInViewZone(v1, (int) x, (int) y))
                            continue;
                        // Inside the row under the down point, each cell of the horizontal
                        // container is checked against that same point.
                        LinearLayout container = (LinearLayout) v1.findViewById(R.id.horizontalScrollView_containter);
                        for (int j = 0; j < container.getChildCount(); j++) {
                            View v2 = container.getChildAt(j);
                            if (isInViewZone(v2, (int) x, (int) y)) {
                                Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                // Returning true when a cell was hit consumes the UP, so the
                                // ListView does not handle this tap itself.
                                return true;

                            }
                        }
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Time of the last `ACTION_DOWN`, in milliseconds.
     */
    private long downTimeMill;
    /**
     * 1 while the current move is horizontal, 0 otherwise. It is reset on each down.
     */
    private int msg = 0;

    /**
     * Raw screen coordinates of the last down event, shared by all three touch listeners.
     */
    private float x = 0f;
    private float y = 0f;

    /**
     * Created on first use and reused by `isInViewZone` for each hit test.
     */
    private Rect mRect=null;

    /**
     * 是否在View控制的区域内
     *
     * @param view
     * @param x
     * @param y
     * @return
     */
    private boolean isInViewZone(View view, int x, int y) {
        // A missing child view counts as no hit.
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }

        // The drawing rect supplies the view's size. Its left and top are then moved to the view's
        // on-screen position, so it can be compared with raw touch coordinates.
        view.getDrawingRect(mRect);
        int[] location =  new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0] ;
        mRect.bottom += location[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        // `contains` includes the left and top edges and excludes the right and bottom ones.
        return mRect.contains(x, y);
    }

    //时间戳转换时间格式
    public static String stampToDate(String s) {
        String res = s;
        // A 10-digit value is taken as seconds and padded to milliseconds. Other lengths are taken
        // as milliseconds already.
        if (s.length() == 10) {
            s = s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The string must be a whole number, or this conversion throws `NumberFormatException`.
        // The result is formatted as "yyyy-MM-dd" in the default time zone.
        Long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }


}
