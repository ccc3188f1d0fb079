/*
 * Lets a user view, add, remove and submit the drug prescriptions of one appointment. Startup runs
 * three requests in a chain, each started by the previous one's response handler: saved rows
 * (getSelectedData), then the drug list (getFluidMaster), then dosage and advice masters
 * (getMasters). Every response comes back through WebserviceResponse, which routes it by request
 * code. Rows added on screen go into listPrescription with isFromServer false, and only those rows
 * are sent on submit. Removing a saved row calls the remove endpoint and keeps its index in
 * deletePosition until the reply arrives. Request bodies are Base64-encoded JSON, and each reply's
 * "Data" field is Base64-decoded into a JSONArray.
 */
package com.zenvitor.practicemanagement;

import Adapter.AdapterPrescriptionList;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.ModelPatientInfo;
import model.ModelPrescriptionList;
import model.Model_city;
import model.Model_my_hospital;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.TextInputAutoCompleteTextView;
import utils.WebserviseCall;

public class ActivityPrescription extends BasePatientActivity implements WebserviceCallback{

    Toolbar toolbar;
    ProgressBar progressbar;

    ImageView ivPatientPic, ivHistory;
    TextView tvPatientName, tvPatientGenderAge;
    RecyclerView recyclerView;
    Button btn_add_fluid, btn_submit_fluid;
    /**
     * Holds both saved and newly added rows, and is the same list handed to the adapter, so
     * changes here show on the next setRecycleView call.
     */
    ArrayList<ModelPrescriptionList> listPrescription = new ArrayList<>();
    AdapterPrescriptionList mAdapter;
    /**
     * Rebuilt on each submit from the rows not yet saved; it is the "DrugDosageData" array of the
     * submit request.
     */
    JSONArray jArrayAddedFluid = new JSONArray();
    LinearLayout ll_recordFound, ll_error;
    ModelPatientInfo modelPatientInfo;
    View viewSeperator;
    TextInputLayout tilDrugName,tilDosage,tilDuration,tilAdvice;
    TextInputEditText tetDuration,tetDrugName;
    TextInputAutoCompleteTextView tetDosage,tetAdvice;
    private ProgressDialog ringProgressDialog;
    private String AppoinmentIDP = "";
    private String startTime = "";
    TextView tv_error;
    ImageView iv_error;
    WebserviseCall webserviceCall = new WebserviseCall();

    /**
     * Each code routes a reply to one handler in the WebserviceResponse switch, so the values must
     * stay distinct.
     */
    private final int
            requestCode_submitDrugGeneral = 456,
            requestCode_drugMaster = 457,
            requestCode_getSelectedIVLine = 458,
            requestCode_getSelectedData = 459,
            requestCode_record_remove = 210,
            requestCode_MasterList = 220;

    /**
     * DrugNameArray[i] and DrugIDPArray[i] describe the same drug; ProcessResponsesFluidMaster
     * fills both at once. The four IV_Line arrays are parallel in the same way and are filled by
     * ProcessResponsesSelectedIVLineData.
     */
    CharSequence[] DrugNameArray,  DrugIDPArray, IV_Line_name_Array, IV_Line_id_Array, IV_Line_size_Array, IV_Line_position_Array;
    String drugIDP = "", str_selecttetDrugName_id = "";
    int ci_drug_master_position = 0, ci_IV_Line_position = 0;
    ArrayAdapter<String> arrayAdapterDrug,arrayAdapterDrugDosage,arrayAdapterDosageAdvice;
    ArrayList<Model_my_hospital> list_hospital = new ArrayList<>();
    String HospitalIDP = "";

    /**
     * Filled from masters of type "Medicine"; starts empty in onCreate so processMastersList can
     * append to it.
     */
    List<Model_city> listDrugs;
    /**
     * Parallel to arrayAdapterDrugDosage by index, so an entry's position in the adapter gives its
     * IDP at the same position here.
     */
    List<String> arrayAdapterDrugDosageIDP;
    String dosageIDP = "";
    /**
     * Parallel to arrayAdapterDosageAdvice by index, in the same way as the dosage IDP list.
     */
    List<String> arrayAdapterDosageAdviceIDP;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the views are inflated
        // with it.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        listDrugs = new ArrayList<>();
        // init must run first because getIntentData and the later handlers use the views it looks
        // up.
        init();
        getIntentData();
        // Starts the load chain; the drug list and the masters are requested only once this reply
        // arrives.
        getSelectedData();

