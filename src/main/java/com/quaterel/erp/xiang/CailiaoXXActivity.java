/*
 * Shows a filterable table of materials with their per-size stock, lets the user select rows and
 * pass them to ShengChengXiangActivity, and lets them edit or add a material through a dialog. On
 * start it shows an empty table, then loads the material list and, only after that succeeds, the
 * size records; setData then runs with both, so per-size columns and totals appear. setData joins
 * size records to materials by ID, writes each size's quantity into the numbered show slot for
 * that size, and rebuilds the whole table. Both the search box and the load chain call it, and a
 * successful save from the dialog reloads everything.
 */
package com.quaterel.erp.xiang;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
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
import com.quaterel.bean.kaidan.SizeData;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.bean.xiang.CaiLiaoInfo;
import com.quaterel.dialog.KaidanAddDialog;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.httputils.OkHttpResponseHandler;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CailiaoXXActivity extends BaseActivity {
    @BindView(R.id.tv_right_done)
    TextView btnRight;

    @BindView(R.id.smartTable)
    SmartTable smartTable;

    @BindView(R.id.localSearch)
    EditText localSearch;

    @BindView(R.id.btnKaidan)
    Button btnKaidan;

    /**
     * type and boxType are read from the launching intent and forwarded unchanged to the next
     * screen.
     */
    private int type = 0;

    private int boxType = 0;

    /**
     * Full material list from the last successful load, null until then. setData mutates these
     * objects (size slots, totals, selection), so a selection made while filtered survives when
     * the filter is cleared.
     */
    private List<CaiLiaoInfo> dataList;
    /**
     * All size records from the last size load. While this is null, setData skips the size join
     * and adds no size columns.
     */
    private List<SizeData> sizeDataList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_xiang_cailiaoxx_layout);
    }

    @Override
    protected void findViewById() {
        // Binds the annotated fields and the btnKaidan click handler to this activity's views.
        ButterKnife.bind(CailiaoXXActivity.this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initOther() {
        setTitle("材料信息列表");
        // Missing extras default to 1, replacing the 0 the fields start with.
        type = getIntent().getIntExtra("type", 1);
        boxType = getIntent().getIntExtra("boxType", 1);

        localSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, so each keystroke rebuilds the table from scratch.
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // An empty table is set up first so the columns are visible while the requests run.
        List<CaiLiaoInfo> list = new ArrayList<>();
        setData(list);

        // getData chains into getAllSizeData, which performs the first render with real data.
        getData();
    }

    /**
     * Keeps rows whose name contains the query as a case-sensitive substring. Example: query "ab"
     * over names "abc" and "xbc" shows only "abc". A non-empty query before any data has loaded
     * yields an empty table.
     */
    private void showData(CharSequence seq) {
        List<CaiLiaoInfo> list = new ArrayList<>();
        if (dataList != null && seq != null && !TextUtils.isEmpty(seq.toString())) {
            for (CaiLiaoInfo caiLiaoInfo : dataList) {
                if (caiLiaoInfo.getName().contains(seq.toString())) {
                    list.add(caiLiaoInfo);
                }
            }
        }
        // Decided separately from the filter above, because that filter also yields an empty list
        // when dataList is null.
        if (seq == null || TextUtils.isEmpty(seq.toString())) {
            setData(dataList);
        } else {
            setData(list);
        }
    }

    @OnClick(R.id.btnKaidan)
    public void btnKaidan(View view) {
        ArrayList<CaiLiaoInfo> datas = new ArrayList<>();
        for (CaiLiaoInfo cailiaoInfo : dataList != null ? dataList : new ArrayList<CaiLiaoInfo>()) {
            if (cailiaoInfo.getSelectFlag() == 1) {
                datas.add(cailiaoInfo);
            }
        }
        if (datas.size() > 0) {
            Intent intent = new Intent(CailiaoXXActivity.this, ShengChengXiangActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("boxType", boxType);
            // An ArrayList resolves to the Serializable overload of putExtra, so the selected
            // CaiLiaoInfo objects are passed serialized.
            intent.putExtra("datas", datas);
            startActivity(intent);
            // Finishing here means leaving the next screen does not return to this list.
            finish();
        } else {
            // With nothing selected the user only gets a toast and stays on this screen.
            ToastUtils.show("至少选择一个");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Loads the material list and, on success, replaces dataList with the parsed "List" array and
     * then requests the sizes, so the table is redrawn only after both have arrived. A failed
     * request leaves the current table unchanged.
     */
    private void getData() {
        HttpRequestUtil.GetGWLList(null, "", "0", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                System.out.println("GonchangInfo --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObj = new JSONObject(httpParse.returnData);
                    if (jsonObj.has("List")) {
                        String datas = jsonObj.getString("List");
                        // The TypeToken keeps the generic element type so Gson builds CaiLiaoInfo
                        // objects rather than maps.
                        dataList = gson.fromJson(datas, new TypeToken<List<CaiLiaoInfo>>() {
                        }.getType());
                    }
                    // Called even when "List" is absent, in which case the previous dataList is
                    // redrawn with fresh sizes.
                    getAllSizeData();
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
     * Fetches the size records for all materials, stores them in sizeDataList and redraws with the
     * current dataList.
     */
    private void getAllSizeData() {
        HttpRequestUtil.GetGMaterialsize(null, "all", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                System.out.println("GetGMaterialsize --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObj = new JSONObject(httpParse.returnData);
                    List<SizeData> dts = new ArrayList<>();
                    if (jsonObj.has("List")) {
                        String datas = jsonObj.getString("List");
                        sizeDataList = gson.fromJson(datas, new TypeToken<List<SizeData>>() {
                        }.getType());
                    }
                    // Renders the full dataList whatever text is in the search box.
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
     * The parameter shadows the field, so everything below, including the click and image
     * callbacks, works on the list passed in, which may be the filtered one. Columns and TableData
     * are rebuilt on every call.
     */
    private void setData(List<CaiLiaoInfo> dataList) {
        List<String> sizeNames = new ArrayList<>();
        Map<String, String> mapSizeName = new HashMap<>();
        Map<String, Integer> mapSize = new ArrayMap<>();
        // 统计 真实材料尺码名称列表, 和 map key=尺码名称 vlaue= 尺码的序号（1 2 3 4 ... ）
        // 真实的尺码集合
        if (sizeDataList != null && dataList != null) {

            // Gives each distinct size name a 1-based index in first-seen order. Example: records
            // named S, M, S, L give S=1, M=2, L=3 and sizeNames [S, M, L].
            for (SizeData sizeData : sizeDataList) {
                // 先统计，有哪些尺码，不重合
                if (mapSizeName.get(sizeData.getSizename()) == null) {
                    mapSizeName.put(sizeData.getSizename(), sizeData.getSizename());
                    mapSize.put(sizeData.getSizename(), sizeNames.size() + 1);
                    sizeNames.add(sizeData.getSizename()); // 添加 真实的尺码name 列表
                }
            }

            // For each material, every size record with a matching material ID fills the slot for
            // its size and adds to the material's total.
            for (CaiLiaoInfo caiLiaoInfo : dataList) {
                double caliaoCount = 0;
                for (SizeData sizeData : sizeDataList) {
                    if (caiLiaoInfo.getID().equals(sizeData.getGMaterialID())) { // 材料id相同
                        // 计算合计， 只统计大于0的
                        if (sizeData.getQuantity() > 0) {
                            caliaoCount += sizeData.getQuantity();
                        }
                        String sizeName = sizeData.getSizename();

                        // Never null here, because every size name in sizeDataList was entered
                        // into mapSize above.
                        int sizeIndex = mapSize.get(sizeName);
                        double sizeCount = sizeData.getQuantity();
                        // Index n is written by setShowN into the field that the size column keyed
                        // "show" + n reads. Indexes above 36 match no case and set nothing.
                        switch (sizeIndex) {
                            case 1:
                                caiLiaoInfo.setShow1(sizeCount + "");
                                break;
                            case 2:
                                caiLiaoInfo.setShow2(sizeCount + "");
                                break;
                            case 3:
                                caiLiaoInfo.setShow3(sizeCount + "");
                                break;
                            case 4:
                                caiLiaoInfo.setShow4(sizeCount + "");
                                break;
                            case 5:
                                caiLiaoInfo.setShow5(sizeCount + "");
                                break;
                            case 6:
                                caiLiaoInfo.setShow6(sizeCount + "");
                                break;
                            case 7:
                                caiLiaoInfo.setShow7(sizeCount + "");
                                break;
                            case 8:
                                caiLiaoInfo.setShow8(sizeCount + "");
                                break;
                            case 9:
                                caiLiaoInfo.setShow9(sizeCount + "");
                                break;
                            case 10:
                                caiLiaoInfo.setShow10(sizeCount + "");
                                break;
                            case 11:
                                caiLiaoInfo.setShow11(sizeCount + "");
                                break;
                            case 12:
                                caiLiaoInfo.setShow12(sizeCount + "");
                                break;
                            case 13:
                                caiLiaoInfo.setShow13(sizeCount + "");
                                break;
                            case 14:
                                caiLiaoInfo.setShow14(sizeCount + "");
                                break;
                            case 15:
                                caiLiaoInfo.setShow15(sizeCount + "");
                                break;
                            case 16:
                                caiLiaoInfo.setShow16(sizeCount + "");
                                break;
                            case 17:
                                caiLiaoInfo.setShow17(sizeCount + "");
                                break;
                            case 18:
                                caiLiaoInfo.setShow18(sizeCount + "");
                                break;
                            case 19:
                                caiLiaoInfo.setShow19(sizeCount + "");
                                break;
                            case 20:
                                caiLiaoInfo.setShow20(sizeCount + "");
                                break;
                            case 21:
                                caiLiaoInfo.setShow21(sizeCount + "");
                                break;
                            case 22:
                                caiLiaoInfo.setShow22(sizeCount + "");
                                break;
                            case 23:
                                caiLiaoInfo.setShow23(sizeCount + "");
                                break;
                            case 24:
                                caiLiaoInfo.setShow24(sizeCount + "");
                                break;
                            case 25:
                                caiLiaoInfo.setShow25(sizeCount + "");
                                break;
                            case 26:
                                caiLiaoInfo.setShow26(sizeCount + "");
                                break;
                            case 27:
                                caiLiaoInfo.setShow27(sizeCount + "");
                                break;
                            case 28:
                                caiLiaoInfo.setShow28(sizeCount + "");
                                break;
                            case 29:
                                caiLiaoInfo.setShow29(sizeCount + "");
                                break;
                            case 30:
                                caiLiaoInfo.setShow30(sizeCount + "");
                                break;
                            case 31:
                                caiLiaoInfo.setShow31(sizeCount + "");
                                break;
                            case 32:
                                caiLiaoInfo.setShow32(sizeCount + "");
                                break;
                            case 33:
                                caiLiaoInfo.setShow33(sizeCount + "");
                                break;
                            case 34:
                                caiLiaoInfo.setShow34(sizeCount + "");
                                break;
                            case 35:
                                caiLiaoInfo.setShow35(sizeCount + "");
                                break;
                            case 36:
                                caiLiaoInfo.setShow36(sizeCount + "");
                                break;
                        }

                    }
                }

                // A material with no matching size records gets a total of 0.
                caiLiaoInfo.setShowQuantity(caliaoCount);
            }
        }


        // Column order matters: the click handler treats index 0 as the name column and index 1 as
        // the selection column.
        List<Column> columns = new ArrayList<>();
        Column nameColumn = new Column("名称", "Name");
        nameColumn.setFixed(true);
        nameColumn.setWidth(DensityUtil.dp2px(this, 60));
        columns.add(nameColumn);
        Column cailiaoSelect = new Column("选择", "selectFlag");
        cailiaoSelect.setFixed(true);

        // The selection cell draws a 20dp icon chosen from the row's selectFlag, looked up by
        // position in the list passed to setData.
        int imageSize = DensityUtils.dp2px(this, 20);
        cailiaoSelect.setDrawFormat(new ImageResDrawFormat<Integer>(imageSize, imageSize) {
            @Override
            protected int getResourceID(Integer v, String value, int position) {
                CaiLiaoInfo info = dataList.get(position);
                if (info.getSelectFlag() == 1) {
                    return R.mipmap.icon_selected;
                } else {
                    return R.mipmap.icon_unselect;
                }
            }

            @Override
            protected Context getContext() {
                return CailiaoXXActivity.this;
            }
        });
        columns.add(cailiaoSelect);

        Column danweiColumn = new Column("单位", "danwei");
        danweiColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(danweiColumn);
        Column remarkColumn = new Column("木架号", "mujiaNO");
        remarkColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(remarkColumn);
        Column quantityColumn = new Column("库存1", "showQuantity");
        quantityColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(quantityColumn);
        Column quantity2Column = new Column("库存2", "Quantity2");
        quantity2Column.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(quantity2Column);
        Column salePriceColumn = new Column("销售价格", "Wages1");
        salePriceColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(salePriceColumn);


        // Size columns are added in index order, so the nth size name reads field show n. With S,
        // M, L they read show1, show2 and show3.
        int currentSize = 1;
        for (String sizeName : sizeNames) {
            String currentShowKey = "show" + currentSize;
            Column sizeColumn = new Column(sizeName, currentShowKey);
            sizeColumn.setMinWidth(DensityUtil.dp2px(this, 60));

            columns.add(sizeColumn);
            currentSize++;
        }


        // Row numbers are shown and stay fixed while scrolling, and column letters and the table
        // title are hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));

        TableData<CaiLiaoInfo> tableData = new TableData<CaiLiaoInfo>("", dataList);
        tableData.setColumns(columns);
        // rowIndex indexes the list passed to setData, so under an active filter it points to the
        // filtered row.
        tableData.setOnItemClickListener(new TableData.OnItemClickListener<CaiLiaoInfo>() {
            @Override
            public void onClick(Column column, String value, CaiLiaoInfo d, int columnIndex, int rowIndex) {
                CaiLiaoInfo info = dataList.get(rowIndex);
                if (columnIndex == 1) { // 选择
                    if (dataList != null && dataList.size() > 0) {
                        // Toggles between 1 and 0. The object is shared with the full list, so
                        // btnKaidan sees the change.
                        info.setSelectFlag(info.getSelectFlag() == 1 ? 0 : 1);
                        // The button label counts the selected rows in the list currently shown.
                        int selectCount = 0;
                        for (CaiLiaoInfo caiLiaoInfo : dataList) {
                            if (caiLiaoInfo.getSelectFlag() == 1) {
                                selectCount++;
                            }
                        }
                        btnKaidan.setText("开单(" + selectCount + ")");
                        // Redraws so the selection icon reflects the new flag.
                        smartTable.invalidate();
                    }
                }
                if (columnIndex == 0) { // 名称列：弹出编辑对话框
                    // Copies the row into an ErpKaiDanWuLiaoBean for the dialog, turning the
                    // numeric fields into strings by concatenation.
                    ErpKaiDanWuLiaoBean kaiDanInfo = new ErpKaiDanWuLiaoBean();
                    kaiDanInfo.setID(info.getID());
                    kaiDanInfo.setName(info.getName());
                    kaiDanInfo.setGcid(info.getGcid());
                    kaiDanInfo.setRemark(info.getRemark());
                    kaiDanInfo.setDanwei(info.getDanwei());
                    kaiDanInfo.setMujiaNO(info.getMujiaNO());

                    kaiDanInfo.setQuantity("" + info.getQuantity());
                    kaiDanInfo.setQuantity2("" + info.getQuantity2());
                    kaiDanInfo.setWages1(info.getWages1());
                    kaiDanInfo.setRemark2(info.getRemark2());
                    kaiDanInfo.setRemark3(info.getRemark3());
                    kaiDanInfo.setZuigaoQuantity("" + info.getZuigaoQuantity());
                    kaiDanInfo.setZuidiQuantity("" + info.getZuidiQuantity());
                    kaiDanInfo.setJinhuojiage("" + info.getJinhuojiage());
                    showKaidanDialg(kaiDanInfo);
                }
            }
        });
        smartTable.setTableData(tableData);
        smartTable.invalidate();
    }

    /**
     * onResult saves the edits under the row's own ID and gcid, while onNewResult saves with ID
     * "0" and an empty gcid instead of the row's. Both report the outcome with a toast, and a
     * success reloads materials and sizes.
     */
    private void showKaidanDialg(ErpKaiDanWuLiaoBean kaiDanInfo) {
        KaidanAddDialog dialog = new KaidanAddDialog(this, kaiDanInfo, new KaidanAddDialog.IListener() {
            @Override
            public void onResult(String name, String ganghao, String jinhuo_price, String remark, String remark2, String remark3, String worker, String leader, String type, String shixunNo, String juankuanCount, String juankuanLenght) {
                HttpRequestUtil.AddGWL(kaiDanInfo.getID(), kaiDanInfo.getGcid(), name, null, ganghao, jinhuo_price, remark, remark2, remark3, shixunNo, juankuanCount, juankuanLenght, worker, leader, type, null, new OkHttpResponseHandler(CailiaoXXActivity.this) {
                    @Override
                    public void Failure(String error_msg) {
                        // Posted to the UI thread so the toast runs there whatever thread delivers
                        // the callback.
                        CailiaoXXActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("保存失败");
                            }
                        });
                    }

                    @Override
                    public void Success(String json) {
                        CailiaoXXActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("保存成功");
                                // Reloads so the table shows the saved values; because
                                // getAllSizeData renders the full list, any filter no longer
                                // applies to the table.
                                getData();
                            }
                        });
                    }
                });
            }

            @Override
            public void onNewResult(String name, String ganghao, String jinhuo_price, String remark, String remark2, String remark3, String worker, String leader, String type, String shixunNo, String juankuanCount, String juankuanLenght) {
                HttpRequestUtil.AddGWL("0", "", name, null, ganghao, jinhuo_price, remark, remark2, remark3, shixunNo, juankuanCount, juankuanLenght, worker, leader, type, null, new OkHttpResponseHandler(CailiaoXXActivity.this) {
                    @Override
                    public void Failure(String error_msg) {
                        CailiaoXXActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("保存失败");
                            }
                        });
                    }

                    @Override
                    public void Success(String json) {
                        // Same UI-thread posting as the edit path, so a saved new material appears
                        // after the reload.
                        CailiaoXXActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("保存成功");
                                getData();
                            }
                        });
                    }
                });
            }
        });
        dialog.show();
    }
}
