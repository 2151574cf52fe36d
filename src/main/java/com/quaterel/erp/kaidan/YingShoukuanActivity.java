/*
 * Shows a customer balance table for receivables (type 1) or payables (any other type), loads it
 * once from the server and filters it locally as the user types. initOther reads the type, wires
 * the search box, draws an empty table and then starts the request. On success, getData stores the
 * full list in dataList and redraws. showData builds a filtered list from dataList and passes it
 * to setData, which rebuilds every column and the table on each call and gives the click handler
 * the list it was handed. A row click can open a repayment dialog whose confirm button sends the
 * entered amount through sendHuanKuan, keyed by that row's customer phone.
 */
package com.quaterel.erp.kaidan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.QianKuanInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/********************************************
 * Description: 应收账款表单
 ********************************************/
public class YingShoukuanActivity extends BaseActivity{

    /**
     * Search box whose text drives showData on every change; the binding class assigns this exact
     * field name, so renaming it means changing both.
     */
    @BindView(R.id.searchContent)
	EditText searchConetnt;
    /**
     * Table whose config and data are replaced on every setData call.
     */
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    /**
     * Read from the intent extra "type" with default 1; it picks the title, the request flag in
     * getData and which rows accept clicks.
     */
    private int type;//1.应收款 2.应付款
    /**
     * Full unfiltered list from the last successful load; null until then, so any search before
     * the response yields an empty table.
     */
    private List<QianKuanInfo> dataList;//原始数据

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.activity_kaidan_yingshoukuan_layout);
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
        // A missing extra gives 1; any other value, e.g. 3, gets the payables title and request
        // flag, but the click check accepts only 1 or 2, so its rows open no dialog.
        type = getIntent().getIntExtra("type",1);
        if(type == 1){
            this.setTitle("应收款");
        } else {
            this.setTitle("我的应付款");
        }

        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke against the cached dataList, without a new request.
                showData(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Draws an empty table with headers first so the screen is not blank while the request
        // runs.
        setData(null);
        getData();
    }

    /**
     * Keeps rows where the text is a case-sensitive substring of customer name, employee number or
     * phone; e.g. typing "138" keeps rows whose phone contains 138.
     */
    private void showData(CharSequence charSequence) {
        List<QianKuanInfo> list = new ArrayList<>();
        if(dataList != null && charSequence != null&& !TextUtils.isEmpty(charSequence.toString())){
            for (QianKuanInfo item:dataList){
                if(item.getCustomerName().contains(charSequence.toString())
                        ||item.getEmployeeNo().contains(charSequence.toString())
                        ||item.getCustomerphone().contains(charSequence.toString()) ){
                    list.add(item);
                }
            }
        }

        // Empty or null text shows dataList unfiltered instead of the empty match list.
        if(charSequence != null && !TextUtils.isEmpty(charSequence.toString()) ){
            setData(list);
        } else {
            setData(dataList);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.back){
            finish();
        }
    }

    private void getData(){
        // The request flag is 0 for receivables (type 1) and 1 for every other type.
        HttpRequestUtil.GetGcustomerqiankuan(null, "all", type == 1 ? 0 : 1, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<QianKuanInfo> list = new ArrayList<>();
                    // Without an HKList key the list stays empty, so the table is cleared rather
                    // than keeping old rows.
                    if (jsonObject.has("HKList")) {
                        Type listType = new TypeToken<List<QianKuanInfo>>() {}.getType();
                        list = gson.fromJson(jsonObject.getString("HKList"), listType);
                    }
                    // Replaces the cache and shows the full list even if the search box already
                    // holds text; the next keystroke applies the filter again.
                    dataList = list;
                    setData(dataList);
                } catch (JSONException e) {
                    // A parse error leaves dataList and the table as they were.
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
     * Null becomes an empty list so the headers still show. The second argument of each Column
     * names the QianKuanInfo field that SmartTable reads for that column.
     */
    private void setData(List<QianKuanInfo> list){
        List<QianKuanInfo> viewDatas ;
        if(list != null){
            viewDatas = list;
        } else {
            viewDatas = new ArrayList<>();
        }

        Column<String> nameColumn = new Column<>("姓名", "customerName");
        // The name column stays in place while the other columns scroll horizontally.
        nameColumn.setFixed(true);
        nameColumn.setWidth(DensityUtil.dp2px(this,100));
        nameColumn.setMinWidth(DensityUtil.dp2px(this,60));
        Column<String> qiankuanColumn = new Column<>("总欠款金额", "zongqiankuan");
        qiankuanColumn.setMinWidth(DensityUtil.dp2px(this,60));
        Column<String> bencijineColumn = new Column<>("上次回款金额", "bencijine");
        bencijineColumn.setMinWidth(DensityUtil.dp2px(this,60));
        Column<String> dateColumn = new Column<>("上次回款时间", "jizhangshijian");
        dateColumn.setMinWidth(DensityUtil.dp2px(this,60));
        Column<String> dkddColumn = new Column<>("上次回款后欠", "dkjine");
        dkddColumn.setMinWidth(DensityUtil.dp2px(this,60));
        Column<String> jhcsColumn = new Column<>("上次回款后进货次数", "jhcs");
        jhcsColumn.setMinWidth(DensityUtil.dp2px(this,60));
        Column<String> jhjinColumn = new Column<>("上次回款后进货金额", "zqkjine");
        jhjinColumn.setMinWidth(DensityUtil.dp2px(this,60));
        Column<String> employeeColumn = new Column<>("工号", "EmployeeNo");
        employeeColumn.setMinWidth(DensityUtil.dp2px(this,60));
        Column<String> phoneColumn = new Column<>("手机号", "customerphone");
        phoneColumn.setMinWidth(DensityUtil.dp2px(this,60));

        // Shows row numbers on the left, hides the column header letters and the table title, and
        // keeps both sequences fixed while scrolling.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setMinTableWidth(DensityUtil.dp2px(this,60));
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this,12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this,14), ContextCompat.getColor(this,R.color.text_deep_color)));

        TableData<QianKuanInfo> tableData = new TableData<>("", viewDatas
                ,nameColumn,qiankuanColumn,bencijineColumn,dateColumn,dkddColumn,jhcsColumn,jhjinColumn,employeeColumn,phoneColumn);
        smartTable.setTableData(tableData);
        // A new listener is attached to each new TableData, so it always indexes the list passed
        // to this call.
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // row indexes the rows currently shown, which may be filtered
                QianKuanInfo qiankuanBean = viewDatas.get(row);
                // Payables rows always open the dialog; receivables rows open it only when the
                // customer name contains "免签".
                if(type == 2 || (type == 1 && qiankuanBean.getCustomerName().contains("免签"))){
                    showInputDialog(qiankuanBean);
                }
            }
        });
    }

    /**
     * Builds a dialog with amount and remark fields; the negative button only closes it.
     */
    private void showInputDialog(QianKuanInfo bean){
        View inputView = LayoutInflater.from(this).inflate(R.layout.dialog_huankuan_input_layout, null);
        final EditText amount = inputView.findViewById(R.id.amount);
        final EditText remark = inputView.findViewById(R.id.remark);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inputView)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // An empty amount only shows a toast; a standard AlertDialog closes after either
                // button, so the user has to tap the row again.
                if(TextUtils.isEmpty(amount.getText().toString())){
                    ToastUtils.show("请输入还款金额");
                } else {
                    // The customer phone identifies who is repaying; amount and remark are sent as
                    // the entered text.
                    sendHuanKuan(bean.getCustomerphone(),amount.getText().toString(),remark.getText().toString());
                }
            }
        });
        builder.show();
    }

    //发送还款
    public void sendHuanKuan(String phone,String amount,String remark) {
        // Success only shows a toast; the table is not reloaded, so the shown balances stay as
        // first loaded.
        HttpRequestUtil.AddMqHk(phone, amount, remark, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                ToastUtils.show("保存成功");
            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }
        });
    }


}
