package prisavel.net.mapsv3_java.poidatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One Wikivoyage listing (a place to see, eat, sleep...) of the English parent article `article`.
 * Every column is nullable because getDistinctArticlesEn() builds entities from the article
 * column alone: Room passes null for each column the query leaves out.
 */
@Entity(tableName = "wikivoyage_article_en")
data class WikivoyageArticleEn(
        @PrimaryKey(autoGenerate = true)
        val id: Int?,
        val article: String?,
        val title: String? = null,
        @ColumnInfo(name = "type")
        val listingType: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val name: String? = null,
        val address: String? = null,
        val directions: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val fax: String? = null,
        val url: String? = null,
        val hours: String? = null,
        val checkIn: String? = null,
        val checkOut: String? = null,
        val price: String? = null,
        val wifi: String? = null,
        val accessibility: String? = null,
        val description: String? = null,
        val lastEdit: String? = null
) {
        /** The listing type (see, eat, sleep...) as the lists show it: "" when there is none. */
        val type: String
                get() = listingType ?: ""
}
