package com.zenvitor.practicemanagement;

import Adapter.Adapter_add_drug_general;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import model.Model_drug_general;
import model.Model_drug_master;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_anaesthesia_records_entry_drugs_general extends AppCompatActivity implements WebserviceCallback {


    ArrayList<Model_drug_general> list_drug = new ArrayList<>();
    ArrayList<Model_drug_master> list_drugMaster = new ArrayList<>();
    String tempDrugCategoryIDP = "";
    JSONArray jArrayAddedDrug = new JSONArray();
    Button btn_add_drugs, btn_submit_drugs, btnSelectDrugs;
    TextInputEditText ed_drugs, ed_size, ed_position, ed_start_time;
    TextInputLayout til_start_time, til_drugs, til_size, til_position;
    LinearLayout ll_recordFound, ll_error;
    ImageView iv_error,ivHistory;
    TextView tv_error, tvPatientName, tvPatientGenderAge;
    ImageView ivPatientPic;
    RecyclerView recyclerView;
    Adapter_add_drug_general mAdapter;
    Toolbar toolbar;
    Model_drug_master obj_drug;
    ProgressBar progressbar;
    ModelPatientInfo modelPatientInfo;
    private String AppoinmentIDP = "";
    private String startTime = "";
    int deletePosition;
    WebserviseCall webserviceCall = new WebserviseCall();
    private final int requestCode_submitDrugGeneral = 456, requestCode_getDrugMaster = 457;
    private final int requestCode_getSelectedData = 459, REQUESTCODE_DRUG_SELECTION = 20,requestCode_getSiteList=10;
    private final int requestCode_record_remove = 210;
    private ProgressDialog ringProgressDialog;

    int set_hour, set_minute;
    String str_from = "";
    CharSequence[] IV_Line_name_Array = {"IV", "IM", "SC", "ORAL","RECTAL", "SL", "INFUSION"};
    int ci_IV_Line_position = 0;
    String str_selected_IV_Line_id = "";

    int listOldSize = 0;

    String strSite = "";

    float weight=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_drugs_general);
        init();
        getIntentData();
        getDrugMaster();
        getSelectedData();


        btn_add_drugs.setOnClickListener(v -> {
            if (validateAdd()) {
                // The added row takes the same time rule as getIntentData, so for locked stages
                // any edit to the field is replaced by the passed start time.
                if (str_from.equalsIgnoreCase("Pre Medication") || str_from.equalsIgnoreCase("Induction")
                        || str_from.equalsIgnoreCase("Reversal")) {
                    ed_start_time.setText(startTime);
                } else if (ed_start_time.getText().toString().trim().length() == 0) {
                    ed_start_time.setText(Global_variable.DateToString(new Date(), "HH:mm"));
                }
                Model_drug_general obj = new Model_drug_general(obj_drug.getRecordDrugMasterIDP(), ed_drugs.getText().toString().trim(), ed_size.getText().toString().trim(),
                        ed_position.getText().toString().trim(), ed_start_time.getText().toString());
                list_drug.add(obj);
                setRecycleView(list_drug, false, 0);
                ed_drugs.requestFocus();
                recyclerView.scrollToPosition(list_drug.size() - 1);
            }
        });

        btn_submit_drugs.setOnClickListener(view -> {
            if (list_drug.size() > 0)
                submitDrugData();
            else
                Toast.makeText(Activity_anaesthesia_records_entry_drugs_general.this, "Add data beore submitting", Toast.LENGTH_SHORT).show();

        });

        ed_drugs.setOnClickListener(v -> {

            Intent intent = new Intent(Activity_anaesthesia_records_entry_drugs_general.this, Activity_pm_drug_selection.class);
            intent.putExtra("AppoinmentIDP", AppoinmentIDP);
            // Checks are cleared before launch so the selection screen opens with nothing picked.
            for (int i = 0; i < list_drugMaster.size(); i++) {
                list_drugMaster.get(i).setIsChecked("false");
            }
            intent.putParcelableArrayListExtra("List", list_drugMaster);
            intent.putExtra("from", "Pre Medication");
            startActivityForResult(intent, REQUESTCODE_DRUG_SELECTION);
        });

        ed_start_time.setOnClickListener(v -> showTimePicker());

        ed_position.setText(IV_Line_name_Array[0]);
        strSite = IV_Line_name_Array[0].toString();
        ed_position.setOnClickListener(view -> showSiteSelectionDialoge());

        btnSelectDrugs.setOnClickListener(view->{
            Intent intent = new Intent(Activity_anaesthesia_records_entry_drugs_general.this, Activity_pm_drug_selection.class);
            intent.putExtra("AppoinmentIDP", AppoinmentIDP);
            for (int i = 0; i < list_drugMaster.size(); i++) {
                list_drugMaster.get(i).setIsChecked("false");
            }
            intent.putParcelableArrayListExtra("List", list_drugMaster);
            intent.putExtra("from", "Pre Medication");
            startActivityForResult(intent, REQUESTCODE_DRUG_SELECTION);
        });

    }

    private void showSiteSelectionDialoge() {
        TextView tv_title = new TextView(this);
        tv_title.setText("Select IV Line");
        tv_title.setBackgroundColor(Global_variable.fetchAccentColor(Activity_anaesthesia_records_entry_drugs_general.this));
        tv_title.setPadding(20, 30, 20, 30);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(15);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCustomTitle(tv_title);
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setSingleChoiceItems(IV_Line_name_Array, ci_IV_Line_position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int selectedIndex) {
                Global_variable.PrintData("sp_type_selection_name :::: " + IV_Line_name_Array[selectedIndex]);
                ed_position.setText(IV_Line_name_Array[selectedIndex].toString());
                strSite = IV_Line_name_Array[selectedIndex].toString();
                ci_IV_Line_position = selectedIndex;
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same dialog as the form's site picker, but the choice is written to the given row and the
     * list is refreshed; the highlighted item is still the form's last choice.
     */
    private void showSiteSelectionDialoge(int position) {
        TextView tv_title = new TextView(this);
        tv_title.setText("Select IV Line");
        tv_title.setBackgroundColor(Global_variable.fetchAccentColor(Activity_anaesthesia_records_entry_drugs_general.this));
        tv_title.setPadding(20, 30, 20, 30);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(15);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCustomTitle(tv_title);
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setSingleChoiceItems(IV_Line_name_Array, ci_IV_Line_position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int selectedIndex) {
                Global_variable.PrintData("sp_type_selection_name :::: " + IV_Line_name_Array[selectedIndex]);
                list_drug.get(position).setDrugSite(IV_Line_name_Array[selectedIndex].toString());
                dialog.dismiss();
                setRecycleView(list_drug,false, position);
            }
        });
        builder.show();
    }

    private void getSelectedData() {
        showdialogue("Loading data");
        JSONObject obj = new JSONObject();
        try {
            // The display stage name is mapped to the EntryType key the server uses; unknown names
            // are sent as they are.
            String type="";
            if(str_from.equals("Pre Medication")){
                type="premed";
            }else if(str_from.equals("Induction")){
                type="induction";
            }else if(str_from.equals("Maintenance")){
                type="maintenance";
            }else if(str_from.equals("Reversal")){
                type="reversal";
            }else
                type=str_from;

            obj.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                obj.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            obj.put("EntryType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        webserviceCall.withBodyParameter(Global_variable.URL_record_drug_added, requestCode_getSelectedData, Activity_anaesthesia_records_entry_drugs_general.this, Global_variable.encodeBase64(obj.toString()), true);
    }

    private void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(Activity_anaesthesia_records_entry_drugs_general.this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Date date_obj;
                // The seconds part is ignored because the pattern "HH:mm" parses only hour and
                // minute; e.g. 9 and 5 give "9:5:00", formatted as "09:05".
                String sDateTime = hourOfDay + ":" + minute + ":00";
                try {
                    date_obj = new SimpleDateFormat("HH:mm").parse(sDateTime);
                    Global_variable.PrintData("date obj is :::::::::::::::" + date_obj);
                    Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(date_obj));
                    ed_start_time.setText(new SimpleDateFormat("HH:mm").format(date_obj));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                set_hour = hourOfDay;
                set_minute = minute;
            }
        }, hour, minute, true);

        // The picker reopens at the last chosen time, which init sets to the time the screen
        // opened.
        timePickerDialog.updateTime(set_hour, set_minute);
        timePickerDialog.show();
    }

    private void getDrugMaster() {
        showdialogue("Loading data");
        progressbar.setVisibility(View.VISIBLE);
        btnSelectDrugs.setVisibility(View.GONE);
        JSONObject obj = new JSONObject();
        try {
            obj.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                obj.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());

            // Pre Medication and Maintenance send an empty EntryType for the master list, unlike
            // the keys used when loading or saving records.
            String type="";
            if(str_from.equals("Pre Medication")){
                type="";            }
            else if(str_from.equals("Induction")){
                type="induction";            }
            else if(str_from.equals("Maintenance")){
                type="";            }
            else if(str_from.equals("Reversal")){
                type="reversal";            }

            obj.put("EntryType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        webserviceCall.withBodyParameter(Global_variable.URL_record_drug_master, requestCode_getDrugMaster, Activity_anaesthesia_records_entry_drugs_general.this, Global_variable.encodeBase64(obj.toString()), true);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP");
        modelPatientInfo = intent.getParcelableExtra("modelPatientInfo");
        Glide.with(Activity_anaesthesia_records_entry_drugs_general.this).load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);
        ivPatientPic.setOnClickListener(view->Global_variable.viewImagePager(Activity_anaesthesia_records_entry_drugs_general.this,modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation() );

        // The weight is taken from the text after the first "-" with "kg" removed, e.g. "Name - 60
        // kg" gives 60, and "Name - 60.5 kg" gives 60.5.
        if(!modelPatientInfo.getPatientNameAgeGenderWeight().equals("") && modelPatientInfo.getPatientNameAgeGenderWeight().contains("-")){
            String x=tvPatientName.getText().toString().split("-")[1].replace("kg","").trim();
            if(!x.equals("")){
                weight=Float.parseFloat(x);
            }

        }

        str_from = intent.getStringExtra("from");
        // Only the first letter is upper-cased for the title; an empty "from" extra makes
        // substring throw.
        String s = str_from.substring(0, 1).toUpperCase() + str_from.substring(1);
        getSupportActionBar().setTitle(s + " " + "Drugs");
        // For these three stages every drug uses the time passed in, and the field is locked;
        // other stages default to the current time and stay editable.
        if (str_from.equalsIgnoreCase("Pre Medication") || str_from.equalsIgnoreCase("Induction")
                || str_from.equalsIgnoreCase("Reversal")) {

            startTime = intent.getStringExtra("startTime");
            ed_start_time.setText(startTime);
            ed_start_time.setEnabled(false);
        } else {
            ed_start_time.setText(Global_variable.DateToString(new Date(), "HH:mm"));
        }
    }

    private void submitDrugData() {
        btn_submit_drugs.setVisibility(View.GONE);
        btnSelectDrugs.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);

       jArrayAddedDrug = new JSONArray();
        // Only rows added after the server load are sent: indexes below listOldSize came from the
        // server, and the isFromServer check also skips any marked rows picked later.
        for (int i = listOldSize; i < list_drug.size(); i++) {
            Model_drug_general obj = list_drug.get(i);
            if(!obj.isFromServer()) {
                JSONObject obj_small = new JSONObject();
                try {
                    obj_small.put("RecordDrugMasterIDP", obj.getRecordDrugMasterIDP());
                    obj_small.put("DrugValue", obj.getDrugValue());
                    obj_small.put("DrugSite", obj.getDrugSite());
                    obj_small.put("DrugStartTime", obj.getStartTime());
                    jArrayAddedDrug.put(obj_small);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject obj = new JSONObject();
        try {
            String type="";
            if(str_from.equals("Pre Medication")){
                type="premed";
            }else if(str_from.equals("Induction")){
                type="induction";
            }else if(str_from.equals("Maintenance")){
                type="maintenance";
            }else if(str_from.equals("Reversal")){
                type="reversal";
            }else
                type=str_from;

            obj.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                obj.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            obj.put("DrugData", jArrayAddedDrug);
            obj.put("EntryType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_record_drug_save, requestCode_submitDrugGeneral, Activity_anaesthesia_records_entry_drugs_general.this, Global_variable.encodeBase64(obj.toString()), false);
    }

    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ringProgressDialog == null || !ringProgressDialog.isShowing()) {
                    ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_drugs_general.this, "Please wait ...", message, true);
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
     * On first use the adapter is created and click routing is set; later calls only hand it the
     * list, with isFromDelete choosing the removal path so the deleted position is passed.
     */
    private void setRecycleView(ArrayList<Model_drug_general> drugsList, boolean isFromDelete, int deletedPosition) {
        if (drugsList.size() > 0) {


            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            if (mAdapter == null) {
                // Only Pre Medication builds the adapter with the true flag.
                if(str_from.equalsIgnoreCase("Pre Medication"))
                    mAdapter = new Adapter_add_drug_general(drugsList,Activity_anaesthesia_records_entry_drugs_general.this,true);
                else
                    mAdapter = new Adapter_add_drug_general(drugsList,Activity_anaesthesia_records_entry_drugs_general.this,false);

                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new Adapter_add_drug_general.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        switch (v.getId()) {
                            case R.id.ed_starttime:
                               showStartTimeSelectionDialog(position);
                            break;
                            case R.id.ed_position:
                                showSiteSelectionDialoge(position);
                                break;
                            default:
                                removeFromList(position);
                                break;
                        }
                    }
                });

            } else {
                if (isFromDelete) {
                    mAdapter.setNewListAfterRemove(drugsList, deletedPosition);
                } else {
                    mAdapter.setNewList(drugsList);
                }
            }

            setButtonState();
        } else {

            btn_submit_drugs.setEnabled(false);
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText("Add Drugs");
        }
    }

    private void showStartTimeSelectionDialog(int position) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(Activity_anaesthesia_records_entry_drugs_general.this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Date date_obj;
                String sDateTime = hourOfDay + ":" + minute + ":00";
                try {
                    date_obj = new SimpleDateFormat("HH:mm").parse(sDateTime);
                    Global_variable.PrintData("date obj is :::::::::::::::" + date_obj);
                    Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("KK:mm a").format(date_obj));
                    list_drug.get(position).setStartTime(new SimpleDateFormat("HH:mm").format(date_obj));
                    setRecycleView(list_drug,false,position);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                set_hour = hourOfDay;
                set_minute = minute;
            }
        }, hour, minute, true);

        // The picker starts at the row's stored time; if it cannot be parsed, the current time
        // passed to the constructor is kept.
        String time= list_drug.get(position).getStartTime();
        SimpleDateFormat inputFormatter = new SimpleDateFormat("HH:mm");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(inputFormatter.parse(time));
            timePickerDialog.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timePickerDialog.show();
    }

    /**
     * Submit is enabled only when at least one row in the adapter's list was not loaded from the
     * server.
     */
    private void setButtonState() {
        if (list_drug.size() > 0) {
            btn_submit_drugs.setEnabled(false);
            ArrayList<Model_drug_general> innerList=mAdapter.get_Drug_List();
            for(int i=0;i<innerList.size();i++){
                if(!innerList.get(i).isFromServer()){
                    btn_submit_drugs.setEnabled(true);
                    return;
                }
            }

        }else{
            btn_submit_drugs.setEnabled(false);
        }
    }



    private void removeFromList(int position) {
        // Rows not yet saved are dropped locally; saved rows need a server removal first, which is
        // finished in ProcessRecordRemove.
        if(!list_drug.get(position).isFromServer()) {
            list_drug.remove(position);
            setRecycleView(list_drug, true, position);
        }else{
            removeItemFromListInService(position);
        }
    }



    private void removeItemFromListInService(int position) {
        progressbar.setVisibility(View.VISIBLE);
        btnSelectDrugs.setVisibility(View.GONE);

        btn_submit_drugs.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // The index is kept because the removal reply arrives later in ProcessRecordRemove, which
        // removes this same row on success.
        deletePosition = position;
        showdialogue("Loading data");
        JSONObject obj = new JSONObject();
        try {
            obj.put("AppoinmentIDP", AppoinmentIDP);
            if (Global_variable.getUserType().equals("user"))
                obj.put("UserIDP", Global_variable.getIDP());
            else if (Global_variable.getUserType().equals("hospital"))
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            obj.put("RemoveType", "drugs");
            // The row's RecordDrugMasterIDP here holds the RecordDrugIDP that
            // ProcessResponsesSelectedData stored, so it names the saved record, not the master
            // drug.
            obj.put("RemoveIDP", list_drug.get(position).getRecordDrugMasterIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + obj);
        webserviceCall.withBodyParameter(Global_variable.URL_record_remove, requestCode_record_remove, Activity_anaesthesia_records_entry_drugs_general.this, Global_variable.encodeBase64(obj.toString()), true);


    }

    /**
     * Fields are checked in screen order and the first empty one gets the error and focus; earlier
     * errors are cleared first.
     */
    private boolean validateAdd() {
        til_drugs.setErrorEnabled(false);
        til_size.setErrorEnabled(false);
        til_position.setErrorEnabled(false);
        til_start_time.setErrorEnabled(false);



        String strName = ed_drugs.getText().toString().trim();
        if (strName.length() == 0) {
            til_drugs.setErrorEnabled(true);
            til_drugs.setError("field should not be empty");
            ed_drugs.requestFocus();
            return false;
        }
        strName = ed_size.getText().toString().trim();
        if (strName.length() == 0) {
            til_size.setErrorEnabled(true);
            til_size.setError("field should not be empty");
            ed_size.requestFocus();
            return false;
        }
        strName = ed_position.getText().toString().trim();
        if (strName.length() == 0) {
            til_position.setErrorEnabled(true);
            til_position.setError("field should not be empty");
            ed_position.requestFocus();
            return false;
        }
        strName = ed_start_time.getText().toString().trim();
        if (strName.length() == 0) {
            til_start_time.setErrorEnabled(true);
            til_start_time.setError("field should not be empty");
            ed_start_time.requestFocus();
            return false;
        }


        return true;
    }

    private void init() {

        toolbar = findViewById(R.id.toolbar);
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

        ivPatientPic=findViewById(R.id.ivPatientPic);
        tvPatientName=findViewById(R.id.tvPatientName);
        tvPatientGenderAge=findViewById(R.id.tvPatientGenderAge);
        recyclerView = findViewById(R.id.rv_drugs);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        btn_add_drugs = findViewById(R.id.btn_add_drugs);
        btn_submit_drugs = findViewById(R.id.btn_submit_drugs);
        btn_submit_drugs.setEnabled(false);
        ed_drugs = findViewById(R.id.ed_drugs);
        ed_size = findViewById(R.id.ed_size);
        ed_position = findViewById(R.id.ed_position);
        ed_start_time = findViewById(R.id.ed_start_time);
        til_start_time = findViewById(R.id.til_start_time);
        til_drugs = findViewById(R.id.til_drugs);
        til_size = findViewById(R.id.til_size);
        til_position = findViewById(R.id.til_position);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        progressbar = findViewById(R.id.progressbar);
        btnSelectDrugs=findViewById(R.id.btnSelectDrugs);
        final Calendar c = Calendar.getInstance();
        set_hour = c.get(Calendar.HOUR_OF_DAY);
        set_minute = c.get(Calendar.MINUTE);

        // The loading dialog shown here is closed by the first reply to the loads in onCreate.
        showdialogue("Loading Data");

        ivHistory=findViewById(R.id.ivHistory);
        ivHistory.setOnClickListener(v->{
            // History opens in place of this screen, so unsent rows are lost.
            startActivity(new Intent(this, ActivityPatientHistory.class));
            finish();
        });

    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String messgae, int request_code) {
        closeDialogue();
        // The callback's isSuccessful flag is true when a response arrived; false means the call
        // failed and messgae says why, so the success handlers sit in the true branch.
        progressbar.setVisibility(View.GONE);
        btnSelectDrugs.setVisibility(View.VISIBLE);
        if (isSuccessful) {
            switch (request_code) {
                case requestCode_getDrugMaster:
                    ProcessResponsesDrugMaster(response);
                    break;
                case requestCode_submitDrugGeneral:
                    ProcessResponsesubmitDrugGeneral(response);
                    break;
                case requestCode_getSelectedData:
                    ProcessResponsesSelectedData(response);
                    break;
                case requestCode_record_remove:
                    ProcessRecordRemove(response);
                    break;
            }

        } else {
            btn_submit_drugs.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            if (messgae.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    private void ProcessRecordRemove(String response) {
        btn_submit_drugs.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        try {
            JSONObject obj = new JSONObject(String.valueOf(response));
            if (obj.getString("Status").equals("OK")) {
                Toast.makeText(Activity_anaesthesia_records_entry_drugs_general.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();

                // Server rows sit at the front of the list, so removing one shifts the boundary
                // left by one; without this, submitDrugData would skip the first new row.
                if(list_drug.get(deletePosition).isFromServer()){
                    listOldSize--;
                }

                list_drug.remove(deletePosition);
                setRecycleView(list_drug, true, deletePosition);

            }else{
                Toast.makeText(Activity_anaesthesia_records_entry_drugs_general.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponsesSelectedData(String response) {
        closeDialogue();
        if (response.equals(""))
            return;
        try {
            JSONObject obj = new JSONObject(String.valueOf(response));
            if (obj.getString("Status").equals("OK")) {
                JSONArray jArrayProcedurePlanned = new JSONArray(Global_variable.decodeBase64(obj.getString("Data")));
                Global_variable.PrintData("json data ProcessResponsesSelectedData:::::::::: " + jArrayProcedurePlanned);
                if (jArrayProcedurePlanned.length() > 0) {

                    for (int i = 0; i < jArrayProcedurePlanned.length(); i++) {
                        JSONObject jObj = jArrayProcedurePlanned.getJSONObject(i);
                        Model_drug_general obj_drug = new Model_drug_general(jObj.getString("RecordDrugIDP"), jObj.getString("RecordDrugName"), jObj.getString("DrugValue"), jObj.getString("DrugSite"),jObj.getString("DrugStartTime"), true);

                        list_drug.add(obj_drug);
                    }
                    setRecycleView(list_drug, false, 0);
                    // listOldSize records how many leading rows came from the server, so
                    // submitDrugData starts its loop after them. It must be set after the rows are
                    // appended.
                    listOldSize=list_drug.size();
                } else {

                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponsesDrugMaster(String response) {
        closeDialogue();
        if (response.equals(""))
            return;
        try {
            JSONObject obj = new JSONObject(String.valueOf(response));
            if (obj.getString("Status").equals("OK")) {
                JSONArray jArrayProcedurePlanned = new JSONArray(Global_variable.decodeBase64(obj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jArrayProcedurePlanned);
                list_drugMaster = new ArrayList<>();
                if (jArrayProcedurePlanned.length() > 0) {

                    for (int i = 0; i < jArrayProcedurePlanned.length(); i++) {
                        JSONObject jObj = jArrayProcedurePlanned.getJSONObject(i);


                        // Before each drug whose category differs from the previous one, a group
                        // header row (flag 1) is added, so the list reads header, drugs, header,
                        // drugs. tempDrugCategoryIDP is a field and is not reset here, so a
                        // repeated load continues from the last category seen.
                        if (tempDrugCategoryIDP.equals("")) {

                            Model_drug_master obj_drug_group = new Model_drug_master(jObj.get("RecordDrugMasterIDP").toString(),
                                    jObj.get("RecordDrugCategory").toString(), jObj.get("RecordDrugName").toString(),
                                    jObj.get("RecordDrugDose").toString(), jObj.get("Weight").toString(),
                                    jObj.get("RecordDrugCategory").toString(), 1,jObj.get("RecordDrugUnit").toString(),"false","false");

                            list_drugMaster.add(obj_drug_group);
                        } else if (!jObj.get("RecordDrugCategory").toString().equals(tempDrugCategoryIDP)) {

                            Model_drug_master obj_drug_group = new Model_drug_master(jArrayProcedurePlanned.getJSONObject(i).get("RecordDrugMasterIDP").toString(),
                                    jArrayProcedurePlanned.getJSONObject(i).get("RecordDrugCategory").toString(),
                                    jArrayProcedurePlanned.getJSONObject(i).get("RecordDrugName").toString(),
                                    jArrayProcedurePlanned.getJSONObject(i).get("RecordDrugDose").toString(),
                                    jArrayProcedurePlanned.getJSONObject(i).get("Weight").toString(),
                                    jArrayProcedurePlanned.getJSONObject(i).get("RecordDrugCategory").toString(), 1,
                                    jObj.get("RecordDrugUnit").toString(),"false","false");

                            list_drugMaster.add(obj_drug_group);
                        }

                        // Every drug is added as an ordinary row (flag 0), even right after its
                        // header.
                        Model_drug_master obj_drug = new Model_drug_master(jObj.get("RecordDrugMasterIDP").toString(),
                                jObj.get("RecordDrugCategory").toString(), jObj.get("RecordDrugName").toString(),
                                jObj.get("RecordDrugDose").toString(), jObj.get("Weight").toString(),
                                jObj.get("RecordDrugCategory").toString(), 0,jObj.get("RecordDrugUnit").toString(),"false","false");

                        list_drugMaster.add(obj_drug);
                        tempDrugCategoryIDP = obj_drug.getRecordDrugCategory();
                    }
                    // The first entry is always a header row built from the first drug's fields,
                    // so the default selection shows that drug's name and dose.
                    obj_drug = list_drugMaster.get(0);
                    ed_drugs.setText(list_drugMaster.get(0).getRecordDrugName());
                    setApproxDrugValue();

                } else {
                    Toast.makeText(Activity_anaesthesia_records_entry_drugs_general.this, "Drugs not found.", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setApproxDrugValue() {
        // Approximate dose = weight × dose per unit weight, both parsed from the master entry;
        // e.g. weight "50" and dose "0.1" give 5, shown as "5". A non-numeric value throws
        // NumberFormatException.
        float approxValue=Float.parseFloat(obj_drug.getWeight()) * Float.parseFloat(obj_drug.getRecordDrugDose());

        DecimalFormat precision = new DecimalFormat("####.##");
        ed_size.setText(""+precision.format(approxValue));
        ed_size.setSelection(ed_size.getText().length());
        // Only the part of the unit before "/" is shown, e.g. "mg/kg" gives "mg".
        til_size.setHint("Dose ( "+obj_drug.getRecordDrugUnit().split("/")[0]+" )");
    }

    private void ProcessResponsesubmitDrugGeneral(String response) {
        progressbar.setVisibility(View.GONE);
        try {
            JSONObject obj = new JSONObject(String.valueOf(response));
            if (obj.getString("Status").equals("OK")) {
                Toast.makeText(Activity_anaesthesia_records_entry_drugs_general.this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                // On success the screen closes, so nothing refreshes the list here.
                finish();
            } else {
                // Only the submit button is restored on failure; the select button is shown again
                // by WebserviceResponse.
                btn_submit_drugs.setVisibility(View.VISIBLE);
                Toast.makeText(Activity_anaesthesia_records_entry_drugs_general.this, "Problem occurred in submitting data " , Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_drugs_general.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("internetUnavailable");

        dialog.ShowDialog();
    }

    private void showErrorDialog(String msg) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_drugs_general.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(msg);
        dialog.ShowDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            super.onActivityResult(requestCode, resultCode, data);
            // If data is null, as when selection is cancelled without a result, this throws; the
            // exception is caught and logged below.
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case REQUESTCODE_DRUG_SELECTION: {
                    if (resultCode == Activity.RESULT_OK) {
                        list_drugMaster=new ArrayList<>();
                        // The selection screen returns the whole master list; only entries marked
                        // checked become new rows.
                        list_drugMaster = bundle.getParcelableArrayList("value");
                        boolean isFromServer=false;
                        for(int i=0;i<list_drugMaster.size();i++){
                            if(list_drugMaster.get(i).getIsChecked().equals("true")) {

                                // isFromServer is declared outside the loop, so a row whose flag
                                // is neither "true" nor "false" keeps the previous checked row's
                                // value.
                                if(list_drugMaster.get(i).getFromServer().equals("false")){
                                    isFromServer=false;
                                }else if(list_drugMaster.get(i).getFromServer().equals("true")){
                                    isFromServer=true;
                                }

                                String strTime="";
                                if (str_from.equalsIgnoreCase("Pre Medication") || str_from.equalsIgnoreCase("Induction")
                                        || str_from.equalsIgnoreCase("Reversal")) {
                                    strTime=startTime;
                                } else {
                                    strTime= Global_variable.DateToString(new Date(), "HH:mm");
                                }
                                DecimalFormat precision = new DecimalFormat("0.00");

                                // Here the dose is scaled by the patient weight parsed in
                                // getIntentData (1 if absent) and formatted to two decimals, e.g.
                                // 0.1 × 60 gives "6.00".
                                float value=Float.parseFloat(list_drugMaster.get(i).getRecordDrugDose())*weight;
                                list_drug.add(new Model_drug_general(list_drugMaster.get(i).getRecordDrugMasterIDP(),
                                        list_drugMaster.get(i).getRecordDrugName(), String.valueOf(precision.format(value)),strSite,strTime,isFromServer));
                            }
                        }
                        setRecycleView(list_drug, false, 0);
                    }
                }
                break;
            }
        } catch (Exception e) {
            Log.e("Exception", "Exception in list get " + e.toString());
        }
    }
}
