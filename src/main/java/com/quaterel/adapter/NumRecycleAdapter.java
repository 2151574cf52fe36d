/*
 * Shows a list of strings as tappable cells. Each tap copies the cell's visible text into the
 * EditText given to the constructor and puts the cursor at its end. update swaps in a new list and
 * redraws.
 */
package com.quaterel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.R;

import java.util.List;

/**
 * Grid of preset quantities; tapping one puts it into the quantity field given to the constructor.
 */
public class NumRecycleAdapter extends RecyclerView.Adapter<NumRecycleAdapter.ViewHolder>{

    /**
     * Held by reference, so changes the caller makes to this list show only after a notify call on
     * this adapter.
     */
    private List<String> mList;
    /**
     * May be null; taps then change nothing.
     */
    private EditText mEditText;

    public NumRecycleAdapter(EditText editText, List<String> mList) {
        this.mEditText = editText;
        this.mList = mList;
    }

    /**
     * Replaces the list reference and redraws every row; a null list shows zero rows.
     */
    public void update(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.change_kou_num_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reached only for positions below getItemCount, which is 0 for a null list, so mList is
        // not null here.
        holder.mTextView.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_tv);
            mTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mEditText != null) {
                // Copies the text already shown on the cell instead of looking the item up by
                // position, so no position check is needed.
                mEditText.setText(mTextView.getText().toString());
                // Places the cursor after the last character; for "12" the selection index is 2.
                mEditText.setSelection(mEditText.getText().length());
            }
        }
    }
}
