/*
 * Shows one exam's details and starts it. initLayout binds the views, wires the start button, then
 * posts message 196678 to the activity's handler. initHandler answers that message by sending
 * GetTestDetailReq by POST with the "exam_id" extra. It handles the reply under 1045 by storing
 * the TestInfo and filling in the name, time window, pass standard, rule and cover. The start
 * button does nothing until a successful reply has set mTestInfo. onDestroy releases the
 * ButterKnife binding.
 */
package com.valdarel.partbuilding.school.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.school.bean.TestInfo;
import com.valdarel.partbuilding.school.net.GetTestDetailReq;
import com.valdarel.partbuilding.school.net.GetTestDetailRsp;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.config.AppConfig;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

/**
 * 考试详情：按 extra "exam_id" 取考试的名称、时间、及格标准和规则，“开始考试”打开答题页面。
 */
@Route(path = "/partbuilding/activity/school/testdetailactivity")
public class TestDetailActivity extends SupportActivity {
    @BindView(R.id.shop_mine_img_backmenu)
    ImageView shopMineImgBackmenu;
    @BindView(R.id.shop_mine_topbar_centertitle)
    TextView shopMineTopbarCentertitle;
    @BindView(R.id.shop_mine_img_search)
    ImageView shopMineImgSearch;
    @BindView(R.id.shop_mine_righttitle)
    TextView shopMineRighttitle;
    @BindView(R.id.shop_mine_topbar_layout_right)
    RelativeLayout shopMineTopbarLayoutRight;
    @BindView(R.id.test_cover)
    ImageView testCover;
    @BindView(R.id.test_title)
    TextView testTitle;
    @BindView(R.id.test_title_value)
    TextView testTitleValue;
    @BindView(R.id.test_time)
    TextView testTime;
    @BindView(R.id.test_time_value)
    TextView testTimeValue;
    @BindView(R.id.test_standard)
    TextView testStandard;
    @BindView(R.id.test_standard_value)
    TextView testStandardValue;
    @BindView(R.id.test_standard_root)
    RelativeLayout testStandardRoot;
    @BindView(R.id.test_rule)
    TextView testRule;
    @BindView(R.id.test_rule_value)
    TextView testRuleValue;
    @BindView(R.id.test_rule_root)
    RelativeLayout testRuleRoot;
    @BindView(R.id.test_start)
    TextView testStart;
    /**
     * Set by ButterKnife.bind in initLayout and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * Null until a successful reply. The start button and the reply handling both depend on it.
     */
    private TestInfo mTestInfo;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_test_detail);
        // Binding has to follow setContentView, otherwise the annotated views are not found. The
        // title set on the next line needs the bound view.
        mUnbinder = ButterKnife.bind(this);
        shopMineTopbarCentertitle.setText(R.string.text_detail);
        testStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail arrives, or after a failed reply, are ignored.
                if (mTestInfo != null) {
                    // The exam and test paper ids are passed on from the loaded TestInfo, not from
                    // the intent.
                    ARouter.getInstance().build(AppConfig.RouterPath.PARTBUILDING_TEST_TAKING)
                            .withString("exam_id", mTestInfo.mExamId)
                            .withString("testpaper_id", mTestInfo.mTestpaperId)
                            .navigation(TestDetailActivity.this);
                }
            }
        });
        // The request is started through a handler message, so it runs in initHandler after
        // initLayout has returned and the views are bound.
        getHandler().sendEmptyMessage(196678);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if initLayout never ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 196678:
                GetTestDetailReq reqEvent = new GetTestDetailReq();
                // Without an "exam_id" extra a null test id is sent.
                reqEvent.setTestId(getIntent().getStringExtra("exam_id"));
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new GetTestDetailRsp());
                break;
            case 1045:
                // The cast relies on the reply message carrying the GetTestDetailRsp sent above as
                // msg.obj.
                GetTestDetailRsp rsp = (GetTestDetailRsp) msg.obj;
                if (rsp.isOK()) {
                    mTestInfo = rsp.getTestInfo();
                    testTitleValue.setText(mTestInfo.mName);
                    // The start and end times fill the two arguments of test_time_value_str.
                    testTimeValue.setText(getString(R.string.test_time_value_str, mTestInfo.mStartTime, mTestInfo.mEndTime));
                    // The pass score and total score fill the two arguments of
                    // test_standard_value_str.
                    testStandardValue.setText(getString(R.string.test_standard_value_str, mTestInfo.mPassScore, mTestInfo.mTotalScore));
                    testRuleValue.setText(mTestInfo.mRule);
                    // The cover loads only when one is given, so the layout's own image stays
                    // otherwise.
                    if (StringUtils.areNotEmpty(mTestInfo.mCover)) {
                        Glide.with(this).load(Constants.getFilePreviewUrl(mTestInfo.mCover)).into(testCover);
                    }
                } else {
                    String errMsg = rsp.getResultMessage();
                    // An empty server message falls back to the generic get_error text.
                    if (StringUtils.isEmpty(errMsg))
                        errMsg = getResources().getString(R.string.get_error);
                    showToast(errMsg);
                }
                break;
        }
    }
}
