/*
 * Shows the Wikivoyage articles that belong to one parent article, whose name arrives in the
 * "article" argument, and lets the user open an article, drop a pin on it or start navigation to
 * it. onViewCreated gets two ViewModels scoped to the activity, builds the list adapter with a
 * click listener and the stored bounding box, then observes the article list for the given name.
 * The name is kept as the header, and onStart later shows it as the action bar title. onStop hides
 * the action bar again.
 */
package prisavel.net.mapsv3_java.ui.guides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import prisavel.net.mapsv3_java.MapsApplication
import prisavel.net.mapsv3_java.R
import prisavel.net.mapsv3_java.poidatabase.WikivoyageArticleEn
import prisavel.net.mapsv3_java.poidatabase.WikivoyageArticleEnDao
import prisavel.net.mapsv3_java.ui.StorageViewModel
import prisavel.net.mapsv3_java.ui.StorageViewModelFactory
import org.oscim.core.GeoPoint

class ArticlesFragment : Fragment() {
    private lateinit var storageViewModelFactory: StorageViewModelFactory
    private lateinit var storageViewModel: StorageViewModel
    private lateinit var wikivoyageViewModelFactory: WikivoyageViewModelFactory
    private lateinit var wikivoyageViewModel: WikivoyageViewModel
    private lateinit var recyclerviewWikivoyageArticles: RecyclerView
    private lateinit var adapterWikivoyageArticles: WikivoyageArticleAdapter
    /**
     * Set from the "article" argument in onViewCreated, which runs before onStart reads it for the
     * title; stays null when no argument is passed.
     */
    var articleStringHeader: String? = null
    private lateinit var wikivoyageArticleEnDao: WikivoyageArticleEnDao

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_articles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Create and get ViewModels
        storageViewModelFactory = StorageViewModelFactory(requireActivity().applicationContext)
        // Scoped to the activity, so the same StorageViewModel instance, holding the current
        // location and bounding box, is shared with other fragments of that activity.
        storageViewModel = ViewModelProvider(requireActivity(), storageViewModelFactory).get(
            StorageViewModel::class.java)
        wikivoyageArticleEnDao = MapsApplication.poiDatabase.wikivoyageArticleDao()
        wikivoyageViewModelFactory = WikivoyageViewModelFactory(wikivoyageArticleEnDao)
        wikivoyageViewModel = ViewModelProvider(requireActivity(), wikivoyageViewModelFactory).get(
            WikivoyageViewModel::class.java)

        // Recycler view
        recyclerviewWikivoyageArticles = view.findViewById(R.id.recyclerviewWikivoyageArticles)
        // Read once when the view is created and handed to the adapter.
        val boundingBox = storageViewModel.boundingBox

        val listener: WikivoyageArticleAdapter.OnArticleClickListener = object: WikivoyageArticleAdapter.OnArticleClickListener {
            // Acts only when a current location is known, otherwise the tap does nothing; sends
            // the article title and point to the home destination, flagged with "isForPinDrop".
            override fun onPinDrop(position: Int, item: WikivoyageArticleEn, geoPoint: GeoPoint) {
                if (storageViewModel.mCurrentLocation != null) {
                    val bundle = Bundle()
                    bundle.putBoolean("isForPinDrop", true)
                    bundle.putString("end_text", item.title)
                    bundle.putDouble("end_lat", geoPoint.latitude)
                    bundle.putDouble("end_lon", geoPoint.longitude)
                    Navigation.findNavController(view).navigate(
                        R.id.action_articlesFragment_to_navigation_home, bundle)
                }
            }
            // Builds a route request from the current location, labelled "my current location", to
            // the article point, flagged with "isForNavigation" and sent to the dashboard
            // destination; does nothing while no location is known.
            override fun onNavigate(position: Int, item: WikivoyageArticleEn, geoPoint: GeoPoint) {
                if (storageViewModel.mCurrentLocation != null) {
                    val current = storageViewModel.mCurrentLocation
                    val bundle = Bundle()
                    bundle.putBoolean("isForNavigation", true)
                    bundle.putString("start_text", "my current location")
                    bundle.putDouble("start_lat", current.latitude)
                    bundle.putDouble("start_lon", current.longitude)
                    bundle.putString("end_text", item.title)
                    bundle.putDouble("end_lat", geoPoint.latitude)
                    bundle.putDouble("end_lon", geoPoint.longitude)
                    Navigation.findNavController(view).navigate(
                        R.id.action_articlesFragment_to_navigation_dashboard, bundle)
                }
            }
            // Opens the detail screen, passing the article title under "title".
            override fun onClickArticle(article: WikivoyageArticleEn) {
                val bundle = bundleOf("title" to article.title)
                Navigation.findNavController(view).navigate(
                    R.id.action_articlesFragment_to_articleDetailsFragment, bundle)
            }
        }
        adapterWikivoyageArticles = WikivoyageArticleAdapter(listener, boundingBox)
        recyclerviewWikivoyageArticles.adapter = adapterWikivoyageArticles
        recyclerviewWikivoyageArticles.layoutManager = LinearLayoutManager(requireContext())

        // With no "article" argument nothing is observed, so the list stays empty and the header
        // stays null.
        arguments?.getString("article")?.let {
            articleStringHeader = it
            // Observing with viewLifecycleOwner ends the observation when the view is destroyed;
            // null emissions are skipped and each list replaces the adapter's contents.
            wikivoyageViewModel.getArticlesList(it).observe(
                viewLifecycleOwner) {
                it?.let { adapterWikivoyageArticles.submitList(it) }
            }
        }
    }

    /**
     * Paired with onStop, so the action bar is shown only while this fragment is started.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar!!.show()
        (activity as AppCompatActivity).supportActionBar!!.title = articleStringHeader
    }

    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    companion object {
        /**
         * Creates the fragment without arguments, so it has no "article" name and loads no list
         * unless arguments are set afterwards.
         */
        fun newInstance() = ArticlesFragment()
    }
}
