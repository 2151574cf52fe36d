/*
 * Lists RuKunDanInfo records fetched through HttpRequestUtil.GetGChuKuList for the ShouKuan passed
 * in the Intent, limited to a date range held as text on two buttons. initOther sets the default
 * range, draws an empty table and then calls getData. getData stores the parsed list in dataList
 * and hands it to showData, which narrows it by customer name from the search box before setData
 * rebuilds the SmartTable. Typing re-filters the cached dataList locally, while the search button
 * queries the server again. Both date buttons share one DatePickerDialog and Calendar, and isStart
 * decides which button receives the picked date.
 */
package com.quaterel.erp.qiandan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.RuKunDanInfo;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.erp.kaidan.HuoDanInfoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YiQianShouDetailActivity extends BaseActivity {
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.searchContent)
    EditText searchConetnt;
    /**
     * Read once in initOther from the "shoukuan" extra. getData dereferences it on every query, so
     * the launching Intent must supply it, and it is forwarded unchanged to HuoDanInfoActivity.
     */
    private ShouKuan shouKuan;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    /**
     * The last unfiltered server result and the source that showData filters. It is null until the
     * first successful response and is replaced wholesale on each later one.
     */
    private List<RuKunDanInfo> dataList;
    /**
     * Set by the button handlers before the dialog opens, so the single shared listener knows
     * where the picked date goes: startTime when true, endTime when false.
     */
    private boolean isStart=false;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_yiqianshoudetail_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initOther() {
        setTitle("已签收详情");
        shouKuan=(ShouKuan) getIntent().getSerializableExtra("shoukuan");
        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke against the cached dataList, without a network call.
                showData(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        calendar = Calendar.getInstance();
        // The dialog is built with day 1, but startTime and endTime both call updateDate from
        // calendar before show, so that initial day is overwritten before it is ever seen.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog
                .OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Writes the pick back into the shared calendar, so the next time either button
                // opens the dialog it starts at this date. For example, after the 5th is chosen
                // for the start, the end picker also opens on the 5th.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStart) {
                    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
                } else {
                    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        // Order matters here. endTime is formatted from the current date first, then the same
        // calendar is moved to day 1 for startTime, giving a default range from the 1st of this
        // month to today (on the 17th, the range is the 1st to the 17th).
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        // Resets calendar to now, so the pickers first open on today rather than on the 1st.
        calendar = Calendar.getInstance();

        // Draws the column headers with no rows while the first request is pending.
        setData(new ArrayList<RuKunDanInfo>());
        getData();
    }

    /**
     * With a non-empty query, keeps only the records whose GCustomername contains it as a
     * case-sensitive substring. With a null or empty query, shows dataList as is. Before any data
     * arrives the loop is skipped, so a non-empty query then yields an empty table.
     */
    private void showData(CharSequence s) {
        List<RuKunDanInfo> list=new ArrayList<>();
        if(dataList!=null&&s!=null&&!TextUtils.isEmpty(s.toString())){
            for(RuKunDanInfo info:dataList){
                if(info.getGCustomername().contains(s.toString())){
                    list.add(info);
                }
            }
        }
        if(s!=null&&!TextUtils.isEmpty(s.toString())){
            setData(list);
        }else{
            setData(dataList);
        }
    }

    @OnClick(R.id.startTime)
    public void startTime(View view) {
        isStart = true;
        // Opens on the calendar's date, which is today until a date has been picked and the last
        // picked date after that.
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    @OnClick(R.id.endTime)
    public void endTime(View view) {
        // Routes the next pick to endTime instead of startTime.
        isStart = false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Queries the server again with whatever dates the buttons currently show. The search text is
     * not sent; it is applied afterwards in the response handler.
     */
    @OnClick(R.id.gotoSearch)
    public void gotoSearch() {
        getData();
    }

    /**
     * Handles only the back view, which closes the screen. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }
    /**
     * Sends the button texts verbatim as the date range, so their format is whatever
     * DateTimeUtil.getStartDateStr produced.
     */
    private void getData() {
        // The four filter arguments depend on shouKuan.getType(). Type 1 sends null, null, "1",
        // null, and any other type sends "0", "88", null, "1".
        HttpRequestUtil.GetGChuKuList(shouKuan,startTime.getText().toString(), endTime.getText().toString(), shouKuan
                        .getType() == 1 ? null : "0", shouKuan.getType() == 1 ? null : "88", shouKuan.getType() == 1
                        ? "1" : null,
                shouKuan.getType() == 1 ? null : "1", new HttpResponseHandler(this) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        try {
                            // A body that is not valid JSON throws JSONException, which is only
                            // printed, leaving dataList and the table unchanged.
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            List<RuKunDanInfo> huodanInfos = new ArrayList<>();
                            if (jsonObject.has("ChuKuList")) {
                                huodanInfos = gson.fromJson(jsonObject.getString("ChuKuList"), new
                                        TypeToken<List<RuKunDanInfo>>() {
                                        }.getType());
                            }
                            // When the response has no ChuKuList, the list is replaced with an
                            // empty one, not kept from before. The search text is applied to the
                            // new data.
                            dataList = huodanInfos;
                            //显示数据
                            showData(searchConetnt.getText());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure() {

                    }
                });
    }
    /**
     * Rebuilds every column and the table config from scratch on each call, then binds the given
     * list. The parameter shadows the field, so row indexes in the click listener refer to the
     * displayed, possibly filtered, list rather than the full dataList.
     */
    private void setData(final List<RuKunDanInfo> dataList) {
        List<Column> columns = new ArrayList<>();
        // Each Column's second argument is the RuKunDanInfo field name that the table reads the
        // cell value from. The first column is pinned with setFixed, so the order number stays
        // visible while scrolling sideways.
        Column<String> column1 = new Column<>("单号(点击查看完整)", "chuhuodanNO");
        column1.setFixed(true);
        column1.setWidth(DensityUtil.dp2px(this, 130));
        column1.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column1);
        Column<String> column2 = new Column<>("数量", "BCquantity");
        column2.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column2);
        Column<String> column3 = new Column<>("金额", "BCjinE");
        column3.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column3);
        Column<String> column4 = new Column<>("客户名称", "GCustomername");
        column4.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column4);
        Column<String> column111 = new Column<>("地址", "GCustomeraddress");
        column111.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column111);
        Column<String> column5 = new Column<>("时间", "time");
        column5.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column5);
        Column<Integer> column6 = new Column<>("是否现结", "xianjie");
        // Shows 是 only when xianjie equals 88. Any other value, including null, shows 否.
        column6.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer != null && integer == 88) {
                    return "是";
                } else {
                    return "否";
                }
            }
        });
        column6.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column6);
        Column<Integer> column7 = new Column<>("是否扫码", "shifousaoma");
        // Shows 已推送 only for 99. Null or any other value shows 未推送.
        column7.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer != null && integer == 99) {
                    return "已推送";
                } else {
                    return "未推送";
                }
            }
        });
        column7.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column7);
        Column<String> column8 = new Column<>("图片1", "tupian1");
        column8.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column8);

        // This column reads the second picture field.
        Column<String> column9 = new Column<>("图片2", "tupian2");
        column9.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column9);
        Column<String> column10 = new Column<>("录像1", "luxiang1");
        column10.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column10);
        Column<String> column11 = new Column<>("录像2", "luxiang2");
        column11.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column11);
        Column<String> column12 = new Column<>("回款金额", "huikuanjine");
        column12.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column12);
        Column<String> column13 = new Column<>("回款时间", "huikuanjinetime");
        column13.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column13);
        Column<String> column14 = new Column<>("回款后欠款金额", "huikuanhouQKjinE");
        column14.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column14);
        Column<String> column15 = new Column<>("回款后要货次数", "yaohuocishu");
        column15.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column15);
        Column<String> column16 = new Column<>("回款后要货金额", "yaohuojine");
        column16.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column16);
        Column<String> column17 = new Column<>("总欠款金额(不含本次)", "zongqiankuanjine");
        column17.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column17);
        Column<String> column19 = new Column<>("备注", "remark1");
        column19.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column19);
        // Row numbers are shown and pinned on the left, while column letters and the table title
        // are hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor
                (this, R.color.text_deep_color)));
        TableData<RuKunDanInfo> tableData = new TableData<>("", dataList);
        tableData.setColumns(columns);
        // Only taps in column 0 do anything; they open the detail screen for the tapped row.
        tableData.setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                RuKunDanInfo rowData = dataList.get(row);
                switch (col) {
                    case 0:
                        gotoHuodanInfo(rowData);
                        break;
                }
            }
        });
        smartTable.setTableData(tableData);
        smartTable.invalidate();
    }

    /**
     * Passes the row's chuhuodanNO as "huodanNo", along with the same shouKuan, on to
     * HuoDanInfoActivity.
     */
    private void gotoHuodanInfo(RuKunDanInfo rowData) {
        Intent intent = new Intent(this, HuoDanInfoActivity.class);
        intent.putExtra("huodanNo", rowData.getChuhuodanNO());
        intent.putExtra("shoukuan", shouKuan);
        startActivity(intent);
    }
}
