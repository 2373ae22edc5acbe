/*
 * Gson model of the data object of a weather reply, holding current conditions and daily
 * forecasts.
 */
package raltafen.fineweather.widget.models.responses;

import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.WeatherHourCondition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherResponse {


    @Expose
    @SerializedName("current_condition")
    public List<WeatherHourCondition> ccWHourList;
    @Expose
    @SerializedName("weather")
    public List<WeatherDayCondition> weatherDayConditionList;
    /**
     * Not exposed; WeatherResponseDeserializer sets it by hand.
     */
    public LocationInfo locationInfo;
    public static class LocationInfo{
        public String region;
        public String country;
    };

    /**
     * Returns the first current condition; an empty or null list throws.
     */
    public WeatherHourCondition getCurrentCondition(){
        return  ccWHourList.get(0);
    }
}
