/*
 * Lists, per factory, the count and total of repayments in a chosen date range, either
 * paid-but-unconfirmed or already repaid depending on the "type" extra, and opens a detail screen
 * for a tapped factory. getData parses '*'-separated supplier strings from the first reply into
 * dataList rows, then getData2 asks for each row's repayment totals one request after another,
 * using the dates currently on the two buttons. Rows whose reply has entries are collected in
 * showDataList, and setData draws only those once the last row answers or fails. The search button
 * reruns the whole sequence, and a chain still running from an earlier search stops at its next
 * reply.
 */
package com.quaterel.erp.qiandan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.bean.qiandan.GongYingShangInfo;
import com.quaterel.erp.kaidan.FuKuanDetailActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KuanListActivity extends BaseActivity {

    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.totalAmount)
    TextView totalAmountT;
    @BindView(R.id.totalTiao)
    TextView totalTiaoT;

    /**
     * Set by the start and end button handlers before the picker opens, so its callback knows
     * which button to write the chosen date to.
     */
    private boolean isStart = false;// 是否是开始时间
    /**
     * Shared by both buttons: a date picked for either is written here, so the next picker opens
     * on the last date chosen, whichever button it was for.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    /**
     * Every parsed row, in parse order; getData2 walks it by index, and the list object itself
     * marks which search a running chain belongs to.
     */
    private List<ShouKuan> dataList;
    /**
     * Only rows whose reply returned data; null until the first such reply, and reset to null when
     * a new search parses rows.
     */
    private List<ShouKuan> showDataList;
    private int type;// 1：已付款未确认，其他：我的已还款

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_kuanlist_layout);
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
        // Without the extra, type is 1, the unconfirmed view; getData2 sends "0" for 1 and "1" for
        // any other value.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setTitle("已付款未确认");
        } else {
            setTitle("我的已还款");
        }
        calendar = Calendar.getInstance();
        // The picker starts on day 1; each button handler moves it to the calendar's date before
        // showing it.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStart) {
                    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
                } else {
                    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        // Order matters: the end button gets today's date before the calendar moves to day 1 for
        // the start button, so the default range runs from the first of this month to today, and
        // the calendar is left on the first.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        // Draws an empty table with zero totals until the first chain finishes.
        setData(null);
        getData();
    }

    @OnClick(R.id.startTime)
    public void startTime(View view) {
        isStart = true;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.endTime)
    public void endTime(View view) {
        isStart = false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.searchBtn)
    public void gotoSearch() {
        // Reruns the full load; the button dates are read only as each getData2 request is built.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(KuanListActivity.this) {
            @Override
            public void Success() {
                // 创建Gson对象
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> goodsList = new ArrayList<>();

                    if (jsonObject.has("List")) {
                        // 使用TypeToken来指定列表类型
                        Type listType = new TypeToken<List<GongYingShangInfo>>() {
                        }.getType();
                        goodsList = gson.fromJson(jsonObject.getString("List"), listType);

                    }
                    if (goodsList != null && goodsList.size() > 0) {
                        // The list is replaced only when the reply has supplier entries; an
                        // earlier chain then stops at its next reply, even if no entry below
                        // parses.
                        dataList = new ArrayList<>();
                        // 重新查询时清空上次的结果
                        showDataList = null;
                        for (GongYingShangInfo info : goodsList) {
                            if (!TextUtils.isEmpty(info.getMygongyingshang())) {
                                String[] temp = info.getMygongyingshang().split("\\*");
                                for (int i = 0; i < temp.length; i++) {
                                    ShouKuan shouKuan = new ShouKuan();
                                    shouKuan.setShowName(temp[i]);
                                    shouKuan.setShowText("开单");
                                    String[] t = shouKuan.getShowName().split(":");
                                    // Same parsing as on the supplier screen: "a.b.c.d.e:x:y"
                                    // gives ip "a.b.c.d" and code "e", both sent later by
                                    // getData2.
                                    if (t.length == 3) {
                                        String[] ipStr = t[0].split("\\.");
                                        if (ipStr.length < 5) {
                                            continue;
                                        }
                                        shouKuan.setIpCode(ipStr[4]);
                                        shouKuan.setIpStr(ipStr[0] + "." + ipStr[1] + "." + ipStr[2] + "." + ipStr[3]);
                                        dataList.add(shouKuan);
                                    } else {
                                        if (t.length < 2) {
                                            continue;
                                        }
                                        // Two ':' parts, or four and more, join the first two with
                                        // nothing between: "a.b.c.d:x.e" becomes "a.b.c.dx.e",
                                        // giving ip "a.b.c.dx" and code "e".
                                        t = (t[0] + t[1]).split("\\.");
                                        if (t.length < 5) {
                                            continue;
                                        }
                                        shouKuan.setIpCode(t[4]);
                                        shouKuan.setIpStr(t[0] + "." + t[1] + "." + t[2] + "." + t[3]);
                                        dataList.add(shouKuan);
                                    }

                                }
                            }
                        }
                        // With no parsed row no chain starts, and the table on screen is left as
                        // it was.
                        if (dataList.size() > 0) {
                            getData2(dataList.get(0), 0);
                        }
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
    }

    /**
     * Draws the table from the given rows with summed totals: HkCount 3 and 2 with HkJine 50 and
     * 25.5 give "总条数：5" and "总金额：75.5"; null, as at start or when no row got data, draws an empty
     * table with totals "0" and "0.0".
     */
    private void setData(List<ShouKuan> dataList) {
        int totalCount = 0;
        double totalAmount = 0;
        if (dataList != null) {
            for (ShouKuan shouKuan : dataList) {
                totalCount += shouKuan.getHkCount();
                totalAmount += shouKuan.getHkJine();
            }
        } else {
            dataList = new ArrayList<>();
        }
        final List<ShouKuan> rows = dataList;
        totalTiaoT.setVisibility(View.VISIBLE);
        totalTiaoT.setText("总条数：" + totalCount);
        totalAmountT.setText("总金额：" + totalAmount);
        List<Column> columnList = new ArrayList<Column>();
        // Column field names are the ShouKuan fields SmartTable reads each cell from; these three
        // are filled by getData2.
        Column column = new Column("工厂名称", "showName");
        column.setFixed(true);
        column.setWidth(DensityUtil.dp2px(KuanListActivity.this, 150));
        column.setMinWidth(DensityUtil.dp2px(KuanListActivity.this, 60));
        columnList.add(column);
        column = new Column("总条数", "HkCount");
        column.setMinWidth(DensityUtil.dp2px(KuanListActivity.this, 60));
        columnList.add(column);
        column = new Column("总金额", "HkJine");
        column.setMinWidth(DensityUtil.dp2px(KuanListActivity.this, 60));
        columnList.add(column);

        //显示序号
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        //不显示标题
        smartTable.getConfig().setShowTableTitle(false);
        //固定表格的xy序号
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(KuanListActivity.this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(KuanListActivity.this, 14), ContextCompat.getColor(KuanListActivity.this, R.color.text_deep_color)));
        final TableData<ShouKuan> tableData = new TableData<>("", dataList);
        tableData.setColumns(columnList);
        smartTable.setTableData(tableData);

        smartTable.invalidate();
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String cellString, Object cellObject, int col, int row) {
                // Reads the list given to this table, which a later search does not change;
                // tapping a row of the empty table built from null never happens, since it has no
                // rows.
                ShouKuan item = rows.get(row);
                // Only taps on the name column open the detail screen.
                if (col == 0) {
                    gotoDetail(item);
                }
            }
        });
    }

    /**
     * Requests the repayment totals for one row, where shouKuan must be dataList.get(i); each
     * reply moves on to row i + 1 or, after the last row, draws showDataList.
     */
    private void getData2(ShouKuan shouKuan, int i) {
        // Captures the list this chain walks; comparing it with the field on each reply tells
        // whether a newer search has replaced it.
        final List<ShouKuan> chainList = dataList;
        // The date range comes from the button text when each request is built, so changing a date
        // mid-chain applies to the remaining rows.
        HttpRequestUtil.GetHkCount(shouKuan.getIpStr(),
                null,
                startTime.getText().toString().trim(),
                endTime.getText().toString().trim(),
                null,
                type == 1 ? "0" : "1",
                shouKuan.getIpCode(),
                new HttpResponseHandler(KuanListActivity.this, false) {
                    @Override
                    public void Success() {
                        // A search started mid-chain replaced dataList; this chain stops.
                        if (chainList != dataList) {
                            return;
                        }
                        // 创建Gson对象
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            List<ShouKuan> goodsList = new ArrayList<>();

                            if (jsonObject.has("List")) {
                                // 使用TypeToken来指定列表类型
                                Type listType = new TypeToken<List<ShouKuan>>() {
                                }.getType();
                                goodsList = gson.fromJson(jsonObject.getString("List"), listType);

                            }
                            // Rows whose reply has no entries stay out of showDataList and so out
                            // of the table; the row filled here is the same object held in
                            // dataList.
                            if (goodsList.size() > 0) {
                                ShouKuan shouKuan1 = goodsList.get(0);
                                shouKuan.setHkCount(shouKuan1.getHkCount());
                                shouKuan.setHkJine(shouKuan1.getHkJine());
                                shouKuan.setCustomername(shouKuan1.getCustomername());
                                shouKuan.setCustomerphone(shouKuan1.getCustomerphone());
                                shouKuan.setCustomerID(shouKuan1.getCustomerID());
                                if (showDataList == null) {
                                    showDataList = new ArrayList<>();
                                }
                                showDataList.add(shouKuan);
                            }
                            // i still counts over dataList, not showDataList, so the chain visits
                            // every parsed row whether or not it was shown.
                            if (i < dataList.size() - 1) {
                                getData2(dataList.get(i + 1), i + 1);
                            } else {
                                setData(showDataList);
                            }
                        } catch (JSONException e) {
                            // A parse error ends the chain without drawing, so the earlier table
                            // stays on screen.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void Failure() {
                        if (chainList != dataList) {
                            return;
                        }
                        // A failed request leaves this row out of the table and moves on to the
                        // next one.
                        if (i < dataList.size() - 1) {
                            getData2(dataList.get(i + 1), i + 1);
                        } else {
                            setData(showDataList);
                        }
                    }

                    @Override
                    public void Start() {

                    }
                });
    }

    private void gotoDetail(ShouKuan item) {
        // Passes the screen's type as "kuanType" and the tapped row, with the figures copied in
        // getData2, as "data".
        Intent intent = new Intent(KuanListActivity.this, FuKuanDetailActivity.class);
        intent.putExtra("kuanType", type);
        intent.putExtra("data", item);
        startActivity(intent);
    }
}
