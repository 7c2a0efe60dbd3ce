/*
 * A static screen with two rows that each start another activity, plus an up arrow that behaves
 * like Back.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixtenor.xmovieshd.movie2022.R;

/**
 * Settings screen opened from the home header. Its rows open the privacy policy and the request
 * form.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("Settings");

        // Needs a theme that provides an action bar, because the result is used directly.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        // Turns on the up arrow, whose taps arrive in onOptionsItemSelected as android.R.id.home.
        ab.setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.privacy).setOnClickListener(view -> startActivity(new Intent(this, ActivityPrivacy.class)));
        findViewById(R.id.request).setOnClickListener(view -> startActivity(new Intent(this, ActivityRequest.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is handled as Back, which finishes this screen and returns to whatever opened it;
            // returning true marks the item as consumed.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
