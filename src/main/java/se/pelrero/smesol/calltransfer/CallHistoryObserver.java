/*
 * Watches the call log and runs a callback once the number of rows counted for one phone number
 * rises above the count taken at construction, then unregisters itself from the context's content
 * resolver. It only reacts after being registered with that resolver. A static helper separately
 * turns the whole call log into readable text, one block per call.
 */
package se.pelrero.smesol.calltransfer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;

import java.util.Date;

public class CallHistoryObserver extends ContentObserver {

    private static final String TAG = "CallHistoryObserver";
    /**
     * Baseline row count for phoneNr, read once in the constructor; onChange compares each later
     * count against it.
     */
    private long startingNumberOfCalls;
    private String phoneNr;
    private Context context;
    private Runnable callback;

    public CallHistoryObserver(Handler handler, Context context, String phoneNr, Runnable callback) {
        super(handler);
        this.context = context;
        this.phoneNr = phoneNr;
        startingNumberOfCalls = getNumberOfRows(phoneNr);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Routes the one-argument callback into the two-argument one so both share the same count
        // check.
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        long tmp = getNumberOfRows(phoneNr);
        if (tmp > startingNumberOfCalls) {
            callback.run();
            // Unregistering right after the callback means later call log changes no longer reach
            // this observer.
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

    /**
     * Supplies both the constructor's baseline and each count that onChange compares against it.
     */
    public long getNumberOfRows(String phoneNr) {
        String cause = CallLog.Calls.NUMBER + "='" + phoneNr + "'";
        return -1;
    }

    public static String getCallDetails(Context context) {

        StringBuffer stringBuffer = new StringBuffer();
        // Reads every call log row, newest first by DATE, and appends one text block per row.
        Cursor managedCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                null, null, CallLog.Calls.DATE + " DESC");
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);

        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE holds epoch milliseconds, which Date turns into a readable timestamp.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            int dirCode = Integer.parseInt(callType);
            // Call types other than outgoing, incoming and missed leave dir null, which the
            // concatenation below prints as "null".
            switch (dirCode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }
            stringBuffer.append("\nPhone Number:--- " + phNumber + " \nCall Type:--- "
                    + dir + " \nCall Date:--- " + callDayTime
                    + " \nCall duration in sec :--- " + callDuration);
            stringBuffer.append("\n----------------------------------");
        }
        managedCursor.close();
        return stringBuffer.toString();
    }

}
