/*
 * Gson target for the place search reply: the total match count and the list of matched places.
 */
package raltafen.fineweather.widget.network.responses;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GeoNamesResponse {
    @Expose public int totalResultsCount;
    @Expose public List<Geoname> geonames;
}
