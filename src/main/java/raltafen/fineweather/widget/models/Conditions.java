/*
 * Maps numeric weather codes, passed in as strings, to entries in two enum tables. Weather groups
 * several codes under one display condition and holds its string, drawable and raw resource ids.
 * WeatherDesc holds one code per entry, with a description string id and a ThreatLevel. The list
 * methods walk an enum's values() in declaration order and resolve each string id through the
 * given Context, so list positions match enum ordinals. The two lookups parse the code, scan the
 * matching enum and fall back to its CLOUDY constant when nothing matches.
 */
package raltafen.fineweather.widget.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import raltafen.fineweather.widget.R;

/**
 * Holds only static members and nested enums, so callers use it without creating an instance.
 */
public class Conditions {
    /**
     * Used only to record codes that no enum entry matches.
     */
    static Logger log = LoggerFactory.getLogger(Conditions.class);

    /**
     * Arrays.asList returns a fixed-size list backed by the array from values(), so add or remove
     * on the result throws UnsupportedOperationException.
     */
    public static List<Weather> getListConditions () {
        return Arrays.asList(Weather.values());
    }

    /**
     * Returns one localized label per Weather constant in declaration order, so position i here
     * matches position i in getListConditions(). A selected label can be mapped back to its enum
     * constant by index.
     */
    public static List<String> getListConditionsStr(Context context) {
        List<String> arr = new ArrayList<String>();
        Weather [] weatherCond = Weather.values();
        for(int i =0; i < weatherCond.length; i++)
        {
            Weather weather = weatherCond[i];
            // The int field name is a string resource id and is unrelated to Enum.name().
            // getString throws Resources.NotFoundException if the id is missing from the app
            // resources.
            arr.add(context.getResources().getString(weather.name));
        }

        return arr;
    }

    /**
     * Same pattern as getListConditionsStr, over WeatherDesc instead. The labels come out in that
     * enum's declaration order, from code 395 down to 113.
     */
    public static List<String> getWeatherConditions (Context context) {
        List<String> weatherStrings = new ArrayList<String>();
        WeatherDesc [] weatherCond = WeatherDesc.values();
        for(int i =0; i < weatherCond.length; i++)
        {
            WeatherDesc weather = weatherCond[i];
            weatherStrings.add(context.getResources().getString(weather.stringResourceId));
        }

        return weatherStrings;
    }
    /**
     * Pairs each WeatherDesc code with its localized text, in declaration order, so callers keep
     * the numeric code next to the label they show.
     */
    public static List<WeatherDescModel> getWeatherConditionModels (Context context) {
        List<WeatherDescModel> weatherStrings = new ArrayList<WeatherDescModel>();
        WeatherDesc [] weatherCond = WeatherDesc.values();
        for(int i =0; i < weatherCond.length; i++)
        {
            WeatherDesc weather = weatherCond[i];
            weatherStrings.add(new WeatherDescModel(weather.code, context.getResources().getString(weather.stringResourceId)));
        }

        return weatherStrings;
    }




    /**
     * Resolves one code to its single WeatherDesc entry. Every code in the enum is distinct, so
     * the first match is the only match. For example, "302" returns MODERATE_RAIN, while "999" is
     * logged and returns CLOUDY (119).
     */
    public static WeatherDesc getWeatherDescByWeatherCode(String weatherCode){
        // Integer.parseInt throws NumberFormatException for null, empty, non-numeric or
        // space-padded input, so the CLOUDY fallback covers only unknown numbers, not malformed
        // text.
        int code = Integer.parseInt(weatherCode);
        WeatherDesc [] weather = WeatherDesc.values();
        for (int i =0; i < weather.length; i++)
        {
            if (weather[i].code == code)
                return weather[i];
        }
        // Logged at debug level only, so an unknown code stays silent unless debug logging is
        // enabled.
        log.debug("NOT FOUND weatherCode input >>" + weatherCode );

        // Returns CLOUDY, the same condition getWeatherByWeatherCode uses as its fallback, so both
        // lookups agree on an unknown code.
        return WeatherDesc.CLOUDY;
    }

