/*
 * Converts server timestamps into Date objects and formats dates for display in the app's chosen
 * language. formatISO8601DateFromString parses with a shared static formatter.
 * dateToLocalizedStringFormat builds fresh formatters on each call, using the locale from
 * getLocaleFromAppLanguage. That locale comes from the language preference, read through
 * AppState's application context, so the context must be set before formatting runs.
 */
package se.pelrero.smesol.util;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;

public class OperationalInfoUtil {
    private static final String TAG = "OperationalInfoUtil";

    /**
     * The shared static formatters are not thread-safe; formatISO8601DateFromString
     * synchronizes on iso8601Format while parsing.
     */
    private static SimpleDateFormat iso8601Format = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

    private static SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMM HH:mm",
            Locale.getDefault());
    private static SimpleDateFormat shortFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static Date formatISO8601DateFromString(String date) {
        if (date == null)
            return null;

        Date pDate;

        try {
            // The pattern's Z only accepts numeric offsets, so a trailing UTC designator is
            // rewritten first; for example, a value ending in 10:15:00Z becomes 10:15:00+0000.
            // Only a Z at the very end is replaced.
            date = date.replaceAll("Z$", "+0000");
            synchronized (iso8601Format) {
                pDate = iso8601Format.parse(date);
            }

        } catch (ParseException e) {
            // A parse failure returns null, the same as a null input, so callers cannot tell the
            // two cases apart.
            pDate = null;
            Sentry.captureMessage("Could not parse the date: " + date, SentryLevel.WARNING);
        }

        return pDate;
    }

    public static String dateToLocalizedStringFormat(Date date) {
        if (date == null)
            return null;

        // These formatters are built per call so that month names follow the app language setting.
        SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMM HH:mm",
                getLocaleFromAppLanguage());
        SimpleDateFormat shortFormat = new SimpleDateFormat("HH:mm", getLocaleFromAppLanguage());

        Calendar today = Calendar.getInstance();
        Calendar checkDate = Calendar.getInstance();
        checkDate.setTime(date);

        // The same-day test compares year and day-of-year in the device's default time zone. A
        // date from today gets the today_date string with the time only; any other date, including
        // yesterday, gets day, month name and time.
        if (today.get(Calendar.YEAR) == checkDate.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == checkDate.get(Calendar.DAY_OF_YEAR)) {
            return AppState.getAppContext().getString(R.string.today_date,
                    shortFormat.format(date));
        } else
            return longFormat.format(date);
    }

    /**
     * A null preference falls back to the device default locale. Otherwise the stored value is
     * used as a language with no country part.
     */
    public static Locale getLocaleFromAppLanguage() {
        String appLang = PrefUtils.getLanguageSetting(AppState.getAppContext());
        if (appLang == null)
            return Locale.getDefault();
        else
            return new Locale(appLang);
    }

}
