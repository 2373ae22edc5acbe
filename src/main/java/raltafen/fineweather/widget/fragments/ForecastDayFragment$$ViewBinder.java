/*
 * Butter Knife view binder for ForecastDayFragment. bind finds the four required views in the
 * inflated source and assigns them, cast to each field's type, and unbind nulls those fields
 * again.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ForecastDayFragment$$ViewBinder<T extends ForecastDayFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.day_card_view, "field 'dayCardView'");
    target.dayCardView = finder.castView(view, R.id.day_card_view, "field 'dayCardView'");
    view = finder.findRequiredView(source, R.id.bottom_card, "field 'bottomCard'");
    target.bottomCard = finder.castView(view, R.id.bottom_card, "field 'bottomCard'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'bgImageView'");
    target.bgImageView = finder.castView(view, R.id.imageView, "field 'bgImageView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    target.dayCardView = null;
    target.bottomCard = null;
    target.bgImageView = null;
    target.scrollView = null;
  }
}
