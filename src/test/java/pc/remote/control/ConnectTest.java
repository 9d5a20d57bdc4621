/*
 * Covers connecting from MainActivity. This includes the manual page (page 1 of the view pager)
 * with its IP and port fields, the port check, and the alerts shown when no server answers or the
 * network flag is down. It also covers the automatic connection made at start from a saved
 * address. A successful attempt is recognised by the RemoteController intent it starts, the
 * application's isConnected flag and the saved preferences.
 */
package pc.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ConnectTest extends AppTestBase {

	static void connectManually(MainActivity main, String ip, String port) {
		main.findViewById(R.id.manual).performClick();
		// The manual row moves the pager to page 1, where the address fields and the connect
		// button are.
		assertEquals(1, main.viewPager.getCurrentItem());
		((EditText) main.findViewById(R.id.edit_ip_address)).setText(ip);
		((EditText) main.findViewById(R.id.edit_port_no)).setText(port);
		main.findViewById(R.id.connect).performClick();
	}

	@Test
	public void manualConnectSavesTheAddressAndOpensTheController() throws Exception {
		MainActivity main = startAppUnconnected();
		connectManually(main, "127.0.0.1", "" + server.getPort());
		openedController(main);
		assertTrue(connection().isConnected);
		SharedPreferences setting = main.getSharedPreferences("setting", Context.MODE_PRIVATE);
		assertEquals("127.0.0.1", setting.getString(MainActivity.IP_ADDRESS, null));
		assertEquals(server.getPort(), setting.getInt(MainActivity.PORT_NUMBER, 0));
		assertFalse("no alert once connected", ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Cancel brings the pager back to the first page.
		main.findViewById(R.id.cancel).performClick();
		assertEquals(0, main.viewPager.getCurrentItem());
	}

	@Test
	public void aPortWithLettersShowsAToastAndOpensNothing() throws Exception {
		MainActivity main = startAppUnconnected();
		// A port containing letters is refused with a toast and starts no activity.
		connectManually(main, "127.0.0.1", "54a4");
		assertEquals("Port address must contain digits only", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		connectManually(main, "127.0.0.1", "" + server.getPort());
		openedController(main);
		main.findViewById(R.id.cancel).performClick();
		connectManually(main, "127.0.0.1", "54a4"); // while connected, the connection in use goes on
		openedController(main);
		// The saved port is still the server's, so the rejected 54a4 was not stored.
		assertEquals(server.getPort(), main.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getInt(MainActivity.PORT_NUMBER, 0));
	}

	@Test
	public void noAnswerShowsTheServerAlertAndAFailedSendTheNetworkAlert() throws Exception {
		MainActivity main = startAppUnconnected();
		// silentPort gives a port where nothing answers, so the attempt ends in the server alert
		// and not in the controller.
		connectManually(main, "127.0.0.1", "" + silentPort());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("PC-App Not Connected", shadowOf(alert).getTitle());
		assertNull(shadowOf(main).getNextStartedActivity());
		alert.dismiss();

		connection().networkAvail = false; // as a failed send leaves it
		// The same fields are connected again; with networkAvail false, the network alert is
		// expected in place of the server alert.
		main.findViewById(R.id.connect).performClick();
		alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Network Unreachable", shadowOf(alert).getTitle());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theSavedAddressConnectsByItself() {
		// Saving the server's port before start is enough for the controller to open, with no tap
		// at all.
		saveAddress(server.getPort());
		MainActivity main = startApp();
		openedController(main);
		assertTrue(connection().isConnected);
	}
}
