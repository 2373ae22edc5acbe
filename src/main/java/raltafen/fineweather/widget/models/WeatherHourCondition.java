/*
 * Hourly weather record that ActiveAndroid stores in its own table and Gson fills from JSON. Each
 * exposed field uses one constant as both its JSON key and its column name, so the parsed key and
 * the stored column always match. The weatherDayCondition column links each hour to its parent day
 * record. Fields without annotations are neither parsed by an expose-only Gson nor saved as
 * columns.
 */
package raltafen.fineweather.widget.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Column.ForeignKeyAction;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "weather_hour_conditions")
public class WeatherHourCondition extends Model {

    /**
     * Foreign key to the day row; CASCADE makes deleting or updating that day delete or update its
     * hour rows too. It is not exposed, so JSON parsing leaves it null.
     */
    @Column(name = WEATHER_DAY, onDelete = ForeignKeyAction.CASCADE, onUpdate = ForeignKeyAction.CASCADE)
    public  WeatherDayCondition weatherDayCondition  ;

    @Expose
    @SerializedName(CLOUDCOVER)
    @Column(name = CLOUDCOVER)
    public String cloudcover;
    @Expose
    @SerializedName(HUMIDITY)
    @Column(name = HUMIDITY)
    public String humidity;
    @Expose
    @SerializedName(PRECIP_MM)
    @Column(name = PRECIP_MM)
    public String precipMM;
    @Expose
    @SerializedName(PRESSURE)
    @Column(name = PRESSURE)
    public String pressure;
    /**
     * For the current condition, WeatherResponseDeserializer overwrites this and tempF with the
     * response's temp_C and temp_F values.
     */
    @Expose
    @SerializedName(TEMP_C)
    @Column(name = TEMP_C)
    public String tempC;
    @Expose
    @SerializedName(TEMP_F)
    @Column(name = TEMP_F)
    public String tempF;
    @Expose
    @SerializedName(TIME)
    @Column(name = TIME)
    public String time;
    @Expose
    @SerializedName(VISIBILITY)
    @Column(name = VISIBILITY)
    public String visibility;
    @Expose
    @SerializedName(WEATHER_CODE)
    @Column(name = WEATHER_CODE)
    public String weatherCode;
    @Expose
    @SerializedName(WINDDIR16_POINT)
    @Column(name = WINDDIR16_POINT)
    public String winddir16Point;
    @Expose
    @SerializedName(WINDDIR_DEGREE)
    @Column(name = WINDDIR_DEGREE)
    public String winddirDegree;
    @Expose
    @SerializedName(WINDSPEED_KMPH)
    @Column(name = WINDSPEED_KMPH)
    public String windspeedKmph;
    @Expose
    @SerializedName(WINDSPEED_MILES)
    @Column(name = WINDSPEED_MILES)
    public String windspeedMiles;
    /**
     * Unannotated from here on: ActiveAndroid does not store these and an expose-only Gson does
     * not read them, so they stay null unless code sets them.
     */
    public  Conditions.WeatherDesc weatherDesc;
    public String metricTemp;
    public String formattedTime;
    public String realFeelTemp;
    public String metricPressure;
    public String metricPrecip;
    public String metricWindDir;
    public String metricWind;
    public Conditions.Weather weather;
    @Override
    public String toString() {
        // Prints only the stored and parsed fields and leaves out the unannotated ones; the parent
        // day is printed through its own toString.
        return "WeatherHourCondition{" +
                "cloudcover='" + cloudcover + '\'' +
                ", weatherDayCondition=" + weatherDayCondition +
                ", humidity='" + humidity + '\'' +
                ", precipMM='" + precipMM + '\'' +
                ", pressure='" + pressure + '\'' +
                ", tempC='" + tempC + '\'' +
                ", tempF='" + tempF + '\'' +
                ", time='" + time + '\'' +
                ", visibility='" + visibility + '\'' +
                ", weatherCode='" + weatherCode + '\'' +
                ", winddir16Point='" + winddir16Point + '\'' +
                ", winddirDegree='" + winddirDegree + '\'' +
                ", windspeedKmph='" + windspeedKmph + '\'' +
                ", windspeedMiles='" + windspeedMiles + '\'' +
                '}';
    }

    /**
     * Changing any of these renames both the JSON key that Gson reads and the table column, so
     * stored rows and parsing change together.
     */
    public static final String CLOUDCOVER = "cloudcover";
    public static final String HUMIDITY = "humidity";
    public static final String PRECIP_MM = "precipMM";
    public static final String PRESSURE = "pressure";
    public static final String TEMP_C = "tempC";
    public static final String TEMP_F = "tempF";
    public static final String TIME = "time";
    public static final String VISIBILITY = "visibility";
    public static final String WEATHER_CODE = "weatherCode";
    public static final String WINDDIR16_POINT = "winddir16Point";
    public static final String WINDDIR_DEGREE = "winddirDegree";
    public static final String WINDSPEED_KMPH = "windspeedKmph";
    public static final String WINDSPEED_MILES = "windspeedMiles";
    /**
     * Used only as a column name, never as a JSON key.
     */
    public static final String WEATHER_DAY = "weather_day";

}
