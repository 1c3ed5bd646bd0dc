/*
 * Static string rewrites applied before numbers and URLs reach log output. Both keep every
 * character except the ones they mask or remove.
 */
package se.pelrero.smesol.util;

import okhttp3.HttpUrl;

/**
 * Makes phone numbers and request URLs safe to put in log messages.
 */
public final class CrashlyticsLogUtil {

    private CrashlyticsLogUtil() {}

    /**
     * Masks every digit and keeps the rest, e.g. "+46 70,12" gives "+** **,**"; null stays null.
     */
    public static String obfuscatePhoneNumber(String number) {
        return number == null ? null : number.replaceAll("\\d", "*");
    }

    public static String logUrlWithoutToken(HttpUrl url) {
        return logUrlWithoutToken(url.toString());
    }

    /**
     * Removes the query parameter t, which holds the session token, e.g. "https://h/p?t=abc&x=1"
     * gives "https://h/p?x=1".
     */
    public static String logUrlWithoutToken(String url) {
        return url.replaceAll("(?<=[?&])t=[^&#]*&?", "").replaceAll("[?&]$", "");
    }
}
