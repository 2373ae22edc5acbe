/*
 * Drives WeatherDetailsActivity under Robolectric while a StandInServerRule is active, and checks
 * the title, the weather pager's pages and how taps, a settings change, a drawer choice and a
 * widget tap change them. Helpers read the WeatherHolder back from the pager's adapter, find the
 * page the pager is showing by its scroll offset, and collect the non-empty text of every visible
 * view, so assertions match what a user would see. Refreshes finish off the main thread, so
 * results are waited on through await, and idle runs posted main-thread work between steps.
 */
package raltafen.fineweather.widget.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static raltafen.fineweather.widget.TestSupport.await;
import static raltafen.fineweather.widget.TestSupport.idle;
import static raltafen.fineweather.widget.TestSupport.openMainScreen;
import static raltafen.fineweather.widget.TestSupport.openMainScreenOn;
import static raltafen.fineweather.widget.TestSupport.placeWidget;
import static raltafen.fineweather.widget.TestSupport.saveLocation;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.TestSupport.StandInServerRule;
import raltafen.fineweather.widget.adapters.WeatherPagerAdapter;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.WeatherHolder;
import raltafen.fineweather.widget.models.WeatherHourCondition;
import raltafen.fineweather.widget.receivers.WidgetClickReceiver;
import raltafen.fineweather.widget.services.RefreshWeatherService;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.widgetproviders.SmallWidgetResize;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.activeandroid.query.Select;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen against the stand-in server: the drawer's saved location, its weather fetched
 * by the app's own refresh, and the pages shown for it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherDetailsActivityTest {

    /**
     * JUnit builds a new test instance, and with it a new rule, for each test method, so stopping
     * this server in failedRefreshShowsNetworkError does not reach the other tests.
     */
    @Rule
    public final StandInServerRule standIn = new StandInServerRule();
    /**
     * The Robolectric application these tests share; its default preferences are where state is
     * seeded, and its shadow is where started activities are read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * apply updates the in-memory preferences at once, so the activity built later in the same
     * test already reads the flag.
     */
    @Before
    public void setUp() {
        // the drawer has been opened before, so it stays closed
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("navigation_drawer_learned", true).apply();
    }

    /**
     * The cast assumes the adapter is a WeatherPagerAdapter, and the call throws
     * NullPointerException when no adapter is set, for example after the last location is deleted.
     */
    private static WeatherHolder holder(WeatherDetailsActivity activity) {
        return ((WeatherPagerAdapter) activity.pager.getAdapter()).getWeatherHolder();
    }

    /** Turns to the page and returns its view (no smooth scroll: nothing draws the screen here). */
    private static View showPage(WeatherDetailsActivity activity, int page) {
        // With smoothScroll false the pager jumps straight to the page, and idle then runs posted
        // work so the page's views exist before currentPage looks for them.
        activity.pager.setCurrentItem(page, false);
        idle();
        return currentPage(activity);
    }

    /** The view of the page the pager shows. */
    private static View currentPage(WeatherDetailsActivity activity) {
        // The pager's children include the title strip (pager_tabs) as well as the pages, so the
        // strip is skipped. The shown page is the child whose left edge equals the pager's scroll
        // offset: if the pager has scrolled to 960, the child laid out at left 960 is returned.
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            View child = activity.pager.getChildAt(i);
            if (child.getId() != R.id.pager_tabs && child.getLeft() == activity.pager.getScrollX()) {
                return child;
            }
        }
        // Thrown when no child sits at the scroll offset yet, such as before the first layout; the
        // settings test catches this error and treats it as a reason to retry.
        throw new AssertionError("no page shown");
    }

    /**
     * Walks the view tree depth first and adds each non-empty TextView text in tree order. A view
     * that isShown rejects (it or an ancestor is not VISIBLE, or it is detached) is skipped along
     * with all its children. The list passed in is filled and then returned, so callers can start
     * from a new ArrayList inline.
     */
    private static List<String> shownTexts(View view, List<String> texts) {
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shownTexts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
        return texts;
    }

    @Test
    public void savedLocationShowsTitleTemperatureAndDayPages() throws Exception {
        // Oslo is saved and the screen opens on it, so the page shown first carries the current
        // hour's temperature.
        WeatherDetailsActivity activity = openMainScreenOn(saveLocation("Oslo", "Norway", "59.91", "10.75"));

        WeatherHolder holder = holder(activity);
        assertEquals("Oslo, Norway", activity.getActionBar().getTitle());
        List<String> texts = shownTexts(currentPage(activity), new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains(holder.ccWHour.metricTemp + "°"));
        PagerAdapter pages = activity.pager.getAdapter();
        // The pager holds two pages on top of one page per day. With five day conditions getCount
        // is 7, and the day pages start at index 2 (Today), then 3 (Tomorrow).
        assertEquals(holder.getWeatherDayConditionList().size() + 2, pages.getCount());
        assertEquals("Now", pages.getPageTitle(activity.pager.getCurrentItem()));
        assertEquals("Today", pages.getPageTitle(2));
        assertEquals("Tomorrow", pages.getPageTitle(3));
    }

    @Test
    public void unitSystemChangedInSettingsShowsOnTheScreen() throws Exception {
        final WeatherDetailsActivity activity = openMainScreenOn(saveLocation("Oslo", "Norway", "59.91", "10.75"));
        // The Fahrenheit text is read from the holder before the switch, so the check needs no
        // conversion of its own.
        final String fahrenheit = holder(activity).ccWHour.tempF + "°";

        // The settings screen is built, its PreferenceFragment is found under
        // android.R.id.content, and the "metric" list is set to "US" the way a user's choice would
        // set it. The screen is then paused and stopped, as leaving it would do.
        ActivityController<PreferenceActivity> settings = Robolectric.buildActivity(PreferenceActivity.class).setup();
        ((ListPreference) ((PreferenceFragment) settings.get().getFragmentManager()
                .findFragmentById(android.R.id.content)).findPreference("metric")).setValue("US");
        settings.pause().stop();

        // The new units may not be drawn right away, so the check is retried. Each try calls
        // requestLayout so the pager lays out its pages again, and an AssertionError from
        // currentPage, while no page sits at the scroll offset, counts as not yet.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                activity.pager.requestLayout();
                try {
                    return shownTexts(currentPage(activity), new ArrayList<String>()).contains(fahrenheit);
                } catch (AssertionError pagesNotLaidOutYet) {
                    return false;
                }
            }
        });
    }

    @Test
    public void tappingADayInTheListMovesThePager() throws Exception {
        WeatherDetailsActivity activity = openMainScreenOn(saveLocation("Oslo", "Norway", "59.91", "10.75"));
        // Page 0 holds the day list (recycler_view), and its row 1 is the second day.
        ViewGroup days = (ViewGroup) showPage(activity, 0).findViewById(R.id.recycler_view);
        days.getChildAt(1).performClick();
        idle();
        // the second day's page follows the list and "now"
        assertEquals(3, activity.pager.getCurrentItem());
        assertEquals("Tomorrow", activity.pager.getAdapter().getPageTitle(activity.pager.getCurrentItem()));
    }

    @Test
    public void tappingTheDayCardOpensTheHours() throws Exception {
        WeatherDetailsActivity activity = openMainScreenOn(saveLocation("Oslo", "Norway", "59.91", "10.75"));
        // Page 3 is the second day's page, which matches day condition 1 read below.
        View page = showPage(activity, 3);
        // The tap on the day card swaps the day details container for the hourly list; both states
        // are asserted right after.
        page.findViewById(R.id.day_card_view).performClick();
        idle();
        ViewGroup hours = (ViewGroup) page.findViewById(R.id.day_recycler_view);
        assertTrue(hours.isShown());
        assertFalse(page.findViewById(R.id.day_details_container).isShown());

        // Day condition 1 is the day on page 3 (page = day index + 2), and its first hour is row 0
        // of the hourly list.
        WeatherHourCondition first = holder(activity).getWeatherDayConditionList().get(1).hourConditionList.get(0);
        hours.getChildAt(0).performClick();
        idle();
        List<String> texts = shownTexts(page, new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains(first.formattedTime));
        assertTrue(texts.toString(), texts.contains(first.metricTemp + "°"));
        // the bottom card shows that hour's humidity (value above its label)
        assertEquals(first.humidity, ((TextView) page.findViewById(R.id.bottom_card_2txt)).getText().toString().split("\n")[0]);
        // another hour takes the selection from hour 0
        hours.getChildAt(1).performClick();
        idle();
        // Only one hour row is selected at a time: selecting row 1 clears the selected state of
        // row 0's hour_container.
        assertFalse(hours.getChildAt(0).findViewById(R.id.hour_container).isSelected());
        assertTrue(hours.getChildAt(1).findViewById(R.id.hour_container).isSelected());
    }

    @Test
    public void choosingAnotherLocationInTheDrawerShowsItsWeather() throws Exception {
        // Oslo is saved first and Madrid second, and the tap on drawer row 1 below is expected to
        // bring up Madrid.
        FNLocation oslo = saveLocation("Oslo", "Norway", "59.91", "10.75");
        final FNLocation madrid = saveLocation("Madrid", "Spain", "40.42", "-3.70");
        final WeatherDetailsActivity activity = openMainScreenOn(oslo);
        ViewGroup locations = (ViewGroup) activity.findViewById(R.id.locationsRecyclerView);
        locations.getChildAt(1).performClick();
        // The drawer choice loads Madrid's weather off the main thread; the holder's location id
        // is the sign that the pager has been rebuilt for it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return holder(activity).fnLocation.getId().equals(madrid.getId());
            }
        });
        assertEquals("Madrid, Spain", activity.getActionBar().getTitle());
        List<String> texts = shownTexts(currentPage(activity), new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains(holder(activity).ccWHour.metricTemp + "°"));
    }

    @Test
    public void widgetTapOpensTheWidgetsLocationOnItsStoredWeather() throws Exception {
        FNLocation oslo = saveLocation("Oslo", "Norway", "59.91", "10.75");
        final FNLocation madrid = saveLocation("Madrid", "Spain", "40.42", "-3.70");
        // LOC_ID points at Oslo, so the later assertions check that the widget's location, not
        // this stored one, is what the screen opens on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("LOC_ID", oslo.getId()).apply();
        // a small widget on the home screen, showing Madrid's weather
        FNWidgetInfo widget = placeWidget(SmallWidgetResize.class, madrid);
        // RefreshWeatherService is started the way the system starts it, with the update-widget
        // action and the widget's id. The await then waits until a WeatherHolder row with Madrid
        // as its Location exists.
        Robolectric.buildService(RefreshWeatherService.class, new Intent(app, RefreshWeatherService.class)
                .setAction(RefreshWeatherService.ACTION_UPDATE_WIDGET).putExtra(Constants.EXTRA_FN_WIDGET_ID, widget.getId()))
                .create().startCommand(0, 1);
        await(() -> new Select().from(WeatherHolder.class).where("Location=?", madrid.getId()).exists());

        // The receiver is called directly with the open-details action, and the activity it starts
        // is read back from the application's shadow.
        new WidgetClickReceiver().onReceive(app, new Intent(Constants.OPEN_DETAILS_ACTION)
                .putExtra(Constants.EXTRA_FN_WIDGET_ID, widget.getId()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherDetailsActivity.class.getName(), started.getComponent().getClassName());

        // openMainScreen gets the intent the receiver built, so the screen opens exactly as the
        // widget tap would open it.
        WeatherDetailsActivity activity = openMainScreen(started, madrid);
        assertEquals("Madrid, Spain", activity.getActionBar().getTitle());
        // the drawer offers to customize the widget
        assertEquals(View.VISIBLE, activity.findViewById(R.id.customize_widget_btn).getVisibility());
        // the stored weather was shown before the pages existed: "now" still plays in its card
        List<String> texts = shownTexts(currentPage(activity), new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains(holder(activity).ccWHour.metricTemp + "°"));
        // and the title strip stands centred on "Now" (its middle text)
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.pager_tabs);
        TextView now = (TextView) strip.getChildAt(1);
        assertEquals("Now", now.getText().toString());
        // Centred means the midpoint of the text's left and right edges lies within 1 pixel of
        // half the strip width: on a strip 480 wide, a text from 200 to 280 has midpoint 240 and
        // passes.
        assertEquals(strip.getWidth() / 2f, (now.getLeft() + now.getRight()) / 2f, 1f);
    }

    @Test
    public void restartAfterTheOlderScreenIsDestroyedLate() throws Exception {
        // Two screens exist at once, and the older one is destroyed only after the newer one was
        // created. restartWeatherDetails must still finish the newer screen and start a new
        // WeatherDetailsActivity.
        ActivityController<WeatherDetailsActivity> older = Robolectric.buildActivity(WeatherDetailsActivity.class).setup();
        WeatherDetailsActivity newer = Robolectric.buildActivity(WeatherDetailsActivity.class).setup().get();
        older.pause().stop().destroy();
        FineApp.getInstance().restartWeatherDetails();
        assertTrue(newer.isFinishing());
        assertEquals(WeatherDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRefreshShowsNetworkError() throws Exception {
        // With the rule's server stopped before the screen opens, the screen's refresh cannot
        // reach it.
        standIn.server.stop();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("LOC_ID", saveLocation("Oslo", "Norway", "59.91", "10.75").getId()).apply();
        Robolectric.buildActivity(WeatherDetailsActivity.class).setup();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast ends the wait; the text is compared afterwards, so a wrong message
                // fails with its own text instead of a timeout.
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumButtonHiddenOnceLicenced() throws Exception {
        // No licence has been saved yet in this test, so the premium button starts visible.
        ActivityController<WeatherDetailsActivity> controller = Robolectric.buildActivity(WeatherDetailsActivity.class).setup();
        View premium = controller.get().findViewById(R.id.premium_btn);
        assertEquals(View.VISIBLE, premium.getVisibility());
        // a purchase made on the premium screen writes the licence; back here the button goes
        AppSettings.getInstance().saveCache();
        // A pause and resume stands for coming back to this screen, and the button is expected to
        // be gone afterwards.
        controller.pause().resume();
        assertEquals(View.GONE, premium.getVisibility());
    }

    @Test
    public void rateNowOpensTheStoreAndEndsThePrompts() throws Exception {
        // six launches so far, the first three days ago: this one is the seventh
        SharedPreferences rater = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        rater.edit().putLong("launch_count", 6)
                .putLong("date_firstlaunch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).apply();
        // idle lets the rateApp fragment transaction run, so findFragmentByTag finds the prompt.
        WeatherDetailsActivity activity = Robolectric.buildActivity(WeatherDetailsActivity.class).setup().get();
        idle();
        android.app.Dialog prompt = ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("rateApp")).getDialog();
        assertTrue(prompt.isShowing());
        // ACTION_POSITIVE is the material dialog's positive button, here the rate-now choice.
        prompt.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        idle();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertTrue(rater.getBoolean("dontshowagain", false));
    }
}
