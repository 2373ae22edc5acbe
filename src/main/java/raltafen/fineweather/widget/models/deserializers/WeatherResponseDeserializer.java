package raltafen.fineweather.widget.models.deserializers;

import raltafen.fineweather.widget.models.responses.WeatherResponse;

import com.google.b.aa;
import com.google.b.k;
import com.google.b.r;
import com.google.b.u;
import com.google.b.v;
import com.google.b.w;
import com.google.b.z;

import java.lang.reflect.Type;

/**
 * Maps the weather payload into WeatherResponse, filling location and current temperatures by hand
 * after the reflective mapping.
 */
public class WeatherResponseDeserializer implements v<WeatherResponse>{

    private z nearest_area;
    private z currentCondition;
    @Override
    public WeatherResponse deserialize(w node, Type type, u context) throws aa {
        // A fresh deserializer is built per call so the nested mapping does not re-enter this
        // custom deserializer.
        k map = new r()
                .a()
                .c();
        // Deserialization starts at the "data" object; every lookup below assumes it is present
        // and a JSON object.
        w dataNode = node.k().a("data");
        WeatherResponse response = map.a(dataNode, WeatherResponse.class);
        // Location and current temperatures are nested deeper and filled in by hand
        response.locationInfo = new WeatherResponse.LocationInfo();
        // Only the first nearest_area entry is used; an empty array makes this lookup fail rather
        // than yield null.
        nearest_area = dataNode.k().a("nearest_area").l().a(0).k();
        // Region and country come wrapped as arrays of objects holding "value", so the first
        // element's value is taken.
        response.locationInfo.region = nearest_area.a("region").l().a(0).k().a("value").b();
        response.locationInfo.country = nearest_area.a("country").l().a(0).k().a("value").b();
        currentCondition = dataNode.k().a("current_condition").l().a(0).k();
        // Overwrites the first current-condition entry's temperatures, so ccWHourList must already
        // hold at least one element from the mapping above.
        response.ccWHourList.get(0).tempC = currentCondition.a("temp_C").b();
        response.ccWHourList.get(0).tempF = currentCondition.a("temp_F").b();
        return response;
    }
}
