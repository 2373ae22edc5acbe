/*
 * Stand-in server for the three services the app talks to, which can't be had here: the app's
 * weather API (GET /v3/fineapi?lat&lon&service, header fine_client), GeoNames search
 * (GET /searchJSON?username&style&name_startsWith) and Google reverse geocoding
 * (GET /maps/api/geocode/json?latlng=LAT,LNG). It listens on 127.0.0.1 on a free port; the JVM
 * system property app.endpoint (read in network/ApiClients) points the app at it.
 * Search and reverse geocoding work for real over places.tsv beside this file (name prefix, case
 * and accents ignored; nearest places by great-circle distance). The weather is computed from each
 * request (location, today's date in the default time zone, the hour): the same place, date and
 * hour always give the same forecast. Anything else answers 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

    /** Forecast days and three-hourly entries per day ("time" 0, 300 ... 2100). */
    public static final int DAYS = 5;
    public static final int HOURS = 8;
    /** Reverse geocoding answers places within this distance, nearest first, at most MAX_RESULTS. */
    static final double RADIUS_KM = 500;
    static final int MAX_RESULTS = 5;

    private static final int[] RAIN = {176, 293, 296, 302, 353, 119};
    private static final int[] SLEET = {182, 317, 362, 119};
    private static final int[] SNOW = {179, 323, 326, 332, 368, 119};
    private static final int[] STORM = {200, 386, 389, 353};
    private static final String[] POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    private final List<Place> places = loadPlaces();
    private HttpServer server;

    /** Starts listening on 127.0.0.1 and a free port; returns the base URL "http://127.0.0.1:PORT". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int status = 200;
        Object body;
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                body = null;
            } else if (path.equals("/searchJSON")) {
                body = search(query.get("name_startsWith"));
            } else if (path.equals("/maps/api/geocode/json")) {
                // No API key is read, where Google reverse geocoding answers REQUEST_DENIED
                // without one. A missing or malformed latlng throws here and becomes this server's
                // 400 error body, where Google replies with an INVALID_REQUEST status.
                String[] latlng = query.get("latlng").split(",");
                body = reverseGeocode(Double.parseDouble(latlng[0].trim()), Double.parseDouble(latlng[1].trim()));
            } else if (path.equals("/v3/fineapi")) {
                if (exchange.getRequestHeaders().getFirst("fine_client") == null) {
                    throw new IllegalArgumentException("header fine_client missing");
                }
                body = forecast(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
            } else {
                body = null;
            }
            if (body == null) status = 404;
        } catch (RuntimeException e) {
            status = 400;
            body = obj("error", String.valueOf(e));
        }
        byte[] bytes = body == null ? new byte[0] : json(new StringBuilder(), body).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // GeoNames search, keys as the app's Gson reads them (lower case with underscores unless named)
    private Map<String, Object> search(String prefix) {
        // The username and style parameters are ignored, where GeoNames refuses a request without
        // a valid account. Every match is returned, with no cap like the 100 rows GeoNames sends
        // by default, and a missing or blank prefix matches nothing.
        String folded = fold(prefix == null ? "" : prefix.trim());
        List<Object> found = new ArrayList<>();
        for (Place p : places) {
            if (!folded.isEmpty() && fold(p.name).startsWith(folded)) {
                found.add(obj("geoname_id", p.id, "toponymName", p.name, "name", p.name,
                        "countryCode", p.countryCode, "countryName", p.countryName, "adminName1", p.admin,
                        "fcl", "P", "fcode", p.fcode, "lat", p.latText, "lng", p.lngText, "population", p.population));
            }
        }
        // GeoNames itself names these keys totalResultsCount and geonameId. Here they are written
        // in underscore form, and the rest keep their GeoNames names.
        return obj("total_results_count", found.size(), "geonames", found);
    }

    // Google reverse geocoding: nearest places first; components locality, region, country
    private Map<String, Object> reverseGeocode(double lat, double lng) {
        List<Object> results = new ArrayList<>();
        for (Place p : nearest(lat, lng)) {
            // Only whole places from places.tsv are answered, each as a locality, at most five and
            // none farther than 500 km. Google also returns street addresses, routes and areas
            // that contain the point.
            if (results.size() == MAX_RESULTS || distanceKm(lat, lng, p.lat, p.lng) > RADIUS_KM) break;
            List<Object> components = new ArrayList<>();
            StringBuilder formatted = new StringBuilder(p.name);
            components.add(obj("long_name", p.name, "short_name", p.name, "types", Arrays.asList("locality", "political")));
            if (!p.admin.isEmpty() && !p.admin.equals(p.name)) {
                components.add(obj("long_name", p.admin, "short_name", p.admin, "types", Arrays.asList("administrative_area_level_1", "political")));
                formatted.append(", ").append(p.admin);
            }
            components.add(obj("long_name", p.countryName, "short_name", p.countryCode, "types", Arrays.asList("country", "political")));
            if (!p.countryName.equals(p.name)) formatted.append(", ").append(p.countryName);
            // Each result carries only these fields, with no place_id and no viewport in geometry,
            // both of which Google's results include.
            results.add(obj("address_components", components, "formatted_address", formatted.toString(),
                    "geometry", obj("location", obj("lat", p.lat, "lng", p.lng), "location_type", "APPROXIMATE"),
                    "types", Arrays.asList("locality", "political")));
        }
        return obj("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    // The weather API: {"data": {current_condition, nearest_area, weather: [days with hourly]}}
    private Map<String, Object> forecast(double lat, double lon) {
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        Map<String, Object> current = hour(lat, lon, today, now.getHour() + now.getMinute() / 60.0);
        current.remove("time");
        current.put("temp_C", current.remove("tempC"));
        current.put("temp_F", current.remove("tempF"));
        Place area = nearest(lat, lon).get(0);
        Map<String, Object> nearestArea = obj("areaName", Collections.singletonList(obj("value", area.name)),
                "country", Collections.singletonList(obj("value", area.countryName)),
                "region", Collections.singletonList(obj("value", area.admin)),
                "latitude", area.latText, "longitude", area.lngText, "population", String.valueOf(area.population));
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < DAYS; d++) {
            LocalDate date = today.plusDays(d);
            List<Object> hourly = new ArrayList<>();
            double max = -Double.MAX_VALUE, min = Double.MAX_VALUE, clouds = 0;
            for (int h = 0; h < 24; h += 24 / HOURS) {
                double t = temperature(lat, lon, date, h);
                max = Math.max(max, t);
                min = Math.min(min, t);
                Map<String, Object> hour = hour(lat, lon, date, h);
                clouds += Integer.parseInt((String) hour.get("cloudcover"));
                hourly.add(hour);
            }
            // UV from the sun's height at noon, less under cloud
            double declination = 23.44 * Math.sin(2 * Math.PI * (date.getDayOfYear() - 81) / 365.0);
            double elevation = Math.toRadians(Math.max(0, 90 - Math.abs(lat - declination)));
            long uv = Math.round(12 * Math.pow(Math.sin(elevation), 2) * (1 - 0.6 * clouds / (100.0 * HOURS)));
            days.add(obj("date", date.toString(), "maxtempC", c(max), "maxtempF", f(max),
                    "mintempC", c(min), "mintempF", f(min), "uvIndex", String.valueOf(uv), "hourly", hourly));
        }
        return obj("data", obj("current_condition", Collections.singletonList(current),
                "nearest_area", Collections.singletonList(nearestArea), "weather", days));
    }

    /** One hour's values; the weather code, wind and clouds hold for its three-hour slot. */
    private Map<String, Object> hour(double lat, double lon, LocalDate date, double h) {
        int slot = (int) (h / 3);
        double t = temperature(lat, lon, date, h);
        int kind = hash(lat, lon, date.toEpochDay()) % 100;
        int r = hash(lat, lon, date.toEpochDay(), slot);
        int[] set = kind < 30 ? new int[]{113, 113, 116} : kind < 60 ? new int[]{116, 119, 122}
                : kind < 85 || (kind >= 93 && t < 15) ? (t <= 0 ? SNOW : t <= 2 ? SLEET : RAIN)
                : kind < 93 ? new int[]{143, 248, 119} : STORM;
        int code = set[r % set.length];
        boolean precip = code > 150 && code != 200 && code != 248;
        int cloud = code == 113 ? r % 15 : code == 116 ? 25 + r % 25 : code == 119 ? 60 + r % 20
                : precip || code == 200 ? 75 + r % 26 : 85 + r % 16;
        int visibility = code == 248 ? r % 2 : code == 143 ? 2 + r % 4 : precip ? 5 + r % 5 : 10;
        int wind = 4 + r % 18 + (code == 200 || code >= 386 ? 15 : 0);
        int degree = (hash(lat, lon, date.toEpochDay(), -1) + slot * 20) % 360;
        return obj("time", String.valueOf(slot * 300), "tempC", c(t), "tempF", f(t),
                "weatherCode", String.valueOf(code), "cloudcover", String.valueOf(cloud),
                "humidity", String.valueOf(Math.min(100, 35 + cloud / 2 + r % 15 + (precip ? 10 : 0))),
                "precipMM", precip ? String.format(Locale.US, "%.1f", 0.1 + r % 40 / 10.0) : "0.0",
                "pressure", String.valueOf(1016 - cloud / 10 - (precip ? 6 : 0) + r % 7 - 3),
                "visibility", String.valueOf(visibility),
                "windspeedKmph", String.valueOf(wind), "windspeedMiles", String.valueOf(Math.round(wind / 1.609344)),
                "winddirDegree", String.valueOf(degree), "winddir16Point", POINTS[(int) Math.round(degree / 22.5) % 16]);
    }

    /** Warmer near the equator, summer in July north and January south, coldest at 3, warmest at 15. */
    static double temperature(double lat, double lon, LocalDate date, double h) {
        double season = Math.signum(lat) * Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.25);
        double mean = 28 - 0.4 * Math.abs(lat) + 0.2 * Math.abs(lat) * season
                + hash(lat, lon, date.toEpochDay(), 99) % 61 / 10.0 - 3;
        return mean + 5 * Math.cos(2 * Math.PI * (h - 15) / 24);
    }

    private static String c(double celsius) {
        return String.valueOf(Math.round(celsius));
    }

    private static String f(double celsius) {
        return String.valueOf(Math.round(celsius * 9 / 5 + 32));
    }

    /** A non-negative hash of the location (to 0.01 degree) and the given numbers. */
    private static int hash(double lat, double lon, long... parts) {
        long h = 31 * Math.round(lat * 100) + Math.round(lon * 100);
        for (long part : parts) h = 31 * h + part;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        h *= 0xc4ceb9fe1a85ec53L;
        h ^= h >>> 33;
        return (int) (h & 0x7fffffff);
    }

    private List<Place> nearest(double lat, double lng) {
        List<Place> sorted = new ArrayList<>(places);
        sorted.sort((a, b) -> Double.compare(distanceKm(lat, lng, a.lat, a.lng), distanceKm(lat, lng, b.lat, b.lng)));
        return sorted;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static StringBuilder json(StringBuilder out, Object value) {
        if (value instanceof Map || value instanceof List) {
            boolean map = value instanceof Map;
            out.append(map ? '{' : '[');
            String comma = "";
            for (Object item : map ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
                out.append(comma);
                comma = ",";
                if (map) json(out, ((Map.Entry<?, ?>) item).getKey()).append(':');
                json(out, map ? ((Map.Entry<?, ?>) item).getValue() : item);
            }
            return out.append(map ? '}' : ']');
        }
        if (value instanceof Number || value == null) return out.append(value);
        out.append('"');
        for (char ch : value.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') out.append('\\').append(ch);
            else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
            else out.append(ch);
        }
        return out.append('"');
    }

    /** Biggest places first, so searches list them first as GeoNames does. */
    private static List<Place> loadPlaces() {
        List<Place> places = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) places.add(new Place(line.split("\t", -1)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        places.sort((a, b) -> Long.compare(b.population, a.population));
        return places;
    }

    /** A row of places.tsv: geonameId, name, countryCode, countryName, adminName1, fcode, lat, lng, population. */
    static final class Place {
        final long id;
        final String name, countryCode, countryName, admin, fcode, latText, lngText;
        final double lat, lng;
        final long population;

        Place(String[] f) {
            id = Long.parseLong(f[0]);
            name = f[1];
            countryCode = f[2];
            countryName = f[3];
            admin = f[4];
            fcode = f[5];
            latText = f[6];
            lngText = f[7];
            lat = Double.parseDouble(latText);
            lng = Double.parseDouble(lngText);
            population = Long.parseLong(f[8]);
        }
    }
}
