package com.welvanex.christainbhajanandchords;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the statement of faith (the Apostles' Creed) from the string resource.
 */
public class BiswasKoSaar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biswas_ko_saar);
        setTitle(R.string.biswaskoSaar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
