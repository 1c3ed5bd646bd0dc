/*
 * Connects a CalendarFragment to the views of its inflated layout and later detaches them. The
 * constructor looks up each required view by resource id, casts it to the expected widget type and
 * stores it in the matching fragment field, then attaches a debounced click listener that forwards
 * taps to the fragment's submit method. unbind is meant to be called once after the constructor:
 * it nulls every field the constructor set and removes the click listener, so the fragment stops
 * holding the view tree.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.RobotoTextViewRegular;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CalendarFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was attached to.
   */
  private View view7f090436;

  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field from the description string, if the id is missing from
    // source or the view has another type, so a layout change fails here instead of leaving a null
    // field.
    target.todayCalendarList = Utils.findRequiredViewAsType(source, R.id.list_today_calendar_event, "field 'todayCalendarList'", ListView.class);
    target.tomorrowCalendarList = Utils.findRequiredViewAsType(source, R.id.list_tomorrow_calendar_event, "field 'tomorrowCalendarList'", ListView.class);
    target.dayAfterTomorrowCalendarList = Utils.findRequiredViewAsType(source, R.id.list_day_after_tomorrow_calendar_event, "field 'dayAfterTomorrowCalendarList'", ListView.class);
    target.calendarCurrentList = Utils.findRequiredViewAsType(source, R.id.listCurrentCalendarEvents, "field 'calendarCurrentList'", ListView.class);
    target.calendarSettings = Utils.findRequiredViewAsType(source, R.id.calendar_settings, "field 'calendarSettings'", RelativeLayout.class);
    target.activatedCalendarWrapper = Utils.findRequiredViewAsType(source, R.id.activatedCalendarWrapper, "field 'activatedCalendarWrapper'", RelativeLayout.class);
    target.infoIcon = Utils.findRequiredViewAsType(source, R.id.more_info_image, "field 'infoIcon'", ImageView.class);
    target.todayEventTitle = Utils.findRequiredViewAsType(source, R.id.today_events, "field 'todayEventTitle'", RobotoTextViewRegular.class);
    target.tomorrowEventTitle = Utils.findRequiredViewAsType(source, R.id.tomorrow_events, "field 'tomorrowEventTitle'", RobotoTextViewRegular.class);
    target.dayAfterTomorrowEventTitle = Utils.findRequiredViewAsType(source, R.id.day_after_tomorrow_events, "field 'dayAfterTomorrowEventTitle'", RobotoTextViewRegular.class);
    target.currentListWrapper = Utils.findRequiredViewAsType(source, R.id.currentListWrapper, "field 'currentListWrapper'", RelativeLayout.class);
    target.todayListWrapper = Utils.findRequiredViewAsType(source, R.id.today_list_wrapper, "field 'todayListWrapper'", RelativeLayout.class);
    // The fields listTomorrowCalendarEvent and listDayAfterTomorrowCalendarEvent receive the
    // wrapper RelativeLayouts, not the ListViews bound above.
    target.listTomorrowCalendarEvent = Utils.findRequiredViewAsType(source, R.id.tomorrow_list_wrapper, "field 'listTomorrowCalendarEvent'", RelativeLayout.class);
    target.listDayAfterTomorrowCalendarEvent = Utils.findRequiredViewAsType(source, R.id.day_after_tomorrow_list_wrapper, "field 'listDayAfterTomorrowCalendarEvent'", RelativeLayout.class);
    // No type cast is needed here, since only setOnClickListener, which every View has, is used.
    view = Utils.findRequiredView(source, R.id.robotoTextViewRegularMyCompa, "method 'submit'");
    view7f090436 = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap does not run
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes the guard above reject any later call.
    this.target = null;

    target.todayCalendarList = null;
    target.tomorrowCalendarList = null;
    target.dayAfterTomorrowCalendarList = null;
    target.calendarCurrentList = null;
    target.calendarSettings = null;
    target.activatedCalendarWrapper = null;
    target.infoIcon = null;
    target.todayEventTitle = null;
    target.tomorrowEventTitle = null;
    target.dayAfterTomorrowEventTitle = null;
    target.currentListWrapper = null;
    target.todayListWrapper = null;
    target.listTomorrowCalendarEvent = null;
    target.listDayAfterTomorrowCalendarEvent = null;

    // The anonymous listener captures target, so it is detached from the view as well as dropped
    // here.
    view7f090436.setOnClickListener(null);
    view7f090436 = null;
  }
}
