/*
 * Foreground service that drives widget refreshes. Its start commands schedule
 * WeatherUpdateJobBuilder jobs for all widgets, one location or one widget. It handles the result
 * events from the EventBus, then keeps or removes a repeating alarm that re-sends the update-all
 * action. While alive it holds screen, time-tick and connectivity receivers; time-tick and screen
 * broadcasts reach only receivers registered at runtime. It stops itself once no widget is
 * enabled.
 */
package raltafen.fineweather.widget.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import de.greenrobot.event.EventBus;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.data.ForecastResult;
import raltafen.fineweather.widget.data.WidgetInfoResult;
import raltafen.fineweather.widget.jobs.WeatherUpdateJobBuilder;
import raltafen.fineweather.widget.jobs.WidgetUpdateJob;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.widgetproviders.WidgetProviderBase;

import com.activeandroid.query.Select;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Coordinates widget update and rescheduling
 */
public class RefreshWeatherService extends Service {

    TimeTickReceiver timeTickReceiver;
    private ScreenReceiver screenReceiver;
    private ConnectivityReceiver connectivityReceiver;
    Logger logger = LoggerFactory.getLogger(RefreshWeatherService.class);

    /**
     * Each action string is built from the package object's string form, so senders must use these
     * constants rather than typing the value out.
     */
    public static final String ACTION_UPDATE_LOCATION = RefreshWeatherService.class.getPackage() + ".UPDATE_LOCATION";
    public static final String ACTION_UPDATE_ALL = RefreshWeatherService.class.getPackage() + ".UPDATE_ALL";
    public static final String ACTION_UPDATE_WIDGET = RefreshWeatherService.class.getPackage() + ".UPDATE_WIDGET";

    /**
     * onCreate adds SCREEN_OFF to this filter, so ScreenReceiver gets both screen on and screen
     * off.
     */
    IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    IntentFilter timeTickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
    IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        if (FineApp.isDebuggable) logger.debug("onCreate");
        // The registration check guards one-time setup. The foreground notification, the helper
        // service and the three receivers are set up only when this subscriber is not yet
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Priority 10 ranks this subscriber ahead of lower-priority subscribers for the same
            // event type.
            EventBus.getDefault().register(this, 10);

