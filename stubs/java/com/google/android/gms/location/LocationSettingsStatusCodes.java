// Stand-in for the Play services LocationSettingsStatusCodes: the one status code the app checks.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes {
    /** Location is off; the failure carries a resolution (6, as CommonStatusCodes has it). */
    public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;

    private LocationSettingsStatusCodes() {
    }
}
