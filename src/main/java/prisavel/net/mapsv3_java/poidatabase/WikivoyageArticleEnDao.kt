/*
 * Read-only Room queries over wikivoyage_article_en, each returning LiveData that emits again when
 * the table changes.
 */
package prisavel.net.mapsv3_java.poidatabase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
interface WikivoyageArticleEnDao {
	/**
	 * Only the article column is selected, so each returned entity has just article filled;
	 * DISTINCT collapses repeated names.
	 */
	@Query("SELECT DISTINCT article FROM wikivoyage_article_en ORDER BY article")
	fun getDistinctArticlesEn(): LiveData<List<WikivoyageArticleEn>>
	@Query("SELECT * FROM wikivoyage_article_en WHERE article = :article ORDER BY name")
	fun getArticlesEn(article: String): LiveData<List<WikivoyageArticleEn>>
	/**
	 * If several rows share the title, the single-object LiveData carries the first by name; if
	 * none match, it emits null.
	 */
	@Query("SELECT * FROM wikivoyage_article_en WHERE title = :title ORDER BY name")
	fun getArticleDetailsEn(title: String): LiveData<WikivoyageArticleEn>
}
