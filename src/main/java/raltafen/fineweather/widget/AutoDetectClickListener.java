/*
 * On a tap, shows the window's indeterminate progress indicator before asking the configure screen
 * to start its city search, so the wait is visible at once.
 */
package raltafen.fineweather.widget;

import android.view.View;

/**
 * Looks for the places at the device's position.
 */
class AutoDetectClickListener implements View.OnClickListener {
    final ConfigureWeatherWidgetActivity activity;

    AutoDetectClickListener(ConfigureWeatherWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setProgressBarIndeterminateVisibility(true);
        activity.startCitySearch();
    }
}
