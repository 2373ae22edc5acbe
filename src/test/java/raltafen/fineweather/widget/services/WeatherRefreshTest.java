package raltafen.fineweather.widget.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.WeatherHolder;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;
import raltafen.fineweather.widget.widgetproviders.SmallWidgetResize;

import com.activeandroid.query.Select;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherRefreshTest.ShadowHostAppWidgetManager.class)
public class WeatherRefreshTest {

    /** The launcher's part: a partial update is applied over the widget's shown views. */
    @Implements(AppWidgetManager.class)
    public static class ShadowHostAppWidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            if (views != null) {
                views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
            }
        }
    }

    private final StandInServer server = new StandInServer();
    private final String endpoint = System.getProperty("app.endpoint");
    private Application app;

    @Before
    public void setUp() throws Exception {
        System.setProperty("app.endpoint", server.start());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("app.endpoint", endpoint);
    }

    private static int lastWidgetId;

    /** Places a widget of the provider as a launcher does and stores its row. */
    public static FNWidgetInfo placeWidget(Context context, Class<? extends android.appwidget.AppWidgetProvider> provider, FNLocation location) {
        AppWidgetManager wm = AppWidgetManager.getInstance(context);
        int layout = provider == BigClock_4_2_Widget.class ? R.layout.app_widget_clock_4_2 : R.layout.app_widget_small_resize;
        int widgetId = ++lastWidgetId;
        AppWidgetProviderInfo providerInfo = new AppWidgetProviderInfo();
        providerInfo.provider = new ComponentName(context, provider);
        shadowOf(wm).addBoundWidget(widgetId, providerInfo);
        wm.updateAppWidget(widgetId, new RemoteViews(context.getPackageName(), layout));
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(context, provider));
        ShadowLooper.idleMainLooper();
        FNWidgetInfo info = new FNWidgetInfo();
        info.widgetId = widgetId;
        info.widgetClass = provider.getName();
        info.fnLocation = location;
        info.save();
        return info;
    }

    public static FNLocation saveLocation(String name, String lat, String lon, boolean primary) {
        FNLocation location = new FNLocation();
        location.locName = name;
        location.locCountry = "Test";
        location.lat = lat;
        location.lon = lon;
        location.isPrimary = primary;
        location.save();
        return location;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private String widgetText(FNWidgetInfo info, int viewId) {
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(info.widgetId);
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /** Runs the service intent that the app started last, as the system would. */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent != null && !RefreshWeatherService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(RefreshWeatherService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void massUpdateFillsHoldersAndWidgets() throws Exception {
        AppSettings.getInstance().saveCache();
        final FNLocation primary = saveLocation("Oslo", "59.91", "10.75", true);
        final FNLocation other = saveLocation("Madrid", "40.42", "-3.70", false);
        final FNWidgetInfo widget = placeWidget(app, SmallWidgetResize.class, other);

        runStartedService();

        final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        await(() -> shadowOf(alarmManager).getNextScheduledAlarm() != null);
        assertEquals("Madrid", widgetText(widget, R.id.location));
        for (FNLocation location : new FNLocation[]{primary, other}) {
            WeatherHolder holder = new Select().from(WeatherHolder.class).where("Location=?", location.getId()).executeSingle();
            assertNotNull(holder);
            holder.initDataFromDb();
            assertEquals(5, holder.getWeatherDayConditionList().size());
            assertEquals(8, holder.getWeatherDayConditionList().get(0).hourConditionList.size());
        }
        WeatherHolder holder = new Select().from(WeatherHolder.class).where("Location=?", other.getId()).executeSingle();
        holder.initDataFromDb();
        assertEquals(holder.ccWHour.metricTemp + app.getString(R.string.degree), widgetText(widget, R.id.temp));
        assertEquals(app.getString(holder.ccWHour.weatherDesc.stringResourceId), widgetText(widget, R.id.condition));
    }

    @Test
    public void manualUpdateFromTheWidgetIcon() throws Exception {
        FNLocation location = saveLocation("Madrid", "40.42", "-3.70", false);
        final FNWidgetInfo widget = placeWidget(app, SmallWidgetResize.class, location);
        runStartedService();
        Intent first = new Intent(app, RefreshWeatherService.class).setAction(RefreshWeatherService.ACTION_UPDATE_WIDGET)
                .putExtra("fnWidgetId", widget.getId());
        Robolectric.buildService(RefreshWeatherService.class, first).create().startCommand(0, 2);
        final View icon = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget.widgetId).findViewById(R.id.widget_icon_update);
        await(() -> icon.getVisibility() == View.VISIBLE && icon.hasOnClickListeners());
        assertEquals("Madrid", widgetText(widget, R.id.location));
        final long firstStamp = new Select().from(FNLocation.class).where("Id=?", location.getId()).executeSingle().updateWeatherTimestamp;
        Thread.sleep(5);
        icon.performClick();
        ShadowLooper.idleMainLooper();
        runStartedService();

        await(() -> new Select().from(FNLocation.class).where("Id=?", location.getId()).executeSingle().updateWeatherTimestamp > firstStamp);
    }

    @Test
    public void failedUpdateEndsLoadingAndKeepsTheAlarm() throws Exception {
        AppSettings.getInstance().saveCache();
        FNLocation location = saveLocation("Oslo", "59.91", "10.75", true);
        final FNWidgetInfo widget = placeWidget(app, BigClock_4_2_Widget.class, location);
        server.stop();

        runStartedService();

        final View progress = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget.widgetId).findViewById(R.id.progress_updating);
        await(() -> progress.getVisibility() == View.VISIBLE);
        await(() -> progress.getVisibility() != View.VISIBLE);
        final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        await(() -> shadowOf(alarmManager).getNextScheduledAlarm() != null);
        assertFalse(new Select().from(WeatherHolder.class).exists());
    }

    @Test
    public void reconnectUpdatesWhenAutoUpdateAndUpdateOnConnectionAreOn() throws Exception {
        AppSettings.getInstance().saveCache();
        final FNLocation location = saveLocation("Oslo", "59.91", "10.75", true);
        Robolectric.buildService(RefreshWeatherService.class).create();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        await(() -> new Select().from(WeatherHolder.class).where("Location=?", location.getId()).exists());
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!LocationService.class.getName().equals(started.getComponent().getClassName()));
    }
}
