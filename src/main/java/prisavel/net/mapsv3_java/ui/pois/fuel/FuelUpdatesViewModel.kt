/*
 * Connects the fuel-update screen to Fuel_UpdateDao: reads return the DAO's LiveData for a
 * unique_id, and bulk inserts run in viewModelScope.
 */
package prisavel.net.mapsv3_java.ui.pois.fuel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import prisavel.net.mapsv3_java.poidatabase.FuelUpdate
import prisavel.net.mapsv3_java.poidatabase.Fuel_UpdateDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FuelUpdatesViewModel(
    val fuelUpdatedao: Fuel_UpdateDao
) : ViewModel() {

    fun getFuelUpdateDetails(unique_id: Long?): LiveData<List<FuelUpdate>>? {
        return fuelUpdatedao.loadAllFuel_UpdatesLiveData(unique_id)
    }

    fun insertFule_UpdateAll(fuelUpdates: List<FuelUpdate>) {
        viewModelScope.launch {
            // Runs the DAO write on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) {
                fuelUpdatedao.insertFule_UpdateAll(fuelUpdates)
            }
        }
    }

}
