/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), whose served versions lack
 * members this app calls. It never has an ad: each load reports "no fill" to its listener on the
 * main thread after the call returns, so the app's fallback code runs.
 */
package com.facebook.ads;

public class AdError {
    static final AdError NO_FILL = new AdError(1001, "No fill");

    final int errorCode;
    final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
