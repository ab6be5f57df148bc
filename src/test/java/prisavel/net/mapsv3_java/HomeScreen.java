package prisavel.net.mapsv3_java;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.oscim.android.MapView;
import org.oscim.android.input.AndroidMotionEvent;
import org.oscim.core.*;
import org.oscim.event.*;
import org.oscim.layers.Layer;
import org.oscim.layers.marker.*;
import org.oscim.map.Map;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The home screen as the user reaches it: map gestures at places, the sheet's rows, the marker layers. */
final class HomeScreen {
    // Sample places (tools/sample-area.osm and the bundled POI database).
    static final GeoPoint AREA_CENTRE = new GeoPoint(16.77475, 96.1590);
    static final GeoPoint SULE_PAGODA = new GeoPoint(16.7748, 96.1591);
    static final GeoPoint MAX_ENERGY_SULE = new GeoPoint(16.7767, 96.1603);
    static final GeoPoint DENKO_PANSODAN = new GeoPoint(16.7735, 96.1623);
    static final GeoPoint IN_THE_PARK = new GeoPoint(16.7732, 96.1610);
    static final GeoPoint MANDALAY = new GeoPoint(21.9800, 96.0880);
    static final GeoPoint OPEN_SEA = new GeoPoint(15.0, 94.0);

    final MainActivity activity;

    private HomeScreen(MainActivity activity) {
        this.activity = activity;
    }

    static HomeScreen start() {
        return new HomeScreen(TestApp.start());
    }

    /** Starts the app with the location permission granted and, unless null, a fix there. */
    static HomeScreen startWithFix(GeoPoint at) {
        // The permission is granted before start so the activity finds it already held when it
        // first checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix is in place before the activity starts, so whatever reads the last known
        // location at startup sees it.
        if (at != null) fix(at);
        return start();
    }

    /** Sets the platform's last gps fix, which the location stand-in hands on. */
    static void fix(GeoPoint at) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(at.getLatitude());
        location.setLongitude(at.getLongitude());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    Map map() {
        return ((MapView) view(R.id.mapView)).map();
    }

    void centre(GeoPoint p, int zoom) {
        // The map scale is 2 to the power of the zoom level; zoom 17 gives 1 << 17 = 131072.
        map().setMapPosition(p.getLatitude(), p.getLongitude(), 1 << zoom);
    }

    boolean isCentredAt(GeoPoint p, int zoom) {
        MapPosition pos = map().getMapPosition();
        // Both must hold: the scale must be exactly that zoom level's scale, and the centre must
        // be less than a metre from the place.
        return pos.getScale() == 1 << zoom && pos.getGeoPoint().sphericalDistance(p) < 1;
    }

    /** Runs the gesture on the layer at the screen point of the place (a press is a finger going down). */
    boolean gesture(Layer layer, Gesture gesture, GeoPoint at) {
        Point p = new Point();
        map().viewport().toScreenPoint(at, false, p);
        long now = SystemClock.uptimeMillis();
        // MotionEvent.ACTION_DOWN is 0 and ACTION_UP is 1; every gesture other than a press is
        // sent as a finger lifting.
        int action = gesture == Gesture.PRESS ? 0 : 1; // down : up
        boolean handled = ((GestureListener) layer).onGesture(gesture, new AndroidMotionEvent().wrap(
                android.view.MotionEvent.obtain(now, now, action, (float) p.x, (float) p.y, 0)));
        // Work posted while the gesture is handled runs here, before the caller asserts on the
        // result.
        idle();
        return handled;
    }

    /** A tap on the map as HomeFragment's own gesture layer receives it. */
    void tap(GeoPoint at) {
        gesture(layer("MapEventsReceiver"), Gesture.TAP, at);
    }

    Layer layer(String simpleName) {
        // The layer is matched by its class's simple name, and the first match wins; get throws
        // when no layer has that name.
        return map().layers().stream().filter(l -> l.getClass().getSimpleName().equals(simpleName))
                .findFirst().get();
    }

    /** HomeFragment's pin (one marker) is at the place. */
    boolean hasPinAt(GeoPoint p) {
        // This relies on the pin layer being the first item layer; an empty pin layer gives false.
        List<MarkerInterface> pin = markerLayers().get(0).getItemList();
        return pin.size() == 1 && pin.get(0).getPoint().sphericalDistance(p) < 1;
    }

    /** The item layers in the order HomeFragment adds them: the pin, the POI markers, the selected marker. */
    List<ItemizedLayer> markerLayers() {
        return map().layers().stream().filter(ItemizedLayer.class::isInstance)
                .map(ItemizedLayer.class::cast).collect(Collectors.toList());
    }

    static List<String> titles(ItemizedLayer layer) {
        return layer.getItemList().stream().map(item -> ((MarkerItem) item).getTitle()).collect(Collectors.toList());
    }

    /** Drags the map sideways through the map view's touch handling, as a finger does. */
    void drag() {
        View mapView = view(R.id.mapView);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            // Step 0 is the finger going down, 1 to 4 are moves and 5 lifts it. x goes 200, 170,
            // …, 50, so the finger travels 150 px left over 100 ms.
            int action = i == 0 ? 0 : i == 5 ? 1 : 2; // down, moves, up
            mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 20, action,
                    200 - i * 30, 200, 0));
        }
        idle();
    }

    /** The bottom sheet's rows, each "name\ndetails". */
    List<String> rows() {
        return texts(view(R.id.recyclerViewPoiList), R.id.textViewPoiName, R.id.textViewPoiDetails);
    }

    List<String> rowNames() {
        // Sorted, so a caller can compare names without depending on the list's order.
        return texts(view(R.id.recyclerViewPoiList), R.id.textViewPoiName).stream().sorted().collect(Collectors.toList());
    }

    /** The texts of each row of a list, the views' texts joined by "\n". */
    static List<String> texts(RecyclerView list, int... ids) {
        // Idling first lets pending adapter updates reach the rows before they are read.
        idle();
        List<String> rows = new ArrayList<>();
        for (View row : TestApp.layoutRows(list)) {
            List<String> parts = new ArrayList<>();
            for (int id : ids) {
                parts.add(((TextView) row.findViewById(id)).getText().toString());
            }
            rows.add(String.join("\n", parts));
        }
        return rows;
    }

    static View row(RecyclerView list, int nameId, String name) {
        // A name that is not shown makes indexOf -1, and get then throws.
        return TestApp.layoutRows(list).get(texts(list, nameId).indexOf(name));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
