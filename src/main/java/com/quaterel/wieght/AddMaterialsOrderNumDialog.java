/*
 * Shows a dialog for recording an outbound or inbound quantity of one material on an order,
 * together with running totals, a supplier picker and a link to a store screen. The quantity
 * field's watcher writes the parsed value into the shared MaterialOrderData, clears the supplier
 * for negative input and, at position 23, rejects positive input. Saving validates the field text,
 * posts getSaveData's one-element array and, on success, hands the position and bean to IListener
 * and closes. Tapping the supplier button loads suppliers into a picker whose first row opens
 * AddgongyingshangDialog to add a new one.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.ErpMaterialsOrderActivity;
import com.quaterel.erp.other.ErpMaterialsStoreActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMaterialsOrderNumDialog implements View.OnClickListener {
    public static final String Tag = "AddErpModel";
    public EditText edt_kuanhao, edt_num, edt_remark, edt_danjia, edt_num2;
    public Button edt_order, edt_support, btn_save;
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private IListener onDismissListener;
    private TextView tv_name, tv_all_num, tv_all_num2;
    private ErpMaterialsOrderActivity.MaterialOrderData wlListBean;
    private int position;
    private String oid;
    /**
     * Picker rows: index 0 is the "新增" entry added on each supplier click, followed by the
     * supplier names returned by the server.
     */
    List<String> spinnerContents = new ArrayList<String>();// 下拉框的内容集合
    List<String> spinnerID = new ArrayList<String>();// 下拉框ID集合
    private JSONArray styleArrays;
    private AddErpModel addErpModel;

    /**
     * Unlike AddMaterialsNumDialog2, this forwards false as well, so outside touches can be turned
     * off.
     */
    public void setCanceledOnTouchOutside(boolean isCanceled) {
        mDialog.setCanceledOnTouchOutside(isCanceled);
    }

    /**
     * Besides being passed back through IListener, position drives the position-23 rule in the
     * quantity watcher and the isruku extra sent to the store screen.
     */
    public AddMaterialsOrderNumDialog(Context context, String itemOid, int position, ErpMaterialsOrderActivity.MaterialOrderData wlListBean, IListener listenter) {
        mContext = context;
        this.position = position;
        onDismissListener = listenter;
        this.wlListBean = wlListBean;
        this.oid = itemOid;
        Log.e(Tag, Tag + " j===============" + position);
        mDialogView = LayoutInflater.from(mContext)
                .inflate(R.layout.dlg_materials_num, null);
        iniDialog();
    }


    private void iniDialog() {

        tv_name = (TextView) mDialogView.findViewById(R.id.tv_name);
        edt_kuanhao = (EditText) mDialogView.findViewById(R.id.edt_kuanhao);
        edt_order = (Button) mDialogView.findViewById(R.id.edt_order);
        edt_remark = (EditText) mDialogView.findViewById(R.id.edt_remark);
        edt_num = (EditText) mDialogView.findViewById(R.id.edt_num);
        edt_num2 = (EditText) mDialogView.findViewById(R.id.edt_num2);
        edt_danjia = (EditText) mDialogView.findViewById(R.id.edt_danjia);
        edt_support = (Button) mDialogView.findViewById(R.id.edt_support);

        tv_all_num = (TextView) mDialogView.findViewById(R.id.tv_all_num);
        tv_all_num2 = (TextView) mDialogView.findViewById(R.id.tv_all_num2);

        edt_num.setHint("出库负数,入库正数");
        edt_remark.setHint("0");
        edt_danjia.setHint("0");
        edt_order.setHint("0");
        edt_kuanhao.setHint("0");

        // The not-yet-issued amount is shown as the same difference whatever the sign of the
        // issued amount. Total 100 with issued -30 gives 100 + -30 = 70, and with issued 30 gives
        // 100 - 30 = 70.
        if (Double.valueOf(wlListBean.shifashuliang) < 0) {
            double erpchu = Double.valueOf(wlListBean.zongyongliang)+Double.valueOf(wlListBean.shifashuliang);
            tv_all_num.setText("总用 / 已出:" + wlListBean.zongyongliang + "/" + wlListBean.shifashuliang + "" + "未出: (" + erpchu+ ") ");
        } else {
            double erpchu = Double.valueOf(wlListBean.zongyongliang)-Double.valueOf(wlListBean.shifashuliang);
            tv_all_num.setText("总用 / 已出：" + wlListBean.zongyongliang + "/" + wlListBean.shifashuliang + "" + "未出: (" + erpchu + ") ");
        }

        // The outstanding inbound amount is ordered minus received. For example, 50 ordered and 20
        // received shows 30.0, because the result is a double.
        double erpru = Double.valueOf(wlListBean.caigoushuliang)-Double.valueOf(wlListBean.shigoushuliang);
        tv_all_num2.setText("订购 / 已入：" + wlListBean.caigoushuliang + "/" + wlListBean.shigoushuliang + "" + "未入: (" + erpru + ") ");

        // Focus and the keyboard are requested in a posted runnable, which runs once the view is
        // attached to a window, as both calls need.
        edt_num.post(new Runnable() {

            @Override
            public void run() {
                edt_num.setFocusable(true);
                edt_num.setFocusableInTouchMode(true);
                edt_num.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(edt_num, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        btn_save = (Button) mDialogView.findViewById(R.id.btn_save);
        tv_name.setText(wlListBean.MaterialName);
        // Supplier and unit price are prefilled only when the order data has them. A minus sign
        // typed later still clears the supplier.
        if (!TextUtils.isEmpty(wlListBean.gongyshang)) {
            edt_support.setText(wlListBean.gongyshang);
        }
        if (!TextUtils.isEmpty(wlListBean.caigoujiage)) {
            edt_danjia.setText(wlListBean.caigoujiage);
        }
        // The input type is a signed decimal number, so a numeric keyboard is shown.
        edt_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A negative entry needs no supplier, since save only demands one for positive
                // quantities, so any minus sign clears it.
                if (s.toString().contains("-")) {
                    edt_support.setText("");
                }
                try {
                    Double num = Double.parseDouble(s.toString());

                    // At position 23 a positive value empties the field. That setText re-enters
                    // this watcher with "", which fails parsing and is ignored, and Quantity is
                    // then still set to the positive number. The empty field makes save refuse
                    // with the quantity prompt.
                    if (position == 23 && num > 0) {
                        edt_num.setText("");
                    }
                    System.out.println("num=========" + num);
                    // Unparsable text such as "-" or "." leaves Quantity at the last parsed value.
                    wlListBean.Quantity = num;
                } catch (Exception e) {
                }
            }
        });
        btn_save.setOnClickListener(this);
        edt_order.setOnClickListener(this);
        edt_support.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.getWindow().getAttributes().width =
                SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Checks run in order: missing or non-numeric quantity first, then a positive quantity
        // without a supplier. For example, "5" with no supplier is stopped, while "-5" with none
        // is sent with Gongyeshang "0".
        if (view == btn_save) {
            String stylecate = edt_kuanhao.getText().toString();
            String num = edt_num.getText().toString();
            String style = edt_order.getText().toString();
            String remark = edt_remark.getText().toString();
            String Gongyeshang = edt_support.getText().toString();
            String danjia = edt_danjia.getText().toString();
            if (TextUtils.isEmpty(num) || !CommonUtils.isDouble(num)) {
                SingleToask.showMsg("请输入数量", mContext);
            } else if (Double.parseDouble(num) > 0 && TextUtils.isEmpty(edt_support.getText().toString())) {
                SingleToask.showMsg("请选择供应商", mContext);
            } else {
                HttpRequestUtil.erpAddMsOrderNum(getSaveData(), new HttpResponseHandler(mContext) {
                    @Override
                    public void Start() {
                    }

                    // The caller is told first, with Quantity holding the saved value, then the
                    // dialog closes. Failure leaves it open.
                    @Override
                    public void Success() {
                        SingleToask.showMsg("物料保存成功", mContext);
                        onDismissListener.onResult(position, wlListBean);
                        dismiss();
                    }

                    @Override
                    public void Failure() {
                    }
                });
            }
        } else if (view == edt_order) {
            System.out.println("11111111111111111111111111");
            Intent intent = new Intent();
            intent.setClass(mContext, ErpMaterialsStoreActivity.class);
            intent.putExtra("orderid", wlListBean.orderid);
            intent.putExtra("MaterialID", wlListBean.MaterialID);
            intent.putExtra("isruku", position==23 ? 0 : 1);
            mContext.startActivity(intent);
        } else if (view == edt_support) {
            // The name list is rebuilt on each click, starting with the "新增" row at index 0 so the
            // picker callback can recognise it by its text.
            spinnerContents.clear();
            spinnerContents.add("新增");

            HttpRequestUtil.erpGetMaterialgongyinghshang(new HttpResponseHandler(mContext) {
                @Override
                public void Start() {
                }

                @Override
                public void Success() {
                    try {
                        JSONObject dataObject = new JSONObject(httpParse.returnData);
                        styleArrays = dataObject.getJSONArray("List");

                        // A bad entry is skipped on its own. If the response itself fails to
                        // parse, the picker still opens with only the "新增" row.
                        for (int i = 0; i < styleArrays.length(); i++) {
                            try {
                                JSONObject stylejson = styleArrays.getJSONObject(i);
                                spinnerContents.add(stylejson.optString("gongyingshangname"));
                                spinnerID.add(stylejson.optString("ID"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The picker is built only inside Success, so a failed request shows nothing.
                    new ErpStyleListDialog(mContext, spinnerContents, new ErpStyleListDialog.IListener() {
                        @Override
                        public void onCLickListener(int position) {
                            // This position is the picker's index, which shadows the dialog's
                            // field. The "新增" row opens the add-supplier dialog, and the new
                            // supplier is not put into the list.
                            if ("新增".equals(spinnerContents.get(position))) {
                                new AddgongyingshangDialog(mContext, "", new AddgongyingshangDialog.IListener() {
                                    @Override
                                    public void onResult(String name, String telephone, String orderName) {
                                        // The new supplier is sent to the server. Success only
                                        // shows a toast, and Failure is silent.
                                        HttpRequestUtil.erpAddMaterialgongyinghshang(name, telephone, orderName, new HttpResponseHandler(mContext) {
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
                                }).show();
                            } else {
                                // Only the chosen name is written to the button text, which
                                // getSaveData sends as Gongyeshang.
                                edt_support.setText(spinnerContents.get(position));
                            }
                        }

                        @Override
                        public void onLongClickListener(int position) {

                        }
                    }).show();
                }

                @Override
                public void Failure() {
                }
            });
        }
    }

    /**
     * Builds one JSON object from the order data and dialog fields. Empty text fields become "0",
     * and Quantity2 is added only when filled. Bean values are put as they are, so a null one
     * drops its key, because JSONObject.put with a null value removes the mapping. If a put
     * throws, the object is never added and an empty array is sent.
     */
    private JSONArray getSaveData() {
        JSONArray array = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderid", wlListBean.orderid);
            jsonObject.put("MaterialID", wlListBean.MaterialID);
            jsonObject.put("Material", wlListBean.MaterialName);
            jsonObject.put("Danjia", edt_danjia.getText().toString().length() > 0 ? edt_danjia.getText().toString() : "0");
            jsonObject.put("Quantity", wlListBean.Quantity);
            jsonObject.put("Guige", wlListBean.guige);
            if (!TextUtils.isEmpty(edt_num2.getText().toString())) {
                jsonObject.put("Quantity2", edt_num2.getText().toString());
            }
            jsonObject.put("Danwei", wlListBean.danwei);
            jsonObject.put("Yanse", wlListBean.yanse);
            jsonObject.put("Mujiahao", wlListBean.mujiaNO);
            jsonObject.put("Remark", edt_remark.getText().toString().length() > 0 ? edt_remark.getText().toString() : "0");
            jsonObject.put("Style", edt_order.getText().toString().length() > 0 ? edt_order.getText().toString() : "0");
            jsonObject.put("Stylecate", edt_kuanhao.getText().toString().length() > 0 ? edt_kuanhao.getText().toString() : "0");
            jsonObject.put("Gongyeshang", edt_support.getText().toString().length() > 0 ? edt_support.getText().toString() : "0");
            // Ruku follows the same rule as the other dialog: 1 for a positive quantity, otherwise
            // the string "0". For example, -2.5 gives "0".
            jsonObject.put("Ruku", wlListBean.Quantity > 0 ? 1 : "0"); // 是否入库
            array.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Receives the constructor's position and the bean whose Quantity holds the value just saved.
     */
    public interface IListener {
        void onResult(int position, ErpMaterialsOrderActivity.MaterialOrderData wlListBean);
    }
}
