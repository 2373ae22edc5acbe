/*
 * One forecast day in weather_day_conditions, read from JSON through its @Expose fields and linked
 * to its WeatherHolder. After parsing, applyDateFormat turns the text date into the stored
 * forecastDate, and bindHours points each hour back to this day. When the day is loaded from the
 * database, initDayFromDb reloads its hours and derives display data: unit-dependent strings, min
 * and max ranges over the hours, total precipitation, sunrise and sunset, day and night length,
 * moon phase and a UV label. Fields without @Column exist only in memory.
 */
package raltafen.fineweather.widget.models;

import android.preference.PreferenceManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.DateUtils;
import raltafen.fineweather.widget.util.MoonPhase;
import raltafen.fineweather.widget.util.UnitConverter;
import raltafen.fineweather.widget.util.UvIndex;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

@Table(name = "weather_day_conditions")
public class WeatherDayCondition extends Model {

    public static final String FORECAST_DATE = "forecastDate";
    public static final String DATE = "date";
    public static final String HOURLY = "hourly";
    public static final String WEATHER_HOLDER = "weather_holder";
    public static final String MAXTEMP_F = "maxtempF";
    public static final String MINTEMP_F = "mintempF";
    public static final String MAXTEMP_C = "maxtempC";
    public static final String MINTEMP_C = "mintempC";
    public static final String UV_INDEX = "uvIndex";

    /**
     * Only the JSON input; it has no column. forecastDate is the stored form, and initDayFromDb
     * needs it when it sets the calendar.
     */
    @Expose
    @SerializedName(DATE)
    public String date;

    @Column(name = FORECAST_DATE)
    public Date forecastDate;

    @Column(name = WEATHER_HOLDER, onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public WeatherHolder weatherHolder;

    @Column(name = MAXTEMP_C)
    @Expose
    @SerializedName(MAXTEMP_C)
    public String maxtempC;

    @Column(name = MAXTEMP_F)
    @Expose
    @SerializedName(MAXTEMP_F)
    public String maxtempF;

    @Column(name = MINTEMP_C)
    @Expose
    @SerializedName(MINTEMP_C)
    public String mintempC;

    @Column(name = MINTEMP_F)
    @Expose
    @SerializedName(MINTEMP_F)
    public String mintempF;

    /**
     * Filled by Gson from "hourly" while parsing. initDayFromDb replaces it with the hour rows
     * read from the database.
     */
    @Expose
    @SerializedName(HOURLY)
    public List<WeatherHourCondition> hourConditionList;

    @Column(name = UV_INDEX)
    @Expose
    @SerializedName(UV_INDEX)
    public String uvIndex;

    /**
     * Moon, sun, length and range fields below are set only by initDayFromDb.
     */
    public Double moonIndex;
    public boolean moonIsAsc;
    public int moonResId;

    public String metricTempMax;
    public String metricTempMin;

    public Date sunrise;
    public Date sunset;
    public String dayLength;
    public String nightLength;
    public String uvIndexLabel;

    /**
     * Ranges start at inverted extremes so the first parsed hour sets both ends. For example,
     * humidity starts at max 0 and min 100, and a first hour of 65 sets both to 65. Wind and
     * pressure minimums start at Integer.MAX_VALUE because their values are not capped at 100.
     * initDayFromDb only widens these ranges and never resets them.
     */
    public int humidMax = 0;
    public int humidMin = 100;
    public int cloudMax = 0;
    public int cloudMin = 100;
    public int visMax = 0;
    public int visMin = 100;
    public int windMax = 0;
    public int windMin = Integer.MAX_VALUE;
    public int pressMax = 0;
    public int pressMin = Integer.MAX_VALUE;
    public String metricMaxWind;
    public String metricMinWind;
    public String metricMaxPressure;
    public String metricMinPressure;
    public String metricSumPrecip;
    /**
     * Sum of the hours' precipMM values in millimetres; initDayFromDb resets it to 0 on each call.
     */
    public float precipSummary;

    public Conditions.Weather midWeather;
    public Conditions.WeatherDesc midWeatherDesc;

    public void applyDateFormat() {
        forecastDate = DateUtils.parseIsoDate(date);
    }

    /**
     * Sets the back-reference on each hour parsed from JSON, so it needs hourConditionList to be
     * non-null.
     */
    public void bindHours() {
        for (int i = 0; i < hourConditionList.size(); i++) {
            hourConditionList.get(i).weatherDayCondition = this;
        }
    }

    /**
     * ActiveAndroid getMany returns WeatherHourCondition rows whose WEATHER_DAY column holds this
     * day's id.
     */
    private List<WeatherHourCondition> getDbHourConditionList() {
        return getMany(WeatherHourCondition.class, WeatherHourCondition.WEATHER_DAY);
    }

    /**
     * Reads the unit preferences, with "kmph" and "mb" as defaults. weatherHolder, its fnLocation
     * and forecastDate must already be loaded, because the sun calculation and the calendar use
     * them.
     */
    public void initDayFromDb() {
        boolean metric = AppSettings.getInstance().isMetric();
        String windUnit = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext()).getString("wind_unit", "kmph");
        String pressureUnit = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext()).getString("pressure_unit", "mb");
        metricTempMax = metric ? maxtempC : maxtempF;
        metricTempMin = metric ? mintempC : mintempF;
        hourConditionList = getDbHourConditionList();
        precipSummary = 0;

        com.luckycatlabs.sunrisesunset.dto.Location sunCoord = new com.luckycatlabs.sunrisesunset.dto.Location(weatherHolder.fnLocation.lat, weatherHolder.fnLocation.lon);

        // The calculator uses the device's default time zone, so sunrise and sunset are
        // device-local times.
        com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator sunCalc = new com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator(sunCoord, TimeZone.getDefault());


