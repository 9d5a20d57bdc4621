/*
 * Shows a still image of the PC screen. Creating the view sends one capture request over
 * ClientConnection, and the reply reaches the screen through the static showScreenshot. The
 * ImageView and the last bitmap are held in static fields, so all instances share them.
 */
package com.alvalix.remote.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import pc.remote.control.ClientConnection;
import pc.remote.control.R;

/**
 * Live screen view controller
 */
public class LiveScreenFragment extends Fragment {
    public static final String LIVE_SCREEN_FRAGMENT_TAG = "live_screen_fragment_tag";
    ClientConnection connection;
    public static final String MSG_CAP = "capture!!screen";
    public static Bitmap screenshotBitmap;
    /**
     * Static so that showScreenshot can reach it without an instance; it holds the view from the
     * most recently created fragment view.
     */
    static ImageView liveScreenView;
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        connection = (ClientConnection)context.getApplicationContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        connection = (ClientConnection)context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_screen_fragment,container,false);
        connection.sendMessageToClient(MSG_CAP);
        liveScreenView = (ImageView)view.findViewById(R.id.live_screen_view);
        return view;
    }

    /**
     * Shows the PC's screen once ClientConnection has decoded the capture reply (on the main thread).
     */
    public static void showScreenshot(Bitmap bitmap) {
        screenshotBitmap = bitmap;
        // When no view has been created yet, the bitmap is only stored.
        if (liveScreenView != null)
            liveScreenView.setImageBitmap(bitmap);
    }
}
