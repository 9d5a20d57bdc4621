package pc.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.DatagramSocket;
import java.util.concurrent.TimeUnit;

import pcserver.PcServer;

/**
 * Runs each test against the stand-in PC server on 127.0.0.1; the app's default address is never
 * used, since a test saves 127.0.0.1 in the "setting" preferences before MainActivity starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected PcServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick a free port, so tests never clash on a fixed one.
		server = new PcServer(0).start();
	}

	@After
	public void stopServer() {
		server.close();
	}

	protected static void saveAddress(int port) {
		// commit rather than apply, so the address is written before MainActivity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putString(MainActivity.IP_ADDRESS, "127.0.0.1").putInt(MainActivity.PORT_NUMBER, port).commit();
	}

	/** A free port on 127.0.0.1 where nothing answers. */
	protected static int silentPort() throws Exception {
		// The port is bound and then closed, so it is free and nothing listens on it. Another
		// process could still take it in between.
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Starts the app as the launcher does: the manifest's launcher activity, in its application. */
	protected static MainActivity startApp() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Fails if the manifest names another launcher activity.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/**
	 * The app's start with a saved address where nothing answers: returns once that first attempt
	 * has timed out (2 s), with the "PC-App Not Connected" alert it left dismissed.
	 */
	protected static MainActivity startAppUnconnected() throws Exception {
		saveAddress(silentPort());
		long started = System.currentTimeMillis();
		MainActivity main = startApp();
		// The first attempt's alert is already up when setup returns.
		assertEquals("PC-App Not Connected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Waits until 2300 ms after the start: the 2 s timeout plus 300 ms of margin. For example,
		// a start taking 800 ms leaves a 1500 ms sleep. max(0, …) keeps the sleep from going
		// negative.
		Thread.sleep(Math.max(0, started + 2300 - System.currentTimeMillis()));
		return main;
	}

	protected static ClientConnection connection() {
		// The application object is the ClientConnection.
		return (ClientConnection) RuntimeEnvironment.getApplication();
	}

	protected static void idle() {
		// Runs the main thread's posted work, such as fragment transactions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts RemoteController from the intent that the activity started. */
	protected static RemoteController openedController(android.app.Activity from) {
		// Takes the intent from the queue, so a second call sees only later starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("RemoteController not opened", intent);
		assertEquals(RemoteController.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(RemoteController.class, intent).setup().get();
	}

	/** The app's own start with the stand-in's address saved: it connects and opens RemoteController. */
	protected RemoteController connectedController() {
		saveAddress(server.getPort());
		return openedController(startApp());
	}

	protected String nextMessage() throws InterruptedException {
		// Fails after 5 s without a message rather than hanging.
		String message = server.received.poll(5, TimeUnit.SECONDS);
		assertNotNull("the PC server received nothing", message);
		return message;
	}

	protected void expectMessages(String... expected) throws InterruptedException {
		for (String message : expected)
			assertEquals(message, nextMessage());
	}

	/** Sends a marker straight through the connection: what arrives before it was sent before it. */
	protected void expectNothingBeforeMarker() throws InterruptedException {
		// Sent past the UI, so anything a gesture sent would already be queued ahead of it.
		connection().sendMessageToClient("marker");
		assertEquals("marker", nextMessage());
	}
}
