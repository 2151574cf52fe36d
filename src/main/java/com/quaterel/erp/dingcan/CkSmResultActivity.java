/*
 * Shows one scanned box's shipment record and submits it, either as a stock-out or, when the
 * "data" extra starts with "05", as the lending of a sample. getData fetches the box, and
 * setMaterData takes the first record and unpacks the material list stored as JSON in its remark.
 * setData then renders the header fields and a SmartTable whose size columns are built from the
 * size names it finds. Price and quantity edits from the table dialogs or the danJia field write
 * back into the shared materInfoList and chuHuodanInfo. On submit those materials are serialized
 * back into the record's remark, and the load-time quantity in yuanQuantity decides whether the
 * box id is sent. A customer must be chosen before submitting; onEvent sets and persists it, and
 * initOther reloads it on start.
 */
package com.quaterel.erp.dingcan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.rennetec.common.util.DateUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.ChdMaterInfo;
import com.quaterel.bean.dingcan.ChdSizeInfo;
import com.quaterel.bean.dingcan.ChuHuodanInfo;
import com.quaterel.bean.dingcan.GonchangInfo;
import com.quaterel.bean.event.GongChangSelectEvent;
import com.quaterel.bean.event.PlayEvent;
import com.quaterel.bean.other.Goods;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.xiang.BoxListDetailActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.SoftKeyboardUtils;
import com.quaterel.wieght.ErpSimpleMainXiangDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码出库/借扫码出库
 */
