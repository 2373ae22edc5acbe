/*
 * Static converters that take weather values as strings in metric units and return display strings
 * in the unit chosen by an argument or, when that is null, by the default shared preferences.
 * Decimal output goes through one "#.#" formatter, which keeps at most one fractional digit and
 * drops a trailing zero. Wind directions are localized by matching a 16-point compass abbreviation
 * to the same index of a string-array resource.
 */
package raltafen.fineweather.widget.util;

import android.content.Context;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.settings.AppSettings;

import java.text.DecimalFormat;

public class UnitConverter {

    private static DecimalFormat formatter = new DecimalFormat("#.#");

    /**
     * The order must match the R.array.winddirection resource entry for entry, since the index
     * found here is used to look up that array.
     */
    private static final String[] compassPoints = new String[]{"N",  "NNE",  "NE",  "ENE",  "E",  "ESE",  "SE", "SSE",  "S",  "SSW",  "SW", "WSW",  "W", "WNW",  "NW", "NNW"};

    public static String windChill(String windSpeed, String tCelsius) {
        String temp;
        if (windSpeed != null && tCelsius != null) {
            double T = Double.parseDouble(tCelsius);
            double W = Double.parseDouble(windSpeed);

            // Example: T = -10 and W = 20 gives about -17.9. In non-metric mode the value is
            // truncated to -17 before conversion, which gives "1".
            double windchill = 13.12 + 0.6215 * T - 11.37 * Math.pow(W, 0.16) + 0.3965 * T * Math.pow(W, 0.16);

            // At zero wind the formula would still give 13.12 + 1.0115T, so the air temperature is
            // used instead.
            if (W == 0) {
                windchill = T;
            }

            temp = formatter.format(windchill);

            if (!AppSettings.getInstance().isMetric()) {
                temp = toFahrenheit(String.valueOf((int)windchill));
            }
        } else {
            temp = null;
        }
        return temp;
    }

    public static String toFahrenheit(String temperature) {
        int temp = Integer.valueOf(temperature);
        // The input must be an integer string, and the result is truncated: "20" gives 68, "-17"
        // gives 1.
        temp = (int) (temp * 1.8f + 32);
        return String.valueOf(temp);
    }

    public static String toInches(String millimeters) {
        Double convert = Double.valueOf(millimeters);
        // Example: "10" mm gives 0.3937, shown as "0.4".
        double inches = convert * 0.0393701;
        return formatter.format(inches);
    }

    public static String convertPressure(String pressureUnit, String mBar) {
        if (pressureUnit == null) {
            pressureUnit = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext()).getString("pressure_unit", "mb");
        }

        // Example for "1013": "inch" gives 29.9 and "mmhg" gives 759.9. "mb" or any unknown unit
        // returns the input unchanged.
        switch (pressureUnit) {
            case "inch":
                double inhg = Double.parseDouble(mBar);
                inhg = inhg * 0.0295301;
                mBar = formatter.format(inhg);
                break;

            case "mmhg":
                double mmhg = Double.parseDouble(mBar);
                mmhg = mmhg / 1.333;
                mBar = formatter.format(mmhg);
                break;

            case "mb":
            default:
        }

        return mBar;
    }


    public static String convertWindSpeed(String windUnit, String kmph, String mph) {
        if (windUnit == null) {
            windUnit = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext()).getString("wind_unit", "kmph");
        }
        // kmph must be an integer string. When mph is missing it is derived and truncated, e.g. 36
        // km/h gives "22".
        if (mph == null) {
            mph = String.valueOf((int) (Integer.valueOf(kmph) * 0.62137119223733));
        }

        switch (windUnit) {
            case "mps":
                double windmps = Integer.valueOf(kmph) * 0.27777777777778;
                kmph = formatter.format(windmps);
                break;

            case "ftps":
                // Feet per second is computed from the integer mph value, e.g. 22 gives 32.3.
                windmps = Integer.valueOf(mph) * 1.4666667136;
                kmph = formatter.format(windmps);
                break;

            case "mph":
                kmph = mph;
                break;

            case "kmph":
            default:
        }

        return kmph;
    }

    public static String formatFloat(float value) {
        return formatter.format(value);
    }

    public static String localizeWindDirection(String wd) {
        final Context context = FineApp.getAppContext();
        String[] directions = context.getResources().getStringArray(R.array.winddirection);
        int positionInPoints = 0;

        for (int i = 0; i < compassPoints.length; i++) {
            // The match ignores case, e.g. "ssw" maps to entry 9 of the resource array. An unknown
            // value is returned unchanged.
            if (compassPoints[i].equalsIgnoreCase(wd)) {
                positionInPoints = i;
                wd = directions[positionInPoints];
                break;
            }
        }

        return wd;
    }
}
