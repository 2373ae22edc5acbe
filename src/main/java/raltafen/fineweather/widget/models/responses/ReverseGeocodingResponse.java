/*
 * Gson model of a reverse geocoding reply: a status plus results, each with address components, a
 * formatted address and a point given as lat and lng. Results count as equal when their formatted
 * addresses match, so sets and lookups treat two results with the same text as one.
 */
package raltafen.fineweather.widget.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReverseGeocodingResponse {
    @Expose
    public String status;
    @Expose
    @SerializedName("results")
    public List<AddressResponse> responseList;

    public static class AddressResponse {
        @Expose
        @SerializedName("address_components")
        public List<AdressComponent> adressComponentList;

        @Expose
        @SerializedName("formatted_address")
        public String formattedAddress;

        @Expose
        @SerializedName("geometry")
        public Geometry geometry;


        @Override
        public String toString() {
            return formattedAddress;
        }

        /**
         * Compares formattedAddress only and ignores components and geometry; a null
         * formattedAddress on this side throws NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AddressResponse that = (AddressResponse) o;

            return formattedAddress.equals(that.formattedAddress);

        }

        /**
         * Hashes the same field that equals compares, which keeps the two consistent.
         */
        @Override
        public int hashCode() {
            return formattedAddress.hashCode();
        }
    }

    public static class AdressComponent {
        @Expose
        @SerializedName("long_name")
        public String longName;
        @Expose
        @SerializedName("short_name")
        public String shortName;
        @Expose
        @SerializedName("types")
        public List<String> types;
    }

    public static class Geometry {

        @Expose
        @SerializedName("location")
        public Location location;
    }

    public static class Location {
        /**
         * Stored as float, so coordinates keep about seven significant digits.
         */
        @Expose
        @SerializedName("lat")
        public float lat;
        @Expose
        @SerializedName("lng")
        public float lng;
    }
}
