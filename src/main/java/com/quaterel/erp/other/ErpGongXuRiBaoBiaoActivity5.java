/*
 * Shows a 工序日报表 as a wide table that scrolls sideways, built from a server query filtered by date
 * range, 工序号, 单名, 款名, 工号 and 组号. getData sends the query. Its result fills both datas, the list
 * the adapter shows, and changeDatas, an untouched copy. The merge, the "no finish" view and the
 * two local text filters each rebuild datas from one of those copies, then call
 * notifyDataSetChanged and changeTitle, which writes totals into the header row. A single touch
 * listener sends horizontal drags to the header scroll view, which moves every row with it. A
 * short tap on a cell opens a salary screen.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle hooks from BaseActivity fill this screen: findViewById binds views, initOther reads
 * the intent extras and runs the first query, and setListener wires the buttons, filters and touch
 * handling.
 */
public class ErpGongXuRiBaoBiaoActivity5 extends BaseActivity {
    // 开始时间
    private Button btn_choose_date;
    // 结束时间
    private Button btn_choose_date1;
    // 搜索
    private Button btn_search;
    // 复制
    private Button btn_copy;
    // 工序号
    private EditText edt_input;
    // 工号
    private EditText edt_gonghao;
    // 组号
    private EditText edt_zuhao;

    // 定义的头部 HScrollView
    private MyHScrollView horizontalScrollVie_head; // 水平方向的滚动试图
    /**
     * Row of header cells inside the header scroll view; rows in the list use the same id inside
     * their own item layout.
     */
    private LinearLayout horizontalScrollView_containter_head;

    /**
     * Local filter boxes: edt_input2_gonghao keeps rows whose 工号 starts with its text, and
     * edt_input2 matches 单名, 工序名 or 款名 anywhere in the text. Neither one calls the server.
     */
    private EditText edt_input2_gonghao, edt_input2;

    /**
     * Query fields for 单名 and 款名; getData sends their text without trimming.
     */
    private EditText edt_danming, edt_kuangming;

    private Button btn_pre_day, btn_current_day;

    /**
     * Toggles between the trimmed hebing1 view and sureDatas.
     */
    private Button btn_no_finish;

    /**
     * Its label, "合并" or "取消合并", is the only record of whether datas holds merged rows.
     */
    private Button btn_hebing;

    private CheckBox cb_employeeid;

    private ErpSalarySearchDialog erpSalarySearchDialog;
    /**
     * One dialog serves both date buttons; isStart decides which button receives the chosen date.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Shared calendar: the picker writes into it and getStartDateStr reads from it, so each picker
     * opens on the last date chosen for either button.
     */
    private Calendar c;
    /**
     * True while the start-date button opened the picker, false for the end-date button.
     */
    private boolean isStart;
    private ListView lv_table;
    private ErpSalaryAdapter adapter;
    /**
     * Rows the adapter shows right now. The adapter holds this same list object, so the code
     * always changes it in place (clear/addAll) and never reassigns it.
     */
    private List<ErpGongxuRiBaoBiaoBean> datas = new ArrayList<ErpGongxuRiBaoBiaoBean>();
    /**
     * Full result of the last successful query. Filters and 取消合并 rebuild datas from this list.
     */
    private List<ErpGongxuRiBaoBiaoBean> changeDatas = new ArrayList<ErpGongxuRiBaoBiaoBean>();
    /**
     * Snapshot of whatever datas held when getData last started or the "no finish" button was
     * last toggled on; that button restores it when toggled off.
     */
    private List<ErpGongxuRiBaoBiaoBean> sureDatas = new ArrayList<ErpGongxuRiBaoBiaoBean>();

    /**
     * Header captions, by index: 0 serial, 1 单名, 2 款名, 3 工序名, 4 扎数, 5 数量, 6 工号, 7 姓名, 8 颜色, 9 尺码,
     * 10 金额, 11 工价类, 12-16 工价1 to 工价5.
     */
    private String[] headStrings = { "", "单名", "款名", "工序名", "扎数", "数量", "工号", "姓名", "颜色", "尺码", "金额", "工价类", "工价1", "工价2", "工价3", "工价4",
            "工价5" };
    /**
     * How many days back the next 前一天 click goes. It starts at 1, grows by one per click and is
     * reset to 1 by 今天, so the clicks step to 1, 2, 3… days before today.
     */
    private int day = 1;
    /**
     * When true, rows show 颜色/尺码 instead of 工号/姓名; the flag is also passed to the query and
     * changes the copy layout.
     */
    private boolean isShowYanSeAndChima;
    /**
     * When true, getData sends the fixed text "入库" as 工序号 and ignores edt_input.
     */
    private boolean isShowYanSeAndChima2;
    /**
     * Merge mode from the intent and also a query parameter: empty or null merges by 款名+工序名, "1"
     * adds 工号 to the key, "2" adds 颜色+尺码. Any other value matches no branch, so 合并 leaves the list
     * empty.
     */
    private String rengonghao = "";
    /**
     * Intent flag that pre-fills 工号 (and briefly the dates) in initOther.
     */
    private boolean chagongzhi = false;
    private int lastType = 2;
    private boolean isLoading = false;

    /**
     * Binds every view. v_table_head and the header ViewHolder must be set here, because initOther
     * and setListener use them right away.
     */
    protected void findViewById() {
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_copy = (Button) findViewById(R.id.btn_copy);
        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_gonghao = (EditText) findViewById(R.id.edt_gonghao);
        edt_zuhao = (EditText) findViewById(R.id.edt_zuhao);
        edt_input2_gonghao = (EditText) findViewById(R.id.edt_input2_gonghao);
        edt_input2 = (EditText) findViewById(R.id.edt_input2);
        edt_danming = (EditText) findViewById(R.id.edt_danming);
        edt_kuangming = (EditText) findViewById(R.id.edt_kuangming);
        btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
        btn_current_day = (Button) findViewById(R.id.btn_current_day);
        btn_no_finish = (Button) findViewById(R.id.btn_no_finish);
        btn_hebing = (Button) findViewById(R.id.btn_hebing);
        cb_employeeid = (CheckBox) findViewById(R.id.cb_employeeid);

        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);

