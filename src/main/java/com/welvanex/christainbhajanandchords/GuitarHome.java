package com.welvanex.christainbhajanandchords;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Guitar page: its layout holds Beat_fragment, which lists the strum patterns.
 */
public class GuitarHome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guitar_home);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
