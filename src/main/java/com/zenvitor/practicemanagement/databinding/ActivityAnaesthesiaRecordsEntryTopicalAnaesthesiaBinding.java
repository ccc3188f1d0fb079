/*
 * Holds a typed reference to each view of an anaesthesia-record entry screen, so the code using
 * the binding can read and change those views without looking them up by id. The class extends the
 * androidx ViewDataBinding and adds no behaviour of its own beyond its protected constructor. That
 * constructor passes the binding component, root view and local field count to ViewDataBinding,
 * then copies each of its other 134 arguments into the public final field of the same name. Most
 * views come in matching pairs whose names end in LE and RE. The dilation views form three
 * numbered rows per side, and each row has a LinearLayout, a RadioGroup, three RadioButtons, a
 * time input and that input's layout.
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
 * Being abstract, the class can only be instantiated through a subclass that calls the protected
 * constructor. ViewDataBinding supplies the root view through getRoot() and its own binding
 * machinery, and this class contributes only the view fields. None of the fields can be
 * reassigned, so every reference stays fixed for as long as the binding instance lives.
 */
public abstract class ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBinding extends ViewDataBinding {
  /**
   * The two add-dilation buttons are a pair, one ending LE and one ending RE. No listener is set
   * on them or on any other view in this class, so a click does nothing until the code holding the
   * binding wires it up.
   */
  @NonNull
  public final Button btnAddOneMoreDialationLE;

  @NonNull
  public final Button btnAddOneMoreDialationRE;

  /**
   * The field is typed CoordinatorLayout, although its name says drawer. Code that needs
   * drawer-specific calls cannot make them through this reference without a cast, and that cast
   * would fail at run time because the declared type is CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout drawerLayout;

  /**
   * The four ImageViews are exposed only as views. Whether they act as buttons or just show images
   * depends entirely on the listeners and drawables that other code assigns to them.
   */
  @NonNull
  public final ImageView ivAddMasterDrops;

  @NonNull
  public final ImageView ivAddMasterProcedure;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivPatientPic;

  /**
   * The six llDialtions fields are named by row number (1 to 3) and side (LE or RE). Showing or
   * hiding a row means changing visibility on the matching field here, and the spelling Dialtions
   * must be kept exactly as written when referring to these fields.
   */
  @NonNull
  public final LinearLayout llDialtions1LE;

  @NonNull
  public final LinearLayout llDialtions1RE;

  @NonNull
  public final LinearLayout llDialtions2LE;

  @NonNull
  public final LinearLayout llDialtions2RE;

  @NonNull
  public final LinearLayout llDialtions3LE;

  @NonNull
  public final LinearLayout llDialtions3RE;

  /**
   * The left and right dilatation containers and the two previous-operation containers are
   * LinearLayouts for each side. Code that enables a single side can toggle these four together
   * through their references.
   */
  @NonNull
  public final LinearLayout llLeftEyeDilatation;

  /**
   * The container for the patient block, which sits alongside the patient picture, name and
   * gender/age text views declared further down.
   */
  @NonNull
  public final LinearLayout llPatient;

  @NonNull
  public final LinearLayout llPrevOpLeft;

  @NonNull
  public final LinearLayout llPrevOpRight;

  @NonNull
  public final LinearLayout llRightEyeDilatation;

  /**
   * These two fields carry Peribirbal in their names even though the rest of the screen uses
   * Topical names. Callers must use these exact names, because the field names are fixed by the
   * constructor parameters that fill them.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdLEPreOperationSac;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdREPreOperationSac;

  /**
   * The single Done button on the screen. Any read of the entered values on submit has to go
   * through the other fields of this same binding instance.
   */
  @NonNull
  public final Button pmAnaesthesiaRecordsEntryTopicalAnaesthesiaBtnDone;

  /**
   * Holding the ScrollView lets code scroll the form, for example to bring a field that has an
   * error into view. It is the only scrolling container this class exposes.
   */
  @NonNull
  public final ScrollView pmAnaesthesiaRecordsEntryTopicalAnaesthesiaScroll;

