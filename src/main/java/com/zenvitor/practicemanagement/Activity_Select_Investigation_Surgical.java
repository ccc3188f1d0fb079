/*
 * Lets the user pick investigation types from a list loaded from the server, and saves the choice
 * for an appointment, as a new named template, or as an update to an existing template. onCreate
 * reads the intent extras and then requests the list from one of two endpoints, depending on the
 * "from" extra. Every server reply comes back through WebserviceResponse and is routed by request
 * code. The list reply fills list_Investigation_master and builds the adapter; in editTemplate
 * mode it then fetches the template's saved choices and marks them. On submit, validate gathers
 * the selected IDs into jArrayVitalSelected, the chosen submit method sends them, and a successful
 * reply closes the screen.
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
import android.view.ViewGroup;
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

public class Activity_Select_Investigation_Surgical extends AppCompatActivity implements WebserviceCallback {
    Button btn_submit;
    RecyclerView recyclerView;
    /**
     * Static, so the same list is reachable from other classes and outlives any one instance; it
     * is replaced on each list reply and in validate, and row clicks copy selection flags into it
     * by ID.
     */
    public static ArrayList<Model_investigation_master> list_Investigation_master;
    Adapter_investigation_master_selection mAdapter;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Rebuilt on every validate call with one object per selected row, each holding only
     * RecordPreAssestInvestTypeIDP; all three submit methods send it as InvestigationData.
     */
    JSONArray jArrayVitalSelected = new JSONArray();
    /**
     * Codes tag each request so WebserviceResponse can route the reply; both list endpoints share
     * 454, and template add, template update and appointment submission share 456 because they
     * share one success handler.
     */
    private final int requestCode_getInvestigationsMaster = 454,
            requestCode_submitInvestigationselectionData = 456,
            requestCode_getselectedInvestigations = 457;
    Toolbar toolbar;
    /**
     * Chooses the mode: "templates" creates a new template, "editTemplate" updates an existing
     * one, and any other value saves against an appointment.
     */
    String from = "";
    String templateName = "";
    String recordPreAssestInvestTempUserIDP = "";
    private String AppoinmentIDP = "";
    /**
     * Created anew in showEnterNameDialog and read by that dialog's positive-button listener.
     */
    EditText input;
    private ProgressDialog ringProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme is in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_poa_physical_investigation_select);
        initi();
        // Must come before the mode check below, since from stays "" until the intent is read.
        getIntentData();

        // Template modes load the list with only the user ID; appointment mode uses the endpoint
        // keyed by AppoinmentIDP.
        if(from.equals("templates") || from.equals("editTemplate"))
            getMainMasterData();
        else{
            getInvestigationsMatserData();

        }

        btn_submit.setOnClickListener(view -> {
            // validate also fills jArrayVitalSelected, which every submit method reads, so it has
            // to run first.
            if (validate()) {
                if(from.equals("templates")){
                    showEnterNameDialog();
                }else if(from.equals("editTemplate")){
                    submitEditTemplate();
                }else{
                    submitPhysicalEInvestigation();
                }

            }
        });

    }

    /**
     * The body carries UserIDP only for the "user" type and is otherwise an empty object; the
     * reply uses code 454, so it is parsed like the appointment list.
     */
    private void getMainMasterData() {
        showdialogue("Loading data");

        JSONObject object = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                object.put("UserIDP", Global_variable.getIDP());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        // The JSON body is Base64-encoded through Global_variable before it is sent, as in every
        // request here.
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_master, requestCode_getInvestigationsMaster, this, Global_variable.encodeBase64(object.toString()), false);

    }

    /**
     * Only the positive button has an action; tapping Okay copies the typed text into templateName
     * and submits at once, with no check for an empty name here.
     */
    private void showEnterNameDialog() {
        // Create a TextView programmatically.
        final AlertDialog dialog;

        TextView title = new TextView(this);
        // Custom dialog title
        title.setText("Please enter template name to Proceed");
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);


        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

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
        builder.setCustomTitle(title);

        builder.setPositiveButton("Okay", listener);
        dialog = builder.create();
        // Button colours are set in the show listener because AlertDialog.getButton returns null
        // until the dialog has been shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setBackgroundColor(ContextCompat.getColor(Activity_Select_Investigation_Surgical.this, R.color.colorPrimary));

                b.setTextColor(ContextCompat.getColor(Activity_Select_Investigation_Surgical.this,R.color.white));


            }
        });

        // Assigned before show so that the positive-button listener reads this same EditText.
        input = new EditText(this);
        input.setHint("Template Name");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);


        dialog.setView(input);
        dialog.show();

    }

    /**
     * TemplateName and UserIDP are added only for the "user" type, while InvestigationData is
     * always sent.
     */
    private void submitAddToTemplate() {
        JSONObject object = new JSONObject();
        try {

            if (Global_variable.getUserType().equals("user")) {
                object.put("UserIDP", Global_variable.getIDP());
                object.put("TemplateName", templateName);

            }
            object.put("InvestigationData", jArrayVitalSelected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_template_Add, requestCode_submitInvestigationselectionData, this, Global_variable.encodeBase64(object.toString()), false);


    }

    /**
     * Sends the template ID in place of a name; the reply shares code 456 with template creation,
     * so success also closes the screen.
     */
    private void submitEditTemplate() {
        JSONObject object = new JSONObject();
        try {

            if (Global_variable.getUserType().equals("user")) {
                object.put("UserIDP", Global_variable.getIDP());
                object.put("RecordPreAssestInvestTempUserIDP", recordPreAssestInvestTempUserIDP);

            }
            object.put("InvestigationData", jArrayVitalSelected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_template_Update, requestCode_submitInvestigationselectionData, this, Global_variable.encodeBase64(object.toString()), false);

    }

    /**
     * Identifies the caller by user or hospital ID, depending on the user type, and always adds
     * AppoinmentIDP.
     */
    private void getInvestigationsMatserData() {
        showdialogue("Loading data");


        JSONObject object = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                object.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                object.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            object.put("AppoinmentIDP", AppoinmentIDP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        webserviceCall.withBodyParameter(Global_variable.URL_record_nursing_investigation_notSelected, requestCode_getInvestigationsMaster, this, Global_variable.encodeBase64(object.toString()), false);

    }

    /**
     * The dialog is built on the UI thread, and each call stores a new one in ringProgressDialog;
     * it is cancelable, so back can dismiss it.
     */
    private void showdialogue(String message) {
        Activity_Select_Investigation_Surgical.this.runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_Select_Investigation_Surgical.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Dismisses only the dialog the field refers to at this moment.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void getIntentData() {
        Intent intent_getData = getIntent();
        AppoinmentIDP = intent_getData.getStringExtra("AppoinmentIDP");
        from = intent_getData.getStringExtra("from");
        // The template ID is read only in editTemplate mode; otherwise it stays "".
        if(from.equals("editTemplate")){
            recordPreAssestInvestTempUserIDP=intent_getData.getStringExtra("RecordPreAssestInvestTempUserIDP");
        }

    }

    private void submitPhysicalEInvestigation() {


        JSONObject object = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                object.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                object.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            object.put("InvestigationData", jArrayVitalSelected);
            object.put("AppoinmentIDP", AppoinmentIDP);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_nursing_investigation_data, requestCode_submitInvestigationselectionData, this, Global_variable.encodeBase64(object.toString()), false);

    }

    /**
     * Returns false with a toast when no adapter exists yet (nothing loaded) or when no row is
     * selected. Example: with five rows where rows 1 and 3 are selected, the array ends up holding
     * two objects, each {"RecordPreAssestInvestTypeIDP": id}.
     */
    private boolean validate() {


        // Starting from a fresh array stops repeated submit taps from piling up duplicate entries.
        jArrayVitalSelected = new JSONArray();
        if (mAdapter == null) {
            Toast.makeText(this, "Select at least one vital", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Takes the adapter's list as the source of selection flags, replacing the static
        // reference.
        list_Investigation_master = mAdapter.getInvestigationList();

        for (int i = 0; i < list_Investigation_master.size(); i++) {
            if (list_Investigation_master.get(i).isFlag_selected()) {
                Model_investigation_master model_investigation_master = list_Investigation_master.get(i);
                Global_variable.PrintData("Name....." + model_investigation_master.getGroupName());

                JSONObject object = new JSONObject();
                try {
                    object.put("RecordPreAssestInvestTypeIDP", model_investigation_master.getRecordPreAssestInvestTypeIDP());
                    jArrayVitalSelected.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (jArrayVitalSelected.length() == 0) {
            Toast.makeText(this, "Select at least one vital", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void initi() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Only this call is outside the null guard above.
        getSupportActionBar().setTitle("Select Investigation");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_submit = findViewById(R.id.btn_investigation_submit);

        recyclerView = findViewById(R.id.rv_investigation);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void WebserviceResponse(String result, Boolean flag, String error_description, int RequestCode) {
        // Runs first for every reply, success or failure, so the progress dialog never outlives a
        // request.
        closeDialogue();

        if (flag) {
            switch (RequestCode) {
                case requestCode_getInvestigationsMaster:
                    ProcessResponsegetInvestigationsMaster(result);
                    break;
                case requestCode_submitInvestigationselectionData:
                    ProcessResponsesubmitInvestigationselectionData(result);
                    break;
                case requestCode_getselectedInvestigations:
                    ProcessResponsesubmitGetselectedInvestigations(result);
                    break;
            }
        } else {
            // Only the exact string "internet unavailable" gets the connectivity dialog; any other
            // failure shows the generic error message.
            if (error_description.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {

                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");

            }
        }
    }

    /**
     * Gathers the template's saved IDs, then walks the full list: matching rows are selected and
     * marked setFromServer(true), and all others are deselected. Example: list IDs A, B, C and
     * server IDs [B] give B selected and from the server, with A and C cleared. A new adapter then
     * replaces the old one. An empty result or a non-OK status leaves the list as it is.
     */
    private void ProcessResponsesubmitGetselectedInvestigations(String result) {
        if (!result.equals("")) {
            try {
                JSONObject object = new JSONObject(String.valueOf(result));


                if (object.getString("Status").equals("OK")) {
                    // Data holds a Base64-encoded JSON array, so it is decoded before parsing.
                    JSONArray array = new JSONArray(Global_variable.decodeBase64(object.getString("Data")));

                    Global_variable.PrintData("json data :::::::::: " + array);

                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        list.add(object1.getString("RecordPreAssestInvestTypeIDP"));

                    }

                    for (int i = 0; i < list_Investigation_master.size(); i++) {
                        Model_investigation_master model_investigation_master = list_Investigation_master.get(i);
                        if (list.contains(model_investigation_master.getRecordPreAssestInvestTypeIDP())) {
                            model_investigation_master.setFlag_selected(true);
                            model_investigation_master.setFromServer(true);
                        } else {
                            model_investigation_master.setFlag_selected(false);
                        }
                        list_Investigation_master.set(i, model_investigation_master);


                    }
                    setRecycleView(list_Investigation_master);

                }


            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Only Status "OK" finishes the activity; any other status shows a toast and keeps the screen
     * open so the user can try again.
     */
    private void ProcessResponsesubmitInvestigationselectionData(String result) {

        try {
            JSONObject object = new JSONObject(String.valueOf(result));


            if (object.getString("Status").equals("OK")) {

                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
            else{
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }

        }catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * The list is reset before parsing. If the reply is empty or has a non-OK status,
     * setRecycleView is not called, so the adapter from any earlier load stays in place.
     */
    private void ProcessResponsegetInvestigationsMaster(String result) {
        try {
            list_Investigation_master = new ArrayList<>();
            JSONObject object = new JSONObject(String.valueOf(result));


            if (object.getString("Status").equals("OK")) {
                JSONArray array = new JSONArray(Global_variable.decodeBase64(object.getString("Data")));

                Global_variable.PrintData("json data :::::::::: " + array);
                if (array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);

                        // Every row starts unselected and not from the server; the template
                        // selection reply may set both flags later.
                        Model_investigation_master model_investigation_master = new Model_investigation_master(object1.getString("RecordPreAssestInvestTypeIDP")
                                , object1.getString("GroupName"), object1.getString("InvestigationType"), object1.getString("RangeValue"), object1.getString("GroupType"), false, false);
                        list_Investigation_master.add(model_investigation_master);


                    }

                    setRecycleView(list_Investigation_master);
                    // The template's saved choices are fetched only after the list exists, since
                    // the selection handler walks list_Investigation_master.
                    if(from.equals("editTemplate")){
                        getSelectedInvestigationsForTemplate();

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
     * Sends the template ID and UserIDP whatever the user type; the reply goes to the selection
     * handler through code 457.
     */
    private void getSelectedInvestigationsForTemplate() {
        showdialogue("Loading data");

        JSONObject object = new JSONObject();
        try {
                object.put("RecordPreAssestInvestTempUserIDP", recordPreAssestInvestTempUserIDP);
                object.put("UserIDP", Global_variable.getIDP());



        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_template_Selected, requestCode_getselectedInvestigations, this, Global_variable.encodeBase64(object.toString()), false);

    }

    /**
     * Builds a new adapter on every call. The click listener finds the entry in the static list
     * with the clicked row's ID, copies that row's current flag into it, and stops at the first
     * match.
     */
    private void setRecycleView(ArrayList<Model_investigation_master> list) {
        mAdapter = new Adapter_investigation_master_selection(list, this);
        mAdapter.setOnItemClickListener(new Adapter_investigation_master_selection.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                Model_investigation_master model_investigation_master = mAdapter.get(position);
                for (int i = 0; i < list_Investigation_master.size(); i++) {
                    if (list_Investigation_master.get(i).getRecordPreAssestInvestTypeIDP().equals(model_investigation_master.getRecordPreAssestInvestTypeIDP())) {
                        Model_investigation_master model_investigation_master1 = list_Investigation_master.get(i);
                        model_investigation_master1.setFlag_selected(model_investigation_master.isFlag_selected());
                        list_Investigation_master.set(i, model_investigation_master1);
                        break;
                    }
                }


            }

        });
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * The callback is empty, so closing the dialog does nothing more and the screen stays as it
     * is.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog obj = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        obj.setDialogTye("internetUnavailable");
        obj.ShowDialog();
    }
    /**
     * Shows the given message in the shared custom dialog, using the "Error" type.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog obj = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        obj.setDialogTye("Error");
        obj.setDialogMssage(message);
        obj.ShowDialog();
    }
}
