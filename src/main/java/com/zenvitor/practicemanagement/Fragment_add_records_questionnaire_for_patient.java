/*
 * A dialog fragment shows a health questionnaire of yes/no questions, detail text fields, checkbox
 * groups and a date field, fills it from a patient record fetched elsewhere, and posts the edited
 * answers back to a web service. newInstance stores the record and an appointment id;
 * onViewCreated binds the views through init, which also checks each question's default answer,
 * and then setDataToview overwrites those defaults from the record. Every radio button reports to
 * onCheckedChanged, which shows or hides that question's detail field or checkbox block, so both
 * the defaults and the restored answers decide what is visible. Submit runs validate, then
 * submitPatientQuestionaire builds a flat JSON object of "1"/"0" flags and trimmed texts, encodes
 * it and sends it behind a progress dialog. WebserviceResponse closes that progress dialog and
 * either dismisses the fragment on an "OK" status or shows a toast or error dialog.
 */
package com.zenvitor.practicemanagement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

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

/**
 * Acts as the check-change listener for its own radio buttons and as the WebserviceCallback for
 * its submit request, so both kinds of event come back to this one instance and share its view
 * fields.
 */
public class Fragment_add_records_questionnaire_for_patient extends DialogFragment implements CompoundButton.OnCheckedChangeListener, WebserviceCallback {

    /**
     * btn_done closes the dialog without saving; btn_submit validates and then sends.
     */
    Button btn_done, btn_submit;

    /**
     * Free-text detail fields, numbered by question. Questions 4, 9 and 14 have no text field
     * because their details are checkbox groups, ed_detail_q18 holds the date chosen in the
     * picker, and ed_witness and ed_relation are sent and restored without any validation.
     */
    TextInputEditText ed_detail_q1, ed_detail_q2, ed_detail_q3, ed_detail_q5_1, ed_detail_q5_2, ed_detail_q5_3,
            ed_detail_q6,
            ed_detail_q7,
            ed_detail_q8,
            ed_detail_q10,
            ed_detail_q11,
            ed_detail_q12,
            ed_detail_q13,
            ed_detail_q15,
            ed_detail_q16,
            ed_detail_q17,
            ed_detail_q18,
            ed_witness, ed_relation;


    /**
     * Wrappers around the detail fields. onCheckedChanged hides and shows these wrappers rather
     * than the edit texts, and validate shows its error messages on them.
     */
    TextInputLayout til_detail_q1,
            til_detail_q2,
            til_detail_q3,
            til_detail_q5_1,
            til_detail_q5_2,
            til_detail_q5_3,
            til_detail_q6,
            til_detail_q7,
            til_detail_q8,
            til_detail_q10,
            til_detail_q11,
            til_detail_q12,
            til_detail_q13,
            til_detail_q15,
            til_detail_q16,
            til_detail_q17,
            til_detail_q18;

    /**
     * Containers for the checkbox groups of questions 4, 9 and 14, shown or hidden as a whole by
     * the Yes/No answer of their question.
     */
    LinearLayout ll_detail_q4, ll_detail_q9, ll_detail_q14;

    /**
     * Yes/No pairs numbered by question. No pair is numbered 18, because question 18 is answered
     * by the date in ed_detail_q18, and pair 19 maps to the "Pills" key.
     */
    RadioButton rdYes1, rdNo1,
            rdYes2, rdNo2,
            rdYes3, rdNo3,
            rdYes4,
            rdNo4,
            rdYes5, rdNo5,
            rdYes6, rdNo6,
            rdYes7, rdNo7, rdYes8, rdNo8, rdYes9, rdNo9,
            rdYes10, rdNo10, rdYes11, rdNo11, rdYes12, rdNo12, rdYes13,
            rdNo13, rdYes14, rdNo14, rdYes15, rdNo15, rdYes16, rdNo16, rdYes17, rdNo17, rdYes19, rdNo19;


    /**
     * Checkbox groups: twelve for question 4, four for question 9 and nine for question 14. Each
     * box has its own JSON key, sent and read as "1" for checked and "0" otherwise.
     */
    CheckBox q4_cb_1, q4_cb_2, q4_cb_3, q4_cb_4, q4_cb_5, q4_cb_6, q4_cb_7, q4_cb_8, q4_cb_9, q4_cb_10, q4_cb_11, q4_cb_12,
            q9_cb_1, q9_cb_2, q9_cb_3, q9_cb_4,
            q14_cb_1, q14_cb_2, q14_cb_3, q14_cb_4, q14_cb_5, q14_cb_6, q14_cb_7, q14_cb_8, q14_cb_9;


    PrefManager pref;
    /**
     * Created in showdialogue when a submit starts and dismissed in closeDialogue when the reply
     * arrives.
     */
    private ProgressDialog ringProgressDialog;
    /**
     * Date the picker opens at. It starts as the moment the fragment is created, is replaced by
     * the saved LastMenstrualDate in setDataToview, and again by each date the user picks.
     */
    Date startDate = new Date();
    /**
     * Rebuilt by showDateTimePicker on every tap of the date field, so it only ever holds the most
     * recent picker.
     */
    CustomDateTimePicker custom;
    /**
     * One web-service helper per fragment, used only for the questionnaire submit.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Sent with the submit call and compared in WebserviceResponse, so only the reply to this
     * request reaches ProcessResponsesubmitPatientQuestionaire.
     */
    private final int requestCode_submitPatientQuestionaire = 108;
    /**
     * Being static, this field and AppoinmentIDP are shared by every instance of the class, so the
     * latest newInstance or onViewCreated call decides what any open instance restores and
     * submits.
     */
    private static String responsegetPatientInformation;
    /**
     * Stays an empty string until newInstance or the argument bundle sets it;
     * submitPatientQuestionaire sends it as "AppoinmentIDP".
     */
    private static String AppoinmentIDP = "";

