/*
 * Refreshes SmallWidget instances from a shared static queue of widget ids, using one worker
 * thread at a time. An UPDATE_ALL start enqueues every SmallWidget id that Settings knows. Any
 * start then launches the worker if none is running and the widget service is enabled. For each id
 * the worker loads a fresh forecast when the network is up, otherwise the cached one, then saves
 * it, redraws the widget and lets AlertController raise alerts. When the worker finishes it
 * schedules the next UPDATE_ALL via AlarmManager and stops the service. The queue and the running
 * flag are only touched under queueLock.
 */
package raltafen.fineweather.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.widget.RemoteViews;

import raltafen.fineweather.widget.alert.AlertController;
import raltafen.fineweather.widget.base.BaseWidget;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.forecast.ForecastContainer;
import raltafen.fineweather.widget.geonames.GeoLocation;
import raltafen.fineweather.widget.worldweatheronline.WorldWeatherOnlineLoader;

import com.crashlytics.android.Crashlytics;

import java.util.LinkedList;
import java.util.Queue;

public class UpdateService extends Service implements Runnable {

	// service broadcast message
	public static final String ACTION_UPDATE_ALL = UpdateService.class.getPackage().toString() + ".UPDATE_ALL";

	public static final String ACTION_UPDATE_QUEUE = UpdateService.class.getPackage().toString() + ".UPDATE_QUEUE";

	// widgets id to update
	private static Queue<Integer> widgetQueue = new LinkedList<Integer>();

	private static Object queueLock = new Object();

	/**
	 * True while a worker thread exists. It is cleared by hasPendingWidgets on finding the queue
	 * empty, or by the outer catch in run.
	 */
	private static boolean running = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// initUpdate service
		if (intent != null) {
			String action = intent.getAction();
			Crashlytics.start(this);

			// A start with no action adds nothing to the queue but can still launch a worker for
			// ids already queued.
			if (action != null && ACTION_UPDATE_ALL.equals(action)) {
				// get all ours widgets ids
				enqueueWidgets(AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, SmallWidget.class)), this);
			}
			boolean enabled = Settings.getInstance(this).isServiceWidgetEnabled();

			// The check and the set happen under one lock, so two starts at once cannot launch two
			// workers.
			synchronized (queueLock) {
				if (!running && enabled) {
					running = true;
					new Thread(this).start();
				}
			}
		}

		// keep service alive
		return START_REDELIVER_INTENT;
	}

	/**
	 * Adds each id once, skipping ids already queued and ids without stored settings. For example,
	 * ids {5, 7, 5} with only 5 known leave the queue as [5].
	 */
	public static void enqueueWidgets(int[] ids, Context context) {
		synchronized (queueLock) {
			for (int id : ids) {
				boolean alreadyInQueue = false;
				for (Integer qItem : widgetQueue) {
					if (id == qItem) {
						alreadyInQueue = true;
						break;
					}
				}

				boolean doesntExist = !Settings.getInstance(context).hasWidgetId(id);
				if (!alreadyInQueue && !doesntExist) {
					widgetQueue.add(id);
				}
			}

			// An empty queue turns the service flag off, which stops onStartCommand from launching
			// workers and StatusReceiver from reacting.
			if (widgetQueue.size() == 0) {
				Settings.getInstance(context).setServiceWidgetEnabled(false);
			}
		}
	}

	/**
	 * running is cleared in the same locked step that finds the queue empty. A later enqueue
	 * therefore sees it false and starts a new worker instead of relying on one that is about to
	 * exit.
	 */
	private static boolean hasPendingWidgets() {
		synchronized (queueLock) {
			boolean result = !widgetQueue.isEmpty();
			if (result == false) {
				running = false;
			}
			return result;
		}

	}

	private static int pollWidgetId() {
		synchronized (queueLock) {
			// Returns 0 when the queue is empty instead of unboxing a null.
			if (widgetQueue.peek() == null)
				return 0;

			return widgetQueue.poll();
		}
	}

	@Override
	public void run() {

		try {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = connManager.getActiveNetworkInfo();
			// Connectivity is read once, before the loop, and applies to every widget in this run.
			boolean isConnected = net != null ? net.isConnectedOrConnecting() : false;

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

			while (hasPendingWidgets()) {
				int widgetId = pollWidgetId();

				AppWidgetProviderInfo widgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
				// Only SmallWidget ids are processed; others, and removed widgets, are dropped from the
				// queue without a redraw.
				boolean isGoodWidget = widgetInfo != null && widgetInfo.provider.getClassName().equals(SmallWidget.class.getName());

				if (!isGoodWidget) {
					continue;
				}

				RemoteViews views = null;

				try {
					Settings settings = Settings.getInstance(this);
					GeoLocation geoname = settings.loadGeoname(widgetId, this);

					ForecastContainer wwo = null;
					// only load new values if connected
					if (isConnected) {
						wwo = WorldWeatherOnlineLoader.loadForecast(geoname);
					}

					if (wwo != null) {
						// if connected and new wwo cb loaded, set this to known

						wwo.lastStatus = BaseWidget.ViewStates.UPDATED;
						if (Settings.getInstance(this).isIncreasedRate())
							Settings.getInstance(this).setIncreasedRate(false);

						Settings.getInstance(this).setLastKnownUpdate(System.currentTimeMillis());
					} else {
						// else use one from cache
						wwo = Settings.getInstance(this).loadForecast(widgetId, this);

						// If no forecast is cached, this throws NullPointerException, and the
						// inner catch shows the ERROR state view instead.
						if (wwo.isFresh()) {
							wwo.lastStatus = BaseWidget.ViewStates.READED_FORECAST;
						} else {
							// TODO: add ERROR DATA OUT OF DATE to widget
							// views
							wwo.lastStatus = BaseWidget.ViewStates.MARK_EXPIRED;
						}

						if (isConnected) {
							Settings.getInstance(this).setIncreasedRate(true);
						}
					}

					// A missing geoname also throws here and ends in the ERROR view, since the
					// catch covers this whole block.
					wwo.mForecastInfo.setLocationName(geoname.getName());

					AlertController.updateHourlyAlertStates(wwo, this);
					Settings.getInstance(this).saveForecast(wwo, widgetId, this);

					views = SmallWidget.buildWidgetViews(this, widgetId, wwo);
					AlertController.notifyAlert(this, wwo, widgetId);

				} catch (NullPointerException ex) {
					views = SmallWidget.buildStateViews(this, BaseWidget.ViewStates.ERROR);
					ex.printStackTrace();
				}
				if (views != null) {
					appWidgetManager.updateAppWidget(widgetId, views);
				}
			}
		} catch (NullPointerException ex) {

			ex.printStackTrace();
			// A worker that ended in an exception did not clear running; a worker that drained the
			// queue cleared it already, under the lock.
			synchronized (queueLock) {
				running = false;
			}
		} finally {

			// prepare next intent
			Intent i = new Intent(UpdateService.ACTION_UPDATE_ALL);
			i.setClass(UpdateService.this, UpdateService.class);

			// another intent to schedule app update
			PendingIntent intent = PendingIntent.getService(UpdateService.this, 0, i, 0);

			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

			long timeToLaunch = System.currentTimeMillis() + Settings.getInstance(this).getUpdateInterval();

			// RTC fires at wall-clock time without waking the device; a sleeping device gets the
			// intent when it next wakes.
			alarmManager.set(AlarmManager.RTC, timeToLaunch, intent);

			// The service stops after every run and is brought back by the alarm above or by the
			// next start request.
			this.stopSelf();

		}

	}
}
