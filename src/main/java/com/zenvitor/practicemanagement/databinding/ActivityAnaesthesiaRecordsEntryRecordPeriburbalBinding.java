/*
 * Holds typed references to the widgets of an anaesthesia record entry screen, so screen code can
 * reach each view through a named field instead of looking it up by id. A concrete subclass builds
 * the object by passing every view to the protected constructor. The constructor hands the binding
 * component, root view and local field count to ViewDataBinding, then stores each view in the
 * field of the same name. No values are computed, validated or saved here, and the constructor is
 * the only member with code. The only state shared with the rest of the program is this set of
 * references, which cannot change once construction ends.
 */
package com.zenvitor.practicemanagement.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import utils.MultiTextInputAutoCompleteTextView;

/**
 * Abstract, so it cannot be created with new; a concrete subclass must call the protected
 * constructor below. Extending ViewDataBinding means callers also get the base class's behaviour,
 * such as getRoot() for the top view to pass to setContentView. Every widget field is public and
 * final, so screen code reads views straight from the binding, and none of them can be swapped for
 * another view after construction.
 */
public abstract class ActivityAnaesthesiaRecordsEntryRecordPeriburbalBinding extends ViewDataBinding {
  /**
   * androidx NonNull is a lint annotation and does no runtime check, so a null passed by a
   * subclass would still be stored and fail only when used. Most left-eye (LE) fields here have a
   * right-eye (RE) twin, such as btnAddOneMoreDialationRE just below. A change made for one eye
   * usually needs the mirrored change on the other eye's field.
   */
  @NonNull
  public final Button btnAddOneMoreDialationLE;

  @NonNull
  public final Button btnAddOneMoreDialationRE;

  /**
   * This and the next three CheckBox fields share the GivenUsing suffixes Adjuvent, Bupivaccine,
   * LignocainePlain and LignocaineWithAdrenaline. Each suffix also has an EdDetail edit field and
   * a TilDetail layout further down. Because these are CheckBoxes, any mix can be checked at once,
   * including none, so code that reads them has to handle all four being false.
   */
  @NonNull
  public final CheckBox cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingAdjuvent;

  /**
   * Detail text for this option is held in
   * pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingBupivaccine, wrapped by the
   * TilDetailGivenUsingBupivaccine layout; the checkbox and its text are separate views, and
   * nothing here links their states.
   */
  @NonNull
  public final CheckBox cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingBupivaccine;

  /**
   * Shares the Lignocaine prefix with the WithAdrenaline field that follows; code that matches
   * fields by name prefix must compare the whole suffix, or LignocainePlain and
   * LignocaineWithAdrenaline could be confused.
   */
  @NonNull
  public final CheckBox cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingLignocainePlain;

  @NonNull
  public final CheckBox cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingLignocaineWithAdrenaline;

  /**
   * Despite its name, this field is typed as a CoordinatorLayout, so DrawerLayout methods such as
   * openDrawer are not reachable through this reference; use the CoordinatorLayout API or cast
   * only after checking the real type.
   */
  @NonNull
  public final CoordinatorLayout drawerLayout;

  /**
   * Typed as ImageView rather than Button, but any View can take a click listener through
   * setOnClickListener, so screen code can treat it as a tappable control. Its name pairs it with
   * tetDrop further down.
   */
  @NonNull
  public final ImageView ivAddMasterDrops;

  /**
   * Pairs by name with the Operation entry field, a MultiTextInputAutoCompleteTextView; this
   * binding only exposes both views and holds no link between them.
   */
  @NonNull
  public final ImageView ivAddMasterProcedure;

  /**
   * A plain ImageView reference; any click handling or image loading for it has to be attached by
   * the code that uses the binding.
   */
  @NonNull
  public final ImageView ivHistory;

  /**
   * Image content is not set here; the field only points at the view, so showing a patient image
   * depends on code that uses the binding.
   */
  @NonNull
  public final ImageView ivPatientPic;

  /**
   * The names index dilation rows 1 to 3 per eye. Row 1 gathers llDialtions1LE, rgDialation1LE,
   * rbDialation11LE to rbDialation13LE, tetTimeLE and tilTimeLE. Rows 2 and 3 follow the same
   * pattern with the row digit, as in tetTime2LE and tetTime3LE. The time fields for row 1 carry
   * no digit, so index-based lookups need a special case for that row.
   */
  @NonNull
  public final LinearLayout llDialtions1LE;

  /**
   * Right-eye twin of llDialtions1LE. The spelling Dialtions here differs from Dialation in the
   * matching RadioGroup and RadioButton fields, so searching for one spelling will not find the
   * others.
   */
  @NonNull
  public final LinearLayout llDialtions1RE;

  /**
   * The row 2 container for the left eye. Being a LinearLayout, showing or hiding it with
   * setVisibility also affects every child inside it.
   */
  @NonNull
  public final LinearLayout llDialtions2LE;

  @NonNull
  public final LinearLayout llDialtions2RE;

  /**
   * The row 3 container for the left eye. No view here keeps count of how many dilation rows are
   * showing, so any such count has to be tracked by the code that uses the binding.
   */
  @NonNull
  public final LinearLayout llDialtions3LE;

  @NonNull
  public final LinearLayout llDialtions3RE;

  /**
   * Together with llRightEyeDilatation below, this gives one LinearLayout per eye. The two sit
   * apart in field order only because the fields are sorted by name.
   */
  @NonNull
  public final LinearLayout llLeftEyeDilatation;

  /**
   * Groups the patient header views, which by name include ivPatientPic, tvPatientName and
   * tvPatientGenderAge; those fields are reachable directly, so code does not need to search
   * inside this layout for them.
   */
  @NonNull
  public final LinearLayout llPatient;

