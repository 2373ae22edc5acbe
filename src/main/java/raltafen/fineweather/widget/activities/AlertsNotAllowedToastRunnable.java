/*
 * Wraps a short toast in a Runnable; the held activity serves as both the toast's context and the
 * source of its string.
 */
package raltafen.fineweather.widget.activities;

import android.widget.Toast;

import raltafen.fineweather.widget.R;

/**
 * Tells the user that alerts are a premium feature.
 */
class AlertsNotAllowedToastRunnable implements Runnable {
    final AlertRulesActivity activity;

    AlertsNotAllowedToastRunnable(AlertRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The toast is built anew on each run, so running this twice shows two toasts.
        Toast.makeText(activity, R.string.alert_test_not_allowed, Toast.LENGTH_SHORT).show();
    }
}
