/*
 * Binds one list row layout whose root is a CardView: inflate reads wikivoyage_article_list_row
 * and passes the root to bind, which finds five child views by ID in a fixed order and stores them
 * in final fields. If any is missing, a NullPointerException naming the first missing ID is thrown
 * and no binding is created.
 */
package prisavel.net.mapsv3_java.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import prisavel.net.mapsv3_java.R;

public final class WikivoyageArticleListRowBinding implements ViewBinding {
  /**
   * bind casts the given view to CardView only after all five lookups succeed.
   */
  private final CardView rootView;

  public final ImageButton imageButtonNavigation;

  public final ImageButton imageButtonPinDrop;

  /**
   * A layout nested inside the card, found by ID like the other children; it is not the root.
   */
  public final ConstraintLayout poiLayout;

  public final TextView textViewArticleDetails;

  public final TextView textViewTitle;

  private WikivoyageArticleListRowBinding(@NonNull CardView rootView,
      @NonNull ImageButton imageButtonNavigation, @NonNull ImageButton imageButtonPinDrop,
      @NonNull ConstraintLayout poiLayout, @NonNull TextView textViewArticleDetails,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageButtonNavigation = imageButtonNavigation;
    this.imageButtonPinDrop = imageButtonPinDrop;
    this.poiLayout = poiLayout;
    this.textViewArticleDetails = textViewArticleDetails;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WikivoyageArticleListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout parameters are not applied; passing the containing
    // view with attachToParent false keeps them and leaves adding the row to that container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WikivoyageArticleListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; attachToRoot false makes the inflater return
    // the row root, and a true flag then adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wikivoyage_article_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WikivoyageArticleListRowBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and reaches the exception below, with id
    // naming the view whose lookup returned null.
    missingId: {
      // Lookup order decides which ID is reported when several are missing: the first in this
      // sequence.
      id = R.id.imageButtonNavigation;
      ImageButton imageButtonNavigation = ViewBindings.findChildViewById(rootView, R.id.imageButtonNavigation);
      if (imageButtonNavigation == null) {
        break missingId;
      }

      id = R.id.imageButtonPinDrop;
      ImageButton imageButtonPinDrop = ViewBindings.findChildViewById(rootView, R.id.imageButtonPinDrop);
      if (imageButtonPinDrop == null) {
        break missingId;
      }

      id = R.id.poiLayout;
      ConstraintLayout poiLayout = ViewBindings.findChildViewById(rootView, R.id.poiLayout);
      if (poiLayout == null) {
        break missingId;
      }

      id = R.id.textViewArticleDetails;
      TextView textViewArticleDetails = ViewBindings.findChildViewById(rootView, R.id.textViewArticleDetails);
      if (textViewArticleDetails == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, R.id.textViewTitle);
      if (textViewTitle == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after every child was found.
      return new WikivoyageArticleListRowBinding((CardView) rootView, imageButtonNavigation,
          imageButtonPinDrop, poiLayout, textViewArticleDetails, textViewTitle);
    }
    // Example: without textViewTitle the message becomes "Missing required view with ID: "
    // followed by a name of the form package:id/textViewTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
