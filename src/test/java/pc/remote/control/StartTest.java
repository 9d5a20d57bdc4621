/*
 * Robolectric tests of the app's start: the first page and its link to help, the ad fallback, the
 * analytics session and the splash timer. Each app test stores an address with saveAddress before
 * startApp launches MainActivity. Only the ad test points at the running server, and it opens a
 * RemoteController as well.
 */
package pc.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wrapper.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsTheChoicePageAndTheHeadlineOpensHelp() throws Exception {
		saveAddress(silentPort());
		MainActivity main = startApp();
		// Page 0 is the choice page, showing the QR and manual options.
		assertEquals(0, main.viewPager.getCurrentItem());
		assertTrue(main.findViewById(R.id.qr).isShown());
		assertTrue(main.findViewById(R.id.manual).isShown());

		main.findViewById(R.id.headline).performClick();
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(Help.class.getName(), help.getComponent().getClassName());
		// Setting up Help from the captured intent checks that the page it opens can start.
		Robolectric.buildActivity(Help.class, help).setup();
	}

	/** The Facebook ad failed (the stand-in never fills), so an AdMob banner took its place. */
	static void assertAdMobBanner(android.app.Activity screen) {
		ViewGroup ads = (ViewGroup) screen.findViewById(R.id.adContainer);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof PublisherAdView);
	}

	@Test
	public void failedAdsFallBackToAdMobBannersAndTheIconGroupStaysHidden() {
		saveAddress(server.getPort());
		MainActivity main = startApp();
		RemoteController controller = openedController(main);
		// The stub ads post their no-fill reports to the main looper. Those reports must run
		// before the AdMob fallback banners exist.
		idle();
		assertAdMobBanner(main);
		assertAdMobBanner(controller);
		assertEquals(View.GONE, controller.findViewById(R.id.advert_icongroup).getVisibility());
	}

	@Test
	public void analyticsStartWithTheApp() throws Exception {
		saveAddress(silentPort());
		startApp();
		assertTrue(FlurryAgent.isSessionActive());
	}

	@Test
	public void splashClosesItselfAfterItsInterval() {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		// After 1600 ms the splash is still open, and 100 ms more closes it. Its interval
		// therefore ends between 1600 and 1700 ms after setup.
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		assertFalse(splash.get().isFinishing());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(splash.get().isFinishing());
	}
}
