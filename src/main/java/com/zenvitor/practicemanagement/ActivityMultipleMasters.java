/*
 * Lets the user pick entries from a master template list (Diagnosis, Position or Procedure, chosen
 * by the "from" intent extra) and submit the chosen names to the server. onCreate binds the views,
 * reads the extra and requests the master list. That reply builds list_vital_master, shows it in
 * the RecyclerView and then requests the previously saved selection, whose reply flags the
 * matching items and rebuilds the adapter. Taps update the adapter and mirror each flag into
 * list_vital_master. Submitting runs validate, which rebuilds jArrayVitalSelected, and then posts
 * it. All three requests share one WebserviseCall with this activity as callback, and
 * WebserviceResponse routes each reply by request code after closing the shared progress dialog.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_vital_master_selection;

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

import model.Model_vital_master;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class ActivityMultipleMasters extends AppCompatActivity implements WebserviceCallback {
    /**
     * Request codes passed with each call and matched in WebserviceResponse. They are final with
     * constant initializers so they can serve as switch case labels, and they must stay distinct.
     */
    private final int requestCode_getvitalsMaster = 454;
    private final int requestCode_submitvitalselectionData = 456;
    private final int requestCode_getselectedvitals = 457;
    Button btn_submit;
    /**
     * Replaced when the master list arrives, updated in place by taps and by the saved-selection
     * reply, and swapped for the adapter's list in validate.
     */
    ArrayList<Model_vital_master> list_vital_master = new ArrayList<>();
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Stays null until the master list reply arrives; validate treats a null adapter the same as
     * nothing selected.
     */
    Adapter_vital_master_selection mAdapter;
    TextInputLayout til_repeatInterval;
    TextInputEditText ed_repeatInterval;
    LinearLayout llPatient;

    ImageView ivHistory, ivPatientPic;
    TextView tvPatientName, tvPatientGenderAge;


    /**
     * Filled only by validate and read by submitvitalselectionData, so validate must run before
     * every submit.
     */
    JSONArray jArrayVitalSelected = new JSONArray();
    /**
     * Drives the fetch URL, the id key read from each master record, the TemplateType sent on
     * submit and the toast text. The "from" extra must be supplied, because equals is called on
     * this value.
     */
    String strFrom = "";
    private String AppoinmentIDP = "";

    /**
     * Created by showdialogue and read by closeDialogue without a null check. The saved-selection
     * request shows no dialog of its own, so its reply reaches the dialog already dismissed after
     * the master fetch, and isShowing keeps that harmless.
     */
    private ProgressDialog ringProgressDialog;
    WebserviseCall webserviceCall = new WebserviseCall();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies to this activity
        // takes effect before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_vitals_selection);
        // Order matters: init installs the toolbar that getIntentData titles, and strFrom must be
        // set before getVitelsMatserData picks its URL.
        init();
        getIntentData();
        getVitelsMatserData();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate also rebuilds the selected array that the submit request sends.
                if (validate()) {
                    submitvitalselectionData();
                }
            }
        });
        // On a tap the adapter updates the item at that position, and the item's new flag is
        // copied into the entry of list_vital_master with the same id, keeping both lists in step
        // for validate.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                mAdapter.check(position);
                Model_vital_master phoneLog = mAdapter.get(position);

                for (int i = 0; i < list_vital_master.size(); i++) {
                    // Matches by id rather than by position and stops at the first match.
                    if (list_vital_master.get(i).getRecordVitalMasterIDP().equals(phoneLog.getRecordVitalMasterIDP())) {
                        Model_vital_master object_tem = list_vital_master.get(i);
                        object_tem.setFlag_selected(phoneLog.isFlag_selected());
                        list_vital_master.set(i, object_tem);
                        break;
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Sends HospitalIDF taken from the user type, the selected array as TemplateData1 and strFrom
     * as TemplateType, all Base64-encoded. For any user type other than "user" or "hospital",
     * HospitalIDF is left out. A JSONException is only logged and the request is still sent.
     */
    private void submitvitalselectionData() {
        JSONObject jsonObject_request_data = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                jsonObject_request_data.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject_request_data.put("HospitalIDF", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            jsonObject_request_data.put("TemplateData1", jArrayVitalSelected);
            jsonObject_request_data.put("TemplateType", strFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject_request_data);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_TEMPLATE_COMMON_SUBMIT, requestCode_submitvitalselectionData, this, Global_variable.encodeBase64(jsonObject_request_data.toString()), false);
    }

    /**
     * Returns false with a toast when the list has not loaded or nothing is checked. For example,
     * with three items of which the second and third are checked, it builds two {"ValueCheck":
     * name} objects and returns true. Names are sent, not ids.
     */
    private boolean validate() {
        if (mAdapter == null) {
            Toast.makeText(this, "Select at least one " + strFrom, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Takes the adapter's list, because the adapter holds the current selection flags.
        list_vital_master = mAdapter.getvital_masterList();
        // Rebuild the selection on every submit attempt
        jArrayVitalSelected = new JSONArray();
        for (int i = 0; i < list_vital_master.size(); i++) {
            if (list_vital_master.get(i).isFlag_selected()) {
                Model_vital_master obj_vital_master = list_vital_master.get(i);
                Global_variable.PrintData("Name....." + obj_vital_master.getRecordVitalName());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ValueCheck", obj_vital_master.getRecordVitalName());
                    jArrayVitalSelected.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (jArrayVitalSelected.length() == 0) {
            Toast.makeText(this, "Select at least one " + strFrom, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Clears any error state on the repeat-interval layout, which init hides on this screen.
        til_repeatInterval.setErrorEnabled(false);
        return true;
    }

    /**
     * Binds the views and sets up the toolbar. The patient header and the repeat-interval field
     * are hidden on this screen.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        // The list's size does not depend on its items' content, so RecyclerView may skip
        // re-measuring itself when the items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        btn_submit = findViewById(R.id.btn_submit);
        til_repeatInterval = findViewById(R.id.til_repeat_interval);
        ed_repeatInterval = findViewById(R.id.ed_repeat_interval);

        ivPatientPic = findViewById(R.id.ivPatientPphoto);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);
        llPatient = findViewById(R.id.llPatient);

        ivHistory = findViewById(R.id.ivHistory);
        // Opens patient history and finishes this screen, so Back does not return here.
        ivHistory.setOnClickListener(view -> {
            startActivity(new Intent(ActivityMultipleMasters.this, ActivityPatientHistory.class));
            finish();
        });

        llPatient.setVisibility(View.GONE);
        til_repeatInterval.setVisibility(View.GONE);
    }

    /**
     * Shows the loading dialog and posts the hospital id to the fetch URL chosen by strFrom. The
     * reply comes back under requestCode_getvitalsMaster.
     */
    private void getVitelsMatserData() {
        showdialogue("Loading data");
        JSONObject jsonObject_request_data = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                jsonObject_request_data.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject_request_data.put("HospitalIDF", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject_request_data);
        String strURL = "";
        if (strFrom.equals("Diagnosis")) {
            strURL = Global_variable.URL_DIAGNOSIS_MASTER_FETCH;
        } else if (strFrom.equals("Position")) {
            strURL = Global_variable.URL_POSITION_MASTER_FETCH;
        } else if (strFrom.equals("Procedure")) {
            strURL = Global_variable.URL_PROCEDURE_MASTER_FETCH;
        }

        webserviceCall.withBodyParameter(strURL, requestCode_getvitalsMaster, this, Global_variable.encodeBase64(jsonObject_request_data.toString()), false);
    }

    private void getIntentData() {
        strFrom = getIntent().getStringExtra("from");
        // Relies on the action bar that init installed from the toolbar.
        getSupportActionBar().setTitle(strFrom + " Selection");
    }

    /**
     * Runs on the UI thread. The dialog is cancelable, so the user can dismiss it with Back, and
     * each call replaces the stored reference.
     */
    private void showdialogue(final String strMessage) {
        runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(
                        ActivityMultipleMasters.this,
                        "Please wait ...", strMessage, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Dismisses only when the dialog is showing, so repeated calls do nothing.
     */
    private void closeDialogue() {

        if (ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }

    @Override
    public void WebserviceResponse(String result, Boolean flag, String error_message, int requestCode) {
        closeDialogue();
        if (flag) {
            switch (requestCode) {
                case requestCode_getvitalsMaster:
                    ProcessResponsegetvitalsMaster(result);
                    break;
                case requestCode_submitvitalselectionData:
                    ProcessResponsesubmitvitalselectionData(result);
                    break;

                case requestCode_getselectedvitals:
                    ProcessResponsesubmitGetselectedvitals(result);
                    break;

            }

        } else {
            if (error_message.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }

    }

    /**
     * Handles the saved-selection reply. Each record adds its RecordVitalMasterIDF, and value
     * keeps the RepeatInverval of the last record. Every master item is then flagged by whether
     * its id is in that set: with ids A, B, C and a reply holding only B, just B ends up selected.
     * An empty reply array clears all flags. An empty result or a non-OK status leaves the list
     * unchanged.
     */
    private void ProcessResponsesubmitGetselectedvitals(String result) {
        String value = "";
        if (!result.equals("")) {
            try {
                JSONObject jsonObjectMain = new JSONObject(String.valueOf(result));
                if (jsonObjectMain.getString("Status").equals("OK")) {
                    JSONArray profileData = new JSONArray(Global_variable.decodeBase64(jsonObjectMain.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + profileData);
                    ArrayList<String> listSelectvital = new ArrayList<>();
                    for (int i = 0; i < profileData.length(); i++) {
                        JSONObject jsonObject1 = profileData.getJSONObject(i);
                        listSelectvital.add(jsonObject1.getString("RecordVitalMasterIDF"));
                        value = jsonObject1.getString("RepeatInverval");
                    }
                    ed_repeatInterval.setText(value);
                    for (int i = 0; i < list_vital_master.size(); i++) {
                        Model_vital_master obj_vital = list_vital_master.get(i);
                        if (listSelectvital.contains(obj_vital.getRecordVitalMasterIDP()))
                            obj_vital.setFlag_selected(true);
                        else
                            obj_vital.setFlag_selected(false);
                        list_vital_master.set(i, obj_vital);
                    }
                    // Rebuilds the adapter in selection mode so the restored flags show.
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
     * On status OK it confirms and finishes. On any other status it stays open so the user can
     * retry. A malformed reply is only logged, with no message to the user.
     */
    private void ProcessResponsesubmitvitalselectionData(String result) {
        try {
            JSONObject jsonObjectMain = new JSONObject(String.valueOf(result));
            if (jsonObjectMain.getString("Status").equals("OK")) {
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
     * Resets the list, decodes the Base64 Data array and reads each record's id from the key that
     * matches strFrom, plus its TemplateName. Only a non-empty list is shown, first in
     * non-selection mode, and it then triggers the saved-selection request. An empty array or a
     * non-OK status ends with a toast.
     */
    private void ProcessResponsegetvitalsMaster(String result) {
        try {
            list_vital_master = new ArrayList<>();
            JSONObject jsonObjectMain = new JSONObject(String.valueOf(result));
            if (jsonObjectMain.getString("Status").equals("OK")) {
                JSONArray profileData = new JSONArray(Global_variable.decodeBase64(jsonObjectMain.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + profileData);
                if (profileData.length() > 0) {
                    for (int i = 0; i < profileData.length(); i++) {
                        JSONObject jsonObject1 = profileData.getJSONObject(i);
                        String strRecordVitalMasterIDP = "";
                        if (strFrom.equals("Diagnosis")) {
                            strRecordVitalMasterIDP = jsonObject1.getString("DiagnosisTemplateIDP");
                        } else if (strFrom.equals("Position")) {
                            strRecordVitalMasterIDP = jsonObject1.getString("PositionTemplateIDP");
                        } else if (strFrom.equals("Procedure")) {
                            strRecordVitalMasterIDP = jsonObject1.getString("ProcedureTemplateIDP");
                        }

                        Model_vital_master obj_vital_master = new Model_vital_master(strRecordVitalMasterIDP,
                                jsonObject1.getString("TemplateName"),
                                true);
                        list_vital_master.add(obj_vital_master);
                    }
                    setRecycleView(list_vital_master, false);
                    getSelectedVitalList();
                } else {
                    Toast.makeText(this, "No Data to show", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Some Error Occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the saved selection using AppoinmentIDP plus UserIDP or HospitalIDP, depending on
     * the user type. No dialog is shown for this call.
     */
    private void getSelectedVitalList() {
        JSONObject jsonObject_request_data = new JSONObject();
        try {
            jsonObject_request_data.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user")) {
                jsonObject_request_data.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject_request_data.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject_request_data);
        webserviceCall.withBodyParameter(Global_variable.URL_record_vital_selected, requestCode_getselectedvitals, this, Global_variable.encodeBase64(jsonObject_request_data.toString()), false);

    }

    /**
     * Creates a fresh adapter each time and replaces the previous one, and both the tap handler
     * and validate then use it through mAdapter.
     */
    private void setRecycleView(ArrayList<Model_vital_master> listObject, boolean selection) {
        mAdapter = new Adapter_vital_master_selection(listObject, this, selection);
        recyclerView.setAdapter(mAdapter);
    }

    private void showinternetUnavailableDialog() {
        // The click callback is empty, so pressing the dialog button triggers no further action
        // here.
        CustomeMessageDialog successDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        successDialog.setDialogTye("internetUnavailable");
        successDialog.ShowDialog();
    }

    private void showErrorDialog(String msg) {
        // Same as the internet dialog, but typed "Error" and given the message to show.
        CustomeMessageDialog successDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        successDialog.setDialogTye("Error");
        successDialog.setDialogMssage(msg);
        successDialog.ShowDialog();
    }

}
