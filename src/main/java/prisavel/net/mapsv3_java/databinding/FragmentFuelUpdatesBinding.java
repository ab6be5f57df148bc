/*
 * Binds the fragment_fuel_updates layout, a CoordinatorLayout root holding two Buttons, a
 * RecyclerView and three TextViews, to final fields. Both inflate overloads inflate the layout and
 * hand its root to bind, which looks up the six ids in order and throws a NullPointerException
 * naming the first absent one. A binding is therefore either complete or not created, and getRoot
 * returns the CoordinatorLayout it was built from.
 */
package prisavel.net.mapsv3_java.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import prisavel.net.mapsv3_java.R;

public final class FragmentFuelUpdatesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonRefreshSync;

  @NonNull
  public final Button imageButtonAddFuelDetails;

  @NonNull
  public final RecyclerView recyclerviewFuelUpdates;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewAvalRecordTimeTitle;

  @NonNull
  public final TextView textViewAvalSyncTime;

  private FragmentFuelUpdatesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonRefreshSync, @NonNull Button imageButtonAddFuelDetails,
      @NonNull RecyclerView recyclerviewFuelUpdates, @NonNull TextView textView,
      @NonNull TextView textViewAvalRecordTimeTitle, @NonNull TextView textViewAvalSyncTime) {
    this.rootView = rootView;
    this.buttonRefreshSync = buttonRefreshSync;
    this.imageButtonAddFuelDetails = imageButtonAddFuelDetails;
    this.recyclerviewFuelUpdates = recyclerviewFuelUpdates;
    this.textView = textView;
    this.textViewAvalRecordTimeTitle = textViewAvalRecordTimeTitle;
    this.textViewAvalSyncTime = textViewAvalSyncTime;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied; use the
    // three-argument form with a parent when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the value kept is the CoordinatorLayout root; attaching here
    // would make inflate return parent, and bind would look for the ids under the wrong view.
    View root = inflater.inflate(R.layout.fragment_fuel_updates, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelUpdatesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonRefreshSync;
      Button buttonRefreshSync = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefreshSync == null) {
        break missingId;
      }

      id = R.id.imageButtonAddFuelDetails;
      Button imageButtonAddFuelDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAddFuelDetails == null) {
        break missingId;
      }

      id = R.id.recyclerviewFuelUpdates;
      // A null result here sends control to the error path with id naming recyclerviewFuelUpdates,
      // the same as every other lookup in the block.
      RecyclerView recyclerviewFuelUpdates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFuelUpdates == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewAvalRecordTimeTitle;
      TextView textViewAvalRecordTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalRecordTimeTitle == null) {
        break missingId;
      }

      id = R.id.textViewAvalSyncTime;
      TextView textViewAvalSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalSyncTime == null) {
        break missingId;
      }

      // Only reached with all six views found; the cast throws ClassCastException if the layout's
      // root is not a CoordinatorLayout.
      return new FragmentFuelUpdatesBinding((CoordinatorLayout) rootView, buttonRefreshSync,
          imageButtonAddFuelDetails, recyclerviewFuelUpdates, textView, textViewAvalRecordTimeTitle,
          textViewAvalSyncTime);
    }
    // For example, a layout without buttonRefreshSync stops at the first check, leaving id set to
    // R.id.buttonRefreshSync, and the message ends with id/buttonRefreshSync.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
