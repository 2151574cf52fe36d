/*
 * Shows a table of purchased-material totals per supplier entry for a date range, with a search
 * box that filters the loaded rows by customer name. getData fetches supplier records and splits
 * each record's getMygongyingshang string into ShouKuan entries held in dataList. getData2 then
 * walks dataList one request at a time and appends each response's rows to showDataList. When the
 * last request answers, showData filters showDataList by the current search text, and setData
 * rebuilds the table and the three total labels. The start and end buttons share one
 * DatePickerDialog and one Calendar, and isStart decides which button receives a picked date.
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
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YiCaiGouWLActivity extends BaseActivity {

    /**
     * Supplier entries parsed from the first request. getData2 walks this list by index, and the
     * identity of the list object marks which load a running request chain belongs to.
     */
    private List<ShouKuan> dataList;

    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.totalAmount)
    TextView totalAmountT;
    @BindView(R.id.totalCount)
    TextView totalCountT;
    @BindView(R.id.totalTiao)
    TextView totalTiaoT;
    //查询输入条件
    @BindView(R.id.searchContent)
    EditText searchConetnt;

    private DatePickerDialog datePickerDialog;
    /**
     * Shared by both date buttons, so each dialog opens at the last date picked for either button.
     */
    private Calendar calendar;
    /**
     * Set by the button handler just before show(), so onDateSet knows which button to update.
     */
    private boolean isStart = false;

    /**
     * Rows gathered from every getData2 response of the current load. It stays null until the
     * first non-empty response, and setData treats null as an empty table.
     */
    private List<ShouKuan> showDataList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_yicaigouwl_layout);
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
        setTitle("我的已采购物料");

        calendar = Calendar.getInstance();

        // The dialog's initial day is 1, but both button handlers call updateDate before showing
        // it, so the dialog opens at the shared calendar's date.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Picking a date moves the shared calendar, so the next opening of either button
                // starts from this date.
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

        // End defaults to today and start to the first day of this month. For example, on the 18th
        // the end button gets the 18th and the start button the 1st, both formatted by
        // DateTimeUtil.getStartDateStr. The end text must be set before the day is changed.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));

        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on each keystroke without a new request, searching only the rows
                // already in showDataList.
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Draws an empty table with zero totals before the request answers.
        setData(null);
        getData();

    }

    /**
     * Filters showDataList by customer name for each keystroke. Empty input shows the whole of
     * showDataList.
     */
    private void showData(CharSequence s) {
        List<ShouKuan> showSears = new ArrayList<>();
        if (showDataList != null && s != null && !TextUtils.isEmpty(s.toString())) {
            for (ShouKuan object : showDataList) {
                // Case-sensitive substring match. Rows with a null customer name never match.
                if (object.getCustomername() != null && object.getCustomername().contains(s.toString())) {
                    showSears.add(object);
                }
            }
        }
        // Empty text shows all loaded rows. Non-empty text that matches nothing, or that arrives
        // before any rows are loaded, shows an empty table.
        if (s == null || TextUtils.isEmpty(s.toString())) {
            setData(showDataList);
        } else {
            setData(showSears);
        }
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

    @OnClick(R.id.gotoSearch)
    public void gotoSearch() {
        // Reloads from the first request, so every getData2 call of the new chain uses the dates
        // now on the buttons.
        getData();
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled here; clicks on other ids are ignored.
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
    }

    private void getData() {
        // Asks for the supplier records. The response body is read from httpParse.returnData as
        // JSON with a "List" array.
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Failure() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonlist = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> list = new ArrayList<>();
                    if (jsonlist.has("List")) {
                        list = gson.fromJson(jsonlist.getString("List"), new TypeToken<List<GongYingShangInfo>>() {
                        }.getType());
                    }
                    // An empty or missing list leaves dataList, showDataList and the table as they
                    // were.
                    if(list != null && list.size()>0) {
                        // A new list object means any getData2 chain from an earlier load sees
                        // chainList != dataList and stops.
                        dataList = new ArrayList<>();
                        // start a fresh result set for this query
                        showDataList = null;
                        for (GongYingShangInfo object : list) {
                            if(!TextUtils.isEmpty(object.getMygongyingshang())) {
                                String ipinfo = object.getMygongyingshang();
                                // One record may hold several entries joined by '*', and each
                                // entry becomes its own row source sharing the record's phone. A
                                // record with no '*' yields a single entry.
                                String[] ipinfos = ipinfo.split("\\*");
                                for(int i = 0; i< ipinfos.length; i++) {
                                    ShouKuan shouKuan = new ShouKuan();
                                    shouKuan.setCustomerphone(object.getPhone());
                                    shouKuan.setShowName(ipinfos[i]);
                                    shouKuan.setShowText("开单");
                                    // Each entry is split on ':'. With exactly three parts, the
                                    // first part must contain at least five '.'-separated pieces.
                                    // For example "p0.p1.p2.p3.p4:x:y" gives ipCode "p4" and ipStr
                                    // "p0.p1.p2.p3". Otherwise the first two parts are joined
                                    // before splitting on '.'. An entry with fewer pieces, or
                                    // with no ':', is skipped.
                                    String[] ip = shouKuan.getShowName().split(":");
                                    if(ip.length == 3) {
                                        String[] ip2 = ip[0].split("\\.");
                                        if(ip2.length < 5) {
                                            continue;
                                        }
                                        shouKuan.setIpCode(ip2[4]);
                                        shouKuan.setIpStr(ip2[0] + "." + ip2[1] + "." + ip2[2] + "." + ip2[3]);
                                    } else {
                                        // This branch is reached with two parts, or with four or
                                        // more. The first two parts are concatenated with no
                                        // separator, so "p0.p1.p2.p3.p4:x" becomes
                                        // "p0.p1.p2.p3.p4x" and ipCode is "p4x".
                                        if(ip.length < 2) {
                                            continue;
                                        }
                                        String[] ip2 = (ip[0]+ip[1]).split("\\.");
                                        if(ip2.length < 5) {
                                            continue;
                                        }
                                        shouKuan.setIpCode(ip2[4]);
                                        shouKuan.setIpStr(ip2[0] + "." + ip2[1] + "." + ip2[2] + "." + ip2[3]);
                                    }
                                    dataList.add(shouKuan);
                                }
                            }
                        }
                        // Starts the chain at index 0. getData2 moves on to the next entry itself
                        // once each answer arrives, so requests within one load do not overlap.
                        if(dataList.size() >0) {
                            getData2(dataList.get(0), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setData(List<ShouKuan> showSears) {

        // Totals are summed from the rows given, so after filtering they cover only the matching
        // rows. Null is replaced by an empty list, so the table still draws and every total is 0.
        int totalTiao = 0;
        int totalQua = 0;
        double totalJE = 0;
        if (showSears != null) {
            for (ShouKuan object : showSears) {
                totalTiao += object.getRsCount();
                totalQua += object.getQuantity();
                totalJE += object.getJinE();
            }
        } else {
            showSears = new ArrayList<>();
        }
        totalCountT.setText("总数量：" + totalQua);
        totalTiaoT.setText("总条数：" + totalTiao);
        totalAmountT.setText("总金额：" + totalJE);

        List<Column> tableHeads = new ArrayList<>();
        // Each column's second argument is the ShouKuan property it reads. The first column stays
        // fixed while the others scroll.
        Column column = new Column("供应商名称", "showName");
        column.setFixed(true);
        column.setWidth(DensityUtil.dp2px(this,150));
        column.setMinWidth(DensityUtil.dp2px(this,60));
        tableHeads.add(column);
        column = new Column("材料名称", "GMaterialNAME");
        column.setMinWidth(DensityUtil.dp2px(this,60));
        tableHeads.add(column);
        column = new Column("单位", "danwei");
        column.setMinWidth(DensityUtil.dp2px(this,60));
        tableHeads.add(column);
        column = new Column("总条数", "RsCount");
        column.setMinWidth(DensityUtil.dp2px(this,60));
        tableHeads.add(column);
        column = new Column("总数量", "quantity");
        column.setMinWidth(DensityUtil.dp2px(this,60));
        tableHeads.add(column);
        column = new Column("总金额", "jinE");
        column.setMinWidth(DensityUtil.dp2px(this,60));
        tableHeads.add(column);

        // The config is reapplied and a new TableData is built on every call, so the table
        // reflects the list passed in.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this,12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this,14), ContextCompat.getColor(this, R.color.text_deep_color)));
        final TableData<ShouKuan> tableData = new TableData<>("", showSears);
        tableData.setColumns(tableHeads);
        smartTable.setTableData(tableData);
        smartTable.invalidate();

        // The listener is attached to the new TableData, so it must be set after setTableData and
        // is replaced with each rebuild.
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // The row index is looked up in the list shown by this table. Only clicks on the
                // first column (supplier name) open the detail screen.
                final ShouKuan shouKuan = tableData.getT().get(row);
                if(col == 0) {
                    gotoDetail(shouKuan);
                }
            }
        });
    }

    private void getData2(ShouKuan shouKuan, int index) {
        // Captures the dataList this chain was started from. Once a later getData replaces
        // dataList, both callbacks return without touching showDataList or starting the next
        // request.
        final List<ShouKuan> chainList = dataList;
        // Dates are read from the buttons as each request is sent, so changing them mid-chain
        // affects only the later requests.
        HttpRequestUtil.GetYhCountList(shouKuan, 1, startTime.getText().toString().trim(), endTime.getText().toString().trim(), null, shouKuan.getCustomerphone(), null, null, new HttpResponseHandler(this,false) {
            @Override
            public void Start() {

            }

            @Override
            public void Failure() {
                // A failed request still advances, so one supplier's error does not stop later
                // suppliers or the final refresh.
                if (chainList != dataList) {
                    return;
                }
                if(index < (dataList.size() - 1)) {
                    getData2(dataList.get(index+1), (index + 1));
                } else {
                    showData(searchConetnt.getText());
                }
            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonlist = new JSONObject(httpParse.returnData);
                    if (chainList != dataList) {
                        return;
                    }
                    List<ShouKuan> list = new ArrayList<>();
                    if (jsonlist.has("List")) {
                        list = gson.fromJson(jsonlist.getString("List"), new TypeToken<List<ShouKuan>>() {}.getType());
                    }
                    // Each response row is tagged with its supplier entry's phone, name, text and
                    // ip fields, so the table's first column and the detail screen show which
                    // entry the row came from.
                    if (list.size() > 0) {
                        for (ShouKuan sk2 : list) {
                            sk2.setCustomerphone(shouKuan.getCustomerphone());
                            sk2.setShowName(shouKuan.getShowName());
                            sk2.setShowText(shouKuan.getShowText());
                            sk2.setIpCode(shouKuan.getIpCode());
                            sk2.setIpStr(shouKuan.getIpStr());
                            if (showDataList == null) {
                                showDataList = new ArrayList<>();
                            }
                            showDataList.add(sk2);
                        }
                    }
                    // After the last index the accumulated rows are shown through the current
                    // search text. For example, with three entries, the answer to index 2 triggers
                    // showData.
                    if(index < (dataList.size() - 1)) {
                        getData2(dataList.get(index+1), (index + 1));
                    } else {
                        showData(searchConetnt.getText());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void gotoDetail(ShouKuan shouKuan) {
        Intent intent = new Intent(this, WuLiaoDetailListActivity.class);
        // The ShouKuan is handed over as an extra under "shoukuan", which putExtra accepts only
        // for a Serializable or Parcelable type.
        intent.putExtra("shoukuan", shouKuan);
        startActivity(intent);
    }

}
