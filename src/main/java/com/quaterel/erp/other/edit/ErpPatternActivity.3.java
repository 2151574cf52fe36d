/*
 * Records a cutting-packing save for a pattern entry, in one of two ways. If the intent carries an
 * "orderNo" extra, the bed code is read from edt_StyleNo and saved at once. Otherwise EditDialog3
 * collects the code and its callbacks run the same checks with the chosen yue and ri values. Both
 * paths check the bed-code format when UserMsgSp.getPatternHeng() is 1, build the packing array
 * with getSaveData, pick a createMode from the activity flags and send everything through
 * HttpRequestUtil.addCuttingPackings. The flags, tables and style array read here are shared state
 * that must be filled before a save starts.
 */
package com.quaterel.erp.other.edit;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpPatternBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpMain3Activity;
import com.quaterel.event.DaFeiDataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDaYinCiShuDialog;
import com.quaterel.wieght.EditDialog3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity for ERP pattern entry. The save flow validates the bed number and style,
 * builds the save payload and sends it through the HTTP helper.
 */
public class ErpPatternActivity extends BaseActivity{
    /**
     * total is parsed as an int and added to the computed count on every normal save, so it must
     * hold a numeric string. orderno, name and id go to the request unchanged, and id is also
     * handed to the print-count dialog.
     */
    private String total,orderno,name,id;




    /**
     * edt_StyleNo's text is the bed code on the direct path. btn_table_summit is given to every
     * HttpResponseHandler created here.
     */
    private Button edt_StyleNo,btn_table_summit;
    private Boolean isDuanKou = false;
    /**
     * pihao is rewritten by each bed-code parse. dayinzhashu above zero selects createMode "2"
     * when neither isMore nor isChange is set. startPackingNo is reset to 1 at the start of every
     * dialog callback and only changes when the code has a number after a '%'.
     */
    private int pihao,dayinzhashu,startPackingNo = 1;


    /**
     * The tag of sp_girard holds the selected row index into styleArrays as a string. A null tag
     * or a negative value means no style is chosen and blocks a normal save.
     */
    private TextView sp_girard;
    private String leixing;


    /**
     * yueZong and yueZongName are only passed into EditDialog3 as its starting values.
     */
    private int yueZong;
    private String yueZongName;
    private String orderid = "";
    /**
     * orderNo2 is only tested for a '.'; together with isJIaZa, that turns on the check that every
     * recorded colour row has a remark.
     */
    private String orderNo2 = "";
    private boolean inventory;
    /**
     * The flags are checked in the order isMore, then isChange, then isJIaZa/dayinzhashu, so an
     * earlier flag that is set hides all the later ones when createMode is chosen.
     */
    private boolean isMore = false;
    private boolean isChange = false;
    private boolean isJIaZa = false;
    private boolean isAll = false;
    /**
     * checkbox1 is ticked whenever the entered code contains a '.'. It is never unticked here.
     */
    private CheckBox checkbox1;
    /**
     * colorTables is walked by position during the remark check and written as JSON to UserMsgSp
     * after each successful save.
     */
    private List<ColorTable> colorTables = new ArrayList<>();




    /**
     * sizeTables is handed to EditDialog3 and is not read anywhere else in this code.
     */
    private List<SizeTable> sizeTables = new ArrayList<>();
    /**
     * recordMap is keyed by a colour row's locationIndex. Only whether a key is present matters
     * here, because a row with an entry must also have a non-empty "beizhu" remark.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();


    /**
     * Colour row whose list is saved by GsonUtil after a successful save. ID has no accessor, and
     * locationIndex is also read directly as the recordMap key.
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
     * styleArrays is indexed by the integer in sp_girard's tag, and the "ID" of that entry becomes
     * styleID.
     */
    private JSONArray styleArrays;




