/*
 * Fills the six fields of a SunMoonViewHolder from the views under source, and nulls them again on
 * unbind. Each id gets a required lookup whose description string names the target field.
 * info_moon_icon becomes the image view that receives the day's moon drawable, and the other five
 * ids become text views. The holder is built only after the view stub has been inflated, so these
 * lookups search the inflated sun and moon panel.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BottomCardDayView$SunMoonViewHolder$$ViewBinder<T extends BottomCardDayView.SunMoonViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_sunrise, "field 'sunrise'");
    target.sunrise = finder.castView(view, R.id.info_sunrise, "field 'sunrise'");
    view = finder.findRequiredView(source, R.id.info_sunset, "field 'sunset'");
    target.sunset = finder.castView(view, R.id.info_sunset, "field 'sunset'");
    view = finder.findRequiredView(source, R.id.info_moon, "field 'moon'");
    target.moon = finder.castView(view, R.id.info_moon, "field 'moon'");
    view = finder.findRequiredView(source, R.id.info_daylength, "field 'dayLength'");
    target.dayLength = finder.castView(view, R.id.info_daylength, "field 'dayLength'");
    view = finder.findRequiredView(source, R.id.info_nightlength, "field 'nightLength'");
    target.nightLength = finder.castView(view, R.id.info_nightlength, "field 'nightLength'");
    view = finder.findRequiredView(source, R.id.info_moon_icon, "field 'moonIcon'");
    target.moonIcon = finder.castView(view, R.id.info_moon_icon, "field 'moonIcon'");
  }

  /**
   * Clears exactly the six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.sunrise = null;
    target.sunset = null;
    target.moon = null;
    target.dayLength = null;
    target.nightLength = null;
    target.moonIcon = null;
  }
}
