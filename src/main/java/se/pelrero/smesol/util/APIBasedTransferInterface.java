/*
 * Declares killCall, the single boolean method a transfer host implements, taking a Context.
 */
package se.pelrero.smesol.util;

import android.content.Context;

/**
 * Implemented by the screens that host call transfer; the phonebook tabs reach their parent
 * through it.
 */
public interface APIBasedTransferInterface {
    boolean killCall(Context context);
}
