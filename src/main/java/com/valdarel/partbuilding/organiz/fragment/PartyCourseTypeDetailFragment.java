/*
 * Shows one party meeting or activity record and drives its sign-in, sign-up, feedback and
 * attachment-preview actions. Every network step goes through the handler. A what code starts a
 * request: 4361 for the detail, 4368 to initiate signing, 4369 to sign, 4370 to end signing and
 * 4371 for a preview. The cases 1016 to 1020 take the matching response and update the screen or
 * show a toast; successful initiate, sign and end-sign responses re-send 4361 so the view redraws
 * from fresh data. The record id comes from the ModuleInfo set before the view is built, while
 * mSignId and mLocation are shared state that detail refreshes, initiate responses and location
 * fixes fill and that sign requests read.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.location.LocationManager;
import com.valdarel.partbuilding.location.req.SignReqEvent;
import com.valdarel.partbuilding.organiz.adapter.PartCourseRecordGridAdapter;
import com.valdarel.partbuilding.sdk.base.event.StartSubBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingRecordInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetFilePreviewEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetMeetingRecordDetailReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.InitiateSignReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.SignEndReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetFilePreviesRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetMeetingRecondDetailRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.InitiateSignRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.SignEndRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.SignRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.DraggableFrameLayout;
import com.valdarel.partbuilding.sdk.base.widget.view.FullGridView;
import com.valdarel.partbuilding.sdk.base.widget.view.menu.FloatingActionButton;
import com.valdarel.partbuilding.sdk.base.widget.view.menu.FloatingActionMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;

/**
 * Registered under this ARouter path so the page can be opened by route; the bound views below are
 * looked up by id when onCreateView binds the inflated layout.
 */
@Route(path = "/partbuilding/organization/party/meeting/type/detail")
public class PartyCourseTypeDetailFragment extends BaseBackFragment {
    @BindView(R.id.shop_mine_img_backmenu)
    ImageView shopMineImgBackmenu;
    @BindView(R.id.shop_mine_img_backmenu_layout)
    LinearLayout shopMineImgBackmenuLayout;
    @BindView(R.id.shop_mine_topbar_centertitle)
    TextView shopMineTopbarCentertitle;
    @BindView(R.id.shop_mine_righttitle)
    TextView shopMineRighttitle;
    @BindView(R.id.shop_mine_img_search)
    ImageView shopMineImgSearch;
    @BindView(R.id.shop_mine_topbar_layout_right)
    RelativeLayout shopMineTopbarLayoutRight;
    @BindView(R.id.party_course_type_detail_layout)
    LinearLayout partyCourseTypeDetailLayout;
    @BindView(R.id.party_course_type_detail_title)
    TextView partyCourseTypeDetailTitle;
    @BindView(R.id.party_course_type_detail_time)
    TextView partyCourseTypeDetailTime;
    @BindView(R.id.party_course_type_detail_address)
    TextView partyCourseTypeDetailAddress;
    @BindView(R.id.party_course_type_detail_host)
    TextView partyCourseTypeDetailHost;
    @BindView(R.id.party_course_type_detail_members)
    TextView partyCourseTypeDetailMembers;
    @BindView(R.id.party_course_type_detail_noparticipant)
    TextView partyCourseTypeDetailNoparticipant;
    @BindView(R.id.party_course_type_detail_subject)
    TextView partyCourseTypeDetailSubject;
    @BindView(R.id.party_course_type_detail_content)
    TextView partyCourseTypeDetailContent;
    @BindView(R.id.party_course_type_detail_attachment_text)
    TextView partyCourseTypeDetailAttachmentText;
    @BindView(R.id.party_course_type_detail_attachment_gridView)
    FullGridView partyCourseTypeDetailAttachmentGridView;
    @BindView(R.id.party_talk_detail_attachment_layout)
    RelativeLayout partyTalkDetailAttachmentLayout;
    @BindView(R.id.party_course_type_detail_ll_location)
    LinearLayout partyCourseTypeDetailLlLocation;
    @BindView(R.id.party_course_type_detail_tv_location)
    TextView partyCourseTypeDetailTvLocation;
    @BindView(R.id.party_course_type_detail_tv_cancel)
    TextView partyCourseTypeDetailTvCancel;
    @BindView(R.id.party_course_type_detail_draggable_layout)
    DraggableFrameLayout partyCourseTypeDetailDraggableLayout;
    @BindView(R.id.party_course_type_detail_new_feedback)
    FloatingActionButton partyCourseTypeDetailNewFeedback;
    @BindView(R.id.party_course_type_detail_feedback_list)
    FloatingActionButton partyCourseTypeDetailFeedbackList;
    @BindView(R.id.menu_labels_right)
    FloatingActionMenu menuLabelsRight;
    /**
     * Its label and click handler are rewritten by meetingSign, activitySign and meetingSignUp on
     * each detail refresh, so they follow the latest record.
     */
    @BindView(R.id.party_course_type_detail_sign)
    TextView partyCourseTypeDetailSign;
    /**
     * Made visible only for the meeting operator; tapping it can send 4370 to end signing.
     */
    @BindView(R.id.party_course_type_detail_end_sign)
    TextView partyCourseTypeDetailEndSign;

