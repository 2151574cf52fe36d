/*
 * Shows the delivery orders of every supplier the server returns as one table that can be filtered
 * by customer name. getData1 loads the supplier entries and parses each one into a ShouKuan in
 * dataList1. getData2 and nextSupplier then fetch the orders of one supplier at a time, in list
 * order, and append them to dataList2. After the last supplier, the combined list goes to
 * showData, which filters it by the search box text, and setData rebuilds the table from whatever
 * list it is given. The start and end buttons share one date picker and one Calendar, and isStart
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
import com.quaterel.bean.qiandan.GongYingShangInfo;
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

/**
 * 未推送送货单
 */

public class WeiTsShdActivity extends BaseActivity{
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    /**
     * Shared by both date buttons. The picker writes each chosen date into it, and either button
     * reopens the picker on it, so the picker always opens on the last date picked, whichever
     * button was used.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    /**
     * Set by the button that opens the picker, just before show(). onDateSet reads it to decide
     * which button's text changes.
     */
    private boolean isStart = false;
    @BindView(R.id.searchContent)
    EditText searchConetnt;
    /**
     * Taken from the launching intent and passed unchanged to the detail screen in gotoHuodanInfo.
     */
    private ShouKuan shouKuan;
    /**
     * Orders of all suppliers merged into one list, and the list the search filter runs over. It
     * is null from the start of a new supplier chain until that chain's first reply arrives.
     */
    private List<com.quaterel.bean.kaidan.RuKunDanInfo> dataList2;
    /**
     * Supplier entries parsed by getData1. Its object identity marks the current chain, and
     * getData2 checks it to drop replies that belong to an older search.
     */
    private List<ShouKuan> dataList1;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_weiksshd_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        setTitle("未推送送货单");
        shouKuan = (ShouKuan) getIntent().getSerializableExtra("shoukuan");
        // Each keystroke re-filters the orders already loaded, locally, without a new request.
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
        // Opens on the 1st of the current month. The callback stores the picked date in calendar
        // and writes it to whichever button isStart names.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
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
        // Default range: end is today and start is the 1st of the same month, so on the 20th the
        // range runs from the 1st to the 20th.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH,1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        // Reset to now, so the picker reopens on today rather than on the 1st that was just used
        // for the start label.
        calendar = Calendar.getInstance();
        // Draws an empty table with its headers before any reply arrives.
        setData(new ArrayList<>());
        getData1();
    }

    /**
     * With non-empty text, shows the orders whose customer name contains that text as a
     * case-sensitive substring, so "Li" matches "Lin" but not "lin". With null or empty text,
     * shows dataList2 unfiltered. It runs on each keystroke and again at the end of a supplier
     * chain, so the current search text also applies to freshly loaded data.
     */
    private void showData(CharSequence s) {
        List<RuKunDanInfo> filteredList = new ArrayList<>();
        if(dataList2 != null && s != null && !TextUtils.isEmpty(s.toString())){
            for (RuKunDanInfo info :
                    dataList2) {
                if(info.getGCustomername().contains(s.toString())){
                    filteredList.add(info);
                }
            }
        }
        if(s != null && !TextUtils.isEmpty(s.toString())){
            setData(filteredList);
        }else{
            setData(dataList2);
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Marks the next picked date for the start button and opens the picker on the date held in
     * calendar.
     */
    @OnClick(R.id.startTime)
    public void startTime(View view){
        isStart = true;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.endTime)
    public void endTime(View view){
        isStart = false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
    /**
     * Reloads the suppliers and restarts the chain using the dates currently shown on the buttons.
     */
    @OnClick(R.id.gotoSearch)
    public void gotoSearch(){
        getData1();
    }

    /**
     * A failed reply, or one with no supplier entries, leaves dataList1, dataList2 and the table
     * unchanged. If entries exist but every piece is skipped, dataList1 becomes a new empty list,
     * no chain starts, and the table keeps its old rows.
     */
    private void getData1() {
        //获取供应商信息
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> gongYingShangInfoList = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        gongYingShangInfoList = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<GongYingShangInfo>>() {
                        }.getType());
                    }
                    if (gongYingShangInfoList != null && gongYingShangInfoList.size() > 0) {
                        dataList1 = new ArrayList<>();
                        for (GongYingShangInfo gongYingShangInfo :
                                gongYingShangInfoList) {
                            if (!TextUtils.isEmpty(gongYingShangInfo.getMygongyingshang())) {
                                // Pieces are separated by '*', and each piece that passes the
                                // checks below becomes one ShouKuan.
                                String[] strings = gongYingShangInfo.getMygongyingshang().split("\\*");
                                for (int i = 0; i < strings.length; i++) {
                                    ShouKuan shouKuan1 = new ShouKuan();
                                    shouKuan1.setShowName(strings[i]);
                                    shouKuan1.setShowText("开单");
                                    String[] strings1 = shouKuan1.getShowName().split(":");
                                    if (strings1.length == 3) {
                                        String[] strings2 = strings1[0].split("\\.");
                                        if (strings2.length < 5) {
                                            continue;
                                        }
                                        shouKuan1.setIpCode(strings2[4]);
                                        shouKuan1.setIpStr(strings2[0] + "." + strings2[1] + "." + strings2[2] + "." + strings2[3]);
                                        dataList1.add(shouKuan1);
                                    } else {
                                        if (strings1.length < 2) {
                                            continue;
                                        }
                                        String[] strings2 = (strings1[0] + strings1[1]).split("\\.");
                                        if (strings2.length < 5) {
                                            continue;
                                        }
                                        shouKuan1.setIpCode(strings2[4]);
                                        shouKuan1.setIpStr(strings2[0] + "." + strings2[1] + "." + strings2[2] + "." + strings2[3]);
                                        dataList1.add(shouKuan1);
                                    }
                                }
                            }
                        }
                        if(dataList1.size() > 0){
                            // Clears the merged list so the new chain starts with no orders from
                            // the previous search.
                            dataList2 = null;
                            getData2(dataList1.get(0),0);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the table keeps its current rows.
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

    //依次获取每个供应商的出库单，全部获取后显示
    private void getData2(ShouKuan shouKuan, int index) {
        // Captured on each request. If gotoSearch replaces dataList1 while this request is in
        // flight, the reply no longer matches and is dropped. This keeps an older chain from
        // appending to the newer one or advancing it.
        final List<ShouKuan> chainList = dataList1;
        // The dates are read from the buttons at each request, so a date changed mid-chain applies
        // to the remaining suppliers.
        HttpRequestUtil.GetGChuKuList( shouKuan, startTime.getText().toString(),  endTime.getText().toString(), null, null, "0", null, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                if (chainList != dataList1) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<RuKunDanInfo> ruKunDanInfoList = new ArrayList<>();
                    if (jsonObject.has("ChuKuList")) {
                        ruKunDanInfoList = gson.fromJson(jsonObject.getString("ChuKuList"), new TypeToken<List<RuKunDanInfo>>(){}.getType());
                    }
                    if (null != ruKunDanInfoList && ruKunDanInfoList.size() > 0) {
                        if(dataList2 == null){
                            dataList2 = new ArrayList<>();
                        }
                        dataList2.addAll(ruKunDanInfoList);
                    }
                    nextSupplier(index);
                } catch (JSONException e) {
                    // A malformed reply stops the chain here: later suppliers are not requested
                    // and the table is not refreshed.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                if (chainList != dataList1) {
                    return;
                }
                // Skips the supplier whose request failed and goes on, so the others are still
                // shown.
                nextSupplier(index);
            }

            @Override
            public void Start() {

            }
        });
    }

    // An empty or failed response still creates the list, so the filter and the final setData get
    // a non-null list. Only the last supplier's response pushes the combined list to the table.
    private void nextSupplier(int index) {
        if(dataList2 == null){
            dataList2 = new ArrayList<>();
        }
        // With three suppliers, indices 0 and 1 each request the next supplier, and index 2 shows
        // the merged list.
        if(index < dataList1.size() - 1) {
            getData2(dataList1.get(index + 1), index + 1);
        }else{
            showData(searchConetnt.getText());
        }
    }

    /**
     * Rebuilds all twelve columns and the table settings on every call, then binds them to the
     * given list as it is, with no null substitute. The second Column argument is the field name
     * SmartTable reads from each RuKunDanInfo row.
     */
    private void setData(List<RuKunDanInfo> dataList) {
            List<Column> columns1s = new ArrayList<>();
            Column column1 = new Column<>("单号(点击查看完整)","chuhuodanNO");
            // The order number column stays pinned while the other columns scroll sideways.
            column1.setFixed(true);
            column1.setWidth(DensityUtil.dp2px(this,130));
            column1.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column1);
            Column column2 = new Column<>("数量","BCquantity");
            column2.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column2);
            Column column3 = new Column<>("金额","BCjinE");
            column3.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column3);
            Column column1_3 = new Column<>("客户名称","GCustomername");
            column1_3.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column1_3);
            Column column5 = new Column<>("地址","GCustomeraddress");
            column5.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column5);
            Column column6 = new Column<>("时间","time");
            column6.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column6);
            Column column7_1 = new Column<>("是否现结","xianjie");
            column7_1.setFormat(new IFormat<Integer>() {
                @Override
                public String format(Integer integer) {
                    // A stored 88 shows 是, and any other value, including null, shows 否.
                    if(integer != null && integer == 88){
                        return "是";
                    }
                    return "否";
                }
            });
            column7_1.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column7_1);
            Column column7 = new Column<>("是否扫码","shifousaoma");
            column7.setFormat(new IFormat<Integer>() {
                @Override
                public String format(Integer integer) {
                    // Only 99 shows 已推送, and anything else, including null, shows 未推送.
                    if(integer != null && integer == 99){
                        return "已推送";
                    }
                    return "未推送";
                }
            });
            column7.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column7);
            Column column8 = new Column<>("图片1","tupian1");
            column8.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column8);
            Column column9 = new Column<>("图片2","tupian2");
            column9.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column9);
            Column column10 = new Column<>("录像1","luxiang1");
            column10.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column10);
            Column column11 = new Column<>("录像2","luxiang2");
            column11.setMinWidth(DensityUtil.dp2px(this,60));
            columns1s.add(column11);
            // Row numbers are shown and pinned, column letters are hidden, and there is no title
            // row.
            smartTable.getConfig().setShowYSequence(true);
            smartTable.getConfig().setShowXSequence(false);
            smartTable.getConfig().setShowTableTitle(false);
            smartTable.getConfig().setFixedXSequence(true);
            smartTable.getConfig().setFixedYSequence(true);
            smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this,12));
            smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this,14), ContextCompat.getColor(this,R.color.text_deep_color)));
            TableData<RuKunDanInfo> tableData = new TableData<>("", dataList);
            tableData.setColumns(columns1s);
            tableData.setOnItemClickListener(new TableData.OnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object t, int col, int row) {
                    // row indexes into the list passed to this call, which is the list the table
                    // is showing, so a click in a filtered view opens the matching order. Only
                    // clicks in the first column open the detail screen.
                    RuKunDanInfo ruKunDanInfo = dataList.get(row);
                    if(col == 0){
                        gotoHuodanInfo(ruKunDanInfo);
                    }
                }
            });
            smartTable.setTableData(tableData);
            smartTable.invalidate();
    }

    private void gotoHuodanInfo(RuKunDanInfo ruKunDanInfo) {
        // Opens the order detail with its order number and the ShouKuan this screen was started
        // with.
        Intent intent = new Intent(this,HuoDanInfoActivity.class);
        intent.putExtra("huodanNo",ruKunDanInfo.getChuhuodanNO());
        intent.putExtra("shoukuan",shouKuan);
        startActivity(intent);
    }
}
