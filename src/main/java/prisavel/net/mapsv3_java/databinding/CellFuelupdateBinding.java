/*
 * Wraps the cell_fuelupdate layout, a CardView whose subtree holds twenty-six TextViews, so
 * callers can read and set each one through a final field instead of searching by id. Both inflate
 * overloads build the view tree and pass its root to bind, and bind can also be called directly on
 * a tree that already exists. bind looks the ids up one after another in a fixed order and builds
 * the binding only when every lookup succeeds; the first missing id ends the search with a
 * NullPointerException that names it. A returned binding therefore never carries a null field, and
 * all its references point into the single tree given to bind.
 */
package prisavel.net.mapsv3_java.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import prisavel.net.mapsv3_java.R;

public final class CellFuelupdateBinding implements ViewBinding {
  /**
   * The CardView passed to bind, kept private and exposed through getRoot; every TextView field
   * below lies somewhere in its subtree.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textViewAmenityName;

  /**
   * The 92, 95, AD and SD groups each have four views: the value, its Date, a DateTitle and a
   * Title, so code that fills one group has four fields to set.
   */
  @NonNull
  public final TextView textViewAval92;

  @NonNull
  public final TextView textViewAval92Date;

  @NonNull
  public final TextView textViewAval92DateTitle;

  @NonNull
  public final TextView textViewAval92Title;

  @NonNull
  public final TextView textViewAval95;

  @NonNull
  public final TextView textViewAval95Date;

  @NonNull
  public final TextView textViewAval95DateTitle;

  @NonNull
  public final TextView textViewAval95Title;

  @NonNull
  public final TextView textViewAvalAD;

  @NonNull
  public final TextView textViewAvalADDate;

  @NonNull
  public final TextView textViewAvalADDateTitle;

  @NonNull
  public final TextView textViewAvalADTitle;

  /**
   * Unlike the four-view groups, K has only a value and a Title, with no Date or DateTitle pair.
   */
  @NonNull
  public final TextView textViewAvalK;

  @NonNull
  public final TextView textViewAvalKTitle;

  @NonNull
  public final TextView textViewAvalRecordTime;

  @NonNull
  public final TextView textViewAvalRecordTimeTitle;

  @NonNull
  public final TextView textViewAvalSD;

  @NonNull
  public final TextView textViewAvalSDDate;

  @NonNull
  public final TextView textViewAvalSDDateTitle;

  @NonNull
  public final TextView textViewAvalSDTitle;

  @NonNull
  public final TextView textViewComment;

  @NonNull
  public final TextView textViewQueueDistance;

  @NonNull
  public final TextView textViewQueueDistanceTitle;

  @NonNull
  public final TextView textViewWaiting;

  @NonNull
  public final TextView textViewWaitingTitle;

