/*
 * Attaches FragmentMine's list, refresh layout and login button from a root view, and routes login
 * button clicks to the fragment's onViewClicked. unbind clears those fields and the click
 * listener, and can succeed only once per binding.
 */
package com.valdarel.partbuilding.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarel.partbuilding.R;

public class FragmentMine_ViewBinding implements Unbinder {
  private FragmentMine target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View partbuildingLoginButtonView;

  @UiThread
  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type. The quoted text names the field
    // in that error.
    target.partMineRecy = Utils.findRequiredViewAsType(source, R.id.part_mine_recy, "field 'partMineRecy'", RecyclerView.class);
    target.partMineRefresh = Utils.findRequiredViewAsType(source, R.id.part_mine_refresh, "field 'partMineRefresh'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.partbuilding_login_button, "field 'partbuildingLoginButton' and method 'onViewClicked'");
    target.partbuildingLoginButton = Utils.castView(view, R.id.partbuilding_login_button, "field 'partbuildingLoginButton'", TextView.class);
    partbuildingLoginButtonView = view;
    // The debouncing listener suppresses rapid repeated clicks, so onViewClicked is not run
    // several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMine target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partMineRecy = null;
    target.partMineRefresh = null;
    target.partbuildingLoginButton = null;

    partbuildingLoginButtonView.setOnClickListener(null);
    partbuildingLoginButtonView = null;
  }
}
