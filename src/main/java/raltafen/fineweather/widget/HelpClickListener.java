/*
 * Maps the tapped help mark's view id to its help text and shows that text in a dialog whose only
 * button, OK, just closes it.
 */
package raltafen.fineweather.widget;

import android.app.AlertDialog;
import android.view.View;

/**
 * Explains the rule field next to the tapped help mark.
 */
class HelpClickListener implements View.OnClickListener {
    final RuleActivity activity;

    HelpClickListener(RuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int message;
        switch (v.getId()) {
            case R.id.helpLT:
                message = R.string.help_low_temperature;
                break;
            case R.id.helpHT:
                message = R.string.help_high_temperature;
                break;
            case R.id.helpNotif:
                message = R.string.help_notification;
                break;
            // Any view id not matched above gets the look-in-future text, so a help mark without
            // its own case shows that text.
            default:
                message = R.string.help_look_in_future;
                break;
        }
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
