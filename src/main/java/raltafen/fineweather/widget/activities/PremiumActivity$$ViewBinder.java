/*
 * Connects the premium screen's bound fields and click method to its layout: bind looks up each
 * view by id, casts it into the target's field and attaches the click listener, and unbind nulls
 * the fields.
 */
package raltafen.fineweather.widget.activities;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the buy button, with its debounced click on onClick, and the progress view.
 */
public class PremiumActivity$$ViewBinder<T extends PremiumActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails and names the field and method
    // quoted here.
    view = finder.findRequiredView(source, R.id.premium_buy_btn, "field 'buyBtn' and method 'onClick'");
    target.buyBtn = finder.castView(view, R.id.premium_buy_btn, "field 'buyBtn' and method 'onClick'");
    view.setOnClickListener(new PremiumClickListener(this, target));
    view = finder.findRequiredView(source, R.id.premium_progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.premium_progress, "field 'progressView'");
  }

  @Override public void unbind(T target) {
    // After unbind both fields are null, so the target must not touch them until it is bound
    // again.
    target.buyBtn = null;
    target.progressView = null;
  }
}
