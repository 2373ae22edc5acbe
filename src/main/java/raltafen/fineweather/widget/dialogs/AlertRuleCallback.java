/*
 * Receives the AlertRule that was picked, through onRuleChosen.
 */
package raltafen.fineweather.widget.dialogs;

import raltafen.fineweather.widget.models.AlertRule;

public interface AlertRuleCallback {
    void onRuleChosen(AlertRule rule);
}
