/*
 * Read-only view of one past letter that reuses the letter-writing layout. getStartUpIntent puts a
 * LetterHistoryInfo into the intent, and initLayout reads it back under the same key after binding
 * the views. initViews hides the notice, search and submit controls, then fills and locks the
 * inputs when the data is present.
 */
package com.valdarel.partbuilding.letter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.letter.bean.LetterHistoryInfo;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

@Route(path = "/partbuilding/activity/letterdetail")
public class LetterDetailActivity extends SupportActivity {

    /**
     * Same key for writing the extra in getStartUpIntent and reading it in initLayout.
     */
    private static final String EXTRA_PARCELABLE_LETTER = "EXTRA_PARCELABLE_LETTER";

    private Unbinder mUnbinder;

    private LetterHistoryInfo mData;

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
    @BindView(R.id.toggle_anon)
    ToggleButton toggleAnon;

    /**
     * Either argument may be null; a null letter leaves the screen empty and its inputs editable.
     */
    public static Intent getStartUpIntent(@Nullable Context me, @Nullable LetterHistoryInfo data) {
        Intent startUp = new Intent(me, LetterDetailActivity.class);
        startUp.putExtra(EXTRA_PARCELABLE_LETTER, data);
        return startUp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        // Same layout as LetterActivity, so the unused parts are hidden in initViews rather than
        // removed.
        setContentView(R.layout.activity_letter_layout);
        mUnbinder = ButterKnife.bind(this);
        if (getIntent() != null)
            mData = getIntent().getParcelableExtra(EXTRA_PARCELABLE_LETTER);
        initViews();
    }

    private void initViews() {
        letterNotice.setVisibility(View.GONE);
        shopMineTopbarCentertitle.setText(R.string.text_box);
        // INVISIBLE rather than GONE keeps the top bar and form layout unchanged.
        shopMineImgSearch.setVisibility(View.INVISIBLE);
        letterSubmit.setVisibility(View.INVISIBLE);
        if (mData != null) {
            letterTitleInput.setText(mData.getMAIL_TITLE());
            // Anonymity is checked only for the exact string "1", matching how LetterActivity
            // encodes it.
            toggleAnon.setChecked("1".equals(mData.getMAIL_ANON()));
            letterDetailInput.setText(mData.getMAIL_CONTENT());
            // Inputs are disabled only when data was shown, making the letter read-only.
            letterTitleInput.setEnabled(false);
            letterDetailInput.setEnabled(false);
            toggleAnon.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers destruction before initLayout has bound the views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
