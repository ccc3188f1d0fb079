/*
 * Loads, edits and saves the basic patient and operating-theatre data of one appointment's
 * anaesthesia record. onCreate binds the views through init, reads the appointment ID from the
 * intent and wires the listeners; the first onResume then sends the fetch request. Every server
 * reply comes back through WebserviceResponse, which closes the progress dialog and dispatches on
 * the request code. A loaded record fills the form, stores the hospital ID that the later
 * diagnosis master fetch needs, and recomputes BMI. The height unit text chosen in the action
 * sheet drives the inch field's visibility, the BMI formula and the HeightInches value that is
 * submitted.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.baoyz.actionsheet.ActionSheet;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.MultiTextInputAutoCompleteTextView;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that the fetch, master and submit requests all return through
 * WebserviceResponse, and ActionSheetListener so that the unit sheet's choice reaches
 * onOtherButtonClick.
 */
public class Activity_anaesthesia_records_entry_basic_data extends AppCompatActivity implements WebserviceCallback, ActionSheet.ActionSheetListener {

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * The submit, fetch and master (12) request codes must stay distinct, because
     * WebserviceResponse tells replies apart only by these values in its switch.
     */
    private final int requestCode_submitBasicData = 454;
    private final int requestCode_getBasicData = 455;
    TextInputEditText ed_patient_name, ed_patient_ID, ed_age, ed_gender, ed_weight, ed_height, ed_height_inch, ed_bmi, ed_operation, ed_ot_in_time,
            ed_ot_out_time, ed_ot_surgeon1, ed_ot_surgeon2, ed_ot_anesthetist1,
            ed_ot_anesthetist2, ed_nurse, ed_age_uom, ed_height_uom, ed_bloodGroup, ed_motherTongue;
    TextInputLayout til_bloodGroup,til_patient_name, til_patient_ID, til_age, til_gender, til_weight, til_height, til_height_inch, til_bmi, til_operation, til_ot_in_time,
            til_ot_out_time, til_diagnosis, til_ot_surgeon1, til_ot_surgeon2, til_ot_anesthetist1,
            til_ot_anesthetist2, til_nurse, til_age_uom, til_height_uom,til_motherTongue;
    CheckBox cb_emergency;
    private ProgressDialog ringProgressDialog;
    String HospitalPatientIDP;
    Toolbar toolbar;
    ArrayAdapter<String> arrayAdapterProcedure;
    int set_hour, set_minute;
    /**
     * Each array is indexed by the button index that onOtherButtonClick receives, so its order
     * must match the button titles of the sheet with the same tag; for height, index 0 is "CM" and
     * index 1 is "Feet".
     */
    String[] arry_AgeUOM = {"Years", "Months", "Days"}, arry_HeightUOM = {"CM", "Feet"}, arry_Gender = {"Male", "Female"};
    CharSequence[] Vital_selected_name_Array = {"A+", "A-", "AB+", "AB-", "B+", "B-", "O-", "O+",};
    MultiTextInputAutoCompleteTextView ed_diagnosis;
    Button btn_done;
    int ci_vital_selection_position = 0;
    private String AppoinmentIDP = "";
    Date startDate = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(Activity_anaesthesia_records_entry_basic_data.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_basic_data);
        // init assigns every view field, so it must run before any listener below touches them.
        init();
        // Sets AppoinmentIDP before onResume, which runs after onCreate, uses it in the fetch
        // request.
        getIntentData();
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the patient name is required; when it is blank, validate shows the error
                // and nothing is sent.
                if (validate()) {
                    submitBasicData();
                }
            }
        });

        ed_ot_in_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument picks the target field: 0 writes to the OT in time and 1 to
                // the OT out time.
                showTimePicker(startDate, 0);
            }
        });
        ed_ot_out_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(startDate, 1);
            }
        });

        // The age watcher's callbacks are empty, so typing an age triggers no recalculation.
        ed_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The weight, height and inch watchers recompute BMI on every change, including the
        // setText calls made while a loaded record fills the form.
        ed_weight.addTextChangedListener(new TextWatcher() {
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
        ed_height.addTextChangedListener(new TextWatcher() {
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
        ed_height_inch.addTextChangedListener(new TextWatcher() {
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

        // Tapping the height unit opens a two-button sheet; its "Height_UOM" tag routes the chosen
        // index to arry_HeightUOM in onOtherButtonClick.
        ed_height_uom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the activity theme to the sheet style before the builder creates the
                // sheet, so the sheet is built under that style.
                setTheme(R.style.ActionSheetStyleiOS7);
                ActionSheet.Builder builder = ActionSheet.createBuilder(Activity_anaesthesia_records_entry_basic_data.this,
                        getSupportFragmentManager());
                builder.setCancelButtonTitle("Cancel");
                builder.setTag("Height_UOM");
                builder.setOtherButtonTitles("CM", "Feet");
                builder.setCancelableOnTouchOutside(true);
                builder.setListener(Activity_anaesthesia_records_entry_basic_data.this);
                builder.show();
            }
        });
    }

    /**
     * Recomputes BMI from the weight and height fields and sets the BMI hint band. Clears BMI and
     * resets the hint to "BMI" when weight or height is blank or exactly "0". Non-numeric text
     * such as "5." parses, but "." or "-" cannot be parsed and also clear BMI.
     */
    private void calculateBMI() {
        if (ed_weight.getText().toString().trim().length() != 0 && ed_height.getText().toString().trim().length() != 0) {
            // Only the exact string "0" is caught here; "0.0" or "00" pass and give a zero
            // divisor, which is caught below and clears BMI.
            if (!ed_height.getText().toString().equals("0") && !ed_weight.getText().toString().equals("0")) {
                double bmi = 0.00;
                try {
                // The unit is compared with the case-sensitive equals, so it must be exactly
                // "Feet" or "CM"; any other text leaves bmi at 0.00, which then shows "0" with the
                // underweight hint.
                if (ed_height_uom.getText().toString().equals("Feet")) {
                    double heightInFeet, heightInches, weight, feetToCmConversion;
                    if (ed_height.getText().toString().equals("")) {
                        heightInFeet = 0.00;
                    } else {
                        heightInFeet = Double.parseDouble(ed_height.getText().toString());
                    }
                    if (ed_height_inch.getText().toString().equals("")) {
                        heightInches = 0.00;
                    } else {
                        heightInches = Double.parseDouble(ed_height_inch.getText().toString());
                    }
                    if (ed_weight.getText().toString().equals("")) {
                        weight = 0.00;
                    } else {
                        weight = Double.parseDouble(ed_weight.getText().toString());
                    }

                    // The result is in metres; for example, 5 ft 6 in gives 5 * 0.3048 + 6 /
                    // 39.370 = 1.524 + 0.1524 = 1.6764, and 70 kg / 1.6764² ≈ 24.91, which falls
                    // in the normal band.
                    feetToCmConversion = ((heightInFeet * 0.3048) + (heightInches / 39.370));
                    bmi = weight / (feetToCmConversion * feetToCmConversion);
                } else if (ed_height_uom.getText().toString().equals("CM")) {
                    double heightCM;
                    double weight;
                    if (ed_height.getText().toString().equals("")) {
                        heightCM = 0.00;
                    } else {
                        heightCM = Double.parseDouble(ed_height.getText().toString());
                    }
                    if (ed_weight.getText().toString().equals("")) {
                        weight = 0.00;
                    } else {
                        weight = Double.parseDouble(ed_weight.getText().toString());
                    }

                    // For example, 170 cm becomes 1.7 m, and 65 kg / 2.89 ≈ 22.49.
                    double cmToMeters = (heightCM / 100);
                    bmi = weight / (cmToMeters * cmToMeters);

                }
                } catch (NumberFormatException e) {
                    // Unparseable text is turned into NaN so that it takes the same clearing path
                    // as a zero divisor below.
                    bmi = Double.NaN;
                }
                // A height such as "0.0" makes the divisor zero, so a positive weight gives
                // Infinity and a zero weight gives NaN; both clear the field and reset the hint
                // instead of showing the value.
                if (Double.isNaN(bmi) || Double.isInfinite(bmi)) {
                    ed_bmi.setText("");
                    til_bmi.setHint("BMI");
                    return;
                }

                // The pattern keeps at most two decimals and drops trailing zeros; DecimalFormat
                // rounds half-even by default, so 22.5 shows as "22.5" and 24.908 as "24.91".
                DecimalFormat df = new DecimalFormat("###.##");

                ed_bmi.setText(String.valueOf(df.format(bmi)));

                // Each band's upper bound is exclusive: 18.5 counts as normal, 25.0 as overweight
                // and 30.0 as obese.
                if (bmi < 18.5) {
                    til_bmi.setHint("BMI - underweight");
                } else if (bmi < 25) {
                    til_bmi.setHint("BMI - normal");
                } else if (bmi < 30) {
                    til_bmi.setHint("BMI - overweight");
                } else {
                    til_bmi.setHint("BMI - obese");
                }

            } else {
                ed_bmi.setText("");
                til_bmi.setHint("BMI");
            }

        } else {
            ed_bmi.setText("");
            til_bmi.setHint("BMI");
        }
    }

    /**
     * Requests the saved basic data for the current appointment. The reply arrives in
     * WebserviceResponse with requestCode_getBasicData. It runs from the first onResume only, so
     * returning to the screen keeps any unsaved edits.
     */
    private void getBasicData() {
        showdialogue("Loading data");
        JSONObject object = new JSONObject();
        try {

            object.put("AppoinmentIDP", AppoinmentIDP);
            // The user type decides which ID key goes with the appointment; any other type sends
            // only AppoinmentIDP.
            if (Global_variable.getUserType().equals("user")) {
                object.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                object.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_basic_data.this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        // The JSON text is Base64-encoded before it is sent as the request body.
        webserviceCall.withBodyParameter(Global_variable.URL_record_basicdata, requestCode_getBasicData, Activity_anaesthesia_records_entry_basic_data.this, Global_variable.encodeBase64(object.toString()), false);
    }

    /**
     * Collects every form field, trimmed, into one JSON object. It adds the same login ID keys as
     * the fetch, plus the HospitalPatientIDP taken from the loaded record, and sends it with
     * requestCode_submitBasicData. ProcessResponsesubmitBasicData handles the reply.
     */
    private void submitBasicData() {
        showdialogue("Submitting data");
        JSONObject object = new JSONObject();
        try {

            object.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user")) {
                object.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                object.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_basic_data.this).getHospitalIDP());
            }
            // HospitalPatientIDP stays null until a record loads, and org.json's put with a null
            // value removes the key, so the request then carries no HospitalPatientIDP.
            object.put("HospitalPatientIDP", HospitalPatientIDP);
            // Encodes the checkbox as "1" or "0", the same form that ProcessResponsegetBasicData
            // compares against when it restores the checkbox.
            object.put("Emergency", cb_emergency.isChecked() ? "1" : "0");
            object.put("Operation", ed_operation.getText().toString().trim());
            object.put("OTINTime", ed_ot_in_time.getText().toString().trim());
            object.put("OTOutTime", ed_ot_out_time.getText().toString().trim());
            object.put("Diagnosis", ed_diagnosis.getText().toString().trim());
            object.put("Surgeon1", ed_ot_surgeon1.getText().toString().trim());
            object.put("Surgeon2", ed_ot_surgeon2.getText().toString().trim());
            object.put("Anaesthetist1", ed_ot_anesthetist1.getText().toString().trim());
            object.put("Anaesthetist2", ed_ot_anesthetist2.getText().toString().trim());
            object.put("Nurse1", ed_nurse.getText().toString().trim());

            object.put("PatientID", ed_patient_ID.getText().toString().trim());
            object.put("PatientName", ed_patient_name.getText().toString().trim());
            object.put("PatientGender", ed_gender.getText().toString().trim());
            object.put("PatientAge", ed_age.getText().toString().trim());
            object.put("AgeType", ed_age_uom.getText().toString().trim());
            object.put("PatientWeight", ed_weight.getText().toString().trim());
            object.put("PatientHeight", ed_height.getText().toString().trim());
            // Inches are sent only for the Feet unit; for CM an empty string goes instead, so an
            // inch value left over from an earlier Feet entry is not stored.
            if (ed_height_uom.getText().toString().equalsIgnoreCase("Feet"))
                object.put("HeightInches", ed_height_inch.getText().toString().trim());
            else
                object.put("HeightInches", "");

            object.put("HeightType", ed_height_uom.getText().toString().trim());
            object.put("PatientBMI", ed_bmi.getText().toString().trim());
            object.put("BloodGroup", ed_bloodGroup.getText().toString().trim());
            // The key is spelled as it stands and matches the key read back in
            // ProcessResponsegetBasicData.
            object.put("MotherToung", ed_motherTongue.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        webserviceCall.withBodyParameter(Global_variable.URL_record_basicdata_update, requestCode_submitBasicData, Activity_anaesthesia_records_entry_basic_data.this, Global_variable.encodeBase64(object.toString()), false);
    }
    /**
     * Request code for the diagnosis master fetch, matched in WebserviceResponse.
     */
    private final int requestCode_ChiefComplaint = 12;

    /**
     * Asks the server for the Diagnosis master list that feeds the diagnosis autocomplete. It is
     * called only after a record has loaded, because the user-login branch uses the HospitalIDP
     * taken from that record. No progress dialog is opened for this request.
     */
    private void getMastersData() {
        JSONObject object = new JSONObject();
        try {

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("MasterType", "Diagnosis");
            jsonArray.put(jsonObject1);
            object.put("MasterTypeData", jsonArray);
            // A hospital login sends its own hospital ID; a user login sends the ID stored from
            // the loaded record, which is still "" if no record has loaded.
            if (Global_variable.getUserType().equals("hospital")) {
                object.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_basic_data.this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")) {
                object.put("HospitalIDF", HospitalIDP);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: $obj");
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Fetch, requestCode_ChiefComplaint, Activity_anaesthesia_records_entry_basic_data.this, Global_variable.encodeBase64(object.toString()), false);

    }

    /**
     * Every reply first closes the progress dialog, whatever its code. Successful replies are
     * dispatched by request code, and unknown codes are ignored. A failure whose message is
     * exactly "internet unavailable" shows the offline dialog; any other failure shows the generic
     * error dialog.
     */
    @Override
    public void WebserviceResponse(String data, Boolean isSuccess, String message, int RequestCode) {
        closeDialogue();
        if (isSuccess) {

            switch (RequestCode) {
                case requestCode_ChiefComplaint:
                    processMastersData(data);
                    break;
                case requestCode_submitBasicData:
                    ProcessResponsesubmitBasicData(data);
                    break;
                case requestCode_getBasicData:
                    ProcessResponsegetBasicData(data);
                    break;
            }
        } else {
            if (message.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n" +
                        " Please try again later");
            }
        }
    }

    /**
     * Expects an envelope with Status and a Base64-encoded Data array. Only entries whose
     * MasterType is Diagnosis go into the fresh adapter. A non-OK status shows a toast, and
     * malformed JSON is only logged, so the diagnosis field is left without suggestions.
     */
    private void processMastersData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("Status").equals("OK")) {

                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: $jsonArray");

                arrayAdapterProcedure = new ArrayAdapter<>(Activity_anaesthesia_records_entry_basic_data.this, R.layout.autocomplete_item);
                // array adapter is filled for the diagnosis autocomplete list
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    if (jsonObject2.getString("MasterType").equals("Diagnosis")) {
                        arrayAdapterProcedure.add(jsonObject2.getString("MasterValue"));
                    }
                }


                ed_diagnosis.setThreshold(1);//will start working from first character
                ed_diagnosis.setAdapter(arrayAdapterProcedure);//setting the adapter data into the AutoCompleteTextView
                // The comma tokenizer lets the user enter several diagnoses: each comma-separated
                // part is completed on its own, and a chosen suggestion is followed by ", ".
                ed_diagnosis.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());


                // Any touch opens the full suggestion list; returning false lets the normal touch
                // handling, such as focus and cursor placement, still run.
                ed_diagnosis.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ed_diagnosis.showDropDown();
                        return false;
                    }
                });
            } else {
                Toast.makeText(Activity_anaesthesia_records_entry_basic_data.this, "Some problem occurred", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Filled from the loaded record and read by getMastersData for user logins.
     */
    String HospitalIDP = "";
    /**
     * Handles the fetch reply. It first puts the current time into any empty OT time field, so the
     * fields hold a time even when the reply carries no record. When Status is OK, it fills the
     * form from the first array element, starts the master fetch, and normalises the unit before
     * it recomputes BMI. A JSON error, including an empty array, stops the fill at that point, and
     * fields already set keep their values.
     */
    private void ProcessResponsegetBasicData(String data) {
        if(ed_ot_out_time.getText().toString().trim().length()==0){
            ed_ot_out_time.setText(Global_variable.DateToString(new Date(),"HH:mm"));
        }
        if(ed_ot_in_time.getText().toString().trim().length()==0){
            ed_ot_in_time.setText(Global_variable.DateToString(new Date(),"HH:mm"));
        }

        // An empty reply skips parsing, leaving only the default OT times.
        if (!data.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(data));
                if (jsonObject.getString("Status").equals("OK")) {

                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);
                    // This is set before getMastersData runs on the next line, because that
                    // request reads it.
                    HospitalIDP = jsonArray.getJSONObject(0).getString("HospitalIDP");

                    getMastersData();

                    ed_patient_ID.setText(jsonArray.getJSONObject(0).getString("PatientID"));
                    ed_patient_name.setText(jsonArray.getJSONObject(0).getString("Name"));
                    ed_gender.setText(jsonArray.getJSONObject(0).getString("Gender"));
                    String dateOfBirth=jsonArray.getJSONObject(0).getString("DOB");

                    // The DOB must be day/month/year. A parse failure skips only the age, and the
                    // rest of the record still loads. SimpleDateFormat is lenient by default, so
                    // "31/02/1980" rolls over to 2 March rather than failing.
                    String pattern = "dd/MM/yyyy";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

                    try {
                        Date dob = simpleDateFormat.parse(dateOfBirth);


                        // For example, "05/09/1980" yields year 1980, month "09", which parseInt
                        // turns into 9, and day 5, and these go to getAgeFromDOB.
                        ed_age.setText(Global_variable.getAgeFromDOB(Integer.parseInt((String) DateFormat.format("yyyy", dob)),Integer.parseInt((String) DateFormat.format("MM", dob)),Integer.parseInt((String) DateFormat.format("dd", dob))));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Each of these setText calls fires the BMI watcher, so BMI is recomputed with
                    // partly filled fields until the final calculateBMI below.
                    ed_weight.setText(jsonArray.getJSONObject(0).getString("Weight"));
                    ed_height.setText(jsonArray.getJSONObject(0).getString("Height"));
                    ed_height_inch.setText(jsonArray.getJSONObject(0).getString("HeightInches"));
                    ed_operation.setText(jsonArray.getJSONObject(0).getString("Operation"));
                    // The record's times replace the current-time defaults set at the top, even
                    // when the stored value is empty.
                    ed_ot_in_time.setText(jsonArray.getJSONObject(0).getString("OTINTime"));
                    ed_ot_out_time.setText(jsonArray.getJSONObject(0).getString("OTOutTime"));
                    cb_emergency.setChecked(jsonArray.getJSONObject(0).getString("Emergency").equalsIgnoreCase("1") ? true : false);
                    ed_diagnosis.setText(jsonArray.getJSONObject(0).getString("Diagnosis"));

                    ed_ot_surgeon1.setText(jsonArray.getJSONObject(0).getString("Surgeon1"));
                    ed_ot_surgeon2.setText(jsonArray.getJSONObject(0).getString("Surgeon2"));
                    ed_ot_anesthetist1.setText(jsonArray.getJSONObject(0).getString("Anaesthetist1"));
                    ed_ot_anesthetist2.setText(jsonArray.getJSONObject(0).getString("Anaesthetist2"));
                    ed_nurse.setText(jsonArray.getJSONObject(0).getString("Nurse1"));

                    ed_age_uom.setText(jsonArray.getJSONObject(0).getString("AgeType"));
                    ed_height_uom.setText(jsonArray.getJSONObject(0).getString("HeightType"));
                    // The server's BMI is shown only briefly; the calculateBMI call at the end
                    // replaces it with a value computed from the loaded weight and height.
                    ed_bmi.setText(jsonArray.getJSONObject(0).getString("BMI"));
                    HospitalPatientIDP = jsonArray.getJSONObject(0).getString("HospitalPatientIDP");
                    ed_bloodGroup.setText(jsonArray.getJSONObject(0).getString("BloodGroup"));
                    ed_motherTongue.setText(jsonArray.getJSONObject(0).getString("MotherToung"));
                    // Moves the language dialog's preselected item to the loaded language.
                    getPlanPosition(jsonArray.getJSONObject(0).getString("MotherToung"));
                    // A record without an age unit falls back to the first entry, "Years".
                    if(ed_age_uom.getText().toString().isEmpty()) {
                        ed_age_uom.setText(arry_AgeUOM[0]);
                    }
                    // Rewrites HeightType as exactly "CM" or "Feet", matched without regard to
                    // case and defaulting to Feet. calculateBMI compares the unit with the
                    // case-sensitive equals, so a value such as "cm" would otherwise compute
                    // nothing.
                    ed_height_uom.setText("Feet");
                    if (jsonArray.getJSONObject(0).getString("HeightType").equalsIgnoreCase("CM")) {
                        ed_height_uom.setText("CM");
                    } else if (jsonArray.getJSONObject(0).getString("HeightType").equalsIgnoreCase("Feet")) {
                        ed_height_uom.setText("Feet");
                    }else {
                        ed_height_uom.setText("Feet");
                    }
                    // The variant without arguments changes only visibility and hints, so the
                    // loaded height and inches are kept; the boolean variant would reset them to
                    // "0".
                    checkHeightUnitAndUpdateViewAccordingly();
                    calculateBMI();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Language choices for the mother-tongue dialog; ci_plan_position is an index into this array.
     */
    CharSequence[] Plan_name_Array = {"English", "Hindi", "Gujarati", "Marathi"};
    /**
     * Being static, the index is shared by every instance of this activity in the process, so a
     * new screen preselects the last language picked until getPlanPosition finds a match.
     */
    static int ci_plan_position;

    /**
     * Matches without regard to case; if no language matches, the previous index is kept.
     */
    private void getPlanPosition(String selectedPlan) {
        for (int i = 0; i < Plan_name_Array.length; i++) {
            if (Plan_name_Array[i].toString().equalsIgnoreCase(selectedPlan)) {
                ci_plan_position = i;
                break;
            }
        }
    }
    /**
     * Shows a single-choice list with the current index preselected. Tapping an item stores its
     * index, writes the language into the field and closes the dialog. Because
     * setCancelable(false) is used, only Cancel or a choice closes it, and Cancel leaves the field
     * unchanged.
     */
    private void selectMotherTongue() {
        TextView title = new TextView(this);
        title.setText("Select Mother Tongue");
        title.setBackgroundColor(Global_variable.fetchAccentColor(Activity_anaesthesia_records_entry_basic_data.this));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_anaesthesia_records_entry_basic_data.this);
        builder.setCustomTitle(title);
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setSingleChoiceItems(Plan_name_Array, ci_plan_position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int ci_planPosition) {
                ci_plan_position = ci_planPosition;
                ed_motherTongue.setText(Plan_name_Array[ci_plan_position]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The dialog's click callback is empty, so closing it does nothing more.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_basic_data.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();
    }

    private void showErrorDialog(String messsage) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_basic_data.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(messsage);
        customeMessageDialog.ShowDialog();
    }


    /**
     * An OK status shows a toast and closes the screen. Any other status keeps the screen and its
     * edits so the user can submit again. A reply that cannot be parsed is only logged.
     */
    private void ProcessResponsesubmitBasicData(String data) {

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(data));
            if (jsonObject.getString("Status").equals("OK")) {
                Toast.makeText(Activity_anaesthesia_records_entry_basic_data.this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(Activity_anaesthesia_records_entry_basic_data.this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning the error off first removes any message left from an earlier failed attempt before
     * the name is checked again.
     */
    private boolean validate() {

        til_patient_name.setErrorEnabled(false);


        if (ed_patient_name.getText().toString().equals("")) {
            til_patient_name.setError("field should not be blank");
            return false;
        } else {
            return true;
        }
    }


    /**
     * getStringExtra returns null when the intent has no such extra, which then replaces the ""
     * default.
     */
    private void getIntentData() {
        AppoinmentIDP = getIntent().getStringExtra("AppoinmentIDP");
    }

    /**
     * Binds the toolbar and every view, and sets the starting hour and minute. It then sets the
     * defaults English and Feet, which a loaded record later overwrites, and shows the inch field
     * to match the Feet unit.
     */
    private void init() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Basic Data");
        toolbar.setTitleTextColor(Color.WHITE);
        // The back arrow closes the screen without submitting, so unsaved edits are discarded.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cb_emergency = findViewById(R.id.cb_emergency);

        ed_patient_name = findViewById(R.id.ed_patient_name);
        ed_age = findViewById(R.id.ed_age);
        ed_gender = findViewById(R.id.ed_gender);
        ed_weight = findViewById(R.id.ed_weight);
        ed_height = findViewById(R.id.ed_height);
        ed_bmi = findViewById(R.id.ed_bmi);
        til_height_inch = findViewById(R.id.til_height_inch);
        ed_height_inch = findViewById(R.id.ed_height_inch);
        ed_operation = findViewById(R.id.ed_operation);
        ed_ot_in_time = findViewById(R.id.ed_ot_in_time);
        ed_ot_out_time = findViewById(R.id.ed_ot_out_time);
        ed_diagnosis = findViewById(R.id.ed_diagnosis);
        ed_ot_surgeon1 = findViewById(R.id.ed_ot_surgeon1);
        ed_ot_surgeon2 = findViewById(R.id.ed_ot_surgeon2);
        ed_ot_anesthetist1 = findViewById(R.id.ed_ot_anesthetist1);
        ed_ot_anesthetist2 = findViewById(R.id.ed_ot_anesthetist2);
        ed_nurse = findViewById(R.id.ed_nurse);
        ed_age_uom = findViewById(R.id.ed_age_uom);
        ed_height_uom = findViewById(R.id.ed_height_uom);
        ed_patient_ID = findViewById(R.id.ed_patient_ID);
        ed_bloodGroup = findViewById(R.id.ed_bloodGroup);
        til_bloodGroup = findViewById(R.id.til_bloodGroup);
        til_motherTongue = findViewById(R.id.til_motherTongue);
        ed_motherTongue = findViewById(R.id.ed_motherTongue);

        til_patient_name = findViewById(R.id.til_patient_name);
        til_patient_ID = findViewById(R.id.til_patient_ID);
        til_age = findViewById(R.id.til_age);
        til_gender = findViewById(R.id.til_gender);
        til_weight = findViewById(R.id.til_weight);
        til_height = findViewById(R.id.til_height);
        til_bmi = findViewById(R.id.til_bmi);

        til_operation = findViewById(R.id.til_operation);
        til_ot_in_time = findViewById(R.id.til_ot_in_time);
        til_ot_out_time = findViewById(R.id.til_ot_out_time);
        til_diagnosis = findViewById(R.id.til_diagnosis);
        til_ot_surgeon1 = findViewById(R.id.til_ot_surgeon1);
        til_ot_surgeon2 = findViewById(R.id.til_ot_surgeon2);
        til_ot_anesthetist1 = findViewById(R.id.til_ot_anesthetist1);
        til_ot_anesthetist2 = findViewById(R.id.til_ot_anesthetist2);
        til_nurse = findViewById(R.id.til_nurse);
        til_age_uom = findViewById(R.id.til_age_uom);
        til_height_uom = findViewById(R.id.til_height_uom);

        btn_done = findViewById(R.id.btn_done);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        set_hour = hour;
        set_minute = minute;

        ed_motherTongue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMotherTongue();
            }
        });

        // Sets a default language and height unit before any record loads; the unit call below
        // only sets visibility and hints.
        ed_motherTongue.setText("English");
        ed_height_uom.setText("Feet");
        checkHeightUnitAndUpdateViewAccordingly();
    }

    /**
     * Opens a 24-hour time picker. Count selects the target field: 0 is OT in, and any other value
     * reads OT out, although only 1 writes to it. The picker starts at the field's current HH:mm
     * when that text parses, and at the current time otherwise. The startDate argument does not
     * affect the picker.
     */
    private void showTimePicker(Date currentDate, int Count) {


        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog.OnTimeSetListener pickerListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // For example, 9 and 5 give "9:5:00". The HH:mm parser accepts single digits and
                // ignores the trailing ":00", so the field is written as "09:05".
                String dateStr = selectedHour + ":" + selectedMinute + ":00";

                Date date = null;
                try {
                    date = new SimpleDateFormat("HH:mm").parse(dateStr);
                    Global_variable.PrintData("date obj is :::::::::::::::" + date);
                    Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(date));

                    if (Count == 0) {
                        ed_ot_in_time.setText(new SimpleDateFormat("HH:mm").format(date));
                    } else if (Count == 1) {
                        ed_ot_out_time.setText(new SimpleDateFormat("HH:mm").format(date));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                set_hour = selectedHour;
                set_minute = selectedMinute;
            }
        };
        // The final true selects the 24-hour clock, which matches the HH:mm format used for both
        // fields.
        TimePickerDialog timePickerDialog = new TimePickerDialog(Activity_anaesthesia_records_entry_basic_data.this, pickerListener, hour, minute, true);

        String selectedTime = null;
        if (Count == 0) {
            selectedTime = ed_ot_in_time.getText().toString();
        } else {
            selectedTime = ed_ot_out_time.getText().toString();
        }

        SimpleDateFormat input_format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            // Empty or malformed text throws ParseException here, so the picker keeps the current
            // time set when it was built.
            Date date = input_format.parse(selectedTime);                 // Parse selected time from String
            Calendar alarm_cal = Calendar.getInstance();                  // Create a new calendar instance
            alarm_cal.setTime(date);                                      // Set calendar to selected time
            timePickerDialog.updateTime(alarm_cal.get(Calendar.HOUR_OF_DAY),
                    alarm_cal.get(Calendar.MINUTE));                      // Set TimePickerDialog's starting time to the entered time


        } catch (ParseException e) {
            e.printStackTrace();
        }
        timePickerDialog.show();
    }

    /**
     * Posts to the UI thread so it can be called from anywhere. Each call creates a new dialog and
     * replaces the field, so closeDialogue reaches only the most recent one. Because the dialog is
     * cancelable, the user can dismiss it while a request is still running.
     */
    private void showdialogue(final String meesage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_basic_data.this, "Please wait ...",
                        meesage, true);
                ringProgressDialog.setCancelable(true);
            }
        });

    }

    /**
     * Only a dialog that is still showing is dismissed, so a reply that arrives after the user
     * cancelled does nothing here.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * The sheet's tag selects which array and field the button index applies to. A height unit
     * change resets height and inches to "0", and calculateBMI then sees "0" and clears BMI, so
     * the user re-enters the height in the new unit.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        Global_variable.PrintData(actionSheet.getTag());
        switch (actionSheet.getTag()) {
            case "Age_UOM":
                ed_age_uom.setText(arry_AgeUOM[index]);
                break;
            case "Height_UOM":
                ed_height_uom.setText(arry_HeightUOM[index]);
                checkHeightUnitAndUpdateViewAccordingly(true);
                calculateBMI();
                break;
            case "Gender":
                ed_gender.setText(arry_Gender[index]);
                break;


        }
    }

    /**
     * Adjusts only the inch field's visibility and the hints, keeping the entered values, and is
     * used after loading and at startup. Unit text that is neither CM nor Feet leaves the views as
     * they are.
     */
    private void checkHeightUnitAndUpdateViewAccordingly() {
        if (ed_height_uom.getText().toString().trim().equalsIgnoreCase("CM")) {
            til_height_inch.setVisibility(View.GONE);
            til_height.setHint("Height in CM");
        } else if (ed_height_uom.getText().toString().trim().equalsIgnoreCase("Feet")) {
            til_height_inch.setVisibility(View.VISIBLE);
            til_height.setHint("Feet");
            til_height_inch.setHint("Inch");
        }
    }

    /**
     * Same as the variant without arguments, but it also resets height and inches to "0", for use
     * when the user switches units. The flag is not read; choosing this overload is what triggers
     * the reset.
     */
    private void checkHeightUnitAndUpdateViewAccordingly(boolean isresetData) {
        if (ed_height_uom.getText().toString().trim().equalsIgnoreCase("CM")) {
            til_height_inch.setVisibility(View.GONE);
            ed_height.setText("0");
            ed_height_inch.setText("0");
            til_height.setHint("Height in CM");
        } else if (ed_height_uom.getText().toString().trim().equalsIgnoreCase("Feet")) {
            til_height_inch.setVisibility(View.VISIBLE);
            til_height.setHint("Feet");
            ed_height.setText("0");
            ed_height_inch.setText("0");
            til_height_inch.setHint("Inch");
        }
    }

    /**
     * An instance field, so a recreated activity starts at false again and fetches the record once
     * more.
     */
    private boolean isBasicDataRequested = false;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs each time the user returns to the screen, so this flag limits the
        // fetch to one per instance.
        if (!isBasicDataRequested) {
            isBasicDataRequested = true;
            getBasicData();
        }
    }
}
