/*
 * Shows a table of remark rows in a ListView, each row holding a name and four Ge columns.
 * initOther reads the "remark" extra. When that extra is absent, it parses a built-in JSON array
 * into seven blank RemarkObject rows. It then hands the list to ErpRemarkAdapter, which fills one
 * inflated item layout per row.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.RemarkObject;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

public class ErpRemarkActivity extends BaseActivity {
    private ListView lv_table;
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ErpRemarkAdapter adapter;
    /**
     * Backing list shared with the adapter by reference; it is replaced by the rows parsed from the
     * remark extra, or by the parsed placeholder rows when no remark extra is given.
     */
    private List<RemarkObject> datas = new ArrayList<>();
    private String Remark;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_remark);
    }

    @Override
    protected void findViewById() {
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = findViewById(R.id.horizontalScrollView_containter);
        lv_table = findViewById(R.id.lv_table);
    }


    @Override
    protected void initOther() {
        lv_table = findViewById(R.id.lv_table);
        if (getIntent()!=null){
            Remark = getIntent().getStringExtra("remark");
        }
        // getStringExtra returns null when the key is missing, and that case selects the
        // placeholder table.
        if(Remark == null){
            // Seven objects, each with the keys Name and Ge1 to Ge4 and every value blank, so the
            // table shows seven empty rows.
            String data = "[{\"Name\":\"\",\"Ge1\":\"\",\"Ge2\":\"\",\"Ge3\":\"\",\"Ge4\":\"\"}," +
                    "{\"Name\":\"\",\"Ge1\":\"\",\"Ge2\":\"\",\"Ge3\":\"\",\"Ge4\":\"\"}," +
                    "{\"Name\":\"\",\"Ge1\":\"\",\"Ge2\":\"\",\"Ge3\":\"\",\"Ge4\":\"\"}," +
                    "{\"Name\":\"\",\"Ge1\":\"\",\"Ge2\":\"\",\"Ge3\":\"\",\"Ge4\":\"\"}," +
                    "{\"Name\":\"\",\"Ge1\":\"\",\"Ge2\":\"\",\"Ge3\":\"\",\"Ge4\":\"\"}," +
                    "{\"Name\":\"\",\"Ge1\":\"\",\"Ge2\":\"\",\"Ge3\":\"\",\"Ge4\":\"\"}," +
                    "{\"Name\":\"\",\"Ge1\":\"\",\"Ge2\":\"\",\"Ge3\":\"\",\"Ge4\":\"\"}]";
            Gson gson = new Gson();
            // TypeToken carries the generic List<RemarkObject> type, which a plain class literal
            // cannot express, so Gson builds RemarkObject elements rather than maps.
            datas = gson.fromJson(data, new TypeToken<List<RemarkObject>>() {
            }.getType());
            System.out.println("datas============"+datas);
        } else {
            datas = new Gson().fromJson(Remark, new TypeToken<List<RemarkObject>>() {
            }.getType());
        }
        adapter = new ErpRemarkAdapter(this,datas);
        lv_table.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setListener() {

    }



    /**
     * The row count follows the list size, and each row shows the five fields of its RemarkObject.
     */
    public class ErpRemarkAdapter extends BaseAdapter {
        private Context context;
        private List<RemarkObject> datas=new ArrayList<>();
        public ErpRemarkAdapter(Context context, List<RemarkObject> list) {
            this.context = context;
            // Keeps the caller's list itself, not a copy, so later changes to it appear after
            // notifyDataSetChanged.
            datas=list;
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
            // Item ids are simply the row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder reuse: a fresh row view is inflated and its five text views are cached
            // in the tag, while a recycled view reuses the cached holder and skips the lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_remark, null);
                holder = new ViewHolder();
                holder.tv11=convertView.findViewById(R.id.tv11);
                holder.tv12 = convertView.findViewById(R.id.tv12);
                holder.tv13 = convertView.findViewById(R.id.tv13);
                holder.tv14 = convertView.findViewById(R.id.tv14);
                holder.tv15 = convertView.findViewById(R.id.tv15);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the second row (position 1) has its name cell disabled.
            if(position == 1){
                holder.tv11.setEnabled(false);
            } else {
                holder.tv11.setEnabled(true);
            }

            // Every field must be non-null because trim is called on it; surrounding spaces are
            // removed, so " A " shows as "A".
            holder.tv11.setText(""+datas.get(position).getName().trim());
            holder.tv12.setText(""+datas.get(position).getGe1().trim());
            holder.tv13.setText(""+datas.get(position).getGe2().trim());
            holder.tv14.setText(""+datas.get(position).getGe3().trim());
            holder.tv15.setText(""+datas.get(position).getGe4().trim());
            return convertView;
        }

        /**
         * tv11 shows Name, and tv12 to tv15 show Ge1 to Ge4 in order.
         */
        public class ViewHolder {
            TextView tv11,tv12,tv13,tv14,tv15;
        }

    }
}
