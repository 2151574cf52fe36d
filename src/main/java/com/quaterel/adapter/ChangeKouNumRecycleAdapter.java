/*
 * Shows a list of strings in a RecyclerView, one TextView per row, and reports a tapped row
 * through an IStatusProvider. The tapped row's text is parsed as an int and passed to
 * setCurrentBadNum, so entries need to be integer strings.
 */
package com.quaterel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.R;
import com.quaterel.wieght.dialog.IStatusProvider;

import java.util.List;

public class ChangeKouNumRecycleAdapter extends RecyclerView.Adapter<ChangeKouNumRecycleAdapter.ViewHolder>{

    private List<String> mList;
    IStatusProvider statusProvider;

    public ChangeKouNumRecycleAdapter(IStatusProvider statusProvider, List<String> mList) {
        this.mList = mList;
        this.statusProvider = statusProvider;
    }

    /**
     * Swaps in the new list reference and redraws every row; passing null makes getItemCount
     * return 0.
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
            if (statusProvider != null) {
                // Reads the number from the row's displayed text, not from mList. Taps are ignored
                // when no provider was given, and text that is not a plain integer makes parseInt
                // throw NumberFormatException.
                statusProvider.setCurrentBadNum(Integer.parseInt(mTextView.getText().toString()));
            }
        }
    }
}
