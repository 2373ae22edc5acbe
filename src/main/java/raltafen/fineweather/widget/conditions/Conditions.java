/*
 * Maps numeric weather condition codes, which arrive as decimal strings, onto two parallel enums.
 * Weather groups several codes into one display category. Each category carries a string resource
 * and drawable resource ids for splash, widget, activity, notification, mini and hover images.
 * WeatherDesc gives each single code its own description string and a ThreatLevel. findWeather and
 * findWeatherDesc each parse the text once, scan their enum in declaration order and return the
 * first match, or CLOUDY when nothing matches. The two enums are linked only by code numbers, and
 * each of the 48 WeatherDesc codes appears in exactly one Weather list, so both lookups always
 * agree on which codes they recognise.
 */
package raltafen.fineweather.widget.conditions;

import raltafen.fineweather.widget.R;

/**
 * Holder for static lookups and nested enums, reached through the class name. The enum constants
 * are the only state; each enum's constants are created once, when that enum is first used.
 */
public final class Conditions {

	/**
	 * Returns the WeatherDesc whose code equals the parsed number. For example, "296" gives
	 * LIGHT_RAIN with ThreatLevel.LIGHT, and "113" gives CLEAR_SUNNY. Codes are unique across
	 * WeatherDesc, so the first match is also the only one.
	 */
	public static WeatherDesc findWeatherDesc(String weatherCodeTxt) {
		// Integer.parseInt throws NumberFormatException for null, empty, space-padded or
		// non-numeric text, and the exception reaches the caller unchanged. A leading sign is
		// accepted, so "+113" still finds CLEAR_SUNNY.
		int weatherCode = Integer.parseInt(weatherCodeTxt);
		// values() returns a new copy of the constants in declaration order, from 395 down to 113.
		// Each call therefore allocates one array and makes at most 48 comparisons; "113" matches
		// only on the last one.
		for (WeatherDesc desc : WeatherDesc.values()) {
			// Plain int equality against the parsed value, so "0296" parses to 296 and matches
			// LIGHT_RAIN just as "296" does.
			if (desc.code == weatherCode) {
				return desc;
			}
		}
		// Any number that no constant lists, such as "999" or "-1", ends here. Because the result
		// is WeatherDesc.CLOUDY, whose own code is 119, a caller cannot tell an unknown code apart
		// from a real 119.
		return WeatherDesc.CLOUDY; // <-- return cloudy as a default;
	}

	/**
	 * Returns the display category for a code by searching each Weather's weatherCodes list. For
	 * example, "305" fails SUNNY through RAIN and is found in SHOWERS. Parsing works exactly as in
	 * findWeatherDesc, so bad text throws the same NumberFormatException.
	 */
	public static Weather findWeather(String weatherCodeTxt) {
		int weatherCode = Integer.parseInt(weatherCodeTxt);
		// The outer loop runs in declaration order and returns on the first hit. If a code were
		// ever added to two lists, it would always resolve to the earlier constant. Today no code
		// appears twice.
		for (Weather w : Weather.values()) {
			// Linear scan of this category's codes. The order inside each list does not affect the
			// result, because any match returns the same constant.
			for (int code : w.weatherCodes) {
				if (code == weatherCode) {
					// Returning here leaves both loops at once, so no label or flag is needed.
					return w;
				}
			}
		}
		// Reached only when no list contains the code. Weather.CLOUDY is also the category that
		// owns 119, so an unknown code shows exactly the same images as a real cloudy report.
		return Weather.CLOUDY; // <-- return cloudy as a default;
	}

	/**
	 * Three-valued flag that keeps "not known" apart from a definite no. A boolean could not
	 * separate UNKNOWN from FALSE.
	 */
	public enum AlertState {
		/**
		 * State is unknown
		 */
		UNKNOWN,
		/**
		 * State indicates no alerts.
		 */
		FALSE,
		/**
		 * State indicates there are alerts.
		 */
		TRUE
	}

	/**
	 * Severity tag. Each WeatherDesc constant carries exactly one ThreatLevel.
	 */
	public enum ThreatLevel {
		/**
		 * Declared from most to least severe, so ordinal() and compareTo place HEAVY first and
		 * NONE last. Reordering these constants would invert or scramble any comparison based on
		 * that order.
		 */
		HEAVY, MODERATE, LIGHT, PATCHY, NONE;
	}

