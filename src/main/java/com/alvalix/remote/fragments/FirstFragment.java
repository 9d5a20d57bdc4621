/*
 * Inflates the first options screen, applies a font loaded from the app's assets to its heading,
 * and passes the layout's ad icon group to the inherited loader, which hides the group until its
 * ads arrive.
 */
package com.alvalix.remote.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pc.remote.control.R;
import pc.remote.control.ToggleView;

public class FirstFragment extends FragmentWrapper {

	public static final String FIRST_FRAGMENT_TAG = "first_fragment_tag";
	RelativeLayout mouseLB;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.first_options_fragment,
				container, false);

		mouseLB = (RelativeLayout) view.findViewById(R.id.mouse_lb);
		TextView heading = (TextView) view.findViewById(R.id.heading);
		// A new Typeface is read from the asset each time the view is created.
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MAJALLA.TTF");
		heading.setTypeface(face);
		ViewGroup iconGroup = (ViewGroup) view.findViewById(com.wrapper.R.id.advert_icongroup);// this is our icon group that contain icon group child
		loadIconGroup(iconGroup);
		return view;
	}

	/**
	 * Forwards a tap on the surrounding layout to the given toggle, so both behave the same; the
	 * tapped view itself is ignored.
	 */
	public void relativeOnClick(View v, ToggleView toggleView) {
		toggleView.performClick();
	}
}// end of First Fragment class
