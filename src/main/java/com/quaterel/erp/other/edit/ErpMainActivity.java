/*
 * Shows an Android screen listing ERP order rows as a table with a fixed header and horizontally
 * scrolling columns. initData requests one page at a time for a date range, month and search text.
 * Each success fills the shared datas list, refreshes the per-column totals and stores the
 * employee fields in HttpRequestUtil. The header's 记床 cell switches between the per-row list and a
 * merged view built by hebing1 from dataOld. A shared touch listener scrolls the header and rows
 * together and turns a tap on a cell into a per-column action, such as a detail screen, a dialog
 * or a remark or date update that reloads the first page.
 */
package com.quaterel.erp.other.edit;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.event.HuanKuanEvent;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.bean.other.Goods;
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpMaterialsOrderActivity;
import com.quaterel.erp.other.ErpProgressActivity;
import com.quaterel.erp.other.ErpSalaryActivity;
import com.quaterel.erp.other.ErpShowHintActivity;
import com.quaterel.erp.other.ErpStyleDetailActivity;
import com.quaterel.event.DaFeiDataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.Encoding;
import com.quaterel.utils.Logger;
import com.quaterel.utils.StringUtil;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.DialogErpPhone;
import com.quaterel.wieght.ErpOrderDetailDialog;
import com.quaterel.wieght.ErpOrderDialog;
import com.quaterel.wieght.ErpOrderDialog4;
import com.quaterel.wieght.ErpOrderNewDialog;
import com.quaterel.wieght.ErpPrintDialog;
import com.quaterel.wieght.ErpStyleList4Dialog;
import com.quaterel.wieght.MyHScrollView;
import com.quaterel.wieght.RemarkDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initOther and setListener use views that findViewById looks up, and setViewHolder sizes the
 * header holder it fills, so findViewById must run before both of them.
 */
public class ErpMainActivity extends BaseActivity {
    /**
     * Set to the tapped row's Remark3 just before an ErpOrderDialog is shown from the table. It is
     * static, so it is readable without a reference to this activity.
     */
    public static String remark = "";
    /**
     * Checked in onResume. When true, the screen reloads page 1 through reflash, and reflash
     * clears the flag again so the reload happens once per request.
     */
    public static boolean shouldReflash;
    /**
     * The header's horizontal scroller. Each row registers an OnScrollChangedListenerImp on it, so
     * scrolling the header moves every row to the same offset.
     */
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    /**
     * The list the adapter displays. The same instance is handed to ErpMainAdapter and is only
     * cleared and refilled, never reassigned, so notifyDataSetChanged is enough to show changes.
     */
    private List<Goods> datas = new ArrayList<Goods>();
    /**
     * A copy of datas taken after every successful load. hebing1 merges from this copy, so the
     * merged view covers every page loaded so far.
     */
    private List<Goods> dataOld = new ArrayList<Goods>();
    /**
     * Adapter position to a flag that getView sets when the first 记床 pair reads 0 done with a
     * nonzero second value. The column-5 tap reads it to decide whether ErpOrderActivity may open.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private View v_table_head;
    private ErpMainAdapter adapter;
    private Button tv_endTime, tv_startTime, btn_cur_month, btn_salary;
    /**
     * isEnd tells the shared date picker which button to write to, true for the end date. isShow
     * makes the next successful load open ErpPrintDialog for the first row.
     */
    private boolean isEnd, isShow;
    /**
     * Holds the month the query is sent for, and is also the value the toolbar date picker edits.
     * Picking a start or end date therefore changes the month that a later Query sends.
     */
    private Calendar c = Calendar.getInstance();
    private DatePickerDialog datePickerDialog2;
    private ErpOrderDialog erpOrderDialo;
    private ErpOrderNewDialog erpOrderNewDialo;
    /**
     * Used only by the row date pickers for columns 16 and 17. getStartDateStr formats it into the
     * remark4 or remark5 value sent to the server.
     */
    private Calendar currentC = Calendar.getInstance();
    /**
     * Adapter position of the highlighted row, with -1 meaning none. getView paints that row's
     * first cell red instead of yellow or white.
     */
    private int selectPotsion = -1;
    private EditText et1;
    private TextView tv_banchengping, tv_zongshu, tvSendData;
    /**
     * isJIhua comes from the "isJihua" extra and isAll from the "isAll" extra. isAll means the
     * screen was opened for one order, so the category id is sent with the request and the start
     * date goes back one year.
     */
    private boolean isJIhua = false, isAll = false;
    /**
     * spinnerContents is handed to ErpStyleList4Dialog. spinnerALL keeps a copy of it so a picked
     * category name can be looked up by name.
     */
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<ErpPatternSpinnerBean>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<ErpPatternSpinnerBean>();
    private JSONArray styleArrays;

    private Button queryBtn, erpInputsheet, lastMonthBtn, copyBtn;
    private Button tv_tips;
    private TextView choseMonthBtn, choseYearBtn;
    private int year, month;

    private ViewHolder viewHolderHeader;
    /**
     * Sixteen header labels, in the order of the header cells xh, orderNo, categoryName, zaShu,
     * quantity, cuttingTime, zhiJieFaHuo, danJianRuKu, weiChu and remark1 to remark7. initOther
     * swaps in other sets for leixing 3 and for isJIhua.
     */
    private String[] headStrings = {"记床", "进度", "款工价", "完成", "打印", "物料", "直接发货", "单价入库", "未出", "Remark1", "文件资料", "订单要求", "排产日期",
            "交货日期", "Remark6", "操作员"};
    /**
     * The page number sent with each request. It is 1 for the first page, goes up by one per
     * scroll to the bottom, and is -1 once a page comes back empty, which stops further paging.
     */
    private int YS = 1;
    /**
     * Set while hebing1 builds the merged list so a second call during the merge returns at once.
     * It is reset after the merged rows are published or the normal list is restored.
     */
    private boolean isAlreadyHebing = false;
    /**
     * View mode as a string. "1" is the per-row list and "2" is the merged list. The touch handler
     * can write "3". Paging on scroll only runs in "1", and most cell taps are ignored in "2".
     */
    private String isChange = "1";
    private List<List<Goods>> dataNew = new ArrayList<List<Goods>>(); // 每组合并前的原始数据
    private List<Goods> newDatas = new ArrayList<Goods>(); // 合并后的数据
    /**
     * True from the moment a request is sent until its matching response arrives. Later-page
     * requests are refused while it is set.
     */
    private boolean isLoading = false;
    /**
     * Increments with every request. Responses carrying an older number are discarded.
     */
    private int loadSeq = 0;
    private boolean isNew1 = false;

    /**
     * The "leixing" intent extra. It is parsed with Integer.parseInt, so it must be numeric. The
     * value 3 switches the header labels and the actions of columns 5, 7 and 13.
     */
    private String leixing;


    /**
     * The start and end date buttons share one picker preloaded with c. isEnd records which button
     * asked, so onDateSet writes back to the right one.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_endTime) {
            isEnd = true;
            datePickerDialog2.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();
        } else if (v == tv_startTime) {
            isEnd = false;
            datePickerDialog2.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();
        }
    }

    /**
     * Chooses the landscape or portrait layout. Both must contain every id that findViewById and
     * the touch handler look up.
     */
    @Override
    protected void loadViewLayout() {
        if (CommonUtils.isLandscape(mContext)) {
            setContentView(R.layout.activity_erp_main_landspace);
        } else {
            setContentView(R.layout.activity_erp_main);
        }
    }


    /**
     * Looks up the toolbar and header views, fills the header ViewHolder from the activity layout
     * and wires two header clicks.
     */
    @Override
    protected void findViewById() {
        tv_banchengping = (TextView) findViewById(R.id.tv_banchengping);
        tv_zongshu = (TextView) findViewById(R.id.tv_zongshu);
        tvSendData = (TextView) findViewById(R.id.tvSendData);
        tv_tips = (Button) findViewById(R.id.tv_tips);

        btn_cur_month = (Button) findViewById(R.id.btn_cur_month);
        choseYearBtn = (TextView) findViewById(R.id.date);
        choseMonthBtn = (TextView) findViewById(R.id.month);
        // The year and month labels start from c, which holds the current date at this point.
        choseYearBtn.setText(DateTimeUtil.clanderTodatetime(c, "yyyy"));
        choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(c, "MM"));

        erpInputsheet = (Button) findViewById(R.id.erpInputsheet);
        lastMonthBtn = (Button) findViewById(R.id.shangyue);
        et1 = (EditText) findViewById(R.id.EditText1);
        queryBtn = (Button) findViewById(R.id.query);
        copyBtn = (Button) findViewById(R.id.copy);
        btn_salary = (Button) findViewById(R.id.btn_salary);
        tv_startTime = (Button) findViewById(R.id.tv_startTime);
        tv_endTime = (Button) findViewById(R.id.tv_endTime);
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

        lv_table = (ListView) findViewById(R.id.lv_table);

        // The header reuses the row ViewHolder type, so setViewHolder gives the header cells the
        // same widths as the row cells and the columns line up.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.horizontalScrollView = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        viewHolderHeader.xh = (TextView) findViewById(R.id.xh);
        viewHolderHeader.orderNo = (TextView) findViewById(R.id.orderNo);
        viewHolderHeader.categoryName = (TextView) findViewById(R.id.categoryName);
        viewHolderHeader.zaShu = (TextView) findViewById(R.id.zaShu);
        viewHolderHeader.quantity = (TextView) findViewById(R.id.quantity);
        viewHolderHeader.cuttingTime = (TextView) findViewById(R.id.cuttingTime);

        viewHolderHeader.zhiJieFaHuo = (TextView) findViewById(R.id.zhiJieFaHuo);
        viewHolderHeader.danJianRuKu = (TextView) findViewById(R.id.danJianRuKu);
        viewHolderHeader.weiChu = (TextView) findViewById(R.id.weiChu);

        viewHolderHeader.remark1 = (TextView) findViewById(R.id.remark1);
        viewHolderHeader.remark2 = (TextView) findViewById(R.id.remark2);
        viewHolderHeader.remark3 = (TextView) findViewById(R.id.remark3);
        viewHolderHeader.remark4 = (TextView) findViewById(R.id.remark4);
        viewHolderHeader.remark5 = (TextView) findViewById(R.id.remark5);
        viewHolderHeader.remark6 = (TextView) findViewById(R.id.remark6);
        viewHolderHeader.remark7 = (TextView) findViewById(R.id.remark7);
        ly_erp_phone = findViewById(R.id.ly_erp_phone);

