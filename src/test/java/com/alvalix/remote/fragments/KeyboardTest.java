/*
 * Drives the keyboard screen of a connected RemoteController and checks, in order, the strings the
 * PC server receives. Each on-screen key sends one KEY_N code, and each modifier tapped twice
 * sends a PRESS followed by a RELEASE. Each typed character sends a KEY, and each hardware key
 * event from the text box sends an S_KEY. The last check shows that once the connection reports
 * itself unconnected, a key event sends nothing.
 */
package com.alvalix.remote.fragments;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

import pc.remote.control.AppTestBase;
import pc.remote.control.R;
import pc.remote.control.RemoteController;

public class KeyboardTest extends AppTestBase {

	@Test
	public void keysModifiersTypingAndKeyEventsAreSent() throws Exception {
		RemoteController controller = connectedController();
		controller.findViewById(R.id.keyboard_lb).performClick();
		idle();

		int[] keys = {R.id.arrow_left, R.id.arrow_right, R.id.arrow_up, R.id.arrow_down, R.id.page_up,
				R.id.page_down, com.wrapper.R.id.home, com.wrapper.R.id.end, R.id.insert, R.id.esc, R.id.tab,
				R.id.enter, R.id.start, R.id.back_space, R.id.delete, R.id.space,
				R.id.f1, R.id.f2, R.id.f3, R.id.f4, R.id.f5, R.id.f6, R.id.f7, R.id.f8, R.id.f9, R.id.f10, R.id.f11, R.id.f12};
		// codes[i] is the code expected for keys[i], so both arrays must keep the same order and
		// the same length of 28.
		String[] codes = {"4", "6", "8", "2", "9", "3", "7", "1", "0", "23", "28", "29", "27", "30", "5", "31",
				"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22"};
		for (int i = 0; i < keys.length; i++) {
			controller.findViewById(keys[i]).performClick();
			expectMessages("KEY_N!!" + codes[i]);
		}

		int[] modifiers = {R.id.shift, R.id.cntrl, R.id.alt};
		String[] modifierCodes = {"24", "26", "25"};
		for (int i = 0; i < modifiers.length; i++) {
			// The first tap holds the modifier down on the PC and the second tap lets it go.
			controller.findViewById(modifiers[i]).performClick();
			controller.findViewById(modifiers[i]).performClick();
			expectMessages("KEY_N!!" + modifierCodes[i] + "!!PRESS", "KEY_N!!" + modifierCodes[i] + "!!RELEASE");
		}

		EditText text = (EditText) controller.findViewById(R.id.keyboard_text);
		text.getText().append("ab"); // a suggestion commits several characters at once
		expectMessages("KEY!!a", "KEY!!b");
		// After sending them, the characters are expected to be gone from the box.
		assertEquals("", text.getText().toString());

		// an arrow key changes no text: the next typed character is still sent
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		text.getText().append('c');
		expectMessages("S_KEY!!" + KeyEvent.KEYCODE_DPAD_LEFT, "KEY!!c");

		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		expectMessages("S_KEY!!" + KeyEvent.KEYCODE_DEL);
		// Only the flag is cleared; the marker check below then proves the second DEL sent
		// nothing, because the marker would otherwise arrive second.
		connection().isConnected = false;
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		expectNothingBeforeMarker();
	}
}
