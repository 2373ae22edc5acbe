/*
 * Copies the five views of an HourView's inflated layout into its fields on bind, and nulls them
 * on unbind.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class HourView$$ViewBinder<T extends HourView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required and cast to its field type, so a missing or mistyped ID raises an error
   * naming the quoted field. hourContainer is a plain View and is assigned without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hour_time, "field 'hourTime'");
    target.hourTime = finder.castView(view, R.id.hour_time, "field 'hourTime'");
    view = finder.findRequiredView(source, R.id.hour_descr, "field 'hourDescr'");
    target.hourDescr = finder.castView(view, R.id.hour_descr, "field 'hourDescr'");
    view = finder.findRequiredView(source, R.id.hour_temp, "field 'hourTemp'");
    target.hourTemp = finder.castView(view, R.id.hour_temp, "field 'hourTemp'");
    view = finder.findRequiredView(source, R.id.hour_icon_pathView, "field 'hourIcon'");
    target.hourIcon = finder.castView(view, R.id.hour_icon_pathView, "field 'hourIcon'");
    view = finder.findRequiredView(source, R.id.hour_container, "field 'hourContainer'");
    target.hourContainer = view;
  }

  /**
   * Leaves all five fields null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.hourTime = null;
    target.hourDescr = null;
    target.hourTemp = null;
    target.hourIcon = null;
    target.hourContainer = null;
  }
}
