/*
 * Passes the chosen location along with the preset dialog's result: when a preset string is
 * picked, it closes the dialog and hands the location and the pick to the activity's
 * configureWidget.
 */
package raltafen.fineweather.widget.activities;

import raltafen.fineweather.widget.dialogs.SelectPresetDialog;
import raltafen.fineweather.widget.dialogs.StringResultListener;
import raltafen.fineweather.widget.models.FNLocation;

class CreateWidgetPresetListener implements StringResultListener {
    final CreateWidgetActivity activity;
    final SelectPresetDialog dialog;
    final FNLocation location;

    CreateWidgetPresetListener(CreateWidgetActivity activity, SelectPresetDialog dialog, FNLocation location) {
        this.activity = activity;
        this.dialog = dialog;
        this.location = location;
    }

    @Override
    public void onStringPicked(String picked) {
        dialog.dismiss();
        // The pick is passed on unchecked, so configureWidget receives it even when it is null or
        // empty.
        activity.configureWidget(location, picked);
    }
}
