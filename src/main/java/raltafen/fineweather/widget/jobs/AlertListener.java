/*
 * Callbacks through which AlertCheckJob reports the result of a run; a single run calls at most
 * one of them.
 */
package raltafen.fineweather.widget.jobs;

import raltafen.fineweather.widget.models.AlertRule;
import raltafen.fineweather.widget.models.WeatherHourCondition;

public interface AlertListener {

    void onAlert(AlertRule matchedRule, WeatherHourCondition matchedCondition);

    void onNoAlert();

    void onNoLocation();

    void onAlertsNotAllowed();
}
