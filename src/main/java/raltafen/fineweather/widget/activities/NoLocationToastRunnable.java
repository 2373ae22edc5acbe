package raltafen.fineweather.widget.activities;

import android.widget.Toast;

import raltafen.fineweather.widget.R;

/**
 * Tells the user that rules can't be checked without a primary location.
 */
class NoLocationToastRunnable implements Runnable {
    /**
     * The toast's context; the runnable holds the activity until it runs.
     */
    final AlertRulesActivity activity;

    NoLocationToastRunnable(AlertRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.alert_test_no_location, Toast.LENGTH_SHORT).show();
    }
}
