/*
 * Handles a pick from the place suggestions: it cancels any queued search message and maps the
 * chosen label back to a Geoname in the dialog's search task. It then puts the place name in the
 * search box without reaching the search watcher, builds a new non-auto, non-primary FNLocation
 * from it, shows its details and hides the keyboard.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;
import android.widget.AdapterView;

import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.network.responses.Geoname;

class GeonameItemClickListener implements AdapterView.OnItemClickListener {
    final AddLocationDialog dialog;

    GeonameItemClickListener(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Drops queued code-1 messages, which AddLocationHandler turns into startAddressSearch, so
        // no search is started after the pick.
        dialog.handler.removeMessages(1);
        Geoname g;
        int foundPos = 0;
        String pick = (String) parent.getItemAtPosition(position);
        for (int i = 0; i < dialog.searchTask.geonames.size(); i++) {
            g = dialog.searchTask.geonames.get(i);
            // A result matches when its rebuilt label is equal to the picked text, e.g. "Paris
            // [FR]"; with no match foundPos stays 0 and the first geoname is used.
            if (pick.equals(g.toponymName + String.format(" [%1$s]", g.countryCode))) {
                foundPos = i;
                break;
            }
        }
        g = dialog.searchTask.geonames.get(foundPos);
        // The watcher is detached around setText so this text change doesn't reach searchWatcher;
        // it is re-attached at once for the user's typing.
        dialog.autoCompleteTextView.removeTextChangedListener(dialog.searchWatcher);
        dialog.autoCompleteTextView.setText(g.toponymName);
        dialog.autoCompleteTextView.addTextChangedListener(dialog.searchWatcher);
        dialog.selectedLocation = new FNLocation();
        dialog.selectedLocation.locCountry = g.countryName;
        dialog.selectedLocation.isAuto = false;
        dialog.selectedLocation.isPrimary = false;
        dialog.selectedLocation.locName = g.toponymName;
        dialog.selectedLocation.lat = g.lat;
        dialog.selectedLocation.lon = g.lng;
        dialog.showLocationDetails();
        dialog.hideKeyboard();
    }
}
