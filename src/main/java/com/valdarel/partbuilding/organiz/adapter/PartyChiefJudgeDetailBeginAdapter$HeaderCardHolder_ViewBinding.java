/*
 * Attaches the eight views of a HeaderCardHolder to the holder's fields and clears them again on
 * unbind. The eight views are the name and department texts, the evaluate row with its text and
 * arrow, and the radar chart with its layout. Every lookup runs in the constructor against the
 * source view, so a layout that lacks one of these ids fails when this binding is created rather
 * than when the view is first used. unbind releases the holder's view references once; any later
 * call throws.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.RadarChart;
import com.valdarel.partbuilding.R;

public class PartyChiefJudgeDetailBeginAdapter$HeaderCardHolder_ViewBinding implements Unbinder {
  private PartyChiefJudgeDetailBeginAdapter.HeaderCardHolder target;

  @UiThread
  public PartyChiefJudgeDetailBeginAdapter$HeaderCardHolder_ViewBinding(
      PartyChiefJudgeDetailBeginAdapter.HeaderCardHolder target, View source) {
    this.target = target;

    // Lookup failures throw with the quoted field text. A wrong view class under an id fails here
    // the same way a missing id does.
    target.partyChiefJudgeBeginHeaderNameText = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_header_name_text, "field 'partyChiefJudgeBeginHeaderNameText'", TextView.class);
    target.partyChiefJudgeBeginHeaderDeprtText = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_header_deprt_text, "field 'partyChiefJudgeBeginHeaderDeprtText'", TextView.class);
    target.partyChiefJudgeBeginEvaluateText = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_evaluate_text, "field 'partyChiefJudgeBeginEvaluateText'", TextView.class);
    target.partyChiefJudgeBeginImageArrow = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_image_arrow, "field 'partyChiefJudgeBeginImageArrow'", ImageView.class);
    target.partyChiefJudgeBeginEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_evaluate_layout, "field 'partyChiefJudgeBeginEvaluateLayout'", RelativeLayout.class);
    // The chart is looked up as the charting library's RadarChart class, so the view under this id
    // must be one, or a subclass of it.
    target.partyChiefJudgeBeginChart = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_chart, "field 'partyChiefJudgeBeginChart'", RadarChart.class);
    target.partyChiefJudgeBeginChartLayout = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_chart_layout, "field 'partyChiefJudgeBeginChartLayout'", LinearLayout.class);
    target.partyChiefJudgeBeginHeaderLayout = Utils.findRequiredViewAsType(source, R.id.party_chief_judge_begin_header_layout, "field 'partyChiefJudgeBeginHeaderLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyChiefJudgeDetailBeginAdapter.HeaderCardHolder target = this.target;
    // A binding that has already been cleared has no target left, so calling unbind twice ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of the header's views through the holder finds null.
    target.partyChiefJudgeBeginHeaderNameText = null;
    target.partyChiefJudgeBeginHeaderDeprtText = null;
    target.partyChiefJudgeBeginEvaluateText = null;
    target.partyChiefJudgeBeginImageArrow = null;
    target.partyChiefJudgeBeginEvaluateLayout = null;
    target.partyChiefJudgeBeginChart = null;
    target.partyChiefJudgeBeginChartLayout = null;
    target.partyChiefJudgeBeginHeaderLayout = null;
  }
}