    /**
     * Runs the save directly when the intent has an "orderNo" extra and returns at the end of that
     * branch. Otherwise it opens EditDialog3, whose callbacks do the saving, so nothing is sent
     * until the user confirms the dialog.
     */
    private void showConfrimDialog() {
        if (getIntent().getStringExtra("orderNo")!=null){
            String styleNo = edt_StyleNo.getText().toString();
            if (TextUtils.isEmpty(styleNo)) {
                SingleToask.showMsg("请填写床代号", mContext);
                return;
            }
            if (styleNo.indexOf(".")!=-1) {
                checkbox1.setChecked(true);
            }
            if (UserMsgSp.getPatternHeng()==1){
                // The last '.' must exist and sit neither at position 0 nor at the end.
                // "1711张-035床-85.87" passes, while ".87" and "85." are rejected before parsing.
                if (!(styleNo.lastIndexOf(".")!=-1&&styleNo.lastIndexOf(".")!=0&&styleNo.lastIndexOf(".")!=styleNo.length()-1)){
                    SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                    return;
                }
                try {
                    int index = styleNo.lastIndexOf(".");
                    // The character just before the dot must be a digit; if it is not, parseInt
                    // throws and the catch below shows the format message.
                    Integer.parseInt(styleNo.charAt(index - 1)+"");
                    int index2 = 0;
                    // Walks left from the dot until it meets a non-digit. For "1711张-035床-85.87"
                    // the walk stops at '-', index2 points at '8' and pihao becomes 85. If digits
                    // run to the start, as in "123.4", no exception occurs, index2 stays 0 and
                    // pihao is 123.
                    for (int i = index-1; i > -1; i--) {
                        try {
                            Integer.parseInt(styleNo.charAt(i)+"");
                        }catch (Exception e){
                            index2 = i+1;
                            break;
                        }
                    }
                    pihao = Integer.parseInt(styleNo.substring(index2, index));
                    // Four or more digits before the dot, such as "1234.5" giving 1234, are
                    // refused.
                    if (pihao>999){
                        SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                        return;
                    }
                }catch (Exception e){
                    SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                    return;
                }
            }


            // The starting "2" is always overwritten. isMore gives "100", then isChange gives
            // "200", then isJIaZa or a positive dayinzhashu gives "2", and otherwise the mode is
            // "1".
            String createMode = "2";
            if (isMore){
                createMode = "100";
            }else if (isChange){
                createMode = "200";
            }else if (isJIaZa||dayinzhashu>0){
                createMode = "2";
            } else {
                createMode = "1";
            }




            // The direct path always builds the payload with yue 0 and ri "1".
            JSONArray cuttingPackingInfoArray = getSaveData(0,"1");
            String packingNo = null;
            try {
                // Takes PackingNo from the last element. On an empty array the lookup throws
                // JSONException, which is caught and leaves packingNo null, and the length check
                // just below then stops the save.
                packingNo = cuttingPackingInfoArray.getJSONObject(cuttingPackingInfoArray.length()-1).getString("PackingNo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cuttingPackingInfoArray.length()<1){
                SingleToask.showMsg("没有数据可保存", mContext);
                return;
            }
            // A missing tag or a negative index means no style was picked, so the save stops
            // before styleArrays is indexed.
            if (sp_girard.getTag()==null||Integer.parseInt(sp_girard.getTag().toString())<0){
                SingleToask.showMsg("请选择款", mContext);
                return;
            }
            String styleID = null;
            try {
                styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // createTotal is the computed count plus total when total is not zero. For example,
            // calAllNum gives 120 and total is "30", so the result is "150"; with total "0" it
            // stays "120".
            String allNum = calAllNum(0)+"";
            String createTotal = allNum;
            if (Integer.parseInt(total)!=0){
                createTotal = (Integer.parseInt(createTotal)+Integer.parseInt(total))+"";
            }


            System.out.println("orderNo2"+isJIaZa+" == "+orderNo2.contains(".")+cuttingPackingInfoArray.toString());
            // When both conditions hold, any colour row that has a recordMap entry but an empty
            // "beizhu" remark blocks the save until that remark is filled in.
            if (isJIaZa&&orderNo2.contains(".")){
                boolean isHave = false;
                for (int i = 0; i < colorTables.size(); i++) {
                    if (recordMap.get(colorTables.get(i).locationIndex)!=null&&TextUtils.isEmpty(getRamarkText(i,"beizhu"))){
                        isHave = true;
                        break;
                    }
                }
                if (isHave){
                    Toast.makeText(this, "请先输入匹号", Toast.LENGTH_LONG).show();
                    return;
                }

            }



            // In isMore mode the request is sent with an empty style code, style ID and total, so
            // these values are blanked only after they were used for the checks above.
            if (isMore){
                styleNo = "";
                styleID = "";
                createTotal = "";
            }

            System.out.println("orderNo3");
            // Only modes "100" and "200" refuse a payload in which two entries share both sizeID
            // and colorID. Every pair is compared, so a size with a single entry always passes.
            if (createMode.equals("200")||createMode.equals("100")){
                List<ErpPatternBean> data = new ArrayList<>();
                data = GsonUtil.jsonToList(cuttingPackingInfoArray.toString(),ErpPatternBean.class);
                boolean isReap = false;//判定数组中是否有sizeID和colorID都相同的两条数据
                for (int i = 0;i<data.size();i++){
                    String sizeId1 = data.get(i).getSizeID();
                    String colorId1 = data.get(i).getColorID();
                    for (int j = 0; j < data.size();j++){
                        if (i!=j){
                            if (sizeId1.equals(data.get(j).getSizeID())&&colorId1.equals(data.get(j).getColorID())){
                                isReap = true;
                            }
                        }
                    }
                }
                if (isReap){
                    Toast.makeText(this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            System.out.println("orderNo4");

            // The direct path removes every "打印" from the code before sending it; the dialog paths
            // send the code as typed.
            HttpRequestUtil.addCuttingPackings(
                    inventory,
                    isChange,
                    cuttingPackingInfoArray,
                    getOrderbuliaoyonglparamsData(),
                    UserMsgSp.getPatternHeng(),
                    styleNo.replace("打印",""),
                    styleID,
                    createTotal,
                    createMode,
                    leixing,
                    packingNo,
                    orderid,
                    isAll,
                    orderno,
                    name,
                    id,
                    isDuanKou,
                    new HttpResponseHandler(mContext,btn_table_summit){

                        @Override
                        public void  Start(){

                        }

                        // A successful save stores the current colour rows, sets shouldReflash on
                        // both main screens so they reload, and closes this screen. Failure leaves
                        // the screen open with its data.
                        @Override
                        public void  Success(){
                            if (colorTables!=null) {
                                UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                            }


                            SingleToask.showMsg("保存成功", mContext);
                            ErpMainActivity.shouldReflash = true;
                            ErpMain3Activity.shouldReflash = true;
                            finish();
                        }

                        @Override
                        public void Failure(){

                        }

                    }
            );
            return;
        }
        // The dialog gets the size rows, an example of the code format, yueZong, yueZongName and
        // leixing. Its three callbacks are normal save, DaFei save and opening the print-count
        // dialog.
        EditDialog3 editDialog = new EditDialog3(mContext,sizeTables,
                "床号单名格式例子:    牛仔裤分匹列：\n1901-001床黑-杨           1901-10.13匹",
                "请输入床次",
                yueZong,yueZongName,leixing,new EditDialog3.IListener() {
            // Same checks as the direct path, but the save uses the yue and ri the user picked,
            // and a leading '%' number can shift the packing number sent.
            @Override
            public void onResult(String styleNo, int yue, String ri) {
                if (TextUtils.isEmpty(styleNo)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                // Reset on every confirm so that a value parsed earlier cannot carry over to a
                // code that has no '%'.
                startPackingNo = 1;
                if (!TextUtils.isEmpty(styleNo)){
                    int index = styleNo.indexOf("%");
                    System.out.println("index1=========="+index);
                    if (index>-1){
                        int index2 = 0;
                        // Counts the digits right after '%'. For "A%12B", '%' is at 1 and two
                        // digits follow, so index2 becomes 1+2+1 = 4, index becomes 2,
                        // substring(2,4) is "12" and startPackingNo is 12. A '%' with no digit
                        // after it keeps the value 1.
                        for (int i = index+1; i < styleNo.length(); i++) {
                            if ('0'<=styleNo.charAt(i)&&styleNo.charAt(i)<='9'){
                                index2++;
                            }else {
                                break;
                            }
                        }
                        System.out.println("index2=========="+index2);
                        if (index2>0){
                            index2 = index+index2+1;
                            index++;
                            try {
                                startPackingNo = Integer.parseInt(styleNo.substring(index, index2));
                                System.out.println("indexstartPackingNo=========="+startPackingNo);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // This path has no up-front dot check. A code without '.' makes lastIndexOf return
                // -1 and charAt(-2) throw, which the catch turns into the same format message.
                if (UserMsgSp.getPatternHeng()==1){
                    try {
                        int index = styleNo.lastIndexOf(".");
                        Integer.parseInt(styleNo.charAt(index - 1)+"");
                        int index2 = 0;
                        for (int i = index-1; i > -1; i--) {
                            try {
                                Integer.parseInt(styleNo.charAt(i)+"");
                            }catch (Exception e){
                                index2 = i+1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(styleNo.substring(index2, index));
                        if (pihao>999){
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    }catch (Exception e){
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }

                JSONArray cuttingPackingInfoArray = getSaveData(yue,ri);
                String packingNo = null;
                try {
                    packingNo = cuttingPackingInfoArray.getJSONObject(cuttingPackingInfoArray.length()-1).getString("PackingNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With nothing to save, a code containing "计划" still sends a request built from
                // getGuDingData(). Any other code only shows the "nothing to save" message.
                if (cuttingPackingInfoArray.length()<1){
                    if (styleNo.contains("计划")){
                        String styleID = "";
                        try {
                            styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Compared with the normal call, this one passes fixed "0", "1", "0" and
                        // "1" where the normal call passes createTotal, createMode, leixing and
                        // packingNo, and an empty string where it passes orderid. The style ID is
                        // read from sp_girard's tag without the selection check used below.
                        HttpRequestUtil.addCuttingPackings(inventory,
                                isChange,
                                getGuDingData(),
                                getOrderbuliaoyonglparamsData(),
                                UserMsgSp.getPatternHeng(),
                                styleNo,
                                styleID,
                                "0",
                                "1",
                                "0",
                                1+"",
                                "",
                                isAll,
                                orderno,
                                name,
                                id,
                                isDuanKou,
                                new HttpResponseHandler(mContext,btn_table_summit){

                                    @Override
                                    public void  Start(){

                                    }

                                    @Override
                                    public void  Success(){
                                        if (colorTables!=null) {
                                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                        }


                                        SingleToask.showMsg("保存成功", mContext);
                                        ErpMainActivity.shouldReflash = true;
                                        ErpMain3Activity.shouldReflash = true;
                                        finish();
                                    }

                                    @Override
                                    public void Failure(){

                                    }

                                }
                        );
                    }else {
                        SingleToask.showMsg("没有数据可保存", mContext);
                    }
                    return;
                }




                // Here the style-selection check wraps the whole save instead of returning early;
                // when no style is chosen, the else branch shows the message.
                if (sp_girard.getTag()!=null&&Integer.parseInt(sp_girard.getTag().toString())>=0){
                    String styleID = null;
                    try {
                        styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String allNum = calAllNum(yue)+"";

                    String createTotal = allNum;
                    if (Integer.parseInt(total)!=0){
                        createTotal = (Integer.parseInt(createTotal)+Integer.parseInt(total))+"";
                    }
                    System.out.println("orderNo2"+isJIaZa+" == "+orderNo2.contains(".")+cuttingPackingInfoArray.toString());
                    if (isJIaZa&&orderNo2.contains(".")){
                        boolean isHave = false;
                        for (int i = 0; i < colorTables.size(); i++) {
                            if (recordMap.get(colorTables.get(i).locationIndex)!=null&&TextUtils.isEmpty(getRamarkText(i,"beizhu"))){
                                isHave = true;
                                break;
                            }
                        }
                        if (isHave){
                            Toast.makeText(ErpPatternActivity.this, "请先输入匹号", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Shifts the last packing number back by the '%' start. For example, a last
                    // PackingNo of "15" with startPackingNo 12 gives 15 - 12 + 1 = 4; with the
                    // default 1 the value is left unchanged.
                    if (startPackingNo!=1){
                        packingNo = (Integer.parseInt(packingNo)- startPackingNo+1)+"";
                    }


                    // Unlike the direct path, isJIaZa plays no part in the mode here: only isMore,
                    // isChange and dayinzhashu decide it.
                    String createMode = "2";
                    if (isMore){
                        createMode = "100";
                    }else if (isChange){
                        createMode = "200";
                    }else if (dayinzhashu>0){
                        createMode = "2";
                    } else {
                        createMode = "1";
                    }


                    if (createMode.equals("200")||createMode.equals("100")){
                        List<ErpPatternBean> data = new ArrayList<>();
                        data = GsonUtil.jsonToList(cuttingPackingInfoArray.toString(),ErpPatternBean.class);
                        boolean isReap = false;//判定数组中是否有sizeID和colorID都相同的两条数据
                        for (int i = 0;i<data.size();i++){
                            String sizeId1 = data.get(i).getSizeID();
                            String colorId1 = data.get(i).getColorID();
                            for (int j = 0; j < data.size();j++){
                                if (i!=j){
                                    if (sizeId1.equals(data.get(j).getSizeID())&&colorId1.equals(data.get(j).getColorID())){
                                        isReap = true;
                                    }
                                }
                            }
                        }
                        if (isReap){
                            Toast.makeText(ErpPatternActivity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }





                    // The code is sent as typed, and isMore does not blank the style code, style
                    // ID or total on this path.
                    HttpRequestUtil.addCuttingPackings(
                            inventory,
                            isChange,
                            cuttingPackingInfoArray,
                            getOrderbuliaoyonglparamsData(),
                            UserMsgSp.getPatternHeng(),
                            styleNo,
                            styleID,
                            createTotal,
                            createMode,
                            leixing,
                            packingNo,
                            orderid,
                            isAll,
                            orderno,
                            name,
                            id,
                            isDuanKou,
                            new HttpResponseHandler(mContext,btn_table_summit){

                                @Override
                                public void  Start(){

                                }

                                // Same success handling as the direct path: store the colour rows,
                                // flag both main screens to reload, show the success message and
                                // close.
                                @Override
                                public void  Success(){
                                    if (colorTables!=null) {
                                        UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                    }


                                    SingleToask.showMsg("保存成功", mContext);
                                    ErpMainActivity.shouldReflash = true;
                                    ErpMain3Activity.shouldReflash = true;
                                    finish();
                                }

                                @Override
                                public void Failure(){

                                }

                            }
                    );
                }else {
                    SingleToask.showMsg("请选择款", mContext);
                }
                return;
            }

            @Override
            public void onResultDaFei(String styleNo, int yue, String ri) {
                if (TextUtils.isEmpty(styleNo)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                startPackingNo = 1;
                if (!TextUtils.isEmpty(styleNo)){
                    // The tick is set here and again below; both checks look at the same unchanged
                    // string.
                    if (styleNo.indexOf(".")>-1){
                        checkbox1.setChecked(true);
                    }
                    int index = styleNo.indexOf("%");
                    System.out.println("index1=========="+index);
                    if (index>-1){
                        int index2 = 0;
                        for (int i = index+1; i < styleNo.length(); i++) {
                            if ('0'<=styleNo.charAt(i)&&styleNo.charAt(i)<='9'){
                                index2++;
                            }else {
                                break;
                            }
                        }
                        System.out.println("index2=========="+index2);
                        if (index2>0){
                            index2 = index+index2+1;
                            index++;
                            try {
                                startPackingNo = Integer.parseInt(styleNo.substring(index, index2));
                                System.out.println("indexstartPackingNo=========="+startPackingNo);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (styleNo.indexOf(".")!=-1) {
                    checkbox1.setChecked(true);
                }
                if (UserMsgSp.getPatternHeng()==1){
                    try {
                        int index = styleNo.lastIndexOf(".");
                        Integer.parseInt(styleNo.charAt(index - 1)+"");
                        int index2 = 0;
                        for (int i = index-1; i > -1; i--) {
                            try {
                                Integer.parseInt(styleNo.charAt(i)+"");
                            }catch (Exception e){
                                index2 = i+1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(styleNo.substring(index2, index));
                        if (pihao>999){
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    }catch (Exception e){
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }

                // From this point on the checks match onResult, so a change to one callback's
                // validation usually has to be made in the other as well.
                JSONArray cuttingPackingInfoArray = getSaveData(yue,ri);
                String packingNo = null;
                try {
                    packingNo = cuttingPackingInfoArray.getJSONObject(cuttingPackingInfoArray.length()-1).getString("PackingNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (cuttingPackingInfoArray.length()<1){
                    if (styleNo.contains("计划")){
                        String styleID = "";
                        try {
                            styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Same fixed-argument request as the "计划" branch in onResult, built from
                        // getGuDingData().
                        HttpRequestUtil.addCuttingPackings(inventory,
                                isChange,
                                getGuDingData(),
                                getOrderbuliaoyonglparamsData(),
                                UserMsgSp.getPatternHeng(),
                                styleNo,
                                styleID,
                                "0",
                                "1",
                                "0",
                                1+"",
                                "",
                                isAll,
                                orderno,
                                name,
                                id,
                                isDuanKou,
                                new HttpResponseHandler(mContext,btn_table_summit){

                                    @Override
                                    public void  Start(){

                                    }

                                    @Override
                                    public void  Success(){
                                        if (colorTables!=null) {
                                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                        }


                                        SingleToask.showMsg("保存成功", mContext);
                                        ErpMainActivity.shouldReflash = true;
                                        ErpMain3Activity.shouldReflash = true;
                                        finish();
                                    }

                                    @Override
                                    public void Failure(){

                                    }

                                }
                        );
                    }else {
                        SingleToask.showMsg("没有数据可保存", mContext);
                    }
                    return;
                }




                if (sp_girard.getTag()!=null&&Integer.parseInt(sp_girard.getTag().toString())>=0){
                    String styleID = null;
                    try {
                        styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String allNum = calAllNum(yue)+"";

                    String createTotal = allNum;
                    if (Integer.parseInt(total)!=0){
                        createTotal = (Integer.parseInt(createTotal)+Integer.parseInt(total))+"";
                    }
                    System.out.println("orderNo2"+isJIaZa+" == "+orderNo2.contains(".")+cuttingPackingInfoArray.toString());
                    if (isJIaZa&&orderNo2.contains(".")){
                        boolean isHave = false;
                        for (int i = 0; i < colorTables.size(); i++) {
                            if (recordMap.get(colorTables.get(i).locationIndex)!=null&&TextUtils.isEmpty(getRamarkText(i,"beizhu"))){
                                isHave = true;
                                break;
                            }
                        }
                        if (isHave){
                            Toast.makeText(ErpPatternActivity.this, "请先输入匹号", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Same packing-number shift as in onResult, driven by the '%' number parsed
                    // above.
                    if (startPackingNo!=1){
                        packingNo = (Integer.parseInt(packingNo)- startPackingNo+1)+"";
                    }


                    String createMode = "2";
                    if (isMore){
                        createMode = "100";
                    }else if (isChange){
                        createMode = "200";
                    }else if (dayinzhashu>0){
                        createMode = "2";
                    } else {
                        createMode = "1";
                    }


                    if (createMode.equals("200")||createMode.equals("100")){
                        List<ErpPatternBean> data = new ArrayList<>();
                        data = GsonUtil.jsonToList(cuttingPackingInfoArray.toString(),ErpPatternBean.class);
                        boolean isReap = false;//判定数组中是否有sizeID和colorID都相同的两条数据
                        for (int i = 0;i<data.size();i++){
                            String sizeId1 = data.get(i).getSizeID();
                            String colorId1 = data.get(i).getColorID();
                            for (int j = 0; j < data.size();j++){
                                if (i!=j){
                                    if (sizeId1.equals(data.get(j).getSizeID())&&colorId1.equals(data.get(j).getColorID())){
                                        isReap = true;
                                    }
                                }
                            }
                        }
                        if (isReap){
                            Toast.makeText(ErpPatternActivity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }





                    HttpRequestUtil.addCuttingPackings(
                            inventory,
                            isChange,
                            cuttingPackingInfoArray,
                            getOrderbuliaoyonglparamsData(),
                            UserMsgSp.getPatternHeng(),
                            styleNo,
                            styleID,
                            createTotal,
                            createMode,
                            leixing,
                            packingNo,
                            orderid,
                            isAll,
                            orderno,
                            name,
                            id,
                            isDuanKou,
                            new HttpResponseHandler(mContext,btn_table_summit){

                                @Override
                                public void  Start(){

                                }

                                @Override
                                public void  Success(){
                                    // After the colour rows are stored, a DaFeiDataEvent is posted
                                    // on the default EventBus so that subscribers can react to the
                                    // save before this screen closes. No success message is shown
                                    // on this path.
                                    if (colorTables!=null) {
                                        UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                    }


                                    EventBus.getDefault().post(new DaFeiDataEvent());

                                    ErpMainActivity.shouldReflash = true;
                                    ErpMain3Activity.shouldReflash = true;
                                    finish();
                                }

                                @Override
                                public void Failure(){

                                }

                            }
                    );
                }else {
                    SingleToask.showMsg("请选择款", mContext);
                }
                return;
            }

            @Override
            public void onResultXiShuiMai() {
                System.out.println("onResultXiShuiMai == "+id);
                EditDaYinCiShuDialog editDaYinciShuDialog = new EditDaYinCiShuDialog(
                        mContext,
                        "1",
                        "",
                        id,
                        new EditDaYinCiShuDialog.IListener() {
                            @Override
                            public void onResult(String styleNo) {
                            }
                        });
                editDaYinciShuDialog.show();
            }
        });
        Calendar calendar = Calendar.getInstance();
        String year = DateTimeUtil.clanderTodatetime(calendar, "yy");
        String month = DateTimeUtil.clanderTodatetime(calendar, "MM");
        String day = DateTimeUtil.clanderTodatetime(calendar, "dd");
        // The dialog is shown only after its listener is fully built, and all saving then happens
        // inside the callbacks above.
        editDialog.show(true);
    }

}
