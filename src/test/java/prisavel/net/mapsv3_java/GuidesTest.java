/*
 * Drives the travel-guides screens through Robolectric. Each test calls openGuides, which can
 * first seed a GPS last-known fix, starts the app and switches the bottom navigation to guides.
 * The test then walks from the parent-article list into an article list and an article's details.
 * Along the way it checks titles, action-bar text, which fields are visible, link spans, and where
 * the pin-drop and navigate buttons lead. The helpers share the activity field and always resolve
 * the fragment shown now, so every lookup follows the latest navigation.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.android.MapView;
import org.oscim.core.MapPosition;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prisavel.net.mapsv3_java.ui.StorageViewModel;
import prisavel.net.mapsv3_java.ui.StorageViewModelFactory;
import prisavel.net.mapsv3_java.ui.dashboard.DashboardFragment;
import prisavel.net.mapsv3_java.ui.guides.ArticleDetailsFragment;
import prisavel.net.mapsv3_java.ui.guides.ArticlesFragment;
import prisavel.net.mapsv3_java.ui.guides.GuidesFragment;
import prisavel.net.mapsv3_java.ui.home.HomeFragment;

/** The travel guides with the bundled Wikivoyage listings (Yangon inside the map, Mandalay outside). */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {
    /**
     * Sule Pagoda's coordinates, expected both as the map centre after pin drop and as the route
     * end; they are compared within 1e-5.
     */
    private static final double SULE_LAT = 16.7748, SULE_LON = 96.1591;
    /**
     * The seeded GPS fix, about 0.004 degrees from Sule in each direction, so it lies in the
     * sample area and becomes the route start.
     */
    private static final double HERE_LAT = 16.7710, HERE_LON = 96.1560;

    /**
     * Set by openGuides; every helper reads views through it, so each test must call openGuides
     * before anything else.
     */
    private MainActivity activity;

    @Test
    public void guidesListsTheParentArticlesWithCreditsUnderItsTitle() {
        // No fix is needed here: the list, credits and action bar are checked without a location.
        openGuides(false);
        assertEquals(Arrays.asList("Mandalay", "Yangon"), titles(2));
        // containsAll rather than equals, so the license text may carry further links; links()
        // reads the URLSpan targets, not the visible words.
        assertTrue(links(screen().findViewById(R.id.textViewLicense)).containsAll(Arrays.asList(
                "https://en.wikivoyage.org", "https://www.openstreetmap.org/copyright")));
        assertTrue(links(screen().findViewById(R.id.textViewRecentChanges))
                .contains("https://en.wikivoyage.org/wiki/Special:RecentChanges"));
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Wikivoyage Travel Guides - English", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aParentArticleListsItsArticlesWithMapButtonsOnlyInsideTheMap() {
        // There is still no fix here, yet the buttons show for Yangon, so their visibility follows
        // whether the articles lie inside the map, not the location.
        openGuides(false);
        openParent("Yangon");
        assertEquals(Arrays.asList("Maha Bandula Park", "Merchant Road Hostel", "Rangoon Tea House",
                "Shan Noodle House", "Sule Pagoda", "Sule Shangri-La"), titles(6));
        assertEquals("Yangon", activity.getSupportActionBar().getTitle());
        // A row's details line shows the listing type, here "drink" for the tea house.
        assertEquals("drink", text(row("Rangoon Tea House"), R.id.textViewArticleDetails));
        assertButtons(View.VISIBLE);

        // Back returns to the parent list; waiting for GuidesFragment first keeps openParent from
        // searching the old article list.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestApp.idleUntil(() -> current() instanceof GuidesFragment);
        openParent("Mandalay");
        assertEquals(Arrays.asList("Mandalay Hill", "Mandalay Hill Hotel", "Mandalay Palace"), titles(3));
        // Mandalay lies outside the map, so both buttons are GONE on every row.
        assertButtons(View.GONE);
    }

    @Test
    public void anArticleShowsOnlyTheFieldsItHasAndItsWebSiteAsksBeforeRedirecting() {
        openGuides(false);
        openParent("Yangon");
        row("Sule Pagoda").performClick();
        // Waiting on the title as well as the fragment type makes sure the views checked below
        // already show this article.
        TestApp.idleUntil(() -> current() instanceof ArticleDetailsFragment
                && "Sule Pagoda".equals(text(screen(), R.id.textViewTitle)));
        View details = screen();
        assertEquals("Sule Pagoda", activity.getSupportActionBar().getTitle());
        // The expected article line is formatted from the same string resource with the parent
        // title and listing type, rather than hard-coded.
        assertEquals(activity.getString(R.string.article, "Yangon", "see"), text(details, R.id.textViewArticle));
        assertEquals(activity.getString(R.string.address, "Junction of Sule Pagoda Road and Maha Bandula Road"),
                text(details, R.id.textViewAddress));
        // Only the fields this listing has are shown: address, hours, URL, description and last
        // edit, while every field in the next array is GONE.
        for (int shown : new int[]{R.id.textViewAddress, R.id.textViewHours, R.id.textViewUrl,
                R.id.textViewDescription, R.id.textViewLastEdit}) {
            assertEquals(View.VISIBLE, details.findViewById(shown).getVisibility());
        }
        for (int hidden : new int[]{R.id.textViewDirections, R.id.textViewPhone, R.id.textViewEmail,
                R.id.textViewFax, R.id.textViewCheckIn, R.id.textViewCheckOut, R.id.textViewPrice,
                R.id.textViewWifi, R.id.textViewAccessibility}) {
            assertEquals(View.GONE, details.findViewById(hidden).getVisibility());
        }

        // Tapping the URL does not leave the app at once; it shows a dialog whose message carries
        // the link as a span.
        details.findViewById(R.id.textViewUrl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Redirection warning", shadowOf(dialog).getTitle().toString());
        // The link in the warning is the parent article's page, Yangon, not a page for the listing
        // itself.
        assertTrue(links(dialog.findViewById(android.R.id.message)).contains("https://en.wikivoyage.org/wiki/Yangon"));
    }

    @Test
    public void pinDropReturnsToTheMapCentredOnTheArticle() {
        // A fix is required, because without one pin drop does nothing (see the last test).
        openGuides(true);
        openParent("Yangon");
        row("Sule Pagoda").findViewById(R.id.imageButtonPinDrop).performClick();
        TestApp.idleUntil(() -> current() instanceof HomeFragment);
        TestApp.waitForMap(activity);
        // The position is read only after waitForMap has returned on the home screen.
        MapPosition position = ((MapView) activity.findViewById(R.id.mapView)).map().getMapPosition();
        assertEquals(SULE_LAT, position.getLatitude(), 1e-5);
        assertEquals(SULE_LON, position.getLongitude(), 1e-5);
        // Pin drop opens the map at zoom 17.
        assertEquals(17, position.getZoomLevel());
    }

    @Test
    public void navigateOpensTheRouteFromTheCurrentLocationToTheArticle() {
        openGuides(true);
        openParent("Yangon");
        row("Sule Pagoda").findViewById(R.id.imageButtonNavigation).performClick();
        TestApp.idleUntil(() -> current() instanceof DashboardFragment);
        // The route start is labelled as the current location rather than with coordinates.
        assertEquals("my current location", text(screen(), R.id.textViewRouteStart));
        assertEquals("Sule Pagoda", text(screen(), R.id.textViewRouteEnd));
        Bundle args = current().requireArguments();
        // The arguments hold the seeded fix as the start and the article's coordinates as the end,
        // in that order.
        assertArrayEquals(new double[]{HERE_LAT, HERE_LON, SULE_LAT, SULE_LON}, new double[]{args.getDouble("start_lat"),
                args.getDouble("start_lon"), args.getDouble("end_lat"), args.getDouble("end_lon")}, 1e-5);
    }

    @Test
    public void withoutALocationPinDropAndNavigateDoNothing() {
        openGuides(false);
        // Confirms that openGuides(false) left no fix, so the clicks below meet the no-location
        // case.
        assertNull(storage().mCurrentLocation);
        openParent("Yangon");
        View row = row("Sule Pagoda");
        row.findViewById(R.id.imageButtonPinDrop).performClick();
        row.findViewById(R.id.imageButtonNavigation).performClick();
        // A looper idle runs anything the clicks posted; the fragment still being ArticlesFragment
        // shows that neither button navigated.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof ArticlesFragment);
    }

    /** Starts the app (with a location fix in the sample area if asked) and opens Guides. */
    private void openGuides(boolean withLocation) {
        // The permission, the enabled GPS provider and the last known location are all set on the
        // shadows before TestApp.start.
        if (withLocation) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager manager = app.getSystemService(LocationManager.class);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(HERE_LAT);
            fix.setLongitude(HERE_LON);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        activity = TestApp.start();
        if (withLocation) {
            // Waits until the storage model holds the fix, so later button taps see a location.
            TestApp.idleUntil(() -> storage().mCurrentLocation != null);
        }
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.guidesFragment);
        TestApp.idleUntil(() -> current() instanceof GuidesFragment);
    }

    private void openParent(String article) {
        // Waits for the two parent rows first, because row() itself does not wait.
        titles(2);
        row(article).performClick();
        TestApp.idleUntil(() -> current() instanceof ArticlesFragment);
    }

    private StorageViewModel storage() {
        // The same factory and the activity as owner let ViewModelProvider return the activity's
        // existing instance instead of a fresh one.
        return new ViewModelProvider(activity, new StorageViewModelFactory(activity)).get(StorageViewModel.class);
    }

    private Fragment current() {
        // Resolved on each call, so after navigation it returns the new fragment.
        return TestApp.currentFragment(activity);
    }

    private View screen() {
        return current().requireView();
    }

    private RecyclerView list() {
        // The same RecyclerView id serves both the parent list and the article list.
        return screen().findViewById(R.id.recyclerviewWikivoyageArticles);
    }

    /** The titles of the current list once it has count rows. */
    private List<String> titles(int count) {
        // Titles are read only once the adapter reports exactly count items, for example 2 parents
        // or 6 Yangon articles.
        TestApp.idleUntil(() -> list().getAdapter().getItemCount() == count);
        List<String> titles = new ArrayList<>();
        for (View row : TestApp.layoutRows(list())) {
            titles.add(text(row, R.id.textViewTitle));
        }
        return titles;
    }

    private View row(String title) {
        // Searches the rows returned by TestApp.layoutRows; an absent title fails the test with an
        // AssertionError naming it.
        for (View row : TestApp.layoutRows(list())) {
            if (title.equals(text(row, R.id.textViewTitle))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void assertButtons(int visibility) {
        // Both map buttons are checked on every row returned by layoutRows.
        for (View row : TestApp.layoutRows(list())) {
            assertEquals(visibility, row.findViewById(R.id.imageButtonPinDrop).getVisibility());
            assertEquals(visibility, row.findViewById(R.id.imageButtonNavigation).getVisibility());
        }
    }

    private static String text(View parent, int id) {
        // The view found under id must be a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> links(View textView) {
        CharSequence text = ((TextView) textView).getText();
        List<String> urls = new ArrayList<>();
        // Collects each URLSpan's target across the whole text; the cast requires the text to be
        // Spanned.
        for (URLSpan span : ((Spanned) text).getSpans(0, text.length(), URLSpan.class)) {
            urls.add(span.getURL());
        }
        return urls;
    }
}
