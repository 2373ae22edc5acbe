/*
 * One weather fetch for a location, stored in weather_holders with its timestamp and a
 * current-conditions hour. It owns forecast days through their weather_holder column.
 * initDataFromDb loads those days once, lets each derive its display data, picks each day's
 * representative weather from its middle hour, and fills the current-condition display fields.
 * getWeatherDayConditionList then returns the cached list and throws until that load has run.
 * Equality is the Model's plus the timestamp.
 */
package raltafen.fineweather.widget.models;

import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.UnitConverter;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

@Table(name = "weather_holders")
public class WeatherHolder extends Model {

    public static final String TIMESTAMP = "timestamp";
    public static final String LOCATION = "Location";

    /**
     * Cascade delete means removing the location row removes its holders as well.
     */
    @Column(name = LOCATION, onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE, notNull = true)
    public FNLocation fnLocation;

    @Column(name = TIMESTAMP)
    public long updateTimestamp;

    /**
     * A reference to an hour row; it must be non-null when initDataFromDb runs.
     */
    @Column(name = "cc_weather_condition")
    public WeatherHourCondition ccWHour;

    /**
     * Not a column, so a freshly loaded holder starts uninitialized and loads its days again.
     */
    private boolean initialized = false;
    private List<WeatherDayCondition> weatherDayConditionList;


    private List<WeatherDayCondition> getDbWeatherDayConditionList() {
        return getMany(WeatherDayCondition.class, WeatherDayCondition.WEATHER_HOLDER);
    }

    public void initDataFromDb() {
        if (!initialized) {
            weatherDayConditionList = getDbWeatherDayConditionList();
            for (int i = 0; i < weatherDayConditionList.size(); i++) {
                WeatherDayCondition weatherDayCondition = weatherDayConditionList.get(i);
                weatherDayCondition.initDayFromDb();

                // the middle hour's weather represents the whole day
                int index = 0;
                if (weatherDayCondition.hourConditionList.size() >= 2) {
                    index = weatherDayCondition.hourConditionList.size() / 2;
                }
                WeatherHourCondition mid = weatherDayCondition.hourConditionList.get(index);
                weatherDayCondition.midWeatherDesc = Conditions.getWeatherDescByWeatherCode(mid.weatherCode);
                weatherDayCondition.midWeather = Conditions.getWeatherByWeatherCode(mid.weatherCode);
            }

            boolean metric = AppSettings.getInstance().isMetric();
            // The feel-like temperature always uses km/h wind and Celsius. Wind and pressure pass
            // a null unit instead of the user preferences that the forecast days use.
            ccWHour.metricTemp = metric ? ccWHour.tempC : ccWHour.tempF;
            ccWHour.weather = Conditions.getWeatherByWeatherCode(ccWHour.weatherCode);
            ccWHour.weatherDesc = Conditions.getWeatherDescByWeatherCode(ccWHour.weatherCode);
            ccWHour.realFeelTemp = UnitConverter.windChill(ccWHour.windspeedKmph, ccWHour.tempC);
            ccWHour.metricWind = UnitConverter.convertWindSpeed(null, ccWHour.windspeedKmph, ccWHour.windspeedMiles);
            ccWHour.metricWindDir = UnitConverter.localizeWindDirection(ccWHour.winddir16Point);
            ccWHour.metricPressure = UnitConverter.convertPressure(null, ccWHour.pressure);
            ccWHour.metricPrecip = metric ? ccWHour.precipMM : UnitConverter.toInches(ccWHour.precipMM);
            // Set only after every step succeeds, so if a step throws, the next call starts over.
            initialized = true;
        }
    }

    /**
     * Throws IllegalStateException until initDataFromDb has run; after that it returns the same
     * list object on every call.
     */
    public List<WeatherDayCondition> getWeatherDayConditionList() {
        if (weatherDayConditionList == null) throw new IllegalStateException("can't be null");
        return weatherDayConditionList;
    }


    /**
     * Model.equals decides first, then the timestamp. The location and current-conditions hour are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        WeatherHolder that = (WeatherHolder) o;

        if (updateTimestamp != that.updateTimestamp) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (updateTimestamp ^ (updateTimestamp >>> 32));
        return result;
    }
}
