/*
 * Shows a paged, sideways-scrolling table of salary rows fetched from the server for a chosen day,
 * a typed search or a filter dialog, and totals their quantity and amount. getData asks for one
 * page at a time and adds it to sourcesDatas, copies that list into dataOld and rebuilds the shown
 * datas in time order; setNum shows totals only once paging has reached its end (YS == -1). The
 * radio group fetches per-size ratios into each row's bili, and setNum and the adapter fold bili
 * into amounts according to rgType. hebing1 to hebing6 rebuild datas as groups of dataOld rows
 * under different keys. Rows can be copied as tab-separated text or deleted through server calls
 * that then reload page one, and one shared touch listener routes sideways drags to the header
 * scroll view, whose scroll every row mirrors.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.erp.Salary;
import com.quaterel.bean.kaidan.AnMaGongJiaInfo;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.event.TableDeleteEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.EditDialog7;
import com.quaterel.wieght.ErpSalaryHebingDetailDialog;
import com.quaterel.wieght.ErpSalarySearch2Dialog;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工资
 */
public class ErpSalary3Activity extends BaseActivity {

    /**
     * Both total views are blank while more pages remain. Once setNum sees YS == -1, tv_salary
     * shows the amount and tv_zongshu the row count with the quantity. Tapping either view opens
     * the first filter dialog.
     */
    private TextView tv_salary;
    private TextView tv_zongshu;
    private Button btn_hebing;
    private Button btn_choose_date;
    private Button btn_current_day;
    private Button btn_pre_day;
    private Button btn_search;
    private Button btn_copy;
    private EditText edt_input;
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the date being queried. The picker, the pre-day button and the current-day button
     * change it, and getData reads year, month and day from it for every request.
     */
    private Calendar calendar;
    /**
     * Rows currently shown. The adapter holds this same list object, so the activity only clears
     * and refills it in place and never reassigns it; a new list here would leave the adapter
     * drawing the old one.
     */
    private List<Salary> datas = new ArrayList<Salary>();
    /**
     * Ungrouped copy of every loaded row, refreshed after each page. The hebing methods read only
     * this list, so grouping can be redone under another key without fetching again.
     */
    private List<Salary> dataOld = new ArrayList<>();

    /**
     * Each hebing method checks and sets this at its start and clears it at its end, and both
     * getData callbacks clear it as well.
     */
    private boolean isAlreadyHebing = false;//是否已经在合并中

    private RadioGroup rgFenMa;
    /**
     * 0 means no ratio is applied, 1 is set by the fenMa button and makes bili a multiplier, and 2
     * is set by fenMa2 and adds bili to the unit price. setNum and getView both branch on this
     * value.
     */
    private int rgType = 0;
    private Button btn_no_finish;


    /**
     * Its text goes out with every salary request. initOther prefills it for employee numbers that
     * start with 8.
     */
    private EditText zuhaoInput;

    /**
     * Labels are applied by index in initOther, so entry 12 lands on tv_danjia and entry 13 on
     * tv_jiqino. getView fills those two views to match, the first with the row's jiqino and the
     * second with danjia times 12. Reordering this array relabels columns without moving the data
     * under them.
     */
    private String[] headStrings = {"删除", "工号/姓名", "单名", "扎号", "颜色", "尺码", "工序名", "数量/单价",
            "时间", "款号", "金额", "工价类型", "jiqino", "12倍单价", "cipin", "feipin"};
    /**
     * getData overwrites this with the requested page before the request goes out. An empty page
     * or a no-data failure then sets it to -1, and the scroll listener asks for YS + 1 only while
     * it is positive.
     */
    private int YS = -1;// 页码，-1 表示数据已全部加载
    /**
     * Request type of the last getData call, 1 for the text search and 2 for a day query. Paging
     * and the reload after a delete reuse it.
     */
    private int lastType = 2;
    /**
     * Set just before a request and cleared in both callbacks. While it is true getData returns at
     * once, which stops the scroll listener from sending the same page twice.
     */
    private boolean isLoading = false;
    /**
     * All rows loaded since the last page-one request, kept sorted by shijian.
     * sortByDanMing(false) rebuilds datas from this list, which undoes any grouping.
     */
    private List<Salary> sourcesDatas = new ArrayList<Salary>();

    /**
     * The header row, the header scroll view and the list all receive the shared touch listener in
     * setListener.
     */
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private ListView lv_table;
    private ErpSalaryAdapter adapter;

    /**
     * Intent flag read in findViewById. When it is set and the employee number does not start with
     * 1 to 7, the first query waits for the prefilled second filter dialog instead of loading at
     * once.
     */
    private boolean isGongXu = false;
    /**
     * True after the search button and false after any date change or a result from the first
     * filter dialog. While it is true the scroll listener does not page, and the value is also
     * sent with each request.
     */
    private boolean isChaXun2;

