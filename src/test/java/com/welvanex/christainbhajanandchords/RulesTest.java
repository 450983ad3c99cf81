/*
 * Robolectric tests of the rules the pages rest on: Fav_decode's letter-and-number favourite codes
 * and their validation, Home's partial decryption of song lines and its asset loading, title
 * sorting that keeps each record whole, and MyFunctions' digit conversion both ways.
 */
package com.welvanex.christainbhajanandchords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: favourite codes, the song books' reading and sorting, numbers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void favouriteCodesRoundTrip() {
        Fav_decode codes = new Fav_decode();
        SongData[] favs = {new SongData("भजन", "३", "", "", ""), new SongData("कोरस", "१२", "", "", ""),
                new SongData("बाल कोरस", "१", "", "", ""), new SongData("अन्य", "२", "", "", "")};
        // Each book maps to one letter, B, k, b or o, followed by the number in English digits,
        // joined by commas.
        assertEquals("B3,k12,b1,o2", codes.encode(favs));
        SongData[] back = codes.decode("B3,k12,b1,o2");
        for (int i = 0; i < favs.length; i++) {
            assertEquals(favs[i].bookname, back[i].bookname);
            assertEquals(favs[i].number, back[i].number);
        }
        // An unknown book letter decodes to an empty book name rather than throwing.
        assertEquals("", codes.decode("x4")[0].bookname);
        assertTrue(codes.check_encode("k12"));
        assertFalse(codes.check_encode("x1"));
        // check_encode refuses unknown letters, the number 0 and free text.
        assertFalse(codes.check_encode("B0"));
        assertFalse(codes.check_encode("hello"));
    }

    @Test
    public void partialDecryptShiftsOnlyCharacters31To150() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        String shortLine = "१%short%line%NaN";
        // A line this short comes back unchanged.
        assertEquals(shortLine, home.Partial_decrypt(shortLine));
        String line = "d".repeat(160);
        String plain = home.Partial_decrypt(line);
        assertEquals("d".repeat(31), plain.substring(0, 31));
        // Inside the shifted range, equal input characters come out in a repeating four-character
        // cycle, as these eight show.
        assertEquals("fcbefcbe", plain.substring(31, 39));
        // Characters from index 151 on stay as they were, like the first 31.
        assertEquals("d".repeat(9), plain.substring(151));
        // A missing asset gives an empty array, not an exception.
        assertEquals(0, home.LoadSong(home, "missing.txt").length);
    }

    @Test
    public void sortedSongOrdersByTitleAndKeepsEveryField() {
        SongData[] songs = {new SongData("भजन", "१", "ख", "song one", "NaN"), new SongData("भजन", "२", "क", "song two", "id2")};
        // sorted_Song moves whole records, so every field travels with its title.
        SongData[] sorted = Home.sorted_Song(songs);
        assertEquals("क", sorted[0].title);
        assertEquals("भजन", sorted[0].bookname);
        assertEquals("२", sorted[0].number);
        assertEquals("song two", sorted[0].song);
        assertEquals("id2", sorted[0].video_link);
        assertEquals("ख", sorted[1].title);
    }

    @Test
    public void numbersConvertBetweenDigits() {
        MyFunctions numbers = new MyFunctions();
        assertEquals("१२०", numbers.numToNepali("120"));
        assertEquals("", numbers.numToNepali(""));
        assertEquals(120, numbers.numToEnglish("१२०"));
        assertEquals(7, numbers.numToEnglish("7"));
    }
}