  /**
   * Private, so bind is the only way to build an instance. Every parameter after the root is a
   * TextView, so swapping two arguments here or at the call in bind still compiles but wires a
   * field to the wrong view; the two lists must stay in the same order.
   */
  private CellFuelupdateBinding(@NonNull CardView rootView,
      @NonNull TextView textViewAmenityName, @NonNull TextView textViewAval92,
      @NonNull TextView textViewAval92Date, @NonNull TextView textViewAval92DateTitle,
      @NonNull TextView textViewAval92Title, @NonNull TextView textViewAval95,
      @NonNull TextView textViewAval95Date, @NonNull TextView textViewAval95DateTitle,
      @NonNull TextView textViewAval95Title, @NonNull TextView textViewAvalAD,
      @NonNull TextView textViewAvalADDate, @NonNull TextView textViewAvalADDateTitle,
      @NonNull TextView textViewAvalADTitle, @NonNull TextView textViewAvalK,
      @NonNull TextView textViewAvalKTitle, @NonNull TextView textViewAvalRecordTime,
      @NonNull TextView textViewAvalRecordTimeTitle, @NonNull TextView textViewAvalSD,
      @NonNull TextView textViewAvalSDDate, @NonNull TextView textViewAvalSDDateTitle,
      @NonNull TextView textViewAvalSDTitle, @NonNull TextView textViewComment,
      @NonNull TextView textViewQueueDistance, @NonNull TextView textViewQueueDistanceTitle,
      @NonNull TextView textViewWaiting, @NonNull TextView textViewWaitingTitle) {
    this.rootView = rootView;
    this.textViewAmenityName = textViewAmenityName;
    this.textViewAval92 = textViewAval92;
    this.textViewAval92Date = textViewAval92Date;
    this.textViewAval92DateTitle = textViewAval92DateTitle;
    this.textViewAval92Title = textViewAval92Title;
    this.textViewAval95 = textViewAval95;
    this.textViewAval95Date = textViewAval95Date;
    this.textViewAval95DateTitle = textViewAval95DateTitle;
    this.textViewAval95Title = textViewAval95Title;
    this.textViewAvalAD = textViewAvalAD;
    this.textViewAvalADDate = textViewAvalADDate;
    this.textViewAvalADDateTitle = textViewAvalADDateTitle;
    this.textViewAvalADTitle = textViewAvalADTitle;
    this.textViewAvalK = textViewAvalK;
    this.textViewAvalKTitle = textViewAvalKTitle;
    this.textViewAvalRecordTime = textViewAvalRecordTime;
    this.textViewAvalRecordTimeTitle = textViewAvalRecordTimeTitle;
    this.textViewAvalSD = textViewAvalSD;
    this.textViewAvalSDDate = textViewAvalSDDate;
    this.textViewAvalSDDateTitle = textViewAvalSDDateTitle;
    this.textViewAvalSDTitle = textViewAvalSDTitle;
    this.textViewComment = textViewComment;
    this.textViewQueueDistance = textViewQueueDistance;
    this.textViewQueueDistanceTitle = textViewQueueDistanceTitle;
    this.textViewWaiting = textViewWaiting;
    this.textViewWaitingTitle = textViewWaitingTitle;
  }

