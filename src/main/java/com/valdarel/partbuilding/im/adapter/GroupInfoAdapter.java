/*
 * Feeds a grid of group members, each drawn as a photo or an initial badge, plus trailing add and
 * delete tiles. setData rebuilds the list. It copies the members, uses the current user's role to
 * decide whether they may manage the group, and appends sentinel members with fixed voip accounts.
 * getView recognises those accounts and draws the add or delete icon for them. For real members it
 * looks up the name and photo through ContactSqlManager and loads photos with Glide, using one
 * shared set of circle RequestOptions.
 */
package com.valdarel.partbuilding.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valdarel.partbuilding.contacts.manager.database.ContactSqlManager;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.CircleView;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.GlideImageLoader;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

public class GroupInfoAdapter extends ArrayAdapter<ECGroupMember> {

    ViewHolder mViewHolder ;
    /**
     * Set by setData when it finds the current user; true means both the add and the delete tile
     * are appended.
     */
    boolean isManager = false ;
    private ECGroup mGroup;
    Context mContext;
    /**
     * True for a local discussion, where a non-manager still gets the add tile.
     */
    private boolean isLocalDiscussion;

    public GroupInfoAdapter(Context context, boolean local, ECGroup group) {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0);
        this.mContext = context;
        isLocalDiscussion = local;
        mGroup = group;
    }

    public void setData(List<ECGroupMember> data) {
        clear() ;
        if(data != null)
            for(ECGroupMember appEntry : data) {
                // Matches the signed-in user by voip account. Only that entry updates isManager,
                // so if the user is absent the earlier value stays.
                if(GlobalSet.getUserInfo().getUserId().equals(appEntry.getVoipAccount())) {
                    ECGroupMember.Role role =
                            appEntry.getMemberRole();
                    isManager = role == ECGroupMember.Role.OWNER||
                            role == ECGroupMember.Role.MANAGER ;
                }
                add(appEntry);
            }


        // Sentinels go last so the tiles follow every member. A manager gets add then delete, a
        // non-manager of a local discussion gets add alone, and anyone else gets no tiles.
        if(isManager) {
            ECGroupMember add = new ECGroupMember() ;
            add.setVoipAccount("add@yuntongxun.com") ;

            ECGroupMember del = new ECGroupMember() ;
            del.setVoipAccount("del@yuntongxun.com") ;


            add(add) ;
            add(del) ;
        }else if(!isManager && isLocalDiscussion) {
            ECGroupMember add = new ECGroupMember() ;
            add.setVoipAccount("add@yuntongxun.com") ;
            add(add) ;
        }

        notifyDataSetChanged() ;

    }

    /**
     * 配置头像
     */
    RequestOptions requestOptions = null;
    public RequestOptions getRequestOptions(ImageView avatarImg) {
        // Built once from the first ImageView passed, then shared by every row, with default_user
        // for both drawables.
        if (requestOptions == null ) {
            requestOptions=GlideImageLoader.create(avatarImg).circleRequestOptions(R.drawable.default_user, R.drawable.default_user);
        }
        return requestOptions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 从adapter中拿到userItem对象
        ECGroupMember userItem = getItem(position);
        // A view without a tag is inflated again, so the getTag cast below finds a ViewHolder.
        if(convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(mContext, R.layout.valdarel_im_group_member_item, null);
            mViewHolder = new ViewHolder();
            // 头像层
            mViewHolder.mAvatar = (CircleView) convertView.findViewById(R.id.valdarel_im_group_card_item_avatar_iv);
            mViewHolder.mAvatarImage = (ImageView) convertView.findViewById(R.id.valdarel_im_group_card_item_iv);
            convertView.setTag(mViewHolder);
        }

        mViewHolder = (ViewHolder) convertView.getTag();
        if(userItem != null) {

            if(userItem.getVoipAccount().equals("add@yuntongxun.com")) {
                mViewHolder.mAvatar.setVisibility(View.GONE);
                mViewHolder.mAvatarImage.setVisibility(View.VISIBLE);
                mViewHolder.mAvatarImage.setBackgroundResource(R.drawable.valdarel_im_qunzusetting_icon_add) ;
                // Clearing the pending Glide request on this recycled view stops a member photo
                // from landing over the icon. Removing the drawable lets the background icon show.
                Glide.with(mContext).clear(mViewHolder.mAvatarImage);
                mViewHolder.mAvatarImage.setImageDrawable(null);
            } else if(userItem.getVoipAccount().equals("del@yuntongxun.com")) {
                mViewHolder.mAvatar.setVisibility(View.GONE);
                mViewHolder.mAvatarImage.setVisibility(View.VISIBLE);
                mViewHolder.mAvatarImage.setBackgroundResource(R.drawable.valdarel_im_qunzusetting_icon_delete) ;
                Glide.with(mContext).clear(mViewHolder.mAvatarImage);
                mViewHolder.mAvatarImage.setImageDrawable(null);
            } else {
                MemberInfo contact = ContactSqlManager.getInstance().getContact(userItem.getVoipAccount());
                if (!TextUtils.isEmpty(contact.getHEADER_PIC())) {
                    mViewHolder.mAvatar.setVisibility(View.GONE);
                    mViewHolder.mAvatarImage.setVisibility(View.VISIBLE);
                    // Removes an add or delete icon left as the background by an earlier use of
                    // this view.
                    mViewHolder.mAvatarImage.setBackgroundResource(0);
                    String imageUrl = Constants.getFilePreviewUrl(contact.getHEADER_PIC());
                    GlideImageLoader.create(mViewHolder.mAvatarImage).loadCircleImage(imageUrl, getRequestOptions(mViewHolder.mAvatarImage));
                } else {
                    mViewHolder.mAvatar.setVisibility(View.VISIBLE);
                    mViewHolder.mAvatarImage.setVisibility(View.GONE);
                    // Without a photo, the CircleView shows the pinyin head char of the user name
                    // together with the name.
                    Utils.setIconText(mViewHolder.mAvatar, Utils.getPinYinHeadChar(contact.getUSER_NAME()), contact.getUSER_NAME());
                }
            }
        }
        return convertView;
    }

    class ViewHolder{
        CircleView mAvatar ;
        // 头像图片，或添加、删除图标
        ImageView mAvatarImage ;
    }

}
