/*
 * Binds LetterActivity's package-private view fields to views found by id under a root view and
 * routes clicks on the submit view to saveMail. Constructing the binder performs every lookup at
 * once. unbind nulls each field and detaches the click listener, and it may run only once per
 * binder.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarel.partbuilding.R;

public class LetterActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; nulling it marks the binder as cleared.
   */
  private LetterActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View letterSubmitView;

  @UiThread
  public LetterActivity_ViewBinding(LetterActivity target) {
    // With no root given, the window's decor view is used, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterActivity_ViewBinding(final LetterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view is not of the given class, so
    // layout and field types must stay in step.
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
    // Submit is looked up once and reused both as the field and as the click target, hence the
    // description naming both.
    view = Utils.findRequiredView(source, R.id.letter_submit, "field 'letterSubmit' and method 'saveMail'");
    target.letterSubmit = Utils.castView(view, R.id.letter_submit, "field 'letterSubmit'", TextView.class);
    letterSubmitView = view;
    // The debouncing listener drops a rapid repeat click, so one burst of taps does not call
    // saveMail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMail(p0);
      }
    });
    target.toggleAnon = Utils.findRequiredViewAsType(source, R.id.toggle_anon, "field 'toggleAnon'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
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

    // Removing the listener drops the reference from the view to the activity held by the
    // anonymous listener.
    letterSubmitView.setOnClickListener(null);
    letterSubmitView = null;
  }
}
