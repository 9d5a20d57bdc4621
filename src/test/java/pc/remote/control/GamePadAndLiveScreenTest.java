/*
 * Puts two of RemoteController's extra fragments straight into fragment_space and checks what they
 * send. The game pad test covers plain taps and a held right arrow that repeats while the finger
 * is down and stops on UP or CANCEL. It also covers a ctrl key that presses on DOWN and releases
 * on UP or CANCEL. The live screen test waits for the server's capture to be decoded and shown in
 * the image view.
 */
package pc.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alvalix.remote.fragments.LiveScreenFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import pcserver.PcServer;

public class GamePadAndLiveScreenTest extends AppTestBase {

	/** Shows one of the screens RemoteController created in its fragment_space. */
	static void show(RemoteController controller, Fragment screen) {
		// The space is made visible first, since the screen is placed there without going through
		// the options rows.
		controller.findViewById(R.id.fragment_space).setVisibility(View.VISIBLE);
		controller.getFragmentManager().beginTransaction().replace(R.id.fragment_space, screen).commit();
		idle();
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal, and the touch lands at 5, 5 inside the view.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	@Test
	public void gamePadButtonsRepeatTheRightArrowAndHoldCtrl() throws Exception {
		RemoteController controller = connectedController();
		show(controller, controller.gamePadFragment);
		int[] buttons = {R.id.gk_w, R.id.gk_a, R.id.gk_s, R.id.gk_d, R.id.gk_up, R.id.gk_left, R.id.gk_down,
				R.id.gk_space, R.id.gk_backspace, R.id.gk_enter};
		for (int id : buttons)
			controller.findViewById(id).performClick();
		expectMessages("KEY!!w", "KEY!!a", "KEY!!s", "KEY!!d", "KEY_N!!8", "KEY_N!!4", "KEY_N!!2",
				"KEY!! ", "KEY_N!!30", "KEY_N!!29");

		View right = controller.findViewById(R.id.gk_right);
		touch(right, MotionEvent.ACTION_DOWN);
		// Holding for 190 ms is expected to send three KEY_N!!6; the 130 ms hold below is expected
		// to send two, so one is sent at DOWN and more follow while the finger stays down.
		ShadowLooper.idleMainLooper(190, TimeUnit.MILLISECONDS);
		touch(right, MotionEvent.ACTION_UP);
		// Idling 300 ms after UP lets any late repeat arrive; the marker must directly follow the
		// three messages, proving the repeat stopped.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		expectMessages("KEY_N!!6", "KEY_N!!6", "KEY_N!!6");
		expectNothingBeforeMarker();
		touch(right, MotionEvent.ACTION_DOWN);
		ShadowLooper.idleMainLooper(130, TimeUnit.MILLISECONDS);
		touch(right, MotionEvent.ACTION_CANCEL); // a parent took the gesture
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		expectMessages("KEY_N!!6", "KEY_N!!6");
		expectNothingBeforeMarker();

		View ctrl = controller.findViewById(R.id.gk_cntrl);
		touch(ctrl, MotionEvent.ACTION_DOWN);
		touch(ctrl, MotionEvent.ACTION_UP);
		touch(ctrl, MotionEvent.ACTION_DOWN);
		touch(ctrl, MotionEvent.ACTION_CANCEL);
		expectMessages("KEY_N!!26!!PRESS", "KEY_N!!26!!RELEASE", "KEY_N!!26!!PRESS", "KEY_N!!26!!RELEASE");
	}

	@Test
	public void liveScreenShowsThePcCapture() throws Exception {
		RemoteController controller = connectedController();
		show(controller, controller.liveScreenFragment);
		// Showing the live screen makes it request a capture from the PC.
		expectMessages(PcServer.CAPTURE);
		ImageView screen = (ImageView) controller.findViewById(R.id.live_screen_view);
		// The image is expected asynchronously, so the loop sleeps and runs the main looper up to
		// 50 times, about five seconds, before failing.
		for (int wait = 0; wait < 50 && screen.getDrawable() == null; wait++) {
			Thread.sleep(100);
			idle();
		}
		Bitmap shown = ((BitmapDrawable) screen.getDrawable()).getBitmap();
		assertEquals(PcServer.WIDTH, shown.getWidth());
		assertEquals(PcServer.HEIGHT, shown.getHeight());
		// The view shows the very bitmap held in the static screenshotBitmap, not a copy of it.
		assertTrue(shown == LiveScreenFragment.screenshotBitmap);
	}
}
