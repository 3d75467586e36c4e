/*
 * Shows the sent-letter history as title and post time rows. setData replaces the whole list and
 * redraws it. Tapping a row opens LetterDetailActivity with that letter.
 */
package com.valdarel.partbuilding.letter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.letter.activity.LetterDetailActivity;
import com.valdarel.partbuilding.letter.bean.LetterHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 信件历史：标题和发出时间，点击打开该信。
 */
public class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so the list draws no rows before the first setData call.
     */
    private List<LetterHistoryInfo> mData = new ArrayList<>();

    public LetterAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter; a null list throws in addAll.
     */
    public void setData(List<LetterHistoryInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the shared self-item row layout, which holds a title view and a time view.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_self_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can pass this exact letter to the detail screen.
        final LetterHistoryInfo item = mData.get(position);
        holder.title.setText(item.getMAIL_TITLE());
        holder.time.setText(item.getPOST_TIME());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mContext given to the constructor starts the activity.
                mContext.startActivity(LetterDetailActivity.getStartUpIntent(mContext, item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the title and time views once per row view, so binding only sets their text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.self_item_title);
            time = (TextView) itemView.findViewById(R.id.self_item_time);
        }
    }
}
