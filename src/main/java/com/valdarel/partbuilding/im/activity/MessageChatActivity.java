/*
 * Hosts MessageChatFragment for one chat. ARouter injects user_id, MemberInfo is parsed from a
 * JSON string extra, and permission results are forwarded to the fragment through EasyPermissions.
 * isPeerChat answers from the injected ID through IMUtil.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.MessageChatFragment;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 聊天界面：路由参数 user_id(聊天对象，用户或群组ID)和 MemberInfo(对象的资料)，内容为 MessageChatFragment。
 */
@Route(path = "/im/partbuilding/message/chat")
public class MessageChatActivity extends SupportActivity {

    /**
     * Filled only by the inject call in onCreate, and null before it runs.
     */
    @Autowired(name = "user_id")
    String mUserId;

    MemberInfo mMemberInfo;

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_message_chat_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads mUserId.
        ARouter.getInstance().inject(this);
        // 路由以 withObject 传来的是 JSON
        mMemberInfo = ARouter.getInstance().navigation(SerializationService.class)
                .parseObject(getIntent().getStringExtra("MemberInfo"), MemberInfo.class);
        // Only first creation builds the fragment; after a restore the old fragment keeps its
        // earlier MemberInfo, even though mMemberInfo is parsed again.
        if (findFragment(MessageChatFragment.class) == null) {
            MessageChatFragment fragment = MessageChatFragment.newInstance();
            fragment.setMemberInfo(mMemberInfo);
            loadRootFragment(R.id.valdarel_im_message_chat_container, fragment);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The super call runs first, then EasyPermissions passes the results on to the handlers
        // annotated in the fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 聊天界面以 Activity 申请拍照、录像权限，授权后交给 Fragment 的 @AfterPermissionGranted 方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, findFragment(MessageChatFragment.class));
    }

    /**
     * 是否群聊
     */
    public boolean isPeerChat() {
        // Decided from mUserId alone, so the answer only has meaning after onCreate has injected
        // it.
        return IMUtil.isPeerChat(mUserId);
    }
}