  /**
   * Narrows the ViewBinding return type to CardView, so callers get the card's own methods without
   * a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_ attributes, so this form fits a
   * caller that sets layout params or attaches the view itself.
   */
  @NonNull
  public static CellFuelupdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates first and attaches second, so bind always receives the card itself whatever
   * attachToParent is.
   */
  @NonNull
  public static CellFuelupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout params from it, while false keeps the
    // returned value the inflated root; with true, inflate would return parent instead and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.cell_fuelupdate, parent, false);
    // parent may be null only when attachToParent is false; when the flag is true, addView is
    // called on parent and a null there throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout that lacks an expected id throws here while its root
    // is already in parent.
    return bind(root);
  }

  /**
   * The view passed in is cast to CardView at the end, so it must be that card; the lookups below
   * search its children for each id.
   */
  @NonNull
  public static CellFuelupdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the error path,
    // with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so that, on failure, it names exactly the view that was not
      // found; because the lookups run in this order, when several views are missing only the
      // first in this sequence is reported.
      id = R.id.textViewAmenityName;
      // findChildViewById returns null when no child of rootView holds the id; the result is cast
      // to TextView at this assignment, so a view under that id that is not a TextView throws
      // ClassCastException here instead.
      TextView textViewAmenityName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmenityName == null) {
        break missingId;
      }

      id = R.id.textViewAval92;
      TextView textViewAval92 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAval92 == null) {
        break missingId;
      }

      id = R.id.textViewAval92Date;
      TextView textViewAval92Date = ViewBindings.findChildViewById(rootView, id);
      if (textViewAval92Date == null) {
        break missingId;
      }

      id = R.id.textViewAval92DateTitle;
      TextView textViewAval92DateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAval92DateTitle == null) {
        break missingId;
      }

      id = R.id.textViewAval92Title;
      TextView textViewAval92Title = ViewBindings.findChildViewById(rootView, id);
      if (textViewAval92Title == null) {
        break missingId;
      }

      id = R.id.textViewAval95;
      TextView textViewAval95 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAval95 == null) {
        break missingId;
      }

      id = R.id.textViewAval95Date;
      TextView textViewAval95Date = ViewBindings.findChildViewById(rootView, id);
      if (textViewAval95Date == null) {
        break missingId;
      }

      id = R.id.textViewAval95DateTitle;
      TextView textViewAval95DateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAval95DateTitle == null) {
        break missingId;
      }

      id = R.id.textViewAval95Title;
      TextView textViewAval95Title = ViewBindings.findChildViewById(rootView, id);
      if (textViewAval95Title == null) {
        break missingId;
      }

      id = R.id.textViewAvalAD;
      TextView textViewAvalAD = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalAD == null) {
        break missingId;
      }

      id = R.id.textViewAvalADDate;
      TextView textViewAvalADDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalADDate == null) {
        break missingId;
      }

      id = R.id.textViewAvalADDateTitle;
      TextView textViewAvalADDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalADDateTitle == null) {
        break missingId;
      }

      id = R.id.textViewAvalADTitle;
      TextView textViewAvalADTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalADTitle == null) {
        break missingId;
      }

      id = R.id.textViewAvalK;
      TextView textViewAvalK = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalK == null) {
        break missingId;
      }

      id = R.id.textViewAvalKTitle;
      TextView textViewAvalKTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalKTitle == null) {
        break missingId;
      }

      id = R.id.textViewAvalRecordTime;
      TextView textViewAvalRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalRecordTime == null) {
        break missingId;
      }

      id = R.id.textViewAvalRecordTimeTitle;
      TextView textViewAvalRecordTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalRecordTimeTitle == null) {
        break missingId;
      }

      id = R.id.textViewAvalSD;
      TextView textViewAvalSD = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalSD == null) {
        break missingId;
      }

      id = R.id.textViewAvalSDDate;
      TextView textViewAvalSDDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalSDDate == null) {
        break missingId;
      }

      id = R.id.textViewAvalSDDateTitle;
      TextView textViewAvalSDDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalSDDateTitle == null) {
        break missingId;
      }

      id = R.id.textViewAvalSDTitle;
      TextView textViewAvalSDTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvalSDTitle == null) {
        break missingId;
      }

      id = R.id.textViewComment;
      TextView textViewComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewComment == null) {
        break missingId;
      }

      id = R.id.textViewQueueDistance;
      TextView textViewQueueDistance = ViewBindings.findChildViewById(rootView, id);
      if (textViewQueueDistance == null) {
        break missingId;
      }

      id = R.id.textViewQueueDistanceTitle;
      TextView textViewQueueDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewQueueDistanceTitle == null) {
        break missingId;
      }

      id = R.id.textViewWaiting;
      TextView textViewWaiting = ViewBindings.findChildViewById(rootView, id);
      if (textViewWaiting == null) {
        break missingId;
      }

      id = R.id.textViewWaitingTitle;
      TextView textViewWaitingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewWaitingTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups found a view; the cast throws ClassCastException
      // if rootView is not a CardView.
      return new CellFuelupdateBinding((CardView) rootView, textViewAmenityName, textViewAval92,
          textViewAval92Date, textViewAval92DateTitle, textViewAval92Title, textViewAval95,
          textViewAval95Date, textViewAval95DateTitle, textViewAval95Title, textViewAvalAD,
          textViewAvalADDate, textViewAvalADDateTitle, textViewAvalADTitle, textViewAvalK,
          textViewAvalKTitle, textViewAvalRecordTime, textViewAvalRecordTimeTitle, textViewAvalSD,
          textViewAvalSDDate, textViewAvalSDDateTitle, textViewAvalSDTitle, textViewComment,
          textViewQueueDistance, textViewQueueDistanceTitle, textViewWaiting, textViewWaitingTitle);
    }
    // getResourceName turns the numeric id into its package:id/name string; if textViewAval95Date
    // were absent, for example, the checks stop at its block and the message ends with
    // id/textViewAval95Date.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no try block, and a
    // layout that lacks an id fails at the call that tried to bind it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
