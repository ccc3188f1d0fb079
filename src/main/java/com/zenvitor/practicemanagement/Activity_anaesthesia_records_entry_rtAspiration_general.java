/*
 * Records timed values of one vital (RT aspiration, UOP or blood loss, chosen by the "in" intent
 * extra) against an appointment. On creation it binds the views, reads the intent and asks the
 * server for entries already saved. The reply fills aspirationList with server-flagged rows and
 * sets listOldSize to their count. The user then appends local rows of value and time and removes
 * rows: local ones at once, saved ones through a remove request. Submitting sends only the rows
 * past listOldSize. Every request goes through webserviceCall with this activity as the callback,
 * and WebserviceResponse routes each reply by its request code.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_add_RtAspiration_general;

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
 * Implements WebserviceCallback so webserviceCall can deliver each reply to WebserviceResponse;
 * the four overrides at the end give BasePatientActivity the patient picture view, its URL and the
 * appointment id.
 */
public class Activity_anaesthesia_records_entry_rtAspiration_general extends BasePatientActivity implements WebserviceCallback {
    TextInputLayout         til_start_time,til_position;
    TextInputEditText       ed_start_time,                   ed_position;
    RecyclerView            recyclerView;
    Button                  btn_add_drugs, btn_submit_drugs;
    Adapter_add_RtAspiration_general mAdapter;
    ImageView               iv_error;
    TextView                tv_error;
    LinearLayout            ll_recordFound, ll_error;
    Model_drug_master       obj_drug;
    Toolbar                 toolbar;
    /**
     * set_hour and set_minute hold the last time picked (or the time at init) and preset the
     * picker; deletePosition holds the index of a saved row waiting for the server to confirm its
     * removal.
     */
    int                     set_hour, set_minute,deletePosition;
    ProgressBar             progressbar;
    /**
     * Holds server rows first (indices below listOldSize), then local rows in the order they were
     * added; ProcessResponsesSelectedData replaces the whole object when saved data arrives.
     */
    ArrayList<ModelRTAspiration> aspirationList   = new ArrayList<>();
    String tempDrugCategoryIDP="";
    boolean  dataLoaded=false;
    JSONArray jArrayAddedDrug=new JSONArray();
    private ProgressDialog ringProgressDialog;
    private String                      AppoinmentIDP="";
    String                              vitalName;
    WebserviseCall                      webserviceCall = new WebserviseCall();
    /**
     * Request codes tag each call. WebserviceResponse handles requestCode_submitDrugGeneral,
     * requestCode_getSelectedData and requestCode_record_remove, and onActivityResult matches
     * REQUESTCODE_DRUG_SELECTION.
     */
    private final int requestCode_submitDrugGeneral=456,requestCode_getDrugMaster=457,requestCode_getSelectedData=459;
    private final int REQUESTCODE_DRUG_SELECTION=20, requestCode_getSiteList=10, requestCode_record_remove=210;


