/*
 * Mailbox screen where the user writes a letter with a title, content and an anonymity toggle.
 * initLayout inflates and binds the views, sets up the notice overlay and the history button, and
 * queues a request for the prompt text. Submitting checks that the title and content are filled
 * and then queues a send. initHandler switches on the message code: request cases show the
 * progress bar and send a POST whose callbacks hide it again. Result cases read the response
 * object from msg.obj, then show the prompt, or close the screen on success, or show an error
 * toast.
 */
package com.valdarel.partbuilding.letter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.letter.net.GetMailPromptReq;
import com.valdarel.partbuilding.letter.net.GetMailPromptRsp;
import com.valdarel.partbuilding.letter.net.SaveMailReqEvent;
import com.valdarel.partbuilding.letter.net.SaveMailRsp;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import org.xutils.common.Callback;

/**
 * 信箱页面
 */
@Route(path = "/partbuilding/activity/letter")
public class LetterActivity extends SupportActivity {

    // 提交信件
    private static final int HANDLE_SUBMIT_LETTER = 12290;
    // 获取提示
    private static final int HANDLE_GET_LETTER_PROMPT = 12295;
    // 提交信件结果
    private static final int HANDLE_SUBMIT_LETTER_RESULT = 1002;
    // 获取提示结果
    private static final int HANDLE_GET_LETTER_PROMPT_RESULT = 1008;

    /**
     * Kept from ButterKnife.bind so onDestroy can release the bound views.
     */
    private Unbinder mUnbinder;

    /**
     * Bound fields are package-private so the binding class can assign them directly; they are
     * null until initLayout binds and again after unbind.
     */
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
    @BindView(R.id.notice_yes)
    TextView noticeYes;
    @BindView(R.id.notice_text)
    TextView noticeText;
    @BindView(R.id.letter_notice)
    RelativeLayout letterNotice;
    @BindView(R.id.letter_title)
    TextView letterTitle;
    @BindView(R.id.letter_title_input)
    EditText letterTitleInput;
    @BindView(R.id.letter_title_root)
    RelativeLayout letterTitleRoot;
    @BindView(R.id.letter_phone)
    TextView letterPhone;
    @BindView(R.id.letter_phone_input)
    EditText letterPhoneInput;
    @BindView(R.id.letter_phone_root)
    RelativeLayout letterPhoneRoot;
    @BindView(R.id.letter_email)
    TextView letterEmail;
    @BindView(R.id.letter_email_input)
    EditText letterEmailInput;
    @BindView(R.id.letter_email_root)
    RelativeLayout letterEmailRoot;
    @BindView(R.id.letter_detail_input)
    EditText letterDetailInput;
    @BindView(R.id.letter_anon)
    TextView letterAnon;
    @BindView(R.id.letter_submit)
    TextView letterSubmit;
    /**
     * Checked state is sent as the anonymity flag, "1" for checked and "0" otherwise.
     */
    @BindView(R.id.toggle_anon)
    ToggleButton toggleAnon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        // The layout must be set before binding, because ButterKnife looks the ids up in the
        // inflated views, and binding must come before initViews, which dereferences the fields.
        setContentView(R.layout.activity_letter_layout);
        mUnbinder = ButterKnife.bind(this);
        initViews();

        // The prompt fetch goes through the handler so it runs in initHandler's
        // HANDLE_GET_LETTER_PROMPT case.
        getHandler().sendEmptyMessage(HANDLE_GET_LETTER_PROMPT);
    }

    private void initViews() {
        // The screen opens with the notice title; the confirm button hides the notice overlay and
        // switches to the complaints-box title.
        shopMineTopbarCentertitle.setText(R.string.text_notice);
        noticeYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                letterNotice.setVisibility(View.GONE);
                shopMineTopbarCentertitle.setText(R.string.text_complaints_box);
            }
        });
        shopMineImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon opens the list of past letters.
                startActivity(new Intent(LetterActivity.this, LetterHistoryActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers destruction before initLayout has bound anything.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    /**
     * 提交信件
     */
    @OnClick(R.id.letter_submit)
    public void saveMail(View view) {
        // The submit request is queued only when both required fields pass, with a tip toast shown
        // otherwise.
        if (isMustValueFilled(true))
            getHandler().sendEmptyMessage(HANDLE_SUBMIT_LETTER);
    }

    /**
     * 判断必填项是否已填写完成
     *
     * @param showTip true表示当有未完成的必填项时，弹出提示；false表示当有未完成的必填项时，不弹出提示
     * @return 所有必填项是否都已填写完成
     */
    private boolean isMustValueFilled(boolean showTip) {
        //判断标题是否为空
        if (letterTitleInput.getText().toString().trim().length() == 0) {
            // Fields are checked in order, so only the first failure shows a tip; for example, a
            // title of "  " trims to length 0 and returns false without checking the content.
            if (showTip) {
                showToast(this, R.string.title_error_hint);
            }
            //判断内容是否为空
        } else if (letterDetailInput.getText().toString().trim().length() == 0) {
            if (showTip) {
                showToast(this, R.string.text_error_hint);
            }
        } else {
            return true;
        }
        // Reached only when one of the two branches above found an empty field.
        return false;
    }

    @Override
    public void initHandler(final Message msg) {
        switch (msg.what) {
            // 获取提示
            case HANDLE_GET_LETTER_PROMPT: {
                // The bar is hidden in each callback override and again in the result case; the
                // super calls keep the base response handling intact.
                showProgressBar();
                GetMailPromptReq reqEvent = new GetMailPromptReq();
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new GetMailPromptRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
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
            case HANDLE_GET_LETTER_PROMPT_RESULT: {
                hideProgressBar();
                // The type check ignores a null or unexpected payload, leaving the notice text
                // unchanged.
                if (msg.obj instanceof GetMailPromptRsp) {
                    GetMailPromptRsp rsp = (GetMailPromptRsp) msg.obj;
                    if (rsp.isOK()) {
                        noticeText.setText(rsp.getPrompt());
                    } else {
                        String errMsg = rsp.getResultMessage();
                        // An empty server message falls back to the generic load-error string.
                        if (StringUtils.isEmpty(errMsg))
                            errMsg = getResources().getString(R.string.get_error);
                        showToast(errMsg);
                    }
                }
                break;
            }
            // 发送请求
            case HANDLE_SUBMIT_LETTER: {
                showProgressBar();
                SaveMailReqEvent reqEvent = new SaveMailReqEvent();
                // Title and content are sent untrimmed, even though validation compared trimmed
                // text.
                reqEvent.setAnon(toggleAnon.isChecked() ? "1" : "0");
                reqEvent.setTitle(letterTitleInput.getText().toString());
                reqEvent.setContent(letterDetailInput.getText().toString());
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new SaveMailRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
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
            case HANDLE_SUBMIT_LETTER_RESULT: {
                hideProgressBar();
                if (msg.obj instanceof SaveMailRsp) {
                    SaveMailRsp oRsp = (SaveMailRsp) msg.obj;
                    // Success closes the screen; a failure keeps it open with the input intact so
                    // the user can resend, using the submit-error string when the server message
                    // is empty.
                    if (oRsp.isOK()) {
                        showToast(this, R.string.submit_ok_hint);
                        finish();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.submit_error_hint);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            }
        }
    }


}
