/*
 * Gives subclasses a backing list, an item count and an item-click hook. setData replaces the list
 * contents and refreshes the view. onBindViewHolder wires each row's click to the listener, and
 * subclasses do their own view creation and binding after calling super.
 */
package com.melnelix.qingqingyidu.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类：RecyclerView.Adapter
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;

    /**
     * Always the same list object: setData copies into it, so getDataList and getData return a
     * live list that changes with later setData calls.
     */
    protected List<T> dataList = new ArrayList<>();

    private OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }

    public List<T> getDataList() {
        return this.dataList;
    }

    public List<T> getData() {
        return this.dataList;
    }

    /**
     * Clears before copying, so the argument must be a non-null list other than getDataList();
     * passing that same list leaves the adapter empty.
     */
    public void setData(List<T> data) {
        this.dataList.clear();
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        setData(data);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // A new click listener replaces the old one on every bind. mOnItemClickListener is read at
        // click time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dataList.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
