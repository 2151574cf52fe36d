/*
 * Binds a list of OrderNotFresInfo rows to button-and-field items and keeps each row's JiaGe in
 * step with its field. Each holder listens to its own button and field. When an event arrives, the
 * holder looks up its row through getAdapterPosition, so taps and edits reach the row it is bound
 * to now. The list is the caller's own, so edits change the caller's objects directly.
 */
package com.quaterel.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.R;
import com.quaterel.erp.other.ErpStyleDetailActivity;

import java.util.List;

/**
 * Strip of procedures with an editable price each: the button shows the procedure name, the field
 * its price, and edits are written back into the row's JiaGe. Tapping the button hands the row to
 * getInfo, which the screen supplies.
 */
public abstract class EditPriceRecycleAdapter2 extends RecyclerView.Adapter<EditPriceRecycleAdapter2.ViewHolder>{

    private List<ErpStyleDetailActivity.OrderNotFresInfo> mList;

    public EditPriceRecycleAdapter2(List<ErpStyleDetailActivity.OrderNotFresInfo> mList) {
        this.mList = mList;
    }

    public abstract void getInfo(ErpStyleDetailActivity.OrderNotFresInfo info, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edit_price_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ErpStyleDetailActivity.OrderNotFresInfo info = mList.get(position);
        holder.mButton.setText(info.GXName);
        // setText also fires this holder's TextWatcher, so binding writes the shown text back into
        // JiaGe of the row the holder resolves to.
        holder.mEditText.setText(info.JiaGe);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so a holder is never rebound to a different
        // position, and a field's watcher and typed text stay with one row.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {

        EditText mEditText;
        Button mButton;

        public ViewHolder(View itemView) {
            super(itemView);
            mEditText = itemView.findViewById(R.id.edt);
            mButton = itemView.findViewById(R.id.btn_choose);
            mButton.setOnClickListener(this);
            mEditText.addTextChangedListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder has no current adapter position, so the tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                getInfo(mList.get(position), position);
            }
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
            int position = getAdapterPosition();
            // An edit is dropped while the holder has no adapter position, which leaves the row's
            // JiaGe unchanged.
            if (position != RecyclerView.NO_POSITION) {
                mList.get(position).JiaGe = s.toString();
            }
        }
    }
}
