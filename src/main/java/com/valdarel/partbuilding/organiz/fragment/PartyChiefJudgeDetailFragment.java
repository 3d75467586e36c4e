/*
 * Shows the detail of one chief-judge item: it takes a ChiefJudgeInfo handed in through the module
 * data, requests that item's full detail by id, and fills the title, time, expiry and description
 * views from the reply. onCreateView binds the views, and initView posts message 4355 to the
 * fragment's handler, so initHandler sends the request after the view exists. Case 1004 of
 * initHandler takes the ChiefJudgeDetailRsp carried in the message and passes its info to
 * rehreshUiView, which also wires the button that opens the next module with that info. The
 * progress bar shown for the request is hidden on error, cancel and finish, and again when the
 * reply message is handled.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.ChiefJudgeReqDetailEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.ChiefJudgeDetailRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

@Route(path = "/partbuilding/organization/chief/judge/detail")
public class PartyChiefJudgeDetailFragment extends BaseBackFragment {

    public static PartyChiefJudgeDetailFragment newInstance() {
        return new PartyChiefJudgeDetailFragment();
    }


    @BindView(R.id.partbuilding_course_detail_title)
    TextView partbuildingCourseDetailTitle;
    @BindView(R.id.partbuilding_course_detail_start_date)
    TextView partbuildingCourseDetailStartDate;
    @BindView(R.id.partbuilding_course_detail_end_date)
    TextView partbuildingCourseDetailEndDate;
    @BindView(R.id.partbuilding_course_detail_begin)
    TextView partbuildingCourseDetailBegin;
    @BindView(R.id.partbuilding_course_detail_desc)
    TextView partbuildingCourseDetailDesc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout
                .party_course_detail_congress_fragment_item_detail, container, false);
        // The unbinder is kept in the shared field so that onDestroyView can release the bound
        // views.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;
    }

    private void initView() {
        hideRightBtnLayout();
        initFragmentTitle();
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        // Posting instead of calling directly lets onCreateView return first; the request is built
        // only when the handler processes 4355.
        getHandler().sendEmptyMessage(4355);
    }


    /**
     * An empty title or description leaves that view's layout text untouched, but both date lines
     * are always overwritten. Example: object name "A" with an operate time gives "A", two spaces,
     * then the formatted time; with an empty name the line starts with the two spaces; with both
     * empty the line becomes blank.
     */
    private void rehreshUiView(final ChiefJudgeInfo info) {
        //主题
        if (StringUtils.areNotEmpty(info.mTitle)) {
            partbuildingCourseDetailTitle.setText(info.mTitle);
        }
        //时间
        StringBuilder buf = new StringBuilder();
        if (StringUtils.areNotEmpty(info.mObjectName)) {
            buf.append(info.mObjectName);
        }
        if (StringUtils.areNotEmpty(info.mOperateTime)) {
            buf.append("  ");
            buf.append(Utils.strToDateFormat(info.mOperateTime));
        }
        partbuildingCourseDetailStartDate.setText(buf
                .toString());
        //过期时间
        String detail;
        // Without an end time the format string is still filled, with an empty argument, so the
        // label stays and the date part is blank.
        if (StringUtils.areNotEmpty(info.mEndTime)) {
            detail = mActivity.getResources().getString(R.string
                    .partbuidling_organiz_endtime_str, Utils.strToDateFormat(info
                    .mEndTime));
        } else {
            detail = mActivity.getResources().getString(R.string
                    .partbuidling_organiz_endtime_str, "");
        }
        partbuildingCourseDetailEndDate.setText(detail);
        //内容
        if (StringUtils.areNotEmpty(info.mQuestionDesc)) {
            partbuildingCourseDetailDesc.setText(info.mQuestionDesc);
        }
        //点击查看
        partbuildingCourseDetailBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startModule(mModuleInfo, _mActivity, info, new StartBrotherEvent());
            }
        });
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 4355:
                showProgressBar();
                // The module's child data must be a ChiefJudgeInfo, or the cast fails; only its
                // mQuestionnaterId goes into the request.
                ChiefJudgeInfo info = (ChiefJudgeInfo) mModuleInfo.getChildModuleData();
                ChiefJudgeReqDetailEvent reqEvent = new ChiefJudgeReqDetailEvent(info.mQuestionnaterId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                // Each callback runs the base handling through super before hiding the progress
                // bar.
                sendHttpMsg(reqEvent, new ChiefJudgeDetailRsp() {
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
            // The reply is ignored unless msg.obj is a ChiefJudgeDetailRsp; a successful reply
            // without info leaves the screen as laid out.
            case 1004:
                hideProgressBar();
                if (msg.obj instanceof ChiefJudgeDetailRsp) {
                    ChiefJudgeDetailRsp oRsp = (ChiefJudgeDetailRsp) msg.obj;
                    if (oRsp.isOK()) {
                        if (oRsp.getChiefJudgeInfo() != null) {
                            rehreshUiView(oRsp.getChiefJudgeInfo());
                        }
                    } else {
                        // A failed reply without its own message falls back to the fixed failure
                        // string.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string
                                    .partbuidling_organiz_chiefjudge_getmylistfail_str);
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
        // Guarded because unbinding needs the unbinder that onCreateView stores.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