	/**
	 * This enum provides all WeatherValues that this app may show.
	 * <p/>
	 * The arrays give multiple possible images.
	 */
	public enum Weather {
		/**
		 * Arguments follow the constructor's parameter order, not the field order: name, codes,
		 * splash, widget day, widget night, activity day, activity night, then the single
		 * notification, mini and hover ids. new int[10] leaves all ten splash slots at Java's
		 * default of 0, which keeps the length equal to the ten-entry image arrays. SUNNY and
		 * PARTLY_CLOUDY are the only categories with separate night drawables.
		 */
		SUNNY(R.string.sunny_clear, new int[]{113}, new int[10], new int[]{R.drawable.w_sunny1,
				R.drawable.w_sunny2, R.drawable.w_sunny3, R.drawable.w_sunny4, R.drawable.w_sunny5,
				R.drawable.w_sunny6, R.drawable.w_sunny7, R.drawable.w_sunny8, R.drawable.w_sunny9,
				R.drawable.w_sunny10}, new int[]{R.drawable.w_sunny_night1, R.drawable.w_sunny_night2,
				R.drawable.w_sunny_night3, R.drawable.w_sunny_night4, R.drawable.w_sunny_night5,
				R.drawable.w_sunny_night6, R.drawable.w_sunny_night7, R.drawable.w_sunny_night8,
				R.drawable.w_sunny_night9, R.drawable.w_sunny_night10}, new int[]{R.drawable.act_sunny1,
				R.drawable.act_sunny2, R.drawable.act_sunny3, R.drawable.act_sunny4,
				R.drawable.act_sunny5, R.drawable.act_sunny6, R.drawable.act_sunny7,
				R.drawable.act_sunny8, R.drawable.act_sunny9, R.drawable.act_sunny10},
				new int[]{R.drawable.act_sunny_moon1, R.drawable.act_sunny_moon2,
						R.drawable.act_sunny_moon3, R.drawable.act_sunny_moon4,
						R.drawable.act_sunny_moon5, R.drawable.act_sunny_moon6,
						R.drawable.act_sunny_moon7, R.drawable.act_sunny_moon8,
						R.drawable.act_sunny_moon9, R.drawable.act_sunny_moon10},
				R.drawable.notif_sunny, R.drawable.mini_sunny, R.drawable.hover_sunny),
		/**
		 * Holds code 116 only. Like SUNNY, it has a zero-filled splash array and distinct night
		 * arrays built from the _night widget and _moon activity drawables.
		 */
		PARTLY_CLOUDY(R.string.partly_cloudy, new int[]{116}, new int[10],
				new int[]{R.drawable.w_partly_cloudy1, R.drawable.w_partly_cloudy2,
						R.drawable.w_partly_cloudy3, R.drawable.w_partly_cloudy4,
						R.drawable.w_partly_cloudy5, R.drawable.w_partly_cloudy6,
						R.drawable.w_partly_cloudy7, R.drawable.w_partly_cloudy8,
						R.drawable.w_partly_cloudy9, R.drawable.w_partly_cloudy10}, new int[]{
				R.drawable.w_partly_cloudy_night1, R.drawable.w_partly_cloudy_night2,
				R.drawable.w_partly_cloudy_night3, R.drawable.w_partly_cloudy_night4,
				R.drawable.w_partly_cloudy_night5, R.drawable.w_partly_cloudy_night6,
				R.drawable.w_partly_cloudy_night7, R.drawable.w_partly_cloudy_night8,
				R.drawable.w_partly_cloudy_night9, R.drawable.w_partly_cloudy_night10},
				new int[]{R.drawable.act_partly_cloudy1, R.drawable.act_partly_cloudy2,
						R.drawable.act_partly_cloudy3, R.drawable.act_partly_cloudy4,
						R.drawable.act_partly_cloudy5, R.drawable.act_partly_cloudy6,
						R.drawable.act_partly_cloudy7, R.drawable.act_partly_cloudy8,
						R.drawable.act_partly_cloudy9, R.drawable.act_partly_cloudy10}, new int[]{
				R.drawable.act_partly_cloudy_moon1, R.drawable.act_partly_cloudy_moon2,
				R.drawable.act_partly_cloudy_moon3, R.drawable.act_partly_cloudy_moon4,
				R.drawable.act_partly_cloudy_moon5, R.drawable.act_partly_cloudy_moon6,
				R.drawable.act_partly_cloudy_moon7, R.drawable.act_partly_cloudy_moon8,
				R.drawable.act_partly_cloudy_moon9, R.drawable.act_partly_cloudy_moon10},
				R.drawable.notif_partly_cloudy, R.drawable.mini_partly_cloudy,
				R.drawable.hover_partly_cloudy),
		/**
		 * Holds code 122. The night widget and night activity arrays repeat the day drawables in
		 * the same order, so a given index shows the same picture by day and by night.
		 */
		OVERCAST(R.string.overcast, new int[]{122}, new int[10], new int[]{
				R.drawable.w_overcast1, R.drawable.w_overcast2, R.drawable.w_overcast3,
				R.drawable.w_overcast4, R.drawable.w_overcast5, R.drawable.w_overcast6,
				R.drawable.w_overcast7, R.drawable.w_overcast8, R.drawable.w_overcast9,
				R.drawable.w_overcast10}, new int[]{R.drawable.w_overcast1, R.drawable.w_overcast2,
				R.drawable.w_overcast3, R.drawable.w_overcast4, R.drawable.w_overcast5,
				R.drawable.w_overcast6, R.drawable.w_overcast7, R.drawable.w_overcast8,
				R.drawable.w_overcast9, R.drawable.w_overcast10}, new int[]{
				R.drawable.act_overcast1, R.drawable.act_overcast2, R.drawable.act_overcast3,
				R.drawable.act_overcast4, R.drawable.act_overcast5, R.drawable.act_overcast6,
				R.drawable.act_overcast7, R.drawable.act_overcast8, R.drawable.act_overcast9,
				R.drawable.act_overcast10}, new int[]{R.drawable.act_overcast1,
				R.drawable.act_overcast2, R.drawable.act_overcast3, R.drawable.act_overcast4,
				R.drawable.act_overcast5, R.drawable.act_overcast6, R.drawable.act_overcast7,
				R.drawable.act_overcast8, R.drawable.act_overcast9, R.drawable.act_overcast10},
				R.drawable.notif_overcast, R.drawable.mini_overcast, R.drawable.hover_overcast),
		/**
		 * Holds code 119 and is also the fallback returned by findWeather. Its images therefore
		 * appear for any code missing from every list. Its night arrays reuse the day drawables.
		 */
		CLOUDY(R.string.cloudy, new int[]{119}, new int[10], new int[]{R.drawable.w_cloudy1,
				R.drawable.w_cloudy2, R.drawable.w_cloudy3, R.drawable.w_cloudy4, R.drawable.w_cloudy5,
				R.drawable.w_cloudy6, R.drawable.w_cloudy7, R.drawable.w_cloudy8, R.drawable.w_cloudy9,
				R.drawable.w_cloudy10}, new int[]{R.drawable.w_cloudy1, R.drawable.w_cloudy2,
				R.drawable.w_cloudy3, R.drawable.w_cloudy4, R.drawable.w_cloudy5, R.drawable.w_cloudy6,
				R.drawable.w_cloudy7, R.drawable.w_cloudy8, R.drawable.w_cloudy9,
				R.drawable.w_cloudy10}, new int[]{R.drawable.act_cloudy1, R.drawable.act_cloudy2,
				R.drawable.act_cloudy3, R.drawable.act_cloudy4, R.drawable.act_cloudy5,
				R.drawable.act_cloudy6, R.drawable.act_cloudy7, R.drawable.act_cloudy8,
				R.drawable.act_cloudy9, R.drawable.act_cloudy10}, new int[]{R.drawable.act_cloudy1,
				R.drawable.act_cloudy2, R.drawable.act_cloudy3, R.drawable.act_cloudy4,
				R.drawable.act_cloudy5, R.drawable.act_cloudy6, R.drawable.act_cloudy7,
				R.drawable.act_cloudy8, R.drawable.act_cloudy9, R.drawable.act_cloudy10},
				R.drawable.notif_cloudy, R.drawable.mini_cloudy, R.drawable.hover_cloudy),
		/**
		 * Holds nine codes, the longest list here. Besides rain, it groups the drizzle codes 263
		 * and 266 and patchy freezing drizzle nearby (185), as WeatherDesc names them. The splash
		 * array lists splash_rain1 to splash_rain5 twice to fill ten slots, so index i and i+5
		 * give the same image, e.g. 2 and 7 both give splash_rain3.
		 */
		RAIN(R.string.rain_chance_light_, new int[]{353, 302, 299, 296, 293, 176, 185, 263, 266},
				new int[]{R.drawable.splash_rain1, R.drawable.splash_rain2, R.drawable.splash_rain3,
						R.drawable.splash_rain4, R.drawable.splash_rain5, R.drawable.splash_rain1,
						R.drawable.splash_rain2, R.drawable.splash_rain3, R.drawable.splash_rain4,
						R.drawable.splash_rain5}, new int[]{R.drawable.w_light_rain1,
				R.drawable.w_light_rain2, R.drawable.w_light_rain3, R.drawable.w_light_rain4,
				R.drawable.w_light_rain5, R.drawable.w_light_rain6, R.drawable.w_light_rain7,
				R.drawable.w_light_rain8, R.drawable.w_light_rain9, R.drawable.w_light_rain10},
				new int[]{R.drawable.w_light_rain1, R.drawable.w_light_rain2, R.drawable.w_light_rain3,
						R.drawable.w_light_rain4, R.drawable.w_light_rain5, R.drawable.w_light_rain6,
						R.drawable.w_light_rain7, R.drawable.w_light_rain8, R.drawable.w_light_rain9,
						R.drawable.w_light_rain10}, new int[]{R.drawable.act_light_rain1,
				R.drawable.act_light_rain2, R.drawable.act_light_rain3, R.drawable.act_light_rain4,
				R.drawable.act_light_rain5, R.drawable.act_light_rain6, R.drawable.act_light_rain7,
				R.drawable.act_light_rain8, R.drawable.act_light_rain9, R.drawable.act_light_rain10},
				new int[]{R.drawable.act_light_rain1, R.drawable.act_light_rain2,
						R.drawable.act_light_rain3, R.drawable.act_light_rain4,
						R.drawable.act_light_rain5, R.drawable.act_light_rain6,
						R.drawable.act_light_rain7, R.drawable.act_light_rain8,
						R.drawable.act_light_rain9, R.drawable.act_light_rain10},
				R.drawable.notif_light_rain, R.drawable.mini_light_rain, R.drawable.hover_light_rain),
		/**
		 * Holds five codes. Code 284, heavy freezing drizzle in WeatherDesc, is grouped with the
		 * heavy and torrential rain codes. This constant uses the same splash_rain set as RAIN,
		 * THUNDERSTORM and HAIL.
		 */
		SHOWERS(R.string.rain_showers, new int[]{359, 356, 308, 305, 284}, new int[]{
				R.drawable.splash_rain1, R.drawable.splash_rain2, R.drawable.splash_rain3,
				R.drawable.splash_rain4, R.drawable.splash_rain5, R.drawable.splash_rain1,
				R.drawable.splash_rain2, R.drawable.splash_rain3, R.drawable.splash_rain4,
				R.drawable.splash_rain5}, new int[]{R.drawable.w_showers1, R.drawable.w_showers2,
				R.drawable.w_showers3, R.drawable.w_showers4, R.drawable.w_showers5,
				R.drawable.w_showers6, R.drawable.w_showers7, R.drawable.w_showers8,
				R.drawable.w_showers9, R.drawable.w_showers10}, new int[]{R.drawable.w_showers1,
				R.drawable.w_showers2, R.drawable.w_showers3, R.drawable.w_showers4,
				R.drawable.w_showers5, R.drawable.w_showers6, R.drawable.w_showers7,
				R.drawable.w_showers8, R.drawable.w_showers9, R.drawable.w_showers10},
				new int[]{R.drawable.act_showers1, R.drawable.act_showers2, R.drawable.act_showers3,
						R.drawable.act_showers4, R.drawable.act_showers5, R.drawable.act_showers6,
						R.drawable.act_showers7, R.drawable.act_showers8, R.drawable.act_showers9,
						R.drawable.act_showers10}, new int[]{R.drawable.act_showers1,
				R.drawable.act_showers2, R.drawable.act_showers3, R.drawable.act_showers4,
				R.drawable.act_showers5, R.drawable.act_showers6, R.drawable.act_showers7,
				R.drawable.act_showers8, R.drawable.act_showers9, R.drawable.act_showers10},
				R.drawable.notif_showers, R.drawable.mini_showers, R.drawable.hover_showers),
		/**
		 * Holds eight codes. They cover freezing rain (311, 314), sleet and sleet showers (317,
		 * 320, 362, 365), patchy sleet nearby (182) and freezing drizzle (281). The splash array
		 * repeats the rain_snow set twice to reach ten entries.
		 */
		SLEET(R.string.sleet_rain_and_snow_, new int[]{314, 365, 362, 311, 320, 317, 182, 281},
				new int[]{R.drawable.splash_rain_snow1, R.drawable.splash_rain_snow2,
						R.drawable.splash_rain_snow3, R.drawable.splash_rain_snow4,
						R.drawable.splash_rain_snow5, R.drawable.splash_rain_snow1,
						R.drawable.splash_rain_snow2, R.drawable.splash_rain_snow3,
						R.drawable.splash_rain_snow4, R.drawable.splash_rain_snow5}, new int[]{
				R.drawable.w_rain_snow1, R.drawable.w_rain_snow2, R.drawable.w_rain_snow3,
				R.drawable.w_rain_snow4, R.drawable.w_rain_snow5, R.drawable.w_rain_snow6,
				R.drawable.w_rain_snow7, R.drawable.w_rain_snow8, R.drawable.w_rain_snow9,
				R.drawable.w_rain_snow10}, new int[]{R.drawable.w_rain_snow1, R.drawable.w_rain_snow2,
				R.drawable.w_rain_snow3, R.drawable.w_rain_snow4, R.drawable.w_rain_snow5,
				R.drawable.w_rain_snow6, R.drawable.w_rain_snow7, R.drawable.w_rain_snow8,
				R.drawable.w_rain_snow9, R.drawable.w_rain_snow10}, new int[]{R.drawable.act_rain_snow1,
				R.drawable.act_rain_snow2, R.drawable.act_rain_snow3, R.drawable.act_rain_snow4,
				R.drawable.act_rain_snow5, R.drawable.act_rain_snow6, R.drawable.act_rain_snow7,
				R.drawable.act_rain_snow8, R.drawable.act_rain_snow9, R.drawable.act_rain_snow10},
				new int[]{R.drawable.act_rain_snow1, R.drawable.act_rain_snow2,
						R.drawable.act_rain_snow3, R.drawable.act_rain_snow4,
						R.drawable.act_rain_snow5, R.drawable.act_rain_snow6,
						R.drawable.act_rain_snow7, R.drawable.act_rain_snow8,
						R.drawable.act_rain_snow9, R.drawable.act_rain_snow10},
				R.drawable.notif_rain_snow, R.drawable.mini_rain_snow, R.drawable.hover_rain_snow),
		/**
		 * Holds six codes for light or patchy snow, plus 227, blowing snow. It shares the
		 * splash_snow set with SNOW but uses light_snow drawables in every other array.
		 */
		CHANCE_OF_SNOW(R.string.snow_chance_light_, new int[]{368, 329, 326, 323, 179, 227},
				new int[]{R.drawable.splash_snow1, R.drawable.splash_snow2, R.drawable.splash_snow3,
						R.drawable.splash_snow4, R.drawable.splash_snow5, R.drawable.splash_snow1,
						R.drawable.splash_snow2, R.drawable.splash_snow3, R.drawable.splash_snow4,
						R.drawable.splash_snow5}, new int[]{R.drawable.w_light_snow1,
				R.drawable.w_light_snow2, R.drawable.w_light_snow3, R.drawable.w_light_snow4,
				R.drawable.w_light_snow5, R.drawable.w_light_snow6, R.drawable.w_light_snow7,
				R.drawable.w_light_snow8, R.drawable.w_light_snow9, R.drawable.w_light_snow10},
				new int[]{R.drawable.w_light_snow1, R.drawable.w_light_snow2, R.drawable.w_light_snow3,
						R.drawable.w_light_snow4, R.drawable.w_light_snow5, R.drawable.w_light_snow6,
						R.drawable.w_light_snow7, R.drawable.w_light_snow8, R.drawable.w_light_snow9,
						R.drawable.w_light_snow10}, new int[]{R.drawable.act_light_snow1,
				R.drawable.act_light_snow2, R.drawable.act_light_snow3, R.drawable.act_light_snow4,
				R.drawable.act_light_snow5, R.drawable.act_light_snow6, R.drawable.act_light_snow7,
				R.drawable.act_light_snow8, R.drawable.act_light_snow9, R.drawable.act_light_snow10},
				new int[]{R.drawable.act_light_snow1, R.drawable.act_light_snow2,
						R.drawable.act_light_snow3, R.drawable.act_light_snow4,
						R.drawable.act_light_snow5, R.drawable.act_light_snow6,
						R.drawable.act_light_snow7, R.drawable.act_light_snow8,
						R.drawable.act_light_snow9, R.drawable.act_light_snow10},
				R.drawable.notif_light_snow, R.drawable.mini_light_snow, R.drawable.hover_light_snow),
		/**
		 * Holds seven codes, including blizzard (230) and the snow-with-thunder codes 392 and 395.
		 * Thunder with snow therefore shows snow images rather than THUNDERSTORM's.
		 */
		SNOW(R.string.snow_showers_, new int[]{395, 392, 371, 338, 332, 230, 335}, new int[]{
				R.drawable.splash_snow1, R.drawable.splash_snow2, R.drawable.splash_snow3,
				R.drawable.splash_snow4, R.drawable.splash_snow5, R.drawable.splash_snow1,
				R.drawable.splash_snow2, R.drawable.splash_snow3, R.drawable.splash_snow4,
				R.drawable.splash_snow5}, new int[]{R.drawable.w_snow_showers1,
				R.drawable.w_snow_showers2, R.drawable.w_snow_showers3, R.drawable.w_snow_showers4,
				R.drawable.w_snow_showers5, R.drawable.w_snow_showers6, R.drawable.w_snow_showers7,
				R.drawable.w_snow_showers8, R.drawable.w_snow_showers9, R.drawable.w_snow_showers10},
				new int[]{R.drawable.w_snow_showers1, R.drawable.w_snow_showers2,
						R.drawable.w_snow_showers3, R.drawable.w_snow_showers4,
						R.drawable.w_snow_showers5, R.drawable.w_snow_showers6,
						R.drawable.w_snow_showers7, R.drawable.w_snow_showers8,
						R.drawable.w_snow_showers9, R.drawable.w_snow_showers10},
				new int[]{R.drawable.act_snow_showers1, R.drawable.act_snow_showers2,
						R.drawable.act_snow_showers3, R.drawable.act_snow_showers4,
						R.drawable.act_snow_showers5, R.drawable.act_snow_showers6,
						R.drawable.act_snow_showers7, R.drawable.act_snow_showers8,
						R.drawable.act_snow_showers9, R.drawable.act_snow_showers10}, new int[]{
				R.drawable.act_snow_showers1, R.drawable.act_snow_showers2,
				R.drawable.act_snow_showers3, R.drawable.act_snow_showers4,
				R.drawable.act_snow_showers5, R.drawable.act_snow_showers6,
				R.drawable.act_snow_showers7, R.drawable.act_snow_showers8,
				R.drawable.act_snow_showers9, R.drawable.act_snow_showers10},
				R.drawable.notif_snow_showers, R.drawable.mini_snow_showers, R.drawable.hover_snow_showers),
		/**
		 * Holds code 143. The splash array is zero-filled, as in SUNNY, PARTLY_CLOUDY, OVERCAST,
		 * CLOUDY and ICY. The night arrays repeat the day ones.
		 */
		MIST(R.string.mist, new int[]{143}, new int[10], new int[]{R.drawable.w_mist1,
				R.drawable.w_mist2, R.drawable.w_mist3, R.drawable.w_mist4, R.drawable.w_mist5,
				R.drawable.w_mist6, R.drawable.w_mist7, R.drawable.w_mist8, R.drawable.w_mist9,
				R.drawable.w_mist10}, new int[]{R.drawable.w_mist1, R.drawable.w_mist2,
				R.drawable.w_mist3, R.drawable.w_mist4, R.drawable.w_mist5, R.drawable.w_mist6,
				R.drawable.w_mist7, R.drawable.w_mist8, R.drawable.w_mist9, R.drawable.w_mist10},
				new int[]{R.drawable.act_mist1, R.drawable.act_mist2, R.drawable.act_mist3,
						R.drawable.act_mist4, R.drawable.act_mist5, R.drawable.act_mist6,
						R.drawable.act_mist7, R.drawable.act_mist8, R.drawable.act_mist9,
						R.drawable.act_mist10}, new int[]{R.drawable.act_mist1, R.drawable.act_mist2,
				R.drawable.act_mist3, R.drawable.act_mist4, R.drawable.act_mist5, R.drawable.act_mist6,
				R.drawable.act_mist7, R.drawable.act_mist8, R.drawable.act_mist9, R.drawable.act_mist10},
				R.drawable.notif_mist, R.drawable.mini_mist, R.drawable.hover_mist),
		/**
		 * Holds only codes 200, 386 and 389, since the snow-with-thunder codes belong to SNOW. The
		 * splash array reuses the rain set.
		 */
		THUNDERSTORM(R.string.thunderstorm_chance_, new int[]{200, 389, 386}, new int[]{
				R.drawable.splash_rain1, R.drawable.splash_rain2, R.drawable.splash_rain3,
				R.drawable.splash_rain4, R.drawable.splash_rain5, R.drawable.splash_rain1,
				R.drawable.splash_rain2, R.drawable.splash_rain3, R.drawable.splash_rain4,
				R.drawable.splash_rain5}, new int[]{R.drawable.w_scat_storms1,
				R.drawable.w_scat_storms2, R.drawable.w_scat_storms3, R.drawable.w_scat_storms4,
				R.drawable.w_scat_storms5, R.drawable.w_scat_storms6, R.drawable.w_scat_storms7,
				R.drawable.w_scat_storms8, R.drawable.w_scat_storms9, R.drawable.w_scat_storms10},
				new int[]{R.drawable.w_scat_storms1, R.drawable.w_scat_storms2,
						R.drawable.w_scat_storms3, R.drawable.w_scat_storms4,
						R.drawable.w_scat_storms5, R.drawable.w_scat_storms6,
						R.drawable.w_scat_storms7, R.drawable.w_scat_storms8,
						R.drawable.w_scat_storms9, R.drawable.w_scat_storms10},
				new int[]{R.drawable.act_scat_storms1, R.drawable.act_scat_storms2,
						R.drawable.act_scat_storms3, R.drawable.act_scat_storms4,
						R.drawable.act_scat_storms5, R.drawable.act_scat_storms6,
						R.drawable.act_scat_storms7, R.drawable.act_scat_storms8,
						R.drawable.act_scat_storms9, R.drawable.act_scat_storms10}, new int[]{
				R.drawable.act_scat_storms1, R.drawable.act_scat_storms2, R.drawable.act_scat_storms3,
				R.drawable.act_scat_storms4, R.drawable.act_scat_storms5, R.drawable.act_scat_storms6,
				R.drawable.act_scat_storms7, R.drawable.act_scat_storms8, R.drawable.act_scat_storms9,
				R.drawable.act_scat_storms10}, R.drawable.notif_scat_storms,
				R.drawable.mini_scat_storms, R.drawable.hover_scat_storms),
		/**
		 * Holds the single code 260, which WeatherDesc names freezing fog. That condition
		 * therefore shows the icy images, not FOG's. The splash array is zero-filled.
		 */
		ICY(R.string.icy, new int[]{260}, new int[10], new int[]{R.drawable.w_icy1, R.drawable.w_icy2,
				R.drawable.w_icy3, R.drawable.w_icy4, R.drawable.w_icy5, R.drawable.w_icy6,
				R.drawable.w_icy7, R.drawable.w_icy8, R.drawable.w_icy9, R.drawable.w_icy10},
				new int[]{R.drawable.w_icy1, R.drawable.w_icy2, R.drawable.w_icy3, R.drawable.w_icy4,
						R.drawable.w_icy5, R.drawable.w_icy6, R.drawable.w_icy7, R.drawable.w_icy8,
						R.drawable.w_icy9, R.drawable.w_icy10}, new int[]{R.drawable.act_icy1,
				R.drawable.act_icy2, R.drawable.act_icy3, R.drawable.act_icy4, R.drawable.act_icy5,
				R.drawable.act_icy6, R.drawable.act_icy7, R.drawable.act_icy8, R.drawable.act_icy9,
				R.drawable.act_icy10}, new int[]{R.drawable.act_icy1, R.drawable.act_icy2,
				R.drawable.act_icy3, R.drawable.act_icy4, R.drawable.act_icy5, R.drawable.act_icy6,
				R.drawable.act_icy7, R.drawable.act_icy8, R.drawable.act_icy9, R.drawable.act_icy10},
				R.drawable.notif_icy, R.drawable.mini_icy, R.drawable.hover_icy),
		/**
		 * Holds code 248. This is the only category whose splash array holds widget drawables
		 * (w_fog1 to w_fog10) instead of a splash_ set. Its splash, day widget and night widget
		 * arrays are identical lists.
		 */
		FOG(R.string.fog, new int[]{248}, new int[]{R.drawable.w_fog1, R.drawable.w_fog2,
				R.drawable.w_fog3, R.drawable.w_fog4, R.drawable.w_fog5, R.drawable.w_fog6,
				R.drawable.w_fog7, R.drawable.w_fog8, R.drawable.w_fog9, R.drawable.w_fog10},
				new int[]{R.drawable.w_fog1, R.drawable.w_fog2, R.drawable.w_fog3, R.drawable.w_fog4,
						R.drawable.w_fog5, R.drawable.w_fog6, R.drawable.w_fog7, R.drawable.w_fog8,
						R.drawable.w_fog9, R.drawable.w_fog10}, new int[]{R.drawable.w_fog1,
				R.drawable.w_fog2, R.drawable.w_fog3, R.drawable.w_fog4, R.drawable.w_fog5,
				R.drawable.w_fog6, R.drawable.w_fog7, R.drawable.w_fog8, R.drawable.w_fog9,
				R.drawable.w_fog10}, new int[]{R.drawable.act_fog1, R.drawable.act_fog2,
				R.drawable.act_fog3, R.drawable.act_fog4, R.drawable.act_fog5, R.drawable.act_fog6,
				R.drawable.act_fog7, R.drawable.act_fog8, R.drawable.act_fog9, R.drawable.act_fog10},
				new int[]{R.drawable.act_fog1, R.drawable.act_fog2, R.drawable.act_fog3,
						R.drawable.act_fog4, R.drawable.act_fog5, R.drawable.act_fog6,
						R.drawable.act_fog7, R.drawable.act_fog8, R.drawable.act_fog9,
						R.drawable.act_fog10}, R.drawable.notif_fog, R.drawable.mini_fog,
				R.drawable.hover_fog),
		/**
		 * Holds the ice pellet codes 350, 374 and 377, and reuses the rain splash set. As the last
		 * constant, it ends with the semicolon that separates the constants from the field
		 * declarations.
		 */
		HAIL(R.string.hail, new int[]{377, 374, 350}, new int[]{R.drawable.splash_rain1,
				R.drawable.splash_rain2, R.drawable.splash_rain3, R.drawable.splash_rain4,
				R.drawable.splash_rain5, R.drawable.splash_rain1, R.drawable.splash_rain2,
				R.drawable.splash_rain3, R.drawable.splash_rain4, R.drawable.splash_rain5},
				new int[]{R.drawable.w_hail1, R.drawable.w_hail2, R.drawable.w_hail3,
						R.drawable.w_hail4, R.drawable.w_hail5, R.drawable.w_hail6, R.drawable.w_hail7,
						R.drawable.w_hail8, R.drawable.w_hail9, R.drawable.w_hail10},
				new int[]{R.drawable.w_hail1, R.drawable.w_hail2, R.drawable.w_hail3,
						R.drawable.w_hail4, R.drawable.w_hail5, R.drawable.w_hail6, R.drawable.w_hail7,
						R.drawable.w_hail8, R.drawable.w_hail9, R.drawable.w_hail10}, new int[]{
				R.drawable.act_hail1, R.drawable.act_hail2, R.drawable.act_hail3, R.drawable.act_hail4,
				R.drawable.act_hail5, R.drawable.act_hail6, R.drawable.act_hail7, R.drawable.act_hail8,
				R.drawable.act_hail9, R.drawable.act_hail10}, new int[]{R.drawable.act_hail1,
				R.drawable.act_hail2, R.drawable.act_hail3, R.drawable.act_hail4, R.drawable.act_hail5,
				R.drawable.act_hail6, R.drawable.act_hail7, R.drawable.act_hail8, R.drawable.act_hail9,
				R.drawable.act_hail10}, R.drawable.notif_hail, R.drawable.mini_hail,
				R.drawable.hover_hail);

