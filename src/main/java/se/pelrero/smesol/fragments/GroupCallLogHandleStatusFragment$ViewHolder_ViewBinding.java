/*
 * Binds every view field of the fragment's list-row holder to its child view inside an inflated
 * row, and later clears those fields again. The constructor resolves each field once by resource
 * id; unbind detaches the holder, nulls every field, and may be called only once.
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

public class GroupCallLogHandleStatusFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private GroupCallLogHandleStatusFragment.ViewHolder target;

  /**
   * Every lookup below runs against the same source view, so source must be the inflated row that
   * contains all eighteen ids bound here.
   */
  public GroupCallLogHandleStatusFragment$ViewHolder_ViewBinding(GroupCallLogHandleStatusFragment.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view found is not of the given class, so a layout change that drops or
    // retypes any of these views breaks row creation.
    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.group_call_log_section_header, "field 'sectionHeader'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.group_call_log_item, "field 'mainLayout'", RelativeLayout.class);
    target.queueWrapper = Utils.findRequiredViewAsType(source, R.id.queue_wrapper, "field 'queueWrapper'", LinearLayout.class);
    target.eventStart = Utils.findRequiredViewAsType(source, R.id.group_call_log_calltype_timestamp, "field 'eventStart'", TextView.class);
    target.eventLabel = Utils.findRequiredViewAsType(source, R.id.group_call_log_calltype_sublabel, "field 'eventLabel'", TextView.class);
    target.queueStartTime = Utils.findRequiredViewAsType(source, R.id.queue_time_stamp, "field 'queueStartTime'", TextView.class);
    target.queueEvent = Utils.findRequiredViewAsType(source, R.id.queue_sublabel, "field 'queueEvent'", TextView.class);
    target.queueDuration = Utils.findRequiredViewAsType(source, R.id.queue_duration, "field 'queueDuration'", TextView.class);
    target.eventDivider = Utils.findRequiredViewAsType(source, R.id.group_call_log_calltype_vertical_divider, "field 'eventDivider'", TextView.class);
    target.callDuration = Utils.findRequiredViewAsType(source, R.id.call_duration, "field 'callDuration'", TextView.class);
    target.queueDivider = Utils.findRequiredViewAsType(source, R.id.queue_vertical_divider, "field 'queueDivider'", TextView.class);
    target.noteWrapper = Utils.findRequiredViewAsType(source, R.id.note_wrapper, "field 'noteWrapper'", LinearLayout.class);
    target.handledStatusWrapper = Utils.findRequiredViewAsType(source, R.id.handled_status_wrapper, "field 'handledStatusWrapper'", LinearLayout.class);
    target.handledStatusText = Utils.findRequiredViewAsType(source, R.id.handled_status_text, "field 'handledStatusText'", TextView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.note_text, "field 'noteText'", TextView.class);
    target.handledIcon = Utils.findRequiredViewAsType(source, R.id.handled_status_icon, "field 'handledIcon'", ImageView.class);
    target.noteIcon = Utils.findRequiredViewAsType(source, R.id.note_icon, "field 'noteIcon'", ImageView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'radioButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so the nulling below can still
    // reach the holder's fields.
    GroupCallLogHandleStatusFragment.ViewHolder target = this.target;
    // A second unbind call is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference means the holder no longer keeps the row's views alive after
    // unbinding.
    target.sectionHeader = null;
    target.mainLayout = null;
    target.queueWrapper = null;
    target.eventStart = null;
    target.eventLabel = null;
    target.queueStartTime = null;
    target.queueEvent = null;
    target.queueDuration = null;
    target.eventDivider = null;
    target.callDuration = null;
    target.queueDivider = null;
    target.noteWrapper = null;
    target.handledStatusWrapper = null;
    target.handledStatusText = null;
    target.noteText = null;
    target.handledIcon = null;
    target.noteIcon = null;
    target.radioButton = null;
  }
}
