/*
 * Stores the name label, the open-state icon and the voicemail list from an AAVoicemailFragment's
 * inflated layout in three fragment fields. Binding fails if any id is missing or names a view of
 * the wrong type. unbind sets those three fields back to null.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class AAVoicemailFragment_ViewBinding implements Unbinder {
  private AAVoicemailFragment target;

  public AAVoicemailFragment_ViewBinding(AAVoicemailFragment target, View source) {
    this.target = target;

    target.aaNameLabel = Utils.findRequiredViewAsType(source, R.id.group_name_label, "field 'aaNameLabel'", TextView.class);
    target.aaOpenIcon = Utils.findRequiredViewAsType(source, R.id.group_open_icon, "field 'aaOpenIcon'", ImageView.class);
    target.aaVoicemailListView = Utils.findRequiredViewAsType(source, R.id.voicemail_listview, "field 'aaVoicemailListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AAVoicemailFragment target = this.target;
    // target doubles as the released flag: once it is null, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aaNameLabel = null;
    target.aaOpenIcon = null;
    target.aaVoicemailListView = null;
  }
}
