/*
 * Gives the shared BaseAdapter the layout, the holder and the per-item binding for SizeData cells:
 * the size name goes to the title text and the quantity to the remark text.
 */
package com.quaterel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennetec.common.base.BaseAdapter;
import com.quaterel.R;
import com.quaterel.bean.kaidan.SizeData;

import java.math.BigDecimal;

/**
 * Strip of sizes, each cell showing the size name over its quantity; a tap reports the cell.
 */
public class SizeDataAdapter extends BaseAdapter<SizeData, SizeDataAdapter.CustomViewHolder> {

    public SizeDataAdapter(Context context) {
        super(context);
    }

    @Override protected CustomViewHolder onCreateHolder(View root) {
        return new CustomViewHolder(root);
    }

    @Override protected int onBindLayout() {
        return R.layout.item_textview2;
    }

    @Override
    protected void onBindData(CustomViewHolder holder, SizeData model, int position) {
        holder.sizeName.setText(model.getSizename());
        // 2.0 shows as 2 and 2.50 as 2.5.
        holder.quantity.setText(new BigDecimal(String.valueOf(model.getQuantity())).stripTrailingZeros().toPlainString());
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView sizeName;
        TextView quantity;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            sizeName = itemView.findViewById(R.id.tv_title);
            quantity = itemView.findViewById(R.id.tv_remark);
        }
    }
}
