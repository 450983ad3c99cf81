/*
 * Converts favourites to and from a comma-separated code string. Each token is a one-letter book
 * code followed by the song number in Western digits, for example "B12,k3". decode maps the
 * letters back to the four book names and converts the number with numToNepali. It leaves title,
 * song and link empty, and encode walks the other way.
 */
package com.welvanex.christainbhajanandchords;

public class Fav_decode {
    Fav_decode () {

    }
    public SongData[] decode (String codes) {
        String[] token = codes.split(",");
        SongData[] favs = new SongData[token.length];
        String number;
        char alphabet;
        String name;
        for(int i = 0; i< token.length; i++){
            name = "";
            // The first character is the book letter and the rest is the number; an unknown letter
            // leaves the name empty.
            number = token[i].substring(1);
            alphabet = token[i].charAt(0);
            switch (""+alphabet){
                case "B":  name ="भजन";
                    break;


                case "b": name = "बाल कोरस";
                    break;

                case "k": name = "कोरस";
                    break;
                case "o": name = "अन्य";
                    break;
            }

            number = new MyFunctions().numToNepali(number);
            favs[i] = new SongData(name, number,"","","");
        }
        return favs;
    }

    public String encode (SongData[] fav) {
        String codes = "";
        String book;
        for(int i = 0; i< fav.length; i++){
            book = "";
            switch (fav[i].bookname){
                case "भजन":  book="B";
                    break;


                case "बाल कोरस": book="b";
                    break;

                case "कोरस": book="k";
                    break;
                case "अन्य": book="o";
                    break;

            }
            // Each token ends with a comma, and the final one is cut off after the loop.
            codes += book+""+ new MyFunctions().numToEnglish(fav[i].number)+",";
        }
        codes = codes.substring(0,codes.length()-1);
        return codes;
    }


    /**
     * Checks only the first two characters: a known book letter followed by a digit from 1 to 9,
     * so "B12" passes and "B0" fails.
     */
    public boolean check_encode (String codes) {
        String alphabet = "" +codes.charAt(0);
        String number = "" +codes.charAt(1);

        if(alphabet.matches("[Bbko]")) {
            if(number.matches("[1-9]")) {
                return true;
            }else return false;
        }else return false;

    }

}
