package raltafen.fineweather.widget.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.jobs.WeatherUpdateJobBuilder;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.services.WeatherRefreshTest;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.DeviceUtils;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void holderWithDaysAndHoursReadsBackFromTheDatabase() throws Exception {
        StandInServer server = new StandInServer();
        String endpoint = System.getProperty("app.endpoint");
        System.setProperty("app.endpoint", server.start());
        try {
            final FNLocation location = WeatherRefreshTest.saveLocation("Lima", "-12.05", "-77.04", false);
            new WeatherUpdateJobBuilder().setLocationId(location.getId().intValue()).schedule();
            WeatherRefreshTest.await(() -> new Select().from(FNLocation.class).where("Id=?", location.getId())
                    .executeSingle().updateWeatherTimestamp != 0);
        } finally {
            server.stop();
            System.setProperty("app.endpoint", endpoint);
        }
        WeatherHolder cached = new Select().from(WeatherHolder.class).executeSingle();
        ActiveAndroid.initialize(app);

        WeatherHolder holder = new Select().from(WeatherHolder.class).executeSingle();
        assertNotSame(cached, holder);
        holder.initDataFromDb();
        assertEquals("Lima", holder.fnLocation.locName);
        assertEquals(StandInServer.DAYS, holder.getWeatherDayConditionList().size());
        WeatherDayCondition day = holder.getWeatherDayConditionList().get(0);
        assertEquals(StandInServer.HOURS, day.hourConditionList.size());
        assertNotNull(day.midWeather);
        assertEquals(holder.ccWHour.tempC, holder.ccWHour.metricTemp);
        assertEquals(Conditions.getWeatherByWeatherCode(holder.ccWHour.weatherCode), holder.ccWHour.weather);
    }

    @Test
    public void widgetInfoKeepsItsLocationAndConfig() {
        FNLocation location = WeatherRefreshTest.saveLocation("Quito", "-0.18", "-78.47", true);
        WeatherRefreshTest.saveLocation("Cali", "3.45", "-76.53", false);
        FNWidgetInfo info = new FNWidgetInfo();
        info.widgetId = 42;
        info.widgetClass = BigClock_4_2_Widget.class.getName();
        info.fnLocation = location;
        info.widgetConfigRaw = "{\"hourTap\":\"com.example.clock\"}";
        info.save();
        ActiveAndroid.initialize(app);

        FNWidgetInfo loaded = new Select().from(FNWidgetInfo.class).where("widget_id=?", 42).executeSingle();
        assertEquals("Quito", loaded.fnLocation.locName);
        assertEquals("com.example.clock", ((ClockWidgetConfig) loaded.getConfig()).hourTap);
        FNLocation primary = new Select().from(FNLocation.class).where("is_primary = ?", true).executeSingle();
        assertEquals(location.getId(), primary.getId());
        assertEquals(2, new Select().from(FNLocation.class).where("is_auto = ?", false).execute().size());
    }

    @Test
    public void unitLabelsFollowTheUnitSystem() {
        AppSettings settings = AppSettings.getInstance();
        assertEquals("km/h", settings.getWindUnitLabel());
        assertEquals("mbar", settings.getPressureUnitLabel());
        assertEquals("mm", settings.getPrecipUnitLabel());
        assertEquals("km", settings.getDistanceUnitLabel());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("metric", "US")
                .putString("wind_unit", "mph").putString("pressure_unit", "inch").commit();
        assertFalse(settings.isMetric());
        assertEquals("mph", settings.getWindUnitLabel());
        assertEquals("inHg", settings.getPressureUnitLabel());
        assertEquals("in", settings.getPrecipUnitLabel());
        assertEquals("mi", settings.getDistanceUnitLabel());
    }

    @Test
    public void premiumGatesOpenOnlyWithTheLicenceFile() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        assertFalse(settings.isAlertsAllowed());
        assertFalse(settings.isAutoUpdateAllowed());

        settings.saveCache();
        assertTrue(settings.isAlertsAllowed());
        assertTrue(settings.isAutoUpdateAllowed());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Constants.UPDATE_INTERVAL, Constants.MANUAL_INTERVAL).commit();
        assertFalse(settings.isAutoUpdateAllowed());

        try (FileOutputStream out = app.openFileOutput(DeviceUtils.getDeviceHash(app), 0)) {
            out.write(new byte[16]);
        }
        assertFalse(settings.isAlertsAllowed());
        settings.deleteCache();
        assertFalse(settings.isAlertsAllowed());
    }
}
