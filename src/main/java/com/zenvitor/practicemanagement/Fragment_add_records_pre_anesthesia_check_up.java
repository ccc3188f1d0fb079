/*
 * Presents a pre-anaesthesia check-up form in a dialog, pre-fills it from an earlier server
 * response, and posts the edited form back to the server. A caller builds the fragment with
 * newInstance. onViewCreated restores the saved response and appointment id from the arguments,
 * binds every view in init, fills them in setDataToview and then attaches click and text
 * listeners. Submitting runs validate, turns the form into a JSON object whose keys match those
 * read back in setDataToview, encodes it and sends it through WebserviseCall. The reply comes back
 * through WebserviceResponse, which closes the progress dialog and dismisses the form when the
 * server reports OK.
 */
package com.zenvitor.practicemanagement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomDateTimePicker;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

import static utils.Global_variable.DateToString;
import static utils.Global_variable.PrintData;
import static utils.Global_variable.decodeBase64;
import static utils.Global_variable.encodeBase64;

/**
 * The fragment is its own listener for radio-button changes and its own callback for web-service
 * replies, so both kinds of event arrive in methods of this class rather than in separate objects.
 */
public class Fragment_add_records_pre_anesthesia_check_up extends DialogFragment implements CompoundButton.OnCheckedChangeListener, WebserviceCallback {

    /**
     * btn_done closes the dialog without sending anything, so any edits are dropped. btn_submit
     * starts validation and then the upload.
     */
    Button btn_done,btn_submit;
    /**
     * Created by showdialogue when an upload starts and dismissed by closeDialogue when the
     * web-service callback arrives. A new one replaces it on each submit.
     */
    private ProgressDialog ringProgressDialog;
    /**
     * Holds the date picker that showDateTimePicker builds; each open of the picker creates a
     * fresh one.
     */
    CustomDateTimePicker custom;
    /**
     * Date the operation-date picker opens on. init replaces this initial value with the date read
     * from PrefManager, and each date chosen in the picker replaces it again, so the picker
     * reopens on the last choice. The time pickers take their starting time from set_hour and
     * set_minute.
     */
    Date startDate = new Date();
    /**
     * Created in init from the fragment's context and read there once, for the current date.
     */
    PrefManager pref;
    /**
     * Declared apart from the other text fields, but bound in init and carried through load and
     * submit like them, under the key AreaOfConcern.
     */
    TextInputEditText ed_detail_qF_AreaOfConcern;

    /**
     * Only inflates the layout. The views are looked up later by init, called from onViewCreated,
     * so no view field can be used before then. Passing false leaves attaching the view to the
     * fragment machinery.
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_records_pre_anesthesia_check_up, container, false);
    }
    /**
     * One client per fragment instance. It is handed this fragment as the callback, so replies
     * land in WebserviceResponse.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Sent with the upload and compared again in WebserviceResponse, so only the reply to this
     * request is treated as a submit result.
     */
    private final int requestCode_submitPreAnesthesiaCheckUp = 108;
    /**
     * Held in a static field shared by every instance, and also kept in the fragment's argument
     * Bundle so that a recreated fragment restores it. It is overwritten on each newInstance
     * call and stays set after the dialog closes.
     */
    private static String responsePreAnesthesiaCheckUp = "";
    /**
     * Static like the response above. The appointment id sent on submit is whatever was most
     * recently stored, by newInstance or when a view is created from the arguments, whichever
     * instance does the submitting.
     */
    private static String AppoinmentIDP = "";
    /**
     * Text inputs for the form's questions, all bound in init. setDataToview fills them and
     * submitPreAnesthesiaCheckUp reads them using the same keys. The three NBM fields (beverages,
     * clear fluids, solid) and the operation time field open a time picker on click. The operation
     * date field opens a date picker.
     */
    TextInputEditText ed_beverages,ed_clear_fluids,ed_solid,ed_detail_qA_a_history,ed_detail_qA_b_AssociatedDisease,ed_detail_qA_b_Treatment,ed_detail_qA_b_OperationAnesthesia
    ,ed_detail_qA_c_Appetite,ed_detail_qA_c_Bowel,ed_detail_qA_c_Micturation,ed_detail_qA_c_Habit,ed_detail_qA_c_LMP,ed_detail_qA_c_Other,ed_detail_qB_Allergy,ed_detail_qB_BleedingTendency
    ,ed_detail_qB_AnesthesiaRelative,ed_detail_qB_PhysicalTelerance,ed_detail_qB_HO,ed_detail_qC_EvidentDeformity,ed_detail_qC_Weight,ed_detail_qC_Height,ed_detail_qC_BMI
    ,ed_detail_qC_Tongue,ed_detail_qC_Nails,ed_detail_qC_Sclera,ed_detail_qC_Pulse,ed_detail_qC_BP1,ed_detail_qC_BP2,ed_detail_qC_NeckVeins,ed_detail_qC_EdemaFeet,ed_detail_qC_Spine
    ,ed_detail_qC_HeadNeck,ed_detail_qC_OtherPoint,ed_detail_qC_Conjunctivae,ed_detail_qD_a_Rate,ed_detail_qD_a_Movements,ed_detail_qD_a_Chest,ed_detail_qD_a_BreathSound
    ,ed_detail_qD_a_ExtraBrSound,ed_detail_qD_b_HeartSound,ed_detail_qD_b_AnyAbnormality,ed_detail_qD_c_RelevantFindings,ed_detail_qE_ReviewBlood,ed_detail_qE_ReviewUrine
    ,ed_detail_qE_ReviewXRay,ed_detail_qE_ReviewOther,ed_detail_qF_ASAGrade,ed_detail_qF_PreOPPhysicalStatus,ed_detail_qF_MedicalDisorder,ed_detail_qF_PhysicalTolerance,ed_detail_qF_DifficultAnyOther
    ,ed_detail_qG_a_PreviousDayOral1,ed_detail_qG_a_PreviousDayOral1Detail,ed_detail_qG_a_PreviousDayOral2,ed_detail_qG_a_PreviousDayOral2Detail,ed_detail_qG_a_PreviousDayInj1
    ,ed_detail_qG_a_PreviousDayInj1Detail,ed_detail_qG_a_PreviousDayInj2,ed_detail_qG_a_PreviousDayInj2Detail,ed_detail_qG_b_BeforeOperation1,ed_detail_qG_b_BeforeOperation1Detail
    ,ed_detail_qG_b_BeforeOperation2,ed_detail_qG_b_BeforeOperation2Detail,ed_detail_qH_OperationScheduleDate,ed_detail_qH_OperationScheduleTime;
    /**
     * Layout wrappers for the inputs above. The code acts on four of them. til_beverages,
     * til_clear_fluids and til_solid are shown or hidden by the yes/no radio buttons, and validate
     * clears their error state. til_detail_qC_BMI has its hint changed to name the BMI band.
     */
    TextInputLayout til_beverages,til_clear_fluids,til_solid,til_detail_qA_a_history,til_detail_qA_b_AssociatedDisease,til_detail_qA_b_Treatment,til_detail_qA_b_OperationAnesthesia
            ,til_detail_qA_c_Appetite,til_detail_qA_c_Bowel,til_detail_qA_c_Micturation,til_detail_qA_c_Habit,til_detail_qA_c_LMP,til_detail_qA_c_Other,til_detail_qB_Allergy,til_detail_qB_BleedingTendency
            ,til_detail_qB_AnesthesiaRelative,til_detail_qB_PhysicalTelerance,til_detail_qB_HO,til_detail_qC_EvidentDeformity,til_detail_qC_Weight,til_detail_qC_Height,til_detail_qC_BMI
            ,til_detail_qC_Tongue,til_detail_qC_Nails,til_detail_qC_Sclera,til_detail_qC_Pulse,til_detail_qC_BP1,til_detail_qC_BP2,til_detail_qC_NeckVeins,til_detail_qC_EdemaFeet,til_detail_qC_Spine
            ,til_detail_qC_HeadNeck,til_detail_qC_OtherPoint,til_detail_qC_Conjunctivae,til_detail_qD_a_Rate,til_detail_qD_a_Movements,til_detail_qD_a_Chest,til_detail_qD_a_BreathSound
            ,til_detail_qD_a_ExtraBrSound,til_detail_qD_b_HeartSound,til_detail_qD_b_AnyAbnormality,til_detail_qD_c_RelevantFindings,til_detail_qE_ReviewBlood,til_detail_qE_ReviewUrine
            ,til_detail_qE_ReviewXRay,til_detail_qE_ReviewOther,til_detail_qF_ASAGrade,til_detail_qF_AreaOfConcern,til_detail_qF_PreOPPhysicalStatus,til_detail_qF_MedicalDisorder,til_detail_qF_PhysicalTolerance,til_detail_qF_DifficultAnyOther
            ,til_detail_qG_a_PreviousDayOral1,til_detail_qG_a_PreviousDayOral1Detail,til_detail_qG_a_PreviousDayOral2,til_detail_qG_a_PreviousDayOral2Detail,til_detail_qG_a_PreviousDayInj1
            ,til_detail_qG_a_PreviousDayInj1Detail,til_detail_qG_a_PreviousDayInj2,til_detail_qG_a_PreviousDayInj2Detail,til_detail_qG_b_BeforeOperation1,til_detail_qG_b_BeforeOperation1Detail
            ,til_detail_qG_b_BeforeOperation2,til_detail_qG_b_BeforeOperation2Detail,til_detail_qH_OperationScheduleDate,til_detail_qH_OperationScheduleTime;
    /**
     * Radio buttons for the choice questions. For each question, the checked button is sent as a
     * word such as Normal or Restricted, and on load that word is matched back case-insensitively.
     * The three NBM questions use "1" and "0" instead, and the Difficult questions use Yes and No.
     */
    RadioButton rd_beverages_yes,rd_beverages_no,rd_clear_fluids_yes,rd_clear_fluids_no,rd_solid_yes,rd_solid_no,rd_detail_qC_Teeth_Normal,rd_detail_qC_Teeth_Loose,rd_detail_qC_Teeth_Bad
            ,rd_detail_qC_Denture_Fixed,rd_detail_qC_Denture_Removable,rd_detail_qC_Temp_Normal,rd_detail_qC_Temp_Raised,rd_detail_qC_PeripheralVeins_Normal
            ,rd_detail_qC_PeripheralVeins_Difficult,rd_detail_qC_PeripheralVeins_Not_visible,rd_detail_qC_Liver_Normal,rd_detail_qC_Liver_Enlarged
            ,rd_detail_qC_NeckMovement_Normal,rd_detail_qC_NeckMovement_Restricted,rd_detail_qC_MouthOpening_Normal,rd_detail_qC_MouthOpening_Restricted
            ,rd_detail_qC_Jaws_Normal,rd_detail_qC_Jaws_Large,rd_detail_qC_Jaws_Small,rd_detail_qC_Dentition_Normal,rd_detail_qC_Dentition_Loose
            ,rd_detail_qC_Dentition_Loose_Protruding_incisors,rd_detail_qC_ThyroMentalDistance_Normal,rd_detail_qC_ThyroMentalDistance_Short
            ,rd_detail_qF_DifficultIntubation_yes,rd_detail_qF_DifficultIntubation_no,rd_detail_qF_DifficultSpinal_yes,rd_detail_qF_DifficultSpinal_no
            ,rd_detail_qF_DifficultVeins_yes,rd_detail_qF_DifficultVeins_no,rd_detail_qI_AnesthesiaPlan_GA,rd_detail_qI_AnesthesiaPlan_SA,rd_detail_qI_AnesthesiaPlan_LA
            ,rd_detail_qI_AnesthesiaPlan_Other;

