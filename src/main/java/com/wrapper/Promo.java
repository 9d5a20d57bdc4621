/*
 * Creates, loads and places ad views from the Facebook Audience Network and Google AdMob SDKs
 * (banners, native ads and interstitials), and falls back from one network to the other when a
 * load fails. The loaded ads live in static fields (interstitial, nativeAd, adsManager,
 * fbInterstitialAd, moreapp), so every Promo instance shares them. Each instance keeps its own
 * Context, nativeAdContainer, Facebook banner and custom native view. Several methods cast the
 * context to Activity or FragmentActivity, and the listener setters dereference the static
 * interstitial objects, so the matching load method must run first. The shownOnLoad flag lets both
 * interstitial listeners open SplashScreen only while it is still false.
 */
package com.wrapper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.advert.icon.IconAd;
import com.advert.moreapp.ExitDialog;
import com.advert.moreapp.InterstitialAD;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves one screen: its Context is used to build every ad view, and its
 * nativeAdContainer receives the native ads.
 */
public class Promo {

    /**
     * Parsed once when the class loads, and reused as the native call-to-action button colour and
     * as the button colour in reloadAdContainer().
     */
    public static final int THEME_COLOR = Color.parseColor("#21b11e");

    public static final String PRIVACY_POLICY = "http://www.privacy-host.example/policy/index.html";

    protected static boolean isVisible = false;

    /**
     * Replaced by each loadAdmobInterstitial call, so a listener attached to an earlier object
     * does not carry over to the new one.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * Per-instance Facebook banner, set by loadFBBanner and destroyed by onDestroy.
     */
    public com.facebook.ads.AdView fbAdView;
    /**
     * Shared native ad, written by createAndLoadNativeAd, refreshFBNativeAd,
     * createAndLoadFBCustomNativeAd and refreshFBCustomNativeAd, and rendered by both
     * reloadAdContainer overloads and by inflateAd.
     */
    public static NativeAd nativeAd;
    /**
     * Created lazily on the first loadFBAdManager call, so the ad count passed on that first call
     * is the one that sticks.
     */
    public static NativeAdsManager adsManager;

    public static InterstitialAD moreapp;
    public static boolean removeAd = false;

    boolean isDestroyed;

    /**
     * Set true by loadAdmobInterstitial and cleared by AdInterstitialListener once the ad loads,
     * fails or opens.
     */
    protected static boolean isLoadingInterstitial;

    public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String ADMOB_BANNER_IMAGE_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

    public static final String FB_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Used both for the 50dp Facebook banner in loadFBBannerAd and for the NativeAdsManager in
     * loadFBAdManager.
     */
    public static final String FB_BANNERAD_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static final String FB_NATIVEAD_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";

    public static final String MOBAD_PUBLISHER_ID = "YOUR_PUBLISHER_ID";

    Context context;

    AdView adView;

    //interstitial
    protected static boolean fbInterstitialShown;
    /**
     * Set true on any Facebook interstitial error; nothing in this class clears it.
     */
    protected static boolean fbInterstitialFailed;
    /**
     * Replaced by every loadFBInterstitialAd call; the new object has no listener until
     * setFBIntersttialListener runs again.
     */
    public static InterstitialAd fbInterstitialAd;

    public static final int NATIVE_TITLE_COLOR = Color.parseColor("#ffffff");
    /**
     * Applied to the social-context text in inflateAd.
     */
    public static final  int NATIVE_DISCRIPTION_COLOR = Color.parseColor("#BDBDBD");
    public static final int NATIVE_CTA_BUTTON_COLOR = THEME_COLOR;
    public static final int NATIVE_CTA_TEXT_COLOR = Color.parseColor("#ffffff");
    /**
     * Zero as an ARGB int is fully transparent black.
     */
    public static final int NATIVE_BG_COLOR = 0;

