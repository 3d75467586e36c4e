/*
 * Turns a list response of social posts into SocialItem objects, each carrying its author, text,
 * comments, likes and photos. The JSONArray overload of parseData does the work. It first passes
 * the array to the base class, then walks each entry and fills a SocialItem through JsonUtil
 * lookups keyed by upper-case field names. Callers read the result through getSocialItemList,
 * which is null until a non-null array has been parsed.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.rsp;

import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommentItem;
import com.valdarel.partbuilding.sdk.base.communication.bean.FavortItem;
import com.valdarel.partbuilding.sdk.base.communication.bean.SocialItem;
import com.valdarel.partbuilding.sdk.base.communication.bean.User;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.ImageAttr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取动态列表
 */

public class GetSocialListRsp extends BaseResponseMsg {

	/**
	 * Stays null until parseData receives a non-null array. Each such call replaces it with a
	 * fresh list, so results never pile up across calls.
	 */
	private List<SocialItem> mSocialItemList = null;

	public GetSocialListRsp() {
		super();
		this.setMsgno(1038);
	}

	public List<SocialItem> getSocialItemList() {
		return mSocialItemList;
	}

	@Override
	public void init(String dataString) {
		super.init(dataString);
	}

	@Override
	public void parseData(JSONArray jsonObjectArr) {
		super.parseData(jsonObjectArr);
		// A null array leaves the current list, or null, in place instead of clearing it.
		if (jsonObjectArr != null) {
			mSocialItemList = new ArrayList<SocialItem>();
			for (int i = 0; i < jsonObjectArr.length(); i++) {
				JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectArr,
						i);
				// Entries that JsonUtil returns as null are skipped, so the list can be shorter
				// than the array. For example, three entries with one null give two items.
				if (jsonObject != null) {
					SocialItem socialItem = new SocialItem();
					socialItem.mLocation = JsonUtil.getString(jsonObject,
							"LOCATION");
					socialItem.mPostTime = JsonUtil.getString(jsonObject,
							"POST_TIME");
					socialItem.mHeaderPic = JsonUtil.getString(jsonObject,
							"HEADER_PIC");
					socialItem.mSocialId = JsonUtil.getString(jsonObject,
							"SOCIAL_ID");
					socialItem.mUserId = JsonUtil.getString(jsonObject,
							"USER_ID");
					socialItem.mUserName = JsonUtil.getString(jsonObject,
							"USER_NAME");
					// 创建发表动态的用户对象
					User user = new User(socialItem.mUserId,
							socialItem.mUserName, socialItem.mHeaderPic);
					// The author User is built from the id, name and header picture read just
					// above, so those reads must come before it.
					socialItem.setUser(user);

					socialItem.mContent = JsonUtil.getString(jsonObject,
							"CONTENT");
					// comments
					JSONArray commentsArr = JsonUtil.getJSONArray(jsonObject,
							"comments");
					// The comments list is created only when the array has at least one element.
					// With an absent or empty array, the item's comments field is left as
					// SocialItem initialised it.
					if (commentsArr != null && commentsArr.length() > 0) {
						socialItem.comments = new ArrayList<CommentItem>();
						for (int j = 0; j < commentsArr.length(); j++) {
							JSONObject jsonCommObj = JsonUtil.getJSONObject(
									commentsArr, j);
							if (jsonCommObj != null) {
								CommentItem commObj = new CommentItem();
								commObj.mCommentAuthor = JsonUtil.getString(
										jsonCommObj, "COMMENT_AUTHOR");
								commObj.mCommentParent = JsonUtil.getString(
										jsonCommObj, "COMMENT_PARENT");
								commObj.mCommentContent = JsonUtil.getString(
										jsonCommObj, "COMMENT_CONTENT");
								commObj.mUserId = JsonUtil.getString(
										jsonCommObj, "USER_ID");
								commObj.mCommentId = JsonUtil.getString(
										jsonCommObj, "COMMENT_ID");

								// 添加当前评论的用户User
								User commUser = new User(commObj.mUserId,
										commObj.mCommentAuthor, "");
								// Comment users get only an id and the author name, with an empty
								// header picture.
								commObj.setUser(commUser);
								socialItem.comments.add(commObj);
							}
						}
					}
					// praises
					JSONArray praisesArr = JsonUtil.getJSONArray(jsonObject,
							"praises");
					// Praises follow the same rule as comments: a list is made only for a
					// non-empty array, and each liker becomes a User with an empty picture.
					if (praisesArr != null && praisesArr.length() > 0) {
						socialItem.favorters = new ArrayList<FavortItem>();
						for (int j = 0; j < praisesArr.length(); j++) {
							JSONObject jsonPraisesObj = JsonUtil.getJSONObject(
									praisesArr, j);
							if (jsonPraisesObj != null) {
								FavortItem favortObj = new FavortItem();
								favortObj.mUserId = JsonUtil.getString(
										jsonPraisesObj, "USER_ID");
								favortObj.mUserName = JsonUtil.getString(
										jsonPraisesObj, "USER_NAME");
								// 添加点赞用户信息
								User favortersUser = new User(
										favortObj.mUserId,
										favortObj.mUserName, "");
								favortObj.setUser(favortersUser);
								socialItem.favorters.add(favortObj);
							}
						}
					}
					// photos
					JSONArray photoArr = JsonUtil.getJSONArray(jsonObject,
							"IMAGESTR");
					// Photos also get a list only when IMAGESTR holds at least one element.
					if (photoArr != null && photoArr.length() > 0) {
						socialItem.photos = new ArrayList<ImageAttr>();
						for (int j = 0; j < photoArr.length(); j++) {
							JSONObject jsonPhotoObj = JsonUtil.getJSONObject(
									photoArr, j);
							if (jsonPhotoObj != null) {
								ImageAttr photoObj = new ImageAttr();
								photoObj.mName = JsonUtil.getString(
										jsonPhotoObj, "name");
								// The url defaults to empty and gets the FILE_PREVIEW_URL prefix
								// only when the server value is non-empty. For example,
								// "img/a.jpg" becomes FILE_PREVIEW_URL + "img/a.jpg", while a
								// missing url stays "" rather than a bare prefix.
								String url = "";
								if (StringUtils.areNotEmpty(JsonUtil.getString(
										jsonPhotoObj, "url"))) {
									url = Constants.FILE_PREVIEW_URL
											+ JsonUtil.getString(jsonPhotoObj,
													"url");
								}
								photoObj.url = url;
								socialItem.photos.add(photoObj);
							}
						}
					}
					// The item is appended only after its comments, praises and photos are filled,
					// so every item in the list is complete.
					mSocialItemList.add(socialItem);
				}
			}
		}
	}

	@Override
	public void parseData(String dataString) {

	}

	@Override
	public void parseData(JSONObject jsonObject) {
		super.parseData(jsonObject);
	}

}
