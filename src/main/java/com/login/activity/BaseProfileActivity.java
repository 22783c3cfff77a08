/*
 * A subclass supplies the fragment; this activity only places it in lib_profile_container with the
 * action bar hidden.
 */
package com.login.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.config.R;

/**
 * Hosts the app's profile fragment; the intent extras ("isOpenEditProfile", "show_action_bar")
 * become the fragment's arguments.
 */
public abstract class BaseProfileActivity extends AppCompatActivity {

    public abstract Fragment getProfileFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // On recreation the fragment manager restores the earlier fragment, so a new one is made
        // and added only on first creation.
        if (savedInstanceState == null) {
            Fragment fragment = getProfileFragment();
            // Without extras an empty Bundle is given, so the fragment gets a non-null arguments
            // Bundle.
            Bundle args = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lib_profile_container, fragment)
                    .commit();
        }
    }
}
