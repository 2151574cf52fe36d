/*
 * Shows the same kind of saved-order list as FastOrderDialog, built from the JSON array that
 * UserMsgSp.getFastOrder2 returns and written back with setFastOrder2. The constructor parses that
 * array into datas once. The adapter draws a row per entry from datas: tapping the first text
 * reports orderId, orderNo and categoryName to IListener and dismisses the dialog, while tapping
 * the second deletes the entry through delPosition. Unlike FastOrderDialog, show() opens the
 * dialog even when there are no rows.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FastOrderDialog2 implements View.OnClickListener {

    public static final String Tag = "FastOrderDialog2";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private ListView lv_list;
    private FastOrderAdapter fastOrderAdapter;
    private IListener onDismissListener;
    /**
     * The adapter reads this list by index and delPosition removes from it, so it must match the
     * rows on screen.
     */
    private List<FastOrderData> datas = new ArrayList<>();

    public FastOrderDialog2(Context context, IListener onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_fast_order, null);

        iniDialog();
    }

    private void iniDialog() {
        lv_list = (ListView) mDialogView.findViewById(R.id.lv_list);

        // Nothing is parsed when the stored value is empty. A JSONException is only printed, and
        // rows added before it stay in the list.
        String fastOrder = UserMsgSp.getFastOrder2();
        Logger.e(Tag, Tag + " fastOrder--" + fastOrder);
        if (!TextUtils.isEmpty(fastOrder)) {
            try {
                JSONArray jsonArray = new JSONArray(fastOrder);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The separator is applied as a regular expression. Exactly three parts
                        // are needed, taken as orderId, orderNo and categoryName, and any other
                        // count is logged and dropped.
                        String[] messages = jsonArray.getString(i).split(AttentionProcedure.spitString);
                        if (messages.length == 3) {
                            FastOrderData fastOrderData = new FastOrderData();
                            fastOrderData.orderId = messages[0];
                            fastOrderData.orderNo = messages[1];
                            fastOrderData.categoryName = messages[2];
                            datas.add(fastOrderData);
                        } else {
                            Logger.e(Tag, Tag + " error msgs = " + jsonArray.getString(i));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        fastOrderAdapter = new FastOrderAdapter();
        lv_list.setAdapter(fastOrderAdapter);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // For a reported width of 1000, this sets the window width to 4000 / 5 = 800.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
        // An empty list makes this call dismiss a dialog that was never shown. It does not stop a
        // later show().
        if (datas.size() == 0) {
            dismiss();
        }

    }

    /**
     * Rebuilds the stored array, keeping only entries whose first field differs from the orderId
     * at position, and saves it with setFastOrder2. Every stored entry sharing that id is dropped.
     * The lookup in datas has to happen before the remove below. If reading or parsing fails, the
     * storage is left unchanged but the row is still removed from datas.
     */
    private void delPosition(int position) {

        try {
            String fastOrder = UserMsgSp.getFastOrder2();
            JSONArray jsonArray;
            if (TextUtils.isEmpty(fastOrder)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(fastOrder);
            }
            JSONArray jsonArray1 = new JSONArray();

            for (int i = 0; i < jsonArray.length(); i++) {
                String orderId = jsonArray.getString(i).split(AttentionProcedure.spitString)[0];
                if (!datas.get(position).orderId.equals(orderId)) {
                    jsonArray1.put(jsonArray.getString(i));
                }
            }
            UserMsgSp.setFastOrder2(jsonArray1);
        } catch (Exception e) {
        }

        datas.remove(position);

    }

    @Override
    public void onClick(View v) {

    }

    //设置点击对话框外面是否可以取消
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // A false argument is ignored, which leaves the cancel-on-touch-outside setting from
        // iniDialog in place.
        if (canceledOnTouchOutside) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void show() {
        // No empty check here, so an empty list still opens as an empty dialog.
        if (mDialog != null) {
            mDialog.show();
        }
    }

    //隐藏dialog
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface IListener {
        void onResult(String orderId, String orderNo, String categoryName);
    }

    public class FastOrderData {
        public String orderId;
        public String orderNo;
        public String categoryName;
    }

    public class FastOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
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

            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_fast_order, null);
                holder = new ViewHolder();
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.tv1.setText(datas.get(position).orderNo + "  " + datas.get(position).categoryName);
            holder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDismissListener != null) {

                        // All three fields come from the same row, so the receiver gets a matching
                        // id, number and category.
                        onDismissListener.onResult(datas.get(position).orderId
                                , datas.get(position).orderNo
                                , datas.get(position).categoryName);
                    }
                    dismiss();
                }
            });

            holder.tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is deleted first, and the list is then redrawn from the shortened
                    // datas.
                    delPosition(position);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tv1;
            TextView tv2;
        }
    }

}
