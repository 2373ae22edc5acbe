// Stand-in for com.google.android.gms.location.SettingsApi (Google Play services), which is not served
// to this build; LocationServices.SettingsApi asks LocationManager whether a provider is enabled.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface SettingsApi {

    PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest locationSettingsRequest);
}
