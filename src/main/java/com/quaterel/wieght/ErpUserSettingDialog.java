/*
 * Builds a dialog from dlg_user_setting and fills four text fields with one record fetched through
 * HttpRequestUtil.getzhiliyonghu. iniDialog first locates each EditText by its position in the
 * layout, then creates the Dialog and calls getData. getData's Success callback parses the first
 * entry of the response's List array into those fields. Start and Failure do nothing.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpUserSettingDialog implements View.OnClickListener {
    private LinearLayout ly_parent;
    /**
     * Filled in iniDialog from rows 0, 2, 4 and 6 of ly_parent; getData writes into these slots by
     * index.
     */
    private EditText[] editTexts = new EditText[4];
    private Context mContext;
    public static final String Tag = "ErpUserSettingDialog";
    private Dialog mDialog;
    private View mDialogView;

    public ErpUserSettingDialog(Context context) {
        this.mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_user_setting, null);
        iniDialog();
    }

    private void iniDialog() {

        ly_parent = (LinearLayout) mDialogView.findViewById(R.id.ly_parent);
        // Each field is the last child of an even-indexed row of ly_parent. The layout must keep
        // LinearLayout rows at positions 0, 2, 4 and 6, each ending in an EditText, or these
        // lookups and casts fail.
        editTexts[0] = (EditText) (((LinearLayout) ly_parent.getChildAt(0)).getChildAt(((LinearLayout) ly_parent.getChildAt(0)).getChildCount() - 1));
        editTexts[1] = (EditText) (((LinearLayout) ly_parent.getChildAt(2)).getChildAt(((LinearLayout) ly_parent.getChildAt(2)).getChildCount() - 1));
        editTexts[2] = (EditText) (((LinearLayout) ly_parent.getChildAt(4)).getChildAt(((LinearLayout) ly_parent.getChildAt(4)).getChildCount() - 1));
        editTexts[3] = (EditText) (((LinearLayout) ly_parent.getChildAt(6)).getChildAt(((LinearLayout) ly_parent.getChildAt(6)).getChildCount() - 1));

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // The fields are located before getData starts the request, so Success can write to them
        // whenever it runs.
        getData();

        // Width is four fifths of SystemSp.getWidth(), e.g. 720 * 4 / 5 = 576.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Only true is forwarded; outside-touch cancel is already on from iniDialog.
     */
    public void setCanceledOnTouchOutside(boolean isTrue) {
        if (isTrue)
            mDialog.setCanceledOnTouchOutside(isTrue);
    }

    @Override
    public void onClick(View v) {

    }

    private void getData() {

        // Failure is empty, so a failed request leaves the fields as the layout set them.
        HttpRequestUtil.getzhiliyonghu(new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {

                    // Expects an object holding a List array, of which only element 0 is used. An
                    // empty array or any missing key throws JSONException, and since every read
                    // happens before the setText calls, such a failure leaves all four fields
                    // unchanged.
                    JSONObject object = new JSONObject(httpParse.returnData);
                    object = object.getJSONArray("List").getJSONObject(0);

                    String name = object.getString("name");
                    String dizhi = object.getString("xiangxidizhi");
                    String qushi = object.getString("quyu");
                    String weixiuxizhi = object.getString("baoxiuxizhi");

                    // Fields are filled in reverse order of the keys read: field 0 gets
                    // baoxiuxizhi, 1 gets quyu, 2 gets xiangxidizhi and 3 gets name; empty values
                    // become an empty string.
                    editTexts[0].setText(TextUtils.isEmpty(weixiuxizhi) ? "" : weixiuxizhi);
                    editTexts[1].setText(TextUtils.isEmpty(qushi) ? "" : qushi);
                    editTexts[2].setText(TextUtils.isEmpty(dizhi) ? "" : dizhi);
                    editTexts[3].setText(TextUtils.isEmpty(name) ? "" : name);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }

        });
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    public interface IListener {
        void onResult(boolean isTrue);
    }
}
