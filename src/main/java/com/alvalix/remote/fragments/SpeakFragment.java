/*
 * Shows the speak screen: it inflates its layout and sets the heading to a font loaded from the
 * app's assets. Unlike the other fragments in this package, it holds no connection and sends
 * nothing itself.
 */
package com.alvalix.remote.fragments;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pc.remote.control.R;

public class SpeakFragment extends Fragment {
    public static final String SPEAK_FRAGMENT_TAG = "speak_fragment_tag";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.speakfragment, container, false);
        TextView heading = (TextView) view.findViewById(R.id.heading);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MAJALLA.TTF");
        heading.setTypeface(typeface);

        return view;

    }
}
