package com.quaterel.erp.other.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.CunMoHintDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpProduceActivity extends BaseActivity {

    private JSONArray styleArrays;
    private ProduceAdapter produceAdapter;
    private ViewHolderHead viewHolderHead;
    private TextView tv_kuan;

    private String oid="";
    private String packingid="";
    private String isMainCome="";
    private String defaultStyleID;
    private List<String> gxNameArray=new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL=new ArrayList<>();
    List<String> spinnerID=new ArrayList<>();

    private List<Procedure> procedures=new ArrayList<>();
    private List<String > proceduresSting=new ArrayList<>();
    private List<Procedure> proceduresAll=new ArrayList<>();
    private List<OrderNotFresInfo> orderNotFresInfos=new ArrayList<>();
    private KuanAdapter kuanAdapter;
    private Button btn_save;
    private int selectX=-1;
    private int selectY=-1;

    /**
     * This reloads all styles and then selects the one whose CategoryName equals addStyleName
     * exactly.
     */
    void addStyleRefreshList(final String addStyleName) {
        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    styleArrays = jsonObject.getJSONArray("styleList");
                    spinnerContents.clear();
                    spinnerID.clear();
                    for (int i = 0; i < styleArrays.length(); i++) {
                        try {
                            JSONObject optObject = styleArrays.getJSONObject(i);
                            System.out.println("styleArraysstyleArrays" + new Gson().toJson(optObject));
                            ErpPatternSpinnerBean spinner = new ErpPatternSpinnerBean();
                            spinner.setID(optObject.optString("ID"));
                            spinner.setCategoryName(optObject.optString("CategoryName"));
                            spinner.setRemark(optObject.optString("remark"));
                            spinner.setPicadress(jsonObject.optString("picadress"));
                            spinner.setPicadress2(jsonObject.optString("picadress2"));
                            spinner.setPicadress3(jsonObject.optString("picadress3"));
                            spinner.setPicadress4(jsonObject.optString("picadress4"));
                            spinnerContents.add(spinner);
                            spinnerID.add(optObject.optString("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    spinnerALL.clear();
                    spinnerALL.addAll(spinnerContents);
                    kuanAdapter.notifyDataSetChanged();
                    tv_kuan.setText(addStyleName);

                    int position=-1;
                    for (int j = 0; j < spinnerALL.size(); j++) {
                        if(spinnerALL.get(j).getCategoryName().equals(addStyleName)){
                            position=j;
                            break;
                        }
                    }
                    // The list of IDs is filled in the same loop as the list of styles, so the
                    // same index picks the matching ID. When the new name is not found, the label
                    // still shows addStyleName, but oid is not changed.
                    if(position!=-1){
                        tv_kuan.setText(spinnerALL.get(position).getCategoryName());
                        oid=spinnerID.get(position);
                        defaultStyleID=oid;
                        SingleToask.showMsg("新增款成功", ErpProduceActivity.this);
                        // After switching to the newly added style, the procedure lists are
                        // emptied so that no rows from the previous style remain.
                        procedures.clear();
                        proceduresAll.clear();
                        orderNotFresInfos.clear();
                        produceAdapter.notifyDataSetChanged();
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                procedures.clear();
                // The checks below run on the full list, so procedures is rebuilt from
                // proceduresAll before any validation.
                procedures.addAll(proceduresAll);
                boolean isNullorAgain=false;
                proceduresSting.clear();
                for (int i = 0; i < procedures.size(); i++) {
                    // This loop returns only on an empty number. Duplicate numbers are caught
                    // further down, after the name checks.
                    if(TextUtils.isEmpty(procedures.get(i).ProcedureNo)){
                        isNullorAgain=true;
                        break;
                    }else{
                        proceduresSting.add(procedures.get(i).ProcedureNo);
                    }
                }



                if(isNullorAgain){
                    SingleToask.showMsg("工序号空或者重复,请先修改",mContext);
                    return;
                }


                boolean isHaveQin=false;
                for (int i = 0; i < procedures.size(); i++) {
                    // A name containing "请" only produces a hint. The save still goes ahead.
                    if(procedures.get(i).Name.contains("请")){
                        isHaveQin=true;
                        break;
                    }
                }
                if (isHaveQin) {
                    SingleToask.showMsg("按住三秒，删除包含\"请\"的工序",mContext);
                }
                List<String> gongxuName = new ArrayList<>();

                for (int i = 0; i < proceduresAll.size(); i++) {
                    gongxuName.add(proceduresAll.get(i).Name);
                }
                List<String> gongxuNO = new ArrayList<>();

                for (int i = 0; i < proceduresAll.size(); i++) {
                    gongxuNO.add(proceduresAll.get(i).ProcedureNo);
                }
                String error_name="",error_name2="";
                boolean isChongfuName = false;
                for (int i = 0; i < gongxuName.size(); i++) {
                    String label = gongxuName.get(i);
                    for (int j = 0; j < gongxuName.size(); j++) {
                        String label2 = gongxuName.get(j);

                        if(!TextUtils.isEmpty(label) && !TextUtils.isEmpty(label2)){
                            // This flags any two different entries where one name contains the
                            // other, such as "车" and "车袖", not only identical names. The i!=j test
                            // stops a name from matching itself. The break leaves only the inner
                            // loop, so the pair reported is the last one the outer loop finds.
                            if(label.contains(label2)
                                    && i!=j){
                                isChongfuName=true;
                                error_name=label;
                                error_name2=label2;
                                break;
                            }
                        }
                    }
                }
                if (isChongfuName) {
                    SingleToask.showMsg(error_name+"和"+error_name2+"是包含重复工序",mContext);
                    return;
                }

                boolean isChongfuNO = false;
                String error_No = "";
                for (int i = 0; i < gongxuNO.size(); i++) {
                    String codeNo = gongxuNO.get(i);
                    for (int j = 0; j < gongxuNO.size(); j++) {
                        // The earlier empty-number check has already returned when any ProcedureNo
                        // is empty. Because procedures was just copied from proceduresAll, every
                        // codeNo here is non-null.
                        if (codeNo.equals(gongxuNO.get(j)) && i!=j) {
                            isChongfuNO = true;
                            error_No=codeNo;
                            break;
                        }
                    }
                }
                if (isChongfuNO) {
                    SingleToask.showMsg("工序号"+error_No+"重复,请先修改",mContext);
                    return;
                }
                produceAdapter.notifyDataSetChanged();
                // The cell selection is cleared before saving so that no stale cell stays marked
                // after the list refreshes.
                selectX=-1;
                selectY=-1;

                hideKeyboard();
                saveStyleData();
                break;
        }
    }

    private void dealConfigChange() {
        setViewHolderHead(viewHolderHead);
        produceAdapter.notifyDataSetChanged();
    }



    /**
     * The text is split into lines, and all whitespace is removed from each line. Each line must
     * then pass CommonUtils.isNumeric. For example, "12\n 3 4" gives "12" and "34". Empty or null
     * input returns false.
     */
    private boolean isTruePrice(String clipTxt) {
        if (!TextUtils.isEmpty(clipTxt)) {
            //判断价格格式是否正确

            String replaceAll = clipTxt.replaceAll("\n", "&");
            System.out.println("clipTxt============="+replaceAll);
            String[] prices = replaceAll.split("&");
            System.out.println("prices========"+prices);
            for (int i = 0; i < prices.length; i++) {
                prices[i] = prices[i].replaceAll("\\s*","");
                if (!CommonUtils.isNumeric(prices[i])) {
                    return false;
                }
                System.out.println("prices[i]zzzzzzzz========"+prices[i]);
            }



        } else {

            return false;
        }

        return true;
    }

    public static boolean isNumeric(String str){
        // The pattern accepts digits only, so a sign or a decimal point fails. "*" also lets the
        // empty string match, which makes isNumeric("") return true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    public static String format(String str) {
        // This removes every character listed in the class, both ASCII and full-width punctuation.
        // Letters and digits are kept.
        return str.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]", "");
    }



    private void getData() {
        // Mode "4" loads the style's default procedures through a separate request. When oid is
        // empty, packingid is sent instead.
        if(isMainCome.equals("4")) {
            // The placeholder label means no style has been chosen yet, so nothing is requested
            // and the current lists stay as they are.
            if (tv_kuan.getText().equals("选择款号")) {
                return;
            }
            procedures.clear();
            proceduresAll.clear();
            orderNotFresInfos.clear();
            produceAdapter.notifyDataSetChanged();
            HttpRequestUtil.erpGetProceduredefaultBYStylecateid(TextUtils.isEmpty(oid)?packingid:oid,new HttpResponseHandler(mContext,false) {
                @Override
                public void Start() {

                }

                @Override
                public void Success() {
                    try {
                        System.out.println("httpParse.returnData1111" + httpParse.returnData);
                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                        List<Procedure> caiPinCostDTOS = new ArrayList<>();

                        Gson gson = new Gson();
                        if (jsonObject.has("ProcedureList")) {
                            // When "ProcedureList" is absent, the list stays empty. A JSON null
                            // can make Gson return null, which is why the null check follows.
                            caiPinCostDTOS = gson.fromJson(jsonObject.getString("ProcedureList"), new TypeToken<List<Procedure>>() {
                            }.getType());
                        }

                        procedures.clear();
                        if (caiPinCostDTOS != null) {
                            procedures.addAll(caiPinCostDTOS);

                        }


                        Collections.sort(procedures, new Comparator<Procedure>() {
                            @Override
                            public int compare(Procedure o1, Procedure o2) {
                                // The ProcedureNo of every procedure must parse as a decimal
                                // integer. An empty or non-numeric number throws
                                // NumberFormatException, and the JSONException catch below does
                                // not handle it. Equal numbers compare as 1 in both directions, so
                                // entries with the same number keep no fixed relative order.
                                if (Integer.valueOf(o1.ProcedureNo) >=
                                        Integer.valueOf(o2.ProcedureNo)) {
                                    return 1;
                                } else {
                                    return -1;
                                }
                            }
                        });
                        // proceduresAll keeps the sorted copy that the save path later copies back
                        // into procedures.
                        proceduresAll.clear();

                        proceduresAll.addAll(procedures);

                        produceAdapter.notifyDataSetChanged();


                        setHeadBar(viewHolderHead);
                        setGongxuBar();
                        getSyleData(oid,defaultStyleID);


                    } catch (JSONException e) {
                        System.out.println("JSONException " + e.toString());
                        e.printStackTrace();
                    }

                }

                @Override
                public void Failure() {
                    SingleToask.showMsg("请按上面的+勾选工序，再点保存即可显示",ErpProduceActivity.this);

                    // Only a status of "0" clears the lists. Any other failure leaves the rows
                    // already shown in place.
                    if("0".equals(httpParse.Status)){
                        procedures.clear();
                        proceduresAll.clear();
                        orderNotFresInfos.clear();
                        produceAdapter.notifyDataSetChanged();
                    }

                }
            });
        }else{
            System.out.println("httpParse.returnData111 ");
            HttpRequestUtil.erpGetProcedure(oid,packingid,new HttpResponseHandler(mContext,false) {
                @Override
                public void Start() {

                }

                @Override
                public void Success() {
                    try {
                        System.out.println("httpParse.returnData111 " + httpParse.returnData);
                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                        List<Procedure> caiPinCostDTOS = new ArrayList<>();

                        Gson gson = new Gson();
                        if (jsonObject.has("ProcedureList")) {
                            caiPinCostDTOS = gson.fromJson(jsonObject.getString("ProcedureList"), new TypeToken<List<Procedure>>() {
                            }.getType());
                        }

                        procedures.clear();
                        if (caiPinCostDTOS != null) {
                            procedures.addAll(caiPinCostDTOS);

                        }
                        System.out.println("proceduresAllproceduresAll2333 " + procedures.size());
                        proceduresAll.clear();

                        proceduresAll.addAll(procedures);

                        produceAdapter.notifyDataSetChanged();


                        setHeadBar(viewHolderHead);
                        setGongxuBar();
                        getSyleData(oid,defaultStyleID);


                    } catch (JSONException e) {
                        System.out.println("proceduresAllproceduresAll2333 " + e.toString());

                        e.printStackTrace();
                    }

                }

                @Override
                public void Failure() {
                    SingleToask.showMsg("请按上面的+勾选工序，再点保存即可显示", ErpProduceActivity.this);

                    if("0".equals(httpParse.Status)){
                        procedures.clear();
                        proceduresAll.clear();
                        produceAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
    }


    /**
     * Validation runs in this order: null data, empty data, then bad or duplicate names. The first
     * failure shows a message and stops the save.
     */
    private void saveProduceData() {
        boolean isDiyigongxu=false;

        // A null result means getSaveData has already stopped the save, so there is nothing to
        // report here.
        JSONArray saveData = getSaveData(1);

        if(saveData==null){
            return;
        }
        if(saveData.length()<1){
            SingleToask.showMsg("没有数据可保存",mContext);
            return;
        }

        gxNameArray.clear();


        for (int i = 0; i < saveData.length(); i++) {
            try {
                JSONObject optJSONObject = saveData.getJSONObject(i);
                String gxName = optJSONObject.getString("Name");
                // A name containing a space or "." blocks the whole save. Names are stored
                // trimmed, and each new name is compared against the names already accepted.
                if (gxName.contains(" ") || gxName.contains(".")) {
                    SingleToask.showMsg("工序名不能包含空格或者.,请检查再保存或者退出再编辑",mContext);
                    return;
                }else if(gxNameArray.contains(gxName)){
                    SingleToask.showMsg("有重复工序名:按住工序名三秒，删除",mContext);
                    return;
                }
                gxNameArray.add(gxName.trim());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        for (int i = 0; i < procedures.size(); i++) {
            // isDiyigongxu is set to true when any procedure name contains "领货", "g" or "b". It is
            // sent as-is with the save request.
            if( procedures.get(i).Name.contains("领货")
                    ||procedures.get(i).Name.contains("g")
                    ||procedures.get(i).Name.contains("b")){
                isDiyigongxu=true;
                break;
            }
        }

        HttpRequestUtil.erpAddProcedure(saveData, isDiyigongxu,new HttpResponseHandler(mContext, btn_save) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                // The list is reloaded from the server before the dialog opens, so the dialog's
                // checks run on the saved state.
                getData();

                new CunMoHintDialog(mContext, new CunMoHintDialog.IListener() {
                    @Override
                    public void onResult() {
                        procedures.clear();
                        procedures.addAll(proceduresAll);
                        proceduresSting.clear();
                        boolean isNullorAgain=false;
                        for (int i = 0; i < procedures.size(); i++) {
                            if(TextUtils.isEmpty(procedures.get(i).ProcedureNo)){
                                isNullorAgain=true;
                                break;
                            }else{
                                proceduresSting.add(procedures.get(i).ProcedureNo);
                            }
                        }



                        if(isNullorAgain){
                            SingleToask.showMsg("工序号空或者重复,请先修改",mContext);
                            return;
                        }

                        // A set drops repeated numbers, so a smaller set size means at least two
                        // procedures share a ProcedureNo.
                        HashSet<String> hash = new HashSet<>(proceduresSting);
                        if(proceduresSting.size()!=hash.size()){
                            SingleToask.showMsg("工序号空或者重复,请先修改",mContext);
                            return;
                        }
                        produceAdapter.notifyDataSetChanged();
                        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                try {
                                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                    JSONArray styleList = jsonObject.getJSONArray("styleList");
                                    for (int i = 0; i < styleList.length(); i++) {
                                        try {
                                            JSONObject optObject = styleList.getJSONObject(i);

                                            System.out.println("CategoryName============" + optObject.optString("CategoryName")+"name====="+tv_kuan.getText().toString().split("\\(")[0]);
                                            System.out.println("styleArraysstyleArrays" + new Gson().toJson(optObject));
                                            // Only the text before the first "(" of the style
                                            // label is compared, so a label such as "A01(x)"
                                            // matches a CategoryName of "A01". The first match
                                            // sets defaultStyleID and stops the scan.
                                            if(optObject.optString("CategoryName").equals(tv_kuan.getText().toString().split("\\(")[0])){
                                                defaultStyleID=optObject.optString("ID");
                                                saveDefaultProcedure();
                                                return;
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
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
                }).show();
            }

            @Override
            public void Failure() {

            }
        });
    }


    /**
     * Gson fills these fields by matching JSON keys to field names, so renaming a field stops it
     * from being populated. The wage fields stay "0" when their key is missing.
     */
    public class Procedure {
        public String ID;
        public String StyleID;
        public String ProcedureNo;
        public String Name;
        public String Type;
        public String Remark;
        public String index;
        public String ReworkRatio;
        public String FloatRatio;
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String Wages4 = "0";
        public String Wages5 = "0";
    }
}
