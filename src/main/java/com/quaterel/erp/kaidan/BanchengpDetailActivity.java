/*
 * Shows the details for one report row as a pivot table: colours down the side and sizes across
 * the top. The row passed in under "info" supplies the stylecategoryid for the request. The JSON
 * "BanChengPin" list in the response is parsed and pivoted by setData into showDataList, with one
 * show field per size. The edit and refresh buttons only show a toast.
 */
package com.quaterel.erp.kaidan;

import android.util.ArrayMap;
import android.view.View;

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
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.BanChengPinDetail;
import com.quaterel.bean.kaidan.BanChengpInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BanchengpDetailActivity extends BaseActivity {

    @BindView(R.id.smartTable)
    SmartTable smartTable;
    /**
     * The row passed in from the report list. Its stylecategoryid selects which details are
     * fetched, so the extra must be present before getData runs.
     */
    private BanChengpInfo info;
    private List<BanChengPinDetail> dataList;
    /**
     * The grouped rows actually shown; the click listener indexes into this list.
     */
    private List<BanChengPinDetail> showDataList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_banchengp_detail_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        setTitle("半成品报表详情");
        info = (BanChengpInfo) getIntent().getSerializableExtra("info");
        // An empty list gives a table with only the colour column until the response arrives.
        setData(new ArrayList<>());
        getData();
    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.btnEdit)
    public void btnEdit(View view) {
        ToastUtils.show("功能待开发");
    }

    @OnClick(R.id.btnRefresh)
    public void btnRefresh(View view) {
        ToastUtils.show("功能待开发");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void getData() {
        // On failure or a JSON error nothing is redrawn, so the empty table stays.
        HttpRequestUtil.GetStyleCountByid(info.getStylecategoryid(), new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<BanChengPinDetail> temp = new ArrayList<>();
                    // A missing key leaves the list empty, and no size columns are built.
                    if (jsonObject.has("BanChengPin")) {
                        temp = gson.fromJson(jsonObject.getString("BanChengPin"), new TypeToken<List<BanChengPinDetail>>() {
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
     * Pivots the flat list into one row per key and one column per distinct chima. For example, a
     * first item (chima S, BCP 10, count 2) gives S position 1 and sets show1 to "10(2)" on its
     * group row. A later item with chima M gets position 2 and writes show2 on the row for its own
     * key.
     */
    private void setData(List<BanChengPinDetail> dataList) {
        List<String> chimaList = new ArrayList<>();
        Map<String, String> chimaShowMap = new HashMap<>();
        Map<String, Integer> chimaNumMap = new ArrayMap<>();
        Map<String, BanChengPinDetail> groupMap = new HashMap<>();
        for (BanChengPinDetail item : dataList) {
            // chimaShowMap works as a seen-set. The first time a size appears it gets the next
            // position (1, 2, 3 in order of first appearance), and chimaList keeps the same order
            // for the headers.
            if (chimaShowMap.get(item.getChima()) == null) {
                chimaShowMap.put(item.getChima(), item.getChima());
                chimaNumMap.put(item.getChima(), chimaList.size() + 1);
                chimaList.add(item.getChima());
            }
            // The first item with a given chimaid and yanse key becomes the row object, and later
            // items with the same key write into it. This means input objects are changed in
            // place.
            if (groupMap.get(item.getChimaid() + item.getYanse()) == null) {
                groupMap.put(item.getChimaid() + item.getYanse(), item);
            }
            BanChengPinDetail dt = groupMap.get(item.getChimaid() + item.getYanse());
            // The size was given a position above, so this lookup always finds a number to unbox.
            int num = chimaNumMap.get(item.getChima());
            // The cell text is the BCP value with the count in brackets; for example, BCP 10 and
            // count 2 give "10(2)".
            String text = item.getBCP() + "(" + item.getCount() + ")";
            // The size's position picks which of show1 to show20 holds the text.
            switch (num) {
                case 1:
                    dt.setShow1(text);
                    break;
                case 2:
                    dt.setShow2(text);
                    break;
                case 3:
                    dt.setShow3(text);
                    break;
                case 4:
                    dt.setShow4(text);
                    break;
                case 5:
                    dt.setShow5(text);
                    break;
                case 6:
                    dt.setShow6(text);
                    break;
                case 7:
                    dt.setShow7(text);
                    break;
                case 8:
                    dt.setShow8(text);
                    break;
                case 9:
                    dt.setShow9(text);
                    break;
                case 10:
                    dt.setShow10(text);
                    break;
                case 11:
                    dt.setShow11(text);
                    break;
                case 12:
                    dt.setShow12(text);
                    break;
                case 13:
                    dt.setShow13(text);
                    break;
                case 14:
                    dt.setShow14(text);
                    break;
                case 15:
                    dt.setShow15(text);
                    break;
                case 16:
                    dt.setShow16(text);
                    break;
                case 17:
                    dt.setShow17(text);
                    break;
                case 18:
                    dt.setShow18(text);
                    break;
                case 19:
                    dt.setShow19(text);
                    break;
                case 20:
                    dt.setShow20(text);
                    break;
            }
        }
        // Rows come out in HashMap key order, which is not the order of the response.
        showDataList = new ArrayList<>();
        for (String key : groupMap.keySet()) {
            showDataList.add(groupMap.get(key));
        }
        List<Column> columns = new ArrayList<>();
        Column<String> name = new Column<>("颜色", "yanse");
        name.setFixed(true);
        name.setWidth(DensityUtil.dp2px(this, 130));
        name.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(name);
        // Position n here matches the number given in chimaNumMap, so the nth size's column reads
        // field show n. For example, sizes [S, M] give column S reading show1 and column M reading
        // show2.
        int num = 1;
        for (String item : chimaList) {
            Column<String> numCount = new Column<>(item, "show" + num);
            numCount.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(numCount);
            num++;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setMinTableWidth(DensityUtil.dp2px(this, 60));
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        // The table is built from showDataList, so the grouped rows made above are the ones
        // displayed.
        TableData<BanChengPinDetail> table = new TableData<>("", showDataList);
        table.setColumns(columns);
        smartTable.setTableData(table);
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                BanChengPinDetail cy = showDataList.get(row);
            }
        });
    }

}
