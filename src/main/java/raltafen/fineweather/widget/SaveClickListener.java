/*
 * Runs the whole save on the UI thread. The place is looked up in the screen's cache by the city
 * field's text, so only a text that a search or a pick put there can be saved. Shared settings go
 * first, then the widget's place and id, then the update request, and last the result that
 * confirms the placement.
 */
package raltafen.fineweather.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.geonames.GeoLocation;

/**
 * Stores the widget's place under its label (the typed one, else the place's name); for the first
 * widget also the update interval, the temperature scale and the test animation; then asks for the
 * widget's first update and ends the placement.
 */
class SaveClickListener implements View.OnClickListener {
    final ConfigureWeatherWidgetActivity activity;

    SaveClickListener(ConfigureWeatherWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GeoLocation place = (GeoLocation) activity.cache.get(activity.cityInput.getText().toString());
        // Typed text that matches no cached label stops here with a toast, and nothing is stored.
        if (place == null) {
            Toast.makeText(activity, R.string.select_location_, Toast.LENGTH_SHORT).show();
            return;
        }
        String label = activity.displayAs.getText().toString().trim();
        place.setLabelToDisplay(label.length() > 0 ? label : place.getName());
        Settings settings = activity.settings;
        if (!activity.hasServedWidgets) {
            // The spinner's position indexes this array, so the array and the spinner must list
            // the periods in the same order.
            String[] periods = activity.getResources().getStringArray(R.array.preferences_update_values);
            settings.setUpdatePeriod(Long.valueOf(periods[activity.updateSpinner.getSelectedItemPosition()]));
            // Any checked button other than Fahrenheit, including none at all, gives Celsius.
            settings.setTemps(activity.metricGroup.getCheckedRadioButtonId() == R.id.radioFahrenheit
                    ? Settings.Temps.FARENHEIT : Settings.Temps.CELSIUS);
            if (activity.animTestCheckBox.isChecked()) {
                settings.setShowTestAnim();
            }
        }
        settings.saveGeoname(place, activity.widgetId, activity);
        settings.addWidgetId(activity.widgetId);
        if (activity.primaryCheckBox.isChecked()) {
            settings.setRuleId(activity.widgetId);
        }
        settings.setServiceWidgetEnabled(true);
        // The widget is queued before the service is started, so its id is already waiting when
        // the queue action arrives.
        UpdateService.enqueueWidgets(new int[]{activity.widgetId}, activity);
        activity.startService(new Intent(activity, UpdateService.class).setAction(UpdateService.ACTION_UPDATE_QUEUE));
        // Returning RESULT_OK with the widget id confirms the placement to the system's widget
        // host.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId));
        activity.finish();
    }
}
