/*
 * Places a SettingsFragment directly in android.R.id.content, so no layout file is needed;
 * super.onCreate runs first so that the base fields exist.
 */
package com.w38s;

import android.os.Bundle;

import app.settings.SettingsFragment;

/** Hosts the settings screen; with no account and order given, the fragment fetches both. */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment(this, null, null)).commit();
    }
}
