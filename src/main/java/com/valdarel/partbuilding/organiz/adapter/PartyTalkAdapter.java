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
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ConversationRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

/**
 * 谈心谈话记录列表适配类：主题，谈话人和时间
 */
public class PartyTalkAdapter extends BaseRecyclerAdapter<ConversationRecordInfo> {
	OnItemViewClickListener onItemViewClickListener = null;

	@Override
	public CommonHolder<ConversationRecordInfo> setViewHolder(ViewGroup parent) {
		return new CardHolder(parent.getContext(), parent);
	}

	public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
		this.onItemViewClickListener = itemClickListener;
	}

	class CardHolder extends CommonHolder<ConversationRecordInfo> {

		@BindView(R.id.party_organiz_list_item_tittle_text)
		TextView partyOrganizListItemTittleText;
		@BindView(R.id.party_organiz_list_item_second_text)
		TextView partyOrganizListItemSecondText;

		public CardHolder(Context context, ViewGroup root) {
			super(context, root, R.layout.party_organiz_list_item);
		}

		@Override
		public void bindData(final ConversationRecordInfo info) {
			partyOrganizListItemTittleText.setText(info.mSubject);
			partyOrganizListItemSecondText.setText(info.mFromUser + "   " + Utils.strToDateFormat(info.mEventTime));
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
