/*
 * Shows an offline vector map from a local map file and lets the user find places on it: tapping
 * the map, typing a search or picking a category chip fills a bottom-sheet list and places
 * markers. onViewCreated asks HomeViewModel to load the map, and once it reports loaded, loadMap
 * opens the tile source, adds the map layers, wires search, consent, ads and chips, then drops a
 * pin from the arguments or asks for the device location. The location flows from the fused
 * provider into mCurrentLocation, StorageViewModel and the location layer. List taps and popup
 * buttons pass coordinates to other screens in navigation bundles. Fields such as tileSource,
 * mapDatabase, itemizedLayer and the two POI marker layers are shared by these paths and released
 * in onDestroyView.
 */
package prisavel.net.mapsv3_java.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.lapism.searchview.SearchAdapter;
import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;

import prisavel.net.mapsv3_java.MapsApplication;
import prisavel.net.mapsv3_java.R;
import prisavel.net.mapsv3_java.databinding.FragmentHomeBinding;
import prisavel.net.mapsv3_java.poidatabase.Poi;
import prisavel.net.mapsv3_java.ui.StorageViewModel;
import prisavel.net.mapsv3_java.ui.StorageViewModelFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.oscim.android.MapView;
import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.android.canvas.AndroidGraphics;
import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.canvas.Bitmap;
import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.GeometryBuffer;
import org.oscim.core.MapPosition;
import org.oscim.core.MercatorProjection;
import org.oscim.core.Point;
import org.oscim.core.Tag;
import org.oscim.core.Tile;
import org.oscim.event.Event;
import org.oscim.event.Gesture;
import org.oscim.event.GestureListener;
import org.oscim.event.MotionEvent;
import org.oscim.layers.Layer;
import org.oscim.layers.LocationTextureLayer;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerInterface;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;
import org.oscim.layers.tile.buildings.BuildingLayer;
import org.oscim.layers.tile.vector.VectorTileLayer;
import org.oscim.layers.tile.vector.labeling.LabelLayer;
import org.oscim.map.Map;
import org.oscim.renderer.LocationCallback;
import org.oscim.theme.IRenderTheme;
import org.oscim.theme.VtmThemes;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.mapfile.MapDatabase;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.oscim.tiling.source.mapfile.MapReadResult;
import org.oscim.tiling.source.mapfile.PointOfInterest;
import org.oscim.tiling.source.mapfile.Way;
import org.oscim.utils.GeoPointUtils;
import org.oscim.utils.IOUtils;

/**
 * The fragment itself is the gesture listener handed to both category marker layers, so taps on
 * chip-search markers arrive in onItemSingleTapUp. The single-pin layer itemizedLayer is built
 * without a listener, so taps on that pin are not routed here.
 */
