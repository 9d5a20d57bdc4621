/*
 * Turns touches on a touch-pad area into text commands sent over the shared ClientConnection, and
 * sends left or right click commands from two buttons. useTouchPad is fed each MotionEvent and
 * builds one message of fields joined by "!!". It leaves x, y, touchCount and touchUp behind for
 * onDraw, which paints a marker under a single held finger. The time and place of the last plain
 * touch-down persist between events, so a second quick tap nearby can start a drag.
 */
package com.alvalix.remote.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pc.remote.control.ClientConnection;
import pc.remote.control.R;

public class MouseKeyControllerFragment1 extends Fragment {
    public static final String MOUSE_FRAGMENT_TAG = "mouse_fragment_tag";
    /**
     * Position of the latest event passed to useTouchPad, in view pixels, read by onDraw.
     */
    int x, y;
    /**
     * Where the most recent ACTION_DOWN landed; the next touch-down is compared with it to detect
     * a drag.
     */
    int prevX, prevY;
    String delim = "!!";
    /**
     * 0 until the first touch-down, then 1; only the end of a drag resets it to 0, so a nonzero
     * value means touchedOn holds a usable time.
     */
    int count = 0;
    /**
     * Wall-clock millis of the last plain DOWN; a DOWN_DRAG leaves it unchanged.
     */
    long touchedOn;
    boolean dragMouse;
    ClientConnection clientConnection;
    int touchCount;
    boolean touchUp;
    Bitmap point;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both overloads store the application object cast to ClientConnection, so the app's
        // Application class must be a ClientConnection or the cast throws ClassCastException; when
        // the framework calls both, they store the same object.
        clientConnection = (ClientConnection)context.getApplicationContext();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        clientConnection = (ClientConnection)context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mouse_fragment , container , false);
         point = BitmapFactory.decodeResource(getResources() , R.drawable.point);
        TextView heading = (TextView)view.findViewById(R.id.heading);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets() , "fonts/MAJALLA.TTF");
        heading.setTypeface(typeface);

        Button leftButton = (Button)view.findViewById(R.id.left_mouse_click);
        Button rightButton = (Button)view.findViewById(R.id.right_mouse_click);

        // Both buttons get one eighth of the display width in pixels; a 1080-pixel display gives
        // 135.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        leftButton.setWidth(width/8);
         rightButton.setWidth(width/8);

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        return  view;
    }
    /**
     * Draws the point bitmap only while exactly one finger is down, offset from x and y by half
     * the bitmap's width on both axes.
     */
    public void onDraw(Canvas canvas)
    {
        if(touchCount == 1 && !touchUp)
        {
            canvas.drawBitmap(point , x - point.getWidth()/2 , y - point.getWidth()/2 , null);
        }


    }

    /**
     * A click is dropped, not queued, while the connection reports it is not connected.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId())
            {
                case R.id.left_mouse_click:
                    if(clientConnection.isConnected)
                    clientConnection.sendMessageToClient("CLICK"+delim+"LEFT");
                    break;
                case R.id.right_mouse_click:
                    if(clientConnection.isConnected)
                        clientConnection.sendMessageToClient("CLICK"+delim+"RIGHT");
                    break;
            }
        }
    };
    /**
     * Only the first pointer's coordinates are read, and getAction is compared unmasked. One
     * finger yields DOWN, DOWN_DRAG, MOVE or UP messages; two fingers yield SCROLL messages.
     */
    public void useTouchPad(MotionEvent event)
    {
         x = (int)event.getX();
         y = (int)event.getY();

        StringBuilder stringBuilder = new StringBuilder();
        int action = event.getAction();
        touchCount = event.getPointerCount();
        if(touchCount == 1) {




            switch (action) {

                case MotionEvent.ACTION_DOWN:
                    touchUp = false;

                    // Example: a DOWN at (100,200), then another 250 ms later at (110,205),
                    // differs by 10 and 5. That is inside the 300 ms and 20 px limits, so
                    // DOWN_DRAG!!110!!205!! is sent and dragMouse is set.
                    if (count > 0) {
                        // a quick second touch near the previous one starts a drag
                        if (System.currentTimeMillis() - touchedOn < 300 && Math.abs((int) event.getX() - prevX) <= 20 && Math.abs((int) event.getY() - prevY) <= 20)
                        {

                            dragMouse = true;
                            stringBuilder.append("DOWN_DRAG" + delim);
                            stringBuilder.append(((int) event.getX()) + delim);
                            stringBuilder.append(((int) event.getY()) + delim);

                        } else {
                            // Too slow or too far away: the touch counts as a fresh one and
                            // restarts the timer.
                            touchedOn = System.currentTimeMillis();
                            count = 1;
                            stringBuilder.append("DOWN" + delim);
                            stringBuilder.append(((int) event.getX()) + delim);
                            stringBuilder.append(((int) event.getY()) + delim);

                        }
                    } else {
                        // First touch ever, or the first after a drag ended; count becomes 1.
                        touchedOn = System.currentTimeMillis();
                        count++;
                        stringBuilder.append("DOWN" + delim);
                        stringBuilder.append(((int) event.getX()) + delim);
                        stringBuilder.append(((int) event.getY()) + delim);
                    }
                    // Stored on every down, drag or not, so the next tap is measured from here.
                    prevX = (int) event.getX();
                    prevY = (int) event.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    stringBuilder.append("MOVE" + delim);
                    stringBuilder.append(((int) event.getX()) + delim);
                    // Unlike DOWN, the MOVE and UP messages end without a trailing delimiter.
                    stringBuilder.append((int) event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // Ending a drag clears the timer and count, so the next touch-down cannot
                    // chain into another drag; a plain tap keeps them, so a quick follow-up tap
                    // can.
                    if (dragMouse) {
                        touchedOn = 0;
                        count = 0;
                        dragMouse = false;

                    }
                    touchUp = true;
                    stringBuilder.append("UP" + delim);
                    // UP carries the gesture's down time and this event's time, both in uptime
                    // millis, rather than coordinates.
                    stringBuilder.append(event.getDownTime() + delim);
                    stringBuilder.append(event.getEventTime());
                    break;
            }
        }
        else if(touchCount == 2)
        {
            // With two fingers, MOVE sends the first pointer's position and every other action
            // sends SCROLL!!DOWN.
            stringBuilder.append("SCROLL" + delim);
            if (action == MotionEvent.ACTION_MOVE) {
                stringBuilder.append("MOVE" + delim);
                stringBuilder.append(((int) event.getX()) + delim);
                stringBuilder.append((int) event.getY());
            } else {
                stringBuilder.append("DOWN");
            }
        }

         Log.d("tag", "clientConnection connected "+ clientConnection.isConnected);
        // Any other pointer count or action leaves the builder empty, and the empty string is
        // still sent when connected.
        if(clientConnection.isConnected)
            clientConnection.sendMessageToClient(stringBuilder.toString());


    }
}
