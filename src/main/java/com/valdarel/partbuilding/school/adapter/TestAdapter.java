/*
 * Backs a RecyclerView of tests. It binds each TestInfo's name, time range and score into a row,
 * and tapping the row opens the test detail route with that row's exam_id. setData replaces the
 * list and addData appends to it, and both end in notifyDataSetChanged, so the whole list is
 * redrawn.
 */
package com.valdarel.partbuilding.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.school.bean.TestInfo;
import com.valdarel.partbuilding.sdk.base.config.AppConfig;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试列表：名称、时间和我的得分；点击一行打开考试详情。
 */
public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
    /**
     * Owned by the adapter: callers' lists are copied in with addAll, so later changes to those
     * lists show only after another setData or addData call.
     */
    private List<TestInfo> mData = new ArrayList<TestInfo>();
    private Context mContext;

    public TestAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears first and then reuses addData, so passing an empty list leaves no rows.
     */
    public void setData(List<TestInfo> datas) {
        mData.clear();
        addData(datas);
    }

    public void addData(List<TestInfo> datas) {
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.test_item_name)
        TextView testItemName;
        @BindView(R.id.test_item_time)
        TextView testItemTime;
        @BindView(R.id.test_item_score)
        TextView testItemScore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TestInfo info = mData.get(position);
        holder.testItemName.setText(info.mName);
        // Start and end time are filled into test_time_value_str in that order.
        holder.testItemTime.setText(mContext.getString(R.string.test_time_value_str, info.mStartTime, info.mEndTime));
        // A non-empty score is shown through test_score_str; an empty one shows the not-taken
        // string instead.
        holder.testItemScore.setText(StringUtils.areNotEmpty(info.mScore)
                ? mContext.getString(R.string.test_score_str, info.mScore) : mContext.getString(R.string.test_not_taken_str));
        // The listener captures this position's TestInfo and is replaced on every rebind, so a
        // recycled row always opens the test it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(AppConfig.RouterPath.PARTBUILDING_TEST_DETAIL)
                        .withString("exam_id", info.mExamId).navigation(mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
