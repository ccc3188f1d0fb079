/*
 * Hub screen for one anaesthesia record stage. It shows the patient header, opens the drugs,
 * vitals, fluid, events and measurement entry screens, and records four procedure times on the
 * server. onCreate must call init before getIntentData, because getIntentData and the time fetch
 * it starts write into views that init binds. Every click listener reads AppoinmentIDP,
 * modelPatientInfo and str_from when it is tapped, not when it is registered. Each time field
 * follows the same path: it is stamped or picked, written to its TextView, then sent by
 * submitTimeToWebService, which reads the value back from that TextView.
 */
package com.zenvitor.practicemanagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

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

public class Activity_anaesthesia_records_entry_ga_maintenance extends BasePatientActivity {

    Toolbar toolbar;
    /**
     * Appointment key sent in every request body and forwarded to every sub-screen; getIntentData
     * replaces the empty default with the intent extra, which is null if the extra is absent.
     */
    private String AppoinmentIDP = "";
    /**
     * Stage tag taken from the "from" extra; null is treated as the maintenance stage by the drugs
     * and vitals cards, and "Induction" or "Reversal" hides the fluid card.
     */
    String str_from = "";
    ModelPatientInfo modelPatientInfo;

    ImageView ivPatientPic, ivHistory;
    TextView tvPatientName, tvPatientGenderAge;
    CardView cv_fluid, cv_drugs, cv_vitals;
    CardView cvEvents, cvRtAspiration, cvUop, cvBloodLoss, cvAITime, cvAOTime, cvITime, cvCTime;
    LinearLayout llAITime, llAOTime, llITime, llCTime;
    TextView tvAITime, tvAOTime, tvITime, tvCTime;
    int set_hour, set_minute;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request tags passed to the web call so update and fetch requests can be told apart; the
     * callbacks in this class ignore the tag they get back.
     */
    int requestCode_timeUpdate = 0, requestCode_timeFetch = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any theme it applies is in effect when
        // the layout inflates.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_ga_maintenance);

