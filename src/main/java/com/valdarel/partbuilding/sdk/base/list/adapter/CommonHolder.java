/*
 * Base row holder that inflates its layout into a detached view and binds the annotated subviews
 * at once, leaving bindData to subclasses.
 */
package com.valdarel.partbuilding.sdk.base.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * BaseRecyclerAdapter 的行：构造时填充 layoutRes 并用 ButterKnife 绑定子类的 @BindView，
 * bindData 把一条数据显示到行上。
 */
public abstract class CommonHolder<T> extends RecyclerView.ViewHolder {
    private Context mContext;

    public CommonHolder(Context context, ViewGroup root, int layoutRes) {
        // attachToRoot is false because RecyclerView adds the row view itself; root only supplies
        // the layout parameters.
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void bindData(T data);
}
