/*
 * Entry screen of the travel guides: lists the distinct parent articles from the Wikivoyage
 * database and opens the articles screen for the one tapped. The WikivoyageViewModel is taken from
 * the activity scope, and its distinctArticles data feeds the list adapter for as long as the view
 * exists. Below the list, two HTML string resources, credits and recent changes, are rendered with
 * tappable links. onStart shows the action bar with a fixed title and onStop hides it.
 */
package prisavel.net.mapsv3_java.ui.guides

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

class GuidesFragment : Fragment() {

    private lateinit var wikivoyageViewModelFactory: WikivoyageViewModelFactory
    private lateinit var wikivoyageViewModel: WikivoyageViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.guides_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Create and get WikivoyageViewModel
        val wikivoyageArticleEnDao = MapsApplication.poiDatabase.wikivoyageArticleDao()
        wikivoyageViewModelFactory = WikivoyageViewModelFactory(
            wikivoyageArticleEnDao
        )
        // Both guide fragments ask requireActivity() for this ViewModel, so they share one
        // instance within the same activity.
        wikivoyageViewModel = ViewModelProvider(
            requireActivity(),
            wikivoyageViewModelFactory
        ).get(WikivoyageViewModel::class.java)

        // Recycler view
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerviewWikivoyageArticles)
        // Each parent article opens the articles list with its name under "article", the key the
        // articles screen reads.
        val adapterParentArticles = WikivoyageParentArticleAdapter(
            object : WikivoyageParentArticleAdapter.OnParentArticleClickListener {
                // Opens the list of articles belonging to the clicked parent article
                override fun onClickParentArticle(article: WikivoyageArticleEn) {
                    val bundle = bundleOf("article" to article.article)
                    Navigation.findNavController(view).navigate(
                        R.id.action_guidesFragment_to_articlesFragment, bundle)
                }
            }
        )
        recyclerView.adapter = adapterParentArticles
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Each non-null emission replaces the adapter's list; null emissions are skipped, and the
        // observation stops with the view's lifecycle.
        wikivoyageViewModel.distinctArticles.observe(
            viewLifecycleOwner
        ) { parentArticle ->
            parentArticle?.let { adapterParentArticles.submitList(it) }
        }

        val textViewLicense = view.findViewById<TextView>(R.id.textViewLicense)
        // From API 24 the two-argument fromHtml with compact mode is used; older versions only
        // have the one-argument form.
        textViewLicense.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.txtCredits), Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(getString(R.string.txtCredits))
        }
        // Adds link spans for web addresses, email addresses, phone numbers and map addresses
        // found in the text.
        Linkify.addLinks(textViewLicense, Linkify.ALL)
        // Without LinkMovementMethod the link spans would be drawn but would not react to taps.
        textViewLicense.movementMethod = LinkMovementMethod.getInstance()
        val textViewRecentChanges = view.findViewById<TextView>(R.id.textViewRecentChanges)
        // Rendered the same way as the credits text above.
        textViewRecentChanges.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.txtRecentChanges), Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(getString(R.string.txtRecentChanges))
        }
        Linkify.addLinks(textViewRecentChanges, Linkify.ALL)
        textViewRecentChanges.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The title is fixed here rather than taken from data, unlike the articles screen.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar!!.show()
        (activity as AppCompatActivity).supportActionBar!!.title = "Wikivoyage Travel Guides - English"
    }

    /**
     * Hides the action bar again, so it is visible only while this fragment is started.
     */
    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    companion object {
        /**
         * Creates the fragment with no arguments; the guides screen reads none.
         */
        fun newInstance(): GuidesFragment {
            return GuidesFragment()
        }
    }
}
