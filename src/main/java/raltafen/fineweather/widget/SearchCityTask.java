/*
 * The mode is chosen by whether execute gets a name: a name sets query, and onPostExecute uses the
 * same test to decide where the results go. Both searches append to one results list through
 * place(), which builds a GeoCodeResponse labelled with the found name. A runtime failure inside
 * either search is caught, so the UI step always runs with whatever was found before it.
 */
package raltafen.fineweather.widget;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import raltafen.fineweather.widget.geocode.GeoCodeResponse;
import raltafen.fineweather.widget.geonames.GeoLocation;
import raltafen.fineweather.widget.models.responses.ReverseGeocodingResponse;
import raltafen.fineweather.widget.network.Api;
import raltafen.fineweather.widget.network.ApiClients;
import raltafen.fineweather.widget.network.responses.GeoNamesResponse;
import raltafen.fineweather.widget.network.responses.Geoname;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds places off the UI thread: given a name, the populated places whose names start with it
 * (GeoNames search), offered as the city field's suggestions; given none, the addresses at the
 * device's last known position (reverse geocoding), offered in the screen's pick dialog.
 */
class SearchCityTask extends AsyncTask<String, Void, List> {
    final ConfigureWeatherWidgetActivity activity;
    /**
     * The pick dialog's listener also reads this list through the task, and its tapped index
     * points into it.
     */
    final List results = new ArrayList();
    /**
     * Stays null for a position search; onPostExecute relies on that to take the dialog branch.
     */
    String query;

    SearchCityTask(ConfigureWeatherWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(String... names) {
        try {
            if (names.length > 0) {
                query = names[0];
                searchByName();
            } else {
                searchByPosition();
            }
        } catch (RuntimeException e) {
            // no answer or no position: what was found so far stands
        }
        // After a failure the list is still returned, empty or filled up to the failing point.
        return results;
    }

    void searchByName() {
        GeoNamesResponse response = ApiClients.createGeonamesAdapter().create(Api.GeonamesService.class)
                .getGeoNames("YOUR_GEONAMES_USERNAME", "medium", query);
        for (Geoname geoname : response.geonames) {
            // Only features whose code starts with PP are kept, e.g. PPL or PPLC; a feature with
            // no code is dropped.
            if (geoname.fcode != null && geoname.fcode.startsWith("PP")) {
                results.add(place(geoname.lat, geoname.lng, geoname.name, geoname.countryName));
            }
        }
    }

    void searchByPosition() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        // Only enabled providers are asked, and the newest fix by time wins, e.g. a network fix
        // from a minute ago beats a GPS fix from an hour ago.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        // With no fix from any provider no request is sent, and the empty list leads to the
        // not-found toast.
        if (last == null) {
            return;
        }
        ReverseGeocodingResponse response = ApiClients.createGoogleAdapter().create(Api.GoogleApiService.class)
                .getReverseGeocodedResponse(last.getLatitude() + "," + last.getLongitude());
        for (ReverseGeocodingResponse.AddressResponse address : response.responseList) {
            // The coordinates arrive as numbers and become strings to match the name search's
            // fields; no country is known here, so it stays null.
            results.add(place(String.valueOf(address.geometry.location.lat),
                    String.valueOf(address.geometry.location.lng), address.formattedAddress, null));
        }
    }

    static GeoCodeResponse place(String lat, String lng, String name, String country) {
        GeoCodeResponse place = new GeoCodeResponse();
        place.setLat(lat);
        place.setLon(lng);
        place.setAddressLongName(name);
        place.setCountry(country);
        // The label starts as the found name; saving may replace it with the label the user types.
        place.setLabelToDisplay(name);
        return place;
    }

    @Override
    protected void onPostExecute(List found) {
        if (query != null) {
            activity.cityProgressBar.setVisibility(View.INVISIBLE);
            // Suggestions are replaced, not merged, and each is cached under its choice label so a
            // picked suggestion can be saved.
            activity.cityAdapter.clear();
            for (Object item : found) {
                GeoLocation place = (GeoLocation) item;
                activity.cache.put(place.getChoiceLabel(), place);
                activity.cityAdapter.add(place.getChoiceLabel());
            }
            return;
        }
        // For a position search, the title-bar indicator is turned off, and the pick dialog
        // appears only if something was found.
        activity.setProgressBarIndeterminateVisibility(false);
        if (found.isEmpty()) {
            Toast.makeText(activity, R.string.no_location_found, Toast.LENGTH_LONG).show();
            activity.cityInput.requestFocus();
        } else {
            activity.showDialog(0);
        }
    }
}
