package raltafen.fineweather.widget.services;

import android.content.Intent;

import raltafen.fineweather.widget.activities.ResolutionActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Listens for location settings check results.
 * If location settings are not ok, starts Resolution activity to prompt user to change settings.
 * If settings are ok, receives last known location.
 */
class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {
    /**
     * Used for its logger, as the context for starting ResolutionActivity, and to continue with
     * fetchLastLocation.
     */
    final LocationService locationService;

    LocationSettingsCallback(LocationService locationService) {
        this.locationService = locationService;
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();

        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can
                // initialize location
                // requests here.
                locationService.logger.debug("location settings is ok");
                locationService.fetchLastLocation();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                Intent intent = new Intent(locationService, ResolutionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole Status is passed to the activity. The service keeps running and
                // continues only when a LocationSettingsResolved event arrives.
                intent.putExtra("extra_status_key", status);
                locationService.startActivity(intent);
                break;
            // Here, and for any status code not listed, no location is read, no alarm is set and
            // the service is not stopped.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way
                // to fix the
                // settings so we won't show the dialog.
                locationService.logger.debug("SETTINGS_CHANGE_UNAVAILABLE");
                break;
        }
    }
}
