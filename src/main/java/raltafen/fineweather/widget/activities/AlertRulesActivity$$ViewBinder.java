/*
 * Binds the alert rules screen's toolbar, rule list and container to the activity's fields. Each
 * view is found by id in the source and cast to its field's type. findRequiredView fails if an id
 * is missing from the layout. unbind nulls the three fields so they no longer point at the views.
 */
package raltafen.fineweather.widget.activities;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AlertRulesActivity$$ViewBinder<T extends AlertRulesActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.alerts_rules_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.alerts_rules_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.alert_rules_container, "field 'container'");
    // No cast is needed because the container field is a plain View.
    target.container = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.container = null;
  }
}
