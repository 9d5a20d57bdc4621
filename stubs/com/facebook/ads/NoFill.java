/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), whose served versions lack
 * members this app calls. It never has an ad: each load reports "no fill" to its listener on the
 * main thread after the call returns, so the app's fallback code runs.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/** Posts a load's "no fill" report to the main thread, so it arrives after the load call returns. */
final class NoFill {
    static void report(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    /** Tells the ad's listener, as set when the report arrives, that no ad filled it. */
    static void report(Ad ad, Supplier<? extends AdListener> listener) {
        report(() -> {
            AdListener current = listener.get();
            if (current != null)
                current.onError(ad, AdError.NO_FILL);
        });
    }
}
