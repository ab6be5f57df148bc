/*
 * Wraps the bottom-sheet layout's view tree in an object whose public final fields hold each
 * required child view, so callers reach widgets without repeated ID lookups. Either inflate
 * overload reads the layout and passes its root to bind, which looks up each ID in a fixed order
 * and builds the instance through the private constructor; bind can also be called on a view tree
 * inflated elsewhere. A missing child stops construction with a NullPointerException naming the
 * first absent ID, so a returned binding has every field set.
 */
package prisavel.net.mapsv3_java.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import prisavel.net.mapsv3_java.R;

public final class FragmentHomeDetailsBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here as in bottomSheetLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind assigns the cast root view here, so this field and getRoot refer to
   * one ConstraintLayout.
   */
  public final ConstraintLayout bottomSheetLayout;

  public final FloatingActionButton buttonLocation;

  public final CardView cardViewTitle;

  public final Chip chipAttractions;

  public final Chip chipFuel;

  public final ChipGroup chipGroup;

  public final Chip chipHighway;

  public final Chip chipHospitals;

  public final Chip chipHotels;

  public final Chip chipPharmacies;

  public final Chip chipRailway;

  public final Chip chipRestaurants;

  public final Chip chipShops;

  public final Chip chipTourism;

  public final RecyclerView recyclerViewPoiList;

  public final TextView textViewNoPoisMessage;

  /**
   * Private so that instances come only from bind, after every child has been found non-null.
   */
  private FragmentHomeDetailsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetLayout, @NonNull FloatingActionButton buttonLocation,
      @NonNull CardView cardViewTitle, @NonNull Chip chipAttractions, @NonNull Chip chipFuel,
      @NonNull ChipGroup chipGroup, @NonNull Chip chipHighway, @NonNull Chip chipHospitals,
      @NonNull Chip chipHotels, @NonNull Chip chipPharmacies, @NonNull Chip chipRailway,
      @NonNull Chip chipRestaurants, @NonNull Chip chipShops, @NonNull Chip chipTourism,
      @NonNull RecyclerView recyclerViewPoiList, @NonNull TextView textViewNoPoisMessage) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.buttonLocation = buttonLocation;
    this.cardViewTitle = cardViewTitle;
    this.chipAttractions = chipAttractions;
    this.chipFuel = chipFuel;
    this.chipGroup = chipGroup;
    this.chipHighway = chipHighway;
    this.chipHospitals = chipHospitals;
    this.chipHotels = chipHotels;
    this.chipPharmacies = chipPharmacies;
    this.chipRailway = chipRailway;
    this.chipRestaurants = chipRestaurants;
    this.chipShops = chipShops;
    this.chipTourism = chipTourism;
    this.recyclerViewPoiList = recyclerViewPoiList;
    this.textViewNoPoisMessage = textViewNoPoisMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from XML are not applied; use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for it; attachToRoot stays
    // false so the call returns the layout root itself, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_home_details_bottom_sheet, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDetailsBottomSheetBinding bind(@NonNull View rootView) {
    // Set before each search so that when a lookup fails and the block is left, it names exactly
    // the missing view.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the exception
    // after it, so reaching the return means every lookup succeeded.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any ID is checked.
      ConstraintLayout bottomSheetLayout = (ConstraintLayout) rootView;
      id = R.id.buttonLocation;
      // findChildViewById returns null when no view under rootView has this ID; its generic return
      // is cast to the variable's type.
      FloatingActionButton buttonLocation = ViewBindings.findChildViewById(rootView, R.id.buttonLocation);
      if (buttonLocation == null) {
        break missingId;
      }

      id = R.id.cardViewTitle;
      CardView cardViewTitle = ViewBindings.findChildViewById(rootView, R.id.cardViewTitle);
      if (cardViewTitle == null) {
        break missingId;
      }

      id = R.id.chip_attractions;
      Chip chipAttractions = ViewBindings.findChildViewById(rootView, R.id.chip_attractions);
      if (chipAttractions == null) {
        break missingId;
      }

      id = R.id.chip_fuel;
      Chip chipFuel = ViewBindings.findChildViewById(rootView, R.id.chip_fuel);
      if (chipFuel == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported when several are missing: the first in
      // this sequence.
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, R.id.chipGroup);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_highway;
      Chip chipHighway = ViewBindings.findChildViewById(rootView, R.id.chip_highway);
      if (chipHighway == null) {
        break missingId;
      }

      id = R.id.chip_hospitals;
      Chip chipHospitals = ViewBindings.findChildViewById(rootView, R.id.chip_hospitals);
      if (chipHospitals == null) {
        break missingId;
      }

      id = R.id.chip_hotels;
      Chip chipHotels = ViewBindings.findChildViewById(rootView, R.id.chip_hotels);
      if (chipHotels == null) {
        break missingId;
      }

      id = R.id.chip_pharmacies;
      Chip chipPharmacies = ViewBindings.findChildViewById(rootView, R.id.chip_pharmacies);
      if (chipPharmacies == null) {
        break missingId;
      }

      id = R.id.chip_railway;
      Chip chipRailway = ViewBindings.findChildViewById(rootView, R.id.chip_railway);
      if (chipRailway == null) {
        break missingId;
      }

      id = R.id.chip_restaurants;
      Chip chipRestaurants = ViewBindings.findChildViewById(rootView, R.id.chip_restaurants);
      if (chipRestaurants == null) {
        break missingId;
      }

      id = R.id.chip_shops;
      Chip chipShops = ViewBindings.findChildViewById(rootView, R.id.chip_shops);
      if (chipShops == null) {
        break missingId;
      }

      id = R.id.chip_tourism;
      Chip chipTourism = ViewBindings.findChildViewById(rootView, R.id.chip_tourism);
      if (chipTourism == null) {
        break missingId;
      }

      id = R.id.recyclerViewPoiList;
      RecyclerView recyclerViewPoiList = ViewBindings.findChildViewById(rootView, R.id.recyclerViewPoiList);
      if (recyclerViewPoiList == null) {
        break missingId;
      }

      id = R.id.textViewNoPoisMessage;
      TextView textViewNoPoisMessage = ViewBindings.findChildViewById(rootView, R.id.textViewNoPoisMessage);
      if (textViewNoPoisMessage == null) {
        break missingId;
      }

      return new FragmentHomeDetailsBottomSheetBinding((ConstraintLayout) rootView,
          bottomSheetLayout, buttonLocation, cardViewTitle, chipAttractions, chipFuel, chipGroup,
          chipHighway, chipHospitals, chipHotels, chipPharmacies, chipRailway, chipRestaurants,
          chipShops, chipTourism, recyclerViewPoiList, textViewNoPoisMessage);
    }
    // Example: if chip_fuel is absent, id still holds R.id.chip_fuel and getResourceName yields a
    // name of the form package:id/chip_fuel, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
