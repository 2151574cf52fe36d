/*
 * Shows, for a chosen date range, purchased quantities broken down by size for each of the user's
 * suppliers. initOther sets up the date buttons and search box, draws an empty table and calls
 * getData. getData fetches the supplier record and turns its star-separated list into ShouKuan
 * entries in dataList. getData2 then requests counts for those entries one at a time, each
 * callback starting the next request, and gathers rows in showDataList for setData after the last
 * one. setData totals the rows and rebuilds the SmartTable, and typing in the search box filters
 * through showData.
 */
package com.quaterel.erp.qiandan;

import android.app.DatePickerDialog;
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

//我的已采购按尺码统计
public class YiCaiGouACMTjActivity extends BaseActivity {
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.totalAmount)
    TextView totalAmountT;
    @BindView(R.id.totalTiao)
    TextView totalTiaoT;
    @BindView(R.id.searchContent)
    EditText searchConetnt;
    /**
     * Shared by both date buttons: it holds the last picked date, which seeds the dialog and is
     * formatted into the button text.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    /**
     * Tells the shared date dialog which button to write to; startTime and endTime set it just
     * before showing the dialog.
     */
    private boolean isStart=false;
    /**
     * One entry per supplier piece parsed in getData: the queue that getData2 walks by index.
     */
    private List<ShouKuan> dataList;
    /**
     * Size count rows collected across getData2 calls. It stays null until the first row arrives,
     * and getData resets it so that a new search does not keep old rows.
     */
    private List<ShouKuan> showDataList;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_yicaigouacmtj_layout);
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
        setTitle("我的已采购按尺码统计");
        calendar = Calendar.getInstance();
        // One dialog serves both buttons; its initial day of 1 is replaced by updateDate each time
        // it is opened.
        datePickerDialog = new DatePickerDialog(mContext,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,month);
                calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                if(isStart){
                    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }else{
                    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1);
        // Defaults the range to the current month so far: end is today, then the calendar moves to
        // day 1 for the start. If today is day 17, end shows day 17 and start shows day 1, and
        // calendar stays on day 1, which is where either button's dialog opens next.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH,1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke without making a request.
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Draws the columns with an empty list and zero totals before any response arrives.
        setData(null);
        getData();
    }

    /**
     * With non-empty text, only the rows of showDataList whose customer name contains the text
     * (case-sensitive) are shown. Empty or null text shows all of showDataList. Before any rows
     * have arrived, any text gives an empty table.
     */
    private void showData(CharSequence s) {
        List<ShouKuan> shouKuanList=new ArrayList<>();
        if(showDataList!=null&&s!=null&&!TextUtils.isEmpty(s.toString())){
            for (ShouKuan shouKuanInfo:showDataList){
                if(shouKuanInfo.getCustomername()!=null&&shouKuanInfo.getCustomername().contains(s.toString())){
                    shouKuanList.add(shouKuanInfo);
                }
            }
        }
        if(s!=null&&!TextUtils.isEmpty(s.toString())){
            setData(shouKuanList);
        }else{
            setData(showDataList);
        }
    }

    @OnClick(R.id.startTime)
    public void startTime(View view){
        isStart=true;
        // Opens on the last date picked with either button, not necessarily the date shown on
        // startTime.
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
    @OnClick(R.id.endTime)
    public void endTime(View view){
        isStart=false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; any other view passed here is ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }
    @OnClick(R.id.gotoSearch)
    public void gotoSearch(){
        // Re-runs the whole supplier fetch, so the count requests use whatever dates the buttons
        // show at that moment.
        getData();
    }
    //获取厂家
    private void getData() {
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(this) {
            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> list = new ArrayList<>();
                    // A response without a List key leaves the list empty. Nothing below then
                    // changes, and the table keeps its previous rows.
                    if (jsonObject.has("List")) {
                        list = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<GongYingShangInfo>>() {
                        }.getType());
                    }
                    if (list != null && list.size() > 0) {
                        dataList=new ArrayList<>();
                        // Clearing the collected rows here keeps a repeated search from adding
                        // onto the last result.
                        showDataList=null;
                        for(GongYingShangInfo gongYingShangInfo:list){
                            if(!TextUtils.isEmpty(gongYingShangInfo.getMygongyingshang())){
                                // The supplier field holds several entries joined by *, and each
                                // becomes its own ShouKuan labelled 开单.
                                String[] strArray=gongYingShangInfo.getMygongyingshang().split("\\*");
                                for (int i=0;i<strArray.length;i++) {
                                    ShouKuan shouKuanInfo=new ShouKuan();
                                    shouKuanInfo.setShowName(strArray[i]);
                                    shouKuanInfo.setShowText("开单");
                                    // An entry with three colon-separated parts uses its first
                                    // part; otherwise the first two parts are joined with no
                                    // separator. Either way the result must split on dots into at
                                    // least five pieces: the first four form ipStr and the fifth
                                    // is ipCode. For example, a.b.c.d.e:p:q gives ipStr a.b.c.d
                                    // and ipCode e. An entry with fewer pieces, or with no colon,
                                    // is skipped.
                                    String []strIp=shouKuanInfo.getShowName().split(":");
                                    if(strIp.length==3){
                                        strIp=strIp[0].split("\\.");
                                        if(strIp.length<5){
                                            continue;
                                        }
                                        shouKuanInfo.setIpCode(strIp[4]);
                                        shouKuanInfo.setIpStr(strIp[0]+"."+strIp[1]+"."+strIp[2]+"."+strIp[3]);
                                        dataList.add(shouKuanInfo);
                                    }else{
                                        if(strIp.length<2){
                                            continue;
                                        }
                                        strIp=(strIp[0]+strIp[1]).split("\\.");
                                        if(strIp.length<5){
                                            continue;
                                        }
                                        shouKuanInfo.setIpCode(strIp[4]);
                                        shouKuanInfo.setIpStr(strIp[0]+"."+strIp[1]+"."+strIp[2]+"."+strIp[3]);
                                        dataList.add(shouKuanInfo);
                                    }
                                }
                            }
                        }
                        // Starts the chain at index 0. With no parsed entries, no count request is
                        // made and the table is left as it was.
                        if(dataList.size()>0){
                            getData2(dataList.get(0),0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * A null list is drawn as an empty table. RsCount is summed into the row-count label and
     * quantity into the total-quantity label; rows with RsCount 2 and 3 and quantity 10 and 5 give
     * labels of 5 and 15.
     */
    private void setData(List<ShouKuan> tempList) {
        int tiaoTotal=0;
        int amountTotal=0;
        if(tempList!=null){
            for(ShouKuan shouKuanInfo:tempList){
                tiaoTotal+=shouKuanInfo.getRsCount();
                amountTotal+=shouKuanInfo.getQuantity();
            }
        }else{
            tempList=new ArrayList<>();
        }
        totalTiaoT.setVisibility(View.VISIBLE);
        totalTiaoT.setText("总条数："+tiaoTotal);
        totalAmountT.setText("总数量："+amountTotal);
        List<Column> columnList = new ArrayList<>();
        // The second argument names the ShouKuan field the table reads for each cell, so these
        // strings must match that class's field names exactly.
        Column<String> idColumn1 = new Column<>("供应商名称", "showName");
        // Fixing the supplier column keeps it visible while the other columns scroll sideways.
        idColumn1.setFixed(true);
        idColumn1.setWidth(DensityUtil.dp2px(this, 150));
        idColumn1.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(idColumn1);

        Column<String> idColumn2 = new Column<>("材料名称", "GMaterialNAME");
        idColumn2.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(idColumn2);

        Column<String> idColumn3 = new Column<>("尺码", "Sizename");
        idColumn3.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(idColumn3);

        Column<String> idColumn4 = new Column<>("总条数", "RsCount");
        idColumn4.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(idColumn4);

        Column<String> idColumn5 = new Column<>("总数量", "quantity");
        idColumn5.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(idColumn5);

        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14),
                ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData<ShouKuan> tableData = new TableData<>("", tempList);
        tableData.setColumns(columnList);
        // Each call replaces the whole table data, so filtering and new results simply redraw it.
        smartTable.setTableData(tableData);
        smartTable.invalidate();
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object rowData, int col, int row) {
            }
        });
    }

    //按尺码统计数量，逐个供应商请求
    private void getData2(final ShouKuan shouKuanInfo, final int currentIndex) {
        // Dates are read from the button text on each request, so changing a date mid-chain
        // affects only the remaining suppliers.
        final List<ShouKuan> chainList=dataList;
        HttpRequestUtil.GetYhDetailCountList(shouKuanInfo, 1, startTime.getText().toString().trim(), endTime.getText().toString().trim(), null, new HttpResponseHandler(this,false) {
            @Override
            public void Failure() {
                if(chainList!=dataList){
                    return;
                }
                // A failed request is skipped so the remaining suppliers are still queried. If the
                // last request fails, the rows collected so far are still drawn.
                if(currentIndex<dataList.size()-1){
                    getData2(dataList.get(currentIndex+1),currentIndex+1);
                }else{
                    showData(searchConetnt.getText());
                }
            }

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                if(chainList!=dataList){
                    return;
                }
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ShouKuan> list = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        list = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ShouKuan>>() {
                        }.getType());
                    }
                    // Each returned row is tagged with the requesting supplier's display fields,
                    // so the supplier column shows where it came from.
                    if (list.size() > 0) {
                        for (ShouKuan shouKuanInfo1 : list) {
                            shouKuanInfo1.setCustomerphone(shouKuanInfo.getCustomerphone());
                            shouKuanInfo1.setShowName(shouKuanInfo.getShowName());
                            shouKuanInfo1.setShowText(shouKuanInfo.getShowText());
                            shouKuanInfo1.setIpCode(shouKuanInfo.getIpCode());
                            shouKuanInfo1.setIpStr(shouKuanInfo.getIpStr());
                            if (showDataList == null) {
                                showDataList = new ArrayList<>();
                            }
                            showDataList.add(shouKuanInfo1);
                        }
                    }
                    // Requests run strictly one after another. With three entries, indices 0, 1
                    // and 2 are queried in turn; at index 2 the test 2 < 2 fails, so setData draws
                    // all collected rows. If no supplier returned rows, showDataList is still null
                    // and an empty table is drawn.
                    if(currentIndex<dataList.size()-1){
                        getData2(dataList.get(currentIndex+1),currentIndex+1);
                    }else{
                        showData(searchConetnt.getText());
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON ends the chain here, so the remaining
                    // suppliers are not queried and setData is not called.
                    e.printStackTrace();
                }
            }
        });
    }

}
