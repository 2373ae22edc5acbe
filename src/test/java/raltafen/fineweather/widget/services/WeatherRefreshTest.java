/*
 * Runs RefreshWeatherService and the widget refresh service under Robolectric and checks what the
 * database, the placed widgets' views and the AlarmManager show afterwards. The service is started
 * from the intents the app itself queued, and completion is detected by awaiting a visible sign: a
 * scheduled alarm, the update icon or the progress view. ShadowHostAppWidgetManager reapplies
 * partial widget updates to the shown views, so widgetText sees every change. The cases covered
 * are a mass update, a manual update from the widget icon, a failed update, a reconnect, and a
 * start with no intent.
 */
package raltafen.fineweather.widget.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static raltafen.fineweather.widget.TestSupport.await;
import static raltafen.fineweather.widget.TestSupport.nextStartedService;
import static raltafen.fineweather.widget.TestSupport.placeWidget;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.TestSupport;
import raltafen.fineweather.widget.TestSupport.StandInServerRule;
import raltafen.fineweather.widget.WidgetRefreshService;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.WeatherHolder;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;
import raltafen.fineweather.widget.widgetproviders.SmallWidgetResize;

import com.activeandroid.query.Select;

import org.junit.Rule;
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


@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherRefreshTest.ShadowHostAppWidgetManager.class)
public class WeatherRefreshTest {

