/*
 * Shows a table with one row per entry parsed from a fetched list, each row with its count,
 * quantity and amount for a chosen date range, plus totals and a name filter. A search first
 * fetches the list and splits each entry's star-separated text into candidate rows in dataList.
 * getData2 then asks for each row's figures one request at a time, in list order. Rows that return
 * figures are gathered in showDataList. Once the chain reaches its end, showData redraws the table
 * through setData using the current filter text. Both date buttons share one Calendar, and their
 * text is only read when a request is sent.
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

/**
 * 我开单 - 要货供应商未确认
 */
public class GongYingKDDqrActivity extends BaseActivity {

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
     * Shared by both date buttons: it holds the last picked date and seeds the dialog, so picking
     * an end date also moves where the start picker opens.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    /**
     * Set by whichever date button opened the dialog; onDateSet reads it to decide which button
     * receives the picked date.
     */
    private boolean isStart = false;
    /**
     * All parsed rows of the latest fetch, in request order; each fetch replaces the list object,
     * and getData2 compares that reference to spot a stale chain.
     */
    private List<ShouKuan> dataList;
    /**
     * Rows that returned figures during the current chain; null until the first one arrives, and
     * reset to null on each fetch that yields entries.
     */
    private List<ShouKuan> showDataList;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_gongyingkddqr_layout);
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
        setTitle("我开单要货供应商未确认");
        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke against the rows already loaded; no request is made.
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        calendar = Calendar.getInstance();
        // The dialog first opens on day 1 of the current month; later openings are moved to the
        // calendar's date by the button handlers.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month from the picker is zero-based like Calendar's, so it is copied in
                // unchanged.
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
        // Order matters: the end button takes today's date before the day is set to 1, so the
        // default range runs from the first of this month to today and calendar is left on the
        // first.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        // Draws an empty table with zero totals until the first chain finishes.
        setData(null);
        getData();
    }

    /**
     * 过滤数据
     *
     * @param s 过滤内容
     */
    private void showData(CharSequence s) {
        List<ShouKuan> newShows = new ArrayList<>();
        // Keeps rows of the drawn result whose customer name contains the typed text,
        // case-sensitive.
        if (showDataList != null && s != null && !TextUtils.isEmpty(s.toString())) {
            for (ShouKuan shouKuan : showDataList) {
                if (shouKuan.getGCustomername() != null && shouKuan.getGCustomername().contains(s.toString())) {
                    newShows.add(shouKuan);
                }
            }
        }
        // With an empty query the full result is shown again, or an empty table if there is none.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            setData(newShows);
        } else {
            setData(showDataList);
        }
    }

    @OnClick(R.id.startTime)
    public void startTime(View view) {
        isStart = true;
        // Reopens on the last picked or default date, not on the date shown on this button.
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
        // Refetches the whole list, not only the figures, using the dates shown on the buttons at
        // that moment.
        getData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }


    private void getData(){
        // The reply's List array is read as GongYingShangInfo; a missing or empty array leaves
        // dataList, showDataList and the table as they were.
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject dataObj = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> infoList = new ArrayList<>();
                    if (dataObj.has("List")) {
                        infoList = gson.fromJson(dataObj.getString("List"), new TypeToken<List<GongYingShangInfo>>() {
                        }.getType());
                    }
                    if (infoList != null && infoList.size() > 0) {
                        GongYingKDDqrActivity.this.dataList = new ArrayList<>();
                        // drop results of an earlier search so rows are not duplicated
                        GongYingKDDqrActivity.this.showDataList = null;
                        for (GongYingShangInfo info: infoList) {
                            if (!TextUtils.isEmpty(info.getMygongyingshang())) {
                                // Each entry holds several items joined by '*'; every item becomes
                                // a candidate row whose name is the raw item text.
                                String[] array = info.getMygongyingshang().split("\\*");
                                for (int i = 0; i < array.length; i++) {
                                    ShouKuan sk = new ShouKuan();
                                    sk.setShowName(array[i]);
                                    sk.setShowText("开单");
                                    String[] split = sk.getShowName().split(":");
                                    // With exactly three ':' parts, the first part must split on
                                    // '.' into at least five pieces: for a.b.c.d.e:x:y the code is
                                    // e and the string is a.b.c.d. An item that falls short is
                                    // skipped, not added.
                                    if (split.length == 3){
                                        String[] splitIp = split[0].split("\\.");
                                        if (splitIp.length < 5) {
                                            continue;
                                        }
                                        sk.setIpCode(splitIp[4]);
                                        sk.setIpStr(splitIp[0] + "." + splitIp[1] + "." + splitIp[2] + "." + splitIp[3]);
                                        GongYingKDDqrActivity.this.dataList.add(sk);
                                    }else {
                                        if (split.length < 2) {
                                            continue;
                                        }
                                        // Otherwise the first two ':' parts are joined with no
                                        // separator before splitting, so a.b.c.d:e.f gives
                                        // a.b.c.de and code f; pieces past the fifth are ignored.
                                        String[] splitIp = (split[0] + split[1]).split("\\.");
                                        if (splitIp.length < 5) {
                                            continue;
                                        }
                                        sk.setIpCode(splitIp[4]);
                                        sk.setIpStr(splitIp[0] + "." + splitIp[1] + "." + splitIp[2] + "." + splitIp[3]);
                                        GongYingKDDqrActivity.this.dataList.add(sk);
                                    }
                                }
                            }
                        }
                        // Starts the per-row chain at index 0; with no valid items nothing is
                        // requested and the table is not redrawn.
                        if (GongYingKDDqrActivity.this.dataList.size() > 0){
                            getData2(GongYingKDDqrActivity.this.dataList.get(0), 0);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged and no chain starts.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
            }
        });
    }

    /**
     * Asks for one row's figures over the button dates, then calls itself for the next index, so
     * requests never overlap; chainList records which dataList this chain belongs to.
     */
    private void getData2(final ShouKuan shouKuan, final int lastIndex){
        final List<ShouKuan> chainList = GongYingKDDqrActivity.this.dataList;
        HttpRequestUtil.GetGChuKuList(shouKuan, startTime.getText().toString().trim(), endTime.getText().toString().trim(),
                "1", "88", null, null,new HttpResponseHandler(this, false) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        try {
                            JSONObject dataObj = new JSONObject(httpParse.returnData);
                            List<ShouKuan> chuKuList = new ArrayList<>();
                            if (dataObj.has("ChuKuList")) {
                                chuKuList = gson.fromJson(dataObj.getString("ChuKuList"), new TypeToken<List<ShouKuan>>() {
                                }.getType());
                            }
                            // Reference comparison: a newer fetch has installed another list, so
                            // this reply is dropped and the chain ends here.
                            if (chainList != GongYingKDDqrActivity.this.dataList) {
                                return;
                            }
                            // Only the first ChuKuList row is used; its figures and customer
                            // fields are copied onto the entry itself, so showDataList and
                            // dataList share these objects. An entry with no rows is left out of
                            // the table.
                            if (chuKuList != null && chuKuList.size() > 0){
                                ShouKuan info = chuKuList.get(0);
                                shouKuan.setBCquantity(info.getBCquantity());
                                shouKuan.setBCjinE(info.getBCjinE());
                                shouKuan.setRsCount(info.getRsCount());
                                shouKuan.setGCustomername(info.getGCustomername());
                                shouKuan.setGCustomerphone(info.getGCustomerphone());
                                shouKuan.setGCustomerid(info.getGCustomerid());
                                if (showDataList == null){
                                    showDataList = new ArrayList<>();
                                }
                                showDataList.add(shouKuan);
                            }
                            // The index is checked against the current dataList size on every
                            // step. A search started mid-chain replaces that list, and this chain
                            // then stops when its reply arrives.
                            if (lastIndex < (GongYingKDDqrActivity.this.dataList.size() - 1)){
                                getData2(GongYingKDDqrActivity.this.dataList.get(lastIndex + 1), lastIndex + 1);
                            }else {
                                showData(searchConetnt.getText());
                            }
                        } catch (JSONException e) {
                            // A parse error ends the chain here, so later rows are not requested
                            // and the table keeps its previous rows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure() {
                        // A failed request skips its row but keeps the chain going, unless the
                        // chain is stale.
                        if (chainList != GongYingKDDqrActivity.this.dataList) {
                            return;
                        }
                        if (lastIndex < (GongYingKDDqrActivity.this.dataList.size() - 1)){
                            getData2(GongYingKDDqrActivity.this.dataList.get(lastIndex + 1), lastIndex + 1);
                        }else {
                            showData(searchConetnt.getText());
                        }
                    }
                });
    }

    /**
     * Sums the three figures over the given rows into the labels and rebuilds the table; null
     * draws an empty table with zeros. For example, rows with quantities 3 and 4 show 总数量：7.
     */
    private void setData(List<ShouKuan> allList){
        int totalCount = 0;
        double totalJiner = 0;
        int totalTiao = 0;
        if (allList != null) {
            for (ShouKuan kuan : allList) {
                totalTiao += kuan.getRsCount();
                totalCount += kuan.getBCquantity();
                totalJiner += kuan.getBCjinE();
            }
        }else {
            allList = new ArrayList<>();
        }
        totalTiaoT.setText("总条数：" + totalTiao);
        totalCountT.setText("总数量：" + totalCount);
        // The amount is a double joined as is, so 12.5 shows as 12.5 and a whole sum ends in .0.
        totalAmountT.setText("总金额：" + totalJiner);
        List<Column> columns = new ArrayList<>();
        // The second argument names the ShouKuan property each column reads; the name column stays
        // pinned while the others scroll.
        Column<String> name = new Column<>("工厂名称", "showName");
        name.setFixed(true);
        name.setWidth(DensityUtil.dp2px(this, 150f));
        name.setMinWidth(DensityUtil.dp2px(this, 60f));
        columns.add(name);
        Column<String> totalTiaoColumn = new Column<>("总条数", "RsCount");
        totalTiaoColumn.setMinWidth(DensityUtil.dp2px(this, 60f));
        columns.add(totalTiaoColumn);
        Column<String> countColumn = new Column<>("数量", "BCquantity");
        countColumn.setMinWidth(DensityUtil.dp2px(this, 60f));
        columns.add(countColumn);
        Column<String> jineColumn = new Column<>("金额", "BCjinE");
        jineColumn.setMinWidth(DensityUtil.dp2px(this, 60f));
        columns.add(jineColumn);

        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12f));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14f), ContextCompat.getColor(this, R.color.text_deep_color)));
        // The listener keeps the list drawn by this call, so a clicked row index matches the rows
        // on screen even after the fields change.
        final List<ShouKuan> shownList = allList;
        final TableData<ShouKuan> tableData = new TableData<>("", allList);
        tableData.setColumns(columns);
        smartTable.setTableData(tableData);
        smartTable.invalidate();
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                ShouKuan info = shownList.get(row);
                // Only taps on the name column open the detail screen.
                if (col == 0){
                    gotoDetail(info);
                }
            }
        });
    }

    private void gotoDetail(ShouKuan shoukuan){
        // The detail screen receives the whole entry, including the figures copied in getData2,
        // under the key shoukuan.
        Intent intent = new Intent(this, YiQianShouDetailActivity.class);
        intent.putExtra("shoukuan", shoukuan);
        startActivity(intent);
    }
}
