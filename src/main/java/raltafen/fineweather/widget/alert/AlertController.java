/*
 * Matches a widget's forecast against the user's alert rules, then posts, swaps or clears a system
 * notification. It also shows a splash toast of the current weather, marks hourly entries as
 * alerting or not, and tells whether a home-screen app is in front. notifyAlert first tests the
 * current condition (index 0 of mWeatherConditions). If no new rule matches, it tests today's
 * hourly entries (index 1) through findRuleToday. The rule that last fired is stored per widget in
 * Settings, so a rule that keeps matching does not post again.
 */
package raltafen.fineweather.widget.alert;

import static raltafen.fineweather.widget.conditions.Conditions.findWeather;
import static raltafen.fineweather.widget.conditions.Conditions.findWeatherDesc;
import static raltafen.fineweather.widget.worldweatheronline.WeatherCondition.removePastConditions;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import raltafen.fineweather.widget.FineWeatherDetailsActivity;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.base.CommonExtras;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.base.Settings.Temps;
import raltafen.fineweather.widget.conditions.Conditions.AlertState;
import raltafen.fineweather.widget.conditions.Conditions.Weather;
import raltafen.fineweather.widget.conditions.Conditions.WeatherDesc;
import raltafen.fineweather.widget.forecast.ForecastContainer;
import raltafen.fineweather.widget.rules.Rule;
import raltafen.fineweather.widget.rules.RuleOptions;
import raltafen.fineweather.widget.worldweatheronline.WeatherCondition;

import java.util.ArrayList;
import java.util.List;

public final class AlertController {
	/**
	 * Ten frame views; each index reads the same slot of the weather's image arrays, so those
	 * arrays need at least ten entries.
	 */
	private static final int[] frameIds = { R.id.frame1, R.id.frame2,
			R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6, R.id.frame7,
			R.id.frame8, R.id.frame9, R.id.frame10 };
	/**
	 * Reloaded from RuleOptions before each use, so it only ever holds the most recent load; its
	 * raw type is why each loop casts it.
	 */
	private static List alertRules;

