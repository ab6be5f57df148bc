package prisavel.net.mapsv3_java

import kotlin.math.roundToLong

object UtilsMap {
    /**
     * Keys a place by its coordinates rounded to a millionth of a degree (about 10 cm): the same
     * coordinates always give the same id, and places in different cells different ids.
     */
    @JvmStatic
    fun getUniqueId(lat: Double, lon: Double): Long {
        val latE6 = (lat * 1e6).roundToLong() + 90_000_000L
        val lonE6 = (lon * 1e6).roundToLong() + 180_000_000L
        // The multiplier exceeds the largest lon offset, 360,000,000, so lon never spills into
        // lat. For example, lat 0 and lon 0 give 90,000,000 × 360,000,001 + 180,000,000.
        return latE6 * 360_000_001L + lonE6
    }
}
