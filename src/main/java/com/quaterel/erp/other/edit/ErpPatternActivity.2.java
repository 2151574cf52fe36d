/*
 * Edits a cutting-pattern grid whose rows are colors (colorTables) and whose columns are sizes
 * (sizeTables), with cell quantities kept in recordMap keyed first by the color row's
 * locationIndex and then by the size column's locationIndex. setListener wires the controls:
 * typing a code can switch on horizontal mode and set a starting packing number, the title copies
 * the last size column into new columns, and the batch field manages material fields and added
 * sizes. onClick has two flows. In store mode the grid becomes Record objects posted as an
 * UpStroreEvent. On submit the bed code is validated, a method code is picked from the mode flags,
 * and the rows from getSaveData are sent with HttpRequestUtil.addCuttingPackings.
 */
package com.quaterel.erp.other.edit;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpPatternBean;
import com.quaterel.bean.stock.Record;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpMain3Activity;
import com.quaterel.event.CloseDialogEvent;
import com.quaterel.event.ShowListEvent;
import com.quaterel.event.UpStroreEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.EditDialog20;
import com.quaterel.wieght.ErpCopyPatternLie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class ErpPatternActivity extends BaseActivity {
    /**
     * Only forwarded unchanged to addCuttingPackings on submit.
     */
    private Boolean isDuanKou = false;
    /**
     * Static, so the 4000 ms click throttle in add mode holds across every instance of this
     * activity, not just this one.
     */
    private static long time;
    private static int TIME2 = 4000;
    private EditText edt_cengshu;
    private TextView tv_title, sp_girard;
    /**
     * btn_select stores the size-display preference and posts ShowListEvent; checkbox1 stores the
     * horizontal-pattern flag (PatternHeng), which decides whether the bed code is strictly
     * checked on submit.
     */
    private CheckBox checkbox1,  btn_select;

    private Button edt_StyleNo;
    private Button btn_table_summit;

    private EditText edt_yongliang;
    private EditText edt_pihao;
    private EditText edt_remark;

    // 客户主的款号数据
    private JSONArray styleArrays;

    /**
     * inventory and leixing are passed straight to the save request; a dayinzhashu above zero
     * alone is enough to pick method "2".
     */
    private boolean inventory;
    private String leixing;
    private int dayinzhashu;

    /**
     * Grid model: colorTables are the rows, sizeTables the columns, and recordMap holds row
     * locationIndex → (column locationIndex → quantity text); a color with no map entry counts as
     * having no data.
     */
    private List<ColorTable> colorTables = new ArrayList<>();
    private List<SizeTable> sizeTables = new ArrayList<>();
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

    private PatternTableAdapter patternTableAdapter;

    /**
     * Handed to ErpCopyPatternLie when copying columns.
     */
    private Long totalNub;
    /**
     * These identifiers go to the save request unchanged; total is parsed as an int on submit, so
     * it must hold digits by then.
     */
    private String orderid = "";
    private String orderno;
    private String name;
    private String id;
    private String total;

    /**
     * Method precedence on submit: isMore gives "100", then isChange "200", then isJIaZa "2";
     * isStore sends the code button into the price/store flow, and isremarkcome == 1 commits a
     * remark instead of showing the confirm dialog.
     */
    private boolean isMore = false;
    private boolean isChange = false;
    private boolean isJIaZa = false;
    private boolean isAll = false;
    private boolean isStore = false;
    private int isremarkcome;

    /**
     * Drive visibility: showing material reveals the layer and usage fields, and the remark field
     * unless isNotShowMaterialRemark is set.
     */
    private boolean isShowMaterial = false;
    private boolean isNotShowMaterialRemark = false;

    /**
     * Touches on the table header go to ListViewAndHeadViewTouchLinstener.
     */
    private View v_table_head;

    /**
     * A size column; locationIndex takes the form "name:n", and the copy callback parses the part
     * after ':' to number new columns.
     */
    public class SizeTable {
        String ID;
        String sizeName;
        public String locationIndex;

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getLocationIndex() {
            return locationIndex;
        }

        public void setLocationIndex(String locationIndex) {
            this.locationIndex = locationIndex;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }


    /**
     * A color row; the whole list is turned into JSON and saved with UserMsgSp after a successful
     * submit.
     */
    public class ColorTable implements Serializable {
        String ID;
        /**
         * 表格行索引，唯一
         */
        String locationIndex;
        /**
         * 颜色名
         */
        String colorName;

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getLocationIndex() {
            return locationIndex;
        }

        public void setLocationIndex(String locationIndex) {
            this.locationIndex = locationIndex;
        }
    }


    /**
     * Reset to 1 on every change to the code text and then taken from a "%" digit run if there is
     * one.
     */
    private int startPackingNo = 1;
    /**
     * The digit run right before the last '.' in the bed code; it must not exceed 999.
     */
    private int pihao;
    /**
     * In add mode, a '.' here means every color with data needs a remark before saving.
     */
    private String orderNo2 = "";


    @Override
    protected void setListener() {
        // Saves "1" or an empty string as the size-display setting, then posts ShowListEvent so
        // list screens redraw.
        btn_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    UserMsgSp.setXianShiChiMa("1");
                } else {
                    UserMsgSp.setXianShiChiMa("");
                }
                EventBus.getDefault().post(new ShowListEvent());
            }
        });
        edt_StyleNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = edt_StyleNo.getText().toString();
                // Reset first so that deleting the "%" part falls back to 1.
                startPackingNo = 1;
                if (!TextUtils.isEmpty(str)) {
                    // Checking the box fires checkbox1's listener, which also saves PatternHeng 1.
                    if (str.indexOf(".") > -1) {
                        checkbox1.setChecked(true);
                    }
                    // Example: "A%012B" gives index1 = 1; the loop counts the three digits "012",
                    // so index2 = 3 and startPackingNo = 12. A "%" followed by a non-digit leaves
                    // index2 at 0 and the value at 1.
                    int index1 = str.indexOf("%");
                    System.out.println("index1==========" + index1);
                    if (index1 > -1) {
                        int index2 = 0;
                        for (int i = index1 + 1; i < str.length(); i++) {
                            if ('0' <= str.charAt(i) && str.charAt(i) <= '9') {
                                index2++;
                            } else {
                                break;
                            }

                        }
                        System.out.println("index2==========" + index2);
                        if (index2 > 0) {
                            // A digit run too long for an int throws NumberFormatException here;
                            // it is caught and startPackingNo stays 1.
                            try {
                                startPackingNo = Integer.parseInt(str.substring(index1 + 1, index1 + 1 + index2));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        });
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no colors there is nothing to copy.
                if (colorTables.size() <= 0) {
                    return;
                }
                List<Integer> lists = new ArrayList<>();
                for (int i = 0; i < colorTables.size(); i++) {
                    // Reads each color's quantity in the last size column; an empty cell counts as
                    // 0, and any other value must parse as an int.
                    String recordText = getRecordText(i, sizeTables.size() - 1);
                    if (TextUtils.isEmpty(recordText)) {
                        lists.add(0);
                    } else {
                        lists.add(Integer.parseInt(recordText));
                    }
                }
                // The dialog returns one LieData per color plus num, the number of columns to add.
                new ErpCopyPatternLie(ErpPatternActivity.this, totalNub, colorTables, lists, new ErpCopyPatternLie.OnCallBack() {
                    @Override
                    public void onCallBack(List<ErpCopyPatternLie.LieData> string, int num) {
                        // len is taken before anything is added, so len - 1 is still the original
                        // last column and len is the first new one.
                        int len = sizeTables.size();
                        SizeTable lastSize = sizeTables.get(len - 1);

                        String lastIndex = lastSize.getLocationIndex();
                        int index = Integer.parseInt(lastIndex.split(":")[1]);
                        // New columns copy the last column's name and ID and go on with its
                        // number. Example: last "XL:3" with num = 2 adds "XL:4" and "XL:5".
                        for (int i = 0; i < num; i++) {

                            SizeTable addSizeTables = new SizeTable();
                            addSizeTables.setSizeName(lastSize.sizeName);
                            addSizeTables.setLocationIndex(lastSize.sizeName + ":" + (index + i + 1));
                            addSizeTables.ID = lastSize.getID();
                            sizeTables.add(addSizeTables);
                        }
                        // Matches the returned list to colorTables by position; colors with no
                        // recordMap entry get no cells filled.
                        for (int i = 0; i < string.size(); i++) {
                            if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                                HashMap<String, String> sizeRecord = recordMap.get(colorTables.get(i).locationIndex);
                                String colorToColnum = sizeRecord.get(sizeTables.get(len - 1).locationIndex);

                                ErpCopyPatternLie.LieData lieData = string.get(i);
                                int jiazashu = CommonUtils.parseInt(lieData.jiazashu);
                                // Copies the last column's value into the first jiazashu new
                                // columns and writes weishu into the next one. Example: len = 5,
                                // num = 3, jiazashu = 2 fills columns 5 and 6 with the old value
                                // and column 7 with weishu; the bounds checks skip any write past
                                // the added columns.
                                for (int j = 0; j < jiazashu; j++) {
                                    if (len + j < sizeTables.size()) {
                                        sizeRecord.put(sizeTables.get(len + j).locationIndex, colorToColnum);
                                    }
                                }
                                if (len + jiazashu < sizeTables.size()) {

                                    sizeRecord.put(sizeTables.get(len + jiazashu).locationIndex, lieData.weishu);
                                }
                            }
                        }
                        // Redraws the grid from the new model, then shows the column and color
                        // counts in blue in the title.
                        reBuildTable(false, false);
                        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
                        tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
                    }
                }).show();
            }
        });


        edt_pihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog both adds a size column through onSelectAddSize and reports the two
                // material-display checkboxes.
                new EditDialog(mContext, isShowMaterial, isNotShowMaterialRemark, "增加尺码", "尺码名", new EditDialog.IListener() {
                    @Override
                    public void onResult(String value) {
                        onSelectAddSize(value);
                    }
                }, new EditDialog.OnShowMaterialListener() {
                    @Override
                    public void onCheck(boolean isShow, boolean isNotShowRemark) {
                        // Acts only when a flag really changed; the adapter is refreshed so rows
                        // pick up the new field visibility.
                        if (isShowMaterial != isShow || isNotShowMaterialRemark != isNotShowRemark) {
                            isShowMaterial = isShow;
                            isNotShowMaterialRemark = isNotShowRemark;
                            if (isShowMaterial) {
                                edt_cengshu.setVisibility(View.VISIBLE);
                                edt_yongliang.setVisibility(View.VISIBLE);
                                if (isNotShowMaterialRemark) {
                                    edt_remark.setVisibility(View.GONE);
                                } else {
                                    edt_remark.setVisibility(View.VISIBLE);
                                }
                            } else {
                                edt_cengshu.setVisibility(View.GONE);
                                edt_remark.setVisibility(View.GONE);
                                edt_yongliang.setVisibility(View.GONE);
                            }
                            if (patternTableAdapter != null) {
                                patternTableAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }).show();
            }
        });

        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        btn_table_summit.setOnClickListener(this);
        edt_StyleNo.setOnClickListener(this);
        // Saves 1 or 0 for horizontal mode; submit reads this value back to decide whether the bed
        // code must contain a '.'.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UserMsgSp.setPatternHeng(1);
                } else {
                    UserMsgSp.setPatternHeng(0);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_StyleNo:

                // Add-mode throttle: a click less than 4000 ms after the last accepted one is
                // rejected without moving time forward. Since time starts at 0, the first click
                // always passes.
                if (isJIaZa) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - time < TIME2) {
                        SingleToask.showMsg("请等4秒后再点击", mContext);
                        return;
                    } else {
                        time = nowTime;
                    }
                }
                // Store mode asks for a unit price, then builds one Record per color that has
                // quantities.
                if (isStore) {
                    EditDialog20 editDialog = new EditDialog20(mContext, "单价", "请输入单价", new EditDialog20.IListener() {

                        @Override
                        public void onResult(String value) {
                            UpStroreEvent upstroreEvent = new UpStroreEvent();
                            List<Record> records = new ArrayList<Record>();

                            for (int i = 0; i < colorTables.size(); i++) {
                                if (recordMap.get(colorTables.get(i).locationIndex) != null) {//  颜色选了,并且数量有对应的数据
                                    Record record = new Record();
                                    try {
                                        // sp_girard's tag holds the selected style's index into
                                        // styleArrays; a JSONException leaves StyleCateID unset.
                                        record.StyleCateID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    record.Price = value;
                                    record.styleName = sp_girard.getText().toString();

                                    record.colorName = colorTables.get(i).colorName;
                                    record.colorId = colorTables.get(i).ID;
                                    List<String> sizeIds = new ArrayList<String>();
                                    List<String> sizeNames = new ArrayList<String>();
                                    List<String> sizeNums = new ArrayList<String>();
                                    // 加起来的总码数
                                    int allNum = 0;
                                    // Collects every non-empty cell for this color in column order
                                    // and keeps a running total. Example: cells "3", empty, "5"
                                    // give sizeNums [3, 5] and allNum "8".
                                    for (int j = 0; j < sizeTables.size(); j++) {
                                        if (recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex) != null && recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex) != "") {
                                            String number = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                                            sizeIds.add(sizeTables.get(j).ID);
                                            sizeNames.add(sizeTables.get(j).sizeName);
                                            sizeNums.add(number);
                                            record.sizeIds = sizeIds;
                                            record.sizeNames = sizeNames;
                                            record.sizeNums = sizeNums;
                                            if (number != null)
                                                allNum += Integer.valueOf(number);
                                            record.allNum = allNum + "";
                                        }
                                    }
                                    // sizeIds is set only when at least one cell held a value, so
                                    // colors with an entry but no quantities are dropped.
                                    if (record.sizeIds != null)
                                        records.add(record);
                                }
                            }

                            if (records.size() == 0) {
                                SingleToask.showMsg("请选择颜色", mContext);
                                return;
                            }
                            // Each record is checked again for at least one quantity before the
                            // event is sent.
                            boolean hasEmpty = false;
                            if (records.size() != 0) {
                                for (int i = 0; i < records.size(); i++) {
                                    // 如果要取的数字为空,要提示
                                    if (records.get(i).sizeNums == null || records.get(i).sizeNums.size() == 0) {
                                        hasEmpty = true;
                                        break;
                                    }
                                }
                            }
                            if (hasEmpty) {
                                SingleToask.showMsg("请填写数量", mContext);
                                return;
                            }
                            // Hands the records to whichever screen subscribes to UpStroreEvent,
                            // then closes this screen.
                            upstroreEvent.setRecords(records);
                            EventBus.getDefault().post(upstroreEvent);
                            ErpPatternActivity.this.finish();
                        }
                    });
                    // Shows the dialog first, then asks for the keyboard 300 ms later so the
                    // dialog's edit field is laid out before input is requested.
                    editDialog.show();
                    final EditText edt = editDialog.getEdt();
                    edt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager =
                                    (InputMethodManager) ErpPatternActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(edt, 0);
                        }
                    }, 300);
                } else {
                    // Unchecking the box also saves PatternHeng 0 through its listener before the
                    // dialog-close event is posted.
                    checkbox1.setChecked(false);
                    EventBus.getDefault().post(new CloseDialogEvent());

                    if (isremarkcome != 1) {
                        showConfrimDialog();
                    } else {
                        commitRemark();
                    }
                }
                break;
            case R.id.btn_table_summit:
                String styleStyle = edt_StyleNo.getText().toString();

                // An empty bed code is rejected before any other check.
                if (TextUtils.isEmpty(styleStyle)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }

                // A '.' anywhere turns on horizontal mode, which makes the strict format check
                // below apply.
                if (styleStyle.indexOf(".") != -1){
                    checkbox1.setChecked(true);
                }
                // Horizontal mode needs a last '.' that is neither the first nor the last
                // character.
                if (UserMsgSp.getPatternHeng() == 1) {
                    if (styleStyle.lastIndexOf(".") == -1 || styleStyle.lastIndexOf(".") == 0 || styleStyle.lastIndexOf(".") == styleStyle.length() - 1) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }

                    // The character before the '.' must be a digit. The loop then walks back to
                    // the start of that digit run. Example: "1711张-035床-85.87" stops at the '-'
                    // before "85", so pihao = 85. A run that reaches the start of the string
                    // leaves index at 0.
                    try {
                        Integer.parseInt(styleStyle.charAt(styleStyle.lastIndexOf(".") - 1) + "");

                        int num = styleStyle.lastIndexOf(".");

                        // 从小数点往前找连续数字的起点
                        int index = 0;

                        for (int i = num - 1; i > -1; i--) {
                            try {
                                Integer.parseInt(styleStyle.charAt(i) + "");
                            } catch (Exception e) {
                                index = i + 1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(styleStyle.substring(index, num));

                        // Example: "1234.5" parses pihao = 1234 and is rejected.
                        if (pihao > 999) {
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    } catch (Exception e) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }

                String method = isMore ? "100" : (isChange ? "200" : ((isJIaZa || dayinzhashu > 0) ? "2" : "1"));

                // With no rows, getJSONObject(-1) throws; the exception is caught, lastpackingno
                // stays null, and the length check below then returns.
                JSONArray allData = getSaveData(0, "1");

                String lastpackingno = null;
                try {
                    lastpackingno = allData.getJSONObject(allData.length() - 1).getString("PackingNo");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                if (allData.length() < 1) {
                    SingleToask.showMsg("没有数据可保存", mContext);
                    return;
                }
                // A tag that is missing or negative means no style has been picked.
                if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {
                    SingleToask.showMsg("请选择款", mContext);
                    return;
                }
                String clickstyleId = null;

                try {
                    clickstyleId = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }


                // A non-zero total is added to the grid total, so the request carries the combined
                // count.
                String clickTotalNum = calAllNum(0) + "";

                if (Integer.parseInt(total) != 0) {
                    clickTotalNum = Integer.parseInt(clickTotalNum) + Integer.parseInt(total) + "";
                }

                System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + allData.toString());
                // In add mode with a dotted orderNo2, every color that has data must have its
                // "beizhu" remark filled.
                if (isJIaZa && orderNo2.contains(".")) {
                    boolean hasBiandong = false;
                    for (int i = 0; i < colorTables.size(); i++) {
                        // 有颜色记录并且追加且备注没写就提示
                        if (recordMap.get(colorTables.get(i).locationIndex) != null && TextUtils.isEmpty(getRamarkText(i, "beizhu"))) {
                            hasBiandong = true;
                            break;
                        }
                    }
                    if (hasBiandong) {
                        Toast.makeText(ErpPatternActivity.this, "请先输入匹号", Toast.LENGTH_LONG).show();
                        return;
                    }
                }


                // For methods "100" and "200", every pair of rows is compared, and any two with
                // the same size ID and color ID block saving; the inner break plus the isRepeat
                // check leave both loops at the first match.
                if (method.equals("200") || method.equals("100")) {
                    List<ErpPatternBean> list = new ArrayList<>();
                    list = GsonUtil.jsonToList(allData.toString(), ErpPatternBean.class);
                    boolean isRepeat = false;
                    for (int i = 0; i < list.size(); i++) {
                        String sizeID = list.get(i).getSizeID();
                        String colorID = list.get(i).getColorID();
                        for (int j = 0; j < list.size(); j++) {
                            if (i != j) {
                                if (sizeID.equals(list.get(j).getSizeID()) && colorID.equals(list.get(j).getColorID())) {
                                    isRepeat = true;
                                    break;
                                }
                            }
                        }
                        if (isRepeat) {
                            break;
                        }
                    }
                    if (isRepeat) {
                        Toast.makeText(ErpPatternActivity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                        return;
                    }
                }


                // On success, the colors are saved as JSON and both main screens are flagged to
                // refresh before this screen closes; Failure and Start do nothing here.
                HttpRequestUtil.addCuttingPackings(inventory, isChange, allData, getOrderbuliaoyonglparamsData(), UserMsgSp.getPatternHeng(), styleStyle, clickstyleId, clickTotalNum, method, leixing, lastpackingno, orderid, isAll, orderno, name, this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                    @Override
                    public void Success() {
                        if (colorTables != null) {
                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                        }
                        SingleToask.showMsg("保存成功", mContext);
                        ErpMainActivity.shouldReflash = true;
                        ErpMain3Activity.shouldReflash=true;
                        finish();
                    }

                    @Override
                    public void Failure() {
                    }

                    @Override
                    public void Start() {
                    }
                });

                break;

            default:
                break;
        }
    }
}
