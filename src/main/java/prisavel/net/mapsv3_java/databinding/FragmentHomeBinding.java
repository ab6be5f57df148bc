package prisavel.net.mapsv3_java.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lapism.searchview.SearchView;

import org.oscim.android.MapView;

import prisavel.net.mapsv3_java.R;

/**
 * Binds the home map screen: the map, the search view, the ad frame, the credits text, the button
 * that raises the bottom sheet and the included bottom sheet. Its root must be a
 * CoordinatorLayout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adFrameLayout;

  /**
   * The included bottom sheet, bound through its own binding class; its root carries the id of
   * the include tag.
   */
  @NonNull
  public final FragmentHomeDetailsBottomSheetBinding bottomSheetLayout;

  @NonNull
  public final ImageButton imageButtonSlideBottomSheet;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textHome;

  @NonNull
  public final TextView textViewCopyRightOSM;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adFrameLayout,
      @NonNull FragmentHomeDetailsBottomSheetBinding bottomSheetLayout,
      @NonNull ImageButton imageButtonSlideBottomSheet, @NonNull MapView mapView,
      @NonNull SearchView searchView, @NonNull TextView textHome,
      @NonNull TextView textViewCopyRightOSM) {
    this.rootView = rootView;
    this.adFrameLayout = adFrameLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.imageButtonSlideBottomSheet = imageButtonSlideBottomSheet;
    this.mapView = mapView;
    this.searchView = searchView;
    this.textHome = textHome;
    this.textViewCopyRightOSM = textViewCopyRightOSM;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added by hand, so the parent still supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the view that was missing.
    int id;
    // Any missing view breaks out of this block to the exception below, and only a complete set
    // reaches the constructor.
    missingId: {
      id = R.id.adFrameLayout;
      FrameLayout adFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (adFrameLayout == null) {
        break missingId;
      }

      // The include's id replaces the id of the included root, so the bottom sheet's root is found
      // under it and handed to the included layout's own binding.
      id = R.id.bottom_sheet_layout;
      View bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }
      FragmentHomeDetailsBottomSheetBinding binding_bottomSheetLayout =
          FragmentHomeDetailsBottomSheetBinding.bind(bottomSheetLayout);

      id = R.id.imageButtonSlideBottomSheet;
      ImageButton imageButtonSlideBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSlideBottomSheet == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.text_home;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      id = R.id.textViewCopyRightOSM;
      TextView textViewCopyRightOSM = ViewBindings.findChildViewById(rootView, id);
      if (textViewCopyRightOSM == null) {
        break missingId;
      }

      // The root cast comes last. A root other than a CoordinatorLayout fails here with
      // ClassCastException, after every child was found.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, adFrameLayout,
          binding_bottomSheetLayout, imageButtonSlideBottomSheet, mapView, searchView, textHome,
          textViewCopyRightOSM);
    }
    // getResourceName gives the full package:id/name form, so the message says which id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so bind never yields a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
