/*
 * Lists parent Wikivoyage articles in a RecyclerView and reports taps to a supplied listener; each
 * row shows only the entry's article field. ListAdapter diffs each submitted list with the nested
 * comparator, and the holder's create factory inflates the parent-article row layout.
 * onBindViewHolder writes the text and installs a click handler that looks up the article by the
 * holder's position when tapped.
 */
package prisavel.net.mapsv3_java.ui.guides

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import prisavel.net.mapsv3_java.R
import prisavel.net.mapsv3_java.poidatabase.WikivoyageArticleEn

class WikivoyageParentArticleAdapter(private val onParentArticleClickListener: OnParentArticleClickListener) :
    ListAdapter<WikivoyageArticleEn, WikivoyageParentArticleAdapter.WikivoyageArticleViewHolder>(
        WikivoyageArticleComparator()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WikivoyageArticleViewHolder {
        return WikivoyageArticleViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: WikivoyageArticleViewHolder, position: Int) {
        val article: WikivoyageArticleEn = getItem(position)
        // The row's single text view is filled from the article field, not the title.
        holder.bind(article.article)

        // Set the click listener for the item
        holder.itemView.setOnClickListener {
            // Reading the position at tap time keeps the handler pointing at the right item after
            // the list shifts without this row being rebound.
            val currentPosition = holder.adapterPosition
            val parentArticle = getItem(currentPosition)
            onParentArticleClickListener.onClickParentArticle(parentArticle)
        }
    }

    interface OnParentArticleClickListener {
        fun onClickParentArticle(parentArticle: WikivoyageArticleEn)
    }

    class WikivoyageArticleViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        fun bind(text: String?) {
            // Set the data to your UI components
            textViewTitle.text = text
        }

        companion object {
            fun create(parent: ViewGroup): WikivoyageArticleViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.wikivoyage_parent_article_list_row, parent, false)
                return WikivoyageArticleViewHolder(view)
            }
        }
    }

    class WikivoyageArticleComparator : DiffUtil.ItemCallback<WikivoyageArticleEn>() {
        override fun areItemsTheSame(
            oldItem: WikivoyageArticleEn,
            newItem: WikivoyageArticleEn
        ): Boolean {
            // Identity comparison means that equal but newly created objects count as different
            // items.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: WikivoyageArticleEn,
            newItem: WikivoyageArticleEn
        ): Boolean {
            // Only the article field is compared, because it is the one value the row displays.
            return oldItem.article == newItem.article
        }
    }
}
