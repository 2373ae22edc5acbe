/*
 * Gives every widget display option a lowercase string key and maps that key to the string
 * resource id of the option's label. The enum defines the keys and the static block registers one
 * label per constant, so code holding a key string can find the text to show for it.
 */
package raltafen.fineweather.widget.model;

import raltafen.fineweather.widget.R;

import java.util.HashMap;
import java.util.Map;

public final class Values {

    /**
     * Keyed by the option's key string, not by the enum constant, so lookups take the form
     * optionStringIds.get(UiOptions.X.key); a string that matches no key returns null.
     */
    public static final Map<String, Integer> optionStringIds = new HashMap<String, Integer>();

    static {
        // Filled once, when Values is first initialized; keys must stay distinct, since a second
        // put under the same key would replace the earlier label id.
        optionStringIds.put(UiOptions.WIND.key, R.string.wind_option);
        optionStringIds.put(UiOptions.SUN.key, R.string.sun_option);
        optionStringIds.put(UiOptions.TEMP.key, R.string.temp_option);
        optionStringIds.put(UiOptions.UPDATED.key, R.string.updated_option);
        optionStringIds.put(UiOptions.CONDITION.key, R.string.condition_option);
        optionStringIds.put(UiOptions.BACKGROUND.key, R.string.background_option);
        optionStringIds.put(UiOptions.PRECIPATION.key, R.string.precipation_option);
        optionStringIds.put(UiOptions.CLOCK_BG.key, R.string.clock_bg_option);
        optionStringIds.put(UiOptions.REAL_FEEL.key, R.string.real_feel_option);
        optionStringIds.put(UiOptions.WEEK_DAY.key, R.string.week_day_option);
        optionStringIds.put(UiOptions.DATE.key, R.string.date_option);
        optionStringIds.put(UiOptions.MOON.key, R.string.moon_option);
        optionStringIds.put(UiOptions.LOCATION.key, R.string.location_option);
        // fonts
        optionStringIds.put(UiOptions.CLOCK_FONT_SIZE.key, R.string.clocks_font_size);
        optionStringIds.put(UiOptions.CLOCK_COLOR.key, R.string.clock_color_option);
        optionStringIds.put(UiOptions.CONDITION_FONT.key, R.string.condition_font_option);
        optionStringIds.put(UiOptions.TEMP_FONT.key, R.string.temps_font_option);
        optionStringIds.put(UiOptions.DATE_FONT.key, R.string.date_font_option);
        optionStringIds.put(UiOptions.OTHER_FONT.key, R.string.other_font_option);
        // other
        optionStringIds.put(UiOptions.WIND_ICON.key, R.string.wind_icon_option);
        optionStringIds.put(UiOptions.SUN_ICON.key, R.string.sun_icon_option);
        optionStringIds.put(UiOptions.PRECIPATION_ICON.key, R.string.precip_icon_option);
        optionStringIds.put(UiOptions.REAL_FEEL_ICON.key, R.string.real_feel_icon_option);
        optionStringIds.put(UiOptions.LOCATION_ICON.key, R.string.location_icon_option);

        optionStringIds.put(UiOptions.BOTTOM_OFFSET.key, R.string.bottom_offset);
        optionStringIds.put(UiOptions.TOP_OFFSET.key, R.string.top_offset);
        optionStringIds.put(UiOptions.CLOCK_BORDER_WIDTH.key, R.string.clock_border_width);
        optionStringIds.put(UiOptions.CLOCK_TYPEFACE.key, R.string.clocks_typeface);

    }

    /**
     * Each constant's key is the string under which its label is registered in optionStringIds; a
     * new constant needs a matching put in the static block, or looking up its key gives null.
     */
    public enum UiOptions {
        WIND("wind"),
        SUN("sun"),
        TEMP("temp"),
        UPDATED("updated"),
        CONDITION("condition"),
        BACKGROUND("background"),
        PRECIPATION("precipation"),
        CLOCK_BG("clock_bg"),
        REAL_FEEL("real_feel"),
        WEEK_DAY("week_day"),
        DATE("date"),
        MOON("moon"),
        LOCATION("location"),
        CLOCK_FONT_SIZE("clock_font_size"),
        CLOCK_COLOR("clock_color"),
        CONDITION_FONT("condition_font"),
        TEMP_FONT("temp_font"),
        DATE_FONT("date_font"),
        OTHER_FONT("other_font"),
        // other
        WIND_ICON("wind_icon"),
        SUN_ICON("sun_icon"),
        PRECIPATION_ICON("precipation_icon"),
        REAL_FEEL_ICON("real_feel_icon"),
        LOCATION_ICON("location_icon"),
        BOTTOM_OFFSET("bottom_offset"),
        TOP_OFFSET("top_offset"),
        CLOCK_BORDER_WIDTH("clock_border_width"),
        CLOCK_TYPEFACE("clock_typeface");

        public String key;
        UiOptions(String key) {
            this.key = key;
        }
    }
}
