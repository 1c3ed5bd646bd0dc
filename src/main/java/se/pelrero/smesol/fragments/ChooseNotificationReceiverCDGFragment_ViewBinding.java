/*
 * Connects a ChooseNotificationReceiverCDGFragment to the views of its layout and later undoes
 * that. The constructor finds each view in source by ID, stores it in the target's fields and
 * routes save-button clicks to onSaveButtonClicked. unbind nulls all those fields and removes the
 * click listener. A binding can be unbound only once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.PrimaryButton;

public class ChooseNotificationReceiverCDGFragment_ViewBinding implements Unbinder {
  private ChooseNotificationReceiverCDGFragment target;

  /**
   * Keeps the save button view so unbind can remove its click listener.
   */
  private View view2131297343;

  public ChooseNotificationReceiverCDGFragment_ViewBinding(final ChooseNotificationReceiverCDGFragment target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the ID is missing from source. The typed and cast
    // variants also throw when the view is of another class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.searchable_list_listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.searchable_list_bottom_button, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.searchable_list_bottom_button, "field 'saveButton'", PrimaryButton.class);
    view2131297343 = view;
    // The debouncing listener ignores clicks arriving right after one it has just handled, so a
    // fast double tap reaches onSaveButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveButtonClicked(clickedView);
      }
    });
    target.membersButton = Utils.findRequiredViewAsType(source, R.id.membersButton, "field 'membersButton'", Button.class);
    target.membersUnderline = Utils.findRequiredView(source, R.id.membersUnderline, "field 'membersUnderline'");
    target.nonMembersButton = Utils.findRequiredViewAsType(source, R.id.nonMembersButton, "field 'nonMembersButton'", Button.class);
    target.nonMembersUnderline = Utils.findRequiredView(source, R.id.nonMembersUnderline, "field 'nonMembersUnderline'");
    target.searchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'searchField'", EditTextWithBackEvent.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_glass, "field 'searchIcon'", ImageView.class);
    target.crossIcon = Utils.findRequiredViewAsType(source, R.id.search_cross, "field 'crossIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseNotificationReceiverCDGFragment target = this.target;
    // Clearing target marks the binding as used, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.saveButton = null;
    target.membersButton = null;
    target.membersUnderline = null;
    target.nonMembersButton = null;
    target.nonMembersUnderline = null;
    target.searchField = null;
    target.searchIcon = null;
    target.crossIcon = null;

    // Removing the listener drops the anonymous class that still refers to the fragment.
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
  }
}
