/*
 * Hosts one child page per module from the list given to initFragment, with one bottom bar tab per
 * module in the same order. initFragment must run before the view is created: initView builds tabs
 * from mModuleInfoList, and onActivityCreated fills mFragments at matching indices. Choosing a tab
 * shows that tab's child and hides the previous one. Push events with a meeting id go through the
 * handler after a one-second delay and become a detail page, an alarm dialog or a news page,
 * depending on type. EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.valdarel.partbuilding.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.dialog.BaseAnimatorSet;
import com.valdarel.partbuilding.dialog.BounceTopEnter;
import com.valdarel.partbuilding.dialog.NormalDialog;
import com.valdarel.partbuilding.dialog.SlideBottomExit;
import com.valdarel.partbuilding.dialog.listener.OnBtnClickL;
import com.valdarel.partbuilding.jpush.MyPushMessageReceiver;
import com.valdarel.partbuilding.jpush.PushMessageEvent;
import com.valdarel.partbuilding.main.view.BottomBar;
import com.valdarel.partbuilding.main.view.BottomBarTab;
import com.valdarel.partbuilding.news.H5webViewNewsDetailActivity;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.event.StartSubBrotherEvent;
import com.valdarel.partbuilding.sdk.base.event.TabSelectedEvent;
import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 栏目类型孵化器
@Route(path = "/partbuilding/fragment/mainfragment")
public class MainFragment extends SupportFragment {
    /**
     * Index of the child that loadMultipleRootFragment shows first.
     */
    public static final int FIRST = 0;
    /**
     * Slot i holds the child for mModuleInfoList entry i and bottom bar tab i; initFragment sizes
     * it to the module count.
     */
    private SupportFragment[] mFragments = null;
    /**
     * Its order sets tab positions and child indices.
     */
    ArrayList<ModuleInfo> mModuleInfoList = new ArrayList();//存放栏目类型的数组
    private BottomBar mBottomBar;

    /**
     * Both visibility toggles need onCreateView to have run, because mBottomBar is null until
     * initView.
     */
    public void hideBottomBar() {
        mBottomBar.setVisibility(View.GONE);
    }

    public void showBottomBar() {
        mBottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * The Bundle is empty, so the module list has to be supplied afterwards through initFragment.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the entries so later changes to the caller's list do not affect this fragment, and
     * replaces mFragments with a fresh array of the same size. An empty list gives no tabs and a
     * zero-length array.
     */
    public void initFragment(ArrayList<ModuleInfo> moduleInfoList,TextView textView) {
        this.mModuleInfoList.clear();
        this.mModuleInfoList.addAll(moduleInfoList);
        mFragments = new SupportFragment[this.mModuleInfoList.size()];
        shopMineTopbarCentertitle = textView;
    }
    /**
     * jPush服务注册接收
     * 接收方法 onMessageEventMainThread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(PushMessageEvent messageEvent) {
        // Events without a meeting id are ignored.
        if (null != messageEvent && StringUtils.areNotEmpty(messageEvent.getMeeting_id())) {
            Message msg = new Message();
            msg.what = 4433;
            msg.obj = messageEvent;
            // The 1000 ms delay hands the event to initHandler under code 4433 instead of acting
            // on it inside the EventBus callback.
            getHandler().sendMessageDelayed(msg, 1 * 1000);
            // Clearing the static id stops the next onCreateView from posting the same push again.
            MyPushMessageReceiver.meeting_id = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.partbuilding_fragment_main, container, false);
        findBaseView(view);
        initView(view);
        // 注册来接收推送事件
        EventBus.getDefault().register(this);
        // Registration comes first, so a push received before this view existed is posted back to
        // this fragment's own subscriber, which then clears meeting_id.
        if (StringUtils.areNotEmpty(MyPushMessageReceiver.meeting_id)) {
            EventBus.getDefault().post(new PushMessageEvent(MyPushMessageReceiver.type, MyPushMessageReceiver.meeting_id));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 在系统被异常回收后, 可以通过此处重新加载子Fragment
        if (mModuleInfoList != null && mModuleInfoList.size() > 0) {
            // The route fragment for the first module is built only to learn its class. A child of
            // that class already attached means the children survived an abnormal recycle of the
            // system.
            ModuleInfo firstInfo = mModuleInfoList.get(0);
            SupportFragment fragment = GlobalSet.startRouterFragmentByRouterPath(_mActivity, GlobalSet.getRouterPathByCode(firstInfo.getCode()), firstInfo, 0, null);
            SupportFragment firstFragment = null;
            if (fragment != null) {
                firstFragment = findChildFragment(fragment.getClass());
            }
            // No matching child means a first start, so every child is created and loaded into the
            // tab container.
            if (firstFragment == null) {
                for (int i = 0; i < mModuleInfoList.size(); i++) {
                    ModuleInfo info = mModuleInfoList.get(i);
                    SupportFragment supportFragment = GlobalSet.startRouterFragmentByRouterPath(_mActivity, GlobalSet.getRouterPathByCode(info.getCode()), info, 0, null);
                    mFragments[i] = supportFragment;
                }
                loadMultipleRootFragment(R.id.partbuilding_tab_container, FIRST, mFragments);

            } else {
                // On restore the newly built fragments serve only to look up the existing children
                // by class, so slot i again points at the attached instance.
                for (int i = 0; i < mModuleInfoList.size(); i++) {
                    ModuleInfo info = mModuleInfoList.get(i);
                    SupportFragment supportFragment = GlobalSet.startRouterFragmentByRouterPath(_mActivity, GlobalSet.getRouterPathByCode(info.getCode()), info, 0, null);
                    mFragments[i] = findChildFragment(supportFragment.getClass());
                }
            }
        }
    }

    private void initView(View view) {
        mBottomBar = (BottomBar) view.findViewById(R.id.partbuilding_main_bottomBar);
        if (mModuleInfoList != null && mModuleInfoList.size() > 0) {
            // Tabs are added in list order, which keeps tab position i aligned with mFragments[i].
            for (int i = 0; i < mModuleInfoList.size(); i++) {
                ModuleInfo info = mModuleInfoList.get(i);
                BottomBarTab bottomBarTab = new BottomBarTab(_mActivity, GlobalSet.getModuleIconByCode(info.getCode())
                        , info.getModuleName());
                mBottomBar.addItem(bottomBarTab);
            }
        }
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Relies on that alignment: the positions index straight into mFragments.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                ModuleInfo info = mModuleInfoList.get(position);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                // Reselecting the current tab posts its position on the EventBus instead of
                // switching children.
                EventBus.getDefault().post(new TabSelectedEvent(position));
            }
        });
        // Code 4386 carries no payload. This class's initHandler handles only 4433, so this code
        // goes to the superclass.
        getHandler().sendEmptyMessage(4386);
        // 将推送通道ID交给消息处理
        if (StringUtils.areNotEmpty(MyPushMessageReceiver.mChannelId)) {
            Message msg = new Message();
            msg.what = 4434;
            msg.obj = MyPushMessageReceiver.mChannelId;
            getHandler().sendMessage(msg);
            // Cleared so the channel id is handed over only once.
            MyPushMessageReceiver.mChannelId = null;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * 启动目标Fragment
     */
    @Subscribe
    public void startBrother(StartBrotherEvent event) {
        // A StartSubBrotherEvent is started by the page that posted it.
        if (event instanceof StartSubBrotherEvent) return;
        // With the default thread mode, this subscriber runs on whichever thread posted the event.
        start(event.targetFragment);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView. EventBus throws if a subscriber registers
        // twice, so a recreated view would fail without this.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 4433:
                // The payload is the PushMessageEvent queued by onMessageEventMainThread.
                PushMessageEvent pushMessageEvent = (PushMessageEvent) msg.obj;

                MeetingRecordInfo meetingRecordInfo = new MeetingRecordInfo();
                meetingRecordInfo.mMeetingRecordId = pushMessageEvent.getMeeting_id();
                meetingRecordInfo.mType = pushMessageEvent.getType();
                ModuleInfo info = new ModuleInfo();
                info.setChildModuleData(meetingRecordInfo);
                info.setCode("partbuilding_organization_party_meeting_type_detail");
                if (null != pushMessageEvent && StringUtils.areNotEmpty(pushMessageEvent.getType())) {

                    // Types "1" and "2" both open the meeting detail module as a leaf, differing
                    // only in title. "3" shows the alarm dialog, "6" opens the news page, and any
                    // other type does nothing.
                    if (pushMessageEvent.getType().equals("1")) {//三会一课
                        info.setModuleName("三会一课详情");
                        info.setIsLeaf("1");
                        startModule(info, _mActivity, meetingRecordInfo,new StartBrotherEvent());
                    } else if (pushMessageEvent.getType().equals("2")) {//主题活动
                        info.setModuleName("主题活动详情");
                        info.setIsLeaf("1");
                        startModule(info, _mActivity, meetingRecordInfo,new StartBrotherEvent());
                    } else if (pushMessageEvent.getType().equals("3")) {//警情

                        // 警情变化，弹出一个对话框
                        normalDialogStyleOne(getString(R.string.party_push_alarm_str));
                    } else if (pushMessageEvent.getType().equals("6")) {//新闻推送
                        // For news pushes the meeting_id field carries the id passed to the web
                        // detail page.
                        Intent mIntent = H5webViewNewsDetailActivity
                                .getStartUpIntent(mActivity, "详情", pushMessageEvent.getMeeting_id(), "");
                        mActivity.startActivity(mIntent);
                    }
                }
                break;
            default:
                // Codes not handled here, such as 4386 and 4434, go to the superclass.
                super.initHandler(msg);
        }

    }

    /**
     * Shows msgString in an untitled dialog that bounces in from the top and slides out at the
     * bottom. Its button only dismisses it.
     */
    private void normalDialogStyleOne(String msgString) {

        // 警情消息特殊操作
        final NormalDialog dialog = new NormalDialog(mActivity);
        dialog.isTitleShow(false);
        BaseAnimatorSet mBasIn = new BounceTopEnter();
        BaseAnimatorSet mBasOut = new SlideBottomExit();
        dialog.content(msgString)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

}
