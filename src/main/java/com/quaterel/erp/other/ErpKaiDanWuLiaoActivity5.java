/*
 * Shows a table of materials whose rows scroll sideways in step with a fixed header, and lets the
 * user edit or add a material through a dialog. On start, getData2 loads every size row into
 * datas2, and only when that succeeds does getData load the materials into datas. For each row,
 * the adapter matches size rows by material ID to fill the S, M and L cells and to work out a
 * total quantity. Each inflated row registers its own scroll view with the header's scroll view,
 * and a shared touch listener sends horizontal drags to the header. Saving in the dialog posts the
 * fields and then reloads the material list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean2;
import com.quaterel.dialog.KaidanAddDialog;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.httputils.OkHttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpKaiDanWuLiaoActivity5 extends BaseActivity {


    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    private Button btn_choose_date, btn_choose_date1;

    private DatePickerDialog datePickerDialog;
    private Calendar c;
    /**
     * The adapter is built on this same list object, so it must be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<ErpKaiDanWuLiaoBean> datas = new ArrayList<>();
    /**
     * Size rows keyed by GMaterialID. getView reads them on every bind, so they must be loaded
     * before the materials are shown.
     */
    private List<ErpKaiDanWuLiaoBean2> datas2 = new ArrayList<>();
    private ErpSalaryAdapter adapter;
    private ViewHolder viewHolderHeader;
    /**
     * Index 0 fills the first column, index 1 fills tvTitle, and indexes 2 to 10 fill tv1 to tv9
     * in order. Index 2 therefore lands in tv1, which is hidden in both the header and the rows.
     */
    private String[] headStrings = new String[]{"序号/名称", "选择", "名称", "单位", "木架号", "库存1", "库存2", "销售价格", "S", "M", "L"};

    /**
     * Holds a copy of the most recent non-null material list, refreshed on each successful
     * getData.
     */
    private List<ErpKaiDanWuLiaoBean> changeDatas = new ArrayList<>();
    private boolean isFromKaidan = false; //是否是从开单入口进入
    /**
     * Snapshot of the rows on screen, taken at the start of getData just before datas is cleared.
     */
    private List<ErpKaiDanWuLiaoBean> sureDatas = new ArrayList<>();
    private int lastType = 2;
    private boolean isLoading = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_erp_kai_dan_wu_liao2);
    }

    @Override
    protected void findViewById() {
        // setListener reads this flag. When the intent does not carry it, it is false and the
        // touch listeners are attached.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);

        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);

        // The header cells are gathered into a ViewHolder like a row's, so setViewHolder can give
        // them the same widths as the row cells and the columns line up.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
        // Hidden here because getView also hides tv1 in every row, which keeps the header columns
        // matched with the row columns.
        viewHolderHeader.tv1.setVisibility(View.GONE);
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
        setTitle("开单物料");
        lv_table = (ListView) findViewById(R.id.lv_table);
        // Passes the activity's own datas list, so getData and the adapter work on one shared
        // list.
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


        // The header shows tvTitle and hides the checkbox, while rows do the opposite, so each
        // takes the same column slot.
        viewHolderHeader.tvTitle.setVisibility(View.VISIBLE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        // One Calendar backs both date buttons. Picking a date for either one changes c, and the
        // next dialog opens on that date.
        c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // isStart is set by the button that opened the dialog, and it chooses which button
                // receives the formatted date.
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons start with the current date, since c has not been changed yet.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());


        // Starts the load chain: sizes first, then materials from inside getData2's success
        // callback.
        getData2();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

    }

    @Override
    protected void setListener() {
        // The gesture-routing listener goes on the header, the list and the header scroll view
        // only when the flag from the intent is false.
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
                isStart = true;
                // Moves the dialog to the date in c, overriding the first-of-month day given to
                // the constructor.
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

    private boolean isStart = false;

    /**
     * Builds a yyyy-MM-dd string from c. MONTH is zero-based, so 1 is added. Months and days below
     * 10 get a leading zero; for example, month index 2 and day 5 give "-03-05".
     */
    private String getStartDateStr() {
        String dateStr = "";
        dateStr += c.get(Calendar.YEAR) + "-";
        dateStr += (c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1))
                + "-";
        dateStr += (c.get(Calendar.DAY_OF_MONTH) > 9 ? (c.get(Calendar.DAY_OF_MONTH)) : "0" + (c.get(Calendar.DAY_OF_MONTH)));
        return dateStr;
    }

    /**
     * Takes a 1-based month and returns its number of days. It sets the date to day 1, then rolls
     * DATE back by one. A roll wraps within the month instead of changing it, so for month 4 the
     * day goes from 1 to 30 and 30 is returned.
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

    /**
     * Fetches size rows with the "all" argument. Only a successful parse goes on to getData. A
     * failure does nothing, and a JSONException is printed, so in both cases the material list is
     * not loaded.
     */
    private void getData2() {
        hideKeyboard();
        HttpRequestUtil.GetGMaterialsize(null, "all", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jobj = new JSONObject(httpParse.returnData);
                    List<ErpKaiDanWuLiaoBean2> lists = new ArrayList<>();
                    // If the reply has no "List" key, the empty list is kept and datas2 is
                    // cleared.
                    if (jobj.has("List")) {
                        lists = gson.fromJson(jobj.getString("List"), new TypeToken<List<ErpKaiDanWuLiaoBean2>>() {
                        }.getType());
                    }
                    datas2.clear();
                    // Gson can return null for a JSON null, so the list is only added when it is
                    // non-null.
                    if (lists != null) {
                        datas2.addAll(lists);
                    }
                    getData();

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
     * Copies the current rows into sureDatas, empties the table at once, then requests the
     * material list. The success callback refills datas and changeDatas and refreshes the adapter.
     */
    private void getData() {

        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        // Notifying right after clear keeps the ListView from reading rows by a count that is out
        // of date while the request is pending.
        adapter.notifyDataSetChanged();
        hideKeyboard();
        HttpRequestUtil.GetGWLList(null, "", "0", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jobj = new JSONObject(httpParse.returnData);
                    List<ErpKaiDanWuLiaoBean> lists = new ArrayList<>();
                    if (jobj.has("List")) {
                        lists = gson.fromJson(jobj.getString("List"), new TypeToken<List<ErpKaiDanWuLiaoBean>>() {
                        }.getType());
                    }
                    // datas is cleared again because the response replaces whatever the list holds
                    // at that moment.
                    datas.clear();
                    if (lists != null) {
                        datas.addAll(lists);
                        //数据备份
                        changeDatas.clear();
                        changeDatas.addAll(lists);
                    }

                    // Called even when lists is null, so the table then stays empty.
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
     * Its datas field holds the activity's datas list passed in at construction, so getView reads
     * and updates the same beans the activity loads.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private List<ErpKaiDanWuLiaoBean> datas;
        private Context context;

        public ErpSalaryAdapter(Context context, List<ErpKaiDanWuLiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty table.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpKaiDanWuLiaoBean getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when there is none to reuse. That is also the only
            // place a row's scroll view is added as a listener on the header, so each row view
            // registers once and keeps following the header when recycled.
            if (v == null) {
                v = LayoutInflater.from(context).inflate(R.layout.item_erp_kaidanwuliao2, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) v.findViewById(R.id.horizontalScrollView);
                holder.tv_xuhao = (TextView) v.findViewById(R.id.tv_xuhao);
                holder.cbSelect = (CheckBox) v.findViewById(R.id.cbSelect);
                holder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                holder.tv1 = (TextView) v.findViewById(R.id.tv1);
                holder.tv2 = (TextView) v.findViewById(R.id.tv2);
                holder.tv3 = (TextView) v.findViewById(R.id.tv3);
                holder.tv4 = (TextView) v.findViewById(R.id.tv4);
                holder.tv5 = (TextView) v.findViewById(R.id.tv5);
                holder.tv6 = (TextView) v.findViewById(R.id.tv6);
                holder.tv7 = (TextView) v.findViewById(R.id.tv7);
                holder.tv8 = (TextView) v.findViewById(R.id.tv8);
                holder.tv9 = (TextView) v.findViewById(R.id.tv9);

                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                setViewHolder(holder);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // Shows the 1-based position joined to the material name.
            holder.tv_xuhao.setText((position + 1) + "、" + datas.get(position).getName());
            // The click listener is set again on every bind, so a recycled view opens the dialog
            // for the row it now shows, not the one it was first made for.
            holder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showKaidanDialg(datas.get(position));

                }
            });
            holder.tv1.setText(datas.get(position).getName());
            holder.tv1.setVisibility(View.GONE);
            holder.tv2.setText(datas.get(position).getDanwei());
            holder.tv3.setText(datas.get(position).getMujiaNO());
            holder.tv5.setText(datas.get(position).getQuantity2());
            holder.tv6.setText(datas.get(position).getWages1());


            // Sum the positive size quantities belonging to this material and show S/M/L individually
            int quantity = 0;
            // Cleared first because recycled views keep their old text, and a material with no
            // size rows should show blank cells.
            holder.tv7.setText("");
            holder.tv8.setText("");
            holder.tv9.setText("");
            for (int z = 0; z < datas2.size(); z++) {
                // Every size row is checked against this material's ID. When two rows share a size
                // name, the later one's quantity is the one shown, but both are counted in the
                // total.
                if (datas.get(position).getID().equals(datas2.get(z).getGMaterialID())) {
                    if (datas2.get(z).getSizename().equals("S")) {
                        holder.tv7.setText(datas2.get(z).getQuantity());
                    }
                    if (datas2.get(z).getSizename().equals("L")) {
                        holder.tv9.setText(datas2.get(z).getQuantity());
                    }
                    if (datas2.get(z).getSizename().equals("M")) {
                        holder.tv8.setText(datas2.get(z).getQuantity());
                    }
                    // Only non-empty quantities above zero are added. For example, S=3, M=-1 and
                    // L=2 give a total of 5. A quantity that is not an integer throws
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(datas2.get(z).getQuantity()) && Integer.valueOf(datas2.get(z).getQuantity()) > 0) {
                        quantity += Integer.valueOf(datas2.get(z).getQuantity());
                    }
                }
                // This sits inside the loop, so when datas2 is empty the M cell's background is
                // not set here, unlike S and L below.
                holder.tv8.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            }
            // The computed total is written back into the bean, so the stock column and any later
            // read of getQuantity show this sum rather than the value loaded from the server.
            datas.get(position).setQuantity(quantity + "");

            holder.tv4.setText(datas.get(position).getQuantity());

            holder.tv9.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            holder.tv7.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));

            // Rows show the checkbox and hide tvTitle, the reverse of the header.
            holder.cbSelect.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
            return v;
        }


    }

    /**
     * Sets the same cell widths on header and rows. In landscape the unit is the screen width
     * divided by 15.4: a 1540 px screen gives 100, so the first cell is 300 and each text column
     * is 200. The units add up to 23, which is wider than the screen, so the row must scroll. In
     * portrait the widths are fractions of the screen width.
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv_xuhao.setWidth(width * 3);
            holder.cbSelect.setWidth(width * 1);
            holder.tvTitle.setWidth(width * 1);
            holder.tv1.setWidth(width * 2);
            holder.tv2.setWidth(width * 2);
            holder.tv3.setWidth(width * 2);
            holder.tv4.setWidth(width * 2);
            holder.tv5.setWidth(width * 2);
            holder.tv6.setWidth(width * 2);
            holder.tv7.setWidth(width * 2);
            holder.tv8.setWidth(width * 2);
            holder.tv9.setWidth(width * 2);
        } else {
            int sreenWidth = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (sreenWidth * 0.3));
            holder.cbSelect.setWidth((int) (sreenWidth * 0.1));
            holder.tvTitle.setWidth((int) (sreenWidth * 0.1));
            holder.tv1.setWidth((int) (sreenWidth * 0.2));
            holder.tv2.setWidth((int) (sreenWidth * 0.2));
            holder.tv3.setWidth((int) (sreenWidth * 0.2));
            holder.tv4.setWidth((int) (sreenWidth * 0.2));
            holder.tv5.setWidth((int) (sreenWidth * 0.2));
            holder.tv6.setWidth((int) (sreenWidth * 0.2));
            holder.tv7.setWidth((int) (sreenWidth * 0.2));
            holder.tv8.setWidth((int) (sreenWidth * 0.2));
            holder.tv9.setWidth((int) (sreenWidth * 0.2));
        }
    }

    /**
     * Registered once per inflated row. It smooth-scrolls that row's scroll view to the header's
     * new offset.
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
     * horizontalScrollView is only filled for list rows; the header holder leaves it null.
     */
    private class ViewHolder {
        TextView tv_xuhao;
        CheckBox cbSelect;
        TextView tvTitle, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
        MyHScrollView horizontalScrollView;
    }


    /**
     * This gesture state lives on the activity, so all three listener instances share it.
     */
    private float x = 0;
    private float y = 0;
    private long downTimeMill;
    private int msg = 0;
    private Rect mRect = null;

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records the start time and raw position, resets the direction flag, and
                    // passes the down event to the header so it can follow the drag.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN" + " x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN" + " y=" + y);
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE" + " times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE" + " Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // A move counts as horizontal when the x distance is at least the y distance,
                    // so ties count as horizontal. Those moves are sent to the header and
                    // consumed, which keeps the list from scrolling.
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
                    // A tap is only checked on the list: released within 1000 ms and moved less
                    // than 50 px on each axis since the down event.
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
                                    // getChildAt takes an index among the visible children, so the
                                    // loop runs from 0 to the visible count minus 1, not over
                                    // adapter positions.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View itemView = lv_table.getChildAt(i);
                                        // The test uses the down coordinates stored in x and y,
                                        // not where the finger was lifted.
                                        if (isInViewZone(itemView, (int) x, (int) y)) {
                                            LinearLayout horizontalScrollView_containter =
                                                    (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
                                                View v = horizontalScrollView_containter.getChildAt(j);
                                                if (isInViewZone(v, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // Hitting a cell consumes the up event. Otherwise
                                                    // false is returned and the view handles the touch
                                                    // normally.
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
     * Turns the view's drawing rect into screen coordinates so it can be compared with getRawX and
     * getRawY. For an unscrolled 200x80 view at screen position (100,400), the rect becomes
     * 100,400,300,480, and the point (150,420) is inside it.
     */
    private boolean isInViewZone(View v, int x, int y) {
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        // One Rect is reused across calls instead of allocating a new one on every touch test.
        if (mRect == null) {
            mRect = new Rect();
        }
        v.getDrawingRect(mRect);
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        mRect.left = loc[0];
        mRect.top = loc[1];
        // The drawing rect's right and bottom equal the width and height only when the view is not
        // scrolled; otherwise the scroll offset is included in them.
        mRect.right += loc[0];
        mRect.bottom += loc[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }


    /**
     * 1381517366 时间戳转换时间 日期格式为2013-10-11
     */
    public static String stampToDate(String s) {
        // A 10-digit value is treated as seconds and given three zeros to become milliseconds; any
        // other length is taken as milliseconds already. The date is formatted in the device's
        // default time zone. A null or non-numeric input throws.
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    //显示开单物料弹框
    private void showKaidanDialg(ErpKaiDanWuLiaoBean material) {
        // Opens the edit dialog for the tapped material. onResult saves changes using the
        // material's ID and Gcid, and onNewResult saves the same fields as a separate record.
        KaidanAddDialog kaidanAddDialog = new KaidanAddDialog(this, material, new KaidanAddDialog.IListener() {
            @Override
            public void onResult(String name, String danwei, String mujiahao,
                                 String kucun1, String kucun2, String jiage, String zuigaoshuliang,
                                 String zuidishuliang, String chenbenjiage, String beizhu1, String beizhu2, String beizhu3) {
                HttpRequestUtil.AddGWL(material.getID(), material.getGcid(), name, null, danwei, mujiahao, kucun1, kucun2, jiage, beizhu1, beizhu2, beizhu3, zuigaoshuliang, zuidishuliang, chenbenjiage, null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity5.this) {
                    @Override
                    public void Failure(String message) {
                        // The handler's results are posted with runOnUiThread before a toast is
                        // shown or the table is reloaded.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity5.this, "保存失败");
                            }
                        });

                    }

                    @Override
                    public void Success(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity5.this, "保存成功");
                                // Only the material list is reloaded; datas2 is not fetched again,
                                // so the S, M and L cells keep the sizes loaded when the screen
                                // opened.
                                getData();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });

            }

            @Override
            public void onNewResult(String name, String danwei, String mujiahao,
                                    String kucun1, String kucun2, String jiage, String zuigaoshuliang,
                                    String zuidishuliang, String chenbenjiage, String beizhu1, String beizhu2, String beizhu3) {
                // Passes "0" and an empty string where onResult passes the material's ID and Gcid;
                // the other fields are sent in the same order.
                HttpRequestUtil.AddGWL("0", "", name, null, danwei, mujiahao, kucun1, kucun2, jiage, beizhu1, beizhu2, beizhu3, zuigaoshuliang, zuidishuliang, chenbenjiage, null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity5.this) {
                    @Override
                    public void Failure(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity5.this, "保存失败");
                            }
                        });
                    }

                    @Override
                    public void Success(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity5.this, "保存成功");
                                getData();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
        kaidanAddDialog.show();
    }

}
