/*
 * Shows guitar strum patterns grouped under time-signature headers. A spinner picks a row of the
 * beats table, that row's patterns fill the list, and tapping a pattern opens a dialog that plays
 * a matching audio clip from the app's assets. One MediaPlayer field is shared by the dialog's OK
 * button, playBeat and the completion callback. Each of them releases it and stores a fresh
 * player, so the next clip always starts on an unconfigured player, and onDestroyView releases
 * whatever player is current.
 */
package com.welvanex.christainbhajanandchords;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Beat_fragment extends Fragment {

    ListView list;
    String[] listitem;
    /**
     * Index of the spinner row now shown; the item click handler reads it for the header text and
     * for the first digit of the asset name.
     */
    int list_position = 0;
    View guitar_view;
    MediaPlayer mediaPlayer;
    /**
     * beat_header[i] labels beats[i], so both arrays must keep the same length and order because
     * one spinner index selects from both.
     */
    String[] beat_header ={"ताल २/४","ताल ३/४","ताल ४/४","ताल ६/८",};
    /**
     * Rows hold different numbers of patterns (6, 4, 4 and 1), and the list shows whichever row
     * the spinner selects.
     */
    String[][] beats = {
            {"D DU D D","D D DUDU","D DU UDU","DU UDUDU","D D DUD", "D U M U"},
            {"D DUDU","D DUD","D D DU","D  UDU"},
            {"D   D U DUD D","D   D  U UD DUDU","D D D  U UD DUDU","D  U UD  UD DUDU"},
            {"D UM D U"},
            };
    private Button btnTEST;

    private static final String TAG = "Beat_fragment";

    public Beat_fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        guitar_view = inflater.inflate(R.layout.activity_guitar_beat, container, false);

        // A new player is made for each created view and is released in onDestroyView.
        mediaPlayer = new MediaPlayer();

        Spinner spinner = guitar_view.findViewById(R.id.spinner1);
        ArrayAdapter<String> header_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, beat_header);
        spinner.setAdapter(header_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {

                //This will display the listview of the corresponding header item from spinner
                list_position = i;
                // Copies the selected row so that the click handler indexes listitem, which holds
                // exactly the patterns now on screen.
                listitem = new String[beats[list_position].length];
                for (int itemcount = 0; itemcount < beats[list_position].length; itemcount++){
                    listitem[itemcount]= beats[list_position][itemcount];

                }

                // Every spinner selection sets a new adapter and a new click listener, replacing
                // the previous ones.
                CustomListGuitarBeat adapter=new CustomListGuitarBeat(getActivity(), listitem);
                list=guitar_view.findViewById(R.id.beatlist);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The chord text is the same for every pattern; the asset name joins the
                        // two indices, so header 2, row 1 plays "21.m4a".
                        String message = "Chord played : C Major\n\n"+ beat_header[list_position] + " : " +listitem[position];
                        //Start Dialog Box
                        beat_dialog(""+list_position+""+position+".m4a", message);


                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return guitar_view;
    }

    @Override
    public void onDestroyView() {
        // onCreateView makes a new player each time, so this view's player is released with it.
        mediaPlayer.release();
        super.onDestroyView();
    }
    /**
     * The dialog cannot be closed by back or by tapping outside; it closes through OK, through
     * clip completion, or through a load failure in playBeat.
     */
    public void beat_dialog(final String beat_file, String message_str){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_play_beat);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        TextView message = dialog.findViewById(R.id.beat_appMsg);
        message.setText(message_str);
        Button dialogButton = dialog.findViewById(R.id.beat_app_ok);
        // Playback starts before the OK listener is attached, and either path may dismiss the
        // dialog.
        playBeat(dialog, beat_file);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a player that is still playing is swapped here; a finished clip was already
                // replaced by the completion callback.
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                }
                dialog.dismiss();
            }
        });

    }
    /**
     * Opens the asset through its descriptor's offset and length, because packed assets share one
     * file; prepare() blocks until the clip is ready.
     */
    public void playBeat(final Dialog dialog, String path) {
        try {
            // A player that already has a source cannot take another, so a clip still playing is
            // stopped and the player is replaced first.
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }
            AssetFileDescriptor descriptor = getActivity().getAssets().openFd(path);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();

            // On completion the used player is released and replaced so the next tap can set a new
            // source, and the dialog closes itself.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    dialog.dismiss();
                }
            });

        }
        catch(Exception e) {

            // Any failure here, such as a missing asset or a player in the wrong state, shows this
            // toast and closes the dialog.
            Toast.makeText(getActivity(),"Beat sound is not included", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            e.printStackTrace();
        }

    }
}
