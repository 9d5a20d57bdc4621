package pc.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wrapper.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsTheChoicePageAndTheHeadlineOpensHelp() throws Exception {
		saveAddress(silentPort());
		MainActivity main = startApp();
		assertEquals(0, main.viewPager.getCurrentItem());
		assertTrue(main.findViewById(R.id.qr).isShown());
		assertTrue(main.findViewById(R.id.manual).isShown());

		main.findViewById(R.id.headline).performClick();
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(Help.class.getName(), help.getComponent().getClassName());
		Robolectric.buildActivity(Help.class, help).setup();
	}

	@Test
	public void failedAdsFallBackToAdMobBannersAndTheIconGroupStaysHidden() {
		RemoteController controller = connectedController();
		idle();
		ViewGroup optionsIcons = (ViewGroup) controller.findViewById(R.id.advert_icongroup);
		assertEquals(View.GONE, optionsIcons.getVisibility());
		ViewGroup controllerAds = (ViewGroup) controller.findViewById(R.id.adContainer);
		assertEquals(1, controllerAds.getChildCount());
		assertTrue(controllerAds.getChildAt(0) instanceof PublisherAdView);
	}

	@Test
	public void mainActivityNativeAdFailurePutsABannerInItsContainer() throws Exception {
		saveAddress(silentPort());
		MainActivity main = startApp();
		idle();
		ViewGroup ads = (ViewGroup) main.findViewById(R.id.adContainer);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof PublisherAdView);
	}

	@Test
	public void splashClosesItselfAfterItsInterval() {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(!splash.get().isFinishing());
		ShadowLooper.idleMainLooper(Duration.ofMillis(700).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(splash.get().isFinishing());
	}
}
