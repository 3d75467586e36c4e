/*
 * Binds the views of one image chat row: the image and its background, a GIF marker, an upload
 * overlay and a mask image. Direction decides which progress bar fills the shared progressBar
 * field. Received rows take the downloading bar and set type 1. Sent rows take the uploading bar
 * plus an uploading text and set type 2. The user label is looked up in both directions.
 */
package com.valdarel.partbuilding.im.msg.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;

/**
 * 
 *         主要显示 图片
 */
public class ImageRowViewHolder extends BaseHolder {
	public TextView uploadingText;
	public RelativeLayout imageContentLayout;
	public ImageView chattingContentIv;
	public ImageView mGifIcon;
	/**
	 * 已读未读/点击重发
	 */
	public TextView readTv;
	
	public View uploadingView;
	public ImageView maskView;
	public ImageView chattingContentIvBg;

	@Override
	public TextView getReadTv() {
		return readTv;
	}

	public ImageRowViewHolder(int holderKey) {
		super(holderKey);

	}

	public BaseHolder initBaseHolder(View baseView, boolean receive) {
		super.initBaseHolder(baseView);
		chattingTime = (TextView) baseView
				.findViewById(R.id.valdarel_im_chatting_time_tv);
		chattingContentIv = (ImageView) baseView
				.findViewById(R.id.valdarel_im_chatting_content_iv);

		imageContentLayout = (RelativeLayout) baseView
				.findViewById(R.id.valdarel_im_re_image);
		chattingContentIvBg = (ImageView) baseView
				.findViewById(R.id.message_image_bg);

		checkBox = (CheckBox) baseView
				.findViewById(R.id.valdarel_im_chatting_checkbox);
		chattingMaskView = baseView
				.findViewById(R.id.valdarel_im_chatting_maskview);
		uploadingView = baseView.findViewById(R.id.valdarel_im_uploading_view);
		mGifIcon = (ImageView) baseView.findViewById(R.id.valdarel_im_img_gif);
		// readTv and uploadingText are filled only for sent rows; on received rows both stay null,
		// and getReadTv returns null.
		if (!receive) {
			readTv = (TextView) baseView
					.findViewById(R.id.valdarel_im_tv_read_unread);
		}

		if (receive) {
			chattingUser = (TextView) baseView
					.findViewById(R.id.valdarel_im_chatting_user_tv);
			// progressBar holds the download bar here and the upload bar for sent rows, so code
			// that updates progress needs no check on direction.
			progressBar = (ProgressBar) baseView
					.findViewById(R.id.valdarel_im_downloading_pb);
			type = 1;
		} else {
			progressBar = (ProgressBar) baseView
					.findViewById(R.id.valdarel_im_uploading_pb);
			uploadingText = (TextView) baseView
					.findViewById(R.id.valdarel_im_uploading_tv);
			chattingUser = (TextView) baseView.findViewById(R.id.valdarel_im_chatting_user_tv);
			type = 2;
		}
		maskView = (ImageView) baseView
				.findViewById(R.id.valdarel_im_chatting_content_mask_iv);
		return this;
	}
}