  /**
   * The type is the androidx.appcompat Toolbar, not android.widget.Toolbar. Any code that installs
   * it as the action bar has to use the AppCompat call that accepts this type.
   */
  @NonNull
  public final Toolbar pmAnaesthesiaRecordsEntryTopicalAnaesthesiaToolbar;

  /**
   * Each TextInputEditText here holds free text as an Editable. A field the user has not filled in
   * has empty text rather than a missing value, so an emptiness check, not a null check, is what
   * tells an unfilled field apart.
   */
  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdCoOperationDetails;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdLEPreOperationOther;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdLEVisionOtherText;

  /**
   * The operation field is typed MultiTextInputAutoCompleteTextView from the utils package, unlike
   * the other TextInputEditText fields. Its behaviour is defined by that class, so it cannot be
   * treated as a plain TextInputEditText without checking that class first.
   */
  @NonNull
  public final MultiTextInputAutoCompleteTextView pmAnaesthesiaRecordsEntryTopicalEdOperation;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdREPreOperationOther;

  @NonNull
  public final TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdREVisionOtherText;

  /**
   * Each Til field is the TextInputLayout that pairs with the Ed field of the same suffix. Calling
   * setError or setHint on the layout shows the message around its paired edit text, and
   * setError(null) clears the message again.
   */
  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilCoOperationDetails;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilLEPreOperationOther;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilLEVisionOtherText;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilOperation;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilREPreOperationOther;

  @NonNull
  public final TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilREVisionOtherText;

  /**
   * The three given-using options are RadioButtons. They exclude one another only if they share a
   * RadioGroup parent, and no group for them is exposed here, so the selection has to be read by
   * checking isChecked on each button.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingLignocaineDrops;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingLignocaineJelly;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingParacaineDrops;

  /**
   * The IOP options appear as four RadioButtons per side, mirrored by the RE set further down.
   * Reading the choice means testing each button in turn, because no RadioGroup is held for them.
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
   * Despite the radio prefix, these six pre-operation fields per side are declared as CheckBox. A
   * CheckBox toggles independently of its siblings, so more than one of them can be checked at
   * once, and each needs its own isChecked read.
   */
  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationCataractDone;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationGlaucoma;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationLostEye;

  /**
   * The Other checkbox pairs with the PreOperationOther edit text and layout declared above.
   * Hiding or requiring that text is left to whichever code watches this checkbox.
   */
  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationOther;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitBb;

  @NonNull
  public final CheckBox radioPmAnaesthesiaRecordsEntryTopicalLEPreOperationVitrationDone;

  /**
   * The eight vision options per side are RadioButtons, and their names end in 612, 618, 66, 69,
   * CF, LostEye, NoVision and Other. The rgVisionLeft and rgVisionRight groups are also held by
   * this class, which allows a checked-id read in addition to per-button checks.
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
   * The Other vision option goes with the VisionOtherText edit text and layout of the same side.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalLEVisionOther;

  /**
   * The operation side is offered as LE, RE and, further down, rbOperationBoth. All three are
   * separate RadioButton fields, so setting one checked from code does not clear the others unless
   * they share a RadioGroup parent.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalOperationLE;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalOperationRE;

  /**
   * The four patient co-operation choices are RadioButtons, and the CoOperationDetails edit text
   * declared above sits beside them for free-text detail.
   */
  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationCoOperativeButAnxious;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationNotCoOperative;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationSqueezingEyelids;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationVeryCoOperative;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPNormal;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPRadialIop;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPSoftEye;

  @NonNull
  public final RadioButton radioPmAnaesthesiaRecordsEntryTopicalREIOPVeryTight;

  /**
   * The RE pre-operation fields are CheckBoxes that mirror the LE set one for one. Any change to
   * one side's handling therefore usually has to be repeated for the other side.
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
   * The rbDialation names encode row and option, so 11 to 13 belong to row 1 and 31 to 33 to row
   * 3, each ending in LE or RE. That makes 18 buttons in all, which match the three rgDialation
   * groups per side by name.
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
   * The eye selector has Both, Left and Right buttons, and rbEyeBoth is separate from
   * rbOperationBoth further down. Mixing up the two when reading state would record the wrong
   * selection.
   */
  @NonNull
  public final RadioButton rbEyeBoth;

