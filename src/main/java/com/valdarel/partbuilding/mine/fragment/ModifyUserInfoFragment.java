/*
 * Shows and edits the signed-in user's profile: onCreateView binds the views, fills them from
 * GlobalSet.getUserInfo(), and posts message 4406 so that initHandler loads the education options
 * over HTTP. Tapping the phone, nation, title or middleman row opens a shared input module through
 * startModule, and the edited text returns as a ModifyUserInfoMessageEvent that the EventBus
 * subscriber writes back into the matching row. The submit button gathers every row into one JSON
 * object and posts it as message 4407, which initHandler sends as a POST. A successful update
 * response (case 1058) shows a toast, opens the login screen and closes this fragment. The
 * EventBus registration and the ButterKnife binding both begin in onCreateView and end in
 * onDestroyView.
 */
package com.valdarel.partbuilding.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.home.bean.ConfigInfo;
import com.valdarel.partbuilding.home.net.GetConfigInfoRsp;
import com.valdarel.partbuilding.home.net.GetConfigReq;
import com.valdarel.partbuilding.home.net.UpdatePersonalInfomationReq;
import com.valdarel.partbuilding.home.net.UpdatePersonalInfomationRsp;
import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.event.ModifyUserInfoMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.manage.ActivityManager;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.ActivityUtil;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.DateSelectView;
import com.valdarel.partbuilding.sdk.base.widget.view.DropDownView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 完善用户信息
 */
