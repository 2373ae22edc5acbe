/*
 * Watches connectivity broadcasts for RefreshWeatherService and reacts only when availability
 * changes. When the network comes back and both auto-update and update-on-connection are enabled,
 * it schedules a full weather update job and starts LocationService.
 */
package raltafen.fineweather.widget.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.jobs.WeatherUpdateJobBuilder;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.NetworkUtils;

class ConnectivityReceiver extends BroadcastReceiver {
    final RefreshWeatherService refreshService;

    /**
     * The last availability seen; it starts false, so the first broadcast that finds the network
     * up counts as a reconnect.
     */
    private boolean connected;

    ConnectivityReceiver(RefreshWeatherService refreshService){
        this.refreshService = refreshService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable();
        // Repeated broadcasts with unchanged availability are ignored; a loss of network only
        // records the new state.
        if (connected != networkAvailable) {
            if (FineApp.isDebuggable)
                refreshService.logger.debug("connection changed, available: " + networkAvailable);

            if (networkAvailable) {
                if (AppSettings.getInstance().isAutoUpdateAllowed() && AppSettings.getInstance().isUpdateOnConnection()) {
                    //run the update job
                    new WeatherUpdateJobBuilder().schedule();
                    FineApp.getAppContext().startService(new Intent(FineApp.getAppContext(), LocationService.class));
                }
            }
            connected = networkAvailable;
        }
    }
}
