/*
 * Gives typed access to the cell_poilistitem layout: a CardView root whose subtree holds a Button,
 * an ImageButton, a ConstraintLayout and two TextViews. inflate builds the tree and passes it to
 * bind, which finds the five ids in turn and throws a NullPointerException naming the first one
 * that is absent, so a returned binding has every field set.
 */
package prisavel.net.mapsv3_java.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import prisavel.net.mapsv3_java.R;

public final class CellPoilistitemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button imageButtonAddFuelDetails;

  @NonNull
  public final ImageButton imageButtonNavigation;

  @NonNull
  public final ConstraintLayout poiLayout;

  @NonNull
  public final TextView textViewPoiDetails;

  @NonNull
  public final TextView textViewPoiName;

  private CellPoilistitemBinding(@NonNull CardView rootView,
      @NonNull Button imageButtonAddFuelDetails, @NonNull ImageButton imageButtonNavigation,
      @NonNull ConstraintLayout poiLayout, @NonNull TextView textViewPoiDetails,
      @NonNull TextView textViewPoiName) {
    this.rootView = rootView;
    this.imageButtonAddFuelDetails = imageButtonAddFuelDetails;
    this.imageButtonNavigation = imageButtonNavigation;
    this.poiLayout = poiLayout;
    this.textViewPoiDetails = textViewPoiDetails;
    this.textViewPoiName = textViewPoiName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPoilistitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPoilistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater, so the card
    // itself is what bind receives and what gets added when attachToParent is true; a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cell_poilistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPoilistitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id left on that view's id, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.imageButtonAddFuelDetails;
      // The generic lookup is cast to Button at this assignment, so the layout must put a Button
      // or subclass under this id; a view of another class throws ClassCastException.
      Button imageButtonAddFuelDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAddFuelDetails == null) {
        break missingId;
      }

      id = R.id.imageButtonNavigation;
      ImageButton imageButtonNavigation = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonNavigation == null) {
        break missingId;
      }

      id = R.id.poiLayout;
      ConstraintLayout poiLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiLayout == null) {
        break missingId;
      }

      id = R.id.textViewPoiDetails;
      TextView textViewPoiDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewPoiDetails == null) {
        break missingId;
      }

      id = R.id.textViewPoiName;
      TextView textViewPoiName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPoiName == null) {
        break missingId;
      }

      // Runs once all five views are found; the cast requires the layout's root to be a CardView.
      return new CellPoilistitemBinding((CardView) rootView, imageButtonAddFuelDetails,
          imageButtonNavigation, poiLayout, textViewPoiDetails, textViewPoiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