    /**
     * Finds the Weather group whose weatherCodes array contains the code. The groups together list
     * the same 48 codes as WeatherDesc, with no code in two groups, so any code found by
     * getWeatherDescByWeatherCode is also found here. For example, "386" gives THUNDERSTORM here
     * and PATCHY_LIGHT_RAIN_IN_AREA_WITH_THUNDER there.
     */
    public static Weather getWeatherByWeatherCode(String weatherCode){
        int code = Integer.parseInt(weatherCode);
        Weather [] weather = Weather.values();
        for (int i =0; i < weather.length; i++)
        {
            // The inner loop checks every code in a group. Returning from inside it ends both
            // loops at the first match.
            for(int groupCode : weather[i].weatherCodes)
            {
                if (groupCode == code)
                    return weather[i];
            }
        }
        log.debug("NOT FOUND input >>" + weatherCode);

        // Weather.CLOUDY is group code 119, which matches the WeatherDesc.CLOUDY fallback.
        return Weather.CLOUDY;
    }

    /**
     * Assigned per WeatherDesc entry through thrLevel. The ordinal follows declaration order, so
     * HEAVY is 0 and NONE is 4.
     */
    public enum ThreatLevel {
        HEAVY, MODERATE, LIGHT, PATCHY, NONE
    }

