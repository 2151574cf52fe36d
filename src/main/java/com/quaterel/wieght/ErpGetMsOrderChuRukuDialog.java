/*
 * Shows, in a list inside a dialog, the records that HttpRequestUtil.erpGetMsOrderChuRuku returns
 * for the kindid given to the constructor. The request goes out once, while the dialog is being
 * built. Its Success callback parses the Data array into OrderChuRuku objects, appends them to
 * datas and tells SimpleMainAdapter to redraw. The adapter reads datas directly and puts the
 * constructor's styleid in the first column of every row, followed by each record's order number,
 * category name, getShengyushuliang and getWeiruku values.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.bean.other.OrderChuRuku;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpGetMsOrderChuRukuDialog implements View.OnClickListener {
    public static final String Tag = "ErpSimpleMainDialog";

    private Button btn_close;
    private Button btn_cur_month, btn_leixing;

    private ListView lv_table;

    private Dialog mDialog;
    private View mDialogView;

    private SimpleMainAdapter simpleMainAdapter;

    private Calendar calendar = Calendar.getInstance();

    private Context mContext;


    private TextView tv_title;


    private Button lastMonthBtn;

    private TextView choseMonthBtn;
    private TextView choseYearBtn;

    private int textWidth;
    private int textHight;

    /**
     * Backing list for the adapter; only initData's Success callback fills it, appending without
     * clearing.
     */
    private List<OrderChuRuku> datas = new ArrayList<OrderChuRuku>();

    private IListener onCopyResult;

    private int YS = 1;
    private String styleid;

    public interface IListener {
        public void onCopyResult(boolean isSuccess, String msg);
    }


    /**
     * Reads the outer datas list directly, so appended records appear once notifyDataSetChanged is
     * called.
     */
    public class SimpleMainAdapter extends BaseAdapter {
        public SimpleMainAdapter() {
        }

        @Override
        public int getCount() {
            return datas.size();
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
            // Rows reuse convertView, and the ViewHolder kept in its tag saves the five
            // findViewById lookups on reuse.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_getmsorder_churuku, null);
                viewHolder = new ViewHolder();
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every row shows the same styleid from the constructor; the other four columns come
            // from the record at position, trimmed.
            viewHolder.tv1.setText(styleid);
            viewHolder.tv2.setText(datas.get(position).getOrderNo().trim()+"");
            viewHolder.tv3.setText(datas.get(position).getCategoryName().trim()+"");
            viewHolder.tv4.setText(datas.get(position).getShengyushuliang().trim()+"");
            viewHolder.tv5.setText(datas.get(position).getWeiruku().trim()+"");

            return convertView;
        }

        public class ViewHolder {
            TextView tv1,tv2,tv3,tv4,tv5;
        }

    }




    public ErpGetMsOrderChuRukuDialog(Context context,String styleid,String kindid, IListener onCopyResult) {
        mContext = context;
        this.onCopyResult = onCopyResult;
        this.styleid = styleid;
        // kindid must be set before iniDialog runs, because iniDialog sends the request that reads
        // it.
        this.kindid = kindid;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_getmsorder_churuku, null);
        iniDialog();
    }

    private void iniDialog() {
        textWidth = (int) CommonUtils.dpToPixel(60f, mContext);
        textHight = (int) CommonUtils.dpToPixel(40f, mContext);
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        // The adapter is attached before the request starts, so the Success callback has a
        // simpleMainAdapter to notify.
        reflashAdapter();
        initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);


        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        // These false settings are replaced below: in Android's Dialog,
        // setCanceledOnTouchOutside(true) turns on closing by outside touch and also makes the
        // dialog cancelable again.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        android.view.WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = SystemSp.getWidth() * 4 / 5; 

        mDialog.setCanceledOnTouchOutside(true);


    }


    /**
     * 刷新adapter
     */
    public void reflashAdapter() {
        // Detaches the old adapter before a new SimpleMainAdapter over the same datas list is
        // attached.
        lv_table.setAdapter(null);

        simpleMainAdapter = new SimpleMainAdapter();
        lv_table.setAdapter(simpleMainAdapter);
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
        if (v == btn_close) {
            dismiss();
        }


    }

    private String kindid;

    private void initData(int type, int year, int month) {
        HttpRequestUtil.erpGetMsOrderChuRuku(kindid, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {

                Gson gson = new Gson();

                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<OrderChuRuku> erpClassRequestDatas = new ArrayList<OrderChuRuku>();
                    // A reply without Data adds nothing, so the list stays as it was.
                    if (jsonObject.has("Data")) {
                        erpClassRequestDatas = gson.fromJson(jsonObject.getString("Data"),
                                new TypeToken<List<OrderChuRuku>>() {
                                }.getType());
                    }

                    // Appends rather than replaces, so records from a second call would be listed
                    // twice.
                    datas.addAll(erpClassRequestDatas);
                    simpleMainAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {

            }
        });

    }
}
