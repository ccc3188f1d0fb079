/*
 * Fetches the ICU shift list for a confirmed appointment and shows it in a RecyclerView, or an
 * error panel when there is nothing to show. onCreate sets up the views, reads the appointment
 * from the intent and starts the first request, and a pull to refresh repeats it. The request body
 * is Base64-encoded JSON built from the appointment. ProcessViewShiftList parses the reply into
 * list_shift and hands it to setRecycleView. ll_recordFound and ll_error are toggled so that at
 * most one of them is visible at a time.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_view_shift;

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

import model.Model_appointment_confirmed;
import model.Model_view_shift;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Shows the ICU shifts for one confirmed appointment. The list is fetched in onCreate and on each pull to refresh, and
 * the result arrives through WebserviceResponse with requestCode_view_shiftList.
 */
public class Activity_pm_view_shift extends AppCompatActivity implements WebserviceCallback {


    /**
     * Spinner shown while a request is pending; its refresh gesture also starts a new request.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView iv_error;
    TextView tv_error;
    RecyclerView recyclerView;
    Adapter_view_shift mAdapter;
    LinearLayout ll_error;

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Sent with the request and matched in WebserviceResponse to route the reply to
     * ProcessViewShiftList.
     */
    private final int requestCode_view_shiftList=0;

    /**
     * Parsed shifts; replaced by a fresh list on each parse, so a refresh never appends to old
     * rows.
     */
    ArrayList<Model_view_shift>list_shift=new ArrayList<>();
    Toolbar toolbar;
    /**
     * Error text used by setRecycleView when the parsed list is empty.
     */
    String message_no_confirm_appointment="No data to show you";
    LinearLayout ll_recordFound;
    /**
     * Appointment read from the intent extra "obj_appointment"; it supplies both the toolbar title
     * and the three request fields.
     */
    Model_appointment_confirmed obj_appointment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        PracticeManager.ThemeCheck(Activity_pm_view_shift.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_view_shift);
        // init must run first: getIntentData sets the title through the action bar that init
        // installs, and getViewShiftList uses views that init looks up.
        init();
        getIntentData();
         getViewShiftList();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentData(){
        // The activity must be started with extras holding "obj_appointment"; both the extras and
        // the parcel are dereferenced at once.
        obj_appointment=getIntent().getExtras().getParcelable("obj_appointment");
        getSupportActionBar().setTitle(obj_appointment.getHospitalName()+"  ICU Shifts");


    }

    private void getViewShiftList()
    {
        // Shows the spinner and hides both panels until the reply is parsed, so the previous
        // result's panel is not shown while waiting.
        mSwipeRefreshLayout.setRefreshing(true);

        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject json_main=new JSONObject();
        try {
            json_main.put("AppoinmentIDP",obj_appointment.getAppoinmentIDP());
            json_main.put("HospitalIDP",obj_appointment.getHospitalIDP());
            json_main.put("AppoinmentDate",obj_appointment.getAppoinmentDateOriginal());

        } catch (JSONException e) {e.printStackTrace();}


        Global_variable.PrintData("json object ::: "+json_main);
        // The JSON is sent as a Base64 string, and the reply's Data field is decoded with the
        // matching decodeBase64 in ProcessViewShiftList.
        String encodedMsg = Global_variable.encodeBase64(json_main.toString());
        webserviceCall.withBodyParameter(Global_variable.URL_user_view_shift,requestCode_view_shiftList, this, encodedMsg,false);
    }

    private void init() {
        toolbar =findViewById(  R.id. toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Alpha 0 makes the toolbar background fully transparent while its title and icons are
        // still drawn.
        this.toolbar.getBackground().setAlpha(0);

        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Set up the color schemes for the SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each swipe reruns the whole request with the same appointment fields.
                getViewShiftList();
            }
        });
        ll_recordFound=findViewById( R.id.ll_recordFound);
        ll_error=findViewById( R.id.ll_error);
        recyclerView =  findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tv_error = findViewById( R.id. tv_error);
        iv_error = findViewById( R.id. iv_error);
    }

    @Override
    public void WebserviceResponse(String result, Boolean status, String error, int requestCode) {
        // The spinner stops for every reply, failures included, before the status is checked.
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);

        // On a failed call nothing else changes, so both panels stay hidden as getViewShiftList
        // left them.
        if(status)
        {
            switch (requestCode){
                case requestCode_view_shiftList:
                    ProcessViewShiftList(result);
                    break;
            }
        }

    }

    private void ProcessViewShiftList(String result) {
        Global_variable.PrintData("response is :::::::::::::::::::"+result);
        try {
            // A new list each time, so rows from an earlier reply do not remain in list_shift.
            list_shift=new ArrayList<>();
            JSONObject object = new JSONObject(String.valueOf(result));
            // getString throws JSONException if "Status" is absent; the catch at the end of this
            // method swallows it and leaves both panels hidden.
            if (object.getString("Status").equals("OK"))
            {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);

                // Data holds a Base64 string whose decoded text must be a JSON array of shift
                // objects.
                JSONArray jarray= new JSONArray(Global_variable.decodeBase64(object.getString("Data")));
                Global_variable.PrintData("json data :::::::::: "+jarray);

                if (jarray.length() > 0)
                {
                    for (int i=0;i<jarray.length();i++)
                    {
                        JSONObject jobjData=jarray.getJSONObject(i);

                        // Each item needs FromTime, ToTime and Doctor; a missing key throws, the
                        // catch below swallows it, and setRecycleView is not reached, so the
                        // adapter keeps its earlier rows.
                        Model_view_shift obj=new Model_view_shift(jobjData.getString("FromTime"),
                                jobjData.getString("ToTime"),
                                jobjData.getString("Doctor"));

                        list_shift.add(obj);
                    }
                    setRecycleView();
                }
                else
                {
                    // An empty array shows the no-result image in the error panel.
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);

                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                }
            }else
            {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                // Any Status other than "OK" shows this fixed error text.
                tv_error.setText("Some Error Occurred");
            }

        }
        catch (JSONException e) {e.printStackTrace();}
    }

    private void setRecycleView(){
        if (list_shift.size() > 0)
        {
            // A new adapter is built and attached on each call instead of updating the old one, so
            // the rows shown match the current list_shift.
            mAdapter = new Adapter_view_shift(list_shift,this);
            recyclerView.setAdapter(mAdapter);
        }
        else
        {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels webserviceCall's request as the activity goes away, after which its views are no
        // longer in use.
        webserviceCall.cancelRequest();
    }
}