	/**
	 * Fills the toast layout's frames with the splash images of the current condition. A condition
	 * whose first splash id is 0 has no splash and shows nothing, and any exception, such as one
	 * from an empty condition list, is swallowed.
	 */
	public static void showWeatherSplash(Context context, ForecastContainer cont) {
		Toast toast;
		LayoutInflater inflater;
		View layout;
		try {
			Weather weather;
			weather = findWeather(cont.mWeatherConditions.get(0)
					.getWeatherCode());
			if (weather.imgsSplashIds[0] != 0) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = inflater.inflate(R.layout.toast_layout, null);
				for (int i = 0; i < frameIds.length; i++) {
					ImageView img = (ImageView) layout
							.findViewById(frameIds[i]);
					img.setImageResource(weather.imgsSplashIds[i]);
				}

				toast = new Toast(context);
				toast.setGravity(Gravity.TOP, 0, 0);
				toast.setDuration(1000);
				toast.setView(layout);
				toast.show();
			}
		} catch (Exception ex) {
			// ignored
		}

	}

	/**
	 * Acts only for the widget whose id equals the rule id in Settings; for any other widget it
	 * returns without touching notifications.
	 */
	public static void notifyAlert(Context context, ForecastContainer cont,
			int widgetId) {
		try {
			boolean ruleAlreadyOccured = false, lookInToday = false;
			String tempCondition;
			Rule rule = null;
			if (Settings.getInstance(context).getRuleId() == widgetId) {
				String cityName = Settings.getInstance(context).loadGeoname(
						widgetId, context).getName();
				int cc = Integer.parseInt(cont.mWeatherConditions.get(0)
						.getTemperature(context));
				Temps temps = Settings.getInstance(context).getTemps();

				Rule ruleOccured = Settings.getInstance(context)
						.loadOccuredRule(widgetId, context);
				alertRules = RuleOptions.loadRules(context);
				Weather w = findWeather(cont.mWeatherConditions.get(0)
						.getWeatherCode());
				// The first enabled rule, in load order, whose weather type matches and whose
				// range holds the current temperature ends the block. The range is half-open, so
				// with bounds 10 and 20 a reading of 10 matches and 20 does not. A match equal to
				// the stored rule only sets ruleAlreadyOccured and leaves rule null.
				check: {
					tempCondition = cont.mWeatherConditions.get(0)
							.getWeatherCode();
					for (Rule r : (List<Rule>) alertRules) {
						// check enabled, occuredNow set
						if (r.mEnabled) {

							// check temperature
							if ((cc >= r.mLowNotifyTemp.getTemp(temps))
									&& (cc < r.mHighNotifyTemp.getTemp(temps))) {

								// check type of weather
								if (r.mWeatherType == w) {
									r.occuredNow = true;
									// now check if already occured
									if (ruleOccured != null
											&& ruleOccured.equals(r)) {
										ruleAlreadyOccured = true;
										break check;
									} else {
										ruleAlreadyOccured = false;
										rule = r;
										break check;
									}
								}
							}
						}
					}
				}
				// look for an hourly condition which satisfies a rule
				if (rule == null) {
					// Trims today's hourly list in place before scanning, so later readers of that
					// list also see the trimmed entries.
					removePastConditions(cont.mWeatherConditions.get(1).hourly);
					for (WeatherCondition _cond : (List<WeatherCondition>) cont.mWeatherConditions
							.get(1).hourly) {
						int temp = Integer.parseInt(_cond
								.getTemperature(context));
						Weather _w = findWeather(_cond.getWeatherCode());
						rule = findRuleToday(alertRules, temps, temp, _w);
						if (rule != null) {
							if (ruleOccured != null
									&& ruleOccured.equals(rule)) {
								ruleAlreadyOccured = true;
								lookInToday = false;
								rule = null;
							} else {
								lookInToday = true;
								// The notification text then describes the matched hour instead of
								// the current condition.
								tempCondition = _cond.getWeatherCode();
							}
						}
						// an already occured rule ends the search after the first hour
						if (rule != null || ruleAlreadyOccured) {
							break;
						}
					}
				}

				// Saves the chosen rule, or null when none matched, so the next call compares
				// against this result; a repeat leaves the stored rule unchanged.
				if (!ruleAlreadyOccured) {
					// remember the occured rule
					Settings.getInstance(context).saveOccuredRule(rule, widgetId,
							context);
				}

				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				if (rule != null) {
					// create notification builder
					String subtitle;
					if (lookInToday) {
						subtitle = context.getString(R.string.today_);
					} else {
						subtitle = context.getString(R.string.now);
					}
					String title = cityName + ". " + subtitle;
					WeatherDesc desc = findWeatherDesc(tempCondition);
					NotificationCompat.Builder b = new NotificationCompat.Builder(context)
							.setSmallIcon(rule.mWeatherType.imgNotif)
							.setContentTitle(title)
							.setContentText(context.getString(desc.stringResource));

					Intent intent = new Intent(context, FineWeatherDetailsActivity.class);
					intent.putExtra(CommonExtras.WidgetId.value, widgetId);
					// The rule travels as an extra; FLAG_CANCEL_CURRENT replaces an earlier
					// PendingIntent with the same request code and intent, so the new extras are
					// the ones delivered.
					intent.putExtra(CommonExtras.Rule.value, rule);
					b.setContentIntent(PendingIntent.getActivity(context, 0, intent,
							PendingIntent.FLAG_CANCEL_CURRENT));

					// set sound mode
					b.setOnlyAlertOnce(true);
					// SILENT only vibrates, and USUAL plays the default sound only if sound is
					// enabled in Settings. Any other type gets neither default.
					switch (rule.mNotifType) {
					case SILENT:
						b.setDefaults(Notification.DEFAULT_VIBRATE);
						break;
					case USUAL:
						if (Settings.getInstance(context).isSoundEnabled())
							b.setDefaults(Notification.DEFAULT_SOUND);
						break;
					}

					// notification id 2 is used for current conditions, 3 for today's forecast
					if (!lookInToday) {
						nm.cancel(3);
						nm.notify(2, b.getNotification());
					} else {
						nm.cancel(2);
						nm.notify(3, b.getNotification());
					}
				} else {
					// With nothing new matched, both are cleared, unless the stored rule matched
					// again, in which case the notification already posted stays.
					if (!ruleAlreadyOccured) {
						nm.cancel(2);
						nm.cancel(3);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the first rule in list order that is marked lookInToday, enabled, of the given
	 * weather type and past isTimeReached, and whose half-open range holds temp. It returns null
	 * if none does, including for an empty list.
	 */
	private static Rule findRuleToday(final List<Rule> alertRules,
			final Temps temps, int temp, Weather weather) {
		Rule rule = null;
		for (Rule r : alertRules) {
			// check lookInToday
			if (!r.lookInToday)
				continue;

			if (!r.mEnabled)
				continue;

			if (r.mWeatherType != weather)
				continue;
			// check time check
			if (!r.isTimeReached()) {
				continue;
			}

			// check temperature
			if ((temp >= r.mLowNotifyTemp.getTemp(temps))
					&& (temp < r.mHighNotifyTemp.getTemp(temps))) {
				rule = r;
				break;
			}
		}
		return rule;
	}

	/**
	 * Settles every hourly entry after day index 0 whose state is still UNKNOWN: TRUE if any rule
	 * matches its weather and temperature, regardless of mEnabled or time, else FALSE. Settled
	 * entries keep their state, and with no rules an entry stays UNKNOWN.
	 */
	public static void updateHourlyAlertStates(ForecastContainer cont,
			Context context) {
		Weather weather;
		Temps temps = Settings.getInstance(context).getTemps();
		int temp;
		alertRules = RuleOptions.loadRules(context);
		for (int i = 1; i < cont.mWeatherConditions.size(); i++) {
			for (WeatherCondition condition : (List<WeatherCondition>) cont.mWeatherConditions
					.get(i).hourly) {
				if (condition.alertState == AlertState.UNKNOWN) {
					for (Rule r : (List<Rule>) alertRules) {
						temp = Integer.parseInt(condition
								.getTemperature(context));
						weather = findWeather(condition.getWeatherCode());
						if ((r.mWeatherType == weather)
								&& (temp >= r.mLowNotifyTemp.getTemp(temps) && (temp < r.mHighNotifyTemp
										.getTemp(temps)))) {
							condition.alertState = AlertState.TRUE;
							break;
						} else {
							condition.alertState = AlertState.FALSE;
						}
					}
				}
			}
		}
	}

	/**
	 * Collects the package of every activity answering the home intent. It returns true only if
	 * the base activity of the single topmost running task belongs to one of them.
	 */
	public static boolean isLauncherInForeground(Context context) {
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		boolean result = false;
		List<String> launcherPackage = new ArrayList<String>();

		List<ResolveInfo> list = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		for (ResolveInfo info : list) {
			launcherPackage.add(info.activityInfo.packageName);
		}

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		for (ActivityManager.RunningTaskInfo info : taskInfo) {
			if (info != null) {
				if (info.numRunning > 0) {
					ComponentName cn = info.baseActivity;
					if (cn != null) {
						if (launcherPackage.contains(cn.getPackageName())) {
							result = true;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * A settled state is returned as is. UNKNOWN is computed on the spot, also requiring
	 * isTimeReached, and the result is not written back to the condition.
	 */
	public static boolean isAlertActive(WeatherCondition c, Context context) {
		if (c.alertState == AlertState.UNKNOWN) {
			Weather weather;
			Temps temps = Settings.getInstance(context).getTemps();
			int temp;
			alertRules = RuleOptions.loadRules(context);
			for (Rule r : (List<Rule>) alertRules) {
				temp = Integer.parseInt(c.getTemperature(context));
				weather = findWeather(c.getWeatherCode());
				if ((r.mWeatherType == weather)
						&& r.isTimeReached()
						&& (temp >= r.mLowNotifyTemp.getTemp(temps) && (temp < r.mHighNotifyTemp
								.getTemp(temps)))) {
					return true;
				}
			}
			return false;
		} else if (c.alertState == AlertState.TRUE) {
			return true;
		}
		return false;
	}
}
