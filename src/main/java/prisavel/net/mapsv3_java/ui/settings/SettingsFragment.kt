package prisavel.net.mapsv3_java.ui.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import prisavel.net.mapsv3_java.R

/**
 * Sets the default shared preferences the map reads when it loads: "reply" (map theme) and
 * "home_time_zone" (map language).
 */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // A non-null rootKey shows that nested screen of root_preferences, and null shows the
        // whole root.
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
    }
}
