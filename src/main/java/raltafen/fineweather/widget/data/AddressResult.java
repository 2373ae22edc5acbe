/*
 * Holds a list of reverse-geocoding address responses together with a load status.
 */
package raltafen.fineweather.widget.data;

import raltafen.fineweather.widget.models.responses.ReverseGeocodingResponse;

import java.util.List;

public class AddressResult extends ResultHolder<List<ReverseGeocodingResponse.AddressResponse>> {

}