        // The header cells are held in the same ViewHolder type as list rows, so setViewHolder
        // sizes the header and the rows with the same widths and the columns line up.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_zashu = (TextView) findViewById(R.id.tv_zashu);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_kuanming = (TextView) findViewById(R.id.tv_kuanming);
        viewHolderHeader.tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
        viewHolderHeader.tv_xinming = (TextView) findViewById(R.id.tv_xinming);
        viewHolderHeader.tv_yanse = (TextView) findViewById(R.id.tv_yanse);
        viewHolderHeader.tv_chima = (TextView) findViewById(R.id.tv_chima);
        viewHolderHeader.tv_jiner = (TextView) findViewById(R.id.tv_jiner);
        viewHolderHeader.tv_gongjialei = (TextView) findViewById(R.id.tv_gongjialei);
        viewHolderHeader.tv_gongjia1 = (TextView) findViewById(R.id.tv_gongjia1);
        viewHolderHeader.tv_gongjia2 = (TextView) findViewById(R.id.tv_gongjia2);
        viewHolderHeader.tv_gongjia3 = (TextView) findViewById(R.id.tv_gongjia3);
        viewHolderHeader.tv_gongjia4 = (TextView) findViewById(R.id.tv_gongjia4);
        viewHolderHeader.tv_gongjia5 = (TextView) findViewById(R.id.tv_gongjia5);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_gongxuribaobiao3);
    }

    @Override
    protected void initOther() {
        setTitle("工序日报表");

        // getStringExtra returns null for a missing extra; TextUtils.isEmpty treats null as empty,
        // so a missing rengonghao behaves like "".
        rengonghao = getIntent().getStringExtra("rengonghao");
        String starTime2 = getIntent().getStringExtra("starTime2");
        String endTime2 = getIntent().getStringExtra("endTime2");
        String gongxuhao = getIntent().getStringExtra("gongxuhao");
        String gonghao = getIntent().getStringExtra("gonghao");
        String kuanming = getIntent().getStringExtra("kuanming");
        String danming = getIntent().getStringExtra("danming");

        // Both flags default to false when the extras are absent.
        isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
        isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);

        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter is given the datas list object itself, so later in-place edits of datas show
        // up after notifyDataSetChanged.
        adapter = new ErpSalaryAdapter(ErpGongXuRiBaoBiaoActivity5.this, datas);
        lv_table.setAdapter(adapter);

        // Must run after the header cells are bound, because it sets their widths and 工号/颜色
        // visibility.
        setViewHolder(viewHolderHeader);

        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanming.setText(headStrings[2]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[3]);
        viewHolderHeader.tv_zashu.setText(headStrings[4]);
        viewHolderHeader.tv_shuliang.setText(headStrings[5]);
        viewHolderHeader.tv_gonghao.setText(headStrings[6]);
        viewHolderHeader.tv_xinming.setText(headStrings[7]);
        viewHolderHeader.tv_yanse.setText(headStrings[8]);
        viewHolderHeader.tv_chima.setText(headStrings[9]);
        viewHolderHeader.tv_jiner.setText(headStrings[10]);
        viewHolderHeader.tv_gongjialei.setText(headStrings[11]);
        viewHolderHeader.tv_gongjia1.setText(headStrings[12]);
        viewHolderHeader.tv_gongjia2.setText(headStrings[13]);
        viewHolderHeader.tv_gongjia3.setText(headStrings[14]);
        viewHolderHeader.tv_gongjia4.setText(headStrings[15]);
        viewHolderHeader.tv_gongjia5.setText(headStrings[16]);

        c = Calendar.getInstance();
        // The listener writes the picked day into c and formats c into the button chosen by
        // isStart, so picking a date also changes the starting point for the next picker.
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
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), /* 本月的第几天 */1);
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        chagongzhi = getIntent().getBooleanExtra("chagongzhi", false);
        // Copies startTime, endTime and gonghao from the intent when chagongzhi is set.
        if (chagongzhi) {
            btn_choose_date.setText(getIntent().getStringExtra("startTime"));
            btn_choose_date1.setText(getIntent().getStringExtra("endTime"));
            edt_gonghao.setText(getIntent().getStringExtra("gonghao"));
        }
        // Without chagongzhi, sets both dates back to c's date (today at this point);
        // starTime2/endTime2 below can still change them.
        if (!chagongzhi) {
            btn_choose_date.setText(getStartDateStr());
            btn_choose_date1.setText(getStartDateStr());
        }

        // Stores the checkbox state in employeeid each time it changes.
        cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                employeeid = isChecked;
            }
        });

        // Non-empty extras override the defaults set above. Empty or missing extras leave the
        // fields as they are, so an empty value can never clear a field.
        if (!TextUtils.isEmpty(starTime2)) {
            btn_choose_date.setText(starTime2);
        }
        if (!TextUtils.isEmpty(endTime2)) {
            btn_choose_date1.setText(endTime2);
        }
        if (!TextUtils.isEmpty(gongxuhao)) {
            edt_input.setText(gongxuhao);
        }
        if (!TextUtils.isEmpty(gonghao)) {
            edt_gonghao.setText(gonghao);
        }
        if (!TextUtils.isEmpty(kuanming)) {
            edt_kuangming.setText(kuanming);
        }
        if (!TextUtils.isEmpty(danming)) {
            edt_danming.setText(danming);
        }

        // Runs the first query only after every filter field has its final value, because getData
        // reads them all.
        getData();
    }

    private boolean employeeid;

    @Override
    protected void setListener() {
        // The same listener type goes on the header, the list and the header scroll view, so
        // touches on any of them are judged by one set of rules.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // Both scroll callbacks are empty; row position syncing goes through the header scroll
        // listeners added in getView.
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                // Opens the picker on c's current date, which is the last date picked on either
                // button, not the text now on this button.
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
                // Starts a new query with the current field values; the merge button's label is
                // not reset.
                getData();
            }
        });
        // Builds tab-separated text with one header line and one line per row in datas, then puts
        // it on the clipboard so it can be pasted into a spreadsheet.
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String s = "";
                // Header text is read from the header cells. changeTitle has put the totals into
                // the 扎数, 数量 and 金额 cells, so the copied header line holds those totals in those
                // columns.
                String xuhao = viewHolderHeader.tv_xuhao.getText().toString() + "\t";
                String zhuohao = viewHolderHeader.tv_danming.getText().toString() + "\t";
                String kuanhao = viewHolderHeader.tv_kuanming.getText().toString() + "\t";
                String banci = viewHolderHeader.tv_gongxuming.getText().toString() + "\t";
                String zuhao = viewHolderHeader.tv_zashu.getText().toString() + "\t";
                String money = viewHolderHeader.tv_shuliang.getText().toString() + "\t";
                String gongdan = viewHolderHeader.tv_gonghao.getText().toString() + "\t";
                String shouchubiaoshi = viewHolderHeader.tv_xinming.getText().toString() + "\t";
                String mishu = viewHolderHeader.tv_jiner.getText().toString() + "\t";
                String gongjia = viewHolderHeader.tv_gongjialei.getText().toString() + "\t";
                String gongjia1 = viewHolderHeader.tv_gongjia1.getText().toString() + "\t";
                String gongjia2 = viewHolderHeader.tv_gongjia2.getText().toString() + "\t";
                String gongjia3 = viewHolderHeader.tv_gongjia3.getText().toString() + "\t";
                String gongjia4 = viewHolderHeader.tv_gongjia4.getText().toString() + "\t";
                String gongjia5 = viewHolderHeader.tv_gongjia5.getText().toString() + "\t";
                // With 颜色/尺码 shown, the header line gets the 颜色 and 尺码 header texts appended
                // after 工价5.
                if (isShowYanSeAndChima) {
                    s += xuhao
                            + zhuohao
                            + kuanhao
                            + banci
                            + zuhao
                            + money
                            + gongdan
                            + shouchubiaoshi
                            + mishu
                            + gongjia
                            + gongjia1
                            + gongjia2
                            + gongjia3
                            + gongjia4
                            + gongjia5
                            + viewHolderHeader.tv_yanse.getText().toString()
                            + "\t"
                            + viewHolderHeader.tv_chima.getText().toString() + "\n";
                } else {
                    s += xuhao + zhuohao + kuanhao + banci + zuhao + money + gongdan + shouchubiaoshi + mishu + gongjia + gongjia1 + gongjia2 + gongjia3
                            + gongjia4 + gongjia5 + "\n";
                }
                for (int i = 0; i < datas.size(); i++) {
                    ErpGongxuRiBaoBiaoBean bean = datas.get(i);
                    // Serial numbers start at 1 and follow the order of datas, so after a merge
                    // they follow the merged order.
                    String xuhao2 = i + 1 + "\t";
                    String zhuohao2 = bean.getOrderNo() + "\t";
                    String kuanhao2 = bean.getCategoryName() + "\t";
                    String banci2 = bean.getProcedureName() + "\t";
                    String zuhao2 = bean.getRsCount() + "\t";
                    String money2 = bean.getQuantity() + "\t";
                    String gongdan2 = bean.getGongHao() + "\t";
                    String shouchubiaoshi2 = bean.getXingMin() + "\t";
                    String mishu2 = "";
                    // Amount is wage × quantity for wage types 1-3 only, rounded half-up to 2
                    // places; for example type 1, wages1 0.5, quantity "30" gives 15.00. Any other
                    // type, or an empty quantity, leaves the cell blank but keeps its tab.
                    if (!TextUtils.isEmpty(bean.getQuantity())) {
                        if (bean.getWagetype() == 1) {
                            // new BigDecimal(double) takes the product's exact binary value, so
                            // rounding is applied to that value.
                            mishu2 += new BigDecimal(bean.getWages1() * Double.valueOf(bean.getQuantity())).setScale(2, RoundingMode.HALF_UP);
                        } else if (bean.getWagetype() == 2) {
                            mishu2 += new BigDecimal(bean.getWages2() * Double.valueOf(bean.getQuantity())).setScale(2, RoundingMode.HALF_UP);
                        } else if (bean.getWagetype() == 3) {
                            mishu2 += new BigDecimal(bean.getWages3() * Double.valueOf(bean.getQuantity())).setScale(2, RoundingMode.HALF_UP);
                        }
                    }
                    mishu2 += "\t";
                    // Data lines carry 工价类 and wages1-5. With 颜色/尺码 shown they end with color
                    // and size.
                    String gongjia2g = bean.getWagetype() + "\t";
                    String gongjia2g1 = bean.getWages1() + "\t";
                    String gongjia2g2 = bean.getWages2() + "\t";
                    String gongjia2g3 = bean.getWages3() + "\t";
                    String gongjia2g4 = bean.getWages4() + "\t";
                    String gongjia2g5 = bean.getWages5() + "\t";

                    if (isShowYanSeAndChima) {
                        s += xuhao2 + zhuohao2 + kuanhao2 + banci2 + zuhao2 + money2 + gongdan2 + shouchubiaoshi2 + mishu2 + gongjia2g + gongjia2g1
                                + gongjia2g2 + gongjia2g3 + gongjia2g4 + gongjia2g5 + bean.getColorName() + "\t" + bean.getSizeName() + "\n";
                    } else {
                        s += xuhao2 + zhuohao2 + kuanhao2 + banci2 + zuhao2 + money2 + gongdan2 + shouchubiaoshi2 + mishu2 + gongjia2g + gongjia2g1
                                + gongjia2g2 + gongjia2g3 + gongjia2g4 + gongjia2g5 + "\n";
                    }
                }
                // Replaces whatever was on the primary clip.
                ClipData mClip = ClipData.newPlainText("text", s);
                cmb.setPrimaryClip(mClip);
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
            }
        });
        btn_pre_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates become the same day, day days before now, formatted by stampToDate
                // from a millisecond string. The query runs before day is increased, so the first
                // click shows yesterday and the second shows two days back.
                btn_choose_date.setText(stampToDate(new Date().getTime() - day * 1000L * 60 * 60 * 24 + ""));
                btn_choose_date1.setText(stampToDate(new Date().getTime() - day * 1000L * 60 * 60 * 24 + ""));
                getData();
                // c is not changed here, so the date picker still opens on its previous date.
                day++;
            }
        });
        btn_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets c to now, so the buttons and later pickers return to today; day is reset
                // too.
                c = Calendar.getInstance();
                day = 1;
                btn_choose_date.setText(getStartDateStr());
                btn_choose_date1.setText(getStartDateStr());
                getData();
            }
        });
        // 合并
        btn_hebing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the branch. Merging groups rows of datas under a string key
                // made by joining the chosen fields, and adds up 扎数 and 数量 for each key.
                if (btn_hebing.getText().equals("合并")) {
                    btn_hebing.setText("取消合并");
                    // HashMap iteration order is unspecified, so merged rows do not keep their
                    // original order.
                    Map<String, ErpGongxuRiBaoBiaoBean> map = new HashMap<String, ErpGongxuRiBaoBiaoBean>();
                    for (int i = 0; i < datas.size(); i++) {
                        // Key is 款名+工序名. A copy of the first row for a key goes into the map, with
                        // its 单名 blanked.
                        if (TextUtils.isEmpty(rengonghao)) {
                            if (!map.containsKey(datas.get(i).getCategoryName() + datas.get(i).getProcedureName())) {
                                ErpGongxuRiBaoBiaoBean bean = new Gson().fromJson(new Gson().toJson(datas.get(i)), ErpGongxuRiBaoBiaoBean.class);
                                bean.setOrderNo("");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName(), bean);
                            } else {
                                // A later row with the same key is combined into a new bean
                                // holding only 工序名, 款名 and the two sums. Other fields keep
                                // whatever a fresh ErpGongxuRiBaoBiaoBean starts with, so 工号, wage
                                // type and wages are not carried over.
                                ErpGongxuRiBaoBiaoBean bean1 = map.get(datas.get(i).getCategoryName() + datas.get(i).getProcedureName());
                                ErpGongxuRiBaoBiaoBean bean2 = datas.get(i);

                                ErpGongxuRiBaoBiaoBean bean = new ErpGongxuRiBaoBiaoBean();
                                bean.setProcedureName(bean1.getProcedureName());
                                bean.setCategoryName(bean1.getCategoryName());
                                // Counts are parsed with Integer.valueOf, so non-empty 扎数 and 数量
                                // must be whole-number strings. For example rows with (2, 20) and
                                // (3, 30) become 扎数 5 and 数量 50.
                                int currentRscount = 0;
                                if (!TextUtils.isEmpty(bean1.getRsCount())) {
                                    currentRscount = currentRscount + Integer.valueOf(bean1.getRsCount());
                                }
                                if (!TextUtils.isEmpty(bean2.getRsCount())) {
                                    currentRscount = currentRscount + Integer.valueOf(bean2.getRsCount());
                                }
                                bean.setRsCount(currentRscount + "");
                                int currentQuantity = 0;
                                if (!TextUtils.isEmpty(bean1.getQuantity())) {
                                    currentQuantity = currentQuantity + Integer.valueOf(bean1.getQuantity());
                                }
                                if (!TextUtils.isEmpty(bean2.getQuantity())) {
                                    currentQuantity = currentQuantity + Integer.valueOf(bean2.getQuantity());
                                }
                                bean.setQuantity(currentQuantity + "");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName(), bean);
                            }
                        } else if (rengonghao.equals("1")) {
                            // 相同款名、工序名和工号合并
                            if (!map.containsKey(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao())) {
                                ErpGongxuRiBaoBiaoBean bean = new Gson().fromJson(new Gson().toJson(datas.get(i)), ErpGongxuRiBaoBiaoBean.class);
                                bean.setOrderNo("");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao(), bean);
                            } else {
                                ErpGongxuRiBaoBiaoBean bean1 = map.get(datas.get(i).getCategoryName() + datas.get(i).getProcedureName()
                                        + datas.get(i).getGongHao());
                                ErpGongxuRiBaoBiaoBean bean2 = datas.get(i);

                                ErpGongxuRiBaoBiaoBean bean = new ErpGongxuRiBaoBiaoBean();
                                bean.setProcedureName(bean1.getProcedureName());
                                bean.setCategoryName(bean1.getCategoryName());
                                int currentRscount = 0;
                                if (!TextUtils.isEmpty(bean1.getRsCount())) {
                                    currentRscount = currentRscount + Integer.valueOf(bean1.getRsCount());
                                }
                                if (!TextUtils.isEmpty(bean2.getRsCount())) {
                                    currentRscount = currentRscount + Integer.valueOf(bean2.getRsCount());
                                }
                                // 工号 and 姓名 come from the current row; all rows under one key
                                // share the same 工号.
                                bean.setGongHao(bean2.getGongHao());
                                bean.setXingMin(bean2.getXingMin());
                                bean.setRsCount(currentRscount + "");
                                int currentQuantity = 0;
                                if (!TextUtils.isEmpty(bean1.getQuantity())) {
                                    currentQuantity = currentQuantity + Integer.valueOf(bean1.getQuantity());
                                }
                                if (!TextUtils.isEmpty(bean2.getQuantity())) {
                                    currentQuantity = currentQuantity + Integer.valueOf(bean2.getQuantity());
                                }
                                bean.setQuantity(currentQuantity + "");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao(), bean);
                            }
                        } else if (rengonghao.equals("2")) {
                            if (!map.containsKey(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName()
                                    + datas.get(i).getSizeName())) {
                                ErpGongxuRiBaoBiaoBean bean = new Gson().fromJson(new Gson().toJson(datas.get(i)), ErpGongxuRiBaoBiaoBean.class);
                                bean.setOrderNo("");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName()
                                        + datas.get(i).getSizeName(), bean);
                            } else {
                                ErpGongxuRiBaoBiaoBean bean1 = map.get(datas.get(i).getCategoryName() + datas.get(i).getProcedureName()
                                        + datas.get(i).getColorName() + datas.get(i).getSizeName());
                                ErpGongxuRiBaoBiaoBean bean2 = datas.get(i);

                                ErpGongxuRiBaoBiaoBean bean = new ErpGongxuRiBaoBiaoBean();
                                bean.setProcedureName(bean1.getProcedureName());
                                bean.setCategoryName(bean1.getCategoryName());
                                int currentRscount = 0;
                                if (!TextUtils.isEmpty(bean1.getRsCount())) {
                                    currentRscount = currentRscount + Integer.valueOf(bean1.getRsCount());
                                }
                                if (!TextUtils.isEmpty(bean2.getRsCount())) {
                                    currentRscount = currentRscount + Integer.valueOf(bean2.getRsCount());
                                }
                                bean.setRsCount(currentRscount + "");
                                int currentQuantity = 0;
                                if (!TextUtils.isEmpty(bean1.getQuantity())) {
                                    currentQuantity = currentQuantity + Integer.valueOf(bean1.getQuantity());
                                }
                                if (!TextUtils.isEmpty(bean2.getQuantity())) {
                                    currentQuantity = currentQuantity + Integer.valueOf(bean2.getQuantity());
                                }
                                bean.setQuantity(currentQuantity + "");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName()
                                        + datas.get(i).getSizeName(), bean);
                            }
                        }

                    }
                    // datas is replaced with one bean per key. changeDatas is not touched, so 取消合并
                    // can restore the list.
                    datas.clear();
                    for (String key : map.keySet()) {
                        datas.add(map.get(key));
                    }
                    adapter.notifyDataSetChanged();
                    changeTitle();
                } else {
                    btn_hebing.setText("合并");
                    // Restores the full last query result, which also drops any filter that was
                    // applied before merging.
                    datas.clear();
                    datas.addAll(changeDatas);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
            }
        });
        // 未完成 开启时记录显示的数据 sureDatas = datas 可以通过 sureDatas 来还原
        btn_no_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHeBing flips on every click: true keeps datas in sureDatas and shows the
                // trimmed rows from hebing1, false restores sureDatas.
                isHeBing = !isHeBing;
                if (isHeBing) {
                    sureDatas.clear();
                    sureDatas.addAll(datas);
                    hebing1();
                } else {
                    datas.clear();
                    datas.addAll(sureDatas);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
            }
        });
        // 单名
        edt_input2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores the full result. Otherwise datas is rebuilt from
                // changeDatas, not from the current datas, so this filter replaces a merge or the
                // other filter instead of adding to it.
                if (TextUtils.isEmpty(s.toString())) {
                    datas.clear();
                    datas.addAll(changeDatas);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                } else {
                    datas.clear();
                    for (int i = 0; i < changeDatas.size(); i++) {
                        // Plain substring test on 单名, 工序名 and 款名. Each of these must be non-null
                        // in every row of changeDatas.
                        if (changeDatas.get(i).getOrderNo().contains(s.toString())
                                || changeDatas.get(i).getProcedureName().contains(s.toString())
                                || changeDatas.get(i).getCategoryName().contains(s.toString())) {
                            datas.add(changeDatas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
            }
        });
        edt_input2.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this returns false when the action is neither
                // unspecified nor search, or when there is no KeyEvent. It only goes on for
                // key-driven actions such as a hardware Enter.
                if (actionId != EditorInfo.IME_ACTION_UNSPECIFIED && actionId != EditorInfo.IME_ACTION_SEARCH || event == null) {
                    return false;
                }
                // Same filtering as the text watcher, run again when the key action is taken;
                // returning true consumes the action.
                if (TextUtils.isEmpty(v.getText())) {
                    datas.clear();
                    datas.addAll(changeDatas);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                } else {
                    datas.clear();
                    for (int i = 0; i < changeDatas.size(); i++) {
                        if (changeDatas.get(i).getOrderNo().contains(v.getText().toString())
                                || changeDatas.get(i).getProcedureName().contains(v.getText().toString())
                                || changeDatas.get(i).getCategoryName().contains(v.getText().toString())) {
                            datas.add(changeDatas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
                return true;
            }
        });

        // 工号
        edt_input2_gonghao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    datas.clear();
                    datas.addAll(changeDatas);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                } else {
                    datas.clear();
                    for (int i = 0; i < changeDatas.size(); i++) {
                        // Prefix match on 工号: for example "12" keeps "123" and "1299" but not
                        // "312". getGongHao must be non-null in every row.
                        if (changeDatas.get(i).getGongHao().startsWith(s.toString())) {
                            datas.add(changeDatas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
            }
        });

        edt_input2_gonghao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same guard as the 单名 box: it only goes on for unspecified or search actions that
                // come with a KeyEvent.
                if (actionId != EditorInfo.IME_ACTION_UNSPECIFIED && actionId != EditorInfo.IME_ACTION_SEARCH || event == null) {
                    return false;
                }
                if (TextUtils.isEmpty(v.getText())) {
                    datas.clear();
                    datas.addAll(changeDatas);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                } else {
                    datas.clear();
                    for (int i = 0; i < changeDatas.size(); i++) {
                        if (changeDatas.get(i).getGongHao().startsWith(v.getText().toString())) {
                            datas.add(changeDatas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
                return true;
            }
        });
    }

    /**
     * Toggled by btn_no_finish; true while datas holds the rows built by hebing1.
     */
    private boolean isHeBing = false;
    /**
     * Replaces datas with new beans that keep only 序号, 工序名 and 数量. copiedFlags marks rows already
     * copied, so each row is copied exactly once and the original order is kept.
     */
    private void hebing1() {
        List<ErpGongxuRiBaoBiaoBean> d = new ArrayList<ErpGongxuRiBaoBiaoBean>();
        int dataSize = datas.size();
        int[] copiedFlags = new int[dataSize];
        Arrays.fill(copiedFlags, 0);
        int pos = 0;
        while (true) {
            int lastPos = pos;
            boolean isDone = true;
            // The first pass copies every row and leaves lastPos at the last index. The next pass
            // starts there, finds it marked, keeps isDone true and ends the loop. For 3 rows, pass
            // one adds 3 beans and sets lastPos to 2; pass two breaks.
            for (; pos < dataSize; pos++) {
                if (copiedFlags[pos] == 0) {
                    ErpGongxuRiBaoBiaoBean bean = new ErpGongxuRiBaoBiaoBean();
                    bean.setxH(datas.get(pos).getxH());
                    bean.setProcedureName(datas.get(pos).getProcedureName());
                    bean.setQuantity(datas.get(pos).getQuantity());
                    d.add(bean);
                    // 已处理的行不再重复加入
                    copiedFlags[pos] = 1;
                    isDone = false;
                    lastPos = pos;
                }
            }
            if (isDone) {
                break;
            }
            pos = lastPos;
        }
        // Every bean has no 扎数 and no wage type set, so changeTitle then totals only 数量.
        datas.clear();
        datas.addAll(d);
        adapter.notifyDataSetChanged();
        changeTitle();
    }

    /**
     * Formats c as year-MM-DD with zero padding. Calendar months start at 0, hence the +1: month
     * field 2 gives "03", and day 5 gives "05".
     */
    private String getStartDateStr() {
        return c.get(Calendar.YEAR) + "" + "-"
                + (c.get(Calendar.MONTH) + 1 > 9 ? "" + (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1)) + "-"
                + (c.get(Calendar.DAY_OF_MONTH) > 9 ? "" + c.get(Calendar.DAY_OF_MONTH) : "0" + c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * month is 1-based here, hence month - 1. Setting day 1 and rolling DATE back by one wraps
     * within the same month to its last day, without changing the month. For example month 2 of a
     * non-leap year gives 28.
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

    // 时间戳（秒或毫秒）转成 yyyy-MM-dd
    public static String stampToDate(String s) {
        // A 10-digit value is taken as seconds and padded with "000" to milliseconds; any other
        // length is parsed as milliseconds. The result uses the default time zone. A non-numeric
        // string throws NumberFormatException.
        String res = s.length() == 10 ? s + "000" : s;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = Long.parseLong(res);
        return simpleDateFormat.format(new Date(lt));
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; it closes the screen.
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        }
    }

    /**
     * Saves the rows shown now into sureDatas, clears the table and its totals at once, then sends
     * the filters. The rows appear only when the response arrives.
     */
    private void getData() {
        isHeBing = false;
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        changeTitle();
        hideKeyboard();
        // Arguments in order: color/size flag, start and end dates, 工序号 (or "入库"), 单名, 款名, an
        // empty string, 工号, rengonghao and 组号. Start date, end date, 工序号 and 工号 are trimmed; 单名,
        // 款名 and 组号 are sent as typed.
        HttpRequestUtil.getProduresList(isShowYanSeAndChima, btn_choose_date.getText().toString().trim(), btn_choose_date1.getText().toString()
                .trim(), isShowYanSeAndChima2 ? "入库" : edt_input.getText().toString().trim(), edt_danming.getText().toString(), edt_kuangming
                .getText().toString(), "", edt_gonghao.getText().toString().trim(), rengonghao, edt_zuhao.getText().toString(), new HttpResponseHandler(
                this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject obj = new JSONObject(httpParse.returnData);
                    List<ErpGongxuRiBaoBiaoBean> lists = new ArrayList<ErpGongxuRiBaoBiaoBean>();
                    // A response with no "List" key gives an empty table rather than an error.
                    if (obj.has("List")) {
                        lists = gson.fromJson(obj.getString("List"), new TypeToken<List<ErpGongxuRiBaoBiaoBean>>() {
                        }.getType());
                    }
                    // datas and changeDatas get the same bean objects, so both start out showing
                    // the same rows.
                    datas.clear();
                    changeDatas.clear();
                    if (lists != null) {
                        datas.addAll(lists);
                        changeDatas.addAll(lists);
                    }
                    adapter.notifyDataSetChanged();
                    changeTitle();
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
     * Cells of one table row. horizontalScrollView is set only for list rows; the header holder
     * leaves it null.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        TextView tv_gongxuming;
        TextView tv_zashu;
        TextView tv_shuliang;
        TextView tv_danming;
        TextView tv_kuanming;
        TextView tv_gonghao;
        TextView tv_xinming;
        TextView tv_yanse;
        TextView tv_chima;
        TextView tv_jiner;
        TextView tv_gongjialei;
        TextView tv_gongjia1;
        TextView tv_gongjia2;
        TextView tv_gongjia3;
        TextView tv_gongjia4;
        TextView tv_gongjia5;
    }

    private ViewHolder viewHolderHeader;

    /**
     * Sets column widths and decides whether 工号/姓名 or 颜色/尺码 are shown; the header and every new
     * row go through it, so their columns match.
     */
    private void setViewHolder(ViewHolder mHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            // Landscape widths are multiples of screen width / 15.4. For a 1540 px screen the unit
            // is 100, so 扎数 gets 200 px and 工号 170 px. All columns add up to 30 units, well past
            // one screen, which is why the table scrolls sideways.
            int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            mHolder.tv_xuhao.setWidth(width);
            mHolder.tv_zashu.setWidth(width * 2);
            mHolder.tv_shuliang.setWidth(width * 2);
            mHolder.tv_gongxuming.setWidth(width * 3);
            mHolder.tv_danming.setWidth(width * 3);
            mHolder.tv_kuanming.setWidth(width * 3);
            mHolder.tv_gonghao.setWidth((int) (1.7 * width));
            mHolder.tv_xinming.setWidth((int) (1.7 * width));
            mHolder.tv_yanse.setWidth((int) (1.4 * width));
            mHolder.tv_chima.setWidth((int) (1.4 * width));
            mHolder.tv_jiner.setWidth((int) (1.4 * width));
            mHolder.tv_gongjialei.setWidth((int) (1.4 * width));
            mHolder.tv_gongjia1.setWidth((int) (1.4 * width));
            mHolder.tv_gongjia2.setWidth((int) (1.4 * width));
            mHolder.tv_gongjia3.setWidth((int) (1.4 * width));
            mHolder.tv_gongjia4.setWidth((int) (1.4 * width));
            mHolder.tv_gongjia5.setWidth((int) (1.4 * width));
        } else {
            // Portrait widths are direct fractions of the screen; they add up to 3 screen widths
            // before the hidden pair is removed.
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            mHolder.tv_xuhao.setWidth((int) (screenWidth * 0.1));
            mHolder.tv_zashu.setWidth((int) (screenWidth * 0.2));
            mHolder.tv_shuliang.setWidth((int) (screenWidth * 0.2));
            mHolder.tv_gongxuming.setWidth((int) (screenWidth * 0.3));
            mHolder.tv_danming.setWidth((int) (screenWidth * 0.3));
            mHolder.tv_kuanming.setWidth((int) (screenWidth * 0.3));
            mHolder.tv_gonghao.setWidth((int) (screenWidth * 0.17));
            mHolder.tv_xinming.setWidth((int) (screenWidth * 0.17));
            mHolder.tv_yanse.setWidth((int) (screenWidth * 0.14));
            mHolder.tv_chima.setWidth((int) (screenWidth * 0.14));
            mHolder.tv_jiner.setWidth((int) (screenWidth * 0.14));
            mHolder.tv_gongjialei.setWidth((int) (screenWidth * 0.14));
            mHolder.tv_gongjia1.setWidth((int) (screenWidth * 0.14));
            mHolder.tv_gongjia2.setWidth((int) (screenWidth * 0.14));
            mHolder.tv_gongjia3.setWidth((int) (screenWidth * 0.14));
            mHolder.tv_gongjia4.setWidth((int) (screenWidth * 0.14));
            mHolder.tv_gongjia5.setWidth((int) (screenWidth * 0.14));
        }
        // Exactly one pair is visible: 颜色/尺码 or 工号/姓名. The other pair is GONE, so it takes no
        // space.
        if (isShowYanSeAndChima) {
            mHolder.tv_gonghao.setVisibility(View.GONE);
            mHolder.tv_xinming.setVisibility(View.GONE);
            mHolder.tv_yanse.setVisibility(View.VISIBLE);
            mHolder.tv_chima.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_gonghao.setVisibility(View.VISIBLE);
            mHolder.tv_xinming.setVisibility(View.VISIBLE);
            mHolder.tv_yanse.setVisibility(View.GONE);
            mHolder.tv_chima.setVisibility(View.GONE);
        }
    }

    /**
     * 监听 HScrollView.OnScrollChangedListener 实现同步滚动 作用 ： 多个界面共享 接口，联合HScrollView实现同步
     * 将HScrollView外边的HScrollView引用传进来作为参数 当自己的滚动试图滚动以后楚发 回调函数调用外部引用试图也滚动相同的距离
     * 从而带来的结果是 所有引用的HSCrollView 就实现了同步滚动
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * Row scroll view that follows the header; each inflated row registers one of these on the
         * header.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        /**
         * Moves the row to the header's new offset, so all rows keep the same horizontal position
         * as the header.
         */
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }

    }

    /**
     * Adapter over the activity's datas list. It formats each bean into one row, computes the
     * amount cell, and shows wage columns depending on the logged-in employee number.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private List<ErpGongxuRiBaoBiaoBean> datas;
        private Context context;

        public ErpSalaryAdapter(Context context, List<ErpGongxuRiBaoBiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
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
            ViewHolder holder;
            // Rows are inflated only when no recycled view is given. That is also the only time a
            // header scroll listener is added, so each inflated row view registers exactly one.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_gongxuribaobiao3, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                holder.tv_gongxuming = (TextView) convertView.findViewById(R.id.tv_gongxuming);
                holder.tv_zashu = (TextView) convertView.findViewById(R.id.tv_zashu);
                holder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
                holder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming);
                holder.tv_kuanming = (TextView) convertView.findViewById(R.id.tv_kuanming);
                holder.tv_gonghao = (TextView) convertView.findViewById(R.id.tv_gonghao);
                holder.tv_xinming = (TextView) convertView.findViewById(R.id.tv_xinming);
                holder.tv_yanse = (TextView) convertView.findViewById(R.id.tv_yanse);
                holder.tv_chima = (TextView) convertView.findViewById(R.id.tv_chima);
                holder.tv_jiner = (TextView) convertView.findViewById(R.id.tv_jiner);
                holder.tv_gongjialei = (TextView) convertView.findViewById(R.id.tv_gongjialei);
                holder.tv_gongjia1 = (TextView) convertView.findViewById(R.id.tv_gongjia1);
                holder.tv_gongjia2 = (TextView) convertView.findViewById(R.id.tv_gongjia2);
                holder.tv_gongjia3 = (TextView) convertView.findViewById(R.id.tv_gongjia3);
                holder.tv_gongjia4 = (TextView) convertView.findViewById(R.id.tv_gongjia4);
                holder.tv_gongjia5 = (TextView) convertView.findViewById(R.id.tv_gongjia5);
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                // Uses the same widths and visibility as the header, so cells line up under the
                // header captions.
                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The serial number comes from the position in datas, so it changes after filtering or
            // merging.
            holder.tv_xuhao.setText((position + 1) + "");
            holder.tv_gongxuming.setText(datas.get(position).getProcedureName());
            holder.tv_zashu.setText(datas.get(position).getRsCount());
            holder.tv_shuliang.setText(datas.get(position).getQuantity());

            holder.tv_danming.setText(datas.get(position).getOrderNo());
            holder.tv_kuanming.setText(datas.get(position).getCategoryName());
            holder.tv_gonghao.setText(datas.get(position).getGongHao());
            holder.tv_xinming.setText(datas.get(position).getXingMin());
            holder.tv_yanse.setText(datas.get(position).getColorName());
            holder.tv_chima.setText(datas.get(position).getSizeName());
            // Amount is wage × quantity for wage types 1-3, rounded half-up to 2 places, the same
            // rule as the copy text and changeTitle. Other types, or an empty 数量, leave the cell
            // blank.
            holder.tv_jiner.setText("");
            if (!TextUtils.isEmpty(datas.get(position).getQuantity())) {
                if (datas.get(position).getWagetype() == 1) {
                    holder.tv_jiner.setText(""
                            + new BigDecimal(datas.get(position).getWages1() * Double.valueOf(datas.get(position).getQuantity())).setScale(2,
                                    RoundingMode.HALF_UP));
                } else if (datas.get(position).getWagetype() == 2) {
                    holder.tv_jiner.setText(""
                            + new BigDecimal(datas.get(position).getWages2() * Double.valueOf(datas.get(position).getQuantity())).setScale(2,
                                    RoundingMode.HALF_UP));
                } else if (datas.get(position).getWagetype() == 3) {
                    holder.tv_jiner.setText(""
                            + new BigDecimal(datas.get(position).getWages3() * Double.valueOf(datas.get(position).getQuantity())).setScale(2,
                                    RoundingMode.HALF_UP));
                }
            }
            holder.tv_gongjialei.setText("" + datas.get(position).getWagetype());
            // Employee numbers that start with "8" see all five wage values. Anyone else sees
            // zeros except in the column that matches the row's wage type (1-5).
            if (HttpRequestUtil.EmployeeNo.startsWith("8")) {
                holder.tv_gongjia1.setText(datas.get(position).getWages1() + "");
                holder.tv_gongjia2.setText(datas.get(position).getWages2() + "");
                holder.tv_gongjia3.setText(datas.get(position).getWages3() + "");
                holder.tv_gongjia4.setText(datas.get(position).getWages4() + "");
                holder.tv_gongjia5.setText(datas.get(position).getWages5() + "");
            }else{
                holder.tv_gongjia1.setText("0");
                holder.tv_gongjia2.setText("0");
                holder.tv_gongjia3.setText("0");
                holder.tv_gongjia4.setText("0");
                holder.tv_gongjia5.setText("0");
                if (datas.get(position).getWagetype() == 1) {
                    holder.tv_gongjia1.setText(datas.get(position).getWages1() + "");
                } else if (datas.get(position).getWagetype() == 2) {
                    holder.tv_gongjia2.setText(datas.get(position).getWages2() + "");
                } else if (datas.get(position).getWagetype() == 3) {
                    holder.tv_gongjia3.setText(datas.get(position).getWages3() + "");
                } else if (datas.get(position).getWagetype()== 4) {
                    holder.tv_gongjia4.setText(datas.get(position).getWages4() + "");
                } else if (datas.get(position).getWagetype() == 5) {
                    holder.tv_gongjia5.setText(datas.get(position).getWages5() + "");
                }
            }
            return convertView;
        }

    }

    /**
     * Touch tracking shared by all three views that use ListViewAndHeadViewTouchLinstener: msg is
     * 1 while a move is mostly horizontal, x/y are the raw down coordinates, and downTimeMill is
     * the down time.
     */
    private int msg = 0;
    private float x = 0;
    private float y = 0;
    private long downTimeMill;

    /**
     * Checks whether a raw screen point lies inside v's on-screen bounds; it returns false for a
     * null view. x and y must be raw screen coordinates, such as those from getRawX/getRawY.
     */
    private boolean isInViewZone(View v, int x, int y) {
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        v.getDrawingRect(mRect);// 这个方法是获取view本身布局的位置（即0,0,width,height）
        int[] pos1 = new int[2];// 存放view在屏幕上的坐标
        v.getLocationOnScreen(pos1);// 获取在当前屏幕内的绝对坐标

        // left/top become the screen position and right/bottom are shifted by it. For a view with
        // no scroll offset, 200×80 at screen (30, 400), the rect is (30,400)-(230,480), so point
        // (100, 450) is inside.
        mRect.left = pos1[0];
        mRect.top = pos1[1];
        mRect.right += pos1[0];
        mRect.bottom += pos1[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":"
                + mRect.bottom);
        return mRect.contains(x, y);// 调用方法，判断按压点是否在此View坐标系内
    }

    private View v_table_head;
    /**
     * Reused by every isInViewZone call to avoid allocating a Rect each time.
     */
    private Rect mRect = null;

    /**
     * Shared touch logic for the header, the header scroll view and the list. Horizontal gestures
     * are sent to the header scroll view, which drags all rows through their listeners. A short,
     * still tap on a list cell opens a salary screen.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start of a possible tap: time and raw position. UP uses them to tell
                // a tap from a drag.
                downTimeMill = System.currentTimeMillis();
                msg = 0;
                x = event.getRawX();
                y = event.getRawY();
                Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                // A down on the header's 工序名 cell is consumed here and not passed on to the header
                // scroll view.
                if (isInViewZone(viewHolderHeader.tv_gongxuming, (int) x, (int) y)) {
                    Log.e(Tag, Tag + " touch tv_danming");
                    return true;
                }
                // The header scroll view must see the DOWN, or the horizontal drags sent to it
                // during MOVE would have no start point.
                horizontalScrollVie_head.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                // Compares total distance from the down point, not the change since the last move.
                // A drag counts as horizontal when |dx| ≥ |dy|; for example dx 40, dy 30 is
                // horizontal.
                if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                    msg = 1;
                } else {
                    msg = 0;
                }
                if (msg == 1) {
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                    // Returning true consumes the move, so the list does not scroll vertically
                    // during a horizontal drag.
                    horizontalScrollVie_head.onTouchEvent(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                // Taps are only checked for the list. A tap is an up within 1 second of the down
                // and under 50 px from it on both axes.
                if (v == lv_table) {
                    Log.e(Tag, Tag + " touch view == lv_table");
                    if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                        Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                        float dif = 50;
                        if (Math.abs(x - event.getRawX()) < dif && Math.abs(y - event.getRawY()) < dif) {
                            Log.e(Tag, Tag + " touch dif < 50");
                            int firstVisPosition = lv_table.getFirstVisiblePosition();
                            int lastVisPosition = lv_table.getLastVisiblePosition();
                            Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                            Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                            if (lastVisPosition >= 0) {
                                Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                // getChildAt indexes visible children from 0, so child i is data
                                // position firstVisPosition + i. Partly visible rows count too.
                                for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                    Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                    View view = lv_table.getChildAt(i);
                                    if (isInViewZone(view, (int) x, (int) y)) {
                                        LinearLayout layout = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
                                        // The tap counts only if it lands on one of the row's
                                        // cells. Any cell opens the same screen, with the start
                                        // date passed as "month".
                                        for (int j = 0; j < layout.getChildCount(); j++) {
                                            if (isInViewZone(layout.getChildAt(j), (int) x, (int) y)) {
                                                Log.e(Tag, Tag + " touch find target--" + (i) + ":" + j);
                                                int findPos = firstVisPosition + i;
                                                Intent intent = new Intent();
                                                intent.putExtra("month", btn_choose_date.getText().toString().trim());
                                                // Employee numbers that start with "8" open
                                                // ErpSalary3Activity and pass the row's 工序名 under
                                                // the key "gonghao"; others open ErpSalaryActivity
                                                // with only "month".
                                                if (HttpRequestUtil.EmployeeNo != null
                                                        && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                                                    intent.putExtra("gonghao", datas.get(findPos).getProcedureName());
                                                    intent.setClass(mContext, ErpSalary3Activity.class);
                                                } else {
                                                    intent.setClass(mContext, ErpSalaryActivity.class);
                                                }
                                                mContext.startActivity(intent);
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
            // Events not handled above are returned unconsumed, so the view keeps its own
            // handling, such as vertical list scrolling.
            return false;
        }
    }

    /**
     * Totals over the rows now in datas and writes them into the header cells, replacing the 扎数,
     * 数量 and 金额 captions. It runs after every change to datas.
     */
    public void changeTitle() {
        double tv_shuliang2 = 0;
        int tv_zashu2 = 0;
        double tv_jiner2 = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
                // 扎数 values must be whole-number strings; empty ones are skipped.
                tv_zashu2 += Integer.valueOf(datas.get(i).getRsCount());
            }
            if (!TextUtils.isEmpty(datas.get(i).getQuantity())) {
                // 数量 is summed as a double, so the cell shows a decimal point: for example 10 and
                // 20 give "30.0".
                tv_shuliang2 += Double.valueOf(datas.get(i).getQuantity());
            }
            double money = 0;
            if (!TextUtils.isEmpty(datas.get(i).getQuantity())) {
                // Amount uses the same wage-type rule as the rows, so only types 1-3 add money.
                // For example type 1 with wages1 0.5 × 10 plus type 2 with wages2 1.0 × 20 gives
                // 25.00.
                if (datas.get(i).getWagetype() == 1) {
                    money = Double.valueOf(datas.get(i).getWages1() * Double.valueOf(datas.get(i).getQuantity()));
                } else if (datas.get(i).getWagetype() == 2) {
                    money = Double.valueOf(datas.get(i).getWages2() * Double.valueOf(datas.get(i).getQuantity()));
                } else if (datas.get(i).getWagetype() == 3) {
                    money = Double.valueOf(datas.get(i).getWages3() * Double.valueOf(datas.get(i).getQuantity()));
                }
            }
            tv_jiner2 += money;
        }
        viewHolderHeader.tv_zashu.setText(tv_zashu2 + "扎");
        viewHolderHeader.tv_shuliang.setText(tv_shuliang2 + "");
        // The total is rounded once, here, by way of the double's string form. It can differ
        // slightly from the sum of the rows' rounded amounts.
        viewHolderHeader.tv_jiner.setText(new BigDecimal(tv_jiner2 + "").setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

}
