/*
 * Loads the employee list from the server and shows it in a SmartTable. A search box filters the
 * rows locally, and tapping a row records that employee in the device's recent-selection list,
 * then closes the screen. initOther shows an empty table first and then sends the request; a
 * non-empty response replaces dataList and rebuilds the table. Every keystroke rebuilds the table
 * from either the filtered subset or the full list. Selections go to the shared preferences key
 * that YuangongLocalActivity reads.
 */
package com.quaterel.erp.dingcan;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.EmployeeInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YuangongXinxActivity extends BaseActivity{

    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.localSearch)
    EditText localSearch;

    private int type = 0;

    /**
     * Full list from the last non-empty server response; it stays null until then, and the search
     * filter treats null as having no data.
     */
    private List<EmployeeInfo> dataList;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_dingcan_yuangongxinx_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        setTitle("员工信息");
        type = getIntent().getIntExtra("type",0);
        localSearch.addTextChangedListener(new TextWatcher() {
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
        // An empty table is shown at once, so the screen has its columns before the network
        // response arrives.
        setData(new ArrayList<EmployeeInfo>());
        getData();
    }

    /**
     * Keeps employees whose name, employee number or telephone contains the typed text as a
     * case-sensitive substring; for example, typing 13 keeps everyone whose phone contains 13. An
     * empty query shows the full list rather than an empty filtered one.
     */
    private void showData(CharSequence s){
        List<EmployeeInfo> dataList2 = new ArrayList<EmployeeInfo>();
        if(dataList != null && s != null && !TextUtils.isEmpty(s.toString())){
            for(EmployeeInfo bean:dataList){
                if(bean.getName().contains(s.toString()) || bean.getEmployeeNo().contains(s.toString()) || bean.getTelephoneNo().contains(s.toString())){
                    dataList2.add(bean);
                }
            }
        }
        if(s != null && !TextUtils.isEmpty(s.toString())){
            setData(dataList2);
        }else{
            setData(dataList);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    private void getData(){
        // The response arrives through the handler callbacks. Start and Failure do nothing, so a
        // failed request leaves the current table unchanged.
        HttpRequestUtil.erpGetEmployee(1,new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }
            @Override
            public void Success() {
                System.out.println("erpGetEmployee --- " + httpParse.returnData);
                Gson gson = new Gson();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(httpParse.returnData);
                    List<EmployeeInfo> employeeInfos = new ArrayList<EmployeeInfo>();
                    // A response without EmployeeList leaves the list empty. Empty or null lists
                    // are skipped below, so the earlier table stays in place.
                    if(jsonObject.has("EmployeeList")){
                        java.lang.reflect.Type listType = new TypeToken<List<EmployeeInfo>>(){}.getType();
                        employeeInfos = gson.fromJson(jsonObject.getString("EmployeeList"),listType);
                    }
                    if(employeeInfos != null && employeeInfos.size() > 0){
                        dataList = employeeInfos;
                        setData(dataList);
                    }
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
     * Rebuilds the columns, styling and click handler on every call. The parameter shadows the
     * field, so row clicks index into whichever list is being displayed, filtered or full.
     */
    private void setData(List<EmployeeInfo> dataList){
        List<Column> columnList = new ArrayList<>();

        // The second Column argument names the EmployeeInfo field whose value fills that column.
        // This column is fixed, so it stays visible while the table scrolls sideways.
        Column<String> employeeNoColumn = new Column<>("员工编号", "EmployeeNo");
        employeeNoColumn.setFixed(true);
        employeeNoColumn.setWidth(DensityUtil.dp2px(this, 130));
        employeeNoColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(employeeNoColumn);

        Column<String> nameColumn = new Column<>("姓名", "Name");
        nameColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(nameColumn);

        Column<String> telephoneColumn = new Column<>("电话", "TelephoneNo");
        telephoneColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(telephoneColumn);

        Column<String> gongxu1Column = new Column<>("工序1", "GongXu1");
        gongxu1Column.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(gongxu1Column);

        Column<String> gongxu2Column = new Column<>("工序2", "GongXu2");
        gongxu2Column.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(gongxu2Column);

        Column<String> gongxu3Column = new Column<>("工序3", "GongXu3");
        gongxu3Column.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(gongxu3Column);

        Column<String> sexColumn = new Column<>("性别", "Gender");
        // Raw gender values go through getSex before they are displayed.
        sexColumn.setFormat(new IFormat<String>() {
            @Override
            public String format(String item) {
                return getSex(item);
            }
        });
        sexColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(sexColumn);

        Column<Integer> salaryColumn = new Column<>("工价", "wagetype");
        // The cell prefixes the integer with the same text as the column header; for example, 3 is
        // shown as that header text followed by 3.
        salaryColumn.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer item) {
                return "工价" + item;
            }
        });
        salaryColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(salaryColumn);

        Column<String> idColumn = new Column<>("ID卡号", "CardID");
        idColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(idColumn);

        Column<String> yinhangColumn = new Column<>("银行卡号", "yinhangkahao");
        yinhangColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(yinhangColumn);

        Column<String> dazuColumn = new Column<>("大组号", "yinhang");
        dazuColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(dazuColumn);

        Column<String> xiaozuColumn = new Column<>("小组号", "remark");
        xiaozuColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(xiaozuColumn);

        // Row numbers are shown and pinned on the left; column letters and the table title are
        // hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14),
                ContextCompat.getColor(this, R.color.text_deep_color)));
        final TableData<EmployeeInfo> tableData = new TableData<>("", dataList);
        tableData.setColumns(columnList);
        tableData.setOnItemClickListener(new TableData.OnItemClickListener() {

            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // row indexes the list this table was built from, which is the filtered list
                // during a search, so the employee matches the tapped row.
                EmployeeInfo employeeInfo = dataList.get(row);
                String xinxStr = UserMsgSp.getStringDataByKey("yuanggongSelectList","");
                // From here on, this local list shadows both the field and the parameter; it holds
                // the stored selection history, not the table rows.
                List<EmployeeInfo> dataList = null;
                if(!TextUtils.isEmpty(xinxStr)){
                    dataList = new Gson().fromJson(xinxStr, new TypeToken<List<EmployeeInfo>>() {}.getType());
                }
                if(dataList == null){
                    dataList = new ArrayList<EmployeeInfo>();
                }
                // move the selected employee to the front of the saved list
                int i = 0;
                boolean contain = false;
                // Employees are matched by employee number, and the loop stops at the first match,
                // so i is that match's index; with no match, contain stays false and nothing is
                // removed.
                for(EmployeeInfo info:dataList){
                    if(info.getEmployeeNo().equals(employeeInfo.getEmployeeNo())){
                        contain = true;
                        break;
                    }
                    i++;
                }
                if(contain){
                    dataList.remove(i);
                }

                // For example, saved [A, B, C] becomes [B, A, C] when B is tapped, and [D, A, B,
                // C] when a new employee D is tapped.
                dataList.add(0, employeeInfo);
                String needSaveData = new Gson().toJson(dataList);
                UserMsgSp.saveStringDataToSharePreference("yuanggongSelectList", needSaveData);
                // If this screen was opened from YuangongLocalActivity, closing returns there, and
                // its onResume reloads the list just saved.
                finish();
            }
        });
        smartTable.setTableData(tableData);
        smartTable.invalidate();
    }

    /**
     * Only "1" or "true" map to the male label; any other value, including null, gets the female
     * label.
     */
    private String getSex(String sex){
        if("1".equals(sex) || "true".equals(sex)){
            return "男";
        }else{
            return "女";
        }
    }
}
