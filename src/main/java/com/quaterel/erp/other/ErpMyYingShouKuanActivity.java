/*
 * Fetches customer balance records for a date range from the server and shows them as a wide
 * table: a fixed header row above a ListView whose rows scroll sideways together. getData sends
 * the two date-button texts to HttpRequestUtil.GetGcustomerqiankuan, and the success callback
 * refills the shared lists datas and changeDatas. The adapter holds datas by reference, so
 * clearing or refilling it and then calling notifyDataSetChanged is what redraws the table. Typing
 * in edt_gonghao filters changeDatas into datas locally, without a new request. One touch listener
 * class feeds horizontal drags to the header scroll view, and that view pushes each offset to
 * every row's own scroll view.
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
import com.quaterel.bean.other.ErpMyYingShouKuanBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initOther uses the views bound in findViewById, and setListener attaches listeners to those same
 * views, so neither works before findViewById has run.
 */
public class ErpMyYingShouKuanActivity extends BaseActivity {
    private Button btn_copy;
    // 搜索的条件 开始时间
    private Button btn_choose_date;
    // 搜索的条件 结束时间
    private Button btn_choose_date1;
    /**
     * Among these inputs, only edt_gonghao is read in this class: it drives the local filter and
     * can be preset from the intent.
     */
    private EditText edt_input, edt_gonghao;
    private EditText edt_input2, edt_input2_gonghao;
    private EditText edt_danming, edt_kuangming;
    private Button btn_search,btn_pre_day, btn_current_day;

    private Button btn_no_finish; // 未完工的
    private Button btn_hebing;

    private LinearLayout horizontalScrollView_containter_head; // 表头
    private MyHScrollView horizontalScrollVie_head; // 表头的控件

    private ListView lv_table;
    /**
     * Gets the same touch handling as the list, so a drag that starts on the header area also
     * reaches the header scroll view.
     */
    private View v_table_head; // 表头 为了针对touch事件
    /**
     * Binds the header's TextViews under the same field names a row holder uses, so setViewHolder
     * gives header cells and row cells the same widths and the columns line up.
     */
    private ViewHolder viewHolderHeader;
    /**
     * The adapter is built on this exact list object, so every clear/addAll here changes what the
     * table shows once notifyDataSetChanged is called.
     */
    private List<ErpMyYingShouKuanBean> datas = new ArrayList<>();
    /**
     * Holds the full result of the last successful request; filtering reads from it and never
     * shrinks it, so clearing the filter box can restore every row.
     */
    private List<ErpMyYingShouKuanBean> changeDatas = new ArrayList<>();
    /**
     * Filled with the rows on screen just before getData empties datas for a new request.
     */
    private List<ErpMyYingShouKuanBean> sureDatas = new ArrayList<>();
    private ErpSalaryAdapter adapter;

    /**
     * Its date is what getStartDateStr formats; the date picker and the today button change it,
     * while the previous-day button does not.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    /**
     * Tells the picker callback which button gets the chosen date; each date button sets it just
     * before showing the dialog.
     */
    private boolean isStart = false;
    /**
     * Index order follows the header assignments in initOther: index 0 is blank above the
     * row-number column, and index 1 goes to tv_danming, index 2 to tv_kuanming, and so on.
     */
    private String[] headStrings = new String[]{
            "", "姓名", "工号", "手机号", "总欠款总额", "上次回款金额", "记账时间",
            "上次回款后欠款", "回款后进货次数", "回款后进货金额",};
    private boolean isShowYanSeAndChima;



    private ErpSalarySearchDialog erpSalarySearchDialog;
    private CheckBox cb_employeeid;