            Notification.Builder nb = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher_fn);
            // Notification.Builder.build() exists only from Jelly Bean on; older versions use
            // getNotification(), and both go foreground under id 777.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                startForeground(777, nb.build());
            } else {
                startForeground(777, nb.getNotification());
            }


            startService(new Intent(this, HideNotificationService.class));
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenReceiver(this);
            timeTickReceiver = new TimeTickReceiver(this);
            connectivityReceiver = new ConnectivityReceiver(this);

            registerReceiver(screenReceiver, screenFilter);
            registerReceiver(timeTickReceiver, timeTickFilter);
            registerReceiver(connectivityReceiver, connectivityFilter);
        }

    }


    @SuppressWarnings("unused")
    public void onEvent(WidgetInfoResult event) {
        switch (event.getStatus()) {
            case OK:
                // An OK result carries the widget infos to refresh. An empty list means nothing to
                // refresh, so it goes straight to rescheduling.
                List<FNWidgetInfo> massUpdateParams = (List<FNWidgetInfo>) event.getValue();
                if (!massUpdateParams.isEmpty()) {
                    FineApp.getInstance().getJobManager().addJobInBackground(
                            new WidgetUpdateJob(massUpdateParams));
                } else {
                    scheduleUpdate();
                }
                break;
            case FAIL:
                if (FineApp.isDebuggable) logger.debug("MassWeatherUpdateEvent fails");
                // On failure, each stored widget is partially updated with the views from
                // buildBigClockViews, and then the alarm is checked again.
                List<FNWidgetInfo> widgetInfoList = new Select().from(FNWidgetInfo.class).execute();
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(FineApp.getAppContext());
                for (int i = 0; i < widgetInfoList.size(); i++) {
                    FNWidgetInfo widgetInfo = widgetInfoList.get(i);
                    widgetManager.partiallyUpdateAppWidget(widgetInfo.widgetId, WidgetProviderBase.buildBigClockViews(widgetInfo.widgetId));
                }
                scheduleUpdate();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ForecastResult event) {
        switch (event.getStatus()) {
            case OK:
                if (FineApp.isDebuggable)
                    logger.debug("okay");

                break;
            case FAIL:
                if (FineApp.isDebuggable)
                    logger.debug("failed");
                break;
        }
        // Both outcomes only log here; rescheduling happens in every case.
        scheduleUpdate();
    }


    private void scheduleUpdate() {
        if (FineApp.isDebuggable) logger.debug("checkSchedule");
        //if we have active widgets, we set alarm.

        Intent intent = new Intent(ACTION_UPDATE_ALL);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        intent.setClass(FineApp.getAppContext(), RefreshWeatherService.class);
        // Probes with FLAG_NO_CREATE: null means no PendingIntent for this update-all intent
        // exists yet.
        PendingIntent schedulingIntent = PendingIntent.getService(FineApp.getAppContext(),
                0, intent, PendingIntent.FLAG_NO_CREATE);

        // A new alarm is made only when none exists and widgets are enabled. An existing alarm is
        // left as it is, even if the interval preference has since changed.
        if (schedulingIntent == null && AppSettings.getInstance().isWidgetEnabled()) {
            logger.debug("creating pending alarm");
            schedulingIntent = PendingIntent.getService(FineApp.getAppContext(),
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext());
            // Converts minutes to milliseconds: the default "30" gives 30*60*1000 = 1,800,000 ms.
            // LocationService reads the same preference but subtracts 5 minutes.
            long updatePeriod = Long.valueOf(preferences.getString("update_interval", "30")) * 60 * 1000;
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + updatePeriod, updatePeriod, schedulingIntent);

        } else {
            if (FineApp.isDebuggable)
                logger.debug("already scheduled");
            // Also reached when no alarm exists and widgets are disabled; a PendingIntent is then
            // created only to be cancelled.
            if (!AppSettings.getInstance().isWidgetEnabled()) {
                logger.debug("no widgets - clearing");
                schedulingIntent = PendingIntent.getService(FineApp.getAppContext(),
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                schedulingIntent.cancel();
                alarmManager.cancel(schedulingIntent);
            }
        }
        // With no enabled widget the service ends itself, and onDestroy unregisters its receivers.
        if (!AppSettings.getInstance().isWidgetEnabled()) {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (FineApp.isDebuggable)
            logger.debug("onStartCommand");

        // A null intent from a sticky restart, a null action, or ACTION_UPDATE_ALL all take the
        // mass-update branch. Any other unrecognised action does nothing.
        if (intent != null && intent.getAction() != null
                && !intent.getAction().equals(ACTION_UPDATE_ALL)) {
            if (intent != null && intent.getAction() != null
                    && intent.getAction().equals(ACTION_UPDATE_LOCATION)) {
                // A missing id defaults to 0, here and in the single-widget branch below.
                int locId = intent.getIntExtra("fn_loc_id", 0);
                new WeatherUpdateJobBuilder().setLocationId(locId).schedule();
            } else if (intent != null && intent.getAction() != null
                    && intent.getAction().equals(ACTION_UPDATE_WIDGET)) {
                long fnWidgetId = intent.getLongExtra("fnWidgetId", 0);
                new WeatherUpdateJobBuilder().setWidgetInfoId(fnWidgetId).schedule();

            }
        } else {
            if (FineApp.isDebuggable)
                logger.debug("mass update");
            //start background update
            if (AppSettings.getInstance().isAutoUpdateAllowed()) {
                // With auto update off, no job is scheduled, so scheduleUpdate runs directly to
                // keep or clear the alarm.
                new WeatherUpdateJobBuilder().schedule();
            } else {
                //no mass update - no autostart
                scheduleUpdate();
            }
        }
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        if (FineApp.isDebuggable) logger.debug("onDestroy");
        EventBus.getDefault().unregister(this);

        // Android throws IllegalArgumentException for a receiver that is not registered; it is
        // caught and ignored here.
        try {
            unregisterReceiver(screenReceiver);
            unregisterReceiver(timeTickReceiver);
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            //protect against unregistered
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (FineApp.isDebuggable) logger.debug("onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

}
