/*
 * Shows rows fetched from the server for the order numbers saved in UserMsgSp, and offers buttons
 * that close the dialog and pass the fetched rows to an onDaFeiClick callback. iniDialog reads the
 * saved BlueDataBean list, reverses it, and shows the times of its first two entries. It then
 * joins every order number into one comma-separated id and sends it through HttpRequestUtil. On
 * success, the response's List array is parsed into salaries and pushed into the adapter. Until
 * then the list shows nothing and each list callback receives an empty list; the Failure and Start
 * hooks do nothing here.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.bean.other.BlueDataBean;
import com.quaterel.bean.other.ZhuanXiangBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuangXiangDialog implements View.OnClickListener {
    public static final String Tag = "AttentionProcedure";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private onDaFeiClick onDismissListener;
    private Button btn_ling_can, btn_ling_can2, btnPrintSetting ;
    private List<BlueDataBean> datas;
    private String describe;
    private ListView list_view;
    private TextView tv_startTime, tv_endTime;
    private ErpHuiKuanAdapter adapter;
    private EditText btn_ling_can3;
    private TextView btn_ling_can4;
    /**
     * Holds the last parsed server rows and is read by onClick. It starts as an empty list rather
     * than null and is replaced as a whole on success.
     */
    List<ZhuanXiangBean> salaries = new ArrayList<>();
    /**
     * The four list callbacks differ only in which button fired; onPrintSetting carries no data.
     */
    public interface onDaFeiClick {
        void onDaFeiClick1(List<ZhuanXiangBean> result);
        void onDaFeiClick2(List<ZhuanXiangBean> result);
        void onDaFeiClick3(List<ZhuanXiangBean> result);
        void onDaFeiClick4(List<ZhuanXiangBean> result);
        void onPrintSetting();
    }

    public ZhuangXiangDialog(Context mContext, onDaFeiClick onDismissListener) {
        this.mContext = mContext;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.dlg_zhuang_xiang, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_ling_can = (Button) mDialogView.findViewById(R.id.btn_ling_can);
        btn_ling_can2 = (Button) mDialogView.findViewById(R.id.btn_ling_can2);
        btn_ling_can3 = (EditText) mDialogView.findViewById(R.id.btn_ling_can3);
        btn_ling_can4 = (TextView) mDialogView.findViewById(R.id.btn_ling_can4);
        tv_startTime = (TextView) mDialogView.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) mDialogView.findViewById(R.id.tv_endTime);
        list_view = (ListView) mDialogView.findViewById(R.id.list_view);
        btnPrintSetting = (Button) mDialogView.findViewById(R.id.btnPrintSetting);
        btn_ling_can.setOnClickListener(this);
        btn_ling_can2.setOnClickListener(this);
        btnPrintSetting.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
        datas = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
        // Reversal means index 0 and index 1, used for the start and end times, are the last and
        // second-to-last saved entries.
        Collections.reverse(datas);
        // The adapter starts with no data, so its count is zero until the request's callback calls
        // setDatas.
        adapter = new ErpHuiKuanAdapter(mContext, null);
        list_view.setAdapter(adapter);
        if(datas!=null&& datas.size()>0){
            tv_startTime.setText(datas.get(0).getTime());
            if(datas.size()>1){
                tv_endTime.setText(datas.get(1).getTime());
            }
        }
        String id = "";
        // Every order number after the first is prefixed with a comma. Entries saved as A, B, C
        // yield "C,B,A" because of the reversal, and an empty list yields an empty id.
        for (int i = 0; i < datas.size(); i++) {
            if(i==0) {
                id = datas.get(i).getOrderNo();
            }
            else{
              id += "," + datas.get(i).getOrderNo();
            }
        }
        System.out.println("packingid  == "+id + "  == "+datas.size());
        HttpRequestUtil.getSizecolorbypackingid01(id,new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    System.out.println("httpParse.returnDa" +  httpParse.returnData);
                    JSONObject list_orders = new JSONObject(httpParse.returnData);
                    // A response without a List key leaves salaries and the adapter unchanged; a
                    // JSONException is only printed.
                    if(list_orders.has("List")){
                        String list = list_orders.getString("List");
                        salaries =  gson.fromJson(list,
                                new TypeToken<List<ZhuanXiangBean>>(){}.getType());
                        adapter.setDatas(salaries);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }
        });

    }

    public void setCanceledOnTouchOutside(boolean flag) {
        mDialog.setCanceledOnTouchOutside(flag);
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

    @Override
    public void onClick(View v) {
        // The dialog closes before any callback for every clicked view, and each list callback
        // gets whatever salaries holds at that moment.
        dismiss();
        if (v == btn_ling_can) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick1(salaries);
            }
        }
        if (v == btn_ling_can2) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick2(salaries);
            }
        }
        if (v == btn_ling_can3) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick3(salaries);
            }
        }

        if (v == btn_ling_can4) {
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick4(salaries);
            }
        }

        if (v == btnPrintSetting){
            if (onDismissListener != null) {
                onDismissListener.onPrintSetting();
            }
        }
    }


    /**
     * Adapter over the fetched rows. A null list counts as empty, but getItem and getView assume a
     * non-null list and a valid position.
     */
    public class ErpHuiKuanAdapter extends BaseAdapter {
        private Context context;
        private List<ZhuanXiangBean> datas;

        public ErpHuiKuanAdapter(Context context, List<ZhuanXiangBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ZhuanXiangBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are inflated once and their views cached in a ViewHolder set as the tag, so
            // recycled rows skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_erp_blue_data, null);
                holder = new ViewHolder();
                holder.tv_index = view.findViewById(R.id.tv_index);
                holder.tv_orderno = view.findViewById(R.id.tv_orderno);
                holder.tv_ostate = view.findViewById(R.id.tv_ostate);
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.tv_time = view.findViewById(R.id.tv_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Addition runs left to right, so position 0 shows "1、" rather than "01、".
            holder.tv_index.setText(position + 1 + "、");
            // Views are filled by code, not by their id names: tv_orderno gets the category name,
            // tv_name the color name, tv_time the quantity and tv_ostate the size name.
            holder.tv_orderno.setText(datas.get(position).getCategoryName());
            holder.tv_name.setText(datas.get(position).getColorName());
            holder.tv_time.setText(datas.get(position).getQuantity());
            holder.tv_ostate.setText(datas.get(position).getSizeName());
            return view;
        }

        //更新需要显示的数据
        public void setDatas(List<ZhuanXiangBean> datas) {
            // Keeps the given list reference, then notifyDataSetChanged makes the ListView
            // re-query the count and redraw the rows.
            this.datas = datas;
            notifyDataSetChanged();
        }

    }

    /**
     * Caches the five TextViews of a row; it is stored as that row view's tag.
     */
    private class ViewHolder {
        TextView tv_index, tv_orderno;
        TextView tv_ostate, tv_name,
                tv_time;
    }
}
