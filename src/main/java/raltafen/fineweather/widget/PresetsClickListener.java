package raltafen.fineweather.widget;

import android.view.View;

/**
 * Opens the clock widget's presets from its option list.
 */
class PresetsClickListener implements View.OnClickListener {
    final UiWidgetPrefActivity activity;

    PresetsClickListener(UiWidgetPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The presets belong to the options fragment, which shows them itself.
        activity.optionsFragment.showPresets();
    }
}
