/*
 * Stand-in for the maker's own ad library (com.advert), which is not served. It never has an ad:
 * each load reports an error to its listener on the main thread after the call returns.
 */
package com.advert.moreapp;

import android.content.Context;

public class InterstitialAD {
    public InterstitialAD(Context context) {
    }

    /** Nothing is ever loaded, and this ad has no listener to tell. */
    public void load() {
    }
}
