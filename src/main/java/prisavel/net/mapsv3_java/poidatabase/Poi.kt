package prisavel.net.mapsv3_java.poidatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A point of interest taken from OpenStreetMap. osmId is the element type letter and id, e.g.
 * "n141" for node 141; the tag columns hold the OSM tag values, or null when the tag is absent.
 */
@Entity(tableName = "poi")
data class Poi(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        @ColumnInfo(name = "osm_id")
        val osmId: String?,
        val name: String?,
        val lat: Double?,
        val lon: Double?,
        @ColumnInfo(name = "category_id")
        val categoryId: Int?,
        val amenity: String? = null,
        val tourism: String? = null,
        val shop: String? = null,
        val wikidata: String? = null,
        val highway: String? = null,
        val railway: String? = null,
        val public_transport: String? = null,
        val bus: String? = null
)
