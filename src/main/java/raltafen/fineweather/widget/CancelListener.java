package raltafen.fineweather.widget;

import android.content.DialogInterface;

/**
 * None of the detected places: the user types the city.
 */
class CancelListener implements DialogInterface.OnClickListener {
    final ConfigureWeatherWidgetActivity activity;

    CancelListener(ConfigureWeatherWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Focus moves to the city field so the user can type a name instead.
        activity.cityInput.requestFocus();
    }
}
