/*
 * Shows the payable balances fetched from the server in a SmartTable, with a running total above
 * it. The table can be filtered locally as the user types, and tapping the first column of a row
 * records a payment. initOther attaches the search watcher, draws an empty table and starts the
 * request. The response fills dataList, which showData filters and setData renders. setData
 * rebuilds every column and the table data on each call, and ties row clicks to the exact list it
 * drew. Payments go out through sendHuanKuan, which does not reload the list.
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
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouLiaoYfkActivity extends BaseActivity {

    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.searchContent)
    EditText searchConetnt;
    @BindView(R.id.totalAmount)
    TextView totalAmountT;

    /**
     * Full, unfiltered result of the last successful fetch. It stays null until then, so any
     * search before the response shows an empty table.
     */
    private List<QianKuanInfo> dataList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_shouliaoyfk_layout);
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
        setTitle("erp系统收料应付款");
        // onTextChanged runs on every keystroke, so the filter is recomputed once per character
        // typed or deleted.
        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showData(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Draws the columns and a total of 0.0 right away so the screen is laid out before the
        // network reply arrives.
        setData(null);
        getData();
    }


    /**
     * Keeps each record whose customer name, employee number or phone contains the typed text as a
     * case-sensitive substring, preserving the original order. For example, typing "13" keeps
     * every row whose phone contains "13". A null or empty query restores dataList unchanged.
     */
    private void showData(CharSequence charSequence) {
        List<QianKuanInfo> searchlist = new ArrayList<>();
        if (dataList != null && charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
            for (QianKuanInfo data : dataList) {
                if (data.getCustomerName().contains(charSequence.toString()) || data.getEmployeeNo().contains(charSequence.toString())
                        || data.getCustomerphone().contains(charSequence.toString())
                ) {
                    searchlist.add(data);
                }
            }
        }
        // Checked again so that a non-empty query shows the (possibly empty) search result even
        // when dataList is still null, instead of falling back to the full list.
        if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
            setData(searchlist);

        } else {
            setData(dataList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * Parses the reply as a JSON object and deserializes its "List" array with Gson; a missing key
     * yields an empty list. The new list replaces dataList and is shown in full, regardless of any
     * text already in the search box. On a JSONException the stack trace is printed and the
     * previous list and table stay as they were.
     */
    private void getData() {
        HttpRequestUtil.GetGysFuKuan(new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                JSONObject mJsonObject = null;
                try {
                    mJsonObject = new JSONObject(httpParse.returnData);
                    List<QianKuanInfo> list = new ArrayList<>();
                    if (mJsonObject.has("List")) {
                        list = gson.fromJson(mJsonObject.getString("List"), new TypeToken<List<QianKuanInfo>>() {
                        }.getType());
                    }
                    dataList = list;
                    setData(dataList);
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
     * The total is the sum of getZqkjine over only the rows passed in, so after a search it covers
     * just the matches. For example, rows of 120.5 and 30 give 150.5, and an empty or null list
     * gives 0.0. A null list is replaced by an empty one so SmartTable still gets valid table
     * data.
     */
    private void setData(List<QianKuanInfo> list) {
        double totalAmount = 0;
        if (list != null) {
            for (QianKuanInfo info : list) {
                totalAmount += info.getZqkjine();
            }
        } else {
            list = new ArrayList<>();
        }
        totalAmountT.setText("总欠款金额合计：" + totalAmount);
        // The second constructor argument is the field name SmartTable reads from each row object
        // to fill that column.
        Column<String> nameColumn = new Column<>("姓名", "GysName");
        // Fixed so the name stays visible during horizontal scrolling; it is also column 0, the
        // only column that opens the payment dialog.
        nameColumn.setFixed(true);
        nameColumn.setWidth(DensityUtil.dp2px(this, 100));
        nameColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> phoneColumn = new Column<>("手机号", "GysPhone");
        phoneColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> qiankuanColumn = new Column<>("总欠款金额", "zongqiankuan");
        qiankuanColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> bencijineColumn = new Column<>("最后一次付款金额", "bencijine");
        bencijineColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> dateColumn = new Column<>("最后一次付款被确认时间", "jizhangshijian");
        dateColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> dkjineColumn = new Column<>("最后一次付款欠", "dkjine");
        dkjineColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> jhcsColumn = new Column<>("付款后进货次数", "jhcs");
        jhcsColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> jhjinColumn = new Column<>("付款后后进货金额", "zqkjine");
        jhjinColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        // Row numbers are shown and pinned, column letters are hidden, and the empty table title
        // is not drawn.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setMinTableWidth(DensityUtil.dp2px(this, 60));
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        // The column order here defines the col index passed to the click listener, with the name
        // column at 0.
        TableData<QianKuanInfo> tableData = new TableData<>("", list, nameColumn, phoneColumn, qiankuanColumn,
                bencijineColumn, dateColumn, dkjineColumn, jhcsColumn, jhjinColumn);
        smartTable.setTableData(tableData);
        // Rows are indexed in the list currently shown, which may be a search result
        final List<QianKuanInfo> shownList = list;
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                QianKuanInfo info = shownList.get(row);
                // A click in any column looks up the record, but only the first column opens the
                // input dialog.
                if (col == 0) {
                    showInputDialog(info);
                }
            }
        });

    }

    /**
     * Inflates a custom layout holding amount and remark fields into an AlertDialog; the negative
     * button only dismisses it.
     */
    private void showInputDialog(QianKuanInfo info) {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_huankuan_input_layout, null);

        final EditText amount = (EditText) view.findViewById(R.id.amount);
        final EditText remark = (EditText) view.findViewById(R.id.remark);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An AlertDialog button dismisses the dialog after this handler returns, so an
                // empty amount shows a toast and closes the dialog; the user has to tap the row
                // again.
                if (TextUtils.isEmpty(amount.getText().toString())) {
                    ToastUtils.show("请输入还款金额");
                    return;
                }
                // The amount is sent as the raw text entered, without parsing, and the record's
                // customer phone is passed as the GysPhone parameter.
                sendHuanKuan(info.getCustomerphone(), amount.getText().toString(), remark.getText().toString());
            }
        });
        builder.show();
    }


    /**
     * On success this only shows a toast; getData is not called again, so the table and total keep
     * their old values. Failure is silent.
     */
    public void sendHuanKuan(String GysPhone, String HkJine, String Remark) {
        HttpRequestUtil.AddMgysfukuan(GysPhone, HkJine, Remark, new HttpResponseHandler(this) {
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
