/*
 * Shows a salary table for a chosen date range: getData sends the start and end dates, the trimmed
 * search text and the checkbox flag through HttpRequestUtil, parses the "Rows" array of the reply
 * into Salary objects, and puts them in two lists. sourcesDatas keeps the last fetched rows, and datas
 * is the view of it that ErpSalaryAdapter draws; the work-number box narrows datas locally by
 * prefix. The header row reuses the row ViewHolder shape and widths, shows column totals computed
 * from datas, and drives each row's horizontal scroller through OnScrollChangedListenerImp. One
 * shared touch listener splits horizontal drags from vertical ones and turns a short tap on a cell
 * into a detail screen chosen by column. The copy button exports datas as tab-separated text to
 * the clipboard.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.quaterel.bean.erp.Salary;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views looked up in findViewById must exist before initOther and setListener use them,
 * because both reach the fields directly.
 */
public class ErpPayActivity extends BaseActivity {

    /**
     * Text typed here filters sourcesDatas into datas by work-number prefix on the device; it
     * never starts a request.
     */
    private EditText edt_input2_gonghao;
    private Button btn_starttime;
    private Button btn_endtime;
    private Button btn_today;
    private Button btn_other;
    /**
     * Its checked state is copied into isFenMa, which every getData call sends to the server.
     */
    private CheckBox fenMa;
    private Button btn_checksalary;
    /**
     * Trimmed and passed to the server as a query parameter on each getData call.
     */
    private EditText et_search;
    private View v_table_head;
    private Button btn_copy;
    /**
     * The same list object is handed to ErpSalaryAdapter, so it is always changed in place with
     * clear and addAll; assigning a new list here would leave the adapter drawing the old one.
     */
    private List<Salary> datas = new ArrayList<>();
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the date the picker last wrote or was opened on; getStartDateStr formats whatever this
     * calendar currently holds.
     */
    private Calendar c;
    /**
     * Tells onDateSet which button receives the picked date: 1 writes the start button, any other
     * value writes the end button.
     */
    private int clickbuttonindex = 1;
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a press or drag.
     */
    private long downTimeMill;
    /**
     * Column labels by index; index 0 is blank for the row-number column, and initOther, setNum
     * and the copy button all read from this array.
     */
    private String[] headStrings = {"", "工号:姓名", "工资", "数量", "电话号码", "remark", "已领工资", "估算未领", "Q2", "Q3", "Q4", "Q5", "Q6", "Q7", "Q8", "Q9", "Q10"};
    private int YS = -1;
    private boolean isFenMa = false;
    private ErpSalaryAdapter adapter;
    private ListView lv_table;
    private LinearLayout horizontalScrollView_containter_head;
    private MyHScrollView horizontalScrollVie_head;

    private ViewHolder viewHolderHeader;
    private int lastType = 2;
    private boolean isLoading = false;

    /**
     * Set to 1 for a horizontal move and 0 for a vertical one; it is reset to 0 on every
     * ACTION_DOWN.
     */
    private int msg = 0;// 判定滑动标记，是判定为左右滑动还是上下滑动
    /**
     * Created once and reused by isInViewZone for every hit test, so a tap walk over many cells
     * allocates only one Rect.
     */
    private Rect mRect = null;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; moves are measured from here, and tap hit
     * tests use these down coordinates, not the up ones.
     */
    private float x = 0, y = 0;

