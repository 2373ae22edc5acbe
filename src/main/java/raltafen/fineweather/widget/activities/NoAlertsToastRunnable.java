package raltafen.fineweather.widget.activities;

import android.widget.Toast;

import raltafen.fineweather.widget.R;

/**
 * Tells the user that no rule matches the weather of the primary location.
 */
class NoAlertsToastRunnable implements Runnable {
    /**
     * The toast's context; the runnable holds the activity until it runs.
     */
    final AlertRulesActivity activity;

    NoAlertsToastRunnable(AlertRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.alert_test_no_match, Toast.LENGTH_SHORT).show();
    }
}
