/*
 * Reacts to unlock, boot and connectivity broadcasts, but only while the widget service is
 * enabled. On unlock it may show the weather splash for the rule's forecast and redraws each known
 * SmallWidget from its cached forecast. Then, as for the other two broadcasts, it starts
 * UpdateService if the last update is older than the update interval. An unlock within 3000 ms of
 * the previously handled one is ignored, using a static timestamp.
 */
package raltafen.fineweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.RemoteViews;

import raltafen.fineweather.widget.alert.AlertController;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.forecast.ForecastContainer;

public class StatusReceiver extends BroadcastReceiver {

	/**
	 * Kept static because the system uses a new receiver object for each broadcast.
	 */
	private static long lastReceiveTime = 0;

	private RemoteViews views;
	private ForecastContainer forecast;

	private static void scheduleUpdateIfNeeded(Context context, Settings settings, long curTime) {
		// Elapsed time since the last update is compared with the interval in milliseconds.
		boolean needUpdate = curTime - settings.getLastKnownUpdate() > settings.getUpdateInterval();

		// Example: last update at 1,000,000 ms with an interval of 600,000. A call at 1,700,000
		// gives 700,000 > 600,000 and starts the service. A call at 1,600,000 gives exactly
		// 600,000 and does not.
		if (settings.isServiceWidgetEnabled() && needUpdate) {
			Intent startUpdate = new Intent(context, UpdateService.class);
			context.startService(startUpdate.setAction(UpdateService.ACTION_UPDATE_ALL));
		}
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Settings settings = Settings.getInstance(context);

		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && settings.isServiceWidgetEnabled()) {
			long currentTimeMillis = System.currentTimeMillis();
			// The timestamp moves only when an unlock is accepted, so a burst of unlocks keeps
			// measuring from the first one.
			if (currentTimeMillis - lastReceiveTime > 3000) {
				lastReceiveTime = currentTimeMillis;
			} else {
				return;
			}

			// update widget with last known forecast

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName widgetComponent = new ComponentName(context, SmallWidget.class);
			int[] widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);
			int ruleId = settings.getRuleId();
			// -1 means no rule is set, so no splash forecast is loaded.
			if (ruleId != -1) {
				forecast = settings.loadForecast(ruleId, context);

				// The splash timestamp is refreshed once the silent interval has passed, even if
				// the settings then block the animation.
				if (currentTimeMillis - settings.getLastTimeSs() > settings.getSilentInterval()) {
					settings.setLastTimeSs(currentTimeMillis);
					if (settings.isAlwaysShowSilentAnim()
							&& (settings.isOverlaySilentAnim() || AlertController.isLauncherInForeground(context))) {
						// start animation
						AlertController.showWeatherSplash(context, forecast);
					}
				}

			}

			for (int i = 0; i < widgetIds.length; ++i) {

				int widgetId = widgetIds[i];

				// Only widgets with stored settings are redrawn, and a widget without a cached
				// forecast is skipped.
				if (settings.hasWidgetId(widgetId)) {
					forecast = settings.loadForecast(widgetId, context);
					if (forecast == null) {
						continue;
					}

					views = SmallWidget.buildWidgetViews(context, widgetId, forecast);
					appWidgetManager.updateAppWidget(widgetId, views);
				}

			}

			scheduleUpdateIfNeeded(context, settings, currentTimeMillis);

		} else if ((Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
				&& settings.isServiceWidgetEnabled()) {
			// start service only if it was enabled

			long curTime = System.currentTimeMillis();
			scheduleUpdateIfNeeded(context, settings, curTime);
		}
	}

}