    /**
     * Must be set by the caller before createAndLoadNativeAd, reloadAdContainer() or
     * createAndLoadFBCustomNativeAd, which all add views to it.
     */
    public ViewGroup nativeAdContainer;
    /**
     * Chooses the rendered template height and also the AdMob fallback size in
     * createAndLoadNativeAd's error handler.
     */
    public NativeAdView.Type viewType = NativeAdView.Type.HEIGHT_300;
    public NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes();
    /**
     * Optional listener; when it is non-null, the custom native ad forwards onError, onAdLoaded
     * and onAdClicked to it before handling each event.
     */
    public AdListener fbNativeCustomAdListener;

   /**
    * Static, so once either interstitial listener opens SplashScreen, no later load in the process
    * opens it again unless another caller resets the flag.
    */
   public static boolean shownOnLoad = false;


    /**
     * Every construction registers the same test-device hash with the Facebook SDK before any ad
     * is requested.
     */
    public Promo(Context context) {
        this.context = context;

        AdSettings.addTestDevice("0c15b14309f3b52d3b462084c73eb12b");
    }

    /**
     * If the shared manager is not loaded yet, starts a load caching all media and attaches the
     * listener (a null listener leaves any earlier one in place). If it is already loaded, calls
     * onAdsLoaded synchronously, before the method returns. Either way, the same static manager is
     * returned.
     */
    public NativeAdsManager loadFBAdManager(int adCount, NativeAdsManager.Listener listener){
        if(adsManager == null){
            adsManager = new NativeAdsManager(context, FB_BANNERAD_ID, adCount);
        }

        if(!adsManager.isLoaded()){
            adsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
            if(listener != null) {
                adsManager.setListener(listener);
            }
        }else{
            if(listener != null)
                listener.onAdsLoaded();
        }

        return adsManager;

    }

    /**
     * Inflates the layout without a parent and fills it through inflateAd; if the layout lacks
     * R.id.native_ad_media, or nativeAd is null, the view comes back unfilled.
     */
    public View getFBNativeView(NativeAd nativeAd, int viewResID){
        ViewGroup adView = (ViewGroup) LayoutInflater.from(context).inflate(viewResID, null, false);

       inflateAd(nativeAd, adView, context);

        return adView;
    }

    /**
     * Builds a Publisher banner for ADMOB_BANNER_ID at the given size, starts its load, and
     * appends it to vg with vg's default layout params. loadFBBanner uses it with SMART_BANNER as
     * the fallback when the Facebook banner fails.
     */
    public PublisherAdView loadAdmobBanner(ViewGroup vg, AdSize adsize){

            PublisherAdView adView = new PublisherAdView(context);
           adView.setAdUnitId(ADMOB_BANNER_ID);
           adView.setAdSizes(adsize);

            if (adView != null) {
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }

            vg.addView(adView);
        return adView;
    }

    public NativeExpressAdView loadAdmobBannerNative(ViewGroup vg){
       // Uses R.layout.admobnativeview as the default layout.
       return loadAdmobBannerNative(vg, R.layout.admobnativeview);
    }

    /**
     * The layout must contain a NativeExpressAdView with id R.id.adView. No unit id or size is set
     * here, so the layout has to supply them. The whole inflated layout is appended to vg at full
     * width and wrap-content height.
     */
    public NativeExpressAdView loadAdmobBannerNative(ViewGroup vg, int layoutid){

        View v = LayoutInflater.from(context).inflate(layoutid, null);

        NativeExpressAdView adView = (NativeExpressAdView) v.findViewById(R.id.adView);

        AdRequest request = new AdRequest.Builder().
                addTestDevice("EC4AB444C2E76838748BF4B0202669D4").build();

        adView.loadAd(request);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        vg.addView(v, params);

        return adView;
    }


