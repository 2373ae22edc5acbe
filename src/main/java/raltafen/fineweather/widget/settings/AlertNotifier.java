/*
 * Builds and posts the single alert notification for a matched rule, hour and location, and
 * removes it again. Tapping the body opens WeatherDetailsActivity with the rule and the ids of the
 * hour and location. The silence action broadcasts to SilenceReceiver, which records the mute time
 * and calls cancelAlert. Both methods use the fixed NOTIFICATION_ID, so a new alert replaces the
 * one already shown.
 */
package raltafen.fineweather.widget.settings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.WeatherDetailsActivity;
import raltafen.fineweather.widget.models.AlertRule;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.WeatherHourCondition;
import raltafen.fineweather.widget.receivers.SilenceReceiver;

/**
 * Shows the weather alert notification of a matched rule, and mutes alerts for the rest of the
 * day when the user silences it.
 */
public class AlertNotifier {

    private static final int NOTIFICATION_ID = 778;
    private static final String CHANNEL_ID = "alerts";

    public static void showAlert(AlertRule rule, WeatherHourCondition hour, FNLocation location) {
        Context context = FineApp.getAppContext();

        Intent showIntent = new Intent(context, WeatherDetailsActivity.class);
        showIntent.setAction(Constants.ALERT_SHOW_ACTION);
        showIntent.putExtra(Constants.EXTRA_ALERT_RULE, rule);
        showIntent.putExtra(Constants.EXTRA_MATCHED_HOUR_ID, hour.getId());
        showIntent.putExtra(Constants.FN_LOC_ID, location.getId());
        // The context is the application, not an activity, so NEW_TASK is needed; CLEAR_TASK opens
        // the details screen in a fresh task.
        showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so it always carries
        // the extras of the latest alert.
        PendingIntent showPI = PendingIntent.getActivity(context, 0, showIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent silenceIntent = new Intent(context, SilenceReceiver.class);
        silenceIntent.setAction(Constants.NOTIF_SILENCE_ACTION);
        PendingIntent silencePI = PendingIntent.getBroadcast(context, 0, silenceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The text falls back to the hour's Celsius temperature with a degree sign when the hour
        // has no weather description.
        Notification.Builder nb = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher_fn)
                .setContentTitle(context.getString(R.string.alert_notification_title, location.locName))
                .setContentText(hour.weatherDesc != null ? context.getString(hour.weatherDesc.stringResourceId)
                        : hour.tempC + "\u00b0")
                .setContentIntent(showPI)
                .setAutoCancel(true)
                .addAction(0, context.getString(R.string.alert_silence), silencePI);
        // Channels are required from Android O on. Creating one with an existing id does not add a
        // second channel, so this runs on every alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.alert_channel), NotificationManager.IMPORTANCE_DEFAULT));
            nb.setChannelId(CHANNEL_ID);
        }
        nm.notify(NOTIFICATION_ID, nb.build());
    }

    public static void cancelAlert() {
        NotificationManager nm = (NotificationManager) FineApp.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTIFICATION_ID);
    }
}
