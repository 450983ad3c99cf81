/*
 * Plays the selected song's video in an embedded YouTube player above its chord-free lyrics, with
 * zoom buttons and an adaptive banner ad. onCreate copies the Home.song_all entry at the intent's
 * index into songdata and sets the title. It also loads the saved text size, strips chords and the
 * first nine characters from the lyrics, and registers a listener that loads video_link once the
 * player is ready. The player view observes the activity lifecycle, while the ad view is paused,
 * resumed and destroyed by hand. Text size is saved under its own key when leaving by back or up.
 */
package com.welvanex.christainbhajanandchords;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class videoYoutube extends AppCompatActivity {

    /**
     * This page's text size, default 20, stored under "ytStextsize" so it is independent of the
     * lyrics page's size.
     */
    int textsizevalue = 20;
    YouTubePlayerView youTubePlayerView;
    TextView tv;
    int cs_index = 1;
    String nepaliname;
    SongData songdata;
    /**
     * Same character class as MainView; chords are always stripped on this page, with no toggle.
     */
    final String regex = "[ABCDEFGmb#\\\\7]";

    //for adMob
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index into Home.song_all, not the printed song number; default 1.
        cs_index = getIntent().getIntExtra("number",1);
        nepaliname = getIntent().getStringExtra("nepaliname");
        songdata = new SongData(Home.song_all[cs_index].bookname,Home.song_all[cs_index].number,Home.song_all[cs_index].title,Home.song_all[cs_index].song,Home.song_all[cs_index].video_link);
        setContentView(R.layout.activity_video_youtube);
        //if you are using action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An empty bookname falls back to the nepaliname from the intent as the title prefix.
        if(songdata.bookname.equalsIgnoreCase("")){
            setTitle(nepaliname + " " + songdata.number + "\n" + songdata.title);
        }else{
            setTitle(songdata.bookname + " " + songdata.number + "\n" + songdata.title);
        }

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // The player view receives this activity's lifecycle events; the onPause and onDestroy
        // code here handles only the ad.
        getLifecycle().addObserver(youTubePlayerView);

        load_setting(this);
        //for adMob
        adContainerView = findViewById(R.id.ytVideoAdView);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        //for adMob
        tv = findViewById(R.id.song_text_view);
        tv.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        // For example "(G)Praise" becomes "()Praise" after the character class is removed, then
        // "Praise" once the empty brackets go.
        String song_hide_chord = ((songdata.song).replaceAll(regex, "")).replace("()","");
        //remove 1. etc
        String name_removed_song = song_hide_chord.substring(9);
        tv.setText(name_removed_song);

        tv.setTextSize(textsizevalue);
        tv.setTextColor(Color.BLACK);
        tv.setMovementMethod(new ScrollingMovementMethod());

        // The listener runs once the player has initialised, after onCreate has returned, and
        // reads songdata at that point.
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // video_link is passed as a video id. Entries marked "NaN" never reach this page
                // because MainView hides the listen button for them.
                // Starts at 0 seconds. loadVideo begins playback, and play() asks for it again.
                youTubePlayer.loadVideo(songdata.video_link, 0);
                youTubePlayer.play();
            }
        });

        addlistnertobuttons();
    }

//adMob

    private void loadBanner() {
        adView = new AdView(videoYoutube.this);
        adView.setAdUnitId(getString(R.string.videoBanneradd));
        // Clearing the container first keeps a repeated call from stacking a second banner view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize(videoYoutube.this);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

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
        // first.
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


//for adMob

    public void addlistnertobuttons() {
        // Each press moves textsizevalue by one and clamps it to 10..35; the value is stored only
        // by save_settings.
        final Button zoomin = findViewById(R.id.zoomin_yts);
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
        final Button zoomout = findViewById(R.id.zoomout_yts);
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

    //when activity destroyed or pause
    public void onBackPressed() {
        // Back and up are the only exits that save here; leaving any other way stores nothing.
        save_settings(this);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        save_settings(this);
        finish();
        return true;
    }

    public void load_setting(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("BhajanData", context.MODE_PRIVATE);
        //Retrieve the values
        textsizevalue = sharedpreferences.getInt("ytStextsize",20);

    }

    public  void save_settings(Context context){
        SharedPreferences sharedpreferences = context.getSharedPreferences("BhajanData", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("ytStextsize", textsizevalue);
        // commit writes synchronously, before finish is called.
        editor.commit();
    }


}
