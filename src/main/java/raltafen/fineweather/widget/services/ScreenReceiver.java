package raltafen.fineweather.widget.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the minute ticks while the screen is off and brings them back, with one tick at once,
 * when it comes on.
 */
class ScreenReceiver extends BroadcastReceiver {

    final RefreshWeatherService refreshService;

    ScreenReceiver(RefreshWeatherService refreshService) {
        this.refreshService = refreshService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // Unregistering a receiver that isn't registered throws IllegalArgumentException, e.g.
            // on two screen-off broadcasts in a row.
            try {
                refreshService.unregisterReceiver(refreshService.timeTickReceiver);
            } catch (IllegalArgumentException e) {
                //already unregistered
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            refreshService.registerReceiver(refreshService.timeTickReceiver, refreshService.timeTickFilter);
            // One tick at once brings the widgets up to date without waiting up to a minute for
            // the next.
            refreshService.timeTickReceiver.onReceive(context, intent);
        }
    }
}
