/*
 * Shows one songbook at a time as a list and lets the user open, search, sort and share its songs,
 * with banner and interstitial ads. Song books are read from encoded asset files by LoadSong,
 * which runs each line through Partial_decrypt, and are cached in the per-book arrays. load_all is
 * the hub: the drawer, the sort checkbox, the favourites popup and the QR scan result all go back
 * through it to rebuild the title, the adapter and the click listeners. Favourites live in a
 * static list that MyFunctions loads at start and saves after changes and on back press. A static
 * counter spaces out interstitial ads across list clicks, searches and drawer picks.
 */
package com.welvanex.christainbhajanandchords;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Home extends AppCompatActivity {


    /**
     * Shared with MyFunctions, which fills it in onCreate and writes it out; the code here clears
     * it, refills it from a scan and turns it into an array for display.
     */
    static List<SongData> favourites;
    /**
     * Title of the list now shown; the literal "Favourites" also switches off sorting and switches
     * on the long-click popup.
     */
    String nepaliname = "";


    /**
     * Per-book caches, each null until its asset is first read, so a book is parsed at most once
     * per activity instance.
     */
    SongData bhajan[], koras[], other[], baalkoras[];

    /**
     * Request code shared by both places that start the QR scanner, so onActivityResult can tell a
     * scan result from anything else.
     */
    private static final int SCAN_REQUEST = 2;
    ListView list;
    ActionBarDrawerToggle drawerToggle;




    private FrameLayout adContainerView;
    private AdView adView;

    DrawerLayout mydrawer;





    /**
     * Static, so the sort checkbox listener can rebuild the current list from it; load_all writes
     * it through this.song_all.
     */
    static SongData[] song_all;
    /**
     * Title-ordered copy of song_all, rebuilt on every load_all call, so it always matches the
     * list on screen.
     */
    SongData[] song_all_sorted;

    /**
     * Static, so the chosen order holds across lists and across new instances of this activity in
     * the same process.
     */
    static boolean sort_check = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mydrawer=findViewById(R.id.menudrawer);

        list = findViewById(R.id.list);




        // Favourites must be loaded before any list is shown, because the drawer's Favourites
        // entry and onActivityResult read the list straight away.
        MyFunctions myFunctions=new MyFunctions();
        //restore favourites from activity
        myFunctions.load_favourites(Home.this);


            // The bhajan book is the default list; it is loaded eagerly here, while the other
            // books wait until they are picked in the drawer.
            bhajan = LoadSong(Home.this, "bhajan.txt");


            load_all(bhajan, "भजन");


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(Home.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Gather references to the View and initiate an ad request.
        adContainerView = findViewById(R.id.mainadView);
        // Queued with post, so the banner is built after the current UI pass and the container is
        // in place before the ad view is added.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });


        // The first interstitial is requested at start, so one can be ready by the time
        // check_interstitial first sees a count of 2.
        load_interstitial();
    }
    //funciton to load interstitial ad
    private void load_interstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad arrives through the callback, so interstitial stays null until loading succeeds;
        // check_interstitial treats null as no ad to show.
        InterstitialAd.load(this, getString(R.string.interstitialadd), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitial reference stays null until
                        // an ad is loaded.
                        interstitial = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        interstitial=null;
                    }
                });
    }



    /**
     * Builds a new AdView each time and sizes it to the current screen width before the request
     * goes out.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.homebanneradd));
        // Clears any earlier ad view, so calling this again leaves exactly one banner in the
        // container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize( this);
        adView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Asks the ads library for an anchored adaptive banner as wide as the screen in dp for the
     * current orientation.
     */
    private static AdSize getAdSize(AppCompatActivity activity) {
        // Use the screen width in dp as the ad width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                activity.getResources().getConfiguration().screenWidthDp);
    }


    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // adView is null until the posted loadBanner runs, so each lifecycle hook checks before
        // passing the call on.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

            getMenuInflater().inflate(R.menu.search_menu, menu);
            // The sort checkbox only exists once the menu is inflated, so its listener is attached
            // here and not in onCreate.
            addlistnertocheckbox(menu);



        return true;
    }


    /**
     * Rebuilds the whole screen for the given songs: it stores them, makes the sorted copy, warns
     * when the list is empty, resets the drawer toggle and listeners, and picks the adapter and
     * click mapping from sort_check. Each caller passes a book array or a fresh array copied from
     * favourites.
     */
    public void load_all(final SongData[] song_all,final String nepaliname) {

        this.nepaliname = nepaliname;

        this.song_all=song_all;

        // sorted_Song does not change its input, so song_all keeps file order and click positions
        // in unsorted mode still match book indices.
        song_all_sorted=sorted_Song(song_all);

        // Any empty list gets this dialog, including a book whose asset could not be read; its
        // only action is to scan a shared favourites code.
        if (song_all.length < 1) {
            final Dialog dialog = new Dialog(Home.this);
            dialog.setContentView(R.layout.dialog_fav);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            Button fav_scan = dialog.findViewById(R.id.fav_scan);
            fav_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent open = new Intent(Home.this, QRscanner.class);
                    // The result comes back in onActivityResult, which replaces favourites with
                    // the scanned songs.
                    startActivityForResult(open, SCAN_REQUEST);
                    dialog.dismiss();
                }
            });


        }
        //nav view

        // The toggle from the last load is taken off first, so listeners don't pile up.
        if (drawerToggle != null) {
            mydrawer.removeDrawerListener(drawerToggle);
        }
        drawerToggle = new ActionBarDrawerToggle(this, mydrawer, R.string.open, R.string.close);
        mydrawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_menu);
        // setNavigationItemSelectedListener replaces the earlier listener, so calling load_all
        // again does not stack drawer handlers.
        navigationView.setNavigationItemSelectedListener(
               new NavigationView.OnNavigationItemSelectedListener() {
                   @Override
                   public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                       // Drawer picks only raise the ad counter; an ad is shown only from a list
                       // click or a search, which call check_interstitial.
                       interstitial_increment();
                       mydrawer.closeDrawer(Gravity.START,false);
                       switch (item.getItemId()) {

                           case R.id.bhajan:
                               // Lazy load: the asset is parsed only on the first pick of the
                               // book, and later picks reuse the cached array.
                               if (bhajan == null) {
                                   bhajan = LoadSong(Home.this, "bhajan.txt");
                               }
                               load_all(bhajan, "भजन");
                               break;

                           case R.id.koras:
                               if (koras == null) {
                                   koras = LoadSong(Home.this, "koras.txt");
                               }
                               load_all(koras, "कोरस");
                               break;

                           case R.id.baalKoras:
                               if (baalkoras == null) {
                                   baalkoras = LoadSong(Home.this, "baalkoras.txt");
                               }
                               load_all(baalkoras, "बाल कोरस");
                               break;

                           case R.id.other:
                               if (other == null) {
                                   other = LoadSong(Home.this, "other.txt");
                               }
                               load_all(other, "अन्य");
                               break;

                           case R.id.favourites:
                               // A new array is copied from favourites, so later changes to the
                               // list do not touch the one now shown.
                               load_all(favourites.toArray(new SongData[favourites.size()]), "Favourites");
                               break;

                           case R.id.biswaskoSaar:
                               Intent open_bks=new Intent(Home.this,BiswasKoSaar.class);
                               Home.this.startActivity(open_bks);
                               break;
                           case R.id.guitar:
                               Intent open_gc=new Intent(Home.this,GuitarHome.class);
                               Home.this.startActivity(open_gc);
                               break;
                           case R.id.otherapps:
                               more_app_dialog("");
                               break;

                           case R.id.aboutus:
                               Intent open_au=new Intent(Home.this,AboutUs.class);
                               Home.this.startActivity(open_au);
                               break;

                       }
                       return true;
                   }
               });

        //nav view end


        setTitle(nepaliname);
        // Shows the home button, which onOptionsItemSelected passes to drawerToggle to open and
        // close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

       CustomList adapter;
        // Favourites are never shown sorted, because a favourite's number belongs to its own book
        // and cannot be used as a position in the favourites list.
        if (sort_check && !nepaliname.equalsIgnoreCase("Favourites")) {
             adapter = new CustomList(Home.this, new ArrayList<SongData>(Arrays.asList(song_all_sorted)), nepaliname, true);

        } else {
             adapter = new CustomList(Home.this, new ArrayList<SongData>(Arrays.asList(song_all)), nepaliname, false);
        }
        list.setAdapter(adapter);
        //when list item is clicked then MainView opens
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int number, long id) {

                Intent openmain = new Intent(Home.this, MainView.class);
                if (sort_check && !nepaliname.equalsIgnoreCase("Favourites")) {
                    MyFunctions myFunctions=new MyFunctions();
                    // In sorted mode the row position is not the book index, so the song's own
                    // number is used: if numToEnglish gives 5, MainView gets index 4.
                    openmain.putExtra("number", myFunctions.numToEnglish(song_all_sorted[number].number) -1);

                } else {
                    // In unsorted mode the row position is the index in the book, or in the
                    // favourites list when nepaliname is "Favourites".
                    openmain.putExtra("number", number);
                }
                openmain.putExtra("nepaliname",nepaliname);
                startActivity(openmain);

                interstitial_increment();
                check_interstitial();
            }
        });

        //when list item is long clicked

        list.setLongClickable(true);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int number, long id) {

                // Long click only does something in the favourites list; in every other list it is
                // still consumed and nothing happens.
                if (nepaliname.equalsIgnoreCase("Favourites")) {

                    PopupMenu popup = new PopupMenu(Home.this, view, Gravity.RIGHT);
                    popup.getMenuInflater()
                            .inflate(R.menu.menu_list_remove, popup.getMenu());

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.option_1:
                                    Intent open=new Intent(Home.this,QRgenerator.class);
                                    Fav_decode fav_decode=new Fav_decode();
                                    // Fav_decode.encode turns the whole favourites list into one
                                    // string, which QRgenerator receives as the "message" extra.
                                    open.putExtra("message",fav_decode.encode(favourites.toArray(new SongData[favourites.size()])));
                                    startActivity(open);
                                    break;

                                case R.id.option_2:
                                    Intent open1 = new Intent(Home.this, QRscanner.class);
                                    startActivityForResult(open1, SCAN_REQUEST);
                                    break;

                                    case R.id.option_3:

                                    // The empty list is saved before the reload, so the clear
                                    // survives a restart; the reload then shows the empty-list
                                    // dialog.
                                    favourites.clear();
                                    Toast.makeText(Home.this, "Favourites all cleared ", Toast.LENGTH_SHORT).show();
                                    MyFunctions myFunctions=new MyFunctions();
                                    myFunctions.save_favourites(Home.this);
                                    load_all(favourites.toArray(new SongData[favourites.size()]), "Favourites");
                                    break;

                            }
                            return true;

                        }
                    });
                    popup.show();
                }

                // Returning true consumes the long press, so the item click listener does not also
                // fire and open the song.
                return true;
            }
        });
    }

    /**
     * Handles results from the QR scanner, which is started with SCAN_REQUEST from both the
     * empty-list dialog and the favourites popup.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, and results with other request codes, change nothing.
        if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK) {
            String message = data.getStringExtra("keyName");
            // A scan replaces the favourites rather than adding to them; the list is cleared
            // before decoding.
            favourites.clear();
            Fav_decode fav_decode = new Fav_decode();
            SongData[] song = fav_decode.decode(message);

            // All four books must be in memory, because a scanned code can refer to songs from any
            // book.
            if (bhajan==null) {
                bhajan = LoadSong(Home.this, "bhajan.txt");
            }
            if (koras==null) {
                koras = LoadSong(Home.this, "koras.txt");
            }
            if (baalkoras==null) {
                baalkoras = LoadSong(Home.this, "baalkoras.txt");
            }

            if (other==null) {
                other = LoadSong(Home.this, "other.txt");
            }
            // scanned favourites only carry book and number, so fill in the song data from the books

            for(int i=0;i<song.length;i++) {
                int number;
                //converting number to english so that we can directly use it to accesss song data
                MyFunctions myFunctions=new MyFunctions();
                // An entry whose number is malformed or outside its book is skipped.
                try {
                    // The number is turned into a 0-based index: number "३" becomes 2, and a bad
                    // or out-of-range number throws and the entry is skipped by the catch below.
                    number=myFunctions.numToEnglish(song[i].number)-1;

                    switch (song[i].bookname) {
                        case "भजन":
                            song[i].title = bhajan[number].title;
                            song[i].song = bhajan[number].song;
                            song[i].video_link = bhajan[number].video_link;
                            break;
                        case "कोरस":
                            song[i].title = koras[number].title;
                            song[i].song = koras[number].song;
                            song[i].video_link = koras[number].video_link;
                            break;
                        case "बाल कोरस":
                            song[i].title = baalkoras[number].title;
                            song[i].song = baalkoras[number].song;
                            song[i].video_link = baalkoras[number].video_link;
                            break;
                        case "अन्य":
                            song[i].title = other[number].title;
                            song[i].song = other[number].song;
                            song[i].video_link = other[number].video_link;
                            break;
                        // An entry with an unknown book name is not filled in but still reaches
                        // favourites.add below.
                        default:
                            break;

                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    continue;
                }

                // Only entries that got through the lookup without an exception are added, in the
                // order they came in the scan.
                favourites.add(song[i]);
            }

            MyFunctions myFunctions=new MyFunctions();
            // Saved before the reload, so the scanned list survives even if the user leaves right
            // away.
            myFunctions.save_favourites(Home.this);

            load_all(favourites.toArray(new SongData[favourites.size()]), "Favourites");


        }

    }
    public void more_app_dialog(String set)
    {
        final Dialog dialog = new Dialog(Home.this);
        dialog.setContentView(R.layout.dialog_more_app);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only one of the three buttons can close it; set is the message shown
        // at the top.
        dialog.setCancelable(false);
        dialog.show();

        TextView more_app_text=dialog.findViewById(R.id.more_appMsg);
        more_app_text.setText(set);

        Button versekantha=dialog.findViewById(R.id.bibleversekantha);
        Button nmtechpapp=dialog.findViewById(R.id.playstoreWelvaNex);
        Button okbutton=dialog.findViewById(R.id.more_app_ok);


        versekantha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: link opens the store app; if no app handles that scheme, the
                // ActivityNotFoundException leads to the web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.example.bibleversekantha")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.bibleversekantha")));
                }
                dialog.dismiss();
            }
        });

        nmtechpapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://search?q=pub:Example+Apps")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps")));
                }
                dialog.dismiss();
            }
        });

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reads a UTF-8 asset one line per song. Each line is partly decoded, split on "%", and its
     * third field gets line breaks; fields 0, 1 and 3 are passed on as they are. A missing file or
     * a malformed line ends reading silently and returns the songs parsed so far, which may be
     * none.
     */
    public SongData[] LoadSong(Context context, String filename) {
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        String str = "";
        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(filename), "UTF-8"))) {

            str = reader.readLine();
            while (str != null) {

                // Lines must be decoded before splitting, because the changed span from index 31
                // can hold the "%" separators.
                str=Partial_decrypt(str);

                // At least four "%"-separated fields are expected; fewer throws
                // ArrayIndexOutOfBoundsException, which ends the load here.
                String[] array = str.split("%");
                // "<" marks a line break in the song text
                String[] tab = array[2].split("<");
                String final_song = "";

                // Every piece gets a trailing newline, the last one too: "a<b" becomes "a\nb\n".
                for (int loop = 0; loop < tab.length; loop++) {
                    final_song = final_song + tab[loop] + "\n";
                }
                SongData song = new SongData(array[0], array[1], final_song, array[3]);

                arrayList.add(song);
                str = reader.readLine();
            }
        } catch (Exception e) {

        }
        // On an empty or unreadable file this is a zero-length array, which load_all shows with
        // the scan dialog.
        return arrayList.toArray(new SongData[arrayList.size()]);
    }

    /**
     * Sorts by title by packing each song into one string that starts with the title, sorting the
     * strings and splitting them back. Ties in title fall back to book name, then number, then
     * text. New SongData objects are returned, and the input array is left unchanged.
     */
    public static SongData[] sorted_Song( final SongData[] songs)
    {
        String[] s=new String[songs.length];
        SongData[] song_s =new SongData[songs.length];
        for(int i=0;i<songs.length;i++)
        {
            // The title comes first, so String order decides the final order; the other fields are
            // carried along only so they can be rebuilt.
            s[i] = songs[i].title+"<<"+songs[i].bookname+"<<"+songs[i].number+"<<"+songs[i].song+"<<"+songs[i].video_link;
        }
        Arrays.sort(s);
        for(int i=0;i<songs.length;i++)
        {
            String[] string=s[i].split("<<");
            // The split parts go back in as book name, number, title, song text and link, which
            // differs from the order they were packed in.
            song_s[i] =new SongData(string[1],string[2],string[0],string[3],string[4]);
        }
        return song_s;
    }

    /**
     * Undoes a shift on characters 31 to 150 only, subtracting a four-step repeating key from
     * each; characters before index 31 or after index 150 are copied as they are.
     */
    public String Partial_decrypt(String str)
    {
        StringBuilder sb = new StringBuilder(str);

        int[] key={-2,1,2,-1};

        int i=31,k=0;

        //this loop is used to decrypt partial secret lines, only characters 31 to 150

        int end=151;
        // end is capped at the line length, so a line of 100 chars is changed at indices 31 to 99,
        // and one of 31 chars or fewer is not changed at all.
        if(str.length()<=151){
            end=str.length();
        }

        for(;i<end;k++,i++)
        {
            sb.setCharAt(i,(char)(str.charAt(i)-key[k]));
            // k goes 0,1,2,3, and setting it to -1 at 3 makes the loop's k++ bring it back to 0,
            // so index 35 uses the same key step as index 31.
            if(k==3){k=-1;}


        }

        str=sb.toString();


        return str;
    }

    /**
     * Static, so the ad spacing carries across instances of this activity; a negative value means
     * a cool-down after an ad.
     */
    static int interstitialcount=0;
    private InterstitialAd interstitial;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first; everything else falls through to the switch.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.search:

                AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                builder.setTitle(nepaliname);
                final EditText input = new EditText(Home.this);
                // A phone keypad gives a digits-first keyboard; the typed number is turned into
                // Nepali digits below before comparing.
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                builder.setView(input);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        MyFunctions myFunctions=new MyFunctions();
                        // Song numbers are stored as Nepali-digit strings, so the input is
                        // converted to match them exactly.
                        String s = myFunctions.numToNepali(input.getText().toString());
                        boolean numExists = false;

                        // The search must use the same list and index mapping as the adapter on
                        // screen, or setSelection and the MainView index would point at another
                        // song.
                        if (sort_check && !nepaliname.equalsIgnoreCase("Favourites")) {
                            for (int i = 0; i < song_all_sorted.length; i++) {

                                if (s.equalsIgnoreCase(song_all_sorted[i].number)) {
                                    dialog.dismiss();
                                    numExists = true;
                                    list.setSelection(i);
                                    Intent openmain = new Intent(Home.this, MainView.class);
                                    MyFunctions functions=new MyFunctions();
                                    // Same mapping as a sorted row click: the book index comes
                                    // from the song's number, not from position i.
                                    openmain.putExtra("number", functions.numToEnglish(song_all_sorted[i].number) -1);
                                    openmain.putExtra("nepaliname",nepaliname);
                                    startActivity(openmain);

                                    interstitial_increment();
                                    check_interstitial();
                                }
                            }
                        }
                        else{
                            for (int i = 0; i < song_all.length; i++) {

                                if (s.equalsIgnoreCase(song_all[i].number)) {
                                    dialog.dismiss();
                                    numExists = true;
                                    list.setSelection(i);
                                    Intent openmain = new Intent(Home.this, MainView.class);
                                    // In file order, position i is already the index MainView
                                    // expects.
                                    openmain.putExtra("number", i);
                                    openmain.putExtra("nepaliname",nepaliname);
                                    startActivity(openmain);

                                    interstitial_increment();
                                    check_interstitial();
                                }
                            }
                        }
                        // numExists is set only inside a match, so the toast shows only when no
                        // row's number matched.
                        if (numExists == false) {
                            Toast.makeText(getApplicationContext(), "खोजिएको " + nepaliname + " भेटिएन |", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                final AlertDialog ad = builder.create();
                // AlertDialog windows do not take the keyboard by default; clearing these flags
                // lets the EditText get focus and input.
                ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // Opens the soft keyboard as soon as the dialog appears, so the user can type a
                // number at once.
                ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                ad.show();
                input.requestFocus();


                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public void addlistnertocheckbox(Menu menu)
    {
        // The checkbox is the menu item's action view, so the sort_menu_checkbox item must have a
        // CheckBox action view.
        MenuItem item= menu.findItem(R.id.sort_menu_checkbox);
        final CheckBox checkBox= (CheckBox) item.getActionView();
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox.isChecked()){
                   sort_check=true;
                }
                else{
                    sort_check=false;
                }
                // Reloads the current list from the static fields, so the new order shows without
                // losing which book is open.
                load_all(song_all,nepaliname);
            }
        });
    }
    /**
     * Raises the spacing counter; reaching -1 only happens while counting up from the -7
     * cool-down, and that is when the next interstitial is requested. Example: after an ad the
     * count is -7, and six increments later it hits -1 and a load starts.
     */
    public void interstitial_increment(){
        interstitialcount++;
        if(interstitialcount==-1)
        {//load ad
            load_interstitial();
        }
    }
    public void check_interstitial(){
        // Starting from 0, two counted actions, such as a drawer pick and a list click, reach 2
        // and show the ad if one is loaded; if none is loaded the count just goes back to 0.
        if(interstitialcount>=2){
            interstitialcount=0;
            if(interstitial!=null) {
                // negative count delays the next ad; it is reloaded when the count reaches -1
                interstitialcount=-7;
                interstitial.show(Home.this);
            }

        }
    }
    @Override
    public void onBackPressed() {
        MyFunctions myFunctions=new MyFunctions();
        myFunctions.save_favourites(Home.this);
        // The favourites are written out before the activity closes; finish() is called directly
        // instead of passing the back press on.
        finish();

    }

}
