package raltafen.fineweather.widget;

import android.content.DialogInterface;

import raltafen.fineweather.widget.base.Settings;

/**
 * Makes the shown widget's location the primary one, as the locations screen does.
 */
class PrimaryDialogListener implements DialogInterface.OnClickListener {
    final FineWeatherDetailsActivity activity;

    PrimaryDialogListener(FineWeatherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The primary location is stored as the rule id, which holds the widget id.
        Settings.getInstance(activity).setRuleId(activity.widgetId);
    }
}
