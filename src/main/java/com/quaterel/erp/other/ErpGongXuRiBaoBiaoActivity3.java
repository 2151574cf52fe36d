/*
 * Queries per-day production records for a date range from the server and shows them in a wide
 * table whose header row and every list row scroll sideways together. getData sends the filter
 * fields through HttpRequestUtil and fills two lists from the response. datas is what the adapter
 * shows. changeDatas keeps the unfiltered result, which feeds the local text filters and the
 * header totals. Each row's amount is its wage for the wage type times its quantity, rounded to
 * two decimals. The visible rows can be copied to the clipboard as tab-separated text, and a tap
 * on a row opens a salary screen. initOther depends on viewHolderHeader, which findViewById
 * builds.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpGongXuRiBaoBiaoActivity3 extends BaseActivity {

    /**
     * This is the same list instance the adapter holds (see initOther), so it is always cleared
     * and refilled rather than reassigned. Every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<ErpGongxuRiBaoBiaoBean> datas = new ArrayList<>();
    /**
     * Holds the last successful server result, unfiltered. Both text filters rebuild datas from
     * it, and changeTitle totals only this list, so the header totals do not change when a filter
     * hides rows.
     */
    private List<ErpGongxuRiBaoBiaoBean> changeDatas = new ArrayList<>();
    /**
     * Copy of whatever datas held when getData last started or btn_no_finish was last toggled on.
     * btn_no_finish restores it when toggled off.
     */
    private List<ErpGongxuRiBaoBiaoBean> sureDatas = new ArrayList<>();

    /**
     * Tells the shared DatePickerDialog which button receives the picked date: true for
     * btn_choose_date (start), false for btn_choose_date1 (end).
     */
    private boolean isStart = false;
    private EditText edt_kuangming;
    private EditText edt_zuhao;
    private EditText edt_danming;
    private Button btn_choose_date;
    private Button btn_choose_date1;
    private Button btn_search;
    private Button btn_copy;
    private EditText edt_input;
    private EditText edt_gonghao;
    private EditText edt_input2_gonghao;
    private EditText edt_input2;
    /**
     * Single Calendar behind both date buttons. onDateSet writes into it, so after a date is
     * picked for either button, the next dialog opens at that date. getStartDateStr formats
     * whatever it currently holds.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;
    private ListView lv_table;
    private ErpSalaryAdapter adapter;
    /**
     * Seventeen labels in column order. Index 0 is blank and sits above the running row number.
     * initOther assigns them to the header cells by position, so the order must match the
     * ViewHolder columns.
     */
    private String[] headStrings = {"", "单名", "款名", "工序名", "扎数", "数量", "工号", "姓名", "颜色", "尺码", "金额", "工价类", "工价1", "工价2", "工价3", "工价4", "工价5"};
    private ErpSalarySearchDialog erpSalarySearchDialog;

    /**
     * Number of days back the next btn_pre_day click goes. It starts at 1 and grows by one after
     * each click. btn_current_day resets it to 1.
     */
    private int day = 1;
    private CheckBox cb_employeeid;
    /**
     * Mirrors the checked state of cb_employeeid. It is written by the checkbox listener in
     * initOther.
     */
    private boolean employeeid;
    private String rengonghao = "";// 人工号
    private Button btn_pre_day;
    private Button btn_current_day;
    private Button btn_hebing;
    private Button btn_no_finish;
    /**
     * Read from the intent. When true, the start date, end date and gonghao field are prefilled
     * from extras before the first query.
     */
    private boolean chagongzhi = false;
    /**
     * Intent flag with three effects: it is passed as the first request argument; setViewHolder
     * shows the yanse/chima columns and hides gonghao/xinming; and the copy button appends color
     * and size to each row.
     */
    private boolean isShowYanSeAndChima;
    /**
     * Toggle state of btn_no_finish. True means datas holds the hebing1 result; false means datas
     * was restored from sureDatas.
     */
    private boolean isHeBing;
    /**
     * When true, getData sends a fixed literal as the process filter instead of the text in
     * edt_input.
     */
    private boolean isShowYanSeAndChima2;

    @Override
    public void onClick(View view) {
        // Only the back control is handled here; every other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        // Every id looked up in findViewById, including the header cells, must exist in this
        // layout.
        setContentView(R.layout.activity_erp_gongxuribaobiao3);
    }

    @Override
    protected void findViewById() {
        // The header cells are collected into a ViewHolder of the same type the adapter uses for
        // rows. This lets setViewHolder give header and rows identical column widths, so the
        // columns line up.
        btn_choose_date = findViewById(R.id.btn_choose_date);
        btn_choose_date1 = findViewById(R.id.btn_choose_date1);
        btn_search = findViewById(R.id.btn_search);
        btn_copy = findViewById(R.id.btn_copy);
        edt_input = findViewById(R.id.edt_input);
        edt_gonghao = findViewById(R.id.edt_gonghao);
        edt_zuhao = findViewById(R.id.edt_zuhao);
        edt_input2_gonghao = findViewById(R.id.edt_input2_gonghao);
        edt_input2 = findViewById(R.id.edt_input2);
        edt_danming = findViewById(R.id.edt_danming);
        edt_kuangming = findViewById(R.id.edt_kuangming);
        btn_pre_day = findViewById(R.id.btn_pre_day);
        btn_current_day = findViewById(R.id.btn_current_day);
        btn_no_finish = findViewById(R.id.btn_no_finish);
        btn_hebing = findViewById(R.id.btn_hebing);
        cb_employeeid = findViewById(R.id.cb_employeeid);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);

        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // Has to be created here because initOther, changeTitle, the copy button and the touch
        // listener all read viewHolderHeader.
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
    protected void initOther() {
        // Sets up the adapter, header labels and date picker, applies the intent extras, runs the
        // first query, then attaches the checkbox listener.
        setTitle("工序日报表");
        rengonghao = getIntent().getStringExtra("rengonghao");
        isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
        isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter receives the datas list itself, not a copy. That is why every later change
        // to datas is followed by notifyDataSetChanged.
        adapter = new ErpSalaryAdapter(ErpGongXuRiBaoBiaoActivity3.this, datas);
        lv_table.setAdapter(adapter);
        // Sizes the header cells and sets column visibility before the labels are written, using
        // the same rules as the rows.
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
        // 初始化日历控件
        c = Calendar.getInstance();
        // The initial day of 1 never shows, because both date buttons call updateDate with c's
        // current date before show().
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Writes the picked date into c and formats it into the button chosen by isStart.
                // For example, year Y, monthOfYear 2 and dayOfMonth 5 become "Y-03-05", because
                // MONTH is zero-based.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // Both buttons start out showing c's date, which is the current day.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        // When chagongzhi is set, the buttons and edt_gonghao are overwritten with the passed
        // startTime, endTime and gonghao before the first query reads them.
        chagongzhi = getIntent().getBooleanExtra("chagongzhi", false);
        if (chagongzhi) {
            btn_choose_date.setText(getIntent().getStringExtra("startTime"));
            btn_choose_date1.setText(getIntent().getStringExtra("endTime"));
            edt_gonghao.setText(getIntent().getStringExtra("gonghao"));
        }
        // getData reads the button texts immediately when it builds the request, so this first
        // query uses the intent dates if chagongzhi was set. When chagongzhi is not set, both
        // labels are then reset to c's date after the request has started.
        getData();
        if (!chagongzhi) {
            btn_choose_date.setText(getStartDateStr());
            btn_choose_date1.setText(getStartDateStr());
        }
        cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                employeeid = isChecked;
            }
        });
    }

    /**
     * Formats c as year-month-day with two-digit month and day. MONTH is zero-based, so 1 is
     * added. MONTH 8 becomes "09", MONTH 9 becomes "10", and DAY_OF_MONTH 7 becomes "07".
     */
    private String getStartDateStr() {
        String startDateStr = c.get(Calendar.YEAR) + "";
        startDateStr += "-";

        if (c.get(Calendar.MONTH) + 1 > 9) {
            startDateStr += (c.get(Calendar.MONTH) + 1) + "";
        } else {
            startDateStr += "0" + (c.get(Calendar.MONTH) + 1) + "";
        }
        startDateStr += "-";
        if (c.get(Calendar.DAY_OF_MONTH) > 9) {
            startDateStr += c.get(Calendar.DAY_OF_MONTH) + "";
        } else {
            startDateStr += "0" + c.get(Calendar.DAY_OF_MONTH) + "";
        }

        return startDateStr;
    }

    /**
     * 跟据年月获取月份天数
     *
     * @param year
     * @param month
     * @return
     */
    public int getDaysByYearMonth(int year, int month) {

        // Takes a one-based month (hence month - 1) and moves to day 1. Rolling DATE back by one
        // wraps within the same month instead of moving into the previous one, so the result is
        // the last day. For month 2 this gives 28 or 29 depending on the year.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    @Override
    protected void setListener() {
        // Each view gets its own listener instance, but all instances read and write the activity
        // fields x, y, msg and downTimeMill.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        // Opens the shared dialog for the start date. isStart must be set before show(), because
        // onDateSet reads it when the user confirms.
        btn_choose_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isStart = true;
                // updateDate runs before show so the dialog opens at c's current value, which is
                // the last date picked for either button.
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
        // Runs a fresh query using whatever is currently in the date buttons and filter fields.
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // Builds tab-separated text: one header line, then one line per row currently in datas, so
        // any active filter applies. The result goes onto the clipboard for pasting into a
        // spreadsheet.
        btn_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager c_m = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Reads the header cells' current text. changeTitle replaces the zashu, shuliang
                // and jiner header cells with totals, so after a query those three columns of the
                // copied header hold totals instead of labels. The yanse and chima header cells
                // are appended only when isShowYanSeAndChima is set.
                String head = viewHolderHeader.tv_xuhao.getText().toString() + "\t" +
                        viewHolderHeader.tv_danming.getText().toString() + "\t" +
                        viewHolderHeader.tv_kuanming.getText().toString() + "\t" +
                        viewHolderHeader.tv_gongxuming.getText().toString() + "\t" +
                        viewHolderHeader.tv_zashu.getText().toString() + "\t" +
                        viewHolderHeader.tv_shuliang.getText().toString() + "\t" +
                        viewHolderHeader.tv_gonghao.getText().toString() + "\t" +
                        viewHolderHeader.tv_xinming.getText().toString() + "\t" +
                        viewHolderHeader.tv_jiner.getText().toString() + "\t" +
                        viewHolderHeader.tv_gongjialei.getText().toString() + "\t" +
                        viewHolderHeader.tv_gongjia1.getText().toString() + "\t" +
                        viewHolderHeader.tv_gongjia2.getText().toString() + "\t" +
                        viewHolderHeader.tv_gongjia3.getText().toString() + "\t" +
                        viewHolderHeader.tv_gongjia4.getText().toString() + "\t" +
                        viewHolderHeader.tv_gongjia5.getText().toString() + "\t";
                if (isShowYanSeAndChima) {
                    head += viewHolderHeader.tv_yanse.getText().toString() + "\t" +
                            viewHolderHeader.tv_chima.getText().toString();
                }
                head += "\n";
                String body = "";
                // The leading number i + 1 matches the row numbering shown by the adapter.
                for (int i = 0; i < datas.size(); i++) {
                    ErpGongxuRiBaoBiaoBean bean = datas.get(i);
                    String moeny = "";
                    // The amount is recomputed here from wage type 1, 2 or 3 times the quantity.
                    // Any other wage type, or an empty quantity, leaves the amount cell empty. For
                    // example, wages1 2.5 with quantity "12" gives 30.0, which prints as "30.00".
                    if (!TextUtils.isEmpty(bean.getQuantity())) {
                        if (bean.getWagetype() == 1) {
                            moeny = new BigDecimal(bean.getWages1() * Double.valueOf(bean.getQuantity())).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
                        } else if (bean.getWagetype() == 2) {
                            moeny = new BigDecimal(bean.getWages2() * Double.valueOf(bean.getQuantity())).setScale(2, BigDecimal.ROUND_HALF_UP)  + "";
                        } else if (bean.getWagetype() == 3) {
                            moeny = new BigDecimal(bean.getWages3() * Double.valueOf(bean.getQuantity())).setScale(2, BigDecimal.ROUND_HALF_UP)  + "";
                        }
                    }
                    // Order of the body fields: number, order, category, procedure, rsCount,
                    // quantity, gonghao, name, amount, wage type, wages1 to wages5, each followed
                    // by a tab.
                    body += (i + 1) + "\t" + bean.getOrderNo() + "\t" + bean.getCategoryName() + "\t" + bean.getProcedureName() + "\t" + bean.getRsCount() + "\t" + bean.getQuantity() + "\t" + bean.getGongHao() + "\t" +
                            bean.getXingMin() + "\t" + moeny + "\t"
                            + bean.getWagetype() + "\t" + bean.getWages1() + "\t" + bean.getWages2() + "\t" + bean.getWages3() + "\t"
                            + bean.getWages4() + "\t" + bean.getWages5() + "\t";
                    // Color and size are appended only when isShowYanSeAndChima is set, after the
                    // trailing tab of the wage columns.
                    if (isShowYanSeAndChima) {
                        body += bean.getColorName() + "\t" + bean.getSizeName();
                    }
                    body += "\n";
                }

                // 将文本内容放到系统剪贴板里。
                c_m.setPrimaryClip(ClipData.newPlainText("text", head + body));
                // Shown after the clipboard holds the text; no check is made that the paste target
                // exists.
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
            }
        });
        // Sets both buttons to the same single day, now minus day × 86,400,000 ms, then queries
        // and increments day. The first click shows the previous day, the second the day before
        // that. The 1000L keeps the product in long arithmetic so large day counts cannot overflow
        // int. The 13-digit value goes to stampToDate unpadded. c itself is not changed.
        btn_pre_day.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_choose_date.setText(stampToDate(((new Date().getTime() - day * 1000L * 60 * 60 * 24)) + ""));
                btn_choose_date1.setText(stampToDate(((new Date().getTime() - day * 1000L * 60 * 60 * 24)) + ""));
                getData();
                day++;
            }
        });
        // Resets c to the current moment and shows it in both buttons before querying. The day
        // counter used by btn_pre_day is reset too.
        btn_current_day.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                c = Calendar.getInstance();
                day = 1;
                btn_choose_date.setText(getStartDateStr());
                btn_choose_date1.setText(getStartDateStr());
                getData();
            }
        });
        // Hands the current date range and filter fields to ErpGongXuRiBaoBiaoActivity5.
        // rengonghao is always sent as "1" here. The extra keys, including "starTime2", must match
        // what that activity reads.
        btn_hebing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ErpGongXuRiBaoBiaoActivity3.this, ErpGongXuRiBaoBiaoActivity5.class);
                intent.putExtra("rengonghao", "1");
                intent.putExtra("starTime2", btn_choose_date.getText().toString());
                intent.putExtra("endTime2", btn_choose_date1.getText().toString());
                intent.putExtra("gongxuhao", edt_input.getText().toString());
                intent.putExtra("gonghao", edt_gonghao.getText().toString());
                intent.putExtra("kuanming", edt_kuangming.getText().toString());
                intent.putExtra("danming", edt_danming.getText().toString());
                startActivity(intent);
            }
        });
        // Alternates on each click. On, datas is copied into sureDatas and hebing1 replaces datas.
        // Off, datas is restored from sureDatas, the rows shown before the toggle was turned on.
        btn_no_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
        // Runs on every edit. datas is rebuilt from changeDatas, keeping rows whose order number,
        // procedure name or category name contains the text as a case-sensitive substring. Empty
        // text restores all rows. Because each filter starts from changeDatas, typing here
        // discards any filter applied through edt_input2_gonghao.
        edt_input2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
        // IME_NULL comes for example from a hardware Enter. When a key event accompanies IME_NULL
        // or IME_ACTION_SEARCH, the same substring filter runs and the action is consumed.
        // Otherwise false lets the default handling proceed.
        edt_input2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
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
                return false;
            }
        });
        // Gonghao filter by prefix: rows with an empty gonghao are skipped. The text "12" keeps
        // "123" but not "312". As with the other filter, it starts from changeDatas, and
        // changeTitle still totals the whole result.
        edt_input2_gonghao.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
                        if (!TextUtils.isEmpty(changeDatas.get(i).getGongHao())
                                && changeDatas.get(i).getGongHao().startsWith(s.toString())) {
                            datas.add(changeDatas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
            }
        });
        // Same prefix filter, triggered by Enter or the search action when a key event is present.
        // It returns true to consume the action.
        edt_input2_gonghao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                    if (TextUtils.isEmpty(v.getText())) {
                        datas.clear();
                        datas.addAll(changeDatas);
                        adapter.notifyDataSetChanged();
                        changeTitle();
                    } else {
                        datas.clear();
                        for (int i = 0; i < changeDatas.size(); i++) {
                            if (!TextUtils.isEmpty(changeDatas.get(i).getGongHao())
                                    && changeDatas.get(i).getGongHao().startsWith(v.getText().toString())) {
                                datas.add(changeDatas.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        changeTitle();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Sends the query and refreshes the table when the response arrives. Until then the table is
     * empty.
     */
    private void getData() {
        isHeBing = false;
        // Copies the rows on screen into sureDatas before they are cleared, so btn_no_finish can
        // bring them back later.
        sureDatas.clear();
        sureDatas.addAll(datas);
        // Clearing and notifying before the request means the old rows disappear while the request
        // runs and stay gone if it fails.
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // Arguments in order: the isShowYanSeAndChima flag, start and end dates, the process
        // filter (or the fixed literal when isShowYanSeAndChima2 is set), danming, kuanming, an
        // empty string, gonghao, rengonghao and zuhao.
        HttpRequestUtil.getProduresList2(isShowYanSeAndChima, btn_choose_date.getText().toString().trim(), btn_choose_date1.getText().toString().trim(),
                isShowYanSeAndChima2 ? "入库" : edt_input.getText().toString().trim(), edt_danming.getText().toString(), edt_kuangming.getText().toString(),
                "", edt_gonghao.getText().toString().trim(), rengonghao, edt_zuhao.getText().toString(), new HttpResponseHandler(this) {

                    @Override
                    public void Success() {
                        // Parses httpParse.returnData as a JSON object and converts its "List"
                        // array to beans with Gson. A response without "List" yields an empty
                        // list.
                        Gson gson = new Gson();
                        try {
                            JSONObject obj = new JSONObject(httpParse.returnData);
                            List<ErpGongxuRiBaoBiaoBean> d = new ArrayList<>();
                            if (obj.has("List")) {
                                d = gson.fromJson(obj.getString("List"), new TypeToken<List<ErpGongxuRiBaoBiaoBean>>() {
                                }.getType());
                            }
                            // datas and changeDatas are separate lists holding the same bean
                            // objects, so the setTitle calls below are also visible through
                            // changeDatas.
                            datas.clear();
                            changeDatas.clear();
                            if (d != null) {
                                datas.addAll(d);
                                changeDatas.addAll(d);
                            }
                            // Stores each row's amount in its title so the adapter has a preset
                            // value. Rows with an empty quantity or a wage type outside 1 to 3 get
                            // "".
                            for (int i = 0; i < datas.size(); i++) {
                                String moeny = "";
                                if (!TextUtils.isEmpty(datas.get(i).getQuantity())) {
                                    if (datas.get(i).getWagetype() == 1) {
                                        // new BigDecimal(double) takes the exact binary value
                                        // before rounding HALF_UP to two places. For example, 0.35
                                        // × 3 evaluates to 1.0499999999999998, which rounds to
                                        // 1.05.
                                        moeny = new BigDecimal(datas.get(i).getWages1() * Double.valueOf(datas.get(i).getQuantity())).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
                                    } else if (datas.get(i).getWagetype() == 2) {
                                        moeny = new BigDecimal(datas.get(i).getWages2() * Double.valueOf(datas.get(i).getQuantity())).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
                                    } else if (datas.get(i).getWagetype() == 3) {
                                        moeny = new BigDecimal(datas.get(i).getWages3() * Double.valueOf(datas.get(i).getQuantity())).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
                                    }
                                }
                                datas.get(i).setTitle(moeny);
                            }
                            // Notifies once, after every title is set, so the list redraws a
                            // single time.
                            adapter.notifyDataSetChanged();


                            // Recomputes the header totals from changeDatas, which now holds the
                            // new result.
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
     * Holds the header row's cells. They show column labels until changeTitle writes totals into
     * three of them.
     */
    private ViewHolder viewHolderHeader;

    /**
     * Shared by the header and the list rows. horizontalScrollView is filled in only for rows; the
     * header uses horizontalScrollVie_head instead.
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

    /**
     * Reads the activity's datas list by reference. It never copies or replaces that list.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private Context context;
        private List<ErpGongxuRiBaoBiaoBean> datas;

        public ErpSalaryAdapter(Context context,
                                List<ErpGongxuRiBaoBiaoBean> datas) {
            super();
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list; otherwise the count follows datas directly.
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
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_erp_gongxuribaobiao3, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) view.findViewById(
                        R.id.horizontalScrollView);
                holder.tv_xuhao = (TextView) view.findViewById(R.id.tv_xuhao);
                holder.tv_gongxuming = (TextView) view
                        .findViewById(R.id.tv_gongxuming);
                holder.tv_zashu = (TextView) view
                        .findViewById(R.id.tv_zashu);
                holder.tv_shuliang = (TextView) view
                        .findViewById(R.id.tv_shuliang);
                holder.tv_danming = (TextView) view
                        .findViewById(R.id.tv_danming);
                holder.tv_kuanming = (TextView) view
                        .findViewById(R.id.tv_kuanming);
                holder.tv_gonghao = (TextView) view
                        .findViewById(R.id.tv_gonghao);
                holder.tv_xinming = (TextView) view
                        .findViewById(R.id.tv_xinming);
                holder.tv_yanse = (TextView) view
                        .findViewById(R.id.tv_yanse);
                holder.tv_chima = (TextView) view
                        .findViewById(R.id.tv_chima);
                holder.tv_jiner = (TextView) view
                        .findViewById(R.id.tv_jiner);
                holder.tv_gongjialei = (TextView) view
                        .findViewById(R.id.tv_gongjialei);
                holder.tv_gongjia1 = (TextView) view
                        .findViewById(R.id.tv_gongjia1);
                holder.tv_gongjia2 = (TextView) view
                        .findViewById(R.id.tv_gongjia2);
                holder.tv_gongjia3 = (TextView) view
                        .findViewById(R.id.tv_gongjia3);
                holder.tv_gongjia4 = (TextView) view
                        .findViewById(R.id.tv_gongjia4);
                holder.tv_gongjia5 = (TextView) view
                        .findViewById(R.id.tv_gongjia5);
                // Each newly inflated row registers a listener on the header scroll view, so the
                // row follows the header's horizontal position. Listeners accumulate per row view
                // created, not per data item.
                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                holder.horizontalScrollView));
                // Applies the same widths and column visibility as the header so the cells line up
                // under it.
                setViewHolder(holder);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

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
            // The title is shown first and is then overwritten when the quantity is non-empty and
            // the wage type is 1 to 3. Otherwise the title value stays.
            holder.tv_jiner.setText(datas.get(position).getTitle());

            if (!TextUtils.isEmpty(datas.get(position).getQuantity())) {
                if (datas.get(position).getWagetype() == 1) {
                    holder.tv_jiner.setText(new BigDecimal(datas.get(position).getWages1() * Double.valueOf(datas.get(position).getQuantity())).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                } else if (datas.get(position).getWagetype() == 2) {
                    holder.tv_jiner.setText(new BigDecimal(datas.get(position).getWages2() * Double.valueOf(datas.get(position).getQuantity())).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                } else if (datas.get(position).getWagetype() == 3) {
                    holder.tv_jiner.setText(new BigDecimal(datas.get(position).getWages3() * Double.valueOf(datas.get(position).getQuantity())).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                }
            }
            holder.tv_gongjialei.setText(datas.get(position).getWagetype() + "");
            // An EmployeeNo starting with "8" shows all five wages. Any other shows "0" in every
            // wage column except the one matching the wage type. For example, wage type 2 shows
            // wages2 in gongjia2 and "0" in the other four.
            if (HttpRequestUtil.EmployeeNo.startsWith("8")) {
                holder.tv_gongjia1.setText(datas.get(position).getWages1() + "");
                holder.tv_gongjia2.setText(datas.get(position).getWages2() + "");
                holder.tv_gongjia3.setText(datas.get(position).getWages3() + "");
                holder.tv_gongjia4.setText(datas.get(position).getWages4() + "");
                holder.tv_gongjia5.setText(datas.get(position).getWages5() + "");
            } else {
                // All five columns are reset on every bind because views are recycled; without the
                // reset, a previous row's wage would remain in the columns not overwritten below.
                holder.tv_gongjia1.setText(0 + "");
                holder.tv_gongjia2.setText(0 + "");
                holder.tv_gongjia3.setText(0 + "");
                holder.tv_gongjia4.setText(0 + "");
                holder.tv_gongjia5.setText(0 + "");
                if (datas.get(position).getWagetype() == 1) {
                    holder.tv_gongjia1.setText(datas.get(position).getWages1() + "");
                } else if (datas.get(position).getWagetype() == 2) {
                    holder.tv_gongjia2.setText(datas.get(position).getWages2() + "");
                } else if (datas.get(position).getWagetype() == 3) {
                    holder.tv_gongjia3.setText(datas.get(position).getWages3() + "");
                } else if (datas.get(position).getWagetype() == 4) {
                    holder.tv_gongjia4.setText(datas.get(position).getWages4() + "");
                } else if (datas.get(position).getWagetype() == 5) {
                    holder.tv_gongjia5.setText(datas.get(position).getWages5() + "");
                }
            }

            return view;
        }

    }

    /**
     * Passes each scroll change of the header to one row's scroll view through smoothScrollTo,
     * which keeps that row aligned with the header.
     */
    private class OnScrollChangedListenerImp implements
            MyHScrollView.OnScrollChangedListener {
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
     * Raw screen coordinates of the last ACTION_DOWN, shared by all touch listeners. ACTION_UP
     * compares against them to detect a tap.
     */
    private float x = 0, y = 0;

    /**
     * Landscape uses a unit of screen width / 15.4. All columns add up to 30 units, and with the
     * two hidden columns removed the visible total is 27.2 or 26.6 units. On a 1540 px screen that
     * is about 2720 px, so the table scrolls sideways. Portrait uses fractions of the screen width
     * that add up to 2.72 or 2.66 widths.
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv_xuhao.setWidth(width);
            holder.tv_zashu.setWidth(width * 2);
            holder.tv_shuliang.setWidth(width * 2);
            holder.tv_gongxuming.setWidth(width * 3);
            holder.tv_danming.setWidth(width * 3);
            holder.tv_kuanming.setWidth(width * 3);
            holder.tv_gonghao.setWidth((int) (1.7 * width));
            holder.tv_xinming.setWidth((int) (1.7 * width));
            holder.tv_yanse.setWidth((int) (1.4 * width));
            holder.tv_chima.setWidth((int) (1.4 * width));
            holder.tv_jiner.setWidth((int) (1.4 * width));
            holder.tv_gongjialei.setWidth((int) (1.4 * width));
            holder.tv_gongjia1.setWidth((int) (1.4 * width));
            holder.tv_gongjia2.setWidth((int) (1.4 * width));
            holder.tv_gongjia3.setWidth((int) (1.4 * width));
            holder.tv_gongjia4.setWidth((int) (1.4 * width));
            holder.tv_gongjia5.setWidth((int) (1.4 * width));
        } else {
            int width = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (width * 0.1));
            holder.tv_zashu.setWidth((int) (width * 0.2));
            holder.tv_shuliang.setWidth((int) (width * 0.2));
            holder.tv_gongxuming.setWidth((int) (width * 0.3));
            holder.tv_danming.setWidth((int) (width * 0.3));
            holder.tv_kuanming.setWidth((int) (width * 0.3));
            holder.tv_gonghao.setWidth((int) (width * 0.17));
            holder.tv_xinming.setWidth((int) (width * 0.17));
            holder.tv_yanse.setWidth((int) (width * 0.14));
            holder.tv_chima.setWidth((int) (width * 0.14));
            holder.tv_jiner.setWidth((int) (width * 0.14));
            holder.tv_gongjialei.setWidth((int) (width * 0.14));
            holder.tv_gongjia1.setWidth((int) (width * 0.14));
            holder.tv_gongjia2.setWidth((int) (width * 0.14));
            holder.tv_gongjia3.setWidth((int) (width * 0.14));
            holder.tv_gongjia4.setWidth((int) (width * 0.14));
            holder.tv_gongjia5.setWidth((int) (width * 0.14));
        }
        // Exactly one pair of columns is visible at a time: yanse/chima when isShowYanSeAndChima
        // is set, gonghao/xinming otherwise.
        if (isShowYanSeAndChima) {
            holder.tv_gonghao.setVisibility(View.GONE);
            holder.tv_xinming.setVisibility(View.GONE);
            holder.tv_yanse.setVisibility(View.VISIBLE);
            holder.tv_chima.setVisibility(View.VISIBLE);
        } else {
            holder.tv_gonghao.setVisibility(View.VISIBLE);
            holder.tv_xinming.setVisibility(View.VISIBLE);
            holder.tv_yanse.setVisibility(View.GONE);
            holder.tv_chima.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the last ACTION_DOWN. ACTION_UP uses it to tell a quick tap from a long press or
     * drag.
     */
    private long downTimeMill;

    /**
     * Sends horizontal-dominant gestures to the header scroll view, which moves every row through
     * the registered scroll listeners. On the list, it also turns short taps into navigation.
     */
    private class ListViewAndHeadViewTouchLinstener implements
            View.OnTouchListener {


        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Resets the gesture state for each new touch: start time, start position, and
                    // msg back to vertical.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // A down press inside the header's gongxuming cell is consumed and is not
                    // forwarded to the header scroll view.
                    if (isInViewZone(viewHolderHeader.tv_gongxuming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    }

                    // The header scroll view receives the DOWN so that a following horizontal MOVE
                    // can scroll it from the right start point.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 横向滑动为主时交给表头滚动
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Ties count as horizontal. With dx 30 and dy 10, msg becomes 1, the header
                    // scrolls and the event is consumed so the list does not scroll vertically.
                    // With dx 10 and dy 30, false is returned and the list scrolls normally.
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

                    // Only the list reacts to taps. A tap needs less than 1000 ms and less than 50
                    // px of travel on each axis: 40 px × 20 px in 300 ms qualifies, 60 px sideways
                    // does not.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

                            double dif = Math.abs(x - event.getRawX());
                            double dif2 = Math.abs(y - event.getRawY());

                            if (dif < 50 && dif2 < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                // getLastVisiblePosition is negative when the list has no rows, so
                                // this skips the search.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child index i corresponds to adapter position i +
                                    // firstVisPosition, because getChildAt counts only the
                                    // attached, visible rows.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View child = lv_table.getChildAt(i);
                                        if (isInViewZone(child, (int) x, (int) y)) {
                                            // Any cell of the row counts. Finding a hit in the
                                            // row's container is enough to open the next screen.
                                            LinearLayout layout = (LinearLayout) child.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < layout.getChildCount(); j++) {
                                                if (isInViewZone(layout.getChildAt(j), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    int rowId = i + firstVisPosition;
                                                    Intent intent = new Intent();
                                                    // The start date text goes in "month". An EmployeeNo
                                                    // starting with "8" opens ErpSalary3Activity with
                                                    // the row's procedure name under "gonghao". Any
                                                    // other number opens ErpSalaryActivity with only the
                                                    // date.
                                                    intent.putExtra("month", btn_choose_date.getText().toString().trim());
                                                    if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                                                        intent.putExtra("gonghao", datas.get(rowId).getProcedureName());
                                                        intent.setClass(mContext, ErpSalary3Activity.class);
                                                    } else {
                                                        intent.setClass(mContext, ErpSalaryActivity.class);
                                                    }
                                                    mContext.startActivity(intent);
                                                    // Consumes the UP so the list does not also process
                                                    // it as a click.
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
            // Returning false leaves normal event handling, such as vertical list scrolling, to
            // the view itself.
            return false;
        }
    }

    /**
     * Converts the view's drawing rect to screen coordinates and tests the raw touch point against
     * it. A view at screen (100,200) sized 50×40 with no scroll gives 100,200,150,240.
     * Rect.contains includes the left and top edges but not the right and bottom.
     */
    private boolean isInViewZone(View v, int x, int y) {
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        // Created once and reused on every call, so isInViewZone does not allocate a Rect per
        // touch.
        if (mRect == null) {
            mRect = new Rect();
        }
        v.getDrawingRect(mRect);
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        return mRect.contains(x, y);
    }

    /**
     * 1 while the current MOVE is horizontal-dominant, 0 otherwise. It is reset on each
     * ACTION_DOWN.
     */
    private int msg = 0;
    private Rect mRect = null;

    /**
     * Builds a new list holding, for each row of datas in order, a new bean carrying only xH,
     * procedure name and quantity. It then swaps that list into datas. Columns whose values are
     * not copied show the bean's defaults.
     */
    private void hebing1() {
        List<ErpGongxuRiBaoBiaoBean> datas1 = new ArrayList<>();
        // 标记已处理过的记录
        int size = datas.size();
        int temps[] = new int[size];
        Arrays.fill(temps, 0);
        int index = 0;
        boolean over = false;
        // The first pass marks and copies every index. The next pass finds nothing unmarked, so
        // over stays true and the loop ends. An empty datas ends after one pass with no rows.
        while (!over) {
            over = true;
            for (int i = index; i < size; i++) {
                if (temps[i] == 0) {
                    over = false;
                    temps[i] = 1;

                    index = i;
                    ErpGongxuRiBaoBiaoBean data = new ErpGongxuRiBaoBiaoBean();
                    data.setxH(datas.get(i).getxH());
                    data.setProcedureName(datas.get(i).getProcedureName());
                    data.setQuantity(datas.get(i).getQuantity());
                    datas1.add(data);
                }
            }
        }
        datas.clear();
        datas.addAll(datas1);
        adapter.notifyDataSetChanged();
        changeTitle();
    }

    /**
     * 10位数 时间戳转换时间
     *
     * @param s
     * @return
     */
    public static String stampToDate(String s) {
        // A 10-character value is treated as seconds and padded with three zeros to become
        // milliseconds; btn_pre_day passes a 13-digit millisecond value that is used as is. The
        // date is formatted as year-month-day in the device's default time zone. Non-digit input
        // makes new Long throw NumberFormatException.
        String timeStamp = s;
        if (timeStamp.length() == 10) {
            timeStamp += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(timeStamp);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Totals over changeDatas, not the filtered datas. Two rows with rsCount "3" and "2",
     * quantities "10" and "5", where only the first has wage type 1 and wages1 1.2, give 5, 15.0
     * and 12.00. Wage types outside 1 to 3 add nothing to the money total.
     */
    public void changeTitle() {
        double quantity = 0, moeny = 0;
        int dansu = 0;
        for (int i = 0; i < changeDatas.size(); i++) {
            if (!TextUtils.isEmpty(changeDatas.get(i).getRsCount())) {
                // Integer.valueOf needs whole-number text; an rsCount with a decimal point throws
                // NumberFormatException.
                dansu += Integer.valueOf(changeDatas.get(i).getRsCount());
            }
            if (!TextUtils.isEmpty(changeDatas.get(i).getQuantity())) {
                quantity += Double.valueOf(changeDatas.get(i).getQuantity());
            }
            if (!TextUtils.isEmpty(changeDatas.get(i).getQuantity())) {
                if (changeDatas.get(i).getWagetype() == 1) {
                    moeny += Double.valueOf(changeDatas.get(i).getWages1() * Double.valueOf(changeDatas.get(i).getQuantity()));
                } else if (changeDatas.get(i).getWagetype() == 2) {
                    moeny += Double.valueOf(changeDatas.get(i).getWages2() * Double.valueOf(changeDatas.get(i).getQuantity()));
                } else if (changeDatas.get(i).getWagetype() == 3) {
                    moeny += Double.valueOf(changeDatas.get(i).getWages3() * Double.valueOf(changeDatas.get(i).getQuantity()));
                }
            }
        }
        // These three header cells lose their labels and show the totals. zashu gets a unit
        // suffix, quantity prints as a double (for example "15.0"), and money is rounded HALF_UP
        // to two places from the double's string form.
        viewHolderHeader.tv_zashu.setText(dansu + "扎");
        viewHolderHeader.tv_shuliang.setText(quantity + "");
        viewHolderHeader.tv_jiner.setText(new BigDecimal(moeny + "").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }
}
