// Stand-in for com.google.android.gms.location.LocationSettingsRequest (Google Play services), which
// is not served to this build.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationSettingsRequest {

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<LocationRequest>();

        public Builder() {
        }

        public Builder addLocationRequest(LocationRequest request) {
            if (request == null) {
                throw new IllegalArgumentException("Cannot add a null location request");
            }
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(requests);
        }
    }

    private final List<LocationRequest> locationRequests;

    private LocationSettingsRequest(List<LocationRequest> locationRequests) {
        // The copied requests are never read, since the settings check in LocationServices ignores
        // the request.
        this.locationRequests = Collections.unmodifiableList(new ArrayList<LocationRequest>(locationRequests));
    }
}
