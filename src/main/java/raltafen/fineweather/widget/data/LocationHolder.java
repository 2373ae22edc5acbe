/*
 * Carries a single location that is set at construction and can only be read afterwards, since
 * there is no setter.
 */
package raltafen.fineweather.widget.data;

import raltafen.fineweather.widget.models.FNLocation;

public class LocationHolder {
    private FNLocation location;

    public FNLocation getLocation() {
        return location;
    }

    public LocationHolder(FNLocation location) {

        this.location = location;
    }
}
