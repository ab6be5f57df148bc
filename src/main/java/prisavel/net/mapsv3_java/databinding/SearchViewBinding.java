/*
 * Binds the search view layout, whose children are inflated straight into a caller-supplied parent
 * rather than under a root of their own. inflate adds the layout's views to the parent and then
 * runs bind on that parent, so the parent becomes the binding's root. bind looks up eight child
 * IDs in a fixed order and throws a NullPointerException naming the first absent one. There is no
 * parentless inflate overload, since the views are placed directly into the parent.
 */
package prisavel.net.mapsv3_java.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lapism.searchview.SearchEditText;

import prisavel.net.mapsv3_java.R;

public final class SearchViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind received; it is not cast, so any
   * container type can serve as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewArrowBack;

  @NonNull
  public final ImageView imageViewClear;

  @NonNull
  public final ImageView imageViewMic;

  @NonNull
  public final RecyclerView recyclerViewResult;

  @NonNull
  public final SearchEditText searchEditTextInput;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewShadow;

  private SearchViewBinding(@NonNull View rootView, @NonNull CardView cardView,
      @NonNull ImageView imageViewArrowBack, @NonNull ImageView imageViewClear,
      @NonNull ImageView imageViewMic, @NonNull RecyclerView recyclerViewResult,
      @NonNull SearchEditText searchEditTextInput, @NonNull View viewDivider,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewArrowBack = imageViewArrowBack;
    this.imageViewClear = imageViewClear;
    this.imageViewMic = imageViewMic;
    this.recyclerViewResult = recyclerViewResult;
    this.searchEditTextInput = searchEditTextInput;
    this.viewDivider = viewDivider;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced by Java, so this check fails early with the message
    // "parent" instead of deeper in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, so the layout's views become children of
    // parent; the returned view is not needed.
    inflater.inflate(R.layout.search_view, parent);
    // bind runs on parent because the new views now live under it, and getRoot will return parent.
    return bind(parent);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor and reaches the exception below.
    missingId: {
      // Each id assignment precedes its lookup, so a break leaves id naming the missing view; with
      // several missing, the first in this order is reported.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView_arrow_back;
      ImageView imageViewArrowBack = ViewBindings.findChildViewById(rootView, R.id.imageView_arrow_back);
      if (imageViewArrowBack == null) {
        break missingId;
      }

      id = R.id.imageView_clear;
      ImageView imageViewClear = ViewBindings.findChildViewById(rootView, R.id.imageView_clear);
      if (imageViewClear == null) {
        break missingId;
      }

      id = R.id.imageView_mic;
      ImageView imageViewMic = ViewBindings.findChildViewById(rootView, R.id.imageView_mic);
      if (imageViewMic == null) {
        break missingId;
      }

      id = R.id.recyclerView_result;
      RecyclerView recyclerViewResult = ViewBindings.findChildViewById(rootView, R.id.recyclerView_result);
      if (recyclerViewResult == null) {
        break missingId;
      }

      id = R.id.searchEditText_input;
      SearchEditText searchEditTextInput = ViewBindings.findChildViewById(rootView, R.id.searchEditText_input);
      if (searchEditTextInput == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, R.id.view_shadow);
      if (viewShadow == null) {
        break missingId;
      }

      // Unlike a layout with its own root, nothing is cast here; rootView is kept exactly as
      // given.
      return new SearchViewBinding(rootView, cardView, imageViewArrowBack, imageViewClear,
          imageViewMic, recyclerViewResult, searchEditTextInput, viewDivider, viewShadow);
    }
    // Example: without view_shadow, the message ends with a name of the form
    // package:id/view_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
