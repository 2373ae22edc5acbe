/*
 * Binds and releases the two view fields of an FNLocationView, the name text and the item holder.
 * Each is found by id under source, required to exist and cast to its field's type; unbind sets
 * both to null.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FNLocationView$$ViewBinder<T extends raltafen.fineweather.widget.ui.widgets.FNLocationView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_name, "field 'locationName'");
    target.locationName = finder.castView(view, R.id.location_name, "field 'locationName'");
    view = finder.findRequiredView(source, R.id.location_item_holder, "field 'locationItemHolder'");
    target.locationItemHolder = finder.castView(view, R.id.location_item_holder, "field 'locationItemHolder'");
  }

  /**
   * After this, applyLocation and setSelected would reach null fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.locationName = null;
    target.locationItemHolder = null;
  }
}
