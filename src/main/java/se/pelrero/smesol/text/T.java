/*
 * Caches a set of named, localized texts and answers each lookup only after a refresh attempt.
 * Each public method hands refresh a supplier that reads the cache. On one worker thread, refresh
 * fetches the set, swaps in what came back, evaluates the supplier and posts the value to the main
 * looper. The three mutable fields are touched only on that worker, so requests are served one at
 * a time in the order they were submitted.
 */
package se.pelrero.smesol.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import io.sentry.Sentry;
import se.pelrero.smesol.AppState;
import se.pelrero.smesol.communication.DefaultServiceManagerCommunicator;
import se.pelrero.smesol.communication.DemoServiceManagerCommunicator;
import se.pelrero.smesol.entities.TextJSON;
import se.pelrero.smesol.util.PrefUtils;

/**
 * Store of the texts the Service Manager serves under "properties" (name, locale, value) and the
 * Last-Modified they came with. Every request first refreshes the store on a background thread,
 * sending that Last-Modified so an unchanged set costs a 304; in demo mode the demo data answers
 * the same call. A failed refresh keeps what the store has. Callbacks run on the main thread.
 */
public final class T {
    /**
     * The single shared instance; the private constructor allows no other.
     */
    public static final T t = new T();

    /**
     * One worker thread serializes each refresh with the cache read that follows it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<TextJSON> texts = Collections.emptyList();
    private String lastModified;
    /**
     * Records which source filled the cache, so that a switch into or out of demo mode can be
     * detected on the next fetch.
     */
    private boolean demoTexts;

    private T() {
    }

    /** The pages of the text named key in the user's language (split on '¬'), or null when none. */
    public void getDemoModeTexts(String key, Callback<List<String>> callback) {
        refresh(() -> {
            for (TextJSON text : texts) {
                // The locale is compared with the language setting read at lookup time, so a
                // language change takes effect on the next call. key must not be null, since
                // equals is called on it.
                if (key.equals(text.getName()) && text.getLocale().equals(PrefUtils.getLanguageSetting(AppState.getAppContext()))) {
                    return Arrays.asList(text.getValue().split("\u00ac"));
                }
            }
            return null;
        }, callback);
    }

    public void getLastModified(Callback<String> callback) {
        refresh(() -> lastModified, callback);
    }

    private <V> void refresh(Supplier<V> answer, Callback<V> callback) {
        executor.execute(() -> {
            Context context = AppState.getAppContext();
            boolean demo = PrefUtils.isDemoMode(context);
            try {
                DefaultServiceManagerCommunicator.TextsResponse response = (demo ? new DemoServiceManagerCommunicator(context) : new DefaultServiceManagerCommunicator(context))
                        .getTexts(null, demo == demoTexts ? lastModified : null);
                // A null response or null texts leaves all three fields untouched, so the set and
                // its Last-Modified stay paired.
                if (response != null && response.texts != null) {
                    texts = response.texts;
                    lastModified = response.lastModified;
                    demoTexts = demo;
                }
            } catch (Exception e) {
                Sentry.captureException(e);
            }
            // Evaluated on the worker after the refresh attempt, so the answer sees any set just
            // stored; only the callback runs on the main thread.
            V value = answer.get();
            mainHandler.post(() -> callback.onResult(value));
        });
    }

    public interface Callback<V> {
        void onResult(V value);
    }
}
