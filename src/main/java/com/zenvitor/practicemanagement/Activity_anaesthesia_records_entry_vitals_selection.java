/*
 * Lets the user choose which vitals to record for one appointment and how often to repeat them,
 * then posts that choice to the server. On create it reads the appointment id and patient details
 * from the intent and requests the vitals master list. When that list arrives it is shown and a
 * second request fetches the vitals already chosen; that reply re-marks the list and fills the
 * repeat interval. All three requests go through one WebserviseCall and come back to
 * WebserviceResponse, which dispatches on the request code. Taps toggle items in the adapter, and
 * submit sends the ids of the ticked items together with the interval.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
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

import model.ModelPatientInfo;
import model.Model_vital_master;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

/**
 * Implementing WebserviceCallback is what lets webserviceCall report each finished request back
 * through WebserviceResponse; the overrides at the end supply the picture view, URL and
 * appointment id that BasePatientActivity asks for.
 */
public class Activity_anaesthesia_records_entry_vitals_selection extends BasePatientActivity implements WebserviceCallback {
    RecyclerView recyclerView;

    Toolbar toolbar;

    ModelPatientInfo modelPatientInfo;
    /**
     * Replaced by the intent extra in getIntentData before any request is built, and sent as
     * AppoinmentIDP in all three request bodies.
     */
    private String AppoinmentIDP = "";

    Button btn_submit;
    TextInputLayout til_repeatInterval;
    TextInputEditText ed_repeatInterval;

    ImageView ivPatientPic, ivHistory;
    TextView tvPatientName, tvPatientGenderAge ;

    /**
     * Assigned only inside showdialogue; each call there creates a new dialog and overwrites this
     * field, and closeDialogue dismisses whichever dialog it currently holds.
     */
    private ProgressDialog ringProgressDialog;

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * The three request codes must stay distinct, since WebserviceResponse switches on them to
     * pick a handler.
     */
    private final int requestCode_getvitalsMaster = 454;
    private final int requestCode_submitvitalselectionData = 456;
    private final int requestCode_getselectedvitals = 457;

