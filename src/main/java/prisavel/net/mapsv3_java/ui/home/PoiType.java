package prisavel.net.mapsv3_java.ui.home;

/**
 * The kinds of category search HomeViewModel.getFixedSearchForBoundingBox runs.
 */
public enum PoiType {
    /**
     * The _ONLY kinds match PoiDao queries that take no type filter.
     */
    AMENITY, TOURISM, SHOP, TOURISM_ONLY, HIGHWAY_ONLY, RAILWAY_ONLY, RESTAURANT
}
