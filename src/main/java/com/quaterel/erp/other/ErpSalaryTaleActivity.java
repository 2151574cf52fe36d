/*
 * Shows one month of salary records as a grid. Rows are the days of the selected month, followed
 * by rows for undated record keys, and columns are employee numbers. After each load or clear,
 * reSetData regroups oriDatas by date and employee and sums totals, then buildTitle redraws the
 * three fixed header rows, then a new ErpSalaableAdapter draws the body rows from the same shared
 * lists and maps, always in that order. Horizontal scrolling is driven by the employee-number
 * header's scroll view, which the other headers and every body row follow. The copy list collects
 * header rows and drawn body rows as tab-separated text for the clipboard, and taps on a row label
 * or a cell open ErpSalaryActivity for that day.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.quaterel.bean.other.SalarySheetInfo;
import com.quaterel.config.Config;
import com.quaterel.event.CloseActicityEvent;
import com.quaterel.event.TableDeleteEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.ErpStyleListDialog;
import com.quaterel.wieght.MyHScrollView;
import com.quaterel.wieght.YearMonthPickerDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpSalaryTaleActivity extends BaseActivity {
    private Button btn_back;
    private Button btn_search;
    private Button btn_clear;
    private Button btn_copy;
    private Button btn_select_date;
    private Button btn_cur_month;
    private Button btn_up_month;
    private TextView tv_all_money;
    private ListView lv_table;
    private CheckBox cb_shuliang;
    /**
     * Built once in initOther, starting at the calendar's year and month at that moment.
     */
    private YearMonthPickerDialog datePickerDialog;
    private EditText edt_search;
    private TextView tv_day;
    private View v_table_gonghao;
    private ViewHolder viewHolderGonghao;
    private View v_table_xingming;
    private ViewHolder viewHolderXingming;
    private View v_table_heji;
    private ViewHolder viewHolderHeji;
    /**
     * Records from the last load. reSetData rewrites each record's Wages in place to two decimals,
     * and every derived key list and map below is rebuilt from this list.
     */
    private List<SalarySheetInfo> oriDatas = new ArrayList<>();
    /**
     * The selected month. Every date key, header label and day count is read from it, and the day
     * field is set to 1 wherever the month is changed.
     */
    private Calendar calendar = Calendar.getInstance();
    private int textWidth, textHight;
    /**
     * Clipboard rows. Indexes 0 to 2 hold the header rows from buildTitle, and adapter position p
     * is stored at p + 3. Rows not drawn since the last buildTitle stay null and are skipped when
     * copying.
     */
    private List<List<String>> copy = new ArrayList<>();
    private int monthSum = 1;
    /**
     * Read from the intent, sent as the third request argument, and used to set cb_shuliang.
     */
    private boolean isShuliang = true;
    /**
     * When true, the request sends an empty employee filter instead of the search text.
     */
    private boolean isShuliang2 = true;
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to tell a short tap from a long press.
     */
    private long downTimeMill;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            //清除
            case R.id.btn_clear:
                // Leaves an empty grid: the month's day rows with blank cells, no columns, a total
                // of 共0.00, and a copy buffer holding only the three header rows.
                oriDatas.clear();
                reSetData();
                buildTitle();
                adapter = new ErpSalaableAdapter();
                lv_table.setAdapter(adapter);
                break;
            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                StringBuffer sb = new StringBuffer();
                // Cells are joined with a tab and each row ends with a newline, so a spreadsheet
                // pastes them into separate cells. A tab also trails each row's last cell. Null
                // entries are body rows the list has not drawn since the last rebuild, so only
                // rows that were on screen are copied.
                for (int i = 0; i < copy.size(); i++) {
                    if (copy.get(i) == null) {
                        continue;
                    }
                    for (int j = 0; j < copy.get(i).size(); j++) {
                        sb.append(copy.get(i).get(j));
                        sb.append("\t");
                    }
                    sb.append("\n");
                }
                cm.setPrimaryClip(ClipData.newPlainText("text", sb.toString()));
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_salary_table);
    }

    @Override
    protected void findViewById() {
        edt_search = (EditText) findViewById(R.id.edt_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        tv_day = (TextView) findViewById(R.id.tv_day);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_copy = (Button) findViewById(R.id.btn_copy);
        btn_select_date = (Button) findViewById(R.id.btn_select_date);
        btn_cur_month = (Button) findViewById(R.id.btn_cur_month);
        btn_up_month = (Button) findViewById(R.id.btn_up_month);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // 工号 姓名 天数 求和  添加
        cb_shuliang = (CheckBox) findViewById(R.id.cb_shuliang);
        v_table_gonghao = (View) findViewById(R.id.v_table_gonghao);
        viewHolderGonghao = new ViewHolder();
        viewHolderGonghao.ly_item_parent = (LinearLayout) v_table_gonghao.findViewById(R.id.ly_item_parent);
        viewHolderGonghao.xh = (TextView) v_table_gonghao.findViewById(R.id.xh);
        viewHolderGonghao.horizontalScrollView = (MyHScrollView) v_table_gonghao.findViewById(R.id.horizontalScrollView);
        viewHolderGonghao.horizontalScrollView_containter = (LinearLayout) v_table_gonghao.findViewById(R.id.horizontalScrollView_containter);
        v_table_xingming = (View) findViewById(R.id.v_table_xingming);
        viewHolderXingming = new ViewHolder();
        viewHolderXingming.ly_item_parent = (LinearLayout) v_table_xingming.findViewById(R.id.ly_item_parent);
        viewHolderXingming.xh = (TextView) v_table_xingming.findViewById(R.id.xh);
        viewHolderXingming.horizontalScrollView = (MyHScrollView) v_table_xingming.findViewById(R.id.horizontalScrollView);
        viewHolderXingming.horizontalScrollView_containter = (LinearLayout) v_table_xingming.findViewById(R.id.horizontalScrollView_containter);
        v_table_heji = (View) findViewById(R.id.v_table_heji);
        viewHolderHeji = new ViewHolder();
        viewHolderHeji.ly_item_parent = (LinearLayout) v_table_heji.findViewById(R.id.ly_item_parent);
        viewHolderHeji.xh = (TextView) v_table_heji.findViewById(R.id.xh);
        viewHolderHeji.horizontalScrollView = (MyHScrollView) v_table_heji.findViewById(R.id.horizontalScrollView);
        viewHolderHeji.horizontalScrollView_containter = (LinearLayout) v_table_heji.findViewById(R.id.horizontalScrollView_containter);

        // Employee numbers starting with "8" keep the search bar (see initOther). The field is
        // prefilled with "1" and the cursor is placed after it.
        if (HttpRequestUtil.EmployeeNo.startsWith("8")) {
            edt_search.setText("1");
            edt_search.setSelection(edt_search.getText().toString().length());
        }
        // Both flags become false when the extras are absent, replacing the fields' initial true.
        isShuliang = getIntent().getBooleanExtra("isCheckedShuliang", false);
        isShuliang2 = getIntent().getBooleanExtra("isCheckedShuliang2", false);
        cb_shuliang.setChecked(isShuliang);
        // The "month" extra is split on "-". Its first part is the year and its second the month.
        // The whole string becomes the date button text, which the detail taps later join with "-"
        // and a day.
        if (getIntent().getStringExtra("month") != null) {
            String month = getIntent().getStringExtra("month");
            month = month.substring(month.length() - 2);

            if (month.startsWith("0")) {
                String s = month.substring(month.length() - 1);
            }
            String[] split = getIntent().getStringExtra("month").split("-");
            if (split.length > 0) {
                // The day is set to 1 first so that a month with fewer days than the current one
                // does not roll over. For example, the 31st moved to a 30-day month would
                // otherwise become the 1st of the next month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
                // Calendar months are zero-based, so text month 1 becomes 0.
                calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
            }
            btn_select_date.setText(getIntent().getStringExtra("month"));
        } else {
            // Without the extra, the button shows the current month in the buildSelectDate format.
            btn_select_date.setText(buildSelectDate());
        }


        // A "gonghao" extra replaces any prefilled search text.
        if (getIntent().getStringExtra("gonghao") != null) {
            edt_search.setText(getIntent().getStringExtra("gonghao"));
        }
    }

    /**
     * Employee numbers in first-seen order, one column each. nameKeys runs in parallel: index i
     * holds the name from the first record seen for hengKeys index i.
     */
    List<String> hengKeys = new ArrayList<>();
    /**
     * riqi values that split into a single part. Each becomes an extra row after the day rows, in
     * first-seen order.
     */
    List<String> shuOtherKeys = new ArrayList<>();
    List<String> nameKeys = new ArrayList<>();
    /**
     * riqi to employee number to record. A later record with the same pair replaces the earlier
     * one.
     */
    Map<String, HashMap<String, SalarySheetInfo>> maps = new HashMap<>();
    /**
     * Per-employee total text, shown under each employee's column in the 合计 header row.
     */
    Map<String, String> hejiMaps = new HashMap<>();
    Map<String, String> hejiMaps2 = new HashMap<>();//合计 行
    /**
     * Sum of every parsed wage, dated or not, shown in tv_all_money.
     */
    private double allMoney = 0;

    @Override
    protected void initOther() {
        CommonUtils.reSetTextSize(rootView);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // Landscape gives the row label 120 dp of width and portrait 100 dp. textHight is the
        // height of every cell TextView created later, in headers and body rows alike.
        if (CommonUtils.isLandscape(mContext)) {// 横屏
            textWidth = (int) CommonUtils.dpToPixel(120, mContext);
            viewHolderGonghao.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
            textHight = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {// 竖屏
            textWidth = (int) CommonUtils.dpToPixel(100, mContext);
            viewHolderGonghao.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
            textHight = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }
        // Header rows get the same height and label width as body rows, so their cells line up
        // with the columns below.
        setViewHolder(viewHolderGonghao);
        setViewHolder(viewHolderXingming);
        setViewHolder(viewHolderHeji);
        btn_clear.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        // 年月选择器
        datePickerDialog = new YearMonthPickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                // Runs after a month is picked. It updates the button text and reloads that month,
                // replacing the current records.
                adapter.notifyDataSetChanged();
                btn_select_date.setText(buildSelectDate());
                initData(buildSelectDate(), true);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        //如果不是8开头隐藏布局
        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo)) {
            // The search bar is hidden only for a non-empty employee number that does not start
            // with "8". An empty number leaves it visible.
            if (!HttpRequestUtil.EmployeeNo.startsWith("8")) {
                findViewById(R.id.ly_search_bar).setVisibility(View.GONE);
            }
        }
        // The grid is drawn right after the request is started, from whatever oriDatas holds,
        // which is empty on first start. Success draws it again with the loaded records.
        initData(buildSelectDate(), true);
        reSetData();
        buildTitle();
        adapter = new ErpSalaableAdapter();
        lv_table.setAdapter(adapter);
    }

    /**
     * Number of day rows, taken from the calendar's month: for February, 28 or 29 depending on the
     * year.
     */
    public int getDaysOfMonth() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                datePickerDialog.show();
            }
        });
        btn_cur_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Resets to today, keeping today's day of month. buildSelectDate2 also writes the
                // month to the button.
                calendar = Calendar.getInstance();
                adapter.notifyDataSetChanged();
                initData(buildSelectDate2(), true);
            }
        });
        btn_up_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // buildSelectDateUp moves the calendar back one month before the request reads it.
                initData(buildSelectDateUp(), true);
                adapter.notifyDataSetChanged();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reloads the selected month with the current search text and day filter.
                initData(buildSelectDate(), true);
            }
        });
        // 联动
        viewHolderGonghao.horizontalScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolderXingming.horizontalScrollView));
        viewHolderGonghao.horizontalScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolderHeji.horizontalScrollView));
        // Header and list share one touch listener, so a horizontal drag on either drives the
        // header scroll view. The headers above follow it, and each body row joins in getView.
        viewHolderGonghao.horizontalScrollView.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // tv_day holds an optional day filter, sent trimmed with each request. The choices always
        // run 1 to 31 whatever the month length.
        tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> list = new ArrayList<>();
                list.add("清空");
                // The list offers "clear", then days 1 to 31. The dialog filters this list in
                // place, so the tapped row is read from it.
                for (int i = 0; i < 31; i++) {
                    list.add((i + 1) + "");
                }
                new ErpStyleListDialog(mContext, list, new ErpStyleListDialog.IListener() {
                    @Override
                    public void onCLickListener(int position) {
                        // Choosing 清空 empties the field, so later requests send an empty day
                        // filter.
                        if ("清空".equals(list.get(position))) {
                            tv_day.setText("");
                        } else {
                            tv_day.setText(list.get(position));
                        }
                    }

                    @Override
                    public void onLongClickListener(int position) {
                    }
                }).show();
            }
        });
    }

    /**
     * Formats the month as "year-MM", one-based and zero-padded. Month index 2 gives "-03" and
     * index 10 gives "-11". This is the prefix of the day keys looked up in maps.
     */
    public String buildSelectDate() {
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? (calendar.get(Calendar.MONTH) + 1) : ("0" + (calendar.get(Calendar.MONTH) + 1)));
    }

    /**
     * Same format as buildSelectDate, but it also writes the result to the date button.
     */
    public String buildSelectDate2() {
        String buildSelectDate2 = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? (calendar.get(Calendar.MONTH) + 1) : ("0" + (calendar.get(Calendar.MONTH) + 1)));
        btn_select_date.setText(buildSelectDate2);
        return buildSelectDate2;
    }

    public String buildSelectDateUp() {
        // The day is set to 1 before stepping back. Calendar is lenient by default, so month index
        // -1 becomes December of the previous year when moving back from January.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        String buildSelectDate2 = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? (calendar.get(Calendar.MONTH) + 1) : ("0" + (calendar.get(Calendar.MONTH) + 1)));
        btn_select_date.setText(buildSelectDate2);
        return buildSelectDate2;
    }

    /**
     * Sends the month, the employee filter (empty when isShuliang2 is set), isShuliang and the day
     * filter. isChange true replaces oriDatas and false merges into it. Every call in this class
     * passes true.
     */
    private void initData(String month, final boolean isChange) {
        String eid = edt_search.getText().toString();
        // 请求网络
        HttpRequestUtil.erpSalaryTable(month, isShuliang2 ? "" : eid, isShuliang, tv_day.getText().toString().trim(), new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<SalarySheetInfo> datas = new ArrayList<>();
                    // A response without a "List" key yields an empty list, so a replacing load
                    // empties the grid.
                    if (jsonObject.has("List")) {
                        datas = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<SalarySheetInfo>>() {
                        }.getType());
                    }
                    if (isChange) {
                        oriDatas.clear();
                        oriDatas.addAll(datas);
                    } else {
                        // Merge path: on an empty list the new records are taken as they are.
                        // Otherwise, for each existing record, every new record that differs from
                        // it on riqi or gonghao is appended.
                        if (oriDatas.size() <= 0) {
                            oriDatas.addAll(datas);
                        } else {
                            List<SalarySheetInfo> list_1 = new ArrayList<>();
                            System.out.println("=" + oriDatas.size() + " == " + datas.size());
                            for (int i = 0; i < oriDatas.size(); i++) {
                                for (int j = 0; j < datas.size(); j++) {
                                    if ((oriDatas.get(i).riqi).equals(datas.get(j).riqi) && oriDatas.get(i).gonghao.equals(datas.get(j).gonghao)) {
                                        System.out.println("oriDatas1" + oriDatas.size() + " == " + datas.size());
                                    } else {
                                        System.out.println("oriDatas2" + oriDatas.size() + " == " + datas.size());
                                        list_1.add(datas.get(j));
                                    }
                                }
                            }
                            oriDatas.addAll(list_1);
                        }
                    }

                    // The order matters. buildTitle reads the keys and hejiMaps that reSetData
                    // fills, and resets copy before the new adapter draws rows into it. The new
                    // adapter reads maps and the key lists.
                    reSetData();
                    buildTitle();
                    adapter = new ErpSalaableAdapter();
                    lv_table.setAdapter(adapter);
                    // 滚动到今天附近
                    String s = DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "dd");
                    if (Integer.valueOf(s) > 7) {
                        lv_table.setSelection(Integer.valueOf(s) - 6);
                    }
                } catch (JSONException e) {
                    // A JSON parse error is only printed. The grid keeps its previous content.
                    e.printStackTrace();
                }
            }

            // A failed request leaves the grid as it was.
            @Override
            public void Failure() {
            }

            @Override
            public void Start() {

            }
        });
    }

    private ErpSalaableAdapter adapter;

    /**
     * Redraws the three fixed header rows: month and employee keys, names, and totals. It also
     * restarts the copy buffer with them. Adapter rows are stored in copy by position later, as
     * getView runs.
     */
    private void buildTitle() {
        copy.clear();
        List<String> head = new ArrayList<>();
        // Label is the month number plus 月: calendar index 2 gives "3月". It is also the first cell
        // of copy row 0.
        viewHolderGonghao.xh.setText((calendar.get(Calendar.MONTH) + 1) + "月");
        head.add(viewHolderGonghao.xh.getText().toString().trim());
        viewHolderGonghao.horizontalScrollView_containter.removeAllViews();
        System.out.println("hengKeys" +
                "hengKeys " + GsonUtil.BeanToJson(hengKeys));
        // One header cell per employee number. Columns line up because each body row creates its
        // cells in the same index order over nameKeys, which has the same size as hengKeys.
        for (int i = 0; i < hengKeys.size(); i++) {
            TextView textView = new TextView(mContext);
            if (isShuliang) {
                textView.setTextColor(getResources().getColor(R.color.black));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            head.add(hengKeys.get(i));
            textView.setText(hengKeys.get(i));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textHight));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            viewHolderGonghao.horizontalScrollView_containter.addView(textView);
        }
        // Stored as copy index 0.
        copy.add(head);

        CommonUtils.reSetTextSize(viewHolderGonghao.horizontalScrollView_containter);
        List<String> name = new ArrayList<>();
        viewHolderXingming.xh.setText("姓名");
        name.add(viewHolderXingming.xh.getText().toString().trim());
        viewHolderXingming.horizontalScrollView_containter.removeAllViews();
        for (int i = 0; i < nameKeys.size(); i++) {
            TextView textView = new TextView(mContext);
            if (isShuliang) {
                textView.setTextColor(getResources().getColor(R.color.black));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            textView.setText(nameKeys.get(i));
            name.add(nameKeys.get(i));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textHight));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            viewHolderXingming.horizontalScrollView_containter.addView(textView);
        }
        // Stored as copy index 1.
        copy.add(name);
        CommonUtils.reSetTextSize(viewHolderXingming.horizontalScrollView_containter);