        // Loads the style list and opens a picker through getData. Picking a style fills the
        // search box and queries page 1.
        btn_cur_month.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getData();
            }
        });

        // Tapping the 记床 header flips the view mode between "1" and "2" and hands the new mode to
        // hebing1. "2" builds the merged list, and "1" reloads the per-row list from the server.
        viewHolderHeader.xh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isChange.equals("1")) {
                    isChange = "2";
                } else if (isChange.equals("2")) {
                    isChange = "1";
                }
                hebing1(isChange);
            }
        });
    }

    /**
     * Reads the intent extras, sets the header labels and default date range, creates the adapter
     * over datas and starts the first load.
     */
    @Override
    protected void initOther() {
        // Cleared so the first successful load on this screen may rewrite the stored procedure
        // lists in reSetAtentionGongxu.
        Config.hasInitGongxu = false;
        tv_endTime.setOnClickListener(this);
        tv_startTime.setOnClickListener(this);
        isJIhua = getIntent().getBooleanExtra("isJihua", false);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter receives the datas instance itself, not a copy, which is why the code later
        // mutates datas in place.
        adapter = new ErpMainAdapter(this, datas);
        lv_table.setAdapter(adapter);
        setViewHolder(viewHolderHeader);

        Intent intent = getIntent();
        leixing = intent.getStringExtra("leixing");
        isAll = intent.getBooleanExtra("isAll", false);
        // When opened with "isDaFei", the search box is prefilled with the "kuanming" extra, so
        // the first load is already filtered.
        if (getIntent().getBooleanExtra("isDaFei", false)) {
            et1.setText(getIntent().getStringExtra("kuanming"));
        }
        // With leixing 3 the label set changes. Column 5 then opens ErpShowHintActivity and column
        // 7 opens ErpOrderNewDialog in the touch handler.
        if (Integer.parseInt(leixing) == 3) {
            headStrings = new String[]{"记床", "看裁床", "款", "完成", "总单数量", "进度", "直接发货", "单价入库", "未出",
                    "Remark1", "Remark2", "Remark3", "Remark4", "Remark5", "Remark6", ""};
        }
        // Runs after the leixing check, so isJIhua wins when both apply. The two sets differ only
        // in the sixth label.
        if (isJIhua) {
            headStrings = new String[]{"记床", "看裁床", "款", "完成", "总单数量", "裁床", "直接发货", "单价入库", "未出",
                    "Remark1", "Remark2", "Remark3", "Remark4", "Remark5", "Remark6", ""};
        }
        // These three extras identify one order. They are sent with every request and forwarded to
        // ErpPatternActivity.
        if (isAll) {
            orderno = getIntent().getStringExtra("orderno");
            name = getIntent().getStringExtra("name");
            StyleCategoryID = getIntent().getStringExtra("StyleCategoryID");
        }
        // When a "sendData" extra is present it is shown above the table. The orderNo tap in
        // isJIhua mode builds it as order-category-counts-quantity.
        String sendData = getIntent().getStringExtra("sendData");
        if (TextUtils.isEmpty(sendData)) {
            tvSendData.setVisibility(View.GONE);
        } else {
            tvSendData.setText(sendData);
            tvSendData.setVisibility(View.VISIBLE);
        }
        // The header cells are labelled in the fixed order of headStrings, so a new column needs
        // both a label here and a cell in the layouts.
        viewHolderHeader.xh.setText(headStrings[0]);
        viewHolderHeader.orderNo.setText(headStrings[1]);
        viewHolderHeader.categoryName.setText(headStrings[2]);
        viewHolderHeader.zaShu.setText(headStrings[3]);
        viewHolderHeader.quantity.setText(headStrings[4]);
        viewHolderHeader.cuttingTime.setText(headStrings[5]);

        viewHolderHeader.zhiJieFaHuo.setText(headStrings[6]);
        viewHolderHeader.danJianRuKu.setText(headStrings[7]);
        viewHolderHeader.weiChu.setText(headStrings[8]);

        viewHolderHeader.remark1.setText(headStrings[9]);
        viewHolderHeader.remark2.setText(headStrings[10]);
        viewHolderHeader.remark3.setText(headStrings[11]);
        viewHolderHeader.remark4.setText(headStrings[12]);
        viewHolderHeader.remark5.setText(headStrings[13]);
        viewHolderHeader.remark6.setText(headStrings[14]);
        viewHolderHeader.remark7.setText(headStrings[15]);

        // Writes the picked day into c and shows it zero-padded through getStartDateStr2 on
        // whichever button opened the picker.
        datePickerDialog2 = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                System.out.println("onDateSet");
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isEnd) {
                    tv_endTime.setText(getStartDateStr2());
                } else {
                    tv_startTime.setText(getStartDateStr2());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // month is 1-based, while Calendar.MONTH is 0-based.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;

        // The end date defaults to the last day of c's month. For month 4 this returns 30, giving
        // yyyy-04-30.
        int day = getDaysByYearMonth(year, month);

        // Days and months below 10 get a leading zero so the dates stay in yyyy-MM-dd form, for
        // example 4 becomes "04".
        String dayStr = "";
        if (day <= 9) {
            dayStr = "0" + day;
        } else {
            dayStr = "" + day;
        }

        String monthStr = "";
        if (month <= 9) {
            monthStr = "0" + month;
        } else {
            monthStr = "" + month;
        }
        // The default range runs from the first to the last day of the current month. Both
        // branches below write the same start date.
        tv_endTime.setText(year + "-" + monthStr + "-" + dayStr);
        if (isJIhua) {
            tv_startTime.setText(year + "-" + monthStr + "-" + "01");
        } else {
            tv_startTime.setText(year + "-" + monthStr + "-" + "01");
        }
        // An "isKuan" extra widens the start back to January 1 and searches for that text.
        if (!TextUtils.isEmpty(intent.getStringExtra("isKuan"))) {
            tv_startTime.setText(year + "-" + "01" + "-" + "01");
            et1.setText(intent.getStringExtra("isKuan"));
        }

        CommonUtils.reSetTextSize(rootView);
        YS = 1;
        // Runs last, so for isAll the start is the same month one year earlier even when isKuan
        // was set. For example, month 04 starts at (year-1)-04-01.
        if (isAll) {
            tv_startTime.setText((year - 1) + "-" + monthStr + "-" + "01");
        }
        // The first load goes through the tv_tips branch of initData, which resets c to now and
        // rewrites both date buttons.
        initData(tv_tips);
    }

    /**
     * Reloads when another screen set shouldReflash. It also closes any ErpOrderDialog left open
     * when this screen was covered and drops the reference.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldReflash) {
            reflash();
        }
        if (erpOrderDialo != null) {
            erpOrderDialo.dismiss();
            erpOrderDialo = null;
        }
    }

    /**
     * Requests page 1 with the current filters and clears shouldReflash. The remark and date
     * savers call it after a successful update so the table shows the new value.
     */
    public void reflash() {
        YS = 1;
        isNew1 = true;
        initData(queryBtn);
        shouldReflash = false;
    }

    /**
     * Wires the header hints, the phone dialog, touch and scroll handling, clipboard copy,
     * queries, month navigation, order entry and the search box.
     */
    @Override
    protected void setListener() {

        // These header cells only show a hint toast. Taps on row cells are handled by
        // ListViewAndHeadViewTouchLinstener.
        viewHolderHeader.orderNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.show(ErpMainActivity.this, "请点下面");
            }
        });

        viewHolderHeader.quantity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.show(ErpMainActivity.this, "请点下面");
            }
        });

        viewHolderHeader.cuttingTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.show(ErpMainActivity.this, "请点下面");
            }
        });
        // Pressing OK in DialogErpPhone reloads page 1 with the Query button's month handling.
        ly_erp_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DialogErpPhone(mContext, "确定", new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }, new DialogErpPhone.OnOkListener() {

                    @Override
                    public void onOkListener() {
                        YS = 1;
                        isNew1 = true;
                        initData(queryBtn);
                    }
                }).show();
            }
        });
        // One touch-listener class serves both the header and the list, so a horizontal drag on
        // either scrolls the shared header scroller.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // Loads the next page when the list is scrolled to its bottom.
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // The bottom test counts the last visible item. With 100 rows and rows 92 to 99
            // visible, 92 + 8 == 100 counts as the bottom. An empty list also passes, since 0 + 0
            // == 0.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean isBottom;
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    isBottom = true;
                } else {
                    isBottom = false;
                }
                System.out.println("onScroll" + isBottom);
                // YS > 0 stops paging after an empty page set YS to -1, and the "1" check keeps
                // the merged view from paging. If a load is running, initData steps YS back down.
                if (isBottom && YS > 0 && isChange.equals("1")) {
                    System.out.println("onScroll" + YS);
                    YS++;
                    initData(queryBtn);
                }
            }
        });
        // Opens the salary screen only when an employee number is known and does not start with
        // "8999". Otherwise the tap does nothing.
        btn_salary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) || HttpRequestUtil.EmployeeNo.startsWith("8999")) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, ErpSalaryActivity.class);
                startActivity(intent);
            }
        });

        // Resets c to the current month and reloads page 1.
        tv_tips.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                YS = 1;
                isNew1 = false;
                initData(tv_tips);

            }
        });
        // Both branches write the same 13 tab-separated columns: a header line from the header
        // cell texts, then one line per row.
        copyBtn.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // 以制表符分隔的文本复制到剪贴板
                if (isChange.equals("2")) {
                    // The header line takes the live header texts, including the totals setNum
                    // writes into them.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String s = viewHolderHeader.xh.getText() + "\t"
                            + viewHolderHeader.orderNo.getText() + "\t"
                            + viewHolderHeader.categoryName.getText() + "\t"
                            + viewHolderHeader.zaShu.getText() + "\t"
                            + viewHolderHeader.quantity.getText() + "\t"
                            + viewHolderHeader.cuttingTime.getText() + "\t"
                            + viewHolderHeader.remark1.getText() + "\t"
                            + viewHolderHeader.remark2.getText() + "\t"
                            + viewHolderHeader.remark3.getText() + "\t"
                            + viewHolderHeader.remark4.getText() + "\t"
                            + viewHolderHeader.remark5.getText() + "\t"
                            + viewHolderHeader.remark6.getText() + "\t"
                            + "remark7\n";
                    String str = "";
                    // Each row line starts with a tab, so its first column stays blank. Embedded
                    // newlines are removed so one row stays on one line.
                    for (int i = 0; i < datas.size(); i++) {
                        // The orderNo is put through a span and back to text. Only text goes into
                        // the plain-text clip, and ClearBracket then drops every parenthesised
                        // part.
                        int colorIndex = datas.get(i).getOrderNo().indexOf(":");
                        String orderNo = "";
                        if (colorIndex != -1) {
                            SpannableString ss1 = new SpannableString(datas
                                    .get(i).getOrderNo());
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(
                                    Color.parseColor("#FF0000"));
                            ss1.setSpan(redSpan, colorIndex, ss1.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            orderNo = ss1 + "";
                        } else {
                            orderNo = orderNo + datas.get(i).getOrderNo();
                        }

                        String categoryName = "" + datas.get(i).getCategoryName();
                        // getZaShu must look like "a/b  c/d", with two spaces between the pairs.
                        // For "3/5  10/20", zaShu2 is "10" and zaShu3 is "20".
                        String zaShu2 = "" + datas.get(i).getZaShu().split("  ")[1].split("/")[0];
                        String zaShu3 = "" + datas.get(i).getZaShu().split("  ")[1].split("/")[1];
                        String cuttingTime = "";
                        if (!TextUtils.isEmpty(datas.get(i).getCuttingTime())) {
                            // For a value shaped yyyy-MM-dd HH:mm:ss, characters 2 to 9 give
                            // yy-MM-dd, with hyphens removed to yyMMdd, and the five characters
                            // ending three before the end give HH:mm.
                            cuttingTime = datas.get(i).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + " " +
                                    datas.get(i).getCuttingTime().subSequence(datas.get(i).getCuttingTime().length() - 8, datas.get(i).getCuttingTime().length() - 3);
                        }
                        String remark1 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark10())) {
                            remark1 = datas.get(i).getRemark10();
                        }
                        String remark2 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark2())) {
                            remark2 = datas.get(i).getRemark2();
                        }
                        String remark3 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark3())) {
                            remark3 = datas.get(i).getRemark3();
                        }
                        String remark4 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark4())) {
                            // Hyphens in Remark4 and Remark5 become dots in the copy, so
                            // yyyy-MM-dd is copied as yyyy.MM.dd.
                            remark4 = datas.get(i).getRemark4().replace("-", ".");
                        }
                        String remark5 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark5())) {
                            remark5 = datas.get(i).getRemark5().replace("-", ".");
                        }
                        String remark6 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark6())) {
                            remark6 = datas.get(i).getRemark6();
                        }
                        // The last column is the number found in the first parentheses of the raw
                        // orderNo, or 0 when there is none.
                        int id = getId(datas.get(i).getOrderNo());
                        // The column order must match the header line above: blank, order,
                        // category, the two second-pair numbers, cut time, Remark10, Remark2 to
                        // Remark6, id.
                        str = str + "\t"
                                + ClearBracket(orderNo).replaceAll("\n", "")
                                + "\t"
                                + categoryName.replaceAll("\n", "")
                                + "\t"
                                + zaShu2.replaceAll("\n", "")
                                + "\t"
                                + zaShu3.replaceAll("\n", "")
                                + "\t"
                                + cuttingTime.replaceAll("\n", "")
                                + "\t"
                                + remark1.replaceAll("\n", "")
                                + "\t"
                                + remark2.replaceAll("\n", "")
                                + "\t"
                                + remark3.replaceAll("\n", "")
                                + "\t"
                                + remark4.replaceAll("\n", "")
                                + "\t"
                                + remark5.replaceAll("\n", "")
                                + "\t"
                                + remark6.replaceAll("\n", "")
                                + "\t" + id + "\t\n";
                    }
                    ClipData clipData = ClipData.newPlainText("text", s + str);
                    cmb.setPrimaryClip(clipData);
                } else {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String s = viewHolderHeader.xh.getText() + "\t"
                            + viewHolderHeader.orderNo.getText() + "\t"
                            + viewHolderHeader.categoryName.getText() + "\t"
                            + viewHolderHeader.zaShu.getText() + "\t"
                            + viewHolderHeader.quantity.getText() + "\t"
                            + viewHolderHeader.cuttingTime.getText() + "\t"
                            + viewHolderHeader.remark1.getText() + "\t"
                            + viewHolderHeader.remark2.getText() + "\t"
                            + viewHolderHeader.remark3.getText() + "\t"
                            + viewHolderHeader.remark4.getText() + "\t"
                            + viewHolderHeader.remark5.getText() + "\t"
                            + viewHolderHeader.remark6.getText() + "\t"
                            + "Remark7\n";
                    String str = "";
                    for (int i = 0; i < datas.size(); i++) {
                        // The row's xH is trimmed here, but each row line still starts with an
                        // empty first column.
                        String xh = TextUtils.isEmpty(datas.get(i).getxH()) ? "" : datas.get(i).getxH().trim();
                        int colorIndex = datas.get(i).getOrderNo().indexOf(":");
                        String orderNo = "";
                        if (colorIndex != -1) {
                            SpannableString ss1 = new SpannableString(datas
                                    .get(i).getOrderNo());
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(
                                    Color.parseColor("#FF0000"));
                            ss1.setSpan(redSpan, colorIndex, ss1.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            orderNo = ss1 + "";
                        } else {
                            orderNo = orderNo + datas.get(i).getOrderNo();
                        }

                        String categoryName = "" + datas.get(i).getCategoryName();
                        String zaShu2 = "" + datas.get(i).getZaShu().split("  ")[1].split("/")[0];
                        String zaShu3 = "" + datas.get(i).getZaShu().split("  ")[1].split("/")[1];
                        String cuttingTime = "";
                        if (!TextUtils.isEmpty(datas.get(i).getCuttingTime())) {
                            cuttingTime = datas.get(i).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + " " +
                                    datas.get(i).getCuttingTime().subSequence(datas.get(i).getCuttingTime().length() - 8, datas.get(i).getCuttingTime().length() - 3);
                        }
                        String remark1 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark10())) {
                            remark1 = datas.get(i).getRemark10();
                        }
                        String remark2 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark2())) {
                            remark2 = datas.get(i).getRemark2();
                        }
                        String remark3 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark3())) {
                            remark3 = datas.get(i).getRemark3();
                        }
                        String remark4 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark4())) {
                            remark4 = datas.get(i).getRemark4().replace("-", ".");
                        }
                        String remark5 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark5())) {
                            remark5 = datas.get(i).getRemark5().replace("-", ".");
                        }
                        String remark6 = "";
                        if (!TextUtils.isEmpty(datas.get(i).getRemark6())) {
                            remark6 = datas.get(i).getRemark6();
                        }

                        int id = getId(datas.get(i).getOrderNo());
                        str = str + "\t"
                                + ClearBracket(orderNo).replaceAll("\n", "")
                                + "\t"
                                + categoryName.replaceAll("\n", "")
                                + "\t"
                                + zaShu2.replaceAll("\n", "")
                                + "\t"
                                + zaShu3.replaceAll("\n", "")
                                + "\t"
                                + cuttingTime.replaceAll("\n", "")
                                + "\t"
                                + remark1.replaceAll("\n", "")
                                + "\t"
                                + remark2.replaceAll("\n", "")
                                + "\t"
                                + remark3.replaceAll("\n", "")
                                + "\t"
                                + remark4.replaceAll("\n", "")
                                + "\t"
                                + remark5.replaceAll("\n", "")
                                + "\t"
                                + remark6.replaceAll("\n", "")
                                + "\t" + id + "\t\n";
                    }
                    ClipData clipData = ClipData.newPlainText("text", s + str);
                    cmb.setPrimaryClip(clipData);
                }
            }
        });
        // Query keeps c as it is and sends its month, so a date picked on the toolbar also moves
        // the queried month.
        queryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YS = 1;
                isNew1 = true;
                initData(v);
            }
        });
        // Steps c back one month inside initData and reloads page 1 for that month.
        lastMonthBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YS = 1;
                isNew1 = false;
                initData(v);
            }
        });
        // In plan mode the order-entry button is relabelled; its action stays the same.
        if (isJIhua) {
            erpInputsheet.setText("下单");
        }
        // Reads a leading count and a marker character from the first row's orderNo and opens
        // ErpPatternActivity with them.
        erpInputsheet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int yuezong = 0;
                String str = "";
                int size = datas.size();
                if (size > 0) {
                    // The markers are tested in the order 床, 刀, 缸, 单, 锅, so the first one present
                    // wins. The text before it goes through StringUtil.getIntValue2. If that gives
                    // no integer, yuezong stays 0.
                    if (datas.get(0).getOrderNo().contains("床")) {
                        str = "床";
                        String[] datas1 = datas.get(0).getOrderNo().split("床");
                        if (datas1.length >= 1) {
                            String temp = StringUtil.getIntValue2(datas1[0]
                                    .replace("床", ""));
                            if (!TextUtils.isEmpty(temp)) {
                                try {
                                    yuezong = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else if (datas.get(0).getOrderNo().contains("刀")) {
                        str = "刀";
                        String[] datas1 = datas.get(0).getOrderNo().split("刀");
                        if (datas1.length >= 1) {
                            String temp = StringUtil.getIntValue2(datas1[0]
                                    .replace("刀", ""));
                            if (!TextUtils.isEmpty(temp)) {
                                try {
                                    yuezong = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else if (datas.get(0).getOrderNo().contains("缸")) {
                        str = "缸";
                        String[] datas1 = datas.get(0).getOrderNo().split("缸");
                        if (datas1.length >= 1) {
                            String temp = StringUtil.getIntValue2(datas1[0]
                                    .replace("缸", ""));
                            if (!TextUtils.isEmpty(temp)) {
                                try {
                                    yuezong = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else if (datas.get(0).getOrderNo().contains("单")) {
                        str = "单";
                        String[] datas1 = datas.get(0).getOrderNo().split("单");
                        if (datas1.length >= 1) {
                            String temp = StringUtil.getIntValue2(datas1[0]
                                    .replace("单", ""));
                            if (!TextUtils.isEmpty(temp)) {
                                try {
                                    yuezong = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else if (datas.get(0).getOrderNo().contains("锅")) {
                        str = "锅";
                        String[] datas1 = datas.get(0).getOrderNo().split("锅");
                        if (datas1.length >= 1) {
                            String temp = StringUtil.getIntValue2(datas1[0]
                                    .replace("锅", ""));
                            if (!TextUtils.isEmpty(temp)) {
                                try {
                                    yuezong = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        str = "床";
                    }
                } else {
                    // With no rows, or no marker found, the marker defaults to 床 and yuezong stays
                    // 0.
                    str = "床";
                }
                Intent intent = new Intent(ErpMainActivity.this,
                        ErpPatternActivity.class);
                intent.putExtra("leixing", leixing);
                intent.putExtra("yuezong", yuezong);
                intent.putExtra("yuezongname", str);
                if (isAll) {
                    intent.putExtra("isAll", true);
                    intent.putExtra("orderno", orderno);
                    intent.putExtra("name", name);
                    intent.putExtra("StyleCategoryID", StyleCategoryID);
                }
                // Sent a second time outside the isAll block. StyleCategoryID is only assigned
                // when isAll is set, so otherwise this sends null.
                intent.putExtra("StyleCategoryID", StyleCategoryID);
                startActivity(intent);
            }
        });
        // A search text that ends in "@" is treated as a packing id and opens ErpOrderActivity
        // instead of filtering.
        et1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                String donghuanstr = et1.getText().toString();
                // The text must be longer than one character, so a lone "@" is ignored. For
                // "A123@" the packing id is "A123".
                if (!TextUtils.isEmpty(donghuanstr) && donghuanstr.length() > 1 && donghuanstr.endsWith("@")) {
                    // Clearing the field fires afterTextChanged again with empty text, which fails
                    // the test, so the screen does not loop.
                    et1.setText("");
                    Intent intent = new Intent();
                    intent.setClass(mContext, ErpOrderActivity.class);
                    intent.putExtra("packingid", donghuanstr.substring(0, donghuanstr.length() - 1));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Copied from the intent when isAll is set. They stay null otherwise.
     */
    private String orderno;
    private String name;
    private String StyleCategoryID;

    /**
     * Sends one page request. The month and date buttons are updated first, depending on which
     * view triggered it. The response either replaces datas (page 1) or is appended to it.
     */
    private void initData(View v) {
        hideKeyboard();
        // A later-page call made while a request is in flight is dropped; a first-page call goes
        // ahead and the earlier response is ignored. The page counter is stepped back so
        // the page bumped by the scroll listener is requested again later rather than skipped.
        if (isLoading && YS != 1) {
            // For example, if a bottom scroll raised YS to 3 while page 2 was loading, YS returns
            // to 2, and the next bottom scroll asks for 3 again.
            if (YS > 1)
                YS--;
            return;
        }
        // Stays 0 when initData is triggered by a view other than query, shangyue or tv_tips.
        int queryMonth = 0;
        // Query sends c's current month without moving it.
        if (v.getId() == R.id.query) {
            queryMonth = c.get(Calendar.MONTH) + 1;
        } else if (v.getId() == R.id.shangyue) {
            c.add(Calendar.MONTH, -1);
            choseYearBtn.setText(DateTimeUtil.clanderTodatetime(c, "yyyy"));
            choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(c, "MM"));
            queryMonth = c.get(Calendar.MONTH) + 1;


            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;

            // The end date becomes the last day of the new month. For month 2 this is 28 or 29, as
            // the calendar gives.
            int day = getDaysByYearMonth(year, month);

            String dayStr = "";
            if (day <= 9) {
                dayStr = "0" + day;
            } else {
                dayStr = "" + day;
            }

            String monthStr = "";
            if (month <= 9) {
                monthStr = "0" + month;
            } else {
                monthStr = "" + month;
            }
            if (isJIhua) {
                tv_startTime.setText(year + "-" + monthStr + "-" + "01");
            } else {
                tv_startTime.setText(year + "-" + monthStr + "-" + "01");
            }
            // As in initOther, isAll widens the start to the same month one year earlier.
            if (isAll) {
                tv_startTime.setText((year - 1) + "-" + monthStr + "-" + "01");
            }
            tv_endTime.setText(year + "-" + monthStr + "-" + dayStr);
        } else if (v.getId() == R.id.tv_tips) {
            c = Calendar.getInstance();
            choseYearBtn.setText(DateTimeUtil.clanderTodatetime(c, "yyyy"));
            choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(c, "MM"));
            queryMonth = c.get(Calendar.MONTH) + 1;


            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;

            int day = getDaysByYearMonth(year, month);

            String dayStr = "";
            if (day <= 9) {
                dayStr = "0" + day;
            } else {
                dayStr = "" + day;
            }

            String monthStr = "";
            if (month <= 9) {
                monthStr = "0" + month;
            } else {
                monthStr = "" + month;
            }
            if (isJIhua) {
                tv_startTime.setText(year + "-" + monthStr + "-" + "01");
            } else {
                tv_startTime.setText(year + "-" + monthStr + "-" + "01");
            }
            if (isAll) {
                tv_startTime.setText((year - 1) + "-" + monthStr + "-" + "01");
            }
            tv_endTime.setText(year + "-" + monthStr + "-" + dayStr);
        }
        // Cleared again in both Success and Failure. A response that never reaches either callback
        // keeps later page loads blocked.
        isLoading = true;
        // Each request records its own number. For example, page-1 request 4 is overtaken by Query
        // request 5, and when 4 answers, 4 != 5, so the response is dropped and isLoading stays
        // set for request 5.
        final int seq = ++loadSeq;
        // The isAll branch passes StyleCategoryID, narrowing the result to one order. The other
        // branch passes null.
        if (isAll) {
            HttpRequestUtil.getGoods2(false, leixing, YS + "", c.get(Calendar.YEAR) + "", queryMonth + "", et1.getText().toString(), tv_startTime.getText().toString(),
                    tv_endTime.getText().toString(), StyleCategoryID, new HttpResponseHandler(this) {


                        @Override
                        public void Success() {
                            // A stale response must not touch datas or isLoading, or it would mix
                            // an older query's rows into the list.
                            if (seq != loadSeq) {
                                return;
                            }
                            isLoading = false;
                            Gson gson = new Gson();
                            try {
                                System.out.println("ttpParse.return2222"+httpParse.returnData);
                                JSONObject jo = new JSONObject(httpParse.returnData);
                                // The response also carries the employee number, name and GCID.
                                // They are stored in static fields on HttpRequestUtil; setNum and
                                // the salary button read the employee number.
                                HttpRequestUtil.EmployeeNo = jo.optString("EmployeeNo") + "";
                                String EmployeeName = jo.optString("xingming") + "";
                                String GCID = jo.optString("GCID") + "";
                                HttpRequestUtil.EmployeeName = EmployeeName;
                                HttpRequestUtil.GCID = GCID;
                                // When a "GX" array is present, its first object feeds
                                // reSetAtentionGongxu. ja.getJSONObject(0) throws JSONException on
                                // an empty array, which skips the rest of this handler.
                                JSONArray ja = jo.optJSONArray("GX");
                                String BZ9 = jo.optString("BZ9").replaceAll(" ", "");
                                // Built as "GongXu1,GongXu2,GongXu3" with spaces removed. When
                                // GongXu3 is empty, the trailing comma is dropped, giving
                                // "GongXu1,GongXu2".
                                StringBuilder attentionProcedure = new StringBuilder();
                                if (ja != null) {
                                    JSONObject jo_gx = ja.getJSONObject(0);
                                    reSetAtentionGongxu(jo_gx);
                                    attentionProcedure.append(jo_gx.optString("GongXu1").replaceAll(" ", "") + ",");
                                    attentionProcedure.append(jo_gx.optString("GongXu2").replaceAll(" ", "") + ",");
                                    if (!TextUtils.isEmpty(jo_gx.optString("GongXu3"))) {
                                        attentionProcedure.append(jo_gx.optString("GongXu3").replaceAll(" ", ""));
                                    } else {
                                        attentionProcedure.deleteCharAt(attentionProcedure.length() - 1);
                                    }
                                }
                                // The span starts at index 2, the newline after the two-character
                                // prefix, so the BZ9 text is drawn red.
                                SpannableString ss1 = new SpannableString("本月" + "\n" + BZ9);
                                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                                ss1.setSpan(redSpan, 2, ss1.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_tips.setText(ss1);
                                btn_salary.setText(EmployeeName + "\n" + HttpRequestUtil.EmployeeNo);
                                tv_tips.setText(ss1);
                                List<Goods> mDatas = new ArrayList<Goods>();
                                // A response without "List" counts as an empty page.
                                if (jo.has("List")) {
                                    mDatas = gson.fromJson(jo.getString("List"), new TypeToken<List<Goods>>() {
                                    }.getType());
                                }
                                // Only the first page replaces the list, which is then the normal
                                // list again; later pages are appended to it.
                                if (YS == 1) {
                                    // Page 1 starts from an empty list and also leaves merged
                                    // mode.
                                    datas.clear();
                                    isChange = "1";
                                }
                                // An empty page sets YS to -1, which stops the scroll listener
                                // from asking for more.
                                if (mDatas.size() == 0) {
                                    YS = -1;
                                }
                                // dataOld is rebuilt from the whole list after every page, so the
                                // merge input always equals what is shown in normal mode.
                                datas.addAll(mDatas);
                                dataOld.clear();
                                dataOld.addAll(datas);
                                adapter.notifyDataSetChanged();
                                setNum();
                                // isShow is consumed either way. With rows, ErpPrintDialog opens
                                // for the first row.
                                if (isShow && datas.isEmpty()) {
                                    isShow = false;
                                } else if (isShow) {
                                    String showBillNo = datas.get(0).getOrderNo();
                                    // The text after the first "]" is used, so "[A]B" gives "B". A
                                    // "]" at the very end would leave split with one element.
                                    if (showBillNo.contains("]")) {
                                        String[] split = showBillNo.split("]");
                                        showBillNo = split[1];
                                    }
                                    new ErpPrintDialog(mContext, datas.get(0).getID(), datas.get(0).getStyleCategoryID(), showBillNo, datas.get(0).getCategoryName(), datas.get(0).getRemark3()).show();
                                    isShow = false;
                                    hideInput();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Start() {

                        }

                        @Override
                        public void Failure() {
                            // Only the latest request may clear the flag. An older request failing
                            // does not unblock paging while a newer one is pending.
                            if (seq == loadSeq) {
                                isLoading = false;
                            }
                        }
                    });
        } else {
            // The same parsing as the isAll branch, but without the category id filter.
            HttpRequestUtil.getGoods2(false, leixing, YS + "", c.get(Calendar.YEAR) + "", queryMonth + "", et1.getText().toString(), tv_startTime.getText().toString(),
                    tv_endTime.getText().toString(), null, new HttpResponseHandler(this) {


                        @Override
                        public void Success() {
                            // Same stale-response rule as the isAll branch.
                            if (seq != loadSeq) {
                                return;
                            }
                            isLoading = false;
                            Gson gson = new Gson();
                            try {
                                System.out.println("ttpParse.return1111"+httpParse.returnData);
                                JSONObject jo = new JSONObject(httpParse.returnData);

                                HttpRequestUtil.EmployeeNo = jo.optString("EmployeeNo") + "";
                                String EmployeeName = jo.optString("xingming") + "";
                                String GCID = jo.optString("GCID") + "";
                                HttpRequestUtil.EmployeeName = EmployeeName;
                                HttpRequestUtil.GCID = GCID;
                                JSONArray ja = jo.optJSONArray("GX");
                                String BZ9 = jo.optString("BZ9").replaceAll(" ", "");
                                StringBuilder attentionProcedure = new StringBuilder();
                                if (ja != null) {
                                    JSONObject jo_gx = ja.getJSONObject(0);
                                    reSetAtentionGongxu(jo_gx);
                                    attentionProcedure.append(jo_gx.optString("GongXu1").replaceAll(" ", "") + ",");
                                    attentionProcedure.append(jo_gx.optString("GongXu2").replaceAll(" ", "") + ",");
                                    if (!TextUtils.isEmpty(jo_gx.optString("GongXu3"))) {
                                        attentionProcedure.append(jo_gx.optString("GongXu3").replaceAll(" ", ""));
                                    } else {
                                        attentionProcedure.deleteCharAt(attentionProcedure.length() - 1);
                                    }
                                }
                                SpannableString ss1 = new SpannableString("本月" + "\n" + BZ9);
                                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                                ss1.setSpan(redSpan, 2, ss1.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_tips.setText(ss1);
                                btn_salary.setText(EmployeeName + "\n" + HttpRequestUtil.EmployeeNo);
                                tv_tips.setText(ss1);
                                List<Goods> mDatas = new ArrayList<Goods>();
                                if (jo.has("List")) {
                                    mDatas = gson.fromJson(jo.getString("List"), new TypeToken<List<Goods>>() {
                                    }.getType());
                                }
                                // Same page-1 reset and empty-page stop as above.
                                if (YS == 1) {
                                    datas.clear();
                                    isChange = "1";
                                }
                                if (mDatas.size() == 0) {
                                    YS = -1;
                                }
                                datas.addAll(mDatas);
                                dataOld.clear();
                                dataOld.addAll(datas);
                                adapter.notifyDataSetChanged();
                                setNum();
                                if (isShow && datas.isEmpty()) {
                                    isShow = false;
                                } else if (isShow) {
                                    String showBillNo = datas.get(0).getOrderNo();
                                    if (showBillNo.contains("]")) {
                                        String[] split = showBillNo.split("]");
                                        showBillNo = split[1];
                                    }
                                    System.out.println("ErpPrintDialog == " + datas.get(0).getStyleCategoryID());
                                    new ErpPrintDialog(mContext, datas.get(0).getID(), datas.get(0).getStyleCategoryID(), showBillNo, datas.get(0).getCategoryName(), datas.get(0).getRemark3()).show();
                                    isShow = false;
                                    hideInput();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Start() {

                        }

                        @Override
                        public void Failure() {
                            if (seq == loadSeq) {
                                isLoading = false;
                            }
                        }
                    });
        }


    }

    /**
     * Saves two seven-item lists of procedure names in UserMsgSp, built from the server's GongXu
     * fields and the previously stored values. It runs at most once per visit to this screen.
     */
    private void reSetAtentionGongxu(JSONObject jo_gx) {
        // Employee numbers starting with "8" leave the stored lists untouched.
        if(!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8")){
            return;
        }
        // Set at the end of this method and cleared in initOther, so later page loads on the same
        // screen skip it.
        if (Config.hasInitGongxu) {
            return;
        }
        // Layout of the stored array: items 0 and 1 are GongXu1 and GongXu2, item 2 is GongXu3 or
        // the old item 2, items 3 to 5 are the old values, and item 6 is a flag.
        JSONArray gongxuArray1 = new JSONArray();
        gongxuArray1.put(jo_gx.optString("GongXu1") + "");
        gongxuArray1.put(jo_gx.optString("GongXu2") + "");
        String attentionProcedures = UserMsgSp.getAttentionProcedure();
        Logger.e(Tag, Tag + " attentionProcedures--" + attentionProcedures);
        JSONArray oldAttentions = null;
        // A stored value that does not parse leaves oldAttentions null, so every kept slot becomes
        // "".
        if (!TextUtils.isEmpty(attentionProcedures)) {
            try {
                oldAttentions = new JSONArray(attentionProcedures);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Without GongXu3, slots 2 to 5 come from the old array. With it, GongXu3 takes slot 2 and
        // slots 3 to 5 come from the old array.
        if (TextUtils.isEmpty(jo_gx.optString("GongXu3"))) {
            for (int i = 2; i < 6; i++) {
                // An old slot i is kept only when the old array has at least i + 2 items. With 6
                // old items, slot 5 becomes "" while slots 2 to 4 are kept.
                if (oldAttentions == null || oldAttentions.length() - 1 <= i) {
                    gongxuArray1.put("");
                } else {
                    gongxuArray1.put(oldAttentions.optString(i));
                }
            }
        } else {
            gongxuArray1.put(jo_gx.optString("GongXu3") + "");
            for (int i = 3; i < 6; i++) {
                if (oldAttentions == null || oldAttentions.length() - 1 <= i) {
                    gongxuArray1.put("");
                } else {
                    gongxuArray1.put(oldAttentions.optString(i));
                }
            }
        }
        // The seventh item keeps the old flag when there is one. Otherwise it starts as "true".
        if (oldAttentions != null && oldAttentions.length() > 6) {
            gongxuArray1.put(oldAttentions.optString(6));
        } else {
            gongxuArray1.put("true");
        }
        UserMsgSp.setAttentionProcedure(gongxuArray1);
        // The second list is built the same way from the second stored value.
        JSONArray gongxuArray2 = new JSONArray();
        gongxuArray2.put(jo_gx.optString("GongXu1") + "");
        gongxuArray2.put(jo_gx.optString("GongXu2") + "");
        attentionProcedures = UserMsgSp.getAttentionProcedure2();
        Logger.e(Tag, Tag + " attentionProcedures2--" + attentionProcedures);
        oldAttentions = null;
        if (!TextUtils.isEmpty(attentionProcedures)) {
            try {
                oldAttentions = new JSONArray(attentionProcedures);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(jo_gx.optString("GongXu3"))) {
            for (int i = 2; i < 6; i++) {
                if (oldAttentions == null || oldAttentions.length() - 1 <= i) {
                    gongxuArray2.put("");
                } else {
                    gongxuArray2.put(oldAttentions.optString(i));
                }
            }
        } else {
            gongxuArray2.put(jo_gx.optString("GongXu3") + "");
            for (int i = 3; i < 6; i++) {
                if (oldAttentions == null || oldAttentions.length() - 1 <= i) {
                    gongxuArray2.put("");
                } else {
                    gongxuArray2.put(oldAttentions.optString(i));
                }
            }
        }
        // Here the flag is "false" if the old stored text contains "false" anywhere, not just in
        // slot 6.
        if (!TextUtils.isEmpty(attentionProcedures) && attentionProcedures.contains("false")) {
            gongxuArray2.put("false");
        } else {
            gongxuArray2.put("true");
        }
        UserMsgSp.setAttentionProcedure2(gongxuArray2);
        Config.hasInitGongxu = true;
    }

    /**
     * Totals the loaded rows into the two summary fields and into the header labels of the
     * direct-shipment, unit-price-stock and 未出 columns.
     */
    private void setNum() {
        if (datas == null) {
            tv_banchengping.setText("0" + "/" + "0");
            tv_zongshu.setText("0" + "/" + "0");
            return;
        }
        Double weichu = 0.0;
        long zhashu = 0;
        long wensinishu = 0;
        long zongshu = 0;
        long zongjishu = 0;
        int zhijiefahuo = 0;
        int danjianrukun = 0;
        Double gen = 0.0;
        // Each row needs getZaShu in the form "a/b  c/d". Its Remark7 and Remark8, when present,
        // must be integer text, since Integer.valueOf throws otherwise.
        for (int i = 0; i < datas.size(); i++) {
            gen = 0.0;
            int remark7 = 0;
            if (!TextUtils.isEmpty(datas.get(i).getRemark7())) {
                gen += Integer.valueOf(datas.get(i).getRemark7());
                remark7 = remark7 + Integer.valueOf(datas.get(i).getRemark7());
                zhijiefahuo += Integer.valueOf(datas.get(i).getRemark7());
            }
            if (!TextUtils.isEmpty(datas.get(i).getRemark8())) {
                gen += Integer.valueOf(datas.get(i).getRemark8());
                remark7 = remark7 + Integer.valueOf(datas.get(i).getRemark8());
                danjianrukun += Integer.valueOf(datas.get(i).getRemark8());
            }
            // For "3/5  10/20", datas1 is ["3","5"] and datas2 is ["10","20"].
            String[] d13 = datas.get(i).getZaShu().split("  ");
            String[] datas1 = d13[0].split("/");
            String[] datas2 = d13[1].split("/");
            Double d;
            if (datas2[1] != null && datas2[1].length() > 0) {
                d = Double.valueOf(datas2[1]);
            } else {
                d = 0.0;
            }
            // A row's 未出 is the second number of the second pair minus Remark7 plus Remark8. For
            // "3/5  10/20" with Remark7 "4" and Remark8 "6", that is 20 - 10 = 10.0.
            gen = d - remark7;

            weichu += gen;
            // Numbers that do not parse are skipped for that total only, so one bad cell does not
            // stop the others.
            try {
                zhashu += (long) Integer.parseInt(datas1[0]);
                wensinishu += (long) Integer.parseInt(datas1[1]);
            } catch (Exception e) {
            }
            try {
                zongshu += (long) Integer.parseInt(datas2[0]);
                zongjishu += (long) Integer.parseInt(datas2[1]);
            } catch (Exception e1) {
            }
            // When orderNo holds "%", the number StringUtil.getIntValue takes from the text after
            // the first "%" is subtracted from zongshu and 1 is added back. Any failure leaves
            // zongshu as it was.
            try {
                if (datas.get(i).getOrderNo().contains("%")) {
                    String zong = datas.get(i).getOrderNo();
                    String[] zongs = zong.split("%");
                    if (zongs.length >= 2) {
                        String zongss = StringUtil.getIntValue(zongs[1]);
                        zongshu = zongshu - Integer.parseInt(zongss) + 1;
                    }
                }
            } catch (Exception e) {
            }
        }
        // The counted totals are shown only for employee numbers starting with "8". Everyone else
        // sees "0/0".
        if (HttpRequestUtil.EmployeeNo.startsWith("8")) {
            tv_banchengping.setText(zhashu + "/" + wensinishu);
            tv_zongshu.setText(zongshu + "/" + zongjishu);
        } else {
            tv_banchengping.setText( "0/0");
            tv_zongshu.setText( "0/0");
        }
        // For example, the rows "3/5  10/20" (Remark7 4, Remark8 6) and "0/2  5/8" (no remarks)
        // give 直接发货(4), 单价入库(6) and 未出(18.0).
        viewHolderHeader.zhiJieFaHuo.setText("直接发货(" + zhijiefahuo + ")");
        viewHolderHeader.danJianRuKu.setText("单价入库(" + danjianrukun + ")");
        viewHolderHeader.weiChu.setText("未出(" + weichu + ")");
    }

    /**
     * Remark cells are single-line, so newlines become spaces. null shows as empty text.
     */
    private String replaceRemarkword(String data) {
        if (data == null) {
            return "";
        }
        return data.replace("\n", " ");
    }

    /**
     * Adapter over the activity's datas list. It inflates one row per item and leaves cell taps to
     * the activity's touch listener, except for the xh and orderNo clicks it sets itself.
     */
    public class ErpMainAdapter extends BaseAdapter {
        public int currentPosition = 0;
        private Context context;
        private List<Goods> datas;

        /**
         * Keeps the list reference it is given, which initOther passes as the activity's datas, so
         * later in-place changes show up.
         */
        public ErpMainAdapter(Context context, List<Goods> datas) {
            super();
            this.context = context;
            this.datas = datas;
            Log.e("tag", datas.size() + "sss");
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Goods getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Fills one row: index, coloured order number, counts, quantity, cut time, totals and
         * remarks. It also sets the row's highlight and the map flag read by the column-5 tap.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            View view = convertView;
            ViewHolder holder = null;
            // New rows get their views looked up once and stored in the tag. Recycled rows reuse
            // the holder.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_erp_main, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
                holder.ly_item_parent = (LinearLayout) view.findViewById(R.id.ly_item_parent);
                holder.ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
                holder.xh = (TextView) view.findViewById(R.id.xh);
                holder.orderNo = (TextView) view.findViewById(R.id.orderNo);
                holder.categoryName = (TextView) view.findViewById(R.id.categoryName);
                holder.zaShu = (TextView) view.findViewById(R.id.zaShu);
                holder.quantity = (TextView) view.findViewById(R.id.quantity);
                holder.cuttingTime = (TextView) view.findViewById(R.id.cuttingTime);

                holder.zhiJieFaHuo = (TextView) view.findViewById(R.id.zhiJieFaHuo);
                holder.danJianRuKu = (TextView) view.findViewById(R.id.danJianRuKu);
                holder.weiChu = (TextView) view.findViewById(R.id.weiChu);

                holder.remark1 = (EditText) view.findViewById(R.id.remark1);
                holder.remark2 = (EditText) view.findViewById(R.id.remark2);
                holder.remark3 = (EditText) view.findViewById(R.id.remark3);
                holder.remark4 = (EditText) view.findViewById(R.id.remark4);
                holder.remark5 = (EditText) view.findViewById(R.id.remark5);
                holder.remark6 = (EditText) view.findViewById(R.id.remark6);
                holder.remark7 = (EditText) view.findViewById(R.id.remark7);
                // Only newly inflated rows register with the header scroller, so each row view is
                // registered once even when it is recycled.
                horizontalScrollVie_head.AddOnScrollChangedListener(
                        new OnScrollChangedListenerImp(holder.horizontalScrollView));
                // Rows are sized by the same rules as the header so the columns line up.
                setViewHolder(holder);
                CommonUtils.reSetTextSize(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The first cell shows xH when present, otherwise the 1-based position, so position 0
            // shows "1".
            if (!TextUtils.isEmpty(datas.get(position).getxH())) {
                holder.xh.setText("" + datas.get(position).getxH().trim());
            } else {
                holder.xh.setText("" + (position + 1));
            }
            if (!TextUtils.isEmpty(datas.get(position).getOrderNo())) {

                int colorIndex = datas.get(position).getOrderNo().indexOf(":"); // 冒号的索引位置
                // Everything from the first ":" to the end is drawn red. Without ":" the order
                // number is shown plain.
                if (colorIndex != -1) {
                    SpannableString ss1 = new SpannableString(datas.get(position).getOrderNo());
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    ss1.setSpan(redSpan, colorIndex, ss1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.orderNo.setText(ss1);
                } else {
                    holder.orderNo.setText("" + datas.get(position).getOrderNo());
                }
            } else {
                holder.orderNo.setText("");
            }
            holder.categoryName.setText("" + datas.get(position).getCategoryName());
            // The same "a/b  c/d" format as elsewhere. Empty parts are replaced by "0" before they
            // are parsed.
            String[] d1 = datas.get(position).getZaShu().split("  ");
            String[] datas1 = d1[0].split("/");
            String[] datas2 = d1[1].split("/");
            if (datas1[0] == null || datas1[0].length() <= 0) {
                datas1[0] = "0";
            }
            if (datas1[1] == null || datas1[1].length() <= 0) {
                datas1[1] = "0";
            }
            // The first cell is red for the selected row. Otherwise it is yellow when the first
            // number of the second pair is empty or "0", and white when not.
            if (datas2[0] == null || datas2[0].length() <= 0
                    || datas2[0].equals("0")) {
                datas2[0] = "0";
                if (selectPotsion == position) {
                    holder.xh.setBackgroundColor(getResources().getColor(
                            R.color.red));
                } else {
                    holder.xh.setBackgroundColor(getResources().getColor(
                            R.color.yellow));
                }
            } else {
                if (selectPotsion == position) {
                    holder.xh.setBackgroundColor(getResources().getColor(
                            R.color.red));
                } else {
                    holder.xh.setBackgroundColor(getResources().getColor(
                            R.color.white));
                }
            }
            if (datas2[1] == null || datas2[1].length() <= 0) {
                datas2[1] = "0";
            }
            // Negative counts are shown as 0, and the doubles print with a decimal point, so "3/5"
            // shows as "3.0/5.0".
            double num1 = Double.valueOf(datas1[0]);
            double num2 = Double.valueOf(datas1[1]);
            if (num1 <= 0) {
                num1 = 0;
            }
            if (num2 <= 0) {
                num2 = 0;
            }
            holder.zaShu.setText(num1 + "/" + num2);
            // For "0/5" the flag is true, and the column-5 tap then does not open ErpOrderActivity
            // for this row. For "0/0" or "2/5" it is false.
            if (num1 == 0 && num2 != 0) {
                map.put(position, true);
            } else {
                map.put(position, false);
            }
            // The quantity cell shows the second pair exactly as received, for example "10/20".
            holder.quantity.setText(""
                    + d1[1]);
            // The cut time shows as yyMMdd and HH:mm on two lines, taken from a yyyy-MM-dd
            // HH:mm:ss value by position.
            if (!TextUtils.isEmpty(datas.get(position).getCuttingTime())) {
                holder.cuttingTime.setText(datas.get(position).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + "\n" +
                        datas.get(position).getCuttingTime().subSequence(datas.get(position).getCuttingTime().length() - 8, datas.get(position).getCuttingTime().length() - 3));
            } else {
                holder.cuttingTime.setText("");
            }
            // Remark7 and Remark8 must be integer text when present. Their sum is taken off the
            // total for the 未出 cell.
            int remark7 = 0;
            if (!TextUtils.isEmpty(datas.get(position).getRemark7())) {
                remark7 += Integer.valueOf(datas.get(position).getRemark7());
                holder.zhiJieFaHuo.setText("" + datas.get(position).getRemark7());
            } else {
                holder.zhiJieFaHuo.setText("0");
            }
            if (!TextUtils.isEmpty(datas.get(position).getRemark8())) {
                remark7 += Integer.valueOf(datas.get(position).getRemark8());
                holder.danJianRuKu.setText("" + datas.get(position).getRemark8());
            } else {
                holder.danJianRuKu.setText("0");
            }
            // For a second pair "10/20" with Remark7 "4" and Remark8 "6", 未出 shows 10.0.
            holder.weiChu.setText("" + (Double.valueOf(datas2[1]) - remark7));
            // In the per-row mode, tapping the first cell selects the row and opens
            // ErpStyleDetailActivity for its order. In merged mode the tap is ignored.
            holder.xh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if(isChange.equals("2")){
                        return;
                    }
                    selectPotsion = position;
                    Intent intent = new Intent();
                    intent.putExtra("isShow", true);
                    intent.putExtra("oid", datas.get(position).getID());
                    intent.putExtra("orderno", datas.get(position).getOrderNo());
                    intent.putExtra("name", datas.get(position).getCategoryName());
                    intent.setClass(mContext, ErpStyleDetailActivity.class);
                    startActivity(intent);
                    adapter.notifyDataSetChanged();
                }
            });

            // The remark1 cell shows Remark10, remark2 to remark6 show Remark2 to Remark6, and
            // remark7 shows getPattern.
            holder.remark1.setText(datas.get(position).getRemark10());
            holder.remark2.setText(replaceRemarkword(datas.get(position).getRemark2()));
            holder.remark3.setText(replaceRemarkword(datas.get(position).getRemark3()));
            holder.remark4.setText(replaceRemarkword(datas.get(position).getRemark4()));
            holder.remark5.setText(replaceRemarkword(datas.get(position).getRemark5()));
            holder.remark6.setText(replaceRemarkword(datas.get(position).getRemark6()));
            holder.remark7.setText(replaceRemarkword(datas.get(position).getPattern()));

            // Captured so the click can send the counts and quantity as they are displayed on this
            // row.
            ViewHolder finalHolder1 = holder;
            // Tapping the order number selects the row. Outside merged mode it opens
            // ErpProgressActivity with the second pair's two numbers; in plan mode it opens
            // another ErpMainActivity for that order instead.
            holder.orderNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    selectPotsion = position;
                    if (!isChange.equals("2")) {
                        if (!isJIhua) {
                            Intent intent = new Intent();
                            intent.putExtra("oid", datas.get(position).getID());
                            intent.putExtra("orderno", datas.get(position).getOrderNo());
                            intent.putExtra("name", datas.get(position).getCategoryName());
                            String[] d1 = datas.get(position).getZaShu().split("  ");
                            String[] datas2 = d1[1].split("/");
                            intent.putExtra("zhaShu", datas2[0]);
                            intent.putExtra("zongShu", datas2[1]);
                            intent.setClass(mContext, ErpProgressActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ErpMainActivity.class);
                            System.out.println("getCategoryNamegetCategoryName " + datas.get(position).getOrderNo() + " == " + datas.get(position).getCategoryName());
                            // The child screen shows this text as "sendData":
                            // order-category-counts-quantity, using the cells' displayed text.
                            intent.putExtra("sendData", datas.get(position).getOrderNo() + "-" + datas.get(position).getCategoryName() + "-" + finalHolder1.zaShu.getText().toString() + "-" + finalHolder1.quantity.getText().toString());
                            intent.putExtra("leixing", "0");
                            intent.putExtra("isAll", true);
                            intent.putExtra("orderno", datas.get(position).getOrderNo());
                            intent.putExtra("name", datas.get(position).getCategoryName());
                            intent.putExtra("StyleCategoryID",
                                    datas.get(position).getID());
                            mContext.startActivity(intent);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });

            return view;
        }

    }

    /**
     * One holder type serves both the header and the rows. ll_layout is set only for rows, and the
     * remark fields hold EditText views in rows.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        LinearLayout ly_item_parent, ll_layout;
        TextView xh;
        TextView orderNo;
        TextView categoryName;
        TextView zaShu;
        TextView quantity;
        TextView cuttingTime;

        TextView zhiJieFaHuo;
        TextView danJianRuKu;
        TextView weiChu;

        TextView remark1;
        TextView remark2;
        TextView remark3;
        TextView remark4;
        TextView remark5;
        TextView remark6;
        TextView remark7;
    }

    /**
     * Sets the row height and each column's width as fractions of the screen width. The header and
     * every row pass through here so their cells line up.
     */
    private void setViewHolder(ViewHolder holder) {
        int width = CommonUtils.getScreenWidth(mContext);
        // The row height comes from the Config dp constant for the current orientation, converted
        // to pixels.
        if (CommonUtils.isLandscape(mContext)) {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(
                    Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(
                    Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }

        // In landscape on a 1000 px wide screen: xh 80, orderNo and categoryName 120, zaShu 100,
        // quantity 150, cuttingTime 80, the three total columns 80 each, remarks 120 each.
        if (CommonUtils.isLandscape(mContext)) {
            int xhWidth = (int) (width * 0.08);
            int titleWidth = (int) (width * 0.12);
            holder.xh.setWidth(xhWidth);
            holder.orderNo.setWidth(titleWidth);
            holder.categoryName.setWidth(titleWidth);
            holder.zaShu.setWidth((int) (width * 0.1));
            holder.quantity.setWidth((int) (width * 0.15));
            holder.cuttingTime.setWidth(xhWidth);

            holder.zhiJieFaHuo.setWidth((int) (width * 0.08));
            holder.danJianRuKu.setWidth((int) (width * 0.08));
            holder.weiChu.setWidth((int) (width * 0.08));

            holder.remark1.setWidth(titleWidth);
            holder.remark2.setWidth(titleWidth);
            holder.remark3.setWidth(titleWidth);
            holder.remark4.setWidth(titleWidth);
            holder.remark5.setWidth(titleWidth);
            holder.remark6.setWidth(titleWidth);
            holder.remark7.setWidth(titleWidth);
        } else {
            // In portrait on a 1000 px wide screen: xh 100, orderNo 260, categoryName 210, zaShu
            // 150, quantity 200, cuttingTime and the three total columns 130 each, remarks 260
            // each. The table is wider than the screen and scrolls sideways.
            int xhWidth = (int) (width * 0.10);
            int titleWidth = (int) (width * 0.26);
            holder.xh.setWidth((int) (width * 0.10));
            holder.orderNo.setWidth((int) (width * 0.26));
            holder.categoryName.setWidth((int) (width * 0.21));
            holder.zaShu.setWidth((int) (width * 0.15));
            holder.quantity.setWidth((int) (width * 0.20));
            holder.cuttingTime.setWidth((int) (width * 0.13));

            holder.zhiJieFaHuo.setWidth((int) (width * 0.13));
            holder.danJianRuKu.setWidth((int) (width * 0.13));
            holder.weiChu.setWidth((int) (width * 0.13));

            holder.remark1.setWidth(titleWidth);
            holder.remark2.setWidth(titleWidth);
            holder.remark3.setWidth(titleWidth);
            holder.remark4.setWidth(titleWidth);
            holder.remark5.setWidth(titleWidth);
            holder.remark6.setWidth(titleWidth);
            holder.remark7.setWidth(titleWidth);
        }

    }

    /**
     * Formats currentC as yyyy-MM-dd with zero padding, for example month 3 and day 7 give
     * "-03-07". This is the value the column 16 and 17 pickers save.
     */
    private String getStartDateStr() {
        int monthValue = currentC.get(Calendar.MONTH) + 1;
        int dayValue = currentC.get(Calendar.DAY_OF_MONTH);
        return currentC.get(Calendar.YEAR) + "" + "-" + (monthValue > 9 ? "" + monthValue : "0" + monthValue) + "-"
                + (dayValue > 9 ? "" + dayValue : "0" + dayValue);
    }

    /**
     * The same formatting as getStartDateStr, but for c, which the toolbar date picker sets.
     */
    private String getStartDateStr2() {
        int monthValue = c.get(Calendar.MONTH) + 1;
        int dayValue = c.get(Calendar.DAY_OF_MONTH);
        return c.get(Calendar.YEAR) + "" + "-" + (monthValue > 9 ? "" + monthValue : "0" + monthValue) + "-"
                + (dayValue > 9 ? "" + dayValue : "0" + dayValue);
    }

    /**
     * Returns the number of days in a month, with month 1-based.
     */
    public int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Starting from day 1, rolling the day back by one wraps to the month's last day without
        // changing the month. For month 4 that gives 30.
        calendar.set(Calendar.DATE, 1);
        // 回滚到当月最后一天
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * Reused by isInViewZone so that each hit test does not allocate a new Rect.
     */
    private Rect mRect = null;
    /**
     * The raw screen coordinates of the last ACTION_DOWN. The move-direction test and the tap hit
     * test compare against them.
     */
    private float x = 0, y = 0;

    /**
     * Tests whether a raw screen point lies inside a view. The view's drawing rect is shifted by
     * its on-screen position so it can be compared with getRawX and getRawY values.
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }

        // Get view dimen position
        view.getDrawingRect(mRect);// 该 View 的显示Rect距离该 View 父控件的4个方向的距离。

        // Get location of view on screen
        int[] location = new int[2];
        view.getLocationOnScreen(location);// 该 View 的左上角在屏幕中的位置

        // left and top become the screen position, and right and bottom are shifted by the same
        // amount, so the rect is in screen coordinates.
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * downTimeMill is when the current touch started. msg is 1 while a move is mostly horizontal
     * and 0 otherwise.
     */
    private long downTimeMill;
    private int msg = 0;

    /**
     * Shared by the header and the list. Horizontal drags go to the header scroller, which moves
     * every row. A quick tap on a list cell is resolved to a row and column and starts that
     * column's action.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // The down event is forwarded to the header scroller so it can track a horizontal
                // drag that starts on any row.
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                // Compared against the down point, not the previous move, so the direction is
                // judged over the whole drag.
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // A tie counts as horizontal. The horizontal move is then consumed, so the
                    // list does not also scroll vertically.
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
                // Only a release on the list is checked for a cell tap. A release on the header
                // falls through and returns false.
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        // It counts as a tap if it lasted under 1000 ms and moved less than 50 px
                        // on each axis from the down point.
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            float dif1 = Math.abs(x - event.getRawX());
                            float dif2 = Math.abs(y - event.getRawY());
                            if (dif1 < 50 && dif2 < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                // A negative last position means no rows are on screen, so there
                                // is nothing to hit.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child i of the list is adapter position firstVisPosition +
                                    // i. The loop covers every visible child.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View item_parent = lv_table.getChildAt(i);
                                        if (isInViewZone(item_parent, (int) x, (int) y)) {
                                            // Each row's cells are the children of its
                                            // horizontalScrollView_containter. j is the index of
                                            // the tapped child, and each branch below is keyed to
                                            // one j.
                                            LinearLayout ll_parent = (LinearLayout) item_parent.findViewById(
                                                    R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < ll_parent.getChildCount(); j++) {
                                                View view = ll_parent.getChildAt(j);
                                                if (isInViewZone(view, (int) x, (int) y)) {

                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // The adapter position of the tapped row, used to
                                                    // read datas for every action below.
                                                    final int index = i + firstVisPosition;
                                                    selectPotsion = index;
                                                    System.out.println("selectPotsionselectPotsion" + j);
                                                    adapter.notifyDataSetChanged();
                                                    // Rebinding the rows for the new highlight keeps the
                                                    // first visible row where it was.
                                                    lv_table.setSelection(firstVisPosition);
                                                    // In merged mode, child 3 opens ErpProduceActivity
                                                    // for the merged row and any other cell opens
                                                    // ErpOrderDialog4 with its category. Both return
                                                    // false right away.
                                                    if(isChange.equals("2")){
                                                        if (j == 3) {
                                                            Intent intent = new Intent();
                                                            String[] d13 = datas.get(index).getZaShu().split("  ");
                                                            String[] datas2zongshu = d13[1].split("/");
                                                            intent.putExtra("oid", datas.get(index).getID());
                                                            intent.putExtra("StyleCategoryID", datas.get(index).getStyleCategoryID());
                                                            intent.putExtra("StyleID", datas.get(index).getStyleID());
                                                            intent.putExtra("orderno", datas.get(index).getOrderNo());
                                                            intent.putExtra("zongshus", datas2zongshu[0]);
                                                            intent.putExtra("name", datas.get(index).getCategoryName());
                                                            intent.setClass(mContext, ErpProduceActivity.class);
                                                            startActivity(intent);
                                                            return false;
                                                        }else {
                                                            new ErpOrderDialog4(ErpMainActivity.this,datas.get(selectPotsion).getCategoryName(),datas.get(index).getStyleCategoryID()).show();
                                                            return false;
                                                        }
                                                    }
                                                    // Child 3 opens ErpProduceActivity with the row's
                                                    // ids, order number, name, and the first number of
                                                    // the second pair as "zongshus".
                                                    if (j == 3) {
                                                        if (isChange.equals("2")) {
                                                            isChange = "3";
                                                            datas.clear();
                                                            datas.addAll(dataNew.get(index));
                                                            adapter.notifyDataSetChanged();
                                                        } else {
                                                            Intent intent = new Intent();
                                                            String[] d13 = datas.get(index).getZaShu().split("  ");
                                                            String[] datas2zongshu = d13[1].split("/");
                                                            intent.putExtra("oid", datas.get(index).getID());
                                                            intent.putExtra("StyleCategoryID", datas.get(index).getStyleCategoryID());
                                                            intent.putExtra("StyleID", datas.get(index).getStyleID());
                                                            intent.putExtra("orderno", datas.get(index).getOrderNo());
                                                            intent.putExtra("zongshus", datas2zongshu[0]);
                                                            intent.putExtra("name", datas.get(index).getCategoryName());
                                                            intent.setClass(mContext, ErpProduceActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    } else if (j == 12) {
                                                        // Child 12 opens ErpMaterialsOrderActivity with the
                                                        // row's order data, its cut time and its second
                                                        // pair, such as "10/20".
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        Intent intent3 = new Intent();
                                                        intent3.putExtra("oid", datas.get(index).getID());
                                                        intent3.putExtra("orderno", datas.get(index).getOrderNo());
                                                        intent3.putExtra("categoryName", datas.get(index).getCategoryName());
                                                        intent3.putExtra("date", datas.get(index).getCuttingTime());
                                                        intent3.putExtra("num", datas.get(index).getZaShu().split("  ")[1]);
                                                        intent3.setClass(mContext, ErpMaterialsOrderActivity.class);
                                                        startActivity(intent3);
                                                    } else if (j == 5) {
                                                        // Child 5: with leixing 3 it opens
                                                        // ErpShowHintActivity and stops; otherwise it opens
                                                        // ErpOrderActivity unless the row's map flag is set.
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        // The "zashu" extra is the whole second pair, such
                                                        // as "10/20", or empty text when getZaShu has no
                                                        // second pair.
                                                        if (leixing.equals("3")) {
                                                            String zongshu = "";
                                                            String[] d13 = datas.get(index).getZaShu().split("  ");
                                                            if (d13.length >= 2) {
                                                                zongshu = d13[1] + "";
                                                            }
                                                            Intent intentjia = new Intent();
                                                            intentjia.setClass(mContext, ErpShowHintActivity.class);
                                                            intentjia.putExtra("oid", datas.get(index).getID());
                                                            intentjia.putExtra("zashu", zongshu);
                                                            intentjia.putExtra("billId", datas.get(index).getID());
                                                            intentjia.putExtra("orderNo", datas.get(index).getOrderNo());
                                                            intentjia.putExtra("categoryName", datas.get(index).getCategoryName());
                                                            intentjia.putExtra("orderId", datas.get(index).getID());
                                                            startActivity(intentjia);
                                                            return false;
                                                        }
                                                        // map is filled by getView for bound positions only.
                                                        // A row flagged true (0 done with a nonzero second
                                                        // number) opens nothing here.
                                                        if (!map.get(index)) {
                                                            Intent intentjia = new Intent();
                                                            intentjia.setClass(mContext, ErpOrderActivity.class);
                                                            intentjia.putExtra("billId", datas.get(index).getID());
                                                            intentjia.putExtra("orderNo", datas.get(index).getOrderNo());
                                                            intentjia.putExtra("categoryName", datas.get(index).getCategoryName());
                                                            intentjia.putExtra("isMain", true);
                                                            startActivity(intentjia);
                                                        }
                                                    } else if (j == 7) {
                                                        // Child 7 opens an order dialog for the row. It is
                                                        // ErpOrderNewDialog when leixing is 3 and
                                                        // ErpOrderDialog otherwise, and the first number of
                                                        // the second pair is passed along.
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        if (leixing.equals("3")) {
                                                            String[] d13 = datas.get(index).getZaShu().split("  ");
                                                            String[] datas2zongshu = d13[1].split("/");
                                                            System.out.println("zongshus[0]=========" + datas.get(index).getStyleCategoryID());
                                                            erpOrderNewDialo = new ErpOrderNewDialog(mContext,
                                                                    datas.get(index).getStyleCategoryID(),
                                                                    datas.get(index).getID(),
                                                                    datas.get(index).getOrderNo(),
                                                                    datas.get(index).getCategoryName(), datas2zongshu[0], "2");
                                                            erpOrderNewDialo.show();
                                                        } else {
                                                            String[] d13 = datas.get(index).getZaShu().split("  ");
                                                            String[] datas2zongshu = d13[1].split("/");
                                                            // The static remark is set before ErpOrderDialog is
                                                            // built. The dialog is kept in erpOrderDialo so
                                                            // onResume can dismiss it.
                                                            remark = datas.get(index).getRemark3();
                                                            erpOrderDialo = new ErpOrderDialog(mContext,
                                                                    datas.get(index).getStyleCategoryID(),
                                                                    datas.get(index).getID(),
                                                                    datas.get(index).getOrderNo(),
                                                                    datas.get(index).getCategoryName(), datas2zongshu[0], "2");
                                                            erpOrderDialo.show();
                                                        }
                                                    } else if (j == 1) {
                                                        // Child 1 does the same as tapping the order number:
                                                        // the progress screen, or in plan mode a new
                                                        // ErpMainActivity scoped to this order.
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        if (!isJIhua) {
                                                            Intent intent = new Intent();
                                                            intent.putExtra("oid", datas.get(index).getID());
                                                            intent.putExtra("orderno", datas.get(index).getOrderNo());
                                                            intent.putExtra("name", datas.get(index).getCategoryName());
                                                            String[] d1 = datas.get(index).getZaShu().split("  ");
                                                            String[] datas2 = d1[1].split("/");
                                                            intent.putExtra("zhaShu", datas2[0]);
                                                            intent.putExtra("zongShu", datas2[1]);
                                                            intent.setClass(mContext, ErpProgressActivity.class);
                                                            startActivity(intent);
                                                        } else {
                                                            Intent intent = new Intent();
                                                            intent.setClass(mContext, ErpMainActivity.class);
                                                            intent.putExtra("leixing", "0");
                                                            intent.putExtra("isAll", true);
                                                            intent.putExtra("orderno", datas.get(index).getOrderNo());
                                                            intent.putExtra("name", datas.get(index).getCategoryName());
                                                            intent.putExtra("StyleCategoryID", datas.get(index).getID());
                                                            mContext.startActivity(intent);
                                                        }
                                                    } else if (j == 13) {
                                                        // Child 13 edits Remark10 through RemarkDialog and
                                                        // saves it. With leixing 3 it also fetches
                                                        // GetTotalOrder and shows the raw response in an
                                                        // alert.
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        new RemarkDialog(mContext, datas.get(index).getRemark10(), new RemarkDialog.IListener() {

                                                            @Override
                                                            public void onResult(String result, String what) {
                                                                // An empty result saves nothing.
                                                                if (TextUtils.isEmpty(result)) {
                                                                    return;
                                                                }
                                                                // A dialog result of "2" saves to remark1 and
                                                                // anything else to remark10. The test compares
                                                                // references, so it matches only when the string is
                                                                // the same object.
                                                                String wherestr = what != "1" && what == "2" ? "remark1" : "remark10";
                                                                HttpRequestUtil.erpAddOrderRemark2(
                                                                        datas.get(index).getID(),
                                                                        wherestr, result,
                                                                        new HttpResponseHandler(mContext) {
                                                                            @Override
                                                                            public void Start() {
                                                                            }

                                                                            @Override
                                                                            public void Success() {
                                                                                // After the server accepts the remark, page 1 is
                                                                                // reloaded so the cell shows the saved text.
                                                                                reflash();
                                                                            }

                                                                            @Override
                                                                            public void Failure() {
                                                                                Log.v("debug", "请求失败");
                                                                            }
                                                                        });
                                                            }
                                                        }).show();
                                                        // Runs alongside the remark dialog, not after it, so
                                                        // the alert can appear while the dialog is still
                                                        // open.
                                                        if (Integer.parseInt(leixing) == 3) {
                                                            HttpRequestUtil.GetTotalOrder(datas.get(index).getID(), new HttpResponseHandler(ErpMainActivity.this) {
                                                                @Override
                                                                public void Start() {

                                                                }

                                                                @Override
                                                                public void Success() {
                                                                    AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(ErpMainActivity.this);
                                                                    alertdialogbuilder.setMessage(httpParse.returnData);
                                                                    alertdialogbuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                                                        @Override
                                                                        public void onClick(
                                                                                DialogInterface dialog,
                                                                                int which) {

                                                                        }
                                                                    });
                                                                    alertdialogbuilder.show();
                                                                }

                                                                @Override
                                                                public void Failure() {

                                                                }
                                                            });
                                                        }

                                                    } else if (j == 14) {
                                                        // Child 14 opens ErpOrderDetailDialog with the row
                                                        // and the first phone number stored in UserMsgSp.
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        String erpPhone = UserMsgSp.getErpPhone();
                                                        // Only the part before the first ";" is used, so
                                                        // "a;b" passes "a".
                                                        String phone = erpPhone.split(";")[0];
                                                        new ErpOrderDetailDialog(mContext, datas.get(index).getID(), datas.get(index).getOrderNo(), datas.get(index).getCategoryName(), phone).show();
                                                    } else if (j == 15) {
                                                        // Child 15 edits Remark3 and saves it as "remark3".
                                                        // Unlike column 13, an empty result is still sent.
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        new RemarkDialog(mContext, datas.get(index).getRemark3(), new RemarkDialog.IListener() {

                                                            @Override
                                                            public void onResult(String result, String what) {
                                                                HttpRequestUtil.erpAddOrderRemark2(
                                                                        datas.get(index).getID(),
                                                                        "remark3", result,
                                                                        new HttpResponseHandler(mContext) {
                                                                            @Override
                                                                            public void Start() {
                                                                            }

                                                                            @Override
                                                                            public void Success() {
                                                                                reflash();
                                                                            }

                                                                            @Override
                                                                            public void Failure() {

                                                                            }
                                                                        });
                                                            }
                                                        }).show();
                                                    } else if (j == 16) {
                                                        // Child 16 picks a date, starting from c, and saves
                                                        // it as "remark4" in yyyy-MM-dd form.
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                                                            @Override
                                                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                                // The picked day is put into currentC, not c, so the
                                                                // queried month stays the same. getStartDateStr then
                                                                // formats it.
                                                                currentC.set(Calendar.YEAR, year);
                                                                currentC.set(Calendar.MONTH, monthOfYear);
                                                                currentC.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                                HttpRequestUtil.erpAddOrderRemark2(
                                                                        datas.get(index).getID(),
                                                                        "remark4",
                                                                        getStartDateStr(),
                                                                        new HttpResponseHandler(mContext) {
                                                                            @Override
                                                                            public void Start() {
                                                                            }

                                                                            @Override
                                                                            public void Success() {
                                                                                reflash();
                                                                            }

                                                                            @Override
                                                                            public void Failure() {

                                                                            }
                                                                        });

                                                            }
                                                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                                                    } else if (j == 17) {
                                                        // Child 17 works like child 16 but saves "remark5".
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                                                            @Override
                                                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                                currentC.set(Calendar.YEAR, year);
                                                                currentC.set(Calendar.MONTH, monthOfYear);
                                                                currentC.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                                HttpRequestUtil.erpAddOrderRemark2(
                                                                        datas.get(index).getID(),
                                                                        "remark5",
                                                                        getStartDateStr(),
                                                                        new HttpResponseHandler(mContext) {
                                                                            @Override
                                                                            public void Start() {
                                                                            }

                                                                            @Override
                                                                            public void Success() {
                                                                                reflash();
                                                                            }

                                                                            @Override
                                                                            public void Failure() {

                                                                            }
                                                                        });

                                                            }
                                                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                                                    } else if (j == 18) {
                                                        // Child 18 edits Remark6 and saves it as "remark6",
                                                        // then reloads page 1 on success.
                                                        if (isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        new RemarkDialog(mContext, datas.get(index).getRemark6(), new RemarkDialog.IListener() {

                                                            @Override
                                                            public void onResult(String result, String what) {
                                                                HttpRequestUtil.erpAddOrderRemark2(
                                                                        datas.get(index).getID(),
                                                                        "remark6", result,
                                                                        new HttpResponseHandler(mContext) {
                                                                            @Override
                                                                            public void Start() {
                                                                            }

                                                                            @Override
                                                                            public void Success() {
                                                                                reflash();
                                                                            }

                                                                            @Override
                                                                            public void Failure() {

                                                                            }
                                                                        });
                                                            }
                                                        }).show();
                                                    }

                                                    // A handled tap consumes the release, so the list
                                                    // does not run its own click handling.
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
            // Any other event or an untapped release is left to the view's own handling.
            return false;
        }

    }

    /**
     * Keeps one row's scroller at the header's offset. One instance is registered per inflated
     * row.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Scrolling the header to x = 120 moves this row smoothly to x = 120.
            mScrollViewArg.smoothScrollTo(l, t);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard for the window once the print dialog opens. Before the decor view
     * exists there is no window token, and nothing is done.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Returns the integer between the first "(" and the first ")" of name. "X(12)Y" gives 12,
     * while "X()", non-numeric text or no parentheses give 0.
     */
    private int getId(String name) {
        int id = 0;
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        if (name.contains("(") && name.contains(")")) {
            String temp = name.substring(name.indexOf("(") + 1, name.indexOf(")"));
            if (TextUtils.isEmpty(temp)) {
                return 0;
            }
            try {
                id = Integer.parseInt(temp);
            } catch (Exception e) {

            }
        }
        return id;
    }

    /**
     * Removes every balanced parenthesised part, nested ones included, by counting depth from each
     * "(" until it falls back to zero.
     */
    private String ClearBracket(String a) {
        int start = a.indexOf("("), end;
        if (start == -1)
            return a;

        end = start + 1;
        //找到匹配的右括号
        int n = 1;
        do {
            //遇到左右括号，则分别做一次加/减
            if (a.charAt(end) == '(') {
                // A nested "(" deepens the count, so in "A(1(2))B" the first ")" brings the depth
                // back to 1, and only the second ")" closes the segment.
                n++;
            } else if (a.charAt(end) == ')') {
                n--;
            }
            end++;
            //遇到闭合的右括号时，擦除整段括号内容
            if (n == 0) {
                // The closed segment is removed wherever it appears, then the scan restarts at the
                // next "(". "A(1(2))B(3)" becomes "AB" after two passes.
                a = a.replace(a.substring(start, end), "");
                start = a.indexOf('(');
                end = start + 1;
                n = 1;
            }
        } while (start != -1);

        return a;
    }

    /**
     * A DaFeiDataEvent reloads the current month from page 1. When that load succeeds,
     * ErpPrintDialog opens for the first row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpMainViewEvent(DaFeiDataEvent eventBus) {
        isShow = true;
        YS = 1;
        initData(tv_tips);

    }

    /**
     * A HuanKuanEvent reloads the current month from page 1 without the print dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HuanKuanEvent eventBus) {
        isShow = false;
        YS = 1;
        initData(tv_tips);
    }

    /**
     * Fetches the style list, turns each "styleList" entry into an ErpPatternSpinnerBean and shows
     * ErpStyleList4Dialog. Picking an entry filters the table by its category name.
     */
    private void getData() {
        HttpRequestUtil.getStyleSizeColor2(null, null, false,
                new HttpResponseHandler(mContext) {

                    @Override
                    public void Success() {


                        try {
                            JSONObject jo = new JSONObject(httpParse.returnData);
                            styleArrays = jo.getJSONArray("styleList");

                            spinnerContents.clear();
                            // An entry that is not an object is skipped, and the rest are still
                            // listed.
                            for (int i = 0; i < styleArrays.length(); i++) {
                                try {
                                    JSONObject jsonObject = styleArrays
                                            .getJSONObject(i);
                                    ErpPatternSpinnerBean bean = new ErpPatternSpinnerBean();
                                    bean.setCategoryName(jsonObject.optString("CategoryName"));
                                    bean.setRemark(jsonObject.optString("remark"));
                                    bean.setPicadress(jsonObject.optString("picadress"));
                                    bean.setPicadress2(jsonObject.optString("picadress2"));
                                    bean.setPicadress3(jsonObject.optString("picadress3"));
                                    bean.setPicadress4(jsonObject.optString("picadress4"));
                                    spinnerContents.add(bean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            spinnerALL.clear();
                            spinnerALL.addAll(spinnerContents);
                            final ErpStyleList4Dialog erpStyleList4Dialog = new ErpStyleList4Dialog(mContext, spinnerContents, new ErpStyleList4Dialog.IListener() {
                                @Override
                                public void onCLickListener(int position, String categoryName) {
                                    // The picked name is matched against spinnerALL, and the first
                                    // entry with the same CategoryName is used. No match leaves
                                    // the search and the list unchanged.
                                    int p = -1;
                                    for (int i = 0; i < spinnerALL.size(); i++) {
                                        if (spinnerALL.get(i).getCategoryName().equals(categoryName)) {
                                            p = i;
                                            break;
                                        }
                                    }
                                    if (p != -1) {
                                        et1.setText(spinnerALL.get(p).getCategoryName());
                                        YS = 1;
                                        isNew1 = true;
                                        initData(queryBtn);
                                    }
                                }

                                @Override
                                public void onLongClickListener(int position) {

                                }
                            });
                            erpStyleList4Dialog.show();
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
     * In mode "2", groups the rows in dataOld by style category. It sums each group's counts and
     * Remark7/Remark8 into one Goods and shows the sorted groups. In any other mode it reloads
     * page 1, or restores the last merged list.
     */
    private void hebing1(String isChange) {
        if (isChange.equals("2")) {
            // A merge already running makes this call return without changing the list.
            if (isAlreadyHebing) {
                return;
            }
            isAlreadyHebing = true;
            newDatas.clear();
            int size = dataOld.size();
            // b[k] becomes 1 once row k belongs to a group, so each row is counted in exactly one
            // group.
            int[] b = new int[size];
            Arrays.fill(b, 0); // 赋初值为零

            int i = 0;
            while (true) {
                int last = i;
                boolean hebing = false;
                for (; i < size; i++) {
                    if (b[i] == 0) {
                        int index = i;
                        // The merged row starts as a copy of the group's first row: id, category
                        // id, counts, Remark7, Remark8 and name.
                        Goods goods = new Goods();
                        goods.setID(dataOld.get(index).getID());
                        goods.setStyleCategoryID(dataOld.get(index).getStyleCategoryID());
                        goods.setZaShu(dataOld.get(index).getZaShu());
                        goods.setRemark7(dataOld.get(index).getRemark7());
                        goods.setRemark8(dataOld.get(index).getRemark8());
                        goods.setCategoryName(dataOld.get(index).getCategoryName());
                        // In merged rows orderNo holds the group size as text. It starts at "1"
                        // and becomes "2.0", "3.0" and so on as rows are added.
                        goods.setOrderNo("1");
                        List<Goods> data = new ArrayList<Goods>();
                        data.add(dataOld.get(index));
                        int remark7 = 0;
                        int remark8 = 0;
                        // Later rows are compared with the first row of the group. Rows before i
                        // are already marked, so they are never regrouped.
                        for (int k = i; k < size; k++) {
                            // Two rows match when their StyleCategoryID values are equal after
                            // Encoding.ClearBracket. Remark7 and Remark8 are summed over every
                            // matching row, the first one included.
                            if (Encoding.ClearBracket(dataOld.get(k).getStyleCategoryID()).equals(Encoding.ClearBracket(dataOld.get(index).getStyleCategoryID()))) {
                                if (!TextUtils.isEmpty(dataOld.get(k).getRemark7())) {
                                    remark7 += Integer.valueOf(dataOld.get(k).getRemark7());
                                }
                                if (!TextUtils.isEmpty(dataOld.get(k).getRemark8())) {
                                    remark8 += Integer.valueOf(dataOld.get(k).getRemark8());
                                }
                                b[k] = 1;
                                // Only the other rows are added to the counts, since the group's
                                // first row is already in goods.
                                if (index != k) {
                                    //合并
                                    String[] d1 = goods.getZaShu().split("  ");
                                    String[] datas1 = d1[0].split("/");
                                    String[] datas2 = d1[1].split("/");

                                    String[] d1_old = dataOld.get(k).getZaShu().split("  ");
                                    String[] datas1_old = d1_old[0].split("/");
                                    String[] datas2_old = d1_old[1].split("/");
                                    if (datas1[0] == null || datas1[0].length() <= 0) {
                                        datas1[0] = "0";
                                    }
                                    if (datas1[1] == null || datas1[1].length() <= 0) {
                                        datas1[1] = "0";
                                    }
                                    if (datas1_old[0] == null || datas1_old[0].length() <= 0) {
                                        datas1_old[0] = "0";
                                    }
                                    if (datas1_old[1] == null || datas1_old[1].length() <= 0) {
                                        datas1_old[1] = "0";
                                    }
                                    if (datas2[0] == null || datas2[0].length() <= 0) {
                                        datas2[0] = "0";
                                    }
                                    if (datas2[1] == null || datas2[1].length() <= 0) {
                                        datas2[1] = "0";
                                    }
                                    if (datas2_old[0] == null
                                            || datas2_old[0].length() <= 0) {
                                        datas2_old[0] = "0";
                                    }
                                    if (datas2_old[1] == null
                                            || datas2_old[1].length() <= 0) {
                                        datas2_old[1] = "0";
                                    }
                                    // Each of the four numbers is added pairwise. "3/5  10/20"
                                    // plus "1/2  4/6" gives "4.0/7.0  14.0/26.0". Empty parts
                                    // count as 0.
                                    goods.setZaShu(Double.parseDouble(datas1[0]) + Double.parseDouble(datas1_old[0]) + "/" + (Double.parseDouble(datas1[1]) + Double.parseDouble(datas1_old[1])) + "  " + (Double.parseDouble(datas2[0]) + Double.parseDouble(datas2_old[0]) + "/" + (Double.parseDouble(datas2[1]) + Double.parseDouble(datas2_old[1]))));
                                    goods.setOrderNo((Double.parseDouble(goods.getOrderNo()) + 1) + "");
                                    data.add(dataOld.get(k));
                                }
                            }
                        }
                        // For example, Remark7 values 4 and 6 in one group store "10", and a group
                        // with no Remark7 values stores "0".
                        goods.setRemark7(remark7 + "");
                        goods.setRemark8(remark8 + "");
                        newDatas.add(goods);
                        // The group's original rows are appended to dataNew. The touch handler
                        // reads dataNew by adapter position.
                        dataNew.add(data);
                        // Remembers where the last group started. The next pass starts there and
                        // only ends the loop once it finds no unmarked row.
                        last = i;
                        hebing = true;
                    }
                }
                // A pass with no new group means every row is merged. newDatas is then sorted by
                // Goods' own ordering and copied into datas for display.
                if (!hebing) {
                    // 数据重新排序
                    Collections.sort(newDatas);
                    datas.clear();
                    datas.addAll(newDatas);
                    adapter.notifyDataSetChanged();
                    isAlreadyHebing = false;
                    return;
                }
                // 从最后一次合并的位置再检查一遍
                i = last;
            }
        } else {
            // With mode "1", the per-row list is fetched again from page 1. Otherwise the
            // previously merged rows are shown again and the mode is set back to "2".
            if (this.isChange.equals("1")) {
                YS = 1;
                isNew1 = true;
                initData(queryBtn);
                isAlreadyHebing = false;
            } else {
                datas.clear();
                datas.addAll(newDatas);
                adapter.notifyDataSetChanged();
                isAlreadyHebing = false;
                this.isChange = "2";
            }
        }
    }

    /**
     * The view that opens DialogErpPhone. Pressing its OK button reloads page 1.
     */
    private View ly_erp_phone;

}
