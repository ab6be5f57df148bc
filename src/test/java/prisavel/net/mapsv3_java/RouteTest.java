/*
 * Exercises the route screen with the bundled graph. The first test seeds a gps fix at Sule
 * Pagoda, opens the railway chip's list, presses a row's navigate button and reads the route's
 * start, end, distance, time and instructions. The second navigates straight to
 * navigation_dashboard with two places not joined by roads, expects the no-route message, then
 * goes back and checks that the action bar hides again.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.android.MapView;
import org.oscim.map.Map;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import prisavel.net.mapsv3_java.ui.dashboard.DashboardFragment;
import prisavel.net.mapsv3_java.ui.home.HomeFragment;

/** The route screen (navigation_dashboard) on the bundled GraphHopper graph. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    /**
     * The same point as HomeScreen.SULE_PAGODA, kept as raw degrees for the Location and the route
     * bundle.
     */
    private static final double SULE_PAGODA_LAT = 16.7748, SULE_PAGODA_LON = 96.1591;

    @Test
    public void theNavigateButtonOfAPoiListRowShowsTheRouteFromTheLocationFixToThatPoi() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // Unlike HomeScreen.fix, this also marks the gps provider enabled before setting the fix.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(SULE_PAGODA_LAT);
        fix.setLongitude(SULE_PAGODA_LON);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity activity = TestApp.start();
        Map map = ((MapView) activity.findViewById(R.id.mapView)).map();
        // The fix centres the map on it at zoom 17; zoom out so the station is on screen.
        TestApp.idleUntil(() -> map.getMapPosition().getZoomLevel() == 17);
        // Scale 1 << 15 is zoom 15, two levels out from 17, so the visible area is four times as
        // wide and four times as tall.
        map.setMapPosition(SULE_PAGODA_LAT, SULE_PAGODA_LON, 1 << 15);
        activity.findViewById(R.id.chip_railway).performClick();

        RecyclerView list = activity.findViewById(R.id.recyclerViewPoiList);
        // A one-slot array lets the polling lambda store the row it finds; the wait ends once a
        // layout pass shows a row with that name.
        View[] row = {null};
        TestApp.idleUntil(() -> (row[0] = row(list, "Yangon Central Railway Station")) != null);
        View navigate = row[0].findViewById(R.id.imageButtonNavigation);
        assertEquals(View.VISIBLE, navigate.getVisibility());
        navigate.performClick();

        // The route screen can be current before its text is filled, so the wait also needs
        // non-empty instructions.
        TestApp.idleUntil(() -> TestApp.currentFragment(activity) instanceof DashboardFragment
                && text(activity, R.id.textViewRouteInstructions).length() > 0);
        assertEquals("my current location", text(activity, R.id.textViewRouteStart));
        assertEquals("Yangon Central Railway Station", text(activity, R.id.textViewRouteEnd));
        assertEquals("0.7 km", text(activity, R.id.textViewRouteDistance));
        // The route takes 38.9 s, rounded up to whole minutes.
        assertEquals("1 min", text(activity, R.id.textViewRouteTime));
        String instructions = text(activity, R.id.textViewRouteInstructions);
        assertTrue(instructions, instructions.contains("Sule Pagoda Road"));
        assertTrue(instructions, instructions.endsWith("arrive at destination"));
        // The message view stays gone when a route is found; the second test shows it with the
        // no-route text.
        assertEquals(View.GONE, activity.findViewById(R.id.textViewRouteMessage).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Route", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void placesNotJoinedByRoadsShowTheNoRouteMessage() {
        MainActivity activity = TestApp.start();
        // The bundle holds a navigation flag and, for each end, a label with its latitude and
        // longitude.
        Bundle b = new Bundle();
        b.putBoolean("isForNavigation", true);
        b.putString("start_text", "Sule Pagoda");
        b.putDouble("start_lat", SULE_PAGODA_LAT);
        b.putDouble("start_lon", SULE_PAGODA_LON);
        b.putString("end_text", "Strand Viewpoint");
        // Strand Viewpoint, the first TOURISM_ONLY POI in PoiDatabaseTest (16770200, 96161300 in
        // E6).
        b.putDouble("end_lat", 16.7702);
        b.putDouble("end_lon", 96.1613);
        // Navigating by destination id skips the POI list and the location fix, so this test
        // grants no permission and sets no fix.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.navigation_dashboard, b);

        String noRoute = activity.getString(R.string.no_route_found);
        TestApp.idleUntil(() -> TestApp.currentFragment(activity) instanceof DashboardFragment
                && noRoute.equals(text(activity, R.id.textViewRouteMessage)));
        assertEquals("Strand Viewpoint", text(activity, R.id.textViewRouteEnd));
        // With no route, the distance text is left empty.
        assertEquals("", text(activity, R.id.textViewRouteDistance));

        // Leaving the screen hides the action bar again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestApp.idleUntil(() -> TestApp.currentFragment(activity) instanceof HomeFragment);
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Gives an empty string while the view is absent, since the polls call this before the
        // route screen's views exist.
        return view == null ? "" : view.getText().toString();
    }

    /** The list's row showing that name, after a layout pass. */
    private static View row(RecyclerView list, String name) {
        // RecyclerView creates child views only on layout, so the list is measured and laid out at
        // a fixed 480 by 800 before its children are read; rows below that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.textViewPoiName)).getText().toString())) {
                return child;
            }
        }
        // Null tells the polling caller to keep waiting.
        return null;
    }
}
