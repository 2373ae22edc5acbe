// Stand-in for com.google.android.gms.location.LocationServices (Google Play services), which is not
// served to this build. The fused location provider hands on to android.location.LocationManager
// (GPS, network and passive providers, updates on the main Looper); the settings check succeeds when
// the GPS or network provider is enabled and asks for a resolution otherwise.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationStandIn();

    public static final SettingsApi SettingsApi = new SettingsStandIn();

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static boolean isEnabled(LocationManager manager, String provider) {
        try {
            return manager.isProviderEnabled(provider);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static final class PostedResult<R extends Result> extends PendingResult<R> {
        private final R result;

        PostedResult(R result) {
            this.result = result;
        }

        @Override
        public void setResultCallback(final ResultCallback<? super R> callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    private static final class ListenerTransport implements android.location.LocationListener {
        private final LocationListener listener;

        ListenerTransport(LocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    private static final class FusedLocationStandIn implements FusedLocationProviderApi {
        private static final String[] LAST_LOCATION_PROVIDERS = {
                LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

        private final Map<LocationListener, ListenerTransport> transports = new HashMap<LocationListener, ListenerTransport>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // The client supplies only its Context and is never checked for a connection, and any
            // provider that throws, such as for a missing permission, is skipped. Play services
            // throws IllegalStateException for an unconnected client and SecurityException without
            // location permission.
            LocationManager manager = locationManager(client);
            Location best = null;
            for (String provider : LAST_LOCATION_PROVIDERS) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (RuntimeException e) {
                    // no such provider, or no permission for it
                }
            }
            return best;
        }

        @Override
        public synchronized PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                LocationListener listener) {
            LocationManager manager = locationManager(client);
            removeLocationUpdates(client, listener);
            ListenerTransport transport = new ListenerTransport(listener);
            String[] providers = request.getPriority() == LocationRequest.PRIORITY_NO_POWER
                    ? new String[] {LocationManager.PASSIVE_PROVIDER}
                    : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
            boolean requested = false;
            for (String provider : providers) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && !isEnabled(manager, provider)) {
                    continue;
                }
                try {
                    // Updates come on the main Looper, at the request's interval and with a zero
                    // distance filter, whatever thread makes the call. Play services calls the
                    // listener on the calling thread's Looper.
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, transport, Looper.getMainLooper());
                    requested = true;
                } catch (RuntimeException e) {
                    // no such provider, or no permission for it
                }
            }
            if (!requested) {
                return new PostedResult<Status>(new Status(CommonStatusCodes.RESOLUTION_REQUIRED));
            }
            transports.put(listener, transport);
            return new PostedResult<Status>(new Status(CommonStatusCodes.SUCCESS));
        }

        @Override
        public synchronized PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            ListenerTransport transport = transports.remove(listener);
            if (transport != null) {
                locationManager(client).removeUpdates(transport);
            }
            return new PostedResult<Status>(new Status(CommonStatusCodes.SUCCESS));
        }
    }

    private static final class SettingsStandIn implements SettingsApi {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                LocationSettingsRequest locationSettingsRequest) {
            // The request's contents are ignored, and only whether GPS or network is enabled
            // decides the status. Play services checks each requested priority against the device
            // settings.
            LocationManager manager = locationManager(client);
            boolean enabled = isEnabled(manager, LocationManager.GPS_PROVIDER)
                    || isEnabled(manager, LocationManager.NETWORK_PROVIDER);
            Status status = new Status(enabled ? CommonStatusCodes.SUCCESS : CommonStatusCodes.RESOLUTION_REQUIRED);
            return new PostedResult<LocationSettingsResult>(new LocationSettingsResult(status));
        }
    }
}
