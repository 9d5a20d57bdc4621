/*
 * Second pager page: a form for the server's address and port, plus the two alerts MainActivity
 * shows after a failed connect. Both onAttach variants bind the shared preferences, the
 * RemoteController intent and the application-wide ClientConnection. When not yet connected,
 * onCreate builds the alerts and tries the saved or default address, polling four times at 250 ms
 * and opening the controller on success. onResume shows an alert if still unconnected. Connect
 * passes the typed values to MainActivity.connectClicked, and Cancel returns the pager to page 0.
 */
package pc.remote.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

public class ManualSettingFragment extends Fragment
{

	ClientConnection conn;
	/**
	 * These are the same keys as in MainActivity, so the address it saves is the one read back
	 * here.
	 */
	public static final String IP_ADDRESS = "ip_address";
	public static final String PORT_NUMBER = "port_number";
    EditText textIpAddres;
    EditText textportNumber;
    SharedPreferences sharedread;
	SharedPreferences.Editor editor;
	AlertDialog networkAlert,serverAlert;
	Intent controllerIntent;

	/**
	 * The Context and Activity overloads do the same setup, so it is in place whichever one the
	 * framework calls.
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		sharedread = context.getSharedPreferences("setting",Context.MODE_PRIVATE);
		editor=sharedread.edit();
		controllerIntent = new Intent(context, RemoteController.class);
		conn = (ClientConnection) context.getApplicationContext();
	}
	@Override
	public void onAttach(Activity context)
	{
		super.onAttach(context);
		sharedread = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		editor=sharedread.edit();
		controllerIntent = new Intent(context, RemoteController.class);
		conn = (ClientConnection) context.getApplicationContext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate so they exist when MainActivity.connectClicked shows them through the
		// adapter's manualFragment.
		serverAlert=new AlertDialog.Builder(getActivity()).create();
		serverAlert.setTitle("PC-App Not Connected");
		serverAlert.setMessage("First run Desktop App on your PC and connect it.");
		serverAlert.setButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		networkAlert=new AlertDialog.Builder(getActivity()).create();
		networkAlert.setTitle("Network Unreachable");
		networkAlert.setMessage("Your device is not connected to a network.");
		networkAlert.setButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// Connects with the last saved address and port, or the defaults, when no connection is up
		// yet.
		if(!conn.isConnected)
		{
			conn.connectClientOn(sharedread.getString(MainActivity.IP_ADDRESS, "192.168.1.17"),sharedread.getInt(MainActivity.PORT_NUMBER, 5444));
			for(int x=0;x<4;x++){

				if (conn.isConnected)
				{
					editor.commit();
					Toast.makeText(getActivity(), "Connected with ", Toast.LENGTH_LONG).show();
					startActivity(controllerIntent);
					x=6;
				}
				try
				{
					Thread.sleep(250);
				} catch (Exception e) {
				}
			}
		}
	}
	@Override
	public void onResume()
	{
		if(!conn.isConnected)
		{
			// A failed last send, or no active network on the device, shows the network alert;
			// otherwise the server is taken to be the cause.
			if(conn.networkAvail && ((MainActivity)getActivity()).isConnected())
				serverAlert.show();
			else
				networkAlert.show();
		}
		super.onResume();
	}
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,Bundle savedInstanceState) {

		View view = inflator.inflate(R.layout.manual_fragment, container, false);
		view.findViewById(R.id.cancel).setOnClickListener(clickListener);
		view.findViewById(R.id.connect).setOnClickListener(clickListener);

		textIpAddres=(EditText)view.findViewById(R.id.edit_ip_address);
        textportNumber=(EditText)view.findViewById(R.id.edit_port_no);
        // The fields start with the last saved address and port, or the defaults when none is
        // saved.
        textIpAddres.setText(sharedread.getString(IP_ADDRESS, "192.168.1.17"));
		textportNumber.setText(""+sharedread.getInt(PORT_NUMBER, 5444));


		return view;
	}

	View.OnClickListener clickListener=new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch(view.getId())
			{
				case R.id.cancel:
					NonSwipeableViewPager viewPager=((MainActivity)getActivity()).viewPager;
					int currentpage=viewPager.getCurrentItem();
					Log.d("ChooseConnectFragment",""+currentpage);
					// The pager moves back only from page 1.
					if(currentpage==1)
						viewPager.setCurrentItem(0,true);
					break;
				// The port text is parsed in connectClicked, which shows a toast for input that is
				// not an int.
				case R.id.connect:
					((MainActivity)getActivity()).connectClicked(conn,textIpAddres.getText().toString(),textportNumber.getText().toString());

					break;
			}
		}
	};
	
}
