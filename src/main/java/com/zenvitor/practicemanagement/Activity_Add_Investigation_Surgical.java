/*
 * Loads the investigations already chosen for one appointment, shows them in a two-column grid
 * where a value can be typed for each, and posts those values back to the server. onStart fetches
 * the list each time the screen becomes visible, and each successful fetch builds a fresh adapter.
 * Submit reads the rows back out of that adapter into jArrayVitalSelected and sends them with the
 * appointment id. Both requests send Base64-encoded JSON through one WebserviseCall and return
 * through WebserviceResponse, which closes the progress dialog and then picks a parser by request
 * code.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_investigation_master_added;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import model.Model_insvestigation_added;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so the network helper reports the outcome of both requests back to
 * this screen.
 */
public class Activity_Add_Investigation_Surgical extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    Button btn_submit,btn_select_investigation,btnMyTemplates;
    RecyclerView recyclerView;
    LinearLayout llError;
    ImageView ivAddImage;

    /**
     * Request codes sent with each call and matched in WebserviceResponse to choose the parser, so
     * the two values must differ.
     */
    private final int requestCode_getselectedInvestigations = 457;
    private final int requestCode_submitInvestigationselectionData = 458;
    WebserviseCall webserviceCall = new WebserviseCall();
    private ProgressDialog ringProgressDialog;

    ArrayList<Model_insvestigation_added> list_Investigation_master;
    ArrayList<Model_insvestigation_added> list_InvestigationAdded;
    Adapter_investigation_master_added mAdapter;
    /**
     * Payload for the save request. validate replaces it with a new array on every submit, so it
     * never holds rows from an earlier attempt.
     */
    JSONArray jArrayVitalSelected = new JSONArray();
    /**
     * Appointment id read from the launching intent; sent in both requests and passed on to the
     * selection screen.
     */
    private String AppoinmentIDP = "";
    int positionToContinue = 0,additionalItems=0,positionOfOriginalList=0,positionReal=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        PracticeManager.ThemeCheck(Activity_Add_Investigation_Surgical.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry__poa_physical_investigation_add);
        initi();
        getIntentData();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate fails only while no list has loaded, so tapping submit before the first
                // load response does nothing.
                if (validate())
                    submitPhysicalEInvestigation();
            }
        });
        btn_select_investigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(Activity_Add_Investigation_Surgical.this,Activity_Select_Investigation_Surgical.class);
                i.putExtra("AppoinmentIDP",AppoinmentIDP);
                i.putExtra("from","");
                // Started without expecting a result; the new selection still shows because
                // onStart fetches the list again when this screen returns.
                startActivity(i);
            }
        });
        ivAddImage.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on the first show and after every return, so the grid and any values typed but not
        // submitted are replaced by the server's data.
        getSelectedInvestigationList();
    }

    private void submitPhysicalEInvestigation() {
        Global_variable.hideKeyBoard(Activity_Add_Investigation_Surgical.this);
        JSONObject json_obj = new JSONObject();
        try {
            // A user type of "user" adds UserIDP and "hospital" adds HospitalIDP; any other type
            // adds neither key, but the request is still sent.
            if (Global_variable.getUserType().equals("user")) {
                json_obj.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                json_obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_Add_Investigation_Surgical.this).getHospitalIDP());
            }
            json_obj.put("AppoinmentIDP", AppoinmentIDP);
            json_obj.put("InvestgationData", jArrayVitalSelected);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request still goes out with whichever keys
            // were added before it.
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: "+json_obj);

        // The empty-message dialog stays up until WebserviceResponse closes it.
        showdialogue("");
        // The JSON text is Base64-encoded and sent as the request body.
        webserviceCall.withBodyParameter(Global_variable.URL_record_nursing_investigation_save,
                requestCode_submitInvestigationselectionData, Activity_Add_Investigation_Surgical.this, Global_variable.encodeBase64(json_obj.toString()), false);

    }

    /**
     * This returns false only when no list has loaded yet. Its real job is to rebuild
     * jArrayVitalSelected from the adapter's current rows, one object per row, carrying the type
     * id and the entered value. If no list has loaded yet, mAdapter is still null and nothing is
     * submitted.
     */
    private boolean validate() {
        jArrayVitalSelected = new JSONArray();
        if (mAdapter == null)
            return false;
        // Taken from the adapter, not from the last fetch, so it holds the values typed into the
        // rows.
        list_Investigation_master =mAdapter.getInvestigationList();
        for (int i =0;i<list_Investigation_master.size();i++){
            Model_insvestigation_added model_investigationMaster = list_Investigation_master.get(i);
            JSONObject l_jobject = new JSONObject();
            try {
                // The getter's IDF value is sent under the key ending in IDP. For example, two
                // rows produce an array of two objects, each with that id and its
                // InvestigationValue.
                l_jobject.put("RecordPreAssestInvestTypeIDP", model_investigationMaster.getRecordPreAssestInvestTypeIDF());
                l_jobject.put("InvestigationValue", model_investigationMaster.getInvestValue());
                jArrayVitalSelected.put(l_jobject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void getSelectedInvestigationList() {
        showdialogue("Loading data");
        JSONObject json_obj = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                json_obj.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                json_obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_Add_Investigation_Surgical.this).getHospitalIDP());
            }
            json_obj.put("AppoinmentIDP", AppoinmentIDP);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: "+json_obj);
        // Same body as the save request minus InvestgationData; the answer comes back under
        // requestCode_getselectedInvestigations.
        webserviceCall.withBodyParameter(Global_variable.URL_record_nursing_investigation_added,
                requestCode_getselectedInvestigations, Activity_Add_Investigation_Surgical.this, Global_variable.encodeBase64(json_obj.toString()), false);
    }

    private void showdialogue(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call creates a new dialog and stores it in the field, and closeDialogue
                // acts on whichever dialog the field holds at that moment. Being cancelable, it
                // can be dismissed with back while the request continues.
                ringProgressDialog = ProgressDialog.show(Activity_Add_Investigation_Surgical.this, "Please wait ...", msg, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }


    private void closeDialogue() {
        // The isShowing check avoids a second dismiss when the user has already cancelled the
        // dialog.
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void getIntentData() {
        // getStringExtra returns null when the launching intent carries no such extra.
        AppoinmentIDP = getIntent().getStringExtra("AppoinmentIDP");
    }

    private void initi() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Add Investigation Values");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_submit = findViewById(R.id.btn_submit_captured_data);
        btn_select_investigation = findViewById(R.id.btn_investigation);
        btnMyTemplates = findViewById(R.id.btn_myTemplate);
        recyclerView = findViewById(R.id.recyclerView_investigation);
        llError = findViewById(R.id.ll_errorMessage);
        ivAddImage = findViewById(R.id.iv_addimage);

        //Recycle view Set--------------------  Start

        recyclerView.setHasFixedSize(true);
        btnMyTemplates.setVisibility(View.GONE);

        // Two columns, so rows fill the grid left to right in pairs.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.supportsPredictiveItemAnimations();
        recyclerView.setLayoutManager(layoutManager);
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));

        // All four item animations last 300 ms.
        animator.setAddDuration(300);
        animator.setChangeDuration(300);
        animator.setRemoveDuration(300);
        animator.setMoveDuration(300);
        recyclerView.setItemAnimator(animator);

        //Recycle view Set---------------------  End
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String strMessage, int requestCode) {
        // The dialog is closed before either outcome is handled, so an error dialog never appears
        // on top of it.
        closeDialogue();
        if (isSuccessful == true) {
            switch (requestCode) {
                case requestCode_getselectedInvestigations:
                    ProcessResponsesubmitGetselectedInvestigations(response);
                    break;
                case requestCode_submitInvestigationselectionData:
                    ProcessResponsesubmitInvestigationselectionData(response);
                    break;
            }
        } else {
            // Only the exact message "internet unavailable" from the helper opens the connectivity
            // dialog; any other failure shows the generic timeout text.
            if (strMessage.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    private void ProcessResponsesubmitInvestigationselectionData(String response) {
        try {
            JSONObject responseBody = new JSONObject(String.valueOf(response));
            String status = responseBody.getString("Status");
            // Only an "OK" status closes the screen. Any other status keeps it open with the typed
            // values intact so the user can submit again. A parse error is only printed and shows
            // no toast.
            if(status.equals("OK")){
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
            else Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponsesubmitGetselectedInvestigations(String response) {
        // An empty body leaves the grid and the error layout as they were.
        if (!response.equals("")) {
            try {
                JSONObject responseBody = new JSONObject(String.valueOf(response));
                String status = responseBody.getString("Status");
                if (status.equals("OK")) {
                    // Data is a Base64 string whose decoded text must be a JSON array.
                    String base64Data = responseBody.getString("Data");
                    String decoded_data = Global_variable.decodeBase64(base64Data);
                    JSONArray data = new JSONArray(decoded_data);
                    Global_variable.PrintData("json data :::::::::: "+data);

                    list_InvestigationAdded = new ArrayList<Model_insvestigation_added>();
                    // With zero rows, the error layout replaces the list, and mAdapter is given
                    // the empty list.
                    if (data.length() > 0) {
                        llError.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject responseObj = data.getJSONObject(i);
                            // Every element must carry all four keys. A missing key throws, the
                            // catch below drops the partly built list, and no new adapter is set.
                            Model_insvestigation_added item = new Model_insvestigation_added(
                                    responseObj.getString("RecordPreAssestInvestTypeIDF"),
                                    responseObj.getString("InvestigationType"),
                                    responseObj.getString("InvestValue"),
                                    responseObj.getString("GroupType"));
                            list_InvestigationAdded.add(item);
                        }

                        setRecycleView(list_InvestigationAdded);
                    } else {
                        llError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        setRecycleView(list_InvestigationAdded);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setRecycleView(ArrayList<Model_insvestigation_added> list_investigationAdded) {
        // A new adapter replaces the old one on every load, discarding the values typed into the
        // old rows.
        mAdapter = new Adapter_investigation_master_added(list_investigationAdded, Activity_Add_Investigation_Surgical.this);
        recyclerView.setAdapter(mAdapter);
    }

    private void showinternetUnavailableDialog() {
        // The click listener does nothing, so the dialog only informs the user.
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_Add_Investigation_Surgical.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }

    private void showErrorDialog(String errorMessage) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_Add_Investigation_Surgical.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        // The dialog type is set before the message and before ShowDialog.
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(errorMessage);
        dialog.ShowDialog();
    }
}
