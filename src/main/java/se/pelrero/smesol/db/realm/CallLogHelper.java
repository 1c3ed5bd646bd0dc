/*
 * Merges server call history into the local Realm call log, and provides the date and duration
 * helpers used to display it. A refresh sorts history items into call lists and voicemails, trims
 * old or excess rows, and upserts the calls. It then marks missed calls that a later outgoing call
 * to the same number answered, and attaches voicemails to the calls they belong to. Start times
 * travel as UTC strings in the form yyyy-MM-dd'T'HH:mm:ss'Z', which dateStringToDate turns into
 * epoch milliseconds for every comparison.
 */
package se.pelrero.smesol.db.realm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CallLogItemTypeEnum;
import se.pelrero.smesol.rest.pojos.CallDTO;
import se.pelrero.smesol.rest.pojos.HistoryItem;
import se.pelrero.smesol.rest.pojos.VoiceMailDTO;

public class CallLogHelper {

    /**
     * Rows whose start date falls before today minus this many days are deleted by trimDatabase.
     */
    private static final int DAYS_TO_LOAD_CALL_LOG = 29;
    private static String TAG = "CallLogHelper";

    /**
     * Writes through deleteFromRealm, insertOrUpdate and setters on managed rows without opening a
     * transaction, so the caller must already be inside a Realm write transaction. Calls are saved
     * before the redial and voicemail passes because upserting a call resets its redial and
     * voicemail fields; those passes then rebuild them from the current data.
     */
    public static void refreshIfAllDataIsFetched(List<HistoryItem> historyItems, Realm realm)
        throws ParseException {

        List<CallDTO> incomingCallDTOS = new ArrayList<>();
        List<CallDTO> missedCallDTOS = new ArrayList<>();
        List<CallDTO> outgoingCallDTOS = new ArrayList<>();

        List<VoiceMailDTO> voiceMailDTOS = new ArrayList<>();

        for (HistoryItem historyItem : historyItems) {
            if (historyItem.getCallDTO() != null) {
                // Outgoing and missed calls jump to the next item with continue; incoming calls
                // fall out of the switch, and other item types are not collected.
                switch (CallLogItemTypeEnum.fromString(historyItem.getCallDTO().getItemType())) {
                    case OUTGOING_CALL:
                        outgoingCallDTOS.add(historyItem.getCallDTO());
                        continue;
                    case MISSED_CALL:
                        missedCallDTOS.add(historyItem.getCallDTO());
                        continue;
                    case INCOMING_CALL:
                        incomingCallDTOS.add(historyItem.getCallDTO());
                }
            } else if (historyItem.getVoiceMailDTO() != null)
                voiceMailDTOS.add(historyItem.getVoiceMailDTO());
        }
        // Row count before trimming, logged only for debugging.
        Log.d(TAG, "dbCount:: " + realm.where(CallLogEntity.class).count());

        trimDatabase(realm);

        saveCallsAsCallLogEntity(incomingCallDTOS, realm);
        saveCallsAsCallLogEntity(missedCallDTOS, realm);
        saveCallsAsCallLogEntity(outgoingCallDTOS, realm);

        // Only missed calls not yet marked redialed are checked, so a call already matched keeps
        // its first redial time.
        RealmResults<CallLogEntity> missed = realm.where(CallLogEntity.class)
            .equalTo("itemType", CallLogItemTypeEnum.MISSED_CALL.name())
            .equalTo("isRedialed", false)
            .findAll();

        // Gives one outgoing entry per distinct number to compare against the missed calls.
        RealmResults<CallLogEntity> outgoing = realm.where(CallLogEntity.class)
            .equalTo("itemType", CallLogItemTypeEnum.OUTGOING_CALL.name())
            .sort("startTime", Sort.DESCENDING)
            .distinct("number")
            .findAll()
            .sort("startTime", Sort.DESCENDING)
            .sort("day", Sort.DESCENDING);

        for (CallLogEntity missedEntity : missed) {
            for (CallLogEntity outgoingEntity : outgoing) {
                if (outgoingEntity.getNumber() != null && outgoingEntity.getNumber().equals(missedEntity.getNumber())) {
                    // A missed call counts as redialed only when the outgoing call started
                    // strictly later; an equal start time does not count.
                    if (isAfter(outgoingEntity.getStartTime(), missedEntity.getStartTime())) {
                        missedEntity.setRedialed(true);
                        missedEntity.setStartTimeRedialed(outgoingEntity.getStartTime());
                    }
                }
            }
        }
        realm.insertOrUpdate(missed);

        for (VoiceMailDTO voiceMailDTO : voiceMailDTOS) {
            // Finds the call this voicemail belongs to by its item id. If that call is not stored,
            // the voicemail is skipped.
            CallLogEntity voice = realm.where(CallLogEntity.class)
                .equalTo("itemId", voiceMailDTO.getCallItemId().longValue()).findFirst();
            if (voice != null) {
                voice.setHasVoicemail(true);
                voice.setItemIdVoicemail(voiceMailDTO.getItemId().intValue());
                voice.setPlayed(voiceMailDTO.getIsPlayed());
                voice.setUrlVoicemail(voiceMailDTO.getUrl());
            }
        }
    }

