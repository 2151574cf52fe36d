/*
 * Shows a dialog listing saved order entries that are read once, at construction, from the JSON
 * array UserMsgSp.getFastOrder returns. Each entry becomes a FastOrderData in datas, and the inner
 * adapter draws the rows straight from that list. Tapping a row's first text sends its orderId to
 * IListener and closes the dialog. Tapping the second text calls delPosition, which rewrites the
 * stored array and then removes the row. show() opens the dialog only when the adapter has rows.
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
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FastOrderDialog implements View.OnClickListener {

    public static final String Tag = "FastOrderDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private ListView lv_list;
    private FastOrderAdapter fastOrderAdapter;
    private IListener onDismissListener;
    /**
     * The adapter and delPosition share this list, and its order is the order of the rows on
     * screen.
     */
    private List<FastOrderData> datas = new ArrayList<>();

    public FastOrderDialog(Context context, IListener onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        // The view is inflated with no parent, so the Dialog below takes it as its whole content.
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_fast_order, null);

        iniDialog();
    }

    private void iniDialog() {
        lv_list = (ListView) mDialogView.findViewById(R.id.lv_list);

        // An empty stored value leaves datas empty. If the array fails to parse partway through,
        // the rows already added are kept.
        String fastOrder = UserMsgSp.getFastOrder();
        Logger.e(Tag, Tag + " fastOrder--" + fastOrder);
        if (!TextUtils.isEmpty(fastOrder)) {
            try {
                JSONArray jsonArray = new JSONArray(fastOrder);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // String.split treats AttentionProcedure.spitString as a regular
                        // expression. An entry is kept only when it splits into exactly three
                        // parts, read as orderId, orderNo and categoryName, and any other count is
                        // logged and skipped.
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
        // The product is computed before the division, so a reported width of 1080 gives 4320 / 5
        // = 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
        // With no rows, the dialog is dismissed before it has ever been shown.
        if (datas.size() == 0) {
            dismiss();
        }

    }

    /**
     * Reads the stored array fresh and copies back every entry whose first field differs from the
     * orderId at position. For example, with stored entries for ids A and B and position on B,
     * only A is kept. The orderId must be read before datas.remove, so removal comes last. Any
     * exception is swallowed, and the row is still removed.
     */
    private void delPosition(int position) {

        try {
            String fastOrder = UserMsgSp.getFastOrder();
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
            UserMsgSp.setFastOrder(jsonArray1);
        } catch (Exception e) {
        }

        datas.remove(position);

    }

    @Override
    public void onClick(View v) {

    }

    //设置点击对话框外面是否可以取消
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Only true is applied. Since iniDialog already turns this setting on, passing false
        // leaves it on.
        if (canceledOnTouchOutside) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void show() {
        if (mDialog != null) {
            // When the adapter is empty, a toast is shown in mContext instead and the dialog stays
            // hidden.
            if (fastOrderAdapter == null || fastOrderAdapter.getCount() == 0) {
                SingleToask.showMsg("没有数据可快速切换", mContext);
            } else {
                mDialog.show();
            }
        }
    }

    //隐藏dialog
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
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
            // A new row is inflated only when none is recycled, and its ViewHolder is stored as
            // the tag so that reused rows skip findViewById.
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
            // position is captured when the row is bound. After a delete, notifyDataSetChanged
            // rebinds the rows, so the listeners pick up the shifted positions.
            holder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDismissListener != null) {
                        onDismissListener.onResult(datas.get(position).orderId);
                    }
                    dismiss();
                }
            });

            holder.tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

    public interface IListener {
        void onResult(String orderId);
    }

}
