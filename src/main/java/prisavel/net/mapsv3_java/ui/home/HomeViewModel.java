/*
 * Backs the home screen with two observable values, a status text and a map-loaded flag, plus
 * point-of-interest queries against the app's POI database. loadMap reads a stored integer from
 * shared preferences and hands an AssetCopyingTask to taskRunner.executeAsync. When the task
 * completes, it stores 353 and sets the flag; when it fails, it puts the exception message in the
 * status text. getFixedSearchForBoundingBox picks one of thirty DAO queries from two choices, the
 * ordering of the box's bounds and the requested PoiType, and returns that query's LiveData
 * unchanged.
 */
package prisavel.net.mapsv3_java.ui.home;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import prisavel.net.mapsv3_java.AssetCopyingTask;
import prisavel.net.mapsv3_java.MapsApplication;
import prisavel.net.mapsv3_java.TaskRunner;
import prisavel.net.mapsv3_java.poidatabase.Poi;

import java.util.List;

import org.oscim.core.BoundingBox;

/**
 * Extends ViewModel so the LiveData fields below outlive configuration changes of the observing
 * screen.
 */
public class HomeViewModel extends ViewModel {

    /**
     * Used by both branches of loadMap; each call to loadMap starts another task on it.
     */
    TaskRunner taskRunner = new TaskRunner();

    /**
     * Starts as "Loading map..." and is overwritten only by an error message from loadMap; success
     * never changes it.
     */
    private MutableLiveData<String> mText;

    /**
     * Starts false and becomes true only in an onComplete callback of loadMap; nothing here sets
     * it back to false.
     */
    private MutableLiveData<Boolean> isMapLoaded;

    /**
     * Both values are given an initial value here, so observers receive one at once instead of
     * null.
     */
    public HomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("Loading map...");

