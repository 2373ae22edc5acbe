package raltafen.fineweather.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import raltafen.fineweather.widget.activities.WeatherDetailsActivity;
import raltafen.fineweather.widget.adapters.WeatherPagerAdapter;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * What the tests share: the stand-in server that app.endpoint points at during a test, runs of the
 * main looper while background work goes on, views found by their label, saved locations, the main
 * screen opened on one, and widgets placed as a launcher places them.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server and points app.endpoint at it; afterwards stops it and restores the setting. */
    public static class StandInServerRule extends ExternalResource {
        public final StandInServer server = new StandInServer();
        private String endpoint;

        @Override
        protected void before() throws Throwable {
            // setProperty returns the old value, kept so after() can restore it.
            endpoint = System.setProperty("app.endpoint", server.start());
        }

        @Override
        protected void after() {
            server.stop();
            // Null means the property was unset before, so it is cleared rather than left pointing
            // at the stopped server.
            if (endpoint == null) {
                System.clearProperty("app.endpoint");
            } else {
                System.setProperty("app.endpoint", endpoint);
            }
        }
    }

    /** Lets delayed posts run: animations, a ripple's delayed click, a user's pause between taps. */
    public static void idle() {
        // Advances the looper clock by 2 s and runs the posts that fall due in that time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Runs the main looper while background tasks and jobs work, until the condition holds; then
     * lets what that started settle.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 30 s of real time, because background threads need wall time, not just looper time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            // Fails the test instead of spinning forever when the condition never comes true.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Short looper runs handle results posted from background threads, and the sleep gives
            // those threads time to run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Once the condition holds, lets what its change started settle.
        idle();
    }

    /** The next service intent the app started for that service, to run as the system runs it. */
    public static Intent nextStartedService(Class<?> service) {
        Intent started;
        do {
            // Intents for other services are skipped, and the test fails when none remain.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("not started: " + service.getSimpleName(), started);
        } while (!service.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    public static String text(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        // A missing view gives "", so a comparison fails instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    /** Taps the view showing the given label, as a user taps a dialog button. */
    public static void click(View root, String label) {
        View button = find(root, label);
        assertNotNull("no view labelled " + label, button);
        button.performClick();
        idle();
    }

    /** The first shown view with that label (any case), or of that class. */
    public static View find(View view, Object labelOrClass) {
        // A Class matches by type, shown or not. A String matches only a shown TextView, ignoring
        // case.
        if (labelOrClass instanceof Class ? ((Class<?>) labelOrClass).isInstance(view)
                : view instanceof TextView && view.isShown() && ((String) labelOrClass).equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first, parent before children, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), labelOrClass);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts the main screen with the intent and waits until it shows the expected location's weather. */
    public static WeatherDetailsActivity openMainScreen(Intent intent, final FNLocation expected) throws Exception {
        final WeatherDetailsActivity activity = Robolectric.buildActivity(WeatherDetailsActivity.class, intent).setup().get();
        // Compares location ids, so a screen still showing another location keeps waiting.
        await(() -> activity.pager.getAdapter() != null
                && ((WeatherPagerAdapter) activity.pager.getAdapter()).getWeatherHolder().fnLocation.getId().equals(expected.getId()));
        return activity;
    }

    /** Starts the main screen on the location the drawer saved last, and waits for its weather. */
    public static WeatherDetailsActivity openMainScreenOn(FNLocation location) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // apply updates the in-memory preferences at once, so the activity built next reads this
        // id.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("LOC_ID", location.getId()).apply();
        return openMainScreen(new Intent(context, WeatherDetailsActivity.class), location);
    }

    public static FNLocation saveLocation(String name, String country, String lat, String lon) {
        FNLocation location = new FNLocation();
        location.locName = name;
        location.locCountry = country;
        location.lat = lat;
        location.lon = lon;
        location.save();
        return location;
    }

    /**
     * Static, so widget ids keep rising across tests in the JVM and don't repeat.
     */
    private static int lastWidgetId;

    /** Places a widget of the provider as a launcher does, showing its layout, and stores its row. */
    public static FNWidgetInfo placeWidget(Class<? extends AppWidgetProvider> provider, FNLocation location) {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager wm = AppWidgetManager.getInstance(context);
        // Only the big clock has its own layout; every other provider gets the small resizable
        // one.
        int layout = provider == BigClock_4_2_Widget.class ? R.layout.app_widget_clock_4_2 : R.layout.app_widget_small_resize;
        int widgetId = ++lastWidgetId;
        AppWidgetProviderInfo providerInfo = new AppWidgetProviderInfo();
        providerInfo.provider = new ComponentName(context, provider);
        // Bound in the shadow manager first, so updateAppWidget has a widget to update.
        shadowOf(wm).addBoundWidget(widgetId, providerInfo);
        wm.updateAppWidget(widgetId, new RemoteViews(context.getPackageName(), layout));
        // Sent straight to the provider class, as the system does for a provider's first widget.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(context, provider));
        // Delivers the broadcast before the row below is saved.
        ShadowLooper.idleMainLooper();
        FNWidgetInfo info = new FNWidgetInfo();
        info.widgetId = widgetId;
        info.widgetClass = provider.getName();
        info.fnLocation = location;
        // The row is saved after the provider handled ENABLED, so that handling ran without it.
        info.save();
        return info;
    }
}
