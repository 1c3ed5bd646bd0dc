/*
 * Binds and releases the three view fields of PushNotificationFragment for ButterKnife. The
 * constructor looks up each required view by id in the source layout, with the named field used in
 * the error when a view is missing. unbind nulls the fields, and a second call throws
 * IllegalStateException.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class PushNotificationFragment_ViewBinding implements Unbinder {
  private PushNotificationFragment target;

  @UiThread
  public PushNotificationFragment_ViewBinding(PushNotificationFragment target, View source) {
    this.target = target;

    target.settingsListViewAllow = Utils.findRequiredViewAsType(source, R.id.settings_list_view_allow, "field 'settingsListViewAllow'", ListView.class);
    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
    target.availableTopics = Utils.findRequiredViewAsType(source, R.id.subTopics, "field 'availableTopics'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind fail the check above.
    this.target = null;

    target.settingsListViewAllow = null;
    target.settingsListView = null;
    target.availableTopics = null;
  }
}
