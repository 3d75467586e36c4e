/*
 * A list of region search results: each row shows a region name, and a tap passes that RegionInfo
 * and the tapped view to an optional OnItemViewClickListener.
 */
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
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.RegionInfo;

/**
 * @描述 ：区域搜索结果，每行一个区域名称，点击把该区域交给监听器
 */
public class SearchRegionAdapter extends BaseRecyclerAdapter<RegionInfo> {

    /**
     * Null until a listener is set; taps are ignored while it is null.
     */
    OnItemViewClickListener onItemViewClickListener = null;

    @Override
    public CommonHolder<RegionInfo> setViewHolder(ViewGroup parent) {
        return new CardHolder(parent.getContext(), parent);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    class CardHolder extends CommonHolder<RegionInfo> {
        @BindView(R.id.valdarel_search_region_item_name)
        TextView valdarelSearchRegionItemName;

        public CardHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.valdarel_search_region_item);
        }

        @Override
        public void bindData(final RegionInfo info) {
            valdarelSearchRegionItemName.setText(info.getRegion_name());
            // Replaced on every bind so a recycled row reports its current region, and the
            // listener field is read at tap time.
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
