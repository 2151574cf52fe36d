/*
 * Shows material detail rows within a chosen date range. The rows are filtered on the server by
 * the material ID and customer phone of the ShouKuan in the launching intent. getData sends the
 * range and those two values, replaces dataList with the reply, and calls showData. showData
 * narrows the rows by material name using the search box text, and setData redraws the table. The
 * two date buttons share one picker and one Calendar, and isStart decides which button receives
 * the picked date.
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

/**
 * 物料详细列表
 */

public class WuLiaoDetailListActivity extends BaseActivity{
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    /**
     * Shared by both date buttons. After setup it holds the 1st of the current month, so the first
     * picker opens there, and each later pick moves it.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    /**
     * Set by the button that opens the picker and read in onDateSet.
     */
    private boolean isStart = false;
    @BindView(R.id.searchContent)
    EditText searchConetnt;
    /**
     * Read on every request for its material ID and customer phone.
     */
    private ShouKuan shouKuan;
    /**
     * The last reply, replaced rather than merged by each new request.
     */
    private List<WuLiaoTongJiInfo> dataList;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_wuliaodetaillist_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        setTitle("物料详细列表");
        shouKuan = (ShouKuan) getIntent().getSerializableExtra("shoukuan");
        // Each keystroke re-filters the loaded rows locally, without a new request.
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
        // The picker starts on the 1st of the current month. The callback stores the date in
        // calendar and writes it to the button isStart names.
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
        // Default range: end is today and start is the 1st of the month, so on the 20th it runs
        // from the 1st to the 20th.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH,1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        // setData turns null into an empty list, so the table shows headers only until the first
        // reply.
        setData(null);
        getData();
    }

    /**
     * Non-empty text keeps rows whose material name contains it as a case-sensitive substring, and
     * empty or null text shows the whole last reply. Before the first reply dataList is null, so
     * either path hands setData null or an empty list and no rows appear.
     */
    private void showData(CharSequence s) {
        List<WuLiaoTongJiInfo> filteredList = new ArrayList<>();
        if(dataList != null && s != null && !TextUtils.isEmpty(s.toString())){
            for (WuLiaoTongJiInfo info :
                    dataList) {
                if(info.getGMaterialNAME().contains(s.toString())){
                    filteredList.add(info);
                }
            }
        }
        if(s != null && !TextUtils.isEmpty(s.toString())){
            setData(filteredList);
        }else{
            setData(dataList);
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Marks the next picked date for the start button and opens the picker on the date in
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
        // Marks the next picked date for the end button.
        isStart = false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
    /**
     * Sends a new request using the dates currently shown on the buttons.
     */
    @OnClick(R.id.gotoSearch)
    public void gotoSearch(){
        getData();
    }

    /**
     * Dates are trimmed before sending. A reply without the List key gives an empty list, which
     * clears the table. A failed request leaves the previous rows in place.
     */
    private void getData() {
        HttpRequestUtil.GetYhCountList(shouKuan, null, startTime.getText().toString().trim(), endTime.getText().toString().trim(), shouKuan.getGMaterialID(), shouKuan.getCustomerphone(), null, null, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<WuLiaoTongJiInfo> wuLiaoList = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        wuLiaoList = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<WuLiaoTongJiInfo>>() {
                        }.getType());
                    }
                    // The search text is re-applied so a typed filter survives a reload.
                    dataList = wuLiaoList;
                    showData(searchConetnt.getText());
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

    /**
     * Rebuilds the seven columns and the table settings on each call. The second Column argument
     * is the field name SmartTable reads from each WuLiaoTongJiInfo row.
     */
    private void setData(List<WuLiaoTongJiInfo> dataList) {
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        List<Column> columns1s = new ArrayList<>();
        Column column1 = new Column<>("材料名称","GMaterialNAME");
        // The material name column stays pinned while the other columns scroll sideways.
        column1.setFixed(true);
        column1.setWidth(DensityUtil.dp2px(this,100));
        column1.setMinWidth(DensityUtil.dp2px(this,60));
        columns1s.add(column1);

        Column column1_2 = new Column<>("单号","chuhuodanNO");
        column1_2.setMinWidth(DensityUtil.dp2px(this,60));
        columns1s.add(column1_2);
        Column column2 = new Column<>("单位","danwei");
        column2.setMinWidth(DensityUtil.dp2px(this,60));
        columns1s.add(column2);
        Column column3 = new Column<>("价格","Price");
        column3.setMinWidth(DensityUtil.dp2px(this,60));
        columns1s.add(column3);
        Column column4 = new Column<>("数量","quantity");
        column4.setMinWidth(DensityUtil.dp2px(this,60));
        columns1s.add(column4);
        Column column5 = new Column<>("数量2","quantity2");
        column5.setMinWidth(DensityUtil.dp2px(this,60));
        columns1s.add(column5);
        Column column6 = new Column<>("时间","time");
        column6.setMinWidth(DensityUtil.dp2px(this,60));
        columns1s.add(column6);
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this,12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this,14), ContextCompat.getColor(this,R.color.text_deep_color)));
        TableData<WuLiaoTongJiInfo> tableData = new TableData<>("", dataList);
        tableData.setColumns(columns1s);
        smartTable.setTableData(tableData);
        // Clicks on rows are accepted but do nothing.
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object t, int col, int row) {

            }
        });;
    }
}
