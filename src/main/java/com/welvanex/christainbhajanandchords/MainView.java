/*
 * Shows one song's lyrics with optional chords, lets the user resize the text, toggle chords,
 * swipe between songs and open a linked video, and hosts an adaptive banner ad. onCreate reads the
 * starting index from the intent and copies that Home.song_all entry into songdata. It then loads
 * saved settings, and setupActionBar renders the title and lyrics and wires the buttons and
 * checkbox. onTouch changes cs_index on a horizontal swipe and calls setupActionBar again, so
 * songdata, cs_index, textsizevalue and showchords are state shared by every handler. Text size
 * and the chord choice are written to preferences only when the user leaves by back, up or home.
 */
package com.welvanex.christainbhajanandchords;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Handles touches for both the lyrics view and the surrounding layout, so a swipe anywhere on the
 * page can move between songs.
 */
public class MainView extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Lyrics text size in sp; load_setting replaces it with the saved value, and the zoom buttons
     * keep it between 10 and 35.
     */
    int textsizevalue = 22;
    /**
     * Whether chords are shown; setupActionBar reads it on every render and the checkbox flips it.
     */
    boolean showchords = true;
    TextView tv;
    String nepaliname;
    SongData songdata;
    /**
     * Character class matching A to G, m, b, #, backslash and 7; every match anywhere in the song
     * text is deleted to hide chords, so "(Am7)" becomes "()" and the following replace then
     * removes it.
     */
    final String regex = "[ABCDEFGmb#\\\\7]";
    CheckBox checkbox ;
    /**
     * Position in Home.song_all, not the printed song number; it starts from the intent's "number"
     * extra, default 1.
     */
    int cs_index = 1;
    int width;
    float mDownX;
    float mDownY;
    /**
     * Set on touch-down and cleared by the first touch-up handled after it, so one gesture is
     * acted on once.
     */
    boolean isOnClick;
    /**
     * Minimum horizontal travel in pixels for a swipe; each touch-down replaces this 200 with a
     * quarter of the display width.
     */
    int DRAG_THRESHOLD = 200;

    //for AdMob
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cs_index = getIntent().getIntExtra("number",1);
        nepaliname = getIntent().getStringExtra("nepaliname");
        // The entry at cs_index is copied field by field into a new SongData; onTouch repeats the
        // same copy after each swipe.
        songdata = new SongData(Home.song_all[cs_index].bookname,Home.song_all[cs_index].number,Home.song_all[cs_index].title,Home.song_all[cs_index].song,Home.song_all[cs_index].video_link);
        setContentView(R.layout.activity_main_view);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        load_setting(this);

        //admob
        adContainerView = findViewById(R.id.mainviewadView);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
//admob end

        RelativeLayout layout = findViewById(R.id.mainlayout);
        tv = findViewById(R.id.text_view_id);
        tv.setTextSize(textsizevalue);
        tv.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        tv.setTextColor(Color.BLACK);
        // Needs tv and songdata both assigned first, because it writes the lyrics into tv.
        setupActionBar(nepaliname);
        tv.setOnTouchListener(this);
        layout.setOnTouchListener(this);
    }


    //admob
    private void loadBanner() {
        adView = new AdView(MainView.this);
        adView.setAdUnitId(getString(R.string.mainbanneradd));
        // Clearing the container first keeps a repeated call from stacking a second banner view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize(MainView.this);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
//admob end

    //Listen and Fav btn set
    private void set_listen_fav_btn(){
        ImageButton listen_button = findViewById(R.id.listen_button);
        // A video link of "NaN", in any letter case, marks a song without a video, and the button
        // is removed from the layout.
        if(songdata.video_link.equalsIgnoreCase("NaN")){
            listen_button.setVisibility(View.GONE);
        }else{
            listen_button.setVisibility(View.VISIBLE);
        }
        listen_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

               // cs_index is read when the click happens, so after swipes the video request
               // follows the song now on screen.
               MyFunctions myfunc = new MyFunctions();
               myfunc.play_video(MainView.this, cs_index, nepaliname );
            }

        });

    }

    //admob
    private static AdSize getAdSize(AppCompatActivity act) {
        // Determine the screen width (less decorations) to use for the ad width.
        Configuration configuration = act.getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, screenWidthDp);
    }

    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner has run, so each lifecycle hook checks it
        // before forwarding.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
