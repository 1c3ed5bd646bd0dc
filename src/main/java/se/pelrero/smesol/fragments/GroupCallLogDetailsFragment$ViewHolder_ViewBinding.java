/*
 * Binds the views of one row of the group call log details list onto the fields of a
 * GroupCallLogDetailsFragment.ViewHolder, and releases them again. The constructor looks up each
 * view by id inside the row's root view and casts it to the field's type. ButterKnife's
 * Utils.findRequiredViewAsType throws if an id is missing or the view has a different type, so the
 * row layout must contain every id listed here. unbind() clears the holder's fields and may be
 * called only once per binding.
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

public class GroupCallLogDetailsFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null on unbind, which also marks the binding as
   * used up.
   */
  private GroupCallLogDetailsFragment.ViewHolder target;

  /**
   * The source is the inflated row root. If any lookup throws, the constructor stops and the
   * holder keeps whatever fields were already assigned.
   */
  public GroupCallLogDetailsFragment$ViewHolder_ViewBinding(GroupCallLogDetailsFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.group_call_log_section_header, "field 'sectionHeader'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.group_call_log_item, "field 'mainLayout'", RelativeLayout.class);
    target.queueWrapper = Utils.findRequiredViewAsType(source, R.id.queue_wrapper, "field 'queueWrapper'", LinearLayout.class);
    target.eventStart = Utils.findRequiredViewAsType(source, R.id.group_call_log_calltype_timestamp, "field 'eventStart'", TextView.class);
    target.eventLabel = Utils.findRequiredViewAsType(source, R.id.group_call_log_calltype_sublabel, "field 'eventLabel'", TextView.class);
    target.queueStartTime = Utils.findRequiredViewAsType(source, R.id.queue_time_stamp, "field 'queueStartTime'", TextView.class);
    target.queueEvent = Utils.findRequiredViewAsType(source, R.id.queue_sublabel, "field 'queueEvent'", TextView.class);
    target.queueDuration = Utils.findRequiredViewAsType(source, R.id.queue_duration, "field 'queueDuration'", TextView.class);
    target.callDuration = Utils.findRequiredViewAsType(source, R.id.call_duration, "field 'callDuration'", TextView.class);
    target.queueDivider = Utils.findRequiredViewAsType(source, R.id.queue_vertical_divider, "field 'queueDivider'", TextView.class);
    target.eventDivider = Utils.findRequiredViewAsType(source, R.id.group_call_log_calltype_vertical_divider, "field 'eventDivider'", TextView.class);
    target.noteWrapper = Utils.findRequiredViewAsType(source, R.id.note_wrapper, "field 'noteWrapper'", LinearLayout.class);
    target.handledStatusWrapper = Utils.findRequiredViewAsType(source, R.id.handled_status_wrapper, "field 'handledStatusWrapper'", LinearLayout.class);
    target.handledStatusText = Utils.findRequiredViewAsType(source, R.id.handled_status_text, "field 'handledStatusText'", TextView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.note_text, "field 'noteText'", TextView.class);
    target.handledIcon = Utils.findRequiredViewAsType(source, R.id.handled_status_icon, "field 'handledIcon'", ImageView.class);
    target.noteIcon = Utils.findRequiredViewAsType(source, R.id.note_icon, "field 'noteIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupCallLogDetailsFragment.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer keeps the holder
    // reachable.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; the holder must not be
    // used for display after this.
    target.sectionHeader = null;
    target.mainLayout = null;
    target.queueWrapper = null;
    target.eventStart = null;
    target.eventLabel = null;
    target.queueStartTime = null;
    target.queueEvent = null;
    target.queueDuration = null;
    target.callDuration = null;
    target.queueDivider = null;
    target.eventDivider = null;
    target.noteWrapper = null;
    target.handledStatusWrapper = null;
    target.handledStatusText = null;
    target.noteText = null;
    target.handledIcon = null;
    target.noteIcon = null;
  }
}
