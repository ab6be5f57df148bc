/*
 * Opens Settings through the bottom navigation, picks a map theme and a map language in their list
 * dialogs, and returns to Home. It then reads HomeFragment's private theme and tileSource fields
 * by reflection to confirm that the next map uses both choices. A second test checks that every
 * theme value is a VtmThemes constant and that each value has an entry. choose() lays out the
 * preference list, clicks the row whose title matches the preference, waits for the AlertDialog,
 * and clicks the entry at its index.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.theme.IRenderTheme;
import org.oscim.theme.ThemeLoader;
import org.oscim.theme.VtmThemes;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import prisavel.net.mapsv3_java.ui.home.HomeFragment;
import prisavel.net.mapsv3_java.ui.settings.SettingsFragment;

/** The map theme and language chosen in Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aThemeAndLanguageChosenInSettingsAreUsedWhenTheMapOpensNext() throws Exception {
        MainActivity activity = TestApp.start();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_settings);
        TestApp.idleUntil(() -> TestApp.currentFragment(activity) instanceof SettingsFragment);
        SettingsFragment settings = (SettingsFragment) TestApp.currentFragment(activity);
        // The "reply" key holds the map theme and "home_time_zone" the map language, as the
        // assertions below on the theme and on preferredLanguage bear out.
        choose(settings, "reply", "Newtron");
        choose(settings, "home_time_zone", "Burmese");

        nav.setSelectedItemId(R.id.navigation_home);
        TestApp.idleUntil(() -> TestApp.currentFragment(activity) instanceof HomeFragment);
        // The fields read below are only set once the map is set up, so reading them before this
        // wait could find them unset.
        TestApp.waitForMap(activity);
        HomeFragment home = (HomeFragment) TestApp.currentFragment(activity);
        IRenderTheme theme = (IRenderTheme) field(HomeFragment.class, home, "theme");
        // Theme objects are compared by background colour. The assertNotEquals makes sure
        // NEWTRON's background differs from the default one, so a match here cannot come from the
        // default theme.
        assertEquals(ThemeLoader.load(VtmThemes.NEWTRON).getMapBackground(), theme.getMapBackground());
        assertNotEquals(ThemeLoader.load(VtmThemes.DEFAULT).getMapBackground(), theme.getMapBackground());
        Object tileSource = field(HomeFragment.class, home, "tileSource");
        // The "Burmese" entry must have stored "my". preferredLanguage is declared on
        // MapFileTileSource, so that class is the one searched.
        assertEquals("my", field(MapFileTileSource.class, tileSource, "preferredLanguage"));
        // The languages offered are the ones the map file carries names in.
        assertEquals(Arrays.asList(((MapFileTileSource) tileSource).getMapInfo().languagesPreference.split(",")),
                Arrays.asList(activity.getResources().getStringArray(R.array.map_language_values)));
    }

    /** A typo in a value would silently give the map its default theme. */
    @Test
    public void everyThemeChoiceIsAThemeTheMapKnows() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] values = res.getStringArray(R.array.map_theme_values);
        for (String value : values) {
            // valueOf throws IllegalArgumentException for a value with no VtmThemes constant,
            // which fails the test without an assert.
            VtmThemes.valueOf(value);
        }
        // Equal lengths mean each entry shown in the dialog has a value to store.
        assertEquals(res.getStringArray(R.array.map_theme_entries).length, values.length);
    }

    /** Taps the preference's row and picks the entry in its dialog. */
    private static void choose(SettingsFragment settings, String key, String entry) {
        ListPreference preference = settings.findPreference(key);
        // Rows exist only after layoutRows has laid the list out. Rows are matched by title text
        // because the preference key is not on the row view.
        for (View row : TestApp.layoutRows(settings.getListView())) {
            TextView title = row.findViewById(android.R.id.title);
            // Rows without an android.R.id.title view are skipped.
            if (title != null && title.getText().toString().equals(preference.getTitle().toString())) {
                row.performClick();
            }
        }
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists the entries in getEntries order, so an entry's index there is also its
        // position in the dialog's list.
        int index = Arrays.asList(preference.getEntries()).indexOf(entry);
        dialog.getListView().performItemClick(null, index, index);
        // Idling runs the click's handling, which stores the value and dismisses the dialog,
        // before the check that the dialog is closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static Object field(Class<?> owner, Object object, String name) throws Exception {
        // getDeclaredField finds only fields declared on owner itself, not inherited ones, which
        // is why callers pass the declaring class.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