        for (int i = 0; i < hourConditionList.size(); i++) {

            WeatherHourCondition whc = hourConditionList.get(i);
            whc.weatherDesc = Conditions.getWeatherDescByWeatherCode(whc.weatherCode);
            whc.weather = Conditions.getWeatherByWeatherCode(whc.weatherCode);
            whc.formattedTime = DateUtils.formatCompactTime(whc.time);

            // One try block covers every parse, so a bad value skips the rest of that hour's
            // statistics. For example, if precipMM is "0.3" and humidity is "", the 0.3 is already
            // added but that hour's cloud, visibility, wind and pressure are skipped.
            try {
                precipSummary += Float.valueOf(whc.precipMM);

                // find humidMax, humidMin
                int h = Integer.valueOf(whc.humidity);
                if (h > humidMax) humidMax = h;
                if (h < humidMin) humidMin = h;

                //cloudMax, cloudMin
                int cc = Integer.valueOf(whc.cloudcover);
                if (cc > cloudMax) cloudMax = cc;
                if (cc < cloudMin) cloudMin = cc;

                //visMax, visMin
                int vis = Integer.valueOf(whc.visibility);
                if (vis > visMax) visMax = vis;
                if (vis < visMin) visMin = vis;

                //windMax, windMin
                int wind = Integer.valueOf(whc.windspeedKmph);
                if (wind > windMax) windMax = wind;
                if (wind < windMin) windMin = wind;

                //pressMax, pressMin
                int press = Integer.valueOf(whc.pressure);
                if (press > pressMax) pressMax = press;
                if (press < pressMin) pressMin = press;

            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // Runs after the try block, so display values are set even for hours whose numbers
            // failed to parse.
            whc.metricTemp = metric ? whc.tempC : whc.tempF;
            whc.metricPrecip = metric ? whc.precipMM : UnitConverter.toInches(whc.precipMM);
            whc.metricWind = UnitConverter.convertWindSpeed(windUnit, whc.windspeedKmph, whc.windspeedMiles);
            whc.metricPressure = UnitConverter.convertPressure(pressureUnit, whc.pressure);
            whc.metricWindDir = UnitConverter.localizeWindDirection(whc.winddir16Point);

        }

        // sun and moon data for the forecast day
        Calendar childCal = Calendar.getInstance();
        childCal.setTime(forecastDate);


        sunrise = sunCalc.getOfficialSunriseCalendarForDate(childCal).getTime();
        sunset = sunCalc.getOfficialSunsetCalendarForDate(childCal).getTime();
        MoonPhase moonPhase = new MoonPhase(childCal);
        double moonNumber = moonPhase.getPhase();
        // The sign of the phase gives the direction and the magnitude gives the index; a phase of
        // -0.4 gives moonIndex 0.4 and moonIsAsc false.
        moonIndex = Math.abs(moonNumber);
        moonIsAsc = moonNumber > 0;
        moonResId = moonPhase.getMoonResId();

        Interval sunTimeInterval;
        try {
            // Joda's Interval throws IllegalArgumentException when the end is before the start.
            // The fallback swaps the ends, so the daylight span is the non-negative gap between
            // the two times.
            sunTimeInterval = new Interval(sunrise.getTime(), sunset.getTime());
        } catch (IllegalArgumentException ignored) {
            sunTimeInterval = new Interval(sunset.getTime(), sunrise.getTime());
        }
        // Prints hours and then minutes, each followed by its localized suffix.
        PeriodFormatter periodFormat = new PeriodFormatterBuilder()
                .appendHours().appendSuffix(FineApp.getAppContext().getString(R.string.hour_lbl)).appendMinutes()
                .appendSuffix(FineApp.getAppContext().getString(R.string.minutes_lbl))
                .toFormatter();

        // one day in milliseconds minus the daylight duration
        Duration nightDuration = new Duration(86400000L).minus(sunTimeInterval.toDuration());
        // For example, sunrise at 06:00 and sunset at 19:30 give 13 hours 30 minutes of daylight
        // and, from the fixed 24-hour day, 10 hours 30 minutes of night.
        dayLength = periodFormat.print(sunTimeInterval.toPeriod());
        nightLength = periodFormat.print(nightDuration.toPeriod());

        uvIndexLabel = UvIndex.getUvDescription(uvIndex);
        // Extremes are converted only after the loop. If no hour parsed, pressMin is still
        // Integer.MAX_VALUE and is converted as that value.
        metricMaxPressure = UnitConverter.convertPressure(pressureUnit, String.valueOf(pressMax));
        metricMinPressure = UnitConverter.convertPressure(pressureUnit, String.valueOf(pressMin));

        // The metric total is formatted as millimetres. Otherwise the millimetre sum is passed as
        // a string to be converted to inches.
        metricSumPrecip = String.valueOf(metric ?
                UnitConverter.formatFloat(precipSummary) : UnitConverter.toInches(String.valueOf(precipSummary))
        );
        // The extremes exist only in km/h, so null is passed where the miles value would go.
        metricMaxWind = UnitConverter.convertWindSpeed(windUnit, String.valueOf(windMax), null);
        metricMinWind = UnitConverter.convertWindSpeed(windUnit, String.valueOf(windMin), null);
    }

    /**
     * Lists only raw fields; derived display values are left out.
     */
    @Override
    public String toString() {
        return "WeatherDayCondition{" +
                "date='" + date + '\'' +
                ", weatherHolder=" + weatherHolder +
                ", maxtempC='" + maxtempC + '\'' +
                ", maxtempF='" + maxtempF + '\'' +
                ", mintempC='" + mintempC + '\'' +
                ", mintempF='" + mintempF + '\'' +
                '}';
    }
}
