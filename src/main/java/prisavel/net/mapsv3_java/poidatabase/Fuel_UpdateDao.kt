/*
 * Room queries over fuel_update: the latest sync and record times, rows newest sync first, and a
 * bulk insert.
 */
package prisavel.net.mapsv3_java.poidatabase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface Fuel_UpdateDao{
    @Query("SELECT MAX(sync_time) FROM fuel_update")
    fun getMaximumSyncTime():Long

    @Query("SELECT MAX(record_time) FROM fuel_update")
    fun getMaximumRecordTime(): Long

    @Query("SELECT * FROM fuel_update WHERE unique_id=:unique_id ORDER BY sync_time DESC")
    fun loadAllFuel_UpdatesLiveData(unique_id: Long?):LiveData<List<FuelUpdate>>

    @Query("SELECT * FROM fuel_update ORDER BY sync_time DESC")
    fun loadAllFuel_Updates():Array<FuelUpdate>

    /**
     * REPLACE overwrites a row whose fb_id already exists, so reinserting fetched rows does not
     * duplicate them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFule_UpdateAll(fuelUpdates:List<FuelUpdate>)
}
