/*
 * Shows a scrollable table of Salary rows for one month, fetched page by page through getData and
 * HttpRequestUtil.getSalaryPhoneOrGHOrGXM, using the date held in c and filters from edt_input or
 * the search dialogs. Each response goes into sourcesDatas, the unmerged copy, and into datas, the
 * list ErpSalaryAdapter draws; sortByDanMing then rebuilds datas in time order, and setNum writes
 * totals once YS reaches -1. The radio group fetches per-size ratios into each row's bili, which
 * changes the amounts in setNum and getView, and the merge button folds matching rows into group
 * rows. One touch listener class drives the header's horizontal scroll view, which mirrors its
 * offset onto every row, and it also detects header sort taps and taps on merged cells. Deleting a
 * row sends its employee number prefixed with a minus sign and then reloads the first page.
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
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.event.TableDeleteEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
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
 * initOther uses the views looked up in findViewById, and setListener uses adapter, c and
 * viewHolderHeader set up in those two, so the hooks must run in the order findViewById,
 * initOther, setListener for these fields to be non-null when used.
 */
public class ErpSalaryActivity extends BaseActivity {
    private Button btn_no_finish, btn_current_day, btn_pre_day, btn_hebing, btn_choose_date, btn_search, btn_copy;
    private EditText edt_input;
    /**
     * The rows on screen. ErpSalaryAdapter keeps this same list object, so it is only changed in
     * place with clear, addAll and sort, and each change needs notifyDataSetChanged before it
     * shows.
     */
    private List<Salary> datas = new ArrayList<>();
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    private DatePickerDialog datePickerDialog;
    private ErpSalarySearchDialog erpSalarySearchDialog;
    /**
     * Total amount and count-plus-quantity text, written only by setNum; tapping either one opens
     * the advanced search dialog.
     */
    private TextView tv_salary, tv_zongshu;
    private View v_table_head;
    /**
     * Holds the picked date. getData queries its year and month and, when chooseType is 2, also
     * sends its day of month; getStartDateStr formats it for btn_choose_date. btn_current_day
     * replaces the instance, and every reader goes through the field, so they all see the new one.
     */
    private Calendar c;
    /**
     * Set by the merge button and cleared by load results, so a second merge of the same list is
     * ignored. While true, sortByDanMing(false) sorts datas in place instead of rebuilding it from
     * sourcesDatas, which keeps the merged rows.
     */
    private boolean isAlreadyHebing = false;
    /**
     * Header captions, applied by index in initOther. Index 10 goes on tv_danjia, whose row cells
     * show the jiqino field, and index 11 goes on tv_jiqino, whose row cells show twelve times
     * danjia, so each caption matches what its column shows.
     */
    private String[] headStrings = {"删除", "工号/姓名", "单名", "扎码色", "工序名", "数量/单价", "时间", "款号", "金额", "工价类型", "jiqino", "12倍单价", "cipin", "feipin"};
    private ViewHolder viewHolderHeader;
    /**
     * Page of the last request. A value of 1 means the response replaces both lists, and higher
     * pages append. A value of -1 means no further pages: an empty or no-data response sets it,
     * onScroll then stops paging, and setNum starts showing totals. getData copies its page
     * argument here before sending.
     */
    private int YS = -1;
    private ErpSalaryAdapter adapter;
    private RadioGroup rgFenMa;
    /**
     * Decides how bili is applied. 0 ignores it, 1 (fenMa) multiplies the amount by it, and 2
     * (fenMa2) adds it to danjia before multiplying by quantity. Both setNum and getView read it,
     * so the list and the totals use the same mode.
     */
    private int rgType = 0;
    /**
     * chooseType of the most recent getData call. onScroll reuses it when asking for the next
     * page, and a delete reuses it when reloading page 1, so both repeat the same kind of query.
     */
    private int lastType = 2;
    /**
     * Set before a request is sent and cleared in both Success and Failure of getData. While it is
     * true, further getData calls return at once, so paging from onScroll cannot send a second
     * request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Every loaded row, never merged. sortByDanMing(false) sorts this list and copies it into
     * datas, so a reload or a time sort after a danming sort restores the unmerged rows.
     */
    private List<Salary> sourcesDatas = new ArrayList<>();
    /**
     * Read from the intent. When true and the employee-number test in initOther fails, the first
     * load waits for ErpSalarySearch2Dialog, prefilled from intent extras, instead of starting at
     * once.
     */
    private boolean isGongXu;
    /**
     * Advanced search filters, written by both search dialogs and passed on every later getData
     * call. Nothing in this class clears them, so they stay in force for date changes and paging.
     */
    private String SalaryStartDay;
    private String SalaryEndDay;
    private String Salaryorder_name;
    private String Salarycategory_name;
    private String Salaryemployee_num;
    private String Salarywork_processname;
    private String Salarysize;
    private String Salarycolor;
    /**
     * isSuperSearch is set true by a dialog result and false by btn_search, and it is sent with
     * the filters. isChaXun2 is true only after btn_search; while it is true onScroll asks for no
     * further pages. The date controls and ErpSalarySearchDialog clear it.
     */
    private boolean isSuperSearch, isChaXun2;