        isMapLoaded = new MutableLiveData<>();
        isMapLoaded.setValue(false);

    }

    /**
     * Exposed as read-only LiveData so only this view model can change the value.
     */
    public LiveData<String> getText() {
        return mText;
    }
    public LiveData<Boolean> getIsMapLoaded(){
        return isMapLoaded;
    }

    /**
     * The stored value decides whether AssetCopyingTask gets true or false. Example: on first
     * launch nothing is stored, so getInt returns 0, 353 > 0 holds and the task gets true. After a
     * successful run 353 is stored, the comparison fails and the task gets false.
     */
    public void loadMap(Context context) {
        // The same file name and key are read here and written in both callbacks, so the strings
        // must stay identical in all places.
        SharedPreferences sharedPref = context.getSharedPreferences("net.prisavel.myanmar.offline.navigation_KEY",Context.MODE_PRIVATE);
        // Defaults to 0 when the key is absent, which is always below 353.
        int lastMapsUpdatedAppVersion = sharedPref.getInt("LAST_MAP_UPDATED_APP_VERSION", 0);
        // The map assets were last copied by an older app version
        if (353 > lastMapsUpdatedAppVersion) {
                // The flag true is passed only when the stored value is below 353, including the
                // first-run default of 0.
                taskRunner.executeAsync(new AssetCopyingTask(context,true), new TaskRunner.Callback<Boolean>() {
                    // The Boolean result is not examined: any completion, true or false, stores
                    // 353 and marks the map loaded.
                    @Override
                    public void onComplete(Boolean result) {
                        // apply() writes in the background; once 353 is stored, later calls take
                        // the else branch.
                        sharedPref.edit().putInt("LAST_MAP_UPDATED_APP_VERSION",353).apply();
                        // setValue rather than postValue means this callback must run on the main
                        // thread, otherwise LiveData throws.
                        isMapLoaded.setValue(true);

                    }

                    @Override
                    public void onError(Exception e) {
                        // The stored value is left unchanged, so the next loadMap call passes true
                        // again. The flag stays false, and the status shows the exception message,
                        // which may be null.
                        mText.setValue(e.getMessage());
                    }
                });
        }
        else
        {
            // Runs with false when the stored value is 353 or higher.
            taskRunner.executeAsync(new AssetCopyingTask(context,false), new TaskRunner.Callback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    // Rewrites 353 even when it is already stored; a stored value above 353 is
                    // lowered to 353 here.
                    sharedPref.edit().putInt("LAST_MAP_UPDATED_APP_VERSION",353).apply();
                    isMapLoaded.setValue(true);
                }

                @Override
                public void onError(Exception e) {
                    // Same handling as the first branch: status text replaced, flag left false.
                    mText.setValue(e.getMessage());

                }
            });

        }
    }

    /**
     * Returns the DAO's LiveData directly; nothing is queried or filtered in this method. A null
     * boundingBox fails on the first getter.
     */
    public LiveData<List<Poi>> getFixedSearchForBoundingBox(String typeFilter, String tourismFilter, BoundingBox boundingBox, PoiType poiType){
        // The four bounds are read once. The comparisons below are strict, so a box with equal
        // latitudes or equal longitudes matches none of the first four cases.
        double minBoundingBoxLat = boundingBox.getMinLatitude();
        double maxBoundingBoxLat = boundingBox.getMaxLatitude();
        double minBoundingBoxLon = boundingBox.getMinLongitude();
        double maxBoundingBoxLon = boundingBox.getMaxLongitude();
        // Pick the query variant that matches the orientation of the bounding box
        if(maxBoundingBoxLat > minBoundingBoxLat && maxBoundingBoxLon > minBoundingBoxLon){

                    // This poiType chain is repeated in every orientation branch. TOURISM passes
                    // both filters and SHOP only typeFilter. The three *_ONLY types pass no
                    // filter. Any other value, including null, falls to the Amenity query with
                    // both filters.
                    if (poiType == PoiType.TOURISM) {
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else if (poiType == PoiType.SHOP) {
                        // tourismFilter is not forwarded for SHOP in any branch.
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(typeFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else if (poiType == PoiType.TOURISM_ONLY) {
                        // The *_ONLY variants receive only the four bounds, so both filter strings
                        // are ignored for these types.
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else if (poiType == PoiType.HIGHWAY_ONLY) {
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else if (poiType == PoiType.RAILWAY_ONLY) {
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else {
                        // Fallback for poiType values not matched above, so this branch always
                        // returns a query.
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                }
        }
        else if(maxBoundingBoxLat > minBoundingBoxLat && maxBoundingBoxLon < minBoundingBoxLon){
                // Reached when latitudes ascend but the max longitude is below the min, e.g. min
                // lon 179 and max lon -179. The same six-way poiType choice selects the
                // LonWLargerThanLonE variants.
                if (poiType == PoiType.TOURISM) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                } else if (poiType == PoiType.SHOP) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(typeFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                } else if (poiType == PoiType.TOURISM_ONLY) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                } else if (poiType == PoiType.HIGHWAY_ONLY) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                } else if (poiType == PoiType.RAILWAY_ONLY) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                } else {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
            }
        }
        else if(maxBoundingBoxLat < minBoundingBoxLat && maxBoundingBoxLon > minBoundingBoxLon){
                // Latitudes reversed, longitudes ascending: e.g. min lat 17, max lat 16, lon 96 to
                // 97 lands here.
                if (poiType == PoiType.TOURISM) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);

                } else if (poiType == PoiType.SHOP) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(typeFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);

                } else if (poiType == PoiType.TOURISM_ONLY) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);

                } else if (poiType == PoiType.HIGHWAY_ONLY) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);

                } else if (poiType == PoiType.RAILWAY_ONLY) {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);

                } else {
                    return MapsApplication.Companion.getPoiDatabase().poiDao().
                            getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                }
        }
        else if(maxBoundingBoxLat < minBoundingBoxLat && maxBoundingBoxLon < minBoundingBoxLon){
                    // Both pairs reversed, e.g. lat 17 to 16 and lon 97 to 96; these methods carry
                    // the LatNSLargerThanLatN prefix as named.
                    if (poiType == PoiType.TOURISM) {
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonE(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else if (poiType == PoiType.SHOP) {
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEShop(typeFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else if (poiType == PoiType.TOURISM_ONLY) {
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonETourismOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else if (poiType == PoiType.HIGHWAY_ONLY) {
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEHighwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else if (poiType == PoiType.RAILWAY_ONLY) {
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonERailwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
                    } else {
                        return MapsApplication.Companion.getPoiDatabase().poiDao().
                                getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEAmenity(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
            }
        }
         else {
            // Any box with equal min and max latitude or longitude ends here, e.g. lat 16 to 16,
            // and uses the plain getFixedSearchForBoundingBox family. NaN bounds also make every
            // comparison false and land here.
            if (poiType == PoiType.TOURISM) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBox(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
            } else if (poiType == PoiType.SHOP) {
                // As in the other branches, the shop query takes only typeFilter.
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxShop(typeFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
            } else if (poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxTourismOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
            } else if (poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxHighwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
            } else if (poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxRailwayOnly(minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
            } else {
                // Default for null or any PoiType not listed above, with both filters passed.
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxAmenity(typeFilter, tourismFilter, minBoundingBoxLat, maxBoundingBoxLat, minBoundingBoxLon, maxBoundingBoxLon);
            }
        }


    }
}