    /**
     * Each group lists its codes and two parallel frame arrays for day and night. Every frame
     * array in every constant has ten entries, so a frame index from 0 to 9 is valid for either
     * array of any group.
     */
    public enum Weather {
                /**
                 * Arguments follow the constructor order: label string id, codes, day frames,
                 * night frames, hover drawable, raw resource, background drawable. SUNNY and
                 * PARTLY_CLOUDY are the only groups with their own night frames.
                 */
                SUNNY(R.string.sunny_clear, new int[]{113}, new int[]{R.drawable.w_sunny1, R.drawable.w_sunny2, R.drawable.w_sunny3, R.drawable.w_sunny4, R.drawable.w_sunny5, R.drawable.w_sunny6, R.drawable.w_sunny7, R.drawable.w_sunny8, R.drawable.w_sunny9, R.drawable.w_sunny10}, new int[]{R.drawable.w_sunny_night1, R.drawable.w_sunny_night2, R.drawable.w_sunny_night3, R.drawable.w_sunny_night4, R.drawable.w_sunny_night5, R.drawable.w_sunny_night6, R.drawable.w_sunny_night7, R.drawable.w_sunny_night8, R.drawable.w_sunny_night9, R.drawable.w_sunny_night10}, R.drawable.hover_sunny,R.raw.sunny,R.drawable.sunny_clear_cr),
              PARTLY_CLOUDY(R.string.partly_cloudy, new int[]{116}, new int[]{R.drawable.w_partly_cloudy1, R.drawable.w_partly_cloudy2, R.drawable.w_partly_cloudy3, R.drawable.w_partly_cloudy4, R.drawable.w_partly_cloudy5, R.drawable.w_partly_cloudy6, R.drawable.w_partly_cloudy7, R.drawable.w_partly_cloudy8, R.drawable.w_partly_cloudy9, R.drawable.w_partly_cloudy10}, new int[]{R.drawable.w_partly_cloudy_night1, R.drawable.w_partly_cloudy_night2, R.drawable.w_partly_cloudy_night3, R.drawable.w_partly_cloudy_night4, R.drawable.w_partly_cloudy_night5, R.drawable.w_partly_cloudy_night6, R.drawable.w_partly_cloudy_night7, R.drawable.w_partly_cloudy_night8, R.drawable.w_partly_cloudy_night9, R.drawable.w_partly_cloudy_night10}, R.drawable.hover_partly_cloudy,R.raw.partly_cloudy, R.drawable.partly_cloudy_cr),
              /**
               * From here on, each group's night array repeats the same drawables as its day
               * array, so day and night show the same frames.
               */
              OVERCAST(R.string.overcast, new int[]{122}, new int[]{R.drawable.w_overcast1, R.drawable.w_overcast2, R.drawable.w_overcast3, R.drawable.w_overcast4, R.drawable.w_overcast5, R.drawable.w_overcast6, R.drawable.w_overcast7, R.drawable.w_overcast8, R.drawable.w_overcast9, R.drawable.w_overcast10}, new int[]{R.drawable.w_overcast1, R.drawable.w_overcast2, R.drawable.w_overcast3, R.drawable.w_overcast4, R.drawable.w_overcast5, R.drawable.w_overcast6, R.drawable.w_overcast7, R.drawable.w_overcast8, R.drawable.w_overcast9, R.drawable.w_overcast10}, R.drawable.hover_overcast,R.raw.overcast, R.drawable.overcast_cr),
              CLOUDY(R.string.cloudy, new int[]{119}, new int[]{R.drawable.w_cloudy1, R.drawable.w_cloudy2, R.drawable.w_cloudy3, R.drawable.w_cloudy4, R.drawable.w_cloudy5, R.drawable.w_cloudy6, R.drawable.w_cloudy7, R.drawable.w_cloudy8, R.drawable.w_cloudy9, R.drawable.w_cloudy10}, new int[]{R.drawable.w_cloudy1, R.drawable.w_cloudy2, R.drawable.w_cloudy3, R.drawable.w_cloudy4, R.drawable.w_cloudy5, R.drawable.w_cloudy6, R.drawable.w_cloudy7, R.drawable.w_cloudy8, R.drawable.w_cloudy9, R.drawable.w_cloudy10}, R.drawable.hover_cloudy,R.raw.cloudy, R.drawable.cloudy_cr),
              /**
               * The broadest group, with nine codes. It takes the light, moderate and patchy rain,
               * drizzle and nearby codes. Adding a code here requires removing it from any other
               * group, or the earlier group in declaration order wins the lookup.
               */
              RAIN(R.string.rain_chance_light_, new int[]{353,302,299,296,293,176,185,263,266}, new int[]{R.drawable.w_light_rain1, R.drawable.w_light_rain2, R.drawable.w_light_rain3, R.drawable.w_light_rain4, R.drawable.w_light_rain5, R.drawable.w_light_rain6, R.drawable.w_light_rain7, R.drawable.w_light_rain8, R.drawable.w_light_rain9, R.drawable.w_light_rain10}, new int[]{R.drawable.w_light_rain1, R.drawable.w_light_rain2, R.drawable.w_light_rain3, R.drawable.w_light_rain4, R.drawable.w_light_rain5, R.drawable.w_light_rain6, R.drawable.w_light_rain7, R.drawable.w_light_rain8, R.drawable.w_light_rain9, R.drawable.w_light_rain10}, R.drawable.hover_light_rain,R.raw.raining_light, R.drawable.light_rain_cr),
              SHOWERS(R.string.rain_showers, new int[]{359,356,308,305,284}, new int[]{R.drawable.w_showers1, R.drawable.w_showers2, R.drawable.w_showers3, R.drawable.w_showers4, R.drawable.w_showers5, R.drawable.w_showers6, R.drawable.w_showers7, R.drawable.w_showers8, R.drawable.w_showers9, R.drawable.w_showers10}, new int[]{R.drawable.w_showers1, R.drawable.w_showers2, R.drawable.w_showers3, R.drawable.w_showers4, R.drawable.w_showers5, R.drawable.w_showers6, R.drawable.w_showers7, R.drawable.w_showers8, R.drawable.w_showers9, R.drawable.w_showers10}, R.drawable.hover_showers,R.raw.raindrops_heavy, R.drawable.shower_rain_cr),
              /**
               * Groups the sleet, freezing rain and freezing drizzle codes. The codes are not
               * sorted within the array, and the lookup does not depend on their order.
               */
              SLEET(R.string.sleet_rain_and_snow_, new int[]{314, 365,362,311,320,317,182,281}, new int[]{R.drawable.w_rain_snow1, R.drawable.w_rain_snow2, R.drawable.w_rain_snow3, R.drawable.w_rain_snow4, R.drawable.w_rain_snow5, R.drawable.w_rain_snow6, R.drawable.w_rain_snow7, R.drawable.w_rain_snow8, R.drawable.w_rain_snow9, R.drawable.w_rain_snow10}, new int[]{R.drawable.w_rain_snow1, R.drawable.w_rain_snow2, R.drawable.w_rain_snow3, R.drawable.w_rain_snow4, R.drawable.w_rain_snow5, R.drawable.w_rain_snow6, R.drawable.w_rain_snow7, R.drawable.w_rain_snow8, R.drawable.w_rain_snow9, R.drawable.w_rain_snow10}, R.drawable.hover_rain_snow,R.raw.sleet, R.drawable.sleet_cr),
              CHANCE_OF_SNOW(R.string.snow_chance_light_, new int[]{368,329, 392, 326,323,179,227}, new int[]{R.drawable.w_light_snow1, R.drawable.w_light_snow2, R.drawable.w_light_snow3, R.drawable.w_light_snow4, R.drawable.w_light_snow5, R.drawable.w_light_snow6, R.drawable.w_light_snow7, R.drawable.w_light_snow8, R.drawable.w_light_snow9, R.drawable.w_light_snow10}, new int[]{R.drawable.w_light_snow1, R.drawable.w_light_snow2, R.drawable.w_light_snow3, R.drawable.w_light_snow4, R.drawable.w_light_snow5, R.drawable.w_light_snow6, R.drawable.w_light_snow7, R.drawable.w_light_snow8, R.drawable.w_light_snow9, R.drawable.w_light_snow10}, R.drawable.hover_light_snow,R.raw.snow_chance, R.drawable.light_snow_cr),
              SNOW(R.string.snow_showers_, new int[]{395,338,371,332,230,335}, new int[]{R.drawable.w_snow_showers1, R.drawable.w_snow_showers2, R.drawable.w_snow_showers3, R.drawable.w_snow_showers4, R.drawable.w_snow_showers5, R.drawable.w_snow_showers6, R.drawable.w_snow_showers7, R.drawable.w_snow_showers8, R.drawable.w_snow_showers9, R.drawable.w_snow_showers10}, new int[]{R.drawable.w_snow_showers1, R.drawable.w_snow_showers2, R.drawable.w_snow_showers3, R.drawable.w_snow_showers4, R.drawable.w_snow_showers5, R.drawable.w_snow_showers6, R.drawable.w_snow_showers7, R.drawable.w_snow_showers8, R.drawable.w_snow_showers9, R.drawable.w_snow_showers10}, R.drawable.hover_snow_showers,R.raw.snow_heavy, R.drawable.heavy_snow_cr),
              MIST(R.string.mist, new int[]{143}, new int[]{R.drawable.w_mist1, R.drawable.w_mist2, R.drawable.w_mist3, R.drawable.w_mist4, R.drawable.w_mist5, R.drawable.w_mist6, R.drawable.w_mist7, R.drawable.w_mist8, R.drawable.w_mist9, R.drawable.w_mist10}, new int[]{R.drawable.w_mist1, R.drawable.w_mist2, R.drawable.w_mist3, R.drawable.w_mist4, R.drawable.w_mist5, R.drawable.w_mist6, R.drawable.w_mist7, R.drawable.w_mist8, R.drawable.w_mist9, R.drawable.w_mist10}, R.drawable.hover_mist,R.raw.mist, R.drawable.mist_cr),
              /**
               * Three codes, the same set that WeatherDesc spreads over one HEAVY and two entries
               * with thunder in their names.
               */
              THUNDERSTORM(R.string.thunderstorm_chance_, new int[]{200,389,386}, new int[]{R.drawable.w_scat_storms1, R.drawable.w_scat_storms2, R.drawable.w_scat_storms3, R.drawable.w_scat_storms4, R.drawable.w_scat_storms5, R.drawable.w_scat_storms6, R.drawable.w_scat_storms7, R.drawable.w_scat_storms8, R.drawable.w_scat_storms9, R.drawable.w_scat_storms10}, new int[]{R.drawable.w_scat_storms1, R.drawable.w_scat_storms2, R.drawable.w_scat_storms3, R.drawable.w_scat_storms4, R.drawable.w_scat_storms5, R.drawable.w_scat_storms6, R.drawable.w_scat_storms7, R.drawable.w_scat_storms8, R.drawable.w_scat_storms9, R.drawable.w_scat_storms10}, R.drawable.hover_scat_storms,R.raw.thunderstorm, R.drawable.thunderstorm_cr),
              ICY(R.string.icy, new int[]{260}, new int[]{R.drawable.w_icy1, R.drawable.w_icy2, R.drawable.w_icy3, R.drawable.w_icy4, R.drawable.w_icy5, R.drawable.w_icy6, R.drawable.w_icy7, R.drawable.w_icy8, R.drawable.w_icy9, R.drawable.w_icy10}, new int[]{R.drawable.w_icy1, R.drawable.w_icy2, R.drawable.w_icy3, R.drawable.w_icy4, R.drawable.w_icy5, R.drawable.w_icy6, R.drawable.w_icy7, R.drawable.w_icy8, R.drawable.w_icy9, R.drawable.w_icy10}, R.drawable.hover_icy,R.raw.icy, R.drawable.icy_cr),
              FOG(R.string.fog, new int[]{248}, new int[]{R.drawable.w_fog1, R.drawable.w_fog2, R.drawable.w_fog3, R.drawable.w_fog4, R.drawable.w_fog5, R.drawable.w_fog6, R.drawable.w_fog7, R.drawable.w_fog8, R.drawable.w_fog9, R.drawable.w_fog10}, new int[]{R.drawable.w_fog1, R.drawable.w_fog2, R.drawable.w_fog3, R.drawable.w_fog4, R.drawable.w_fog5, R.drawable.w_fog6, R.drawable.w_fog7, R.drawable.w_fog8, R.drawable.w_fog9, R.drawable.w_fog10}, R.drawable.hover_fog,R.raw.foggy, R.drawable.foggy_cr),
              /**
               * The semicolon ends the constant list. The fields and constructor follow.
               */
              HAIL(R.string.hail, new int[]{377,374,350}, new int[]{R.drawable.w_hail1, R.drawable.w_hail2, R.drawable.w_hail3, R.drawable.w_hail4, R.drawable.w_hail5, R.drawable.w_hail6, R.drawable.w_hail7, R.drawable.w_hail8, R.drawable.w_hail9, R.drawable.w_hail10}, new int[]{R.drawable.w_hail1, R.drawable.w_hail2, R.drawable.w_hail3, R.drawable.w_hail4, R.drawable.w_hail5, R.drawable.w_hail6, R.drawable.w_hail7, R.drawable.w_hail8, R.drawable.w_hail9, R.drawable.w_hail10}, R.drawable.hover_hail,R.raw.hail, R.drawable.hail_cr);
              /**
               * Raw resource id, set from the constructor's sixth argument, not its first.
               */
              public int svgRawId;
              /**
               * String resource id for the group label, read by getListConditionsStr.
               */
              public int name;
              /**
               * Codes matched by getWeatherByWeatherCode. The array is public, so a change to it
               * alters later lookups.
               */
              public int [] weatherCodes;
              /**
               * Day frame drawable ids, ten per group.
               */
              public int[] imgsWidgetIdsDay;
              /**
               * Night frame drawable ids, ten per group, which is the same list as the day frames
               * except in SUNNY and PARTLY_CLOUDY.
               */
              public int[] imgsWidgetIdsNight;
              /**
               * Set from the constructor parameter hoverImgId.
               */
              public int imgHover;
              public int resBg;
            /**
             * Stores the given arrays without copying, so each constant owns the array literals
             * written in its declaration.
             */
            Weather (int name,int [] weatherCodes, int[] imgsWidgetIdsDay, int[] imgsWidgetIdsNight, int hoverImgId, int svgRawId, int resBg){
                this.svgRawId = svgRawId;
                this.name = name;
                this.weatherCodes = weatherCodes;
                this.imgsWidgetIdsDay = imgsWidgetIdsDay;
                this.imgsWidgetIdsNight = imgsWidgetIdsNight;
                this.imgHover = hoverImgId;
                this.resBg = resBg;
            }


    }

