/*
 * Sends touchpad gestures and mouse-button presses to the PC over ClientConnection as "!!"-joined
 * commands. useTouchPad takes a MotionEvent and, going by the number of fingers, builds one
 * command: one finger gives DOWN, DOWN_DRAG, MOVE or UP; two give SCROLL, or WINDOW RESIZE with
 * scaleFactor while scaling is true; three give WINDOW MINIMIZE or MAXIMIZE. The left and right
 * buttons send CLICK commands with ACTION_DOWN and ACTION_UP, play a click sound once the
 * SoundPool has loaded it, and swap their background while held. onDraw paints a pointer image at
 * the last touch position while one finger is down.
 */
package com.alvalix.remote.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import pc.remote.control.ClientConnection;
import pc.remote.control.R;

/**
 * Displays mouse buttons and forwards touchpad input
 */
public class MouseKeyControllerFragment extends Fragment{

    public static final String MOUSE_FRAGMENT_TAG = "mouse_fragment_tag";
    MouseKeyControllerFragment mouseKeyControllerFragment;
    String delim = "!!";
    /**
     * Number of single-finger presses that did not start a drag; only whether it is above zero
     * matters, and it is reset to 0 when a drag ends.
     */
    int count = 0;
    boolean set = false;
    /**
     * Static, so every instance shares the connection set by the most recent attach.
     */
    static ClientConnection clientConnection;
    Bitmap point;
    /**
     * Last touch position recorded by useTouchPad and read by onDraw.
     */
    int x, y;
    boolean minimized = false;
    Vibrator vibe;
    /**
     * Read by useTouchPad for two-finger gestures; within this class they are only reset, when the
     * second finger lifts.
     */
    public float scaleFactor;
    public boolean scaling = false;
    int touchCount;
    int prevX;
    int prevY;
    /**
     * Time in ms of the last press that counted toward count; together with prevX and prevY it
     * decides whether the next press starts a drag.
     */
    long touchedOn;
    boolean dragMouse;
    /**
     * Set to true by a single-finger ACTION_UP and to false by a press; while true, onDraw hides
     * the pointer.
     */
    boolean touchUp;
    SoundPool soundPool;
    int soundID_key_left;
    /**
     * Set by the load-complete listener; each play call waits on it so an unloaded sound is never
     * played.
     */
    boolean loaded = false;
    boolean isMidBtnSet = false;
    /**
     * Both attach callbacks fetch the connection and start loading the click sound, which loads in
     * the background.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        clientConnection = (ClientConnection) context.getApplicationContext();
        soundPool = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
        soundID_key_left = soundPool.load(context, R.raw.leftclick, 1);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        clientConnection = (ClientConnection) context.getApplicationContext();
        soundPool = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
        soundID_key_left = soundPool.load(context, R.raw.leftclick, 1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mouse_fragment, container, false);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        // Decoded on each view creation for onDraw to paint.
        point = BitmapFactory.decodeResource(getResources(), R.drawable.point);
        Log.d("mouse", "mouse is  1 . " + point);
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        Button left = (Button)view.findViewById(R.id.left_mouse_click);
        Button right = (Button)view.findViewById(R.id.right_mouse_click);
        // Each button is one eighth of the display width, e.g. 720 px gives 90 px.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        left.setWidth(width /8);
        right.setWidth(width /8);
        // Each button gets both a touch and a click listener; while connected the touch listener
        // consumes the event, so onClick runs only when disconnected.
        left.setOnTouchListener(touchListener);
        right.setOnTouchListener(touchListener);
        left.setOnClickListener(clickListener);
        right.setOnClickListener(clickListener);
        return view;
    }

    /**
     * A public no-argument constructor lets the framework re-create the fragment.
     */
    public MouseKeyControllerFragment() {
    }


    /**
     * Draws onto the canvas it is given. The image is centred on (x, y) using its width for both
     * offsets, e.g. a 40 px image at (100, 200) is drawn from (80, 180).
     */
    public void onDraw(Canvas c) {
        Log.d("mouse", "mouse is .. " + point);
        if (point != null && touchCount == 1 && !touchUp) {
            c.drawBitmap(point, x - point.getWidth() / 2, y - point.getWidth() / 2, null);
        }
    }

