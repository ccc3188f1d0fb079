/*
 * Collects IV fluid entries for one appointment and one stage, named by the "from" intent extra,
 * and saves them through a web service. On create it reads the intent, then asks for the fluid
 * master list and for the entries already saved; the fluid master response in turn asks for the IV
 * lines, which fill the second picker. Entries typed on screen and entries loaded from the server
 * share list_fluid, which feeds the RecyclerView adapter and decides whether submit is enabled.
 * Submit sends only the entries not loaded from the server, and removing a saved entry goes
 * through a separate remove request. Every response comes back through WebserviceResponse, which
 * routes it by request code.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_add_fluid_general;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import model.ModelPatientInfo;
import model.Model_fluid_general;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_anaesthesia_records_entry_fluid_general extends BasePatientActivity implements WebserviceCallback{

    Toolbar toolbar;
    Button btn_add_fluid,btn_submit_fluid;
    TextInputEditText ed_iv_line,ed_fluid,ed_value,ed_start_time;
    TextInputLayout til_iv_line,til_fluid,til_value,til_start_time;
    private ProgressDialog ringProgressDialog;
    ProgressBar progressbar;
    RecyclerView recyclerView;
    LinearLayout ll_recordFound,ll_error;
    TextView tv_error;
    ImageView iv_error,ivHistory;
    Adapter_add_fluid_general mAdapter;
    /**
     * Single list behind the RecyclerView: server-loaded rows are appended on load and local rows
     * on each Add, so adapter positions index straight into it.
     */
    ArrayList<Model_fluid_general> list_fluid = new ArrayList<Model_fluid_general>();
    /**
     * Payload of locally added entries for the save request; rebuilt from list_fluid each time
     * submitIVFluidData runs.
     */
    JSONArray jArrayAddedFluid = new JSONArray();
    private String AppoinmentIDP = "";
    private String startTime = "";
    WebserviseCall webserviceCall=new WebserviseCall();
    /**
     * Distinct request codes let WebserviceResponse tell the five calls apart, since all of them
     * report to this activity through the same callback.
     */
    private final int requestCode_submitDrugGeneral=456,requestCode_getFluidMaster=457,
            requestCode_getSelectedIVLine=458,requestCode_getSelectedData=459,
            requestCode_record_remove=210;
    /**
     * Parallel arrays filled from server responses: index i in a name array matches index i in its
     * id array, so a dialog choice maps to its id by position.
     */
    CharSequence[] Fluid_Master_name_Array,Fluid_Master_id_Array,IV_Line_name_Array,IV_Line_id_Array,
            IV_Line_size_Array,IV_Line_position_Array;
    /**
     * str_from holds the stage label from the intent; the two selected ids are the values stored
     * with the next added entry.
     */
    String str_from = "",str_selected_fluid_master_id="",str_selected_IV_Line_id="";
    /**
     * ci_ positions remember the checked row in each picker, set_hour and set_minute the last
     * chosen time, and deletePosition the row waiting on a remove response.
     */
    int ci_drug_master_position=0,ci_IV_Line_position=0,set_hour,set_minute,deletePosition;

    ImageView ivPatientPic;
    TextView tvPatientName,tvPatientGenderAge;
    ModelPatientInfo modelPatientInfo;
    View viewSeperator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme is applied before any view is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_fluid_general);
        // Order matters: init binds the views that getIntentData fills, and getIntentData sets
        // AppoinmentIDP and str_from, which both requests below put in their bodies.
        init();
        getIntentData();
        getFluidMaster();
        getSelectedData();


        btn_add_fluid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row stores the selected master and IV line ids together with the text
                // shown in each field, so its ids always match the names the user last picked.
                if (validateAdd()) {
                    Model_fluid_general model_fluid_general = new Model_fluid_general(str_selected_fluid_master_id, ed_fluid.getText().toString(), str_selected_IV_Line_id, ed_iv_line.getText().toString(), ed_value.getText().toString(), ed_start_time.getText().toString());

                    list_fluid.add(model_fluid_general);
                    setRecycleView(list_fluid);
                    // Pre Medication keeps its fixed start time from the intent; every other stage
                    // resets the field to the current time, e.g. 14:07, ready for the next row.
                    if (str_from.equalsIgnoreCase("Pre Medication"))
                        ed_start_time.setText(startTime);
                    else
                        ed_start_time.setText(Global_variable.DateToString(new Date(), "HH:mm"));
                    // Scrolls to the row just appended so it is visible even when the list is
                    // longer than the screen.
                    recyclerView.scrollToPosition(list_fluid.size() - 1);
                    Global_variable.hideKeyBoard(Activity_anaesthesia_records_entry_fluid_general.this);

                }
            }
        });
        btn_submit_fluid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting an empty list is refused with a toast; setButtonState normally keeps
                // the button disabled in that case anyway.
                if (list_fluid.size()>0){
                    submitIVFluidData();
                }else {
                    Toast.makeText(Activity_anaesthesia_records_entry_fluid_general.this, "Add data beore submitting", Toast.LENGTH_SHORT).show();
                }



            }
        });

        ed_fluid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFluidSelectionDialoge();
            }
        });

        ed_iv_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIVLineSelectionDialoge();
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
     * Asks the server for the fluid entries already recorded for this appointment and stage; the
     * response is handled in ProcessResponsesSelectedData.
     */
    private void getSelectedData() {
        showdialogue("Loading data");
        String entryType ="";
        JSONObject jsonObject=new JSONObject();
        try {
            // Maps the stage label to the server's entry type, e.g. "Induction" gives "induction";
            // an unlisted label leaves the type as an empty string.
            if (str_from.equals("Pre Medication"))
                entryType="premed";
            else if(str_from.equals("Induction"))
                entryType="induction";
            else if(str_from.equals("Maintenance"))
                entryType="maintenance";
            else if(str_from.equals("Reversal"))
                entryType="reversal";

            jsonObject.put("AppoinmentIDP",AppoinmentIDP);
            // The body carries either a user id or a hospital id depending on the login type; any
            // other type sends neither.
            if (Global_variable.getUserType().equals("user"))
                jsonObject.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            jsonObject.put("EntryType",entryType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: "+jsonObject);

        // The JSON body is Base64-encoded before it is posted.
        webserviceCall.withBodyParameter(Global_variable.URL_record_fluid_added,requestCode_getSelectedData,this, Global_variable.encodeBase64(jsonObject.toString()),true);
    }

    private void showTimePicker() {
        // The current time is only the dialog's starting value; updateTime below replaces it with
        // the last chosen time.
        Calendar calander = Calendar.getInstance();
        int hour = calander.get(Calendar.HOUR_OF_DAY);
        int minute = calander.get(Calendar.MINUTE);

        TimePickerDialog mTimeTPD = new TimePickerDialog(Activity_anaesthesia_records_entry_fluid_general.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Builds "hour:minute:00" with no zero padding and lets SimpleDateFormat normalise
                // it: for 9 and 5, "9:5:00" is parsed by "H:mm" (the trailing ":00" is ignored
                // because parse reads only as far as it needs) and shown as "09:05".
                String aTime = hourOfDay + ":" + minute + ":00";
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
                    Date date = dateFormat.parse(aTime);
                    Global_variable.PrintData("date obj is :::::::::::::::"+date);
                    Global_variable.PrintData("date obj is in another form:::::::::::"+new SimpleDateFormat("HH:mm").format((date)));
                    ed_start_time.setText(new SimpleDateFormat("HH:mm").format((date)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Remembered so the next time the picker opens it starts at this time, not at the
                // current clock.
                set_hour = hourOfDay;
                set_minute = minute;
            }
        }, hour, minute, true);//yes 24 hour time
        // set_hour and set_minute start as the current time in init, so the first opening shows
        // now and later openings show the last choice.
        mTimeTPD.updateTime(set_hour, set_minute);
        mTimeTPD.show();
    }

    /**
     * Single-choice dialog over the IV line names; it stays open until a row or Cancel is tapped
     * because it is not cancelable.
     */
    private void showIVLineSelectionDialoge() {
        TextView myMsg = new TextView(Activity_anaesthesia_records_entry_fluid_general.this);
        myMsg.setText("Select IV Line");
        myMsg.setBackgroundColor(Global_variable.fetchAccentColor(this));
        myMsg.setPadding(20, 30, 20, 30);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextColor(Color.WHITE);
        myMsg.setTextSize(15);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Activity_anaesthesia_records_entry_fluid_general.this);
        mBuilder.setCustomTitle(myMsg);
        mBuilder.setCancelable(false);
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // IV_Line_name_Array is filled only by a successful IV line response; ci_IV_Line_position
        // keeps the last pick checked when the dialog reopens.
        mBuilder.setSingleChoiceItems(IV_Line_name_Array, ci_IV_Line_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int sp_type_select) {
                Global_variable.PrintData("sp_type_selection_id :::: "+IV_Line_id_Array[sp_type_select]);
                Global_variable.PrintData("sp_type_selection_name :::: "+IV_Line_name_Array[sp_type_select]);
                // Stores the id at the same index as the chosen name, relying on the parallel
                // arrays built in ProcessResponsesSelectedIVLineData.
                str_selected_IV_Line_id = IV_Line_id_Array[sp_type_select].toString();
                ed_iv_line.setText(IV_Line_name_Array[sp_type_select].toString());
                ci_IV_Line_position = sp_type_select;
                dialog.dismiss();
            }
        });
        mBuilder.show();
    }

    /**
     * Same dialog pattern as the IV line picker, driven by the fluid master arrays.
     */
    private void showFluidSelectionDialoge() {
        TextView myMsg = new TextView(Activity_anaesthesia_records_entry_fluid_general.this);
        myMsg.setText("Select fluid");
        myMsg.setBackgroundColor(Global_variable.fetchAccentColor(this));
        myMsg.setPadding(20, 30, 20, 30);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextColor(Color.WHITE);
        myMsg.setTextSize(15);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Activity_anaesthesia_records_entry_fluid_general.this);
        mBuilder.setCustomTitle(myMsg);
        mBuilder.setCancelable(false);
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        mBuilder.setSingleChoiceItems(Fluid_Master_name_Array, ci_drug_master_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int sp_type_select) {

                Global_variable.PrintData("sp_type_selection_id :::: "+Fluid_Master_id_Array[sp_type_select]);
                Global_variable.PrintData("sp_type_selection_name :::: "+Fluid_Master_name_Array[sp_type_select]);

                // Id and name come from the same index, so the stored master id matches the fluid
                // text placed in the field.
                str_selected_fluid_master_id = Fluid_Master_id_Array[sp_type_select].toString();
                ed_fluid.setText(Fluid_Master_name_Array[sp_type_select].toString());
                ci_drug_master_position = sp_type_select;

                dialog.dismiss();
            }
        });
        mBuilder.show();
    }

    /**
     * Requests the list of fluids the user may choose from; its response also starts the IV line
     * request.
     */
    private void getFluidMaster() {
        showdialogue("Loading data");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP",AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                jsonObject.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: "+jsonObject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_fluid_master,requestCode_getFluidMaster,this, Global_variable.encodeBase64(jsonObject.toString()),true);
    }

    /**
     * Reads the appointment id, stage label and patient details from the intent and shows them in
     * the header; the toolbar title becomes, for example, "Induction Fluid".
     */
    private void getIntentData() {
        Intent i = getIntent();
        AppoinmentIDP = i.getStringExtra("AppoinmentIDP");
        str_from = i.getStringExtra("from");
        getSupportActionBar().setTitle(str_from + " Fluid");
        modelPatientInfo = i.getParcelableExtra("modelPatientInfo");
        // Loads the patient photo cropped to a circle; tapping it opens the image viewer for the
        // same URL.
        Glide.with(this).load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions()
                        .dontAnimate()
                        .dontTransform()
                        .transform(new CircleTransform(PracticeManager.mContext))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);
        ivPatientPic.setOnClickListener(view -> Global_variable.viewImagePager(Activity_anaesthesia_records_entry_fluid_general.this, modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());

        // For Pre Medication the start time is fixed by the caller and the field is disabled, so
        // every added row uses that time.
        if (str_from.equalsIgnoreCase("Pre Medication")) {
            startTime = i.getStringExtra("startTime");
            ed_start_time.setText(startTime);
            ed_start_time.setEnabled(false);
        }
    }

    /**
     * Sends every row not loaded from the server in one save request; the button is hidden and the
     * progress bar shown until the response restores or ends the screen.
     */
    private void submitIVFluidData() {
        btn_submit_fluid.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        // start from an empty array so a retried submit does not send entries twice
        jArrayAddedFluid = new JSONArray();
        for (int i=0;i< list_fluid.size();i++) {
            Model_fluid_general model_fluid_general = list_fluid.get(i);
            // Rows loaded from the server are skipped, so submitting again does not save them a
            // second time.
            if (!model_fluid_general.isFromServer()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("RecordFluidDataIDP", model_fluid_general.getRecordFluidDataIDP());
                    jsonObject.put("RecordFluidMasterIDP", model_fluid_general.getRecordFluidMasterIDP());
                    jsonObject.put("RecordFluidValue", model_fluid_general.getValue());
                    jsonObject.put("FluidStartTime", model_fluid_general.getStartTime());
                    jArrayAddedFluid.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        String entry_type = "";
        try {
            // Same label-to-type mapping as getSelectedData, but with no case for "Reversal",
            // which is sent with an empty entry type.
            if (str_from.equals("Pre Medication"))
                entry_type = "premed";
            else if (str_from.equals("Induction"))
                entry_type = "induction";
            else if (str_from.equals("Maintenance"))
                entry_type = "maintenance";
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                jsonObject.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            jsonObject.put("FluidData", jArrayAddedFluid);
            jsonObject.put("EntryType", entry_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_fluid_save, requestCode_submitDrugGeneral, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Shows a single shared progress dialog; if one is already showing, the new message is not
     * applied and no second dialog is created. Posted to the UI thread so it can be called from
     * any thread.
     */
    private void showdialogue(final String message) {
        // Show Progress Dialog
        runOnUiThread(new Runnable() {
            public void run() {
                if (ringProgressDialog == null || !ringProgressDialog.isShowing()) {
                    ringProgressDialog = ProgressDialog.show(
                            Activity_anaesthesia_records_entry_fluid_general.this, "Please wait ...", message, true);
                    ringProgressDialog.setCancelable(true);
                }

            }
        });
    }

    /**
     * Safe to call when no dialog was ever created or it is already gone.
     */
    private void closeDialogue() {
        if (ringProgressDialog != null) {
            if (ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        }
    }

    /**
     * Shows the list panel when there are rows and the "no result" panel when there are none. The
     * adapter is created once with its click listener; later calls pass the list to setNewList
     * instead.
     */
    private void setRecycleView(ArrayList<Model_fluid_general> list){
        if (list.size() > 0) {
            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new Adapter_add_fluid_general(list, Activity_anaesthesia_records_entry_fluid_general.this);
                recyclerView.setAdapter(mAdapter);
                // row click listener
                mAdapter.setOnItemClickListener(new Adapter_add_fluid_general.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        removeFromList(position);
                    }
                });
            } else {
                mAdapter.setNewList(list);
            }
            setButtonState();
        }else{
            // With no rows, nothing can be submitted, so the button is disabled.
            btn_submit_fluid.setEnabled(false);
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_no_result_found,null));
            tv_error.setText("Add Drugs");

        }

    }
    /**
     * Enables submit only when at least one row in the adapter's list was added on screen, e.g.
     * three server rows plus one new row enable it, three server rows alone do not.
     */
    private void setButtonState() {
        if (list_fluid.size() > 0) {
            btn_submit_fluid.setEnabled(false);
            ArrayList<Model_fluid_general> list = mAdapter.get_Fluid_List();
            for (int i = 0; i < list.size(); i++) {

                if (list.get(i).isFromServer()==false) {
                    btn_submit_fluid.setEnabled(true);
                    break;
                }
            }
        }
        else
            btn_submit_fluid.setEnabled(false);
    }

    /**
     * Local rows are removed at once; server rows stay in the list until the remove request
     * succeeds.
     */
    private void removeFromList(int position) {
        if (!list_fluid.get(position).isFromServer()){
            list_fluid.remove(position);
            setRecycleView(list_fluid);
        }else
            removeItemFromListInService(position);
    }

    private void removeItemFromListInService(int position) {
        progressbar.setVisibility(View.VISIBLE);
        btn_submit_fluid.setVisibility(View.GONE);
        // The position is kept because the row is only removed when the response arrives in
        // ProcessRecordRemove.
        deletePosition = position;
        showdialogue("Loading data");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP",AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                jsonObject.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());

            jsonObject.put("RemoveType","fluid");
            // The server row is identified by the value its model returns from
            // getRecordFluidMasterIDP.
            jsonObject.put("RemoveIDP",list_fluid.get(position).getRecordFluidMasterIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: "+jsonObject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_remove,requestCode_record_remove,Activity_anaesthesia_records_entry_fluid_general.this, Global_variable.encodeBase64(jsonObject.toString()),true);

    }

    /**
     * Clears every error first, then checks the fields in screen order and flags only the first
     * empty one, so at most one error is shown at a time.
     */
    private boolean validateAdd() {
        til_iv_line.setErrorEnabled(false);
        til_fluid.setErrorEnabled(false);
        til_value.setErrorEnabled(false);
        til_start_time.setErrorEnabled(false);
        // Trimmed text is checked, so a value of spaces only counts as empty.
        if (ed_iv_line.getText().toString().trim().length() == 0) {
            til_iv_line.setErrorEnabled(true);
            til_iv_line.setError("field should not be empty");
            ed_iv_line.requestFocus();
            return false;
        } else if (ed_fluid.getText().toString().trim().length() == 0) {
            til_fluid.setErrorEnabled(true);
            til_fluid.setError("field should not be empty");
            ed_fluid.requestFocus();
            return false;
        } else if (ed_value.getText().toString().trim().length() == 0) {
            til_value.setErrorEnabled(true);
            til_value.setError("field should not be empty");
            ed_value.requestFocus();
            return false;
        }  else if (ed_start_time.getText().toString().trim().length() == 0) {
            til_start_time.setErrorEnabled(true);
            til_start_time.setError("field should not be empty");
            ed_start_time.requestFocus();
            return false;
        }
        return true;
    }

    private void init(){
        toolbar = findViewById(R.id.toolbar);
        progressbar = findViewById(R.id.progressbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Placeholder title; getIntentData replaces it with the stage name once the intent is
        // read.
        getSupportActionBar().setTitle("Fluid");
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
        // Initialize recycler view
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        btn_add_fluid = findViewById(R.id.btn_add_fluid);
        btn_submit_fluid = findViewById(R.id.btn_submit_fluid);
        viewSeperator = findViewById(R.id.viewSeperator);
        // Starts disabled and is enabled only by setButtonState after a row exists.
        btn_submit_fluid.setEnabled(false);
        ed_iv_line = findViewById(R.id.ed_iv_line);
        ed_fluid = findViewById(R.id.ed_fluid);
        ed_value = findViewById(R.id.ed_value);
        ed_start_time = findViewById(R.id.ed_start_time);
        til_iv_line = findViewById(R.id.til_iv_line);
        til_fluid = findViewById(R.id.til_fluid);
        til_value = findViewById(R.id.til_value);
        til_start_time = findViewById(R.id.til_start_time);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);

        ivHistory = findViewById(R.id.ivHistory);
        // Opens the patient history screen and closes this one, so any unsubmitted rows are lost.
        ivHistory.setOnClickListener(view -> {
            startActivity(new Intent(Activity_anaesthesia_records_entry_fluid_general.this,ActivityPatientHistory.class));
            finish();
        });


        // Seeds the time picker with the current time so its first opening does not start at
        // 00:00.
        Calendar calender = Calendar.getInstance();
        int hour = calender.get(Calendar.HOUR_OF_DAY);
        int minute = calender.get(Calendar.MINUTE);
        set_hour=hour;
        set_minute=minute;

        // Fills a default start time only if the field is empty at this point.
        if (ed_start_time.getText().toString().trim().length()==0)
            ed_start_time.setText(Global_variable.DateToString(new Date(),"HH:mm"));
        // The separator line is shown only while the value field has focus.
        ed_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewSeperator.setVisibility(View.VISIBLE);
                } else
                    viewSeperator.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void WebserviceResponse(String result, Boolean flag, String error, int requestCode) {
        // Closes the progress dialog before routing, so every outcome, success or failure, ends
        // the spinner.
        closeDialogue();
        if (flag) {
            switch (requestCode) {


                case requestCode_submitDrugGeneral:
                    ProcessResponsesubmitDrugGeneral(result);
                    break;

                case requestCode_getFluidMaster:
                    ProcessResponsesFluidMaster(result);
                    break;

                case requestCode_getSelectedIVLine:
                    ProcessResponsesSelectedIVLineData(result);
                    break;
                case requestCode_getSelectedData:
                    ProcessResponsesSelectedData(result);
                    break;
                case requestCode_record_remove:
                    ProcessRecordRemove(result);
                    break;
            }
        } else {
            // Only the submit and remove calls hide the submit button, so only they need it and
            // the progress bar restored when the call fails.
            if (requestCode == requestCode_submitDrugGeneral || requestCode == requestCode_record_remove) {
                btn_submit_fluid.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
            }
            // An "internet unavailable" error gets its own dialog; any other failure gets the
            // generic timeout message.
            if (error.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                String message = "The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later";
                showErrorDialog(message);
            }
        }
    }

    /**
     * On "OK" the row saved in deletePosition is removed and the list redrawn; otherwise the
     * server's message is shown and the row stays.
     */
    private void ProcessRecordRemove(String result) {
        btn_submit_fluid.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        JSONObject jobj;
        try {
            jobj = new JSONObject(String.valueOf(result));
            String status = jobj.getString("Status");
            if (status.equals("OK")) {
                Toast.makeText(this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                list_fluid.remove(deletePosition);
                setRecycleView(list_fluid);
            } else
                Toast.makeText(this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each saved entry from the server to list_fluid and redraws; an empty or non-OK
     * response leaves the list as it is.
     */
    private void ProcessResponsesSelectedData(String result) {
        closeDialogue();
        if (!result.equals("")){
            JSONObject jobj;
            try {

                jobj = new JSONObject(String.valueOf(result));
                String status = jobj.getString("Status");
                if (status.equals("OK")) {
                    // The Data field is itself Base64-encoded JSON, so it is decoded before being
                    // parsed as an array.
                    JSONArray jArrPreMed = new JSONArray(Global_variable.decodeBase64(jobj.getString("Data")));
                    Global_variable.PrintData("json data ProcessResponsesSelectedData:::::::::: "+jArrPreMed);
                    if (jArrPreMed.length()>0){

                        for (int i=0;i< jArrPreMed.length();i++) {
                            JSONObject jsonObject=jArrPreMed.getJSONObject(i);
                            // Built with an extra true argument, unlike rows added on screen, and
                            // with an empty IV line id since the response carries only the line
                            // name.
                            Model_fluid_general model_fluid_general = new Model_fluid_general(jsonObject.getString("RecordFluidIDP"),jsonObject.getString("RecordFluidName"),"",jsonObject.getString("IVLine"),jsonObject.getString("RecordFluidValue"),jsonObject.getString("FluidStartTime"),true);

                            list_fluid.add(model_fluid_general);
                        }
                        setRecycleView(list_fluid);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the IV line arrays and preselects the first line, so a row can be added without
     * opening the picker.
     */
    private void ProcessResponsesSelectedIVLineData(String result) {
        closeDialogue();
        if (!result.equals("")){
            JSONObject jobj;
            try {
                jobj = new JSONObject(String.valueOf(result));
                String status = jobj.getString("Status");

                if (status.equals("OK")) {
                    JSONArray jArrPreMed = new JSONArray(Global_variable.decodeBase64(jobj.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: "+jArrPreMed);
                    if (jArrPreMed.length()>0){
                        IV_Line_name_Array = new CharSequence[jArrPreMed.length()];
                        IV_Line_id_Array = new CharSequence[jArrPreMed.length()];
                        IV_Line_size_Array = new CharSequence[jArrPreMed.length()];
                        IV_Line_position_Array = new CharSequence[jArrPreMed.length()];

                        for (int i=0;i< jArrPreMed.length();i++) {
                            JSONObject jsonObject=jArrPreMed.getJSONObject(i);
                            IV_Line_name_Array[i] = jsonObject.get("IVLine").toString();
                            IV_Line_id_Array[i] = jsonObject.get("RecordFluidDataIDP").toString();
                            IV_Line_size_Array[i] = jsonObject.get("Size").toString();
                            IV_Line_position_Array[i] = jsonObject.get("Position").toString();
                        }
                        // The first line becomes the default selection, matching position 0
                        // checked in the dialog.
                        str_selected_IV_Line_id = IV_Line_id_Array[0].toString();
                        for (int i=0;i< IV_Line_name_Array.length;i++) {
                            // Appends the position to each display name, e.g. name "A" and
                            // position "B" become "A - B"; the id array is unchanged, so the
                            // indexes still line up.
                            IV_Line_name_Array[i] = IV_Line_name_Array[i].toString()+" - "+IV_Line_position_Array[i].toString();
                        }

                        ed_iv_line.setText(IV_Line_name_Array[0].toString());
                        ci_IV_Line_position =0;
                    }else {
                        Toast.makeText(this, "IV Lines not found.", Toast.LENGTH_SHORT).show();
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts the IV line request before parsing, so the IV lines load even if this response is
     * empty or not OK.
     */
    private void ProcessResponsesFluidMaster(String result) {
        closeDialogue();
        getSelectedIVLine();
        if (!result.equals("")){
            JSONObject jobj;
            try {
                jobj = new JSONObject(String.valueOf(result));
                String status = jobj.getString("Status");

                if (status.equals("OK")) {
                    JSONArray jArrPreMed = new JSONArray(Global_variable.decodeBase64(jobj.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: "+jArrPreMed);
                    if (jArrPreMed.length()>0){
                        Fluid_Master_name_Array = new CharSequence[jArrPreMed.length()];
                        Fluid_Master_id_Array = new CharSequence[jArrPreMed.length()];
                        for (int i=0;i< jArrPreMed.length();i++) {
                            JSONObject jsonObject=jArrPreMed.getJSONObject(i);
                            Fluid_Master_name_Array[i] = jsonObject.get("RecordFluidName").toString();
                            Fluid_Master_id_Array[i] = jsonObject.get("RecordFluidMasterIDP").toString();
                        }
                        // Preselects the first fluid, in step with ci_drug_master_position reset
                        // to 0.
                        str_selected_fluid_master_id = Fluid_Master_id_Array[0].toString();
                        ed_fluid.setText(Fluid_Master_name_Array[0].toString());
                        ci_drug_master_position=0;
                    }else {
                        Toast.makeText(this, "Fluids not found.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * AllShow "0" is sent with the appointment and login ids; the response fills the IV line
     * picker.
     */
    private void getSelectedIVLine() {
        showdialogue("Loading data");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP",AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                jsonObject.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_fluid_general.this).getHospitalIDP());
            jsonObject.put("AllShow","0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: "+jsonObject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_ivline_selected,requestCode_getSelectedIVLine,Activity_anaesthesia_records_entry_fluid_general.this, Global_variable.encodeBase64(jsonObject.toString()),true);
    }
    /**
     * On success the screen closes; otherwise the submit button comes back so the user can retry.
     */
    private void ProcessResponsesubmitDrugGeneral(String result) {
        closeDialogue();
        progressbar.setVisibility(View.GONE);
        JSONObject jobj;
        try {
            jobj = new JSONObject(String.valueOf(result));
            String status = jobj.getString("Status");
            if (status.equals("OK")){
                Toast.makeText(Activity_anaesthesia_records_entry_fluid_general.this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                // Closing here means the caller's screen is shown again once the save succeeds.
                finish();
            }else{
                btn_submit_fluid.setVisibility(View.VISIBLE);
                Toast.makeText(Activity_anaesthesia_records_entry_fluid_general.this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's callback does nothing, so the dialog only informs the user.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog cdd = new CustomeMessageDialog(Activity_anaesthesia_records_entry_fluid_general.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        cdd.setDialogTye("internetUnavailable");
        cdd.ShowDialog();
    }

    /**
     * Shows the given message in the shared error dialog style; dismissing it takes no further
     * action.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog cdd = new CustomeMessageDialog(Activity_anaesthesia_records_entry_fluid_general.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        cdd.setDialogTye("Error");
        cdd.setDialogMssage(message);
        cdd.ShowDialog();
    }

    /**
     * Supplies the patient picture view to BasePatientActivity.
     */
    @Override
    protected ImageView getImageView() {
        return ivPatientPic;
    }

    /**
     * Reads the URL from modelPatientInfo, so it reflects any change made through
     * updatePatientPicUrl.
     */
    @Override
    protected String getPicUrl() {
        return modelPatientInfo.getPicUrl();
    }

    /**
     * Gives BasePatientActivity the appointment id read from the intent.
     */
    @Override
    protected String getAppointmentIDP() {
        return AppoinmentIDP;
    }

    /**
     * Stores a new picture URL on the patient model so later getPicUrl calls return it.
     */
    @Override
    protected void updatePatientPicUrl(String picUrl) {
        modelPatientInfo.setPicUrl(picUrl);
    }
}
