/*
 * Single-choice list with one entry per widget id stored in Settings, where each label is that
 * widget's saved location. Choosing an entry stores that widget id as the primary rule id. On
 * creation the entry whose id equals the current rule id is checked. The labels and widgetIds
 * arrays are filled in the same order, so a list position indexes both. The screen closes with a
 * zoom animation on back or up, and also whenever it is paused.
 */
package raltafen.fineweather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import raltafen.fineweather.widget.base.CommonExtras;
import raltafen.fineweather.widget.base.Settings;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

public class LocationsActivity extends SherlockListActivity {

    private String[] labels;
    private int widgetId;
    /**
     * Widget ids as strings, parsed with Integer.parseInt at each use.
     */
    private String[] widgetIds;

    /**
     * Returns -1 when no widget id matches, so onCreate checks no location.
     */
    private int findPrimaryIndex() {
        // For example, ids {"12", "15"} with rule id 15 return 1; only the first match counts.
        int result = -1;
        Settings settings = Settings.getInstance(getApplicationContext());
        widgetIds = settings.getWidgetIds();
        for (int i = 0; i < widgetIds.length; i++) {
            if (settings.getRuleId() == Integer.parseInt(widgetIds[i])) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Refills both widgetIds and labels, so list positions line up with the ids that
     * onListItemClick parses.
     */
    private String[] loadLabels(Context cont) {
        Settings settings = Settings.getInstance(getApplicationContext());
        widgetIds = settings.getWidgetIds();
        labels = new String[widgetIds.length];
        try {
            for (int i = 0; i < widgetIds.length; i++) {
                labels[i] = settings.loadGeoname(
                        Integer.parseInt(widgetIds[i]), cont).getLabelToDisplay();
            }
        } catch (NumberFormatException e) {
            labels = new String[0];
        }
        return labels;
    }

    private void closeActivity() {
        //--close with animation
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crashlytics.start(this);
        FlurryAgent.logEvent("LocationsActivity");
        this.getSupportActionBar().setTitle(getResources().getString(R.string.primary_location));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        widgetId = getIntent().getIntExtra(CommonExtras.WidgetId.value, 0);
        setListAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, loadLabels(this)));
        ListView lv = getListView();
        lv.setItemsCanFocus(false);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int ind = findPrimaryIndex();
        if (ind != -1) {
            // Marks the current primary before any click, so the radio state matches Settings when
            // the list opens.
            getListView().setItemChecked(ind, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.menu_locations, menu);
        return true;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Stores the widget id at the clicked position; the checked row itself is updated by the
        // list's single-choice mode.
        Settings.getInstance(getApplicationContext()).setRuleId(Integer.parseInt(widgetIds[position]));
        Toast.makeText(
                this,
                labels[position]
                        + " is selected as primary city", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.m_help:
                new AlertDialog.Builder(this).setMessage(R.string.help_about_locations).
                        setPositiveButton(android.R.string.ok, new CloseOnOkListener(this)).create().show();
                break;
            case android.R.id.home:
                closeActivity();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen is never kept in the background; a later visit creates it again and reloads
        // the list.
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
