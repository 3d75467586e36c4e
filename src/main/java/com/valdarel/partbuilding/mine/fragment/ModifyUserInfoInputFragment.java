/*
 * Edits a single text value given through the module's child data. The data's type picks the flow:
 * a CreateGroupMessageEvent sends its reply as a CreateGroupMessageEvent, and anything else as a
 * ModifyUserInfoMessageEvent. The reply carries the new text and the original type, goes out on
 * the default EventBus, and then the page closes.
 */
package com.valdarel.partbuilding.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.event.CreateGroupMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.ModifyUserInfoMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息的一项(或新建群组的名称、公告)的输入页：显示打开时带来的当前值，保存后以同样的类型把新值发回打开它的页面并关闭。
 */
@Route(path = "/partbuilding/mine/me/userinfo/input")
public class ModifyUserInfoInputFragment extends BaseBackFragment {

    @BindView(R.id.valdarel_modify_userinfo_input_value)
    EditText valdarelModifyUserinfoInputValue;
    @BindView(R.id.valdarel_modify_userinfo_input_button)
    TextView valdarelModifyUserinfoInputButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.valdarel_modify_userinfo_input_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        findBaseView(mView);
        initFragmentTitle();
        hideRightBtnLayout();
        // Must be a CreateGroupMessageEvent or a ModifyUserInfoMessageEvent; anything else fails
        // the cast below. Final so the click handler can read it.
        final Object data = mModuleInfo.getChildModuleData();
        // Puts the current value in the input so the user edits it rather than retyping it.
        valdarelModifyUserinfoInputValue.setText(data instanceof CreateGroupMessageEvent
                ? ((CreateGroupMessageEvent) data).getMessage() : ((ModifyUserInfoMessageEvent) data).getMessage());
        valdarelModifyUserinfoInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = valdarelModifyUserinfoInputValue.getText().toString();
                // Replies with the same event class that opened the page, so the same subscriber
                // receives it.
                if (data instanceof CreateGroupMessageEvent) {
                    CreateGroupMessageEvent event = new CreateGroupMessageEvent(value);
                    // Copies the original type so the receiver knows which field the new value is
                    // for.
                    event.setType(((CreateGroupMessageEvent) data).getType());
                    EventBus.getDefault().post(event);
                } else {
                    // The text is sent as typed, with no trimming or check for empty text.
                    ModifyUserInfoMessageEvent event = new ModifyUserInfoMessageEvent(value);
                    event.setType(((ModifyUserInfoMessageEvent) data).getType());
                    EventBus.getDefault().post(event);
                }
                // Closes only after posting, so the event is already sent when the page goes away.
                closeFragment();
            }
        });
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
