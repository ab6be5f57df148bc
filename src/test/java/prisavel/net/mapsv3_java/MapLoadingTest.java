/*
 * Checks the copy of the bundled map-gh assets into the app's files folder that
 * HomeViewModel.loadMap starts, and what the home screen shows when that copy fails. The first
 * test loads twice into one folder: the first load replaces a stale map.map and brings in every
 * asset, and the second keeps an edited map.map while restoring a deleted file. The second test
 * puts a plain file where the maps folder belongs and waits for the error text.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import prisavel.net.mapsv3_java.ui.home.HomeViewModel;

/** Copying the bundled map-gh assets (AssetCopyingTask on HomeViewModel's TaskRunner). */
@RunWith(RobolectricTestRunner.class)
public class MapLoadingTest {

    @Test
    public void aFreshInstallOverwritesTheMapFilesAndALaterStartOnlyAddsMissingOnes() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getFilesDir(), "maps/map-gh");
        // mkdirs returns true only when the folder did not exist, so the seeded "old" map.map is
        // the only file there before the first load.
        assertTrue(folder.mkdirs());
        File map = new File(folder, "map.map");
        Files.writeString(map.toPath(), "old");

        loadMap(app);
        String[] assets = app.getAssets().list("map-gh");
        String[] copied = folder.list();
        // Neither listing comes in a fixed order, so both are sorted before being compared.
        Arrays.sort(assets);
        Arrays.sort(copied);
        assertArrayEquals(assets, copied);
        assertArrayEquals(asset(app, "map.map"), Files.readAllBytes(map.toPath()));

        // The stored version now takes the branch that keeps what is there.
        Files.writeString(map.toPath(), "old");
        File nodes = new File(folder, "nodes");
        assertTrue(nodes.delete());
        loadMap(app);
        assertEquals("old", Files.readString(map.toPath()));
        assertArrayEquals(asset(app, "nodes"), Files.readAllBytes(nodes.toPath()));
    }

    @Test
    public void aFailedCopyShowsItsMessageInsteadOfTheMap() throws IOException {
        // A file where the maps folder must go: the copy cannot create its target folder.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "maps").createNewFile());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.text_home);
        // The copy finishes off the main thread, so the test polls for the message, and only its
        // prefix is checked.
        TestApp.idleUntil(() -> text.getText().toString().startsWith("Cannot create"));
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    private static void loadMap(Context app) {
        HomeViewModel model = new HomeViewModel();
        model.loadMap(app);
        TestApp.idleUntil(() -> model.getIsMapLoaded().getValue());
    }

    private static byte[] asset(Context app, String name) throws IOException {
        try (InputStream in = app.getAssets().open("map-gh/" + name)) {
            return in.readAllBytes();
        }
    }
}