    /**
     * Returns true only when a running process whose name equals the package name reports
     * IMPORTANCE_FOREGROUND. When the process list is null, or the app is only visible or cached,
     * the result is false.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up R.id.adViewbanner in the Activity's current view tree and sets a width×height
     * AdSize in dp before loading; the unit id comes from the layout. For example,
     * createAndLoadNativeAd asks for 320×200 for tall native templates.
     */
    public PublisherAdView loadAdmobBanner(int width, int height) {

        AdSize mAdSize = new AdSize(width, height);

        PublisherAdView mAdView = (PublisherAdView) ((Activity)context).findViewById(R.id.adViewbanner);

        mAdView.setAdSizes(mAdSize);

        if (mAdView != null) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        return mAdView;
    }

    /**
     * When the id is not found in the FragmentActivity, nothing is loaded and null is returned;
     * otherwise the view loads with a test-device request.
     */
    public  View loadAdmobBanner(int admobid) {

        PublisherAdView mAdView = (PublisherAdView) ((FragmentActivity)context).findViewById(admobid);

        if (mAdView  != null) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .addTestDevice("6936CD558F28A4B9FB10AF7145B66E31").build();
            mAdView.loadAd(adRequest);
        }

        return mAdView;
    }

    /**
     * Creates a banner for the given unit id at width×height dp and adds it to container at full
     * width and wrap-content height.
     */
    public PublisherAdView loadPublisherAdMobBanner(ViewGroup container, String adid, int width, int height){

        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adid);

        AdSize mAdSize = new AdSize(width, height);
        adView.setAdSizes(mAdSize);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(adView, params);

        return adView;
    }

    /**
     * The returned banner is loading but not attached; the caller must add it to a layout.
     */
    public PublisherAdView loadPublisherAdMobBanner(String adid, AdSize adSize){
        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adid);
        adView.setAdSizes(adSize);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        return adView;
    }

    /**
     * Same as the width/height overload, but takes a ready AdSize such as SMART_BANNER.
     */
    public PublisherAdView loadPublisherAdMobBanner(ViewGroup container, String adid, AdSize adSize){

        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adid);
        adView.setAdSizes(adSize);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(adView, params);

        return adView;
    }

    /**
     * Creates and loads the shared InterstitialAD only once; later calls do nothing, even if that
     * first load failed.
     */
    public void loadMoreapp() {
        if(moreapp == null){
            moreapp = new InterstitialAD(context);
            moreapp.load();
        }
    }

    public void loadIconad(int iconID){
        // The IconAd is not kept; it is handed the ImageView found by iconID in the Activity.
        new IconAd(context, MOBAD_PUBLISHER_ID, (ImageView) ((Activity)context).findViewById(iconID));
    }

    /**
     * For each signing certificate, takes the SHA-1 digest ("SHA" names SHA-1 in Java),
     * Base64-encodes it and prints it to stdout and to the error log. Base64.DEFAULT adds a
     * trailing newline to each hash. Every exception is logged, not thrown.
     */
    public void getAppKeyHash() {
        Log.e("check", " getAppKeyHash()");

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                System.out.println("HASH  " + keyHash);
                Log.e("check", "HASH  " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    public void loadAdmobInterstitial(){
        Log.d("test", "loadAdmobInterstitial()");
        // A new interstitial is made on every call, so a set...Listener method must be called
        // again after this to react to its events.
        interstitial = new com.google.android.gms.ads.InterstitialAd(context);
        interstitial.setAdUnitId(ADMOB_INTERSTITIAL_ID);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("EC4AB444C2E76838748BF4B0202669D4").build();
        interstitial.loadAd(request);
        // Set after loadAd, so a load callback that arrived synchronously would be overwritten;
        // callbacks normally arrive later on the main thread.
        isLoadingInterstitial = true;
    }

    /**
     * Attaches AdInterstitialListener, which shows the ad as soon as it loads. The overrides here
     * only call super, so behaviour equals the base class. Requires loadAdmobInterstitial to have
     * run first.
     */
    public void setAdmobInterstitialListenerWithDefaultAd() {
        Log.d("test", "setAdmobInterstitialListenerWithDefaultAd");

        interstitial.setAdListener(new AdInterstitialListener(){

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }

    /**
     * Only this instance's Facebook banner is destroyed; the static interstitials and native ad
     * stay alive for other instances.
     */
    protected void onDestroy() {
        isDestroyed = true;
        if(fbAdView != null)
            fbAdView.destroy();
    }

    /**
     * Same auto-show as AdInterstitialListener, but when AdMob fails and a Facebook interstitial
     * is already loaded, that one is shown instead.
     */
    public void setAdmobInterstitialListener(boolean defaultAd) {
        Log.d("test", "setAdmobInterstitialListener()");

        interstitial.setAdListener(new AdInterstitialListener(){

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // fall back to a loaded Facebook interstitial
                if(fbInterstitialAd!= null && fbInterstitialAd.isAdLoaded() ){
                    fbInterstitialAd.show();
                    // Starts a replacement Facebook interstitial, which is a new object with no
                    // listener attached.
                    loadFBInterstitialAd();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

        /**
         * Unlike the other two setters, this does not show the ad when it loads. It opens
         * SplashScreen once, and only while the app is in the foreground.
         */
        public void setAdmobInterstitialListener() {
        Log.d("test", "setAdmobInterstitialListener()");

        interstitial.setAdListener(new com.google.android.gms.ads.AdListener(){

            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                if(shownOnLoad == false) {
                    if (isAppOnForeground(context) == true) {
                        context.startActivity(new Intent(context, SplashScreen.class));
                        shownOnLoad = true;
                    }
                }

            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the interstitial as soon as it loads, provided the app process is in the foreground,
     * and clears isLoadingInterstitial on load, failure or open.
     */
    class AdInterstitialListener extends com.google.android.gms.ads.AdListener{

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d("check", "onAdLoaded show " + isVisible);

            if(!isVisible) {
                Log.d("check", "activity not in foreground");
            }
            boolean inForeground = isAppOnForeground(context);
            Log.d("check", "App in foreground " + inForeground);


            isLoadingInterstitial = false;
            // Shows the ad, then immediately starts the next load. That new object has no listener
            // of its own, so the next one is not shown until a listener is set again.
            if (interstitial.isLoaded() == true && isAppOnForeground(context) == true) {
                interstitial.show();
                loadAdmobInterstitial();
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            isLoadingInterstitial = false;

        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            isLoadingInterstitial = false;
        }
    }

    /**
     * The listener is attached by the caller after loadAd has already started, as loadFBBanner
     * does.
     */
    protected com.facebook.ads.AdView loadFBBannerAd(ViewGroup vg) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context
                , FB_BANNERAD_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        vg.addView(adView);
        return adView;
    }

    /**
     * Loads a fresh native ad without touching the current one until it succeeds. On success, it
     * replaces the shared nativeAd and, if reloadContainer is true, re-renders the container.
     * Errors are ignored, so the old ad stays shown. Clicking the new ad starts another refresh.
     */
    protected void refreshFBNativeAd(final boolean reloadContainer) {
        NativeAd newAd = new NativeAd(context, FB_NATIVEAD_ID);
        newAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(ad != null){
                    nativeAd = (NativeAd) ad;
                }
                if(reloadContainer == true)
                    reloadAdContainer();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // load a new fb native ad
                refreshFBNativeAd(true);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        newAd.loadAd();
    }

    /**
     * Renders at once when a loaded ad already exists; otherwise creates a new shared ad, attaches
     * listeners and starts loading.
     */
    protected void createAndLoadNativeAd(){
        if(nativeAd != null && nativeAd.isAdLoaded()){
            reloadAdContainer();
            return;
        }
         nativeAd = new NativeAd(context, FB_NATIVEAD_ID);
         nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                refreshFBNativeAd(true);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback for an ad that has since been replaced in the shared field,
                // so an old load cannot redraw the container.
                if(nativeAd == null || nativeAd != ad)
                    return;
                reloadAdContainer();
            }

            @Override
            public void onError(Ad ad, AdError error) {

                if(nativeAdContainer != null)
                    nativeAdContainer.removeAllViews();

                // fall back to an AdMob banner
                View admobView = ((FragmentActivity)context).getLayoutInflater().inflate(R.layout.admobview, null);
                nativeAdContainer.addView(admobView);

                switch (viewType){
                    case HEIGHT_300:
                    case HEIGHT_400:
                    {
                        loadAdmobBanner(320, 200);
                        break;
                    }
                    default:{
                        loadAdmobBanner(320, 100);
                        break;
                    }
                }

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Does nothing unless the shared ad is loaded. It clears the container, then renders the SDK
     * template with fixed colours. It adds a grey "Sponsored" label aligned to the template's
     * bottom, then an AdChoices view. The alignment rule only takes effect when nativeAdContainer
     * is a RelativeLayout.
     */
    void reloadAdContainer() {
        if(nativeAd != null && nativeAd.isAdLoaded()){
            nativeAdContainer.removeAllViews();

            adViewAttributes.setBackgroundColor(Color.DKGRAY);
            adViewAttributes.setTitleTextColor(Color.WHITE);
            adViewAttributes.setDescriptionTextColor(Color.WHITE);
            adViewAttributes.setButtonBorderColor(Color.RED);
            adViewAttributes.setButtonTextColor(Color.WHITE);
            adViewAttributes.setButtonColor(THEME_COLOR);


            View adView = NativeAdView.render(context, nativeAd, viewType, adViewAttributes);

            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);


            nativeAdContainer.addView(adView);

            // The label's ALIGN_BOTTOM rule refers to this id, so it must be set before the first
            // layout pass.
            adView.setId(201);

            Button tv = new Button(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Converts 2dp to pixels and truncates; for example, density 1.5 gives 3px, and
            // density 2.75 gives 5px.
            int padding = (int) (2 * density);
            tv.setPadding(padding, 0, padding, 0);
            tv.setText("Sponsored");
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setTextColor(Color.GRAY);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setClickable(false);
            tv.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 201);
            layoutParams.setMargins(padding, padding, padding, padding);
            tv.setLayoutParams(layoutParams);
            nativeAdContainer.addView(tv);

            AdChoicesView adchoiceView = new AdChoicesView(context, nativeAd, true);
            // No alignment rule is added, so inside a RelativeLayout the AdChoices view sits at
            // the top-left corner.
            RelativeLayout.LayoutParams adchoiceparam = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT );
            adchoiceView.setLayoutParams(adchoiceparam);
            nativeAdContainer.addView(adchoiceView);


            nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Renders the shared ad into any view group, with caller-chosen style and type, and inserts it
     * at index 0 with id 1010. The "Sponsored" label has no position rules, so in a RelativeLayout
     * it overlaps the top-left of the ad.
     */
    protected void reloadAdContainer(ViewGroup viewGroup, NativeAdViewAttributes viewStyleAttributes, NativeAdView.Type viewType){
        if(nativeAd != null && nativeAd.isAdLoaded()){
            viewGroup.removeAllViews();

            View adView = NativeAdView.render(context, nativeAd, viewType, viewStyleAttributes);
            adView.setId(1010);
            viewGroup.addView(adView, 0);

            viewGroup.setBackgroundColor(Color.TRANSPARENT);
            TextView tv = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            // 3dp in pixels; for example, density 3.0 gives 9px of horizontal padding.
            int padding = (int) (3 * density);
            tv.setPadding(padding, 0, padding, 0);
            tv.setText("Sponsored");
            tv.setTextColor(Color.GRAY);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            tv.setLayoutParams(lp);
            viewGroup.addView(tv);

        }
    }

    /**
     * Each call drops the previous object; setFBIntersttialListener must follow to receive events.
     * Nothing here shows the ad.
     */
    public void loadFBInterstitialAd(){
        fbInterstitialAd = new InterstitialAd(context, FB_INTERSTITIAL_ID);
        fbInterstitialAd.loadAd();
    }

    void showPrivacyPolicy(String url) {
        // Opens the URL in whatever app handles ACTION_VIEW; with no such app, startActivity
        // throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(browserIntent);
    }

    /**
     * Shows ExitDialog through the FragmentActivity's support FragmentManager under the tag
     * "dialog"; the context must be a FragmentActivity.
     */
    void showExitDialog() {
        ExitDialog exitDialot = new ExitDialog();
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        boolean isTwoPane = true;
        if (isTwoPane) {
            exitDialot.show(fragmentManager, "dialog");
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(android.R.id.content, exitDialot)
                    .addToBackStack(null).commit();
        }
    }

    /**
     * Needs loadFBInterstitialAd to have run first. A load opens SplashScreen once while in the
     * foreground instead of showing the ad here. A click or dismissal starts loading a new
     * interstitial, which has no listener attached.
     */
    public void setFBIntersttialListener() {
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                fbInterstitialFailed = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // open the splash screen once, only while the app is in the foreground
                if(shownOnLoad == false) {
                    if (isAppOnForeground(context) == true) {
                        context.startActivity(new Intent(context, SplashScreen.class));
                        fbInterstitialShown = true;
                        shownOnLoad = true;
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                //load new interstitial
                loadFBInterstitialAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                //load new interstitial
                loadFBInterstitialAd();
            }


            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * Finds the container by id, empties it and adds a Facebook banner. If the banner fails, the
     * container is emptied again and filled with a SMART_BANNER AdMob banner.
     */
    void loadFBBanner(int containerID) {

        ViewGroup vg = (ViewGroup) ((FragmentActivity)context).findViewById(containerID);
        vg.removeAllViews();
        // Kept in the fbAdView field, so onDestroy destroys this banner.
        fbAdView = loadFBBannerAd(vg);
        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                vg.removeAllViews();
                loadAdmobBanner(vg, AdSize.SMART_BANNER);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

        });
    }

    /**
     * Inflated once into nativeAdContainer and reused for every later custom native ad.
     */
    RelativeLayout fbCustomNativeView;
    /**
     * Created once and then kept, even after the shared nativeAd is replaced.
     */
    AdChoicesView adChoicesView;
    /**
     * The first call inflates R.layout.fb_natvead into nativeAdContainer and hides it until
     * inflateAd makes it visible. With refresh false and a loaded ad, the ad is rendered at once
     * and a new listener replaces the old one, with no new load. Otherwise a fresh ad is created,
     * given the listener and loaded.
     */
    protected void createAndLoadFBCustomNativeAd(boolean refresh) {
        if(fbCustomNativeView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            fbCustomNativeView = (RelativeLayout) inflater.inflate(R.layout.fb_natvead, nativeAdContainer, false);
            nativeAdContainer.addView(fbCustomNativeView);
            fbCustomNativeView.setVisibility(View.GONE);
        }

        if(refresh == false && nativeAd != null && nativeAd.isAdLoaded()) {
            // Detaches the ad from previously registered views before inflateAd registers it
            // again.
            nativeAd.unregisterView();

            if(adChoicesView == null) {
                adChoicesView = new AdChoicesView(context, nativeAd, true);
                //set layout param
                fbCustomNativeView.addView(adChoicesView);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adChoicesView.getLayoutParams();
                // addView on a RelativeLayout gives the child RelativeLayout.LayoutParams, so the
                // cast holds; the rule puts AdChoices level with the top of R.id.ad_unit.
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_unit);
            }
            inflateAd(nativeAd, fbCustomNativeView, context);
        }
        else {
            nativeAd = new NativeAd(context, FB_NATIVEAD_ID);
        }

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if(fbNativeCustomAdListener != null)
                    fbNativeCustomAdListener.onError(ad, adError);

                if(nativeAdContainer != null)
                    nativeAdContainer.removeAllViews();

                // On failure, the whole container is replaced by the AdMob native-express
                // fallback.
                loadAdmobBannerNative(nativeAdContainer);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(fbNativeCustomAdListener != null)
                    fbNativeCustomAdListener.onAdLoaded(ad);

                // Skips callbacks from an ad that has since been replaced in the shared field.
                if(nativeAd == null || nativeAd != ad)
                    return;

                nativeAd.unregisterView();

                if(adChoicesView == null) {
                    adChoicesView = new AdChoicesView(context, nativeAd, true);
                    //set layout param
                    fbCustomNativeView.addView(adChoicesView);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adChoicesView.getLayoutParams();
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_unit);
                }
                inflateAd(nativeAd, fbCustomNativeView, context);

                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            int id = v.getId();
                        }
                        // Returning false leaves the touch event unconsumed, so the ad's own click
                        // handling still runs.
                        return false;
                    }
                });

            }

            @Override
            public void onAdClicked(Ad ad) {
                if(fbNativeCustomAdListener != null)
                    fbNativeCustomAdListener.onAdClicked(ad);

                // load a new fb native ad
                refreshFBCustomNativeAd(true);
            }



            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        // For example, refresh true always reloads, caching all media. Refresh false with a loaded
        // ad skips the load, because that ad was just rendered above.
        if(refresh == true || nativeAd == null || nativeAd.isAdLoaded() == false)
            nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

    }

    /**
     * Requires an R.id.native_ad_media view in adView; it returns early when that view is missing
     * or nativeAd is null. It fills the optional icon, title, body, social context and button only
     * when each is present. It always unhides fbCustomNativeView when it exists, even if adView is
     * a different view.
     */
    public  void inflateAd(NativeAd nativeAd, View adView, Context context) {

        if(adView.findViewById(R.id.native_ad_media) == null){
            Log.e("check",  "custom native view not found");
            return;
        }

        if (nativeAd == null) {
            Log.e("check",  "inflateAd nativeAd not loaded");
            return;
        }

        if(fbCustomNativeView != null)
            fbCustomNativeView.setVisibility(View.VISIBLE);


        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        FBMediaView nativeAdMedia = (FBMediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdMedia.setAutoplay(true);

        if(nativeAdSocialContext != null) {
            nativeAdSocialContext.setTextColor(NATIVE_DISCRIPTION_COLOR);
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        }

        if(nativeAdCallToAction != null) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        }

        if(nativeAdTitle != null)
            nativeAdTitle.setText(nativeAd.getAdTitle());



        if(nativeAdBody != null)
            nativeAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        if(nativeAdIcon != null) {
            NativeAd.Image adIcon = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
        }

        // Size the media view to the cover image's aspect ratio.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();

        nativeAdMedia.setmAspectRatioWidth(adCoverImage.getWidth());
        nativeAdMedia.setmAspectRatioHeight(adCoverImage.getHeight());

        Log.d("check", "Native Ad Banner Size " + adCoverImage.getWidth() + " , " + adCoverImage.getHeight());

        nativeAdMedia.setNativeAd(nativeAd);
        // Registers the whole adView, so a tap anywhere in it counts as a click on the ad.
        nativeAd.registerViewForInteraction(adView);
    }



    /**
     * Loads a replacement ad in the background. On success, it swaps it into the shared field and,
     * if loadAd is true, renders it through createAndLoadFBCustomNativeAd(false), which takes the
     * already-loaded branch. Errors are ignored, keeping the current ad.
     */
    protected void refreshFBCustomNativeAd(final boolean loadAd) {
        NativeAd newAd = new NativeAd(context, FB_NATIVEAD_ID);
        newAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad != null) {
                    Promo.nativeAd = (NativeAd) ad;
                }
                //reload current ad container
                if (loadAd == true)
                    createAndLoadFBCustomNativeAd(false);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        newAd.loadAd();
    }

}
