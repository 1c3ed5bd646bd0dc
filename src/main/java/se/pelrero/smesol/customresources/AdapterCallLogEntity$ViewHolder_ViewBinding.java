/*
 * Looks up each child view of a call-log list row inside a given source view and stores it in the
 * matching field of an AdapterCallLogEntity.ViewHolder, then clears those fields again on unbind.
 * The constructor does every lookup at once through Butter Knife's Utils, which throws if a
 * required id is absent or the view has the wrong class. unbind may run only once per instance,
 * because it drops the stored holder before clearing the fields.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class AdapterCallLogEntity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AdapterCallLogEntity.ViewHolder target;

  public AdapterCallLogEntity$ViewHolder_ViewBinding(AdapterCallLogEntity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source hierarchy by id; the quoted text only names the field in the
    // error raised when the view is missing or is not of the given class.
    target.item = Utils.findRequiredViewAsType(source, R.id.communicationlog_item, "field 'item'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.communicationlog_all_item_icon, "field 'icon'", ImageView.class);
    target.itemLabel = Utils.findRequiredViewAsType(source, R.id.communicationlog_all_list_item_msisdn, "field 'itemLabel'", TextView.class);
    target.calltype_timestamp = Utils.findRequiredViewAsType(source, R.id.communicationlog_calltype_timestamp, "field 'calltype_timestamp'", TextView.class);
    target.calltype_sublabel = Utils.findRequiredViewAsType(source, R.id.communicationlog_calltype_sublabel, "field 'calltype_sublabel'", TextView.class);
    target.redialed_wrapper = Utils.findRequiredViewAsType(source, R.id.communicationlog_redialed_wrapper, "field 'redialed_wrapper'", LinearLayout.class);
    target.redialed_timestamp = Utils.findRequiredViewAsType(source, R.id.communicationlog_redialed_timestamp, "field 'redialed_timestamp'", TextView.class);
    target.redialed_sublabel = Utils.findRequiredViewAsType(source, R.id.communicationlog_redialed_sublabel, "field 'redialed_sublabel'", TextView.class);
    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.communicationlog_section_header, "field 'sectionHeader'", TextView.class);
    // borderBottom is declared as a plain View, so the untyped lookup is used and no class check
    // applies.
    target.borderBottom = Utils.findRequiredView(source, R.id.border_bottom, "field 'borderBottom'");
    target.voiceMailPlayButton = Utils.findRequiredViewAsType(source, R.id.voicemail_play_button, "field 'voiceMailPlayButton'", ImageView.class);
    target.voiceMailPauseButton = Utils.findRequiredViewAsType(source, R.id.voicemail_pause_button, "field 'voiceMailPauseButton'", ImageView.class);
    target.voiceMailWrapper = Utils.findRequiredViewAsType(source, R.id.voicemail_wrapper, "field 'voiceMailWrapper'", LinearLayout.class);
    target.voiceMailLayout = Utils.findRequiredViewAsType(source, R.id.voicemail_layout, "field 'voiceMailLayout'", LinearLayout.class);
    target.voiceMailSubtitle = Utils.findRequiredViewAsType(source, R.id.voicemail_subtitle, "field 'voiceMailSubtitle'", TextView.class);
    // The delete control is the view with id left_icon_wrapper; the adapter shows or hides it and
    // attaches the delete confirmation to it.
    target.deleteCallLogItem = Utils.findRequiredViewAsType(source, R.id.left_icon_wrapper, "field 'deleteCallLogItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterCallLogEntity.ViewHolder target = this.target;
    // A second unbind on the same instance ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding instance cannot be reused afterwards.
    this.target = null;

    target.item = null;
    target.icon = null;
    target.itemLabel = null;
    target.calltype_timestamp = null;
    target.calltype_sublabel = null;
    target.redialed_wrapper = null;
    target.redialed_timestamp = null;
    target.redialed_sublabel = null;
    target.sectionHeader = null;
    target.borderBottom = null;
    target.voiceMailPlayButton = null;
    target.voiceMailPauseButton = null;
    target.voiceMailWrapper = null;
    target.voiceMailLayout = null;
    target.voiceMailSubtitle = null;
    target.deleteCallLogItem = null;
  }
}
