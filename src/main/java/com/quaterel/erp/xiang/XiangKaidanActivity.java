/*
 * Builds an order from material rows, shows them in a SmartTable with one column per size, lets
 * the user edit per-size quantities and unit prices, and then submits the order for the chosen
 * customer. Rows come from the launching intent in one of three forms: boxes whose remarks hold
 * JSON material lists, a ready material list, or nothing, which gives an empty table. Each edit
 * changes a ChdMaterInfo in materInfoList and calls setData again, which re-sorts sizes,
 * recomputes totals and rebuilds every column. Saving needs a customer, taken from the intent or
 * from a GongChangSelectEvent. Every later path, whether success, failure, photo upload or skipped
 * upload, ends in gotoNext, which opens HuoDanInfoActivity and finishes this screen.
 */
package com.quaterel.erp.xiang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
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
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.ChdMaterInfo;
import com.quaterel.bean.dingcan.ChdSizeInfo;
import com.quaterel.bean.dingcan.GonchangInfo;
import com.quaterel.bean.event.GongChangSelectEvent;
import com.quaterel.bean.kaidan.BoxInfo;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.dingcan.GongchangZiliaoActivity;
import com.quaterel.erp.kaidan.HuoDanInfoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.GlideEngine;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SoftKeyboardUtils;
import com.quaterel.utils.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class XiangKaidanActivity extends BaseActivity {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.isXianjie)
    TextView isXianjie;
    @BindView(R.id.isTuisong)
    TextView isTuisong;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.tv_right_done)
    TextView btnRight;
    @BindView(R.id.btnKaidan)
    Button btnKaidan;

    private int type = 1; //1 ru   2 chu
    /**
     * Overwritten in initOther by the intent extra, which falls back to -1 rather than 1;
     * saveKaidan treats any value above 0 as a box order and changes the flags it sends.
     */
    private int boxType = 1;

    /**
     * Customer for the order; btnKaidan refuses to save while it is null, and saveKaidan copies
     * its ID, phone and name onto every row.
     */
    private GonchangInfo gonchangInfo;

    /**
     * Rows that are both displayed and submitted; the edit dialogs change these objects in place
     * and pass this list back to setData.
     */
    private ArrayList<ChdMaterInfo> materInfoList;

    /**
     * Holds the order in which size columns are sorted, taken only from the first saved size
     * pattern.
     */
    private List<String> sizeList = new ArrayList<>();

    /**
     * Size column headers in first-appearance order, rebuilt by each setData call; the click
     * listener reads its size to map a column index back to a size or to the price column.
     */
    private List<String> nameList;

    /**
     * Boxes passed in by the caller; when present, their phones and IDs are joined into the save
     * request and their remarks supply the rows.
     */
    private ArrayList<BoxInfo> tempList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_xiang_xiangkaidan_layout);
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
        setTitle("开单");
        // The saved value is a JSON array of dash-separated size patterns; when it is missing or
        // parses to an empty list, the eight default patterns are used and written back so the
        // next launch finds them.
        String str = SystemSp.getStringDataByKey("sizeList", "");

        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            list.add("S-M-L");
            list.add("S-M-L");
            list.add("S-M-L");
            list.add("S-M-L");
            list.add("M-L-XL-2XL-3XL-4XL");
            list.add("27-28-29-30-31-32");
            list.add("27-28-29-30-31-32");
            list.add("26-27-28-29-30-31-32");
            SystemSp.saveStringDataToSharePreference("sizeList", GsonUtil.BeanToJson(list));
        } else {
            List<String> sizes = GsonUtil.jsonToList(str, String.class);
            if (sizes.size() > 0) {
                list.addAll(sizes);
            } else {
                list.add("S-M-L");
                list.add("S-M-L");
                list.add("S-M-L");
                list.add("S-M-L");
                list.add("M-L-XL-2XL-3XL-4XL");
                list.add("27-28-29-30-31-32");
                list.add("27-28-29-30-31-32");
                list.add("26-27-28-29-30-31-32");
                SystemSp.saveStringDataToSharePreference("sizeList", GsonUtil.BeanToJson(list));
            }
        }

        // Only the first pattern drives sorting; with the default list "S-M-L" gives sizeList [S,
        // M, L].
        String[] sizes = list.get(0).split("-");
        for (int i = 0; i < sizes.length; i++) {
            sizeList.add(sizes[i]);
        }


        type = getIntent().getIntExtra("type", 1);
        // The intent's rows take priority in this order: boxes first, then a material list, and
        // only if both are absent an empty list, so materInfoList is never null after this block.
        boxType = getIntent().getIntExtra("boxType", -1);
        tempList = (ArrayList<BoxInfo>) getIntent().getSerializableExtra("datas");
        gonchangInfo = (GonchangInfo) getIntent().getSerializableExtra("gongchangInfo");
        materInfoList = (ArrayList<ChdMaterInfo>) getIntent().getSerializableExtra("infos");
        if (tempList != null) {
            setMaterData(tempList);
        } else if (materInfoList != null) {
            setData(materInfoList);
        } else {
            materInfoList = new ArrayList<>();
            setData(materInfoList);
        }
        // Push starts selected and credit starts cleared; the two click handlers keep them from
        // both being selected at once.
        isTuisong.setSelected(true);
        isXianjie.setSelected(false);
    }

    @OnClick({R.id.isXianjie})
    public void isXianjie(View view) {
        // Turning credit on or off always clears push, so after this handler the two cannot both
        // be on.
        isXianjie.setSelected(!isXianjie.isSelected());
        isTuisong.setSelected(false);
    }

    @OnClick({R.id.isTuisong})
    public void isTuisong(View view) {
        // Push can be toggled only while credit is off, which keeps the two options exclusive.
        if (!isXianjie.isSelected()) {
            isTuisong.setSelected(!isTuisong.isSelected());
        }
    }

    @OnClick({R.id.btnSelect})
    public void btnSelect(View view) {
        Intent intent = new Intent(this, GongchangZiliaoActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @OnClick({R.id.btnPrintSetting})
    public void btnPrintSetting(View view) {
        ToastUtils.show("功能待开发");
    }

    @OnClick({R.id.btnPrint})
    public void btnPrint(View view) {
        ToastUtils.show("功能待开发");
    }

    @OnClick({R.id.btnKaidan})
    public void btnKaidan(View view) {
        // A customer is required because saveKaidan reads its ID, phone and name without checking
        // for null.
        if (gonchangInfo == null) {
            ToastUtils.show("请选择一个客户");
            return;
        }

        saveKaidan();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back view is handled here; every other click is routed through the
            // ButterKnife handlers above.
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Expands boxes into rows: each box remark is parsed as a JSON list of ChdMaterInfo, and every
     * row from it gets the box name as its box number, so rows from all boxes are concatenated in
     * box order. A box with an empty remark or an empty list adds nothing. If the box list itself
     * is null or empty, setData is not called from here.
     */
    private void setMaterData(List<BoxInfo> list) {
        materInfoList = new ArrayList<>();
        Gson gson = new Gson();
        if (list != null && list.size() > 0) {
            for (BoxInfo b : list) {
                if (!TextUtils.isEmpty(b.getRemark())) {
                    List<ChdMaterInfo> info = gson.fromJson(b.getRemark(), new TypeToken<List<ChdMaterInfo>>() {
                    }.getType());
                    if (info != null && info.size() > 0) {
                        for (ChdMaterInfo data : info) {
                            data.setBoxNo(b.getName());
                        }
                        materInfoList.addAll(info);
                    }
                }
            }
        }

        if (list != null && list.size() > 0) {
            if (materInfoList != null && materInfoList.size() > 0)
                setData(materInfoList);
            else
                setData(new ArrayList<>());
        }
    }

    /**
     * Rebuilds the whole table from dataList, and is called again after every edit. It sorts each
     * row's sizes, recalculates the total amount and quantity, gives each distinct size name a
     * 1-based slot by first appearance, writes that size's quantity into the matching showN field,
     * and then binds the columns to those fields.
     */
    private void setData(List<ChdMaterInfo> dataList) {
        if (sizeList != null && sizeList.size() > 0) {
            for (ChdMaterInfo i : dataList) {
                if (i.getSizeData() != null) {
                    // 按 sizeList 中的顺序排列尺码，未知尺码排在最后
                    Collections.sort(i.getSizeData(), new Comparator<ChdSizeInfo>() {
                        @Override
                        public int compare(ChdSizeInfo a, ChdSizeInfo b) {
                            // Known sizes map to sizeList.size() minus their index, so earlier
                            // sizes score higher; unknown sizes keep -1. With [S, M, L], S scores
                            // 3 and M scores 2, and compare(S, M) returns 2 - 3 = -1, putting S
                            // first; an unknown against S returns 3 - (-1) = 4, putting the
                            // unknown after it.
                            int i = sizeList.indexOf(a.getSizename());
                            int j = sizeList.indexOf(b.getSizename());
                            i = i == -1 ? i : sizeList.size() - i;
                            j = j == -1 ? j : sizeList.size() - j;
                            return j - i;
                        }
                    });
                }
            }
        }
        if (gonchangInfo != null) {
            name.setText("客户名称：" + gonchangInfo.getName());
        }
        // The header always shows today's date in yyyy-MM-dd form, not a date stored on the rows.
        time.setText("开单时间：" + DateTimeUtil.dateToStr("yyyy-MM-dd", new Date()));

        nameList = new ArrayList<>();

        // tempMap marks size names already seen and tempIndex gives each one its column slot; both
        // start empty on every call, so slots are reassigned from scratch after each edit.
        Map<String, String> tempMap = new HashMap<>();
        Map<String, Integer> tempIndex = new ArrayMap<>();

        double jine = 0;
        double number = 0;

        for (ChdMaterInfo m : dataList) {
            // The displayed quantity is reset from the stored quantity on each rebuild, so it
            // always follows edits made through the quantity dialog.
            m.setShowQuantity(m.getQuantity());

            // Totals are doubles, so a sum of 3 and 4 shows as "7.0".
            jine += m.getJinE();
            number += m.getQuantity();
            if (m.getSizeData() != null && m.getSizeData().size() > 0) {
                for (ChdSizeInfo s : m.getSizeData()) {
                    if (tempMap.get(s.getSizename()) == null) {
                        tempMap.put(s.getSizename(), s.getSizename());
                        // Slots are 1-based: with rows using S, M and then L, S gets show1, M gets
                        // show2 and L gets show3, whichever row each first appears in.
                        tempIndex.put(s.getSizename(), nameList.size() + 1);
                        nameList.add(s.getSizename());
                    }
                    // Slots go up to 36 because there are setters show1 to show36; a size in a
                    // higher slot still gets a column header, but no row gets a value for it.
                    int i = tempIndex.get(s.getSizename());
                    String a = s.getQuantity() + "";
                    // A row that lacks a size never has that slot written, so its cell keeps
                    // whatever the field already held.
                    switch (i) {
                        case 1:
                            m.setShow1(a);
                            break;
                        case 2:
                            m.setShow2(a);
                            break;
                        case 3:
                            m.setShow3(a);
                            break;
                        case 4:
                            m.setShow4(a);
                            break;
                        case 5:
                            m.setShow5(a);
                            break;
                        case 6:
                            m.setShow6(a);
                            break;
                        case 7:
                            m.setShow7(a);
                            break;
                        case 8:
                            m.setShow8(a);
                            break;
                        case 9:
                            m.setShow9(a);
                            break;
                        case 10:
                            m.setShow10(a);
                            break;
                        case 11:
                            m.setShow11(a);
                            break;
                        case 12:
                            m.setShow12(a);
                            break;
                        case 13:
                            m.setShow13(a);
                            break;
                        case 14:
                            m.setShow14(a);
                            break;
                        case 15:
                            m.setShow15(a);
                            break;
                        case 16:
                            m.setShow16(a);
                            break;
                        case 17:
                            m.setShow17(a);
                            break;
                        case 18:
                            m.setShow18(a);
                            break;
                        case 19:
                            m.setShow19(a);
                            break;
                        case 20:
                            m.setShow20(a);
                            break;
                        case 21:
                            m.setShow21(a);
                            break;
                        case 22:
                            m.setShow22(a);
                            break;
                        case 23:
                            m.setShow23(a);
                            break;
                        case 24:
                            m.setShow24(a);
                            break;
                        case 25:
                            m.setShow25(a);
                            break;
                        case 26:
                            m.setShow26(a);
                            break;
                        case 27:
                            m.setShow27(a);
                            break;
                        case 28:
                            m.setShow28(a);
                            break;
                        case 29:
                            m.setShow29(a);
                            break;
                        case 30:
                            m.setShow30(a);
                            break;
                        case 31:
                            m.setShow31(a);
                            break;
                        case 32:
                            m.setShow32(a);
                            break;
                        case 33:
                            m.setShow33(a);
                            break;
                        case 34:
                            m.setShow34(a);
                            break;
                        case 35:
                            m.setShow35(a);
                            break;
                        case 36:
                            m.setShow36(a);
                            break;
                    }
                }
            }
        }

        amount.setText("本次金额：" + jine);
        quantity.setText("本次数量：" + number);

        List<Column> list = new ArrayList<>();

        // Column field names must match ChdMaterInfo property names for SmartTable to read the
        // values, which is why the size columns are named show1, show2 and so on in the same order
        // as nameList.
        Column<String> columnName = new Column<>("材料名称", "GMaterialNAME");
        // The name column stays fixed while the size and value columns scroll sideways.
        columnName.setFixed(true);
        columnName.setWidth(DensityUtil.dp2px(this, 80f));
        columnName.setMinWidth(DensityUtil.dp2px(this, 60f));
        list.add(columnName);

        if (nameList != null) {
            int i = 1;
            for (String str : nameList) {
                // Headers come from nameList and fields from the running counter, so header i
                // always reads showi, which setData filled for that size.
                Column column = new Column<>(str, "show" + i);
                column.setMinWidth(DensityUtil.dp2px(this, 60f));
                list.add(column);
                i++;
            }
        }


        // Columns after the sizes are, in order, unit, quantity, unit price, amount, box number
        // and document number; the click listener depends on unit price being third among them.
        Column<String> columnDanwei = new Column<>("单位", "danwei");
        columnDanwei.setMinWidth(DensityUtil.dp2px(this, 60f));

        list.add(columnDanwei);

        Column<String> columnQuantity = new Column<>("数量", "showQuantity");
        columnQuantity.setMinWidth(DensityUtil.dp2px(this, 60f));

        list.add(columnQuantity);

        Column<String> columnGQuantity = new Column<>("单价", "Price");
        columnGQuantity.setMinWidth(DensityUtil.dp2px(this, 60f));

        list.add(columnGQuantity);

        Column<String> columnPrice = new Column<>("金额", "jinE");
        columnPrice.setMinWidth(DensityUtil.dp2px(this, 60f));

        list.add(columnPrice);

        Column<String> columnBoxNo = new Column<>("箱号", "BoxNo");
        columnBoxNo.setMinWidth(DensityUtil.dp2px(this, 60f));

        list.add(columnBoxNo);

        Column<String> columnDocNo = new Column<>("单号", "chuhuodanNO");
        columnDocNo.setMinWidth(DensityUtil.dp2px(this, 60f));
        list.add(columnDocNo);

        // Row numbers are shown and fixed, column letters and the table title are hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        // The table holds dataList itself, so the row index in the click callback points straight
        // into that list.
        TableData<ChdMaterInfo> tableData = new TableData<>("", dataList);
        tableData.setColumns(list);


        smartTable.setTableData(tableData);
        smartTable.invalidate();
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener<ChdMaterInfo>() {
            @Override
            public void onClick(Column column, String s, ChdMaterInfo chdMaterInfo, int col, int row) {
                // With three sizes, columns 1 to 3 open the quantity dialog for that size, and
                // column 3 + 3 = 6, the unit price, opens the price dialog; the unit and quantity
                // columns do nothing.
                ChdMaterInfo info = dataList.get(row);
                // 列顺序：名称、各尺码、单位、数量、单价……
                if (col == nameList.size() + 3) {
                    showInputPriceDialog(info);
                }

                if (col > 0 && col < nameList.size() + 1) {
                    showInputQuantityDialog(info, column.getColumnName());
                }
            }
        });

    }

    /**
     * Edits one row's unit price, prefilled with the current price. On a valid positive value the
     * amount becomes quantity × price, so a quantity of 7 at 12.5 gives 87.5, and the whole table
     * is rebuilt.
     */
    private void showInputPriceDialog(ChdMaterInfo info) {
        View addView = LayoutInflater.from(this).inflate(R.layout.dialog_input_chuku_price_layout, null);
        TextView name = addView.findViewById(R.id.name);
        name.setText(info.getGMaterialNAME() + "出库单价修改");
        EditText inputPrice = addView.findViewById(R.id.inputPrice);
        inputPrice.setText(info.getPrice() + "");
        AlertDialog.Builder builderM = new AlertDialog.Builder(this);
        builderM.setView(addView)
                .setNegativeButton("取消", null);
        builderM.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input or a value of 0 or less is ignored and the dialog closes without
                // changes. Text that cannot be parsed as a number is ignored the same way.
                if (!TextUtils.isEmpty(inputPrice.getText().toString()) && CommonUtils.isDouble(inputPrice.getText().toString()) && Double.parseDouble(inputPrice.getText().toString()) > 0) {
                    info.setPrice(Double.parseDouble(inputPrice.getText().toString()));
                    info.setJinE(info.getQuantity() * info.getPrice());

                    // The rebuild covers materInfoList rather than only this row, so the header
                    // totals pick up the new amount.
                    setData(materInfoList);
                }
            }
        });
        builderM.show();
        SoftKeyboardUtils.showSoftKeyboard(this, inputPrice);
    }

    /**
     * Edits the quantity of one size in one row. The name argument is the clicked column header,
     * which is the size name.
     */
    private void showInputQuantityDialog(ChdMaterInfo info, String name) {

        View addView = LayoutInflater.from(this).inflate(R.layout.dialog_input_chuku_quantity_layout, null);
        TextView mName = addView.findViewById(R.id.name);
        mName.setText(info.getGMaterialNAME() + "出库数量修改");
        EditText inputQuantity = addView.findViewById(R.id.inputQuantity);

        // Prefills with that size's current quantity, or 0 if the row has no such size.
        double size = 0;
        if (info.getSizeData() != null && info.getSizeData().size() > 0) {
            for (ChdSizeInfo i : info.getSizeData()) {
                if (name.equals(i.getSizename())) {
                    size = i.getQuantity();
                    break;
                }
            }
        }

        inputQuantity.setText(size + "");
        AlertDialog.Builder builderM = new AlertDialog.Builder(this);
        builderM.setView(addView)
                .setNegativeButton("取消", null);
        builderM.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The same guard applies: only positive input is accepted, and text that cannot be
                // parsed is ignored.
                if (!TextUtils.isEmpty(inputQuantity.getText().toString()) && CommonUtils.isDouble(inputQuantity.getText().toString()) && Double.parseDouble(inputQuantity.getText().toString()) > 0) {
                    // Despite its name, this holds the new size quantity, not an amount.
                    double tempJinE = Double.parseDouble(inputQuantity.getText().toString());

                    if (info.getSizeData() != null && info.getSizeData().size() > 0) {
                        double tempSize = 0;
                        // Every size is summed into the row total after the edited one is
                        // replaced: with S=2 and M=3, changing M to 5 gives a total of 7, and at a
                        // price of 10 an amount of 70.
                        for (ChdSizeInfo i : info.getSizeData()) {
                            if (name.equals(i.getSizename())) {
                                i.setQuantity(tempJinE);
                            }

                            tempSize += i.getQuantity();
                        }

                        // If the row has no size data, neither quantity nor amount changes here,
                        // but the table is still rebuilt below.
                        info.setQuantity(tempSize);
                        info.setJinE(info.getQuantity() * info.getPrice());
                    }

                    setData(materInfoList);
                }
            }
        });
        builderM.show();
        SoftKeyboardUtils.showSoftKeyboard(this, inputQuantity);
    }

    /**
     * Runs on the main thread because it updates the customer label; the new customer replaces any
     * passed in by the intent and is what saveKaidan uses next.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GongChangSelectEvent event) {
        gonchangInfo = event.getInfo();
        if (gonchangInfo != null) {
            name.setText("客户名称：" + gonchangInfo.getName());
        }
    }

    /**
     * Disables the save button to stop a second submission while the request is running; only the
     * success path and the failure path turn it back on.
     */
    private void saveKaidan() {
        btnKaidan.setEnabled(false);
        for (ChdMaterInfo m : materInfoList) {
            m.setCustomerId(gonchangInfo.getID());
            m.setCustomerPhone(gonchangInfo.getTelephoneNo());
            m.setGCustomername(gonchangInfo.getName());
            // Customer fields and the credit flag (1 when credit is selected, 0 otherwise) are
            // copied onto every row just before sending, so a customer changed through onEvent is
            // applied.
            m.setXianjie(isXianjie.isSelected() ? 1 : 0);
        }
        List<String> telses = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        String tels = "";
        String tempTels;
        String ids = "";
        // For box orders the phones and IDs of every box are comma-joined in box order; otherwise
        // only the customer's phone is sent and the IDs stay empty.
        if (tempList != null) {
            for (BoxInfo boxInfo : tempList) {
                telses.add(boxInfo.getPhone());
                idList.add(boxInfo.getID());
            }
            String[] strings = new String[telses.size()];
            String[] strings1 = new String[idList.size()];
            tels = StringUtils2.join(telses.toArray(strings), ",");
            ids = StringUtils2.join(idList.toArray(strings1), ",");
            // tempTels always ends up equal to tels and is the value passed to AddGgongchang2
            // after a successful save.
            tempTels = tels;
        } else {
            tels = gonchangInfo.getTelephoneNo();
            tempTels = tels;
        }

        // Default flags are "1" and "0" with no box type. When boxType is above 0, the first
        // becomes "0", the second becomes "1" only for type 1, and the box type is sent as text,
        // so boxType 2 with type 1 sends "0", "1", "2".
        String jiaozhang = "1";
        String tuisong = "0";
        String boxTypes = "";
        if (boxType > 0) {
            jiaozhang = "0";
            if (type == 1) {
                tuisong = "1";
            }
            boxTypes = boxType + "";
        }

        HttpRequestUtil.AddGYaoHuoDan(this, remark.getText().toString(), jiaozhang, tuisong, tels, ids, boxTypes, materInfoList, new HttpResponseHandler(this) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                try {
                    // The response's Msg is used as the order number for the follow-up requests,
                    // the upload dialog and the next screen.
                    JSONObject object = new JSONObject(httpParse.returnData);
                    String msg = object.getString("Msg");
                    // The three follow-up requests are fired only when push is selected; their
                    // results are ignored, and the upload dialog does not wait for them.
                    if (isTuisong.isSelected()) {
                        GetEmpGx();
                        AddGgongchang2(msg, tempTels);
                        EditChRemark(msg);
                    }
                    btnKaidan.setEnabled(true);
                    ToastUtils.show("保存成功");
                    showUploadDialog(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The server took the order but sent no number, so it is not offered again.
                    ToastUtils.show("保存成功");
                    gotoNext(null);
                }
            }

            @Override
            public void Failure() {
                // After a failed save the screen still moves on to the order detail with no order
                // number, so the rows entered here are not kept.
                btnKaidan.setEnabled(true);
                ToastUtils.show("保存失败");
                gotoNext(null);
            }
        });
    }

    /**
     * Sends a request whose success and failure callbacks are both empty, so nothing on this
     * screen depends on its result.
     */
    private void GetEmpGx() {
        HttpRequestUtil.GetEmpGx(new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {

            }

            @Override
            public void Failure() {

            }
        });
    }

    private void AddGgongchang2(String Msg, String tel) {
        // The first argument joins the organisation IP, employee name and order number with
        // colons; the third joins the IP, employee name and phone; tel carries the same phone list
        // that was sent with the order.
        HttpRequestUtil.AddGgongchang2(HttpRequestUtil.getOrgIp() + ":" + HttpRequestUtil.EmployeeName + ":" + Msg, tel, HttpRequestUtil.getOrgIp() + ":" + HttpRequestUtil.EmployeeName + ":" + HttpRequestUtil.getPhone(), new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {

            }

            @Override
            public void Failure() {

            }
        });
    }

    private void EditChRemark(String Msg) {
        // Sends the order number with the same IP and employee prefix; its callbacks do nothing.
        HttpRequestUtil.EditChRemark(HttpRequestUtil.getOrgIp() + ":" + HttpRequestUtil.EmployeeName + ":" + Msg, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {

            }

            @Override
            public void Failure() {

            }
        });
    }


    /**
     * The dialog cannot be cancelled, so the user must choose. Choosing no goes straight to the
     * order detail, and choosing yes opens the photo picker.
     */
    private void showUploadDialog(String dentNo) {
        AlertDialog.Builder builderM = new AlertDialog.Builder(this);
        builderM.setCancelable(false);
        builderM.setMessage("开单成功，是否拍照上传？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoNext(dentNo);
                    }
                });
        builderM.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoPhoto(dentNo);
            }
        });
        builderM.show();
    }

    private void gotoPhoto(String dentNo) {
        // Allows one photo, with the camera button shown and the puzzle and clean menus turned
        // off.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                .setFileProviderAuthority("com.quaterel")
                .setCameraLocation(0)
                .setCount(1)//参数说明：最大可选数
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // If no photo comes back, no upload starts and this screen does not move
                        // on; it stays on the order screen.
                        if (photos != null && photos.size() > 0) {
                            uploadImage(dentNo, new File(photos.get(0).path));
                        }
                    }
                });
    }

    /**
     * Shows a loading view and uploads the file. Only a response with both Msg and MdPwd continues
     * to uploadImageInfo, which then hides the view itself; every other outcome hides it here and
     * opens the order detail.
     */
    private void uploadImage(String dentNo, File file) {
        showTransLoadingView("上传中");
        HttpRequestUtil.UpLoadFileRemark(null, file, new HttpResponseHandler(this) {

            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                try {
                    JSONObject object = new JSONObject(httpParse.returnData);
                    if (object.has("Msg") && object.has("MdPwd")) {
                        String msg = object.getString("Msg");
                        String pwd = object.getString("MdPwd");
                        uploadImageInfo(dentNo, msg, pwd);
                    } else {
                        gotoNext(dentNo);
                        hideTransLoadingView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideTransLoadingView();
                    gotoNext(dentNo);
                }
            }

            @Override
            public void Failure() {
                hideTransLoadingView();
                gotoNext(dentNo);
            }
        });

    }

    private void uploadImageInfo(String dentNo, String Msg, String MdPwd) {
        // Links the uploaded file to the order; the extra flag is "1" for type 1 and null
        // otherwise. Success and failure both close the loading view and move on, so a failed link
        // does not stop the flow.
        HttpRequestUtil.EditChdImg(null, dentNo, MdPwd, Msg, type == 1 ? "1" : null, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                hideTransLoadingView();
                gotoNext(dentNo);
            }

            @Override
            public void Failure() {
                hideTransLoadingView();
                gotoNext(dentNo);
            }
        });
    }

    /**
     * Ends every path after saving: opens the order detail with the order number, which may be
     * null, and an in/out flag of 1 for type 1 and 0 otherwise, then finishes this activity so
     * back does not return to the filled form.
     */
    private void gotoNext(String dentNo) {
        Intent intent = new Intent(this, HuoDanInfoActivity.class);
        intent.putExtra("huodanNo", dentNo);
        intent.putExtra("isru", type == 1 ? 1 : 0);
        startActivity(intent);
        finish();
    }
}