//admob End

    private void setupActionBar(String nepaliname) {
        // add the custom view to the action bar
        ActionBar actionBar= getSupportActionBar();
        // Runs on create and after every swipe: it re-inflates the custom title view, rewrites the
        // lyrics for the current showchords and re-registers the button, checkbox and listen
        // listeners.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View actionBarCustomView = inflater.inflate(R.layout.title_element, null);
        TextView titleView = actionBarCustomView.findViewById(R.id.title);
        // An empty bookname, as set by SongData's four-argument constructor, falls back to the
        // nepaliname from the intent; for example nepaliname "X" and number "12" give "X 12" above
        // the title.
        if(songdata.bookname.equalsIgnoreCase("")){
            titleView.setText(nepaliname + " " + songdata.number + "\n" + songdata.title);
        }else{
            titleView.setText(songdata.bookname + " " + songdata.number + "\n" + songdata.title);
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(actionBarCustomView);
        if(showchords){
            tv.setText(songdata.song);
        }else{
            //remove regex characters
            String song_hide_chord = ((songdata.song).replaceAll(regex, "")).replace("()","");
            tv.setText(song_hide_chord);
        }

        // Lets the TextView scroll long lyrics by dragging.
        tv.setMovementMethod(new ScrollingMovementMethod());

        //Listen button
        set_listen_fav_btn();
        addlistnertobuttons();
        addlistnertocheckbox();
    }

    /**
     * Each press moves textsizevalue by one and clamps it, so at 35 another zoom-in stays 35 and
     * at 10 another zoom-out stays 10. The new size stays in the field until save_settings stores
     * it.
     */
    public void addlistnertobuttons() {
        final Button zoomin = findViewById(R.id.zoomin);
        zoomin.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textsizevalue++;
                        if(textsizevalue > 35){
                            textsizevalue = 35;
                        }
                        tv.setTextSize(textsizevalue);
                    }
                }
        );
        final Button zoomout = findViewById(R.id.zoomout);
        zoomout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textsizevalue--;
                        if(textsizevalue < 10){
                            textsizevalue = 10;
                        }
                        tv.setTextSize(textsizevalue);
                    }
                }
        );
    }


    public void addlistnertocheckbox() {
        checkbox = findViewById(R.id.checkBox);
        if(showchords){
            checkbox.setChecked(true);
        }
        checkbox.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box is read after the click has toggled it; the handler updates
                        // showchords as well as the text, so the choice carries over to songs
                        // reached by swiping.
                        boolean checked = checkbox.isChecked();
                        if(checked){
                            showchords = true;
                            tv.setText(songdata.song);
                        }else{
                            //remove regex characters
                            String song_hide_chord = ((songdata.song).replaceAll(regex, "")).replace("()","");
                            tv.setText(song_hide_chord);
                            showchords = false;
                        }
                    }
                }
        );

    }

    //save
    public void load_setting(Context context) {
        // Both settings share the "BhajanData" preferences file; the defaults of 22 and true apply
        // when nothing has been saved yet.
        SharedPreferences sharedpreferences = context.getSharedPreferences("BhajanData", context.MODE_PRIVATE);
        //Retrieve the values
        textsizevalue = sharedpreferences.getInt("textsize",22);
        showchords = sharedpreferences.getBoolean("checkbox",true);

    }

    public  void save_settings(Context context){
        SharedPreferences sharedpreferences = context.getSharedPreferences("BhajanData", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        //Set the values
        editor.putInt("textsize", textsizevalue);
        editor.putBoolean("checkbox",showchords);
        // commit writes synchronously, so storage is updated before the callers go on to finish.
        editor.commit();
    }

    //when activity destroyed or pause
    public void onBackPressed() {
        // Back, up and leaving by home are the only places settings are saved; each then finishes
        // the page. Back does not call the superclass, so finish alone closes it.
        save_settings(this);
        finish();
    }

    public void onUserLeaveHint() {
        // onUserLeaveHint fires when the user leaves by choice, such as pressing home, so the page
        // is closed instead of staying in the background.
        save_settings(this);
        finish();
        super.onUserLeaveHint();
    }
    @Override
    public boolean onSupportNavigateUp() {
        save_settings(this);
        finish();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The threshold is recomputed from the current display width on each touch-down, so
        // rotation is picked up; a 1080-pixel-wide display gives 270.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final Display display = getWindowManager().getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            width = size.x;
            DRAG_THRESHOLD = width/4;
            mDownX = event.getX();
            mDownY = event.getY();
            isOnClick = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isOnClick) {
                // A move to the left beyond the threshold opens the next song; for example, down
                // at 900 and up at 500 is 400, above 270. The bound stops at the last entry.
                if (mDownX - event.getX() > DRAG_THRESHOLD) {
                    if(cs_index<Home.song_all.length-1){
                        cs_index++;
                        songdata = new SongData(Home.song_all[cs_index].bookname,Home.song_all[cs_index].number,Home.song_all[cs_index].title,Home.song_all[cs_index].song,Home.song_all[cs_index].video_link);
                        setupActionBar(nepaliname);
                    }

                } else if (mDownX - event.getX() < -DRAG_THRESHOLD) {
                    if(cs_index>0){
                        cs_index--;
                        songdata = new SongData(Home.song_all[cs_index].bookname,Home.song_all[cs_index].number,Home.song_all[cs_index].title,Home.song_all[cs_index].song,Home.song_all[cs_index].video_link);
                        setupActionBar(nepaliname);
                    }
                }
                isOnClick = false;
                return true;
            }
        }
        // Down and move events return false so the view's own handling, such as scrolling the
        // lyrics, still runs.
        return false;
    }


}
