/*
 * Loads a hospital's OPD services from the server, lets the user pick some in a list, and forwards
 * the picked ones to the receipt-generation screen. onCreate wires the views in init, then
 * getIntentData reads the extras and starts the service-list request. WebserviceResponse closes
 * the progress dialog and routes each reply by its request code; the list reply builds the models,
 * all unselected, and installs the adapter. Row taps pass through the adapter, and Next validates
 * and then sends the selected models together with the consultation id and the "from" extra.
 * list_vital_master and mAdapter are the state these steps share, and both are replaced on each
 * load.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_Generate_OPD_Receipt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.Iterator;

import model.Model_vital_master;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

/**
 * Replies to requests made with this activity as callback arrive in WebserviceResponse, tagged
 * with the request code used when the call was made.
 */
public class Activity_OPD_Receipt extends AppCompatActivity implements WebserviceCallback {

    RecyclerView recyclerView;
    Button btn_submit;
    Toolbar toolbar;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * These codes are switch case labels in WebserviceResponse, so they must be compile-time
     * constants and distinct from each other.
     */
    private final int requestCode_getvitalsMaster = 454;
    private final int requestCode_submitvitalselectionData = 456;
    private final int requestCode_getselectedvitals = 457;
    Adapter_Generate_OPD_Receipt mAdapter;
    /**
     * Reassigned on load, on every row tap and in validate, then filtered in place on Next before
     * it is sent on.
     */
    ArrayList<Model_vital_master> list_vital_master = new ArrayList<>();
    /**
     * Collects one {"RecordVitalMasterIDP": id} object per selected service; validate only checks
     * whether it is empty.
     */
    JSONArray jArrayVitalSelected = new JSONArray();

    TextInputLayout til_repeatInterval;
    TextInputEditText ed_repeatInterval;
    private ProgressDialog ringProgressDialog;
    /**
     * Read from the launching intent and passed through unchanged to the receipt screen.
     */
    String strFrom = "";
    LinearLayout llPatient;
    ImageView ivPatientPic, ivHistory;
    TextView tvPatientName, tvPatientGenderAge;
    String HospitalConsultationIDP = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout inflated
        // below picks it up.
        PracticeManager.ThemeCheck(Activity_OPD_Receipt.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_vitals_selection);

        // init must run first, because getIntentData starts the network call whose reply fills
        // recyclerView.
        init();
        getIntentData();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // keep only the selected services for the receipt screen
                    list_vital_master = mAdapter.check();
                    // Removing through the iterator avoids a ConcurrentModificationException; with
                    // three services and only the second ticked, one model is left to send.
                    Iterator<Model_vital_master> itr = list_vital_master.iterator();
                    while (itr.hasNext()) {
                        Model_vital_master model = itr.next();
                        if (!model.isFlag_selected()) {
                            itr.remove();
                        }
                    }

