/*
 * Shows the current module's meeting types as tabs over a view pager. initView posts message 4359,
 * whose handler sends a GET with the module id and a type flag. The reply is handled as message
 * 1013, which copies a non-empty type list into meetingTypeInfos and calls refreshUIView to build
 * the pager adapter and attach the tab strip. With exactly one type the tab strip is hidden; a
 * failed reply shows a toast instead.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.organiz.adapter.PartyCourseFragmentAdapter;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingTypeInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetMeetingTypeReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetMeetingTypeRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/partbuilding/organization/party/meeting")
public class PartyCourseFragment extends BaseBackFragment {

    public static PartyCourseFragment newInstance() {
        return new PartyCourseFragment();
    }

    @BindView(R.id.party_course_layout_viewPager)
    ViewPager partyCourseLayoutViewPager;
    @BindView(R.id.party_layout_tab_layout)
    SlidingTabLayout partyLayoutTabLayout;

    /**
     * Request flag: 0 unless the module's type is "1", in which case it becomes 1; nothing sets it
     * back to 0.
     */
    private int mType = 0;

    /**
     * Refilled in place on each successful, non-empty reply; this same list is handed to the pager
     * adapter.
     */
    List<MeetingTypeInfo> meetingTypeInfos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout
                .party_course_fragment_layout, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;
    }

    private void initView() {
        initFragmentTitle();
        hideRightBtnLayout();
        getHandler().sendEmptyMessage(4359);
    }

    /**
     * Every type gets the first entry of mModuleInfoList as its module info, so that list must be
     * non-empty when the types arrive. Each call sets a new adapter, replacing the previous pages.
     */
    private void refreshUIView() {
        if (meetingTypeInfos != null && meetingTypeInfos.size() > 0) {
            for (int i = 0; i < meetingTypeInfos.size(); i++) {
                MeetingTypeInfo info = meetingTypeInfos.get(i);
                info.setModuleInfo(mModuleInfoList.get(0));
                if (StringUtils.areNotEmpty(info.mTypeName)) {
                }
            }
        }
        // With exactly one type the tab strip is hidden while the pager still shows that single
        // page.
        if (meetingTypeInfos != null && meetingTypeInfos.size() == 1) {
            partyLayoutTabLayout.setVisibility(View.GONE);
        }
        partyCourseLayoutViewPager.setAdapter(new PartyCourseFragmentAdapter(_mActivity,
                getChildFragmentManager
                (), meetingTypeInfos));
        partyLayoutTabLayout.setViewPager(partyCourseLayoutViewPager);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 4359:
                showProgressBar();
                // The flag changes only for a non-empty type equal to "1"; any other value leaves
                // mType as it was.
                if (StringUtils.areNotEmpty(mModuleInfo.getType()) && mModuleInfo.getType()
                        .equals("1")) {
                    mType = 1;
                }
                GetMeetingTypeReqEvent reqEvent = new GetMeetingTypeReqEvent(mModuleInfo.getId(),
                        mType);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                // These callbacks only run the base handling; the progress bar is hidden when
                // message 1013 is handled.
                sendHttpMsg(reqEvent, new GetMeetingTypeRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);

                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();

                    }
                });
                break;
            case 1013:
                hideProgressBar();
                if (msg.obj instanceof GetMeetingTypeRsp) {
                    GetMeetingTypeRsp oRsp = (GetMeetingTypeRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // A successful reply with a null or empty list hides the progress bar and
                        // leaves the pager as it was.
                        if (oRsp.getMeetingInfooList() != null && oRsp.getMeetingInfooList().size()
                                > 0) {
                            meetingTypeInfos.clear();
                            meetingTypeInfos.addAll(oRsp.getMeetingInfooList());
                            refreshUIView();
                        }
                    } else {
                        // On failure the server message is shown, or the fixed meeting-subject
                        // failure string when that message is empty.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string
                                    .partbuidling_organiz_meetingsubjectfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
