/*
 * Maps a numeric UV index string to a localized level name.
 */
package raltafen.fineweather.widget.util;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;

public class UvIndex {

    /**
     * Low 	0-2
     * Moderate 	3-5
     * High 	6-7
     * Very High 	8-10
     * Extreme 	11+
     */

    public static String getUvDescription(String uvIndex) {
        // A non-numeric string throws NumberFormatException.
        float index = Float.parseFloat(uvIndex);
        String uvIndexLevel;
        // Half-open ranges also cover fractional values between the integer bands in the table:
        // 2.5 is low, 7.9 is high, and 11 or more is extreme.
        if (index >= 0 && index < 3) {
            uvIndexLevel = FineApp.getAppContext().getString(R.string.uv_low);
        } else if (index >= 3.0 && index < 6) {
            uvIndexLevel = FineApp.getAppContext().getString(R.string.uv_moderate);
        } else if (index >= 6.0 && index < 8) {
            uvIndexLevel = FineApp.getAppContext().getString(R.string.uv_high);
        } else if (index >= 8.0 && index < 11) {
            uvIndexLevel = FineApp.getAppContext().getString(R.string.uv_very_high);
        } else {
            uvIndexLevel = FineApp.getAppContext().getString(R.string.uv_extr);
        }

        return uvIndexLevel;
    }
}
