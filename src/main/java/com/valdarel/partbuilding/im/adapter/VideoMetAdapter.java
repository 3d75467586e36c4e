/*
 * RecyclerView list of conference members. Each row is a padded TextView showing the member's
 * nickname, and a tap passes that member and the tapped view to the OnItemViewClickListener.
 */
package com.valdarel.partbuilding.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarel.partbuilding.im.conference.ConferenceMember;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频会议的成员列表(名称)，点击成员时回调。
 */
public class VideoMetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Starts empty so that getItemCount works before setDataList is called.
     */
    private List<ConferenceMember> mDataList = new ArrayList<>();
    private OnItemViewClickListener mListener;

    public VideoMetAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<ConferenceMember> dataList) {
        // Keeps a reference to the given list, not a copy.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        // Padding is in raw pixels, not dp.
        view.setPadding(16, 16, 16, 16);
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ConferenceMember member = mDataList.get(position);
        ((TextView) holder.itemView).setText(member.getNickName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets clicks;
                // with none set, taps do nothing.
                if (mListener != null) {
                    mListener.onItemViewClick(member, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
