/*
 * Binds each view field of the list-row holder to the child view with the matching resource id,
 * and later clears those fields again. The constructor looks up every field in the given source
 * view and casts it to the field's widget type. unbind then sets all the same fields to null, so
 * the holder stops referencing the row's views. The binding keeps its holder as the target until
 * unbind runs, and unbind may be called only once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class GroupCallLogFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private GroupCallLogFragment.ViewHolder target;

  public GroupCallLogFragment$ViewHolder_ViewBinding(GroupCallLogFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws, with the quoted field description in
    // the message, if the id is missing from the source view or the view has another class. The
    // row layout must therefore contain all seventeen ids.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.group_call_log_layout, "field 'mainLayout'", LinearLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.group_call_log_item, "field 'itemLayout'", RelativeLayout.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.group_call_log_all_item_icon, "field 'leftIcon'", ImageView.class);
    target.msisdnTV = Utils.findRequiredViewAsType(source, R.id.group_call_log_all_list_item_msisdn, "field 'msisdnTV'", TextView.class);
    target.timeStampTV = Utils.findRequiredViewAsType(source, R.id.group_call_log_calltype_timestamp, "field 'timeStampTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.group_call_log_calltype_sublabel, "field 'statusTV'", TextView.class);
    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.group_call_log_section_header, "field 'sectionHeader'", TextView.class);
    // borderBottom is declared as a plain View, so it is looked up without a type cast.
    target.borderBottom = Utils.findRequiredView(source, R.id.border_bottom, "field 'borderBottom'");
    target.handledStatusWrapper = Utils.findRequiredViewAsType(source, R.id.handle_status_icon_wrapper, "field 'handledStatusWrapper'", LinearLayout.class);
    target.rightArrowWrapper = Utils.findRequiredViewAsType(source, R.id.right_arrow_wrapper, "field 'rightArrowWrapper'", LinearLayout.class);
    target.voicemailWrapper = Utils.findRequiredViewAsType(source, R.id.voicemail_wrapper, "field 'voicemailWrapper'", LinearLayout.class);
    target.voiceMailLayout = Utils.findRequiredViewAsType(source, R.id.voicemail_layout, "field 'voiceMailLayout'", LinearLayout.class);
    target.handledIcon = Utils.findRequiredViewAsType(source, R.id.handled_icon, "field 'handledIcon'", ImageView.class);
    target.noteIcon = Utils.findRequiredViewAsType(source, R.id.note_icon, "field 'noteIcon'", ImageView.class);
    target.voiceMailPlayButton = Utils.findRequiredViewAsType(source, R.id.voicemail_play_button, "field 'voiceMailPlayButton'", ImageView.class);
    target.voiceMailPauseButton = Utils.findRequiredViewAsType(source, R.id.voicemail_pause_button, "field 'voiceMailPauseButton'", ImageView.class);
    target.voiceMailSubtitle = Utils.findRequiredViewAsType(source, R.id.voicemail_subtitle, "field 'voiceMailSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled below.
    GroupCallLogFragment.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the holder no longer keeps the row's views
    // reachable.
    target.mainLayout = null;
    target.itemLayout = null;
    target.leftIcon = null;
    target.msisdnTV = null;
    target.timeStampTV = null;
    target.statusTV = null;
    target.sectionHeader = null;
    target.borderBottom = null;
    target.handledStatusWrapper = null;
    target.rightArrowWrapper = null;
    target.voicemailWrapper = null;
    target.voiceMailLayout = null;
    target.handledIcon = null;
    target.noteIcon = null;
    target.voiceMailPlayButton = null;
    target.voiceMailPauseButton = null;
    target.voiceMailSubtitle = null;
  }
}
