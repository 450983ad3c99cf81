/*
 * Robolectric tests of Home's song books: the default book and its ad, drawer switches, the action
 * bar's sort checkbox, the search dialog, the heart that adds and removes favourites, and the
 * Favourites book's clear and back-press saving. The static helpers here build rows, pick drawer
 * items, reach the action bar menu and press hearts, and the other test classes reuse them.
 * Because Home.sort_check and Home.favourites are static, each test resets sort_check before
 * building Home, and favourites travel between Home instances through the "BhajanData"
 * preferences.
 */
package com.welvanex.christainbhajanandchords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4, 6, 9 and 15: the song books on Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so the persistence test can take Home through pause, stop and destroy.
     */
    ActivityController<Home> controller;
    Home home;

    @Before
    public void start() {
        Home.sort_check = false;
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        // Runs work Home posted during setup before the first assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String row(Home home, int position) {
        ListView list = home.findViewById(R.id.list);
        // A fresh row from the adapter is read, so this checks what the adapter binds rather than
        // what is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt)).getText().toString();
    }

    static void drawer(Home home, int id) {
        NavigationView nav = home.findViewById(R.id.nav_menu);
        // performIdentifierAction fires the same selection callback that tapping the drawer item
        // would.
        nav.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Menu actionBarMenu(Home home) {
        // The support action bar's Toolbar holds the menu Home inflated, including the sort
        // checkbox's action view.
        Toolbar bar = home.findViewById(androidx.appcompat.R.id.action_bar);
        return bar.getMenu();
    }

    @Test
    public void startShowsBhajanBookDecodedFromItsAsset() {
        assertEquals("भजन", home.getTitle().toString());
        ListView list = home.findViewById(R.id.list);
        // The test asset gives the first book three songs.
        assertEquals(3, list.getAdapter().getCount());
        // Unsorted rows read a space, the Nepali number, a dot and the title.
        assertEquals(" १. प्रभु मेरो गोठालो", row(home, 0));
        assertEquals(" ३. तिम्रो प्रेम महान", row(home, 2));
        assertTrue(((android.view.ViewGroup) home.findViewById(R.id.mainadView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void drawerSwitchesBooks() {
        drawer(home, R.id.koras);
        assertEquals("कोरस", home.getTitle().toString());
        assertEquals(" २. उहाँ जीवित हुनुहुन्छ", row(home, 1));
        drawer(home, R.id.baalKoras);
        assertEquals(" १. मेरो सानो बत्ती", row(home, 0));
        drawer(home, R.id.other);
        assertEquals("अन्य", home.getTitle().toString());
        drawer(home, R.id.bhajan);
        assertEquals(" १. प्रभु मेरो गोठालो", row(home, 0));
    }

    @Test
    public void sortCheckBoxOrdersByTitleAndBack() {
        CheckBox sort = (CheckBox) actionBarMenu(home).findItem(R.id.sort_menu_checkbox).getActionView();
        sort.performClick();
        // Sorted rows put the title first and the number in brackets; title order brings song 3 to
        // the top.
        assertEquals("तिम्रो प्रेम महान ( ३)", row(home, 0));
        assertEquals("प्रभु मेरो गोठालो ( १)", row(home, 1));
        ListView list = home.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        // Clicking sorted row 0 sends 2, the index of song 3 in the book's own order, not the
        // sorted position.
        assertEquals(2, open.getIntExtra("number", -1));
        sort.performClick();
        assertEquals(" १. प्रभु मेरो गोठालो", row(home, 0));
    }

    void search(String number) {
        shadowOf(home).clickMenuItem(R.id.search);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchOpensAFoundSongAndToastsAMissingOne() {
        search("2");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MainView.class.getName(), open.getComponent().getClassName());
        // Searching 2 opens the song page at index 1, one less than the song number, with the
        // book's name as page name.
        assertEquals(1, open.getIntExtra("number", -1));
        assertEquals("भजन", open.getStringExtra("nepaliname"));
        search("9");
        assertEquals("खोजिएको भजन भेटिएन |", ShadowToast.getTextOfLatestToast());
        search("");
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // The empty entry starts no page, and the toasts over the three searches total two.
        assertEquals(2, ShadowToast.shownToastCount());

        // Favourites keep their stored order with sorting on, so a found song opens at its place there.
        heart(home, 2);
        drawer(home, R.id.koras);
        // Song 3 of the first book and song 1 of the second become favourites one and two, in that
        // order.
        heart(home, 0);
        ((CheckBox) actionBarMenu(home).findItem(R.id.sort_menu_checkbox).getActionView()).performClick();
        drawer(home, R.id.favourites);
        search("1");
        // The favourite numbered 1 is the second one added, so it opens at index 1.
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("number", -1));
    }

    static void heart(Home home, int position) {
        ListView list = home.findViewById(R.id.list);
        View row = list.getAdapter().getView(position, null, list);
        // Pressing a row's heart toggles that song as a favourite.
        row.findViewById(R.id.fav_heart).performClick();
    }

    @Test
    public void heartAddsAFavouriteThatOutlivesARestartAndFavouritesRemoveIt() {
        heart(home, 1);
        // Destroying Home and nulling the static list makes the next Home read favourites back
        // from preferences.
        controller.pause().stop().destroy();
        Home.favourites = null;
        home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(1, Home.favourites.size());
        assertEquals("हल्लेलूयाह गाऔं", Home.favourites.get(0).title);
        ListView list = home.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getView(1, null, list).findViewById(R.id.fav_heart).getTag());
        drawer(home, R.id.favourites);
        assertEquals("Favourites", home.getTitle().toString());
        // Favourites rows read book name, number and title.
        assertEquals("भजन २. हल्लेलूयाह गाऔं", row(home, 0));
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        // The index is the position in the Favourites list and the page name sent is "Favourites".
        assertEquals(0, open.getIntExtra("number", -1));
        assertEquals("Favourites", open.getStringExtra("nepaliname"));
        heart(home, 0);
        // Unhearting inside Favourites drops the row from the adapter at once.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, Home.favourites.size());
        drawer(home, R.id.favourites);
        // An empty Favourites book shows a dialog instead of rows; its scan button starts the
        // scanner for a result.
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty.isShowing());
        empty.findViewById(R.id.fav_scan).performClick();
        assertEquals(QRscanner.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void clearAllEmptiesFavourites() {
        heart(home, 0);
        heart(home, 2);
        drawer(home, R.id.favourites);
        ListView list = home.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Option 3 of the long-press menu clears every favourite.
        FavouritesMenu.choose(home, 0, R.id.option_3);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Favourites all cleared ", ShadowToast.getTextOfLatestToast());
        // Reloading from preferences shows the clear was saved, not only applied in memory.
        new MyFunctions().load_favourites(home);
        assertEquals(0, Home.favourites.size());
    }

    @Test
    public void backSavesFavourites() {
        // Added straight to the static list, bypassing the heart, so only the back press can have
        // saved it.
        Home.favourites.add(new SongData("कोरस", "३", "प्रभुको ज्योति", "", "NaN"));
        home.onBackPressed();
        assertTrue(home.isFinishing());
        new MyFunctions().load_favourites(home);
        assertEquals("प्रभुको ज्योति", Home.favourites.get(0).title);
    }
}
