/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), whose served versions lack
 * members this app calls. It never has an ad: each load reports "no fill" to its listener on the
 * main thread after the call returns, so the app's fallback code runs.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
