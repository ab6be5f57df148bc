/*
 * Starts the app and checks that it opens on the home map with the action bar hidden, then that
 * choosing the guides item in the bottom navigation brings up the guides screen.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prisavel.net.mapsv3_java.ui.guides.GuidesFragment;
import prisavel.net.mapsv3_java.ui.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheMapAndTheBottomNavigationReachesGuides() {
        MainActivity activity = TestApp.start();
        assertTrue(TestApp.currentFragment(activity) instanceof HomeFragment);
        assertEquals(false, activity.getSupportActionBar().isShowing());

        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        navView.setSelectedItemId(R.id.guidesFragment);
        // Selecting the item only queues the navigation, so the check polls the main looper until
        // the guides fragment is current.
        TestApp.idleUntil(() -> TestApp.currentFragment(activity) instanceof GuidesFragment);
    }
}