  /**
   * Pairs by name with rbPrevOpLENone and rbPrevOpLEYes; the container and the buttons are
   * separate fields, so hiding the container does not change which button is checked.
   */
  @NonNull
  public final LinearLayout llPrevOpLeft;

  @NonNull
  public final LinearLayout llPrevOpRight;

  /**
   * Right-eye twin of llLeftEyeDilatation. Its place after llPrevOpRight comes only from the
   * name-sorted field order.
   */
  @NonNull
  public final LinearLayout llRightEyeDilatation;

  /**
   * The only Button in this binding with Done in its name; any save or finish action must be wired
   * to it by the screen code, since this class adds no listeners.
   */
  @NonNull
  public final Button pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaBtnDone;

  /**
   * First of the four detail fields that match the GivenUsing checkboxes by suffix. Its text can
   * still be edited while the matching CheckBox is unchecked unless the screen code disables or
   * hides it.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingAdjuvent;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingBupivaccine;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingLignocainePlain;

  /**
   * Like every TextInputEditText here, it holds free text, not a number; any dose or quantity
   * typed in must be parsed by the caller, which also has to handle blank or non-numeric input.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingLignocaineWithAdrenaline;

  /**
   * End time is kept as text, as are StartTime and TotalDuration further down. Nothing in this
   * class works out a duration from start and end, so any such calculation and its format rules
   * live in calling code.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdEndTime;

  /**
   * Left-eye Sac field under the Peribirbal prefix. Its right-eye twin, EdREPreOperationSac, sits
   * far below only because of the name-sorted order.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdLEPreOperationSac;

  /**
   * Typed as the custom MultiTextInputAutoCompleteTextView from the utils package rather than
   * TextInputEditText. Code that loops over all edit fields by type has to include this class too,
   * or the Operation entry will be skipped. Its wrapping layout is TilOperation.
   */
  @NonNull
  public final MultiTextInputAutoCompleteTextView pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdOperation;

  /**
   * Start of the prick stage fields. Five stages, P1, P2, P3, P4 and SubConcious, each have three
   * TextInputEditText fields (Time, Vitals and Volume), which makes fifteen in all. Each stage
   * also has a matching Til layout for every field, one LinearLayout named LlPrick plus the stage,
   * and a Yes and No RadioButton pair.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Time;

  /**
   * Vitals for stage P1 are one free-text field rather than separate typed values, so any split
   * into parts has to happen in the code that reads it.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Vitals;

  /**
   * Holds the P1 volume as text; summing stage volumes into EdTotalVolume is not done here, so a
   * caller totalling P1 to P4 and SubConcious must parse each field and decide how to treat
   * blanks.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Volume;

  /**
   * Stage P2 repeats the P1 layout with the same Time, Vitals and Volume trio; keeping the five
   * stages parallel lets calling code handle them with the same steps.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Time;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Vitals;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Volume;

  /**
   * The stage P3 Time field; it follows the same pattern, so adding a further stage means adding
   * all three edit fields, three layouts, one container and one Yes/No pair.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Time;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Vitals;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Volume;

  /**
   * The stage P4 Time field, the highest numbered stage; SubConcious follows in field order
   * because of name sorting, not because it comes after P4 in use.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Time;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Vitals;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Volume;

  /**
   * The SubConcious stage is the fifth prick stage and uses the same Time, Vitals and Volume trio
   * as P1 to P4.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousTime;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousVitals;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousVolume;

  /**
   * The right-eye twin of EdLEPreOperationSac.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdREPreOperationSac;

  /**
   * Start time text. The paired TilStartTime is the view that shows hints and error text for this
   * field in the Material library, so validation messages belong on the layout rather than on the
   * edit text.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdStartTime;

  /**
   * Holds a duration as text next to the start and end fields. The three are separate views with
   * no link kept here, so editing one does not update the others.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdTotalDuration;

  /**
   * Total volume is a separate text field and is not derived here from the five stage Volume
   * fields, so it can disagree with their sum unless calling code keeps them matched.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdTotalVolume;

  /**
   * One LinearLayout per prick stage; by name, hiding LlPrickP1 would hide the P1 Time, Vitals and
   * Volume views inside it while their text stays in place.
   */
  @NonNull
  public final LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP1;

  @NonNull
  public final LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP2;

  @NonNull
  public final LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP3;

  @NonNull
  public final LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP4;

  /**
   * The SubConcious stage container, the fifth of the five LlPrick layouts.
   */
  @NonNull
  public final LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickSubConcious;

  /**
   * The TextInputLayout fields wrap the edit fields of the same suffix. In the Material library,
   * setError on the layout shows the message under the field, and clearing it takes setError(null)
   * or disabling the error.
   */
  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingAdjuvent;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingBupivaccine;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingLignocainePlain;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingLignocaineWithAdrenaline;

  /**
   * The layout for EdEndTime; it pairs by suffix with the StartTime and TotalDuration layouts
   * further down.
   */
  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilEndTime;

  /**
   * Wraps the custom Operation view rather than a TextInputEditText; the layout's hint and error
   * behaviour does not depend on that inner type, so validation can be handled the same way as for
   * the other fields.
   */
  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilOperation;

  /**
   * The first of the fifteen prick stage layouts, one for each Time, Vitals and Volume field of
   * stages P1 to P4 and SubConcious, in the same order as the edit fields above.
   */
  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Time;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Vitals;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Volume;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Time;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Vitals;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Volume;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Time;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Vitals;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Volume;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Time;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Vitals;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Volume;

