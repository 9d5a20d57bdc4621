/*
 * Starts Flurry analytics when the application process starts, with crash capture and verbose
 * logging, and wraps Flurry's plain and timed event calls.
 */
package com.wrapper;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class UtilApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10)
                .withLogEnabled(true)
                .withLogLevel(Log.VERBOSE)
                .build(this, "YOUR_FLURRY_API_KEY");
    }
    public void logEvent(Activity activity , String event)
    {
        FlurryAgent.logEvent(event);
    }
    /**
     * Starts a timed event; logStopEventSession must later be called with the same name to end its
     * timing.
     */
    public void logStartEventSession(String event)
    {
        FlurryAgent.logEvent(event, true);
    }
    public void logStopEventSession(String event)
    {
        FlurryAgent.endTimedEvent(event);
    }
}
