/*
 * Feeds a RecyclerView with FeedBackRecordInfo rows. Each CardHolder inflates the item layout, and
 * bindData fills the title, a second line and an avatar from one record. The second line puts the
 * user name in a colour span, then three spaces, then the formatted feedback time. The avatar
 * first resets to the default picture. It is replaced only when the row's user id matches the
 * signed-in user from GlobalSet and that user has a header picture. A click on the row hands the
 * record and view to the listener set through setOnItemViewClickListener, if any.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.list.adapter.BaseRecyclerAdapter;
import com.valdarel.partbuilding.sdk.base.list.adapter.CommonHolder;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.Global;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.FeedBackRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.GlideImageView;

/**
 * 工作心得 列表适配类
 */
public class ExperienceAdapter extends BaseRecyclerAdapter<FeedBackRecordInfo> {
	/**
	 * Null until set; clicks do nothing while it is null. It is read at click time, so a listener
	 * set after binding still receives clicks.
	 */
	OnItemViewClickListener onItemViewClickListener = null;

    @Override
    public CommonHolder<FeedBackRecordInfo> setViewHolder(ViewGroup parent) {
        return new CardHolder(parent.getContext(), parent);
    }

    /**
     * 设置item 点击事件
     *
     * @param itemClickListener
     */
    public void setOnItemViewClickListener(
            OnItemViewClickListener itemClickListener) {
        this.onItemViewClickListener = itemClickListener;
    }

    class CardHolder extends CommonHolder<FeedBackRecordInfo> {

	    @BindView(R.id.party_experience_list_item_tittle_text)
	    TextView partyExperienceListItemTittleText;
	    @BindView(R.id.party_experience_list_item_time_text)
	    TextView partyExperienceListItemTimeText;
	    @BindView(R.id.party_experience_list_item_avatar_user_photo)
	    GlideImageView mineAvatarUserPhoto;
	    @BindView(R.id.party_experience_list_item_layout)
	    RelativeLayout partyExperienceListItemLayout;

        public CardHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.party_experience_list_item);
        }

        @Override
        public void bindData(final FeedBackRecordInfo info) {
            // The title is set only when non-empty; an empty title clears the TextView's current
            // text.
            if (StringUtils.areNotEmpty(info.mTitle)) {
                partyExperienceListItemTittleText.setText(info.mTitle);
            } else {
                partyExperienceListItemTittleText.setText("");
            }
	        String secondText = "";
	        // Marks where the coloured name ends. If the user name is empty it stays 0 and the
	        // zero-length span colours nothing.
	        int spanEndLen = 0;
	        if (StringUtils.areNotEmpty(info.mUserName)) {
		        secondText = info.mUserName;
		        spanEndLen = info.mUserName.length();
		        // Example: user name "Li" with a feedback time gives "Li" + three spaces +
		        // formatted date; characters 0 to 2 are coloured.
		        secondText += "  " + " ";
	        }

	        if (StringUtils.areNotEmpty(info.mFeedBackTime)) {
		        secondText += Utils.strToDateFormat(info.mFeedBackTime);
	        }
	        SpannableString  options  = new SpannableString(secondText);

	        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
			        getContext().getResources().getColor(R.color.party_experience_second_textcolor));
	        options.setSpan(colorSpan, 0, spanEndLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            partyExperienceListItemTimeText.setText(options);
	        // Read again on every bind, so a change of signed-in user shows up the next time rows
	        // are bound. It may be null, which the check below handles.
	        UserInfo userInfo =	GlobalSet.getUserInfo();
	        // Reset first because holders are recycled. Without it, a row for another user could
	        // keep the avatar loaded for an earlier row.
	        mineAvatarUserPhoto.setImageResource(R.drawable.default_user);
	        // The avatar is loaded only when the entry's user id equals the signed-in user's id
	        // and that user has a header picture. Other rows keep the default picture.
	        if (userInfo!=null && StringUtils.areNotEmpty(info.mUserId) && info.mUserId.equals(userInfo.mUserId)) {
		        if (StringUtils.areNotEmpty(userInfo.mHeaderPic)) {
			        mineAvatarUserPhoto.setShapeType(2);
			        mineAvatarUserPhoto.setBorderWidth(3);
			        String url = "";
			        // A header picture that already starts with Global's root path is used as it
			        // is. Otherwise it is treated as relative: for example "avatar/u1.png" becomes
			        // FILE_PREVIEW_URL + "avatar/u1.png".
			        if (userInfo.mHeaderPic.startsWith(Global.getInstance().getRootPath())) {
				        url = userInfo.mHeaderPic;
			        }else {
				        url = Constants.FILE_PREVIEW_URL+userInfo.mHeaderPic;
			        }
			        // default_user is passed as the drawable argument along with the URL.
			        mineAvatarUserPhoto.loadCircleImage(url, R.drawable.default_user);
		        }
	        }

	        // Re-set on every bind so the click captures this call's info; a recycled holder
	        // therefore reports its current record.
	        itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener!=null) {
                        onItemViewClickListener.onItemViewClick(info,v);
                    }
                }
            });
        }
    }
}
