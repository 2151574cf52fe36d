/*
 * Shows a read-only list of Salary rows in a Dialog with a single close button. The constructor
 * stores the list and a type code, inflates the layout and runs iniDialog. iniDialog sets the
 * title and the third column header from the type and attaches a SalaryDetailAdapter. The adapter
 * reads the stored list and type directly, so type decides both the header and how each row's
 * third column is built. Rows are read from the list the caller passed in each time the ListView
 * asks for them.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.erp.Salary;
import com.quaterel.config.SystemSp;

import java.util.ArrayList;
import java.util.List;

/**
 * 公价明细
 */
public class ErpSalaryHebingDetailDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    public static final String Tag = "ErpSalaryHebingDetailDialog";
    private Button btn_close;
    private List<Salary> salaries = new ArrayList<>();
    private ListView lv_table;
    private TextView tv_title;
    private int type = 0;//扎码色明细 1 ,总数明细 2
    private TextView tv3;

    /**
     * type 1 and type 2 select the two labelled modes. Any other value keeps the layout's own
     * title and header text and uses the quantity format for rows.
     */
    public ErpSalaryHebingDetailDialog(Context ctx, List<Salary> list, int type) {
        this.mContext = ctx;
        this.type = type;
        this.salaries = list;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_salary_hebing_detail_order, null);
        iniDialog();
    }

    private void iniDialog() {
        lv_table = mDialogView.findViewById(R.id.lv_table);
        tv_title = mDialogView.findViewById(R.id.tv_title);
        btn_close = mDialogView.findViewById(R.id.btn_close);
        tv3 = mDialogView.findViewById(R.id.tv3);
        if (type == 1) {
            tv_title.setText("扎码色明细");
            tv3.setText("扎码色");
        } else if (type == 2) {
            tv_title.setText("总数明细");
            tv3.setText("数量/单价");
        }
        SalaryDetailAdapter adapter = new SalaryDetailAdapter();
        lv_table.setAdapter(adapter);
        btn_close.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Sets the window width to four fifths of SystemSp.getWidth(), e.g. 1080 * 4 / 5 = 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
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

    /**
     * Builds each row from the outer class's salaries and type fields. getCount follows the list's
     * current size.
     */
    public class SalaryDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return salaries.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row view and ViewHolder are made only when convertView is
            // null; otherwise the holder stored in the view's tag is reused and all four texts are
            // overwritten.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_salary_detail, null);
                holder = new ViewHolder();
                holder.tv1 = convertView.findViewById(R.id.tv1);
                holder.tv2 = convertView.findViewById(R.id.tv2);
                holder.tv3 = convertView.findViewById(R.id.tv3);
                holder.tv4 = convertView.findViewById(R.id.tv4);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Numbers rows in reverse: with 5 rows, position 0 shows 5 and the last row shows 1.
            holder.tv4.setText("" + (getCount() - position));
            holder.tv1.setText(salaries.get(position).danming);
            holder.tv2.setText(salaries.get(position).gongxuming);
            if (type == 1) {
                holder.tv3.setText(salaries.get(position).zahao + "/" + salaries.get(position).chima + "/" + salaries.get(position).yanse);
            } else {
                // An empty or "0" FBSL shows quantity*price, e.g. 10*1.5. Otherwise FBSL goes in
                // parentheses after the quantity, e.g. 10(2)*1.5.
                if (TextUtils.isEmpty(salaries.get(position).FBSL) || "0".equals(salaries.get(position).FBSL)) {
                    holder.tv3.setText(salaries.get(position).shuliang + "*" + salaries.get(position).danjia);
                } else {
                    holder.tv3.setText(salaries.get(position).shuliang + "(" + salaries.get(position).FBSL + ")*" + salaries.get(position).danjia);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            TextView tv1, tv2, tv3, tv4;
        }
    }
}
