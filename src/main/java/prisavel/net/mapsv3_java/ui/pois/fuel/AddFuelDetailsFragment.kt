/*
 * Collects a user's report on fuel availability at one point of interest and saves it as a new
 * document in the Firestore "fuel_updates" collection. The screen is built in onViewCreated, where
 * each toggle group's listener writes a -1/0/1 answer into local variables captured by the lambdas
 * and shows or hides the inputs tied to that answer. When the submit dialog is confirmed, those
 * answers, the parsed unload times and the comment are packed into a map and written without
 * waiting for the result. The user is then sent to the updates list with the same place arguments.
 * onStart and onStop show and hide the activity's action bar as a pair, using the place name as
 * its title.
 */
package prisavel.net.mapsv3_java.ui.pois.fuel

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import prisavel.net.mapsv3_java.R
import prisavel.net.mapsv3_java.UiHelpers
import prisavel.net.mapsv3_java.UtilsMap
import prisavel.net.mapsv3_java.transformIntoDatePicker
import prisavel.net.mapsv3_java.transformIntoTimePicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Reads the arguments "amenityName", "osmId", "poi_lat" and "poi_lon", and passes the same keys on
 * when leaving, plus a flag naming this screen as the source.
 */
class AddFuelDetailsFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_fuel_details, container, false)

    }

    /**
     * All answer state below is held in locals of this method rather than in fields of the
     * fragment. The listener lambdas capture these locals and write to them, and the submit
     * callback reads them when the dialog is confirmed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -1 = not answered, 0 = no, 1 = yes
        var aval92 = -1
        var aval95 = -1
        var avalAD = -1
        var avalSD = -1
        var avalK = -1
        var isWaiting = -1
        var isQueueShort = -1

        // Obtained once here and reused by the submit callback.
        val db = Firebase.firestore

        val amenityNameTextView = view.findViewById<TextView>(R.id.textView)
        // amenityName and osmId may be null when the caller omits them, and they are then stored
        // as null in the update.
        val amenityName = arguments?.getString("amenityName")
        val osmId = arguments?.getString("osmId")
        // Bundle.getDouble returns 0.0 for a missing key, so these are null only when the fragment
        // has no arguments at all; a missing coordinate becomes 0.0 rather than null.
        val poiLat = arguments?.getDouble("poi_lat")
        val poiLon = arguments?.getDouble("poi_lon")
        // uniqueId stays null when there are no arguments and is then submitted as null under
        // "unique_id".
        val uniqueId = if(poiLat != null && poiLon != null) UtilsMap.getUniqueId(poiLat, poiLon) else null

        // A missing name shows an empty label instead of the text "null".
        amenityNameTextView.text = if(amenityName !=null) amenityName else ""


        // The 92, 95, AD and SD blocks repeat one pattern. Two inputs and two question labels are
        // looked up, then a toggle listener records the answer and shows them only for a Yes
        // answer. Finally the inputs are turned into date and time pickers.
        val editTextDate92UnloadedDate: EditText = view.findViewById(R.id.editTextDate92UnloadedDate)
        val editTextDate92UnloadedTime: EditText = view.findViewById(R.id.editTextDate92UnloadedTime)
        val textView92UnloadedDateQ: TextView = view.findViewById(R.id.textView92UnloadedDateQ)
        val textView92UnloadedTimeQ: TextView = view.findViewById(R.id.textView92UnloadedTimeQ)

        val toggleButton92 = view.findViewById<MaterialButtonToggleGroup>(R.id.toggleButton92)
        // A checked Yes stores 1 and shows the unload inputs. Any other checked button stores 0,
        // and unchecking the selected button stores -1. Both of those cases hide the inputs but
        // leave any text already entered in them.
        toggleButton92.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.button92Yes -> {
                        aval92 = 1
                        editTextDate92UnloadedDate.visibility = View.VISIBLE
                        editTextDate92UnloadedTime.visibility = View.VISIBLE
                        textView92UnloadedDateQ.visibility = View.VISIBLE
                        textView92UnloadedTimeQ.visibility = View.VISIBLE
                    }
                    else -> {
                        aval92 = 0
                        editTextDate92UnloadedDate.visibility = View.GONE
                        editTextDate92UnloadedTime.visibility = View.GONE
                        textView92UnloadedDateQ.visibility = View.GONE
                        textView92UnloadedTimeQ.visibility = View.GONE
                    }
                }
            } else {
                aval92 = -1
                editTextDate92UnloadedDate.visibility = View.GONE
                editTextDate92UnloadedTime.visibility = View.GONE
                textView92UnloadedDateQ.visibility = View.GONE
                textView92UnloadedTimeQ.visibility = View.GONE
            }
        }
        // The view-creation time is passed as maxDate to the date field; the time field gets no
        // such argument.
        val currentDate = Date()
        editTextDate92UnloadedDate.transformIntoDatePicker(requireContext(), maxDate = currentDate)
        editTextDate92UnloadedTime.transformIntoTimePicker(requireContext())

        val editTextDate95UnloadedDate: EditText = view.findViewById(R.id.editTextDate95UnloadedDate)
        val editTextDate95UnloadedTime: EditText = view.findViewById(R.id.editTextDate95UnloadedTime)
        val textView95UnloadedDateQ: TextView = view.findViewById(R.id.textView95UnloadedDateQ)
        val textView95UnloadedTimeQ: TextView = view.findViewById(R.id.textView95UnloadedTimeQ)
        // Same handling as the 92 block, writing aval95 and toggling the 95 inputs.
        view.findViewById<MaterialButtonToggleGroup>(R.id.toggleButton95).addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.button95Yes -> {
                        aval95 = 1
                        editTextDate95UnloadedDate.visibility = View.VISIBLE
                        editTextDate95UnloadedTime.visibility = View.VISIBLE
                        textView95UnloadedDateQ.visibility = View.VISIBLE
                        textView95UnloadedTimeQ.visibility = View.VISIBLE
                    }
                    else -> {
                        aval95 = 0
                        editTextDate95UnloadedDate.visibility = View.GONE
                        editTextDate95UnloadedTime.visibility = View.GONE
                        textView95UnloadedDateQ.visibility = View.GONE
                        textView95UnloadedTimeQ.visibility = View.GONE
                    }
                }
            } else {
                aval95 = -1
                editTextDate95UnloadedDate.visibility = View.GONE
                editTextDate95UnloadedTime.visibility = View.GONE
                textView95UnloadedDateQ.visibility = View.GONE
                textView95UnloadedTimeQ.visibility = View.GONE
            }
        }
        // Each block takes its own Date(), so the four maxDate values differ only by the time
        // between these calls.
        val currentDate95 = Date()
        editTextDate95UnloadedDate.transformIntoDatePicker(requireContext(), maxDate = currentDate95)
        editTextDate95UnloadedTime.transformIntoTimePicker(requireContext())

        val editTextDateADUnloadedDate: EditText = view.findViewById(R.id.editTextDateADUnloadedDate)
        val editTextDateADUnloadedTime: EditText = view.findViewById(R.id.editTextDateADUnloadedTime)
        val textViewADUnloadedDateQ: TextView = view.findViewById(R.id.textViewADUnloadedDateQ)
        val textViewADUnloadedTimeQ: TextView = view.findViewById(R.id.textViewADUnloadedTimeQ)
        // Same handling, writing avalAD for the auto diesel inputs.
        view.findViewById<MaterialButtonToggleGroup>(R.id.toggleButtonAutoDiesel).addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.buttonAutoDieselYes -> {
                        avalAD = 1
                        editTextDateADUnloadedDate.visibility = View.VISIBLE
                        editTextDateADUnloadedTime.visibility = View.VISIBLE
                        textViewADUnloadedDateQ.visibility = View.VISIBLE
                        textViewADUnloadedTimeQ.visibility = View.VISIBLE
                    }
                    else -> {
                        avalAD = 0
                        editTextDateADUnloadedDate.visibility = View.GONE
                        editTextDateADUnloadedTime.visibility = View.GONE
                        textViewADUnloadedDateQ.visibility = View.GONE
                        textViewADUnloadedTimeQ.visibility = View.GONE
                    }
                }
            } else {
                avalAD = -1
                editTextDateADUnloadedDate.visibility = View.GONE
                editTextDateADUnloadedTime.visibility = View.GONE
                textViewADUnloadedDateQ.visibility = View.GONE
                textViewADUnloadedTimeQ.visibility = View.GONE
            }
        }
        val currentDateAD = Date()
        editTextDateADUnloadedDate.transformIntoDatePicker(requireContext(), maxDate = currentDateAD)
        editTextDateADUnloadedTime.transformIntoTimePicker(requireContext())

        val editTextDateSDUnloadedDate: EditText = view.findViewById(R.id.editTextDateSDUnloadedDate)
        val editTextDateSDUnloadedTime: EditText = view.findViewById(R.id.editTextDateSDUnloadedTime)
        val textViewSDUnloadedDateQ: TextView = view.findViewById(R.id.textViewSDUnloadedDateQ)
        val textViewSDUnloadedTimeQ: TextView = view.findViewById(R.id.textViewSDUnloadedTimeQ)
        // Same handling, writing avalSD for the super diesel inputs.
        view.findViewById<MaterialButtonToggleGroup>(R.id.toggleButtonSuperDiesel).addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.buttonSuperDieselYes -> {
                        avalSD = 1
                        editTextDateSDUnloadedDate.visibility = View.VISIBLE
                        editTextDateSDUnloadedTime.visibility = View.VISIBLE
                        textViewSDUnloadedDateQ.visibility = View.VISIBLE
                        textViewSDUnloadedTimeQ.visibility = View.VISIBLE
                    }
                    else -> {
                        avalSD = 0
                        editTextDateSDUnloadedDate.visibility = View.GONE
                        editTextDateSDUnloadedTime.visibility = View.GONE
                        textViewSDUnloadedDateQ.visibility = View.GONE
                        textViewSDUnloadedTimeQ.visibility = View.GONE
                    }
                }
            } else {
                avalSD = -1
                editTextDateSDUnloadedDate.visibility = View.GONE
                editTextDateSDUnloadedTime.visibility = View.GONE
                textViewSDUnloadedDateQ.visibility = View.GONE
                textViewSDUnloadedTimeQ.visibility = View.GONE
            }
        }
        val currentDateSD = Date()
        editTextDateSDUnloadedDate.transformIntoDatePicker(requireContext(), maxDate = currentDateSD)
        editTextDateSDUnloadedTime.transformIntoTimePicker(requireContext())

        // Both views are looked up before the Waiting listener is registered, so that listener can
        // toggle their visibility.
        val textViewQueueDistanceQ: TextView = view.findViewById(R.id.textViewQueueDistanceQ)
        val toggleButtonQueueDistance = view.findViewById<MaterialButtonToggleGroup>(R.id.toggleButtonQueueDistance)
        // The queue distance question is shown only when Waiting is Yes. Hiding it does not clear
        // isQueueShort, but only a Yes answer submits it.
        view.findViewById<MaterialButtonToggleGroup>(R.id.toggleButtonWaiting).addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.buttonWaitingYes -> {
                        isWaiting = 1;
                        textViewQueueDistanceQ.visibility = View.VISIBLE
                        toggleButtonQueueDistance.visibility = View.VISIBLE
                    }
                    else -> {
                        isWaiting = 0;
                        textViewQueueDistanceQ.visibility = View.GONE
                        toggleButtonQueueDistance.visibility = View.GONE
                    }
                }
            } else {
                isWaiting = -1;
                textViewQueueDistanceQ.visibility = View.GONE
                toggleButtonQueueDistance.visibility = View.GONE
            }
        }

        // A checked Short stores 1, any other checked button stores 0, and unchecking stores -1.
        toggleButtonQueueDistance
            .addOnButtonCheckedListener { group, checkedId, isChecked ->
                if (isChecked) {
                    isQueueShort = when (checkedId) {
                        R.id.buttonQueueShort -> 1;
                        else -> 0
                    }
                } else {
                    isQueueShort = -1;
                }

            }
        // Kerosene has no date inputs, so only the -1/0/1 answer is recorded.
        view.findViewById<MaterialButtonToggleGroup>(R.id.toggleButtonKerosene).addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                avalK = when (checkedId) {
                    R.id.buttonKeroseneYes -> 1;
                    else -> 0
                }
            } else {
                avalK = -1;
            }

        }


        // Its text is read only inside the submit callback, so the comment is taken at confirm
        // time.
        val editTextComments = view.findViewById<EditText>(R.id.editTextComments)

        // A click only opens a confirm dialog; nothing is written until its positive button is
        // pressed.
        val imgButtonSubmitFuelUpdate = view.findViewById<Button>(R.id.imageButtonSubmitFuelUpdate)
        imgButtonSubmitFuelUpdate.setOnClickListener {
            UiHelpers.showAlertDialog(it!!.context, R.string.Alert_Info, R.string.Alert_Message,
                positiveButtonTitle = R.string.Alert_SubmitButtonTitle,
                negativeButtonTitle = R.string.Alert_CancelButton,
                alertOnPositiveButtonClickListener = object : UiHelpers.AlertOnPositiveButtonClickListener {
                    override fun onClickPositiveButton(dialog: DialogInterface?, which: Int) {
                        // The dialog is dismissed before the date parsing, the write and the
                        // navigation below.
                        dialog?.dismiss()

                        // The text is parsed as "dd/MM/yyyy HH:mm", so "05/03/2024" plus "14:30"
                        // becomes "05/03/2024 14:30". It is read only for a Yes answer, as the
                        // fields are hidden otherwise. An empty time leaves a trailing space that
                        // fails to parse, and any parse failure stores null instead of aborting
                        // the submit.
                        val date92UnloadedDate = if(aval92 == 1 && !editTextDate92UnloadedDate.text.toString().isEmpty())
                            try { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).parse("${editTextDate92UnloadedDate.text} ${editTextDate92UnloadedTime.text}")} catch (ex: Exception){ null }
                        else null

                        val date95UnloadedDate = if(aval95 == 1 && !editTextDate95UnloadedDate.text.toString().isEmpty())
                            try { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).parse("${editTextDate95UnloadedDate.text} ${editTextDate95UnloadedTime.text}")} catch (ex: Exception){ null }
                        else null

                        val dateADUnloadedDate = if(avalAD == 1 && !editTextDateADUnloadedDate.text.toString().isEmpty())
                            try { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).parse("${editTextDateADUnloadedDate.text} ${editTextDateADUnloadedTime.text}")} catch (ex: Exception){ null }
                        else null

                        val dateSDUnloadedDate = if(avalSD == 1 && !editTextDateSDUnloadedDate.text.toString().isEmpty())
                            try { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).parse("${editTextDateSDUnloadedDate.text} ${editTextDateSDUnloadedTime.text}")} catch (ex: Exception){ null }
                        else null

                        // Gives the time of confirmation; record_time stores it as epoch
                        // milliseconds.
                        val calendar = Calendar.getInstance(Locale.getDefault())

                        // The fuel answers are stored as -1, 0 or 1. Each date is epoch
                        // milliseconds, or null when the answer is not Yes or the text did not
                        // parse. For example, Waiting Yes then Short gives is_waiting 1 and
                        // is_queue_short 1. Switching Waiting to No then gives 0 and -1, even
                        // though isQueueShort still holds 1.
                        val fuelUpdate = hashMapOf(
                            "unique_id" to uniqueId,
                            "poi_name" to amenityName,
                            "osm_id" to osmId,
                            "aval92" to aval92,
                            "aval92date" to date92UnloadedDate?.time,
                            "aval95" to aval95,
                            "aval95date" to date95UnloadedDate?.time,
                            "aval_ad" to avalAD,
                            "aval_ad_date" to dateADUnloadedDate?.time,
                            "aval_sd" to avalSD,
                            "aval_sd_date" to dateSDUnloadedDate?.time,
                            "aval_k" to avalK,
                            "is_waiting" to isWaiting,
                            "is_queue_short" to if (isWaiting == 1) isQueueShort else -1,
                            "comment" to editTextComments?.text.toString(),
                            "record_time" to calendar.timeInMillis,
                            )

                        // add() creates a new document with a generated ID on each confirmed
                        // submit, so two submits store two separate updates. The listeners only
                        // log the outcome.
                        db.collection("fuel_updates")
                            .add(fuelUpdate)
                            .addOnSuccessListener { documentReference ->
                                Log.d("TAG", "DocumentSnapshot added with ID: ${documentReference.id}")
                            }
                            .addOnFailureListener { e ->
                                Log.w("TAG", "Error adding document", e)
                            }

                        // Navigation starts right after the write is queued, not in the success
                        // listener, so the next screen can open before Firestore confirms the
                        // write. The coordinates are put only when non-null, and
                        // isFromAddFuelUpdateView is set to true for the target screen.
                        val bundle = Bundle().apply {
                            putString("amenityName", amenityName)
                            putString("osmId", osmId)
                            poiLat?.let {  putDouble("poi_lat", it) }
                            poiLon?.let {  putDouble("poi_lon", it) }
                            putBoolean("isFromAddFuelUpdateView", true)
                        }
                        // The controller is found from the view passed to onViewCreated, which
                        // this callback keeps through the closure.
                        Navigation.findNavController(view).navigate(
                            R.id.action_addFuelDetailsFragment_to_fuelUpdatesFragment,
                            bundle
                        )

                    }

                }, alertOnNegativeButtonClickListener = object : UiHelpers.AlertOnNegativeButtonClickListener {
                    // Cancelling only closes the dialog; every answer and field value stays as
                    // set, so a later submit sends them unchanged.
                    override fun onClickNegativeButton(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                    }

                })
        }

    }

    /**
     * Casts the host to AppCompatActivity and asserts that it has a support action bar; if either
     * fails, an exception is thrown.
     */
    override fun onStart() {
        super.onStart()

        val navBar = (activity as AppCompatActivity).supportActionBar!!
        navBar.show()

        // The title falls back to a fixed English text when no name was passed.
        val amenityName = arguments?.getString("amenityName")
        (activity as AppCompatActivity).supportActionBar!!.title = amenityName?:"Add fuel availability details"

    }

    /**
     * Hides the bar shown in onStart, so the bar is visible only while this fragment is started.
     */
    override fun onStop() {
        super.onStop()
        val navBar = (activity as AppCompatActivity).supportActionBar!!
        navBar.hide()
    }



}
