package com.valdarel.partbuilding.organiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.list.adapter.BaseRecyclerAdapter;
import com.valdarel.partbuilding.sdk.base.list.adapter.CommonHolder;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ThoughtReportInfo;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

/**
 * 思想汇报列表适配类：标题，提交人和提交时间
 */
public class ThoughtReportAdapter extends BaseRecyclerAdapter<ThoughtReportInfo> {
	OnItemViewClickListener onItemViewClickListener = null;

	@Override
	public CommonHolder<ThoughtReportInfo> setViewHolder(ViewGroup parent) {
		return new CardHolder(parent.getContext(), parent);
	}

	public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
		this.onItemViewClickListener = itemClickListener;
	}

	class CardHolder extends CommonHolder<ThoughtReportInfo> {

		@BindView(R.id.party_organiz_list_item_tittle_text)
		TextView partyOrganizListItemTittleText;
		@BindView(R.id.party_organiz_list_item_second_text)
		TextView partyOrganizListItemSecondText;

		public CardHolder(Context context, ViewGroup root) {
			super(context, root, R.layout.party_organiz_list_item);
		}

		@Override
		public void bindData(final ThoughtReportInfo info) {
			partyOrganizListItemTittleText.setText(info.mTitle);
			partyOrganizListItemSecondText.setText(info.mUserName + "   " + Utils.strToDateFormat(info.mFeedBackTime));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemViewClickListener != null) {
						onItemViewClickListener.onItemViewClick(info, v);
					}
				}
			});
		}
	}
}
