/*
 * Shows the music screen and turns presses on its playback controls into key commands sent over
 * the shared ClientConnection. No listener is set in this class. clickOnMusic is public so a host
 * can route clicks to it, and it sends KEY_N!!code!!diff!!diff with a fixed code for each control.
 */
package com.alvalix.remote.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pc.remote.control.ClientConnection;
import pc.remote.control.R;
import pc.remote.control.ToggleView;

public class MusicFragment  extends Fragment{
    public static final String MUSIC_FRAGMENT_TAG = "music_fragment_tag";
    public final static String delim = "!!";
    ClientConnection connection;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host application object must be a ClientConnection or this cast throws.
        connection = (ClientConnection)context.getApplicationContext();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        connection = (ClientConnection)context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_fragment , container , false);
        TextView heading = (TextView)view.findViewById(R.id.heading);
        // The heading font is loaded from the app's assets each time the view is created.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets() , "fonts/MAJALLA.TTF");
        heading.setTypeface(typeface);
        return  view;
    }
    /**
     * Sends without checking isConnected, unlike the mouse fragment's buttons. An id that matches
     * no case sends nothing.
     */
    public void clickOnMusic(View v)
    {
        switch (v.getId())
        {
            case com.wrapper.R.id.prev:
                connection.sendMessageToClient("KEY_N"+delim+"32"+delim+"diff"+delim+"diff");
                break;
            case com.wrapper.R.id.next:
                connection.sendMessageToClient("KEY_N"+delim+"35"+delim+"diff"+delim+"diff");
                break;
            case R.id.shuffle_toggle:
                connection.sendMessageToClient("KEY_N"+delim+"36"+delim+"diff"+delim+"diff");
                break;
            case R.id.pause_play:
                // The toggle's checked state picks code 33 or 34; the int concatenates to the same
                // text as a quoted number would.
                if(((ToggleView)v).isChecked()) {
                    connection.sendMessageToClient("KEY_N" +delim + 33 + delim+"diff"+delim+"diff");
                }

                else {
                    connection.sendMessageToClient("KEY_N" +delim+34+delim+"diff"+delim+"diff");
                }
                break;
        }
    }
}