  @NonNull
  public final RadioButton rbEyeLeft;

  @NonNull
  public final RadioButton rbEyeRight;

  @NonNull
  public final RadioButton rbOperationBoth;

  /**
   * The previous-operation None and Yes buttons come one pair per side, and they match the
   * llPrevOpLeft and llPrevOpRight containers.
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
   * For each RadioGroup, getCheckedRadioButtonId returns -1 when nothing is selected, so code must
   * handle that case before it maps the id to a button. clearCheck() resets a group back to -1.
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
   * These are the only vision-related groups held here, one per side. Because they are
   * RadioGroups, getCheckedRadioButtonId gives a single-call read of the vision choice, which is
   * -1 if none is selected.
   */
  @NonNull
  public final RadioGroup rgVisionLeft;

  @NonNull
  public final RadioGroup rgVisionRight;

  /**
   * The drop field is a MultiTextInputAutoCompleteTextView like the operation field, and it pairs
   * with tilDrop and with the ivAddMasterDrops image.
   */
  @NonNull
  public final MultiTextInputAutoCompleteTextView tetDrop;

  /**
   * The interval is held as text, so any numeric use requires parsing, and that parse fails on
   * empty or non-numeric input.
   */
  @NonNull
  public final TextInputEditText tetInterval;

  /**
   * The time fields are named tetTimeLE and tetTimeRE for row 1 and carry a 2 or 3 for the later
   * rows. Any loop over the rows therefore has to special-case the first row's names.
   */
  @NonNull
  public final TextInputEditText tetTime2LE;

  @NonNull
  public final TextInputEditText tetTime2RE;

  @NonNull
  public final TextInputEditText tetTime3LE;

  @NonNull
  public final TextInputEditText tetTime3RE;

  @NonNull
  public final TextInputEditText tetTimeLE;

  @NonNull
  public final TextInputEditText tetTimeRE;

  /**
   * Each til field wraps the tet field with the same suffix. For example, tilTime2LE is the place
   * to show an error for tetTime2LE.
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

  @NonNull
  public final TextInputLayout tilTimeLE;

  @NonNull
  public final TextInputLayout tilTimeRE;

  /**
   * The two not-selected text views, one per side, exist only as references here. Their text and
   * visibility are set by whatever code uses the binding.
   */
  @NonNull
  public final TextView tvNotSelectedLE;

  @NonNull
  public final TextView tvNotSelectedRE;

  /**
   * Patient name and gender/age are plain TextViews, filled by the code that holds the binding,
   * alongside ivPatientPic inside llPatient.
   */
  @NonNull
  public final TextView tvPatientGenderAge;

  @NonNull
  public final TextView tvPatientName;

