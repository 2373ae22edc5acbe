/*
 * Fixes the exact strings that Conditions, UnitConverter and UvIndex return for given inputs. It
 * runs under Robolectric so the default shared preferences can supply a unit when a call passes
 * null.
 */
package raltafen.fineweather.widget.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import raltafen.fineweather.widget.models.Conditions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The conversion and lookup rules that the screen, the widgets and the alerts show values with.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {

    @Test
    public void weatherCodesMapToTheirConditionAndUnknownCodesToCloudy() {
        assertEquals(Conditions.Weather.SUNNY, Conditions.getWeatherByWeatherCode("113"));
        assertEquals(Conditions.Weather.PARTLY_CLOUDY, Conditions.getWeatherByWeatherCode("116"));
        // An unknown code such as 999 falls back to CLOUDY in both lookups instead of giving null.
        assertEquals(Conditions.Weather.CLOUDY, Conditions.getWeatherByWeatherCode("999"));
        assertEquals(113, Conditions.getWeatherDescByWeatherCode("113").code);
        assertEquals(Conditions.WeatherDesc.CLOUDY, Conditions.getWeatherDescByWeatherCode("999"));
    }

    @Test
    public void pressureAndWindFollowTheChosenUnit() {
        assertEquals("29.9", UnitConverter.convertPressure("inch", "1013"));
        assertEquals("759.9", UnitConverter.convertPressure("mmhg", "1013"));
        assertEquals("1013", UnitConverter.convertPressure("mb", "1013"));
        // commit writes synchronously, so the null-unit calls right after it read mmhg and mph.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pressure_unit", "mmhg").putString("wind_unit", "mph").commit();
        assertEquals("759.9", UnitConverter.convertPressure(null, "1013"));
        // 25 km/h is about 15.5 mph and about 22.8 ft/s, yet the expected texts are 15 and 22, so
        // whole-number results drop the fraction.
        assertEquals("15", UnitConverter.convertWindSpeed(null, "25", null));
        assertEquals("6.9", UnitConverter.convertWindSpeed("mps", "25", null));
        assertEquals("22", UnitConverter.convertWindSpeed("ftps", "25", null));
        assertEquals("25", UnitConverter.convertWindSpeed("kmph", "25", "15"));
    }

    @Test
    public void temperaturesTruncateAndCalmWindKeepsTheTemperature() {
        // 21 C is 69.8 F and -1 C is 30.2 F, so the expected 69 and 30 show truncation, not
        // rounding.
        assertEquals("69", UnitConverter.toFahrenheit("21"));
        assertEquals("30", UnitConverter.toFahrenheit("-1"));
        assertEquals("10", UnitConverter.windChill("0", "10"));
        assertEquals("7.4", UnitConverter.windChill("20", "10"));
        assertNull(UnitConverter.windChill(null, "10"));
    }

    @Test
    public void uvIndexBands() {
        // 2.95 stays low, so the value is not rounded up to 3 before its band is chosen.
        assertEquals("low", UvIndex.getUvDescription("2.95"));
        assertEquals("moderate", UvIndex.getUvDescription("3"));
        assertEquals("extreme", UvIndex.getUvDescription("11"));
    }
}
