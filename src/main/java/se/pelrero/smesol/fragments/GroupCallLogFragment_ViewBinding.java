/*
 * Connects GroupCallLogFragment's list, group name label, icons, the three filter buttons (missed,
 * all, voicemail) and their underline views to views found by id in the given layout. No click
 * handlers are attached here, so the fragment must set any listeners itself. Unbinding nulls all
 * ten fields; calling it twice throws.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class GroupCallLogFragment_ViewBinding implements Unbinder {
  private GroupCallLogFragment target;

  public GroupCallLogFragment_ViewBinding(GroupCallLogFragment target, View source) {
    this.target = target;

    // Every lookup is required and throws with the quoted field description if the id is absent or
    // of the wrong type.
    target.callLogListView = Utils.findRequiredViewAsType(source, R.id.group_call_log_list, "field 'callLogListView'", ListView.class);
    target.cdgNameLabel = Utils.findRequiredViewAsType(source, R.id.group_name_label, "field 'cdgNameLabel'", TextView.class);
    target.cdgOpenIcon = Utils.findRequiredViewAsType(source, R.id.group_open_icon, "field 'cdgOpenIcon'", ImageView.class);
    target.missedButton = Utils.findRequiredViewAsType(source, R.id.missedButton, "field 'missedButton'", Button.class);
    // The underlines are taken as plain Views, so any view type in the layout is accepted for
    // them.
    target.missedUnderline = Utils.findRequiredView(source, R.id.missedUnderline, "field 'missedUnderline'");
    target.allButton = Utils.findRequiredViewAsType(source, R.id.allButton, "field 'allButton'", Button.class);
    target.allUnderline = Utils.findRequiredView(source, R.id.allUnderline, "field 'allUnderline'");
    target.voiceMailButton = Utils.findRequiredViewAsType(source, R.id.voicemailButton, "field 'voiceMailButton'", Button.class);
    target.voiceMailUnderline = Utils.findRequiredView(source, R.id.voicemailUnderline, "field 'voiceMailUnderline'");
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menuIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupCallLogFragment target = this.target;
    // target is cleared right after this check, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment holding no references into the old view hierarchy.
    target.callLogListView = null;
    target.cdgNameLabel = null;
    target.cdgOpenIcon = null;
    target.missedButton = null;
    target.missedUnderline = null;
    target.allButton = null;
    target.allUnderline = null;
    target.voiceMailButton = null;
    target.voiceMailUnderline = null;
    target.menuIcon = null;
  }
}
