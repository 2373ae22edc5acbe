/*
 * Builds the widgets' RemoteViews and routes their taps and update requests. buildWidgetViews
 * renders the current condition (index 0) with today's sunrise and sunset (index 1) and the last
 * update time, picking day or night frames. buildAnimationViews gives a frames-only view, and
 * buildStateViews gives a one-word status view. A tap on the click layer broadcasts actionClick
 * back to SmallWidget, and onReceive turns that into opening the details activity. The refresh
 * icon broadcasts FORCE_UPDATE, which shows the updating state and queues the widget in
 * UpdateService.
 */
package raltafen.fineweather.widget.base;

import static raltafen.fineweather.widget.conditions.Conditions.findWeather;
import static raltafen.fineweather.widget.conditions.Conditions.findWeatherDesc;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import raltafen.fineweather.widget.FineWeatherDetailsActivity;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.SmallWidget;
import raltafen.fineweather.widget.UpdateService;
import raltafen.fineweather.widget.conditions.Conditions;
import raltafen.fineweather.widget.conditions.Conditions.ThreatLevel;
import raltafen.fineweather.widget.conditions.Conditions.Weather;
import raltafen.fineweather.widget.forecast.ForecastContainer;
import raltafen.fineweather.widget.geonames.GeoLocation;
import raltafen.fineweather.widget.worldweatheronline.WeatherCondition;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseWidget extends AppWidgetProvider {
	protected static String logTag = BaseWidget.class.getSimpleName();
	/**
	 * Parses a day's date joined to a 12-hour sunrise or sunset time with an AM/PM marker; the
	 * fixed US locale lets the marker parse whatever the device language.
	 */
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd h:mm a", new Locale("en", "US"));
	public static final String actionClick;
	public static final String extraWidgetId;
	public static final String extraViewId;
	/**
	 * Scratch values written by every buildWidgetViews call and shared across widgets, so they
	 * only mean something right after being set.
	 */
	private static String infoLabel;
	private static String infoTime;
	static {
		// Package.toString() puts "package " before the name, so these strings carry that prefix.
		// They only need to match between sender and receiver, which both use these constants.
		final String packagePrefix = BaseWidget.class.getPackage().toString();
		actionClick = packagePrefix + ".ACTION_CLICK";
		extraWidgetId = packagePrefix + ".CLICK_APPWIDGET_ID";
		extraViewId = packagePrefix + ".CLICK_VIEW_ID";
	}

	private static final int[] frameIds = { R.id.frame1, R.id.frame2,
			R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6, R.id.frame7,
			R.id.frame8, R.id.frame9, R.id.frame10 };

	/**
	 * Always uses the day frames, and shows a long toast with the frame count on every call.
	 */
	public static RemoteViews buildAnimationViews(Context context,
			int widgetId, Weather weather) {
		Toast
				.makeText(context, String.format(
						"custom animation with '%1$d' frames", frameIds.length),
						Toast.LENGTH_LONG).show();
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.app_widget_anim);
		for (int i = 0; i < frameIds.length; i++) {
			views.setImageViewResource(frameIds[i], weather.imgsWidgetIdsDay[i]);
		}

		bindClickIntent(context, widgetId, views, SmallWidget.class);

		return views;
	}

	/**
	 * Needs entries 0 (current) and 1 (today, with date, sunrise and sunset) in
	 * mWeatherConditions. A temperature that is not an integer throws NumberFormatException out of
	 * this method.
	 */
	public static RemoteViews buildWidgetViews(Context context, int widgetId,
			ForecastContainer cont) {
		String code = cont.mWeatherConditions.get(0).getWeatherCode();

		GeoLocation city = Settings.getInstance(context).loadGeoname(widgetId,
				context);

		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.app_widget_anim_pro_new);
		views.setTextViewText(R.id.city, city.getName());

		String temp = cont.mWeatherConditions.get(0).getTemperature(context);
		int tempValue = Integer.parseInt(temp);
		// The minus view never shows: a negative reading removes it from the layout (GONE), while
		// any other keeps its space empty (INVISIBLE).
		if (tempValue < 0) {
			views.setViewVisibility(R.id.minus, View.GONE);
		} else {
			views.setViewVisibility(R.id.minus, View.INVISIBLE);
		}
		views.setTextViewText(R.id.temp, temp);
		views.setTextViewText(R.id.degree_metric, Settings.getInstance(context)
				.getTemps().postfix);

		Conditions.WeatherDesc desc = findWeatherDesc(code);
		String condition = context.getResources().getString(
				desc.stringResource);
		// Conditions at the HEAVY threat level get a "(!) " prefix.
		if (desc.thrLevel == ThreatLevel.HEAVY) {
			condition = "(!) " + condition;
		}
		views.setTextViewText(R.id.condition, condition);

		views.setTextViewText(R.id.add_info1_1, context.getString(R.string.wind));
		views.setTextViewText(R.id.add_info1_2, cont.mWeatherConditions.get(0)
				.getWindSpeed(context));

		Weather weather = findWeather(code);
		Date sunriseDate, sunsetDate;
		try {
			sunriseDate = timeFormat.parse(cont.mWeatherConditions.get(1)
					.getDate()
					+ " " + cont.mWeatherConditions.get(1).getSunrise());
			sunsetDate = timeFormat.parse(cont.mWeatherConditions.get(1)
					.getDate()
					+ " " + cont.mWeatherConditions.get(1).getSunset());
		} catch (ParseException e) {
			// On a parse failure both times become the same instant, leaving no daylight window.
			// The night branch below is then taken unless now falls in that same millisecond.
			sunsetDate = new Date();
			e.printStackTrace();
			sunriseDate = sunsetDate;
		}

		Date now = new Date();
		// Outside sunrise to sunset counts as night, which shows night frames and background and
		// the sunrise time; daytime shows the sunset time.
		if (now.before(sunriseDate) || now.after(sunsetDate)) {
			for (int i = 0; i < frameIds.length; i++) {
				views.setImageViewResource(frameIds[i],
						weather.imgsWidgetIdsNight[i]);
			}
			views.setImageViewResource(R.id.under_layer, R.drawable.w_down_night);
			infoLabel = context.getString(R.string.sunrise);
			infoTime = DateFormat.getTimeFormat(context).format(sunriseDate);
		} else {
			for (int i = 0; i < frameIds.length; i++) {
				views.setImageViewResource(frameIds[i],
						weather.imgsWidgetIdsDay[i]);
			}
			views.setImageViewResource(R.id.under_layer, R.drawable.w_down);
			infoLabel = context.getString(R.string.sunset);
			infoTime = DateFormat.getTimeFormat(context).format(sunsetDate);
		}
		views.setTextViewText(R.id.add_info2_1, infoLabel);
		views.setTextViewText(R.id.add_info2_2, infoTime);

		// Only carries the update's hour, minute and second for the text below.
		Time updateTime = new Time();
		updateTime.hour = cont.hour;
		updateTime.minute = cont.minute;
		updateTime.second = cont.seconds;

		String refresh = context.getString(R.string.refreshSymbol);
		// Each listed status binds tap-to-open. MARK_EXPIRED and READED_FORECAST also show the
		// refresh icon and bind it to a forced update, and MARK_EXPIRED turns the time red.
		// UPDATING and ERROR bind nothing here.
		switch (cont.lastStatus) {
		case UPDATED:
			bindClickIntent(context, widgetId, views, SmallWidget.class);
			views.setViewVisibility(R.id.widget_icon_update, View.INVISIBLE);
			views.setTextColor(R.id.updated, context
					.getResources().getColor(R.color.widget_color_updated));
			break;
		case MARK_EXPIRED:
			views.setTextColor(R.id.updated, Color.RED);
			bindClickIntent(context, widgetId, views, SmallWidget.class);
			views.setViewVisibility(R.id.widget_icon_update, View.VISIBLE);
			bindForceUpdateIntent(context, widgetId, views, SmallWidget.class);
			break;
		case READED_FORECAST:
			bindClickIntent(context, widgetId, views, SmallWidget.class);
			views.setViewVisibility(R.id.widget_icon_update, View.VISIBLE);
			bindForceUpdateIntent(context, widgetId, views, SmallWidget.class);
			break;
		}

		// No zero padding: hour 9, minute 5 and second 3 give the refresh symbol followed by
		// 9:5:3.
		views.setTextViewText(R.id.updated,
				String.format("%4$s%1$d:%2$d:%3$d", updateTime.hour,
						updateTime.minute, updateTime.second, refresh));

		return views;
	}

	/**
	 * The widget's views for a forecast: its animation frames when animated, else the forecast
	 * itself.
	 */
	public static RemoteViews buildRemoteViews(Context context, int widgetId,
			ForecastContainer cont, boolean animated) {
		if (animated) {
			return buildAnimationViews(context, widgetId, findWeather(cont.mWeatherConditions.get(0).getWeatherCode()));
		}
		return buildWidgetViews(context, widgetId, cont);
	}

	public static enum ViewStates implements Serializable {
		UPDATING,
		UPDATED,
		MARK_EXPIRED,
		READED_FORECAST,
		ERROR;
	}

	/**
	 * Shows the state's name in lower case, for example UPDATING as "updating".
	 */
	public static RemoteViews buildStateViews(Context context, ViewStates state) {
		String enumValue = state.toString();
		RemoteViews view = new RemoteViews(context.getPackageName(),
				R.layout.app_widget_need_update);
		view.setTextViewText(R.id.message, enumValue.toLowerCase());
		return view;
	}

	private static void bindClickIntent(Context context, int widgetId,
			RemoteViews views, Class<? extends Object> widgetClazz) {
		Intent launchIntent = new Intent(context.getApplicationContext(),
				widgetClazz);
		launchIntent.setAction(actionClick);
		launchIntent.putExtra(extraWidgetId, widgetId);
		launchIntent.putExtra(extraViewId, R.id.click_layer);
		// Make this pending intent unique (by fooling the system
		// to think the extras are different).
		launchIntent.setData(Uri.parse(widgetId + ":" + R.id.click_layer));

		// With flags 0, an existing matching PendingIntent is returned as is; its extras hold the
		// same widget id because the data differs per widget.
		PendingIntent clickIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, launchIntent, 0);

		views.setOnClickPendingIntent(R.id.click_layer, clickIntent);
	}

	private static void bindForceUpdateIntent(Context context, int widgetId,
			RemoteViews views, Class<? extends Object> widgetClazz) {
		Intent launchIntent = new Intent(context.getApplicationContext(),
				widgetClazz);
		launchIntent.setAction("FORCE_UPDATE");
		launchIntent.putExtra(extraWidgetId, widgetId);
		launchIntent.putExtra(extraViewId, R.id.widget_icon_update);
		// Make this pending intent unique (by fooling the system
		// to think the extras are different).
		launchIntent.setData(Uri.parse(widgetId + ":" + R.id.widget_icon_update));

		// FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent and creates a new one for
		// this widget's refresh icon.
		PendingIntent clickIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, launchIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		views.setOnClickPendingIntent(R.id.widget_icon_update, clickIntent);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Each deleted id is dropped from Settings. If it was the alert widget, the rule id
		// becomes -1 and a toast asks for another, because AlertController only notifies for the
		// widget matching that id.
		for (int i = 0; i < appWidgetIds.length; i++) {
			Settings settings = Settings.getInstance(context);
			settings.removeWidgetId(appWidgetIds[i]);
			if (settings.getRuleId() == appWidgetIds[i]) {
				settings.setRuleId(-1);
				Toast.makeText(context,
						R.string.primary_widget_deleted_select_other_one,
						Toast.LENGTH_LONG).show();
			}
		}
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		// The flag is cleared in onReceive on ACTION_APPWIDGET_DISABLED, not in onDisabled.
		Settings.getInstance(context).setServiceWidgetEnabled(true);
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (actionClick.equals(action)) {
			// A missing extra yields -1.
			final int appWidgetId = intent.getIntExtra(extraWidgetId, -1);

			Intent clickIntent = new Intent(context,
					 FineWeatherDetailsActivity.class);
			clickIntent.putExtra(CommonExtras.WidgetId.value, appWidgetId);
			clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(clickIntent);
		} else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
			Settings.getInstance(context).setServiceWidgetEnabled(false);
		}

		// Checked apart from the chain above. Every action except FORCE_UPDATE, including
		// actionClick, still reaches super.onReceive, which dispatches the standard widget
		// broadcasts.
		if ("FORCE_UPDATE".equals(action)) {
			final int appWidgetId = intent.getIntExtra(extraWidgetId, -1);
			final AppWidgetManager man = AppWidgetManager
					.getInstance(context);
			RemoteViews views = BaseWidget.buildStateViews(context,
					ViewStates.UPDATING);
			// The updating view goes up before the service is started, so the widget shows
			// progress while the queue runs.
			man.updateAppWidget(appWidgetId, views);
			UpdateService.enqueueWidgets(new int[] { appWidgetId }, context);
			Intent updateService = new Intent(context, UpdateService.class)
					.setAction(UpdateService.ACTION_UPDATE_QUEUE);
			context.startService(updateService);
		} else {
			super.onReceive(context, intent);
		}

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Ignores appWidgetIds and asks UpdateService to refresh all widgets. Nothing happens if
		// the widget service is disabled in Settings or a configuration is in progress.
		if (Settings.getInstance(context).isServiceWidgetEnabled()) {
			if (!Settings.getInstance(context).isInConfig()) {
				Intent updateService = new Intent(context, UpdateService.class)
						.setAction(UpdateService.ACTION_UPDATE_ALL);
				context.startService(updateService);
			}
		}
	}

}
