package raltafen.fineweather.widget.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.responses.ReverseGeocodingResponse;
import raltafen.fineweather.widget.models.responses.WeatherResponse;
import raltafen.fineweather.widget.network.responses.GeoNamesResponse;
import raltafen.fineweather.widget.network.responses.Geoname;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The three REST clients, pointed by app.endpoint at the stand-in server, read its answers through
 * the app's own interfaces and Gson settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientsTest {

    private final StandInServer server = new StandInServer();
    private String endpointBefore;

    @Before
    public void startServer() throws IOException {
        endpointBefore = System.getProperty("app.endpoint");
        System.setProperty("app.endpoint", server.start());
    }

    @After
    public void stopServer() {
        if (endpointBefore == null) System.clearProperty("app.endpoint");
        else System.setProperty("app.endpoint", endpointBefore);
        server.stop();
    }

    @Test
    public void weatherForLocationFillsCurrentDaysAndHours() {
        WeatherResponse response = ApiClients.createDefaultAdapter().create(Api.WeatherService.class)
                .getWeather("50.45", "30.52", 0);

        assertEquals("Ukraine", response.locationInfo.country);
        assertEquals("Kyiv City", response.locationInfo.region);
        assertNotNull(response.getCurrentCondition().tempC);
        assertNotNull(response.getCurrentCondition().weatherCode);
        assertEquals(StandInServer.DAYS, response.weatherDayConditionList.size());
        WeatherDayCondition today = response.weatherDayConditionList.get(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), today.date);
        assertNotNull(today.maxtempF);
        assertEquals(StandInServer.HOURS, today.hourConditionList.size());
        assertEquals("2100", today.hourConditionList.get(StandInServer.HOURS - 1).time);
        assertNotNull(today.hourConditionList.get(0).windspeedKmph);
    }

    @Test
    public void geoNamesSearchListsPlacesByNamePrefix() {
        GeoNamesResponse response = ApiClients.createGeonamesAdapter().create(Api.GeonamesService.class)
                .getGeoNames("YOUR_GEONAMES_USERNAME", "medium", "ber");

        assertEquals(2, response.totalResultsCount);
        Geoname berlin = response.geonames.get(0);
        assertEquals("Berlin", berlin.toponymName);
        assertEquals("DE", berlin.countryCode);
        assertEquals("Germany", berlin.countryName);
        assertEquals("PPLC", berlin.fcode);
        assertEquals("52.52437", berlin.lat);
        assertEquals("Bern", response.geonames.get(1).toponymName);
    }

    @Test
    public void reverseGeocodingNamesNearestPlaceFirst() {
        Api.GoogleApiService service = ApiClients.createGoogleAdapter().create(Api.GoogleApiService.class);
        ReverseGeocodingResponse response = service.getReverseGeocodedResponse("50.40,30.60");

        assertEquals("OK", response.status);
        List<ReverseGeocodingResponse.AdressComponent> nearest = response.responseList.get(0).adressComponentList;
        assertEquals("Kyiv", nearest.get(0).longName);
        assertEquals("Ukraine", nearest.get(nearest.size() - 1).longName);
        assertEquals(50.45466f, response.responseList.get(0).geometry.location.lat, 1e-4f);
        assertEquals("ZERO_RESULTS", service.getReverseGeocodedResponse("0,-30").status);
    }
}
