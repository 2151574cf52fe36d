/*
 * Shows a table of packing records fetched for a date range, style and color, and lets the user
 * act on one row by tapping its cells. getData fills the shared datas list that ErpDaFeiAdapter
 * renders. One touch listener class sits on the header, the list and the header scroller: sideways
 * drags scroll the header, and each row's scroller copies that scroll, while short taps on the
 * list are hit-tested to a row and cell. A tap on the first cell opens a menu to change the
 * quantity, save a box count or open other screens; a tap on the fourth cell stores the row in
 * erpDaFeiBean and starts printing. Printing connects the saved Bluetooth printer in slot 1,
 * checks its state on a pool thread, then has mHandler call sendLabe, which builds the label
 * commands on a new thread and sends them.
 */
package com.quaterel.erp.other;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.bean.other.ErpDaFeiBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.ThreadPool;
import com.quaterel.utils.Utils;
import com.quaterel.wieght.DaFeiDialog;
import com.quaterel.wieght.DeviceConnFactoryManager;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.EditDialog5;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.MyHScrollView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpDaFeiActivity extends BaseActivity {
    private ListView lv_table;
    private EditText edt_kuanming,edt_color;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;
    private Button btn_choose_date, btn_choose_date1;
    private Button btn_search;
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the date last picked in the dialog and is what getStartDateStr formats; both date
     * buttons share it, so the dialog opens on whichever date was set last.
     */
    private Calendar c;//日历
    /**
     * Set by the button that opened the date dialog: true sends the picked date to the start
     * button, false to the end button.
     */
    private boolean isStart =false;
    private ViewHolder viewHolderHeader;
    /**
     * The adapter keeps this same list object, so getData refills it in place with clear and
     * addAll rather than assigning a new list.
     */
    private List<ErpDaFeiBean> datas = new ArrayList<>();
    /**
     * The row chosen for printing; set on the main thread by a tap on the fourth cell and read by
     * sendLabe from its own thread.
     */
    private ErpDaFeiBean erpDaFeiBean;
    private ErpSalarySearchDialog erpSalarySearchDialog;
    /**
     * Header captions by column; indexes 3 and 4 go to tv_shuliang and tv_gongxuming, matching
     * what getView puts in those cells (size and color, then pack and quantity).
     */
    private String[] headStrings = new String[]{"", "单号", "款名", "尺码 颜色", "扎号 数量"};
    /**
     * Filled in enum order by initOther so that a saved density of n picks densities.get(n - 1),
     * and a saved speed of n picks speeds.get(n - 1).
     */
    private List<LabelCommand.DENSITY> densities = new ArrayList<>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();
    private ErpDaFeiAdapter adapter;
    /**
     * Message codes for mHandler: MAIN_TREAD runs sendLabe, CONN_PRINTER reports no connection and
     * opens the device list, PRINTER_COMMAND_ERROR shows a toast.
     */
    private static final int MAIN_TREAD = 16;
    private static final int MAIN_TREAD2 = 17;
    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int CONN_PRINTER = 0x12;

    @Override
    public void onClick(View v) {
        // Only the back control is handled here; the other buttons and fields get their own
        // listeners in setListener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_dafei);
    }

    @Override
    protected void findViewById() {
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        btn_search = (Button) findViewById(R.id.btn_search);
        edt_kuanming = (EditText) findViewById(R.id.edt_kuanming);
        edt_color = (EditText) findViewById(R.id.edt_color);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header row uses the same holder type as list rows so setViewHolder can give both the
        // same column widths.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_kuanhao = (TextView) findViewById(R.id.tv_kuanhao);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
    }

    @Override
    protected void initOther() {
        // Sixteen densities in order, DNESITY0 through DNESITY15, so a saved density of 1 maps to
        // DNESITY0 and 16 to DNESITY15.
        densities.add(LabelCommand.DENSITY.DNESITY0);
        densities.add(LabelCommand.DENSITY.DNESITY1);
        densities.add(LabelCommand.DENSITY.DNESITY2);
        densities.add(LabelCommand.DENSITY.DNESITY3);
        densities.add(LabelCommand.DENSITY.DNESITY4);
        densities.add(LabelCommand.DENSITY.DNESITY5);
        densities.add(LabelCommand.DENSITY.DNESITY6);
        densities.add(LabelCommand.DENSITY.DNESITY7);
        densities.add(LabelCommand.DENSITY.DNESITY8);
        densities.add(LabelCommand.DENSITY.DNESITY9);
        densities.add(LabelCommand.DENSITY.DNESITY10);
        densities.add(LabelCommand.DENSITY.DNESITY11);
        densities.add(LabelCommand.DENSITY.DNESITY12);
        densities.add(LabelCommand.DENSITY.DNESITY13);
        densities.add(LabelCommand.DENSITY.DNESITY14);
        densities.add(LabelCommand.DENSITY.DNESITY15);
        // Four speeds in order; a saved speed of 1 maps to SPEED1DIV5 and 4 to SPEED4.
        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);
        setTitle("打菲");
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpDaFeiAdapter(this, datas);
        lv_table.setAdapter(adapter);
        // Sizing the header with the same rule as the rows keeps each caption above its column.
        setViewHolder(viewHolderHeader);

        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanhao.setText(headStrings[2]);
        viewHolderHeader.tv_shuliang.setText(headStrings[3]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[4]);
        c = Calendar.getInstance();
        // One dialog serves both date buttons; its starting day of 1 does not matter because each
        // button calls updateDate before show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                c.set(Calendar.YEAR, year);
                //注意，这里的月份下标是从0计算的，全年共有12个月，下标的最大值是11
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                // isStart was set by the button that opened the dialog, so the picked date lands
                // on that button.
                if(isStart){
                    btn_choose_date.setText(getStartDateStr());
                }else{
                    btn_choose_date1.setText(getStartDateStr());

                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // The default start is exactly seven days back: 7*24*60*60*1000 is 604,800,000 ms, which
        // still fits in an int. The end button gets today from c, which no date pick has changed
        // yet.
        Date date = new Date(System.currentTimeMillis()-7 * 24 * 60 * 60 * 1000);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        btn_choose_date.setText(formatter.format(date));
        btn_choose_date1.setText(getStartDateStr());
        // The first load runs with these default dates and whatever the two filter fields hold.
        getData();
    }

    @Override
    protected void setListener() {

        edt_kuanming.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or a hardware Enter key-down in the style field reloads the table;
                // event is null for editor actions not caused by a key, hence the null check
                // before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                    hideInput();
                    getData();
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
        // Same trigger as the style field, here for the color filter.
        edt_color.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                    hideInput();
                    getData();
                }
                return false;
            }
        });

        // One listener class on all three views; their instances share the activity fields x, y,
        // downTimeMill and msg, so the down point of a gesture is kept whichever view reports the
        // later events.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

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
                // Opens the dialog on the date last stored in c. show does not wait for a choice,
                // so the getData call below uses the dates already on the buttons.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                hideInput();
                getData();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start button, but with isStart false so the picked date lands on the
                // end button.
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                hideInput();
                getData();
            }
        });
        // Reloads with the current dates and filters after closing the keyboard.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                getData();
            }
        });
    }

    /**
     * Formats c as year-month-day with a two-digit month and day; Calendar months start at 0, so
     * month index 2 and day 5 give the year followed by -03-05.
     */
    private String getStartDateStr() {
        String str = "";
        str += c.get(Calendar.YEAR);
        str += "-";
        str += (c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) + "" : ("0" + (c.get(Calendar.MONTH) + 1)));
        str += "-";
        str += (c.get(Calendar.DATE) > 9 ? (c.get(Calendar.DATE)) + "" : ("0" + (c.get(Calendar.DATE))));

        return str;
    }

    /**
     * Returns the number of days in a month given as 1-based, hence month - 1. Setting day 1 and
     * rolling DATE by -1 wraps to that month's last day without changing the month, because roll
     * leaves larger fields alone: month 2 of a leap year gives 29, month 4 gives 30.
     */
    public int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return a.get(Calendar.DATE);
    }

    /**
     * Reads both date texts and the trimmed style and color filters, asks the server for matching
     * packing records, and replaces the table contents with the reply.
     */
    private void getData() {
        String startStr = btn_choose_date.getText().toString().trim();
        String endStr = btn_choose_date1.getText().toString().trim();
        String kuanhao = edt_kuanming.getText().toString().trim();
        String color = edt_color.getText().toString().trim();
        HttpRequestUtil.erpGetfenbaozhijiPackId(startStr, endStr, kuanhao, color,new HttpResponseHandler(this) {

            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    // A body that is not valid JSON ends in the JSONException catch and leaves the
                    // table as it was.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpDaFeiBean> erpSelectBeans = new ArrayList<>();
                    // Without a PackList key the list stays empty, so the table is cleared; a
                    // PackList that parses to null leaves the old rows in place.
                    if (jsonObject.has("PackList"))
                        erpSelectBeans = gson.fromJson(jsonObject.getString("PackList"),new TypeToken<List<ErpDaFeiBean>>(){}.getType());
                    if (erpSelectBeans != null) {
                        datas.clear();
                        datas.addAll(erpSelectBeans);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
            }
        });
    }

    //*********************************动态表，第一列固定**********************************//
    public class ErpDaFeiAdapter extends BaseAdapter {
        private Context context;
        /**
         * This is the activity's datas list itself, so each refill in getData shows up once
         * notifyDataSetChanged is called.
         */
        private List<ErpDaFeiBean> datas;

        public ErpDaFeiAdapter(Context context, List<ErpDaFeiBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpDaFeiBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then recycled; the holder stored in the tag spares the
            // findViewById calls on each rebind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_dafei, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming);
                viewHolder.tv_kuanhao = (TextView) convertView.findViewById(R.id.tv_kuanhao);
                viewHolder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
                viewHolder.tv_gongxuming = (TextView) convertView.findViewById(R.id.tv_gongxuming);
                // Each newly inflated row registers a listener on the header scroller that copies
                // the header's offset into the row's scroller, so the row moves with the header.
                // The listener belongs to the row view, not to a position, so a recycled row keeps
                // following the header.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));

                // New rows get the same column widths as the header.
                setViewHolder(viewHolder);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Numbers rows from 1.
            viewHolder.tv_xuhao.setText((position + 1) + "");
            viewHolder.tv_danming.setText(datas.get(position).getOrderNo());
            viewHolder.tv_kuanhao.setText(datas.get(position).getCategoryName());
            // Size, the 码 suffix, then the color name: size L and color Red show as "L码Red".
            viewHolder.tv_shuliang.setText(datas.get(position).getSizeName() + "码" + datas.get(position).getColorName());
            // Pack number and quantity: 3 and 20 show as "第3箱20打".
            viewHolder.tv_gongxuming.setText("第"+datas.get(position).getPackingNo() + "箱" + datas.get(position).getQuantity()+"打");
            return convertView;
        }
    }

    /**
     * Column widths follow the screen width. In landscape a unit of width / 15.4 is used and
     * tv_xuhao, tv_kuanhao, tv_danming, tv_shuliang and tv_gongxuming take 1, 1.5, 2.5, 2.5 and
     * 2.5 units, 10 units or about 65% of the screen: at 1540 px that is 100, 150, 250, 250 and
     * 250. In portrait the shares 10%, 15%, 25%, 25% and 25% add up to the full width: at 1080 px,
     * 108, 162, 270, 270 and 270.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            int unit = (int) (CommonUtils.getScreenWidth(mContext)/15.4);
            viewHolder.tv_xuhao.setWidth(unit);
            viewHolder.tv_kuanhao.setWidth((int) (unit*1.5));
            viewHolder.tv_danming.setWidth((int) (unit*2.5));
            viewHolder.tv_shuliang.setWidth((int) (unit*2.5));
            viewHolder.tv_gongxuming.setWidth((int) (unit*2.5));
        } else {
            int mScreenWidth = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (mScreenWidth*0.1));
            viewHolder.tv_kuanhao.setWidth((int) (mScreenWidth*0.15));
            viewHolder.tv_danming.setWidth((int) (mScreenWidth*0.25));
            viewHolder.tv_shuliang.setWidth((int) (mScreenWidth*0.25));
            viewHolder.tv_gongxuming.setWidth((int) (mScreenWidth*0.25));
        }
    }

    //作为item布局中的容器
    private class ViewHolder {
        /**
         * Set for list rows only; the header holder fills just the text views.
         */
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        TextView tv_danming;
        TextView tv_kuanhao;
        TextView tv_shuliang;
        TextView tv_gongxuming;
    }

    //ScrollView滚动监听器的定义
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * The row scroller that follows the header.
         */
        MyHScrollView mScrollViewArg;

        //ScrollView创建时传入主布局（L）
        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        //当ScrollView滑动时执行相应的滑动事件，实现俩个ScrollView间的同步滑动
        //L->S1->S2
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Moves the row to the header's new offset with animation, so every registered row
            // follows each header scroll.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Tests whether a raw screen point lies inside a view. getDrawingRect gives the view's size in
     * its own coordinates and the screen location shifts it: a view at screen (100, 200) that is
     * 300 wide and 50 high gives (100, 200, 400, 250), and contains accepts 100 ≤ x < 400 and 200
     * ≤ y < 250. If the view itself is scrolled, the drawing rect's right and bottom already
     * include that scroll, which carries into the result. A null view is a miss.
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        // mRect is created once and reused on every test instead of allocating per touch.
        if (mRect == null)
            mRect = new Rect();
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
     * Raw screen coordinates and time of the last ACTION_DOWN, shared by every listener instance.
     */
    private float x = 0, y = 0;
    private long downTimeMill;
    /**
     * 1 while the current move is at least as wide as it is tall.
     */
    private int msg = 0;
    private Rect mRect = null;
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down is passed to the header scroller so it can start a drag. Moves that are at
            // least as wide as tall go to the header scroller and are consumed, and taller moves
            // are left to the view itself. Up on the list is tested as a tap.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // A down on the header's order-number caption is consumed and not passed on to
                    // the header scroller.
                    boolean isContain = isInViewZone(viewHolderHeader.tv_danming, (int) x, (int) y);
                    if(isContain){
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    }
                    // Forwarding the down lets the header scroller track a drag that starts
                    // anywhere on the list or header.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Compares total travel since the down point, not the last step: from a down
                    // at (100, 100), a move to (130, 120) counts as horizontal and one to (110,
                    // 140) does not. A tie counts as horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) msg = 1;
                    else msg = 0;
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Consuming the move keeps the list from scrolling vertically while the
                        // header and, through its listeners, every row scroll sideways.
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Only the list turns an up into a tap; an up on the header or its scroller
                    // gets the default handling.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // A tap must end within one second and within 50 px of the down point on
                        // each axis; a 60 px drift or a long press produces no action.
                        if ((System.currentTimeMillis() - downTimeMill) < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            int dif = 50;
                            if (Math.abs(x - event.getRawX()) < dif && Math.abs(y - event.getRawY()) < dif) {
                                Log.e(Tag, Tag + " touch dif < " + dif);
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                // lastVisPosition is negative when no row is showing, and then no
                                // row is tested.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // i runs over the visible children only, so the child at i
                                    // shows data position firstVisPosition + i.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View view = lv_table.getChildAt(i);
                                        boolean isContain = isInViewZone(view, (int) x, (int) y);
                                        if (isContain) {
                                            // j is the index of the touched child within the row's
                                            // scroller container; only 0 and 3 are acted on below.
                                            LinearLayout gl1 = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < gl1.getChildCount(); j++) {
                                                View cellView = gl1.getChildAt(j);
                                                boolean isContain1 = isInViewZone(cellView, (int) x, (int) y);
                                                if (isContain1) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);

                                                    // TAG holds the data position of the touched row,
                                                    // the first visible position plus the visible
                                                    // child index.
                                                    final int TAG =firstVisPosition + i;
                                                    final int TAG1 =j;
                                                    // A tap on the first cell opens the action menu for
                                                    // that row; its four choices are the callbacks
                                                    // below.
                                                    if (TAG1 == 0) {
                                                        DaFeiDialog.onDaFeiClick onDaFeiClick = new DaFeiDialog.onDaFeiClick() {
                                                            @Override
                                                            public void onDaFeiClick1() {
                                                                // Asks for a new quantity and sends it with
                                                                // bhquantity, the new value minus the stored one:
                                                                // going from "10" to "12" sends "2.0", since the
                                                                // difference is a double turned into a string.
                                                                EditDialog5 editDialog5 = new EditDialog5(mContext, "修改数量", "输入数量", new EditDialog5.IListener() {
                                                                    @Override
                                                                    public void onResult(String str) {
                                                                        JSONArray jsonArray = new JSONArray();
                                                                        JSONObject jsonObject = new JSONObject();
                                                                        // TAG is used when the dialog returns, so it indexes
                                                                        // whatever datas holds at that time.
                                                                        String qu =  datas.get(TAG).getQuantity();
                                                                        // A non-numeric entry or stored quantity makes
                                                                        // parseDouble throw NumberFormatException here,
                                                                        // before any request is built.
                                                                        String bh =(Double.parseDouble(str)-Double.parseDouble(qu))+"";
                                                                        try {
                                                                            jsonObject.put("PackingID",datas.get(TAG).getPackingid());
                                                                            jsonObject.put("CuttingID","");
                                                                            jsonObject.put("Quantity",str);
                                                                            jsonObject.put("bhquantity",bh);
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                        // The change goes to the server as a one-element
                                                                        // array for this packing record.
                                                                        jsonArray.put(jsonObject);
                                                                        HttpRequestUtil.erpModifyPacking(jsonArray, new HttpResponseHandler(mContext) {
                                                                            @Override
                                                                            public void Start() {
                                                                            }

                                                                            @Override
                                                                            public void Success() {
                                                                                // The row takes the new quantity, so it is shown
                                                                                // and the next change is counted from it.
                                                                                datas.get(TAG).setQuantity(str);
                                                                                adapter.notifyDataSetChanged();
                                                                            }

                                                                            // On failure the row keeps its old quantity.
                                                                            @Override
                                                                            public void Failure() {
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                                editDialog5.show();
                                                            }

                                                            @Override
                                                            public void onDaFeiClick2() {
                                                                // Asks for this box's count and saves it against the
                                                                // row's packing id with getSaveData's single entry;
                                                                // only a toast reports the outcome and the table is
                                                                // not reloaded.
                                                                EditDialog editDialog = new EditDialog(mContext, "请输入本箱数量", "输入本箱数量", new EditDialog.IListener() {
                                                                    @Override
                                                                    public void onResult(String str) {
                                                                        // The "收货a1" text and the empty string passed with
                                                                        // it are the same on every save.
                                                                        JSONArray jsonArray = getSaveData(str);
                                                                        // 保存
                                                                        HttpRequestUtil.erpAddFenBao(datas.get(TAG).getPackingid(), "收货a1", jsonArray, "", new HttpResponseHandler(mContext) {
                                                                            @Override
                                                                            public void Start() {
                                                                            }

                                                                            @Override
                                                                            public void Success() {
                                                                                SingleToask.showMsg("保存成功", mContext);
                                                                            }

                                                                            @Override
                                                                            public void Failure() {
                                                                                SingleToask.showMsg("保存失败", mContext);
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                                editDialog.show();
                                                            }

                                                            @Override
                                                            public void onDaFeiClick3() {
                                                                // Opens the order screen for this row's packing
                                                                // record, passing its color and size ids along with
                                                                // the isMain and isDaFei flags.
                                                                Intent intent = new Intent();
                                                                intent.setClass(mContext, ErpOrderActivity.class);
                                                                intent.putExtra("packingid", datas.get(TAG).getPackingid());
                                                                intent.putExtra("isMain", true);
                                                                intent.putExtra("isDaFei",true);
                                                                intent.putExtra("ColorID",datas.get(TAG).getColorID());
                                                                intent.putExtra("SizeID",datas.get(TAG).getSizeID());
                                                                startActivity(intent);
                                                            }
                                                            @Override
                                                            public void onDaFeiClick4() {
                                                                // Opens the main edit screen with leixing "0" and
                                                                // the row's style name.
                                                                Intent intent = new Intent();
                                                                intent.setClass(mContext, ErpMainActivity.class);
                                                                intent.putExtra("leixing", "0");
                                                                intent.putExtra("kuanming", datas.get(TAG).getCategoryName());
                                                                intent.putExtra("isDaFei",true);
                                                                mContext.startActivity(intent);
                                                            }
                                                        };

                                                        DaFeiDialog daFeiDialog = new DaFeiDialog(ErpDaFeiActivity.this, onDaFeiClick);
                                                        daFeiDialog.show();
                                                    }
                                                    // A tap on the fourth child remembers the row and
                                                    // starts the connect-and-print sequence for it.
                                                    if (TAG1 == 3) {
                                                        erpDaFeiBean = datas.get(TAG);
                                                        // 打标
                                                        setStart();
                                                    }
                                                    // A hit consumes the up; a tap that finds no cell
                                                    // falls through and returns false.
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
            }
            return false;
        }
    }


    /**
     * *************************************** 打印机连接 **************************************************
     */

    private void closeport() {
        // Closes printer slots 0 and 1. A slot is closed only when its manager, port and reader
        // all exist: the read is cancelled, the port closed and the port reference cleared. A slot
        // with a port but no reader is left as it is.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
        }
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
        }
    }


    /**
     * 打印标签
     */
    public void btnLabelPrint() {
        // Checks the printer state off the main thread and answers through mHandler: MAIN_TREAD
        // when slot 1 reports a connection, CONN_PRINTER otherwise, including when slot 1 was
        // never built.
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null &&
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
                    mHandler.obtainMessage(MAIN_TREAD).sendToTarget();
                } else {
                    mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                }
            }
        });
    }
    /**
     * Builds one label for erpDaFeiBean and sends it to printer slot 1 from a new thread; nothing
     * happens if no row was chosen.
     */
    private void sendLabe() {
        if (erpDaFeiBean == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Print settings come from a JSON string kept by UserMsgSp: offsets, gongxu,
                    // speed, density, label size and the select flags used below. The three string
                    // settings must hold plain integers for parseInt. Only
                    // UnsupportedEncodingException is caught at the end of run.
                    ErpBlueBean bean = GsonUtil.GsonToBean(UserMsgSp.getBlueBean(), ErpBlueBean.class);
                    int shangInt = Integer.parseInt(bean.getShangInt());
                    int zuoInt = Integer.parseInt(bean.getZuoInt());
                    int gongxu = Integer.parseInt(bean.getGongxuInt());

                    int sudu = bean.getSudu();
                    int nong = bean.getNong();

                    String color = erpDaFeiBean.getColorName();//颜色
                    String size1 = erpDaFeiBean.getSizeName();//尺码
                    String quantity = erpDaFeiBean.getQuantity();//数量
                    String packingid = erpDaFeiBean.getPackingid();//扎号
                    String packingNo = erpDaFeiBean.getPackingNo();//相号
                    String orderNo =  erpDaFeiBean.getOrderNo();
                    String strKuanhao = erpDaFeiBean.getCategoryName();

                    int width = bean.getKuandu();
                    int height = bean.getGaodu();
                    // 初始化一个标签的起始位置
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(width, height); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
                    tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
                    // nong and sudu are 1-based: nong 1 picks DNESITY0 and 16 picks DNESITY15,
                    // sudu 3 picks SPEED3; values outside 1..16 or 1..4 make get throw
                    // IndexOutOfBoundsException.
                    tsc.addDensity(densities.get(nong-1)); // 设置打印浓度
                    tsc.addSpeed(speeds.get(sudu-1));
                    // The saved left and top offsets become the origin, so every x and y below is
                    // relative to them.
                    tsc.addReference(zuoInt, shangInt); // 设置原点坐标
                    // addCls comes after the setup commands and before anything is drawn, so the
                    // drawing starts from an empty buffer.
                    tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
                    // 清除缓冲区
                    tsc.addCls();// 清除打印缓冲区

                    // Text rows sit at y 0, 30, 60 and 90: order number, style name, the pack and
                    // color line, then the size and quantity line. isSelect1 and isSelect2 double
                    // the width of the first two rows. Each GBK getBytes and new String pair
                    // declares UnsupportedEncodingException, the exception caught at the end.
                    tsc.addText(10, 0,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0,
                            bean.isSelect1() ? LabelCommand.FONTMUL.MUL_2 :
                                    LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            new String(orderNo.getBytes("GBK"),"GBK"));

                    tsc.addText(10, 30,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0,
                            bean.isSelect2() ? LabelCommand.FONTMUL.MUL_2 :
                                    LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            new String(strKuanhao.getBytes("GBK"),"GBK"));

                    // With isSelect8 the pack number leads, followed by "." when isSelect4 is set
                    // or by 扎 otherwise; isSelect9 adds 匹 after the color. Pack "3" and color
                    // "Red" give "3.Red" with isSelect8 and isSelect4 set and isSelect9 clear.
                    String temp2 = (bean.isSelect8()?(packingNo+(bean.isSelect4()? ".":"扎")):"")+ color+(bean.isSelect9()?"匹":"");
                    tsc.addText(10, 60,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1,
                            new String(temp2.getBytes("GBK"),"GBK"));

                    // Size "L" and quantity "20" give "L码20件"; the same text is reused inside
                    // temp4.
                    String temp3 = size1 + "码"+quantity+"件";
                    tsc.addText(10, 90,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1,
                            new String(temp3.getBytes("GBK"),"GBK"));
                    // The QR code holds the packing id, "s" and the sum of the id's digits, so
                    // "A1203" is encoded as "A1203s6". It is drawn at (10, 120) with cell width 5.
                    tsc.addQRCode(10+0, 110+10, LabelCommand.EEC.LEVEL_L, 5,
                            LabelCommand.ROTATION.ROTATION_0, packingid+"s" + getStringNumberSum(packingid));

                    // With isSelect6 clear, a second identical QR code is drawn 120 dots to the
                    // right. With it set, that spot shows the saved getChangming text 30 dots
                    // lower, or nothing when that text is empty.
                    if (!bean.isSelect6())
                        tsc.addQRCode(10 + 120, 110 + 10, LabelCommand.EEC.LEVEL_L, 5,
                                LabelCommand.ROTATION.ROTATION_0, packingid + "s" + getStringNumberSum(packingid));
                    else {
                        if (!TextUtils.isEmpty(bean.getChangming())) {
                            tsc.addText(10 + 120, 110 + 20 + 20,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1,
                                    new String(bean.getChangming().getBytes("GBK"), "GBK"));
                        }
                    }
                    // h is a vertical shift added to every y in the barcode block: -30 in the
                    // first branch and -60 in the second.
                    int h = 0;
                    if (!TextUtils.isEmpty(""))
                    {
                        //                    细节
                        tsc.addText(10, 205+30,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1,
                                new String("".getBytes("GBK"),"GBK"));

                        h = -30;
                    }else {
                        h=-60;

                    }
                    // Without isSelect5 the block repeats gongxu times, 70 dots apart: a
                    // 40-dot-high Code128 of the packing id at y 295 + h, its index i beside it,
                    // and temp4 below. With h = -60 the second repeat's barcode sits at y 305.
                    if(!bean.isSelect5()){
//                    扎号
                        for (int i=0;i<gongxu;i++){
                        tsc.add1DBarcode(10, 205+90+h+ (70 * i), LabelCommand.BARCODETYPE.CODE128, 40,
                            LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, packingid );

                            // Shifts the index text 20 dots right for each id character beyond
                            // four: a 6-character id adds 40 and puts the text at x 180.
                            int left = packingid.length() > 4 ? (packingid.length() - 4) * 20 : 0;
//                    工序号
                        tsc.addText(10 + 130+ left, 210+90+h+(70 * i), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, bean.isSelect3() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, new String((""+(i)).getBytes("GBK"), "GBK"));

                        // Joins id, pack, the size-and-quantity text, color and style:
                        // "A1203/3扎L码20件/Red" followed by the style name.
                        String temp4 = packingid+"/"+packingNo+"扎"+temp3+"/"+color+strKuanhao;
                            tsc.addText(10, 250+90+h+(70 * i), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1,
                            new String(temp4.getBytes("GBK"),"GBK"));
                        }

                    }else{
                        // With isSelect5 one barcode is drawn and the indexes 0 to gongxu - 1
                        // stack below it at x 100, 25 dots apart, starting at y 340 + h.
                        tsc.add1DBarcode(10, 205+90+h, LabelCommand.BARCODETYPE.CODE128, 40,
                                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, packingid);

                        for (int i=0;i<gongxu;i++) {
//                    工序号
                            tsc.addText(100, 250 + 90 + h + (25*i), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    bean.isSelect3() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1,
                                    new String((""+(i)).getBytes("GBK"), "GBK"));
                        }

                    }

                    // Prints one label.
                    tsc.addPrint(1, 1); // 打印标签

                    tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
                    // This local datas holds the command bytes and hides the activity's list
                    // inside run.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    // If slot 1 was never built the bytes are dropped with no message.
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null) return;
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Starts printing for erpDaFeiBean. With no saved Bluetooth address it only opens the device
     * list. Otherwise it builds slot 1 as a Bluetooth connection to that address, then on a pool
     * thread opens the port and calls btnLabelPrint, so the state check runs only after openPort
     * returns.
     */
    private void setStart(){
        String address = UserMsgSp.getBlueAddress();
        if (TextUtils.isEmpty(address)) {
            startActivity(new Intent(this, ErpBluetoothDeviceList.class));
            return;
        }
        // Closing both slots first releases any earlier connection before slot 1 is built again.
        closeport();
        new DeviceConnFactoryManager.Build()
                .setId(1)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                .setMacAddress(address)
                .build();
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                btnLabelPrint();
            }
        });
    }
    /**
     * Made with the no-argument Handler constructor while the activity is being built on the main
     * thread, so its cases run there; pool threads use it to start sendLabe and the toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MAIN_TREAD:
                    sendLabe();
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(mContext, mContext.getString(R.string.str_choice_printer_command));
                    break;
                case CONN_PRINTER:
                    Utils.toast(mContext, mContext.getString(R.string.str_cann_printer));
                    // isUp is passed to the device list screen in the not-connected case.
                    Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
                    intent.putExtra("isUp", true);
                    mContext.startActivity(intent);
                    break;
            }
        }
    };

    protected void hideInput() {
        // peekDecorView returns null before the window's decor view exists; then there is no
        // window token to hide the keyboard from.
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    private double allNum = 0;
    /**
     * 精细化设置数据
     */
    private JSONArray getSaveData(String num){
        allNum = 0;
        // Builds the body for the box-count save: a one-element array with GongHao "0", the
        // entered count as the ShuLiang string and an empty remark.
        JSONArray jsonArray = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GongHao","0");
            jsonObject.put("ShuLiang", num);
            jsonObject.put("remark", "");
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Adds up the ASCII digits of a string and skips every other character: "A1203" gives 1 + 2 +
     * 0 + 3 = 6, and a string with no digits gives 0.
     */
    int getStringNumberSum(String str_number) {
        int sum = 0;
        for (int i = 0; i < str_number.length(); i++) {
            if (str_number.charAt(i) >= '0' && str_number.charAt(i) <= '9') {
                sum += Integer.parseInt(str_number.charAt(i) + "");
            }
        }
        return sum;
    }
}
