/*
 * Base row holder, generic over its data. The constructor first calls the onInitializeView hook so
 * subclasses can look up their child views, then makes the whole row clickable. Each click passes
 * whatever setData stored last to onItemViewClick.
 */
package com.valdarel.partbuilding.sdk.base.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerAdapter 的行：构造时调用 onInitializeView 让子类找控件，setData 显示一条数据，
 * 点击整行时以当前数据回调 onItemViewClick。
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Null until setData runs, so a click before the first bind passes null to onItemViewClick.
     */
    private T mData;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Runs inside the super constructor, before any subclass constructor body or field
        // initializer.
        onInitializeView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(mData);
            }
        });
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * 初始化控件(在构造方法中调用)
     */
    public void onInitializeView() {
    }

    public void setData(T data) {
        mData = data;
    }

    /**
     * 带行位置的显示，默认与 setData(data) 相同
     */
    public void setData(T data, int position) {
        setData(data);
    }

    /**
     * 整行被点击
     */
    public void onItemViewClick(T data) {
    }
}
