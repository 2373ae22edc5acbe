/*
 * Exercises the locations drawer of WeatherDetailsActivity under Robolectric with a
 * StandInServerRule: the add-location dialog, fed by typed text or by a GPS fix from the shadow
 * LocationManager; the auto location that LocationService moves; ResolutionActivity's error
 * dialog; and the long-press context menu. Each test seeds FNLocation rows with saveLocation,
 * opens the screen and drives its dialogs by clicking their visible labels. It then checks the
 * ActiveAndroid tables, the drawer's locationAdapter and the action bar title. Private helpers
 * build GPS fixes, open the screen and drain the looper, fetch the drawer fragment and the
 * add-location dialog's view, and pick a context menu entry by its label.
 */
package raltafen.fineweather.widget.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static raltafen.fineweather.widget.TestSupport.await;
import static raltafen.fineweather.widget.TestSupport.click;
import static raltafen.fineweather.widget.TestSupport.find;
import static raltafen.fineweather.widget.TestSupport.idle;
import static raltafen.fineweather.widget.TestSupport.nextStartedService;
import static raltafen.fineweather.widget.TestSupport.openMainScreenOn;
import static raltafen.fineweather.widget.TestSupport.saveLocation;
import static raltafen.fineweather.widget.TestSupport.text;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.TestSupport.StandInServerRule;
import raltafen.fineweather.widget.activities.ResolutionActivity;
import raltafen.fineweather.widget.activities.WeatherDetailsActivity;
import raltafen.fineweather.widget.adapters.WeatherPagerAdapter;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.services.LocationService;
import raltafen.fineweather.widget.widgetproviders.SmallWidgetResize;