  /**
   * The SubConcious layouts come after the P4 ones for the same name-sorting reason as their edit
   * fields.
   */
  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousTime;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousVitals;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousVolume;

  /**
   * The StartTime layout; with TilEndTime and TilTotalDuration it gives the error display points
   * for the timing fields.
   */
  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilStartTime;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilTotalDuration;

  /**
   * The TotalVolume layout; any check that compares the total with the stage volumes can report
   * its result through this layout's error text.
   */
  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilTotalVolume;

  /**
   * This is the androidx.appcompat Toolbar, so it can be passed to
   * AppCompatActivity.setSupportActionBar; the platform android.widget.Toolbar type would not fit
   * that method.
   */
  @NonNull
  public final Toolbar pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaToolbar;

  /**
   * A platform ScrollView accepts only one direct child, so the screen's scrolling content has to
   * be wrapped in a single container inside it.
   */
  @NonNull
  public final ScrollView pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaToolbarScroll;

  /**
   * Topical-prefixed fields in this Peribirbal binding come in LE/RE pairs of Other text boxes.
   * PreOperationOther pairs by name with the PreOperationOther CheckBox for the same eye, and
   * VisionOtherText pairs with the VisionOther RadioButton.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdLEPreOperationOther;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdLEVisionOtherText;

  /**
   * The right-eye PreOperationOther text; it is a separate view from its checkbox, so it keeps any
   * typed text even after the Other checkbox is cleared, unless calling code clears it.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdREPreOperationOther;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdREVisionOtherText;

  /**
   * The four Topical Til fields wrap the four Topical Other text fields by suffix and are where
   * errors for those boxes would be shown.
   */
  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilLEPreOperationOther;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilLEVisionOtherText;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilREPreOperationOther;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilREVisionOtherText;

  /**
   * First of three Peribirbal IOP options (Normal, Raised, VeryTight). RadioButtons only exclude
   * each other when they are direct children of the same RadioGroup, and this class does not
   * record which group, if any, holds them.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopNormal;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopRaised;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopVeryTight;

  /**
   * MildChemosis here and NoChemosis just below form one set of choices. Field order is by name,
   * so it does not reflect the order on screen.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaMildChemosis;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaNoChemosis;

  /**
   * NoMovement is paired by name with SlightMovement, which appears much further down because the
   * fields are sorted by name; keep both in mind when handling this choice.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaNoMovement;

  /**
   * Operation eye choices are spread out: OperationLE and OperationRE sit here, while
   * rbOperationBoth is declared far below. Code that reads the chosen eye needs to check all three
   * fields.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaOperationLE;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaOperationRE;

  /**
   * Three comfort options: Comfortable, ComfortableButFeelingPain and NotComfortable. A check on
   * the Comfortable field alone does not find the middle option, because each option is its own
   * RadioButton.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortComfortable;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortComfortableButFeelingPain;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortNotComfortable;

  /**
   * Three pressure options: DigitalPressure, NoPressure and Superpinkyball. As with the other
   * radio sets, no selection may exist until the user picks one, so readers must handle all three
   * being unchecked.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbyDigitalPressure;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbyNoPressure;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbySuperpinkyball;

  /**
   * Each prick stage has a No and a Yes RadioButton, declared No first because of name sorting.
   * With both unchecked, neither answer has been given, which is a third state that calling code
   * must handle.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP1No;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP1Yes;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP2No;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP2Yes;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP3No;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP3Yes;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP4No;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP4Yes;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickSubConciousNo;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickSubConciousYes;

  /**
   * The SlightMovement option, which goes with NoMovement declared earlier.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSlightMovement;

  /**
   * Yes/No pair for SubconjunctivalHaemorrhage; like the prick stage pairs, both may be unchecked.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSubconjunctivalHaemorrhageNo;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSubconjunctivalHaemorrhageYes;

  /**
   * First of four left-eye Topical IOP options (Normal, RadialIop, SoftEye, VeryTight); the right
   * eye has the same four names with RE further down.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEIOPNormal;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEIOPRadialIop;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEIOPSoftEye;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEIOPVeryTight;

  /**
   * Although these names start with radio, the six left-eye PreOperation fields are typed as
   * CheckBox, so any number of them can be checked together, including none. The Other box pairs
   * with the EdLEPreOperationOther text field.
   */
  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationCataractDone;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationGlaucoma;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationLostEye;

  /**
   * The left-eye Other CheckBox. Its free text lives in
   * pmAnaesthesiaRecordsEntryTopicalEdLEPreOperationOther, and showing that field when the box is
   * checked would have to be wired by calling code.
   */
  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationOther;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitBb;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitrationDone;

  /**
   * Eight left-eye Topical vision options: 612, 618, 66, 69, CF, LostEye, NoVision and Other. The
   * digits are part of the names and sort as text, which puts 612 and 618 before 66 and 69.
   * rgVisionLeft is the left-eye RadioGroup that shares the Vision naming.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVision612;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVision618;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVision66;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVision69;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVisionCF;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVisionLostEye;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVisionNoVision;

  /**
   * The left-eye vision Other option, paired by name with EdLEVisionOtherText for the typed value.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVisionOther;

  /**
   * The right-eye Topical IOP options mirror the left-eye four, with RE in place of LE.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPNormal;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPRadialIop;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPSoftEye;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPVeryTight;

  /**
   * Right-eye PreOperation fields are also CheckBoxes despite the radio prefix, six in all,
   * mirroring the left eye, with Other paired with EdREPreOperationOther.
   */
  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationCataractDone;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationGlaucoma;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationLostEye;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationOther;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationVitBb;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationVitrationDone;

