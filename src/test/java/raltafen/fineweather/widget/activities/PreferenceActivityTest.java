package raltafen.fineweather.widget.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static raltafen.fineweather.widget.TestSupport.await;
import static raltafen.fineweather.widget.TestSupport.find;
import static raltafen.fineweather.widget.TestSupport.placeWidget;
import static raltafen.fineweather.widget.TestSupport.saveLocation;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.TextView;
import android.widget.TimePicker;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.TestSupport.StandInServerRule;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.WeatherHolder;
import raltafen.fineweather.widget.services.RefreshWeatherService;
import raltafen.fineweather.widget.services.WeatherRefreshTest;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.widgetproviders.SmallWidgetResize;

import com.activeandroid.query.Select;

import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherRefreshTest.ShadowHostAppWidgetManager.class)
public class PreferenceActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static PreferenceFragment settings(ActivityController<PreferenceActivity> controller) {
        return (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    @Test
    public void unitSystemChangesTheWidgetTemperature() throws Exception {
        FNLocation location = saveLocation("Cairo", "Egypt", "30.04", "31.24");
        // The row is placed directly and then refreshed by running the service with its database
        // id, with no configure screen involved.
        final FNWidgetInfo widget = placeWidget(SmallWidgetResize.class, location);
        Robolectric.buildService(RefreshWeatherService.class, new Intent(app, RefreshWeatherService.class)
                .setAction(RefreshWeatherService.ACTION_UPDATE_WIDGET).putExtra("fnWidgetId", widget.getId()))
                .create().startCommand(0, 1);
        final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A scheduled alarm is taken as the point where the refresh has run, after which the
        // stored weather is read.
        await(() -> shadowOf(alarmManager).getNextScheduledAlarm() != null);
        // the new unit comes from the stored weather, not from another fetch
        standIn.server.stop();
        WeatherHolder holder = new Select().from(WeatherHolder.class).executeSingle();
        final TextView temp = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget.widgetId).findViewById(R.id.temp);
        // Units start metric: the shown text is tempC followed by the degree string.
        assertEquals(holder.ccWHour.tempC + app.getString(R.string.degree), temp.getText().toString());

        ActivityController<PreferenceActivity> controller = Robolectric.buildActivity(PreferenceActivity.class).setup();
        ListPreference metric = (ListPreference) settings(controller).findPreference("metric");
        // "US" is the second choice, so the summary must show entry 1 of the metric array.
        metric.setValue("US");
        assertEquals(app.getResources().getStringArray(R.array.preferences_metric)[1], metric.getSummary());
        // The activity is paused and stopped before the test waits for the widget to show the new
        // unit.
        controller.pause().stop();

        final String fahrenheit = holder.ccWHour.tempF + app.getString(R.string.degree);
        await(() -> temp.getText().toString().equals(fahrenheit));
    }

    @Test
    public void intervalChangeMovesTheRefreshAlarm() {
        ActivityController<PreferenceActivity> controller = Robolectric.buildActivity(PreferenceActivity.class).setup();
        ListPreference interval = (ListPreference) settings(controller).findPreference("update_interval");
        // Values are minutes: "60" gives 60 × 60 × 1000 = 3,600,000 ms between alarms.
        interval.setValue("60");

        assertEquals(interval.getEntry(), interval.getSummary());
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(60 * 60 * 1000L, alarm.interval);
        // The alarm's PendingIntent carries the refresh-all action, not the single-widget one.
        assertEquals(RefreshWeatherService.ACTION_UPDATE_ALL, shadowOf(alarm.operation).getSavedIntent().getAction());

        interval.setValue("120");
        // After the change to "120", exactly one alarm must remain, with a 7,200,000 ms interval,
        // so the old one was replaced and not kept alongside.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(120 * 60 * 1000L, shadowOf(alarmManager).getNextScheduledAlarm().interval);
    }

    @Test
    public void nightModeTimesAreStoredAndSummarised() throws Exception {
        ActivityController<PreferenceActivity> controller = Robolectric.buildActivity(PreferenceActivity.class).setup();
        PreferenceFragment fragment = settings(controller);
        // The summary reads "22:00" by default, before night mode is switched on.
        assertEquals("22:00", fragment.findPreference("night_mode_begin").getSummary());
        ((CheckBoxPreference) fragment.findPreference("night_mode")).setChecked(true);

        Preference begin = fragment.findPreference("night_mode_begin");
        // Preference.onClick is not public, so reflection calls it to open the time dialog as a
        // tap would.
        Method onClick = Preference.class.getDeclaredMethod("onClick");
        onClick.setAccessible(true);
        onClick.invoke(begin);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Takes the TimePicker from the dialog's view tree to set 21:05.
        TimePicker picker = (TimePicker) find(dialog.getWindow().getDecorView(), TimePicker.class);
        picker.setCurrentHour(21);
        picker.setCurrentMinute(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-looper work posted by the click before the stored value is read.
        ShadowLooper.idleMainLooper();

        // The stored value keeps the minute unpadded ("21:5"), while the summary pads it to two
        // digits ("21:05").
        assertEquals("21:5", AppSettings.getInstance().getNightModeBegin());
        assertEquals("21:05", begin.getSummary());
        controller.pause().stop().destroy();
        // A freshly built activity must summarise from the stored value; the end time, left
        // untouched, shows its "07:00" default.
        PreferenceFragment reopened = settings(Robolectric.buildActivity(PreferenceActivity.class).setup());
        assertEquals("21:05", reopened.findPreference("night_mode_begin").getSummary());
        assertEquals("07:00", reopened.findPreference("night_mode_end").getSummary());
    }
}
