/*
 * Shows a dialog for viewing and editing one text value of a category record. The type string "1"
 * to "5" selects which of five server fields (xishuimai, biaoqian, diaopai, remark, picadress) the
 * single input maps to. Building the dialog calls getCategory with id, and when that request
 * succeeds the input is filled from the matching field of the first "List" entry. The buttons then
 * close the dialog, replace the text with a value fetched through EditDialog18 and getDaFeiList,
 * save the text back with EditCategory, or save and then post a one-record array to
 * erpAddprintERWEIMA. The same type test picks both the field to save and the DAYINCISHU code to
 * send, so the five branches in each place must stay in step.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.qiniu.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditDaYinCiShuDialog implements View.OnClickListener
{

    public static final String Tag = "EditOrderWorkerIdDialog";
    /**
     * The single input shared by every button: its text is what gets saved, and the fetch
     * callbacks overwrite it.
     */
    public EditText edt_input_ip1;
    /**
     * Click targets: tv_ok closes the dialog, tv_ok1 fetches a replacement text, tv_ok2 saves,
     * tv_ok4 saves and then posts a print record, and btnTest saves and then posts a test record.
     */
    private TextView tv_ok, tv_ok1, tv_ok2, btnTest, tv_ok4;

    private Dialog mDialog;
    private View mDialogView;

    private Context mContext;
    private IListener onDismissListener;
    /**
     * id keys the category requests, oid is sent as ORDERID and type picks the field. They start
     * empty, but the constructor always overwrites all three.
     */
    private String id = "";
    private String oid = "";
    private String type = "";

    public interface IListener
    {
        public void onResult(String updatevalue);
    }

    /**
     * type must not be null, because every branch calls type.equals on it. A value outside "1" to
     * "5" leaves the input unfilled, saves all five fields as empty strings and sends no
     * DAYINCISHU. The view is inflated before iniDialog runs because iniDialog looks up every
     * widget in it.
     */
    public EditDaYinCiShuDialog(Context context, String type, String oid, String id,
                                IListener listener)
    {
        mContext = context;
        onDismissListener = listener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_edit_da_yin_ci_shu,
                null);
        this.id = id;
        this.oid = oid;
        this.type = type;
        iniDialog();
    }

    /**
     * Binds the widgets, builds the Dialog and then starts the load. All five click listeners
     * point at this object, so onClick tells the buttons apart by reference.
     */
    private void iniDialog()
    {

        edt_input_ip1 = (EditText) mDialogView.findViewById(R.id.edt_input_ip1);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_ok1 = (TextView) mDialogView.findViewById(R.id.tv_ok1);
        tv_ok2 = (TextView) mDialogView.findViewById(R.id.tv_ok2);
        btnTest = (TextView) mDialogView.findViewById(R.id.btnTest);
        tv_ok4 = (TextView) mDialogView.findViewById(R.id.tv_ok4);
        tv_ok.setOnClickListener(this);
        tv_ok1.setOnClickListener(this);
        tv_ok2.setOnClickListener(this);
        tv_ok4.setOnClickListener(this);
        btnTest.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // The width is four fifths of the stored screen width, with the multiplication done first
        // so integer division keeps the value: 1080 * 4 = 4320, and 4320 / 5 = 864. Doing 4 / 5
        // first would give 0.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        // The input is filled only when Success runs. On Failure nothing happens, and the field
        // keeps whatever text the layout gives it.
        HttpRequestUtil.getCategory(id, new HttpResponseHandler(mContext)
        {

            @Override
            public void Start()
            {

            }

            @Override
            public void Success()
            {
                try
                {
                    JSONObject json = new JSONObject(httpParse.returnData);
                    // Only the first element of "List" is read. An empty array or a missing key
                    // throws JSONException, which is caught below, so the text is left unchanged.
                    JSONArray ja = json.getJSONArray("List");
                    if (type.equals("1"))
                    {
                        edt_input_ip1.setText(ja.getJSONObject(0).getString("xishuimai"));
                    }
                    else if (type.equals("2"))
                    {
                        edt_input_ip1.setText(ja.getJSONObject(0).getString("biaoqian"));
                    }
                    else if (type.equals("3"))
                    {
                        edt_input_ip1.setText(ja.getJSONObject(0).getString("diaopai"));
                    }
                    else if (type.equals("4"))
                    {
                        edt_input_ip1.setText(ja.getJSONObject(0).getString("remark"));
                    }
                    else if (type.equals("5"))
                    {
                        edt_input_ip1.setText(ja.getJSONObject(0).getString("picadress"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure()
            {

            }

        });

    }

    /**
     * 点击弹框外部是否可以关闭
     *
     * @param b
     */
    public void setCanceledOnTouchOutside(boolean b)
    {
        // Only true is forwarded. Passing false leaves the current setting, which iniDialog has
        // already set to true.
        if (b)
        {
            mDialog.setCanceledOnTouchOutside(b);
        }
    }

    /**
     * 显示弹框
     */
    public void show()
    {
        if (mDialog != null)
        {
            mDialog.show();
        }
    }

    /**
     * 隐藏弹框
     */
    public void dismiss()
    {
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    /**
     * Each branch compares the clicked view by identity with the fields bound in iniDialog.
     */
    @Override
    public void onClick(View v)
    {
        if (v == tv_ok1)
        {
            // The value picked in EditDialog18 is not shown directly. It is passed to
            // getDaFeiList, and the first result's "TongZhi" replaces the input. That text is not
            // saved until one of the save buttons is pressed.
            new EditDialog18(mContext, new EditDialog18.IListener()
            {

                @Override
                public void onResult(String updatevalue)
                {
                    HttpRequestUtil.getDaFeiList(updatevalue, new HttpResponseHandler(mContext)
                    {

                        @Override
                        public void Start()
                        {

                        }

                        @Override
                        public void Success()
                        {
                            try
                            {
                                JSONObject json = new JSONObject(httpParse.returnData);
                                JSONArray ja = json.getJSONArray("List");

                                // An empty "List" or a missing "TongZhi" throws JSONException and
                                // leaves the input as it was.
                                edt_input_ip1.setText(ja.getJSONObject(0).getString("TongZhi"));
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Failure()
                        {

                        }

                    });

                }
            }).show();
        }
        else if (v == tv_ok2)
        {
            // Only the variable matching type gets the input text, and the other four stay empty,
            // so EditCategory receives one filled field. For type "4" the call is EditCategory(id,
            // "", "", "", text, "").
            String strxishuimai = "", strbiaoqian = "", strdiaopai = "", strRemark = "", strPicture = "";

            if (type.equals("1"))
            {
                strxishuimai = edt_input_ip1.getText().toString();
            }
            else if (type.equals("2"))
            {
                strbiaoqian = edt_input_ip1.getText().toString();
            }
            else if (type.equals("3"))
            {
                strdiaopai = edt_input_ip1.getText().toString();
            }
            else if (type.equals("4"))
            {
                strRemark = edt_input_ip1.getText().toString();
            }
            else if (type.equals("5"))
            {
                strPicture = edt_input_ip1.getText().toString();
            }

            HttpRequestUtil.EditCategory(id, strxishuimai, strbiaoqian, strdiaopai, strRemark,
                    strPicture, new HttpResponseHandler(mContext)
                    {

                        @Override
                        public void Start()
                        {

                        }

                        @Override
                        public void Success()
                        {
                            // The dialog stays open after a save here. Only tv_ok, or the second
                            // request of tv_ok4, closes it.
                            ToastUtils.show(EditDaYinCiShuDialog.this.mContext, "保存成功");
                        }

                        @Override
                        public void Failure()
                        {

                        }

                    });

        }
        else if (v == tv_ok)
        {
            dismiss();
        }
        else if (v == tv_ok4)
        {
            // Uses the same field selection as the save button. The print record is sent only
            // after EditCategory succeeds, so a failed save sends nothing.
            String strxishuimai = "", strbiaoqian = "", strdiaopai = "", strRemark = "", strPicture = "";

            if (type.equals("1"))
            {
                strxishuimai = edt_input_ip1.getText().toString();
            }
            else if (type.equals("2"))
            {
                strbiaoqian = edt_input_ip1.getText().toString();
            }
            else if (type.equals("3"))
            {
                strdiaopai = edt_input_ip1.getText().toString();
            }
            else if (type.equals("4"))
            {
                strRemark = edt_input_ip1.getText().toString();
            }
            else if (type.equals("5"))
            {
                strPicture = edt_input_ip1.getText().toString();
            }

            HttpRequestUtil.EditCategory(id, strxishuimai, strbiaoqian, strdiaopai, strRemark,
                    strPicture, new HttpResponseHandler(mContext)
                    {

                        @Override
                        public void Start()
                        {

                        }

                        @Override
                        public void Success()
                        {
                            // The one record is wrapped in an array because erpAddprintERWEIMA
                            // takes a JSONArray.
                            JSONArray jsonarray = new JSONArray();
                            JSONObject json = new JSONObject();
                            try
                            {
                                json.put("ORDERID", oid);
                                // DAYINCISHU follows type one to one, so type "3" sends "11103".
                                // Any other type value leaves the key out.
                                if (type.equals("1"))
                                {
                                    json.put("DAYINCISHU", "11101");
                                }
                                else if (type.equals("2"))
                                {
                                    json.put("DAYINCISHU", "11102");
                                }
                                else if (type.equals("3"))
                                {
                                    json.put("DAYINCISHU", "11103");
                                }
                                else if (type.equals("4"))
                                {
                                    json.put("DAYINCISHU", "11104");
                                }
                                else if (type.equals("5"))
                                {
                                    json.put("DAYINCISHU", "11105");
                                }
                                // GCID is a fixed value, and date comes from CommonUtils.getTime
                                // at the moment the record is built.
                                json.put("GCID", "13000000000");
                                json.put("date", CommonUtils.getTime());
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            jsonarray.put(json);
                            HttpRequestUtil.erpAddprintERWEIMA(jsonarray,
                                    new HttpResponseHandler(EditDaYinCiShuDialog.this.mContext)
                                    {

                                        @Override
                                        public void Start()
                                        {

                                        }

                                        @Override
                                        public void Success()
                                        {
                                            SingleToask.showMsg("打印二维码成功", EditDaYinCiShuDialog.this.mContext);
                                            // Dismissal happens only after both the save and the
                                            // print request succeed. A failure at either step
                                            // leaves the dialog open with no message.
                                            EditDaYinCiShuDialog.this.dismiss();

                                        }

                                        @Override
                                        public void Failure()
                                        {

                                        }

                                    }, "", "");
                        }

                        @Override
                        public void Failure()
                        {

                        }

                    });

        }
        else if (v == btnTest)
        {
            // Runs the same save as the other buttons, followed by a test record that differs from
            // the tv_ok4 record in two extra keys and a longer code.
            String strxishuimai = "", strbiaoqian = "", strdiaopai = "", strRemark = "", strPicture = "";

            if (type.equals("1"))
            {
                strxishuimai = edt_input_ip1.getText().toString();
            }
            else if (type.equals("2"))
            {
                strbiaoqian = edt_input_ip1.getText().toString();
            }
            else if (type.equals("3"))
            {
                strdiaopai = edt_input_ip1.getText().toString();
            }
            else if (type.equals("4"))
            {
                strRemark = edt_input_ip1.getText().toString();
            }
            else if (type.equals("5"))
            {
                strPicture = edt_input_ip1.getText().toString();
            }

            HttpRequestUtil.EditCategory(id, strxishuimai, strbiaoqian, strdiaopai, strRemark,
                    strPicture, new HttpResponseHandler(mContext)
                    {

                        @Override
                        public void Start()
                        {

                        }

                        @Override
                        public void Success()
                        {
                            JSONArray jsonarray = new JSONArray();
                            JSONObject json = new JSONObject();
                            try
                            {
                                json.put("ORDERID", oid);
                                // KAISHIZHAHAO and JIESHUZHAHAO are both fixed at "1".
                                json.put("KAISHIZHAHAO", "1");
                                json.put("JIESHUZHAHAO", "1");
                                // Each code here is the tv_ok4 code for the same type followed by
                                // "02", so type "3" sends "1110302" instead of "11103".
                                if (type.equals("1"))
                                {
                                    json.put("DAYINCISHU", "1110102");
                                }
                                else if (type.equals("2"))
                                {
                                    json.put("DAYINCISHU", "1110202");
                                }
                                else if (type.equals("3"))
                                {
                                    json.put("DAYINCISHU", "1110302");
                                }
                                else if (type.equals("4"))
                                {
                                    json.put("DAYINCISHU", "1110402");
                                }
                                else if (type.equals("5"))
                                {
                                    json.put("DAYINCISHU", "1110502");
                                }
                                json.put("GCID", "13000000000");
                                json.put("date", CommonUtils.getTime());
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            jsonarray.put(json);
                            HttpRequestUtil.erpAddprintERWEIMA(jsonarray,
                                    new HttpResponseHandler(EditDaYinCiShuDialog.this.mContext)
                                    {

                                        @Override
                                        public void Start()
                                        {

                                        }

                                        @Override
                                        public void Success()
                                        {
                                            // Unlike tv_ok4, success only shows a message, and the
                                            // dialog stays open.
                                            SingleToask.showMsg("测试成功", EditDaYinCiShuDialog.this.mContext);

                                        }

                                        @Override
                                        public void Failure()
                                        {

                                        }

                                    }, "", "");
                        }

                        @Override
                        public void Failure()
                        {

                        }

                    });

        }
    }

}
