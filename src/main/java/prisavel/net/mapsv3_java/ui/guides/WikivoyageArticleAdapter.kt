/*
 * Shows Wikivoyage article rows in a RecyclerView and forwards taps to a listener supplied by the
 * caller. ListAdapter diffs each submitted list with the nested comparator, and the holder's
 * create factory inflates each row. onBindViewHolder turns each article's optional latitude and
 * longitude into a GeoPoint. The navigation and pin-drop buttons appear only when that point lies
 * inside the bounding box passed at construction. Their handlers give the listener the row's
 * position and article, read at click time, along with the point.
 */
package prisavel.net.mapsv3_java.ui.guides

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import prisavel.net.mapsv3_java.R
import prisavel.net.mapsv3_java.poidatabase.WikivoyageArticleEn
import org.oscim.core.BoundingBox
import org.oscim.core.GeoPoint

/**
 * boundingBox may be null, and then no row shows the navigation or pin-drop buttons.
 */
class WikivoyageArticleAdapter(private val onArticleClickListener: OnArticleClickListener, private val boundingBox: BoundingBox?) :
    ListAdapter<WikivoyageArticleEn, WikivoyageArticleAdapter.WikivoyageArticleViewHolder>(
        WikivoyageArticleComparator()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WikivoyageArticleViewHolder {
        return WikivoyageArticleViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: WikivoyageArticleViewHolder, position: Int) {
        val article: WikivoyageArticleEn = getItem(position)
        // A point is built only when both coordinates are present. If either is missing,
        // coordinate stays null, which hides the buttons and makes their handlers do nothing.
        val coordinate = if (article.latitude != null && article.longitude != null){
            GeoPoint(article.latitude, article.longitude)
        }else{
            null
        }

        // The third argument is showNavButton. For example, an article at 48.2, 16.4 with a box
        // covering that point gets visible buttons, while one outside the box or without
        // coordinates gets GONE.
        holder.bind(
            title = article.title,
            articleDetails = article.type,
            coordinate != null && boundingBox != null && boundingBox.contains(coordinate),
            coordinate
        )

        holder.itemView.setOnClickListener {
            // The position is looked up at tap time rather than taken from the bind call, because
            // the holder can be moved or reused after binding.
            val currentPosition = holder.adapterPosition
            val wikivoyageArticleEn = getItem(currentPosition)
            onArticleClickListener.onClickArticle(wikivoyageArticleEn)
        }

        holder.imageButtonNavigation.setOnClickListener {
            // The captured coordinate belongs to the article this holder last bound; with no
            // coordinate the tap is ignored.
            coordinate?.let {
                val currentPosition = holder.adapterPosition
                onArticleClickListener.onNavigate(currentPosition, getItem(holder.adapterPosition), it)
            }
        }
        // As for navigation, the position is read at click time.
        holder.imageButtonPinDrop.setOnClickListener {
            coordinate?.let {
                onArticleClickListener.onPinDrop(holder.adapterPosition, getItem(holder.adapterPosition), it)
            }
        }
    }

    interface OnArticleClickListener {
        fun onClickArticle(article: WikivoyageArticleEn)
        fun onNavigate(position: Int,item: WikivoyageArticleEn, geoPoint: GeoPoint)
        fun onPinDrop(position: Int,item: WikivoyageArticleEn, geoPoint: GeoPoint)
    }

    class WikivoyageArticleViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        private val textViewArticleDetails: TextView = itemView.findViewById(R.id.textViewArticleDetails)
        val imageButtonNavigation: ImageButton = itemView.findViewById(R.id.imageButtonNavigation)
        val imageButtonPinDrop: ImageButton = itemView.findViewById(R.id.imageButtonPinDrop)

        /**
         * Both buttons share one visibility flag, and GONE rather than INVISIBLE lets the row take
         * back their space.
         */
        fun bind(title:String?, articleDetails:String,showNavButton:Boolean = false, geoPoint: GeoPoint?) {
            // Set the data to your UI components
            textViewTitle.text = title
            textViewArticleDetails.text = articleDetails
            imageButtonNavigation.visibility = if (showNavButton)
                View.VISIBLE
            else
                View.GONE

            imageButtonPinDrop.visibility = if (showNavButton)
                View.VISIBLE
            else
                View.GONE
        }

        companion object {
            fun create(parent: ViewGroup): WikivoyageArticleViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.wikivoyage_article_list_row, parent, false)
                return WikivoyageArticleViewHolder(view)
            }
        }
    }

    class WikivoyageArticleComparator : DiffUtil.ItemCallback<WikivoyageArticleEn>() {
        override fun areItemsTheSame(
            oldItem: WikivoyageArticleEn,
            newItem: WikivoyageArticleEn
        ): Boolean {
            // Only the same object instance counts as the same item, so a list of freshly loaded
            // but equal objects is diffed as removals and insertions.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: WikivoyageArticleEn,
            newItem: WikivoyageArticleEn
        ): Boolean {
            // Coordinates are not compared, so a change only in latitude or longitude does not
            // cause a rebind.
            return (oldItem.article == newItem.article
                    && oldItem.type == newItem.type
                    && oldItem.title == newItem.title)
        }
    }
}