    Adapter_vital_master_selection mAdapter;
    /**
     * Replaced wholesale by the master-list handler and again by validate, which takes the
     * adapter's list; the tap listener mirrors each toggle into it.
     */
    ArrayList<Model_vital_master> list_vital_master = new ArrayList<>();
    /**
     * Rebuilt from scratch on every validate call and read by submitvitalselectionData, so it only
     * ever holds the ticks seen at the last submit tap.
     */
    JSONArray jArrayVitalSelected = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate and setContentView, so any theme it applies is in place
        // when the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_vitals_selection);
        // Order matters: init binds the views that getIntentData fills, and getIntentData sets
        // AppoinmentIDP before getVitelsMatserData puts it in the request.
        init();
        getIntentData();
        getVitelsMatserData();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate must run first because it builds jArrayVitalSelected, the array that
                // submitvitalselectionData sends.
                if (validate()) {
                    submitvitalselectionData();
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Toggle the item and mirror its selection into the master list
                mAdapter.check(position);
                Model_vital_master model_vital_master = mAdapter.get(position);

                // Matches on RecordVitalMasterIDP and stops at the first hit; for example, if the
                // tapped item's id is the third entry's, only that entry's flag changes, and if no
                // id matches, nothing changes.
                for (int i=0; i<list_vital_master.size(); i++) {
                    if (list_vital_master.get(i).getRecordVitalMasterIDP().equals(model_vital_master.getRecordVitalMasterIDP())) {
                        Model_vital_master model_vitalMaster = list_vital_master.get(i);
                        // The flag is read back from the adapter after check has run, so it copies
                        // whatever state the toggle left.
                        model_vitalMaster.setFlag_selected(model_vital_master.isFlag_selected());
                        list_vital_master.set(i, model_vitalMaster);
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
     * Sends AppoinmentIDP, the caller id, the selected vitals as VitalData, and the trimmed
     * repeat-interval text, all Base64-encoded; the reply returns under
     * requestCode_submitvitalselectionData.
     */
    private void submitvitalselectionData() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            // A "user" login adds UserIDP and a "hospital" login adds HospitalIDP; any other user
            // type sends neither key.
            if (Global_variable.getUserType().equals("user"))
                jsonObject.put("UserIDP", Global_variable.getIDP());
            else if(Global_variable.getUserType().equals("hospital"))
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            jsonObject.put("VitalData", jArrayVitalSelected);
            jsonObject.put("RepeatInterval", ed_repeatInterval.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_vital_data, requestCode_submitvitalselectionData, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Returns false with a toast when no adapter exists yet (the master list never loaded) or when
     * nothing is ticked. For example, flags true, false, true give an array of two objects, each
     * holding only RecordVitalMasterIDP.
     */
    private boolean validate() {

        jArrayVitalSelected = new JSONArray();
        if (mAdapter == null) {
            Toast.makeText(this, "Select at least one vital", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The adapter's list is taken as the source of truth, so the ticks sent are the ones the
        // adapter holds, not only those mirrored by the tap listener.
        list_vital_master = mAdapter.getvital_masterList();
        for (int i=0; i<list_vital_master.size(); i++) {
            if (list_vital_master.get(i).isFlag_selected()) {
                Model_vital_master model_vital_master = list_vital_master.get(i);
                Global_variable.PrintData("Name....." + model_vital_master.getRecordVitalName());

                JSONObject jObjectvitalmasterType = new JSONObject();
                try {
                    jObjectvitalmasterType.put("RecordVitalMasterIDP", model_vital_master.getRecordVitalMasterIDP());
                    jArrayVitalSelected.put(jObjectvitalmasterType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jArrayVitalSelected.length() == 0) {
            Toast.makeText(this, "Select at least one vital", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Clears any error shown on the repeat-interval field; the interval value itself is not
        // checked here.
        til_repeatInterval.setErrorEnabled(false);
        return true;
    }

    private void init() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Vital selection");
        toolbar.setTitleTextColor(Color.WHITE);

        // The toolbar's back arrow simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        btn_submit = findViewById(R.id.btn_submit);
        til_repeatInterval = findViewById(R.id.til_repeatInterval);
        ed_repeatInterval = findViewById(R.id.ed_repeatInterval);
        ivPatientPic = findViewById(R.id.ivPicture);
        tvPatientName = findViewById(R.id.tvNameAge);
        tvPatientGenderAge = findViewById(R.id.tvGenderAge);
        ivHistory = findViewById(R.id.ivHistory);
        // Opens patient history and finishes this screen, so going back from history does not
        // return here.
        ivHistory.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityPatientHistory.class);
            startActivity(intent);
            finish();
        });
    }


    /**
     * First request of the load chain; its progress dialog stays up until WebserviceResponse
     * closes it.
     */
    private void getVitelsMatserData() {
        showdialogue("Loading data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                jsonObject.put("UserIDP", Global_variable.getIDP());
            else if(Global_variable.getUserType().equals("hospital"))
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_vitals_master, requestCode_getvitalsMaster, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * modelPatientInfo is dereferenced straight away, so the caller must put the
     * "modelPatientInfo" parcelable into the intent.
     */
    private void getIntentData() {
        Intent mIntent = getIntent();
        AppoinmentIDP = mIntent.getStringExtra("AppoinmentIDP");
        modelPatientInfo = mIntent.getParcelableExtra("modelPatientInfo");

        // Loads the patient picture cropped through CircleTransform, with Glide choosing the disk
        // caching automatically.
        Glide.with(this).load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);
        // Tapping the picture opens the image pager on the same URL.
        ivPatientPic.setOnClickListener(v -> Global_variable.viewImagePager(Activity_anaesthesia_records_entry_vitals_selection.this, modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        // The second header line shows getOperation from the patient model.
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
    }

    /**
     * Posting to runOnUiThread lets this be called from any thread; setCancelable(true) lets the
     * user dismiss the dialog with back while a request is still running.
     */
    private void showdialogue(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_vitals_selection.this, "Please wait ...", msg, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) ringProgressDialog.dismiss();
    }

    /**
     * The dialog is closed first, whatever the outcome. On success, the request code selects the
     * handler and unknown codes are ignored; on failure, only the exact message "internet
     * unavailable" gets the connectivity dialog, and every other message gets the generic error
     * text.
     */
    @Override
    public void WebserviceResponse(String response, Boolean flag, String message, int RequestCode) {
        closeDialogue();

        if (flag) {
            switch (RequestCode) {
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
            if (message.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * An empty response or a non-OK status is ignored silently. The repeat interval ends up as the
     * value from the last array element (key spelled RepeatInverval), and an empty array writes ""
     * into the field. For example, master ids A, B, C with selected [B] set the flags to false,
     * true, false.
     */
    private void ProcessResponsesubmitGetselectedvitals(String response) {
        if (!response.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                if (jsonObject.getString("Status").equals("OK")) {
                    JSONArray jArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jArray);

                    ArrayList<String> list_selectedVital_IDP = new ArrayList<>();
                    String repeatInterval = "";
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject mJsonobject = jArray.getJSONObject(i);
                        list_selectedVital_IDP.add(mJsonobject.getString("RecordVitalMasterIDF"));
                        repeatInterval = mJsonobject.getString("RepeatInverval");
                    }
                    ed_repeatInterval.setText(repeatInterval);

                    //Selected vitalIDP matching with total list
                    for(int i=0; i<list_vital_master.size(); i++) {
                        Model_vital_master vitalMaster = list_vital_master.get(i);
                        if (list_selectedVital_IDP.contains(vitalMaster.getRecordVitalMasterIDP())) {
                            vitalMaster.setFlag_selected(true);
                        } else{
                            vitalMaster.setFlag_selected(false);
                        }
                        list_vital_master.set(i, vitalMaster);
                    }

                    // The adapter is rebuilt with flag true so it shows the restored selections;
                    // with an empty master list the old adapter is kept.
                    if (list_vital_master.size()>0) {
                        setRecycleView(list_vital_master, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-JSON or empty response throws JSONException, which is only printed, so the screen
     * stays open with no toast.
     */
    private void ProcessResponsesubmitvitalselectionData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is reset before parsing, so a failed parse leaves it empty. Each item starts with
     * its selected flag true, and the first adapter is built with flag false.
     */
    private void ProcessResponsegetvitalsMaster(String response) {
        try {
            list_vital_master = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                JSONArray jArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jArray);

                if (jArray.length()>0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject mJsonobject = jArray.getJSONObject(i);
                        Model_vital_master model = new Model_vital_master(mJsonobject.getString("RecordVitalMasterIDP"), mJsonobject.getString("RecordVitalName"), true);
                        list_vital_master.add(model);
                    }

                    setRecycleView(list_vital_master, false);
                    // Chained only after list_vital_master is filled, because the selected-vitals
                    // handler marks entries by matching against that list. An empty master list
                    // shows a toast and skips this request.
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
     * No progress dialog is shown for this request; its response still calls closeDialogue, which
     * finds the earlier dialog already dismissed and does nothing.
     */
    private void getSelectedVitalList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                jsonObject.put("UserIDP", Global_variable.getIDP());
            else if(Global_variable.getUserType().equals("hospital"))
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_vital_selected, requestCode_getselectedvitals, this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }

    /**
     * A new adapter is built each time and replaces mAdapter, so later taps and validate work on
     * the latest list; what the flag changes is decided inside the adapter.
     */
    private void setRecycleView(ArrayList<Model_vital_master> list, boolean flag){
        mAdapter = new Adapter_vital_master_selection(list, this, flag);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * The click listener is empty, so the dialog only informs the user and triggers nothing when
     * closed.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();
    }

    /**
     * Same as the internet dialog, but with type "Error" and the given message text.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(message);
        customeMessageDialog.ShowDialog();
    }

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

    /**
     * Writing the new URL into modelPatientInfo makes later getPicUrl calls and picture taps use
     * the updated picture.
     */
    @Override
    protected void updatePatientPicUrl(String newPicUrl) {
        modelPatientInfo.setPicUrl(newPicUrl);
    }
}
