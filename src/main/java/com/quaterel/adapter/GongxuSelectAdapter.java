/*
 * Shows a list of ErpProgress entries as rows that display each entry's procedure name. It
 * supplies BaseAdapter with the row layout, a holder factory and a binder that writes the
 * procedure name into the row's TextView.
 */
package com.quaterel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetec.common.base.BaseAdapter;
import com.quaterel.R;
import com.quaterel.erp.other.ErpProgressActivity;

public class GongxuSelectAdapter extends BaseAdapter<ErpProgressActivity.ErpProgress, GongxuSelectAdapter.CustomViewHolder> {

    public GongxuSelectAdapter(Context context) {
        super(context);
    }

    @Override protected CustomViewHolder onCreateHolder(View root) {
        CustomViewHolder viewHolder = new CustomViewHolder(root);
        // Marking the holder not recyclable makes RecyclerView create a fresh row for a position
        // instead of reusing one from another position.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override protected int onBindLayout() {
        return R.layout.dialog_gongxu_select_item;
    }

    @Override
    protected void onBindData(CustomViewHolder holder, ErpProgressActivity.ErpProgress model, int position) {
        holder.gongxuName.setText(model.getProcedurename());
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gongxuName)
        TextView gongxuName;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills gongxuName through the generated _ViewBinding class; before this call the
            // field is null.
            ButterKnife.bind(this, itemView);
        }
    }
}
