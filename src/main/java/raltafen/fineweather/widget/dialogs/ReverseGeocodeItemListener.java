/*
 * Handles a tap on a reverse-geocoding address row. It marks the row as selected, puts the first
 * address component in the search box without reaching the search watcher, and builds a non-auto,
 * non-primary FNLocation. That location takes the last component as its country and the result's
 * coordinates as strings, and then its details are shown.
 */
package raltafen.fineweather.widget.dialogs;

import android.widget.AdapterView;

import raltafen.fineweather.widget.adapters.AddressListAdapter;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.responses.ReverseGeocodingResponse;

class ReverseGeocodeItemListener implements AdapterView.OnItemClickListener {
    final AddLocationDialog dialog;
    final AddressListAdapter adapter;

    ReverseGeocodeItemListener(AddLocationDialog dialog, AddressListAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        adapter.setSelectedPosition(position);
        dialog.autoCompleteTextView.removeTextChangedListener(dialog.searchWatcher);
        ReverseGeocodingResponse.AddressResponse r = adapter.getAddress(position);
        // The first component is taken as the locality and the last as the country, so with a
        // single component both are the same.
        String locality = r.adressComponentList.get(0).longName;
        dialog.autoCompleteTextView.setText(locality);
        dialog.autoCompleteTextView.addTextChangedListener(dialog.searchWatcher);
        String country = r.adressComponentList.get(r.adressComponentList.size() - 1).longName;
        dialog.selectedLocation = new FNLocation();
        dialog.selectedLocation.locCountry = country;
        dialog.selectedLocation.isAuto = false;
        dialog.selectedLocation.isPrimary = false;
        dialog.selectedLocation.locName = locality;
        // The coordinates are converted with String.valueOf, because FNLocation keeps lat and lon
        // as strings.
        dialog.selectedLocation.lat = String.valueOf(r.geometry.location.lat);
        dialog.selectedLocation.lon = String.valueOf(r.geometry.location.lng);
        dialog.showLocationDetails();
    }
}
