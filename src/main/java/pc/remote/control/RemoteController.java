/*
 * Hosts the phone-side remote control screen: a menu fragment in one layout space and, after a
 * choice, one of six control panels in a second space. A click on a menu label goes through
 * relativeOnClick to the menu fragment. Toggle changes come back through checkChanged, which
 * highlights the choice in groupView and calls setFragment with the same index to swap in the
 * panel. Commands reach the PC through the application-wide ClientConnection, for example the
 * SEARCH message built from a speech result. Back first returns from a panel to the menu, and only
 * then clears the connection flag and leaves.
 */
package pc.remote.control;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvalix.remote.fragments.FirstFragment;
import com.alvalix.remote.fragments.GalleryFragment;
import com.alvalix.remote.fragments.GamePadFragment;
import com.alvalix.remote.fragments.KeyBoardControllerFragment;
import com.alvalix.remote.fragments.LiveScreenFragment;
import com.alvalix.remote.fragments.MouseKeyControllerFragment;
import com.alvalix.remote.fragments.MusicFragment;
import com.alvalix.remote.fragments.ShortCutFragment;
import com.alvalix.remote.fragments.SpeakFragment;

import java.util.List;

public class RemoteController extends RemoteControllerWrapper implements View.OnKeyListener,
        FragmentManager.OnBackStackChangedListener, CheckChangedListener {
    MouseKeyControllerFragment mouseKeyFragment;
    KeyBoardControllerFragment keyBoardFragment;
    GamePadFragment gamePadFragment;
    LiveScreenFragment liveScreenFragment;
    GalleryFragment galleryFragment;
    ShortCutFragment shortCutFragment;
    MusicFragment musicFragment;
    FirstFragment firstFragment;
    SpeakFragment speakFragment;

    /**
     * Only one of these two spaces is shown at a time: relativeOnClick shows the panel space, and
     * onBackPressed switches back to the menu space.
     */
    RelativeLayout firstFragmentSpace, otherFragmentSpace;

    public GroupView groupView;
    /**
     * Last index passed to setFragment, stored even when no case matches it.
     */
    int fragment_number;
    /**
     * Shared application object; its isConnected flag is cleared whenever back leaves this screen.
     */
    ClientConnection connection;
    /**
     * Ties the speech recognizer launch in speakOnClick to its result in onActivityResult; any
     * other request code goes straight to the superclass.
     */
    private static final int REQUEST_CODE = 1234;

    /****  VOICE RECOGNISER VARIABLES ****/
    ListView textListView;
    /**
     * Held as a field so the item click listener can read the phrase at the tapped position after
     * onActivityResult has returned.
     */
    List<String> text_list;
    Dialog text_dialog;

    /**
     * Separates a command word from its text, so choosing hello sends SEARCH!!hello.
     */
    String delim = "!!";

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate because RemoteControllerWrapper.onCreate looks
        // up the ad container by id, and that lookup needs this layout already in place.
        setContentView(R.layout.controller_option);
        super.onCreate(savedInstanceState);


        // Requires the application object to be a ClientConnection; otherwise this cast throws
        // ClassCastException at start-up.
        connection = (ClientConnection) getApplicationContext();

        // initlizaing view
        groupView = (GroupView) findViewById(R.id.controller_options);

        //initilaizing fragments
        mouseKeyFragment = new MouseKeyControllerFragment();
        keyBoardFragment = new KeyBoardControllerFragment();
        gamePadFragment = new GamePadFragment();
        liveScreenFragment = new LiveScreenFragment();
        galleryFragment = new GalleryFragment();
        shortCutFragment = new ShortCutFragment();
        musicFragment = new MusicFragment();
        firstFragment = new FirstFragment();
        // Each panel is created once here and reused by setFragment, so a panel keeps the same
        // instance across switches.
        speakFragment = new SpeakFragment();

        firstFragmentSpace = (RelativeLayout) findViewById(R.id.space_for_first_option_frag);
        otherFragmentSpace = (RelativeLayout) findViewById(R.id.fragment_space);


        ToggleView mouseCont = (ToggleView) findViewById(R.id.mouse_controller);
        // The mouse toggle gets its checked and unchecked images here, replacing any it read from
        // layout attributes.
        mouseCont.setCheckedres(R.drawable.d_smouse);
        mouseCont.setUncheckedres(R.drawable.smouse);

         ToggleView keyboardController = (ToggleView) findViewById(R.id.keyboard_controller);
         ToggleView galleryController = (ToggleView) findViewById(R.id.gallery_controller);
         ToggleView shortCutController = (ToggleView) findViewById(R.id.shortcut_controller);
         ToggleView mediaController = (ToggleView) findViewById(R.id.media_controller);
         ToggleView speechController = (ToggleView) findViewById(R.id.google_speech_controller);


        // The menu fragment goes on the back stack, which is what lets onBackPressed see a
        // positive entry count while this screen is open.
        getFragmentManager()
                .beginTransaction()
                .add(R.id.space_for_first_option_frag, firstFragment, FirstFragment.FIRST_FRAGMENT_TAG)
                .addToBackStack("name")
                .commit();


    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reports every key event it receives as handled.
        return true;
    }

    /**
     * True only when an active network exists and reports both available and connected; with no
     * active network getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isAvailable() && net.isConnected())
            return true;
        else
            return false;

    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful result of the speech request opens the picker; a cancelled or
        // unrelated result skips straight to the superclass.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
        {
            // A new dialog is built for each result, and its list is filled with the candidate
            // phrases the recognizer returned.
            text_dialog = new Dialog(this);
            text_dialog.setContentView(R.layout.text_match_list);
            text_dialog.setTitle("Select Matching Text");
            textListView = (ListView)text_dialog.findViewById(R.id.list);

            // Take the list of words and put it to the list view

            text_list= data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // simple_list_item_1 shows each phrase as a single line of text.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, text_list);
            textListView.setAdapter(adapter);
            textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Sends the chosen phrase as a SEARCH command, then closes the dialog so the
                    // list can't be tapped again.
                    connection.sendMessageToClient("SEARCH"+delim+text_list.get(position));
                    // The toast echoes the phrase that was just sent.
                    Toast.makeText(RemoteController.this,text_list.get(position),Toast.LENGTH_LONG).show();
                    text_dialog.dismiss();
                }
            });
            text_dialog.show();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Indices 0 to 5 are mouse, keyboard, media, gallery, shortcut and speech, the same numbers
     * checkChanged passes; any other value only updates fragment_number. Each replace is committed
     * without addToBackStack, so switching panels never adds back-stack entries and back does not
     * step through earlier panels.
     */
    public void setFragment(int fragment_number) {
        this.fragment_number = fragment_number;
        switch (fragment_number) {
            case 0: /// mouse Keyboard controller
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_space, mouseKeyFragment, MouseKeyControllerFragment.MOUSE_FRAGMENT_TAG)
                        .commit();

                break;
            case 1: // keyboard controller
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_space, keyBoardFragment,KeyBoardControllerFragment.KEYBOARD_FRAGMENT_TAG)
                        .commit();
                break;

            case 2:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_space, musicFragment,MusicFragment.MUSIC_FRAGMENT_TAG)
                        .commit();
                break;

            case 3:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_space, galleryFragment,GalleryFragment.GALLERY_FRAGMENT_TAG)
                        .commit();
                break;

            case 4:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_space, shortCutFragment,ShortCutFragment.SHORT_CUT_FRAGMENT_TAG)
                        .commit();
                break;
            case 5:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_space, speakFragment,SpeakFragment.SPEAK_FRAGMENT_TAG)
                        .commit();
                break;
        }
    }



    @Override
    public void onBackPressed() {


        // Two-stage back: from a panel the first press only shows the menu space again; a press
        // while the menu is showing clears the connection flag, pops the menu entry and lets the
        // activity handle back. For example, menu, then mouse panel, then back gives the menu, and
        // a second back leaves.
        if (getFragmentManager().getBackStackEntryCount() > 0) {

            if(firstFragmentSpace.getVisibility()!=View.VISIBLE)
            {
                firstFragmentSpace.setVisibility(View.VISIBLE);
                otherFragmentSpace.setVisibility(View.GONE);
                Log.i("tag","first ");
            }
            else {
                connection.isConnected = false;
                getFragmentManager().popBackStack();
                super.onBackPressed();
                Log.i("tag","secind ");
            }

        } else {
            // With an empty back stack the flag is still cleared before leaving.
            connection.isConnected = false;
            super.onBackPressed();

        }


    }

    @Override
    public void onBackStackChanged() {

    }

    /**
     * Forwards the click to the gallery panel's own handler; the shortcut and music methods below
     * follow the same pattern.
     */
    public void clickOnGallery(View v) {
        galleryFragment.clickOnGallery(v);
    }

    public void clickOnShortCut(View v) {
        shortCutFragment.clickOnShortCut(v);
    }

    public void clickOnMusic(View v) {
        musicFragment.clickOnMusic(v);
    }

    /**
     * Hides the menu space, shows the panel space, and passes the tapped label with its matching
     * toggle to the menu fragment; the slideshow label maps to the gallery toggle. An id not
     * listed only switches the spaces.
     */
    public void relativeOnClick(View v)
    {
        Log.i("tag","onclickon relative");
        firstFragmentSpace.setVisibility(View.GONE);
        otherFragmentSpace.setVisibility(View.VISIBLE);

       switch (v.getId())
       {
           case R.id.mouse_lb:
               firstFragment.relativeOnClick(v,(ToggleView)findViewById(R.id.mouse_controller) );
               break;
           case R.id.keyboard_lb:
               firstFragment.relativeOnClick(v,(ToggleView)findViewById(R.id.keyboard_controller) );
               break;
           case R.id.media_lb:
               firstFragment.relativeOnClick(v,(ToggleView)findViewById(R.id.media_controller) );
               break;
           case R.id.slideshow_lb:
               firstFragment.relativeOnClick(v,(ToggleView)findViewById(R.id.gallery_controller) );
               break;
           case R.id.shortcut_lb:
               firstFragment.relativeOnClick(v,(ToggleView)findViewById(R.id.shortcut_controller) );
               break;
           case R.id.speech_lb:
               firstFragment.relativeOnClick(v,(ToggleView)findViewById(R.id.google_speech_controller) );
               break;

       }

    }


    /**
     * Called by ToggleView both for user clicks and for setChecked(boolean, View) with clicked
     * false. For the six panel toggles the index given to groupView matches the setFragment case;
     * checkedState is not consulted, so any call for these ids switches the panel. The shuffle and
     * play toggles go to the music panel instead.
     */
    @Override
    public void checkChanged(View v, boolean checkedState,boolean clicked) {

        switch (v.getId()) {
            case R.id.mouse_controller:
                Log.i("tag","checkChanged clicked "+clicked +" state "+checkedState);
                groupView.onClickButton(v,0);
                setFragment(0);
                break;
            case R.id.keyboard_controller:
                Log.i("tag","checkChanged clicked "+clicked +" state "+checkedState);
                groupView.onClickButton(v,1);
                setFragment(1);
                break;
            case R.id.media_controller:
                groupView.onClickButton(v,2);
                setFragment(2);
                break;
            case R.id.gallery_controller:
                groupView.onClickButton(v,3);
                setFragment(3);
                break;
            case R.id.shortcut_controller:
                groupView.onClickButton(v,4);
                setFragment(4);
                break;
            case R.id.google_speech_controller:
                groupView.onClickButton(v,5);
                setFragment(5);
                break;
            case R.id.shuffle_toggle:
                if(musicFragment!=null)
                    musicFragment.clickOnMusic(v);
                break;
            case R.id.pause_play:
                if(musicFragment!=null)
                    musicFragment.clickOnMusic(v);
                break;
        }

    }

/**
 * Starts free-form speech recognition only when a network is up; the chosen phrase arrives through
 * onActivityResult under REQUEST_CODE. Without a network a toast is shown and nothing is launched.
 */
public void speakOnClick(View v){
    if(isConnected()) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, REQUEST_CODE);
         }
        else {
        Toast.makeText(getApplicationContext(), "Plese Connect to Internet", Toast.LENGTH_LONG).show();
    }
}
}
