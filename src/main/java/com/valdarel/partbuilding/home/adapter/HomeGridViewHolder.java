/*
 * A home page row for one module group: the group name above a four-column grid of its child
 * modules. bindViewHolder gives each bind a new GridAdapter over a copy of data.getDatas(). Each
 * icon cell calls showIcon and, when tapped, reports its own child module to the listener that was
 * passed to the constructor.
 */
package com.valdarel.partbuilding.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.widget.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的一组模块：组名和它的子模块图标(每行四个)，点击图标以该子模块回调。
 */
public class HomeGridViewHolder extends BaseViewHolder<ModuleInfo> {
    @BindView(R.id.home_grid_title)
    TextView homeGridTitle;
    @BindView(R.id.home_grid_recy)
    RecyclerView homeGridRecy;

    /**
     * May be null, in which case icon taps are ignored.
     */
    OnItemViewClickListener onItemViewClickListener = null;

    public HomeGridViewHolder(View itemView, OnItemViewClickListener itemClick) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        onItemViewClickListener = itemClick;
    }

    /**
     * Writes to the views of v rather than this holder's, so v must be a holder whose views are
     * bound.
     */
    public void bindViewHolder(HomeGridViewHolder v, ModuleInfo data, Context context) {
        v.homeGridTitle.setText(data.getModuleName());
        v.homeGridRecy.setLayoutManager(new GridLayoutManager(context, 4));
        // Lets the outer list scroll as one piece instead of the inner grid taking the scroll
        // gesture.
        v.homeGridRecy.setNestedScrollingEnabled(false);
        v.homeGridRecy.setAdapter(new GridAdapter(data.getDatas()));
    }

    /**
     * 图标：图标名在图标表中则用表中图片，网址则加载网络图片，否则按模块编号取图标
     */
    static void showIcon(ModuleInfo info, ImageView imageView, Context context) {
        // A null icon is treated as empty so that the startsWith call below cannot throw.
        String icon = info.getIcon() == null ? "" : info.getIcon();
        int resId = GlobalSet.getModuleIconByCode(icon);
        // The order is: a known icon name wins; otherwise a link starting with http loads through
        // Glide; otherwise the module code picks the image. A link that is also a name in the
        // table uses the table image.
        if (resId == 0 && icon.startsWith("http")) {
            Glide.with(context).load(icon).into(imageView);
            return;
        }
        if (resId == 0) {
            resId = GlobalSet.getModuleIconByCode(info.getCode());
        }
        // If neither lookup finds a resource, resId is 0, which leaves the view without an image.
        imageView.setImageResource(resId);
    }

    private class GridAdapter extends RecyclerView.Adapter<IconHolder> {
        /**
         * A copy of the list given to the constructor; a null list gives an empty grid.
         */
        private final List<ModuleInfo> mModules = new ArrayList<ModuleInfo>();

        GridAdapter(List<ModuleInfo> modules) {
            if (modules != null) {
                mModules.addAll(modules);
            }
        }

        @Override
        public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(IconHolder holder, int position) {
            // Final so that the click listener below reports the module of this cell at bind time.
            final ModuleInfo info = mModules.get(position);
            holder.name.setText(info.getModuleName());
            showIcon(info, holder.icon, holder.itemView.getContext());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(info, view);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mModules.size();
        }
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        IconHolder(View itemView) {
            super(itemView);
            // Looks the views up once here so that rebinding does not search the layout again.
            icon = (ImageView) itemView.findViewById(R.id.home_grid_item_icon);
            name = (TextView) itemView.findViewById(R.id.home_grid_item_name);
        }
    }
}
