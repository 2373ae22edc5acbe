/*
 * Retrofit request interfaces for three remote services: a place-name search, a
 * coordinate-to-address lookup and a weather fetch. Each method returns the parsed body directly,
 * so a call blocks its thread until the reply is read. ApiClients supplies the adapters that bind
 * each interface to its host.
 */
package raltafen.fineweather.widget.network;

import raltafen.fineweather.widget.models.responses.ReverseGeocodingResponse;
import raltafen.fineweather.widget.models.responses.WeatherResponse;
import raltafen.fineweather.widget.network.responses.GeoNamesResponse;

import retrofit.http.GET;
import retrofit.http.Query;

public class Api
{


    public interface GeonamesService
    {
        @GET("/searchJSON") GeoNamesResponse getGeoNames(
                @Query("username") String userName,
                @Query("style") String style,
                @Query("name_startsWith") String startsWith);
    }

    public interface GoogleApiService
    {
        @GET("/maps/api/geocode/json") ReverseGeocodingResponse getReverseGeocodedResponse(@Query("latlng") String latlng);
    }


    public interface WeatherService
    {
        /**
         * lat and lon go out as ready-made strings; serviceId is sent as a plain integer query
         * value.
         */
        @GET("/v3/fineapi") WeatherResponse getWeather(
                @Query("lat") String lat,
                @Query("lon") String lon, @Query("service") int serviceId);

    }

}
