/*
 * Background service that redraws the app's widgets from stored forecasts. Only
 * FORCE_UPDATE_ACTION starts work. onStartCommand registers a minute-tick receiver and goes
 * foreground on older platforms. scheduleUpdates then queues the ids of the three widget providers
 * and starts this class as a worker thread unless one is already running. The queue and the
 * running flag are static and guarded by lock, so every instance and thread shares them. The
 * worker drains the queue and builds views for each widget; its finally block decides whether to
 * set a wake-up alarm that sends FORCE_UPDATE_ACTION again, and whether to stop the service.
 */
package raltafen.fineweather.widget;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import raltafen.fineweather.widget.base.BaseWidget;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.forecast.ForecastContainer;

import com.crashlytics.android.Crashlytics;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class WidgetRefreshService extends Service implements Runnable {

    /**
     * The alarm intent and outside senders such as the settings screen both use this constant, and
     * onStartCommand ignores any other action.
     */
    public static final String FORCE_UPDATE_ACTION = UpdateService.class.getPackage().toString() + ".FORCE_UPDATE";

    private static Object lock = new Object();
    private static boolean running = false;

    /**
     * Ids waiting to be redrawn. The three static helpers touch it only under lock and keep it
     * free of duplicates.
     */
    private static Queue<Integer> pendingWidgetIds = new LinkedList<Integer>();

    /**
     * True from onCreate until onDestroy; the worker checks it so that a destroyed service sets no
     * further alarm.
     */
    boolean active = false;

    private boolean tickReceiverRegistered = false;

    /**
     * ACTION_TIME_TICK is delivered only to receivers registered in code, which is why it is
     * registered in onStartCommand.
     */
    private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(WidgetRefreshService.this);

    /**
     * Adds each id once, and only if Settings knows it. Example: queue [5], input [5, 7, 9],
     * Settings knows 5 and 7: 5 is already queued and 9 is skipped, giving [5, 7].
     */
    private static void queueWidgetIds(int wIds[], Context context) {
        synchronized (lock) {
            for (int id : wIds) {
                boolean contains = false;
                for (Integer widgetId : pendingWidgetIds) {
                    if (id == widgetId) {
                        contains = true;
                        break;
                    }
                }

                boolean isNotConfigured = !Settings.getInstance(context).hasWidgetId(id);

                if (!contains && !isNotConfigured) {
                    pendingWidgetIds.add(id);
                }
            }
        }
    }

    /**
     * Clearing running in the same locked step as the empty check matters for a concurrent
     * scheduleUpdates call. Either it queues before this check and its ids are drained here, or it
     * finds running false and starts a new thread.
     */
    private static boolean hasPendingWidgets() {
        synchronized (lock) {
            boolean result = !pendingWidgetIds.isEmpty();
            if (!result) {
                running = false;
            }
            return result;
        }
    }

    private static int pollWidgetId() {
        synchronized (lock) {
            // Checking peek first avoids unboxing a null from poll; an empty queue yields 0.
            if (pendingWidgetIds.peek() == null) {
                return 0;
            }
            return pendingWidgetIds.poll();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, or any other action does nothing and asks not to
        // be restarted.
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(FORCE_UPDATE_ACTION)) {

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            // Registered once per service instance; onDestroy unregisters it.
            if (!tickReceiverRegistered) {
                registerReceiver(timeTickReceiver, filter);
                tickReceiverRegistered = true;
            }

            // keep the service in the foreground on older platforms
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Notification notification = new Notification(0,null,System.currentTimeMillis());
                notification.flags|=Notification.FLAG_NO_CLEAR;
                // startForeground needs a non-zero notification id; onDestroy removes the
                // notification with stopForeground(true).
                startForeground(2222, notification);
            }

            scheduleUpdates();
            return Service.START_STICKY;
        } else {
            return Service.START_NOT_STICKY;
        }

    }

    public final void scheduleUpdates() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Ids from all three providers go through queueWidgetIds, so unconfigured or already
        // queued ids are skipped.
        queueWidgetIds(appWidgetManager.getAppWidgetIds(new ComponentName(this, SmallWidgetResize.class)), WidgetRefreshService.this);
        queueWidgetIds(appWidgetManager.getAppWidgetIds(new ComponentName(this, SmallWidget.class)), WidgetRefreshService.this);
        queueWidgetIds(appWidgetManager.getAppWidgetIds(new ComponentName(this, BigClock_4_2_Widget.class)), WidgetRefreshService.this);

        // The count includes leftovers from earlier calls; with nothing queued, the service
        // records itself as disabled in Settings and stops.
        if (pendingWidgetIds.size() == 0) {
            Settings.getInstance(WidgetRefreshService.this).setServiceWidgetEnabled(false);
            stopSelf();
            return;
        }
        synchronized (lock) {
            // While running is true, no second worker thread is started.
            if (!running) {
                running = true;
                new Thread(WidgetRefreshService.this).start();
            }
        }
    }

    @Override
    public void onDestroy() {
        active = false;
        if (tickReceiverRegistered)
            unregisterReceiver(timeTickReceiver);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        active = true;
        // Crashlytics is started on every instance creation, before the worker can log exceptions.
        Crashlytics.start(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void run() {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

            // When the queue is empty, hasPendingWidgets has already reset running before the loop
            // ends.
            while (hasPendingWidgets()) {
                int widgetToUpdate = pollWidgetId();
                RemoteViews views;
                // A removed widget gives null info and is skipped.
                AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetToUpdate);
                if (info == null)
                    continue;
                try {
                    ForecastContainer c = Settings.getInstance(this).loadForecast(widgetToUpdate, this);
                    // A stale forecast is still drawn, only marked as expired.
                    if (!c.isFresh()) {
                        c.lastStatus = BaseWidget.ViewStates.MARK_EXPIRED;
                    }
                    views = BaseWidget.buildRemoteViews(this, widgetToUpdate, c, false);
                } catch (Exception e) {
                    // A failure for one widget shows the error state on that widget, and the loop
                    // goes on with the next id.
                    views = BaseWidget.buildStateViews(this, BaseWidget.ViewStates.ERROR);
                    Crashlytics.logException(e);
                }
                if (views != null) {
                    appWidgetManager.updateAppWidget(widgetToUpdate, views);
                }

            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            // Reset here, so a thread that ended in an exception does not block later runs; a
            // thread that drained the queue already reset it under the lock.
            synchronized (lock) {
                running = false;
            }
        } finally {
            // With neither clock nor continuous updates enabled, the service stops. With
            // continuous updates enabled, it keeps running and sets no alarm. With clock updates
            // only and the service still active, it sets the alarm when alarm scheduling is on and
            // then stops. Example: clock on, continuous off, active, alarms on gives one alarm and
            // then stopSelf.
            if (Settings.getInstance(this).isClockUpdateEnabled() || Settings.getInstance(this).isContinuousUpdateEnabled()) {
                if (!Settings.getInstance(this).isContinuousUpdateEnabled() && active) {
                    if (Settings.getInstance(this).isAlarmSchedulingEnabled()) {
                        if (Settings.getInstance(WidgetRefreshService.this).isClockUpdateEnabled()) {
                            // run the next refresh in 57 seconds
                            Intent intent = new Intent(FORCE_UPDATE_ACTION);
                            intent.setClass(WidgetRefreshService.this, WidgetRefreshService.class);
                            // FLAG_CANCEL_CURRENT with the fixed request code replaces any earlier
                            // pending intent, so at most one refresh alarm is outstanding.
                            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 333, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                            AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                            long time = 57 * 1000 + System.currentTimeMillis();
                            // RTC_WAKEUP fires at the wall-clock time even while the device
                            // sleeps.
                            alarms.set(AlarmManager.RTC_WAKEUP, time ,pendingIntent);
                        }
                    }
                    stopSelf();
                }
            } else {
                 stopSelf();
            }
        }
    }
}
