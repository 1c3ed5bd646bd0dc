/*
 * Declares the supported language codes and the default one, with flags for analytics and
 * Nordic-only number handling, and builds the localized language list.
 */
package se.pelrero.smesol;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.List;

import se.pelrero.smesol.data.LanguageEnum;

/**
 * Helper file to help with localisation
 *
 */

public class LanguageUtil {
    /**
     * The default "sv" also appears in this allowed list.
     */
    public static final String[] ALLOWED_LANGUAGES = {"en", "sv"};
    public static final String STANDARD_LANGUAGE = "sv";
    public static final boolean disableGoogleAnalytics = false;

    /**
     * Enables the correct number strings
     */
    public static final boolean onlyNordicNumbers = true;

    /**
     * Localize languages
     */
    public static List<Pair<String, String>> getLanguages(Context context) {
        // Pairs each enum code with its localized display name, English first; Arrays.asList is
        // fixed-size, so add or remove throws UnsupportedOperationException.
        return Arrays.asList(
                new Pair<>(LanguageEnum.ENGLISH.toString(), context.getString(R.string.language_english)),
                new Pair<>(LanguageEnum.SWEDISH.toString(), context.getString(R.string.language_swedish))
        );
    }
}