    TextView        tvPatientName, tvPatientGenderAge;
    ImageView       ivPatientPic, ivHistory;
    ModelPatientInfo modelPatientInfo;
    String str_from="";
    /**
     * Number of leading rows in aspirationList that came from the server; submitDrugData starts
     * its loop here, and ProcessRecordRemove lowers it when a saved row is deleted.
     */
    int listOldSize=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_rt_aspiration_general);

        // Order matters: init binds the views that getIntentData writes to, and getIntentData sets
        // AppoinmentIDP and vitalName before getDrugData puts them in the request.
        init();
        getIntentData();
        getDrugData();
        btn_add_drugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateAdd()){
                    // A new row gets a null id and is not from the server, so it counts toward
                    // enabling submit, is sent by submitDrugData and is removed locally without a
                    // request.
                    ModelRTAspiration aspiration  = new ModelRTAspiration(ed_position.getText().toString().trim(),ed_start_time.getText().toString().trim(),null,false);
                    aspirationList.add(aspiration);
                    setRecycleView(aspirationList);
                    // After each add, the time field goes back to the current HH:mm time so the
                    // next row defaults to now, while focus returns to the value field.
                    ed_start_time.setText(Global_variable.DateToString(new Date(),"HH:mm"));
                    ed_position.requestFocus();
                    recyclerView.scrollToPosition(aspirationList.size() - 1);
                }
            }
        });
        // This guard only checks that the list is non-empty; submitDrugData itself sends just the
        // rows from listOldSize onward.
        btn_submit_drugs.setOnClickListener((v)->{
            if(aspirationList.size()>0)
                submitDrugData();
            else
                Toast.makeText(this,"Add data beore submitting",Toast.LENGTH_SHORT).show();
        });

        ed_start_time.setOnClickListener(view -> showTimePicker());
    }

    /**
     * Asks the server for rows already recorded for this appointment and vital; the reply comes
     * back as requestCode_getSelectedData and goes to ProcessResponsesSelectedData. The dialog
     * opened in init is usually still showing, so showdialogue does not open a second one.
     */
    private void getDrugData() {
        showdialogue("Loading data");
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("AppoinmentIDP",AppoinmentIDP);
            // Identity is UserIDP for user type "user" and HospitalIDP for "hospital"; any other
            // type sends neither key.
            if(Global_variable.getUserType().equals("user"))
                jobj.put("UserIDP",Global_variable.getIDP());
            else if(Global_variable.getUserType().equals("hospital"))
                jobj.put("HospitalIDP",Global_variable.getHospitalLoginDetails(this).getHospitalIDP());

            jobj.put("VitalName",vitalName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        // The JSON body is sent as a Base64 string produced by Global_variable.encodeBase64.
        webserviceCall.withBodyParameter(Global_variable.URL_record_rtAspiration_added, requestCode_getSelectedData, this, Global_variable.encodeBase64(jobj.toString()), true);

    }

    /**
     * The local set_hour and set_minute hide the fields of the same name, so the dialog is first
     * built with the current clock time; updateTime then moves it to the fields, which hold the
     * last time picked.
     */
    private void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        int set_hour = c.get(Calendar.HOUR_OF_DAY);
        int set_minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay,
                                      int minute) {
                    // Example: hour 7, minute 5 gives "7:5:00"; parsing with HH:mm reads only the
                    // hours and minutes and ignores the rest, and formatting yields "07:05" in the
                    // field.
                    String time = hourOfDay + ":" + minute + ":00";
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date dt = null;
                    try {
                        dt = sdf.parse(time);
                        Global_variable.PrintData("date obj is :::::::::::::::" + dt);
                        Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(dt));
                        ed_start_time.setText(new SimpleDateFormat("HH:mm").format(dt));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Storing the pick in the fields makes the next opening of the picker start at
                    // this time.
                    Activity_anaesthesia_records_entry_rtAspiration_general.this.set_hour = hourOfDay;
                    Activity_anaesthesia_records_entry_rtAspiration_general.this.set_minute = minute;

                }
            }, set_hour, set_minute, true);
            timePickerDialog.updateTime(this.set_hour, this.set_minute);
            timePickerDialog.show();
    }

    /**
     * Maps the "in" extra to the name used in the title, the empty view and the requests; any
     * other value leaves vitalName null.
     */
    private void getIntentData() {
        Intent intent=getIntent();
        AppoinmentIDP=intent.getStringExtra("AppoinmentIDP");
        str_from=intent.getStringExtra("in");
        //RTAspiration, UOP, BloodLoss
        if (str_from.equalsIgnoreCase("RTAspiration"))
            vitalName="RT Aspiration";
        else if(str_from.equalsIgnoreCase("UOP"))
            vitalName="UOP";
        else if(str_from.equalsIgnoreCase("BloodLoss"))
            vitalName="Blood Loss";

        // Replaces the placeholder title "Fluid IV Lines" set in init.
        getSupportActionBar().setTitle(vitalName);
        tv_error.setText("Add "+vitalName);
        // The "modelPatientInfo" parcelable supplies the photo, the name line and the operation
        // text below.
        modelPatientInfo = getIntent().getParcelableExtra("modelPatientInfo");

        // Glide loads the patient picture circle-cropped; tapping it opens the same URL in
        // Global_variable.viewImagePager.
        Glide.with(this).load(modelPatientInfo.getPicUrl()).apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic);
        ivPatientPic.setOnClickListener(v -> Global_variable.viewImagePager(this, modelPatientInfo.getPicUrl()));

        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
    }

    /**
     * Builds one object per local row with VitalName, VitalValue and VitalStartTime, and hides the
     * submit button behind the progress bar until the reply. Example: 3 loaded rows and 2 added
     * give listOldSize 3, so the loop runs for i = 3 and 4 and sends two objects.
     */
    private void submitDrugData() {
        btn_submit_drugs.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        // The array is rebuilt on each call, so a retry after a failed submit does not send the
        // same rows twice.
        jArrayAddedDrug=new JSONArray();
        ModelRTAspiration objRTAspiration;
        // start at listOldSize so entries already loaded from the server are not sent again
        for(int i=listOldSize;i<aspirationList.size();i++){
            objRTAspiration=aspirationList.get(i);
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("VitalName",vitalName);
                jsonObject.put("VitalValue",objRTAspiration.getValue());
                jsonObject.put("VitalStartTime",objRTAspiration.getTime());

                jArrayAddedDrug.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("AppoinmentIDP",AppoinmentIDP);
            if(Global_variable.getUserType().equals("user"))
                jobj.put("UserIDP",Global_variable.getIDP());
            else if(Global_variable.getUserType().equals("hospital"))
                jobj.put("HospitalIDP",Global_variable.getHospitalLoginDetails(this).getHospitalIDP());

            jobj.put("VitalDirectData",jArrayAddedDrug);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        showdialogue("");
        // The reply is routed as requestCode_submitDrugGeneral to
        // ProcessResponsesubmitDrugGeneral.
        webserviceCall.withBodyParameter(Global_variable.URL_record_rtAspiration_save, requestCode_submitDrugGeneral, this, Global_variable.encodeBase64(jobj.toString()), false);
    }

    /**
     * Posts to the UI thread and creates a non-cancelable dialog only when none is showing;
     * overlapping calls keep the first dialog and its message until closeDialogue dismisses it.
     */
    private void showdialogue(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ringProgressDialog == null || !ringProgressDialog.isShowing()) {
                    ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_rtAspiration_general.this, "Please wait ...", message, true);
                    ringProgressDialog.setCancelable(false);
                }
            }
        });
    }

    private void closeDialogue() {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * The adapter is created once, with a click listener that sends the tapped position to
     * removeFromList. Later calls pass the list through setNewList, which matters because
     * ProcessResponsesSelectedData swaps in a new list object. An empty list hides the rows, shows
     * the empty view and disables submit.
     */
    private void setRecycleView(ArrayList<ModelRTAspiration> aspirationList) {
        if (aspirationList.size() > 0) {
            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new Adapter_add_RtAspiration_general(aspirationList, this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new Adapter_add_RtAspiration_general.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        removeFromList(position);
                    }
                });
            } else
                mAdapter.setNewList(aspirationList);

            setButtonState();
        } else {
            btn_submit_drugs.setEnabled(false);
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText("Add "+vitalName);
        }

    }

    /**
     * Submit is enabled only if the adapter's list holds at least one row not from the server. For
     * example, after a load that returns only saved rows, it stays disabled until a row is added.
     */
    private void setButtonState() {
        if (aspirationList.size()>0) {

            btn_submit_drugs.setEnabled(false);
            ArrayList<ModelRTAspiration> aspirationList=mAdapter.get_Aspiration_List();
            for (int i=0;i<aspirationList.size();i++){
                if (!aspirationList.get(i).isFromServer()) {
                    btn_submit_drugs.setEnabled(true);
                    break;
                }
            }
        }
        else
            btn_submit_drugs.setEnabled(false);
    }

    /**
     * Local rows are dropped at once; saved rows need the server to delete them first.
     */
    private void removeFromList(int position) {
        if(!aspirationList.get(position).isFromServer()){
            aspirationList.remove(position);
            setRecycleView(aspirationList);
        }
        else{
            removeItemFromListInService(position);
        }
    }

    /**
     * RemoveType comes from str_from and RemoveIDP from the row's event id. The row stays in the
     * list until ProcessRecordRemove sees an OK status, and deletePosition remembers which row
     * that is.
     */
    private void removeItemFromListInService(int position) {
        progressbar.setVisibility(View.VISIBLE);
        btn_submit_drugs.setVisibility(View.GONE);
        deletePosition=position;
        showdialogue("Loading data");
        JSONObject jobj = new JSONObject();
        try {
            String removetype="";
            if (str_from.equalsIgnoreCase("RTAspiration"))
                removetype="rt-aspiration";
            else if(str_from.equalsIgnoreCase("UOP"))
                removetype="uop";
            else if(str_from.equalsIgnoreCase("BloodLoss"))
                removetype="blood-loss";

            jobj.put("AppoinmentIDP",AppoinmentIDP);
            if(Global_variable.getUserType().equals("user"))
                jobj.put("UserIDP",Global_variable.getIDP());
            else if(Global_variable.getUserType().equals("hospital"))
                jobj.put("HospitalIDP",Global_variable.getHospitalLoginDetails(this).getHospitalIDP());

            jobj.put("RemoveType",removetype);
            jobj.put("RemoveIDP",aspirationList.get(position).getEventIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        webserviceCall.withBodyParameter(Global_variable.URL_record_remove, requestCode_record_remove, this, Global_variable.encodeBase64(jobj.toString()), true);

    }

    /**
     * Clears both old errors first, then checks the value and then the time; only the first empty
     * field gets the error and focus, and the method returns false.
     */
    private boolean validateAdd() {
        til_position.setErrorEnabled(false);
        til_start_time.setErrorEnabled(false);
        if (ed_position.getText().toString().trim().length() == 0) {
            til_position.setErrorEnabled(true);
            til_position.setError("field should not be empty");
            ed_position.requestFocus();
            return false;
        }   if (ed_start_time.getText().toString().trim().length() == 0) {
            til_start_time.setErrorEnabled(true);
            til_start_time.setError("field should not be empty");
            ed_start_time.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Binds the toolbar, patient header, list, buttons, inputs and empty view; the back arrow
     * finishes the activity. Submit starts disabled until setButtonState finds a local row.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar_title_app);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Fluid IV Lines");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        btn_add_drugs       = findViewById(R.id.btn_add_drugs);
        btn_submit_drugs    = findViewById(R.id.btn_submit_drugs);
        btn_submit_drugs.setEnabled(false);

        ed_position         = findViewById(R.id.ed_position);
        ed_start_time       = findViewById(R.id.ed_start_time);
        til_start_time       = findViewById(R.id.til_start_time);
        til_position       = findViewById(R.id.til_position);

        ll_recordFound      = findViewById(R.id.ll_recordFound);
        ll_error            = findViewById(R.id.ll_error);
        tv_error            = findViewById(R.id.tv_error);
        iv_error            = findViewById(R.id.iv_error);
        progressbar         = findViewById(R.id.progressbar);

        // Seeds the picker fields with the current time and fills the time input with now if it is
        // empty.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        this.set_hour = hour;
        this.set_minute = minute;
        if (ed_start_time.getText().toString().trim().length()==0){
            ed_start_time.setText(Global_variable.DateToString(new Date(),"HH:mm"));
        }
        ivHistory = findViewById(R.id.ivHistory);
        // Opens the patient history screen and finishes this one, so any rows not yet submitted
        // are dropped.
        ivHistory.setOnClickListener(view -> {
            Intent intent = new Intent(this, ActivityPatientHistory.class);
            startActivity(intent);
            finish();
        });

        // The loading dialog opens before getIntentData and getDrugData run; the first call to
        // WebserviceResponse closes it.
        showdialogue("Loading Data");

    }

    /**
     * Every reply closes the progress dialog first; successful replies are then routed by request
     * code, and unknown codes are ignored.
     */
    @Override
    public void WebserviceResponse(String result, Boolean isSuccessful, String error, int request_code) {
        closeDialogue();
        if(isSuccessful) {
            switch (request_code) {
                case requestCode_submitDrugGeneral:
                    ProcessResponsesubmitDrugGeneral(result);
                    break;

                case requestCode_getSelectedData:
                    ProcessResponsesSelectedData(result);
                    break;
                case requestCode_record_remove:
                    ProcessRecordRemove(result);
                    break;

                default:
                    break;
            }
        }
        else {
            // On failure btn_submit_drugs is shown again and progressbar is hidden, so a failed
            // submit or remove can be retried.
            btn_submit_drugs.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            // The error text picks the dialog: "internet unavailable" gets the connectivity
            // dialog, and any other error gets the generic timeout message.
            if (error.equals("internet unavailable")){
                showinternetUnavailableDialog();
            }
            else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * Shows the submit button again and drops the row only on an OK status; either way, the
     * server's Message is shown as a toast.
     */
    private void ProcessRecordRemove(String result) {
        btn_submit_drugs.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        try {
            JSONObject jobj = new JSONObject(String.valueOf(result));
            if (jobj.getString("Status").equals("OK")) {
                Toast.makeText(this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                // Example: with listOldSize 3, deleting saved row 1 leaves two saved rows at
                // indices 0 and 1, so listOldSize becomes 2 and submit still starts at the first
                // local row.
                aspirationList.remove(deletePosition);
                // keep the boundary between server entries and new entries in step
                if (deletePosition < listOldSize)
                    listOldSize--;
                setRecycleView(aspirationList);
            }
            else{
                Toast.makeText(this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the Base64 "Data" field into an array; each object becomes a row with VitalValue,
     * VitalStartTime and RecordVitalDirectIDP, flagged as from the server. An empty array leaves
     * the list and listOldSize as they were.
     */
    private void ProcessResponsesSelectedData(String result) {
        closeDialogue();
        if (!result.equals("")) {
            try {
                JSONObject jobj = new JSONObject(String.valueOf(result));
                if (jobj.getString("Status").equals("OK")) {
                    JSONArray resultsarry = new JSONArray(Global_variable.decodeBase64(jobj.getString("Data")));
                    Global_variable.PrintData("json data ProcessResponsesSelectedData:::::::::: " + resultsarry);

                    if(resultsarry.length()>0){
                        // A fresh list replaces any local rows the user added before this reply
                        // arrived.
                        aspirationList = new ArrayList<>();
                        for (int i = 0; i < resultsarry.length(); i++) {
                            JSONObject object = resultsarry.getJSONObject(i);
                            ModelRTAspiration object_selectedData = new ModelRTAspiration(object.getString("VitalValue"),object.getString("VitalStartTime"),object.getString("RecordVitalDirectIDP"),true);
                            aspirationList.add(object_selectedData);
                        }
                        setRecycleView(aspirationList);
                        // Set after the rows are shown, so listOldSize equals the number of saved
                        // rows at the head of the list.
                        listOldSize=aspirationList.size();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void setApproxDrugValue() {
        float weight=Float.parseFloat(obj_drug.getWeight());
        float drugdose=Float.parseFloat(obj_drug.getRecordDrugDose());

        DecimalFormat decim=new DecimalFormat("####.##");
    }


    /**
     * An OK status shows a toast and closes the screen; any other status shows the submit button
     * again so the user can retry.
     */
    private void ProcessResponsesubmitDrugGeneral(String result) {
        progressbar.setVisibility(View.GONE);
        try {
            JSONObject jobj = new JSONObject(String.valueOf(result));
            if (jobj.getString("Status").equals("OK")) {
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
            else {
                btn_submit_drugs.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both dialogs have an empty click listener; they only inform the user, and nothing further
     * runs when they close.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog cmd=new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        cmd.setDialogTye("internetUnavailable");
        cmd.ShowDialog();
    }
    private void showErrorDialog(String message) {
        CustomeMessageDialog cmd=new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        cmd.setDialogTye("Error");
        cmd.setDialogMssage(message);
        cmd.ShowDialog();
    }


    /**
     * On REQUESTCODE_DRUG_SELECTION with RESULT_OK, stores the "value" parcelable in obj_drug and
     * calls setApproxDrugValue; any exception, such as one from a null data intent, is caught and
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            super.onActivityResult(requestCode, resultCode, data);
            Bundle bundle = data.getExtras();

            if (requestCode == REQUESTCODE_DRUG_SELECTION && resultCode == RESULT_OK) {
                obj_drug = bundle.getParcelable("value");
                Global_variable.PrintData("data recivedddd" + obj_drug.getRecordDrugName());
                setApproxDrugValue();
            }

        } catch (Exception e) {

        }
    }

    /**
     * These overrides hand BasePatientActivity the picture view, its URL and the appointment id;
     * updatePatientPicUrl stores a new URL in modelPatientInfo.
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
    protected void updatePatientPicUrl(String picUrl) {
        modelPatientInfo.setPicUrl(picUrl);
    }
}
