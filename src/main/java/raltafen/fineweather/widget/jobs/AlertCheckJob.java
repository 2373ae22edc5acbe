/*
 * Checks the stored forecast for one location against the user's alert rules and reports the first
 * rule that matches. onRun first checks the global alerts setting and a same-day mute timestamp.
 * When the constructor did not supply them, it then loads the primary location and that location's
 * latest WeatherHolder from the database. Rules are tried in ascending priority order, each
 * against its own list of candidate hours. The first hit is stored in matchedRule and
 * matchedCondition, sent to the listener and, unless silent, shown through AlertNotifier; with no
 * hit, any shown alert is cancelled. setSilent and setListener only take effect when called before
 * onRun.
 */
package raltafen.fineweather.widget.jobs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.models.AlertRule;
import raltafen.fineweather.widget.models.Conditions;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.WeatherHolder;
import raltafen.fineweather.widget.models.WeatherHourCondition;
import raltafen.fineweather.widget.settings.AlertNotifier;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.DateUtils;

import com.activeandroid.query.Select;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertCheckJob extends com.path.android.jobqueue.Job {

    Logger logger = LoggerFactory.getLogger(AlertCheckJob.class);
    /**
     * Set only when a rule matches, and read right after the rule loop together with matchedRule.
     */
    private WeatherHourCondition matchedCondition;
    /**
     * When true, results reach only the listener: the notification is neither shown nor cancelled.
     */
    private boolean silent = false;
    private AlertRule matchedRule;
    private FNLocation location;
    /**
     * Filled with fresh data by WeatherUpdateJob through the two-argument constructor; otherwise
     * it is looked up in onRun.
     */
    private WeatherHolder holder;
    /**
     * Optional; every callback below is guarded by a null check, and each run calls at most one of
     * them.
     */
    private AlertListener listener;

    public AlertCheckJob() {
        // Params(1) gives the job priority 1 in the job queue.
        super(new Params(1));
    }

    public AlertCheckJob(FNLocation location) {
        this();
        this.location = location;
    }

    public AlertCheckJob(FNLocation location, WeatherHolder holder) {
        this();
        this.location = location;
        this.holder = holder;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setListener(AlertListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // With alerts switched off, only onAlertsNotAllowed is reported and the notification is
        // left as it is.
        if (AppSettings.getInstance().isAlertsAllowed()) {

            //check if alerts are temporary muted
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext());
            if (pref.contains(Constants.KEY_MUTE_START_TS)) {
                logger.debug("checking mute ts");

                // The default of 0 is never used, because contains() was checked just before.
                long muteTs = pref.getLong(Constants.KEY_MUTE_START_TS, 0);
                LocalDate now = new LocalDate();

                LocalDate muteDateTime = new LocalDate(muteTs);

                // Compares the day of the year only, without the year; a match ends the run
                // without any listener callback.
                if (now.getDayOfYear() == muteDateTime.getDayOfYear()) {
                    logger.debug("muted today, skipping check alerts phase");
                    return;
                } else {
                    logger.debug("muted not today, performing check alerts phase");
                    // Removing the key means later runs skip the mute check until a new mute
                    // timestamp is stored.
                    pref.edit().remove(Constants.KEY_MUTE_START_TS).apply();
                }
            }

            // Falls back to the row flagged is_primary when no location was passed in.
            if (location == null) {
                location = new Select().from(FNLocation.class).where("is_primary = ?", true).executeSingle();
            }

            if (location == null) {
                // Only the listener learns about this; the notification is not touched.
                if (listener != null)
                    listener.onNoLocation();
                return;
            }
            if (holder == null) {
                // Picks the holder whose timestamp equals the location's updateWeatherTimestamp.
                // WeatherUpdateJob writes the same ts value to both, so this finds the most
                // recently saved forecast.
                holder = new Select().from(WeatherHolder.class)
                        .where("Location=?", location.getId())
                        .and("timestamp=?", location.updateWeatherTimestamp)
                        .executeSingle();

                if (holder != null) {
                    holder.initDataFromDb();

                    // weather is derived again from weatherCode, the same way WeatherUpdateJob
                    // derives it before saving.
                    holder.ccWHour.weather = Conditions.getWeatherByWeatherCode(holder.ccWHour.weatherCode);
                }
            }
            if (holder == null) {
                // Returns without a listener callback.
                logger.debug("no weather for the primary location yet");
                return;
            }

            // Ascending priority means the rule with the lowest priority value is tried first and
            // wins any tie.
            List<AlertRule> alertRules = new Select().from(AlertRule.class).orderBy("priority ASC").execute();

            // Reused for every rule and cleared at the start of each pass.
            List<WeatherHourCondition> hours = new ArrayList<>();

            // Once true it stays true, and both loops break out.
            boolean found = false;

            for (int i = 0; i < alertRules.size(); i++) {

                AlertRule curRule = alertRules.get(i);

                logger.debug(curRule.toString());

                hours.clear();

                // A current-day rule checks current conditions plus the rest of today. A next-day
                // rule checks day index 1. Any other day value checks both. The next-day branches
                // need at least two day entries in the holder.
                if (curRule.day == Constants.ALERT_DAY_CURRENT) {
                    addHourConditions(hours);
                } else if (curRule.day == Constants.ALERT_DAY_NEXT) {
                    hours.addAll(holder.getWeatherDayConditionList().get(1).hourConditionList);
                } else {
                    addHourConditions(hours);
                    hours.addAll(holder.getWeatherDayConditionList().get(1).hourConditionList);
                }

                for (int j = 0; j < hours.size(); j++) {

                    WeatherHourCondition curHour = hours.get(j);

                    // A type that matches no case never sets found, so that rule can never fire.
                    switch (curRule.type) {
                        case Constants.ALERT_WEATHER_CONDITION:
                            // weatherCode is stored as a string. A non-numeric value throws
                            // NumberFormatException, and shouldReRunOnThrowable then cancels the
                            // job without a retry.
                            if (Integer.parseInt(curHour.weatherCode) == curRule.weatherCode) {
                                logger.debug("found matched hourCondition ALERT_WEATHER_CONDITION \n" + curHour.toString());
                                found = true;
                            }
                            break;
                        case Constants.ALERT_TEMPERATURE_CHANGE:
                            // Compares the current temperature against each candidate hour, using
                            // a strict greater-than. Example: current 60F, hour 48F, deltaTempF 10
                            // gives |60-48| = 12 > 10, so it matches; with deltaTempF 12 it does
                            // not.
                            if (Math.abs(Integer.parseInt(holder.ccWHour.tempF) - Integer.parseInt(curHour.tempF)) >
                                    curRule.deltaTempF) {
                                logger.debug("found matched hourCondition ALERT_TEMPERATURE_CHANGE \n" + curHour.toString());
                                found = true;
                            }
                            break;
                        case Constants.ALERT_WIND_CHANGE:
                            // Same strict comparison as temperature, but on parsed doubles for
                            // wind speed in km/h.
                            if (Math.abs(Double.parseDouble(holder.ccWHour.windspeedKmph) - Double.parseDouble(curHour.windspeedKmph)) >
                                    curRule.windKmph) {
                                logger.debug("found matched hourCondition ALERT_WIND_CHANGE \n" + curHour.toString());
                                found = true;
                            }
                            break;
                        case Constants.ALERT_PRESSURE_CHANGE:
                            if (Math.abs(Double.parseDouble(holder.ccWHour.pressure) - Double.parseDouble(curHour.pressure)) >
                                    curRule.pressureMbar) {
                                logger.debug("found matched hourCondition ALERT_PRESSURE_CHANGE \n" + curHour.toString());
                                found = true;
                            }
                            break;
                    }

                    // Stops at the first matching hour, so matchedCondition is the earliest hit in
                    // list order.
                    if (found) {
                        matchedCondition = curHour;
                        matchedRule = curRule;
                        break;
                    }
                }

                if (found) {
                    break;
                }
            }

            if (found) {
                if (listener != null) {
                    listener.onAlert(matchedRule, matchedCondition);
                }
                if (!silent) {
                    AlertNotifier.showAlert(matchedRule, matchedCondition, location);
                }
            } else {
                if (listener != null) {
                    listener.onNoAlert();
                }
                if (!silent) {
                    AlertNotifier.cancelAlert();
                }
            }
            logger.debug("end");
        } else {
            if (listener != null) {
                listener.onAlertsNotAllowed();
            }
        }
    }


    /**
     * Adds the current conditions first, then those of today's forecast hours whose hour, as given
     * by DateUtils.getHourOfDay, is strictly after the current clock hour. Example: at 14:30
     * currentHour is 14, so a 15:00 entry is added and a 14:00 entry is not.
     */
    private void addHourConditions(List<WeatherHourCondition> hours) {
        Calendar today = Calendar.getInstance();
        int currentHour = today.get(Calendar.HOUR_OF_DAY);

        hours.add(holder.ccWHour);

        List<WeatherHourCondition> todayForecast = holder.getWeatherDayConditionList().get(0).hourConditionList;

        for (int i = 0; i < todayForecast.size(); i++) {
            WeatherHourCondition h = todayForecast.get(i);

            if (DateUtils.getHourOfDay(h.time) > currentHour) {
                hours.add(h);
            }
        }
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any exception cancels the job without a retry; onCancel is empty, so the listener
        // receives no callback.
        return RetryConstraint.CANCEL;
    }

}
