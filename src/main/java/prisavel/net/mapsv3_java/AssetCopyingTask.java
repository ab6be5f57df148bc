package prisavel.net.mapsv3_java;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Copies the bundled assets/map-gh folder (map file, routing graph, POI database) to
 * <filesDir>/maps/map-gh. With overwrite every file is copied again; without it only the missing
 * ones are.
 */
public class AssetCopyingTask implements Callable<Boolean> {
    private static final String MAP_FOLDER = "map-gh";
    private final Context context;
    private final boolean overwrite;

    public AssetCopyingTask(Context context, boolean overwrite) {
        this.context = context;
        this.overwrite = overwrite;
    }

    @Override
    public Boolean call() throws IOException {
        File folder = new File(context.getFilesDir(), "maps/" + MAP_FOLDER);
        // mkdirs returns false when the folder already exists, so it is only tried, and can only
        // fail, when no directory is there yet.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        AssetManager assets = context.getAssets();
        // An empty asset folder copies nothing and still returns true.
        for (String name : assets.list(MAP_FOLDER)) {
            File file = new File(folder, name);
            if (overwrite || !file.exists()) {
                // Both streams close even when a read or write throws; the IOException then leaves
                // call().
                try (InputStream in = assets.open(MAP_FOLDER + "/" + name);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
        // Failure is always an exception, so the result is never false.
        return true;
    }
}