        btn_add_fluid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(validateAdd()){
                    // Dosage adapter and its IDP list come from the masters response; until it
                    // arrives the adapter is null and only a toast is shown. The row is still
                    // added, with an empty dosageIDP.
                    dosageIDP = "";
                    if(arrayAdapterDrugDosage != null){
                        // Looks up the typed dosage by its exact text. Free text that matches no
                        // master entry gives -1, and dosageIDP then stays empty.
                        int position = arrayAdapterDrugDosage.getPosition(tetDosage.getText().toString());
                        if (position != -1) {
                            dosageIDP = arrayAdapterDrugDosageIDP.get(position);
                        }
                    } else {
                        Toast.makeText(ActivityPrescription.this,"Drug dosage is not matching",Toast.LENGTH_LONG).show();
                    }
                    // Replaces any drugIDP set by the selection dialog with a lookup by the exact
                    // text in the field. For example, if the field reads a name found at index 2
                    // of DrugNameArray, the row gets DrugIDPArray[2]; a name not in the array
                    // gives "".
                    drugIDP = getMatchingIDP(tetDrugName.getText().toString());
                    // The eighth argument is the server's prescription IDP, empty here because the
                    // row is not saved yet. The final false marks it as local, which lets submit,
                    // remove and setButtonState tell it apart from saved rows.
                    ModelPrescriptionList modelPrescription = new ModelPrescriptionList(drugIDP, tetDrugName.getText().toString(),
                            dosageIDP, tetDosage.getText().toString(), tetDuration.getText().toString(),"",tetAdvice.getText().toString(),"",false);

                    listPrescription.add(modelPrescription);
                    setRecycleView(listPrescription);

                    // Scrolls to the last index so the row just appended is visible.
                    recyclerView.scrollToPosition(listPrescription.size() - 1);
                    Global_variable.hideKeyBoard(ActivityPrescription.this);
                }
            }
        });

        btn_submit_fluid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list is refused here; setButtonState also keeps the button disabled
                // until at least one unsaved row exists.
                if(listPrescription.size() > 0){
                    submitIVFluidData();
                } else {
                    Toast.makeText(ActivityPrescription.this,"Add data before submitting",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Clicking the drug name field opens the searchable drug dialog, which fills the field and
        // drugIDP.
        tetDrugName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrugSelectionDialog();
            }
        });
    }

    /**
     * Linear search for the first drug whose name equals drugValue exactly, returning its IDP. It
     * returns "" when nothing matches, and also while DrugNameArray is still null because the
     * drug master has not loaded.
     */
    private String getMatchingIDP(String drugValue) {
        if (DrugNameArray == null) {
            return "";
        }

        for (int cnt = 0; cnt < DrugNameArray.length; cnt++){
            // The array elements are Strings (stored via toString()), so equals compares text and
            // the match is case-sensitive.
            if (DrugNameArray[cnt].equals(drugValue)){
                return DrugIDPArray[cnt].toString();
            }
        }
        return "";
    }

    /**
     * Finds the chosen name's index in the dialog adapter and reads the IDP at the same index.
     * This relies on the adapter's current item order matching DrugNameArray, which is how
     * showDrugSelectionDialog builds it.
     */
    private void decideDrugPosition(String value) {
        ci_drug_master_position = arrayAdapterDrug.getPosition(value);
        drugIDP = DrugIDPArray[ci_drug_master_position].toString();
    }

    /**
     * First request of the startup chain. The body always carries AppoinmentIDP, and also UserIDP
     * for "user" logins or HospitalIDP for "hospital" logins; any other user type sends neither.
     */
    private void getSelectedData() {
        showdialogue("Loading data");

        JSONObject json_SelectedData = new JSONObject();
        try {
            json_SelectedData.put("AppoinmentIDP",AppoinmentIDP);
            if (Global_variable.getUserType().equals("user")) {
                json_SelectedData.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                json_SelectedData.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            // An empty EntryType here, compared with "prescription" in getFluidMaster, is the only
            // difference in the body between these two requests.
            json_SelectedData.put("EntryType","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + json_SelectedData);
        // The reply goes to ProcessResponsesSelectedData, which starts getFluidMaster.
        webserviceCall.withBodyParameter(Global_variable.URLPrescriptionAdded,
                requestCode_getSelectedData,this,
                Global_variable.encodeBase64(json_SelectedData.toString()),
                true);

    }

    private void showDrugSelectionDialog() {

        int cntDrug = 0;

        // DrugNameArray stays null until the drug master reply is parsed, so a click before then
        // only shows a toast.
        if (DrugNameArray != null ) {

            // A new adapter is built on every open, so a filter from an earlier search does not
            // carry over.
            arrayAdapterDrug = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

            while (cntDrug < DrugNameArray.length) {
                arrayAdapterDrug.add(DrugNameArray[cntDrug].toString());
                cntDrug++;
            }

            // Filtering with an empty string restores the full list before the dialog is shown.
            arrayAdapterDrug.getFilter().filter("");

            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPrescription.this);
            View dialogView = getLayoutInflater().inflate(R.layout.custom_operation_search_dialog, null);
            builder.setView(dialogView);

            TextView title = new TextView(this);
            title.setText("Select Drug");
            title.setBackgroundColor(Global_variable.fetchAccentColor(this));
            title.setPadding(20, 30, 20, 30);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(15);

            builder.setCustomTitle(title);
            final AlertDialog dialog = builder.create();

            final EditText et_Search = dialogView.findViewById(R.id.et_search);
            final ImageView ivClose = dialogView.findViewById(R.id.iv_close);
            ListView lvClinicList = dialogView.findViewById(R.id.lv_cities);
            Button btnClose = dialogView.findViewById(R.id.btn_Close);
            // The search dialog is shared: each caller shows its own list and button.
            dialogView.findViewById(R.id.ll_lv_cities).setVisibility(View.VISIBLE);

            lvClinicList.setAdapter(arrayAdapterDrug);
            lvClinicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // getItem reads from the filtered list, so position matches the row the user
                    // tapped even while a search is active.
                    tetDrugName.setText(arrayAdapterDrug.getItem(position));
                    decideDrugPosition(arrayAdapterDrug.getItem(position));
                    dialog.dismiss();
                }
            });

            // Clearing the text triggers onTextChanged with an empty string, which resets the
            // filter and hides this button again.
            ivClose.setOnClickListener(view -> {
                et_Search.setText("");
                ivClose.setVisibility(View.GONE);
            });

            et_Search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // ArrayAdapter's default filter runs in the background and keeps items whose
                    // text, or any space-separated word in it, starts with the typed text,
                    // ignoring case.
                    arrayAdapterDrug.getFilter().filter(s);

                    // The clear icon is shown only while there is search text.
                    if (!s.toString().equals("")) {
                        ivClose.setVisibility(View.VISIBLE);
                    } else {
                        ivClose.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        } else {
            Toast.makeText(this, "No Drug to show", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second request of the chain. The submit button is hidden and the progress bar shown until
     * ProcessResponsesFluidMaster or the failure branch of WebserviceResponse restores them.
     */
    private void getFluidMaster() {
        showdialogue("Loading data");
        progressbar.setVisibility(View.VISIBLE);
        btn_submit_fluid.setVisibility(View.GONE);

        JSONObject json_FluidMaster = new JSONObject();
        try {
            json_FluidMaster.put("AppoinmentIDP",AppoinmentIDP);
            if (Global_variable.getUserType().equals("user")) {
                json_FluidMaster.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                json_FluidMaster.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            json_FluidMaster.put("EntryType","prescription");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + json_FluidMaster);
        // The reply fills DrugNameArray and DrugIDPArray, and its handler then calls getMasters.
        webserviceCall.withBodyParameter(Global_variable.URL_record_drug_master, requestCode_drugMaster,this,Global_variable.encodeBase64(json_FluidMaster.toString()), true);
    }

    /**
     * Reads the appointment, hospital and patient passed by the caller. modelPatientInfo must be
     * present because its picture URL and text are read straight away.
     */
    private void getIntentData() {
        Intent i = getIntent();
        AppoinmentIDP = i.getStringExtra("AppoinmentIDP");
        HospitalIDP = i.getStringExtra("HospitalIDP");
        // This runs after init, so "Prescription" replaces the "Fluid" title set there.
        getSupportActionBar().setTitle("Prescription");
        modelPatientInfo = i.getParcelableExtra("modelPatientInfo");

        // Loads the patient picture cropped to a circle, with no fade animation, using Glide's
        // automatic disk caching.
        Glide.with(this)
                .load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions()
                        .dontAnimate()
                        .dontTransform()
                        .transform(new CircleTransform(PracticeManager.mContext))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);

        // Tapping the picture opens it in the full-screen image pager.
        ivPatientPic.setOnClickListener(view -> {
            Global_variable.viewImagePager(ActivityPrescription.this,modelPatientInfo.getPicUrl());
        });
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
    }

    /**
     * Hides the submit button and shows the progress bar until ProcessResponsesubmitDrugGeneral
     * replies, or until WebserviceResponse handles a failure.
     */
    private void submitIVFluidData() {

        btn_submit_fluid.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);

        // A new array on each call keeps rows from an earlier failed attempt from being sent
        // twice.
        jArrayAddedFluid = new JSONArray();
        for(int i=0; i<listPrescription.size(); i++){
            ModelPrescriptionList modelPrescription = listPrescription.get(i);
            // Saved rows are skipped. With two saved rows and one new row, DrugDosageData holds
            // one object.
            if (!modelPrescription.isFromServer()) {
                JSONObject jObjAddedFluid = new JSONObject();
                try {

                    jObjAddedFluid.put("RecordDrugMasterIDF", modelPrescription.getDrugIDP());
                    // This can be "" when the typed dosage matched no master entry in the add
                    // handler.
                    jObjAddedFluid.put("DrugDoseScheduleIDF", modelPrescription.getDosageIDP());
                    jObjAddedFluid.put("DosageDays", modelPrescription.getDuration());
                    jObjAddedFluid.put("DosageAdvice", modelPrescription.getAdviceName());

                    jArrayAddedFluid.put(jObjAddedFluid);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject json_submitDrugGeneral = new JSONObject();
        try {
            json_submitDrugGeneral.put("AppoinmentIDP", AppoinmentIDP);
            json_submitDrugGeneral.put("DrugDosageData", jArrayAddedFluid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + json_submitDrugGeneral);
        showdialogue("");
        // The body holds only AppoinmentIDP and the new rows; the reply is handled by
        // ProcessResponsesubmitDrugGeneral.
        webserviceCall.withBodyParameter(Global_variable.URLPrescriptionAdd, requestCode_submitDrugGeneral, this, Global_variable.encodeBase64(json_submitDrugGeneral.toString()), false);
    }

    /**
     * Posts to the UI thread because network callbacks may call it off that thread. A new dialog
     * is created only when no dialog is showing.
     */
    private void showdialogue(final String message) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                // If a dialog is already showing, it stays as is and this message is not shown.
                if (ringProgressDialog == null || !ringProgressDialog.isShowing()) {
                    ringProgressDialog = ProgressDialog.show(ActivityPrescription.this, "Please wait ...", message, true);
                    // The user can dismiss the dialog with back, but the request keeps running.
                    ringProgressDialog.setCancelable(true);
                }
            }
        });
    }

    /**
     * Called first by WebserviceResponse and again by some handlers; it does nothing when no
     * dialog exists or it is already dismissed.
     */
    private void closeDialogue() {
        if (ringProgressDialog != null) {
            if (ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        }
    }

    /**
     * The first call with a non-empty list creates the adapter and its remove-on-click listener;
     * later calls pass the list to setNewList. An empty list hides the records panel, shows the
     * "Add Drugs" message and disables submit.
     */
    private void setRecycleView(ArrayList<ModelPrescriptionList> listPrescription) {

        if (listPrescription.size()>0){
            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);

            if (mAdapter == null) {
                mAdapter = new AdapterPrescriptionList(listPrescription, ActivityPrescription.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new AdapterPrescriptionList.ClickListener() {
                    @Override
                    public void onItemClick(int pos, View view) {
                        // The click reports the row's position, which removeFromList uses as an
                        // index into listPrescription.
                        removeFromList(pos);
                    }
                });

            } else {
                mAdapter.setNewList(listPrescription);
            }

            // Submit is enabled only when the list has a row that is not yet saved.
            setButtonState();
        }else {
            btn_submit_fluid.setEnabled(false);
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found,null));
            tv_error.setText("Add Drugs");
        }
    }

    /**
     * Third request of the chain, asking for three master types in one call. The reply's entries
     * are sorted by MasterType in processMastersList.
     */
    private void getMasters() {
        showdialogue("Please Wait");
        JSONObject jObjMaster = new JSONObject();

        try {
            JSONArray arrayName =new JSONArray();
            JSONObject jobject = new JSONObject();
            jobject.put("MasterType", "Medicine");
            arrayName.put(jobject);

            JSONObject jobject2 = new JSONObject();
            jobject2.put("MasterType", "DrugDosage");
            arrayName.put(jobject2);

            JSONObject jobject3 = new JSONObject();
            jobject3.put("MasterType", "DosageAdvice");
            arrayName.put(jobject3);

            jObjMaster.put("MasterTypeData",arrayName);
            // A hospital login sends its own hospital IDP; a user login sends
            // Global_variable.hospitalIdpForManageHospital instead.
            if (Global_variable.getUserType().equals("hospital")) {
                jObjMaster.put("HospitalIDF",Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")){
                jObjMaster.put("HospitalIDF",Global_variable.hospitalIdpForManageHospital);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jObjMaster);
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Fetch, requestCode_MasterList,this,Global_variable.encodeBase64(jObjMaster.toString()), false);
    }

    /**
     * Starts disabled and enables on the first unsaved row found, then returns. If every row came
     * from the server, the button stays disabled because there is nothing new to send.
     */
    private void setButtonState() {
        if(listPrescription.size() > 0){
            btn_submit_fluid.setEnabled(false);
            // Reads the rows from the adapter, which holds the same list passed in setRecycleView.
            ArrayList<ModelPrescriptionList> new_added_list = mAdapter.get_Fluid_List();
            for(int j=0; j<new_added_list.size(); j++){
                if(!new_added_list.get(j).isFromServer()) {
                    btn_submit_fluid.setEnabled(true);
                    return;
                }
            }
        }else {
            btn_submit_fluid.setEnabled(false);
        }
    }

    /**
     * A local row is dropped at once; a saved row is removed only after the server confirms, in
     * ProcessRecordRemove.
     */
    private void removeFromList(int pos) {
        if(!listPrescription.get(pos).isFromServer()){
            listPrescription.remove(pos);
            setRecycleView(listPrescription);
        }else {
            removeItemFromListInService(pos);
        }
    }

    private void removeItemFromListInService(int pos) {
        progressbar.setVisibility(View.VISIBLE);
        btn_submit_fluid.setVisibility(View.GONE);

        // Keeps the index so ProcessRecordRemove knows which row to drop when the reply comes in.
        deletePosition = pos;
        showdialogue("Loading data");
        JSONObject json_record_remove = new JSONObject();
        try {
            json_record_remove.put("AppoinmentIDP",AppoinmentIDP);
            if (Global_variable.getUserType().equals("user")) {
                json_record_remove.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                json_record_remove.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            json_record_remove.put("RemoveType","prescription");
            // Saved rows carry the server's AppoinmentPrescriptionIDP, which identifies the record
            // to delete.
            json_record_remove.put("RemoveIDP",listPrescription.get(pos).getAppoinmentPrescriptionIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + json_record_remove);
        webserviceCall.withBodyParameter(Global_variable.URL_record_remove,
                requestCode_record_remove,this,
                Global_variable.encodeBase64(json_record_remove.toString()),
                true);
    }

    /**
     * Clears earlier errors first, then checks drug, dosage, duration and advice in that order,
     * stopping at the first blank one. Whitespace-only text counts as blank because of trim().
     */
    private boolean validateAdd() {
        tilDrugName.setErrorEnabled(false);
        tilDosage.setErrorEnabled(false);
        tilDuration.setErrorEnabled(false);
        tilAdvice.setErrorEnabled(false);

        if (tetDrugName.getText().toString().trim().length() == 0) {
            tilDrugName.setErrorEnabled(true);
            tilDrugName.setError("field should not be empty");
            tetDrugName.requestFocus();
            return false;
        } else if (tetDosage.getText().toString().trim().length() == 0) {
            tilDosage.setErrorEnabled(true);
            tilDosage.setError("field should not be empty");
            tetDosage.requestFocus();
            return false;
        } else if (tetDuration.getText().toString().trim().length() == 0) {
            tilDuration.setErrorEnabled(true);
            tilDuration.setError("field should not be empty");
            tetDuration.requestFocus();
            return false;
        } else if (tetAdvice.getText().toString().trim().length() == 0) {
            tilAdvice.setErrorEnabled(true);
            tilAdvice.setError("field should not be empty");
            tetAdvice.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Looks up every view and sets the toolbar, list layout and listeners. It must run before
     * getIntentData and any request handler.
     */
    private void init() {
        toolbar = findViewById(R.id.tool_bar);
        progressbar = findViewById(R.id.progres_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Temporary title; getIntentData sets "Prescription" after this.
        getSupportActionBar().setTitle("Fluid");
        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's up arrow closes the screen.
                finish();
            }
        });

        ivPatientPic = findViewById(R.id.piv_patient_pic);
        tvPatientName = findViewById(R.id.tv_patient_name);
        tvPatientGenderAge = findViewById(R.id.tv_age_gender);
        recyclerView = findViewById(R.id.rv_recordPrescription);

        // Item changes do not resize the RecyclerView, so it can skip re-measuring itself when the
        // adapter changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(verticalLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        btn_add_fluid = findViewById(R.id.btn_add_drug_gen);
        btn_submit_fluid = findViewById(R.id.btn_submit_drug_gen);
        viewSeperator = findViewById(R.id.view_seperator_tvajattentDrug);
        // Stays disabled until setRecycleView finds an unsaved row.
        btn_submit_fluid.setEnabled(false);
        tetDrugName = findViewById(R.id.tet_drugName);
        tetDosage = findViewById(R.id.tet_dosage);
        tetDuration = findViewById(R.id.tet_duration);
        tetAdvice = findViewById(R.id.tet_advice);
        tilDrugName = findViewById(R.id.til_drugName);
        tilDosage = findViewById(R.id.til_dosage);
        tilDuration = findViewById(R.id.til_duration);
        tilAdvice = findViewById(R.id.til_advice);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        ivHistory = findViewById(R.id.iv_history);
        // Opens the history screen and closes this one, so back does not return here.
        ivHistory.setOnClickListener(view -> {
            startActivity(new Intent(this,ActivityPatientHistory.class));
            finish();
        });

        // Stores the current hour and minute in set_hour and set_minute.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        set_hour = hour;
        set_minute = minute;
        // The separator under the duration field is visible only while that field has focus.
        tetDuration.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewSeperator.setVisibility(View.VISIBLE);
                } else {
                    viewSeperator.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * deletePosition carries a row index from removeItemFromListInService to ProcessRecordRemove.
     */
    int set_hour, set_minute, deletePosition;

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String msg, int requestCode) {
        // Closes the progress dialog before routing, so the next request in the chain can open a
        // fresh one.
        closeDialogue();
        if (isSuccessful) {
            switch (requestCode){
                case requestCode_submitDrugGeneral:
                    ProcessResponsesubmitDrugGeneral(response);
                    break;

                case requestCode_drugMaster:
                    ProcessResponsesFluidMaster(response);
                    break;

                case requestCode_getSelectedIVLine:
                    ProcessResponsesSelectedIVLineData(response);
                    break;

                case requestCode_getSelectedData:
                    ProcessResponsesSelectedData(response);
                    break;

                case requestCode_record_remove:
                    ProcessRecordRemove(response);
                    break;

                case requestCode_MasterList:
                    processMastersList(response);
                    break;
            }
        } else {
            // On any failure the submit button and progress bar go back to their idle state,
            // whatever request was running.
            progressbar.setVisibility(View.GONE);
            btn_submit_fluid.setVisibility(View.VISIBLE);
            // Only the exact message "internet unavailable" gets the connectivity dialog; every
            // other failure shows the generic error dialog.
            if (msg.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }

    }

    /**
     * Builds the dosage and advice suggestion lists from the masters reply. Every MasterValue goes
     * to an adapter, and its MasterIDP goes to the parallel list at the same index.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void processMastersList(String response) {
        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {

                String str_data = jsonObj.getString("Data");
                String Data = Global_variable.decodeBase64(str_data);
                JSONArray dataArray = new JSONArray(Data);
                Global_variable.PrintData("Response....My...Hospital...." + dataArray);
                // The adapters are created before the entries are checked, so after an OK reply
                // arrayAdapterDrugDosage is non-null even if no dosage entries arrive; a typed
                // dosage then maps to -1 and dosageIDP stays "".
                arrayAdapterDrugDosage = new ArrayAdapter<>(this,R.layout.autocomplete_item);
                arrayAdapterDosageAdvice = new ArrayAdapter<>(this,R.layout.autocomplete_item);
                arrayAdapterDrugDosageIDP = new ArrayList<>();
                arrayAdapterDosageAdviceIDP = new ArrayList<>();

                if (dataArray.length() > 0) {
                    list_hospital = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject json_data = dataArray.getJSONObject(i);
                        if (json_data.getString("MasterType").equals("Medicine")) {
                            Model_city modelDrug = new Model_city(json_data.getString("MasterIDP"), json_data.getString("MasterValue"));
                            listDrugs.add(modelDrug);
                        } else if (json_data.getString("MasterType").equals("DrugDosage")) {
                            arrayAdapterDrugDosage.add(json_data.getString("MasterValue"));
                            arrayAdapterDrugDosageIDP.add(json_data.getString("MasterIDP"));
                        } else if (json_data.getString("MasterType").equals("DosageAdvice")) {
                            arrayAdapterDosageAdvice.add(json_data.getString("MasterValue"));
                            arrayAdapterDosageAdviceIDP.add(json_data.getString("MasterIDP"));
                        }
                        // This setup runs once for every entry in the loop and attaches the same
                        // adapters each time. A threshold of 1 shows suggestions after one typed
                        // character.
                        tetDosage.setThreshold(1);
                        tetDosage.setAdapter(arrayAdapterDrugDosage);
                        tetDosage.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                tetDosage.showDropDown();
                                // Returning false lets the field handle the touch as usual (focus,
                                // cursor) after the drop-down opens.
                                return false;
                            }
                        });
                        tetAdvice.setThreshold(1);
                        tetAdvice.setAdapter(arrayAdapterDosageAdvice);
                        tetAdvice.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                tetAdvice.showDropDown();
                                return false;
                            }
                        });
                    }

                } else {
                    // An empty OK reply hides the records panel and shows the error panel, leaving
                    // its image and text unchanged.
                    ll_error.setVisibility(View.VISIBLE);
                    ll_recordFound.setVisibility(View.GONE);
                }

            } else {
                // A status other than OK shows the server's Message in the error panel.
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found,null));
                tv_error.setText(jsonObj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The button and progress bar are restored first, whatever the reply says.
     */
    private void ProcessRecordRemove(String response) {
        JSONObject jsonObj;
        btn_submit_fluid.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);

        try {
            jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {
                Toast.makeText(ActivityPrescription.this,jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                // Removes the row saved in deletePosition and redraws the list. On a reply that is
                // not OK only the message is shown, and the row stays.
                listPrescription.remove(deletePosition);
                setRecycleView(listPrescription);
            }else {
                Toast.makeText(ActivityPrescription.this,jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponsesSelectedData(String response) {
        // getFluidMaster is called before this reply is parsed, so the chain goes on even when the
        // saved rows are empty or fail to parse.
        closeDialogue();
        getFluidMaster();
        if (!response.equals("")) {

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(response);

                if (jsonObj.getString("Status").equals("OK")) {
                    String str_data = jsonObj.getString("Data");
                    String Data = Global_variable.decodeBase64(str_data);
                    JSONArray dataArray = new JSONArray(Data);
                    Global_variable.PrintData("json data ProcessResponsesSelectedData:::::::::: " + dataArray);

                    if(dataArray.length() > 0){

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject json_data = dataArray.getJSONObject(i);
                            // Saved rows are built with their server IDs and true as the last
                            // argument, so submit skips them and removal goes through the server.
                            ModelPrescriptionList modelPrescription = new ModelPrescriptionList(json_data.getString("RecordDrugMasterIDP"), json_data.getString("RecordDrugName"),
                                    json_data.getString("DrugDoseScheduleIDP"), json_data.getString("DoseSchedule"), json_data.getString("DosageDays"),"",
                                    json_data.getString("DosageAdvice"),json_data.getString("AppoinmentPrescriptionIDP"),true);
                            // Rows are appended to whatever listPrescription already holds.
                            listPrescription.add(modelPrescription);
                        }

                        setRecycleView(listPrescription);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the IV line arrays and selects the first entry into the drug name field.
     */
    private void ProcessResponsesSelectedIVLineData(String response) {
        closeDialogue();
        if (!response.equals("")) {

            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(String.valueOf(response));
                if (jsonObj.getString("Status").equals("OK")) {
                    String str_data = jsonObj.getString("Data");
                    String Data = Global_variable.decodeBase64(str_data);
                    JSONArray dataArray = new JSONArray(Data);
                    Global_variable.PrintData("json data :::::::::: " + dataArray);

                    if (dataArray.length() > 0) {
                        IV_Line_name_Array = new CharSequence[dataArray.length()];
                        IV_Line_id_Array = new CharSequence[dataArray.length()];
                        IV_Line_size_Array = new CharSequence[dataArray.length()];
                        IV_Line_position_Array = new CharSequence[dataArray.length()];
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject json_data = dataArray.getJSONObject(i);
                            IV_Line_name_Array[i] = json_data.get("IVLine").toString();
                            IV_Line_id_Array[i] = json_data.get("RecordFluidDataIDP").toString();
                            IV_Line_size_Array[i] = json_data.get("Size").toString();
                            IV_Line_position_Array[i] = json_data.get("Position").toString();
                        }
                        str_selecttetDrugName_id = IV_Line_id_Array[0].toString();

                        for (int i = 0; i < IV_Line_name_Array.length; i++) {
                            // Each label becomes name plus position; for IVLine "A" and Position
                            // "Left" the shown text is "A - Left".
                            IV_Line_name_Array[i] = IV_Line_name_Array[i].toString() + " - " + IV_Line_position_Array[i].toString();
                        }
                        tetDrugName.setText(IV_Line_name_Array[0].toString());
                        ci_IV_Line_position = 0;
                    } else {
                        Toast.makeText(this, "IV Lines not found.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts getMasters before parsing, so the masters load even if the drug list reply is empty
     * or fails to parse.
     */
    private void ProcessResponsesFluidMaster(String response) {
        closeDialogue();
        getMasters();
        progressbar.setVisibility(View.GONE);
        btn_submit_fluid.setVisibility(View.VISIBLE);

        if (!response.equals("")) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(response);
                if (jsonObj.getString("Status").equals("OK")) {
                    String str_data = jsonObj.getString("Data");
                    String Data = Global_variable.decodeBase64(str_data);
                    JSONArray dataArray = new JSONArray(Data);
                    Global_variable.PrintData("json data :::::::::: " + dataArray);
                    if (dataArray.length() > 0) {

                        // Both arrays get the reply's length; three drug entries give two
                        // three-element arrays, filled index by index.
                        DrugNameArray = new CharSequence[dataArray.length()];
                        DrugIDPArray = new CharSequence[dataArray.length()];

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject json_data = dataArray.getJSONObject(i);
                            DrugNameArray[i] = json_data.get("RecordDrugName").toString();
                            DrugIDPArray[i] = json_data.get("RecordDrugMasterIDP").toString();
                        }
                        // Preselects the first drug, so drugIDP, the text field and
                        // ci_drug_master_position all point at index 0 until the user picks
                        // another drug.
                        drugIDP = DrugIDPArray[0].toString();
                        tetDrugName.setText(DrugNameArray[0].toString());
                        ci_drug_master_position = 0;
                    } else {
                        // An empty list leaves DrugNameArray as it was, so the selection dialog
                        // keeps its "No Drug to show" toast when none has loaded.
                        Toast.makeText(this, "Drugs not found.", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On OK the screen closes with a toast; otherwise the submit button comes back so the user can
     * try again.
     */
    private void ProcessResponsesubmitDrugGeneral(String response) {
        closeDialogue();
        progressbar.setVisibility(View.GONE);
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {
                Toast.makeText(ActivityPrescription.this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                btn_submit_fluid.setVisibility(View.VISIBLE);
                Toast.makeText(ActivityPrescription.this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener does nothing, so the dialog only informs and no retry starts from it.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog cmd = new CustomeMessageDialog(ActivityPrescription.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cmd.setDialogTye("internetUnavailable");
        cmd.ShowDialog();

    }

    /**
     * Shows the given text in an "Error" dialog whose close action does nothing further.
     */
    private void showErrorDialog(String msg) {
        CustomeMessageDialog cmd = new CustomeMessageDialog(ActivityPrescription.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cmd.setDialogTye("Error");
        cmd.setDialogMssage(msg);
        cmd.ShowDialog();

    }

    /**
     * These overrides give BasePatientActivity this screen's picture view, picture URL and
     * appointment ID, and let it store a new picture URL in modelPatientInfo.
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
    protected void updatePatientPicUrl(String url) {
        modelPatientInfo.setPicUrl(url);
    }
}
