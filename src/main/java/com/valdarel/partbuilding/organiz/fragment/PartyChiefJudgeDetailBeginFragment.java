/*
 * Loads a questionnaire's questions, lets the user pick an option for each, and posts the answers.
 * The questionnaire comes in as the module's child data: initView stores it and posts message
 * 4356, whose handler copies its id into mQId and sends a GET. The reply arrives as message 1005
 * and fills the adapter and its header. The submit button walks the adapter's questions, builds
 * submitDataList with one JSON object per question and posts message 4357, which POSTs that array.
 * The result comes back as message 1010 and closes the fragment on success. Submitting relies on
 * mQId, which only the load sets.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.organiz.adapter.PartyChiefJudgeDetailBeginAdapter;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeProblemsInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.ChiefJudgeBeginReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.ChiefJudgeBeginSubmitReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.ChiefJudgeDetailBeginRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.ChiefJudgeDetailBeginSubmitRsp;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * file：发起调查问卷</br>
 */

@Route(path = "/partbuilding/organization/chief/judge/detail/begin")
public class PartyChiefJudgeDetailBeginFragment extends BaseBackFragment {
    @BindView(R.id.party_chief_judge_detail_begin_recy)
    EmptyRecyclerView partyChiefJudgeDetailBeginRecy;
    @BindView(R.id.party_chief_judge_detail_begin_submit)
    TextView partyChiefJudgeDetailBeginSubmit;
    @BindView(R.id.party_chief_judge_detail_begin_layout)
    RelativeLayout partyChiefJudgeDetailBeginLayout;


    /**
     * Holds the questions; their option objects carry the user's selections, which are read back
     * on submit.
     */
    PartyChiefJudgeDetailBeginAdapter mAdapter;
    /**
     * Taken from the module's child data in initView and passed into the load reply object.
     */
    ChiefJudgeInfo chiefJudgeInfo;
    /**
     * Page number sent with the load request; this fragment keeps it at 1.
     */
    int mPage = 1;
    /**
     * Questionnaire id, filled when message 4356 runs. It is used as QUESTION_ID for any option
     * without an id of its own.
     */
    String mQId;
    /**
     * Answers built by the submit click and read by the 4357 handler; it is reassigned on every
     * click.
     */
    JSONArray submitDataList = null;

