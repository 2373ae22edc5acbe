/*
 * Result holder whose value is a weather holder, plus the location it was loaded for. The generic
 * getValue and setValue both go through the weather holder accessors.
 */
package raltafen.fineweather.widget.data;

import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.WeatherHolder;

public class WeatherResult extends ResultHolder {

    private FNLocation location;

    @Override
    public void setValue(Object value) {
        // The cast throws ClassCastException for any value that is not a WeatherHolder. Null
        // passes through.
        setWeatherHolder((WeatherHolder)value);
    }

    @Override
    public Object getValue() {
        return getWeatherHolder();
    }

    public FNLocation getLocation() {
        return location;
    }

    public void setLocation(FNLocation location) {
        this.location = location;
    }

    public WeatherHolder getWeatherHolder() {
        return (WeatherHolder) value;
    }

    public void setWeatherHolder(WeatherHolder weatherHolder) {
        this.value = weatherHolder;
    }
}
