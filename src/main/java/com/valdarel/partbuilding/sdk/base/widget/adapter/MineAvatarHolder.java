/*
 * Binds the profile header row of the mine page. onInitializeView looks up the photo, name and
 * points views, and setData fills them from the user held by GlobalSet. It then makes a tap on the
 * photo report the bound ModuleInfo to the listener given at construction. No text or image is set
 * when no user is stored.
 */
package com.valdarel.partbuilding.sdk.base.widget.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.sdk.R;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.Global;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.GlideImageView;

class MineAvatarHolder extends BaseViewHolder<ModuleInfo>{
    Context mContext;

    GlideImageView mineAvatarUserPhoto;
    TextView mineAvatarUserName;
    TextView mineAvatarUserPoint;
    LinearLayout mineAvatarUserDetail;

    public MineAvatarHolder(ViewGroup parent,OnItemViewClickListener itemClickListener) {
        super(parent,R.layout.mine_fragment_avatar_layout);
        mContext = parent.getContext();
        onItemViewClickListener = itemClickListener;
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the listener assigned there is not reset to null.
     */
    OnItemViewClickListener onItemViewClickListener = null;
    @Override
    public void setData(final ModuleInfo info) {
        super.setData(info);
        UserInfo user = GlobalSet.getUserInfo();
        if(user!=null){
            if(StringUtils.areNotEmpty(user.mResUserName)){
                mineAvatarUserName.setText(user.mResUserName);
            }
            // The points label is always set for a stored user: an empty score is shown as "0"
            // through the same format string.
            String springStr = "";
            if(StringUtils.areNotEmpty(user.mScore)){
                springStr = mContext.getResources().getString(R.string.party_mine_points_str,user.mScore);
            }else{
                springStr = mContext.getResources().getString(R.string.party_mine_points_str,"0");
            }
            mineAvatarUserPoint.setText(springStr);
        }
        if(null != user && StringUtils.areNotEmpty(user.mHeaderPic)){
            mineAvatarUserPhoto.setShapeType(2);
            mineAvatarUserPhoto.setBorderWidth(3);
            String headPhoto;
            // Paths already under the root path from Global are loaded directly; anything else is
            // passed through Constants.getFilePreviewUrl first.
            if(user.mHeaderPic.startsWith(Global.getInstance().getRootPath())) {
                headPhoto = user.mHeaderPic;
            } else {
                headPhoto = Constants.getFilePreviewUrl(user.mHeaderPic);
            }
            mineAvatarUserPhoto.loadCircleImage(headPhoto, R.drawable.take_photo_selector);
        }

        // Set on every bind, replacing the previous listener. The click tags the ModuleInfo of
        // this bind with the change-photo child code before passing it and the clicked view on,
        // and does nothing without a listener.
        mineAvatarUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener != null){
                    info.setChildModuleData("partbuilding_mine_me_avatar_change_photo");
                    onItemViewClickListener.onItemViewClick(info,v);
                }
            }
        });
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        mineAvatarUserPhoto = (GlideImageView) itemView.findViewById(R.id.mine_avatar_user_photo);
        mineAvatarUserName = (TextView) itemView.findViewById(R.id.mine_avatar_user_name);
        mineAvatarUserPoint = (TextView) itemView.findViewById(R.id.mine_avatar_user_point);
        mineAvatarUserDetail = (LinearLayout) itemView.findViewById(R.id.mine_avatar_user_detail);
    }

    @Override
    public void onItemViewClick(ModuleInfo data) {
        super.onItemViewClick(data);
        Log.i("CardRecordHolder","onItemViewClick");
    }
}
