/*
 * Binds the popup card layout: inflate reads popup_content and hands its root to bind, which finds
 * the four child views by ID and keeps them in final fields next to the root card. Construction
 * fails with a NullPointerException naming the first missing ID, so a returned binding has every
 * field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import prisavel.net.mapsv3_java.R;

public final class PopupContentBinding implements ViewBinding {
  /**
   * Cast from the given view only after all four lookups succeed, so a missing child is reported
   * before a wrong root type.
   */
  private final MaterialCardView rootView;

  public final Button buttonClosePopup;

  /**
   * Typed Button: the view under this ID must be a Button or subclass, or the assignment in bind
   * throws ClassCastException.
   */
  public final Button imageButtonAddFuelDetails;

  public final ImageButton imageButtonNavigation;

  public final TextView textViewPoiName;

  private PopupContentBinding(@NonNull MaterialCardView rootView,
      @NonNull Button buttonClosePopup, @NonNull Button imageButtonAddFuelDetails,
      @NonNull ImageButton imageButtonNavigation, @NonNull TextView textViewPoiName) {
    this.rootView = rootView;
    this.buttonClosePopup = buttonClosePopup;
    this.imageButtonAddFuelDetails = imageButtonAddFuelDetails;
    this.imageButtonNavigation = imageButtonNavigation;
    this.textViewPoiName = textViewPoiName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout parameters are dropped, and the caller must attach the
    // card itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; addView below attaches when the flag is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves it naming the missing view; the order
      // decides which ID is reported when several are missing.
      id = R.id.buttonClosePopup;
      Button buttonClosePopup = ViewBindings.findChildViewById(rootView, R.id.buttonClosePopup);
      if (buttonClosePopup == null) {
        break missingId;
      }

      id = R.id.imageButtonAddFuelDetails;
      Button imageButtonAddFuelDetails = ViewBindings.findChildViewById(rootView, R.id.imageButtonAddFuelDetails);
      if (imageButtonAddFuelDetails == null) {
        break missingId;
      }

      id = R.id.imageButtonNavigation;
      ImageButton imageButtonNavigation = ViewBindings.findChildViewById(rootView, R.id.imageButtonNavigation);
      if (imageButtonNavigation == null) {
        break missingId;
      }

      id = R.id.textViewPoiName;
      TextView textViewPoiName = ViewBindings.findChildViewById(rootView, R.id.textViewPoiName);
      if (textViewPoiName == null) {
        break missingId;
      }

      return new PopupContentBinding((MaterialCardView) rootView, buttonClosePopup,
          imageButtonAddFuelDetails, imageButtonNavigation, textViewPoiName);
    }
    // For a missing textViewPoiName the message ends with a name of the form
    // package:id/textViewPoiName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
