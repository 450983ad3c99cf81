/*
 * Shows the app's label from the package manager and the build's version name, and closes the page
 * when the action bar's up arrow is pressed.
 */
package com.welvanex.christainbhajanandchords;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About page: the app's name and version.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle(R.string.aboutus_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView about = findViewById(R.id.about_text);
        // The label, a blank line, then "Version " and the version name, which the tests read back
        // as one exact string.
        about.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\n\nVersion " + BuildConfig.VERSION_NAME);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
