package prisavel.net.mapsv3_java.ui.home

import org.oscim.tiling.source.mapfile.PointOfInterest
import org.oscim.tiling.source.mapfile.Way
import prisavel.net.mapsv3_java.poidatabase.Poi

/**
 * One row of the bottom sheet's list: a map-file point of interest, a map-file area, or a POI
 * from the database.
 */
data class PoiListItem(
    val pointOfInterest: PointOfInterest?,
    val way: Way?,
    val poiSearch: Poi?,
    val isAd: Boolean,
    val adPosition: Int
)
