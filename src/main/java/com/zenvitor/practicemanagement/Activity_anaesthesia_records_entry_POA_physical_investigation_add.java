/*
 * Lets a clinician view, edit and submit the investigation values recorded for one patient, keyed
 * either by appointment or by pre-anaesthesia list entry. Each time the screen starts it posts a
 * Base64-encoded JSON request to load the saved investigations, and the reply fills a two-column
 * RecyclerView through a fresh adapter. On submit, validate() copies the adapter's rows into
 * jArrayVitalSelected, and submitPhysicalEInvestigation() posts them with the same identifiers.
 * Both requests return through WebserviceResponse, which tells them apart by request code. The
 * fromPAC and convertedToCallStatus extras, read once in onCreate, choose which identifiers every
 * request carries.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import model.ModelPatientInfo;
import model.Model_insvestigation_added;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_anaesthesia_records_entry_POA_physical_investigation_add extends BasePatientActivity implements WebserviceCallback{

    Button btn_submit,btn_select_investigation,btnMyTemplates;
    TextView tvPatientName, tvPatientGenderAge;
    ImageView ivAddImage,ivHistory;
    RecyclerView recyclerView;
    Adapter_investigation_master_added mAdapter;
    ArrayList<Model_insvestigation_added> list_Investigation_master;
    ArrayList<Model_insvestigation_added> list_InvestigationAdded;
    /**
     * Request codes passed to WebserviseCall and echoed back to WebserviceResponse; 457 marks the
     * load reply and 458 the save reply.
     */
    private  final int requestCode_getselectedInvestigations = 457;
    private  final int requestCode_submitInvestigationselectionData = 458;
    LinearLayout llError;
    WebserviseCall webserviceCall=new WebserviseCall();
    private ProgressDialog ringProgressDialog;
    /**
     * Payload for the save request, filled by validate() just before
     * submitPhysicalEInvestigation() sends it.
     */
    JSONArray jArrayVitalSelected = new JSONArray();
    Toolbar toolbar;
    private String AppoinmentIDP = "";
    ModelPatientInfo modelPatientInfo;
    ImageView ivPatientPic;
    int positionToContinue=0,additionalItems = 0,positionOfOriginalList = 0,positionReal=0;
    /**
     * Taken from the first row of the last load reply; it is sent as HospitalIDP for "user" logins
     * and handed to My Templates, so it stays empty until a non-empty list has loaded.
     */
    String hospitalIDP = "";

    String convertedToCallStatus="",fromPAC="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the chosen theme is in place when the layout is
        // inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry__poa_physical_investigation_add);
        // Views must be bound before getIntentData(), which writes the patient name, operation and
        // picture into them.
        initi();
        getIntentData();




        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validate()){
                    submitPhysicalEInvestigation();
                }

            }
        });



        btn_select_investigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Started without expecting a result; any selection made there is picked up
                // because onStart() reloads the list when this screen becomes visible again.
                Intent mIntent = new Intent(Activity_anaesthesia_records_entry_POA_physical_investigation_add.this, Activity_anaesthesia_records_entry_POA_physical_investigation_select.class);

                mIntent.putExtra("AppoinmentIDP",AppoinmentIDP);
                mIntent.putExtra("from","");

                mIntent.putExtra("fromPAC",fromPAC);
                startActivity(mIntent);

            }
        });

        ivAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(Activity_anaesthesia_records_entry_POA_physical_investigation_add.this, Activity_Add_Images.class);
                mIntent.putExtra("AppoinmentIDP", AppoinmentIDP);
                mIntent.putExtra("from", "Investigation");
                mIntent.putExtra("modelPatientInfo", modelPatientInfo);
                mIntent.putExtra("fromPAC",fromPAC);
                startActivity(mIntent);

            }
        });

        btnMyTemplates.setOnClickListener(view -> {


            Intent mIntent = new Intent(Activity_anaesthesia_records_entry_POA_physical_investigation_add.this, Activity_My_Templates.class);
            mIntent.putExtra("AppoinmentIDP", AppoinmentIDP);


            // Both recognised user types put an empty "from"; any other user type leaves the extra
            // unset.
            if (Global_variable.getUserType().equals("user")) {
                mIntent.putExtra("from", "");
            } else if (Global_variable.getUserType().equals("hospital")) {
                mIntent.putExtra("from", "");
            }

            mIntent.putExtra("fromPAC", fromPAC);

            mIntent.putExtra("hospitalIDP", hospitalIDP);
            // Also stored globally before the templates screen starts, alongside the extra.
            Global_variable.hospitalIdpForManageHospital = hospitalIDP;
            startActivity(mIntent);
        });


    }



    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, not only the first, so returning from the select, image or template
        // screens reloads the list and rebuilds the adapter, replacing unsaved edits.
        getSelectedInvestigationList();
    }

    private void submitPhysicalEInvestigation() {
        Global_variable.hideKeyBoard(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // Identifier rules: a PAC entry whose convertedToCallStatus is "1" is keyed by
            // appointment, any other PAC entry by the global pre-anaesthesia list and hospital
            // patient IDs, and a non-PAC entry by appointment. For example fromPAC "true" with
            // status "0" sends an empty AppoinmentIDP.
            if(fromPAC.equals("true"))
            {
                if(convertedToCallStatus.equals("1"))
                {
                    jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                    jsonObject.put("PreAnaesthesiaListIDP",  "");
                    jsonObject.put("HospitalPatientIDP", "");
                }
                else
                {
                    jsonObject.put("AppoinmentIDP", "");
                    jsonObject.put("PreAnaesthesiaListIDP",  Global_variable.preAnaesthesiaListIDP);
                    jsonObject.put("HospitalPatientIDP", Global_variable.hospitalPatientIdp);
                }
            }
            else
            {
                jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                jsonObject.put("PreAnaesthesiaListIDP",  "");
                jsonObject.put("HospitalPatientIDP", "");
            }


            // A "user" login sends its own ID with the hospitalIDP from the last load, while a
            // "hospital" login sends an empty UserIDP and its own hospital ID; any other type
            // sends neither key.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
                jsonObject.put("HospitalIDP", hospitalIDP);
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("UserIDP", "");
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }


            // Key spelling is kept as the save endpoint receives it.
            jsonObject.put("InvestgationData", jArrayVitalSelected);

        } catch (JSONException e) {
            // A JSON error is only logged, so the request still goes out with whatever keys were
            // put before it.
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);

        showdialogue("");
        // The JSON text is Base64-encoded and sent as the request body; the reply comes back
        // through WebserviceResponse with code 458.
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_save, requestCode_submitInvestigationselectionData,
                Activity_anaesthesia_records_entry_POA_physical_investigation_add.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Copies every row the adapter holds, edited or not, into the request array. It returns true,
     * except when no list was ever loaded and mAdapter is still null, when it returns false.
     */
    private boolean validate() {
        if (mAdapter == null) {
            Toast.makeText(this, "No investigation values to submit", Toast.LENGTH_SHORT).show();
            return false;
        }
        list_Investigation_master = mAdapter.getInvestigationList();
        // rebuild the values on every submit so a retry does not send duplicates
        jArrayVitalSelected = new JSONArray();
        for(int i = 0; i<list_Investigation_master.size(); i++) {

            Model_insvestigation_added model_physical =list_Investigation_master.get(i);

            JSONObject jobj = new JSONObject();
            try {

                jobj.put("RecordPreAssestInvestTypeIDP", model_physical.getRecordPreAssestInvestTypeIDF());
                jobj.put("InvestigationValue", model_physical.getInvestValue());
                jArrayVitalSelected.put(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    private void getSelectedInvestigationList() {
        showdialogue("Loading data");
        JSONObject jsonObject = new JSONObject();
        try {

            // Chooses identifiers the same way as the save request, without HospitalPatientIDP.
            if(fromPAC.equals("true"))
            {
                if(convertedToCallStatus.equals("1"))
                {
                    jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                    jsonObject.put("PreAnaesthesiaListIDP",  "");
                }
                else
                {
                    jsonObject.put("AppoinmentIDP", "");
                    jsonObject.put("PreAnaesthesiaListIDP",  Global_variable.preAnaesthesiaListIDP);
                }
            }
            else
            {
                jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                jsonObject.put("PreAnaesthesiaListIDP",  "");
            }


            // Unlike the save request, a "hospital" login sends no UserIDP key here.
            if(Global_variable.getUserType().equals("user")){
                jsonObject.put("UserIDP", Global_variable.getIDP());
            }
            else if(Global_variable.getUserType().equals("hospital")){
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);

        // The reply arrives through WebserviceResponse with code 457.
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_added, requestCode_getselectedInvestigations,
                Activity_anaesthesia_records_entry_POA_physical_investigation_add.this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }

    private void showdialogue(String msg) {

        // The dialog is created on the UI thread and stored in ringProgressDialog, which
        // closeDialogue() later reads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_POA_physical_investigation_add.this,
                        "Please wait ...",msg ,true);
                // Cancelable, so the user can dismiss the spinner while the request is still
                // running.
                ringProgressDialog.setCancelable(true);
            }
        });

    }

    private void closeDialogue(){
        // Expects showdialogue() to have assigned ringProgressDialog before a response arrives.
        if(ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // AppoinmentIDP keeps whatever the extra holds.
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP");

        convertedToCallStatus = intent.getStringExtra("convertedToCallStatus");
        fromPAC = intent.getStringExtra("fromPAC");

        // Missing extras become empty strings, so the equals checks in both requests compare
        // against "" rather than null.
        if(convertedToCallStatus==null)
            convertedToCallStatus="";
        if(fromPAC==null)
            fromPAC="";

        // A patient model is required; the calls below read it without a null check.
        modelPatientInfo =  intent.getParcelableExtra("modelPatientInfo");

        // Loads the picture as a circle, with Glide choosing the disk cache strategy
        // automatically.
        Glide.with(this).load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);
        // Tapping the picture opens it in the image viewer.
        ivPatientPic.setOnClickListener(view -> Global_variable.viewImagePager(this, modelPatientInfo.getPicUrl()));

        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());

        tvPatientGenderAge.setText(modelPatientInfo.getOperation());

    }




    private void initi() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back arrow is shown only when an action bar exists, though the title line below
        // reads it unconditionally.
        if (getSupportActionBar() != null){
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

        btn_submit= findViewById(R.id.btn_submit);
        btn_select_investigation= findViewById(R.id.btn_select_investigation);
        btnMyTemplates= findViewById(R.id.btnMyTemplates);
        recyclerView = findViewById(R.id.recylerView);
        llError = findViewById(R.id.llerror);
        ivAddImage = findViewById(R.id.ivAddImage);
        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);
        // Tells the RecyclerView that content changes do not alter its own size, which lets it
        // skip a layout pass.
        recyclerView.setHasFixedSize(true);

        ivHistory = findViewById(R.id.ivHistory);
        ivHistory.setOnClickListener(view -> {
            startActivity(new Intent(this, ActivityPatientHistory.class));
            // Opening history finishes this screen, so back from history does not return here.
            finish();
        });

        // Two columns, so for example six investigations fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2); //two cards in a single row
        layoutManager.supportsPredictiveItemAnimations();
        recyclerView.setLayoutManager(layoutManager);
        // Each row slides up with a slight overshoot; all four animation kinds last 300 ms.
        RecyclerView.ItemAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        itemAnimator.setAddDuration(300);
        itemAnimator.setChangeDuration(300);
        itemAnimator.setRemoveDuration(300);
        itemAnimator.setMoveDuration(300);
        recyclerView.setItemAnimator(itemAnimator);


    }

    @Override
    public void WebserviceResponse(String result, Boolean status, String error,int reqCode) {
        // The dialog is dismissed for every reply, success or failure, before the request code is
        // examined.
        closeDialogue();
        if (status)
        {
            // A request code matching neither case is ignored.
            switch (reqCode) {
                case requestCode_getselectedInvestigations:
                {
                    ProcessResponsesubmitGetselectedInvestigations(result);
                    break;
                }
                case requestCode_submitInvestigationselectionData:
                {
                    ProcessResponsesubmitInvestigationselectionData(result);
                    break;
                }
            }
        }
        else {
            // Only the exact error text "internet unavailable" selects the connectivity dialog;
            // any other failure shows the generic message.
            if(error.equals("internet unavailable")){
                showinternetUnavailableDialog();
            }else{
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    private void ProcessResponsesubmitInvestigationselectionData(String result) {
        try {
            // The save reply must be a JSON object with a Status field; a parse error is only
            // logged, with no toast and no finish.
            JSONObject jsonObj = new JSONObject(String.valueOf(result));
            if (jsonObj.getString("Status").equals("OK")) {
                Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_investigation_add.this,"Data submitted successfully",Toast.LENGTH_SHORT).show();
                // Closes this screen only when Status is "OK"; otherwise the user stays with the
                // edited values and can submit again.
                finish();
            }
            else
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponsesubmitGetselectedInvestigations(String result) {


        // An empty reply changes nothing, so the previous adapter, or null on the first load,
        // remains in place.
        if (result.equals("")) {


        } else {
            try {
                JSONObject jsonObj = new JSONObject(String.valueOf(result));
                if (jsonObj.getString("Status").equals("OK")) {
                    // The "Data" field holds a Base64-encoded JSON array of investigation rows.
                    JSONArray jsonArray_main = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));

                    Global_variable.PrintData("json data :::::::::: "+jsonArray_main);

                    list_InvestigationAdded = new ArrayList<>();
                    Model_insvestigation_added model_insvestigation_added;

                    // An empty array shows the error layout, and mAdapter is given the empty
                    // list.
                    if(jsonArray_main.length()>0)
                    {
                        // Only the first row's HospitalIDP is kept, on the assumption that every
                        // row belongs to the same hospital.
                        hospitalIDP = jsonArray_main.getJSONObject(0).getString("HospitalIDP");
                        llError.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArray_main.length(); i++) {
                            JSONObject jsonObject = jsonArray_main.getJSONObject(i);

                            // Each row gives its type ID, type name, current value and group, in
                            // the order the model constructor takes them; a row missing any of
                            // these fields ends parsing with an exception, and the adapter is not
                            // rebuilt.
                            model_insvestigation_added = new Model_insvestigation_added(jsonObject.getString("RecordPreAssestInvestTypeIDF"),
                                    jsonObject.getString("InvestigationType"), jsonObject.getString("InvestValue"),jsonObject.getString("GroupType"));
                            list_InvestigationAdded.add(model_insvestigation_added);

                        }

                        setRecycleView(list_InvestigationAdded);
                    }
                    else
                    {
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
        // A new adapter on every load discards the previous one, together with any values typed
        // into it.
        mAdapter = new Adapter_investigation_master_added(list_investigationAdded, Activity_anaesthesia_records_entry_POA_physical_investigation_add.this);
        recyclerView.setAdapter(mAdapter);
    }



    private void showinternetUnavailableDialog() {
        // The listener does nothing, so the dialog only informs the user.
        CustomeMessageDialog commonDialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_POA_physical_investigation_add.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {}
        });
        commonDialog.setDialogTye("internetUnavailable");
        commonDialog.ShowDialog();
    }

    /**
     * Shows the given message in the shared custom dialog, typed as "Error".
     */
    private void showErrorDialog(String msg) {
        CustomeMessageDialog commonDialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_POA_physical_investigation_add.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {}
        });
        commonDialog.setDialogTye("Error");
        commonDialog.setDialogMssage(msg);
        commonDialog.ShowDialog();
    }



    /**
     * Hooks for BasePatientActivity, which reads and updates the patient picture and appointment
     * through these methods.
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
        // Only the in-memory model changes; the intent extras are left as they were.
        modelPatientInfo.setPicUrl(newPicUrl);

    }
}
