/*
 * Collects per-size quantities for a set of materials passed in by the caller, uploads them as one
 * box record, and can print a label for that box over Bluetooth. Each material row gets one slot
 * per size in the selected size pattern, and every quantity edit recomputes the row and grand
 * totals and redraws the SmartTable. The right-hand button checks the printer settings and a
 * positive total, asks for a box count, then opens a customer picker. The picker's
 * GongChangSelectEvent drives setResultData and the upload, and a successful upload can start
 * printing. Printing opens device manager slot 1, waits one second, posts PrintEvent, sends the
 * label and closes the screen one second later.
 */
package com.quaterel.erp.xiang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.hjq.toast.ToastUtils;
import com.rennetec.common.base.BaseAdapter;
import com.quaterel.R;
import com.quaterel.adapter.SizeDataAdapter;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.ChuHuodanInfo;
import com.quaterel.bean.dingcan.GonchangInfo;
import com.quaterel.bean.event.GongChangSelectEvent;
import com.quaterel.bean.event.PrintConnectErrorEvent;
import com.quaterel.bean.event.PrintConnectEvent;
import com.quaterel.bean.event.PrintEvent;
import com.quaterel.bean.event.RefreshEvent;
import com.quaterel.bean.event.SettingSaveRefreshEvent;
import com.quaterel.bean.kaidan.SizeData;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.bean.xiang.CaiLiaoInfo;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.dialog.SizeSelectDialog;
import com.quaterel.erp.dingcan.GongchangZiliaoActivity;
import com.quaterel.erp.other.ErpBluetoothDeviceList;
import com.quaterel.event.BlueAddressEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SoftKeyboardUtils;
import com.quaterel.utils.StringUtils2;
import com.quaterel.utils.Utils;
import com.quaterel.wieght.DeviceConnFactoryManager;
import com.quaterel.wieght.ZhuangxiangSetBlueDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShengChengXiangActivity extends BaseActivity {

    /**
     * Message codes for the handler below: MAIN_TREAD runs the connection check after the port has
     * had a second to open, CLOSE hides the loader and finishes, and the other two show a toast
     * and finish.
     */
    private static final int CLOSE = 10086;
    private static final int CONN_PRINTER = 18;
    private static final int MAIN_TREAD = 16;
    private static final int PRINTER_COMMAND_ERROR = 8;

    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sizeName)
    TextView sizeSelect;
    @BindView(R.id.tv_right_done)
    TextView btnRight;

    @BindView(R.id.recyclerViewPrice)
    RecyclerView recyclerViewPrice;
    @BindView(R.id.recyclerViewSize)
    RecyclerView recyclerViewSize;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.printCheckbox)
    CheckBox printCheckbox;
    @BindView(R.id.copyCheckbox)
    CheckBox copyCheckbox;

    /**
     * Rows shown in the table, built as copies of the materials in the datas extra; it stays null
     * when that extra is absent, and setData is then given a fresh empty list that is not stored
     * here.
     */
    private List<CaiLiaoInfo> dataList;
    /**
     * Size patterns as dash-separated names such as S-M-L, loaded from and saved back to SystemSp
     * under the key sizeList.
     */
    private List<String> sizeList = new ArrayList<>();
    /**
     * Size records for every material, filled asynchronously by getAllSizeData; it stays null
     * until that reply arrives, so the size strip under the table cannot be shown before then.
     */
    private List<SizeData> sizeDataList;

    /**
     * The box record being assembled: setData writes its totals, the box dialog writes count and
     * remarks, setResultData fills the rest, and the upload reply adds the box id and number.
     */
    private ChuHuodanInfo chuHuodanInfo = new ChuHuodanInfo();
    /**
     * Read from the intent with default 1; when it is 1 setResultData leaves remark5 null,
     * otherwise remark5 gets the joined material ids.
     */
    private int type = 0;
    /**
     * Sent with the upload and also placed at the front of the label's QR and barcode content.
     */
    private int boxType = 0;
    /**
     * Box count from the box dialog, copied onto every row in setResultData.
     */
    private int SubmitNum = 0;
    /**
     * Size names of the current pattern in order; position i maps to table column show(i+1) and to
     * slot i of each row's sizeData, so the three must stay in the same order.
     */
    private List<String> nameList = new ArrayList<>();

    /**
     * Customer chosen in the picker; when set, its id, name and phone are copied onto every row
     * before upload.
     */
    private GonchangInfo gonchangInfo;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_xiang_shengchengxiang_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Order matters here: initSizeData must run before setSizeData because setSizeData reads the
     * saved pattern, and both must run before setData, which builds columns from nameList.
     */
    @Override
    protected void initOther() {
        setTitle("生成箱");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("生成箱");
        // Both extras fall back to 1 when the caller did not pass them.
        type = getIntent().getIntExtra("type", 1);
        boxType = getIntent().getIntExtra("boxType", 1);
        ArrayList<CaiLiaoInfo> data = (ArrayList<CaiLiaoInfo>) getIntent().getSerializableExtra("datas");
        initSizeData();
        // setResultData later strips this same prefix from the label text to recover the
        // timestamp, so the prefix must be changed in both places together.
        time.setText("开单时间：" + DateTimeUtil.dateToStr("yyyy/MM/dd HH:mm:ss", new Date()));
        printCheckbox.setChecked(UserMsgSp.getPrintFlag());

        // Each incoming material is copied instead of reused, so later edits to quantities and
        // size slots do not touch the caller's objects.
        if (data != null) {
            dataList = new ArrayList<>();
            for (CaiLiaoInfo info : data
            ) {
                CaiLiaoInfo info1 = new CaiLiaoInfo();
                info1.setID(info.getID());
                info1.setName(info.getName());
                // GMaterialID and GMaterialNAME mirror ID and Name; the label prints GMaterialNAME
                // for each size line.
                info1.setGMaterialID(info.getID());
                info1.setGMaterialNAME(info.getName());
                info1.setDanwei(info.getDanwei());
                info1.setGcid(info.getGcid());
                info1.setMujiaNO(info.getMujiaNO());
                info1.setJinhuojiage(info.getJinhuojiage());
                info1.setRemark(info.getRemark());
                info1.setWages1(info.getWages1());
                info1.setRemark2(info.getRemark2());
                info1.setRemark3(info.getRemark3());
                info1.setZuidiQuantity(info.getZuidiQuantity());
                info1.setZuigaoQuantity(info.getZuigaoQuantity());
                info1.setRscount("1");
                dataList.add(info1);
            }
            setSizeData(dataList);
            setData(dataList);
        } else {
            setData(new ArrayList<CaiLiaoInfo>());
        }
        getAllSizeData();
        // Loads the saved printer settings and the density and speed tables that sendLabel indexes
        // into.
        initPrint();
    }

    /**
     * Refills sizeList from preferences: when nothing is saved or the saved list is empty, it
     * writes eight default patterns, duplicates included, which btnSelectSize later removes. It
     * then makes sure a selected pattern exists and shows it.
     */
    private void initSizeData() {
        sizeList.clear();

        String sizeListSp = SystemSp.getStringDataByKey("sizeList", "");
        if (TextUtils.isEmpty(sizeListSp)) {
            sizeList.add("S-M-L");
            sizeList.add("S-M-L");
            sizeList.add("S-M-L");
            sizeList.add("S-M-L");
            sizeList.add("M-L-XL-2XL-3XL-4XL");
            sizeList.add("27-28-29-30-31-32");
            sizeList.add("27-28-29-30-31-32");
            sizeList.add("26-27-28-29-30-31-32");
            // Persisting the defaults means the next launch takes the else branch and reads them
            // back.
            SystemSp.saveStringDataToSharePreference("sizeList", GsonUtil.BeanToJson(sizeList));
        } else {
            List<String> sizeDataList2 = GsonUtil.jsonToList(sizeListSp, String.class);
            // A saved value that parses to an empty list gets the same defaults as a missing one.
            if (sizeDataList2.size() <= 0) {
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
                sizeList.addAll(sizeDataList2);
            }
        }

        if(!TextUtils.isEmpty(SystemSp.getSizeSelect())){
            sizeSelect.setText("尺码：" + SystemSp.getSizeSelect());
        }else{
            // With no saved selection, the first pattern, S-M-L with the defaults, becomes the
            // selection and is saved.
            SystemSp.setSizeSelect(sizeList.get(0));
            sizeSelect.setText("尺码：" + sizeList.get(0));
        }
    }


    /**
     * Runs its checks in order. It saves the print checkbox state, then, if printing is wanted, it
     * needs a saved printer address and parsed printer settings. It then needs a positive total
     * quantity, and only after all of these does it open the box-count dialog.
     */
    @OnClick(R.id.tv_right_done)
    public void btnRight(View view) {

        UserMsgSp.setPrintFlag(printCheckbox.isChecked());

        String address = UserMsgSp.getBlueAddress();
        if (printCheckbox.isChecked()) {
            if (TextUtils.isEmpty(address)) {
                // Without a saved address the device list opens and the box flow stops; the user
                // must tap the button again.
                startActivity(new Intent(this, ErpBluetoothDeviceList.class));
                return;
            } else {
                // erpBlueBean stays null until initPrint or a BlueAddressEvent finds saved
                // settings, so the settings dialog opens instead.
                if (erpBlueBean == null) {
                    new ZhuangxiangSetBlueDialog(this).show();
                    return;
                }
            }
        }

        // The total comes from the last setData run; for example, sizes entered as 2 and 3 give 5
        // and pass, while no entries give 0 and stop here.
        if (chuHuodanInfo.getQuantity() <= 0) {
            ToastUtils.show("请输入箱标尺码数量后再进行开单");
            return;
        }
        showInputBoxQuantityDialog();
    }

    /**
     * Fills chuHuodanInfo just before upload and is called only after a customer is picked. All
     * rows contribute ids and names, but only rows with inputFlag set go into the data list. Their
     * sizeData is cut down to entered sizes, and because the rows of dataList are changed in
     * place, the table's rows keep only those sizes afterwards.
     */
    private void setResultData() {
        chuHuodanInfo.setRukutime(time.getText().toString().replace("开单时间：", ""));
        chuHuodanInfo.setStatus("0");

        // 取当前选中记录的手机号
        List<ErpPhoneIps> erpPhoneIps = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
        // The first stored entry with isClecks equal to 1 supplies the phone; if none is flagged,
        // the phone keeps its earlier value.
        for (int i = 0; i < erpPhoneIps.size(); i++) {
            if (erpPhoneIps.get(i).getIsClecks() == 1) {
                chuHuodanInfo.setPhone(erpPhoneIps.get(i).getPhone());
                break;
            }
        }
        List<String> gMaterialIds = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        List<CaiLiaoInfo> chuHuodanInfoList = new ArrayList<>();
        for (CaiLiaoInfo info : dataList) {
            if (gonchangInfo != null) {
                info.setCustomerPhone(gonchangInfo.getTelephoneNo());
                info.setCustomerPhoneC(gonchangInfo.getTelephoneNo());
                info.setCustomerId(gonchangInfo.getID());
                info.setCustomerIdC(gonchangInfo.getID());
                info.setGCustomername(gonchangInfo.getName());
                info.setGCustomerNameC(gonchangInfo.getName());
            }
            info.setSubmitNum(SubmitNum);
            // The price sent is showPrice, which setData took from the first segment of wages1.
            info.setPrice(info.getShowPrice());
            info.setRscount("1");
            gMaterialIds.add(info.getID());
            fileNames.add(info.getName());

            // The box price is the first positive showPrice met in row order; for example, rows
            // priced 0 and 15 give 15, because a zero price leaves the check true for the next
            // row.
            if (chuHuodanInfo.getPrice() <= 0) {
                chuHuodanInfo.setPrice(info.getShowPrice());
            }

            // A row counts as entered once any of its sizes was set through the quantity dialog or
            // the size strip.
            if (info.isInputFlag()) {
                if (info.getSizeData() != null) {
                    List<SizeData> sizeDataList = new ArrayList<>();
                    for (SizeData sizeData : info.getSizeData()) {
                        if (sizeData.isInputFlag()) {
                            sizeDataList.add(sizeData);
                        }
                    }
                    info.setSizeData(sizeDataList);
                }
                chuHuodanInfoList.add(info);
            }
        }
        String[] gMaterialIdStr = new String[gMaterialIds.size()];
        String[] fileNameStr = new String[fileNames.size()];
        // Ids of all rows, entered or not, go into remark5 unless type is 1; names of all rows
        // always go into remark2.
        if (type == 1) {
            chuHuodanInfo.setRemark5(null);
        } else {
            chuHuodanInfo.setRemark5(StringUtils2.join(gMaterialIds.toArray(gMaterialIdStr), ","));
        }
        chuHuodanInfo.setRemark2(StringUtils2.join(fileNames.toArray(fileNameStr), ","));

        // remark carries the same filtered rows as JSON, so the server receives them both as a
        // list and as a string.
        String dataValue = new Gson().toJson(chuHuodanInfoList);
        chuHuodanInfo.setDataList(chuHuodanInfoList);
        chuHuodanInfo.setRemark(dataValue);
    }


    //箱标操作
    private void xiangOparate(String data) {
        // The loader is hidden in both callbacks, and on success before any printing starts.
        showTransLoadingView("生成箱中");
        // The upload sends the literal "1", a null argument, boxType as text and the serialized
        // chuHuodanInfo.
        HttpRequestUtil.AddMaterialDetial(this, "1", null, String.valueOf(boxType), data, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                hideTransLoadingView();
                // RefreshEvent is posted on every successful upload, whether or not a label is
                // printed.
                EventBus.getDefault().post(new RefreshEvent());
                ToastUtils.show("生成箱成功");
                if (printCheckbox.isChecked()) {
                    try {
                        // The reply body must be a JSON object with BoxId and BoxNo; a missing key
                        // throws JSONException, which is only logged, so the screen stays open
                        // with nothing printed.
                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                        if (chuHuodanInfo != null) {
                            chuHuodanInfo.setBoxid(jsonObject.getString("BoxId"));
                            chuHuodanInfo.setChukuNo(jsonObject.getString("BoxNo"));
                            operatePrint();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without printing, a successful upload closes the screen at once.
                    finish();
                }

            }

            @Override
            public void Failure() {
                ToastUtils.show("生成箱失败");
                hideTransLoadingView();
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Removes duplicate patterns while keeping first-seen order, for example turning four S-M-L
     * entries into one. It saves the result back before opening the picker, but sizeList in memory
     * keeps its duplicates until initSizeData runs again.
     */
    @OnClick(R.id.sizeName)
    public void btnSelectSize(View view) {
        List<String> sizeListValue = new ArrayList<>();
        for (int i = 0; i < sizeList.size(); i++) {
            if (!sizeListValue.contains(sizeList.get(i))) {
                sizeListValue.add(sizeList.get(i));
            }
        }
        SystemSp.saveStringDataToSharePreference("sizeList",GsonUtil.BeanToJson(sizeListValue));
        new SizeSelectDialog(this, sizeListValue).show();
    }

    @OnClick(R.id.name)
    public void btnSelect(View view) {
    }

    @OnClick(R.id.img_setting)
    public void btnPrintSetting(View view) {
        new ZhuangxiangSetBlueDialog(mContext).show();
    }

    /**
     * Sets every size quantity to 0 but leaves inputFlag untouched, so sizes that were entered
     * show 0.0 after the redraw and their rows still count as entered in setResultData.
     */
    @OnClick(R.id.clear)
    public void btnClear(View view) {
        if (dataList != null) {
            for (CaiLiaoInfo caiLiaoInfo : dataList) {
                if (caiLiaoInfo.getSizeData() != null) {
                    for (SizeData sizeData : caiLiaoInfo.getSizeData()) {
                        sizeData.setQuantity(0);
                    }
                }
            }
            setData(dataList);
        }
    }


    /**
     * Only the back view id is handled here; every other click goes through the ButterKnife
     * bindings above.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Loads all size records for all materials into sizeDataList. A reply without a List key
     * leaves the field unchanged, and a failure is ignored, so the size strip simply never
     * appears.
     */
    private void getAllSizeData() {
        HttpRequestUtil.GetGMaterialsize(null, "all", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    if (jsonObject.has("List")) {
                        String sizeValue = jsonObject.getString("List");
                        List<SizeData> data = gson.fromJson(sizeValue, new TypeToken<List<SizeData>>() {
                        }.getType());
                        sizeDataList = data;
                    }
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
     * Rebuilds nameList from the selected pattern, for example S-M-L gives S, M and L, then gives
     * every row a fresh slot per name carrying the row's material id. Any quantities or input
     * flags already entered are discarded.
     */
    private void setSizeData(List<CaiLiaoInfo> dataList) {
        String sizeValue = SystemSp.getSizeSelect();
        // An empty selection leaves nameList as it was, so rows get slots for the previous pattern
        // or none at all on first use.
        if(!TextUtils.isEmpty(sizeValue)){
            nameList.clear();
            String arr[] = sizeValue.split("-");
            if(arr != null){
                for (int i = 0; i < arr.length; i++) {
                    nameList.add(arr[i]);
                }
            }
        }
        for (CaiLiaoInfo caiLiaoInfo : dataList) {
            List<SizeData> dataList1 = new ArrayList<>();
            for (String nameStr : nameList) {
                SizeData data = new SizeData();
                data.setGMaterialID(caiLiaoInfo.getID());
                data.setSizename(nameStr);
                dataList1.add(data);
            }
            caiLiaoInfo.setSizeData(dataList1);
        }
    }


    /**
     * Recomputes every row from its size slots, sums the screen totals and rebuilds the whole
     * table, including its click handling. Every edit path calls it again with the shared
     * dataList.
     */
    private void setData(final List<CaiLiaoInfo> dataList) {
        double quantityValue = 0;
        double amountValue = 0;
        for (CaiLiaoInfo info : dataList) {
            if (!TextUtils.isEmpty(info.getWages1())) {
                // Only the first dash-separated price is used; for example, wages1 12.5-11-10
                // gives a showPrice of 12.5, and a non-numeric first segment throws
                // NumberFormatException.
                String[] prices = info.getWages1().split("-");
                info.setShowPrice(Double.parseDouble(prices[0]));
            }
            // This first amount uses the row's old quantity; it is overwritten below once the new
            // total is known.
            info.setJinE(info.getShowPrice() * info.getQuantity());
            double totalQuantity = 0;
            if (info.getSizeData() != null) {
                // Slots are numbered from 1 to match the show1 to show36 fields; slots past 36
                // still add to the total but have no cell.
                int i = 1;
                for (SizeData data : info.getSizeData()) {
                    // A size shows its number if it has a quantity or was entered, else blank. An
                    // entered zero therefore appears as 0.0 rather than blank.
                    {
                        String quantity = data.getQuantity() > 0 || data.isInputFlag() ? data.getQuantity() + "" : "";
                        totalQuantity += data.getQuantity();
                        switch (i) {
                            case 1:
                                info.setShow1(quantity);
                                break;
                            case 2:
                                info.setShow2(quantity);
                                break;
                            case 3:
                                info.setShow3(quantity);
                                break;
                            case 4:
                                info.setShow4(quantity);
                                break;
                            case 5:
                                info.setShow5(quantity);
                                break;
                            case 6:
                                info.setShow6(quantity);
                                break;
                            case 7:
                                info.setShow7(quantity);
                                break;
                            case 8:
                                info.setShow8(quantity);
                                break;
                            case 9:
                                info.setShow9(quantity);
                                break;
                            case 10:
                                info.setShow10(quantity);
                                break;
                            case 11:
                                info.setShow11(quantity);
                                break;
                            case 12:
                                info.setShow12(quantity);
                                break;
                            case 13:
                                info.setShow13(quantity);
                                break;
                            case 14:
                                info.setShow14(quantity);
                                break;
                            case 15:
                                info.setShow15(quantity);
                                break;
                            case 16:
                                info.setShow16(quantity);
                                break;
                            case 17:
                                info.setShow17(quantity);
                                break;
                            case 18:
                                info.setShow18(quantity);
                                break;
                            case 19:
                                info.setShow19(quantity);
                                break;
                            case 20:
                                info.setShow20(quantity);
                                break;
                            case 21:
                                info.setShow21(quantity);
                                break;
                            case 22:
                                info.setShow22(quantity);
                                break;
                            case 23:
                                info.setShow23(quantity);
                                break;
                            case 24:
                                info.setShow24(quantity);
                                break;
                            case 25:
                                info.setShow25(quantity);
                                break;
                            case 26:
                                info.setShow26(quantity);
                                break;
                            case 27:
                                info.setShow27(quantity);
                                break;
                            case 28:
                                info.setShow28(quantity);
                                break;
                            case 29:
                                info.setShow29(quantity);
                                break;
                            case 30:
                                info.setShow30(quantity);
                                break;
                            case 31:
                                info.setShow31(quantity);
                                break;
                            case 32:
                                info.setShow32(quantity);
                                break;
                            case 33:
                                info.setShow33(quantity);
                                break;
                            case 34:
                                info.setShow34(quantity);
                                break;
                            case 35:
                                info.setShow35(quantity);
                                break;
                            case 36:
                                info.setShow36(quantity);
                                break;
                        }
                    }
                    i++;
                }
            }
            // Worked example: slots of 2, 3 and an empty one at showPrice 12.5 give a quantity of
            // 5 and an amount of 62.5.
            info.setShowQuantity(totalQuantity);
            info.setQuantity(totalQuantity);
            info.setJinE(info.getShowPrice() * info.getQuantity());
            quantityValue += info.getQuantity();
            amountValue += info.getJinE();
        }
        // These grand totals are what btnRight checks and what the box record uploads.
        chuHuodanInfo.setQuantity(quantityValue);
        chuHuodanInfo.setJine(amountValue);
        this.amount.setText("本次金额：" + chuHuodanInfo.getJine());
        this.quantity.setText("本次数量：" + chuHuodanInfo.getQuantity());


        // Column field names are matched to CaiLiaoInfo properties by name, so "show" + i must
        // line up with the setShowN calls above. The number of size columns follows nameList, not
        // the length of each row's sizeData.
        final List<Column> columns = new ArrayList<>();
        Column column0 = new Column<>("名称", "Name");
        // The name column stays fixed while the size columns scroll horizontally.
        column0.setFixed(true);
        column0.setWidth(DensityUtil.dp2px(this, 60));
        columns.add(column0);
        if (nameList != null) {
            int i = 1;
            for (String nameStr : nameList) {
                Column column = new Column<>(nameStr, "show" + i);
                column.setMinWidth(DensityUtil.dp2px(this, 60));
                columns.add(column);
                i++;
            }
        }
        Column column9 = new Column<>("单位", "danwei");
        column9.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column9);
        Column column = new Column<>("数量", "showQuantity");
        column.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column);
        Column column2 = new Column<>("单价", "showPrice");
        column2.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column2);
        Column column3 = new Column<>("金额", "jinE");
        column3.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column3);
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData data = new TableData<>("", dataList);
        data.setColumns(columns);
        // The handler is rebuilt with the table, so it always refers to the list most recently
        // passed to setData.
        data.setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, final int columnIndex, final int rowIndex) {
                final CaiLiaoInfo info = dataList.get(rowIndex);
                // Until the size fetch returns, the strip is skipped and only the price strip and
                // the dialog respond.
                if (sizeDataList != null) {
                    final List<SizeData> tempDataList = new ArrayList<>();
                    for (SizeData data : sizeDataList) {
                        // Server records are matched to the row by material id, so only that
                        // material's sizes appear in the strip.
                        if (info.getID().equals(data.getGMaterialID())) {
                            tempDataList.add(data);
                        }
                    }
                    SizeDataAdapter adapter = new SizeDataAdapter(ShengChengXiangActivity.this);
                    LinearLayoutManager manager = new LinearLayoutManager(ShengChengXiangActivity.this);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    adapter.addAll(tempDataList);
                    recyclerViewSize.setLayoutManager(manager);
                    recyclerViewSize.setAdapter(adapter);

                    adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object item, int position) {
                            SizeData tempValue = tempDataList.get(position);
                            if (info.getSizeData() != null) {
                                for (SizeData data : info.getSizeData()) {
                                    // A tapped strip item is matched to the row's slot by size
                                    // name; if the row's pattern has no such name, nothing changes
                                    // and the table is just redrawn.
                                    if (data.getSizename().equals(tempValue.getSizename())) {
                                        data.setQuantity(tempValue.getQuantity());
                                        data.setInputFlag(true);
                                        info.setInputFlag(true);
                                        break;
                                    }
                                }
                            }
                            setData(dataList);
                        }
                    });


                }
                // Each price segment becomes a chip labelled with its position, for example
                // 12.5-11 gives two chips; these chips are display only and have no click handler
                // here.
                if (!TextUtils.isEmpty(info.getWages1())) {
                    String[] prices = info.getWages1().split("-");
                    List<SizeData> dataList = new ArrayList<>();
                    for (int i = 0; i < prices.length; i++) {
                        SizeData data = new SizeData();
                        data.setSizename("价格" + (i + 1));
                        data.setQuantity(Double.parseDouble(prices[i]));
                        dataList.add(data);
                    }
                    SizeDataAdapter adapter = new SizeDataAdapter(ShengChengXiangActivity.this);
                    LinearLayoutManager manager = new LinearLayoutManager(ShengChengXiangActivity.this);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    adapter.addAll(dataList);
                    recyclerViewPrice.setLayoutManager(manager);
                    recyclerViewPrice.setAdapter(adapter);
                }

                // Column 0 is the fixed name column, so size columns run from 1 to
                // nameList.size(); for example, with S-M-L, column 2 opens the dialog for M.
                if (columnIndex >= 1 && columnIndex <= nameList.size()) {
                    showInputQuantityDialog(info, columnIndex);
                }

            }
        });
        smartTable.setTableData(data);
        smartTable.invalidate();
    }


    /**
     * index is the 1-based size column, so slot index-1 is edited; that slot matches the column
     * because setSizeData built the slots in nameList order. A zero quantity leaves the input
     * empty.
     */
    private void showInputQuantityDialog(CaiLiaoInfo tempInfo, final int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_chuku_quantity_layout, null);
        TextView name = view.findViewById(R.id.name);
        name.setText(tempInfo.getName() + "尺码为" + nameList.get(index - 1) + "数量修改");
        final EditText inputQuantity = view.findViewById(R.id.inputQuantity);
        if (tempInfo.getSizeData().get(index - 1).getQuantity() != 0) {
            inputQuantity.setText(tempInfo.getSizeData().get(index - 1).getQuantity() + "");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input passes through to the clearing branch; for example, 3, -2 and .5
                // pass the pattern, while abc is rejected with a toast.
                if (!TextUtils.isEmpty(inputQuantity.getText().toString()) && !inputQuantity.getText().toString().matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
                    ToastUtils.show("请输入正确数量");
                    return;
                }
                // When the copy box is ticked, an entry in the first size column is applied to
                // every size of the row; for example, typing 4 fills S, M and L with 4.
                if (index == 1 && copyCheckbox.isChecked()) {
                    if (!TextUtils.isEmpty(inputQuantity.getText().toString())
                            && Double.parseDouble(inputQuantity.getText().toString()) >= 0) {
                        double quantity = Double.parseDouble(inputQuantity.getText().toString());
                        if (tempInfo.getSizeData() != null) {
                            for (SizeData sizeData : tempInfo.getSizeData()) {
                                sizeData.setQuantity(quantity);
                                sizeData.setInputFlag(true);
                            }
                        }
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
                    if (!TextUtils.isEmpty(inputQuantity.getText().toString())
                            && Double.parseDouble(inputQuantity.getText().toString()) >= 0) {
                        double quantity = Double.parseDouble(inputQuantity.getText().toString());
                        tempInfo.getSizeData().get(index - 1).setQuantity(quantity);
                        tempInfo.getSizeData().get(index - 1).setInputFlag(true);
                        tempInfo.setInputFlag(true);
                    } else {
                        tempInfo.getSizeData().get(index - 1).setQuantity(0);
                        tempInfo.getSizeData().get(index - 1).setInputFlag(false);
                    }
                }
                // The redraw uses the field dataList, which holds the same row objects as
                // tempInfo.
                setData(dataList);
            }
        });
        builder.show();
        SoftKeyboardUtils.showSoftKeyboard(this, inputQuantity);
    }

    /**
     * Asks for the number of boxes and two extra fields prefilled from the first row, then hands
     * off to the customer picker. The upload itself continues only when that picker posts
     * GongChangSelectEvent.
     */
    private void showInputBoxQuantityDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_xiang_quantity_layout, null);
        TextView name = view.findViewById(R.id.name);
        name.setText("生成箱数");
        final EditText inputQuantity = view.findViewById(R.id.inputQuantity);
        final EditText kezhong = view.findViewById(R.id.kezhong);
        final EditText mujiahao = view.findViewById(R.id.mujiahao);
        // With no rows, the two extra fields start empty.
        if(dataList.size() > 0){
            mujiahao.setText(dataList.get(0).getMujiaNO());
            kezhong.setText(dataList.get(0).getRemark());
        }
        inputQuantity.setText("1");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only plain digits are accepted, for example 3; 3.0, -1 and empty text are
                // rejected. A very long digit string passes the pattern but overflows parseInt.
                if (inputQuantity.getText().toString().matches("\\d+")) {
                    int number = Integer.parseInt(inputQuantity.getText().toString());
                    SubmitNum = number;
                    chuHuodanInfo.setSubmitNum(number);
                    chuHuodanInfo.setMenuId(1);
                    chuHuodanInfo.setRemark3(kezhong.getText().toString());
                    chuHuodanInfo.setMujiahao(mujiahao.getText().toString());
                    // The customer picker is opened with type 2.
                    Intent intent = new Intent(ShengChengXiangActivity.this, GongchangZiliaoActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    ToastUtils.show("请输入正确数量");
                }
            }
        });
        builder.show();
        SoftKeyboardUtils.showSoftKeyboard(this, inputQuantity);
    }


    /**
     * Reloads the patterns and rebuilds every row's slots from the selected one, so quantities
     * entered so far are lost before the redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(SettingSaveRefreshEvent event) {
        initSizeData();
        setSizeData(dataList);
        setData(dataList);
    }

    /**
     * Each non-null customer event builds and uploads a new box record; a null customer is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(GongChangSelectEvent event) {
        gonchangInfo = event.getInfo();
        if (gonchangInfo != null) {
            setResultData();
            name.setText("客户名称：" + gonchangInfo.getName());
            // The whole chuHuodanInfo, including the rows set by setResultData, is serialized as
            // the upload body.
            String data = new Gson().toJson(chuHuodanInfo);
            xiangOparate(data);
        }
    }

    /**
     * Printer settings parsed from the saved JSON; sendLabel reads offsets, size, speed, density,
     * title and line mode from it.
     */
    private ErpBlueBean erpBlueBean;

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity
     * and its messages are handled on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted one second after openPort so the connection has time to come up before
                // its state is checked.
                case MAIN_TREAD:
                    btnLabelPrint();
                    break;
                // Posted one second after the label bytes are sent, giving the send time before
                // the screen closes.
                case CLOSE:
                    hideTransLoadingView();
                    finish();
                    break;
                case CONN_PRINTER:
                    Utils.toast(ShengChengXiangActivity.this, getString(R.string.str_cann_printer));

                    finish();
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(ShengChengXiangActivity.this, getString(R.string.str_choice_printer_command));
                    finish();
                    break;
            }
        }
    };



    /**
     * Posted by btnLabelPrint when slot 1 is missing or not connected; it only shows a toast and
     * does not retry the connection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PrintConnectEvent event) {
        Utils.toast(this, getString(R.string.str_cann_printer));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PrintConnectErrorEvent event) {

        Utils.toast(this, getString(R.string.str_choice_printer_command));
    }

    /**
     * Posted by btnLabelPrint once the connection is up; the label is sent at once and the screen
     * closes one second later through the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PrintEvent event) {
        if (chuHuodanInfo != null) {
            sendLabel();
            handler.sendEmptyMessageDelayed(CLOSE, 1000);
        } else {
            com.quaterel.utils.qiniu.ToastUtils.s(ShengChengXiangActivity.this, "数据异常");
        }
    }

    /**
     * Re-reads the saved printer settings after a device is chosen; an empty saved value leaves
     * the previous erpBlueBean in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BlueAddressEvent event) {
        String bluebean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(bluebean)) {
            erpBlueBean = GsonUtil.GsonToBean(bluebean, ErpBlueBean.class);
        }
    }


    /**
     * Repeats the address and settings checks from btnRight, since the upload may finish after
     * either has changed. It then closes any old port, builds a Bluetooth manager with id 1 for
     * the address, opens it and schedules the connection check.
     */
    private void operatePrint() {
        String address = UserMsgSp.getBlueAddress();
        if (TextUtils.isEmpty(address)) {
            startActivity(new Intent(this, ErpBluetoothDeviceList.class));
            return;
        } else {
            if (erpBlueBean == null) {
                new ZhuangxiangSetBlueDialog(this).show();
                return;
            }
        }
        showTransLoadingView("打印中");
        closeport();
        new DeviceConnFactoryManager.Build()
                .setId(1)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                .setMacAddress(address)
                .build();
        // The manager is read back from slot 1 of the shared array, matching the id set on the
        // builder just above.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
        handler.sendEmptyMessageDelayed(MAIN_TREAD, 1000);
    }

    /**
     * Checks slot 1's connection state and posts either PrintConnectEvent or PrintEvent; the
     * subscribers above do the actual work on the main thread.
     */
    public void btnLabelPrint() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null || !DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
            EventBus.getDefault().post(new PrintConnectEvent());
            return;
        }
        EventBus.getDefault().post(new PrintEvent());
    }


    /**
     * Lookup tables indexed by the saved setting minus one: a density setting of 1 picks the first
     * entry and 16 the last, while speed settings run from 1 to 4. Any other value throws inside
     * sendLabel, and nothing is sent.
     */
    private List<LabelCommand.DENSITY> densities = new ArrayList<>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();

    /**
     * Called once from initOther; each further call would append the tables again and shift
     * nothing, because only the first entries are ever reached by index.
     */
    private void initPrint() {
        String bluebean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(bluebean)) {
            erpBlueBean = GsonUtil.GsonToBean(bluebean, ErpBlueBean.class);
        }
        densities.add(LabelCommand.DENSITY.DNESITY0);
        densities.add(LabelCommand.DENSITY.DNESITY1);
        densities.add(LabelCommand.DENSITY.DNESITY2);
        densities.add(LabelCommand.DENSITY.DNESITY3);
        densities.add(LabelCommand.DENSITY.DNESITY4);
        densities.add(LabelCommand.DENSITY.DNESITY5);
        densities.add(LabelCommand.DENSITY.DNESITY6);
        densities.add(LabelCommand.DENSITY.DNESITY7);
        densities.add(LabelCommand.DENSITY.DNESITY8);
        densities.add(LabelCommand.DENSITY.DNESITY9);
        densities.add(LabelCommand.DENSITY.DNESITY10);
        densities.add(LabelCommand.DENSITY.DNESITY11);
        densities.add(LabelCommand.DENSITY.DNESITY12);
        densities.add(LabelCommand.DENSITY.DNESITY13);
        densities.add(LabelCommand.DENSITY.DNESITY14);
        densities.add(LabelCommand.DENSITY.DNESITY15);

        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);
    }

    /**
     * Builds one label top to bottom at x 10. It places an optional title, the box number and the
     * total quantity in 30-dot steps, then two identical QR codes side by side, then a CODE128
     * barcode 90 dots lower, then one line per size of each uploaded row. Any exception, such as
     * non-numeric offsets or an out-of-range density, is logged and no bytes are sent.
     */
    private void sendLabel() {
        try {
            // The offsets are stored as text and must parse as integers, or the whole label is
            // skipped.
            int shangInt = Integer.parseInt(erpBlueBean.getShangInt());
            int zuoInt = Integer.parseInt(erpBlueBean.getZuoInt());
            int sudu = erpBlueBean.getSudu();
            int nongdu = erpBlueBean.getNong();
            LabelCommand tsc = new LabelCommand();
            //标签尺寸宽度，高度
            tsc.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu());
            tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
            // 设置打印方向
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);

            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
            //设置打印浓度
            tsc.addDensity(densities.get(nongdu - 1));
            // 设置打印速度
            tsc.addSpeed(speeds.get(sudu - 1));
            // 设置标签参考点
            tsc.addReference(zuoInt, shangInt);// 设置标签原点坐标
            // 撕纸模式开启
            tsc.addTear(EscCommand.ENABLE.ON);
            // 清除打印缓冲区
            tsc.addCls();
            //箱子内容
            int ma = sumTotal(chuHuodanInfo.getBoxid());
            String boxNo = chuHuodanInfo.getBoxid() + "-" + boxType + "s" + ma;
            // The code is 0, then boxType, then the box id, then the digit sum padded to two
            // digits; for example, boxType 1 and box id 1203 give a sum of 6 and the code
            // 01120306. A sum of 10 or more is appended as is.
            String qrcode = "0" + boxType + "" + chuHuodanInfo.getBoxid() + (ma > 9 ? ma + "" : "0" + ma);
            double totleQuantity = 0;
            List<String> contentList = new ArrayList<>();
            // Only the rows filtered in setResultData are listed, each with the sizes that were
            // entered.
            if (chuHuodanInfo.getDataList() != null && chuHuodanInfo.getDataList().size() > 0) {
                for (CaiLiaoInfo info : chuHuodanInfo.getDataList()) {
                    if (info.getSizeData() != null) {
                        for (SizeData sizeData : info.getSizeData()) {
                            List<String> strList = new ArrayList<>();
                            strList.add(info.getGMaterialNAME());
                            // stripTrailingZeros keeps whole numbers short on the label; for
                            // example, 2.0 prints as 2 and 1.5 stays 1.5.
                            BigDecimal bigDecimal = new BigDecimal(sizeData.getQuantity());
                            totleQuantity += sizeData.getQuantity();
                            // Each line reads name, comma, size, colon, quantity and unit; for
                            // example, Shirt, M, 2 and a unit of 件 give Shirt,M:2件.
                            strList.add(sizeData.getSizename() + ":" + bigDecimal.stripTrailingZeros().toPlainString() + info.getDanwei());
                            String contentStr = StringUtils2.join(strList.toArray(new String[strList.size()]), ",");
                            contentList.add(contentStr);
                        }
                    }
                }
            }
            // The total is the sum over the printed size lines only, formatted the same way as
            // each line's quantity.
            String BigDecimal = new BigDecimal(totleQuantity).stripTrailingZeros().toPlainString();

            int starty = 0;
            int startx = 10;
            if (!TextUtils.isEmpty(erpBlueBean.getXiangTitle())) {
                // The GBK round trip turns any character GBK cannot encode into a question mark
                // before the text reaches the printer.
                tsc.addText(startx, starty, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        new String(erpBlueBean.getXiangTitle().getBytes("GBK"), "GBK"));
                starty += 30;
            }
            // 绘制简体中文
            tsc.addText(startx, starty, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                    new String(chuHuodanInfo.getChukuNo().getBytes("GBK"), "GBK"));
            starty += 30;
            tsc.addText(startx, starty, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                    new String(("数量：" + BigDecimal).getBytes("GBK"), "GBK"));

            starty += 30;
            // 绘制二维码
            tsc.addQRCode(startx, starty, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, qrcode);
            tsc.addQRCode(startx + 95, starty, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, qrcode);
            // 90 dots leave room for the QR codes at cell size 4 before the barcode starts.
            starty += 90;
            // 绘制条形码
            tsc.add1DBarcode(startx, starty, LabelCommand.BARCODETYPE.CODE128, 80, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, qrcode);
            starty += 90;
            for (String contentStr : contentList) {
                // In multi-line mode, a line is split at its first dash into two printed lines;
                // for example, T-shirt,M:2件 prints T and then shirt,M:2件, using 60 dots of height
                // in total instead of 30.
                if (erpBlueBean.isMulLineFlag() && contentStr.contains("-")) {
                    int index = contentStr.indexOf("-");
                    String val1 = contentStr.substring(0, index);
                    String val2 = contentStr.substring(index + 1);
                    tsc.addText(startx, starty, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            new String(val1.getBytes("GBK"), "GBK"));
                    starty += 30;
                    tsc.addText(startx, starty, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            new String(val2.getBytes("GBK"), "GBK"));
                } else {
                    tsc.addText(startx, starty, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            new String(contentStr.getBytes("GBK"), "GBK"));
                }
                starty += 30;
            }

            tsc.addPrint(1, 1);
            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
            Vector<Byte> datas = tsc.getCommand();
            // If slot 1 has disappeared by now, the finished command is dropped silently and the
            // screen still closes on the scheduled CLOSE message.
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null) return;
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1]
                    .sendDataImmediately(datas);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //累加箱子号各位数字
    private int sumTotal(String Boxid) {
        int sum = 0;
        try {
            for (int i = 0; i < Boxid.length(); i++) {
                String value = Boxid.substring(i, i + 1);
                if (!TextUtils.isEmpty(value)) {
                    int valueInt = Integer.parseInt(value);
                    sum += valueInt;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sum;
    }


    /**
     * Closes the reader and port of the manager at index 1, if both exist, before a new port is
     * opened.
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader.cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
            // Clearing mPort makes a second call do nothing until a new port is opened.
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
        }
    }

}
