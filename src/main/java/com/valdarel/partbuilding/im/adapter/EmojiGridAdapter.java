/*
 * Fills one page of the emoji grid with square image cells, one per Emoji in the given list. Each
 * cell shows the emoji's drawable and exposes its text as the content description for
 * accessibility.
 */
package com.valdarel.partbuilding.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valdarel.partbuilding.im.bean.msg.Emoji;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.util.List;

/**
 * 表情面板一页的表情图片(最后一个为删除键)。
 */
public class EmojiGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Emoji> mEmojis;

    public EmojiGridAdapter(Context context, List<Emoji> emojis) {
        mContext = context;
        mEmojis = emojis;
    }

    @Override
    public int getCount() {
        return mEmojis.size();
    }

    @Override
    public Object getItem(int position) {
        return mEmojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only a new cell gets its size and centre-inside
        // scaling.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(mContext);
            int size = Utils.dip2px(mContext, 36);
            // dip2px converts 36 dp to pixels, so cells keep the same physical size across screen
            // densities.
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        Emoji emoji = mEmojis.get(position);
        // getId is used directly as a drawable resource id.
        view.setImageResource(emoji.getId());
        view.setContentDescription(emoji.getTxt());
        return view;
    }
}
