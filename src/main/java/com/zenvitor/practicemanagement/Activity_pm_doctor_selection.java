/*
 * Shows a searchable list of doctors for the care provider of a shift passed in by the caller, and
 * returns the tapped doctor. onCreate runs init and reads the Model_currentShift from the
 * "ShiftObj" extra. getDoctorList then posts a Base64-encoded JSON request with the user id and
 * that shift's CareProviderIDF. The reply arrives in WebserviceResponse, and ProcessDoctorList
 * parses it into list_doctors and the adapter. Search text filters list_doctors by first or last
 * name through filterString, and a row tap returns the Model_doctor as the "value" extra with
 * RESULT_OK.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_doctor_selection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import java.util.List;

import model.Model_currentShift;
import model.Model_doctor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_pm_doctor_selection extends AppCompatActivity implements WebserviceCallback {

    /**
     * Shift supplied by the caller; its CareProviderIDF limits the doctor-list request to that
     * provider.
     */
    Model_currentShift obj_Shift;
    Toolbar toolbar;
    ImageView iv_close_serach;
    EditText ed_search;
    RecyclerView recyclerView;
    LinearLayout ll_recordFound, ll_error;
    String str_flag_assign = "1", str_flag_confirmed = "0", str_flag_ended = "0";

    /**
     * Tag sent with the doctor-list request and compared in WebserviceResponse before the reply is
     * parsed.
     */
    private final int requestCode_getDoctorList = 13;
    Adapter_doctor_selection mAdapter;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Full, unfiltered doctor list from the last reply. Every search filters this list, and each
     * reply replaces it.
     */
    List<Model_doctor> list_doctors = new ArrayList<>();
    TextView tv_error;
    ImageView iv_error;
    Model_doctor objSelected;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        PracticeManager.ThemeCheck(Activity_pm_doctor_selection.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_doctor_selection);
        init();
        // Must come after init and before getDoctorList, because getDoctorList reads obj_Shift and
        // the views that init finds.
        getShiftObjectFromIntent();
        getDoctorList();

        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCloseSearch();
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Skips filtering until a reply has filled list_doctors.
                if (list_doctors.size() == 0) {
                    return;
                }
                List<Model_doctor> filteredList = filterString(ed_search.getText().toString().trim());
                System.out.println("size..." + filteredList.size());
                // The adapter is swapped only when something matches; otherwise the rows already
                // shown remain.
                if (filteredList.size() > 0) {
                    setRecycleView(filteredList);
                }
                if (ed_search.getText().toString().length() > 0)
                    iv_close_serach.setVisibility(View.VISIBLE);
                else
                    iv_close_serach.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Global_variable.hideKeyBoard(Activity_pm_doctor_selection.this);
                // position refers to the adapter currently set, which after a search holds the
                // filtered list, so the tapped doctor is picked correctly.
                Model_doctor Obj = mAdapter.get(position);
                objSelected = Obj;
                // The launching intent, with its "ShiftObj" extra, is sent back as the result with
                // the doctor added under "value".
                Intent intent = getIntent();
                intent.putExtra("value", Obj);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Case-insensitive substring match against first name or last name separately, keeping list
     * order. For example, for FirstName "Anita" and LastName "Rao", the query "RA" becomes "ra"
     * and matches "rao". The query "anita rao" matches neither name, because each name is tested
     * alone. An empty query matches every doctor. Each match has its filter flag set to true.
     */
    public List<Model_doctor> filterString(String query) {
        query = query.toLowerCase();
        List<Model_doctor> list_filter = new ArrayList<>();
        for (int i = 0; i < list_doctors.size(); i++) {
            Model_doctor Obj = list_doctors.get(i);
            String strFirtName = Obj.getFirstName().toLowerCase();
            String strLastName = Obj.getLastName().toLowerCase();
            if (strFirtName.contains(query) || strLastName.contains(query)) {
                Obj.setFlag_filter(true);
                list_filter.add(Obj);
            }
        }
        return list_filter;
    }

    private void actionCloseSearch() {
        // The resulting empty query in onTextChanged restores the full doctor list.
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(Activity_pm_doctor_selection.this);
    }

    private void getDoctorList() {
        Global_variable.PrintData("call ::::::::: " + 2);
        // The spinner stays on and both panels stay hidden until a reply comes back.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("UserIDP", Global_variable.getIDP());
            // This throws a NullPointerException, not a JSONException, if obj_Shift is null, so
            // the shift must have been read first.
            jsonobj.put("CareProviderIDF", obj_Shift.getCareProviderIDF());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonobj);
        // The body is sent Base64-encoded, and the result returns through WebserviceResponse with
        // requestCode_getDoctorList.
        webserviceCall.withBodyParameter(Global_variable.URL_users_list, requestCode_getDoctorList, Activity_pm_doctor_selection.this, Global_variable.encodeBase64(jsonobj.toString()), false);
    }

    private void getShiftObjectFromIntent() {
        // getExtras returns null when the caller set no extras, so this screen must be launched
        // with a "ShiftObj" parcelable extra.
        Bundle bundle = getIntent().getExtras();
        obj_Shift = (Model_currentShift) bundle.getParcelable("ShiftObj");
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Select Doctor");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_close_serach = findViewById(R.id.iv_close_search);
        ed_search = findViewById(R.id.ed_search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);

        iv_close_serach.setVisibility(View.INVISIBLE);
        // Puts a PrefManager for this context into a static field of Global_variable.
        Global_variable.pref = new PrefManager(this);

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        // Stops the keyboard from opening automatically for the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }


    @Override
    public void WebserviceResponse(String response, Boolean flage, String error, int Request_code) {
        Global_variable.PrintData("Request Code...." + Request_code);
        mSwipeRefreshLayout.setRefreshing(false);
        // When the call fails, only the spinner stops, and both panels stay hidden.
        if (flage && Request_code == requestCode_getDoctorList) {
            ProcessDoctorList(response);
        }
    }

    private void setRecycleView(List<Model_doctor> list_data) {
        // A new adapter is built on every call. Row taps come through the RecyclerTouchListener
        // set in onCreate, not the listener set here.
        mAdapter = new Adapter_doctor_selection(list_data, Activity_pm_doctor_selection.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_doctor_selection.ClickListener() {
        });
    }

    private void ProcessDoctorList(String response) {
        try {
            // A new list for every reply, so doctors from an earlier reply are not kept.
            list_doctors = new ArrayList<>();
            JSONObject jobj = new JSONObject(String.valueOf(response));
            if (jobj.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // Data carries the doctor array as Base64-encoded JSON text.
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jobj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Each element needs UserIDP, FirstName and LastName. A missing key throws
                        // JSONException, so the adapter is not set and the stack trace is printed.
                        Model_doctor Obj = new Model_doctor(
                                obj.getString("UserIDP"), obj.getString("FirstName"), obj.getString("LastName")
                        );
                        list_doctors.add(Obj);
                    }
                    setRecycleView(list_doctors);
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No Data to show");
                }
            } else {
                // Any Status other than "OK" shows the generic error panel.
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending on this screen's WebserviseCall when the activity is
        // destroyed.
        webserviceCall.cancelRequest();
    }
}
