/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), whose served versions lack
 * members this app calls. It never has an ad: each load reports "no fill" to its listener on the
 * main thread after the call returns, so the app's fallback code runs.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(this, () -> listener);
    }

    public void destroy() {
        listener = null;
    }
}
