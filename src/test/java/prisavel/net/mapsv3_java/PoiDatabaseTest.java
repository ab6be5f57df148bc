/*
 * Runs queries against the POI database the app opens through MapsApplication: the bounding-box
 * searches behind HomeViewModel's chips, name matching, Wikivoyage articles and the fuel_update
 * table. LiveData results are read by observing them and idling the main looper until a value
 * arrives, while blocking Room calls go through a single-thread executor. The box test crosses
 * every entry of KINDS with every case of BOXES, expecting each kind's names inside the box and
 * none outside. The fuel test clears fuel_update before it starts and again in a finally block.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.BoundingBox;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

import prisavel.net.mapsv3_java.poidatabase.FuelUpdate;
import prisavel.net.mapsv3_java.poidatabase.Fuel_UpdateDao;
import prisavel.net.mapsv3_java.poidatabase.Poi;
import prisavel.net.mapsv3_java.poidatabase.PoiDatabase;
import prisavel.net.mapsv3_java.poidatabase.WikivoyageArticleEn;
import prisavel.net.mapsv3_java.ui.home.HomeViewModel;
import prisavel.net.mapsv3_java.ui.home.PoiType;

/** The bundled POI database as the app opens it (tools/make_poi_db.py, tools/sample-area.osm). */
@RunWith(RobolectricTestRunner.class)
public class PoiDatabaseTest {

    /** A chip's search: its filters and the sample-area POIs it finds, the first at (latE6, lonE6). */
    private static final class Kind {
        final PoiType type;
        /**
         * The two text filters passed to getFixedSearchForBoundingBox; the three *_ONLY kinds pass
         * empty strings for both.
         */
        final String typeFilter, tourismFilter;
        /**
         * Microdegrees of the kind's first POI, e.g. 16774300 is 16.7743° latitude; the min == max
         * case uses this point for both corners.
         */
        final int latE6, lonE6;
        /**
         * Expected names in no set order, as both sides are sorted before comparing; the
         * single-point box expects only the first.
         */
        final List<String> names;

        Kind(PoiType type, String typeFilter, String tourismFilter, int latE6, int lonE6, String... names) {
            this.type = type;
            this.typeFilter = typeFilter;
            this.tourismFilter = tourismFilter;
            this.latE6 = latE6;
            this.lonE6 = lonE6;
            this.names = Arrays.asList(names);
        }
    }

    /**
     * TOURISM_ONLY's list also holds the hotel and hostel that the TOURISM kind finds through its
     * hotel and hostel filters, so the two kinds overlap.
     */
    private static final Kind[] KINDS = {
            new Kind(PoiType.RESTAURANT, "restaurant", "cafe", 16774300, 96156800,
                    "Shan Noodle House", "Rangoon Tea House"),
            new Kind(PoiType.TOURISM, "hotel", "hostel", 16776100, 96159400,
                    "Sule Shangri-La", "Merchant Road Hostel"),
            new Kind(PoiType.SHOP, "shop", "shop", 16777300, 96161200, "City Mart Anawrahta", "Sule Bakery"),
            new Kind(PoiType.TOURISM_ONLY, "", "", 16770200, 96161300,
                    "Strand Viewpoint", "Sule Pagoda", "Independence Monument", "Sule Shangri-La",
                    "Merchant Road Hostel"),
            new Kind(PoiType.HIGHWAY_ONLY, "", "", 16774900, 96158400, "Sule Bus Stop", "Anawrahta Bus Stop"),
            new Kind(PoiType.RAILWAY_ONLY, "", "", 16778100, 96155600,
                    "Shwe Bon Thar Halt", "Yangon Central Railway Station"),
    };

    /**
     * The five cases of HomeViewModel.getFixedSearchForBoundingBox, each as {box around the sample
     * area, box elsewhere} in E6 (minLat, minLon, maxLat, maxLon). The degenerate case's box around
     * the sample area is the point of the kind's first POI (null here).
     */
    private static final int[][][] BOXES = {
            {{16769000, 96153000, 16781000, 96165000}, {10000000, 96153000, 11000000, 96165000}},
            // west above east: across the 180° meridian
            {{16769000, 96153000, 16781000, -179000000}, {16769000, 170000000, 16781000, -170000000}},
            // min latitude above max latitude
            {{16781000, 96153000, 16769000, 96165000}, {11000000, 96153000, 10000000, 96165000}},
            {{16781000, 96153000, 16769000, -179000000}, {11000000, 170000000, 10000000, -170000000}},
            // min == max
            {null, {10000000, 100000000, 10000000, 100000000}},
    };