    /** The launcher's part: a partial update is applied over the widget's shown views. */
    @Implements(AppWidgetManager.class)
    public static class ShadowHostAppWidgetManager extends ShadowAppWidgetManager {
        /**
         * reapply draws the partial RemoteViews onto the view the shadow keeps for that widget id,
         * so later findViewById calls see them; a null update is ignored.
         */
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            if (views != null) {
                views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
            }
        }
    }

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    private static FNLocation saveLocation(String name, String lat, String lon, boolean primary) {
        // TestSupport.saveLocation has already stored the row, so setting the primary flag needs a
        // second save.
        FNLocation location = TestSupport.saveLocation(name, "Test", lat, lon);
        location.isPrimary = primary;
        location.save();
        return location;
    }

    private String widgetText(FNWidgetInfo info, int viewId) {
        // Reads the text from the view the shadow manager holds for the launcher's widget id, not
        // from the FNWidgetInfo row.
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(info.widgetId);
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /** Runs the refresh service intent that the app started, as the system would. */
    private void runStartedService() {
        // nextStartedService supplies the intent the app asked to start, so the service runs with
        // the same action and extras that placing a widget or a click produced.
        Robolectric.buildService(RefreshWeatherService.class, nextStartedService(RefreshWeatherService.class)).create().startCommand(0, 1);
    }

    @Test
    public void massUpdateFillsHoldersAndWidgets() throws Exception {
        AppSettings.getInstance().saveCache();
        final FNLocation primary = saveLocation("Oslo", "59.91", "10.75", true);
        final FNLocation other = saveLocation("Madrid", "40.42", "-3.70", false);
        // The widget shows the non-primary location, so its text proves that a location other than
        // the primary one is refreshed and drawn.
        final FNWidgetInfo widget = placeWidget(SmallWidgetResize.class, other);

        runStartedService();

        final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next update alarm is awaited as the sign that the mass update has finished before
        // the rows and views are read.
        await(() -> shadowOf(alarmManager).getNextScheduledAlarm() != null);
        assertEquals("Madrid", widgetText(widget, R.id.location));
        for (FNLocation location : new FNLocation[]{primary, other}) {
            WeatherHolder holder = new Select().from(WeatherHolder.class).where("Location=?", location.getId()).executeSingle();
            assertNotNull(holder);
            holder.initDataFromDb();
            // Each location, primary or not, is expected to get five days, with eight hourly
            // entries in the first day.
            assertEquals(5, holder.getWeatherDayConditionList().size());
            assertEquals(8, holder.getWeatherDayConditionList().get(0).hourConditionList.size());
        }
        WeatherHolder holder = new Select().from(WeatherHolder.class).where("Location=?", other.getId()).executeSingle();
        holder.initDataFromDb();
        // The temperature text is the metric temperature followed by the degree string; the
        // condition text is the string resource of the current hour's description.
        assertEquals(holder.ccWHour.metricTemp + app.getString(R.string.degree), widgetText(widget, R.id.temp));
        assertEquals(app.getString(holder.ccWHour.weatherDesc.stringResourceId), widgetText(widget, R.id.condition));
    }

    @Test
    public void clockRefreshServiceStartedWithoutItsActionStopsCleanly() {
        // a restart without an intent registers no time-tick receiver, and stopping unregisters none
        Robolectric.buildService(WidgetRefreshService.class, null).create().startCommand(0, 1).destroy();
    }

    @Test
    public void manualUpdateFromTheWidgetIcon() throws Exception {
        FNLocation location = saveLocation("Madrid", "40.42", "-3.70", false);
        final FNWidgetInfo widget = placeWidget(SmallWidgetResize.class, location);
        runStartedService();
        // fnWidgetId carries the FNWidgetInfo row id, not the launcher's appWidgetId.
        Intent first = new Intent(app, RefreshWeatherService.class).setAction(RefreshWeatherService.ACTION_UPDATE_WIDGET)
                .putExtra("fnWidgetId", widget.getId());
        Robolectric.buildService(RefreshWeatherService.class, first).create().startCommand(0, 2);
        final View icon = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget.widgetId).findViewById(R.id.widget_icon_update);
        // The update icon is visible and clickable only once this update has finished, so it marks
        // the end of the first refresh.
        await(() -> icon.getVisibility() == View.VISIBLE && icon.hasOnClickListeners());
        assertEquals("Madrid", widgetText(widget, R.id.location));
        final long firstStamp = new Select().from(FNLocation.class).where("Id=?", location.getId()).executeSingle().updateWeatherTimestamp;
        // The short sleep lets the clock move, so the second refresh writes a timestamp strictly
        // above firstStamp even at millisecond resolution.
        Thread.sleep(5);
        icon.performClick();
        // Idling delivers the click's pending intent, which queues the refresh start that
        // runStartedService then runs.
        ShadowLooper.idleMainLooper();
        runStartedService();

        await(() -> new Select().from(FNLocation.class).where("Id=?", location.getId()).executeSingle().updateWeatherTimestamp > firstStamp);
    }

    @Test
    public void failedUpdateEndsLoadingAndKeepsTheAlarm() throws Exception {
        AppSettings.getInstance().saveCache();
        FNLocation location = saveLocation("Oslo", "59.91", "10.75", true);
        final FNWidgetInfo widget = placeWidget(BigClock_4_2_Widget.class, location);
        // With the rule's server stopped before the refresh, the weather request cannot succeed.
        standIn.server.stop();

        runStartedService();

        final View progress = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget.widgetId).findViewById(R.id.progress_updating);
        // Seeing the progress view shown first keeps the next wait from passing before loading has
        // begun.
        await(() -> progress.getVisibility() == View.VISIBLE);
        await(() -> progress.getVisibility() != View.VISIBLE);
        final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is still set after the failure, and no WeatherHolder row was written.
        await(() -> shadowOf(alarmManager).getNextScheduledAlarm() != null);
        assertFalse(new Select().from(WeatherHolder.class).exists());
    }

    @Test
    public void reconnectUpdatesWhenAutoUpdateAndUpdateOnConnectionAreOn() throws Exception {
        AppSettings.getInstance().saveCache();
        final FNLocation location = saveLocation("Oslo", "59.91", "10.75", true);
        // The service is only created, not started, so the broadcast below can reach only what
        // create() set up.
        Robolectric.buildService(RefreshWeatherService.class).create();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the connectivity broadcast.
        ShadowLooper.idleMainLooper();

        await(() -> new Select().from(WeatherHolder.class).where("Location=?", location.getId()).exists());
        // The reconnect is also expected to have started LocationService, which nextStartedService
        // looks up.
        nextStartedService(LocationService.class);
    }
}
