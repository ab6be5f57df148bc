package prisavel.net.mapsv3_java.poidatabase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

/**
 * Every condition below follows this WHERE. Rows whose lat or lon is null never satisfy BETWEEN,
 * so the box queries never return them.
 */
private const val SELECT = "SELECT * FROM poi WHERE"

// The box the caller passes, in the orientations HomeViewModel tells apart. A box whose west
// (min) longitude is larger than its east (max) one crosses the 180° meridian. A box whose north
// (max) latitude is below its south (min) one is searched between the two.
private const val IN_BOX =
        "lat BETWEEN :minLat AND :maxLat AND lon BETWEEN :minLon AND :maxLon"
/**
 * The parentheses matter: AND binds tighter than OR, so without them the latitude test would cover
 * only the first longitude branch.
 */
private const val IN_BOX_ACROSS_180 =
        "lat BETWEEN :minLat AND :maxLat AND (lon >= :minLon OR lon <= :maxLon)"
/**
 * BETWEEN low AND high matches nothing when low exceeds high, so the swapped box names maxLat
 * first.
 */
private const val IN_BOX_LAT_SWAPPED =
        "lat BETWEEN :maxLat AND :minLat AND lon BETWEEN :minLon AND :maxLon"
private const val IN_BOX_LAT_SWAPPED_ACROSS_180 =
        "lat BETWEEN :maxLat AND :minLat AND (lon >= :minLon OR lon <= :maxLon)"

// The kinds of POI the category chips ask for.
private const val AMENITY = "(amenity = :typeFilter OR amenity = :tourismFilter)"
/**
 * As in AMENITY, a null filter equals nothing in SQL, so passing null for one filter matches on
 * the other alone.
 */
private const val TOURISM = "(tourism = :typeFilter OR tourism = :tourismFilter)"
// The shops chip passes "shop", meaning any shop; any other value names one kind of shop.
private const val SHOP = "shop IS NOT NULL AND (:typeFilter = 'shop' OR shop = :typeFilter)"
/**
 * These three conditions bind no filter, so their methods take only the box.
 */
private const val TOURISM_ONLY = "tourism IS NOT NULL"
private const val HIGHWAY_ONLY = "highway = 'bus_stop'"
private const val RAILWAY_ONLY = "railway IN ('station', 'halt')"

/**
 * Search queries on the poi table. The bounding-box queries come in one set per box orientation
 * (see HomeViewModel.getFixedSearchForBoundingBox) and return only POIs inside the box.
 */
@Dao
interface PoiDao {
	/**
	 * This is a substring match. An empty text matches every row with a name, and rows with a null
	 * name never match. SQLite's LIKE ignores case for ASCII letters only.
	 */
	@Query("$SELECT name LIKE '%' || :text || '%'")
	fun getMatchedWords(text: String): LiveData<List<Poi>>

	// North above south, east above west: a plain box.
	@Query("$SELECT $IN_BOX AND $TOURISM")
	fun getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	/**
	 * The shop methods take no tourismFilter because SHOP binds only typeFilter. Room matches each
	 * :name to the parameter of that name, and a null typeFilter returns no rows.
	 */
	@Query("$SELECT $IN_BOX AND $SHOP")
	fun getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(typeFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX AND $TOURISM_ONLY")
	fun getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	/**
	 * Each LiveData query runs off the main thread and emits again whenever the poi table changes.
	 */
	@Query("$SELECT $IN_BOX AND $HIGHWAY_ONLY")
	fun getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX AND $RAILWAY_ONLY")
	fun getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX AND $AMENITY")
	fun getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>

	// North above south, west above east: the box crosses the 180° meridian.
	@Query("$SELECT $IN_BOX_ACROSS_180 AND $TOURISM")
	fun getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	/**
	 * With minLon 170 and maxLon -170, a POI at 175 or -175 matches and one at 0 does not.
	 */
	@Query("$SELECT $IN_BOX_ACROSS_180 AND $SHOP")
	fun getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(typeFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_ACROSS_180 AND $TOURISM_ONLY")
	fun getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_ACROSS_180 AND $HIGHWAY_ONLY")
	fun getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_ACROSS_180 AND $RAILWAY_ONLY")
	fun getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_ACROSS_180 AND $AMENITY")
	fun getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>

	// South above north, east above west.
	@Query("$SELECT $IN_BOX_LAT_SWAPPED AND $TOURISM")
	fun getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	/**
	 * With minLat 10 and maxLat 5, the box spans latitudes 5 to 10.
	 */
	@Query("$SELECT $IN_BOX_LAT_SWAPPED AND $SHOP")
	fun getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(typeFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_LAT_SWAPPED AND $TOURISM_ONLY")
	fun getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_LAT_SWAPPED AND $HIGHWAY_ONLY")
	fun getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_LAT_SWAPPED AND $RAILWAY_ONLY")
	fun getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_LAT_SWAPPED AND $AMENITY")
	fun getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>

	// South above north, west above east.
	@Query("$SELECT $IN_BOX_LAT_SWAPPED_ACROSS_180 AND $TOURISM")
	fun getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonE(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	/**
	 * Both swaps at once: latitude runs from maxLat to minLat, and longitude wraps across 180°.
	 */
	@Query("$SELECT $IN_BOX_LAT_SWAPPED_ACROSS_180 AND $SHOP")
	fun getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEShop(typeFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_LAT_SWAPPED_ACROSS_180 AND $TOURISM_ONLY")
	fun getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonETourismOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_LAT_SWAPPED_ACROSS_180 AND $HIGHWAY_ONLY")
	fun getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEHighwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_LAT_SWAPPED_ACROSS_180 AND $RAILWAY_ONLY")
	fun getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonERailwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX_LAT_SWAPPED_ACROSS_180 AND $AMENITY")
	fun getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEAmenity(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>

	// Min equal to max on an axis: the same inclusive comparisons find a point exactly on it.
	@Query("$SELECT $IN_BOX AND $TOURISM")
	fun getFixedSearchForBoundingBox(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	/**
	 * The query text is the same as the plain-box queries, so a degenerate box and a plain one
	 * return the same rows.
	 */
	@Query("$SELECT $IN_BOX AND $SHOP")
	fun getFixedSearchForBoundingBoxShop(typeFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX AND $TOURISM_ONLY")
	fun getFixedSearchForBoundingBoxTourismOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX AND $HIGHWAY_ONLY")
	fun getFixedSearchForBoundingBoxHighwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX AND $RAILWAY_ONLY")
	fun getFixedSearchForBoundingBoxRailwayOnly(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
	@Query("$SELECT $IN_BOX AND $AMENITY")
	fun getFixedSearchForBoundingBoxAmenity(typeFilter: String?, tourismFilter: String?, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): LiveData<List<Poi>>
}
