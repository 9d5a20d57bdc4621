/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), whose served versions lack
 * members this app calls. It never has an ad: each load reports "no fill" to its listener on the
 * main thread after the call returns, so the app's fallback code runs.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    public enum MediaCacheFlag { ALL }

    public static class Image {
        final int width, height;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(this, () -> listener);
    }

    public void loadAd(MediaCacheFlag flag) {
        loadAd();
    }

    /**
     * Always false, unlike the SDK after a successful load.
     */
    public boolean isAdLoaded() {
        return false;
    }

    // An ad that never loads has no content.
    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * Ignored here; the SDK makes the view clickable for the ad.
     */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
    }
}
