/*
 * Reloads the stored rules instead of changing the screen's copy, finds the screen's rule among
 * them by equals, sets its silence period and saves the whole list back.
 */
package raltafen.fineweather.widget;

import android.content.DialogInterface;
import android.widget.Toast;

import raltafen.fineweather.widget.rules.Rule;
import raltafen.fineweather.widget.rules.RuleOptions;

import java.util.List;

/**
 * Silences the screen's rule among the stored rules for the picked number of hours.
 */
class SilenceHoursListener implements DialogInterface.OnClickListener {
    final FineWeatherDetailsActivity activity;
    final String[] labels;
    /**
     * Parallel to labels: the tapped index picks both the hours and the toast text.
     */
    final int[] hours;

    SilenceHoursListener(FineWeatherDetailsActivity activity, String[] labels, int[] hours) {
        this.activity = activity;
        this.labels = labels;
        this.hours = hours;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List rules = RuleOptions.loadRules(activity);
        int index = rules.indexOf(activity.rule);
        // If the rule is no longer among the stored rules, nothing is saved and no toast is shown.
        if (index >= 0) {
            ((Rule) rules.get(index)).enableAfterHours(hours[which]);
            RuleOptions.saveRules(rules, activity);
            Toast.makeText(activity, labels[which], Toast.LENGTH_SHORT).show();
        }
    }
}
