/*
 * Lists fourteen widget display elements, each holding an Android string resource id in its key
 * field, which the constructor sets once per constant.
 */
package raltafen.fineweather.widget.base;

import raltafen.fineweather.widget.R;

public enum WidgetUiPrefs$Options {
    WIND(R.string.cancel), SUN(R.string.create), TEMP(R.string.no_data), UPDATED(R.string.wrong_file_for_typeface),
    CONDITION(R.string.import_font), BACKGROUND(R.string.please_select_custom_font), PRECIPATION(R.string.select_crop_save),
    CLOCK_BG(R.string.geo_fix_impossible), REAL_FEEL(R.string.turn_on_agps), WEEK_DAY(R.string.tap_to_open_settings),
    DATE(R.string.choose_skin_and_create), MOON(R.string.test_period_for_clock_widget), LOCATION(R.string.hour_tap),
    CLOCK_COLOR(R.string.min_tap);

    /**
     * Public and not final, so any code can reassign a constant's resource id at runtime, and the
     * change affects every user of that constant.
     */
    public Integer key;

    WidgetUiPrefs$Options(Integer key) {
        this.key = key;
    }

}
