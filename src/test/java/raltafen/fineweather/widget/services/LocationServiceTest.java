package raltafen.fineweather.widget.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import raltafen.fineweather.widget.data.LocationHolder;
import raltafen.fineweather.widget.models.FNLocation;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import standin.StandInServer;

/**
 * The auto location: LocationService takes a fix from the fused-location stand-in (the location
 * manager underneath), reverse-geocodes it on the stand-in server and renames the auto location.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final StandInServer server = new StandInServer();
    private String oldEndpoint;
    private final List<FNLocation> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        oldEndpoint = System.setProperty("app.endpoint", server.start());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("app.endpoint", oldEndpoint);
    }

    public void onEventMainThread(LocationHolder holder) {
        posted.add(holder.getLocation());
    }

    @Test
    public void autoLocationMovesToTheNewFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FNLocation auto = new FNLocation();
        auto.locName = "London";
        auto.locCountry = "United Kingdom";
        auto.lat = "51.50853";
        auto.lon = "-0.12574";
        auto.isAuto = true;
        auto.save();

        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class,
                new Intent(app, LocationService.class)).create().startCommand(0, 1);
        idle();

        // The device moves to the middle of Paris.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);

        long end = System.currentTimeMillis() + 20000;
        while (posted.isEmpty()) {
            assertTrue("no location posted", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
        FNLocation stored = new Select().from(FNLocation.class).where("is_auto = ?", true).executeSingle();
        assertEquals("Paris", stored.locName);
        assertEquals("France", stored.locCountry);
        assertEquals(48.85341, Double.parseDouble(stored.lat), 1e-4);
        assertEquals("Paris", posted.get(0).locName);
        // Done: the service stopped itself and set the alarm that starts it again.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
