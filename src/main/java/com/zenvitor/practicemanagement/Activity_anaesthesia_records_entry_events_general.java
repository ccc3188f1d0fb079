/*
 * Lists and records anaesthesia events for one appointment, in "Pre Medication" or "Maintenance"
 * mode chosen by the "from" intent extra. onCreate binds views in init, reads the appointment,
 * patient and mode in getIntentData, then fetches saved events; each server reply comes back
 * through WebserviceResponse, which routes it by request code to one of three handlers. Loaded
 * events fill eventList, which the RecyclerView adapter shows, and tapping a row removes it, with
 * the pending row index held in deletePosition until the server answers. Submitting sends the
 * event text and start time and closes the screen on an OK reply. All three requests carry the
 * appointment id, plus a user id or hospital id when Global_variable's user type is "user" or
 * "hospital", Base64-encoded as the body.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_add_entry_general;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import model.ModelPatientInfo;
import model.ModelRTAspiration;
import model.Model_drug_master;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Extends BasePatientActivity; the four overrides at the end give it the patient picture view, its
 * URL, the appointment id and a way to store a new URL.
 */
public class Activity_anaesthesia_records_entry_events_general extends BasePatientActivity implements WebserviceCallback {
    Toolbar toolbar;
    ImageView ivPatientPic;
    TextView tvPatientName, tvPatientGenderAge;
    RecyclerView recyclerView;
    /**
     * Rows shown by the adapter. ProcessResponsesSelectedData replaces it with a new list object,
     * and removals shrink it in place, so deletePosition always indexes into this list.
     */
    ArrayList<ModelRTAspiration> eventList = new ArrayList<>();
    Button btn_submit_drugs;
    TextInputEditText ed_position;
    TextInputEditText ed_start_time;
    TextInputLayout til_start_time, til_position;
    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;
    ImageView iv_error;
    /**
     * Filled from the "AppoinmentIDP" intent extra and sent with every request.
     */
    private String AppoinmentIDP = "";
    /**
     * Only read from the intent in Pre Medication mode, where it also fills and locks the
     * start-time field.
     */
    private String startTime = "";
    private ProgressDialog ringProgressDialog;
    WebserviseCall webserviceCall = new WebserviseCall();
    ModelPatientInfo modelPatientInfo;
    /**
     * Request codes passed with each web call and compared in WebserviceResponse to choose the
     * reply handler.
     */
    private final int requestCode_getSiteList = 10;
    private final int requestCode_submitDrugGeneral = 456;
    private final int requestCode_getDrugMaster = 457;
    private final int requestCode_getSelectedData = 459;
    /**
     * Compared against the request code in onActivityResult.
     */
    private final int REQUESTCODE_DRUG_SELECTION = 20;
    private final int requestCode_record_remove = 210;
    Model_drug_master obj_drug;
    String str_from = "";
    Adapter_add_entry_general mAdapter;
    ProgressBar progressbar;
    ImageView ivHistory;
    String vitalName;
    /**
     * Index of the row whose server removal is pending; it is needed because the reply callback
     * carries only the request code, not the row.
     */
    int deletePosition;
    int listOldSize = 0;
    /**
     * Time the picker opens at: seeded with the current hour and minute in init, then updated
     * after each pick so reopening shows the previous choice.
     */
    int set_hour, set_minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_events_general);

        // Order matters: init binds the views that getIntentData writes into, and getIntentData
        // sets str_from, which getSelectedData reads to build EntryType.
        init();
        getIntentData();
        getSelectedData();

        btn_submit_drugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitDrugData();
            }
        });
        ed_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }

    /**
     * Asks the server for events already saved for this appointment and mode; the reply is handled
     * by ProcessResponsesSelectedData.
     */
    private void getSelectedData() {

        // init has already put up a dialog, so showdialogue finds one showing and leaves it in
        // place.
        showdialogue("Loading data");

        JSONObject jsonobject = new JSONObject();

        try {

            // EntryType is "premed" or "maintenance" by an exact, case-sensitive match on
            // str_from, and stays empty for any other value.
            String entryType = "";
            if (str_from.equals("Pre Medication")) {
                entryType = "premed";
            } else if (str_from.equals("Maintenance")) {
                entryType = "maintenance";
            }

            jsonobject.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
            {
                jsonobject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonobject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }

            jsonobject.put("EntryType", entryType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonobject);
        webserviceCall.withBodyParameter(Global_variable.URL_record_event_added, requestCode_getSelectedData, Activity_anaesthesia_records_entry_events_general.this, Global_variable.encodeBase64(jsonobject.toString()), true);
    }

    /**
     * Opens a 24-hour time picker at set_hour:set_minute and writes the chosen time into
     * ed_start_time as zero-padded HH:mm.
     */
    private void showTimePicker() {

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Built without padding, e.g. hour 9 and minute 5 give "9:5:00". Parsing with
                // "H:mm" reads 9 and 5 and ignores the trailing ":00", so the field shows "09:05".
                String inputDateStr = selectedHour + ":" + selectedMinute + ":00";

                Date date = null;
                try {
                    date = new SimpleDateFormat("H:mm").parse(inputDateStr);
                    Global_variable.PrintData("date obj is :::::::::::::::" + date);
                    // The 12-hour "KK:mm a" form is only logged; the field always gets the 24-hour
                    // form.
                    Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("KK:mm a").format(date));
                    ed_start_time.setText(new SimpleDateFormat("HH:mm").format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Stored even if parsing failed, so the next picker opens at the selected time.
                set_hour = selectedHour;
                set_minute = selectedMinute;
            }
        }, hour, minute, true);
        // Overrides the current time given to the constructor. Because init seeded set_hour and
        // set_minute with the current time, the first opening still shows now.
        mTimePicker.updateTime(set_hour, set_minute);
        mTimePicker.show();
    }


    /**
     * Reads the appointment id, patient model, mode and, in Pre Medication mode, the start time
     * from the intent. It fills the patient header and sets titles from vitalName.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP");
        modelPatientInfo = intent.getParcelableExtra("modelPatientInfo");

        Glide.with(this).load(modelPatientInfo.getPicUrl()).apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic);

        // Tapping the picture opens it full screen through Global_variable.viewImagePager.
        ivPatientPic.setOnClickListener(view -> {
            Global_variable.viewImagePager(Activity_anaesthesia_records_entry_events_general.this, modelPatientInfo.getPicUrl());
        });

        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());


        str_from = intent.getStringExtra("from");

        // "Maintenance" keeps the extra's own casing as vitalName; Pre Medication is matched
        // case-insensitively and set to the literal name.
        if (str_from.equalsIgnoreCase("Maintenance")) {
            vitalName = str_from;
        } else if (str_from.equalsIgnoreCase("Pre Medication")) {
            vitalName = "Pre Medication";
        }

        // Replaces the "Fluid IV Lines" title set in init, e.g. "Maintenance Events".
        getSupportActionBar().setTitle(vitalName + " Events");
        tv_error.setText("Add " + vitalName + " Events");

        // A disabled field also stops its click listener, so the picker can't change the start
        // time passed in by the caller.
        if (str_from.equalsIgnoreCase("Pre Medication")) {
            startTime = intent.getStringExtra("startTime");
            ed_start_time.setText(startTime);
            ed_start_time.setEnabled(false);
        }
    }

    /**
     * Saves one event built from the two text fields. The button stays hidden until the reply; it
     * comes back when the request fails or the reply parses with a Status other than OK.
     */
    private void submitDrugData() {

        btn_submit_drugs.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);

        JSONObject jsonobject = new JSONObject();

        try {

            jsonobject.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user"))
            {
                jsonobject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonobject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }

            // EventDetails is the trimmed text of ed_position, so an empty field is sent as an
            // empty string.
            jsonobject.put("EventDetails", ed_position.getText().toString().trim());
            // The time is whatever the field shows: now from init, a picked time, or the passed
            // startTime in Pre Medication mode.
            jsonobject.put("EventStartTime", ed_start_time.getText().toString().trim());

            String entryType = "";
            if (str_from.equals("Pre Medication")) {
                entryType = "premed";
            } else if (str_from.equals("Maintenance")) {
                entryType = "maintenance";
            }


            jsonobject.put("EntryType", entryType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonobject);

        // Shown on top of the inline progress bar; WebserviceResponse dismisses it when the reply
        // arrives.
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_event_save, requestCode_submitDrugGeneral, Activity_anaesthesia_records_entry_events_general.this, Global_variable.encodeBase64(jsonobject.toString()), false);
    }

    /**
     * Posts to the UI thread because it can be called from callbacks. It does nothing while
     * ringProgressDialog is already showing, and otherwise replaces it with a new
     * non-cancelable dialog.
     */
    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ringProgressDialog == null || !ringProgressDialog.isShowing()) {
                    ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_events_general.this, "Please wait ...", message, true);
                    ringProgressDialog.setCancelable(false);
                }
            }
        });
    }

    /**
     * Does nothing when no dialog has been created or it is already dismissed. WebserviceResponse
     * calls it first, so every reply clears the loading dialog.
     */
    private void closeDialogue() {
        if (ringProgressDialog != null) {
            if (ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        }
    }

    /**
     * Shows the list panel when there are rows, and otherwise the empty panel with an "Add …"
     * prompt. The adapter is created once. Later calls pass the current list through setNewList,
     * which is what keeps the adapter in step after ProcessResponsesSelectedData swaps eventList
     * for a new object.
     */
    private void setRecycleView(ArrayList<ModelRTAspiration> eventList) {

        if (eventList.size() > 0) {

            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new Adapter_add_entry_general(eventList, this);
                recyclerView.setAdapter(mAdapter);
                // row click listener
                mAdapter.setOnItemClickListener(new Adapter_add_entry_general.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        removeFromList(position);
                    }
                });

            } else {
                // The click listener is set again on each refresh, so a tap always calls
                // removeFromList with the row's current position.
                mAdapter.setNewList(eventList);
                mAdapter.setOnItemClickListener(new Adapter_add_entry_general.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        removeFromList(position);
                    }
                });

            }
        } else {
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            // The empty prompt omits "Events", e.g. "Add Maintenance", unlike the text set in
            // getIntentData.
            tv_error.setText("Add " + vitalName);
        }
    }

    /**
     * The position comes from the adapter's row click and indexes eventList.
     */
    private void removeFromList(int position) {
        // entries not yet saved are dropped locally, saved ones are removed on the server
        if (!eventList.get(position).isFromServer()) {
            eventList.remove(position);
            setRecycleView(eventList);

        } else {

            removeItemFromListInService(position);

        }

    }

    /**
     * Sends a removal request for the row at position and stores that index for
     * ProcessRecordRemove.
     */
    private void removeItemFromListInService(int position) {
        this.deletePosition = position;


        showdialogue("Loading data");

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user"))
            {
                jsonobject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonobject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }

            // RemoveType "events" together with the row's event id tells the server which record
            // to delete.
            jsonobject.put("RemoveType", "events");

            jsonobject.put("RemoveIDP", eventList.get(position).getEventIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonobject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_remove, requestCode_record_remove, Activity_anaesthesia_records_entry_events_general.this, Global_variable.encodeBase64(jsonobject.toString()), true);


    }

    /**
     * Binds the toolbar, patient header, list, form fields and status panels, and shows the first
     * loading dialog.
     */
    private void init() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A placeholder title; getIntentData replaces it with the mode's title.
        getSupportActionBar().setTitle("Fluid IV Lines");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The toolbar's up arrow simply closes this screen.
                finish();
            }
        });


        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);


        recyclerView = findViewById(R.id.rv_drugList);
        // The RecyclerView's own size does not depend on its contents, so adapter changes don't
        // trigger a layout pass of the list's bounds.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        btn_submit_drugs = findViewById(R.id.btn_submit_pre_anas_records);

        ed_position = findViewById(R.id.ed_drug_dose);
        ed_start_time = findViewById(R.id.ed_start_time);
        til_start_time = findViewById(R.id.til_start_time);
        til_position = findViewById(R.id.til_drug_dose);

        ll_recordFound = findViewById(R.id.ll_recored_found);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);

        progressbar = findViewById(R.id.progress_bar);
        ivHistory = findViewById(R.id.ivHistory);

        // Opens the patient history screen and closes this one, so going back does not return
        // here.
        ivHistory.setOnClickListener(view -> {
            Intent intent = new Intent(this, ActivityPatientHistory.class);
            startActivity(intent);
            finish();
        });


        // Seeds the picker's starting time with the current hour and minute.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        set_hour = hour;
        set_minute = minute;

        // A freshly inflated field is empty, so the start time defaults to now as HH:mm. In Pre
        // Medication mode, getIntentData then overwrites it with the passed start time.
        if (ed_start_time.getText().toString().trim().length() == 0) {
            ed_start_time.setText(Global_variable.DateToString(new Date(), "HH:mm"));
        }

        // This dialog stays up until the first server reply, because closeDialogue runs at the top
        // of WebserviceResponse.
        showdialogue("Loading Data");

    }

    /**
     * Single entry point for all web replies. The dialog is closed first, then the reply is routed
     * by request code when status is true.
     */
    @Override
    public void WebserviceResponse(String result, Boolean status, String message, int requestCode) {
        closeDialogue();
        if (status) {
            if (requestCode == requestCode_record_remove) {
                ProcessRecordRemove(result);
            } else if (requestCode == requestCode_submitDrugGeneral) {
                ProcessResponsesubmitDrugGeneral(result);
            } else if (requestCode == requestCode_getSelectedData) {
                ProcessResponsesSelectedData(result);
            }

        } else {
            // On any failed request, including a load or removal, the submit button is restored
            // and the progress bar hidden. An "internet unavailable" message gets its own dialog,
            // and every other failure gets the generic error dialog.
            btn_submit_drugs.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            if (message.equals("internet unavailable")) {

                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * On an OK Status, shows the server's Message, drops the row at deletePosition and refreshes
     * the list. Any other status only shows the Message, and a malformed reply is only logged.
     */
    private void ProcessRecordRemove(String result) {

        btn_submit_drugs.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(result));

            if (jsonObject.getString("Status").equals("OK")) {

                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                eventList.remove(deletePosition);
                setRecycleView(eventList);

            } else {
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Data is a Base64 string holding a JSON array. Each element becomes a ModelRTAspiration built
     * from EventDetails, EventStartTime and RecordEventDetailsIDP, with the last argument true so
     * removeFromList routes its deletion to the server.
     */
    private void ProcessResponsesSelectedData(String result) {

        closeDialogue();
        if (!result.equals("")) {

            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(result));

                if (jsonObject.getString("Status").equals("OK")) {
                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                    Global_variable.PrintData("json data ProcessResponsesSelectedData:::::::::: " + jsonArray);

                    // An empty array, or a Status other than OK, skips setRecycleView, so the list
                    // and panels keep whatever state they had.
                    if (jsonArray.length() > 0) {
                        eventList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            ModelRTAspiration event = new ModelRTAspiration(obj.getString("EventDetails"), obj.getString("EventStartTime"), obj.getString("RecordEventDetailsIDP"), true);

                            eventList.add(event);


                        }
                        setRecycleView(eventList);
                        // Records how many events the server returned.
                        listOldSize = eventList.size();
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

    }


    /**
     * Parses the drug's weight and dose as floats and multiplies them, e.g. "60" and "0.5" give
     * 30.0. A non-numeric string throws NumberFormatException, which reaches the catch in
     * onActivityResult.
     */
    private void setApproxDrugValue() {
        float approxDose;


        float weight = Float.parseFloat(obj_drug.getWeight());
        float dose = Float.parseFloat(obj_drug.getRecordDrugDose());


        approxDose = weight * dose;
        DecimalFormat form = new DecimalFormat("####.##");


    }


    /**
     * On an OK Status, confirms and finishes the activity, returning to the caller. Otherwise it
     * restores the submit button. A malformed reply is only logged, and the button stays hidden.
     */
    private void ProcessResponsesubmitDrugGeneral(String result) {
        progressbar.setVisibility(View.GONE);
        try {

            JSONObject jsonObject = new JSONObject(String.valueOf(result));

            if (jsonObject.getString("Status").equals("OK")) {
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                btn_submit_drugs.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    private void showinternetUnavailableDialog() {
        // The listener has no action, so the dialog only informs and closing it changes nothing on
        // this screen.
        CustomeMessageDialog cdd = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cdd.setDialogTye("internetUnavailable");
        cdd.ShowDialog();
    }

    /**
     * Shows msg in an "Error" type dialog whose listener has no action.
     */
    private void showErrorDialog(String msg) {
        CustomeMessageDialog cdd = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        cdd.setDialogTye("Error");
        cdd.setDialogMssage(msg);
        cdd.ShowDialog();
    }


    /**
     * For REQUESTCODE_DRUG_SELECTION with RESULT_OK, reads the "value" parcelable into obj_drug
     * and computes the dose from it. Any exception in this block, including one from a null data
     * Intent, is caught and dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            super.onActivityResult(requestCode, resultCode, data);

            Bundle extras = data.getExtras();
            if (requestCode == REQUESTCODE_DRUG_SELECTION) {
                if (resultCode == Activity.RESULT_OK) {
                    obj_drug = extras.getParcelable("value");
                    Global_variable.PrintData("data recivedddd" + obj_drug.getRecordDrugName());

                    setApproxDrugValue();
                }
            }


        } catch (Exception e) {
        }
    }

    /**
     * These hooks give BasePatientActivity the picture view, URL and appointment id.
     * updatePatientPicUrl writes into modelPatientInfo, so getPicUrl returns the new URL
     * afterwards.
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
    protected void updatePatientPicUrl(String newPicUrl) {
        modelPatientInfo.setPicUrl(newPicUrl);
    }


}
