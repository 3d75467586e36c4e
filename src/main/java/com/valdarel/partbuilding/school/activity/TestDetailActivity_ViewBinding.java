/*
 * Binds seventeen views from a TestDetailActivity layout into that activity's fields and later
 * clears them. The two-argument constructor looks up each id under the given root view and casts
 * it to the field's type. The one-argument constructor uses the activity's window decor view as
 * that root. unbind nulls every field it set, and the stored target doubles as the marker that
 * this has already happened.
 */
package com.valdarel.partbuilding.school.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarel.partbuilding.R;

public class TestDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the same fields; null after unbinding.
   */
  private TestDetailActivity target;

  /**
   * The search root is the window decor view, so the activity's content must already be set when
   * this runs, or the required lookups fail.
   */
  @UiThread
  public TestDetailActivity_ViewBinding(TestDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another type makes
   * Utils.findRequiredViewAsType throw, and the description string names the field in that error.
   */
  @UiThread
  public TestDetailActivity_ViewBinding(TestDetailActivity target, View source) {
    this.target = target;

    target.shopMineImgBackmenu = Utils.findRequiredViewAsType(source, R.id.shop_mine_img_backmenu, "field 'shopMineImgBackmenu'", ImageView.class);
    target.shopMineTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.shop_mine_topbar_centertitle, "field 'shopMineTopbarCentertitle'", TextView.class);
    target.shopMineImgSearch = Utils.findRequiredViewAsType(source, R.id.shop_mine_img_search, "field 'shopMineImgSearch'", ImageView.class);
    target.shopMineRighttitle = Utils.findRequiredViewAsType(source, R.id.shop_mine_righttitle, "field 'shopMineRighttitle'", TextView.class);
    target.shopMineTopbarLayoutRight = Utils.findRequiredViewAsType(source, R.id.shop_mine_topbar_layout_right, "field 'shopMineTopbarLayoutRight'", RelativeLayout.class);
    target.testCover = Utils.findRequiredViewAsType(source, R.id.test_cover, "field 'testCover'", ImageView.class);
    target.testTitle = Utils.findRequiredViewAsType(source, R.id.test_title, "field 'testTitle'", TextView.class);
    target.testTitleValue = Utils.findRequiredViewAsType(source, R.id.test_title_value, "field 'testTitleValue'", TextView.class);
    target.testTime = Utils.findRequiredViewAsType(source, R.id.test_time, "field 'testTime'", TextView.class);
    target.testTimeValue = Utils.findRequiredViewAsType(source, R.id.test_time_value, "field 'testTimeValue'", TextView.class);
    target.testStandard = Utils.findRequiredViewAsType(source, R.id.test_standard, "field 'testStandard'", TextView.class);
    target.testStandardValue = Utils.findRequiredViewAsType(source, R.id.test_standard_value, "field 'testStandardValue'", TextView.class);
    target.testStandardRoot = Utils.findRequiredViewAsType(source, R.id.test_standard_root, "field 'testStandardRoot'", RelativeLayout.class);
    target.testRule = Utils.findRequiredViewAsType(source, R.id.test_rule, "field 'testRule'", TextView.class);
    target.testRuleValue = Utils.findRequiredViewAsType(source, R.id.test_rule_value, "field 'testRuleValue'", TextView.class);
    target.testRuleRoot = Utils.findRequiredViewAsType(source, R.id.test_rule_root, "field 'testRuleRoot'", RelativeLayout.class);
    target.testStart = Utils.findRequiredViewAsType(source, R.id.test_start, "field 'testStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestDetailActivity target = this.target;
    // A second unbind throws here instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even this call leaves the binding marked as
    // spent.
    this.target = null;

    // Nulling each bound field drops the activity's references to the views.
    target.shopMineImgBackmenu = null;
    target.shopMineTopbarCentertitle = null;
    target.shopMineImgSearch = null;
    target.shopMineRighttitle = null;
    target.shopMineTopbarLayoutRight = null;
    target.testCover = null;
    target.testTitle = null;
    target.testTitleValue = null;
    target.testTime = null;
    target.testTimeValue = null;
    target.testStandard = null;
    target.testStandardValue = null;
    target.testStandardRoot = null;
    target.testRule = null;
    target.testRuleValue = null;
    target.testRuleRoot = null;
    target.testStart = null;
  }
}
