package com.quaterel.erp.other.edit;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpFastGongxu2Activity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.NumberUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.ErpFuGaiDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpProduceActivity extends BaseActivity {


    private OrderInfo orderInfo;
    private ListView lv_table;
    private TextView tv_kuan;
    private String oid = "";
    private String StyleID = "";
    private String isMainCome = "";
    private String[] titles1 = {"工序名+", "号", "工价1", "比例类", "工价2", "工价3", "备注", "工价4", "工价5", "RR"};
    private ListView lv_gongxu;
    private List<String> gxNameArray = new ArrayList<>();
    private String defaultStyleID;


    private ProduceAdapter produceAdapter;
    private List<Procedure> procedures = new ArrayList<>();
    private List<Procedure> proceduresAll = new ArrayList<>();

    /**
     * Builds one JSON object per row in procedures, in list order. flag 1 tags each row with
     * StyleID, taken from oid or, when oid is empty, from orderInfo.ID. flag 2 tags each row with
     * StyleCateID from defaultStyleID. Any other flag adds neither key. Returns null after showing
     * a message when a row has no name, so callers must check for null before length. Returns an
     * empty array when procedures is empty.
     */
    private JSONArray getSaveData(int flag) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < procedures.size(); i++) {
                Procedure data = procedures.get(i);
                JSONObject item = new JSONObject();
                // A blank ID or the text "null" means the row has not been saved yet, so no ID key
                // is sent for it.
                if (!TextUtils.isEmpty(data.ID) && !"null".equals(data.ID)) {
                    item.put("ID", data.ID);
                }
                if (flag == 1) {
                    String id = oid;
                    if (TextUtils.isEmpty(id)) {
                        id = orderInfo.ID;
                    }
                    item.put("StyleID", id);
                } else if (flag == 2) {
                    item.put("StyleCateID", defaultStyleID);

                }
                if (TextUtils.isEmpty(data.Name)) {
                    SingleToask.showMsg("请输入工序名", mContext);
                    return null;
                }
                item.put("ProcedureNo", data.ProcedureNo);
                // This writes the space-stripped name back into the row object, so the list on
                // screen changes as well as the JSON.
                data.Name = data.Name.replaceAll(" ", "");  //去除所有空格
                item.put("Name", data.Name.trim());

                item.put("Wages1", data.Wages1);
                item.put("Wages2", data.Wages2);
                item.put("Wages3", data.Wages3);
                item.put("Wages4", data.Wages4);
                item.put("Wages5", data.Wages5);

                if (data.Name.trim().contains("比例"))  //如果工序名有比例且其后为1到14，则工价比例取比例后数字；否则取编辑处的工价比例；
                {

                    // The part after the first "比例" is used as the ratio only when it is exactly
                    // one of "1" to "14". For example, "锁边比例3" sends FloatRatio "3". "锁边比例3x",
                    // "比例" alone or "比例15" fall back to the ratio typed in the editor. Name has
                    // already had every space removed, so "比例 3" is read as "比例3".
                    String[] nameArray = data.Name.trim().split("比例");
                    if (nameArray.length >= 2) {
                        if (nameArray[1].equals("1") ||
                                nameArray[1].equals("2") ||
                                nameArray[1].equals("3") ||
                                nameArray[1].equals("4") ||
                                nameArray[1].equals("5") ||
                                nameArray[1].equals("6") ||
                                nameArray[1].equals("7") ||
                                nameArray[1].equals("8") ||
                                nameArray[1].equals("9") ||
                                nameArray[1].equals("10") ||
                                nameArray[1].equals("11") ||
                                nameArray[1].equals("12") ||
                                nameArray[1].equals("13") ||
                                nameArray[1].equals("14")
                                ) {
                            item.put("FloatRatio", nameArray[1]);
                        } else {
                            item.put("FloatRatio", data.FloatRatio);
                        }
                    } else {
                        item.put("FloatRatio", data.FloatRatio);
                    }
                } else {
                    item.put("FloatRatio", data.FloatRatio);
                }


                item.put("ReworkRatio", data.ReworkRatio);
                item.put("Remark", data.Remark);
                array.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }


    /**
     * Fills the header with the totals of each wage column, rounded half up to 3 decimals. Wages1
     * also includes every JiaGe from orderNotFresInfos. A value that cannot be parsed as a number
     * is skipped and adds nothing. For example, Wages1 values "1.2" and "abc" with one JiaGe "0.5"
     * show 工价1(1.7).
     */
    private void setHeadBar(ViewHolderHead holder) {
        int position = lv_table.getFirstVisiblePosition();
        System.out.println("position" + position);
        // Returns early, leaving the header text as it is, when the first visible position is past
        // the procedure rows.
        if (position >= procedures.size() + 1) return;
        double t1 = 0d;
        double t2 = 0d;
        double t3 = 0d;
        double t4 = 0d;
        double t5 = 0d;
        for (int i = 0; i < procedures.size(); i++) {
            try {
                t1 += Double.parseDouble(procedures.get(i).Wages1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                t2 += Double.parseDouble(procedures.get(i).Wages2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                t3 += Double.parseDouble(procedures.get(i).Wages3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                t4 += Double.parseDouble(procedures.get(i).Wages4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                t5 += Double.parseDouble(procedures.get(i).Wages5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 不刷新工序的价格也计入工价1合计
        for (int i = 0; i < orderNotFresInfos.size(); i++) {
            try {
                t1 += Double.parseDouble(orderNotFresInfos.get(i).JiaGe);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // new BigDecimal(double) keeps the full binary value. The rounding to 3 places is what
        // stops long digits from showing.
        BigDecimal b1 = new BigDecimal(t1);
        BigDecimal b2 = new BigDecimal(t2);
        BigDecimal b3 = new BigDecimal(t3);
        BigDecimal b4 = new BigDecimal(t4);
        BigDecimal b5 = new BigDecimal(t5);
        holder.v3.setText(titles1[2] + "(" + b1.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        holder.v4.setText(titles1[3]);
        holder.v5.setText(titles1[4] + "(" + b2.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        holder.v6.setText(titles1[5] + "(" + b3.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        holder.v7.setText(titles1[6]);
        holder.v8.setText(titles1[7] + "(" + b4.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        holder.v9.setText(titles1[8] + "(" + b5.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        holder.v10.setText(titles1[9]);
    }


    public class ViewHolderHead {
        TextView v1;
        TextView v2;

        TextView v3;
        TextView v4;
        TextView v5;

        TextView v6;
        TextView v7;
        LinearLayout ly_item_parent;
        TextView tv_table_name;
        TextView v8;
        TextView v9;
        TextView v10;
    }

    public class Procedure {
        public String ID;
        public String StyleID;
        public String Name;
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String Wages4 = "0";
        public String Wages5 = "0";
        public String FloatRatio;
        public String ReworkRatio;
        public String Remark;
        public String ProcedureNo;
        public String Type;
        public String index;
    }


    private List<GongXu> gongxus = new ArrayList<>();

    public class GongXu {
        public String Name;
    }

    /**
     * A row with an empty ID exists only on this screen, so it is removed locally at the given
     * position. The same index is removed from procedures and proceduresAll, which relies on the
     * two lists staying aligned by index.
     */
    private void deleteProcedure(final String procedureID, final int position) {
        if (TextUtils.isEmpty(procedureID)) {
            if (procedures.size() > 0) {
                procedures.remove(position);
                proceduresAll.remove(position);
                produceAdapter.notifyDataSetChanged();
            }
            return;
        }
        // When isMainCome is "0", the delete goes to the server first, and the local lists change
        // only after it succeeds. A failed call leaves the rows in place. In every other mode the
        // row is removed locally only.
        if (isMainCome.equals("0")) {
            HttpRequestUtil.erpDeleteAllByprocedureID(procedureID, new HttpResponseHandler(mContext) {
                @Override
                public void Success() {
                    int size = procedures.size();
                    if (size > 0) {
                        // Scans from the end and stops at the first match, so only one row with
                        // that ID is removed.
                        for (int i = size - 1; i >= 0; i--) {
                            if (procedureID.equals(procedures.get(i).ID)) {
                                procedures.remove(i);
                                proceduresAll.remove(i);
                                produceAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }


                    int size2 = orderNotFresInfos.size();
                    if (size2 > 0) {
                        for (int i = size2 - 1; i >= 0; i--) {
                            if (procedureID.equals(orderNotFresInfos.get(i).ID)) {
                                orderNotFresInfos.remove(i);
                                produceAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // Reloads after the local removal so the screen matches the server.
                    getData();
                }

                @Override
                public void Failure() {
                }

                @Override
                public void Start() {

                }
            });
        } else {
            int size = procedures.size();
            if (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    if (procedureID.equals(procedures.get(i).ID)) {
                        procedures.remove(i);
                        proceduresAll.remove(i);
                        produceAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    private void deleteProcedure2(String procedureID) {
        if (TextUtils.isEmpty(procedureID)) return;
        // Both the first and second arguments are the same procedureID. The screen reloads whether
        // the call succeeds or fails.
        HttpRequestUtil.erpDeleteAllByprocedureID2(procedureID, procedureID, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                getData();
            }

            @Override
            public void Failure() {
                getData();
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Builds the quick-pick bar: six slots taken from the stored keys "default2Gongxus0" to
     * "default2Gongxus5". An empty slot falls back to ErpFastGongxu2Activity.defaultGongxus when
     * that array has an entry at that index. Only the text before the first comma is shown. The
     * bar always ends with the fixed items "空白" and "编辑", eight items in all.
     */
    private void setGongxuBar() {
        gongxus.clear();
        for (int i = 0; i < 6; i++) {
            String defaultGongxu = UserMsgSp.getStringDataByKey("default2Gongxus" + i, "");
            if (TextUtils.isEmpty(defaultGongxu) && i < ErpFastGongxu2Activity.defaultGongxus.length) {
                defaultGongxu = ErpFastGongxu2Activity.defaultGongxus[i];
            }
            GongXu gongXu = new GongXu();
            String[] s = defaultGongxu.split(",");
            gongXu.Name = s.length > 0 ? s[0] : "" + defaultGongxu;
            gongxus.add(gongXu);
        }
        GongXu kongbai = new GongXu();
        kongbai.Name = "空白";
        gongxus.add(kongbai);
        GongXu bianji = new GongXu();
        bianji.Name = "编辑";
        gongxus.add(bianji);

        // The adapter is cleared before a new one is set, so the list rebuilds from the refreshed
        // gongxus.
        lv_gongxu.setAdapter(null);
        lv_gongxu.setAdapter(new GongxuAdapter());
    }


    /**
     * Sends the non-refresh procedures as one string of "GXName:JiaGe" pairs joined by full-width
     * commas, for example "裁床:0，外发:0". When the list is empty, that same two-item default is sent.
     */
    private void addgongxunotfreshDefault() {
        // In mode "0" the ID comes from orderInfo.StyleID, so nothing is sent without an order.
        if (orderInfo == null && isMainCome.equals("0")) {
            return;
        }


        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < orderNotFresInfos.size(); i++) {
            sb.append(orderNotFresInfos.get(i).GXName + ":" + orderNotFresInfos.get(i).JiaGe + "，");
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            // Drops the trailing full-width comma left by the loop.
            sb.deleteCharAt(sb.length() - 1);

        }

        String ID;
        if (isMainCome.equals("0")) {
            ID = orderInfo.StyleID;
        } else {
            ID = defaultStyleID;

        }

        if (TextUtils.isEmpty(sb.toString())) {
            sb.append("裁床:0，外发:0");
        }

        HttpRequestUtil.erpAddgongxunotfreshDefault(isMainCome, ID, sb.toString(), new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                SingleToask.showMsg("保存默认工序工价成功", ErpProduceActivity.this.mContext);
                getData();

                // The overwrite dialog opens only after a successful save, after the reload has
                // been started.
                new ErpFuGaiDialog(ErpProduceActivity.this, defaultStyleID, tv_kuan.getText().toString().trim()).show();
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
     * Saves the rows as the style-category default. Steps run in order: build the data, check the
     * names, post the procedures, then on success post the non-refresh prices. Nothing is sent if
     * any check fails.
     */
    private void saveDefaultProcedure() {
        final JSONArray data = getSaveData(2);
        if (data == null) return;
        if (data.length() < 1) {
            SingleToask.showMsg("没有数据可操作", mContext);
            return;
        }

        gxNameArray.clear();


        for (int i = 0; i < data.length(); i++) {
            try {
                String gxName = data.getJSONObject(i).getString("Name");
                System.out.println("gxName==========" + gxName);
                // Names were already stripped of spaces in getSaveData, so in practice this check
                // catches "." in a name.
                if (gxName.contains(" ") || gxName.contains(".")) {
                    SingleToask.showMsg("工序名不能包含空格或者.,请检查再保存或者退出再编辑", mContext);
                    return;
                }

                // Names must be unique across all rows. The first duplicate stops the save.
                if (gxNameArray.contains(gxName)) {
                    SingleToask.showMsg("有相同工序名,请检查再保存或者退出再编辑", mContext);
                    return;
                }
                gxNameArray.add(gxName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        String gongJiaAll = "";
        // gongJiaAll reads as "procedure total+non-refresh total", with each total formatted to 2
        // decimals and then passed through NumberUtil.subZeroAndDot. It stays empty when the two
        // totals add up to 0.
        if (getGongjiaTop() + getGongjiaBotoom() != 0) {
            DecimalFormat df = new DecimalFormat("#.00");
            gongJiaAll = NumberUtil.subZeroAndDot(String.format("%.2f", getGongjiaTop())) + "+" + NumberUtil.subZeroAndDot(String.format("%.2f", getGongjiaBotoom()));

        }


        String userCount = "";
        if (procedures.size() + procedures.size() != 0) {
            // Row counts are sent as "(procedures+non-refresh)", for example "(12+2)".
            userCount = "(" + procedures.size() + "+" + orderNotFresInfos.size() + ")";
        }


        HttpRequestUtil.erpAddProceduredefault(data, "", userCount, gongJiaAll, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                addgongxunotfreshDefault();
            }

            @Override
            public void Failure() {
            }

            @Override
            public void Start() {

            }
        });


    }

    public class OrderNotFresInfo {
        public String BeiZhu;
        public String GXID;
        public String GXName;
        public String ID;
        public String ID1;
        public String ID2;
        public String ID3;
        public String ID4;
        public String ID5;
        public String JiaGe;
        public String ShiJian1;
        public String ShiJian2;
        public String ShiJian3;
        public String ShiJian4;
        public String ShiJian5;
        public String ShuLiang1;
        public String ShuLiang2;
        public String ShuLiang3;
        public String ShuLiang4;
        public String ShuLiang5;
        public String Workid1;
        public String Workid2;
        public String Workid3;
        public String Workid4;
        public String Workid5;
        public String YGGH1;
        public String YGGH2;
        public String YGGH3;
        public String YGGH4;
        public String YGGH5;
        public String YGID1;
        public String YGID2;
        public String YGID3;
        public String YGID4;
        public String YGID5;
    }

    private List<OrderNotFresInfo> orderNotFresInfos = new ArrayList<>();


    /**
     * Sum of all five wage columns across every procedure row. Unparseable values count as 0.
     */
    private double getGongjiaTop() {
        double temp = 0;
        for (int i = 0; i < procedures.size(); i++) {
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return temp;
    }

    /**
     * Sum of JiaGe across the non-refresh procedures. Unparseable values count as 0.
     */
    private double getGongjiaBotoom() {
        double temp = 0;
        for (OrderNotFresInfo item : orderNotFresInfos) {
            try {
                temp = temp + Double.parseDouble(item.JiaGe);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        return temp;
    }


}
