/*
 * Binds the fuel-details layout to typed references so screen code can reach each child view
 * without its own lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind; both routes end in bind, which looks up every
 * required child by id in turn. If all are found, bind builds one instance holding the root plus
 * fifty-five child references; if any is absent, it throws with that view's resource name. Once
 * built, an instance changes nothing: every reference is final and is set only by the private
 * constructor.
 */
package prisavel.net.mapsv3_java.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;

import prisavel.net.mapsv3_java.R;

/**
 * Holds the root and all its looked-up children. No instance is made except through bind, so any
 * instance that exists had every child present when it was built.
 */
public final class FragmentAddFuelDetailsBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the passed root to that class. getRoot hands it
   * out under that type, so callers need no cast of their own.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The fourteen yes/no Button fields, for 92, 95, auto diesel, kerosene, super diesel, waiting
   * and queue length, are found by their own ids. They are separate from the toggle groups further
   * down, though the layout may place them inside those groups.
   */
  @NonNull
  public final Button button92No;

  @NonNull
  public final Button button92Yes;

  @NonNull
  public final Button button95No;

  @NonNull
  public final Button button95Yes;

  @NonNull
  public final Button buttonAutoDieselNo;

  @NonNull
  public final Button buttonAutoDieselYes;

  @NonNull
  public final Button buttonKeroseneNo;

  @NonNull
  public final Button buttonKeroseneYes;

  /**
   * The queue pair is long/short rather than yes/no, so code reading a choice from it cannot reuse
   * the yes/no meaning of the other pairs.
   */
  @NonNull
  public final Button buttonQueueLong;

  @NonNull
  public final Button buttonQueueShort;

  @NonNull
  public final Button buttonSuperDieselNo;

  @NonNull
  public final Button buttonSuperDieselYes;

  @NonNull
  public final Button buttonWaitingNo;

  @NonNull
  public final Button buttonWaitingYes;

  /**
   * These five card fields are required like every other child: if the layout drops a card or
   * renames its id, bind throws instead of leaving the field null.
   */
  @NonNull
  public final CardView cardViewComments;

  @NonNull
  public final CardView cardViewFuelAvailability;

  @NonNull
  public final CardView cardViewFuelTop;

  @NonNull
  public final CardView cardViewInteractive;

  @NonNull
  public final CardView cardViewUnloaded;

  /**
   * Free-text input; this class only keeps the reference and never reads or sets its text.
   */
  @NonNull
  public final EditText editTextComments;

  /**
   * Eight date and time inputs, one date field and one time field for each of 92, 95, AD and SD.
   * Any parsing or checking of what is typed in them happens outside this class.
   */
  @NonNull
  public final EditText editTextDate92UnloadedDate;

  @NonNull
  public final EditText editTextDate92UnloadedTime;

  @NonNull
  public final EditText editTextDate95UnloadedDate;

  @NonNull
  public final EditText editTextDate95UnloadedTime;

  @NonNull
  public final EditText editTextDateADUnloadedDate;

  @NonNull
  public final EditText editTextDateADUnloadedTime;

  @NonNull
  public final EditText editTextDateSDUnloadedDate;

  @NonNull
  public final EditText editTextDateSDUnloadedTime;

  /**
   * Guidelines only position other views in a ConstraintLayout, but bind still demands both ids.
   * Removing one from the layout therefore makes bind throw, even though nothing else here uses
   * them.
   */
  @NonNull
  public final Guideline guidelineV1;

  @NonNull
  public final Guideline guidelineV2;

  /**
   * Declared and looked up as a plain Button despite its name. If the layout ever changes this id
   * to a view that is not a Button, the assignment in bind fails with a ClassCastException instead
   * of the missing-view error.
   */
  @NonNull
  public final Button imageButtonSubmitFuelUpdate;

  /**
   * A label bound under the bare id textView. A layout change that renames this id breaks bind
   * like any other required child.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView92;

  /**
   * The Q-suffixed text views sit beside the matching date and time inputs; each one is bound
   * separately by its own id.
   */
  @NonNull
  public final TextView textView92UnloadedDateQ;

  @NonNull
  public final TextView textView92UnloadedTimeQ;

  @NonNull
  public final TextView textView95;

  @NonNull
  public final TextView textView95UnloadedDateQ;

  @NonNull
  public final TextView textView95UnloadedTimeQ;

  @NonNull
  public final TextView textViewADUnloadedDateQ;

  @NonNull
  public final TextView textViewADUnloadedTimeQ;

  @NonNull
  public final TextView textViewAutoDiesel;

  @NonNull
  public final TextView textViewFuelAvailabilityTitle;

  @NonNull
  public final TextView textViewKerosene;

  @NonNull
  public final TextView textViewQueueDistanceQ;

  @NonNull
  public final TextView textViewSDUnloadedDateQ;

  @NonNull
  public final TextView textViewSDUnloadedTimeQ;

  @NonNull
  public final TextView textViewSuperDiesel;

  @NonNull
  public final TextView textViewWaitingQ;

  /**
   * Seven toggle groups, one per question, each bound by its own id. Code that reads which button
   * is checked can ask the group directly instead of testing each Button field.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleButton92;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton95;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtonAutoDiesel;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtonKerosene;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtonQueueDistance;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtonSuperDiesel;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtonWaiting;

  /**
   * Private so that only bind can create an instance, after each argument has been checked for
   * null. The parameter order must match the argument list in bind exactly, because many
   * neighbours share a type. Swapping two Buttons or two TextViews would still compile but would
   * bind the wrong views.
   */
  private FragmentAddFuelDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button button92No, @NonNull Button button92Yes, @NonNull Button button95No,
      @NonNull Button button95Yes, @NonNull Button buttonAutoDieselNo,
      @NonNull Button buttonAutoDieselYes, @NonNull Button buttonKeroseneNo,
      @NonNull Button buttonKeroseneYes, @NonNull Button buttonQueueLong,
      @NonNull Button buttonQueueShort, @NonNull Button buttonSuperDieselNo,
      @NonNull Button buttonSuperDieselYes, @NonNull Button buttonWaitingNo,
      @NonNull Button buttonWaitingYes, @NonNull CardView cardViewComments,
      @NonNull CardView cardViewFuelAvailability, @NonNull CardView cardViewFuelTop,
      @NonNull CardView cardViewInteractive, @NonNull CardView cardViewUnloaded,
      @NonNull EditText editTextComments, @NonNull EditText editTextDate92UnloadedDate,
      @NonNull EditText editTextDate92UnloadedTime, @NonNull EditText editTextDate95UnloadedDate,
      @NonNull EditText editTextDate95UnloadedTime, @NonNull EditText editTextDateADUnloadedDate,
      @NonNull EditText editTextDateADUnloadedTime, @NonNull EditText editTextDateSDUnloadedDate,
      @NonNull EditText editTextDateSDUnloadedTime, @NonNull Guideline guidelineV1,
      @NonNull Guideline guidelineV2, @NonNull Button imageButtonSubmitFuelUpdate,
      @NonNull TextView textView, @NonNull TextView textView92,
      @NonNull TextView textView92UnloadedDateQ, @NonNull TextView textView92UnloadedTimeQ,
      @NonNull TextView textView95, @NonNull TextView textView95UnloadedDateQ,
      @NonNull TextView textView95UnloadedTimeQ, @NonNull TextView textViewADUnloadedDateQ,
      @NonNull TextView textViewADUnloadedTimeQ, @NonNull TextView textViewAutoDiesel,
      @NonNull TextView textViewFuelAvailabilityTitle, @NonNull TextView textViewKerosene,
      @NonNull TextView textViewQueueDistanceQ, @NonNull TextView textViewSDUnloadedDateQ,
      @NonNull TextView textViewSDUnloadedTimeQ, @NonNull TextView textViewSuperDiesel,
      @NonNull TextView textViewWaitingQ, @NonNull MaterialButtonToggleGroup toggleButton92,
      @NonNull MaterialButtonToggleGroup toggleButton95,
      @NonNull MaterialButtonToggleGroup toggleButtonAutoDiesel,
      @NonNull MaterialButtonToggleGroup toggleButtonKerosene,
      @NonNull MaterialButtonToggleGroup toggleButtonQueueDistance,
      @NonNull MaterialButtonToggleGroup toggleButtonSuperDiesel,
      @NonNull MaterialButtonToggleGroup toggleButtonWaiting) {
    this.rootView = rootView;
    this.button92No = button92No;
    this.button92Yes = button92Yes;
    this.button95No = button95No;
    this.button95Yes = button95Yes;
    this.buttonAutoDieselNo = buttonAutoDieselNo;
    this.buttonAutoDieselYes = buttonAutoDieselYes;
    this.buttonKeroseneNo = buttonKeroseneNo;
    this.buttonKeroseneYes = buttonKeroseneYes;
    this.buttonQueueLong = buttonQueueLong;
    this.buttonQueueShort = buttonQueueShort;
    this.buttonSuperDieselNo = buttonSuperDieselNo;
    this.buttonSuperDieselYes = buttonSuperDieselYes;
    this.buttonWaitingNo = buttonWaitingNo;
    this.buttonWaitingYes = buttonWaitingYes;
    this.cardViewComments = cardViewComments;
    this.cardViewFuelAvailability = cardViewFuelAvailability;
    this.cardViewFuelTop = cardViewFuelTop;
    this.cardViewInteractive = cardViewInteractive;
    this.cardViewUnloaded = cardViewUnloaded;
    this.editTextComments = editTextComments;
    this.editTextDate92UnloadedDate = editTextDate92UnloadedDate;
    this.editTextDate92UnloadedTime = editTextDate92UnloadedTime;
    this.editTextDate95UnloadedDate = editTextDate95UnloadedDate;
    this.editTextDate95UnloadedTime = editTextDate95UnloadedTime;
    this.editTextDateADUnloadedDate = editTextDateADUnloadedDate;
    this.editTextDateADUnloadedTime = editTextDateADUnloadedTime;
    this.editTextDateSDUnloadedDate = editTextDateSDUnloadedDate;
    this.editTextDateSDUnloadedTime = editTextDateSDUnloadedTime;
    this.guidelineV1 = guidelineV1;
    this.guidelineV2 = guidelineV2;
    this.imageButtonSubmitFuelUpdate = imageButtonSubmitFuelUpdate;
    this.textView = textView;
    this.textView92 = textView92;
    this.textView92UnloadedDateQ = textView92UnloadedDateQ;
    this.textView92UnloadedTimeQ = textView92UnloadedTimeQ;
    this.textView95 = textView95;
    this.textView95UnloadedDateQ = textView95UnloadedDateQ;
    this.textView95UnloadedTimeQ = textView95UnloadedTimeQ;
    this.textViewADUnloadedDateQ = textViewADUnloadedDateQ;
    this.textViewADUnloadedTimeQ = textViewADUnloadedTimeQ;
    this.textViewAutoDiesel = textViewAutoDiesel;
    this.textViewFuelAvailabilityTitle = textViewFuelAvailabilityTitle;
    this.textViewKerosene = textViewKerosene;
    this.textViewQueueDistanceQ = textViewQueueDistanceQ;
    this.textViewSDUnloadedDateQ = textViewSDUnloadedDateQ;
    this.textViewSDUnloadedTimeQ = textViewSDUnloadedTimeQ;
    this.textViewSuperDiesel = textViewSuperDiesel;
    this.textViewWaitingQ = textViewWaitingQ;
    this.toggleButton92 = toggleButton92;
    this.toggleButton95 = toggleButton95;
    this.toggleButtonAutoDiesel = toggleButtonAutoDiesel;
    this.toggleButtonKerosene = toggleButtonKerosene;
    this.toggleButtonQueueDistance = toggleButtonQueueDistance;
    this.toggleButtonSuperDiesel = toggleButtonSuperDiesel;
    this.toggleButtonWaiting = toggleButtonWaiting;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout. This is a covariant override and
   * hands back the same object bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching. With no parent,
   * LayoutInflater cannot build layout params from the root's layout attributes, so the caller
   * must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentAddFuelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. It is used when a container is known, for example
   * inside a fragment's view creation, so the root gets layout params suited to that parent.
   */
  @NonNull
  public static FragmentAddFuelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, even when attaching is wanted. With true it would
    // return the parent instead of the layout's root, and bind would then search the wrong view
    // and cast the parent to CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_add_fuel_details, parent, false);
    // Attaching is done by hand here, so a non-null parent is needed whenever attachToParent is
    // true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after attaching, so the binding sees the same root view whether or not it
    // was added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds this layout's children, for example a root already inflated
   * elsewhere. It returns a binding only if every lookup succeeds and the root is a
   * CoordinatorLayout; otherwise it throws and no partly filled instance is ever produced.
   */
  @NonNull
  public static FragmentAddFuelDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id kept for the exception below.
    int id;
    // A labelled block acts as a single exit for all failures. Each break skips the constructor
    // call and falls through to the error code after the block.
    missingId: {
      // The id is stored before each lookup, so when a later break leaves the block it still holds
      // the id of the view that failed. That id is what the error message names.
      id = R.id.button92No;
      // The generic return type is inferred from the declared variable, so Java casts the result
      // here. A view with this id but of another class throws ClassCastException at this line,
      // while a missing view gives null and takes the break below.
      Button button92No = ViewBindings.findChildViewById(rootView, id);
      if (button92No == null) {
        break missingId;
      }

      id = R.id.button92Yes;
      Button button92Yes = ViewBindings.findChildViewById(rootView, id);
      if (button92Yes == null) {
        break missingId;
      }

      id = R.id.button95No;
      Button button95No = ViewBindings.findChildViewById(rootView, id);
      if (button95No == null) {
        break missingId;
      }

      id = R.id.button95Yes;
      Button button95Yes = ViewBindings.findChildViewById(rootView, id);
      if (button95Yes == null) {
        break missingId;
      }

      id = R.id.buttonAutoDieselNo;
      Button buttonAutoDieselNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonAutoDieselNo == null) {
        break missingId;
      }

      id = R.id.buttonAutoDieselYes;
      Button buttonAutoDieselYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonAutoDieselYes == null) {
        break missingId;
      }

      id = R.id.buttonKeroseneNo;
      Button buttonKeroseneNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeroseneNo == null) {
        break missingId;
      }

      id = R.id.buttonKeroseneYes;
      Button buttonKeroseneYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeroseneYes == null) {
        break missingId;
      }

      id = R.id.buttonQueueLong;
      Button buttonQueueLong = ViewBindings.findChildViewById(rootView, id);
      if (buttonQueueLong == null) {
        break missingId;
      }

      id = R.id.buttonQueueShort;
      Button buttonQueueShort = ViewBindings.findChildViewById(rootView, id);
      if (buttonQueueShort == null) {
        break missingId;
      }

      id = R.id.buttonSuperDieselNo;
      Button buttonSuperDieselNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuperDieselNo == null) {
        break missingId;
      }

      id = R.id.buttonSuperDieselYes;
      Button buttonSuperDieselYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuperDieselYes == null) {
        break missingId;
      }

      id = R.id.buttonWaitingNo;
      Button buttonWaitingNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonWaitingNo == null) {
        break missingId;
      }

      id = R.id.buttonWaitingYes;
      Button buttonWaitingYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonWaitingYes == null) {
        break missingId;
      }

      // CardView lookups follow the same pattern; one absent card stops the whole bind, so later
      // views are never searched.
      id = R.id.cardViewComments;
      CardView cardViewComments = ViewBindings.findChildViewById(rootView, id);
      if (cardViewComments == null) {
        break missingId;
      }

      id = R.id.cardViewFuelAvailability;
      CardView cardViewFuelAvailability = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFuelAvailability == null) {
        break missingId;
      }

      id = R.id.cardViewFuelTop;
      CardView cardViewFuelTop = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFuelTop == null) {
        break missingId;
      }

      id = R.id.cardViewInteractive;
      CardView cardViewInteractive = ViewBindings.findChildViewById(rootView, id);
      if (cardViewInteractive == null) {
        break missingId;
      }

      id = R.id.cardViewUnloaded;
      CardView cardViewUnloaded = ViewBindings.findChildViewById(rootView, id);
      if (cardViewUnloaded == null) {
        break missingId;
      }

      // The lookups run in the same order as the fields, so the first absent view in that order is
      // the one reported. Example: if both editTextComments and guidelineV1 were gone, the message
      // would name editTextComments.
      id = R.id.editTextComments;
      EditText editTextComments = ViewBindings.findChildViewById(rootView, id);
      if (editTextComments == null) {
        break missingId;
      }

      id = R.id.editTextDate92UnloadedDate;
      EditText editTextDate92UnloadedDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextDate92UnloadedDate == null) {
        break missingId;
      }

      id = R.id.editTextDate92UnloadedTime;
      EditText editTextDate92UnloadedTime = ViewBindings.findChildViewById(rootView, id);
      if (editTextDate92UnloadedTime == null) {
        break missingId;
      }

      id = R.id.editTextDate95UnloadedDate;
      EditText editTextDate95UnloadedDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextDate95UnloadedDate == null) {
        break missingId;
      }

      id = R.id.editTextDate95UnloadedTime;
      EditText editTextDate95UnloadedTime = ViewBindings.findChildViewById(rootView, id);
      if (editTextDate95UnloadedTime == null) {
        break missingId;
      }

      id = R.id.editTextDateADUnloadedDate;
      EditText editTextDateADUnloadedDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextDateADUnloadedDate == null) {
        break missingId;
      }

      id = R.id.editTextDateADUnloadedTime;
      EditText editTextDateADUnloadedTime = ViewBindings.findChildViewById(rootView, id);
      if (editTextDateADUnloadedTime == null) {
        break missingId;
      }

      id = R.id.editTextDateSDUnloadedDate;
      EditText editTextDateSDUnloadedDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextDateSDUnloadedDate == null) {
        break missingId;
      }

      id = R.id.editTextDateSDUnloadedTime;
      EditText editTextDateSDUnloadedTime = ViewBindings.findChildViewById(rootView, id);
      if (editTextDateSDUnloadedTime == null) {
        break missingId;
      }

      // Required even though guidelines draw nothing: a missing guideline id fails bind just as a
      // missing button does.
      id = R.id.guidelineV1;
      Guideline guidelineV1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineV1 == null) {
        break missingId;
      }

      id = R.id.guidelineV2;
      Guideline guidelineV2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineV2 == null) {
        break missingId;
      }

      // Looked up with the Button type, so a layout that makes this view an ImageButton would
      // still pass this cast, since ImageButton is not a Button and would fail it instead; only
      // views whose class extends Button succeed here.
      id = R.id.imageButtonSubmitFuelUpdate;
      Button imageButtonSubmitFuelUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSubmitFuelUpdate == null) {
        break missingId;
      }

      // The generic label id textView is resolved like the others; if several views in the tree
      // share an id, the lookup returns whichever one is found first.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView92;
      TextView textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.textView92UnloadedDateQ;
      TextView textView92UnloadedDateQ = ViewBindings.findChildViewById(rootView, id);
      if (textView92UnloadedDateQ == null) {
        break missingId;
      }

      id = R.id.textView92UnloadedTimeQ;
      TextView textView92UnloadedTimeQ = ViewBindings.findChildViewById(rootView, id);
      if (textView92UnloadedTimeQ == null) {
        break missingId;
      }

      id = R.id.textView95;
      TextView textView95 = ViewBindings.findChildViewById(rootView, id);
      if (textView95 == null) {
        break missingId;
      }

      id = R.id.textView95UnloadedDateQ;
      TextView textView95UnloadedDateQ = ViewBindings.findChildViewById(rootView, id);
      if (textView95UnloadedDateQ == null) {
        break missingId;
      }

      id = R.id.textView95UnloadedTimeQ;
      TextView textView95UnloadedTimeQ = ViewBindings.findChildViewById(rootView, id);
      if (textView95UnloadedTimeQ == null) {
        break missingId;
      }

      id = R.id.textViewADUnloadedDateQ;
      TextView textViewADUnloadedDateQ = ViewBindings.findChildViewById(rootView, id);
      if (textViewADUnloadedDateQ == null) {
        break missingId;
      }

      id = R.id.textViewADUnloadedTimeQ;
      TextView textViewADUnloadedTimeQ = ViewBindings.findChildViewById(rootView, id);
      if (textViewADUnloadedTimeQ == null) {
        break missingId;
      }

      id = R.id.textViewAutoDiesel;
      TextView textViewAutoDiesel = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutoDiesel == null) {
        break missingId;
      }

      id = R.id.textViewFuelAvailabilityTitle;
      TextView textViewFuelAvailabilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFuelAvailabilityTitle == null) {
        break missingId;
      }

      id = R.id.textViewKerosene;
      TextView textViewKerosene = ViewBindings.findChildViewById(rootView, id);
      if (textViewKerosene == null) {
        break missingId;
      }

      id = R.id.textViewQueueDistanceQ;
      TextView textViewQueueDistanceQ = ViewBindings.findChildViewById(rootView, id);
      if (textViewQueueDistanceQ == null) {
        break missingId;
      }

      id = R.id.textViewSDUnloadedDateQ;
      TextView textViewSDUnloadedDateQ = ViewBindings.findChildViewById(rootView, id);
      if (textViewSDUnloadedDateQ == null) {
        break missingId;
      }

      id = R.id.textViewSDUnloadedTimeQ;
      TextView textViewSDUnloadedTimeQ = ViewBindings.findChildViewById(rootView, id);
      if (textViewSDUnloadedTimeQ == null) {
        break missingId;
      }

      id = R.id.textViewSuperDiesel;
      TextView textViewSuperDiesel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSuperDiesel == null) {
        break missingId;
      }

      id = R.id.textViewWaitingQ;
      TextView textViewWaitingQ = ViewBindings.findChildViewById(rootView, id);
      if (textViewWaitingQ == null) {
        break missingId;
      }

      // The toggle groups are looked up after the buttons, by their own ids, not derived from the
      // buttons, so each group must carry its id in the layout.
      id = R.id.toggleButton92;
      MaterialButtonToggleGroup toggleButton92 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton92 == null) {
        break missingId;
      }

      id = R.id.toggleButton95;
      MaterialButtonToggleGroup toggleButton95 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton95 == null) {
        break missingId;
      }

      id = R.id.toggleButtonAutoDiesel;
      MaterialButtonToggleGroup toggleButtonAutoDiesel = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonAutoDiesel == null) {
        break missingId;
      }

      id = R.id.toggleButtonKerosene;
      MaterialButtonToggleGroup toggleButtonKerosene = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonKerosene == null) {
        break missingId;
      }

      id = R.id.toggleButtonQueueDistance;
      MaterialButtonToggleGroup toggleButtonQueueDistance = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonQueueDistance == null) {
        break missingId;
      }

      id = R.id.toggleButtonSuperDiesel;
      MaterialButtonToggleGroup toggleButtonSuperDiesel = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonSuperDiesel == null) {
        break missingId;
      }

      // This is the last required child; once it is found, all fifty-five lookups have succeeded.
      id = R.id.toggleButtonWaiting;
      MaterialButtonToggleGroup toggleButtonWaiting = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonWaiting == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null here. The cast throws
      // ClassCastException if the root passed to bind is not a CoordinatorLayout, and that failure
      // comes only after all the child lookups have passed.
      return new FragmentAddFuelDetailsBinding((CoordinatorLayout) rootView, button92No, button92Yes,
          button95No, button95Yes, buttonAutoDieselNo, buttonAutoDieselYes, buttonKeroseneNo,
          buttonKeroseneYes, buttonQueueLong, buttonQueueShort, buttonSuperDieselNo, buttonSuperDieselYes,
          buttonWaitingNo, buttonWaitingYes, cardViewComments, cardViewFuelAvailability,
          cardViewFuelTop, cardViewInteractive, cardViewUnloaded, editTextComments,
          editTextDate92UnloadedDate, editTextDate92UnloadedTime, editTextDate95UnloadedDate,
          editTextDate95UnloadedTime, editTextDateADUnloadedDate, editTextDateADUnloadedTime,
          editTextDateSDUnloadedDate, editTextDateSDUnloadedTime, guidelineV1, guidelineV2,
          imageButtonSubmitFuelUpdate, textView, textView92, textView92UnloadedDateQ,
          textView92UnloadedTimeQ, textView95, textView95UnloadedDateQ, textView95UnloadedTimeQ,
          textViewADUnloadedDateQ, textViewADUnloadedTimeQ, textViewAutoDiesel,
          textViewFuelAvailabilityTitle, textViewKerosene, textViewQueueDistanceQ,
          textViewSDUnloadedDateQ, textViewSDUnloadedTimeQ, textViewSuperDiesel, textViewWaitingQ,
          toggleButton92, toggleButton95, toggleButtonAutoDiesel, toggleButtonKerosene,
          toggleButtonQueueDistance, toggleButtonSuperDiesel, toggleButtonWaiting);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName gives
    // the full name in package:type/entry form, for example ending in id/button92No, which is more
    // useful in a crash log than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException with the resource name appended. Callers that
    // want to survive a mismatched layout must catch that type, not a dedicated binding exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
