/*
 * Shows a panel of desktop shortcut buttons and turns presses into key commands sent over the
 * shared ClientConnection. onCreateView sizes eight buttons from the display width.
 * clickOnShortCut is public and is not attached as a listener in this class. It maps each of the
 * same eight ids to its own code, 37 through 44, and sends KEY_N!!code!!diff!!diff.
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
import android.widget.Button;
import android.widget.TextView;

import pc.remote.control.ClientConnection;
import pc.remote.control.R;

public class ShortCutFragment extends Fragment {
    public static final String SHORT_CUT_FRAGMENT_TAG = "short_cut_fragment_tag";
    /**
     * Separator between message fields, the same "!!" the other fragments use.
     */
    public final static String delim = "!!";
    ClientConnection connection;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both overloads store the host's application object, which must be a ClientConnection or
        // the cast throws; if both run, they store the same object.
        connection = (ClientConnection)context.getApplicationContext();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        connection = (ClientConnection)context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shortcutfragment , container , false);
        TextView heading = (TextView)view.findViewById(R.id.heading);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets() , "fonts/MAJALLA.TTF");
        // The heading font is read from the app's assets each time the view is created.
        heading.setTypeface(typeface);

        // Width of the default display in pixels; each button's height becomes one eighth of it,
        // so a width of 720 gives 90.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        Button showDesktop = (Button)view.findViewById(R.id.show_desktop);
        showDesktop.setHeight(width/8);

        Button closeWindow = (Button)view.findViewById(R.id.close_window);
        closeWindow.setHeight(width/8);

        Button copy = (Button)view.findViewById(R.id.copy);
        copy.setHeight(width/8);

        Button paste = (Button)view.findViewById(R.id.paste);
        paste.setHeight(width/8);

        Button select_all = (Button)view.findViewById(R.id.select_all);
        select_all.setHeight(width/8);

        Button undo = (Button)view.findViewById(R.id.undo);
        undo.setHeight(width/8);

        Button stand_by = (Button)view.findViewById(R.id.stand_by);
        stand_by.setHeight(width/8);

        Button shut_down = (Button)view.findViewById(R.id.shut_down);
        shut_down.setHeight(width/8);

        return  view;
    }
    /**
     * An unknown id sends nothing. A known id sends its command even while the connection is down,
     * because isConnected is not checked here.
     */
    public void clickOnShortCut(View v)
    {
        switch (v.getId())
        {
            case R.id.show_desktop:
                // Each id owns exactly one code, and the last two fields are always the literal
                // diff.
                connection.sendMessageToClient("KEY_N"+delim+"37"+delim+"diff"+delim+"diff");
                break;
            case R.id.close_window:
                connection.sendMessageToClient("KEY_N"+delim+"38"+delim+"diff"+delim+"diff");
                break;
            case R.id.copy:
                connection.sendMessageToClient("KEY_N"+delim+"39"+delim+"diff"+delim+"diff");
                break;
            case R.id.paste:
                connection.sendMessageToClient("KEY_N"+delim+"40"+delim+"diff"+delim+"diff");
                break;
            case R.id.select_all:
                connection.sendMessageToClient("KEY_N"+delim+"41"+delim+"diff"+delim+"diff");
                break;
            case R.id.undo:
                connection.sendMessageToClient("KEY_N"+delim+"42"+delim+"diff"+delim+"diff");
                break;
            case R.id.stand_by:
                connection.sendMessageToClient("KEY_N"+delim+"43"+delim+"diff"+delim+"diff");
                break;
            case R.id.shut_down:
                connection.sendMessageToClient("KEY_N"+delim+"44"+delim+"diff"+delim+"diff");
                break;
        }
    }
}
