/*
 * Lists the sub-appointments of a group call. The activity reads a parcelable appointment from the
 * intent and posts its id, as Base64-encoded JSON, to the group-call details endpoint. The
 * callback parses each decoded Data element into a Model_group_call_appointment and sets a new
 * adapter on the RecyclerView. Swipe-to-refresh repeats the same request. The refresh spinner and
 * the choice between ll_recordFound and ll_error show the state, and a failed call only stops the
 * spinner.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_group_call_appointment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_appointment_pending;
import model.Model_group_call_appointment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_pm_view_groupCall_appointment extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    LinearLayout ll_error, ll_recordFound;
    TextView tv_error;
    ImageView iv_error;
    RecyclerView recyclerView;
    Adapter_group_call_appointment mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Model_appointment_pending obj_appointment;
    /**
     * Replaced by a fresh list on every parse, so a refresh never appends to the old rows.
     */
    ArrayList<Model_group_call_appointment> list_groupCall_Appointment=new ArrayList<>();
    String message_no_confirm_appointment = "No data to show you";


    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * This is the only request code the activity sends, so the callback's check always matches for
     * its own calls.
     */
    private final int requestCode_groupCallAppointmentList = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(Activity_pm_view_groupCall_appointment.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_view_groupcall_appointment);
        // init must run first, because the request below uses mSwipeRefreshLayout and the panels.
        // getIntentData must run before the request, which reads obj_appointment.
        init();
        getIntentData();
        getGroupCallAppointmentList();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGroupCallAppointmentList();
            }
        });
    }

    /**
     * Expects the "GroupCall_Appointment_obj" extra, since its id is read straight away.
     */
    private void getIntentData() {


        Bundle bundle = getIntent().getExtras();
        obj_appointment = bundle.getParcelable("GroupCall_Appointment_obj");
        Global_variable.PrintData("apoooint idp is "+obj_appointment.getAppoinmentIDP());

    }


    /**
     * Shows the spinner and hides both panels before posting. During a load or a refresh, neither
     * the old list nor an old error message is visible.
     */
    private void getGroupCallAppointmentList() {
        mSwipeRefreshLayout.setRefreshing(true);

        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject obj = new JSONObject();

        try {
            obj.put("AppoinmentIDP", obj_appointment.getAppoinmentIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);

        webserviceCall.withBodyParameter(Global_variable.URL_user_group_call_details, requestCode_groupCallAppointmentList, Activity_pm_view_groupCall_appointment.this, Global_variable.encodeBase64(obj.toString()), false);
    }


    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Group Call Detail");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // An alpha of 0 makes the toolbar background fully transparent while its title and arrow
        // stay drawn.
        toolbar.getBackground().setAlpha(0);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        recyclerView = findViewById(R.id.recyclerView);

        // This tells the RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
    }

    /**
     * Stops the spinner for every outcome. A failed call shows no message, so both panels stay
     * hidden after getGroupCallAppointmentList hid them.
     */
    @Override
    public void WebserviceResponse(String response, Boolean success, String errorMessage, int requestCode) {
        mSwipeRefreshLayout.setRefreshing(false);

        recyclerView.setEnabled(true);
        if (success) {
            if (requestCode == requestCode_groupCallAppointmentList) {
                ProcessGroupCallAppointmentList(response);
            }
        }

    }

    /**
     * A Status of "OK" with rows fills the list, while "OK" with zero rows shows the no-data
     * message and any other status shows "Some Error Occurred". A missing key throws a
     * JSONException that is only printed, which leaves ll_recordFound visible with the previous
     * adapter.
     */
    private void ProcessGroupCallAppointmentList(String response) {
        Global_variable.PrintData("response is :::::::::::::::::::"+response);
        try {
            list_groupCall_Appointment = new ArrayList<>();
            JSONObject responseJSON = new JSONObject(String.valueOf(response));
            String status = responseJSON.getString("Status");
            if (status.equals("OK")) {

                // The list panel is shown before the rows are parsed, so it is already visible if
                // parsing fails partway.
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);

                String responseString_data = responseJSON.getString("Data");
                JSONArray dataArray = new JSONArray(Global_variable.decodeBase64(responseString_data));
                Global_variable.PrintData("json data :::::::::: " + dataArray);
                Model_group_call_appointment obj;
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        String AppoinmentGroupDetailsIDP = jsonObject.getString("AppoinmentGroupDetailsIDP");
                        String Location = jsonObject.getString("Location");
                        String AppoinmentDate = jsonObject.getString("AppoinmentDate");
                        String FromTime = jsonObject.getString("FromTime");
                        String ToTime = jsonObject.getString("ToTime");
                        String ServiceName = jsonObject.getString("ServiceName");
                        String SubService = jsonObject.getString("SubService");
                        String Noofoperation = jsonObject.getString("Noofoperation");
                        String PriceCategory = jsonObject.getString("PriceCategory");
                        String PatientName = jsonObject.getString("PatientName");


                        // The ten values are passed by position and must follow the constructor's
                        // order.
                        obj = new Model_group_call_appointment(AppoinmentGroupDetailsIDP, Location, AppoinmentDate, FromTime, ToTime, ServiceName, SubService, Noofoperation, PriceCategory, PatientName);
                        list_groupCall_Appointment.add(obj);

                    }

                    setRecycleView();

                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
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
     * Builds a new adapter over the current list on each call rather than updating the old one. An
     * empty list shows the no-data panel instead.
     */
    private void setRecycleView() {
        if (list_groupCall_Appointment.size() > 0) {
            mAdapter = new Adapter_group_call_appointment(list_groupCall_Appointment, Activity_pm_view_groupCall_appointment.this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request when the activity is destroyed, so the call does not outlive
        // the screen.
        webserviceCall.cancelRequest();

    }
}
