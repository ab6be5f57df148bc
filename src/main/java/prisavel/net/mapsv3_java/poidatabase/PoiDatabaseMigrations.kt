/*
 * Holds Room schema upgrades for the POI database as two Migration objects. 1→2 adds five TEXT
 * columns to poi, and 2→3 creates the fuel_update table. Each one runs raw SQL against the open
 * database. When they are chained, Room runs 1→2 before 2→3, so a version-1 file passes through
 * both.
 */
package prisavel.net.mapsv3_java.poidatabase

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PoiDatabaseMigrations {
	companion object {
		val MIGRATION_1_2: Migration = object : Migration(1, 2) {
			override fun migrate(database: SupportSQLiteDatabase) {
				// SQLite's ALTER TABLE adds one column per statement, so each column needs its own
				// call, and existing rows get NULL in every new column.
				database.execSQL("ALTER TABLE \"poi\" ADD COLUMN \"wikidata\" TEXT")
				database.execSQL("ALTER TABLE \"poi\" ADD COLUMN \"highway\" TEXT")
				database.execSQL("ALTER TABLE \"poi\" ADD COLUMN \"railway\" TEXT")
				database.execSQL("ALTER TABLE \"poi\" ADD COLUMN \"public_transport\" TEXT")
				database.execSQL("ALTER TABLE \"poi\" ADD COLUMN \"bus\" TEXT")
			}
		}

		val MIGRATION_2_3: Migration = object : Migration(2, 3) {
			override fun migrate(database: SupportSQLiteDatabase) {
				// The column names and types must match what Room derives from the FuelUpdate
				// entity, or Room's schema check after the migration fails.
				database.execSQL("CREATE TABLE `fuel_update` (`unique_id` INTEGER, " +
					"`poi_name` TEXT, " +
					"`osm_id` TEXT, " +
					"`aval92` INTEGER, " +
					"`aval92date` INTEGER, " +
					"`aval95` INTEGER, " +
					"`aval95date` INTEGER, " +
					"`aval_ad` INTEGER, " +
					"`aval_ad_date` INTEGER, " +
					"`aval_sd` INTEGER, " +
					"`aval_sd_date` INTEGER, " +
					"`aval_k` INTEGER, " +
					"`aval_k_date` INTEGER, " +
					"`record_time` INTEGER)")
			}
		}
	}
}
