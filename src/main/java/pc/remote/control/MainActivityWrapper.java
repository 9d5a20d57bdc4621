/*
 * Base activity that adds advertising to the screens extending it. onCreate loads two
 * interstitials through Promo and requests three native ads into the view with id adContainer,
 * which the subclass must already have set in its layout. If the native ads fail, the container
 * gets a publisher banner instead. loadIconGroup fills an icon strip from a loaded ad list and
 * shows it only after loading succeeds.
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
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdSize;
import com.wrapper.Promo;

public class MainActivityWrapper extends AppCompatActivity
{
	Promo promo;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//ADVERTISE
		promo=new Promo(this);
		promo.loadFBInterstitialAd();
		promo.loadAdmobInterstitial();
		promo.nativeAdContainer=(ViewGroup)findViewById(R.id.adContainer);
		loadBigBanner();

	}
	/**
	 * Pairs each child of iconGroup with the IconView and name TextView found inside it, in child
	 * order, so every child must be a ViewGroup holding both ids. The strip is hidden until
	 * onLoaded and is hidden again on error.
	 */
	void loadIconGroup(final ViewGroup iconGroup)
	{
		IconGroup ic=IconGroup.getInstance(this);
		final IconGroupManager igm=new IconGroupManager();
		for(int i=0;i<iconGroup.getChildCount();i++)
		{
			Log.d("advert","IconGroup Child "+i);
			ViewGroup temp=(ViewGroup)iconGroup.getChildAt(i);
			igm.addIconGroup(new IconViewGroup((IconView)temp.findViewById(R.id.icongroup_iconview),(TextView)temp.findViewById(R.id.icongroup_name)));

		}

		iconGroup.setVisibility(View.GONE);
		ic.setListener(new IconGroup.AdListener() {

			@Override
			public void onLoaded() {
				Log.d("advert","icongrooup onLoaded");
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

	void loadIconGroup()
	{

		ViewGroup vg=(ViewGroup)findViewById(R.id.advert_icongroup);
		loadIconGroup(vg);

	}

	void loadBigBanner()
	{
		// Requests 3 native ads; when they load, the container's old views are replaced by one
		// view built from the next ad.
		promo.loadFBAdManager(3,new NativeAdsManager.Listener() {

			@Override
			public void onAdsLoaded() {
				if(promo.nativeAdContainer!=null)
				{
					promo.nativeAdContainer.removeAllViews();
					promo.nativeAdContainer.addView(promo.getFBNativeView(Promo.adsManager.nextNativeAd(), R.layout.fb_natvead));
				}
			}


			@Override
			public void onAdError(AdError adError) {
				// On failure the container is emptied and a smart banner is added in place of the
				// native ad.
				if(promo.nativeAdContainer!=null)
					promo.nativeAdContainer.removeAllViews();

				promo.nativeAdContainer.invalidate();
				promo.nativeAdContainer.addView(promo.loadPublisherAdMobBanner("ca-app-pub-0000000000000000/0000000000", AdSize.SMART_BANNER));
			}
		});
	}


}
