/*
 * Loads, edits and submits a status record for one appointment: five scored items (Activity,
 * Breattury, Circulation, Consciousness, OxygenSatuvation), each 0, 1 or 2, plus five vital-sign
 * text fields. onCreate builds the views and their defaults, reads the patient from the intent,
 * then requests the stored record; both server replies come back through WebserviceResponse and
 * are told apart by request code. The five score fields and int_total_score are shared state.
 * Radio changes keep them in step through onCheckedChanged and updateScore, and the submit button
 * sends them together with the trimmed vitals.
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
 * Acts as the checked-change listener for all fifteen radio buttons and as the callback for both
 * web requests, so every event comes back into this one object.
 */
public class Activity_anaesthesia_records_entry_preop_status extends BasePatientActivity implements CompoundButton.OnCheckedChangeListener, WebserviceCallback {

    /**
     * Three buttons per item; the numeric suffix is the score that onCheckedChanged stores when
     * that button becomes checked.
     */
    RadioButton radio__Activity_2,radio__Activity_1,radio__Activity_0;
    RadioButton radio__Breattury_2,radio__Breattury_1,radio__Breattury_0;
    RadioButton radio__Circulation_2,radio__Circulation_1,radio__Circulation_0;
    RadioButton radio__Consciousness_2,radio__Consciousness_1,radio__Consciousness_0;
    RadioButton radio__OxygenSatuvation_2,radio__OxygenSatuvation_1,radio__OxygenSatuvation_0;

    /**
     * These default to 0 in Java until initialize checks every "_2" button, which sets each one to
     * 2 through onCheckedChanged.
     */
    int int_Breattury,int_Circulation,int_Consciousness,int_OxygenSatuvation;
    /**
     * int_total_score is only ever recomputed as the sum of the five items, so it stays within 0
     * to 10.
     */
    int int_total_score=0,int_activity=0;

    private ProgressDialog ringProgressDialog;
    WebserviseCall webserviceCall;
    /**
     * The two codes must differ, because WebserviceResponse switches on them to pick the reply
     * handler.
     */
    private final int requestCode_submitPreOpStatusData=454,requestCode_getPreOpStatusData=64;
    private String AppoinmentIDP="";
    ModelPatientInfo modelPatientInfo;
    TextInputEditText ed_BP_SYSTOLIC,ed_BP_DIASTOLIC,ed_PULSE,ed_SPO2,ed_RR;
    ImageView ivPatientPic,ivHistory;
    TextView tvPatientName, tvPatientGenderAge, tv_total_score;
    Button btn_submit;
    Toolbar toolbar;

    /**
     * Creates the service client in the constructor, so it exists before onCreate issues the first
     * request.
     */
    public Activity_anaesthesia_records_entry_preop_status(){
        webserviceCall = new WebserviseCall();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so it runs before the layout is
        // inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_preop_status);
        // The order matters. initialize must bind the views before getIntentData writes the
        // patient into them, and getIntentData must set AppoinmentIDP before getPreopStatusData
        // sends it.
        initialize();
        getIntentData();
        getPreopStatusData();
        // The record is submitted only when validate returns true.
        btn_submit.setOnClickListener(view -> {
            if (validate())
                submitpreop_statusData();
        });
    }

