/*
 * A pager adapter that makes one PartyCourseTypeFragment page per MeetingTypeInfo, tabbed by
 * mTypeName. Before a page is built, its type's module info receives the whole type list as child
 * data, and the page also gets its index.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdarel.partbuilding.organiz.fragment.PartyCourseTypeFragment;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingTypeInfo;

import java.util.List;

/**
 * 会议页的分页适配器：每个会议类型一页(PartyCourseTypeFragment)，标签为类型名称。
 * 每页拿到类型所带的模块(其子数据为全部类型)和自己的位置。
 */
public class PartyCourseFragmentAdapter extends FragmentPagerAdapter {
    private List<MeetingTypeInfo> mMeetingTypeInfos;

    public PartyCourseFragmentAdapter(Context context, FragmentManager fm, List<MeetingTypeInfo> meetingTypeInfos) {
        super(fm);
        mMeetingTypeInfos = meetingTypeInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be within 0 to size minus 1 of the list passed to the constructor, because
        // getCount reports that size.
        MeetingTypeInfo info = mMeetingTypeInfos.get(position);
        // This changes the module info held by the list element itself, so any other holder of
        // that MeetingTypeInfo also sees the full type list as child data.
        info.mModuleInfo.setChildModuleData(mMeetingTypeInfos);
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for that position,
        // so these fields are set once per page instance.
        PartyCourseTypeFragment fragment = PartyCourseTypeFragment.newInstance();
        fragment.mModuleInfo = info.mModuleInfo;
        fragment.mPosition = position;
        return fragment;
    }

    @Override
    public int getCount() {
        return mMeetingTypeInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mMeetingTypeInfos.get(position).mTypeName;
    }
}
