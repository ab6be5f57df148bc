/*
 * Exercises the home map through the HomeScreen helper. Each test starts the app, centres or taps
 * the map at named sample points, and checks the bottom sheet state, the POI rows, the pin, the
 * marker layers and the marker popup. Chip tests click a category chip and then wait until the row
 * names, the three marker layers and the POI-layer titles all match before asserting. In
 * markerLayers, index 1 is the POI marker layer and index 2 the selected-marker layer; a marker
 * tap moves an item from the first into the second. All helpers are static and take the
 * HomeScreen, so no state lives in the test object between tests.
 */
package prisavel.net.mapsv3_java;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static prisavel.net.mapsv3_java.HomeScreen.*;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.android.canvas.AndroidGraphics;
import org.oscim.core.GeoPoint;
import org.oscim.event.Gesture;
import org.oscim.layers.marker.*;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import prisavel.net.mapsv3_java.ui.pois.fuel.FuelUpdatesFragment;

import java.util.Arrays;
import java.util.List;

/** The home map screen (tap, category chips, markers, popup, POI list, pin drop, credits). */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    private static int sheetState(HomeScreen home) {
        // Reads the BottomSheetBehavior attached to the sheet layout: STATE_HALF_EXPANDED after a
        // tap or chip click, STATE_COLLAPSED after a press.
        return BottomSheetBehavior.from(home.view(R.id.bottom_sheet_layout)).getState();
    }

    @Test
    public void aTapListsThePoisThereWithTheirDetailsAndPutsThePin() {
        HomeScreen home = HomeScreen.start();
        home.centre(SULE_PAGODA, 17);
        home.tap(SULE_PAGODA);

        assertEquals(STATE_HALF_EXPANDED, sheetState(home));
        // A row's text is the name, then each tag as key=value on its own line, each followed by a
        // newline, as in the park row "Maha Bandula Park\nleisure=park\n".
        assertTrue(home.rows().contains("Sule Pagoda\namenity=place_of_worship\nreligion=buddhist\ntourism=attraction\n"));
        assertTrue(home.hasPinAt(SULE_PAGODA));
        // The add-fuel-details button is hidden on the pagoda's row and shown on the fuel
        // station's row after the next tap.
        assertFalse(shown(fuelButton(home, "Sule Pagoda")));

        home.tap(MAX_ENERGY_SULE);
        assertTrue(shown(fuelButton(home, "Max Energy Sule")));
    }

    private static View fuelButton(HomeScreen home, String name) {
        // Finds the list row whose name view matches, then its add-fuel-details button.
        return HomeScreen.row(home.view(R.id.recyclerViewPoiList), R.id.textViewPoiName, name)
                .findViewById(R.id.imageButtonAddFuelDetails);
    }

    @Test
    public void aTapInsideAnAreaListsTheAreaAndOneFarAwayShowsTheNoPoisMessage() {
        HomeScreen home = HomeScreen.start();
        home.centre(IN_THE_PARK, 17);
        home.tap(IN_THE_PARK);
        // A tap inside the park lists the park itself, and the no-POIs message stays hidden.
        assertTrue(home.rows().contains("Maha Bandula Park\nleisure=park\n"));
        assertFalse(shown(home.view(R.id.textViewNoPoisMessage)));

        // Over the open sea nothing matches: the message shows and the list is empty, yet the
        // sheet stays half expanded.
        home.centre(OPEN_SEA, 17);
        home.tap(OPEN_SEA);
        assertTrue(shown(home.view(R.id.textViewNoPoisMessage)));
        assertEquals(0, home.rows().size());
        assertEquals(STATE_HALF_EXPANDED, sheetState(home));
    }

    /** Each chip with the database POIs of its kind in the sample area (none from Mandalay). */
    private static final Object[][] CHIPS = {
            {R.id.chip_fuel, "Denko Pansodan", "Max Energy Sule"},
            {R.id.chip_railway, "Shwe Bon Thar Halt", "Yangon Central Railway Station"},
            {R.id.chip_highway, "Anawrahta Bus Stop", "Sule Bus Stop"},
            {R.id.chip_hotels, "Merchant Road Hostel", "Sule Shangri-La"},
            {R.id.chip_tourism, "Independence Monument", "Merchant Road Hostel", "Strand Viewpoint",
                    "Sule Pagoda", "Sule Shangri-La"},
            {R.id.chip_hospitals, "Downtown General Hospital"},
            {R.id.chip_shops, "City Mart Anawrahta", "Sule Bakery"},
            {R.id.chip_restaurants, "Rangoon Tea House", "Shan Noodle House"},
            {R.id.chip_pharmacies, "Pansodan Pharmacy"},
            {R.id.chip_attractions, "Independence Monument", "Sule Pagoda"},
    };

    @Test
    public void eachChipListsItsPoisInViewAndPutsTheirMarkers() {
        HomeScreen home = HomeScreen.start(); // the whole sample area in view
        for (Object[] chip : CHIPS) {
            // Element 0 is the chip id and the rest are the expected names in list order; rowNames
            // must equal them exactly, for example two names for the fuel chip.
            List<Object> names = Arrays.asList(chip).subList(1, chip.length);
            View view = home.view((int) chip[0]);
            view.performClick();
            // Rows and markers are checked in one wait condition, so the test goes on only when
            // both reflect this chip; containsAll lets the marker layer hold more items than the
            // names.
            TestApp.idleUntil(() -> home.rowNames().equals(names) && home.markerLayers().size() == 3
                    && titles(home.markerLayers().get(1)).containsAll(names));
            assertTrue(view.isSelected());
            assertEquals(STATE_HALF_EXPANDED, sheetState(home));
        }

        // A press on the map lowers the sheet and clears the chip's highlight; the markers stay.
        home.gesture(home.layer("MapEventsReceiver"), Gesture.PRESS, SULE_PAGODA);
        assertEquals(STATE_COLLAPSED, sheetState(home));
        // chip_attractions is the one checked because it was the last chip clicked in the loop.
        assertFalse(home.view(R.id.chip_attractions).isSelected());
        assertTrue(titles(home.markerLayers().get(1)).contains("Sule Pagoda"));

        // Recentred over the sea at zoom 15, the fuel chip finds nothing in view, so the empty
        // message must appear.
        home.centre(OPEN_SEA, 15);
        home.view(R.id.chip_fuel).performClick();
        TestApp.idleUntil(() -> shown(home.view(R.id.textViewNoPoisMessage)));
    }

    /** The marker shows the drawable (the same pixels). */
    private static void assertIcon(int drawable, MarkerInterface marker) {
        // Compares the pixels of the drawable, rendered through AndroidGraphics, with the marker's
        // bitmap; the cast requires a MarkerItem.
        assertArrayEquals(AndroidGraphics.drawableToBitmap(RuntimeEnvironment.getApplication().getDrawable(drawable))
                .getPixels(), ((MarkerItem) marker).getMarker().getBitmap().getPixels());
    }

    private static View popup(int id) {
        // Reads the application's most recent popup window, so it must be called after the tap
        // that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static String popupName() {
        return ((TextView) popup(R.id.textViewPoiName)).getText().toString();
    }

    private static void tapMarker(HomeScreen home, ItemizedLayer layer, GeoPoint at) {
        // gesture reports whether the layer handled the tap; asserting true fails the test when no
        // marker was hit.
        assertTrue(home.gesture(layer, Gesture.TAP, at));
    }

    /** Shows the fuel chip's markers for the area in view; returns the POI and selected-marker layers. */
    private static List<ItemizedLayer> fuelMarkers(HomeScreen home, GeoPoint centre, String name) {
        // Centring first matters because the chip lists the POIs in view; the Mandalay station
        // appears only when the map is centred there.
        home.centre(centre, 15);
        home.view(R.id.chip_fuel).performClick();
        TestApp.idleUntil(() -> home.rowNames().contains(name) && home.markerLayers().size() == 3
                && titles(home.markerLayers().get(1)).contains(name));
        // Index 0 is left out; the two returned layers are the POI markers and the selected
        // marker.
        return home.markerLayers().subList(1, 3);
    }

    @Test
    public void aMarkerTapSelectsItAndShowsItsTitleAndThePopup() {
        HomeScreen home = HomeScreen.start();
        List<ItemizedLayer> layers = fuelMarkers(home, AREA_CENTRE, "Max Energy Sule");
        tapMarker(home, layers.get(0), MAX_ENERGY_SULE);

        // The tapped marker's title is shown as a toast.
        assertEquals("Max Energy Sule", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Max Energy Sule"), titles(layers.get(1)));
        assertFalse(titles(layers.get(0)).contains("Max Energy Sule"));
        // The selected marker takes the yellow fuel icon.
        assertIcon(R.drawable.ic_fuel_36_yellow, layers.get(1).getItemList().get(0));
        assertEquals("Max Energy Sule", popupName());
        assertTrue(shown(popup(R.id.imageButtonNavigation)));
        assertTrue(shown(popup(R.id.imageButtonAddFuelDetails)));
    }

    @Test
    public void aFuelRowOpensItsUpdatesAndBackOnTheMapTheChipMarksItAgain() {
        HomeScreen home = HomeScreen.start();
        fuelMarkers(home, AREA_CENTRE, "Max Energy Sule");
        // Opens the fuel updates screen; after back, the map is awaited, recentred and the chip
        // clicked again, and any layer holding the station passes.
        fuelButton(home, "Max Energy Sule").performClick();
        TestApp.idleUntil(() -> TestApp.currentFragment(home.activity) instanceof FuelUpdatesFragment);

        home.activity.getOnBackPressedDispatcher().onBackPressed();
        TestApp.waitForMap(home.activity);
        home.centre(AREA_CENTRE, 15);
        home.view(R.id.chip_fuel).performClick();
        TestApp.idleUntil(() -> home.markerLayers().stream().anyMatch(layer -> titles(layer).contains("Max Energy Sule")));
    }

    @Test
    public void aNewMarkerTapReturnsTheOldOneAndOutsideTheMapAreaThePopupHasNoNavigate() {
        HomeScreen home = HomeScreen.start();
        List<ItemizedLayer> layers = fuelMarkers(home, AREA_CENTRE, "Max Energy Sule");
        tapMarker(home, layers.get(0), MAX_ENERGY_SULE);
        // A second tap swaps the markers: the new one moves to the selected layer and the old one
        // returns to the POI layer with the red icon.
        tapMarker(home, layers.get(0), DENKO_PANSODAN);
        assertEquals(List.of("Denko Pansodan"), titles(layers.get(1)));
        assertEquals(List.of("Max Energy Sule"), titles(layers.get(0)));
        assertIcon(R.drawable.ic_fuel_36_red, layers.get(0).getItemList().get(0));

        fuelMarkers(home, MANDALAY, "Mandalay 78th Street Fuel");
        // Taps the Mandalay station's point; since it lies outside the map area, its popup hides
        // the navigate button.
        tapMarker(home, layers.get(0), new GeoPoint(21.9800, 96.0830));
        assertEquals("Mandalay 78th Street Fuel", popupName());
        assertFalse(shown(popup(R.id.imageButtonNavigation)));
    }

    @Test
    public void aListRowTapCentresTheMapOnItAtZoom17() {
        HomeScreen home = HomeScreen.start();
        fuelMarkers(home, AREA_CENTRE, "Max Energy Sule");
        HomeScreen.row(home.view(R.id.recyclerViewPoiList), R.id.textViewPoiName, "Max Energy Sule").performClick();
        // The row tap must centre the map on the station at zoom 17.
        assertTrue(home.isCentredAt(MAX_ENERGY_SULE, 17));
    }

    @Test
    public void pinDropArgumentsCentreTheMapThereListWhatIsThereAndPutThePin() {
        HomeScreen home = HomeScreen.start();
        Bundle args = new Bundle();
        // The pin-drop flag, title and end coordinates are passed under the keys the home screen
        // reads.
        args.putBoolean("isForPinDrop", true);
        args.putString("end_text", "Sule Pagoda");
        args.putDouble("end_lat", SULE_PAGODA.getLatitude());
        args.putDouble("end_lon", SULE_PAGODA.getLongitude());
        // The fragment shown now is kept so that the wait below ends once navigate has replaced
        // it.
        Object first = TestApp.currentFragment(home.activity);
        Navigation.findNavController(home.activity, R.id.nav_host_fragment).navigate(R.id.navigation_home, args);
        TestApp.idleUntil(() -> TestApp.currentFragment(home.activity) != first);
        // The map is awaited before its centre, rows and pin are checked.
        TestApp.waitForMap(home.activity);

        assertTrue(home.isCentredAt(SULE_PAGODA, 17));
        assertTrue(home.rowNames().contains("Sule Pagoda"));
        assertTrue(home.hasPinAt(SULE_PAGODA));
    }

    @Test
    public void theOpenStreetMapCreditsShowWithWorkingLinks() {
        TextView credits = HomeScreen.start().view(R.id.textViewCopyRightOSM);
        assertTrue(shown(credits));
        URLSpan[] links = ((Spanned) credits.getText()).getSpans(0, credits.length(), URLSpan.class);
        assertEquals("https://www.openstreetmap.org/copyright", links[0].getURL());
        assertTrue(credits.getMovementMethod() instanceof LinkMovementMethod);
    }
}
