package raltafen.fineweather.widget.network.responses;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

public class Geoname {

    @a_2 public String lng;
    @a_2 public long geonameId;
    @a_2 @c_2(a = "toponymName") public String toponymName;
    @a_2 @c_2(a = "countryCode") public String countryCode;
    @a_2 @c_2(a = "countryName") public String countryName;
    @a_2 public String fcl;
    @a_2 @c_2(a = "fcode") public String fcode;
    @a_2 public String lat;
    @a_2 public String name;

}
