/*
 * Fixed strings for the Swedish build: voicemail and feature-code numbers, number-format examples,
 * web links, support details, the local language name and the time zone.
 */
package se.pelrero.smesol;

public class LanguageConstants {
    //Numbers
    public static final String CDG_VOICEMAIL_NUMBER = "46700000001";
    /**
     * Both voicemail constants hold the same number.
     */
    public static final String AA_VOICEMAIL_NUMBER = "46700000001";

    //For Nordic numbers only
    public static final String NUMBER_FORMAT_EXAMPLE_1 = "0701234567";
    public static final String NUMBER_FORMAT_EXAMPLE_2 = "46701234567";
    /**
     * The X placeholders follow the ten-digit national form of the first format example.
     */
    public static final String APPLY_NUMBER_HINT = "ex. 070XXXXXXX";

    //Feature codes
    public static final String CDG_FEATURE_CODE_LOGOUT = "982";
    /**
     * Feature codes are bare digit strings with no prefix or separator.
     */
    public static final String CDG_FEATURE_CODE_LOGIN = "981";
    public static final String PERSONAL_VOICEMAIL_NUMBER = "233";

    //Web links
    public static final String TELIA_SUPPORT_WEB = "https://www.provider.example/support";
    public static final String TELIA_WEB = "provider.example";
    public static final String TELIA_ADMIN_WEB = "https://admin.provider.example";

    //Support
    public static final String SUPPORT_NUMBER = "020100200";
    /**
     * The HTML variant puts an en dash entity between groups, while the spaced variant uses plain
     * spaces.
     */
    public static final String SUPPORT_NUMBER_HTML = "020 &#8211; 10 02 00";
    public static final String SUPPORT_NUMBER_SPACED = "020 10 02 00";
    public static final String SUPPORT_OPENING_HOURS = "08:00 - 17:00";

    //Other
    public static final String LOCAL_LANGUAGE = "Swedish";
    public static final String TIME_ZONE = "Europe/Stockholm";

    public static final String LOADING = "Laddar"; //In Swedish:

}
