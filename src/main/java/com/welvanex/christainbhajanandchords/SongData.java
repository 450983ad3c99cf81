/*
 * Plain holder for one song's book name, number, title, lyrics and video link. The four-argument
 * constructor sets bookname to "", which the pages treat as "use nepaliname in the title".
 */
package com.welvanex.christainbhajanandchords;

public class SongData {
    public String bookname;
    public String number;
    public String title;
    public String song;
    public String video_link;

    /**
     * Leaves every field null.
     */
    SongData (){}
    SongData (String number, String title, String song, String video_link){
        this.bookname = "";
        this.number = number;
        this.title = title;
        this.song = song;
        this.video_link = video_link;

    }
    SongData (String bookname, String number, String title, String song, String video_link){
        this.bookname = bookname;
        this.number = number;
        this.title = title;
        this.song = song;
        this.video_link = video_link;

    }
}
