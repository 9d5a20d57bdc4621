/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), whose served versions lack
 * members this app calls. It never has an ad: each load reports "no fill" to its listener on the
 * main thread after the call returns, so the app's fallback code runs.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    Listener listener;

    public NativeAdsManager(Context context, String placementId, int adCount) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
        NoFill.report(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdError(AdError.NO_FILL);
            }
        });
    }

    /**
     * Always false, unlike the SDK once ads load.
     */
    public boolean isLoaded() {
        return false;
    }

    /** No ads are ever loaded. */
    public NativeAd nextNativeAd() {
        return null;
    }
}
