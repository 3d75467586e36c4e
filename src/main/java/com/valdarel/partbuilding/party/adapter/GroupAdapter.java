/*
 * Binds a list of DepartInfo to rows that show each branch's name and a member count formatted by
 * party_open_member_count. setData replaces the whole list and redraws everything.
 */
package com.valdarel.partbuilding.party.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.bean.party.DepartInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织列表：支部名称和党员人数。
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show until
     * setData is called again.
     */
    private List<DepartInfo> mData = new ArrayList<>();

    public GroupAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DepartInfo> data) {
        // Replaces the list rather than appending. Passing null makes addAll throw
        // NullPointerException after the list has already been cleared.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the member item layout, so rows look the same as in MemberAdapter and use the
        // same name and desc ids.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DepartInfo item = mData.get(position);
        holder.name.setText(item.getDEPART_NAME());
        holder.desc.setText(mContext.getString(R.string.party_open_member_count, item.getPMN()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.member_item_name);
            desc = (TextView) itemView.findViewById(R.id.member_item_desc);
        }
    }
}
