/*
 * Hosts CreatGroupFragment, set up from the editconfigtitle and editconfigtype extras. While the
 * activity is alive it catches StartBrotherEvent, so the pages the fragment asks for open above it
 * inside this activity.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.CreatGroupFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新建群组/讨论组：路由参数 editconfigtitle(标题)、editconfigtype(1群组，3讨论组)，内容为 CreatGroupFragment；
 * 它打开的输入页(StartBrotherEvent)在本页之上打开，不交给主页面。
 */
@Route(path = "/im/partbuilding/contacts/creatgroup")
public class CreatGroupActivity extends SupportActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_group_container_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment already exists, so it is not created or configured again.
        if (findFragment(CreatGroupFragment.class) == null) {
            CreatGroupFragment fragment = CreatGroupFragment.newInstance();
            fragment.setTitle(getIntent().getStringExtra("editconfigtitle"));
            // A missing type defaults to 1.
            fragment.setType(getIntent().getIntExtra("editconfigtype", 1));
            loadRootFragment(R.id.valdarel_im_group_container, fragment);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Priority 1 makes EventBus deliver the event here before subscribers with the default
     * priority, and cancelling it stops the event from reaching them.
     */
    @Subscribe(priority = 1)
    public void startBrother(StartBrotherEvent event) {
        EventBus.getDefault().cancelEventDelivery(event);
        findFragment(CreatGroupFragment.class).start(event.targetFragment);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