  /**
   * The right-eye vision options mirror the left-eye eight, and rgVisionRight is the matching
   * right-eye RadioGroup.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVision612;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVision618;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVision66;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVision69;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVisionCF;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVisionLostEye;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVisionNoVision;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVisionOther;

  /**
   * These fields use the prefix radioQpm rather than radioPm, so a search for radioPm misses them.
   * The first three are Complecations options (SkinReaction, Uneventfull and VasovagalShock).
   */
  @NonNull
  public final RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsSkinReaction;

  @NonNull
  public final RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsUneventfull;

  @NonNull
  public final RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsVasovagalShock;

  /**
   * SGDS No and Yes, under the same radioQpm prefix as the Complecations options.
   */
  @NonNull
  public final RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSGDSNo;

  @NonNull
  public final RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSGDSYes;

  /**
   * Eighteen dilation RadioButtons, named by row digit, option digit and eye. For example,
   * rbDialation23RE is row 2, option 3, right eye, and sits next to llDialtions2RE and
   * rgDialation2RE by name.
   */
  @NonNull
  public final RadioButton rbDialation11LE;

  @NonNull
  public final RadioButton rbDialation11RE;

  @NonNull
  public final RadioButton rbDialation12LE;

  @NonNull
  public final RadioButton rbDialation12RE;

  @NonNull
  public final RadioButton rbDialation13LE;

  @NonNull
  public final RadioButton rbDialation13RE;

  @NonNull
  public final RadioButton rbDialation21LE;

  @NonNull
  public final RadioButton rbDialation21RE;

  @NonNull
  public final RadioButton rbDialation22LE;

  @NonNull
  public final RadioButton rbDialation22RE;

  @NonNull
  public final RadioButton rbDialation23LE;

  @NonNull
  public final RadioButton rbDialation23RE;

  @NonNull
  public final RadioButton rbDialation31LE;

  @NonNull
  public final RadioButton rbDialation31RE;

  @NonNull
  public final RadioButton rbDialation32LE;

  @NonNull
  public final RadioButton rbDialation32RE;

  @NonNull
  public final RadioButton rbDialation33LE;

  @NonNull
  public final RadioButton rbDialation33RE;

  /**
   * Three eye choices, Both, Left and Right. They sort with Both first, which need not match their
   * order on screen.
   */
  @NonNull
  public final RadioButton rbEyeBoth;

  @NonNull
  public final RadioButton rbEyeLeft;

  @NonNull
  public final RadioButton rbEyeRight;

  /**
   * The Both choice for the operation eye; the LE and RE choices are the radioPm...OperationLE and
   * OperationRE fields declared earlier.
   */
  @NonNull
  public final RadioButton rbOperationBoth;

  /**
   * Previous operation None/Yes pairs per eye; these sit by name beside the llPrevOpLeft and
   * llPrevOpRight containers.
   */
  @NonNull
  public final RadioButton rbPrevOpLENone;

  @NonNull
  public final RadioButton rbPrevOpLEYes;

  @NonNull
  public final RadioButton rbPrevOpRENone;

  @NonNull
  public final RadioButton rbPrevOpREYes;

  /**
   * Six dilation RadioGroups, one for each row and eye. On the platform, getCheckedRadioButtonId
   * returns -1 when nothing in the group is checked, so read code must treat -1 as no choice, and
   * clearCheck resets a row.
   */
  @NonNull
  public final RadioGroup rgDialation1LE;

  @NonNull
  public final RadioGroup rgDialation1RE;

  @NonNull
  public final RadioGroup rgDialation2LE;

  @NonNull
  public final RadioGroup rgDialation2RE;

  @NonNull
  public final RadioGroup rgDialation3LE;

  @NonNull
  public final RadioGroup rgDialation3RE;

  /**
   * The left and right vision RadioGroups. Only buttons that are direct children of a group are
   * kept exclusive by it; which vision buttons sit inside these groups is not visible from this
   * class.
   */
  @NonNull
  public final RadioGroup rgVisionLeft;

  @NonNull
  public final RadioGroup rgVisionRight;

  /**
   * Typed as the custom utils MultiTextInputAutoCompleteTextView, like the Operation field, and
   * wrapped by tilDrop; by name it goes with ivAddMasterDrops.
   */
  @NonNull
  public final MultiTextInputAutoCompleteTextView tetDrop;

  /**
   * Interval is held as text; any use of it as a number of time units has to parse it and handle
   * empty input in calling code.
   */
  @NonNull
  public final TextInputEditText tetInterval;

  /**
   * Time fields for dilation rows 2 and 3 per eye; the row 1 fields are tetTimeLE and tetTimeRE
   * without a digit, so row-indexed code maps 1 to the plain name.
   */
  @NonNull
  public final TextInputEditText tetTime2LE;

  @NonNull
  public final TextInputEditText tetTime2RE;

  @NonNull
  public final TextInputEditText tetTime3LE;

  @NonNull
  public final TextInputEditText tetTime3RE;

  /**
   * Row 1 left-eye time, the field that breaks the digit pattern used by tetTime2LE and
   * tetTime3LE.
   */
  @NonNull
  public final TextInputEditText tetTimeLE;

  @NonNull
  public final TextInputEditText tetTimeRE;

  /**
   * The Material layouts for tetDrop, tetInterval and the six dilation time fields, matched by
   * suffix; errors for those fields would be shown here.
   */
  @NonNull
  public final TextInputLayout tilDrop;

  @NonNull
  public final TextInputLayout tilInterval;

  @NonNull
  public final TextInputLayout tilTime2LE;

  @NonNull
  public final TextInputLayout tilTime2RE;

