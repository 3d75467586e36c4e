/*
 * Shows a paged list of aid log entries in a pull-to-refresh RecyclerView, and opens detail or
 * new-entry modules from it. Pull-down, load-more and any ListRefreshMessageEvent all end by
 * posting message 4417 to the fragment's own handler. That handler sends a GET for the current
 * page and type, and the reply returns to initHandler as message 1061, which replaces or appends
 * rows according to isDownPull. page and isDownPull are state shared between the request side and
 * the reply side, so each path sets isDownPull before it posts. The list type is fixed in
 * onViewCreated, before the first refresh starts.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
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
import com.valdarel.partbuilding.organiz.adapter.AidLogAdapter;
import com.valdarel.partbuilding.sdk.base.event.ListRefreshMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetAidListReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetAidLogListRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * file：帮扶日志 / 脱贫动态列表</br>
 */

@Route(path = "/partbuilding/organization/aidlog")
public class PartyAidLogtFragment extends BaseBackFragment {
	/**
	 * Next page to request, starting at 1; refreshData resets it to 1, and only the 1061 reply
	 * handler advances it.
	 */
	private int page = 1;
	/**
	 * Number of rows asked for per request; it is passed with page into every GetAidListReqEvent.
	 */
	private int pageSize = 10;
	/**
	 * Set before each request is posted and read when its reply arrives, to choose between
	 * replacing and appending rows.
	 */
	private boolean isDownPull = false;//是否是下拉操作，是则是刷新操作，否则为上拉加载更多
	/**
	 * Passed unchanged as the leaf flag of both modules this list opens.
	 */
	private String mIsLeaf = "1";

	/**
	 * 0  帮扶日志
	 * 1  脱贫动态
	 */
	private int aidLogtype = 0;

	/**
	 * The refresh layout is null-checked wherever event or network callbacks can reach it after
	 * the views are unbound.
	 */
	@BindView(R.id.party_aid_log_refresh)
	@Nullable
	TwinklingRefreshLayout partyAidLogRefresh;
	@BindView(R.id.party_aid_log_fab)
	@Nullable
	FloatingActionButton partyAidLogFab;
    /**
     * Created in initView; holds the rows that 1061 replies replace or extend.
     */
    AidLogAdapter mAdapter;
    @BindView(R.id.manager_layoutEmpty)
    @Nullable
    LinearLayout managerLayoutEmpty;
    @BindView(R.id.manager_t_emptyImageIcon)
    @Nullable
    ImageView managerTEmptyImageIcon;
    @BindView(R.id.manager_t_emptyTextView)
    @Nullable
    TextView managerTEmptyTextView;
    @BindView(R.id.party_aid_log_recy)
    @Nullable
    EmptyRecyclerView partyAidLogRecy;