  /**
   * The parameters are positional and many share a type, such as dozens of RadioButtons and
   * CheckBoxes in a row. Swapping two arguments of the same type still compiles but binds each
   * field to the wrong view, so any caller must keep exactly this order.
   */
  protected ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBinding(Object _bindingComponent,
      View _root, int _localFieldCount, Button btnAddOneMoreDialationLE,
      Button btnAddOneMoreDialationRE, CoordinatorLayout drawerLayout, ImageView ivAddMasterDrops,
      ImageView ivAddMasterProcedure, ImageView ivHistory, ImageView ivPatientPic,
      LinearLayout llDialtions1LE, LinearLayout llDialtions1RE, LinearLayout llDialtions2LE,
      LinearLayout llDialtions2RE, LinearLayout llDialtions3LE, LinearLayout llDialtions3RE,
      LinearLayout llLeftEyeDilatation, LinearLayout llPatient, LinearLayout llPrevOpLeft,
      LinearLayout llPrevOpRight, LinearLayout llRightEyeDilatation,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdLEPreOperationSac,
      TextInputEditText pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdREPreOperationSac,
      Button pmAnaesthesiaRecordsEntryTopicalAnaesthesiaBtnDone,
      ScrollView pmAnaesthesiaRecordsEntryTopicalAnaesthesiaScroll,
      Toolbar pmAnaesthesiaRecordsEntryTopicalAnaesthesiaToolbar,
      TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdCoOperationDetails,
      TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdLEPreOperationOther,
      TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdLEVisionOtherText,
      MultiTextInputAutoCompleteTextView pmAnaesthesiaRecordsEntryTopicalEdOperation,
      TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdREPreOperationOther,
      TextInputEditText pmAnaesthesiaRecordsEntryTopicalEdREVisionOtherText,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilCoOperationDetails,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilLEPreOperationOther,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilLEVisionOtherText,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilOperation,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilREPreOperationOther,
      TextInputLayout pmAnaesthesiaRecordsEntryTopicalTilREVisionOtherText,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingLignocaineDrops,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingLignocaineJelly,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingParacaineDrops,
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
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalOperationLE,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalOperationRE,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationCoOperativeButAnxious,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationNotCoOperative,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationSqueezingEyelids,
      RadioButton radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationVeryCoOperative,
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
      RadioGroup rgVisionRight,
      MultiTextInputAutoCompleteTextView tetDrop, TextInputEditText tetInterval,
      TextInputEditText tetTime2LE, TextInputEditText tetTime2RE, TextInputEditText tetTime3LE,
      TextInputEditText tetTime3RE, TextInputEditText tetTimeLE, TextInputEditText tetTimeRE,
      TextInputLayout tilDrop, TextInputLayout tilInterval, TextInputLayout tilTime2LE,
      TextInputLayout tilTime2RE, TextInputLayout tilTime3LE, TextInputLayout tilTime3RE,
      TextInputLayout tilTimeLE, TextInputLayout tilTimeRE, TextView tvNotSelectedLE,
      TextView tvNotSelectedRE, TextView tvPatientGenderAge, TextView tvPatientName) {
    // Java requires this super call to come first. Passing _root here is what makes getRoot()
    // return it, and _localFieldCount sizes the observable-field tracking inside ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final, so each must be assigned exactly once before the constructor returns.
    // Leaving one out or assigning one twice is a compile error, which keeps this list in step
    // with the field declarations.
    this.btnAddOneMoreDialationLE = btnAddOneMoreDialationLE;
    this.btnAddOneMoreDialationRE = btnAddOneMoreDialationRE;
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
    // The Peribirbal-named edit texts are assigned under those same names, so renaming a field
    // means renaming its parameter as well.
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdLEPreOperationSac = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdLEPreOperationSac;
    this.pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdREPreOperationSac = pmAnaesthesiaRecordsEntryPeribirbalAnaesthesiaEdREPreOperationSac;
    this.pmAnaesthesiaRecordsEntryTopicalAnaesthesiaBtnDone = pmAnaesthesiaRecordsEntryTopicalAnaesthesiaBtnDone;
    this.pmAnaesthesiaRecordsEntryTopicalAnaesthesiaScroll = pmAnaesthesiaRecordsEntryTopicalAnaesthesiaScroll;
    this.pmAnaesthesiaRecordsEntryTopicalAnaesthesiaToolbar = pmAnaesthesiaRecordsEntryTopicalAnaesthesiaToolbar;
    this.pmAnaesthesiaRecordsEntryTopicalEdCoOperationDetails = pmAnaesthesiaRecordsEntryTopicalEdCoOperationDetails;
    this.pmAnaesthesiaRecordsEntryTopicalEdLEPreOperationOther = pmAnaesthesiaRecordsEntryTopicalEdLEPreOperationOther;
    this.pmAnaesthesiaRecordsEntryTopicalEdLEVisionOtherText = pmAnaesthesiaRecordsEntryTopicalEdLEVisionOtherText;
    this.pmAnaesthesiaRecordsEntryTopicalEdOperation = pmAnaesthesiaRecordsEntryTopicalEdOperation;
    this.pmAnaesthesiaRecordsEntryTopicalEdREPreOperationOther = pmAnaesthesiaRecordsEntryTopicalEdREPreOperationOther;
    this.pmAnaesthesiaRecordsEntryTopicalEdREVisionOtherText = pmAnaesthesiaRecordsEntryTopicalEdREVisionOtherText;
    this.pmAnaesthesiaRecordsEntryTopicalTilCoOperationDetails = pmAnaesthesiaRecordsEntryTopicalTilCoOperationDetails;
    this.pmAnaesthesiaRecordsEntryTopicalTilLEPreOperationOther = pmAnaesthesiaRecordsEntryTopicalTilLEPreOperationOther;
    this.pmAnaesthesiaRecordsEntryTopicalTilLEVisionOtherText = pmAnaesthesiaRecordsEntryTopicalTilLEVisionOtherText;
    this.pmAnaesthesiaRecordsEntryTopicalTilOperation = pmAnaesthesiaRecordsEntryTopicalTilOperation;
    this.pmAnaesthesiaRecordsEntryTopicalTilREPreOperationOther = pmAnaesthesiaRecordsEntryTopicalTilREPreOperationOther;
    this.pmAnaesthesiaRecordsEntryTopicalTilREVisionOtherText = pmAnaesthesiaRecordsEntryTopicalTilREVisionOtherText;
    // The assignments follow the parameter order exactly. Checking a new parameter's position
    // against its assignment is the quickest way to confirm a view was not shifted by one.
    this.radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingLignocaineDrops = radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingLignocaineDrops;
    this.radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingLignocaineJelly = radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingLignocaineJelly;
    this.radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingParacaineDrops = radioPmAnaesthesiaRecordsEntryTopicalAnaesthesiaGivenUsingParacaineDrops;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEIOPNormal = radioPmAnaesthesiaRecordsEntryTopicalLEIOPNormal;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEIOPRadialIop = radioPmAnaesthesiaRecordsEntryTopicalLEIOPRadialIop;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEIOPSoftEye = radioPmAnaesthesiaRecordsEntryTopicalLEIOPSoftEye;
    this.radioPmAnaesthesiaRecordsEntryTopicalLEIOPVeryTight = radioPmAnaesthesiaRecordsEntryTopicalLEIOPVeryTight;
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
    this.radioPmAnaesthesiaRecordsEntryTopicalOperationLE = radioPmAnaesthesiaRecordsEntryTopicalOperationLE;
    this.radioPmAnaesthesiaRecordsEntryTopicalOperationRE = radioPmAnaesthesiaRecordsEntryTopicalOperationRE;
    this.radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationCoOperativeButAnxious = radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationCoOperativeButAnxious;
    this.radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationNotCoOperative = radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationNotCoOperative;
    this.radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationSqueezingEyelids = radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationSqueezingEyelids;
    this.radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationVeryCoOperative = radioPmAnaesthesiaRecordsEntryTopicalPatientCoOperationVeryCoOperative;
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
    // The eighteen dilation buttons are assigned row by row, alternating LE and RE.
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
    // The six dilation groups and the two vision groups are stored here, and they are the only
    // RadioGroup references the binding exposes.
    this.rgDialation1LE = rgDialation1LE;
    this.rgDialation1RE = rgDialation1RE;
    this.rgDialation2LE = rgDialation2LE;
    this.rgDialation2RE = rgDialation2RE;
    this.rgDialation3LE = rgDialation3LE;
    this.rgDialation3RE = rgDialation3RE;
    this.rgVisionLeft = rgVisionLeft;
    this.rgVisionRight = rgVisionRight;
    this.tetDrop = tetDrop;
    this.tetInterval = tetInterval;
    this.tetTime2LE = tetTime2LE;
    this.tetTime2RE = tetTime2RE;
    this.tetTime3LE = tetTime3LE;
    this.tetTime3RE = tetTime3RE;
    this.tetTimeLE = tetTimeLE;
    this.tetTimeRE = tetTimeRE;
    this.tilDrop = tilDrop;
    this.tilInterval = tilInterval;
    this.tilTime2LE = tilTime2LE;
    this.tilTime2RE = tilTime2RE;
    this.tilTime3LE = tilTime3LE;
    this.tilTime3RE = tilTime3RE;
    this.tilTimeLE = tilTimeLE;
    this.tilTimeRE = tilTimeRE;
    // These last four assignments complete all 134 fields, after which the binding holds a
    // reference for every declared view.
    this.tvNotSelectedLE = tvNotSelectedLE;
    this.tvNotSelectedRE = tvNotSelectedRE;
    this.tvPatientGenderAge = tvPatientGenderAge;
    this.tvPatientName = tvPatientName;
  }
}
