/*
 * Keeps the rule screen's notification kind in step with the spinner: a position maps to the
 * NotifTypes constant with that ordinal, e.g. position 0 to the first constant.
 */
package raltafen.fineweather.widget;

import android.view.View;
import android.widget.AdapterView;

import raltafen.fineweather.widget.base.Settings.NotifTypes;

/**
 * The picked notification kind; notification_type lists them in the order of NotifTypes.
 */
class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final RuleActivity activity;

    SpinnerSelectListener(RuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.notifType = NotifTypes.values()[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, the kind becomes null instead of keeping the last pick.
        activity.notifType = null;
    }
}
