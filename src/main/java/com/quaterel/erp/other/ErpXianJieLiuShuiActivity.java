/*
 * Shows a horizontally scrollable table of records fetched from the server for a date range and
 * search text. findViewById and initOther set up a header row that uses the same ViewHolder fields
 * and the same setViewHolder widths as every list row, so the columns line up. getData refills the
 * datas list, which ErpSalaryAdapter reads by reference, so changing that list and calling
 * notifyDataSetChanged is what redraws the table. Each inflated row's scroll view follows the
 * header scroll view, and the touch listener sends horizontal drags to the header, so all rows
 * scroll sideways together. The two date buttons share one Calendar and one DatePickerDialog, and
 * isStart tells the dialog callback which button to update.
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
 * @desc：现金流水
 */
public class ErpXianJieLiuShuiActivity extends BaseActivity {

    /**
     * btn_choose_date and btn_choose_date1 show the start and end dates, and their texts are sent
     * as the request's date range; btn_select runs getData again.
     */
    private Button btn_choose_date, btn_choose_date1, btn_select;
    private EditText et_search;
    private DatePickerDialog datePickerDialog;
    /**
     * The adapter is built with this same list object, so the list must be changed in place and
     * never reassigned, or the table would stop following it.
     */
    private List<ErpWeiTuiSongBean> datas = new ArrayList<>();
    /**
     * Receives a copy of every freshly fetched list, alongside datas.
     */
    private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<>();
    /**
     * Holds the rows shown before the latest getData call, so they can be put back if the response
     * cannot be parsed as JSON.
     */
    private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<>();
    private ErpSalaryAdapter adapter;
    /**
     * Entry i becomes the header text of tv_i, and entry 0 goes to tv_xuhao, so the 21 entries
     * cover tv_xuhao plus tv1 through tv20.
     */
    private String[] headStrings = {"", "单号(点击完整展示)", "数量", "金额", "客户名称", "客户手机号", "地址", "时间", "是否现结",
            "是否扫码", "图片1", "图片2", "录像1", "开单人", "回款金额", "回款时间", "回款后欠款", "要货次数", "要货金额",
            "总欠款金额", "签单人"};
    /**
     * Both date buttons share this one Calendar, so whichever date was picked last is where the
     * dialog opens for either button.
     */
    private Calendar c;
    private LinearLayout horizontalScrollView_containter_head;
    private MyHScrollView horizontalScrollVie_head;
    private ViewHolder viewHolderHeader;
    private View v_table_head;
    private ListView lv_table;
    /**
     * Read from the intent extra, defaulting to false; when true, setListener does not attach the
     * touch listeners that keep the header and rows scrolling together.
     */
    private boolean isFromKaidan = false;
    /**
     * Set by the button that opens the dialog, and read in onDateSet to pick the button whose text
     * changes.
     */
    private boolean isStart = false;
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
        setContentView(R.layout.activity_erp_xian_jie_liu_shui);
    }

    @Override
    protected void findViewById() {
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        et_search = findViewById(R.id.et_search);
        btn_select = findViewById(R.id.btn_select);

        horizontalScrollVie_head = findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = findViewById(R.id.lv_table);

        // The header reuses the row ViewHolder class but takes its views from the activity layout,
        // so its horizontalScrollView field stays null; the header scroll view is kept in
        // horizontalScrollVie_head instead.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = findViewById(R.id.tv_xuhao);
        viewHolderHeader.cbSelect = findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = findViewById(R.id.tv1);
        viewHolderHeader.tv2 = findViewById(R.id.tv2);
        viewHolderHeader.tv3 = findViewById(R.id.tv3);
        viewHolderHeader.tv4 = findViewById(R.id.tv4);
        viewHolderHeader.tv5 = findViewById(R.id.tv5);
        viewHolderHeader.tv6 = findViewById(R.id.tv6);
        viewHolderHeader.tv7 = findViewById(R.id.tv7);
        viewHolderHeader.tv8 = findViewById(R.id.tv8);
        viewHolderHeader.tv9 = findViewById(R.id.tv9);
        viewHolderHeader.tv10 = findViewById(R.id.tv10);
        viewHolderHeader.tv11 = findViewById(R.id.tv11);
        viewHolderHeader.tv12 = findViewById(R.id.tv12);
        viewHolderHeader.tv13 = findViewById(R.id.tv13);
        viewHolderHeader.tv14 = findViewById(R.id.tv14);
        viewHolderHeader.tv15 = findViewById(R.id.tv15);
        viewHolderHeader.tv16 = findViewById(R.id.tv16);
        viewHolderHeader.tv17 = findViewById(R.id.tv17);
        viewHolderHeader.tv18 = findViewById(R.id.tv18);
        viewHolderHeader.tv19 = findViewById(R.id.tv19);
        viewHolderHeader.tv20 = findViewById(R.id.tv20);
    }

    @Override
    protected void initOther() {
        setTitle("已签总个数总金额");
        lv_table = findViewById(R.id.lv_table);
        // The adapter gets the datas reference itself, not a copy.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // The header gets the same width formula as each row in getView, which keeps header cells
        // and row cells the same width.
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
        viewHolderHeader.tv9.setText(headStrings[9]);
        viewHolderHeader.tv10.setText(headStrings[10]);
        viewHolderHeader.tv11.setText(headStrings[11]);
        viewHolderHeader.tv12.setText(headStrings[12]);
        viewHolderHeader.tv13.setText(headStrings[13]);
        viewHolderHeader.tv14.setText(headStrings[14]);
        viewHolderHeader.tv15.setText(headStrings[15]);
        viewHolderHeader.tv16.setText(headStrings[16]);
        viewHolderHeader.tv17.setText(headStrings[17]);
        viewHolderHeader.tv18.setText(headStrings[18]);
        viewHolderHeader.tv19.setText(headStrings[19]);
        viewHolderHeader.tv20.setText(headStrings[20]);
        // The title and checkbox columns are hidden in the header, just as getView hides them in
        // every row.
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);
        c = Calendar.getInstance();

        // The dialog starts on day 1 of the current month, but each date button calls updateDate
        // with c's fields before show, so that first day is always replaced.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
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

        // Both buttons start with the Calendar's current date, and getData reads these texts, so
        // they must be set before the call.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {
        // Fetches again with the current button dates and search text.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        // When opened with isFromKaidan true, drags on the header and list are not sent to the
        // header scroll view.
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
                // Tells onDateSet to write into the start button; the end button's listener sets
                // false instead.
                isStart = true;
                // Resets the dialog to the shared Calendar so it opens on the last picked date.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

    }

    /**
     * Formats the shared Calendar as yyyy-MM-dd with zero padding, and it is used for both
     * buttons. Calendar.MONTH counts from zero, so it adds 1: MONTH 8 with day 5 gives "-09-05",
     * and MONTH 10 with day 12 gives "-11-12".
     */
    private String getStartDateStr() {
        String startDateStr = "";
        startDateStr += c.get(Calendar.YEAR);
        startDateStr += "-";
        startDateStr += (c.get(Calendar.MONTH) + 1) > 9 ? ("" + (c.get(Calendar.MONTH) + 1)) : ("0" + (c.get(Calendar.MONTH) + 1));
        startDateStr += "-";
        startDateStr += (c.get(Calendar.DAY_OF_MONTH)) > 9 ? ("" + c.get(Calendar.DAY_OF_MONTH)) : ("0" + c.get(Calendar.DAY_OF_MONTH));
        return startDateStr;
    }

    /**
     * 取得月天数
     */
    public int getDaysByYearMonth(int year, int month) {

        // Takes a 1-based month and subtracts 1 for Calendar. It sets day 1 and then rolls DATE
        // back by one; roll wraps inside the same month without changing the month, so the result
        // is that month's last day. For example, month 2 in a leap year gives 29, and month 4
        // gives 30.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Saves the rows on screen into sureDatas and empties the table while the request runs;
        // the catch block below puts them back.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // Sends the two button texts as the date range and the search box text; the other
        // arguments are fixed literals.
        HttpRequestUtil.GetGChuKuList(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), "", et_search.getText().toString(),
                "0", "0", "", "1", new HttpResponseHandler(this) {
                    @Override
                    public void Success() {
                        System.out.println("ErpSongHuoDanBean222 --- " + httpParse.returnData);
                        Gson gson = new Gson();
                        try {
                            // The response body must be a JSON object; if it cannot be parsed, the
                            // catch block shows the saved rows again.
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            List<ErpWeiTuiSongBean> chuKuList = new ArrayList<>();
                            // If the response has no ChuKuList key, chuKuList stays an empty list
                            // and the table stays empty.
                            if (jsonObject.has("ChuKuList"))
                                chuKuList = gson.fromJson(jsonObject.getString("ChuKuList"), new TypeToken<List<ErpWeiTuiSongBean>>() {
                                }.getType());
                            // Both lists are emptied before the refill. Gson returns null when
                            // ChuKuList holds JSON null, which is why the next line checks for
                            // null.
                            datas.clear();
                            changeDatas.clear();
                            if (chuKuList != null) {
                                datas.addAll(chuKuList);
                                changeDatas.addAll(chuKuList);
                            }
                            // Each non-empty count string is parsed with Integer.valueOf and the
                            // quantity and amount as decimals, and the result is thrown away.
                            for (int i = 0; i < datas.size(); i++) {
                                if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                                    int temp = Integer.valueOf(datas.get(i).getRsCount());
                                }
                                if (!TextUtils.isEmpty(datas.get(i).getBCquantity())) {
                                    BigDecimal temp = new BigDecimal(datas.get(i).getBCquantity());
                                }
                                if (!TextUtils.isEmpty(datas.get(i).getBCjinE())) {
                                    BigDecimal temp = new BigDecimal(datas.get(i).getBCjinE());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Puts back the rows saved at the start of getData, so a bad response
                            // leaves the previous table showing.
                            datas.clear();
                            datas.addAll(sureDatas);
                            adapter.notifyDataSetChanged();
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
     * Reads the activity's datas list directly, so every change getData makes shows up on the next
     * notifyDataSetChanged.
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
            // A null list is treated as empty and shows no rows.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // A row is inflated only when the ListView has no recycled view to give; recycled rows
            // keep the ViewHolder, widths and scroll link they were given here.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_erp_yiqianlishui, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = view.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = view.findViewById(R.id.tv_xuhao);
                viewHolder.cbSelect = view.findViewById(R.id.cbSelect);
                viewHolder.tvTitle = view.findViewById(R.id.tvTitle);
                viewHolder.tv1 = view.findViewById(R.id.tv1);
                viewHolder.tv2 = view.findViewById(R.id.tv2);
                viewHolder.tv3 = view.findViewById(R.id.tv3);
                viewHolder.tv4 = view.findViewById(R.id.tv4);
                viewHolder.tv5 = view.findViewById(R.id.tv5);
                viewHolder.tv6 = view.findViewById(R.id.tv6);
                viewHolder.tv7 = view.findViewById(R.id.tv7);
                viewHolder.tv8 = view.findViewById(R.id.tv8);
                viewHolder.tv9 = view.findViewById(R.id.tv9);
                viewHolder.tv10 = view.findViewById(R.id.tv10);
                viewHolder.tv11 = view.findViewById(R.id.tv11);
                viewHolder.tv12 = view.findViewById(R.id.tv12);
                viewHolder.tv13 = view.findViewById(R.id.tv13);
                viewHolder.tv14 = view.findViewById(R.id.tv14);
                viewHolder.tv15 = view.findViewById(R.id.tv15);
                viewHolder.tv16 = view.findViewById(R.id.tv16);
                viewHolder.tv17 = view.findViewById(R.id.tv17);
                viewHolder.tv18 = view.findViewById(R.id.tv18);
                viewHolder.tv19 = view.findViewById(R.id.tv19);
                viewHolder.tv20 = view.findViewById(R.id.tv20);
                // 与滑动的效果头相关联
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The row number counts from 1, so position 0 shows "1".
            viewHolder.tv_xuhao.setText((i + 1) + "");
            // Each tvN is filled from the field whose column title is headStrings[N].
            viewHolder.tv1.setText(datas.get(i).getChuhuodanNO());
            viewHolder.tv2.setText(datas.get(i).getBCquantity());
            viewHolder.tv3.setText(datas.get(i).getBCjinE());
            viewHolder.tv4.setText(datas.get(i).getGCustomername());
            viewHolder.tv5.setText(datas.get(i).getGCustomerphone());
            viewHolder.tv6.setText(datas.get(i).getGCustomeraddress());
            viewHolder.tv7.setText(datas.get(i).getTime());
            // Any value other than "0", including null, shows as 是.
            viewHolder.tv8.setText("0".equals(datas.get(i).getXianjie()) ? "否" : "是");
            // As with tv8, only "0" counts as failure.
            viewHolder.tv9.setText("0".equals(datas.get(i).getShifousaoma()) ? "扫码失败" : "扫码成功");
            viewHolder.tv10.setText(datas.get(i).getTupian1());
            viewHolder.tv11.setText(datas.get(i).getTupian2());
            viewHolder.tv12.setText(datas.get(i).getLuxiang1());
            viewHolder.tv13.setText(datas.get(i).getLuxiang2());
            viewHolder.tv14.setText(datas.get(i).getHuikuanjine());
            viewHolder.tv15.setText(datas.get(i).getHuikuanjinetime());
            viewHolder.tv16.setText(datas.get(i).getHuikuanhouQKjinE());
            viewHolder.tv17.setText(datas.get(i).getYaohuocishu());
            viewHolder.tv18.setText(datas.get(i).getYaohuojine());
            viewHolder.tv19.setText(datas.get(i).getZongqiankuanjine());
            // The last column is always left blank.
            viewHolder.tv20.setText("");
            // These are hidden again on every bind, matching the header.
            viewHolder.cbSelect.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.GONE);
            return view;
        }
    }

    /**
     * Landscape splits the screen width into 15.4 units. At 1540 px one unit is 100, so tv_xuhao,
     * cbSelect and tvTitle are 100, tv1 is 400 and tv2 to tv20 are 200 each. Portrait uses 10, 40
     * and 20 percent of the width instead: at 1080 px these give 108, 432 and 216. In both cases
     * the columns add up to more than the screen width, which is why rows scroll sideways.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        int screenWidth;
        int unitWidth;
        int itemWidth1;
        int itemWidth;
        if (CommonUtils.isLandscape(mContext)) {
            screenWidth = CommonUtils.getScreenWidth(mContext);
            unitWidth = (int) (screenWidth / 15.4);
            itemWidth1 = unitWidth * 1;
            itemWidth = unitWidth * 2;
            viewHolder.tv_xuhao.setWidth(unitWidth);
            viewHolder.cbSelect.setWidth(itemWidth1);
            viewHolder.tvTitle.setWidth(itemWidth1);
            viewHolder.tv1.setWidth(unitWidth * 4);
            viewHolder.tv2.setWidth(itemWidth);
            viewHolder.tv3.setWidth(itemWidth);
            viewHolder.tv4.setWidth(itemWidth);
            viewHolder.tv5.setWidth(itemWidth);
            viewHolder.tv6.setWidth(itemWidth);
            viewHolder.tv7.setWidth(itemWidth);
            viewHolder.tv8.setWidth(itemWidth);
            viewHolder.tv9.setWidth(itemWidth);
            viewHolder.tv10.setWidth(itemWidth);
            viewHolder.tv11.setWidth(itemWidth);
            viewHolder.tv12.setWidth(itemWidth);
            viewHolder.tv13.setWidth(itemWidth);
            viewHolder.tv14.setWidth(itemWidth);
            viewHolder.tv15.setWidth(itemWidth);
            viewHolder.tv16.setWidth(itemWidth);
            viewHolder.tv17.setWidth(itemWidth);
            viewHolder.tv18.setWidth(itemWidth);
            viewHolder.tv19.setWidth(itemWidth);
            viewHolder.tv20.setWidth(itemWidth);
        } else {
            screenWidth = CommonUtils.getScreenWidth(mContext);
            itemWidth1 = (int) (screenWidth * 0.1);
            itemWidth = (int) (screenWidth * 0.2);
            viewHolder.tv_xuhao.setWidth(itemWidth1);
            viewHolder.cbSelect.setWidth(itemWidth1);
            viewHolder.tvTitle.setWidth(itemWidth1);
            viewHolder.tv1.setWidth((int) (screenWidth * 0.4));
            viewHolder.tv2.setWidth(itemWidth);
            viewHolder.tv3.setWidth(itemWidth);
            viewHolder.tv4.setWidth(itemWidth);
            viewHolder.tv5.setWidth(itemWidth);
            viewHolder.tv6.setWidth(itemWidth);
            viewHolder.tv7.setWidth(itemWidth);
            viewHolder.tv8.setWidth(itemWidth);
            viewHolder.tv9.setWidth(itemWidth);
            viewHolder.tv10.setWidth(itemWidth);
            viewHolder.tv11.setWidth(itemWidth);
            viewHolder.tv12.setWidth(itemWidth);
            viewHolder.tv13.setWidth(itemWidth);
            viewHolder.tv14.setWidth(itemWidth);
            viewHolder.tv15.setWidth(itemWidth);
            viewHolder.tv16.setWidth(itemWidth);
            viewHolder.tv17.setWidth(itemWidth);
            viewHolder.tv18.setWidth(itemWidth);
            viewHolder.tv19.setWidth(itemWidth);
            viewHolder.tv20.setWidth(itemWidth);
        }
    }

    /**
     * One holder is kept per inflated row and one for the header; tvN shows the column titled
     * headStrings[N].
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        CheckBox cbSelect;
        TextView tvTitle;
        TextView tv8;
        TextView tv9;
        TextView tv10;
        TextView tv11;
        TextView tv12;
        TextView tv13;
        TextView tv14;
        TextView tv15;
        TextView tv16;
        TextView tv17;
        TextView tv18;
        TextView tv19;
        TextView tv20;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
    }

    /**
     * Copies the header's scroll offsets onto one row's scroll view with an animated
     * smoothScrollTo.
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
     * These hold the press position in raw screen coordinates, the direction flag and the press
     * time. They are activity fields, so all three touch listener instances share them.
     */
    private float x = 0;
    private float y = 0;
    private int msg = 0;
    private long downTimeMill;

    /**
     * ACTION_DOWN stores the press point and time and passes the event to the header scroll view.
     * ACTION_MOVE decides the direction from the whole movement since the press. On the list,
     * ACTION_UP checks for a short, nearly still tap that lands on a cell.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 当在列头 和 listView控件上touch时，将这个touch的事件分发给 ScrollView
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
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
                    // The direction is judged from the total movement since the press, with ties
                    // counted as horizontal. For example, dx 30 and dy 10 is horizontal, while dx
                    // 10 and dy 30 is vertical.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    // 在这里确定滑动的方向
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Tap detection runs only for touches on the list, not on the header views.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        // A press counts as a tap only if it is released within 1000 ms.
                        if (((upTimeMill - downTimeMill)) < ((1) * 1000)) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

                            // The finger must also stay within 50 px of the press point on each
                            // axis. For example, moving 40 px across and 10 px down still counts,
                            // but moving 60 px across does not.
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");

                                    // getChildAt counts from the first visible row, so indexes 0
                                    // to last minus first cover exactly the rows on screen.
                                    for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View listItemView = lv_table.getChildAt(i);
                                        // The search uses the press coordinates saved at
                                        // ACTION_DOWN, not the release point.
                                        if (isInViewZone(listItemView, (int) x, (int) y)) {
                                            LinearLayout linearLayout = (LinearLayout) listItemView.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                                if (isInViewZone(linearLayout.getChildAt(j), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // Returning true stops the ListView from receiving
                                                    // this up event when the tap lands on a cell in a
                                                    // row's container.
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
     * Tests whether raw screen coordinates fall inside a view. It returns false for a null view,
     * for example when getChildAt finds no child at that index.
     */
    private boolean isInViewZone(View v, int x, int y) {
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            // One Rect is created once and reused for every call.
            mRect = new Rect();
        }
        // 获取view自身的绘制区域
        v.getDrawingRect(mRect);

        // 获取View相对于屏幕的Rect
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * A 10-digit string is treated as seconds and gets "000" added to become milliseconds; any
     * other length is read as milliseconds. For example, "1000000000" becomes 1000000000000 ms.
     * Text that is not a number makes the Long constructor throw NumberFormatException. The date
     * is formatted as yyyy-MM-dd in the device's default time zone.
     */
    public static String stampToDate(String s) {
        //设置时间戳位数
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date).toString();
    }
}
