/*
 * Shows a table of procedures with their 扎数 counts and quantities for a date range. The rows come
 * from HttpRequestUtil.GetProcedureQuantityList and are drawn by ErpSalaryAdapter into a ListView
 * whose header and rows scroll sideways together. The two date buttons hold the query range as
 * yyyy-MM-dd text; the date picker, previous-day and month-shortcut buttons rewrite that text, and
 * most of them then call getData. getData saves the current rows into sureDatas, clears the table
 * and refills the shared datas list when the response arrives. A single touch-handling class on
 * the header, the list and the header scroller sends horizontal drags to the header scroller and
 * turns short taps on a row cell into a jump to a salary screen; which salary screen opens depends
 * on whether the employee number starts with "8".
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.quaterel.bean.other.ErpGongxuRiBaoBiaoBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工序日报表
 */
public class ErpGongXuRiBaoBiaoActivity extends BaseActivity {

    /**
     * Built in initOther over the very same datas list object, so every in-place change to datas
     * shows once notifyDataSetChanged is called.
     */
    private ErpSalaryAdapter adapter;
    // 按时间查询
    private Button btn_choose_date, btn_choose_date1;
    /**
     * Backs the date picker and getStartDateStr; both date buttons share it, so picking an end
     * date also moves where the next start-date pick opens.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    private Button btn_search, btn_copy, btn_pre_day, btn_current_day, btn_current_day1 ,btn_current_day2;
    private Button btn_no_finish;
    /**
     * Toggled by btn_no_finish; true while the table shows the hebing1 copy, false while it shows
     * sureDatas.
     */
    private boolean isHeBing;
    private EditText edt_input, edt_gonghao, edt_zuhao;
    private CheckBox cb_employeeid;
    private TextView btnGongzi;

    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    private ViewHolder viewHolderHeader;
    private View v_table_head;

    /**
     * Number of months btn_current_day1 steps back; it is incremented before use, so starting at 0
     * the first press goes back one month, and buildSelectDateUp2 resets it to 0.
     */
    private int monthSum = 0;
    /**
     * Rows currently shown; always replaced in place with clear/addAll and never reassigned,
     * because the adapter holds this same reference.
     */
    private List<ErpGongxuRiBaoBiaoBean> datas = new ArrayList<>();
    /**
     * Copy of datas taken at the start of every getData and before each merge; the merge toggle
     * restores the rows shown before the merge from it.
     */
    private List<ErpGongxuRiBaoBiaoBean> sureDatas = new ArrayList<>();
    /**
     * Set by whichever date button opened the shared dialog, so onDateSet knows which button text
     * to update.
     */
    private boolean isStart = false;
    private String month1, month2,gonghao;
    private boolean employeeid;
    private boolean isFinish;

    /**
     * Header texts for the index, procedure name, 扎数 and quantity columns, in that order.
     */
    private String[] headStrings = new String[]{"", "工序名", "扎数", "数量"};
    /**
     * Days back for the next btn_pre_day press; grows by one after each press and btn_current_day
     * resets it.
     */
    private int day = 1;
    /**
     * Kept apart from c; only the month shortcuts use it, and they reset it to now before shifting
     * it.
     */
    private Calendar calendar = Calendar.getInstance();

    private int lastType = 2;
    private boolean isLoading = false;

    /**
     * Together with msg, x and y this is touch state written on ACTION_DOWN/MOVE and read on
     * ACTION_UP; one set is shared by all three views using ListViewAndHeadViewTouchLinstener.
     */
    private long downTimeMill;
    private int msg = 0;
    private float x = 0;
    private float y = 0;
    private ErpSalarySearchDialog erpSalarySearchDialog;

    /**
     * Reused by isInViewZone on every hit test instead of allocating a new Rect per call.
     */
    private Rect mRect = null;

    @Override
    public void onClick(View v) {
        // Only the back view is handled; other ids fall through with no action.
        switch (v.getId()) {
          case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_gongxuribaobiao2);
    }

