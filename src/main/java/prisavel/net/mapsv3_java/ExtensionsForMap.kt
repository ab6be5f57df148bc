/*
 * Turns an EditText into a read-only trigger for a date or time picker dialog: the keyboard and
 * cursor are suppressed, focus is routed to the click handler, and the picked value is formatted
 * back into the field. Each call keeps its own Calendar, shared by the dialog launcher and the set
 * listener, so the dialog reopens on the last picked value.
 */
package prisavel.net.mapsv3_java

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.EditText

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
fun EditText.transformIntoDatePicker(context: Context, format: String="dd/MM/yyyy",maxDate: Date?=null){
    this.isClickable=true
    this.showSoftInputOnFocus=false
    this.isCursorVisible=false
    // Forwarding focus to the click listener opens the dialog on the first tap, which would
    // otherwise only focus the field.
    this.setOnFocusChangeListener { v, hasFocus -> if (hasFocus){
        callOnClick()
    } }


    val myCalendar= Calendar.getInstance()
    val datePickerOnDataSetListener=DatePickerDialog.OnDateSetListener{
            view, year, monthOfYear, dayOfMonth ->
        myCalendar.set(Calendar.YEAR,year)
        myCalendar.set(Calendar.MONTH,monthOfYear)
        myCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth)

        // The month from the picker is zero-based, which matches Calendar.MONTH, so it is stored
        // without adjustment.
        this.setText(SimpleDateFormat(format, Locale.getDefault()).format(myCalendar.time))

    }
    this.setOnClickListener{
        val datePickerDialog=DatePickerDialog(context,datePickerOnDataSetListener,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),
            myCalendar.get(Calendar.DAY_OF_MONTH))
        // The limit is applied on every opening, before show, and is skipped when no maxDate was
        // passed.
        if (maxDate!=null){
            datePickerDialog.datePicker.maxDate=maxDate.time
        }
        datePickerDialog.show()
    }

}

@SuppressLint("ClickableViewAccessibility")
fun EditText.transformIntoTimePicker(context: Context, format: String="HH:mm"){
    this.isClickable=true
    this.showSoftInputOnFocus=false
    this.isCursorVisible=false
    this.setOnFocusChangeListener { v, hasFocus -> if (hasFocus){
        callOnClick()
    } }


    val myCalendar= Calendar.getInstance()
    val timePickerOnDataSetListener= TimePickerDialog.OnTimeSetListener{
            view, hourOfDay, minute ->
        myCalendar.set(Calendar.HOUR_OF_DAY,hourOfDay)
        myCalendar.set(Calendar.MINUTE,minute)


        // With the default pattern, hour 9 and minute 5 give "09:05".
        this.setText(SimpleDateFormat(format, Locale.getDefault()).format(myCalendar.time))

    }
    this.setOnClickListener{
        // The final true selects the 24-hour clock.
        TimePickerDialog(context,timePickerOnDataSetListener,myCalendar.get(Calendar.HOUR_OF_DAY),myCalendar.get(Calendar.MINUTE),
            true)
            .show()
    }

}
