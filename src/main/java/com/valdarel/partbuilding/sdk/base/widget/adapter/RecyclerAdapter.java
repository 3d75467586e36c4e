/*
 * Generic adapter that keeps its own list of items; subclasses only create the row holders.
 * Binding passes each item with its position to BaseViewHolder.setData(data, position), which by
 * default ignores the position.
 */
package com.valdarel.partbuilding.sdk.base.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 BaseViewHolder 为行的 RecyclerView 适配器：子类在 onCreateBaseViewHolder 中创建行；
 * 默认按数据列表显示，每行调用 holder.setData(data, position)。
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected Context mContext;
    /**
     * setDataList copies the given items into this list, so later changes to the caller's list are
     * not seen until data is set again.
     */
    protected List<T> mDataList = new ArrayList<T>();

    public RecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.setData(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 替换全部数据
     */
    public void setDataList(List<T> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        // Whole-set refresh rather than per-item range events.
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addDataItems(List<T> dataItems) {
        // Appends after existing items, e.g. 3 items plus 2 gives a count of 5, then refreshes the
        // whole set rather than notifying an inserted range.
        mDataList.addAll(dataItems);
        notifyDataSetChanged();
    }
}