    /**
     * Handles the title bar: back closes the screen and the right-hand button opens
     * ErpScanSalaryActivity.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_right_done) {
            startActivity(new Intent(mContext, ErpScanSalaryActivity.class));
        }
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_salary3);
    }

    @Override
    protected void findViewById() {
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tv_zongshu = (TextView) findViewById(R.id.tv_zongshu);
        btn_hebing = (Button) findViewById(R.id.btn_hebing);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_copy = (Button) findViewById(R.id.btn_copy);
        edt_input = (EditText) findViewById(R.id.edt_input);
        btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
        btn_current_day = (Button) findViewById(R.id.btn_current_day);

        rgFenMa = (RadioGroup) findViewById(R.id.rgFenMa);
        btn_no_finish = (Button) findViewById(R.id.btn_no_finish);

        zuhaoInput = (EditText) findViewById(R.id.zuhaoInput);

        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The activity's fixed header cells are wrapped in the same ViewHolder type the rows use.
        // That lets setViewHolder size header and rows alike and lets the touch handlers hit-test
        // header cells.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_gonghao_and_xingming = (TextView) findViewById(R.id.tv_gonghao_and_xingming);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_zhahao_chima_yanse = (TextView) findViewById(R.id.tv_zhahao_chima_yanse);
        viewHolderHeader.tv_yanse = (TextView) findViewById(R.id.tv_yanse);
        viewHolderHeader.tv_chima = (TextView) findViewById(R.id.tv_chima);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_shuliang_danjia = (TextView) findViewById(R.id.tv_shuliang_danjia);
        viewHolderHeader.tv_shijian = (TextView) findViewById(R.id.tv_shijian);
        viewHolderHeader.tv_kuan = (TextView) findViewById(R.id.tv_kuan);
        viewHolderHeader.tv_jine = (TextView) findViewById(R.id.tv_jine);
        viewHolderHeader.tv_gongjialeixing = (TextView) findViewById(R.id.tv_gongjialeixing);
        viewHolderHeader.tv_danjia = (TextView) findViewById(R.id.tv_danjia);
        viewHolderHeader.tv_jiqino = (TextView) findViewById(R.id.tv_jiqino);
        viewHolderHeader.tv_cipin = (TextView) findViewById(R.id.tv_cipin);
        viewHolderHeader.tv_feipin = (TextView) findViewById(R.id.tv_feipin);

        // The search strip opens erpSalarySearchDialog. That dialog is created in initOther, so
        // this click needs initOther to have run first.
        findViewById(R.id.touchsearchLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erpSalarySearchDialog.show();
            }
        });
        // Read here so that initOther already knows it when it chooses how to run the first query.
        isGongXu = getIntent().getBooleanExtra("isGongXu", false);
    }


    @Override
    protected void initOther() {
        setTitle("工资");

        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter receives the datas list object itself, so later in-place changes to datas
        // are what the table draws.
        adapter = new ErpSalaryAdapter(ErpSalary3Activity.this, datas);
        lv_table.setAdapter(adapter);

        // Header cells get the same widths as row cells, which keeps the columns aligned while
        // header and rows scroll sideways together.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_gonghao_and_xingming.setText(headStrings[1]);
        viewHolderHeader.tv_danming.setText(headStrings[2]);
        viewHolderHeader.tv_zhahao_chima_yanse.setText(headStrings[3]);
        viewHolderHeader.tv_yanse.setText(headStrings[4]);
        viewHolderHeader.tv_chima.setText(headStrings[5]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[6]);
        viewHolderHeader.tv_shuliang_danjia.setText(headStrings[7]);
        viewHolderHeader.tv_shijian.setText(headStrings[8]);
        viewHolderHeader.tv_kuan.setText(headStrings[9]);
        viewHolderHeader.tv_jine.setText(headStrings[10]);
        viewHolderHeader.tv_gongjialeixing.setText(headStrings[11]);
        viewHolderHeader.tv_danjia.setText(headStrings[12]);
        viewHolderHeader.tv_jiqino.setText(headStrings[13]);
        viewHolderHeader.tv_cipin.setText(headStrings[14]);
        viewHolderHeader.tv_feipin.setText(headStrings[15]);

        calendar = Calendar.getInstance();
        // The picker starts on day 1 of the current month. btn_choose_date moves it to the
        // calendar's date through updateDate every time before showing it.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
                // The new date then starts a fresh type-2 query from page one with paging enabled
                // again.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                System.out.println("onDateSet" + year + month + day);
                btn_choose_date.setText(getStartDateStr());
                isChaXun2 = false;
                getData(2, 1, false);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

        isSuperSearch = false;
        // A dialog result is kept in the Salary* fields and isSuperSearch is raised. Every later
        // getData call, including paging and the reload after a delete, sends these values until
        // the search button clears the flag.
        erpSalarySearchDialog = new ErpSalarySearchDialog(mContext, "", new ErpSalarySearchDialog.IListener() {
            @Override
            public void onResult(String SalaryStartDay, String SalaryEndDay, String Salaryorder_name,
                                 String Salarycategory_name, String Salaryemployee_num,
                                 String Salarywork_processname, String Salarysize, String Salarycolor) {

                ErpSalary3Activity.this.SalaryStartDay = SalaryStartDay;
                ErpSalary3Activity.this.SalaryEndDay = SalaryEndDay;
                ErpSalary3Activity.this.Salaryorder_name = Salaryorder_name;
                ErpSalary3Activity.this.Salarycategory_name = Salarycategory_name;
                ErpSalary3Activity.this.Salaryemployee_num = Salaryemployee_num;
                ErpSalary3Activity.this.Salarywork_processname = Salarywork_processname;
                ErpSalary3Activity.this.Salarysize = Salarysize;
                ErpSalary3Activity.this.Salarycolor = Salarycolor;
                isSuperSearch = true;
                isChaXun2 = false;
                getData(2, 1, false);

            }
        });

        // Shows the date of the new Calendar before any intent extras are applied.
        btn_choose_date.setText(getStartDateStr());

        // A month extra replaces the button text as given, without being parsed. Only the branch
        // below, which needs gonghao as well, moves the calendar to it.
        if (getIntent().getStringExtra("month") != null) {
            btn_choose_date.setText(getIntent().getStringExtra("month"));
        }

        if (getIntent().getStringExtra("gonghao") != null) {
            // The gonghao extra prefills the search text that getData sends.
            edt_input.setText(getIntent().getStringExtra("gonghao"));
        }

        // For an employee number starting with 8, its last two characters prefill zuhaoInput; the
        // number must have at least two characters here.
        if (HttpRequestUtil.EmployeeNo.startsWith("8")) {
            String zuhao = HttpRequestUtil.EmployeeNo.substring(HttpRequestUtil.EmployeeNo.length() - 2);
            zuhaoInput.setText(zuhao);
        }

        // With both extras present, the month extra must split on '-' into at least three numeric
        // parts, year, month and day. The calendar is set from them and the first day query is
        // sent at once.
        if (getIntent().getStringExtra("gonghao") != null && getIntent().getStringExtra("month") != null) {
            YS = 1;
            edt_input.setText(getIntent().getStringExtra("gonghao"));
            String monthStr = getIntent().getStringExtra("month");
            String[] months = monthStr.split("-");
            calendar.set(Calendar.YEAR, Integer.valueOf(months[0]));
            String m = months[1];
            // A leading zero is stripped from month and day before parsing, so "05" becomes "5";
            // parseInt gives the same number either way.
            if (months[1].startsWith("0")) {
                m = months[1].substring(1, months[1].length());
            } else {
                m = months[1];
            }
            String d = months[2];
            if (months[2].startsWith("0")) {
                d = months[2].substring(1, months[2].length());
            } else {
                d = months[2];
            }

            System.out.println("getSalaryPhoneOrGHOrGXM" + months[0] + m + d);

            calendar.set(Calendar.YEAR, Integer.parseInt(months[0]));
            // Calendar months count from zero, so a month text of "05" gives MONTH 4.
            calendar.set(Calendar.MONTH, Integer.parseInt(m) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(d));
            btn_choose_date.setText(getStartDateStr());
            getData(2, 1, false);
        } else {
            // Employee numbers starting with 1 to 7 always load the current day. Any other number
            // loads it too unless isGongXu is set.
            if (HttpRequestUtil.EmployeeNo.startsWith("1")
                    || HttpRequestUtil.EmployeeNo.startsWith("2")
                    || HttpRequestUtil.EmployeeNo.startsWith("3")
                    || HttpRequestUtil.EmployeeNo.startsWith("4")
                    || HttpRequestUtil.EmployeeNo.startsWith("5")
                    || HttpRequestUtil.EmployeeNo.startsWith("6")
                    || HttpRequestUtil.EmployeeNo.startsWith("7")
            ) {
                getData(2, 1, false);
            } else {
                if (!isGongXu) {
                    getData(2, 1, false);
                } else {
                    if (isGongXu) {
                        // These extras prefill the second filter dialog; the start-time key is
                        // read as "StarTiem", and the caller has to put it under that exact name.
                        String startTime = getIntent().getStringExtra("StarTiem");
                        String EndTime = getIntent().getStringExtra("EndTime");
                        String gongxuming = getIntent().getStringExtra("gongxuming");
                        String danming = getIntent().getStringExtra("danming");
                        String kuan = getIntent().getStringExtra("kuan");
                        String gonghao = getIntent().getStringExtra("gonghao");

                        // Nothing loads until the user confirms this dialog. Its result sets the
                        // same filter fields as the first dialog but leaves isChaXun2 as it is.
                        new ErpSalarySearch2Dialog(mContext, startTime, EndTime, gongxuming, danming, kuan, gonghao, new ErpSalarySearch2Dialog.IListener() {
                            @Override
                            public void onResult(String SalaryStartDay, String SalaryEndDay, String Salaryorder_name,
                                                 String Salarycategory_name, String Salaryemployee_num,
                                                 String Salarywork_processname, String Salarysize, String Salarycolor) {

                                ErpSalary3Activity.this.SalaryStartDay = SalaryStartDay;
                                ErpSalary3Activity.this.SalaryEndDay = SalaryEndDay;
                                ErpSalary3Activity.this.Salaryorder_name = Salaryorder_name;
                                ErpSalary3Activity.this.Salarycategory_name = Salarycategory_name;
                                ErpSalary3Activity.this.Salaryemployee_num = Salaryemployee_num;
                                ErpSalary3Activity.this.Salarywork_processname = Salarywork_processname;
                                ErpSalary3Activity.this.Salarysize = Salarysize;
                                ErpSalary3Activity.this.Salarycolor = Salarycolor;
                                isSuperSearch = true;
                                // isChaXun2 is not reset here, so it keeps whatever value it has
                                // when the dialog returns, which at startup is still false.
                                getData(2, 1, false);
                            }
                        }).show();
                    }

                }
            }
        }
    }

    @Override
    protected void setListener() {
        // Both ratio buttons fetch the same per-size table and copy one bili value into each shown
        // row. They differ only in rgType, which decides whether bili multiplies the price or is
        // added to it. Any other choice clears bili and recounts at once.
        rgFenMa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.fenMa2 == checkedId) {
                    rgType = 2;

                    HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(ErpSalary3Activity.this) {
                        @Override
                        public void Start() {
                        }

                        @Override
                        public void Success() {
                            Gson gson = new Gson();
                            try {
                                // The response body must be a JSON object. A body that is not
                                // valid JSON is only logged, and the rows keep their current bili.
                                JSONObject jsonObject = new JSONObject(httpParse.returnData);

                                List<AnMaGongJiaInfo> idValueInfos = new ArrayList<>();

                                // A response without a List key leaves the list empty. The rows
                                // then keep bili values from an earlier choice, and nothing is
                                // redrawn or recounted.
                                if (jsonObject.has("List")) {
                                    idValueInfos = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<AnMaGongJiaInfo>>() {
                                    }.getType());
                                }

                                if (idValueInfos != null && idValueInfos.size() > 0) {
                                    for (int index = 0; index < datas.size(); index++) {
                                        System.out.println("111111111111");
                                        for (int j = 0; j < idValueInfos.size(); j++) {
                                            // For each shown row, the first table entry with the
                                            // same size ID supplies bili: FloatRatio "1" to "14"
                                            // picks getBili1 to getBili14, so FloatRatio "3" takes
                                            // getBili3. A matching entry with any other FloatRatio
                                            // still ends the search without changing bili. Rows
                                            // with a null FloatRatio are skipped. getSizeId is
                                            // called with equals, so it must be non-null on any
                                            // row that has a FloatRatio.
                                            if (datas.get(index).FloatRatio != null && datas.get(index).getSizeId().equals(idValueInfos.get(j).getSizeID())) {
                                                if (datas.get(index).FloatRatio.equals("1")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili1();
                                                } else if (datas.get(index).FloatRatio.equals("2")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili2();
                                                } else if (datas.get(index).FloatRatio.equals("3")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili3();
                                                } else if (datas.get(index).FloatRatio.equals("4")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili4();
                                                } else if (datas.get(index).FloatRatio.equals("5")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili5();
                                                } else if (datas.get(index).FloatRatio.equals("6")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili6();
                                                } else if (datas.get(index).FloatRatio.equals("7")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili7();
                                                } else if (datas.get(index).FloatRatio.equals("8")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili8();
                                                } else if (datas.get(index).FloatRatio.equals("9")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili9();
                                                } else if (datas.get(index).FloatRatio.equals("10")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili10();
                                                } else if (datas.get(index).FloatRatio.equals("11")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili11();
                                                } else if (datas.get(index).FloatRatio.equals("12")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili12();
                                                } else if (datas.get(index).FloatRatio.equals("13")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili13();
                                                } else if (datas.get(index).FloatRatio.equals("14")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili14();
                                                }
                                                // Stops at the first matching size entry, so later
                                                // entries with the same size ID are never used.
                                                break;
                                            }
                                        }
                                    }
                                    // Redraws and recounts so that the table and the totals both
                                    // use the new bili values under rgType 2.
                                    adapter.notifyDataSetChanged();
                                    setNum();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Failure() {

                        }
                    });
                } else if (R.id.fenMa == checkedId) {
                    rgType = 1;

                    // Same lookup as under fenMa2. The only difference is rgType 1, under which
                    // getView and setNum treat bili as a multiplier.
                    HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(ErpSalary3Activity.this) {
                        @Override
                        public void Start() {
                        }

                        @Override
                        public void Success() {
                            Gson gson = new Gson();
                            try {
                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                List<AnMaGongJiaInfo> idValueInfos = new ArrayList<>();
                                if (jsonObject.has("List")) {
                                    idValueInfos = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<AnMaGongJiaInfo>>() {
                                    }.getType());
                                }

                                if (idValueInfos != null && idValueInfos.size() > 0) {
                                    for (int index = 0; index < datas.size(); index++) {
                                        System.out.println("111111111111");
                                        for (int j = 0; j < idValueInfos.size(); j++) {
                                            if (datas.get(index).FloatRatio != null && datas.get(index).getSizeId().equals(idValueInfos.get(j).getSizeID())) {
                                                if (datas.get(index).FloatRatio.equals("1")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili1();
                                                } else if (datas.get(index).FloatRatio.equals("2")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili2();
                                                } else if (datas.get(index).FloatRatio.equals("3")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili3();
                                                } else if (datas.get(index).FloatRatio.equals("4")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili4();
                                                } else if (datas.get(index).FloatRatio.equals("5")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili5();
                                                } else if (datas.get(index).FloatRatio.equals("6")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili6();
                                                } else if (datas.get(index).FloatRatio.equals("7")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili7();
                                                } else if (datas.get(index).FloatRatio.equals("8")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili8();
                                                } else if (datas.get(index).FloatRatio.equals("9")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili9();
                                                } else if (datas.get(index).FloatRatio.equals("10")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili10();
                                                } else if (datas.get(index).FloatRatio.equals("11")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili11();
                                                } else if (datas.get(index).FloatRatio.equals("12")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili12();
                                                } else if (datas.get(index).FloatRatio.equals("13")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili13();
                                                } else if (datas.get(index).FloatRatio.equals("14")) {
                                                    datas.get(index).bili = idValueInfos.get(j).getBili14();
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    setNum();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Failure() {

                        }
                    });
                } else {
                    // With bili cleared, every row goes back to quantity times price in getView,
                    // and setNum goes back to summing jinE.
                    rgType = 0;
                    for (int index = 0; index < datas.size(); index++) {
                        datas.get(index).bili = "";
                    }
                    adapter.notifyDataSetChanged();
                    setNum();
                }
            }
        });


        // The header's delete cell only shows a hint; each row's own first cell does the deleting.
        viewHolderHeader.tv_xuhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(ErpSalary3Activity.this, "请点下面的\"删除\"");
            }
        });

        // The three views share one listener class and the same touch fields (x, y, downTimeMill,
        // msg). A gesture started on any of them is therefore judged by the same rules.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        btn_hebing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EditDialog7 returns a choice "1" to "6" that picks hebing1 to hebing6; any other
                // result does nothing.
                new EditDialog7(ErpSalary3Activity.this, new EditDialog7.IListener() {
                    @Override
                    public void onResult(String result) {
                        if (result.equals("1")) {
                            hebing1();
                        } else if (result.equals("2")) {
                            hebing2();
                        } else if (result.equals("3")) {
                            hebing3();
                        } else if (result.equals("4")) {
                            hebing4();
                        } else if (result.equals("5")) {
                            hebing5();
                        } else if (result.equals("6")) {
                            hebing6();
                        }
                    }
                }).show();
            }
        });

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. While YS is positive and no search-button
                // query is active, it asks for page YS + 1 under lastType. getData's isLoading
                // guard drops the repeats that arrive while that page is still loading, and once
                // YS is -1 nothing more is fetched.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // 加载更多数据
                    if (YS > 0) {
                        if (!isChaXun2) {
                            getData(lastType, YS + 1, false);
                        }
                    }
                }
            }
        });

        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Syncs the picker to the calendar every time, because the pre-day and current-day
                // buttons change the calendar without touching the dialog.
                datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search-button query is type 1, which sends no day. It also clears the filter
                // flag and turns off scroll paging until a date is chosen again.
                isChaXun2 = true;
                isSuperSearch = false;
                getData(1, 1, false);
            }
        });
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The header row is eleven tab-separated cells read from the header views, with
                // quantity and price split into two literal cells. Each data row below has the
                // same eleven cells in the same order.
                String copyStr = viewHolderHeader.tv_danming.getText().toString() + "\t"
                        + viewHolderHeader.tv_kuan.getText().toString() + "\t"
                        + viewHolderHeader.tv_zhahao_chima_yanse.getText().toString() + "\t"
                        + viewHolderHeader.tv_yanse.getText().toString() + "\t"
                        + viewHolderHeader.tv_chima.getText().toString() + "\t"
                        + viewHolderHeader.tv_gongxuming.getText().toString() + "\t"
                        + "数量\t"
                        + "单价\t"
                        + viewHolderHeader.tv_shijian.getText().toString() + "\t"
                        + viewHolderHeader.tv_gonghao_and_xingming.getText().toString() + "\t"
                        + viewHolderHeader.tv_jine.getText().toString() + "\n";

                // Rows are copied in their shown order, so any grouping or sort currently in datas
                // carries over to the clipboard.
                for (int i = 0; i < datas.size(); i++) {

                    String gonghao_and_xingming = datas.get(i).gonghao + " " + datas.get(i).name;
                    String tv_danming = datas.get(i).danming + " ";

                    // This makes three cells, zahao, yanse and chima, with "." in place of an
                    // empty colour or size.
                    String tv_zhahao_chima_yanse =
                            datas.get(i).zahao + "\t"
                                    + ((TextUtils.isEmpty(datas.get(i).yanse)) ? "." : datas.get(i).yanse) + "\t"
                                    + ((TextUtils.isEmpty(datas.get(i).chima)) ? "." : datas.get(i).chima);

                    String tv_gongxuming = datas.get(i).gongxuming + " ";

                    String tv_shuliang_danjia;
                    // Grouped rows copy allShuliang followed by allFBSL, which is empty after
                    // grouping. Rows with a non-zero FBSL copy FBSL and the rest copy shuliang,
                    // and the price follows in its own cell.
                    if (datas.get(i).salaries.size() > 0) {
                        tv_shuliang_danjia = datas.get(i).allShuliang + "" + datas.get(i).allFBSL + "\t"
                                + datas.get(i).danjia;
                    } else if (!(TextUtils.isEmpty(datas.get(i).FBSL) || "0".equals(datas.get(i).FBSL))) {
                        tv_shuliang_danjia = datas.get(i).FBSL + "\t"
                                + datas.get(i).danjia;
                    } else {
                        tv_shuliang_danjia = datas.get(i).shuliang + "\t"
                                + datas.get(i).danjia;
                    }

                    String tv_kuan = datas.get(i).kuan + " ";
                    // The copied amount is the row's jinE field, not the figure getView works out
                    // from bili.
                    String tv_jine = datas.get(i).jinE + " ";// 金额
                    // Same slicing as getView but joined with a space: a value shaped "yyyy-MM-dd
                    // HH:mm:ss" gives "yyMMdd HH:mm". shijian needs at least ten characters.
                    String tv_shijian = datas.get(i).shijian.subSequence(2, 10).toString().replace("-", "")
                            + " " + datas.get(i).shijian.subSequence(datas.get(i).shijian.length() - 8,
                            datas.get(i).shijian.length() - 3);

                    copyStr += tv_danming + "\t"
                            + tv_kuan + "\t"
                            + tv_zhahao_chima_yanse + "\t"
                            + tv_gongxuming + "\t"
                            + tv_shuliang_danjia + "\t"
                            + tv_shijian + "\t"
                            + gonghao_and_xingming + "\t"
                            + tv_jine + "\n";
                }
                // Replaces the clipboard with the whole table as plain text, so a paste into a
                // spreadsheet puts one value in each tab-separated cell.
                ClipData mClipData = ClipData.newPlainText("text", copyStr);
                cmb.setPrimaryClip(mClipData);
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
            }
        });

        btn_pre_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChaXun2 = false;

                // Stepping back a day relies on the lenient Calendar, so day 1 rolls back to the
                // last day of the month before. The query is sent with isPreDay, which swaps the
                // typed text for the logged-in employee number.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
                btn_choose_date.setText(getStartDateStr());
                getData(2, 1, true);
            }
        });

        btn_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChaXun2 = false;
                // A new Calendar holds the current time; the picker catches up the next time it
                // opens.
                calendar = Calendar.getInstance();
                btn_choose_date.setText(getStartDateStr());
                getData(2, 1, false);
            }
        });

        btn_no_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sorts only the shown rows, by Salary's own compareTo. sourcesDatas and dataOld
                // are untouched, so the next page load brings back time order.
                Collections.sort(datas);
                adapter.notifyDataSetChanged();
            }
        });

        tv_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erpSalarySearchDialog.show();
            }
        });
        tv_zongshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erpSalarySearchDialog.show();
            }
        });
    }

    /**
     * Rebuilds datas as groups of dataOld rows that share kuan, gongxuming, chima and yanse. Each
     * group is a new Salary copied from its first row, with salaries holding every member, zahao
     * the member count, allShuliang the summed quantity and jinE the summed amount. For example,
     * rows A, B, A give two beans: A with rows 0 and 2 and zahao "2", then B. Unlike the other
     * five it also copies jiqino, cipin and feipin, and it keeps chima and yanse because they are
     * part of the key.
     */
    private void hebing1() {
        if (isAlreadyHebing) {
            return;
        }
        isAlreadyHebing = true;
        List<Salary> salarys2 = new ArrayList<>();

        int size = dataOld.size();

        // Marks rows already taken by a group, so a later row with the same key does not start a
        // second group.
        int[] isHebing = new int[size];// 0：没合并 1：已经合并
        Arrays.fill(isHebing, 0);

        boolean isAllHebing = false;
        int index = 0;
        // The outer loop ends after a pass that creates no group. The first pass visits every row
        // and takes them all; index then equals the group count, and the second pass finds only
        // taken rows and exits.
        while (isAllHebing == false) {
            isAllHebing = true;

            for (int i = index; i < size; i++) {
                if (isHebing[i] == 0) {
                    isAllHebing = false;
                    index++;
                    Salary bean = new Salary();

                    bean.gonghao = dataOld.get(i).gonghao;
                    bean.danming = dataOld.get(i).danming;
                    bean.kuan = dataOld.get(i).kuan;
                    bean.zahao = dataOld.get(i).zahao;
                    bean.chima = dataOld.get(i).chima;
                    bean.yanse = dataOld.get(i).yanse;
                    bean.gongxuming = dataOld.get(i).gongxuming;
                    bean.shuliang = dataOld.get(i).shuliang;
                    bean.danjia = dataOld.get(i).danjia;
                    bean.shijian = dataOld.get(i).shijian;
                    bean.phone = dataOld.get(i).phone;
                    bean.xH = dataOld.get(i).xH;
                    bean.FBSL = dataOld.get(i).FBSL;
                    bean.name = dataOld.get(i).name;
                    bean.Wages = dataOld.get(i).Wages;
                    bean.pid = dataOld.get(i).pid;
                    bean.PID = dataOld.get(i).PID;

                    bean.jiqino = dataOld.get(i).jiqino;
                    bean.cipin = dataOld.get(i).cipin;
                    bean.feipin = dataOld.get(i).feipin;

                    bean.cuttingid = dataOld.get(i).cuttingid;
                    bean.procedureid = dataOld.get(i).procedureid;

                    bean.Quantity = dataOld.get(i).Quantity;
                    bean.remark = dataOld.get(i).remark;
                    bean.qitagongzi1 = dataOld.get(i).qitagongzi1;
                    bean.qitagongzi2 = dataOld.get(i).qitagongzi2;
                    bean.qitagongzi3 = dataOld.get(i).qitagongzi3;
                    bean.qitagongzi4 = dataOld.get(i).qitagongzi4;
                    bean.qitagongzi5 = dataOld.get(i).qitagongzi5;
                    bean.qitagongzi6 = dataOld.get(i).qitagongzi6;
                    bean.qitagongzi7 = dataOld.get(i).qitagongzi7;
                    bean.qitagongzi8 = dataOld.get(i).qitagongzi8;
                    bean.qitagongzi9 = dataOld.get(i).qitagongzi9;
                    bean.qitagongzi10 = dataOld.get(i).qitagongzi10;
                    // The sums restart at zero and zahao at "1", overwriting the copied values.
                    // The inner loop also visits row i itself, so its quantity and amount are
                    // counted once.
                    bean.allShuliang = "0";
                    bean.allFBSL = "0";
                    bean.zahao = "1";

                    // Only rows at or after i are scanned, because a matching earlier row would
                    // already belong to an earlier group. The key fields are called with equals,
                    // so they must be non-null on every row.
                    for (int j = i; j < size; j++) {
                        if ((dataOld.get(j).kuan.equals(dataOld.get(i).kuan))
                                && dataOld.get(j).gongxuming.equals(dataOld.get(i).gongxuming)
                                && dataOld.get(j).chima.equals(dataOld.get(i).chima)
                                && dataOld.get(j).yanse.equals(dataOld.get(i).yanse)) {

                            isHebing[j] = 1;
                            try {
                                // A row adds its FBSL when that parses to a non-zero number and
                                // its shuliang when FBSL is "0". FBSL "0" with shuliang "12" adds
                                // 12, and FBSL "5" adds 5 whatever shuliang is. If either parse
                                // throws, the row adds nothing but still joins the group.
                                if (Integer.parseInt(dataOld.get(j).FBSL) == 0) {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).shuliang)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                } else {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).FBSL)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // allFBSL is emptied, so getView shows grouped quantities with
                                // empty brackets, such as "12()*0.5".
                                bean.allFBSL = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An empty amount counts as zero, and the sum is kept as a double
                            // string: "1.5" plus "2" gives "3.5".
                            String jinE1 = TextUtils.isEmpty(dataOld.get(j).jinE) ? "0" : dataOld.get(j).jinE;
                            String jinE2 = TextUtils.isEmpty(bean.jinE) ? "0" : bean.jinE;
                            bean.jinE = (Double.parseDouble(jinE1) + Double.parseDouble(jinE2)) + "";

                            // zahao ends as the member count: "1" for the first row plus one for
                            // each further match.
                            if (j != i) {
                                try {
                                    bean.zahao = Integer.parseInt(bean.zahao) + 1 + "";// 扎号数
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Members are kept as they are, not copied. The detail dialog and
                            // deleteItem's size check both read this list.
                            bean.salaries.add(dataOld.get(j));
                        }
                    }

                    salarys2.add(bean);
                }
            }
        }
        // Replaces the shown rows in place. Totals are not recomputed here, so tv_salary and
        // tv_zongshu keep their values until setNum runs again.
        datas.clear();
        datas.addAll(salarys2);
        adapter.notifyDataSetChanged();

        isAlreadyHebing = false;
    }

