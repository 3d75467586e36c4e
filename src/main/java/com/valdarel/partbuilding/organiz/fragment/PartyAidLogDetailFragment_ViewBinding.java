/*
 * Connects the twelve view fields of the aid log detail fragment to views under its layout and
 * clears them again. ButterKnife.bind in the fragment creates this object, whose constructor fills
 * each field by resource id, and the fragment keeps it as its Unbinder. onDestroyView calls
 * unbind, which releases the fragment and nulls every field. unbind works once per binding; a
 * second call throws IllegalStateException.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.widget.view.FullGridView;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.NineImageView;

public class PartyAidLogDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; this null state is what rejects a repeated unbind.
   */
  private PartyAidLogDetailFragment target;

  @UiThread
  public PartyAidLogDetailFragment_ViewBinding(PartyAidLogDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing under source or the view
    // has another type, so binding stops at the first view the layout lacks.
    target.partyAidLogContent = Utils.findRequiredViewAsType(source, R.id.party_aid_log_content, "field 'partyAidLogContent'", TextView.class);
    target.partyAidLogCreattime = Utils.findRequiredViewAsType(source, R.id.party_aid_log_creattime, "field 'partyAidLogCreattime'", TextView.class);
    target.partyAidLogObjectName = Utils.findRequiredViewAsType(source, R.id.party_aid_log_object_name, "field 'partyAidLogObjectName'", TextView.class);
    target.partyAidLogAidPlace = Utils.findRequiredViewAsType(source, R.id.party_aid_log_aid_place, "field 'partyAidLogAidPlace'", TextView.class);
    target.partyAidLogDetailAttachmentText = Utils.findRequiredViewAsType(source, R.id.party_aid_log_detail_attachment_text, "field 'partyAidLogDetailAttachmentText'", TextView.class);
    // The grid and nine-image fields use the project's own view classes, so the layout must hold
    // views of those classes, or subclasses of them, under these ids.
    target.partyAidLogDetailAttachmentGridView = Utils.findRequiredViewAsType(source, R.id.party_aid_log_detail_attachment_gridView, "field 'partyAidLogDetailAttachmentGridView'", FullGridView.class);
    target.partyAidLogDetailAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.party_aid_log_detail_attachment_layout, "field 'partyAidLogDetailAttachmentLayout'", RelativeLayout.class);
    target.partyAidLogDetailAttachmentMultiImagView = Utils.findRequiredViewAsType(source, R.id.party_aid_log_detail_attachment_multiImagView, "field 'partyAidLogDetailAttachmentMultiImagView'", NineImageView.class);
    target.partyAidLogSupportUnit = Utils.findRequiredViewAsType(source, R.id.party_aid_log_support_unit, "field 'partyAidLogSupportUnit'", TextView.class);
    target.partyAidLogSupportPersonnel = Utils.findRequiredViewAsType(source, R.id.party_aid_log_support_personnel, "field 'partyAidLogSupportPersonnel'", TextView.class);
    target.partyAidLogPosition = Utils.findRequiredViewAsType(source, R.id.party_aid_log_position, "field 'partyAidLogPosition'", TextView.class);
    target.partyAidLogTheme = Utils.findRequiredViewAsType(source, R.id.party_aid_log_theme, "field 'partyAidLogTheme'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyAidLogDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every view field of the fragment is null until the next bind in onCreateView.
    target.partyAidLogContent = null;
    target.partyAidLogCreattime = null;
    target.partyAidLogObjectName = null;
    target.partyAidLogAidPlace = null;
    target.partyAidLogDetailAttachmentText = null;
    target.partyAidLogDetailAttachmentGridView = null;
    target.partyAidLogDetailAttachmentLayout = null;
    target.partyAidLogDetailAttachmentMultiImagView = null;
    target.partyAidLogSupportUnit = null;
    target.partyAidLogSupportPersonnel = null;
    target.partyAidLogPosition = null;
    target.partyAidLogTheme = null;
  }
}