    public void useTouchPad(MotionEvent event) {
        x = (int) event.getX();
        y = (int) event.getY();
        StringBuilder sb = new StringBuilder();
        if(point==null) {

        }
        int action = event.getAction();
        // The pointer count in this event picks the branch; four or more pointers add nothing, so
        // an empty string is sent.
        touchCount = event.getPointerCount();
        if (touchCount == 1) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    touchUp = false;
                    if (count > 0) {
                        // a second tap close in time and place starts a drag
                        if (System.currentTimeMillis() - touchedOn < 300 && Math.abs(((int) event.getX() - prevX)) <=20 && (Math.abs(((int) event.getY() - prevY))) <=20) {
                            // Example: a press at (100, 200), then another at (110, 205) 250 ms
                            // later. Since 250 < 300 and the offsets 10 and 5 are within 20,
                            // "DOWN_DRAG!!110!!205!!" is sent, and touchedOn and count stay as
                            // they were.
                            dragMouse = true;
                            sb.append("DOWN_DRAG" + delim);
                            sb.append(((int) event.getX() + delim));
                            sb.append(((int) event.getY() + delim));
                        } else {
                            // Not a drag: this press becomes the new reference time and is sent as
                            // "DOWN!!x!!y!!", including the trailing delimiter.
                            touchedOn = System.currentTimeMillis();
                            count++;
                            sb.append("DOWN" + delim);
                            sb.append(((int) event.getX() + delim));
                            sb.append(((int) event.getY()+delim));
                        }
                    } else {

                        touchedOn = System.currentTimeMillis();
                        count++;
                        sb.append("DOWN"  + delim);
                        sb.append(((int) event.getX() + delim));
                        sb.append(((int) event.getY()+delim));
                    }
                    // Every single-finger press, drag or not, becomes the reference point for the
                    // next one.
                    prevX = (int) event.getX();
                    prevY = (int) event.getY();

                    break;
                case MotionEvent.ACTION_UP:
                    // Ending a drag clears count and touchedOn, so the next press starts fresh and
                    // does not chain into another drag.
                    if(dragMouse){
                        touchedOn = 0;
                        count = 0;
                        dragMouse = false;
                    }

                    touchUp = true;
                    // UP carries the gesture's down time and event time, both in uptimeMillis ms,
                    // e.g. "UP!!5000!!5120"; it is added only while set is false.
                    if (!set) {
                        sb.append("UP" + delim);
                        sb.append(event.getDownTime() + delim);
                        sb.append(event.getEventTime());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    sb.append("MOVE" + delim);
                    sb.append((int)event.getX() + delim);
                    sb.append((int)event.getY());
                    break;
                // Other single-finger actions add nothing, so an empty string is sent.
                default:
            }
        } else if(touchCount==2){

            Log.d("MouseKeyControlFragment" , scaling+"");
            if(!scaling){
                sb.append("SCROLL"+delim);
                // getX and getY read pointer index 0, so a scroll follows the first finger.
                if(action==MotionEvent.ACTION_MOVE){
                    sb.append("MOVE"+delim);
                    sb.append((int)event.getX() + delim);
                    sb.append((int)event.getY());
                }else {
                    sb.append("DOWN");
                }
            }else {
                // Example: scaleFactor 1.25 on a move gives "WINDOW!!RESIZE!!1.25"; any other
                // action sends the prefix alone.
                sb.append("WINDOW"+delim+"RESIZE"+delim);
                if(action==MotionEvent.ACTION_MOVE) {
                    Log.d("MouseKeyControlFragment", scaleFactor + "");
                    sb.append(scaleFactor);
                }
            }

                // second pointer lifted
                if(action==MotionEvent.ACTION_POINTER_2_UP){
                    // The reset comes after the message is built, so the event that lifts the
                    // second finger is still sent with the old scaling state.
                    scaling = false;
                    scaleFactor = 1f;
                }


        } else if(touchCount==3){
            // Three-finger events other than the third finger going down send "WINDOW!!" alone.
            sb.append("WINDOW"+delim);
            Log.d("MouseKeyControlFragment" , action+"");
            // The third finger going down (pointer index 2). Each three-finger touch flips
            // between MINIMIZE and MAXIMIZE.
            if(action == MotionEvent.ACTION_POINTER_3_DOWN){
                minimized = minimized?false:true;
                if(minimized){
                    sb.append("MINIMIZE");
                }else {
                    sb.append("MAXIMIZE");
                }


            }
        }
        Log.d("tag" , "clientConnection connected " + clientConnection.isConnected);
        // Nothing is sent while disconnected, but the drag, scaling and minimized state above is
        // still updated.
        if(clientConnection.isConnected)
            clientConnection.sendMessageToClient(sb.toString());

    }
    /**
     * Builds messages such as "CLICK!!LEFT!!ACTION_DOWN". While connected it returns true, which
     * consumes every event for the button, including moves that send nothing; when disconnected it
     * returns false, so normal click handling runs.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            String str = "";
            if(clientConnection.isConnected) {
                switch (v.getId()) {
                    case R.id.left_mouse_click:
                        str = "CLICK" + delim + "LEFT";
                        break;
                    case R.id.right_mouse_click:
                        str = "CLICK" + delim + "RIGHT";
                        break;

                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        str = (str + delim + "ACTION_DOWN");
                        clientConnection.sendMessageToClient(str);
                        // Left and right volume 2, priority 1, loop 0 so the sound plays once, and
                        // rate 1.
                        if(loaded)soundPool.play(soundID_key_left, 2, 2, 1, 0, 1);
                        clickView(v,true,Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
                        break;
                    case MotionEvent.ACTION_UP:
                        str = (str + delim + "ACTION_UP");
                        clientConnection.sendMessageToClient(str);
                        clickView(v,false,Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
                        break;
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Swaps the button background between its pressed and released drawables.
     */
    private void clickView(View v, boolean onPress,boolean apiMabove) {

        if(onPress) {
                v.setBackgroundResource(R.drawable.onclick_bluebutton);
        }else {
            v.setBackgroundResource(R.drawable.blue_bg_rect);
        }
    }

    /**
     * Only the left button has a case, so only a left click plays the sound here; right-button
     * clicks do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.left_mouse_click:
                    if(loaded)
                    soundPool.play(soundID_key_left, 2, 2, 1, 0, 1);
                    break;
            }
        }
    };
}
