/*
 * Turns the phone's keyboard input into text commands sent over the app's ClientConnection. The
 * fixed on-screen keys (arrows, paging, function keys and modifiers) share one click listener,
 * which maps each view id to a KEY_N message carrying a number. An EditText feeds two further
 * paths: onKey sends the raw key code as S_KEY on each press, and a TextWatcher sends each
 * inserted character as KEY. The two paths share the isSpecial flag, so a key press seen by onKey
 * keeps its text change from being sent again, and the watcher resets the flag after every change.
 * The watcher also empties the field after each change, and every message joins its parts with the
 * "!!" delimiter.
 */
package com.alvalix.remote.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.wrapper.R;

import pc.remote.control.ClientConnection;

/**
 * Implements View.OnKeyListener itself so the EditText can register the fragment directly as its
 * key listener.
 */
public class KeyBoardControllerFragment extends Fragment implements View.OnKeyListener{
    public static final String KEYBOARD_FRAGMENT_TAG = "keyboard_fragment_tag";
    /**
     * Set by onKey on a key press and cleared by its release or by the next text change; while it
     * is true onTextChanged sends nothing.
     */
    boolean isSpecial;
    /**
     * Display size in pixels read on attach; only width feeds buttonHeight, while height is only
     * logged.
     */
    int width,height;
    int buttonHeight;
    int funWidth;
    InputMethodManager mgr;
    /**
     * The application object cast to ClientConnection; the app's Application class must be a
     * ClientConnection or the cast throws ClassCastException.
     */
    ClientConnection connection;
    /**
     * Separator between message fields, e.g. "KEY" + delim + 'a' gives "KEY!!a".
     */
    final static String delim = "!!";
    /**
     * Older attach callback; it sets the same fields as the Context overload, so whichever of the
     * two runs, or both, the resulting state is the same.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        connection = (ClientConnection)context.getApplicationContext();
        width = context.getWindowManager().getDefaultDisplay().getWidth();
        height = context.getWindowManager().getDefaultDisplay().getHeight();
        // Integer division drops the remainder, e.g. width 1080 gives 135 and width 1085 also
        // gives 135.
        buttonHeight = width /8;
        Log.i("size" , "width " + width + " height " + height);
    }

    /**
     * Newer attach callback; the context is cast to Activity to reach its WindowManager, so the
     * host must be an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        connection = (ClientConnection)context.getApplicationContext();
        width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        buttonHeight = width /8;
        Log.i("size" , "width " + width + " height " + height);
    }

    /**
     * Looks up every key view and points them all at the shared clickListener, then attaches the
     * key listener and the text watcher to the EditText. No findViewById result is checked for
     * null, so each id must exist in the keyboard_fragment layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(pc.remote.control.R.layout.keyboard_fragment, container, false);
        ImageButton al = (ImageButton) view.findViewById(pc.remote.control.R.id.arrow_left);
        ImageButton ar = (ImageButton) view.findViewById(pc.remote.control.R.id.arrow_right);
        ImageButton au = (ImageButton) view.findViewById(pc.remote.control.R.id.arrow_up);
        ImageButton ad = (ImageButton) view.findViewById(pc.remote.control.R.id.arrow_down);
        Button pageUp = (Button)view.findViewById(pc.remote.control.R.id.page_up);
        Button pageDown = (Button)view.findViewById(pc.remote.control.R.id.page_down);
        // The home and end ids come from com.wrapper.R while the rest come from
        // pc.remote.control.R; the matching case labels in clickListener use the same classes.
        Button home = (Button)view.findViewById(R.id.home);
        Button  end = (Button)view.findViewById(R.id.end);
        Button insert = (Button)view.findViewById(pc.remote.control.R.id.insert);
        Button  escape = (Button)view.findViewById(pc.remote.control.R.id.esc);
        Button  tab = (Button)view.findViewById(pc.remote.control.R.id.tab);
        // Declared as Button, but clickListener casts the shift, cntrl and alt views to
        // ToggleButton, so the layout must use ToggleButtons for them.
        Button  shift = (Button)view.findViewById(pc.remote.control.R.id.shift);
        ImageButton   enter = (ImageButton)view.findViewById(pc.remote.control.R.id.enter);
        Button  cntrl = (Button)view.findViewById(pc.remote.control.R.id.cntrl);
        Button  alt = (Button)view.findViewById(pc.remote.control.R.id.alt);
        Button  start = (Button)view.findViewById(pc.remote.control.R.id.start);
        Button  backSpace = (Button)view.findViewById(pc.remote.control.R.id.back_space);
        Button  delete = (Button)view.findViewById(pc.remote.control.R.id.delete);
        Button  space = (Button)view.findViewById(pc.remote.control.R.id.space);

        Button  f_1 = (Button)view.findViewById(pc.remote.control.R.id.f1);
        Button  f_2 = (Button)view.findViewById(pc.remote.control.R.id.f2);
        Button  f_3 = (Button)view.findViewById(pc.remote.control.R.id.f3);
        Button  f_4 = (Button)view.findViewById(pc.remote.control.R.id.f4);
        Button  f_5 = (Button)view.findViewById(pc.remote.control.R.id.f5);
        Button  f_6 = (Button)view.findViewById(pc.remote.control.R.id.f6);
        Button  f_7 = (Button)view.findViewById(pc.remote.control.R.id.f7);
        Button  f_8 = (Button)view.findViewById(pc.remote.control.R.id.f8);
        Button  f_9 = (Button)view.findViewById(pc.remote.control.R.id.f9);
        Button  f_10 = (Button)view.findViewById(pc.remote.control.R.id.f10);
        Button  f_11 = (Button)view.findViewById(pc.remote.control.R.id.f11);
        Button  f_12 = (Button)view.findViewById(pc.remote.control.R.id.f12);


        // Receives the typed input; its text never builds up, because afterTextChanged clears it
        // after each change.
        EditText keyboardText = (EditText)view.findViewById(pc.remote.control.R.id.keyboard_text);



        al.setOnClickListener(clickListener);
        ar.setOnClickListener(clickListener);
        ad.setOnClickListener(clickListener);
        au.setOnClickListener(clickListener);
        pageUp.setOnClickListener(clickListener);
        pageDown.setOnClickListener(clickListener);
        home.setOnClickListener(clickListener);
        end.setOnClickListener(clickListener);
        insert.setOnClickListener(clickListener);
        escape.setOnClickListener(clickListener);
        tab.setOnClickListener(clickListener);
        shift.setOnClickListener(clickListener);
        enter.setOnClickListener(clickListener);
        alt.setOnClickListener(clickListener);
        start.setOnClickListener(clickListener);
        cntrl.setOnClickListener(clickListener);
        backSpace.setOnClickListener(clickListener);
        delete.setOnClickListener(clickListener);
        space.setOnClickListener(clickListener);
        f_1.setOnClickListener(clickListener);
        f_2.setOnClickListener(clickListener);
        f_3.setOnClickListener(clickListener);
        f_4.setOnClickListener(clickListener);
        f_5.setOnClickListener(clickListener);
        f_6.setOnClickListener(clickListener);
        f_7.setOnClickListener(clickListener);
        f_8.setOnClickListener(clickListener);
        f_9.setOnClickListener(clickListener);
        f_10.setOnClickListener(clickListener);
        f_11.setOnClickListener(clickListener);
        f_12.setOnClickListener(clickListener);

        // A view calls its OnKeyListener before its own key handling, so isSpecial is already set
        // when the text change caused by that key reaches the watcher.
        keyboardText.setOnKeyListener(this);
        mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Text that a soft keyboard commits without key events reaches the PC only through this
        // watcher.
        keyboardText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {  //one char at a time
                // Sends each inserted character, s.charAt(start) to s.charAt(start+count-1), one
                // message each. A deletion inserts none, so it sends nothing.
                if(!isSpecial)
                    try {
                        // Example: pasting "hi" into the empty field gives start 0 and count 2,
                        // which sends "KEY!!h" and then "KEY!!i".
                        for(int i=start;i<start+count;i++){
                            char c = s.charAt(i);

                            // Sent without checking connection.isConnected; an exception from the
                            // send is caught below and only printed, and the rest of this change's
                            // characters are skipped.
                            connection.sendMessageToClient("KEY"+delim+c);
                            Log.d("seachScreen" , "on s " + s + " c " + c);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                // Reset after every change, whether or not it was sent, so one key press
                // suppresses at most one text change.
                isSpecial = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("seachScreen" , "beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("seachScreen" , "after s " + s );
                // Clearing the field keeps it empty, so each new character arrives at a small
                // index. The clear fires onTextChanged again. That pass inserts nothing, so it
                // sends nothing and only resets isSpecial.
                keyboardText.getText().clear();
            }
        });
        return view;
    }

    /**
     * Handles key events from the EditText: it marks key presses for the text watcher and forwards
     * their key codes.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("key" , "keykode is " + keyCode + " key is " + keyCode);
        // A key press of every keyCode except the left shift marks the text change it makes as
        // special; its release clears the mark, so a key that changes no text leaves none. The
        // left shift is left out, so shifted letters still go through the text watcher.
        if(keyCode !=  KeyEvent.KEYCODE_SHIFT_LEFT){
            // Example: pressing the delete key sets isSpecial to true, and releasing it sets it
            // back to false.
            isSpecial = event.getAction() == KeyEvent.ACTION_DOWN;
        }
        // Key codes are sent only while connected, but the isSpecial mark above is updated either
        // way.
        if(connection.isConnected){
            if(event.getAction() ==KeyEvent.ACTION_DOWN){
                // The number is Android's KeyEvent key code, e.g. KEYCODE_DEL (67) gives
                // "S_KEY!!67".
                String msg = "S_KEY"+delim+event.getKeyCode();
                connection.sendMessageToClient(msg);
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles it and the
        // text watcher can fire.
        return false;
    }

    /**
     * Maps each key view id to a fixed number sent as "KEY_N!!<n>"; ids with no case send nothing.
     * Resource ids can serve as case labels here only because they are compile-time constants.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case pc.remote.control.R.id.arrow_left:
                    connection.sendMessageToClient("KEY_N"+delim+"4");
                break;
                case pc.remote.control.R.id.arrow_up:
                    connection.sendMessageToClient("KEY_N"+delim+"8");
                break;
                case pc.remote.control.R.id.arrow_right:
                    connection.sendMessageToClient("KEY_N"+delim+"6");
                break;
                case pc.remote.control.R.id.enter:
                   connection.sendMessageToClient("KEY_N"+delim+"29");
                break;
                case pc.remote.control.R.id.page_up:
                  connection.sendMessageToClient("KEY_N"+delim+"9");
                break;
                case pc.remote.control.R.id.arrow_down:
                    connection.sendMessageToClient("KEY_N"+delim+"2");
                break;
                case pc.remote.control.R.id.page_down:
                    connection.sendMessageToClient("KEY_N"+delim+"3");
                break;
                case R.id.home:
                  connection.sendMessageToClient("KEY_N"+delim+"7");
                break;
                case R.id.end:
                   connection.sendMessageToClient("KEY_N"+delim+"1");
                break;
                case pc.remote.control.R.id.insert:
                    connection.sendMessageToClient("KEY_N"+delim+"0");
                break;
                case pc.remote.control.R.id.esc:
                    connection.sendMessageToClient("KEY_N"+delim+"23");
                break;
                case pc.remote.control.R.id.tab:
                   connection.sendMessageToClient("KEY_N"+delim+"28");
                break;
                case pc.remote.control.R.id.shift:
                    // A ToggleButton flips its checked state before onClick runs, so checked means
                    // the modifier was just switched on and sends "KEY_N!!24!!PRESS"; the next tap
                    // sends the RELEASE form.
                    ToggleButton tb = (ToggleButton)v;
                    if(tb.isChecked()){
                     connection.sendMessageToClient("KEY_N"+delim+"24"+delim+"PRESS");
                    }else {
                        connection.sendMessageToClient("KEY_N"+delim+"24"+delim+"RELEASE");
                    }
                break;
                case pc.remote.control.R.id.cntrl:
                    // Same press and release pattern as shift, with the number 26.
                    ToggleButton tb1 = (ToggleButton)v;
                    if(tb1.isChecked()){
                       connection.sendMessageToClient("KEY_N"+delim+"26"+delim+"PRESS");
                    }else {
                       connection.sendMessageToClient("KEY_N"+delim+"26"+delim+"RELEASE");
                    }
                    break;
                case pc.remote.control.R.id.alt:
                    // Same press and release pattern as shift, with the number 25.
                    ToggleButton tb2 = (ToggleButton)v;
                    if(tb2.isChecked()){
                      connection.sendMessageToClient("KEY_N"+delim+"25"+delim+"PRESS");
                    }else {
                       connection.sendMessageToClient("KEY_N"+delim+"25"+delim+"RELEASE");
                    }
                    break;
                case pc.remote.control.R.id.start:

                   connection.sendMessageToClient("KEY_N"+delim+"27");
                    break;
                case pc.remote.control.R.id.back_space:
                    connection.sendMessageToClient("KEY_N"+delim+"30");
                    break;
                case pc.remote.control.R.id.delete:
                    connection.sendMessageToClient("KEY_N"+delim+"5");
                    break;
                case pc.remote.control.R.id.space:

                    connection.sendMessageToClient("KEY_N"+delim+"31");
                    break;
                case pc.remote.control.R.id.f1:
                    connection.sendMessageToClient("KEY_N"+delim+"11");
                    break;
                case pc.remote.control.R.id.f2:
                    connection.sendMessageToClient("KEY_N"+delim+"12");
                    break;
                case pc.remote.control.R.id.f3:
                    connection.sendMessageToClient("KEY_N"+delim+"13");
                    break;
                case pc.remote.control.R.id.f4:
                    connection.sendMessageToClient("KEY_N"+delim+"14");
                    break;
                case pc.remote.control.R.id.f5:
                    connection.sendMessageToClient("KEY_N"+delim+"15");
                    break;
                case pc.remote.control.R.id.f6:
                    connection.sendMessageToClient("KEY_N"+delim+"16");
                    break;
                case pc.remote.control.R.id.f7:
                    connection.sendMessageToClient("KEY_N"+delim+"17");
                    break;
                case pc.remote.control.R.id.f8:
                    connection.sendMessageToClient("KEY_N"+delim+"18");
                    break;
                case pc.remote.control.R.id.f9:
                    connection.sendMessageToClient("KEY_N"+delim+"19");
                    break;
                case pc.remote.control.R.id.f10:
                    connection.sendMessageToClient("KEY_N"+delim+"20");
                    break;
                case pc.remote.control.R.id.f11:
                    connection.sendMessageToClient("KEY_N"+delim+"21");
                    break;
                case pc.remote.control.R.id.f12:
                    connection.sendMessageToClient("KEY_N"+delim+"22");
                    break;



            }
        }
    };
    /**
     * Returns false for every event, which leaves the touch unconsumed so the view handles it as
     * usual.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }
    };
}
