/*
 * Runs the weather alert path end to end under Robolectric. A next-day temperature-change rule on
 * the primary location posts nothing while no weather is stored. A refresh through
 * RefreshWeatherService then posts an alert whose tap intent carries the rule and the location id.
 * The alert's first action clears it and stores a mute start, so a later AlertCheckJob run stays
 * silent.
 */
package raltafen.fineweather.widget.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static raltafen.fineweather.widget.TestSupport.await;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.TestSupport.StandInServerRule;
import raltafen.fineweather.widget.models.AlertRule;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.services.RefreshWeatherService;
import raltafen.fineweather.widget.settings.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlertCheckJobTest {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    /** The notification whose tap opens the main screen on an alert, if one is posted. */
    private static Notification alert(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Walks every notification the shadowed NotificationManager holds and skips any without a
        // contentIntent before reading its saved intent; null means no alert is showing.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.contentIntent != null && Constants.ALERT_SHOW_ACTION.equals(shadowOf(notification.contentIntent).getSavedIntent().getAction())) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void refreshOfThePrimaryLocationAlertsAndSilenceMutesTheDay() throws Throwable {
        final Application app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().saveCache();
        FNLocation location = new FNLocation();
        location.locName = "Oslo";
        location.lat = "59.91";
        location.lon = "10.75";
        location.isPrimary = true;
        location.save();
        // tomorrow's temperature differs from the current one by more than 2 F at some hour
        AlertRule rule = new AlertRule();
        rule.type = Constants.ALERT_TEMPERATURE_CHANGE;
        rule.day = Constants.ALERT_DAY_NEXT;
        rule.deltaTempF = 2;
        rule.save();
        // no weather stored for it yet: nothing to check
        new AlertCheckJob().onRun();
        assertNull(alert(app));

        // The service gets the location id as an int extra, while the tap intent checked below
        // carries it as a long.
        Intent refresh = new Intent(app, RefreshWeatherService.class).setAction(RefreshWeatherService.ACTION_UPDATE_LOCATION)
                .putExtra(Constants.FN_LOC_ID, location.getId().intValue());
        Robolectric.buildService(RefreshWeatherService.class, refresh).create().startCommand(0, 1);
        // The alert appears only after the refresh has stored weather, so it is waited for rather
        // than checked when startCommand returns.
        await(() -> alert(app) != null);
        Notification alert = alert(app);
        assertEquals("Weather alert: Oslo", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(2, ((AlertRule) tap.getParcelableExtra(Constants.EXTRA_ALERT_RULE)).deltaTempF);
        // The cast boxes the long extra so both sides are Long; the default 0 would fail the check
        // if the extra were absent.
        assertEquals(location.getId(), (Long) tap.getLongExtra(Constants.FN_LOC_ID, 0));

        // Idling the main looper delivers this action's pending intent before the checks run.
        alert.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertNull(alert(app));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains(Constants.KEY_MUTE_START_TS));
        // Weather is still stored now, so only the stored mute keeps this same-day run from
        // posting again.
        new AlertCheckJob().onRun();
        assertNull(alert(app));
    }
}
