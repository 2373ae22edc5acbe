/*
 * Keeps the alert-rule dialog's weatherCode in step with the code spinner by storing the code of
 * the WeatherDescModel at the selected position.
 */
package raltafen.fineweather.widget.dialogs;

import raltafen.fineweather.widget.models.WeatherDescModel;

import java.util.List;

class RuleCodeSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final AddAlertRuleDialog dialog;
    final List<WeatherDescModel> items;

    RuleCodeSelectListener(AddAlertRuleDialog dialog, List<WeatherDescModel> items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int pos, long id) {
        // pos is used as an index into items, so items must be in the same order as the spinner.
        WeatherDescModel item = items.get(pos);
        dialog.weatherCode = item.code;
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
        // When nothing is selected, weatherCode keeps its last value and only a debug line is
        // logged.
        dialog.logger.debug("onNothingSelected() called with: parent = [" + parent + "]");
    }
}
