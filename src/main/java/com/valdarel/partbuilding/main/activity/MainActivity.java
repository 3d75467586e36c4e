/*
 * Shows the main screen inside a single MainFragment, built from the module list in GlobalSet and
 * the base activity's centre title view. The bottom-bar calls are passed through to that fragment,
 * and fragment transitions slide horizontally. onDestroy clears the current user held by
 * DatasUtil.
 */
package com.valdarel.partbuilding.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.main.fragment.MainFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.communication.bean.DatasUtil;
import com.valdarel.partbuilding.sdk.base.listener.OnUpdateMsgUnreadCountsListener;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

@Route(path = "/partbuilding/activity/mainfragment")
public class MainActivity extends SupportActivity implements OnUpdateMsgUnreadCountsListener {

    /**
     * A copy of GlobalSet's module list, taken in onCreate and handed to the fragment.
     */
    ArrayList<ModuleInfo> mModuleInfoList = new ArrayList<>();

    MainFragment mainFragment = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModuleInfoList.addAll(GlobalSet.getModuleInfoList());
        // When the activity is recreated, the restored MainFragment is reused. initFragment is
        // called on it in either case, but it is loaded as root only when newly created, which
        // avoids a duplicate.
        MainFragment restoredFragment = findFragment(MainFragment.class);
        mainFragment = restoredFragment != null ? restoredFragment : MainFragment.newInstance();
        mainFragment.initFragment(mModuleInfoList, mCenterTitleText);

        if (restoredFragment == null) {

            loadRootFragment(R.id.partbuilding_container, mainFragment);
        }

    }

    /**
     * Works only after onCreate has assigned mainFragment.
     */
    public void hideBottomBar() {
        mainFragment.hideBottomBar();
    }

    public void showBottomBar() {
        mainFragment.showBottomBar();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.partbuilding_activity_main);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the unread-count update each time the activity returns to the foreground.
        OnUpdateMsgUnreadCounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatasUtil.setCurUser(null);
    }


    @Override
    public void OnUpdateMsgUnreadCounts() {
    }
}
