/*
 * Feeds a RecyclerView with AidLogInfo rows. setViewHolder makes a CardHolder for each new view,
 * which inflates the item layout, and bindData fills it from one record. The main text stacks
 * three formatted lines (support unit, support personnel, theme) over the aid content rendered
 * from HTML. The second text puts the aid object in a colour span, then three spaces, then the
 * formatted create time. A click on the row hands the bound record and view to the listener, if
 * one has been set.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.list.adapter.BaseRecyclerAdapter;
import com.valdarel.partbuilding.sdk.base.list.adapter.CommonHolder;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AidLogInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

/**
 * 帮扶日志列表适配类
 */
public class AidLogAdapter extends BaseRecyclerAdapter<AidLogInfo> {
	/**
	 * Null until setOnItemViewClickListener is called; clicks are ignored while it is null. It is
	 * read at click time, so setting it later also takes effect for rows already bound.
	 */
	OnItemViewClickListener onItemViewClickListener = null;
	@Override
	public CommonHolder<AidLogInfo> setViewHolder(ViewGroup parent) {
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

	class CardHolder extends CommonHolder<AidLogInfo> {

		@BindView(R.id.party_aid_log_fragment_item_tittle_text)
		TextView partyAidLogFragmentItemTittleText;
		@BindView(R.id.party_aid_log_fragment_item_second_text)
		TextView partyAidLogFragmentItemSecondText;
		@BindView(R.id.party_aid_log_fragment_item_second_layout)
		RelativeLayout partyAidLogFragmentItemSecondLayout;
		@BindView(R.id.party_aid_log_fragment_item_layout)
		RelativeLayout partyAidLogFragmentItemLayout;

		public CardHolder(Context context, ViewGroup root) {
			super(context, root, R.layout.party_aid_log_fragment_item);
		}

		@Override
		public void bindData(final AidLogInfo info) {
            // Each string resource wraps its value, and a newline is appended so the unit,
            // personnel and theme land on separate lines.
            String aid_content = getContext().getResources().getString(R.string.party_aidlog_support_unit_str,info.getAid_support_unit())+"\n";
            aid_content  += getContext().getResources().getString(R.string.party_aidlog_support_personnel_str,info.getAid_support_personnel())+"\n";
            aid_content  += getContext().getResources().getString(R.string.party_aidlog_theme_str,info.getAid_theme())+"\n";
            // Html.fromHtml returns a Spanned, but appending it to a String keeps only its text
            // via toString, so any styling from the HTML is lost in this title.
            aid_content  += Html.fromHtml(info.getAid_content());
            if (StringUtils.areNotEmpty(aid_content)) {
				partyAidLogFragmentItemTittleText.setText(aid_content);
			}else {
                partyAidLogFragmentItemTittleText.setText(Html.fromHtml(info.getAid_content()));
            }
			String secondText = "";
			// Only the first spanEndLen characters get the colour. When the aid object is empty it
			// stays 0, so the span covers 0..0 and nothing is coloured.
			int spanEndLen = 0;
			if (StringUtils.areNotEmpty(info.getAid_object())) {
				secondText = info.getAid_object();
				spanEndLen = info.getAid_object().length();
				// Example: object "Zhang" with a create time gives "Zhang" + three spaces +
				// formatted date, and the colour span covers characters 0 to 5.
				secondText += "  " + " ";
			}
            if (StringUtils.areNotEmpty(info.getAid_createtime())) {
                secondText += Utils.strToDateFormat(info.getAid_createtime());
            }
			SpannableString  options  = new SpannableString(secondText);

			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				getContext().getResources().getColor(R.color.party_experience_second_textcolor));
			// SPAN_INCLUSIVE_EXCLUSIVE applies the colour to the range start up to, but not
			// including, spanEndLen.
			options.setSpan(colorSpan, 0, spanEndLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			partyAidLogFragmentItemSecondText.setText(options);

			// A new listener is set on every bind because holders are reused. It captures this
			// call's info, so a click reports the record now shown, not one bound earlier.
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