    public static PartyChiefJudgeDetailBeginFragment newInstance() {
        PartyChiefJudgeDetailBeginFragment fragment = new PartyChiefJudgeDetailBeginFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.party_chief_judge_detail_begin_fragment_layout, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
		findBaseView(rootView);
		initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        initFragmentTitle();
        hideRightBtnLayout();
        // The cast expects the caller to have put a ChiefJudgeInfo in the module's child data.
        chiefJudgeInfo = (ChiefJudgeInfo) mModuleInfo.getChildModuleData();
        partyChiefJudgeDetailBeginRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new PartyChiefJudgeDetailBeginAdapter();
        partyChiefJudgeDetailBeginRecy.setAdapter(mAdapter);
        //调用数据请求
        refreshData();
        //提交调查问卷
        partyChiefJudgeDetailBeginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reassigned at the start of each click, so answers from an attempt that stopped
                // at an unanswered question are not carried over.
                submitDataList = JsonUtil.string2JsonArray("");
                List<ChiefJudgeProblemsInfo> chiefJudgeProblemsInfos = mAdapter.getDataList();
                String problemStr = "";
                if (chiefJudgeProblemsInfos != null && chiefJudgeProblemsInfos.size()>0){
                    // Questions are checked in adapter order. The first one with no selected
                    // option ends the click with a toast naming its title, with <p> tags stripped,
                    // and nothing is sent.
                    for (ChiefJudgeProblemsInfo chiefJudgeProblemsInfo : chiefJudgeProblemsInfos){
                        boolean problemIsSelect = false;
                        ChiefJudgeProblemsInfo.OptionInfo selectOption = null;
                        if (chiefJudgeProblemsInfo != null && chiefJudgeProblemsInfo.mOptions != null){
                            List<ChiefJudgeProblemsInfo.OptionInfo> optionInfoList = chiefJudgeProblemsInfo.mOptions;
                            // Every option is scanned and the last selected one wins: with A
                            // selected, B not and C selected, selectOption ends as C.
                            for (ChiefJudgeProblemsInfo.OptionInfo optionInfo : optionInfoList){
                                if (optionInfo.mIsSelect){
                                    problemIsSelect = optionInfo.mIsSelect;
                                    selectOption = optionInfo;
                                }
                            }
                        }
                        if (!problemIsSelect){
                            problemStr = chiefJudgeProblemsInfo.mTitle.replace("<p>", "");
                            problemStr = problemStr.replace("</p>", "");
                            showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_problem_noselect_str, problemStr));
                            return;
                        }
                        // Each answer object holds PROBLEM_ID, ANSWER taken from the chosen
                        // option, and QUESTION_ID.
                        JSONObject jsonObject = JsonUtil.string2JsonObject("");
                        JsonUtil.putString(jsonObject, "PROBLEM_ID", chiefJudgeProblemsInfo.mProblemsId);
                        JsonUtil.putString(jsonObject, "ANSWER", selectOption.mOption);
                        // QUESTION_ID comes from the option when that id is non-empty; otherwise
                        // it comes from mQId, set by the last load.
                        if (StringUtils.areNotEmpty(selectOption.mQuestionId)){
                            JsonUtil.putString(jsonObject, "QUESTION_ID", selectOption.mQuestionId);
                        }else {
                            JsonUtil.putString(jsonObject, "QUESTION_ID", mQId);
                        }
                        submitDataList.put(jsonObject);
                    }
                }
                // When the adapter held no questions, nothing was added, so the not-selected toast
                // is shown with a blank question name instead of a submit.
                if (submitDataList != null && submitDataList.length()>0){
                    getHandler().sendEmptyMessage(4357);
                }else {
                    showToast(mActivity.getResources().getString(R.string.partbuidling_organiz_problem_noselect_str, ""));
                }
            }
        });
    }

    /**
     * Loading goes through the handler as message 4356 rather than sending the request here.
     */
    private void refreshData() {
        getHandler().sendEmptyMessage(4356);
    }

    @Override
    public void initHandler(Message msg) {
        // The fragment posts 4356 and 4357 to itself to load and submit; 1005 and 1010 are handled
        // as their replies, each checked by the type of obj.
        switch (msg.what) {
            case 1005:
                if (msg.obj instanceof ChiefJudgeDetailBeginRsp){
                    ChiefJudgeDetailBeginRsp oRsp = (ChiefJudgeDetailBeginRsp) msg.obj;
                    if (oRsp.isOK()){
						// A successful reply with an empty or null question list changes nothing
						// and shows no message.
						if (oRsp.getChiefJudgeProblemsInfoList() != null && oRsp.getChiefJudgeProblemsInfoList().size()>0){
							mAdapter.setDataList(oRsp.getChiefJudgeProblemsInfoList());
							mAdapter.setEnableHead(true);
							// The header holder is built from the first question in the reply,
							// after head mode is enabled.
							mAdapter.setHeadHolder(new PartyChiefJudgeDetailBeginAdapter.HeaderCardHolder(_mActivity, partyChiefJudgeDetailBeginRecy, oRsp.getChiefJudgeProblemsInfoList().get(0)));
						}
                    }else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)){
                            errMsg = getResources().getString(R.string.partbuidling_organiz_chiefjudge_getmylistfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 4356:
                //刷新数据
                showProgressBar();
                // mQId is read from the module data again on every load, so submit uses the id
                // from the most recent load.
                mQId = ((ChiefJudgeInfo)mModuleInfo.getChildModuleData()).mQuestionnaterId;
                ChiefJudgeBeginReqEvent reqEvent = new ChiefJudgeBeginReqEvent(mPage, mQId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                // The progress bar shown above is hidden on error, cancel and finish.
                sendHttpMsg(reqEvent, new ChiefJudgeDetailBeginRsp(chiefJudgeInfo){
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
            case 1010:
                if (msg.obj instanceof ChiefJudgeDetailBeginSubmitRsp){
                    ChiefJudgeDetailBeginSubmitRsp oRsp = (ChiefJudgeDetailBeginSubmitRsp) msg.obj;
                    if (oRsp.isOK()){
                        showToast(getResources().getString(R.string.partbuidling_organiz_submit_sucess_str));
                        // On success the fragment is closed right after the toast.
                        closeFragment();
                    }else {
                        // Submit failures fall back to the same local string as load failures when
                        // the server sends no message.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)){
                            errMsg = getResources().getString(R.string.partbuidling_organiz_chiefjudge_getmylistfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 4357:
                //提交数据
                showProgressBar();
                // Sends the array built by the last submit click as is; the click is the only
                // place that posts 4357, after filling it.
                ChiefJudgeBeginSubmitReqEvent beginSubmitReqEvent = new ChiefJudgeBeginSubmitReqEvent(submitDataList);
                beginSubmitReqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(beginSubmitReqEvent, new ChiefJudgeDetailBeginSubmitRsp(){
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
        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// mUnbinder is set only once onCreateView has bound the views, hence the null check.
		if (null != mUnbinder){
			mUnbinder.unbind();
		}
	}
}