public class HomeFragment extends Fragment
        implements ItemizedLayer.OnItemGestureListener<MarkerInterface> {

    /**
     * Static, so the value outlives any one fragment instance; it starts as "en" and loadMap
     * overwrites it with the map file's languagesPreference when the map declares one.
     */
    public static String langString = "en";
    /**
     * Holds the query behind the current suggestions; onQueryTextChange removes its observers
     * before replacing it, so only the latest typed text can refill the suggestion list.
     */
    LiveData<List<Poi>> poisIntermediate;
    /**
     * LiveData of the active chip search; it is replaced on each chip click after its observers
     * are removed, so results for an earlier category cannot add list items or markers later.
     */
    LiveData<List<Poi>> poisSearched;
    /**
     * The desired interval for active location updates.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;

    /**
     * The fastest rate for active location updates.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 1000;

    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Kept as a field because the consent form callback in loadConsent reads it again after the
     * asynchronous update has finished.
     */
    private ConsentInformation consentInformation;

    /**
     * Set in onCreateView and set to null in onDestroyView; in this class only its textHome view
     * is read.
     */
    private FragmentHomeBinding binding;
    /**
     * Scoped to this fragment; it reports when the map is ready and answers the category searches
     * made by the chips.
     */
    private HomeViewModel homeViewModel;
    /**
     * Scoped to the activity, so the bounding box, current location and search history written
     * here are shared with anything else using the same activity-scoped instance.
     */
    private StorageViewModel storageViewModel;
    private StorageViewModelFactory storageViewModelFactory;
    private final String currentArea = "map";
    /**
     * Stays null until HomeViewModel reports the map loaded, which is why onResume, onPause and
     * onDestroyView check it before use.
     */
    private MapView mapView;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Its icon tracks location state: not-fixed at start, fixed-centered after updateUIVtm centres
     * the map on the fix, and plain fixed (or not-fixed without a fix) once the map is moved
     * again.
     */
    private FloatingActionButton buttonLocation;
    private ConstraintLayout mBottomSheetLayout;
    ImageButton imageButtonSlideBottomSheet;
    /**
     * Drives the POI list sheet; most actions either collapse it or open it half way.
     */
    private BottomSheetBehavior sheetBehavior;
    private TextView textViewPoiDetails;
    RecyclerView recyclerViewPoiList;
    TextView textViewNoPoisMessage;
    /**
     * Built as the app's files directory plus "/maps/", so it ends with a slash and loadMap can
     * append the map's subfolder directly.
     */
    private String mapsFolder;

    /**
     * Read both when a chip search picks a marker symbol and inside the posted task that adds
     * markers; while it is false, chip searches fill only the list and no markers are drawn.
     */
    private volatile boolean isPoiMarkersShown=true;
    /**
     * Holds the category markers of the current chip search in their normal colour; created lazily
     * by showSearchedPoisOnBottomLayer and set to null when leaving for navigation or fuel
     * details.
     */
    private ItemizedLayer poiItemizedLayer;
    /**
     * Holds the highlighted copy of the last tapped category marker; onItemSingleTapUp clears it
     * before adding, so it carries one marker at a time.
     */
    private ItemizedLayer poiItemizedLayerSelected;
    TextView textViewCopyRightOSM;

    /**
     * Radius in unscaled pixels around a tapped point; it is multiplied by
     * CanvasAdapter.getScale(), so at scale 2 labels are read within 32 pixels of the point.
     */
    private final static int TOUCH_RADIUS = 16;
    /**
     * The render theme returned by setTheme; kept so onDestroyView can dispose it.
     */
    private IRenderTheme theme;
    /**
     * Draws the device position and heading; it stays disabled until updateUIVtm finds a fix
     * inside the map's bounding box.
     */
    private LocationTextureLayer locationLayer;
    /**
     * Last fix read from the fused provider; the bearing callback, the "my location" suggestion,
     * the popup navigate button and both POI lists all read it.
     */
    protected Location mCurrentLocation;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private SettingsClient mSettingsClient;
    /**
     * Ensures the outside-the-map alert appears at most once per fragment instance, however often
     * updateUIVtm runs with a fix outside the bounds.
     */
    boolean isOutsideMapAreaAlertShown = false;

    /**
     * Rebuilt from scratch on each text change: an optional "my location" entry followed by every
     * named POI with coordinates that the database matched.
     */
    List<SearchItem> suggestionsList;
    private  SearchView searchViewFirst;
    /**
     * Suffix that turns a marker uid into the key of its highlighted icon, for example "rail"
     * becomes "rail_selected", which getReourceForPoiType maps to the yellow rail icon.
     */
    private static String SELECTED_APPEND = "_selected";
    Chip chipRail ,chipBus,chipHotel,chipTourism, chipHospital,chipShop,chipRestaurants,chipPharmacies ,chipAttractions,chipFuel;
    /**
     * Created once in loadSearch; each suggestion query hands it the new list and asks it to
     * redraw.
     */
    SearchAdapter searchAdapter;
    /**
     * Built lazily from tileSource the first time map details are shown, reused for later taps,
     * and disposed in onDestroyView.
     */
    MapDatabase mapDatabase = null;
    /**
     * registerForActivityResult is called in the constructor because the AndroidX contract
     * requires registration before the fragment is created. A granted permission goes straight on
     * to the location settings check; a denial does nothing, leaving the map where it was.
     */
    public HomeFragment() {
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        // Permission is granted, continue with the location update.
                        updateLocation();

                    }
                });
    }



    /**
     * Only inflates the layout and creates the fragment-scoped view model; all view wiring and map
     * loading wait for onViewCreated.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        return root;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();


    }

    /**
     * Wires the attribution text, bottom sheet, view models and location button, then starts the
     * map load. Anything that needs mapView runs inside the isMapLoaded observer, because the
     * MapView field is only looked up once that signal arrives.
     */
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textViewCopyRightOSM = view.findViewById(R.id.textViewCopyRightOSM);
        // From API 24 the two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT is used; older
        // releases only offer the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textViewCopyRightOSM.setText(Html.fromHtml(getString(R.string.txtOSMCopyrights), Html.FROM_HTML_MODE_COMPACT));
        } else {
            textViewCopyRightOSM.setText(Html.fromHtml(getString(R.string.txtOSMCopyrights)));
        }

        // Make the links clickable
        Linkify.addLinks(textViewCopyRightOSM, Linkify.ALL);
        // Without LinkMovementMethod the link spans would be drawn but would not respond to taps.
        textViewCopyRightOSM.setMovementMethod(LinkMovementMethod.getInstance());

        // This button is the way to open a collapsed sheet; it hides itself once the sheet opens
        // and the callback below shows it again on collapse.
        imageButtonSlideBottomSheet = view.findViewById(R.id.imageButtonSlideBottomSheet);

        imageButtonSlideBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click acts only in the collapsed state, so repeated taps while the sheet is
                // open or moving do nothing.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    imageButtonSlideBottomSheet.setVisibility(View.GONE);
                }
            }
        });

        // init the bottom sheet behavior
        mBottomSheetLayout = view.findViewById(R.id.bottom_sheet_layout);
        sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout);

        // Turning fitToContents off is what lets the sheet rest in STATE_HALF_EXPANDED; the ratio
        // below puts that resting point at half the parent's height.
        sheetBehavior.setFitToContents( false );

        sheetBehavior.setHalfExpandedRatio( 0.5f );

        // set callback for changes


        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the collapsed state restores the open button; other states leave its
                // visibility as it was.
                if(newState == BottomSheetBehavior.STATE_COLLAPSED){
                    imageButtonSlideBottomSheet.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Both views are looked up on the fragment root; the empty-list message is toggled by both
        // POI list builders.
        textViewPoiDetails = view.findViewById(R.id.textViewPoiDetails);
        textViewNoPoisMessage = getView().findViewById(R.id.textViewNoPoisMessage);

        // The factory gets the application context, and the provider is keyed on the activity, so
        // this StorageViewModel survives this fragment's view being recreated.
        storageViewModelFactory =
                new StorageViewModelFactory(requireActivity().getApplicationContext());
        storageViewModel = new ViewModelProvider(requireActivity(),storageViewModelFactory).get(StorageViewModel.class);

        // textHome shows the view model's status text until the map reports loaded, when it is
        // hidden.
        final TextView textView = binding.textHome;
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });


        // Created before the map is ready so that updateLocation can use it as soon as permission
        // and settings allow.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext());

        buttonLocation = view.findViewById(R.id.buttonLocation);
        buttonLocation.setImageResource(R.drawable.outline_gps_not_fixed_24);
        // Collapses the sheet first so the centred location is not covered, then either continues
        // to the settings check or asks for fine location permission; the launcher's callback
        // continues on grant.
        buttonLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // collapse the bottom sheet
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                int accessFineLocation = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION);

                if (accessFineLocation == PackageManager.PERMISSION_GRANTED) {
                    updateLocation();

                } else {
                    requestPermissionLauncher.launch(
                            Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });


        // The whole map set-up waits for this signal, because mapView is only looked up here. The
        // maps folder is created if missing before initFiles reaches loadMap, which reads a file
        // under it.
        homeViewModel.getIsMapLoaded().observe(getViewLifecycleOwner(), result -> {
            if(result == true) {
                textView.setText("Map Loaded");
                textView.setVisibility(View.GONE);
                mapView = view.findViewById(R.id.mapView);
                mapView.setClickable(true);

                // Example: with a files directory of /data/user/0/app/files, mapsFolder becomes
                // /data/user/0/app/files/maps/.
                mapsFolder = requireActivity().getApplicationContext().getFilesDir() + "/maps/";
                if (!new File(mapsFolder).exists()) {
                    new File(mapsFolder).mkdirs();
                }
                initFiles(view);
            }
        });

        // Starts the load whose completion the observer above reacts to.
        homeViewModel.loadMap(requireActivity().getApplicationContext());

    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();


    }


    @Override
    public void onResume() {
        super.onResume();
        // mapView is null until the map has loaded, so before that there is nothing to resume.
        if(mapView != null) {
            mapView.onResume();
        }

    }

    @Override
    public void onPause() {
        // The map view is paused before the fragment's own onPause, mirroring onResume where it
        // resumes after.
        if(mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Releases everything the loaded map created so a recreated view can build it again from
     * scratch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;

        System.gc();

        // The tile source is closed and cleared; together with the map database below, the next
        // loadMap and showPoiWayDetailsOnBottomLayer open fresh ones.
        if(tileSource != null) {
            tileSource.close();
            tileSource = null;
        }
        if(mapDatabase != null) {
            mapDatabase.dispose();
            mapDatabase = null;
        }

        // The Map is destroyed before MapView.onDestroy, and mapView is then set to null so the
        // onResume and onPause checks skip it.
        if(mapView != null && mapView.map() != null) {
            mapView.map().destroy();
        }

        if(mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        // The render theme from setTheme is disposed here since loadMap assigns a new one on each
        // load.
        if(theme != null) {
            theme.dispose();
            theme = null;
        }
        // The POI marker layers belong to the destroyed map; a recreated view builds new ones.
        poiItemizedLayer = null;
        poiItemizedLayerSelected = null;



    }

    /**
     * Only forwards to loadMap; the return value is always false and the caller ignores it.
     */
    private boolean initFiles(View view) {


        loadMap(view);

        return false;
    }

    /**
     * Passed as the billboard flag to each category MarkerSymbol built in
     * showSearchedPoisOnBottomLayer; the pin markers from createMarkerItem use a different
     * constructor.
     */
    static final boolean BILLBOARDS = false;
    /**
     * Opened in loadMap and read by the bounds checks, the details list and the lazily built
     * MapDatabase.
     */
    MapFileTileSource tileSource;
    /**
     * Builds the map in a fixed order: event layers, tile source, language, base map, theme,
     * buildings, labels, pin layer, start position, search and chips, then the location layer. The
     * pin layer and location layer must exist before the final step, which may drop a pin through
     * onMapTapVtm or centre on the device through updateUIVtm.
     */
    private void loadMap(View v) {

        logUser("loading map", v);
        // The tap and move listeners go in before anything else, so even when opening the file
        // fails below they are already on the map.
        mapView.map().layers().add(new MapEventsReceiver(mapView.map()));
        mapView.map().layers().add(new MapUpdateListener(mapView.map()));

        // Example: with mapsFolder ".../files/maps/" this gives ".../files/maps/map-gh/map.map".
        String fileName = mapsFolder+"map-gh"+"/map.map";

        tileSource = new MapFileTileSource();


        tileSource.setMapFile(new File(fileName).getAbsolutePath());
        // Opening reads the map file header; on failure nothing after the dialog runs, so
        // itemizedLayer, the location layer, search and chips stay unset.
        TileSource.OpenResult result = tileSource.open();

        if (!result.isSuccess()) {

            // The tile source's own error text is shown when present, otherwise a generic restart
            // message.
            String message = result.getErrorMessage();
            if(message == null ){
                message = "Map loading failed. Please restart the application.";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(message);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }

        // The label language comes from the shared preference stored under "home_time_zone", with
        // "en" when it is absent.
        String language = PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .getString("home_time_zone", "en");

        // Set before setBaseMap so the first tiles are decoded with the chosen language.
        tileSource.setPreferredLanguage(language);

        // The returned vector tile layer is the source that the building and label layers added
        // below draw from.
        VectorTileLayer l = mapView.map().setBaseMap(tileSource);

        // Map info is read from the opened file; the bounding box is stored in the shared view
        // model for other screens.
        if( tileSource.getMapInfo() != null)
        {
            if(tileSource.getMapInfo().languagesPreference != null)
            {
                langString = tileSource.getMapInfo().languagesPreference;
            }
            BoundingBox bb = tileSource.getMapInfo().boundingBox;
            if(  storageViewModel != null && bb != null) {
                storageViewModel.setBoundingBox(bb);
            }
        }

        // The local String named theme shadows the field, so the chosen render theme is stored
        // through this.theme. Example: "OSMARENDER" selects VtmThemes.OSMARENDER, while any value
        // not listed, such as an empty string, falls through to DEFAULT.
        String theme = PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .getString("reply", "DEFAULT");

        if(theme.equals("DEFAULT")) {
            this.theme = mapView.map().setTheme(VtmThemes.DEFAULT);
        }
        else if(theme.equals("MAPZEN")) {
            this.theme = mapView.map().setTheme(VtmThemes.MAPZEN);
        }
        else if(theme.equals("OSMAGRAY")) {
            this.theme = mapView.map().setTheme(VtmThemes.OSMAGRAY);
        }
        else if(theme.equals("NEWTRON")) {
            this.theme = mapView.map().setTheme(VtmThemes.NEWTRON);
        }
        else if(theme.equals("OPENMAPTILES")) {
            this.theme = mapView.map().setTheme(VtmThemes.OPENMAPTILES);
        }
        else if(theme.equals("OSMARENDER")) {
            this.theme = mapView.map().setTheme(VtmThemes.OSMARENDER);
        }
        else if(theme.equals("TRONRENDER")) {
            this.theme = mapView.map().setTheme(VtmThemes.TRONRENDER);
        }
        else
        {
            this.theme = mapView.map().setTheme(VtmThemes.DEFAULT);
        }

        // 3D building layer
        mapView.map().layers().add(new BuildingLayer(mapView.map(), l));

        // Labels are added after buildings, so they sit above them in the layer list.
        mapView.map().layers().add(new LabelLayer(mapView.map(), l));

        {
            // Created with no default symbol; every item put into this layer brings its own marker
            // from createMarkerItem, and onMapTapVtm keeps it at one pin.
            itemizedLayer = new ItemizedLayer(mapView.map(), (MarkerSymbol) null);
            mapView.map().layers().add(itemizedLayer);
        }

        // The map starts at the centre of the file's bounding box; without map info no start
        // position is set.
        GeoPoint startPos = null;
        if( tileSource.getMapInfo() != null)
        {
            BoundingBox bbLocal =tileSource.getMapInfo().boundingBox;
            startPos = bbLocal.getCenterPoint();
        }

        if (startPos != null) {
            // The third argument is a scale, not a zoom level: 1 << 15 is 32768, which is zoom
            // level 15.
            mapView.map().setMapPosition(startPos.getLatitude(), startPos.getLongitude(), 1 << 15);
        }


        // loadSearch also calls loadConsent and loadChips, so ads and chip buttons are wired only
        // when the map file opened.
        loadSearch(v);

        // Must run before the location steps below, because updateUIVtm writes to locationLayer
        // without a null check.
        loadLocationLayer(mapView.map(), v);

        // Arguments marked isForPinDrop carry an end point; the map is centred on it at zoom 17,
        // its details are listed, and no location request is made. Any other arguments, or none,
        // start the location flow.
        Bundle bundle = getArguments();

        if(bundle != null ) {
            if (bundle.getBoolean("isForPinDrop", false)) {
                String end_text = bundle.getString("end_text", "");
                double end_lat = bundle.getDouble("end_lat");
                double end_lon = bundle.getDouble("end_lon");
                GeoPoint geoPoint = new GeoPoint(end_lat, end_lon);
                onMapTapVtm(geoPoint, 17, true);
                showPoiWayDetailsOnBottomLayer(mapView.map(), geoPoint, null);

            } else {
                loadInitialLocation();
            }

        }
        else{
            loadInitialLocation();
        }

    }

    /**
     * Decodes the two SVG icons for the location layer at 48 scaled pixels each, for example 96 by
     * 96 at scale 2, then adds the layer disabled. On IOException the stack trace is printed and
     * that bitmap stays null.
     */
    private void loadLocationLayer(Map map, View v) {
        // add location layer
        InputStream inputStream = null;
        Bitmap bitmapArrow = null;
        try {
            inputStream = getResources().openRawResource(R.raw.arrow);
            bitmapArrow = CanvasAdapter.decodeSvgBitmap(inputStream,
                    (int) (48 * CanvasAdapter.getScale()),
                    (int) (48 * CanvasAdapter.getScale()), 100);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closeQuietly runs in finally so the raw resource stream is closed whether or not
            // decoding succeeded; the same variable is then reused for the second icon.
            IOUtils.closeQuietly(inputStream);
        }

        Bitmap bitmapCircle = null;
        try {
            // *** create the bitmap to show on your map ******
            inputStream = getResources().openRawResource(R.raw.marker);

            bitmapCircle = CanvasAdapter.decodeSvgBitmap(inputStream,
                    (int) (48 * CanvasAdapter.getScale()),
                    (int) (48 * CanvasAdapter.getScale()), 100);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

        locationLayer = new LocationTextureLayer(map);
        locationLayer.locationRenderer.setBitmapArrow(bitmapArrow);
        locationLayer.locationRenderer.setBitmapMarker(bitmapCircle);

        // The arrow rotates only when the last fix carries a bearing; otherwise hasRotation
        // reports false and getRotation gives 0.
        locationLayer.locationRenderer.setCallback(new LocationCallback() {
            @Override
            public boolean hasRotation() {
                return mCurrentLocation != null && mCurrentLocation.hasBearing();
            }

            @Override
            public float getRotation() {
                return mCurrentLocation != null  && mCurrentLocation.hasBearing() ? mCurrentLocation.getBearing() : 0;
            }
        });

        // Kept disabled until updateUIVtm has a fix inside the map bounds, so no stale position is
        // drawn.
        locationLayer.setEnabled(false);
        map.layers().add(locationLayer);



    }

    /**
     * Same permission branch as the location button, used when loadMap has no pin to drop.
     */
    private void loadInitialLocation(){
        int accessFineLocation = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        if (accessFineLocation == PackageManager.PERMISSION_GRANTED) {
            updateLocation();
        } else {
            requestPermissionLauncher.launch(
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Checks that device location settings meet a high-accuracy request, then reads the last known
     * location once and hands it to updateUIVtm. The request and settings request are built on the
     * first call and reused; a settings failure that can be resolved opens the system dialog.
     */
    private void updateLocation() {
        // Both requests are created once and cached, so later calls from the button or the
        // permission callback only repeat the settings check.
        if (mLocationSettingsRequest == null) {
            if (mLocationRequest == null){
                mLocationRequest = LocationRequest.create();

                // Sets the desired interval for active location updates.
                mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

                // Sets the fastest rate for active location updates.
                mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

                // One-second interval and fastest interval together with high accuracy define what
                // the settings check must be able to deliver.
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            }

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
        }

        if(mSettingsClient == null){
            mSettingsClient = LocationServices.getSettingsClient(requireActivity());
        }

        // Both listeners are bound to the activity, so they are dropped when the activity stops.
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(requireActivity(), new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public final void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // getLastLocation may deliver null when no recent fix exists; then nothing
                        // is stored and the map stays where it is.
                        if(fusedLocationClient != null) {
                            fusedLocationClient.getLastLocation()
                                    .addOnSuccessListener(location -> {
                                        // Got last known location. In some rare situations this can be null.
                                        if (location != null) {
                                            mCurrentLocation = location;
                                            // new Handler() binds to the looper of the calling
                                            // thread, here the one delivering the task callback,
                                            // so the view model update and updateUIVtm run after
                                            // this callback returns.
                                            Handler handler = new Handler();
                                            handler.post(() -> {
                                                if(storageViewModel != null) {
                                                    storageViewModel.setmCurrentLocation(mCurrentLocation);
                                                }
                                                updateUIVtm();

                                            });


                                        }
                                    });
                        }
                    }
                }).addOnFailureListener(requireActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only RESOLUTION_REQUIRED is handled; it opens the system dialog that
                        // lets the user change location settings, using request code
                        // REQUEST_CHECK_SETTINGS. Other status codes end the flow without
                        // feedback.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Show the dialog by calling startResolutionForResult().
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(requireActivity(), REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {

                                }
                                break;
                        }
                    }
                });

    }

    /**
     * Request code used when resolving location settings.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1000;
    /**
     * Configures the search view and its suggestion adapter, then wires consent, ads and chips.
     * Typing queries the POI database for suggestions; submitting either jumps to an encoded
     * suggestion or runs a one-shot lookup that jumps to the first named match.
     */
    private void loadSearch(View view){
        // A new list per call; onQueryTextChange clears and refills this same instance for each
        // keystroke.
        suggestionsList = new ArrayList<>();
        searchViewFirst = view.findViewById(R.id.searchView);

        if (searchViewFirst != null) {
            searchViewFirst.setVersion(1000);
            searchViewFirst.setVersionMargins(2001);
            searchViewFirst.setTextSize(16);
            searchViewFirst.setHint("Search here");
            searchViewFirst.setDivider(false);
            searchViewFirst.setAnimationDuration(300);
            searchViewFirst.setShadowColor(ContextCompat.getColor(requireActivity(), R.color.search_shadow_layout));
        }

        searchViewFirst.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search view closes before the query is handled, so its overlay is not left
                // over the map that is about to move.
                searchViewFirst.close(false);
                if(!TextUtils.isEmpty(query)) {
                    // Search items encode their target as "category|osmId|lat|lon|name", so a
                    // split into all five fields is treated as a picked suggestion; a "|" in the
                    // name stays in the fifth field. Example:
                    // "N|n100000|35.6|139.7|my location" gives lat 35.6, lon 139.7 and name "my
                    // location".
                    String[]  result =  query.split("\\|", 5);
                    if(result.length == 5) {
                        // The synthetic "my location" entry is not stored in history; every other
                        // picked suggestion is added by its name.
                        if(!result[4].equals("my location")) {
                            SearchItem item = new SearchItem(result[4]);
                            storageViewModel.getmHistoryDatabase().addItem(item);
                        }
                        // Double.parseDouble throws NumberFormatException if the third or fourth
                        // field is not a number; suggestion strings built in onQueryTextChange
                        // always put coordinates there.
                        double lat = Double.parseDouble(result[2]);
                        double lon = Double.parseDouble(result[3]);
                        GeoPoint point = new GeoPoint(lat, lon);
                        onMapTapVtm(point, 17, true);
                        showPoiWayDetailsOnBottomLayer(mapView.map(),
                                point, null);

                    }
                    else {
                        // Other text is looked up in the POI database up to its first "|". Only the first
                        // match that has a name is stored in history and shown.
                        String searchQuery = result[0];
                            // Both checks pass for any non-empty text; a query that starts with
                            // "|" gives an empty first field and does nothing.
                            if (!TextUtils.isEmpty(searchQuery)) {
                                if (searchQuery.length() > 0) {

                                    // Removing the previous submit query's observers keeps an
                                    // earlier search from jumping the map when its results arrive.
                                    if (poisSubmit != null) {
                                        poisSubmit.removeObservers(getViewLifecycleOwner());
                                    }
                                    poisSubmit = MapsApplication.Companion
                                            .getPoiDatabase()
                                            .poiDao()
                                            .getMatchedWords(searchQuery);

                                    poisSubmit.observe(getViewLifecycleOwner(),
                                            pois -> {
                                                if (pois != null) {
                                                    for (Poi p : pois) {

                                                        if (p.getName() != null) {
                                                            // add item
                                                            SearchItem item = new SearchItem(p.getName());
                                                            storageViewModel.getmHistoryDatabase().addItem(item);
                                                            if (p.getLat() != null && p.getLon() != null) {
                                                                GeoPoint geoPoint = new GeoPoint(p.getLat(), p.getLon());
                                                                onMapTapVtm(geoPoint, 17, true);
                                                                showPoiWayDetailsOnBottomLayer(mapView.map(),
                                                                        geoPoint, null);

                                                            }
                                                            break;
                                                        }
                                                    }


                                                }
                                            });
                                    // Redraws the suggestion adapter with the list it already
                                    // holds; the lookup results are applied inside the observer
                                    // above.
                                    searchAdapter.notifyDataSetChanged();

                                }

                            }
                        }

                    }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The "my location" entry is added first so it heads the list, and only when a fix
                // exists.
                suggestionsList.clear();
                if( mCurrentLocation != null) {
                    // Example: at latitude 35.6 and longitude 139.7 this stores
                    // "N|n100000|35.6|139.7|my location", which onQueryTextSubmit splits into five
                    // fields and treats as a picked suggestion.
                    suggestionsList.add(new SearchItem("my location", "N|n100000|" +
                            Double.toString(mCurrentLocation.getLatitude()) + "|" + Double.toString(mCurrentLocation.getLongitude()) + "|" + "my location"));
                }

                // For empty text the cleared list is not pushed to the adapter, because
                // setSuggestionsList is only called inside the observer.
                if(!TextUtils.isEmpty(newText)) {
                    if(newText.length() > 0) {
                        // Each keystroke replaces the query, and the old one's observers are
                        // removed first, so slower results for earlier text cannot overwrite newer
                        // suggestions.
                        if (poisIntermediate != null) {
                            poisIntermediate.removeObservers(getViewLifecycleOwner());
                        }
                        poisIntermediate = MapsApplication.Companion
                                .getPoiDatabase()
                                .poiDao()
                                .getMatchedWords(newText);
                        poisIntermediate.observe(getViewLifecycleOwner(),
                                pois -> {
                                    if (pois != null) {
                                        for (Poi p : pois) {

                                            // Only POIs with a name and both coordinates become
                                            // suggestions, since onQueryTextSubmit needs all
                                            // three.
                                            if (p.getName() != null) {
                                                if(p.getLat() != null && p.getLon() != null) {
                                                    // Example: category 5, osm id "123", latitude 35.68,
                                                    // longitude 139.76 and name "Station" give
                                                    // "5|123|35.68|139.76|Station"; with no category the
                                                    // first field is empty.
                                                    suggestionsList.add(new SearchItem(p.getName(), (p.getCategoryId() != null ? Integer.toString(p.getCategoryId()):"") + "|" + p.getOsmId() + "|" +
                                                            p.getLat() + "|" + p.getLon() + "|" + p.getName()));
                                                }
                                            }
                                        }

                                    }
                                    // The list is pushed each time the query emits, so the adapter
                                    // always shows the latest accumulated entries.
                                    searchAdapter.setSuggestionsList(suggestionsList);
                                    searchAdapter.notifyDataSetChanged();
                                }
                        );
                    }
                }

                return true;
            }
        });

        searchViewFirst.setOnOpenCloseListener(new SearchView.OnOpenCloseListener() {

            // Opening search collapses the sheet so the suggestion overlay is not competing with
            // the list.
            public void onOpen() {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

            // Closing only re-shows the location button; opening does not hide it.
            public void onClose() {
                buttonLocation.setVisibility(View.VISIBLE);
            }
        });

        // The adapter starts with a copy of the empty list; later updates arrive through
        // setSuggestionsList.
        searchAdapter = new SearchAdapter(requireContext(), new ArrayList<SearchItem>(suggestionsList));
        // Puts the clicked entry into the search view: the passed text when present, otherwise the
        // row's visible text; the row text is then written again with setText.
        searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String text) {
                TextView textView = view.findViewById(R.id.textView_item_text);

                // Turning a null text into "" lets the next check fall back to the row's visible
                // text.
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }

                if(!TextUtils.isEmpty(text)){
                    searchViewFirst.setQuery(text);
                }
                else if (!TextUtils.isEmpty(textView.getText().toString())) {
                    searchViewFirst.setQuery(textView.getText().toString());
                }

                String query = textView.getText().toString();
                if (!TextUtils.isEmpty(query)) {
                    searchViewFirst.setText(query);
                }



            }
        });
        if(searchViewFirst != null) {
            searchViewFirst.setAdapter(searchAdapter);
        }


        // Consent and chips are wired only when loadSearch runs, which in turn needs the map file
        // to have opened in loadMap.
        loadConsent(view);
        loadChips(view);



    }

    /**
     * Converts the screen width to density-independent pixels for an adaptive banner. Example:
     * 1080 pixels wide at density 2.625 gives 1080 / 2.625 = 411.43, cast to 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;


        int adWidth = (int) (adWidthPixels / density);



        // The returned size keeps the banner full-width for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth);

    }

    /**
     * Requests an update of the stored consent state and shows the form if one is needed. Ads are
     * loaded only when canRequestAds reports true at the end of this method, which reflects the
     * consent state stored on the device at that moment.
     */
    void loadConsent(View view){
        // Set tag for under age of consent. Here false means users are not under age
// of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // The field keeps this instance so the form callback can query it after the asynchronous
        // update.
        consentInformation = UserMessagingPlatform.getConsentInformation(requireContext());
        consentInformation.requestConsentInfoUpdate(
                requireActivity(),
                params,
                () -> {
                    // The form is loaded and shown only when the updated state says it is
                    // required; an update error is ignored.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            requireActivity(),
                            loadAndShowError -> {
                                // The result of canRequestAds() is not used here; ads load below
                                // only when it allows them.
                                consentInformation.canRequestAds();
                            }
                    );
                },
                requestConsentError -> {
                });
        // Checked immediately after requestConsentInfoUpdate is issued, using whatever consent
        // state is already stored.
        if (consentInformation.canRequestAds()) {
            loadAds(view);
        }
    }

    /**
     * Shows an adaptive banner in portrait and hides the ad frame in landscape. In portrait the
     * SDK is initialised, a new AdView is added to the frame, sized by getAdSize and given a fresh
     * request.
     */
    void loadAds(View view){
        FrameLayout adFrameLayout = view.findViewById(R.id.adFrameLayout);
        Configuration configuration = getResources().getConfiguration();
        // In landscape no AdView is created, so nothing is requested.
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            adFrameLayout.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

                }
            });

            // The view is added to the frame before its size and request are set, then loaded
            // last.
            AdView adView = new AdView(requireContext());
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adFrameLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            adView.loadAd(adRequest);
        }


    }

    /**
     * Each chip selects itself, deselects the others and runs showSearchedPoisOnBottomLayer for
     * the area currently shown. The amenity, tourism and type arguments must match a branch there,
     * or no symbol and no markers are made. Example: the hotel chip passes "hotel", "hostel" and
     * TOURISM, which gives the lodging symbol and blue lodging markers.
     */
    void loadChips(View view){
        chipFuel = view.findViewById(R.id.chip_fuel);
        chipFuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All chip fields are assigned in this method before any click can run, so the
                // handlers can call setSelected on every chip.
                chipFuel.setSelected(true);
                chipRail.setSelected(false);
                chipBus.setSelected(false);
                chipHospital.setSelected(false);
                chipShop.setSelected(false);
                chipHotel.setSelected(false);
                chipRestaurants.setSelected(false);
                chipPharmacies.setSelected(false);
                chipAttractions.setSelected(false);
                chipTourism.setSelected(false);
                // "fuel" with AMENITY is the pair that gives fuel markers with uid "fuel", the uid
                // that later shows the fuel-details button in the popup.
                showSearchedPoisOnBottomLayer("fuel", "fuel", mapView.map().getBoundingBox(0), PoiType.AMENITY);

            }
        });

        chipRail = view.findViewById(R.id.chip_railway);
        chipRail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chipRail.setSelected(true);
                chipBus.setSelected(false);
                chipHotel.setSelected(false);
                chipShop.setSelected(false);
                chipHospital.setSelected(false);
                chipRestaurants.setSelected(false);
                chipPharmacies.setSelected(false);
                chipAttractions.setSelected(false);
                chipTourism.setSelected(false);
                // Empty amenity and tourism strings are enough here, because RAILWAY_ONLY is
                // matched on the type alone.
                showSearchedPoisOnBottomLayer("", "", mapView.map().getBoundingBox(0), PoiType.RAILWAY_ONLY);

            }
        });

        chipBus = view.findViewById(R.id.chip_highway);
        chipBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chipRail.setSelected(false);
                chipBus.setSelected(true);
                chipHotel.setSelected(false);
                chipShop.setSelected(false);
                chipHospital.setSelected(false);
                chipRestaurants.setSelected(false);
                chipPharmacies.setSelected(false);
                chipAttractions.setSelected(false);
                chipTourism.setSelected(false);
                showSearchedPoisOnBottomLayer("", "", mapView.map().getBoundingBox(0), PoiType.HIGHWAY_ONLY);

            }
        });

        chipHotel = view.findViewById(R.id.chip_hotels);
        chipHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                chipRail.setSelected(false);
                chipBus.setSelected(false);
                chipHotel.setSelected(true);
                chipShop.setSelected(false);
                chipHospital.setSelected(false);
                chipRestaurants.setSelected(false);
                chipPharmacies.setSelected(false);
                chipAttractions.setSelected(false);
                chipTourism.setSelected(false);
                // With TOURISM, "hotel" as amenity already matches the lodging branch; the
                // "hostel" value is the other half of that same test.
                showSearchedPoisOnBottomLayer("hotel", "hostel", mapView.map().getBoundingBox(0), PoiType.TOURISM);

            }
        });

        chipTourism = view.findViewById(R.id.chip_tourism);
        chipTourism.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                chipRail.setSelected(false);
                chipBus.setSelected(false);
                chipHotel.setSelected(false);
                chipShop.setSelected(false);
                chipHospital.setSelected(false);
                chipRestaurants.setSelected(false);
                chipPharmacies.setSelected(false);
                chipAttractions.setSelected(false);
                chipTourism.setSelected(true);
                showSearchedPoisOnBottomLayer("", "", mapView.map().getBoundingBox(0), PoiType.TOURISM_ONLY);

            }
        });

        chipHospital = view.findViewById(R.id.chip_hospitals);
        chipHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chipRail.setSelected(false);
                chipBus.setSelected(false);
                chipHospital.setSelected(true);
                chipShop.setSelected(false);
                chipHotel.setSelected(false);
                chipRestaurants.setSelected(false);
                chipPharmacies.setSelected(false);
                chipAttractions.setSelected(false);
                chipTourism.setSelected(false);
                showSearchedPoisOnBottomLayer("hospital", "hospital", mapView.map().getBoundingBox(0), PoiType.AMENITY);

            }
        });

        chipShop = view.findViewById(R.id.chip_shops);
        chipShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chipRail.setSelected(false);
                chipBus.setSelected(false);
                chipShop.setSelected(true);
                chipHotel.setSelected(false);
                chipHospital.setSelected(false);
                chipRestaurants.setSelected(false);
                chipPharmacies.setSelected(false);
                chipAttractions.setSelected(false);
                chipTourism.setSelected(false);
                showSearchedPoisOnBottomLayer("shop", "shop", mapView.map().getBoundingBox(0), PoiType.SHOP);
            }
        });

        chipRestaurants = view.findViewById(R.id.chip_restaurants);
        chipRestaurants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chipRail.setSelected(false);
                chipBus.setSelected(false);
                chipShop.setSelected(false);
                chipHotel.setSelected(false);
                chipHospital.setSelected(false);
                chipRestaurants.setSelected(true);
                chipPharmacies.setSelected(false);
                chipAttractions.setSelected(false);
                chipTourism.setSelected(false);
                showSearchedPoisOnBottomLayer("restaurant", "cafe", mapView.map().getBoundingBox(0), PoiType.RESTAURANT);

            }
        });


        chipPharmacies = view.findViewById(R.id.chip_pharmacies);
        chipPharmacies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chipRail.setSelected(false);
                chipBus.setSelected(false);
                chipShop.setSelected(false);
                chipHotel.setSelected(false);
                chipHospital.setSelected(false);
                chipRestaurants.setSelected(false);
                chipPharmacies.setSelected(true);
                chipAttractions.setSelected(false);
                chipTourism.setSelected(false);
                showSearchedPoisOnBottomLayer("pharmacy", "pharmacy", mapView.map().getBoundingBox(0), PoiType.AMENITY);

            }
        });

        chipAttractions = view.findViewById(R.id.chip_attractions);
        chipAttractions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chipRail.setSelected(false);
                chipBus.setSelected(false);
                chipShop.setSelected(false);
                chipHotel.setSelected(false);
                chipHospital.setSelected(false);
                chipRestaurants.setSelected(false);
                chipPharmacies.setSelected(false);
                chipAttractions.setSelected(true);
                chipTourism.setSelected(false);
                // TOURISM with "attraction" is tested after the hotel and hostel branch; both
                // strings fail that test, so the attraction branch is reached.
                showSearchedPoisOnBottomLayer("attraction", "attraction", mapView.map().getBoundingBox(0), PoiType.TOURISM);

            }
        });
    }


    /**
     * Layer that turns map gestures into app actions: a tap lists what is under the point and
     * drops a pin, and any touch-down collapses the sheet and clears the chip highlight.
     */
    class MapEventsReceiver extends Layer implements GestureListener {

        MapEventsReceiver(Map map) {
            super(map);
        }

        @Override
        public boolean onGesture(Gesture g, MotionEvent e) {

            if (g instanceof Gesture.Tap) {

                // Converts the tap's screen coordinates into a geographic point with the current
                // viewport.
                GeoPoint p = mMap.viewport().fromScreenPoint(e.getX(), e.getY());

                // Details are listed first and the pin follows at the current zoom without moving
                // the map, so the view stays where the user tapped.
                showPoiWayDetailsOnBottomLayer(mMap, p, null);
                onMapTapVtm(p,
                        mMap.getMapPosition().getZoomLevel(),
                        false);

                // Returning true consumes the tap, so it is not handed on as a generic gesture.
                return true;
            }

            // ACTION_DOWN starts a touch. It collapses the sheet and clears any chip highlight,
            // but leaves markers on the map.
            if(e.getAction() == MotionEvent.ACTION_DOWN){
                // Collapsing the sheet on touch-down frees the map for panning; the markers of the
                // last chip search stay visible.
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                if(chipRail != null && chipRail.isSelected()) {
                    chipRail.setSelected(false);
                }
                if(chipBus != null && chipBus.isSelected()) {
                    chipBus.setSelected(false);
                }
                if(chipHotel != null && chipHotel.isSelected()) {
                    chipHotel.setSelected(false);
                }
                if(chipTourism != null && chipTourism.isSelected()) {
                    chipTourism.setSelected(false);
                }
                if(chipHospital != null && chipHospital.isSelected()) {
                    chipHospital.setSelected(false);
                }
                if(chipShop != null && chipShop.isSelected()) {
                    chipShop.setSelected(false);
                }
                if(chipRestaurants != null && chipRestaurants.isSelected()) {
                    chipRestaurants.setSelected(false);
                }
                if(chipPharmacies != null && chipPharmacies.isSelected()) {
                    chipPharmacies.setSelected(false);
                }
                if(chipAttractions != null && chipAttractions.isSelected()) {
                    chipAttractions.setSelected(false);
                }
            }


            // Non-tap gestures are not consumed, so panning and zooming still reach the map.
            return false;
        }
    }


    /**
     * Replaces whatever pin is shown with a red one at p and optionally recentres there. zoom is a
     * level, turned into a scale by shifting: 17 becomes 1 << 17 = 131072.
     */
    protected boolean onMapTapVtm(GeoPoint p, int zoom, boolean updateMapPosition) {

        // The layer is cleared first, so it never holds more than one pin.
        itemizedLayer.removeAllItems();
        MarkerItem item1 = createMarkerItem("", "", p, R.drawable.ic_my_location_red_24dp);
        itemizedLayer.addItem(item1);
        mapView.map().updateMap(true);

        // With false the pin appears but the map keeps its position and zoom, as on a direct map
        // tap.
        if(updateMapPosition) {
            int newZoomLevel = (1 << zoom);
            mapView.map().setMapPosition(p.getLatitude(), p.getLongitude(), newZoomLevel);
        }

        return true;
    }

    /**
     * Same steps as onMapTapVtm but with a caller-chosen icon resource; it too clears the layer,
     * so the given marker replaces any pin.
     */
    protected boolean onMapTapVtmAddAdditionalItem(GeoPoint p, int zoom, boolean updateMapPosition, int resourceId) {

        itemizedLayer.removeAllItems();
        MarkerItem item1 = createMarkerItem("", "", p, resourceId);
        itemizedLayer.addItem(item1);
        mapView.map().updateMap(true);

        if(updateMapPosition) {
            int newZoomLevel = (1 << zoom);
            mapView.map().setMapPosition(p.getLatitude(), p.getLongitude(), newZoomLevel);
        }

        return true;
    }

    /**
     * The single-pin layer created in loadMap; onMapTapVtm clears and refills it.
     */
    private ItemizedLayer itemizedLayer;
    /**
     * Centres the map on the stored fix when it lies inside the map file's bounding box, enables
     * the location layer and lists what is there. A fix outside the box leaves the map alone and
     * shows one alert per fragment instance.
     */
    private void updateUIVtm() {
        if (mapView != null) {
            if(mCurrentLocation != null) {

                GeoPoint geoPoint = new GeoPoint(mCurrentLocation.getLatitude(),mCurrentLocation.getLongitude());
                // Without map info there is no bounding box to check, so nothing happens.
                if(tileSource != null && tileSource.getMapInfo() != null) {
                    boolean isMenPinInMapRegion = tileSource.getMapInfo().boundingBox.contains(geoPoint);

                    if(isMenPinInMapRegion) {
                        locationLayer.setPosition(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), mCurrentLocation.getAccuracy());
                        locationLayer.setEnabled(true);



                        // Centres at zoom 17, since 1 << 17 is that level's scale.
                        mapView.map().setMapPosition(mCurrentLocation.getLatitude(),
                                mCurrentLocation.getLongitude(),
                                1 << 17);

                        if (buttonLocation != null) {
                            buttonLocation.setImageResource(R.drawable.outline_gps_fixed_centered_24);
                        }
                        // The details list for the user's own position opens the sheet half way,
                        // like a map tap.
                        showPoiWayDetailsOnBottomLayer(mapView.map(), new GeoPoint(mCurrentLocation.getLatitude(),
                                mCurrentLocation.getLongitude()), null);
                    }
                    else{
                        // getContext() is checked because this can run from a posted task after
                        // the fragment has been detached.
                        if(!isOutsideMapAreaAlertShown && getContext() != null){
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                            builder.setMessage("Your current position is located outside the map area.");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                        // The flag is set even when no dialog could be shown, so the alert is
                        // never attempted twice.
                        isOutsideMapAreaAlertShown=true;
                    }
                }
            }

        }
    }


    /**
     * Every app log line goes under the tag "GH" at info level.
     */
    private void log(String msg) {
        Log.i("GH", msg);
    }

    private void log(String msg, Throwable t) {
        Log.i("GH", msg, t);
    }

    /**
     * The view argument is not used; the message only goes to the log.
     */
    private void logUser(String msg, View view) {
        log(msg);
    }

    /**
     * Resets the location button icon whenever the map moves, so the centred icon only lasts until
     * the user pans. POSITION_EVENT is received but has no action.
     */
    class MapUpdateListener extends Layer implements Map.UpdateListener {
        MapUpdateListener(Map map) {
            super(map);
        }

        @Override
        public void onMapEvent(Event e, MapPosition mapPosition) {
            if (e == Map.POSITION_EVENT) {

            } else if (e == Map.MOVE_EVENT) {
                // With a known fix the icon shows the plain fixed state, inviting a tap to
                // recentre; without one it shows not fixed.
                if(mCurrentLocation != null) {
                    buttonLocation.setImageResource(R.drawable.outline_gps_fixed_24);
                }
                else{
                    buttonLocation.setImageResource(R.drawable.outline_gps_not_fixed_24);
                }

            }
        }
    }

    /**
     * Maps a marker uid to its icon, and the uid plus "_selected" to the highlighted icon.
     * Example: "hotel" gives ic_lodging_36_blue and "hotel_selected" gives ic_lodging_36_yellow.
     * Any key not listed keeps the red location icon.
     */
    private int getReourceForPoiType(String poiType) {
        int resourceId = R.drawable.ic_my_location_red_24dp;
        switch (poiType)
        {
            case "fuel": resourceId = R.drawable.ic_fuel_36_red;
                break;
            case "fuel_selected": resourceId = R.drawable.ic_fuel_36_yellow;
                break;
            case "rail": resourceId = R.drawable.ic_rail_36_blue;
                break;
            case "rail_selected": resourceId = R.drawable.ic_rail_36_yellow;
                break;
            case "bus": resourceId = R.drawable.ic_bus_36_orange;
                break;
            case "bus_selected": resourceId = R.drawable.ic_bus_36_yellow;
                break;
            case "hotel": resourceId = R.drawable.ic_lodging_36_blue;
                break;
            case "hotel_selected": resourceId = R.drawable.ic_lodging_36_yellow;
                break;
            case "tourism": resourceId = R.drawable.ic_viewpoint_36_green;
                break;
            case "tourism_selected": resourceId = R.drawable.ic_viewpoint_36_yellow;
                break;
            case "restaurant": resourceId = R.drawable.ic_restaurant_36_green;
                break;
            case "restaurant_selected": resourceId = R.drawable.ic_restaurant_36_yellow;
                break;
            case "shop": resourceId = R.drawable.ic_shop_36_green;
                break;
            case "shop_selected": resourceId = R.drawable.ic_shop_36_yellow;
                break;
            case "hospital": resourceId = R.drawable.ic_hospital_jp_36_red;
                break;
            case "hospital_selected": resourceId = R.drawable.ic_hospital_jp_36_yellow;
                break;
            case "pharmacy":resourceId = R.drawable.ic_pharmacy_36_red;
                break;
            case "pharmacy_selected":resourceId = R.drawable.ic_pharmacy_36_yellow;
                break;
            case "attraction":resourceId = R.drawable.ic_attraction_36_yellow;
                break;
            case "attraction_selected":resourceId = R.drawable.ic_attraction_36_yellow_selected;
        }


        return resourceId;
    }

    /**
     * Swaps the highlight to the tapped category marker: the highlighted layer gets a copy with
     * the selected icon, the previously highlighted marker goes back to the main layer with its
     * normal icon, and the tapped item leaves the main layer. Then a toast shows the title, the
     * red pin marks the spot and the popup opens.
     */
    @Override
    public boolean onItemSingleTapUp(int index, MarkerInterface item) {
        // Category markers are MarkerItems whose uid is a String key, so both casts hold for items
        // from the two POI layers.
        MarkerItem markerItemTapped = (MarkerItem) item;
        MarkerItem markerItem = createMarkerItem((String) markerItemTapped.getUid(),
                markerItemTapped.getTitle(),
                        markerItemTapped.getPoint(),
                getReourceForPoiType((String)markerItemTapped.getUid() + SELECTED_APPEND));
        // Without a highlighted layer the swap is skipped, but the tapped marker is still removed
        // from the main layer below.
        if(poiItemizedLayerSelected != null) {
            if(poiItemizedLayerSelected.getItemList().size() > 0 ){

                MarkerItem markerItemSelected = (MarkerItem)poiItemizedLayerSelected.getItemList().get(0);

                // The restored marker takes the tapped marker's uid; within one chip search all
                // markers share one uid, so the normal icon matches. Example: after tapping a
                // second "rail" marker, the first returns with ic_rail_36_blue.
                MarkerItem markerItem1 = createMarkerItem((String) markerItemTapped.getUid(),
                        markerItemSelected.getTitle(),
                        markerItemSelected.getPoint(),
                        getReourceForPoiType((String)markerItemTapped.getUid()));
                if(poiItemizedLayer != null) {
                    poiItemizedLayer.addItem(markerItem1);
                }
            }

            poiItemizedLayerSelected.removeAllItems();
            poiItemizedLayerSelected.addItem(markerItem);
            mapView.map().updateMap(true);
        }
        if(poiItemizedLayer != null) {
            poiItemizedLayer.removeItem(item);
        }
        // The toast shows the marker title, which for chip-search markers is the POI name or "".
        Toast.makeText(requireContext(), markerItemTapped.getTitle(), Toast.LENGTH_SHORT).show();
        // onMapTapVtm is called with false so the pin marks the place without moving the map, then
        // the popup opens over it.
        if(markerItemTapped.geoPoint != null) {
            onMapTapVtm(markerItemTapped.geoPoint, 17,false);
            displayPopupWindow(mapView, markerItemTapped, requireContext());
        }
        return true;
    }

    @Override
    public boolean onItemLongPress(int index, MarkerInterface item) {

        return false;
    }

    /**
     * Builds and shows a popup for a tapped category marker with its name, a close button, a
     * fuel-details button for "fuel" markers and a navigate button. Nothing is shown when the
     * marker has no point.
     */
    private void displayPopupWindow(View anchorView,
                                    MarkerItem markerItem, Context context) {

        GeoPoint geoPoint = markerItem.getPoint();
        // The point is needed both for the popup offsets below and for the buttons' destinations.
        if(geoPoint == null) return;
        double x = MercatorProjection.longitudeToX(geoPoint.getLongitude());
        double y = MercatorProjection.latitudeToY(geoPoint.getLatitude());

        final PopupWindow  popup = new PopupWindow(context);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = getLayoutInflater().inflate(R.layout.popup_content, null);
        // Initialize more widgets from `popup_content.xml`
        View buttonClose = layout.findViewById(R.id.buttonClosePopup);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        TextView textViewPoiName = layout.findViewById(R.id.textViewPoiName);
        textViewPoiName.setText((markerItem.getTitle()!= null ? markerItem.getTitle(): ""));
        // The fuel-details button is shown for fuel markers. Its handler clears the POI layer and
        // nulls it, so the next chip search builds a new layer.
        if(((String)markerItem.getUid()).equals("fuel")){
            // The button is looked up in the inflated popup layout and only handled when the
            // layout has it.
            Button button = layout.findViewById(R.id.imageButtonAddFuelDetails);

            if(button != null){
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the category layer before leaving hides all search markers, and
                        // setting the field to null makes the next chip search build a new layer.
                        if(poiItemizedLayer != null) {
                            poiItemizedLayer.removeAllItems();
                            poiItemizedLayer = null;
                        }
                        GeoPoint geoPoint = markerItem.getPoint();
                        if(geoPoint != null) {
                            onMapTapVtm(geoPoint, 17,true);

                            Bundle b = new Bundle();
                            b.putString("amenityName", markerItem.getTitle());
                            b.putString("osmId", null);
                            b.putDouble("poi_lat", geoPoint.getLatitude());
                            b.putDouble("poi_lon", geoPoint.getLongitude());
                            Navigation.findNavController(getView()).navigate(R.id.action_navigation_home_to_fuelUpdatesFragment,b);
                        }

                    }
                });
            }
        }

        boolean isMenPinInMapRegion = false;

        // The navigate button is made visible only when the marker lies inside the map's bounding
        // box; otherwise its visibility is left as the layout defines it.
        ImageButton buttonNavigate = layout.findViewById(R.id.imageButtonNavigation);
        GeoPoint geoPoint1 =markerItem.getPoint();
        if(geoPoint1 != null) {

            try {
                isMenPinInMapRegion = false;
                geoPoint = new GeoPoint(geoPoint1.getLatitude(),geoPoint1.getLongitude());

                if(tileSource != null && tileSource.getMapInfo() != null) {
                    // Any exception in this check is printed and leaves the flag false, which
                    // keeps the button from being shown.
                    isMenPinInMapRegion = tileSource.getMapInfo().boundingBox.contains(geoPoint);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if(buttonNavigate != null) {


            if(isMenPinInMapRegion){
                buttonNavigate.setVisibility(View.VISIBLE);
            }

        }
        if(buttonNavigate != null) {
            buttonNavigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Navigation needs the device fix inside the map bounds as well; without one
                    // the click still clears the category markers but does not navigate.
                    boolean isMenPinInMapRegion = false;
                    if(poiItemizedLayer != null) {
                        poiItemizedLayer.removeAllItems();
                        poiItemizedLayer = null;
                    }
                    GeoPoint myLocationGeoPoint = null;
                    try {
                        if(mCurrentLocation != null) {
                            myLocationGeoPoint = new GeoPoint(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                            if(tileSource != null && tileSource.getMapInfo() != null) {
                                isMenPinInMapRegion = tileSource.getMapInfo().boundingBox.contains(myLocationGeoPoint);
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    GeoPoint geoPoint = markerItem.getPoint();
                    String endText = markerItem.getTitle();

                    // The bundle keys here match those read for pin drops in loadMap, such as
                    // end_text, end_lat and end_lon.
                    if(geoPoint != null && isMenPinInMapRegion && myLocationGeoPoint != null){
                        Bundle b = new Bundle();
                        b.putBoolean("isForNavigation", true);
                        b.putString("start_text", "my current location");
                        b.putDouble("start_lat", myLocationGeoPoint.getLatitude());
                        b.putDouble("start_lon", myLocationGeoPoint.getLongitude());
                        b.putString("end_text", endText);
                        b.putDouble("end_lat", geoPoint.getLatitude());
                        b.putDouble("end_lon", geoPoint.getLongitude());
                        Navigation.findNavController(getView()).navigate(R.id.action_navigation_home_to_navigation_dashboard,b);
                    }

                }
            });
        }
        // The popup is focusable and touchable outside, so a touch outside dismisses it, and it is
        // placed relative to the centre of the map view.
        popup.setContentView(layout);
        // Set content width and height
        popup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popup.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(anchorView, Gravity.CENTER, (int) x, (int) y);
    }

    LiveData<List<Poi>> poisSubmit;
    /**
     * Reads the map file's labels for the block of tiles that covers p plus or minus distance
     * pixels at the current zoom. Example with 256-pixel tiles: px 1000 and distance 32 span
     * pixels 968 to 1032, tiles 3 to 4, so two tile columns are read.
     */
    private MapReadResult readMap(Map map,
                                  MapDatabase mapDatabase,
                                  float distance, GeoPoint p) {

        // The map size in pixels at this zoom is what turns latitude and longitude into absolute
        // pixel coordinates.
        long mapSize = MercatorProjection.getMapSize((byte) map.getMapPosition().getZoomLevel());
        double px = MercatorProjection.longitudeToPixelX(p.getLongitude(), mapSize);
        double py = MercatorProjection.latitudeToPixelY(p.getLatitude(), mapSize);

        // Converting the shifted pixels back to tile indices gives the upper-left and lower-right
        // corners of the block passed to readLabels.
        int minTileX = MercatorProjection.pixelXToTileX(px - distance, (byte) map.getMapPosition().getZoomLevel());
        int maxTileX = MercatorProjection.pixelXToTileX(px + distance, (byte) map.getMapPosition().getZoomLevel());

        int minTileY = MercatorProjection.pixelYToTileY(py - distance, (byte) map.getMapPosition().getZoomLevel());
        int maxTileY = MercatorProjection.pixelYToTileY(py + distance, (byte) map.getMapPosition().getZoomLevel());

        // read labels for touched tile
        MapReadResult result = mapDatabase.readLabels(new Tile(minTileX, minTileY, (byte) map.getMapPosition().getZoomLevel()),
                new Tile(maxTileX, maxTileY, (byte) map.getMapPosition().getZoomLevel()));
        // The result holds the POIs and ways of every tile in the block, not only those exactly
        // under the point.
        return result;
    }

    /**
     * Returns every POI from the read result in its original order, or null when the result is
     * null or holds no POIs; an empty result gives null rather than an empty list.
     */
    private List<PointOfInterest> getPointOfInterestsForMotionEvent(MotionEvent e,
                                                                     MapReadResult result,
                                                                     Map map,
                                                                     float distance) {
        if (result == null ) {
            // no map elements found at this position
            return null;
        }
        List<PointOfInterest> pointOfInterests = null;
        // Each POI position is projected to screen coordinates on the map's viewport while
        // collecting it.
        for (PointOfInterest pointOfInterest : result.pointOfInterests) {
            Point point = new Point();
            map.viewport().toScreenPoint(pointOfInterest.position, false, point);
            if (e != null) {
                Point eventPosition = new Point(e.getX(), e.getY());
                double dist = point.distance(eventPosition);
            }
            if (pointOfInterests == null) {
                pointOfInterests = new ArrayList<>();
            }
            pointOfInterests.add(pointOfInterest);
        }
        return pointOfInterests;
    }

    /**
     * Keeps only polygon ways whose first point array contains p, so an area such as a park or
     * building is listed when the tap falls inside it. Returns null when nothing matches.
     */
    private List<Way> getWays(MapReadResult result, GeoPoint p){
        if(result == null) {
            // no map elements found at this position
            return null;
        }

        List<Way> ways = null;
        for (Way way : result.ways) {

            // Lines and points cannot contain a location, so only POLY geometries are tested.
            if (way.geometryType != GeometryBuffer.GeometryType.POLY) {

                continue;
            }
            if(GeoPointUtils.contains(way.geoPoints[0], p)){
                if (ways == null) {
                    // init ways
                    ways = new ArrayList<>();
                }

                ways.add(way);
            }
        }


        return ways;
    }

    /**
     * Fills the bottom sheet with the map file's POIs near p and the areas that contain it, then
     * opens the sheet half way. Each list action either navigates from the current location,
     * recentres on the item, or opens the fuel details screen.
     */
    private void showPoiWayDetailsOnBottomLayer(Map map, GeoPoint p, MotionEvent e) {
        // Example: with TOUCH_RADIUS 16 and a scale of 3 the search reaches 48 pixels around the
        // point.
        float touchRadius = TOUCH_RADIUS * CanvasAdapter.getScale();
        List<PointOfInterest> pointOfInterests = null;
        List<Way> ways = null;
        try {
            // The database is built on the first call from the already opened tile source and then
            // reused; if construction throws, the trace is printed and the list is built without
            // map data.
            if(mapDatabase == null) {
                mapDatabase = new MapDatabase(tileSource);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (mapDatabase != null) {

            MapReadResult result = readMap(map, mapDatabase, touchRadius, p);
            if (result != null) {
                pointOfInterests = getPointOfInterestsForMotionEvent(e, result, map, touchRadius);
                ways = getWays(result, p);
            }

        }

        // POIs come first, then ways, so point features head the list.
        List<PoiListItem> listItems = new ArrayList<>();
        recyclerViewPoiList = getView().findViewById(R.id.recyclerViewPoiList);
        StringBuilder builder = new StringBuilder();

        if (pointOfInterests!= null ) {

            for(PointOfInterest pois : pointOfInterests)
            {
                PoiListItem poiListItem = new PoiListItem(pois, null, null, false, -1);
                listItems.add(poiListItem);
            }


        }

        if( ways != null){

            for (Way way : ways) {
                PoiListItem poiListItem = new PoiListItem(null, way, null, false, -1);
                listItems.add(poiListItem);

            }
        }

        // The adapter gets the device location only when it lies inside the map bounds; otherwise
        // it gets null.
        int isMenPinInMapRegion = 0;
        GeoPoint myLocationGeoPoint = null;
        try {
            if(mCurrentLocation != null) {
                myLocationGeoPoint = new GeoPoint(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            }
            if(tileSource != null && tileSource.getMapInfo() != null && myLocationGeoPoint != null) {
                if(tileSource.getMapInfo().boundingBox.contains(myLocationGeoPoint)){
                    isMenPinInMapRegion = 1;
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

        // A new adapter is created on each call, so the previous list and its listeners are
        // replaced.
        PoiListAdapter poiListAdapter = new PoiListAdapter(((isMenPinInMapRegion == 1)?myLocationGeoPoint:null),
                new PoiListAdapter.OnSelectPoiListItemListener() {

            // The destination comes from whichever source the item has: a database POI by its
            // coordinates, a map POI by its position, or a way by its label position, with the
            // first name tag as the end text.
            @Override
            public void onNavigate(int pos, PoiListItem poiListItem, GeoPoint myLocationGeoPoint) {
                GeoPoint startGeoPoint = null;
                String startText="";
                if(poiListItem.getPoiSearch() != null ){
                    if(poiListItem.getPoiSearch().getLat() != null && poiListItem.getPoiSearch().getLon() != null) {
                        startGeoPoint = new GeoPoint(poiListItem.getPoiSearch().getLat(),
                                poiListItem.getPoiSearch().getLon());
                    }
                    startText = poiListItem.getPoiSearch().getName();
                }
                else if(poiListItem.getPointOfInterest() != null) {
                    startGeoPoint = poiListItem.getPointOfInterest().position;
                    List<Tag> tags = poiListItem.getPointOfInterest().tags;
                    for (Tag tag : tags) {
                        if (tag.key == "name" && tag.value != null) {
                            startText=tag.value;
                            break;
                        }
                    }
                }
                else if(poiListItem.getWay() != null) {
                    List<Tag> tags = poiListItem.getWay().tags;
                    for (Tag tag : tags) {
                        if (tag.key == "name" && tag.value != null) {
                            startText=tag.value;
                            break;
                        }
                    }
                    startGeoPoint = poiListItem.getWay().labelPosition;
                }

                // Without a destination point nothing happens; the start is always the location
                // the adapter passes in.
                if(startGeoPoint != null){
                    Bundle b = new Bundle();
                    b.putBoolean("isForNavigation", true);
                    b.putString("start_text", "my current location");
                    b.putDouble("start_lat", myLocationGeoPoint.getLatitude());
                    b.putDouble("start_lon", myLocationGeoPoint.getLongitude());
                    b.putString("end_text", startText);
                    b.putDouble("end_lat", startGeoPoint.getLatitude());
                    b.putDouble("end_lon", startGeoPoint.getLongitude());
                    Navigation.findNavController(getView()).navigate(R.id.action_navigation_home_to_navigation_dashboard,b);
                }
            }

            // Recentres on the item at zoom 17 and replaces the pin; items from this list come
            // only from the map file, so search POIs are not handled here.
            @Override
            public void onSelectPoiListItem(int pos, PoiListItem poiListItem) {
                GeoPoint geoPoint = null;
                if(poiListItem.getPointOfInterest() != null) {
                    geoPoint = poiListItem.getPointOfInterest().position;
                }
                else if(poiListItem.getWay() != null) {
                    geoPoint = poiListItem.getWay().labelPosition;
                }
                if(geoPoint != null){
                    onMapTapVtm(geoPoint, 17,true);

                }

            }

            // Items from the map file carry no osm id, so null is sent; the name comes from the
            // POI's name tag and stays "" for ways.
            @Override
            public void onAddFuelDetails(int pos, PoiListItem poiListItem) {
                GeoPoint geoPoint = null;
                String amenityName = "";
                if(poiListItem.getPointOfInterest() != null) {
                    geoPoint = poiListItem.getPointOfInterest().position;
                    List<Tag> tags = poiListItem.getPointOfInterest().tags;
                    for (Tag tag : tags) {
                        if (tag.key.equals("name") && tag.value != null) {
                            amenityName=tag.value;
                            break;
                        }
                    }
                }
                else if(poiListItem.getWay() != null) {
                    geoPoint = poiListItem.getWay().labelPosition;
                }
                if(geoPoint != null){
                    onMapTapVtm(geoPoint, 17,true);

                    Bundle b = new Bundle();
                    b.putString("amenityName", amenityName);
                    b.putString("osmId", null);
                    b.putDouble("poi_lat", geoPoint.getLatitude());
                    b.putDouble("poi_lon", geoPoint.getLongitude());
                    Navigation.findNavController(getView()).navigate(R.id.action_navigation_home_to_fuelUpdatesFragment,b);
                }
            }
        });

        recyclerViewPoiList.setAdapter(poiListAdapter);

        // The message shows when neither POIs nor containing areas were found, but the sheet still
        // opens half way below.
        if(listItems.size() == 0) {
            textViewNoPoisMessage.setVisibility(View.VISIBLE);
        }
        else {
            textViewNoPoisMessage.setVisibility(View.GONE);
        }
        poiListAdapter.submitList(listItems);
        sheetBehavior.setState( BottomSheetBehavior.STATE_HALF_EXPANDED );

        if(builder.length() > 0){
            Context context = getContext();
        }
    }

    /**
     * Runs one category search inside boundingBox: picks the marker symbol, prepares the two POI
     * layers, replaces the list adapter and observes the view model query. Each emission adds
     * named POIs with coordinates to the list and, for matching category branches, posts their
     * markers onto the main thread.
     */
    private void showSearchedPoisOnBottomLayer(String amenity, String tourism,
                                                BoundingBox boundingBox,
                                                PoiType poiType) {
        // Both lists are created once per call and captured by the observer below, so everything
        // it adds goes into these same instances.
        List<MarkerInterface> markerArrayList = new ArrayList<>();
        List<PoiListItem> listItems = new ArrayList<>();

        // The symbol is chosen by type and the amenity or tourism string; a combination matching
        // no branch leaves it null, so no POI layers are created for it.
        MarkerSymbol markerSymbol=null;
        // Branches are tested in order. Example: the pharmacy chip passes AMENITY with "pharmacy";
        // the fuel and hospital tests fail on the strings, so the pharmacy branch sets the symbol.
        if (isPoiMarkersShown) {
            if ( poiType == PoiType.AMENITY && amenity.equals("fuel")) {
                AndroidBitmap aBitmap = new AndroidBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_fuel));
                markerSymbol = new MarkerSymbol(aBitmap, MarkerSymbol.HotspotPlace.CENTER, BILLBOARDS);

            }
            else if (poiType == PoiType.RAILWAY_ONLY) {
                AndroidBitmap aBitmap = new AndroidBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_rail));
                markerSymbol = new MarkerSymbol(aBitmap, MarkerSymbol.HotspotPlace.CENTER, BILLBOARDS);

            }
            else if (poiType == PoiType.HIGHWAY_ONLY) {
                AndroidBitmap aBitmap = new AndroidBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_bus));
                markerSymbol = new MarkerSymbol(aBitmap, MarkerSymbol.HotspotPlace.CENTER, BILLBOARDS);

            }
            else if (poiType == PoiType.TOURISM &&( amenity.equals("hotel")|| tourism.equals("hostel"))) {
                AndroidBitmap aBitmap = new AndroidBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_lodging));
                markerSymbol = new MarkerSymbol(aBitmap, MarkerSymbol.HotspotPlace.CENTER, BILLBOARDS);

            }
            else if (poiType == PoiType.TOURISM_ONLY) {
                AndroidBitmap aBitmap = new AndroidBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_viewpoint));
                markerSymbol = new MarkerSymbol(aBitmap, MarkerSymbol.HotspotPlace.CENTER, BILLBOARDS);

            }
            else if (poiType == PoiType.AMENITY && (amenity.equals("hospital") || tourism.equals("hospital"))) {
                AndroidBitmap aBitmap = new AndroidBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_hospital_jp));
                markerSymbol = new MarkerSymbol(aBitmap, MarkerSymbol.HotspotPlace.CENTER, BILLBOARDS);

            }
            else if (poiType == PoiType.SHOP && (amenity.equals("shop") || tourism.equals("shop"))) {
                // Shops get no layer symbol. Shop markers appear only if the POI layers already
                // exist from an earlier chip, whose markers are cleared first.
                markerSymbol = null;
                if (poiItemizedLayer != null) {
                    poiItemizedLayer.removeAllItems();
                }
                if (poiItemizedLayerSelected != null) {
                    poiItemizedLayerSelected.removeAllItems();
                }

            }
            else if (poiType == PoiType.RESTAURANT && (amenity.equals("restaurant") || tourism.equals("cafe"))) {
                AndroidBitmap aBitmap = new AndroidBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_restaurant));
                markerSymbol = new MarkerSymbol(aBitmap, MarkerSymbol.HotspotPlace.CENTER, BILLBOARDS);

            }
            else if (poiType == PoiType.AMENITY && (amenity.equals("pharmacy") || tourism.equals("pharmacy"))) {
                AndroidBitmap aBitmap = new AndroidBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_pharmacy));
                markerSymbol = new MarkerSymbol(aBitmap, MarkerSymbol.HotspotPlace.CENTER, BILLBOARDS);

            }
            else if (poiType == PoiType.TOURISM && (amenity.equals("attraction") || tourism.equals("attraction"))) {
                AndroidBitmap aBitmap = new AndroidBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_attraction));
                markerSymbol = new MarkerSymbol(aBitmap, MarkerSymbol.HotspotPlace.CENTER, BILLBOARDS);

            }


        }


        // The main layer and the highlighted layer are created together on the first search with a
        // symbol and cleared on later ones, both with this fragment as tap listener.
        if(markerSymbol != null) {
            if (poiItemizedLayer == null) {
                poiItemizedLayer = new ItemizedLayer(mapView.map(), new ArrayList<MarkerInterface>(), markerSymbol, this);
                mapView.map().layers().add(poiItemizedLayer);
            } else {
                poiItemizedLayer.removeAllItems();
            }

            if (poiItemizedLayerSelected == null) {
                poiItemizedLayerSelected = new ItemizedLayer(mapView.map(), new ArrayList<MarkerInterface>(), markerSymbol, this);
                mapView.map().layers().add(poiItemizedLayerSelected);
            } else {
                poiItemizedLayerSelected.removeAllItems();
            }
        }


        // The recycler view is looked up again on the current view before the new adapter is
        // attached.
        recyclerViewPoiList = getView().findViewById(R.id.recyclerViewPoiList);
        // The flag stays 0 when there is no fix, when the map has no info, or when the check
        // throws.
        int isMenPinInMapRegion = 0;
        GeoPoint myLocationGeoPoint = null;
        try {
            if(mCurrentLocation != null) {
                myLocationGeoPoint = new GeoPoint(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            }
            if(tileSource != null && tileSource.getMapInfo() != null) {
                if(tileSource.getMapInfo().boundingBox.contains(myLocationGeoPoint)){
                    isMenPinInMapRegion = 1;
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Listeners here also handle database POIs from the search, which the map-tap list does
        // not produce.
        PoiListAdapter poiListAdapter = new PoiListAdapter(((isMenPinInMapRegion == 1)?myLocationGeoPoint:null), new PoiListAdapter.OnSelectPoiListItemListener() {
            @Override
            public void onNavigate(int pos, PoiListItem poiListItem, GeoPoint myLocationGeoPoint) {
                GeoPoint startGeoPoint = null;
                String startText="";
                if(poiListItem.getPoiSearch() != null ){
                    if(poiListItem.getPoiSearch().getLat() != null && poiListItem.getPoiSearch().getLon() != null) {
                        startGeoPoint = new GeoPoint(poiListItem.getPoiSearch().getLat(),
                                poiListItem.getPoiSearch().getLon());
                    }
                    startText = poiListItem.getPoiSearch().getName();
                }
                else if(poiListItem.getPointOfInterest() != null) {
                    startGeoPoint = poiListItem.getPointOfInterest().position;
                    List<Tag> tags = poiListItem.getPointOfInterest().tags;
                    for (Tag tag : tags) {
                        if (tag.key == "name" && tag.value != null) {
                            startText=tag.value;
                            break;
                        }
                    }
                }
                else if(poiListItem.getWay() != null) {
                    List<Tag> tags = poiListItem.getPointOfInterest().tags;
                    for (Tag tag : tags) {
                        if (tag.key == "name" && tag.value != null) {
                            startText=tag.value;
                            break;
                        }
                    }
                    startGeoPoint = poiListItem.getWay().labelPosition;
                }

                if(startGeoPoint != null){
                    Bundle b = new Bundle();
                    b.putBoolean("isForNavigation", true);
                    b.putString("start_text", "my current location");
                    b.putDouble("start_lat", myLocationGeoPoint.getLatitude());
                    b.putDouble("start_lon", myLocationGeoPoint.getLongitude());
                    b.putString("end_text", startText);
                    b.putDouble("end_lat", startGeoPoint.getLatitude());
                    b.putDouble("end_lon", startGeoPoint.getLongitude());
                    Navigation.findNavController(getView()).navigate(R.id.action_navigation_home_to_navigation_dashboard,b);
                }
            }

            @Override
            public void onSelectPoiListItem(int pos, PoiListItem poiListItem) {
                GeoPoint geoPoint = null;
                if(poiListItem.getPointOfInterest() != null) {
                    geoPoint = poiListItem.getPointOfInterest().position;
                }
                else if(poiListItem.getWay() != null) {
                    geoPoint = poiListItem.getWay().labelPosition;
                }
                else if (poiListItem.getPoiSearch() != null ){
                    // Search POIs give coordinates only when both latitude and longitude are set;
                    // otherwise no recentring happens.
                    Poi p = poiListItem.getPoiSearch();
                    if(p != null) {
                        if(p.getLat() != null && p.getLon() != null) {
                            geoPoint = new GeoPoint(p.getLat(),p.getLon());
                        }
                    }
                }
                if(geoPoint != null){
                    onMapTapVtm(geoPoint, 17,true);

                }
            }

            @Override
            public void onAddFuelDetails(int pos, PoiListItem poiListItem) {
                GeoPoint geoPoint = null;
                String amenityName = "";
                String osmId = null;
                if(poiListItem.getPointOfInterest() != null) {
                    geoPoint = poiListItem.getPointOfInterest().position;
                    List<Tag> tags = poiListItem.getPointOfInterest().tags;
                    for (Tag tag : tags) {
                        if (tag.key.equals("name") && tag.value != null) {
                            amenityName=tag.value;
                            break;
                        }
                    }
                }
                else if(poiListItem.getWay() != null) {
                    geoPoint = poiListItem.getWay().labelPosition;
                }
                else if (poiListItem.getPoiSearch() != null ){
                    // For a database POI whose amenity is "fuel", the name and osm id are
                    // forwarded, so the fuel screen can identify it; other POIs send a blank name
                    // and null id.
                    Poi p = poiListItem.getPoiSearch();
                    if(p != null) {
                        if(p.getAmenity() != null  ) {
                            if(p.getAmenity().equals("fuel")) {
                                amenityName = p.getName() != null ? p.getName() : "";
                                osmId = p.getOsmId();
                            }
                        }
                        if(p.getLat() != null && p.getLon() != null) {
                            geoPoint = new GeoPoint(p.getLat(),p.getLon());
                        }
                    }
                }
                if(geoPoint != null){
                    onMapTapVtm(geoPoint, 17,true);

                    Bundle b = new Bundle();
                    b.putString("amenityName", amenityName);
                    b.putString("osmId", osmId);
                    b.putDouble("poi_lat", geoPoint.getLatitude());
                    b.putDouble("poi_lon", geoPoint.getLongitude());
                    Navigation.findNavController(getView()).navigate(R.id.action_navigation_home_to_fuelUpdatesFragment,b);
                }
            }
        });
        recyclerViewPoiList.setAdapter(poiListAdapter);

        // Observers of the previous category query are removed before the new one is created, so
        // they cannot add to this search's list.
        if(poisSearched != null) {
            poisSearched.removeObservers(getViewLifecycleOwner());
        }
        this.poisSearched = homeViewModel
                .getFixedSearchForBoundingBox(amenity, tourism,
                        boundingBox,
                        poiType);

        // An empty or null result shows the message and leaves the freshly attached adapter empty,
        // so the old list disappears.
        poisSearched.observe(getViewLifecycleOwner(),
                pois -> {
                    if (pois != null && pois.size() > 0) {
                        textViewNoPoisMessage.setVisibility(View.GONE);
                        for (Poi p : pois) {

                            String poiName = "";
                            // POIs without a name or coordinates are skipped for both the list and
                            // the markers.
                            if (p.getName() != null && p.getLat() != null && p.getLon() != null) {
                                PoiListItem poiListItem = new PoiListItem(null, null,
                                                p, false, -1);
                                listItems.add(poiListItem);
                                if (p.getLat() != null && p.getLon() != null) {
                                    GeoPoint geoPoint = new GeoPoint(p.getLat(),
                                            p.getLon());

                                    if (p.getName() != null) {
                                        poiName = p.getName();
                                    }
                                    // The marker uid set here is the key used by
                                    // getReourceForPoiType and the popup. Example: a fuel search
                                    // gives uid "fuel" with ic_fuel_36_red; tapping that marker
                                    // looks up "fuel_selected", the yellow icon.
                                    if(poiType == PoiType.AMENITY && amenity.equals("fuel")) {
                                        MarkerItem item1 = createMarkerItem("fuel", poiName, geoPoint,
                                                R.drawable.ic_fuel_36_red);
                                        markerArrayList.add(item1);
                                    }
                                    else if(poiType == PoiType.RAILWAY_ONLY ) {
                                        MarkerItem item1 = createMarkerItem("rail", poiName, geoPoint,
                                                R.drawable.ic_rail_36_blue);
                                        markerArrayList.add(item1);
                                    }
                                    else if(poiType == PoiType.HIGHWAY_ONLY) {
                                        MarkerItem item1 = createMarkerItem("bus", poiName, geoPoint,
                                                R.drawable.ic_bus_36_orange);
                                        markerArrayList.add(item1);
                                    }
                                    else if(poiType == PoiType.TOURISM &&( amenity.equals("hotel")|| tourism.equals("hostel"))) {
                                        MarkerItem item1 = createMarkerItem("hotel", poiName, geoPoint,
                                                R.drawable.ic_lodging_36_blue);
                                        markerArrayList.add(item1);
                                    }
                                    else if(poiType == PoiType.TOURISM_ONLY) {
                                        MarkerItem item1 = createMarkerItem("tourism", poiName, geoPoint,
                                                R.drawable.ic_viewpoint_36_green);
                                        markerArrayList.add(item1);
                                    }
                                    else if(poiType == PoiType.AMENITY && (amenity.equals("hospital") || tourism.equals("hospital"))) {
                                        MarkerItem item1 = createMarkerItem("hospital", poiName, geoPoint,
                                                R.drawable.ic_hospital_jp_36_red);
                                        markerArrayList.add(item1);
                                    }
                                    else if(poiType == PoiType.SHOP && (amenity.equals("shop") || tourism.equals("shop"))) {
                                        MarkerItem item1 = createMarkerItem("shop", poiName, geoPoint,
                                                R.drawable.ic_shop_36_green);
                                        markerArrayList.add(item1);
                                    }
                                    else if(poiType == PoiType.RESTAURANT && (amenity.equals("restaurant") || tourism.equals("cafe"))) {
                                        MarkerItem item1 = createMarkerItem("restaurant", poiName, geoPoint,
                                                R.drawable.ic_restaurant_36_green);
                                        markerArrayList.add(item1);
                                    }
                                    else if(poiType == PoiType.AMENITY && (amenity.equals("pharmacy") || tourism.equals("pharmacy"))) {
                                        MarkerItem item1 = createMarkerItem("pharmacy", poiName, geoPoint,
                                                R.drawable.ic_pharmacy_36_red);
                                        markerArrayList.add(item1);
                                    }
                                    else if(poiType == PoiType.TOURISM && (amenity.equals("attraction") || tourism.equals("attraction"))) {
                                        MarkerItem item1 = createMarkerItem("attraction", poiName, geoPoint,
                                                R.drawable.ic_attraction_36_yellow);
                                        markerArrayList.add(item1);
                                    }

                                }
                            }
                        }

                        // Marker adding is posted to the main looper so it runs after this
                        // observer returns; it acts only when the main POI layer exists and
                        // markers are shown, and any exception is printed.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> {
                            try {
                                if (poiItemizedLayer != null) {
                                    if (isPoiMarkersShown) {
                                        poiItemizedLayer.addItems(markerArrayList);
                                        mapView.map().updateMap(true);
                                    }
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        });

                        // The list goes to the adapter created in this call, then the sheet opens
                        // half way.
                        poiListAdapter.submitList(listItems);
                        sheetBehavior.setState( BottomSheetBehavior.STATE_HALF_EXPANDED );
                    }
                    else{
                        textViewNoPoisMessage.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Creates a marker whose icon comes from a drawable resource and whose uid also serves as its
     * description.
     */
    private MarkerItem createMarkerItem(String uid, String title, GeoPoint p, int resId) {

        // The drawable is turned into a map bitmap so it can back a MarkerSymbol.
        Drawable drawable = getResources().getDrawable(resId);

        Bitmap bitmap = AndroidGraphics.drawableToBitmap(drawable);
        // Relative hotspot 0.5 and 1 anchors the icon's bottom centre on the point, so pin tips
        // sit on the location.
        MarkerSymbol markerSymbol = new MarkerSymbol(bitmap, 0.5f, 1);

        // The uid is both the marker's identity and its description; category markers rely on it
        // when onItemSingleTapUp and displayPopupWindow read it back.
        MarkerItem markerItem =new MarkerItem(uid, title, uid, p);

        markerItem.setMarker(markerSymbol);


        return markerItem;
    }

}
