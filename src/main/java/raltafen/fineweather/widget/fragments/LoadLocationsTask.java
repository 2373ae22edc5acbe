/*
 * Loads every stored FNLocation on a background thread, then on the main thread fills the drawer's
 * location adapter. It chooses which location to select and posts a ShowLocationRequest for it
 * when an id is known. An empty result opens the add-location dialog.
 */
package raltafen.fineweather.widget.fragments;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.data.ShowLocationRequest;
import raltafen.fineweather.widget.models.FNLocation;

import com.activeandroid.query.Select;

import java.util.List;

class LoadLocationsTask extends AsyncTask<Void, Void, List<FNLocation>> {
    final NavigationDrawerFragment fragment;

    LoadLocationsTask(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<FNLocation> doInBackground(Void... params) {
        return loadLocations(params);
    }

    @Override
    protected void onPostExecute(List<FNLocation> fnLocations) {
        onLocationsLoaded(fnLocations);
    }

    protected List<FNLocation> loadLocations(Void... params) {
        return new Select().from(FNLocation.class).execute();
    }

    protected void onLocationsLoaded(List<FNLocation> list) {
        fragment.locationAdapter.setLocations(list);
        // Id precedence: the widget's tied location first, then the fragment's selectedLocationId,
        // then the saved LOC_ID preference, with -1 meaning none. Example: with no widget and
        // selectedLocationId 7, location 7 is selected whatever LOC_ID holds.
        long id = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext()).getLong("LOC_ID", -1L);

        if (fragment.widgetInfo != null) {
            id = fragment.widgetInfo.fnLocation.getId();
        } else if (fragment.selectedLocationId != -1L) {
            id = fragment.selectedLocationId;
        }

        if (id != -1L) {
            fragment.locationAdapter.selectLocationById(id);
            ShowLocationRequest event = new ShowLocationRequest(fragment.locationAdapter.getSelectedLocation());
            de.greenrobot.event.EventBus.getDefault().post(event);
        } else if (!list.isEmpty()) {
            fragment.locationAdapter.selectPosition(0);
        }

        fragment.locationAdapter.setListener(new LocationSelectionListener(fragment));

        // An empty location table opens the add-location dialog right away.
        if (list.isEmpty()) {
            fragment.showAddLocationDialog();
        }
    }
}
