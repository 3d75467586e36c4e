/*
 * Hosts the login screen as a routed activity: it sets its layout, places a single LoginFragment
 * as the root in the login container, and slides fragment transitions horizontally.
 */
package com.valdarel.partbuilding.login.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.login.fragment.LoginFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

@Route(path = "/partbuilding/activity/loginactivity")
public class LoginActivity extends SupportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // When the activity is recreated, the fragment manager restores the earlier LoginFragment,
        // so a new one is loaded only when none is found.
        if (findFragment(LoginFragment.class) == null) {
            loadRootFragment(R.id.partbuilding_login_container, LoginFragment.newInstance());
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
