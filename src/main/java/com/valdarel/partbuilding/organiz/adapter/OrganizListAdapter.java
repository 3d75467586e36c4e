/*
 * A base adapter for organization-life lists that shows each item as a two-line card: a title,
 * plus a second line with people and time. Subclasses choose both texts through getTitle and
 * getSecond. setViewHolder creates a CardHolder for each row, and bindData fills the row and
 * forwards row clicks, with the item, to an optional OnItemViewClickListener.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.list.adapter.BaseRecyclerAdapter;
import com.valdarel.partbuilding.sdk.base.list.adapter.CommonHolder;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;

/**
 * 组织生活列表适配类：每行一个标题和一行说明(人和时间)，点击交给 OnItemViewClickListener
 */
public abstract class OrganizListAdapter<T> extends BaseRecyclerAdapter<T> {
	/**
	 * Null until setOnItemViewClickListener is called; while it is null, row clicks do nothing.
	 */
	OnItemViewClickListener onItemViewClickListener = null;

	protected abstract String getTitle(T info);

	protected abstract String getSecond(T info);

	@Override
	public CommonHolder<T> setViewHolder(ViewGroup parent) {
		return new CardHolder(parent.getContext(), parent);
	}

	public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
		this.onItemViewClickListener = itemClickListener;
	}

	class CardHolder extends CommonHolder<T> {
		TextView partyOrganizListItemTittleText;
		TextView partyOrganizListItemSecondText;

		public CardHolder(Context context, ViewGroup root) {
			super(context, root, R.layout.party_organiz_list_item);
			partyOrganizListItemTittleText = (TextView) itemView.findViewById(R.id.party_organiz_list_item_tittle_text);
			partyOrganizListItemSecondText = (TextView) itemView.findViewById(R.id.party_organiz_list_item_second_text);
		}

		@Override
		public void bindData(final T info) {
			partyOrganizListItemTittleText.setText(getTitle(info));
			partyOrganizListItemSecondText.setText(getSecond(info));
			// A new click listener is set on every bind, so a recycled row always reports the item
			// it currently shows rather than an earlier one.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read when the click happens, not when the row is
					// bound, so a listener set after binding still receives clicks.
					if (onItemViewClickListener != null) {
						onItemViewClickListener.onItemViewClick(info, v);
					}
				}
			});
		}
	}
}
