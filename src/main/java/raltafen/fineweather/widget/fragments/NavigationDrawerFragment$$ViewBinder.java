/*
 * Butter Knife binder for the navigation drawer. bind assigns the four view fields and attaches
 * the premium, preferences and alert-rules click listeners, each built with this binder and the
 * target. unbind clears only the fields.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class NavigationDrawerFragment$$ViewBinder<T extends NavigationDrawerFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_location, "field 'addLocationBtn'");
    // Plain View fields need no cast, unlike the RecyclerView field below.
    target.addLocationBtn = view;
    view = finder.findRequiredView(source, R.id.customize_widget_btn, "field 'customizeBtn'");
    target.customizeBtn = view;
    view = finder.findRequiredView(source, R.id.locationsRecyclerView, "field 'locationRecyclerView'");
    target.locationRecyclerView = finder.castView(view, R.id.locationsRecyclerView, "field 'locationRecyclerView'");
    view = finder.findRequiredView(source, R.id.premium_btn, "field 'premiumBtn' and method 'openPremuimActivity'");
    target.premiumBtn = view;
    view.setOnClickListener(new OpenPremiumClickListener(this, target));
    // The preferences and alert-rules buttons get a listener but no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.preferences_btn, "method 'openPrefsActivity'");
    view.setOnClickListener(new OpenPrefsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.alert_rules_btn, "method 'openAlertRules'");
    view.setOnClickListener(new OpenAlertRulesClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.addLocationBtn = null;
    target.customizeBtn = null;
    target.locationRecyclerView = null;
    target.premiumBtn = null;
  }
}
