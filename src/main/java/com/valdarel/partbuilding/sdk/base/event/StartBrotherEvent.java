/*
 * Carries a page to open in its public targetFragment field, which stays null until
 * setTargetFragment is called or the field is assigned.
 */
package com.valdarel.partbuilding.sdk.base.event;

import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;

/**
 * 打开页面事件：MainFragment 收到后 start(targetFragment)。
 */
public class StartBrotherEvent {
    public SupportFragment targetFragment;

    public StartBrotherEvent() {
    }

    public void setTargetFragment(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
