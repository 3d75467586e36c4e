/*
 * Lists the organization's departments in a RecyclerView. Once the view exists, initViews
 * configures the list and posts message 12293 to the fragment handler. initHandler turns that
 * message into a POST ListDepartReq sent through sendHttpMsg. It then handles the ListDepartRsp
 * that arrives as message 1006, either filling GroupAdapter or showing a toast. Pull-to-refresh
 * and load-more are both disabled, so the list is requested only once each time the view is
 * created.
 */
package com.valdarel.partbuilding.party.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.party.adapter.GroupAdapter;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.party.net.ListDepartReq;
import com.valdarel.partbuilding.sdk.base.net.party.net.ListDepartRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.DividerItemDecoration;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.xutils.common.Callback;

/**
 * ARouter registers the fragment under this path, so other modules can open it by path without a
 * direct class reference.
 */
@Route(path = "/partbuilding/fragment/fragmentgroup")
public class FragmentGroup extends BaseBackFragment {


    @BindView(R.id.party_course_recy)
    EmptyRecyclerView partyCourseRecy;
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    @BindView(R.id.party_course_recy_empty_view)
    View emptyView;
    @BindView(R.id.party_course_recy_refresh)
    TwinklingRefreshLayout partyCourseRecyRefresh;

    /**
     * Assigned in initViews before the 12293 request is posted, so it already exists when case
     * 1006 fills it.
     */
    private GroupAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run on the inflated view before initViews touches any @BindView
        // field.
        View view = inflater.inflate(R.layout.fragment_recycler_list, null);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


    // 初始化RecyView
    private void initViews() {
        mAdapter = new GroupAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        partyCourseRecy.setLayoutManager(linearLayoutManager);
        // The header takes the app's primary color. It is installed even though refreshing is
        // switched off below.
        ProgressLayout mHeaderView = new ProgressLayout(mActivity);
        mHeaderView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        partyCourseRecyRefresh.setHeaderView(mHeaderView);

        DividerItemDecoration dec = new DividerItemDecoration(getActivity(), 1);
        dec.setDividerDrawable(getResources().getDrawable(R.drawable.course_divider));
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_self_emptytip_str));
        partyCourseRecy.setEmptyView(emptyView, 0);
        partyCourseRecy.addItemDecoration(dec);

        partyCourseRecy.setAdapter(mAdapter);

        // Both gestures are off, so no refresh listener is set and data comes only from the
        // request posted below.
        partyCourseRecyRefresh.setOverScrollBottomShow(false);
        partyCourseRecyRefresh.setEnableLoadmore(false);
        partyCourseRecyRefresh.setEnableRefresh(false);

        // 请求组织列表
        getHandler().sendEmptyMessage(12293);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the null check covers a view
        // that never reached bind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // 组织列表返回
            case 1006:
                // Hidden first, whatever the payload, so the spinner ends even when msg.obj is not
                // a ListDepartRsp.
                hideProgressBar();
                if (msg.obj instanceof ListDepartRsp) {
                    ListDepartRsp oRsp = (ListDepartRsp) msg.obj;
                    // A null or empty structInfo leaves the adapter's earlier data in place and
                    // shows resultMessage, or submit_error_hint when that message is empty.
                    if (oRsp.getStructInfo() != null && oRsp.getStructInfo().size() > 0) {
                        mAdapter.setData(oRsp.getStructInfo());
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = mActivity.getResources().getString(R.string.submit_error_hint);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            // 请求组织列表
            case 12293:
                // The response subclass keeps the base behavior through super and also hides the
                // progress bar on error, cancel and finish.
                showProgressBar();
                ListDepartReq reqEvent = new ListDepartReq();
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new ListDepartRsp() {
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
            default:
                break;
        }
    }
}
