/*
 * Hosts the settings fragment as the whole content of the screen.
 */
package raltafen.fineweather.widget.activities;

import android.app.Activity;
import android.os.Bundle;

import raltafen.fineweather.widget.fragments.SettingsFragment;

/**
 * Shows the settings.
 */
public class PreferenceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on a first start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
