package com.quaterel.erp.other.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.EmployeeInfo;
import com.quaterel.bean.event.YuangongSelectEvent;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.event.CloseDialogEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.wieght.ErpOrderDialog2;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ErpProduceActivity extends BaseActivity {

    private EmployeeInfo employeeInfo;
    private String oid = "";
    private String defaultStyleID;

    private TextView tv_kuan;
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    private EditText edit_local_search;
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    List<String> spinnerID = new ArrayList<>();
    /**
     * -999 means no style is selected, and it never matches a list position.
     */
    private int selectIndex = -999;

    private OrderInfo orderInfo;
    private List<Procedure> procedures = new ArrayList<>();
    private List<OrderNotFresInfo> orderNotFresInfos = new ArrayList<>();
    private ViewHolderHead viewHolderHead;
    private ProduceAdapter produceAdapter;

    private JSONArray getStyleSaveData() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < orderNotFresInfos.size(); i++) {
                JSONObject object = new JSONObject();
                // Slots 1 to 5 hold up to five workers per process. A slot is written only when
                // its worker number (YGGH) is non-empty and not the literal "null", so the keys
                // for empty slots are left out of the object.
                for (int j = 0; j<5; j++) {
                    // Slot 1 is checked but writes nothing, so no ID1/YGGH1/ShuLiang1 keys are
                    // ever sent.
                    if (j == 0) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH1) && !"null".equals(orderNotFresInfos.get(i).YGGH1)) {
                        }
                    }
                    if (j == 1) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH2) && !"null".equals(orderNotFresInfos.get(i).YGGH2)) {
                            // A null slot ID is sent as "" rather than omitted, so the server can
                            // still read the key for a newly assigned worker.
                            if (orderNotFresInfos.get(i).ID2 != null) {
                                object.put("ID2", orderNotFresInfos.get(i).ID2);
                            } else
                                object.put("ID2", "");
                            object.put("YGID2", orderNotFresInfos.get(i).YGID2);
                            object.put("YGGH2", orderNotFresInfos.get(i).YGGH2);
                            object.put("ShuLiang2", orderNotFresInfos.get(i).ShuLiang2);
                            // Workid carries the 1-based slot number: j is 0-based, so j + 1 gives
                            // 2 for the second slot.
                            object.put("Workid2", j+1);
                        }
                    }
                    if (j == 2) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH3) && !"null".equals(orderNotFresInfos.get(i).YGGH3)) {
                            if (orderNotFresInfos.get(i).ID3 != null)
                                object.put("ID3", orderNotFresInfos.get(i).ID3);
                            else
                                object.put("ID3", "");
                            object.put("YGID3", orderNotFresInfos.get(i).YGID3);
                            object.put("YGGH3", orderNotFresInfos.get(i).YGGH3);
                            object.put("ShuLiang3", orderNotFresInfos.get(i).ShuLiang3);
                            object.put("Workid3", j+1);
                        }
                    }
                    if (j == 3) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH4) && !"null".equals(orderNotFresInfos.get(i).YGGH4)) {
                            if (orderNotFresInfos.get(i).ID4 != null)
                                object.put("ID4", orderNotFresInfos.get(i).ID4);
                            else
                                object.put("ID4", "");
                            object.put("YGID4", orderNotFresInfos.get(i).YGID4);
                            object.put("YGGH4", orderNotFresInfos.get(i).YGGH4);
                            object.put("ShuLiang4", orderNotFresInfos.get(i).ShuLiang4);
                            object.put("Workid4", j+1);
                        }
                    }
                    if (j == 4) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH5) && !"null".equals(orderNotFresInfos.get(i).YGGH5)) {
                            if (orderNotFresInfos.get(i).ID5 != null)
                                object.put("ID5", orderNotFresInfos.get(i).ID5);
                            else
                                object.put("ID5", "");
                            object.put("YGID5", orderNotFresInfos.get(i).YGID5);
                            object.put("YGGH5", orderNotFresInfos.get(i).YGGH5);
                            object.put("ShuLiang5", orderNotFresInfos.get(i).ShuLiang5);
                            object.put("Workid5", j+1);
                        }
                    }
                }
                // These row-level fields are written for every row, whatever slots are filled.
                // StyleID comes from orderInfo, which must already be loaded or a
                // NullPointerException is thrown.
                object.put("ID", orderNotFresInfos.get(i).ID);
                object.put("StyleID", orderInfo.StyleID);
                object.put("GXID", orderNotFresInfos.get(i).GXID);
                object.put("GXName", orderNotFresInfos.get(i).GXName);
                object.put("JiaGe", orderNotFresInfos.get(i).JiaGe);
                object.put("BeiZhu", orderNotFresInfos.get(i).BeiZhu);
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    public class KuanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return spinnerContents.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview4, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.pacAdress3 = (TextView) convertView.findViewById(R.id.tv_apcAdress3);
                holder.pacAdress4 = (TextView) convertView.findViewById(R.id.tv_apcAdress4);
                holder.llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // selectIndex is an index into spinnerALL, while position indexes the filtered
            // spinnerContents. The highlight therefore lines up only while the list is unfiltered.
            if (selectIndex == position) {
                holder.llRoot.setBackgroundColor(getResources().getColor(R.color.color_blue));
            } else {
                holder.llRoot.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.tv_title.setText(spinnerContents.get(position).getCategoryName());

            String pacadress3 = spinnerContents.get(position).getPicadress3();
            String pacadress4 = spinnerContents.get(position).getPicadress4();
            // The server may send the literal string "null", so that is treated the same as empty.
            if (TextUtils.isEmpty(pacadress3) || "null".equals(pacadress3)) {
                holder.pacAdress3.setVisibility(View.GONE);
            } else {
                holder.pacAdress3.setVisibility(View.VISIBLE);
                holder.pacAdress3.setText(pacadress3);
            }
            if (TextUtils.isEmpty(pacadress4) || "null".equals(pacadress4)) {
                holder.pacAdress4.setVisibility(View.GONE);
            } else {
                holder.pacAdress4.setVisibility(View.VISIBLE);
                holder.pacAdress4.setText(pacadress4);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Maps the filtered row back to spinnerALL by category name, since spinnerID
                    // runs in parallel with spinnerALL. With duplicate names the first match wins.
                    String categoryName = spinnerContents.get(position).getCategoryName();
                    int jjj = -1;
                    for (int i = 0; i < spinnerALL.size(); i++) {
                        if (spinnerALL.get(i).getCategoryName().equals(categoryName)) {
                            jjj = i;
                            break;
                        }
                    }
                    if (jjj != -1) {
                        tv_kuan.setText(spinnerALL.get(jjj).getCategoryName());
                        // oid and defaultStyleID both become the chosen style's ID before getData
                        // reloads for it.
                        oid = spinnerID.get(jjj);
                        defaultStyleID = oid;
                        selectIndex = jjj;
                        notifyDataSetChanged();
                        getData();
                    }
                    // Clears the search text even when no match was found, which restores the full
                    // list.
                    edit_local_search.setText("");
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView pacAdress3;
            TextView pacAdress4;
            LinearLayout llRoot;
        }

    }

    public class ViewHolderHead {
        LinearLayout ly_item_parent;
        TextView v1;
        TextView v3;
        TextView v5;
        TextView v2;
        TextView v4;
        TextView v6;
        TextView v7;
        TextView v9;
        TextView v8;
        TextView v10;
        TextView tv_table_name;
    }

    public class ViewHolder {
        LinearLayout ly_item_parent;
        EditText v1;
        EditText v3;
        EditText v5;
        EditText v2;
        EditText v4;
        EditText v6;
        EditText v7;
        EditText v9;
        EditText v8;
        EditText v10;
        TextView v11;
        List<EditText> views;

        /**
         * Builds the views list in numeric order v1 to v10, which differs from the field
         * declaration order, so list index i is v(i+1).
         */
        public void setViews() {
            views = new ArrayList<>();
            views.add(v1);
            views.add(v2);
            views.add(v3);
            views.add(v4);
            views.add(v5);
            views.add(v6);
            views.add(v7);
            views.add(v8);
            views.add(v9);
            views.add(v10);
        }
    }

    public class ProduceAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener {

        @Override
        public int getCount() {
            // The count adds two rows for the header of the procedures block and the header of the
            // order block.
            return procedures.size() + orderNotFresInfos.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows 0 and procedures.size() + 1 are headers (type 0). All others are data rows
            // (type 1).
            if (position == 0) {
                return 0;
            } else if (position == (procedures.size() + 1)) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    public class Procedure {
        public String ID;
        public String StyleID;
        public String Name;
        public String ProcedureNo;
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String Wages4 = "0";
        public String Wages5 = "0";
        public String Type;
        public String FloatRatio;
        public String ReworkRatio;
        public String Remark;
        public String index;
    }

    public class GongXu {
        public String Name;
    }

    public class OrderNotFresInfo {
        public String ID;
        public String GXID;
        public String GXName;
        public String JiaGe;
        public String BeiZhu;
        public String YGGH1;
        public String ID1;
        public String ShuLiang1;
        public String Workid1;
        public String YGID1;
        public String ShiJian1;

        public String YGGH2;
        public String ID2;
        public String ShuLiang2;
        public String Workid2;
        public String YGID2;
        public String ShiJian2;

        public String YGGH3;
        public String ID3;
        public String ShuLiang3;
        public String Workid3;
        public String YGID3;
        public String ShiJian3;

        public String YGGH4;
        public String ID4;
        public String ShuLiang4;
        public String Workid4;
        public String YGID4;
        public String ShiJian4;

        public String YGGH5;
        public String ID5;
        public String ShuLiang5;
        public String Workid5;
        public String YGID5;
        public String ShiJian5;
    }

    public class OrderInfo {
        public String CategoryName;
        public String OrderNo;
        public String StyleID;
        public String ID;
        public String ZJS;
    }

    private int selectX = -1;
    private int selectY = -1;

    private ErpOrderDialog2 erpOrderDialo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CloseDialogEvent message) {
        if (erpOrderDialo != null) {
            erpOrderDialo.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YuangongSelectEvent event) {
        employeeInfo = event.getInfo();
        if (employeeInfo != null) {
            // yIndex 0 targets an order row's GXName. Any other value targets a procedure's Name,
            // and xIndex must be a valid index in whichever list is chosen.
            if (event.getyIndex() == 0) {
                orderNotFresInfos.get(event.getxIndex()).GXName = employeeInfo.getEmployeeNo() + employeeInfo.getName();
                produceAdapter.notifyDataSetChanged();
            } else {
                procedures.get(event.getxIndex()).Name = employeeInfo.getEmployeeNo() + employeeInfo.getName();
                produceAdapter.notifyDataSetChanged();
            }
        }
    }

    private class TextChangeWatch implements TextWatcher {

        private int index;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Captures the row before the edit. afterTextChanged reads selectY directly, so this
            // stored value is not used below.
            index = selectY;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // selectY indexes rows of the combined list: row 0 is the header, rows
            // 1..procedures.size() map to procedures[selectY - 1], row procedures.size() + 1 is a
            // second header, and later rows map to orderNotFresInfos.
            if (selectY > -1) {
                if (selectY < procedures.size() + 1) {
                    // Row 1 is the first procedure because row 0 is the header. A selectY of 0
                    // reaches here and gives ff = -1, which makes the get calls below throw.
                    int ff = selectY - 1;
                    // selectX is the column index of the focused cell. Each column writes to its
                    // own field; index 3 is FloatRatio and 9 is ReworkRatio, so the field order
                    // does not follow the index order.
                    if (selectX == 0) {
                        procedures.get(ff).Name = editable.toString();
                        // Any of these markers in the name triggers a store request to the server
                        // on every text change, not only when editing ends. The check is
                        // case-sensitive except for the explicit upper-case variants, so "b" and
                        // "B" are both listed.
                        if (editable.toString().contains("b") || editable.toString().contains("a2") || editable.toString().contains("A2") || editable.toString().contains("B")
                                || editable.toString().contains("a3") || editable.toString().contains("A3")
                                || editable.toString().contains("a4") || editable.toString().contains("A4")
                                || editable.toString().contains("入库")) {
                            // A procedure without an ID has nothing to send, so the request is
                            // skipped, but the name typed above is already stored.
                            if (procedures.get(ff) == null || TextUtils.isEmpty(procedures.get(ff).ID)) {
                                return;
                            }
                            // "IsStore1b" is the fallback when only "b"/"B" matched. The branches
                            // below are tested in order, so a name holding both "a2" and "入库"
                            // sends "IsStorea2".
                            String storesrt = "IsStore1b";
                            if (editable.toString().contains("a2") || editable.toString().contains("A2")) {
                                storesrt = "IsStorea2";
                            } else if (editable.toString().contains("a3") || editable.toString().contains("A3")) {
                                storesrt = "IsStorea3";
                            } else if (editable.toString().contains("a4") || editable.toString().contains("A4")) {
                                storesrt = "IsStorea4";
                            } else if (editable.toString().contains("入库") || editable.toString().contains("A2")) {
                                storesrt = "IsStore";
                            }
                            // Sends the current oid (the selected style) together with the
                            // procedure ID. The handler ignores the outcome, so a failed request
                            // leaves no trace on screen.
                            HttpRequestUtil.erpAddpackinga(oid, storesrt, procedures.get(ff).ID, new HttpResponseHandler(ErpProduceActivity.this) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {

                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        }
                    } else if (selectX == 1) {
                        procedures.get(ff).ProcedureNo = editable.toString();
                    } else if (selectX == 2) {
                        procedures.get(ff).Wages1 = editable.toString();
                    } else if (selectX == 4) {
                        procedures.get(ff).Wages2 = editable.toString();
                    } else if (selectX == 5) {
                        procedures.get(ff).Wages3 = editable.toString();
                    } else if (selectX == 6) {
                        procedures.get(ff).Remark = editable.toString();
                    } else if (selectX == 7) {
                        procedures.get(ff).Wages4 = editable.toString();
                    } else if (selectX == 8) {
                        procedures.get(ff).Wages5 = editable.toString();
                    } else if (selectX == 3) {
                        procedures.get(ff).FloatRatio = editable.toString();
                    } else if (selectX == 9) {
                        procedures.get(ff).ReworkRatio = editable.toString();
                    }

                    // Refreshes the header after procedure edits, since its totals may depend on
                    // the wage fields. Edits to order rows do not refresh it.
                    setHeadBar(viewHolderHead);

                } else {
                    // Skips both header rows, so the first order row after the second header maps
                    // to index 0. For example, with 3 procedures, selectY 5 gives 5 - 3 - 2 = 0.
                    int ff = selectY - procedures.size() - 2;

                    // Order rows only keep columns 0, 2 and 3. Typing in any other column is
                    // discarded.
                    if (selectX == 0) {
                        orderNotFresInfos.get(ff).GXName = editable.toString();
                    } else if (selectX == 2) {
                        orderNotFresInfos.get(ff).JiaGe = editable.toString();
                    } else if (selectX == 3) {
                        orderNotFresInfos.get(ff).BeiZhu = editable.toString();
                    }
                }
            }
        }
    }
}
