/*
 * A form for a new aid log, with object, place, unit, personnel, position, theme and content
 * fields. A submit click checks only that the content is filled in, then queues handler message
 * 4419. That message builds an AidLogInfo from the trimmed fields and POSTs it. Case 1062 reads
 * the SubmitAidLogRsp. On success it shows a toast, posts ListRefreshMessageEvent on EventBus and
 * closes the page; otherwise it shows the server's message or a default one.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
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
import com.valdarel.partbuilding.sdk.base.event.ListRefreshMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AidLogInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.SubmitAidLogReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.SubmitAidLogRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建帮扶日志：填写帮扶对象、地点、单位、人员、职务、主题和内容后提交，成功后通知列表刷新并关闭本页
 */
@Route(path = "/partbuilding/organization/new/aidlog")
public class PartyNewAidLogFragment extends BaseBackFragment {
    @BindView(R.id.party_new_aid_log_object)
    EditText partyNewAidLogObject;
    @BindView(R.id.party_new_aid_log_place)
    EditText partyNewAidLogPlace;
    @BindView(R.id.party_new_aid_log_unit)
    EditText partyNewAidLogUnit;
    @BindView(R.id.party_new_aid_log_personnel)
    EditText partyNewAidLogPersonnel;
    @BindView(R.id.party_new_aid_log_position)
    EditText partyNewAidLogPosition;
    @BindView(R.id.party_new_aid_log_theme)
    EditText partyNewAidLogTheme;
    @BindView(R.id.party_new_aid_log_content)
    EditText partyNewAidLogContent;
    @BindView(R.id.party_new_aid_log_submit)
    TextView partyNewAidLogSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_new_aid_log_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;
    }

    private void initView() {
        hideRightBtnLayout();
        initFragmentTitle();
        partyNewAidLogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is the only required field; the other six may be empty and are sent as
                // empty strings.
                if (StringUtils.isEmpty(partyNewAidLogContent.getText().toString().trim())) {
                    showToast(getString(R.string.party_new_aid_log_content_hint_str));
                } else {
                    // The submit itself runs later in initHandler case 4419, not inside the click.
                    getHandler().sendEmptyMessage(4419);
                }
            }
        });
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 4419:
                //提交帮扶日志
                showProgressBar();
                // Every field is trimmed when it is read, so a field holding only spaces is sent
                // as an empty string.
                AidLogInfo info = new AidLogInfo();
                info.setAid_object(partyNewAidLogObject.getText().toString().trim());
                info.setAid_place(partyNewAidLogPlace.getText().toString().trim());
                info.setAid_support_unit(partyNewAidLogUnit.getText().toString().trim());
                info.setAid_support_personnel(partyNewAidLogPersonnel.getText().toString().trim());
                info.setAid_position(partyNewAidLogPosition.getText().toString().trim());
                info.setAid_theme(partyNewAidLogTheme.getText().toString().trim());
                info.setAid_content(partyNewAidLogContent.getText().toString().trim());
                SubmitAidLogReqEvent reqEvent = new SubmitAidLogReqEvent(info);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // These overrides hide the progress bar when the request errors, is cancelled or
                // finishes. In xUtils, onFinished also runs after success, so the bar is hidden on
                // every outcome.
                sendHttpMsg(reqEvent, new SubmitAidLogRsp() {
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
            // The result case, which acts only when msg.obj is a SubmitAidLogRsp; the progress bar
            // is hidden first in any event.
            case 1062:
                hideProgressBar();
                if (msg.obj instanceof SubmitAidLogRsp) {
                    SubmitAidLogRsp oRsp = (SubmitAidLogRsp) msg.obj;
                    if (oRsp.isOK()) {
                        showToast(getString(R.string.partbuidling_organiz_submit_sucess_str));
                        // Lets any list page subscribed to ListRefreshMessageEvent reload before
                        // this page closes.
                        EventBus.getDefault().post(new ListRefreshMessageEvent());
                        closeFragment();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        // An empty server message is replaced by the local aid-log failure string.
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getString(R.string.party_new_aid_log_submit_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
