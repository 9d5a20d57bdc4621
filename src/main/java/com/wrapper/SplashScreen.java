/*
 * Shows a splash layout for 1.7 seconds, then shows whichever interstitial ad in Promo has
 * finished loading, trying the Facebook one first, and closes itself either way.
 */
package com.wrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity {

    /**
     * Delay in milliseconds before the ad check and finish.
     */
    long interval = 1700;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Promo.fbInterstitialAd !=null && Promo.fbInterstitialAd.isAdLoaded())
                {
                    Promo.fbInterstitialAd.show();
                    Promo.fbInterstitialShown = true;
                }
                else if(Promo.interstitial != null && Promo.interstitial.isLoaded())
                {
                    Promo.interstitial.show();
                    // Both ad branches set the same Promo flag.
                    Promo.fbInterstitialShown = true;
                }
                finish();
            }
        } , interval);
    }

    /**
     * Left empty so the back key cannot close the splash before the delay ends.
     */
    @Override
    public void onBackPressed() {

    }
}