    /**
     * One entry per code, declared in descending code order. The lookup is a linear scan that does
     * not rely on that order, but getWeatherConditions and getWeatherConditionModels return labels
     * in it.
     */
    public enum WeatherDesc {
              /**
               * Each entry takes its code, its description string id and its ThreatLevel, in that
               * order.
               */
              MODERATE_OR_HEAVY_SNOW_IN_AREA_WITH_THUNDER(395,R.string.MODERATE_OR_HEAVY_SNOW_IN_AREA_WITH_THUNDER,ThreatLevel.HEAVY),
              PATCHY_LIGHT_SNOW_IN_AREA_WITH_THUNDER(392,R.string.PATCHY_LIGHT_SNOW_IN_AREA_WITH_THUNDER,ThreatLevel.LIGHT),
              MODERATE_OR_HEAVY_RAIN_IN_AREA_WITH_THUNDER(389,R.string.MODERATE_OR_HEAVY_RAIN_IN_AREA_WITH_THUNDER,ThreatLevel.HEAVY),
              PATCHY_LIGHT_RAIN_IN_AREA_WITH_THUNDER(386,R.string.PATCHY_LIGHT_RAIN_IN_AREA_WITH_THUNDER,ThreatLevel.LIGHT),
              MODERATE_OR_HEAVY_SHOWERS_OF_ICE_PELLETS(377,R.string.MODERATE_OR_HEAVY_SHOWERS_OF_ICE_PELLETS,ThreatLevel.HEAVY),
              LIGHT_SHOWERS_OF_ICE_PELLETS(374,R.string.LIGHT_SHOWERS_OF_ICE_PELLETS,ThreatLevel.LIGHT),
              MODERATE_OR_HEAVY_SNOW_SHOWERS(371,R.string.MODERATE_OR_HEAVY_SNOW_SHOWERS,ThreatLevel.HEAVY),
              LIGHT_SNOW_SHOWERS(368,R.string.LIGHT_SNOW_SHOWERS,ThreatLevel.LIGHT),
              MODERATE_OR_HEAVY_SLEET_SHOWERS(365,  R.string.MODERATE_OR_HEAVY_SLEET_SHOWERS,ThreatLevel.HEAVY),
              LIGHT_SLEET_SHOWERS(362,R.string.LIGHT_SLEET_SHOWERS,ThreatLevel.LIGHT),
              TORRENTIAL_RAIN_SHOWER(359,R.string.TORRENTIAL_RAIN_SHOWER,ThreatLevel.HEAVY),
              MODERATE_OR_HEAVY_RAIN_SHOWER(356,R.string.MODERATE_OR_HEAVY_RAIN_SHOWER,ThreatLevel.HEAVY),
              LIGHT_RAIN_SHOWER(353,R.string.LIGHT_RAIN_SHOWER,ThreatLevel.LIGHT),
              /**
               * An entry's ThreatLevel is set independently of the Weather group that lists its
               * code. For example, this NONE entry is listed in HAIL, next to two HEAVY or LIGHT
               * entries.
               */
              ICE_PELLETS(350,R.string.ICE_PELLETS,ThreatLevel.NONE),
              HEAVY_SNOW(338,R.string.HEAVY_SNOW,ThreatLevel.HEAVY),
              PATCHY_HEAVY_SNOW(335,R.string.PATCHY_HEAVY_SNOW,ThreatLevel.PATCHY),
              MODERATE_SNOW(332,R.string.MODERATE_SNOW,ThreatLevel.MODERATE),
              PATCHY_MODERATE_SNOW(329,R.string.PATCHY_MODERATE_SNOW,ThreatLevel.PATCHY),
              LIGHT_SNOW(326,R.string.LIGHT_SNOW,ThreatLevel.LIGHT),
              PATCHY_LIGHT_SNOW(323,R.string.PATCHY_LIGHT_SNOW,ThreatLevel.PATCHY),
              MODERATE_OR_HEAVY_SLEET(320,R.string.MODERATE_OR_HEAVY_SLEET,ThreatLevel.HEAVY),
              LIGHT_SLEET(317,R.string.LIGHT_SLEET,ThreatLevel.LIGHT),
              MODERATE_OR_HEAVY_FREEZING_RAIN(314, R.string.MODERATE_OR_HEAVY_FREEZING_RAIN,ThreatLevel.HEAVY),
              LIGHT_FREEZING_RAIN(311,R.string.LIGHT_FREEZING_RAIN,ThreatLevel.LIGHT),
              HEAVY_RAIN(308,R.string.HEAVY_RAIN,ThreatLevel.HEAVY),
              HEAVY_RAIN_AT_TIMES(305,R.string.HEAVY_RAIN_AT_TIMES,ThreatLevel.HEAVY),
              MODERATE_RAIN(302,R.string.MODERATE_RAIN,ThreatLevel.MODERATE),
              MODERATE_RAIN_AT_TIMES(299,R.string.MODERATE_RAIN_AT_TIMES,ThreatLevel.MODERATE),
              LIGHT_RAIN(296,R.string.LIGHT_RAIN,ThreatLevel.LIGHT),
              PATCHY_LIGHT_RAIN(293,R.string.PATCHY_LIGHT_RAIN,ThreatLevel.PATCHY),
              HEAVY_FREEZING_DRIZZLE(284,R.string.HEAVY_FREEZING_DRIZZLE,ThreatLevel.HEAVY),
              FREEZING_DRIZZLE(281,R.string.FREEZING_DRIZZLE,ThreatLevel.NONE),
              LIGHT_DRIZZLE(266,R.string.LIGHT_DRIZZLE,ThreatLevel.LIGHT),
              PATCHY_LIGHT_DRIZZLE(263,R.string.PATCHY_LIGHT_DRIZZLE,ThreatLevel.PATCHY),
              FREEZING_FOG(260,R.string.FREEZING_FOG,ThreatLevel.NONE),
              FOG(248,R.string.FOG,ThreatLevel.NONE),
              BLIZZARD(230,R.string.BLIZZARD,ThreatLevel.HEAVY),
              BLOWING_SNOW(227,R.string.BLOWING_SNOW,ThreatLevel.NONE),
              THUNDERY_OUTBREAKS_IN_NEARBY(200,R.string.THUNDERY_OUTBREAKS_IN_NEARBY,ThreatLevel.HEAVY),
              PATCHY_FREEZING_DRIZZLE_NEARBY(185,R.string.PATCHY_FREEZING_DRIZZLE_NEARBY,ThreatLevel.PATCHY),
              PATCHY_SLEET_NEARBY(182,R.string.PATCHY_SLEET_NEARBY,ThreatLevel.PATCHY),
              PATCHY_SNOW_NEARBY(179,R.string.PATCHY_SNOW_NEARBY,ThreatLevel.PATCHY),
              PATCHY_RAIN_NEARBY(176,R.string.PATCHY_RAIN_NEARBY,ThreatLevel.PATCHY),
              MIST(143,R.string.MIST,ThreatLevel.NONE),
              OVERCAST(122,R.string.OVERCAST,ThreatLevel.NONE),
              CLOUDY(119,R.string.CLOUDY,ThreatLevel.NONE),
              PARTLY_CLOUDY(116,R.string.PARTLY_CLOUDY,ThreatLevel.NONE),
              /**
               * The lowest code. The semicolon ends the constant list.
               */
              CLEAR_SUNNY(113,R.string.CLEAR_SUNNY,ThreatLevel.NONE);

              /**
               * Unique across all constants, which lets getWeatherDescByWeatherCode return the
               * first match.
               */
              public int code;
              /**
               * Resolved through Context resources by the list methods.
               */
              public int stringResourceId;
              public ThreatLevel thrLevel;
              /**
               * Stores the three values as given. Fields are public and not final, so they are
               * shared by every caller that reads the constant.
               */
              WeatherDesc(int code, int stringResourceId, ThreatLevel thrLevel){
                  this.code = code;
                  this.stringResourceId = stringResourceId;
                  this.thrLevel = thrLevel;
              }


    }
}
