/*
 * Shows a paged list of push messages with pull-to-refresh and load-more, and reacts to a tap by
 * marking that message and opening what it points to. Network work goes through the fragment's
 * handler: 4436 requests page pageNum of size pageSize, and 4437 sends a status update for one
 * push id. initHandler also handles messages carrying a GetMyPushMsgRsp (1073) or an
 * UpdatePushMsgStatusRsp (1074). pageNum and isDownPull are shared between these steps: a refresh
 * resets to page 1 and replaces the rows, load-more appends, and a successful status update
 * triggers a full refresh.
 */
package com.valdarel.partbuilding.pushmessage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.dialog.BaseAnimatorSet;
import com.valdarel.partbuilding.dialog.BounceTopEnter;
import com.valdarel.partbuilding.dialog.NormalDialog;
import com.valdarel.partbuilding.dialog.SlideBottomExit;
import com.valdarel.partbuilding.dialog.listener.OnBtnClickL;
import com.valdarel.partbuilding.news.H5webViewNewsDetailActivity;
import com.valdarel.partbuilding.pushmessage.adapter.PartyPushMessageAdapter;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingRecordInfo;
import com.valdarel.partbuilding.sdk.base.net.pushmessage.GetMyPushMsgReqEvent;
import com.valdarel.partbuilding.sdk.base.net.pushmessage.GetMyPushMsgRsp;
import com.valdarel.partbuilding.sdk.base.net.pushmessage.PushMessageInfo;
import com.valdarel.partbuilding.sdk.base.net.pushmessage.UpdatePushMsgStatusReqEvent;
import com.valdarel.partbuilding.sdk.base.net.pushmessage.UpdatePushMsgStatusRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.xutils.common.Callback;

import java.util.ArrayList;

/**
 *
 * @类名 ：PushMessageFragment<br>
 */
@Route(path = "/partbuilding/pushmessage/fragment")
public class PushMessageFragment extends BaseBackFragment {

    /**
     * Nullable tells ButterKnife not to fail when an id is absent from the inflated layout. The
     * handler null-checks the refresh layout before using it.
     */
    @Nullable
    @BindView(R.id.valdarel_pushmessage_list_recy)
    EmptyRecyclerView valdarelPushmessageListRecy;
    @Nullable
    @BindView(R.id.valdarel_pushmessage_list_recy_refresh)
    TwinklingRefreshLayout valdarelPushmessageListRecyRefresh;
    @Nullable
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @Nullable
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    @Nullable
    @BindView(R.id.manager_layoutEmpty)
    LinearLayout managerLayoutEmpty;

    /**
     * The next page to request, starting at 1. It advances only after a successful, non-empty
     * page.
     */
    private int pageNum = 1;
    /**
     * Sent unchanged with every list request.
     */
    private int pageSize = 10;
    /**
     * True while the pending list request came from refreshData, so the result replaces the rows
     * instead of appending to them. onLoadMore sets it back to false.
     */
    private boolean isDownPull = false;
    PartyPushMessageAdapter adapter = null;


    public static PushMessageFragment newInstance() {
        return new PushMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valdarel_pushmessage_list_fragment_layout, container, false);
        // Binding must happen before initView, which uses the bound views. The unbinder kept here
        // is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // 隐藏右边菜单按钮
        hideRightBtnLayout();
        initButtonCallBack();

        valdarelPushmessageListRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new PartyPushMessageAdapter();
        // The empty-state container is looked up directly, while its text is set through the bound
        // managerTEmptyTextView.
        View emptyView = view.findViewById(R.id.valdarel_pushmessage_list_recy_empty_view);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_pushmessage_emptytip_str));
        valdarelPushmessageListRecy.setEmptyView(emptyView, 0);
        valdarelPushmessageListRecy.setAdapter(adapter);
        // Every tap first queues the status update (4437) and then branches on type. Type 1 opens
        // the meeting detail module with mType "0". Type 2 opens the same module with mType "1"
        // and a different title. Type 3 shows an alarm dialog, and type 6 opens the news web page.
        // Any other type only gets the status update.
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object data, View view) {
                final PushMessageInfo info = (PushMessageInfo) data;
                // The push id travels in message.obj, and case 4437 casts it back to String.
                Message message = new Message();
                message.what = 4437;
                message.obj = info.getPush_id();
                getHandler().sendMessage(message);
                // Types 1 and 2 build the same module code and leaf flag. They differ only in
                // mType and in the title string, and both pass the message's object id as the
                // record id.
                if (info.getType() == 1) {
                    MeetingRecordInfo mMeetingRecordInfo = new MeetingRecordInfo();
                    mMeetingRecordInfo.mType = "0";
                    mMeetingRecordInfo.mMeetingRecordId = info.getObject_id();
                    ModuleInfo module = new ModuleInfo();
                    module.setTitle(getString(R.string.party_meeting_title_str));
                    module.setModuleName(getString(R.string.party_meeting_title_str));
                    module.setIsLeaf("1");
                    module.setCode("partbuilding_organization_party_meeting_type_detail");
                    startModule(module, _mActivity, mMeetingRecordInfo, new StartBrotherEvent());
                } else if (info.getType() == 2) {
                    MeetingRecordInfo mMeetingRecordInfo = new MeetingRecordInfo();
                    mMeetingRecordInfo.mType = "1";
                    mMeetingRecordInfo.mMeetingRecordId = info.getObject_id();
                    ModuleInfo module = new ModuleInfo();
                    module.setTitle(getString(R.string.party_meeting_huodong_title_str));
                    module.setModuleName(getString(R.string.party_meeting_huodong_title_str));
                    module.setIsLeaf("1");
                    module.setCode("partbuilding_organization_party_meeting_type_detail");
                    startModule(module, _mActivity, mMeetingRecordInfo, new StartBrotherEvent());
                } else if (info.getType() == 3) {
                    normalDialogStyleOne(getString(R.string.party_push_alarm_str));
                } else if (info.getType() == 6) {
                    // The message title and object id go to the web detail screen.
                    Intent intent = H5webViewNewsDetailActivity.getStartUpIntent(mActivity, info.getPush_title(), info.getObject_id(), "");
                    mActivity.startActivity(intent);
                }
            }
        });

        // The pull header uses a ProgressLayout tinted with colorPrimary. The bottom overscroll
        // area is hidden.
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        valdarelPushmessageListRecyRefresh.setHeaderView(headerView);
        valdarelPushmessageListRecyRefresh.setOverScrollBottomShow(false);
        valdarelPushmessageListRecyRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps pageNum, which already points past the last page loaded. For
                // example, after pages 1 and 2 have loaded, pageNum is 3.
                isDownPull = false;
                getHandler().sendEmptyMessage(4436);
            }
        });
        // Starting a refresh here performs the first load through onRefresh and refreshData, so
        // there is no separate initial request.
        valdarelPushmessageListRecyRefresh.startRefresh();
    }

    @Override
    protected void initButtonCallBack() {
        // Both back controls close the fragment. Each is null-checked because either may be
        // absent.
        if (shopMineImgBackmenu != null) {
            shopMineImgBackmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeFragment();
                }
            });
        }
        if (shopMineImgBackmenuLayout != null) {
            shopMineImgBackmenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeFragment();
                }
            });
        }
    }


    /**
     * 警告弹框
     */
    private void normalDialogStyleOne(String msgString) {
        // The dialog has no title, bounces in from the top and slides out to the bottom. Its
        // button only dismisses it.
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

    /**
     * 刷新
     */
    private void refreshData() {
        // Both fields must be set before 4436 is sent. Case 4436 reads pageNum to build the
        // request, and the result branch reads isDownPull to decide between replacing and
        // appending.
        isDownPull = true;
        pageNum = 1;
        getHandler().sendEmptyMessage(4436);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1073:
                // Both indicators are stopped whichever gesture started the request, so neither
                // spinner stays visible after a response.
                if (null != valdarelPushmessageListRecyRefresh) {
                    valdarelPushmessageListRecyRefresh.finishLoadmore();
                    valdarelPushmessageListRecyRefresh.finishRefreshing();
                }
                // If obj is not a GetMyPushMsgRsp, only the indicators are stopped.
                if (msg.obj instanceof GetMyPushMsgRsp) {
                    GetMyPushMsgRsp oRsp = (GetMyPushMsgRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // An empty or missing page leaves pageNum untouched. On refresh the old
                        // rows are cleared, and the next load-more asks for the same page
                        // again.
                        if (null == oRsp.getPushMessageInfoList() || oRsp.getPushMessageInfoList().size() <= 0) {
                            if (isDownPull) {
                                adapter.setDataList(new ArrayList<PushMessageInfo>());
                            }
                            return;
                        }
                        if (isDownPull) {
                            adapter.setDataList(oRsp.getPushMessageInfoList());
                        } else {
                            adapter.addItems(oRsp.getPushMessageInfoList());
                        }
                        // Worked case: a refresh loads page 1 with 10 rows and pageNum becomes 2,
                        // so the next load-more asks for page 2 and appends its rows.
                        pageNum++;
                    } else {
                        // The server's message is shown when it is non-empty, otherwise the local
                        // fallback string.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_pushmessage_getpushmessage_fail);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 1074:
                // This pairs with the showProgressBar call in case 4437.
                hideProgressBar();
                if (msg.obj instanceof UpdatePushMsgStatusRsp) {
                    UpdatePushMsgStatusRsp oRsp = (UpdatePushMsgStatusRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // On success the list is reloaded from page 1, replacing the rows, so the
                        // tapped row's tip follows the status now on the server.
                        refreshData();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_pushmessage_updatepushmsgstatus_fail);
                        }
                        showToast(errMsg);
                    }
                }
                break;

            case 4436:
                // The request is built from pageNum and pageSize as they are when this message is
                // handled, and it is sent as GET.
                GetMyPushMsgReqEvent reqEvent = new GetMyPushMsgReqEvent(pageNum, pageSize);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new GetMyPushMsgRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (null != valdarelPushmessageListRecyRefresh) {
                            valdarelPushmessageListRecyRefresh.finishLoadmore();
                            valdarelPushmessageListRecyRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (null != valdarelPushmessageListRecyRefresh) {
                            valdarelPushmessageListRecyRefresh.finishLoadmore();
                            valdarelPushmessageListRecyRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (null != valdarelPushmessageListRecyRefresh) {
                            valdarelPushmessageListRecyRefresh.finishLoadmore();
                            valdarelPushmessageListRecyRefresh.finishRefreshing();
                        }
                    }
                });
                break;
            case 4437:
                // The progress bar stays visible until case 1074 hides it.
                showProgressBar();
                String pushMsgId = (String) msg.obj;
                // The status update carries only the push id and is sent as GET.
                UpdatePushMsgStatusReqEvent reqEventl = new UpdatePushMsgStatusReqEvent(pushMsgId);
                reqEventl.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEventl, new UpdatePushMsgStatusRsp() {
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
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops ButterKnife's references to the destroyed view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