  @NonNull
  public final TextInputLayout tilTime3LE;

  @NonNull
  public final TextInputLayout tilTime3RE;

  /**
   * Row 1 time layouts, which also drop the row digit to match tetTimeLE and tetTimeRE.
   */
  @NonNull
  public final TextInputLayout tilTimeLE;

  @NonNull
  public final TextInputLayout tilTimeRE;

  /**
   * One TextView per eye named NotSelected; its text and visibility are not set by this class.
   */
  @NonNull
  public final TextView tvNotSelectedLE;

  @NonNull
  public final TextView tvNotSelectedRE;

  /**
   * Patient header text views; their content is not set by this class and has to be filled in by
   * calling code.
   */
  @NonNull
  public final TextView tvPatientGenderAge;

  @NonNull
  public final TextView tvPatientName;

  /**
   * Protected, so only subclasses and classes in the same package can call it. Parameters follow
   * the field order exactly, sorted by name. Many neighbours share a type, for example
   * rbDialation11LE and rbDialation11RE are both RadioButton, so swapping two such arguments still
   * compiles but binds each field to the wrong widget without any error.
   */
  protected ActivityAnaesthesiaRecordsEntryRecordPeriburbalBinding(Object _bindingComponent,
      View _root, int _localFieldCount, Button btnAddOneMoreDialationLE,
      Button btnAddOneMoreDialationRE, CheckBox cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingAdjuvent,
      CheckBox cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingBupivaccine,
      CheckBox cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingLignocainePlain,
      CheckBox cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingLignocaineWithAdrenaline,
      CoordinatorLayout drawerLayout, ImageView ivAddMasterDrops, ImageView ivAddMasterProcedure,
      ImageView ivHistory, ImageView ivPatientPic, LinearLayout llDialtions1LE,
      LinearLayout llDialtions1RE, LinearLayout llDialtions2LE, LinearLayout llDialtions2RE,
      LinearLayout llDialtions3LE, LinearLayout llDialtions3RE, LinearLayout llLeftEyeDilatation,
      LinearLayout llPatient, LinearLayout llPrevOpLeft, LinearLayout llPrevOpRight,
      LinearLayout llRightEyeDilatation, Button pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaBtnDone,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingAdjuvent,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingBupivaccine,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingLignocainePlain,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingLignocaineWithAdrenaline,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdEndTime,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdLEPreOperationSac,
      MultiTextInputAutoCompleteTextView pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdOperation,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Time,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Vitals,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Volume,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Time,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Vitals,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Volume,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Time,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Vitals,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Volume,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Time,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Vitals,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Volume,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousTime,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousVitals,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousVolume,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdREPreOperationSac,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdStartTime,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdTotalDuration,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdTotalVolume,
      LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP1,
      LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP2,
      LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP3,
      LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP4,
      LinearLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickSubConcious,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingAdjuvent,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingBupivaccine,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingLignocainePlain,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingLignocaineWithAdrenaline,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilEndTime,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilOperation,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Time,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Vitals,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Volume,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Time,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Vitals,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Volume,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Time,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Vitals,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Volume,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Time,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Vitals,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Volume,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousTime,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousVitals,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousVolume,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilStartTime,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilTotalDuration,
      TextInputLayout pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilTotalVolume,
      Toolbar pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaToolbar,
      ScrollView pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaToolbarScroll,
      TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdLEPreOperationOther,
      TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdLEVisionOtherText,
      TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdREPreOperationOther,
      TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdREVisionOtherText,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilLEPreOperationOther,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilLEVisionOtherText,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilREPreOperationOther,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilREVisionOtherText,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopNormal,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopRaised,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopVeryTight,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaMildChemosis,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaNoChemosis,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaNoMovement,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaOperationLE,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaOperationRE,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortComfortable,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortComfortableButFeelingPain,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortNotComfortable,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbyDigitalPressure,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbyNoPressure,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbySuperpinkyball,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP1No,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP1Yes,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP2No,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP2Yes,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP3No,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP3Yes,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP4No,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP4Yes,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickSubConciousNo,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickSubConciousYes,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSlightMovement,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSubconjunctivalHaemorrhageNo,
      RadioButton radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSubconjunctivalHaemorrhageYes,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEIOPNormal,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEIOPRadialIop,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEIOPSoftEye,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEIOPVeryTight,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationCataractDone,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationGlaucoma,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationLostEye,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationOther,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitBb,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitrationDone,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVision612,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVision618,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVision66,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVision69,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVisionCF,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVisionLostEye,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVisionNoVision,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVisionOther,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPNormal,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPRadialIop,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPSoftEye,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPVeryTight,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationCataractDone,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationGlaucoma,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationLostEye,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationOther,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationVitBb,
      CheckBox radioPmAnaesthesiaRecordsEntryTopicalREPreOperationVitrationDone,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVision612,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVision618,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVision66,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVision69,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVisionCF,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVisionLostEye,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVisionNoVision,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalREVisionOther,
      RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsSkinReaction,
      RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsUneventfull,
      RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsVasovagalShock,
      RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSGDSNo,
      RadioButton radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSGDSYes,
      RadioButton rbDialation11LE, RadioButton rbDialation11RE, RadioButton rbDialation12LE,
      RadioButton rbDialation12RE, RadioButton rbDialation13LE, RadioButton rbDialation13RE,
      RadioButton rbDialation21LE, RadioButton rbDialation21RE, RadioButton rbDialation22LE,
      RadioButton rbDialation22RE, RadioButton rbDialation23LE, RadioButton rbDialation23RE,
      RadioButton rbDialation31LE, RadioButton rbDialation31RE, RadioButton rbDialation32LE,
      RadioButton rbDialation32RE, RadioButton rbDialation33LE, RadioButton rbDialation33RE,
      RadioButton rbEyeBoth, RadioButton rbEyeLeft, RadioButton rbEyeRight,
      RadioButton rbOperationBoth, RadioButton rbPrevOpLENone, RadioButton rbPrevOpLEYes,
      RadioButton rbPrevOpRENone, RadioButton rbPrevOpREYes, RadioGroup rgDialation1LE,
      RadioGroup rgDialation1RE, RadioGroup rgDialation2LE, RadioGroup rgDialation2RE,
      RadioGroup rgDialation3LE, RadioGroup rgDialation3RE, RadioGroup rgVisionLeft,
      RadioGroup rgVisionRight, MultiTextInputAutoCompleteTextView tetDrop,
      TextInputEditText tetInterval, TextInputEditText tetTime2LE, TextInputEditText tetTime2RE,
      TextInputEditText tetTime3LE, TextInputEditText tetTime3RE, TextInputEditText tetTimeLE,
      TextInputEditText tetTimeRE, TextInputLayout tilDrop, TextInputLayout tilInterval,
      TextInputLayout tilTime2LE, TextInputLayout tilTime2RE, TextInputLayout tilTime3LE,
      TextInputLayout tilTime3RE, TextInputLayout tilTimeLE, TextInputLayout tilTimeRE,
      TextView tvNotSelectedLE, TextView tvNotSelectedRE, TextView tvPatientGenderAge,
      TextView tvPatientName) {
    // Java requires the super call to come first. It gives ViewDataBinding the binding component,
    // the root view and the local field count, which the base class uses for its own tracking of
    // observed variables; this class does not use those values itself.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must be assigned exactly once in this constructor or compilation fails. The
    // assignments run in parameter order, and no step depends on another, so their order has no
    // effect on behaviour.
    this.btnAddOneMoreDialationLE = btnAddOneMoreDialationLE;
    this.btnAddOneMoreDialationRE = btnAddOneMoreDialationRE;
    this.cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingAdjuvent = cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingAdjuvent;
    this.cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingBupivaccine = cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingBupivaccine;
    this.cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingLignocainePlain = cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingLignocainePlain;
    this.cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingLignocaineWithAdrenaline = cbPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaGivenUsingLignocaineWithAdrenaline;
    // Stores the CoordinatorLayout under the drawerLayout name. The field's declared type fixes
    // which API callers can use on it.
    this.drawerLayout = drawerLayout;
    this.ivAddMasterDrops = ivAddMasterDrops;
    this.ivAddMasterProcedure = ivAddMasterProcedure;
    this.ivHistory = ivHistory;
    this.ivPatientPic = ivPatientPic;
    this.llDialtions1LE = llDialtions1LE;
    this.llDialtions1RE = llDialtions1RE;
    this.llDialtions2LE = llDialtions2LE;
    this.llDialtions2RE = llDialtions2RE;
    this.llDialtions3LE = llDialtions3LE;
    this.llDialtions3RE = llDialtions3RE;
    this.llLeftEyeDilatation = llLeftEyeDilatation;
    this.llPatient = llPatient;
    this.llPrevOpLeft = llPrevOpLeft;
    this.llPrevOpRight = llPrevOpRight;
    this.llRightEyeDilatation = llRightEyeDilatation;
    // Stores the Done button. From here on each Peribirbal field receives the argument of the same
    // name, so renaming a field means renaming both the parameter and this assignment.
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaBtnDone = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaBtnDone;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingAdjuvent = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingAdjuvent;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingBupivaccine = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingBupivaccine;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingLignocainePlain = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingLignocainePlain;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingLignocaineWithAdrenaline = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdDetailGivenUsingLignocaineWithAdrenaline;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdEndTime = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdEndTime;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdLEPreOperationSac = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdLEPreOperationSac;
    // Stores the custom Operation view. Its parameter type must match the field's
    // MultiTextInputAutoCompleteTextView type exactly, or the assignment does not compile.
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdOperation = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdOperation;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Time = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Time;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Vitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Vitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Volume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP1Volume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Time = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Time;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Vitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Vitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Volume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP2Volume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Time = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Time;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Vitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Vitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Volume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP3Volume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Time = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Time;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Vitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Vitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Volume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickP4Volume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousTime = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousTime;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousVitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousVitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousVolume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdPrickSubConciousVolume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdREPreOperationSac = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdREPreOperationSac;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdStartTime = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdStartTime;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdTotalDuration = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdTotalDuration;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdTotalVolume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdTotalVolume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP1 = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP1;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP2 = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP2;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP3 = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP3;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP4 = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickP4;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickSubConcious = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaLlPrickSubConcious;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingAdjuvent = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingAdjuvent;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingBupivaccine = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingBupivaccine;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingLignocainePlain = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingLignocainePlain;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingLignocaineWithAdrenaline = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilDetailGivenUsingLignocaineWithAdrenaline;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilEndTime = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilEndTime;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilOperation = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilOperation;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Time = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Time;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Vitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Vitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Volume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP1Volume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Time = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Time;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Vitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Vitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Volume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP2Volume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Time = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Time;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Vitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Vitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Volume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP3Volume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Time = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Time;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Vitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Vitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Volume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickP4Volume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousTime = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousTime;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousVitals = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousVitals;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousVolume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilPrickSubConciousVolume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilStartTime = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilStartTime;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilTotalDuration = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilTotalDuration;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilTotalVolume = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaTilTotalVolume;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaToolbar = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaToolbar;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaToolbarScroll = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaToolbarScroll;
    this.pmAnaesthesiaRecordsEntryTopicalEdLEPreOperationOther = pmAnaesthesiaRecordsEntryTopicalEdLEPreOperationOther;
    this.pmAnaesthesiaRecordsEntryTopicalEdLEVisionOtherText = pmAnaesthesiaRecordsEntryTopicalEdLEVisionOtherText;
    this.pmAnaesthesiaRecordsEntryTopicalEdREPreOperationOther = pmAnaesthesiaRecordsEntryTopicalEdREPreOperationOther;
    this.pmAnaesthesiaRecordsEntryTopicalEdREVisionOtherText = pmAnaesthesiaRecordsEntryTopicalEdREVisionOtherText;
    this.pmAnaesthesiaRecordsEntryTopicalTilLEPreOperationOther = pmAnaesthesiaRecordsEntryTopicalTilLEPreOperationOther;
    this.pmAnaesthesiaRecordsEntryTopicalTilLEVisionOtherText = pmAnaesthesiaRecordsEntryTopicalTilLEVisionOtherText;
    this.pmAnaesthesiaRecordsEntryTopicalTilREPreOperationOther = pmAnaesthesiaRecordsEntryTopicalTilREPreOperationOther;
    this.pmAnaesthesiaRecordsEntryTopicalTilREVisionOtherText = pmAnaesthesiaRecordsEntryTopicalTilREVisionOtherText;
    // Radio field assignments begin here. Each reference is stored as given, and the checked state
    // on screen stays with the views themselves.
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopNormal = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopNormal;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopRaised = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopRaised;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopVeryTight = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaIopVeryTight;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaMildChemosis = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaMildChemosis;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaNoChemosis = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaNoChemosis;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaNoMovement = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaNoMovement;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaOperationLE = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaOperationLE;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaOperationRE = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaOperationRE;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortComfortable = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortComfortable;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortComfortableButFeelingPain = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortComfortableButFeelingPain;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortNotComfortable = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPatientComfortNotComfortable;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbyDigitalPressure = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbyDigitalPressure;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbyNoPressure = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbyNoPressure;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbySuperpinkyball = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPressureGivenbySuperpinkyball;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP1No = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP1No;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP1Yes = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP1Yes;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP2No = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP2No;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP2Yes = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP2Yes;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP3No = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP3No;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP3Yes = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP3Yes;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP4No = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP4No;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP4Yes = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickP4Yes;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickSubConciousNo = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickSubConciousNo;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickSubConciousYes = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaPrickSubConciousYes;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSlightMovement = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSlightMovement;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSubconjunctivalHaemorrhageNo = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSubconjunctivalHaemorrhageNo;
    this.radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSubconjunctivalHaemorrhageYes = radioPmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSubconjunctivalHaemorrhageYes;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEIOPNormal = radioPmAnaesthesiaRecordsEntryTopicalLEIOPNormal;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEIOPRadialIop = radioPmAnaesthesiaRecordsEntryTopicalLEIOPRadialIop;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEIOPSoftEye = radioPmAnaesthesiaRecordsEntryTopicalLEIOPSoftEye;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEIOPVeryTight = radioPmAnaesthesiaRecordsEntryTopicalLEIOPVeryTight;
    // These radio-prefixed assignments store CheckBox views, matching their declared field types.
    this.radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationCataractDone = radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationCataractDone;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationGlaucoma = radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationGlaucoma;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationLostEye = radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationLostEye;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationOther = radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationOther;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitBb = radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitBb;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitrationDone = radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitrationDone;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEVision612 = radioPmAnaesthesiaRecordsEntryTopicalLEVision612;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEVision618 = radioPmAnaesthesiaRecordsEntryTopicalLEVision618;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEVision66 = radioPmAnaesthesiaRecordsEntryTopicalLEVision66;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEVision69 = radioPmAnaesthesiaRecordsEntryTopicalLEVision69;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEVisionCF = radioPmAnaesthesiaRecordsEntryTopicalLEVisionCF;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEVisionLostEye = radioPmAnaesthesiaRecordsEntryTopicalLEVisionLostEye;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEVisionNoVision = radioPmAnaesthesiaRecordsEntryTopicalLEVisionNoVision;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEVisionOther = radioPmAnaesthesiaRecordsEntryTopicalLEVisionOther;
    this.radioPmAnaesthesiaRecordsEntryTopicalREIOPNormal = radioPmAnaesthesiaRecordsEntryTopicalREIOPNormal;
    this.radioPmAnaesthesiaRecordsEntryTopicalREIOPRadialIop = radioPmAnaesthesiaRecordsEntryTopicalREIOPRadialIop;
    this.radioPmAnaesthesiaRecordsEntryTopicalREIOPSoftEye = radioPmAnaesthesiaRecordsEntryTopicalREIOPSoftEye;
    this.radioPmAnaesthesiaRecordsEntryTopicalREIOPVeryTight = radioPmAnaesthesiaRecordsEntryTopicalREIOPVeryTight;
    this.radioPmAnaesthesiaRecordsEntryTopicalREPreOperationCataractDone = radioPmAnaesthesiaRecordsEntryTopicalREPreOperationCataractDone;
    this.radioPmAnaesthesiaRecordsEntryTopicalREPreOperationGlaucoma = radioPmAnaesthesiaRecordsEntryTopicalREPreOperationGlaucoma;
    this.radioPmAnaesthesiaRecordsEntryTopicalREPreOperationLostEye = radioPmAnaesthesiaRecordsEntryTopicalREPreOperationLostEye;
    this.radioPmAnaesthesiaRecordsEntryTopicalREPreOperationOther = radioPmAnaesthesiaRecordsEntryTopicalREPreOperationOther;
    this.radioPmAnaesthesiaRecordsEntryTopicalREPreOperationVitBb = radioPmAnaesthesiaRecordsEntryTopicalREPreOperationVitBb;
    this.radioPmAnaesthesiaRecordsEntryTopicalREPreOperationVitrationDone = radioPmAnaesthesiaRecordsEntryTopicalREPreOperationVitrationDone;
    this.radioPmAnaesthesiaRecordsEntryTopicalREVision612 = radioPmAnaesthesiaRecordsEntryTopicalREVision612;
    this.radioPmAnaesthesiaRecordsEntryTopicalREVision618 = radioPmAnaesthesiaRecordsEntryTopicalREVision618;
    this.radioPmAnaesthesiaRecordsEntryTopicalREVision66 = radioPmAnaesthesiaRecordsEntryTopicalREVision66;
    this.radioPmAnaesthesiaRecordsEntryTopicalREVision69 = radioPmAnaesthesiaRecordsEntryTopicalREVision69;
    this.radioPmAnaesthesiaRecordsEntryTopicalREVisionCF = radioPmAnaesthesiaRecordsEntryTopicalREVisionCF;
    this.radioPmAnaesthesiaRecordsEntryTopicalREVisionLostEye = radioPmAnaesthesiaRecordsEntryTopicalREVisionLostEye;
    this.radioPmAnaesthesiaRecordsEntryTopicalREVisionNoVision = radioPmAnaesthesiaRecordsEntryTopicalREVisionNoVision;
    this.radioPmAnaesthesiaRecordsEntryTopicalREVisionOther = radioPmAnaesthesiaRecordsEntryTopicalREVisionOther;
    this.radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsSkinReaction = radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsSkinReaction;
    this.radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsUneventfull = radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsUneventfull;
    this.radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsVasovagalShock = radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaComplecationsVasovagalShock;
    this.radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSGDSNo = radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSGDSNo;
    this.radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSGDSYes = radioQpmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaSGDSYes;
    // The eighteen dilation buttons are stored in name order, alternating LE and RE for each row
    // and option.
    this.rbDialation11LE = rbDialation11LE;
    this.rbDialation11RE = rbDialation11RE;
    this.rbDialation12LE = rbDialation12LE;
    this.rbDialation12RE = rbDialation12RE;
    this.rbDialation13LE = rbDialation13LE;
    this.rbDialation13RE = rbDialation13RE;
    this.rbDialation21LE = rbDialation21LE;
    this.rbDialation21RE = rbDialation21RE;
    this.rbDialation22LE = rbDialation22LE;
    this.rbDialation22RE = rbDialation22RE;
    this.rbDialation23LE = rbDialation23LE;
    this.rbDialation23RE = rbDialation23RE;
    this.rbDialation31LE = rbDialation31LE;
    this.rbDialation31RE = rbDialation31RE;
    this.rbDialation32LE = rbDialation32LE;
    this.rbDialation32RE = rbDialation32RE;
    this.rbDialation33LE = rbDialation33LE;
    this.rbDialation33RE = rbDialation33RE;
    this.rbEyeBoth = rbEyeBoth;
    this.rbEyeLeft = rbEyeLeft;
    this.rbEyeRight = rbEyeRight;
    this.rbOperationBoth = rbOperationBoth;
    this.rbPrevOpLENone = rbPrevOpLENone;
    this.rbPrevOpLEYes = rbPrevOpLEYes;
    this.rbPrevOpRENone = rbPrevOpRENone;
    this.rbPrevOpREYes = rbPrevOpREYes;
    // The RadioGroup references are stored here. Listeners set on them later act on the same group
    // objects that these fields hold.
    this.rgDialation1LE = rgDialation1LE;
    this.rgDialation1RE = rgDialation1RE;
    this.rgDialation2LE = rgDialation2LE;
    this.rgDialation2RE = rgDialation2RE;
    this.rgDialation3LE = rgDialation3LE;
    this.rgDialation3RE = rgDialation3RE;
    this.rgVisionLeft = rgVisionLeft;
    this.rgVisionRight = rgVisionRight;
    // Stores the custom drop view, then the interval and time edit fields, each under the argument
    // of the same name.
    this.tetDrop = tetDrop;
    this.tetInterval = tetInterval;
    this.tetTime2LE = tetTime2LE;
    this.tetTime2RE = tetTime2RE;
    this.tetTime3LE = tetTime3LE;
    this.tetTime3RE = tetTime3RE;
    this.tetTimeLE = tetTimeLE;
    this.tetTimeRE = tetTimeRE;
    // Stores the TextInputLayouts for the drop, interval and time fields, matched by suffix to the
    // edit fields just stored.
    this.tilDrop = tilDrop;
    this.tilInterval = tilInterval;
    this.tilTime2LE = tilTime2LE;
    this.tilTime2RE = tilTime2RE;
    this.tilTime3LE = tilTime3LE;
    this.tilTime3RE = tilTime3RE;
    this.tilTimeLE = tilTimeLE;
    this.tilTimeRE = tilTimeRE;
    this.tvNotSelectedLE = tvNotSelectedLE;
    this.tvNotSelectedRE = tvNotSelectedRE;
    this.tvPatientGenderAge = tvPatientGenderAge;
    // Last assignment; once the constructor returns, every public field holds the view passed in
    // for it, and none can be reassigned afterwards.
    this.tvPatientName = tvPatientName;
  }
}
