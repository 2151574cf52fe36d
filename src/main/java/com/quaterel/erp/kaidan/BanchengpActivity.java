/*
 * Shows a semi-finished goods report as a SmartTable with one row per item. On start the table is
 * built empty. A request then fetches the data, and on success the JSON "BanChengPin" array is
 * parsed with Gson, stored in dataList and used to rebuild the table. Tapping the first column of
 * a row opens BanchengpDetailActivity for that row's item. initOther uses the smartTable bound in
 * findViewById, so it has to run after it.
 */
package com.quaterel.erp.kaidan;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.BanChengpInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BanchengpActivity extends BaseActivity {

    @BindView(R.id.smartTable)
    SmartTable smartTable;
    /**
     * Set only by a successful response. The row click listener reads this field, not setData's
     * parameter, so row indexes match the rows last parsed.
     */
    private List<BanChengpInfo> dataList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_banchengp_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        setTitle("半成品报表");
        // Draws an empty table first, because setData turns null into an empty list, so the screen
        // has its column headers before the response arrives.
        setData(null);
        getData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; clicks carrying any other id do nothing here.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Requests the report and, on success, replaces the table. On failure or a JSON parse error
     * nothing changes, so the empty table stays.
     */
    private void getData() {
        HttpRequestUtil.GetStyleCount2(new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    // The response body must be a JSON object; otherwise JSONException is thrown,
                    // caught below and only printed.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<BanChengpInfo> temp = new ArrayList<>();
                    // Without a "BanChengPin" key the list stays empty, which gives a table with
                    // headers and no rows.
                    if (jsonObject.has("BanChengPin")) {
                        temp = gson.fromJson(jsonObject.getString("BanChengPin"), new TypeToken<List<BanChengpInfo>>() {
                        }.getType());
                    }
                    dataList = temp;
                    setData(dataList);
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
     * Rebuilds all three columns and the table config on every call. The second Column argument
     * names the BanChengpInfo field that fills each cell.
     */
    private void setData(List<BanChengpInfo> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // The name column is fixed so it stays in place while the other columns scroll sideways.
        // It is 100dp wide and never narrower than 60dp.
        Column<String> name = new Column<>("名称", "stylecategoryname");
        name.setFixed(true);
        name.setWidth(DensityUtil.dp2px(this, 100));
        name.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> numCount = new Column<>("数量", "BCP");
        numCount.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> wareCount = new Column<>("扎数", "count");
        wareCount.setMinWidth(DensityUtil.dp2px(this, 60));
        // Row numbers are shown and pinned, while column letters and the table title are hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setMinTableWidth(DensityUtil.dp2px(this, 60));
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData<BanChengpInfo> table = new TableData<>("", dataList, name, numCount, wareCount);
        smartTable.setTableData(table);
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                BanChengpInfo cy = BanchengpActivity.this.dataList.get(row);
                // Only a tap in column 0, the name column, opens details; taps in the count
                // columns are ignored.
                if (col == 0) {
                    gotoDetail(cy);
                }
            }
        });
    }

    private void gotoDetail(BanChengpInfo info) {
        // The item is passed under the key "info", which is the key BanchengpDetailActivity reads
        // back with getSerializableExtra.
        Intent intent = new Intent(this, BanchengpDetailActivity.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }
}
