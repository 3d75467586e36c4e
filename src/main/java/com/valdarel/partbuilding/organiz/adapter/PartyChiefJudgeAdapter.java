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
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeInfo;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

/**
 * 问卷调查列表适配类：标题，调查对象和发布时间
 */
public class PartyChiefJudgeAdapter extends BaseRecyclerAdapter<ChiefJudgeInfo> {
	OnItemViewClickListener onItemViewClickListener = null;

	@Override
	public CommonHolder<ChiefJudgeInfo> setViewHolder(ViewGroup parent) {
		return new CardHolder(parent.getContext(), parent);
	}

	public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
		this.onItemViewClickListener = itemClickListener;
	}

	class CardHolder extends CommonHolder<ChiefJudgeInfo> {

		@BindView(R.id.party_organiz_list_item_tittle_text)
		TextView partyOrganizListItemTittleText;
		@BindView(R.id.party_organiz_list_item_second_text)
		TextView partyOrganizListItemSecondText;

		public CardHolder(Context context, ViewGroup root) {
			super(context, root, R.layout.party_organiz_list_item);
		}

		@Override
		public void bindData(final ChiefJudgeInfo info) {
			partyOrganizListItemTittleText.setText(info.mTitle);
			partyOrganizListItemSecondText.setText(info.mObjectName + "   " + Utils.strToDateFormat(info.mOperateTime));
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
