/*
 * Fills one page of the "more" panel grid: each More becomes a row inflated from
 * valdarel_im_more_item, with its image resource and caption.
 */
package com.valdarel.partbuilding.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.BaseAdapter;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.bean.msg.More;

import java.util.List;

/**
 * 更多面板一页的功能项(图标和文字)。
 */
public class MoreGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<More> mMores;

    public MoreGridAdapter(Context context, List<More> mores) {
        mContext = context;
        mMores = mores;
    }

    @Override
    public int getCount() {
        return mMores.size();
    }

    @Override
    public Object getItem(int position) {
        return mMores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; the views are looked up again on each bind
        // because no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.valdarel_im_more_item, parent, false);
        }
        // getId serves as the drawable resource id and getTxt as the caption.
        More more = mMores.get(position);
        ((ImageView) convertView.findViewById(R.id.valdarel_im_more_item_iv)).setImageResource(more.getId());
        ((TextView) convertView.findViewById(R.id.valdarel_im_more_item_tv)).setText(more.getTxt());
        return convertView;
    }
}
