/*
 * Drives the home screen's search box under Robolectric by typing, submitting with the keyboard's
 * search action and clicking result rows. Each test then checks where the map is centred, which
 * rows the home screen lists, and what the search history offers. The helpers wrap the search
 * EditText and the result RecyclerView. history() clears the text and refocuses the input, so the
 * same result list shows past searches instead of matches. Results come in after background work,
 * so each check waits with TestApp.idleUntil before asserting.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.*;
import static prisavel.net.mapsv3_java.HomeScreen.*;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.GeoPoint;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Place search over the bundled POI database, with its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * SULE_BAKERY is where a "Bakery" search is expected to centre the map; MY_FIX is the device
     * fix handed to startWithFix, which "my location" must centre on.
     */
    private static final GeoPoint SULE_BAKERY = new GeoPoint(16.7722, 96.1600);
    private static final GeoPoint MY_FIX = new GeoPoint(16.7700, 96.1560);

    private static EditText input(HomeScreen home) {
        return home.view(R.id.searchEditText_input);
    }

    /** The rows the search view's result list shows. */
    private static List<String> offered(HomeScreen home) {
        return texts(home.view(R.id.recyclerView_result), R.id.textView_item_text);
    }

    private static void submit(HomeScreen home, String text) {
        input(home).setText(text);
        // Setting the text alone only offers matches, as the first test shows; the IME search
        // action is what makes the screen act on the text.
        input(home).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void pick(HomeScreen home, String text) {
        row(home.view(R.id.recyclerView_result), R.id.textView_item_text, text).performClick();
    }

    /** Empties the search text and opens the search, which then offers the history. */
    private static List<String> history(HomeScreen home) {
        home.view(R.id.imageView_clear).performClick();
        // Focusing with the text empty is what makes the result list show the history rather than
        // matches.
        input(home).requestFocus();
        return offered(home);
    }

    @Test
    public void typingOffersMatchesAndAPickMovesTheMapThereListsItAndKeepsIt() {
        HomeScreen home = HomeScreen.startWithFix(MY_FIX);
        input(home).requestFocus();
        input(home).setText("Pagoda");
        // With a fix, "my location" comes first, ahead of the matches; comparing the whole list
        // also checks that "Sule Pagoda" is the only name matching "Pagoda".
        TestApp.idleUntil(() -> offered(home).equals(List.of("my location", "Sule Pagoda")));

        pick(home, "Sule Pagoda");
        TestApp.idleUntil(() -> home.rowNames().contains("Sule Pagoda"));
        // 17 is the zoom the test expects after a pick, whatever zoom the map started at.
        assertTrue(home.isCentredAt(SULE_PAGODA, 17));
        assertEquals("Sule Pagoda", input(home).getText().toString());
        assertEquals(List.of("Sule Pagoda"), history(home));
    }

    @Test
    public void submittedTextGoesToTheFirstNamedMatchAndIsKept() {
        HomeScreen home = HomeScreen.start();
        submit(home, "Sule");
        // Several names contain "Sule" (Sule Pagoda, Sule Bakery), yet the submit is expected to
        // land on Max Energy Sule alone.
        TestApp.idleUntil(() -> home.isCentredAt(MAX_ENERGY_SULE, 17));
        assertTrue(home.rowNames().contains("Max Energy Sule"));
        assertEquals(List.of("Max Energy Sule"), history(home));
    }

    @Test
    public void textMatchingNothingLeavesTheMapAndMyLocationIsNotKept() {
        HomeScreen home = HomeScreen.startWithFix(MY_FIX);
        home.centre(AREA_CENTRE, 15);
        submit(home, "Nowhere at all");
        // Text containing a '|' must likewise match nothing and leave the map where it is.
        submit(home, "Nowhere|at all");
        // No condition shows that a search found nothing, so the test idles for a fixed second
        // before checking that the centre and zoom 15 are unchanged.
        long end = System.currentTimeMillis() + 1000;
        TestApp.idleUntil(() -> System.currentTimeMillis() > end);
        assertTrue(home.isCentredAt(AREA_CENTRE, 15));

        input(home).requestFocus();
        input(home).setText("Su");
        // More than one row means "my location" plus at least one match for "Su".
        TestApp.idleUntil(() -> offered(home).size() > 1);
        pick(home, "my location");
        TestApp.idleUntil(() -> home.isCentredAt(MY_FIX, 17));
        // Centring on "my location" moves the map but adds nothing to the history.
        assertTrue(history(home).isEmpty());
    }

    @Test
    public void theHistoryOffersASearchedNameAgainAfterARestart() {
        HomeScreen home = HomeScreen.start();
        submit(home, "Bakery");
        TestApp.idleUntil(() -> home.isCentredAt(SULE_BAKERY, 17));
        // The first activity is finished, so the history the second one offers must have been kept
        // across the restart.
        home.activity.finish();

        HomeScreen again = HomeScreen.start();
        input(again).requestFocus();
        assertEquals(List.of("Sule Bakery"), offered(again));
    }
}