    /**
     * Opens ErpScanSalaryActivity for the id tv_right_done and closes this screen for back; any
     * other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_done:
                startActivity(new Intent(mContext, ErpScanSalaryActivity.class));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_salary);
    }

    /**
     * Builds viewHolderHeader from the activity layout using the same ids as item_erp_salary, so
     * setViewHolder can give header and row cells equal widths and the columns line up. Its
     * horizontalScrollView stays null because the header's scroll view is held in
     * horizontalScrollVie_head.
     */
    @Override
    protected void findViewById() {

        tv_salary = findViewById(R.id.tv_salary);
        tv_zongshu = findViewById(R.id.tv_zongshu);
        rgFenMa = findViewById(R.id.rgFenMa);
        btn_hebing = findViewById(R.id.btn_hebing);
        btn_choose_date = findViewById(R.id.btn_choose_date);
        btn_search = findViewById(R.id.btn_search);
        btn_copy = findViewById(R.id.btn_copy);
        edt_input = findViewById(R.id.edt_input);
        btn_pre_day = findViewById(R.id.btn_pre_day);
        btn_current_day = findViewById(R.id.btn_current_day);
        btn_no_finish = findViewById(R.id.btn_no_finish);
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);

        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_gonghao_and_xingming = (TextView) findViewById(R.id.tv_gonghao_and_xingming);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_zhahao_chima_yanse = (TextView) findViewById(R.id.tv_zhahao_chima_yanse);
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
        // erpSalarySearchDialog is only created in initOther. The listener reads the field at tap
        // time, so the tap works once initOther has run.
        findViewById(R.id.touchsearchLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErpSalaryActivity.this.erpSalarySearchDialog.show();
            }
        });

        // Read here so initOther can choose between loading at once and opening
        // ErpSalarySearch2Dialog.
        isGongXu = getIntent().getBooleanExtra("isGongXu",false);
    }

    /**
     * Wires the adapter and header, creates the date picker and the search dialog, then starts the
     * first load according to the intent extras month, gonghao and isGongXu.
     */
    @Override
    protected void initOther() {
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        // Header cells get the same widths as row cells, so each caption sits over its column.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_gonghao_and_xingming.setText(headStrings[1]);
        viewHolderHeader.tv_danming.setText(headStrings[2]);
        viewHolderHeader.tv_zhahao_chima_yanse.setText(headStrings[3]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[4]);
        viewHolderHeader.tv_shuliang_danjia.setText(headStrings[5]);
        viewHolderHeader.tv_shijian.setText(headStrings[6]);
        viewHolderHeader.tv_kuan.setText(headStrings[7]);
        viewHolderHeader.tv_jine.setText(headStrings[8]);
        viewHolderHeader.tv_gongjialeixing.setText(headStrings[9]);
        viewHolderHeader.tv_danjia.setText(headStrings[10]);
        viewHolderHeader.tv_jiqino.setText(headStrings[11]);
        viewHolderHeader.tv_cipin.setText(headStrings[12]);
        viewHolderHeader.tv_feipin.setText(headStrings[13]);
        // c starts at the current date, which loads use until an extra or the user changes it.
        c = Calendar.getInstance();
        // On a picked date, c takes the year, month and day, the button shows the new date, and
        // isChaXun2 is cleared so paging works again. Page 1 is then loaded with the day sent
        // (chooseType 2). The dialog is built on day 1 of the current month, but btn_choose_date
        // calls updateDate with c before each show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                System.out.println("onDateSet" + year + monthOfYear + dayOfMonth);
                btn_choose_date.setText(getStartDateStr());
                isChaXun2 = false;
                getData(2, 1, false);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        //关键字高级搜索弹窗
        isSuperSearch = false;
        // Stores every filter from the dialog, marks the search as advanced and reloads page 1 for
        // the current date. The fields stay set for later loads.
        erpSalarySearchDialog = new ErpSalarySearchDialog(mContext, "", new ErpSalarySearchDialog.IListener() {
            @Override
            public void onResult(String SalaryStartDay, String SalaryEndDay, String order_name, String category_name, String employee_num,
                                 String work_processname, String size, String color) {
                ErpSalaryActivity.this.SalaryStartDay = SalaryStartDay;
                ErpSalaryActivity.this.SalaryEndDay = SalaryEndDay;
                ErpSalaryActivity.this.Salaryorder_name = order_name;
                ErpSalaryActivity.this.Salarycategory_name = category_name;
                ErpSalaryActivity.this.Salaryemployee_num = employee_num;
                ErpSalaryActivity.this.Salarywork_processname = work_processname;
                ErpSalaryActivity.this.Salarysize = size;
                ErpSalaryActivity.this.Salarycolor = color;
                isSuperSearch = true;
                isChaXun2 = false;
                getData(2, 1, false);
            }
        });

        // The default caption is today's date in yyyy-MM-dd form.
        btn_choose_date.setText(getStartDateStr());

        //跳转过来获得当前月
        if (getIntent().getStringExtra("month") != null) {
            btn_choose_date.setText(getIntent().getStringExtra("month"));
        }

        // A gonghao extra prefills edt_input, whose text getData sends as the search code on
        // non-search loads.
        if (getIntent().getStringExtra("gonghao") != null) {
            edt_input.setText(getIntent().getStringExtra("gonghao"));
        }

        //跳转过来获得工号和当前月
        if (getIntent().getStringExtra("gonghao") != null && getIntent().getStringExtra("month") != null) {
            YS = 1;
            String gonghao = getIntent().getStringExtra("gonghao");
            edt_input.setText(gonghao);

            String[] y_m = getIntent().getStringExtra("month").replace("/", "-").split("-");
            c.set(Calendar.YEAR, Integer.valueOf(y_m[0]));

            String month;
            if (y_m[1].startsWith("0")) {
                month = y_m[1].substring(1, y_m[1].length());
            } else {
                month = y_m[1];
            }

            String day;
            if (y_m[2].startsWith("0")) {
                day = y_m[2].substring(1, y_m[2].length());
            } else {
                day = y_m[2];
            }

            System.out.println("getSalaryPhoneOrGHOrGXM" + y_m[0] + month + day);

            c.set(Calendar.YEAR, Integer.parseInt(y_m[0]));
            // Calendar months start at 0, so a parsed month of 4 is stored as 3, and
            // getStartDateStr later shows "04" again.
            c.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            btn_choose_date.setText(getStartDateStr());
            getData(2, 1, false);
        } else {
            //如果登陆的是工号，则拥有查自己工资的权利，查询自己工资
            if (HttpRequestUtil.EmployeeNo.startsWith("1") || HttpRequestUtil.EmployeeNo.startsWith("2") || HttpRequestUtil.EmployeeNo.startsWith("3") ||
                    HttpRequestUtil.EmployeeNo.startsWith("4") || HttpRequestUtil.EmployeeNo.startsWith("5") || HttpRequestUtil.EmployeeNo.startsWith("6") || HttpRequestUtil.EmployeeNo.startsWith("7")) {
                getData(2, 1, false);
            } else if(!isGongXu){
                getData(2, 1, false);
            }else if(isGongXu){
                // The extras are read under the names the caller uses, StarTiem included, and
                // passed to the dialog as its initial values.
                String StarTiem=getIntent().getStringExtra("StarTiem");
                String EndTime=getIntent().getStringExtra("EndTime");
                String gongxuming=getIntent().getStringExtra("gongxuming");
                String danming=getIntent().getStringExtra("danming");
                String kuan=getIntent().getStringExtra("kuan");
                String gonghao=getIntent().getStringExtra("gonghao");
                // The dialog's result sets the same filter fields as ErpSalarySearchDialog but
                // leaves isChaXun2 unchanged. No load happens until it returns a result.
                new ErpSalarySearch2Dialog(mContext, StarTiem, EndTime,gongxuming,danming,kuan,gonghao, new ErpSalarySearch2Dialog.IListener() {
                    @Override
                    public void onResult(String SalaryStartDay, String SalaryEndDay, String order_name, String category_name, String employee_num,
                                         String work_processname, String size, String color) {
                        ErpSalaryActivity.this.SalaryStartDay = SalaryStartDay;
                        ErpSalaryActivity.this.SalaryEndDay = SalaryEndDay;
                        ErpSalaryActivity.this.Salaryorder_name = order_name;
                        ErpSalaryActivity.this.Salarycategory_name = category_name;
                        ErpSalaryActivity.this.Salaryemployee_num = employee_num;
                        ErpSalaryActivity.this.Salarywork_processname = work_processname;
                        ErpSalaryActivity.this.Salarysize = size;
                        ErpSalaryActivity.this.Salarycolor = color;
                        isSuperSearch = true;
                        getData(2, 1, false);
                    }
                }).show();
            }
        }
    }

    @Override
    protected void setListener() {
        // Changing the radio choice sets rgType at once. For fenMa2 and fenMa it then fetches the
        // ratio table and fills bili for matching rows; the third choice clears bili. The list and
        // totals are redrawn only after a non-empty table arrives, so until then rows keep their
        // old bili under the new rgType.
        rgFenMa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.fenMa2 == checkedId) {
                    rgType = 2;
                    HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(ErpSalaryActivity.this) {
                        @Override
                        public void Success() {
                            Gson mGson = new Gson();
                            try {
                                JSONObject json = new JSONObject(httpParse.returnData);
                                List<AnMaGongJiaInfo> list = new ArrayList<>();
                                // A response without "List" leaves an empty table, which the size
                                // check below turns into no change.
                                if (json.has("List")) {
                                    list = mGson.fromJson(json.getString("List"), new TypeToken<List<AnMaGongJiaInfo>>() {
                                    }.getType());
                                }
                                if (list != null && list.size() > 0) {
                                    // Each row takes the first table entry whose size id equals
                                    // its own; rows with a null FloatRatio or no matching size
                                    // keep their previous bili. getSizeId must be non-null for any
                                    // row with a FloatRatio, since equals is called on it.
                                    for (int i = 0; i < datas.size(); i++) {
                                        System.out.println("111111111111");
                                        for (int j = 0; j < list.size(); j++) {
                                            if (datas.get(i).FloatRatio != null && (datas.get(i).getSizeId().equals(list.get(j).getSizeID()))) {
                                                // FloatRatio "1" to "14" picks the getBili column of
                                                // the same number; for example, "3" takes getBili3.
                                                // Any other text leaves bili unchanged but still
                                                // ends the search for that row.
                                                if (datas.get(i).FloatRatio.equals("1")) {
                                                    datas.get(i).bili = list.get(j).getBili1();
                                                } else if (datas.get(i).FloatRatio.equals("2")) {
                                                    datas.get(i).bili = list.get(j).getBili2();
                                                } else if (datas.get(i).FloatRatio.equals("3")) {
                                                    datas.get(i).bili = list.get(j).getBili3();
                                                } else if (datas.get(i).FloatRatio.equals("4")) {
                                                    datas.get(i).bili = list.get(j).getBili4();
                                                } else if (datas.get(i).FloatRatio.equals("5")) {
                                                    datas.get(i).bili = list.get(j).getBili5();
                                                } else if (datas.get(i).FloatRatio.equals("6")) {
                                                    datas.get(i).bili = list.get(j).getBili6();
                                                } else if (datas.get(i).FloatRatio.equals("7")) {
                                                    datas.get(i).bili = list.get(j).getBili7();
                                                } else if (datas.get(i).FloatRatio.equals("8")) {
                                                    datas.get(i).bili = list.get(j).getBili8();
                                                } else if (datas.get(i).FloatRatio.equals("9")) {
                                                    datas.get(i).bili = list.get(j).getBili9();
                                                } else if (datas.get(i).FloatRatio.equals("10")) {
                                                    datas.get(i).bili = list.get(j).getBili10();
                                                } else if (datas.get(i).FloatRatio.equals("11")) {
                                                    datas.get(i).bili = list.get(j).getBili11();
                                                } else if (datas.get(i).FloatRatio.equals("12")) {
                                                    datas.get(i).bili = list.get(j).getBili12();
                                                } else if (datas.get(i).FloatRatio.equals("13")) {
                                                    datas.get(i).bili = list.get(j).getBili13();
                                                } else if (datas.get(i).FloatRatio.equals("14")) {
                                                    datas.get(i).bili = list.get(j).getBili14();
                                                }
                                                // Stops at the first matching size, so a later entry
                                                // for the same size never overrides it.
                                                break;
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // setNum recomputes the salary total with the new bili, but it
                                    // only writes totals when YS is -1.
                                    setNum();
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
                } else if (R.id.fenMa == checkedId) {
                    rgType = 1;
                    // Same request and fill as fenMa2. Only rgType differs, which makes setNum and
                    // getView multiply by bili instead of adding it to danjia.
                    HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(ErpSalaryActivity.this) {
                        @Override
                        public void Success() {
                            Gson mGson = new Gson();
                            try {
                                JSONObject json = new JSONObject(httpParse.returnData);
                                List<AnMaGongJiaInfo> list = new ArrayList<>();
                                if (json.has("List")) {
                                    list = mGson.fromJson(json.getString("List"), new TypeToken<List<AnMaGongJiaInfo>>() {
                                    }.getType());
                                }
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < datas.size(); i++) {
                                        System.out.println("111111111111");
                                        for (int j = 0; j < list.size(); j++) {
                                            if (datas.get(i).FloatRatio != null && (datas.get(i).getSizeId().equals(list.get(j).getSizeID()))) {
                                                if (datas.get(i).FloatRatio.equals("1")) {
                                                    datas.get(i).bili = list.get(j).getBili1();
                                                } else if (datas.get(i).FloatRatio.equals("2")) {
                                                    datas.get(i).bili = list.get(j).getBili2();
                                                } else if (datas.get(i).FloatRatio.equals("3")) {
                                                    datas.get(i).bili = list.get(j).getBili3();
                                                } else if (datas.get(i).FloatRatio.equals("4")) {
                                                    datas.get(i).bili = list.get(j).getBili4();
                                                } else if (datas.get(i).FloatRatio.equals("5")) {
                                                    datas.get(i).bili = list.get(j).getBili5();
                                                } else if (datas.get(i).FloatRatio.equals("6")) {
                                                    datas.get(i).bili = list.get(j).getBili6();
                                                } else if (datas.get(i).FloatRatio.equals("7")) {
                                                    datas.get(i).bili = list.get(j).getBili7();
                                                } else if (datas.get(i).FloatRatio.equals("8")) {
                                                    datas.get(i).bili = list.get(j).getBili8();
                                                } else if (datas.get(i).FloatRatio.equals("9")) {
                                                    datas.get(i).bili = list.get(j).getBili9();
                                                } else if (datas.get(i).FloatRatio.equals("10")) {
                                                    datas.get(i).bili = list.get(j).getBili10();
                                                } else if (datas.get(i).FloatRatio.equals("11")) {
                                                    datas.get(i).bili = list.get(j).getBili11();
                                                } else if (datas.get(i).FloatRatio.equals("12")) {
                                                    datas.get(i).bili = list.get(j).getBili12();
                                                } else if (datas.get(i).FloatRatio.equals("13")) {
                                                    datas.get(i).bili = list.get(j).getBili13();
                                                } else if (datas.get(i).FloatRatio.equals("14")) {
                                                    datas.get(i).bili = list.get(j).getBili14();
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

                        @Override
                        public void Start() {

                        }
                    });
                } else {
                    // Clearing bili makes setNum fall back to jinE and getView to quantity times
                    // danjia for every row.
                    rgType = 0;
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).bili = "";
                    }
                    adapter.notifyDataSetChanged();
                    setNum();
                }
            }
        });
        // The header's delete caption only shows a hint; deletion is wired per row in getView.
        viewHolderHeader.tv_xuhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(ErpSalaryActivity.this, "请点下面的\"删除\"");
            }
        });
        // One listener class serves the header, the list and the header scroll view, and the three
        // instances share the touch fields x, y, msg and downTimeMill.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // Merges rows that share both danming and gongxuming into a copy of the first row of each
        // group. The merge runs once per loaded list. isAlreadyHebing is cleared only when a new
        // load finishes.
        btn_hebing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAlreadyHebing) {
                    return;
                }
                isAlreadyHebing = true;
                // datasTemp collects one merged row per group, in the order each group first
                // appears. isMerges marks rows already placed in a group, so they never start
                // another.
                List<Salary> datasTemp = new ArrayList<>();
                int times = 0;
                int[] isMerges = new int[datas.size()];
                int isMerge = 0;
                Arrays.fill(isMerges, 0);
                // The outer scan repeats until a pass starts no group. After the first pass every
                // row is marked, so the second pass, starting at times (the index of the last
                // group's first row), finds nothing and ends the loop. For example, rows (A,x),
                // (B,y), (A,x) give groups {0,2} and {1}, and datas becomes two merged rows.
                while (true) {
                    isMerge = 0;
                    for (int i = times; i < datas.size(); i++) {
                        if (times < datas.size() && isMerges[i] == 0) {
                            // The merged row is a copy of the group's first Salary object, so the
                            // loaded rows (also held in sourcesDatas) stay unchanged. Its totals are
                            // reset before members are added.
                            Salary data = new Gson().fromJson(new Gson().toJson(datas.get(i)), Salary.class);
                            data.allShuliang = "0";
                            data.allFBSL = "0";
                            for (int j = i; j < datas.size(); j++) {
                                // A group is every row from i onward with equal danming and
                                // gongxuming, the first row included since j starts at i, so each
                                // merged row's salaries has at least one member. Both fields must
                                // be non-null.
                                if (datas.get(j).danming.equals(datas.get(i).danming) && datas.get(j).gongxuming.equals(datas.get(i).gongxuming)) {
                                    isMerges[j] = 1;
                                    try {
                                        // A member adds its FBSL when that is non-zero, otherwise
                                        // its shuliang. For example, a member with shuliang 10 and
                                        // FBSL "0" plus a member with FBSL "4" give allShuliang
                                        // "14". A value that fails to parse throws, is caught, and
                                        // that member adds nothing.
                                        if (Integer.parseInt(datas.get(j).FBSL) == 0) {
                                            data.allShuliang = (Integer.parseInt(datas.get(j).shuliang) + Integer.parseInt(data.allShuliang)) + "";
                                        } else {
                                            data.allShuliang = (Integer.parseInt(datas.get(j).FBSL) + Integer.parseInt(data.allShuliang)) + "";
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // allFBSL ends empty for every merged row, so the copy and
                                        // display text put nothing from it after allShuliang.
                                        data.allFBSL = "";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The copy already holds the first member's jinE, so only
                                        // later members are added. Values are parsed as integers;
                                        // if a member's jinE or the running total does not parse,
                                        // the total stays as it was.
                                        if (j != i) data.jinE = (Integer.parseInt(datas.get(j).jinE) + Integer.parseInt(data.jinE)) + "";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The bundle numbers of members are appended to the merged
                                    // row's zahao. Size and colour are blanked because a merged
                                    // row spans several.
                                    if (j != i) {
                                        try {
                                            // Bundle numbers are joined with no separator, in list
                                            // order.
                                            data.zahao = data.zahao + datas.get(j).zahao;
                                            data.chima = "";
                                            data.yanse = "";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Members are the original row objects, which
                                    // ErpSalaryHebingDetailDialog receives when a merged row's
                                    // cell is tapped.
                                    data.salaries.add(datas.get(j));
                                }
                            }
                            datasTemp.add(data);
                            isMerge = 1;
                            times = i;
                        }
                    }
                    if (isMerge == 0) {
                        // datas now holds only merged rows, while sourcesDatas keeps the loaded
                        // rows for the next rebuild.
                        datas.clear();
                        datas.addAll(datasTemp);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        // Asks for the next page whenever the last row is visible, paging is on (YS above 0) and
        // the last query did not come from btn_search. getData's isLoading check drops calls while
        // a page is still loading.
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the visible rows reach the end of the list. With an empty list, 0 + 0
                // == 0, so it is true as well.
                boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount ? true : false;
                if (loadMore && YS > 0) {
                    if (!isChaXun2) {
                        // Repeats the last chooseType with the next page; YS + 1 reads the field
                        // that getData set on the last request.
                        getData(lastType, YS + 1, false);
                    }
                }
            }
        });
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date in c, not the date it was built with.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        // A plain search: the logged-in EmployeeNo is sent instead of edt_input's text, the
        // advanced filters are switched off, and chooseType 1 sends no day. isChaXun2 stops
        // onScroll from paging the result.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSuperSearch = false;
                isChaXun2 = true;
                getData(1, 1, true);
            }
        });
        // Builds tab-separated text: a header line of captions, then one line per row in the same
        // column order, so pasting into a spreadsheet fills one cell per column. The
        // gongjialeixing caption is added on its own line after the header line.
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String designFirst = viewHolderHeader.tv_danming.getText() + "\t" + viewHolderHeader.tv_kuan.getText() + "\t"
                        + viewHolderHeader.tv_zhahao_chima_yanse.getText() + "\t" + viewHolderHeader.tv_gongxuming.getText() + "\t数量\t单价\t"
                        + viewHolderHeader.tv_shijian.getText() + "\t" + viewHolderHeader.tv_gonghao_and_xingming.getText() + "\t"
                        + viewHolderHeader.tv_jine.getText() + "\n" + viewHolderHeader.tv_gongjialeixing.getText() + "\n";

                String dataStr = "";
                for (int i = 0; i < datas.size(); i++) {
                    String gonghao_and_xingming = datas.get(i).gonghao + " " + datas.get(i).name;
                    String danming = datas.get(i).danming;
                    String zhahao_chima_yanse = datas.get(i).zahao + "/" + datas.get(i).chima + "/" + datas.get(i).yanse;
                    String gongxuming = datas.get(i).gongxuming;
                    // Quantity follows setNum's rule: merged rows use allShuliang plus the empty
                    // allFBSL, rows with a non-zero FBSL use FBSL, and the rest use shuliang. The
                    // unit price follows after a tab.
                    String shuliang_danjia = datas.get(i).salaries.size() > 0 ? datas.get(i).allShuliang + datas.get(i).allFBSL + "\t" + datas.get(i).danjia
                            : (!TextUtils.isEmpty(datas.get(i).FBSL) && !"0".equals(datas.get(i).FBSL)) ? datas.get(i).FBSL + "\t" + datas.get(i).danjia
                            : datas.get(i).shuliang + "\t" + datas.get(i).danjia;
                    String kuan = datas.get(i).kuan;
                    // jinE is copied as loaded or merged, not the amount getView recomputes from
                    // quantity, unit price and bili.
                    String jine = datas.get(i).jinE;
                    // For shijian in yyyy-MM-dd HH:mm:ss form, this gives yyMMdd, a space and
                    // HH:mm, the same parts as the time column. Text shorter than ten characters
                    // throws here.
                    String shijian = datas.get(i).shijian.subSequence(2, 10) .toString()  .replace("-", "")+" "+ datas.get(i).shijian.subSequence(datas.get(i).shijian.length() - 8, datas.get(i).shijian.length() - 3).toString();
                    dataStr += danming + "\t" + kuan + "\t" + zhahao_chima_yanse + "\t" + gongxuming + "\t" + shuliang_danjia + "\t" + shijian
                            + "\t" + gonghao_and_xingming + "\t" + jine + "\n";
                }
                ClipData mClipData = ClipData.newPlainText("text", designFirst + dataStr);

                //将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                // Only rows in datas are copied, so after a merge the merged rows are copied, not
                // their members.
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
            }
        });
        btn_pre_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChaXun2 = false;
                // Calendar is lenient by default, so subtracting one from day 1 gives day 0, which
                // becomes the last day of the previous month. For example, day 0 of month index 2
                // turns into the final day of month index 1.
                c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
                btn_choose_date.setText(getStartDateStr());
                getData(2, 1, false);
            }
        });
        btn_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChaXun2 = false;
                // A fresh Calendar resets c to now. The picker and other readers use the field, so
                // they follow the new instance.
                c = Calendar.getInstance();
                btn_choose_date.setText(getStartDateStr());
                getData(2, 1, false);
            }
        });

        btn_no_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts by Salary's natural order, so Salary must implement Comparable. Only datas
                // is sorted, so the next load or time sort replaces this order.
                Collections.sort(datas);
                adapter.notifyDataSetChanged();
            }
        });

        tv_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                erpSalarySearchDialog.show();
            }
        });
        tv_zongshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                erpSalarySearchDialog.show();
            }
        });
    }

    /**
     * Pads month and day to two digits; for example, month index 2 and day 7 give "yyyy-03-07".
     * The +1 is needed because months are stored from 0.
     */
    private String getStartDateStr() {
        String yearStr = c.get(Calendar.YEAR) + "";
        String monthStr = "";
        if (c.get(Calendar.MONTH) + 1 > 9) {
            monthStr = (c.get(Calendar.MONTH) + 1) + "";
        } else {
            monthStr = "0" + (c.get(Calendar.MONTH) + 1);
        }
        String dayStr = "";
        if (c.get(Calendar.DAY_OF_MONTH) > 9) {
            dayStr = c.get(Calendar.DAY_OF_MONTH) + "";
        } else {
            dayStr = "0" + c.get(Calendar.DAY_OF_MONTH);
        }
        return yearStr + "-" + monthStr + "-" + dayStr;
    }

    /**
     * month is 1-based. The day is set to 1 and then rolled back by one; roll wraps inside the
     * same month instead of moving to the previous one, so the result is that month's last day,
     * for example 29 for month 2 of a leap year.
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
     * chooseType 2 sends c's day of month as pagesize, and any other value sends null. YS is the
     * page to fetch, and isSearch makes the search code EmployeeNo instead of edt_input's text.
     * The keyboard is hidden even when a load is already running and the call is dropped; in that
     * case YS and lastType keep their old values.
     */
    private void getData(final int chooseType, final int YS, boolean isSearch) {
        hideKeyboard();
        if (isLoading) {
            return;
        }
        String pagesize = null;
        String year = c.get(Calendar.YEAR) + "";
        // month goes to the request unpadded, for example "4"; only starTime uses the padded form.
        String month = (c.get(Calendar.MONTH) + 1) + "";
        if (chooseType == 2) {
            pagesize = c.get(Calendar.DAY_OF_MONTH) + "";
        }
        this.lastType = chooseType;
        int length = month.length();
        String searhCode = "";
        if (isSearch) {
            searhCode = HttpRequestUtil.EmployeeNo;
        } else {
            searhCode = edt_input.getText().toString();
        }
        // The field is set before sending, so Success and Failure can tell whether this was page
        // 1.
        ErpSalaryActivity.this.YS = YS;
        isLoading = true;

        int daysByYearMonth = getDaysByYearMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        String paddedMonth = month;
        if (length < 2) {
            paddedMonth = "0" + month;
        }
        // starTime is the first day of c's month, for example "yyyy-04-01", whatever day is
        // picked.
        final String starTime = year + "-" + paddedMonth + "-01";
        final String endTime = year + "-" + paddedMonth + "-" + daysByYearMonth;

        //查询电话或者员工号或者姓名
        HttpRequestUtil.getSalaryPhoneOrGHOrGXM(year, month, pagesize, searhCode, YS, SalaryStartDay, SalaryEndDay, Salaryorder_name, Salarycategory_name,
                Salaryemployee_num, Salarywork_processname, Salarysize, Salarycolor, isSuperSearch, "", starTime, isChaXun2, new HttpResponseHandler(ErpSalaryActivity.this) {
                    @Override
                    public void Success() {
                        // Any response ends the merged state, since the list it holds is replaced
                        // or extended below.
                        isAlreadyHebing = false;
                        isLoading = false;
                        Gson mGson = new Gson();
                        try {
                            JSONObject json = new JSONObject(httpParse.returnData);
                            List<Salary> s = new ArrayList<>();
                            if (json.has("List")) {
                                s = mGson.fromJson(json.getString("List"), new TypeToken<List<Salary>>() {
                                }.getType());
                            }
                            // Page 1 replaces both lists; later pages add to them.
                            if (ErpSalaryActivity.this.YS == 1) {
                                sourcesDatas.clear();
                                datas.clear();
                            }
                            // An empty page ends paging and lets setNum show totals for what has
                            // been loaded.
                            if (s.size() == 0) {
                                ErpSalaryActivity.this.YS = -1;
                            }
                            datas.addAll(s);
                            sourcesDatas.addAll(s);
                            // Rebuilds datas from all of sourcesDatas in time order, so each new
                            // page ends up sorted together with the earlier ones, and any danming
                            // sort is dropped.
                            sortByDanMing(false);
                            if (datas.size() != 0) {
                                adapter.notifyDataSetChanged();
                            }
                            setNum();
                            // pids are joined with "." between them; for example, pids 5 and 8
                            // give "5.8". The text is only tested for being empty below.
                            String pidString = "";
                            for (int i = 0; i < s.size(); i++) {
                                Salary pd = s.get(i);
                                if (i == s.size() - 1) {
                                    pidString += pd.pid;
                                } else {
                                    pidString += pd.pid + ".";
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
                        // A status of "0" or the no-data message counts as an empty result: on
                        // page 1 the table is emptied, and paging stops. Any other failure keeps
                        // the list and YS. Both flags are cleared on every failure, so the next
                        // load can run.
                        if ("0".equals(httpParse.Status) || "没有匹配条件的数据".equals(httpParse.Msg)) {
                            if (ErpSalaryActivity.this.YS == 1) {
                                sourcesDatas.clear();
                                datas.clear();
                                adapter.notifyDataSetChanged();
                            }
                            ErpSalaryActivity.this.YS = -1;
                        }
                        setNum();
                        isAlreadyHebing = false;
                        isLoading = false;
                    }

                    @Override
                    public void Start() {

                    }
                });

    }

    /**
     * Current sort mode, flipped by each tap on the header danming cell.
     */
    private boolean isSortByDanMing = false;

    /**
     * Passing true orders datas by danming, in place. Passing false rebuilds datas from
     * sourcesDatas ordered by shijian, or after a merge orders datas by shijian in place. shijian
     * is compared as text, which matches time order
     * because the format is fixed-width.
     */
    private void sortByDanMing(boolean isSortByDanMing) {
        this.isSortByDanMing = isSortByDanMing;
        if (isSortByDanMing) {
            Collections.sort(datas, new Comparator<Salary>() {
                @Override
                public int compare(Salary o1, Salary o2) {
                    // danming must be non-null on every row.
                    return o1.danming.compareTo(o2.danming);
                }
            });
        } else {
            Collections.sort(isAlreadyHebing ? datas : sourcesDatas, new Comparator<Salary>() {
                @Override
                public int compare(Salary o1, Salary o2) {
                    // shijian must be non-null on every row being sorted.
                    return o1.shijian.compareTo(o2.shijian);
                }
            });
            if (!isAlreadyHebing) {
                datas.clear();
                datas.addAll(sourcesDatas);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads rows from getSalaryNoFinish for edt_input's text in one request. YS is set to -1
     * first, so onScroll never pages this result and setNum shows totals at once.
     */
    private void getNoFinishData() {
        ErpSalaryActivity.this.YS = -1;
        HttpRequestUtil.getSalaryNoFinish(edt_input.getText().toString(), new HttpResponseHandler(ErpSalaryActivity.this) {
            @Override
            public void Success() {
                isAlreadyHebing = false;
                Gson mGson = new Gson();
                try {
                    System.out.println("JSONObject" + httpParse.returnData);
                    JSONObject json = new JSONObject(httpParse.returnData);
                    List<Salary> s = new ArrayList<>();
                    if (json.has("List")) {
                        s = mGson.fromJson(json.getString("List"), new TypeToken<List<Salary>>() {
                        }.getType());
                    }
                    datas.clear();
                    // Gson can return null, for example for a JSON "null" value, so the rows are
                    // added only when a list came back.
                    if (s != null) {
                        datas.addAll(s);
                    }
                    sourcesDatas.clear();
                    // Both lists get the same rows, so the time sort below leaves datas with the
                    // same rows in time order.
                    sourcesDatas.addAll(datas);
                    sortByDanMing(false);
                    adapter.notifyDataSetChanged();
                    setNum();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure() {
                // On failure datas is emptied but sourcesDatas keeps the earlier rows, and the
                // totals are not rewritten.
                isAlreadyHebing = false;
                datas.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Shows totals only once paging has ended (YS is -1); while more pages may come, both fields
     * are blanked. The row count is the size of datas, so a merged group counts once, and the
     * amount sum depends on rgType and each row's bili.
     */
    private void setNum() {
        System.out.println("zongshuLeft===========YS" + YS);
        if (ErpSalaryActivity.this.YS != -1) {
            tv_salary.setText("");
            tv_zongshu.setText("");
            return;
        }
        System.out.println("zongshuLeft===========");
        if (datas == null) {
            tv_salary.setText("0");
            tv_zongshu.setText("0扎0");
            return;
        }
        System.out.println("zongshuLeft===========");
        // Counts rows, not members: three merged rows count as 3 however many original rows they
        // hold.
        long length = datas.size();
        double shuliang = 0;
        double salary = 0;
        for (int i = 0; i < datas.size(); i++) {
            try {
                // A merged row uses its summed quantity. Otherwise quantity uses FBSL when it is set
                // and not "0", else shuliang. A row that cannot be parsed adds nothing, and the loop
                // goes on.
                shuliang += datas.get(i).salaries.size() > 0 ? Integer.parseInt(datas.get(i).allShuliang)
                        : (!TextUtils.isEmpty(datas.get(i).FBSL) && !"0".equals(datas.get(i).FBSL))
                        ? Integer.parseInt(datas.get(i).FBSL) : Integer.parseInt(datas.get(i).shuliang);
            } catch (Exception e) {
            }
            try {
                double tempSalary = 0d;
                // A bili of "999" leaves the row out of the amount, though its quantity was
                // already counted; getView shows 0 for such a row.
                if (!TextUtils.isEmpty(datas.get(i).bili)) {
                    if (datas.get(i).bili.equals("999")) {
                        continue;
                    }
                    // Mode 1 scales the stored amount; for example, jinE 12.5 and bili 1.2 give
                    // about 15.
                    if (rgType == 1) {
                        tempSalary = Double.parseDouble(datas.get(i).jinE) * Double.parseDouble(datas.get(i).bili);
                    } else if (rgType == 2) {
                        tempSalary = Double.parseDouble(datas.get(i).salaries.size() > 0 ? datas.get(i).allShuliang
                                : (!TextUtils.isEmpty(datas.get(i).FBSL) && !"0".equals(datas.get(i).FBSL)) ? datas.get(i).FBSL : datas.get(i).shuliang)
                                *
                                (Double.parseDouble(datas.get(i).danjia) + Double.parseDouble(datas.get(i).bili));

                    } else {
                        // With bili set but mode 0, and when there is no bili, the stored jinE is
                        // used as is. A row whose values do not parse adds nothing.
                        tempSalary = Double.parseDouble(datas.get(i).jinE);
                    }
                } else {
                    tempSalary = Double.parseDouble(datas.get(i).jinE);
                }
                salary += tempSalary;
            } catch (Exception e) {
            }

        }
        System.out.println("zongshuLeft===========" + length);
        // The double sum is rounded half up to two places and shown through doubleValue, so
        // trailing zeros drop: 6.50 shows as 6.5.
        BigDecimal b_inv = new BigDecimal(salary);
        b_inv = b_inv.setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_salary.setText("" + b_inv.doubleValue());
        // Shows the row count, the separator text and the quantity sum. Since shuliang is a
        // double, 3 rows with a total quantity of 42 show 3, the separator, then 42.0.
        tv_zongshu.setText(length + "扎" + shuliang);
    }

    /**
     * Draws datas, the same list object the activity edits, so the activity only needs
     * notifyDataSetChanged after a change. It reads rgType, the header scroll view and resources
     * from the enclosing activity.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private List<Salary> datas;
        private Context context;

        public ErpSalaryAdapter(Context context, List<Salary> datas) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Salary getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is the position, so ids change when the list is re-sorted or merged.
            return i;
        }

        /**
         * Inflates a row once and reuses it through the ViewHolder tag. Cell text, colors and the
         * delete listener are set again on each bind because a reused view may have shown another
         * position.
         */
        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_salary, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_gonghao_and_xingming = (TextView) convertView.findViewById(R.id.tv_gonghao_and_xingming);
                viewHolder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming);
                viewHolder.tv_zhahao_chima_yanse = (TextView) convertView.findViewById(R.id.tv_zhahao_chima_yanse);
                viewHolder.tv_gongxuming = (TextView) convertView.findViewById(R.id.tv_gongxuming);
                viewHolder.tv_shuliang_danjia = (TextView) convertView.findViewById(R.id.tv_shuliang_danjia);
                viewHolder.tv_shijian = (TextView) convertView.findViewById(R.id.tv_shijian);
                viewHolder.tv_kuan = (TextView) convertView.findViewById(R.id.tv_kuan);
                viewHolder.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
                viewHolder.tv_gongjialeixing = (TextView) convertView.findViewById(R.id.tv_gongjialeixing);
                viewHolder.tv_danjia = (TextView) convertView.findViewById(R.id.tv_danjia);

                viewHolder.tv_jiqino = (TextView) convertView.findViewById(R.id.tv_jiqino);
                viewHolder.tv_cipin = (TextView) convertView.findViewById(R.id.tv_cipin);
                viewHolder.tv_feipin = (TextView) convertView.findViewById(R.id.tv_feipin);


                // Registered only when a row is inflated, so each reused view is listened to once;
                // header scrolls then move it through smoothScrollTo.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The delete cell shows a fixed character followed by xH; its tap handler is set
            // below.
            viewHolder.tv_xuhao.setText("刪" + datas.get(i).xH);
            viewHolder.tv_gonghao_and_xingming.setText(datas.get(i).gonghao + "\n" + datas.get(i).name);
            viewHolder.tv_danming.setText(datas.get(i).danming);
            viewHolder.tv_zhahao_chima_yanse.setText(datas.get(i).zahao + "/" + datas.get(i).chima + "/" + datas.get(i).yanse);
            viewHolder.tv_gongxuming.setText(datas.get(i).gongxuming);
            // There are three forms. For example, shuliang 20, FBSL "5" and danjia 0.3 give
            // "20(5)*0.3", while FBSL "0" or empty gives "20*0.3". A merged row shows allShuliang
            // with the empty allFBSL in brackets.
            if (datas.get(i).salaries.size() > 0) {
                viewHolder.tv_shuliang_danjia.setText(datas.get(i).allShuliang + "(" + datas.get(i).allFBSL + ")*" + datas.get(i).danjia);
            } else if (!TextUtils.isEmpty(datas.get(i).FBSL) && !"0".equals(datas.get(i).FBSL)) {
                viewHolder.tv_shuliang_danjia.setText(datas.get(i).shuliang + "(" + datas.get(i).FBSL + ")*" + datas.get(i).danjia);
            } else {
                viewHolder.tv_shuliang_danjia.setText(datas.get(i).shuliang + "*" + datas.get(i).danjia);
            }
            // Mode 1 appends "*bili" to the text above; mode 2 rewrites it from shuliang only, as
            // "shuliang*(danjia+bili)".
            if (!TextUtils.isEmpty(datas.get(i).bili)) {
                if (rgType == 1) {
                    viewHolder.tv_shuliang_danjia.setText(viewHolder.tv_shuliang_danjia.getText() + "*" + datas.get(i).bili);
                } else if (rgType == 2) {
                    viewHolder.tv_shuliang_danjia.setText(datas.get(i).shuliang + "*(" + datas.get(i).danjia + "+" + datas.get(i).bili + ")");
                }
            }
            viewHolder.tv_kuan.setText(datas.get(i).kuan);
            // The amount is recomputed from quantity and unit price with BigDecimal instead of
            // using jinE. A merged row uses its summed allShuliang; otherwise FBSL, when non-zero,
            // takes the place of shuliang. danjia and the chosen quantity must be numeric strings,
            // since the BigDecimal string constructor throws on empty text.
            if (datas.get(i).salaries.size() == 0 && !TextUtils.isEmpty(datas.get(i).FBSL) && !"0".equals(datas.get(i).FBSL)) {


                // A non-zero FBSL stands in for the quantity of an unmerged row.
                BigDecimal shuliang = new BigDecimal(datas.get(i).FBSL);
                BigDecimal danjia = new BigDecimal(datas.get(i).danjia);

                if (!TextUtils.isEmpty(datas.get(i).bili)) {
                    BigDecimal bili = new BigDecimal(datas.get(i).bili);
                    // "999" shows 0. The check comes after bili is parsed, so "999" must still be
                    // valid as a number.
                    if (datas.get(i).bili.equals("999")) {
                        viewHolder.tv_jine.setText("0");
                    } else if (rgType == 1) {
                        // For example, FBSL 5, danjia 0.3 and bili 1.2 give 1.80, shown as "1.8".
                        BigDecimal jine = shuliang.multiply(danjia).multiply(bili);

                        jine = jine.setScale(2, BigDecimal.ROUND_HALF_UP);
                        viewHolder.tv_jine.setText(jine.doubleValue() + "");
                    } else if (rgType == 2) {
                        // For example, 5 * (0.3 + 0.1) = 2.00, shown as "2.0".
                        BigDecimal jine = shuliang.multiply(danjia.add(bili));

                        jine = jine.setScale(2, BigDecimal.ROUND_HALF_UP);
                        viewHolder.tv_jine.setText(jine.doubleValue() + "");
                    }
                } else {
                    // Without bili, for example, 5 * 0.3 = 1.50, shown as "1.5".
                    BigDecimal jine = shuliang.multiply(danjia);

                    jine = jine.setScale(2, BigDecimal.ROUND_HALF_UP);
                    viewHolder.tv_jine.setText(jine.doubleValue() + "");
                }

            } else {


                // Merged rows use the summed allShuliang; all other rows use shuliang.
                BigDecimal shuliang = new BigDecimal(datas.get(i).salaries.size() > 0 ? datas.get(i).allShuliang : datas.get(i).shuliang);
                BigDecimal danjia = new BigDecimal(datas.get(i).danjia);

                if (!TextUtils.isEmpty(datas.get(i).bili)) {
                    BigDecimal bili = new BigDecimal(datas.get(i).bili);
                    if (datas.get(i).bili.equals("999")) {
                        viewHolder.tv_jine.setText("0");
                    } else if (rgType == 1) {
                        BigDecimal jine = shuliang.multiply(danjia).multiply(bili);

                        jine = jine.setScale(2, BigDecimal.ROUND_HALF_UP);
                        viewHolder.tv_jine.setText(jine.doubleValue() + "");
                    } else if (rgType == 2) {
                        BigDecimal jine = shuliang.multiply(danjia.add(bili));

                        jine = jine.setScale(2, BigDecimal.ROUND_HALF_UP);
                        viewHolder.tv_jine.setText(jine.doubleValue() + "");
                    }
                } else {
                    BigDecimal jine = shuliang.multiply(danjia);

                    jine = jine.setScale(2, BigDecimal.ROUND_HALF_UP);
                    viewHolder.tv_jine.setText(jine.doubleValue() + "");
                }


            }
            // The raw FloatRatio text is shown.
            viewHolder.tv_gongjialeixing.setText(datas.get(i).FloatRatio);
            // Shows danjia times 12 as a float; for example, 0.25 gives "3.0". danjia must parse
            // as a number.
            viewHolder.tv_jiqino.setText(String.valueOf(Float.parseFloat(datas.get(i).danjia) * 12.0f));
            viewHolder.tv_cipin.setText(datas.get(i).cipin);
            viewHolder.tv_feipin.setText(datas.get(i).feipin);
            // tv_danjia carries the jiqino field, under the caption at index 10.
            viewHolder.tv_danjia.setText(datas.get(i).jiqino);
            // Colors rows by age against HttpRequestUtil.SERVER_TIME, which must be in epoch
            // milliseconds like getTime(). A row more than 864,000,000 ms (10 days, which fits in
            // an int) old turns every cell red; anything newer is black, and the 5-day branch also
            // sets black. Colors are set on every bind, so a reused red row turns black again, and
            // a shijian that does not parse also falls back to black.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                if((HttpRequestUtil.SERVER_TIME-sdf.parse(datas.get(i).shijian).getTime())>1000*60*60*24*10)
                {
                    viewHolder.tv_gonghao_and_xingming.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_danming.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_zhahao_chima_yanse.setTextColor(getResources().getColor(R.color.dingcan_red));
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
                }else if((HttpRequestUtil.SERVER_TIME-sdf.parse(datas.get(i).shijian).getTime())>1000*60*60*24*5)
                {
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
                    viewHolder.tv_jiqino.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_cipin.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_feipin.setTextColor(getResources().getColor(R.color.black));
                }
                else {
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
                    viewHolder.tv_jiqino.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_cipin.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tv_feipin.setTextColor(getResources().getColor(R.color.black));
                }
            } catch (ParseException e) {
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
                viewHolder.tv_jiqino.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_cipin.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_feipin.setTextColor(getResources().getColor(R.color.black));
            }
            // Shows the same yyMMdd and HH:mm parts as the copy text, on two lines.
            viewHolder.tv_shijian.setText(datas.get(i).shijian.subSequence(2, 10) .toString() .replace("-","")+ "\n" + datas.get(i).shijian.subSequence(datas.get(i).shijian.length() - 8, datas.get(i).shijian.length() - 3));
            // A new listener on each bind captures the current position i, so the confirmation
            // shows that row's xH, danming and gongxuming, and deleteItem gets the position the
            // row has now.
            viewHolder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除" + datas.get(i).xH + " 单名" + datas.get(i).danming + " 工序名" + datas.get(i).gongxuming, new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void onCommit() {
                            deleteItem(i);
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
     * Removes one loaded row on the server, then reloads. Rows whose salaries list has more than
     * one member are refused with a toast; a merged row with a single member passes and is sent
     * like an ordinary row. A non-zero FBSL goes through erpAddFenBao with the quantity and time,
     * and other rows go through savePackings with the packing, cutting and procedure ids; both
     * send the employee number prefixed with a minus sign. Failures and JSON errors produce no
     * message.
     */
    private void deleteItem(int position) {
        final Salary deleteSalary = datas.get(position);
        if (deleteSalary.salaries.size() > 1) {
            SingleToask.showMsg("合并行不能删除", mContext);
            return;
        }
        if (!TextUtils.isEmpty(datas.get(position).FBSL) && !"0".equals(datas.get(position).FBSL)) {
            try {
                JSONArray list = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("GongHao", "-" + deleteSalary.gonghao);
                jsonObject.put("ShuLiang", deleteSalary.FBSL);
                list.put(jsonObject);
                HttpRequestUtil.erpAddFenBao(deleteSalary.pid, deleteSalary.procedureid, list, datas.get(position).shijian, new HttpResponseHandler(mContext) {
                    @Override
                    public void Success() {
                        // The stored ZAHAO counter drops by one but never below 0; its stored text
                        // must parse as an integer.
                        int zahao = Integer.valueOf(UserMsgSp.getZAHAO());
                        if (zahao >= 1) {
                            UserMsgSp.setZAHAO((zahao - 1) + "");
                        }
                        System.out.println("SuccessSuccessSuccess1");
                        // Posts a TableDeleteEvent on the default EventBus for any subscriber.
                        EventBus.getDefault().post(new TableDeleteEvent());
                        SingleToask.showMsg("删除成功", mContext);
                        // Reloading page 1 with the last chooseType replaces both lists, which
                        // also ends any merge.
                        getData(lastType, 1, false);
                    }

                    @Override
                    public void Failure() {

                    }

                    @Override
                    public void Start() {

                    }
                });
            } catch (Exception e) {
            }
        } else {
            try {
                JSONArray list = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("PackingID", deleteSalary.pid);
                jsonObject.put("CuttingID", deleteSalary.cuttingid);
                jsonObject.put("ProcedureID", deleteSalary.procedureid);
                jsonObject.put("EmployeeID", "-" + deleteSalary.gonghao);
                list.put(jsonObject);
                HttpRequestUtil.savePackings(list, new HttpResponseHandler(mContext) {
                    @Override
                    public void Success() {
                        // Same counter update, event and reload as the FBSL branch.
                        int zahao = Integer.valueOf(UserMsgSp.getZAHAO());
                        if (zahao >= 1) {
                            UserMsgSp.setZAHAO((zahao - 1) + "");
                        }
                        System.out.println("SuccessSuccessSuccess2");
                        EventBus.getDefault().post(new TableDeleteEvent());
                        SingleToask.showMsg("删除成功", mContext);
                        getData(lastType, 1, false);
                    }

                    @Override
                    public void Failure() {

                    }

                    @Override
                    public void Start() {

                    }
                });
            } catch (Exception e) {
            }
        }

    }

    /**
     * Cell views for one row. The header uses it too, and there horizontalScrollView stays null.
     */
    private class ViewHolder {
        TextView tv_xuhao;
        TextView tv_gonghao_and_xingming;
        TextView tv_danming;
        TextView tv_zhahao_chima_yanse;
        TextView tv_gongxuming;
        TextView tv_shuliang_danjia;
        TextView tv_shijian;
        TextView tv_kuan;
        TextView tv_jine;
        TextView tv_gongjialeixing;
        TextView tv_danjia;
        TextView tv_jiqino;
        TextView tv_cipin;
        TextView tv_feipin;
        MyHScrollView horizontalScrollView;
    }

    /**
     * Gives each cell a width derived from the screen width, so header and row cells match. It is
     * called for the header in initOther and for each newly inflated row.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        // 按屏幕宽度设置各列宽度
        if (CommonUtils.isLandscape(mContext)) {
            // Landscape: the unit is width / 15.4 and the cells take 28 units in all, about 1.8
            // screen widths. For example, a width of 1540 gives a unit of about 100, so gongxuming
            // gets about 390. Rows are wider than the screen and scroll sideways.
            int width = CommonUtils.getScreenWidth(mContext);
            int everyItemWidth = (int) (width / 15.4);
            viewHolder.tv_xuhao.setWidth(everyItemWidth);
            viewHolder.tv_gonghao_and_xingming.setWidth(everyItemWidth * 2);
            viewHolder.tv_danming.setWidth((int) (everyItemWidth * 1.7));
            viewHolder.tv_zhahao_chima_yanse.setWidth(everyItemWidth * 2);
            viewHolder.tv_gongxuming.setWidth((int) (everyItemWidth * 3.9));
            viewHolder.tv_shuliang_danjia.setWidth(everyItemWidth * 2);
            viewHolder.tv_shijian.setWidth((int) (everyItemWidth * 1.3));
            viewHolder.tv_kuan.setWidth((int) (everyItemWidth * 2.1));
            viewHolder.tv_jine.setWidth(everyItemWidth * 2);
            viewHolder.tv_gongjialeixing.setWidth(everyItemWidth * 2);
            viewHolder.tv_danjia.setWidth(everyItemWidth * 2);
            viewHolder.tv_jiqino.setWidth(everyItemWidth * 2);
            viewHolder.tv_cipin.setWidth(everyItemWidth * 2);
            viewHolder.tv_feipin.setWidth(everyItemWidth * 2);

        } else {
            // Portrait: fixed fractions of the width that add up to 2.8 widths; for example, a
            // width of 1000 gives gongxuming 390 and the delete cell 100.
            int width = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (width * 0.1));
            viewHolder.tv_gonghao_and_xingming.setWidth((int) (width * 0.2));
            viewHolder.tv_danming.setWidth((int) (width * 0.17));
            viewHolder.tv_zhahao_chima_yanse.setWidth((int) (width * 0.2));
            viewHolder.tv_gongxuming.setWidth((int) (width * 0.39));
            viewHolder.tv_shuliang_danjia.setWidth((int) (width * 0.2));
            viewHolder.tv_shijian.setWidth((int) (width * 0.13));
            viewHolder.tv_kuan.setWidth((int) (width * 0.21));
            viewHolder.tv_jine.setWidth((int) (width * 0.2));
            viewHolder.tv_gongjialeixing.setWidth((int) (width * 0.2));
            viewHolder.tv_danjia.setWidth((int) (width * 0.2));
            viewHolder.tv_jiqino.setWidth((int) (width * 0.2));
            viewHolder.tv_cipin.setWidth((int) (width * 0.2));
            viewHolder.tv_feipin.setWidth((int) (width * 0.2));
        }
    }

    /**
     * Mirrors the header scroll view's offset onto one row's scroll view, so header and rows stay
     * aligned.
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
     * Touch state shared by the three listener instances: the down position, the down time, and
     * msg, which is 1 once a move is judged horizontal.
     */
    private float x = 0.0f, y = 0.0f;
    private int msg = 0;
    private long downTimeMill;
    /**
     * Header and list touches steer the header scroll view, which moves the rows through
     * OnScrollChangedListenerImp. Returning true consumes an event; returning false lets the
     * touched view handle it, so vertical list scrolling still works.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 当在列头 和 列表上 touch 时, 将 x,y 坐标 传到 HorizontalScrollView 项通知它 移动 .
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // Raw screen coordinates match the screen box isInViewZone builds. A down on
                    // the header danming cell toggles the sort and is consumed, whichever of the
                    // three views received it.
                    if (isInViewZone(viewHolderHeader.tv_danming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        sortByDanMing(!isSortByDanMing);
                        return true;
                    }
                    // The down is passed on so the header scroll view has a start point for a
                    // drag.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Each move is judged against the down point. For example, 30 across and 10
                    // down counts as horizontal: the event is sent to the header scroll view and
                    // consumed so the list does not scroll. Otherwise the list gets the event.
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
                    // Only taps on the list open details: released within one second and moved
                    // less than 50 on both axes from the down point.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) { //按下和抬起位移不能超过 50
                                Log.e(Tag, Tag + " touch dif < 50");
                                // getChildAt indexes visible children, so child i is adapter
                                // position i + firstVisPosition.
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                // A list with no rows gives a negative last position, and the
                                // search is skipped.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View itemView = lv_table.getChildAt(i);
                                        if (isInViewZone(itemView, (int) x, (int) y)) {
                                            LinearLayout hsvLl = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < hsvLl.getChildCount(); j++) {
                                                View eachView = hsvLl.getChildAt(j);
                                                if (isInViewZone(eachView, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // Cells 5 and 9 of a row's column container open
                                                    // ErpSalaryHebingDetailDialog on the merged row's
                                                    // members, with mode 1 or 2. Rows without members
                                                    // open nothing.
                                                    if (j == 5) {
                                                        if (datas.get(i + firstVisPosition).salaries.size() > 0) {
                                                            new ErpSalaryHebingDetailDialog(mContext, datas.get(i + firstVisPosition).salaries, 1).show();
                                                        }
                                                    } else if (j == 9) {
                                                        if (datas.get(i + firstVisPosition).salaries.size() > 0) {
                                                            new ErpSalaryHebingDetailDialog(mContext, datas.get(i + firstVisPosition).salaries, 2).show();
                                                        }
                                                    }
                                                    // A tap on any cell is consumed here, even when no
                                                    // dialog opens.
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
            // Events not consumed above go on to the view's own handling.
            return false;
        }


    }

    /**
     * True when screen point (x, y) lies in the view's on-screen box; a null view gives false. For
     * an unscrolled view at screen (100, 200) with size 80 by 40, the box is (100, 200, 180, 240):
     * (150, 220) is inside, but (180, 220) is not, since Rect.contains excludes the right and
     * bottom edges.
     */
    private boolean isInViewZone(View view, int x, int y) {
        boolean bool = false;
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return bool;
        }
        // One Rect is created on first use and refilled on each call.
        if (mRect == null) {
            mRect = new Rect();
        }
        // The drawing rect supplies the size; left and top are then replaced by the screen
        // position, and right and bottom are shifted by the same amount.
        view.getDrawingRect(mRect);
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        mRect.left = pos[0];
        mRect.top = pos[1];
        mRect.right += pos[0];
        mRect.bottom += pos[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        bool = mRect.contains(x, y);

        return bool;
    }

    /**
     * Reused by isInViewZone across calls.
     */
    private Rect mRect = null;
}
