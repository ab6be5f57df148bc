package prisavel.net.mapsv3_java.poidatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
	entities = [Poi::class, WikivoyageArticleEn::class, FuelUpdate::class],
	version = 3)
abstract class PoiDatabase : RoomDatabase() {
	abstract fun poiDao(): PoiDao
	abstract fun wikivoyageArticleDao(): WikivoyageArticleEnDao
	/** The app's own implementation, so Room generates none for this DAO. */
	open fun fuelUpdateDao(): Fuel_UpdateDao = Fuel_UpdateDao_Impl(this)
	companion object {
		@Volatile
		private var INSTANCE: PoiDatabase? = null
		fun getDatabase(context : Context): PoiDatabase {
		// Double-checked locking: the volatile read skips the lock once built, and the null check
		// repeated inside the lock stops two threads from each building a database.
		return INSTANCE ?: synchronized(this) {
			INSTANCE?.let { return it }
			// Prepopulated from the bundled asset; schema changes wipe and recreate the database
			val instance = Room.databaseBuilder(
				context,
				PoiDatabase::class.java,
				"poi_database"
			)
				.createFromAsset("map-gh/poi_database_template_2.db")
				.fallbackToDestructiveMigration()
				.build()
			// Published only after build() returns, so no caller sees a half-configured instance.
			INSTANCE = instance
			instance
		}
		}
	}
}