                    Intent intent_opdreceipt = new Intent(Activity_OPD_Receipt.this, Activity_Generate_OPD_Receipt.class);
                    // putParcelableArrayListExtra needs Model_vital_master to be Parcelable.
                    intent_opdreceipt.putParcelableArrayListExtra("value", list_vital_master);
                    intent_opdreceipt.putExtra("HospitalConsultationIDP", HospitalConsultationIDP);
                    intent_opdreceipt.putExtra("from", strFrom);
                    startActivity(intent_opdreceipt);
                    // Finishing here means Back from the receipt screen skips this selection list.
                    finish();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Activity_OPD_Receipt.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Hands the tapped position to the adapter and then re-reads the adapter's list,
                // so list_vital_master reflects the latest selection.
                mAdapter.check(position);
                list_vital_master = mAdapter.check();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Returns false with a toast while no list has loaded (adapter still null) or when no row is
     * selected; otherwise returns true.
     */
    private boolean validate() {

        if (mAdapter == null) {
            Toast.makeText(Activity_OPD_Receipt.this, "Select at least one service", Toast.LENGTH_SHORT).show();
            return false;
        }
        list_vital_master = mAdapter.check();
        // With services A, B and C where only B is selected, this appends a single object holding
        // B's RecordVitalMasterIDP.
        for (int i = 0; i < list_vital_master.size(); i++) {

            if (list_vital_master.get(i).isFlag_selected()) {
                Model_vital_master model = list_vital_master.get(i);
                Global_variable.PrintData("Name....." + model.getRecordVitalName());
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("RecordVitalMasterIDP", model.getRecordVitalMasterIDP());
                    jArrayVitalSelected.put(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jArrayVitalSelected.length() == 0) {
            Toast.makeText(Activity_OPD_Receipt.this, "Select at least one service", Toast.LENGTH_SHORT).show();
            return false;
        }
        else {
            // The repeat-interval field is hidden in init, so clearing its error has no visible
            // effect on this screen.
            til_repeatInterval.setErrorEnabled(false);
            return true;
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Select OPD Procedures");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // setHasFixedSize tells RecyclerView that content changes won't alter its own size, which
        // saves layout passes.
        recyclerView = findViewById(R.id.rvbottom_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        btn_submit = findViewById(R.id.btn_submit);
        til_repeatInterval = findViewById(R.id.til_repeatInterval);
        ed_repeatInterval = findViewById(R.id.ed_repeatInterval);

        llPatient = findViewById(R.id.llPatient);
        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);

        // The layout holds a repeat-interval field and a patient header that this screen doesn't
        // use, so both are hidden and the button reads Next.
        til_repeatInterval.setVisibility(View.GONE);
        llPatient.setVisibility(View.GONE);
        btn_submit.setText("Next");

        ivHistory = findViewById(R.id.ivHistory);
        // Opens the patient history screen and closes this one.
        ivHistory.setOnClickListener(v -> {
            Intent intent_history = new Intent(Activity_OPD_Receipt.this, ActivityPatientHistory.class);
            startActivity(intent_history);
            finish();
        });
    }

    /**
     * Shows the progress dialog, builds {"HospitalIDF": <logged-in hospital id>}, Base64-encodes
     * it and posts it to the OPD list URL; the reply returns through WebserviceResponse with
     * requestCode_getvitalsMaster.
     */
    private void getVitelsMatserData() {
        showdialogue("Loading data");

        JSONObject jobject = new JSONObject();
        try {
            String strHospitalIDP = Global_variable.getHospitalLoginDetails(Activity_OPD_Receipt.this).getHospitalIDP();
            jobject.put("HospitalIDF", strHospitalIDP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobject);
        webserviceCall.withBodyParameter(Global_variable.URL_OPD_List, requestCode_getvitalsMaster, Activity_OPD_Receipt.this, Global_variable.encodeBase64(jobject.toString()), false);
    }

    /**
     * Either extra is null if the caller didn't set it; both are only forwarded on Next.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        strFrom = intent.getStringExtra("from");
        HospitalConsultationIDP = intent.getStringExtra("HospitalConsultationIDP");
        getVitelsMatserData();
    }

    /**
     * The dialog is created on the UI thread and kept in ringProgressDialog so closeDialogue can
     * dismiss it; the user can cancel it.
     */
    private void showdialogue(final String message) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_OPD_Receipt.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Depends on showdialogue having already assigned ringProgressDialog before a reply arrives.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog first, then dispatches successful replies by request code;
     * failures show the offline dialog only when error_message is exactly "internet unavailable",
     * and a generic error dialog otherwise.
     */
    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error_message, int requestcode) {
        closeDialogue();
        if (isSuccessful) {
            switch (requestcode) {
                case requestCode_getvitalsMaster:
                    ProcessResponsegetvitalsMaster(response);
                    break;
                case requestCode_submitvitalselectionData:
                    ProcessResponsesubmitvitalselectionData(response);
                    break;
                case requestCode_getselectedvitals:
                    ProcessResponsesubmitGetselectedvitals(response);
                    break;
            }
        } else {
            if (error_message.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * Parses {"Status", "Data"}, where Data is a Base64-encoded JSON array of rows carrying
     * RecordVitalMasterIDF and RepeatInverval, and marks matching models selected. For example,
     * returned ids 5 and 9 against a list holding 5, 7 and 9 select 5 and 9 and clear 7. An empty
     * response string is ignored.
     */
    private void ProcessResponsesubmitGetselectedvitals(String response) {
        if (!response.equals("")) {
            try {
                JSONObject jobjectdata = new JSONObject(String.valueOf(response));
                String StrStatus = jobjectdata.getString("Status");
                if (StrStatus.equals("OK")) {
                    String strResult = jobjectdata.getString("Data");
                    JSONArray jArray = new JSONArray(Global_variable.decodeBase64(strResult));
                    Global_variable.PrintData("json data :::::::::: " + jArray);
                    ArrayList<String> array_selectedVitals = new ArrayList<>();
                    String strRepeatInterval = "";
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObj = jArray.getJSONObject(i);
                        String strVital_idf = jObj.getString("RecordVitalMasterIDF");
                        array_selectedVitals.add(strVital_idf);
                        // Each row overwrites the value, so the interval from the last row is the
                        // one shown.
                        strRepeatInterval = jObj.getString("RepeatInverval");
                    }
                    ed_repeatInterval.setText(strRepeatInterval);
                    for (int j = 0; j < list_vital_master.size(); j++) {

                        Model_vital_master model_vital_master = list_vital_master.get(j);
                        // Matching is by string equality between the returned IDF and the model's
                        // IDP.
                        if (array_selectedVitals.contains(model_vital_master.getRecordVitalMasterIDP())) {
                            model_vital_master.setFlag_selected(true);
                        } else {
                            model_vital_master.setFlag_selected(false);
                        }
                        list_vital_master.set(j, model_vital_master);
                    }
                    // The adapter is rebuilt with checkbox visibility turned on, and only when
                    // there are models to show.
                    if (list_vital_master.size() > 0) {
                        setRecycleView(list_vital_master, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A "Status" of "OK" shows a success toast and closes the screen; any other status keeps the
     * screen open with an error toast.
     */
    private void ProcessResponsesubmitvitalselectionData(String response) {
        try {
            JSONObject jobject = new JSONObject(String.valueOf(response));
            String strstatus = jobject.getString("Status");
            if (strstatus.equals("OK")) {
                Toast.makeText(Activity_OPD_Receipt.this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(Activity_OPD_Receipt.this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponsegetvitalsMaster(String response) {
        try {
            // A fresh list is started so rows from an earlier load are not kept alongside the new
            // ones.
            list_vital_master = new ArrayList<>();
            JSONObject jobject = new JSONObject(String.valueOf(response));
            String strstatus = jobject.getString("Status");
            if (strstatus.equals("OK")) {

                String strResult = jobject.getString("Data");
                JSONArray jArray = new JSONArray(Global_variable.decodeBase64(strResult));
                Global_variable.PrintData("json data :::::::::: " + jArray);

                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObj_data = jArray.getJSONObject(i);
                        Model_vital_master modelvitalmaster = new Model_vital_master(
                                jObj_data.getString("HospitalOPDServcesIDP"),
                                jObj_data.getString("OPDService"),
                                true,
                                jObj_data.getString("Price"),
                                "0",
                                jObj_data.getString("Price") // calculatedPrice .. initial value price
                        );
                        list_vital_master.add(modelvitalmaster);
                        // get(i) addresses the model just added, since rows are appended in the
                        // same order as i; every service starts unselected.
                        list_vital_master.get(i).setFlag_selected(false);
                    }
                    // Checkbox visibility is off for this first load.
                    setRecycleView(list_vital_master, false);
                } else {
                    Toast.makeText(Activity_OPD_Receipt.this, "No Data to show", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Activity_OPD_Receipt.this, "Some Error Occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setRecycleView(ArrayList<Model_vital_master> vital_list, boolean flag_checkboxVisibility) {
        // A new adapter is built on each call around the list passed in, so the adapter and
        // list_vital_master refer to the same models.
        mAdapter = new Adapter_Generate_OPD_Receipt(vital_list, Activity_OPD_Receipt.this, flag_checkboxVisibility);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The dialog's click callback does nothing; the type string "internetUnavailable" selects
     * which dialog CustomeMessageDialog shows.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_OPD_Receipt.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();
    }

    /**
     * Shows the message passed in, in an "Error"-type dialog whose click callback does nothing.
     */
    private void showErrorDialog(String strMessage) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_OPD_Receipt.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(strMessage);
        customeMessageDialog.ShowDialog();
    }
}
