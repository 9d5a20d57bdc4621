/*
 * Game pad screen that sends key commands through the application-wide ClientConnection, taken
 * from the application context on attach. Most buttons share one click listener that sends a
 * single command per click. The right arrow instead uses a touch listener and a self-reposting
 * Runnable on a Handler that resend its command every 60 ms while the isTouch flag is set. The
 * control button sends PRESS on touch-down and RELEASE on lift. Unlike the other screens, this
 * class extends Fragment directly and loads no ads.
 */
package com.alvalix.remote.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import pc.remote.control.ClientConnection;
import pc.remote.control.R;

public class GamePadFragment extends Fragment {

	/**
	 * Same "!!" separator as the other screens, but held per instance here.
	 */
	String delim = "!!";
	public static final String GAME_PAD_FRAGMENT_TAG = "game_pad_fragment_tag";
	ClientConnection connection;

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		connection = (ClientConnection) context.getApplicationContext();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		connection = (ClientConnection) context.getApplicationContext();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.game_pad_fragment, container,
		                             false);

		// Each id must exist in the inflated layout, or the listener calls below fail on a null
		// button.
		Button game_w_Up = (Button) view.findViewById(R.id.gk_w);
		Button game_a_left = (Button) view.findViewById(R.id.gk_a);
		Button game_s_down = (Button) view.findViewById(R.id.gk_s);
		Button game_d_right = (Button) view.findViewById(R.id.gk_d);

		Button game_left = (Button) view.findViewById(R.id.gk_left);
		Button game_right = (Button) view.findViewById(R.id.gk_right);
		Button game_up = (Button) view.findViewById(R.id.gk_up);
		Button game_down = (Button) view.findViewById(R.id.gk_down);
		Button game_cntrl = (Button) view.findViewById(R.id.gk_cntrl);
		Button game_space = (Button) view.findViewById(R.id.gk_space);
		Button game_backspace = (Button) view.findViewById(R.id.gk_backspace);
		Button game_enter = (Button) view.findViewById(R.id.gk_enter);

		// The right arrow button is left out of this list; its input comes only from its touch
		// listener.
		game_w_Up.setOnClickListener(clickListener);
		game_a_left.setOnClickListener(clickListener);
		game_s_down.setOnClickListener(clickListener);
		game_d_right.setOnClickListener(clickListener);

		game_left.setOnClickListener(clickListener);
		game_up.setOnClickListener(clickListener);
		game_down.setOnClickListener(clickListener);

		game_space.setOnClickListener(clickListener);
		game_backspace.setOnClickListener(clickListener);
		game_enter.setOnClickListener(clickListener);

		// holding the right key keeps resending it until released
		game_right.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Clearing the flag stops the repeat: a run that is already posted still
						// fires once, sends nothing and does not post again.
						isTouch = false;
						Log.i("tag", "touchup " + isTouch);
						break;

					case MotionEvent.ACTION_DOWN:
						isTouch = true;
						Log.i("tag", "touchdown " + isTouch);
						// The first send comes 60 ms after touch-down, then every 60 ms while
						// held. A run still pending from the last touch is dropped first.
						handler.removeCallbacks(run);
						handler.postDelayed(run, 60);
						break;
				}
				// Returning true consumes the gesture, so this listener keeps getting the later UP
				// or CANCEL events for it.
				return true;
			}
		});

		// Sends PRESS on down and RELEASE on up or cancel, so the control key stays held on the other
		// side for as long as the finger is down.
		game_cntrl.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						connection.sendMessageToClient("KEY_N" + delim + 26
								                               + delim + "PRESS");
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						connection.sendMessageToClient("KEY_N" + delim + 26
								                               + delim + "RELEASE");
						break;
				}

				// Returning false passes each event on to the button's own touch handling as well.
				return false;
			}
		});
		return view;
	}

	/**
	 * Created when the fragment is constructed, so it exists before onCreateView assigns it; it
	 * reads the connection only at click time.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.gk_w:
					connection.sendMessageToClient("KEY" + delim + "w");
					break;

				case R.id.gk_a:
					connection.sendMessageToClient("KEY" + delim + "a");
					break;

				case R.id.gk_d:
					connection.sendMessageToClient("KEY" + delim + "d");
					break;

				case R.id.gk_s:
					connection.sendMessageToClient("KEY" + delim + "s");
					break;

				case R.id.gk_up:
					connection.sendMessageToClient("KEY_N" + delim + "8");
					break;

				case R.id.gk_left:
					connection.sendMessageToClient("KEY_N" + delim + "4");
					break;

				case R.id.gk_right:
					connection.sendMessageToClient("KEY_N" + delim + "6");
					break;

				case R.id.gk_down:
					connection.sendMessageToClient("KEY_N" + delim + "2");
					break;

				case R.id.gk_cntrl:
					connection.sendMessageToClient("KEY_N" + delim + "26");
					break;

				case R.id.gk_space:
					// Space is sent as a literal character, not as a numeric code.
					connection.sendMessageToClient("KEY" + delim + " ");
					break;

				case R.id.gk_backspace:
					connection.sendMessageToClient("KEY_N" + delim + "30");
					break;

				case R.id.gk_enter:
					connection.sendMessageToClient("KEY_N" + delim + "29");
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Shared between the touch listener, which writes it, and the Runnable, which reads it; it
	 * starts false.
	 */
	boolean isTouch;
	/**
	 * A Handler built with no arguments is bound to the looper of the thread that creates the
	 * fragment, and every run executes on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Trace: touch-down at 0 ms, so sends go out at 60 and 120 ms; a lift at 130 ms clears the
	 * flag, so the run at 180 ms sends nothing and the loop ends after two sends.
	 */
	Runnable run = new Runnable() {

		@Override
		public void run() {
			if (isTouch) {
				connection.sendMessageToClient("KEY_N" + delim + "6");
				// Posting itself again is what makes the send repeat; without this there would be
				// a single send per touch.
				handler.postDelayed(run, 60);
			}
		}
	};

}// end of GamePad Fragment class
