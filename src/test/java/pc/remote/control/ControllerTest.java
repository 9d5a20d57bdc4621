/*
 * Checks RemoteController's screen switching and the messages each controller page sends. Three
 * parallel arrays tie row i of the options screen, toggle i of the bar and fragment class i
 * together. assertShowing uses them to check that exactly one toggle is on and that the matching
 * fragment fills fragment_space. Each further test opens one page through its row and compares the
 * PC server's messages with the order of the button taps. The last test covers speech search,
 * which goes through the recognizer result and a list dialog and needs an active network.
 */
package pc.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;

import com.alvalix.remote.fragments.GalleryFragment;
import com.alvalix.remote.fragments.KeyBoardControllerFragment;
import com.alvalix.remote.fragments.MouseKeyControllerFragment;
import com.alvalix.remote.fragments.MusicFragment;
import com.alvalix.remote.fragments.ShortCutFragment;
import com.alvalix.remote.fragments.SpeakFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class ControllerTest extends AppTestBase {

	/**
	 * Index i in ROWS, TOGGLES and CONTROLLERS means the same controller, so the three arrays must
	 * keep the same order and the same length of six.
	 */
	static final int[] ROWS = {R.id.mouse_lb, R.id.keyboard_lb, R.id.media_lb, R.id.slideshow_lb, R.id.shortcut_lb, R.id.speech_lb};
	static final int[] TOGGLES = {R.id.mouse_controller, R.id.keyboard_controller, R.id.media_controller,
			R.id.gallery_controller, R.id.shortcut_controller, R.id.google_speech_controller};
	static final Class<?>[] CONTROLLERS = {MouseKeyControllerFragment.class, KeyBoardControllerFragment.class,
			MusicFragment.class, GalleryFragment.class, ShortCutFragment.class, SpeakFragment.class};

	/** Only toggle i is checked, and controller i shows in fragment_space instead of the options. */
	static void assertShowing(RemoteController controller, int i) {
		for (int j = 0; j < TOGGLES.length; j++)
			assertEquals("toggle " + j, i == j, ((ToggleView) controller.findViewById(TOGGLES[j])).isChecked());
		assertTrue(CONTROLLERS[i].isInstance(controller.getFragmentManager().findFragmentById(R.id.fragment_space)));
		// While a controller is up, the first space is hidden and the second is shown; pressing
		// back reverses both.
		assertEquals(View.GONE, controller.firstFragmentSpace.getVisibility());
		assertEquals(View.VISIBLE, controller.otherFragmentSpace.getVisibility());
	}

	/** The option screen's row i, as a user taps it. */
	static RemoteController open(RemoteController controller, int i) {
		controller.findViewById(ROWS[i]).performClick();
		// Runs the main looper so that the fragment transaction started by the tap is applied
		// before anything is checked.
		idle();
		return controller;
	}

	@Test
	public void rowsAndTheBarPickControllersAndBackLeaves() {
		RemoteController controller = connectedController();
		for (int i = 0; i < ROWS.length; i++) {
			open(controller, i);
			assertShowing(controller, i);
			controller.onBackPressed();
			assertEquals(View.VISIBLE, controller.firstFragmentSpace.getVisibility());
			assertEquals(View.GONE, controller.otherFragmentSpace.getVisibility());
		}
		open(controller, 0);
		// Tapping the keyboard toggle again while it is already selected must leave it on and keep
		// the same controller.
		for (int tap = 0; tap < 2; tap++) {
			controller.findViewById(R.id.keyboard_controller).performClick();
			idle();
			assertShowing(controller, 1);
		}

		// The first back returns to the options and keeps the connection; the second back ends the
		// connection and finishes the activity.
		controller.onBackPressed();
		assertTrue(connection().isConnected);
		controller.onBackPressed();
		assertFalse(connection().isConnected);
		assertTrue(controller.isFinishing());
	}

	@Test
	public void mediaButtonsAndTogglesSendTheirKeys() throws Exception {
		RemoteController controller = open(connectedController(), 2);
		for (int id : new int[] {R.id.prev, R.id.next, R.id.shuffle_toggle, R.id.shuffle_toggle,
				R.id.pause_play, R.id.pause_play, R.id.pause_play})
			controller.findViewById(id).performClick();
		// shuffle sends 36 on both taps, while pause_play alternates 33, 34, 33 over its three
		// taps; the messages follow the tap order.
		expectMessages("KEY_N!!32!!diff!!diff", "KEY_N!!35!!diff!!diff", "KEY_N!!36!!diff!!diff", "KEY_N!!36!!diff!!diff",
				"KEY_N!!33!!diff!!diff", "KEY_N!!34!!diff!!diff", "KEY_N!!33!!diff!!diff");
		ToggleView pausePlay = (ToggleView) controller.findViewById(R.id.pause_play);
		// After an odd number of pause_play taps, the button shows the pause drawable.
		assertEquals(R.drawable.pause, shadowOf(pausePlay.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void slideshowButtonsSendTheirKeysAndRotateHoldsCtrl() throws Exception {
		RemoteController controller = open(connectedController(), 3);
		for (int id : new int[] {R.id.left_slide, R.id.right_slide, R.id.zoom_in, R.id.zoom_out,
				R.id.rotate_left, R.id.rotate_right, R.id.delete_pic, R.id.escape})
			controller.findViewById(id).performClick();
		// Each rotate sends its comma or full stop between a press and a release of code 26, so
		// the key reaches the PC with that modifier held.
		expectMessages("KEY_N!!4", "KEY_N!!6", "KEY!!=", "KEY!!-",
				"KEY_N!!26!!PRESS", "KEY!!,", "KEY_N!!26!!RELEASE",
				"KEY_N!!26!!PRESS", "KEY!!.", "KEY_N!!26!!RELEASE",
				"KEY_N!!5", "KEY_N!!23");
	}

	@Test
	public void shortcutButtonsSendCodes37To44() throws Exception {
		RemoteController controller = open(connectedController(), 4);
		int[] buttons = {R.id.show_desktop, R.id.close_window, R.id.copy, R.id.paste, R.id.select_all,
				R.id.undo, R.id.stand_by, R.id.shut_down};
		for (int id : buttons)
			controller.findViewById(id).performClick();
		// The eight buttons map to codes 37 to 44 in the order they were tapped.
		for (int code = 37; code <= 44; code++)
			expectMessages("KEY_N!!" + code + "!!diff!!diff");
	}

	@Test
	public void speechSearchSendsTheChosenPhraseAndNeedsANetwork() throws Exception {
		RemoteController controller = open(connectedController(), 5);
		controller.findViewById(R.id.speak).performClick();
		ShadowActivity.IntentForResult request = shadowOf(controller).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		Intent phrases = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(Arrays.asList("weather today", "whether today")));
		shadowOf(controller).receiveResult(request.intent, Activity.RESULT_OK, phrases);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.list);
		// Position 1 picks the second phrase, so the sent text shows that the chosen item is used
		// and not simply the first one.
		list.performItemClick(null, 1, 1);
		expectMessages("SEARCH!!whether today");
		assertFalse(dialog.isShowing());

		ConnectivityManager network = (ConnectivityManager) controller.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the speak button is expected to show a toast instead of starting
		// the recognizer.
		shadowOf(network).setActiveNetworkInfo(null);
		controller.findViewById(R.id.speak).performClick();
		assertEquals("Plese Connect to Internet", ShadowToast.getTextOfLatestToast());
		ShadowActivity.IntentForResult next = shadowOf(controller).getNextStartedActivityForResult();
		// Accepts either no started intent or one without an action, so no recognizer was
		// launched.
		assertTrue("no recognizer started", next == null || next.intent.getAction() == null);
	}
}
