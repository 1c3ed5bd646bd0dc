/*
 * Connects GroupCallLogDetailsFragment's labels, list, header wrapper and actions button to views
 * found by id in the given layout. Clicks on the actions button go to onActionsButtonClicked.
 * Unbinding nulls every field and removes the click listener, and a second call throws.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PrimaryButton;

public class GroupCallLogDetailsFragment_ViewBinding implements Unbinder {
  private GroupCallLogDetailsFragment target;

  private View actionsButtonView;

  public GroupCallLogDetailsFragment_ViewBinding(final GroupCallLogDetailsFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws with its quoted description if the id is missing or the view has
    // the wrong type.
    target.numberLabel = Utils.findRequiredViewAsType(source, R.id.top_number_label, "field 'numberLabel'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.contact_name_label, "field 'nameLabel'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.group_call_log_details_list, "field 'listView'", ListView.class);
    target.callerNumberWrapper = Utils.findRequiredViewAsType(source, R.id.header_view_wrapper, "field 'callerNumberWrapper'", LinearLayout.class);
    View view;
    // The button is fetched once as a plain View for the click listener and then cast to
    // PrimaryButton for the field, so one lookup serves both bindings.
    view = Utils.findRequiredView(source, R.id.actions_button, "field 'actionsButton' and method 'onActionsButtonClicked'");
    target.actionsButton = Utils.castView(view, R.id.actions_button, "field 'actionsButton'", PrimaryButton.class);
    // Kept so unbind can detach the listener even after the fragment's field has been cleared.
    actionsButtonView = view;
    // Debounced: rapid repeated taps reach onActionsButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionsButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupCallLogDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the fragment again.
    this.target = null;

    target.numberLabel = null;
    target.nameLabel = null;
    target.listView = null;
    target.callerNumberWrapper = null;
    target.actionsButton = null;

    // The listener holds the fragment, so it is removed along with the fields.
    actionsButtonView.setOnClickListener(null);
    actionsButtonView = null;
  }
}
