/*
 * First page of the connect pager, where the user either scans a code or moves to the manual
 * address page. A scan starts the scanner activity for a result. Its reply is an "ip" extra of the
 * form host:port, which is split and handed to MainActivity.connectClicked together with the
 * application-wide ClientConnection. The manual choice only moves the activity's pager from page 0
 * to page 1.
 */
package pc.remote.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvalix.remote.qrcoder.CodeScanner;

public class ChooseConnectFragment extends Fragment {
	ClientConnection clientConnection;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast succeeds only if ClientConnection is the app's Application class, which is how
		// every screen shares one connection.
		clientConnection=(ClientConnection)activity.getApplicationContext();
		// Creating this page clears the connected flag, so the next connectClientOn starts a new
		// client thread. It is cleared here, not when the view is created: the support library
		// creates page 1 (which connects with the saved address) before page 0's view.
		clientConnection.isConnected=false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.choose_connect_layout, container,false);
		LinearLayout layManual=(LinearLayout)view.findViewById(R.id.manual);
		LinearLayout layQr=(LinearLayout)view.findViewById(R.id.qr);

		layManual.setOnClickListener(clickListener);
		layQr.setOnClickListener(clickListener);
		return view;
	}

	View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch(view.getId())
			{
				case R.id.qr:
					Intent intent=new Intent(getActivity(),CodeScanner.class);
					// Request code 1 is the value onActivityResult checks to recognise the
					// scanner's reply.
					startActivityForResult(intent,1);
					break;
				case R.id.manual:
					NonSwipeableViewPager viewPager=((MainActivity)getActivity()).viewPager;
					int currentpage=viewPager.getCurrentItem();
					Log.d("ChooseConnectFragment",""+currentpage);
					// The pager moves forward only when it is on page 0.
					if(currentpage==0)
						viewPager.setCurrentItem(1,true);
					break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("MainActivity","onActivityResult "+data);
		if(requestCode==1 && data!=null && resultCode==Activity.RESULT_OK)
		{
			String strData=data.getStringExtra("ip");
			// For example "host:5444" splits into two parts. A string with no colon, or with more
			// than one, gives a length other than 2 and is ignored.
			String []ipandport=strData.split(":");
			if(ipandport!=null && ipandport.length==2 && getActivity()!=null)
				((MainActivity)getActivity()).connectClicked((ClientConnection)getActivity().getApplicationContext(),ipandport[0],ipandport[1]);
		}
	}
}
