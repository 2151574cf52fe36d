/*
 * Shows one employee's extra-pay records for a date range as a wide table that scrolls sideways,
 * and lets the user add records through two dialogs or delete a row after confirming. initOther
 * reads the start date, end date and employee ID from the launching Intent, labels and sizes the
 * header row, then calls getData. getData reads nothing itself; every caller passes the two
 * date-button labels, so those labels are the only record of the current range. Records live in
 * the one datas list that the adapter wraps directly, and each row's scroll view follows the
 * header's scroll through a listener on the header. initOther uses the buttons and header cells
 * that findViewById looks up, so findViewById must run first.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.erp.Salary2;
import com.quaterel.bean.kaidan.AnMaGongJiaInfo;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.ErpDelectDialog;
import com.quaterel.wieght.ErpOtherPayAddDialog;
import com.quaterel.wieght.ErpOtherPayAddDialog2;
import com.quaterel.wieght.MyHScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpOtherPayActivity extends BaseActivity {
    private Button btn_today;
    private Button btn_other,btn_all;
    private Button btn_starttime;
    private Button btn_endtime;
    private Button btn_checksalary;
    private Button btn_add;
    private ListView lv_table;
    /**
     * The same list instance is handed to ErpSalaryAdapter, which keeps the reference rather than
     * copying it. Any clear or addAll here changes what the table shows, and must be followed by
     * notifyDataSetChanged.
     */
    private List<Salary2> datas = new ArrayList<Salary2>();
    private ErpSalaryAdapter adapter;
    private DatePickerDialog datePickerDialog;
    private Calendar c;
    /**
     * Set to 1 by the start-date button and to 7 by the end-date button; onDateSet writes to the
     * start label only when this is 1 and to the end label for any other value.
     */
    private int clickbuttonindex = 1;
    private String startTime, endTime, employeeID;
    /**
     * Index 0 labels the sequence column and indexes 1 to 14 label tv1 to tv14, in the same order
     * getView fills those cells, so an entry must move together with its getView line.
     */
    private String[] headStrings = new String[]{"", "姓名:工号", "现领或借支", "备注", "其他工资2", "其他工资3", "其他工资4", "其他工资5", "其他工资6", "其他工资7", "其他工资8", "其他工资9",
            "其他工资10", "日期", "操作日期"};
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ViewHolder viewHolderHeader;
    /**
     * Set to -1 by getData's failure handler when the server reports status "0" or the
     * no-matching-data message.
     */
    private int YS = -1;
    /**
     * Press time, used on ACTION_UP with x and y to tell a tap (under 1000 ms and under 50 px of
     * travel on each axis) from a drag.
     */
    private long downTimeMill;
    /**
     * How many days back the previous-day button goes: 1 on the first press, then one more per
     * press, back to 1 after the today button.
     */
    private int day = 1;
    private boolean isFenMa = false;
    private int lastType = 2;
    private boolean isLoading = false;
    /**
     * 0x01 while the current drag is at least as horizontal as it is vertical, 0x00 otherwise; set
     * on each ACTION_MOVE.
     */
    private int msg = 0x00;
    private float x=0f;
    private float y=0f;
    /**
     * Created on first use by isInViewZone and reused for every later hit test.
     */
    private android.graphics.Rect mRect = null;

    @Override
    public void onClick(View view) {
        // Only the back arrow and the right-hand title action are handled; the back arrow closes
        // the screen and the action opens the scan-salary screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right_done:
                startActivity(new Intent(mContext,ErpScanSalaryActivity.class));
                break;
        }

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_other_pay);
    }

    @Override
    protected void findViewById() {
        btn_today = (Button) findViewById(R.id.btn_today);
        btn_other = (Button) findViewById(R.id.btn_other);
        btn_all = (Button) findViewById(R.id.btn_all);
        btn_starttime = (Button) findViewById(R.id.btn_starttime);
        btn_endtime = (Button) findViewById(R.id.btn_endtime);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_checksalary = (Button) findViewById(R.id.btn_checksalary);
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header cells go into a ViewHolder of their own so setViewHolder can give them the
        // same widths as list rows, keeping the columns lined up.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
        viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);
        viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);
        viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);
        viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv5);
        viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv6);
        viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);
        viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv8);
        viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);
        viewHolderHeader.tv10 = (TextView) findViewById(R.id.tv10);
        viewHolderHeader.tv11 = (TextView) findViewById(R.id.tv11);
        viewHolderHeader.tv12 = (TextView) findViewById(R.id.tv12);
        viewHolderHeader.tv13 = (TextView) findViewById(R.id.tv13);
        viewHolderHeader.tv14 = (TextView) findViewById(R.id.tv14);
    }

    @Override
    protected void initOther() {
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        employeeID = getIntent().getStringExtra("employeeID");
        // The date buttons double as the range store: every later fetch reads these labels back,
        // so they must stay in the yyyy-MM-dd form the server query uses.
        btn_starttime.setText(startTime);
        btn_endtime.setText(endTime);
        setTitle("工资");
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        // Sized with the same routine as each inflated row; giving the header different widths
        // would shift its labels off the row columns.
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
        // Holds the date last picked in the dialog and starts at the current time. getStartDateStr
        // formats it, and both date buttons reopen the picker on it.
        c = Calendar.getInstance();
        // The dialog starts on day 1 of this month, but both date buttons call updateDate with c's
        // fields before show, so the user first sees c's date.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picked date is copied into c and then formatted, so picking a date only
                // changes a label; no fetch happens until another button calls getData.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (clickbuttonindex == 1) {
                    btn_starttime.setText(getStartDateStr());
                } else {
                    btn_endtime.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // First load uses the Intent dates as shown on the buttons.
        getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
    }

    @Override
    protected void setListener() {
        btn_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ends become today's date; the millisecond timestamp has 13 digits, so
                // stampToDate uses it without padding.
                btn_starttime.setText(stampToDate(new Date().getTime() + ""));
                btn_endtime.setText(stampToDate(new Date().getTime() + ""));
                // Restarting the counter makes the next previous-day press show yesterday again.
                day = 1;
                getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
            }
        });
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ErpOtherPayAddDialog2; the entry it returns is posted for employeeID, and
                // on success the current range is fetched again so the new record appears. The
                // failure toast is posted through runOnUiThread.
                new ErpOtherPayAddDialog2(ErpOtherPayActivity.this, null, new ErpOtherPayAddDialog2.IListener() {
                    @Override
                    public void onResult(final AnMaGongJiaInfo anMaGongJiaInfo) {
                        HttpRequestUtil.addWQitagongzi(employeeID, anMaGongJiaInfo, new HttpResponseHandler(ErpOtherPayActivity.this) {
                            @Override
                            public void Success() {
                                ToastUtils.show(ErpOtherPayActivity.this, "保存成功");
                                getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());

                            }

                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Failure() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpOtherPayActivity.this, "保存失败");

                                    }
                                });

                            }
                        });
                    }
                }).show();
            }
        });
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back day whole days from now; the 1000L factor keeps the product in long
                // arithmetic. With day = 3 the offset is 3 × 86,400,000 = 259,200,000 ms, so both
                // ends show the date three days ago.
                btn_starttime.setText(stampToDate((new Date().getTime() - day * 1000L * 60 * 60 * 24) + ""));
                btn_endtime.setText(stampToDate((new Date().getTime() - day * 1000L * 60 * 60 * 24) + ""));
                getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
                // The counter grows only after the fetch is started, so this press used the old
                // value and the next press goes one day further back.
                day++;
            }
        });
        // Header, list and header scroll view get separate listener instances, but these instances
        // share the activity fields x, y, msg and downTimeMill.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        btn_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickbuttonindex = 1;
                // Moves the picker to c's date, the last date picked or today, before showing it.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the button above but through ErpOtherPayAddDialog: post the
                // returned entry for employeeID, then fetch the current range again on success.
                new ErpOtherPayAddDialog(ErpOtherPayActivity.this, null, new ErpOtherPayAddDialog.IListener() {
                    @Override
                    public void onResult(final AnMaGongJiaInfo anMaGongJiaInfo) {
                        HttpRequestUtil.addWQitagongzi(employeeID, anMaGongJiaInfo, new HttpResponseHandler(ErpOtherPayActivity.this) {
                            @Override
                            public void Success() {
                                ToastUtils.show(ErpOtherPayActivity.this, "保存成功");
                                getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());

                            }

                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Failure() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpOtherPayActivity.this, "保存失败");

                                    }
                                });

                            }
                        });
                    }
                }).show();
            }
        });
        btn_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than 1 sends the picked date to the end label; 7 is only the
                // marker for the end button.
                clickbuttonindex = 7;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_checksalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prints the day count from dateDiff for the two labels, then fetches that range.
                System.out.println("dateDiff===========" + dateDiff(btn_starttime.getText().toString(), btn_endtime.getText().toString(), "yyyy-MM-dd"));
                getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
            }
        });
    }

    /**
     * Builds yyyy-MM-dd from c, turning the zero-based month into a 1-based month and padding
     * month and day to two digits: month index 2 becomes 3 and then "03", and day 5 becomes "05".
     */
    private String getStartDateStr() {
        String str = "";
        str += c.get(Calendar.YEAR);
        str += "-";
        if ((c.get(Calendar.MONTH) + 1) > 9) {
            str += (c.get(Calendar.MONTH) + 1) + "";
        } else {
            str += ("0" + (c.get(Calendar.MONTH) + 1));
        }
        str += "-";
        if (c.get(Calendar.DAY_OF_MONTH) > 9) {
            str += c.get(Calendar.DAY_OF_MONTH) + "";
        } else {
            str += ("0" + c.get(Calendar.DAY_OF_MONTH));
        }
        return str;
    }


    /**
     * month is 1-based. The calendar goes to day 1 of that month, and roll(DATE, -1) wraps within
     * the month without carrying into the previous one, which lands on its last day; February in a
     * leap year gives 29.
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
     * Both strings are parsed with the given pattern and their millisecond difference is cut to
     * whole days. The result is that count when it is 1 or more, 1 when the dates are less than a
     * day apart (same day gives 0, reported as 1), and 0 when end is before start or either string
     * fails to parse.
     */
    public long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        // 获得两个时间的毫秒时间差异
        try {
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            day = diff / nd;// 计算差多少天
            // 输出结果
            System.out.println("时间相差：" + day + "天" + (diff % nd / nh) + "小时" + (diff % nd % nh / nm) + "分钟" + (diff % nd % nh % nm / ns)
                    + "秒。");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Example: start and end one calendar day apart give diff 86,400,000 and day 1, returned
        // as 1; end one day before start gives day -1, returned as 0.
        return day >= 1 ? day : day == 0 ? 1 : 0;
    }

    /**
     * Accepts epoch seconds or milliseconds: a 10-digit string is taken as seconds and padded with
     * "000" to milliseconds. The result is the date in the device's default time zone as
     * yyyy-MM-dd. A non-numeric string makes the Long constructor throw NumberFormatException.
     */
    public static String stampToDate(String s) {
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    private void getData(String startTime2, String endTime2) {
        // The old rows are cleared and redrawn at once, so the table is empty while the request
        // runs.
        datas.clear();
        adapter.notifyDataSetChanged();
        System.out.println("getDatagetData "+employeeID);
        HttpRequestUtil.Getqitagongzi(startTime2, endTime2,employeeID, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                // On success the handler's returnData is parsed as a JSON object and its "List"
                // entry is read by Gson into Salary2 objects. A response without "List" leaves an
                // empty list, which shows an empty table.
                Gson gson = new Gson();
                try {
                    System.out.println("httpParse.returnDa"+httpParse.returnData);
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<Salary2> lists = new ArrayList<Salary2>();
                    if (jsonObject.has("List")) {
                        lists = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<Salary2>>() {
                        }.getType());

                    }
                    // Clearing again before adding means that when two requests overlap, the last
                    // one to succeed replaces the table instead of adding its rows to the other's.
                    datas.clear();
                    // Gson can return null, for example when "List" holds JSON null, so the add is
                    // guarded.
                    if (lists != null) {
                        datas.addAll(lists);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {
                // Any failure empties the table, and isLoading is set back to false.
                datas.clear();
                if ("0".equals(httpParse.Status) || "没有匹配条件的数据".equals(httpParse.Msg)) {
                    YS = -1;
                }
                adapter.notifyDataSetChanged();
                isLoading = false;
            }
        });
    }

    /**
     * Binds the activity's shared record list to one table row per record; getCount reports 0 if
     * the list is null.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<Salary2> datas = new ArrayList<Salary2>();

        public ErpSalaryAdapter(Context context, List<Salary2> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Salary2 getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row id is just the position.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder1;
            // Only newly inflated rows register a scroll listener on the header, so each row view
            // is linked to the header once and keeps that link when it is recycled for another
            // position.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_erp_pay3, null);
                viewHolder1 = new ViewHolder();
                viewHolder1.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
                viewHolder1.tv_xuhao = (TextView) view.findViewById(R.id.tv_xuhao);
                viewHolder1.tv1 = (TextView) view.findViewById(R.id.tv1);
                viewHolder1.tv2 = (TextView) view.findViewById(R.id.tv2);
                viewHolder1.tv3 = (TextView) view.findViewById(R.id.tv3);
                viewHolder1.tv4 = (TextView) view.findViewById(R.id.tv4);
                viewHolder1.tv5 = (TextView) view.findViewById(R.id.tv5);
                viewHolder1.tv6 = (TextView) view.findViewById(R.id.tv6);
                viewHolder1.tv7 = (TextView) view.findViewById(R.id.tv7);
                viewHolder1.tv8 = (TextView) view.findViewById(R.id.tv8);
                viewHolder1.tv9 = (TextView) view.findViewById(R.id.tv9);
                viewHolder1.tv10 = (TextView) view.findViewById(R.id.tv10);
                viewHolder1.tv11 = (TextView) view.findViewById(R.id.tv11);
                viewHolder1.tv12 = (TextView) view.findViewById(R.id.tv12);
                viewHolder1.tv13 = (TextView) view.findViewById(R.id.tv13);
                viewHolder1.tv14 = (TextView) view.findViewById(R.id.tv14);
                // Each header scroll is copied onto this row's own scroll view, so all rows stay
                // at the header's horizontal offset.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder1.horizontalScrollView));
                setViewHolder(viewHolder1);
                view.setTag(viewHolder1);
            } else {
                viewHolder1 = (ViewHolder) view.getTag();
            }
            // Shows a 1-based row number; this cell also serves as the delete target below.
            viewHolder1.tv_xuhao.setText((position + 1) + "");
            // tv1 shows name and job number joined by a colon; tv2 to tv14 follow the header order
            // in headStrings.
            viewHolder1.tv1.setText(datas.get(position).getName() + ":" + datas.get(position).getGongHao());
            viewHolder1.tv2.setText(datas.get(position).getQitagongzi1());
            viewHolder1.tv3.setText(datas.get(position).getRemark());
            viewHolder1.tv4.setText(datas.get(position).getQitagongzi2());
            viewHolder1.tv5.setText(datas.get(position).getQitagongzi3());
            viewHolder1.tv6.setText(datas.get(position).getQitagongzi4());
            viewHolder1.tv7.setText(datas.get(position).getQitagongzi5());
            viewHolder1.tv8.setText(datas.get(position).getQitagongzi6());
            viewHolder1.tv9.setText(datas.get(position).getQitagongzi7());
            viewHolder1.tv10.setText(datas.get(position).getQitagongzi8());
            viewHolder1.tv11.setText(datas.get(position).getQitagongzi9());
            viewHolder1.tv12.setText(datas.get(position).getQitagongzi10());
            viewHolder1.tv13.setText(datas.get(position).getDate());
            viewHolder1.tv14.setText(datas.get(position).getCaozuodate());
            // The listener is set again on every bind, so a recycled view always deletes the
            // record at its current position, not the one it held when it was inflated.
            viewHolder1.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ErpDelectDialog(ErpOtherPayActivity.this, new ErpDelectDialog.IListener() {
                        @Override
                        public void onResult() {
                            // After the user confirms, the record's ID is sent for deletion and,
                            // on success, the current range is fetched again so the row
                            // disappears.
                            HttpRequestUtil.delqitagongzi(datas.get(position).getID(), new HttpResponseHandler(ErpOtherPayActivity.this) {
                                @Override
                                public void Success() {
                                    ToastUtils.show(ErpOtherPayActivity.this, "删除成功");
                                    getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());


                                }

                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        }
                    }).show();
                }
            });

            return view;
        }
    }

    /**
     * Mirrors one scroll view's offset onto another: each change (l, t) reported by the header is
     * replayed with smoothScrollTo on the row view given to the constructor.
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
     * Cells of one table line. horizontalScrollView is filled only for list rows; the header
     * holder leaves it null.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv14, tv_xuhao;
    }

    /**
     * Sets fixed column widths so header and rows match. In landscape the unit is screen width /
     * 15.4: 1 unit for the sequence cell, 1.7 for tv2 and 2 for each of the other 13, 28.7 units
     * in all, about 1.86 screen widths. In portrait the fractions add to 0.1 + 0.17 + 13 × 0.2 =
     * 2.87 screen widths, so both layouts need sideways scrolling.
     */
    private void setViewHolder(ViewHolder viewHolder1) {
        if (CommonUtils.isLandscape(mContext)) {
            int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewHolder1.tv_xuhao.setWidth(width);
            viewHolder1.tv1.setWidth(width * 2);
            viewHolder1.tv2.setWidth((int) (width * 1.7));
            viewHolder1.tv3.setWidth(width * 2);
            viewHolder1.tv4.setWidth(width * 2);
            viewHolder1.tv5.setWidth(width * 2);
            viewHolder1.tv6.setWidth(width * 2);
            viewHolder1.tv7.setWidth(width * 2);
            viewHolder1.tv8.setWidth(width * 2);
            viewHolder1.tv9.setWidth(width * 2);
            viewHolder1.tv10.setWidth(width * 2);
            viewHolder1.tv11.setWidth(width * 2);
            viewHolder1.tv12.setWidth(width * 2);
            viewHolder1.tv13.setWidth(width * 2);
            viewHolder1.tv14.setWidth(width * 2);
        } else {
            int width = CommonUtils.getScreenWidth(mContext);
            viewHolder1.tv_xuhao.setWidth((int) (width * 0.1));
            viewHolder1.tv1.setWidth((int) (width * 0.2));
            viewHolder1.tv2.setWidth((int) (width * 0.17));
            viewHolder1.tv3.setWidth((int) (width * 0.2));
            viewHolder1.tv4.setWidth((int) (width * 0.2));
            viewHolder1.tv5.setWidth((int) (width * 0.2));
            viewHolder1.tv6.setWidth((int) (width * 0.2));
            viewHolder1.tv7.setWidth((int) (width * 0.2));
            viewHolder1.tv8.setWidth((int) (width * 0.2));
            viewHolder1.tv9.setWidth((int) (width * 0.2));
            viewHolder1.tv10.setWidth((int) (width * 0.2));
            viewHolder1.tv11.setWidth((int) (width * 0.2));
            viewHolder1.tv12.setWidth((int) (width * 0.2));
            viewHolder1.tv13.setWidth((int) (width * 0.2));
            viewHolder1.tv14.setWidth((int) (width * 0.2));
        }

    }
    /**
     * Routes touches on the header, list and header scroll view. A drag that is at least as
     * horizontal as it is vertical goes to the header scroll view, whose listeners move every row;
     * other touches go on to the view that got them.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press point and time are kept for the move and tap checks, and the down
                    // event is forwarded so the header scroll view can track the drag that may
                    // follow.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0x00;
                    x = motionEvent.getRawX();
                    y = motionEvent.getRawY();
                    horizontalScrollVie_head.onTouchEvent(motionEvent);
                    break;
                case MotionEvent.ACTION_UP:

                    // Only touches on the list itself are hit-tested, and only for a short tap:
                    // under 1000 ms and under 50 px of travel on each axis.
                    if (view == lv_table) {
                        long timeuse = System.currentTimeMillis() - downTimeMill;
                        if (timeuse < 1000 && Math.abs(x-motionEvent.getRawX())<50 && Math.abs(y-motionEvent.getRawY())<50) {
                            int startPos = lv_table.getFirstVisiblePosition();
                            int endPos = lv_table.getLastVisiblePosition();
                            if (endPos >= 0) {
                                // Visible rows run from index 0 to endPos - startPos among the
                                // list's children; each row is tested against the press point, and
                                // for a hit, each cell in the row's container is tested too.
                                for (int i = 0; i <= endPos - startPos; i++) {
                                    View temp_view = lv_table.getChildAt(i);
                                    if (isInViewZone(temp_view, (int)x,(int) y)) {
                                        LinearLayout ll =temp_view.findViewById(R.id.horizontalScrollView_containter);
                                        for (int j = 0; j < ll.getChildCount(); j++) {
                                            View child=ll.getChildAt(j);
                                            isInViewZone(child, (int)x, (int)y);

                                        }

                                    }
                                }
                            }

                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // a mostly horizontal move is handed to the header scroll view and consumed
                    if (Math.abs(x - motionEvent.getRawX())>= Math.abs(y-motionEvent.getRawY())) {
                        msg = 0x01;
                    } else {
                        msg = 0x00;
                    }
                    if (msg == 0x01) {
                        horizontalScrollVie_head.onTouchEvent(motionEvent);
                        // Returning true consumes the move, so the list does not also scroll
                        // vertically during a sideways drag.
                        return true;
                    }
                    break;
            }
            // Other events return false so the touched view still handles them itself.
            return false;
        }
    }

    /**
     * Tests whether a screen point (such as getRawX/getRawY) falls inside a view. A null view is
     * logged and reported as outside.
     */
    private boolean isInViewZone(View view, int rawX, int rawY) {
        if (null == view) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (null == mRect) {
            mRect = new android.graphics.Rect();
        }
        // getDrawingRect gives the view's local bounds, which start at 0,0 for an unscrolled view.
        // Moving left and top to the screen location and shifting right and bottom by it turns
        // those bounds into screen coordinates that can be compared with the raw touch point.
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        return mRect.contains(rawX, rawY);
    }
}
