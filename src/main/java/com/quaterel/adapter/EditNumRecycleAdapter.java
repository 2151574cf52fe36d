/*
 * Lists editable string values, one EditText and a choose Button per row, and writes every edit
 * straight back into the list passed to the constructor, so the caller's list holds the edited
 * values. Pressing a row's button sends that row's current value on PzEventBus as the object of an
 * EVENT_SYC_NUM_PRICE_DATA event and then finishes the hosting Activity, so the screen works as an
 * edit-then-pick list.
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

public class EditNumRecycleAdapter extends RecyclerView.Adapter<EditNumRecycleAdapter.ViewHolder>{

    private List<String> mList;

    public EditNumRecycleAdapter(List<String> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edit_num_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setText fires this holder's TextWatcher, so binding also writes the same string back
        // into mList at the holder's position.
        holder.mEditText.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {

        EditText mEditText;
        Button mButton;

        public ViewHolder(View itemView) {
            super(itemView);
            mEditText = itemView.findViewById(R.id.edt);
            mButton = itemView.findViewById(R.id.btn_choose);
            mButton.setOnClickListener(this);
            // The watcher is added once, when the holder is created, so a reused holder keeps one
            // listener that writes to whichever position it is bound to at the time.
            mEditText.addTextChangedListener(this);
        }

        @Override
        public void onClick(View v) {
            // Posts the row's current value as EVENT_SYC_NUM_PRICE_DATA, then closes the hosting
            // Activity if there is one.
            EventSubject sj = new EventSubject(EventSubject.EVENT_SYC_NUM_PRICE_DATA);
            // Reads from mList rather than the EditText; afterTextChanged keeps the two equal, so
            // the edited value is what gets posted.
            sj.setObj(mList.get(getPosition()));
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
            // Stores each edit into the shared list at the holder's current position, keeping
            // mList in step with what the user typed.
            mList.set(getPosition(), s.toString());
        }
    }
}
