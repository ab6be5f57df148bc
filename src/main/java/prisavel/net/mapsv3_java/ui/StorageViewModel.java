package prisavel.net.mapsv3_java.ui;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.ViewModel;

import com.lapism.searchview.SearchHistoryTable;

import org.oscim.core.BoundingBox;

/**
 * Activity-scoped state the screens share: the map file's bounding box, the last location fix and
 * the search history.
 */
public class StorageViewModel extends ViewModel {

    /**
     * Null until the first setmCurrentLocation, so readers must handle having no fix yet.
     */
    public Location mCurrentLocation;
    /**
     * Null until setBoundingBox is called.
     */
    private BoundingBox boundingBox;
    private final SearchHistoryTable mHistoryDatabase;

    /**
     * The history table lives as long as this ViewModel, so it survives configuration changes.
     */
    public StorageViewModel(Context context) {
        mHistoryDatabase = new SearchHistoryTable(context);
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setmCurrentLocation(Location location) {
        mCurrentLocation = location;
    }

    public SearchHistoryTable getmHistoryDatabase() {
        return mHistoryDatabase;
    }
}
