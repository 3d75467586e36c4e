/*
 * Binds the views of LetterDetailActivity's layout to its fields and clears them again. The
 * one-argument constructor passes the window's decor view to the two-argument constructor, which
 * looks up each id under that root, casts it and stores it in the matching field of the activity.
 * unbind nulls every one of those fields. It can run only once per binding, because a second call
 * throws.
 */
package com.valdarel.partbuilding.letter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarel.partbuilding.R;

public class LetterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value here marks the binding as already cleared.
   */
  private LetterDetailActivity target;

  @UiThread
  public LetterDetailActivity_ViewBinding(LetterDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterDetailActivity_ViewBinding(LetterDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent under source or the view has another
    // type. The quoted text names the field in that error message.
    target.shopMineImgBackmenu = Utils.findRequiredViewAsType(source, R.id.shop_mine_img_backmenu, "field 'shopMineImgBackmenu'", ImageView.class);
    target.shopMineTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.shop_mine_topbar_centertitle, "field 'shopMineTopbarCentertitle'", TextView.class);
    target.shopMineImgSearch = Utils.findRequiredViewAsType(source, R.id.shop_mine_img_search, "field 'shopMineImgSearch'", ImageView.class);
    target.shopMineRighttitle = Utils.findRequiredViewAsType(source, R.id.shop_mine_righttitle, "field 'shopMineRighttitle'", TextView.class);
    target.shopMineTopbarLayoutRight = Utils.findRequiredViewAsType(source, R.id.shop_mine_topbar_layout_right, "field 'shopMineTopbarLayoutRight'", RelativeLayout.class);
    target.noticeYes = Utils.findRequiredViewAsType(source, R.id.notice_yes, "field 'noticeYes'", TextView.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'noticeText'", TextView.class);
    target.letterNotice = Utils.findRequiredViewAsType(source, R.id.letter_notice, "field 'letterNotice'", RelativeLayout.class);
    target.letterTitle = Utils.findRequiredViewAsType(source, R.id.letter_title, "field 'letterTitle'", TextView.class);
    target.letterTitleInput = Utils.findRequiredViewAsType(source, R.id.letter_title_input, "field 'letterTitleInput'", EditText.class);
    target.letterTitleRoot = Utils.findRequiredViewAsType(source, R.id.letter_title_root, "field 'letterTitleRoot'", RelativeLayout.class);
    target.letterPhone = Utils.findRequiredViewAsType(source, R.id.letter_phone, "field 'letterPhone'", TextView.class);
    target.letterPhoneInput = Utils.findRequiredViewAsType(source, R.id.letter_phone_input, "field 'letterPhoneInput'", EditText.class);
    target.letterPhoneRoot = Utils.findRequiredViewAsType(source, R.id.letter_phone_root, "field 'letterPhoneRoot'", RelativeLayout.class);
    target.letterEmail = Utils.findRequiredViewAsType(source, R.id.letter_email, "field 'letterEmail'", TextView.class);
    target.letterEmailInput = Utils.findRequiredViewAsType(source, R.id.letter_email_input, "field 'letterEmailInput'", EditText.class);
    target.letterEmailRoot = Utils.findRequiredViewAsType(source, R.id.letter_email_root, "field 'letterEmailRoot'", RelativeLayout.class);
    target.letterDetailInput = Utils.findRequiredViewAsType(source, R.id.letter_detail_input, "field 'letterDetailInput'", EditText.class);
    target.letterAnon = Utils.findRequiredViewAsType(source, R.id.letter_anon, "field 'letterAnon'", TextView.class);
    target.letterSubmit = Utils.findRequiredViewAsType(source, R.id.letter_submit, "field 'letterSubmit'", TextView.class);
    target.toggleAnon = Utils.findRequiredViewAsType(source, R.id.toggle_anon, "field 'toggleAnon'", ToggleButton.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    LetterDetailActivity target = this.target;
    // A second unbind on the same object ends here with an exception instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding stops pointing at the
    // activity even while the fields are being cleared.
    this.target = null;

    // Clearing the fields lets the views be released with the window. Any use of these fields
    // after unbind meets null.
    target.shopMineImgBackmenu = null;
    target.shopMineTopbarCentertitle = null;
    target.shopMineImgSearch = null;
    target.shopMineRighttitle = null;
    target.shopMineTopbarLayoutRight = null;
    target.noticeYes = null;
    target.noticeText = null;
    target.letterNotice = null;
    target.letterTitle = null;
    target.letterTitleInput = null;
    target.letterTitleRoot = null;
    target.letterPhone = null;
    target.letterPhoneInput = null;
    target.letterPhoneRoot = null;
    target.letterEmail = null;
    target.letterEmailInput = null;
    target.letterEmailRoot = null;
    target.letterDetailInput = null;
    target.letterAnon = null;
    target.letterSubmit = null;
    target.toggleAnon = null;
  }
}