    /**
     * Builds a JSON body holding the appointment ID and the caller's identity, base64-encodes it
     * and posts it. The reply arrives later in WebserviceResponse, which closes the dialog opened
     * here.
     */
    private void getPreopStatusData() {
        showdialogue("Loading data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            // Sends UserIDP for the "user" type and HospitalIDP for the "hospital" type; any other
            // type sends only AppoinmentIDP.
            if (Global_variable.getUserType().equals("user")){
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")){
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // WebserviceResponse routes the reply by requestCode_getPreOpStatusData.
        webserviceCall.withBodyParameter(Global_variable.URL_record_preop_status, requestCode_getPreOpStatusData, this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }

    /**
     * Expects both extras. modelPatientInfo is dereferenced at once, so a missing parcel stops the
     * screen here with a NullPointerException.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP");
        modelPatientInfo = intent.getParcelableExtra("modelPatientInfo");
        // Loads the picture without animation and crops it through CircleTransform; Glide's
        // automatic disk cache decides what is stored.
        Glide.with(this).load(modelPatientInfo.getPicUrl()).apply(new RequestOptions().dontAnimate().dontTransform().
                transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic);
        // The URL is read when the image is clicked rather than captured here, so a later
        // updatePatientPicUrl changes what the viewer opens.
        ivPatientPic.setOnClickListener(v -> Global_variable.viewImagePager(this, modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        // This view receives the operation text from the model.
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
    }

    /**
     * Sends the full record: the five scores and the total as strings, plus each vital as typed.
     * For example, all five items left at 2 send TotalScore "10".
     */
    private void submitpreop_statusData() {
        Global_variable.hideKeyBoard(this);
        showdialogue("Submitting data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user")){
                    jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")){
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            // The empty-string concatenation turns each int score into a JSON string, such as 2
            // becoming "2".
            jsonObject.put("Activity", "" + int_activity);
            jsonObject.put("Breattury", "" + int_Breattury);
            jsonObject.put("Circulation", "" + int_Circulation);
            jsonObject.put("Consciousness", "" + int_Consciousness);
            jsonObject.put("OxygenSatuvation", "" + int_OxygenSatuvation);
            jsonObject.put("TotalScore", "" + int_total_score);
            // Vitals are only trimmed; an empty field is sent as "".
            jsonObject.put("Pulse", ed_PULSE.getText().toString().trim());
            jsonObject.put("RR", ed_RR.getText().toString().trim());
            jsonObject.put("BPSystolic", ed_BP_SYSTOLIC.getText().toString().trim());
            jsonObject.put("BPDiastolic", ed_BP_DIASTOLIC.getText().toString().trim());
            jsonObject.put("SPO2", ed_SPO2.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // requestCode_submitPreOpStatusData makes the reply reach ProcessResponsesubmitPreOpStatusData.
        webserviceCall.withBodyParameter(Global_variable.URL_record_preop_status_update, requestCode_submitPreOpStatusData, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    //--------------------start progress bar methods here---------//
    private void showdialogue(final String message) {
        // Posted to the UI thread so the dialog is created on the main thread. Each call makes a
        // new dialog and replaces the reference held in ringProgressDialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_preop_status.this, "Please wait ...", message, true);
                // Cancelable, so the user can dismiss the spinner while a request is still
                // pending.
                ringProgressDialog.setCancelable(true);
            }
        });

    }

    /**
     * Dismisses only the dialog that ringProgressDialog currently references, which is the one
     * from the latest showdialogue call.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }
    //----------end progress bar methos here--------//
    private void initialize(){
        // Binds the views, fills the vitals with defaults, registers the history and radio
        // listeners, and finally checks the top score in each item.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Post Operative Status");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(view -> Activity_anaesthesia_records_entry_preop_status.this.finish());

        ed_PULSE = findViewById(R.id.ed_PULSE);
        ed_BP_DIASTOLIC = findViewById(R.id.ed_BP_DIASTOLIC);
        ed_BP_SYSTOLIC = findViewById(R.id.ed_BP_SYSTOLIC);
        ed_RR = findViewById(R.id.ed_RR);
        ed_SPO2 = findViewById(R.id.ed_SPO2);
        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);

        radio__Activity_2 = findViewById(R.id.radio__Activity_2);
        radio__Activity_1 = findViewById(R.id.radio__Activity_1);
        radio__Activity_0 = findViewById(R.id.radio__Activity_0);

        radio__Breattury_2 = findViewById(R.id.radio__Breattury_2);
        radio__Breattury_1 = findViewById(R.id.radio__Breattury_1);
        radio__Breattury_0 = findViewById(R.id.radio__Breattury_0);

        radio__Circulation_2 = findViewById(R.id.radio__Circulation_2);
        radio__Circulation_1 = findViewById(R.id.radio__Circulation_1);
        radio__Circulation_0 = findViewById(R.id.radio__Circulation_0);

        radio__Consciousness_2 = findViewById(R.id.radio__Consciousness_2);
        radio__Consciousness_1 = findViewById(R.id.radio__Consciousness_1);
        radio__Consciousness_0 = findViewById(R.id.radio__Consciousness_0);

        radio__OxygenSatuvation_2 = findViewById(R.id.radio__OxygenSatuvation_2);
        radio__OxygenSatuvation_1= findViewById(R.id.radio__OxygenSatuvation_1);
        radio__OxygenSatuvation_0 = findViewById(R.id.radio__OxygenSatuvation_0);

        btn_submit = findViewById(R.id.btn_submit);
        tv_total_score = findViewById(R.id.tv_total_score);

        // These defaults stay in place when the load fails or returns no record, and they are what
        // gets submitted unless the user edits them.
        ed_PULSE.setText("88");
        ed_RR.setText("18");
        ed_BP_SYSTOLIC.setText("140");
        ed_BP_DIASTOLIC.setText("82");
        ed_SPO2.setText("98");

        ivHistory = findViewById(R.id.ivHistory);

        // Opening history also finishes this screen, so anything not yet submitted is discarded.
        ivHistory.setOnClickListener(v -> {
            startActivity(new Intent(Activity_anaesthesia_records_entry_preop_status.this, ActivityPatientHistory.class));
            finish();
        });


        // The listeners are registered before the setChecked calls below, so those calls go
        // through onCheckedChanged and set the scores.
        radio__Activity_2.setOnCheckedChangeListener(this);
        radio__Activity_1.setOnCheckedChangeListener(this);
        radio__Activity_0.setOnCheckedChangeListener(this);

        radio__Breattury_2.setOnCheckedChangeListener(this);
        radio__Breattury_1.setOnCheckedChangeListener(this);
        radio__Breattury_0.setOnCheckedChangeListener(this);

        radio__Circulation_2.setOnCheckedChangeListener(this);
        radio__Circulation_1.setOnCheckedChangeListener(this);
        radio__Circulation_0.setOnCheckedChangeListener(this);

        radio__Consciousness_2.setOnCheckedChangeListener(this);
        radio__Consciousness_1.setOnCheckedChangeListener(this);
        radio__Consciousness_0.setOnCheckedChangeListener(this);

        radio__OxygenSatuvation_2.setOnCheckedChangeListener(this);
        radio__OxygenSatuvation_1.setOnCheckedChangeListener(this);
        radio__OxygenSatuvation_0.setOnCheckedChangeListener(this);

        // Each setChecked fires onCheckedChanged, which stores 2 and calls updateScore. After the
        // fifth call the label reads "Total Score = 10".
        radio__Activity_2.setChecked(true);
        radio__Breattury_2.setChecked(true);
        radio__Circulation_2.setChecked(true);
        radio__Consciousness_2.setChecked(true);
        radio__OxygenSatuvation_2.setChecked(true);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean isSelected= ((RadioButton) buttonView).isChecked();
        switch (buttonView.getId()) {
            case R.id.radio__Activity_0:
                if (isSelected){
                    int_activity=0;
                    updateScore();
                }
                break;
            case R.id.radio__Activity_1:
                if (isSelected){
                    int_activity=1;
                    updateScore();
                }
                break;
            case R.id.radio__Activity_2:
                if (isSelected){
                    int_activity=2;
                    updateScore();
                }
                break;
            case R.id.radio__Breattury_0:
                if (isSelected){
                    int_Breattury=0;
                    updateScore();
                }
                break;
            case R.id.radio__Breattury_1:
                if (isSelected){
                    int_Breattury=1;
                    updateScore();
                }
                break;
            case R.id.radio__Breattury_2:
                if (isSelected){
                    int_Breattury=2;
                    updateScore();
                }
                break;
            case R.id.radio__Circulation_0:
                if (isSelected){
                    int_Circulation=0;
                    updateScore();
                }
                break;
            case R.id.radio__Circulation_1:
                if (isSelected){
                    int_Circulation=1;
                    updateScore();
                }
                break;
            case R.id.radio__Circulation_2:
                if (isSelected){
                    int_Circulation=2;
                    updateScore();
                }
                break;
            case R.id.radio__Consciousness_0:
                if (isSelected){
                    int_Consciousness=0;
                    updateScore();
                }
                break;
            case R.id.radio__Consciousness_1:
                if (isSelected){
                    int_Consciousness=1;
                    updateScore();
                }
                break;
            case R.id.radio__Consciousness_2:
                if (isSelected){
                    int_Consciousness=2;
                    updateScore();
                }
                break;
            case R.id.radio__OxygenSatuvation_0:
                if (isSelected){
                    int_OxygenSatuvation=0;
                    updateScore();
                }
                break;
            case R.id.radio__OxygenSatuvation_1:
                if (isSelected){
                    int_OxygenSatuvation=1;
                    updateScore();
                }
                break;
            case R.id.radio__OxygenSatuvation_2:
                if (isSelected){
                    int_OxygenSatuvation=2;
                    updateScore();
                }
                break;

        }

    }

    /**
     * Sums the five item scores and shows the result. For example, Activity 2, Breattury 1,
     * Circulation 2, Consciousness 0 and OxygenSatuvation 1 give 6, shown as "Total Score = 6".
     */
    private void updateScore(){
        int_total_score=int_activity+int_Breattury+int_Circulation+int_Consciousness+int_OxygenSatuvation;
        tv_total_score.setText("Total Score = "+int_total_score);
    }

    /**
     * Closes the progress dialog before anything else. On success it dispatches by request code
     * and silently ignores unknown codes. On failure, "internet unavailable" gets its own dialog
     * and every other error gets the generic message.
     */
    @Override
    public void WebserviceResponse(String result, Boolean isexecuted, String ErrorResponse,
                                   int requestCode) {

        closeDialogue();
        if (isexecuted) {
            switch (requestCode) {
                case requestCode_getPreOpStatusData:
                    ProcessResponsegetPreOpStatusData(result);
                    break;

                case requestCode_submitPreOpStatusData:
                    ProcessResponsesubmitPreOpStatusData(result);
                    break;

            }
        } else {
            if (ErrorResponse.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * An empty result is ignored, and the record applies only when Status is "OK". Data is a
     * base64-encoded JSON array, and only its first element is read.
     */
    private void ProcessResponsegetPreOpStatusData(String result) {
        if(!result.equals("")){
            try {
                JSONObject jObject = null;
                jObject = new JSONObject(String.valueOf(result));
                String status=jObject.getString("Status");
                if(status.equals("OK")){
                    // Decodes the Data field before parsing it as an array.
                    JSONArray jsonArray=new JSONArray(Global_variable.decodeBase64(jObject.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);

                    // A value other than "0", "1" or "2" matches no branch, which leaves that
                    // item's button and score as they were. setChecked also fires
                    // onCheckedChanged, which stores the same score.
                    if(jsonArray.getJSONObject(0).getString("Activity").equalsIgnoreCase("0")) {
                        radio__Activity_0.setChecked(true);
                        int_activity=0;
                    } else if(jsonArray.getJSONObject(0).getString("Activity").equalsIgnoreCase("1")) {
                        radio__Activity_1.setChecked(true);
                        int_activity=1;
                    } else if(jsonArray.getJSONObject(0).getString("Activity").equalsIgnoreCase("2")) {
                        radio__Activity_2.setChecked(true);
                        int_activity=2;
                    }


                    if(jsonArray.getJSONObject(0).getString("Breattury").equalsIgnoreCase("0")) {
                        radio__Breattury_0.setChecked(true);
                        int_Breattury=0;
                    } else if(jsonArray.getJSONObject(0).getString("Breattury").equalsIgnoreCase("1")) {
                        radio__Breattury_1.setChecked(true);
                        int_Breattury=1;
                    } else if(jsonArray.getJSONObject(0).getString("Breattury").equalsIgnoreCase("2")) {
                        radio__Breattury_2.setChecked(true);
                        int_Breattury=2;
                    }

                    if(jsonArray.getJSONObject(0).getString("Circulation").equalsIgnoreCase("0")) {
                        radio__Circulation_0.setChecked(true);
                        int_Circulation=0;
                    } else if(jsonArray.getJSONObject(0).getString("Circulation").equalsIgnoreCase("1")) {
                        radio__Circulation_1.setChecked(true);
                        int_Circulation=1;
                    } else if(jsonArray.getJSONObject(0).getString("Circulation").equalsIgnoreCase("2")) {
                        radio__Circulation_2.setChecked(true);
                        int_Circulation=2;
                    }


                    if(jsonArray.getJSONObject(0).getString("Consciousness").equalsIgnoreCase("0")) {
                        radio__Consciousness_0.setChecked(true);
                        int_Consciousness=0;
                    } else if(jsonArray.getJSONObject(0).getString("Consciousness").equalsIgnoreCase("1")) {
                        radio__Consciousness_1.setChecked(true);
                        int_Consciousness=1;
                    } else if(jsonArray.getJSONObject(0).getString("Consciousness").equalsIgnoreCase("2")) {
                        radio__Consciousness_2.setChecked(true);
                        int_Consciousness=2;
                    }

                    if(jsonArray.getJSONObject(0).getString("OxygenSatuvation").equalsIgnoreCase("0")) {
                        radio__OxygenSatuvation_0.setChecked(true);
                        int_OxygenSatuvation=0;
                    } else if(jsonArray.getJSONObject(0).getString("OxygenSatuvation").equalsIgnoreCase("1")) {
                        radio__OxygenSatuvation_1.setChecked(true);
                        int_OxygenSatuvation=1;
                    } else if(jsonArray.getJSONObject(0).getString("OxygenSatuvation").equalsIgnoreCase("2")) {
                        radio__OxygenSatuvation_2.setChecked(true);
                        int_OxygenSatuvation=2;
                    }

                    // The returned strings overwrite the default vitals as-is.
                    ed_PULSE.setText(jsonArray.getJSONObject(0).getString("Pulse"));
                    ed_RR.setText(jsonArray.getJSONObject(0).getString("RR"));
                    ed_BP_SYSTOLIC.setText(jsonArray.getJSONObject(0).getString("BPSystolic"));
                    ed_BP_DIASTOLIC.setText(jsonArray.getJSONObject(0).getString("BPDiastolic"));
                    ed_SPO2.setText(jsonArray.getJSONObject(0).getString("SPO2"));

                    // Recomputes once more so the label reflects all five loaded scores together.
                    updateScore();

                }

            } catch (JSONException e) {
                // An empty array or a missing key throws here. Items already applied keep their
                // loaded values, and the rest keep their defaults.
                e.printStackTrace();
            }
        }

    }

    /**
     * Status "OK" shows a toast and closes the screen. Any other status shows a failure toast and
     * leaves the entries in place for another attempt. Unparseable JSON is only logged.
     */
    private void ProcessResponsesubmitPreOpStatusData(String result) {
        try {
            JSONObject jObject = null;
            jObject = new JSONObject(String.valueOf(result));
            String status=jObject.getString("Status");
            if(status.equals("OK")){
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            }else{
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener does nothing, so this dialog only informs the user and triggers no retry.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }

        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }

    /**
     * Shows the given text in an "Error"-type dialog; its listener is empty, so closing it has no
     * further effect.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();
    }

    private boolean validate(){
        return true;
    }

    /**
     * Supplies the base class with the view that shows the patient picture.
     */
    @Override
    protected ImageView getImageView() {
        return ivPatientPic;
    }

    @Override
    protected String getPicUrl() {
        // Reads the URL from modelPatientInfo each time, so it reflects any updatePatientPicUrl
        // call.
        return modelPatientInfo.getPicUrl();
    }

    @Override
    protected String getAppointmentIDP() {
        // Returns the appointment ID taken from the intent in getIntentData.
        return AppoinmentIDP;
    }

    @Override
    protected void updatePatientPicUrl(String url) {
        // Stores the new URL in the model; the click viewer and getPicUrl read it from there
        // afterwards.
        modelPatientInfo.setPicUrl(url);
    }
}
