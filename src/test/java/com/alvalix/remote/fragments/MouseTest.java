/*
 * Feeds hand-built multi-finger MotionEvents to the TouchPadView and to the mouse buttons, and
 * checks the messages the PC server gets. A tap arrives as DOWN then UP, and a second tap close by
 * arrives as DOWN_DRAG. Two fingers arrive as SCROLL, a pinch as a WINDOW RESIZE factor, three
 * fingers as MINIMIZE, and each button press as a CLICK pair. Because the events are built by
 * hand, the pointer ids, the pointer counts and the shared downTime must match what the platform
 * itself would deliver.
 */
package com.alvalix.remote.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pc.remote.control.AppTestBase;
import pc.remote.control.R;
import pc.remote.control.RemoteController;

public class MouseTest extends AppTestBase {

	RemoteController controller;
	TouchPadView pad;
	/**
	 * Set at each ACTION_DOWN and reused for every later event of that gesture, as real events
	 * carry the start time of their gesture.
	 */
	long downTime;

	@Before
	public void showTheMouse() {
		controller = connectedController();
		controller.findViewById(R.id.mouse_lb).performClick();
		idle();
		pad = (TouchPadView) controller.findViewById(R.id.touch_pad);
	}

	/** A touch event of one finger per (x, y) pair. */
	MotionEvent event(int action, float... xy) {
		// xy holds x, y pairs, so {100, 100, 120, 100} gives two pointers with ids 0 and 1; an odd
		// trailing value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		if (action == MotionEvent.ACTION_DOWN)
			downTime = SystemClock.uptimeMillis();
		// The values after coords are metaState 0, buttonState 0, xPrecision 1, yPrecision 1,
		// deviceId 0, edgeFlags 0, source 0 and flags 0.
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
	}

	void touch(int action, float... xy) {
		pad.dispatchTouchEvent(event(action, xy));
	}

	static int pointerAction(int action, int index) {
		// Puts the pointer index into the action's upper bits: ACTION_POINTER_DOWN (5) for index 1
		// becomes 5 | 1 << 8 = 261.
		return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	@Test
	public void aTapClicksAndASecondTapCloseByDrags() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 100, 100);
		assertEquals("DOWN!!100!!100!!", nextMessage());
		// Only the prefix of the UP message is fixed here, so only the prefix is checked.
		assertTrue(nextMessage().startsWith("UP!!"));

		// This touch lands 10 and 5 px from the first tap, close enough to count as the second tap
		// that starts a drag.
		touch(MotionEvent.ACTION_DOWN, 110, 105);
		touch(MotionEvent.ACTION_MOVE, 150, 140);
		expectMessages("DOWN_DRAG!!110!!105!!", "MOVE!!150!!140");
	}

	@Test
	public void twoFingersScrollAndAPinchResizesTheWindow() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(pointerAction(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 100, 120, 100);
		touch(MotionEvent.ACTION_MOVE, 100, 130, 120, 130);
		touch(pointerAction(MotionEvent.ACTION_POINTER_UP, 1), 100, 130, 120, 130);
		touch(MotionEvent.ACTION_UP, 100, 130);
		expectMessages("DOWN!!100!!100!!", "SCROLL!!DOWN", "SCROLL!!MOVE!!100!!130");
		// Skips whatever follows the scroll up to the final UP, so the pinch below is read from a
		// fresh point in the message stream.
		while (!nextMessage().startsWith("UP!!"))
			;

		touch(MotionEvent.ACTION_DOWN, 60, 200);
		touch(pointerAction(MotionEvent.ACTION_POINTER_DOWN, 1), 60, 200, 260, 200);
		for (int step = 1; step <= 5; step++)
			touch(MotionEvent.ACTION_MOVE, 60 - 10 * step, 200, 260 + 10 * step, 200);
		float factor;
		do {
			String message = nextMessage();
			factor = message.startsWith("WINDOW!!RESIZE!!") ? Float.parseFloat(message.substring(16)) : 1;
		} while (factor == 1);
		assertTrue("spreading fingers enlarge: " + factor, factor > 1);
	}

	@Test
	public void threeFingersMinimizeTheWindowWithoutToasts() throws Exception {
		int toasts = ShadowToast.shownToastCount();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(pointerAction(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 100, 150, 100);
		touch(pointerAction(MotionEvent.ACTION_POINTER_DOWN, 2), 100, 100, 150, 100, 200, 100);
		touch(MotionEvent.ACTION_MOVE, 100, 120, 150, 120, 200, 120);
		String message;
		do message = nextMessage(); while (!message.startsWith("WINDOW!!"));
		assertEquals("WINDOW!!MINIMIZE", message);
		expectMessages("WINDOW!!");
		// The toast count taken before the gesture must be unchanged afterwards.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void buttonsClickAndSwapTheirBackgrounds() throws Exception {
		View left = controller.findViewById(R.id.left_mouse_click);
		View right = controller.findViewById(R.id.right_mouse_click);
		MouseKeyControllerFragment mouse = (MouseKeyControllerFragment) controller.getFragmentManager()
				.findFragmentByTag(MouseKeyControllerFragment.MOUSE_FRAGMENT_TAG);
		// Marks the left-click sound as loaded before the press that is expected to play it.
		shadowOf(mouse.soundPool).notifyResourceLoaded(R.raw.leftclick, true);
		left.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
		assertTrue("click sound", shadowOf(mouse.soundPool).wasResourcePlayed(R.raw.leftclick));
		// While the button is held it shows the pressed drawable; ACTION_UP restores the plain
		// one.
		assertEquals(R.drawable.onclick_bluebutton, shadowOf(left.getBackground()).getCreatedFromResId());
		left.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
		assertEquals(R.drawable.blue_bg_rect, shadowOf(left.getBackground()).getCreatedFromResId());
		right.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
		right.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
		expectMessages("CLICK!!LEFT!!ACTION_DOWN", "CLICK!!LEFT!!ACTION_UP",
				"CLICK!!RIGHT!!ACTION_DOWN", "CLICK!!RIGHT!!ACTION_UP");
	}

	@Test
	public void nothingIsSentWhileNotConnected() throws Exception {
		connection().isConnected = false;
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 100, 100);
		View left = controller.findViewById(R.id.left_mouse_click);
		left.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
		left.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
		// The marker goes through the same connection and must be the first message received, so
		// neither the pad nor the button sent anything.
		expectNothingBeforeMarker();
	}
}
