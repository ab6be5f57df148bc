/*
 * Stores the running Application in a companion field at onCreate, so that the lazily built
 * PoiDatabase can get a Context from anywhere.
 */
package prisavel.net.mapsv3_java

import android.app.Application

import prisavel.net.mapsv3_java.poidatabase.PoiDatabase

class MapsApplication:Application(){


    companion object{
        internal lateinit var mapsApplication:MapsApplication
        private fun setMapsApplication(con:MapsApplication){
            mapsApplication=con
        }
        /**
         * Built on first read; reading it before onCreate throws, because the lateinit field is
         * still unset.
         */
        val poiDatabase by lazy {
            PoiDatabase.getDatabase(mapsApplication)
        }
    }


    override fun onCreate() {
        super.onCreate()
        setMapsApplication(this)
    }
}
