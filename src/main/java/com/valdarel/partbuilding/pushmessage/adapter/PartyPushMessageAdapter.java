/*
 * Shows each push message as a list row with its title, time and an unread tip, and passes row
 * taps to a listener the host sets. The adapter's setViewHolder makes a CardHolder for each row it
 * is asked for. Each holder binds one PushMessageInfo and reads the adapter's listener field only
 * when a tap happens, so a listener set after binding still receives clicks.
 */
package com.valdarel.partbuilding.pushmessage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.list.adapter.BaseRecyclerAdapter;
import com.valdarel.partbuilding.sdk.base.list.adapter.CommonHolder;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.pushmessage.PushMessageInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

/**
 *
 * @类名 ：PartyPushMessageAdapter<br>
 * @描述 ：消息推送
 */
public class PartyPushMessageAdapter extends BaseRecyclerAdapter<PushMessageInfo> {

    /**
     * Shared by every CardHolder through the outer instance. It stays null until
     * setOnItemViewClickListener is called, and taps are ignored while it is null.
     */
    OnItemViewClickListener onItemViewClickListener = null;

    @Override
    public CommonHolder<PushMessageInfo> setViewHolder(ViewGroup parent) {
        return new CardHolder(parent.getContext(), parent);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * CardHolder
     */
    class CardHolder extends CommonHolder<PushMessageInfo> {
        @BindView(R.id.valdarel_pushmessage_list_richeng)
        ImageView valdarelPushmessageListRicheng;
        @BindView(R.id.valdarel_pushmessage_list_tittle_text)
        TextView valdarelPushmessageListTittleText;
        @BindView(R.id.valdarel_pushmessage_list_department_text)
        TextView valdarelPushmessageListDepartmentText;
        @BindView(R.id.valdarel_pushmessage_list_address_text)
        TextView valdarelPushmessageListAddressText;
        @BindView(R.id.valdarel_pushmessage_list_first_layout)
        LinearLayout valdarelPushmessageListFirstLayout;
        @BindView(R.id.valdarel_pushmessage_list_time_text)
        TextView valdarelPushmessageListTimeText;
        @BindView(R.id.valdarel_pushmessage_list_first_tip)
        TextView valdarelPushmessageListFirstTip;

        /**
         * The BindView fields below must match ids in the layout inflated here.
         */
        public CardHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.valdarel_pushmessage_list_fragment_item);
        }

        @Override
        public void bindData(final PushMessageInfo info) {
            // An empty title is written as "" rather than skipped, so the view never keeps text
            // from an earlier bind of this holder.
            if (StringUtils.areNotEmpty(info.getPush_title())) {
                valdarelPushmessageListTittleText.setText(info.getPush_title());
            } else {
                valdarelPushmessageListTittleText.setText("");
            }
            if (StringUtils.areNotEmpty(info.getPush_time())) {
                valdarelPushmessageListTimeText.setText(info.getPush_time());
            } else {
                valdarelPushmessageListTimeText.setText("");
            }
            //处理是否查阅
            if (info.getQuery_status() == 1) {
                valdarelPushmessageListFirstTip.setVisibility(View.INVISIBLE);
            } else {
                valdarelPushmessageListFirstTip.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each bind and captures the final info. A tap therefore
            // reports the message bound last, together with the tapped view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemViewClickListener) {
                        onItemViewClickListener.onItemViewClick(info, view);
                    }
                }
            });
        }
    }

}
