/*
 * Shows a paged, sideways-scrolling table of order rows (Goods) that getGoods2 fetches for a date
 * range, a month and the text typed into et1. initData builds each request from the calendar c and
 * the two date buttons: page 1 replaces the shared list datas, and later pages, asked for when the
 * list is scrolled to its end, are appended. ErpMainAdapter draws datas into rows, and
 * setViewHolder gives the header and every row the same column widths. One touch listener on both
 * header and list sends sideways drags to the header scroll view, which moves every row, and turns
 * a short tap into a cell index that opens a screen, dialog or remark edit. hebing1 switches the
 * table between the fetched rows (isChange "1") and one summed row per style ("2"), and the copy
 * button puts the rows shown on the clipboard as tab-separated text.
 */
package com.quaterel.erp.other;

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
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.bean.other.Goods;
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.erp.other.edit.ErpProduceActivity;
import com.quaterel.event.DaFeiDataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.Encoding;
import com.quaterel.utils.Logger;
import com.quaterel.wieght.DialogErpPhone;
import com.quaterel.wieght.ErpOrderDetailDialog;
import com.quaterel.wieght.ErpOrderDialog;
import com.quaterel.wieght.ErpOrderDialog4;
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
 * One screen holds the whole table: header, list, filters, paging state and the tap dispatch, all
 * sharing the fields below, so most methods read and write the same lists and flags.
 */
public class ErpMain3Activity extends BaseActivity {

    /**
     * Views of one table row. The same type also holds the fixed header cells (viewHolderHeader),
     * so setViewHolder can size header and rows alike and the columns line up; ll_layout is only
     * filled for list rows.
     */
    private class ViewHolder {
        TextView quantity;
        TextView categoryName;
        TextView orderNo;
        TextView zaShu;
        TextView cuttingTime;
        TextView remark1;
        TextView remark2;
        TextView remark3;
        TextView remark4;
        TextView remark5;
        TextView remark6;
        MyHScrollView horizontalScrollView;
        TextView xh;
        LinearLayout ly_item_parent;
        LinearLayout ll_layout;
    }

    /**
     * Built in initOther over the same datas list object, so changing datas in place and calling
     * notifyDataSetChanged is how every method updates the table.
     */
    private ErpMainAdapter adapter;
    /**
     * Rows currently drawn. It is never reassigned, only cleared and refilled, because the adapter
     * keeps a reference to this exact list; a new list object would leave the table showing the
     * old one.
     */
    private List<Goods> datas = new ArrayList<>();
    /**
     * Copy of datas taken after every successful load. hebing1 groups from this copy, so grouping
     * never works on already merged rows.
     */
    private List<Goods> dataOld = new ArrayList<>();       //初始数据
    private TextView tv_banchengping, tv_zongshu;
    /**
     * Row position mapped to true when that row's first zaShu number is 0 and its second is not;
     * getView rewrites the entry on every bind.
     */
    private Map<Integer,Boolean> map = new HashMap<>();
    /**
     * tv_tips shows the month summary from the server and, when tapped, reloads the current month;
     * btn_cur_month opens the style picker through getData.
     */
    private Button tv_tips, btn_cur_month;
    private TextView choseYearBtn;
    private TextView choseMonthBtn;
    private Button queryBtn;
    private Button lastMonthBtn;
    private Button erpInputsheet;
    private Button btn_salary;
    private EditText et1;
    private Button copyBtn;
    /**
     * Calendar behind the query: its year goes into every request, the query path reads its month,
     * the last-month button steps it back, and the range pickers write the chosen day into it.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * Separate calendar used only by the date-cell edits (cells 13 and 14), so picking an order
     * date does not move the query month held in c.
     */
    private Calendar currentC = Calendar.getInstance();
    private Button tv_startTime;
    private Button tv_endTime;
    /**
     * One picker serves both range buttons; isEnd, set by onClick just before it is shown, tells
     * its listener which button gets the new text.
     */
    private DatePickerDialog datePickerDialog2;
    /**
     * Position of the last tapped row, or -1 before any tap; getView paints that row's first cell
     * red.
     */
    private int selectPotsion=-1;
    private View ly_erp_phone;
    /**
     * From the "isJihua" intent extra. It swaps the header labels, relabels the input sheet button
     * and changes what a tap on cell 9 opens.
     */
    private boolean isJIhua = false;
    /**
     * From the "isAll" intent extra. When set, requests carry StyleCategoryID and the start date
     * is moved back one year.
     */
    private boolean isAll = false;
    /**
     * Set by onUpMainViewEvent. The next successful load then opens the print dialog for the first
     * row and clears the flag again.
     */
    private boolean isShow;

    /**
     * Style list filled by getData; spinnerALL is a second copy that the picker callback searches
     * by name.
     */
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<ErpPatternSpinnerBean>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<ErpPatternSpinnerBean>();

    /**
     * Static so other screens can ask for a reload: when true, onResume loads page 1 again and
     * clears it.
     */
    public static boolean shouldReflash = false;
    /**
     * Order dialog opened from cell 7; onResume dismisses and drops it, so coming back to this
     * screen never shows it still open.
     */
    private ErpOrderDialog erpOrderDialo;

    /**
     * Type string from the intent. initOther and the cell 10 handler parse it with
     * Integer.parseInt, so it must be a decimal number or those calls throw; it is also sent with
     * every request and passed on to ErpPatternActivity.
     */
    private String leixing;

    /**
     * Month (1 to 12) and year last written to the date buttons; initData declares a local month
     * that hides this field inside that method.
     */
    private int month, year;

    /**
     * Time of the last ACTION_DOWN; ACTION_UP treats the gesture as a tap only if it ends within
     * one second of this.
     */
    private long downTimeMill;

    private LinearLayout horizontalScrollView_containter_head;
    private MyHScrollView horizontalScrollVie_head;
    private View v_table_head;
    private ListView lv_table;
    private ViewHolder viewHolderHeader;


    /**
     * Twelve header labels in column order: xh, orderNo, categoryName, zaShu, quantity,
     * cuttingTime, then remark1 to remark6. initOther may replace the whole array before the
     * labels are set, so any new array must also have twelve entries.
     */
    private String[] headStrings = {"\u5408\u8ba1", "\u5de5\u4ef7", "\u6b3e", "\u8bb0\u624e", "\u6253\u5370", "\u8fdb\u5ea6", "Remark1", "\u6587\u4ef6\u8d44\u6599", "\u8ba2\u5355\u8981\u6c42", "\u6392\u4ea7\u65e5\u671f", "\u4ea4\u8d27\u65e5\u671f", "Remark6"};
    /**
     * Filled from the intent only when isAll is set; used as a request filter and passed on to
     * ErpPatternActivity.
     */
    private String orderno, name, StyleCategoryID;
    /**
     * Page number for getGoods2. 1 means the next response replaces datas, above 1 means it is
     * appended, and -1 means an empty page came back, which stops scroll paging because onScroll
     * only loads while this is above 0.
     */
    private int YS = 1;

    /**
     * 合并显示
     */
    private boolean isAlreadyHebing = false;
    /**
     * Table mode: "1" shows the fetched rows, "2" shows merged rows with one per style, and "3" is
     * a further state that the header toggle turns back into "2". Taps, copying and scroll paging
     * all branch on it.
     */
    private String isChange = "1";

    /**
     * Raw "styleList" array from the last getData response.
     */
    private JSONArray styleArrays;

    /**
     * Click handler for the two range buttons, which initOther registers. isEnd is set before
     * show() so the shared picker writes to the right button, and the picker is first moved to the
     * day held in c.
     */
    public void onClick(View v) {
        if (v == tv_endTime) {
            isEnd = true;
            datePickerDialog2.updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();
        } else if (v == tv_startTime) {
            isEnd = false;
            datePickerDialog2.updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();
        }
    }

    /**
     * 合并后的集合
     */
    private List<List<Goods>> dataNew = new ArrayList<>();
    /**
     * 合并后的集合
     */
    private List<Goods> newDatas = new ArrayList<>();
    /**
     * True while a getGoods2 request is running; initData reads it to drop scroll-triggered page
     * requests that come in meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Counter raised on each request; a response whose captured number no longer equals it is
     * ignored, so only the newest request changes datas or releases isLoading.
     */
    private int loadSeq;

    /**
     * Set to true by the query, refresh, phone and style-picker paths and to false by the tips and
     * last-month buttons; the code shown never reads it.
     */
    private boolean isNew1 = false;

