/*
 * Gallery control screen that turns each button click into a text command sent through the
 * application-wide ClientConnection. Commands start with KEY followed by a literal character, or
 * KEY_N followed by a numeric code, with fields joined by "!!" and an optional PRESS or RELEASE at
 * the end. The connection is taken from the application context when the fragment is attached, so
 * clickOnGallery works only after attachment; both onAttach overloads set it, covering platform
 * versions that call either one.
 */
package com.alvalix.remote.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pc.remote.control.ClientConnection;
import pc.remote.control.R;

public class GalleryFragment extends FragmentWrapper {

	public static final String GALLERY_FRAGMENT_TAG = "gallery_fragment_tag";

	ClientConnection connection;
	/**
	 * Field separator for every command; for example, the left slide button sends "KEY_N!!4".
	 */
	public static final String delim = "!!";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		connection = ((ClientConnection) activity.getApplicationContext());
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		connection = ((ClientConnection) activity.getApplicationContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gallery_fragment, container,
		                             false);
		TextView heading = (TextView) view.findViewById(R.id.heading);
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
		                                         "fonts/MAJALLA.TTF");
		heading.setTypeface(face);
		return view;
	}
	
	/**
	 * Dispatches on the clicked view's id; an id not listed here sends nothing.
	 */
	public void clickOnGallery(View v) {
		switch (v.getId()) {
			case R.id.left_slide:
				// navigate back button key code = 4
				connection.sendMessageToClient("KEY_N" + delim + 4);
				break;

			case R.id.right_slide:
				// navigate forward button key code = 6
				connection.sendMessageToClient("KEY_N" + delim + 6);
				break;
			case R.id.zoom_in:
				// Appending a char to a String adds the character itself, giving "KEY!!=".
				connection.sendMessageToClient("KEY" + delim + '=');
				break;

			case R.id.zoom_out:
				connection.sendMessageToClient("KEY" + delim + '-');
				break;

			case R.id.rotate_left:
				// Three messages go out in this order, "KEY_N!!26!!PRESS", "KEY!!,",
				// "KEY_N!!26!!RELEASE", so code 26 is held while the comma key is sent and then
				// let go.
				connection.sendMessageToClient("KEY_N" + delim + 26 + delim
						                               + "PRESS");
				connection.sendMessageToClient("KEY" + delim + ',');
				connection.sendMessageToClient("KEY_N" + delim + 26 + delim
						                               + "RELEASE");
				break;

			case R.id.rotate_right:
				connection.sendMessageToClient("KEY_N" + delim + 26 + delim
						                               + "PRESS");
				connection.sendMessageToClient("KEY" + delim + '.');
				connection.sendMessageToClient("KEY_N" + delim + 26 + delim
						                               + "RELEASE");
				break;

			case R.id.delete_pic:
				// delete key code = 5
				connection.sendMessageToClient("KEY_N" + delim + 5);
				break;

			case R.id.escape:
				// escape key code = 23
				connection.sendMessageToClient("KEY_N" + delim + 23);
				break;

		}
	}


}// end of Gallery Fragment
