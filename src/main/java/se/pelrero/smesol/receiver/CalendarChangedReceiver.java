package se.pelrero.smesol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import se.pelrero.smesol.services.CalendarService;

/**
 * This BroadCastReceiver receives calendar changes and updates the calendar events
 * @see CalendarService
 */
public class CalendarChangedReceiver extends BroadcastReceiver {
	private static final String TAG = "CalendarChangedReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		CalendarService.updateCalendarEvents(context);
	}
}