    /**
     * Same procedure as hebing1 but grouped on kuan and gongxuming only, so one group can mix
     * sizes and colours. Once a second row joins, chima and yanse are blanked; a one-row group
     * keeps its own.
     */
    private void hebing2() {
        if (isAlreadyHebing) {
            return;
        }
        isAlreadyHebing = true;
        List<Salary> salarys2 = new ArrayList<>();

        int size = dataOld.size();

        int[] isHebing = new int[size];// 0：没合并 1：已经合并
        Arrays.fill(isHebing, 0);

        boolean isAllHebing = false;
        int index = 0;
        while (isAllHebing == false) {
            isAllHebing = true;

            for (int i = index; i < size; i++) {
                if (isHebing[i] == 0) {
                    isAllHebing = false;
                    index++;
                    Salary bean = new Salary();

                    bean.gonghao = dataOld.get(i).gonghao;
                    bean.danming = dataOld.get(i).danming;
                    bean.kuan = dataOld.get(i).kuan;
                    bean.zahao = dataOld.get(i).zahao;
                    bean.chima = dataOld.get(i).chima;
                    bean.yanse = dataOld.get(i).yanse;
                    bean.gongxuming = dataOld.get(i).gongxuming;
                    bean.shuliang = dataOld.get(i).shuliang;
                    bean.danjia = dataOld.get(i).danjia;
                    bean.shijian = dataOld.get(i).shijian;
                    bean.phone = dataOld.get(i).phone;
                    bean.xH = dataOld.get(i).xH;
                    bean.FBSL = dataOld.get(i).FBSL;
                    bean.name = dataOld.get(i).name;
                    bean.Wages = dataOld.get(i).Wages;
                    bean.pid = dataOld.get(i).pid;
                    bean.PID = dataOld.get(i).PID;
                    bean.cuttingid = dataOld.get(i).cuttingid;
                    bean.procedureid = dataOld.get(i).procedureid;

                    bean.Quantity = dataOld.get(i).Quantity;
                    bean.remark = dataOld.get(i).remark;
                    bean.qitagongzi1 = dataOld.get(i).qitagongzi1;
                    bean.qitagongzi2 = dataOld.get(i).qitagongzi2;
                    bean.qitagongzi3 = dataOld.get(i).qitagongzi3;
                    bean.qitagongzi4 = dataOld.get(i).qitagongzi4;
                    bean.qitagongzi5 = dataOld.get(i).qitagongzi5;
                    bean.qitagongzi6 = dataOld.get(i).qitagongzi6;
                    bean.qitagongzi7 = dataOld.get(i).qitagongzi7;
                    bean.qitagongzi8 = dataOld.get(i).qitagongzi8;
                    bean.qitagongzi9 = dataOld.get(i).qitagongzi9;
                    bean.qitagongzi10 = dataOld.get(i).qitagongzi10;

                    bean.allShuliang = "0";
                    bean.allFBSL = "0";
                    bean.zahao = "1";

                    for (int j = i; j < size; j++) {
                        if ((dataOld.get(j).kuan.equals(dataOld.get(i).kuan))
                                && dataOld.get(j).gongxuming.equals(dataOld.get(i).gongxuming)) {

                            isHebing[j] = 1;
                            try {
                                if (Integer.parseInt(dataOld.get(j).FBSL) == 0) {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).shuliang)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                } else {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).FBSL)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                bean.allFBSL = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The sum is guarded here: a row whose jinE does not parse leaves the
                            // running sum unchanged and still joins the group.
                            try {
                                String jinE1 = TextUtils.isEmpty(dataOld.get(j).jinE) ? "0" : dataOld.get(j).jinE;
                                String jinE2 = TextUtils.isEmpty(bean.jinE) ? "0" : bean.jinE;
                                bean.jinE = (Double.parseDouble(jinE1) + Double.parseDouble(jinE2)) + "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (j != i) {
                                try {
                                    bean.zahao = Integer.parseInt(bean.zahao) + 1 + "";// 扎号数
                                    bean.chima = "";
                                    bean.yanse = "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            bean.salaries.add(dataOld.get(j));
                        }
                    }
                    salarys2.add(bean);
                }
            }
        }
        datas.clear();
        datas.addAll(salarys2);
        adapter.notifyDataSetChanged();

        isAlreadyHebing = false;
    }

