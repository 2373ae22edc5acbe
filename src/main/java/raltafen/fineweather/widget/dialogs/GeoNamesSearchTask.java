/*
 * Runs a place-name search off the main thread for the add-location dialog and fills the dialog's
 * autocomplete list with the matches. onPreExecute shows the dialog's progress view.
 * doInBackground queries the GeoNames service and keeps only entries whose feature code starts
 * with PP. onPostExecute puts the resulting labels into a new adapter on the dialog's text view.
 */
package raltafen.fineweather.widget.dialogs;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import raltafen.fineweather.widget.network.ApiClients;
import raltafen.fineweather.widget.network.Api;
import raltafen.fineweather.widget.network.responses.GeoNamesResponse;
import raltafen.fineweather.widget.network.responses.Geoname;

import java.util.ArrayList;
import java.util.List;

class GeoNamesSearchTask extends AsyncTask<String, Void, List<String>> {
  /**
   * Filtered results, index-aligned with the returned label list: label i describes
   * geonames.get(i). The list is replaced on every search.
   */
  ArrayList<Geoname> geonames;
  final AddLocationDialog dialog;

  GeoNamesSearchTask(AddLocationDialog dialog) {
    this.dialog = dialog;
  }

  @Override protected List<String> doInBackground(String... params) {
    return searchGeoNames(params);
  }

  @Override protected void onPostExecute(List<String> o) {
    showResults(o);
  }

  @Override protected void onPreExecute() {
    dialog.autoProgressView.setVisibility(View.VISIBLE);
  }

  protected List<String> searchGeoNames(String... search) {
    List<String> cities = new ArrayList<>();
    geonames = new ArrayList<>();
    Api.GeonamesService geonamesService = ApiClients.createGeonamesAdapter().create(Api.GeonamesService.class);
    try {
      // Only the first parameter is the query. With no parameters, the indexing throws and the
      // catch below returns the empty list.
      GeoNamesResponse response = geonamesService.getGeoNames("YOUR_GEONAMES_USERNAME", "medium", search[0]);
      Geoname geoname;
      // keep only populated places
      for (int i = 0; i < response.geonames.size(); i++) {
        geoname = response.geonames.get(i);
        if (!TextUtils.isEmpty(geoname.fcode) && geoname.fcode.startsWith("PP")) {
          geonames.add(geoname);
        }
      }
      for (int i = 0; i < geonames.size(); i++) {
        geoname = geonames.get(i);
        // Label format is the name followed by the country code in brackets; e.g. toponymName
        // Paris with countryCode FR gives "Paris [FR]".
        cities.add(geoname.toponymName + String.format(" [%1$s]", geoname.countryCode));
      }
    } catch (Exception e) {
      // errors yield the results collected so far
    }
    return cities;
  }

  protected void showResults(List<String> results) {
    // Results are dropped if the task was cancelled by a newer search or the dialog is no longer
    // attached to an activity.
    if (!isCancelled() && dialog.getActivity() != null) {
      dialog.suggestionAdapter = new ArrayAdapter<String>(dialog.getActivity(), android.R.layout.simple_dropdown_item_1line, results);
      dialog.autoCompleteTextView.setAdapter(dialog.suggestionAdapter);
      dialog.suggestionAdapter.notifyDataSetChanged();
      dialog.autoProgressView.setVisibility(View.INVISIBLE);
      if (results.isEmpty()) {
        Toast toast = Toast.makeText(dialog.getActivity(), "nothing found", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
    }
  }
}