    @Override
    protected void findViewById() {
        getIntent().getBooleanExtra("isFinish", false);
        // These extras let a caller preset the date range and employee number; initOther reads
        // them again and applies them to the inputs.
        month1 = getIntent().getStringExtra("month1");
        month2 = getIntent().getStringExtra("month2");
        gonghao = getIntent().getStringExtra("gonghao");
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_copy = (Button) findViewById(R.id.btn_copy);
        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_gonghao = (EditText) findViewById(R.id.edt_gonghao);
        edt_zuhao = (EditText) findViewById(R.id.edt_zuhao);
        btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
        btn_current_day = (Button) findViewById(R.id.btn_current_day);
        btn_current_day1 = (Button) findViewById(R.id.btn_current_day1);
        btn_current_day2 = (Button) findViewById(R.id.btn_current_day2);
        btn_no_finish = (Button) findViewById(R.id.btn_no_finish);
        cb_employeeid = (CheckBox) findViewById(R.id.cb_employeeid);

        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

        v_table_head = (View) findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header cells use the same ViewHolder type as list rows so setViewHolder can size
        // both with one rule.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_kuanhao = (TextView) findViewById(R.id.tv_kuanhao);
        btnGongzi = (TextView) findViewById(R.id.tv_right_done);
    }

    @Override
    protected void initOther() {
        setTitle("工序日报表");
        btnGongzi.setVisibility(View.VISIBLE);
        btnGongzi.setText("工资");
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter must exist before getData runs at the end of this method, since getData
        // calls notifyDataSetChanged on it.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        // Header columns get the same widths as row columns so the two stay aligned.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanhao.setText(headStrings[2]);
        viewHolderHeader.tv_shuliang.setText(headStrings[3]);

        c = Calendar.getInstance();

        // One dialog serves both date buttons; it is created on day 1 of the current month, but
        // each button calls updateDate with c before showing it.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // isStart was set by the button that opened the dialog.
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // 工号以8开头（8888除外）时，取末两位作为组号
        if (HttpRequestUtil.EmployeeNo.startsWith("8") && !HttpRequestUtil.EmployeeNo.startsWith("8888")) {
            // Keeps the last two characters, e.g. "8123" gives "23"; needs at least two
            // characters.
            String employeeStr = HttpRequestUtil.EmployeeNo.substring(HttpRequestUtil.EmployeeNo.length() - 2);
            edt_zuhao.setText(employeeStr);
        }
        month1 = getIntent().getStringExtra("month1");
        month2 = getIntent().getStringExtra("month2");
        gonghao = getIntent().getStringExtra("gonghao");
        // Without a month1 extra the start date falls back to today's date from c; the end date
        // below does the same with month2.
        if (!TextUtils.isEmpty(month1)) {
            btn_choose_date.setText(month1);
        } else {
            btn_choose_date.setText(getStartDateStr());
        }
        if (!TextUtils.isEmpty(month2)) {
            btn_choose_date1.setText(month2);
        } else {
            btn_choose_date1.setText(getStartDateStr());
        }
        if (!TextUtils.isEmpty(gonghao)){
            edt_gonghao.setText(gonghao);
        }
        cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                employeeid = b;
            }
        });
        // The first load runs at once with the prefilled range, employee number and group number.
        getData();
    }

    @Override
    protected void setListener() {
        // The same touch logic on header, list and header scroller, so a drag starting on any of
        // them scrolls the table sideways.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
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
            public void onClick(View v) {
                // isStart=true routes the picked date to the start button; the dialog opens on c's
                // current date.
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
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds tab-separated text, the header texts followed by one line per row, for
                // pasting into a spreadsheet.
                ClipboardManager clip = (ClipboardManager) ErpGongXuRiBaoBiaoActivity.this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                String head = viewHolderHeader.tv_xuhao.getText().toString() + "\t";
                head += viewHolderHeader.tv_danming.getText().toString() + "\t";
                head += viewHolderHeader.tv_kuanhao.getText().toString() + "\t";
                head += viewHolderHeader.tv_shuliang.getText().toString() + "\t";
                String clipStr = "";
                for (int i = 0; i < datas.size(); i++) {
                    // Rows use the bean's xH, not the 1-based position number the table displays.
                    clipStr += datas.get(i).getxH() + "\t";
                    clipStr += datas.get(i).getProcedureName() + "\t";
                    clipStr += datas.get(i).getRsCount() + "\t";
                    clipStr += datas.get(i).getQuantity() + "\t\n";
                }
                clip.setPrimaryClip(ClipData.newPlainText("text", head + clipStr));//第一个参数是label，用于显示；第二个参数是要复制的文字内容
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
            }
        });

        btn_pre_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts day whole days from now in milliseconds (1000L keeps the product a
                // long), e.g. the first press with day=1 gives yesterday; both ends get the same
                // date.
                btn_choose_date.setText(stampToDate((new Date().getTime() - day * 1000L * 60 * 60 * 24) + ""));
                btn_choose_date1.setText(stampToDate((new Date().getTime() - day * 1000L * 60 * 60 * 24) + ""));
                getData();
                // Incremented after the request is sent, so the next press goes one day further
                // back.
                day++;
            }
        });

        btn_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets c to now so both ends show today and later picks open on today.
                c = Calendar.getInstance();
                day = 1;
                btn_choose_date.setText(getStartDateStr());
                btn_choose_date1.setText(getStartDateStr());
                getData();
            }
        });

        btn_current_day1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calendar is reset to now before buildSelectDateUp shifts it back monthSum+1
                // months.
                calendar = Calendar.getInstance();
                buildSelectDateUp();
                getData();
            }
        });

        btn_current_day2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buildSelectDateUp2 selects the current month and resets monthSum.
                calendar = Calendar.getInstance();
                buildSelectDateUp2();
                getData();
            }
        });

        btn_no_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips between the hebing1 copy and the rows kept in sureDatas.
                isHeBing = !isHeBing;
                if (isHeBing) {
                    sureDatas.clear();
                    sureDatas.addAll(datas);
                    hebing1();
                } else {
                    // Restores sureDatas, which holds the rows shown before the merge.
                    datas.clear();
                    datas.addAll(sureDatas);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        btnGongzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoGongzi();
                if (isFinish){
                    finish();
                }
            }
        });

    }

    private void gotoGongzi() {
        Intent intent = new Intent();
        // Employee numbers starting with "8" go to ErpSalary3Activity, all others, null included,
        // to ErpSalaryActivity; no extras are passed.
        if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
            intent.setClass(ErpGongXuRiBaoBiaoActivity.this, ErpSalary3Activity.class);
        } else {
            intent.setClass(ErpGongXuRiBaoBiaoActivity.this, ErpSalaryActivity.class);
        }
        ErpGongXuRiBaoBiaoActivity.this.startActivity(intent);
    }

    /**
     * Formats c as yyyy-MM-dd with zero-padded month and day; Calendar months are zero-based, so
     * month index 2 with day 5 gives "-03-05".
     */
    private String getStartDateStr() {
        String dateStr = "";
        dateStr += c.get(Calendar.YEAR);
        dateStr += "-";
        dateStr += c.get(Calendar.MONTH) + 1 > 9 ? c.get(Calendar.MONTH) + 1 + "" : "0" + (c.get(Calendar.MONTH) + 1);
        dateStr += "-";
        dateStr += c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) + "" : "0" + c.get(Calendar.DAY_OF_MONTH);
        return dateStr;
    }

    /**
     * Returns the day count of a 1-based month: it sets day 1, then roll(DATE, -1) wraps to the
     * month's last day without changing the month, e.g. month 2 in a leap year gives 29.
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
     * The old rows are saved in sureDatas and the table is emptied so stale rows are not shown
     * while the request runs.
     */
    private void getData() {
        isHeBing = false;
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // Sends start date, end date and search text trimmed, employee and group numbers
        // untrimmed; both dates are taken from the button texts.
        HttpRequestUtil.GetProcedureQuantityList(btn_choose_date.getText().toString().trim(), btn_choose_date1.getText().toString().trim(), edt_input.getText().toString().trim(), edt_gonghao.getText().toString(), edt_zuhao.getText().toString(), new HttpResponseHandler(ErpGongXuRiBaoBiaoActivity.this) {
            @Override
            public void Start() {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    // A response without a "List" key leaves beans empty, so the table ends up
                    // empty rather than failing.
                    JSONObject object = new JSONObject(httpParse.returnData);
                    List<ErpGongxuRiBaoBiaoBean> beans = new ArrayList<ErpGongxuRiBaoBiaoBean>();
                    if (object.has("List")) {
                        beans = gson.fromJson(object.getString("List"), new TypeToken<List<ErpGongxuRiBaoBiaoBean>>() {
                        }.getType());
                    }
                    datas.clear();
                    // Gson can yield null, e.g. for a JSON null under "List", which also leaves
                    // the table empty.
                    if (beans != null) {
                        datas.addAll(beans);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A malformed response is only logged; the table stays empty from the clear in
                    // getData.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // A "没有数据" message opens the salary screen; any other failure message does nothing
                // here.
                if (!TextUtils.isEmpty(httpParse.Msg)) {
                    if ("没有数据".equals(httpParse.Msg)) {
                        gotoGongzi();
                    }
                }
            }
        });
    }

    /**
     * Holds the four cells of one row; horizontalScrollView is filled only for list rows, not for
     * the header.
     */
    private class ViewHolder {
        TextView tv_xuhao;

        MyHScrollView horizontalScrollView;
        TextView tv_danming;// 工序名
        TextView tv_kuanhao; // 扎数
        TextView tv_shuliang;// 数量
    }

    /**
     * Reads rows straight from the list it was given; getItem and getView expect a position inside
     * that list.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpGongxuRiBaoBiaoBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpGongxuRiBaoBiaoBean> datas) {
            super();
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpGongxuRiBaoBiaoBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view gets its own holder and subscribes its scroller to the header once;
            // recycled views reuse the stored holder and do not subscribe again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_gongxuribaobiao2, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                holder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming);
                holder.tv_kuanhao = (TextView) convertView.findViewById(R.id.tv_kuanhao);
                holder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
                // Each inflated row registers here, so scrolling the header moves every row's
                // scroller.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The index column shows the 1-based position, e.g. position 0 shows "1", regardless
            // of the bean's xH.
            holder.tv_xuhao.setText((position + 1) + "");
            holder.tv_danming.setText(datas.get(position).getProcedureName());
            holder.tv_kuanhao.setText(datas.get(position).getRsCount());
            holder.tv_shuliang.setText(datas.get(position).getQuantity());

            return convertView;
        }

        // 表头横向滚动时，同步滚动每一行
        private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
            MyHScrollView mScrollViewArg;

            public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
                mScrollViewArg = scrollViewar;
            }

            /**
             * Copies the header's scroll offset onto this one row with smoothScrollTo.
             */
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                mScrollViewArg.smoothScrollTo(l, t);
            }
        }


    }

    //动态设置列宽
    private void setViewHolder(ViewHolder viewHolder) {
        // In landscape the unit is screen width / 15.4 and the columns take 1, 2, 2 and 3 units,
        // e.g. 1540 px gives 100, 200, 200 and 300; portrait uses 10%, 20%, 20% and 30% of the
        // screen width.
        if (CommonUtils.isLandscape(mContext)) {
            int layoutWidth = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewHolder.tv_xuhao.setWidth(layoutWidth);
            viewHolder.tv_kuanhao.setWidth(layoutWidth * 2);
            viewHolder.tv_shuliang.setWidth(layoutWidth * 2);
            viewHolder.tv_danming.setWidth(layoutWidth * 3);
        } else {
            int layoutWidth = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (layoutWidth * 0.1));
            viewHolder.tv_kuanhao.setWidth((int) (layoutWidth * 0.2));
            viewHolder.tv_shuliang.setWidth((int) (layoutWidth * 0.2));
            viewHolder.tv_danming.setWidth((int) (layoutWidth * 0.3));
        }
    }

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Time and raw position are recorded so ACTION_UP can tell a tap from a drag.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    //获取触摸动作的坐标
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // A down on the header's procedure-name cell is consumed and not passed to the
                    // scroller.
                    if (isInViewZone(viewHolderHeader.tv_danming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    } else {
                        // Any other down is fed to the header scroller so a following sideways
                        // drag can scroll it.
                        horizontalScrollVie_head.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Only releases on the list can open a salary screen; releases on the header
                    // do nothing here.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // A tap means under 1000 ms and under 50 px of movement on each axis,
                        // measured from the down position.
                        if ((System.currentTimeMillis() - downTimeMill) < (1 * 1000)) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if ((Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50)) {
                                Log.e(Tag, Tag + " touch dif < 50");

                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");

                                    // Child k of the list is row firstVisPosition + k, so k covers
                                    // only visible rows, e.g. first 3 and last 7 gives k from 0 to
                                    // 4.
                                    for (int k = 0; k <= lastVisPosition - firstVisPosition; k++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + k);


                                        View rowView = lv_table.getChildAt(k);
                                        // Hit tests use the down coordinates, not the release
                                        // position.
                                        if (isInViewZone(rowView, (int) x, (int) y)) {
                                            LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.horizontalScrollView_containter);
                                            int size = linearLayout.getChildCount();
                                            for (int i = 0; i < size; i++) {
                                                View cellView = linearLayout.getChildAt(i);
                                                if (isInViewZone(cellView, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + k + ":" + i);
                                                    Intent intent=new Intent();
                                                    // The start date goes as "month"; for employee
                                                    // numbers starting with "8" the tapped row's
                                                    // procedure name goes as "gonghao".
                                                    intent.putExtra("month",btn_choose_date.getText().toString().trim());
                                                    if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                                                        intent.putExtra("gonghao",datas.get(firstVisPosition + k).getProcedureName());
                                                        intent.setClass(mContext, ErpSalary3Activity.class);
                                                    } else {
                                                        intent.setClass(mContext, ErpSalaryActivity.class);
                                                    }
                                                    mContext.startActivity(intent);
                                                    if (isFinish) {
                                                        finish();
                                                    }
                                                    // Returning true keeps the list from also treating
                                                    // the release as a click.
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
                    // Equal distances count as horizontal; a horizontal drag is fed to the header
                    // scroller and consumed so the list does not scroll vertically, while a
                    // vertical one returns false and the list scrolls.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;//表格是否滚动
                    }
                    if (1 == msg) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
            }
            // Events not consumed above return false so the view's own handling still runs.
            return false;
        }
    }

    /**
     * Returns whether a raw screen point falls inside the view, so null, e.g. an absent list
     * child, is never a hit.
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (null == view) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (null == mRect) {
            mRect = new Rect();
        }

        // getDrawingRect gives the view's size in its own coordinates; the lines below move it to
        // the view's screen position from getLocationOnScreen.
        view.getDrawingRect(mRect);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Rebuilds datas from copies of the current rows that keep only xH, procedure name and
     * quantity. Trace: the first pass of the do-while copies and marks every unmarked row in
     * order, ending with lastAdded at size-1; the second pass starts there, finds it marked and
     * stops. So each row is copied once in the same order, e.g. 3 rows give 3 copies; with no rows
     * the loop runs once and adds nothing.
     */
    private void hebing1() {
        List<ErpGongxuRiBaoBiaoBean> dataList = new ArrayList<>();

        int size = datas.size();
        int[] hasAdd = new int[size];
        Arrays.fill(hasAdd, 0);
        boolean addFinish = false;
        int i = 0;
        do {
            addFinish = false;
            int lastAdded = i;
            for (; i < size; i++) {
                if (hasAdd[i] == 0) {
                    ErpGongxuRiBaoBiaoBean bean=new ErpGongxuRiBaoBiaoBean();

                    bean.setxH(datas.get(i).getxH());
                    bean.setProcedureName(datas.get(i).getProcedureName());
                    bean.setQuantity(datas.get(i).getQuantity()); // 数量

                    dataList.add(bean);
                    hasAdd[i] = 1;
                    addFinish = true;
                    lastAdded = i;
                }
            }
            i = lastAdded;
        }
        while (addFinish);

        datas.clear();
        datas.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns a timestamp string into yyyy-MM-dd in the default time zone; a 10-digit string is read
     * as seconds and padded with "000" to milliseconds, and non-numeric input throws
     * NumberFormatException from new Long.
     */
    public static String stampToDate(String s) {
        if (s.length() == 10) {
            s = s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        long lt = new Long(s);

        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Increments monthSum, moves calendar back that many months and fills the buttons with that
     * month's first and last day; a lenient Calendar turns a negative month into the year before,
     * e.g. January minus 2 gives November. The end day needs no padding, since the month's maximum
     * is always 28 to 31.
     */
    public String buildSelectDateUp() {
        monthSum++;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - monthSum);
        int lastDay = calendar.getActualMaximum(Calendar.DATE);
        String toDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? (calendar.get(Calendar.MONTH) + 1) : ("0" + (calendar.get(Calendar.MONTH) + 1))) + "-" + (lastDay);//结束日期
        String sDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? (calendar.get(Calendar.MONTH) + 1) : ("0" + (calendar.get(Calendar.MONTH) + 1))) + "-" + "01";//开始日期

        btn_choose_date1.setText(toDate);
        btn_choose_date.setText(sDate);
        return toDate;
    }

    /**
     * With monthSum set to 0 the subtraction leaves calendar in its month, so this fills the
     * current month's first and last day, and the next btn_current_day1 press goes back one month.
     */
    public String buildSelectDateUp2() {
        monthSum = 0;
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - monthSum);
        int lastDay = calendar.getActualMaximum(Calendar.DATE);
        String toDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? (calendar.get(Calendar.MONTH) + 1) : ("0" + (calendar.get(Calendar.MONTH) + 1))) + "-" + (lastDay);//结束日期
        String sDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? (calendar.get(Calendar.MONTH) + 1) : ("0" + (calendar.get(Calendar.MONTH) + 1))) + "-" + "01";//开始日期

        btn_choose_date1.setText(toDate);
        btn_choose_date.setText(sDate);
        return toDate;
    }

}
