/*
 * Vertical LinearLayout that rebuilds one TextView row per comment on every setDatas call. Each
 * row's listener captures its own index. The listener field is read at click time, so it can be
 * set before or after the data.
 */
package com.valdarel.partbuilding.sdk.base.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.sdk.R;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommentItem;

import java.util.List;

/**
 * 一条动态下的评论列表：每条评论一行“评论人：内容”，点击某行回调其位置。
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setDatas(List<CommentItem> datas) {
        // Old rows are removed first, so each call shows exactly the given list and nothing from
        // earlier calls.
        removeAllViews();
        // An empty list hides the view entirely; a null list throws here.
        setVisibility(datas.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < datas.size(); i++) {
            // Copied into a final local so the anonymous listener reports this row's index; the
            // third row reports 2.
            final int position = i;
            CommentItem item = datas.get(i);
            TextView row = new TextView(getContext());
            // Row text is party_social_comment_item filled with the author name, then the content.
            row.setText(getContext().getString(R.string.party_social_comment_item, item.mCommentAuthor, item.getContent()));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before a listener is set are ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(row);
        }
    }
}
