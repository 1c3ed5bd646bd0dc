/*
 * Wires a ContactCardCalendarFragment to its inflated layout. The constructor assigns the eight
 * bound fields by id and gives the robotoTextViewRegularMyCompa view a click listener that calls
 * target.submit. unbind reverses this, nulling the fields and removing the listener. The fragment
 * calls unbind from onDestroyView, and a second call throws IllegalStateException because target
 * is already null.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.RobotoTextViewRegular;

public class ContactCardCalendarFragment_ViewBinding implements Unbinder {
  private ContactCardCalendarFragment target;

  /**
   * Kept so that unbind can remove the click listener; otherwise the view would keep a listener
   * that still refers to the fragment.
   */
  private View view7f090436;

  public ContactCardCalendarFragment_ViewBinding(final ContactCardCalendarFragment target,
      View source) {
    this.target = target;

    target.todayCalendarList = Utils.findRequiredViewAsType(source, R.id.list_today_calendar_event, "field 'todayCalendarList'", ListView.class);
    target.tomorrowCalendarList = Utils.findRequiredViewAsType(source, R.id.list_tomorrow_calendar_event, "field 'tomorrowCalendarList'", ListView.class);
    target.dayAfterTomorrowCalendarList = Utils.findRequiredViewAsType(source, R.id.list_day_after_tomorrow_calendar_event, "field 'dayAfterTomorrowCalendarList'", ListView.class);
    target.calendarCurrentList = Utils.findRequiredViewAsType(source, R.id.listCurrentCalendarEvents, "field 'calendarCurrentList'", ListView.class);
    target.activatedCalendarWrapper = Utils.findRequiredViewAsType(source, R.id.activatedCalendarWrapper, "field 'activatedCalendarWrapper'", RelativeLayout.class);
    target.todayEventTitle = Utils.findRequiredViewAsType(source, R.id.today_events, "field 'todayEventTitle'", RobotoTextViewRegular.class);
    target.tomorrowEventTitle = Utils.findRequiredViewAsType(source, R.id.tomorrow_events, "field 'tomorrowEventTitle'", RobotoTextViewRegular.class);
    target.dayAfterTomorrowEventTitle = Utils.findRequiredViewAsType(source, R.id.day_after_tomorrow_events, "field 'dayAfterTomorrowEventTitle'", RobotoTextViewRegular.class);
    view7f090436 = Utils.findRequiredView(source, R.id.robotoTextViewRegularMyCompa, "method 'submit'");
    // DebouncingOnClickListener drops a click that follows another too closely, so quick repeated
    // taps open the dialog once.
    view7f090436.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ContactCardCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind fails fast instead of touching released views.
    this.target = null;

    target.todayCalendarList = null;
    target.tomorrowCalendarList = null;
    target.dayAfterTomorrowCalendarList = null;
    target.calendarCurrentList = null;
    target.activatedCalendarWrapper = null;
    target.todayEventTitle = null;
    target.tomorrowEventTitle = null;
    target.dayAfterTomorrowEventTitle = null;

    view7f090436.setOnClickListener(null);
    view7f090436 = null;
  }
}
