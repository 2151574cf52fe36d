/*
 * Shows a form for recording a stock movement of one material item, saves it through
 * HttpRequestUtil.erpAddMsOrderNum, then reports back to the caller. The quantity typed in edt_num
 * is parsed on every change into the shared WLListBean. The other fields are read straight from
 * the views when getSaveData builds the request. On a successful response the caller's IListener
 * receives the original list position and the updated bean, and the dialog closes. The bean is
 * changed in place while the user types, whether or not the save later succeeds.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.MaterialEntity;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @packname: com.quaterel.wieght
 */
public class AddMaterialsNumDialog implements View.OnClickListener {
    public static final String Tag = "AddErpModel";
    /**
     * edt_order and edt_support are Buttons, but only their text is read, sent as Style and
     * Gongyeshang.
     */
    public EditText edt_remark, edt_num, edt_num2, edt_kuanhao, edt_danjia;
    public Button edt_order, edt_support;
    public Button btn_save;
    /**
     * Handed back unchanged to the listener so the caller can find the item it passed in.
     */
    private int position;
    private Context mContext;
    private TextView tv_name;
    private MaterialEntity.WLListBean wlListBean;
    private Dialog mDialog;
    private View mDialogView;
    private IListener onDismissListener;

    public AddMaterialsNumDialog(Context context, int position, MaterialEntity.WLListBean wlListBean, IListener listener) {
        mContext = context;
        this.position = position;
        onDismissListener = listener;
        this.wlListBean = wlListBean;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_materials_num, null);
        iniDialog();
    }


    private void iniDialog() {

        tv_name = mDialogView.findViewById(R.id.tv_name);
        edt_kuanhao = mDialogView.findViewById(R.id.edt_kuanhao);
        edt_order = mDialogView.findViewById(R.id.edt_order);
        edt_remark = mDialogView.findViewById(R.id.edt_remark);
        edt_num = mDialogView.findViewById(R.id.edt_num);
        edt_num2 = mDialogView.findViewById(R.id.edt_num2);
        edt_danjia = mDialogView.findViewById(R.id.edt_danjia);
        edt_support = mDialogView.findViewById(R.id.edt_support);
        // The quantity hint gives the sign rule that getSaveData turns into Ruku. The "0" hints
        // match the values sent when those fields are left blank.
        edt_num.setHint("出库负数,入库正数");
        edt_remark.setHint("0");
        edt_danjia.setHint("0");
        edt_support.setHint("0");
        edt_order.setHint("0");
        edt_kuanhao.setHint("0");
        // Posted to the view's message queue, so focus and the soft keyboard are requested after
        // the current setup has finished rather than during construction.
        edt_num.post(new Runnable() {
            @Override
            public void run() {
                //弹出键盘
                edt_num.setFocusable(true);
                edt_num.setFocusableInTouchMode(true);
                edt_num.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edt_num, InputMethodManager.SHOW_FORCED);
                }
            }
        });
        btn_save = mDialogView.findViewById(R.id.btn_save);
        tv_name.setText(TextUtils.isEmpty(wlListBean.getName()) ? "" : wlListBean.getName());
        edt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that is not an int, such as "" or a lone "-", is ignored and the bean
                    // keeps its previous quantity. Typing "-5" fails at "-", then sets -5 at "-5".
                    int number = Integer.parseInt(s.toString());
                    wlListBean.setQuantity(number);
                } catch (Exception e) {

                }
            }
        });
        btn_save.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (canceledOnTouchOutside)
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void show() {
        if (null != mDialog) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_save) {
            String str_kuanhao = edt_kuanhao.getText().toString();
            String str_num = edt_num.getText().toString();
            String str_craftOrder = edt_order.getText().toString();
            String str_remark = edt_remark.getText().toString();
            String str_support = edt_support.getText().toString();
            String str_danjia = edt_danjia.getText().toString();
            // Only the quantity text is required; every other field has a default in getSaveData.
            // This check reads the text, but the value sent is the bean's quantity.
            if (TextUtils.isEmpty(str_num)) {
                SingleToask.showMsg("请输入数量", mContext);
                return;
            }
            HttpRequestUtil.erpAddMsOrderNum(getSaveData(), new HttpResponseHandler(mContext) {
                @Override
                public void Start() {

                }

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
    }

    /**
     * Builds a one-element array describing this movement. If any put throws, the stack trace is
     * printed and the array comes back empty.
     */
    private JSONArray getSaveData() {
        JSONArray array = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            // "" + ID is never an empty string, so the ID's string form is always sent.
            obj.put("MaterialID", TextUtils.isEmpty("" + wlListBean.getID()) ? "" : "" + wlListBean.getID());
            obj.put("Material", TextUtils.isEmpty(wlListBean.getName()) ? "" : wlListBean.getName());
            // Blank text fields are sent as the string "0"; otherwise their text is sent exactly
            // as typed.
            obj.put("Danjia", edt_danjia.getText().toString().length() > 0 ? edt_danjia.getText().toString() : "0");
            // Uses the last quantity parsed by the TextWatcher, not the current edt_num text.
            obj.put("Quantity", TextUtils.isEmpty("" + wlListBean.getQuantity()) ? "" : "" + wlListBean.getQuantity());
            // Quantity2 is included only when edt_num2 has text.
            if (!TextUtils.isEmpty(edt_num2.getText().toString())) {
                obj.put("Quantity2", edt_num2.getText().toString());
            }
            obj.put("Guige", TextUtils.isEmpty(wlListBean.getGuige()) ? "" : wlListBean.getGuige());
            obj.put("Danwei", TextUtils.isEmpty(wlListBean.getDanwei()) ? "" : wlListBean.getDanwei());
            obj.put("Yanse", TextUtils.isEmpty(wlListBean.getYanse()) ? "" : wlListBean.getYanse());
            obj.put("Mujiahao", TextUtils.isEmpty(wlListBean.getMujiaNO()) ? "" : wlListBean.getMujiaNO());
            obj.put("Remark", edt_remark.getText().toString().length() > 0 ? edt_remark.getText().toString() : "0");
            obj.put("Style", edt_order.getText().toString().length() > 0 ? edt_order.getText().toString() : "0");
            obj.put("Stylecate", edt_kuanhao.getText().toString().length() > 0 ? edt_kuanhao.getText().toString() : "0");
            obj.put("Gongyeshang", edt_support.getText().toString().length() > 0 ? edt_support.getText().toString() : "0");
            // Ruku is the number 1 for a positive quantity and the string "0" otherwise: 12 gives
            // 1, while -5 or 0 gives "0".
            obj.put("Ruku", wlListBean.getQuantity() > 0 ? (Object) 1 : "0");
            array.put(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    public interface IListener {
        /**
         * poistion is the index given to the constructor, and order is the same bean instance, now
         * holding the parsed quantity.
         */
        public void onResult(int poistion, MaterialEntity.WLListBean order);
    }
}
