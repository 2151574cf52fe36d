/*
 * Lets the user enter per-size quantities for a list of materials and submit them as a box record.
 * Materials arrive as a serialized list extra and are copied into dataList. The chosen size preset
 * from SystemSp is split on "-" into nameList, which gives each row one SizeData per size and
 * gives the table one column per size. setData recomputes row and total quantities and amounts,
 * then rebuilds the SmartTable after every edit. Submitting runs in a fixed order: the header
 * button checks the total, the box-count dialog stores SubmitNum and opens the factory picker, and
 * the GongChangSelectEvent that follows fills chuHuodanInfo through setResultData and posts it
 * with HttpRequestUtil.AddMaterialDetial.
 */
package com.quaterel.erp.xiang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.ChuHuodanInfo;
import com.quaterel.bean.dingcan.GonchangInfo;
import com.quaterel.bean.event.GongChangSelectEvent;
import com.quaterel.bean.event.RefreshEvent;
import com.quaterel.bean.event.SettingSaveRefreshEvent;
import com.quaterel.bean.kaidan.SizeData;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.bean.xiang.CaiLiaoInfo;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.dialog.SizeSelectDialog;
import com.quaterel.erp.dingcan.GongchangZiliaoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SoftKeyboardUtils;
import com.quaterel.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YCLShengChengXiangActivity extends BaseActivity {
    @BindView(R.id.tv_right_done)
    TextView btnRight;
    @BindView(R.id.name)
    TextView sizeSelect;
    @BindView(R.id.copyCheckbox)
    CheckBox copyCheckbox;
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.time)
    TextView time;
    /**
     * Editable copies of the incoming materials. This stays null when the activity starts without
     * a "datas" extra.
     */
    private List<CaiLiaoInfo> dataList;

    /**
     * Size presets. Each one is a "-"-separated string such as "S-M-L", loaded from or seeded into
     * SystemSp by initSizeData.
     */
    private List<String> sizeList = new ArrayList<>();

    /**
     * Header record built up across the flow: setData sets its totals, the box dialog sets its
     * count and extra fields, and setResultData fills the rest before it is serialized and posted.
     */
    private ChuHuodanInfo chuHuodanInfo = new ChuHuodanInfo();

    /**
     * Factory chosen in the picker. It is only set by the GongChangSelectEvent handler and is
     * copied onto each row in setResultData.
     */
    private GonchangInfo gonchangInfo;
    /**
     * Box count from the box dialog, read by setResultData. It stays 0 if the dialog has not been
     * confirmed.
     */
    private int SubmitNum = 0;
    /**
     * Sent as a string with the submission. initOther replaces the initial 0 with the intent
     * value.
     */
    private int boxType = 0;

    /**
     * Size names of the current preset, in order. Entry i is the header of table column i+1 and
     * matches SizeData index i in every row.
     */
    private List<String> nameList = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_xiang_yclshengchengxiang_layout);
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
        setTitle("生成箱");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("生成箱");
        // Defaults to 1 when the caller passes no "boxType".
        boxType = getIntent().getIntExtra("boxType", 1);
        // The cast is unchecked. The result is null when no "datas" extra is present.
        ArrayList<CaiLiaoInfo> serializableExtra = (ArrayList<CaiLiaoInfo>) getIntent().getSerializableExtra("datas");
        initSizeData();
        time.setText("开单时间：" + DateTimeUtil.dateToStr("yyyy/MM/dd HH:mm:ss", new Date()));
        if (serializableExtra != null) {
            dataList = new ArrayList<>();
            // Builds a fresh object per material, so edits go to the new objects. ID and name also
            // fill the GMaterial fields, and each row is stamped with rscount "1".
            for (CaiLiaoInfo caiLiaoInfo : serializableExtra) {
                CaiLiaoInfo caiLiaoInfo1 = new CaiLiaoInfo();
                caiLiaoInfo1.setID(caiLiaoInfo.getID());
                caiLiaoInfo1.setName(caiLiaoInfo.getName());
                caiLiaoInfo1.setGMaterialID(caiLiaoInfo.getID());
                caiLiaoInfo1.setGMaterialNAME(caiLiaoInfo.getName());
                caiLiaoInfo1.setDanwei(caiLiaoInfo.getDanwei());
                caiLiaoInfo1.setGcid(caiLiaoInfo.getGcid());
                caiLiaoInfo1.setMujiaNO(caiLiaoInfo.getMujiaNO());
                caiLiaoInfo1.setJinhuojiage(caiLiaoInfo.getJinhuojiage());
                caiLiaoInfo1.setRemark(caiLiaoInfo.getRemark());
                caiLiaoInfo1.setWages1(caiLiaoInfo.getWages1());
                caiLiaoInfo1.setRemark2(caiLiaoInfo.getRemark2());
                caiLiaoInfo1.setRemark3(caiLiaoInfo.getRemark3());
                caiLiaoInfo1.setZuidiQuantity(caiLiaoInfo.getZuidiQuantity());
                caiLiaoInfo1.setZuigaoQuantity(caiLiaoInfo.getZuigaoQuantity());
                caiLiaoInfo1.setRscount("1");
                dataList.add(caiLiaoInfo1);
            }
            // Must come before setData, because setData and the column layout read the per-row
            // size lists and nameList that this builds.
            setSizeData(dataList);
            setData(dataList);
        } else {
            // dataList stays null and nameList stays empty, so the table has only the fixed
            // columns and the total stays 0.
            setData(new ArrayList<CaiLiaoInfo>());
        }

    }

    /**
     * Reloads sizeList from SystemSp. An absent value and an empty stored list both fall back to
     * the eight built-in presets, which are written back so later reads find them.
     */
    private void initSizeData() {
        sizeList.clear();
        String s = SystemSp.getStringDataByKey("sizeList", "");
        if (TextUtils.isEmpty(s)) {
            sizeList.add("S-M-L");
            sizeList.add("S-M-L");
            sizeList.add("S-M-L");
            sizeList.add("S-M-L");
            sizeList.add("M-L-XL-2XL-3XL-4XL");
            sizeList.add("27-28-29-30-31-32");
            sizeList.add("27-28-29-30-31-32");
            sizeList.add("26-27-28-29-30-31-32");
            SystemSp.saveStringDataToSharePreference("sizeList", GsonUtil.BeanToJson(sizeList));
        } else {
            List<String> stringList = GsonUtil.jsonToList(s, String.class);
            if (stringList.size() <= 0) {
                sizeList.add("S-M-L");
                sizeList.add("S-M-L");
                sizeList.add("S-M-L");
                sizeList.add("S-M-L");
                sizeList.add("M-L-XL-2XL-3XL-4XL");
                sizeList.add("27-28-29-30-31-32");
                sizeList.add("27-28-29-30-31-32");
                sizeList.add("26-27-28-29-30-31-32");
                SystemSp.saveStringDataToSharePreference("sizeList", GsonUtil.BeanToJson(sizeList));
            } else {
                sizeList.addAll(stringList);
            }
        }
        // Keeps the stored selection as it is, even if it is not one of the presets. With no
        // selection, the first preset becomes the selection and is saved.
        if (!TextUtils.isEmpty(SystemSp.getSizeSelect())) {
            sizeSelect.setText("尺码：" + SystemSp.getSizeSelect());
        } else {
            SystemSp.setSizeSelect(sizeList.get(0));
            sizeSelect.setText("尺码：" + sizeList.get(0));
        }
    }

    @OnClick(R.id.tv_right_done)
    public void btnRight(View view) {
        // With no materials the total is 0, so this guard also keeps showInputBoxQuantityDialog,
        // which reads dataList, from running on a null list.
        if (chuHuodanInfo.getQuantity() <= 0) {
            ToastUtils.show("请输入箱标尺码数量后再进行开单");
            return;
        }
        UserMsgSp.getGongHao();
        showInputBoxQuantityDialog();
    }

    /**
     * Fills chuHuodanInfo for submission. It relies on gonchangInfo and SubmitNum being set first,
     * which the GongChangSelectEvent handler and the box dialog ensure.
     */
    private void setResultData() {
        // Reuses the order time shown in the label by stripping its prefix, so the sent time is
        // the activity's start time.
        chuHuodanInfo.setRukutime(time.getText().toString().replace("开单时间：", ""));
        chuHuodanInfo.setStatus("0");
        List<ErpPhoneIps> erpPhoneIps = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
        // The first stored entry with isClecks == 1 supplies the phone. If there is none, the
        // phone is left unset.
        for (int i = 0; i < erpPhoneIps.size(); i++) {
            if (erpPhoneIps.get(i).getIsClecks() == 1) {
                chuHuodanInfo.setPhone(erpPhoneIps.get(i).getPhone());
                break;
            }
        }
        List<String> idlist = new ArrayList<>();
        // This local list shadows the size-name field and collects material names.
        List<String> nameList = new ArrayList<>();
        List<CaiLiaoInfo> tempdataList = new ArrayList<>();
        for (CaiLiaoInfo temp : dataList) {
            if (gonchangInfo != null) {
                temp.setCustomerPhone(gonchangInfo.getTelephoneNo());
                temp.setCustomerPhoneC(gonchangInfo.getTelephoneNo());
                temp.setCustomerId(gonchangInfo.getID());
                temp.setCustomerIdC(gonchangInfo.getID());
                temp.setGCustomername(gonchangInfo.getName());
                temp.setGCustomerNameC(gonchangInfo.getName());
            }
            temp.setSubmitNum(SubmitNum);
            temp.setPrice(temp.getShowPrice());
            temp.setRscount("1");
            idlist.add(temp.getID());
            nameList.add(temp.getName());
            // Takes the first row's showPrice while the header price is still 0 or less. For
            // example, rows priced 0, 12 and 15 give a header price of 12.
            if (chuHuodanInfo.getPrice() <= 0) {
                chuHuodanInfo.setPrice(temp.getShowPrice());
            }
            // Only rows with inputFlag set are sent in the data list, while idlist and nameList
            // above include every row. The row flag is set by any confirmed non-negative entry in
            // the quantity dialog.
            if (temp.isInputFlag()) {
                if (temp.getSizeData() != null) {
                    List<SizeData> sizeDataList = new ArrayList<>();
                    for (SizeData sizeData : temp.getSizeData()) {
                        if (sizeData.isInputFlag()) {
                            sizeDataList.add(sizeData);
                        }
                    }
                    // temp is the same object held in dataList, so the filtered list also replaces
                    // that row's size list in dataList.
                    temp.setSizeData(sizeDataList);
                }
                tempdataList.add(temp);
            }
        }
        String[] idArray = new String[idlist.size()];
        String[] nameArray = new String[nameList.size()];
        // IDs and names are comma-joined. For example, rows with IDs "A" and "B" give remark5
        // "A,B".
        chuHuodanInfo.setRemark5(StringUtils2.join(idlist.toArray(idArray), ","));
        chuHuodanInfo.setRemark2(StringUtils2.join(nameList.toArray(nameArray), ","));

        Gson gson = new Gson();
        String json = gson.toJson(tempdataList);
        chuHuodanInfo.setDataList(tempdataList);
        // remark carries the JSON of the filtered rows alongside the object list.
        chuHuodanInfo.setRemark(json);
    }

    private void xiangOparate(String datajson) {
        // Posts the serialized header. On success it broadcasts RefreshEvent and closes the
        // screen. On failure it only shows a toast and the screen stays open with its entries.
        HttpRequestUtil.AddMaterialDetial(this, "1", null, String.valueOf(boxType), datajson, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                EventBus.getDefault().post(new RefreshEvent());
                ToastUtils.show("生成箱成功");
                YCLShengChengXiangActivity.this.finish();
            }

            @Override
            public void Failure() {
                ToastUtils.show("生成箱失败");
            }
        });
    }


    @OnClick(R.id.btnSelect)
    public void btnSelect(View view) {
        new SizeSelectDialog(this, sizeList).show();
    }

    @OnClick(R.id.btnClear)
    public void btnClear(View view) {
        // Zeroes every size quantity but leaves each entry's inputFlag as it was, so entries
        // confirmed earlier redraw as "0" rather than blank.
        if (dataList != null) {
            for (CaiLiaoInfo temp : dataList) {
                if (temp.getSizeData() != null) {
                    for (SizeData sizeData : temp.getSizeData()) {
                        sizeData.setQuantity(0);
                    }
                }
            }
        }
        // Falls back to an empty list when no materials were passed, because setData iterates its
        // argument.
        setData(dataList != null ? dataList : new ArrayList<CaiLiaoInfo>());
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
     * Rebuilds nameList from the stored selection, then gives each row a new SizeData list with
     * one zero entry per size. Any quantities already entered are discarded. When the selection is
     * empty, nameList keeps its previous contents.
     */
    private void setSizeData(List<CaiLiaoInfo> datas) {
        String sizeSelect = SystemSp.getSizeSelect();
        if (!TextUtils.isEmpty(sizeSelect)) {
            nameList.clear();
            String[] split = sizeSelect.split("-");
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    nameList.add(split[i]);
                }
            }
        }
        for (CaiLiaoInfo temp : datas) {
            List<SizeData> sizeDataList = new ArrayList<>();
            for (String size : nameList) {
                SizeData sizeData = new SizeData();
                sizeData.setGMaterialID(temp.getID());
                sizeData.setSizename(size);
                sizeDataList.add(sizeData);
            }
            temp.setSizeData(sizeDataList);
        }
    }

    /**
     * Recomputes each row from its size entries, then the totals. It then rebuilds the whole
     * column set and table data, so it must run after any change to quantities or nameList.
     */
    private void setData(List<CaiLiaoInfo> datas) {
        double allQuantity = 0;
        double allAmount = 0;
        for (CaiLiaoInfo temp : datas) {
            temp.setJinE(temp.getUnitPrice() * temp.getQuantity());
            double quantity = 0;
            if (temp.getSizeData() != null) {
                int j = 1;
                for (SizeData sizeData : temp.getSizeData()) {
                    // j advances for every entry, shown or not, so showN always stays aligned with
                    // the Nth size column. An untouched zero entry writes an empty showN.
                    boolean shown = sizeData.getQuantity() > 0 || sizeData.isInputFlag();
                    {
                        // Every entry counts toward the row quantity, whether or not its cell text
                        // is shown.
                        quantity += sizeData.getQuantity();
                        String str = shown ? sizeData.getQuantity() + "" : "";
                        // Only 36 show slots exist. Sizes past the 36th still add to the quantity
                        // but get no cell text.
                        switch (j) {
                            case 1:
                                temp.setShow1(str);
                                break;
                            case 2:
                                temp.setShow2(str);
                                break;
                            case 3:
                                temp.setShow3(str);
                                break;
                            case 4:
                                temp.setShow4(str);
                                break;
                            case 5:
                                temp.setShow5(str);
                                break;
                            case 6:
                                temp.setShow6(str);
                                break;
                            case 7:
                                temp.setShow7(str);
                                break;
                            case 8:
                                temp.setShow8(str);
                                break;
                            case 9:
                                temp.setShow9(str);
                                break;
                            case 10:
                                temp.setShow10(str);
                                break;
                            case 11:
                                temp.setShow11(str);
                                break;
                            case 12:
                                temp.setShow12(str);
                                break;
                            case 13:
                                temp.setShow13(str);
                                break;
                            case 14:
                                temp.setShow14(str);
                                break;
                            case 15:
                                temp.setShow15(str);
                                break;
                            case 16:
                                temp.setShow16(str);
                                break;
                            case 17:
                                temp.setShow17(str);
                                break;
                            case 18:
                                temp.setShow18(str);
                                break;
                            case 19:
                                temp.setShow19(str);
                                break;
                            case 20:
                                temp.setShow20(str);
                                break;
                            case 21:
                                temp.setShow21(str);
                                break;
                            case 22:
                                temp.setShow22(str);
                                break;
                            case 23:
                                temp.setShow23(str);
                                break;
                            case 24:
                                temp.setShow24(str);
                                break;
                            case 25:
                                temp.setShow25(str);
                                break;
                            case 26:
                                temp.setShow26(str);
                                break;
                            case 27:
                                temp.setShow27(str);
                                break;
                            case 28:
                                temp.setShow28(str);
                                break;
                            case 29:
                                temp.setShow29(str);
                                break;
                            case 30:
                                temp.setShow30(str);
                                break;
                            case 31:
                                temp.setShow31(str);
                                break;
                            case 32:
                                temp.setShow32(str);
                                break;
                            case 33:
                                temp.setShow33(str);
                                break;
                            case 34:
                                temp.setShow34(str);
                                break;
                            case 35:
                                temp.setShow35(str);
                                break;
                            case 36:
                                temp.setShow36(str);
                                break;
                        }
                    }
                    j++;
                }
            }

            // For example, sizes S-M-L holding 2, 0 and 3 give a quantity of 5. With showPrice 10,
            // the jinE below is 50, and both values add into the totals.
            temp.setShowQuantity(quantity);
            temp.setQuantity(quantity);
            temp.setJinE(temp.getShowPrice() * temp.getQuantity());
            allQuantity += temp.getQuantity();
            allAmount += temp.getJinE();
        }
        // These totals feed the labels and the zero check in btnRight.
        chuHuodanInfo.setQuantity(allQuantity);
        chuHuodanInfo.setJine(allAmount);
        amount.setText("本次金额：" + chuHuodanInfo.getJine());
        quantity.setText("本次数量：" + chuHuodanInfo.getQuantity());

        List<Column> columns = new ArrayList<>();
        Column Name = new Column("名称", "Name");
        Name.setFixed(true);
        Name.setWidth(DensityUtil.dp2px(YCLShengChengXiangActivity.this, 60));
        columns.add(Name);
        if (nameList != null) {
            int j = 1;
            for (String name : nameList) {
                // Column j is bound by name to the row's "show" + j field, which setData filled
                // from the jth SizeData. For example, S-M-L gives headers S, M and L over show1,
                // show2 and show3.
                Column Show = new Column(name, "show" + j);
                Show.setMinWidth(DensityUtil.dp2px(YCLShengChengXiangActivity.this, 60));
                columns.add(Show);
                j += 1;
            }
        }

        Column Danwei = new Column("单位", "danwei");
        Danwei.setMinWidth(DensityUtil.dp2px(YCLShengChengXiangActivity.this, 60));
        columns.add(Danwei);

        Column Quantity = new Column("数量", "showQuantity");
        Quantity.setMinWidth(DensityUtil.dp2px(YCLShengChengXiangActivity.this, 60));
        columns.add(Quantity);

        Column Price = new Column("单价", "showPrice");
        Price.setMinWidth(DensityUtil.dp2px(YCLShengChengXiangActivity.this, 60));
        columns.add(Price);

        Column Amount = new Column("金额", "jinE");
        Amount.setMinWidth(DensityUtil.dp2px(YCLShengChengXiangActivity.this, 60));
        columns.add(Amount);

        // Row numbers are shown and pinned, column letters and the title are hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(YCLShengChengXiangActivity.this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(YCLShengChengXiangActivity.this, 14), ContextCompat.getColor(YCLShengChengXiangActivity.this, R.color.text_deep_color)));

        TableData<CaiLiaoInfo> tableData = new TableData<>("", datas);
        tableData.setColumns(columns);
        // The listener reads rows from the same list that was handed to the table, so rowIndex
        // matches datas.
        tableData.setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int colIndex, int rowIndex) {
                CaiLiaoInfo caiLiaoInfo = datas.get(rowIndex);
                // size columns sit between the name column and the unit column
                if (colIndex >= 1 && colIndex <= nameList.size()) {
                    // For example, with S-M-L, tapping column 2 opens the dialog for M, and the
                    // dialog edits SizeData index 1.
                    showInputQuantityDialog(caiLiaoInfo, colIndex);
                }
            }
        });
        smartTable.setTableData(tableData);
        smartTable.invalidate();
    }

    /**
     * index is the 1-based table column, so index - 1 picks both the size name and the SizeData
     * entry.
     */
    private void showInputQuantityDialog(CaiLiaoInfo tempInfo, int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_chuku_quantity_layout, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(tempInfo.getName() + "尺码为" + nameList.get(index - 1) + "数量修改");
        EditText inputQuantity = (EditText) view.findViewById(R.id.inputQuantity);
        double quantity = tempInfo.getSizeData().get(index - 1).getQuantity();
        // A zero quantity leaves the field empty instead of prefilling "0".
        if (quantity != 0) {
            inputQuantity.setText(quantity + "");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepts an optional minus sign with digits and an optional fraction, or a bare
                // fraction like ".5". An empty field passes and is treated as clearing the entry.
                if (!TextUtils.isEmpty(inputQuantity.getText().toString()) && !inputQuantity.getText().toString().matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
                    ToastUtils.show("请输入正确数量");
                    return;
                }
                // The copy shortcut applies only when the first size column is edited. Its value
                // is then written to every size of the row.
                if (index == 1 && copyCheckbox.isChecked()) {
                    // A non-numeric entry was rejected above. A negative number falls
                    // through to the clearing branch.
                    if (!TextUtils.isEmpty(inputQuantity.getText().toString()) && Double.parseDouble(inputQuantity.getText().toString()) >= 0) {
                        double inquantity = Double.parseDouble(inputQuantity.getText().toString());
                        if (tempInfo.getSizeData() != null) {
                            for (SizeData sizeData : tempInfo.getSizeData()) {
                                sizeData.setQuantity(inquantity);
                                sizeData.setInputFlag(true);
                            }
                        }
                        // The clearing branches reset only the size entries. The row's inputFlag
                        // stays as it was.
                        tempInfo.setInputFlag(true);
                    } else {
                        if (tempInfo.getSizeData() != null) {
                            for (SizeData sizeData : tempInfo.getSizeData()) {
                                sizeData.setQuantity(0);
                                sizeData.setInputFlag(false);
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(inputQuantity.getText().toString()) && Double.parseDouble(inputQuantity.getText().toString()) >= 0) {
                        double inquantity = Double.parseDouble(inputQuantity.getText().toString());
                        tempInfo.getSizeData().get(index - 1).setQuantity(inquantity);
                        tempInfo.getSizeData().get(index - 1).setInputFlag(true);
                        tempInfo.setInputFlag(true);
                    } else {
                        tempInfo.getSizeData().get(index - 1).setQuantity(0);
                        tempInfo.getSizeData().get(index - 1).setInputFlag(false);
                    }
                }
                // Redraws from dataList so the cell, row quantity, amount and totals all reflect
                // the edit.
                setData(dataList);
            }
        });
        builder.show();
        SoftKeyboardUtils.showSoftKeyboard(this, inputQuantity);
    }

    /**
     * Asks for the box count and two extra header fields, then opens the factory picker.
     * Submission itself waits for the picker's event.
     */
    private void showInputBoxQuantityDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_xiang_quantity_layout, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText("生成箱数");
        EditText inputQuantity = (EditText) view.findViewById(R.id.inputQuantity);
        EditText kezhong = (EditText) view.findViewById(R.id.kezhong);
        EditText mujiahao = (EditText) view.findViewById(R.id.mujiahao);
        // Prefills the two extra fields from the first material row.
        if (dataList.size() > 0) {
            mujiahao.setText(dataList.get(0).getMujiaNO());
            kezhong.setText(dataList.get(0).getRemark());
        }
        inputQuantity.setText("1");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only digits pass, so input like "1.5" is rejected before parseInt.
                if (inputQuantity.getText().toString().matches("\\d+")) {
                    int submitNum = Integer.parseInt(inputQuantity.getText().toString());
                    // Kept in the field because setResultData later stamps it on every row.
                    SubmitNum = submitNum;
                    chuHuodanInfo.setSubmitNum(submitNum);
                    chuHuodanInfo.setRemark3(kezhong.getText().toString());
                    chuHuodanInfo.setMujiahao(mujiahao.getText().toString());
                    // Type 1 is passed to the picker. The chosen factory comes back through
                    // GongChangSelectEvent.
                    Intent intent = new Intent(YCLShengChengXiangActivity.this, GongchangZiliaoActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.show("请输入正确数量");
                }
            }
        });
        builder.show();
        SoftKeyboardUtils.showSoftKeyboard(this, inputQuantity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingSaveRefreshEvent event) {
        initSizeData();
        List<CaiLiaoInfo> datas = dataList != null ? dataList : new ArrayList<CaiLiaoInfo>();
        setSizeData(datas);
        setData(datas);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GongChangSelectEvent event) {
        gonchangInfo = event.getInfo();
        if (gonchangInfo != null) {
            setResultData();
            Gson gson = new Gson();
            String datajson = gson.toJson(chuHuodanInfo);
            xiangOparate(datajson);
        }

    }
}
