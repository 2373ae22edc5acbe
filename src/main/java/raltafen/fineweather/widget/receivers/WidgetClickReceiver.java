/*
 * Handles widget taps by intent action. One action opens the details screen for the tapped widget.
 * The other asks RefreshWeatherService to refresh that widget. In both cases the widget id travels
 * as the long extra fnWidgetId.
 */
package raltafen.fineweather.widget.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import raltafen.fineweather.widget.activities.WeatherDetailsActivity;
import raltafen.fineweather.widget.services.RefreshWeatherService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WidgetClickReceiver extends BroadcastReceiver {

	Logger logger = LoggerFactory.getLogger(WidgetClickReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		logger.debug("widget CLicked");

		// A switch on a String throws NullPointerException when the intent has no action; any
		// other action matches no case and does nothing.
		switch (action) {
		case "OPEN_DETAILS_ACTION":
			Intent detailsIntent = new Intent(context,
					WeatherDetailsActivity.class);
			detailsIntent.setAction("WIDGET_CLICKED_ACTION");
			detailsIntent.putExtra("fnWidgetId", intent.getLongExtra(
					"fnWidgetId", -1));
			// NEW_TASK is required to start an activity from a receiver context; CLEAR_TASK makes
			// the details screen start in a fresh task.
			detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(detailsIntent);
			break;
		case "manual_update_action":
			// A missing id becomes 0 here, unlike the -1 used on the details path.
			long widgetId = intent.getLongExtra("fnWidgetId", 0);
			Intent serviceIntent = new Intent(context,
					RefreshWeatherService.class);
			serviceIntent.setAction(RefreshWeatherService.ACTION_UPDATE_WIDGET);
			serviceIntent.putExtra("fnWidgetId", widgetId);
			context.startService(serviceIntent);
			break;
		}
	}
}
