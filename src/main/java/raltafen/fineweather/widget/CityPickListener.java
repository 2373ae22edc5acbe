/*
 * Handles a tap in the detected-places dialog: the tapped index picks the place from the screen's
 * current search results, and the place is marked as chosen and cached under its choice label.
 */
package raltafen.fineweather.widget;

import android.content.DialogInterface;

import raltafen.fineweather.widget.geonames.GeoLocation;

/**
 * The place picked among the detected ones fills the city field.
 */
class CityPickListener implements DialogInterface.OnClickListener {
    final ConfigureWeatherWidgetActivity activity;

    CityPickListener(ConfigureWeatherWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GeoLocation place = (GeoLocation) activity.searchTask.results.get(which);
        activity.selectedIndex = which;
        activity.cityChosen = true;
        // Caching must come before setText: the city watcher skips a search for text that is
        // already a cache key, and saving finds the place by that text.
        activity.cache.put(place.getChoiceLabel(), place);
        activity.cityInput.setText(place.getChoiceLabel());
    }
}
