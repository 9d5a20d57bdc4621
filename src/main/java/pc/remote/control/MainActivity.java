/*
 * Launch screen that hosts the two-page connect pager and turns an address into a connection.
 * connectClicked, called from both pages, asks the shared ClientConnection to connect, then polls
 * its flag four times at 250 ms. On success it saves the address and port to the "setting"
 * preferences and opens RemoteController; after the last poll without success it shows one of the
 * manual page's alerts. isConnected separately reports whether the device has an active network.
 */
package pc.remote.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends MainActivityWrapper
{
	public static final String IP_ADDRESS = "ip_address";
	public static final String PORT_NUMBER = "port_number";
		Intent controllerIntent;
	NonSwipeableViewPager viewPager;
	CustomFragmentPagerAdapter customFragmentPagerAdapter;
	SharedPreferences sharedread;
	SharedPreferences.Editor editor;




	@SuppressLint("WorldWriteableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate because the wrapper's onCreate looks up
		// adContainer in it.
		setContentView(R.layout.main_activity);
		super.onCreate(savedInstanceState);
		sharedread = getSharedPreferences("setting",Context.MODE_PRIVATE);
		editor=sharedread.edit();
		viewPager=(NonSwipeableViewPager)findViewById(R.id.viewPager);
		customFragmentPagerAdapter=new CustomFragmentPagerAdapter(getSupportFragmentManager());
		// The pages reach this pager through the viewPager field when they switch pages.
		viewPager.setAdapter(customFragmentPagerAdapter);

		TextView heading=(TextView)findViewById(R.id.heading);
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/MAJALLA.TTF");
		heading.setTypeface(typeFace);
		TextView headline=(TextView)findViewById(R.id.headline);
		headline.setTypeface(typeFace);
		headline.setPaintFlags(headline.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		findViewById(R.id.headline).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this,Help.class));
			}
		});
		// Built once here and reused each time connectClicked succeeds.
		controllerIntent= new Intent(this, RemoteController.class);

	}
	/**
	 * The port string must parse as an int; otherwise a toast is shown, and the loop below still
	 * polls any connection that already exists. Polling runs on the calling thread, which sleeps
	 * up to 1 s in total.
	 */
	void connectClicked(ClientConnection conn,String ip,String port)
	{
		Log.i("Testing", "before "+ip);
		try {
			conn.connectClientOn(ip,Integer.parseInt(port));
		}
		catch (NumberFormatException e)
		{
			Toast.makeText(MainActivity.this, "Port address must contain digits only", Toast.LENGTH_LONG).show();
		}
		for(int x=0;x<4;x++){

			// Setting x to 6 ends the loop after this pass, so the x==3 alerts are skipped.
			// Traced: x=6, sleep, x==3 is false, x becomes 7, the loop exits.
			if (conn.isConnected)
			{
				// The port of the connection in use, which connectClientOn stored.
				editor.putInt(PORT_NUMBER, conn.portNumber);
				editor.putString(IP_ADDRESS, ip);
				editor.commit();
				Toast.makeText(MainActivity.this, "Connected ", Toast.LENGTH_LONG).show();
				startActivity(controllerIntent);
				x=6;
			}
			try
			{
				// Four sleeps of 250 ms give the client thread about one second to set the flag.
				Thread.sleep(250);
			} catch (Exception e) {
			}
			try
			{
				// After the last poll, still not connected: a failed send means no network,
				// otherwise the PC server did not answer.
				if(x==3 && !conn.isConnected && !conn.networkAvail)
					customFragmentPagerAdapter.manualFragment.networkAlert.show();
				else if(x==3 && !conn.isConnected)
					customFragmentPagerAdapter.manualFragment.serverAlert.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isConnected()
	{
		ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// True only when an active network exists and is both available and connected. The manual
		// page uses it to choose which alert to show.
		return net != null && net.isAvailable() && net.isConnected();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

}
