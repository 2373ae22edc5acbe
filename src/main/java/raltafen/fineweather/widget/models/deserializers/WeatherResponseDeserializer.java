/*
 * Unwraps the top-level data object of a weather reply into a WeatherResponse, then fills in the
 * values that plain field mapping misses. Exposed fields are mapped first. Region and country then
 * come from the first nearest_area entry, and the first current condition gets its temperatures
 * from temp_C and temp_F.
 */
package raltafen.fineweather.widget.models.deserializers;

import raltafen.fineweather.widget.models.responses.WeatherResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class WeatherResponseDeserializer implements JsonDeserializer<WeatherResponse>{

    /**
     * Instance fields, so they keep the nodes of the latest call.
     */
    private JsonObject nearest_area;
    private JsonObject currentCondition;
    @Override
    public WeatherResponse deserialize(JsonElement node, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A separate expose-only Gson is used because handing WeatherResponse back to the context
        // would call this deserializer again.
        Gson map = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        JsonElement dataNode = node.getAsJsonObject().get("data");
        WeatherResponse response = map.fromJson(dataNode, WeatherResponse.class);
        // Location and current temperatures are nested deeper and filled in by hand
        response.locationInfo = new WeatherResponse.LocationInfo();
        // Only the first entry is read; a missing key or an empty array makes this throw.
        nearest_area = dataNode.getAsJsonObject().get("nearest_area").getAsJsonArray().get(0).getAsJsonObject();
        response.locationInfo.region = nearest_area.get("region").getAsJsonArray().get(0).getAsJsonObject().get("value").getAsString();
        response.locationInfo.country = nearest_area.get("country").getAsJsonArray().get(0).getAsJsonObject().get("value").getAsString();
        currentCondition = dataNode.getAsJsonObject().get("current_condition").getAsJsonArray().get(0).getAsJsonObject();
        // Needs ccWHourList to hold at least one entry from the mapping pass above.
        response.ccWHourList.get(0).tempC = currentCondition.get("temp_C").getAsString();
        response.ccWHourList.get(0).tempF = currentCondition.get("temp_F").getAsString();
        return response;
    }
}
