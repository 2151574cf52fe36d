package com.rennetec.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of models: a subclass names the row layout, builds its holder
 * from the inflated row and fills it; a tap on a row reports the row's model and position.
 */
public abstract class BaseAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<M> mDataList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract VH onCreateHolder(View root);

    protected abstract int onBindLayout();

    protected abstract void onBindData(VH holder, M model, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(onBindLayout(), parent, false);
        return onCreateHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        onBindData(holder, mDataList.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(mDataList.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Appends the models after the rows already shown; a null list adds nothing.
     */
    public void addAll(List<M> list) {
        if (list == null) {
            return;
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Object model, int position);
    }
}
