package raltafen.fineweather.widget.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import raltafen.fineweather.widget.R;

/**
 * Takes over RefreshWeatherService's foreground notification id and removes it as it stops, so
 * the service stays in the foreground without a visible notification.
 */
public class HideNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 777 must be the id RefreshWeatherService uses for its foreground notification, or that
        // notification stays visible.
        startForeground(777, new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher_fn).build());
        // true removes the notification as foreground ends.
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }
}
