/*
 * Copies the four views a ForecastDayView needs out of its inflated layout into its fields, and
 * clears them again on unbind.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class ForecastDayView$$ViewBinder<T extends ForecastDayView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by ID and must exist, then cast to the field's type; the quoted field
   * name labels the error raised if a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day_icon_pathView, "field 'pathView'");
    target.pathView = finder.castView(view, R.id.day_icon_pathView, "field 'pathView'");
    view = finder.findRequiredView(source, R.id.forecast_row_descr, "field 'weatherDescr'");
    target.weatherDescr = finder.castView(view, R.id.forecast_row_descr, "field 'weatherDescr'");
    view = finder.findRequiredView(source, R.id.forecast_row_temps, "field 'temps'");
    target.temps = finder.castView(view, R.id.forecast_row_temps, "field 'temps'");
    view = finder.findRequiredView(source, R.id.forecast_row_date, "field 'date'");
    target.date = finder.castView(view, R.id.forecast_row_date, "field 'date'");
  }

  /**
   * After this the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.pathView = null;
    target.weatherDescr = null;
    target.temps = null;
    target.date = null;
  }
}
