/*
 * RecyclerAdapter for CourseInfo rows; each row is built as a CourseListViewHolder that gets the
 * click listener stored here.
 */
package com.valdarel.partbuilding.fragment;

import android.content.Context;
import android.view.ViewGroup;

import com.valdarel.partbuilding.school.bean.CourseInfo;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.widget.adapter.BaseViewHolder;
import com.valdarel.partbuilding.sdk.base.widget.adapter.RecyclerAdapter;

/**
 * 课程列表：每行为 CourseListViewHolder，点击一行回调 OnItemViewClickListener。
 */
public class CourseAdapter extends RecyclerAdapter<CourseInfo> {
    private OnItemViewClickListener mOnItemViewClickListener;

    public CourseAdapter(Context context) {
        super(context);
    }

    /**
     * Set this before rows are created: each holder receives the listener as it is at creation
     * time, so a later call does not reach rows that already exist.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    public BaseViewHolder<CourseInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CourseListViewHolder(parent, mOnItemViewClickListener);
    }
}
