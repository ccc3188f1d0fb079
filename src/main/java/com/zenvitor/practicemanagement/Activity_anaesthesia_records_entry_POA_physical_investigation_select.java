/*
 * Lets the user pick investigation types from a server-supplied master list, then saves the picks
 * as a named template, updates an existing template, or records them against an appointment or
 * pre-anaesthesia list entry. The intent extra "from" chooses both the loading request made in
 * onCreate and the action taken by the submit button. Every request goes through WebserviseCall
 * with a base64-encoded JSON body, and every reply comes back through WebserviceResponse, which
 * closes the progress dialog and routes on the request code. The master-list handlers fill the
 * static list_Investigation_master and rebuild the adapter, and for edit flows they chain a second
 * request whose handler marks already-saved investigations as selected. On submit, validate
 * rebuilds jArrayVitalSelected from the adapter's flags, and the submit methods embed that array
 * in their payloads.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_investigation_master_selection;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_investigation_master;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_anaesthesia_records_entry_POA_physical_investigation_select extends AppCompatActivity implements WebserviceCallback {

    /**
     * Public and static, so it is shared by every instance of this activity and outlives it. Each
     * master-list handler and validate replace it wholesale, while the selection handlers and the
     * item click listener change its models in place.
     */
    public static ArrayList<Model_investigation_master> list_Investigation_master;
    RecyclerView recyclerView;
    Adapter_investigation_master_selection mAdapter;
    Button btn_submit;
    private String AppoinmentIDP = "";
    Toolbar toolbar;
    private ProgressDialog ringProgressDialog;
    /**
     * Request codes tag each call so WebserviceResponse can route the reply. The hospital template
     * add call also uses requestCode_submitInvestigationselectionData, so its reply goes through
     * the same handler as the other submits.
     */
    private final int requestCode_getInvestigationsMaster = 454;
    private final int requestCode_submitInvestigationselectionData = 456;
    private final int requestCode_getselectedInvestigations = 457;
    private final int requestCode_getInvestigationsMasterForHospital = 458;
    private final int requestCode_submitInvestigationselectionDataForHospital = 459;
    private final int requestCode_getselectedInvestigationsForHospital = 460;

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Payload array of selected investigation IDs. validate rebuilds it on each submit press and
     * all three submit methods read it, so validate must run before any of them.
     */
    JSONArray jArrayVitalSelected = new JSONArray();
    /**
     * Flow selector from the intent: "templates", "editTemplate", "InvestigationList" and
     * "editInvestigationList" have their own load paths, and any other value is handled as an
     * appointment or pre-anaesthesia entry.
     */
    String from = "";
    String templateName = "";
    String recordPreAssestInvestTempUserIDP = "";
    /**
     * Template name field created by showEnterNameDialog; it is kept as a field because the
     * dialog's positive-button listener reads it after the dialog is shown.
     */
    EditText input;
    /**
     * Both come from optional intent extras and are set to empty strings in getIntentData when
     * absent, so the equals checks in the request builders compare against "" rather than null.
     */
    String convertedToCallStatus = "", fromPAC = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_poa_physical_investigation_select);
        // Views are looked up before any request is sent, because the response handlers attach the
        // adapter to recyclerView.
        initi();
        getIntentData();
        // Both template flows fetch the plain master list, both hospital investigation-list flows
        // fetch the hospital master list, and every other flow fetches the list filtered for the
        // appointment or pre-anaesthesia entry.
        if (from.equals("templates") || from.equals("editTemplate")) {
            getMainMasterData();
        } else if (from.equals("InvestigationList") || from.equals("editInvestigationList")) {
            getMainMasterDataForInvestigationListHospital();

        } else {
            getInvestigationsMatserData();

        }

        btn_submit.setOnClickListener(view -> {

            // validate fills jArrayVitalSelected and shows a toast when nothing is selected, so no
            // request goes out with an empty selection. New templates and new hospital lists ask
            // for a name first, "editTemplate" updates the existing template, and every other
            // flow, "editInvestigationList" included, posts through submitPhysicalEInvestigation.
            if (validate()) {
                if (from.equals("templates") || from.equals("InvestigationList")) {
                    showEnterNameDialog();
                } else if (from.equals("editTemplate")){
                    submitEditTemplate();
                } else {
                    submitPhysicalEInvestigation();
                }
            }

        });
    }

    /**
     * Requests the investigation master list for the hospital list flows with an empty UserIDP;
     * ProcessResponsegetInvestigationsMasterForHospital parses the reply.
     */
    private void getMainMasterDataForInvestigationListHospital() {
        showdialogue("Loading data");
        JSONObject jObject = new JSONObject();
        try {

            jObject.put("UserIDP", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jObject);
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_master, requestCode_getInvestigationsMasterForHospital, this, Global_variable.encodeBase64(jObject.toString()), false);
    }

    /**
     * Calls the same master endpoint for the template flows. UserIDP is sent only for a "user"
     * login, so for other login types the body is an empty object.
     */
    private void getMainMasterData() {
        showdialogue("Loading data");
        JSONObject jObject = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                jObject.put("UserIDP", Global_variable.getIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jObject);
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_master, requestCode_getInvestigationsMaster, this, Global_variable.encodeBase64(jObject.toString()), false);

    }

    /**
     * Builds a name prompt with a coloured custom title and a single Okay button. Pressing Okay
     * copies the typed text into templateName and sends submitAddToTemplate at once. The text is
     * not checked here, so an empty field gives an empty TemplateName.
     */
    private void showEnterNameDialog() {


        final TextView tx = new TextView(this);
        tx.setText("Please enter template name to Proceed");
        tx.setBackgroundColor(Global_variable.fetchAccentColor(this));
        tx.setPadding(20, 30, 20, 30);
        tx.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        tx.setTextColor(Color.WHITE);
        tx.setTextSize(15);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        templateName = input.getText().toString();
                        submitAddToTemplate();

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(tx);
        builder.setPositiveButton("Okay", dialogClickListener);

        AlertDialog dialog = builder.create();

        // Button styling waits for onShow because AlertDialog.getButton only returns the button
        // once the dialog has been created.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setBackgroundColor(ContextCompat.getColor(Activity_anaesthesia_records_entry_POA_physical_investigation_select.this, R.color.colorPrimary));
                b.setTextColor(ContextCompat.getColor(Activity_anaesthesia_records_entry_POA_physical_investigation_select.this, R.color.white));

            }
        });

        // The input is attached with dialog.setView after create but before show, which is still
        // early enough for it to appear inside the dialog.
        input = new EditText(this);
        input.setHint("Template Name");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        dialog.setView(input);

        dialog.show();
    }

    /**
     * Saves the selection as a new named template tied to a hospital. A hospital login sends its
     * own hospital ID, a user login sends Global_variable.hospitalIdpForManageHospital, and any
     * other login type sends no HospitalIDF.
     */
    private void submitAddToTemplate() {
        JSONObject jObject = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("hospital")) {
                jObject.put("HospitalIDF", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if(Global_variable.getUserType().equals("user")){
                jObject.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            }
            jObject.put("TemplateName", templateName);
            jObject.put("InvestigationData", jArrayVitalSelected);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jObject);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_template_Add_Hospital, requestCode_submitInvestigationselectionData, this, Global_variable.encodeBase64(jObject.toString()), false);

    }
    /**
     * Updates an existing template. The template and user IDs are added only for "user" logins, so
     * other login types send just InvestigationData.
     */
    private void submitEditTemplate() {
        JSONObject jObject = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                jObject.put("UserIDP", Global_variable.getIDP());
                jObject.put("RecordPreAssestInvestTempUserIDP", recordPreAssestInvestTempUserIDP);

            }

            jObject.put("InvestigationData", jArrayVitalSelected);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jObject);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_template_Update, requestCode_submitInvestigationselectionData, this, Global_variable.encodeBase64(jObject.toString()), false);

    }

    /**
     * Fetches the investigations not yet recorded for the current entry, and the PAC extras choose
     * the target ID. With fromPAC "true" and convertedToCallStatus "0", the body carries an empty
     * AppoinmentIDP and Global_variable.preAnaesthesiaListIDP. With convertedToCallStatus "1", or
     * when fromPAC is not "true", it carries AppoinmentIDP and an empty PreAnaesthesiaListIDP.
     */
    private void getInvestigationsMatserData() {
        showdialogue("Loading data");
        JSONObject jObject = new JSONObject();
        try {
            if(fromPAC.equals("true")){
                if(convertedToCallStatus.equals("1")){
                    jObject.put("AppoinmentIDP", AppoinmentIDP);
                    jObject.put("PreAnaesthesiaListIDP", "");
                }else{
                    jObject.put("AppoinmentIDP", "");
                    jObject.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);
                }
            }else{
                jObject.put("AppoinmentIDP", AppoinmentIDP);
                jObject.put("PreAnaesthesiaListIDP", "");
            }

            // The caller identity is added as UserIDP or HospitalIDP depending on the login type;
            // any other type adds neither.
            if (Global_variable.getUserType().equals("user")) {
                jObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jObject);
        // The reply uses requestCode_getInvestigationsMaster, so the template master handler
        // parses it too. Because from is not "editTemplate" on this path, that handler makes no
        // follow-up request.
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_notSelected, requestCode_getInvestigationsMaster, this, Global_variable.encodeBase64(jObject.toString()), false);

    }

    /**
     * Wraps the show in runOnUiThread so it works whichever thread the caller is on. Each call
     * creates a new dialog and overwrites ringProgressDialog, so closeDialogue only dismisses the
     * most recent one.
     */
    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_POA_physical_investigation_select.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Called at the start of every web service reply; it relies on an earlier showdialogue call
     * having set ringProgressDialog.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Reads the launch extras. The template ID is read only for "editTemplate", because only that
     * flow's requests send it.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP");
        from = intent.getStringExtra("from");
        if (from.equals("editTemplate")) {
            recordPreAssestInvestTempUserIDP = intent.getStringExtra("RecordPreAssestInvestTempUserIDP");
        }
        convertedToCallStatus = intent.getStringExtra("convertedToCallStatus");
        fromPAC = intent.getStringExtra("fromPAC");

        if (convertedToCallStatus == null)
            convertedToCallStatus = "";
        if (fromPAC == null)
            fromPAC = "";

    }

    /**
     * Records the selection against the entry using the same PAC branching as
     * getInvestigationsMatserData, plus HospitalPatientIDP. That field holds
     * Global_variable.hospitalPatientIdp only on the pre-anaesthesia branch and is empty
     * otherwise.
     */
    private void submitPhysicalEInvestigation() {
        JSONObject jObject = new JSONObject();
        try {
            if(fromPAC.equals("true")){
                if(convertedToCallStatus.equals("1")){
                    jObject.put("AppoinmentIDP", AppoinmentIDP);
                    jObject.put("PreAnaesthesiaListIDP", "");
                    jObject.put("HospitalPatientIDP", "");
                }else{
                    jObject.put("AppoinmentIDP", "");
                    jObject.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);
                    jObject.put("HospitalPatientIDP", Global_variable.hospitalPatientIdp);
                }
            }else{
                jObject.put("AppoinmentIDP", AppoinmentIDP);
                jObject.put("PreAnaesthesiaListIDP", "");
                jObject.put("HospitalPatientIDP", "");
            }

            if (Global_variable.getUserType().equals("user")) {
                jObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            jObject.put("InvestigationData", jArrayVitalSelected);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jObject);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_data, requestCode_submitInvestigationselectionData, this, Global_variable.encodeBase64(jObject.toString()), false);

    }

    /**
     * Rebuilds the payload from scratch on each press, so pressing submit twice never duplicates
     * entries. Returns false with a toast when the adapter does not yet exist or no item is
     * flagged. Each selected model becomes an object holding only RecordPreAssestInvestTypeIDP:
     * with three items of which the first and third are selected, the array holds two objects
     * carrying those two IDs.
     */
    private boolean validate() {

        jArrayVitalSelected = new JSONArray();
        boolean flag = true;
        if (mAdapter == null) {
            Toast.makeText(this, "Select at least one vital", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The static list is reassigned to the adapter's list, so the loop reads the selection
        // flags held by the adapter.
        list_Investigation_master = mAdapter.getInvestigationList();
        for (int i = 0; i < list_Investigation_master.size(); i++) {
            if (list_Investigation_master.get(i).isFlag_selected()) {
                Model_investigation_master model = list_Investigation_master.get(i);
                // GroupName is only logged and is not part of the payload.
                String Name = model.getGroupName();
                Global_variable.PrintData("Name....." + Name);

                JSONObject jObject = new JSONObject();
                try {


                    jObject.put("RecordPreAssestInvestTypeIDP", model.getRecordPreAssestInvestTypeIDP());

                    jArrayVitalSelected.put(jObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }


        if (jArrayVitalSelected.length() == 0) {
            flag = false;
            Toast.makeText(this, "Select at least one vital", Toast.LENGTH_SHORT).show();

        }
        return flag;
    }

    /**
     * Sets up the toolbar with an up arrow that finishes the activity, and a vertical
     * RecyclerView. setRecycleView attaches the adapter later, once data arrives.
     */
    private void initi() {

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // get the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        getSupportActionBar().setTitle("Select Investigation");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_submit = findViewById(R.id.btn_submit);

        recyclerView = findViewById(R.id.recyclerView);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator((new DefaultItemAnimator()));

    }

    /**
     * Single callback for every request. The dialog is closed first whatever the outcome. On
     * success the request code picks the parser. On failure the message "internet unavailable"
     * gets its own dialog, and any other message shows a generic slow-server or connection error.
     */
    @Override
    public void WebserviceResponse(String response, Boolean flag, String resMsg, int Request_code) {

        closeDialogue();
        if (flag) {
            switch (Request_code) {
                case requestCode_getInvestigationsMaster:
                    ProcessResponsegetInvestigationsMaster(response);
                    break;
                case requestCode_submitInvestigationselectionData:
                    ProcessResponsesubmitInvestigationselectionData(response);
                    break;
                case requestCode_getselectedInvestigations:
                    ProcessResponsesubmitGetselectedInvestigations(response);
                    break;
                case requestCode_getInvestigationsMasterForHospital:
                    ProcessResponsegetInvestigationsMasterForHospital(response);
                    break;
                case requestCode_submitInvestigationselectionDataForHospital:
                    ProcessResponsesubmitInvestigationselectionDataForHospital(response);
                    break;
                case requestCode_getselectedInvestigationsForHospital:
                    ProcessResponsesubmitGetselectedInvestigationsForHospital(response);
                    break;
            }
        } else {
            if (resMsg.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * Marks the hospital's saved investigations as selected. It collects the IDs from the decoded
     * Data array, flags each master item whose ID appears as selected and fromServer, clears the
     * flag on the rest, and rebuilds the adapter. An empty response, a non-OK status or bad JSON
     * leaves the list as it was.
     */
    private void ProcessResponsesubmitGetselectedInvestigationsForHospital(String response) {
        if (!response.equals("")) {

            try {
                JSONObject jObjectData = new JSONObject(String.valueOf(response));
                String Status = jObjectData.getString("Status");

                if (Status.equals("OK")) {

                    // Data is base64-encoded JSON text, matching how request bodies are encoded
                    // with encodeBase64.
                    JSONArray jArray = new JSONArray(Global_variable.decodeBase64(jObjectData.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jArray);

                    // ArrayList.contains is a linear scan, so marking costs the master size times
                    // the saved count: 200 items and 20 saved IDs means up to 4,000 string
                    // comparisons.
                    ArrayList<String> list_id_selected = new ArrayList<String>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        list_id_selected.add(jObject.getString("RecordPreAssestInvestTypeIDP"));
                    }

                    for (int i = 0; i < list_Investigation_master.size(); i++) {
                        Model_investigation_master model = list_Investigation_master.get(i);
                        if (list_id_selected.contains(model.getRecordPreAssestInvestTypeIDP())) {
                            model.setFlag_selected(true);
                            model.setFromServer(true);

                        } else {
                            model.setFlag_selected(false);
                        }
                        list_Investigation_master.set(i, model);
                    }

                    setRecycleView(list_Investigation_master);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submit reply handler for the hospital request code. An OK status shows a success toast and
     * closes the screen; any other status keeps the screen open with an error toast.
     */
    private void ProcessResponsesubmitInvestigationselectionDataForHospital(String response) {
        try {
            JSONObject jObjectData = new JSONObject(String.valueOf(response));
            String Status = jObjectData.getString("Status");

            if (Status.equals("OK")) {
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
     * Parses the hospital master list. The list is reset before parsing, so a non-OK status or an
     * empty array leaves it empty. Each row becomes a model built with both trailing boolean
     * arguments false. After the adapter is set, "editTemplate" chains the template lookup and
     * "InvestigationList" chains the hospital lookup of saved items.
     */
    private void ProcessResponsegetInvestigationsMasterForHospital(String response) {

        try {

            list_Investigation_master = new ArrayList<Model_investigation_master>();
            JSONObject jObjectData = new JSONObject(String.valueOf(response));
            String Status = jObjectData.getString("Status");

            if (Status.equals("OK")) {

                JSONArray jArray = new JSONArray(Global_variable.decodeBase64(jObjectData.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jArray);
                if (jArray.length() > 0) {

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jObject = jArray.getJSONObject(i);
                        // getString throws JSONException if any of these five keys is missing.
                        // That exits the loop and skips setRecycleView, leaving the list holding
                        // only the rows parsed before the failure.
                        Model_investigation_master model = new Model_investigation_master(jObject.getString("RecordPreAssestInvestTypeIDP"), jObject.getString("GroupName"), jObject.getString("InvestigationType"),
                                jObject.getString("RangeValue"), jObject.getString("GroupType"), false, false);

                        list_Investigation_master.add(model);
                    }


                    setRecycleView(list_Investigation_master);
                    if(from.equals("editTemplate")){
                        getSelectedInvestigationsForTemplate();
                    } else if (from.equals("InvestigationList")) {
                        getSelectedInvestigationsListForHospital();
                    }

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
     * Fetches the investigation IDs already saved for the hospital, choosing HospitalIDF the same
     * way as submitAddToTemplate; ProcessResponsesubmitGetselectedInvestigationsForHospital
     * handles the reply.
     */
    private void getSelectedInvestigationsListForHospital() {
        showdialogue("Loading data");
        JSONObject jObject = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("hospital")) {
                jObject.put("HospitalIDF", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if(Global_variable.getUserType().equals("user")){
                jObject.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Global_variable.PrintData("json object ::: " + jObject);
        webserviceCall.withBodyParameter(Global_variable.URL_Investigation_List_Selected, requestCode_getselectedInvestigationsForHospital, this, Global_variable.encodeBase64(jObject.toString()), false);
    }

    /**
     * Same marking logic as the hospital variant, applied to a template's saved investigations. It
     * needs list_Investigation_master to be filled already, which holds because this request is
     * only sent from the master handler after the list is built.
     */
    private void ProcessResponsesubmitGetselectedInvestigations(String response) {
        if (!response.equals("")) {

            try {
                JSONObject jObjectData = new JSONObject(String.valueOf(response));
                String Status = jObjectData.getString("Status");

                if (Status.equals("OK")) {


                    JSONArray jArray = new JSONArray(Global_variable.decodeBase64(jObjectData.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jArray);

                    ArrayList<String> list_id_selected = new ArrayList<String>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        list_id_selected.add(jObject.getString("RecordPreAssestInvestTypeIDP"));
                    }

                    for (int i = 0; i < list_Investigation_master.size(); i++) {
                        Model_investigation_master model = list_Investigation_master.get(i);
                        if (list_id_selected.contains(model.getRecordPreAssestInvestTypeIDP())) {
                            model.setFlag_selected(true);
                            model.setFromServer(true);

                        } else {
                            model.setFlag_selected(false);
                        }
                        list_Investigation_master.set(i, model);
                    }

                    setRecycleView(list_Investigation_master);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared reply handler for the appointment, template add and template update submits. An OK
     * status shows a success toast and finishes; anything else keeps the screen open with an error
     * toast, and bad JSON only prints a stack trace.
     */
    private void ProcessResponsesubmitInvestigationselectionData(String response) {
        try {
            JSONObject jObjectData = new JSONObject(String.valueOf(response));
            String Status = jObjectData.getString("Status");

            if (Status.equals("OK")) {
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
     * Parses the master list for template flows and the filtered list for appointment flows. Like
     * the hospital parser it resets the list first, and only "editTemplate" chains a follow-up
     * request for the template's saved selections.
     */
    private void ProcessResponsegetInvestigationsMaster(String response) {

        try {

            list_Investigation_master = new ArrayList<Model_investigation_master>();
            JSONObject jObjectData = new JSONObject(String.valueOf(response));
            String Status = jObjectData.getString("Status");

            if (Status.equals("OK")) {

                JSONArray jArray = new JSONArray(Global_variable.decodeBase64(jObjectData.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jArray);
                if (jArray.length() > 0) {

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jObject = jArray.getJSONObject(i);
                        Model_investigation_master model = new Model_investigation_master(jObject.getString("RecordPreAssestInvestTypeIDP"), jObject.getString("GroupName"), jObject.getString("InvestigationType"),
                                jObject.getString("RangeValue"), jObject.getString("GroupType"), false, false);

                        list_Investigation_master.add(model);
                    }


                    setRecycleView(list_Investigation_master);
                    if (from.equals("editTemplate"))
                        getSelectedInvestigationsForTemplate();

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
     * Asks for the investigations stored in the template being edited, sending the template ID
     * from the intent and the current user ID.
     */
    private void getSelectedInvestigationsForTemplate() {
        showdialogue("Loading data");
        JSONObject jObject = new JSONObject();
        try {

            jObject.put("RecordPreAssestInvestTempUserIDP", recordPreAssestInvestTempUserIDP);
            jObject.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jObject);
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_template_Selected, requestCode_getselectedInvestigations, this, Global_variable.encodeBase64(jObject.toString()), false);


    }

    /**
     * Creates a fresh adapter over the given list on every call, so a reload replaces the old
     * adapter. The click listener looks up the clicked model's ID in list_Investigation_master and
     * copies its selected flag to the first match, keeping the static list in step with what
     * validate later reads.
     */
    private void setRecycleView(ArrayList<Model_investigation_master> list_medication_master) {
        mAdapter = new Adapter_investigation_master_selection(list_medication_master, this);
        mAdapter.setOnItemClickListener((position, v) -> {
            Model_investigation_master model_ = mAdapter.get(position);

            // mirror the clicked item's selection state into the master list
            for (int i = 0; i < list_Investigation_master.size(); i++) {
                Model_investigation_master model = list_Investigation_master.get(i);
                if (model.getRecordPreAssestInvestTypeIDP().equals(model_.getRecordPreAssestInvestTypeIDP())) {
                    model.setFlag_selected(model_.isFlag_selected());
                    list_Investigation_master.set(i,model);
                    break;
                }
            }

        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The callback is empty, so the dialog only informs the user and starts no retry.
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
     * Shows the given message in the shared error dialog style; closing it does nothing further.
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
}
