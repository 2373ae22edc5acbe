/*
 * Binds one alert rule row to its holder. The priority, day, action and value texts and the move
 * handle image are each found by id and cast to the field's type. findRequiredView fails when a
 * row layout lacks one of these ids, so the row layout must contain all five. unbind nulls every
 * bound field.
 */
package raltafen.fineweather.widget.activities;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AlertRulesActivity$AlertsAdapter$ViewHolder$$ViewBinder<T extends AlertRulesActivity$AlertsAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.priority_txt, "field 'priority'");
    target.priority = finder.castView(view, R.id.priority_txt, "field 'priority'");
    view = finder.findRequiredView(source, R.id.day_txt, "field 'day'");
    target.day = finder.castView(view, R.id.day_txt, "field 'day'");
    view = finder.findRequiredView(source, R.id.action_txt, "field 'action'");
    target.action = finder.castView(view, R.id.action_txt, "field 'action'");
    view = finder.findRequiredView(source, R.id.value_txt, "field 'value'");
    target.value = finder.castView(view, R.id.value_txt, "field 'value'");
    view = finder.findRequiredView(source, R.id.alert_move_handle, "field 'handleImg'");
    target.handleImg = finder.castView(view, R.id.alert_move_handle, "field 'handleImg'");
  }

  /**
   * After this runs, the fields are null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.priority = null;
    target.day = null;
    target.action = null;
    target.value = null;
    target.handleImg = null;
  }
}