    /**
     * Days back from today used by btn_other; it grows by one after each press, so the first press
     * shows yesterday and the second the day before.
     */
    private int day = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_pay);
    }

    /**
     * The header row uses the same view ids as the item layout, so one ViewHolder type and one
     * sizing method serve both the header and the rows.
     */
    @Override
    protected void findViewById() {
        edt_input2_gonghao = (EditText) findViewById(R.id.edt_input2_gonghao);
        btn_starttime = (Button) findViewById(R.id.btn_starttime);
        btn_endtime = (Button) findViewById(R.id.btn_endtime);
        btn_today = (Button) findViewById(R.id.btn_today);
        btn_other = (Button) findViewById(R.id.btn_other);
        fenMa = (CheckBox) findViewById(R.id.fenMa);
        btn_checksalary = (Button) findViewById(R.id.btn_checksalary);
        et_search = (EditText) findViewById(R.id.et_search);
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header holder never sets horizontalScrollView; only row holders built in getView
        // fill that field.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
        viewHolderHeader.tv_telephoneNo = (TextView) findViewById(R.id.tv_telephoneNo);
        viewHolderHeader.tv_salary = (TextView) findViewById(R.id.tv_salary);
        viewHolderHeader.tv_quantity = (TextView) findViewById(R.id.tv_quantity);

        viewHolderHeader.tv_remark = (TextView) findViewById(R.id.tv_remark);
        viewHolderHeader.tv_koukuan = (TextView) findViewById(R.id.tv_koukuan);
        viewHolderHeader.tv_koukuan2 = (TextView) findViewById(R.id.tv_koukuan2);
        viewHolderHeader.tv_jiangli = (TextView) findViewById(R.id.tv_jiangli);
        viewHolderHeader.tv_jiekuan = (TextView) findViewById(R.id.tv_jiekuan);
        viewHolderHeader.tv_huoshi = (TextView) findViewById(R.id.tv_huoshi);
        viewHolderHeader.tv_butie = (TextView) findViewById(R.id.tv_butie);
        viewHolderHeader.tv_jishigongzi = (TextView) findViewById(R.id.tv_jishigongzi);
        viewHolderHeader.tv_huakuan = (TextView) findViewById(R.id.tv_huakuan);
        viewHolderHeader.tv_gaowenbutie = (TextView) findViewById(R.id.tv_gaowenbutie);
        viewHolderHeader.tv_chalv = (TextView) findViewById(R.id.tv_chalv);
        viewHolderHeader.tv_ziliangjiangjin = (TextView) findViewById(R.id.tv_ziliangjiangjin);
        btn_copy = (Button) findViewById(R.id.btn_copy);
    }

    @Override
    protected void initOther() {
        setTitle("查工资");
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter receives the activity's datas list itself, which is why later updates only
        // need notifyDataSetChanged.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        // Sizing the header with the same rule as the rows keeps each header cell over its column.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_gonghao.setText(headStrings[1]);
        // datas is still empty here, so the totals come out as "0.0": the sum 0 is rounded to 0.00
        // and printed through double, which gives "0.0".
        viewHolderHeader.tv_salary.setText(headStrings[2] + "\n" + getSalary());
        viewHolderHeader.tv_quantity.setText(headStrings[3]);
        viewHolderHeader.tv_telephoneNo.setText(headStrings[4]);
        viewHolderHeader.tv_remark.setText(headStrings[5]);
        viewHolderHeader.tv_koukuan.setText(headStrings[6] + "\n" + getSalary1());
        viewHolderHeader.tv_koukuan2.setText(headStrings[7] + "\n" + getSalary2());
        viewHolderHeader.tv_jiangli.setText(headStrings[8]);
        viewHolderHeader.tv_jiekuan.setText(headStrings[9]);
        viewHolderHeader.tv_huoshi.setText(headStrings[10]);
        viewHolderHeader.tv_butie.setText(headStrings[11]);
        viewHolderHeader.tv_jishigongzi.setText(headStrings[12]);
        viewHolderHeader.tv_huakuan.setText(headStrings[13]);
        viewHolderHeader.tv_gaowenbutie.setText(headStrings[14]);
        viewHolderHeader.tv_chalv.setText(headStrings[15]);
        viewHolderHeader.tv_ziliangjiangjin.setText(headStrings[16]);
        // The picker is built on today's year and month but opens on day 1, and the date it shows
        // first is later reset from c by updateDate.
        c = Calendar.getInstance();
        // 参数依次是：访问的Activity对象；用户设置完日期后调用的回调对象；选择器打开时显示默认的年；月；日。
        datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The picked date goes into c first, and the button text is then produced
                        // by formatting c, so c and the chosen button always agree after a pick.
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DATE, dayOfMonth);
                        // Start button for index 1, end button for anything else.
                        if (clickbuttonindex == 1) {
                            btn_starttime.setText(getStartDateStr());
                        } else {
                            btn_endtime.setText(getStartDateStr());
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Moves c to the first day of the current month as the base for the month-end calculation
        // below.
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DATE, 1);
        // The start button shows today's date from the system clock, not the first of the month
        // held in c.
        btn_starttime.setText(stampToDate(new Date().getTime() + ""));
        // With c on the first of month M, adding one month lands on the first of M+1, and setting
        // day 0 rolls back to the last day of M; for a 30-day month the end button reads day 30. c
        // keeps this date, so the picker later opens on it.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DATE, 0);
        btn_endtime.setText(getStartDateStr());
        // First load, using the dates just written to the two buttons.
        getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
    }

    @Override
    protected void setListener() {
        // Toggling the checkbox refetches at once, using the dates currently shown on the buttons.
        fenMa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isFenMa = isChecked;
                getData(
                        btn_starttime.getText().toString(),
                        btn_endtime.getText().toString());
            }
        });

        // Only afterTextChanged does work; the filter runs after every edit against the full
        // fetched list.
        edt_input2_gonghao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores every row of sourcesDatas into datas.
                if (TextUtils.isEmpty(s.toString())) {
                    datas.clear();
                    datas.addAll(sourcesDatas);
                    adapter.notifyDataSetChanged();
                } else {
                    // Prefix match with startsWith: typing "12" keeps "120" and "1203" but drops
                    // "312". Header totals are not recomputed by this filter.
                    datas.clear();
                    for (int i = 0; i < sourcesDatas.size(); i++) {
                        if (sourcesDatas.get(i).gonghao.startsWith(s.toString())) {
                            datas.add(sourcesDatas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Sets both ends of the range to today and refetches, so the table shows a single day.
        btn_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_starttime.setText(stampToDate(new Date().getTime() + ""));
                btn_endtime.setText(stampToDate(new Date().getTime() + ""));
                day = 1;
                getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
            }
        });


        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 1000L literal makes the product a long; with day 1 it subtracts 86,400,000
                // ms, one day, from now. Both buttons get the same date, so the range covers one
                // day.
                btn_starttime.setText(stampToDate((new Date().getTime()- day*1000L*60*60*24) + ""));
                btn_endtime.setText(stampToDate((new Date().getTime()- day*1000L*60*60*24) + ""));
                getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
                // Incremented after the request starts, so the next press goes one more day back.
                day++;
            }
        });


        // The same listener class is set on the header, the list and the header scroller, so a
        // horizontal drag that starts on any of them moves the header scroller, which then moves
        // every row.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());


        // 添加滚动监听
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastIndex = firstVisibleItem + visibleItemCount;
            }
        });


        // The picker reopens on the date in c: the last pick, or the month end set in initOther.
        btn_starttime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickbuttonindex = 1;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });
        // Same dialog as the start button; only the index differs, which steers onDateSet to the
        // end button.
        btn_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickbuttonindex = 7;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });

        // Refetches with the dates and filters as they stand on screen.
        btn_checksalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("dateDiff===========" + dateDiff(btn_starttime.getText().toString(), btn_endtime.getText().toString(), "yyyy-MM-dd"));
                getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
            }
        });

        // Builds one text block: the date range, a tab-separated label line, then one line per row
        // of datas, so the export holds only the rows the prefix filter currently shows.
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String text = btn_starttime.getText().toString() + "至" + btn_endtime.getText().toString() + "\n";
                text += "序号";
                text += "\t" + headStrings[1];
                text += "\t" + headStrings[2];
                text += "\t" + headStrings[3];
                text += "\t" + headStrings[4];
                text += "\t" + headStrings[5];
                text += "\t" + headStrings[6];
                text += "\t" + headStrings[7];
                text += "\t" + headStrings[8];
                text += "\t" + headStrings[9];
                text += "\t" + headStrings[10];
                text += "\t" + headStrings[11];
                text += "\t" + headStrings[12];
                text += "\t" + headStrings[13];
                text += "\t" + headStrings[14];
                text += "\t" + headStrings[15];
                text += "\t" + headStrings[16];
                for (int i = 0; i < datas.size(); i++) {
                    text += "\n";
                    // Row numbers here start at 1, as the list shows position plus 1.
                    text += "" + (i + 1);
                    text += "\t" + datas.get(i).name;
                    text += "\t" + datas.get(i).gonghao;
                    text += "\t" + datas.get(i).Wages;
                    // Empty or null optional fields are written as "" so the text never contains
                    // the word null for them.
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).Quantity) ? "" : datas.get(i).Quantity);
                    text += "\t" + "p" + datas.get(i).phone;
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).remark) ? "" : datas.get(i).remark);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi1) ? "" : datas.get(i).qitagongzi1);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi2) ? "" : datas.get(i).qitagongzi2);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi3) ? "" : datas.get(i).qitagongzi3);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi4) ? "" : datas.get(i).qitagongzi4);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi5) ? "" : datas.get(i).qitagongzi5);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi6) ? "" : datas.get(i).qitagongzi6);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi7) ? "" : datas.get(i).qitagongzi7);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi8) ? "" : datas.get(i).qitagongzi8);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi9) ? "" : datas.get(i).qitagongzi9);
                    text += "\t" + (TextUtils.isEmpty(datas.get(i).qitagongzi10) ? "" : datas.get(i).qitagongzi10);
                }
                // Replaces the clipboard content with this block as plain text.
                ClipData clipData = ClipData.newPlainText("text", text);
                cmb.setPrimaryClip(clipData);
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
            }
        });
    }


    /**
     * Sums Wages across datas; a row whose Wages is null or not a number throws inside the try and
     * is skipped. Wages "100.5", "abc" and "20.125" sum to 120.625, which rounds half-up to
     * 120.63. The result goes through double, so a whole sum prints as "120.0".
     */
    private String getSalary() {
        if (datas == null) {
            return "0";
        }
        double salary = 0;
        for (int i = 0; i < datas.size(); i++) {
            try {
                salary += Double.parseDouble(datas.get(i).Wages);
            } catch (Exception e) {
            }
        }
        // BigDecimal built from the double keeps its exact binary value, then setScale rounds it
        // to two places.
        BigDecimal bd = new BigDecimal(salary);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        salary = bd.doubleValue();
        return "" + salary;
    }

    /**
     * Same summing and rounding as getSalary, over qitagongzi1; empty values are skipped before
     * parsing, and anything unparseable is dropped by the catch.
     */
    private String getSalary1() {
        if (datas == null) {
            return "0";
        }
        double salary = 0;
        for (int i = 0; i < datas.size(); i++) {
            try {
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi1)) {
                    salary += Double.parseDouble(datas.get(i).qitagongzi1);
                }
            } catch (Exception e) {
            }
        }
        BigDecimal bd = new BigDecimal(salary);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        salary = bd.doubleValue();
        return "" + salary;
    }

    /**
     * Each row adds Wages and qitagongzi2 through qitagongzi10, then subtracts qitagongzi1, the
     * same formula getView shows per row. Wages 3000, qitagongzi2 200 and qitagongzi1 500 give
     * 2700 for that row. The rows' values are summed and then rounded once to two places.
     */
    private String getSalary2() {
        if (datas == null) {
            return "0";
        }
        double salary = 0;
        for (int i = 0; i < datas.size(); i++) {
            try {
                // 单行合计，解析失败时整行不计入
                double itemSalary = 0;
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi2)) {
                    itemSalary += Double.valueOf(datas.get(i).qitagongzi2);
                }
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi3)) {
                    itemSalary += Double.valueOf(datas.get(i).qitagongzi3);
                }
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi4)) {
                    itemSalary += Double.valueOf(datas.get(i).qitagongzi4);
                }
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi5)) {
                    itemSalary += Double.valueOf(datas.get(i).qitagongzi5);
                }
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi6)) {
                    itemSalary += Double.valueOf(datas.get(i).qitagongzi6);
                }
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi7)) {
                    itemSalary += Double.valueOf(datas.get(i).qitagongzi7);
                }
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi8)) {
                    itemSalary += Double.valueOf(datas.get(i).qitagongzi8);
                }
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi9)) {
                    itemSalary += Double.valueOf(datas.get(i).qitagongzi9);
                }
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi10)) {
                    itemSalary += Double.valueOf(datas.get(i).qitagongzi10);
                }
                if (!TextUtils.isEmpty(datas.get(i).Wages)) {
                    itemSalary += Double.valueOf(datas.get(i).Wages);
                }
                if (!TextUtils.isEmpty(datas.get(i).qitagongzi1)) {
                    itemSalary -= Double.valueOf(datas.get(i).qitagongzi1);
                }
                // Only reached when every field of the row parsed, so a row counts fully or not at
                // all.
                salary += itemSalary;
            } catch (Exception e) {
                System.out.println("ExceptionException " + e.toString());
            }
        }
        BigDecimal bd = new BigDecimal(salary);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        salary = bd.doubleValue();
        return "" + salary;
    }

    /**
     * Formats c as year-month-day with two-digit month and day; Calendar.MONTH counts from 0, so
     * month index 2 becomes "03", and day 5 becomes "05".
     */
    private String getStartDateStr() {
        String datestr = "";
        datestr += c.get(Calendar.YEAR);
        datestr += "-";
        datestr += (c.get(Calendar.MONTH) + 1 > 9 ? "" + (c.get(Calendar.MONTH) + 1)
                : "0" + (c.get(Calendar.MONTH) + 1));
        datestr += "-";
        datestr += (c.get(Calendar.DATE) > 9 ? "" + (c.get(Calendar.DATE)) : "0"
                + (c.get(Calendar.DATE)));
        return datestr;
    }

    /**
     * 获取月份的天数
     *
     * @param year
     * @param month
     * @return
     */
    public int getDaysByYearMonth(int year, int month) {
        // Sets day 1 before rolling so the month change cannot spill into the next month; rolling
        // DATE by -1 from day 1 wraps to the month's last day without changing the month, so month
        // 2 of a non-leap year gives 28.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Returns the whole days between two date strings parsed with the given pattern. The
     * difference is cut toward zero, so anything under one day, even slightly negative, counts as
     * 0 and is returned as 1; three days apart returns 3. A negative day count or a parse failure
     * returns 0. Hours, minutes and seconds are only printed.
     */
    public long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        // 1000 * 24 * 60 * 60 is 86,400,000, which still fits in int before it is widened to long.
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        // 获得两个时间的毫秒时间差异
        try {
            // Both strings must match the pattern or ParseException sends the method to return 0.
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            day = diff / nd;// 计算差多少天
            long hour = diff % nd / nh;// 计算差多少小时
            long min = diff % nd % nh / nm;// 计算差多少分钟
            long sec = diff % nd % nh % nm / ns;// 计算差多少秒
            // 输出结果
            System.out.println("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + sec + "秒。");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        if (day >= 1) {
            return day;
        } else if (day == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    // 时间戳转换成字符窜
    public static String stampToDate(String s) {
        // A 10-digit string is taken as seconds and padded with "000" to milliseconds; any other
        // length is used as milliseconds as given.
        if (s.length() == 10) {
            s = s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        // A non-numeric string makes this throw NumberFormatException, which is not caught here.
        // The result uses the device's default time zone.
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Clears datas before the request is sent. On success, the "Rows" array of the JSON reply
     * becomes the new contents of sourcesDatas, and datas takes the rows the work-number box
     * matches; the adapter and the
     * header totals are then refreshed. On failure datas ends empty. The same code path serves
     * every button that refetches.
     */
    private void getData(String startTime, String endTime) {
        datas.clear();
        adapter.notifyDataSetChanged();
        HttpRequestUtil.getGetWagesListByGcidxxx1(
                startTime,
                endTime,
                et_search.getText().toString().trim(),
                isFenMa,
                new HttpResponseHandler(this) {
                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        try {
                            System.out.println("httpParse.returnDa" + httpParse.returnData);
                            // returnData must be a JSON object; anything else raises
                            // JSONException, which is only printed, leaving the lists as they
                            // were.
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            List<Salary> tempdatas = new ArrayList<>();
                            // A reply without "Rows" leaves tempdatas as an empty list, so the
                            // table ends up empty without an error.
                            if (jsonObject.has("Rows")) {
                                tempdatas = gson.fromJson(
                                        jsonObject.getString("Rows"),
                                        new TypeToken<List<Salary>>() {
                                        }.getType());
                            }
                            datas.clear();
                            // Guards against Gson giving null, for example when "Rows" holds JSON
                            // null.
                            sourcesDatas.clear();
                            if (tempdatas != null) {
                                // The reply's rows replace sourcesDatas, which the work-number
                                // filter reads from.
                                sourcesDatas.addAll(tempdatas);
                                String key = edt_input2_gonghao.getText().toString();
                                for (Salary item : tempdatas) {
                                    if (TextUtils.isEmpty(key) || item.gonghao.startsWith(key)) {
                                        datas.add(item);
                                    }
                                }
                            }
                            sortByDanMing(false);
                            adapter.notifyDataSetChanged();
                            setNum();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure() {
                        // YS goes back to -1 when the status is "0" or the message equals this
                        // no-data text; the list is cleared in every failure case.
                        if ("0".equals(httpParse.Status) || "没有匹配条件的数据".equals(httpParse.Msg)) {
                            YS = -1;
                        }
                        setNum();
                        datas.clear();
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                    }

                    @Override
                    public void Start() {
                    }

                });
    }

    /**
     * The rows of the last getData; the work-number filter copies from here into datas.
     */
    private List<Salary> sourcesDatas = new ArrayList<>();


    private boolean isSortByDanMing = false;

    private void sortByDanMing(boolean desc) {
        isSortByDanMing = desc;
    }


    /**
     * The back view closes the screen, and tv_right_done opens ErpScanSalaryActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
            break;
            case R.id.tv_right_done:
                startActivity(new Intent(mContext, ErpScanSalaryActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Recomputes the three header totals from datas as it stands when called, so it must run after
     * datas is updated.
     */
    private void setNum() {
        viewHolderHeader.tv_salary.setText(headStrings[2] + "\n" + getSalary());
        viewHolderHeader.tv_koukuan.setText(headStrings[6] + "\n" + getSalary1());
        viewHolderHeader.tv_koukuan2.setText(headStrings[7] + "\n" + getSalary2());
    }

    /**
     * Landscape sizes every cell in units of one-15.4th of the screen width, and portrait uses
     * fractions of the full width. Called for the header and for every new row, so both stay in
     * step.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            // A 1540-pixel screen gives a 100-pixel unit: the number cell 100, the work-number
            // cell 200, the phone cell 170 and the two koukuan cells 300. The whole row is 34.7
            // units, about 2.25 screens, which is why the row scrolls sideways.
            int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewHolder.tv_xuhao.setWidth(width);
            viewHolder.tv_gonghao.setWidth(width * 2);
            viewHolder.tv_telephoneNo.setWidth((int) (width * 1.7));
            viewHolder.tv_salary.setWidth(width * 2);
            viewHolder.tv_quantity.setWidth(width * 2);
            viewHolder.tv_remark.setWidth(width * 2);
            viewHolder.tv_koukuan.setWidth(width * 3);
            viewHolder.tv_koukuan2.setWidth(width * 3);
            viewHolder.tv_jiangli.setWidth(width * 2);
            viewHolder.tv_jiekuan.setWidth(width * 2);
            viewHolder.tv_huoshi.setWidth(width * 2);
            viewHolder.tv_butie.setWidth(width * 2);
            viewHolder.tv_jishigongzi.setWidth(width * 2);
            viewHolder.tv_huakuan.setWidth(width * 2);
            viewHolder.tv_gaowenbutie.setWidth(width * 2);
            viewHolder.tv_chalv.setWidth(width * 2);
            viewHolder.tv_ziliangjiangjin.setWidth(width * 2);
        } else {
            // On a 1080-pixel screen the number cell is 108, the work-number cell 216 and the
            // koukuan cells 324; the fractions add up to 3.47 screen widths in all.
            int width = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (width * 0.1));
            viewHolder.tv_gonghao.setWidth((int) (width * 0.2));
            viewHolder.tv_telephoneNo.setWidth((int) (width * 0.17));
            viewHolder.tv_salary.setWidth((int) (width * 0.2));
            viewHolder.tv_quantity.setWidth((int) (width * 0.2));
            viewHolder.tv_remark.setWidth((int) (width * 0.2));
            viewHolder.tv_koukuan.setWidth((int) (width * 0.3));
            viewHolder.tv_koukuan2.setWidth((int) (width * 0.3));
            viewHolder.tv_jiangli.setWidth((int) (width * 0.2));
            viewHolder.tv_jiekuan.setWidth((int) (width * 0.2));
            viewHolder.tv_huoshi.setWidth((int) (width * 0.2));
            viewHolder.tv_butie.setWidth((int) (width * 0.2));
            viewHolder.tv_jishigongzi.setWidth((int) (width * 0.2));
            viewHolder.tv_huakuan.setWidth((int) (width * 0.2));
            viewHolder.tv_gaowenbutie.setWidth((int) (width * 0.2));
            viewHolder.tv_chalv.setWidth((int) (width * 0.2));
            viewHolder.tv_ziliangjiangjin.setWidth((int) (width * 0.2));
        }
    }

    /**
     * One holder shape for both the header and the rows; the header holder fills only the
     * TextViews.
     */
    private class ViewHolder {
        public TextView tv_xuhao;
        public TextView tv_gonghao;
        public TextView tv_telephoneNo;
        public TextView tv_salary;
        public TextView tv_quantity;
        public TextView tv_remark;
        public TextView tv_koukuan;
        public TextView tv_koukuan2;
        public TextView tv_jiangli;
        public TextView tv_jiekuan;
        public TextView tv_huoshi;
        public TextView tv_butie;
        public TextView tv_jishigongzi;
        public TextView tv_huakuan;
        public TextView tv_gaowenbutie;
        public TextView tv_chalv;
        public TextView tv_ziliangjiangjin;
        /**
         * Set only for rows; getView registers it with the header scroller so the row follows the
         * header.
         */
        public MyHScrollView horizontalScrollView;
    }

    /**
     * Decides on each move whether a gesture is horizontal or vertical. Horizontal moves go to the
     * header scroller and are consumed; vertical moves and downs are passed on by returning false,
     * so the list still scrolls. On the list it also turns a short, nearly still press into a cell
     * tap.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean ret = false;
            switch (event.getAction()) {
                // The down event is always handed to the header scroller so that a later
                // horizontal move has a start point to scroll from.
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Measured from the down point, and a tie counts as horizontal: moving 10
                    // pixels across and 10 down is treated as a sideways drag.
                    if (Math.abs((x - event.getRawX())) >= Math.abs((y - event.getRawY()))) {
                        msg = 1;//横向滑动
                    } else {
                        msg = 0;
                    }
                    // Returning true keeps the list from also scrolling on a sideways drag.
                    if (msg == 1) {
                        ret = horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                // A tap is only detected on the list itself, within 1000 ms of the down and within
                // 50 pixels on each axis; presses on the header never open a screen.
                case MotionEvent.ACTION_UP:
                    //按下和松开时间小于1s, 并且x,y两轴移动距离小于50则为单击
                    if (view == lv_table
                            && System.currentTimeMillis() - downTimeMill < 1000
                            && Math.abs(x - event.getRawX()) < 50
                            && Math.abs(y - event.getRawY()) < 50) {
                        //得到ListView的第一个子项 和 最后一个子项的位置
                        int firstPos = lv_table.getFirstVisiblePosition();
                        // getChildAt counts from the first visible row, so there are lastPos -
                        // firstPos + 1 children to check.
                        int lastPos = lv_table.getLastVisiblePosition();

                        // lastPos is negative when no row is visible, and then no hit test is
                        // done.
                        if (lastPos >= 0) {
                            //记得要 <= 不是 <
                            for (int i = 0; i <= lastPos - firstPos; i++) {
                                //通过子项的顺序从0 - 最后显示的子项的顺序， 得到相应的view
                                View item = lv_table.getChildAt(i);
                                // Uses the down coordinates to find the row under the finger, then
                                // the cell inside that row's horizontal container.
                                if (isInViewZone(item, (int) x, (int) y)) {
                                    LinearLayout horizontalScrollView_containter = (LinearLayout) item.findViewById(R.id.horizontalScrollView_containter);
                                    for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
                                        View childView = horizontalScrollView_containter.getChildAt(j);
                                        if (isInViewZone(childView, (int) x, (int) y)) {
                                            // Turns the child index into an adapter position: with
                                            // firstPos 20 and child 3, the row is datas entry 23.
                                            final int pos = i + firstPos;
                                            // The target screen depends on the index j of the cell
                                            // within the row: 0 to 2, 3, 4 to 5, 6 to 7, 8 to 9,
                                            // and any higher index each pick one of the branches
                                            // below.
                                            if (j <= 2) {
                                                Intent intent = new Intent(mContext, ErpGongXuRiBaoBiaoActivity3.class);
                                                intent.putExtra("startTime", btn_starttime.getText().toString());
                                                intent.putExtra("endTime", btn_endtime.getText().toString());
                                                intent.putExtra("gonghao", datas.get(pos).gonghao);
                                                intent.putExtra("chagongzhi", true);
                                                intent.putExtra("rengonghao", "1");
                                                startActivity(intent);
                                            } else if (j <= 3) {
                                                Intent intent = new Intent();
                                                intent.putExtra("month", btn_starttime.getText().toString());
                                                intent.putExtra("gonghao", datas.get(pos).gonghao);
                                                // An EmployeeNo starting with "8" sends the tap to
                                                // ErpSalary3Activity, and any other value, including
                                                // null, to ErpSalaryActivity.
                                                if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                                                    intent.setClass(mContext, ErpSalary3Activity.class);
                                                } else {
                                                    intent.setClass(mContext, ErpSalaryActivity.class);
                                                }
                                                mContext.startActivity(intent);
                                            } else if (j <= 5) {
                                                Intent intent = new Intent();
                                                // The first seven characters of the start date, its
                                                // year and month part, are sent as "month".
                                                intent.putExtra("month", btn_starttime.getText().subSequence(0, 7));
                                                intent.putExtra("gonghao", datas.get(pos).gonghao);
                                                intent.setClass(mContext, ErpSalaryTaleActivity.class);
                                                mContext.startActivity(intent);
                                            } else if (j <= 7) {
                                                Intent intent = new Intent(mContext, ErpGongXuRiBaoBiaoActivity.class);
                                                intent.putExtra("month1", btn_starttime.getText().toString());
                                                intent.putExtra("month2", btn_endtime.getText().toString());
                                                intent.putExtra("gonghao", datas.get(pos).gonghao);
                                                startActivity(intent);
                                            } else if (j <= 9) {
                                                Intent intent = new Intent(mContext, ErpOtherPayActivity.class);
                                                intent.putExtra("startTime", btn_starttime.getText().toString());
                                                intent.putExtra("endTime", btn_endtime.getText().toString());
                                                intent.putExtra("employeeID", datas.get(pos).getEmployeeID());
                                                mContext.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(mContext, ErpOtherPayActivity.class);
                                                intent.putExtra("startTime", btn_starttime.getText().toString());
                                                intent.putExtra("endTime", btn_endtime.getText().toString());
                                                intent.putExtra("employeeID", datas.get(pos).getEmployeeID());
                                                mContext.startActivity(intent);
                                            }
                                            // Consuming the up event stops the list from treating
                                            // the tap as its own click.
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            // False for downs, vertical moves and ups that hit no cell, so the touched view still
            // handles them itself.
            return ret;
        }
    }

    /**
     * Tests a screen point against a view's bounds on screen; a null view logs and returns false.
     */
    private boolean isInViewZone(View child, int x, int y) {
        if (child == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false; //防空
        }

        if (mRect == null) {
            mRect = new Rect();
        }

        // The drawing rect is in the view's own coordinates, so its edges are shifted by the
        // view's screen position below.
        child.getDrawingRect(mRect);

        int[] location = new int[2];
        // location receives the view's top-left corner in screen coordinates, the same space as
        // getRawX and getRawY.
        child.getLocationOnScreen(location);

        // A drawing rect of 0,0,200,80 at screen point 50,300 becomes 50,300,250,380, which
        // contains the raw tap point 120,340.
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];

        return mRect.contains(x, y);
    }

    /**
     * Inner class, so it reaches the activity's buttons and header scroller directly; its list is
     * the activity's datas object.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<Salary> datas;

        public ErpSalaryAdapter(Context context, List<Salary> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows instead of throwing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Salary getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated with its holder, registered with the header scroller and
            // sized; a recycled row reuses the holder and the listener it registered on creation,
            // so one listener exists per row view, not per bind.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_erp_pay, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView
                        .findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView
                        .findViewById(R.id.tv_xuhao);
                viewHolder.tv_gonghao = (TextView) convertView
                        .findViewById(R.id.tv_gonghao);
                viewHolder.tv_telephoneNo = (TextView) convertView
                        .findViewById(R.id.tv_telephoneNo);
                viewHolder.tv_salary = (TextView) convertView
                        .findViewById(R.id.tv_salary);
                viewHolder.tv_quantity = (TextView) convertView
                        .findViewById(R.id.tv_quantity);
                viewHolder.tv_remark = (TextView) convertView
                        .findViewById(R.id.tv_remark);
                viewHolder.tv_koukuan = (TextView) convertView
                        .findViewById(R.id.tv_koukuan);
                viewHolder.tv_koukuan2 = (TextView) convertView
                        .findViewById(R.id.tv_koukuan2);
                viewHolder.tv_jiangli = (TextView) convertView
                        .findViewById(R.id.tv_jiangli);
                viewHolder.tv_jiekuan = (TextView) convertView
                        .findViewById(R.id.tv_jiekuan);
                viewHolder.tv_huoshi = (TextView) convertView
                        .findViewById(R.id.tv_huoshi);
                viewHolder.tv_butie = (TextView) convertView
                        .findViewById(R.id.tv_butie);
                viewHolder.tv_jishigongzi = (TextView) convertView
                        .findViewById(R.id.tv_jishigongzi);
                viewHolder.tv_huakuan = (TextView) convertView
                        .findViewById(R.id.tv_huakuan);
                viewHolder.tv_gaowenbutie = (TextView) convertView
                        .findViewById(R.id.tv_gaowenbutie);
                viewHolder.tv_chalv = (TextView) convertView
                        .findViewById(R.id.tv_chalv);
                viewHolder.tv_ziliangjiangjin = (TextView) convertView
                        .findViewById(R.id.tv_ziliangjiangjin);
                // Storing the holder on the view lets a recycled row skip the lookups.
                convertView.setTag(viewHolder);
                // 加入滚动，将标题与内容绑定
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                        viewHolder.horizontalScrollView));
                //headviewholder 跟 itemviewholder根据横竖屏幕设置新尺寸
                setViewHolder(viewHolder);
            } else {
                // Recycled rows keep the widths and scroll listener set when they were first
                // created.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            System.out.println("datas.get(position).xH" + datas.get(position).xH);
            // The number column shows the position counted from 1.
            viewHolder.tv_xuhao.setText("" + (position + 1));
            // The listener is set again on every bind so it captures the row's current position,
            // not the one it had when the view was created.
            viewHolder.tv_xuhao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("month", btn_starttime.getText().toString());
                    intent.putExtra("gonghao", datas.get(position).gonghao);
                    if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                        intent.setClass(mContext, ErpSalary3Activity.class);
                    } else {
                        intent.setClass(mContext, ErpSalaryActivity.class);
                    }
                    mContext.startActivity(intent);
                }
            });
            // Work number and name share one cell, joined by a colon.
            viewHolder.tv_gonghao.setText(datas.get(position).gonghao + ":" + datas.get(position).name);
            viewHolder.tv_telephoneNo.setText(datas.get(position).phone);
            viewHolder.tv_salary.setText(datas.get(position).Wages);
            // A non-empty Quantity is shown with two decimals, so "3.456" becomes "3.46"; an empty
            // one is shown as it is.
            if (!TextUtils.isEmpty(datas.get(position).Quantity)) {
                try {
                    viewHolder.tv_quantity.setText(String.format("%.2f", Double.parseDouble(datas.get(position).Quantity)));
                } catch (NumberFormatException e) {
                    viewHolder.tv_quantity.setText(datas.get(position).Quantity);
                }
            } else {
                viewHolder.tv_quantity.setText(datas.get(position).Quantity);
            }
            viewHolder.tv_remark.setText(datas.get(position).remark);
            viewHolder.tv_koukuan.setText(datas.get(position).qitagongzi1);
            try {
                // Row total with the same formula as getSalary2: Wages 3000, qitagongzi2 200,
                // qitagongzi3 50 and qitagongzi1 500 give 2750, shown as "2750.0".
                double count = 0;
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi2)) {
                    count += Double.valueOf(datas.get(position).qitagongzi2);
                }
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi3)) {
                    count += Double.valueOf(datas.get(position).qitagongzi3);
                }
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi4)) {
                    count += Double.valueOf(datas.get(position).qitagongzi4);
                }
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi5)) {
                    count += Double.valueOf(datas.get(position).qitagongzi5);
                }
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi6)) {
                    count += Double.valueOf(datas.get(position).qitagongzi6);
                }
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi7)) {
                    count += Double.valueOf(datas.get(position).qitagongzi7);
                }
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi8)) {
                    count += Double.valueOf(datas.get(position).qitagongzi8);
                }
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi9)) {
                    count += Double.valueOf(datas.get(position).qitagongzi9);
                }
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi10)) {
                    count += Double.valueOf(datas.get(position).qitagongzi10);
                }
                if (!TextUtils.isEmpty(datas.get(position).Wages)) {
                    count += Double.valueOf(datas.get(position).Wages);
                }
                // qitagongzi1 is the only field subtracted; every other field listed here is
                // added.
                if (!TextUtils.isEmpty(datas.get(position).qitagongzi1)) {
                    count -= Double.valueOf(datas.get(position).qitagongzi1);
                }
                BigDecimal b = new BigDecimal(count);
                count = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //指定保留小数点后2位，四舍五入

                viewHolder.tv_koukuan2.setText("" + count);
            } catch (NumberFormatException e) {
                viewHolder.tv_koukuan2.setText("");
            }
            viewHolder.tv_jiangli.setText(datas.get(position).qitagongzi2);
            viewHolder.tv_jiekuan.setText(datas.get(position).qitagongzi3);
            viewHolder.tv_huoshi.setText(datas.get(position).qitagongzi4);
            viewHolder.tv_butie.setText(datas.get(position).qitagongzi5);
            viewHolder.tv_jishigongzi.setText(datas.get(position).qitagongzi6);
            viewHolder.tv_huakuan.setText(datas.get(position).qitagongzi7);
            viewHolder.tv_gaowenbutie.setText(datas.get(position).qitagongzi8);
            viewHolder.tv_chalv.setText(datas.get(position).qitagongzi9);
            viewHolder.tv_ziliangjiangjin.setText(datas.get(position).qitagongzi10);
            return convertView;
        }

    }

    /**
     * 添加滚动监听，实现标题与内容同时移动
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * The row scroller this listener keeps in line with the header.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Moves the row to the header's new offset, so a header scroll to 300 pixels brings
            // every registered row to 300 as well.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }


}
