/*
 * Shows a dialog listing entries from the server's sizeList response and reports the tapped
 * entry's name and ID to an IListener. Construction inflates the layout, attaches a KuanAdapter
 * over spinnerContents, builds the dialog and sends the request, all in that order. The response
 * handler refills spinnerContents and notifies the adapter, so the list stays empty until a
 * request succeeds. A tap on any row calls the listener and then closes the dialog.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaterel.R;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpStyleList7Dialog implements View.OnClickListener {
    public static final String Tag = "ErpStyleList2Dialog";
    private Context mContext;
    private IListener onCLickListener;

    private Dialog mDialog;
    private View mDialogView;
    private ListView lv_table;
    private KuanAdapter kuanAdapter;
    private List<ErpPatternSpinnerBean> spinnerSelect = new ArrayList<>();


    private List<ErpPatternSpinnerBean> spinnerAll = new ArrayList<>();

    /**
     * Rows the adapter reads on every layout pass; it starts empty and only the Success handler
     * fills it.
     */
    private List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();

    public ErpStyleList7Dialog(Context mContext,   IListener onCLickListener) {
        this.mContext = mContext;
        this.onCLickListener = onCLickListener;

        this.spinnerContents =spinnerContents;
        spinnerAll.clear();
        spinnerAll.addAll(spinnerContents);
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.listview8, null);
        // iniDialog looks up the list view inside mDialogView, so the layout must already be
        // inflated here.
        iniDialog();
    }

    private void iniDialog() {
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        // The adapter has to exist before the request goes out, because Success calls
        // kuanAdapter.notifyDataSetChanged.
        reflashAdapter();
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        // The back key cannot close the dialog. Touching outside it is turned back on further
        // down, so only the back key stays blocked.
        mDialog.setCancelable(false);
        WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
        // In landscape both sides come from the screen height: a 1080-pixel-high screen gives an
        // 810 by 810 window. In portrait the width is 3/4 of the screen width and the height is
        // 3/5 of the screen height.
        if (UIHelper.isScreenOrientationLandscape(mContext)) {
            wl.width = CommonUtils.getScreenHeight(mContext) * 3 / 4;
            wl.height = CommonUtils.getScreenHeight(mContext) * 3 / 4;
        } else {
            wl.width = CommonUtils.getScreenWidth(mContext) * 3 / 4;
            wl.height = CommonUtils.getScreenHeight(mContext) * 3 / 5;
        }
        mDialog.setCanceledOnTouchOutside(true);
        // load the size list and show it in the adapter
        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Failure() {

            }

            @Override
            public void Success() {
                System.out.println("000000000000000000c");
                try {
                    // If returnData is not a JSON object or has no sizeList array, the outer catch
                    // logs the error before the clear below runs, so the rows stay unchanged.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    JSONArray styleArrays = jsonObject.getJSONArray("sizeList");
                    System.out.println("000000000000000000a styleArrays    " + styleArrays);
                    spinnerContents.clear();
                    for (int i = 0; i < styleArrays.length(); i++) {
                        // A bad element is skipped by this inner catch while the other elements
                        // still load.
                        try {
                            JSONObject object = styleArrays.getJSONObject(i);
                            System.out.println("styleArraysstyleArrays" + new Gson().toJson(object));
                            ErpPatternSpinnerBean erpPatternSpinnerBean =new ErpPatternSpinnerBean();
                            // optString returns an empty string for a missing key instead of
                            // throwing.
                            erpPatternSpinnerBean.setID(object.optString("ID"));
                            // The Name value is stored as the category name, which the row
                            // displays and the listener receives as its name.
                            erpPatternSpinnerBean.setCategoryName(object.optString("Name"));
                            spinnerContents.add(erpPatternSpinnerBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    kuanAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }




    /**
     * Builds a new adapter over the same spinnerContents list. Nothing is reloaded from the
     * server.
     */
    public void reflashAdapter() {
        lv_table.setAdapter(null);
        kuanAdapter = new KuanAdapter();
        lv_table.setAdapter(kuanAdapter);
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

    /**
     * Receives the row's name and its ID.
     */
    public interface IListener {
         void onCLickListener(String name, String id);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Reads spinnerContents live, so any change to that list followed by notifyDataSetChanged
     * shows at once. getItem and getItemId return fixed placeholders, so callers cannot use them.
     */
    public class KuanAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return spinnerContents.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup arg2) {
            ViewHolder holder = null;
            // A new row view is inflated only when there is no recycled view. Its holder is stored
            // as the tag so later binds skip the findViewById calls.
            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_textview2, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) contentView
                        .findViewById(R.id.tv_title);
                holder.tv_remark = (TextView) contentView
                        .findViewById(R.id.tv_remark);
                contentView.setTag(holder);

            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            holder.tv_title.setText(spinnerContents.get(position).getCategoryName());
            // The remark is shown only when it is non-empty and not the literal text "null".
            // Otherwise it is set to empty so a recycled row does not keep a previous remark.
            holder.tv_remark.setText(!TextUtils.isEmpty(spinnerContents.get(position).getRemark()) && !spinnerContents.get(position).getRemark().equals("null") ? spinnerContents.get(position).getRemark() : "");
            // The listener is set again on every bind so it captures this position rather than the
            // one the recycled view had before.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCLickListener != null) {
                        onCLickListener.onCLickListener(spinnerContents.get(position).getCategoryName(), spinnerContents.get(position).getID());
                    }
                    // The dialog closes after every tap, even when no listener was given.
                    dismiss();
                }
            });
            return contentView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView tv_remark;
        }
    }
}
