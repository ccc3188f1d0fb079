/*
 * Shows and saves a pre-operative checkup form for one appointment, made of eight checkboxes and
 * two sets of radio buttons (consciousness and communication). On create it binds the views, reads
 * the appointment id and patient info from the launching Intent, fills the patient header, then
 * asks the server for any stored checkup. Loading and submitting both send a Base64-encoded JSON
 * body with the appointment id plus UserIDP or HospitalIDP, chosen by login type, through one
 * shared WebserviseCall. Replies return through WebserviceResponse, which closes the progress
 * dialog and routes by request code to the matching parser. init must run before getIntentData,
 * because getIntentData writes into the views that init binds.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import interfaces.WebserviceCallback;

import model.ModelPatientInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_anaesthesia_records_entry_pre_operative_checkup extends BasePatientActivity implements WebserviceCallback {

    /**
     * Replaced in getIntentData by the "AppoinmentIDP" extra, which is null if the launching
     * Intent did not carry it.
     */
    private String AppoinmentIDP = "";
    Toolbar toolbar;
    ImageView ivPatientPic;
    TextView tvPatientName, tvPatientGenderAge;

    CheckBox cb_patient_identified_name, cb_side_and_site_of_surgery_confirmed, cb_consent, cb_pre_operative_anaesthetic_checkup;
    CheckBox cb_machine_and_accessories, cb_investigation_reviewed, cb_NBM_status_confirmed, cb_suction_machine_checked;
    RadioButton radio_alert_and_oriented, radio_sedated, radio_unconscious, radio_language, radio_deaf_and_dumb, radio_hand_of_meaning, radio_good;
    Button btn_submit;
    ImageView ivHistory;

    ModelPatientInfo modelPatientInfo;
    WebserviseCall webserviceCall=new WebserviseCall();

    /**
     * The two request codes must stay distinct, because WebserviceResponse tells the load reply
     * from the submit reply only by this number.
     */
    private final int requestCode_submitPOCData = 454;
    private final int requestCode_getPOCData = 455;

    /**
     * Holds the dialog from the latest showdialogue call; closeDialogue dismisses whichever one is
     * stored here.
     */
    private ProgressDialog ringProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies to this activity
        // is in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_pre_operative_checkup);

        init();
        // getPOCData comes after getIntentData so the request carries the appointment id read from
        // the Intent rather than the empty default.
        getIntentData();
        getPOCData();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate returns true as written, so each tap goes straight to submitPOCData.
                if (validate())
                    submitPOCData();
            }
        });
    }

    /**
     * Each checkbox is sent as "1" or "0". Each radio chain sends the label of the first checked
     * button, or "" if none is checked. For example, with only Sedated and Good checked,
     * Consciousness is "Sedated" and Communication is "Good".
     */
    private void submitPOCData() {
        showdialogue("Submitting data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            // If the user type is neither "user" nor "hospital", no identity key is added and the
            // body carries only the appointment id and the form fields.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            jsonObject.put("PatientIdentified", cb_patient_identified_name.isChecked() ? "1" : "0");
            jsonObject.put("SideSite", cb_side_and_site_of_surgery_confirmed.isChecked() ? "1" : "0");
            jsonObject.put("Consent", cb_consent.isChecked() ? "1" : "0");
            jsonObject.put("PreAnaesthesia", cb_pre_operative_anaesthetic_checkup.isChecked() ? "1" : "0");
            jsonObject.put("Machine", cb_machine_and_accessories.isChecked() ? "1" : "0");
            jsonObject.put("Investigation", cb_investigation_reviewed.isChecked() ? "1" : "0");
            jsonObject.put("NBMStatus", cb_NBM_status_confirmed.isChecked() ? "1" : "0");
            jsonObject.put("Suction", cb_suction_machine_checked.isChecked() ? "1" : "0");
            jsonObject.put("Consciousness", radio_alert_and_oriented.isChecked() ? "Alert and Oriented" : radio_sedated.isChecked() ? "Sedated" : radio_unconscious.isChecked() ? "Unconscious" : "");
            jsonObject.put("Communication", radio_language.isChecked() ? "Language" : radio_deaf_and_dumb.isChecked() ? "Deaf and Dumb" : radio_hand_of_meaning.isChecked() ? "Hand of Meaning" : radio_good.isChecked() ? "Good" : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_checkup_update, requestCode_submitPOCData, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Sends the same identity keys as submitPOCData but no form fields; the reply is handled by
     * ProcessResponsegetPOCData.
     */
    private void getPOCData() {
        showdialogue("Loading data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_checkup, requestCode_getPOCData, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Posted to the UI thread, because a dialog can only be shown there. Each call creates a new
     * dialog and overwrites the field. Because the dialog is cancelable, the user can dismiss it
     * with back while the request is still running.
     */
    private void showdialogue(final String dialogueMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_pre_operative_checkup.this, "Please wait ...", dialogueMessage, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    private void closeDialogue() {
        // Checked first because the user may already have cancelled the dialog.
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP");
        // modelPatientInfo is dereferenced right below, so the launching Intent has to supply it.
        modelPatientInfo = intent.getParcelableExtra("modelPatientInfo");
        // dontTransform clears any earlier transformations and transform then adds the circle
        // crop, so the order of these two calls decides the final shape.
        Glide.with(this)
                .load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions()
                        .dontAnimate()
                        .dontTransform()
                        .transform(new CircleTransform(PracticeManager.mContext))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);
        ivPatientPic.setOnClickListener(v -> Global_variable.viewImagePager(this, modelPatientInfo.getPicUrl()));
        // The name view shows the combined name, age, gender and weight text, and the second
        // header view shows the operation.
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Pre Operative Checkup");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow closes this screen without submitting anything.
                finish();
            }
        });

        ivPatientPic = findViewById(R.id.iv_patientPic);
        tvPatientName = findViewById(R.id.tv_patientName);
        tvPatientGenderAge = findViewById(R.id.tv_patientGenderAge);

        cb_patient_identified_name = findViewById(R.id.cb_patient_identified_name);
        cb_side_and_site_of_surgery_confirmed = findViewById(R.id.cb_side_and_site_of_surgery_confirmed);
        cb_consent = findViewById(R.id.cb_consent);
        cb_pre_operative_anaesthetic_checkup = findViewById(R.id.cb_pre_operative_anaesthetic_checkup);
        cb_machine_and_accessories = findViewById(R.id.cb_machine_and_accessories);
        cb_investigation_reviewed = findViewById(R.id.cb_investigation_reviewed);
        cb_NBM_status_confirmed = findViewById(R.id.cb_NBM_status_confirmed);
        cb_suction_machine_checked = findViewById(R.id.cb_suction_machine_checked);

        radio_alert_and_oriented = findViewById(R.id.radio_alert_and_oriented);
        radio_sedated = findViewById(R.id.radio_sedated);
        radio_unconscious = findViewById(R.id.radio_unconscious);
        radio_language = findViewById(R.id.radio_language);
        radio_deaf_and_dumb = findViewById(R.id.radio_deaf_and_dumb);
        radio_hand_of_meaning = findViewById(R.id.radio_hand_of_meaning);
        radio_good = findViewById(R.id.radio_good);

        btn_submit = findViewById(R.id.btn_submit);
        ivHistory = findViewById(R.id.iv_history);

        // Opens the patient history with no extras and finishes this activity, so any unsubmitted
        // ticks are lost.
        ivHistory.setOnClickListener(v -> {
            startActivity(new Intent(this, ActivityPatientHistory.class));
            finish();
        });

    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error, int requestCode) {
        // The dialog is closed before any branch, so it goes away on success and on failure alike.
        // A successful reply with an unknown request code is ignored.
        closeDialogue();
        if (isSuccessful) {
            switch (requestCode) {
                case requestCode_submitPOCData:
                    ProcessResponsesubmitPOCData(response);
                    break;
                case requestCode_getPOCData:
                    ProcessResponsegetPOCData(response);
                    break;
            }
        } else {
            // This exact error text chooses the no-internet dialog; any other error shows the
            // generic timeout message.
            if (error.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * An empty response is ignored. On Status "OK", Data holds a Base64 string that decodes to a
     * JSON array, and only its first element is read. getString throws if a key is missing, which
     * stops the filling at that field: controls set before it keep their new state, and later ones
     * keep their old state.
     */
    private void ProcessResponsegetPOCData(String response) {
        if (!response.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                if (jsonObject.getString("Status").equals("OK")) {
                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);

                    // The comparison ignores case. "1" ticks the box, and any other value such as
                    // "0" unticks it.
                    cb_patient_identified_name.setChecked(jsonArray.getJSONObject(0).getString("PatientIdentified").equalsIgnoreCase("1"));
                    cb_side_and_site_of_surgery_confirmed.setChecked(jsonArray.getJSONObject(0).getString("SideSite").equalsIgnoreCase("1"));
                    cb_consent.setChecked(jsonArray.getJSONObject(0).getString("Consent").equalsIgnoreCase("1"));
                    cb_pre_operative_anaesthetic_checkup.setChecked(jsonArray.getJSONObject(0).getString("PreAnaesthesia").equalsIgnoreCase("1"));
                    cb_machine_and_accessories.setChecked(jsonArray.getJSONObject(0).getString("Machine").equalsIgnoreCase("1"));
                    cb_investigation_reviewed.setChecked(jsonArray.getJSONObject(0).getString("Investigation").equalsIgnoreCase("1"));
                    cb_NBM_status_confirmed.setChecked(jsonArray.getJSONObject(0).getString("NBMStatus").equalsIgnoreCase("1"));
                    cb_suction_machine_checked.setChecked(jsonArray.getJSONObject(0).getString("Suction").equalsIgnoreCase("1"));

                    // Only a matching label checks a button. An unknown or empty value leaves
                    // every consciousness button as it was.
                    if (jsonArray.getJSONObject(0).getString("Consciousness").equalsIgnoreCase("Alert and Oriented")) {
                        radio_alert_and_oriented.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("Consciousness").equalsIgnoreCase("Sedated")) {
                        radio_sedated.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("Consciousness").equalsIgnoreCase("Unconscious")) {
                        radio_unconscious.setChecked(true);
                    }

                    // Same rule as consciousness, with four possible labels.
                    if (jsonArray.getJSONObject(0).getString("Communication").equalsIgnoreCase("Language")) {
                        radio_language.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("Communication").equalsIgnoreCase("Deaf and Dumb")) {
                        radio_deaf_and_dumb.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("Communication").equalsIgnoreCase("Hand of Meaning")) {
                        radio_hand_of_meaning.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("Communication").equalsIgnoreCase("Good")) {
                        radio_good.setChecked(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Status "OK" shows a toast and closes the form. Any other status keeps the form open so the
     * user can retry. A parse failure is only printed, and no message is shown.
     */
    private void ProcessResponsesubmitPOCData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showinternetUnavailableDialog() {
        // The click listener does nothing, so closing the dialog just returns the user to the
        // form.
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();
    }

    private void showErrorDialog(String message) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        // The type is set before the message, and ShowDialog comes last.
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(message);
        customeMessageDialog.ShowDialog();
    }

    /**
     * Exposes the header image view to BasePatientActivity.
     */
    @Override
    protected ImageView getImageView() {
        return ivPatientPic;
    }

    @Override
    protected String getPicUrl() {
        // Reads from modelPatientInfo, so the result reflects any change made through
        // updatePatientPicUrl.
        return modelPatientInfo.getPicUrl();
    }

    @Override
    protected String getAppointmentIDP() {
        // Returns the appointment id read from the Intent.
        return AppoinmentIDP;
    }

    @Override
    protected void updatePatientPicUrl(String picUrl) {
        // Updates the in-memory model only, so later calls to getPicUrl return the new URL.
        modelPatientInfo.setPicUrl(picUrl);
    }

    /**
     * Returns true with no checks on the form, so submission never depends on which boxes or
     * buttons are ticked.
     */
    private boolean validate() {

        return true;
    }
}