public class CkSmResultActivity extends BaseActivity {
    /**
     * Top-bar action whose label, and the path btnConfrim takes, both depend on whether the "data"
     * extra starts with "05".
     */
    @BindView(R.id.tv_right_done)
    TextView btnRight;
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.amount)
    TextView amount;
    /**
     * Panel of single-material fields, visible only when exactly one material is loaded; with
     * several, the table's extra columns carry these values instead.
     */
    @BindView(R.id.oneItem)
    LinearLayout oneItem;
    @BindView(R.id.caiLiaoMC)
    TextView caiLiaoMC;
    @BindView(R.id.danHao)
    TextView danHao;
    @BindView(R.id.danWei)
    TextView danWei;
    @BindView(R.id.shuLiang)
    TextView shuLiang;
    /**
     * Editable unit price for the single-material panel; every text change runs showPrice,
     * including the text setData itself writes here.
     */
    @BindView(R.id.danJia)
    EditText danJia;
    @BindView(R.id.jinE)
    TextView jinE;
    @BindView(R.id.remark)
    EditText remark;

    /**
     * Shows the order number picked in selectOrder; the picked Goods is attached to materials on
     * submit unless boxType is "1".
     */
    @BindView(R.id.selectOrder)
    Button selectOrder;
    @BindView(R.id.xiangHao)
    TextView xiangHao;
    @BindView(R.id.remark3)
    TextView remark3;
    @BindView(R.id.remark6)
    TextView remark6;
    @BindView(R.id.remark3Str)
    TextView remark3Str;

    /**
     * Materials unpacked from the loaded record's remark JSON; rebuilt on each load, edited in
     * place by the dialogs, and serialized back into the remark on submit.
     */
    private List<ChdMaterInfo> materInfoList;
    private List<ChuHuodanInfo> dataList;
    /**
     * Size names in first-seen order across all materials; a name's position plus one is both its
     * showN slot on ChdMaterInfo and its table column.
     */
    private List<String> nameList;
    /**
     * Selected customer, required before any submit; restored from preferences in initOther and
     * replaced in onEvent.
     */
    private GonchangInfo gonchangInfo;
    private Goods goods;
    private String dataStr;
    /**
     * Launch extras; both must be non-empty for the load to start and for any submit to be
     * attempted.
     */
    private String boxId, boxType;
    /**
     * First record of the loaded list; stays null until a load returns at least one record, which
     * btnConfrim and remark6 check for.
     */
    private ChuHuodanInfo chuHuodanInfo;
    /**
     * Record quantity captured at load; chukuOparate sends the box id and "1" only while the
     * edited quantity still equals it, so loading 10 and editing to 8 sends null for both.
     */
    private double yuanQuantity = 0;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_dingcan_cksmresult_layout);
    }

    @Override
    protected void findViewById() {
        // Binds the annotated views; it has to run before initOther touches any of them.
        ButterKnife.bind(this);
    }

    /**
     * Reads the launch extras, draws an empty table, starts the asynchronous load, and restores
     * the last chosen customer.
     */
    @Override
    protected void initOther() {
        setTitle("扫码出库");
        btnRight.setVisibility(View.VISIBLE);
        dataStr=getIntent().getStringExtra("data");
        if(!TextUtils.isEmpty(dataStr)&&dataStr.startsWith("05")){
            btnRight.setText("借样衣");
        }else{
            btnRight.setText("出库");
        }
        boxId = getIntent().getStringExtra("boxId");
        boxType = getIntent().getStringExtra("boxType");
        // Draws a table with only the name column so the screen has a layout before the load
        // returns; the null record is not touched because the empty list skips every use of it.
        setData(new ArrayList<>(),null);
        if (!TextUtils.isEmpty(boxId) && !TextUtils.isEmpty(boxType)) {
            getData(boxId, boxType);
        }
        // JSON written by onEvent under the same preference key.
        String str = UserMsgSp.getStringDataByKey("gongchangSelect", "");
        if (!TextUtils.isEmpty(str)) {
            gonchangInfo = new Gson().fromJson(str, GonchangInfo.class);
        }
        danJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showPrice(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Recomputes the amount from a typed price, but only when exactly one material is loaded.
     * Empty text shows 0, and non-numeric text returns early, leaving the stored price and the
     * shown amount as they were. For example, price "12.5" with quantity 4 sets jinE to 50.0 and
     * shows it in both amount and jinE.
     */
    private void showPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            if (materInfoList != null && materInfoList.size() == 1) {
                ChdMaterInfo info = materInfoList.get(0);
                try {
                    info.setPrice(Double.parseDouble(price));
                } catch (NumberFormatException e) {
                    return;
                }
                // Keeps the record's price in step with the material, since the record is what
                // chukuOparate and xiangOparate serialize.
                chuHuodanInfo.setPrice(info.getPrice());
                info.setJinE(info.getPrice() * info.getQuantity());
                amount.setText("本次金额：" + info.getPrice() * info.getQuantity());
                jinE.setText(info.getPrice() * info.getQuantity() + "");
            }
        } else {
            amount.setText("本次金额：" + 0);
            jinE.setText("0");
        }
    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.selectOrder)
    public void selectOrder(View view) {
        // Opens the order picker with type "3"; its callback keeps the chosen Goods and puts its
        // order number on the button.
        ErpSimpleMainXiangDialog dialog = new ErpSimpleMainXiangDialog(mContext, "3", new ErpSimpleMainXiangDialog.IListener() {
            @Override
            public void onCopyResult(Goods info) {
                selectOrder.setText(info.getOrderNo());
                goods = info;
            }
        });
        dialog.show();
    }

    @OnClick(R.id.btn_chanpintongji)
    public void btnSelect(View view) {
        // Opens the customer list; this screen takes a customer back only through onEvent.
        startActivity(new Intent(this, GongchangZiliaoActivity.class));
    }

    /**
     * Checks run in order: customer, loaded record, box extras, and each failure shows a toast.
     * Data starting with "05" then goes through the lending confirmation, and anything else goes
     * straight to chukuOparate.
     */
    @OnClick(R.id.tv_right_done)
    public void btnConfrim(View view) {
        if (gonchangInfo == null) {
            ToastUtils.show("请选择一个客户");
            return;
        }
        if (chuHuodanInfo == null) {
            ToastUtils.show("数据异常");
            return;
        }
        if (!TextUtils.isEmpty(boxId) && !TextUtils.isEmpty(boxType)) {
            if(!TextUtils.isEmpty(dataStr)&&dataStr.startsWith("05")){
                showConfirmJieDialog();
            }else {
                chukuOparate();
            }
        } else {
            ToastUtils.show("数据异常");
        }
    }
    /**
     * Opens the box detail with the box id taken from the loaded record rather than the launch
     * extra, together with the launch boxType.
     */
    @OnClick(R.id.remark6)
    public void remark6(View view) {
        if(chuHuodanInfo!=null) {
            Intent intent = new Intent(this, BoxListDetailActivity.class);
            intent.putExtra("boxType", boxType);
            intent.putExtra("boxId", chuHuodanInfo.getBoxid());
            startActivity(intent);
        }else{
            ToastUtils.show("数据异常");
        }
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
     * Loads the records for the box. Only a response whose JSON has a "List" key updates the
     * screen; a parse error is printed and a failure callback does nothing, leaving the empty
     * table from initOther.
     */
    private void getData(String id, String boxType) {
        HttpRequestUtil.GetMaterialDetial(id, boxType, null, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ChuHuodanInfo> itemInfos = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        itemInfos = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ChuHuodanInfo>>() {
                        }.getType());
                        dataList = itemInfos;
                        setMaterData(dataList);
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
     * Uses only the first record, whose remark holds a JSON array of ChdMaterInfo. A null or empty
     * list leaves chuHuodanInfo null and skips the redraw, so confirm then reports "数据异常". A
     * record with no materials in its remark still redraws the header with an empty table.
     */
    private void setMaterData(List<ChuHuodanInfo> list) {
        materInfoList = new ArrayList<>();
        Gson gson1 = new Gson();
        if (list != null && list.size() > 0) {
            chuHuodanInfo = list.get(0);
            // Baseline for the whole-box check in chukuOparate; it is taken before any dialog can
            // change the quantity.
            yuanQuantity = chuHuodanInfo.getQuantity();
            if (!TextUtils.isEmpty(chuHuodanInfo.getRemark())) {
                List<ChdMaterInfo> infos = gson1.fromJson(chuHuodanInfo.getRemark(), new TypeToken<List<ChdMaterInfo>>() {
                }.getType());
                if (infos != null && infos.size() > 0) {
                    materInfoList.addAll(infos);
                }
            }
        }
        if(list!=null&&list.size()>0) {
            if (materInfoList != null && materInfoList.size() > 0) {
                setData(materInfoList, list.get(0));
            } else {
                setData(new ArrayList<>(), list.get(0));
            }
        }
    }

    /**
     * Rebuilds the header, the single-item panel and the table from scratch on every call, which
     * is why the dialogs call it after each edit. When the list is non-empty, info must be
     * non-null, since every item gets the record's name as its box number.
     */
    private void setData(List<ChdMaterInfo> list,ChuHuodanInfo info) {
        if (gonchangInfo != null) {
            name.setText("客户名称：" + gonchangInfo.getName());
        }
        if (info != null) {
            time.setText("开单时间：" + info.getRukutime());
            quantity.setText("本次数量：" + info.getQuantity());
            remark3.setText("木架号：" + info.getMujiahao());
            remark6.setText("分箱数量：" + info.getRemark6());
            xiangHao.setText(info.getName());
            remark3Str.setText(info.getRemark3());
        }
        // Rebuilt on every call, so slot numbers and column order follow the current materials.
        nameList = new ArrayList<>();
        Map<String, String> nameMap = new HashMap<>();
        Map<String, Integer> indexMap = new ArrayMap<>();
        double totalPrice = 0.00;
        for (ChdMaterInfo item : list) {
            item.setBoxNo(info.getName());
            // Sums each material's stored jinE rather than recomputing price times quantity, so
            // callers must update jinE before redrawing.
            totalPrice += item.getJinE();
            if (item.getSizeData() != null && item.getSizeData().size() > 0) {
                for (ChdSizeInfo chdSizeInfo : item.getSizeData()) {
                    // The first time a size name appears it gets slot size+1. For example, item A
                    // with sizes S and M and item B with M and L give S=1, M=2, L=3; B's
                    // quantities land in show2 and show3, and its show1 stays unset.
                    if (nameMap.get(chdSizeInfo.getSizename()) == null) {
                        nameMap.put(chdSizeInfo.getSizename(), chdSizeInfo.getSizename());
                        indexMap.put(chdSizeInfo.getSizename(), nameList.size() + 1);
                        nameList.add(chdSizeInfo.getSizename());
                    }
                    int index = indexMap.get(chdSizeInfo.getSizename());
                    String value = chdSizeInfo.getQuantity() + "";
                    // Only slots 1 to 36 have a case; any later size matches none, so no value is
                    // stored for it.
                    switch (index) {
                        case 1:
                            item.setShow1(value);
                            break;
                        case 2:
                            item.setShow2(value);
                            break;
                        case 3:
                            item.setShow3(value);
                            break;
                        case 4:
                            item.setShow4(value);
                            break;
                        case 5:
                            item.setShow5(value);
                            break;
                        case 6:
                            item.setShow6(value);
                            break;
                        case 7:
                            item.setShow7(value);
                            break;
                        case 8:
                            item.setShow8(value);
                            break;
                        case 9:
                            item.setShow9(value);
                            break;
                        case 10:
                            item.setShow10(value);
                            break;
                        case 11:
                            item.setShow11(value);
                            break;
                        case 12:
                            item.setShow12(value);
                            break;
                        case 13:
                            item.setShow13(value);
                            break;
                        case 14:
                            item.setShow14(value);
                            break;
                        case 15:
                            item.setShow15(value);
                            break;
                        case 16:
                            item.setShow16(value);
                            break;
                        case 17:
                            item.setShow17(value);
                            break;
                        case 18:
                            item.setShow18(value);
                            break;
                        case 19:
                            item.setShow19(value);
                            break;
                        case 20:
                            item.setShow20(value);
                            break;
                        case 21:
                            item.setShow21(value);
                            break;
                        case 22:
                            item.setShow22(value);
                            break;
                        case 23:
                            item.setShow23(value);
                            break;
                        case 24:
                            item.setShow24(value);
                            break;
                        case 25:
                            item.setShow25(value);
                            break;
                        case 26:
                            item.setShow26(value);
                            break;
                        case 27:
                            item.setShow27(value);
                            break;
                        case 28:
                            item.setShow28(value);
                            break;
                        case 29:
                            item.setShow29(value);
                            break;
                        case 30:
                            item.setShow30(value);
                            break;
                        case 31:
                            item.setShow31(value);
                            break;
                        case 32:
                            item.setShow32(value);
                            break;
                        case 33:
                            item.setShow33(value);
                            break;
                        case 34:
                            item.setShow34(value);
                            break;
                        case 35:
                            item.setShow35(value);
                            break;
                        case 36:
                            item.setShow36(value);
                            break;
                    }
                }
            }
        }
        amount.setText("本次金额：" + totalPrice);
        // With one material, the panel shows its values, but the unit price comes from the record
        // rather than the material, and writing it into danJia fires showPrice.
        if (list.size() == 1) {
            oneItem.setVisibility(View.VISIBLE);
            ChdMaterInfo item = list.get(0);
            caiLiaoMC.setText(item.getGMaterialNAME());
            danWei.setText(item.getDanwei());
            shuLiang.setText(item.getQuantity() + "");
            if(info!=null) {
                danJia.setText(info.getPrice() + "");
            }
            jinE.setText(totalPrice + "");
            danHao.setText(item.getOrderNo());
        } else {
            oneItem.setVisibility(View.GONE);
        }

        //设置表格属性
        final List<Column> columns = new ArrayList<Column>();
        // The second constructor argument names the ChdMaterInfo field that the column reads, so
        // these strings must match field names, including "show" plus a slot number.
        Column<String> nameColumn = new Column<>("材料名称", "GMaterialNAME");
        nameColumn.setFixed(true);
        nameColumn.setWidth(DensityUtil.dp2px(this, 180));
        nameColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(nameColumn);
        // With several materials, the columns are 0 name, 1 unit, 2 quantity, 3 price, 4 amount, 5
        // box number, 6 order number, so size columns start at 7; with one material they start at
        // 1. The click handler relies on these positions.
        if (list.size() > 1) {
            Column<String> danWeiColumn = new Column<>("单位", "danwei");
            danWeiColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(danWeiColumn);
            Column<String> shuLiangColumn = new Column<>("数量", "Quantity");
            shuLiangColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(shuLiangColumn);
            Column<String> dajiaColumn = new Column<>("单价", "Price");
            dajiaColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(dajiaColumn);
            Column<String> jinEColumn = new Column<>("金额", "jinE");
            jinEColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(jinEColumn);
            Column<String> boxNoColumn = new Column<>("箱号", "BoxNo");
            boxNoColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(boxNoColumn);
            Column<String> orderColumn = new Column<>("单号", "OrderNo");
            orderColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(orderColumn);
        }
        if (nameList != null) {
            int index = 1;
            for (String name : nameList) {
                // The column title is the size name itself; showInputQuantityDialog uses that
                // title to find the matching size entry.
                Column<String> colorColumn = new Column<>(name, "show" + index);
                colorColumn.setMinWidth(DensityUtil.dp2px(this, 60));
                columns.add(colorColumn);
                index++;
            }
        }
        // Row numbers are shown and pinned, while the column letters and table title are hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData tableData = new TableData<ChdMaterInfo>("", list);
        tableData.setColumns(columns);
        smartTable.setTableData(tableData);
        smartTable.invalidate();
        // A fresh handler is attached to each new TableData; row indexes the list passed to this
        // call, which the dialogs pass as materInfoList.
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                ChdMaterInfo chdMaterInfo = list.get(row);
                // With one material, any size column opens the quantity dialog and the name column
                // does nothing. With several, only the price column and the size columns react.
                if (list.size() == 1) {
                    if (col >= 1) {
                        showInputQuantityDialog(chdMaterInfo, column.getColumnName(),chuHuodanInfo);
                    }
                } else {
                    if (col == 3) {
                        showInputPriceDialog(chdMaterInfo,chuHuodanInfo);
                    }
                    if (col >= 7) {
                        showInputQuantityDialog(chdMaterInfo, column.getColumnName(),chuHuodanInfo);
                    }
                }
            }
        });
    }

    /**
     * Prefills the material's current price. Only a positive number is accepted; empty, zero,
     * negative or non-numeric input closes the dialog with no change. An accepted price updates
     * the material, the record and the material's jinE, then redraws.
     */
    private void showInputPriceDialog(ChdMaterInfo info,ChuHuodanInfo huodanInfo) {
        View childForm = LayoutInflater.from(this).inflate(
                R.layout.dialog_input_chuku_price_layout, null);
        TextView name = childForm.findViewById(R.id.name);
        name.setText(info.getGMaterialNAME() + "出库单价修改");
        EditText inputPrice = childForm.findViewById(R.id.inputPrice);
        inputPrice.setText("" + info.getPrice());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(childForm).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(inputPrice.getText().toString())
                        && parseInput(inputPrice.getText().toString()) > 0) {
                    double price = Double.parseDouble(inputPrice.getText().toString());
                    info.setPrice(price);
                    chuHuodanInfo.setPrice(price);
                    info.setJinE(info.getQuantity() * info.getPrice());
                    setData(materInfoList,huodanInfo);
                }
            }
        });
        builder.show();
        SoftKeyboardUtils.showSoftKeyboard(this, inputPrice);
    }

    /**
     * Edits one size's quantity, prefilled with its current value, or 0 when no entry has that
     * name. A positive input updates the size and then totals upward: the material quantity
     * becomes the sum of its sizes, and the record quantity the sum of all materials. For example,
     * sizes S=3 and M=5 with M changed to 2 give 5; with one other material of 4, the record
     * becomes 9.
     */
    private void showInputQuantityDialog(ChdMaterInfo info, String sizeName,ChuHuodanInfo huodanInfo) {
        View childForm = LayoutInflater.from(this).inflate(
                R.layout.dialog_input_chuku_quantity_layout, null);
        TextView name = childForm.findViewById(R.id.name);
        name.setText(info.getGMaterialNAME() + "出库数量修改");
        EditText inputQuantity = childForm.findViewById(R.id.inputQuantity);
        double oldNumber = 0.00;
        if (info.getSizeData() != null && info.getSizeData().size() > 0) {
            for (ChdSizeInfo chdSizeInfo : info.getSizeData()) {
                if (sizeName.equals(chdSizeInfo.getSizename())) {
                    oldNumber = chdSizeInfo.getQuantity();
                    break;
                }
            }
        }
        inputQuantity.setText(oldNumber + "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(childForm).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(inputQuantity.getText().toString())
                        && parseInput(inputQuantity.getText().toString()) > 0) {
                    double newNumber = Double.parseDouble(inputQuantity.getText().toString());
                    double totalQuantity = 0.00;
                    // A material without size data gets no quantity change, but the redraw and
                    // submit below still run.
                    if (info.getSizeData() != null && info.getSizeData().size() > 0) {
                        for (ChdSizeInfo chdSizeInfo : info.getSizeData()) {
                            if (sizeName.equals(chdSizeInfo.getSizename())) {
                                chdSizeInfo.setQuantity(newNumber);
                            }
                            totalQuantity += chdSizeInfo.getQuantity();
                        }
                        info.setQuantity(totalQuantity);
                        info.setJinE(info.getQuantity() * info.getPrice());
                        double orderQuantity = 0.00;
                        for (ChdMaterInfo item : materInfoList) {
                            orderQuantity += item.getQuantity();
                        }
                        // If this total now differs from yuanQuantity, chukuOparate will send null
                        // instead of the box id and "1".
                        huodanInfo.setQuantity(orderQuantity);
                    }
                    // Confirming a quantity redraws and then submits at once, with the same
                    // customer and box checks and the same "05" branch as btnConfrim.
                    setData(materInfoList,huodanInfo);
                    if (gonchangInfo == null) {
                        ToastUtils.show("请选择一个客户");
                        return;
                    }
                    if (!TextUtils.isEmpty(boxId) && !TextUtils.isEmpty(boxType)) {
                        if(!TextUtils.isEmpty(dataStr)&&dataStr.startsWith("05")){
                            showConfirmJieDialog();
                        }else {
                            chukuOparate();
                        }
                    } else {
                        ToastUtils.show("数据异常");
                    }
                }
            }
        });
        builder.show();
        SoftKeyboardUtils.showSoftKeyboard(this, inputQuantity);
    }

    /**
     * Returns 0 for unparseable text, so the dialogs' "> 0" test rejects it along with a real zero
     * or a negative.
     */
    private double parseInput(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stamps every material with the customer, and with the picked order unless none is picked or
     * boxType is "1". It then writes the materials JSON into the record's remark, the same field
     * setMaterData reads, and posts the record JSON. Success posts PlayEvent(1), shows a toast and
     * closes; failure shows a toast and posts PlayEvent(0), keeping the screen and edits for
     * another try.
     */
    private void chukuOparate() {
        for(ChdMaterInfo info:materInfoList){
            if(goods!=null&&!boxType.equals("1")){
                info.setOrderId(goods.getID());
                info.setOrderNo(goods.getOrderNo());
                info.setRemark4(goods.getID());
            }
            if(gonchangInfo!=null){
                info.setCustomerIdC(gonchangInfo.getID());
                info.setGCustomerNameC(gonchangInfo.getName());
                info.setCustomerPhoneC(gonchangInfo.getTelephoneNo());
            }
        }
        if(goods!=null&&!boxType.equals("1")){
            chuHuodanInfo.setRemark4(goods.getID());
        }
        Gson gson = new Gson();
        String data = gson.toJson(materInfoList);
        chuHuodanInfo.setRemark(data);
        String json=gson.toJson(chuHuodanInfo);
        // The box id and "1" go out only while the record quantity equals the load-time value;
        // otherwise both are null.
        HttpRequestUtil.AddBoxCkMaterial(this, yuanQuantity==chuHuodanInfo.getQuantity()?boxId:null,yuanQuantity==chuHuodanInfo.getQuantity()?"1":null, boxType, goods, gonchangInfo, json, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                EventBus.getDefault().post(new PlayEvent(1));
                ToastUtils.show("出库成功");
                finish();
            }

            @Override
            public void Failure() {
                ToastUtils.show("出库失败");
                EventBus.getDefault().post(new PlayEvent(0));
            }
        });
    }

    /**
     * Lending submit with the same stamping and remark serialization as chukuOparate, but sent
     * through AddMaterialDetial with "1" and without the box id. It must run after
     * setMujiahaoData, because the record it sends carries the new mujiahao and remark3.
     */
    private void xiangOparate() {
        for(ChdMaterInfo info:materInfoList){
            if(goods!=null&&!boxType.equals("1")){
                info.setOrderId(goods.getID());
                info.setOrderNo(goods.getOrderNo());
                info.setRemark4(goods.getID());
            }
            if(gonchangInfo!=null){
                info.setCustomerIdC(gonchangInfo.getID());
                info.setGCustomerNameC(gonchangInfo.getName());
                info.setCustomerPhoneC(gonchangInfo.getTelephoneNo());
            }
        }
        if(goods!=null&&!boxType.equals("1")){
            chuHuodanInfo.setRemark4(goods.getID());
        }
        Gson gson = new Gson();
        String data = gson.toJson(materInfoList);
        chuHuodanInfo.setRemark(data);
        HttpRequestUtil.AddMaterialDetial(this, "1",null,String.valueOf(boxType),gson.toJson(chuHuodanInfo), new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                EventBus.getDefault().post(new PlayEvent(1));
                ToastUtils.show("出借成功");
                finish();
            }

            @Override
            public void Failure() {
                ToastUtils.show("出借失败");
                // Puts back the values saved by setMujiahaoData, so a retry appends one new entry
                // instead of building on the failed one.
                chuHuodanInfo.setMujiahao(chuHuodanInfo.getOldMujiahao());
                chuHuodanInfo.setRemark3(chuHuodanInfo.getOldRemark3());
                EventBus.getDefault().post(new PlayEvent(0));
            }
        });
    }

    /**
     * Runs on the main thread, keeps the customer, shows its name and persists it under the key
     * initOther reads. A null customer still replaces the kept one but is neither shown nor saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GongChangSelectEvent event) {
        gonchangInfo = event.getInfo();
        if (gonchangInfo != null) {
            name.setText("客户名称：" + gonchangInfo.getName());
            UserMsgSp.saveStringDataToSharePreference("gongchangSelect", new Gson().toJson(gonchangInfo));
        }
    }
    /**
     * Only the positive button proceeds, updating mujiahao before submitting; cancelling leaves
     * the record untouched.
     */
    private void showConfirmJieDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认借此样衣，并且承担保管责任！")
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认借", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setMujiahaoData();
                xiangOparate();
            }
        });
        builder.show();
    }

    /**
     * Builds the new mujiahao as "&N.<employee no><name><phone>，<time>(上一位<previous>)". An empty
     * current value gives N=1 and an empty previous. Otherwise "&" is stripped, the integer before
     * the first "." plus one becomes N, and the text between that "." and the first full-width
     * comma becomes previous. For example, "&2.X，<time>(上一位)" yields N=3 and previous "X". A
     * non-empty value without a "." or without an integer before it throws here.
     */
    private void setMujiahaoData(){
        int oneMujiahao=1;
        StringBuffer stringBuffer=new StringBuffer("&");
        String bracketsStr="";
        if (TextUtils.isEmpty(chuHuodanInfo.getMujiahao())) {
            stringBuffer.append(oneMujiahao);
        } else {
            String datas = chuHuodanInfo.getMujiahao();
            datas = datas.replace("&", "");
            String[] infos = datas.split("\\.");
            String numbers = infos[0];
            String str = infos[1];
            // The split uses the full-width comma "，", the same character appended below,
            // not an ASCII comma.
            String[] strings = str.split("，");
            bracketsStr=strings[0];
            oneMujiahao = Integer.parseInt(numbers);
            stringBuffer.append(oneMujiahao+1);
        }
        stringBuffer.append(".");
        stringBuffer.append(gonchangInfo.getEmployeeNo()+gonchangInfo.getName()+gonchangInfo.getTelephoneNo());
        stringBuffer.append("，");
        // The timestamp pattern itself contains a "." before "000", which adds split pieces on the
        // next pass; only the first two pieces are read, so the extra ones are ignored.
        stringBuffer.append(DateUtils.getStringByFormat(Calendar.getInstance().getTime().getTime(), "yyyy-MM-dd HH:mm:ss.000"));
        stringBuffer.append("(上一位"+bracketsStr+")");
        //记录源数据,出错时恢复
        chuHuodanInfo.setOldMujiahao(chuHuodanInfo.getMujiahao());
        chuHuodanInfo.setOldRemark3(chuHuodanInfo.getRemark3());
        // mujiahao keeps only the newest entry, while remark3 gets each new entry appended, so it
        // accumulates the full chain of holders.
        chuHuodanInfo.setMujiahao(stringBuffer.toString());
        chuHuodanInfo.setRemark3(chuHuodanInfo.getRemark3()+chuHuodanInfo.getMujiahao());
    }
}
