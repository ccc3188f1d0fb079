/*
 * Loads and edits the general-anaesthesia reversal part of an anaesthesia record for one
 * appointment: how extubation went and the reversal time. onCreate runs init, then getIntentData,
 * then getGAReversalData, so the views are bound and the appointment id is read before the first
 * request goes out. Both the load and the submit go through one WebserviseCall with this activity
 * as the callback, and WebserviceResponse uses the request code to pick a handler. The load
 * handler fills the radio buttons and time field, and the submit handler closes the screen once
 * the server says OK. The drugs and vitals cards open other entry screens for the same
 * appointment.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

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

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_anaesthesia_records_entry_ga_reversal extends AppCompatActivity implements WebserviceCallback {
    Toolbar toolbar;
    CardView cv_drugs,cv_vitals;
    RadioButton radio_Extubation_Smooth,radio_Extubation_Broneto_Lyspern,radio_Extubation_Vomity,radio_Extubation_Tongue_Fall;
    TextInputEditText ed_Reversal_time;
    TextInputLayout til_Reversal_time;
    Button btn_submit;
    /**
     * Starts empty and is replaced in getIntentData. It is sent with every request and passed on
     * to the drugs and vitals screens.
     */
    private String AppoinmentIDP = "";
    /**
     * Created anew by each showdialogue call, so it always refers to the latest dialog, and
     * dismissed by closeDialogue when a response arrives.
     */
    private ProgressDialog ringProgressDialog;
    /**
     * The two request codes let WebserviceResponse tell the submit reply (454) from the load reply
     * (455), so they must stay different.
     */
    private final int requestCode_submitGAReversalData = 454;
    private final int requestCode_getGAReversalData = 455;
    /**
     * Hold the last time picked, seeded with the current clock time in init, so the picker reopens
     * at the previous choice rather than at the current time.
     */
    int set_hour, set_minute;
    WebserviseCall webserviceCall = new WebserviseCall();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it.
        PracticeManager.ThemeCheck(Activity_anaesthesia_records_entry_ga_reversal.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_ga_reversal);
        // init must come first because the load response writes into the views it binds, and
        // getIntentData must run before the request so the id is set.
        init();
        getIntentData();
        getGAReversalData();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate returns true in every case, so each tap submits the form.
                if (validate()) {
                    submitGAReversalData();
                }
            }
        });
        ed_Reversal_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });

        cv_drugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_anaesthesia_records_entry_ga_reversal.this, Activity_anaesthesia_records_entry_drugs_general.class);
                i.putExtra("AppoinmentIDP", AppoinmentIDP);
                // The "from" extra tags the shared drugs screen with "Reversal" as the section it
                // was opened from.
                i.putExtra("from", "Reversal");
                startActivity(i);
            }
        });
        cv_vitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_anaesthesia_records_entry_ga_reversal.this, Activity_anaesthesia_records_entry_vitals_general.class);
                i.putExtra("AppoinmentIDP", AppoinmentIDP);
                i.putExtra("from", "Reversal");
                startActivity(i);
            }
        });
    }

    private void getGAReversalData(){
        // The dialog stays up until WebserviceResponse calls closeDialogue, whether the call
        // succeeds or fails.
        showdialogue("Loading data");
        JSONObject obj = new JSONObject();
        try {
            obj.put("AppoinmentIDP", AppoinmentIDP);
            obj.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        // The JSON body is Base64-encoded before it is sent.
        webserviceCall.withBodyParameter(Global_variable.URL_record_ga, requestCode_getGAReversalData, Activity_anaesthesia_records_entry_ga_reversal.this, Global_variable.encodeBase64(obj.toString()), false);
    }
    private void showTimePicker(){
        // These clock values only seed the constructor; updateTime below replaces them with
        // set_hour and set_minute.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Launch Time Picker Dialog
        TimePickerDialog tpd = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // The parts are not zero-padded, so 9 and 5 give "9:5:00". Parsing with
                        // "H:mm" reads 9 hours and 5 minutes and ignores the trailing ":00", and
                        // formatting with "HH:mm" shows "09:05".
                        String myTime = hourOfDay + ":" + minute + ":" + "00";
                        Date date = null;
                        try {
                            date = new SimpleDateFormat("H:mm").parse(myTime);
                            Global_variable.PrintData("date obj is :::::::::::::::"+date);
                            Global_variable.PrintData("date obj is in another form:::::::::::"+ new SimpleDateFormat("HH:mm").format(date));
                            ed_Reversal_time.setText( new SimpleDateFormat("HH:mm").format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Stored even if parsing failed, so the next picker opens at this time.
                        set_hour = hourOfDay;
                        set_minute = minute;
                    }
                }, hour, minute, true);
        tpd.updateTime(set_hour,set_minute);
        tpd.show();
    }
    private void submitGAReversalData() {
        Global_variable.hideKeyBoard(Activity_anaesthesia_records_entry_ga_reversal.this);
        showdialogue("Submitting data");
        JSONObject obj = new JSONObject();
        try {
            obj.put("AppoinmentIDP", AppoinmentIDP);
            obj.put("UserIDP", Global_variable.getIDP());
            obj.put("Anaesthesiatype","gareversal");
            // Stays an empty string when no radio button is checked. The checks run in order, so
            // the first checked option wins.
            String extubation="";
            if(radio_Extubation_Smooth.isChecked()){
                extubation="Smooth";
            }
            else if(radio_Extubation_Broneto_Lyspern.isChecked()){
                extubation="Broneto / Lyspern";
            }
            else if(radio_Extubation_Vomity.isChecked()){
                extubation="Vomity";
            }
            else if(radio_Extubation_Tongue_Fall.isChecked()){
                extubation="Tongue Fall";
            }
            obj.put("Extubation",extubation);
            // The time goes as the field shows it, "HH:mm" from the picker or whatever text the
            // load put there.
            obj.put("ReversalTime",ed_Reversal_time.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        webserviceCall.withBodyParameter(Global_variable.URL_record_ga_update, requestCode_submitGAReversalData, Activity_anaesthesia_records_entry_ga_reversal.this, Global_variable.encodeBase64(obj.toString()), false);
    }
    private void getIntentData() {
        Intent i = getIntent();
        // getStringExtra returns null when the extra is absent, and that replaces the empty
        // default.
        AppoinmentIDP = i.getStringExtra("AppoinmentIDP");
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Reversal");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen without saving.
                finish();
            }
        });
        cv_drugs=findViewById(R.id.cv_drugs);
        cv_vitals=findViewById(R.id.cv_vitals);
        ed_Reversal_time=findViewById(R.id.ed_Reversal_time);
        til_Reversal_time=findViewById(R.id.til_Reversal_time);
        btn_submit=findViewById(R.id.btn_submit);
        radio_Extubation_Smooth=findViewById(R.id.radio_Extubation_Smooth);
        radio_Extubation_Broneto_Lyspern=findViewById(R.id.radio_Extubation_Broneto_Lyspern);
        radio_Extubation_Vomity=findViewById(R.id.radio_Extubation_Vomity);
        radio_Extubation_Tongue_Fall=findViewById(R.id.radio_Extubation_Tongue_Fall);

        // Seeds set_hour and set_minute, so the first picker shows the time the screen opened, for
        // example 14:07.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // the time picker starts at the current time
        set_hour=hour;
        set_minute=minute;
    }

    private boolean validate() {
        return true;
    }
    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread so the dialog can be shown from any thread. Being
                // cancelable lets the user dismiss it with back while the request is still
                // pending.
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_ga_reversal.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }
    private void closeDialogue() {
        // Checks isShowing because the user may already have cancelled the dialog.
        if (ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }
    @Override
    public void WebserviceResponse(String response, Boolean status, String ErrorMessage, int requestCode) {
        // The dialog is closed before branching, so it disappears on both success and failure.
        closeDialogue();
        if (status) {
            switch (requestCode) {
                case requestCode_submitGAReversalData:
                    ProcessResponsesubmitGAReversalData(response);
                    break;
                case requestCode_getGAReversalData:
                    ProcessResponsegetGAReversalData(response);
                    break;
            }
        } else {
            // Only the exact text "internet unavailable" leads to the network dialog. Any other
            // failure shows the generic timeout message.
            if (ErrorMessage.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    private void ProcessResponsegetGAReversalData(String response) {
        // Fills in the current time before the response is read, so the field holds a value even
        // when the response is empty, the status is not OK, or parsing fails. Opening at 14:07
        // with no saved record shows "14:07".
        if (ed_Reversal_time.getText().toString().trim().length() == 0) {
            ed_Reversal_time.setText(Global_variable.DateToString(new Date(), "HH:mm"));
        }
        if (!response.equals("")) {
            try {
                JSONObject jobj = new JSONObject(String.valueOf(response));
                String status = jobj.getString("Status");
                if (status.equals("OK")) {
                    String data = jobj.getString("Data");
                    // Data is a Base64-encoded JSON array, and only its first element is read.
                    JSONArray json_data = new JSONArray(Global_variable.decodeBase64(data));
                    Global_variable.PrintData("json data :::::::::: " + json_data);
                    // The match ignores case and uses the same four labels that submit writes. Any
                    // other value leaves every radio button unchecked.
                    if(json_data.getJSONObject(0).getString("Extubation").equalsIgnoreCase("Smooth")){
                        radio_Extubation_Smooth.setChecked(true);
                    }
                    else  if(json_data.getJSONObject(0).getString("Extubation").equalsIgnoreCase("Broneto / Lyspern")){
                        radio_Extubation_Broneto_Lyspern.setChecked(true);
                    }
                    else  if(json_data.getJSONObject(0).getString("Extubation").equalsIgnoreCase("Vomity")){
                        radio_Extubation_Vomity.setChecked(true);
                    }
                    else  if(json_data.getJSONObject(0).getString("Extubation").equalsIgnoreCase("Tongue Fall")){
                        radio_Extubation_Tongue_Fall.setChecked(true);
                    }
                    // Overwrites the default time. If the key is missing, getString throws and the
                    // catch below ends processing, with the radio button already set.
                    ed_Reversal_time.setText(json_data.getJSONObject(0).getString("ReversalTime"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void ProcessResponsesubmitGAReversalData(String response) {
        try {
            JSONObject jobj = new JSONObject(String.valueOf(response));
            String status = jobj.getString("Status");
            // Only an "OK" status closes the screen. Any other status keeps the form open so it
            // can be sent again, while a reply that is not valid JSON shows no toast.
            if (status.equals("OK")) {
                Toast.makeText(Activity_anaesthesia_records_entry_ga_reversal.this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(Activity_anaesthesia_records_entry_ga_reversal.this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void showinternetUnavailableDialog() {
        // The listener does nothing, so the dialog only informs the user.
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_ga_reversal.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();
    }
    private void showErrorDialog(String Message) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_ga_reversal.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("Error");
        // Only the error dialog gets a message text, the one passed in by WebserviceResponse.
        customeMessageDialog.setDialogMssage(Message);
        customeMessageDialog.ShowDialog();
    }
}
