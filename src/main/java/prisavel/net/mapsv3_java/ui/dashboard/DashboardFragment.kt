package prisavel.net.mapsv3_java.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.graphhopper.GHRequest
import com.graphhopper.GHResponse
import com.graphhopper.GraphHopper
import com.graphhopper.config.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prisavel.net.mapsv3_java.R
import java.util.Locale

/**
 * Routes offline from start_lat/start_lon to end_lat/end_lon on the GraphHopper graph that
 * AssetCopyingTask copies to <filesDir>/maps/map-gh, and shows the distance, the time and the
 * turn instructions.
 */
class DashboardFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, or with isForNavigation false, the screen stays as inflated and
        // nothing is routed.
        val args = arguments ?: return
        if (!args.getBoolean("isForNavigation", false)) {
            return
        }
        view.findViewById<TextView>(R.id.textViewRouteStart).text = args.getString("start_text", "")
        view.findViewById<TextView>(R.id.textViewRouteEnd).text = args.getString("end_text", "")
        // A missing coordinate reads as 0.0, which is Bundle's default for getDouble.
        val request = GHRequest(args.getDouble("start_lat"), args.getDouble("start_lon"),
            args.getDouble("end_lat"), args.getDouble("end_lon"))
            .setProfile("car").setLocale(Locale.ENGLISH)
        // This must be the folder AssetCopyingTask fills: <filesDir>/maps/map-gh.
        val graphFolder = requireContext().filesDir.absolutePath + "/maps/map-gh"

        // The job is tied to the view's lifecycle. Destroying the view cancels it, so results
        // never land on a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading the graph and routing stay off the main thread.
            val (response, instructions) = withContext(Dispatchers.IO) {
                // The profile must match the one the graph was imported with (tools/MakeGraph.java).
                val hopper = GraphHopper()
                hopper.graphHopperLocation = graphFolder
                hopper.setProfiles(Profile("car").setVehicle("car").setWeighting("fastest").setTurnCosts(false))
                hopper.load()
                try {
                    val response: GHResponse = hopper.route(request)
                    val translation = hopper.translationMap.getWithFallBack(Locale.ENGLISH)
                    // The instructions are turned into text here, on the IO thread, and are empty
                    // when the response has errors.
                    val instructions = if (response.hasErrors()) "" else
                        response.best.instructions.joinToString("\n") { it.getTurnDescription(translation) }
                    Pair(response, instructions)
                } finally {
                    // Closed whether routing succeeds or throws.
                    hopper.close()
                }
            }
            val message = view.findViewById<TextView>(R.id.textViewRouteMessage)
            if (response.hasErrors()) {
                message.text = getString(R.string.no_route_found)
                message.visibility = View.VISIBLE
                return@launch
            }
            message.visibility = View.GONE
            val best = response.best
            view.findViewById<TextView>(R.id.textViewRouteDistance).text =
                getString(R.string.route_distance_value, best.distance / 1000)
            view.findViewById<TextView>(R.id.textViewRouteTime).text =
                getString(R.string.route_time_value, (best.time + 59999) / 60000)
            view.findViewById<TextView>(R.id.textViewRouteInstructions).text = instructions
        }
    }

    /**
     * Shown here and hidden in onStop, matching the hidden start MainActivity sets. This throws if
     * the theme has no action bar.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar!!.show()
        (activity as AppCompatActivity).supportActionBar!!.title = "Route"
    }

    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }
}
