/*
 * Shows the user's meeting records as a paged list and lets them open or create a meeting room
 * from it. Every network step runs through getHandler(): code 4424 requests a page, and case 1067
 * takes a message carrying a GetMyListVideoRsp and fills the adapter. An item click sends 4432 to
 * fetch details, and case 1069 either opens the create-room module or starts
 * MultiVideoconferenceActivity. An UpdateVedioUserMessageEvent fills the shared jsonObject and
 * sends 4435, whose update result is checked in case 1072. The page and isDownPull fields carry
 * state from the refresh callbacks to the list response.
 */
package com.valdarel.partbuilding.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.activity.MultiVideoconferenceActivity;
import com.valdarel.partbuilding.im.adapter.VoiceMeetingAdapter;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.event.UpdateVedioUserMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingVRecordInfo;
import com.valdarel.partbuilding.sdk.base.net.video.req.GetMyListVideoReq;
import com.valdarel.partbuilding.sdk.base.net.video.req.GetVideoDetailReq;
import com.valdarel.partbuilding.sdk.base.net.video.req.UpdateVedioUserReq;
import com.valdarel.partbuilding.sdk.base.net.video.rsp.GetMyListVideoRsp;
import com.valdarel.partbuilding.sdk.base.net.video.rsp.GetVideoDetailRsp;
import com.valdarel.partbuilding.sdk.base.net.video.rsp.UpdateVedioUserRsp;
import com.valdarel.partbuilding.sdk.base.utils.DateUtil;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.PermissionsUtils;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.Callback;

@Route(path = "/im/partbuilding/mine/me/voice/meeting")
public class VoiceMeetingListFragment extends BaseBackFragment {
    /**
     * These views are looked up by id in initView, not through ButterKnife annotations.
     */
    EmptyRecyclerView partyVoiceMeetingRecy;
    TwinklingRefreshLayout partyVoiceMeetingRefresh;
    ImageView managerTEmptyImageIcon;
    TextView managerTEmptyTextView;
    LinearLayout managerLayoutEmpty;

    /**
     * True while the pending list request is a pull-down refresh; case 1067 reads it to replace
     * the list instead of appending.
     */
    private boolean isDownPull = false;
    /**
     * Next page number sent by case 4424: refreshData resets it to 1, and case 1067 increments it
     * only when a non-empty page arrives.
     */
    private int page = 1;
    VoiceMeetingAdapter mAdapter;

