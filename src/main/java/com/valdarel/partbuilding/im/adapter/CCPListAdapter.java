/*
 * Generic BaseAdapter over a database Cursor. Subclasses query the data and pass the result to
 * setCursor, and getItem(T, Cursor) turns each row into an item once the cursor has been moved to
 * that row.
 */
package com.valdarel.partbuilding.im.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

/**
 * 以游标为数据的列表适配器：子类在 notifyChange 中查询并 setCursor，getItem(T, Cursor) 把当前行变成条目；
 * 第一次取条数时才查询(initCursor)。
 */
public abstract class CCPListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private final T mItem;
    private Cursor mCursor;

    public CCPListAdapter(Context context, T item) {
        mContext = context;
        mItem = item;
    }

    /**
     * 重新查询并刷新列表
     */
    public abstract void notifyChange();

    protected abstract void initCursor();

    protected abstract T getItem(T item, Cursor cursor);

    public void setCursor(Cursor cursor) {
        // The old cursor is closed only when a different one replaces it; passing the same cursor
        // again keeps it open.
        if (mCursor != null && mCursor != cursor) {
            mCursor.close();
        }
        mCursor = cursor;
    }

    @Override
    public int getCount() {
        if (mCursor == null) {
            initCursor();
        }
        // If initCursor leaves no cursor, the list is empty instead of failing.
        return mCursor == null ? 0 : mCursor.getCount();
    }

    @Override
    public T getItem(int position) {
        if (mCursor == null || !mCursor.moveToPosition(position)) {
            return null;
        }
        // The same mItem instance is passed for every row.
        return getItem(mItem, mCursor);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
