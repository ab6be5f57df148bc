/*
 * Shows a list of PoiListItem entries in a RecyclerView, where each entry may carry a
 * pointOfInterest, a way or a poiSearch, and binding writes a name line and a details line from
 * whichever of these are present. Ad entries hide their cell instead. Taps on a cell, its
 * navigation button or its fuel button go to OnSelectPoiListItemListener with the holder's current
 * position and item. The navigation button only appears when the adapter was built with a non-null
 * geoPoint.
 */
package prisavel.net.mapsv3_java.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import prisavel.net.mapsv3_java.R
import org.oscim.core.GeoPoint
import org.oscim.core.Tag

class PoiListAdapter(val geoPoint: GeoPoint?, val onSelectPoiListItemListener: OnSelectPoiListItemListener) : ListAdapter<PoiListItem, PoiListAdapter.PoiListItemViewHolder>(PoiListItemDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiListItemViewHolder {
        // The RecyclerView attaches the inflated cell itself, so attachToRoot stays false.
        return PoiListItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_poilistitem, parent, false))
    }

    /**
     * Views are recycled, so anything set here stays on a reused cell unless it is set again; ad
     * items skip the whole block and only hide the item layout.
     */
    override fun onBindViewHolder(holder: PoiListItemViewHolder, position: Int) {
        val currentItem = getItem(position)
        // Ad items are not bound
        if (!currentItem.isAd) {
            // A reused cell that last showed an ad arrives with its layout hidden, so it has to be
            // made visible again here.
            holder.poiLayout.visibility = View.VISIBLE
            // The name and the fuel button are reset first because a recycled cell keeps the
            // previous item's values, and either may be left unset below.
            holder.poiNameTextView.text = ""
            holder.imageButtonAddFuelDetails.visibility = View.GONE
            currentItem.pointOfInterest?.apply {
                val details = StringBuilder()
                // A "name" tag becomes the title and every other tag becomes a "key=value" line,
                // so tags name=Shell and amenity=fuel give the title "Shell" and the details
                // "amenity=fuel\n".
                tags.forEach { tag: Tag ->
                    if ("name" == tag.key) {
                        tag.value?.apply { holder.poiNameTextView.text = this }
                    } else {
                        details.append(tag.key).append("=").append(tag.value).append("\n")
                    }
                }
                // An item without tags keeps the name empty and clears the details to an empty text.
                holder.poiDetailsTextView.text = details
                tags.forEach { tag: Tag ->
                    if ("amenity" == tag.key) {
                        tag.value?.apply {
                            when (this) {
                                "fuel" -> {
                                    holder.imageButtonAddFuelDetails.visibility = View.VISIBLE
                                    holder.imageButtonAddFuelDetails.setOnClickListener {
                                        // The holder's position is read at click time, so it still
                                        // points at this cell's item after a list update.
                                        onSelectPoiListItemListener.onAddFuelDetails(holder.adapterPosition, getItem(holder.adapterPosition))
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
            // When an item has both a pointOfInterest and a way, the way's details replace the
            // earlier ones, and its name replaces the earlier name only if it has a name tag.
            currentItem.way?.apply {
                val details = StringBuilder()
                tags.forEach { tag: Tag ->
                    if ("name" == tag.key) {
                        tag.value?.apply { holder.poiNameTextView.text = this }
                    } else {
                        details.append(tag.key).append("=").append(tag.value).append("\n")
                    }
                }
                holder.poiDetailsTextView.text = details
            }
            currentItem.poiSearch?.apply {
                name?.apply { holder.poiNameTextView.text = this }
                // The fields are joined in a fixed order (amenity, tourism, shop, highway,
                // railway) with ", " between them, so amenity "fuel" plus shop "kiosk" gives
                // "fuel, kiosk".
                var details = StringBuilder()
                amenity?.apply {
                    details.append(this)
                    when (this) {
                        "fuel" -> {
                            holder.imageButtonAddFuelDetails.visibility = View.VISIBLE
                            holder.imageButtonAddFuelDetails.setOnClickListener {
                                onSelectPoiListItemListener.onAddFuelDetails(holder.adapterPosition, getItem(holder.adapterPosition))
                            }
                        }
                        else -> {}
                    }
                }
                tourism?.apply {
                    details = if (details.isNotEmpty()) details.append(", ").append(this) else details.append(this)
                }
                shop?.apply {
                    details = if (details.isNotEmpty()) details.append(", ").append(this) else details.append(this)
                }
                highway?.apply {
                    details = if (details.isNotEmpty()) details.append(", ").append(this) else details.append(this)
                }
                railway?.apply {
                    details = if (details.isNotEmpty()) details.append(", ").append(this) else details.append(this)
                }
                holder.poiDetailsTextView.text = details
            }
            // The click listeners are set again on every bind, so a reused cell does not keep a
            // callback for its old item.
            holder.itemView.setOnClickListener {
                onSelectPoiListItemListener.onSelectPoiListItem(holder.adapterPosition, getItem(holder.adapterPosition))
            }
            // Only the visible state is set here, so without a geoPoint the button keeps whatever
            // visibility the layout gives it.
            geoPoint?.apply {
                holder.imageButtonNavigation.visibility = View.VISIBLE
            }
            holder.imageButtonNavigation.setOnClickListener {
                // The listener checks geoPoint again so that onNavigate always receives a non-null
                // point.
                geoPoint?.apply {
                    onSelectPoiListItemListener.onNavigate(holder.adapterPosition, getItem(holder.adapterPosition), this)
                }
            }
        } else {
            holder.poiLayout.visibility = View.GONE
        }
    }

    /**
     * Each view is looked up once per cell, so the lookups are not repeated on every bind.
     */
    class PoiListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poiNameTextView = view.findViewById<TextView>(R.id.textViewPoiName)
        val poiDetailsTextView = view.findViewById<TextView>(R.id.textViewPoiDetails)
        val imageButtonNavigation = view.findViewById<ImageButton>(R.id.imageButtonNavigation)
        val poiLayout = view.findViewById<ViewGroup>(R.id.poiLayout)
        val imageButtonAddFuelDetails = view.findViewById<Button>(R.id.imageButtonAddFuelDetails)
    }

    class PoiListItemDiffUtil : DiffUtil.ItemCallback<PoiListItem>() {
        /**
         * Identity and content both use equals, so an item whose fields change is handled as a
         * removal plus an insertion rather than as an in-place change.
         */
        override fun areItemsTheSame(oldItem: PoiListItem, newItem: PoiListItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: PoiListItem, newItem: PoiListItem) = oldItem == newItem
    }

    /**
     * Implementers must override all three callbacks, each of which gets the adapter position at
     * the time of the tap.
     */
    abstract class OnSelectPoiListItemListener {
        abstract fun onSelectPoiListItem(position: Int, poiListItem: PoiListItem)
        abstract fun onNavigate(position: Int, poiListItem: PoiListItem, geoPoint: GeoPoint)
        abstract fun onAddFuelDetails(position: Int, poiListItem: PoiListItem)
    }

    companion object {
        /**
         * Because this flag is in the companion object, a single value is shared by every adapter
         * instance.
         */
        var isSelectAll: Boolean = false
    }
}
