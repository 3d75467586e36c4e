/*
 * Shows the home screen's grid modules in a RecyclerView. addDatas keeps only the modules whose
 * code marks them as home-grid entries and then refreshes the list. getItemViewType reports the
 * grid type for every position, so onCreateBaseViewHolder builds grid holders and onBindViewHolder
 * binds each one to its module. The click listener is handed to holders when they are created.
 */
package com.valdarel.partbuilding.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.widget.adapter.BaseViewHolder;
import com.valdarel.partbuilding.sdk.base.widget.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerAdapter<ModuleInfo> {

    private static final int VIEW_TYPE_GRID = 1;
    private static final int VIEW_TYPE_BANNER = 0;
    /**
     * Holds only the filtered grid modules; adapter position n maps to mGrid.get(n).
     */
    private List<ModuleInfo> mGrid = new ArrayList<ModuleInfo>();
    /**
     * Given to holders when they are created, so setItemClickListener must be called before the
     * list first builds its rows or those holders get null.
     */
    private OnItemViewClickListener mItemClickListener;

    public HomeAdapter(Context context) {

        super(context);
    }

    /**
     * Replaces rather than appends: the list is cleared first, so null or empty input leaves it
     * empty. For five input modules of which two carry the home-grid code, mGrid ends with those
     * two in input order.
     */
    public void addDatas(ArrayList<ModuleInfo> data) {

        this.mGrid.clear();
        if (data != null && data.size() > 0 ) {
            for (ModuleInfo element : data) {
                if (element.getCode().equals("partbuilding_module_home_grid")) {
                    this.mGrid.add(element);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemViewClickListener click){
        mItemClickListener = click;
    }

    @Override
    public BaseViewHolder<ModuleInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        BaseViewHolder<ModuleInfo> holder = null;
        // A view type other than grid or banner yields a null holder.
        if (VIEW_TYPE_GRID == viewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_grid, parent, false);
            holder = new HomeGridViewHolder(v, mItemClickListener);
        } else if(viewType == VIEW_TYPE_BANNER){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_banner, parent, false);
            holder = new HomeBannerViewHolder(v, mItemClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ModuleInfo> holder, int position) {
        getItemViewType(position);

        // The cast holds because getItemViewType returns VIEW_TYPE_GRID for every position, so
        // every holder created is a HomeGridViewHolder.
        HomeGridViewHolder layout = (HomeGridViewHolder) holder;
        layout.bindViewHolder(layout, mGrid.get(position), mContext);
    }

    @Override
    public int getItemCount() {
        return mGrid == null ? 0 : mGrid.size();
    }

    @Override
    public int getItemViewType(int position) {
        int ret = VIEW_TYPE_GRID;
        return ret;
    }
}
