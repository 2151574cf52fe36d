/*
 * Shows a dialog that edits per-user settings for one order and sends stock-in requests to the
 * server. The constructor stores the order data, the gongxu JSON array and cuttingId, then calls
 * iniDialog. iniDialog finds the views, restores field texts and checkbox states from UserMsgSp
 * and builds the Dialog. Tapping tv_ok writes the six field texts plus a flag back to UserMsgSp,
 * adds or removes this order in the stored fast-order list, dismisses the dialog and calls the
 * dismiss listener. Each of the other three buttons calls updatePackingIsStore with one value and
 * two nulls.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionProcedure implements View.OnClickListener {

    public static final String Tag = "AttentionProcedure";

    /**
     * Separator inside each fast-order entry, which is stored as
     * curOrderId:-:orderNo:-:categoryName. String.split treats it as a regex, but it has no
     * special characters, so it matches literally.
     */
    public static String spitString = ":-:";

    private Context mContext;

    private Dialog mDialog;
    private View mDialogView;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * The six procedure fields in fixed order. Field i holds element i of the saved
     * attention-procedure array.
     */
    private ArrayList<EditText> edtProceedures = new ArrayList<>();

    private CheckBox checkbox_show_other;
    private CheckBox checkbox_set_num;
    private CheckBox checkbox_fast_show;

    private TextView tv_ok;

    private EditText edt_gongxuming;
    private Button btn_gongxuming;
    /**
     * Objects searched by their zaHao value when btn_packageid is tapped. When this is null, no
     * search or request happens.
     */
    private JSONArray gongxus;

    private EditText edt_cutting;
    private Button btn_cutting;
    /**
     * Passed unchanged to updatePackingIsStore when btn_cutting is tapped.
     */
    private String cuttingId;

    private EditText edt_packageid;
    private Button btn_packageid;

    private String curOrderId;
    private String orderNo;
    private String categoryName;


    public AttentionProcedure(Context context, String curOrderId, String orderNo, String categoryName, JSONArray gongxu, String cuttingId, DialogInterface.OnDismissListener onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_attention_procedure, null);

        this.gongxus = gongxu;
        this.cuttingId = cuttingId;

        this.curOrderId = curOrderId;
        this.orderNo = orderNo;
        this.categoryName = categoryName;

        iniDialog();
    }

    private void iniDialog() {
        edtProceedures.clear();
        edtProceedures.add((EditText) mDialogView.findViewById(R.id.edt_input_procedure1));
        edtProceedures.add((EditText) mDialogView.findViewById(R.id.edt_input_procedure2));
        edtProceedures.add((EditText) mDialogView.findViewById(R.id.edt_input_procedure3));
        edtProceedures.add((EditText) mDialogView.findViewById(R.id.edt_input_procedure4));
        edtProceedures.add((EditText) mDialogView.findViewById(R.id.edt_input_procedure5));
        edtProceedures.add((EditText) mDialogView.findViewById(R.id.edt_input_procedure6));

        // Only the first three fields depend on the login. They are editable when
        // HttpRequestUtil.EmployeeNo is non-empty and starts with "8", and disabled otherwise.
        // Fields four to six are not changed here.
        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8")) {
            edtProceedures.get(0).setEnabled(true);
            edtProceedures.get(1).setEnabled(true);
            edtProceedures.get(2).setEnabled(true);
        } else {
            edtProceedures.get(0).setEnabled(false);
            edtProceedures.get(1).setEnabled(false);
            edtProceedures.get(2).setEnabled(false);
        }

        checkbox_show_other = (CheckBox) mDialogView.findViewById(R.id.checkbox_show_other);
        checkbox_fast_show = (CheckBox) mDialogView.findViewById(R.id.checkbox_fast_show);

        checkbox_set_num = (CheckBox) mDialogView.findViewById(R.id.checkbox_set_num);

        edt_gongxuming = (EditText) mDialogView.findViewById(R.id.edt_gongxuming);
        btn_gongxuming = (Button) mDialogView.findViewById(R.id.btn_gongxuming);

        edt_cutting = (EditText) mDialogView.findViewById(R.id.edt_cutting);
        btn_cutting = (Button) mDialogView.findViewById(R.id.btn_cutting);

        edt_packageid = (EditText) mDialogView.findViewById(R.id.edt_packageid);
        btn_packageid = (Button) mDialogView.findViewById(R.id.btn_packageid);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);

        // If either stored string is not valid JSON, the JSONException skips the rest of the
        // restore, but the dialog setup below still runs.
        try {
            String attentionProcedures = UserMsgSp.getAttentionProcedure();
            Logger.e(Tag, "AttentionProcedure attentionProcedures--" + attentionProcedures);
            if (!TextUtils.isEmpty(attentionProcedures)) {
                JSONArray jsonArray = new JSONArray(attentionProcedures);
                if (jsonArray.length() > 0) {
                    // The saved array holds the field texts followed by one flag, so every element
                    // except the last is a text. For example, seven elements fill fields 0 to 5,
                    // and element 6 is the flag.
                    for (int i = 0; i < jsonArray.length() - 1; i++) {
                        String item = jsonArray.getString(i);
                        edtProceedures.get(i).setText(item);
                    }

                    // The flag is inverted: "true" means checkbox_show_other was unchecked when
                    // onClick saved it.
                    if ("true".equals(jsonArray.getString(jsonArray.length() - 1))) {
                        checkbox_show_other.setChecked(false);
                    } else {
                        checkbox_show_other.setChecked(true);
                    }
                }
            }

            String s = UserMsgSp.getFastOrder();
            Logger.e(Tag, "AttentionProcedure fastOrder--" + s);
            if (!TextUtils.isEmpty(s)) {
                JSONArray jsonArray1 = new JSONArray(s);
                if (jsonArray1.length() > 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        String a = jsonArray1.getString(i);
                        // Only the id before the first separator is compared; e.g.
                        // "123:-:A01:-:Shirt" gives "123". A match checks checkbox_fast_show and
                        // ends the search.
                        String[] aa = a.split(spitString);
                        String codeId = aa[0];
                        if (curOrderId.equals(codeId)) {
                            checkbox_fast_show.setChecked(true);
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set before the change listener is attached below, so restoring the state does not call
        // UserMsgSp.setNum.
        checkbox_set_num.setChecked(UserMsgSp.getNum());

        btn_cutting.setOnClickListener(this);
        btn_gongxuming.setOnClickListener(this);
        btn_packageid.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // The fields and the other checkboxes are saved only on tv_ok. This choice is stored at
        // once, so it is kept even if the dialog is cancelled.
        checkbox_set_num.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserMsgSp.setNum(isChecked);
            }
        });

        // Four fifths of SystemSp.getWidth() in integer math, e.g. 1080 gives 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;

        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Unlike show and dismiss, this has no null check. It relies on iniDialog having created
     * mDialog during construction.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_ok) {
            // Builds the same layout that iniDialog reads back: six texts followed by the inverted
            // show-other flag.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < edtProceedures.size(); i++) {
                jsonArray.put(edtProceedures.get(i).getText().toString() + "");
            }
            if (!checkbox_show_other.isChecked()) {
                jsonArray.put("true");
            } else {
                jsonArray.put("false");
            }
            UserMsgSp.setAttentionProcedure(jsonArray);

            // A missing stored list starts as an empty array. Any exception in this block skips
            // only the fast-order save: the procedures are already saved above, and dismiss still
            // follows.
            JSONArray fastJsonArray;
            try {
                String s = UserMsgSp.getFastOrder();
                if (TextUtils.isEmpty(s)) {
                    fastJsonArray = new JSONArray();
                } else {
                    fastJsonArray = new JSONArray(s);
                }

                // When checked, this order is appended unless an entry with the same id already
                // exists, so it is never stored twice. When unchecked, the list is rebuilt without
                // every entry whose id equals curOrderId.
                if (checkbox_fast_show.isChecked()) {
                    boolean isHave = false;
                    for (int i = 0; i < fastJsonArray.length(); i++) {
                        String a = fastJsonArray.getString(i);
                        String[] aa = a.split(spitString);
                        String codeId = aa[0];
                        if (curOrderId.equals(codeId)) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        fastJsonArray.put(curOrderId + spitString + orderNo + spitString + categoryName);
                    }
                } else {
                    JSONArray fastJsonArray1 = new JSONArray();
                    for (int i = 0; i < fastJsonArray.length(); i++) {
                        String a = fastJsonArray.getString(i);
                        String[] aa = a.split(spitString);
                        String codeId = aa[0];
                        if (!curOrderId.equals(codeId)) {
                            fastJsonArray1.put(fastJsonArray.getString(i));
                        }
                    }
                    fastJsonArray = fastJsonArray1;
                }
                Logger.e(Tag, "AttentionProcedure fastOrder save--" + fastJsonArray.toString());
                UserMsgSp.setFastOrder(fastJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dismiss();

            // The listener receives null instead of a DialogInterface. It is called only from here
            // and not on back or outside-tap cancel, because it is never registered on mDialog.
            if (onDismissListener != null)
                onDismissListener.onDismiss(null);
        } else if (v == btn_cutting) {
            updatePackingIsStore(cuttingId, null, null);
        } else if (v == btn_gongxuming) {
            String s = edt_gongxuming.getText().toString();
            // An empty process name sends no request.
            if (TextUtils.isEmpty(s)) return;
            updatePackingIsStore(null, null, s);
        } else if (v == btn_packageid) {
            String s = edt_packageid.getText().toString();
            if (TextUtils.isEmpty(s)) return;
            // Sends the Pid of the first object whose zaHao equals the typed text, then stops. If
            // nothing matches, no request is sent. An object that fails to parse is skipped, and
            // optString yields "" for a missing key.
            if (gongxus != null) {
                for (int i = 0; i < gongxus.length(); i++) {
                    try {
                        JSONObject jsonObject = gongxus.getJSONObject(i);
                        String a = jsonObject.optString("zaHao");
                        String b = jsonObject.optString("Pid");
                        if (s.equals(a)) {
                            updatePackingIsStore(null, b, null);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Each caller passes one value and two nulls. Success shows one toast for each non-empty
     * argument, so each button gets its own message. Start and Failure do nothing.
     */
    private void updatePackingIsStore(final String Cid, final String Pid, final String GXName) {
        HttpRequestUtil.erpUpdatePackingIsStore(Cid, Pid, GXName, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                if (!TextUtils.isEmpty(Cid)) {
                    SingleToask.showMsg("本床全部入库成功", AttentionProcedure.this.mContext);
                }
                if (!TextUtils.isEmpty(Pid)) {
                    SingleToask.showMsg("本床的此扎号入库成功", AttentionProcedure.this.mContext);
                }
                if (!TextUtils.isEmpty(GXName)) {
                    SingleToask.showMsg("此工序全部入库成功", AttentionProcedure.this.mContext);
                }
            }

            @Override
            public void Failure() {
            }
        });
    }

}
