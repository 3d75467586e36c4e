/*
 * A form for a new thought report with a title and a content field. A submit click requires both
 * fields to be non-empty after trimming, then queues handler message 4374, which POSTs a
 * SubmitThoughtReportReqEvent. Case 1026 reads the SubmitThoughtReportRsp. On success it shows a
 * toast, posts ListRefreshMessageEvent and closes the page; otherwise it shows the server's
 * message or the local failure string.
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
import com.valdarel.partbuilding.sdk.base.net.organiz.req.SubmitThoughtReportReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.SubmitThoughtReportRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建思想汇报：填写标题和内容后提交，成功后通知列表刷新并关闭本页
 */
@Route(path = "/partbuilding/organization/new/thought/report")
public class PartyNewThoughtReportFragment extends BaseBackFragment {
    @BindView(R.id.party_new_thought_report_title)
    EditText partyNewThoughtReportTitle;
    @BindView(R.id.party_new_thought_report_content)
    EditText partyNewThoughtReportContent;
    @BindView(R.id.party_new_thought_report_submit)
    TextView partyNewThoughtReportSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_new_thought_report_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;
    }

    private void initView() {
        hideRightBtnLayout();
        initFragmentTitle();
        partyNewThoughtReportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked first, so with both fields blank only the title hint is
                // shown.
                if (StringUtils.isEmpty(partyNewThoughtReportTitle.getText().toString().trim())) {
                    showToast(getString(R.string.party_thoughtReqort_title_hint_str));
                } else if (StringUtils.isEmpty(partyNewThoughtReportContent.getText().toString().trim())) {
                    showToast(getString(R.string.party_thoughtReqort_content_hint_str));
                } else {
                    // The request is built later in initHandler, which reads the fields again at
                    // that point.
                    getHandler().sendEmptyMessage(4374);
                }
            }
        });
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 4374:
                //提交思想汇报
                showProgressBar();
                // The text is trimmed again here, so what is sent matches what was validated.
                SubmitThoughtReportReqEvent reqEvent = new SubmitThoughtReportReqEvent(
                        partyNewThoughtReportTitle.getText().toString().trim(),
                        partyNewThoughtReportContent.getText().toString().trim());
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // These overrides hide the progress bar on error, cancel and finish. In xUtils,
                // onFinished follows every outcome, so the bar is always hidden after the request
                // ends.
                sendHttpMsg(reqEvent, new SubmitThoughtReportRsp() {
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
            // Acts only when msg.obj is a SubmitThoughtReportRsp; the progress bar is hidden in
            // any case.
            case 1026:
                hideProgressBar();
                if (msg.obj instanceof SubmitThoughtReportRsp) {
                    SubmitThoughtReportRsp oRsp = (SubmitThoughtReportRsp) msg.obj;
                    if (oRsp.isOK()) {
                        showToast(getString(R.string.partbuidling_organiz_submit_sucess_str));
                        // Lets a subscribed thought-report list reload before this page closes.
                        EventBus.getDefault().post(new ListRefreshMessageEvent());
                        closeFragment();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            // An empty server message falls back to the local submit-failure
                            // string.
                            errMsg = getString(R.string.party_thoughtReqort_submit_fail_str);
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
