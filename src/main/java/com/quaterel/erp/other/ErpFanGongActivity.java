/*
 * Shows a packing's rework (返工) and deduction (扣数) figures as an editable table with one list row
 * per packing–process pair, and posts them back to the ERP service. initOther loads packings and
 * process columns, changeType turns them into Packing objects that each hold one GongXu per
 * column, and getData then merges in the rework and deduction records already stored. Touching a
 * field sets selectX (field) and selectY (row), and the one shared TextChangeWatch writes typed
 * text into the GongXu at that position. The save button posts deductions (type 1), and moving to
 * another row after filling in rework figures offers to post that rework record (type 2).
 */
package com.quaterel.erp.other;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.erp.GongXu;
import com.quaterel.bean.erp.Packing;
import com.quaterel.config.Config;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.DialogWithYesOrNoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返工页面
 */
public class ErpFanGongActivity extends BaseActivity {
    //头部
    private View v_table_head;
    //列表
    private ListView lv_table;
    private Button btn_save;
    private Button btn_back;
    private KouShuAdapter kouShuAdapter;
    private ViewHolderHead viewHolderHead;

    //统一变量
    private List<Packing> packingDatas = new ArrayList<>();
    private JSONArray packArrays;
    /**
     * Column definitions (GxId, GxName, ProcedureNo). Its length is the divisor in getXY and in
     * every position loop, so it must be filled before any row is bound.
     */
    private JSONArray gongxuTitleArrays = new JSONArray();//工序的标题，从接口返回
    /**
     * Flat list of process records for all packings; changeType matches each record to a packing
     * by zaHao and to a column by GxId.
     */
    private JSONArray gongxuArraays;//每个包指定的工序

    private int rootViewHeight = 0;//根布局高度

    private String packingid;
    /**
     * Holds the text of the field edited most recently, overwritten on every afterTextChanged.
     */
    public String koushuResult = "";

