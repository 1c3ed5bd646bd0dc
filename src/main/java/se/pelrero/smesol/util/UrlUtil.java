/*
 * Builds URLs on the SM endpoint for a domain's prompts and jobs, each carrying the stored token
 * as a URL-encoded "t" query parameter. getPromptUrl picks one locale from the prompt's list,
 * preferring "sv", then "default", then the first entry, and throws IllegalStateException when the
 * list is null or empty. The domain, prompt id and job id are appended as given, without encoding.
 */
package se.pelrero.smesol.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import se.pelrero.smesol.data.SMESOLPrompt;

public final class UrlUtil {

    private static final String LOCALE_SV = "sv";
    private static final String LOCALE_DEFAULT = "default";
    private static final String DOMAINS_PATH = "domains/mobile.vendor.example";
    private static final String PROMPTS_PATH = DOMAINS_PATH + "/prompts";
    private static final String JOBS_PATH = DOMAINS_PATH + "/jobs";

    private UrlUtil() {}

    public static String getPromptUrl(Context context, SMESOLPrompt prompt) {
        String token = urlEncode(PrefUtils.getToken(context));
        String locale = getPromptLocale(prompt);

        // For prompt id 5 with locales ["en", "default"] this yields
        // <endpoint>/domains/<domain>/prompts/5/default?t=<token>.
        return NetworkConnectionUtil.getSMEndpoint(context) + "/domains/"
                + PrefUtils.getDomain(context) + "/prompts/"
                + prompt.getId() + "/" + locale + "?t=" + token;
    }

    public static String getJobUrl(Context context, String jobId) {
        String token = urlEncode(PrefUtils.getToken(context));

        return NetworkConnectionUtil.getSMEndpoint(context) + "/domains/"
                + PrefUtils.getDomain(context) + "/jobs/"
                + jobId + "?t=" + token;
    }

    /**
     * Uses form encoding: spaces become "+" and reserved characters such as "&" and "=" are
     * percent-escaped, so the token cannot split the query string.
     */
    private static String urlEncode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // should never occur
            throw new RuntimeException(ex);
        }
    }

    private static String getPromptLocale(SMESOLPrompt prompt) {
        List<String> locales = prompt.getLocales();

        if (locales == null || locales.isEmpty()) {
            throw new IllegalStateException("getLocales() cannot be null or empty");
        }

        // "sv" wins even when "default" is also listed; otherwise list order decides.
        if (locales.contains(LOCALE_SV)) {
            return LOCALE_SV;
        } else if (locales.contains(LOCALE_DEFAULT)) {
            return LOCALE_DEFAULT;
        } else {
            return locales.get(0);
        }
    }

}