    public static VoiceMeetingListFragment newInstance() {
        VoiceMeetingListFragment fragment = new VoiceMeetingListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: ButterKnife binding sets mUnbinder for onDestroyView, base views are
        // found before initView uses them, and EventBus registration is paired with the unregister
        // in onDestroyView.
        View view = inflater.inflate(R.layout.party_voice_meeting_fragment_layout, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView(view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The search icon and the right top-bar layout both open the create-room module; each gets the
     * listener only if the base class found it.
     */
    @Override
    protected void initRightButtonCallBack() {
        super.initRightButtonCallBack();
        if (shopMineImgSearch != null) {
            shopMineImgSearch.setOnClickListener(onClick);
        }
        if (shopMineTopbarLayoutRight != null) {
            shopMineTopbarLayoutRight.setOnClickListener(onClick);
        }
    }

    /**
     * Opens the create-room module with no child module data, unlike case 1069, which passes the
     * meeting record id.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ModuleInfo info = new ModuleInfo();
            info.setCode("partbuilding_mine_me_creat_meeting_room");
            info.setIsLeaf("1");
            info.setModuleName(_mActivity.getResources().getString(R.string.partbuidling_me_voice_meeting_create_room_str));
            startModule(info, _mActivity, null, new StartBrotherEvent());
        }
    };

    private void initView(View view) {
        partyVoiceMeetingRecy = (EmptyRecyclerView) view.findViewById(R.id.party_voice_meeting_recy);
        partyVoiceMeetingRefresh = (TwinklingRefreshLayout) view.findViewById(R.id.party_voice_meeting_refresh);
        managerTEmptyImageIcon = (ImageView) view.findViewById(R.id.manager_t_emptyImageIcon);
        managerTEmptyTextView = (TextView) view.findViewById(R.id.manager_t_emptyTextView);
        managerLayoutEmpty = (LinearLayout) view.findViewById(R.id.manager_layoutEmpty);
        hideRightBtnLayout();
        initFragmentTitle();
        initRightButtonCallBack();
        partyVoiceMeetingRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new VoiceMeetingAdapter();
        // EmptyRecyclerView switches to this empty view, with its text set just below, when the
        // adapter has no items.
        View emptyView = view.findViewById(R.id.party_voice_meeting_empty_view);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_me_voice_meeting_empty_str));
        partyVoiceMeetingRecy.setEmptyView(emptyView, 0);
        partyVoiceMeetingRecy.setAdapter(mAdapter);
        // The click does no network work itself; it hands the record's MEETINGRECORD_ID to case
        // 4432 through the handler.
        mAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object obj, View v) {
                MeetingVRecordInfo info = (MeetingVRecordInfo) obj;
                Message msg = new Message();
                msg.what = 4432;
                msg.obj = info.MEETINGRECORD_ID;
                getHandler().sendMessage(msg);
            }
        });
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        partyVoiceMeetingRefresh.setHeaderView(headerView);
        partyVoiceMeetingRefresh.setOverScrollBottomShow(false);
        partyVoiceMeetingRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the current page value and clears isDownPull, so case 1067
                // appends the results instead of replacing them.
                isDownPull = false;
                getHandler().sendEmptyMessage(4424);
            }
        });
        // Triggers the refresh listener once, so page 1 is requested as soon as the view is built.
        partyVoiceMeetingRefresh.startRefresh();
    }

    private void refreshData() {
        isDownPull = true;
        page = 1;
        getHandler().sendEmptyMessage(4424);
    }

    /**
     * Runs on the main thread; fills jsonObject with MEETING_ID and TYPE, and only then sends
     * 4435. If building the JSON throws, the trace is printed and no update request goes out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(UpdateVedioUserMessageEvent messageEvent) {
        if (messageEvent != null) {
            try {
                jsonObject = JsonUtil.string2JsonObject("");
                JsonUtil.putString(jsonObject, "MEETING_ID", messageEvent.getMEETING_ID());
                JsonUtil.putInt(jsonObject, "TYPE", messageEvent.getTYPE());
                getHandler().sendEmptyMessage(4435);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1067:
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
                if (partyVoiceMeetingRefresh != null) {
                    partyVoiceMeetingRefresh.finishLoadmore();
                    partyVoiceMeetingRefresh.finishRefreshing();
                }
                if (msg.obj instanceof GetMyListVideoRsp) {
                    GetMyListVideoRsp oRsp = (GetMyListVideoRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // A null or empty list leaves page unchanged; after a pull-down refresh
                        // it also clears the adapter.
                        if (oRsp.getMeetingRecordInfos() != null && oRsp.getMeetingRecordInfos().size() > 0) {
                            // Example: a refresh returning 10 records replaces the list and moves
                            // page from 1 to 2. A load-more returning 10 appends them and moves
                            // page to 3. An empty load-more leaves the list and page at 3
                            // unchanged.
                            if (isDownPull) {
                                mAdapter.setDataList(oRsp.getMeetingRecordInfos());
                            } else {
                                mAdapter.addItems(oRsp.getMeetingRecordInfos());
                            }
                            page++;
                        } else if (isDownPull && oRsp.getMeetingRecordInfos() != null) {
                            mAdapter.setDataList(oRsp.getMeetingRecordInfos());
                        }
                    } else {
                        // The server message is shown when present, otherwise the localized
                        // list-failure string.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_me_voice_meeting_getlistfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 4432:
                // The progress bar is hidden by the error, cancel and finish callbacks below and
                // again in case 1069.
                showProgressBar();
                // msg.obj is the MEETINGRECORD_ID string set by the item click listener.
                String meetingId = (String) msg.obj;
                GetVideoDetailReq reqEvent = new GetVideoDetailReq(meetingId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new GetVideoDetailRsp() {

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideProgressBar();
                    }
                });
                break;
            case 1069:
                hideProgressBar();
                // A response counts only if msg.obj is a GetVideoDetailRsp; otherwise the case
                // just hides the progress bar.
                if (msg.obj instanceof GetVideoDetailRsp) {
                    GetVideoDetailRsp oRsp = (GetVideoDetailRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // No room yet: open the create-room module for this meeting record
                        if (oRsp.getMeetingRecordInfo() != null
                                && (oRsp.getMeetingRecordInfo().VEDIO_INFO == null || StringUtils.isEmpty(oRsp.getMeetingRecordInfo().VEDIO_INFO.roomID))) {
                            ModuleInfo info = new ModuleInfo();
                            info.setCode("partbuilding_mine_me_creat_meeting_room");
                            info.setIsLeaf("1");
                            // The record id goes to the create-room module so the new room is made
                            // for this meeting.
                            info.setChildModuleData(oRsp.getMeetingRecordInfo().MEETINGRECORD_ID);
                            info.setModuleName(_mActivity.getResources().getString(R.string.partbuidling_me_voice_meeting_create_room_str));
                            startModule(info, _mActivity, null, new StartBrotherEvent());
                        } else {
                            // Reached when a room id exists, or when the record itself is null. In
                            // the null case, doVideoConferenceAction shows a toast instead of
                            // starting the call, provided both permission checks pass.
                            doVideoConferenceAction(oRsp.getMeetingRecordInfo());
                        }
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_me_voice_meeting_getlistfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 4435:
                showProgressBar();
                // Uses the jsonObject filled by onMessageEventMainThread, which is the only place
                // in this class that sends 4435.
                UpdateVedioUserReq _reqEvent = new UpdateVedioUserReq(jsonObject.toString());
                _reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // These callbacks leave the progress bar alone; case 1072 hides it when the update
                // response arrives.
                sendHttpMsg(_reqEvent, new UpdateVedioUserRsp() {

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
            case 1072:
                hideProgressBar();
                if (msg.obj instanceof UpdateVedioUserRsp) {
                    UpdateVedioUserRsp oRsp = (UpdateVedioUserRsp) msg.obj;
                    // A successful update is silent; only a failure shows a toast, using the
                    // literal fallback text when the server gives no message.
                    if (!oRsp.isOK()) {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = "更新失败！";
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 4424:
                // The request carries today's date as formatted by DateUtil.getDate, plus the
                // current page value.
                GetMyListVideoReq req2Event = new GetMyListVideoReq(DateUtil.getDate(new Date()), page);
                req2Event.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(req2Event, new GetMyListVideoRsp() {

                    // Each callback stops both indicators, so the spinner also ends on error or
                    // cancel.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (partyVoiceMeetingRefresh != null) {
                            partyVoiceMeetingRefresh.finishLoadmore();
                            partyVoiceMeetingRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (partyVoiceMeetingRefresh != null) {
                            partyVoiceMeetingRefresh.finishLoadmore();
                            partyVoiceMeetingRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (partyVoiceMeetingRefresh != null) {
                            partyVoiceMeetingRefresh.finishLoadmore();
                            partyVoiceMeetingRefresh.finishRefreshing();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shared between the event handler and case 4435; each UpdateVedioUserMessageEvent replaces it
     * before the request is built.
     */
    JSONObject jsonObject = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the call only if the camera check and then the microphone check (request code 1032)
     * both return true; otherwise the method returns without acting.
     */
    private void doVideoConferenceAction(MeetingVRecordInfo info) {
        if (Utils.checkCameraPermission(mActivity)) {
            if (PermissionsUtils.hasMicrophonePermission(this, 1032)) {
                if (info == null) {
                    Toast.makeText(mActivity, "会议号不存在", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, MultiVideoconferenceActivity.class);
                    // VEDIO_INFO is dereferenced here without a check. Case 1069 only calls this
                    // method with a non-null VEDIO_INFO that has a non-empty roomID, or with a
                    // null info, which is caught above.
                    intent.putExtra("com.ccp.phone.videoconf.conferenceId", info.VEDIO_INFO.roomID);
                    intent.putExtra("com.ccp.phone.videoconf.pwd", info.VEDIO_INFO.passWord);
                    intent.putExtra("com.ccp.phone.videoconf.meetingrecordid", info.MEETINGRECORD_ID);
                    intent.putExtra(MultiVideoconferenceActivity.CONFERENCE_CREATOR, info.VEDIO_INFO.creator);
                    // The chat room name is added only when the meeting title is non-empty.
                    if (!TextUtils.isEmpty(info.MEETING_TITLE)) {
                        intent.putExtra("ChatroomName", info.MEETING_TITLE);
                    }
                    mActivity.startActivity(intent);
                }
            }
        }
    }
}
