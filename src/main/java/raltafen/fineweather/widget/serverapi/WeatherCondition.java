/*
 * Holds one weather report entry as raw strings filled in through setters, and turns them into
 * display text when asked. Most formatting getters read the unit choice from
 * Settings.getInstance(context).getTemps() and apply it to every quantity, not only temperature:
 * CELSIUS selects the metric forms, FARENHEIT the imperial ones, and any other value yields null
 * or a placeholder. An entry can carry per-hour entries in hourly, which getTotalPrecipitation
 * sums, while the static removeElapsed trims a list of hours down to those still ahead. Instances
 * are Serializable, so the fields make up the stored form.
 */
package raltafen.fineweather.widget.serverapi;

import android.content.Context;
import android.text.format.Time;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.base.Settings.Temps;
import raltafen.fineweather.widget.conditions.Conditions.AlertState;
import raltafen.fineweather.widget.util.UnitConverter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class WeatherCondition implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -5696611399931771888L;
    /**
     * The sixteen points in clockwise order from N; getWindDescription uses a code's position here
     * as the index into R.array.winddirection, so that array must list its names in this same
     * order.
     */
    private static final String[] compassPoints = {"N","NNE", "NE", "ENE", "E", "ESE",
            "SE", "SSE", "S", "SSW", "SW", "WSW","W",  "WNW", "NW", "NNW"};
    private String observationTime;
    private String temp_C;
    private String temp_F;
    private String weatherCode;
    private String weatherIconUrl;
    private String weatherDesc;
    private String windspeedMiles;
    private String windspeedKmph;
    private String winddirDegree;
    private String winddir16Point;
    private String precipMM;
    private String humidity;
    private String visibility;
    private String pressure;
    private String cloudcover;
    private String date;
    private String tempMaxC;
    private String tempMaxF;
    private String tempMinC;
    private String tempMinF;
    private String winddirection;
    private String time;
    private String sunrise;
    private String sunset;
    private String moonrise;
    private String moonset;
    /**
     * Starts as UNKNOWN until some caller assigns a state.
     */
    public AlertState alertState = AlertState.UNKNOWN;
    /**
     * Per-hour entries of this report; empty by default, in which case getTotalPrecipitation
     * returns "0".
     */
    public List<WeatherCondition> hourly = new ArrayList<WeatherCondition>();

    /**
     * @param observationTime
     *            the observationTime to set
     */
    public final void setObservationTime(String observationTime) {
        this.observationTime = observationTime;
    }

    /**
     * @param temp_C
     *            the temp_C to set
     */
    public final void setTempC(String temp_C) {
        this.temp_C = temp_C;
    }

    /**
     * @param temp_F
     *            the temp_F to set
     */
    public final void setTempF(String temp_F) {
        this.temp_F = temp_F;
    }

    /**
     * @return the weatherCode
     */
    public final String getWeatherCode() {
        return weatherCode;
    }

    /**
     * @param weatherCode
     *            the weatherCode to set
     */
    public final void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    /**
     * @param weatherIconUrl
     *            the weatherIconUrl to set
     */
    public final void setWeatherIconUrl(String weatherIconUrl) {
        this.weatherIconUrl = weatherIconUrl;
    }

    /**
     * @param weatherDesc
     *            the weatherDesc to set
     */
    public final void setWeatherDesc(String weatherDesc) {
        if (weatherDesc != null) {
            // Keeps the run of words and spaces after the last '[' and drops everything else, e.g.
            // "[ Partly Cloudy ]" becomes "Partly Cloudy"; text without '[' is only trimmed, and
            // null leaves the previous description in place.
            this.weatherDesc = weatherDesc.replaceAll(".*\\[((\\w*\\s*)*).*", "$1").trim();
        }

    }

    /**
     * @param windspeedMiles
     *            the windspeedMiles to set
     */
    public final void setWindspeedMiles(String windspeedMiles) {
        this.windspeedMiles = windspeedMiles;
    }

    /**
     * @param windspeedKmph
     *            the windspeedKmph to set
     */
    public final void setWindspeedKmph(String windspeedKmph) {
        this.windspeedKmph = windspeedKmph;
    }

    /**
     * @param winddirDegree
     *            the winddirDegree to set
     */
    public final void setWinddirDegree(String winddirDegree) {
        this.winddirDegree = winddirDegree;
    }

    /**
     * @param winddir16Point
     *            the winddir16Point to set
     */
    public final void setWinddir16Point(String winddir16Point) {
        this.winddir16Point = winddir16Point;
    }

    /**
     * @param precipMM
     *            the precipMM to set
     */
    public final void setPrecipMM(String precipMM) {
        this.precipMM = precipMM;
    }

    /**
     * @return the humidity
     */
    public final String getHumidity() {
        return humidity;
    }

    /**
     * @param humidity
     *            the humidity to set
     */
    public final void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    /**
     * @param visibility
     *            the visibility to set
     */
    public final void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * @param pressure
     *            the pressure to set
     */
    public final void setPressure(String pressure) {
        this.pressure = pressure;
    }

    /**
     * @param cloudcover
     *            the cloudcover to set
     */
    public final void setCloudcover(String cloudcover) {
        this.cloudcover = cloudcover;
    }

    /**
     * @return the date
     */
    public final String getDate() {
        return date;
    }

    /**
     * @param date
     *            the date to set
     */
    public final void setDate(String date) {
        this.date = date;
    }

    /**
     * @param tempMaxC
     *            the tempMaxC to set
     */
    public final void setTempMaxC(String tempMaxC) {
        this.tempMaxC = tempMaxC;
    }

    /**
     * @param tempMaxF
     *            the tempMaxF to set
     */
    public final void setTempMaxF(String tempMaxF) {
        this.tempMaxF = tempMaxF;
    }

    /**
     * @param tempMinC
     *            the tempMinC to set
     */
    public final void setTempMinC(String tempMinC) {
        this.tempMinC = tempMinC;
    }

    /**
     * @param tempMinF
     *            the tempMinF to set
     */
    public final void setTempMinF(String tempMinF) {
        this.tempMinF = tempMinF;
    }

    /**
     * @param winddirection
     *            the winddirection to set
     */
    public final void setWinddirection(String winddirection) {
        this.winddirection = winddirection;
    }

    /**
     * Returns null when either the Celsius or the Fahrenheit value is missing, even if the
     * selected one is present.
     */
    public final String getTemperature(Context context) {
        String temperature = null;
        if (temp_C != null && temp_F != null) {
            switch (Settings.getInstance(context).getTemps()) {
                case CELSIUS:
                    temperature = temp_C;
                    break;
                case FARENHEIT:
                    temperature = temp_F;
                    break;
            }
        }
        return temperature;
    }

    /**
     * Same selection as getTemperature, with the value passed through addPlusSign.
     */
    public final String getTemperatureWithSign(Context context) {
        String temperature = null;
        if (temp_C != null && temp_F != null) {
            switch (Settings.getInstance(context).getTemps()) {
                case CELSIUS:
                    temperature = addPlusSign(temp_C);
                    break;
                case FARENHEIT:
                    temperature = addPlusSign(temp_F);
                    break;
            }
        }
        return temperature;
    }

    public final String getVisibilityText(Context context) {
        String visibilityText = null;
        if (visibility != null) {
            switch (Settings.getInstance(context).getTemps()) {
                case CELSIUS:
                    visibilityText = visibility + context.getString(R.string.km);
                    break;
                case FARENHEIT:
                    // Multiplies kilometres by .62 to get miles and keeps one decimal, e.g. "10"
                    // gives "6.2"; a non-numeric visibility throws NumberFormatException.
                    visibilityText = new DecimalFormat("#.#").format(Double.valueOf(visibility) * .62f) + context.getString(R.string.miles);
                    break;
                default:
                    visibilityText = "VISIBILITY CONDITION";
                    break;
            }
        }
        return visibilityText;
    }

    /**
     * Returns an empty string, not null, when either wind speed is missing; otherwise the result
     * is the direction text, a space and the speed, so with no direction code it still begins with
     * that space.
     */
    public final String getWindDescription(Context context) {
        String windSpeed = null;
        String windDirection = "";
        if (windspeedKmph != null && windspeedMiles != null) {
            switch (Settings.getInstance(context).getTemps()) {
                case CELSIUS:

                    // Converts km/h to m/s with integer arithmetic, which truncates, e.g. 20 *
                    // 1000 / 3600 = 5 rather than 5.56; the string must hold a whole number or
                    // parseInt throws.
                    windSpeed = Integer.parseInt(windspeedKmph) * 1000 / 3600 + context.getString(R.string._mps);
                    break;
                case FARENHEIT:
                    windSpeed = windspeedMiles + context.getString(R.string._mph);
                    break;
                default:
                    windSpeed = "WIND CONDITION";
                    break;
            }
            StringBuilder windPart = new StringBuilder();
            if (winddir16Point != null) {
                // A direction code that is not in the table falls back to a placeholder; with no
                // code at all, the speed stands alone.
                int index = Arrays.asList(compassPoints).indexOf(winddir16Point);
                if (index != -1) {
                    // Relies on the resource array having an entry at every index of
                    // compassPoints.
                    windDirection = context.getResources().getStringArray(R.array.winddirection)[index];
                } else {
                    windDirection = "wind direction";
                }
            }

            windPart.append(windDirection).append(" ")
                    .append(windSpeed);

            windDirection = windPart.toString();
        }
        return windDirection;
    }

    /**
     * Same speed text as getWindDescription, but null when either speed is missing and no
     * direction added.
     */
    public final String getWindSpeedText(Context context) {
        String windSpeed = null;
        if (windspeedKmph != null && windspeedMiles != null) {
            switch (Settings.getInstance(context).getTemps()) {
                case CELSIUS:

                    windSpeed = Integer.parseInt(windspeedKmph) * 1000 / 3600 + context.getString(R.string._mps);
                    break;
                case FARENHEIT:
                    windSpeed = windspeedMiles + context.getString(R.string._mph);
                    break;
                default:
                    windSpeed = "WIND CONDITION";
                    break;
            }
        }
        return windSpeed;
    }

    /**
     * Takes Settings directly instead of a Context; the selected field may itself be null.
     */
    public final String getMinTemperature(Settings settings) {
        String minTemp = null;
        switch (settings.getTemps()) {
            case CELSIUS:
                minTemp = tempMinC;
                break;
            case FARENHEIT:
                minTemp = tempMinF;
                break;
        }
        return minTemp;
    }

    public final String getMaxTemperature(Settings settings) {
        String mxTemp = null;
        switch (settings.getTemps()) {
            case CELSIUS:
                mxTemp = tempMaxC;
                break;
            case FARENHEIT:
                mxTemp = tempMaxF;
                break;
        }
        return mxTemp;
    }

    /**
     * Prefixes "+" unless the value is exactly "0" or contains a minus, e.g. "5" gives "+5" while
     * "-3" and "0" stay as they are; callers pass only non-null values.
     */
    private static String addPlusSign(String input) {
        if (!(input.equalsIgnoreCase("0") || input.contains("-"))) {
            input = "+" + input;
        }
        return input;
    }

    /**
     * Left-pads the time to four digits, e.g. "0" gives "0000" and "300" gives "0300"; an empty
     * string or one longer than four characters gives null. removeElapsed parses this padded form.
     */
    public final String getTime() {
        String stime = null;
        if (time != null) {
            switch (time.length()) {
                case 1:
                    stime = "000" + time;
                    break;
                case 2:
                    stime = "00" + time;
                    break;
                case 3:
                    stime = "0" + time;
                    break;
                case 4:
                    stime = time;
                    break;
            }
        }
        return stime;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    /**
     * @return the sunrise
     */
    public final String getSunrise() {
        return sunrise;
    }

    /**
     * @param sunrise
     *            the sunrise to set
     */
    public final void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    /**
     * @return the sunset
     */
    public final String getSunset() {
        return sunset;
    }

    /**
     * @param sunset
     *            the sunset to set
     */
    public final void setSunset(String sunset) {
        this.sunset = sunset;
    }

    /**
     * @param moonrise
     *            the moonrise to set
     */
    public final void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    /**
     * @param moonset
     *            the moonset to set
     */
    public final void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    /**
     * Removes all elapsed hours from list
     *
     * @param weathers
     *         - all hours
     * @param twentyFourHourFormat
     *         - true to parse item times in 24H format
     */
    public static void removeElapsed(List<WeatherCondition> weathers, boolean twentyFourHourFormat) {
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat(twentyFourHourFormat ? "HHmm" : "hhmm");
        Time currentTime = new Time();
        currentTime.setToNow();
        Calendar calendar = Calendar.getInstance();

        Iterator<WeatherCondition> it = weathers.iterator();
        while (it.hasNext()) {
            WeatherCondition weather = it.next();
            try {
                String itemTime = weather.getTime();
                if (itemTime == null) {
                    // An entry without a time is kept and the scan moves on to the next one.
                    continue;
                }
                calendar.setTime(simpleDateFormat.parse(itemTime));
                int itemHour = calendar.get(Calendar.HOUR_OF_DAY);
                // Only hours are compared, so the current hour counts as elapsed: at 14:30 in
                // 24-hour mode "1400" is removed and "1500" ends the scan.
                if (itemHour <= currentTime.hour) {
                    it.remove();
                } else {
                    break;
                }
            } catch (ParseException e) {
                // An unparseable time is logged and its entry is kept.
                e.printStackTrace();
            }
        }
    }

    /**
     * Wind chill temperature from Celsius temperature and wind speed in km/h.
     */
    public final String getFeelsLike(Context context) {
        String feelLikeText;
        if (windspeedKmph != null && temp_C != null) {
            double slope1;
            double slope2;
            double alpha;
            double beta;
            double omega;
            double feltTemp;
            double temperature = Double.parseDouble(temp_C);
            double windSpeed = Double.parseDouble(windspeedKmph);
            // With no wind the air temperature is returned unchanged.
            if (windSpeed == 0.0) {
                feltTemp = temperature;
            } else {
                alpha = 13.12;
                beta = 0.6215;
                omega = 0.16;
                slope2 = 11.37;
                slope1 = 0.3965;

                // Example: -5 °C at 20 km/h gives 20^0.16 ≈ 1.615, so 13.12 - 3.1075 - 18.363 -
                // 3.2017 ≈ -11.55, shown as "-11.6".
                feltTemp = alpha + beta * temperature - slope2 * Math.pow(windSpeed, omega) + slope1 * temperature * Math.pow(windSpeed, omega);
            }
            feelLikeText = new DecimalFormat("#.#").format(feltTemp);
            switch (Settings.getInstance(context).getTemps()) {
                case CELSIUS:
                    break;
                case FARENHEIT:
                    // The cast truncates toward zero before conversion, so -11.55 is passed on as
                    // "-11".
                    feelLikeText = UnitConverter.toFahrenheit(String.valueOf((int) feltTemp));
                    break;
                default:
                    feelLikeText = null;
                    break;
            }
        } else {
            // Null when either the wind speed or the Celsius temperature is missing; non-numeric
            // values throw from parseDouble instead.
            feelLikeText = null;
        }

        return feelLikeText;
    }

    /**
     * Sums precipMM over hourly, not this entry's own value, e.g. "0.1" and "0.25" give "0.35". A
     * missing amount in any hour returns null, while a non-numeric one resets the total to 0 and
     * yields "0".
     */
    public final String getTotalPrecipitation() {
        double precipitation;
        try {
            precipitation = 0.0;
            for (WeatherCondition weather : hourly) {
                String amountString = weather.precipMM;
                if (amountString != null) {
                    precipitation += Double.parseDouble(amountString);
                } else {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            precipitation = 0.0;
        }
        return new DecimalFormat("#.##").format(precipitation);
    }


    public final String getPressureText(Context context) {
        String pressureText = null;
        if (pressure != null) {
            Temps temps = Settings.getInstance(context).getTemps();
            switch (temps) {
                case CELSIUS:
                    double pa = Double.parseDouble(pressure);
                    // Divides by 1.333, e.g. 1013 gives about 759.94, shown as "759.9"; a
                    // non-numeric pressure throws NumberFormatException.
                    pa /= 1.333;
                    pressureText = new DecimalFormat("#.#").format(pa) + context.getResources().getString(R.string._mm_rt_st);
                    break;
                case FARENHEIT:
                    // The raw value is shown with the _mb suffix; any other unit setting leaves
                    // the result null.
                    pressureText = pressure + context.getResources().getString(R.string._mb);
                    break;
            }
        }
        return pressureText;
    }

    @Override
    public String toString() {
        // Sunrise, sunset, moon times, alertState and hourly are not included.
        return "WeatherCondition [observationTime=" + observationTime
                + ", temp_C=" + temp_C + ", temp_F=" + temp_F + ", weatherCode="
                + weatherCode + ", weatherIconUrl=" + weatherIconUrl
                + ", weatherDesc=" + weatherDesc + ", windspeedMiles="
                + windspeedMiles + ", windspeedKmph=" + windspeedKmph
                + ", winddirDegree=" + winddirDegree + ", winddir16Point="
                + winddir16Point + ", precipMM=" + precipMM + ", humidity="
                + humidity + ", visibility=" + visibility + ", pressure="
                + pressure + ", cloudcover=" + cloudcover + ", date=" + date
                + ", tempMaxC=" + tempMaxC + ", tempMaxF=" + tempMaxF
                + ", tempMinC=" + tempMinC + ", tempMinF=" + tempMinF
                + ", winddirection=" + winddirection + ", time=" + time + "]";
    }
}