    /**
     * When true, the deduction column is hidden and the remark2 column is shown, in both the
     * header and the rows.
     */
    private boolean isNeedRemark2 = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_fangong);
    }

    @Override
    protected void findViewById() {
        v_table_head = findViewById(R.id.v_table_head1);
        lv_table = findViewById(R.id.lv_table);

        viewHolderHead = new ViewHolderHead();
        viewHolderHead.ly_item_parent = findViewById(R.id.ly_item_parent);
        viewHolderHead.tv_table_name = findViewById(R.id.tv_table_name);
        viewHolderHead.v1 = findViewById(R.id.v1);
        viewHolderHead.v2 = findViewById(R.id.v2);
        viewHolderHead.v3 = findViewById(R.id.v3);
        viewHolderHead.v4 = findViewById(R.id.v4);
        viewHolderHead.v7 = findViewById(R.id.v7);
        viewHolderHead.v5 = findViewById(R.id.v5);

        btn_back = findViewById(R.id.btn_back);
        btn_save = findViewById(R.id.btn_save);
    }

    @Override
    protected void initOther() {
        // Without a packingid there is nothing to load, so the screen closes at once.
        if (getIntent() == null || !getIntent().hasExtra("packingid")) {
            finish();
            return;
        }
        packingid = getIntent().getStringExtra("packingid");
        isNeedRemark2 = getIntent().getBooleanExtra("isNeedRemark2", false);

        // A blank footer half the screen tall, so that the last real rows can still be scrolled up
        // from the bottom edge.
        View empty_view = new View(mContext);
        empty_view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenHeight(mContext) / 2));
        lv_table.addFooterView(empty_view);

        kouShuAdapter = new KouShuAdapter();
        lv_table.setAdapter(kouShuAdapter);
        CommonUtils.reSetTextSize(rootView);

        //设置屏幕旋转显示格式
        dealConfigChange();

        //初始化数据-从erp获取数据
        initData(packingid);
    }

    @Override
    protected void setListener() {
        btn_save.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button only redraws the list from the model; it does not close the screen.
            case R.id.btn_back:
                kouShuAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_save:
                // Clearing the selection first stops getView from handing focus back to the last
                // field when the list is redrawn.
                selectX = -1;
                selectY = -1;
                hideKeyboard();

                saveKouShuData(1);
                break;
        }
    }

    /**
     * Sizes the header cells for the current orientation and the isNeedRemark2 flag, then redraws
     * the rows so they line up with the header.
     */
    private void dealConfigChange() {
        setViewHolderHead(viewHolderHead);

        kouShuAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化数据
     *
     * @param packingid
     */
    private void initData(String packingid) {
        //1.获取包和工序数据
        HttpRequestUtil.getPackings(1, "", packingid, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    // getJSONArray throws when a key is missing, which skips straight to the
                    // catch; in that case neither changeType nor getData runs and the table stays
                    // empty.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    packArrays = jsonObject.getJSONArray("packingList");
                    gongxuTitleArrays = jsonObject.getJSONArray("GX");
                    gongxuArraays = jsonObject.getJSONArray("GXList");

                    if (packArrays == null) {
                        packArrays = new JSONArray();
                    }
                    if (gongxuTitleArrays == null) {
                        gongxuTitleArrays = new JSONArray();
                    }
                    if (gongxuArraays == null) {
                        gongxuArraays = new JSONArray();
                    }

                    // Must run before getData, because getData writes into the GongXu objects that
                    // changeType builds.
                    changeType();

                    //2.获取返工和扣数数据
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure() {

            }
        });
    }

    //获取x,y值
    private int[] getXY(int position) {
        // x is the column (process) index and y is the packing index; for example, with 3 columns,
        // position 7 gives x = 1 and y = 2.
        int[] xy = new int[2];
        xy[0] = position % gongxuTitleArrays.length();
        xy[1] = position / gongxuTitleArrays.length();

        return xy;
    }

    //转换类型，将包和工序数据加入到packing中
    private void changeType() {
        // For each packing and each column, scans gongxuArraays for the record with the same zaHao
        // and GxId and copies it into a new GongXu. A column whose GxName is a single letter (such
        // as "a") is matched against the previous column's GxId, and its GongHao is read from the
        // packing field named by that letter. Any exception stops the conversion and keeps only
        // the packings finished so far.
        packingDatas.clear();
        try {
            for (int i = 0; i < packArrays.length(); i++) {
                Packing packing = new Packing();
                JSONObject packJson = packArrays.getJSONObject(i);
                packing.setChiCun(packJson.optString("chiMa"));
                packing.setID(packJson.optString("ID"));
                packing.setShuLiang(packJson.optString("shuLiang"));
                packing.setYanSe(packJson.optString("yanSe"));
                packing.setZaHao(packJson.optString("zaHao"));
                packing.setRemark(packJson.optString("remark"));

                List<GongXu> gongXus = new ArrayList<>();//顺序对应
                for (int j = 0; j < gongxuTitleArrays.length(); j++) {
                    GongXu gongXu = new GongXu();
                    //当前的工序名称
                    String currentGxName = "";
                    try {
                        currentGxName = gongxuTitleArrays.getJSONObject(j).getString("GxName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //遍历工序个数
                    for (int k = 0; k < gongxuArraays.length(); k++) {
                        JSONObject gx = gongxuArraays.getJSONObject(k);
                        // A single-letter name marks a sub-packet column, which shares the process
                        // of the column before it; that is why j - 1 is used below.
                        if (currentGxName.length() == 1 && currentGxName.matches("[a-zA-Z]+")) {
                            //分包的情况-只有在a,b...重复的情况才能合并，加a，b的在一个列
                            if (gx.optString("zaHao").equals(packing.getZaHao()) && gx.optString("GxId").equals(gongxuTitleArrays.getJSONObject(j - 1).optString("GxId"))) {
                                //不是分包的工序-也就是主工序情况下，没有分包

                                //说明前面不是a,b,c的工序
                                if (!"1".equals(gongXu.getSFfenbao())) {
                                    //包的工序号
                                    String gongHao = packJson.optString(currentGxName);
                                    // The literal text "null" from the server is treated the same
                                    // as an empty employee number.
                                    if (TextUtils.isEmpty(gongHao) || "null".equals(gongHao)) {
                                        gongHao = "";
                                    }

                                    gongXu.setGongHao(gongHao);
                                    gongXu.setID(gx.optString("ID"));
                                    gongXu.setPid(gx.optString("Pid"));
                                    gongXu.setSFfenbao(gx.optString("SFfenbao"));
                                    gongXu.setRemark(gx.optString("remark"));
                                    gongXu.setRemark2(gx.optString("remark2"));

                                    // The first matching record fills the GongXu and ends the
                                    // scan. Records are only collected into fenbaoNos/fenbaoNums
                                    // without breaking while the GongXu's SFfenbao already reads
                                    // "1".
                                    gongXu.fenbaoNos.add(gx.optString("GongHao"));
                                    gongXu.fenbaoNums.add(gx.optString("ShuLiang"));

                                    //跳出循环，不用再继续加了
                                    break;
                                } else {
                                    //如果是分包的话，继续合并-不跳出循环
                                    gongXu.fenbaoNos.add(gx.optString("GongHao"));
                                    gongXu.fenbaoNums.add(gx.optString("ShuLiang"));
                                }
                            }
                        } else {
                            //扎号一致并且是同一个工序
                            if (gx.optString("zaHao").equals(packing.getZaHao()) && gx.optString("GxId").equals(gongxuTitleArrays.getJSONObject(j).optString("GxId"))) {
                                //说明前面不是a,b,c的工序
                                if (!"1".equals(gongXu.getSFfenbao())) {
                                    gongXu.setGongHao(gx.optString("GongHao"));
                                    gongXu.setID(gx.optString("ID"));
                                    gongXu.setPid(gx.optString("Pid"));
                                    gongXu.setSFfenbao(gx.optString("SFfenbao"));
                                    gongXu.setRemark(gx.optString("remark"));
                                    gongXu.setRemark2(gx.optString("remark2"));

                                    gongXu.fenbaoNos.add(gx.optString("GongHao"));
                                    gongXu.fenbaoNums.add(gx.optString("ShuLiang"));

                                    // Edited is set only for ordinary columns, and is true exactly
                                    // when the matched record carries a GongHao.
                                    if (TextUtils.isEmpty(gongXu.getGongHao())) {
                                        gongXu.setEdited(false);
                                    } else {
                                        gongXu.setEdited(true);
                                    }

                                    //跳出循环
                                    break;
                                } else {
                                    //如果是分包的话，继续合并-不跳出循环
                                    gongXu.fenbaoNos.add(gx.optString("GongHao"));
                                    gongXu.fenbaoNums.add(gx.optString("ShuLiang"));
                                }

                            }
                        }
                    }

                    // GxId is set even when no record matched, so that save payloads always carry
                    // the column's process id.
                    gongXu.setGxId(gongxuTitleArrays.getJSONObject(j).optString("GxId"));
                    gongXus.add(gongXu);
                }
                packing.setGongXus(gongXus);
                packingDatas.add(packing);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored rework list and deduction list and writes them into packingDatas, then
     * redraws. A missing key in any record throws JSONException, which skips the redraw.
     */
    private void getData() {
        HttpRequestUtil.erpGettwaisdone(packingid, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    int packingCount = packingDatas.size();
                    int gongxuCount = gongxuTitleArrays.length();
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    if (jsonObject.has("List")) {
                        //返工数据
                        JSONArray jsonArray = jsonObject.getJSONArray("List");
                        int kouShuCount = jsonArray == null ? 0 : jsonArray.length();
                        // Rework records are matched by process name (procedureNO against GxName)
                        // only, so one record is copied into that column for every packing row.
                        for (int i = 0; i < packingCount; i++) {
                            for (int j = 0; j < kouShuCount; j++) {
                                JSONObject item = jsonArray.getJSONObject(j);

                                for (int k = 0; k < gongxuCount; k++) {
                                    //工序
                                    String currentGxName = gongxuTitleArrays.getJSONObject(k).getString("GxName");
                                    if (currentGxName.equals(item.getString("procedureNO"))) {
                                        packingDatas.get(i).getGongXus().get(k).setFanGongshu(item.getString("quantit"));
                                        packingDatas.get(i).getGongXus().get(k).setFanGongYuanYin(item.getString("sake"));

                                        packingDatas.get(i).getGongXus().get(k).setFanGongYuanYin(item.getString("sake"));
                                        packingDatas.get(i).getGongXus().get(k).setFanGongGongHao(item.getString("employeeNO"));
                                        packingDatas.get(i).getGongXus().get(k).setRemark2(item.getString("remark2"));
                                    }

                                }
                            }
                        }
                    }

                    // Deduction records are matched by GxId and are written only into the first
                    // packing's GongXu list.
                    if (jsonObject.has("packingchangenumlist")) {
                        //扣数数据
                        JSONArray jsonArray = jsonObject.getJSONArray("packingchangenumlist");
                        int changeCount = jsonArray == null ? 0 : jsonArray.length();
                        for (int i = 0; i < changeCount; i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            for (int k = 0; k < gongxuCount; k++) {
                                //工序id
                                String currentGxId = gongxuTitleArrays.getJSONObject(k).getString("GxId");
                                if (currentGxId.equals(item.getString("procedureid"))) {
                                    packingDatas.get(0).getGongXus().get(k).setKoushu(item.getString("changeNum"));
                                }
                            }
                        }
                    }

                    kouShuAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // Status "0" still redraws, showing the packings without stored rework or
                // deduction data.
                if ("0".equals(httpParse.Status)) {
                    kouShuAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    //获取保存数据
    private JSONArray[] getSaveData(int type) {
        // Builds the two arrays for erpAddtwaisdone: a rework list and a deduction (changenum)
        // list. Type 1 puts one blank rework placeholder and one changenum entry for each cell
        // with a deduction; for example, in a 2×3 grid with deductions at positions 1 and 4, both
        // entries get column 1's GxId. Type 2 puts only the rework record at preSelectY, plus one
        // blank changenum placeholder. The method returns null when the rework list ends up empty.
        JSONArray jsonArray = new JSONArray();
        JSONArray packingchangenumlist = new JSONArray();
        try {
            for (int i = 0; i < packingDatas.size() * gongxuTitleArrays.length(); i++) {
                Packing packing = packingDatas.get(i / gongxuTitleArrays.length());
                JSONObject jsonObject = new JSONObject();

                //保存数据
                if (type == 2) {
                    //如果不是当前的-跳过
                    if (i != preSelectY) {
                        // For type 2 only the previously selected row is exported; if preSelectY
                        // is -1 or out of range, nothing is added and null is returned.
                        continue;
                    }

                    //如果不为空，继续-否则返回null
                    if (TextUtils.isEmpty(packing.getGongXus().get(i % gongxuTitleArrays.length()).getFanGongGongHao()) ||
                            TextUtils.isEmpty(packing.getGongXus().get(i % gongxuTitleArrays.length()).getFanGongshu()

                            )) {
                        // A rework record needs both an employee number and a quantity; if either
                        // is missing, nothing at all is saved.
                        return null;
                    }

                }

                //保存扣数
                if (type == 1) {
                    //没有设置返工的,跳过-只设置扣数的时候判断
                    if (TextUtils.isEmpty(packing.getGongXus().get(i % gongxuTitleArrays.length()).getKoushu())) {
                        continue;
                    }
                }

                if (type == 1) {
                    //总数只取一个，
                    if (jsonArray.length() == 0) {
                        jsonObject.put("employeeNO", "");
                        jsonObject.put("packingid", "");
                        jsonObject.put("quantity", "");
                        jsonObject.put("sake", "");
                        jsonObject.put("procedureid", "");
                        jsonObject.put("remark", "");//只使用remark做区分
                        jsonObject.put("remark2", "");//需要扣货人的公司

                        jsonArray.put(jsonObject);
                    }
                } else if (type == 2) {
                    jsonObject.put("employeeNO", packing.getGongXus().get(i % gongxuTitleArrays.length()).getFanGongGongHao());
                    // The activity's packingid is sent, not the ID of the individual Packing.
                    jsonObject.put("packingid", packingid);
                    jsonObject.put("quantity", packing.getGongXus().get(i % gongxuTitleArrays.length()).getFanGongshu());
                    // An empty reason is sent as "0".
                    jsonObject.put("sake", TextUtils.isEmpty(packing.getGongXus().get(i % gongxuTitleArrays.length()).getFanGongYuanYin()) ? "0" : packing.getGongXus().get(i % gongxuTitleArrays.length()).getFanGongYuanYin());
                    jsonObject.put("procedureid", packing.getGongXus().get(i % gongxuTitleArrays.length()).getGxId());
                    jsonObject.put("remark", "0");//只使用---remark做区分扣数还是返工
                    jsonObject.put("remark2", packing.getGongXus().get(i % gongxuTitleArrays.length()).getRemark2());//需要扣货人的公司

                    jsonArray.put(jsonObject);
                }

                //单独设置扣数
                JSONObject jsonObject1 = new JSONObject();
                if (type == 1) {
                    jsonObject1.put("changenum", packing.getGongXus().get(i % gongxuTitleArrays.length()).getKoushu());
                    jsonObject1.put("packingid", packingid);
                    jsonObject1.put("procedureid", packing.getGongXus().get(i % gongxuTitleArrays.length()).getGxId());
                    packingchangenumlist.put(jsonObject1);
                } else if (type == 2) {
                    if (packingchangenumlist.length() == 0) {
                        jsonObject1.put("changenum", "");
                        jsonObject1.put("packingid", "");
                        jsonObject1.put("procedureid", "");
                        packingchangenumlist.put(jsonObject1);

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果为空
        if (jsonArray.length() == 0) {
            // For type 1 this happens when no cell has a deduction, which produces the "please
            // fill in deduction" toast.
            return null;
        }
        return new JSONArray[]{jsonArray, packingchangenumlist};
    }

    //检测上一个选中的item是否需要保存返工信息
    private void checkShowSaveFanGong() {
        // Runs after onTouch has moved the selection. It offers to save the rework figures of the
        // row just left, and only when the row really changed and both its rework employee number
        // and quantity are filled in.
        if (preSelectY < 0) {
            Logger.e(Tag, Tag + "  checkShowSaveFanGong position < 0");
            return;
        }
        //如果没有改变-直接返回
        if (preSelectY == selectY) {
            Logger.e(Tag, Tag + "  checkShowSaveFanGong position not change");
            return;
        }

        //上一个选中的item
        int[] xy = getXY(preSelectY);
        //如果返工工号和返工数都不为空，则提示是否保存
        if (TextUtils.isEmpty(packingDatas.get(xy[1]).getGongXus().get(xy[0]).getFanGongGongHao()) ||
                TextUtils.isEmpty(packingDatas.get(xy[1]).getGongXus().get(xy[0]).getFanGongshu())) {
            Logger.e(Tag, Tag + "  checkShowSaveFanGong position " + xy[1] + " " + xy[0] + "  msg empty");
            return;
        }

        try {
            GongXu gongXu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
            DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "保存" + gongXu.getGongHao() + "  " + gongxuTitleArrays.getJSONObject(xy[0]).getString("GxName") + "的返工信息？", new DialogWithYesOrNoUtils.DialogCallBack() {
                @Override
                public void onCommit() {
                    // saveKouShuData(2) reads preSelectY when the user confirms, and it also
                    // clears selectX/selectY, so further typing is not recorded until a field is
                    // touched again.
                    saveKouShuData(2);
                }

                @Override
                public void onCancle() {
                    //重置
                    preSelectX = -1;
                    preSelectY = -1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * selectX is the field index (0 deduction, 1 rework employee, 2 rework quantity, 3 reason, 4
     * remark2) and selectY is the list position; -1 means nothing is selected.
     */
    private int selectX = -1;
    private int selectY = -1;
    /**
     * The selection held before the most recent touch; checkShowSaveFanGong and type-2 saves read
     * it.
     */
    private int preSelectX = selectX;
    private int preSelectY = selectY;

    /**
     * Header cells; setViewHolderHead gives them the same widths as the row cells so the columns
     * line up.
     */
    public class ViewHolderHead {
        TextView tv_table_name;
        LinearLayout ly_item_parent;
        TextView v1;
        TextView v2;
        TextView v7;
        TextView v3;
        TextView v4;
        TextView v5;
    }

    /**
     * The fields of one row; setViews orders them by the same index that onTouch reads from each
     * field's tag, so views.get(selectX) is the selected field.
     */
    public class ViewHolder {
        LinearLayout ly_item_parent;
        TextView v1;
        EditText v2;
        EditText v3;
        EditText v4;
        EditText v5;
        EditText v7;

        List<EditText> views;

        public void setViews() {
            views = new ArrayList<>();
            views.add(v2);
            views.add(v3);
            views.add(v4);
            views.add(v5);
            views.add(v7);
        }
    }

    /**
     * Lists one row per packing–process pair and tracks which field the user touches or focuses.
     */
    public class KouShuAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener {

        @Override
        public int getCount() {
            // Packings × columns; this is 0 until the first load finishes, because packingDatas
            // starts out empty.
            return packingDatas.size() * gongxuTitleArrays.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Binds one packing–process cell. Because rows are recycled, the tags ("field:position"),
         * the listeners and the focus state are reset on every bind. Only the field at selectX in
         * row selectY gets focus back, so the shared watcher follows the selection across redraws.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_erp_fangong, null);
                holder = new ViewHolder();
                holder.ly_item_parent = view.findViewById(R.id.ly_item_parent);
                holder.v1 = view.findViewById(R.id.v1);
                holder.v2 = view.findViewById(R.id.v2);
                holder.v3 = view.findViewById(R.id.v3);
                holder.v4 = view.findViewById(R.id.v4);
                holder.v7 = view.findViewById(R.id.v7);
                holder.v5 = view.findViewById(R.id.v5);

                setViewHolder(holder);
                holder.setViews();

                CommonUtils.reSetTextSize(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            //设置输入框监听
            holder.v2.setOnTouchListener(this);
            holder.v2.setOnFocusChangeListener(this);
            holder.v2.setTag("0:" + position);


            holder.v3.setOnTouchListener(this);
            holder.v3.setOnFocusChangeListener(this);
            holder.v3.setTag("1:" + position);

            holder.v4.setOnTouchListener(this);
            holder.v4.setOnFocusChangeListener(this);
            holder.v4.setTag("2:" + position);

            holder.v5.setOnTouchListener(this);
            holder.v5.setOnFocusChangeListener(this);
            holder.v5.setTag("3:" + position);

            holder.v7.setOnTouchListener(this);
            holder.v7.setOnFocusChangeListener(this);
            holder.v7.setTag("4:" + position);

            holder.v2.clearFocus();
            holder.v3.clearFocus();
            holder.v4.clearFocus();
            holder.v7.clearFocus();
            holder.v5.clearFocus();

            // Gives focus back to the selected field after a redraw, such as the full refresh that
            // follows a deduction fill-down.
            if (selectY != -1 && position == selectY) {
                holder.views.get(selectX).requestFocus();
            }

            holder.v2.setBackgroundColor(getResources().getColor(R.color.color_divider));
            holder.v3.setBackgroundColor(getResources().getColor(R.color.color_divider));
            holder.v4.setBackgroundColor(getResources().getColor(R.color.color_divider));
            holder.v7.setBackgroundColor(getResources().getColor(R.color.color_divider));
            holder.v5.setBackgroundColor(getResources().getColor(R.color.color_divider));

            int[] xy = getXY(position);
            //当前的工序
            GongXu now = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
            //设置数据
            try {
                JSONObject jsonObject = gongxuTitleArrays.getJSONObject(xy[0]);
                // The label is the cell's employee number, then the process number and name from
                // the column definition.
                holder.v1.setText(now.getGongHao() + "  " + jsonObject.getString("ProcedureNo") + "," + jsonObject.getString("GxName"));
                //扣数数据
                holder.v2.setText("" + now.getKoushu());
                holder.v3.setText("" + now.getFanGongGongHao());//返工工号
                holder.v4.setText("" + now.getFanGongshu());//返工数
                holder.v5.setText("" + now.getFanGongYuanYin());//返工原因

                if (TextUtils.isEmpty(now.getRemark2())) {
                    holder.v7.setText("");
                } else {
                    holder.v7.setText("" + now.getRemark2());
                }

            } catch (JSONException e) {
                e.printStackTrace();
                holder.v1.setText("");
            }

            return view;
        }


        /**
         * On finger-up, stores the touched field and row as the new selection and moves the old
         * one into preSelectX/preSelectY, then may offer to save the rework of the row just left.
         * Returning false lets the EditText still take focus and open the keyboard.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //设置当前的item
                EditText editText = (EditText) view;
                String[] s = editText.getTag().toString().split(":");
                //记录上一次选中的位置
                preSelectX = selectX;
                preSelectY = selectY;

                selectX = Integer.parseInt(s[0]);
                selectY = Integer.parseInt(s[1]);

                // Tapping any field clears its text; tapping the deduction field also wipes this
                // cell's deduction. That makes the cell count as empty for the deduction
                // fill-down.
                editText.setText("");

                int[] xy = getXY(selectY);
                if (selectX == 0) {
                    packingDatas.get(xy[1]).getGongXus().get(xy[0]).koushu = "";
                }

                checkShowSaveFanGong();
                Logger.e(Tag, "--onTouch--" + selectX + "--" + selectY);
            }
            return false;
        }


        @Override
        public void onFocusChange(View view, boolean b) {
            // There is one watcher for all fields; it is detached on every focus change and
            // re-attached only to the field that gains focus. This keeps setText calls during
            // binding of other fields from writing into the model.
            EditText editText = (EditText) view;
            Logger.e(Tag, "--onFocusChange--" + selectX + "--" + selectY);
            editText.removeTextChangedListener(textChangeWatch);
            if (b) {
                editText.addTextChangedListener(textChangeWatch);
            }

        }
    }

    private TextChangeWatch textChangeWatch = new TextChangeWatch();

    /**
     * Writes typed text into the GongXu at selectX/selectY rather than into whichever view sent
     * the change; the fields do not have their own watchers.
     */
    private class TextChangeWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Keeps adding every text snapshot onto itself and is never reset; it is only logged.
         */
        String resultKoushu = "";

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            resultKoushu = resultKoushu + charSequence.toString();
            Log.d("debug", resultKoushu);
        }

        /**
         * Deductions are forced to be negative, and the first deduction typed also fills every
         * cell whose deduction is still empty.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            Logger.e(Tag, "--afterTextChanged--" + selectX + "--" + selectY + "--" + editable.toString());
            koushuResult = editable.toString();
            if (selectY > -1) {
                int[] xy = getXY(selectY);
                //扣数-填写位置0
                if (selectX == 0) {
                    String value = editable.toString();
                    boolean hasNotSetKouShu = false;
                    // "5" becomes "-5", while a lone "-" (from typing "-" or clearing the field)
                    // becomes "".
                    if (!value.startsWith("-")) {
                        value = "-" + value;
                    }
                    if (value.equals("-")) {
                        value = "";
                    }
                    Logger.e(Tag, "111111111111111111111111");

                    // Fill-down example: in an empty 2×3 grid, typing 3 at position 1 sets all six
                    // cells to "-3" and redraws. Later edits find no empty cells and change only
                    // their own cell.
                    if (!TextUtils.isEmpty(value) || !TextUtils.isEmpty(packingDatas.get(xy[1]).getGongXus().get(xy[0]).koushu)) {
                        for (int i = 0; i < packingDatas.size() * gongxuTitleArrays.length(); i++) {
                            if (TextUtils.isEmpty(packingDatas.get(i / gongxuTitleArrays.length()).getGongXus().get(i % gongxuTitleArrays.length()).koushu)) {
                                hasNotSetKouShu = true;
                                packingDatas.get(i / gongxuTitleArrays.length()).getGongXus().get(i % gongxuTitleArrays.length()).koushu = value;
                            }
                        }
                    }

                    packingDatas.get(xy[1]).getGongXus().get(xy[0]).koushu = value;

                    //有空的项跟着一起变化
                    if (hasNotSetKouShu) {
                        Logger.e(Tag, "-----hasNotSetKouShu");
                        kouShuAdapter.notifyDataSetChanged();
                        // The full redraw rebinds the text and focus, so the cursor fix below is
                        // skipped.
                        return;
                    }

                    //只设置当前的item
                    //如果不相等，说明value中有'-',另外直接setText后光标会跑到最顶端，所以需要setSelection
                    if (!value.equals(editable.toString()) && selectY >= lv_table.getFirstVisiblePosition() && selectY <= lv_table.getLastVisiblePosition()) {
                        try {
                            ViewHolder holder = (ViewHolder) lv_table.getChildAt(selectY - lv_table.getFirstVisiblePosition()).getTag();
                            holder.v2.setText(value);

                            //将光标始终保持在最后
                            holder.v2.setSelection(value.length());
                        } catch (Exception ignored) {
                        }
                    }

                } else if (selectX == 1) {
                    //返工工号
                    packingDatas.get(xy[1]).getGongXus().get(xy[0]).fanGongGongHao = editable.toString();
                } else if (selectX == 2) {
                    //返工数
                    packingDatas.get(xy[1]).getGongXus().get(xy[0]).fanGongshu = editable.toString();

                    //默认赋值，如果返工工号为空，则使用当前工号
                    if (TextUtils.isEmpty(packingDatas.get(xy[1]).getGongXus().get(xy[0]).getFanGongGongHao()) &&
                            !TextUtils.isEmpty(packingDatas.get(xy[1]).getGongXus().get(xy[0]).getGongHao())) {
                        //只设置当前的item
                        if (selectY >= lv_table.getFirstVisiblePosition() && selectY <= lv_table.getLastVisiblePosition()) {
                            // An empty rework employee number defaults to the cell's own employee
                            // number, but only while the row is visible, since the model is
                            // updated inside this block.
                            try {
                                ViewHolder holder = (ViewHolder) lv_table.getChildAt(selectY - lv_table.getFirstVisiblePosition()).getTag();
                                packingDatas.get(xy[1]).getGongXus().get(xy[0]).setFanGongGongHao(packingDatas.get(xy[1]).getGongXus().get(xy[0]).getGongHao());
                                holder.v3.setText(packingDatas.get(xy[1]).getGongXus().get(xy[0]).getGongHao());
                            } catch (Exception ignored) {
                            }
                        }
                    }

                } else if (selectX == 3) {
                    //返工原因
                    packingDatas.get(xy[1]).getGongXus().get(xy[0]).fanGongYuanYin = editable.toString();
                } else if (selectX == 4) {
                    //需要扣货人的公司
                    packingDatas.get(xy[1]).getGongXus().get(xy[0]).remark2 = editable.toString();
                }
            }

        }
    }

    /**
     * Sets the row height from the Config dp value for the current orientation and splits the
     * screen width into columns. Without remark2 the widths are 25/10/20/20/25 percent; with it
     * the deduction column is hidden and they are 45/10/10/20/15 percent, so each layout adds up
     * to the full width.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);

        } else {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);

        }

        int width = CommonUtils.getScreenWidth(mContext);
        if (!isNeedRemark2) {
            viewHolder.v2.setVisibility(View.VISIBLE);
            viewHolder.v7.setVisibility(View.GONE);

            viewHolder.v1.getLayoutParams().width = (int) (0.25 * width);
            viewHolder.v2.getLayoutParams().width = (int) (0.1 * width);
            viewHolder.v3.getLayoutParams().width = (int) (0.2 * width);
            viewHolder.v4.getLayoutParams().width = viewHolder.v3.getLayoutParams().width;
            viewHolder.v5.getLayoutParams().width = viewHolder.v1.getLayoutParams().width;

        } else {
            viewHolder.v2.setVisibility(View.GONE);
            viewHolder.v7.setVisibility(View.VISIBLE);

            viewHolder.v1.getLayoutParams().width = (int) (0.45 * width);
            viewHolder.v3.getLayoutParams().width = (int) (0.1 * width);
            viewHolder.v4.getLayoutParams().width = viewHolder.v3.getLayoutParams().width;
            viewHolder.v5.getLayoutParams().width = (int) (0.2 * width);
            viewHolder.v7.getLayoutParams().width = (int) (0.15 * width);

        }
    }

    /**
     * Uses the same height and width rules as setViewHolder, so the header columns line up with
     * the row columns.
     */
    private void setViewHolderHead(ViewHolderHead viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);

        } else {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);

        }

        int width = CommonUtils.getScreenWidth(mContext);
        if (!isNeedRemark2) {
            viewHolder.v2.setVisibility(View.VISIBLE);
            viewHolder.v7.setVisibility(View.GONE);

            viewHolder.v1.getLayoutParams().width = (int) (0.25 * width);
            viewHolder.v2.getLayoutParams().width = (int) (0.1 * width);
            viewHolder.v3.getLayoutParams().width = (int) (0.2 * width);
            viewHolder.v4.getLayoutParams().width = viewHolder.v3.getLayoutParams().width;
            viewHolder.v5.getLayoutParams().width = viewHolder.v1.getLayoutParams().width;

        } else {
            viewHolder.v2.setVisibility(View.GONE);
            viewHolder.v7.setVisibility(View.VISIBLE);

            viewHolder.v1.getLayoutParams().width = (int) (0.45 * width);
            viewHolder.v3.getLayoutParams().width = (int) (0.1 * width);
            viewHolder.v4.getLayoutParams().width = viewHolder.v3.getLayoutParams().width;
            viewHolder.v5.getLayoutParams().width = (int) (0.2 * width);
            viewHolder.v7.getLayoutParams().width = (int) (0.15 * width);

        }
    }


    /**
     * Clears the selection, builds the payload for type 1 (deductions) or type 2 (the rework of
     * the row left), and posts both arrays together. A null payload, including a type-2 row
     * missing its employee number or quantity, shows the deduction toast and sends nothing. A
     * successful save only shows a toast and does not reload the data.
     */
    private void saveKouShuData(int type) {
        selectY = -1;
        selectX = -1;
        JSONArray[] jsonArrays = getSaveData(type);  //1是保存扣数
        if (jsonArrays == null) {
            SingleToask.showMsg("请填写扣数", mContext);
            return;
        }

        //保存数据
        HttpRequestUtil.erpAddtwaisdone(jsonArrays[0], jsonArrays[1], new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                SingleToask.showMsg("保存成功", mContext);
            }

            @Override
            public void Failure() {

            }
        });

    }

}
