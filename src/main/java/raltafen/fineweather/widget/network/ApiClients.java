/*
 * Builds Retrofit adapters that share one setup and differ only in base URL. That setup is an
 * OkHttp client with 30-second connect and read timeouts, the header interceptor, a Gson converter
 * tuned to the response models, and an error handler that replaces network failures with
 * NetworkFailureException. Each factory method picks a host and passes it through endpoint, so a
 * system property can override it. It then hands the result to createAdapter.
 */
package raltafen.fineweather.widget.network;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.models.deserializers.WeatherResponseDeserializer;
import raltafen.fineweather.widget.models.responses.WeatherResponse;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ApiClients {


    /**
     * Each call builds its own OkHttpClient, interceptor, error handler and Gson instance.
     */
    public static RestAdapter createAdapter(String endpoint) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(30000L, TimeUnit.MILLISECONDS);


        OkClient okClient = new OkClient(okHttpClient);

        return new RestAdapter.Builder()
                .setRequestInterceptor(new HeaderInterceptor())
                .setClient(okClient)
                .setLogLevel(FineApp.isDebuggable ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setConverter(new GsonConverter(createGson()))
                .setErrorHandler(new NetworkErrorHandler())
                .setEndpoint(endpoint)
                .build();

    }

    public static RestAdapter createDefaultAdapter(){
        // Debuggable and release builds reach the same host on different ports.
        String  server = FineApp.isDebuggable?"http://203.0.113.10:8000":"http://203.0.113.10:9000";
        return createAdapter(endpoint(server));
    }

    public static RestAdapter createGeonamesAdapter(){
        return createAdapter(endpoint("http://api.geonames.org"));
    }

    public static RestAdapter createGoogleAdapter(){
        return createAdapter(endpoint("https://maps.googleapis.com"));
    }

    /**
     * The JVM system property app.endpoint, when set, points all three clients at that one base
     * URL (the stand-in server on 127.0.0.1) instead of the fixed hosts.
     */
    private static String endpoint(String fixed) {
        return System.getProperty("app.endpoint", fixed);
    }

    private static Gson createGson(){
        return new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .serializeNulls()
                    .registerTypeAdapter(WeatherResponse.class, new WeatherResponseDeserializer())
                    .excludeFieldsWithoutExposeAnnotation()
            .create();
    }

}