    /**
     * Groups on kuan, gongxuming and gonghao, giving one row per style, process and employee. As
     * in hebing2, groups of two or more rows lose chima and yanse.
     */
    private void hebing3() {
        if (isAlreadyHebing) {
            return;
        }
        isAlreadyHebing = true;
        List<Salary> salarys2 = new ArrayList<>();

        int size = dataOld.size();

        int[] isHebing = new int[size];// 0：没合并 1：已经合并
        Arrays.fill(isHebing, 0);

        boolean isAllHebing = false;
        int index = 0;
        while (isAllHebing == false) {
            isAllHebing = true;

            for (int i = index; i < size; i++) {
                if (isHebing[i] == 0) {
                    isAllHebing = false;
                    index++;
                    Salary bean = new Salary();

                    bean.gonghao = dataOld.get(i).gonghao;
                    bean.danming = dataOld.get(i).danming;
                    bean.kuan = dataOld.get(i).kuan;
                    bean.zahao = dataOld.get(i).zahao;
                    bean.chima = dataOld.get(i).chima;
                    bean.yanse = dataOld.get(i).yanse;
                    bean.gongxuming = dataOld.get(i).gongxuming;
                    bean.shuliang = dataOld.get(i).shuliang;
                    bean.danjia = dataOld.get(i).danjia;
                    bean.shijian = dataOld.get(i).shijian;
                    bean.phone = dataOld.get(i).phone;
                    bean.xH = dataOld.get(i).xH;
                    bean.FBSL = dataOld.get(i).FBSL;
                    bean.name = dataOld.get(i).name;
                    bean.Wages = dataOld.get(i).Wages;
                    bean.pid = dataOld.get(i).pid;
                    bean.PID = dataOld.get(i).PID;
                    bean.cuttingid = dataOld.get(i).cuttingid;
                    bean.procedureid = dataOld.get(i).procedureid;

                    bean.Quantity = dataOld.get(i).Quantity;
                    bean.remark = dataOld.get(i).remark;
                    bean.qitagongzi1 = dataOld.get(i).qitagongzi1;
                    bean.qitagongzi2 = dataOld.get(i).qitagongzi2;
                    bean.qitagongzi3 = dataOld.get(i).qitagongzi3;
                    bean.qitagongzi4 = dataOld.get(i).qitagongzi4;
                    bean.qitagongzi5 = dataOld.get(i).qitagongzi5;
                    bean.qitagongzi6 = dataOld.get(i).qitagongzi6;
                    bean.qitagongzi7 = dataOld.get(i).qitagongzi7;
                    bean.qitagongzi8 = dataOld.get(i).qitagongzi8;
                    bean.qitagongzi9 = dataOld.get(i).qitagongzi9;
                    bean.qitagongzi10 = dataOld.get(i).qitagongzi10;

                    bean.allShuliang = "0";
                    bean.allFBSL = "0";
                    bean.zahao = "1";

                    for (int j = i; j < size; j++) {
                        if ((dataOld.get(j).kuan.equals(dataOld.get(i).kuan))
                                && dataOld.get(j).gongxuming.equals(dataOld.get(i).gongxuming)
                                && dataOld.get(j).gonghao.equals(dataOld.get(i).gonghao)) {

                            isHebing[j] = 1;
                            try {
                                if (Integer.parseInt(dataOld.get(j).FBSL) == 0) {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).shuliang)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                } else {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).FBSL)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                bean.allFBSL = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String jinE1 = TextUtils.isEmpty(dataOld.get(j).jinE) ? "0" : dataOld.get(j).jinE;
                                String jinE2 = TextUtils.isEmpty(bean.jinE) ? "0" : bean.jinE;
                                bean.jinE = (Double.parseDouble(jinE1) + Double.parseDouble(jinE2)) + "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (j != i) {
                                try {
                                    bean.zahao = Integer.parseInt(bean.zahao) + 1 + "";// 扎号数
                                    bean.chima = "";
                                    bean.yanse = "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            bean.salaries.add(dataOld.get(j));
                        }
                    }
                    salarys2.add(bean);
                }
            }
        }
        datas.clear();
        datas.addAll(salarys2);
        adapter.notifyDataSetChanged();

