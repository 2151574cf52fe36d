/*
 * Builds a dialog from dlg_weixiu_msg and fills five text fields with one record fetched through
 * HttpRequestUtil.getzhilifuwugong. iniDialog locates each EditText by its position under
 * ly_parent, creates the Dialog and then calls getData. getData's Success callback reads the first
 * entry of the response's List array and writes five of its values into the fields in order. Start
 * and Failure are empty, so nothing changes on a failed request.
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

public class ErpWeixiuMsgDialog implements View.OnClickListener {
    private LinearLayout ly_parent;
    /**
     * Slots 0 to 4 come from rows 0, 2, 4, 6 and 8 of ly_parent; getData fills them by these
     * indices.
     */
    private EditText[] editTexts = new EditText[5];
    private Context mContext;
    public static final String Tag = "ErpWeixiuMsgDialog";
    private Dialog mDialog;
    private View mDialogView;

    public ErpWeixiuMsgDialog(Context context) {
        this.mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_weixiu_msg, null);

        iniDialog();
    }

    private void iniDialog() {

        ly_parent = (LinearLayout) mDialogView.findViewById(R.id.ly_parent);
        // Each field is the last child of an even-indexed row of ly_parent. The layout must keep
        // LinearLayout rows at positions 0 through 8 in steps of two, each ending in an EditText,
        // or these lookups and casts fail.
        editTexts[0] = (EditText) (((LinearLayout) ly_parent.getChildAt(0)).getChildAt(((LinearLayout) ly_parent.getChildAt(0)).getChildCount() - 1));
        editTexts[1] = (EditText) (((LinearLayout) ly_parent.getChildAt(2)).getChildAt(((LinearLayout) ly_parent.getChildAt(2)).getChildCount() - 1));
        editTexts[2] = (EditText) (((LinearLayout) ly_parent.getChildAt(4)).getChildAt(((LinearLayout) ly_parent.getChildAt(4)).getChildCount() - 1));
        editTexts[3] = (EditText) (((LinearLayout) ly_parent.getChildAt(6)).getChildAt(((LinearLayout) ly_parent.getChildAt(6)).getChildCount() - 1));
        editTexts[4] = (EditText) (((LinearLayout) ly_parent.getChildAt(8)).getChildAt(((LinearLayout) ly_parent.getChildAt(8)).getChildCount() - 1));

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // The fields already exist when the request starts, so Success can fill them whenever it
        // runs.
        getData();

        // Window width is four fifths of SystemSp.getWidth() with integer division, e.g. 1081
        // gives 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Only true is forwarded; iniDialog already turns outside-touch cancel on.
     */
    public void setCanceledOnTouchOutside(boolean isTrue) {
        if (isTrue)
            mDialog.setCanceledOnTouchOutside(isTrue);
    }

    @Override
    public void onClick(View v) {

    }



    private void getData(){

            HttpRequestUtil.getzhilifuwugong(new HttpResponseHandler(mContext) {
                @Override
                public void Start() {

                }

                @Override
                public void Success() {
                    try {

                        // Parses the response as an object with a List array and keeps only
                        // element 0; an empty array throws JSONException, which is caught below.
                        JSONObject object = new JSONObject(httpParse.returnData);
                        object = object.getJSONArray("List").getJSONObject(0);

                        // All six keys, phone included, must be present. getString throws
                        // JSONException on a missing key, and because every read comes before the
                        // setText calls, one absent key leaves all five fields unfilled.
                        String xingming = object.getString("xingming");
                        String quyu = object.getString("quyu");
                        String level = object.getString("level");
                        String remark = object.getString("remark");
                        String hangye = object.getString("hangye");
                        String phone = object.getString("phone");

                        // Field order follows the rows: xingming, quyu, level, remark, hangye;
                        // empty values become an empty string.
                        editTexts[0].setText(TextUtils.isEmpty(xingming) ? "" : xingming);
                        editTexts[1].setText(TextUtils.isEmpty(quyu) ? "" : quyu);
                        editTexts[2].setText(TextUtils.isEmpty(level) ? "" : level);
                        editTexts[3].setText(TextUtils.isEmpty(remark) ? "" : remark);
                        editTexts[4].setText(TextUtils.isEmpty(hangye) ? "" : hangye);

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
