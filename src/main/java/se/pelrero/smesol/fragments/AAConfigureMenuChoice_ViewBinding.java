/*
 * Binds AAConfigureMenuChoice's views from an inflated layout and wires five click handlers;
 * unbind undoes both. The constructor looks up each id in source and stores the typed views in the
 * target's fields. It keeps every clickable view in its own field so that unbind can detach that
 * view's listener later. Build one binding per view tree and call unbind exactly once; afterwards
 * all of the target's view fields are null.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.ArrowItemView;
import se.pelrero.smesol.customresources.LabelValueItemView;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.SecondaryButton;
import se.pelrero.smesol.customresources.WheelView;

public class AAConfigureMenuChoice_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null marks the binding as cleared and makes a second unbind throw.
   */
  private AAConfigureMenuChoice target;

  private View chooseNumberClickView;
  private View forwardToClickView;
  private View saveClickView;
  private View changeTransferClickView;
  private View deleteClickView;

  public AAConfigureMenuChoice_ViewBinding(final AAConfigureMenuChoice target, View source) {
    this.target = target;

    View view;
    target.helpText = Utils.findRequiredViewAsType(source, R.id.menu_choice_info, "field 'helpText'", TextView.class);
    // findRequiredView throws when the id is missing, with this description in the message. A
    // layout without choose_number therefore fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.choose_number, "field 'chooseNumberView' and method 'chooseNumberClicked'");
    // castView checks the type. A view that is not a LabelValueItemView raises an exception that
    // names chooseNumberView, rather than a bare ClassCastException.
    target.chooseNumberView = Utils.castView(view, R.id.choose_number, "field 'chooseNumberView'", LabelValueItemView.class);
    chooseNumberClickView = view;
    // DebouncingOnClickListener ignores further clicks until this click has been handled, so a
    // double tap calls chooseNumberClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseNumberClicked();
      }
    });
    target.chooseNumberWheel = Utils.findRequiredViewAsType(source, R.id.number_wheel, "field 'chooseNumberWheel'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.forward_to, "field 'forwardToView' and method 'forwardToClicked'");
    target.forwardToView = Utils.castView(view, R.id.forward_to, "field 'forwardToView'", LabelValueItemView.class);
    forwardToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forwardToClicked();
      }
    });
    target.forwardToWheel = Utils.findRequiredViewAsType(source, R.id.forward_to_wheel, "field 'forwardToWheel'", WheelView.class);
    target.pickForward = Utils.findRequiredViewAsType(source, R.id.choose_forward, "field 'pickForward'", ArrowItemView.class);
    // chosenTransferView comes from the id wrapper, whose name does not match the field, so a
    // layout edit to wrapper changes this field.
    target.chosenTransferView = Utils.findRequiredViewAsType(source, R.id.wrapper, "field 'chosenTransferView'", LinearLayout.class);
    target.transferWrapper = Utils.findRequiredViewAsType(source, R.id.transfer_wrapper, "field 'transferWrapper'", LinearLayout.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameLabel'", TextView.class);
    target.typeLabel = Utils.findRequiredViewAsType(source, R.id.type_label, "field 'typeLabel'", TextView.class);
    // deleteButton is only stored here. Delete clicks are wired on a different id,
    // action_button_delete.
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", SecondaryButton.class);
    view = Utils.findRequiredView(source, R.id.action_button_save, "field 'saveButton' and method 'saveClicked'");
    target.saveButton = Utils.castView(view, R.id.action_button_save, "field 'saveButton'", PrimaryButton.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClicked();
      }
    });
    // change_transfer and action_button_delete are bound for clicks only. The target gets no field
    // for them, so their views are held only in changeTransferClickView and deleteClickView.
    view = Utils.findRequiredView(source, R.id.change_transfer, "method 'changeTransfer'");
    changeTransferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTransfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_button_delete, "method 'deleteClicked'");
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first. The null check makes a repeat call throw
    // IllegalStateException instead of touching views that were already released.
    AAConfigureMenuChoice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpText = null;
    target.chooseNumberView = null;
    target.chooseNumberWheel = null;
    target.forwardToView = null;
    target.forwardToWheel = null;
    target.pickForward = null;
    target.chosenTransferView = null;
    target.transferWrapper = null;
    target.nameLabel = null;
    target.typeLabel = null;
    target.deleteButton = null;
    target.saveButton = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // target. Then the held view is released.
    chooseNumberClickView.setOnClickListener(null);
    chooseNumberClickView = null;
    forwardToClickView.setOnClickListener(null);
    forwardToClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    changeTransferClickView.setOnClickListener(null);
    changeTransferClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