        isAlreadyHebing = false;
    }

    /**
     * Groups on danming, gongxuming, chima and yanse, which is the hebing1 key with danming in
     * place of kuan. chima and yanse are kept because they are part of the key.
     */
    private void hebing4() {
        if (isAlreadyHebing) {
            return;
        }
        isAlreadyHebing = true;
        List<Salary> salarys2 = new ArrayList<>();

        int size = dataOld.size();

        int[] isHebing = new int[size];// 0：没合并 1：已经合并
        Arrays.fill(isHebing, 0);

        boolean isAllHebing = false;
        int index = 0;
        while (isAllHebing == false) {
            isAllHebing = true;

            for (int i = index; i < size; i++) {
                if (isHebing[i] == 0) {
                    isAllHebing = false;
                    index++;
                    Salary bean = new Salary();

                    bean.gonghao = dataOld.get(i).gonghao;
                    bean.danming = dataOld.get(i).danming;
                    bean.kuan = dataOld.get(i).kuan;
                    bean.zahao = dataOld.get(i).zahao;
                    bean.chima = dataOld.get(i).chima;
                    bean.yanse = dataOld.get(i).yanse;
                    bean.gongxuming = dataOld.get(i).gongxuming;
                    bean.shuliang = dataOld.get(i).shuliang;
                    bean.danjia = dataOld.get(i).danjia;
                    bean.shijian = dataOld.get(i).shijian;
                    bean.phone = dataOld.get(i).phone;
                    bean.xH = dataOld.get(i).xH;
                    bean.FBSL = dataOld.get(i).FBSL;
                    bean.name = dataOld.get(i).name;
                    bean.Wages = dataOld.get(i).Wages;
                    bean.pid = dataOld.get(i).pid;
                    bean.PID = dataOld.get(i).PID;
                    bean.cuttingid = dataOld.get(i).cuttingid;
                    bean.procedureid = dataOld.get(i).procedureid;

                    bean.Quantity = dataOld.get(i).Quantity;
                    bean.remark = dataOld.get(i).remark;
                    bean.qitagongzi1 = dataOld.get(i).qitagongzi1;
                    bean.qitagongzi2 = dataOld.get(i).qitagongzi2;
                    bean.qitagongzi3 = dataOld.get(i).qitagongzi3;
                    bean.qitagongzi4 = dataOld.get(i).qitagongzi4;
                    bean.qitagongzi5 = dataOld.get(i).qitagongzi5;
                    bean.qitagongzi6 = dataOld.get(i).qitagongzi6;
                    bean.qitagongzi7 = dataOld.get(i).qitagongzi7;
                    bean.qitagongzi8 = dataOld.get(i).qitagongzi8;
                    bean.qitagongzi9 = dataOld.get(i).qitagongzi9;
                    bean.qitagongzi10 = dataOld.get(i).qitagongzi10;


                    bean.allShuliang = "0";
                    bean.allFBSL = "0";
                    bean.zahao = "1";

                    for (int j = i; j < size; j++) {
                        if ((dataOld.get(j).danming.equals(dataOld.get(i).danming))
                                && dataOld.get(j).gongxuming.equals(dataOld.get(i).gongxuming)
                                && dataOld.get(j).chima.equals(dataOld.get(i).chima)
                                && dataOld.get(j).yanse.equals(dataOld.get(i).yanse)) {

                            isHebing[j] = 1;
                            try {
                                if (Integer.parseInt(dataOld.get(j).FBSL) == 0) {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).shuliang)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                } else {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).FBSL)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                bean.allFBSL = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String jinE1 = TextUtils.isEmpty(dataOld.get(j).jinE) ? "0" : dataOld.get(j).jinE;
                                String jinE2 = TextUtils.isEmpty(bean.jinE) ? "0" : bean.jinE;
                                bean.jinE = (Double.parseDouble(jinE1) + Double.parseDouble(jinE2)) + "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (j != i) {
                                try {
                                    bean.zahao = Integer.parseInt(bean.zahao) + 1 + "";// 扎号数
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            bean.salaries.add(dataOld.get(j));
                        }
                    }
                    salarys2.add(bean);
                }
            }
        }
        datas.clear();
        datas.addAll(salarys2);
        adapter.notifyDataSetChanged();

        isAlreadyHebing = false;
    }

    /**
     * Groups on danming and gongxuming only, so groups of two or more rows lose chima and yanse.
     */
    private void hebing5() {
        if (isAlreadyHebing) {
            return;
        }
        isAlreadyHebing = true;
        List<Salary> salarys2 = new ArrayList<>();

        int size = dataOld.size();

        int[] isHebing = new int[size];// 0：没合并 1：已经合并
        Arrays.fill(isHebing, 0);

        boolean isAllHebing = false;
        int index = 0;
        while (isAllHebing == false) {
            isAllHebing = true;

            for (int i = index; i < size; i++) {
                if (isHebing[i] == 0) {
                    isAllHebing = false;
                    index++;
                    Salary bean = new Salary();

                    bean.gonghao = dataOld.get(i).gonghao;
                    bean.danming = dataOld.get(i).danming;
                    bean.kuan = dataOld.get(i).kuan;
                    bean.zahao = dataOld.get(i).zahao;
                    bean.chima = dataOld.get(i).chima;
                    bean.yanse = dataOld.get(i).yanse;
                    bean.gongxuming = dataOld.get(i).gongxuming;
                    bean.shuliang = dataOld.get(i).shuliang;
                    bean.danjia = dataOld.get(i).danjia;
                    bean.shijian = dataOld.get(i).shijian;
                    bean.phone = dataOld.get(i).phone;
                    bean.xH = dataOld.get(i).xH;
                    bean.FBSL = dataOld.get(i).FBSL;
                    bean.name = dataOld.get(i).name;
                    bean.Wages = dataOld.get(i).Wages;
                    bean.pid = dataOld.get(i).pid;
                    bean.PID = dataOld.get(i).PID;
                    bean.cuttingid = dataOld.get(i).cuttingid;
                    bean.procedureid = dataOld.get(i).procedureid;

                    bean.Quantity = dataOld.get(i).Quantity;
                    bean.remark = dataOld.get(i).remark;
                    bean.qitagongzi1 = dataOld.get(i).qitagongzi1;
                    bean.qitagongzi2 = dataOld.get(i).qitagongzi2;
                    bean.qitagongzi3 = dataOld.get(i).qitagongzi3;
                    bean.qitagongzi4 = dataOld.get(i).qitagongzi4;
                    bean.qitagongzi5 = dataOld.get(i).qitagongzi5;
                    bean.qitagongzi6 = dataOld.get(i).qitagongzi6;
                    bean.qitagongzi7 = dataOld.get(i).qitagongzi7;
                    bean.qitagongzi8 = dataOld.get(i).qitagongzi8;
                    bean.qitagongzi9 = dataOld.get(i).qitagongzi9;
                    bean.qitagongzi10 = dataOld.get(i).qitagongzi10;


                    bean.allShuliang = "0";
                    bean.allFBSL = "0";
                    bean.zahao = "1";

                    for (int j = i; j < size; j++) {
                        if ((dataOld.get(j).danming.equals(dataOld.get(i).danming))
                                && dataOld.get(j).gongxuming.equals(dataOld.get(i).gongxuming)) {

                            isHebing[j] = 1;
                            try {
                                if (Integer.parseInt(dataOld.get(j).FBSL) == 0) {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).shuliang)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                } else {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).FBSL)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                bean.allFBSL = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String jinE1 = TextUtils.isEmpty(dataOld.get(j).jinE) ? "0" : dataOld.get(j).jinE;
                                String jinE2 = TextUtils.isEmpty(bean.jinE) ? "0" : bean.jinE;
                                bean.jinE = (Double.parseDouble(jinE1) + Double.parseDouble(jinE2)) + "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (j != i) {
                                try {
                                    bean.zahao = Integer.parseInt(bean.zahao) + 1 + "";// 扎号数
                                    bean.chima = "";
                                    bean.yanse = "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            bean.salaries.add(dataOld.get(j));
                        }
                    }
                    salarys2.add(bean);
                }
            }
        }
        datas.clear();
        datas.addAll(salarys2);
        adapter.notifyDataSetChanged();

        isAlreadyHebing = false;
    }

    /**
     * Groups on danming, gongxuming and gonghao; groups of two or more rows lose chima and yanse.
     */
    private void hebing6() {
        if (isAlreadyHebing) {
            return;
        }
        isAlreadyHebing = true;
        List<Salary> salarys2 = new ArrayList<>();

        int size = dataOld.size();

        int[] isHebing = new int[size];// 0：没合并 1：已经合并
        Arrays.fill(isHebing, 0);

        boolean isAllHebing = false;
        int index = 0;
        while (isAllHebing == false) {
            isAllHebing = true;

            for (int i = index; i < size; i++) {
                if (isHebing[i] == 0) {
                    isAllHebing = false;
                    index++;
                    Salary bean = new Salary();

                    bean.gonghao = dataOld.get(i).gonghao;
                    bean.danming = dataOld.get(i).danming;
                    bean.kuan = dataOld.get(i).kuan;
                    bean.zahao = dataOld.get(i).zahao;
                    bean.chima = dataOld.get(i).chima;
                    bean.yanse = dataOld.get(i).yanse;
                    bean.gongxuming = dataOld.get(i).gongxuming;
                    bean.shuliang = dataOld.get(i).shuliang;
                    bean.danjia = dataOld.get(i).danjia;
                    bean.shijian = dataOld.get(i).shijian;
                    bean.phone = dataOld.get(i).phone;
                    bean.xH = dataOld.get(i).xH;
                    bean.FBSL = dataOld.get(i).FBSL;
                    bean.name = dataOld.get(i).name;
                    bean.Wages = dataOld.get(i).Wages;
                    bean.pid = dataOld.get(i).pid;
                    bean.PID = dataOld.get(i).PID;
                    bean.cuttingid = dataOld.get(i).cuttingid;
                    bean.procedureid = dataOld.get(i).procedureid;

                    bean.Quantity = dataOld.get(i).Quantity;
                    bean.remark = dataOld.get(i).remark;
                    bean.qitagongzi1 = dataOld.get(i).qitagongzi1;
                    bean.qitagongzi2 = dataOld.get(i).qitagongzi2;
                    bean.qitagongzi3 = dataOld.get(i).qitagongzi3;
                    bean.qitagongzi4 = dataOld.get(i).qitagongzi4;
                    bean.qitagongzi5 = dataOld.get(i).qitagongzi5;
                    bean.qitagongzi6 = dataOld.get(i).qitagongzi6;
                    bean.qitagongzi7 = dataOld.get(i).qitagongzi7;
                    bean.qitagongzi8 = dataOld.get(i).qitagongzi8;
                    bean.qitagongzi9 = dataOld.get(i).qitagongzi9;
                    bean.qitagongzi10 = dataOld.get(i).qitagongzi10;


                    bean.allShuliang = "0";
                    bean.allFBSL = "0";
                    bean.zahao = "1";

                    for (int j = i; j < size; j++) {
                        if ((dataOld.get(j).danming.equals(dataOld.get(i).danming))
                                && dataOld.get(j).gongxuming.equals(dataOld.get(i).gongxuming)
                                && dataOld.get(j).gonghao.equals(dataOld.get(i).gonghao)) {

                            isHebing[j] = 1;
                            try {
                                if (Integer.parseInt(dataOld.get(j).FBSL) == 0) {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).shuliang)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                } else {
                                    bean.allShuliang = Integer.parseInt(dataOld.get(j).FBSL)
                                            + Integer.parseInt(bean.allShuliang) + "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                bean.allFBSL = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String jinE1 = TextUtils.isEmpty(dataOld.get(j).jinE) ? "0" : dataOld.get(j).jinE;
                                String jinE2 = TextUtils.isEmpty(bean.jinE) ? "0" : bean.jinE;
                                bean.jinE = (Double.parseDouble(jinE1) + Double.parseDouble(jinE2)) + "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (j != i) {
                                try {
                                    bean.zahao = Integer.parseInt(bean.zahao) + 1 + "";// 扎号数
                                    bean.chima = "";
                                    bean.yanse = "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            bean.salaries.add(dataOld.get(j));
                        }
                    }
                    salarys2.add(bean);
                }
            }
        }
        datas.clear();
        datas.addAll(salarys2);
        adapter.notifyDataSetChanged();

        isAlreadyHebing = false;
    }

    /**
     * The last result of either filter dialog. The values stay set between queries and go out with
     * every getData call, while isSuperSearch tells the request whether they apply.
     */
    private String                    SalaryStartDay;
    private String                    SalaryEndDay;
    private String                    Salaryorder_name;
    private String                    Salarycategory_name;
    private String                    Salaryemployee_num;
    private String                    Salarywork_processname;
    private String                    Salarysize;
    private String                    Salarycolor;
    private boolean                   isSuperSearch;//是否是筛选返回
    private ErpSalarySearchDialog           erpSalarySearchDialog;

    /**
     * Formats the calendar as year-month-day with a two-digit month and day: month index 0 becomes
     * "01", day 9 becomes "09" and day 12 stays "12".
     */
    private String getStartDateStr() {
        String str = "";
        str += (calendar.get(Calendar.YEAR));
        str += "-";
        str += (calendar.get(Calendar.MONTH) + 1 > 9 ? (calendar.get(Calendar.MONTH) + 1) : ("0" + (calendar.get(Calendar.MONTH) + 1)));
        str += "-";
        str += (calendar.get(Calendar.DAY_OF_MONTH) > 9 ? calendar.get(Calendar.DAY_OF_MONTH) : ("0" + calendar
                .get(Calendar.DAY_OF_MONTH)));
        return str;
    }

    // 得到指定月的天数
    public int getDaysByYearMonth(int year, int month) {
        // Day 1 rolled back by one wraps to the last day of the same month without changing the
        // month. The month argument is one-based, so 4 gives 30, and 2 gives 28 or 29 depending on
        // the year.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        return a.get(Calendar.DATE);
    }

    /**
     * Sends one salary page request built from the calendar, the typed text, zuhaoInput and the
     * stored filter. Type 2 also sends the day of month, while type 1 sends null in its place.
     * Success starts afresh on page 1 and appends later pages. A call made while a request is
     * pending is dropped, not queued, so a date changed during loading is not fetched.
     */
    @SuppressWarnings("deprecation")
    private void getData(int type, int page, boolean isPreDay) {// 1 根据工号 || 2 根据日期


        hideKeyboard();

        if (isLoading) {// 防止重复加载

            return;
        }

        String SalaryYear = (calendar.get(Calendar.YEAR)) + "";
        String SalaryMonth = (calendar.get(Calendar.MONTH) + 1) + "";
        String SalaryDay = null;
        if (type == 2) {
            SalaryDay = calendar.get(Calendar.DAY_OF_MONTH) + "";
        }
        lastType = type;
        String searchText = edt_input.getText().toString();
        // Pre-day queries ignore edt_input and search by the logged-in employee number.
        if (isPreDay) {

            searchText = HttpRequestUtil.EmployeeNo;
        }
        // YS is set to the requested page before the response arrives, and Success reads it to
        // decide whether to clear the lists.
        YS = page;
        isLoading = true;

        int day = getDaysByYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

        // monthStartTime is the first day of the calendar's month with a two-digit month, so month
        // "3" gives "-03-01" after the year.
        String monthStartTime = SalaryYear + "-" + (SalaryMonth.length() < 2 ? "0" + SalaryMonth : SalaryMonth)
                + "-01";
        String monthEndTime = SalaryYear + "-" + (SalaryMonth.length() < 2 ? "0" + SalaryMonth : SalaryMonth)
                + "-" + day;

        HttpRequestUtil
                .getSalaryPhoneOrGHOrGXM(SalaryYear, SalaryMonth, SalaryDay, searchText, YS,
                        SalaryStartDay,
                        SalaryEndDay, Salaryorder_name,
                        Salarycategory_name,
                        Salaryemployee_num,
                        Salarywork_processname, Salarysize,
                        Salarycolor, isSuperSearch,

                        zuhaoInput.getText().toString(),
                        monthStartTime,
                        isChaXun2,
                        new HttpResponseHandler(ErpSalary3Activity.this) {
                            @Override
                            public void Start() {
                            }


                            @Override
                            public void Success() {

                                // Both flags are cleared first, so a parse error below cannot
                                // block later loads or groupings.
                                isAlreadyHebing = false;
                                isLoading = false;
                                Gson gson = new Gson();
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            httpParse.returnData);
                                    List<Salary> pageList = new ArrayList<>();
                                    if (jsonObject.has("List")) {
                                        // Gson maps the List array straight onto Salary objects. A
                                        // missing key gives an empty page, which ends paging
                                        // below.
                                        pageList = gson
                                                .fromJson(jsonObject.getString("List"),
                                                        new TypeToken<List<Salary>>() {
                                                        }.getType());
                                    }


                                    // Page 1 drops every earlier row, including any grouping shown
                                    // in datas.
                                    if (YS == 1) {
                                        sourcesDatas.clear();
                                        datas.clear();
                                    }
                                    if (pageList.size() == 0) {// 数据全部获取完毕
                                        YS = -1;
                                    }

                                    // The page goes into datas and sourcesDatas. dataOld is then
                                    // refreshed from sourcesDatas before this call's time sort,
                                    // and sortByDanMing(false) rebuilds datas from the sorted
                                    // sourcesDatas, so any grouping or danming order shown before
                                    // is replaced by the full list in time order.
                                    datas.addAll(pageList);
                                    sourcesDatas.addAll(pageList);
                                    dataOld.clear();
                                    dataOld.addAll(sourcesDatas);
                                    sortByDanMing(false);
                                    if (datas.size() != 0) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    setNum();

                                    // Joins the page's pid values with '.'. The string is only
                                    // tested for emptiness below, so the second refresh runs only
                                    // for a page that has rows.
                                    String pidString = "";
                                    for (int i = 0; i < pageList.size(); i++) {
                                        Salary bean = pageList.get(i);
                                        if (i == pageList.size() - 1) {
                                            pidString += bean.pid;
                                        } else {
                                            pidString += bean.pid + ".";
                                        }
                                        System.out.println("pidString=========" + pidString);
                                    }
                                    if (!pidString.equals("")) {
                                        if (!datas.isEmpty()) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        setNum();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void Failure() {
                                // A Status of "0" or this no-data message ends paging by setting
                                // YS to -1, which lets setNum show totals for what is already
                                // loaded. Any other failure leaves YS at the requested page.
                                if ("0".equals(httpParse.Status)
                                        || "没有匹配条件的数据".equals(httpParse.Msg)) {
                                    YS = -1;
                                }
                                setNum();
                                isAlreadyHebing = false;
                                isLoading = false;
                            }
                        });
    }

    /**
     * Flipped by a tap on the header's tv_danming cell through sortByDanMing.
     */
    private boolean isSortByDanMing = false;//默认按时间排序

    /**
     * True sorts the shown rows by danming in place and keeps any grouping. False sorts
     * sourcesDatas by the shijian string and replaces datas with it, which drops grouping. Both
     * orders compare strings, so shijian sorts by time only while every value has the same
     * fixed-width format.
     */
    private void sortByDanMing(boolean isSortByDanMing) {
        this.isSortByDanMing = isSortByDanMing;
        if (isSortByDanMing) {
            Collections.sort(datas, new Comparator<Salary>() {
                @Override
                public int compare(Salary tb1, Salary tb2) {
                    return tb1.danming.compareTo(tb2.danming);
                }
            });
        } else {
            Collections.sort(sourcesDatas, new Comparator<Salary>() {
                @Override
                public int compare(Salary tb1, Salary tb2) {
                    return tb1.shijian.compareTo(tb2.shijian);
                }
            });
            datas.clear();
            datas.addAll(sourcesDatas);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Totals the shown rows, grouped or not: row count, quantity and amount. While YS is not -1 it
     * blanks both views, so totals appear only after the last page. Under rgType 2, quantity 10,
     * danjia 0.5 and bili 0.1 add 10 × 0.6 = 6.0. Under rgType 1, a jinE of 5 and a bili of 1.2
     * add 6.0. A row with no bili adds its jinE.
     */
    private void setNum() {
        System.out.println("zongshuLeft===========YS" + YS);
        if (YS != -1) {// 数据还没加载完
            tv_salary.setText("");
            tv_zongshu.setText("");
            return;
        }
        System.out.println("zongshuLeft===========");
        if (datas == null) {
            tv_salary.setText("0");
            tv_zongshu.setText("0扎0");
        } else {
            System.out.println("zongshuLeft===========");
            // Each shown row counts once, so a grouped row counts as one even though its zahao
            // holds its member count.
            int zahaoNum = datas.size();// 总扎数
            double shuliangNum = 0;// 总数量
            double jinE = 0;
            for (int i = 0; i < datas.size(); i++) {
                try {
                    // A merged row uses its summed quantity. Otherwise quantity uses FBSL when it is
                    // non-empty and not "0", else shuliang. A row that fails to parse adds nothing.
                    shuliangNum += datas.get(i).salaries.size() > 0 ? Double.parseDouble(datas.get(i).allShuliang)
                            : TextUtils.isEmpty(datas.get(i).FBSL) || "0".equals(datas.get(i).FBSL)
                            ? Double.parseDouble(datas.get(i).shuliang) : Double.parseDouble(datas.get(i).FBSL);
                } catch (Exception e) {
                }
                try {
                    // A row whose bili is "999" adds nothing to the amount, though its quantity
                    // was already counted above.
                    if (!TextUtils.isEmpty(datas.get(i).bili)) {
                        if (datas.get(i).bili.equals("999")) {
                            continue;
                        }
                        double jinE2;
                        // rgType 1 multiplies the row's stored jinE by bili, while getView shows
                        // quantity × danjia × bili; the two agree when jinE equals quantity ×
                        // danjia.
                        if (rgType == 1) {
                            double shuliang = Double.parseDouble(datas.get(i).jinE);
                            double danjia = Double.parseDouble(datas.get(i).bili);
                            jinE2 = shuliang * danjia;
                        } else if (rgType == 2) {
                            double shuliang;
                            double danjia;
                            double bili2;
                            // Ungrouped rows with a non-zero FBSL use it as the quantity. Other
                            // rows use allShuliang when grouped and shuliang when not, the same
                            // choice the quantity total makes above.
                            if (datas.get(i).salaries.size() == 0 && !(TextUtils.isEmpty(datas.get(i).FBSL) || "0".equals(datas.get(i).FBSL))) {
                                shuliang = Double.parseDouble(datas.get(i).FBSL);
                                danjia = Double.parseDouble(datas.get(i).danjia);
                                bili2 = Double.parseDouble(datas.get(i).bili);
                            } else {
                                shuliang = Double.parseDouble(datas.get(i).salaries.size() > 0
                                        ? datas.get(i).allShuliang : datas.get(i).shuliang);
                                danjia = Double.parseDouble(datas.get(i).danjia);
                                bili2 = Double.parseDouble(datas.get(i).bili);
                            }
                            jinE2 = shuliang * (danjia + bili2);
                        } else {
                            jinE2 = Double.parseDouble(datas.get(i).jinE);
                        }
                        jinE += jinE2;
                    } else {
                        jinE += Double.parseDouble(datas.get(i).jinE);
                    }
                } catch (Exception e) {
                    // A row that fails to parse adds nothing to the amount, and the loop moves on
                    // to the next row.
                    System.out.println("ExceptionException " + e.toString());
                }
            }
            System.out.println("zongshuLeft===========" + zahaoNum);


            // new BigDecimal(double) takes the exact binary value, and HALF_UP then keeps two
            // decimals, so 3.14159 shows as 3.14.
            BigDecimal b = new BigDecimal(jinE);

            tv_salary.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");// 金额保留两位小数
            // Shows the row count, the literal 扎 and the quantity as a double, so 3 rows with 25
            // pieces give "3扎25.0".
            tv_zongshu.setText(zahaoNum + "扎" + shuliangNum);
        }
    }


    private LinearLayout horizontalScrollView_containter_head;
    /**
     * The header's cells in a ViewHolder. Its horizontalScrollView stays null because only row
     * holders fill it.
     */
    private ViewHolder viewHolderHeader;

    /**
     * Cells of one table line. Rows keep it as the view tag, so recycled views skip findViewById.
     */
    private class ViewHolder {
        TextView      tv_xuhao;
        TextView      tv_danming;
        TextView      tv_zhahao_chima_yanse;
        TextView      tv_chima;
        TextView      tv_yanse;
        TextView      tv_gongxuming;
        TextView      tv_shuliang_danjia;
        TextView      tv_shijian;
        TextView      tv_kuan;
        TextView      tv_jine;
        TextView      tv_gongjialeixing;
        TextView      tv_gonghao_and_xingming;
        TextView      tv_jiqino;
        TextView      tv_cipin;
        TextView      tv_feipin;
        TextView      tv_danjia;
        MyHScrollView horizontalScrollView;
    }


    /**
     * One instance is registered on the header scroll view for each inflated row. Every header
     * scroll moves that row's own scroll view to the same offset, so all rows follow the header.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;//观察者

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;//观察者
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Deletes one shown row on the server and reloads page 1 of lastType on success. Groups with
     * more than one member are refused with a message. Rows with an empty or "0" FBSL go through
     * savePackings with pid, cuttingid and procedureid and the employee number prefixed with '-'.
     * Other rows go through erpAddFenBao with the same prefix and their FBSL as the quantity. A
     * one-member group passes the check and is sent with the fields copied from its member.
     */
    private void deleteItem(final int position) {
        final Salary salary = datas.get(position);
        if (salary.salaries.size() > 1) {
            SingleToask.showMsg("合并行不能删除", mContext);
            return;
        }
        if (TextUtils.isEmpty(datas.get(position).FBSL) || "0".equals(datas.get(position).FBSL)) {// 数量扎


            try {
                final JSONArray jsonArray = new JSONArray();
                final JSONObject newJsonObject = new JSONObject();
                newJsonObject.put("PackingID", salary.pid);
                newJsonObject.put("CuttingID", salary.cuttingid);
                newJsonObject.put("ProcedureID", salary.procedureid);
                newJsonObject.put("EmployeeID", "-" + salary.gonghao);
                jsonArray.put(newJsonObject);
                HttpRequestUtil.savePackings(jsonArray, new HttpResponseHandler(mContext) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        SingleToask.showMsg("删除成功", mContext);
                        // Reloads from page 1, so every list is rebuilt from the server's current
                        // rows and any grouping is dropped.
                        getData(lastType, 1, false);
                    }

                    @Override
                    public void Failure() {
                    }
                });
            } catch (Exception ei) {


            }
        } else {// 数量分。

            try {
                final JSONArray jsonArray = new JSONArray();
                final JSONObject newJsonObject = new JSONObject();
                newJsonObject.put("GongHao", "-" + salary.gonghao);
                newJsonObject.put("ShuLiang", salary.FBSL);
                jsonArray.put(newJsonObject);


                // The row's pid, procedureid and shijian go along with the one-entry array.
                HttpRequestUtil.erpAddFenBao(salary.pid, salary.procedureid, jsonArray, datas.get(position).shijian,
                        new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                // Only this path posts TableDeleteEvent to other EventBus
                                // subscribers before reloading.
                                EventBus.getDefault().post(new TableDeleteEvent());

                                SingleToask.showMsg("删除成功", mContext);
                                getData(lastType, 1, false);
                            }

                            @Override
                            public void Failure() {
                            }
                        });
            } catch (Exception ei) {


            }
        }


    }

    /**
     * listview头textview的与body的textview自适应  自适应屏幕
     */
    private void setViewHolder(ViewHolder viewHolder) {

        // Landscape sizes columns in units of screen width / 15.4. The multipliers add up to 32
        // units, about 2.08 screen widths. Portrait uses the same proportions as fractions of the
        // width, adding up to 3.2 widths, so in both modes the table scrolls sideways. On a
        // 1080-pixel portrait screen tv_danming gets 0.17 × 1080 = 183 pixels after truncation.
        if (CommonUtils.isLandscape(mContext)) {
            int widthTemp = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);

            viewHolder.tv_xuhao.setWidth(widthTemp);//序号/删除
            viewHolder.tv_gonghao_and_xingming.setWidth(widthTemp * 2);
            viewHolder.tv_danming.setWidth((int) (widthTemp * 1.7));
            viewHolder.tv_zhahao_chima_yanse.setWidth(widthTemp * 2);
            viewHolder.tv_yanse.setWidth(widthTemp * 2);
            viewHolder.tv_chima.setWidth(widthTemp * 2);
            viewHolder.tv_gongxuming.setWidth((int) (widthTemp * 3.9));
            viewHolder.tv_shuliang_danjia.setWidth(widthTemp * 2);//数量*单价
            viewHolder.tv_shijian.setWidth((int) (widthTemp * 1.3));
            viewHolder.tv_kuan.setWidth((int) (widthTemp * 2.1));
            viewHolder.tv_jine.setWidth(widthTemp * 2);
            viewHolder.tv_gongjialeixing.setWidth(widthTemp * 2);

            viewHolder.tv_danjia.setWidth(widthTemp * 2);
            viewHolder.tv_jiqino.setWidth(widthTemp * 2);
            viewHolder.tv_cipin.setWidth(widthTemp * 2);
            viewHolder.tv_feipin.setWidth(widthTemp * 2);

        } else {
            int widthTemp = CommonUtils.getScreenWidth(mContext);

            viewHolder.tv_xuhao.setWidth((int) (widthTemp * 0.1));//序号
            viewHolder.tv_gonghao_and_xingming.setWidth((int) (widthTemp * 0.2));
            viewHolder.tv_danming.setWidth((int) (widthTemp * 0.17));
            viewHolder.tv_zhahao_chima_yanse.setWidth((int) (widthTemp * 0.2));
            viewHolder.tv_yanse.setWidth((int) (widthTemp * 0.2));
            viewHolder.tv_chima.setWidth((int) (widthTemp * 0.2));
            viewHolder.tv_gongxuming.setWidth((int) (widthTemp * 0.39));
            viewHolder.tv_shuliang_danjia.setWidth((int) (widthTemp * 0.2));//数量*单价
            viewHolder.tv_shijian.setWidth((int) (widthTemp * 0.13));
            viewHolder.tv_kuan.setWidth((int) (widthTemp * 0.21));
            viewHolder.tv_jine.setWidth((int) (widthTemp * 0.2));
            viewHolder.tv_gongjialeixing.setWidth((int) (widthTemp * 0.2));

            viewHolder.tv_danjia.setWidth((int) (widthTemp * 0.2));
            viewHolder.tv_jiqino.setWidth((int) (widthTemp * 0.2));
            viewHolder.tv_cipin.setWidth((int) (widthTemp * 0.2));
            viewHolder.tv_feipin.setWidth((int) (widthTemp * 0.2));

        }


    }


    /**
     * Draws datas rows into item_erp_salary3 views. The list is the activity's own datas, so the
     * activity changes it in place and then calls notifyDataSetChanged.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context      context;
        private List<Salary> datas;

        public ErpSalaryAdapter(Context context, List<Salary> objects) {
            super();
            this.context = context;
            this.datas = objects;
        }

        @Override
        public int getCount() {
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
            ViewHolder viewHolder;
            // A new row view registers its scroll view with the header once, and recycled views
            // keep that listener. The number of header listeners follows the number of inflated
            // rows, not the number of binds.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_erp_salary3, null);
                viewHolder = new ViewHolder();

                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_gonghao_and_xingming = (TextView) convertView.findViewById(R.id.tv_gonghao_and_xingming);
                viewHolder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming);
                viewHolder.tv_zhahao_chima_yanse = (TextView) convertView.findViewById(R.id.tv_zhahao_chima_yanse);
                viewHolder.tv_yanse = (TextView) convertView.findViewById(R.id.tv_yanse);
                viewHolder.tv_chima = (TextView) convertView.findViewById(R.id.tv_chima);
                viewHolder.tv_gongxuming = (TextView) convertView.findViewById(R.id.tv_gongxuming);
                viewHolder.tv_shuliang_danjia = (TextView) convertView.findViewById(R.id.tv_shuliang_danjia);
                viewHolder.tv_shijian = (TextView) convertView.findViewById(R.id.tv_shijian);
                viewHolder.tv_kuan = (TextView) convertView.findViewById(R.id.tv_kuan);
                viewHolder.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
                viewHolder.tv_gongjialeixing = (TextView) convertView.findViewById(R.id.tv_gongjialeixing);

                viewHolder.tv_danjia = (TextView) convertView.findViewById(R.id.tv_danjia);
                viewHolder.tv_feipin = (TextView) convertView.findViewById(R.id.tv_feipin);
                viewHolder.tv_cipin = (TextView) convertView.findViewById(R.id.tv_cipin);
                viewHolder.tv_jiqino = (TextView) convertView.findViewById(R.id.tv_jiqino);

                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));


                //自适应屏幕
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                // Recycled views reuse their holder, so every cell text and colour below has to be
                // set again on each bind.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The first cell shows 刪 plus the one-based position and also acts as the delete
            // button set up below.
            viewHolder.tv_xuhao.setText("刪" + (position + 1));
            viewHolder.tv_gonghao_and_xingming.setText(datas.get(position).gonghao + "\n" + datas.get(position).name);
            viewHolder.tv_danming.setText(datas.get(position).danming);
            viewHolder.tv_zhahao_chima_yanse.setText(datas.get(position).zahao);
            viewHolder.tv_yanse.setText(datas.get(position).yanse);
            viewHolder.tv_chima.setText(datas.get(position).chima);
            viewHolder.tv_gongxuming.setText(datas.get(position).gongxuming);
            // Quantity cell: grouped rows show allShuliang, empty brackets and the price, such as
            // "12()*0.5". Rows with a non-zero FBSL show "shuliang(FBSL)*danjia", and the rest
            // show "shuliang*danjia".
            if (datas.get(position).salaries.size() > 0) {
                viewHolder.tv_shuliang_danjia.setText(datas.get(position).allShuliang + "(" + datas.get(position).allFBSL + ")"
                        + "*" + datas.get(position).danjia);
            } else if (!(TextUtils.isEmpty(datas.get(position).FBSL) || "0".equals(datas.get(position).FBSL))) {
                viewHolder.tv_shuliang_danjia.setText(datas.get(position).shuliang + "(" + datas.get(position).FBSL + ")"
                        + "*" + datas.get(position).danjia);
            } else {
                viewHolder.tv_shuliang_danjia.setText(datas.get(position).shuliang + "*" + datas.get(position).danjia);
            }
            // When bili is set, rgType 1 adds "*bili" to the end of that text, and rgType 2
            // replaces it with "shuliang*(danjia+bili)".
            if (!TextUtils.isEmpty(datas.get(position).bili)) {
                if (rgType == 1) {
                    viewHolder.tv_shuliang_danjia.setText(viewHolder.tv_shuliang_danjia.getText() + "*" + datas.get(position).bili);
                } else if (rgType == 2) {
                    viewHolder.tv_shuliang_danjia.setText(datas.get(position).shuliang + "*(" + datas.get(position).danjia + "+" + datas.get(position).bili + ")");
                }
            }
            viewHolder.tv_kuan.setText(datas.get(position).kuan);
            //基本计算
            if (datas.get(position).salaries.size() == 0 && !(TextUtils.isEmpty(datas.get(position).FBSL) || "0".equals(datas.get(position).FBSL))) {
                // Ungrouped rows with a non-zero FBSL are priced on FBSL, and all other rows on
                // allShuliang for groups or shuliang. Quantity 20, danjia 0.35 and bili 1.1 give
                // 7.7 under rgType 1 and 20 × 1.45 = 29.0 under rgType 2. Every operand goes
                // through new BigDecimal(String), so quantity, danjia and bili must be plain
                // numbers.
                BigDecimal decimal0 = new BigDecimal(datas.get(position).FBSL);
                BigDecimal decimal1 = new BigDecimal(datas.get(position).danjia);
                if (!TextUtils.isEmpty(datas.get(position).bili)) {
                    BigDecimal decimal2 = new BigDecimal(datas.get(position).bili);

                    // A bili of "999" shows an amount of 0 in either mode, matching setNum, which
                    // skips such rows.
                    if (datas.get(position).bili.equals("999")) {
                        viewHolder.tv_jine.setText("0");
                    } else if (rgType == 1) {//分码
                        BigDecimal decimal3 = decimal0.multiply(decimal1).multiply(decimal2);
                        viewHolder.tv_jine.setText(decimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");// 金额保留两位小数
                    } else if (rgType == 2) {//单价加
                        BigDecimal decimal3 = decimal0.multiply(decimal1.add(decimal2));
                        viewHolder.tv_jine.setText(decimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");// 金额保留两位小数
                    }
                } else {//不分码
                    BigDecimal decimal3 = decimal0.multiply(decimal1);
                    viewHolder.tv_jine.setText(decimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");// 金额保留两位小数
                }

            } else {
                // Grouped rows always take this branch, since their salaries list is not empty.
                BigDecimal decimal0 = new BigDecimal(datas.get(position).salaries.size() > 0
                        ? datas.get(position).allShuliang : datas.get(position).shuliang);
                BigDecimal decimal1 = new BigDecimal(datas.get(position).danjia);
                if (!TextUtils.isEmpty(datas.get(position).bili)) {
                    BigDecimal decimal2 = new BigDecimal(datas.get(position).bili);

                    if (datas.get(position).bili.equals("999")) {
                        viewHolder.tv_jine.setText("0");
                    } else if (rgType == 1) {//分码
                        BigDecimal decimal3 = decimal0.multiply(decimal1).multiply(decimal2);
                        viewHolder.tv_jine.setText(decimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");// 金额保留两位小数
                    } else if (rgType == 2) {//单价加
                        BigDecimal decimal3 = decimal0.multiply(decimal1.add(decimal2));
                        viewHolder.tv_jine.setText(decimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");// 金额保留两位小数
                    }
                } else {//不分码
                    BigDecimal decimal3 = decimal0.multiply(decimal1);
                    viewHolder.tv_jine.setText(decimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");// 金额保留两位小数
                }
            }


            // Shows the raw FloatRatio that chose the row's bili.
            viewHolder.tv_gongjialeixing.setText(datas.get(position).FloatRatio);

            // tv_jiqino shows danjia × 12 as a float, so danjia "0.5" gives "6.0", and tv_danjia
            // shows jiqino, matching the labels headStrings puts on those two header cells.
            viewHolder.tv_jiqino.setText(String.valueOf(Float.parseFloat(datas.get(position).danjia) * 12));
            viewHolder.tv_cipin.setText(datas.get(position).cipin);
            viewHolder.tv_feipin.setText(datas.get(position).feipin);
            viewHolder.tv_danjia.setText(datas.get(position).jiqino);


            // Colours the row by age: SERVER_TIME minus the parsed shijian, in milliseconds. Above
            // the larger limit the row is red, above the smaller one yellow, otherwise black. Each
            // branch sets every cell, because recycled views keep their last colour.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                if (HttpRequestUtil.SERVER_TIME - sdf.parse(datas.get(position).shijian).getTime() > 864000000) {
                    viewHolder.tv_gonghao_and_xingming.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_danming.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_zhahao_chima_yanse.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_yanse.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_chima.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_gongxuming.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_shuliang_danjia.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_shijian.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_kuan.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_jine.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_gongjialeixing.setTextColor(getResources().getColor(R.color.dingcan_red));

                    viewHolder.tv_xuhao.setTextColor(getResources().getColor(R.color.dingcan_red));

                    viewHolder.tv_danjia.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_jiqino.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_cipin.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_feipin.setTextColor(getResources().getColor(R.color.dingcan_red));
                } else if (HttpRequestUtil.SERVER_TIME - sdf.parse(datas.get(position).shijian).getTime() > 432000000) {
                    viewHolder.tv_gonghao_and_xingming.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_danming.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_zhahao_chima_yanse.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_yanse.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_chima.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_gongxuming.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_shuliang_danjia.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_shijian.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_kuan.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_jine.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_gongjialeixing.setTextColor(getResources().getColor(R.color.yellow));

                    viewHolder.tv_xuhao.setTextColor(getResources().getColor(R.color.yellow));

                    viewHolder.tv_danjia.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_jiqino.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_cipin.setTextColor(getResources().getColor(R.color.yellow));
                    viewHolder.tv_feipin.setTextColor(getResources().getColor(R.color.yellow));
                } else {
                    viewHolder.tv_gonghao_and_xingming.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_danming.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_zhahao_chima_yanse.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_yanse.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_chima.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_gongxuming.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_shuliang_danjia.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_shijian.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_kuan.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_jine.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_gongjialeixing.setTextColor(getResources().getColor(R.color.black));

                    viewHolder.tv_xuhao.setTextColor(getResources().getColor(R.color.black));

                    viewHolder.tv_danjia.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_jiqino.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_cipin.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_feipin.setTextColor(getResources().getColor(R.color.black));
                }
            } catch (ParseException e) {
                // A shijian that does not parse falls back to black.
                e.printStackTrace();
                viewHolder.tv_gonghao_and_xingming.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_danming.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_zhahao_chima_yanse.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_gongxuming.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_shuliang_danjia.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_shijian.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_kuan.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_jine.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_gongjialeixing.setTextColor(getResources().getColor(R.color.black));

                viewHolder.tv_xuhao.setTextColor(getResources().getColor(R.color.black));

                viewHolder.tv_danjia.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_feipin.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_cipin.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_jiqino.setTextColor(getResources().getColor(R.color.black));

            }


            // Shows shijian on two lines: characters 2 to 9 with the dashes removed, then the five
            // characters that end three before the last. A "yyyy-MM-dd HH:mm:ss" value gives
            // "yyMMdd" over "HH:mm".
            viewHolder.tv_shijian.setText(datas.get(position).shijian.subSequence(2, 10).toString().replace(
                    "-", "")
                    + "\n"
                    + datas.get(position).shijian.subSequence(
                    datas.get(position).shijian.length() - 8,
                    datas.get(position).shijian.length() - 3));

            // The listener is set on every bind so that its captured position matches the row now
            // shown. The dialog names the row by xH, danming and gongxuming before deleteItem
            // runs.
            viewHolder.tv_xuhao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext,
                            "确定删除" + datas.get(position).xH + " 单名" + datas.get(position).danming + " 工序名" + datas.get(position).gongxuming,
                            new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void onCommit() {
                                    deleteItem(position);
                                }

                                @Override
                                public void onCancle() {
                                }
                            });
                }


            });

            return convertView;
        }
    }

    /**
     * Touch state shared by every ListViewAndHeadViewTouchLinstener instance: the down time, the
     * raw down position and msg, which is 1 while the current move counts as sideways.
     */
    private long downTimeMill;
    private int msg = 0;
    private float x = 0.0f;
    private float y = 0.0f;

    /**
     * Routes gestures from the header, the list and the header scroll view. A tap on the header's
     * danming cell toggles the sort, sideways drags drive the header scroll view, and a quick tap
     * on a row cell can open a group's detail dialog.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Resets msg and records the time and raw position; later moves and the
                    // release measure distance and duration from here.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;

                    x = motionEvent.getRawX();
                    y = motionEvent.getRawY();

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // A down inside the header's danming cell switches between danming and time
                    // order and consumes the touch, so no scroll starts.
                    if (isInViewZone(viewHolderHeader.tv_danming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        sortByDanMing(!isSortByDanMing);// 单名排序
                        return true;
                    }

                    // Other downs go to the header scroll view so it can start a sideways drag.
                    // The method still returns false, so the touched view handles the same event
                    // too.
                    horizontalScrollVie_head.onTouchEvent(motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "
                            + Math.abs(x - motionEvent.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = "
                            + Math.abs(y - motionEvent.getRawY()));

                    // 横向滑动大于纵向时交给表头的横向滚动处理
                    if (Math.abs(x - motionEvent.getRawX()) >= Math.abs(y - motionEvent.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }


                    // Sideways moves go only to the header scroll view and are consumed, so the
                    // list does not also scroll up or down. Other moves fall through to the list.
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(motionEvent);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");

                    // A release on the list counts as a tap when it comes less than 1000 ms after
                    // the down and has moved less than 50 pixels on each axis.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        int touchDelay = 1;
                        if ((System.currentTimeMillis() - downTimeMill) < touchDelay * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < " + touchDelay + "* 1000");
                            final int diff = 50;
                            if (Math.abs(x - motionEvent.getRawX()) < diff
                                    && Math.abs(y - motionEvent.getRawY()) < diff) {
                                Log.e(Tag, Tag + " touch dif < " + diff);
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                // A negative last position means there are no visible rows to
                                // test.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child i of the list is the row at position firstVisPosition
                                    // + i, because a ListView's children cover only the visible
                                    // rows.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View viewParent = lv_table.getChildAt(i);
                                        if (isInViewZone(viewParent, (int) x, (int) y)) {


                                            // Finds the cell of the row's sideways container that
                                            // holds the down point. Cell 5 or 9 of a grouped row
                                            // opens ErpSalaryHebingDetailDialog on its members,
                                            // with mode 1 or 2. A hit on any cell consumes the
                                            // event, even when no dialog opens.
                                            LinearLayout horizontalScrollView_containter = (LinearLayout) viewParent.findViewById(R.id.horizontalScrollView_containter);

                                            for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {

                                                if (isInViewZone(horizontalScrollView_containter.getChildAt(j), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    if (j == 5) {
                                                        List<Salary> salarys = datas.get(i + firstVisPosition).salaries;
                                                        if (salarys.size() > 0) {
                                                            new ErpSalaryHebingDetailDialog(mContext, datas.get(i + firstVisPosition).salaries,1).show();
                                                        }
                                                    } else if (j ==9) {
                                                        List<Salary> salarys = datas.get(i + firstVisPosition).salaries;
                                                        if (salarys.size() > 0) {
                                                            new ErpSalaryHebingDetailDialog(mContext, datas.get(i + firstVisPosition).salaries,2).show();
                                                        }
                                                    }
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
            // Events not handled above return false so the view's own handling still runs.
            return false;
        }
    }

    /**
     * Tests a raw screen point against a view. The drawing rect is moved to the view's screen
     * location so it can be compared with getRawX and getRawY. A null view, such as a missing list
     * child, counts as a miss.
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
        int location[] = {0, 0};
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        // right and bottom still hold the local extent from getDrawingRect, so adding the screen
        // location turns them into screen coordinates as well.
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top +
                ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * One Rect reused by isInViewZone, so a hit test does not allocate a new one.
     */
    private Rect mRect = null;

}
