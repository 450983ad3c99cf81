/*
 * Robolectric tests of the song page and the video page opened from Home's list: zoom limits,
 * chord hiding, swipe navigation, the settings saved to "BhajanData" on back, and the player being
 * told to load the song's video. openSong clicks a list row and builds MainView from the intent
 * Home fired, swipe sends a touch down and up at different x positions, and findWebView walks the
 * view tree to the player's WebView so the test can call its JavaScript bridge. The listen buttons
 * are checked on both the list rows and the song page.
 */
package com.welvanex.christainbhajanandchords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5, 10 and 15: the song page and the video page, opened from Home's list. */
@RunWith(RobolectricTestRunner.class)
public class SongPagesTest {
    Home home;

    @Before
    public void start() {
        // sort_check is static, so it is reset to keep list positions in book order.
        Home.sort_check = false;
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    MainView openSong(int position) {
        ListView list = home.findViewById(R.id.list);
        list.performItemClick(null, position, 0);
        // Building from Home's own intent gives the page the row's index and book name.
        return Robolectric.buildActivity(MainView.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static String title(MainView page) {
        // The title lives in the action bar's custom view, not in the activity title.
        return ((TextView) page.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString();
    }

    static void swipe(View view, float from, float to) {
        // Only x changes between down and up: moving from 300 to 10 goes to the next song, from 10
        // to 300 goes back.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, 100, 0));
    }

    SharedPreferences settings() {
        return home.getSharedPreferences("BhajanData", Context.MODE_PRIVATE);
    }

    @Test
    public void songPageZoomsTogglesChordsSwipesAndSavesOnBack() {
        MainView page = openSong(0);
        TextView text = page.findViewById(R.id.text_view_id);
        assertEquals("भजन १\nप्रभु मेरो गोठालो", title(page));
        assertTrue(text.getText().toString().contains("(G)प्रभु येशू मेरो (C)गोठालो"));
        // Twenty clicks run into the upper cap of 35; thirty zoom-outs below run into the floor of
        // 10.
        for (int i = 0; i < 20; i++) {
            page.findViewById(R.id.zoomin).performClick();
        }
        assertEquals(35f, text.getTextSize(), 0.01);
        for (int i = 0; i < 30; i++) {
            page.findViewById(R.id.zoomout).performClick();
        }
        assertEquals(10f, text.getTextSize(), 0.01);
        // The click clears the chord box and the text loses every bracket and chord letter.
        page.findViewById(R.id.checkBox).performClick();
        assertTrue(text.getText().toString().contains("प्रभु येशू मेरो गोठालो\n"));
        // (?s) lets the dot match line breaks, so the whole text is searched.
        assertFalse(text.getText().toString().matches("(?s).*[()A-G].*"));

        swipe(text, 300, 10);
        assertEquals("भजन २\nहल्लेलूयाह गाऔं", title(page));
        assertTrue(text.getText().toString().contains("हल्लेलूयाह गाऔं\n"));
        swipe(text, 10, 300);
        swipe(text, 10, 300);
        // Two right swipes from song 2 end on song 1, so swiping right on the first song does not
        // move past it.
        assertEquals("भजन १\nप्रभु मेरो गोठालो", title(page));

        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Back stores the text size and chord box under "textsize" and "checkbox", and the next
        // song page starts from them.
        assertEquals(10, settings().getInt("textsize", 0));
        assertFalse(settings().getBoolean("checkbox", true));
        MainView again = openSong(1);
        assertEquals(10f, ((TextView) again.findViewById(R.id.text_view_id)).getTextSize(), 0.01);
        assertFalse(((android.widget.CheckBox) again.findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void listenButtonOpensTheVideoPageThatLoadsTheSongsVideo() {
        MainView page = openSong(0);
        page.findViewById(R.id.listen_button).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        videoYoutube video = Robolectric.buildActivity(videoYoutube.class, open).setup().get();
        // The video page's title joins book, number and title on two lines.
        assertEquals("भजन १\nप्रभु मेरो गोठालो", video.getTitle().toString());
        String text = ((TextView) video.findViewById(R.id.song_text_view)).getText().toString();
        assertTrue(text.startsWith("\nप्रभु येशू मेरो गोठालो\n"));

        ConnectivityManager network = (ConnectivityManager) video.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network callbacks are fired by hand to report a connection, which lets the player
        // set itself up.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(network.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebView player = findWebView(video.findViewById(R.id.youtube_player_view));
        // The player's WebView exposes the bridge under "YouTubePlayerBridge"; calling its ready
        // methods makes the player act as if the IFrame API had loaded.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        List<String> calls = new ArrayList<>();
        // Tasks run one at a time with the last loaded URL recorded after each, since a later load
        // would hide the loadVideo call.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            calls.add(shadowOf(player).getLastLoadedUrl());
        }
        // The song's video id is loaded from 0 seconds.
        assertTrue(calls.contains("javascript:loadVideo('Xa7pQ2mLk9s',0.0)"));

        video.findViewById(R.id.zoomin_yts).performClick();
        video.onBackPressed();
        // One zoom-in on the video page's text is saved on back under "ytStextsize".
        assertEquals(21, settings().getInt("ytStextsize", 0));
    }

    @Test
    public void songsWithoutVideoHideTheListenButtons() {
        ListView list = home.findViewById(R.id.list);
        // Song 2's row hides its listen button and song 3's row shows it.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.listen_list_button).getVisibility());
        View withVideo = list.getAdapter().getView(2, null, list).findViewById(R.id.listen_list_button);
        assertEquals(View.VISIBLE, withVideo.getVisibility());
        withVideo.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(videoYoutube.class.getName(), open.getComponent().getClassName());
        // The row's listen button passes the row index straight to the video page.
        assertEquals(2, open.getIntExtra("number", -1));
        assertEquals(View.GONE, openSong(1).findViewById(R.id.listen_button).getVisibility());
    }

    static WebView findWebView(View view) {
        // Depth-first search returning the first WebView found, or null when the tree holds none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
