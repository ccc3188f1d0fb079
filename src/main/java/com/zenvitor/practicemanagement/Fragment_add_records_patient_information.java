/*
 * Shows a dialog form that loads one patient's record from a Base64-encoded JSON response, lets
 * the user edit it, and posts the changes back to the server. newInstance stores the response and
 * appointment ID in static fields, and onViewCreated reads them through setDataToview after init
 * has bound every view. Only after that are the text watchers attached, so filling the form does
 * not fire them for each field. Weight and height edits then recompute the BMI and its category
 * hint live, and the height unit picker switches between feet-plus-inches and centimetres.
 * Submitting validates name and email, shows a progress dialog and sends an encoded JSON body;
 * WebserviceResponse closes the progress dialog and either dismisses the form or reports the
 * problem.
 */
package com.zenvitor.practicemanagement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.baoyz.actionsheet.ActionSheet;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import model.Model_city;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback to receive the result of the update call, and
 * ActionSheet.ActionSheetListener so unit choices made from an action sheet can be written into
 * the form.
 */
public class Fragment_add_records_patient_information extends DialogFragment implements WebserviceCallback, ActionSheet.ActionSheetListener {

    /**
     * Static, so the value passed to newInstance is shared by every instance of this form and is
     * sent back unchanged as AppoinmentIDP on submit.
     */
    private static String AppoinmentIDP = "";
    Button btn_done, btn_submit;
    TextInputLayout til_name, til_age, til_weight, til_address, til_city, til_mobile, til_email, til_height, til_height_inch, til_height_uom, til_bmi, til_age_uom, til_ID, til_motherTongue;
    TextInputEditText ed_name, ed_age, ed_weight, ed_address, edAddress2, edAddress3, edArea, edPincode, ed_city, ed_mobile, ed_email, ed_height, ed_height_inch, ed_height_uom, ed_bmi, ed_age_uom, ed_ID, ed_bloodGroup, ed_motherTongue;
    /**
     * Raw server response set by newInstance. An empty string means no record is loaded, and the
     * form keeps only its defaults (Feet, English).
     */
    private static String responseData = "";
    RadioButton rd_male, rd_female;
    /**
     * Set only from the loaded record and echoed back in the submit body. It stays null when
     * nothing was loaded.
     */
    String HospitalPatientIDP;
    /**
     * City picked on the city screen or built from the loaded record's CityIDF and CityName. Its
     * ID, not the shown name, is what gets submitted.
     */
    Model_city obj_city;
    /**
     * Tags the update call so WebserviceResponse can tell its reply apart from other request
     * codes.
     */
    private final int requestCode_submitPatientInformation = 108;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Index 0 is Feet and 1 is CM. ci_HeightUOM_position indexes this array, and setDataToview
     * relies on this order when mapping HeightType.
     */
    String[] arry_HeightUOM = {"Feet", "CM"};
    /**
     * Positions 0, 1 and 2 match the Years, Months and Days mapping in setDataToview.
     */
    String[] arry_AgeUOM = {"Years", "Months", "Days"};
    int ci_HeightUOM_position = 0;
    int ci_AgeUOM_position = 0;
    CharSequence[] Vital_selected_name_Array = {"A+", "A-", "AB+", "AB-", "B+", "B-", "O-", "O+"};
    int ci_vital_selection_position = 0;
    /**
     * Created by showdialogue when a submit starts and closed by closeDialogue when the reply
     * arrives.
     */
    private ProgressDialog ringProgressDialog;
    /**
     * Mother tongue choices. ci_plan_position holds the selected index and is static, so the last
     * selection carries over to the next instance of this form.
     */
    CharSequence[] Plan_name_Array = {"English", "Hindi", "Gujarati", "Marathi"};
    static int ci_plan_position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_add_records_patient_information, container, false);
    }


    public static Fragment_add_records_patient_information newInstance(String title, String ResponseData, String AppoinmentID) {

        // Arguments carry only the title. The response and appointment ID go into static fields,
        // so they must be passed here before the dialog's view is created.
        Fragment_add_records_patient_information frag = new Fragment_add_records_patient_information();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        responseData = ResponseData;
        AppoinmentIDP = AppoinmentID;
        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Resizes the dialog window when the keyboard opens so the lower fields can still be
        // reached.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
        // init must run first because setDataToview and every listener below use the views it
        // binds.
        init(view);


        // Filled before the text watchers are added so loading does not trigger calculateBMI once
        // per field. setDataToview computes the BMI once at its end instead.
        setDataToview();


        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the form without sending anything.
                getDialog().dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submit is skipped when validate fails; validate has already shown the error and
                // focused the field.
                if (validate()) {

                    submitPatientInformation();
                }


            }
        });
        ed_height_uom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TextView tv_title = new TextView(getActivity());
                tv_title.setText("Height in");
                tv_title.setBackgroundColor(Global_variable.fetchAccentColor(getActivity()));
                tv_title.setPadding(20, 30, 20, 30);
                tv_title.setGravity(Gravity.CENTER);
                tv_title.setTextColor(Color.WHITE);
                tv_title.setTextSize(15);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setCustomTitle(tv_title);
                builder.setCancelable(false);
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
                // Preselects the current unit. Cancel leaves the unit, the heights and the BMI
                // untouched.
                builder.setSingleChoiceItems(arry_HeightUOM, ci_HeightUOM_position, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ci_HeightUOM_position = which;
                        ed_height_uom.setText(arry_HeightUOM[ci_HeightUOM_position]);
                        // The resetting overload sets both height fields to 0. calculateBMI then
                        // clears the BMI until a new height is typed.
                        checkHeightUnitAndUpdateViewAccordingly(true);
                        calculateBMI();
                        dialog.dismiss();
                    }
                });
                builder.show();


            }
        });


        ed_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), Activity_pm_city_selection.class);
                // The chosen city comes back in onActivityResult under
                // REQUEST_CODE_FOR_CITY_SELECTION.
                startActivityForResult(i, REQUEST_CODE_FOR_CITY_SELECTION);


            }
        });


        // Each of the three watchers recomputes the BMI on every keystroke, so the BMI field and
        // its hint follow weight, height and inches live.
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

    }

    /**
     * Opens a single-choice list preselected at ci_plan_position. Choosing an entry writes the
     * language into ed_motherTongue and stores its index; Cancel leaves both as they were.
     */
    private void selectMotherTongue() {

        TextView tv_title = new TextView(getActivity());
        tv_title.setText("Select Mother Tongue");
        tv_title.setBackgroundColor(Global_variable.fetchAccentColor(getActivity()));
        tv_title.setPadding(20, 30, 20, 30);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCustomTitle(tv_title);
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        builder.setSingleChoiceItems(Plan_name_Array, ci_plan_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ci_plan_position = which;
                ed_motherTongue.setText(Plan_name_Array[ci_plan_position]);
                dialog.dismiss();
            }
        });
        builder.show();


    }

    // Leaves ci_plan_position unchanged when the language is not in the list
    private void getPlanPosition(String toString) {
        for (int i = 0; i < Plan_name_Array.length; i++) {
            // The match ignores case, so "hindi" from the server still preselects index 1.
            if (Plan_name_Array[i].toString().equalsIgnoreCase(toString)) {
                ci_plan_position = i;
                break;
            }

        }
    }

    private void setDataToview() {
        // Feet is set first so a blank form or a failed parse still shows a unit.
        ed_height_uom.setText("Feet");
        if (!responseData.equals("")) {

            try {

                JSONObject json_object = new JSONObject(String.valueOf(responseData));

                String Status = json_object.getString("Status");

                if (Status.equals("OK")) {

                    JSONArray json_array_Data = null;
                    String data = json_object.getString("Data");
                    // Data is a Base64-encoded JSON array, and only its first object is read. A
                    // missing key throws JSONException, which keeps the fields already filled and
                    // skips the rest.
                    data = Global_variable.decodeBase64(data);

                    json_array_Data = new JSONArray(data);

                    Global_variable.PrintData("json data :::::::::: " + json_array_Data);

                    ed_ID.setText(json_array_Data.getJSONObject(0).getString("PatientID"));
                    ed_name.setText(json_array_Data.getJSONObject(0).getString("Name"));
                    String dob = json_array_Data.getJSONObject(0).getString("DOB");
                    // DOB must be dd/MM/yyyy. For example, "07/03/1990" gives year 1990, month 3
                    // and day 7 for getAgeFromDOB.
                    SimpleDateFormat date_format = new SimpleDateFormat("dd/MM/yyyy");


                    try {
                        Date DateOfBirth = date_format.parse(dob);

                        int year = Integer.parseInt((String) DateFormat.format("yyyy", DateOfBirth));
                        int month = Integer.parseInt((String) DateFormat.format("MM", DateOfBirth));
                        int day = Integer.parseInt((String) DateFormat.format("dd", DateOfBirth));

                        ed_age.setText(Global_variable.getAgeFromDOB(year, month, day));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    ed_weight.setText(json_array_Data.getJSONObject(0).getString("Weight"));
                    ed_address.setText(json_array_Data.getJSONObject(0).getString("Address1"));
                    edAddress2.setText(json_array_Data.getJSONObject(0).getString("Address2"));
                    edAddress3.setText(json_array_Data.getJSONObject(0).getString("Address3"));
                    edArea.setText(json_array_Data.getJSONObject(0).getString("Area"));
                    edPincode.setText(json_array_Data.getJSONObject(0).getString("Pincode"));
                    HospitalPatientIDP = json_array_Data.getJSONObject(0).getString("HospitalPatientIDP");
                    ed_mobile.setText(json_array_Data.getJSONObject(0).getString("Mobile"));
                    ed_email.setText(json_array_Data.getJSONObject(0).getString("Email"));
                    ed_age_uom.setText(json_array_Data.getJSONObject(0).getString("AgeType"));
                    ed_height.setText(json_array_Data.getJSONObject(0).getString("Height"));
                    ed_height_inch.setText(json_array_Data.getJSONObject(0).getString("HeightInches"));
                    ed_height_uom.setText(json_array_Data.getJSONObject(0).getString("HeightType"));
                    ed_city.setText(json_array_Data.getJSONObject(0).getString("CityName"));
                    ///////setcitymodel
                    obj_city = new Model_city(json_array_Data.getJSONObject(0).getString("CityIDF"), json_array_Data.getJSONObject(0).getString("CityName"));
                    ed_bmi.setText(json_array_Data.getJSONObject(0).getString("BMI"));
                    if (json_array_Data.getJSONObject(0).getString("Gender").equalsIgnoreCase("male")) {
                        rd_male.setChecked(true);
                    } else if (json_array_Data.getJSONObject(0).getString("Gender").equalsIgnoreCase("female")) {
                        rd_female.setChecked(true);
                    }
                    // An unrecognised AgeType falls back to Years and overwrites the text written
                    // into ed_age_uom above.
                    if (json_array_Data.getJSONObject(0).getString("AgeType").equalsIgnoreCase("Years")) {
                        ci_AgeUOM_position = 0;
                    } else if (json_array_Data.getJSONObject(0).getString("AgeType").equalsIgnoreCase("Months")) {
                        ci_AgeUOM_position = 1;
                    } else if (json_array_Data.getJSONObject(0).getString("AgeType").equalsIgnoreCase("Days")) {
                        ci_AgeUOM_position = 2;
                    } else {
                        ci_AgeUOM_position = 0;
                        ed_age_uom.setText(arry_AgeUOM[ci_AgeUOM_position]);

                    }

                    // A HeightType that is neither CM nor Feet keeps the current index. The shown
                    // text is then rewritten from arry_HeightUOM below, so "cm" becomes "CM".
                    if (json_array_Data.getJSONObject(0).getString("HeightType").equalsIgnoreCase("CM")) {

                        ci_HeightUOM_position = 1;

                    } else if (json_array_Data.getJSONObject(0).getString("HeightType").equalsIgnoreCase("Feet")) {

                        ci_HeightUOM_position = 0;

                    }

                    ed_bloodGroup.setText(json_array_Data.getJSONObject(0).getString("BloodGroup"));

                    ed_height_uom.setText(arry_HeightUOM[ci_HeightUOM_position]);
                    ed_motherTongue.setText(json_array_Data.getJSONObject(0).getString("MotherToung"));
                    // Syncs the picker's preselected index with the loaded language. An unlisted
                    // language keeps the previous index.
                    getPlanPosition(json_array_Data.getJSONObject(0).getString("MotherToung"));
                    // The non-resetting overload is used so the loaded height and inches survive.
                    // The resetting one would set both to 0.
                    checkHeightUnitAndUpdateViewAccordingly();
                    // Replaces the BMI loaded from the record with one computed from the loaded
                    // weight and height.
                    calculateBMI();


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


    }


    // Updates the height fields for the selected unit and resets the entered height
    private void checkHeightUnitAndUpdateViewAccordingly(boolean resetHeight) {

        // CM hides the inch field and Feet shows it. The match ignores case and surrounding
        // spaces, and any other text changes nothing.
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
     * Switches visibility and hints the same way as the overload above, but keeps the current
     * height values.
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


    private void showdialogue(final String message) {

        // Posted to the UI thread so it can be called from any thread. The dialog is indeterminate
        // and can be cancelled with Back.
        getActivity().runOnUiThread(new Runnable() {

            public void run() {
                ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }


    private void calculateBMI() {

        // Clears the BMI and resets the hint when weight or height is blank or exactly "0".
        // Otherwise it computes a value from the current unit.
        if (ed_weight.getText().toString().trim().length() == 0 || ed_height.getText().toString().trim().length() == 0 || ed_height.getText().toString().equals("0") || ed_weight.getText().toString().equals("0")) {
            ed_bmi.setText("");
            til_bmi.setHint("BMI");

        } else {


            double bmi_result = 0;
            try {
            // The unit is matched exactly, case included, so only "Feet" and "CM" take part in the
            // calculation.
            if (ed_height_uom.getText().toString().equals("Feet")) {

                double feetheight = ed_height.getText().toString().equals("") ? 0 : Double.parseDouble(ed_height.getText().toString());
                double inchheight = ed_height_inch.getText().toString().equals("") ? 0 : Double.parseDouble(ed_height_inch.getText().toString());
                double weight = ed_weight.getText().toString().equals("") ? 0 : Double.parseDouble(ed_weight.getText().toString());


                //Convert feet and inches into metres

                feetheight = feetheight * 0.3048;
                // Both feet and inches are converted into metres here, not centimetres. One foot
                // is 0.3048 m and one metre is 39.37 in.
                inchheight = inchheight / 39.37;

                double Finalcmheight = feetheight + inchheight;

                // Example: 5 ft 7 in and 70 kg give 1.524 + 0.1778 = 1.7018 m, and 70 / 2.8961 ≈
                // 24.17.
                bmi_result = weight / (Finalcmheight * Finalcmheight);


            } else if (ed_height_uom.getText().toString().equals("CM")) {

                double cmheight = ed_height.getText().toString().equals("") ? 0 : Double.parseDouble(ed_height.getText().toString());
                double weight = ed_weight.getText().toString().equals("") ? 0 : Double.parseDouble(ed_weight.getText().toString());

                //Convert cm into metres

                cmheight = cmheight / 100.0;
                // Example: 170 cm and 70 kg give 1.70 m, and 70 / 2.89 ≈ 24.22.
                bmi_result = weight / (cmheight * cmheight);


            }
            } catch (NumberFormatException e) {
                // Text that is not a number, such as a lone ".", clears the BMI instead of
                // throwing.
                ed_bmi.setText("");
                til_bmi.setHint("BMI");
                return;
            }

            // Shows up to two decimals with no trailing zeros, so 24.2 shows as "24.2" and 24.0 as
            // "24".
            DecimalFormat twoDForm = new DecimalFormat("###.##");
            ed_bmi.setText(String.valueOf(twoDForm.format(bmi_result)));


            // The cut-offs 18.5, 25 and 30 split underweight, normal, overweight and obese, so
            // 24.17 lands in normal.
            if (bmi_result < 18.5) {

                til_bmi.setHint("BMI - underweight");

            } else if (bmi_result < 25.0) {

                til_bmi.setHint("BMI - normal");

            } else if (bmi_result < 30.0) {

                til_bmi.setHint("BMI - overweight");
            } else {

                til_bmi.setHint("BMI - obese");
            }

        }
    }

    private void closeDialogue() {

        // Called only from WebserviceResponse, which follows the showdialogue call made on submit.
        if (ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();

    }

    private void submitPatientInformation() {
        // The keyboard is hidden before the progress dialog appears.
        Global_variable.hideKeyBoard(getActivity());

        til_email.setErrorEnabled(false);
        til_mobile.setErrorEnabled(false);
        til_name.setErrorEnabled(false);


        // Stays up until WebserviceResponse closes it, whatever the outcome.
        showdialogue("Submitting data");

        JSONObject json_object_body = new JSONObject();


        try {
            // Gender is sent as an empty string when neither radio button is checked.
            if (rd_female.isChecked()) {
                json_object_body.put("PatientGender", "Female");
            } else if (rd_male.isChecked()) {
                json_object_body.put("PatientGender", "Male");
            } else {
                json_object_body.put("PatientGender", "");

            }
            json_object_body.put("AppoinmentIDP", AppoinmentIDP);
            json_object_body.put("HospitalPatientIDP", HospitalPatientIDP);
            json_object_body.put("BMI", ed_bmi.getText().toString().trim());
            json_object_body.put("PatientID", ed_ID.getText().toString().trim());
            json_object_body.put("PatientName", ed_name.getText().toString().trim());
            json_object_body.put("PatientAge", ed_age.getText().toString().trim());
            json_object_body.put("PatientWeight", ed_weight.getText().toString().trim());
            json_object_body.put("Address1", ed_address.getText().toString().trim());
            json_object_body.put("Address2", edAddress2.getText().toString().trim());
            json_object_body.put("Address3", edAddress3.getText().toString().trim());
            json_object_body.put("Area", edArea.getText().toString().trim());
            json_object_body.put("Pincode", edPincode.getText().toString().trim());
            // CityIDF falls back to an empty string when no city was loaded or picked.
            if (obj_city != null) {
                json_object_body.put("CityIDF", obj_city.getCityIDP());
            } else {
                json_object_body.put("CityIDF", "");
            }
            json_object_body.put("PatientMobile", ed_mobile.getText().toString().trim());
            json_object_body.put("PatientEmail", ed_email.getText().toString().trim());

            json_object_body.put("AgeType", ed_age_uom.getText().toString().trim());
            json_object_body.put("PatientHeight", ed_height.getText().toString().trim());
            // Inches are sent only for Feet. For CM the inch field is hidden, and an empty value
            // is sent.
            if (ed_height_uom.getText().toString().equalsIgnoreCase("Feet")) {
                json_object_body.put("HeightInches", ed_height_inch.getText().toString().trim());
            } else {
                json_object_body.put("HeightInches", "");
            }
            json_object_body.put("HeightType", ed_height_uom.getText().toString().trim());
            // Adds UserIDP for a user login or HospitalIDP for a hospital login. Any other user
            // type sends neither.
            if (Global_variable.getUserType().equals("user")) {
                json_object_body.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                json_object_body.put("HospitalIDP", Global_variable.getHospitalLoginDetails(getActivity()).getHospitalIDP());
            }
            json_object_body.put("BloodGroup", ed_bloodGroup.getText().toString().trim());
            json_object_body.put("MotherToung", ed_motherTongue.getText().toString().trim());



        } catch (JSONException e) {
            e.printStackTrace();
        }


        Global_variable.PrintData("json object ::: " + json_object_body);

        // The whole JSON body is Base64-encoded before sending. The reply arrives in
        // WebserviceResponse with requestCode_submitPatientInformation.
        webserviceCall.withBodyParameter(Global_variable.URL_record_patients_update, requestCode_submitPatientInformation, this, Global_variable.encodeBase64(json_object_body.toString()), false);


    }

    private void init(View view) {


        btn_done = view.findViewById(R.id.btn_done);
        btn_submit = view.findViewById(R.id.btn_submit);

        til_name = view.findViewById(R.id.til_name);
        til_age = view.findViewById(R.id.til_age);
        til_weight = view.findViewById(R.id.til_weight);
        til_address = view.findViewById(R.id.til_address);
        til_city = view.findViewById(R.id.til_city);
        til_mobile = view.findViewById(R.id.til_mobile);
        til_email = view.findViewById(R.id.til_email);
        til_height = view.findViewById(R.id.til_height);
        til_height_inch = view.findViewById(R.id.til_height_inch);
        til_height_uom = view.findViewById(R.id.til_height_uom);
        til_age_uom = view.findViewById(R.id.til_age_uom);
        til_bmi = view.findViewById(R.id.til_bmi);
        til_ID = view.findViewById(R.id.til_ID);
        til_motherTongue = view.findViewById(R.id.til_motherTongue);

        ed_motherTongue = view.findViewById(R.id.ed_motherTongue);
        ed_bmi = view.findViewById(R.id.ed_bmi);
        ed_bloodGroup = view.findViewById(R.id.ed_bloodGroup);
        ed_age_uom = view.findViewById(R.id.ed_age_uom);
        ed_name = view.findViewById(R.id.ed_name);
        ed_age = view.findViewById(R.id.ed_age);
        ed_weight = view.findViewById(R.id.ed_weight);
        ed_address = view.findViewById(R.id.ed_address);
        edAddress2 = view.findViewById(R.id.edAddress2);
        edAddress3 = view.findViewById(R.id.edAddress3);
        edArea = view.findViewById(R.id.edArea);
        edPincode = view.findViewById(R.id.edPincode);
        ed_city = view.findViewById(R.id.ed_city);
        ed_mobile = view.findViewById(R.id.ed_mobile);
        ed_email = view.findViewById(R.id.ed_email);
        ed_height = view.findViewById(R.id.ed_height);
        ed_height_inch = view.findViewById(R.id.ed_height_inch);
        ed_height_uom = view.findViewById(R.id.ed_height_uom);
        ed_ID = view.findViewById(R.id.ed_ID);
        rd_female = view.findViewById(R.id.rd_female);
        rd_male = view.findViewById(R.id.rd_male);
        ed_motherTongue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMotherTongue();
            }
        });
        // English is the default mother tongue. setDataToview replaces it when a record is loaded.
        ed_motherTongue.setText("English");

    }


    /**
     * Matched in onActivityResult to pick up the city returned by the city selection screen.
     */
    public final int REQUEST_CODE_FOR_CITY_SELECTION = 1;

    private boolean validate() {

        // Errors left from an earlier attempt are cleared before checking. Checking stops at the
        // first failure.
        til_email.setErrorEnabled(false);
        til_mobile.setErrorEnabled(false);
        til_name.setErrorEnabled(false);

        if (ed_name.getText().toString().trim().length() == 0) {

            til_name.setErrorEnabled(true);
            til_name.setError("Name should not be empty");
            ed_name.requestFocus();
            return false;
        }


        // Email is optional and is checked only when something was typed.
        if (ed_email.getText().toString().trim().length() > 0) {

            if (!isValidEmail(ed_email.getText().toString().trim())) {

                til_email.setErrorEnabled(true);
                til_email.setError("Email address is not valid");
                ed_email.requestFocus();
                return false;
            }

        }


        return true;
    }


    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void WebserviceResponse(String ResponseBody, Boolean responseAvailable, String responseUnavailabilityCause, int RequestCode) {

        // The progress dialog is closed for every reply, including failures, before the result is
        // handled.
        closeDialogue();
        if (responseAvailable) {


            if (RequestCode == requestCode_submitPatientInformation) {
                ProcessResponsesubmitPatientInformation(ResponseBody);
            }

        } else {


            // Only the exact cause string "internet unavailable" shows the connectivity dialog.
            // Any other cause shows the generic timeout message.
            if (responseUnavailabilityCause.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }


        }

    }

    private void ProcessResponsesubmitPatientInformation(String responseBody) {


        try {

            JSONObject json_object = new JSONObject(String.valueOf(responseBody));

            String Status = json_object.getString("Status");

            // On Status OK the form closes. Otherwise it stays open with the entries kept so the
            // user can resubmit.
            if (Status.equals("OK")) {


                Toast.makeText(getContext(), "Data submitted successfully", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();


            } else {

                Toast.makeText(getContext(), "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            // A reply that is not valid JSON only logs the stack trace, leaving the form open with
            // no message.
            e.printStackTrace();
        }


    }

    private void showinternetUnavailableDialog() {
        // The listener's onSucess does nothing, so this dialog only informs the user.
        CustomeMessageDialog obj = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {

            @Override
            public void onSucess() {


            }
        });

        obj.setDialogTye("internetUnavailable");
        obj.ShowDialog();
    }

    private void showErrorDialog(String detailMessage) {

        // Shows the given message under the Error dialog type; closing it returns to the form
        // unchanged.
        CustomeMessageDialog obj = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {

            @Override
            public void onSucess() {


            }
        });

        obj.setDialogTye("Error");
        obj.setDialogMssage(detailMessage);
        obj.ShowDialog();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }


    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        Global_variable.PrintData(actionSheet.getTag());
        // The sheet's tag decides which array the tapped index is read from. Tags other than
        // Age_UOM and Height_UOM are ignored.
        switch (actionSheet.getTag()) {

            case "Age_UOM":

                ed_age_uom.setText(arry_AgeUOM[index]);

                break;
            case "Height_UOM":
                ed_height_uom.setText(arry_HeightUOM[index]);


                break;


        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        try {
            super.onActivityResult(requestCode, resultCode, data);

            // If the city screen returns without an Intent, data is null. The resulting exception
            // is caught below, and the current city stays.
            Bundle bun = data.getExtras();


            switch (requestCode) {
                case (REQUEST_CODE_FOR_CITY_SELECTION): {
                    // Only RESULT_OK replaces obj_city, using the Parcelable stored under "value",
                    // and clears any error on the city field.
                    if (resultCode == Activity.RESULT_OK) {

                        obj_city = bun.getParcelable("value");
                        Global_variable.PrintData("data recivedddd" + obj_city.getCityName());

                        ed_city.setText(obj_city.getCityName());
                        til_city.setErrorEnabled(false);

                    }
                    break;
                }

            }

        } catch (Exception e) {

        }
    }


}
