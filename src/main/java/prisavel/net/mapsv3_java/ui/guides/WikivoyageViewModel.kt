/*
 * Exposes Wikivoyage article queries from the supplied DAO as LiveData for the guide screens. It
 * offers the DAO's distinct-article list, obtained once when the model is created, and on request
 * the entries for one article and the details for one title.
 */
package prisavel.net.mapsv3_java.ui.guides

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import prisavel.net.mapsv3_java.poidatabase.WikivoyageArticleEn
import prisavel.net.mapsv3_java.poidatabase.WikivoyageArticleEnDao

class WikivoyageViewModel(private val wikivoyageArticleEnDao: WikivoyageArticleEnDao) : ViewModel() {
    /**
     * This is assigned at construction, so every observer of this field shares one query for the
     * model's lifetime.
     */
    val distinctArticles : LiveData<List<WikivoyageArticleEn>> = wikivoyageArticleEnDao.getDistinctArticlesEn()

    private val _articlesList = MutableLiveData<List<WikivoyageArticleEn>>()
    val articlesList : LiveData<List<WikivoyageArticleEn>>
        get() = _articlesList

    /**
     * Each call forwards to the DAO and returns its LiveData directly; callers observe that
     * result, not articlesList.
     */
    fun getArticlesList(article:String) : LiveData<List<WikivoyageArticleEn>>{
        return wikivoyageArticleEnDao.getArticlesEn(article)
    }

    private val _articleDetails = MutableLiveData<WikivoyageArticleEn>()
    val articleDetails : LiveData<WikivoyageArticleEn>
        get() = _articleDetails

    fun getArticleDetails(title:String) : LiveData<WikivoyageArticleEn> {
        return wikivoyageArticleEnDao.getArticleDetailsEn(title)
    }
}
