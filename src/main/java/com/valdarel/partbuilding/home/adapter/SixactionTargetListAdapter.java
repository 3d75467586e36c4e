/*
 * Feeds a ListView with the target rows of one SixactionInfo, each row showing year, target
 * description and reached value in three cells. Count, items and row contents are read from
 * sixactionInfo.getTarget() on every call, so the adapter reflects that list as it stands when the
 * view asks. Rows are reused through a ViewHolder kept on the tag, and no row is enabled.
 */
package com.valdarel.partbuilding.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.bean.sixaction.SixactionInfo;
import com.valdarel.partbuilding.sdk.base.bean.sixaction.TargetInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

/**
 * 明细的分数适配器
 */
public class SixactionTargetListAdapter extends BaseAdapter {
    /**
     * The inflater belongs to this adapter instance.
     */
    private LayoutInflater inflater = null;
    private Activity activity;
    private boolean mIsShippingOrders=false;
    private boolean mIsCheck=true;
    /**
     * Must be non-null and have a non-null target list, because getCount, getItem and getView read
     * it without checks.
     */
    private SixactionInfo sixactionInfo;

    public SixactionTargetListAdapter(Activity activity,SixactionInfo sixactionInfo) {
        this.activity = activity;
        this.sixactionInfo = sixactionInfo;
        // An inflater from the activity, reused for every new row in getView.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIsShippingOrders = false;
    }

    @Override
    public int getCount() {
        return sixactionInfo.getTarget().size();
    }

    @Override
    public TargetInfo getItem(int position) {
        return sixactionInfo.getTarget().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the target list
        // changes.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // With isEnabled also returning false, every row is disabled, so the ListView performs no
        // item click or selection on any of them.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final TargetInfo targetInfo = sixactionInfo.getTarget().get(position);
        // A new row is inflated with the parent for layout params but not attached, and its three
        // cells are cached in a ViewHolder on the tag; a reused row takes its holder from the tag.
        // A reused row still shows its last values, so every cell below is written each time.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.valdarel_excel_cell_item,parent,false);
            holder.year_value = (TextView) convertView.findViewById(R.id.valdarel_cell_item_year_value);
            holder.target_value = (TextView) convertView.findViewById(R.id.valdarel_cell_item_target_value);
            holder.reach_value = (TextView) convertView.findViewById(R.id.valdarel_cell_item_reach_value);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Each cell is set to its value when non-empty; otherwise the cell is cleared.
        if (StringUtils.areNotEmpty(targetInfo.getYear())) {
            holder.year_value.setText(targetInfo.getYear());
        } else {
            holder.year_value.setText("");
        }

        if (StringUtils.areNotEmpty(targetInfo.getDesc())) {
            holder.target_value.setText(targetInfo.getDesc());
        } else {
            holder.target_value.setText("");
        }

        if (StringUtils.areNotEmpty(targetInfo.getValue())) {
            holder.reach_value.setText(targetInfo.getValue());
        } else {
            holder.reach_value.setText("");
        }
        return convertView;
    }


    class ViewHolder {
        /**
         * Cells for year, target description and reached value.
         */
        TextView year_value;
        TextView target_value;
        TextView reach_value;
    }
}