    /**
     * The framework recreates fragments through this empty public constructor. For that reason the
     * inputs travel through newInstance and the argument Bundle rather than through constructor
     * parameters.
     */
    public Fragment_add_records_pre_anesthesia_check_up() {
    }
    /**
     * The title, the saved response and the appointment id travel in the argument Bundle. The
     * response and the id also go into static fields, which onViewCreated refreshes from the
     * arguments, so a fragment the system recreates gets back its own values.
     */
    public static Fragment_add_records_pre_anesthesia_check_up newInstance(String title,String responsePreAnesthesiaCheckUp,String AppoinmentIDP) {
        Fragment_add_records_pre_anesthesia_check_up fragment_add_records_pre_anesthesia_check_up = new Fragment_add_records_pre_anesthesia_check_up();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("responsePreAnesthesiaCheckUp", responsePreAnesthesiaCheckUp);
        args.putString("AppoinmentIDP", AppoinmentIDP);
        // The Bundle is what survives when the system recreates the fragment, which is why
        // onViewCreated reloads the statics from it.
        fragment_add_records_pre_anesthesia_check_up.setArguments(args);
        Fragment_add_records_pre_anesthesia_check_up.responsePreAnesthesiaCheckUp = responsePreAnesthesiaCheckUp;
        Fragment_add_records_pre_anesthesia_check_up.AppoinmentIDP = AppoinmentIDP;
        return fragment_add_records_pre_anesthesia_check_up;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Resizes the dialog window when the soft keyboard opens, so that lower fields can be
        // scrolled into view instead of sitting under the keyboard. It relies on the fragment
        // being shown as a dialog, since the window comes from getDialog().
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
        // Refreshes the shared statics from this instance's own arguments. A Bundle without the
        // AppoinmentIDP key leaves the statics as they are. getString with a default turns a
        // missing or null stored value into "".
        if (getArguments() != null && getArguments().containsKey("AppoinmentIDP")) {
            responsePreAnesthesiaCheckUp = getArguments().getString("responsePreAnesthesiaCheckUp", "");
            AppoinmentIDP = getArguments().getString("AppoinmentIDP", "");
        }
        // Order matters here. init must bind the views before setDataToview writes to them, and
        // init's defaults (all three NBM answers set to no, date and time fields filled from
        // PrefManager) go in first so that saved values loaded next can overwrite them.
        init(view);
        // Runs before the Height and Weight watchers below are attached, so loading the saved
        // weight and height does not trigger calculateBMI. The BMI field keeps its stored value,
        // and the hint stays as laid out until the user edits either field.
        setDataToview();
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit only goes ahead when validate passes; on failure validate has already
                // shown its own toast with the reason.
                if(validate()) {
                    submitPreAnesthesiaCheckUp();
                }
            }
        });
        // Tapping the date field opens a date-only picker that starts at startDate.
        ed_detail_qH_OperationScheduleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(startDate);
            }
        });
        // The second argument chooses which field receives the picked time: 0 is the operation
        // time, 1 the solid NBM field, 2 beverages and 3 clear fluids. showTimePicker's onTimeSet
        // matches on these numbers.
        ed_detail_qH_OperationScheduleTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(startDate,0);
            }
        });
        ed_solid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(startDate,1);
            }
        });
        ed_beverages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(startDate,2);
            }
        });
        ed_clear_fluids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(startDate,3);
            }
        });
        // Recalculates BMI on every change to height or weight. calculateBMI clears the BMI until
        // both fields hold a usable number.
        ed_detail_qC_Height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateBMI();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_detail_qC_Weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateBMI();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Treats weight as kilograms and height as centimetres, and divides by the square of the
     * height in metres. Example: weight 70 and height 175 give 1.75 squared = 3.0625, and 70 /
     * 3.0625 = 22.857142857142858, which falls in the normal band.
     */
    private void calculateBMI(){
        // Empty or whitespace-only input in either field, or either field holding exactly "0",
        // clears the result and resets the hint to plain BMI.
        if(ed_detail_qC_Weight.getText().toString().trim().length()==0||ed_detail_qC_Height.getText().toString().trim().length()==0||
        ed_detail_qC_Height.getText().toString().equals("0")||ed_detail_qC_Weight.getText().toString().equals("0")){
            ed_detail_qC_BMI.setText("");
            til_detail_qC_BMI.setHint("BMI");
        }else{
            String weight = ed_detail_qC_Weight.getText().toString().trim();
            Double weightDbl;
            Double hieghtDbl;
            // Text that is not a number, such as "." or "7a", throws here. It is then handled like
            // empty input: the BMI is cleared and the hint reset.
            try {
                weightDbl = Double.parseDouble(weight);
                // Height is divided by 100 so that the formula works in metres; for example, 160
                // becomes 1.6.
                hieghtDbl = Double.parseDouble(ed_detail_qC_Height.getText().toString().trim()) / 100;
            } catch (NumberFormatException e) {
                ed_detail_qC_BMI.setText("");
                til_detail_qC_BMI.setHint("BMI");
                return;
            }
            // Math.pow squares the height in metres. No rounding is applied anywhere in this
            // calculation.
            Double BMI = weightDbl / Math.pow(hieghtDbl, 2);
            // String.valueOf keeps every digit of the double, for example 22.857142857142858. That
            // exact text is what submit later sends as BMI.
            String BMIStr = String.valueOf(BMI);
            ed_detail_qC_BMI.setText(BMIStr);
            // The bands are half-open: below 18.5 is underweight, 18.5 up to but not including 25
            // is normal, 25 up to but not including 30 is overweight, and 30 and above is obese. A
            // BMI of exactly 25.0 therefore reads overweight.
            Double normal_min=18.5;
            Double normal_max=25.0;
            Double overweight_max=30.0;
            if(BMI<normal_min)
                til_detail_qC_BMI.setHint("BMI - underweight");
            else if(BMI<normal_max)
                til_detail_qC_BMI.setHint("BMI - normal");
            else if(BMI<overweight_max)
                til_detail_qC_BMI.setHint("BMI - overweight");
            else
                til_detail_qC_BMI.setHint("BMI - obese");

        }
    }

    /**
     * Does nothing when the saved response is empty. Otherwise the response must be a JSON object
     * with Status "OK" and a Data field that decodeBase64 turns into a JSON array, of which only
     * the first element is read. Any other Status leaves the defaults set by init in place.
     */
    private void setDataToview() {
        if(!responsePreAnesthesiaCheckUp.equals("")){
            try {
                // The text must be a JSON object at the top level, or parsing throws into the
                // catch at the end.
                JSONObject res= new JSONObject(String.valueOf(responsePreAnesthesiaCheckUp));
                // getString throws JSONException if Status is missing, and the catch below then
                // skips the whole fill.
                String status = res.getString("Status");
                if(status.equals("OK")) {
                    // Use :: Response in JSONArray ...
                    JSONArray json_data = new JSONArray(decodeBase64(res.getString("Data")));
                    // Logs the decoded array through PrintData.
                    Global_variable.PrintData("json data :::::::::: "+json_data);
                    // Each value is read with getString, which throws when its key is absent. The
                    // catch then stops the fill at that point: fields before the missing key are
                    // filled and those after it keep their defaults. An empty Data array stops the
                    // fill here, before the first field.
                    ed_detail_qA_a_history.setText(json_data.getJSONObject(0).getString("History"));
                    ed_detail_qA_b_AssociatedDisease.setText(json_data.getJSONObject(0).getString("AssociatedDisease"));
                    ed_detail_qA_b_Treatment.setText(json_data.getJSONObject(0).getString("Treatment"));
                    ed_detail_qA_b_OperationAnesthesia.setText(json_data.getJSONObject(0).getString("OperationAnesthesia"));
                    ed_detail_qA_c_Appetite.setText(json_data.getJSONObject(0).getString("Appetite"));
                    ed_detail_qA_c_Bowel.setText(json_data.getJSONObject(0).getString("Bowel"));
                    ed_detail_qA_c_Micturation.setText(json_data.getJSONObject(0).getString("Micturation"));
                    ed_detail_qA_c_Habit.setText(json_data.getJSONObject(0).getString("Habit"));
                    ed_detail_qA_c_LMP.setText(json_data.getJSONObject(0).getString("LMP"));
                    ed_detail_qA_c_Other.setText(json_data.getJSONObject(0).getString("Other"));
                    ed_detail_qB_Allergy.setText(json_data.getJSONObject(0).getString("Allergy"));
                    ed_detail_qB_BleedingTendency.setText(json_data.getJSONObject(0).getString("BleedingTendency"));
                    ed_detail_qB_AnesthesiaRelative.setText(json_data.getJSONObject(0).getString("AnesthesiaRelative"));
                    ed_detail_qB_PhysicalTelerance.setText(json_data.getJSONObject(0).getString("PhysicalTelerance"));
                    ed_detail_qB_HO.setText(json_data.getJSONObject(0).getString("HO"));
                    ed_detail_qC_EvidentDeformity.setText(json_data.getJSONObject(0).getString("EvidentDeformity"));
                    ed_detail_qC_Weight.setText(json_data.getJSONObject(0).getString("Weight"));
                    ed_detail_qC_Height.setText(json_data.getJSONObject(0).getString("Height"));
                    // BMI is copied as stored rather than recalculated, because the height and
                    // weight watchers are not attached yet.
                    ed_detail_qC_BMI.setText(json_data.getJSONObject(0).getString("BMI"));
                    ed_detail_qC_Tongue.setText(json_data.getJSONObject(0).getString("Tongue"));
                    ed_detail_qC_Nails.setText(json_data.getJSONObject(0).getString("Nails"));
                    // Radio answers are matched case-insensitively against the same words
                    // submitPreAnesthesiaCheckUp sends. A value that matches none of them,
                    // including "", leaves the group as init left it. Example: a stored Teeth
                    // value of "loose" checks the Loose button.
                    if(json_data.getJSONObject(0).getString("Teeth").equalsIgnoreCase("Bad"))
                        rd_detail_qC_Teeth_Bad.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("Teeth").equalsIgnoreCase("Loose"))
                        rd_detail_qC_Teeth_Loose.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("Teeth").equalsIgnoreCase("Normal"))
                        rd_detail_qC_Teeth_Normal.setChecked(true);
                    // Denture offers only Fixed and Removable here, so a stored "" leaves both
                    // buttons as they were.
                    if(json_data.getJSONObject(0).getString("Denture").equalsIgnoreCase("Fixed"))
                        rd_detail_qC_Denture_Fixed.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("Denture").equalsIgnoreCase("Removable"))
                        rd_detail_qC_Denture_Removable.setChecked(true);
                    ed_detail_qC_Conjunctivae.setText(json_data.getJSONObject(0).getString("Conjunctivae"));
                    ed_detail_qC_Sclera.setText(json_data.getJSONObject(0).getString("Sclera"));
                    if(json_data.getJSONObject(0).getString("Temp").equalsIgnoreCase("Normal"))
                        rd_detail_qC_Temp_Normal.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("Temp").equalsIgnoreCase("Raised"))
                        rd_detail_qC_Temp_Raised.setChecked(true);
                    ed_detail_qC_Pulse.setText(json_data.getJSONObject(0).getString("Pulse"));
                    ed_detail_qC_BP1.setText(json_data.getJSONObject(0).getString("BP1"));
                    ed_detail_qC_BP2.setText(json_data.getJSONObject(0).getString("BP2"));
                    ed_detail_qC_NeckVeins.setText(json_data.getJSONObject(0).getString("NeckVeins"));
                    // "Not visible" must match including its space, the same text submit writes
                    // for that button.
                    if(json_data.getJSONObject(0).getString("PeripheralVeins").equalsIgnoreCase("Difficult"))
                        rd_detail_qC_PeripheralVeins_Difficult.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("PeripheralVeins").equalsIgnoreCase("Normal"))
                        rd_detail_qC_PeripheralVeins_Normal.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("PeripheralVeins").equalsIgnoreCase("Not visible"))
                        rd_detail_qC_PeripheralVeins_Not_visible.setChecked(true);
                    ed_detail_qC_EdemaFeet.setText(json_data.getJSONObject(0).getString("EdemaFeet"));
                    ed_detail_qC_Spine.setText(json_data.getJSONObject(0).getString("Spine"));
                    if(json_data.getJSONObject(0).getString("Liver").equalsIgnoreCase("Enlarged"))
                        rd_detail_qC_Liver_Enlarged.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("Liver").equalsIgnoreCase("Normal"))
                        rd_detail_qC_Liver_Normal.setChecked(true);
                    ed_detail_qC_HeadNeck.setText(json_data.getJSONObject(0).getString("HeadNeck"));
                    if(json_data.getJSONObject(0).getString("NeckMovement").equalsIgnoreCase("Normal"))
                        rd_detail_qC_NeckMovement_Normal.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("NeckMovement").equalsIgnoreCase("Restricted"))
                        rd_detail_qC_NeckMovement_Restricted.setChecked(true);
                    if(json_data.getJSONObject(0).getString("MouthOpening").equalsIgnoreCase("Normal"))
                        rd_detail_qC_MouthOpening_Normal.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("MouthOpening").equalsIgnoreCase("Restricted"))
                        rd_detail_qC_MouthOpening_Restricted.setChecked(true);
                    if(json_data.getJSONObject(0).getString("Jaws").equalsIgnoreCase("Large"))
                        rd_detail_qC_Jaws_Large.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("Jaws").equalsIgnoreCase("Normal"))
                        rd_detail_qC_Jaws_Normal.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("Jaws").equalsIgnoreCase("Small"))
                        rd_detail_qC_Jaws_Small.setChecked(true);
                    // The button whose id ends in Protruding_incisors is selected by the word
                    // "Protruding incisors", not by "Loose".
                    if(json_data.getJSONObject(0).getString("Dentition").equalsIgnoreCase("Loose"))
                        rd_detail_qC_Dentition_Loose.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("Dentition").equalsIgnoreCase("Protruding incisors"))
                        rd_detail_qC_Dentition_Loose_Protruding_incisors.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("Dentition").equalsIgnoreCase("Normal"))
                        rd_detail_qC_Dentition_Normal.setChecked(true);
                    if(json_data.getJSONObject(0).getString("ThyroMentalDistance").equalsIgnoreCase("Normal"))
                        rd_detail_qC_ThyroMentalDistance_Normal.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("ThyroMentalDistance").equalsIgnoreCase("Short"))
                        rd_detail_qC_ThyroMentalDistance_Short.setChecked(true);
                    ed_detail_qC_OtherPoint.setText(json_data.getJSONObject(0).getString("OtherPoint"));
                    ed_detail_qD_a_Rate.setText(json_data.getJSONObject(0).getString("Rate"));
                    ed_detail_qD_a_Movements.setText(json_data.getJSONObject(0).getString("Movements"));
                    ed_detail_qD_a_Chest.setText(json_data.getJSONObject(0).getString("Chest"));
                    ed_detail_qD_a_BreathSound.setText(json_data.getJSONObject(0).getString("BreathSound"));
                    ed_detail_qD_a_ExtraBrSound.setText(json_data.getJSONObject(0).getString("ExtraBrSound"));
                    ed_detail_qD_b_HeartSound.setText(json_data.getJSONObject(0).getString("HeartSound"));
                    ed_detail_qD_b_AnyAbnormality.setText(json_data.getJSONObject(0).getString("AnyAbnormality"));
                    ed_detail_qD_c_RelevantFindings.setText(json_data.getJSONObject(0).getString("RelevantFindings"));
                    ed_detail_qE_ReviewBlood.setText(json_data.getJSONObject(0).getString("ReviewBlood"));
                    ed_detail_qE_ReviewUrine.setText(json_data.getJSONObject(0).getString("ReviewUrine"));
                    ed_detail_qE_ReviewXRay.setText(json_data.getJSONObject(0).getString("ReviewXRay"));
                    ed_detail_qE_ReviewOther.setText(json_data.getJSONObject(0).getString("ReviewOther"));
                    ed_detail_qF_ASAGrade.setText(json_data.getJSONObject(0).getString("ASAGrade"));
                    ed_detail_qF_AreaOfConcern.setText(json_data.getJSONObject(0).getString("AreaOfConcern"));
                    ed_detail_qF_PreOPPhysicalStatus.setText(json_data.getJSONObject(0).getString("PreOPPhysicalStatus"));
                    ed_detail_qF_MedicalDisorder.setText(json_data.getJSONObject(0).getString("MedicalDisorder"));
                    ed_detail_qF_PhysicalTolerance.setText(json_data.getJSONObject(0).getString("PhysicalTolerance"));
                    // The three Difficult questions are stored as Yes or No. On load only those
                    // two words, in any case, select a button.
                    if(json_data.getJSONObject(0).getString("DifficultIntubation").equalsIgnoreCase("Yes"))
                        rd_detail_qF_DifficultIntubation_yes.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("DifficultIntubation").equalsIgnoreCase("No"))
                        rd_detail_qF_DifficultIntubation_no.setChecked(true);
                    if(json_data.getJSONObject(0).getString("DifficultSpinal").equalsIgnoreCase("Yes"))
                        rd_detail_qF_DifficultSpinal_yes.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("DifficultSpinal").equalsIgnoreCase("No"))
                        rd_detail_qF_DifficultSpinal_no.setChecked(true);
                    if(json_data.getJSONObject(0).getString("DifficultVeins").equalsIgnoreCase("Yes"))
                        rd_detail_qF_DifficultVeins_yes.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("DifficultVeins").equalsIgnoreCase("No"))
                        rd_detail_qF_DifficultVeins_no.setChecked(true);
                    ed_detail_qF_DifficultAnyOther.setText(json_data.getJSONObject(0).getString("DifficultAnyOther"));
                    ed_detail_qG_a_PreviousDayOral1.setText(json_data.getJSONObject(0).getString("PreviousDayOral1"));
                    ed_detail_qG_a_PreviousDayOral1Detail.setText(json_data.getJSONObject(0).getString("PreviousDayOral1Detail"));
                    ed_detail_qG_a_PreviousDayOral2.setText(json_data.getJSONObject(0).getString("PreviousDayOral2"));
                    ed_detail_qG_a_PreviousDayOral2Detail.setText(json_data.getJSONObject(0).getString("PreviousDayOral2Detail"));
                    ed_detail_qG_a_PreviousDayInj1.setText(json_data.getJSONObject(0).getString("PreviousDayInj1"));
                    ed_detail_qG_a_PreviousDayInj1Detail.setText(json_data.getJSONObject(0).getString("PreviousDayInj1Detail"));
                    ed_detail_qG_a_PreviousDayInj2.setText(json_data.getJSONObject(0).getString("PreviousDayInj2"));
                    ed_detail_qG_a_PreviousDayInj2Detail.setText(json_data.getJSONObject(0).getString("PreviousDayInj2Detail"));
                    ed_detail_qG_b_BeforeOperation1.setText(json_data.getJSONObject(0).getString("BeforeOperation1"));
                    ed_detail_qG_b_BeforeOperation1Detail.setText(json_data.getJSONObject(0).getString("BeforeOperation1Detail"));
                    ed_detail_qG_b_BeforeOperation2.setText(json_data.getJSONObject(0).getString("BeforeOperation2"));
                    ed_detail_qG_b_BeforeOperation2Detail.setText(json_data.getJSONObject(0).getString("BeforeOperation2Detail"));
                    // Date and time are copied as plain text. startDate is not updated from this
                    // date, so the date picker still opens on the date init took from PrefManager.
                    ed_detail_qH_OperationScheduleDate.setText(json_data.getJSONObject(0).getString("OperationScheduleDate"));
                    ed_detail_qH_OperationScheduleTime.setText(json_data.getJSONObject(0).getString("OperationScheduleTime"));
                    // NBM, Beverages and ClearFluids use "1" for yes. Checking the yes button
                    // fires onCheckedChanged, which shows the matching time layout, and only then
                    // is the stored time written. Any other value leaves the no answer set by init
                    // and the time field empty.
                    if(json_data.getJSONObject(0).getString("NBM").equalsIgnoreCase("1")){
                        rd_solid_yes.setChecked(true);
                        ed_solid.setText(json_data.getJSONObject(0).getString("NBMDetails"));
                    }
                    if(json_data.getJSONObject(0).getString("Beverages").equalsIgnoreCase("1")){
                        rd_beverages_yes.setChecked(true);
                        ed_beverages.setText(json_data.getJSONObject(0).getString("BeveragesDetails"));
                    }
                    if(json_data.getJSONObject(0).getString("ClearFluids").equalsIgnoreCase("1")){
                        rd_clear_fluids_yes.setChecked(true);
                        ed_clear_fluids.setText(json_data.getJSONObject(0).getString("ClearFluidsDetails"));
                    }
                    // AnesthesiaPlan accepts GA, SA, LA or Other. For an unmatched value this code
                    // checks no plan button.
                    if(json_data.getJSONObject(0).getString("AnesthesiaPlan").equalsIgnoreCase("GA"))
                        rd_detail_qI_AnesthesiaPlan_GA.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("AnesthesiaPlan").equalsIgnoreCase("SA"))
                        rd_detail_qI_AnesthesiaPlan_SA.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("AnesthesiaPlan").equalsIgnoreCase("LA"))
                        rd_detail_qI_AnesthesiaPlan_LA.setChecked(true);
                    else if(json_data.getJSONObject(0).getString("AnesthesiaPlan").equalsIgnoreCase("Other"))
                        rd_detail_qI_AnesthesiaPlan_Other.setChecked(true);
                }

            }catch (JSONException e) {
                // A malformed response, a missing key or an empty Data array ends the fill here
                // with only a stack trace. No message is shown to the user.
                e.printStackTrace();
            }
        }

    }

    /**
     * The last time chosen in any of the four time pickers, shared by all of them. init seeds
     * these with the current clock time, so the first picker opens at the current time and later
     * ones open at the last pick, whichever field it went to.
     */
    int set_hour;
    int set_minute;
    /**
     * Builds a 24-hour TimePickerDialog and writes the picked time, as zero-padded HH:mm, into the
     * field chosen by Count. The dialog is created with the current time and then moved to
     * set_hour:set_minute by updateTime before it is shown.
     */
    private void showTimePicker(Date selectedTime,final int Count){
        Calendar currentTime = Calendar.getInstance();
        int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        int minute = currentTime.get(Calendar.MINUTE);
        TimePickerDialog TimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The string ends in ":00", but the HH:mm pattern stops parsing after the minutes,
                // so the seconds are ignored. Single-digit parts still parse: hour 9 and minute 5
                // give "9:5:00", which is parsed and then formatted as "09:05".
                String time = hourOfDay+":"+minute+":00";
                // A new formatter is built on each pick. HH yields 00 to 23, matching the 24-hour
                // dialog.
                SimpleDateFormat f = new SimpleDateFormat("HH:mm");
                Date date_obj = null;
                try {
                    date_obj = f.parse(time);
                    PrintData("date obj is :::::::::::::::"+date_obj);
                    PrintData("date obj is in another form:::::::::::"+new SimpleDateFormat("HH:mm").format(date_obj));
                    // A Count outside 0 to 3 writes nothing, although the hour and minute are
                    // still remembered below.
                    if(Count==0){
                        ed_detail_qH_OperationScheduleTime.setText(new SimpleDateFormat("HH:mm").format(date_obj));

                    }else if(Count==1){
                        ed_solid.setText(new SimpleDateFormat("HH:mm").format(date_obj));
                    }else if(Count==2){
                        ed_beverages.setText(new SimpleDateFormat("HH:mm").format(date_obj));
                    }else if(Count==3){
                        ed_clear_fluids.setText(new SimpleDateFormat("HH:mm").format(date_obj));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Remembered so that the next picker, for any of the four fields, reopens at this
                // time.
                set_hour = hourOfDay;
                set_minute= minute;
            }
        },
                hour, minute,true);//true->24, false->AM PM
        // Replaces the current-time values passed to the constructor, so the dialog always opens
        // at the remembered time.
        TimePicker.updateTime(set_hour, set_minute);
        TimePicker.show();
    }

    /**
     * Shows the progress dialog first; it stays up until WebserviceResponse calls closeDialogue.
     * Each text field is sent trimmed. Each radio group is sent as the word of its first checked
     * button, in the order written, or as "" when none is checked. The object is then encoded with
     * encodeBase64 and sent as the request body.
     */
    private void submitPreAnesthesiaCheckUp() {
        showdialogue("Submitting data");
        JSONObject contact_details = new JSONObject();
        try {
            contact_details.put("History", ed_detail_qA_a_history.getText().toString().trim());
            contact_details.put("AssociatedDisease", ed_detail_qA_b_AssociatedDisease.getText().toString().trim());
            contact_details.put("Treatment", ed_detail_qA_b_Treatment.getText().toString().trim());
            contact_details.put("OperationAnesthesia", ed_detail_qA_b_OperationAnesthesia.getText().toString().trim());
            contact_details.put("Appetite", ed_detail_qA_c_Appetite.getText().toString().trim());
            contact_details.put("Bowel", ed_detail_qA_c_Bowel.getText().toString().trim());
            contact_details.put("Micturation", ed_detail_qA_c_Micturation.getText().toString().trim());
            contact_details.put("Habit", ed_detail_qA_c_Habit.getText().toString().trim());
            contact_details.put("LMP", ed_detail_qA_c_LMP.getText().toString().trim());
            contact_details.put("Other", ed_detail_qA_c_Other.getText().toString().trim());
            contact_details.put("Allergy", ed_detail_qB_Allergy.getText().toString().trim());
            contact_details.put("BleedingTendency", ed_detail_qB_BleedingTendency.getText().toString().trim());
            contact_details.put("AnesthesiaRelative", ed_detail_qB_AnesthesiaRelative.getText().toString().trim());
            contact_details.put("PhysicalTelerance", ed_detail_qB_PhysicalTelerance.getText().toString().trim());
            contact_details.put("HO", ed_detail_qB_HO.getText().toString().trim());
            contact_details.put("EvidentDeformity", ed_detail_qC_EvidentDeformity.getText().toString().trim());
            contact_details.put("Weight", ed_detail_qC_Weight.getText().toString().trim());
            contact_details.put("Height", ed_detail_qC_Height.getText().toString().trim());
            // BMI is sent as the text currently in the field, either as calculateBMI wrote it or
            // as it was loaded. It is not recalculated here.
            contact_details.put("BMI", ed_detail_qC_BMI.getText().toString().trim());
            contact_details.put("Tongue", ed_detail_qC_Tongue.getText().toString().trim());
            contact_details.put("Nails", ed_detail_qC_Nails.getText().toString().trim());
            // The order of the nested conditions decides the word. Bad, Loose and Normal are
            // tested in that order and the first checked one gives its word; if none is checked
            // the key is sent as "".
            contact_details.put("Teeth", rd_detail_qC_Teeth_Bad.isChecked()?"Bad":rd_detail_qC_Teeth_Loose.isChecked()?"Loose":rd_detail_qC_Teeth_Normal.isChecked()?"Normal":"");
            contact_details.put("Denture", rd_detail_qC_Denture_Fixed.isChecked()?"Fixed":rd_detail_qC_Denture_Removable.isChecked()?"Removable":"");
            contact_details.put("Conjunctivae", ed_detail_qC_Conjunctivae.getText().toString().trim());
            contact_details.put("Sclera", ed_detail_qC_Sclera.getText().toString().trim());
            contact_details.put("Temp", rd_detail_qC_Temp_Normal.isChecked()?"Normal":rd_detail_qC_Temp_Raised.isChecked()?"Raised":"");
            contact_details.put("Pulse", ed_detail_qC_Pulse.getText().toString().trim());
            contact_details.put("BP1", ed_detail_qC_BP1.getText().toString().trim());
            contact_details.put("BP2", ed_detail_qC_BP2.getText().toString().trim());
            contact_details.put("NeckVeins", ed_detail_qC_NeckVeins.getText().toString().trim());
            // These are the same words setDataToview matches, so a saved answer survives a load
            // followed by a resubmit.
            contact_details.put("PeripheralVeins", rd_detail_qC_PeripheralVeins_Difficult.isChecked()?"Difficult":rd_detail_qC_PeripheralVeins_Normal.isChecked()?"Normal":rd_detail_qC_PeripheralVeins_Not_visible.isChecked()?"Not visible":"");
            contact_details.put("EdemaFeet", ed_detail_qC_EdemaFeet.getText().toString().trim());
            contact_details.put("Spine", ed_detail_qC_Spine.getText().toString().trim());
            contact_details.put("Liver", rd_detail_qC_Liver_Enlarged.isChecked()?"Enlarged":rd_detail_qC_Liver_Normal.isChecked()?"Normal":"");
            contact_details.put("HeadNeck", ed_detail_qC_HeadNeck.getText().toString().trim());
            contact_details.put("NeckMovement", rd_detail_qC_NeckMovement_Normal.isChecked()?"Normal":rd_detail_qC_NeckMovement_Restricted.isChecked()?"Restricted":"");
            contact_details.put("MouthOpening", rd_detail_qC_MouthOpening_Normal.isChecked()?"Normal":rd_detail_qC_MouthOpening_Restricted.isChecked()?"Restricted":"");
            contact_details.put("Jaws", rd_detail_qC_Jaws_Large.isChecked()?"Large":rd_detail_qC_Jaws_Normal.isChecked()?"Normal":rd_detail_qC_Jaws_Small.isChecked()?"Small":"");
            contact_details.put("Dentition", rd_detail_qC_Dentition_Loose.isChecked()?"Loose":rd_detail_qC_Dentition_Loose_Protruding_incisors.isChecked()?"Protruding incisors":rd_detail_qC_Dentition_Normal.isChecked()?"Normal":"");
            contact_details.put("ThyroMentalDistance", rd_detail_qC_ThyroMentalDistance_Normal.isChecked()?"Normal":rd_detail_qC_ThyroMentalDistance_Short.isChecked()?"Short":"");
            contact_details.put("OtherPoint", ed_detail_qC_OtherPoint.getText().toString().trim());
            contact_details.put("Rate", ed_detail_qD_a_Rate.getText().toString().trim());
            contact_details.put("Movements", ed_detail_qD_a_Movements.getText().toString().trim());
            contact_details.put("Chest", ed_detail_qD_a_Chest.getText().toString().trim());
            contact_details.put("BreathSound", ed_detail_qD_a_BreathSound.getText().toString().trim());
            contact_details.put("ExtraBrSound", ed_detail_qD_a_ExtraBrSound.getText().toString().trim());
            contact_details.put("HeartSound", ed_detail_qD_b_HeartSound.getText().toString().trim());
            contact_details.put("AnyAbnormality", ed_detail_qD_b_AnyAbnormality.getText().toString().trim());
            contact_details.put("RelevantFindings", ed_detail_qD_c_RelevantFindings.getText().toString().trim());
            contact_details.put("ReviewBlood", ed_detail_qE_ReviewBlood.getText().toString().trim());
            contact_details.put("ReviewUrine", ed_detail_qE_ReviewUrine.getText().toString().trim());
            contact_details.put("ReviewXRay", ed_detail_qE_ReviewXRay.getText().toString().trim());
            contact_details.put("ReviewOther", ed_detail_qE_ReviewOther.getText().toString().trim());
            contact_details.put("ASAGrade", ed_detail_qF_ASAGrade.getText().toString().trim());
            contact_details.put("AreaOfConcern", ed_detail_qF_AreaOfConcern.getText().toString().trim());
            contact_details.put("PreOPPhysicalStatus", ed_detail_qF_PreOPPhysicalStatus.getText().toString().trim());
            contact_details.put("MedicalDisorder", ed_detail_qF_MedicalDisorder.getText().toString().trim());
            contact_details.put("PhysicalTolerance", ed_detail_qF_PhysicalTolerance.getText().toString().trim());
            // Unlike the other groups, these three send "No" whenever the yes button is not
            // checked, including when neither button is.
            contact_details.put("DifficultIntubation", rd_detail_qF_DifficultIntubation_yes.isChecked()?"Yes":"No");
            contact_details.put("DifficultSpinal", rd_detail_qF_DifficultSpinal_yes.isChecked()?"Yes":"No");
            contact_details.put("DifficultVeins", rd_detail_qF_DifficultVeins_yes.isChecked()?"Yes":"No");
            contact_details.put("DifficultAnyOther", ed_detail_qF_DifficultAnyOther.getText().toString().trim());
            contact_details.put("PreviousDayOral1", ed_detail_qG_a_PreviousDayOral1.getText().toString().trim());
            contact_details.put("PreviousDayOral1Detail", ed_detail_qG_a_PreviousDayOral1Detail.getText().toString().trim());
            contact_details.put("PreviousDayOral2", ed_detail_qG_a_PreviousDayOral2.getText().toString().trim());
            contact_details.put("PreviousDayOral2Detail", ed_detail_qG_a_PreviousDayOral2Detail.getText().toString().trim());
            contact_details.put("PreviousDayInj1", ed_detail_qG_a_PreviousDayInj1.getText().toString().trim());
            contact_details.put("PreviousDayInj1Detail", ed_detail_qG_a_PreviousDayInj1Detail.getText().toString().trim());
            contact_details.put("PreviousDayInj2", ed_detail_qG_a_PreviousDayInj2.getText().toString().trim());
            contact_details.put("PreviousDayInj2Detail", ed_detail_qG_a_PreviousDayInj2Detail.getText().toString().trim());
            contact_details.put("BeforeOperation1", ed_detail_qG_b_BeforeOperation1.getText().toString().trim());
            contact_details.put("BeforeOperation1Detail", ed_detail_qG_b_BeforeOperation1Detail.getText().toString().trim());
            contact_details.put("BeforeOperation2", ed_detail_qG_b_BeforeOperation2.getText().toString().trim());
            contact_details.put("BeforeOperation2Detail", ed_detail_qG_b_BeforeOperation2Detail.getText().toString().trim());
            contact_details.put("OperationScheduleDate", ed_detail_qH_OperationScheduleDate.getText().toString().trim());
            contact_details.put("OperationScheduleTime", ed_detail_qH_OperationScheduleTime.getText().toString().trim());
            // The NBM flags are "1" for yes and "0" otherwise. The matching time text is sent
            // either way, so a time picked before switching to no still goes out alongside a "0"
            // flag.
            contact_details.put("NBM", rd_solid_yes.isChecked()?"1":"0");
            contact_details.put("NBMDetails", ed_solid.getText().toString().trim());
            contact_details.put("Beverages", rd_beverages_yes.isChecked()?"1":"0");
            contact_details.put("BeveragesDetails", ed_beverages.getText().toString().trim());
            contact_details.put("ClearFluids", rd_clear_fluids_yes.isChecked()?"1":"0");
            contact_details.put("ClearFluidsDetails", ed_clear_fluids.getText().toString().trim());
            // When no plan is selected the key is sent as "".
            contact_details.put("AnesthesiaPlan", rd_detail_qI_AnesthesiaPlan_GA.isChecked()?"GA":rd_detail_qI_AnesthesiaPlan_SA.isChecked()?"SA":rd_detail_qI_AnesthesiaPlan_LA.isChecked()?"LA":rd_detail_qI_AnesthesiaPlan_Other.isChecked()?"Other":"");
            // Taken from the static field, so the id is whatever was last stored there.
            contact_details.put("AppoinmentIDP", AppoinmentIDP);
            contact_details.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full request object through PrintData before it is encoded.
        PrintData("json object ::: "+contact_details);
        // The request code lets WebserviceResponse recognise the reply, and passing this registers
        // the fragment as the callback. The body is encodeBase64 applied to the JSON text,
        // mirroring how setDataToview runs decodeBase64 on the loaded Data field.
        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_anaesthesia_update, requestCode_submitPreAnesthesiaCheckUp,
                this,
                encodeBase64(contact_details.toString()), false);
    }
    /**
     * Checks only the three NBM answers: when yes is chosen, the matching time must not be empty.
     * The checks run in the order solid, beverages, clear fluids and stop at the first failure, so
     * each press shows at most one toast.
     */
    private boolean validate(){
        // Clears any error state left on the three time layouts. Failures found below are reported
        // by toast, not on the layouts.
        til_solid.setErrorEnabled(false);
        til_beverages.setErrorEnabled(false);
        til_clear_fluids.setErrorEnabled(false);
        // Example: solid answered yes with no time picked shows "NBM solid time should not be
        // blank", and nothing is sent.
        if(rd_solid_yes.isChecked() && ed_solid.getText().toString().equals("")){
            Toast.makeText(getActivity(), "NBM solid time should not be blank", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(rd_beverages_yes.isChecked() && ed_beverages.getText().toString().equals("")){
            Toast.makeText(getActivity(), "Beverages time should not be blank", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(rd_clear_fluids_yes.isChecked() && ed_clear_fluids.getText().toString().equals("")){
            Toast.makeText(getActivity(), "Clear fluids time should not be blank", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Posts to the UI thread, so it can be called from any thread. When it is already on the UI
     * thread, as from the Submit click, runOnUiThread runs it at once. The dialog is cancelable,
     * so back dismisses it; nothing in this class cancels the request when that happens.
     */
    private void showdialogue(final String message) {

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // ProgressDialog.show with indeterminate set to true shows a spinner rather than a
                // percentage.
                ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });

    }
    /**
     * Dismisses the dialog only while it is still showing, so a dialog the user has already
     * cancelled is left alone. It expects showdialogue to have run first, which happens on every
     * submit before the request is sent.
     */
    private void closeDialogue() {
        if(ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }

    /**
     * Binds every view, then registers this fragment as the change listener of the radio buttons
     * before setting the three NBM answers to no. That order makes those setChecked calls run
     * onCheckedChanged, which hides the three time layouts from the start. It then reads the
     * current date from PrefManager into startDate and seeds the time-picker state.
     */
    private void init(View view) {
        btn_done=view.findViewById(R.id.btn_done);
        btn_submit=view.findViewById(R.id.btn_submit);
        ed_beverages=view.findViewById(R.id.ed_beverages);
        ed_clear_fluids=view.findViewById(R.id.ed_clear_fluids);
        ed_solid=view.findViewById(R.id.ed_solid);
        ed_detail_qA_a_history=view.findViewById(R.id.ed_detail_qA_a_history);
        ed_detail_qA_b_AssociatedDisease=view.findViewById(R.id.ed_detail_qA_b_AssociatedDisease);
        ed_detail_qA_b_Treatment=view.findViewById(R.id.ed_detail_qA_b_Treatment);
        ed_detail_qA_b_OperationAnesthesia=view.findViewById(R.id.ed_detail_qA_b_OperationAnesthesia);
        ed_detail_qA_c_Appetite=view.findViewById(R.id.ed_detail_qA_c_Appetite);
        ed_detail_qA_c_Bowel=view.findViewById(R.id.ed_detail_qA_c_Bowel);
        ed_detail_qA_c_Micturation=view.findViewById(R.id.ed_detail_qA_c_Micturation);
        ed_detail_qA_c_Habit=view.findViewById(R.id.ed_detail_qA_c_Habit);
        ed_detail_qA_c_LMP=view.findViewById(R.id.ed_detail_qA_c_LMP);
        ed_detail_qA_c_Other=view.findViewById(R.id.ed_detail_qA_c_Other);
        ed_detail_qB_Allergy=view.findViewById(R.id.ed_detail_qB_Allergy);
        ed_detail_qB_BleedingTendency=view.findViewById(R.id.ed_detail_qB_BleedingTendency);
        ed_detail_qB_AnesthesiaRelative=view.findViewById(R.id.ed_detail_qB_AnesthesiaRelative);
        ed_detail_qB_PhysicalTelerance=view.findViewById(R.id.ed_detail_qB_PhysicalTelerance);
        ed_detail_qB_HO=view.findViewById(R.id.ed_detail_qB_HO);
        ed_detail_qC_EvidentDeformity=view.findViewById(R.id.ed_detail_qC_EvidentDeformity);
        ed_detail_qC_Weight=view.findViewById(R.id.ed_detail_qC_Weight);
        ed_detail_qC_Height=view.findViewById(R.id.ed_detail_qC_Height);
        ed_detail_qC_BMI=view.findViewById(R.id.ed_detail_qC_BMI);
        ed_detail_qC_Tongue=view.findViewById(R.id.ed_detail_qC_Tongue);
        ed_detail_qC_Nails=view.findViewById(R.id.ed_detail_qC_Nails);
        ed_detail_qC_Sclera=view.findViewById(R.id.ed_detail_qC_Sclera);
        ed_detail_qC_Pulse=view.findViewById(R.id.ed_detail_qC_Pulse);
        ed_detail_qC_BP1=view.findViewById(R.id.ed_detail_qC_BP1);
        ed_detail_qC_BP2=view.findViewById(R.id.ed_detail_qC_BP2);
        ed_detail_qC_NeckVeins=view.findViewById(R.id.ed_detail_qC_NeckVeins);
        ed_detail_qC_EdemaFeet=view.findViewById(R.id.ed_detail_qC_EdemaFeet);
        ed_detail_qC_Spine=view.findViewById(R.id.ed_detail_qC_Spine);
        ed_detail_qC_HeadNeck=view.findViewById(R.id.ed_detail_qC_HeadNeck);
        ed_detail_qC_OtherPoint=view.findViewById(R.id.ed_detail_qC_OtherPoint);
        ed_detail_qC_Conjunctivae=view.findViewById(R.id.ed_detail_qC_Conjunctivae);
        ed_detail_qD_a_Rate=view.findViewById(R.id.ed_detail_qD_a_Rate);
        ed_detail_qD_a_Movements=view.findViewById(R.id.ed_detail_qD_a_Movements);
        ed_detail_qD_a_Chest=view.findViewById(R.id.ed_detail_qD_a_Chest);
        ed_detail_qD_a_BreathSound=view.findViewById(R.id.ed_detail_qD_a_BreathSound);
        ed_detail_qD_a_ExtraBrSound=view.findViewById(R.id.ed_detail_qD_a_ExtraBrSound);
        ed_detail_qD_b_HeartSound=view.findViewById(R.id.ed_detail_qD_b_HeartSound);
        ed_detail_qD_b_AnyAbnormality=view.findViewById(R.id.ed_detail_qD_b_AnyAbnormality);
        ed_detail_qD_c_RelevantFindings=view.findViewById(R.id.ed_detail_qD_c_RelevantFindings);
        ed_detail_qE_ReviewBlood=view.findViewById(R.id.ed_detail_qE_ReviewBlood);
        ed_detail_qE_ReviewUrine=view.findViewById(R.id.ed_detail_qE_ReviewUrine);
        ed_detail_qE_ReviewXRay=view.findViewById(R.id.ed_detail_qE_ReviewXRay);
        ed_detail_qE_ReviewOther=view.findViewById(R.id.ed_detail_qE_ReviewOther);
        ed_detail_qF_ASAGrade=view.findViewById(R.id.ed_detail_qF_ASAGrade);
        ed_detail_qF_AreaOfConcern=view.findViewById(R.id.ed_detail_qF_AreaOfConcern);
        ed_detail_qF_PreOPPhysicalStatus=view.findViewById(R.id.ed_detail_qF_PreOPPhysicalStatus);
        ed_detail_qF_MedicalDisorder=view.findViewById(R.id.ed_detail_qF_MedicalDisorder);
        ed_detail_qF_PhysicalTolerance=view.findViewById(R.id.ed_detail_qF_PhysicalTolerance);
        ed_detail_qF_DifficultAnyOther=view.findViewById(R.id.ed_detail_qF_DifficultAnyOther);
        ed_detail_qG_a_PreviousDayOral1=view.findViewById(R.id.ed_detail_qG_a_PreviousDayOral1);
        ed_detail_qG_a_PreviousDayOral1Detail=view.findViewById(R.id.ed_detail_qG_a_PreviousDayOral1Detail);
        ed_detail_qG_a_PreviousDayOral2=view.findViewById(R.id.ed_detail_qG_a_PreviousDayOral2);
        ed_detail_qG_a_PreviousDayOral2Detail=view.findViewById(R.id.ed_detail_qG_a_PreviousDayOral2Detail);
        ed_detail_qG_a_PreviousDayInj1=view.findViewById(R.id.ed_detail_qG_a_PreviousDayInj1);
        ed_detail_qG_a_PreviousDayInj1Detail=view.findViewById(R.id.ed_detail_qG_a_PreviousDayInj1Detail);
        ed_detail_qG_a_PreviousDayInj2=view.findViewById(R.id.ed_detail_qG_a_PreviousDayInj2);
        ed_detail_qG_a_PreviousDayInj2Detail=view.findViewById(R.id.ed_detail_qG_a_PreviousDayInj2Detail);
        ed_detail_qG_b_BeforeOperation1=view.findViewById(R.id.ed_detail_qG_b_BeforeOperation1);
        ed_detail_qG_b_BeforeOperation1Detail=view.findViewById(R.id.ed_detail_qG_b_BeforeOperation1Detail);
        ed_detail_qG_b_BeforeOperation2=view.findViewById(R.id.ed_detail_qG_b_BeforeOperation2);
        ed_detail_qG_b_BeforeOperation2Detail=view.findViewById(R.id.ed_detail_qG_b_BeforeOperation2Detail);
        ed_detail_qH_OperationScheduleDate=view.findViewById(R.id.ed_detail_qH_OperationScheduleDate);
        ed_detail_qH_OperationScheduleTime=view.findViewById(R.id.ed_detail_qH_OperationScheduleTime);
        til_beverages = view.findViewById(R.id.til_beverages);
        til_clear_fluids = view.findViewById(R.id.til_clear_fluids);
        til_solid = view.findViewById(R.id.til_solid);
        til_detail_qA_a_history = view.findViewById(R.id.til_detail_qA_a_history);
        til_detail_qA_b_AssociatedDisease = view.findViewById(R.id.til_detail_qA_b_AssociatedDisease);
        til_detail_qA_b_Treatment = view.findViewById(R.id.til_detail_qA_b_Treatment);
        til_detail_qA_b_OperationAnesthesia = view.findViewById(R.id.til_detail_qA_b_OperationAnesthesia);
        til_detail_qA_c_Appetite = view.findViewById(R.id.til_detail_qA_c_Appetite);
        til_detail_qA_c_Bowel = view.findViewById(R.id.til_detail_qA_c_Bowel);
        til_detail_qA_c_Micturation = view.findViewById(R.id.til_detail_qA_c_Micturation);
        til_detail_qA_c_Habit = view.findViewById(R.id.til_detail_qA_c_Habit);
        til_detail_qA_c_LMP = view.findViewById(R.id.til_detail_qA_c_LMP);
        til_detail_qA_c_Other = view.findViewById(R.id.til_detail_qA_c_Other);
        til_detail_qB_Allergy = view.findViewById(R.id.til_detail_qB_Allergy);
        til_detail_qB_BleedingTendency = view.findViewById(R.id.til_detail_qB_BleedingTendency);
        til_detail_qB_AnesthesiaRelative = view.findViewById(R.id.til_detail_qB_AnesthesiaRelative);
        til_detail_qB_PhysicalTelerance = view.findViewById(R.id.til_detail_qB_PhysicalTelerance);
        til_detail_qB_HO = view.findViewById(R.id.til_detail_qB_HO);
        til_detail_qC_EvidentDeformity = view.findViewById(R.id.til_detail_qC_EvidentDeformity);
        til_detail_qC_Weight = view.findViewById(R.id.til_detail_qC_Weight);
        til_detail_qC_Height = view.findViewById(R.id.til_detail_qC_Height);
        til_detail_qC_BMI = view.findViewById(R.id.til_detail_qC_BMI);
        til_detail_qC_Tongue = view.findViewById(R.id.til_detail_qC_Tongue);
        til_detail_qC_Nails = view.findViewById(R.id.til_detail_qC_Nails);
        til_detail_qC_Sclera = view.findViewById(R.id.til_detail_qC_Sclera);
        til_detail_qC_Pulse = view.findViewById(R.id.til_detail_qC_Pulse);
        til_detail_qC_BP1 = view.findViewById(R.id.til_detail_qC_BP1);
        til_detail_qC_BP2 = view.findViewById(R.id.til_detail_qC_BP2);
        til_detail_qC_NeckVeins = view.findViewById(R.id.til_detail_qC_NeckVeins);
        til_detail_qC_EdemaFeet = view.findViewById(R.id.til_detail_qC_EdemaFeet);
        til_detail_qC_Spine = view.findViewById(R.id.til_detail_qC_Spine);
        til_detail_qC_HeadNeck = view.findViewById(R.id.til_detail_qC_HeadNeck);
        til_detail_qC_OtherPoint = view.findViewById(R.id.til_detail_qC_OtherPoint);
        til_detail_qC_Conjunctivae = view.findViewById(R.id.til_detail_qC_Conjunctivae);
        til_detail_qD_a_Rate = view.findViewById(R.id.til_detail_qD_a_Rate);
        til_detail_qD_a_Movements = view.findViewById(R.id.til_detail_qD_a_Movements);
        til_detail_qD_a_Chest = view.findViewById(R.id.til_detail_qD_a_Chest);
        til_detail_qD_a_BreathSound = view.findViewById(R.id.til_detail_qD_a_BreathSound);
        til_detail_qD_a_ExtraBrSound = view.findViewById(R.id.til_detail_qD_a_ExtraBrSound);
        til_detail_qD_b_HeartSound = view.findViewById(R.id.til_detail_qD_b_HeartSound);
        til_detail_qD_b_AnyAbnormality = view.findViewById(R.id.til_detail_qD_b_AnyAbnormality);
        til_detail_qD_c_RelevantFindings = view.findViewById(R.id.til_detail_qD_c_RelevantFindings);
        til_detail_qE_ReviewBlood = view.findViewById(R.id.til_detail_qE_ReviewBlood);
        til_detail_qE_ReviewUrine = view.findViewById(R.id.til_detail_qE_ReviewUrine);
        til_detail_qE_ReviewXRay = view.findViewById(R.id.til_detail_qE_ReviewXRay);
        til_detail_qE_ReviewOther = view.findViewById(R.id.til_detail_qE_ReviewOther);
        til_detail_qF_ASAGrade = view.findViewById(R.id.til_detail_qF_ASAGrade);
        til_detail_qF_AreaOfConcern = view.findViewById(R.id.til_detail_qF_AreaOfConcern);
        til_detail_qF_PreOPPhysicalStatus = view.findViewById(R.id.til_detail_qF_PreOPPhysicalStatus);
        til_detail_qF_MedicalDisorder = view.findViewById(R.id.til_detail_qF_MedicalDisorder);
        til_detail_qF_PhysicalTolerance = view.findViewById(R.id.til_detail_qF_PhysicalTolerance);
        til_detail_qF_DifficultAnyOther = view.findViewById(R.id.til_detail_qF_DifficultAnyOther);
        til_detail_qG_a_PreviousDayOral1 = view.findViewById(R.id.til_detail_qG_a_PreviousDayOral1);
        til_detail_qG_a_PreviousDayOral1Detail = view.findViewById(R.id.til_detail_qG_a_PreviousDayOral1Detail);
        til_detail_qG_a_PreviousDayOral2 = view.findViewById(R.id.til_detail_qG_a_PreviousDayOral2);
        til_detail_qG_a_PreviousDayOral2Detail = view.findViewById(R.id.til_detail_qG_a_PreviousDayOral2Detail);
        til_detail_qG_a_PreviousDayInj1 = view.findViewById(R.id.til_detail_qG_a_PreviousDayInj1);
        til_detail_qG_a_PreviousDayInj1Detail = view.findViewById(R.id.til_detail_qG_a_PreviousDayInj1Detail);
        til_detail_qG_a_PreviousDayInj2 = view.findViewById(R.id.til_detail_qG_a_PreviousDayInj2);
        til_detail_qG_a_PreviousDayInj2Detail = view.findViewById(R.id.til_detail_qG_a_PreviousDayInj2Detail);
        til_detail_qG_b_BeforeOperation1 = view.findViewById(R.id.til_detail_qG_b_BeforeOperation1);
        til_detail_qG_b_BeforeOperation1Detail = view.findViewById(R.id.til_detail_qG_b_BeforeOperation1Detail);
        til_detail_qG_b_BeforeOperation2 = view.findViewById(R.id.til_detail_qG_b_BeforeOperation2);
        til_detail_qG_b_BeforeOperation2Detail = view.findViewById(R.id.til_detail_qG_b_BeforeOperation2Detail);
        til_detail_qH_OperationScheduleDate = view.findViewById(R.id.til_detail_qH_OperationScheduleDate);
        til_detail_qH_OperationScheduleTime = view.findViewById(R.id.til_detail_qH_OperationScheduleTime);

        rd_beverages_yes=view.findViewById(R.id.rd_beverages_yes);
        rd_beverages_no=view.findViewById(R.id.rd_beverages_no);
        rd_clear_fluids_yes=view.findViewById(R.id.rd_clear_fluids_yes);
        rd_clear_fluids_no=view.findViewById(R.id.rd_clear_fluids_no);
        rd_solid_yes=view.findViewById(R.id.rd_solid_yes);
        rd_solid_no=view.findViewById(R.id.rd_solid_no);
        rd_detail_qC_Teeth_Normal=view.findViewById(R.id.rd_detail_qC_Teeth_Normal);
        rd_detail_qC_Teeth_Loose=view.findViewById(R.id.rd_detail_qC_Teeth_Loose);
        rd_detail_qC_Teeth_Bad=view.findViewById(R.id.rd_detail_qC_Teeth_Bad);
        rd_detail_qC_Denture_Fixed=view.findViewById(R.id.rd_detail_qC_Denture_Fixed);
        rd_detail_qC_Denture_Removable=view.findViewById(R.id.rd_detail_qC_Denture_Removable);
        rd_detail_qC_Temp_Normal=view.findViewById(R.id.rd_detail_qC_Temp_Normal);
        rd_detail_qC_Temp_Raised=view.findViewById(R.id.rd_detail_qC_Temp_Raised);
        rd_detail_qC_PeripheralVeins_Normal=view.findViewById(R.id.rd_detail_qC_PeripheralVeins_Normal);
        rd_detail_qC_PeripheralVeins_Difficult=view.findViewById(R.id.rd_detail_qC_PeripheralVeins_Difficult);
        rd_detail_qC_PeripheralVeins_Not_visible=view.findViewById(R.id.rd_detail_qC_PeripheralVeins_Not_visible);
        rd_detail_qC_Liver_Normal=view.findViewById(R.id.rd_detail_qC_Liver_Normal);
        rd_detail_qC_Liver_Enlarged=view.findViewById(R.id.rd_detail_qC_Liver_Enlarged);
        rd_detail_qC_NeckMovement_Normal=view.findViewById(R.id.rd_detail_qC_NeckMovement_Normal);
        rd_detail_qC_NeckMovement_Restricted=view.findViewById(R.id.rd_detail_qC_NeckMovement_Restricted);
        rd_detail_qC_MouthOpening_Normal=view.findViewById(R.id.rd_detail_qC_MouthOpening_Normal);
        rd_detail_qC_MouthOpening_Restricted=view.findViewById(R.id.rd_detail_qC_MouthOpening_Restricted);
        rd_detail_qC_Jaws_Normal=view.findViewById(R.id.rd_detail_qC_Jaws_Normal);
        rd_detail_qC_Jaws_Large=view.findViewById(R.id.rd_detail_qC_Jaws_Large);
        rd_detail_qC_Jaws_Small=view.findViewById(R.id.rd_detail_qC_Jaws_Small);
        rd_detail_qC_Dentition_Normal=view.findViewById(R.id.rd_detail_qC_Dentition_Normal);
        rd_detail_qC_Dentition_Loose=view.findViewById(R.id.rd_detail_qC_Dentition_Loose);
        rd_detail_qC_Dentition_Loose_Protruding_incisors=view.findViewById(R.id.rd_detail_qC_Dentition_Loose_Protruding_incisors);
        rd_detail_qC_ThyroMentalDistance_Normal=view.findViewById(R.id.rd_detail_qC_ThyroMentalDistance_Normal);
        rd_detail_qC_ThyroMentalDistance_Short=view.findViewById(R.id.rd_detail_qC_ThyroMentalDistance_Short);
        rd_detail_qF_DifficultIntubation_yes=view.findViewById(R.id.rd_detail_qF_DifficultIntubation_yes);
        rd_detail_qF_DifficultIntubation_no=view.findViewById(R.id.rd_detail_qF_DifficultIntubation_no);
        rd_detail_qF_DifficultSpinal_yes=view.findViewById(R.id.rd_detail_qF_DifficultSpinal_yes);
        rd_detail_qF_DifficultSpinal_no=view.findViewById(R.id.rd_detail_qF_DifficultSpinal_no);
        rd_detail_qF_DifficultVeins_yes=view.findViewById(R.id.rd_detail_qF_DifficultVeins_yes);
        rd_detail_qF_DifficultVeins_no=view.findViewById(R.id.rd_detail_qF_DifficultVeins_no);
        rd_detail_qI_AnesthesiaPlan_GA=view.findViewById(R.id.rd_detail_qI_AnesthesiaPlan_GA);
        rd_detail_qI_AnesthesiaPlan_SA=view.findViewById(R.id.rd_detail_qI_AnesthesiaPlan_SA);
        rd_detail_qI_AnesthesiaPlan_LA=view.findViewById(R.id.rd_detail_qI_AnesthesiaPlan_LA);
        rd_detail_qI_AnesthesiaPlan_Other=view.findViewById(R.id.rd_detail_qI_AnesthesiaPlan_Other);

        // Only the six NBM yes/no buttons change anything in onCheckedChanged. The other buttons
        // are registered as well but fall through its switch.
        rd_detail_qF_DifficultIntubation_yes.setOnCheckedChangeListener(this);
        rd_detail_qF_DifficultIntubation_no.setOnCheckedChangeListener(this);
        rd_detail_qF_DifficultSpinal_yes.setOnCheckedChangeListener(this);
        rd_detail_qF_DifficultSpinal_no.setOnCheckedChangeListener(this);
        rd_detail_qF_DifficultVeins_yes.setOnCheckedChangeListener(this);
        rd_detail_qF_DifficultVeins_no.setOnCheckedChangeListener(this);
        rd_detail_qC_Teeth_Normal.setOnCheckedChangeListener(this);
        rd_detail_qC_Teeth_Loose.setOnCheckedChangeListener(this);
        rd_detail_qC_Teeth_Bad.setOnCheckedChangeListener(this);
        rd_detail_qC_Denture_Fixed.setOnCheckedChangeListener(this);
        rd_detail_qC_Denture_Removable.setOnCheckedChangeListener(this);
        rd_detail_qC_Temp_Normal.setOnCheckedChangeListener(this);
        rd_detail_qC_Temp_Raised.setOnCheckedChangeListener(this);
        rd_detail_qC_PeripheralVeins_Normal.setOnCheckedChangeListener(this);
        rd_detail_qC_PeripheralVeins_Difficult.setOnCheckedChangeListener(this);
        rd_detail_qC_PeripheralVeins_Not_visible.setOnCheckedChangeListener(this);
        rd_detail_qC_Liver_Normal.setOnCheckedChangeListener(this);
        rd_detail_qC_Liver_Enlarged.setOnCheckedChangeListener(this);
        rd_detail_qC_NeckMovement_Normal.setOnCheckedChangeListener(this);
        rd_detail_qC_NeckMovement_Restricted.setOnCheckedChangeListener(this);
        rd_detail_qC_MouthOpening_Normal.setOnCheckedChangeListener(this);
        rd_detail_qC_MouthOpening_Restricted.setOnCheckedChangeListener(this);
        rd_detail_qC_Jaws_Normal.setOnCheckedChangeListener(this);
        rd_detail_qC_Jaws_Large.setOnCheckedChangeListener(this);
        rd_detail_qC_Jaws_Small.setOnCheckedChangeListener(this);
        rd_detail_qC_Dentition_Normal.setOnCheckedChangeListener(this);
        rd_detail_qC_Dentition_Loose.setOnCheckedChangeListener(this);
        rd_detail_qC_Dentition_Loose_Protruding_incisors.setOnCheckedChangeListener(this);
        rd_detail_qC_ThyroMentalDistance_Normal.setOnCheckedChangeListener(this);
        rd_detail_qC_ThyroMentalDistance_Short.setOnCheckedChangeListener(this);

        rd_beverages_yes.setOnCheckedChangeListener(this);
        rd_beverages_no.setOnCheckedChangeListener(this);
        rd_detail_qI_AnesthesiaPlan_GA.setOnCheckedChangeListener(this);
        rd_detail_qI_AnesthesiaPlan_SA.setOnCheckedChangeListener(this);
        rd_detail_qI_AnesthesiaPlan_LA.setOnCheckedChangeListener(this);
        rd_detail_qI_AnesthesiaPlan_Other.setOnCheckedChangeListener(this);
        rd_clear_fluids_yes.setOnCheckedChangeListener(this);
        rd_clear_fluids_no.setOnCheckedChangeListener(this);
        rd_solid_yes.setOnCheckedChangeListener(this);
        rd_solid_no.setOnCheckedChangeListener(this);
        
        // Must stay after the listener registrations above. If moved earlier, these calls would
        // not hide the time layouts.
        rd_beverages_no.setChecked(true);
        rd_clear_fluids_no.setChecked(true);
        rd_solid_no.setChecked(true);
        // getContext() is available here because init runs while the view is being created.
        pref=new PrefManager(getContext());
        // StringToDate reads the stored date with the pattern yyyy/MM/dd. The time field is then
        // filled with the HH:mm part of that Date, and the date field with the same Date as
        // dd-MM-yyyy.
        startDate = Global_variable.StringToDate(pref.getCurrentDate(),"yyyy/MM/dd");
        String time = DateToString(startDate,"HH:mm");
        ed_detail_qH_OperationScheduleTime.setText(time);
        ed_detail_qH_OperationScheduleDate.setText(Global_variable.DateToString(startDate,"dd-MM-yyyy"));
        // The time picker's starting time comes from the device clock, not from startDate.
        Calendar currentTime = Calendar.getInstance();
        int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        int minute = currentTime.get(Calendar.MINUTE);
        set_hour = hour;
        set_minute= minute;
    }

    /**
     * Keeps each NBM time layout visible only while its yes button is checked. Both the yes and
     * the no button report changes, and each acts only when it becomes checked. Uncheck events are
     * ignored, so the newly checked button alone decides visibility.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cast holds because init registers only RadioButtons. The value read here equals the
        // isChecked argument.
        boolean checked = ((RadioButton) buttonView).isChecked();

            // Check which radio button was clicked
            switch (buttonView.getId()) {
                // Showing the layout on yes lets the user reach the time field. Hiding it with
                // GONE on no also frees the space it took in the layout.
                case R.id.rd_beverages_yes:
                    if (checked) {
                        til_beverages.setVisibility(View.VISIBLE);
                        }
                    break;
                case R.id.rd_beverages_no:
                    if (checked)
                       til_beverages.setVisibility(View.GONE);
                    break;
                case R.id.rd_clear_fluids_yes:
                    if (checked)
                        til_clear_fluids.setVisibility(View.VISIBLE);
                    break;
                case R.id.rd_clear_fluids_no:
                    if (checked)
                        til_clear_fluids.setVisibility(View.GONE);
                    break;
                case R.id.rd_solid_yes:
                    if (checked)
                        til_solid.setVisibility(View.VISIBLE);
                    break;
                case R.id.rd_solid_no:
                    if (checked)
                        til_solid.setVisibility(View.GONE);
                    break;

            }

    }

    /**
     * Closes the progress dialog first, whatever the outcome. A successful call is passed on only
     * when its request code is the submit code. A failed call shows the internet dialog when the
     * message is exactly "internet unavailable", and a generic error dialog otherwise.
     */
    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int requestCode) {
        closeDialogue();
        if(status){
            if(requestCode==requestCode_submitPreAnesthesiaCheckUp){
                ProcessResponsePreAnesthesiaCheckUp(response);
            }
        }else{
            // The comparison is exact and case-sensitive; any other failure text leads to the
            // generic message.
            if(message.equals("internet unavailable"))
                showinternetUnavailableDialog();
            else
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }
    }

    /**
     * Parses the reply as JSON and dismisses the form only when Status is "OK". Any other Status
     * shows a toast and keeps the dialog open, so the user can try again with the same entries.
     */
    private void ProcessResponsePreAnesthesiaCheckUp(String response) {

        try {
            JSONObject res= new JSONObject(String.valueOf(response));

            String status = res.getString("Status");
            if(status.equals("OK")) {
                // When the fragment no longer has a dialog, the toast and the dismissal are both
                // skipped.
                if (getDialog() != null) {
                    Toast.makeText(getContext(), "Data submitted successfully", Toast.LENGTH_SHORT).show();
                    getDialog().dismiss();
                }
            }else{
                Toast.makeText(getContext(), "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses CustomeMessageDialog with the type internetUnavailable. Its click listener does
     * nothing, so closing it simply returns to the form with the entries intact.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }
    /**
     * The same dialog class with the type "Error" and the given text. Its listener is empty as
     * well.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();
    }

    /**
     * Opens the date-time picker in date-only mode, starting at setDate. On confirm, the chosen
     * Date becomes startDate, so the next open starts there, and the date field shows it as
     * dd-MM-yyyy. The time field is not touched; times come from showTimePicker. Cancel changes
     * nothing.
     */
    private void showDateTimePicker(Date setDate) {
        custom = new CustomDateTimePicker(getActivity(),
                new CustomDateTimePicker.ICustomDateTimeListener() {

                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int date,
                                      String weekDayFullName, String weekDayShortName,
                                      int hour24, int hour12, int min, int sec,
                                      String AM_PM) {

                        startDate = dateSelected;
                        // Formats with dd-MM-yyyy, the same pattern init uses, so the field reads
                        // the same way before and after a pick.
                        ed_detail_qH_OperationScheduleDate.setText(Global_variable.DateToString(startDate,"dd-MM-yyyy"));
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        custom.set24HourFormat(false);
        // With the time hidden, only the date is offered. Of the values passed to onSet, only
        // dateSelected is used above.
        custom.hideTime(true);

        custom.setDate(setDate);

        custom.showDialog();
    }
}
