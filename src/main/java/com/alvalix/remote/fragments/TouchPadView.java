/*
 * Turns raw touches on this view into calls on the mouse fragment. The fragment is looked up by
 * tag on every event and every draw, so the view keeps no reference to it and simply does nothing
 * while it is absent. Each touch goes to a ScaleGestureDetector first, whose listener writes the
 * fragment's scaling flag and scaleFactor. useTouchPad then handles the same event, invalidate
 * asks for a redraw, and onDraw hands the canvas to the fragment.
 */
package com.alvalix.remote.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The mouse screen's touch pad: hands each touch to the shown MouseKeyControllerFragment, tells it
 * while a pinch lasts, and lets it draw the pointer.
 */
public class TouchPadView extends View {

    ScaleGestureDetector scaleDetector;

    public TouchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                MouseKeyControllerFragment fragment = fragment();
                if (fragment != null) {
                    fragment.scaling = true;
                    // getScaleFactor is the ratio of the current finger span to the previous one,
                    // so fingers going from 200 to 220 px apart give 1.1.
                    fragment.scaleFactor = detector.getScaleFactor();
                }
                // Returning true makes the detector take the current span as its new reference, so
                // each factor is relative to the previous scale event and not to the start of the
                // pinch.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                MouseKeyControllerFragment fragment = fragment();
                if (fragment != null)
                    fragment.scaling = false;
            }
        });
        // only a two-finger pinch scales: a double tap and drag is the mouse's drag
        scaleDetector.setQuickScaleEnabled(false);
    }

    MouseKeyControllerFragment fragment() {
        // Assumes the view lives in an Activity context; a missing fragment, or one of another
        // type under the tag, yields null.
        Fragment fragment = ((Activity) getContext()).getFragmentManager()
                .findFragmentByTag(MouseKeyControllerFragment.MOUSE_FRAGMENT_TAG);
        return fragment instanceof MouseKeyControllerFragment ? (MouseKeyControllerFragment) fragment : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see the event before useTouchPad so that scaling and scaleFactor are
        // already set when the fragment handles it.
        scaleDetector.onTouchEvent(event);
        MouseKeyControllerFragment fragment = fragment();
        if (fragment != null)
            fragment.useTouchPad(event);
        invalidate();
        // Returning true claims the whole gesture, so the later MOVE, POINTER and UP events keep
        // arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MouseKeyControllerFragment fragment = fragment();
        if (fragment != null)
            fragment.onDraw(canvas);
    }
}
