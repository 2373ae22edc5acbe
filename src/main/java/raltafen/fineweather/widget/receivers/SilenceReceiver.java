package raltafen.fineweather.widget.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.settings.AlertNotifier;

/**
 * The alert notification's silence action: no alert comes again on the day it was tapped.
 */
public class SilenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The stored time of silencing decides which day stays muted.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(Constants.KEY_MUTE_START_TS, System.currentTimeMillis()).apply();
        // The alert that is showing now goes away as well.
        AlertNotifier.cancelAlert();
    }
}
