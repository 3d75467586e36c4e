/*
 * Adapts a list of ContentInfo items into title-and-description cells. The list comes in through
 * addData and is read directly by getCount, getItem and getView. getView reuses cells through a
 * ViewHolder kept on the view's tag.
 */
package com.valdarel.partbuilding.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.bean.sixaction.ContentInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.util.List;

public class ValdarelSixactionContentGridAdapter extends BaseAdapter {

    /**
     * Null until addData runs; getCount then reports zero, so no position is requested.
     */
    List<ContentInfo> contentInfos;
    @Override
    public int getCount() {
        return contentInfos==null?0:contentInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return contentInfos.get(position);
    }

    /**
     * Keeps the caller's list reference and does not notify, so the caller calls
     * notifyDataSetChanged afterwards for the view to redraw; passing null empties the view.
     */
    public void addData(List<ContentInfo> contents){
        contentInfos=contents;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // Inflated without a parent, so the item root's layout_ attributes are not turned into
            // layout params here.
            convertView = View.inflate(parent.getContext(), R.layout.valdarel_home_sixaction_detail_item_content,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // The position is in range because getCount reports the size of this same list.
        ContentInfo info = contentInfos.get(position);
        // Title and description are set only when non-empty; otherwise the cell's text is
        // cleared.
        if(StringUtils.areNotEmpty(info.getTitle())){
            holder.titleView.setText(info.getTitle());
        }else{
            holder.titleView.setText("");
        }
        if(StringUtils.areNotEmpty(info.getDesc())){
            holder.contentView.setText(info.getDesc());
        }else{
            holder.contentView.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView contentView;
        /**
         * Looks up both text views once for each new cell so that reused cells skip findViewById.
         */
        ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.valdarel_home_sixaction_detail_item_content_tv_title);
            contentView = (TextView) view.findViewById(R.id.valdarel_home_sixaction_detail_item_content_tv_content);
        }
    }
}
