/*
 * Keeps one process-wide atomic counter that any thread may change. Each increment must be matched
 * by exactly one decrement, or the count never returns to zero.
 */
package se.pelrero.smesol.customresources;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the work in progress that UI tests wait for: the app is idle while the count is zero.
 */
public final class EspressoIdlingResources {
    private static final AtomicInteger counter = new AtomicInteger();

    private EspressoIdlingResources() {
    }

    public static void increment() {
        counter.incrementAndGet();
    }

    public static void decrement() {
        counter.decrementAndGet();
    }
}
