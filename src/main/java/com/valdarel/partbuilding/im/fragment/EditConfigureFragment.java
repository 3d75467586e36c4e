/*
 * Edits one line of text for a group setting, either its notice or its name, and sends the result
 * back through EventBus. onCreateView inflates the layout and wires the edit box, which gets a
 * length filter and is prefilled with defaultData. It sets the top bar title from title and hooks
 * up the submit button. On submit the keyboard is hidden. Non-empty text is posted as an
 * EditConfigEMessageEvent tagged from type, and the host activity is then finished. The caller
 * must assign the public fields title, defaultData and type before the view is created, because
 * they are read only at that point.
 */
package com.valdarel.partbuilding.im.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.preference.ECPreferenceSettings;
import com.valdarel.partbuilding.im.msg.preference.ECPreferences;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.im.widget.view.EmojiconEditText;
import com.valdarel.partbuilding.sdk.base.event.EditConfigEMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.utils.KeyBoardTool;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.io.InvalidClassException;

import org.greenrobot.eventbus.EventBus;

public class EditConfigureFragment extends BaseBackFragment implements View.OnClickListener {

    TextView submit;
    public String title;
    public String hintData;
    public String defaultData;
    public final static String EXTRA_EDIT_TITLE = "edit_title";
    public final static String EXTRA_EDIT_HINT = "edit_hint";
    /**
     * Compared against the string types of GROUPNOTICE and GROUPENAME. Any other value, or null,
     * leaves the posted event's type unset.
     */
    public String type;

    private ECPreferenceSettings mSettings;
    private int mSettingType;
    private EmojiconEditText mEdittext;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static EditConfigureFragment newInstance() {
        return new EditConfigureFragment();
    }


    @Override
    public void onResume() {

        super.onResume();
        // Re-applies the visible hint on resume; the override below only forwards it to the
        // superclass.
        if(getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valdarel_im_group_edit_configure_activity, container,false);
        // initView must run before initClickEvent, because it assigns submit, which initClickEvent
        // dereferences.
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        return view;
    }

    private void initView(View myview){
        mEdittext = $(myview,R.id.valdarel_im_content);
        submit = $(myview,R.id.valdarel_im_button);
        InputFilter[] inputFilters = {filter};
        mEdittext.setFilters(inputFilters);
        if(StringUtils.areNotEmpty(defaultData)) {
            mEdittext.setText(defaultData);
            mEdittext.setSelection(mEdittext.getText().length());
        }
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        setTitleText(title);
        hideRightBtnLayout();
        initRightButtonCallBack();
        initButtonCallBack();
    }

    @Override
    protected void initRightButtonCallBack() {
        // Either top bar view may be absent from the layout, so each is wired only when non-null.
        if (shopMineImgSearch != null) {
            shopMineImgSearch.setOnClickListener(clickListener);
        }
        if (shopMineTopbarLayoutRight != null) {
            shopMineTopbarLayoutRight.setOnClickListener(clickListener);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both top bar views open the group creation route; nothing from this screen is passed
            // along.
            ARouter.getInstance().build("/im/partbuilding/contacts/creatgroup").navigation();
        }
    };

    public void initClickEvent(){
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    KeyBoardTool.hideKeyboard(v);
                // Blank text posts no event, but the activity still finishes below, so the edit is
                // dropped silently.
                if(StringUtils.areNotEmpty(mEdittext.getText().toString())) {
                    EditConfigEMessageEvent modifyUserInfoMessageEvent = new EditConfigEMessageEvent(mEdittext.getText().toString());
                    if(EditConfigEMessageEvent.EditConfigEMessageType.GROUPNOTICE.getType().equals(type))modifyUserInfoMessageEvent.setType(EditConfigEMessageEvent.EditConfigEMessageType.GROUPNOTICE);
                    else if(EditConfigEMessageEvent.EditConfigEMessageType.GROUPENAME.getType().equals(type))modifyUserInfoMessageEvent.setType(EditConfigEMessageEvent.EditConfigEMessageType.GROUPENAME);
                    EventBus.getDefault().post(modifyUserInfoMessageEvent);

                }
                // Runs whether or not an event was posted.
                mActivity.finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what){

        }
        super.initHandler(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
    /**
     * 保存设置选项
     * @param settings 设置项
     */
    private void saveSettings(ECPreferenceSettings settings) {
        // The text is trimmed before saving. An InvalidClassException from the preference store is
        // only printed, so the save fails quietly.
        String inputdata = mEdittext.getText().toString().trim();
        try {
            ECPreferences.savePreference(settings, inputdata, true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }
    // 限制输入内容的计数长度
    final InputFilter filter =new InputFilter() {
        // Budget in the weighted units returned by IMUtil.calculateCounts; the half-unit check
        // below shows a count can end in .5.
        private int limit = 128;
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            float counts = IMUtil.calculateCounts(dest);
            // Room left equals the limit minus the rounded weighted length of the existing text,
            // plus the raw count of characters being replaced. For example, a count of 120 with a
            // 2-character selection gives 128 - 120 + 2 = 10.
            int remain = limit - Math.round(counts) + (dend-dstart);

            if (remain <= 0) {

                // 仅剩半个位置时，允许输入一个非中文字符
                if(Float.compare(counts, (float) (limit - 0.5)) == 0 && end > start && !IMUtil.characterChinese(source.charAt(start))) {
                    // Keeps only the first inserted character, even if more were pasted.
                    return source.subSequence(start, start + 1);
                }
                ToastUtil.showMessage("超过最大限制");
                return "";
            } else if (remain >= (end-start)) {
                //可创建数组长度大于输入内容长度
                return null;
            } else {
                // The input is truncated to remain characters. For example, pasting 5 characters
                // with remain 3 keeps the first 3.
                int tepmCont = start + remain;
                //检查光标位置前后符号是否需处理，如防止emoj表情显示不全
                if(Character.isHighSurrogate(source.charAt(tepmCont-1))) {
                    tepmCont--;
                    if(tepmCont == start) {
                        return "";
                    }
                }
                return source.subSequence(start, tepmCont);
            }

        }
    };
}
