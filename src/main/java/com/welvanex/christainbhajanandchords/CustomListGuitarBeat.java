/*
 * Adapter that shows each strum pattern string as one row of the list_single_guitar_beat layout,
 * with the row text taken from the array at its position.
 */
package com.welvanex.christainbhajanandchords;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListGuitarBeat extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] patterns;
    public CustomListGuitarBeat(Activity context, String[] patterns) {
        super(context, R.layout.list_single_guitar_beat, patterns);
        this.context=context;
        this.patterns = patterns;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A new row is inflated on every call; the recycled view argument is not used.
        View rowView=inflater.inflate(R.layout.list_single_guitar_beat, null,true);
        TextView txtTitle = rowView.findViewById(R.id.txt);
        txtTitle.setText(patterns[position]);
        return rowView;
    }

}
