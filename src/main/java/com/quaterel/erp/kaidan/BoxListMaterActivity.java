/*
 * Lists the materials of one box, with the list read as JSON from the remark of the BoxInfo passed
 * in under "info". A search box filters the materials by name on every keystroke. Each pass
 * through setData recomputes the total amount and renumbers the size columns for just the rows
 * shown. Each material's size quantities are written into its show1 to show36 fields, which the
 * size columns read. clearShow resets those fields before each pass.
 */
package com.quaterel.erp.kaidan;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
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
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.ChdMaterInfo;
import com.quaterel.bean.dingcan.ChdSizeInfo;
import com.quaterel.bean.kaidan.BoxInfo;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxListMaterActivity extends BaseActivity {

    @BindView(R.id.localSearch)
    EditText localSearch;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    /**
     * The box passed in under "info"; its remark holds the material list as JSON.
     */
    private BoxInfo boxInfo;
    /**
     * The full parsed list, or null when the box or its remark is missing. Every search filters
     * from this list, never from the last filtered result.
     */
    private List<ChdMaterInfo> materInfoList;
    /**
     * Size names in first-seen order for the list last passed to setData. Each name's index plus
     * one is the show field number of its column.
     */
    private List<String> nameList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_boxlistmater_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        setTitle("箱材料列表");
        boxInfo = (BoxInfo) getIntent().getSerializableExtra("info");
        // An absent box or empty remark skips parsing, so materInfoList stays null and an empty
        // table is shown.
        if (boxInfo != null && !TextUtils.isEmpty(boxInfo.getRemark())) {
            Gson gson = new Gson();
            materInfoList = gson.fromJson(boxInfo.getRemark(), new TypeToken<List<ChdMaterInfo>>() {
            }.getType());
            setData(materInfoList);
        } else {
            setData(new ArrayList<>());
        }
        localSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the total and the whole table are rebuilt each time.
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Filters by a case-sensitive substring match on the material name. For example, typing "ab"
     * keeps "abc" and "cab" but not "AB1". Empty or null text shows the full list again.
     */
    private void showData(CharSequence s) {
        List<ChdMaterInfo> temp = new ArrayList<>();
        // With no full list, temp stays empty, so a non-empty search shows no rows.
        if (materInfoList != null && s != null && !TextUtils.isEmpty(s.toString())) {
            for (ChdMaterInfo item : materInfoList) {
                if (item.getGMaterialNAME().contains(s.toString())) {
                    temp.add(item);
                }
            }
        }
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            setData(temp);
        } else {
            setData(materInfoList != null ? materInfoList : new ArrayList<>());
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Rebuilds the total, the size columns and the table from the given list. Sizes are numbered
     * for this list alone, so a filtered view can place a size in a different show field than the
     * full view does.
     */
    private void setData(List<ChdMaterInfo> dataList) {
        nameList = new ArrayList<>();
        Map<String, String> nameShowMap = new HashMap<>();
        Map<String, Integer> nameNumMap = new ArrayMap<>();
        // The sum of jinE over only the rows passed in, so a search changes the total too.
        double allAmount = 0;
        for (ChdMaterInfo info : dataList) {
            allAmount += info.getJinE();
            // For example, with sizes S, M and L in the full list, an item holding only M has
            // show2 set. After a search leaves just that item, M becomes position 1 and show1 is
            // written instead.
            clearShow(info);
            if (info.getSizeData() != null && info.getSizeData().size() > 0) {
                for (ChdSizeInfo sizeInfo : info.getSizeData()) {
                    // The first sighting of a size name gives it the next position; later
                    // sightings reuse that position.
                    if (nameShowMap.get(sizeInfo.getSizename()) == null) {
                        nameShowMap.put(sizeInfo.getSizename(), sizeInfo.getSizename());
                        nameNumMap.put(sizeInfo.getSizename(), nameList.size() + 1);
                        nameList.add(sizeInfo.getSizename());
                    }
                    int num = nameNumMap.get(sizeInfo.getSizename());
                    // Only the quantity goes in the cell. Positions 1 to 36 map to show1 through
                    // show36.
                    String text = sizeInfo.getQuantity() + "";
                    switch (num) {
                        case 1:
                            // Items are changed in place, so every showN value is cleared first
                            // and none is left from an earlier numbering.
                            info.setShow1(text);
                            break;
                        case 2:
                            info.setShow2(text);
                            break;
                        case 3:
                            info.setShow3(text);
                            break;
                        case 4:
                            info.setShow4(text);
                            break;
                        case 5:
                            info.setShow5(text);
                            break;
                        case 6:
                            info.setShow6(text);
                            break;
                        case 7:
                            info.setShow7(text);
                            break;
                        case 8:
                            info.setShow8(text);
                            break;
                        case 9:
                            info.setShow9(text);
                            break;
                        case 10:
                            info.setShow10(text);
                            break;
                        case 11:
                            info.setShow11(text);
                            break;
                        case 12:
                            info.setShow12(text);
                            break;
                        case 13:
                            info.setShow13(text);
                            break;
                        case 14:
                            info.setShow14(text);
                            break;
                        case 15:
                            info.setShow15(text);
                            break;
                        case 16:
                            info.setShow16(text);
                            break;
                        case 17:
                            info.setShow17(text);
                            break;
                        case 18:
                            info.setShow18(text);
                            break;
                        case 19:
                            info.setShow19(text);
                            break;
                        case 20:
                            info.setShow20(text);
                            break;
                        case 21:
                            info.setShow21(text);
                            break;
                        case 22:
                            info.setShow22(text);
                            break;
                        case 23:
                            info.setShow23(text);
                            break;
                        case 24:
                            info.setShow24(text);
                            break;
                        case 25:
                            info.setShow25(text);
                            break;
                        case 26:
                            info.setShow26(text);
                            break;
                        case 27:
                            info.setShow27(text);
                            break;
                        case 28:
                            info.setShow28(text);
                            break;
                        case 29:
                            info.setShow29(text);
                            break;
                        case 30:
                            info.setShow30(text);
                            break;
                        case 31:
                            info.setShow31(text);
                            break;
                        case 32:
                            info.setShow32(text);
                            break;
                        case 33:
                            info.setShow33(text);
                            break;
                        case 34:
                            info.setShow34(text);
                            break;
                        case 35:
                            info.setShow35(text);
                            break;
                        case 36:
                            info.setShow36(text);
                            break;
                    }
                }
            }
        }
        // Printed with Java's double formatting; for example, amounts 10.5 and 4.5 show as
        // "总金额：15.0".
        amount.setText("总金额：" + allAmount);
        // Seven fixed columns come first, each reading the named ChdMaterInfo field, and then one
        // column per size.
        List columns = new ArrayList<Column>();
        Column<String> name = new Column<>("材料名称", "GMaterialNAME");
        name.setFixed(true);
        name.setWidth(DensityUtil.dp2px(this, 150));
        name.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(name);
        Column<String> danwei = new Column<>("单位", "danwei");
        danwei.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(danwei);
        Column<String> Quantity = new Column<>("数量", "Quantity");
        Quantity.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(Quantity);
        Column<String> Price = new Column<>("单价", "Price");
        Price.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(Price);
        Column<String> jinE = new Column<>("金额", "jinE");
        jinE.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(jinE);
        Column<String> orderNo = new Column<>("单号", "OrderNo");
        orderNo.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(orderNo);
        Column<String> rscount = new Column<>("总条数", "Rscount");
        rscount.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(rscount);
        if (nameList != null) {
            int num = 1;
            for (String item : nameList) {
                // The header is the size name, and its field is show1, show2 and so on, in the
                // same order the positions were given above.
                Column<String> numCount = new Column<>(item, "show" + num);
                numCount.setMinWidth(DensityUtil.dp2px(this, 60));
                columns.add(numCount);
                num++;
            }
        }
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData<ChdMaterInfo> table = new TableData<>("", dataList);
        table.setColumns(columns);
        smartTable.setTableData(table);
        // Requests a redraw so the replaced table data appears.
        smartTable.invalidate();
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
            }
        });
    }

    /**
     * Resets all 36 size cells of one item to null before its sizes are numbered again.
     */
    private void clearShow(ChdMaterInfo info) {
        info.setShow1(null);
        info.setShow2(null);
        info.setShow3(null);
        info.setShow4(null);
        info.setShow5(null);
        info.setShow6(null);
        info.setShow7(null);
        info.setShow8(null);
        info.setShow9(null);
        info.setShow10(null);
        info.setShow11(null);
        info.setShow12(null);
        info.setShow13(null);
        info.setShow14(null);
        info.setShow15(null);
        info.setShow16(null);
        info.setShow17(null);
        info.setShow18(null);
        info.setShow19(null);
        info.setShow20(null);
        info.setShow21(null);
        info.setShow22(null);
        info.setShow23(null);
        info.setShow24(null);
        info.setShow25(null);
        info.setShow26(null);
        info.setShow27(null);
        info.setShow28(null);
        info.setShow29(null);
        info.setShow30(null);
        info.setShow31(null);
        info.setShow32(null);
        info.setShow33(null);
        info.setShow34(null);
        info.setShow35(null);
        info.setShow36(null);
    }

}
