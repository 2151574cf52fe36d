package com.quaterel.erp.other.edit;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpProduceActivity extends BaseActivity {
    private ViewHolderHead viewHolderHead;

    private JSONArray styleArrays;

    private String defaultStyleID;

    private String oid = "";
    private String StyleID = "";
    private String packingid = "";
    private String orderno = "";
    private String zongshus = "";
    private String isMainCome = "";//是否是主页进来的

    private Button btn_order, btn_fugai;
    private Button btn_save, btn_copy, btn_copy_execl, btn_change_kuan;

    private EditText edit_local_search;

    private TextView tv_dan, tv_kuan;
    private View tv_kuang, ll_kuang;
    private ListView lv_kuang, lv_table;
    private KuanAdapter kuanAdapter;
    private ProduceAdapter produceAdapter;

    private String[] titleNames = new String[]{
            "计算半成品=第一个工序名+b",
            "自动入库=工序名+入库"
    };

    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerSelect = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    List<String> spinnerID = new ArrayList<>();

    private Button btn_gongxu_add;
    private Button btn_gongxu_del, btn_gongxu_del2;
    private int selectX = -1, selectY = -1;
    private List<Procedure> procedures = new ArrayList<>();
    private List<String> proceduresSting = new ArrayList<>();
    private List<Procedure> proceduresAll = new ArrayList<>();//所有工序

    @Override
    protected void initOther() {
        btn_order.setOnClickListener(this);
        btn_fugai.setOnClickListener(this);

        String kuan = "";
        if (getIntent() != null && getIntent().hasExtra("oid")) {
            oid = getIntent().getStringExtra("oid");
            orderno = getIntent().getStringExtra("orderno");
            kuan = getIntent().getStringExtra("name");
            zongshus = getIntent().getStringExtra("zongshus");
        }
        // When both oid and packingid extras are present, this block runs second, so its orderno,
        // name and zongshus replace the ones read above.
        if (getIntent() != null && getIntent().hasExtra("packingid")) {
            packingid = getIntent().getStringExtra("packingid");

            orderno = getIntent().getStringExtra("orderno");
            kuan = getIntent().getStringExtra("name");
            zongshus = getIntent().getStringExtra("zongshus");
        }
        tv_dan.setText(orderno + "");
        tv_kuan.setText(kuan + "");


        // Coming from the main page, the order and style buttons are made see-through with alpha 0
        // instead of hidden, so their space in the layout stays; in every other case isMainCome is
        // forced to "0".
        if (getIntent() != null && getIntent().hasExtra("isMainCome")) {
            isMainCome = getIntent().getStringExtra("isMainCome");
            tv_dan.setAlpha(0f);
            btn_save.setAlpha(0f);
            btn_copy.setAlpha(0f);
            btn_copy_execl.setAlpha(0f);
            btn_change_kuan.setAlpha(0f);
            tv_kuan.setText("选择款号");
            btn_fugai.setVisibility(View.GONE);
        } else {
            btn_order.setVisibility(View.GONE);
            btn_fugai.setVisibility(View.GONE);
            isMainCome = "0";
        }

        // getIntent() is not null-checked here, unlike the checks above.
        if (getIntent().getBooleanExtra("isNeedKuang", false)) {
            ll_kuang.setVisibility(View.VISIBLE);
        }

        // A blank footer half the screen high lets the last rows scroll up into the middle of the
        // screen.
        View footerView = new View(mContext);
        int footerHeight = CommonUtils.getScreenHeight(mContext) / 2;//footer height is half of the screen height
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        lv_table.addFooterView(footerView);

        produceAdapter = new ProduceAdapter();
        lv_table.setAdapter(produceAdapter);
        viewHolderHead.tv_table_name.setText(titleNames[0]);


        //选择框初始化
        kuanAdapter = new KuanAdapter();
        lv_kuang.setAdapter(kuanAdapter);

        tv_kuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getKuangList();
            }
        });


        btn_gongxu_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The working list is rebuilt from proceduresAll before validation, so edits not
                // yet copied into proceduresAll are not checked and the table shows
                // proceduresAll's contents.
                procedures.clear();
                procedures.addAll(proceduresAll);


                boolean isSame = false;
                proceduresSting.clear();
                // The scan stops at the first empty ProcedureNo; proceduresSting then holds only
                // the numbers before it, but the early return makes that partial list unused.
                for (int i = 0; i < procedures.size(); i++) {
                    if (TextUtils.isEmpty(procedures.get(i).ProcedureNo)) {
                        isSame = true;
                        break;
                    }
                    proceduresSting.add(procedures.get(i).ProcedureNo);
                }
                if (isSame) {
                    SingleToask.showMsg("工序号空或者重复,请先修改", mContext);
                    return;
                }

                // Two numbers that are equal give a set smaller than the list, for example
                // ["1","2","2"] gives size 3 against 2, and the save is refused.
                HashSet set = new HashSet<>(proceduresSting);
                if (proceduresSting.size() != set.size()) {
                    SingleToask.showMsg("工序号空或者重复,请先修改", mContext);
                    return;
                }

                List list = new ArrayList();
                for (int i = 0; i < proceduresAll.size(); i++) {
                    list.add(proceduresAll.get(i).Name);
                }

                List listA = new ArrayList();
                for (int i = 0; i < proceduresAll.size(); i++) {
                    listA.add(proceduresAll.get(i).ProcedureNo);
                }


                isSame = false;
                String isSameA = "", isSameB = "";
                // Every ordered pair is compared, so "裁剪" and "裁剪b" are caught whichever comes
                // first. The break only leaves the inner loop, so the names reported are from the
                // last outer row that had a match, not the first.
                for (int i = 0; i < list.size(); i++) {
                    String title1 = (String) list.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        String title2 = (String) list.get(j);

                        // Empty names are skipped here, so several empty names never count as
                        // containing each other.
                        if (TextUtils.isEmpty(title1)
                                || TextUtils.isEmpty(title2))
                            continue;

                        if (title1.contains(title2)
                                && i != j) {
                            isSame = true;
                            isSameA = title1;
                            isSameB = title2;
                            break;
                        }
                    }
                }

                if (isSame) {
                    SingleToask.showMsg(isSameA + "和" + isSameB + "是包含重复工序", mContext);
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
                            JSONObject json = new JSONObject(httpParse.returnData);
                            // This local array hides the field of the same name, so the field
                            // filled by getKuangList is not changed here.
                            JSONArray styleArrays = json.getJSONArray("styleList");

                            for (int i = 0; i < styleArrays.length(); i++) {

                                try {
                                    JSONObject style = styleArrays.getJSONObject(i);
                                    // The shown style name is cut at the first "(", so "ABC(red)"
                                    // is matched as "ABC". Only the first style whose CategoryName
                                    // matches is saved. If none matches, nothing is saved and no
                                    // message is shown.
                                    if (style.optString("CategoryName").equals(tv_kuan.getText().toString().split("\\(")[0])) {
                                        defaultStyleID = style.optString("ID");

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
        });

        //删除
        btn_gongxu_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("truePositiontruePosition" + "1 ");
                if (procedures.size() > 0) {
                    procedures.clear();
                    procedures.addAll(proceduresAll);
                    produceAdapter.notifyDataSetChanged();//显示修改之前的工序内容

                    // selectY and selectX are reset to -1 just above, so the range check below
                    // never passes and truePosition is always the last row (size - 1).
                    selectY = -1;
                    selectX = -1;
                    int truePosition = procedures.size() - 1;
                    if (selectY > 0 && selectY < procedures.size() + 1)
                        truePosition = selectY - 1;
                    System.out.println("truePositiontruePosition " + truePosition);

                    // A row with an empty ID has not been saved to the server yet, so it is
                    // removed from both lists locally with no request; both lists must be removed
                    // at the same index so they stay aligned.
                    if (TextUtils.isEmpty(procedures.get(truePosition).ID)) {
                        procedures.remove(truePosition);
                        proceduresAll.remove(truePosition);
                        produceAdapter.notifyDataSetChanged();
                        return;
                    }

                    deleteProcedure(procedures.get(truePosition).ID, truePosition);
                }
            }
        });

        btn_gongxu_del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (procedures.size() > 0) {
                    procedures.clear();
                    procedures.addAll(proceduresAll);
                    produceAdapter.notifyDataSetChanged();//显示修改之前的工序内容

                    // Both selections are cleared here, so the check below never passes and the
                    // last row's StyleID decides whether to delete remotely or just clear
                    // everything locally.
                    selectY = -1;
                    selectX = -1;
                    int truePosition = procedures.size() - 1;
                    if (selectY > 0 && selectY < procedures.size() + 1)
                        truePosition = selectY - 1;

                    // An empty StyleID on the last row means the procedures were never saved for a
                    // style, so both lists are emptied locally instead of calling
                    // deleteProcedure2.
                    if (TextUtils.isEmpty(procedures.get(truePosition).StyleID)) {
                        procedures.clear();
                        proceduresAll.clear();
                        produceAdapter.notifyDataSetChanged();
                        return;
                    }

                    deleteProcedure2(procedures.get(truePosition).StyleID);
                }
            }
        });

        CommonUtils.reSetTextSize(rootView);

        initEditSearch();


        dealConfigChange();
        getData();
    }

    void initEditSearch() {
        edit_local_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering always starts again from the full list spinnerALL, so deleting
                // characters widens the results again. The match is case-sensitive and counts only
                // CategoryName.
                if (s.toString().length() > 0) {
                    spinnerSelect.clear();
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerALL);
                    for (int j = 0; j < spinnerContents.size(); j++) {
                        if (spinnerContents.get(j).getCategoryName().contains(s.toString()))
                            spinnerSelect.add(spinnerContents.get(j));
                    }

                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerSelect);
                    kuanAdapter.notifyDataSetChanged();
                } else {
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerALL);
                    kuanAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void getKuangList() {
        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                System.out.println("000000000000000000c");
                try {
                    JSONObject json = new JSONObject(httpParse.returnData);
                    // The response is kept in a field and also copied into spinnerALL, which is
                    // the base list the search box filters from. A row that fails to parse is
                    // skipped, so spinnerID only gets IDs for rows that parsed.
                    styleArrays = json.getJSONArray("styleList");

                    System.out.println("000000000000000000a styleArrays    " + styleArrays);

                    spinnerContents.clear();
                    spinnerID.clear();

                    for (int i = 0; i < styleArrays.length(); i++) {

                        try {
                            JSONObject style = styleArrays.getJSONObject(i);

                            System.out.println("styleArraysstyleArrays" + new Gson().toJson(style));

                            ErpPatternSpinnerBean spinner = new ErpPatternSpinnerBean();
                            spinner.setID(style.optString("ID"));
                            spinner.setCategoryName(style.optString("CategoryName"));
                            spinner.setRemark(style.optString("remark"));
                            spinner.setPicadress(style.optString("picadress"));
                            spinner.setPicadress2(style.optString("picadress2"));
                            spinner.setPicadress3(style.optString("picadress3"));
                            spinner.setPicadress4(style.optString("picadress4"));
                            spinnerContents.add(spinner);
                            spinnerID.add(style.optString("ID"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    spinnerALL.clear();
                    spinnerALL.addAll(spinnerContents);
                    kuanAdapter.notifyDataSetChanged();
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
     * Wage fields default to "0" so that unset wages are sent as zero rather than null; the other
     * fields stay null until they are set.
     */
    public class Procedure {
        public String ID;
        public String index;//序号
        public String ProcedureNo;//工序号
        public String Name;//工序名
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String Wages4 = "0";
        public String Wages5 = "0";
        public String FloatRatio;//浮动比例
        public String Type;//类型
        public String ReworkRatio;//工序不良比例
        public String Remark;//备注
        public String StyleID;//款号ID
    }

}
