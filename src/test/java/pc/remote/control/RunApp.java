package pc.remote.control;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here: Robolectric launches MainActivity through the manifest against
 * the PC server stand-in, which must already run on 127.0.0.1 (port: -Dpc.port, 5444 unless set).
 * Not one of the tests: run it with mvn -B test -Dtest=RunApp -Dpc.port=5444 (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() throws Exception {
		// Reads the system property pc.port; an unset or non-numeric value gives 5444.
		int port = Integer.getInteger("pc.port", 5444);
		AppTestBase.saveAddress(port);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This is null when MainActivity started no other activity during setup.
		Intent controller = shadowOf(main).getNextStartedActivity();
		if (controller == null) {
			System.out.println("No PC server answered on 127.0.0.1:" + port + ": the app shows its connect page.");
			return;
		}
		// Robolectric does not launch a started intent, so the controller is built from the
		// captured one.
		RemoteController remote = Robolectric.buildActivity(RemoteController.class, controller).setup().get();
		System.out.println("Connected to 127.0.0.1:" + port + ": RemoteController shows the controller options.");
		remote.findViewById(R.id.media_lb).performClick();
		AppTestBase.idle();
		remote.findViewById(R.id.next).performClick();
		System.out.println("Media > Next tapped: the PC server prints KEY_N!!35!!diff!!diff.");
		for (int tap = 0; tap < 3; tap++)
			remote.findViewById(R.id.pause_play).performClick();
		System.out.println("Play/pause tapped three times: the PC server prints codes 33, 34 and 33.");
		// Half a second before the run ends, so the server can print the last taps.
		Thread.sleep(500);
	}
}
