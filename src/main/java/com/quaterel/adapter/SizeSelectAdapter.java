/*
 * Works on the shared BaseAdapter's mDataList. Binding shows each name, plus a selected or select
 * label taken from selectFlag. A button tap rewrites every flag so exactly one row holds 1, then
 * redraws all rows. Typed text is not written into SizeData; it goes to the listener set by
 * setTextChangeListener, which has to store it.
 */
package com.quaterel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennetec.common.base.BaseAdapter;
import com.quaterel.R;
import com.quaterel.bean.kaidan.SizeData;

/**
 * Editable list of size names with one selected row: each row's field holds the name, and its
 * button selects that row (selectFlag 1) and clears the others. Edits are reported through the
 * text change listener with the row's position.
 */
public class SizeSelectAdapter extends BaseAdapter<SizeData, SizeSelectAdapter.CustomViewHolder> {

    /**
     * Optional; while it is null, edits are dropped.
     */
    private onTextChangeListener textChangeListener;

    public SizeSelectAdapter(Context context) {
        super(context);
    }

    public void setTextChangeListener(onTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    @Override protected CustomViewHolder onCreateHolder(View root) {
        return new CustomViewHolder(root);
    }

    @Override protected int onBindLayout() {
        return R.layout.edit_num_item_layout;
    }

    @Override
    protected void onBindData(CustomViewHolder holder, SizeData model, int position) {
        // setText also fires this holder's afterTextChanged, so the listener receives the bound
        // name too. A redraw after a selection rebinds from the model, so text the listener did
        // not store is lost.
        holder.sizeName.setText(model.getSizename());
        holder.btnSelect.setText(model.getSelectFlag() == 1 ? "已选中" : "选择");
    }

    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {

        EditText sizeName;
        Button btnSelect;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            sizeName = itemView.findViewById(R.id.edt);
            btnSelect = itemView.findViewById(R.id.btn_choose);
            btnSelect.setOnClickListener(this);
            sizeName.addTextChangedListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Clears every other row, so tapping a second row moves the selection instead of
            // adding one; with three rows and a tap on row 1, the flags become 0, 1, 0.
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setSelectFlag(i == position ? 1 : 0);
            }
            // Redraws every row, since any row's label may have changed.
            notifyDataSetChanged();
        }

        //============ TextWatcher
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Returns NO_POSITION while a layout is pending, for example right after
            // notifyDataSetChanged; such edits are not reported.
            int position = getAdapterPosition();
            if (textChangeListener != null && position != RecyclerView.NO_POSITION) {
                textChangeListener.onTextChanged(position, s.toString());
            }
        }
    }

    public interface onTextChangeListener {
        void onTextChanged(int position, String text);
    }
}
