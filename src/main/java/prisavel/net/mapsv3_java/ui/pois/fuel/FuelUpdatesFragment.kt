/*
 * Shows the fuel-availability updates for one point of interest and keeps the local table in step
 * with Firestore. onViewCreated builds the view model over the local DAO, observes its rows for
 * the POI's unique id, and hands each list to the adapter. A coroutine then reads the newest sync
 * time from the DAO, displays it, and registers a Firestore listener when that time is over five
 * minutes old or the screen was reached from the add view. The listener writes each snapshot back
 * through the view model, and a 20-second timer toggles a refresh button; the timer is cancelled
 * in onDestroyView and the listener removed in onDestroy.
 */
package prisavel.net.mapsv3_java.ui.pois.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import prisavel.net.mapsv3_java.MapsApplication
import prisavel.net.mapsv3_java.R
import prisavel.net.mapsv3_java.UtilsMap
import prisavel.net.mapsv3_java.databinding.FragmentFuelUpdatesBinding
import prisavel.net.mapsv3_java.poidatabase.FuelUpdate
import prisavel.net.mapsv3_java.poidatabase.Fuel_UpdateDao
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FuelUpdatesFragment : Fragment() {
    lateinit var binding : FragmentFuelUpdatesBinding
    lateinit var fuelUpdatedao : Fuel_UpdateDao
    private lateinit var fuelUpdatesViewModel: FuelUpdatesViewModel
    private lateinit var fuelUpdatesViewModelFactory: FuelUpdatesViewModelFactory
    /**
     * Holds the repeating refresh timer so onDestroyView can cancel it; each onViewCreated run
     * replaces it with a new one.
     */
    private var syncTimer: Timer? = null
    /**
     * The single live Firestore registration; syncFromFirebase removes the previous one before
     * storing a new one, and onDestroy removes the last.
     */
    private var syncListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding =
            FragmentFuelUpdatesBinding.inflate(inflater, container, false)
        // binding is reassigned on every view creation, and the coroutines and timer below read
        // this property, so they use whichever view is current.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initiate firestore
        val db = Firebase.firestore

        // initiate updatedao
        fuelUpdatedao = MapsApplication.poiDatabase.fuelUpdateDao()

        // initialize new view model
        fuelUpdatesViewModelFactory = FuelUpdatesViewModelFactory(fuelUpdatedao)
        fuelUpdatesViewModel =
            ViewModelProvider(
                this,
                fuelUpdatesViewModelFactory
            ).get(FuelUpdatesViewModel::class.java)

        // get parameters passed onto view from bundle
        val textviewTag = binding.textView
        val amenityName = arguments?.getString("amenityName")
        val osmId = arguments?.getString("osmId")
        // Bundle.getDouble returns 0.0 for a missing key, so latitude and longitude are null only
        // when there are no arguments at all; a POI passed without coordinates gets the id of 0.0,
        // 0.0.
        val latitude = arguments?.getDouble("poi_lat")
        val longitude = arguments?.getDouble("poi_lon")
        // Null when there are no arguments; it is compared with == true below, so null counts as
        // false.
        val isFromAddFuelUpdateView = arguments?.getBoolean("isFromAddFuelUpdateView")
        // Stays null without arguments; the Firestore query and the view-model lookup then both
        // receive null.
        var uniqueID : Long? = null

        // set title as amenityname
        textviewTag.text = amenityName ?: ""

        // create unique ID from coordinates
        if ((latitude != null) and (longitude != null)) {
            // The !! cannot fail here because both values were checked just above.
            uniqueID = UtilsMap.getUniqueId(latitude!!, longitude!!)
        }

        // set list
        // set adapter for recyclerview
        val onItemClickListener = object : FuelUpdatesListAdapter.OnFuelUpdateClickListener {
            // Taps on a row are accepted but do nothing.
            override fun onClickListItem(fuelUpdate: FuelUpdate) {
            }

        }
        val adapter = FuelUpdatesListAdapter(onItemClickListener)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        binding.recyclerviewFuelUpdates.addItemDecoration(dividerItemDecoration)
        binding.recyclerviewFuelUpdates.adapter = adapter

        // start back ground job

        lifecycleScope.launch {
            // get max sync time
            val maxSyncTime = withContext(Dispatchers.IO) {
                // The DAO read runs on the IO dispatcher, and the result comes back to the main
                // thread for the text view.
                fuelUpdatedao.getMaximumSyncTime()
            }


            // set last sync time
            val pattern = "dd/MM/yyyy HH:mm"
            val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
            // SimpleDateFormat.format accepts the Long as epoch milliseconds and renders
            // day/month/year and hours:minutes in the device locale.
            val date = simpleDateFormat.format(maxSyncTime)
            binding.textViewAvalSyncTime.text = date

            // sync if more than 5 minutes have passed to sync next
            if (((System.currentTimeMillis() - maxSyncTime) > 5 * 60 * 1000) or (isFromAddFuelUpdateView == true)){
                syncFromFirebase(db, uniqueID)
            }

            // The click handler is wired only after the first DAO read finishes, because it is set
            // inside this coroutine.
            binding.buttonRefreshSync.setOnClickListener {
                syncFromFirebase(db, uniqueID)

                // Re-reads and shows the newest sync time, then hides the button until the timer
                // decides it is stale again.
                lifecycleScope.launch {
                    // get max sync time
                    val maxSyncTime = withContext(Dispatchers.IO) {
                        fuelUpdatedao.getMaximumSyncTime()
                    }

                    // set last sync time
                    val pattern = "dd/MM/yyyy HH:mm"
                    val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
                    val date = simpleDateFormat.format(maxSyncTime)
                    binding.textViewAvalSyncTime.text = date

                    // hide button as synced
                    binding.buttonRefreshSync.visibility = View.GONE
                }
            }

            // 20 * 1000 = 20000 ms, used both as the timer period and as the staleness threshold
            // for the button.
            val cycleTime : Long = 20 * 1000
            val refreshTimer = Timer()
            // Cancelled when the view is destroyed; a recreated view starts its own timer.
            syncTimer = refreshTimer
            // TimerTask.run executes on the timer's own background thread, so the work is launched
            // in lifecycleScope to touch views on the main thread; delay 0 makes the first check
            // immediate.
            refreshTimer.schedule(object : TimerTask() {
                override fun run() {
                    lifecycleScope.launch {
                        // get max sync time
                        val maxSyncTime = withContext(Dispatchers.IO) {
                            fuelUpdatedao.getMaximumSyncTime()
                        }

                        // show refresh button when the last sync is older than one cycle
                        if (System.currentTimeMillis() - maxSyncTime > cycleTime){
                            binding.buttonRefreshSync.visibility = View.VISIBLE
                        } else {
                            binding.buttonRefreshSync.visibility = View.GONE
                        }

                    }
                }
            }, 0, cycleTime)


        }

        // The result is nullable, hence the safe call; observing with viewLifecycleOwner stops
        // list updates when the view is destroyed.
        val fuelUpdates =  fuelUpdatesViewModel.getFuelUpdateDetails(uniqueID)

        fuelUpdates?.observe(viewLifecycleOwner){
            adapter.submitList(it)
        }

        binding.imageButtonAddFuelDetails.setOnClickListener{
            // open addfuelupdatefragment
            // create bundle and pass amenityname and osmid
            val bundle = Bundle()
            // Forwards the same keys this fragment read, so the add screen receives the same POI;
            // the coordinates are put only when the arguments existed.
            bundle.putString("amenityName", amenityName)
            bundle.putString("osmId", osmId)
            if (latitude != null) {
                bundle.putDouble("poi_lat", latitude)

            }
            if (longitude != null) {
                bundle.putDouble("poi_lon", longitude)
            }

            Navigation.findNavController(view).navigate(R.id.action_fuelUpdatesFragment_to_addFuelDetailsFragment, bundle)
        }

    }

    /**
     * Registers a live listener on the newest five updates for this POI in place of the previous
     * one, removed when the fragment is destroyed; every snapshot, including later server changes,
     * re-inserts the rows with a fresh sync time.
     */
    private fun syncFromFirebase(db: FirebaseFirestore, uniqueID: Long?) {
        // Removing the old registration first keeps a single listener active no matter how often
        // refresh is pressed.
        syncListener?.remove()
        // Asks for documents with this unique_id, newest record_time first, at most five of them.
        syncListener = db.collection("fuel_updates")
            .whereEqualTo("unique_id", uniqueID)
            .orderBy("record_time", Query.Direction.DESCENDING)
            .limit(5)
            .addSnapshotListener { value, e ->

                if (e != null) {
                    // On an error the snapshot is ignored and the local table is left unchanged.
                    return@addSnapshotListener
                }

                // iterate and insert into the fuel update table
                val list = ArrayList<FuelUpdate>()
                // Firestore passes either a snapshot or an error, so value is non-null once e is
                // null.
                value!!.forEach {
                    // Numeric fields are read as Long and narrowed to Int; a missing field becomes
                    // null, and each row is stamped with the time the snapshot was handled.
                    list.add(
                        FuelUpdate(
                        fb_id = it.id,
                        unique_id = uniqueID,
                        poi_name = it.getString("poi_name"),
                        aval92 = (it.get("aval92") as Long?)?.toInt(),
                        aval92date = it.getLong("aval92date"),
                            aval95 = (it.get("aval95") as Long?)?.toInt(),
                            aval95date = it.getLong("aval95date"),
                            aval_ad = (it.get("aval_ad") as Long?)?.toInt(),
                            aval_ad_date = it.getLong("aval_ad_date"),
                            aval_sd = (it.get("aval_sd") as Long?)?.toInt(),
                            aval_sd_date = it.getLong("aval_sd_date"),
                            aval_k = (it.get("aval_k") as Long?)?.toInt(),
                            aval_k_date = it.getLong("aval_k_date"),
                            is_waiting = (it.get("is_waiting") as Long?)?.toInt(),
                            is_queue_short = (it.get("is_queue_short") as Long?)?.toInt(),
                            comment = it.getString("comment"),
                            record_time = it.getLong("record_time"),
                        sync_time = System.currentTimeMillis()
                    )
                    )
                }

                // The whole batch is written in one view-model call, so the observed list can
                // reflect these rows.
                fuelUpdatesViewModel.insertFule_UpdateAll(list)

            }
    }

    override fun onStart() {
        super.onStart()

        (activity as AppCompatActivity).supportActionBar!!.show()

        // The title falls back to "Fuel updates" when no amenity name was passed; the !! above
        // requires the activity to have an action bar.
        val amenityName = arguments?.getString("amenityName")
        (activity as AppCompatActivity).supportActionBar!!.setTitle(amenityName ?: "Fuel updates")
    }

    /**
     * Hides the action bar again so screens shown after this one start without it.
     */
    override fun onStop() {
        super.onStop()

        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the timer is view-scoped; the Firestore listener keeps writing rows through the
        // view model until onDestroy.
        syncTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the last registration so no snapshot reaches the view model after the fragment
        // is gone.
        syncListener?.remove()
    }
}