    /**
     * Removes rows older than DAYS_TO_LOAD_CALL_LOG days, then caps the table size. Throws
     * ParseException when a stored start time does not begin with a yyyy-MM-dd date.
     */
    private static void trimDatabase(Realm realm) throws ParseException {
        RealmResults<CallLogEntity> calls = realm.where(CallLogEntity.class)
            .findAll().sort("startTime", Sort.DESCENDING)
            .sort("day", Sort.DESCENDING);

        LocalDate dateDaysAgo = LocalDate.now().minusDays(DAYS_TO_LOAD_CALL_LOG);

        for (CallLogEntity callLog : calls) {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Parses only the leading date part of startTime, because parse stops once the pattern
            // is matched and ignores the rest of the string.
            Date startTimeAsDate = sdf.parse(callLog.getStartTime());

            // A row dated exactly 29 days ago is kept; a row 30 days old is deleted.
            if (startTimeAsDate != null && LocalDate.parse(sdf.format(startTimeAsDate)).isBefore(dateDaysAgo))
                callLog.deleteFromRealm();
        }

        long dbCount = realm.where(CallLogEntity.class).count();
        // With 520 rows left the loop runs 420 times, each time deleting the last element of
        // calls, which holds the oldest days because calls is sorted by day descending.
        if (dbCount > 500) {
            for (long i = dbCount; i > 100; --i) {
                calls.deleteLastFromRealm();
            }
        }
    }

    /**
     * Opens and commits its own transaction, so it must not be called while another write
     * transaction is open on this Realm.
     */
    public static void markAsRedialed(String number, Realm realm) {
        final RealmResults<CallLogEntity> entities = realm.where(CallLogEntity.class)
            .equalTo("itemType", CallLogItemTypeEnum.MISSED_CALL.name())
            .equalTo("number", number).equalTo("isRedialed", false).findAll();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The current time is written in the same UTC pattern that dateStringToDate parses, so
        // isAfter can compare it later.
        String startTimeRedialed = df.format(new Date(System.currentTimeMillis()));
        realm.beginTransaction();

        for (CallLogEntity entity : entities) {
            entity.setRedialed(true);
            entity.setStartTimeRedialed(startTimeRedialed);
        }
        realm.commitTransaction();
    }

    /**
     * Each entry is built with the six-argument constructor, so upserting over an existing row
     * clears its voicemail and redial data. The caller must hold a write transaction for
     * insertOrUpdate.
     */
    public static void saveCallsAsCallLogEntity(List<CallDTO> callDTOS, Realm realm) {
        RealmList<CallLogEntity> callLogEntities = new RealmList<>();

        Long day;

        for (CallDTO callDTO : callDTOS) {
            // Day key is midnight UTC of the start time; for example, 1970-01-02T05:30:00Z gives
            // 86400000.
            day = dateStringToDayInMilliSeconds(callDTO.getStartTime(), "UTC");
            callLogEntities.add(new CallLogEntity(callDTO.getItemType(), callDTO.getItemId().intValue(),
                callDTO.getStartTime(), callDTO.getRemoteParty().getNumber(), day, callDTO.getRemoteParty().getDisplayName()));
        }
        realm.insertOrUpdate(callLogEntities);
    }

    /**
     * Does nothing without the READ_CONTACTS permission. Otherwise it opens its own transaction
     * and fills in a missing or empty display name only when the exact number string is a key in
     * the device contacts map.
     */
    public static void checkExternalContacts(Context context, Realm realm, RealmResults<CallLogEntity> callLog) {
        if (context.checkSelfPermission(
            Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            HashMap<String, String> allContacts = PhoneNumberUtil.getAllExternalContacts(context);

            realm.beginTransaction();

            for (int i = 0; i < callLog.size(); i++) {

                CallLogEntity callLogEntity = callLog.get(i);

                if (callLogEntity.getNumber() != null)
                    if (callLogEntity.getDisplayName() == null || callLogEntity.getDisplayName().isEmpty())
                        if (allContacts.containsKey(callLogEntity.getNumber()))
                            callLogEntity.setDisplayName(allContacts.get(callLogEntity.getNumber()));
            }

            realm.commitTransaction();
        }
    }

    /**
     * Returns epoch milliseconds for a UTC string, for example 1970-01-01T00:00:10Z gives 10000.
     * On a parse failure it returns -1, which callers then treat as a time just before the epoch.
     */
    public static long dateStringToDate(String dateString) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = df.parse(dateString);

            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Shows the instant in Stockholm local time, using the caller's pattern.
     */
    public static String formatDateString(String startTime, String simpleDateFormat) {
        long time = dateStringToDate(startTime);

        DateFormat df = new SimpleDateFormat(simpleDateFormat);
        df.setTimeZone(TimeZone.getTimeZone("Europe/Stockholm"));

        return df.format(time);
    }

    public static String formatDateStringWithTimeZone(String startTime, String simpleDateFormat, String timeZone) {
        long time = dateStringToDate(startTime);

        DateFormat df = new SimpleDateFormat(simpleDateFormat);
        df.setTimeZone(TimeZone.getTimeZone(timeZone));

        return df.format(time);
    }

    /**
     * Compares instants rather than strings. A start time that cannot be parsed becomes -1 and so
     * sorts before any valid one.
     */
    public static boolean isAfter(String dateString, String datebefore) {

        return dateStringToDate(dateString)
            > dateStringToDate(datebefore);
    }

    /**
     * Shifts the time one calendar day forward in the device's default time zone and checks
     * whether that lands on today. The sibling helpers do the same with shifts of 2, -1 and -2
     * days.
     */
    public static boolean isYesterday(String date) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateStringToDate(date));