import com.activeandroid.query.Select;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The drawer's locations against the stand-in server: adding by name and by position, the auto
 * location, and the context menu's rename, delete and "watch for alerts".
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsDrawerTest {

    /**
     * A new rule comes with each test instance, so every test gets its own server.
     */
    @Rule
    public final StandInServerRule standIn = new StandInServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Written before any screen is built, so each screen created in a test reads the flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("navigation_drawer_learned", true).apply();
    }

    @Test
    public void addByNameListsStandInPlacesAndAddsOne() throws Exception {
        // No place saved yet: the screen asks for one at once.
        ActivityController<WeatherDetailsActivity> screen = Robolectric.buildActivity(WeatherDetailsActivity.class).setup();
        // idle runs the pending fragment work, so the addLocation dialog the empty screen shows is
        // in place before it is looked up.
        idle();
        final WeatherDetailsActivity activity = screen.get();
        View dialog = addLocationDialog(activity);
        final AutoCompleteTextView search = (AutoCompleteTextView) dialog.findViewById(R.id.location_autoCompleteTextView);
        // the keyboard's search key sends no key event
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Suggestions arrive from the server off the main thread, so the adapter's count is waited
        // on before any item is read.
        search.setText("Man");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return search.getAdapter().getCount() > 0;
            }
        });
        // Each suggestion's toString is the text the dropdown shows, in the form "Manchester
        // [GB]".
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            suggestions.add(search.getAdapter().getItem(i).toString());
        }
        assertTrue(suggestions.toString(), suggestions.contains("Manchester [GB]"));
        // The suggestions drop down under the field; the user taps Manchester.
        search.showDropDown();
        idle();
        shadowOf(app).getLatestListPopupWindow().performItemClick(suggestions.indexOf("Manchester [GB]"));
        // Picking a suggestion puts the bare name, without the country code, in the field, and the
        // detail view shows the full country name.
        assertEquals("Manchester", search.getText().toString());
        assertEquals("United Kingdom", text(dialog, R.id.location_detail_country));
        click(dialog, activity.getString(R.string.dialog_add));

        // executeSingle returns the first row named Manchester, and the latitude is stored as a
        // string.
        final FNLocation added = new Select().from(FNLocation.class).where("loc_name = ?", "Manchester").executeSingle();
        assertEquals("53.48095", added.lat);
        // The added location also becomes the drawer's selected one.
        assertEquals(added.getId(), drawer(activity).locationAdapter.getSelectedLocation().getId());
        // The main screen shows its weather.
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The pager has no adapter until weather is first shown, so the check tests for
                // null before reading the holder's location.
                WeatherPagerAdapter pages = (WeatherPagerAdapter) activity.pager.getAdapter();
                return pages != null && pages.getWeatherHolder().fnLocation.getId().equals(added.getId());
            }
        });
        assertEquals("Manchester, United Kingdom", activity.getActionBar().getTitle().toString());
        // Leaving the screen after the dialog was closed keeps the location for the next start.
        screen.pause().stop();
        // The id is compared as a long, and the default of -1 makes a missing LOC_ID key fail the
        // check.
        assertEquals((long) added.getId(), PreferenceManager.getDefaultSharedPreferences(app).getLong("LOC_ID", -1));
    }

    @Test
    public void toolbarToggleOpensTheDrawerAndATapOutsideClosesIt() {
        // Oslo is not saved in this test, but only the drawer is checked.
        WeatherDetailsActivity activity = open();
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The toolbar's navigation button is an ImageButton; tapping it should open the drawer at
        // the START edge.
        find(activity.findViewById(R.id.toolbar), ImageButton.class).performClick();
        idle();
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        // A point 5 pixels from the right edge and halfway down lies to the right of the open
        // start drawer: on a 480 by 800 layout the touch goes to (475, 400). A down followed by an
        // up 50 ms later makes a tap, after which the drawer must be closed.
        float x = drawerLayout.getWidth() - 5, y = drawerLayout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        drawerLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        drawerLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void addByPositionListsTheNearestPlaces() throws Exception {
        // A location is already saved, so the screen does not open the dialog by itself, and the
        // add_location button opens it instead.
        saveLocation("Oslo", "Norway", "59.91", "10.75");
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known GPS fix is in place before the dialog opens. The nearest list's adapter
        // stays null until places come back, which is why the code waits for a non-null adapter.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.8566, 2.3522));
        WeatherDetailsActivity activity = open();
        activity.findViewById(R.id.add_location).performClick();
        View dialog = addLocationDialog(activity);
        final ListView nearest = (ListView) dialog.findViewById(R.id.add_location_nearest_lv);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return nearest.getAdapter() != null;
            }
        });
        assertEquals("Paris, Île-de-France, France", nearest.getAdapter().getItem(0).toString());
        // The row view comes from the adapter's getView for position 0 and is passed with id 0, as
        // a tap on the first entry would pass it.
        nearest.performItemClick(nearest.getAdapter().getView(0, null, nearest), 0, 0);
        assertEquals("France", text(dialog, R.id.location_detail_country));
        click(dialog, activity.getString(R.string.dialog_add));

        FNLocation added = new Select().from(FNLocation.class).where("loc_name = ?", "Paris").executeSingle();
        // The stored string is parsed and compared within 1e-4. 48.85341 is about 0.003 away from
        // the fix's 48.8566, so the saved point is the listed place's and not the device position.
        assertEquals(48.85341, Double.parseDouble(added.lat), 1e-4);
        // Two rows are expected: Oslo, saved earlier, and Paris.
        assertEquals(2, drawer(activity).locationAdapter.getItemCount());
        assertEquals(added.getId(), drawer(activity).locationAdapter.getSelectedLocation().getId());
    }

    @Test
    public void cancelBeforeAnyFixEndsTheLocationUpdates() throws Exception {
        saveLocation("Oslo", "Norway", "59.91", "10.75");
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WeatherDetailsActivity activity = open();
        activity.findViewById(R.id.add_location).performClick();
        View dialog = addLocationDialog(activity);
        // no fix known yet: the dialog waits for one
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
        // Cancelling must remove the listener that the dialog registered; an empty listener list
        // afterwards shows that no update request is left.
        click(dialog, activity.getString(android.R.string.cancel));
        idle();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void playServicesErrorDialogOutlivesARotation() {
        // ResolutionActivity gets the error code in its intent. recreate destroys and rebuilds the
        // activity the way a rotation does, and the "errordialog" fragment must still be found in
        // the new instance's support fragment manager.
        Intent error = new Intent(app, ResolutionActivity.class).putExtra(Constants.ERROR_CODE_KEY, ConnectionResult.SERVICE_MISSING);
        ActivityController<ResolutionActivity> resolution = Robolectric.buildActivity(ResolutionActivity.class, error).setup();
        resolution.recreate();
        assertNotNull(resolution.get().getSupportFragmentManager().findFragmentByTag("errordialog"));
    }

    @Test
    public void autoLocationMovesToTheNewFix() throws Exception {
        saveLocation("London", "United Kingdom", "51.50853", "-0.12574");
        final WeatherDetailsActivity activity = open();
        // Row 0 is London, the only location; the enable-auto entry starts LocationService, which
        // is read back from the services the application started.
        contextAction(activity, 0, activity.getString(R.string.enable_auto));

        // The service the drawer started, run as the system runs it, gets a fix in Paris.
        Intent started = nextStartedService(LocationService.class);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS is enabled before the service starts, and idle lets the service register for updates
        // before simulateLocation hands the Paris fix to every registered listener.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
        idle();
        locations.simulateLocation(fix(48.8566, 2.3522));

        await(new Callable<Boolean>() {
            public Boolean call() {
                // Row 0 of the drawer takes the new name once the fix has been turned into a
                // place.
                return "Paris".equals(drawer(activity).locationAdapter.getLocation(0).locName);
            }
        });
        // A single row is expected to have is_auto set, with the name, country and latitude of the
        // place the server returned for the fix.
        FNLocation auto = new Select().from(FNLocation.class).where("is_auto = ?", true).executeSingle();
        assertEquals("Paris", auto.locName);
        assertEquals("France", auto.locCountry);
        assertEquals(48.85341, Double.parseDouble(auto.lat), 1e-4);
        // Done: the service stopped itself and set the alarm that starts it again.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // getNextScheduledAlarm is non-null when any alarm is pending; only its presence is
        // checked, not its time.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void renameSavesTheNameAndTitle() throws Exception {
        FNLocation oslo = saveLocation("Oslo", "Norway", "59.91", "10.75");
        WeatherDetailsActivity activity = open();
        contextAction(activity, 0, activity.getString(R.string.rename));
        // The rename dialog is the latest dialog, and its field still holds the old name "Oslo"
        // when it is found and replaced.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) find(dialog, "Oslo")).setText("Home");
        click(dialog, activity.getString(android.R.string.yes));

        // load reads the row from the table again, so the new name is checked as saved and not
        // only as shown.
        assertEquals("Home", ((FNLocation) FNLocation.load(FNLocation.class, oslo.getId())).locName);
        assertEquals("Home, Norway", activity.getActionBar().getTitle().toString());
    }

    @Test
    public void deleteIsRefusedForAWidgetsLocationOnly() throws Exception {
        FNLocation oslo = saveLocation("Oslo", "Norway", "59.91", "10.75");
        FNLocation madrid = saveLocation("Madrid", "Spain", "40.42", "-3.70");
        // The widget row is saved directly and tied to Oslo, which is drawer row 0.
        FNWidgetInfo widget = new FNWidgetInfo();
        widget.widgetId = 7;
        widget.widgetClass = SmallWidgetResize.class.getName();
        widget.fnLocation = oslo;
        widget.save();
        WeatherDetailsActivity activity = open();

        contextAction(activity, 0, activity.getString(R.string.delete));
        // For a location a widget uses, confirming the delete brings up a further notice instead
        // of deleting it; OK closes the notice and Oslo is still stored.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(android.R.string.yes));
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(notice, activity.getString(R.string.widget_tied_to_location)));
        click(notice, activity.getString(android.R.string.ok));
        assertNotNull(FNLocation.load(FNLocation.class, oslo.getId()));

        // Madrid, row 1, has no widget, so confirming deletes it and the drawer drops to one row.
        contextAction(activity, 1, activity.getString(R.string.delete));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(android.R.string.yes));
        assertNull(FNLocation.load(FNLocation.class, madrid.getId()));
        assertEquals(1, drawer(activity).locationAdapter.getItemCount());
    }

    @Test
    public void deletingALocationAboveTheShownOneKeepsItSelected() throws Exception {
        saveLocation("Oslo", "Norway", "59.91", "10.75");
        FNLocation madrid = saveLocation("Madrid", "Spain", "40.42", "-3.70");
        saveLocation("Rome", "Italy", "41.89", "12.48");
        // Madrid, the middle of three, is shown. Deleting row 0 (Oslo) moves Madrid from row 1 to
        // row 0, and the selection must follow the location and not the row index.
        WeatherDetailsActivity activity = openMainScreenOn(madrid);
        contextAction(activity, 0, activity.getString(R.string.delete));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(android.R.string.yes));

        assertEquals(madrid.getId(), drawer(activity).locationAdapter.getSelectedLocation().getId());
    }

    @Test
    public void deletingTheLastLocationClearsTheMainScreen() throws Exception {
        final WeatherDetailsActivity activity = openMainScreenOn(saveLocation("Oslo", "Norway", "59.91", "10.75"));
        contextAction(activity, 0, activity.getString(R.string.delete));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(android.R.string.yes));

        // With no location left the pager has no adapter, and the title falls back to the app
        // name.
        assertFalse(new Select().from(FNLocation.class).exists());
        assertNull(activity.pager.getAdapter());
        assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle().toString());
    }

    @Test
    public void watchingForAlertsMovesToOnePrimaryLocation() throws Exception {
        FNLocation oslo = saveLocation("Oslo", "Norway", "59.91", "10.75");
        FNLocation madrid = saveLocation("Madrid", "Spain", "40.42", "-3.70");
        WeatherDetailsActivity activity = open();

        // Watch for alerts marks the row's location as primary, and picking it on a second row
        // moves the flag, so only one location holds it. On the primary row the menu then shows
        // the do-not-watch label instead, which clears the flag.
        contextAction(activity, 0, activity.getString(R.string.watch_for_alerts));
        assertTrue(isPrimary(oslo));
        contextAction(activity, 1, activity.getString(R.string.watch_for_alerts));
        assertTrue(isPrimary(madrid));
        assertFalse(isPrimary(oslo));
        // The menu now offers to stop it.
        contextAction(activity, 1, activity.getString(R.string.do_not_watch_for_alerts));
        assertFalse(isPrimary(madrid));
    }

    private static boolean isPrimary(FNLocation location) {
        // The row is read again by Id rather than taken from the object passed in, so the flag is
        // the one the drawer saved.
        return new Select().from(FNLocation.class).where("Id = ?", location.getId()).<FNLocation>executeSingle().isPrimary;
    }

    private static Location fix(double lat, double lon) {
        // The provider is GPS, the one the tests enable, and the time is set to now.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static WeatherDetailsActivity open() {
        // setup takes the activity through create, start, resume and visible; idle then runs the
        // work they posted.
        WeatherDetailsActivity activity = Robolectric.buildActivity(WeatherDetailsActivity.class).setup().get();
        idle();
        return activity;
    }

    private static NavigationDrawerFragment drawer(WeatherDetailsActivity activity) {
        // The drawer is the support fragment inside the navigation_drawer container.
        return (NavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    private static View addLocationDialog(WeatherDetailsActivity activity) {
        // idle first lets the fragment transaction run. The decor view covers the whole dialog
        // window, buttons included, so callers can search all of it.
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("addLocation")).getDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Long-presses a drawer row and picks the context menu entry with the given label. */
    private static void contextAction(WeatherDetailsActivity activity, int row, String label) {
        // Rows are taken by index among the recycler's children, which exist only for rows that
        // have been laid out.
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.locationsRecyclerView);
        // performLongClick returns true only when a long-click listener handled the press, so a
        // row without a menu fails here.
        assertTrue(rows.getChildAt(row).performLongClick());
        idle();
        // The context menu is the latest dialog, its entries sit in a ListView, and an entry is
        // matched by its label text.
        ListView menu = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        ListAdapter items = menu.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(items.getItem(i).toString())) {
                // The row view, position and id are all read at the same index i, which relies on
                // each entry being laid out as child i.
                menu.performItemClick(menu.getChildAt(i), i, items.getItemId(i));
                idle();
                return;
            }
        }
        // The message names the missing label, for example when the menu shows do-not-watch where
        // watch was asked for.
        throw new AssertionError("no menu entry " + label);
    }
}