    public static PartyAidLogtFragment newInstance() {
        PartyAidLogtFragment fragment = new PartyAidLogtFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.party_aid_log_fragment_layout, container, false);
        // onDestroyView releases mUnbinder and also removes the EventBus registration made below,
        // so each view lifetime registers and unregisters once.
        mUnbinder = ButterKnife.bind(this, rootView);
		findBaseView(rootView);
		initView(rootView);
		//注册事件监听
		EventBus.getDefault().register(this);
        return rootView;
    }

	/**
	 * A ListRefreshMessageEvent posted elsewhere reloads from page 1 by starting the layout's
	 * refresh. The null check covers events that arrive while no view is bound.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEventMainThread(ListRefreshMessageEvent messageEvent) {
		if (partyAidLogRefresh != null){
			partyAidLogRefresh.startRefresh();
		}
	}

    private void initView(View view) {
        hideRightBtnLayout();
        initFragmentTitle();
        partyAidLogRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new AidLogAdapter();
        // The empty view is looked up on the inflated root, and the RecyclerView shows it when the
        // adapter has no rows.
        View emptyView = (View) view.findViewById(R.id.party_aid_log_empty_view);
		managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_organiz_empty_aidlog_str));
		partyAidLogRecy.setEmptyView(emptyView, 0);
		partyAidLogRecy.setAdapter(mAdapter);
        // Clicking a row opens the detail module and hands it the clicked item as its data.
        mAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object item, View view) {
                ModuleInfo moduleInfo = new ModuleInfo();
                moduleInfo.setCode("partbuilding_organization_aidlog_detail");
                moduleInfo.setIsLeaf(mIsLeaf);
                moduleInfo.setModuleName(_mActivity.getResources().getString(R.string.party_aidlog_detail_title_str));
                startModule(moduleInfo, _mActivity, item, new StartBrotherEvent());
            }
        });
		//设置刷新视图
		ProgressLayout headerView = new ProgressLayout(mActivity);
		headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
		partyAidLogRefresh.setHeaderView(headerView);
		partyAidLogRefresh.setOverScrollBottomShow(false);
		// The floating button opens the new-entry module with no item; onViewCreated hides it for
		// type 1.
		partyAidLogFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModuleInfo moduleInfo = new ModuleInfo();
				moduleInfo.setCode("partbuilding_organization_new_aidlog");
				moduleInfo.setIsLeaf(mIsLeaf);
				moduleInfo.setModuleName(_mActivity.getResources().getString(R.string.party_new_aid_log_str));
				startModule(moduleInfo, _mActivity, null, new StartBrotherEvent());
			}
		});
		//获取数据设置监听
		partyAidLogRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				refreshData();
			}

			// Load-more keeps page as it is. After a first refresh that returns 10 rows, page is
			// already 2, so this requests page 2 and the reply is appended.
			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				isDownPull = false;
				getHandler().sendEmptyMessage(4417);
			}
		});
    }

	/**
	 * Switches to replace mode and rewinds to page 1 before posting. A pull-down after several
	 * load-mores therefore requests page 1 again, and the reply replaces every row.
	 */
	private void refreshData(){
		isDownPull = true;
		page = 1;
		getHandler().sendEmptyMessage(4417);
	}

	/**
	 * Stops both the refresh header and the load-more footer, whichever was running. It is called
	 * on the reply and on the request's error, cancel and finish.
	 */
	private void hiddenRefreshProgress(){
		if (null != partyAidLogRefresh){
			partyAidLogRefresh.finishLoadmore();
			partyAidLogRefresh.finishRefreshing();
		}
	}

    @Override
    public void initHandler(Message msg) {
        // The fragment posts 4417 to itself to start a request; 1061 is handled as the list reply,
        // with a GetAidLogListRsp in obj.
        switch (msg.what) {
            case 1061:
				//列表数据返回
				hiddenRefreshProgress();
                if (msg.obj instanceof GetAidLogListRsp){
                    GetAidLogListRsp oRsp = (GetAidLogListRsp) msg.obj;
                    if (oRsp.isOK()){
						if (oRsp.getAidLogInfoList() != null && oRsp.getAidLogInfoList().size()>0){
							if (isDownPull) {
								mAdapter.setDataList(oRsp.getAidLogInfoList());
							} else {
								mAdapter.addItems(oRsp.getAidLogInfoList());
							}
							// The page number advances only after a non-empty page arrives. An
							// empty or null list leaves the page unchanged, so the next load-more
							// asks for the same page again; an empty refresh clears the rows.
							page++;
						} else if (isDownPull && oRsp.getAidLogInfoList() != null) {
							mAdapter.setDataList(oRsp.getAidLogInfoList());
						}
                    }else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)){
                            errMsg = getResources().getString(R.string.partbuidling_aidlog_getmylistfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            // The request carries the current page, pageSize and aidLogtype, so any change to them
            // must happen before this message is posted.
            case 4417:
                //请求列表数据
                GetAidListReqEvent reqEvent = new GetAidListReqEvent(page, pageSize, aidLogtype);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                // The refresh indicators are cleared on error, cancel and finish, so they also
                // stop when no 1061 reply is processed.
                sendHttpMsg(reqEvent, new GetAidLogListRsp(){
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						hiddenRefreshProgress();
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
						super.onCancelled(cex);
						hiddenRefreshProgress();
					}

					@Override
					public void onFinished() {
						super.onFinished();
						hiddenRefreshProgress();
					}
				});
                break;
        }
    }

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The title is compared with the label documented for type 1; a match hides the new-entry
		// button. aidLogtype has to be set before startRefresh below, because the first request
		// reads it.
		if ("脱贫动态".equals(shopMineTopbarCentertitle.getText()) ){
			partyAidLogFab.setVisibility(View.GONE);
			aidLogtype = 1;
		}
		// Starting the layout's refresh shows the header, and its onRefresh listener runs
		// refreshData for the first page.
		partyAidLogRefresh.startRefresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		if (mUnbinder != null){
			mUnbinder.unbind();
		}
	}
}
