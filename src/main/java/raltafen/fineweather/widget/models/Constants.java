/*
 * Shared keys, intent action strings, request codes and small integer codes used across the widget
 * app, plus a lookup from nine-patch background file names to drawable resource ids. The lookup
 * map is filled in the static initializer, which runs once when the class is first loaded, so
 * every reader of glassBgMap sees all of its entries.
 */
package raltafen.fineweather.widget.models;

import raltafen.fineweather.widget.R;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    public static final String EXTRA_CONNECTION_RESULT_KEY = "connection_result";
    public static final String EXTRA_STATUS_KEY = "extra_status_key";
    /**
     * REQUEST_CHECK_SETTINGS (1000) and REQUEST_RESOLVE_ERROR (1001) differ from each other and
     * from CODE_CLOCK_BG_IMAGE_IMPORT (100). Keeping them distinct lets a result callback tell the
     * requests apart by code alone.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1000;
    public static final int REQUEST_RESOLVE_ERROR = 1001;
    public static final String CLOCK_PRESETS = "clock_presets";

    public static final String MANUAL_UPDATE_ACTION = "manual_update_action";
    /**
     * The interval values here and in DEF_INTERVAL_VALUE are Strings, not ints, so callers must
     * parse them before doing arithmetic.
     */
    public static final String MANUAL_INTERVAL = "525600";
    public static final String WIDGET_CLICKED_ACTION = "WIDGET_CLICKED_ACTION";
    public static final String UPDATE_INTERVAL = "update_interval";
    public static final String FN_LOC_ID = "fn_loc_id";
    public static final String NOTIF_SILENCE_ACTION = "notif_silence_action";
    public static final String KEY_MUTE_START_TS = "key_mute_start_ts";
    public static final String ALERT_SHOW_ACTION = "alert_show_action";
    public static final String EXTRA_ALERT_RULE = "extra_alert_rule";
    public static final String UPDATE_ON_CONNECTION = "update_on_connection";
    public static final String DEF_INTERVAL_VALUE = "30";
    public static final String EXTRA_FN_WIDGET_ID = "fnWidgetId";
    public static final String EXTRA_MATCHED_HOUR_ID = "extra_matched_hour_id";
    public static final String HOUR_TAP_ACTION = "HOUR_TAP_ACTION";
    public static final String MIN_TAP_ACTION = "MIN_TAP_ACTION";
    public static final String OPEN_DETAILS_ACTION = "OPEN_DETAILS_ACTION";
    /**
     * Every key in glassBgMap ends with this ".9.png" suffix.
     */
    public static final String TAG_PNG = ".9.png";
    public static final String PREMIUM_SKU = "fineweather_premium";
    public static final String RS_SUPPORTED = "RS_SUPPORTED";
    public static final String EXTRA_IS_SQUARE = "is_square";

    /**
     * Alert day selectors are declared out of numeric order: current is 0, next is 1 and any is 2.
     * Values must stay unique within this group.
     */
    public static final int ALERT_DAY_ANY = 2;
    public static final int ALERT_DAY_CURRENT = 0;
    public static final int ALERT_DAY_NEXT = 1;
    /**
     * These integer forms pair with the HOUR_TAP_ACTION and MIN_TAP_ACTION strings above.
     */
    public static final int HOUR_TAP_ACTION_INT = 0;
    public static final int MIN_TAP_ACTION_INT = 1;
    /**
     * Alert kinds take the contiguous codes 0 to 3: condition, temperature, wind, pressure.
     */
    public static final int ALERT_WEATHER_CONDITION = 0;
    public static final int ALERT_TEMPERATURE_CHANGE = 1;
    public static final int ALERT_WIND_CHANGE = 2;
    public static final int ALERT_PRESSURE_CHANGE = 3;
    public static final String DIR_USER_BG_CLOCK = "custom_bg_clock";
    public static final String DIR_USER_COMMON_BG = "custom_bg_common";
    public static final String DIR_CLOCK_W_BGS = "clock_w_bgs";
    public static final String DIR_SMALL_BGS = "small_bgs";
    public static final String DIR_COMMON_BGS = "common_bgs";
    public static final String DIR_USER_COMMON_BG_SMALL = "custom_bg_common_small";
    /**
     * Both URI prefixes end with a slash, so a relative path can be appended directly, for example
     * FILE_ANDROID_ASSET + "name.png".
     */
    public static final String TAG_FILE_DATA = "file:///data/";
    public static final String FILE_ANDROID_ASSET = "file:///android_asset/";
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String EXTRA_PATH_TO_FILE = "path_to_file";
    public static final String EXTRA_DIR_TO_SAVE = "extra_dir_to_save";
    public static final int CODE_CLOCK_BG_IMAGE_IMPORT = 100;
    /**
     * Keyed by the full file name including the ".9.png" suffix, so a lookup by the base name
     * alone returns null from get().
     */
    public static final Map<String, Integer> glassBgMap = new HashMap<String, Integer>();

    static {
        // All 21 entries follow one pattern: "glass_bg_<name>.9.png" maps to the drawable with the
        // same base name.
        glassBgMap.put("glass_bg_black.9.png", R.drawable.glass_bg_black);
        glassBgMap.put("glass_bg_blackmatte.9.png", R.drawable.glass_bg_blackmatte);
        glassBgMap.put("glass_bg_blood.9.png", R.drawable.glass_bg_blood);
        glassBgMap.put("glass_bg_blue.9.png", R.drawable.glass_bg_blue);
        glassBgMap.put("glass_bg_charcoal.9.png", R.drawable.glass_bg_charcoal);
        glassBgMap.put("glass_bg_clear.9.png", R.drawable.glass_bg_clear);
        glassBgMap.put("glass_bg_darkblue.9.png", R.drawable.glass_bg_darkblue);
        glassBgMap.put("glass_bg_darkteal.9.png", R.drawable.glass_bg_darkteal);
        glassBgMap.put("glass_bg_gold.9.png", R.drawable.glass_bg_gold);
        glassBgMap.put("glass_bg_green.9.png", R.drawable.glass_bg_green);
        glassBgMap.put("glass_bg_grey.9.png", R.drawable.glass_bg_grey);
        glassBgMap.put("glass_bg_lav.9.png", R.drawable.glass_bg_lav);
        glassBgMap.put("glass_bg_lime.9.png", R.drawable.glass_bg_lime);
        glassBgMap.put("glass_bg_pink.9.png", R.drawable.glass_bg_pink);
        glassBgMap.put("glass_bg_frost.9.png", R.drawable.glass_bg_frost);
        glassBgMap.put("glass_bg_platinum.9.png", R.drawable.glass_bg_platinum);
        glassBgMap.put("glass_bg_purple.9.png", R.drawable.glass_bg_purple);
        glassBgMap.put("glass_bg_red.9.png", R.drawable.glass_bg_red);
        glassBgMap.put("glass_bg_sapphire.9.png", R.drawable.glass_bg_sapphire);
        glassBgMap.put("glass_bg_skyblue.9.png", R.drawable.glass_bg_skyblue);
        glassBgMap.put("glass_bg_metal.9.png", R.drawable.glass_bg_metal);
    }
}
