/*
 * Adapter that draws songs as rows with a title, a listen button and a favourite heart, and edits
 * the shared Home.favourites list in place. The nepaliname value sets the mode: "Favourites" means
 * the rows are the favourites themselves, and any other value is the book these songs come from.
 * Every heart click saves the list through save_favourites. The sorted flag only changes the order
 * of the row text.
 */
package com.welvanex.christainbhajanandchords;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomList extends ArrayAdapter<SongData> {
    private final Activity context;
    /**
     * This is the same list handed to super, so removing from it changes what the adapter shows
     * once notifyDataSetChanged runs.
     */
    private ArrayList<SongData> song_list;

    private final String nepaliname;
    private final boolean sorted;
    public CustomList(Activity context,ArrayList<SongData> song_list,String nepaliname, boolean sorted) {
        super(context, R.layout.list_single, song_list);
        this.context=context;
        this.song_list = song_list;
        this.nepaliname = nepaliname;
        this.sorted = sorted;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A new row is inflated on every call; the recycled view argument is not used.
        View rowView=inflater.inflate(R.layout.list_single, null,true);

        TextView txtTitle = rowView.findViewById(R.id.txt);
        final ImageButton fav_button = rowView.findViewById(R.id.fav_heart);
        final ImageButton listen_button = rowView.findViewById(R.id.listen_list_button);
        //check if video link are avaliable or not
        if(song_list.get(position).video_link.equalsIgnoreCase("NaN")){
            listen_button.setVisibility(View.GONE);
        }

        listen_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // In favourites mode the row position and the stored book name go to
                    // play_video. Otherwise the song number is converted to an int and lowered by
                    // one, so song 5 is passed as index 4.
                    if (nepaliname.equalsIgnoreCase("Favourites")) {
                        String bookname = song_list.get(position).bookname;
                        MyFunctions fn = new MyFunctions();
                        fn.play_video(context, position, bookname);
                    } else {
                        //the song number needs to be converted from nepali to english
                        String songnumber = song_list.get(position).number;
                        MyFunctions fn = new MyFunctions();
                        int songnumber_eng = fn.numToEnglish(songnumber) - 1;

                        fn.play_video(context, songnumber_eng, nepaliname);
                    }
            }
        });

        // Tag 1 means not a favourite and 2 means favourite; each getView rebuilds this state from
        // Home.favourites, matching titles while ignoring case.
        fav_button.setTag(1);
        //check out if the song is already in the favorite list
        for(int i = 0; i<Home.favourites.size(); i++) {
            if (Home.favourites.get(i).title.equalsIgnoreCase(song_list.get(position).title)) {
                fav_button.setImageResource(R.drawable.heartin);
                fav_button.setScaleType(ImageView.ScaleType.FIT_XY);
                fav_button.setTag(2);       //also change to favorite(in) state
            }
        }
        fav_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //If the song is not from favorite list
                if( fav_button.getTag().equals(1) && !nepaliname.equalsIgnoreCase("Favourites")) {
                    fav_button.setImageResource(R.drawable.heartin);
                    fav_button.setScaleType(ImageView.ScaleType.FIT_XY);
                    Home.favourites.add(new SongData(nepaliname, song_list.get(position).number, song_list.get(position).title, song_list.get(position).song, song_list.get(position).video_link));
                    fav_button.setTag(2);       //change to favorite(in) state
                }
                else {
                    fav_button.setImageResource(R.drawable.heartout);
                    fav_button.setScaleType(ImageView.ScaleType.FIT_XY);
                    if(nepaliname.equalsIgnoreCase("Favourites")) {
                        // Removes by row position from both Home.favourites and the adapter list,
                        // and rebuilds Home.song_all as an array of what remains.
                        Home.favourites.remove(position);
                        Home.song_all = Home.favourites.toArray(new SongData[Home.favourites.size()]);
                        song_list.remove(position);
                        notifyDataSetChanged();
                    }else {
                        // Outside favourites mode the entry is found by title, ignoring case.
                        for(int i = 0; i<Home.favourites.size(); i++) {
                            if (Home.favourites.get(i).title.equalsIgnoreCase(song_list.get(position).title)) {
                                Home.favourites.remove(i);
                            }
                        }
                    }
                    fav_button.setTag(1);       //change to favorite(out) state
                }
                    // Runs after both adding and removing, so each click is saved.
                    MyFunctions fn = new MyFunctions();
                    fn.save_favourites(context);
            }
        });
        //sorted lists show the title first, followed by book name and number

        if (sorted) {
            txtTitle.setText(song_list.get(position).title+" ("+ song_list.get(position).bookname + " " + song_list.get(position).number + ")");
        }else
        txtTitle.setText(song_list.get(position).bookname+" " + song_list.get(position).number+". "+song_list.get(position).title);

        return rowView;
    }
}
