/*
 * RecyclerView that switches between itself and an empty-state view. An observer registered on the
 * current adapter rechecks the item count on change, insert and remove events, and setEmptyView
 * and setAdapter recheck as well. Nothing is toggled until both an empty view and an adapter are
 * set.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 无数据时显示空视图的RecyclerView：适配器条目数不大于 emptyCount 时显示空视图并隐藏列表，
 * 否则反之；适配器数据变化时重新判断。
 */
public class EmptyRecyclerView extends RecyclerView {
    private View mEmptyView;
    /**
     * Defaults to 0, so until setEmptyView sets it, only an adapter with no items counts as empty.
     */
    private int mEmptyCount;

    /**
     * Range-changed and moved events are not observed; they leave the item count the same.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param emptyView  无数据时显示的View
     * @param emptyCount 条目数不大于该值时视为无数据
     */
    public void setEmptyView(View emptyView, int emptyCount) {
        this.mEmptyView = emptyView;
        this.mEmptyCount = emptyCount;
        checkIfEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregisters from the previous adapter so its later changes no longer toggle these
            // views.
            oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (mEmptyView != null && getAdapter() != null) {
            // With emptyCount 1, an adapter holding 1 item counts as empty, and 2 items show the
            // list.
            boolean empty = getAdapter().getItemCount() <= mEmptyCount;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
            // Hides the list itself when empty, so the list and the empty view are never shown
            // together.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
