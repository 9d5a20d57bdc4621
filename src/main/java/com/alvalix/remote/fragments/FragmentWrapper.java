/*
 * Base fragment giving subclasses two ad helpers that work through asynchronous callbacks. The
 * banner helper starts a Facebook banner first and, if that reports an error, empties the
 * container and puts an AdMob banner in its place. The icon group helper pairs each child row's
 * icon and name views in an IconGroupManager, keeps the group hidden while loading, and fills and
 * shows it only when the shared IconGroup reports success.
 */
package com.alvalix.remote.fragments;

import android.app.Fragment;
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import pc.remote.control.R;

public class FragmentWrapper extends Fragment {

	/**
	 * The parent must contain a view with id adView; clearing it first keeps repeated calls from
	 * stacking banners.
	 */
	void loadBannerView(ViewGroup parent){
		final ViewGroup vg = (ViewGroup)parent.findViewById(R.id.adView);
		vg.removeAllViews();
		AdView adView = loadFBBannerAd(vg);
		adView.setAdListener(new AdListener() {

			@Override
			public void onLoggingImpression(Ad arg0) {}

			@Override
			public void onError(Ad arg0, AdError arg1) {
				// Removing the failed Facebook view first leaves the AdMob banner as the
				// container's only child.
				vg.removeAllViews();
				loadAdmobBanner(vg,AdSize.SMART_BANNER);
			}

			@Override
			public void onAdLoaded(Ad arg0) {}

			@Override
			public void onAdClicked(Ad arg0) {}
		});

	}

	/**
	 * Binds each child of the icon group to the ad info; the group stays hidden until the ads are loaded.
	 */
	void loadIconGroup(ViewGroup iconGroup) {
		IconGroup ic = IconGroup.getInstance(iconGroup.getContext());
		final IconGroupManager igm = new IconGroupManager();
		ViewGroup temp;
		// Each direct child must be a ViewGroup holding both the icon and the name view, or the
		// cast here fails.
		for (int i = 0; i < iconGroup.getChildCount(); i++) {
			Log.d("advert", "IconGroup Child " + i);
			temp = (ViewGroup) iconGroup.getChildAt(i);

			igm.addIconGroup(new IconViewGroup(
					(IconView) temp.findViewById(com.wrapper.R.id.icongroup_iconview),
					(TextView) temp.findViewById(com.wrapper.R.id.icongroup_name)));

		}
		iconGroup.setVisibility(View.GONE);
		ic.setListener(new IconGroup.AdListener() {

			@Override
			public void onLoaded() {
				Log.d("advert", "icongrooup onLoaded");
				// Order matters: the ad info is loaded into the manager before it inflates the
				// rows, and only then is the group shown.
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

	/**
	 * Starts the load, attaches the view and returns it so the caller can add its own listener.
	 */
	protected AdView loadFBBannerAd(final ViewGroup parent){
		AdView adView = new AdView(parent.getContext(), "YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		adView.loadAd();
		parent.addView(adView);
		return adView;
	}
	
	/**
	 * Builds a publisher banner of the given size, sends a default request and appends it to the
	 * container without clearing what is already there.
	 */
	public void loadAdmobBanner(ViewGroup vg, AdSize adsize) {
            PublisherAdView adView = new PublisherAdView(vg.getContext());
            adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
            adView.setAdSizes(adsize);
            if (adView != null) {
				PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
						.build();
				adView.loadAd(adRequest);
            }
            vg.addView(adView);
		
	}

}
