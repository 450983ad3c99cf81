/*
 * Robolectric tests that open Home, pick drawer entries through HomeTest.drawer and check the page
 * or dialog each one brings up. open() takes the intent Home fired, checks its target class and
 * builds that activity from the same intent. The guitar test drives Beat_fragment's spinner and
 * pattern list with ShadowMediaPlayer: with no media info registered the click only toasts, and
 * once every clip reports a length the dialog shows and the player runs until OK releases it.
 */
package com.welvanex.christainbhajanandchords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-14: the pages Home's drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    Home home;

    @Before
    public void start() {
        // sort_check is static and outlives each test, so it is reset before Home is built to get
        // list order.
        Home.sort_check = false;
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    <T extends Activity> T open(int item, Class<T> page) {
        HomeTest.drawer(home, item);
        // getNextStartedActivity removes the intent it returns, so each open call consumes one
        // started page.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Building the page from Home's own intent carries over any extras it set.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void guitarPatternsPlayTheirClip() {
        GuitarHome guitar = open(R.id.guitar, GuitarHome.class);
        Spinner signatures = guitar.findViewById(R.id.spinner1);
        // The idle runs the selection callback posted to the main looper, which refills the
        // pattern list with four rows.
        signatures.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView patterns = guitar.findViewById(R.id.beatlist);
        assertEquals(4, patterns.getAdapter().getCount());

        // With no MediaInfo registered yet, the test expects only the toast and no showing dialog.
        patterns.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Beat sound is not included", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Every data source now reports a 2000 ms clip with no preparation delay, so the same
        // click shows the dialog and starts playback.
        ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        patterns.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Chord played : C Major\n\nताल ३/४ : D DUDU",
                ((TextView) dialog.findViewById(R.id.beat_appMsg)).getText().toString());
        Beat_fragment beats = (Beat_fragment) guitar.getSupportFragmentManager().findFragmentById(R.id.beat_fragment);
        // The player is read from the fragment's field so its state can be checked after the
        // dialog closes.
        MediaPlayer player = beats.mediaPlayer;
        assertTrue(player.isPlaying());
        dialog.findViewById(R.id.beat_app_ok).performClick();
        assertFalse(dialog.isShowing());
        // END means OK released the player rather than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void statementOfFaithAndAboutShowTheirText() {
        BiswasKoSaar faith = open(R.id.biswaskoSaar, BiswasKoSaar.class);
        // The text has no id, so the test walks from the content root to its ScrollView and then
        // to the first child.
        ScrollView page = (ScrollView) ((ViewGroup) faith.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("विश्वासको सार", faith.getTitle().toString());
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().startsWith("I believe in God, the Father almighty"));
        AboutUs about = open(R.id.aboutus, AboutUs.class);
        assertTrue(((TextView) about.findViewById(R.id.about_text)).getText().toString().equals("भजन\n\nVersion 3.0"));
    }

    @Test
    public void otherAppsDialogOpensTheStore() {
        HomeTest.drawer(home, R.id.otherapps);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bibleversekantha).performClick();
        // Choosing an app opens its store page by market URI and dismisses the dialog.
        assertEquals("market://details?id=com.example.bibleversekantha", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        HomeTest.drawer(home, R.id.otherapps);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.more_app_ok).performClick();
        assertFalse(dialog.isShowing());
        // Closing with OK starts nothing, so no intent is queued.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
