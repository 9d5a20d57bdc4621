/*
 * Base activity that puts ads around each subclass screen, driven by a Promo helper created in
 * onCreate. On creation it shows an interstitial that is already loaded, preferring Facebook over
 * AdMob, queues the next one, and fills the adContainer view with a banner. Banners try Facebook
 * first and fall back to an AdMob smart banner on error; further helpers load an icon-group ad and
 * a native ad. Subclasses must set their content view before calling super.onCreate, because the
 * container is looked up by id here.
 */
package pc.remote.control;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.advert.icongroup.IconGroup;
import com.advert.icongroup.IconGroupManager;
import com.advert.icongroup.IconView;
import com.advert.icongroup.IconViewGroup;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wrapper.Promo;

public class RemoteControllerWrapper extends AppCompatActivity {


    Promo promo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new Promo is made for each activity instance; its interstitial fields decide the
        // branch taken below.
        promo = new Promo(this);

        // Checks run in order, so an AdMob interstitial is shown only when no Facebook one is
        // ready, and at most one is shown.
        if (promo.fbInterstitialAd != null && promo.fbInterstitialAd.isAdLoaded()) {
            promo.fbInterstitialAd.show();
            // Loading again right after showing keeps a fresh interstitial for a later screen.
            promo.loadFBInterstitialAd();
            loadBannerView((ViewGroup) findViewById(R.id.adContainer));
        } else if (promo.interstitial != null && promo.interstitial.isLoaded()) {
            promo.interstitial.show();
            promo.loadAdmobInterstitial();
            loadBannerView((ViewGroup) findViewById(R.id.adContainer));
        } else {
            // When neither is ready, Promo's listeners are attached to whichever interstitial
            // objects exist, and the banner is still loaded.
            if (promo.fbInterstitialAd != null)
                promo.setFBIntersttialListener();
            if (promo.interstitial != null)
                promo.setAdmobInterstitialListener();

            loadBannerView((ViewGroup) findViewById(R.id.adContainer));
        }
    }


    void loadBannerView(ViewGroup vg) {
        // Clearing first keeps repeated calls from stacking banners in one container.
        vg.removeAllViews();
        AdView adView = loadFBBannerAd(vg);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On a Facebook error the failed view is removed and an AdMob smart banner takes
                // its place.
                vg.removeAllViews();
                loadAdmobBanner(vg, AdSize.SMART_BANNER);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    protected AdView loadFBBannerAd(ViewGroup parent) {
        AdView adView = new AdView(parent.getContext(), "YOUR_FB_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        parent.addView(adView);
        return adView;
    }

    public void loadAdmobBanner(ViewGroup vg, AdSize adsize) {
        PublisherAdView adView = new PublisherAdView(vg.getContext());
        adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        adView.setAdSizes(adsize);
        if (adView != null) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        vg.addView(adView);
    }


    /**
     * Each child of the container must be a ViewGroup holding icongroup_iconview and
     * icongroup_name, or the cast fails. The group stays hidden until the icon ads load, then is
     * filled and shown; on error it stays hidden.
     */
    void loadIconGroup(ViewGroup iconGroup) {
        IconGroup ic = IconGroup.getInstance(this);

        final IconGroupManager igm = new IconGroupManager();
        ViewGroup temp;

        for (int i = 0; i < iconGroup.getChildCount(); i++) {
            Log.d("advert", "IconGroup Child " + i);
            temp = (ViewGroup) iconGroup.getChildAt(i);
            igm.addIconGroup(new IconViewGroup(
                    (IconView) temp.findViewById(R.id.icongroup_iconview),
                    (TextView) temp.findViewById(R.id.icongroup_name)
            ));
        }
        iconGroup.setVisibility(View.GONE);
        ic.setListener(new IconGroup.AdListener() {

            @Override
            public void onLoaded() {
                Log.d("advert", "icongrooup onLoaded");
                igm.loadAdInfo(IconGroup.getAdInfoList());
                igm.inflate();
                iconGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                iconGroup.setVisibility(View.GONE);
            }
        });
        ic.load();
    }


    //  load default icongroup
    void loadIconGroup() {
        ViewGroup vg = (ViewGroup) findViewById(R.id.advert_icongroup);
        loadIconGroup(vg);
    }

    //  load native advertisement banner, falling back to an AdMob banner on error
    void loadBigBanner() {
        // Requests five native ads; on success the container shows the next one, on error an AdMob
        // smart banner instead. Nothing happens when Promo has no native container.
        promo.loadFBAdManager(5, new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                if (promo.nativeAdContainer != null) {
                    promo.nativeAdContainer.removeAllViews();
                    promo.nativeAdContainer.addView(promo.getFBNativeView(Promo.adsManager.nextNativeAd(), R.layout.fb_natvead));
                }
            }

            @Override
            public void onAdError(AdError adError) {
                if (promo.nativeAdContainer != null) {
                    promo.nativeAdContainer.removeAllViews();
                    promo.nativeAdContainer.invalidate();
                    promo.nativeAdContainer.addView(promo.loadPublisherAdMobBanner("YOUR_ADMOB_AD_UNIT_ID", AdSize.SMART_BANNER));
                }

            }

        });
    }


}