    /**
     * Only the back view is handled here; the other buttons get their own click listeners in
     * setListener.
     */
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
        setContentView(R.layout.activity_erp_my_ying_shou_kuan);
    }

    @Override
    protected void findViewById() {
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);  //开始时间
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);//截止时间
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_copy = (Button) findViewById(R.id.btn_copy);
        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_gonghao = (EditText) findViewById(R.id.edt_gonghao);
        edt_input2_gonghao = (EditText) findViewById(R.id.edt_input2_gonghao);
        edt_input2 = (EditText) findViewById(R.id.edt_input2);
        edt_danming = (EditText) findViewById(R.id.edt_danming);
        edt_kuangming = (EditText) findViewById(R.id.edt_kuangming);
        btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
        btn_current_day = (Button) findViewById(R.id.btn_current_day);
        btn_no_finish = (Button) findViewById(R.id.btn_no_finish);
        btn_hebing = (Button) findViewById(R.id.btn_hebing);
        cb_employeeid = (CheckBox) findViewById(R.id.cb_employeeid);

        // 表头的控件
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        // 表头的内容
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);

        lv_table = (ListView) findViewById(R.id.lv_table);

        // Filled from the activity layout rather than from an inflated row, so its
        // horizontalScrollView field stays null.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_zashu = (TextView) findViewById(R.id.tv_zashu);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_kuanming = (TextView) findViewById(R.id.tv_kuanming);
        viewHolderHeader.tv_xinming = (TextView) findViewById(R.id.tv_xinming);
        viewHolderHeader.tv_jiner = (TextView) findViewById(R.id.tv_jiner);
        viewHolderHeader.tv_jiner2 = (TextView) findViewById(R.id.tv_jiner2);
        viewHolderHeader.tv_jiner3 = (TextView) findViewById(R.id.tv_jiner3);
    }

    private String rengonghao = "";
    /**
     * When true, the caller supplies the start date, the end date and the filter text, and
     * initOther keeps them instead of today's date.
     */
    private boolean chagongzhi = false;
    @Override
    protected void initOther() {
        setTitle("我的应收款");
        rengonghao = getIntent().getStringExtra("rengonghao");
        isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
        isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);
        // Finds the same id again; the adapter is attached to this reference.
        lv_table = (ListView) findViewById(R.id.lv_table);
        // Passing datas itself rather than a copy is what lets getData and the filter update the
        // table in place.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // Header cells are sized with the same rules as rows, so column widths match on either
        // orientation.
        setViewHolder(viewHolderHeader);

        // The header texts go to the holder fields that rows use for the matching bean values,
        // e.g. tv_danming shows the customer name in rows and "姓名" here.
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanming.setText(headStrings[2]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[3]);
        viewHolderHeader.tv_zashu.setText(headStrings[4]);
        viewHolderHeader.tv_shuliang.setText(headStrings[5]);
        viewHolderHeader.tv_xinming.setText(headStrings[6]);
        viewHolderHeader.tv_jiner.setText(headStrings[7]);
        viewHolderHeader.tv_jiner2.setText(headStrings[8]);
        viewHolderHeader.tv_jiner3.setText(headStrings[9]);

        c = Calendar.getInstance();
        // The constructor opens on day 1 of the current month, but both date buttons call
        // updateDate from c before showing, so the dialog really opens on c's date.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Writing into c means the next dialog opens on this date and the button text
                // below is formatted from it.
                c.set(year, monthOfYear, dayOfMonth);
                if (isStart) {
                    btn_choose_date.setText("" + getStartDateStr());
                } else {
                    btn_choose_date1.setText("" + getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);


        // Both ends of the range start as the same day, so the first request covers a single day.
        btn_choose_date.setText("" + getStartDateStr());  //设置记账开始时间
        btn_choose_date1.setText("" + getStartDateStr()); //设置记账截止时间

        chagongzhi = getIntent().getBooleanExtra("chagongzhi", false);
        // Caller-supplied values overwrite today's date; the gonghao text also starts the local
        // filter through the TextWatcher once setListener has attached it.
        if (chagongzhi) {
            btn_choose_date.setText(getIntent().getStringExtra("startTime"));
            btn_choose_date1.setText(getIntent().getStringExtra("endTime"));
            edt_gonghao.setText(getIntent().getStringExtra("gonghao"));
        }

        // getData reads both button texts when it is called, so the dates must be in place before
        // this line.
        getData();

        // After the request has been started, both buttons are set again from c, unless the
        // caller supplied the dates.
        if (!chagongzhi) {
            btn_choose_date.setText("" + getStartDateStr()); //设置开始记账时间
            btn_choose_date1.setText("" + getStartDateStr()); //设置截止记账时间
        }

        // Only records the checkbox state in employeeid.
        cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                employeeid=isChecked;
            }
        });
    }
    private boolean employeeid;
    @Override
    protected void setListener() {

        // Each view gets its own listener instance, but all of them share the activity fields
        // downTimeMill, x, y and msg.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // 设置 表单 的滑动事件监听
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // Both callbacks are empty; scrolling needs nothing beyond the touch listeners.
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Marks the start button as the target, then moves the dialog to c's date so it opens on
        // the last chosen day.
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Same as the start button but routes the chosen date to the end button.
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Re-queries with whatever the two date buttons show; the current filter text is reapplied
        // when the reply arrives.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        btn_pre_day.setOnClickListener(new View.OnClickListener() { //每按一次往前退一天
            @Override
            public void onClick(View v) {
                // The date is derived from the current clock, not from c: with day = 1 it is now
                // minus 86,400,000 ms, i.e. yesterday; with day = 3 it is three days back. Both
                // buttons get the same date, so the request covers that one day.
                btn_choose_date.setText("" + stampToDate("" + (new Date().getTime() - (1000L * 60 * 60 * 24 * day)))); //当前时间戳减去 day 天
                btn_choose_date1.setText("" + stampToDate("" + (new Date().getTime() - (1000L * 60 * 60 * 24 * day))));
                getData();
                // day is incremented only after use, so later presses keep stepping further
                // back until the today button resets it.
                day++;
            }
        });

        // Resets c to now and day to 1, so the next previous-day press shows yesterday again.
        btn_current_day.setOnClickListener(new View.OnClickListener() { //查看今天的账目
            @Override
            public void onClick(View v) {
                c = Calendar.getInstance();
                day = 1;
                btn_choose_date.setText("" + getStartDateStr());
                btn_choose_date1.setText("" + getStartDateStr());
                getData();
            }
        });

        // Runs on every change, including the setText that getData's success callback makes to
        // reapply a filter.
        edt_gonghao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores every row of the last result.
                if (TextUtils.isEmpty(s.toString())) {
                    datas.clear();
                    datas.addAll(changeDatas);
                    adapter.notifyDataSetChanged();
                } else {
                    datas.clear();
                    // Each row is kept if the text is a case-sensitive substring of any of nine
                    // string fields, e.g. "13" matches a phone number containing 13 or an amount
                    // of 130; matching rows keep the server's order.
                    for (int i = 0; i < changeDatas.size(); i++) {
                        if(changeDatas.get(i).getCustomerName().contains(s.toString()) //买家名
                                || changeDatas.get(i).getBencijine().contains(s.toString())  //本次金额
                                || changeDatas.get(i).getCustomerphone().contains(s.toString()) //手机号
                                || changeDatas.get(i).getDkjine().contains(s.toString()) //回款后进货金额
                                || changeDatas.get(i).getEmployeeNo().contains(s.toString())//员工号
                                || changeDatas.get(i).getJhcs().contains(s.toString()) //回款后进货次数
                                || changeDatas.get(i).getJizhangshijian().contains(s.toString()) //记账时间
                                || changeDatas.get(i).getZongqiankuan().contains(s.toString()) //回款后欠款
                                || changeDatas.get(i).getZqkjine().contains(s.toString())){
                            datas.add(changeDatas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a yyyy-MM-dd string from c. Calendar.MONTH counts from 0, so month index 2 becomes 3
     * and is padded to "03"; day 5 becomes "05", while day 12 is appended unchanged.
     */
    private String getStartDateStr() {
        StringBuilder sb = new StringBuilder();
        sb.append(c.get(Calendar.YEAR));
        sb.append("-");

        int month = c.get(Calendar.MONTH) + 1;
        if (month > 9) {
            sb.append(month);
        } else {
            sb.append("0").append(month);
        }
        sb.append("-");
        if (c.get(Calendar.DAY_OF_MONTH) > 9) {
            sb.append(c.get(Calendar.DAY_OF_MONTH));
        } else {
            sb.append("0").append(c.get(Calendar.DAY_OF_MONTH));
        }

        return sb.toString();
    }

    /**
     * 获取某年某个月的天数
     *
     * @param year
     * @param month 允许的值 1-12
     * @return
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
        // The table is emptied and the keyboard hidden before the request, so the old rows
        // disappear while the reply is pending.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // The start and end dates are sent exactly as the buttons display them, in yyyy-MM-dd
        // form.
        HttpRequestUtil.GetGcustomerqiankuan(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), new HttpResponseHandler(this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpMyYingShouKuanBean> dataTemp = new ArrayList<>();

                    // A reply without HKList leaves dataTemp as an empty list, so the table ends
                    // up empty.
                    if (jsonObject.has("HKList")) {
                        dataTemp = gson.fromJson(jsonObject.getString("HKList"),
                                new TypeToken<List<ErpMyYingShouKuanBean>>() {
                                }.getType());
                    }

                    datas.clear();
                    changeDatas.clear();
                    // Gson can return null for a JSON null value, so the lists are only filled
                    // when something was parsed.
                    if (dataTemp != null) {
                        datas.addAll(dataTemp);
                        changeDatas.addAll(dataTemp);
                    }

                    adapter.notifyDataSetChanged();
                    // Setting the same text again fires afterTextChanged, which rebuilds datas
                    // from the new changeDatas with the old filter; setSelection puts the cursor
                    // back at the end.
                    String filter = edt_gonghao.getText().toString();
                    if (!TextUtils.isEmpty(filter)) {
                        edt_gonghao.setText(filter);
                        edt_gonghao.setSelection(filter.length());
                    }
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
     * Landscape widths use a unit of screenWidth / 15.4: for a 1540 px screen the unit is 100,
     * giving 100 for the number column, 200 for the total, 350 for tv_kuanming and 170 for the
     * time. All ten columns add up to 29.2 units, about 1.9 screen widths. Portrait uses the same
     * proportions as direct fractions adding up to 2.92 screen widths, so the table scrolls
     * sideways in both orientations.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            int width = (int) (screenWidth / 15.4);
            viewHolder.tv_xuhao.setWidth(width);
            viewHolder.tv_zashu.setWidth(width * 2);
            viewHolder.tv_shuliang.setWidth(width * 3);
            viewHolder.tv_gongxuming.setWidth(width * 3);
            viewHolder.tv_danming.setWidth(width * 3);
            viewHolder.tv_kuanming.setWidth((int) (width * 3.5));
            viewHolder.tv_xinming.setWidth((int) (width * 1.7));
            viewHolder.tv_jiner.setWidth(width * 4);
            viewHolder.tv_jiner2.setWidth(width * 4);
            viewHolder.tv_jiner3.setWidth(width * 4);
        } else {
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (screenWidth * 0.1));
            viewHolder.tv_zashu.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv_shuliang.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_gongxuming.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_danming.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_kuanming.setWidth((int) (screenWidth * 0.35));
            viewHolder.tv_xinming.setWidth((int) (screenWidth * 0.17));
            viewHolder.tv_jiner.setWidth((int) (screenWidth * 0.4));
            viewHolder.tv_jiner2.setWidth((int) (screenWidth * 0.4));
            viewHolder.tv_jiner3.setWidth((int) (screenWidth * 0.4));
        }
    }

    /**
     * Draws one table row per bean in the list it was given, which is the activity's datas list.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpMyYingShouKuanBean> datas;

        public ErpSalaryAdapter(Context mContext, List<ErpMyYingShouKuanBean> datas) {
            super();
            this.context = mContext;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows instead of failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpMyYingShouKuanBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A row is only inflated when the ListView has no view to recycle. Only then are its
            // cells bound and its scroll view registered with the header, so every inflated row is
            // registered once and keeps following the header after it is recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_my_ying_shou_kuan, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_gongxuming = (TextView) convertView.findViewById(R.id.tv_gongxuming);
                viewHolder.tv_zashu = (TextView) convertView.findViewById(R.id.tv_zashu);
                viewHolder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
                viewHolder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming); //客户名
                viewHolder.tv_kuanming = (TextView) convertView.findViewById(R.id.tv_kuanming); //员工号
                viewHolder.tv_xinming = (TextView) convertView.findViewById(R.id.tv_xinming); //记账时间
                viewHolder.tv_jiner = (TextView) convertView.findViewById(R.id.tv_jiner); //回款后欠款
                viewHolder.tv_jiner2 = (TextView) convertView.findViewById(R.id.tv_jiner2); //进货次数
                viewHolder.tv_jiner3 = (TextView) convertView.findViewById(R.id.tv_jiner3); //进货金额
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // position + 1 is added as ints before the string is appended, so position 0 shows
            // "1".
            viewHolder.tv_xuhao.setText(position + 1 + "");
            viewHolder.tv_danming.setText(datas.get(position).getCustomerName());
            viewHolder.tv_kuanming.setText(datas.get(position).getEmployeeNo());
            viewHolder.tv_gongxuming.setText(datas.get(position).getCustomerphone());
            // The total column is the sum of two string fields parsed as doubles, e.g. "120.5" and
            // "30" show "150.5"; whole sums print with ".0", such as "150.0".
            viewHolder.tv_zashu.setText((Double.valueOf(datas.get(position).getZongqiankuan()) + Double.valueOf(datas.get(position).getZqkjine())) + "");
            viewHolder.tv_shuliang.setText(datas.get(position).getBencijine());
            viewHolder.tv_xinming.setText(datas.get(position).getJizhangshijian());
            viewHolder.tv_jiner.setText(datas.get(position).getZongqiankuan());
            viewHolder.tv_jiner2.setText(datas.get(position).getJhcs());
            viewHolder.tv_jiner3.setText(datas.get(position).getDkjine());
            return convertView;
        }

    }

    /**
     * Copies each header scroll offset to one row's scroll view, which is how all rows move
     * sideways with the header.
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
     * Used by both the header and the rows; horizontalScrollView is only set for rows.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        TextView tv_gongxuming; //手机号
        TextView tv_zashu; //总欠款
        TextView tv_shuliang; //回款金额
        TextView tv_danming; //付款人
        TextView tv_kuanming; //员工号
        TextView tv_xinming; //记账时间
        TextView tv_jiner; //回款后欠款
        TextView tv_jiner2; //回款进货次数
        TextView tv_jiner3; //回款进货金额
    }

    /**
     * 头部表单和列表的触摸事件
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        /**
         * Routes a gesture between the list and the header: a mostly horizontal drag goes to the
         * header scroll view, a short small-move tap on a list cell is consumed, and everything
         * else returns false so the touched view handles it normally.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down time and raw screen position are kept in activity fields, because
                    // later events in the same gesture compare against them.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // A press inside the header's phone column is consumed at once, so the header
                    // scroll view never gets this down event.
                    if (isInViewZone(viewHolderHeader.tv_gongxuming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    }
                    // The header needs the down event as a starting point for the moves it will
                    // receive later.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // A tap only counts on the list: less than 1 second from the down event and
                    // less than 50 px of movement on each axis. For example, down at (200,300) and
                    // up at (230,320) after 400 ms is a tap.
                    if (v == lv_table) {// 点击lv
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long dif = System.currentTimeMillis() - downTimeMill;
                        if (dif < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            float dif_x = Math.abs(x - event.getRawX());
                            float dif_y = Math.abs(y - event.getRawY());
                            if (dif_x < 50 && dif_y < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt counts from the first visible row, so i runs from
                                    // 0 to the number of visible rows minus one.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View view = lv_table.getChildAt(i);
                                        // The down point is used, not the up point, to pick the
                                        // row and then the cell; returning true keeps the list
                                        // from handling the tap.
                                        if (isInViewZone(view, (int) x, (int) y)) {
                                            LinearLayout linearLayout = (LinearLayout) view
                                                    .findViewById(R.id.horizontalScrollView_containter);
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
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

                    // Horizontal wins ties, so a move of 40 px on both axes counts as horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        // Returning true after passing the move to the header keeps the list from
                        // scrolling vertically during a sideways drag.
                        horizontalScrollVie_head.onTouchEvent(event); // 把事件交给 表头
                        return true;
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Written on the down event and read on later moves and the up event; since all the listener
     * instances share them, the latest down on any of the three views sets them.
     */
    private long downTimeMill;
    private float x = 0, y = 0;
    private int msg = 0;
    /**
     * Reused across calls so hit tests don't allocate a new Rect each time.
     */
    private Rect mRect = null; // 用于判定 point 是否在view 的位置上面

    /**
     * Tests a raw screen point against a view's area on screen. The drawing rect gives the size,
     * and the screen location shifts it: a 300x80 view at screen position (20,500) becomes
     * 20,500,320,580, so the point (100,550) is inside. A null view is never a hit.
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":"
                + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * A 10-digit string is taken as seconds and gets "000" appended to make milliseconds; longer
     * strings are used as milliseconds as they are. The result is formatted as yyyy-MM-dd in the
     * device's default time zone.
     */
    public static String stampToDate(String s) {
        if (s.length() == 10)
            s = s + "000";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * The number of days the next previous-day press steps back from today; it starts at 1 and the
     * today button resets it to 1.
     */
    private int day = 1;

    private int lastType = 2;
    /**
     * Read from the intent in initOther next to isShowYanSeAndChima.
     */
    private boolean isShowYanSeAndChima2;
    private boolean isHeBing;
    private boolean isLoading = false;
}
