/*
 * Connects the alert-rule dialog's layout to its fields and buttons. bind looks up each required
 * view in the source by id, casts it to the field's type and assigns it to the target. It also
 * attaches debounced click handlers for Cancel and Add and gathers the four panel containers into
 * one list. unbind clears the same fields but leaves the click listeners on the views. bind must
 * run before the target touches any of these fields.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;
import android.view.ViewGroup;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class AddAlertRuleDialog$$ViewBinder<T extends raltafen.fineweather.widget.dialogs.AddAlertRuleDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is not in
    // the inflated layout. A layout missing any of these ids therefore fails at bind time rather
    // than later through a null field.
    view = finder.findRequiredView(source, R.id.alert_dialog_spinner_day, "field 'selectDaySpinner'");
    target.selectDaySpinner = finder.castView(view, R.id.alert_dialog_spinner_day, "field 'selectDaySpinner'");
    view = finder.findRequiredView(source, R.id.alert_dialog_spinner_type, "field 'selectTypeSpinner'");
    target.selectTypeSpinner = finder.castView(view, R.id.alert_dialog_spinner_type, "field 'selectTypeSpinner'");
    view = finder.findRequiredView(source, R.id.alert_dialog_spinner_condition, "field 'selectWeatherSpinner'");
    target.selectWeatherSpinner = finder.castView(view, R.id.alert_dialog_spinner_condition, "field 'selectWeatherSpinner'");
    view = finder.findRequiredView(source, R.id.temp_metric, "field 'tempMetric'");
    target.tempMetric = finder.castView(view, R.id.temp_metric, "field 'tempMetric'");
    view = finder.findRequiredView(source, R.id.temp_et, "field 'tempEt'");
    target.tempEt = finder.castView(view, R.id.temp_et, "field 'tempEt'");
    view = finder.findRequiredView(source, R.id.wind_metric, "field 'windMetric'");
    target.windMetric = finder.castView(view, R.id.wind_metric, "field 'windMetric'");
    view = finder.findRequiredView(source, R.id.wind_et, "field 'windEt'");
    target.windEt = finder.castView(view, R.id.wind_et, "field 'windEt'");
    view = finder.findRequiredView(source, R.id.pressure_metric, "field 'pressureMetric'");
    target.pressureMetric = finder.castView(view, R.id.pressure_metric, "field 'pressureMetric'");
    view = finder.findRequiredView(source, R.id.pressure_et, "field 'pressureEt'");
    target.pressureEt = finder.castView(view, R.id.pressure_et, "field 'pressureEt'");
    view = finder.findRequiredView(source, R.id.buttonCancel, "method 'cancelDialog'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a fast
    // double tap on Add does not call addRule twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.cancelDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonAdd, "method 'addRule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.addRule();
        }
      });
    // The list order is condition, temperature, wind, pressure. showType uses the alert type
    // number as the index into this list, so reordering these ids would show the wrong panel.
    target.containerViewsList = Finder.listOf(
      finder.<ViewGroup>findRequiredView(source, R.id.condition_container, "field 'containerViewsList'"),
      finder.<ViewGroup>findRequiredView(source, R.id.temp_container, "field 'containerViewsList'"),
      finder.<ViewGroup>findRequiredView(source, R.id.wind_container, "field 'containerViewsList'"),
      finder.<ViewGroup>findRequiredView(source, R.id.pressure_container, "field 'containerViewsList'")
    );
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the target's references to the views. After unbind, any use of
    // them fails on null until bind runs again.
    target.selectDaySpinner = null;
    target.selectTypeSpinner = null;
    target.selectWeatherSpinner = null;
    target.tempMetric = null;
    target.tempEt = null;
    target.windMetric = null;
    target.windEt = null;
    target.pressureMetric = null;
    target.pressureEt = null;
    target.containerViewsList = null;
  }
}
