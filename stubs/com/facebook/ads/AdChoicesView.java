/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), whose served versions lack
 * members this app calls. It never has an ad: each load reports "no fill" to its listener on the
 * main thread after the call returns, so the app's fallback code runs.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Shows nothing, unlike the SDK's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
