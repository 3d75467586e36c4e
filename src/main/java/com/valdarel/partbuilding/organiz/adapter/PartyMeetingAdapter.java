/*
 * Shows meeting records as list cards. The adapter creates one CardHolder per item view, and each
 * holder fills its title, its moderator-and-start-time line, its status badge and its points text
 * from a MeetingRecordInfo. A click anywhere on a card goes to the adapter-wide
 * OnItemViewClickListener along with the bound record, so the listener can be set before or after
 * rows are bound.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

public class PartyMeetingAdapter extends BaseRecyclerAdapter<MeetingRecordInfo> {

    @Override
    public CommonHolder<MeetingRecordInfo> setViewHolder(ViewGroup parent) {
        // The holder inflates its layout against parent and uses parent's context for resources.
        CardHolder cardHolder = new CardHolder(parent.getContext(), parent);
        return cardHolder;
    }

    /**
     * Shared by every holder of this adapter and read at click time; when it is null, clicks are
     * ignored.
     */
    OnItemViewClickListener onItemViewClickListener = null;

    public void setOnItemViewClickListener(OnItemViewClickListener adapterViewClickListener) {
        onItemViewClickListener = adapterViewClickListener;
    }

    class CardHolder extends CommonHolder<MeetingRecordInfo> {

        @BindView(R.id.party_course_detail_congress_first_tittle_text)
        TextView partyCourseDetailCongressFirstTittleText;
        @BindView(R.id.party_course_detail_congress_first_layout)
        RelativeLayout partyCourseDetailCongressFirstLayout;
        @BindView(R.id.party_course_detail_congress_second_text)
        TextView partyCourseDetailCongressSecondText;
        @BindView(R.id.party_course_detail_congress_second_points_text)
        TextView partyCourseDetailCongressSecondPointsText;
        @BindView(R.id.party_course_detail_congress_second_state_text)
        TextView partyCourseDetailCongressSecondStateText;
        @BindView(R.id.party_course_detail_congress_second_right_layout)
        RelativeLayout partyCourseDetailCongressSecondRightLayout;
        @BindView(R.id.party_course_detail_congress_second_layout)
        RelativeLayout partyCourseDetailCongressSecondLayout;

        public CardHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.party_course_detail_congress_fragment_item);
        }

        /**
         * Rebinds every view on each call and resets empty fields to blank text, so a recycled
         * holder shows nothing from its previous record. The record itself must not be null,
         * because its fields are read without a check.
         */
        @Override
        public void bindData(final MeetingRecordInfo info) {
            if (StringUtils.areNotEmpty(info.mMeetingTitle)) {
                partyCourseDetailCongressFirstTittleText.setText(info.mMeetingTitle);
            } else {
                partyCourseDetailCongressFirstTittleText.setText("");
            }
            // endLen is the number of leading characters that get the moderator colour; it stays 0
            // when there is no moderator.
            int endLen = 0;
            String secondTextStr = "";
            if (StringUtils.areNotEmpty(info.mModeratorName)) {
                secondTextStr = info.mModeratorName;
                endLen = info.mModeratorName.length();
                // Three spaces separate the name from the date and fall outside the coloured
                // range.
                secondTextStr += "   ";
            }
            if (StringUtils.areNotEmpty(info.mStartTime)) {
                secondTextStr += Utils.strToDateFormat(info.mStartTime);
            }
            // With a four-character moderator name and a start time, the text is the name, three
            // spaces and the formatted date, and characters 0 to 3 are coloured. With no moderator
            // the span has zero length and colours nothing. With neither field the text is empty.
            SpannableString msp = new SpannableString(secondTextStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.party_experience_second_textcolor));
            msp.setSpan(foregroundColorSpan, 0, endLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            partyCourseDetailCongressSecondText.setText(msp);
            // Status "0" gets the end text in shop_mine_fontcolor on the normal selector, and "2"
            // gets the not-started text. Any other value, including a missing one, gets the
            // released text. Both of these last two cases use white text on the other selector.
            if (StringUtils.areNotEmpty(info.mMeetingStatus) && info.mMeetingStatus.equals("0")) {
                partyCourseDetailCongressSecondStateText.setTextColor(getContext().getResources().getColor(R.color.shop_mine_fontcolor));
                partyCourseDetailCongressSecondStateText.setText(getContext().getString(R.string.partbuidling_organiz_publish_meeting_status_end_str));
                partyCourseDetailCongressSecondStateText.setBackground(getContext().getResources().getDrawable(R.drawable.part_course_detail_congress_state_selector_normal));
            } else if (StringUtils.areNotEmpty(info.mMeetingStatus) && info.mMeetingStatus.equals("2")) {
                partyCourseDetailCongressSecondStateText.setTextColor(getContext().getResources().getColor(R.color.white));
                partyCourseDetailCongressSecondStateText.setText(getContext().getString(R.string.partbuidling_organiz_publishstatus_nostart_str));
                partyCourseDetailCongressSecondStateText.setBackground(getContext().getResources().getDrawable(R.drawable.part_course_detail_congress_state_selector));
            } else {
                partyCourseDetailCongressSecondStateText.setTextColor(getContext().getResources().getColor(R.color.white));
                partyCourseDetailCongressSecondStateText.setText(getContext().getString(R.string.partbuidling_organiz_publishstatus_released_str));
                partyCourseDetailCongressSecondStateText.setBackground(getContext().getResources().getDrawable(R.drawable.part_course_detail_congress_state_selector));
            }
            // A score of -1 means there is none, and the points text is then cleared.
            if (info.mScore != -1) {
                // The score is passed as a string argument to the points format resource.
                String pointsStr = getContext().getResources().getString(R.string.partbuidling_organiz_congress_second_points_str, String.valueOf(info.mScore));
                partyCourseDetailCongressSecondPointsText.setText(pointsStr);
            } else {
                partyCourseDetailCongressSecondPointsText.setText("");
            }
            // A new listener is attached on every bind, so a recycled card reports the record it
            // shows now rather than an earlier one.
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
