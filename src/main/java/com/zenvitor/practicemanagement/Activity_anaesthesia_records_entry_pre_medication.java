/*
 * Keeps the pre-medication time of one appointment's anaesthesia record and links to its drug,
 * vitals, fluid and event screens. onCreate binds the views in init, then getIntentData reads the
 * appointment id and patient info from the launching intent, fills the patient header and calls
 * fetchTime to load the stored time from the server. Picking a time in the dialog writes it to
 * tvPreMedTime, posts it with submitTimeToWebService and, on success, fetches it again so the
 * panels follow the server. Each of the four cards opens its screen with the appointment id, the
 * source "Pre Medication", the label's current time and the patient info.
 */
package com.zenvitor.practicemanagement;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.ModelPatientInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_anaesthesia_records_entry_pre_medication extends BasePatientActivity {
    Toolbar toolbar;
    SwipeRefreshLayout srLayout;
    CardView cv_drugs ,cvEvents,cv_vitals,cv_fluid ,cvPreMedTime;
    Button btnAddPreMedCall ;
    LinearLayout llPleaseAddTime,llTimeAdded,llPreMedTime;
    TextView tvPreMedTime;
    ImageView ivPatientPic,ivHistory;

    TextView tvPatientName, tvPatientGenderAge;
    ModelPatientInfo modelPatientInfo;
    private String AppoinmentIDP="";


    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request codes passed with each web call, 0 for the time update and 1 for the fetch; neither
     * callback here reads webRequestCode back.
     */
    int requestCode_timeUpdate=0,requestCode_timeFetch=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(Activity_anaesthesia_records_entry_pre_medication.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_pre_medication);

        // init must run first: getIntentData writes into the views it binds, and the fetchTime
        // call it makes needs srLayout.
        init();
        getIntentData();
        cv_drugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_anaesthesia_records_entry_pre_medication.this, Activity_anaesthesia_records_entry_drugs_general.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("from", "Pre Medication");
                // startTime is the label text at the moment of the click, so it is empty when no
                // time has been loaded or picked yet.
                intent.putExtra("startTime", tvPreMedTime.getText().toString().trim());
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(intent);
            }
        });
        cv_vitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_anaesthesia_records_entry_pre_medication.this, Activity_anaesthesia_records_entry_vitals_general.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("from", "Pre Medication");
                intent.putExtra("startTime", tvPreMedTime.getText().toString().trim());
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(intent);
            }
        });
        cv_fluid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_anaesthesia_records_entry_pre_medication.this, Activity_anaesthesia_records_entry_fluid_general.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("from", "Pre Medication");
                intent.putExtra("startTime", tvPreMedTime.getText().toString().trim());
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(intent);
            }
        });
        cvEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_anaesthesia_records_entry_pre_medication.this, Activity_anaesthesia_records_entry_events_general.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("from", "Pre Medication");
                intent.putExtra("startTime", tvPreMedTime.getText().toString().trim());
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(intent);
            }
        });


    }


    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The title and white title colour name the step this screen records; the navigation arrow
        // just closes the activity.
        getSupportActionBar().setTitle("Pre Medication");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srLayout = findViewById(R.id.srLayout);

        cv_fluid = findViewById(R.id.cv_fluid);
        cv_drugs = findViewById(R.id.cv_drugs);
        cv_vitals = findViewById(R.id.cv_vitals);
        cvEvents = findViewById(R.id.cvEvents);

        llPleaseAddTime = findViewById(R.id.llPleaseAddTime);
        llTimeAdded = findViewById(R.id.llTimeAdded);

        llPreMedTime =findViewById(R.id.llPreMedTime);
        cvPreMedTime =findViewById(R.id.cvPreMedTime);
        tvPreMedTime =findViewById(R.id.tvPreMedTime);

        ivPatientPic=findViewById(R.id.ivPatientPic);
        tvPatientName=findViewById(R.id.tvPatientName);
        tvPatientGenderAge=findViewById(R.id.tvPatientGenderAge);
        btnAddPreMedCall =findViewById(R.id.btnAddPreMedCall);

        // The swipe layout serves only as a busy indicator: it stays disabled so it cannot be
        // pulled, and fetchTime and submitTimeToWebService enable it only while a request runs.
        srLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        srLayout.setRefreshing(false);
        srLayout.setEnabled(false);

        ivHistory=findViewById(R.id.ivHistory);
        // Opening the history screen also finishes this one, so going back from history does not
        // return here.
        ivHistory.setOnClickListener(v -> {
            startActivity(new Intent(this, ActivityPatientHistory.class));
            finish();
        });
        // The prompt, the time row and the add button all open the same picker for field "1", so
        // setting a first time and changing it use one path.
        llPleaseAddTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("1");
            }
        });
        llPreMedTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("1");
            }
        });
        btnAddPreMedCall .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("1");
            }
        });
    }

    // timeField "1" selects the pre-medication time
    public void showTimePicker(final String timeField) {
        TimePickerDialog mTimePicker;
        // The current clock time is the dialog's starting value; it is replaced below when the
        // label already holds a parseable time.
        final Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        final int minute = mcurrentTime.get(Calendar.MINUTE);
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Builds unpadded text such as 9 and 5 into "9:5:00"; the "H:mm" parse reads 9 and
                // 5 and ignores the trailing ":00", and "HH:mm" then formats it as "09:05".
                String DateString = selectedHour + ":" + selectedMinute + ":" + "00";
                SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
                try {
                    Date date = dateFormat.parse(DateString);
                    Global_variable.PrintData("date obj is :::::::::::::::" + date);
                    SimpleDateFormat onlyTimeFormat = new SimpleDateFormat("HH:mm");
                    Global_variable.PrintData("date obj is in another form:::::::::::" + onlyTimeFormat.format(date));
                    if (timeField.equalsIgnoreCase("1")) {
                        // The label must be set before the submit call, because
                        // submitTimeToWebService reads SelectedTime from this label and not from
                        // its argument, which only selects the time type.
                        tvPreMedTime.setText(onlyTimeFormat.format(date));
                            submitTimeToWebService("1");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, hour, minute, true);
        // Seeds the dialog from the label: "14:30" moves it to 14 and 30, while an empty or
        // unparseable label throws ParseException, which is caught, so the dialog keeps the clock
        // time.
        String time = "";
        if (timeField.equalsIgnoreCase("1")) {
            time = tvPreMedTime.getText().toString();
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(timeFormat.parse(time));
            mTimePicker.updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The dialog is 24-hour, as the true argument above sets, matching the HH:mm text kept in
        // the label.
        mTimePicker.show();
    }


    /**
     * Reads the appointment id and the patient model that the launching screen must supply; the
     * model is used at once, so the header and fetch depend on it being present.
     */
    private void getIntentData(){
        Intent i=getIntent();
        AppoinmentIDP=i.getStringExtra("AppoinmentIDP");
        modelPatientInfo = i.getParcelableExtra("modelPatientInfo");

        // Loads the patient picture as a circle with automatic disk caching; a tap on it opens the
        // image viewer for the same URL.
        Glide.with(this).load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform()
                        .transform(new CircleTransform(PracticeManager.mContext))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);

        ivPatientPic.setOnClickListener(v -> Global_variable.viewImagePager(this, modelPatientInfo.getPicUrl()));

        // The name view gets the combined name, age, gender and weight text, and the view named
        // for gender and age gets the operation.
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());

        fetchTime();

    }

    /**
     * Loads the stored pre-medication time and chooses which panel to show: an empty time shows
     * the add prompt, any other time shows the time panel.
     */
    private void fetchTime(){
        srLayout.setEnabled(true);
        srLayout.setRefreshing(true);
        JSONObject jsonPraDettail = new JSONObject();
        try {
            // The body carries UserIDP or HospitalIDP depending on the login type; for any other
            // type only AppoinmentIDP is sent.
            if (Global_variable.getUserType().equals("user"))
                jsonPraDettail.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                jsonPraDettail.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_pre_medication.this).getHospitalIDP());
            jsonPraDettail.put("AppoinmentIDP", AppoinmentIDP);
            webserviceCall.withBodyParameter(Global_variable.URL_Anaesthesia_Time_Fetch, requestCode_timeFetch, new WebserviceCallback() {
                @Override
                public void WebserviceResponse(String result, Boolean networkStatus, String networkMessage, int webRequestCode) {
                    // The indicator is cleared before parsing, so it also stops when the response
                    // cannot be read.
                    srLayout.setRefreshing(false);
                    srLayout.setEnabled(false);
                    try {
                        // A null result becomes the text "null", which is not a JSON object, so it
                        // lands in the JSONException handler and is only printed.
                        JSONObject response = new JSONObject(String.valueOf(result));
                        if(response.getString("Status").equals("OK")){
                            // Data holds a Base64-encoded JSON array, and only its first element
                            // is read; an OK reply with an empty array leaves the label and panels
                            // as they were.
                            JSONArray jsonArrayData=new JSONArray(Global_variable.decodeBase64(response.getString("Data")));
                            if(jsonArrayData.length()>0){
                                JSONObject jsonObject=jsonArrayData.getJSONObject(0);
                                // A server value of the text "null", in any letter case, is shown
                                // as an empty label, which then selects the add prompt below.
                                tvPreMedTime.setText((jsonObject.getString("PreMedicationTime")!=null && !jsonObject.getString("PreMedicationTime").equalsIgnoreCase("null"))?jsonObject.getString("PreMedicationTime"):"");
                                if (tvPreMedTime.getText().toString().equalsIgnoreCase("")){
                                llPleaseAddTime.setVisibility(View.VISIBLE);
                                llTimeAdded.setVisibility(View.GONE);
                                }else{
                                    llPleaseAddTime.setVisibility(View.GONE);
                                    llTimeAdded.setVisibility(View.VISIBLE);
                                }
                            }
                        }else if(response.getString("Status").equals("ERROR")) {
                            llPleaseAddTime.setVisibility(View.VISIBLE);
                            llTimeAdded.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, Global_variable.encodeBase64(jsonPraDettail.toString()), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the label's time as the Premedication time type; the argument must be "1" for TimeType
     * and SelectedTime to be added, otherwise only the ids are sent.
     */
    private void submitTimeToWebService(String PreMedicationTime) {
        srLayout.setEnabled(true);
        srLayout.setRefreshing(true);
        JSONObject jsonPraDettail = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user"))
                jsonPraDettail.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                jsonPraDettail.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_pre_medication.this).getHospitalIDP());

            jsonPraDettail.put("AppoinmentIDP", AppoinmentIDP);
           if(PreMedicationTime.equalsIgnoreCase("1")) {
                jsonPraDettail.put("TimeType", "Premedication");
                jsonPraDettail.put("SelectedTime", tvPreMedTime.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is still sent if building the body threw, carrying whatever fields were
        // added before the exception.
        webserviceCall.withBodyParameter(Global_variable.URL_Anaesthesia_Time_Update, requestCode_timeUpdate, new WebserviceCallback() {
            @Override
            public void WebserviceResponse(String result, Boolean networkStatus, String networkMessage, int webRequestCode) {
                srLayout.setRefreshing(false);
                srLayout.setEnabled(false);
                try {
                    JSONObject response = new JSONObject(String.valueOf(result));
                    if (response.getString("Status").equals("OK")) {
                        Log.e("Time Update", "Time update done");
                        // On success the time is fetched again, so the label and panels show what
                        // the server stored, not only the local pick.
                        fetchTime();
                    } else if (response.getString("Status").equals("ERROR")) {
                        // A failed update is logged and the user is told. The label keeps the
                        // locally picked time, which the server did not accept.
                        Log.e("Time Update", "Time update failed");
                        Toast.makeText(Activity_anaesthesia_records_entry_pre_medication.this, "Time update failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed, including a null result, gets the same
                    // failure toast as an ERROR status.
                    Toast.makeText(Activity_anaesthesia_records_entry_pre_medication.this, "Time update failed", Toast.LENGTH_SHORT).show();
                }

            }
        }, Global_variable.encodeBase64(jsonPraDettail.toString()), false);
    }


    /**
     * Gives the base activity the patient picture view to work on.
     */
    @Override
    protected ImageView getImageView() {
        return ivPatientPic;
    }

    /**
     * Reads the URL from the model on each call, so a value stored by updatePatientPicUrl is
     * returned from then on.
     */
    @Override
    protected String getPicUrl() {
        return modelPatientInfo.getPicUrl();
    }

    @Override
    protected String getAppointmentIDP() {
        return AppoinmentIDP;
    }

    /**
     * Stores the file id the base activity passes in as the model's picture URL; the ImageView is
     * not reloaded here.
     */
    @Override
    protected void updatePatientPicUrl(String fileId) {
        modelPatientInfo.setPicUrl(fileId);
    }
}
