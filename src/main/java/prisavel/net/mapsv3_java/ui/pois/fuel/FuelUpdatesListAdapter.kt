/*
 * Renders a list of fuel updates in a RecyclerView. A list submitted to the ListAdapter is diffed
 * with FuelUpdatesDiffUtil, and new rows get a holder inflated from cell_fuelupdate.
 * onBindViewHolder turns each update's numeric status codes into Available, Not available or No
 * information, its timestamps into dd/MM/yyyy HH:mm text, and its waiting and queue codes into
 * YES/NO and SHORT/LONG.
 */
package prisavel.net.mapsv3_java.ui.pois.fuel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import prisavel.net.mapsv3_java.R
import prisavel.net.mapsv3_java.poidatabase.FuelUpdate

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Binds FuelUpdate rows into cell_fuelupdate cells; a tap on a row is passed to
 * onFuelUpdateClickListener with that row's item.
 */
class FuelUpdatesListAdapter(val onFuelUpdateClickListener: OnFuelUpdateClickListener) :
    ListAdapter<FuelUpdate, FuelUpdatesListAdapter.FuelUpdateViewHolder>(FuelUpdatesDiffUtil()) {

    /**
     * Looks up every view once, when the holder is made, so each bind only writes text and
     * visibility into these cached references.
     */
    class FuelUpdateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewAmenityName: TextView = itemView.findViewById(R.id.textViewAmenityName)
        val textViewAval92: TextView = itemView.findViewById(R.id.textViewAval92)
        val textViewAval92Date: TextView = itemView.findViewById(R.id.textViewAval92Date)
        /**
         * Record time has no title of its own; bind only clears it and refills it.
         */
        val textViewAvalRecordTime: TextView = itemView.findViewById(R.id.textViewAvalRecordTime)
        val textViewAval92DateTitle: TextView = itemView.findViewById(R.id.textViewAval92DateTitle)

        val textViewAval95: TextView = itemView.findViewById(R.id.textViewAval95)
        val textViewAval95Date: TextView = itemView.findViewById(R.id.textViewAval95Date)
        val textViewAval95DateTitle: TextView = itemView.findViewById(R.id.textViewAval95DateTitle)

        val textViewAvalAD: TextView = itemView.findViewById(R.id.textViewAvalAD)
        val textViewAvalADDate: TextView = itemView.findViewById(R.id.textViewAvalADDate)
        val textViewAvalADDateTitle: TextView = itemView.findViewById(R.id.textViewAvalADDateTitle)

        val textViewAvalSD: TextView = itemView.findViewById(R.id.textViewAvalSD)
        val textViewAvalSDDate: TextView = itemView.findViewById(R.id.textViewAvalSDDate)
        val textViewAvalSDDateTitle: TextView = itemView.findViewById(R.id.textViewAvalSDDateTitle)

        /**
         * The aval_k status has no date or title view to go with it.
         */
        val textViewAvalK: TextView = itemView.findViewById(R.id.textViewAvalK)

        val textViewWaitingTitle: TextView = itemView.findViewById(R.id.textViewWaitingTitle)
        val textViewWaiting: TextView = itemView.findViewById(R.id.textViewWaiting)

        val textViewQueueDistanceTitle: TextView =
            itemView.findViewById(R.id.textViewQueueDistanceTitle)
        val textViewQueueDistance: TextView = itemView.findViewById(R.id.textViewQueueDistance)

        val textViewComment: TextView = itemView.findViewById(R.id.textViewComment)
    }

    /**
     * Tells ListAdapter how to match rows between the old and new list when a list is submitted.
     */
    class FuelUpdatesDiffUtil : DiffUtil.ItemCallback<FuelUpdate>() {
        /**
         * Two entries count as the same row only when they are the same object instance, so an
         * equal but newly loaded FuelUpdate is handled as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: FuelUpdate, newItem: FuelUpdate): Boolean {
            return oldItem === newItem
        }

        /**
         * Only reached for pairs that passed areItemsTheSame. If the old item has an osm_id, that
         * id is compared; otherwise unique_id is compared; if it has neither, false forces a
         * rebind. Example: old osm_id 5 and new osm_id null gives false; old osm_id null,
         * unique_id 7 and new unique_id 7 gives true. Fields such as aval92 or comment are not
         * compared.
         */
        override fun areContentsTheSame(oldItem: FuelUpdate, newItem: FuelUpdate): Boolean {
            return if (oldItem.osm_id != null) {
                oldItem.osm_id == newItem.osm_id
            } else if (oldItem.unique_id != null) {
                oldItem.unique_id == newItem.unique_id
            } else {
                false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuelUpdateViewHolder {
        // Passing parent gives the inflated root its layout params; attachToRoot is false because
        // RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.cell_fuelupdate, parent, false
        )
        return FuelUpdateViewHolder(view)
    }

    /**
     * Views are recycled, so each title is shown again and each date cleared before this row's
     * values are written; a status outside 1, 0 and -1 leaves the text from a previous row.
     */
    override fun onBindViewHolder(holder: FuelUpdateViewHolder, position: Int) {
        // getItem reads from the list last submitted to ListAdapter.
        val item = getItem(position)
        holder.textViewAmenityName.text = item?.poi_name

        holder.textViewAval92DateTitle.visibility = View.VISIBLE
        // Status 1 keeps the date title, while 0 and -1 hide it. The matching date text below is
        // still filled whenever aval92date is set, even with its title hidden.
        when (item?.aval92) {
            1 -> holder.textViewAval92.text = "Available"
            0 -> {
                holder.textViewAval92.text = "Not available"
                holder.textViewAval92DateTitle.visibility = View.GONE
            }
            -1 -> {
                holder.textViewAval92.text = "No information"
                holder.textViewAval92DateTitle.visibility = View.GONE
            }
        }
        // A set value is turned into a Date and shown as day/month/year with 24-hour hours and
        // minutes, using the device's default locale and time zone; a null value leaves the text
        // empty.
        holder.textViewAval92Date.text = ""
        item?.aval92date?.let {
            val date = Date(it)
            val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            val formattedDate = formatter.format(date)
            holder.textViewAval92Date.text = formattedDate
        }

        holder.textViewAval95DateTitle.visibility = View.VISIBLE
        // Same rules as the 92 block, applied to aval95 and its date fields.
        when (item?.aval95) {
            1 -> holder.textViewAval95.text = "Available"
            0 -> {
                holder.textViewAval95.text = "Not available"
                holder.textViewAval95DateTitle.visibility = View.GONE
            }
            -1 -> {
                holder.textViewAval95.text = "No information"
                holder.textViewAval95DateTitle.visibility = View.GONE
            }
        }
        holder.textViewAval95Date.text = ""
        item?.aval95date?.let {
            val date = Date(it)
            val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            val formattedDate = formatter.format(date)
            holder.textViewAval95Date.text = formattedDate
        }

        holder.textViewAvalADDateTitle.visibility = View.VISIBLE
        // Same mapping for aval_ad and aval_ad_date.
        when (item?.aval_ad) {
            1 -> holder.textViewAvalAD.text = "Available"
            0 -> {
                holder.textViewAvalAD.text = "Not available"
                holder.textViewAvalADDateTitle.visibility = View.GONE
            }
            -1 -> {
                holder.textViewAvalAD.text = "No information"
                holder.textViewAvalADDateTitle.visibility = View.GONE
            }
        }
        holder.textViewAvalADDate.text = ""
        item?.aval_ad_date?.let {
            val date = Date(it)
            val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            val formattedDate = formatter.format(date)
            holder.textViewAvalADDate.text = formattedDate
        }

        holder.textViewAvalSDDateTitle.visibility = View.VISIBLE
        // Same mapping for aval_sd and aval_sd_date.
        when (item?.aval_sd) {
            1 -> holder.textViewAvalSD.text = "Available"
            0 -> {
                holder.textViewAvalSD.text = "Not available"
                holder.textViewAvalSDDateTitle.visibility = View.GONE
            }
            -1 -> {
                holder.textViewAvalSD.text = "No information"
                holder.textViewAvalSDDateTitle.visibility = View.GONE
            }
        }
        holder.textViewAvalSDDate.text = ""
        item?.aval_sd_date?.let {
            val date = Date(it)
            val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            val formattedDate = formatter.format(date)
            holder.textViewAvalSDDate.text = formattedDate
        }

        // Record time is reset and formatted the same way as the fuel dates, but no title
        // visibility depends on it.
        holder.textViewAvalRecordTime.text = ""
        item?.record_time?.let {
            val date = Date(it)
            val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            val formattedDate = formatter.format(date)
            holder.textViewAvalRecordTime.text = formattedDate
        }

        // aval_k only sets text; there is no title or date to toggle.
        when (item?.aval_k) {
            1 -> {
                holder.textViewAvalK.text = "Available"
            }

            0 -> {
                holder.textViewAvalK.text = "Not available"
            }

            -1 -> {
                holder.textViewAvalK.text = "No information"
            }
        }

        // -1 clears the text and hides its title; 1 and 0 show it.
        holder.textViewWaitingTitle.visibility = View.VISIBLE
        when (item?.is_waiting) {
            1 -> {
                holder.textViewWaiting.text = "YES"
            }

            0 -> {
                holder.textViewWaiting.text = "NO"
            }

            -1 -> {
                holder.textViewWaiting.text = ""
                holder.textViewWaitingTitle.visibility = View.GONE
            }
        }

        // As for waiting: -1 clears the text and hides its title; 1 and 0 show it.
        holder.textViewQueueDistanceTitle.visibility = View.VISIBLE
        when (item?.is_queue_short) {
            1 -> {
                holder.textViewQueueDistance.text = "SHORT"
            }

            0 -> {
                holder.textViewQueueDistance.text = "LONG"
            }

            -1 -> {
                holder.textViewQueueDistance.text = ""
                holder.textViewQueueDistanceTitle.visibility = View.GONE
            }
        }

        // Falls back to an empty string so that a null comment also clears the text left by a
        // recycled row.
        holder.textViewComment.text = item?.comment ?: ""

        // Reads the item at the holder's current position, which stays right when the list shifts
        // without a rebind.
        holder.itemView.setOnClickListener { onFuelUpdateClickListener.onClickListItem(getItem(holder.adapterPosition)) }

    }

    /**
     * Implemented by whoever builds the adapter; it receives the FuelUpdate behind the tapped row.
     */
    interface OnFuelUpdateClickListener {
        fun onClickListItem(fuelUpdate: FuelUpdate)
    }
}
