/*
 * Asks for a new password twice and, once both entries are non-empty and equal, stores it in
 * password and posts handler code 4405. That code sends a POST ModifyPwdReq under a progress bar.
 * Code 1056 carries the ModifyPwdRsp: success closes the page and opens login, and failure shows
 * the server message or a default text. ButterKnife binding in onCreateView must come before
 * initView, which uses the bound views.
 */
package com.valdarel.partbuilding.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.home.net.ModifyPwdReq;
import com.valdarel.partbuilding.home.net.ModifyPwdRsp;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.manage.ActivityManager;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.ActivityUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

// 修改密码
@Route(path = "/partbuilding/mine/me/modifypwd")
public class ModifyPwdFragment extends BaseBackFragment {

    @BindView(R.id.valdarel_modifypwd_tv_modifypwd_new)
    TextView valdarelModifypwdTvModifypwdNew;
    @BindView(R.id.valdarel_modifypwd_tv_modifypwd_query)
    TextView valdarelModifypwdTvModifypwdQuery;
    @BindView(R.id.valdarel_modifypwd_et_modifypwd_new)
    EditText valdarelModifypwdEtModifypwdNew;
    @BindView(R.id.valdarel_modifypwd_et_modifypwd_query)
    EditText valdarelModifypwdEtModifypwdQuery;
    @BindView(R.id.valdarel_modifypwd_et_modifypwd_button)
    TextView valdarelModifypwdEtModifypwdButton;

    @BindView(R.id.valdarel_modifypwd_ll_modifypwd_input)
    LinearLayout valdarelModifypwdLlModifypwdInput;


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

    /**
     * Holds the confirmed value between the click and the 4405 handling; it stays empty until both
     * entries match.
     */
    String password = "";

    public static ModifyPwdFragment newInstance() {
        Bundle args = new Bundle();
        ModifyPwdFragment fragment = new ModifyPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.valdarel_modifypwd_fragment, container, false);
        // Binding has to precede initView, whose listeners use the bound fields. The returned
        // unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mView);
        findBaseView(mView);
        initView();
        return mView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView() {
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        // Checks run in order. An empty new password, or an empty confirmation, shows a toast and
        // focuses that field. Mismatched entries such as "abc1" and "abc2" clear the confirmation
        // and refocus it. Only equal entries are stored and trigger 4405.
        valdarelModifypwdEtModifypwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = valdarelModifypwdEtModifypwdNew.getText().toString();
                if (StringUtils.isEmpty(pwd)) {
                    showToast(mActivity.getResources().getString(R.string.valdarel_home_me_modifypwd_notempty));
                    valdarelModifypwdEtModifypwdNew.requestFocus();
                } else {
                    String pwdQuery = valdarelModifypwdEtModifypwdQuery.getText().toString();
                    if (StringUtils.isEmpty(pwdQuery)) {
                        showToast(mActivity.getResources().getString(R.string.valdarel_home_me_modifypwd_query_notempty));
                        valdarelModifypwdEtModifypwdQuery.requestFocus();

                    } else {
                        if (!pwd.equals(pwdQuery)) {
                            showToast(mActivity.getResources().getString(R.string.valdarel_home_me_modifypwd_secondinput));
                            valdarelModifypwdEtModifypwdQuery.setText("");
                            valdarelModifypwdEtModifypwdQuery.requestFocus();
                        } else {
                            password = pwdQuery;
                            getHandler().sendEmptyMessage(4405);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置按钮返回事件
     */
    @Override
    protected void initButtonCallBack() {
        // The icon and its surrounding layout both close the fragment, so a tap on either works.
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

    @Override
    public void onDestroyView() {
        // unbind sets the bound view fields to null, so nothing should use them after this point.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 4405:
                // The progress bar is hidden again on error, cancel or finish of the request
                // callback, and also when code 1056 arrives.
                showProgressBar();
                // 向服务器发起修改密码请求
                ModifyPwdReq reqEvent = new ModifyPwdReq(password);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // These overrides only hide the progress bar; the outcome itself is handled under
                // code 1056, whose payload is a ModifyPwdRsp.
                sendHttpMsg(reqEvent, new ModifyPwdRsp() {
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
            case 1056:
                // 修改密码结果
                hideProgressBar();
                // Any other payload is ignored apart from hiding the progress bar. Codes other
                // than 4405 and 1056 fall through the switch without effect, since there is no
                // default.
                if (msg.obj instanceof ModifyPwdRsp) {
                    ModifyPwdRsp oRsp = (ModifyPwdRsp) msg.obj;
                    // 判断是否成功。
                    if (oRsp.isOK()) {
                        showToast(getResources().getString(R.string.valdarel_home_me_modifypwd_sucess));
                        closeFragment();
                        // After success the login screen is opened on the activity that
                        // ActivityManager reports as current.
                        ActivityUtil.gotoLoginActivity(ActivityManager.getScreenManager().currentActivity());
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        // An empty server message falls back to the default failure text.
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.valdarel_home_me_modifypwd_fail);
                        }
                        showToast(errMsg);
                    }
                }
                break;
        }
    }
}