    /**
     * One worker thread shared by all onIo calls; since each call waits on get(), the pieces of
     * work run one after another.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private static PoiDatabase db() {
        return MapsApplication.Companion.getPoiDatabase();
    }

    @Test
    public void eachKindOfBoxSearchFindsTheSamplePoisInsideTheBoxOnly() {
        // A bare HomeViewModel with no activity is enough here, as getFixedSearchForBoundingBox
        // only returns LiveData read through valueOf.
        HomeViewModel model = new HomeViewModel();
        for (int[][] boxes : BOXES) {
            for (Kind kind : KINDS) {
                // In the min == max case the box shrinks to the kind's first POI, e.g. RESTAURANT
                // gives the point 16.7743, 96.1568 and expects just Shan Noodle House.
                boolean point = boxes[0] == null;
                BoundingBox around = point
                        ? new BoundingBox(kind.latE6, kind.lonE6, kind.latE6, kind.lonE6) : box(boxes[0]);
                // The message names the kind and box, so a failure shows which of the 30
                // combinations (5 cases times 6 kinds) broke.
                String what = kind.type + " in " + around;
                assertEquals(what, sorted(point ? kind.names.subList(0, 1) : kind.names),
                        names(model.getFixedSearchForBoundingBox(kind.typeFilter, kind.tourismFilter, around, kind.type)));
                // Each case's second box has the same shape but lies away from the sample area,
                // e.g. latitudes 10 to 11 in the plain case, so an empty result shows the box is
                // honoured.
                assertEquals(what + " elsewhere", List.of(), names(model.getFixedSearchForBoundingBox(
                        kind.typeFilter, kind.tourismFilter, box(boxes[1]), kind.type)));
            }
        }
    }

    @Test
    public void matchedWordsAreThePoisWhoseNameContainsTheText() {
        // Matching ignores case and may find the text anywhere in the name, as in Max Energy Sule.
        assertEquals(List.of("Max Energy Sule", "Sule Bakery", "Sule Bus Stop", "Sule Pagoda", "Sule Shangri-La"),
                names(db().poiDao().getMatchedWords("sule")));
        // Text with a space matches as one piece, and the match reaches names far from the sample
        // area.
        assertEquals(List.of("Mandalay Palace"), names(db().poiDao().getMatchedWords("Mandalay Pal")));
        // A name not in the database gives an empty list.
        assertEquals(List.of(), names(db().poiDao().getMatchedWords("Naypyidaw")));
    }

    @Test
    public void wikivoyageQueriesGiveTheArticlesTheirListingsAndOneListingsDetails() {
        List<WikivoyageArticleEn> articles = valueOf(db().wikivoyageArticleDao().getDistinctArticlesEn());
        // Compared in the order returned, with no sort, so Mandalay must come before Yangon.
        assertEquals(List.of("Mandalay", "Yangon"), map(articles, WikivoyageArticleEn::getArticle));
        assertEquals("", articles.get(0).getType());

        List<WikivoyageArticleEn> yangon = valueOf(db().wikivoyageArticleDao().getArticlesEn("Yangon"));
        assertEquals(List.of("Maha Bandula Park", "Merchant Road Hostel", "Rangoon Tea House",
                "Shan Noodle House", "Sule Pagoda", "Sule Shangri-La"), map(yangon, WikivoyageArticleEn::getName));
        // Each listing must fall inside the sample area's box, 16.7695 to 16.78 north and 96.154
        // to 96.164 east.
        for (WikivoyageArticleEn listing : yangon) {
            assertTrue(listing.getName(), listing.getLatitude() > 16.7695 && listing.getLatitude() < 16.78
                    && listing.getLongitude() > 96.154 && listing.getLongitude() < 96.164);
        }

        WikivoyageArticleEn hotel = valueOf(db().wikivoyageArticleDao().getArticleDetailsEn("Sule Shangri-La"));
        assertEquals("Yangon", hotel.getArticle());
        assertEquals("sleep", hotel.getType());
        assertEquals("14:00", hotel.getCheckIn());
        assertEquals("+95 1 000 002", hotel.getPhone());
        // A column with no value reads back as null, not as an empty string.
        assertNull(hotel.getFax());
    }

    @Test
    public void fuelUpdatesReplaceByFbIdAndAreReadByUniqueIdAndLatestSyncTime() throws Exception {
        Fuel_UpdateDao dao = db().fuelUpdateDao();
        // Clearing first makes the counts below exact, whatever rows the bundled database already
        // holds.
        onIo(() -> {
            db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM fuel_update");
            return null;
        });
        try {
            // On an empty table the maximum sync time reads as 0.
            assertEquals(0L, (long) onIo(dao::getMaximumSyncTime));
            onIo(() -> {
                dao.insertFule_UpdateAll(List.of(fuel("a", 7001, 1, 100), fuel("b", 7001, 1, 300),
                        fuel("c", 7002, 1, 200)));
                // Reinserting fb_id "a" replaces its row instead of adding one: three rows remain,
                // and a now has aval92 0 and sync time 250.
                dao.insertFule_UpdateAll(List.of(fuel("a", 7001, 0, 250)));
                return null;
            });
            // The maximum is b's 300; a's replacement at 250 does not raise it.
            assertEquals(300L, (long) onIo(dao::getMaximumSyncTime));
            assertEquals(3, onIo(dao::loadAllFuel_Updates).length);

            // Only the two rows with unique id 7001 come back; c has 7002.
            List<FuelUpdate> station = new ArrayList<>(valueOf(dao.loadAllFuel_UpdatesLiveData(7001L)));
            // Sorted by fb_id so the result does not depend on the query's row order.
            station.sort((x, y) -> x.getFb_id().compareTo(y.getFb_id()));
            assertEquals(List.of("a", "b"), map(station, FuelUpdate::getFb_id));
            assertEquals(0, (int) station.get(0).getAval92());
            assertEquals(250L, (long) station.get(0).getSync_time());
        } finally {
            onIo(() -> {
                db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM fuel_update");
                return null;
            });
        }
    }

    /**
     * Builds a row for one station name and node id with most fuel columns null; syncTime fills
     * both of the last two arguments.
     */
    private static FuelUpdate fuel(String fbId, long uniqueId, int aval92, long syncTime) {
        return new FuelUpdate(fbId, uniqueId, "Max Energy Sule", "n101", aval92, null, null, null, null, null,
                null, null, null, null, null, null, "", syncTime, syncTime);
    }

    private static BoundingBox box(int[] e6) {
        return new BoundingBox(e6[0], e6[1], e6[2], e6[3]);
    }

    /** Room refuses blocking queries on the main thread, so these run on another one, as in the app. */
    private static <T> T onIo(Callable<T> work) throws Exception {
        return IO.submit(work).get();
    }

    private static <T> T valueOf(LiveData<T> data) {
        // Subscribes with observeForever so no lifecycle owner is needed, and idles until the
        // first delivery; the flag rather than the value marks delivery, so a null emission still
        // ends the wait. The observer is removed before returning.
        AtomicReference<T> value = new AtomicReference<>();
        boolean[] delivered = {false};
        Observer<T> observer = v -> {
            value.set(v);
            delivered[0] = true;
        };
        data.observeForever(observer);
        TestApp.idleUntil(() -> delivered[0]);
        data.removeObserver(observer);
        return value.get();
    }

    private static List<String> names(LiveData<List<Poi>> pois) {
        // Names are sorted so comparisons ignore the query's order.
        return sorted(map(valueOf(pois), Poi::getName));
    }

    private static <T> List<String> map(List<T> items, Function<T, String> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    private static List<String> sorted(List<String> names) {
        return names.stream().sorted().collect(Collectors.toList());
    }
}
