/*
 * Builds the Mine page from this page's module list. MineMyAdapter draws the rows. A tap on any
 * module other than the avatar row opens that module through startModule. The logout button clears
 * the saved password and opens the login screen. Views come from ButterKnife, are bound in
 * onCreateView, and are released in onDestroyView.
 */
package com.valdarel.partbuilding.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseMainFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.ActivityUtil;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.adapter.MineMyAdapter;

/**
 * 我的：第一行为当前用户的头像、姓名和积分，其下为模块树中本页的子模块，点击打开该模块；
 * 底部按钮退出登录(清除保存的密码，回到登录页)。
 */
@Route(path = "/partbuilding/fragment/minefragment")
public class FragmentMine extends BaseMainFragment {

    @BindView(R.id.part_mine_recy)
    RecyclerView partMineRecy;
    @BindView(R.id.part_mine_refresh)
    LinearLayout partMineRefresh;
    @BindView(R.id.partbuilding_login_button)
    TextView partbuildingLoginButton;

    /**
     * Created in initView and fed the inherited mModuleInfoList once; the rows are not reloaded
     * after that.
     */
    private MineMyAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment_layout, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;
    }

    /**
     * Both title buttons are hidden because this is a top-level tab page.
     */
    private void initView() {
        hideLeftBtnLayout();
        hideRightBtnLayout();
        partMineRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new MineMyAdapter(_mActivity);
        mAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object data, View view) {
                // Each row's data is a ModuleInfo, so the cast holds for everything the adapter
                // was given.
                ModuleInfo info = (ModuleInfo) data;
                // 头像行只显示用户，不打开模块
                if (!"partbuilding_mine_me_avatar".equals(info.getCode())) {
                    // Each other row opens its module as a sibling page through a new
                    // StartBrotherEvent.
                    startModule(info, _mActivity, null, new StartBrotherEvent());
                }
            }
        });
        // mModuleInfoList comes from the base fragment and holds this page's child modules in
        // display order.
        mAdapter.addDatas(mModuleInfoList);
        partMineRecy.setAdapter(mAdapter);
    }

    @OnClick(R.id.partbuilding_login_button)
    public void onViewClicked() {
        // Only the password is set to an empty string; other saved preferences are left as they
        // are.
        Utils.savePreference(mActivity, "login_password", "");
        // Opens the login screen with the logged-out state.
        ActivityUtil.gotoLoginActivity(mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was never bound, so the unbind is skipped.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