    PartCourseRecordGridAdapter adapter;

    /**
     * Passed as the leaf flag of both feedback child modules opened from the floating menu.
     */
    private String mIsLeaf = "1";
    /**
     * Holds the record taken from the module info; detail responses are drawn without replacing
     * it, so requests use its id and the feedback modules receive this original object.
     */
    MeetingRecordInfo recordInfo;
    /**
     * Stays null until a location fix reaches the 90001 case; sign requests built before then
     * carry whatever is stored here at that moment.
     */
    private BDLocation mLocation;

    /**
     * Creates a bare instance; setModuleInfo must be called before the view is created because
     * initView reads the record from mModuleInfo.
     */
    public static PartyCourseTypeDetailFragment newInstance() {
        return new PartyCourseTypeDetailFragment();
    }

    /**
     * A blank ModuleInfo created with the fragment; in the shown code it is only passed to
     * previewFile when a preview response succeeds. The local info variables in the click listener
     * shadow it.
     */
    ModuleInfo info = new ModuleInfo();


    /**
     * The module's child data must be a MeetingRecordInfo; initView casts it and reads the record
     * id from it, so a null module or another data type fails there.
     */
    public void setModuleInfo(ModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_course_type_detail_fragment, container, false);
        // Views must be bound before findBaseView and initView, which use the bound fields; the
        // returned Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        // Pairs with the unregister at the start of onDestroyView, so startBrother receives events
        // only while this view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Opens the fragment carried by a StartSubBrotherEvent from the default EventBus; the feedback
     * buttons hand a new event of this type to startModule.
     */
    @Subscribe
    public void startBrother(StartSubBrotherEvent event) {
        start(event.targetFragment);
    }

