/*
 * Binds the three views of a CardHolder row by looking each one up by id in the row's view and
 * storing it in the holder's field. unbind clears those fields and forgets the holder, so it works
 * only once per binding.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarel.partbuilding.R;

public class PartyChiefJudgeDetailBeginAdapter$CardHolder_ViewBinding implements Unbinder {
  private PartyChiefJudgeDetailBeginAdapter.CardHolder target;

  @UiThread
  public PartyChiefJudgeDetailBeginAdapter$CardHolder_ViewBinding(
      PartyChiefJudgeDetailBeginAdapter.CardHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class.
    // The quoted field text names the field in that error.
    target.partyChiefJudgeBeginItemTittleText = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_item_tittle_text, "field 'partyChiefJudgeBeginItemTittleText'", TextView.class);
    target.partyChiefJudgeBeginItemGridView = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_item_gridView, "field 'partyChiefJudgeBeginItemGridView'", GridView.class);
    target.partyChiefJudgeBeginItemLayout = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_item_layout, "field 'partyChiefJudgeBeginItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyChiefJudgeDetailBeginAdapter.CardHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails at this check
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partyChiefJudgeBeginItemTittleText = null;
    target.partyChiefJudgeBeginItemGridView = null;
    target.partyChiefJudgeBeginItemLayout = null;
  }
}
