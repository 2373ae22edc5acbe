package raltafen.fineweather.widget.data;

import raltafen.fineweather.widget.models.FNLocation;

/**
 * Request wrapper carrying a single location.
 */
public class LocationRequest2 {

    public FNLocation location;

    public LocationRequest2(FNLocation location) {

        this.location = location;
    }
}