		/**
		 * String resource of the human-readable name
		 */
		public int name;
		/**
		 * Weather codes associated with this weather.
		 */
		public int[] weatherCodes;

		/**
		 * Drawables used for the widget in daytime.
		 */
		public int[] imgsWidgetIdsDay;
		/**
		 * Drawables to be used as splash images in the app.
		 */
		public int[] imgsSplashIds;
		/**
		 * Drawables used for the widget at night.
		 */
		public int[] imgsWidgetIdsNight;
		/**
		 * Drawables to be used in the activity
		 */
		public int[] imgActiv;
		/**
		 * Activity drawables for night, ten entries like every image array here. Only SUNNY and
		 * PARTLY_CLOUDY pass distinct moon images; every other constant repeats its imgActiv list.
		 */
		public int[] imgActivNight;
		/**
		 * A single drawable id rather than an array, so no index is needed. Each constant passes
		 * its notif_ drawable here.
		 */
		public int imgNotif;
		/**
		 * A single drawable id per category, taken from the constructor's ninth argument, the
		 * mini_ drawable.
		 */
		public int imgMini;
		/**
		 * A single drawable id per category, taken from the last constructor argument, the hover_
		 * drawable.
		 */
		public int imgHover;

		/**
		 * Stores every array by reference without copying, and every field is public and not
		 * final. Any element changed through one lookup is therefore seen by all later lookups of
		 * the same constant. The parameter order differs from the field declaration order: splash
		 * comes third, before the day widget array, and each constant's arguments follow this
		 * order.
		 */
		private Weather(int name, int[] weatherCodes, int[] imgsSplashIds, int[] imgsWidgetIdsDay,
		                int[] imgsWidgetIdsNight, int[] imgActiv, int[] imgActivNight, int imgNotif, int imgMini, int imgHover) {
			// This int field is separate from Enum.name(), which still returns the identifier such
			// as "SUNNY". Callers wanting the readable text must resolve this value as a string
			// resource.
			this.name = name;
			this.weatherCodes = weatherCodes;
			// Assignments follow the field order, not the parameter order. Because every image
			// parameter is an int[], passing arrays in the wrong positions in a constant would
			// compile and quietly show the wrong images.
			this.imgsWidgetIdsDay = imgsWidgetIdsDay;
			this.imgsSplashIds = imgsSplashIds;
			this.imgsWidgetIdsNight = imgsWidgetIdsNight;
			this.imgActiv = imgActiv;
			this.imgActivNight = imgActivNight;
			this.imgNotif = imgNotif;
			this.imgMini = imgMini;
			this.imgHover = imgHover;
		}

	}

