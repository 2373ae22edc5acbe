package raltafen.fineweather.widget.network.responses;

import com.google.b.a.a_2;

import java.util.List;

public class GeoNamesResponse {
    @a_2 public int totalResultsCount;
    @a_2 public List<Geoname> geonames;
}
