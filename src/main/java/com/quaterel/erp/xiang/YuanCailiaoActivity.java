/*
 * Shows a list of materials loaded from the server in a SmartTable, lets the user narrow it by
 * name and mark one row, then opens YCLShengChengXiangActivity with the marked items and a box
 * type. initOther reads the incoming boxType, hooks the search box, renders an empty table and
 * starts the request; the response fills dataList and re-renders. Each keystroke rebuilds the
 * table from dataList or a filtered subset of the same objects, so selection flags set on the
 * field list show up in every view of it. The kaidan button gathers the flagged items from
 * dataList and passes them on.
 */
package com.quaterel.erp.xiang;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.xiang.CaiLiaoInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YuanCailiaoActivity extends BaseActivity {
    @BindView(R.id.tv_right_done)
    TextView btnRight;
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.localSearch)
    EditText localSearch;
    @BindView(R.id.btnKaidan)
    Button btnKaidan;
    /**
     * Full list from the last successful response; stays null until one arrives with a WLList key.
     */
    private List<CaiLiaoInfo> dataList;
    private int boxType = 3;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_xiang_yuancailiao_layout);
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
        setTitle("原材料列表");
        // The intent value replaces the initializer of 3; when the extra is missing, boxType
        // becomes 1.
        boxType = getIntent().getIntExtra("boxType", 1);
        localSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, so the table is rebuilt for each typed or
                // deleted character.
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // An empty list is rendered first so the table shows its headers while the request is
        // pending.
        setData(new ArrayList<>());
        getData();
    }

    /**
     * Keeps the items whose name contains the query as a case-sensitive substring; e.g. the query
     * "布" keeps every name with that character. The kept items are the same objects as in
     * dataList, so flags toggled while filtered stay on the full list.
     */
    private void showData(CharSequence str) {

        List<CaiLiaoInfo> temp = new ArrayList<>();
        if (dataList != null && str != null && !TextUtils.isEmpty(str.toString())) {
            for (CaiLiaoInfo tt : dataList) {
                if (tt.getName().contains(str.toString())) {
                    temp.add(tt);
                }
            }
        }
        // An empty or null query shows the whole list again instead of the empty temp list.
        if (str != null && !TextUtils.isEmpty(str.toString())) {
            setData(temp);
        } else {
            setData(dataList);
        }


    }

    /**
     * Collects every item in the full list with selectFlag 1, not just the rows currently shown by
     * the filter.
     */
    @OnClick({R.id.btnKaidan})
    public void btnKaidan(View v) {
        ArrayList<CaiLiaoInfo> selectDatas = new ArrayList<>();
        if (dataList != null) {
            for (CaiLiaoInfo caiLiaoInfo : dataList) {
                if (caiLiaoInfo.getSelectFlag() == 1) {
                    selectDatas.add(caiLiaoInfo);
                    // A selected name containing either character forces boxType 2; otherwise the
                    // value from the incoming intent is passed on, e.g. 1 when none was given.
                    if (caiLiaoInfo.getName().contains("布") || caiLiaoInfo.getName().contains("料")) {
                        boxType = 2;
                    }
                }
            }
        }

        // With nothing flagged the screen stays open and only a toast is shown.
        if (selectDatas.size() > 0) {
            Intent intent = new Intent(this, YCLShengChengXiangActivity.class);
            intent.putExtra("boxType", boxType);
            intent.putExtra("datas", selectDatas);
            startActivity(intent);
            // This screen finishes after the launch, so going back from the next screen skips it.
            finish();
        } else {
            ToastUtils.show("至少选择一个");
        }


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

    private void getData() {
        // The response handler is built with this activity; results arrive through the
        // Success/Failure/Start callbacks of HttpResponseHandler.
        HttpRequestUtil.erpGetMaterials("0", "1", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                System.out.println("erpGetMaterials --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // Without a WLList key, dataList keeps its previous value and that is rendered
                    // again.
                    if (jsonObject.has("WLList")) {
                        String WLList = jsonObject.getString("WLList");

                        dataList = gson.fromJson(WLList, new TypeToken<List<CaiLiaoInfo>>() {
                        }.getType());
                    }
                    setData(dataList);
                } catch (JSONException e) {
                    // On malformed JSON the stack trace is printed and the table is left as it
                    // was.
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
     * The parameter shadows the field: the icon resolver and the click handler index into the list
     * being displayed, which may be a filtered subset, while the clearing loop walks the full
     * field list.
     */
    private void setData(List<CaiLiaoInfo> dataList) {


        // Columns and config are rebuilt on every call, which includes every search keystroke.
        List<Column> COLUMNS = new ArrayList<>();

        Column<String> name = new Column<>("名称", "Name");//第一个参数为标题，第二个为字段名称
        name.setFixed(true);
        // The name column gets a fixed width, while the other columns only get a minimum and may
        // grow with their content.
        name.setWidth(DensityUtil.dp2px(this, 60));
        COLUMNS.add(name);

        // Added second, this column is index 1, which the click handler checks for.
        Column<Integer> selectFlag = new Column<>("选择", "selectFlag");//第一个参数为标题，第二个为字段名称
        selectFlag.setFixed(true);
        int imageWidthHeight = DensityUtils.dp2px(this, 20);
        selectFlag.setDrawFormat(new ImageResDrawFormat<Integer>(imageWidthHeight, imageWidthHeight) {
            @Override
            protected Context getContext() {
                return YuanCailiaoActivity.this;
            }

            @Override
            protected int getResourceID(Integer v, String value, int t) {
                int iconId = R.mipmap.icon_unselect;

                // t is the row index into the displayed list, so the icon reflects that row's
                // current flag.
                if (dataList.get(t).getSelectFlag() == 1) {
                    iconId = R.mipmap.icon_selected;
                }
                return iconId;
            }
        });

        COLUMNS.add(selectFlag);

        Column<String> unit = new Column<>("单位", "danwei");
        unit.setMinWidth(DensityUtil.dp2px(this, 60));
        COLUMNS.add(unit);


        Column<String> muJiaNO = new Column<>("木架号", "mujiaNO");
        muJiaNO.setMinWidth(DensityUtil.dp2px(this, 60));
        COLUMNS.add(muJiaNO);


        Column<String> Quantity = new Column<>("库存1", "Quantity");
        Quantity.setMinWidth(DensityUtil.dp2px(this, 60));
        COLUMNS.add(Quantity);

        Column<String> Quantity2 = new Column<>("库存2", "Quantity2");
        Quantity2.setMinWidth(DensityUtil.dp2px(this, 60));
        COLUMNS.add(Quantity2);

        Column<String> UnitPrice = new Column<>("销售价格", "UnitPrice");
        UnitPrice.setMinWidth(DensityUtil.dp2px(this, 60));
        COLUMNS.add(UnitPrice);


        smartTable.getConfig().setShowYSequence(true);//展示Y序号
        smartTable.getConfig().setShowXSequence(false);//不展示X序号
        smartTable.getConfig().setShowTableTitle(false);//不展示表格标题
        smartTable.getConfig().setFixedXSequence(true);//X序号固定
        smartTable.getConfig().setFixedYSequence(true);//Y序号固定
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));//表格内数据纵向padding
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));//设置表格内容字体大小和颜色
        // The title is empty and setShowTableTitle(false) keeps it from being drawn.
        TableData<CaiLiaoInfo> tableData = new TableData<>("", dataList);
        tableData.setColumns(COLUMNS);
        tableData.setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                CaiLiaoInfo itemData = dataList.get(row);
                // Only taps in the selection column (index 1) change selection; taps elsewhere do
                // nothing.
                if (col == 1) {
                    if (dataList != null && dataList.size() > 0) {
                        int oldFlag = itemData.getSelectFlag();
                        // single selection: clear every row of the full list before toggling the clicked one
                        for (CaiLiaoInfo tempItem : YuanCailiaoActivity.this.dataList) {
                            tempItem.setSelectFlag(0);
                        }
                        // The toggle uses the flag the clicked row had before clearing.
                        itemData.setSelectFlag(oldFlag == 1 ? 0 : 1);
                        // Counts flagged rows in the displayed list; since every row was cleared
                        // first, the label reads "打箱标(1)个" after selecting and "打箱标(0)个" after
                        // deselecting.
                        int selectCount = 0;
                        for (CaiLiaoInfo tempItem : dataList) {
                            if (tempItem.getSelectFlag() == 1) {
                                selectCount++;
                            }
                        }
                        btnKaidan.setText("打箱标(" + selectCount + ")个");
                        // Redrawing the table makes the image column pick up the new flags.
                        smartTable.invalidate();
                    }
                }
            }
        });
        smartTable.setTableData(tableData);
        smartTable.invalidate();


    }

}
