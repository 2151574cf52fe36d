/*
 * Shows a date-ranged table of cut quantities, with one row per style category and one column per
 * size, built from a server list of per-size records. The two date buttons hold the range as text.
 * A shared Calendar and the isStart flag tell the single date dialog which button to update.
 * getData sends the button texts to HttpRequestUtil.GetPackQuantity, stores the parsed list in
 * dataList and passes it to setData, which pivots the records into rows and rebuilds the
 * SmartTable columns. Typing in the search box calls showData, which filters dataList locally by
 * category name and renders again through setData, with no new request.
 */
package com.quaterel.erp.caichuang;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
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
import com.quaterel.bean.chaichuang.ChaiChuangInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CaiChuangASMTJ2Activity extends BaseActivity {

    @BindView(R.id.tv_right_done)
    TextView btnRight;
    @BindView(R.id.smartTable)
    SmartTable smartTable;

    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.localSearchContent)
    EditText localSearchContent;

    /**
     * Set by the start or end button just before the shared dialog opens, so onDateSet knows which
     * button gets the picked date.
     */
    private boolean isStart=false;
    /**
     * Holds the date last picked in the dialog, or the time it was last reset. The dialog opens on
     * it and lastDay copies it into both buttons.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;

    /**
     * Newest server result, null until the first successful request. showData always filters this
     * list, never the rows on screen.
     */
    private List<ChaiChuangInfo> dataList;
    /**
     * Rows of the last render, one per category, rebuilt from scratch on every setData call.
     */
    private List<ChaiChuangInfo> showDataList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_caichuang_asmtj2_layout);

    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        setTitle("裁床按色码统计2");
        //设置监听
        localSearchContent.addTextChangedListener(new TextWatcher() {
            // Filters on every keystroke, so deleting the whole text restores the full list at
            // once.
            public void onTextChanged(CharSequence s, int start, int before, int count) {//s:变化后的所有字符   start:开始位置  before:变化前的大小   count:变化的数量
                showData(s);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {//s:变化前的所有字符    start:开始位置   count:變化前的大小  after:变化后的大小
                //count为0, after为9 代表增加9个字符    也就是原本为空现在有9个字符输入
                //count为9, after为0 代表原来有9个字符现在是空的
            }
            public void afterTextChanged(Editable s) {
                //s  变化后的所有字符
            }
        });
        calendar = Calendar.getInstance();
        // The initial day 1 given here is only a starting value, because both date buttons call
        // updateDate before show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if(isStart==true){
                    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }else {
                    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        // The end button gets today, then the day is moved to the 1st for the start button. The
        // default range is therefore the current month up to today.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar = Calendar.getInstance();
        // Draws an empty table with only the name column so the screen is not blank while the
        // request runs.
        setData(new ArrayList<ChaiChuangInfo>());
        getData();
    }

    //显示数据
    private void showData(CharSequence keyword) {
        List<ChaiChuangInfo> searchDataList = new ArrayList <>();
        if(dataList != null && keyword != null && !TextUtils.isEmpty(keyword.toString())){
            //搜索关键字
            for (ChaiChuangInfo data : dataList) {
                // A record with a null CategoryName would throw here.
                if(data.getCategoryName().contains(keyword.toString())) {
                    searchDataList.add(data);
                }
            }
        }
        if(keyword == null || TextUtils.isEmpty(keyword.toString())){
            setData(dataList != null ? dataList : new ArrayList<ChaiChuangInfo>());
        }else {
            setData(searchDataList);
        }
    }

    @OnClick(R.id.startTime)
    public void startTime(View view) {
        isStart=true;
        // Opens on the last picked date, not on the date the button shows, because the button text
        // is never parsed back into calendar.
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.endTime)
    public void endTime(View view) {
        isStart=false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.gotoSearch)
    public void gotoSearch() {
        getData();
    }

    //起止日期都设为当前选中的日期
    @OnClick(R.id.lastDay)
    public void lastDay(View view) {
        // calendar changes only through the dialog or currentDay, so before any pick this is the
        // date captured in initOther.
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        getData();
    }

    //当天
    @OnClick(R.id.currentDay)
    public void currentDay(View view) {
        // The new Calendar also becomes the dialog's starting date for later openings.
        calendar = Calendar.getInstance();
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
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

    @Override
    protected void setListener() {

    }

    /**
     * The query range is taken from the button labels, so whatever they display is what is sent.
     * Start and Failure do nothing, so a failed request leaves the current table and dataList as
     * they were.
     */
    private void getData(){
        HttpRequestUtil.GetPackQuantity(startTime.getText().toString().trim(), endTime.getText().toString().trim(), 1, 1, new HttpResponseHandler(this) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // Starts empty, so a reply without a "List" key clears the table instead of
                    // keeping old rows.
                    List<ChaiChuangInfo> dataList = new ArrayList<>();
                    if(jsonObject.has("List")){
                        dataList = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ChaiChuangInfo>>(){}.getType());
                    }
                    // The local list shadows the field, so the field is set explicitly; later
                    // searches then filter this newest result.
                    CaiChuangASMTJ2Activity.this.dataList = dataList;
                    showData(localSearchContent.getText());
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the previous table stays.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
            }
        });
    }

    /**
     * Pivots per-size records into category rows. Example: records (A,S,10,3), (A,M,5,1),
     * (B,S,7,2) give sizes S→1 and M→2. Row A gets show1 "10(3)" and show2 "5(1)", row B gets
     * show1 "7(2)", and the columns are 款名, S, M.
     */
    private void setData(List<ChaiChuangInfo> dataList){
        List<String> sizeNames = new ArrayList<>();
        Map<String, String> sizeNameMap = new HashMap<>();
        Map<String, Integer> sizeIndexMap = new ArrayMap<>();
        Map<String, ChaiChuangInfo> categoryMap = new HashMap<>();
        for (ChaiChuangInfo bean : dataList) {
            // Sizes are numbered by first appearance starting at 1, matching the setShowN setters
            // and the "show"+a column fields below.
            if(sizeNameMap.get(bean.getSizeName()) == null){
                sizeNameMap.put(bean.getSizeName(), bean.getSizeName());
                sizeIndexMap.put(bean.getSizeName(), sizeNames.size() + 1);
                sizeNames.add(bean.getSizeName());
            }
            // Records are grouped by StyleCategoryID joined with CategoryName. The first record of
            // each group is reused as the row object, so beans in the passed list are modified in
            // place.
            if(categoryMap.get(bean.getStyleCategoryID() + bean.getCategoryName()) == null){
                clearShows(bean);
                categoryMap.put(bean.getStyleCategoryID() + bean.getCategoryName(), bean);
            }
            ChaiChuangInfo bean2 = categoryMap.get(bean.getStyleCategoryID() + bean.getCategoryName());
            int sizeIndex = sizeIndexMap.get(bean.getSizeName());
            // Quantity and RsCount are joined as text, e.g. 10 and 3 give "10(3)".
            String quantity = bean.getQuantity() + "("+bean.getRsCount()+")";
            // Only size indexes 1 to 36 have a setter. A later size still gets a column, but its
            // cells receive no value.
            switch (sizeIndex){
                case 1:
                    bean2.setShow1(quantity);
                    break;
                case 2:
                    bean2.setShow2(quantity);
                    break;
                case 3:
                    bean2.setShow3(quantity);
                    break;
                case 4:
                    bean2.setShow4(quantity);
                    break;
                case 5:
                    bean2.setShow5(quantity);
                    break;
                case 6:
                    bean2.setShow6(quantity);
                    break;
                case 7:
                    bean2.setShow7(quantity);
                    break;
                case 8:
                    bean2.setShow8(quantity);
                    break;
                case 9:
                    bean2.setShow9(quantity);
                    break;
                case 10:
                    bean2.setShow10(quantity);
                    break;
                case 11:
                    bean2.setShow11(quantity);
                    break;
                case 12:
                    bean2.setShow12(quantity);
                    break;
                case 13:
                    bean2.setShow13(quantity);
                    break;
                case 14:
                    bean2.setShow14(quantity);
                    break;
                case 15:
                    bean2.setShow15(quantity);
                    break;
                case 16:
                    bean2.setShow16(quantity);
                    break;
                case 17:
                    bean2.setShow17(quantity);
                    break;
                case 18:
                    bean2.setShow18(quantity);
                    break;
                case 19:
                    bean2.setShow19(quantity);
                    break;
                case 20:
                    bean2.setShow20(quantity);
                    break;
                case 21:
                    bean2.setShow21(quantity);
                    break;
                case 22:
                    bean2.setShow22(quantity);
                    break;
                case 23:
                    bean2.setShow23(quantity);
                    break;
                case 24:
                    bean2.setShow24(quantity);
                    break;
                case 25:
                    bean2.setShow25(quantity);
                    break;
                case 26:
                    bean2.setShow26(quantity);
                    break;
                case 27:
                    bean2.setShow27(quantity);
                    break;
                case 28:
                    bean2.setShow28(quantity);
                    break;
                case 29:
                    bean2.setShow29(quantity);
                    break;
                case 30:
                    bean2.setShow30(quantity);
                    break;
                case 31:
                    bean2.setShow31(quantity);
                    break;
                case 32:
                    bean2.setShow32(quantity);
                    break;
                case 33:
                    bean2.setShow33(quantity);
                    break;
                case 34:
                    bean2.setShow34(quantity);
                    break;
                case 35:
                    bean2.setShow35(quantity);
                    break;
                case 36:
                    bean2.setShow36(quantity);
                    break;
            }
        }
        // HashMap key order is not defined, so row order may differ from the server's order.
        showDataList = new ArrayList<>();

        for (String key : categoryMap.keySet()) {
            showDataList.add(categoryMap.get(key));
        }

        List<Column> columns = new ArrayList<>();
        Column column = new Column("款名", "CategoryName");
        // Fixed so the category name stays visible while size columns scroll sideways.
        column.setFixed(true);
        column.setWidth(DensityUtil.dp2px(this,130));
        column.setMinWidth(DensityUtil.dp2px(this,60));
        columns.add(column);

        int a = 1;
        for (String name : sizeNames) {
            // The column reads the bean field whose name is given, so "show"+a must match the
            // index given to that size above.
            Column<String> column2 = new Column(name, "show"+a);
            column2.setMinWidth(DensityUtil.dp2px(this,60));
            columns.add(column2);
            a++;
        }

        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this,12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this,14), ContextCompat.getColor(this, R.color.text_deep_color)));

        TableData<ChaiChuangInfo> tableData = new TableData<>("", showDataList);
        tableData.setColumns(columns);

        tableData.setOnItemClickListener(new TableData.OnItemClickListener<ChaiChuangInfo>() {
            @Override
            public void onClick(Column column, String value, ChaiChuangInfo data, int col, int row) {

            }
        });
        // A new TableData is set on each call, so the columns always match the current size list.
        smartTable.setTableData(tableData);
        smartTable.invalidate();
    }

    //清空上次显示的尺码数据
    private void clearShows(ChaiChuangInfo bean){
        bean.setShow1(null); bean.setShow2(null); bean.setShow3(null); bean.setShow4(null); bean.setShow5(null); bean.setShow6(null);
        bean.setShow7(null); bean.setShow8(null); bean.setShow9(null); bean.setShow10(null); bean.setShow11(null); bean.setShow12(null);
        bean.setShow13(null); bean.setShow14(null); bean.setShow15(null); bean.setShow16(null); bean.setShow17(null); bean.setShow18(null);
        bean.setShow19(null); bean.setShow20(null); bean.setShow21(null); bean.setShow22(null); bean.setShow23(null); bean.setShow24(null);
        bean.setShow25(null); bean.setShow26(null); bean.setShow27(null); bean.setShow28(null); bean.setShow29(null); bean.setShow30(null);
        bean.setShow31(null); bean.setShow32(null); bean.setShow33(null); bean.setShow34(null); bean.setShow35(null); bean.setShow36(null);
    }
}
