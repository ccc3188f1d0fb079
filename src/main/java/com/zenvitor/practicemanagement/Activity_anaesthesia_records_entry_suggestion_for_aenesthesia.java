/*
 * Shows and edits the anaesthesia-suggestion record for one appointment. On creation it binds the
 * views, reads the appointment ID and patient model from the launching Intent, then posts a
 * Base64-encoded JSON request to fetch any saved record. The fetch and the later submit both go
 * through the shared WebserviseCall, with this activity as the callback. WebserviceResponse closes
 * the progress dialog and uses the request code to pick a parser: one fills the form, the other
 * finishes the screen on success. The yes/no adverse-event radios show or hide the detail field,
 * and validate must pass before each submit.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import model.ModelPatientInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Implements both the radio listener and the web-service callback itself, so every checked change
 * and every server reply arrives in this class.
 */
public class Activity_anaesthesia_records_entry_suggestion_for_aenesthesia extends BasePatientActivity implements CompoundButton.OnCheckedChangeListener, WebserviceCallback {
    Toolbar toolbar;
    /**
     * Filled from the launching Intent and sent as AppoinmentIDP in both the fetch and the submit
     * request; it is also handed to the base class.
     */
    private String AppoinmentIDP = "";
    ImageView ivPatientPic,ivHistory;
    TextView tvPatientName,tvPatientGenderAge;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * The two request codes must stay distinct, since WebserviceResponse tells the fetch reply
     * from the submit reply only by this number.
     */
    private final int requestCode_submitPreOpsuggestion_for_aenesthesiaData=454;
    private final int requestCode_getPreOpsuggestion_for_aenesthesiaData=64;
    /**
     * Replaced on each showdialogue call; closeDialogue dismisses whichever dialog was created
     * last.
     */
    private ProgressDialog ringProgressDialog;
    ModelPatientInfo modelPatientInfo;
    Button btn_done;
    TextInputLayout til_AdverseEvent,til_SpecificSugession,til_Intolerance,til_DifficultAirway;
    TextInputEditText ed_AdverseEvent,ed_SpecificSugession,ed_Intolerance,ed_DifficultAirway;
    RadioButton radio_AdverseEvent_yes,radio_AdverseEvent_no,radio_spinal,radio_epiderm,radio_IV_cannulation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout is inflated
        // with it.
        PracticeManager.ThemeCheck(Activity_anaesthesia_records_entry_suggestion_for_aenesthesia.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_suggestion_for_aenesthesia);
        // Order matters: the views must exist before getIntentData fills them, and AppoinmentIDP
        // must be read before the fetch request is built.
        initialize();
        getIntentData();
        getSuggestion_for_aenesthesia();
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when validate passes; otherwise the error stays shown on the
                // adverse-event field.
                if(validate())
                    submitpreop_suggestion_for_aenesthesiaData();
            }
        });

    }

    /**
     * Builds the fetch request from the appointment ID plus one login key chosen by user type,
     * encoded as Base64 JSON; the reply comes back under
     * requestCode_getPreOpsuggestion_for_aenesthesiaData.
     */
    private void getSuggestion_for_aenesthesia() {
        showdialogue("Loading data");
        final JSONObject obj = new JSONObject();
        try {
            obj.put("AppoinmentIDP", AppoinmentIDP);

            // A user login sends UserIDP and a hospital login sends HospitalIDP; any other user
            // type sends neither key.
            if (Global_variable.getUserType().equals("user"))
                obj.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        webserviceCall.withBodyParameter(Global_variable.URL_record_sugession, requestCode_getPreOpsuggestion_for_aenesthesiaData, this, Global_variable.encodeBase64(obj.toString()), false);
    }
    /**
     * Collects the form into the update request; it is called only after validate has returned
     * true.
     */
    private void submitpreop_suggestion_for_aenesthesiaData() {
        til_AdverseEvent.setErrorEnabled(false);
        Global_variable.hideKeyBoard(Activity_anaesthesia_records_entry_suggestion_for_aenesthesia.this);
        showdialogue("Submitting data");
        final JSONObject obj = new JSONObject();
        try {
            obj.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user"))
                obj.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }

            // Only one procedure name is sent. The checks run in order, so if more than one button
            // were checked, Spinal would win; with none checked, dif keeps its initial value.
            String dif="";
            if(radio_spinal.isChecked())
                dif="Spinal";
            else if(radio_epiderm.isChecked())
                dif="Epidural";
            else if(radio_IV_cannulation.isChecked())
                dif="IV cannulation";

            obj.put("Difficult",dif);
            // Sent as a string flag: a checked yes gives "1", and anything else, including no,
            // gives "0". The loader reads "1" back to check yes again.
            obj.put("AdverseEvent",radio_AdverseEvent_yes.isChecked() ?"1":"0");

            // The free-text fields are trimmed before sending, so "  x " is stored as "x".
            obj.put("AdverseEventDetail",ed_AdverseEvent.getText().toString().trim());
            obj.put("Intolerance",ed_Intolerance.getText().toString().trim());
            obj.put("DifficultAirway",ed_DifficultAirway.getText().toString().trim());
            obj.put("SpecificSugession",ed_SpecificSugession.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        webserviceCall.withBodyParameter(Global_variable.URL_record_sugession_update, requestCode_submitPreOpsuggestion_for_aenesthesiaData, this, Global_variable.encodeBase64(obj.toString()), false);
    }
    /**
     * Posts to the UI thread so it can be called from any thread. The dialog is cancelable, so the
     * user can close it before the reply arrives.
     */
    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_suggestion_for_aenesthesia.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }
    /**
     * Called first in every response, success or failure, so the spinner is removed whatever the
     * outcome.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }
    /**
     * Blocks submit only when yes is chosen and the detail text is exactly empty. With no chosen,
     * the hidden field's content is not checked.
     */
    private boolean validate() {
        til_AdverseEvent.setErrorEnabled(false);

       if(radio_AdverseEvent_yes.isChecked()&&ed_AdverseEvent.getText().toString().equals("")){
            til_AdverseEvent.setErrorEnabled(true);
            til_AdverseEvent.setError("field should not be blank");
            ed_AdverseEvent.requestFocus();
            return false;
        }else{
            return true;
        }
    }
    /**
     * Binds every view and registers the listeners before any radio state is set in code.
     */
    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Suggestion for Anaesthesia");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivPatientPic=findViewById(R.id.ivPatientPic);
        tvPatientName=findViewById(R.id.tvPatientName);
        tvPatientGenderAge=findViewById(R.id.tvPatientGenderAge);
        btn_done=findViewById(R.id.btn_done);

        til_AdverseEvent=findViewById(R.id.til_AdverseEvent);
        til_SpecificSugession=findViewById(R.id.til_SpecificSugession);
        til_Intolerance=findViewById(R.id.til_Intolerance);
        til_DifficultAirway=findViewById(R.id.til_DifficultAirway);

        ed_AdverseEvent=findViewById(R.id.ed_AdverseEvent);
        ed_SpecificSugession=findViewById(R.id.ed_SpecificSugession);
        ed_Intolerance=findViewById(R.id.ed_Intolerance);
        ed_DifficultAirway=findViewById(R.id.ed_DifficultAirway);

        radio_AdverseEvent_yes=findViewById(R.id.radio_AdverseEvent_yes);
        radio_AdverseEvent_no=findViewById(R.id.radio_AdverseEvent_no);

        radio_spinal=findViewById(R.id.radio_spinal);
        radio_epiderm=findViewById(R.id.radio_epiderm);
        radio_IV_cannulation=findViewById(R.id.radio_IV_cannulation);
        ivHistory=findViewById(R.id.ivHistory);
        ivHistory.setOnClickListener((v -> {
            // Opens the patient history and closes this form, so entries that were not submitted
            // are dropped.
            startActivity(new Intent(Activity_anaesthesia_records_entry_suggestion_for_aenesthesia.this,ActivityPatientHistory.class));
            finish();
        }));

        radio_AdverseEvent_yes.setOnCheckedChangeListener(this);
        radio_AdverseEvent_no.setOnCheckedChangeListener(this);

        radio_spinal.setOnCheckedChangeListener(this);
        radio_epiderm.setOnCheckedChangeListener(this);
        radio_IV_cannulation.setOnCheckedChangeListener(this);

        // Runs after the listeners are attached, so onCheckedChanged fires and hides
        // til_AdverseEvent as the starting state. The fetched record may later switch the choice
        // to yes.
        radio_AdverseEvent_no.setChecked(true);
    }

    /**
     * Reads the launch extras and fills the patient header. modelPatientInfo must be present in
     * the Intent, because its fields are read right away.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP");
        modelPatientInfo=(ModelPatientInfo)intent.getParcelableExtra("modelPatientInfo");
        // Loads the patient picture with Glide, cropped to a circle by CircleTransform; tapping
        // the picture opens it in the image pager.
        Glide.with(this).load(modelPatientInfo.getPicUrl()).apply(new RequestOptions().dontAnimate().dontTransform()
                .transform(new CircleTransform(PracticeManager.mContext))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic);
        ivPatientPic.setOnClickListener(v -> {
            Global_variable.viewImagePager(Activity_anaesthesia_records_entry_suggestion_for_aenesthesia.this, modelPatientInfo.getPicUrl());
        });
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
    }




    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The checked value is read back from the button and matches isChecked. Only the two
        // adverse-event radios change anything; the three procedure radios fall through the switch
        // with no effect.
        boolean checked = ((RadioButton) compoundButton).isChecked();
        switch (compoundButton.getId()) {
            case R.id.radio_AdverseEvent_no:
                if (checked) {
                    til_AdverseEvent.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_AdverseEvent_yes:
                if (checked) {
                    til_AdverseEvent.setVisibility(View.VISIBLE);
                }
                break;


        }
    }
    /**
     * Routes by the request code that was passed to withBodyParameter. On success it calls the
     * matching parser; on failure it shows the no-internet dialog or a generic error dialog,
     * depending on responseMessage.
     */
    @Override
    public void WebserviceResponse(String result, Boolean flag, String responseMessage, int requestNumber)
    {

        closeDialogue();
        if (flag)
        {
            switch (requestNumber) {
                case requestCode_getPreOpsuggestion_for_aenesthesiaData:
                    ProcessResponsegetPreOpsuggestion_for_aenesthesiaData(result);
                    break;

                case requestCode_submitPreOpsuggestion_for_aenesthesiaData:
                    ProcessResponsesubmitPreOpsuggestion_for_aenesthesiaData(result);
                    break;

            }
        }
        else
        {
            if (responseMessage.equals("internet unavailable"))
                showinternetUnavailableDialog();
            else
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }
    }

    /**
     * Finishes the screen only when Status is OK. Any other status keeps the form open so the user
     * can retry, and a reply that is not valid JSON only prints a stack trace.
     */
    private void ProcessResponsesubmitPreOpsuggestion_for_aenesthesiaData(String result) {
        try {
            JSONObject jsonObject_main = new JSONObject(String.valueOf(result));
            String response = jsonObject_main.getString("Status");
            if (response.equals("OK")) {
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
     * Fills the form from the first record of the Base64-decoded Data array, and later elements
     * are ignored. An empty result string is skipped; an empty array makes getJSONObject(0) throw,
     * the exception is caught, and the defaults stay.
     */
    private void ProcessResponsegetPreOpsuggestion_for_aenesthesiaData(String result) {

        if(!result.equals("")) {
            try {
                JSONObject jsonObject_main = new JSONObject(String.valueOf(result));
                String response = jsonObject_main.getString("Status");
                if (response.equals("OK")) {
                    String encodedString = jsonObject_main.getString("Data");
                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(encodedString));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);
                    // Only "1" (in any case) turns on yes. Through onCheckedChanged this shows the
                    // detail field before its text is set; any other value leaves no checked.
                    if(jsonArray.getJSONObject(0).getString("AdverseEvent").equalsIgnoreCase("1"))
                    {
                        radio_AdverseEvent_yes.setChecked(true);
                        ed_AdverseEvent.setText(jsonArray.getJSONObject(0).getString("AdverseEventDetail"));
                    }
                    // Matches case-insensitively, so "epidural" from the server checks
                    // radio_epiderm, while an unknown value leaves every procedure radio as it
                    // was.
                    if(jsonArray.getJSONObject(0).getString("Difficult").equalsIgnoreCase("Spinal"))
                        radio_spinal.setChecked(true);
                    else if(jsonArray.getJSONObject(0).getString("Difficult").equalsIgnoreCase("Epidural"))
                        radio_epiderm.setChecked(true);
                    else if(jsonArray.getJSONObject(0).getString("Difficult").equalsIgnoreCase("IV cannulation"))
                        radio_IV_cannulation.setChecked(true);

                    ed_Intolerance.setText(jsonArray.getJSONObject(0).getString("Intolerance"));
                    ed_DifficultAirway.setText(jsonArray.getJSONObject(0).getString("DifficultAirway"));
                    ed_SpecificSugession.setText(jsonArray.getJSONObject(0).getString("SpecificSugession"));


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both message dialogs pass an empty click handler, so closing them has no further effect on
     * this screen.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_suggestion_for_aenesthesia.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }
    private void showErrorDialog(String text)
    {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_suggestion_for_aenesthesia.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(text);
        dialog.ShowDialog();
    }

    /**
     * These overrides give BasePatientActivity this screen's picture view, picture URL and
     * appointment ID, and let it store a new picture URL in modelPatientInfo.
     */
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
    protected void updatePatientPicUrl(String url){
        modelPatientInfo.setPicUrl(url);
    }
}
