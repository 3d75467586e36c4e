/*
 * Shows a grid of file attachments whose list can hold AttachmentInfo, UpLoadFileInfo or
 * WorkLogAttachmentInfo objects. getView reuses a ViewHolder, clears the name, icon and
 * delete-click from any earlier use, then fills them by element type. The icon is chosen by file
 * extension through Utils.getImageBySuffix. A click on the cell, or on the delete icon once a name
 * is present, passes the element and view to the optional listener. addData swaps the list without
 * notifying, so the caller must refresh the grid itself.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.UpLoadFileInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.WorkLogAttachmentInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.util.List;

public class PartCourseRecordGridAdapter extends BaseAdapter {

	/**
	 * Wildcard type, so any element is accepted. Elements of other types render with an empty name
	 * and no icon but still forward cell clicks.
	 */
	private List<?> mAttachmentInfoList = null;

	public int mSelectedItem = -1;

	public int getCount() {
		return mAttachmentInfoList == null ? 0 : mAttachmentInfoList.size();
	}

	public Object getItem(int position) {
		return mAttachmentInfoList.get(position);
	}

	public void addData(List<?> datas) {
		mAttachmentInfoList = datas;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = View.inflate(viewGroup.getContext(), R.layout.part_course_record_grid_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final Object object = mAttachmentInfoList.get(position);
		// Built on each getView call, so it captures this position's element even when the view
		// itself is recycled.
		View.OnClickListener onClickListener  = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemViewClickListener!=null) {
					onItemViewClickListener.onItemViewClick(object,v);
				}
			}
		};
		// These resets matter because views are recycled. Without them, a cell whose element has
		// no name would show the name, icon and delete action of the file it last showed.
		viewHolder.fileNameText.setText("");
		viewHolder.imageView.setBackgroundResource(0);
		viewHolder.deleteImageView.setOnClickListener(null);
		if (object instanceof AttachmentInfo) {
			AttachmentInfo attachmentInfo = (AttachmentInfo) object;
			if (StringUtils.areNotEmpty(attachmentInfo.mFileName) ) {
				viewHolder.fileNameText.setText(attachmentInfo.mFileName);
				viewHolder.deleteImageView.setOnClickListener(onClickListener);
				// The extension is the text after the last dot: "plan.v2.docx" gives "docx". With
				// no dot, lastIndexOf returns -1, so the whole name, such as "README", is passed.
				viewHolder.imageView.setBackgroundResource(Utils.getImageBySuffix(view.getContext(),
					attachmentInfo.mFileName.substring(attachmentInfo.mFileName.lastIndexOf(".")+1,attachmentInfo.mFileName.length())));
			}
		}else if(object instanceof UpLoadFileInfo){
			UpLoadFileInfo attachmentInfo = (UpLoadFileInfo)object;
			if (StringUtils.areNotEmpty(attachmentInfo.mName)){
				// Delete-icon visibility is set only here and in the WorkLogAttachmentInfo branch.
				// The AttachmentInfo branch leaves it as the view already had it.
				viewHolder.deleteImageView.setVisibility(View.VISIBLE);
				viewHolder.fileNameText.setText(attachmentInfo.mName);
				viewHolder.deleteImageView.setOnClickListener(onClickListener);
				viewHolder.imageView.setBackgroundResource(Utils.getImageBySuffix(view.getContext(),
					attachmentInfo.mName.substring(attachmentInfo.mName.lastIndexOf(".")+1,attachmentInfo.mName.length())));
			}
		}else if (object instanceof WorkLogAttachmentInfo) {
			WorkLogAttachmentInfo attachmentInfo = (WorkLogAttachmentInfo) object;
			if (StringUtils.areNotEmpty(attachmentInfo.name) ) {
				// The icon is hidden, yet it still gets the listener below. The same callback is
				// reachable through the cell click anyway.
				viewHolder.deleteImageView.setVisibility(View.GONE);
				viewHolder.fileNameText.setText(attachmentInfo.name);
				viewHolder.deleteImageView.setOnClickListener(onClickListener);
				viewHolder.imageView.setBackgroundResource(Utils.getImageBySuffix(view.getContext(),
					attachmentInfo.name.substring(attachmentInfo.name.lastIndexOf(".")+1,attachmentInfo.name.length())));
			}
		}
		// Set on every cell whatever the element's type or name, so a tap anywhere on the cell
		// reaches the listener.
		view.setOnClickListener(onClickListener);
		return view;
	}

	class ViewHolder {
		ImageView imageView;
		ImageView deleteImageView;
		TextView  fileNameText;

		ViewHolder(View view) {
			fileNameText = (TextView) view.findViewById(R.id.part_course_record_grid_item_center_text);
			imageView = (ImageView) view.findViewById(R.id.part_course_record_grid_item_left_image);
			deleteImageView = (ImageView) view.findViewById(R.id.part_course_record_grid_item_right_delimage);
		}
	}

	/**
	 * Null until setOnItemViewClickListener is called; clicks are ignored while it is null.
	 */
	OnItemViewClickListener onItemViewClickListener;
	public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
		onItemViewClickListener = itemClickListener;
	}
}
