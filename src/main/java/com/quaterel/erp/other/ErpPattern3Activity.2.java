/*
 * Turns a grid of quantities, stored by color row and size column, into cutting-package data for
 * the chosen style, and either submits it to the server or hands it back as stock records. The
 * submit button checks the typed bed code and works out a type code from the mode flags. It then
 * builds the JSON through getSaveData, checks that a style is chosen and the rows are valid, and
 * sends everything through HttpRequestUtil.addCuttingPackings. The edt_StyleNo button goes one of
 * two ways: in store mode it asks for a unit price and posts the records over EventBus; otherwise
 * it closes dialogs and moves on to the remark or confirm step. colorTables, sizeTables,
 * recordMap, styleArrays and the flags are shared state and must be filled before either button is
 * pressed.
 */
package com.quaterel.erp.other;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpPatternBean;
import com.quaterel.bean.stock.Record;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.event.CloseDialogEvent;
import com.quaterel.event.UpStroreEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDialog20;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class ErpPattern3Activity extends BaseActivity {
    private TextView sp_girard;
    private Button btn_table_summit;
    private Button edt_StyleNo;


    /**
     * Style list; the integer tag on sp_girard indexes into it, and the "ID" of that element is
     * sent as StyleCateID and stored on each record.
     */
    private JSONArray styleArrays;
    /**
     * Passed unchanged to addCuttingPackings as its last flag.
     */
    private Boolean isDuanKou = false;
    private CheckBox checkbox1;

    private String orderid = "";
    /**
     * Only checked for a dot, which decides whether every entered color row needs a bed number in
     * its remark column.
     */
    private String orderNo2 = "";
    /**
     * Parsed as an int on submit and added to the grid total when it is not zero, so it must hold
     * digits.
     */
    private String total;
    /**
     * These flags pick the submit type in a fixed order: isMore gives "100", then isChange gives
     * "200", then isJIaZa or a positive dayinzhashu gives "2", and anything else gives "1".
     */
    private boolean isMore = false;
    private boolean isChange = false;
    private boolean isJIaZa = false;//是否是加扎
    private boolean isAll = false;
    /**
     * When true, the edt_StyleNo button opens the price dialog instead of the remark or confirm
     * flow.
     */
    private boolean isStore = false;
    /**
     * Only the value 1 sends the non-store path to commitRemark.
     */
    private int isremarkcome;// 订单备注过来的
    private String leixing;
    private String orderno;
    private String name;
    private String id;
    /**
     * Set during submit from the run of digits just before the last dot; values above 999 are
     * rejected.
     */
    private int pihao;// 匹号，小数点前面的数
    private int dayinzhashu;

    /**
     * One color row of the grid; locationIndex is its key in recordMap, and ID becomes the colorId
     * of a record. The whole list is saved as JSON after a successful submit.
     */
    public class ColorTable implements Serializable {
        String ID;
        String colorName;
        String locationIndex;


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
     * One size column of the grid; locationIndex is the key inside each color's map, and ID and
     * sizeName are copied into records.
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

        public void setID(String iD) {
            ID = iD;
        }

    }

    private List<ColorTable> colorTables = new ArrayList<ColorTable>();
    private List<SizeTable> sizeTables = new ArrayList<SizeTable>();
    /**
     * Outer key is a color locationIndex, inner key a size locationIndex, and the value is the
     * quantity text. A missing outer entry means nothing was entered for that color row.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<String, HashMap<String, String>>();


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order, and each failure shows a message and returns before anything is
            // sent.
            case R.id.btn_table_summit:// 保存提交
                String orderNo = edt_StyleNo.getText().toString();
                if (TextUtils.isEmpty(orderNo)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                // The checkbox is ticked as soon as a dot appears, before the format checks, so it
                // stays ticked even if a later check rejects the code.
                if (orderNo.indexOf(".") != -1) {//含有小数点
                    checkbox1.setChecked(true);
                }
                // In this mode the code needs a last dot that is neither the first nor the last
                // character.
                if (UserMsgSp.getPatternHeng() == 1) {
                    if (orderNo.lastIndexOf(".") == -1 || orderNo.lastIndexOf(".") == 0 || orderNo.lastIndexOf(".") == orderNo.length() - 1) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商",
                                mContext);
                        return;
                    }
                    try {
                        // If the character before the dot is not a digit, parsing throws and the
                        // catch below shows the format message.
                        Integer.parseInt(orderNo.charAt(orderNo.lastIndexOf(".") - 1) + "");//小数点前面的一个数字一定是数字,
                        int start = 0;
                        int end = orderNo.lastIndexOf(".");
                        // Walks back from the dot until it meets a non-digit. For
                        // "1711张-035床-85.87" the dot is at index 13, the walk stops at the '-' at
                        // index 11's left (index 10), start becomes 11, and pihao is 85. If every
                        // character before the dot is a digit, start stays 0.
                        for (int i = end - 1; i > -1; i--) {
                            try {
                                int data = Integer.parseInt(orderNo.charAt(i) + "");//确定小数点前面的连续数字是几位数
                            } catch (Exception e) {
                                start = i + 1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(orderNo.substring(start, end));
                        if (pihao > 999) {
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    } catch (Exception e) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商",
                                mContext);
                        return;
                    }
                }
                String type;
                if (isMore) {
                    type = "100";
                } else if (isChange) {
                    type = "200";
                } else if (isJIaZa || dayinzhashu > 0) {
                    type = "2";//加扎端口
                } else {
                    type = "1";
                }
                // PackingNo is taken from the last element of the array that getSaveData builds
                // for the chosen type.
                final JSONArray arr = getSaveData(type);
                String PackingNo = null;
                try {
                    PackingNo = arr.getJSONObject(arr.length() - 1).getString("PackingNo");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                if (arr.length() < 1) {// 无数据可以保存
                    SingleToask.showMsg("没有数据可保存", mContext);
                    return;
                }
                // A missing or negative tag means no style has been picked.
                if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {// 没有选择款
                    SingleToask.showMsg("请选择款", mContext);
                    return;
                }
                String StyleCateID = null;
                try {
                    StyleCateID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString()))
                            .getString("ID").toString();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // The grid total plus the extra total; for example 120 from calAllNum and a total
                // of "30" give "150".
                String allNum = calAllNum() + "";
                if (Integer.parseInt(total) != 0) {
                    allNum = String.valueOf((Integer.parseInt(allNum) + Integer.parseInt(total)));
                }

                System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + arr.toString());
                // In the add-bundle mode with a dotted orderNo2, each color row that has entries
                // must have remark text. getRamarkText uses the row's position i in colorTables,
                // not its locationIndex.
                if (isJIaZa && orderNo2.contains(".")) {// 有输入的颜色行必须在备注列填写匹号
                    boolean isEmpty = false;
                    for (int i = 0; i < colorTables.size(); i++) {
                        HashMap<String, String> hashMap = recordMap.get(colorTables.get(i).locationIndex);
                        if (hashMap == null) {//这一片没有输入
                            continue;
                        }
                        String remarkText = getRamarkText(i);
                        if (TextUtils.isEmpty(remarkText)) {
                            isEmpty = true;
                            break;
                        }
                    }
                    if (isEmpty) {
                        Toast.makeText(this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // For types "100" and "200", every pair of entries is compared. Two entries with
                // the same SizeID and the same ColorID, for example both S and red, block the
                // submit.
                if (type.equals("200") || type.equals("100")) {// 检查尺码和颜色的组合是否重复
                    List<ErpPatternBean> patternBeans = new ArrayList<ErpPatternBean>();
                    patternBeans = (List<ErpPatternBean>) GsonUtil.jsonToList(arr.toString(),
                            ErpPatternBean.class);
                    boolean isrepeat = false;
                    for (int i = 0; i < patternBeans.size(); i++) {
                        String sizeId = patternBeans.get(i).getSizeID();
                        String colorId = patternBeans.get(i).getColorID();
                        for (int j = 0; j < patternBeans.size(); j++) {
                            if (i != j) {
                                if (sizeId.equals(patternBeans.get(j).getSizeID())
                                        && colorId.equals(patternBeans.get(j).getColorID())) {
                                    isrepeat = true;
                                }
                            }
                        }
                    }
                    if (isrepeat) {
                        Toast.makeText(this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // The submit button is handed to the response handler along with the full set of
                // mode flags and identifiers.
                HttpRequestUtil.addCuttingPackings(false, isChange, arr, null, UserMsgSp.getPatternHeng(), orderNo, StyleCateID,
                        allNum, type, leixing, PackingNo, orderid, isAll, orderno, name, id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                            @Override
                            public void Success() {
                                // On success the color list is saved to UserMsgSp, ErpMainActivity
                                // is flagged to refresh, and this screen closes. Failure leaves
                                // the screen open with its data unchanged.
                                if (colorTables != null) {
                                    UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                }
                                SingleToask.showMsg("保存成功", mContext);
                                ErpMainActivity.shouldReflash = true;
                                ErpPattern3Activity.this.finish();
                            }

                            @Override
                            public void Start() {
                            }

                            @Override
                            public void Failure() {

                            }
                        });
                break;

            case R.id.edt_StyleNo:
                if (isStore) {
                    // The price typed into this dialog goes into every record built below.
                    final EditDialog20 editDialog = new EditDialog20(mContext, "单价", "请输入单价",
                            new EditDialog20.IListener() {

                                @Override
                                public void onResult(String result) {
                                    boolean isempty = false;
                                    UpStroreEvent cutEvent = new UpStroreEvent();
                                    List<Record> recordBeans = new ArrayList<Record>();
                                    // Builds one Record for each color row that has a map in
                                    // recordMap, using the style that is selected at the time of
                                    // the callback.
                                    for (int i = 0; i < colorTables.size(); i++) {
                                        HashMap<String, String> hashMap = recordMap.get(colorTables.get(i).locationIndex);
                                        if (hashMap != null) {
                                            Record record = new Record();

                                            try {
                                                record.StyleCateID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString()))
                                                        .getString("ID");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            record.Price = result;
                                            record.styleName = sp_girard.getText().toString();
                                            record.colorName = colorTables.get(i).colorName;
                                            record.colorId = colorTables.get(i).ID;
                                            int sum = 0;// 该片总数，作为记录存储
                                            List<String> typeIDs = new ArrayList<String>();
                                            List<String> tName = new ArrayList<String>();
                                            List<String> numbers = new ArrayList<String>();

                                            // Only sizes with a non-null, non-empty value are
                                            // included. The three lists are attached to the record
                                            // at the first match, so a row with no filled size
                                            // keeps sizeIds null and is dropped below. For
                                            // example, S=5 and M=3 give allNum "8".
                                            for (int j = 0; j < sizeTables.size(); j++) {
                                                if (recordMap.get(colorTables.get(i).locationIndex).get(sizeTables
                                                        .get(j).locationIndex) != null && recordMap
                                                        .get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex) != "") {
                                                    String number = recordMap.get(colorTables.get(i).locationIndex)
                                                            .get(sizeTables.get(j).locationIndex);
                                                    typeIDs.add(sizeTables.get(j).ID);
                                                    tName.add(sizeTables.get(j).sizeName);
                                                    numbers.add(number);
                                                    record.sizeIds = typeIDs;
                                                    record.sizeNames = tName;
                                                    record.sizeNums = numbers;
                                                    if (number != null)
                                                        sum += Integer.valueOf(number);
                                                    record.allNum = sum + "";
                                                }
                                            }
                                            if (record.sizeIds != null) {
                                                recordBeans.add(record);
                                            }

                                        }

                                    }
                                    // Runs when no color row produced a record.
                                    if (recordBeans.size() == 0) {
                                        SingleToask.showMsg("请选择颜色", mContext);
                                        return;
                                    }
                                    // 判断数量是否填写了
                                    if (recordBeans.size() != 0) {
                                        for (int i = 0; i < recordBeans.size(); i++) {
                                            if (recordBeans.get(i).sizeNums == null || recordBeans.get(i).sizeNums
                                                    .size() == 0) {
                                                isempty = true;
                                                break;
                                            }
                                        }
                                    }

                                    if (isempty) {
                                        SingleToask.showMsg("请填写数量", mContext);
                                        return;
                                    }
                                    // Subscribers to UpStroreEvent receive the records, and this
                                    // screen closes straight away without any server call.
                                    cutEvent.setRecords(recordBeans);
                                    EventBus.getDefault().post(cutEvent);
                                    finish();
                                }
                            });
                    editDialog.show();
                    // 获取输入框，以便让键盘弹出来
                    final EditText edt = editDialog.getEdt();
                    // Waits 300 ms so the dialog is on screen before the keyboard is requested for
                    // its input field.
                    edt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(edt, 0);
                        }
                    }, 300);
                } else {
                    // Unticks the checkbox and posts CloseDialogEvent, then goes to commitRemark
                    // when the screen came from an order remark, or to the confirm dialog
                    // otherwise.
                    checkbox1.setChecked(false);
                    EventBus.getDefault().post(new CloseDialogEvent());
                    if (isremarkcome == 1) {// 如果是订单备注的跳转过来的
                        commitRemark();
                        return;
                    }
                    showConfrimDialog();

                }
                break;
        }

    }


}
