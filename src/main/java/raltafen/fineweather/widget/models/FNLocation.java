/*
 * Database entity for a saved place in the "Locations" table, with latitude and longitude kept as
 * strings. Equality and hashing combine the base Model result with the name, country and
 * coordinates.
 */
package raltafen.fineweather.widget.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Locations")
public class FNLocation extends Model {

    @Column(name = "loc_name")
    public String locName;

    @Column(name = "loc_country")
    public String locCountry;

    /**
     * lat and lon are dereferenced without null checks in equals and hashCode, so both must be set
     * before locations are compared or hashed.
     */
    @Column(name = "lat")
    public String lat;

    @Column(name = "lon")
    public String lon;

    @Column(name = "update_weather_timestamp")
    public long updateWeatherTimestamp;

    @Column(name = "is_primary")
    public boolean isPrimary;

    @Column(name = "is_auto")
    public boolean isAuto;

    /**
     * Defers to Model.equals first, then compares country and name with null treated as a matching
     * value. Coordinates are compared directly. The update timestamp and the primary and auto
     * flags do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        FNLocation that = (FNLocation) o;

        return !(locCountry != null ? !locCountry.equals(that.locCountry) : that.locCountry != null)
                && !(locName != null ? !locName.equals(that.locName) : that.locName != null)
                && lat.equals(that.lat)
                && lon.equals(that.lon);

    }

    /**
     * Uses the same fields as equals, seeded from Model's hash and combined with the usual
     * multiplier of 31, so equal locations hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (locCountry != null ? locCountry.hashCode() : 0);
        result = 31 * result + (locName != null ? locName.hashCode() : 0);
        result = 31 * result + lat.hashCode();
        result = 31 * result + lon.hashCode();
        return result;
    }
}
