// Stand-in for the Play services SettingsClient: checkLocationSettings succeeds when the platform
// LocationManager has a gps, network or fused provider enabled, and otherwise fails with a
// ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the system location settings.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SettingsClient {
    private final Activity activity;

    SettingsClient(Activity activity) {
        this.activity = activity;
    }

    /** The task completes at once; its listeners run on the main thread. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // The request is ignored, so any enabled provider passes. Play services instead checks
        // what the requests' priorities need.
        LocationManager manager = activity.getSystemService(LocationManager.class);
        List<String> known = manager.getAllProviders();
        for (String provider : FusedLocationProviderClient.PROVIDERS) {
            if (!provider.equals(LocationManager.PASSIVE_PROVIDER) && known.contains(provider)
                    && manager.isProviderEnabled(provider)) {
                return Tasks.forResult(new LocationSettingsResponse());
            }
        }
        PendingIntent settings = PendingIntent.getActivity(activity, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(new Status(
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is turned off", settings)));
    }
}
