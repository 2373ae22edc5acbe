package raltafen.fineweather.widget.activities;

import android.view.View;

/**
 * Opens the preset dialog when the presets button of the clock widget is tapped.
 */
class ConfigPresetsClickListener implements View.OnClickListener {
    /**
     * Only set on the clock widget's presets button; other widgets hide it.
     */
    final ConfigWidgetActivity activity;

    ConfigPresetsClickListener(ConfigWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPresets();
    }
}
