/*
 * Shows a dialog that saves six procedure texts, a show-other flag and whether the current order
 * is in a fast-order list. The constructor stores the order id, number and category name and calls
 * iniDialog. iniDialog restores the fields and checkboxes from the stored JSON arrays and builds
 * the Dialog. Tapping tv_ok writes everything back, dismisses the dialog and then calls the
 * dismiss listener. The storage formats match AttentionProcedure, but this dialog reads and writes
 * the separate getAttentionProcedure2 and getFastOrder2 entries. It sends no server requests and
 * does not enable or disable fields by login.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AttentionProcedure2 implements View.OnClickListener {

    public static final String Tag = "AttentionProcedure2";

    /**
     * Separator between the id, order number and category name in each fast-order entry. split
     * reads it as a regex that matches it literally.
     */
    public static String spitString = ":-:";

    private Context mContext;

    private Dialog mDialog;
    private View mDialogView;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Six fields in fixed order. Field i holds element i of the saved array.
     */
    private ArrayList<EditText> edtProceedures = new ArrayList<>();

    private CheckBox checkbox_show_other;
    private CheckBox checkbox_fast_show;

    private TextView tv_ok;

    private String curOrderId;
    private String orderNo;
    private String categoryName;


    public AttentionProcedure2(Context context, String curOrderId, String orderNo, String categoryName,
                               DialogInterface.OnDismissListener onDismissListener){
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_attention_procedure2, null);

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

        checkbox_show_other = (CheckBox) mDialogView.findViewById(R.id.checkbox_show_other);
        checkbox_fast_show = (CheckBox) mDialogView.findViewById(R.id.checkbox_fast_show);

        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);

        // Malformed stored JSON stops the restore at that point but does not stop the dialog setup
        // below.
        try {
            String attentionProcedures = UserMsgSp.getAttentionProcedure2();
            Logger.e(Tag, "AttentionProcedure2 attentionProcedures--" + attentionProcedures);
            if (!TextUtils.isEmpty(attentionProcedures)) {
                JSONArray jsonArray = new JSONArray(attentionProcedures);
                if (jsonArray.length() > 0) {
                    // Every element except the last is a field text, and the last is the flag read
                    // below; e.g. an array of seven fills fields 0 to 5.
                    for (int i = 0; i < jsonArray.length() - 1; i++) {
                        String item = jsonArray.getString(i);
                        edtProceedures.get(i).setText(item);
                    }

                    // "true" leaves checkbox_show_other unchecked, and any other value checks it.
                    if ("true".equals(jsonArray.getString(jsonArray.length() - 1))) {
                        checkbox_show_other.setChecked(false);
                    } else {
                        checkbox_show_other.setChecked(true);
                    }
                }
            }

            String s = UserMsgSp.getFastOrder2();
            Logger.e(Tag, "AttentionProcedure2 fastOrder--" + s);
            if (!TextUtils.isEmpty(s)) {
                JSONArray jsonArray1 = new JSONArray(s);
                if (jsonArray1.length() > 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        String a = jsonArray1.getString(i);
                        // Compares only the part before the first separator with curOrderId; e.g.
                        // "123:-:A01:-:Shirt" yields "123".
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

        tv_ok.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Four fifths of SystemSp.getWidth() in integer math, e.g. 1080 gives 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;

        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Has no null check. It relies on iniDialog creating mDialog in the constructor.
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
            // Uses the layout that the restore expects: six texts, then "true" when
            // checkbox_show_other is unchecked and "false" otherwise.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < edtProceedures.size(); i++) {
                jsonArray.put(edtProceedures.get(i).getText().toString() + "");
            }
            if (!checkbox_show_other.isChecked()) {
                jsonArray.put("true");
            } else {
                jsonArray.put("false");
            }
            UserMsgSp.setAttentionProcedure2(jsonArray);

            JSONArray fastJsonArray;
            try {
                String s = UserMsgSp.getFastOrder2();
                if (TextUtils.isEmpty(s)) {
                    fastJsonArray = new JSONArray();
                } else {
                    fastJsonArray = new JSONArray(s);
                }

                // When checked, this order is appended unless an entry with its id exists, so it
                // is never added twice. When unchecked, every other entry is copied into a new
                // array, which drops all entries with this id.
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
                Logger.e(Tag, "AttentionProcedure2 fastOrder save--" + fastJsonArray.toString());
                UserMsgSp.setFastOrder2(fastJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dismiss();

            // The listener gets null as its dialog argument. It is called only from here, since it
            // is never registered on mDialog.
            if (onDismissListener != null)
                onDismissListener.onDismiss(null);
        }
    }

}
