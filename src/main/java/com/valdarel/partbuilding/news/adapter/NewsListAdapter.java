/*
 * Binds article rows, title, author and post time, through the shared BaseRecyclerAdapter holder.
 * A tap on a row opens H5webViewNewsDetailActivity with that article's title and id.
 */
package com.valdarel.partbuilding.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.news.H5webViewNewsDetailActivity;
import com.valdarel.partbuilding.news.net.NewsListBean;
import com.valdarel.partbuilding.sdk.base.list.adapter.BaseRecyclerAdapter;
import com.valdarel.partbuilding.sdk.base.list.adapter.CommonHolder;

/**
 * 文章列表：标题、作者和发布时间，点击打开文章详情。
 */
public class NewsListAdapter extends BaseRecyclerAdapter<NewsListBean> {
    /**
     * Used to inflate the rows and to start the detail activity.
     */
    private Context mContext;

    public NewsListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public CommonHolder<NewsListBean> setViewHolder(ViewGroup parent) {
        return new NewsHolder(parent);
    }

    /**
     * An inner class so each holder can use the adapter's mContext.
     */
    class NewsHolder extends CommonHolder<NewsListBean> {
        @BindView(R.id.news_item_title)
        TextView newsItemTitle;
        @BindView(R.id.news_item_author)
        TextView newsItemAuthor;
        @BindView(R.id.news_item_time)
        TextView newsItemTime;

        NewsHolder(ViewGroup parent) {
            // CommonHolder inflates the news row layout into the parent.
            super(mContext, parent, R.layout.adapter_news_item);
        }

        @Override
        public void bindData(final NewsListBean data) {
            newsItemTitle.setText(data.getPOST_TITLE());
            newsItemAuthor.setText(data.getAUTHOR());
            newsItemTime.setText(data.getPOST_TIME());
            // The listener is set again on every bind, so a reused row always opens the article it
            // now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the title and post id, and an empty string for the last argument.
                    mContext.startActivity(H5webViewNewsDetailActivity.getStartUpIntent(mContext, data.getPOST_TITLE(), data.getPOST_ID(), ""));
                }
            });
        }
    }
}
