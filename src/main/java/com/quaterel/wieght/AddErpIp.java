/*
 * Lets the user edit up to four server addresses, each with a remark and a checkbox, and keeps at
 * most one checkbox checked through user clicks. iniDialog fills the rows from JSON saved in
 * UserMsgSp and lets MainActivity.ip take over the fourth row. It then starts a request whose
 * Failure callback can overwrite the addresses, and only after that installs the checkbox
 * listeners that make the selection exclusive. Pressing the button turns all four rows back into a
 * four-element JSON array, saves it through UserMsgSp, closes the dialog and calls the
 * ShowCallBack. The Dialog field is public, so callers can reach it directly.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.MainActivity;
import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddErpIp implements View.OnClickListener {
    public final static String Tag = "AddErpModel";
    public Dialog mDialog;
    private final String DEFAULT_ERROR_MSG = "未知错误";
    private final String DEFAULT_DONE_MSG = "确定";
    private Context mContext;
    private View mDialogView;
    private TextView tv_ok;
    private DialogInterface.OnDismissListener onDismissListener;
    private String errorMsg = null;
    private String doneMsg = null;
    private EditText edt_input_ip1;
    private EditText edt_input_remark1;
    private EditText edt_input_ip2;
    private EditText edt_input_remark2;
    private EditText edt_input_ip3;
    private EditText edt_input_remark3;
    private EditText edt_input_ip4;
    private EditText edt_input_remark4;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private CheckBox checkBox4;

    /**
     * The four address fields in slot order, so the request callback can fill them by index.
     */
    private EditText[] editTexts = new EditText[4];
    /**
     * Optional; it is called only after the addresses are saved and the dialog is dismissed.
     */
    private ShowCallBack mShowCallBack;


    public AddErpIp(Context context, String doneMsg, DialogInterface.OnDismissListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_add_erp_ip, null);
        this.doneMsg = doneMsg;
        iniDialog();
    }

    public void setShowCallBack(ShowCallBack showCallBack) {
        mShowCallBack = showCallBack;
    }

    /**
     * 设置错误文本
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 设置完成按钮文本
     */
    public void setDoneMsg(String doneMsg) {
        this.doneMsg = doneMsg;
    }

    private void iniDialog() {

        edt_input_ip1 = mDialogView.findViewById(R.id.edt_input_ip1);
        edt_input_remark1 = mDialogView.findViewById(R.id.edt_input_remark1);
        checkBox1 = mDialogView.findViewById(R.id.checkbox1);
        edt_input_ip2 = mDialogView.findViewById(R.id.edt_input_ip2);
        edt_input_remark2 = mDialogView.findViewById(R.id.edt_input_remark2);
        checkBox2 = mDialogView.findViewById(R.id.checkbox2);
        edt_input_ip3 = mDialogView.findViewById(R.id.edt_input_ip3);
        edt_input_remark3 = mDialogView.findViewById(R.id.edt_input_remark3);
        checkBox3 = mDialogView.findViewById(R.id.checkbox3);
        edt_input_ip4 = mDialogView.findViewById(R.id.edt_input_ip4);
        edt_input_remark4 = mDialogView.findViewById(R.id.edt_input_remark4);
        checkBox4 = mDialogView.findViewById(R.id.checkbox4);
        editTexts[0] = edt_input_ip1;
        editTexts[1] = edt_input_ip2;
        editTexts[2] = edt_input_ip3;
        editTexts[3] = edt_input_ip4;
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        try {
            // The saved value is the JSON array written by onClick. It holds one object per slot,
            // with keys suffixed by the slot number, and an empty object for a blank slot.
            String strErpUrl = UserMsgSp.getErpIp();
            if (!TextUtils.isEmpty(strErpUrl)) {
                JSONArray jsonArray = new JSONArray(strErpUrl);

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // An empty object from a blank slot has no key, so that row stays empty
                        // and later rows still line up by index. For example, a saved array whose
                        // second and fourth objects are empty fills only rows 1 and 3. Each object
                        // must carry the suffix of its own position, because the key is built from
                        // i.
                        if (jsonObject.has("input_ip" + (i + 1))) {

                            String ip = jsonObject.getString("input_ip" + (i + 1));
                            String remark = jsonObject.getString("input_remark" + (i + 1));
                            // getString and getBoolean throw when a key is missing; the catch
                            // below then prints the error and the remaining slots are not loaded.
                            boolean checkbox = jsonObject.getBoolean("checkbox" + (i + 1));
                            // Indexes above 3 match none of these branches, so entries beyond the
                            // fourth are ignored.
                            if (i == 0) {
                                edt_input_ip1.setText(ip);
                                edt_input_remark1.setText(remark);
                                checkBox1.setChecked(checkbox);
                            }

                            if (i == 1) {
                                edt_input_ip2.setText(ip);
                                edt_input_remark2.setText(remark);
                                checkBox2.setChecked(checkbox);
                            }

                            if (i == 2) {
                                edt_input_ip3.setText(ip);
                                edt_input_remark3.setText(remark);
                                checkBox3.setChecked(checkbox);
                            }

                            if (i == 3) {
                                edt_input_ip4.setText(ip);
                                edt_input_remark4.setText(remark);
                                checkBox4.setChecked(checkbox);
                            }

                        }

                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-empty MainActivity.ip replaces the fourth address and makes the fourth row the
        // only checked one, whatever was loaded before.
        if (!TextUtils.isEmpty(MainActivity.ip)) {
            edt_input_ip4.setText(MainActivity.ip);
            checkBox1.setChecked(false);
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            checkBox4.setChecked(true);
        }

        // The Failure callback parses the handler's returnData as an object holding an "ips" array
        // and copies its strings into the address fields by position. This overwrites whatever was
        // loaded or set above.
        HttpRequestUtil.getIp(new HttpResponseHandler(mContext, true) {

            @Override
            public void Success() {
            }

            @Override
            public void Failure() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    JSONArray jsonArray = jsonObject.getJSONArray("ips");
                    // At most four entries are used: six addresses give a size of 4, while two
                    // give a size of 2 and leave rows 3 and 4 as they were.
                    int size = jsonArray.length() > 4 ? 4 : jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        editTexts[i].setText(jsonArray.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Start() {
            }

        });

        // The listeners are added only after loading, so the setChecked calls above do not trigger
        // them. Checking one box unchecks the other three, and those unchecks arrive with
        // isChecked false and do nothing, so the calls do not cascade.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("onCheckedChanged", "onCheckedChanged 1");
                if (isChecked) {
                    // Box 1 defers its unchecking with post, so the other boxes change on a later
                    // pass of the UI thread rather than inside this callback.
                    buttonView.post(new Runnable() {
                        @Override
                        public void run() {

                            checkBox2.setChecked(false);
                            checkBox3.setChecked(false);
                            checkBox4.setChecked(false);
                        }
                    });

                }
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("onCheckedChanged", "onCheckedChanged 2");
                if (isChecked) {

                    checkBox1.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);

                }
            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("onCheckedChanged", "onCheckedChanged 3");

                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox4.setChecked(false);


                }
            }
        });
        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("onCheckedChanged", "onCheckedChanged 4");

                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);


                }

            }
        });

        // The button label is written here during construction, from the constructor's doneMsg or
        // from the default when that is empty.
        if (TextUtils.isEmpty(doneMsg)) {
            doneMsg = DEFAULT_DONE_MSG;
        }

        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = DEFAULT_ERROR_MSG;
        }

        tv_ok.setText(doneMsg);
        tv_ok.setOnClickListener(this);


        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Attached to the Dialog, so the listener runs on every dismissal, including the one
        // triggered by the button.
        if (onDismissListener != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }

        // Width is four fifths of SystemSp's width; e.g. 720 gives 2880 / 5 = 576.
        mDialog.getWindow().getAttributes().width = (SystemSp.getWidth() * 4 / 5);
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only true is forwarded; false keeps the true setting from iniDialog.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * 消除
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == tv_ok) {
            // The array always gets four objects in slot order, so positions match the loading
            // loop in iniDialog.
            JSONArray ips = new JSONArray();
            String input_ip1 = edt_input_ip1.getText().toString();
            String input_remark1 = edt_input_remark1.getText().toString();
            boolean checkbox1 = checkBox1.isChecked();

            String input_ip2 = edt_input_ip2.getText().toString();
            String input_remark2 = edt_input_remark2.getText().toString();
            boolean checkbox2 = checkBox2.isChecked();

            String input_ip3 = edt_input_ip3.getText().toString();
            String input_remark3 = edt_input_remark3.getText().toString();
            boolean checkbox3 = checkBox3.isChecked();

            String input_ip4 = edt_input_ip4.getText().toString();
            String input_remark4 = edt_input_remark4.getText().toString();
            boolean checkbox4 = checkBox4.isChecked();

            //IP1
            JSONObject ipJson1 = new JSONObject();
            // A blank address is saved as an empty object, and its remark and checkbox state are
            // dropped. The slot itself is still kept, so later slots keep their positions.
            if (!TextUtils.isEmpty(edt_input_ip1.getText().toString())) {
                try {
                    ipJson1.put("input_ip1", input_ip1);
                    ipJson1.put("input_remark1", input_remark1);
                    ipJson1.put("checkbox1", checkbox1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ips.put(ipJson1);

            //IP2
            JSONObject ipJson2 = new JSONObject();
            if (!TextUtils.isEmpty(edt_input_ip2.getText().toString())) {
                try {
                    ipJson2.put("input_ip2", input_ip2);
                    ipJson2.put("input_remark2", input_remark2);
                    ipJson2.put("checkbox2", checkbox2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ips.put(ipJson2);

            //IP3
            JSONObject ipJson3 = new JSONObject();
            if (!TextUtils.isEmpty(edt_input_ip3.getText().toString())) {
                try {
                    ipJson3.put("input_ip3", input_ip3);
                    ipJson3.put("input_remark3", input_remark3);
                    ipJson3.put("checkbox3", checkbox3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ips.put(ipJson3);

            //IP4
            JSONObject ipJson4 = new JSONObject();
            if (!TextUtils.isEmpty(edt_input_ip4.getText().toString())) {
                try {
                    ipJson4.put("input_ip4", input_ip4);
                    ipJson4.put("input_remark4", input_remark4);
                    ipJson4.put("checkbox4", checkbox4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ips.put(ipJson4);


            // The list is handed to UserMsgSp before the dialog closes and before onShown is
            // called.
            UserMsgSp.setErpIp(ips);
            dismiss();
            if (mShowCallBack != null) {
                mShowCallBack.onShown();
            }
        }
    }

    /**
     * Notified once, after the button saves the addresses and closes the dialog.
     */
    public interface ShowCallBack {
        void onShown();
    }
}
