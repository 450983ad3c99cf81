/*
 * Converts song numbers between English and Nepali digits, starts the video page with a song index
 * and page name as extras, and keeps the static Home.favourites in private preferences as one JSON
 * array string under the "favourites" key. load_favourites throws the old list away and rebuilds
 * it from that string, while save_favourites writes the current list back with the same five field
 * names, so a saved list reads back field for field. Any change to Home.favourites that should
 * survive a restart needs a save_favourites call after it.
 */
package com.welvanex.christainbhajanandchords;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Helpers shared by the pages: song number conversion between English and Nepali digits, opening
 * the video page, and keeping Home.favourites in the "BhajanData" preferences.
 */
public class MyFunctions {
    /**
     * Each character's position is the digit it stands for, so both conversions map by index.
     */
    static final String nepali_digits = "०१२३४५६७८९";

    /**
     * Turns every English digit into its Nepali digit, e.g. "12" gives "१२". Other characters stay.
     */
    public String numToNepali(String number) {
        StringBuilder sb = new StringBuilder(number);
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c >= '0' && c <= '9') {
                // c - '0' gives the digit value, e.g. '7' picks the character at position 7.
                sb.setCharAt(i, nepali_digits.charAt(c - '0'));
            }
        }
        return sb.toString();
    }

    /**
     * Reads a song number written in Nepali (or English) digits, e.g. "१२" gives 12.
     */
    public int numToEnglish(String number) {
        StringBuilder sb = new StringBuilder(number);
        for (int i = 0; i < sb.length(); i++) {
            // indexOf gives -1 for anything that is not a Nepali digit, so English digits and
            // other characters pass through unchanged.
            int digit = nepali_digits.indexOf(sb.charAt(i));
            if (digit >= 0) {
                sb.setCharAt(i, (char) ('0' + digit));
            }
        }
        // parseInt throws NumberFormatException on empty or non-digit text; trim only removes
        // surrounding spaces.
        return Integer.parseInt(sb.toString().trim());
    }

    /**
     * Opens the video page for entry index of Home.song_all.
     */
    public void play_video(Context context, int index, String nepaliname) {
        Intent open = new Intent(context, videoYoutube.class);
        open.putExtra("number", index);
        open.putExtra("nepaliname", nepaliname);
        context.startActivity(open);
    }

    public void load_favourites(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("BhajanData", Context.MODE_PRIVATE);
        // The list is replaced before parsing, so a bad entry stops the loop and leaves only the
        // entries read before it.
        Home.favourites = new ArrayList<SongData>();
        try {
            // A missing key falls back to "[]", which gives an empty list.
            JSONArray array = new JSONArray(sharedpreferences.getString("favourites", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject fav = array.getJSONObject(i);
                Home.favourites.add(new SongData(fav.getString("bookname"), fav.getString("number"),
                        fav.getString("title"), fav.getString("song"), fav.getString("video_link")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void save_favourites(Context context) {
        JSONArray array = new JSONArray();
        try {
            for (SongData song : Home.favourites) {
                array.put(new JSONObject().put("bookname", song.bookname).put("number", song.number)
                        .put("title", song.title).put("song", song.song).put("video_link", song.video_link));
            }
        } catch (JSONException e) {
            // If a put fails, the entries already added are still written below.
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("BhajanData", Context.MODE_PRIVATE).edit();
        editor.putString("favourites", array.toString());
        // commit writes synchronously, so the stored value is in place when the method returns.
        editor.commit();
    }
}
