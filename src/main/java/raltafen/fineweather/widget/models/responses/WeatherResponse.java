package raltafen.fineweather.widget.models.responses;

import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.WeatherHourCondition;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

import java.util.List;

/**
 * Top-level weather reply; locationInfo is not parsed from JSON and is set by the deserializer.
 */
public class WeatherResponse {


    @a_2
    @c_2(a = "current_condition")
    public List<WeatherHourCondition> ccWHourList;
    @a_2
    @c_2(a = "weather")
    public List<WeatherDayCondition> weatherDayConditionList;
    public LocationInfo locationInfo;
    public static class LocationInfo{
        public String region;
        public String country;
    };

    /**
     * The current condition is the first list entry; an empty or null list throws.
     */
    public WeatherHourCondition getCurrentCondition(){
        return  ccWHourList.get(0);
    }
}
