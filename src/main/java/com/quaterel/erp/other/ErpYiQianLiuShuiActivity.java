/*
 * Shows a table of shipment records fetched from the server for a date range, an optional customer
 * phone passed in the intent and free search text. Each row has many columns that scroll
 * horizontally under a fixed header row. initOther labels and sizes the header, builds the date
 * dialog and runs the first getData; setListener wires the query button, the two date buttons and
 * the touch forwarding. getData refills the shared datas list from the "ChuKuList" JSON array, and
 * ErpSalaryAdapter renders it. Every inflated row follows the header's horizontal scroll through
 * OnScrollChangedListenerImp, and tapping a row's first cell opens HuoDanInfoActivity for that
 * row's number.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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
import com.quaterel.erp.kaidan.HuoDanInfoActivity;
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

public class ErpYiQianLiuShuiActivity extends BaseActivity {

    private EditText et_search;
    private Button btn_select;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    private ErpSalaryAdapter adapter;
    /**
     * The adapter is built on this same list object, so getData always clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ErpWeiTuiSongBean> datas = new ArrayList<>();
    private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<>();
    /**
     * Snapshot of the rows shown before the current request, taken at the start of getData and put
     * back if the response JSON cannot be parsed.
     */
    private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<>();
    /**
     * Index 0 labels tv_xuhao and index n labels tvN in initOther, so the array must keep exactly
     * 20 entries in this order.
     */
    private String[] headStrings = new String[]{"序号/单号", "单号(点击完整展示)", "数量", "金额", "客户名称", "客户手机号", "地址", "时间", "是否现结", "是否扫码", "图片1", "图片2", "录像1", "开单人", "回款金额", "回款时间", "回款后欠款", "要货次数", "要货金额", "总欠款金额"};
    private View v_table_head;
    /**
     * Holder for the header row, bound from the activity layout rather than inflated, so the same
     * setViewHolder sizing can be applied to it and to each row.
     */
    private ViewHolder viewHolderHeader;
    private Button btn_choose_date, btn_choose_date1;
    private DatePickerDialog datePickerDialog;
    /**
     * Single calendar shared by both date buttons; it holds the last picked date (today until a
     * pick), and getStartDateStr formats from it.
     */
    private Calendar c;
    /**
     * Read from the intent; when true, setListener installs no touch forwarding, so the header and
     * rows are not driven from list drags.
     */
    private boolean isFromKaidan = false;
    /**
     * Set by whichever date button opened the dialog, so onDateSet knows which button's text to
     * update.
     */
    private boolean isStart = false;
    /**
     * Filled from the intent in initOther and sent with every query; getStringExtra gives null
     * when the extra is absent.
     */
    private String customerPhone = "";
    private int lastType = 2;
    private boolean isLoading = false;

    @Override
    public void onClick(View v) {
        // Only the back id is handled; any other clicked id falls through and does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_liu_shui);
    }

    @Override
    protected void findViewById() {
        // Read here so the flag is already set when setListener checks it.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        et_search = (EditText) findViewById(R.id.et_search);
        btn_select = (Button) findViewById(R.id.btn_select);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);

        // The header views use the same ids as the row layout's views, so one ViewHolder shape and
        // one sizing routine serve both and the columns line up.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);                     //-行号
        viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);         // 单号
        // The order-number column is hidden both here and in every row in getView, so header and
        // rows keep the same visible columns even though its label is still set.
        viewHolderHeader.tv1.setVisibility(View.GONE);
        viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);           //件数
        viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);           //金额
        viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);         //客户名称
        viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv5);            //客户手机号
        viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv6);            //客户地址
        viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);           //时间
        viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv8);           //是否现金
        viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);                //是否扫码
        viewHolderHeader.tv10 = (TextView) findViewById(R.id.tv10);             //图片1
        viewHolderHeader.tv11 = (TextView) findViewById(R.id.tv11);              //图片2
        viewHolderHeader.tv12 = (TextView) findViewById(R.id.tv12);             //录像1
        viewHolderHeader.tv13 = (TextView) findViewById(R.id.tv13);            //开单人
        viewHolderHeader.tv14 = (TextView) findViewById(R.id.tv14);          //回款金额
        viewHolderHeader.tv15 = (TextView) findViewById(R.id.tv15);          //回款时间
        viewHolderHeader.tv16 = (TextView) findViewById(R.id.tv16);          //回款后欠款金额
        viewHolderHeader.tv17 = (TextView) findViewById(R.id.tv17);          //要货次数
        viewHolderHeader.tv18 = (TextView) findViewById(R.id.tv18);          //要货金额
        viewHolderHeader.tv19 = (TextView) findViewById(R.id.tv19);          //总欠款金额

    }

    @Override
    protected void initOther() {
        setTitle("已签流水");
        customerPhone = getIntent().getStringExtra("customerPhone");
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        // Sizing the header with the same rules as the rows keeps each header cell exactly above
        // its column.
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
        viewHolderHeader.tvTitle.setVisibility(View.GONE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);
        c = Calendar.getInstance();
        // The dialog starts on day 1 of the current month, but both date buttons call updateDate
        // with the shared calendar before showing it, so that start day is normally overridden.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DATE, dayOfMonth);
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons must hold text before getData runs, because getData reads the range
        // straight from their labels; both start as today, so the first query covers a single day.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {

        // Re-runs the query with the current button dates, phone and search text.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // Only outside the kaidan flow do the header, list and header scroll view share touch
        // handling that turns horizontal drags into header scrolling.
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
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });


        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the start button as the target, then opens the dialog on the shared
                // calendar's date, which is the last date picked on either button rather than this
                // button's own text.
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
     * Formats the shared calendar as yyyy-MM-dd with two-digit month and day; Calendar.MONTH is
     * zero-based, so month 0 day 5 becomes "01" and "05".
     */
    private String getStartDateStr() {
        String year = c.get(Calendar.YEAR) + "";
        String month = c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) + "" : "0" + (c.get(Calendar.MONTH) + 1);
        String day = c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) + "" : "0" + c.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + day;
    }

    /**
     * Returns how many days a 1-based month has: the date is set to day 1, and rolling DATE back
     * by one wraps to the last day of the same month without changing the month, so month 4 gives
     * 30 and month 2 of a leap year gives 29.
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
     * Before the request, the current rows are saved in sureDatas and the table is emptied at
     * once, so the list stays blank while the request is pending.
     */
    private void getData() {
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // Sends the start and end labels, the phone, the search text and fixed filter values; the
        // list only refills in Success, and Failure restores nothing, so a failed request leaves
        // the table empty.
        HttpRequestUtil.GetGChuKuList(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), customerPhone, et_search.getText().toString(), "1,2", "0", "", "0", new HttpResponseHandler(this) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean222 --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    // A response without a "ChuKuList" key yields an empty list, and a JSON null
                    // array can make Gson return null, which the null check below turns into an
                    // empty table.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpWeiTuiSongBean> list = new ArrayList<>();
                    if (jsonObject.has("ChuKuList")) {
                        list = gson.fromJson(jsonObject.getString("ChuKuList"), new TypeToken<List<ErpWeiTuiSongBean>>() {
                        }.getType());
                    }
                    datas.clear();
                    if (list != null) {
                        datas.addAll(list);
                        changeDatas.addAll(list);
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        Integer count = 0;
                        double quan = 0.00;
                        double money = 0.00;
                        if (!TextUtils.isEmpty(datas.get(i).getRsCount()))
                            count = Integer.valueOf(datas.get(i).getRsCount());
                        if (!TextUtils.isEmpty(datas.get(i).getBCquantity())) {
                            quan = Double.valueOf(datas.get(i).getBCquantity());
                        }
                        if (!TextUtils.isEmpty(datas.get(i).getBCjinE())) {
                            money = Double.valueOf(datas.get(i).getBCjinE());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // On malformed JSON the snapshot taken at the start of getData is restored, so
                    // the user keeps seeing the previous results.
                    e.printStackTrace();
                    datas.clear();
                    datas.addAll(sureDatas);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Sizes every column of a holder; called for the header and for each newly inflated row so all
     * of them get identical widths.
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            // In landscape the screen width is split into 15.4 units, and each column takes 1, 2
            // or 4 units. For example, a width of 1540 px gives unitWidth = 100, so tv1 is 400 px and
            // most columns are 200 px.
            int unitWidth = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv_xuhao.setWidth(unitWidth * 2);                     //-行号
            holder.cbSelect.setWidth(unitWidth * 1);
            holder.tvTitle.setWidth(unitWidth * 1);
            holder.tv1.setWidth(unitWidth * 4);         // 单号
            holder.tv2.setWidth(unitWidth * 2);           //件数
            holder.tv3.setWidth(unitWidth * 2);           //金额
            holder.tv4.setWidth(unitWidth * 2);         //客户名称
            holder.tv5.setWidth(unitWidth * 2);            //客户手机号
            holder.tv6.setWidth(unitWidth * 2);            //客户地址
            holder.tv7.setWidth(unitWidth * 2);           //时间
            holder.tv8.setWidth(unitWidth * 2);           //是否现金
            holder.tv9.setWidth(unitWidth * 2);                //是否扫码
            holder.tv10.setWidth(unitWidth * 2);             //图片1
            holder.tv11.setWidth(unitWidth * 2);              //图片2
            holder.tv12.setWidth(unitWidth * 2);             //录像1
            holder.tv13.setWidth(unitWidth * 2);            //开单人
            holder.tv14.setWidth(unitWidth * 2);          //回款金额
            holder.tv15.setWidth(unitWidth * 2);          //回款时间
            holder.tv16.setWidth(unitWidth * 2);          //回款后欠款金额
            holder.tv17.setWidth(unitWidth * 2);          //要货次数
            holder.tv18.setWidth(unitWidth * 2);          //要货金额
            holder.tv19.setWidth(unitWidth * 2);          //总欠款金额
        } else {
            // In portrait the widths are fractions of the screen width, for example 1080 px gives
            // 216 px for most columns, 432 px for tv1 and 108 px for the checkbox and title, so
            // the row is far wider than the screen and must scroll horizontally.
            int width = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (width * 0.2));                     //-行号
            holder.cbSelect.setWidth((int) (width * 0.1));
            holder.tvTitle.setWidth((int) (width * 0.1));
            holder.tv1.setWidth((int) (width * 0.4));         // 单号
            holder.tv2.setWidth((int) (width * 0.2));           //件数
            holder.tv3.setWidth((int) (width * 0.2));           //金额
            holder.tv4.setWidth((int) (width * 0.2));         //客户名称
            holder.tv5.setWidth((int) (width * 0.2));            //客户手机号
            holder.tv6.setWidth((int) (width * 0.2));            //客户地址
            holder.tv7.setWidth((int) (width * 0.2));           //时间
            holder.tv8.setWidth((int) (width * 0.2));           //是否现金
            holder.tv9.setWidth((int) (width * 0.2));                //是否扫码
            holder.tv10.setWidth((int) (width * 0.2));             //图片1
            holder.tv11.setWidth((int) (width * 0.2));              //图片2
            holder.tv12.setWidth((int) (width * 0.2));             //录像1
            holder.tv13.setWidth((int) (width * 0.2));            //开单人
            holder.tv14.setWidth((int) (width * 0.2));          //回款金额
            holder.tv15.setWidth((int) (width * 0.2));          //回款时间
            holder.tv16.setWidth((int) (width * 0.2));          //回款后欠款金额
            holder.tv17.setWidth((int) (width * 0.2));          //要货次数
            holder.tv18.setWidth((int) (width * 0.2));          //要货金额
            holder.tv19.setWidth((int) (width * 0.2));          //总欠款金额
        }
    }

    /**
     * Renders one table row per record, reading the list it was given in the constructor, which
     * here is the activity's datas list.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private List<ErpWeiTuiSongBean> datas;
        private Context context;

        public ErpSalaryAdapter(Context context, List<ErpWeiTuiSongBean> data) {
            this.context = context;
            datas = data;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty table instead of throwing.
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

        /**
         * Rows are inflated only when no recycled view is offered; that is also the only time a
         * row's scroll view is hooked to the header, so each inflated row registers exactly one
         * listener and recycled rows keep theirs.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_yiqianlishui, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView
                        .findViewById(R.id.horizontalScrollView);
                holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
                holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
                holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
                holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
                holder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
                holder.tv10 = (TextView) convertView.findViewById(R.id.tv10);
                holder.tv11 = (TextView) convertView.findViewById(R.id.tv11);
                holder.tv12 = (TextView) convertView.findViewById(R.id.tv12);
                holder.tv13 = (TextView) convertView.findViewById(R.id.tv13);
                holder.tv14 = (TextView) convertView.findViewById(R.id.tv14);
                holder.tv15 = (TextView) convertView.findViewById(R.id.tv15);
                holder.tv16 = (TextView) convertView.findViewById(R.id.tv16);
                holder.tv17 = (TextView) convertView.findViewById(R.id.tv17);
                holder.tv18 = (TextView) convertView.findViewById(R.id.tv18);
                holder.tv19 = (TextView) convertView.findViewById(R.id.tv19);
                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                holder.horizontalScrollView));

                // Newly inflated rows get the same column widths as the header before they are
                // first shown.
                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The first cell shows the 1-based row index joined to the record's number, so
            // position 0 shows "1、" followed by the number.
            holder.tv_xuhao.setText((position + 1) + "、" + datas.get(position).getChuhuodanNO());
            holder.tv1.setText(datas.get(position).getChuhuodanNO());
            holder.tv1.setVisibility(View.GONE);
            holder.tv2.setText(datas.get(position).getBCquantity());
            holder.tv3.setText(datas.get(position).getBCjinE());
            holder.tv4.setText(datas.get(position).getGCustomername());
            holder.tv5.setText(datas.get(position).getGCustomerphone());
            holder.tv6.setText(datas.get(position).getGCustomeraddress());
            holder.tv7.setText(datas.get(position).getTime());
            // Only the exact string "0" gives 否 (and 扫码失败 on the next line); any other value,
            // including null, gives the positive text.
            holder.tv8.setText("0".equals(datas.get(position).getXianjie()) ? "否" : "是");
            holder.tv9.setText("0".equals(datas.get(position).getShifousaoma()) ? "扫码失败" : "扫码成功");
            holder.tv10.setText(datas.get(position).getTupian1());
            holder.tv11.setText(datas.get(position).getTupian2());
            holder.tv12.setText(datas.get(position).getLuxiang1());
            holder.tv13.setText(datas.get(position).getLuxiang2());
            holder.tv14.setText(datas.get(position).getHuikuanjine());
            holder.tv15.setText(datas.get(position).getHuikuanjinetime());
            holder.tv16.setText(datas.get(position).getHuikuanhouQKjinE());
            holder.tv17.setText(datas.get(position).getYaohuocishu());
            holder.tv18.setText(datas.get(position).getYaohuojine());
            holder.tv19.setText(datas.get(position).getZongqiankuanjine());
            holder.cbSelect.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
            // The click listener is replaced on every bind, so a recycled row always opens the
            // record for its current position rather than the one it was first built for.
            holder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HuoDanInfoActivity.class);
                    intent.putExtra("huodanNo", datas.get(position).getChuhuodanNO());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    // 定义HeaderScrollView的滚动监听
    private class OnScrollChangedListenerImp implements
            MyHScrollView.OnScrollChangedListener {
        /**
         * The row scroll view that follows the header.
         */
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
     * Shared by the header and the rows; horizontalScrollView is only filled for rows, and stays
     * null in the header holder.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        CheckBox cbSelect;                                 //选择
        TextView tvTitle;             // 标题
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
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

    }


    /**
     * Gesture state shared by all three touch listener instances: msg marks a horizontal drag, x
     * and y hold the raw down point, downTimeMill the down time, and mRect is reused by
     * isInViewZone.
     */
    private int msg = 0;
    private float x = 0, y = 0;
    private long downTimeMill;
    private Rect mRect = null;

    /**
     * Forwards touches from the header, the list and the header scroll view to the header scroll
     * view, whose scroll changes are then copied onto every row.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // The down point and time are recorded for the direction and tap checks, and the
                // down event is forwarded so the header scroll view starts tracking; returning
                // false lets the touched view handle it as well.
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
                    // Direction is decided on every move from the total displacement since the
                    // down event, with ties counted as horizontal; dx 30 and dy 10 forwards and
                    // consumes the event so the list does not scroll vertically, while dx 5 and dy
                    // 40 leaves it to the list.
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
                    // Only the list runs the tap check: an up within 1000 ms of the down that
                    // moved under 50 px on each axis counts as a tap.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child indexes are relative to the first visible row, so
                                    // there are last minus first plus one children to scan.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View view = lv_table.getChildAt(i);
                                        // Each visible row is tested against the down point;
                                        // within the matching row, each cell of the column
                                        // container is tested, and a hit consumes the up event.
                                        if (isInViewZone(view, (int) x, (int) y)) {
                                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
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

    /**
     * Returns false for a null view; otherwise checks whether a raw screen point falls inside the
     * view's bounds on screen.
     */
    private boolean isInViewZone(View v, int x, int y) {
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }
        // The drawing rect gives the view's local bounds; the left and top are then replaced by
        // its screen position and that position is added to the right and bottom. For an
        // unscrolled 200 by 50 view at screen (100, 300) this gives 100, 300, 300, 350, so the
        // point (150, 320) is inside.
        v.getDrawingRect(mRect);

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Converts a numeric timestamp string to yyyy-MM-dd in the default time zone; a 10-character
     * value is treated as seconds and padded with "000" to milliseconds, so "1000000000" becomes
     * 1000000000000 ms. A null string throws on length(), and non-numeric text makes the Long
     * constructor throw NumberFormatException.
     */
    public static String stampToDate(String s) {
        if (s.length() == 10)
            s += "000";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }


}
