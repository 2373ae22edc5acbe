package raltafen.fineweather.widget.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static raltafen.fineweather.widget.TestSupport.await;
import static raltafen.fineweather.widget.TestSupport.click;
import static raltafen.fineweather.widget.TestSupport.idle;
import static raltafen.fineweather.widget.TestSupport.nextStartedService;
import static raltafen.fineweather.widget.TestSupport.saveLocation;
import static raltafen.fineweather.widget.TestSupport.text;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.TestSupport.StandInServerRule;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.services.RefreshWeatherService;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;
import raltafen.fineweather.widget.widgetproviders.SmallWidgetResize;

import com.activeandroid.query.Select;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Placing a widget: the launcher binds an id and opens the configure activity that the widget's
 * appwidget-provider XML names; the weather comes from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateWidgetActivityTest {

    /**
     * Used for binding in place(), for the FNWidgetInfo lookup in widgetRow() and for reading the
     * rendered view, so these three must share the one constant.
     */
    private static final int WIDGET_ID = 42;

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private FNLocation paris;

    @Before
    public void setUp() {
        // Saved before every test so the add-location dialog has a location that no widget uses
        // yet; placeOnParis waits for this city's name to appear.
        paris = saveLocation("Paris", "France", "48.85341", "2.3488");
    }

    @Test
    public void smallWidgetWithSavedLocationShowsItsWeather() throws Exception {
        // No widget yet, so the refresh service isn't running.
        Activity activity = placeOnParis(SmallWidgetResize.class, R.xml.widget_small_resize_info);

        // The small widget needs nothing beyond a location, so the activity finishes as soon as
        // Add is clicked.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FNWidgetInfo info = widgetRow();
        assertEquals(SmallWidgetResize.class.getName(), info.widgetClass);
        assertEquals(paris.getId(), info.fnLocation.getId());
        // No preset is stored for this widget, unlike the clock widget, whose row holds the picked
        // preset's raw JSON.
        assertNull(info.widgetConfigRaw);
        // The service the screen started, run as the system runs it.
        Intent started;
        // Started services are taken in turn until one carries ACTION_UPDATE_WIDGET; starts with
        // any other action are skipped.
        do {
            started = nextStartedService(RefreshWeatherService.class);
        } while (!RefreshWeatherService.ACTION_UPDATE_WIDGET.equals(started.getAction()));
        // The extra holds the database id of the stored row, not the AppWidget id, so it is
        // compared with info.getId().
        assertEquals((long) info.getId(), started.getLongExtra("fnWidgetId", 0));
        // Runs the service by hand with flags 0 and start id 1, because Robolectric only records
        // the start.
        Robolectric.buildService(RefreshWeatherService.class, started).create().startCommand(0, 1);

        final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The refresh renders asynchronously, so the test waits until the widget view exists and
        // its temperature field has text.
        await(new Callable<Boolean>() {
            public Boolean call() {
                View view = widgets.getViewFor(WIDGET_ID);
                return view != null && text(view, R.id.temp).length() > 0;
            }
        });
        assertEquals("Paris", text(widgets.getViewFor(WIDGET_ID), R.id.location));
    }

    @Test
    public void clockWidgetStoresThePickedPreset() throws Exception {
        Activity activity = placeOnParis(BigClock_4_2_Widget.class, R.xml.widget_clock_4_2_info);
        // The clock widget still needs a preset, so the activity stays open after the location
        // step.
        assertFalse(activity.isFinishing());

        // The presets are listed in file order: the second row is 2.json.
        final RecyclerView presets = (RecyclerView) dialogView(activity, "selectPreset").findViewById(R.id.recycler_view);
        // The preset rows fill in asynchronously; the test waits for all three before clicking
        // one.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return presets.getChildCount() == 3;
            }
        });
        // Clicking the second row's container picks 2.json, because rows follow file order.
        presets.getChildAt(1).findViewById(R.id.container).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FNWidgetInfo info = widgetRow();
        // The stored raw config must equal the asset's text exactly, and getConfig() must parse it
        // into a ClockWidgetConfig with that font.
        assertEquals(asset("clock_presets/2.json"), info.widgetConfigRaw);
        assertEquals("fonts/HelveticaLight.ttf", ((ClockWidgetConfig) info.getConfig()).clocksFont.textFont);
    }

    @Test
    public void backingOutLeavesNoWidget() throws Exception {
        // No location is picked here; the dialog is cancelled straight away.
        Activity activity = place(SmallWidgetResize.class, R.xml.widget_small_resize_info).get();
        View dialog = dialogView(activity, "addLocation");
        click(dialog, activity.getString(android.R.string.cancel));
        idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Cancelling must leave no FNWidgetInfo row at all, not only none for WIDGET_ID.
        assertFalse(new Select().from(FNWidgetInfo.class).exists());
    }

    /**
     * Installs the provider with the configure activity its XML names, binds WIDGET_ID to it and
     * starts that activity as the launcher does.
     */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> place(Class<? extends AppWidgetProvider> provider, int infoXml) throws Exception {
        XmlResourceParser parser = app.getResources().getXml(infoXml);
        // Skips the prolog until the first start tag, the provider's root element, which carries
        // the android:configure attribute.
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        String configure = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        // configure holds a fully qualified class name, which both this ComponentName and
        // Class.forName below need.
        info.configure = new ComponentName(app, configure);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.addInstalledProvider(info);
        // The provider is installed before the id is bound to it, so the shadow manager can bind
        // WIDGET_ID to a known provider.
        widgets.bindAppWidgetId(WIDGET_ID, info.provider);

        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(info.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(configure), intent).setup();
        // Runs posted main-thread work so the activity's dialog is shown before the caller looks
        // it up.
        idle();
        return controller;
    }

    /** Places the widget and picks the saved location that no widget uses yet, as the dialog offers it. */
    private Activity placeOnParis(Class<? extends AppWidgetProvider> provider, int infoXml) throws Exception {
        Activity activity = place(provider, infoXml).get();
        final View dialog = dialogView(activity, "addLocation");
        await(() -> "Paris".equals(text(dialog, R.id.location_detail_city)));
        // Clicks the button whose text matches the Add string.
        click(dialog, activity.getString(R.string.dialog_add));
        return activity;
    }

    private FNWidgetInfo widgetRow() {
        return new Select().from(FNWidgetInfo.class).where("widget_id=?", WIDGET_ID).executeSingle();
    }

    private static View dialogView(Activity activity, String tag) {
        // Pending fragment transactions run first, or findFragmentByTag could miss a dialog that
        // has just been posted.
        idle();
        DialogFragment fragment = (DialogFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getDialog().getWindow().getDecorView();
    }

    private String asset(String path) throws Exception {
        InputStream in = app.getAssets().open(path);
        try {
            // The "\A" delimiter matches only at the input's start, so next() returns the whole
            // file as one token; the finally block closes the stream even if reading throws.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
