/*
 * Acts on the result of a location-settings check. On success it has the dialog load the last
 * location. When the user must change settings, it starts the resolution dialog against the
 * hosting activity with request code Constants.REQUEST_CHECK_SETTINGS.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.IntentSender;

import raltafen.fineweather.widget.models.Constants;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {
    final AddLocationDialog dialog;

    LocationSettingsCallback(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        Status status = result.getStatus();
        // Any other status code takes neither branch, so nothing happens.
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS: {
                dialog.loadLastLocation();
                break;
            }
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                try {
                    android.support.v4.app.FragmentActivity activity = dialog.getActivity();
                    // getActivity is null once the fragment is detached, and then no resolution is
                    // started.
                    if (activity != null)
                        status.startResolutionForResult(activity, Constants.REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                }
                break;
            }
        }
    }
}
