/*
 * Shows score records one per row: the item name, the time, and the score through the
 * points_list_score_str format. setData clears the list and then goes through addData, so both
 * share the same null check and redraw. ButterKnife binds the ViewHolder fields.
 */
package com.valdarel.partbuilding.points.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.points.bean.ScoreRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细列表：每行一条得分事项、时间和分值。
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    private List<ScoreRecordInfo> mData = new ArrayList<ScoreRecordInfo>();
    private Context mContext;

    public ListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ScoreRecordInfo> datas) {
        mData.clear();
        // Because the list is cleared first, setData(null) leaves the list empty instead of
        // throwing.
        addData(datas);
    }

    public void addData(List<ScoreRecordInfo> datas) {
        // A null page adds nothing but still redraws.
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_name)
        TextView listName;
        @BindView(R.id.list_time)
        TextView listTime;
        @BindView(R.id.list_score)
        TextView listScore;

        ViewHolder(View view) {
            super(view);
            // The bound ids must exist in adapter_list_item, the layout inflated in
            // onCreateViewHolder.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScoreRecordInfo item = mData.get(position);
        holder.listName.setText(item.getScore_name());
        holder.listTime.setText(item.getCreate_time());
        // The int score is passed as the format argument.
        holder.listScore.setText(mContext.getString(R.string.points_list_score_str, item.getScore()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
