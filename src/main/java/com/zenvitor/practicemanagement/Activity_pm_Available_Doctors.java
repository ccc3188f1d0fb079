/*
 * Shows the doctors who are free for a chosen care provider, date and time window, and lets the
 * user change those filters and fetch again. The starting filters come from the launching intent.
 * getIntentData fills the fields from it and starts the first request. Every fetch goes through
 * getAvailableDoctors, which sends a Base64-encoded JSON body through the shared webserviceCall.
 * WebserviceResponse then either fills the RecyclerView or shows the error panel. The filter
 * fields and the set_date and set_hour fields are shared state: the pickers and dialog write them,
 * and the next fetch reads them.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_available_doctors;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_available_doctor;
import model.Model_ot_call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_pm_Available_Doctors extends AppCompatActivity implements WebserviceCallback {

    RecyclerView recyclerView;
    SimpleDateFormat mFormatter;
    Adapter_available_doctors mAdapter;
    private PrefManager pref;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Text for the error panel when the server returns an empty doctor list.
     */
    private final String message_no_notifications = "No available doctors found";
    LinearLayout ll_recordFound;
    LinearLayout ll_error;
    TextView tv_error;
    ImageView iv_error;
    /**
     * Tags each available-doctors request so WebserviceResponse can tell its reply apart; replies
     * with other codes are ignored.
     */
    private final int requestCode_AvailableDoctors = 520;
    Button btn_close_filter,btn_filter;
    ArrayList<Model_available_doctor> list_available_doctor = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout ll_filter_close,ll_filter_open;
    TextInputEditText ed_date,ed_start_time,ed_end_time,ed_care_provider;
    TextInputLayout til_date,til_start_time,til_care_provider,til_end_time;
    /**
     * CareProvider_Company_Array holds the display names and CareProvider_CompanyID_Array the
     * matching IDs, so the same index selects both.
     */
    CharSequence[] CareProvider_Company_Array;
    CharSequence[] CareProvider_CompanyID_Array;
    Model_ot_call obj_ot_call;
    /**
     * Index of the chosen care provider. It is taken from the intent, then updated by the dialog
     * so the dialog reopens with that row checked.
     */
    int selectedPosition = 0;

    TextView tv_filter_close ;
    Toolbar toolbar ;
    /**
     * Date that is actually sent as slotdate. ed_date only shows it; its text is used by the
     * time-order checks.
     */
    Date set_date ;
    String str_currentDate ="";
    String str_selected_careprovider_company = "";
    String selected_date;
    /**
     * Hour and minute of the last accepted start and end times, used to preset the time pickers
     * when they reopen.
     */
    int set_hour_start = 0;
    int set_minute_start = 0;
    int set_hour_end = 0;
    int set_minute_end = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_available_doctors);
        // init must run before getIntentData, because getIntentData writes into the views that
        // init looks up and starts the first fetch.
        init();
        getIntentData();

        // Collapses the filter form. tv_filter_close below opens it again.
        btn_close_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_filter_open.setVisibility(View.GONE);
                ll_filter_close.setVisibility(View.VISIBLE);
            }
        });

        tv_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_filter_open.setVisibility(View.VISIBLE);
                ll_filter_close.setVisibility(View.GONE);
            }
        });
        // Editing a field never fetches by itself; only this button or a swipe sends a new request
        // with the current filter values.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAvailableDoctors();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getAvailableDoctors();
                    }
                }
        );
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The four filter fields open pickers or a dialog instead of taking typed text.
        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        ed_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker("start");
            }
        });

        ed_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker("end");
            }
        });
        ed_care_provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanySelectionDialoge();
            }
        });
    }

    /**
     * Shows the care providers as a single-choice list with the current selectedPosition checked.
     * Choosing a row stores its ID for the next request and shows its name, but does not fetch.
     */
    private void showCompanySelectionDialoge() {
        final TextView tv = new TextView(this);
        tv.setText("Select Care provider");
        tv.setBackgroundColor(Global_variable.fetchAccentColor(this));
        tv.setPadding(20, 30, 20, 30);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(tv);
        // With cancel-on-outside turned off, the dialog closes only through Cancel or by picking a
        // row.
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
            }
        });
        builder.setSingleChoiceItems(CareProvider_Company_Array, selectedPosition, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Global_variable.PrintData("sp_type_selection_id :::: " + CareProvider_CompanyID_Array[item]);
                Global_variable.PrintData("sp_type_selection_name :::: " + CareProvider_Company_Array[item]);

                str_selected_careprovider_company = CareProvider_CompanyID_Array[item].toString();
                ed_care_provider.setText(CareProvider_Company_Array[item].toString());
                selectedPosition = item;
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Opens a 24-hour time picker for the start or end field, depending on timeType. A new time is
     * rejected with a toast if it would put the start after the end. When accepted, it is written
     * to the field as HH:mm and remembered in the set_hour and set_minute fields.
     */
    private void showTimePicker(final  String timeType) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                try {
                    // Builds text such as "9:5:00" for 9:05. The "H:mm" pattern reads only the
                    // leading "9:5" and ignores the rest, so formatting with "HH:mm" then gives
                    // "09:05".
                    String str_date = selectedHour  + ":" + selectedMinute +":"+ "00";
                    SimpleDateFormat format = new SimpleDateFormat("H:mm");
                    Date date = format.parse(str_date);
                    Global_variable.PrintData("date obj is :::::::::::::::" + str_date);
                    Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(date));
                    if (timeType.equals("start")){
                        // The order check runs only when both time fields already hold text. It
                        // joins each time to the ed_date text, so it depends on ed_date matching
                        // dd-MMM-yyyy.
                        if (ed_start_time.getText().toString().trim().length() > 0 && ed_end_time.getText().toString().trim().length() > 0){
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
                            String str_time = new SimpleDateFormat("HH:mm").format(date);
                            Date date_start_time = sdf.parse(ed_date.getText().toString().trim()+ " "+str_time);
                            Date date_end_time = sdf.parse(ed_date.getText().toString().trim()+ " "+ed_end_time.getText().toString().trim());
                            // Date.compareTo returns -1, 0 or 1. A result of 1 means the new start
                            // is later than the stored end. For example, start 18:00 against end
                            // 17:00 gives 1, the toast shows and the field is left unchanged.
                            int res_start_time = date_start_time.compareTo(date_end_time);
                            if (res_start_time != 0 ){
                                if (res_start_time == 1){
                                    Toast.makeText(Activity_pm_Available_Doctors.this, "Start time should not be grater than end time.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        String myTime = new SimpleDateFormat("HH:mm").format(date);
                        ed_start_time.setText(myTime);
                        set_hour_start = selectedHour;
                        set_minute_start = selectedMinute;
                    }else {
                        if (ed_start_time.getText().toString().trim().length() > 0 && ed_end_time.getText().toString().trim().length() > 0){
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
                            String str_time = new SimpleDateFormat("HH:mm").format(date);
                            // In this branch date_start_time holds the newly picked end time and
                            // date_end_time holds the current start time. A result of -1 means the
                            // new end is earlier than the start.
                            Date date_start_time = sdf.parse(ed_date.getText().toString().trim()+ " "+str_time);
                            Date date_end_time = sdf.parse(ed_date.getText().toString().trim()+ " "+ed_start_time.getText().toString().trim());
                            int res_start_time = date_start_time.compareTo(date_end_time);
                            if (res_start_time == -1 ){
                                    Toast.makeText(Activity_pm_Available_Doctors.this, "End time should not be less than end time.", Toast.LENGTH_SHORT).show();
                                    return;

                            }
                        }
                        String myTime1 = new SimpleDateFormat("HH:mm").format(date);
                        ed_end_time.setText(myTime1);
                        set_hour_end = selectedHour;
                        set_minute_end = selectedMinute;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, hour, min, true);

        // A stored hour of 0 counts as not set, so the picker keeps the current clock time. It is
        // also left there when the saved time is midnight.
        if (timeType.equals("start") ){
            if (set_hour_start != 0){
                mTimePicker.updateTime(set_hour_start, set_minute_start);
            }
        }else {
            if (set_hour_end != 0){
                mTimePicker.updateTime(set_hour_end, set_minute_end);
            }
        }
        mTimePicker.show();
    }

    /**
     * Looks up all views and sets up the list and toolbar. The swipe indicator starts out
     * spinning, ahead of the first fetch that getIntentData starts.
     */
    private void init() {
        pref = new PrefManager(getApplicationContext());
        btn_filter = findViewById(R.id.btn_filter);
        btn_close_filter = findViewById(R.id.btn_close_filter);
        ed_date = findViewById(R.id.ed_date);
        til_date = findViewById(R.id.til_date);
        ed_start_time = findViewById(R.id.ed_start_time );
        til_start_time= findViewById(R.id.til_start_time );
        ed_end_time = findViewById(R.id.ed_end_time );
        til_end_time= findViewById(R.id.til_end_time );
        til_care_provider = findViewById(R.id.til_care_provider);
        ed_care_provider = findViewById(R.id.ed_care_provider );
        tv_filter_close  = findViewById(R.id.tv_filter_close);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_filter_open = findViewById(R.id.ll_filter_open);
        ll_filter_close = findViewById(R.id.ll_filter_close);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        ll_error.setVisibility(View.GONE);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        toolbar = findViewById(R.id.toolbar_title);
        toolbar.setTitle("Available Doctors");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Reads the OT call, the provider lists, the selected index and the start date from the
     * intent. It fills the filter fields, collapses the form and fetches right away. The extras
     * Bundle, the parcelable and the "currentDate" extra must all be present, because each is used
     * without a null check.
     */
    private void getIntentData() {
        Bundle bi = getIntent().getExtras();
        obj_ot_call = bi.getParcelable("Model_ot_call");
        selectedPosition = getIntent().getIntExtra("selectdPosition", 0);
        set_date = (Date) getIntent().getSerializableExtra("currentDate");
        ArrayList<String> CareProvider_Company_Array_list = bi.getStringArrayList("CareProvider_Company_Array");
        ArrayList<String> CareProvider_CompanyID_Array_list = bi.getStringArrayList("CareProvider_CompanyID_Array_list");
        CareProvider_Company_Array = new CharSequence[CareProvider_Company_Array_list.size()];
        // The ID array is sized from the name list, so the ID list must have at least as many
        // entries as the name list.
        CareProvider_CompanyID_Array = new CharSequence[CareProvider_Company_Array_list.size()];
        for (int i = 0; i < CareProvider_Company_Array_list.size(); i++) {
            CareProvider_Company_Array[i] = CareProvider_Company_Array_list.get(i);
            CareProvider_CompanyID_Array[i] = CareProvider_CompanyID_Array_list.get(i);
        }

        ed_end_time.setText(obj_ot_call.getEndTime());
        ed_start_time.setText(obj_ot_call.getStartTime());
        // Takes the hour and minute from the text before the first space. For example, "09:30 AM"
        // gives the hour 9 and the minute 30, with no AM/PM adjustment.
        set_hour_start = Integer.parseInt(obj_ot_call.getStartTime().trim().split(" ")[0].split(":")[0]);
        set_minute_start = Integer.parseInt(obj_ot_call.getStartTime().trim().split(" ")[0].split(":")[1]);
        set_hour_end = Integer.parseInt(obj_ot_call.getEndTime().trim().split(" ")[0].split(":")[0]);
        set_minute_end = Integer.parseInt(obj_ot_call.getEndTime().trim().split(" ")[0].split(":")[1]);
        // Shown as dd-MMM-yyyy in the default locale; the time checks in showTimePicker parse this
        // same text back.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy",Locale.getDefault());
        String str_date = sdf.format(set_date);
        ed_date.setText(str_date);
        // selectedPosition indexes both arrays, so it must be below the list size. The default
        // of 0 fails when the lists are empty.
        str_selected_careprovider_company = CareProvider_CompanyID_Array[selectedPosition].toString();
        ed_care_provider.setText(CareProvider_Company_Array[selectedPosition].toString());
        ll_filter_open.setVisibility(View.GONE);
        ll_filter_close.setVisibility(View.VISIBLE);
        getAvailableDoctors();
    }

    /**
     * Clears both result panels, shows the spinner and posts the current filters to the
     * available-doctors URL. The time fields are sent as their trimmed text. The provider is sent
     * as the ID last chosen, not the name shown.
     */
    private void getAvailableDoctors() {
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        // slotdate is formatted as dd-MM-yyyy in the Asia/Kolkata time zone, whatever the device
        // zone is. For this reason it is taken from set_date and not from the ed_date text.
        mFormatter = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
        mFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            jsonObject.put("CareProviderIDF", str_selected_careprovider_company);
            jsonObject.put("slotdate", mFormatter.format(set_date));
            jsonObject.put("timefrom", ed_start_time.getText().toString().trim());
            jsonObject.put("timeto", ed_end_time.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The whole JSON body is Base64-encoded before sending. The reply comes back through
        // WebserviceResponse with this request code.
        webserviceCall.withBodyParameter(Global_variable.URL_available_Doctor, requestCode_AvailableDoctors, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }


    /**
     * Opens a date picker preset to set_date, or to today when set_date is null. The picked day
     * becomes the new set_date and is shown in ed_date, and it takes effect on the next fetch.
     */
    private void showDatePicker() {
        int year;
        int month;
        int day;
        Calendar calendar;
        if (set_date == null){
            calendar = Calendar.getInstance();
        }else {
            calendar = Calendar.getInstance();
            calendar.setTime(set_date);
        }
        year  = calendar.get(Calendar.YEAR);
        month  = calendar.get(Calendar.MONTH);
        day  = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog
                (
                        this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int year, int month_selected, int date) {
                        Calendar cal1 = Calendar.getInstance();
                        // Calendar.set keeps the current time of day from getInstance, so set_date
                        // carries the time the date was picked, not midnight.
                        cal1.set(year, month_selected, date);
                        Date mydate = cal1.getTime();
                        set_date = cal1.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                        // Also records the picked date and today's date as dd-MM-yyyy text in
                        // selected_date and str_currentDate.
                        selected_date  = sdf.format(mydate);
                        str_currentDate  = sdf.format(Global_variable.getCurrentDate());

                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy",Locale.getDefault());
                        String str_date1 = sdf1.format(mydate);
                        ed_date.setText(str_date1);
                        calendar.set(year,month_selected,date);
                        boolean mm  =  mydate.after(Global_variable.getCurrentDate());
                        System.out.println("Date..."+ mm);
                    }
                },
                        year,
                        month,
                        day
                );
        DatePicker dp = datePickerDialog.getDatePicker();
        datePickerDialog.show();

    }

    /**
     * The spinner stops for every reply. A failed call shows the error panel, with a no-internet
     * image only when the message is exactly "internet unavailable".
     */
    @Override
    public void WebserviceResponse(String result, Boolean status, String message, int RequestCode) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (status) {
            if (RequestCode == requestCode_AvailableDoctors) {
                ProcessResponseAvailableDoctors(result);
            }

        } else {
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            if (message.equals("internet unavailable")) {
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nointernet, null));
                tv_error.setText("Please check internet connectivity");
            } else {
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some problem occurred");
            }
        }
    }

    /**
     * Expects a JSON object whose "Status" is "OK" and whose "Data" is a Base64 string holding a
     * JSON array of doctors. Each doctor needs UserIDP, FirstName and LastName. The list is
     * rebuilt from scratch on each reply, so earlier results are dropped.
     */
    private void ProcessResponseAvailableDoctors(String result) {
        Model_available_doctor modelAvailableDoctor;
        try {
            list_available_doctor = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(String.valueOf(result));
            if (jsonObject.getString("Status").equals("OK")) {
                // The result panel is shown before Data is decoded. If the decoding or a field
                // lookup throws, the exception is only logged and the panels keep this state.
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        modelAvailableDoctor = new Model_available_doctor(object.getString("UserIDP"), object.getString("FirstName"), object.getString("LastName"));
                        list_available_doctor.add(modelAvailableDoctor);
                    }
                    setRecycleView();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_notifications);
                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new adapter over the current list rather than changing the existing one.
     */
    private void setRecycleView() {
        if (list_available_doctor.size()>0){
            mAdapter = new Adapter_available_doctors(list_available_doctor, getApplicationContext());
            recyclerView.setAdapter(mAdapter);
        }else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_notifications);
            ll_recordFound.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending through the shared webserviceCall once the activity is
        // destroyed.
        webserviceCall.cancelRequest();
    }
}
