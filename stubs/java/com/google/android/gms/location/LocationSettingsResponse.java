// Stand-in for the Play services LocationSettingsResponse: the (empty) result of a successful
// SettingsClient.checkLocationSettings.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