        // Order matters: init binds the views that getIntentData fills and that the fetchTimes
        // callback later writes into.
        init();
        getIntentData();
        cv_drugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drugs screen gets the same stage tag this screen received, with null mapped
                // to "Maintenance"; for example, a "reversal" extra in any letter case opens drugs
                // with "Reversal".
                if (str_from != null) {
                    if (str_from.equalsIgnoreCase("Induction")) {
                        Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_drugs_general.class);
                        in.putExtra("AppoinmentIDP", AppoinmentIDP);
                        in.putExtra("from", "Induction");
                        in.putExtra("modelPatientInfo", modelPatientInfo);
                        startActivity(in);

                    } else if (str_from.equalsIgnoreCase("Reversal")) {
                        Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_drugs_general.class);
                        in.putExtra("AppoinmentIDP", AppoinmentIDP);
                        in.putExtra("from", "Reversal");
                        in.putExtra("modelPatientInfo", modelPatientInfo);
                        startActivity(in);
                    }
                } else {
                    Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_drugs_general.class);
                    in.putExtra("AppoinmentIDP", AppoinmentIDP);
                    in.putExtra("from", "Maintenance");
                    in.putExtra("modelPatientInfo", modelPatientInfo);
                    startActivity(in);

                }
            }
        });

        cv_vitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same stage routing as the drugs card, but it opens the vitals entry screen.
                if (str_from != null) {
                    if (str_from.equalsIgnoreCase("Induction")) {
                        Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_vitals_general.class);
                        in.putExtra("AppoinmentIDP", AppoinmentIDP);
                        in.putExtra("from", "Induction");
                        in.putExtra("modelPatientInfo", modelPatientInfo);
                        startActivity(in);

                    } else if (str_from.equalsIgnoreCase("Reversal")) {
                        Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_vitals_general.class);
                        in.putExtra("AppoinmentIDP", AppoinmentIDP);
                        in.putExtra("modelPatientInfo", modelPatientInfo);
                        in.putExtra("from", "Reversal");
                        startActivity(in);
                    }
                } else {
                    Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_vitals_general.class);
                    in.putExtra("AppoinmentIDP", AppoinmentIDP);
                    in.putExtra("from", "Maintenance");
                    in.putExtra("modelPatientInfo", modelPatientInfo);
                    startActivity(in);

                }
            }
        });

        cv_fluid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fluid is reachable only in the maintenance stage, because getIntentData hides
                // this card for Induction and Reversal, so the tag is fixed.
                Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_fluid_general.class);
                in.putExtra("AppoinmentIDP", AppoinmentIDP);
                in.putExtra("from", "Maintenance");
                in.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(in);
            }
        });
        cvEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_events_general.class);
                in.putExtra("AppoinmentIDP", AppoinmentIDP);
                in.putExtra("from", "Maintenance");
                in.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(in);
            }
        });
        cvRtAspiration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RT aspiration, UOP and blood loss share one entry screen; the "in" extra picks
                // the measure, and no "from" extra is sent.
                Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_rtAspiration_general.class);
                in.putExtra("AppoinmentIDP", AppoinmentIDP);
                in.putExtra("in", "RTAspiration");
                in.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(in);
            }
        });
        cvUop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_rtAspiration_general.class);
                in.putExtra("AppoinmentIDP", AppoinmentIDP);
                in.putExtra("in", "UOP");
                in.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(in);
            }
        });
        cvBloodLoss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, Activity_anaesthesia_records_entry_rtAspiration_general.class);
                in.putExtra("AppoinmentIDP", AppoinmentIDP);
                in.putExtra("in", "BloodLoss");
                in.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(in);
            }
        });

        // Empty time fields take the current time; filled ones open the picker
        llAITime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvAITime.getText().equals("")) {
                    setCurrentTime("1");
                } else {
                    showTimePicker("1");
                }
            }
        });

        llAOTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvAOTime.getText().equals("")) {
                    setCurrentTime("2");
                } else {
                    showTimePicker("2");
                }
            }
        });

        llITime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvITime.getText().equals("")) {
                    setCurrentTime("3");
                } else {
                    showTimePicker("3");
                }
            }
        });

        llCTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvCTime.getText().equals("")) {
                    setCurrentTime("4");
                } else {
                    showTimePicker("4");
                }
            }
        });
    }

    /**
     * Stamps the wall-clock time as 24-hour "HH:mm" into the field picked by type "1" to "4"
     * (anaesthesia in, anaesthesia out, incision, closure) and saves it at once; for example, 2:07
     * pm gives "14:07".
     */
    private void setCurrentTime(String type) {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentTime = sdf.format(c.getTime());

        if (type.equalsIgnoreCase("1")) {
            tvAITime.setText(currentTime);
            // setText must come before the submit, because submitTimeToWebService takes the value
            // from the TextView rather than from a parameter.
            submitTimeToWebService("1");
        }
        if (type.equalsIgnoreCase("2")) {
            tvAOTime.setText(currentTime);
            submitTimeToWebService("2");
        }
        if (type.equalsIgnoreCase("3")) {
            tvITime.setText(currentTime);
            submitTimeToWebService("3");
        }
        if (type.equalsIgnoreCase("4")) {
            tvCTime.setText(currentTime);
            submitTimeToWebService("4");
        }
    }

    /**
     * Builds a JSON body with the user id, appointment key, a server time-type name chosen by
     * type, and the trimmed text of the matching field, then posts it Base64-encoded to the
     * time-update endpoint. A type outside "1" to "4" sends the body without TimeType or
     * SelectedTime.
     */
    private void submitTimeToWebService(String type) {
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("UserIDP", Global_variable.getIDP());
            jsonObject1.put("AppoinmentIDP", AppoinmentIDP);

            if (type.equalsIgnoreCase("1")) {
                jsonObject1.put("TimeType", "Anaesthesiain");
                jsonObject1.put("SelectedTime", tvAITime.getText().toString().trim());
            }
            if (type.equalsIgnoreCase("2")) {
                jsonObject1.put("TimeType", "Anaesthesiaout");
                jsonObject1.put("SelectedTime", tvAOTime.getText().toString().trim());
            }
            if (type.equalsIgnoreCase("3")) {
                jsonObject1.put("TimeType", "Incisision");
                jsonObject1.put("SelectedTime", tvITime.getText().toString().trim());
            }
            if (type.equalsIgnoreCase("4")) {
                jsonObject1.put("TimeType", "Closer");
                jsonObject1.put("SelectedTime", tvCTime.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        webserviceCall.withBodyParameter(Global_variable.URL_Anaesthesia_Time_Update, requestCode_timeUpdate, new WebserviceCallback() {
            @Override
            public void WebserviceResponse(String response, Boolean isSuccessful, String message, int requestCode) {
                try {
                    // String.valueOf turns a null response into the text "null", which new
                    // JSONObject rejects, so a missing response ends in the failure toast below.
                    JSONObject dataObject = new JSONObject(String.valueOf(response));
                    // Only "OK" and "ERROR" are handled; any other status, or none, ends silently,
                    // and a missing Status key throws and shows the toast.
                    if (dataObject.getString("Status").equals("OK")) {
                        Log.e("Time Update", "Time update done");
                    } else if (dataObject.getString("Status").equals("ERROR")) {
                        Log.e("Time Update", "Time update failed");
                        Toast.makeText(Activity_anaesthesia_records_entry_ga_maintenance.this, "Time update failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Activity_anaesthesia_records_entry_ga_maintenance.this, "Time update failed", Toast.LENGTH_SHORT).show();
                }
            }
        }, Global_variable.encodeBase64(jsonObject1.toString()), false);
    }

    /**
     * Opens the platform 24-hour time picker for the field selected by type, preset to that
     * field's stored time, and on confirmation writes the reformatted time and posts it through
     * submitTimeToWebService.
     */
    public void showTimePicker(String type) {
        TimePickerDialog timePickerDialog = new TimePickerDialog();
        timePickerDialog.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

            }
        });
        // The picker starts at the current time; updateTime below moves it to the field's saved
        // value when that value parses.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        android.app.TimePickerDialog mTimePicker = new android.app.TimePickerDialog(this, new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Builds text such as "9:5:00" for 9 h 5 min; parsing with "H:mm" reads from the
                // start and ignores the trailing ":00", and reformatting with "HH:mm" gives
                // "09:05" for the field.
                String a_time = selectedHour + ":" + selectedMinute + ":00";
                SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
                Date date_globalTime = null;
                try {
                    date_globalTime = dateFormat.parse(a_time);
                    Global_variable.PrintData("date obj is :::::::::::::::" + date_globalTime);
                    dateFormat = new SimpleDateFormat("HH:mm");
                    Global_variable.PrintData("date obj is in another form:::::::::::" + dateFormat.format(date_globalTime));
                    // Type picks which field is updated and saved; as in setCurrentTime, the text
                    // is set before the submit reads it back.
                    if (type.equalsIgnoreCase("1")) {
                        tvAITime.setText(dateFormat.format(date_globalTime));
                        submitTimeToWebService("1");
                    } else if (type.equalsIgnoreCase("2")) {
                        tvAOTime.setText(dateFormat.format(date_globalTime));
                        submitTimeToWebService("2");
                    } else if (type.equalsIgnoreCase("3")) {
                        tvITime.setText(dateFormat.format(date_globalTime));
                        submitTimeToWebService("3");
                    } else if (type.equalsIgnoreCase("4")) {
                        tvCTime.setText(dateFormat.format(date_globalTime));
                        submitTimeToWebService("4");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                set_hour = selectedHour;
                set_minute = selectedMinute;
            }
        }, hour, minute, true);//Yes 24 hour time


        // The selected field's current text, used only to preset the picker; it stays empty for an
        // unknown type.
        String cur_time = "";
        if (type.equalsIgnoreCase("1")) {
            cur_time = tvAITime.getText().toString();
        }
        if (type.equalsIgnoreCase("2")) {
            cur_time = tvAOTime.getText().toString();
        }
        if (type.equalsIgnoreCase("3")) {
            cur_time = tvITime.getText().toString();
        }
        if (type.equalsIgnoreCase("4")) {
            cur_time = tvCTime.getText().toString();
        }

        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            // If the text is not in "HH:mm" form (empty, for example), ParseException is caught
            // and the picker keeps the current time.
            Date date = displayFormat.parse(cur_time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int curHour = cal.get(Calendar.HOUR_OF_DAY);
            int curMin = cal.get(Calendar.MINUTE);

            mTimePicker.updateTime(curHour, curMin);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mTimePicker.show();
    }

    /**
     * Loads the appointment key, patient model and stage tag from the launching intent, fills the
     * header, and then starts the time fetch. modelPatientInfo is dereferenced right away, so the
     * caller must supply the "modelPatientInfo" extra.
     */
    private void getIntentData() {
        Intent in = getIntent();
        AppoinmentIDP = in.getStringExtra("AppoinmentIDP");
        modelPatientInfo = in.getParcelableExtra("modelPatientInfo");
        // Loads the patient picture with Glide, cropped to a circle by CircleTransform, without
        // animation and with automatic disk caching.
        Glide.with(this).load(modelPatientInfo.getPicUrl()).apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic);
        // Reads the picture URL from the model when tapped, so an URL changed later through
        // updatePatientPicUrl is the one shown.
        ivPatientPic.setOnClickListener(view -> Global_variable.viewImagePager(this, modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());


        str_from = in.getStringExtra("from");
        if (str_from != null) {
            if (str_from.equalsIgnoreCase("Induction") || str_from.equalsIgnoreCase("Reversal")) {
                cv_fluid.setVisibility(View.GONE);
            }
        }

        // Called only after AppoinmentIDP is assigned above, because the fetch request body
        // includes it.
        fetchTimes();
    }

    /**
     * Posts the user id and appointment key, Base64-encoded, to the time-fetch endpoint and fills
     * the four time fields from the reply. A JSON error while building the body skips the request
     * entirely.
     */
    private void fetchTimes() {
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("UserIDP", Global_variable.getIDP());
            jsonObject1.put("AppoinmentIDP", AppoinmentIDP);

            webserviceCall.withBodyParameter(Global_variable.URL_Anaesthesia_Time_Fetch, requestCode_timeFetch, new WebserviceCallback() {
                @Override
                public void WebserviceResponse(String response, Boolean isSuccessful, String message, int requestCode) {
                    try {
                        JSONObject dataObject = new JSONObject(String.valueOf(response));
                        if (dataObject.getString("Status").equals("OK")) {
                            // Data is Base64-encoded JSON text holding an array; only its first
                            // element is read, and an empty array leaves all fields unchanged.
                            JSONArray jsonArrayResult = new JSONArray(Global_variable.decodeBase64(dataObject.getString("Data")));
                            if (jsonArrayResult.length() > 0) {
                                JSONObject jsonObject1 = jsonArrayResult.getJSONObject(0);
                                // The server's literal "null" becomes an empty field, so a tap on
                                // it stamps the current time instead of opening the picker.
                                // getString throws when a key is missing, which stops the
                                // remaining fields from being set; for example, if
                                // AnaesthesiaOutTime is missing, only the in time is filled.
                                tvAITime.setText(jsonObject1.getString("AnaesthesiaInTime") != null && !jsonObject1.getString("AnaesthesiaInTime").equalsIgnoreCase("null") ? jsonObject1.getString("AnaesthesiaInTime") : "");
                                tvAOTime.setText(jsonObject1.getString("AnaesthesiaOutTime") != null && !jsonObject1.getString("AnaesthesiaOutTime").equalsIgnoreCase("null") ? jsonObject1.getString("AnaesthesiaOutTime") : "");

                                tvITime.setText(jsonObject1.getString("IncisisionTime") != null && !jsonObject1.getString("IncisisionTime").equalsIgnoreCase("null") ? jsonObject1.getString("IncisisionTime") : "");
                                tvCTime.setText(jsonObject1.getString("CloserTime") != null && !jsonObject1.getString("CloserTime").equalsIgnoreCase("null") ? jsonObject1.getString("CloserTime") : "");
                            }

                        } else if (dataObject.getString("Status").equals("ERROR")) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Global_variable.encodeBase64(jsonObject1.toString()), false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the toolbar with the title "Maintenance" for every stage, binds every view, and
     * wires the history icon; it must run before any method that touches these fields.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Maintenance");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the up arrow and the navigation icon close this screen and return to the
                // previous one.
                finish();

            }
        });

        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);
        cv_fluid = findViewById(R.id.cv_fluid);
        cv_drugs = findViewById(R.id.cv_drugs);
        cv_vitals = findViewById(R.id.cv_vitals);

        cvEvents = findViewById(R.id.cvEvents);
        cvRtAspiration = findViewById(R.id.cvRtAspiration);
        cvUop = findViewById(R.id.cvUop);
        cvBloodLoss = findViewById(R.id.cvBloodLoss);
        cvAITime = findViewById(R.id.cvAITime);
        cvAOTime = findViewById(R.id.cvAOTime);
        cvITime = findViewById(R.id.cvITime);
        cvCTime = findViewById(R.id.cvCTime);
        llAITime = findViewById(R.id.llAITime);
        llAOTime = findViewById(R.id.llAOTime);
        llITime = findViewById(R.id.llITime);
        llCTime = findViewById(R.id.llCTime);
        tvAITime = findViewById(R.id.tvAITime);
        tvAOTime = findViewById(R.id.tvAOTime);
        tvITime = findViewById(R.id.tvITime);
        tvCTime = findViewById(R.id.tvCTime);
        ivHistory = findViewById(R.id.ivHistory);
        // Opens patient history without extras and closes this screen, so returning from history
        // does not land back here.
        ivHistory.setOnClickListener(viewx -> {
            startActivity(new Intent(Activity_anaesthesia_records_entry_ga_maintenance.this, ActivityPatientHistory.class));
            finish();
        });

    }

    /**
     * Exposes this screen's patient picture view to BasePatientActivity; it is null until init has
     * run.
     */
    @Override
    protected ImageView getImageView() {
        return ivPatientPic;
    }

    /**
     * Reads through modelPatientInfo, so it depends on getIntentData having loaded the model.
     */
    @Override
    protected String getPicUrl() {
        return modelPatientInfo.getPicUrl();
    }

    /**
     * Returns the key read from the intent, which may be null if the extra was absent.
     */
    @Override
    protected String getAppointmentIDP() {
        return AppoinmentIDP;
    }

    /**
     * Stores a new picture URL in the shared patient model, so the header tap handler and the
     * model later passed to sub-screens both see the new URL.
     */
    @Override
    protected void updatePatientPicUrl(String picUrl) {
        modelPatientInfo.setPicUrl(picUrl);
    }
}
