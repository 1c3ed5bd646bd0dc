/*
 * Fills the nine view fields of a ConferenceAdapter row holder from an inflated row, and clears
 * them again on unbind. There is no single-argument constructor, because the holder is not a View:
 * the source is always the row passed to ButterKnife.bind(this, view).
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

public class ConferenceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConferenceAdapter.ViewHolder target;

  /**
   * Called once for each newly inflated row. Recycled rows reuse the holder stored in the row's
   * tag and are not bound again.
   */
  public ConferenceAdapter$ViewHolder_ViewBinding(ConferenceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a different view type. The quoted
    // field name is only for the error message.
    target.conferenceId = Utils.findRequiredViewAsType(source, R.id.conferencing_id, "field 'conferenceId'", TextView.class);
    target.timeStart = Utils.findRequiredViewAsType(source, R.id.conferencing_timestamp_start, "field 'timeStart'", TextView.class);
    target.timeEnd = Utils.findRequiredViewAsType(source, R.id.conferencing_timestamp_end, "field 'timeEnd'", TextView.class);
    target.phoneIcon = Utils.findRequiredViewAsType(source, R.id.conferencing_dialer_button, "field 'phoneIcon'", ImageView.class);
    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.conferencing_section_header, "field 'sectionHeader'", TextView.class);
    // The border is only shown or hidden, so a plain View is enough.
    target.borderBottom = Utils.findRequiredView(source, R.id.border_bottom, "field 'borderBottom'");
    target.conferenceName = Utils.findRequiredViewAsType(source, R.id.conference_name, "field 'conferenceName'", TextView.class);
    target.dialerLayout = Utils.findRequiredViewAsType(source, R.id.dialer_layout, "field 'dialerLayout'", LinearLayout.class);
    target.conferenceItem = Utils.findRequiredViewAsType(source, R.id.conferencing_item, "field 'conferenceItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConferenceAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conferenceId = null;
    target.timeStart = null;
    target.timeEnd = null;
    target.phoneIcon = null;
    target.sectionHeader = null;
    target.borderBottom = null;
    target.conferenceName = null;
    target.dialerLayout = null;
    target.conferenceItem = null;
  }
}
