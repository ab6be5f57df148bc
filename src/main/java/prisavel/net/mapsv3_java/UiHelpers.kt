/*
 * Builds and shows an AlertDialog from optional resource ids and listener callbacks, with -1
 * meaning a resource is left out; the two nested interfaces let Java callers supply button
 * handlers.
 */
package prisavel.net.mapsv3_java

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import kotlin.jvm.JvmStatic

object UiHelpers {
    /**
     * JvmStatic lets Java call this as a static method, but Java must pass every argument because
     * no overloads are generated for the defaults.
     */
    @JvmStatic
    fun showAlertDialog(context: Context, title:Int=-1, message:Int=-1, messageString:String?=null, isCancelable:Boolean=true, positiveButtonTitle:Int=-1,negativeButtonTitle:Int=-1, alertOnPositiveButtonClickListener: AlertOnPositiveButtonClickListener?=null, alertOnNegativeButtonClickListener: AlertOnNegativeButtonClickListener?=null){
        AlertDialog.Builder(context).also { alertDialog-> 
            if (title != -1) {
                alertDialog.setTitle(title)
            }
            if (message != -1) {
                alertDialog.setMessage(message)
            }
            // A non-null messageString is set after the resource message, so it replaces that
            // message when both are given.
            messageString?.let { 
                alertDialog.setMessage(it)
            }
            alertDialog.setCancelable(isCancelable)
            // A button is added only when both its title and its listener are given; a title
            // without a listener shows no button.
            if (positiveButtonTitle!=-1){
                if (alertOnPositiveButtonClickListener != null) {
                    alertDialog.setPositiveButton(positiveButtonTitle){dialog: DialogInterface, which: Int ->
                        alertOnPositiveButtonClickListener.onClickPositiveButton(dialog,which)
                    }
                }
            }

            if (negativeButtonTitle!=-1){
                if (alertOnNegativeButtonClickListener!=null){
                    alertDialog.setNegativeButton(negativeButtonTitle){dialog: DialogInterface, which: Int ->
                        alertOnNegativeButtonClickListener.onClickNegativeButton(dialog,which)
                    }
                }

            }

            alertDialog.create().show()

        }

    }


    public interface AlertOnPositiveButtonClickListener{
        fun onClickPositiveButton(dialog: DialogInterface?, which: Int)
    }
    public interface AlertOnNegativeButtonClickListener{
        fun onClickNegativeButton(dialog: DialogInterface?, which: Int)
    }
}
