/*
 * Shows the app's preference screen and keeps the summaries of its list preferences in step with
 * their stored values. Summaries are filled in onCreate and again when a watched key changes; the
 * change listener is registered in onResume and unregistered in onStop. A new refresh interval
 * reschedules the repeating refresh alarm at once. Interval and unit changes also set a flag;
 * onStop acts on it by clearing the ActiveAndroid cache, posting a sticky EmptyResult and queueing
 * one widget update. Night-mode changes queue a widget update straight away.
 */
package raltafen.fineweather.widget.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.data.EmptyResult;
import raltafen.fineweather.widget.jobs.WidgetUpdateJob;
import raltafen.fineweather.widget.services.RefreshWeatherService;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.ui.widgets.TimePreference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows widget settings.
 */
public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Logger log = LoggerFactory.getLogger(SettingsFragment.class);
    /**
     * Set when the update interval or a unit changes; checked in onStop.
     */
    private boolean settingsChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        log.debug("onCreate called");

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.settings);

        // Fills every summary from the values stored at creation time.
        updateNightModeSummaries();
        updateUpdateIntervalSummary();
        updateMetricSummary();
        updatePressureSummary();
        updateWindSummary();
    }

    /**
     * Shows the night-mode begin and end times as zero-padded HH:MM, e.g. a stored "7:5" becomes
     * "07:05"; each value must be hour and minute split by a colon, or parsing throws.
     */
    private void updateNightModeSummaries() {

        TimePreference beginPref =
                (TimePreference) getPreferenceScreen().findPreference("night_mode_begin");
        String time = AppSettings.getInstance().getNightModeBegin();
        String outTime = "";
        int hour = Integer.parseInt(time.split(":")[0]);
        if (hour < 10)
            outTime += "0" + hour;
        else
            outTime += Integer.toString(hour);
        int minute = Integer.parseInt(time.split(":")[1]);
        outTime += ":";
        if (minute < 10)
            outTime += "0" + minute;
        else
            outTime += Integer.toString(minute);

        beginPref.setSummary(outTime);

        TimePreference endPref =
                (TimePreference) getPreferenceScreen().findPreference("night_mode_end");

        time = AppSettings.getInstance().getNightModeEnd();
        outTime = "";
        hour = Integer.parseInt(time.split(":")[0]);
        if (hour < 10)
            outTime += "0" + hour;
        else
            outTime += Integer.toString(hour);
        minute = Integer.parseInt(time.split(":")[1]);
        outTime += ":";
        if (minute < 10)
            outTime += "0" + minute;
        else
            outTime += Integer.toString(minute);

        endPref.setSummary(outTime);
    }

    private void updateUpdateIntervalSummary() {

        // The stored value is looked up in preferences_update_values, and the label at the same
        // index of preferences_update is shown; with no match the summary is set to null.
        String updateInterval = getPreferenceScreen().getSharedPreferences().getString(
                "update_interval", "30");

        String[] values =
                getActivity().getResources().getStringArray(R.array.preferences_update_values);

        String res = null;
        for (int i = 0; i < values.length; i++) {

            if (values[i].equalsIgnoreCase(updateInterval)) {

                res = getActivity().getResources().getStringArray(R.array.preferences_update)[i];

                break;
            }
        }

        getPreferenceScreen().findPreference("update_interval").setSummary(res);
    }

    /**
     * Replaces the repeating alarm that starts RefreshWeatherService with ACTION_UPDATE_ALL.
     */
    private void scheduleRefreshAlarm() {

        AlarmManager am = (AlarmManager) FineApp.getAppContext().
                getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(RefreshWeatherService.ACTION_UPDATE_ALL);
        alarmIntent.setClass(FineApp.getAppContext(), RefreshWeatherService.class);

        // FLAG_NO_CREATE returns null when no matching PendingIntent exists yet; then one is
        // created, otherwise the existing alarm is cancelled and its PendingIntent reused.
        PendingIntent pendingIntent = PendingIntent.getService(FineApp.getAppContext(), 0,
                alarmIntent, PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent == null) {

            pendingIntent = PendingIntent.getService(FineApp.getAppContext(), 0, alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {

            log.debug("cancel alarms");

            //alarm already exists, cancel it before rescheduling

            try {

                am.cancel(pendingIntent);
            } catch (Exception e) {

                //log error, continue
                log.error("AlarmManager update was not canceled. ", e);
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext());

        // Converts the stored minutes to milliseconds, e.g. "30" gives 1000 * 30 * 60 = 1,800,000;
        // a value that is not a number throws NumberFormatException.
        long freqMinForeground = 1000 * (Long.valueOf(prefs.getString("update_interval", "30")) * 60);

        // The first run is one interval from now; inexact repeating lets the system group the
        // wakeups with other alarms.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + freqMinForeground,
                freqMinForeground, pendingIntent);
    }

    private void updateMetricSummary() {

        String metric = getPreferenceScreen().getSharedPreferences().getString(
                "metric", "EU");

        String[] values =
                getActivity().getResources().getStringArray(R.array.preferences_metric_values);

        // With no match the raw stored value stays as the summary instead of a label.
        for (int i = 0; i < values.length; i++) {

            if (values[i].equalsIgnoreCase(metric)) {

                metric = getActivity().getResources().getStringArray(R.array.preferences_metric)[i];

                break;
            }
        }

        getPreferenceScreen().findPreference("metric").setSummary(metric);
    }

    private void updatePressureSummary() {

        String pressure = getPreferenceScreen().getSharedPreferences().getString(
                "pressure_unit", "mb");

        // AppSettings maps the stored code, "mb" by default, to the label shown.
        pressure = AppSettings.getInstance().toPressureUnitLabel(pressure);

        getPreferenceScreen().findPreference("pressure_unit").setSummary(pressure);
    }

    private void updateWindSummary() {

        String wind = getPreferenceScreen().getSharedPreferences().getString(
                "wind_unit", "kmph");

        // AppSettings maps the stored code, "kmph" by default, to the label shown.
        wind = AppSettings.getInstance().toWindUnitLabel(wind);

        getPreferenceScreen().findPreference("wind_unit").setSummary(wind);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        log.debug("onSharedPreferenceChanged");

        // Keys not listed here are ignored.
        switch (key) {

            case "update_interval":

                updateUpdateIntervalSummary();
                // The alarm is rescheduled at once, so the new interval applies without waiting
                // for onStop.
                scheduleRefreshAlarm();

                settingsChanged = true;

                break;

            case "metric":

                settingsChanged = true;

                updateMetricSummary();

                break;

            case "pressure_unit":

                settingsChanged = true;

                updatePressureSummary();

                break;

            case "wind_unit":

                settingsChanged = true;

                updateWindSummary();

                break;

            case "night_mode":
            case "night_mode_begin":
            case "night_mode_end":
                // Night-mode keys queue a widget update right away and do not set settingsChanged.
                FineApp.getInstance().getJobManager().addJob(new WidgetUpdateJob());
                break;
        }
    }

    @Override
    public void onStop() {

        // Paired with the registration in onResume, so changes are tracked only while the screen
        // is visible.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        if (settingsChanged) {

            // Runs once per stop, batching all changed settings into a single notification and
            // widget update.
            // Loaded weather keeps the units it was converted to: load it anew.
            com.activeandroid.ActiveAndroid.clearCache();
            de.greenrobot.event.EventBus.getDefault().postSticky(new EmptyResult());

            FineApp.getInstance().getJobManager().addJob(new WidgetUpdateJob());
        }

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
}
