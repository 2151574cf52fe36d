/*
 * Validates a bed code and submits a batch of cutting-packing rows to the server through
 * HttpRequestUtil.addCuttingPackings. showConfrimDialog follows one of two paths. If the launching
 * intent carries "orderNo", the code is read from the edt_StyleNo button. Otherwise an
 * EditDialog33 collects it, and its callbacks repeat the same checks with extra
 * start-packing-number parsing. Both paths build the rows with getSaveData, pick a sendType from
 * the isMore, isChange, isJIaZa and dayinzhashu fields, and require a style chosen through
 * sp_girard's tag. On success they store colorTables in UserMsgSp, raise
 * ErpMainActivity.shouldReflash and finish.
 */
package com.quaterel.erp.other;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpPatternBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.event.DaFeiDataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDaYinCiShuDialog;
import com.quaterel.wieght.EditDialog33;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields hold the state every submission path reads, so they must be set before
 * showConfrimDialog runs; nothing in the method resets them except startPackingNo and pihao.
 */
public class ErpPattern3Activity extends BaseActivity {
    private Button edt_StyleNo;
    private CheckBox checkbox1;
    private Button btn_table_summit;
    private String orderno;
    private String name;
    private String id;
    private TextView sp_girard;
    /**
     * Indexed by the integer stored in sp_girard's tag, and each element is read only for its "ID"
     * string.
     */
    private JSONArray styleArrays;
    /**
     * Must hold integer text, because every submit path runs Integer.parseInt on it and adds it to
     * calAllNum().
     */
    private String total;
    private String leixing;
    /**
     * Written only when UserMsgSp.getPatternHeng() is 1, from the digits just before the last dot
     * of the bed code, and capped at 999.
     */
    private int pihao;
    private Boolean isDuanKou = false;
    /**
     * Any value above zero switches the sendType from "1" to "2" when neither isMore nor isChange
     * is set.
     */
    private int dayinzhashu;
    /**
     * Both dialog callbacks reset this to 1 before parsing, so a "%" number from an earlier entry
     * never carries over to the next one.
     */
    private int startPackingNo = 1;// 开始包号
    private String orderid = "";
    private String orderNo2 = "";
    /**
     * isMore and isChange pick sendType "100" and "200", with isMore taking priority; isChange is
     * also passed straight to addCuttingPackings.
     */
    private boolean isMore = false;
    private boolean isChange = false;
    private boolean isJIaZa = false;
    private boolean isAll = false;
    /**
     * Each row's locationIndex is the key looked up in recordMap, and the whole list is serialized
     * with Gson into UserMsgSp after a successful save.
     */
    private List<ColorTable> colorTables = new ArrayList<>();
    private List<SizeTable> sizeTables = new ArrayList<>();
    /**
     * Keyed by ColorTable.locationIndex; only whether a key has an entry matters here, to decide
     * which colour rows need remark text.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

    /**
     * 校验床号并提交裁剪包数据；没有单号时先弹出床号输入框
     */
    private void showConfrimDialog() {
        // The "orderNo" extra selects the direct path, which validates the text already on
        // edt_StyleNo; without it the code falls through to the dialog at the bottom.
        if (getIntent().getStringExtra("orderNo") != null) {
            String styleNo = edt_StyleNo.getText().toString();
            if (TextUtils.isEmpty(styleNo)) {
                SingleToask.showMsg("请填写床代号", mContext);
                return;
            }
            // Any dot ticks checkbox1; this code only ever checks it and never clears it.
            if (styleNo.indexOf(".") != -1) {
                checkbox1.setChecked(true);
            }
            /***********************************************************开始检测单号输入是否正确**************************************************************************************************************************/
            if (UserMsgSp.getPatternHeng() == 1) {
                // Rejects a code with no dot, a leading dot or a trailing dot before parsing, so
                // the charAt call below always has a character before the dot.
                if (styleNo.lastIndexOf(".") == -1 || styleNo.lastIndexOf(".") == 0 || styleNo.lastIndexOf(".") == styleNo.length() - 1) {
                    SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                    return;
                }
                // Walks left from the dot over digits to find where the number starts. For
                // "1711-035-85.87" the dot is at 11, '5' and '8' parse, '-' at 8 throws, so
                // startIndex is 9 and substring(9, 11) gives 85.
                try {
                    Integer.parseInt(styleNo.charAt(styleNo.lastIndexOf(".") - 1) + "");
                    int endIndex = styleNo.lastIndexOf(".");
                    int startIndex = 0;
                    int i = endIndex - 1;
                    for (; i > -1; i--) {
                        try {
                            Integer.parseInt(styleNo.charAt(i) + "");
                        } catch (Exception e) {
                            startIndex = i + 1;
                            break;
                        }
                    }
                    // If every character before the dot is a digit, the loop never breaks and
                    // startIndex stays 0, so the whole prefix is parsed.
                    pihao = Integer.parseInt(styleNo.substring(startIndex, endIndex));
                    // For example "1000.5" yields 1000 and is refused. A prefix too long for an
                    // int throws instead and reaches the catch below, which shows the format
                    // message.
                    if (pihao > 999) {
                        SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                        return;
                    }
                } catch (Exception e) {
                    SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                    return;
                }
            }

            /***********************************************************提交数据**************************************************************************************************************************/
            String sendType;
            // Priority order is isMore, then isChange, then isJIaZa or a positive dayinzhashu,
            // then the default "1"; only the first matching flag counts.
            if (isMore) {
                sendType = "100";
            } else if (isChange) {
                sendType = "200";
            } else if (isJIaZa || dayinzhashu > 0) {
                sendType = "2";
            } else {
                sendType = "1";
            }
            JSONArray jsonArray = getSaveData(sendType);
            // The last row's PackingNo is read before the emptiness check. On an empty array
            // getJSONObject(-1) throws JSONException, which is caught, endNo stays null, and the
            // next check returns.
            String endNo = null;
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                endNo = jsonObject.getString("PackingNo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArray.length() < 1) {
                SingleToask.showMsg("没有数据可保存", mContext);
                return;
            }
            // The tag holds the selected index into styleArrays; a missing tag or a negative index
            // means no style was chosen.
            if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {
                SingleToask.showMsg("请选择款", mContext);
                return;
            }
            // This local shadows the field id. The style ID travels as the seventh argument, while
            // the field is passed separately as this.id.
            String id = null;// 获取款式id
            try {
                id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Adds the parsed total to calAllNum(). For example, 30 counted pieces with total "20"
            // send "50", and a total of "0" leaves "30".
            String totalNum = calAllNum() + "";//总数
            if (Integer.parseInt(total) != 0) {
                totalNum = String.valueOf(Integer.parseInt(totalNum) + Integer.parseInt(total));
            }
            System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + jsonArray.toString());
            // Applies only when isJIaZa is set and orderNo2 contains a dot. Every colour row whose
            // locationIndex has a recordMap entry must have non-empty getRamarkText(i), and the
            // first empty one blocks the submit.
            if (isJIaZa && orderNo2.contains(".")) {
                boolean yanZheng = false;
                for (int i = 0; i < colorTables.size(); i++) {
                    if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                        String ramarkText = getRamarkText(i);
                        if (TextUtils.isEmpty(ramarkText)) {
                            yanZheng = true;
                            break;
                        }
                    }
                }
                if (yanZheng) {
                    Toast.makeText(this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // In isMore mode the bed code, style ID and total are sent as empty strings rather
            // than their computed values.
            if (isMore) {
                styleNo = "";
                id = "";
                totalNum = "";
            }

            // Types "100" and "200" refuse rows sharing both SizeID and ColorID. Every ordered
            // pair is compared, so rows A and B with equal ids set the flag at (A,B) and again at
            // (B,A).
            if (sendType.equals("200") || sendType.equals("100")) {
                List<ErpPatternBean> commintList = new ArrayList<>();
                commintList = GsonUtil.jsonToList(jsonArray.toString(), ErpPatternBean.class);
                boolean b = false;
                for (int i = 0; i < commintList.size(); i++) {
                    String sizeId = commintList.get(i).getSizeID();
                    String colorId = commintList.get(i).getColorID();
                    for (int j = 0; j < commintList.size(); j++) {
                        if (i != j) {
                            if (sizeId.equals(commintList.get(j).getSizeID()) && colorId.equals(commintList.get(j).getColorID())) {
                                b = true;
                            }

                        }
                    }
                }
                if (b) {
                    Toast.makeText(this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                    return;
                }

            }
            // endNo, the last row's PackingNo, is sent unchanged on this path; it has no "%"
            // start-number adjustment.
            HttpRequestUtil.addCuttingPackings(false, isChange, jsonArray, null, UserMsgSp.getPatternHeng(), styleNo, id, totalNum, sendType, leixing, endNo, orderid, isAll, orderno, name, this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                @Override
                public void Start() {

                }

                // Success persists colorTables, raises the static refresh flag on ErpMainActivity
                // and closes this screen. Failure does nothing here, so the user stays on the
                // form.
                @Override
                public void Success() {
                    if (colorTables != null) {
                        UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                    }
                    SingleToask.showMsg("保存成功", mContext);
                    ErpMainActivity.shouldReflash = true;
                    finish();
                }

                @Override
                public void Failure() {

                }
            });
            return;
        }
        /**手动输入进入的page*/
        EditDialog33 editDialog = new EditDialog33(mContext, sizeTables, "床号单名格式例子:    牛仔裤分匹列：\n1901-001床黑-杨           1901-10.13匹", "请输入床次", new EditDialog33.IListener() {
            // onResult, onResultDaFei and onResultXiShuiMai are the three dialog outcomes. The
            // first two repeat the direct path's checks with the dialog text as the bed code.
            @Override
            public void onResult(String result) {
                // An empty entry stops here with the same prompt as the direct path, and
                // startPackingNo is left as it was.
                if (TextUtils.isEmpty(result)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                /***********************************************************解析开始包号**************************************************************************************************************************/
                startPackingNo = 1;
                // A "%" followed by digits gives the start packing number. For "1901-001%5" index1
                // is at the '%', one digit follows, and startPackingNo becomes 5.
                if (!TextUtils.isEmpty(result)) {
                    if (result.indexOf(".") > -1) {
                        checkbox1.setChecked(true);
                    }
                    int index1 = result.indexOf("%");// %的下标
                    System.out.println("index1==========" + index1);
                    if (index1 > -1) {
                        int index2 = 0;// %后的数字位数
                        // The loop stops at the first non-digit or at the end of the string, so
                        // "%12abc" counts two digits and "%abc" counts none, which keeps
                        // startPackingNo at 1.
                        for (int i = index1 + 1; i < result.length() && ('0' <= result.charAt(i) && result.charAt(i) <= '9'); i++) {
                            index2++;
                        }
                        System.out.println("index2==========" + index2);
                        if (index2 > 0) {// 有开始包号
                            try {
                                // A digit run too long for an int makes parseInt throw. The catch
                                // only prints, so startPackingNo stays 1.
                                startPackingNo = Integer.parseInt(result.substring(index1 + 1, index1 + 1 + index2));
                                System.out.println("indexstartPackingNo==========" + startPackingNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // This repeats the dot check a few lines above and has the same effect of ticking
                // checkbox1.
                if (result.indexOf(".") != -1) {
                    checkbox1.setChecked(true);
                }
                /***********************************************************开始检测单号输入是否正确**************************************************************************************************************************/
                if (UserMsgSp.getPatternHeng() == 1) {
                    // Unlike the direct path there is no separate dot-position check. A missing
                    // dot or a dot at index 0 makes charAt receive a negative index and throw, and
                    // the catch turns that into the format message.
                    try {
                        Integer.parseInt(result.charAt(result.lastIndexOf(".") - 1) + "");
                        int endIndex = result.lastIndexOf(".");
                        int startIndex = 0;
                        int i = endIndex - 1;
                        for (; i > -1; i--) {
                            try {
                                Integer.parseInt(result.charAt(i) + "");
                            } catch (Exception e) {
                                startIndex = i + 1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(result.substring(startIndex, endIndex));
                        if (pihao > 999) {
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    } catch (Exception e) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }
                /***********************************************************提交数据**************************************************************************************************************************/
                String sendType = "1";
                // Rows are always built with "1" here, even if sendType is changed to "100", "200"
                // or "2" further down.
                JSONArray jsonArray = getSaveData("1");
                String endNo = null;
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                    endNo = jsonObject.getString("PackingNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no rows, a code containing "计划" still submits. It sends getGuDingData()
                // with fixed arguments: total "0", sendType "1", leixing "0", end number "1" and
                // an empty orderid. Any other empty case only shows a message.
                if (jsonArray.length() < 1) {
                    if (result.contains("计划")) {
                        String id = null;
                        try {
                            id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            id = "";
                        }
                        // Here a JSON failure reading the style falls back to an empty ID, and the
                        // sp_girard tag check that guards the main submit has not run yet.
                        HttpRequestUtil.addCuttingPackings(false, isChange, getGuDingData(), null, UserMsgSp.getPatternHeng(), result, id, "0", "1", "0", "1", "", isAll, orderno, name, ErpPattern3Activity.this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                if (colorTables != null) {
                                    UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                }
                                SingleToask.showMsg("保存成功", mContext);
                                ErpMainActivity.shouldReflash = true;
                                finish();
                            }

                            @Override
                            public void Failure() {

                            }
                        });

                    } else {
                        SingleToask.showMsg("没有数据可保存", mContext);
                    }
                    return;
                }
                // The style must be chosen only once there are rows to save; the "计划" branch above
                // skips this check.
                if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {
                    SingleToask.showMsg("请选择款", mContext);
                    return;
                }
                String id = null;// 获取款式id
                try {
                    id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String totalNum = calAllNum() + "";//总数
                if (Integer.parseInt(total) != 0) {
                    totalNum = String.valueOf(Integer.parseInt(totalNum) + Integer.parseInt(total));
                }

                System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + jsonArray.toString());
                if (isJIaZa && orderNo2.contains(".")) {
                    boolean yanZheng = false;
                    for (int i = 0; i < colorTables.size(); i++) {
                        if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                            String ramarkText = getRamarkText(i);
                            if (TextUtils.isEmpty(ramarkText)) {
                                yanZheng = true;
                                break;
                            }
                        }
                    }
                    if (yanZheng) {
                        Toast.makeText(ErpPattern3Activity.this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // endNo is treated as the last packing number and the first one is derived from
                // it. For endNo "12" with startPackingNo 5, 12 - 5 + 1 gives "8"; with no "%"
                // number, endNo is sent as is.
                String bgiPackingNo = endNo;
                if (startPackingNo != 1) {// 有开始包号 endNo为结束包号 顾计算开始包号
                    bgiPackingNo = String.valueOf(Integer.parseInt(endNo) - startPackingNo + 1);
                }
                // Same priority as the direct path except that isJIaZa is not consulted, so only a
                // positive dayinzhashu yields "2".
                if (isMore) {
                    sendType = "100";
                } else if (isChange) {
                    sendType = "200";
                } else if (dayinzhashu > 0) {
                    sendType = "2";
                }
                // The same pairwise SizeID and ColorID duplicate check as the direct path, limited
                // to types "100" and "200".
                if (sendType.equals("200") || sendType.equals("100")) {
                    List<ErpPatternBean> commintList = new ArrayList<>();
                    commintList = GsonUtil.jsonToList(jsonArray.toString(), ErpPatternBean.class);
                    boolean b = false;
                    for (int i = 0; i < commintList.size(); i++) {
                        String sizeId = commintList.get(i).getSizeID();
                        String colorId = commintList.get(i).getColorID();
                        for (int j = 0; j < commintList.size(); j++) {
                            if (i != j) {
                                if (sizeId.equals(commintList.get(j).getSizeID()) && colorId.equals(commintList.get(j).getColorID())) {
                                    b = true;
                                }

                            }
                        }
                    }
                    if (b) {
                        Toast.makeText(ErpPattern3Activity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                // Differs from the direct call in sending the dialog text as the bed code and
                // bgiPackingNo in place of endNo. isMore does not blank any arguments on this
                // path.
                HttpRequestUtil.addCuttingPackings(false, isChange, jsonArray, null, UserMsgSp.getPatternHeng(), result, id, totalNum, sendType, leixing, bgiPackingNo, orderid, isAll, orderno, name, ErpPattern3Activity.this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {


                        if (colorTables != null) {
                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                        }
                        SingleToask.showMsg("保存成功", mContext);
                        ErpMainActivity.shouldReflash = true;
                        finish();
                    }

                    @Override
                    public void Failure() {


                    }
                });
            }

            // onResultDaFei runs the same parsing, checks and submit as onResult. The only
            // difference is that success posts a DaFeiDataEvent instead of showing the saved
            // message.
            @Override
            public void onResultDaFei(String result) {//打飞
                if (TextUtils.isEmpty(result)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                /***********************************************************解析开始包号**************************************************************************************************************************/
                startPackingNo = 1;
                // Start packing number parsing identical to onResult: "%" plus its leading digits,
                // falling back to 1.
                if (!TextUtils.isEmpty(result)) {
                    if (result.indexOf(".") > -1) {
                        checkbox1.setChecked(true);
                    }
                    int index1 = result.indexOf("%");// %的下标
                    System.out.println("index1==========" + index1);
                    if (index1 > -1) {
                        int index2 = 0;// %后的数字位数
                        for (int i = index1 + 1; i < result.length() && ('0' <= result.charAt(i) && result.charAt(i) <= '9'); i++) {
                            index2++;
                        }
                        System.out.println("index2==========" + index2);
                        if (index2 > 0) {// 有开始包号
                            try {
                                startPackingNo = Integer.parseInt(result.substring(index1 + 1, index1 + 1 + index2));
                                System.out.println("indexstartPackingNo==========" + startPackingNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (result.indexOf(".") != -1) {
                    checkbox1.setChecked(true);
                }
                /***********************************************************开始检测单号输入是否正确**************************************************************************************************************************/
                if (UserMsgSp.getPatternHeng() == 1) {
                    // Same pihao extraction as above; any exception, including a missing dot, ends
                    // in the format message.
                    try {
                        Integer.parseInt(result.charAt(result.lastIndexOf(".") - 1) + "");
                        int endIndex = result.lastIndexOf(".");
                        int startIndex = 0;
                        int i = endIndex - 1;
                        for (; i > -1; i--) {
                            try {
                                Integer.parseInt(result.charAt(i) + "");
                            } catch (Exception e) {
                                startIndex = i + 1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(result.substring(startIndex, endIndex));
                        if (pihao > 999) {
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    } catch (Exception e) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }
                /***********************************************************提交数据**************************************************************************************************************************/
                String sendType = "1";
                JSONArray jsonArray = getSaveData("1");
                String endNo = null;
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                    endNo = jsonObject.getString("PackingNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty-row rule matches onResult: only a "计划" code submits getGuDingData()
                // with fixed arguments.
                if (jsonArray.length() < 1) {
                    if (result.contains("计划")) {
                        String id = null;
                        try {
                            id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            id = "";
                        }
                        HttpRequestUtil.addCuttingPackings(false, isChange, getGuDingData(), null, UserMsgSp.getPatternHeng(), result, id, "0", "1", "0", "1", "", isAll, orderno, name, ErpPattern3Activity.this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                if (colorTables != null) {
                                    UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                }
                                SingleToask.showMsg("保存成功", mContext);
                                ErpMainActivity.shouldReflash = true;
                                finish();
                            }

                            @Override
                            public void Failure() {

                            }
                        });

                    } else {
                        SingleToask.showMsg("没有数据可保存", mContext);
                    }
                    return;
                }
                if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {
                    SingleToask.showMsg("请选择款", mContext);
                    return;
                }
                String id = null;// 获取款式id
                try {
                    id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String totalNum = calAllNum() + "";//总数
                if (Integer.parseInt(total) != 0) {
                    totalNum = String.valueOf(Integer.parseInt(totalNum) + Integer.parseInt(total));
                }

                System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + jsonArray.toString());
                if (isJIaZa && orderNo2.contains(".")) {
                    boolean yanZheng = false;
                    for (int i = 0; i < colorTables.size(); i++) {
                        if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                            String ramarkText = getRamarkText(i);
                            if (TextUtils.isEmpty(ramarkText)) {
                                yanZheng = true;
                                break;
                            }
                        }
                    }
                    if (yanZheng) {
                        Toast.makeText(ErpPattern3Activity.this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Same derivation as onResult. For endNo "20" and startPackingNo 11 the call sends
                // "10".
                String bgiPackingNo = endNo;
                if (startPackingNo != 1) {// 有开始包号 endNo为结束包号 顾计算开始包号
                    bgiPackingNo = String.valueOf(Integer.parseInt(endNo) - startPackingNo + 1);
                }
                if (isMore) {
                    sendType = "100";
                } else if (isChange) {
                    sendType = "200";
                } else if (dayinzhashu > 0) {
                    sendType = "2";
                }
                if (sendType.equals("200") || sendType.equals("100")) {
                    List<ErpPatternBean> commintList = new ArrayList<>();
                    commintList = GsonUtil.jsonToList(jsonArray.toString(), ErpPatternBean.class);
                    boolean b = false;
                    for (int i = 0; i < commintList.size(); i++) {
                        String sizeId = commintList.get(i).getSizeID();
                        String colorId = commintList.get(i).getColorID();
                        for (int j = 0; j < commintList.size(); j++) {
                            if (i != j) {
                                if (sizeId.equals(commintList.get(j).getSizeID()) && colorId.equals(commintList.get(j).getColorID())) {
                                    b = true;
                                }

                            }
                        }
                    }
                    if (b) {
                        Toast.makeText(ErpPattern3Activity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                // The arguments match onResult's call, so both routes store the same rows; they
                // differ only in the success handling.
                HttpRequestUtil.addCuttingPackings(false, isChange, jsonArray, null, UserMsgSp.getPatternHeng(), result, id, totalNum, sendType, leixing, bgiPackingNo, orderid, isAll, orderno, name, ErpPattern3Activity.this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {

                        if (colorTables != null) {
                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                        }
                        // Subscribers on the default EventBus receive this event before the screen
                        // finishes; no message is shown on this route.
                        EventBus.getDefault().post(new DaFeiDataEvent());
                        ErpMainActivity.shouldReflash = true;
                        finish();
                    }

                    @Override
                    public void Failure() {


                    }
                });
            }
            // onResultXiShuiMai submits nothing. It only opens an EditDaYinCiShuDialog whose
            // result listener is empty.
            @Override
            public void onResultXiShuiMai() {//喜水麦打印次数
                System.out.println("onResultXiShuiMai == " + id);
                // Inside this anonymous class no local id is in scope, so id here is the activity
                // field, not the style ID.
                EditDaYinCiShuDialog editDaYinCiShuDialog = new EditDaYinCiShuDialog(mContext, "1", "", id, new EditDaYinCiShuDialog.IListener() {
                    @Override
                    public void onResult(String result) {

                    }
                });
                editDaYinCiShuDialog.show();

            }
        });
        //----------app当前时间
        String yy = DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "yy");
        // The two-digit year and month from the device clock prefill the input as "yy-MM-",
        // matching the start of the code format shown in the dialog's hint.
        String mM = DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "MM");
        editDialog.edt_input_ip1.setText(yy + "-" + mM + "-");
        // Moves the cursor past the prefix so that typing appends to it instead of inserting
        // before it.
        editDialog.edt_input_ip1.setSelection(editDialog.edt_input_ip1.getText().length());
        editDialog.show(true);

    }

    /**
     * Serializable row type, kept in colorTables and serialized with Gson into UserMsgSp after
     * each successful save.
     */
    public class ColorTable implements Serializable {
        String ID;

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        String colorName;
        /**
         * Used as the key into recordMap when deciding which rows must have remark text.
         */
        String locationIndex;

        public String getLocationIndex() {
            return locationIndex;
        }

        public void setLocationIndex(String locationIndex) {
            this.locationIndex = locationIndex;
        }
    }


}
