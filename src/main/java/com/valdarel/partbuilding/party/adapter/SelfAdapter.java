/*
 * Lists notices with their title, publishing department and time. Tapping a row opens
 * H5webViewActivity with the notice's title and NOTICE_ID. setData replaces the list for a fresh
 * load, addData appends a further page, and both redraw the whole list.
 */
package com.valdarel.partbuilding.party.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.party.activity.H5webViewActivity;
import com.valdarel.partbuilding.sdk.base.bean.party.NoticeDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告列表：标题、发布部门和时间，点击打开通知详情页。
 */
public class SelfAdapter extends RecyclerView.Adapter<SelfAdapter.ViewHolder> {
    private Context mContext;
    private List<NoticeDetailBean> mData = new ArrayList<>();

    public SelfAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<NoticeDetailBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates, so loading the same page twice shows its notices
     * twice.
     */
    public void addData(List<NoticeDetailBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_self_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NoticeDetailBean item = mData.get(position);
        holder.title.setText(item.getTITLE());
        holder.depart.setText(item.getDEPART_NAME());
        holder.time.setText(item.getPOST_TIME());
        // The listener is set again on every bind because holders are recycled. The final item
        // makes a tap open the notice that is bound now, not one from an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent comes from H5webViewActivity.getStartUpIntent, built from the
                // notice's title and id.
                mContext.startActivity(H5webViewActivity.getStartUpIntent(mContext, item.getTITLE(), item.getNOTICE_ID()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView depart;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.self_item_title);
            depart = (TextView) itemView.findViewById(R.id.self_item_depart);
            time = (TextView) itemView.findViewById(R.id.self_item_time);
        }
    }
}
