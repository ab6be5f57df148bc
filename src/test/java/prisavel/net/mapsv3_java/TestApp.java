package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does and waits for the work it hands to other threads. */
final class TestApp {
    private TestApp() {
    }

    static MainActivity start() {
        // setup() takes the activity through create, start and resume before the map wait.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForMap(activity);
        return activity;
    }

    /** The home screen hides its loading text once the map assets are copied and the map is set up. */
    static void waitForMap(MainActivity activity) {
        idleUntil(() -> {
            View text = activity.findViewById(R.id.text_home);
            // The view is null until the home fragment is inflated.
            return text != null && text.getVisibility() == View.GONE;
        });
    }

    static Fragment currentFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lays a list out (Robolectric draws no frames) and returns its row views, in order. */
    static java.util.List<View> layoutRows(androidx.recyclerview.widget.RecyclerView list) {
        // 20000 px of height lets the list lay out every row, since a RecyclerView only makes
        // views for rows in its bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Runs the main looper until the condition holds, letting background threads finish. */
    static void idleUntil(BooleanSupplier condition) {
        // Fails the test after 30 seconds rather than hanging.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Runs the tasks background threads posted to the main thread. The sleep gives those
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure.
                throw new AssertionError(e);
            }
        }
    }
}
