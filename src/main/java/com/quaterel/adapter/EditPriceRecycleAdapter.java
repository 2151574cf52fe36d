/*
 * Lists editable price strings in a RecyclerView, one EditText and a choose Button per row,
 * mirroring every edit into the caller's list. A button press sends the row's value in the second
 * object slot (setObj2) of an EVENT_SYC_NUM_PRICE_DATA event on PzEventBus and finishes the
 * hosting Activity. The last list entry is kept in the list but never shown as a row.
 */
package com.quaterel.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.R;
import com.quaterel.utils.eventbus.PzEventBus;
import com.quaterel.utils.eventbus.bean.EventSubject;

import java.util.List;

public class EditPriceRecycleAdapter extends RecyclerView.Adapter<EditPriceRecycleAdapter.ViewHolder>{

    private List<String> mList;

    public EditPriceRecycleAdapter(List<String> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edit_price_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mEditText.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // Shows all entries but the last: a list of 4 yields 3 rows, positions 0 to 2.
        return mList == null ? 0 : mList.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a holder is only ever reused for the same
        // position, so each row's EditText and watcher stay tied to one list index.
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
            EventSubject sj = new EventSubject(EventSubject.EVENT_SYC_NUM_PRICE_DATA);
            // The price goes in the second object slot, while the event type is the same one the
            // number list posts with setObj.
            sj.setObj2(mList.get(getPosition()));
            PzEventBus.getInstance().post(sj);
            if (v.getContext() instanceof Activity) {
                ((Activity)v.getContext()).finish();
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
            // Writes each edit into mList at this holder's position; setText in onBindViewHolder
            // also triggers this, rewriting the same value.
            mList.set(getPosition(), s.toString());
        }
    }
}
