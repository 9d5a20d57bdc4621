/*
 * Application-wide UDP client that activities and fragments share through getApplicationContext.
 * connectClientOn starts a ClientSide thread only while isConnected is false. That thread opens a
 * DatagramSocket with a 2-second receive timeout, sends a probe and sets isConnected if any reply
 * arrives, while callers poll the volatile flag. After that, sendMessageToClient sends each
 * command from a background task on the same socket. A capture command also waits for one datagram
 * holding an image, decodes it into the static bitmap and hands it to the live screen.
 */
package pc.remote.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.alvalix.remote.fragments.LiveScreenFragment;
import com.wrapper.UtilApplication;

import java.io.ByteArrayInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class ClientConnection extends UtilApplication {

	/**
	 * isConnected is written by the client thread and read by polling loops on the main thread;
	 * networkAvail is written by each background send, true when it succeeds and false when it
	 * throws.
	 */
	public volatile boolean isConnected = false,networkAvail=true;
	ClientSide clientSide;
	int portNumber;
	String ipAddress;
	DatagramSocket socket;
	AlertDialog.Builder builder;

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.i("static ", "connected " + isConnected);
		builder = new AlertDialog.Builder(getApplicationContext()).setTitle("Not Connected")
		.setMessage("First start your server on PC or check your wifi connection")
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
    }


	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	/**
	 * The port is stored even when already connected, so connectClicked saves it. A new thread and
	 * socket are made only while isConnected is false; otherwise the existing connection is kept
	 * and the given address is not used.
	 */
	public void connectClientOn(String ipAddress, int portNumber) {
    	this.portNumber = portNumber;
		if (!isConnected)
    	{
			clientSide = new ClientSide(ipAddress, portNumber);
			Thread clientThread = new Thread(clientSide);
			clientThread.start();
		}

	}

	public void sendMessageToClient(String message) {
		// Requires an earlier connectClientOn, since clientSide and its socket come from it.
		clientSide.sendMessageToClientThread(message);
	}

	/**
	 * Last decoded screen capture, written on the background thread and read in onPostExecute on
	 * the main thread.
	 */
	static Bitmap bp;

	class ClientSide implements Runnable
	{
		InetAddress serverAddress;
		int serverPortNumber;
		DatagramPacket packet;
		byte[] buffer;

		/**
		 * If the host cannot be resolved, the exception is only printed, so serverAddress stays
		 * null and the port stays 0.
		 */
		public ClientSide(String ipAddress, int portNumber)
		{
			try {
				this.serverAddress = InetAddress.getByName(ipAddress);
				this.serverPortNumber = portNumber;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//Sends a string to the server in the background; a screen capture request also waits for the image reply
		public void sendMessageToClientThread(String str) {

			try {
				new AsyncTask<String, Void, Void>()
				{
					@Override
					protected Void doInBackground(String... params)
					{

						try
						{
							Log.d("testing", "message sent " + params[0]);
							buffer = params[0].getBytes();
							DatagramPacket packet = new DatagramPacket(buffer, buffer.length,serverAddress,serverPortNumber);
							socket.send(packet);
							networkAvail =true;
						}
						catch (Exception e)
						{
							networkAvail =false;
							e.printStackTrace();
						}
						// Only the capture command waits for a reply. The receive is bounded by
						// the 2000 ms socket timeout, so a missing image ends in the catch and bp
						// keeps its previous value.
						if(params[0].equals(LiveScreenFragment.MSG_CAP))
						{
							try {
								Log.d("Testing", "Receiving client to capture" );
								// One datagram must carry the whole encoded image; receive cuts
								// off anything longer than this buffer.
								byte[] buff = new byte[171353];
								DatagramPacket in = new DatagramPacket(buff, buff.length);
								socket.receive(in);
								// getData returns the whole buffer, including unused bytes past
								// in.getLength().
								ByteArrayInputStream input = new ByteArrayInputStream(in.getData());
								// decodeStream gives null when the bytes do not form an image, and
								// that null is then passed to showScreenshot.
								bp=  BitmapFactory.decodeStream(input);
								Log.d("Testing", "Received msg is "+bp );
							} catch (Exception e) {
								e.printStackTrace();
								Log.i("testing","error in receiving to capture");
							}

						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result)
					{
						// The decoded capture is shown on the live screen, on the main thread.
						if(str.equals(LiveScreenFragment.MSG_CAP))
							LiveScreenFragment.showScreenshot(bp);
					}
				}.execute(str);

			}
			catch (Exception e) {


			}

		}

		/**
		 * Sends one probe, "Connectivity" while not yet connected or "Connected" afterwards, then
		 * waits up to the socket timeout for any datagram; the reply's content is not checked.
		 * Returns false if the send throws or nothing arrives in time.
		 */
		private boolean testConnection()
		{
			boolean connected=true;
			try {


				if(!isConnected)
				{
					buffer = "Connectivity".getBytes();
					Log.d("Testing", "Sending client Connectivity" );
				}
				else
				{
					buffer = "Connected".getBytes();
					Log.d("Testing", "Sending client Connected" );
				}

				DatagramPacket packet = new DatagramPacket(buffer, buffer.length,serverAddress,serverPortNumber);
				socket.send(packet);
				Log.d("Testing", "Sent" );

			} catch (Exception e) {
				return connected=false;
			}
			try {
				Log.d("Testing", "Receiving client" );
				byte[] buff = new byte[1000];
				DatagramPacket in = new DatagramPacket(buff, buff.length);
				Log.d("Testing", "status of incoming pac " +  in+"socket live "+ socket.getReceiveBufferSize() );
				socket.receive(in);
				Log.d("Testing", "Received client" );
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("testing","error in receiving");
				connected=false;
			}
			return connected;
		}

		@Override
		public void run()
		{
			// Looper.prepare lets this worker thread create the Toast below, since Toast needs a
			// looper on the calling thread.
			Looper.prepare();
			try
			{
				Log.i("Testing", "serverPortNumber " + serverPortNumber + " serverAddress " + serverAddress);
				try
				{
					socket = new DatagramSocket();

					// Every receive on this socket, both the probe reply and capture replies,
					// gives up after 2000 ms.
					socket.setSoTimeout(2000);
					// The only place isConnected is set; UI callers sample it in 250 ms steps.
					isConnected=testConnection();
				}
				catch (SocketException e) {
					Log.i("Testing", "Bind exception ");
					e.printStackTrace();
				}
				if(!isConnected)
				{
					Toast.makeText(getApplicationContext(), "First start your server on PC or check your wifi connection", Toast.LENGTH_LONG).show();

				}
				Log.d("Testing", "isconnected " + isConnected);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

		}
	}
}
