package raltafen.fineweather.widget.models.responses;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

import java.util.List;

/**
 * Reverse-geocoding reply; only fields marked for exposure are mapped from JSON.
 */
public class ReverseGeocodingResponse {
    @a_2
    public String status;
    @a_2
    @c_2(a = "results")
    public List<AddressResponse> responseList;

    /**
     * One candidate address; identity rests only on its formatted text.
     */
    public static class AddressResponse {
        @a_2
        @c_2(a = "address_components")
        public List<AdressComponent> adressComponentList;

        @a_2
        @c_2(a = "formatted_address")
        public String formattedAddress;

        @a_2
        @c_2(a = "geometry")
        public Geometry geometry;


        @Override
        public String toString() {
            return formattedAddress;
        }

        /**
         * Two addresses are equal when their formatted text matches, so duplicates with different
         * geometry collapse in sets.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AddressResponse that = (AddressResponse) o;

            // Throws if formattedAddress is null, as does hashCode.
            return formattedAddress.equals(that.formattedAddress);

        }

        @Override
        public int hashCode() {
            return formattedAddress.hashCode();
        }
    }

    public static class AdressComponent {
        @a_2
        @c_2(a = "long_name")
        public String longName;
        @a_2
        @c_2(a = "short_name")
        public String shortName;
        @a_2
        @c_2(a = "types")
        public List<String> types;
    }

    public static class Geometry {

        @a_2
        @c_2(a = "location")
        public Location location;
    }

    /**
     * Coordinates are kept as float, so precision beyond float range of digits is lost.
     */
    public static class Location {
        @a_2
        @c_2(a = "lat")
        public float lat;
        @a_2
        @c_2(a = "lng")
        public float lng;
    }
}