        c.add(Calendar.DATE, 1);
        return DateUtils.isToday(c.getTimeInMillis());
    }

    public static boolean isDayBeforeYesterday(String date) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateStringToDate(date));

        c.add(Calendar.DATE, 2);
        return DateUtils.isToday(c.getTimeInMillis());
    }

    public static boolean isTomorrow(String date) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateStringToDate(date));

        c.add(Calendar.DATE, -1);
        return DateUtils.isToday(c.getTimeInMillis());
    }

    public static boolean isDayAfterTomorrow(String date) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateStringToDate(date));

        c.add(Calendar.DATE, -2);

        return DateUtils.isToday(c.getTimeInMillis());
    }

    public static Long dateStringToDayInMilliSeconds(String stringDate, String timeZone) {

        long date = dateStringToDate(stringDate);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        // Time is set again after changing the zone so the calendar fields are recomputed in that
        // zone before hour, minute and second are zeroed. Milliseconds are already zero because
        // the parsed format has no fraction.
        c.setTimeZone(TimeZone.getTimeZone(timeZone));
        c.setTimeInMillis(date);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        Date dateAsDate = c.getTime();
        return dateAsDate.getTime();
    }

    public static Long dateStringToMilliSeconds(String stringDate, String timeZone) {

        long date = dateStringToDate(stringDate);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        // Changing the zone does not move the instant, so the result equals
        // dateStringToDate(stringDate).
        c.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date dateAsDate = c.getTime();
        return dateAsDate.getTime();
    }

    public static String milliSecondsToFormatedDateString(long startTimeMs, String simpleDateFormat) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeMs);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startTime = calendar.getTime();
        // The formatter is given no zone, so the text is in the device's default time zone; the
        // calendar's UTC zone does not affect the output.
        SimpleDateFormat dateFormat = new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
        return dateFormat.format(startTime);
    }

    public static String getCallStartTime(String stringDate, int durationInSeconds, String simpleDateFormat) {

        Long startTimeMs = dateStringToMilliSeconds(stringDate, "Europe/Stockholm");

        if (durationInSeconds != -1) {
            // A duration of 90 seconds moves the time 90000 ms later; -1 means the duration is
            // unknown and the start time is kept.
            startTimeMs = startTimeMs + (durationInSeconds * 1000);
        }
        return milliSecondsToFormatedDateString(startTimeMs, simpleDateFormat);
    }

    /**
     * Reports only the largest whole unit, truncated: "3700" gives 1 hour, "125" gives 2 minutes
     * and "45" gives 45 seconds. A value that is not numeric makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String getDurationFromSeconds(Context context, String value) {

        String duration;

        long hours = TimeUnit.HOURS.convert(Long.valueOf(value), TimeUnit.SECONDS);
        long minutes;
        long seconds;

        if (hours == 1) {
            duration = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(hours),
                context.getString(R.string.group_call_log_details_duration_hour));
        } else {
            duration = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(hours),
                context.getString(R.string.group_call_log_details_duration_hours));
        }

        if (hours == 0) {
            minutes = TimeUnit.MINUTES.convert(Long.valueOf(value), TimeUnit.SECONDS);
            if (minutes == 1) {
                duration = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(minutes),
                    context.getString(R.string.group_call_log_details_duration_minute));
            } else {
                duration = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(minutes),
                    context.getString(R.string.group_call_log_details_duration_minutes));
            }

            if (minutes == 0) {
                seconds = Long.valueOf(value);
                if (seconds == 1) {
                    duration = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(seconds),
                        context.getString(R.string.group_call_log_details_duration_second));
                } else {
                    duration = String.format(Locale.getDefault(), "%1$s %2$s", value,
                        context.getString(R.string.group_call_log_details_duration_seconds));
                }
            }
        }
        return duration;
    }
}