    /**
     * When the framework recreates the fragment it calls this constructor and restores only the
     * argument bundle, so any data must arrive through setArguments rather than through
     * constructor parameters.
     */
    public Fragment_add_records_questionnaire_for_patient() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Inflates without attaching to the container, since the dialog attaches the returned view
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_records_questionnaire_for_patient, container, false);
    }

    /**
     * Builds the fragment and packs the title, the raw record response and the appointment id into
     * its argument bundle.
     */
    public static Fragment_add_records_questionnaire_for_patient newInstance(String title, String response, String appoinmentIDP) {
        Fragment_add_records_questionnaire_for_patient frag = new Fragment_add_records_questionnaire_for_patient();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("response", response);
        args.putString("appoinmentIDP", appoinmentIDP);
        frag.setArguments(args);
        // The response and appointment id are kept in static fields and in the argument bundle.
        // onViewCreated copies them back from the bundle, so a recreated fragment still has them.
        // setDataToview and submitPatientQuestionaire read them from the static fields.
        responsegetPatientInformation = response;
        AppoinmentIDP = appoinmentIDP;
        return frag;
    }


    /**
     * Wires the screen in a fixed order: bind views and defaults, load the record, then attach the
     * button and date-field handlers.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Resizes the dialog window when the soft keyboard opens, so the lower fields of the long
        // form can still be scrolled into view.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.onViewCreated(view, savedInstanceState);
        // init has to run before setDataToview: it looks up every view that setDataToview writes
        // to, registers the check listeners and sets the default answers, so a restored "Yes" then
        // fires onCheckedChanged and reveals its details.
        init(view);
        // Bundle values take precedence over the static fields; when the bundle lacks "response",
        // the values left by the latest newInstance call are used as they are.
        if (getArguments() != null && getArguments().containsKey("response")) {
            responsegetPatientInformation = getArguments().getString("response");
            AppoinmentIDP = getArguments().getString("appoinmentIDP");
        }
        setDataToview();


        // Done dismisses the dialog straight away; nothing typed since opening is validated or
        // sent.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // The request goes out only when validate returns true; on a failure validate has already
        // marked the first empty field and moved focus to it.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validate()) {
                    submitPatientQuestionaire();
                }
            }
        });

        // Tapping the date field opens the picker at startDate, which is the saved date, the last
        // pick, or the creation time if neither exists.
        ed_detail_q18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker(startDate);


            }
        });
    }


    /**
     * Restores the saved answers from the record passed to newInstance. The reply is read as a
     * JSON object with "Status" and "Data"; "Data" goes through Global_variable.decodeBase64 and
     * is parsed as a JSON array, of which only the first element is used. An empty response skips
     * everything and leaves init's defaults. Each getString throws JSONException on a missing key,
     * so restoring stops at the first missing key: answers set before it stay, the rest keep their
     * defaults, and the exception is only printed.
     */
    private void setDataToview() {

        // An empty string means there is no saved record to load.
        if (!responsegetPatientInformation.equals("")) {
            try {
                JSONObject mainobj = new JSONObject(String.valueOf(responsegetPatientInformation));
                // The status comparison is case-sensitive; any value other than "OK" leaves the
                // form at its defaults.
                if (mainobj.getString("Status").equals("OK")) {

                    String s = mainobj.getString("Data");
                    String decodedJson = Global_variable.decodeBase64(s);
                    // If the decoded array is empty, the first getJSONObject(0) throws and the
                    // catch below ends the restore.
                    JSONArray dataarray = new JSONArray(decodedJson);
                    Global_variable.PrintData("json data :::::::::: " + dataarray);

                    // Only "Yes" answers are restored, except for questions 12 and 13, which also
                    // restore "No". A flag that is not "1" leaves the default from init in place,
                    // and the saved details text is not loaded in that case.
                    if (dataarray.getJSONObject(0).getString("ChronicDesease").equalsIgnoreCase("1")) {
                        // setChecked(true) fires onCheckedChanged, which makes til_detail_q1
                        // visible before its text is filled in.
                        rdYes1.setChecked(true);

                        ed_detail_q1.setText(dataarray.getJSONObject(0).getString("ChronicDeseaseDetails"));
                    }
                    if (dataarray.getJSONObject(0).getString("OtherDesease").equalsIgnoreCase("1")) {
                        rdYes2.setChecked(true);

                        ed_detail_q2.setText(dataarray.getJSONObject(0).getString("OtherDeseaseDetails"));
                    }

                    if (dataarray.getJSONObject(0).getString("Drug").equalsIgnoreCase("1")) {
                        rdYes3.setChecked(true);
                        ed_detail_q3.setText(dataarray.getJSONObject(0).getString("DrugDetails"));

                    }
                    // The twelve symptom boxes are restored only when Symptoms is "1"; otherwise
                    // they stay unchecked and their block stays hidden.
                    if (dataarray.getJSONObject(0).getString("Symptoms").equalsIgnoreCase("1")) {
                        rdYes4.setChecked(true);

                        // Each box is checked only when its key equals "1", ignoring case; any
                        // other value, including "0" or an empty string, unchecks it.
                        q4_cb_1.setChecked(dataarray.getJSONObject(0).getString("Cough").equalsIgnoreCase("1"));
                        q4_cb_2.setChecked(dataarray.getJSONObject(0).getString("Fever").equalsIgnoreCase("1"));
                        q4_cb_3.setChecked(dataarray.getJSONObject(0).getString("Breathlessness").equalsIgnoreCase("1"));
                        q4_cb_4.setChecked(dataarray.getJSONObject(0).getString("ChestPain").equalsIgnoreCase("1"));
                        q4_cb_5.setChecked(dataarray.getJSONObject(0).getString("Giddiness").equalsIgnoreCase("1"));
                        q4_cb_6.setChecked(dataarray.getJSONObject(0).getString("WeaknessOfLimbs").equalsIgnoreCase("1"));
                        q4_cb_7.setChecked(dataarray.getJSONObject(0).getString("Tiredness").equalsIgnoreCase("1"));
                        q4_cb_8.setChecked(dataarray.getJSONObject(0).getString("BogyWeight").equalsIgnoreCase("1"));
                        q4_cb_9.setChecked(dataarray.getJSONObject(0).getString("ImpairmentOfVision").equalsIgnoreCase("1"));
                        q4_cb_10.setChecked(dataarray.getJSONObject(0).getString("ChronicHeadache").equalsIgnoreCase("1"));
                        q4_cb_11.setChecked(dataarray.getJSONObject(0).getString("Backache").equalsIgnoreCase("1"));
                        q4_cb_12.setChecked(dataarray.getJSONObject(0).getString("Convulsion").equalsIgnoreCase("1"));
                    }
                    // Question 5 has three detail fields, all loaded together and only when
                    // Hospitalized is "1".
                    if (dataarray.getJSONObject(0).getString("Hospitalized").equalsIgnoreCase("1")) {
                        rdYes5.setChecked(true);
                        ed_detail_q5_1.setText(dataarray.getJSONObject(0).getString("HospitalizedDesease"));
                        ed_detail_q5_2.setText(dataarray.getJSONObject(0).getString("HospitalizedOperation"));
                        ed_detail_q5_3.setText(dataarray.getJSONObject(0).getString("HospitalizedAnesthesia"));
                    }

                    if (dataarray.getJSONObject(0).getString("Allergy").equalsIgnoreCase("1")) {
                        rdYes6.setChecked(true);

                        ed_detail_q6.setText(dataarray.getJSONObject(0).getString("AllergyDetails"));
                    }
                    if (dataarray.getJSONObject(0).getString("Habit").equalsIgnoreCase("1")) {
                        rdYes7.setChecked(true);

                        ed_detail_q7.setText(dataarray.getJSONObject(0).getString("HabitDetails"));
                    }
                    if (dataarray.getJSONObject(0).getString("BloodTransfusion").equalsIgnoreCase("1")) {
                        rdYes8.setChecked(true);

                        ed_detail_q8.setText(dataarray.getJSONObject(0).getString("BloodTransfusionDetails"));
                    }
                    // The four aid boxes follow the same rule as the symptom boxes: restored only
                    // under a "1" flag.
                    if (dataarray.getJSONObject(0).getString("Aid").equalsIgnoreCase("1")) {
                        rdYes9.setChecked(true);

                        q9_cb_1.setChecked(dataarray.getJSONObject(0).getString("LooseBadTeeth").equalsIgnoreCase("1"));
                        q9_cb_2.setChecked(dataarray.getJSONObject(0).getString("Dentures").equalsIgnoreCase("1"));
                        q9_cb_3.setChecked(dataarray.getJSONObject(0).getString("HearingAid").equalsIgnoreCase("1"));
                        q9_cb_4.setChecked(dataarray.getJSONObject(0).getString("ContactLenses").equalsIgnoreCase("1"));

                    }
                    if (dataarray.getJSONObject(0).getString("Relatives").equalsIgnoreCase("1")) {
                        rdYes10.setChecked(true);

                        ed_detail_q10.setText(dataarray.getJSONObject(0).getString("RelativesDetails"));
                    }
                    if (dataarray.getJSONObject(0).getString("DailyWork").equalsIgnoreCase("1")) {
                        rdYes11.setChecked(true);

                        ed_detail_q11.setText(dataarray.getJSONObject(0).getString("DailyWorkDetails"));
                    }
                    // Walk uses the opposite visibility to most questions: checking Yes hides
                    // til_detail_q12 and checking No shows it, so the details text is loaded in
                    // both branches.
                    if (dataarray.getJSONObject(0).getString("Walk").equalsIgnoreCase("1")) {
                        rdYes12.setChecked(true);
                        ed_detail_q12.setText(dataarray.getJSONObject(0).getString("WalkDetails"));
                    } else if (dataarray.getJSONObject(0).getString("Walk").equalsIgnoreCase("0")) {
                        rdNo12.setChecked(true);
                        ed_detail_q12.setText(dataarray.getJSONObject(0).getString("WalkDetails"));
                    }
                    // Climb mirrors Walk: both "1" and "0" load ClimbDetails, and "0" is the
                    // answer that reveals them.
                    if (dataarray.getJSONObject(0).getString("Climb").equalsIgnoreCase("1")) {
                        rdYes13.setChecked(true);
                        ed_detail_q13.setText(dataarray.getJSONObject(0).getString("ClimbDetails"));
                    } else if (dataarray.getJSONObject(0).getString("Climb").equalsIgnoreCase("0")) {
                        rdNo13.setChecked(true);
                        ed_detail_q13.setText(dataarray.getJSONObject(0).getString("ClimbDetails"));
                    }
                    // The nine disease boxes are restored only when SufferingDisease is "1".
                    if (dataarray.getJSONObject(0).getString("SufferingDisease").equalsIgnoreCase("1")) {
                        rdYes14.setChecked(true);
                        q14_cb_1.setChecked(dataarray.getJSONObject(0).getString("HeartDisease").equalsIgnoreCase("1"));
                        q14_cb_2.setChecked(dataarray.getJSONObject(0).getString("HighBP").equalsIgnoreCase("1"));
                        q14_cb_3.setChecked(dataarray.getJSONObject(0).getString("Diabetes").equalsIgnoreCase("1"));
                        q14_cb_4.setChecked(dataarray.getJSONObject(0).getString("KidneyDisease").equalsIgnoreCase("1"));
                        q14_cb_5.setChecked(dataarray.getJSONObject(0).getString("LiverDisease").equalsIgnoreCase("1"));
                        q14_cb_6.setChecked(dataarray.getJSONObject(0).getString("ThyroidDisease").equalsIgnoreCase("1"));
                        q14_cb_7.setChecked(dataarray.getJSONObject(0).getString("Asthama").equalsIgnoreCase("1"));
                        q14_cb_8.setChecked(dataarray.getJSONObject(0).getString("Tuberculosis").equalsIgnoreCase("1"));
                        q14_cb_9.setChecked(dataarray.getJSONObject(0).getString("Epilepsy").equalsIgnoreCase("1"));
                    }
                    if (dataarray.getJSONObject(0).getString("HIV").equalsIgnoreCase("1")) {
                        rdYes15.setChecked(true);
                        ed_detail_q15.setText(dataarray.getJSONObject(0).getString("HIVDetails"));
                    }
                    if (dataarray.getJSONObject(0).getString("HealthNote").equalsIgnoreCase("1")) {
                        rdYes16.setChecked(true);
                        ed_detail_q16.setText(dataarray.getJSONObject(0).getString("HealthNoteDetails"));
                    }
                    if (dataarray.getJSONObject(0).getString("AnaesthesiaConcern").equalsIgnoreCase("1")) {
                        rdYes17.setChecked(true);
                        ed_detail_q17.setText(dataarray.getJSONObject(0).getString("AnaesthesiaConcernDetails"));
                    }
                    // Parsed with the same "dd-MM-yyyy" pattern that the picker uses when writing,
                    // so the picker reopens at the saved day.
                    startDate = Global_variable.StringToDate(dataarray.getJSONObject(0).getString("LastMenstrualDate"), "dd-MM-yyyy");

                    // The saved date text is shown exactly as received, whatever the parse above
                    // made of it.
                    ed_detail_q18.setText(dataarray.getJSONObject(0).getString("LastMenstrualDate"));
                    // "Pills" has an explicit "No" branch, like "Walk" and "Climb". Any value other
                    // than "1" or "0" leaves the default from init.
                    if (dataarray.getJSONObject(0).getString("Pills").equalsIgnoreCase("1")) {
                        rdYes19.setChecked(true);
                    } else if (dataarray.getJSONObject(0).getString("Pills").equalsIgnoreCase("0")) {
                        rdNo19.setChecked(true);

                    }
                    // The witness fields are restored whatever the answers above were, as long as
                    // no earlier key was missing.
                    ed_witness.setText(dataarray.getJSONObject(0).getString("Witness"));
                    ed_relation.setText(dataarray.getJSONObject(0).getString("WitnessRelation"));
                }

            } catch (JSONException e) {
                // A parse failure or missing key is only printed; the user sees the form partly
                // filled or at its defaults, with no message.
                e.printStackTrace();
            }
        }


    }

    /**
     * Sends the whole form. Every question is written as a "1"/"0" flag taken from its Yes button
     * only, every text as its trimmed content, plus the appointment and user ids. The key names
     * are the same ones setDataToview reads, so a record submitted here can be loaded back. The
     * reply comes back asynchronously through WebserviceResponse.
     */
    private void submitPatientQuestionaire() {
        // Hides the keyboard so the progress dialog and any later toast are not covered by it.
        Global_variable.hideKeyBoard(getActivity());

        // Error states are cleared again so the form shows none while the request runs.
        til_detail_q1.setErrorEnabled(false);
        til_detail_q2.setErrorEnabled(false);
        til_detail_q3.setErrorEnabled(false);
        til_detail_q5_1.setErrorEnabled(false);
        til_detail_q5_2.setErrorEnabled(false);
        til_detail_q5_3.setErrorEnabled(false);
        til_detail_q6.setErrorEnabled(false);
        til_detail_q7.setErrorEnabled(false);
        til_detail_q8.setErrorEnabled(false);
        til_detail_q10.setErrorEnabled(false);
        til_detail_q11.setErrorEnabled(false);
        til_detail_q12.setErrorEnabled(false);
        til_detail_q13.setErrorEnabled(false);
        til_detail_q15.setErrorEnabled(false);
        til_detail_q16.setErrorEnabled(false);
        til_detail_q17.setErrorEnabled(false);
        til_detail_q18.setErrorEnabled(false);

        // Shown before the body is built, so the user cannot edit fields between collecting the
        // answers and sending them.
        showdialogue("Submitting data");
        JSONObject json = new JSONObject();
        try {
            // A question is "1" only when its Yes button is checked; an unchecked Yes gives "0",
            // whatever the No button shows.
            json.put("ChronicDesease", rdYes1.isChecked() ? "1" : "0");
            // Details are sent even when their field is hidden: text typed under Yes is still sent
            // after the answer changes to No, next to a "0" flag.
            json.put("ChronicDeseaseDetails", ed_detail_q1.getText().toString().trim());
            json.put("OtherDesease", rdYes2.isChecked() ? "1" : "0");
            json.put("OtherDeseaseDetails", ed_detail_q2.getText().toString().trim());
            json.put("Drug", rdYes3.isChecked() ? "1" : "0");
            json.put("DrugDetails", ed_detail_q3.getText().toString().trim());
            json.put("Symptoms", rdYes4.isChecked() ? "1" : "0");
            // Checkbox values are sent regardless of the parent answer, so Symptoms can be "0"
            // while Cough is "1" if the box was ticked before switching to No.
            json.put("Cough", q4_cb_1.isChecked() ? "1" : "0");
            json.put("Fever", q4_cb_2.isChecked() ? "1" : "0");
            json.put("Breathlessness", q4_cb_3.isChecked() ? "1" : "0");
            json.put("ChestPain", q4_cb_4.isChecked() ? "1" : "0");
            json.put("Giddiness", q4_cb_5.isChecked() ? "1" : "0");
            json.put("WeaknessOfLimbs", q4_cb_6.isChecked() ? "1" : "0");
            json.put("Tiredness", q4_cb_7.isChecked() ? "1" : "0");
            json.put("BogyWeight", q4_cb_8.isChecked() ? "1" : "0");
            json.put("ImpairmentOfVision", q4_cb_9.isChecked() ? "1" : "0");
            json.put("ChronicHeadache", q4_cb_10.isChecked() ? "1" : "0");
            json.put("Backache", q4_cb_11.isChecked() ? "1" : "0");
            json.put("Convulsion", q4_cb_12.isChecked() ? "1" : "0");
            json.put("Hospitalized", rdYes5.isChecked() ? "1" : "0");
            json.put("HospitalizedDesease", ed_detail_q5_1.getText().toString().trim());
            json.put("HospitalizedOperation", ed_detail_q5_2.getText().toString().trim());
            json.put("HospitalizedAnesthesia", ed_detail_q5_3.getText().toString().trim());
            json.put("Allergy", rdYes6.isChecked() ? "1" : "0");
            json.put("AllergyDetails", ed_detail_q6.getText().toString().trim());
            json.put("Habit", rdYes7.isChecked() ? "1" : "0");
            json.put("HabitDetails", ed_detail_q7.getText().toString().trim());
            json.put("BloodTransfusion", rdYes8.isChecked() ? "1" : "0");
            json.put("BloodTransfusionDetails", ed_detail_q8.getText().toString().trim());
            json.put("Aid", rdYes9.isChecked() ? "1" : "0");
            json.put("LooseBadTeeth", q9_cb_1.isChecked() ? "1" : "0");
            json.put("Dentures", q9_cb_2.isChecked() ? "1" : "0");
            json.put("HearingAid", q9_cb_3.isChecked() ? "1" : "0");
            json.put("ContactLenses", q9_cb_4.isChecked() ? "1" : "0");
            json.put("Relatives", rdYes10.isChecked() ? "1" : "0");
            json.put("RelativesDetails", ed_detail_q10.getText().toString().trim());
            json.put("DailyWork", rdYes11.isChecked() ? "1" : "0");
            json.put("DailyWorkDetails", ed_detail_q11.getText().toString().trim());
            // With Walk and Climb, a "0" flag is the case in which the user was shown and asked
            // for the details field.
            json.put("Walk", rdYes12.isChecked() ? "1" : "0");
            json.put("WalkDetails", ed_detail_q12.getText().toString().trim());
            json.put("Climb", rdYes13.isChecked() ? "1" : "0");
            json.put("ClimbDetails", ed_detail_q13.getText().toString().trim());
            json.put("SufferingDisease", rdYes14.isChecked() ? "1" : "0");
            json.put("HeartDisease", q14_cb_1.isChecked() ? "1" : "0");
            json.put("HighBP", q14_cb_2.isChecked() ? "1" : "0");
            json.put("Diabetes", q14_cb_3.isChecked() ? "1" : "0");
            json.put("KidneyDisease", q14_cb_4.isChecked() ? "1" : "0");
            json.put("LiverDisease", q14_cb_5.isChecked() ? "1" : "0");
            json.put("ThyroidDisease", q14_cb_6.isChecked() ? "1" : "0");
            json.put("Asthama", q14_cb_7.isChecked() ? "1" : "0");
            json.put("Tuberculosis", q14_cb_8.isChecked() ? "1" : "0");
            json.put("Epilepsy", q14_cb_9.isChecked() ? "1" : "0");
            json.put("HIV", rdYes15.isChecked() ? "1" : "0");
            json.put("HIVDetails", ed_detail_q15.getText().toString().trim());
            json.put("HealthNote", rdYes16.isChecked() ? "1" : "0");
            json.put("HealthNoteDetails", ed_detail_q16.getText().toString().trim());
            json.put("AnaesthesiaConcern", rdYes17.isChecked() ? "1" : "0");
            json.put("AnaesthesiaConcernDetails", ed_detail_q17.getText().toString().trim());
            // Sent as the displayed text: "dd-MM-yyyy" when picked, the saved string when loaded,
            // or empty when neither happened.
            json.put("LastMenstrualDate", ed_detail_q18.getText().toString().trim());
            // Pills has no detail field; only its flag is sent.
            json.put("Pills", rdYes19.isChecked() ? "1" : "0");
            json.put("Witness", ed_witness.getText().toString().trim());
            json.put("WitnessRelation", ed_relation.getText().toString().trim());

            // Taken from the static field set by newInstance or the argument bundle, and sent as
            // an empty string if neither set it.
            json.put("AppoinmentIDP", AppoinmentIDP);
            json.put("UserIDP", Global_variable.getIDP());


        } catch (JSONException e) {
            // A failure here is only printed; the request below is still sent with the keys added
            // before the failure.
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + json);
        // The body is the JSON text passed through Global_variable.encodeBase64, the counterpart
        // of the decodeBase64 call in setDataToview. The reply comes back to this fragment tagged
        // with requestCode_submitPatientQuestionaire.
        webserviceCall.withBodyParameter(Global_variable.URL_record_questionaries_update, requestCode_submitPatientQuestionaire, this, Global_variable.encodeBase64(json.toString()), false);

    }

    /**
     * Shows an indeterminate progress dialog titled "Please wait ..." with the given message.
     */
    private void showdialogue(String msg) {
        // runOnUiThread runs the block at once when the caller is already on the UI thread, as the
        // submit click is, so ringProgressDialog is assigned before the request is sent.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", msg, true);
                // Cancelable, so Back closes the spinner; the request is not stopped and
                // WebserviceResponse still runs when the reply arrives.
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Dismisses only if still showing, since the user may already have cancelled it with Back.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Opens a date-only picker seeded with indate; the chosen date replaces startDate and the text
     * of ed_detail_q18.
     */
    private void showDateTimePicker(Date indate) {

        custom = new CustomDateTimePicker(getActivity(), new CustomDateTimePicker.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog td, Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
                              String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName,
                              int hour24, int hour12, int min, int sec, String AM_PM) {
                // Stored so the next opening of the picker starts at this choice instead of the
                // saved or creation date.
                startDate = dateSelected;


                // Written with the "dd-MM-yyyy" pattern, the same one setDataToview parses, so a
                // picked date survives a save and reload.
                ed_detail_q18.setText(Global_variable.DateToString(startDate, "dd-MM-yyyy"));


            }

            // Cancelling leaves both startDate and the date field unchanged.
            @Override
            public void onCancel() {

            }
        });
        custom.set24HourFormat(false);
        // Only the date part is offered; the time values passed to onSet are not used.
        custom.hideTime(true);
        custom.setDate(indate);

        custom.showDialog();
    }

    /**
     * Checks the detail fields in question order and stops at the first failure, which gets an
     * error message and keyboard focus, returning false. A field is required only when its
     * question's current answer reveals it, so checkbox groups, the date and the witness fields
     * are never required. The test compares untrimmed text with "", so a field of only spaces
     * passes here and is then sent as an empty string after trimming.
     */
    private boolean validate() {


        // Clears errors left by an earlier attempt, so only the current failure is shown.
        til_detail_q1.setErrorEnabled(false);
        til_detail_q2.setErrorEnabled(false);
        til_detail_q3.setErrorEnabled(false);
        til_detail_q5_1.setErrorEnabled(false);
        til_detail_q5_2.setErrorEnabled(false);
        til_detail_q5_3.setErrorEnabled(false);
        til_detail_q6.setErrorEnabled(false);
        til_detail_q7.setErrorEnabled(false);
        til_detail_q8.setErrorEnabled(false);
        til_detail_q10.setErrorEnabled(false);
        til_detail_q11.setErrorEnabled(false);
        til_detail_q12.setErrorEnabled(false);
        til_detail_q13.setErrorEnabled(false);
        til_detail_q15.setErrorEnabled(false);
        til_detail_q16.setErrorEnabled(false);
        til_detail_q17.setErrorEnabled(false);
        til_detail_q18.setErrorEnabled(false);


        // Example: with Yes checked for question 1 and ed_detail_q1 empty, this sets the error,
        // focuses the field and returns false before any later question is checked.
        if (rdYes1.isChecked() && ed_detail_q1.getText().toString().equals("")) {
            til_detail_q1.setErrorEnabled(true);
            til_detail_q1.setError("field should not be blank");
            ed_detail_q1.requestFocus();
            return false;
        }
        if (rdYes2.isChecked() && ed_detail_q2.getText().toString().equals("")) {
            til_detail_q2.setErrorEnabled(true);
            til_detail_q2.setError("field should not be blank");
            ed_detail_q2.requestFocus();
            return false;
        }
        if (rdYes3.isChecked() && ed_detail_q3.getText().toString().equals("")) {
            til_detail_q3.setErrorEnabled(true);
            til_detail_q3.setError("field should not be blank");
            ed_detail_q3.requestFocus();
            return false;
        }

        // Question 5 is checked field by field: with Yes checked and only the operation field
        // empty, this test passes and the next one fails and focuses ed_detail_q5_2.
        if (rdYes5.isChecked() && ed_detail_q5_1.getText().toString().equals("")) {
            til_detail_q5_1.setErrorEnabled(true);
            ed_detail_q5_1.setError("field should not be blank");
            ed_detail_q5_1.requestFocus();
            return false;
        }
        if (rdYes5.isChecked() && ed_detail_q5_2.getText().toString().equals("")) {
            til_detail_q5_2.setErrorEnabled(true);
            ed_detail_q5_2.setError("field should not be blank");
            ed_detail_q5_2.requestFocus();
            return false;
        }
        if (rdYes5.isChecked() && ed_detail_q5_3.getText().toString().equals("")) {
            til_detail_q5_3.setErrorEnabled(true);
            ed_detail_q5_3.setError("field should not be blank");
            ed_detail_q5_3.requestFocus();
            return false;
        }

        if (rdYes6.isChecked() && ed_detail_q6.getText().toString().equals("")) {
            til_detail_q6.setErrorEnabled(true);
            til_detail_q6.setError("field should not be blank");
            ed_detail_q6.requestFocus();
            return false;
        }
        if (rdYes7.isChecked() && ed_detail_q7.getText().toString().equals("")) {
            til_detail_q7.setErrorEnabled(true);
            til_detail_q7.setError("field should not be blank");
            ed_detail_q7.requestFocus();
            return false;
        }
        if (rdYes8.isChecked() && ed_detail_q8.getText().toString().equals("")) {
            til_detail_q8.setErrorEnabled(true);
            til_detail_q8.setError("field should not be blank");
            ed_detail_q8.requestFocus();
            return false;
        }

        if (rdYes10.isChecked() && ed_detail_q10.getText().toString().equals("")) {
            til_detail_q10.setErrorEnabled(true);
            til_detail_q10.setError("field should not be blank");
            ed_detail_q10.requestFocus();
            return false;
        }
        if (rdYes11.isChecked() && ed_detail_q11.getText().toString().equals("")) {
            til_detail_q11.setErrorEnabled(true);
            til_detail_q11.setError("field should not be blank");
            ed_detail_q11.requestFocus();
            return false;
        }
        // The condition is inverted here because question 12 reveals its details on No; with No
        // checked and ed_detail_q12 empty, validation fails.
        if  (!rdYes12.isChecked() && ed_detail_q12.getText().toString().equals("")) {
            til_detail_q12.setErrorEnabled(true);
            til_detail_q12.setError("field should not be blank");
            ed_detail_q12.requestFocus();
            return false;
        }
        // Question 13 uses the same inverted rule as question 12.
        if  (!rdYes13.isChecked() && ed_detail_q13.getText().toString().equals("")) {
            til_detail_q13.setErrorEnabled(true);
            til_detail_q13.setError("field should not be blank");
            ed_detail_q13.requestFocus();
            return false;
        }
        if (rdYes15.isChecked() && ed_detail_q15.getText().toString().equals("")) {
            til_detail_q15.setErrorEnabled(true);
            til_detail_q15.setError("field should not be blank");
            ed_detail_q15.requestFocus();
            return false;
        }
        if (rdYes16.isChecked() && ed_detail_q16.getText().toString().equals("")) {
            til_detail_q16.setErrorEnabled(true);
            til_detail_q16.setError("field should not be blank");
            ed_detail_q16.requestFocus();
            return false;
        }
        if (rdYes17.isChecked() && ed_detail_q17.getText().toString().equals("")) {
            til_detail_q17.setErrorEnabled(true);
            til_detail_q17.setError("field should not be blank");
            ed_detail_q17.requestFocus();
            return false;
        }
        // Reached only when every revealed detail field checked above has text.
        return true;
    }

    /**
     * Binds every view, registers this fragment as the listener of each radio button and then sets
     * the default answers. The order matters: the listeners are attached first, so setting the
     * defaults already runs onCheckedChanged and hides the detail fields that belong to those
     * answers.
     */
    private void init(View view) {
        btn_done = view.findViewById(R.id.btn_done);
        btn_submit = view.findViewById(R.id.btn_submit);

        ed_detail_q1 = view.findViewById(R.id.ed_detail_q1);
        ed_detail_q2 = view.findViewById(R.id.ed_detail_q2);
        ed_detail_q3 = view.findViewById(R.id.ed_detail_q3);
        ed_detail_q5_1 = view.findViewById(R.id.ed_detail_q5_1);
        ed_detail_q5_2 = view.findViewById(R.id.ed_detail_q5_2);
        ed_detail_q5_3 = view.findViewById(R.id.ed_detail_q5_3);
        ed_detail_q6 = view.findViewById(R.id.ed_detail_q6);
        ed_detail_q7 = view.findViewById(R.id.ed_detail_q7);
        ed_detail_q8 = view.findViewById(R.id.ed_detail_q8);
        ed_detail_q10 = view.findViewById(R.id.ed_detail_q10);
        ed_detail_q11 = view.findViewById(R.id.ed_detail_q11);
        ed_detail_q12 = view.findViewById(R.id.ed_detail_q12);
        ed_detail_q13 = view.findViewById(R.id.ed_detail_q13);
        ed_detail_q15 = view.findViewById(R.id.ed_detail_q15);
        ed_detail_q16 = view.findViewById(R.id.ed_detail_q16);
        ed_detail_q17 = view.findViewById(R.id.ed_detail_q17);
        ed_detail_q18 = view.findViewById(R.id.ed_detail_q18);
        ed_witness = view.findViewById(R.id.ed_witness);
        ed_relation = view.findViewById(R.id.ed_relation);

        til_detail_q1 = view.findViewById(R.id.til_detail_q1);
        til_detail_q2 = view.findViewById(R.id.til_detail_q2);
        til_detail_q3 = view.findViewById(R.id.til_detail_q3);
        til_detail_q5_1 = view.findViewById(R.id.til_detail_q5_1);
        til_detail_q5_2 = view.findViewById(R.id.til_detail_q5_2);
        til_detail_q5_3 = view.findViewById(R.id.til_detail_q5_3);
        til_detail_q6 = view.findViewById(R.id.til_detail_q6);
        til_detail_q7 = view.findViewById(R.id.til_detail_q7);
        til_detail_q8 = view.findViewById(R.id.til_detail_q8);
        til_detail_q10 = view.findViewById(R.id.til_detail_q10);
        til_detail_q11 = view.findViewById(R.id.til_detail_q11);
        til_detail_q12 = view.findViewById(R.id.til_detail_q12);
        til_detail_q13 = view.findViewById(R.id.til_detail_q13);
        til_detail_q15 = view.findViewById(R.id.til_detail_q15);
        til_detail_q16 = view.findViewById(R.id.til_detail_q16);
        til_detail_q17 = view.findViewById(R.id.til_detail_q17);
        til_detail_q18 = view.findViewById(R.id.til_detail_q18);


        // These three containers are toggled as a whole, so none of their checkboxes needs its own
        // visibility handling.
        ll_detail_q4 = view.findViewById(R.id.ll_detail_q4);
        ll_detail_q9 = view.findViewById(R.id.ll_detail_q9);
        ll_detail_q14 = view.findViewById(R.id.ll_detail_q14);

        rdYes1 = view.findViewById(R.id.rdYes1);
        rdNo1 = view.findViewById(R.id.rdNo1);
        rdYes2 = view.findViewById(R.id.rdYes2);
        rdNo2 = view.findViewById(R.id.rdNo2);
        rdYes3 = view.findViewById(R.id.rdYes3);
        rdNo3 = view.findViewById(R.id.rdNo3);
        rdYes4 = view.findViewById(R.id.rdYes4);
        rdNo4 = view.findViewById(R.id.rdNo4);
        rdYes5 = view.findViewById(R.id.rdYes5);
        rdNo5 = view.findViewById(R.id.rdNo5);
        rdYes6 = view.findViewById(R.id.rdYes6);
        rdNo6 = view.findViewById(R.id.rdNo6);
        rdYes7 = view.findViewById(R.id.rdYes7);
        rdNo7 = view.findViewById(R.id.rdNo7);
        rdYes8 = view.findViewById(R.id.rdYes8);
        rdNo8 = view.findViewById(R.id.rdNo8);
        rdYes9 = view.findViewById(R.id.rdYes9);
        rdNo9 = view.findViewById(R.id.rdNo9);
        rdYes10 = view.findViewById(R.id.rdYes10);
        rdNo10 = view.findViewById(R.id.rdNo10);
        rdYes11 = view.findViewById(R.id.rdYes11);
        rdNo11 = view.findViewById(R.id.rdNo11);
        rdYes12 = view.findViewById(R.id.rdYes12);
        rdNo12 = view.findViewById(R.id.rdNo12);
        rdYes13 = view.findViewById(R.id.rdYes13);
        rdNo13 = view.findViewById(R.id.rdNo13);
        rdYes14 = view.findViewById(R.id.rdYes14);
        rdNo14 = view.findViewById(R.id.rdNo14);
        rdYes15 = view.findViewById(R.id.rdYes15);
        rdNo15 = view.findViewById(R.id.rdNo15);
        rdYes16 = view.findViewById(R.id.rdYes16);
        rdNo16 = view.findViewById(R.id.rdNo16);
        rdYes17 = view.findViewById(R.id.rdYes17);
        rdNo17 = view.findViewById(R.id.rdNo17);
        rdYes19 = view.findViewById(R.id.rdYes19);
        rdNo19 = view.findViewById(R.id.rdNo19);

        // The question 4 fields are bound to layout ids named q1_cb_1 through q1_cb_12.
        q4_cb_1 = view.findViewById(R.id.q1_cb_1);
        q4_cb_2 = view.findViewById(R.id.q1_cb_2);
        q4_cb_3 = view.findViewById(R.id.q1_cb_3);
        q4_cb_4 = view.findViewById(R.id.q1_cb_4);
        q4_cb_5 = view.findViewById(R.id.q1_cb_5);
        q4_cb_6 = view.findViewById(R.id.q1_cb_6);
        q4_cb_7 = view.findViewById(R.id.q1_cb_7);
        q4_cb_8 = view.findViewById(R.id.q1_cb_8);
        q4_cb_9 = view.findViewById(R.id.q1_cb_9);
        q4_cb_10 = view.findViewById(R.id.q1_cb_10);
        q4_cb_11 = view.findViewById(R.id.q1_cb_11);
        q4_cb_12 = view.findViewById(R.id.q1_cb_12);

        q9_cb_1 = view.findViewById(R.id.q9_cb_1);
        q9_cb_2 = view.findViewById(R.id.q9_cb_2);
        q9_cb_3 = view.findViewById(R.id.q9_cb_3);
        q9_cb_4 = view.findViewById(R.id.q9_cb_4);

        q14_cb_1 = view.findViewById(R.id.q14_cb_1);
        q14_cb_2 = view.findViewById(R.id.q14_cb_2);
        q14_cb_3 = view.findViewById(R.id.q14_cb_3);
        q14_cb_4 = view.findViewById(R.id.q14_cb_4);
        q14_cb_5 = view.findViewById(R.id.q14_cb_5);
        q14_cb_6 = view.findViewById(R.id.q14_cb_6);
        q14_cb_7 = view.findViewById(R.id.q14_cb_7);
        q14_cb_8 = view.findViewById(R.id.q14_cb_8);
        q14_cb_9 = view.findViewById(R.id.q14_cb_9);


        // Each of these registrations must come before the setChecked calls below for the defaults
        // to update visibility.
        rdYes1.setOnCheckedChangeListener(this);
        rdNo1.setOnCheckedChangeListener(this);
        rdYes2.setOnCheckedChangeListener(this);
        rdNo2.setOnCheckedChangeListener(this);
        rdYes3.setOnCheckedChangeListener(this);
        rdNo3.setOnCheckedChangeListener(this);
        rdYes4.setOnCheckedChangeListener(this);
        rdNo4.setOnCheckedChangeListener(this);
        rdYes5.setOnCheckedChangeListener(this);
        rdNo5.setOnCheckedChangeListener(this);
        rdYes6.setOnCheckedChangeListener(this);
        rdNo6.setOnCheckedChangeListener(this);
        rdYes7.setOnCheckedChangeListener(this);
        rdNo7.setOnCheckedChangeListener(this);
        rdYes8.setOnCheckedChangeListener(this);
        rdNo8.setOnCheckedChangeListener(this);
        rdYes9.setOnCheckedChangeListener(this);
        rdNo9.setOnCheckedChangeListener(this);
        rdYes10.setOnCheckedChangeListener(this);
        rdNo10.setOnCheckedChangeListener(this);
        rdYes11.setOnCheckedChangeListener(this);
        rdNo11.setOnCheckedChangeListener(this);
        rdYes12.setOnCheckedChangeListener(this);
        rdNo12.setOnCheckedChangeListener(this);
        rdYes13.setOnCheckedChangeListener(this);
        rdNo13.setOnCheckedChangeListener(this);
        rdYes14.setOnCheckedChangeListener(this);
        rdNo14.setOnCheckedChangeListener(this);
        rdYes15.setOnCheckedChangeListener(this);
        rdNo15.setOnCheckedChangeListener(this);
        rdYes16.setOnCheckedChangeListener(this);
        rdNo16.setOnCheckedChangeListener(this);
        rdYes17.setOnCheckedChangeListener(this);
        rdNo17.setOnCheckedChangeListener(this);
        rdYes19.setOnCheckedChangeListener(this);
        rdNo19.setOnCheckedChangeListener(this);


        // Default answers: No for every question except 12 and 13, which default to Yes. Because
        // of the inverted mapping for 12 and 13, every one of these defaults hides its details,
        // e.g. rdNo1 hides til_detail_q1 and rdYes12 hides til_detail_q12.
        rdNo1.setChecked(true);
        rdNo2.setChecked(true);
        rdNo3.setChecked(true);
        rdNo4.setChecked(true);
        rdNo5.setChecked(true);
        rdNo6.setChecked(true);
        rdNo7.setChecked(true);
        rdNo8.setChecked(true);
        rdNo9.setChecked(true);
        rdNo10.setChecked(true);
        rdNo11.setChecked(true);
        rdYes12.setChecked(true);
        rdYes13.setChecked(true);
        rdNo14.setChecked(true);
        rdNo15.setChecked(true);
        rdNo16.setChecked(true);
        rdNo17.setChecked(true);
        rdNo19.setChecked(true);

        pref = new PrefManager(getContext());

    }


    /**
     * Maps a Yes/No change to the visibility of that question's details.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The cast holds because only radio buttons are registered with this listener.
        boolean checked = ((RadioButton) compoundButton).isChecked();

        // rdYes19 and rdNo19 are registered but have no case, so the Pills answer changes no
        // visibility.
        switch (compoundButton.getId()) {
            case R.id.rdYes1:
                // Acts only for the button that became checked; the event from its partner being
                // unchecked is ignored, so each change of answer is handled once.
                if (checked) {
                    til_detail_q1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo1:
                if (checked) {
                    til_detail_q1.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes2:
                if (checked) {
                    til_detail_q2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo2:
                if (checked) {
                    til_detail_q2.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes3:
                if (checked) {
                    til_detail_q3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo3:
                if (checked) {
                    til_detail_q3.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes4:
                if (checked) {
                    ll_detail_q4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo4:
                if (checked) {
                    ll_detail_q4.setVisibility(View.GONE);
                }
                break;
            // Question 5 shows or hides its three detail wrappers together.
            case R.id.rdYes5:
                if (checked) {
                    til_detail_q5_1.setVisibility(View.VISIBLE);
                    til_detail_q5_2.setVisibility(View.VISIBLE);
                    til_detail_q5_3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo5:
                if (checked) {
                    til_detail_q5_1.setVisibility(View.GONE);
                    til_detail_q5_2.setVisibility(View.GONE);
                    til_detail_q5_3.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes6:
                if (checked) {
                    til_detail_q6.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo6:
                if (checked) {
                    til_detail_q6.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes7:
                if (checked) {
                    til_detail_q7.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo7:
                if (checked) {
                    til_detail_q7.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes8:
                if (checked) {
                    til_detail_q8.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo8:
                if (checked) {
                    til_detail_q8.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes9:
                if (checked) {
                    ll_detail_q9.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo9:
                if (checked) {
                    ll_detail_q9.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes10:
                if (checked) {
                    til_detail_q10.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo10:
                if (checked) {
                    til_detail_q10.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes11:
                if (checked) {
                    til_detail_q11.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo11:
                if (checked) {
                    til_detail_q11.setVisibility(View.GONE);
                }
                break;
            // Questions 12 and 13 are inverted: Yes hides the details and No shows them, matching
            // the negated checks in validate.
            case R.id.rdYes12:
                if (checked) {
                    til_detail_q12.setVisibility(View.GONE);
                }
                break;
            case R.id.rdNo12:
                if (checked) {
                    til_detail_q12.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdYes13:
                if (checked) {
                    til_detail_q13.setVisibility(View.GONE);
                }
                break;
            case R.id.rdNo13:
                if (checked) {
                    til_detail_q13.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdYes14:
                if (checked) {
                    ll_detail_q14.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo14:
                if (checked) {
                    ll_detail_q14.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes15:
                if (checked) {
                    til_detail_q15.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo15:
                if (checked) {
                    til_detail_q15.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes16:
                if (checked) {
                    til_detail_q16.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo16:
                if (checked) {
                    til_detail_q16.setVisibility(View.GONE);
                }
                break;
            case R.id.rdYes17:
                if (checked) {
                    til_detail_q17.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rdNo17:
                if (checked) {
                    til_detail_q17.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Entry point for every reply from webserviceCall. The progress dialog is closed first in
     * every case; successful replies are routed by request code, and failures are split by their
     * message.
     */
    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String message, int requestCode) {
        closeDialogue();
        if (isSuccessful) {
            // A successful reply with any other request code is ignored after the progress dialog
            // closes.
            if (requestCode == requestCode_submitPatientQuestionaire) {
                ProcessResponsesubmitPatientQuestionaire(response);
            }

        } else {
            // Exact, case-sensitive match on the helper's message; any other failure message gets
            // the generic error dialog.
            if (message.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n" + " Please try again later");
            }
        }
    }

    /**
     * Reads the submit reply as a JSON object and checks its "Status". On "OK" it confirms with a
     * toast and closes the questionnaire; on any other status it shows a failure toast and keeps
     * the form open with its contents, so the user can submit again.
     */
    private void ProcessResponsesubmitPatientQuestionaire(String response) {
        try {
            JSONObject mainobj = new JSONObject(String.valueOf(response));
            if (mainobj.getString("Status").equals("OK")) {
                Toast.makeText(getContext(), "Data submitted successfully", Toast.LENGTH_SHORT).show();
                // The fragment closes only on a confirmed save.
                getDialog().dismiss();

            } else {
                // No dismiss here: the form stays open with the user's answers so they can retry.
                Toast.makeText(getContext(), "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            // A reply that is not valid JSON or lacks "Status" is only printed: no toast appears
            // and the dialog stays open.
            e.printStackTrace();
        }


    }

    /**
     * Shows the message dialog in its "internetUnavailable" mode with no custom text; the click
     * listener is empty, so closing it triggers nothing further here.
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
     * Shows the message dialog in its "Error" mode with the given text; as above, the click
     * listener does nothing more.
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
}
