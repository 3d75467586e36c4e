/*
 * Connects FragmentHome's view fields to the views of its layout and later releases them. The
 * constructor fills every field from the source view, and unbind clears the same fields and drops
 * the stored fragment. The constructor must therefore run before unbind, and unbind may run only
 * once per binding. @CallSuper requires any subclass that overrides unbind to call this version.
 */
package com.valdarel.partbuilding.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarel.partbuilding.R;
import com.youth.banner.Banner;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. The constructor sets it and unbind sets it to null, and
   * unbind uses that null to tell that the binding was already released.
   */
  private FragmentHome target;

  /**
   * Must run on the UI thread after source holds the fragment's layout. Each call finds the view
   * by its resource id under source and casts it to the given class. Butter Knife's
   * findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
   * absent or the view has another type. A layout lacking part_home_recy, for example, stops
   * binding at that line and leaves the later fields unset.
   */
  @UiThread
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.partHomeToolbar = Utils.findRequiredViewAsType(source, R.id.part_home_toolbar, "field 'partHomeToolbar'", Toolbar.class);
    target.partHomeCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.part_home_collapsing_toolbar_layout, "field 'partHomeCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.partHomeAppbarLayout = Utils.findRequiredViewAsType(source, R.id.part_home_appbar_layout, "field 'partHomeAppbarLayout'", AppBarLayout.class);
    target.partHomeRecy = Utils.findRequiredViewAsType(source, R.id.part_home_recy, "field 'partHomeRecy'", RecyclerView.class);
    target.valdarelHomeSixmajoractionsTitle = Utils.findRequiredViewAsType(source, R.id.valdarel_home_sixmajoractions_title, "field 'valdarelHomeSixmajoractionsTitle'", TextView.class);
    target.valdarelHomeSixmajoractionsTime = Utils.findRequiredViewAsType(source, R.id.valdarel_home_sixmajoractions_time, "field 'valdarelHomeSixmajoractionsTime'", TextView.class);
    target.valdarelHomeBannerTextswitcher = Utils.findRequiredViewAsType(source, R.id.valdarel_home_banner_textswitcher, "field 'valdarelHomeBannerTextswitcher'", TextSwitcher.class);
    target.shopMineImgBackmenu = Utils.findRequiredViewAsType(source, R.id.shop_mine_img_backmenu, "field 'shopMineImgBackmenu'", ImageView.class);
    target.shopMineImgBackmenuLayout = Utils.findRequiredViewAsType(source, R.id.shop_mine_img_backmenu_layout, "field 'shopMineImgBackmenuLayout'", LinearLayout.class);
    target.shopMineTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.shop_mine_topbar_centertitle, "field 'shopMineTopbarCentertitle'", TextView.class);
    target.shopMineImgSearch = Utils.findRequiredViewAsType(source, R.id.shop_mine_img_search, "field 'shopMineImgSearch'", ImageView.class);
    target.shopMineRighttitle = Utils.findRequiredViewAsType(source, R.id.shop_mine_righttitle, "field 'shopMineRighttitle'", TextView.class);
    target.shopMineTopbarLayoutRight = Utils.findRequiredViewAsType(source, R.id.shop_mine_topbar_layout_right, "field 'shopMineTopbarLayoutRight'", RelativeLayout.class);
    target.partHomeRefresh = Utils.findRequiredViewAsType(source, R.id.part_home_refresh, "field 'partHomeRefresh'", CoordinatorLayout.class);
    target.valdarelHomeSixmajoractionsTitleLayout = Utils.findRequiredViewAsType(source, R.id.valdarel_home_sixmajoractions_title_layout, "field 'valdarelHomeSixmajoractionsTitleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second call therefore finds null and throws instead of repeating the work. The first call
    // resets all sixteen bound fields so the fragment no longer references these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBanner = null;
    target.partHomeToolbar = null;
    target.partHomeCollapsingToolbarLayout = null;
    target.partHomeAppbarLayout = null;
    target.partHomeRecy = null;
    target.valdarelHomeSixmajoractionsTitle = null;
    target.valdarelHomeSixmajoractionsTime = null;
    target.valdarelHomeBannerTextswitcher = null;
    target.shopMineImgBackmenu = null;
    target.shopMineImgBackmenuLayout = null;
    target.shopMineTopbarCentertitle = null;
    target.shopMineImgSearch = null;
    target.shopMineRighttitle = null;
    target.shopMineTopbarLayoutRight = null;
    target.partHomeRefresh = null;
    target.valdarelHomeSixmajoractionsTitleLayout = null;
  }
}
