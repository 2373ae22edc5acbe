/*
 * Connects AddLocationDialog's nine view fields to the views in its inflated layout, and clears
 * them again. bind looks up each view by id in source through the Finder; findRequiredView does
 * not accept a missing view, and the quoted field description names the field in the error. Fields
 * typed as a widget go through castView, while the three plain View containers are assigned as
 * found. unbind sets the same nine fields to null, so the dialog's code must not read them after
 * unbinding.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pnikosis.materialishprogress.ProgressWheel;

public class AddLocationDialog$$ViewBinder<T extends AddLocationDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a view and then casts it to the field's declared type, here ListView.
    view = finder.findRequiredView(source, R.id.add_location_nearest_lv, "field 'nearestLocationsLv'");
    target.nearestLocationsLv = finder.castView(view, R.id.add_location_nearest_lv, "field 'nearestLocationsLv'");
    view = finder.findRequiredView(source, R.id.location_nearest_container, "field 'nearestContainer'");
    // nearestContainer is a plain View, so it needs no cast; the same holds for detailsContainer
    // and spinnerContainer.
    target.nearestContainer = view;
    view = finder.findRequiredView(source, R.id.autocomplete_progress, "field 'autoProgressView'");
    target.autoProgressView = finder.castView(view, R.id.autocomplete_progress, "field 'autoProgressView'");
    view = finder.findRequiredView(source, R.id.location_autoCompleteTextView, "field 'autoCompleteTextView'");
    target.autoCompleteTextView = finder.castView(view, R.id.location_autoCompleteTextView, "field 'autoCompleteTextView'");
    view = finder.findRequiredView(source, R.id.location_detail_country, "field 'detailsCountry'");
    target.detailsCountry = finder.castView(view, R.id.location_detail_country, "field 'detailsCountry'");
    view = finder.findRequiredView(source, R.id.location_detail_city, "field 'detailsCity'");
    target.detailsCity = finder.castView(view, R.id.location_detail_city, "field 'detailsCity'");
    view = finder.findRequiredView(source, R.id.location_details_container, "field 'detailsContainer'");
    target.detailsContainer = view;
    view = finder.findRequiredView(source, R.id.spinner_container, "field 'spinnerContainer'");
    target.spinnerContainer = view;
    view = finder.findRequiredView(source, R.id.saved_loc_spinner, "field 'savedLocSpinner'");
    target.savedLocSpinner = finder.castView(view, R.id.saved_loc_spinner, "field 'savedLocSpinner'");
  }

  @Override public void unbind(T target) {
    target.nearestLocationsLv = null;
    target.nearestContainer = null;
    target.autoProgressView = null;
    target.autoCompleteTextView = null;
    target.detailsCountry = null;
    target.detailsCity = null;
    target.detailsContainer = null;
    target.spinnerContainer = null;
    target.savedLocSpinner = null;
  }
}
