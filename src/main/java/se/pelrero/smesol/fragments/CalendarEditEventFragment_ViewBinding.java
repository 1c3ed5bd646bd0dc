/*
 * Binds CalendarEditEventFragment's save button, presence chooser, presence display and
 * activity-diversion list, and wires three click handlers. Every lookup is required, so a layout
 * missing one of these ids, or holding a view of another type, fails when the binding is
 * constructed. unbind nulls the eight fields, removes the three listeners and throws if it is
 * called a second time.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CalendarEditEventFragment_ViewBinding implements Unbinder {
  private CalendarEditEventFragment target;

  private View saveClickView;
  private View choosePresenceClickView;
  private View cancelClickView;

  public CalendarEditEventFragment_ViewBinding(final CalendarEditEventFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveClick'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // saveClick and cancelPopup receive the clicked view, while choosePresenceClicked takes no
        // argument.
        target.saveClick(p0);
      }
    });
    // overLabel is also used by the call-group list rows. The lookup searches only source, so this
    // field gets the view from this fragment's layout.
    target.choosePresenceText = Utils.findRequiredViewAsType(source, R.id.overLabel, "field 'choosePresenceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_presence, "field 'choosePresenceView' and method 'choosePresenceClicked'");
    // The chooser row must be a RelativeLayout. Changing its type in the layout makes castView
    // throw at bind time.
    target.choosePresenceView = Utils.castView(view, R.id.choose_presence, "field 'choosePresenceView'", RelativeLayout.class);
    choosePresenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePresenceClicked();
      }
    });
    target.presenceIcon = Utils.findRequiredViewAsType(source, R.id.presenceStatusImage, "field 'presenceIcon'", ImageView.class);
    target.presenceText = Utils.findRequiredViewAsType(source, R.id.presenceStatus, "field 'presenceText'", TextView.class);
    target.presenceInfoWrapper = Utils.findRequiredViewAsType(source, R.id.presenceInfoWrapper, "field 'presenceInfoWrapper'", LinearLayout.class);
    target.activityDiversionInfoWrapper = Utils.findRequiredViewAsType(source, R.id.activityDiversionInfoWrapper, "field 'activityDiversionInfoWrapper'", LinearLayout.class);
    target.activityDiversionListView = Utils.findRequiredViewAsType(source, R.id.activityDiversionListView, "field 'activityDiversionListView'", ListView.class);
    // cancelPopup is bound for its click only; the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.cancelPopup, "method 'cancelPopup'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPopup(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarEditEventFragment target = this.target;
    // The field is copied to a local and cleared first. A repeat call throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveButton = null;
    target.choosePresenceText = null;
    target.choosePresenceView = null;
    target.presenceIcon = null;
    target.presenceText = null;
    target.presenceInfoWrapper = null;
    target.activityDiversionInfoWrapper = null;
    target.activityDiversionListView = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // target.
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    choosePresenceClickView.setOnClickListener(null);
    choosePresenceClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
