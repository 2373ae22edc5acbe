/*
 * Background service that refreshes the location row flagged is_auto. If such a row exists, it
 * connects to Play Services and checks location settings. It then takes the last known fix, or
 * waits for one fused update, and queues a reverse geocode job. The AddressResult event from that
 * job updates and saves the row, posts it as LocationHolder and queues a widget update. The no-row
 * path and each address result end in scheduleAlarm. scheduleAlarm keeps a repeating alarm that
 * restarts this service while the row exists, removes the alarm when it does not, and stops the
 * service.
 */
package raltafen.fineweather.widget.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import de.greenrobot.event.EventBus;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.activities.ResolutionActivity;
import raltafen.fineweather.widget.data.AddressResult;
import raltafen.fineweather.widget.data.LocationHolder;
import raltafen.fineweather.widget.dialogs.ResolutionEnded;
import raltafen.fineweather.widget.dialogs.LocationSettingsResolved;
import raltafen.fineweather.widget.jobs.ReverseGeocodeJob;
import raltafen.fineweather.widget.jobs.WidgetUpdateJob;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.responses.ReverseGeocodingResponse;

import com.activeandroid.query.Select;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    /**
     * Set while ResolutionActivity is shown for a failed connection, so later failures do not
     * launch it again; ResolutionEnded clears it.
     */
    private boolean resolutionInProgress;
    private android.location.Location lastLocation;
    /**
     * The is_auto row loaded in onCreate. Null means there is no auto location: the client is
     * never built and scheduleAlarm clears the alarm.
     */
    private FNLocation storedLocation;

    Logger logger = LoggerFactory.getLogger(LocationService.class);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this).
                addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    @Override
    public void onCreate() {
        logger.debug("onCreate called");

        storedLocation = new Select().from(FNLocation.class).where("is_auto = ?", true).executeSingle();
        if (storedLocation != null) {
            // Event registration and the Play Services connection happen only when an auto
            // location exists. Priority 9 orders this subscriber among others for the same event
            // type.
            EventBus.getDefault().register(this, 9);
            buildApiClient();
            apiClient.connect();
        } else {
            // With no auto location there is nothing to track, so it goes straight to alarm
            // cleanup, which also stops the service.
            scheduleAlarm();
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug("onStartCommand intent:" + intent + " flags:" + flags + " startId:" + startId);
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then reloads the stored row.
        return START_STICKY;
    }


    @Override
    public void onConnected(Bundle bundle) {
        logger.debug("play services connected");
        requestLocationUpdates();
    }

    private void requestLocationUpdates() {
        locationRequest = new LocationRequest();
        // A 2-second interval and a 1-second fastest interval. Only the first fix matters, because
        // onLocationChanged removes the updates after it.
        locationRequest.setInterval(2000L);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // LocationSettingsCallback receives the result and calls fetchLastLocation when the
        // settings are satisfied.
        LocationServices.SettingsApi.checkLocationSettings(apiClient, locationSettingsRequestBuilder.build())
                .setResultCallback(new LocationSettingsCallback(this));
    }

    @Override
    public void onConnectionSuspended(int i) {
        logger.debug("onConnectionSuspended " + i);
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        // One fix is enough: the geocode job is queued, then the updates are removed so no further
        // fixes arrive.
        if (location != null) {
            lastLocation = location;
            ReverseGeocodeJob job = new ReverseGeocodeJob(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));
            FineApp.getInstance().getJobManager().addJob(job);
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LocationSettingsResolved marker) {
        // Posted once the user has fixed the location settings, so it goes on as if the check had
        // passed.
        fetchLastLocation();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ResolutionEnded marker) {
        // Reconnects only when the client is neither connecting nor connected, giving a fresh
        // attempt after a resolution screen closes.
        resolutionInProgress = false;
        if (!apiClient.isConnecting()) {
            if (!apiClient.isConnected()) {
                apiClient.connect();
            }
        }
    }

    /**
     * Only an OK status with at least one address changes the stored row; any other status just
     * goes on to scheduleAlarm.
     */
    public void onEventMainThread(AddressResult event) {
        switch (event.getStatus()) {
            case OK:
                List<ReverseGeocodingResponse.AddressResponse> result = (List<ReverseGeocodingResponse.AddressResponse>) event.getValue();
                if (!result.isEmpty()) {
                    // The first address is used. Its first component becomes the place name and
                    // its last component is stored as the country. The coordinates come from the
                    // geocoder's geometry, not from the raw fix.
                    String locName = result.get(0).adressComponentList.get(0).longName;
                    storedLocation.locName = locName;
                    storedLocation.locCountry = result.get(0).adressComponentList.get(result.get(0).adressComponentList.size() - 1).longName;

                    storedLocation.lat = String.valueOf(result.get(0).geometry.location.lat);
                    storedLocation.lon = String.valueOf(result.get(0).geometry.location.lng);
                    storedLocation.save();
                    // LocationHolder passes the saved row to other subscribers before the widget
                    // update job is queued.
                    EventBus.getDefault().post(new LocationHolder(storedLocation));

                    FineApp.getInstance().getJobManager().addJobInBackground(new WidgetUpdateJob());
                }
                break;
        }
        scheduleAlarm();
    }


    /**
     * Probes with FLAG_NO_CREATE: null means no PendingIntent for this service exists yet, so no
     * alarm has been set through it.
     */
    private void scheduleAlarm() {
        if (FineApp.isDebuggable)
            logger.debug("checkSchedule");
        Intent intent = new Intent();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        intent.setClass(FineApp.getAppContext(), LocationService.class);

        PendingIntent schedulingIntent = PendingIntent.getService(FineApp.getAppContext(),
                0, intent, PendingIntent.FLAG_NO_CREATE);

        if (schedulingIntent == null) {
            if (storedLocation!=null) {
                schedulingIntent = PendingIntent.getService(FineApp.getAppContext(),
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext());
                // The interval preference holds minutes as a string, and this alarm fires 5
                // minutes sooner than that. For example, "30" gives 30*60*1000 - 5*60*1000 =
                // 1,500,000 ms, which is 25 minutes. A non-numeric value throws
                // NumberFormatException.
                long updatePeriod = Long.valueOf(preferences.getString("update_interval", "30")) * 60 * 1000 - 5 * 60 * 1000;
                // The first run is one period from now and then repeats at that period; the system
                // may batch inexact alarms.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + updatePeriod, updatePeriod, schedulingIntent);
            }

        } else {
            //jobs already active
            if (FineApp.isDebuggable)
                logger.debug("already scheduled");
            // An alarm exists but the auto location is gone, so both the PendingIntent and the
            // alarm are cancelled and the service is no longer restarted.
            if (storedLocation == null) {
                logger.debug("no auto location - clearing");
                schedulingIntent = PendingIntent.getService(FineApp.getAppContext(),
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                schedulingIntent.cancel();
                alarmManager.cancel(schedulingIntent);
            }
        }
        // The service stops after each scheduling pass; the alarm brings it back for the next
        // refresh.
        stopSelf();
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        logger.debug("onConnectionFailed " + connectionResult);
        // At most one ResolutionActivity per failure episode. It gets the full ConnectionResult
        // when the failure has a resolution, and only the error code when it does not.
        if (!resolutionInProgress) {
            if (connectionResult.hasResolution()) {
                resolutionInProgress = true;
                Intent intent = new Intent(this, ResolutionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("connection_result", connectionResult);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ResolutionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("error_code", connectionResult.getErrorCode());
                startActivity(intent);
                resolutionInProgress = true;
            }

        }
    }


    final void fetchLastLocation() {
        // Uses the cached fix when there is one. Otherwise it requests updates, which
        // onLocationChanged turns into the same geocode job. This relies on locationRequest, which
        // requestLocationUpdates builds before the settings check that leads here.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lastLocation != null) {
            ReverseGeocodeJob job = new ReverseGeocodeJob(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));
            FineApp.getInstance().getJobManager().addJob(job);
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy");
        EventBus.getDefault().unregister(this);
        // apiClient is null when onCreate found no auto location, hence the check.
        if (apiClient != null)
            apiClient.disconnect();
        super.onDestroy();
    }
}
