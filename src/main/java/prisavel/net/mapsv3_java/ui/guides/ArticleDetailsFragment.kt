/*
 * Shows one Wikivoyage listing's details. The "title" argument is looked up through
 * WikivoyageViewModel, and each emitted row fills one TextView per field. Null or empty fields
 * keep blank text, while the others get a formatted string and are made visible. Tapping the URL
 * opens a dialog with a linkified message. The action bar shows the title while the fragment is
 * started and is hidden again on stop.
 */
package prisavel.net.mapsv3_java.ui.guides

import android.app.AlertDialog
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import prisavel.net.mapsv3_java.MapsApplication
import prisavel.net.mapsv3_java.R

class ArticleDetailsFragment : Fragment() {
	private lateinit var wikivoyageViewModelFactory: WikivoyageViewModelFactory
	private lateinit var wikivoyageViewModel: WikivoyageViewModel
	/**
	 * Set from the "title" argument in onViewCreated and read later by onStart; if the argument is
	 * missing it stays null and no query runs.
	 */
	var articleString: String? = null
	companion object {
		/**
		 * Creates the fragment with no arguments, so the caller must attach a bundle holding
		 * "title" before anything loads.
		 */
		fun newInstance() = ArticleDetailsFragment()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_article_details, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val poiDao = MapsApplication.poiDatabase.wikivoyageArticleDao()
		wikivoyageViewModelFactory = WikivoyageViewModelFactory(poiDao)
		// Scoping to requireActivity() gives every fragment of this activity that asks the same
		// way one shared ViewModel instance.
		wikivoyageViewModel = ViewModelProvider(requireActivity(), wikivoyageViewModelFactory).get(WikivoyageViewModel::class.java)
		articleString = arguments?.getString("title")

			articleString?.let {
				// Observing with viewLifecycleOwner stops delivery once the view is destroyed, and
				// the callback runs again on each later change to the table; a null row (no
				// matching title) leaves every view as it is.
				wikivoyageViewModel.getArticleDetails(it).observe(viewLifecycleOwner) { result ->
					if (result != null) {
						// The article format string takes two arguments, the article first and
						// then the type.
						view.findViewById<TextView>(R.id.textViewArticle).text =
							getString(R.string.article, result.article, result.type)

						view.findViewById<TextView>(R.id.textViewTitle).text = result.title

						view.findViewById<TextView>(R.id.textViewAddress).apply {
							// Clearing first stops an earlier emission's text from lingering when
							// the field is now empty. Visibility is only ever set to VISIBLE, so
							// empty fields keep whatever visibility the layout gives them.
							text = ""
							if (!result.address.isNullOrEmpty()) {
								text = getString(R.string.address, result.address)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewDirections).apply {
							text = ""
							if (!result.directions.isNullOrEmpty()) {
								text = getString(R.string.directions, result.directions)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewPhone).apply {
							text = ""
							if (!result.phone.isNullOrEmpty()) {
								text = getString(R.string.phone, result.phone)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewEmail).apply {
							text = ""
							if (!result.email.isNullOrEmpty()) {
								text = getString(R.string.email, result.email)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewFax).apply {
							text = ""
							if (!result.fax.isNullOrEmpty()) {
								text = getString(R.string.fax, result.fax)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewUrl).apply {
							text = ""
							if (!result.url.isNullOrEmpty()) {
								text = getString(R.string.web_site, result.url)
								visibility = TextView.VISIBLE
								// The listener is attached only when a URL exists, and the dialog
								// is built anew on every tap from the same web_site string.
								setOnClickListener {
									val sourceString = getString(R.string.web_site, result.url)
									val spannedString = SpannableString("Click the link to redirect to $sourceString")
									// Linkify.ALL turns web addresses, email addresses and phone
									// numbers in the message into clickable spans.
									Linkify.addLinks(spannedString, Linkify.ALL)
									val alertDialog = AlertDialog.Builder(activity)
										.setPositiveButton(android.R.string.ok, null)
										.setTitle("Redirection warning")
										.setMessage(spannedString)
										.create()
									// The message TextView can be looked up only after show(), so
									// the movement method that makes the links respond to taps is
									// set afterwards.
									alertDialog.show()
									(alertDialog.findViewById<View>(android.R.id.message) as TextView).movementMethod = LinkMovementMethod.getInstance()
								}
							}
						}

						view.findViewById<TextView>(R.id.textViewHours).apply {
							text = ""
							if (!result.hours.isNullOrEmpty()) {
								text = getString(R.string.hours, result.hours)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewCheckIn).apply {
							text = ""
							if (!result.checkIn.isNullOrEmpty()) {
								text = getString(R.string.check_in, result.checkIn)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewCheckOut).apply {
							text = ""
							if (!result.checkOut.isNullOrEmpty()) {
								text = getString(R.string.check_out, result.checkOut)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewPrice).apply {
							text = ""
							if (!result.price.isNullOrEmpty()) {
								text = getString(R.string.price, result.price)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewWifi).apply {
							text = ""
							if (!result.wifi.isNullOrEmpty()) {
								text = getString(R.string.wi_fi, result.wifi)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewAccessibility).apply {
							text = ""
							if (!result.accessibility.isNullOrEmpty()) {
								text = getString(R.string.accessibility, result.accessibility)
								visibility = TextView.VISIBLE
							}
						}

						view.findViewById<TextView>(R.id.textViewDescription).apply {
							text = ""
							if (!result.description.isNullOrEmpty()) {
								text = getString(R.string.description, result.description)
								visibility = TextView.VISIBLE
							}
						}

						// Like every field above, a later emission with an empty lastEdit leaves
						// this view blank but still visible if an earlier one filled it.
						view.findViewById<TextView>(R.id.textViewLastEdit).apply {
							text = ""
							if (!result.lastEdit.isNullOrEmpty()) {
								text = getString(R.string.last_edited, result.lastEdit)
								visibility = TextView.VISIBLE
							}
						}
					}
				}
			}
	}

	/**
	 * onStart runs after onViewCreated, so articleString is already set when it becomes the title.
	 * The !! calls throw if the host is not an AppCompatActivity or has no support action bar.
	 */
	override fun onStart() {
		super.onStart()
		(activity as AppCompatActivity?)!!.supportActionBar!!.show()
		(activity as AppCompatActivity?)!!.supportActionBar!!.title = articleString
	}

	/**
	 * Pairs with the show in onStart, so the bar is hidden whenever this fragment is no longer
	 * visible.
	 */
	override fun onStop() {
		super.onStop()
		(activity as AppCompatActivity?)!!.supportActionBar!!.hide()
	}
}