    /**
     * Sets up the listeners and reads the record, then queues the first detail fetch and the first
     * location lookup through the handler.
     */
    private void initView() {
        hideRightBtnLayout();
        initButtonCallBack();
        // A cast failure here stops the view from being built, since every later request needs
        // this record's id.
        recordInfo = (MeetingRecordInfo) mModuleInfo.getChildModuleData();
        menuLabelsRight.setClosedOnTouchOutside(false);

        partyCourseTypeDetailNewFeedback.setOnClickListener(clickListener);
        partyCourseTypeDetailFeedbackList.setOnClickListener(clickListener);
        // The menu shares the listener too; its id matches no case, so tapping it only reaches the
        // close at the end.
        menuLabelsRight.setOnClickListener(clickListener);
        // Fetches the detail at once; the 1016 case then fills the rows and installs the sign
        // button handlers.
        getHandler().sendEmptyMessage(4361);
        // The location manager is initialised here, before the delayed 90002 message starts it 100
        // ms later.
        LocationManager.getInstance(getContext()).init();
        getHandler().sendEmptyMessageDelayed(90002, 100);
        partyCourseTypeDetailLlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the location row restarts the lookup the same way, with the same 100
                // ms delay.
                getHandler().sendEmptyMessageDelayed(90002, 100);
            }
        });

    }

    /**
     * Opens a child module for one of the two feedback buttons. Each child gets the current
     * recordInfo, a module code, the leaf flag "1" and a title, and is started through startModule
     * with a new StartSubBrotherEvent.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.party_course_type_detail_new_feedback:

                    ModuleInfo info = new ModuleInfo();
                    info.setChildModuleData(recordInfo);
                    // This code selects the new-feedback module; the list case below uses the
                    // feedback-list code instead.
                    info.setCode("partbuilding_organization_new_experience");
                    info.setIsLeaf(mIsLeaf);
                    info.setModuleName(_mActivity.getResources().getString(R.string.party_new_experience_title_str));
                    startModule(info, _mActivity, null,new StartSubBrotherEvent());
                    break;
                case R.id.party_course_type_detail_feedback_list:
                    ModuleInfo info2 = new ModuleInfo();
                    info2.setChildModuleData(recordInfo);
                    info2.setCode("partbuilding_organization_experience_list");
                    info2.setIsLeaf(mIsLeaf);
                    info2.setModuleName(_mActivity.getResources().getString(R.string.party_new_experience_list_title_str));
                    startModule(info2, _mActivity, null,new StartSubBrotherEvent());
                // The list case has no break and falls into default, which only breaks, so both
                // cases end at the menu close.
                default:
                    break;
            }
            // Runs after every tap, so the menu shuts whether or not a module was opened.
            menuLabelsRight.close(true);
        }
    };

    /**
     * Fills each detail row from a freshly fetched record and then rebuilds the sign buttons
     * through checkStatus. Type "1" swaps the title, time, address and content labels for their
     * huodong variants; any other type keeps the default labels. Only the content row passes true
     * as the last argument.
     */
    private void rehreshUiView(MeetingRecordInfo info) {
        int stringResId = R.string.party_course_type_detail_title_str;
        // equals is called on mType itself, so a record with a null type throws here.
        if (info.mType.equals("1")) {
            stringResId = R.string.party_course_type_huodong_detail_title_str;
        }
        refreshUITextView(stringResId, info.mMeetingTitle, partyCourseTypeDetailTitle, false);
        stringResId = R.string.party_course_type_detail_time_str;
        if (info.mType.equals("1")) {
            stringResId = R.string.party_course_type_huodong_detail_time_str;
        }
        refreshUITextView(stringResId, info.mStartTime, partyCourseTypeDetailTime, false);
        stringResId = R.string.party_course_type_detail_address_str;
        if (info.mType.equals("1")) {
            stringResId = R.string.party_course_type_huodong_detail_address_str;
        }
        refreshUITextView(stringResId, info.mAddress, partyCourseTypeDetailAddress, false);
        refreshUITextView(R.string.party_course_type_detail_host_str, info.mModeratorName, partyCourseTypeDetailHost, false);
        // Joins the non-empty member names with the "、" separator. For example, the names A, empty
        // and B give "A、B", and a null or empty list gives "".
        String memberStr = "";
        if (info.mMemberInfoList != null && info.mMemberInfoList.size() > 0) {
            for (int i = 0; i < info.mMemberInfoList.size(); i++) {
                MeetingRecordInfo.MemberInfo memberInfo = info.mMemberInfoList.get(i);
                if (StringUtils.areNotEmpty(memberInfo.mUserName)) {
                    if (memberStr.length() > 0) {
                        memberStr += "、";
                    }
                    memberStr += memberInfo.mUserName;
                }
            }
        }
        refreshUITextView(R.string.party_course_type_detail_members_str, memberStr, partyCourseTypeDetailMembers, false);
        refreshUITextView(R.string.party_course_type_detail_participant_str, info.mNoParticipant, partyCourseTypeDetailNoparticipant, false);
        refreshUITextView(R.string.party_course_type_detail_subject_str, info.mTypeSubject, partyCourseTypeDetailSubject, false);

        stringResId = R.string.party_course_type_detail_content_str;
        if (info.mType.equals("1")) {
            stringResId = R.string.party_course_type_huodong_detail_content_str;
        }
        refreshUITextView(stringResId, info.mContent, partyCourseTypeDetailContent, true);
        // A non-empty list gets a new adapter on each refresh; a null or empty list hides the
        // attachment block instead.
        if (info.mAttachmentInfoList != null && info.mAttachmentInfoList.size() > 0) {
            adapter = new PartCourseRecordGridAdapter();
            adapter.addData(info.mAttachmentInfoList);
            partyCourseTypeDetailAttachmentGridView.setAdapter(adapter);
            adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(Object info, View v) {
                    AttachmentInfo attachmentInfo = (AttachmentInfo) info;
                    // Only attachments with a URL are forwarded, as a 4371 message carrying the
                    // attachment, so the preview request starts on the handler.
                    if (attachmentInfo != null && StringUtils.areNotEmpty(attachmentInfo.mFileUrl)) {
                        Message msg = new Message();
                        msg.what = 4371;
                        msg.obj = attachmentInfo;
                        getHandler().sendMessage(msg);

                    }
                }
            });
        } else {
            partyTalkDetailAttachmentLayout.setVisibility(View.GONE);
        }
        // Runs last so the sign buttons reflect the same record that the rows now show.
        checkStatus(info);
    }

    /**
     * True only when the current user id is non-empty and equals the record's moderator id or its
     * operator id.
     */
    boolean isMeetingOperator(MeetingRecordInfo info) {
        // && binds tighter than ||, so each id must be non-empty and equal on its own side. With
        // user "7", moderator "" and operator "7", the first side is false, the second is true,
        // and the result is true.
        if (StringUtils.areNotEmpty(GlobalSet.getUserInfo().mUserId) && (StringUtils.areNotEmpty(info.mModeratorUserId) && info.mModeratorUserId.equals(GlobalSet.getUserInfo().mUserId) || StringUtils.areNotEmpty(info.mOperatprUserId) && info.mOperatprUserId.equals(GlobalSet.getUserInfo().mUserId))) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Sets up the sign buttons for a meeting record. Labels depend on the operator role, mStatus
     * ("0" ended, "1" in progress, "2" not started) and mAttendResult "4" (already signed). The
     * handlers capture this record, so each refresh replaces them with ones that read the new
     * values.
     */
    void meetingSign(final MeetingRecordInfo info) {
        // Stores the sign id that the 4369 and 4370 requests read, until an initiate response
        // replaces it.
        mSignId = info.mSignId;
        // The floating feedback area shows only when the record asks for feedback with "1".
        if (info.mNeedFeedback.equals("1")) {
            partyCourseTypeDetailDraggableLayout.setVisibility(View.VISIBLE);
        } else {
            partyCourseTypeDetailDraggableLayout.setVisibility(View.GONE);
        }
        if (info.mNeedAttend.equals("1")) {
        }

        // Operators see both buttons; other users see only the sign button.
        if (isMeetingOperator(info)) {
            //show operator widget
            partyCourseTypeDetailSign.setVisibility(View.VISIBLE);
            partyCourseTypeDetailEndSign.setVisibility(View.VISIBLE);
            // A status other than "0", "1" or "2" leaves the label as it was before.
            if (info.mStatus.equals("0")) {
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_signed_end_str));
            } else if (info.mStatus.equals("1")) {
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_start_str));
            } else if (info.mStatus.equals("2")) {
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_sign_str));
            }
        } else {
            //show normal widget
            partyCourseTypeDetailSign.setVisibility(View.VISIBLE);
            partyCourseTypeDetailEndSign.setVisibility(View.GONE);

            if (info.mStatus.equals("0")) {
                //已结束
                partyCourseTypeDetailSign.setText("签到已结束");
            } else if (info.mStatus.equals("1")) {
                //进行中
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_start_str));
            } else if (info.mStatus.equals("2")) {
                //未开始
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_start_str));
            }
        }
        // Applied after the status labels, so an already-signed result overrides any of them.
        if (info.mAttendResult.equals("4")) {
            //已签到
            partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_signed_str));
        }

        // Only operators can act here. It needs mNeedAttend "1", and only status "1" sends 4370 to
        // end signing; the other statuses show a toast.
        partyCourseTypeDetailEndSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMeetingOperator(info)) {
                    if (info.mNeedAttend.equals("1")) {
                        //需要签到
                        if (info.mStatus.equals("0")) {
                            //已结束
                            showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_end_str));
                        } else if (info.mStatus.equals("1")) {
                            //结束签到
                            getHandler().sendEmptyMessage(4370);
                        } else if (info.mStatus.equals("2")) {
                            //未开始
                            showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_no_start_str));
                        }

                    } else {
                        showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_no_needattent_str));
                    }
                }
            }
        });


        // For an operator with attendance needed, status "2" sends 4368 to open signing and status
        // "1" sends 4369 unless the user has already signed. A non-operator can only sign while
        // the status is "1".
        partyCourseTypeDetailSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMeetingOperator(info)) {
                    if (info.mNeedAttend.equals("1")) {
                        //需要签到
                        if (info.mStatus.equals("0")) {
                            //已结束
                            showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_end_str));
                        } else if (info.mStatus.equals("1")) {
                            //进行中
                            if (info.mAttendResult.equals("4")) {
                                //已签到
                                showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_signed_str));
                            } else {
                                // The sign request sent by 4369 uses mSignId and mLocation as they
                                // stand when the handler runs.
                                getHandler().sendEmptyMessage(4369);
                            }
                        } else if (info.mStatus.equals("2")) {
                            //未开始
                            getHandler().sendEmptyMessage(4368);
                        }

                    } else {
                        showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_no_needattent_str));
                    }
                } else {
                    //show normal widget
                    if (info.mNeedAttend.equals("1")) {
                        //需要签到
                        if (info.mStatus.equals("0")) {
                            //已结束
                            showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_end_str));
                        } else if (info.mStatus.equals("1")) {
                            //进行中
                            if (info.mAttendResult.equals("4")) {
                                //已签到
                                showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_signed_str));
                            } else {
                                getHandler().sendEmptyMessage(4369);
                            }
                        } else if (info.mStatus.equals("2")) {
                            //未开始
                            showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_no_start_str));
                        }

                    } else {
                        showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_no_needattent_str));
                    }
                }
            }
        });
    }


    /**
     * Does the same setup as meetingSign for activity records, using the resource variants ending
     * in 1. Its non-operator sign handler differs: with attendance needed it sends 4369 for
     * statuses "0" and "2" as well as for an unsigned "1".
     */
    void activitySign(final MeetingRecordInfo info) {
        mSignId = info.mSignId;
        if (info.mNeedFeedback.equals("1")) {
            partyCourseTypeDetailDraggableLayout.setVisibility(View.VISIBLE);
        } else {
            partyCourseTypeDetailDraggableLayout.setVisibility(View.GONE);
        }
        if (info.mNeedAttend.equals("1")) {
        }

        // Operators get both buttons; the label texts use the activity string variants.
        if (isMeetingOperator(info)) {
            //show operator widget
            partyCourseTypeDetailSign.setVisibility(View.VISIBLE);
            partyCourseTypeDetailEndSign.setVisibility(View.VISIBLE);
            if (info.mStatus.equals("0")) {
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_signed_end_str));
            } else if (info.mStatus.equals("1")) {
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_start_str1));
            } else if (info.mStatus.equals("2")) {
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_sign_str1));
            }
        } else {
            //show normal widget
            partyCourseTypeDetailSign.setVisibility(View.VISIBLE);
            partyCourseTypeDetailEndSign.setVisibility(View.GONE);

            if (info.mStatus.equals("0")) {
                //活动已结束
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_signed_end_str));
            } else if (info.mStatus.equals("1")) {
                //活动进行中
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_start_str1));
            } else if (info.mStatus.equals("2")) {
                //活动未开始
                partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_start_str1));
            }
        }
        // As in meetingSign, an attend result of "4" replaces the status label.
        if (info.mAttendResult.equals("4")) {
            //已签到
            partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_signed_str1));
        }

        // Like the meeting version: operator only, and only status "1" with attendance needed
        // sends 4370.
        partyCourseTypeDetailEndSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMeetingOperator(info)) {
                    if (info.mNeedAttend.equals("1")) {
                        //需要签到
                        if (info.mStatus.equals("0")) {
                            //已结束
                            showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_end_str1));
                        } else if (info.mStatus.equals("1")) {
                            //结束签到
                            getHandler().sendEmptyMessage(4370);
                        } else if (info.mStatus.equals("2")) {
                            //未开始
                            showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_no_start_str1));
                        }

                    } else {
                        showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_no_needattent_str1));
                    }
                }
            }
        });

        // The operator branch matches meetingSign, apart from using the activity string resources.
        partyCourseTypeDetailSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMeetingOperator(info)) {
                    if (info.mNeedAttend.equals("1")) {
                        //需要签到
                        if (info.mStatus.equals("0")) {
                            //已结束
                            showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_end_str1));
                        } else if (info.mStatus.equals("1")) {
                            //进行中
                            if (info.mAttendResult.equals("4")) {
                                //已签到
                                showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_signed_str1));
                            } else {
                                getHandler().sendEmptyMessage(4369);
                            }
                        } else if (info.mStatus.equals("2")) {
                            //未开始
                            getHandler().sendEmptyMessage(4368);
                        }

                    } else {
                        showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_no_needattent_str1));
                    }
                } else {
                    //show normal widget
                    if (info.mNeedAttend.equals("1")) {
                        //需要签到
                        if (info.mStatus.equals("0")) {
                            // Unlike the meeting handler, a non-operator in status "0" still sends
                            // the sign request.
                            getHandler().sendEmptyMessage(4369);
                        } else if (info.mStatus.equals("1")) {
                            if (info.mAttendResult.equals("4")) {
                                //已签到
                                showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_meeting_signed_str1));
                            } else {
                                getHandler().sendEmptyMessage(4369);
                            }
                        } else if (info.mStatus.equals("2")) {
                            // Status "2" also sends the sign request for non-operators, with no
                            // not-started toast.
                            getHandler().sendEmptyMessage(4369);
                        }
                    } else {
                        showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_no_needattent_str1));
                    }
                }
            }
        });

    }


    /**
     * Chooses the activity or meeting button setup by mType; type "1" means activity, and any
     * other value, as in rehreshUiView, is treated as a meeting.
     */
    void checkStatus(final MeetingRecordInfo info) {
        if (info.mType.equals("1")) {
            // activitySign runs after meetingSignUp and resets the visibility of all three views,
            // so the sign-up label survives only when mStatus is none of "0", "1" or "2" and
            // mAttendResult is not "4".
            meetingSignUp(info);
            activitySign(info);
        } else {
            meetingSign(info);
        }
    }

    /**
     * Shows only the sign button, labelled for sign-up, and hides the feedback area and the end
     * button.
     */
    void meetingSignUp(MeetingRecordInfo info) {
        partyCourseTypeDetailSign.setVisibility(View.VISIBLE);
        partyCourseTypeDetailDraggableLayout.setVisibility(View.GONE);
        partyCourseTypeDetailEndSign.setVisibility(View.GONE);

        partyCourseTypeDetailSign.setText(mActivity.getResources().getString(R.string.party_course_type_detail_sign_up_str));
    }

    /**
     * Shared between the sign setup methods, the 1017 initiate response and the sign and end-sign
     * requests.
     */
    private String mSignId;

    /**
     * Runs requests and their responses on the handler. Responses hide the progress bar and show
     * the server message, or a fallback resource string when that message is empty. Every success
     * that changes sign state re-sends 4361 to redraw.
     */
    @Override
    public void initHandler(Message msg) {
        BDLocation location = null;
        // onDestroyView sets mActivity to null, so messages that arrive after the view is gone are
        // ignored.
        if (mActivity != null) {
            switch (msg.what) {
                case 1016:
                    hideProgressBar();
                    // The instanceof check ignores a 1016 message whose object is some other type;
                    // the progress bar is still hidden.
                    if (msg.obj instanceof GetMeetingRecondDetailRsp) {
                        GetMeetingRecondDetailRsp oRsp = (GetMeetingRecondDetailRsp) msg.obj;
                        if (oRsp.isOK()) {
                            rehreshUiView(oRsp.geMeetingRecordInfo());
                        } else {
                            String errMsg = oRsp.getResultMessage();
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetailfail_str);
                            }
                            showToast(errMsg);
                        }
                    }
                    break;
                case 1017:
                    hideProgressBar();
                    if (msg.obj instanceof InitiateSignRsp) {
                        InitiateSignRsp oRsp = (InitiateSignRsp) msg.obj;
                        if (oRsp.isOK()) {
                            // The new sign id is stored before the refetch, so a sign request sent
                            // before the next detail arrives already uses it.
                            mSignId = oRsp.getSignId();
                            getHandler().sendEmptyMessage(4361);
                        } else {
                            String errMsg = oRsp.getResultMessage();
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetail_initiatesign_fail_str);
                            }
                            showToast(errMsg);
                        }
                    }
                    break;
                case 1018:
                    hideProgressBar();
                    if (msg.obj instanceof SignRsp) {
                        SignRsp oRsp = (SignRsp) msg.obj;
                        if (oRsp.isOK()) {
                            String errMsg = oRsp.getResultMessage();
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetail_sign_sucess_str);
                            }
                            showToast(errMsg);
                            // Refetching after a successful sign redraws the buttons, for example
                            // with the already-signed label when the result becomes "4".
                            getHandler().sendEmptyMessage(4361);
                        } else {
                            String errMsg = oRsp.getResultMessage();
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetail_sign_fail_str);
                            }
                            showToast(errMsg);
                        }
                    }
                    break;
                case 1019:
                    hideProgressBar();
                    if (msg.obj instanceof SignEndRsp) {
                        SignEndRsp oRsp = (SignEndRsp) msg.obj;
                        if (oRsp.isOK()) {
                            String errMsg = oRsp.getResultMessage();
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetail_sign_end_sucess_str);
                            }
                            showToast(errMsg);
                            // After signing ends, the refetched status drives the new labels and
                            // handlers.
                            getHandler().sendEmptyMessage(4361);
                        } else {
                            String errMsg = oRsp.getResultMessage();
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetail_sign_end_fail_str);
                            }
                            showToast(errMsg);
                        }
                    }
                    break;
                case 4368:
                    showProgressBar();
                    // Opens signing for the record id taken from the module info, not from the
                    // last fetched detail.
                    InitiateSignReqEvent reqEvent = new InitiateSignReqEvent(recordInfo.mMeetingRecordId);
                    reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                    sendHttpMsg(reqEvent, new InitiateSignRsp() {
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
                case 4369:
                    showProgressBar();
                    // mLocation is null until the first fix reaches 90001, and mSignId comes from
                    // the latest detail or initiate response.
                    SignReqEvent reqEvent2 = new SignReqEvent(mSignId, mLocation);
                    reqEvent2.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                    // Each override only calls the superclass, so this anonymous response behaves
                    // like a plain SignRsp; the other request cases follow the same pattern.
                    sendHttpMsg(reqEvent2, new SignRsp() {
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
                case 4370:
                    showProgressBar();
                    // Ends signing for the stored sign id; the 1019 case handles the reply.
                    SignEndReqEvent reqEvent3 = new SignEndReqEvent(mSignId);
                    reqEvent3.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                    sendHttpMsg(reqEvent3, new SignEndRsp() {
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
                case 4371:
                    // The progress bar is shown before the null check, and a null object sends no
                    // request.
                    showProgressBar();
                    if (msg.obj != null) {
                        final AttachmentInfo attachmentInfo = (AttachmentInfo) msg.obj;
                        // The file type is mapped to a content-type number that the preview
                        // request carries with the URL.
                        int mContentType = Utils.getFileContentType(attachmentInfo.mFileType);
                        GetFilePreviewEvent reqEvent4 = new GetFilePreviewEvent(attachmentInfo.mFileUrl, mContentType);
                        reqEvent4.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                        // The attachment is handed to the response object so the 1020 case can get
                        // it back through getAttachmentInfo.
                        sendHttpMsg(reqEvent4, new GetFilePreviesRsp(attachmentInfo) {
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
                    }
                    break;
                case 1020:
                    hideProgressBar();
                    if (msg.obj instanceof GetFilePreviesRsp) {
                        GetFilePreviesRsp oRsp = (GetFilePreviesRsp) msg.obj;
                        if (oRsp.isOK()) {
                            // Previews the attachment returned with the response, passing the
                            // field info as the module argument.
                            previewFile(info, oRsp.getAttachmentInfo());
                        } else {
                            String errMsg = oRsp.getResultMessage();
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetail_file_preview_fail_str);
                            }
                            showToast(errMsg);
                        }
                    }
                    break;
                case 4361:
                    showProgressBar();
                    // Fetches the detail for the same record id each time; this is the entry point
                    // used at start-up and after each sign change.
                    GetMeetingRecordDetailReqEvent reqEvent1 = new GetMeetingRecordDetailReqEvent(recordInfo.mMeetingRecordId);
                    reqEvent1.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                    sendHttpMsg(reqEvent1, new GetMeetingRecondDetailRsp() {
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
                case 90002:
                    // Starts a location lookup when the permission check passes; 90001 receives
                    // the result.
                    startLocatioin();
                    break;
                case 90001:
                    // The 90001 case expects a BDLocation in obj; a non-null location of another
                    // type fails the cast.
                    location = (BDLocation) msg.obj;
                    refreshLocationUiView(location);
                    break;
            }
        }
    }

    /**
     * Stores the fix for later sign requests and shows the address. The row text is set only when
     * getAddrStr is non-empty, as the address string, a comma and the location description.
     */
    private void refreshLocationUiView(BDLocation location) {
        mLocation = location;
        StringBuilder sb = new StringBuilder();
        if (StringUtils.areNotEmpty(location.getProvince())) {
            sb.append(location.getProvince() + "  ");
        }
        if (StringUtils.areNotEmpty(location.getCity())) {
            sb.append(location.getCity() + "  ");
        }
        if (StringUtils.areNotEmpty(location.getDistrict())) {
            sb.append(location.getDistrict());
        }
        if (StringUtils.areNotEmpty(location.getAddrStr())) {
            // For example, an address "X" with description "Y" shows "X,Y"; an empty address keeps
            // the earlier text or the searching hint.
            partyCourseTypeDetailTvLocation.setText(location.getAddrStr() + "," + location.getLocationDescribe());
        }
    }

    @Override
    public void onDestroyView() {

        // Unregisters before the parent teardown, so no EventBus event reaches a fragment whose
        // views are being released.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();

        // The null check guards against a teardown where binding never ran.
        if (mUnbinder != null) mUnbinder.unbind();


        // Clearing mActivity turns off initHandler for any messages still queued.
        mActivity = null;
    }

    private void startLocatioin() {
        // The hint shows while waiting and stays until a location with an address arrives.
        partyCourseTypeDetailTvLocation.setHint("正在获取位置...");
        // The location manager starts only when the permission check passes and gets this
        // fragment's handler.
        if (Utils.checkpermission(mActivity)) {
            LocationManager.getInstance(getContext()).start(getHandler(), mActivity);
        }
    }
}
