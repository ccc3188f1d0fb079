/*
 * Android screen for entering the general-anaesthesia induction record of one appointment. On
 * creation it binds the views, reads the appointment id from the launching intent, and posts a
 * Base64-encoded JSON request to load any saved record. The reply comes back through
 * WebserviceResponse, which uses the request code to decide whether to fill the form or handle a
 * submit result. Submit turns the checked radio buttons, oxygen text and induction time into
 * another encoded JSON body, posts it to the update URL, and closes the screen when the status is
 * "OK". Three cards open the drugs, vitals and fluid screens, passing the same appointment id and
 * the origin "Induction". Each request shows a progress dialog kept in a field, and any response
 * closes it.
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

public class Activity_anaesthesia_records_entry_ga_induction extends AppCompatActivity implements WebserviceCallback {
    /**
     * Set by getIntentData from the launching intent. It is sent in both requests and forwarded to
     * the three child screens, so it must be read before getGAInductionData runs.
     */
    private String AppoinmentIDP = "";
    Toolbar toolbar;
    CardView cv_fluid, cv_drugs, cv_vitals;

    TextInputEditText ed_induction_time, ed_Oxygen;
    TextInputLayout til_induction_time, til_Oxygen;

    Button btn_submit;

    /**
     * The time the picker opens at. init seeds it with the current clock, and each selection
     * overwrites it, so reopening the picker shows the last chosen time.
     */
    int set_hour, set_minute;

    RadioButton radio_Position_Suprime, radio_Position_Left_Leteral, radio_Position_Right_Leteral,
            radio_Position_Prone, radio_Position_Lithotomy;

    RadioButton radio_Inhelation_Halothane, radio_Inhelation_Isoflurene, radio_Inhelation_Saroflurene, radio_Inhelation_Desflurene;

    RadioButton radio_event_Smooth, radio__event_Hypotension, radio_event_Hypoxia, radio__event_Arrythematic,
            radio_event_BradyCardia, radio_event_Bronelospasm, radio_event_Vomittary, radio_event_Laryangospasm;


    /**
     * One helper serves both requests. This activity passes itself as the callback, so every reply
     * lands in WebserviceResponse.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * These two codes are the only thing that tells the load reply from the submit reply in
     * WebserviceResponse, so they must stay different.
     */
    private final int requestCode_submitGAInductionData =454;
    private final int requestCode_getGAInductionData =455;
    /**
     * showdialogue replaces this reference on each call and closeDialogue dismisses whichever
     * dialog it currently holds.
     */
    private ProgressDialog ringProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so anything it applies to the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_ga_induction);

        // The order matters. init binds the views that the later steps use, and getIntentData must
        // fill AppoinmentIDP before getGAInductionData puts it into the request.
        init();
        getIntentData();
        getGAInductionData();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As written, validate returns true, so every tap sends whatever the form
                // currently holds.
                if(validate())
                {
                    submitGAInductionData();
                }
            }
        });

        ed_induction_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time field is filled only through the picker, which writes "HH:mm" text into
                // it.
                showTimePicker();
            }
        });

        cv_drugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child screen is started without finishing this one, so the user returns here
                // with the form as it was. "from" tells the shared screen that it was opened from
                // induction.
                Intent intent = new Intent(Activity_anaesthesia_records_entry_ga_induction.this,Activity_anaesthesia_records_entry_drugs_general.class);
                intent.putExtra("AppoinmentIDP",AppoinmentIDP);
                intent.putExtra("from","Induction");
                startActivity(intent);
            }
        });
        cv_vitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_anaesthesia_records_entry_ga_induction.this,Activity_anaesthesia_records_entry_vitals_general.class);
                intent.putExtra("AppoinmentIDP",AppoinmentIDP);
                intent.putExtra("from","Induction");
                startActivity(intent);
            }
        });
        cv_fluid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_anaesthesia_records_entry_ga_induction.this,Activity_anaesthesia_records_entry_fluid_general.class);
                intent.putExtra("AppoinmentIDP",AppoinmentIDP);
                intent.putExtra("from","Induction");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds {AppoinmentIDP, UserIDP}, Base64-encodes its text and posts it with the load code. A
     * JSONException from put is only printed, so the request still goes out with whatever keys
     * were added.
     */
    private void getGAInductionData() {
        showdialogue("Loading data");
        JSONObject json = new JSONObject();

        try {
            json.put("AppoinmentIDP", AppoinmentIDP);
            json.put("UserIDP", Global_variable.getIDP());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + json);
        webserviceCall.withBodyParameter(Global_variable.URL_record_ga, requestCode_getGAInductionData, this, Global_variable.encodeBase64(json.toString()), false);
    }

    private void showTimePicker() {

        // These clock values are only the constructor defaults. updateTime below moves the dialog
        // to set_hour/set_minute before it is shown.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(Activity_anaesthesia_records_entry_ga_induction.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                // For example, 9 and 5 build "9:5:00". Parsing with "H:mm" reads hour 9 and minute
                // 5 and ignores the trailing ":00", because DateFormat.parse need not consume the
                // whole string. Formatting with "HH:mm" then yields "09:05".
                String strDate = selectedHour + ":" + selectedMinute + ":00";
                SimpleDateFormat formatter = new SimpleDateFormat("H:mm");
                try
                {
                    Date date= formatter.parse(strDate);
                    Global_variable.PrintData("date obj is :::::::::::::::"+ date);
                    Global_variable.PrintData("date obj is in another form:::::::::::"+ new SimpleDateFormat("HH:mm").format(date));
                    ed_induction_time.setText(new SimpleDateFormat("HH:mm").format(date));
                }
                catch (ParseException e){
                    // If parsing fails, the text field keeps its old value, but
                    // set_hour/set_minute below still take the new selection.
                    e.printStackTrace();
                }

                set_hour = selectedHour;
                set_minute = selectedMinute;
            }
        }, hour, minute, true);//Yes 24 hour time
        // Reopening the picker therefore shows the last selection, or the clock time captured in
        // init on first use.
        mTimePicker.updateTime(set_hour, set_minute);
        mTimePicker.show();
    }

    /**
     * Hides the keyboard and shows the dialog, then sends a record tagged with the fixed type
     * "gainduction" to the update URL using the submit code.
     */
    private void submitGAInductionData() {
        Global_variable.hideKeyBoard(this);
        showdialogue("Submitting data");
        JSONObject json = new JSONObject();

        try {
            json.put("AppoinmentIDP", AppoinmentIDP);
            json.put("UserIDP", Global_variable.getIDP());
            json.put("Anaesthesiatype", "gainduction");

            //-----------------radio button checked
            String Position = "";
            // In each radio group, the first checked button in the else-if chain supplies the
            // text, and an empty string is sent when none is checked. The same texts are matched
            // case-insensitively when loading, so a spelling change here must also be made in
            // ProcessResponsegetGAInductionData.
            if (radio_Position_Suprime.isChecked())
            {
                Position = "Suprime";
            }
            else if (radio_Position_Left_Leteral.isChecked())
            {
                Position = "Left Leteral";
            }
            else if (radio_Position_Right_Leteral.isChecked())
            {
                Position = "Right Leteral";
            }
            else if (radio_Position_Prone.isChecked())
            {
                Position = "Prone";
            }
            else if (radio_Position_Lithotomy.isChecked())
            {
                Position = "Lithotomy";
            }
            json.put("Position", Position);

            //---Inhelation--

            String Inhelation = "";
            // The value is sent under the key "Inhalation", the same key the load reply is read
            // from.
            if (radio_Inhelation_Halothane.isChecked())
            {
                Inhelation = "Halothane";
            }
            else if (radio_Inhelation_Isoflurene.isChecked())
            {
                Inhelation = "Isoflurene";
            }
            else if (radio_Inhelation_Saroflurene.isChecked())
            {
                Inhelation = "Saroflurene";
            }
            else if (radio_Inhelation_Desflurene.isChecked())
            {
                Inhelation = "Desflurene";
            }

            json.put("Inhalation", Inhelation);

            //-----------Event----
            String Event = "";
            if (radio_event_Smooth.isChecked())
            {
                Event = "Smooth";
            }
            else if (radio__event_Hypotension.isChecked())
            {
                Event = "Hypotension";
            }
            else if (radio_event_Hypoxia.isChecked())
            {
                Event = "Hypoxia";
            }
            else if (radio__event_Arrythematic.isChecked())
            {
                Event = "Arrythematic";
            }
            else if (radio_event_BradyCardia.isChecked())
            {
                Event = "BradyCardia";
            }
            else if (radio_event_Bronelospasm.isChecked())
            {
                Event = "Bronelospasm";
            }
            else if (radio_event_Vomittary.isChecked())
            {
                Event = "Vomittary";
            }
            else if (radio_event_Laryangospasm.isChecked())
            {
                Event = "Laryangospasm";
            }

            json.put("Event", Event);
            // Both fields are sent as trimmed text. The time is in "HH:mm" form whether it came
            // from the picker or from the default filled in when loading.
            json.put("InductionOxygen", ed_Oxygen.getText().toString().trim());
            json.put("InductionTime", ed_induction_time.getText().toString().trim());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + json);
        webserviceCall.withBodyParameter(Global_variable.URL_record_ga_update, requestCode_submitGAInductionData, this, Global_variable.encodeBase64(json.toString()), false);
    }

    private void getIntentData() {
        // getStringExtra returns null when the launcher did not add this extra.
        AppoinmentIDP = getIntent().getStringExtra("AppoinmentIDP");
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only this null-checked block enables the up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Induction");
        toolbar.setTitleTextColor(Color.WHITE);
        // The navigation icon closes the screen without submitting, so unsaved edits are dropped.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        cv_fluid = findViewById(R.id.cv_fluid);

        cv_drugs = findViewById(R.id.cv_drugs);

        cv_vitals = findViewById(R.id.cv_vitals);

        ed_induction_time = findViewById(R.id.ed_induction_time);
        ed_Oxygen = findViewById(R.id.ed_Oxygen);

        til_induction_time = findViewById(R.id.til_induction_time);
        til_Oxygen = findViewById(R.id.til_Oxygen);

        btn_submit = findViewById(R.id.btn_submit);

        radio_event_Smooth = findViewById(R.id.radio_event_Smooth);
        radio__event_Hypotension = findViewById(R.id.radio__event_Hypotension);
        radio_event_Hypoxia = findViewById(R.id.radio_event_Hypoxia);
        radio__event_Arrythematic = findViewById(R.id.radio__event_Arrythematic);
        radio_event_BradyCardia = findViewById(R.id.radio_event_BradyCardia);
        radio_event_Bronelospasm = findViewById(R.id.radio_event_Bronelospasm);
        radio_event_Vomittary = findViewById(R.id.radio_event_Vomittary);
        radio_event_Laryangospasm = findViewById(R.id.radio_event_Laryangospasm);

        radio_Inhelation_Halothane = findViewById(R.id.radio_Inhelation_Halothane);
        radio_Inhelation_Isoflurene = findViewById(R.id.radio_Inhelation_Isoflurene);
        radio_Inhelation_Saroflurene = findViewById(R.id.radio_Inhelation_Saroflurene);
        radio_Inhelation_Desflurene = findViewById(R.id.radio_Inhelation_Desflurene);

        radio_Position_Suprime = findViewById(R.id.radio_Position_Suprime);
        radio_Position_Left_Leteral = findViewById(R.id.radio_Position_Left_Leteral);
        radio_Position_Right_Leteral = findViewById(R.id.radio_Position_Right_Leteral);
        radio_Position_Prone = findViewById(R.id.radio_Position_Prone);
        radio_Position_Lithotomy = findViewById(R.id.radio_Position_Lithotomy);


        // Seeds the picker's starting time with the current clock, taken once when the screen is
        // created.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        set_hour = hour;
        set_minute = minute;
    }

    private void showdialogue(final String mes) {
        // Posting to the UI thread lets this be called from any thread. The dialog is cancelable,
        // so the user can dismiss it while the request is still running.
        runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_ga_induction.this, "Please wait ...", mes, true);
                ringProgressDialog.setCancelable(true);
            }
        });

    }

    private void closeDialogue() {
        // Dismisses only when the dialog is still visible, for example when the user has not
        // already cancelled it.
        if (ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();

    }

    @Override
    public void WebserviceResponse(String result, Boolean flag, String error, int requestcode) {
        closeDialogue();
        if (flag) {
            switch (requestcode) {
                case requestCode_submitGAInductionData:
                    ProcessResponsesubmitGAInductionData(result);
                    break;
                case requestCode_getGAInductionData:
                    ProcessResponsegetGAInductionData(result);
                    break;
            }
        } else {
            if(error.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            }
            else
            {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    private void ProcessResponsegetGAInductionData(String result) {
        // The time field is given the current clock in "HH:mm" before the reply is parsed. It
        // therefore has a value even when the reply is empty, malformed or not "OK". A saved
        // InductionTime later overwrites it.
        if(ed_induction_time.getText().toString().trim().length()==0){
            ed_induction_time.setText(Global_variable.DateToString(new Date(),"HH:mm"));
        }


        // An empty reply skips parsing, so the form keeps only the default time.
        if (!result.equals("")) {
            try {
                JSONObject jsonObjectMain = new JSONObject(String.valueOf(result));
                String status = jsonObjectMain.getString("Status");
                if (status.equals("OK")) {

                    // "Data" holds Base64 text of a JSON array, and only its first element is
                    // read. A missing key makes getString throw, which the catch below only
                    // prints. Groups set before that key stay checked and the rest stay unset.
                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObjectMain.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: "+jsonArray);

                    //--------Position-----
                    if (jsonArray.getJSONObject(0).getString("Position").equalsIgnoreCase("Suprime")) {
                        radio_Position_Suprime.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Position").equalsIgnoreCase("Left Leteral")) {
                        radio_Position_Left_Leteral.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Position").equalsIgnoreCase("Right Leteral")) {
                        radio_Position_Right_Leteral.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Position").equalsIgnoreCase("Prone")) {
                        radio_Position_Prone.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Position").equalsIgnoreCase("Lithotomy")) {
                        radio_Position_Lithotomy.setChecked(true);
                    }

                    //----set Inhalation----
                    if (jsonArray.getJSONObject(0).getString("Inhalation").equalsIgnoreCase("Halothane")) {
                        radio_Inhelation_Halothane.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Inhalation").equalsIgnoreCase("Isoflurene")) {
                        radio_Inhelation_Isoflurene.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Inhalation").equalsIgnoreCase("Saroflurene")) {
                        radio_Inhelation_Saroflurene.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Inhalation").equalsIgnoreCase("Desflurene")) {
                        radio_Inhelation_Desflurene.setChecked(true);
                    }

                    //-----Event---
                    if (jsonArray.getJSONObject(0).getString("Event").equalsIgnoreCase("Smooth")) {
                        radio_event_Smooth.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Event").equalsIgnoreCase("Hypotension")) {
                        radio__event_Hypotension.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Event").equalsIgnoreCase("Hypoxia")) {
                        radio_event_Hypoxia.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Event").equalsIgnoreCase("Arrythematic")) {
                        radio__event_Arrythematic.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Event").equalsIgnoreCase("BradyCardia")) {
                        radio_event_BradyCardia.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Event").equalsIgnoreCase("Bronelospasm")) {
                        radio_event_Bronelospasm.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Event").equalsIgnoreCase("Vomittary")) {
                        radio_event_Vomittary.setChecked(true);
                    }
                    else  if (jsonArray.getJSONObject(0).getString("Event").equalsIgnoreCase("Laryangospasm")) {
                        radio_event_Laryangospasm.setChecked(true);
                    }

                    ed_Oxygen.setText(jsonArray.getJSONObject(0).getString("InductionOxygen"));
                    // The saved value replaces the default time, even when it is an empty string.
                    ed_induction_time.setText(jsonArray.getJSONObject(0).getString("InductionTime"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On "OK", a toast is shown and the screen closes, returning to the previous one. On any other
     * status, the user stays on the form to retry. Unparseable JSON is only printed, with no
     * message shown.
     */
    private void ProcessResponsesubmitGAInductionData(String result) {
        try {
            JSONObject jsonObjectMain = new JSONObject(String.valueOf(result));
            String status = jsonObjectMain.getString("Status");
            if (status.equals("OK")) {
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
        // The listener does nothing, so confirming the dialog triggers no retry and the form keeps
        // its current values.
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_ga_induction.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }

    private void showErrorDialog( String ServerresponseMessage) {
        // The given message is set before ShowDialog, so it appears in the dialog with the "Error"
        // type. Confirming it, like the connectivity dialog, runs nothing here.
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_ga_induction.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(ServerresponseMessage);
        dialog.ShowDialog();
    }

    private boolean validate() {
        // This always returns true, so a form with no option checked sends empty strings for those
        // groups.
        return true;
    }
}
