/*
 * Loads the questions of one test paper, lets the user pick one option per question, submits the
 * picks and shows the score the server returns. All network work runs through initHandler.
 * initLayout posts a message that sends the question request, and the 1046 case builds the
 * question list through addQuestion. Each option click records its key in mAnswers, so the map
 * keeps one answer per question and a later click replaces an earlier one. The submit button posts
 * a message that sends mAnswers with the exam_id and testpaper_id extras; a successful reply
 * replaces the button with the score.
 */
package com.valdarel.partbuilding.school.activity;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.school.bean.QuestionInfo;
import com.valdarel.partbuilding.school.net.GetQuestionsListReq;
import com.valdarel.partbuilding.school.net.GetQuestionsListRsp;
import com.valdarel.partbuilding.school.net.SubmitAnswerReq;
import com.valdarel.partbuilding.school.net.SubmitAnswerRsp;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 答题：按 extra "testpaper_id" 取试卷题目，每题单选一个答案，提交(带 "exam_id")后显示服务端判出的得分。
 */
@Route(path = "/partbuilding/activity/school/testtakingactivity")
public class TestTakingActivity extends SupportActivity {
    @BindView(R.id.shop_mine_topbar_centertitle)
    TextView shopMineTopbarCentertitle;
    @BindView(R.id.test_taking_questions)
    LinearLayout testTakingQuestions;
    @BindView(R.id.test_taking_score)
    TextView testTakingScore;
    @BindView(R.id.test_taking_submit)
    TextView testTakingSubmit;
    /**
     * Set by ButterKnife.bind in initLayout and released in onDestroy, after which the bound views
     * must not be used.
     */
    private Unbinder mUnbinder;
    /**
     * 题库id -> 选中的选项标识
     */
    private HashMap<String, String> mAnswers = new HashMap<String, String>();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_test_taking);
        mUnbinder = ButterKnife.bind(this);
        shopMineTopbarCentertitle.setText(R.string.test_list);
        // The click only posts a message, and the request is built in initHandler, so mAnswers is
        // read when the message is handled, not when the button is set up.
        testTakingSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHandler().sendEmptyMessage(196688);
            }
        });
        // Sent after ButterKnife.bind because the reply fills testTakingQuestions, which must
        // already be bound.
        getHandler().sendEmptyMessage(196679);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if initLayout never ran, since the field is only assigned there.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 196679:
                GetQuestionsListReq reqEvent = new GetQuestionsListReq();
                reqEvent.setTestId(getIntent().getStringExtra("testpaper_id"));
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new GetQuestionsListRsp());
                break;
            // 1046 is the msgno GetQuestionsListRsp sets in its constructor, and msg.obj is cast
            // to that type.
            case 1046:
                GetQuestionsListRsp rsp = (GetQuestionsListRsp) msg.obj;
                if (rsp.isOK()) {
                    // Questions are numbered from 1 in list order, so the first item is titled "1.
                    // " followed by its title.
                    for (int i = 0; i < rsp.getQuestions().size(); i++) {
                        addQuestion(i + 1, rsp.getQuestions().get(i));
                    }
                } else {
                    // An empty server message falls back to the get_error string.
                    showError(rsp.getResultMessage(), R.string.get_error);
                }
                break;
            case 196688:
                SubmitAnswerReq submitReq = new SubmitAnswerReq();
                // Both ids come from the launching intent, and getStringExtra yields null for a
                // missing extra.
                submitReq.setExam_id(getIntent().getStringExtra("exam_id"));
                submitReq.setTestpaper_id(getIntent().getStringExtra("testpaper_id"));
                // Sends whatever has been picked so far; if no option was clicked, the map is
                // empty.
                submitReq.setAnswers(mAnswers);
                submitReq.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(submitReq, new SubmitAnswerRsp());
                break;
            case 1049:
                SubmitAnswerRsp submitRsp = (SubmitAnswerRsp) msg.obj;
                if (submitRsp.isOK()) {
                    // The server's score string is placed into test_score_str as is, with no
                    // number conversion.
                    testTakingScore.setText(getString(R.string.test_score_str, submitRsp.getScore()));
                    testTakingScore.setVisibility(View.VISIBLE);
                    // Hiding the submit button after a successful reply means no second submission
                    // can be started from this screen.
                    testTakingSubmit.setVisibility(View.GONE);
                } else {
                    showError(submitRsp.getResultMessage(), R.string.test_submit_fail);
                }
                break;
        }
    }

    /**
     * Appends a numbered title and then a RadioGroup with one button per option, in mOptions
     * insertion order. The RadioGroup keeps one button checked per question, which matches the
     * single entry mAnswers holds for it.
     */
    private void addQuestion(int number, final QuestionInfo question) {
        TextView title = new TextView(this);
        title.setText(number + ". " + question.mTitle);
        testTakingQuestions.addView(title);
        RadioGroup group = new RadioGroup(this);
        for (final Map.Entry<String, String> option : question.mOptions.entrySet()) {
            RadioButton button = new RadioButton(this);
            // When key and content are equal, for example both "X", the label is just "X"; with
            // key "A" and content "Yes" it reads "A. Yes".
            button.setText(option.getKey().equals(option.getValue()) ? option.getValue() : option.getKey() + ". " + option.getValue());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Overwrites any earlier choice for this question under its bank id, so the
                    // last click wins.
                    mAnswers.put(question.mQuestionbankId, option.getKey());
                }
            });
            group.addView(button);
        }
        testTakingQuestions.addView(group);
    }

    /**
     * Shows the server message, or the given string resource when that message is empty.
     */
    private void showError(String errMsg, int defaultRes) {
        showToast(StringUtils.isEmpty(errMsg) ? getString(defaultRes) : errMsg);
    }
}