	/**
	 * Descriptions and threat levels of the weather condition codes,
	 * kept separate from {@link Weather}.
	 */
	public enum WeatherDesc {
		/**
		 * Condition Code: 395
		 */
		MODERATE_OR_HEAVY_SNOW_IN_AREA_WITH_THUNDER(395,
		                                            R.string.MODERATE_OR_HEAVY_SNOW_IN_AREA_WITH_THUNDER,
		                                            ThreatLevel.HEAVY),
		/**
		 * Condition Code: 392
		 */
		PATCHY_LIGHT_SNOW_IN_AREA_WITH_THUNDER(392,
		                                       R.string.PATCHY_LIGHT_SNOW_IN_AREA_WITH_THUNDER,
		                                       ThreatLevel.LIGHT),
		/**
		 * Condition Code: 389
		 */
		MODERATE_OR_HEAVY_RAIN_IN_AREA_WITH_THUNDER(389,
		                                            R.string.MODERATE_OR_HEAVY_RAIN_IN_AREA_WITH_THUNDER,
		                                            ThreatLevel.HEAVY),
		/**
		 * Condition Code: 386
		 */
		PATCHY_LIGHT_RAIN_IN_AREA_WITH_THUNDER(386,
		                                       R.string.PATCHY_LIGHT_RAIN_IN_AREA_WITH_THUNDER,
		                                       ThreatLevel.LIGHT),
		/**
		 * Condition Code: 377
		 */
		MODERATE_OR_HEAVY_SHOWERS_OF_ICE_PELLETS(377,
		                                         R.string.MODERATE_OR_HEAVY_SHOWERS_OF_ICE_PELLETS,
		                                         ThreatLevel.HEAVY),
		/**
		 * Condition Code: 374
		 */
		LIGHT_SHOWERS_OF_ICE_PELLETS(374, R.string.LIGHT_SHOWERS_OF_ICE_PELLETS, ThreatLevel.LIGHT),
		/**
		 * Condition Code: 371
		 */
		MODERATE_OR_HEAVY_SNOW_SHOWERS(371, R.string.MODERATE_OR_HEAVY_SNOW_SHOWERS, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 368
		 */
		LIGHT_SNOW_SHOWERS(368, R.string.LIGHT_SNOW_SHOWERS, ThreatLevel.LIGHT),
		/**
		 * Condition Code: 365
		 */
		MODERATE_OR_HEAVY_SLEET_SHOWERS(365, R.string.MODERATE_OR_HEAVY_SLEET_SHOWERS, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 362
		 */
		LIGHT_SLEET_SHOWERS(362, R.string.LIGHT_SLEET_SHOWERS, ThreatLevel.LIGHT),
		/**
		 * Condition Code: 359
		 */
		TORRENTIAL_RAIN_SHOWER(359, R.string.TORRENTIAL_RAIN_SHOWER, ThreatLevel.MODERATE),
		/**
		 * Condition Code: 356
		 */
		MODERATE_OR_HEAVY_RAIN_SHOWER(356, R.string.MODERATE_OR_HEAVY_RAIN_SHOWER, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 353
		 */
		LIGHT_RAIN_SHOWER(353, R.string.LIGHT_RAIN_SHOWER, ThreatLevel.LIGHT),
		/**
		 * Condition Code: 350
		 */
		ICE_PELLETS(350, R.string.ICE_PELLETS, ThreatLevel.NONE),
		/**
		 * Condition Code: 338
		 */
		HEAVY_SNOW(338, R.string.HEAVY_SNOW, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 335
		 */
		PATCHY_HEAVY_SNOW(335, R.string.PATCHY_HEAVY_SNOW, ThreatLevel.PATCHY),
		/**
		 * Condition Code: 332
		 */
		MODERATE_SNOW(332, R.string.MODERATE_SNOW, ThreatLevel.MODERATE),
		/**
		 * Condition Code: 329
		 */
		PATCHY_MODERATE_SNOW(329, R.string.PATCHY_MODERATE_SNOW, ThreatLevel.PATCHY),
		/**
		 * Condition Code: 326
		 */
		LIGHT_SNOW(326, R.string.LIGHT_SNOW, ThreatLevel.LIGHT),
		/**
		 * Condition Code: 323
		 */
		PATCHY_LIGHT_SNOW(323, R.string.PATCHY_LIGHT_SNOW, ThreatLevel.PATCHY),
		/**
		 * Condition Code: 320
		 */
		MODERATE_OR_HEAVY_SLEET(320, R.string.MODERATE_OR_HEAVY_SLEET, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 317
		 */
		LIGHT_SLEET(317, R.string.LIGHT_SLEET, ThreatLevel.LIGHT),
		/**
		 * Condition Code: 314
		 */
		MODERATE_OR_HEAVY_FREEZING_RAIN(314, R.string.MODERATE_OR_HEAVY_FREEZING_RAIN, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 311
		 */
		LIGHT_FREEZING_RAIN(311, R.string.LIGHT_FREEZING_RAIN, ThreatLevel.LIGHT),
		/**
		 * Condition Code: 308
		 */
		HEAVY_RAIN(308, R.string.HEAVY_RAIN, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 305
		 */
		HEAVY_RAIN_AT_TIMES(305, R.string.HEAVY_RAIN_AT_TIMES, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 302
		 */
		MODERATE_RAIN(302, R.string.MODERATE_RAIN, ThreatLevel.MODERATE),
		/**
		 * Condition Code: 299
		 */
		MODERATE_RAIN_AT_TIMES(299, R.string.MODERATE_RAIN_AT_TIMES, ThreatLevel.MODERATE),
		/**
		 * Condition Code: 296
		 */
		LIGHT_RAIN(296, R.string.LIGHT_RAIN, ThreatLevel.LIGHT),
		/**
		 * Condition Code: 293
		 */
		PATCHY_LIGHT_RAIN(293, R.string.PATCHY_LIGHT_RAIN, ThreatLevel.PATCHY),
		/**
		 * Condition Code: 284
		 */
		HEAVY_FREEZING_DRIZZLE(284, R.string.HEAVY_FREEZING_DRIZZLE, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 281
		 */
		FREEZING_DRIZZLE(281, R.string.FREEZING_DRIZZLE, ThreatLevel.NONE),
		/**
		 * Condition Code: 266
		 */
		LIGHT_DRIZZLE(266, R.string.LIGHT_DRIZZLE, ThreatLevel.LIGHT),
		/**
		 * Condition Code: 263
		 */
		PATCHY_LIGHT_DRIZZLE(263, R.string.PATCHY_LIGHT_DRIZZLE, ThreatLevel.PATCHY),
		/**
		 * Condition Code: 260
		 */
		FREEZING_FOG(260, R.string.FREEZING_FOG, ThreatLevel.NONE),
		/**
		 * Condition Code: 248
		 */
		FOG(248, R.string.FOG, ThreatLevel.NONE),
		/**
		 * Condition Code: 230
		 */
		BLIZZARD(230, R.string.BLIZZARD, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 227
		 */
		BLOWING_SNOW(227, R.string.BLOWING_SNOW, ThreatLevel.NONE),
		/**
		 * Condition Code: 200
		 */
		THUNDERY_OUTBREAKS_IN_NEARBY(200, R.string.THUNDERY_OUTBREAKS_IN_NEARBY, ThreatLevel.HEAVY),
		/**
		 * Condition Code: 185
		 */
		PATCHY_FREEZING_DRIZZLE_NEARBY(185, R.string.PATCHY_FREEZING_DRIZZLE_NEARBY, ThreatLevel.PATCHY),
		/**
		 * Condition Code: 182
		 */
		PATCHY_SLEET_NEARBY(182, R.string.PATCHY_SLEET_NEARBY, ThreatLevel.PATCHY),
		/**
		 * Condition Code: 179
		 */
		PATCHY_SNOW_NEARBY(179, R.string.PATCHY_SNOW_NEARBY, ThreatLevel.PATCHY),
		/**
		 * Condition Code: 176
		 */
		PATCHY_RAIN_NEARBY(176, R.string.PATCHY_RAIN_NEARBY, ThreatLevel.PATCHY),
		/**
		 * Condition Code: 143
		 */
		MIST(143, R.string.MIST, ThreatLevel.NONE),
		/**
		 * Condition Code: 122
		 */
		OVERCAST(122, R.string.OVERCAST, ThreatLevel.NONE),
		/**
		 * Condition Code: 119
		 */
		CLOUDY(119, R.string.CLOUDY, ThreatLevel.NONE),
		/**
		 * Condition Code: 116
		 */
		PARTLY_CLOUDY(116, R.string.PARTLY_CLOUDY, ThreatLevel.NONE),
		/**
		 * Condition Code: 113
		 */
		CLEAR_SUNNY(113, R.string.CLEAR_SUNNY, ThreatLevel.NONE);

		/**
		 * The value findWeatherDesc compares against with ==. Each value is unique among the
		 * constants and appears in exactly one Weather.weatherCodes list, which ties each
		 * description to one display category.
		 */
		public int code;
		/**
		 * Resource id of the description for this single code. It is finer-grained than
		 * Weather.name, which covers a whole category.
		 */
		public int stringResource;
		/**
		 * Severity taken from the third constructor argument, for example LIGHT for code 296 and
		 * HEAVY for code 230.
		 */
		public ThreatLevel thrLevel;

		/**
		 * Copies the three arguments unchanged; the parameter thl becomes the field thrLevel.
		 */
		private WeatherDesc(int code, int stringResource, ThreatLevel thl) {
			this.code = code;
			this.stringResource = stringResource;
			this.thrLevel = thl;
		}
	}

}
