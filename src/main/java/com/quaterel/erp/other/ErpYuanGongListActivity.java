/*
 * Shows a horizontally scrollable table of records fetched from the server for a search term and a
 * start and end date, and lets the user tick one row. getData clears the table, sends the request
 * with the text of the two date buttons, and on success refills the shared datas list that
 * ErpSalaryAdapter reads, then redraws it. Both date buttons share one Calendar and one
 * DatePickerDialog, and the isStart flag set by the tapped button decides which button receives
 * the picked date. setViewHolder gives the fixed header and every row the same column widths. Each
 * row's scroll view follows the header's scroll view, and unless isFromKaidan is set, horizontal
 * drags are passed to the header.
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
import android.widget.CompoundButton;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpYuanGongListActivity extends BaseActivity {

    private Button btn_choose_date;
    private Button btn_choose_date1;
    private Button btn_search;
    private EditText et_search;
    private ListView lv_table;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;

    /**
     * Built in initOther over the datas list below, so the adapter and getData work on the same
     * list object.
     */
    private ErpSalaryAdapter adapter;
    /**
     * Rows currently shown. getData empties it before each request and fills it only on a
     * successful reply, so after a failed or unparsable reply the table stays empty.
     */
    private List<ErpWeiTuiSongBean> datas = new ArrayList<>();
    /**
     * Holder for the fixed header row. Its views are looked up from the activity layout with the
     * same ids that each row layout uses, so setViewHolder can size the header and the rows alike.
     */
    private ViewHolder viewHolderHeader;
    /**
     * Position of the single ticked row, or -1 when none is ticked. It is reset to -1 on every
     * getData, because positions in the old list have no meaning in the new one.
     */
    private int selectItem = -1;
    /**
     * Copy of the rows from the latest successful reply, filled alongside datas.
     */
    private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<>();
    /**
     * Copy of the rows that were on screen just before the latest getData call cleared them.
     */
    private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<>();

    /**
     * Header captions. Index 0 is the empty caption over the sequence-number column, index 1 goes
     * to tvTitle, and indexes 2 to 10 go to tv1 to tv9, matching the getters bound in getView.
     */
    private String[] headStrings = {"", "选择", "送货单号", "数量", "金额", "客户名称",
            "客户电话", "客户地址","时间","现结","推送状态"};
    /**
     * When true, setListener skips the custom touch listeners, so the header and the list handle
     * touches on their own.
     */
    private boolean isFromKaidan=false;

    @Override
    public void onClick(View v) {
        // Only the back view is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_yuan_gong_list);
    }

    @Override
    protected void findViewById() {
        // Read from the launching Intent, with false when the extra is absent.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan",false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        btn_search = (Button) findViewById(R.id.btn_select);
        et_search = (EditText) findViewById(R.id.et_search);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header holder has no horizontalScrollView entry. Only rows fill that field, because
        // only rows register as followers of the header.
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
        viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);
    }

    @Override
    protected void initOther() {
        // Column captions are set on the header holder after setViewHolder has sized it.
        setTitle("未推送送货单");
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);

        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tvTitle.setText(headStrings[1]);
        viewHolderHeader.tv1.setText(headStrings[2]);
        viewHolderHeader.tv2.setText(headStrings[3]);
        viewHolderHeader.tv3.setText(headStrings[4]);
        viewHolderHeader.tv4.setText(headStrings[5]);
        viewHolderHeader.tv5.setText(headStrings[6]);
        viewHolderHeader.tv6.setText(headStrings[7]);
        viewHolderHeader.tv7.setText(headStrings[8]);
        viewHolderHeader.tv8.setText(headStrings[9]);
        viewHolderHeader.tv9.setText(headStrings[10]);
        // The header shows the caption text in the selection column and hides the checkbox, while
        // rows do the opposite. Both views get the same width, so the column lines up either way.
        viewHolderHeader.tvTitle.setVisibility(View.VISIBLE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        // A single Calendar, starting at the current moment, holds the last picked date for both
        // buttons.
        c = Calendar.getInstance();
        // The dialog is created with day 1 of the current month. Both button handlers call
        // updateDate from c before show, so that initial day is replaced before the dialog is
        // seen.
        datePickerDialog = new DatePickerDialog(mContext,
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year,
                                      int month, int dayOfMonth) {
                    // The picked date is written into the shared c first, so getStartDateStr
                    // formats it. The next time either button opens the dialog, it starts from
                    // this date.
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    if (isStart) {
                        btn_choose_date.setText(getStartDateStr());
                    } else {
                        btn_choose_date1.setText(getStartDateStr());
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
            1);

        // The buttons must hold today's date before getData, because getData sends their text as
        // the date range.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {
        // A search re-runs the request with the current text field and both button dates.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        if (!isFromKaidan) {
            // Three separate listener instances, but they share the x, y, msg and downTimeMill
            // fields of the activity. The drag state from the header and from the list therefore
            // stays in one place.
            v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }


        lv_table
            .setOnScrollListener(new ListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }
            });

        btn_choose_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isStart tells the shared onDateSet callback to write into the start-date button.
                isStart = true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // false sends the picked date to the end-date button.
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    private Calendar c;
    private DatePickerDialog datePickerDialog;
    private boolean isStart = false;
    /**
     * Formats c as year-month-day, zero-padding month and day. Calendar months start at 0, so the
     * month gets 1 added first. For example, month 2 and day 5 become "-03-05".
     */
    private String getStartDateStr() {
        String startDate = c.get(Calendar.YEAR) + "";
        startDate += "-"
            + ((c.get(Calendar.MONTH) + 1) > 9 ? (c.get(Calendar.MONTH) + 1)
            : ("0" + (c.get(Calendar.MONTH) + 1)));
        startDate += "-"
            + (c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH)
            : ("0" + c.get(Calendar.DAY_OF_MONTH)));
        return startDate;

    }

    /**
     * month here is 1-based, hence the minus one. After moving to day 1, a roll of -1 wraps within
     * the same month to its last day instead of going back into the previous month. For example,
     * year 2023 and month 2 give the first of February, and rolling back yields 28.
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

    private boolean isLoading = false;
    private int lastType=2;
    private void getData() {
        // The old rows are copied into sureDatas, then the table is cleared and redrawn empty
        // before the reply comes back.
        selectItem = -1;
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        HttpRequestUtil.GetGChuKuList2("",et_search.getText().toString(),
                "0",
                "0","0", "0", "", btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), new HttpResponseHandler(this) {
                    @Override
                    public void Success() {

                        System.out.println("ErpSongHuoDanBean --- "+httpParse.returnData);
                        Gson gson = new Gson();
                        try {
                            // The reply is parsed as a JSON object. Only its ChuKuList member is
                            // turned into records with Gson, and without that member the list
                            // stays empty.
                            JSONObject object = new JSONObject(httpParse.returnData);
                            List<ErpWeiTuiSongBean> list = new ArrayList<>();

                            if (object.has("ChuKuList")) {

                                list = gson.fromJson(object.getString("ChuKuList"), new TypeToken<List<ErpWeiTuiSongBean>>() {
                                }.getType());
                            }

                            datas.clear();
                            changeDatas.clear();
                            // Gson can return null, for example for a JSON null value, so the
                            // lists are only filled when something was parsed.
                            if (list != null) {
                                datas.addAll(list);
                                changeDatas.addAll(list);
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
     * Adapter over the activity's datas list. It keeps the same list object it was given, so
     * getData's clear and addAll calls take effect here on the next notifyDataSetChanged.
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
            // A null list is treated as empty.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpWeiTuiSongBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position. Ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated, sized through setViewHolder, and tagged with its holder.
            // Recycled rows reuse the tagged holder, so this setup runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_weituisong, null);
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
                viewHolder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
                // Each new row registers its own scroll view with the header, so when the header
                // reports a scroll change, this row is scrolled to the same offset.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Shows a 1-based sequence number, so position 0 shows "1".
            viewHolder.tv_xuhao.setText((position + 1) + "");
            viewHolder.tv1.setText(datas.get(position).getChuhuodanNO());
            viewHolder.tv2.setText(datas.get(position).getBCquantity());
            viewHolder.tv3.setText(datas.get(position).getBCjinE());
            viewHolder.tv4.setText(datas.get(position).getGCustomername());
            viewHolder.tv5.setText(datas.get(position).getGCustomerphone());
            viewHolder.tv6.setText(datas.get(position).getGCustomeraddress());
            viewHolder.tv7.setText(datas.get(position).getTime());
            // Only "0" shows the first label; any other value, including null, shows the second.
            viewHolder.tv8.setText("0".equals(datas.get(position).getXianjie())? "否":"是");
            // Same rule as the column above: only "0" gives the first label.
            viewHolder.tv9.setText("0".equals(datas.get(position).getShifousaoma())? "未推送":"已推送");

            viewHolder.cbSelect.setVisibility(View.VISIBLE);
            viewHolder.cbSelect.setOnCheckedChangeListener(null);
            // The checkbox state comes only from selectItem, so a recycled row never keeps the
            // tick from the row it showed before.
            if (selectItem == position) {
                viewHolder.cbSelect.setChecked(true);
            } else {
                viewHolder.cbSelect.setChecked(false);
            }
            viewHolder.tvTitle.setVisibility(View.GONE);
            // The old listener is cleared before setChecked above and the new one is set after it,
            // so checking a recycled view does not fire the listener left over from its previous
            // row. Unchecking does nothing, so the selection can only move to another row and
            // cannot be cleared by tapping.
            viewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectItem = position;
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        TextView tvTitle;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
        TextView tv8;
        TextView tv9;
        CheckBox cbSelect;
    }

    private void setViewHolder(ViewHolder holder) {
        // Landscape sizes columns in units of a fraction of the screen width, while portrait uses
        // fractions of the width directly.
        if (CommonUtils.isLandscape(mContext)) {
            // In landscape, one unit is the screen width divided by 15.4, and each column is a
            // multiple of that unit. For example, a 1540 px screen gives 100 px units, so tv1 is
            // 200 px wide and tv5 is about 230 px wide.
            int weidth = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv_xuhao.setWidth(weidth);
            holder.cbSelect.setWidth(weidth * 1);
            holder.tvTitle.setWidth(weidth * 1);
            holder.tv1.setWidth(weidth * 2);
            holder.tv2.setWidth(weidth * 2);
            holder.tv3.setWidth(weidth * 2);
            holder.tv4.setWidth(weidth * 2);
            holder.tv5.setWidth((int) (weidth * 2.3));
            holder.tv6.setWidth(weidth * 2);
            holder.tv7.setWidth(weidth * 2);
            holder.tv8.setWidth(weidth * 2);
            holder.tv9.setWidth(weidth * 2);
        } else {
            // In portrait, the fractions add up to more than one screen. For a 1080 px width, tv1
            // is 216 px and tv5 is 324 px, and the visible columns of a row total about 2.1 screen
            // widths, so the table scrolls sideways.
            int weidth = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (weidth * 0.1));
            holder.cbSelect.setWidth((int) (weidth * 0.1));
            holder.tvTitle.setWidth((int) (weidth * 0.1));
            holder.tv1.setWidth((int) (weidth * 0.2));
            holder.tv2.setWidth((int) (weidth * 0.2));
            holder.tv3.setWidth((int) (weidth * 0.2));
            holder.tv4.setWidth((int) (weidth * 0.2));
            holder.tv5.setWidth((int) (weidth * 0.3));
            holder.tv6.setWidth((int) (weidth * 0.2));
            holder.tv7.setWidth((int) (weidth * 0.2));
            holder.tv8.setWidth((int) (weidth * 0.2));
            holder.tv9.setWidth((int) (weidth * 0.2));
        }
    }

    /**
     * Raw screen coordinates of the last down event, used later to measure drag direction and to
     * detect a tap.
     */
    private float x = 0;
    private float y = 0;
    /**
     * Set to 1 while a move is more horizontal than vertical. Only then is the move forwarded to
     * the header.
     */
    private int msg = 0;
    /**
     * Time of the last down event, used to tell a short tap from a long press.
     */
    private long downTimeMill;

    /**
     * 使list和head联动
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        /**
         * The down event is always forwarded to the header scroll view, so it can start a drag
         * from the right point. Returning false lets the touched view handle the event as well,
         * unless a branch below returns true.
         */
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
                    horizontalScrollVie_head.onTouchEvent(event);

                    break;
                case MotionEvent.ACTION_UP:

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");

                    // Only the list needs tap detection. A tap is an up event within one second of
                    // the down event that moved less than 50 px on both axes.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();

                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            float dif = 50;
                            if (Math.abs(x - event.getRawX()) < dif && Math.abs(y - event.getRawY()) < dif) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = "+firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = "+lastVisPosition);
                                // getLastVisiblePosition is negative when no rows are laid out, so
                                // the loop is skipped then. getChildAt counts from the first
                                // visible child, which is why i runs from 0 to the number of
                                // visible rows minus one.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View itemView = lv_table.getChildAt(i);
                                        // The down point, not the up point, decides which row and
                                        // which cell were tapped.
                                        if (isInViewZone(itemView, (int) x, (int) y)) {
                                            LinearLayout itemContainer_item = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);

                                            for (int j = 0; j < itemContainer_item.getChildCount(); j++) {
                                                View vi = itemContainer_item.getChildAt(j);
                                                if (isInViewZone(vi, (int) x, (int) y)) {

                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // Returning true consumes the up event, so the
                                                    // ListView does not also process this tap.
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
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Direction is measured from the down point. A tie counts as horizontal, so a
                    // 10 px by 10 px move goes to the header.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // A horizontal move is consumed after being forwarded, so the list does
                        // not scroll vertically at the same time.
                        return true;
                    }
                    break;


                default:
                    break;
            }

            return false;
        }

    }

    /**
     * Follower for one row's scroll view. It copies the header's new offset to that row.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {

        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {

            // Uses smooth scrolling to the same horizontal and vertical offset that the header
            // reported.
            mScrollViewArg.smoothScrollTo(l, t);
        }


    }


    /**
     * A 10-character string is taken as seconds and gets "000" appended to become milliseconds.
     * Any other length is parsed as milliseconds as it is. A non-numeric string makes Long.valueOf
     * throw, and the result uses the formatter's default time zone.
     */
    public static String stampToDate(String s) {
        String timestamp_new = s;
        if (s.length() == 10) timestamp_new = s + "000";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
        long lcc = Long.valueOf(timestamp_new);
        Date date = new Date(lcc);
        return simpleDateFormat.format(date);
    }

    /**
     * Reused by isInViewZone on every check, so hit testing does not allocate a new Rect for each
     * call.
     */
    private Rect mRect = null;

    /**
     * A null view is reported as not hit. This covers getChildAt returning null for a position
     * that has no child view.
     */
    private boolean isInViewZone(View view, int rawX, int rawY) {
        if (null == view) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (null == mRect) {
            mRect = new Rect();
        }

        // The drawing rect supplies the view's size. Its left and top are then moved to the view's
        // position on screen, and right and bottom are shifted by the same offset. This lets the
        // raw screen coordinates from the touch events be compared with it directly.
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + rawX + "--y=" + rawY + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(rawX, rawY);
    }
}
