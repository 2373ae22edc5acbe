package raltafen.fineweather.widget.worldweatheronline;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.conditions.Conditions;
import raltafen.fineweather.widget.forecast.ForecastContainer;
import raltafen.fineweather.widget.forecast.ForecastInfo;
import raltafen.fineweather.widget.geonames.GeoLocation;
import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.WeatherHourCondition;
import raltafen.fineweather.widget.models.responses.WeatherResponse;
import raltafen.fineweather.widget.network.Api;
import raltafen.fineweather.widget.network.ApiClients;
import raltafen.fineweather.widget.util.DateUtils;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Loads a location's forecast from the weather API (through network/ApiClients, like every other
 * call) into the older forecast shape: entry 0 is the current condition, each later entry one day
 * with its hours in hourly, sunrise and sunset as "6:45 AM".
 */
public final class WorldWeatherOnlineLoader {

	private WorldWeatherOnlineLoader() {
	}

	/**
	 * Returns null when no forecast can be had (no network, an error answer), so the caller keeps
	 * the stored one.
	 */
	public static ForecastContainer loadForecast(GeoLocation location) {
		// Only a RuntimeException is caught. Any such failure returns null rather than a partial
		// forecast.
		WeatherResponse response;
		try {
			response = ApiClients.createDefaultAdapter().create(Api.WeatherService.class)
					.getWeather(location.getLat(), location.getLng(), 0);
		} catch (RuntimeException e) {
			return null;
		}

		ForecastInfo info = new ForecastInfo();
		// The query is the latitude and longitude joined by a comma.
		info.setRequestType("LatLon");
		info.setQuery(location.getLat() + "," + location.getLng());

		// Index 0 stays the current condition, and the days follow in the response's order.
		List conditions = new ArrayList();
		conditions.add(toCondition(response.getCurrentCondition()));

		// Sun times use the device's time zone, not the location's, so a distant place's sunrise
		// shows in device local time.
		SunriseSunsetCalculator sun = new SunriseSunsetCalculator(
				new Location(location.getLat(), location.getLng()), TimeZone.getDefault());
		// Locale.US keeps "AM"/"PM" and Latin digits whatever the device language.
		SimpleDateFormat sunFormat = new SimpleDateFormat("h:mm a", Locale.US);
		for (WeatherDayCondition day : response.weatherDayConditionList) {
			WeatherCondition dayCondition = new WeatherCondition();
			dayCondition.setDate(day.date);
			dayCondition.setTempMaxC(day.maxtempC);
			dayCondition.setTempMaxF(day.maxtempF);
			dayCondition.setTempMinC(day.mintempC);
			dayCondition.setTempMinF(day.mintempF);
			// hourConditionList must not be null, or this loop throws.
			for (WeatherHourCondition hour : day.hourConditionList) {
				dayCondition.hourly.add(toCondition(hour));
			}
			// The day's weather and wind are those of its midday hour.
			if (!day.hourConditionList.isEmpty()) {
				// Middle entry by index: 8 entries give index 4 and 1 entry gives index 0. With
				// none, the day has no code or wind.
				WeatherHourCondition midday = day.hourConditionList.get(day.hourConditionList.size() / 2);
				dayCondition.setWeatherCode(midday.weatherCode);
				dayCondition.setWeatherDesc(describe(midday.weatherCode));
				dayCondition.setWindspeedKmph(midday.windspeedKmph);
				dayCondition.setWindspeedMiles(midday.windspeedMiles);
				dayCondition.setWinddirDegree(midday.winddirDegree);
				dayCondition.setWinddir16Point(midday.winddir16Point);
			}
			// A calendar in the device's time zone, matching the calculator's zone.
			Calendar date = Calendar.getInstance();
			date.setTime(DateUtils.parseIsoDate(day.date));
			// No sunrise or sunset in polar day or night: those stay unset.
			Calendar sunrise = sun.getOfficialSunriseCalendarForDate(date);
			Calendar sunset = sun.getOfficialSunsetCalendarForDate(date);
			// Set both or neither, so a sunrise is never shown without its sunset.
			if (sunrise != null && sunset != null) {
				dayCondition.setSunrise(sunFormat.format(sunrise.getTime()));
				dayCondition.setSunset(sunFormat.format(sunset.getTime()));
			}
			conditions.add(dayCondition);
		}
		return new ForecastContainer(info, conditions);
	}

	private static WeatherCondition toCondition(WeatherHourCondition hour) {
		WeatherCondition condition = new WeatherCondition();
		condition.setTime(hour.time);
		condition.setTempC(hour.tempC);
		condition.setTempF(hour.tempF);
		condition.setWeatherCode(hour.weatherCode);
		// The description comes from the app's strings, so it follows the device language, not the
		// response's text.
		condition.setWeatherDesc(describe(hour.weatherCode));
		condition.setWindspeedKmph(hour.windspeedKmph);
		condition.setWindspeedMiles(hour.windspeedMiles);
		condition.setWinddirDegree(hour.winddirDegree);
		condition.setWinddir16Point(hour.winddir16Point);
		condition.setPrecipMM(hour.precipMM);
		condition.setHumidity(hour.humidity);
		condition.setVisibility(hour.visibility);
		condition.setPressure(hour.pressure);
		condition.setCloudcover(hour.cloudcover);
		return condition;
	}

	/**
	 * The text of the condition code, as the app's strings give it.
	 */
	private static String describe(String weatherCode) {
		// Read through the application context, so no activity is needed. The text follows the
		// app's current locale.
		return FineApp.getAppContext().getString(Conditions.findWeatherDesc(weatherCode).stringResource);
	}
}