@Route(path = "/partbuilding/mine/me/userinfo")
public class ModifyUserInfoFragment extends BaseBackFragment implements View.OnClickListener {
    /**
     * Education entries from the last successful config response in case 1057, replaced each time.
     * Only their non-empty names are shown in the education drop-down.
     */
    ArrayList<ConfigInfo> mConfigInfo;
    @BindView(R.id.shop_mine_img_backmenu)
    ImageView shopMineImgBackmenu;
    @BindView(R.id.shop_mine_img_backmenu_layout)
    LinearLayout shopMineImgBackmenuLayout;
    @BindView(R.id.shop_mine_topbar_centertitle)
    TextView shopMineTopbarCentertitle;
    @BindView(R.id.shop_mine_img_search)
    ImageView shopMineImgSearch;
    @BindView(R.id.shop_mine_righttitle)
    TextView shopMineRighttitle;
    @BindView(R.id.shop_mine_topbar_layout_right)
    RelativeLayout shopMineTopbarLayoutRight;
    @BindView(R.id.valdarel_modify_userindo_u_username_txt)
    TextView valdarelModifyUserindoUUsernameTxt;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_userid)
    TextView valdarelModifyUserindoMsgsettingUserid;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_userid_ualue)
    TextView valdarelModifyUserinfoMsgsettingUseridUalue;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_userid_layout)
    LinearLayout valdarelModifyUserindoMsgsettingUseridLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_department)
    TextView valdarelModifyUserindoMsgsettingDepartment;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_department_value)
    TextView valdarelModifyUserinfoMsgsettingDepartmentValue;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_department_layout)
    LinearLayout valdarelModifyUserindoMsgsettingDepartmentLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_phone)
    TextView valdarelModifyUserindoMsgsettingPhone;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_phone_value)
    TextView valdarelModifyUserinfoMsgsettingPhoneValue;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_phone_edit_arrow)
    ImageView valdarelModifyUserinfoMsgsettingPhoneEditArrow;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_phone_layout)
    LinearLayout valdarelModifyUserindoMsgsettingPhoneLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_gender)
    TextView valdarelModifyUserindoMsgsettingGender;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_gender_value)
    DropDownView valdarelModifyUserinfoMsgsettingGenderValue;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_gender_edit_arrow)
    ImageView valdarelModifyUserinfoMsgsettingGenderEditArrow;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_gender_layout)
    LinearLayout valdarelModifyUserindoMsgsettingGenderLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_birth)
    TextView valdarelModifyUserindoMsgsettingBirth;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_birth_value)
    DateSelectView valdarelModifyUserinfoMsgsettingBirthValue;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_birth_edit_arrow)
    ImageView valdarelModifyUserinfoMsgsettingBirthEditArrow;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_birth_layout)
    LinearLayout valdarelModifyUserindoMsgsettingBirthLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_education)
    TextView valdarelModifyUserindoMsgsettingEducation;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_education_value)
    DropDownView valdarelModifyUserinfoMsgsettingEducationValue;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_education_edit_arrow)
    ImageView valdarelModifyUserinfoMsgsettingEducationEditArrow;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_education_layout)
    LinearLayout valdarelModifyUserindoMsgsettingEducationLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_nation)
    TextView valdarelModifyUserindoMsgsettingNation;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_nation_value)
    TextView valdarelModifyUserinfoMsgsettingNationValue;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_nation_edit_arrow)
    ImageView valdarelModifyUserinfoMsgsettingNationEditArrow;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_nation_layout)
    LinearLayout valdarelModifyUserindoMsgsettingNationLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_title)
    TextView valdarelModifyUserindoMsgsettingTitle;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_title_value)
    TextView valdarelModifyUserinfoMsgsettingTitleValue;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_title_edit_arrow)
    ImageView valdarelModifyUserinfoMsgsettingTitleEditArrow;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_title_layout)
    LinearLayout valdarelModifyUserindoMsgsettingTitleLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_joining_date)
    TextView valdarelModifyUserindoMsgsettingJoiningDate;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_joining_date_value)
    DateSelectView valdarelModifyUserinfoMsgsettingJoiningDateValue;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_joining_date_edit_arrow)
    ImageView valdarelModifyUserinfoMsgsettingJoiningDateEditArrow;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_joining_date_layout)
    LinearLayout valdarelModifyUserindoMsgsettingJoiningDateLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_completion_date)
    TextView valdarelModifyUserindoMsgsettingCompletionDate;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_completion_date_value)
    DateSelectView valdarelModifyUserinfoMsgsettingCompletionDateValue;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_completion_date_edit_arrow)
    ImageView valdarelModifyUserinfoMsgsettingCompletionDateEditArrow;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_completion_date_layout)
    LinearLayout valdarelModifyUserindoMsgsettingCompletionDateLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_middleman)
    TextView valdarelModifyUserindoMsgsettingMiddleman;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_middleman_value)
    TextView valdarelModifyUserinfoMsgsettingMiddlemanValue;
    @BindView(R.id.valdarel_modify_userinfo_msgsetting_middleman_edit_arrow)
    ImageView valdarelModifyUserinfoMsgsettingMiddlemanEditArrow;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_middleman_layout)
    LinearLayout valdarelModifyUserindoMsgsettingMiddlemanLayout;
    @BindView(R.id.valdarel_modify_userindo_msgsetting_layout)
    LinearLayout valdarelModifyUserindoMsgsettingLayout;
    @BindView(R.id.valdarel_modify_userindo_button)
    TextView valdarelModifyUserindoButton;
    @BindView(R.id.valdarel_modify_userindo_content_layout)
    LinearLayout valdarelModifyUserindoContentLayout;

    //学历字典编码
    String bianma = "educationBackgroud";

    /**
     * The Bundle is empty, and no code in this class reads the arguments.
     */
    public static ModifyUserInfoFragment newInstance() {

        Bundle args = new Bundle();

        ModifyUserInfoFragment fragment = new ModifyUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.valdarel_modify_userindo_fragment, container, false);
        // Binding has to come before findBaseView, initView and initViewData, since all three use
        // the injected views. The Unbinder is kept so that onDestroyView can release them.
        mUnbinder = ButterKnife.bind(this, mView);
        findBaseView(mView);
        // initView must run before initViewData. The gender drop-down and the click listeners have
        // to exist before the data load starts the 4406 request.
        initView();
        initViewData();
        // Registering after the views are ready means a returning ModifyUserInfoMessageEvent
        // always finds bound TextViews. onDestroyView undoes this, keeping one registration per
        // view lifetime.
        EventBus.getDefault().register(this);
        return mView;
    }


    /**
     * Adds nothing to the base lazy-init step. Loading starts eagerly in onCreateView instead.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Sets up the title bar and the back buttons, then routes the editable rows to onClick and
     * wires the submit button.
     */
    private void initView() {
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        // Six rows get this fragment as their listener, but onClick has branches only for phone,
        // nation, title and middleman. A tap on the joining-date or completion-date row matches no
        // branch there.
        valdarelModifyUserindoMsgsettingPhoneLayout.setOnClickListener(this);
        valdarelModifyUserindoMsgsettingNationLayout.setOnClickListener(this);
        valdarelModifyUserindoMsgsettingTitleLayout.setOnClickListener(this);
        valdarelModifyUserindoMsgsettingJoiningDateLayout.setOnClickListener(this);
        valdarelModifyUserindoMsgsettingCompletionDateLayout.setOnClickListener(this);
        valdarelModifyUserindoMsgsettingMiddlemanLayout.setOnClickListener(this);

        // Builds the request body from the current screen content. Every key except SEX is always
        // written, with an empty string when the row has no value, so the server receives the full
        // field set.
        valdarelModifyUserindoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field below is written into this object, and it is later sent as the body
                // text of message 4407.
                JSONObject jsonObject = JsonUtil.string2JsonObject("");
                String phone = valdarelModifyUserinfoMsgsettingPhoneValue.getText().toString();
                if (StringUtils.areNotEmpty(phone)) {
                    JsonUtil.putString(jsonObject, "TEL_PHONE", phone);
                } else {
                    JsonUtil.putString(jsonObject, "TEL_PHONE", "");
                }

                // Gender is read as display text and mapped to a code. The male label gives 0 and
                // any other non-empty text gives 1, so choosing the female entry sends SEX = 1.
                String sexStr = valdarelModifyUserinfoMsgsettingGenderValue.getText().toString();
                if (StringUtils.areNotEmpty(sexStr)) {
                    int sex = 0;
                    if (sexStr.equals(mActivity.getResources().getString(R.string.valdarel_home_me_sex_male_str))) {
                        sex = 0;
                    } else {
                        sex = 1;
                    }
                    // SEX is the only key that is left out completely when the gender text is
                    // empty.
                    JsonUtil.putInt(jsonObject, "SEX", sex);
                }

                // Date pickers return their selection as text. If it is empty or equals the
                // literal date compared here, BIRTH_DATE is sent as an empty string. JOINING_DATE
                // and COMPLETION_DATE below follow the same rule.
                String birthValue = valdarelModifyUserinfoMsgsettingBirthValue.getNowSelectData();
                if (StringUtils.areNotEmpty(birthValue) && !"1970-01-01".equals(birthValue)) {
                    JsonUtil.putString(jsonObject, "BIRTH_DATE", birthValue);
                } else {
                    JsonUtil.putString(jsonObject, "BIRTH_DATE", "");
                }

                // Education comes from the drop-down's selected name rather than its displayed
                // text. The names come from mConfigInfo in case 1057.
                String education = valdarelModifyUserinfoMsgsettingEducationValue.getSelectName();
                if (StringUtils.areNotEmpty(education)) {
                    JsonUtil.putString(jsonObject, "QUALIFICATIONS", education);
                } else {
                    JsonUtil.putString(jsonObject, "QUALIFICATIONS", education);
                }

                String nation = valdarelModifyUserinfoMsgsettingNationValue.getText().toString();
                if (StringUtils.areNotEmpty(nation)) {
                    JsonUtil.putString(jsonObject, "NATION", nation);
                } else {
                    JsonUtil.putString(jsonObject, "NATION", "");
                }

                String title = valdarelModifyUserinfoMsgsettingTitleValue.getText().toString();
                if (StringUtils.areNotEmpty(title)) {
                    JsonUtil.putString(jsonObject, "POSITIONAL_TITLES", title);
                } else {
                    JsonUtil.putString(jsonObject, "POSITIONAL_TITLES", "");
                }

                String joiningDate = valdarelModifyUserinfoMsgsettingJoiningDateValue.getNowSelectData();
                if (StringUtils.areNotEmpty(joiningDate) && !"1970-01-01".equals(joiningDate)) {
                    JsonUtil.putString(jsonObject, "JOINING_DATE", joiningDate);
                } else {
                    JsonUtil.putString(jsonObject, "JOINING_DATE", "");
                }

                String completionDate = valdarelModifyUserinfoMsgsettingCompletionDateValue.getNowSelectData();
                if (StringUtils.areNotEmpty(completionDate) && !"1970-01-01".equals(completionDate)) {
                    JsonUtil.putString(jsonObject, "COMPLETION_DATE", completionDate);
                } else {
                    JsonUtil.putString(jsonObject, "COMPLETION_DATE", "");
                }

                String middlemanValue = valdarelModifyUserinfoMsgsettingMiddlemanValue.getText().toString();
                if (StringUtils.areNotEmpty(middlemanValue)) {
                    JsonUtil.putString(jsonObject, "MIDDLEMAN", middlemanValue);
                } else {
                    JsonUtil.putString(jsonObject, "MIDDLEMAN", "");
                }

                // The request is not sent from the click handler. It is posted to the handler as
                // message 4407 with the JSON text in msg.obj, and case 4407 casts msg.obj back to
                // String.
                if (StringUtils.areNotEmpty(jsonObject.toString())) {
                    Message msg = new Message();
                    msg.what = 4407;
                    msg.obj = jsonObject.toString();
                    getHandler().sendMessage(msg);
                } else {
                    showToast(mActivity.getResources().getString(R.string.valdarel_home_me_submit_confirm_str));
                }
            }
        });
    }


    /**
     * Both the back icon and its surrounding layout close the fragment. Each is null-checked
     * because the base title bar may not provide both views.
     */
    @Override
    protected void initButtonCallBack() {
        if (null != shopMineImgBackmenu) {
            shopMineImgBackmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFragment();
                }
            });
        }

        if (null != shopMineImgBackmenuLayout) {
            shopMineImgBackmenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFragment();
                }
            });
        }


    }

    /**
     * Copies the cached UserInfo into the rows. Each row is set only when its source value is
     * present, so a missing or empty value leaves the layout's default text in place.
     */
    protected void initViewData() {
        UserInfo userInfo = GlobalSet.getUserInfo();

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mResUserName)) {
            valdarelModifyUserindoUUsernameTxt.setText(userInfo.mResUserName);
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.getUserId())) {
            valdarelModifyUserinfoMsgsettingUseridUalue.setText(userInfo.getUserId());
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mDeparts)) {
            valdarelModifyUserinfoMsgsettingDepartmentValue.setText(userInfo.mDeparts);
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mTelPhone)) {
            valdarelModifyUserinfoMsgsettingPhoneValue.setText(userInfo.mTelPhone);
        }

        // A negative mSex leaves gender unset. 0 shows the male label and any other non-negative
        // value shows the female label, which matches the reverse mapping used when submitting.
        if (userInfo != null && userInfo.mSex >= 0) {
            valdarelModifyUserinfoMsgsettingGenderValue.setText(userInfo.mSex == 0 ? mActivity.getResources().getString(R.string.valdarel_home_me_sex_male_str) : mActivity.getResources().getString(R.string.valdarel_home_me_sex_female_str));
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mBirthDate)) {
            valdarelModifyUserinfoMsgsettingBirthValue.setText(userInfo.mBirthDate);
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mQualifications)) {
            valdarelModifyUserinfoMsgsettingEducationValue.setText(userInfo.mQualifications);
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mNation)) {
            valdarelModifyUserinfoMsgsettingNationValue.setText(userInfo.mNation);
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mPositionalTitles)) {
            valdarelModifyUserinfoMsgsettingTitleValue.setText(userInfo.mPositionalTitles);
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mJoiningDate)) {
            valdarelModifyUserinfoMsgsettingJoiningDateValue.setText(userInfo.mJoiningDate);
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mJoiningDate)) {
            valdarelModifyUserinfoMsgsettingJoiningDateValue.setText(userInfo.mJoiningDate);
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mCompletionDate)) {
            valdarelModifyUserinfoMsgsettingCompletionDateValue.setText(userInfo.mCompletionDate);
        }

        if (userInfo != null && StringUtils.areNotEmpty(userInfo.mMiddleman)) {
            valdarelModifyUserinfoMsgsettingMiddlemanValue.setText(userInfo.mMiddleman);
        }

        // Option order is male first, then female. Submit compares against the same male string
        // resource, so the labels here and there must stay the same.
        ArrayList<String> datas = new ArrayList<>();
        datas.add(mActivity.getResources().getString(R.string.valdarel_home_me_sex_male_str));
        datas.add(mActivity.getResources().getString(R.string.valdarel_home_me_sex_female_str));
        valdarelModifyUserinfoMsgsettingGenderValue.setSelectData(datas);

        // Starts the education-option request through the handler rather than calling the network
        // code directly from view setup.
        getHandler().sendEmptyMessage(4406);
    }

    /**
     * Unregisters from EventBus so that later profile events do not reach a fragment whose views
     * are gone. Unbinding afterwards clears the ButterKnife references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    /**
     * Dispatches on msg.what. 4406 and 4407 start requests, and 1057 and 1058 handle the response
     * objects found in msg.obj.
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            //获取学历下拉列表
            case 4406:
                // The progress bar shown here is hidden again in each of the error, cancel and
                // finish callbacks below, and also in case 1057.
                showProgressBar();
                GetConfigReq reqEvent = new GetConfigReq(bianma);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                // Each override calls super first so the base response handling still runs, then
                // hides the progress bar. In xUtils, onFinished follows an error or a cancel as
                // well, so hideProgressBar can run more than once for a single request.
                sendHttpMsg(reqEvent, new GetConfigInfoRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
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
            // The bar is hidden first, whatever the outcome. If msg.obj is not a GetConfigInfoRsp,
            // nothing else happens.
            case 1057:

                hideProgressBar();
                if (msg.obj instanceof GetConfigInfoRsp) {
                    GetConfigInfoRsp oRsp = (GetConfigInfoRsp) msg.obj;
                    if (oRsp.isOK()) {
                        mConfigInfo = oRsp.getConfigInfos();
                        ArrayList<String> datas = new ArrayList<>();
                        // Entries with an empty name are skipped, so drop-down positions can drift
                        // from mConfigInfo indexes. For example, with three entries where the
                        // second has no name, the list has two items and item 1 is entry 2.
                        for (ConfigInfo configInfo : mConfigInfo) {
                            if (StringUtils.areNotEmpty(configInfo.getNAME())) {
                                datas.add(configInfo.getNAME());
                            }
                        }
                        valdarelModifyUserinfoMsgsettingEducationValue.setSelectData(datas);
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        // Falls back to the local education-failure string when the server gives
                        // no result message.
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.valdarel_home_me_get_education_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;

            //提交个人信息
            case 4407:

                showProgressBar();
                // msg.obj must be a String here. A different type would throw ClassCastException
                // at this cast.
                String bodyContent = (String) msg.obj;
                UpdatePersonalInfomationReq updatePersonalInfomationReq = new UpdatePersonalInfomationReq(bodyContent);
                updatePersonalInfomationReq.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // The callbacks mirror the 4406 request: super first, then the progress bar is
                // hidden.
                sendHttpMsg(updatePersonalInfomationReq, new UpdatePersonalInfomationRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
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
            // Handles the update response. If msg.obj is not an UpdatePersonalInfomationRsp, only
            // the bar is hidden.
            case 1058:

                hideProgressBar();
                if (msg.obj instanceof UpdatePersonalInfomationRsp) {
                    UpdatePersonalInfomationRsp oRsp = (UpdatePersonalInfomationRsp) msg.obj;
                    if (oRsp.isOK()) {
                        showToast(getResources().getString(R.string.valdarel_home_me_updatepersonalinfomation_sucess_str));
                        // After a successful update, the login screen is opened from whatever
                        // activity ActivityManager reports as current, and only then is this
                        // fragment closed.
                        ActivityUtil.gotoLoginActivity(ActivityManager.getScreenManager().currentActivity());
                        closeFragment();
                    } else {
                        // Falls back to the local update-failure string when the server gives no
                        // result message.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.valdarel_home_me_updatepersonalinfomation_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because every branch writes to a TextView. The event type
     * chooses which row is updated, and types without a branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(ModifyUserInfoMessageEvent messageEvent) {
        if (null != messageEvent) {
            String data = messageEvent.getMessage();
            if (messageEvent.getType() == ModifyUserInfoMessageEvent.ModifyUserInfoMessageType.PHONE) {
                // The row is replaced when data is non-empty, or when it differs from the shown
                // text. So if the shown text is "abc" and data is "", the row is cleared. The
                // other three branches apply the same test to their own rows.
                if (StringUtils.areNotEmpty(data) || (!data.equals(valdarelModifyUserinfoMsgsettingPhoneValue.getText().toString()))) {
                    valdarelModifyUserinfoMsgsettingPhoneValue.setText(data);
                }
            } else if (messageEvent.getType() == ModifyUserInfoMessageEvent.ModifyUserInfoMessageType.NATION) {
                if (StringUtils.areNotEmpty(data) || (!data.equals(valdarelModifyUserinfoMsgsettingNationValue.getText().toString()))) {
                    valdarelModifyUserinfoMsgsettingNationValue.setText(data);
                }
            } else if (messageEvent.getType() == ModifyUserInfoMessageEvent.ModifyUserInfoMessageType.POSITIONAL_TITLES) {
                if (StringUtils.areNotEmpty(data) || (!data.equals(valdarelModifyUserinfoMsgsettingTitleValue.getText().toString()))) {
                    valdarelModifyUserinfoMsgsettingTitleValue.setText(data);
                }
            } else if (messageEvent.getType() == ModifyUserInfoMessageEvent.ModifyUserInfoMessageType.MIDDLEMAN) {
                if (StringUtils.areNotEmpty(data) || (!data.equals(valdarelModifyUserinfoMsgsettingMiddlemanValue.getText().toString()))) {
                    valdarelModifyUserinfoMsgsettingMiddlemanValue.setText(data);
                }
            }
        }
    }

    /**
     * Each handled row opens the same input module code. Only the module title and the event type
     * differ, and that type is what routes the edited value back to the right row in
     * onMessageEventMainThread.
     */
    @Override
    public void onClick(View view) {
        // A new ModuleInfo is built on every click and is used only if one of the branches below
        // matches.
        ModuleInfo info = new ModuleInfo();
        if (view.getId() == R.id.valdarel_modify_userindo_msgsetting_phone_layout) {
            // The event carries the row's current text along with its type tag into startModule,
            // together with a StartBrotherEvent.
            ModifyUserInfoMessageEvent event = new ModifyUserInfoMessageEvent(valdarelModifyUserinfoMsgsettingPhoneValue.getText().toString());
            event.setType(ModifyUserInfoMessageEvent.ModifyUserInfoMessageType.PHONE);
            // The title for the phone row uses the text_photo string resource, while the other
            // rows use their own field labels.
            info.setModuleName(_mActivity.getResources().getString(R.string.text_photo));
            info.setCode("partbuilding_mine_me_userinfo_input");
            // The same code and leaf flag are set in all four branches.
            info.setIsLeaf("1");
            startModule(info, _mActivity, event, new StartBrotherEvent());
        } else if (view.getId() == R.id.valdarel_modify_userindo_msgsetting_nation_layout) {
            ModifyUserInfoMessageEvent event = new ModifyUserInfoMessageEvent(valdarelModifyUserinfoMsgsettingNationValue.getText().toString());
            event.setType(ModifyUserInfoMessageEvent.ModifyUserInfoMessageType.NATION);
            info.setModuleName(_mActivity.getResources().getString(R.string.valdarel_home_me_nation_str));
            info.setCode("partbuilding_mine_me_userinfo_input");
            info.setIsLeaf("1");
            startModule(info, _mActivity, event, new StartBrotherEvent());
        } else if (view.getId() == R.id.valdarel_modify_userindo_msgsetting_title_layout) {
            ModifyUserInfoMessageEvent event = new ModifyUserInfoMessageEvent(valdarelModifyUserinfoMsgsettingTitleValue.getText().toString());
            event.setType(ModifyUserInfoMessageEvent.ModifyUserInfoMessageType.POSITIONAL_TITLES);
            info.setModuleName(_mActivity.getResources().getString(R.string.valdarel_home_me_title_str));
            info.setCode("partbuilding_mine_me_userinfo_input");
            info.setIsLeaf("1");
            startModule(info, _mActivity, event, new StartBrotherEvent());
        } else if (view.getId() == R.id.valdarel_modify_userindo_msgsetting_middleman_layout) {
            ModifyUserInfoMessageEvent event = new ModifyUserInfoMessageEvent(valdarelModifyUserinfoMsgsettingMiddlemanValue.getText().toString());
            event.setType(ModifyUserInfoMessageEvent.ModifyUserInfoMessageType.MIDDLEMAN);
            info.setModuleName(_mActivity.getResources().getString(R.string.valdarel_home_me_middleman_str));
            info.setCode("partbuilding_mine_me_userinfo_input");
            info.setIsLeaf("1");
            startModule(info, _mActivity, event, new StartBrotherEvent());
        }
    }
}
