/*
 * One place entry from the search reply, with its coordinates kept as strings.
 */
package raltafen.fineweather.widget.network.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geoname {

    @Expose public String lng;
    @Expose public long geonameId;
    /**
     * The explicit names keep these camelCase keys from being rewritten to snake_case by the
     * adapter's naming policy.
     */
    @Expose @SerializedName("toponymName") public String toponymName;
    @Expose @SerializedName("countryCode") public String countryCode;
    @Expose @SerializedName("countryName") public String countryName;
    @Expose public String fcl;
    @Expose @SerializedName("fcode") public String fcode;
    @Expose public String lat;
    @Expose public String name;

}
