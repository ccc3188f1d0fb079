/*
 * Lets a user view and edit one appointment's topical anaesthesia record: drug used, patient
 * co-operation, operated eye, vision, IOP, previous operations and timed dilatation rounds for
 * each eye. On each resume until a record has loaded, the screen posts the appointment ID, plus a
 * user or hospital ID, Base64-encoded, and WebserviceResponse routes each reply by its request
 * code. An OK record reply fills the form, keeps the record's HospitalIDP and asks for the
 * Procedure and EyeDrops masters that feed two comma-separated autocomplete fields. Check-change
 * listeners show or hide the detail inputs. Dilatation rows open one at a time, each new row's
 * time taken from the row before it plus the drop interval. Done checks validate and then posts
 * the form back, closing the screen only when the server answers OK.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.practicemanagement.databinding.ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import model.ModelPatientInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.MultiTextInputAutoCompleteTextView;
import utils.WebserviseCall;

public class Activity_anaesthesia_records_entry_topical_anaesthesia extends BasePatientActivity implements CompoundButton.OnCheckedChangeListener, WebserviceCallback {
    /**
     * Binding for the layout; the eye choice, drops, interval and dilatation views are reached
     * only through it, while the older controls are looked up by id in initialize.
     */
    ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBinding mBinding;
    /**
     * Read from the launching intent in getIntentData and sent in both the fetch and the submit
     * payloads; it stays empty only until onCreate reads the extra.
     */
    private String AppoinmentIDP = "";
    /**
     * Patient details passed in the intent as a Parcelable; the header, the picture overrides and
     * updatePatientPicUrl all read or change this one instance.
     */
    ModelPatientInfo modelPatientInfo;

    ImageView ivPatientPic, ivAddMasterProcedure, ivHistory;
    TextView tvPatientName, tvPatientGenderAge;
    LinearLayout llPrevOpLeft, llPrevOpRight;

    /**
     * Each group's checked state is turned into a fixed string by submitTopical_aenesthesiaData
     * and turned back into a checked button by ProcessResponsegetTopicalaenesthesiaData, so a
     * label changed on one side must change on the other.
     */
    RadioButton
            radio_GivenUsing_paracaine_drops, radio_GivenUsing_lignocaine_jelly, radio_GivenUsing_lignocaine_drops, radio_operation_LE, radio_operation_RE,
            radio_PatientCoOperation_Very_Co_operative, radio_PatientCoOperation_Co_operative_but_anxious, radio_PatientCoOperation_Squeezing_eyelids, radio_PatientCoOperation_Not_Co_operative,
            radio_RE_vision_no_vision, radio_RE_vision_612, radio_RE_vision_66, radio_RE_vision_618, radio_RE_vision_CF, radio_RE_vision_69, radio_RE_vision_lostEye, radio_RE_vision_other,
            radio_LE_vision_no_vision, radio_LE_vision_612, radio_LE_vision_66, radio_LE_vision_618, radio_LE_vision_CF, radio_LE_vision_69, radio_LE_vision_lostEye, radio_LE_vision_other, radio_RE_IOP_normal, radio_RE_IOP_soft_eye, radio_RE_IOP_radial_iop, radio_RE_IOP_very_tight, radio_RE_pre_operation_none, radio_RE_pre_operation_yes,
            radio_LE_IOP_normal, radio_LE_IOP_soft_eye, radio_LE_IOP_radial_iop, radio_LE_IOP_very_tight, radio_LE_pre_operation_none, radio_LE_pre_operation_yes;

    /**
     * Despite the radio_ prefix these are check boxes, so several can be ticked at once; each is
     * sent as "1" or "0", and a loaded record ticks only those whose value is "1".
     */
    CheckBox radio_RE_pre_operation_cataract_done, radio_RE_pre_operation_vitration_done, radio_RE_pre_operation_vit_bb, radio_RE_pre_operation_Glaucoma, radio_RE_pre_operation_lost_eye, radio_RE_pre_operation_other,
            radio_LE_pre_operation_cataract_done, radio_LE_pre_operation_vitration_done, radio_LE_pre_operation_vit_bb, radio_LE_pre_operation_Glaucoma, radio_LE_pre_operation_lost_eye, radio_LE_pre_operation_other;
    /**
     * The third choice of the operated-eye group, sent and matched as the string "By Lateral".
     */
    RadioButton rbOperationBoth;

    /**
     * Wrappers whose visibility onCheckedChanged toggles, so the matching free-text field appears
     * only when its option is chosen; til_CoOperationDetails also carries the validate error.
     */
    TextInputLayout til_Operation, til_LE_pre_operation_other, til_RE_pre_operation_other, til_CoOperationDetails, til_visionOtherLE, til_visionOtherRE;
    TextInputEditText ed_LE_pre_operation_other, ed_RE_pre_operation_other, ed_LE_pre_operation_sac, ed_RE_pre_operation_sac, ed_CoOperationDetails;
    /**
     * Procedure field; processMastersData gives it the Procedure master list with a comma
     * tokenizer, so several procedures can be entered as one comma-separated string.
     */
    MultiTextInputAutoCompleteTextView ed_Operation;
    EditText ed_visionOtherLE, ed_visionOtherRE;

    /**
     * Read only at submit time, where the checked button's id leads back to that button's text.
     */
    RadioGroup rgVisionRight, rgVisionLeft;
    /**
     * Scratch reference reused for the right-eye lookup and then the left-eye lookup inside one
     * submit.
     */
    RadioButton rbTemp;

    /**
     * Created anew by every showdialogue call and dismissed by closeDialogue at the top of
     * WebserviceResponse, so only the newest dialog can be closed through it.
     */
    private ProgressDialog ringProgressDialog;
    Button btn_done;
    Toolbar toolbar;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * The three request codes are distinct so WebserviceResponse can tell which request a reply
     * belongs to; requestCode_ChiefComplaint tags the masters fetch.
     */
    private final int requestCode_submitTopical_aenesthesiaData = 454;
    private final int requestCode_getTopical_aenesthesiaData = 64;
    private final int requestCode_ChiefComplaint = 12;
    /**
     * Both adapters are rebuilt on every masters reply, so lists edited on the masters screen show
     * up when this screen resumes.
     */
    ArrayAdapter<String> arrayAdapterProcedure, arrayAdapterDrops;
    /**
     * Taken from the loaded record; a "user" login sends it as HospitalIDF when fetching masters,
     * and it is copied into Global_variable.hospitalIdpForManageHospital before the masters screen
     * opens. It is empty until a record loads.
     */
    String HospitalIDP = "";
    /**
     * Set once the record reply is OK; onResume uses it to pick between the full fetch and a
     * masters-only refresh.
     */
    private boolean isRecordLoaded = false;

    /**
     * The order matters: the theme is applied before super.onCreate, the binding must exist before
     * initialize uses mBinding, and initialize must find the header views before getIntentData
     * fills them. The first fetch is not started here but in onResume, which runs next.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_anaesthesia_records_entry_topical_anaesthesia);
        initialize();
        getIntentData();
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate enforces one rule only, so every other field may be sent empty.
                if (validate()) {
                    submitTopical_aenesthesiaData();
                }
            }
        });
    }

    /**
     * Asks the server for this appointment's saved record and shows a loading dialog that
     * WebserviceResponse closes. The payload always carries AppoinmentIDP, plus UserIDP for a
     * "user" login or HospitalIDP for a "hospital" login; other user types send the appointment ID
     * alone.
     */
    private void getSuggestion_for_aenesthesia() {
        showdialogue("Loading data");
        JSONObject obj = new JSONObject();
        try {
            obj.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user")) {
                obj.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + obj);
        // The JSON text is Base64-encoded before sending, and the reply comes back to
        // WebserviceResponse tagged with requestCode_getTopical_aenesthesiaData.
        webserviceCall.withBodyParameter(Global_variable.URL_record_topical, requestCode_getTopical_aenesthesiaData, this, Global_variable.encodeBase64(obj.toString()), false);
    }

    /**
     * Builds one flat JSON object from the whole form and posts it to the update URL; the reply is
     * handled by ProcessResponsesubmitTopicalaenesthesiaData. The identity keys are chosen by user
     * type just as in the fetch.
     */
    private void submitTopical_aenesthesiaData() {
        // Clears any error that an earlier validate left on the co-operation field.
        til_CoOperationDetails.setErrorEnabled(false);
        Global_variable.hideKeyBoard(this);
        showdialogue("Submitting data");
        JSONObject obj = new JSONObject();
        try {
            obj.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user")) {
                obj.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            // Each nested conditional picks the first checked option in a fixed order and falls
            // back to "" when none is checked. These strings are the same ones the load compares
            // case-insensitively, so both sides must change together.
            obj.put("GivenUsing", radio_GivenUsing_paracaine_drops.isChecked() ? "Paracaine Drops" : radio_GivenUsing_lignocaine_jelly.isChecked() ? "Lignocaine jelly 2 %" : (radio_GivenUsing_lignocaine_drops.isChecked() ? "Lignocaine Drops 4 %" : ""));
            obj.put("PatientCoOperation", radio_PatientCoOperation_Very_Co_operative.isChecked() ? "Very Co-operative" : radio_PatientCoOperation_Co_operative_but_anxious.isChecked() ? "Co-operative but anxious" : radio_PatientCoOperation_Squeezing_eyelids.isChecked() ? "Squeezing eyelids" : (radio_PatientCoOperation_Not_Co_operative.isChecked() ? "Not Co-operative" : ""));
            obj.put("CoOperationDetails", ed_CoOperationDetails.getText().toString().trim());
            obj.put("OperationDetail", ed_Operation.getText().toString().trim());
            // Right eye is tested first, then left, then both, which is sent as "By Lateral"; no
            // selection gives "".
            obj.put("Operation", radio_operation_RE.isChecked() ? "RE" : (radio_operation_LE.isChecked() ? "LE" : (rbOperationBoth.isChecked()) ? "By Lateral" : ""));
            // The "other" text is sent only while its check box is ticked, so text left in a
            // hidden field is dropped rather than saved.
            obj.put("PrevOperationREOther", radio_RE_pre_operation_other.isChecked() ? ed_RE_pre_operation_other.getText().toString().trim() : "");
            obj.put("PrevOperationLEOther", radio_LE_pre_operation_other.isChecked() ? ed_LE_pre_operation_other.getText().toString().trim() : "");
            obj.put("SACRE", ed_RE_pre_operation_sac.getText().toString().trim());
            obj.put("SACLE", ed_LE_pre_operation_sac.getText().toString().trim());
            // Always sent empty; the dilatation data travels in the DilatationStatus and
            // DilatationTime keys below.
            obj.put("Dilatation", "");

            // getCheckedRadioButtonId gives -1 when nothing is selected, and findViewById then
            // returns null, which the next line turns into "".
            rbTemp = findViewById(rgVisionRight.getCheckedRadioButtonId());

            // A normal choice sends the button's own label, while the "other" choice sends the
            // typed text instead. For example, typing "HM" under Other saves "HM"; on load it
            // matches no label and so lands back in Other.
            obj.put("VisionRE", rbTemp != null ? rbTemp.getId() != R.id.radio_RE_vision_other ? rbTemp.getText().toString().trim() : ed_visionOtherRE.getText().toString().trim() : "");

            // The button named radial_iop is saved as "raised iop"; the load maps that string back
            // to the same button.
            obj.put("IOPRE", radio_RE_IOP_normal.isChecked() ? "Normal" : radio_RE_IOP_soft_eye.isChecked() ? "soft eye" : (radio_RE_IOP_radial_iop.isChecked()) ? "raised iop" : (radio_RE_IOP_very_tight.isChecked()) ? "very tight" : "");

            // Yes wins over None; with neither checked the value is "".
            obj.put("PrevOperationRE", radio_RE_pre_operation_yes.isChecked() ? "Yes" : (radio_RE_pre_operation_none.isChecked()) ? "None" : "");
            // The check boxes are sent whatever the Yes/None choice, so ticks left under a hidden
            // panel are still saved.
            obj.put("PrevOperationRECatract", radio_RE_pre_operation_cataract_done.isChecked() ? "1" : "0");
            obj.put("PrevOperationREVitractomy", radio_RE_pre_operation_vitration_done.isChecked() ? "1" : "0");
            obj.put("PrevOperationREVit", radio_RE_pre_operation_vit_bb.isChecked() ? "1" : "0");
            obj.put("PrevOperationREGlaucoma", radio_RE_pre_operation_Glaucoma.isChecked() ? "1" : "0");
            // radio_RE_pre_operation_lost_eye is saved under PrevOperationRELasik, and the load
            // reads that same key back into it, so the pairing has to be kept on both sides.
            obj.put("PrevOperationRELasik", radio_RE_pre_operation_lost_eye.isChecked() ? "1" : "0");

            // Same lookup as for the right eye, now against the left-eye group.
            rbTemp = findViewById(rgVisionLeft.getCheckedRadioButtonId());

            obj.put("VisionLE", rbTemp != null ? rbTemp.getId() != R.id.radio_LE_vision_other ? rbTemp.getText().toString().trim() : ed_visionOtherLE.getText().toString().trim() : "");

            obj.put("IOPLE", (radio_LE_IOP_normal.isChecked() ? "Normal" : (radio_LE_IOP_soft_eye.isChecked()) ? "soft eye" : (radio_LE_IOP_radial_iop.isChecked()) ? "raised iop" : (radio_LE_IOP_very_tight.isChecked()) ? "very tight" : ""));
            obj.put("PrevOperationLE", (radio_LE_pre_operation_yes.isChecked()) ? "Yes" : (radio_LE_pre_operation_none.isChecked()) ? "None" : "");
            obj.put("PrevOperationLECatract", radio_LE_pre_operation_cataract_done.isChecked() ? "1" : "0");
            obj.put("PrevOperationLEVitractomy", radio_LE_pre_operation_vitration_done.isChecked() ? "1" : "0");
            obj.put("PrevOperationLEVit", radio_LE_pre_operation_vit_bb.isChecked() ? "1" : "0");
            obj.put("PrevOperationLEGlaucoma", radio_LE_pre_operation_Glaucoma.isChecked() ? "1" : "0");
            obj.put("PrevOperationLELasik", radio_LE_pre_operation_lost_eye.isChecked() ? "1" : "0");

            // The eye choice drives which dilatation panels are shown; all six dilatation rows are
            // still sent whatever eye is chosen.
            obj.put("Eye", mBinding.rbEyeLeft.isChecked() ? "Left" : (mBinding.rbEyeRight.isChecked() ? "Right" : (mBinding.rbEyeBoth.isChecked() ? "Both" : "")));
            obj.put("Drops", mBinding.tetDrop.getText().toString().trim());
            obj.put("DropInterval", mBinding.tetInterval.getText().toString().trim());
            // A row's status is "1", "2" or "3" for the first, second or third radio of that row,
            // or "" when none is checked; its time is the HH:mm text of the time field.
            obj.put("DilatationStatus1RE", mBinding.rbDialation11RE.isChecked() ? "1" : (mBinding.rbDialation12RE.isChecked() ? "2" : (mBinding.rbDialation13RE.isChecked() ? "3" : "")));
            obj.put("DilatationTime1RE", mBinding.tetTimeRE.getText().toString().trim());
            obj.put("DilatationStatus2RE", mBinding.rbDialation21RE.isChecked() ? "1" : (mBinding.rbDialation22RE.isChecked() ? "2" : (mBinding.rbDialation23RE.isChecked() ? "3" : "")));
            obj.put("DilatationTime2RE", mBinding.tetTime2RE.getText().toString().trim());
            obj.put("DilatationStatus3RE", mBinding.rbDialation31RE.isChecked() ? "1" : (mBinding.rbDialation32RE.isChecked() ? "2" : (mBinding.rbDialation33RE.isChecked() ? "3" : "")));
            obj.put("DilatationTime3RE", mBinding.tetTime3RE.getText().toString().trim());

            obj.put("DilatationStatus1LE", mBinding.rbDialation11LE.isChecked() ? "1" : (mBinding.rbDialation12LE.isChecked() ? "2" : (mBinding.rbDialation13LE.isChecked() ? "3" : "")));
            obj.put("DilatationTime1LE", mBinding.tetTimeLE.getText().toString().trim());
            obj.put("DilatationStatus2LE", mBinding.rbDialation21LE.isChecked() ? "1" : (mBinding.rbDialation22LE.isChecked() ? "2" : (mBinding.rbDialation23LE.isChecked() ? "3" : "")));
            obj.put("DilatationTime2LE", mBinding.tetTime2LE.getText().toString().trim());
            obj.put("DilatationStatus3LE", mBinding.rbDialation31LE.isChecked() ? "1" : (mBinding.rbDialation32LE.isChecked() ? "2" : (mBinding.rbDialation33LE.isChecked() ? "3" : "")));
            obj.put("DilatationTime3LE", mBinding.tetTime3LE.getText().toString().trim());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + obj);
        // Sent to the update URL with requestCode_submitTopical_aenesthesiaData, so the reply
        // closes the screen only when its Status is OK.
        webserviceCall.withBodyParameter(Global_variable.URL_record_topical_update, requestCode_submitTopical_aenesthesiaData, this, Global_variable.encodeBase64(obj.toString()), false);

    }

    //Dilations
    private boolean isFilledDialationStatusRE(int pos) {
        boolean isfilled = false;

        if (pos == 0) {
            isfilled = (mBinding.rbDialation11RE.isChecked() ||
                    mBinding.rbDialation12RE.isChecked() ||
                    mBinding.rbDialation13RE.isChecked()) &&
                    !mBinding.tetTimeRE.getText().toString().equals("");
        } else if (pos == 1) {
            isfilled = (mBinding.rbDialation21RE.isChecked() ||
                    mBinding.rbDialation22RE.isChecked() ||
                    mBinding.rbDialation23RE.isChecked()) &&
                    !mBinding.tetTime2RE.getText().toString().equals("");
        } else if (pos == 2) {
            isfilled = (mBinding.rbDialation31RE.isChecked() ||
                    mBinding.rbDialation32RE.isChecked() ||
                    mBinding.rbDialation33RE.isChecked()) &&
                    !mBinding.tetTime3RE.getText().toString().equals("");

        }

        return isfilled;
    }

    /**
     * Left-eye twin of isFilledDialationStatusRE, with the same rows and the same rule.
     */
    private boolean isFilledDialationStatusLE(int pos) {
        boolean isfilled = false;

        if (pos == 0) {
            isfilled = (mBinding.rbDialation11LE.isChecked() ||
                    mBinding.rbDialation12LE.isChecked() ||
                    mBinding.rbDialation13LE.isChecked()) &&
                    !mBinding.tetTimeLE.getText().toString().equals("");
        } else if (pos == 1) {
            isfilled = (mBinding.rbDialation21LE.isChecked() ||
                    mBinding.rbDialation22LE.isChecked() ||
                    mBinding.rbDialation23LE.isChecked()) &&
                    !mBinding.tetTime2LE.getText().toString().equals("");
        } else if (pos == 2) {
            isfilled = (mBinding.rbDialation31LE.isChecked() ||
                    mBinding.rbDialation32LE.isChecked() ||
                    mBinding.rbDialation33LE.isChecked()) &&
                    !mBinding.tetTime3LE.getText().toString().equals("");

        }

        return isfilled;
    }

    /**
     * Shows right-eye dilatation rows 0 through pos and hides the rest. For pos 1 or 2 it also
     * fills the newly opened row's time as the previous row's time plus tetInterval minutes, using
     * the shared df and cal fields.
     */
    private void updateDialationStatusRE(int pos) {
        Date objdate = null;
        if (pos == 0) {
            mBinding.llDialtions1RE.setVisibility(View.VISIBLE);
            mBinding.llDialtions2RE.setVisibility(View.GONE);
            mBinding.llDialtions3RE.setVisibility(View.GONE);
            // With only the first row showing, the add button stays available to open the second.
            mBinding.btnAddOneMoreDialationRE.setVisibility(View.VISIBLE);
        } else if (pos == 1) {
            mBinding.llDialtions1RE.setVisibility(View.VISIBLE);
            mBinding.llDialtions2RE.setVisibility(View.VISIBLE);
            mBinding.llDialtions3RE.setVisibility(View.GONE);
            // An empty interval counts as 0 minutes, so the new row repeats the previous time.
            int minutes = !mBinding.tetInterval.getText().toString().equals("") ? Integer.parseInt(mBinding.tetInterval.getText().toString()) : 0;

            try {
                // The previous row's HH:mm text is parsed into a Date that carries only the time
                // of day.
                objdate = df.parse(mBinding.tetTimeRE.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal.setTime(objdate);
            // Example: row 1 at "10:45" with an interval of "15" gives "11:00" for row 2; "23:50"
            // plus 15 gives "00:05", because only HH:mm is printed.
            cal.add(Calendar.MINUTE, minutes);
            // Runs on every call with pos 1, so any time already in row 2 is replaced by the
            // computed one.
            mBinding.tetTime2RE.setText(df.format(cal.getTime()));

            mBinding.btnAddOneMoreDialationRE.setVisibility(View.VISIBLE);

        } else if (pos == 2) {
            mBinding.llDialtions1RE.setVisibility(View.VISIBLE);
            mBinding.llDialtions2RE.setVisibility(View.VISIBLE);
            mBinding.llDialtions3RE.setVisibility(View.VISIBLE);
            // Three rows is the limit, so the add button is hidden once the third row is open.
            mBinding.btnAddOneMoreDialationRE.setVisibility(View.GONE);
            int minutes = !mBinding.tetInterval.getText().toString().equals("") ? Integer.parseInt(mBinding.tetInterval.getText().toString()) : 0;

            try {
                // The third row is timed from the second row's field, not the first, so a time
                // edited by hand in row 2 carries forward.
                objdate = df.parse(mBinding.tetTime2RE.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal.setTime(objdate);
            cal.add(Calendar.MINUTE, minutes);

            mBinding.tetTime3RE.setText(df.format(cal.getTime()));

        }


    }

    /**
     * Left-eye twin of updateDialationStatusRE: it reveals rows up to pos and derives the new
     * row's time from the previous left-eye time plus the shared interval.
     */
    private void updateDialationStatusLE(int pos) {
        Date objdate = null;
        if (pos == 0) {
            mBinding.llDialtions1LE.setVisibility(View.VISIBLE);
            mBinding.llDialtions2LE.setVisibility(View.GONE);
            mBinding.llDialtions3LE.setVisibility(View.GONE);
            mBinding.btnAddOneMoreDialationLE.setVisibility(View.VISIBLE);

        } else if (pos == 1) {
            mBinding.llDialtions1LE.setVisibility(View.VISIBLE);
            mBinding.llDialtions2LE.setVisibility(View.VISIBLE);
            mBinding.llDialtions3LE.setVisibility(View.GONE);

            // The same tetInterval field serves both eyes, so one interval governs the right and
            // left schedules alike.
            int minutes = !mBinding.tetInterval.getText().toString().equals("") ? Integer.parseInt(mBinding.tetInterval.getText().toString()) : 0;

            try {
                objdate = df.parse(mBinding.tetTimeLE.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal.setTime(objdate);
            cal.add(Calendar.MINUTE, minutes);
            mBinding.tetTime2LE.setText(df.format(cal.getTime()));

            mBinding.btnAddOneMoreDialationLE.setVisibility(View.VISIBLE);
        } else if (pos == 2) {
            mBinding.llDialtions1LE.setVisibility(View.VISIBLE);
            mBinding.llDialtions2LE.setVisibility(View.VISIBLE);
            mBinding.llDialtions3LE.setVisibility(View.VISIBLE);

            int minutes = !mBinding.tetInterval.getText().toString().equals("") ? Integer.parseInt(mBinding.tetInterval.getText().toString()) : 0;

            try {
                objdate = df.parse(mBinding.tetTime2LE.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal.setTime(objdate);
            cal.add(Calendar.MINUTE, minutes);
            mBinding.tetTime3LE.setText(df.format(cal.getTime()));
            // Hiding the button after the third row opens matches the right-eye version; only the
            // order of the statements differs.
            mBinding.btnAddOneMoreDialationLE.setVisibility(View.GONE);
        }

    }

    /**
     * The only rule is that choosing Not Co-operative requires details; if the rule fails, the
     * field shows an error and takes focus, and the caller skips the submit.
     */
    private boolean validate() {
        boolean validate = true;
        til_CoOperationDetails.setErrorEnabled(false);

        // The text is compared untrimmed, so spaces alone pass here even though the submit trims
        // them to "".
        if (radio_PatientCoOperation_Not_Co_operative.isChecked() && ed_CoOperationDetails.getText().toString().equals("")) {
            validate = false;
            til_CoOperationDetails.setErrorEnabled(true);
            til_CoOperationDetails.setError("field should not be blank");
            ed_CoOperationDetails.requestFocus();

        }
        return validate;
    }

    //get intent data
    private void getIntentData() {

        // Expects the extras "AppoinmentIDP" and "modelPatientInfo"; the header views must already
        // be found by initialize before these lines run.
        Intent i = getIntent();
        AppoinmentIDP = i.getStringExtra("AppoinmentIDP");
        modelPatientInfo = i.getParcelableExtra("modelPatientInfo");

        // Loads the patient picture through Glide, cropped to a circle by CircleTransform and
        // cached on disk with the AUTOMATIC strategy.
        Glide.with(this)
                .load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);
        // Tapping the picture opens the image pager on the same URL.
        ivPatientPic.setOnClickListener(v -> Global_variable.viewImagePager(Activity_anaesthesia_records_entry_topical_anaesthesia.this, modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        // The second header line shows the model's getOperation() value.
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
    }

    //show dialogue
    private void showdialogue(final String msg) {
        // Creation is posted through runOnUiThread so a dialog can be shown from any thread; on
        // the UI thread Android runs the block at once.
        runOnUiThread(new Runnable() {
            public void run() {

                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_topical_anaesthesia.this, "Please wait ...", msg, true);
                // Cancelable, so the user can dismiss the wait with Back while the request carries
                // on; its reply is still handled.
                ringProgressDialog.setCancelable(true);

            }
        });


    }

    /**
     * Called at the start of every reply; dismisses only while the dialog is showing, so a dialog
     * the user already cancelled is left alone.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }

    /**
     * Finds views, wires listeners and sets the starting state; it has to run after setContentView
     * and before any method that touches these fields.
     */
    private void initialize() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Up navigation is turned on only when an action bar exists; the navigation click closes
        // the screen without saving.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Topical Anaesthesia");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPatientPic = findViewById(R.id.iv_patientPic);
        tvPatientName = findViewById(R.id.tv_patientName);
        tvPatientGenderAge = findViewById(R.id.tv_patientGenderAge);

        btn_done = findViewById(R.id.btn_done);
        ivAddMasterProcedure = findViewById(R.id.iv_add_master);
        rgVisionRight = findViewById(R.id.rg_vision_right);
        rgVisionLeft = findViewById(R.id.rg_vision_left);

        til_visionOtherRE = findViewById(R.id.til_ed_visionOtherRE);
        til_visionOtherLE = findViewById(R.id.til_ed_visionOtherLE);
        ed_visionOtherRE = findViewById(R.id.ed_visionOtherRE);
        ed_visionOtherLE = findViewById(R.id.ed_visionOtherLE);

        til_CoOperationDetails = findViewById(R.id.til_CoOperationDetails);
        ed_CoOperationDetails = findViewById(R.id.ed_CoOperationDetails);
        rbOperationBoth = findViewById(R.id.rb_operationBoth);
        radio_GivenUsing_paracaine_drops = findViewById(R.id.radio_GivenUsing_ptracaine_drops);
        radio_GivenUsing_lignocaine_jelly = findViewById(R.id.radio_GivenUsing_lignocaine_jelly);
        radio_GivenUsing_lignocaine_drops = findViewById(R.id.radio_GivenUsing_lignocaine_drops);
        radio_PatientCoOperation_Very_Co_operative = findViewById(R.id.radio_PatientCoOperation_Very_Co_operative);
        radio_PatientCoOperation_Co_operative_but_anxious = findViewById(R.id.radio_PatientCoOperation_Co_operative_but_anxious);
        radio_PatientCoOperation_Squeezing_eyelids = findViewById(R.id.radio_PatientCoOperation_Squeezing_eyelids);
        radio_PatientCoOperation_Not_Co_operative = findViewById(R.id.radio_PatientCoOperation_Not_Co_operative);

        // The GivenUsing and co-operation radios share onCheckedChanged, where all but the Not
        // Co-operative one land in the default branch and refresh the details field's visibility.
        radio_GivenUsing_paracaine_drops.setOnCheckedChangeListener(this);
        radio_GivenUsing_lignocaine_jelly.setOnCheckedChangeListener(this);
        radio_GivenUsing_lignocaine_drops.setOnCheckedChangeListener(this);
        radio_PatientCoOperation_Very_Co_operative.setOnCheckedChangeListener(this);
        radio_PatientCoOperation_Co_operative_but_anxious.setOnCheckedChangeListener(this);
        radio_PatientCoOperation_Squeezing_eyelids.setOnCheckedChangeListener(this);
        radio_PatientCoOperation_Not_Co_operative.setOnCheckedChangeListener(this);

        til_Operation = findViewById(R.id.til_Operation);
        til_LE_pre_operation_other = findViewById(R.id.til_LE_pre_operation_other);
        til_RE_pre_operation_other = findViewById(R.id.til_RE_pre_operation_other);
        ed_LE_pre_operation_other = findViewById(R.id.ed_LE_pre_operation_other);
        ed_RE_pre_operation_other = findViewById(R.id.ed_RE_pre_operation_other);
        ed_RE_pre_operation_sac = findViewById(R.id.ed_RE_pre_operation_sac);
        ed_LE_pre_operation_sac = findViewById(R.id.ed_LE_pre_operation_sac);
        ed_Operation = findViewById(R.id.ed_Operation);

        radio_operation_RE = findViewById(R.id.radio_operation_RE);
        radio_operation_LE = findViewById(R.id.radio_operation_LE);
        radio_RE_vision_no_vision = findViewById(R.id.radio_RE_vision_no_vision);
        radio_RE_vision_612 = findViewById(R.id.radio_RE_vision_612);
        radio_RE_vision_66 = findViewById(R.id.radio_RE_vision_66);
        radio_RE_vision_618 = findViewById(R.id.radio_RE_vision_618);
        radio_RE_vision_CF = findViewById(R.id.radio_RE_vision_CF);
        radio_RE_vision_69 = findViewById(R.id.radio_RE_vision_69);
        radio_RE_vision_lostEye = findViewById(R.id.radio_RE_vision_lostEye);
        radio_RE_vision_other = findViewById(R.id.radio_RE_vision_other);
        radio_LE_vision_69 = findViewById(R.id.radio_LE_vision_69);
        radio_LE_vision_lostEye = findViewById(R.id.radio_LE_vision_lostEye);
        radio_LE_vision_other = findViewById(R.id.radio_LE_vision_other);

        radio_RE_IOP_normal = findViewById(R.id.radio_RE_IOP_normal);
        radio_RE_IOP_soft_eye = findViewById(R.id.radio_RE_IOP_soft_eye);
        radio_RE_IOP_radial_iop = findViewById(R.id.radio_RE_IOP_radial_iop);
        radio_RE_IOP_very_tight = findViewById(R.id.radio_RE_IOP_very_tight);
        radio_RE_pre_operation_cataract_done = findViewById(R.id.radio_RE_pre_operation_cataract_done);
        radio_RE_pre_operation_vitration_done = findViewById(R.id.radio_RE_pre_operation_vitration_done);
        radio_RE_pre_operation_vit_bb = findViewById(R.id.radio_RE_pre_operation_vit_bb);
        radio_RE_pre_operation_Glaucoma = findViewById(R.id.radio_RE_pre_operation_Glaucoma);
        radio_RE_pre_operation_none = findViewById(R.id.radio_RE_pre_operation_none);
        radio_RE_pre_operation_yes = findViewById(R.id.radio_RE_pre_operation_yes);
        radio_RE_pre_operation_lost_eye = findViewById(R.id.radio_RE_pre_operation_lost_eye);
        radio_RE_pre_operation_other = findViewById(R.id.radio_RE_pre_operation_other);

        llPrevOpLeft = findViewById(R.id.ll_prevOpLeft);
        llPrevOpRight = findViewById(R.id.ll_prevOpRight);


        radio_LE_vision_no_vision = findViewById(R.id.radio_LE_vision_no_vision);
        radio_LE_vision_612 = findViewById(R.id.radio_LE_vision_612);
        radio_LE_vision_66 = findViewById(R.id.radio_LE_vision_66);
        radio_LE_vision_618 = findViewById(R.id.radio_LE_vision_618);
        radio_LE_vision_CF = findViewById(R.id.radio_LE_vision_CF);

        radio_LE_IOP_normal = findViewById(R.id.radio_LE_IOP_normal);
        radio_LE_IOP_soft_eye = findViewById(R.id.radio_LE_IOP_soft_eye);
        radio_LE_IOP_radial_iop = findViewById(R.id.radio_LE_IOP_radial_iop);
        radio_LE_IOP_very_tight = findViewById(R.id.radio_LE_IOP_very_tight);
        radio_LE_pre_operation_cataract_done = findViewById(R.id.radio_LE_pre_operation_cataract_done);
        radio_LE_pre_operation_vitration_done = findViewById(R.id.radio_LE_pre_operation_vitration_done);
        radio_LE_pre_operation_vit_bb = findViewById(R.id.radio_LE_pre_operation_vit_bb);
        radio_LE_pre_operation_Glaucoma = findViewById(R.id.radio_LE_pre_operation_Glaucoma);
        radio_LE_pre_operation_none = findViewById(R.id.radio_LE_pre_operation_none);
        radio_LE_pre_operation_yes = findViewById(R.id.radio_LE_pre_operation_yes);
        radio_LE_pre_operation_lost_eye = findViewById(R.id.radio_LE_pre_operation_lost_eye);
        radio_LE_pre_operation_other = findViewById(R.id.radio_LE_pre_operation_other);

        ivHistory = findViewById(R.id.iv_history);

        // Opens the history screen and closes this one, so entries not yet submitted are lost.
        ivHistory.setOnClickListener(v -> {
            startActivity(new Intent(this, ActivityPatientHistory.class));
            finish();
        });

        // These six controls also route through onCheckedChanged, which toggles their "other"
        // fields and the previous-operation panels.
        radio_RE_vision_other.setOnCheckedChangeListener(this);
        radio_LE_vision_other.setOnCheckedChangeListener(this);
        radio_RE_pre_operation_other.setOnCheckedChangeListener(this);
        radio_LE_pre_operation_other.setOnCheckedChangeListener(this);
        radio_RE_pre_operation_yes.setOnCheckedChangeListener(this);
        radio_LE_pre_operation_yes.setOnCheckedChangeListener(this);

        // Both eyes start at None; a loaded record can switch them to Yes, and that change then
        // shows the previous-operation panel through its listener.
        radio_RE_pre_operation_none.setChecked(true);
        radio_LE_pre_operation_none.setChecked(true);


        // The three eye listeners act only on the button that becomes checked. Each shows the
        // dilatation panel of the chosen eye or eyes and a "not selected" label for any eye left
        // out, so the uncheck events can be ignored.
        mBinding.rbEyeRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBinding.llRightEyeDilatation.setVisibility(View.VISIBLE);
                    mBinding.llLeftEyeDilatation.setVisibility(View.GONE);
                    mBinding.tvNotSelectedLE.setVisibility(View.VISIBLE);
                    mBinding.tvNotSelectedRE.setVisibility(View.GONE);
                }

            }
        });
        mBinding.rbEyeLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBinding.llLeftEyeDilatation.setVisibility(View.VISIBLE);
                    mBinding.llRightEyeDilatation.setVisibility(View.GONE);
                    mBinding.tvNotSelectedRE.setVisibility(View.VISIBLE);
                    mBinding.tvNotSelectedLE.setVisibility(View.GONE);
                }

            }
        });
        mBinding.rbEyeBoth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBinding.llLeftEyeDilatation.setVisibility(View.VISIBLE);
                    mBinding.llRightEyeDilatation.setVisibility(View.VISIBLE);
                    mBinding.tvNotSelectedRE.setVisibility(View.GONE);
                    mBinding.tvNotSelectedLE.setVisibility(View.GONE);
                }

            }
        });

        // Opens the masters screen on its eye-drops list; HospitalIDP is copied to the global
        // first, so it is empty if no record has loaded yet. On return, onResume refreshes the
        // masters once a record has loaded.
        mBinding.ivAddMasterDrops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_anaesthesia_records_entry_topical_anaesthesia.this, Activity_Masters.class);
                i.putExtra("from", "Eye Drops");
                Global_variable.hospitalIdpForManageHospital = HospitalIDP;
                startActivity(i);

            }
        });

        // The which values 2, 3 and 4 stand for dilatation rows one, two and three; the picker
        // writes back into the same field that was tapped.
        mBinding.tetTimeRE.setOnClickListener(v -> showTimePickerRE(2));
        mBinding.tetTime2RE.setOnClickListener(v -> showTimePickerRE(3));
        mBinding.tetTime3RE.setOnClickListener(v -> showTimePickerRE(4));

        mBinding.tetTimeLE.setOnClickListener(v -> showTimePickerLE(2));
        mBinding.tetTime2LE.setOnClickListener(v -> showTimePickerLE(3));
        mBinding.tetTime3LE.setOnClickListener(v -> showTimePickerLE(4));

        // The first row must be complete before anything happens. If the second row is complete as
        // well, the third row opens. Otherwise a toast asks for row two and
        // updateDialationStatusRE(1) opens it with a computed time. The first tap after filling
        // row one therefore shows that toast together with the new row, and each later tap while
        // row two is incomplete recomputes its time.
        mBinding.btnAddOneMoreDialationRE.setOnClickListener(view -> {

            if (isFilledDialationStatusRE(0)) {
                if (isFilledDialationStatusRE(1)) {
                    updateDialationStatusRE(2);
                } else {
                    Toast.makeText(this, "Please fill all Dilation Status - 2 details", Toast.LENGTH_SHORT).show();
                    updateDialationStatusRE(1);
                }
            } else {
                Toast.makeText(this, "Please fill all Dilation Status - 1 details", Toast.LENGTH_SHORT).show();
            }

        });

        // Left-eye twin of the right-eye add-row handler, using the same fill checks and messages.
        mBinding.btnAddOneMoreDialationLE.setOnClickListener(view -> {

            if (isFilledDialationStatusLE(0)) {
                if (isFilledDialationStatusLE(1)) {
                    updateDialationStatusLE(2);
                } else {
                    Toast.makeText(this, "Please fill all Dilation Status - 2 details", Toast.LENGTH_SHORT).show();
                    updateDialationStatusLE(1);
                }
            } else {
                Toast.makeText(this, "Please fill all Dilation Status - 1 details", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * The last time chosen in either picker; each showTimePicker call resets these to now or to
     * the field's current time before opening.
     */
    int set_hour, set_minute;
    /**
     * Shared by the two updateDialationStatus methods to parse and print HH:mm times; the time
     * pickers declare their own local df and cal that hide these two.
     */
    SimpleDateFormat df = new SimpleDateFormat("HH:mm");
    Calendar cal = Calendar.getInstance();

    /**
     * Opens a 24-hour time picker for right-eye row which-1. It starts at the field's current time
     * if the field has text, otherwise at the current time of day.
     */
    private void showTimePickerRE(final int which) {
        Calendar cal = Calendar.getInstance();

        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        final int minute = cal.get(Calendar.MINUTE);

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String enteredTime = "";

        set_hour = hour;
        set_minute = minute;

        if (which == 2) {
            if (!mBinding.tetTimeRE.getText().toString().equals("")) {
                enteredTime = mBinding.tetTimeRE.getText().toString();
            }
        } else if (which == 3) {
            if (!mBinding.tetTime2RE.getText().toString().equals("")) {
                enteredTime = mBinding.tetTime2RE.getText().toString();
            }
        } else if (which == 4) {
            if (!mBinding.tetTime3RE.getText().toString().equals("")) {
                enteredTime = mBinding.tetTime3RE.getText().toString();
            }
        }

        // An existing HH:mm entry such as "14:30" sets set_hour 14 and set_minute 30 for the
        // updateTime call below.
        if (!enteredTime.equals("")) {
            Date dateObj = null;
            try {
                dateObj = df.parse(enteredTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cale = Calendar.getInstance();
            cale.setTime(dateObj);

            set_hour = cale.get(Calendar.HOUR_OF_DAY);
            set_minute = cale.get(Calendar.MINUTE);

        }

        TimePickerDialog timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            // The parameters hide the fields of the same names, which is why the last lines write
            // them back through the outer instance.
            public void onTimeSet(TimePicker view, int set_hour, int set_minute) {

                // The raw numbers are joined without padding, for example 9 and 5 give "9:5:00".
                // Parsing with "H:mm" reads hour 9 and minute 5 and ignores the trailing ":00",
                // and the HH:mm output is then "09:05".
                String time = set_hour + ":" + set_minute + ":00";
                Date dateObj;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
                    dateObj = sdf.parse(time);
                    Global_variable.PrintData("date obj is :::::::::::::::$dateObj");
                    Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(dateObj));
                    // Picks the target field by which, and a which outside 2 to 4 writes nothing.
                    if (which == 2) {
                        mBinding.tetTimeRE.setText(new SimpleDateFormat("HH:mm").format(dateObj));
                    } else if (which == 3) {
                        mBinding.tetTime2RE.setText(new SimpleDateFormat("HH:mm").format(dateObj));
                    } else if (which == 4) {
                        mBinding.tetTime3RE.setText(new SimpleDateFormat("HH:mm").format(dateObj));
                    }
                } catch (final ParseException e) {
                    e.printStackTrace();
                }

                Activity_anaesthesia_records_entry_topical_anaesthesia.this.set_hour = set_hour;
                Activity_anaesthesia_records_entry_topical_anaesthesia.this.set_minute = set_minute;
            }
        }, hour, minute, true);
        timePicker.updateTime(set_hour, set_minute);
        timePicker.show();
    }

    /**
     * Left-eye twin of showTimePickerRE, using the same which codes for the three left-eye rows.
     */
    private void showTimePickerLE(final int which) {
        Calendar cal = Calendar.getInstance();

        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        final int minute = cal.get(Calendar.MINUTE);

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String enteredTime = "";

        set_hour = hour;
        set_minute = minute;

        if (which == 2) {
            if (!mBinding.tetTimeLE.getText().toString().equals("")) {
                enteredTime = mBinding.tetTimeLE.getText().toString();
            }
        } else if (which == 3) {
            if (!mBinding.tetTime2LE.getText().toString().equals("")) {
                enteredTime = mBinding.tetTime2LE.getText().toString();
            }
        } else if (which == 4) {
            if (!mBinding.tetTime3LE.getText().toString().equals("")) {
                enteredTime = mBinding.tetTime3LE.getText().toString();
            }
        }

        if (!enteredTime.equals("")) {
            Date dateObj = null;
            try {
                dateObj = df.parse(enteredTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cale = Calendar.getInstance();
            cale.setTime(dateObj);

            set_hour = cale.get(Calendar.HOUR_OF_DAY);
            set_minute = cale.get(Calendar.MINUTE);

        }

        TimePickerDialog timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            public void onTimeSet(TimePicker view, int set_hour, int set_minute) {

                String time = set_hour + ":" + set_minute + ":00";
                Date dateObj;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
                    dateObj = sdf.parse(time);
                    Global_variable.PrintData("date obj is :::::::::::::::$dateObj");
                    Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(dateObj));
                    if (which == 2) {
                        mBinding.tetTimeLE.setText(new SimpleDateFormat("HH:mm").format(dateObj));
                    } else if (which == 3) {
                        mBinding.tetTime2LE.setText(new SimpleDateFormat("HH:mm").format(dateObj));
                    } else if (which == 4) {
                        mBinding.tetTime3LE.setText(new SimpleDateFormat("HH:mm").format(dateObj));
                    }
                } catch (final ParseException e) {
                    e.printStackTrace();
                }

                Activity_anaesthesia_records_entry_topical_anaesthesia.this.set_hour = set_hour;
                Activity_anaesthesia_records_entry_topical_anaesthesia.this.set_minute = set_minute;
            }
        }, hour, minute, true);
        timePicker.updateTime(set_hour, set_minute);
        timePicker.show();
    }

    /**
     * Shared listener that updates visibility only; which field to show is picked from the id of
     * the button that fired.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean b = buttonView.isChecked();
        switch (buttonView.getId()) {
            // Reads the button's state rather than isChecked, with the same effect, and shows the
            // details box only while Not Co-operative is selected.
            case R.id.radio_PatientCoOperation_Not_Co_operative:
                if (radio_PatientCoOperation_Not_Co_operative.isChecked()) {
                    til_CoOperationDetails.setVisibility(View.VISIBLE);

                } else {
                    til_CoOperationDetails.setVisibility(View.GONE);
                }
                break;
            // The vision "other" text boxes are shown only while their Other radio is checked,
            // matching the submit, which reads that text only in that case.
            case R.id.radio_RE_vision_other:
                if (isChecked) {
                    til_visionOtherRE.setVisibility(View.VISIBLE);
                } else {
                    til_visionOtherRE.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_LE_vision_other:
                if (isChecked) {
                    til_visionOtherLE.setVisibility(View.VISIBLE);
                } else {
                    til_visionOtherLE.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_RE_pre_operation_other:
                if (isChecked) {
                    til_RE_pre_operation_other.setVisibility(View.VISIBLE);
                } else {
                    til_RE_pre_operation_other.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_LE_pre_operation_other:
                if (isChecked) {
                    til_LE_pre_operation_other.setVisibility(View.VISIBLE);
                } else {
                    til_LE_pre_operation_other.setVisibility(View.GONE);
                }
                break;
            // These None cases hide the "other" box when None is picked; no listener for the None
            // buttons is registered in initialize.
            case R.id.radio_LE_pre_operation_none:
                if (isChecked) {
                    til_LE_pre_operation_other.setVisibility(View.GONE);
                }
                break;
            // Yes shows the previous-operation panel and brings back the "other" box only if its
            // check box is still ticked; leaving Yes hides both, while the check boxes keep their
            // ticks.
            case R.id.radio_LE_pre_operation_yes:
                if (isChecked) {
                    llPrevOpLeft.setVisibility(View.VISIBLE);
                    if (radio_LE_pre_operation_other.isChecked()) {
                        til_LE_pre_operation_other.setVisibility(View.VISIBLE);
                    } else {
                        til_LE_pre_operation_other.setVisibility(View.GONE);
                    }

                } else {
                    llPrevOpLeft.setVisibility(View.GONE);
                    til_LE_pre_operation_other.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_RE_pre_operation_none:
                if (isChecked) {
                    til_RE_pre_operation_other.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_RE_pre_operation_yes:
                if (isChecked) {
                    llPrevOpRight.setVisibility(View.VISIBLE);
                    if (radio_RE_pre_operation_other.isChecked()) {
                        til_RE_pre_operation_other.setVisibility(View.VISIBLE);
                    } else {
                        til_RE_pre_operation_other.setVisibility(View.GONE);
                    }
                } else {
                    llPrevOpRight.setVisibility(View.GONE);
                    til_RE_pre_operation_other.setVisibility(View.GONE);
                }
                break;
            // Reached by the GivenUsing radios and the other three co-operation radios, so
            // choosing any of them re-evaluates whether the details box should show.
            default:
                if (radio_PatientCoOperation_Not_Co_operative.isChecked()) {
                    til_CoOperationDetails.setVisibility(View.VISIBLE);
                } else {
                    til_CoOperationDetails.setVisibility(View.GONE);
                }
                break;

        }


    }

    /**
     * Every reply first closes the progress dialog. A successful reply is routed by request code
     * to its handler, and an unknown code is ignored. A failure shows the no-internet dialog when
     * error is exactly "internet unavailable", and a generic timeout message otherwise.
     */
    @Override
    public void WebserviceResponse(String result, Boolean flag, String error, int requestCode) {
        closeDialogue();
        if (flag) {

            switch (requestCode) {
                case requestCode_submitTopical_aenesthesiaData:
                    ProcessResponsesubmitTopicalaenesthesiaData(result);
                    break;
                case requestCode_getTopical_aenesthesiaData:
                    ProcessResponsegetTopicalaenesthesiaData(result);
                    break;
                case requestCode_ChiefComplaint:
                    processMastersData(result);
                    break;
                default:
                    break;
            }
        } else {
            if (error.equals("internet unavailable"))
                showinternetUnavailableDialog();
            else
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }

    }

    /**
     * Expects a Status of "OK" and a Base64-encoded JSON array in Data, whose items carry a
     * MasterType and a MasterValue. Procedure values feed ed_Operation and EyeDrops values feed
     * the drops field, while any other type is skipped.
     */
    private void processMastersData(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(obj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: $jsonArray");

                arrayAdapterProcedure = new ArrayAdapter<String>(this, R.layout.autocomplete_item);
                arrayAdapterDrops = new ArrayAdapter<String>(this, R.layout.autocomplete_item);

                // Values are added in reply order, with no sorting or removal of duplicates.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getString("MasterType").equals("Procedure")) {
                        arrayAdapterProcedure.add(jsonObject.getString("MasterValue"));
                    } else if (jsonObject.getString("MasterType").equals("EyeDrops")) {
                        arrayAdapterDrops.add(jsonObject.getString("MasterValue"));
                    }


                }
                // A threshold of 1 starts suggesting after one typed character, and the comma
                // tokenizer matches each comma-separated part on its own.
                ed_Operation.setThreshold(1);
                ed_Operation.setAdapter(arrayAdapterProcedure);
                ed_Operation.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                // A touch opens the full list at once; returning false lets normal touch handling
                // still move the cursor and raise the keyboard.
                ed_Operation.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ed_Operation.showDropDown();
                        return false;
                    }
                });

                mBinding.tetDrop.setThreshold(1);
                mBinding.tetDrop.setAdapter(arrayAdapterDrops);
                mBinding.tetDrop.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                mBinding.tetDrop.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mBinding.tetDrop.showDropDown();
                        return false;
                    }
                });

            } else {
                Toast.makeText(this, "Some problem occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The screen closes only on Status "OK". Any other status leaves it open with the entries
     * intact so the user can retry, and a reply that is not valid JSON is only logged.
     */
    private void ProcessResponsesubmitTopicalaenesthesiaData(String s) {


        JSONObject obj = null;
        try {
            obj = new JSONObject(String.valueOf(s));

            if (obj.getString("Status").equals("OK")) {
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();

            } else {
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for both the Procedure and the EyeDrops masters in one request. It shows no progress
     * dialog of its own, so the closeDialogue run for its reply dismisses only a dialog that is
     * still showing.
     */
    private void getMastersData() {
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            JSONObject obj1 = new JSONObject();
            obj1.put("MasterType", "Procedure");
            array.put(obj1);

            JSONObject obj2 = new JSONObject();
            obj2.put("MasterType", "EyeDrops");
            array.put(obj2);

            obj.put("MasterTypeData", array);

            // A "hospital" login sends its own hospital ID, while a "user" login sends HospitalIDP
            // from the loaded record, which is why this is first called only after that field is
            // set.
            if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDF", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")) {
                obj.put("HospitalIDF", HospitalIDP);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: $obj");
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Fetch, requestCode_ChiefComplaint, this, Global_variable.encodeBase64(obj.toString()), false);
    }

    /**
     * Fills the form from the first element of the decoded Data array. An empty reply is skipped.
     * org.json's getString and getJSONObject throw on a missing key or an empty array, which ends
     * the fill at that point and leaves later fields as they were.
     */
    private void ProcessResponsegetTopicalaenesthesiaData(String s) {
        if (!s.equals("")) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(String.valueOf(s));

                if (obj.getString("Status").equals("OK")) {

                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(obj.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);
                    // HospitalIDP and isRecordLoaded are set before getMastersData, which needs
                    // the ID for a "user" login, and before any field filling that could throw.
                    HospitalIDP = jsonArray.getJSONObject(0).getString("HospitalIDP");
                    isRecordLoaded = true;
                    getMastersData();
                    // The add-procedure button gets its handler only here, so it does nothing
                    // until a record has loaded and HospitalIDP is known.
                    ivAddMasterProcedure.setOnClickListener(v -> {
                        Intent i = new Intent(this, Activity_Masters.class);
                        i.putExtra("from", "Procedure");
                        Global_variable.hospitalIdpForManageHospital = HospitalIDP;
                        startActivity(i);
                    });

                    // Calling setChecked fires the registered listeners, so visibility follows the
                    // loaded values without extra code, for example Not Co-operative showing its
                    // details box.
                    if (jsonArray.getJSONObject(0).getString("GivenUsing").equalsIgnoreCase("Paracaine Drops")) {
                        radio_GivenUsing_paracaine_drops.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("GivenUsing").equalsIgnoreCase("Lignocaine jelly 2 %")) {
                        radio_GivenUsing_lignocaine_jelly.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("GivenUsing").equalsIgnoreCase("Lignocaine Drops 4 %")) {
                        radio_GivenUsing_lignocaine_drops.setChecked(true);
                    }

                    if (jsonArray.getJSONObject(0).getString("PatientCoOperation").equalsIgnoreCase("Very Co-operative")) {
                        radio_PatientCoOperation_Very_Co_operative.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("PatientCoOperation").equalsIgnoreCase("Co-operative but anxious")) {
                        radio_PatientCoOperation_Co_operative_but_anxious.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("PatientCoOperation").equalsIgnoreCase("Squeezing eyelids")) {
                        radio_PatientCoOperation_Squeezing_eyelids.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("PatientCoOperation").equalsIgnoreCase("Not Co-operative")) {
                        radio_PatientCoOperation_Not_Co_operative.setChecked(true);
                    }

                    // Text fields are filled whatever the matching choice; a hidden box can
                    // therefore hold text that the submit will not send.
                    ed_CoOperationDetails.setText(jsonArray.getJSONObject(0).getString("CoOperationDetails"));
                    ed_RE_pre_operation_other.setText(jsonArray.getJSONObject(0).getString("PrevOperationREOther"));

                    // The strings "NULL" and "" both mean no other operation, so only real text
                    // ticks the check box and shows its box.
                    if (!jsonArray.getJSONObject(0).getString("PrevOperationREOther").equalsIgnoreCase("NULL")
                            && !jsonArray.getJSONObject(0).getString("PrevOperationREOther").equalsIgnoreCase("")) {
                        radio_RE_pre_operation_other.setChecked(true);
                    }

                    if (!jsonArray.getJSONObject(0).getString("PrevOperationLEOther").equalsIgnoreCase("NULL")
                            && !jsonArray.getJSONObject(0).getString("PrevOperationLEOther").equalsIgnoreCase("")) {
                        radio_LE_pre_operation_other.setChecked(true);
                    }
                    ed_LE_pre_operation_other.setText(jsonArray.getJSONObject(0).getString("PrevOperationLEOther"));

                    ed_RE_pre_operation_sac.setText(jsonArray.getJSONObject(0).getString("SACRE"));
                    ed_LE_pre_operation_sac.setText(jsonArray.getJSONObject(0).getString("SACLE"));
                    ed_Operation.setText(jsonArray.getJSONObject(0).getString("OperationDetail"));

                    // All three are set explicitly, so a value matching none of "RE", "LE" or "By
                    // Lateral" leaves every operated-eye button unchecked.
                    radio_operation_RE.setChecked(jsonArray.getJSONObject(0).getString("Operation").equalsIgnoreCase("RE"));
                    radio_operation_LE.setChecked(jsonArray.getJSONObject(0).getString("Operation").equalsIgnoreCase("LE"));
                    rbOperationBoth.setChecked(jsonArray.getJSONObject(0).getString("Operation").equalsIgnoreCase("By Lateral"));

                    //vision right
                    if (jsonArray.getJSONObject(0).getString("VisionRE").equalsIgnoreCase(radio_RE_vision_no_vision.getText().toString())) {
                        radio_RE_vision_no_vision.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionRE").equalsIgnoreCase(radio_RE_vision_66.getText().toString())) {
                        radio_RE_vision_66.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionRE").equalsIgnoreCase(radio_RE_vision_69.getText().toString())) {
                        radio_RE_vision_69.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionRE").equalsIgnoreCase(radio_RE_vision_612.getText().toString())) {
                        radio_RE_vision_612.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionRE").equalsIgnoreCase(radio_RE_vision_618.getText().toString())) {
                        radio_RE_vision_618.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionRE").equalsIgnoreCase(radio_RE_vision_CF.getText().toString())) {
                        radio_RE_vision_CF.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionRE").equalsIgnoreCase(radio_RE_vision_lostEye.getText().toString())) {
                        radio_RE_vision_lostEye.setChecked(true);
                    } else if (!jsonArray.getJSONObject(0).getString("VisionRE").equalsIgnoreCase("NULL")
                            && !jsonArray.getJSONObject(0).getString("VisionRE").equalsIgnoreCase("")) {
                        radio_RE_vision_other.setChecked(true);
                        ed_visionOtherRE.setText(jsonArray.getJSONObject(0).getString("VisionRE"));
                    }

                    //IOPRE
                    if (jsonArray.getJSONObject(0).getString("IOPRE").equalsIgnoreCase("Normal")) {
                        radio_RE_IOP_normal.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("IOPRE").equalsIgnoreCase("soft eye")) {
                        radio_RE_IOP_soft_eye.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("IOPRE").equalsIgnoreCase("raised iop")) {
                        radio_RE_IOP_radial_iop.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("IOPRE").equalsIgnoreCase("very tight")) {
                        radio_RE_IOP_very_tight.setChecked(true);
                    }

                    // Checking Yes fires its listener, which opens the previous-operation panel
                    // for the check boxes ticked below.
                    if (jsonArray.getJSONObject(0).getString("PrevOperationRE").equalsIgnoreCase("Yes")) {
                        radio_RE_pre_operation_yes.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("PrevOperationRE").equalsIgnoreCase("None")) {
                        radio_RE_pre_operation_none.setChecked(true);
                    }
                    // Only "1" ticks a box; boxes are never unticked here, since the form starts
                    // with all of them clear.
                    if (jsonArray.getJSONObject(0).getString("PrevOperationRECatract").equalsIgnoreCase("1")) {
                        radio_RE_pre_operation_cataract_done.setChecked(true);
                    }
                    if (jsonArray.getJSONObject(0).getString("PrevOperationREVitractomy").equalsIgnoreCase("1")) {
                        radio_RE_pre_operation_vitration_done.setChecked(true);
                    }
                    if (jsonArray.getJSONObject(0).getString("PrevOperationREVit").equalsIgnoreCase("1")) {
                        radio_RE_pre_operation_vit_bb.setChecked(true);
                    }
                    if (jsonArray.getJSONObject(0).getString("PrevOperationREGlaucoma").equalsIgnoreCase("1")) {
                        radio_RE_pre_operation_Glaucoma.setChecked(true);
                    }
                    if (jsonArray.getJSONObject(0).getString("PrevOperationRELasik").equalsIgnoreCase("1")) {
                        radio_RE_pre_operation_lost_eye.setChecked(true);
                    }

                    //vision left
                    if (jsonArray.getJSONObject(0).getString("VisionLE").equalsIgnoreCase(radio_LE_vision_no_vision.getText().toString())) {
                        radio_LE_vision_no_vision.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionLE").equalsIgnoreCase(radio_LE_vision_66.getText().toString())) {
                        radio_LE_vision_66.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionLE").equalsIgnoreCase(radio_LE_vision_69.getText().toString())) {
                        radio_LE_vision_69.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionLE").equalsIgnoreCase(radio_LE_vision_612.getText().toString())) {
                        radio_LE_vision_612.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionLE").equalsIgnoreCase(radio_LE_vision_618.getText().toString())) {
                        radio_LE_vision_618.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionLE").equalsIgnoreCase(radio_LE_vision_CF.getText().toString())) {
                        radio_LE_vision_CF.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("VisionLE").equalsIgnoreCase(radio_LE_vision_lostEye.getText().toString())) {
                        radio_LE_vision_lostEye.setChecked(true);
                    } else if (!jsonArray.getJSONObject(0).getString("VisionLE").equalsIgnoreCase("NULL")
                            && !jsonArray.getJSONObject(0).getString("VisionLE").equalsIgnoreCase("")) {
                        radio_LE_vision_other.setChecked(true);
                        ed_visionOtherLE.setText(jsonArray.getJSONObject(0).getString("VisionLE"));
                    }

                    if (jsonArray.getJSONObject(0).getString("IOPLE").equalsIgnoreCase("Normal")) {
                        radio_LE_IOP_normal.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("IOPLE").equalsIgnoreCase("soft eye")) {
                        radio_LE_IOP_soft_eye.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("IOPLE").equalsIgnoreCase("raised iop")) {
                        radio_LE_IOP_radial_iop.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("IOPLE").equalsIgnoreCase("very tight")) {
                        radio_LE_IOP_very_tight.setChecked(true);
                    }

                    if (jsonArray.getJSONObject(0).getString("PrevOperationLE").equalsIgnoreCase("Yes")) {
                        radio_LE_pre_operation_yes.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("PrevOperationLE").equalsIgnoreCase("None")) {
                        radio_LE_pre_operation_none.setChecked(true);
                    }
                    if (jsonArray.getJSONObject(0).getString("PrevOperationLECatract").equalsIgnoreCase("1")) {
                        radio_LE_pre_operation_cataract_done.setChecked(true);
                    }
                    if (jsonArray.getJSONObject(0).getString("PrevOperationLEVitractomy").equalsIgnoreCase("1")) {
                        radio_LE_pre_operation_vitration_done.setChecked(true);
                    }
                    if (jsonArray.getJSONObject(0).getString("PrevOperationLEVit").equalsIgnoreCase("1")) {
                        radio_LE_pre_operation_vit_bb.setChecked(true);
                    }
                    if (jsonArray.getJSONObject(0).getString("PrevOperationLEGlaucoma").equalsIgnoreCase("1")) {
                        radio_LE_pre_operation_Glaucoma.setChecked(true);
                    }
                    if (jsonArray.getJSONObject(0).getString("PrevOperationLELasik").equalsIgnoreCase("1")) {
                        radio_LE_pre_operation_lost_eye.setChecked(true);
                    }

                    // Focus moves to the procedure field once the general section is filled.
                    ed_Operation.requestFocus();

                    //Drop details
                    mBinding.tetDrop.setText(jsonArray.getJSONObject(0).getString("Drops"));
                    // Dilatation statuses are compared exactly with "1", "2" and "3", the values
                    // the submit writes.
                    if (jsonArray.getJSONObject(0).getString("DilatationStatus1RE").equals("1")) {
                        mBinding.rbDialation11RE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus1RE").equals("2")) {
                        mBinding.rbDialation12RE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus1RE").equals("3")) {
                        mBinding.rbDialation13RE.setChecked(true);
                    }

                    mBinding.tetTimeRE.setText(jsonArray.getJSONObject(0).getString("DilatationTime1RE"));


                    // A row is shown when its stored time is non-empty, independent of whether its
                    // status is set.
                    if (!jsonArray.getJSONObject(0).getString("DilatationTime2RE").equals("")) {
                        mBinding.llDialtions2RE.setVisibility(View.VISIBLE);

                    } else {
                        mBinding.llDialtions2RE.setVisibility(View.GONE);
                    }

                    // A stored third time means all three rows are in use, so the add button is
                    // hidden as well.
                    if (!jsonArray.getJSONObject(0).getString("DilatationTime3RE").equals("")) {
                        mBinding.llDialtions3RE.setVisibility(View.VISIBLE);
                        mBinding.btnAddOneMoreDialationRE.setVisibility(View.GONE);
                    } else {
                        mBinding.llDialtions3RE.setVisibility(View.GONE);
                    }

                    if (jsonArray.getJSONObject(0).getString("DilatationStatus2RE").equals("1")) {
                        mBinding.rbDialation21RE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus2RE").equals("2")) {
                        mBinding.rbDialation22RE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus2RE").equals("3")) {
                        mBinding.rbDialation23RE.setChecked(true);
                    }
                    mBinding.tetTime2RE.setText(jsonArray.getJSONObject(0).getString("DilatationTime2RE"));

                    if (jsonArray.getJSONObject(0).getString("DilatationStatus3RE").equals("1")) {
                        mBinding.rbDialation31RE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus3RE").equals("2")) {
                        mBinding.rbDialation32RE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus3RE").equals("3")) {
                        mBinding.rbDialation33RE.setChecked(true);
                    }
                    mBinding.tetTime3RE.setText(jsonArray.getJSONObject(0).getString("DilatationTime3RE"));

                    //left
                    if (jsonArray.getJSONObject(0).getString("DilatationStatus1LE").equals("1")) {
                        mBinding.rbDialation11LE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus1LE").equals("2")) {
                        mBinding.rbDialation12LE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus1LE").equals("3")) {
                        mBinding.rbDialation13LE.setChecked(true);
                    }

                    mBinding.tetTimeLE.setText(jsonArray.getJSONObject(0).getString("DilatationTime1LE"));


                    if (!jsonArray.getJSONObject(0).getString("DilatationTime2LE").equals("")) {
                        mBinding.llDialtions2LE.setVisibility(View.VISIBLE);

                    } else {
                        mBinding.llDialtions2LE.setVisibility(View.GONE);
                    }

                    if (!jsonArray.getJSONObject(0).getString("DilatationTime3LE").equals("")) {
                        mBinding.llDialtions3LE.setVisibility(View.VISIBLE);
                        mBinding.btnAddOneMoreDialationLE.setVisibility(View.GONE);
                    } else {
                        mBinding.llDialtions3LE.setVisibility(View.GONE);
                    }

                    if (jsonArray.getJSONObject(0).getString("DilatationStatus2LE").equals("1")) {
                        mBinding.rbDialation21LE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus2LE").equals("2")) {
                        mBinding.rbDialation22LE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus2LE").equals("3")) {
                        mBinding.rbDialation23LE.setChecked(true);
                    }
                    mBinding.tetTime2LE.setText(jsonArray.getJSONObject(0).getString("DilatationTime2LE"));

                    if (jsonArray.getJSONObject(0).getString("DilatationStatus3LE").equals("1")) {
                        mBinding.rbDialation31LE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus3LE").equals("2")) {
                        mBinding.rbDialation32LE.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("DilatationStatus3LE").equals("3")) {
                        mBinding.rbDialation33LE.setChecked(true);
                    }

                    // The eye is compared case-sensitively, and checking the button fires its
                    // listener, which shows the matching dilatation panels.
                    if (jsonArray.getJSONObject(0).getString("Eye").equals("Left")) {
                        mBinding.rbEyeLeft.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("Eye").equals("Right")) {
                        mBinding.rbEyeRight.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("Eye").equals("Both")) {
                        mBinding.rbEyeBoth.setChecked(true);
                    }

                    mBinding.tetTime3LE.setText(jsonArray.getJSONObject(0).getString("DilatationTime3LE"));
                    // Setting the interval after the times is safe because times are derived from
                    // it only when the add-row button is pressed.
                    mBinding.tetInterval.setText(jsonArray.getJSONObject(0).getString("DropInterval"));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //dialog
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_topical_anaesthesia.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }

    /**
     * Shows err_msg in the shared message dialog; confirming it does nothing further.
     */
    private void showErrorDialog(final String err_msg) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_topical_anaesthesia.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(err_msg);
        dialog.ShowDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is fetched until it has loaded once; after that, returning from the masters
        // screen refreshes only the suggestion lists, so the user's entries are kept.
        if (isRecordLoaded) {
            getMastersData();
        } else {
            // A failed or non-OK fetch leaves isRecordLoaded false, so the next resume tries the
            // full fetch again.
            getSuggestion_for_aenesthesia();
        }
    }
    @Override
    protected ImageView getImageView() {
        return ivPatientPic;
    }

    @Override
    protected String getPicUrl() {
        return modelPatientInfo.getPicUrl();
    }

    @Override
    protected String getAppointmentIDP() {
        return AppoinmentIDP;
    }

    @Override
    protected void updatePatientPicUrl(String updatedUrl) {
        modelPatientInfo.setPicUrl(updatedUrl);
    }


}
