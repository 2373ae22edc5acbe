package raltafen.fineweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import raltafen.fineweather.widget.alert.AlertController;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.forecast.ForecastContainer;

import java.util.Date;

public class StatusReceiver extends BroadcastReceiver {

	/**
	 * Static so the debounce below spans receiver instances, which are created fresh for each
	 * broadcast.
	 */
	private static long lastReceiveTime = 0;

	private RemoteViews views;
	private ForecastContainer forecast;

	private static void scheduleUpdateIfNeeded(Context context, Settings settings, long curTime) {
		// Elapsed time since the last update is compared with the interval in milliseconds; the
		// minutes figure below divides by 60000, e.g. 1800000 ms gives 30.
		boolean needUpdate = curTime - settings.getLastKnownUpdate() > settings.getUpdateInterval();

		String upd = "last update: " + DateFormat.getTimeFormat(context).format(new Date(settings.getLastKnownUpdate()));
		String updPer = "update period: " + settings.getUpdateInterval() / (60 * 1000);
		
		// The service is started only when enabled and the interval has passed; otherwise the last
		// forecast is left as is.
		if (settings.isServiceWidgetEnabled() && needUpdate) {
			Intent startUpdate = new Intent(context, UpdateService.class);
			context.startService(startUpdate.setAction(UpdateService.ACTION_UPDATE_ALL));
		}
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String intent_action = "intent is " + intent.getAction();

		Settings settings = Settings.getInstance(context);

		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && settings.isServiceWidgetEnabled()) {
			String action = "User present: " + intent.getAction();
			long currentTimeMillis = System.currentTimeMillis();
			// Unlock events closer than 3000 ms to the previous handled one are ignored, so
			// repeated unlocks do not redraw widgets or replay the splash.
			if (currentTimeMillis - lastReceiveTime > 3000) {
				lastReceiveTime = currentTimeMillis;
			} else {
				return;
			}

			// update widget with last known forecast

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName widgetComponent = new ComponentName(context, SmallWidget.class);
			int[] widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);
			String widget_count = "count of known widgets " + widgetIds.length;
			int ruleId = settings.getRuleId();
			// ruleId -1 means no rule is selected, so there is no forecast to animate.
			if (ruleId != -1) {
				forecast = settings.loadForecast(ruleId, context);

				// The splash shows at most once per silent interval; the timestamp is stored
				// before the checks, so a skipped splash still starts a new interval.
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

				String widget_work = SmallWidget.class.getName() + " known widget: " + widgetIds[i];

				int widgetId = widgetIds[i];

				// Ids the launcher still reports but Settings does not know are skipped, as are
				// known widgets with no saved forecast.
				if (settings.hasWidgetId(widgetId)) {
					forecast = settings.loadForecast(widgetId, context);
					if (forecast == null) {
						String forecast_null = "forecast for " + widgetId + " is null";
						continue;
					}

					views = SmallWidget.buildWidgetViews(context, widgetId, forecast);
					appWidgetManager.updateAppWidget(widgetId, views);
					String widget_updated = "Widget view " + widgetId + " refreshed";
				} else {
					String widget_absent_updation = "Widget " + widgetId + " not exist - skipping";
				}

			}

			// Called after the redraw, so the widget shows cached data even if a fresh download is
			// started.
			scheduleUpdateIfNeeded(context, settings, currentTimeMillis);

		} else if ((Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
				&& settings.isServiceWidgetEnabled()) {
			// start service only if it was enabled

			long curTime = System.currentTimeMillis();
			scheduleUpdateIfNeeded(context, settings, curTime);
		} else {
			String serviceAlive = "service is enabled " + settings.isServiceWidgetEnabled();
		}
	}

}
