/*
 * Preference screen built from the preferences XML resource and closed with a zoom animation on
 * back or up. On pause it makes Settings reload the stored preferences and starts UpdateService
 * with ACTION_UPDATE_ALL, so every widget is redrawn with the new values, and then finishes.
 */
package raltafen.fineweather.widget;

import android.content.Intent;
import android.os.Bundle;

import raltafen.fineweather.widget.base.CommonExtras;
import raltafen.fineweather.widget.base.Settings;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

public class PreferencesFromXml extends SherlockPreferenceActivity {
    private int widgetId;

    private void closeActivity() {
        // Here the transition is requested before finish, the reverse of the order
        // LocationsActivity uses.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        finish();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crashlytics.start(this);
        FlurryAgent.logEvent("Preferences Activity");
        addPreferencesFromResource(R.xml.preferences);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        widgetId = getIntent().getIntExtra(CommonExtras.WidgetId.value, 0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                result = true;
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Settings is reloaded before the service starts, so the update reads the values just
        // edited.
        Settings.getInstance(this).loadPreferences();
        Intent intent = new Intent(this, UpdateService.class).setAction(UpdateService.ACTION_UPDATE_ALL);
        startService(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