//        合计
        List<String> hejiStr = new ArrayList<>();
        viewHolderHeji.xh.setText("合计");
        hejiStr.add(viewHolderHeji.xh.getText().toString().trim());
        if (isShuliang) {
            viewHolderGonghao.xh.setTextColor(getResources().getColor(R.color.black));
            viewHolderXingming.xh.setTextColor(getResources().getColor(R.color.black));
            viewHolderHeji.xh.setTextColor(getResources().getColor(R.color.black));
        } else {
            viewHolderGonghao.xh.setTextColor(getResources().getColor(R.color.black));
            viewHolderXingming.xh.setTextColor(getResources().getColor(R.color.black));
            viewHolderHeji.xh.setTextColor(getResources().getColor(R.color.black));
        }
        viewHolderHeji.horizontalScrollView_containter.removeAllViews();
        // Each employee's total text from hejiMaps goes in that employee's column, with "0.00"
        // when there is no entry.
        for (int i = 0; i < hengKeys.size(); i++) {
            TextView textView = new TextView(mContext);
            String s = hejiMaps.get(hengKeys.get(i));
            textView.setText(s == null ? "0.00" : ("" + s));
            hejiStr.add(textView.getText().toString().trim());
            textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textHight));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            if (isShuliang) {
                textView.setTextColor(getResources().getColor(R.color.black));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            viewHolderHeji.horizontalScrollView_containter.addView(textView);
        }
        CommonUtils.reSetTextSize(viewHolderHeji.horizontalScrollView_containter);
        // Stored as copy index 2, so body rows start at index 3.
        copy.add(hejiStr);
    }

    private void reSetData() {
        // Everything derived is rebuilt from oriDatas from scratch, so this must run before
        // buildTitle and before a new adapter is created.
        hengKeys.clear();
        shuOtherKeys.clear();
        nameKeys.clear();
        maps.clear();

        hejiMaps.clear();
        hejiMaps2.clear();
        allMoney = 0;

        double temp = 0;
        double tempXsum = 0;
        double tempRsum = 0;
        int size = oriDatas.size();
        List<SalarySheetInfo> tempList = new ArrayList<>();
        Map<String, double[]> empSums = new HashMap<>();
        tempList.clear();
        // Records already in tempList, as judged by contains, are skipped, so a repeated record is
        // counted once.
        for (int i = 0; i < size; i++) {
            System.out.println("haveShaveSX11" + oriDatas.get(i).riqi + " 3322 == " + (oriDatas.get(i).riqi.contains("\\-")));
//           去掉重复
            if (!tempList.contains(oriDatas.get(i))) {
                String[] s = CommonUtils.getSplit("-", oriDatas.get(i).riqi);
                // An empty wage counts as 0. The wage is rewritten in place to two decimals,
                // rounding half up: "12.345" becomes "12.35" and "" becomes "0.00". getView relies
                // on this when it blanks "0.00" in copy rows.
                BigDecimal bigDecimal = new BigDecimal(TextUtils.isEmpty(oriDatas.get(i).Wages) ? "0" : oriDatas.get(i).Wages);

                oriDatas.get(i).Wages = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "";
                // Running sums per employee number: slot 0 holds wages of dated records, slot 1
                // quantity, slot 2 RsCount.
                double[] empSum = empSums.get(oriDatas.get(i).gonghao);
                if (empSum == null) {
                    empSum = new double[3];
                    empSums.put(oriDatas.get(i).gonghao, empSum);
                }
                if (hejiMaps.containsKey(oriDatas.get(i).gonghao)) {
                    if (s.length > 1) {
                        System.out.println(" oriDatas.get(i).riqi " + oriDatas.get(i).riqi);
                    }
                }
                // Values that fail to parse are skipped without stopping the loop. Each field is
                // parsed on its own, so one failure does not skip the others.
                try {
                    // allMoney adds every wage. temp and slot 0 add only wages whose riqi splits
                    // into more than one part, so undated wages appear in 共 but not in the 合计
                    // texts.
                    allMoney += (Double.parseDouble(oriDatas.get(i).Wages));
                    if (s.length > 1) {
                        temp += Double.parseDouble(oriDatas.get(i).Wages);
                        empSum[0] += Double.parseDouble(oriDatas.get(i).Wages);
                    }
                } catch (Exception e) {

                }
                try {
                    double quantity = Double.parseDouble(oriDatas.get(i).quantity);
                    tempXsum += quantity;
                    empSum[1] += quantity;
                } catch (Exception e) {
                }
                try {
                    double rsCount = Double.parseDouble(oriDatas.get(i).RsCount);
                    tempRsum += rsCount;
                    empSum[2] += rsCount;
                } catch (Exception e) {
                }
                // Rewritten after every record, so the last write holds the full sums. Two dated
                // records with wages 10.00 and 5.50, quantities 3 and 2, and RsCount 1 and 1 give
                // "工资:15.50 数量:5.0 扎数:2.0"; the double sums print with ".0".
                BigDecimal bb4 = new BigDecimal(empSum[0]);
                hejiMaps.put(oriDatas.get(i).gonghao, "工资:" + bb4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " 数量:" + empSum[1] + " 扎数:" + empSum[2]);
                // A single-part riqi cannot match a day key, so it gets its own row after the day
                // rows.
                if (s.length == 1) {
                    if (!shuOtherKeys.contains(oriDatas.get(i).riqi)) {
                        shuOtherKeys.add(oriDatas.get(i).riqi);
                    }
                }
                // An employee's first record fixes their column index and name. Later records with
                // another name do not change it.
                if (!hengKeys.contains(oriDatas.get(i).gonghao)) {
                    hengKeys.add(oriDatas.get(i).gonghao);
                    nameKeys.add(oriDatas.get(i).name);
                }
                // Groups the record under its riqi, then its employee number.
                HashMap<String, SalarySheetInfo> ciderMap;
                if (maps.containsKey(oriDatas.get(i).riqi)) {
                    ciderMap = maps.get(oriDatas.get(i).riqi);
                } else {
                    ciderMap = new HashMap<>();
                }
                ciderMap.put(oriDatas.get(i).gonghao, oriDatas.get(i));
                maps.put(oriDatas.get(i).riqi, ciderMap);
                // Remembered for the duplicate check above.
                tempList.add(oriDatas.get(i));
            }
        }
        BigDecimal bb4 = new BigDecimal(temp);
        // The single total-row string is stored under a fixed key. buildTitle shows each
        // employee's own total from hejiMaps under that employee's column.
        hejiMaps2.put("hejiMaps2", "工资:" + bb4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " 数量:" + tempXsum + " 扎数:" + tempRsum);
        // Shown with two decimals, e.g. " 共15.50".
        BigDecimal bb5 = new BigDecimal(allMoney);
        tv_all_money.setText(" 共" + bb5.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /**
     * Row views: label xh, the row's horizontal scroll view, and the cell container inside it.
     * Used for the three header rows and for every body row.
     */
    private class ViewHolder {
        LinearLayout ly_item_parent;
        TextView xh, xh2, xh3, xh4;
        MyHScrollView horizontalScrollView;
        LinearLayout horizontalScrollView_containter;
        View v_line;
    }

    /**
     * Registered on the header scroll view. It copies each new scroll position to mScrollViewArg
     * with smoothScrollTo.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    // 列数据适配
    public class ErpSalaableAdapter extends BaseAdapter {
        public ErpSalaableAdapter() {
        }

        @Override
        public int getCount() {
            // Day rows come first, then one row per undated key. A 30-day month with two undated
            // keys gives 32 rows.
            return shuOtherKeys == null ? getDaysOfMonth() : (shuOtherKeys.size() + getDaysOfMonth());
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are built from their position and the shared maps, not from an item object.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View v, ViewGroup arg2) {
            ViewHolder mHolder = null;
            // Cells are created only when a row is inflated, one per current column. A recycled
            // row keeps its cells, and the code below addresses them by column index.
            if (null == v) {
                v = LayoutInflater.from(mContext).inflate(R.layout.head_erp_salary_table, null);
                mHolder = new ViewHolder();
                mHolder.horizontalScrollView = (MyHScrollView) v.findViewById(R.id.horizontalScrollView);
                mHolder.ly_item_parent = (LinearLayout) v.findViewById(R.id.ly_item_parent);
                mHolder.xh = (TextView) v.findViewById(R.id.xh);
                if (isShuliang) {
                    mHolder.xh.setTextColor(getResources().getColor(R.color.black));
                } else {
                    mHolder.xh.setTextColor(getResources().getColor(R.color.black));
                }
                mHolder.horizontalScrollView_containter = (LinearLayout) v.findViewById(R.id.horizontalScrollView_containter);
                for (int i = 0; i < nameKeys.size(); i++) {
                    System.out.println("nameKeys" + nameKeys.get(i));
                    TextView textView = new TextView(mContext);
                    if (isShuliang) {
                        textView.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                    textView.setText(nameKeys.get(i));
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textHight));
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(14);
                    mHolder.horizontalScrollView_containter.addView(textView);
                }
                // Each inflated row adds its scroll view to the header's listeners, so it follows
                // horizontal scrolling.
                viewHolderGonghao.horizontalScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(mHolder.horizontalScrollView));
                setViewHolder(mHolder);
                CommonUtils.reSetTextSize(v);
                v.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) v.getTag();
            }
            // Tapping the row label opens that day's detail. It passes the selected month plus the
            // padded day, and the first employee key when there is one. Undated rows open nothing.
            mHolder.xh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Position 0 is day 1. The listener is set again on every getView, so a
                    // recycled row opens its current day.
                    int i = position + 1;
                    if (i > getDaysOfMonth()) {
                        return;
                    }
                    String text = i <= 9 ? ("0" + i) : (i + "");
                    intent.putExtra("month", btn_select_date.getText().toString() + "-" + text);
                    if (hengKeys.size() > 0) {
                        intent.putExtra("gonghao", hengKeys.get(0));
                    }
                    intent.setClass(mContext, ErpSalaryActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // 填充数据
            if (position < getDaysOfMonth()) {
                // Position p is day p + 1, looked up under buildSelectDate() + "-" + two-digit
                // day. Position 4 looks up "<year>-<MM>-05". When no record exists for a column,
                // its cell is left blank.
                int temp = position + 1;
                String bl = temp < 10 ? ("0" + temp) : (temp + "");
                HashMap<String, SalarySheetInfo> xMap = maps.get(buildSelectDate() + "-" + bl);
                for (int j = 0; j < nameKeys.size(); j++) {
                    String s = "";
                    if (xMap != null && xMap.get(hengKeys.get(j)) != null) {
                        String Wages = xMap.get(hengKeys.get(j)).Wages;
                        // Empty fields show as 0 in the cell text.
                        if (TextUtils.isEmpty(Wages)) {
                            Wages = "0";
                        }
                        String quantity = xMap.get(hengKeys.get(j)).quantity;
                        if (TextUtils.isEmpty(quantity)) {
                            quantity = "0";
                        }
                        String RsCount = xMap.get(hengKeys.get(j)).RsCount;
                        if (TextUtils.isEmpty(RsCount)) {
                            RsCount = "0";
                        }
                        s = "工资:" + Wages + " 数量:" + quantity + " 扎数:" + RsCount;
                    }
                    ViewGroup viewGroup = mHolder.horizontalScrollView_containter;
                    // Child j is column j, because cells were added in nameKeys order.
                    TextView nextView = (TextView) viewGroup.getChildAt(j);
                    nextView.setText("" + s);
                }
                List<String> wageRow = new ArrayList<>();
                // Label reads like "3月5号". The copy row starts with "5号".
                mHolder.xh.setText((calendar.get(Calendar.MONTH) + 1) + "月" + temp + "号");
                wageRow.add(temp + "号");
                // 复制用的当日工资行
                for (int i = 0; i < nameKeys.size(); i++) {
                    String wage;
                    // A missing record counts as "0.00", and "0.00" is then blanked. Because
                    // reSetData normalizes zero wages to "0.00", those also copy as empty cells.
                    if (xMap != null) {
                        if (xMap.get(hengKeys.get(i)) != null) {
                            wage = xMap.get(hengKeys.get(i)).Wages;
                        } else {
                            wage = "0.00";
                        }
                    } else {
                        wage = "0.00";
                    }
                    double tem = Double.parseDouble(wage);
                    if (wage.equals("0.00")) {
                        wage = "";
                    }
                    wageRow.add(wage);
                }
                // Stored at copy index position + 3, after the header rows.
                putCopyRow(position, wageRow);
            } else {
                // Undated rows: position minus the day count indexes shuOtherKeys. In a 30-day
                // month, position 31 shows shuOtherKeys index 1. Its copy row holds only the
                // label.
                List<String> saliary = new ArrayList<>();
                String tem = shuOtherKeys.get(position - getDaysOfMonth());
                System.out.println("shuOtherKeys" + tem);
                mHolder.xh.setText(tem);
                saliary.add(tem);
                HashMap<String, SalarySheetInfo> salaryMap = maps.get(shuOtherKeys.get(position - getDaysOfMonth()));
                for (int j = 0; j < nameKeys.size(); j++) {
                    String s = "";
                    if (salaryMap != null && salaryMap.get(hengKeys.get(j)) != null) {
                        String Wages = salaryMap.get(hengKeys.get(j)).Wages;
                        if (TextUtils.isEmpty(Wages)) {
                            Wages = "0";
                        }
                        String quantity = salaryMap.get(hengKeys.get(j)).quantity;
                        if (TextUtils.isEmpty(quantity)) {
                            quantity = "0";
                        }
                        String RsCount = salaryMap.get(hengKeys.get(j)).RsCount;
                        if (TextUtils.isEmpty(RsCount)) {
                            RsCount = "0";
                        }
                        s = "工资:" + Wages + " 数量:" + quantity + " 扎数:" + RsCount;
                    }
                    ViewGroup viewGroup = mHolder.horizontalScrollView_containter;
                    TextView nextView = (TextView) viewGroup.getChildAt(j);
                    nextView.setText("" + s);
                }
                putCopyRow(position, saliary);
            }
            return v;
        }
    }

    private void putCopyRow(int position, List<String> row) {
        // Pads copy with nulls until the index exists, then sets the row. With 3 header rows,
        // position 2 grows copy to 6 entries, leaves indexes 3 and 4 null until drawn, and a
        // redraw overwrites index 5.
        while (copy.size() <= position + 3) {
            copy.add(null);
        }
        copy.set(position + 3, row);
    }

    /**
     * Applies the orientation's row height and the label width textWidth. textWidth must already
     * be set, which initOther does before its own calls and before any row is drawn.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext)) {// 横屏
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {// 竖屏
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }
        viewHolder.xh.setWidth(textWidth);
    }

    /**
     * 1 while the current drag is mostly horizontal, 0 otherwise.
     */
    private int msg = 0;
    /**
     * Raw screen point of the last ACTION_DOWN.
     */
    private float x = 0, y = 0;
    private Rect mRect = null; //表格触碰

    /**
     * 在X/Y轴区域
     *
     * @param view
     * @param x
     * @param y
     * @return
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        // The drawing rect gives the view's size. It is shifted to the position from
        // getLocationOnScreen, so it can be compared with raw event coordinates. mRect is reused
        // between calls.
        view.getDrawingRect(mRect);
        int[] sc = new int[2];
        view.getLocationOnScreen(sc);
        mRect.left = sc[0];
        mRect.top = sc[1];
        mRect.right = mRect.right + sc[0];
        mRect.bottom = mRect.bottom + sc[1];
        return mRect.contains(x, y);
    }


    /**
     * Routes horizontal drags to the header scroll view and turns a short tap on the list into a
     * detail launch for the tapped cell.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (v == lv_table) {
                        // 短按单元格跳转到当日明细
                        if (System.currentTimeMillis() - downTimeMill < 1000 && Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                            int firstVisPosition = lv_table.getFirstVisiblePosition();
                            int lastVisPosition = lv_table.getLastVisiblePosition();
                            if (lastVisPosition < 0)
                                return false;
                            // Only visible children are searched. Child i is adapter position
                            // firstVisPosition + i.
                            for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                System.out.println("lastVisPosition1");
                                View itemView = lv_table.getChildAt(i);
                                if (isInViewZone(itemView, (int) x, (int) y)) {
                                    System.out.println("lastVisPosition2");
                                    ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id.horizontalScrollView_containter);
                                    for (int j = 0; j < viewGroup.getChildCount(); j++) {
                                        System.out.println("lastVisPosition3");
                                        View nextView = viewGroup.getChildAt(j);
                                        if (isInViewZone(nextView, (int) x, (int) y)) {
                                            System.out.println("lastVisPosition4");
                                            Intent intent = new Intent();
                                            // Day number of the tapped row: first visible position
                                            // 10 and child 2 give day 13. Undated rows past the
                                            // last day return without opening anything.
                                            int i1 = firstVisPosition + i + 1;
                                            if (i1 > getDaysOfMonth()) {
                                                return false;
                                            }
                                            String s = i1 <= 9 ? ("0" + i1) : (i1 + "");
                                            intent.putExtra("month", btn_select_date.getText().toString() + "-" + s);
                                            // Column j's employee number goes with the tapped
                                            // cell.
                                            intent.putExtra("gonghao", hengKeys.get(j));
                                            intent.setClass(mContext, ErpSalaryActivity.class);
                                            mContext.startActivity(intent);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Records the tap start and forwards the event so the header scroll view can
                    // begin a drag.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    viewHolderGonghao.horizontalScrollView.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // When |dx| is at least |dy| the drag counts as horizontal; dx 40 with dy 10
                    // does. It is forwarded to the header scroll view and consumed, so the list
                    // does not also scroll vertically. Otherwise the list handles it.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        viewHolderGonghao.horizontalScrollView.onTouchEvent(event);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // Unconsumed events go on to the view's own handling, so the list still scrolls
            // vertically.
            return false;
        }
    }

    /**
     * Reloads the selected month after a table delete, replacing the current records.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TableDeleteEvent event) {
        initData(buildSelectDate(), true);
    }

    /**
     * Finishes this screen when a close event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseActicityEvent(CloseActicityEvent event) {
        finish();
    }
}
