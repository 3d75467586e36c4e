/*
 * Makes one pager page per module. Each page's fragment comes from the router path for the
 * module's code, and each tab title is the module name.
 */
package com.valdarel.partbuilding.news.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.FrameLayout;

import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

import java.util.ArrayList;

/**
 * 标签页适配器：每个模块一页，页面按模块编号的路由创建，标题为模块名。
 */
public class NewsFragmentAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private ArrayList<ModuleInfo> mModuleInfoList;

    /**
     * fullContainer: 全屏播放视频时的容器(这些列表页不播放视频，不使用)
     */

    public NewsFragmentAdapter(Context context, FragmentManager fm, ArrayList<ModuleInfo> moduleInfoList, FrameLayout fullContainer) {
        // The fullContainer argument is not kept.
        super(fm);
        mContext = context;
        mModuleInfoList = moduleInfoList;
    }

    @Override
    public Fragment getItem(int position) {
        ModuleInfo info = mModuleInfoList.get(position);
        // Builds a new fragment for the module; FragmentPagerAdapter calls this only when it does
        // not already hold that page's fragment.
        return GlobalSet.startRouterFragmentByRouterPath(mContext, GlobalSet.getRouterPathByCode(info.getCode()), info, 0, null);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mModuleInfoList == null ? 0 : mModuleInfoList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Called only for positions below getCount, which is 0 for a null list.
        return mModuleInfoList.get(position).getModuleName();
    }
}
