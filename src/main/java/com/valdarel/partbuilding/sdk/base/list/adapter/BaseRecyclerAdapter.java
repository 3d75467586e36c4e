/*
 * Keeps its own list of items and maps adapter positions onto it, reserving position 0 for a
 * header row only when the header is enabled and a header holder is set. Data rows are created by
 * setViewHolder and filled by bindData, and each data or header change calls notifyDataSetChanged.
 */
package com.valdarel.partbuilding.sdk.base.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据列表的 RecyclerView 适配器：行由子类的 setViewHolder 创建；
 * 开启头部(setEnableHead)并设置头部行(setHeadHolder)后，头部占第0行，数据依次后移一行。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonHolder<T>> {
    private static final int VIEW_TYPE_HEAD = 1;
    private static final int VIEW_TYPE_ITEM = 0;

    /**
     * setDataList and addItems copy elements into this list, so later changes to the caller's list
     * do not reach the adapter; passing null to either throws NullPointerException.
     */
    private List<T> mDataList = new ArrayList<T>();
    private boolean mEnableHead = false;
    private CommonHolder<T> mHeadHolder;

    /**
     * 创建数据行
     */
    public abstract CommonHolder<T> setViewHolder(ViewGroup parent);

    /**
     * 替换全部数据
     */
    public void setDataList(List<T> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addItems(List<T> items) {
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setEnableHead(boolean enableHead) {
        mEnableHead = enableHead;
        notifyDataSetChanged();
    }

    /**
     * 头部行：数据由它自己显示，适配器不再给它 bindData
     */
    public void setHeadHolder(CommonHolder<T> headHolder) {
        mHeadHolder = headHolder;
        notifyDataSetChanged();
    }

    private int getHeadCount() {
        // Example: with the header enabled and set and 5 items, getItemCount is 6, position 0 is
        // the header and position 3 binds item 2.
        return (mEnableHead && mHeadHolder != null) ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeadCount() ? VIEW_TYPE_HEAD : VIEW_TYPE_ITEM;
    }

    @Override
    public CommonHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            // The same header holder instance is returned each time, so only one header row can
            // exist.
            return mHeadHolder;
        }
        return setViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(CommonHolder<T> holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEAD) {
            return;
        }
        holder.bindData(mDataList.get(position - getHeadCount()));
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + getHeadCount();
    }
}
