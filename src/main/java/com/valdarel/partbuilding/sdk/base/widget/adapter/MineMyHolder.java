/*
 * Binds a ModuleInfo to a row showing an icon and a name, and passes row clicks, together with the
 * row view, to a listener given at construction.
 */
package com.valdarel.partbuilding.sdk.base.widget.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarel.partbuilding.sdk.R;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

/**
 * “我的”列表中的一项：模块的图标和名称，点击整行时把模块交给监听器。
 */
class MineMyHolder extends BaseViewHolder<ModuleInfo> {

    // 在父类构造中(onInitializeView)赋值，不能有初始值
    ImageView mineMyIcon;
    TextView mineMyName;
    OnItemViewClickListener onItemViewClickListener;

    public MineMyHolder(ViewGroup parent, OnItemViewClickListener itemClickListener) {
        super(parent, R.layout.mine_fragment_my_layout);
        // Set only after super returns, so onInitializeView cannot use it; with a null listener a
        // click does nothing beyond the base hook.
        onItemViewClickListener = itemClickListener;
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        mineMyIcon = (ImageView) itemView.findViewById(R.id.mine_my_icon);
        mineMyName = (TextView) itemView.findViewById(R.id.mine_my_name);
    }

    @Override
    public void setData(ModuleInfo info) {
        super.setData(info);
        // info must be non-null, because getModuleName is called on it directly.
        mineMyName.setText(info.getModuleName());
        // The icon resource is looked up from the module code through GlobalSet rather than stored
        // in the ModuleInfo.
        mineMyIcon.setImageResource(GlobalSet.getModuleIconByCode(info.getCode()));
    }

    @Override
    public void onItemViewClick(ModuleInfo data) {
        super.onItemViewClick(data);
        if (onItemViewClickListener != null) {
            onItemViewClickListener.onItemViewClick(data, itemView);
        }
    }
}