    /**
     * Picks the portrait or landscape layout; both must hold every id that findViewById looks up,
     * or those lookups come back null.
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
     * Binds the activity views. The header ViewHolder is built from ids in the activity layout
     * that match those in the row layout, so setViewHolder can treat header and rows the same way.
     */
    @Override
    protected void findViewById() {
        tv_banchengping = (TextView) findViewById(R.id.tv_banchengping);
        tv_zongshu = (TextView) findViewById(R.id.tv_zongshu);
        tv_tips = (Button) findViewById(R.id.tv_tips);
        btn_cur_month = (Button) findViewById(R.id.btn_cur_month);
        choseYearBtn = (TextView) findViewById(R.id.date);
        choseMonthBtn = (TextView) findViewById(R.id.month);
        // The year and month labels start at today, because c has just been created.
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

        viewHolderHeader = new ViewHolder();
        viewHolderHeader.horizontalScrollView = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        viewHolderHeader.xh = (TextView) findViewById(R.id.xh);
        viewHolderHeader.orderNo = (TextView) findViewById(R.id.orderNo);
        viewHolderHeader.categoryName = (TextView) findViewById(R.id.categoryName);
        viewHolderHeader.zaShu = (TextView) findViewById(R.id.zaShu);
        viewHolderHeader.quantity = (TextView) findViewById(R.id.quantity);
        viewHolderHeader.cuttingTime = (TextView) findViewById(R.id.cuttingTime);
        viewHolderHeader.remark1 = (TextView) findViewById(R.id.remark1);
        viewHolderHeader.remark2 = (TextView) findViewById(R.id.remark2);
        viewHolderHeader.remark3 = (TextView) findViewById(R.id.remark3);
        viewHolderHeader.remark4 = (TextView) findViewById(R.id.remark4);
        viewHolderHeader.remark5 = (TextView) findViewById(R.id.remark5);
        viewHolderHeader.remark6 = (TextView) findViewById(R.id.remark6);

        ly_erp_phone = (View) findViewById(R.id.ly_erp_phone);
        // Opens the style list picker; choosing a style fills et1 and reloads page 1.
        btn_cur_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // Tapping the first header cell switches table modes: "1" becomes "2" (merge), "2" becomes
        // "1" (reload from the server), and "3" stays "3", which hebing1 handles by putting the
        // merged rows back and setting "2".
        viewHolderHeader.xh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChange.equals("1")) {
                    isChange = "2";
                } else  if (isChange.equals("2")){
                    isChange = "1";
                }
                hebing1(isChange);
            }
        });
    }

    /**
     * Runs after the views are bound. It reads the intent, builds the adapter and header labels,
     * sets the default date range, and ends by loading page 1.
     */
    @Override
    protected void initOther() {
        // Cleared so that the first response on this screen rebuilds the saved procedure lists in
        // reSetAtentionGongxu.
        Config.hasInitGongxu = false;

        tv_endTime.setOnClickListener(this);
        tv_startTime.setOnClickListener(this);

        isJIhua = getIntent().getBooleanExtra("isJihua", false);

        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter receives the datas list object itself, not a copy, so the field must never
        // be reassigned afterwards.
        adapter = new ErpMainAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // Sizes the header with the same column widths that every row gets when it is inflated.
        setViewHolder(viewHolderHeader);

        Intent intent = getIntent();
        leixing = intent.getStringExtra("leixing");
        isAll = intent.getBooleanExtra("isAll", false);
        if(getIntent().getBooleanExtra("isDaFei",false))
        {
            et1.setText(getIntent().getStringExtra("kuanming"));
        }

        // The leixing 3 labels are set first, so when isJIhua is also true the plan labels below
        // win.
        if (Integer.parseInt(leixing) == 3) {
            headStrings = new String[]{"\u8bb0\u5e8a", "\u8ba2\u5355\u540d+\u989c\u8272", "\u6b3e", "\u8bb0\u624e", "\u6253\u5370", "\u8fdb\u5ea6", "Remark1", "Remark2", "Remark3", "Remark4", "Remark5", "Remark6"};
        }
        if (isJIhua) {
            headStrings = new String[]{"\u8bb0\u5e8a", "\u8ba2\u5355\u540d+\u989c\u8272", "\u6b3e", "\u8bb0\u624e", "\u6253\u5370", "\u88c1\u5e8a", "Remark1", "Remark2", "Remark3", "Remark4", "Remark5", "Remark6"};
        }

        if (isAll) {
            orderno = getIntent().getStringExtra("orderno");
            name = getIntent().getStringExtra("name");
            StyleCategoryID = getIntent().getStringExtra("StyleCategoryID");
        }

        // Copies the twelve labels into the header cells in column order; the copy button later
        // reads these cells back as the clipboard header row.
        viewHolderHeader.xh.setText(headStrings[0]);
        viewHolderHeader.orderNo.setText(headStrings[1]);
        viewHolderHeader.categoryName.setText(headStrings[2]);
        viewHolderHeader.zaShu.setText(headStrings[3]);
        viewHolderHeader.quantity.setText(headStrings[4]);
        viewHolderHeader.cuttingTime.setText(headStrings[5]);

        viewHolderHeader.remark1.setText(headStrings[6]);
        viewHolderHeader.remark2.setText(headStrings[7]);
        viewHolderHeader.remark3.setText(headStrings[8]);
        viewHolderHeader.remark4.setText(headStrings[9]);
        viewHolderHeader.remark5.setText(headStrings[10]);
        viewHolderHeader.remark6.setText(headStrings[11]);

        // The picker starts on day 1 of c's month; onClick moves it to c's current day before each
        // show. Its listener writes the chosen day into c and then formats c with
        // getStartDateStr2.
        datePickerDialog2 = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year2,
                                          int monthOfYear, int dayOfMonth) {
                        System.out.println("onDateSet");
                        c.set(Calendar.YEAR, year2);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        if (isEnd) {
                            tv_endTime.setText(getStartDateStr2());
                        } else {
                            tv_startTime.setText(getStartDateStr2());
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // The default range is the whole current month. For month 2 in a leap year,
        // getDaysByYearMonth gives 29, month becomes "02" and the end date ends in "-02-29";
        // months below 10 get a leading zero.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        int days = getDaysByYearMonth(year, month);
        String day = days <= 9 ? "0" + days : days + "";
        String month2 = month <= 9 ? "0" + month : month + "";
        tv_endTime.setText(year + "-" + month2 + "-" + day);
        if (isJIhua) {
            tv_startTime.setText(year + "-" + month2 + "-01");
        } else {
            tv_startTime.setText(year + "-" + month2 + "-01");
        }

        // An "isKuan" extra presets the search text and moves the start date to 1 January of the
        // current year.
        if (!TextUtils.isEmpty(intent.getStringExtra("isKuan"))) {
            tv_startTime.setText(year + "-01-01");
            et1.setText(intent.getStringExtra("isKuan"));
        }

        CommonUtils.reSetTextSize(rootView);
        YS = 1;
        // For isAll the start moves back one year on the same first day, so month 5 gives a range
        // from "(year-1)-05-01" to the end of month 5.
        if (isAll) {
            tv_startTime.setText(year-1 + "-" + month2 + "-01");
        }
        // The tv_tips path in initData resets c to now and writes both date buttons again from it
        // before requesting page 1.
        initData(tv_tips);
    }

    /**
     * Reloads when another screen set shouldReflash, and closes any order dialog still open from
     * cell 7.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldReflash) {
            reflash();
        }
        if(erpOrderDialo != null)
        {
            erpOrderDialo.dismiss();
            erpOrderDialo = null;
        }
    }


    /**
     * Reloads page 1 through the query path, which keeps c and the typed dates, and clears the
     * static flag so the next onResume does not load again.
     */
    public void reflash() {
        YS = 1;
        isNew1 = true;
        initData(queryBtn);
        shouldReflash = false;
    }

    /**
     * Wires every button, the search field, the paging scroll listener and the table touch
     * handling.
     */
    @Override
    protected void setListener() {

        // The phone dialog's OK reloads page 1 with the current filters.
        ly_erp_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DialogErpPhone(mContext, "\u786e\u5b9a", new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dia) {

                    }
                }, new DialogErpPhone.OnOkListener() {

                    @Override
                    public void onOkListener() {
                        YS=1;
                        isNew1 = true;
                        initData(queryBtn);
                    }
                }).show();
            }
        });


        //第一步，为表头监听 Touch事件传递拦截
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        //第一步，为table控件监听 Touch事件传递拦截
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        //滚动到底部时加载下一页
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Only the scroll position matters here; scroll state changes are ignored.
            @Override
            public void onScrollStateChanged(AbsListView view, int this_scrollState) {
            }

            // Called often, during layout too. The end is reached when the last row is visible:
            // first 10, visible 8, total 18 gives 18 == 18. Paging runs only in mode "1" and while
            // YS is above 0. If a request is still running, initData undoes the YS++ and returns,
            // so no page is skipped.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount;

                System.out.println("onScroll" + isScrollEnd);
                if (isScrollEnd&&YS>0&&isChange.equals("1")) {
                    System.out.println("onScroll" + YS);
                    YS++;
                    initData(queryBtn);
                }
            }
        });

        // The salary screen opens only when EmployeeNo, set by the last load, is non-empty and
        // does not start with "8999".
        btn_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) || HttpRequestUtil.EmployeeNo.startsWith
                        ("8999")) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, ErpSalaryActivity.class);
                startActivity(intent);
            }
        });

        // Jumps back to the current month: the tv_tips path in initData resets c to now and
        // rewrites both date buttons.
        tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YS = 1;
                isNew1 = false;
                initData(tv_tips);
            }
        });

        // Copies the header labels and then one tab-separated line per row of datas. In mode "2"
        // each row line starts with an empty first column; otherwise it starts with xH or the
        // 1-based index. Both use the getZaShu format "a/b  c/d" (two spaces) and add the number
        // that getId reads from the order number as a last column.
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChange.equals("2")) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String result = viewHolderHeader.xh.getText() + "\t" + viewHolderHeader.orderNo.getText() + "\t" + viewHolderHeader
                            .categoryName.getText() + "\t" + viewHolderHeader.zaShu
                            .getText() + "\t" + viewHolderHeader.quantity.getText() + "\t" + viewHolderHeader.cuttingTime.getText() + "\t" +
                            viewHolderHeader.remark1.getText() + "\t" + viewHolderHeader.remark2.getText() + "\t" + viewHolderHeader
                            .remark3.getText() + "\t" + viewHolderHeader.remark4.getText() + "\t" + viewHolderHeader.remark5.getText() + "\t"
                            + viewHolderHeader.remark6.getText() + "\t" + "remark7" + "\n";
                    // Merged-mode rows: the first column is left empty, so every line starts with
                    // a tab.
                    String result2 = "";
                    for (int i = 0; i < datas.size(); i++) {
                        String result3 = "";
                        String strOrderNo = "";
                        int mark = datas.get(i).getOrderNo().indexOf(":");
                        if (mark != -1) {
                            // String.valueOf turns the spanned text back into a plain String, so
                            // only the characters reach the clipboard, the same as in the else
                            // branch.
                            SpannableString ss = new SpannableString(datas.get(i).getOrderNo());// 定义需要着色的字符串
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), mark, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            strOrderNo = String.valueOf(ss);
                        } else {
                            strOrderNo = strOrderNo + datas.get(i).getOrderNo();
                        }
                        String categoryName = "" + datas.get(i).getCategoryName();
                        // For "3/5  12/40" the second half "12/40" gives zhashu "12" and zongshu
                        // "40"; a value without the two-space separator or the "/" makes these
                        // index reads throw.
                        String ss1[] = datas.get(i).getZaShu().split("  ");
                        String zhashu = "" + ss1[1].split("/")[0];
                        String zongshu = "" + ss1[1].split("/")[1];
                        // Same cut as in getView, but joined with a space: "yyMMdd HH:mm". An
                        // empty cutting time gives an empty column, as in getView.
                        String strCuttingTime = TextUtils.isEmpty(datas.get(i).getCuttingTime()) ? "" : datas.get(i).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + " " + datas.get(i)
                                .getCuttingTime().subSequence(datas.get(i).getCuttingTime().length() - 8, datas.get(i).getCuttingTime().length() -
                                        3);
                        String remark10 = TextUtils.isEmpty(datas.get(i).getRemark10()) ? "" : datas.get(i).getRemark10();
                        String remark2 = TextUtils.isEmpty(datas.get(i).getRemark2()) ? "" : datas.get(i).getRemark2();
                        String remark3 = TextUtils.isEmpty(datas.get(i).getRemark3()) ? "" : datas.get(i).getRemark3();
                        // Date remarks swap dashes for dots, so "yyyy-MM-dd" is copied as
                        // "yyyy.MM.dd".
                        String remark4 = TextUtils.isEmpty(datas.get(i).getRemark4()) ? "" : datas.get(i).getRemark4().replace("-", ".");
                        String remark5 = TextUtils.isEmpty(datas.get(i).getRemark5()) ? "" : datas.get(i).getRemark5().replace("-", ".");
                        String remark6 = TextUtils.isEmpty(datas.get(i).getRemark6()) ? "" : datas.get(i).getRemark6();

                        // Number between the first "(" and ")" of the order number, or 0; see
                        // getId.
                        int id = getId(datas.get(i).getOrderNo());

                        // ClearBracket removes every bracketed group from the order number before
                        // copying, and newlines are removed from each field so one row stays on
                        // one clipboard line.
                        result3 += "\t" + ClearBracket(strOrderNo).replaceAll("\n", "") + "\t" + categoryName.replaceAll("\n", "")
                                + "\t" + zhashu.replaceAll("\n", "") + "\t" + zongshu.replaceAll("\n", "") + "\t" + strCuttingTime
                                .replaceAll("\n", "") + "\t" + remark10.replaceAll("\n", "") + "\t" + remark2.replaceAll("\n", "")
                                + "\t" + remark3.replaceAll("\n", "") + "\t" + remark4.replaceAll("\n", "") + "\t" + remark5.replaceAll("\n",
                                "") + "\t" + remark6.replaceAll("\n", "") + "\t" + id + "\t\n";
                        result2 = result2 + result3;
                    }


                    // Header line plus all row lines go onto the clipboard as one plain-text clip.
                    ClipData cd = ClipData.newPlainText("text", result + result2);
                    cmb.setPrimaryClip(cd);
                } else {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String result = viewHolderHeader.xh.getText() + "\t" + viewHolderHeader.orderNo.getText() + "\t" + viewHolderHeader
                            .categoryName.getText() + "\t" + viewHolderHeader.zaShu
                            .getText() + "\t" + viewHolderHeader.quantity.getText() + "\t" + viewHolderHeader.cuttingTime.getText() + "\t" +
                            viewHolderHeader.remark1.getText() + "\t" + viewHolderHeader.remark2.getText() + "\t" + viewHolderHeader
                            .remark3.getText() + "\t" + viewHolderHeader.remark4.getText() + "\t" + viewHolderHeader.remark5.getText() + "\t"
                            + viewHolderHeader.remark6.getText() + "\t" + "Remark7" + "\n";
                    String result2 = "";
                    for (int i = 0; i < datas.size(); i++) {
                        String result3 = "";
                        // The first column copies the row's xH trimmed, or its 1-based index when
                        // xH is empty, the same rule getView uses.
                        String xh = TextUtils.isEmpty(datas.get(i).getxH()) ? "" + (i + 1) : "" + datas.get(i).getxH().trim();
                        String strOrderNo = "";
                        int mark = datas.get(i).getOrderNo().indexOf(":");
                        if (mark != -1) {
                            SpannableString ss = new SpannableString(datas.get(i).getOrderNo());// 定义需要着色的字符串
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), mark, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            strOrderNo = String.valueOf(ss);
                        } else {
                            strOrderNo = strOrderNo + datas.get(i).getOrderNo();
                        }
                        String categoryName = "" + datas.get(i).getCategoryName();
                        String ss1[] = datas.get(i).getZaShu().split("  ");
                        String zhashu = "" + ss1[1].split("/")[0];
                        String zongshu = "" + ss1[1].split("/")[1];
                        // "yyyy-MM-dd HH:mm:ss" becomes "yyMMdd HH:mm": characters 2 to 9 with
                        // dashes removed, then the eight-to-three characters before the end.
                        // Unlike the merged branch, there is no empty check here.
                        String strCuttingTime = datas.get(i).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + " " + datas.get(i)
                                .getCuttingTime().subSequence(datas.get(i).getCuttingTime().length() - 8, datas.get(i).getCuttingTime().length()
                                        - 3);
                        String remark10 = TextUtils.isEmpty(datas.get(i).getRemark10()) ? "" : datas.get(i).getRemark10();
                        String remark2 = TextUtils.isEmpty(datas.get(i).getRemark2()) ? "" : datas.get(i).getRemark2();
                        String remark3 = TextUtils.isEmpty(datas.get(i).getRemark3()) ? "" : datas.get(i).getRemark3();
                        String remark4 = TextUtils.isEmpty(datas.get(i).getRemark4()) ? "" : datas.get(i).getRemark4().replace("-", ".");
                        String remark5 = TextUtils.isEmpty(datas.get(i).getRemark5()) ? "" : datas.get(i).getRemark5().replace("-", ".");
                        String remark6 = TextUtils.isEmpty(datas.get(i).getRemark6()) ? "" : datas.get(i).getRemark6();

                        int id = getId(datas.get(i).getOrderNo());

                        result3 += xh + "\t" + ClearBracket(strOrderNo).replaceAll("\n", "") + "\t" + categoryName.replaceAll("\n", "")
                                + "\t" + zhashu.replaceAll("\n", "") + "\t" + zongshu.replaceAll("\n", "") + "\t" + strCuttingTime
                                .replaceAll("\n", "") + "\t" + remark10.replaceAll("\n", "") + "\t" + remark2.replaceAll("\n", "")
                                + "\t" + remark3.replaceAll("\n", "") + "\t" + remark4.replaceAll("\n", "") + "\t" + remark5.replaceAll("\n",
                                "") + "\t" + remark6.replaceAll("\n", "") + "\t" + id + "\t\n";
                        result2 = result2 + result3;
                    }


                    ClipData cd = ClipData.newPlainText("text", result + result2);
                    cmb.setPrimaryClip(cd);
                }


            }
        });

        // Loads page 1 for c's current month, keeping whatever range the user typed or picked.
        queryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YS = 1;
                isNew1 = true;

                initData(v);
            }
        });
        // Steps c back one month; the shangyue path in initData also rewrites the labels and both
        // date buttons.
        lastMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YS = 1;
                isNew1 = false;
                initData(v);
            }
        });

        if (isJIhua) {
            erpInputsheet.setText("\u4e0b\u5355");
        }
        // Opens the pattern screen with leixing and "inventory". StyleCategoryID is put outside
        // the isAll block as well, so the extra is always present and is null unless isAll filled
        // the field.
        erpInputsheet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(ErpMain3Activity.this, ErpPatternActivity.class);
                it.putExtra("leixing", leixing);
                it.putExtra("inventory", true);
                if (isAll) {
                    it.putExtra("isAll", true);
                    it.putExtra("orderno", orderno);
                    it.putExtra("name", name);
                    it.putExtra("StyleCategoryID", StyleCategoryID);
                }
                it.putExtra("StyleCategoryID", StyleCategoryID);
                startActivity(it);
            }
        });

        et1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // A scanner-style entry ending in "@" opens that order: "123@" sends packingid "123".
            // The field is cleared first; the nested callback from setText("") sees an empty
            // string and does nothing, and a lone "@" is ignored by the length check.
            @Override
            public void afterTextChanged(Editable s) {
                String id = et1.getText().toString();
                if (!TextUtils.isEmpty(id) && id.length() > 1 && id.endsWith("@")) {
                    et1.setText("");
                    Intent intent = new Intent();
                    intent.setClass(mContext, ErpOrderActivity.class);
                    intent.putExtra("packingid", id.substring(0, id.length() - 1));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Which range button the shared picker writes to: true for the end date, false for the start
     * date.
     */
    private boolean isEnd;

    /**
     * Sends one getGoods2 request. The view passed in picks how the month and range are set: query
     * keeps c, shangyue moves c back a month, tv_tips resets c to now; any other id leaves month
     * 0. The year of c, the month, YS, the et1 text and both date button texts go into the
     * request, and StyleCategoryID is added only in isAll mode.
     */
    private void initData(View view) {
        hideKeyboard();
        // While a request is running, a later-page call is dropped. YS is stepped back so that a
        // scroll-triggered increment does not skip a page. A page-1 load goes ahead and supersedes
        // the pending request.
        if (isLoading && YS > 1) {
            if (YS > 1) {
                YS--;
            }
            return;
        }
        // Local month sent to the server; it hides the field of the same name, which the branches
        // below update through this.month.
        int month = 0;

        if (view.getId() == R.id.query) {
            month = c.get(Calendar.MONTH) + 1;
        } else if (view.getId() == R.id.shangyue) {
            // Calendar.add carries over the year, so January steps back to December of the
            // previous year before both labels are rewritten.
            c.add(Calendar.MONTH, -1);

            choseYearBtn.setText(DateTimeUtil.clanderTodatetime(c, "yyyy"));
            choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(c, "MM"));

            month = c.get(Calendar.MONTH) + 1;

            year = c.get(Calendar.YEAR);
            this.month = c.get(Calendar.MONTH) + 1;
            int days = getDaysByYearMonth(year, this.month);
            String day = days <= 9 ? "0" + days : days + "";
            String month2 = this.month <= 9 ? "0" + this.month : this.month + "";
            if (isJIhua) {
                tv_startTime.setText(year + "-" + month2 + "-01");
            } else {
                tv_startTime.setText(year + "-" + month2 + "-01");
            }
            if (isAll) {
                tv_startTime.setText(year-1 + "-" + month2 + "-01");
            }
            tv_endTime.setText(year + "-" + month2 + "-" + day);
        } else if (view.getId() == R.id.tv_tips) {
            // Replaces c with a new calendar at now, so a day picked earlier in a range picker is
            // dropped too.
            c = Calendar.getInstance();

            choseYearBtn.setText(DateTimeUtil.clanderTodatetime(c, "yyyy"));
            choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(c, "MM"));

            month = c.get(Calendar.MONTH) + 1;

            year = c.get(Calendar.YEAR);
            this.month = c.get(Calendar.MONTH) + 1;
            int days = getDaysByYearMonth(year, this.month);
            String day = days <= 9 ? "0" + days : days + "";
            String month2 = this.month <= 9 ? "0" + this.month : this.month + "";
            if (isJIhua) {
                tv_startTime.setText(year + "-" + month2 + "-01");
            } else {
                tv_startTime.setText(year + "-" + month2 + "-01");
            }
            if (isAll) {
                tv_startTime.setText(year-1 + "-" + month2 + "-01");
            }
            tv_endTime.setText(year + "-" + month2 + "-" + day);
        }
        // Set before the request and cleared in Success and Failure of the latest request, so the
        // lock is released on every finished response. Superseded responses are ignored. If the
        // JSON parse throws, it has already been cleared.
        final int seq = ++loadSeq;
        isLoading = true;

        if (isAll) {

            // Arguments in order: a flag, type, page, year of c, month, search text, start date,
            // end date, style filter, and the handler that runs on the response.
            HttpRequestUtil.getGoods2(true, leixing, YS + "", c.get(Calendar.YEAR) + "", month + "", et1.getText().toString(), tv_startTime
                    .getText().toString(), tv_endTime.getText().toString(), StyleCategoryID, new HttpResponseHandler(this) {
                @Override
                public void Start() {

                }

                @Override
                public void Success() {
                    if (seq != loadSeq) {
                        return;
                    }
                    isLoading = false;
                    Gson gson = new Gson();
                    try {
                        System.out.println("ttpParse.return" + httpParse.returnData);
                        JSONObject json = new JSONObject(httpParse.returnData);
                        // Employee number, name and GCID are kept in static fields of
                        // HttpRequestUtil. They must be stored before reSetAtentionGongxu and
                        // setNum run, because both read EmployeeNo.
                        HttpRequestUtil.EmployeeNo = "" + json.optString("EmployeeNo");
                        String xingming = "" + json.optString("xingming");
                        String GCID = "" + json.optString("GCID");
                        HttpRequestUtil.EmployeeName = xingming;
                        HttpRequestUtil.GCID = GCID;

                        // GongXu1 to GongXu3 of the first GX entry are joined with commas; when
                        // GongXu3 is empty the trailing comma is removed, so "A,B," becomes "A,B".
                        JSONArray gx = json.optJSONArray("GX");
                        String monthInfo = json.optString("BZ9").replaceAll(" ", "");
                        StringBuilder gxSb = new StringBuilder();
                        if (gx != null) {
                            JSONObject gxObj = gx.getJSONObject(0);

                            // Also saves the default procedure lists from this GX entry, once per
                            // screen start, unless the employee number starts with "8".
                            reSetAtentionGongxu(gxObj);
                            gxSb.append(gxObj.optString("GongXu1").replaceAll(" ", "") + ",");
                            gxSb.append(gxObj.optString("GongXu2").replaceAll(" ", "") + ",");
                            if (!TextUtils.isEmpty(gxObj.optString("GongXu3"))) {
                                gxSb.append(gxObj.optString("GongXu3").replaceAll(" ", ""));
                            } else {
                                gxSb.deleteCharAt(gxSb.length() - 1);
                            }
                        }
                        // The label is two fixed characters, a newline, then BZ9 with all spaces
                        // removed; the red span starts at index 2, so the newline and the month
                        // text are coloured.
                        SpannableString ss = new SpannableString("\u672c\u6708\n" + monthInfo);// 定义需要着色的字符串
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
                        tv_tips.setText(ss);
                        btn_salary.setText(xingming + "\n" + HttpRequestUtil.EmployeeNo);
                        tv_tips.setText(ss);

                        // A response without "List" leaves an empty list, which is treated like an
                        // empty page.
                        List<Goods> shangXiaList = new ArrayList<Goods>();
                        if (json.has("List")) {
                            shangXiaList = gson.fromJson(json.getString("List"),
                                    new TypeToken<List<Goods>>() {
                                    }.getType());
                        }
                        // Page 1 replaces the table. An empty page sets YS to -1, which ends
                        // scroll paging until a new page-1 load sets YS back to 1; dataOld then
                        // takes a fresh copy for grouping.
                        if (YS == 1) {
                            datas.clear();
                        }
                        if (shangXiaList.size() == 0) {
                            YS = -1;
                        }
                        datas.addAll(shangXiaList);
                        dataOld.clear();
                        dataOld.addAll(datas);

                        adapter.notifyDataSetChanged();
                        setNum();
                        // Set by the event subscriber. It opens the print dialog for the first row
                        // once and then clears itself. Nothing is shown when datas is empty.
                        if (isShow && datas.isEmpty()) {
                            isShow = false;
                        } else if (isShow) {
                            // Text after the first "]" is passed as the order number, so "X]Y"
                            // gives "Y"; without a "]" the whole string is used.
                            String orderno = datas.get(0).getOrderNo();
                            String[] orderno2 = orderno.split("]");
                            System.out.println("ErpPrintDialog == " + datas.get(0).getStyleCategoryID());
                            ErpPrintDialog dialog = new ErpPrintDialog(mContext, datas.get(0).getID(), datas.get(0).getStyleCategoryID(),
                                    orderno.contains("]") ? orderno2[1] : orderno, datas.get(0).getCategoryName(), datas.get(0).getRemark3());
                            dialog.show();
                            isShow = false;
                            hideInput();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                // A failed newest request only releases the lock; datas and YS stay as they were,
                // so an appended page can be asked for again.
                @Override
                public void Failure() {
                    if (seq != loadSeq) {
                        return;
                    }
                    isLoading = false;
                }
            });
        } else {
            // Same request and response handling as above, but without the style filter.
            HttpRequestUtil.getGoods2(true, leixing, YS + "", c.get(Calendar.YEAR) + "", month + "", et1.getText().toString(), tv_startTime
                    .getText().toString(), tv_endTime.getText().toString(), null, new HttpResponseHandler(this) {
                @Override
                public void Start() {

                }

                @Override
                public void Success() {
                    if (seq != loadSeq) {
                        return;
                    }
                    isLoading = false;
                    Gson gson = new Gson();
                    try {
                        System.out.println("ttpParse.return" + httpParse.returnData);
                        JSONObject json = new JSONObject(httpParse.returnData);
                        HttpRequestUtil.EmployeeNo = "" + json.optString("EmployeeNo");
                        String xingming = "" + json.optString("xingming");
                        String GCID = "" + json.optString("GCID");
                        HttpRequestUtil.EmployeeName = xingming;
                        HttpRequestUtil.GCID = GCID;

                        JSONArray gx = json.optJSONArray("GX");
                        String monthInfo = json.optString("BZ9").replaceAll(" ", "");
                        StringBuilder gxSb = new StringBuilder();
                        if (gx != null) {
                            JSONObject gxObj = gx.getJSONObject(0);

                            reSetAtentionGongxu(gxObj);
                            gxSb.append(gxObj.optString("GongXu1").replaceAll(" ", "") + ",");
                            gxSb.append(gxObj.optString("GongXu2").replaceAll(" ", "") + ",");
                            if (!TextUtils.isEmpty(gxObj.optString("GongXu3"))) {
                                gxSb.append(gxObj.optString("GongXu3").replaceAll(" ", ""));
                            } else {
                                gxSb.deleteCharAt(gxSb.length() - 1);
                            }
                        }
                        SpannableString ss = new SpannableString("\u672c\u6708\n" + monthInfo);// 定义需要着色的字符串
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
                        tv_tips.setText(ss);
                        btn_salary.setText(xingming + "\n" + HttpRequestUtil.EmployeeNo);
                        tv_tips.setText(ss);

                        List<Goods> shangXiaList = new ArrayList<Goods>();
                        if (json.has("List")) {
                            shangXiaList = gson.fromJson(json.getString("List"),
                                    new TypeToken<List<Goods>>() {
                                    }.getType());
                        }
                        if (YS == 1) {
                            datas.clear();
                        }
                        if (shangXiaList.size() == 0) {
                            YS = -1;
                        }
                        datas.addAll(shangXiaList);
                        dataOld.clear();
                        dataOld.addAll(datas);

                        adapter.notifyDataSetChanged();
                        setNum();
                        if (isShow && datas.isEmpty()) {
                            isShow = false;
                        } else if (isShow) {
                            String orderno = datas.get(0).getOrderNo();
                            String[] orderno2 = orderno.split("]");
                            System.out.println("ErpPrintDialog == " + datas.get(0).getStyleCategoryID());
                            ErpPrintDialog dialog = new ErpPrintDialog(mContext, datas.get(0).getID(), datas.get(0).getStyleCategoryID(),
                                    orderno.contains("]") ? orderno2[1] : orderno, datas.get(0).getCategoryName(), datas.get(0).getRemark3());
                            dialog.show();
                            isShow = false;
                            hideInput();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void Failure() {
                    if (seq != loadSeq) {
                        return;
                    }
                    isLoading = false;
                }
            });
        }
    }

    /**
     * 重新设置
     * @param gxObj
     */
    private void reSetAtentionGongxu(JSONObject gxObj) {
        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8")) {
            return;
        }

        if (!Config.hasInitGongxu) {
            JSONArray defaultGongxus = new JSONArray();
            defaultGongxus.put("" + gxObj.optString("GongXu1"));
            defaultGongxus.put("" + gxObj.optString("GongXu2"));

            // Slot i is copied from the saved list only when its length minus 1 is greater than i.
            // For a saved list of 7 entries and an empty GongXu3, slots 2 to 5 are copied, and
            // entry 6 becomes the flag.
            String attentionProcedures = UserMsgSp.getAttentionProcedure();
            Logger.e(Tag, Tag + " attentionProcedures--" + attentionProcedures);
            JSONArray gxs = null;
            if (!TextUtils.isEmpty(attentionProcedures)) {
                try {
                    gxs = new JSONArray(attentionProcedures);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // With GongXu3 present it takes slot 2 and only slots 3 to 5 come from the saved list,
            // so both branches give seven entries.
            if (TextUtils.isEmpty(gxObj.optString("GongXu3"))) {
                for (int i = 2; i < 6; i++) {
                    defaultGongxus.put((gxs != null && gxs.length() - 1 > i) ? gxs.optString(i) : "");
                }
            } else {
                defaultGongxus.put("" + gxObj.optString("GongXu3"));
                for (int i = 3; i < 6; i++) {
                    defaultGongxus.put((gxs != null && gxs.length() - 1 > i) ? gxs.optString(i) : "");
                }
            }
            // The flag keeps the saved seventh entry when there is one, otherwise "true".
            defaultGongxus.put((gxs != null && gxs.length() > 6) ? gxs.optString(6) : "true");
            UserMsgSp.setAttentionProcedure(defaultGongxus);

            JSONArray defaultGongxus2 = new JSONArray();
            defaultGongxus2.put("" + gxObj.optString("GongXu1"));
            defaultGongxus2.put("" + gxObj.optString("GongXu2"));

            String attentionProcedures2 = UserMsgSp.getAttentionProcedure2();
            Logger.e(Tag, Tag + " attentionProcedures2--" + attentionProcedures2);

            JSONArray gxs2 = null;
            if (!TextUtils.isEmpty(attentionProcedures2)) {
                try {
                    gxs2 = new JSONArray(attentionProcedures2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(gxObj.optString("GongXu3"))) {
                for (int i = 2; i < 6; i++) {
                    defaultGongxus2.put((gxs2 != null && gxs2.length() - 1 > i) ? gxs2.optString(i) : "");
                }
            } else {
                defaultGongxus2.put("" + gxObj.optString("GongXu3"));
                for (int i = 3; i < 6; i++) {
                    defaultGongxus2.put((gxs2 != null && gxs2.length() - 1 > i) ? gxs2.optString(i) : "");
                }
            }
            // For the second list the flag is "false" whenever the saved text contains "false"
            // anywhere, otherwise "true".
            if(!TextUtils.isEmpty(attentionProcedures2)&&attentionProcedures2.contains("false"))
            {
                defaultGongxus2.put("false");
            }else {
                defaultGongxus2.put("true");
            }
            UserMsgSp.setAttentionProcedure2(defaultGongxus2);

            // Static flag; initOther clears it, so this block runs once per screen start.
            Config.hasInitGongxu = true;
        }
    }


    /**
     * 底部合计
     */
    private void setNum() {
        if (datas == null) {
            tv_banchengping.setText("" + 0 + "/" + 0);
            tv_zongshu.setText("" + 0 + "/" + 0);
        } else {
            long zhongshus = 0;
            long banchengshus = 0;
            long zingshu = 0;
            long zingbanchengshus = 0;
            for (int i = 0; i < datas.size(); i++) {
                String ss[] = datas.get(i).getZaShu().split("  ");
                String zaShu[] = ss[0].split("/");
                String baocheng[] = ss[1].split("/");
                try {
                    zhongshus = zhongshus + Integer.parseInt(zaShu[0]);
                    banchengshus = banchengshus + Integer.parseInt(zaShu[1]);
                } catch (Exception e) {
                }
                try {
                    zingshu = zingshu + Integer.parseInt(baocheng[0]);
                    zingbanchengshus = zingbanchengshus + Integer.parseInt(baocheng[1]);
                } catch (Exception e) {
                }

            }
            if (HttpRequestUtil.EmployeeNo.startsWith("8")) {
                tv_banchengping.setText("" + zhongshus + "/" + banchengshus);
                tv_zongshu.setText("" + zingshu + "/" + zingbanchengshus);
            } else {
                tv_banchengping.setText("" + 0 + "/" + 0);
                tv_zongshu.setText("" + 0 + "/" + 0);
            }
        }
    }

    /**
     * Adapter over the list passed in, which initOther makes the activity's own datas list; its
     * field of the same name hides the activity field inside this class.
     */
    public class ErpMainAdapter extends BaseAdapter {

        private Context context;
        private List<Goods> datas;
        public int currentPosition = 0;

        public ErpMainAdapter(Context c, List<Goods> datas) {
            this.context = c;
            this.datas = datas;
            Log.e("tag", datas.size() + "sss");
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Goods getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated, its cells bound, sized and registered with the header scroll
         * view; a recycled row reuses its tagged holder and keeps that registration. Each bind
         * then refills the cells from datas at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_main, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                holder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
                holder.xh = (TextView) convertView.findViewById(R.id.xh);
                holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
                holder.categoryName = (TextView) convertView.findViewById(R.id.categoryName);
                holder.zaShu = (TextView) convertView.findViewById(R.id.zaShu);
                holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
                holder.cuttingTime = (TextView) convertView.findViewById(R.id.cuttingTime);
                // These casts need the row layout's remark ids to be EditText views; any other
                // view type throws ClassCastException here.
                holder.remark1 = (EditText) convertView.findViewById(R.id.remark1);
                holder.remark2 = (EditText) convertView.findViewById(R.id.remark2);
                holder.remark3 = (EditText) convertView.findViewById(R.id.remark3);
                holder.remark4 = (EditText) convertView.findViewById(R.id.remark4);
                holder.remark5 = (EditText) convertView.findViewById(R.id.remark5);
                holder.remark6 = (EditText) convertView.findViewById(R.id.remark6);

                ///第三步，为 HorizontalScrollView 设置水平滚动监听
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

                setViewHolder(holder);

                CommonUtils.reSetTextSize(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            if (!TextUtils.isEmpty(datas.get(position).getxH())) {
                holder.xh.setText("" + datas.get(position).getxH().trim());
            } else {
                holder.xh.setText("" + (position + 1));
            }
            int mark = -1;
            // The text from the first ":" to the end is coloured red, so in "A12:note" the part
            // ":note" is red; an empty order number leaves the cell blank.
            if (!TextUtils.isEmpty(datas.get(position).getOrderNo())) {
                mark = datas.get(position).getOrderNo().indexOf(":");
                if (mark != -1) {
                    SpannableString ss = new SpannableString(datas.get(position).getOrderNo());// 定义需要着色的字符串
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), mark, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.orderNo.setText(ss);
                } else {
                    holder.orderNo.setText("" + datas.get(position).getOrderNo());
                }
            } else {
                holder.orderNo.setText("");
            }

            holder.categoryName.setText("" + datas.get(position).getCategoryName());
            // getZaShu must have two halves split by two spaces, each with a "/", or these index
            // reads throw. Empty parts become "0"; when the first number of the second half is
            // empty or "0", the first cell is yellow instead of white, and the selected row is red
            // either way.
            String ss1[] = datas.get(position).getZaShu().split("  ");
            String zaShu[] = ss1[0].split("/");
            String baocheng[] = ss1[1].split("/");
            if (zaShu[0] == null || zaShu[0].length() <= 0) {
                zaShu[0] = "0";
            }
            if (zaShu[1] == null || zaShu[1].length() <= 0) {
                zaShu[1] = "0";
            }
            if (baocheng[0] == null || baocheng[0].length() <= 0 || baocheng[0].equals("0")) {
                baocheng[0] = "0";
                if (selectPotsion == position) {
                    holder.xh.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    holder.xh.setBackgroundColor(getResources().getColor(R.color.yellow));
                }
            } else {
                if (selectPotsion == position) {
                    holder.xh.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    holder.xh.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            if (baocheng[1] == null || baocheng[1].length() <= 0) {
                baocheng[1] = "0";
            }
            // The first half is shown as doubles with negatives raised to 0, so "3/-1" is shown as
            // "3.0/0.0".
            double d = Double.valueOf(zaShu[0]);
            double c = Double.valueOf(zaShu[1]);
            if (d <= 0) {
                d = 0;
            }

            if (c <= 0) {
                c = 0;
            }

            holder.zaShu.setText("" + d + "/" + c);
            if (d == 0 && c != 0) {
                map.put(position, true);
            } else {
                map.put(position, false);
            }
            // The quantity column shows the second half as received, for example "12/40".
            holder.quantity.setText("" + ss1[1]);
            if (!TextUtils.isEmpty(datas.get(position).getCuttingTime())) {
                // "yyyy-MM-dd HH:mm:ss" is shown on two lines as "yyMMdd" and "HH:mm".
                holder.cuttingTime.setText(datas.get(position).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + "\n" +
                        datas.get(position).getCuttingTime().subSequence(datas.get(position).getCuttingTime().length() - 8, datas.get(position)
                                .getCuttingTime().length() - 3));
            } else {
                holder.cuttingTime.setText("");
            }
            // A new listener is set on every bind, so a recycled row opens the detail for the
            // position it now shows; merged mode ignores the tap.
            holder.xh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (isChange.equals("2")) {
                        return;
                    }
                    Intent it = new Intent();
                    it.putExtra("isShow", true);
                    it.putExtra("oid", datas.get(position).getID());
                    it.putExtra("orderno", datas.get(position).getOrderNo());
                    it.putExtra("name", datas.get(position).getCategoryName());
                    it.setClass(mContext, ErpStyleDetailActivity.class);
                    startActivity(it);
                }
            });
            // The first remark column shows Remark10; the others go through replaceRemarkword, so
            // null shows as empty.
            holder.remark1.setText(datas.get(position).getRemark10());
            holder.remark2.setText(replaceRemarkword(datas.get(position).getRemark2()));
            holder.remark3.setText(replaceRemarkword(datas.get(position).getRemark3()));
            holder.remark4.setText(replaceRemarkword(datas.get(position).getRemark4()));
            holder.remark5.setText(replaceRemarkword(datas.get(position).getRemark5()));
            holder.remark6.setText(replaceRemarkword(datas.get(position).getRemark6()));

            return convertView;
        }
    }

    /**
     * Null becomes an empty string and newlines become spaces, so a remark fits on one line in its
     * cell.
     */
    private String replaceRemarkword(String remarkword)
    {
        if(remarkword==null)
            return "";
        return remarkword.replace("\n"," ");
    }

    /**
     * Column widths are fractions of the screen width. Portrait: the first six columns add up to
     * exactly one screen (0.1+0.26+0.21+0.15+0.15+0.13), and the six remarks add 1.56 more, which
     * is why the rows scroll sideways. On a 1080 px screen orderNo gets (int)280.8 = 280.
     * Landscape totals 1.32 screens. The row height comes from dp values in Config.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        int width = CommonUtils.getScreenWidth(mContext);

        if (CommonUtils.isLandscape(mContext)) {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }

        if (CommonUtils.isLandscape(mContext)) {
            viewHolder.xh.setWidth((int) (width * 0.08));
            viewHolder.orderNo.setWidth((int) (width * 0.12));
            viewHolder.categoryName.setWidth((int) (width * 0.12));
            viewHolder.zaShu.setWidth((int) (width * 0.1));
            viewHolder.quantity.setWidth((int) (width * 0.1));
            viewHolder.cuttingTime.setWidth((int) (width * 0.08));

            viewHolder.remark1.setWidth((int) (width * 0.12));
            viewHolder.remark2.setWidth((int) (width * 0.12));
            viewHolder.remark3.setWidth((int) (width * 0.12));
            viewHolder.remark4.setWidth((int) (width * 0.12));
            viewHolder.remark5.setWidth((int) (width * 0.12));
            viewHolder.remark6.setWidth((int) (width * 0.12));
        } else {
            viewHolder.xh.setWidth((int) (width * 0.1));
            viewHolder.orderNo.setWidth((int) (width * 0.26));
            viewHolder.categoryName.setWidth((int) (width * 0.21));
            viewHolder.zaShu.setWidth((int) (width * 0.15));
            viewHolder.quantity.setWidth((int) (width * 0.15));
            viewHolder.cuttingTime.setWidth((int) (width * 0.13));

            viewHolder.remark1.setWidth((int) (width * 0.26));
            viewHolder.remark2.setWidth((int) (width * 0.26));
            viewHolder.remark3.setWidth((int) (width * 0.26));
            viewHolder.remark4.setWidth((int) (width * 0.26));
            viewHolder.remark5.setWidth((int) (width * 0.26));
            viewHolder.remark6.setWidth((int) (width * 0.26));
        }
    }

    /**
     * Formats currentC as "yyyy-MM-dd" with zero padding, so month 3 day 7 gives "-03-07"; only
     * the date-cell edits use it.
     */
    private String getStartDateStr() {
        String result = "";
        String year = currentC.get(Calendar.YEAR) + "";
        //月
        String month = (currentC.get(Calendar.MONTH) + 1) > 9 ? (currentC.get(Calendar.MONTH) + 1) + "" : "0" + (currentC
                .get(Calendar.MONTH) + 1);
        //日
        String day = currentC.get(Calendar.DAY_OF_MONTH) > 9 ? currentC.get(Calendar.DAY_OF_MONTH) + "" : "0" + currentC.get(Calendar
                .DAY_OF_MONTH);

        result = year + "-" + month + "-" + day;
        return result;
    }


    /**
     * Same format, but from c; the range picker uses it after writing the chosen day into c.
     */
    private String getStartDateStr2() {
        String result = "";
        String year = c.get(Calendar.YEAR) + "";
        //月
        String month = (c.get(Calendar.MONTH) + 1) > 9 ? (c.get(Calendar.MONTH) + 1) + "" : "0" + (c.get(Calendar.MONTH) + 1);
        //日
        String day = c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) + "" : "0" + c.get(Calendar.DAY_OF_MONTH);

        result = year + "-" + month + "-" + day;
        return result;
    }

    /**
     * Gesture state shared by all touch events of one gesture: msg is 1 when the last move was
     * mostly sideways, and x and y are the raw screen coordinates of ACTION_DOWN.
     */
    private int msg = 0;
    private float x = 0;
    private float y = 0;

    /**
     * 重写OnTouch事件分发
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        /**
         * On DOWN, time and position are saved and the event goes to the header scroll view. On
         * MOVE, a mostly sideways step also goes to the header and is consumed, so the list does
         * not scroll up or down; other moves pass through. On UP over the list, a touch shorter
         * than one second that moved less than 50 px on each axis counts as a tap, is matched to a
         * row and cell, and is dispatched by the cell's index.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;

                    x = event.getRawX();//得到的是绝对x坐标 ，X is width, Y is height
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    //2.1传递Touch事件
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    //第一次进入需要判断
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        //说明左右操作多
                        msg = 1;
                    } else {
                        //说明上下个操作多
                        msg = 0;
                    }

                    //2.2否则如果要水平滚动，则传递Touch事件
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    //当点击时间小于1秒钟 且移动距离不大于50才相应点击事件
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            float dif = 50;
                            if (Math.abs(x - event.getRawX()) < dif
                                    && Math.abs(y - event.getRawY()) < dif) {
                                Log.e(Tag, Tag + " touch dif < 50");

                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();

                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt counts from the first visible row, so child i is
                                    // list position firstVisPosition + i.
                                    for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View item = lv_table.getChildAt((i));
                                        // The point tested is where the finger went down (x, y),
                                        // not where it was lifted.
                                        if (isInViewZone(item, (int) x, (int) y)) {
                                            //获取当前位置的view对象
                                            LinearLayout rootViews = (LinearLayout) item.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < rootViews.getChildCount(); j++) {
                                                View container_item = rootViews.getChildAt(j);
                                                if (isInViewZone(container_item, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    final int finalPosition = firstVisPosition + i;
                                                    final int finalSubPosition = j;
                                                    // Marks the tapped row red;
                                                    // setSelection(firstVisPosition) keeps the list
                                                    // where it was after the redraw.
                                                    selectPotsion = finalPosition;
                                                    System.out.println("selectPotsionselectPotsion"+selectPotsion);
                                                    adapter.notifyDataSetChanged();
                                                    lv_table.setSelection(firstVisPosition);
                                                    // In merged mode only two actions exist: index 1
                                                    // opens the produce screen for the group, and any
                                                    // other cell opens ErpOrderDialog4 for its style;
                                                    // both stop the dispatch here.
                                                    if(isChange.equals("2"))
                                                    {
                                                        if(j == 1)
                                                        {
                                                            Intent it = new Intent();
                                                            // zongshus is the first number of the second half,
                                                            // so "3/5  12/40" sends "12".
                                                            String ss1[] = datas.get(finalPosition).getZaShu().split("  ");
                                                            String zaShu[] = ss1[1].split("/");
                                                            it.putExtra("oid", datas.get(finalPosition).getID());
                                                            it.putExtra("orderno", datas.get(finalPosition).getOrderNo());
                                                            it.putExtra("zongshus", zaShu[0]);
                                                            it.putExtra("name", datas.get(finalPosition).getCategoryName());
                                                            it.setClass(mContext, ErpProduceActivity.class);
                                                            startActivity(it);
                                                            return false;
                                                        }else {
                                                            new ErpOrderDialog4(ErpMain3Activity.this, datas.get(selectPotsion).getCategoryName(), datas.get(finalPosition).getStyleCategoryID()).show();
                                                            return false;
                                                        }

                                                    }

                                                    if (finalSubPosition == 1) {
                                                        if(isChange.equals("2")) {
                                                            isChange = "3";
                                                            datas.clear();
                                                            datas.addAll(dataNew.get(finalPosition));
                                                            adapter.notifyDataSetChanged();
                                                        }else{
                                                            // Opens the produce screen with the row's ID, order
                                                            // number, name and zongshus, the first number after
                                                            // the two spaces.
                                                            Intent it = new Intent();
                                                            String ss1[] = datas.get(finalPosition).getZaShu().split("  ");
                                                            String zaShu[] = ss1[1].split("/");
                                                            it.putExtra("oid", datas.get(finalPosition).getID());
                                                            it.putExtra("orderno", datas.get(finalPosition).getOrderNo());
                                                            it.putExtra("zongshus", zaShu[0]);
                                                            it.putExtra("name", datas.get(finalPosition).getCategoryName());
                                                            it.setClass(mContext, ErpProduceActivity.class);
                                                            startActivity(it);
                                                        }
                                                    } else if (finalSubPosition == 3) {
                                                        if(isChange.equals("2")) {
                                                            return false;
                                                        }

                                                        // Opens the materials screen with the row's cutting
                                                        // time and the whole second half of getZaShu, such
                                                        // as "12/40", as num.
                                                        Intent intent = new Intent();
                                                        intent.putExtra("oid",datas.get(finalPosition).getID());
                                                        intent.putExtra("orderno",datas.get(finalPosition).getOrderNo());
                                                        intent.putExtra("categoryName",datas.get(finalPosition)
                                                                .getCategoryName());
                                                        intent.putExtra("date",datas.get(finalPosition)
                                                                .getCuttingTime());
                                                        intent.putExtra("num",datas.get(finalPosition)
                                                                .getZaShu().split("  ")[1]);
                                                        intent.setClass(mContext, ErpMaterialsOrderActivity
                                                                .class);
                                                        startActivity(intent);
                                                    } else if (finalSubPosition == 5) {//支付
                                                        // Opens the pay screen for the row's ID; unlike the
                                                        // other cells it has no merged-mode check, but
                                                        // merged mode has already returned above.
                                                        Intent intent = new Intent();
                                                        intent.setClass(mContext, ErpPayActivity2.class);
                                                        intent.putExtra("oid",datas.get(finalPosition).getID());
                                                        mContext.startActivity(intent);
                                                    } else if (finalSubPosition == 7) {
                                                        if(isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        {
                                                            String ss1[] = datas.get(finalPosition).getZaShu().split("  ");
                                                            String zaShu[] = ss1[1].split("/");
                                                            System.out.println("zongshus[0]=========" + datas.get(finalPosition)
                                                                                                  .getStyleCategoryID());
                                                            // The row's Remark3 goes into a static field of
                                                            // ErpMainActivity before the dialog opens; the
                                                            // dialog is kept in erpOrderDialo so onResume can
                                                            // close it.
                                                            ErpMainActivity.remark = datas.get(finalPosition).getRemark3();
                                                            erpOrderDialo = new ErpOrderDialog(mContext, datas
                                                                    .get(finalPosition).getStyleCategoryID(), datas.get(finalPosition)
                                                                                                           .getID(), datas.get(finalPosition)
                                                                                                                     .getOrderNo(), datas
                                                                                                   .get(finalPosition).getCategoryName(),
                                                                                                   zaShu[0],
                                                                                               "2");
                                                            erpOrderDialo.show();
                                                        }

                                                    } else if (finalSubPosition == 9) {
                                                        if(isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        // Outside plan mode it opens the progress screen
                                                        // with both numbers of the second half. In plan mode
                                                        // it opens a new instance of this screen with
                                                        // leixing "0" and isAll set, passing the row's ID as
                                                        // StyleCategoryID, so that screen filters by this
                                                        // row and its range starts a year back.
                                                        if (!isJIhua) {
                                                            Intent intent = new Intent();
                                                            intent.putExtra("oid",datas.get(finalPosition).getID());
                                                            intent.putExtra("orderno",datas.get(finalPosition).getOrderNo());
                                                            intent.putExtra("name",datas.get(finalPosition).getCategoryName());

                                                            String ss1[] = datas.get(finalPosition).getZaShu().split("  ");
                                                            String zaShu[] = ss1[1].split("/");

                                                            intent.putExtra("zhaShu",zaShu[0]);
                                                            intent.putExtra("zongShu",zaShu[1]);
                                                            intent.setClass(mContext, ErpProgressActivity.class);
                                                            startActivity(intent);
                                                        } else {
                                                            Intent intent = new Intent();
                                                            intent.setClass(mContext, ErpMain3Activity.class);
                                                            intent.putExtra("leixing","0");
                                                            intent.putExtra("isAll",true);
                                                            intent.putExtra("orderno",datas.get(finalPosition).getOrderNo());
                                                            intent.putExtra("name",datas.get(finalPosition)
                                                                    .getCategoryName());
                                                            intent.putExtra("StyleCategoryID",datas.get(finalPosition)
                                                                    .getID());
                                                            mContext.startActivity(intent);
                                                        }
                                                    } else if (finalSubPosition == 10) {
                                                        if(isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        {
                                                            // Edits Remark10. An empty result is not sent; a
                                                            // successful save reloads page 1. The type value
                                                            // picked in the dialog chooses the column name sent.
                                                            new RemarkDialog(mContext, datas.get(finalPosition).getRemark10(), new
                                                                    RemarkDialog.IListener() {
                                                                        @Override
                                                                        public void onResult(String result, String type) {
                                                                            if (TextUtils.isEmpty(result)) {
                                                                                return;
                                                                            }
                                                                            String column = "remark10";
                                                                            if (type == "2") {
                                                                                column = "remark1";
                                                                            }
                                                                            HttpRequestUtil.erpAddOrderRemark2(datas.get(finalPosition).getID(),
                                                                                    column,
                                                                                    result, new
                                                                                            HttpResponseHandler(mContext) {
                                                                                        @Override
                                                                                        public void Start() {

                                                                                        }

                                                                                        @Override
                                                                                        public void Success() {
                                                                                            reflash();
                                                                                        }

                                                                                        @Override
                                                                                        public void Failure() {
                                                                                            Log.v("debug", "\u8bf7\u6c42\u5931\u8d25");
                                                                                        }
                                                                                    });
                                                                        }
                                                                    }).show();

                                                            // For leixing 3 the row's total order text is also
                                                            // fetched and shown in an alert, at the same time as
                                                            // the remark dialog opens.
                                                            if (Integer.parseInt(leixing) == 3) {
                                                                HttpRequestUtil.GetTotalOrder(datas.get(finalPosition).getID(), new
                                                                        HttpResponseHandler(ErpMain3Activity.this) {
                                                                            @Override
                                                                            public void Start() {

                                                                            }

                                                                            @Override
                                                                            public void Success() {
                                                                                AlertDialog.Builder dialog = new AlertDialog.Builder(ErpMain3Activity.this);
                                                                                dialog.setMessage(httpParse.returnData);
                                                                                dialog.setPositiveButton("\u786e\u5b9a", new DialogInterface
                                                                                        .OnClickListener() {
                                                                                    public void onClick(DialogInterface dialog,
                                                                                                        int which) {
                                                                                    }
                                                                                });
                                                                                dialog.show();
                                                                            }

                                                                            @Override
                                                                            public void Failure() {

                                                                            }
                                                                        });
                                                            }
                                                        }
                                                    } else if (finalSubPosition == 11) {//文件资料
                                                        if(isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        // The company name is the text before the first ";"
                                                        // of the saved phone setting.
                                                        String companyName = UserMsgSp.getErpPhone().split(";")[0];
                                                        new ErpOrderDetailDialog(mContext, datas.get(finalPosition).getID(), datas.get
                                                                (finalPosition).getOrderNo(), datas.get(finalPosition).getCategoryName(),
                                                                companyName).show();
                                                    } else if (finalSubPosition == 12) {//订单要求
                                                        if(isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        // Edits Remark3 as order requirements; unlike cell
                                                        // 10 an empty result is still sent, and success
                                                        // reloads page 1.
                                                        new RemarkDialog(mContext, datas.get(finalPosition).getRemark3(), new RemarkDialog.IListener
                                                                () {
                                                            @Override
                                                            public void onResult(String result, String type) {
                                                                HttpRequestUtil.erpAddOrderRemark2(datas.get(finalPosition).getID(), "remark3",
                                                                        result, new
                                                                                HttpResponseHandler(mContext) {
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
                                                    } else if (finalSubPosition == 13) {//排厂日期
                                                        if(isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        // The picked date goes into currentC and is sent as
                                                        // remark4 in "yyyy-MM-dd"; the picker opens on c's
                                                        // day, not on the row's saved date.
                                                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                                                                new DatePickerDialog.OnDateSetListener() {

                                                                    @Override
                                                                    public void onDateSet(DatePicker view, int year2,
                                                                                          int monthOfYear, int dayOfMonth) {
                                                                        currentC.set(Calendar.YEAR, year2);
                                                                        currentC.set(Calendar.MONTH, monthOfYear);
                                                                        currentC.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                                        HttpRequestUtil.erpAddOrderRemark2(datas.get(finalPosition).getID(),
                                                                                "remark4",
                                                                                getStartDateStr(), new
                                                                                        HttpResponseHandler(mContext) {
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
                                                                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                                                                c.get(Calendar.DAY_OF_MONTH));
                                                        datePickerDialog.show();
                                                    } else if (finalSubPosition == 14) {//交货日期
                                                        if(isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        // Same as cell 13 but saves the chosen date into
                                                        // remark5.
                                                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                                                                new DatePickerDialog.OnDateSetListener() {

                                                                    @Override
                                                                    public void onDateSet(DatePicker view, int year2,
                                                                                          int monthOfYear, int dayOfMonth) {
                                                                        currentC.set(Calendar.YEAR, year2);
                                                                        currentC.set(Calendar.MONTH, monthOfYear);
                                                                        currentC.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                                        HttpRequestUtil.erpAddOrderRemark2(datas.get(finalPosition).getID(),
                                                                                "remark5",
                                                                                getStartDateStr(), new
                                                                                        HttpResponseHandler(mContext) {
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
                                                                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                                                                c.get(Calendar.DAY_OF_MONTH));
                                                        datePickerDialog.show();
                                                    } else if (finalSubPosition == 15) {//Remark6
                                                        if(isChange.equals("2")) {
                                                            return false;
                                                        }
                                                        // Edits Remark6; the result is sent as given and
                                                        // success reloads page 1.
                                                        new RemarkDialog(mContext, datas.get(finalPosition).getRemark6(), new RemarkDialog.IListener
                                                                () {
                                                            @Override
                                                            public void onResult(String result, String type) {
                                                                HttpRequestUtil.erpAddOrderRemark2(datas.get(finalPosition).getID(), "remark6",
                                                                        result, new
                                                                                HttpResponseHandler(mContext) {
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
                                                    // Once a cell matched, the UP event is consumed so
                                                    // the list does not also fire its own item click.
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }

                                //系统view点击时间处理
                                return false;
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
            return false;
        }

    }

    /**
     * Moves one row's scroll view to the header's scroll offset; getView creates one of these per
     * inflated row.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // smoothScrollTo animates the row to the header's new offset rather than jumping
            // there.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Reused by every isInViewZone call so hit tests create no new Rect; each call overwrites it.
     */
    private Rect mRect = null;

    /**
     * judge whether win specified  region
     *
     * @param x
     * @param y
     * @return
     */
    private boolean isInViewZone(View targetView, int x, int y) {
        if (targetView == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        targetView.getDrawingRect(mRect);
        int location[] = new int[2];
        targetView.getLocationOnScreen(location);

        int offectx = location[0];
        int offecty = location[1];

        mRect.left = offectx;
        mRect.top = offecty;
        mRect.right = mRect.right + offectx;
        mRect.bottom = mRect.bottom + offecty;

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        return mRect.contains(x, y);
    }

    /**
     * 获取某年某月的天数
     */
    public int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        //回滚到当月最后一天
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * Fetches the style list, builds one bean per entry and shows it in a picker. Choosing a name
     * finds its first match in spinnerALL, puts that name into et1 and reloads page 1 with it as
     * the search text. An entry that fails to parse is skipped; a response without "styleList"
     * shows no picker.
     */
    private void getData() {
        HttpRequestUtil.getStyleSizeColor2(null, null, false, new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                try {
                    JSONObject json = new JSONObject(httpParse.returnData);
                    styleArrays = json.getJSONArray("styleList");
                    spinnerContents.clear();
                    for (int i = 0; i < styleArrays.length(); i++) {
                        try {
                            JSONObject jsonObject = styleArrays.getJSONObject(i);
                            ErpPatternSpinnerBean bean = new ErpPatternSpinnerBean();
                            bean.setCategoryName(jsonObject.optString("CategoryName"));
                            bean.setRemark(jsonObject.optString("remark"));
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
                    new ErpStyleList4Dialog(mContext, spinnerContents, new ErpStyleList4Dialog.IListener() {
                        @Override
                        public void onCLickListener(int index, String CategoryName) {
                            // Searches by name, so when two styles share a name the first one is
                            // used; a name with no match changes nothing.
                            int result = -1;
                            for (int i = 0; i < spinnerALL.size(); i++) {
                                if (spinnerALL.get(i).getCategoryName().equals(CategoryName)) {
                                    result = i;
                                    break;
                                }
                            }
                            if (result != -1) {
                                et1.setText(spinnerALL.get(result).getCategoryName());
                                YS = 1;
                                isNew1 = true;
                                initData(queryBtn);
                            }
                        }

                        @Override
                        public void onLongClickListener(int index) {

                        }
                    }).show();
                } catch (JSONException e1) {
                    e1.printStackTrace();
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
     * With "2", the rows in dataOld are grouped by StyleCategoryID with brackets removed by
     * Encoding.ClearBracket. Each group becomes one Goods with the first row's ID, style and name,
     * the summed getZaShu halves, and the member count as its order number; the members are added
     * to dataNew. Any other type either reloads from the server (mode "1") or puts the merged rows
     * back into datas and sets mode "2".
     */
    private void hebing1(String type) {

        if (type.equals("2")) {
            if (isAlreadyHebing) {
                return;
            }
            isAlreadyHebing = true;
            newDatas.clear();
            // onlyOneList marks every row already placed in a group, so each row is counted in
            // exactly one group.
            int datasSize = dataOld.size();
            int[] onlyOneList = new int[datasSize];
            Arrays.fill(onlyOneList, 0);

            int i = 0;
            // The for loop leaves i at datasSize, so a second pass of the while finds nothing new
            // and breaks.
            while (true) {
                boolean changed = false;
                for (; i < datasSize; i++) {

                    if (onlyOneList[i] == 0) {
                        Goods goods = new Goods();
                        goods.setID(dataOld.get(i).getID());
                        goods.setStyleCategoryID(dataOld.get(i).getStyleCategoryID());
                        goods.setZaShu(dataOld.get(i).getZaShu());
                        goods.setCategoryName(dataOld.get(i).getCategoryName());
                        // The order number holds the group size: it starts at "1" and each extra
                        // member adds 1 as a double, so three members give "3.0".
                        goods.setOrderNo("1");

                        List<Goods> mDatas = new ArrayList<>();
                        mDatas.add(dataOld.get(i));

                        for (int j = i; j < datasSize; j++) {
                            if (Encoding.ClearBracket(dataOld.get(j).getStyleCategoryID()).equals(Encoding.ClearBracket(dataOld.get(i)
                                    .getStyleCategoryID()))) {
                                onlyOneList[j] = 1;
                                if (i == j) {
                                    continue;
                                }
                                String[] teamPice = goods.getZaShu().split("  ");
                                String[] countNum = teamPice[0].split("/");
                                String[] completeNum = teamPice[1].split("/");
                                String[] teamPice2 = dataOld.get(j).getZaShu().split("  ");
                                String[] countNum2 = teamPice2[0].split("/");
                                String[] completeNum2 = teamPice2[1].split("/");
                                if (countNum[0] == null || countNum[0].length() <= 0) {
                                    countNum[0] = "0";
                                }
                                if (countNum[1] == null || countNum[1].length() <= 0) {
                                    countNum[1] = "0";
                                }
                                if (countNum2[0] == null || countNum2[0].length() <= 0) {
                                    countNum2[0] = "0";
                                }
                                if (countNum2[1] == null || countNum2[1].length() <= 0) {
                                    countNum2[1] = "0";
                                }
                                if (completeNum[0] == null || completeNum[0].length() <= 0) {
                                    completeNum[0] = "0";
                                }
                                if (completeNum[1] == null || completeNum[1].length() <= 0) {
                                    completeNum[1] = "0";
                                }
                                if (completeNum2[0] == null || completeNum2[0].length() <= 0) {
                                    completeNum2[0] = "0";
                                }
                                if (completeNum2[1] == null || completeNum2[1].length() <= 0) {
                                    completeNum2[1] = "0";
                                }
                                // Each part is summed on its own: "2/5  10/40" plus "1/3  6/20"
                                // gives "3.0/8.0  16.0/60.0".
                                double countNumResult = Double.parseDouble(countNum[0]) + Double.parseDouble(countNum2[0]);
                                double countNumResult2 = Double.parseDouble(countNum[1]) + Double.parseDouble(countNum2[1]);
                                double completeNumResult = Double.parseDouble(completeNum[0]) + Double.parseDouble(completeNum2[0]);
                                double completeNumResult2 = Double.parseDouble(completeNum[1]) + Double.parseDouble(completeNum2[1]);

                                goods.setZaShu(countNumResult + "/" + countNumResult2 + "  " + completeNumResult + "/" + completeNumResult2);
                                goods.setOrderNo(Double.parseDouble(goods.getOrderNo()) + 1 + "");
                                mDatas.add(dataOld.get(j));
                            }
                        }
                        newDatas.add(goods);
                        dataNew.add(mDatas);
                        changed = true;
                    }
                }
                if (!changed) {
                    break;
                }
            }

            // The order comes from how Goods implements Comparable; the merged rows then replace
            // datas in place so the adapter redraws them.
            Collections.sort(newDatas);
            datas.clear();
            datas.addAll(newDatas);
            adapter.notifyDataSetChanged();
            isAlreadyHebing = false;
        } else {
            // Mode "1" means the header toggle has just asked for the fetched rows, so page 1 is
            // loaded again from the server.
            if (isChange.equals("1")) {
                YS = 1;
                isNew1 = true;
                initData(queryBtn);
                isAlreadyHebing = false;
            } else {
                datas.clear();
                datas.addAll(newDatas);
                adapter.notifyDataSetChanged();
                isAlreadyHebing = false;
                isChange = "2";
            }
        }

    }


    /**
     * Received on the main thread. It asks the next load to open the print dialog for the first
     * row and reloads page 1 for the current month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpMainViewEvent(DaFeiDataEvent event) {
        isShow = true;
        YS = 1;
        initData(tv_tips);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /*
     * 隐藏键盘
     */
    protected void hideInput() {
        // peekDecorView can return null before the window has a decor view, and then nothing is
        // hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 解析id
     *
     * @param orderno
     * @return
     */
    private int getId(String orderno) {
        // Reads the text between the first "(" and the first ")" as an int: "A(12)B" gives 12,
        // while "A()" and "A(x)" give 0, as do an empty string or text without both brackets.
        int id = 0;
        if (TextUtils.isEmpty(orderno)) {
            return id;
        }
        if (orderno.contains("(") && orderno.contains(")")) {
            String strId = orderno.substring(orderno.indexOf("(") + 1, orderno.indexOf(")"));
            if (TextUtils.isEmpty(strId)) {
                return id;
            } else {
                try {
                    id = Integer.parseInt(strId);
                } catch (Exception e) {

                }
            }
        }
        return id;
    }

    /**
     * Removes each balanced bracket group, nested ones included. "AB(1(2))C(3)": st counts depth
     * from the first "(", reaches 0 after "(1(2))", which is removed to give "ABC(3)"; then "(3)"
     * is removed, giving "ABC". String.replace removes every copy of the matched group. If a group
     * never closes, the loop stops and the rest of the text is left as it is.
     */
    private String ClearBracket(String str) {
        int st = 1;
        int index = str.indexOf("(");
        if (index == -1)
            return str;
        int end = index + 1;
        boolean isClear = true;
        while (isClear && end < str.length()) {
            if (str.charAt(end) == '(') {
                st++;
            } else if (str.charAt(end) == ')') {
                st--;
            }
            end++;
            if (st == 0) {
                String strTemp = str.substring(index, end);
                str = str.replace(strTemp, "");
                index = str.indexOf('(');
                st = 1;
                end = index + 1;
                if (index == -1) {
                    isClear = false;
                }
            }
        }
        return str;
    }
}
