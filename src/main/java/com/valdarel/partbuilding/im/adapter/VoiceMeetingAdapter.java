/*
 * Shows MeetingVRecordInfo records as cards in a list adapter built on BaseRecyclerAdapter.
 * setViewHolder makes one CardHolder per row. The holder looks up its six TextViews once, and
 * bindData fills them again for each record. The host, the committee and the meeting title go
 * through refreshUITextView, which formats a string resource and makes its label part bold and
 * large. A listener given to setOnItemViewClickListener gets the bound record and the clicked
 * view.
 */
package com.valdarel.partbuilding.im.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarel.partbuilding.sdk.R;
import com.valdarel.partbuilding.sdk.base.list.adapter.BaseRecyclerAdapter;
import com.valdarel.partbuilding.sdk.base.list.adapter.CommonHolder;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingVRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

public class VoiceMeetingAdapter extends BaseRecyclerAdapter<MeetingVRecordInfo> {
    /**
     * Stays null until setOnItemViewClickListener is called, and clicks are ignored while it is
     * null.
     */
    OnItemViewClickListener onItemViewClickListener = null;

    @Override
    public CommonHolder<MeetingVRecordInfo> setViewHolder(ViewGroup parent) {
        // Passes the parent's context and the parent itself, so CardHolder can inflate its row
        // layout into that parent.
        return new CardHolder(parent.getContext(), parent);
    }

    /**
     * The resource string is formatted with infoText as its argument, and the styling stops where
     * the info begins. With a resource "Host: %1$s" and info "ABC", text is "Host: ABC" with
     * length 9 and endLen 3, so bold and size cover indices 0 to 6, "Host: ".
     */
    protected void refreshUITextView(int stringResId, String infoText, TextView textView, boolean isFormHtml) {
        String text = null;
        int endLen = 0;
        if (StringUtils.areNotEmpty(infoText)) {
            text = textView.getContext().getResources().getString(stringResId, infoText);
            endLen = infoText.length();
        } else {
            text = textView.getContext().getResources().getString(stringResId, " ");
        }
        SpannableString spannableString = new SpannableString(isFormHtml ? Html.fromHtml(text) : text);
        StyleSpan ss_bold = new StyleSpan(Typeface.BOLD);
        // getDimension already returns pixels, so the false flag makes the span treat the value as
        // pixels and not as dips.
        AbsoluteSizeSpan ass_big = new AbsoluteSizeSpan((int) (textView.getContext().getResources().getDimension(R.dimen.textSize18)), false);
        // The end index assumes the info sits at the very end of the formatted string; a resource
        // with text after the argument would shift the styled range.
        spannableString.setSpan(ss_bold, 0, text.length() - endLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(ass_big, 0, text.length() - endLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
        this.onItemViewClickListener = itemClickListener;
    }

    /**
     * The views are found once in the constructor, so each rebind only sets text on fields it
     * already holds.
     */
    class CardHolder extends CommonHolder<MeetingVRecordInfo> {

        TextView      party_voice_meeting_item_tv_title;//标题
        TextView party_voice_meeting_item_meeting_date;//点播时间
        TextView party_voice_meeting_item_meeting_address;//会议地点
        TextView      party_voice_meeting_item_meeting_needname;//党委班子
        TextView   party_voice_meeting_item_meeting_user;//主持人
        TextView    party_voice_meeting_item_meeting_title;
        public CardHolder(Context context , ViewGroup root) {
            super(context , root , com.valdarel.partbuilding.im.R.layout.party_voice_meeting_fragment_item);
            party_voice_meeting_item_tv_title = (TextView) itemView.findViewById(com.valdarel.partbuilding.im.R.id.party_voice_meeting_item_tv_title);//标题
            party_voice_meeting_item_meeting_date = (TextView) itemView.findViewById(com.valdarel.partbuilding.im.R.id.party_voice_meeting_item_meeting_date);//点播时间
            party_voice_meeting_item_meeting_address = (TextView) itemView.findViewById(com.valdarel.partbuilding.im.R.id.party_voice_meeting_item_meeting_address);//会议地点
            party_voice_meeting_item_meeting_needname = (TextView) itemView.findViewById(com.valdarel.partbuilding.im.R.id.party_voice_meeting_item_meeting_needname);//党委班子
            party_voice_meeting_item_meeting_user = (TextView) itemView.findViewById(com.valdarel.partbuilding.im.R.id.party_voice_meeting_item_meeting_user);//主持人
            party_voice_meeting_item_meeting_title = (TextView) itemView.findViewById(com.valdarel.partbuilding.im.R.id.party_voice_meeting_item_meeting_title);

        }

        @Override
        public void bindData(final MeetingVRecordInfo info) {
            // Each field is set only when non-empty. Otherwise the view is cleared, so a reused
            // holder does not keep text from an earlier bound item.
            if (StringUtils.areNotEmpty(info.TYPE_SUBJECT)) {
                party_voice_meeting_item_tv_title.setText(info.TYPE_SUBJECT);//标题
            } else {
                party_voice_meeting_item_tv_title.setText("");
            }

            if (StringUtils.areNotEmpty(info.START_TIME)) {
                party_voice_meeting_item_meeting_date.setText(info.START_TIME);//点播时间
            } else {
                party_voice_meeting_item_meeting_date.setText("");
            }
            if (StringUtils.areNotEmpty(info.SITE)) {
                party_voice_meeting_item_meeting_address.setText(info.SITE);//会议地点
            } else {
                party_voice_meeting_item_meeting_address.setText("");
            }
            // The committee and host fields use the styled label form, and an empty value clears
            // the view with no label.
            if (StringUtils.areNotEmpty(info.NEEDNAMES)) {
                refreshUITextView(com.valdarel.partbuilding.im.R.string.party_course_type_detail_neednames_str,
                        info.NEEDNAMES, party_voice_meeting_item_meeting_needname, false);
            } else {
                party_voice_meeting_item_meeting_needname.setText("");
            }
            if (StringUtils.areNotEmpty(info.MODERATORNAME)) {
                refreshUITextView(com.valdarel.partbuilding.im.R.string.party_course_type_detail_host_str,
                        info.MODERATORNAME, party_voice_meeting_item_meeting_user, false);
            } else {
                party_voice_meeting_item_meeting_user.setText("");
            }
            // The title is passed without an emptiness check, so an empty title still shows its
            // full label, styled bold and large.
            refreshUITextView(com.valdarel.partbuilding.im.R.string.party_course_type_detail_meeting_title_str,
                    info.MEETING_TITLE, party_voice_meeting_item_meeting_title, false);
            // A new listener is attached on each bind and captures the current info, so a reused
            // holder reports the record now shown. The null check runs at click time, so a
            // listener set after binding still gets clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(info, view);
                    }
                }
            });
        }
    }
}
