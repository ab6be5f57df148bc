package prisavel.net.mapsv3_java.ui.pois.fuel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import prisavel.net.mapsv3_java.poidatabase.Fuel_UpdateDao

class FuelUpdatesViewModelFactory(private val fuelUpdatedao: Fuel_UpdateDao) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so requesting another class fails at the caller's cast.
        return FuelUpdatesViewModel(fuelUpdatedao) as T
    }
}
