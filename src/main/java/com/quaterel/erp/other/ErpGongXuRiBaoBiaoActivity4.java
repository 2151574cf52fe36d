/*
 * Loads work records from the server for a date range and the typed filters, groups them by
 * getGongHao into ErpGongxuRiBaoBiaoBean2 rows, and shows those rows in a list under a fixed
 * four-column header plus a variable number of detail columns. getData drives the flow: it
 * snapshots datas into sureDatas, calls HttpRequestUtil.getProduresList, and in Success parses the
 * "List" array, builds datas2 through a HashMap, sets size2 from the widest details2 list and
 * rebuilds the header's detail columns. dealResult divides each row's heji by the number typed in
 * edt_input2 to fill the percentage column and the header totals. The header scroller is linked to
 * every row scroller through OnScrollChangedListenerImp, and ListViewAndHeadViewTouchLinstener
 * sends mostly-horizontal drags to the header scroller. The adapter is bound to datas2, while
 * several buttons and filters rewrite datas, changeDatas or changeDatas2, which all listeners
 * share.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import com.quaterel.bean.other.ErpGongxuRiBaoBiaoBean2;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ErpGongXuRiBaoBiaoActivity4 extends BaseActivity {

    /**
     * btn_choose_date holds the start date and btn_choose_date1 the end date as yyyy-MM-dd text;
     * getData reads both texts directly as request parameters, so the button labels are the only
     * store of the chosen range.
     */
    private Button btn_choose_date;
    private Button btn_choose_date1;
    private Button btn_search;
    private Button btn_copy;
    private EditText edt_input;
    private EditText edt_input2;
    private EditText edt_danming;
    private EditText edt_kuangming;
    private EditText edt_gonghao;
    private EditText edt_zuhao;
    private EditText edt_input2_gonghao;
    private ListView lv_table;

    /**
     * Calendar shared by the date dialog, getStartDateStr and btn_current_day; getStartDateStr
     * always formats whatever date this currently holds.
     */
    private Calendar c;
    /**
     * A single dialog serves both date buttons; isStart, set just before show(), decides which
     * button onDateSet writes into.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Header scroller that every row's MyHScrollView follows through OnScrollChangedListenerImp,
     * and that the touch listener feeds horizontal drags to.
     */
    private MyHScrollView horizontalScrollVie_head;
    private ViewHolder viewHolderHeader;
    private View v_table_head;
    /**
     * Bound to the datas2 list object itself, so datas2 must be changed in place (clear/add) and
     * never reassigned, or the list would stop reflecting it.
     */
    private ErpSalaryAdapter adapter;

    /**
     * Pixel sizes computed from 150dp and 30dp in findViewById; textWidth is the width of every
     * detail column in the header and in each row.
     */
    private int textWidth, textHight;
    /**
     * Number of detail columns, equal to the largest details2 size seen in the last successful
     * load; it sizes the header columns, every row's columns and the copied column captions.
     */
    private int size2 = 0;

    /**
     * Raw records of the current response; the merge, filter and hebing1 actions rewrite this
     * list, while the adapter shows datas2.
     */
    private List<ErpGongxuRiBaoBiaoBean> datas = new ArrayList<>();
    /**
     * Grouped rows, one per distinct getGongHao, that the adapter displays.
     */
    private List<ErpGongxuRiBaoBiaoBean2> datas2 = new ArrayList<>();
    /**
     * Unfiltered set of grouped rows; both gonghao filters and an empty edt_input2 copy it back
     * into datas2.
     */
    private List<ErpGongxuRiBaoBiaoBean2> changeDatas2 = new ArrayList<>();
    /**
     * Raw records of the last successful load; the merge-cancel and the edt_input2 editor
     * action copy it back into datas.
     */
    private List<ErpGongxuRiBaoBiaoBean> changeDatas = new ArrayList<>();
    /**
     * Copy of datas taken at the start of getData, before datas is cleared; btn_no_finish restores
     * it when toggled off.
     */
    private List<ErpGongxuRiBaoBiaoBean> sureDatas = new ArrayList<>();
    private boolean isStart = false;
    /**
     * Toggled by btn_no_finish; true means hebing1 has rewritten datas, false means sureDatas was
     * copied back.
     */
    private boolean isHeBing;
    /**
     * Read from the Intent; isShowYanSeAndChima is passed as the first request argument, and
     * isShowYanSeAndChima2 replaces edt_input's text with the fixed string "入库" in the request.
     */
    private boolean isShowYanSeAndChima;
    private boolean isShowYanSeAndChima2;
    private Button btn_pre_day, btn_current_day;
    private Button btn_no_finish;
    private Button btn_hebing;
    /**
     * Four header captions at indexes 0 to 3 for tv_xuhao, tv_danming, tv_gongxuming and tv_zashu;
     * updataDaChengLvTitle appends totals to indexes 2 and 3, and the copy button reads the
     * resulting header texts.
     */
    private String[] headStrings = {"序号", "工号:姓名", "合计金额", "达成率"};
    /**
     * How many days back btn_pre_day goes; it starts at 1, grows by one per press and is reset
     * by btn_current_day.
     */
    private int day = 1;
    private CheckBox cb_employeeid;
    private boolean employeeid;
    /**
     * Read from the Intent and sent with the request; a null or empty value, "1" or "2" selects
     * the merge key used by btn_hebing.
     */
    private String rengonghao = "";
    /**
     * When true, edt_gonghao is prefilled from the Intent's "gonghao" extra.
     */
    private boolean chagongzhi = false;
    private int lastType = 2;
    private boolean isLoading = false;

    @Override
    public void onClick(View v) {
        // Only the back view is handled here; every other button has its own listener set in
        // setListener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_gongxuribaobiao4);
    }


    @Override
    protected void findViewById() {
        // dp values are converted to pixels so column widths stay the same physical size across
        // screen densities.
        textWidth = (int) CommonUtils.dpToPixel(150, mContext);
        textHight = (int) CommonUtils.dpToPixel(30, mContext);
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
        v_table_head = (View) findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header reuses the row ViewHolder shape so setViewHolder can give header and rows
        // identical column widths.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_zashu = (TextView) findViewById(R.id.tv_zashu);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.llView = (LinearLayout) findViewById(R.id.llView);
    }

    @Override
    protected void initOther() {

        setTitle("达成率报表");
        // Restores the last divisor stored by the edt_input2 watcher; Success reapplies it through
        // dealResult once data arrives.
        edt_input2.setText(UserMsgSp.getDachenLv());
        rengonghao = getIntent().getStringExtra("rengonghao");
        isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
        isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // lv_table is looked up again here; the adapter receives datas2 by reference.
        adapter = new ErpSalaryAdapter(ErpGongXuRiBaoBiaoActivity4.this, datas2);
        lv_table.setAdapter(adapter);
        // Header widths come from the same setViewHolder rule used by each row in getView, so the
        // columns line up.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[2]);
        viewHolderHeader.tv_zashu.setText(headStrings[3]);
        c = Calendar.getInstance();
        // The listener writes the picked date into c, then formats c into whichever button isStart
        // selects, so both buttons share one Calendar.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);

                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        // In this mode the start, end and gonghao values come from the Intent; otherwise both
        // date buttons are set to c's date again.
        chagongzhi = getIntent().getBooleanExtra("chagongzhi", false);
        if (chagongzhi) {
            btn_choose_date.setText(getIntent().getStringExtra("startTime"));
            btn_choose_date1.setText(getIntent().getStringExtra("endTime"));
            edt_gonghao.setText(getIntent().getStringExtra("gonghao"));
        } else {
            btn_choose_date.setText(getStartDateStr());
            btn_choose_date1.setText(getStartDateStr());
        }
        // Only mirrors the check state into employeeid; checking the box does not reload data.
        cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                employeeid = b;
            }
        });
        // First load runs as soon as the views are set up, using the dates and filters present at
        // that moment.
        getData();
    }

    /**
     * The same listener class is attached to the header, the list and the header scroller; all
     * instances share the x, y, msg and downTimeMill fields.
     */
    protected void setListener() {
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });

        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the start button as the target before the dialog opens; the dialog opens
                // on c's date, the last date picked for either button.
                isStart = true;
                datePickerDialog.updateDate(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                datePickerDialog.updateDate(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // Builds tab-separated text with one line per row of datas2: index, gonghao:xingMin, heji,
        // percentage, then each detail cell with its font tags removed. For example a row whose
        // details2 holds "Shirt.Cut:<font color = '#FF0000'>3.0*1.5</font>" copies as
        // "1\t<gonghao>:<xingMin>\t4.50\t0%\tShirt.Cut:3.0*1.5\t".
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String dataText = viewHolderHeader.tv_xuhao.getText().toString() + "\t" + viewHolderHeader.tv_danming.getText().toString() + "\t" + viewHolderHeader.tv_gongxuming.getText().toString() + "\t" + viewHolderHeader.tv_zashu.getText().toString() + "\t";
                // One caption per detail column, so the header line has as many cells as the
                // widest row.
                for (int j = 0; j < size2; j++) {
                    dataText += "款名.工序:数量*单价\t";
                }
                dataText += "\n";
                for (int i = 0; i < datas2.size(); i++) {
                    ErpGongxuRiBaoBiaoBean2 bean = datas2.get(i);
                    dataText += (i + 1) + "\t" + bean.getGongHao() + ":" + bean.getXingMin() + "\t" + bean.getHeji() + "\t" + bean.getDaChengLv() + "\t";
                    for (int j = 0; j < bean.getDetails2().size(); j++) {
                        // These two replaceAll patterns must match exactly the markup that Success
                        // writes into details2; otherwise the tags would stay in the copied text.
                        dataText += bean.getDetails2().get(j).replaceAll("<font color = '#FF0000'>", "").replaceAll("</font>", "") + "\t";
                    }
                    dataText += "\n";
                }
                copy.setPrimaryClip(ClipData.newPlainText("text", dataText));
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
            }
        });
        btn_pre_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current time in milliseconds minus day whole days; the 13-digit result skips the
                // seconds branch of stampToDate. With day 1 the range becomes yesterday, and the
                // next press uses day 2, since day grows only after getData has already read the
                // button texts.
                String d = (new Date().getTime() - (day * 1000L * 60 * 60 * 24)) + "";
                // Start and end are set to the same date, so each press queries one single day.
                btn_choose_date.setText(stampToDate(d));
                btn_choose_date1.setText(stampToDate(d));
                getData();
                day++;
            }
        });
        btn_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar resets c to today, so later date dialogs also open on today;
                // day is reset too.
                c = Calendar.getInstance();
                day = 1;
                btn_choose_date.setText(getStartDateStr());
                btn_choose_date1.setText(getStartDateStr());
                getData();
            }
        });
        btn_hebing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as the toggle state: "合并" merges datas by key, any other
                // text restores datas from changeDatas.
                if (btn_hebing.getText().equals("合并")) {

                    btn_hebing.setText("取消合并");
                    // Merge key is categoryName+procedureName when rengonghao is null or empty,
                    // plus getGongHao for "1", and plus colorName+sizeName for "2"; any other
                    // value matches no branch, so the map stays empty and datas ends up empty.
                    Map<String, ErpGongxuRiBaoBiaoBean> map = new HashMap<>();
                    for (int i = 0; i < datas.size(); i++) {
                        if (TextUtils.isEmpty(rengonghao)) {
                            if (!map.containsKey(datas.get(i).getCategoryName() + datas.get(i).getProcedureName())) {
                                // The first record for a key is kept as a copy with orderNo
                                // cleared, so the records held elsewhere, including changeDatas,
                                // keep their orderNo.
                                ErpGongxuRiBaoBiaoBean bean = new Gson().fromJson(new Gson().toJson(datas.get(i)), ErpGongxuRiBaoBiaoBean.class);
                                bean.setOrderNo("");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName(), bean);
                            } else {
                                ErpGongxuRiBaoBiaoBean before = map.get(datas.get(i).getCategoryName() + datas.get(i).getProcedureName());
                                ErpGongxuRiBaoBiaoBean next = datas.get(i);
                                // A later duplicate is folded into a new bean that keeps only
                                // names and integer sums; for example rsCount "2" and "" give "2".
                                // A non-integer text makes Integer.valueOf throw
                                // NumberFormatException.
                                ErpGongxuRiBaoBiaoBean bean = new ErpGongxuRiBaoBiaoBean();
                                bean.setProcedureName(before.getProcedureName());
                                bean.setCategoryName(before.getCategoryName());
                                int rsCount = 0;
                                if (!TextUtils.isEmpty(before.getRsCount())) {
                                    rsCount += Integer.valueOf(before.getRsCount());
                                }
                                if (!TextUtils.isEmpty(next.getRsCount())) {
                                    rsCount += Integer.valueOf(next.getRsCount());
                                }
                                bean.setRsCount(rsCount + "");

                                int quantity = 0;
                                if (!TextUtils.isEmpty(before.getQuantity())) {
                                    quantity += Integer.valueOf(before.getQuantity());
                                }
                                if (!TextUtils.isEmpty(next.getQuantity())) {
                                    quantity += Integer.valueOf(next.getQuantity());
                                }
                                bean.setQuantity(quantity + "");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName(), bean);
                            }
                        } else if (rengonghao.equals("1")) {
                            if (!map.containsKey(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao())) {
                                ErpGongxuRiBaoBiaoBean bean = new Gson().fromJson(new Gson().toJson(datas.get(i)), ErpGongxuRiBaoBiaoBean.class);
                                bean.setOrderNo("");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao(), bean);
                            } else {
                                ErpGongxuRiBaoBiaoBean before = map.get(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao());
                                ErpGongxuRiBaoBiaoBean next = datas.get(i);
                                ErpGongxuRiBaoBiaoBean bean = new ErpGongxuRiBaoBiaoBean();
                                bean.setProcedureName(before.getProcedureName());
                                bean.setCategoryName(before.getCategoryName());
                                int rsCount = 0;
                                if (!TextUtils.isEmpty(before.getRsCount())) {
                                    rsCount += Integer.valueOf(before.getRsCount());
                                }
                                if (!TextUtils.isEmpty(next.getRsCount())) {
                                    rsCount += Integer.valueOf(next.getRsCount());
                                }
                                // In the per-gonghao branch the merged bean also keeps getGongHao
                                // and getXingMin from the newest record.
                                bean.setGongHao(next.getGongHao());
                                bean.setXingMin(next.getXingMin());
                                bean.setRsCount(rsCount + "");

                                int quantity = 0;
                                if (!TextUtils.isEmpty(before.getQuantity())) {
                                    quantity += Integer.valueOf(before.getQuantity());
                                }
                                if (!TextUtils.isEmpty(next.getQuantity())) {
                                    quantity += Integer.valueOf(next.getQuantity());
                                }
                                bean.setQuantity(quantity + "");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao(), bean);
                            }
                        } else if (rengonghao.equals("2")) {
                            if (!map.containsKey(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName() + datas.get(i).getSizeName())) {
                                ErpGongxuRiBaoBiaoBean bean = new Gson().fromJson(new Gson().toJson(datas.get(i)), ErpGongxuRiBaoBiaoBean.class);
                                bean.setOrderNo("");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName() + datas.get(i).getSizeName(), bean);
                            } else {
                                ErpGongxuRiBaoBiaoBean before = map.get(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName() + datas.get(i).getSizeName());
                                ErpGongxuRiBaoBiaoBean next = datas.get(i);
                                ErpGongxuRiBaoBiaoBean bean = new ErpGongxuRiBaoBiaoBean();
                                bean.setProcedureName(before.getProcedureName());
                                bean.setCategoryName(before.getCategoryName());
                                int rsCount = 0;
                                if (!TextUtils.isEmpty(before.getRsCount())) {
                                    rsCount += Integer.valueOf(before.getRsCount());
                                }
                                if (!TextUtils.isEmpty(next.getRsCount())) {
                                    rsCount += Integer.valueOf(next.getRsCount());
                                }
                                bean.setRsCount(rsCount + "");

                                int quantity = 0;
                                if (!TextUtils.isEmpty(before.getQuantity())) {
                                    quantity += Integer.valueOf(before.getQuantity());
                                }
                                if (!TextUtils.isEmpty(next.getQuantity())) {
                                    quantity += Integer.valueOf(next.getQuantity());
                                }
                                bean.setQuantity(quantity + "");
                                map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName() + datas.get(i).getSizeName(), bean);
                            }
                        }
                    }
                    // The rebuilt list follows HashMap iteration order, so the order of the
                    // original records is not kept.
                    datas.clear();
                    for (String key : map.keySet()) {
                        datas.add(map.get(key));
                    }
                    adapter.notifyDataSetChanged();
                    changeTitle();

                } else {
                    btn_hebing.setText("合并");
                    // Restores the records of the last load from changeDatas.
                    datas.clear();
                    datas.addAll(changeDatas);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
            }
        });

        btn_no_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first, so the first press runs hebing1 and the next press
                // restores sureDatas.
                isHeBing = !isHeBing;
                if (isHeBing) {
                    hebing1();
                } else {
                    datas.clear();
                    datas.addAll(sureDatas);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
            }
        });
        // Every edit is saved with UserMsgSp.setDachenLv, then either datas2 is restored from
        // changeDatas2 when the text is empty or the text becomes dealResult's divisor; text such
        // as "0" or "abc" makes the BigDecimal work throw, which is caught and printed.
        edt_input2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                UserMsgSp.setDachenLv(editable.toString());
                if (TextUtils.isEmpty(editable.toString())) {
                    datas2.clear();
                    datas2.addAll(changeDatas2);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                } else {
                    try {
                        dealResult(editable.toString());
                    } catch (NumberFormatException | ArithmeticException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        edt_input2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // A non-null event is required, and returning true consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                    if (TextUtils.isEmpty(textView.getText())) {
                        datas.clear();
                        datas.addAll(changeDatas);
                        adapter.notifyDataSetChanged();
                        changeTitle();
                    } else {
                        // Keeps the records of changeDatas whose orderNo, procedureName or
                        // categoryName contains the typed text as a substring.
                        datas.clear();
                        for (int i = 0; i < changeDatas.size(); i++) {
                            if (changeDatas.get(i).getOrderNo().contains(textView.getText().toString()) || changeDatas.get(i).getProcedureName().contains(textView.getText().toString()) || changeDatas.get(i).getCategoryName().contains(textView.getText().toString())) {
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
        // Prefix match on getGongHao: typing "12" keeps "123" but drops "312"; an empty text
        // restores every row from changeDatas2.
        edt_input2_gonghao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    datas2.clear();
                    datas2.addAll(changeDatas2);
                    adapter.notifyDataSetChanged();
                    changeTitle();
                } else {
                    datas2.clear();
                    for (int i = 0; i < changeDatas2.size(); i++) {
                        if (changeDatas2.get(i).getGongHao().startsWith(editable.toString())) {
                            datas2.add(changeDatas2.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    changeTitle();
                }
            }
        });
        // Same prefix filter as the watcher above, run again when the search or enter action
        // fires.
        edt_input2_gonghao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                    if (TextUtils.isEmpty(textView.getText())) {
                        datas2.clear();
                        datas2.addAll(changeDatas2);
                        adapter.notifyDataSetChanged();
                        changeTitle();
                    } else {
                        datas2.clear();
                        for (int i = 0; i < changeDatas2.size(); i++) {
                            if (changeDatas2.get(i).getGongHao().startsWith(textView.getText().toString())) {
                                datas2.add(changeDatas2.get(i));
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
     * Each row's percentage is heji divided by s to 10 places (half-down), times 100, rounded to 2
     * places (half-up): heji "450.00" with s "500" gives 0.9000000000, then 90.00, stored as
     * "90.00%". The header gets the average percentage and the summed heji.
     */
    private void dealResult(String s) {
        int quyt = 0;
        BigDecimal all100 = new BigDecimal(0);//合计达成率
        BigDecimal allmoney = new BigDecimal(0);//合计金额
        for (int j = 0; j < datas2.size(); j++) {
            quyt++;
            BigDecimal xs = new BigDecimal(datas2.get(j).getHeji());
            BigDecimal dachenglu = xs.divide(new BigDecimal(s), 10, BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
            all100 = all100.add(dachenglu);
            allmoney = allmoney.add(xs);
            datas2.get(j).setDaChengLv(dachenglu + "%");
        }
        // Keeps the average's divisor non-zero when datas2 is empty; the totals then show 0.00 and
        // 0.
        if (quyt == 0) {
            quyt = 1;
        }
        updataDaChengLvTitle(all100.divide(new BigDecimal(quyt), 2, BigDecimal.ROUND_HALF_DOWN), allmoney);
        adapter.notifyDataSetChanged();
        changeTitle();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; month and day are zero-padded to two digits, so
     * month index 2 and day 5 give "-03-05".
     */
    private String getStartDateStr() {
        String startDateStr = c.get(c.YEAR) + "";
        startDateStr = startDateStr + "-" + (((c.get(c.MONTH) + 1) > 9) ? ((c.get(c.MONTH) + 1) + "") : ("0" + (c.get(c.MONTH) + 1)));

        startDateStr = startDateStr + "-" + ((c.get(c.DAY_OF_MONTH) > 9) ? (c.get(c.DAY_OF_MONTH) + "") : ("0" + c.get(c.DAY_OF_MONTH)));

        return startDateStr;
    }

    /**
     * 获取某年某月有多少天
     */
    public int getDaysByYearMonth(int year, int month) {
        // month is 1-based here, hence month - 1; roll moves day 1 back to the last day of the
        // same month without changing the month, so month 2 in a leap year returns 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * sureDatas must be taken before datas is cleared; clearing and notifying first blanks the raw
     * list while the request is in flight.
     */
    private void getData() {
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        changeTitle();
        hideKeyboard();
        // Arguments in order: the isShowYanSeAndChima flag, start and end date texts, either the
        // fixed "入库" or edt_input, danming, kuangming, an empty string, gonghao, rengonghao and
        // zuhao.
        HttpRequestUtil.getProduresList(isShowYanSeAndChima, btn_choose_date.getText().toString().trim(), btn_choose_date1.getText().toString().trim(), isShowYanSeAndChima2 ? "入库" : edt_input.getText().toString().trim(), edt_danming.getText().toString(), edt_kuangming.getText().toString(), "", edt_gonghao.getText().toString().trim(), rengonghao, edt_zuhao.getText().toString(), new HttpResponseHandler(ErpGongXuRiBaoBiaoActivity4.this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {

                Gson gson = new Gson();
                try {
                    // A missing "List" key leaves soniaList empty, which ends with no rows and
                    // size2 set to 0; the null check below covers a "List" whose JSON value is
                    // null, for which Gson returns null.
                    JSONObject jSONObject = new JSONObject(httpParse.returnData);
                    System.out.println("JSONObjectJSONObject == " + httpParse.returnData);
                    List<ErpGongxuRiBaoBiaoBean> soniaList = new ArrayList<>();
                    if (jSONObject.has("List")) {
                        soniaList = gson.fromJson(jSONObject.getString("List"), new TypeToken<List<ErpGongxuRiBaoBiaoBean>>() {
                        }.getType());
                    }
                    datas.clear();
                    changeDatas.clear();
                    if (soniaList != null) {
                        datas.addAll(soniaList);
                        changeDatas.addAll(soniaList);
                    }
                    // One ErpGongxuRiBaoBiaoBean2 per distinct getGongHao; the first record for a
                    // gonghao supplies xingMin, danjia, categoryName and procedureName.
                    Map<String, ErpGongxuRiBaoBiaoBean2> map = new HashMap<>();

                    for (int i = 0; i < datas.size(); i++) {
                        if (!map.containsKey(datas.get(i).getGongHao())) {
                            ErpGongxuRiBaoBiaoBean2 bean2 = new ErpGongxuRiBaoBiaoBean2();
                            bean2.setGongHao(datas.get(i).getGongHao());
                            bean2.setXingMin(datas.get(i).getXingMin());
                            // getWagetype 1, 2 or 3 selects getWages1, getWages2 or getWages3; any
                            // other value leaves danjia unset here and gives a price of 0 in the
                            // loops below.
                            if (datas.get(i).getWagetype() == 1) {
                                bean2.setDanjia(datas.get(i).getWages1() + "");
                            } else if (datas.get(i).getWagetype() == 2) {
                                bean2.setDanjia(datas.get(i).getWages2() + "");
                            } else if (datas.get(i).getWagetype() == 3) {
                                bean2.setDanjia(datas.get(i).getWages3() + "");
                            }
                            bean2.setCategoryName(datas.get(i).getCategoryName());
                            bean2.setProcedureName(datas.get(i).getProcedureName());
                            map.put(datas.get(i).getGongHao(), bean2);
                        }
                    }

                    // For each gonghao this collects the distinct keys
                    // "procedureName@categoryName@gonghao@price", in the order they first appear
                    // in datas.
                    for (String key : map.keySet()) {
                        ErpGongxuRiBaoBiaoBean2 bean2 = map.get(key);
                        List<String> details = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getGongHao().equals(bean2.getGongHao())) {
                                double price = 0;
                                if (datas.get(i).getWagetype() == 1) {
                                    price = datas.get(i).getWages1();
                                } else if (datas.get(i).getWagetype() == 2) {
                                    price = datas.get(i).getWages2();
                                } else if (datas.get(i).getWagetype() == 3) {
                                    price = datas.get(i).getWages3();
                                }
                                if (!details.contains(datas.get(i).getProcedureName() + "@" + datas.get(i).getCategoryName() + "@" + datas.get(i).getGongHao() + "@" + price)) {
                                    details.add(datas.get(i).getProcedureName() + "@" + datas.get(i).getCategoryName() + "@" + datas.get(i).getGongHao() + "@" + price);
                                }
                            }
                        }
                        bean2.setDetails(details);
                    }

                    // For each distinct key this sums the quantities of the matching records and
                    // adds price×quantity to the row total; records with an empty quantity are
                    // skipped.
                    for (String key : map.keySet()) {
                        ErpGongxuRiBaoBiaoBean2 bean2 = map.get(key);
                        List<String> details = new ArrayList<>();

                        double allPrice = 0;
                        for (int j = 0; j < bean2.getDetails().size(); j++) {
                            double quantity = 0;
                            for (int i = 0; i < datas.size(); i++) {
                                double price = 0;
                                if (datas.get(i).getWagetype() == 1) {
                                    price = datas.get(i).getWages1();
                                } else if (datas.get(i).getWagetype() == 2) {
                                    price = datas.get(i).getWages2();
                                } else if (datas.get(i).getWagetype() == 3) {
                                    price = datas.get(i).getWages3();
                                }
                                if (bean2.getDetails().get(j).equals(datas.get(i).getProcedureName() + "@" + datas.get(i).getCategoryName() + "@" + datas.get(i).getGongHao() + "@" + price) && !TextUtils.isEmpty(datas.get(i).getQuantity())) {
                                    allPrice += price * Double.valueOf(datas.get(i).getQuantity());
                                    quantity += Double.valueOf(datas.get(i).getQuantity());
                                }
                            }
                            // The key is split on "@": index 1 category, 0 procedure, 3 price. For
                            // example "Cut@Shirt@<gonghao>@1.5" with quantities 2 and 1 becomes
                            // "Shirt.Cut:<font color = '#FF0000'>3.0*1.5</font>" and adds 4.5 to
                            // the total; an "@" inside a name would shift these fields.
                            details.add(bean2.getDetails().get(j).split("@")[1] + "." + bean2.getDetails().get(j).split("@")[0] + ":<font color = '#FF0000'>" + quantity + "*" + bean2.getDetails().get(j).split("@")[3] + "</font>");
                        }
                        // The total is formatted to two decimals (4.5 becomes "4.50"), and each
                        // row's percentage is reset to "0%" until dealResult runs.
                        DecimalFormat df = new DecimalFormat("0.00");
                        bean2.setHeji(df.format(allPrice) + "");
                        bean2.setDaChengLv("0%");
                        bean2.setDetails2(details);
                    }

                    // datas2 is refilled in place, keeping the adapter's reference, and its order
                    // follows the HashMap, not the response.
                    datas2.clear();
                    for (String key : map.keySet()) {
                        ErpGongxuRiBaoBiaoBean2 bean2 = map.get(key);
                        datas2.add(bean2);
                    }


                    changeDatas2.clear();
                    changeDatas2.addAll(datas2);
                    // size2 becomes the largest details2 size; shorter rows show blanks in their
                    // extra columns.
                    int size2max = 0;
                    for (int i = 0; i < datas2.size(); i++) {
                        if (datas2.get(i).getDetails2() != null) {
                            if (size2max <= datas2.get(i).getDetails2().size()) {
                                size2max = datas2.get(i).getDetails2().size();
                            }
                        }
                    }
                    size2 = size2max;
                    // The header's detail columns are rebuilt to exactly size2 cells so they match
                    // the cells getView builds for each row.
                    viewHolderHeader.llView.removeAllViews();
                    for (int i = 0; i < size2; i++) {
                        LinearLayout linearLayout1 = new LinearLayout(mContext);
                        linearLayout1.setOrientation(LinearLayout.VERTICAL);
                        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                        TextView textView = new TextView(mContext);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                        ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(12);
                        textView.setBackgroundColor(getResources().getColor(R.color.F0F0F0));
                        textView.setText("款名.工序:数量*单价");
                        linearLayout1.addView(textView);
                        viewHolderHeader.llView.addView(linearLayout1);
                    }
                    // Reapplies the stored divisor so the percentages and header totals reflect
                    // the new rows at once.
                    if (!TextUtils.isEmpty(edt_input2.getText().toString())) {
                        dealResult(edt_input2.getText().toString());
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    System.out.println("Exception  = " + e.toString());
                    e.printStackTrace();
                    SingleToask.showMsg("数据解析失败", mContext);
                }
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Landscape splits the width into 15.4 units and gives the four columns 1, 2, 3 and 3 units (a
     * 1540px width gives 100, 200, 300, 300); portrait gives 10%, 20%, 30% and 30% of the width.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            int unit = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewHolder.tv_xuhao.setWidth(unit);
            viewHolder.tv_zashu.setWidth(unit * 2);
            viewHolder.tv_gongxuming.setWidth(unit * 3);
            viewHolder.tv_danming.setWidth(unit * 3);
        } else {
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (screenWidth * 0.1));
            viewHolder.tv_zashu.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv_gongxuming.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_danming.setWidth((int) (screenWidth * 0.3));
        }
    }

    /**
     * Touch state shared by every ListViewAndHeadViewTouchLinstener instance: x and y are the raw
     * down coordinates, msg is 1 during a horizontal drag, and downTimeMill is the down time used
     * for tap detection.
     */
    private float x = 0;
    private float y = 0;
    private int msg = 0;
    private long downTimeMill;

    /**
     * Screen-space bounds of the view: the left and top come from getLocationOnScreen, and the
     * right and bottom are offset by the same amount. A view at (100,200) of size 50×30 gives the
     * rect 100,200,150,230. A null view returns false.
     */
    private boolean isInViewZone(View view, int eventX, int eventY) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + eventX + "--y=" + eventY + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        return mRect.contains(eventX, eventY);
    }

    /**
     * One Rect is reused by every isInViewZone call to avoid allocating on each touch event.
     */
    private Rect mRect = null;

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // A down inside the header's tv_gongxuming is consumed; any other down is
                // forwarded to the header scroller and returns false, so the touched view still
                // handles it too.
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    if (isInViewZone(viewHolderHeader.tv_gongxuming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    }
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int times = 0;
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == " + times);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + (Math.abs(x - event.getRawX())));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + (Math.abs(y - event.getRawY())));
                    // A move counts as horizontal when the horizontal distance is at least the
                    // vertical one (a move of 0,0 counts as horizontal); such moves go to the
                    // header scroller and are consumed, so the list does not scroll vertically.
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
                    // Only a tap on the list opens the next screen: shorter than 1000ms and moved
                    // less than 50px on both axes from the down point.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        if ((System.currentTimeMillis() - downTimeMill) < (1 * 1000)) {// 短按
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            float dif = 50;
                            if (Math.abs(x - event.getRawX()) < dif && Math.abs(y - event.getRawY()) < dif) {// 短按后移动距离<50
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // i runs over child indexes of the visible rows, so
                                    // firstVisPosition + i gives the adapter position of the row
                                    // under the finger.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View child = lv_table.getChildAt(i);
                                        if (isInViewZone(child, (int) x, (int) y)) {
                                            // Inside the tapped row, each direct child of
                                            // horizontalScrollView_containter is hit-tested
                                            // against the down point.
                                            LinearLayout linearLayout = child.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                                if (isInViewZone(linearLayout.getChildAt(j), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    int position = firstVisPosition + i;
                                                    Intent intent = new Intent();
                                                    // The start date text is passed as "month"; when
                                                    // HttpRequestUtil.EmployeeNo starts with "8",
                                                    // ErpSalary3Activity opens with a "gonghao" extra
                                                    // read from datas2 at that position, otherwise
                                                    // ErpSalaryActivity opens.
                                                    intent.putExtra("month", btn_choose_date.getText().toString().trim());
                                                    if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                                                        intent.putExtra("gonghao", datas2.get(position).getGongHao());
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
            return false;
        }
    }

    /**
     * Shared by the header and every row; the header fills only the text columns and llView.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_danming, tv_gongxuming, tv_zashu, tv_xuhao;
        LinearLayout llView;
    }

    /**
     * Mirrors the header's scroll position onto one row scroller with smoothScrollTo, keeping that
     * row's columns under the header.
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

    public class ErpSalaryAdapter extends BaseAdapter {

        private Context context;
        private List<ErpGongxuRiBaoBiaoBean2> datas;

        public ErpSalaryAdapter(Context context, List<ErpGongxuRiBaoBiaoBean2> soniaList) {
            this.context = context;
            this.datas = soniaList;
        }

        @Override
        public int getCount() {
            // Returns 0 rather than failing when no list is held.
            return (datas == null ? 0 : datas.size());
        }

        @Override
        public ErpGongxuRiBaoBiaoBean2 getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_gongxuribaobiao4, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_gongxuming = convertView.findViewById(R.id.tv_gongxuming);
                viewHolder.tv_zashu = convertView.findViewById(R.id.tv_zashu);
                viewHolder.tv_danming = convertView.findViewById(R.id.tv_danming);
                viewHolder.llView = convertView.findViewById(R.id.llView);
                // A link to the header is registered only when a new row view is inflated, so a
                // recycled view keeps the single link made for it.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Detail cells are rebuilt on every bind because size2 can change between loads and
            // recycled views may hold an old count.
            viewHolder.llView.removeAllViews();
            for (int i = 0; i < size2; i++) {
                LinearLayout linearLayout1 = new LinearLayout(mContext);
                linearLayout1.setOrientation(LinearLayout.VERTICAL);
                linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                textView.setBackgroundColor(getResources().getColor(R.color.F0F0F0));
                linearLayout1.addView(textView);
                viewHolder.llView.addView(linearLayout1);
            }


            // The index column is the list position plus one, so it renumbers after filtering.
            viewHolder.tv_xuhao.setText((position + 1) + "");
            viewHolder.tv_gongxuming.setText(datas.get(position).getHeji());
            viewHolder.tv_zashu.setText(datas.get(position).getDaChengLv());
            viewHolder.tv_danming.setText(datas.get(position).getGongHao() + ":" + datas.get(position).getXingMin());

            // Html.fromHtml renders the font markup from Success; columns past this row's details2
            // size are set to an empty string so a recycled view shows no stale text.
            for (int i = 0; i < size2; i++) {
                if (i < datas.get(position).getDetails2().size()) {
                    ((TextView) ((LinearLayout) viewHolder.llView.getChildAt(i)).getChildAt(0)).setText(Html.fromHtml(datas.get(position).getDetails2().get(i)));
                } else {
                    ((TextView) ((LinearLayout) viewHolder.llView.getChildAt(i)).getChildAt(0)).setText("");
                }
            }
            return convertView;
        }
    }

    // 时间戳（秒或毫秒）转为 yyyy-MM-dd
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
     * Has no body, so every call to it does nothing.
     */
    public void changeTitle() {
    }

    /**
     * Copies each record of datas into a new bean holding only xH, procedureName and quantity. The
     * state array marks copied indexes, so the second pass of the outer loop finds none unmarked
     * and replaces datas. With 3 records the first pass copies indexes 0 to 2, and the second pass
     * starts at index 2 and ends. An empty datas ends on the first pass with an empty list.
     */
    private void hebing1() {
        List<ErpGongxuRiBaoBiaoBean> newList = new ArrayList<>();
        int size = datas.size();
        int[] state = new int[size];
        Arrays.fill(state, 0);
        int position = 0;
        while (true) {
            int last = position;
            boolean repeat = false;
            for (; position < size; position++) {
                if (state[position] == 0) {
                    ErpGongxuRiBaoBiaoBean newBean = new ErpGongxuRiBaoBiaoBean();
                    newBean.setxH(datas.get(position).getxH());
                    newBean.setProcedureName(datas.get(position).getProcedureName());
                    newBean.setQuantity(datas.get(position).getQuantity());
                    newList.add(newBean);
                    state[position] = 1;
                    repeat = true;
                    last = position;
                }
            }
            if (!repeat) {
                datas.clear();
                datas.addAll(newList);
                adapter.notifyDataSetChanged();
                changeTitle();
                return;
            }
            position = last;
        }
    }

    /**
     * Appends the values to the captions, for example "…(90.00%)" for the average percentage and
     * "…(450.00)" for the summed heji; the captions revert only when initOther sets headStrings
     * again.
     */
    private void updataDaChengLvTitle(BigDecimal stringExtra, BigDecimal bigDecimal) {
        viewHolderHeader.tv_zashu.setText(headStrings[3] + "(" + stringExtra + "%)");
        viewHolderHeader.tv_gongxuming.setText(headStrings[2] + "(" + bigDecimal + ")");
    }

}
