package prisavel.net.mapsv3_java.ui.guides

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import prisavel.net.mapsv3_java.poidatabase.WikivoyageArticleEnDao

class WikivoyageViewModelFactory(private val wikivoyageArticleEnDao: WikivoyageArticleEnDao) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request gets a WikivoyageViewModel and another class
        // fails at the caller's cast.
        return WikivoyageViewModel(wikivoyageArticleEnDao) as T
    }
}
