/*
 * Drives the home screen's location button and the start-up location check through Robolectric's
 * LocationManager, permission and dialog shadows. Each test seeds or withholds a gps fix and the
 * fine-location permission, then reads the button's drawable, the LocationTextureLayer's enabled
 * flag, the map centre and the POI rows. The icon has three states: not fixed, fixed and centred,
 * and fixed after the map moves away.
 */
package prisavel.net.mapsv3_java;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static prisavel.net.mapsv3_java.HomeScreen.*;

import android.app.AlertDialog;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.GeoPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import prisavel.net.mapsv3_java.ui.StorageViewModel;

/** My location through the location stand-in (the platform LocationManager's fix). */
@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the resource id the button's current drawable was created from, which tells the three
     * icon states apart.
     */
    private static int icon(HomeScreen home) {
        return shadowOf(((ImageView) home.view(R.id.buttonLocation)).getDrawable()).getCreatedFromResId();
    }

    private static void pressLocation(HomeScreen home) {
        home.view(R.id.buttonLocation).performClick();
        HomeScreen.idle();
    }

    @Test
    public void theButtonShowsTheFixCentresTheMapListsThePoisAndAMoveUncentresTheIcon() {
        // Null grants the permission but sets no last-known fix, so the button starts not fixed;
        // the fix set next is picked up only by the press.
        HomeScreen home = HomeScreen.startWithFix(null);
        assertEquals(R.drawable.outline_gps_not_fixed_24, icon(home));
        HomeScreen.fix(SULE_PAGODA);
        pressLocation(home);

        assertEquals(R.drawable.outline_gps_fixed_centered_24, icon(home));
        assertTrue(home.layer("LocationTextureLayer").isEnabled());
        // Zoom 17 means a scale of 1 << 17, with the centre within one metre of the place.
        assertTrue(home.isCentredAt(SULE_PAGODA, 17));
        assertTrue(home.rowNames().contains("Sule Pagoda"));
        // A finger drag moves the map, which drops the centred state but keeps the fixed icon.
        home.drag();
        assertEquals(R.drawable.outline_gps_fixed_24, icon(home));
    }

    @Test
    public void theFixAtStartReachesTheSharedStorageViewModel() {
        HomeScreen home = HomeScreen.startWithFix(SULE_PAGODA);
        Location shared = new ViewModelProvider(home.activity).get(StorageViewModel.class).mCurrentLocation;
        assertEquals(SULE_PAGODA, new GeoPoint(shared.getLatitude(), shared.getLongitude()));
    }

    @Test
    public void aFixOutsideTheMapAreaAlertsOnlyOnce() {
        HomeScreen home = HomeScreen.startWithFix(MANDALAY);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your current position is located outside the map area.", shadowOf(alert).getMessage());
        alert.dismiss();

        pressLocation(home);
        // The latest dialog is still the one dismissed above, so the press raised no second alert.
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(home.layer("LocationTextureLayer").isEnabled());
        assertEquals(R.drawable.outline_gps_not_fixed_24, icon(home));
    }

    /** Answers the latest permission request (which must be for the fine location) as the user does. */
    private static PermissionsRequest answer(HomeScreen home, int result) {
        PermissionsRequest request = shadowOf(home.activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION}, request.requestedPermissions);
        home.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        HomeScreen.idle();
        return request;
    }

    @Test
    public void withoutThePermissionTheButtonAsksForItAndAGrantContinuesWithTheFix() {
        // A fix exists but the permission is not granted, so starting the app asks for it at once;
        // that first request is denied.
        HomeScreen.fix(SULE_PAGODA);
        HomeScreen home = HomeScreen.start();
        PermissionsRequest atStart = answer(home, PERMISSION_DENIED);
        assertEquals(R.drawable.outline_gps_not_fixed_24, icon(home));
        assertFalse(home.isCentredAt(SULE_PAGODA, 17));

        pressLocation(home);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // A different request object shows the press made its own request; the grant is set on the
        // shadow before answering so the app's own permission check also passes.
        assertNotSame(atStart, answer(home, PERMISSION_GRANTED));
        assertEquals(R.drawable.outline_gps_fixed_centered_24, icon(home));
        assertTrue(home.isCentredAt(SULE_PAGODA, 17));
    }

    @Test
    public void withLocationOffTheButtonStartsTheLocationSettingsResolution() {
        HomeScreen home = HomeScreen.startWithFix(null);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        pressLocation(home);

        // With location off the press records an IntentSender resolution; sending it launches its
        // activity, which must be the system location settings screen.
        shadowOf(home.activity).getLastIntentSenderRequest().send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
