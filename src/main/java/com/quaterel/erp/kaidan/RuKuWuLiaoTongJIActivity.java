/*
 * Shows material statistics as a table with totals, in one of five modes taken from the intent's
 * "type" extra. initOther sets the title, wires the search box and one shared date dialog, sets
 * the range from the first of this month to today, and loads: modes 1, 2 and 5 through getData,
 * modes 3 and 4 through getData2. Each load stores its rows in dataList and calls setData, which
 * rebuilds the mode's columns, recomputes the totals and attaches row clicks. Search text filters
 * dataList locally through showData, and a row click in mode 1 or 2 reopens this screen in mode 5
 * for that row.
 */
package com.quaterel.erp.kaidan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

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
import com.quaterel.bean.kaidan.WuLiaoTongJiInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RuKuWuLiaoTongJIActivity extends BaseActivity {

    /**
     * 入库记录列表
     */
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.totalCount)
    TextView totalCountT;
    @BindView(R.id.totalAmount)
    TextView totalAmountT;
    @BindView(R.id.totalTiao)
    TextView totalTiaoT;
    @BindView(R.id.searchContent)
    EditText searchConetnt;
    /**
     * Screen mode, 1 to 5, from the "type" extra with default 1. It decides the title, which
     * request runs, which columns and totals appear and what a row click does. A value outside 1–5
     * leaves the title unset and falls through to getData2.
     */
    private int type;
    /**
     * Holds the date last picked in the dialog and is shared by both buttons. After initOther it
     * sits on the first of the current month, so the dialog next opens there whichever button is
     * tapped.
     */
    private Calendar calendar;
    /**
     * One dialog serves both date buttons, and isStart tells its callback which button gets the
     * picked date.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * 当前选择的是否为开始时间
     */
    private boolean isStart = false;
    /**
     * Full row list from the last successful request, null until then. Filtering never changes it,
     * so clearing the search box brings back all rows.
     */
    private List<WuLiaoTongJiInfo> dataList;
    /**
     * Row passed in the "data" extra by a drill-down from mode 1 or 2. In mode 5 its material ID
     * and customer phone narrow the request; without it, both are sent as null.
     */
    private WuLiaoTongJiInfo info;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_rukuwuliaotongji_layout);
    }

    @Override
    protected void findViewById() {
        // ButterKnife.bind looks views up in the window, so the layout from loadViewLayout must
        // already be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initOther() {
        type = getIntent().getIntExtra("type", 1);
        info = (WuLiaoTongJiInfo) getIntent().getSerializableExtra("data");
        switch (type) {
            case 1:
                setTitle("入库物料统计");
                break;
            case 2:
                setTitle("按客户入库物料统计");
                break;
            case 3:
                setTitle("按尺码统计出库物料");
                break;
            case 4:
                setTitle("按客户尺码统计出库物料");
                break;
            case 5:
                setTitle("入库记录");
                break;
        }

        // Filtering runs on every keystroke, in onTextChanged, against the rows already loaded,
        // and sends no request.
        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        calendar = Calendar.getInstance();
        // The dialog is created at day 1 of the current month. startTime and endTime reset its
        // position with updateDate before each show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so the values are stored
                // as given. A pick changes the shared calendar, so picking an end date also moves
                // where the start dialog opens next.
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

        // Order matters: the end button takes today's date before the calendar moves to day 1 for
        // the start button. For example, on the 17th the end button shows the 17th and the start
        // button the 1st of the same month.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));

        // Renders an empty table with headers and zero totals, so the screen is laid out before
        // the response arrives.
        setData(null);
        if (type == 1 || type == 2 || type == 5) {
            getData();
        } else {
            getData2();
        }
    }

    /**
     * Builds the rows to show from dataList. A non-empty query keeps rows whose GMaterialNAME
     * contains it as a case-sensitive substring; an empty or null query passes dataList itself.
     * Before any load, a non-empty query gives an empty table and an empty one passes null, which
     * setData turns into an empty list. The loop variable shadows the info field, which stays
     * unchanged.
     */
    private void showData(CharSequence s) {
        List<WuLiaoTongJiInfo> dataList2 = new ArrayList<WuLiaoTongJiInfo>();
        if (dataList != null) {
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                for (WuLiaoTongJiInfo info : dataList) {
                    if (info.getGMaterialNAME().contains(s.toString())) {
                        dataList2.add(info);
                    }
                }
            }
        }

        if (s == null || TextUtils.isEmpty(s.toString())) {
            setData(dataList);
        } else {
            setData(dataList2);
        }

    }


    /**
     * 入库开始时间
     */
    @OnClick(R.id.startTime)
    public void startTime(View v) {
        isStart = true;
        // Both buttons open the dialog at the shared calendar's date, not at the date their own
        // text shows.
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * 入库结束时间
     */
    @OnClick(R.id.endTime)
    public void endTime(View v) {
        isStart = false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.gotoSearch)
    public void gotoSearch() {
        // Uses the same endpoint as the initial load for the current mode.
        if (type == 1 || type == 2 || type == 5) {
            // Reads the current button texts, so a new range applies only after this button is
            // pressed. The reply replaces dataList and is shown unfiltered until the search text
            // changes again.
            getData();
        } else {
            getData2();
        }
    }


    /**
     * Only the view with id back is handled here. The date and search buttons reach their methods
     * through the ButterKnife binding.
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
     * 入库物料统计
     */
    private void getData() {

        // Mode 5 sends a null type, while modes 1 and 2 send their own number.
        Integer type2 = type;
        if (type == 5) {
            type2 = null;
        }
        // The dates are sent as the buttons' trimmed text, in whatever format
        // DateTimeUtil.getStartDateStr produced.
        HttpRequestUtil.GetYhCountList(null, type2, startTime.getText().toString().trim(),
                endTime.getText().toString().trim(),
                type == 5 && info != null ? info.getGMaterialID() : null
                , type == 5 && info != null ? info.getGCustomerphone() : null, "1", null, new HttpResponseHandler(this) {

                    @Override
                    public void Start() {
                    }

                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        try {
                            // The response body must be a JSON object. A missing "List" key gives
                            // an empty table, while a JSONException is only logged and leaves the
                            // previous rows and totals on screen. Failure does nothing, so a
                            // failed request also keeps the old table.
                            JSONObject result = new JSONObject(httpParse.returnData);
                            List<WuLiaoTongJiInfo> data = new ArrayList<WuLiaoTongJiInfo>();
                            if (result.has("List")) {
                                data = gson.fromJson(result.getString("List"),
                                        new TypeToken<List<WuLiaoTongJiInfo>>() {
                                        }.getType());
                            }

                            dataList = data;
                            setData(dataList);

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
     * 按尺码统计物料
     */
    private void getData2() {

        // Mode 3 sends 1; any other mode that reaches here, normally 4, sends 2.
        HttpRequestUtil.GetYhDetailCountList(null, type == 3 ? 1 : 2,
                startTime.getText().toString().trim(),
                endTime.getText().toString().trim(), "1", new HttpResponseHandler(this) {

                    @Override
                    public void Start() {
                    }

                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        try {
                            // Parsed the same way as in getData, with the same result on a missing
                            // "List" key or malformed JSON.
                            JSONObject result = new JSONObject(httpParse.returnData);
                            List<WuLiaoTongJiInfo> data = new ArrayList<WuLiaoTongJiInfo>();
                            if (result.has("List")) {
                                data = gson.fromJson(result.getString("List"),
                                        new TypeToken<List<WuLiaoTongJiInfo>>() {
                                        }.getType());
                            }

                            dataList = data;
                            setData(dataList);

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
     * 加载表格数据
     */
    private void setData(List<WuLiaoTongJiInfo> dataList) {
        // Totals are summed over the list passed in, so with a filter active they cover only the
        // matching rows. For example, quantities 3 and 4.5 show 7.5, and a null or empty list
        // shows zeros.
        double rsum = 0, ysum = 0;
        int sum2 = 0;
        if (dataList != null) {
            for (WuLiaoTongJiInfo info : dataList) {
                rsum += info.getQuantity();
                ysum += info.getJinE();
                sum2 += info.getRsCount();
            }
        } else {
            // A null list becomes empty, so the table still gets its columns and the click handler
            // still has a list.
            dataList = new ArrayList<WuLiaoTongJiInfo>();
        }
        totalTiaoT.setVisibility(View.VISIBLE);
        totalTiaoT.setText("总条数：" + sum2);
        // Modes 3 and 4 hide the amount total, though it is still computed and its text still set.
        if (type == 3 || type == 4) {
            totalAmountT.setVisibility(View.GONE);
        } else {
            totalAmountT.setVisibility(View.VISIBLE);
        }
        totalAmountT.setText("总金额：" + ysum);
        totalCountT.setText("总数量：" + rsum);
        List<Column> columnList = new ArrayList<Column>();
        // Each Column names its header and the WuLiaoTongJiInfo field its cells read, so the
        // second string must match a field name exactly. The material name column is fixed so it
        // stays visible when scrolling sideways.
        Column column5 = new Column<String>("材料名称", "GMaterialNAME");
        column5.setFixed(true);
        column5.setWidth(DensityUtil.dp2px(this, 100));
        column5.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column5);
        // Column order by mode: 1 is name, danwei, RsCount, quantity, jinE. 2 adds customer name
        // and phone before RsCount. 3 is name, Sizename, RsCount, quantity, and 4 adds the
        // customer columns after Sizename. 5 is name, chuhuodanNO, danwei, Price, the customer
        // columns, quantity, quantity2, jinE, time, OrderNo, IsSm.
        if (type == 5) {
            Column column6 = new Column<String>("单号", "chuhuodanNO");
            column6.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column6);
        }

        if (type == 1 || type == 2 || type == 5) {
            Column column8 = new Column<String>("单位", "danwei");
            column8.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column8);
        }
        if (type == 3 || type == 4) {
            Column column1 = new Column<String>("尺码", "Sizename");
            column1.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column1);
        }

        if (type == 5) {
            Column column8 = new Column<String>("价格", "Price");
            column8.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column8);
        }

        if (type == 2 || type == 4 || type == 5) {
            Column column2 = new Column<String>("客户名称", "GCustomername");
            column2.setMinWidth(DensityUtil.dp2px(this, 60));

            Column column3 = new Column<String>("电话", "GCustomerphone");
            column3.setMinWidth(DensityUtil.dp2px(this, 60));

            columnList.add(column2);
            columnList.add(column3);
        }

        if (type != 5) {
            Column column4 = new Column<String>("总条数", "RsCount");
            column4.setMinWidth(DensityUtil.dp2px(this, 60));

            Column column9 = new Column<String>("总数量", "quantity");
            column9.setMinWidth(DensityUtil.dp2px(this, 60));

            columnList.add(column4);
            columnList.add(column9);
        }

        if (type == 1 || type == 2) {
            Column column7 = new Column<String>("总金额", "jinE");
            column7.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column7);
        }

        if (type == 5) {
            Column column9 = new Column<String>("数量", "quantity");
            column9.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column9);
            Column column10 = new Column<String>("数量2", "quantity2");
            column10.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column10);
            Column column7 = new Column<String>("金额", "jinE");
            column7.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column7);
            Column column4 = new Column<String>("时间", "time");
            column4.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column4);
            Column column0 = new Column<String>("床号", "OrderNo");
            column0.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column0);
            Column column11 = new Column<Integer>("状态", "IsSm");
            column11.setFormat(new IFormat<Integer>() {
                @Override
                public String format(Integer integer) {
                    // Only 99 maps to the first label; null or any other value maps to the second.
                    if (integer != null && integer == 99) {
                        return "已推送";
                    } else {
                        return "未推送";
                    }
                }
            });
            column11.setMinWidth(DensityUtil.dp2px(this, 60));
            columnList.add(column11);
        }

        // Row numbers are shown and column numbers and the title are hidden. Both sequence bars
        // stay fixed while the table scrolls.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14),
                ContextCompat.getColor(this, R.color.text_deep_color)));

        // rows shown in the table, which may be a filtered subset of the loaded data
        final List<WuLiaoTongJiInfo> tableList = dataList;
        TableData<WuLiaoTongJiInfo> tableData = new TableData<WuLiaoTongJiInfo>("", tableList);
        tableData.setColumns(columnList);
        smartTable.setTableData(tableData);
        smartTable.getTableData().setOnItemClickListener(
                new TableData.OnItemClickListener() {
                    @Override
                    public void onClick(Column column, String value, Object o, int col,
                                        int row) {
                        // row indexes tableList, the list given to this table. After filtering it
                        // therefore points at the filtered row, not at the same index in dataList.
                        WuLiaoTongJiInfo info = tableList.get(row);
                        // Modes 1 and 2 drill down into the records behind a row, and mode 5 opens
                        // a record's detail. Modes 3 and 4 ignore clicks.
                        if (type == 1 || type == 2) {
                            gotoDetail(info);
                        }
                        if (type == 5) {
                            gotoHuodanInfo(info);
                        }
                    }

                });

    }

    private void gotoHuodanInfo(WuLiaoTongJiInfo info) {
        Intent intent = new Intent(RuKuWuLiaoTongJIActivity.this,
                HuoDanInfoActivity.class);
        // The row travels as a Serializable extra, so WuLiaoTongJiInfo must stay serializable for
        // both this call and gotoDetail.
        intent.putExtra("data", info);
        intent.putExtra("isru", 1);
        startActivity(intent);
    }

    private void gotoDetail(WuLiaoTongJiInfo info) {
        Intent intent = new Intent(RuKuWuLiaoTongJIActivity.this,
                RuKuWuLiaoTongJIActivity.class);
        // Starts a new instance of this screen in mode 5. Its initOther reads this row back from
        // "data" and uses its material ID and customer phone in the request.
        intent.putExtra("type", 5);
        intent.putExtra("data", info);
        startActivity(intent);

    }


}
