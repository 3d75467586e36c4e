/*
 * Binds each SocialItem to a feed row: avatar, name, text, photo grid, time, location, the names
 * of users who praised it and its comments. Ownership is decided by comparing the logged-in user's
 * id with post and comment user ids. Own posts show a delete button, tapping an own comment
 * deletes it, and tapping someone else's comment opens a reply editor. Every action only hands row
 * positions or ids to the CommPresenter from setCommPresenter, which must be set before any click.
 * The adapter itself never changes its list.
 */
package com.valdarel.partbuilding.communication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommPresenter;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommentConfig;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommentItem;
import com.valdarel.partbuilding.sdk.base.communication.bean.FavortItem;
import com.valdarel.partbuilding.sdk.base.communication.bean.SocialItem;
import com.valdarel.partbuilding.sdk.base.communication.view.CommentListView;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.GlideImageView;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.NineImageView;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.image.NineImageViewEventAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 党建通讯的动态列表：自己的动态可删除；赞/取消赞、评论、点自己的评论删除、点别人的评论回复，都交给 CommPresenter。
 */
public class CommunicationAdapter extends RecyclerView.Adapter<CommunicationAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Replaced by reference in setDatas. No notify method is called here, so the caller must
     * notify after changing the data.
     */
    private List<SocialItem> mDatas = new ArrayList<SocialItem>();
    private CommPresenter mPresenter;

    public CommunicationAdapter(Context context) {
        mContext = context;
    }

    public void setCommPresenter(CommPresenter presenter) {
        mPresenter = presenter;
    }

    public void setDatas(List<SocialItem> datas) {
        mDatas = datas;
    }

    public List<SocialItem> getDatas() {
        return mDatas;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.social_head)
        GlideImageView socialHead;
        @BindView(R.id.social_name)
        TextView socialName;
        @BindView(R.id.social_content)
        TextView socialContent;
        @BindView(R.id.social_images)
        NineImageView socialImages;
        @BindView(R.id.social_time)
        TextView socialTime;
        @BindView(R.id.social_location)
        TextView socialLocation;
        @BindView(R.id.social_delete)
        TextView socialDelete;
        @BindView(R.id.social_praise)
        TextView socialPraise;
        @BindView(R.id.social_comment)
        TextView socialComment;
        @BindView(R.id.social_praise_names)
        TextView socialPraiseNames;
        @BindView(R.id.commentList)
        CommentListView commentList;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_social_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured for the click listeners, so clicks act on the position the row had when it was
        // bound.
        final int circlePosition = position;
        final SocialItem item = mDatas.get(position);
        // The current user's id drives every own-versus-other decision below and must not be null,
        // since equals is called on it.
        final String myId = GlobalSet.getUserInfo().mUserId;

        // Without a header picture, the default head drawable is set directly so a recycled row
        // does not keep the previous user's avatar.
        if (StringUtils.areNotEmpty(item.mHeaderPic)) {
            holder.socialHead.loadCircleImage(Constants.getFilePreviewUrl(item.mHeaderPic), R.drawable.fx_social_head);
        } else {
            holder.socialHead.setImageResource(R.drawable.fx_social_head);
        }
        holder.socialName.setText(item.mUserName);
        holder.socialContent.setText(item.mContent);
        holder.socialTime.setText(item.mPostTime);
        holder.socialLocation.setText(item.mLocation);

        // Visibility is set in both branches because holders are recycled. The grid adapter is
        // rebuilt on each bind from the item's photos.
        if (item.photos.isEmpty()) {
            holder.socialImages.setVisibility(View.GONE);
        } else {
            holder.socialImages.setVisibility(View.VISIBLE);
            holder.socialImages.setUseModle(NineImageView.USE_MODLE_PREVIEW);
            holder.socialImages.setAdapter(new NineImageViewEventAdapter(mContext, item.photos), 4);
        }

        // The delete listener is attached even when the button is hidden. GONE keeps it out of
        // reach on other users' posts.
        holder.socialDelete.setVisibility(myId.equals(item.mUserId) ? View.VISIBLE : View.GONE);
        holder.socialDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteCircle(item.getId());
            }
        });

        // One pass collects the praising users' names and sets praised if any favort id equals the
        // current user. For example, favorters A, me and B give the text "A，me，B" and a
        // cancel-praise button.
        List<String> names = new ArrayList<String>();
        boolean praised = false;
        for (FavortItem favort : item.getFavorters()) {
            names.add(favort.mUserName);
            praised |= myId.equals(favort.getId());
        }
        holder.socialPraiseNames.setText(TextUtils.join("，", names));
        holder.socialPraiseNames.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        // The praise state is fixed at bind time. The button changes only after the presenter
        // updates the data and the row is bound again.
        final boolean cancel = praised;
        holder.socialPraise.setText(cancel ? R.string.party_social_cancel_praise : R.string.party_social_praise);
        holder.socialPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel) {
                    // Cancelling passes the current user's id so the presenter can remove that
                    // user's favort. Adding needs only the row position.
                    mPresenter.deleteFavort(circlePosition, myId);
                } else {
                    mPresenter.addFavort(circlePosition);
                }
            }
        });

        holder.socialComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PUBLIC config carries only the row position, which makes it a top-level
                // comment on the post.
                CommentConfig config = new CommentConfig();
                config.circlePosition = circlePosition;
                config.commentType = CommentConfig.Type.PUBLIC;
                mPresenter.showEditTextBody(config);
            }
        });

        // The same list given to the comment view is indexed on click, so the clicked position
        // refers to this list's order.
        final List<CommentItem> comments = item.getComments();
        holder.commentList.setDatas(comments);
        holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int commentPosition) {
                CommentItem comment = comments.get(commentPosition);
                // Tapping your own comment deletes it at once by id. Tapping someone else's
                // comment opens a REPLY editor that also records which comment was tapped.
                if (myId.equals(comment.mUserId)) {
                    mPresenter.deleteComment(circlePosition, comment.getId());
                } else {
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = circlePosition;
                    config.commentPosition = commentPosition;
                    config.commentType = CommentConfig.Type.REPLY;
                    mPresenter.showEditTextBody(config);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
