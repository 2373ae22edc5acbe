package raltafen.fineweather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import raltafen.fineweather.widget.base.Settings;

/**
 * Each minute, while clock updates are on, queues the widgets again so the clock widget shows the
 * new minute.
 */
class TimeTickReceiver extends BroadcastReceiver {

    final WidgetRefreshService service;

    TimeTickReceiver(WidgetRefreshService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked on every tick, so turning clock updates off takes effect at the next minute
        // without unregistering.
        if (Settings.getInstance(context).isClockUpdateEnabled()) {
            service.scheduleUpdates();
        }
    }
}
