/*
 * Binds the views of one text chat row to holder fields, split by direction. Received rows skip
 * the read label, send-state icon and upload progress bar and set type 7. Sent rows look these up
 * and set type 8. The getters for the text view, state icon and progress bar search the base view
 * only while their field is still null, so they also work if initBaseHolder never filled that
 * field.
 */
package com.valdarel.partbuilding.im.msg.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.valdarel.partbuilding.im.R;

public class DescriptionViewHolder extends BaseHolder {
	/**
	 * 文字内容
	 */
	private BQMMMessageText descTextView;
	public View chattingContent;

	/**
	 * 已读未读/点击重发
	 */
	public TextView readTv;

	public DescriptionViewHolder(int holderKey) {
		super(holderKey);
	}

	public BaseHolder initBaseHolder(View baseView, boolean receive) {
		super.initBaseHolder(baseView);
		chattingTime = (TextView) baseView
				.findViewById(R.id.valdarel_im_chatting_time_tv);
		chattingUser = (TextView) baseView
				.findViewById(R.id.valdarel_im_chatting_user_tv);
		descTextView = (BQMMMessageText) baseView
				.findViewById(R.id.valdarel_im_chatting_content_itv);
		// Emoji sizes are given in dp and converted to pixels, so a small emoji takes 20dp and a
		// large sticker 100dp on any screen density.
		descTextView.setSmallEmojiShowSize(DensityUtils.dip2px(20));
		descTextView.setBigEmojiShowSize(DensityUtils.dip2px(100));
		checkBox = (CheckBox) baseView
				.findViewById(R.id.valdarel_im_chatting_checkbox);
		chattingMaskView = baseView
				.findViewById(R.id.valdarel_im_chatting_maskview);
		chattingContent = baseView
				.findViewById(R.id.valdarel_im_chatting_content_area);
        // Only sent rows look up the read/unread label, so readTv stays null on received rows and
        // getReadTv returns null for them; callers must handle that.
        if(!receive){
            readTv = (TextView)baseView.findViewById(R.id.valdarel_im_tv_read_unread);
        }
		if (receive) {
			type = 7;
		} else {
			uploadState = (ImageView) baseView
					.findViewById(R.id.valdarel_im_chatting_state_iv);
			progressBar = (ProgressBar) baseView
					.findViewById(R.id.valdarel_im_uploading_pb);
			type = 8;
		}
		return this;
	}

	public BQMMMessageText getDescTextView() {
		if (descTextView == null) {
			descTextView = (BQMMMessageText) getBaseView().findViewById(
					R.id.valdarel_im_chatting_content_itv);
		}
		return descTextView;
	}

	public ImageView getChattingState() {
		if (uploadState == null) {
			uploadState = (ImageView) getBaseView().findViewById(
					R.id.valdarel_im_chatting_state_iv);
		}
		return uploadState;
	}

    @Override
    public ProgressBar getUploadProgressBar() {
        if (progressBar == null) {
            progressBar = (ProgressBar) getBaseView().findViewById(
                    R.id.valdarel_im_uploading_pb);
        }
        return progressBar;
    }

	@Override
	public TextView getReadTv() {
		return readTv;
	}
}
