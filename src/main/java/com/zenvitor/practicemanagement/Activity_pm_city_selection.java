/*
 * Shows a searchable list of cities fetched from the server and returns the tapped city to the
 * activity that opened this screen. onCreate sets up the views through init, then getCityList
 * posts a Base64-encoded JSON request carrying the user id. The reply arrives in
 * WebserviceResponse, which hands it to ProcessDoctorList to fill list_city and build the adapter.
 * Typing in the search box filters list_city through filterString and swaps in a new adapter. A
 * row tap puts the chosen Model_city in the launching intent as the "value" extra with RESULT_OK,
 * then finishes.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_city_selection;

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

import model.Model_city;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_pm_city_selection extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    ImageView iv_close_serach;
    EditText ed_search;
    RecyclerView recyclerView;
    LinearLayout ll_recordFound, ll_error;

    /**
     * Tag sent with the city-list request and checked in WebserviceResponse, so only that reply is
     * parsed.
     */
    private final int requestCode_getCityList = 13;
    Adapter_city_selection mAdapter;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Full, unfiltered city list from the last reply. filterString always searches this list, and
     * ProcessDoctorList replaces it with a new list on every reply.
     */
    List<Model_city> list_city = new ArrayList<>();
    /**
     * Value of the "from" extra. When it is "addHospital", an "All city" entry with id "-1" is
     * placed first in the list.
     */
    String str_from = "";
    TextView tv_error;
    ImageView iv_error;
    Model_city objSelected;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies to the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(Activity_pm_city_selection.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_city_selection);
        // init must run first, because getCityList uses the refresh layout and status panels that
        // init looks up.
        init();
        getCityList();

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
                // There is nothing to filter until a server reply has filled list_city.
                if (list_city.size() == 0) {
                    return;
                }
                List<Model_city> filteredList = filterString(ed_search.getText().toString().trim());
                System.out.println("size..." + filteredList.size());
                // The adapter is replaced only when at least one city matches; with no match, the
                // rows currently shown stay in place.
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
                Global_variable.hideKeyBoard(Activity_pm_city_selection.this);
                // position indexes the adapter currently set, which after a search holds the
                // filtered list, so it maps to the tapped city and not to its index in list_city.
                Model_city Obj = mAdapter.get(position);
                objSelected = Obj;
                // The launching intent is reused as the result, so its original extras go back
                // along with "value". putExtra accepts a Model_city here, so that class is
                // Parcelable or Serializable.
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
     * Case-insensitive substring match on city names that keeps list order. For example, a query
     * of "un" keeps "Pune" because "pune" contains "un". An empty query keeps every city, since
     * any string contains "", which is how clearing the box restores the full list. Each match
     * also has its filter flag set to true.
     */
    public List<Model_city> filterString(String query) {
        query = query.toLowerCase();
        List<Model_city> list_filter = new ArrayList<>();
        for (int i = 0; i < list_city.size(); i++) {
            Model_city Obj = list_city.get(i);
            String strCityName = Obj.getCityName().toLowerCase();
            if (strCityName.contains(query)) {
                Obj.setFlag_filter(true);
                list_filter.add(Obj);
            }
        }
        return list_filter;
    }

    private void actionCloseSearch() {
        // Clearing the text fires onTextChanged, which runs an empty query and so refills the list
        // with every city.
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(Activity_pm_city_selection.this);
    }

    private void getCityList() {
        Global_variable.PrintData("call ::::::::: " + 2);
        // Shows the refresh spinner and hides both panels until WebserviceResponse stops the
        // spinner and ProcessDoctorList picks a panel.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonobj);
        // The JSON body is Base64-encoded before sending, and the reply comes back to
        // WebserviceResponse tagged with requestCode_getCityList.
        webserviceCall.withBodyParameter(Global_variable.URL_city_list, requestCode_getCityList, Activity_pm_city_selection.this, Global_variable.encodeBase64(jsonobj.toString()), false);
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Select City");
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
        // Stores a PrefManager for this context in a static field of Global_variable, where other
        // code can reach it.
        Global_variable.pref = new PrefManager(this);

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        // Keeps the keyboard hidden when the screen opens, even though the search box is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // This is null when the caller passes no "from" extra; ProcessDoctorList checks for that
        // before comparing.
        str_from = getIntent().getStringExtra("from");

    }


    @Override
    public void WebserviceResponse(String response, Boolean flage, String error, int Request_code) {
        Global_variable.PrintData("Request Code...." + Request_code);
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed call only stops the spinner, so both panels stay hidden as getCityList left
        // them.
        if (flage && Request_code == requestCode_getCityList) {
            ProcessDoctorList(response);
        }
    }

    private void setRecycleView(List<Model_city> list_data) {
        // A new adapter is built on every call, for either the full list or a filtered one. Row
        // taps are handled by the RecyclerTouchListener set in onCreate, not by the listener
        // passed here.
        mAdapter = new Adapter_city_selection(list_data, Activity_pm_city_selection.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_city_selection.ClickListener() {
        });
    }

    private void ProcessDoctorList(String response) {
        try {
            // Starts a fresh list so a repeated reply does not append to the cities already held.
            list_city = new ArrayList<>();
            JSONObject jobj = new JSONObject(String.valueOf(response));
            if (jobj.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // The Data field holds the city array as Base64-encoded JSON text, which is
                // decoded before parsing.
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jobj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {

                    // Only reached when the server returned at least one city, so "All city" never
                    // appears alone.
                    if (str_from != null && str_from.equals("addHospital")) {
                        Model_city Obj = new Model_city("-1", "All city");
                        list_city.add(Obj);
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Each array element needs CityIDP and CityName. A missing key throws
                        // JSONException, which skips setRecycleView and only prints the stack
                        // trace.
                        Model_city Obj = new Model_city(
                                obj.getString("CityIDP"), obj.getString("CityName")
                        );
                        list_city.add(Obj);
                    }
                    setRecycleView(list_city);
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
        // Cancels any request still pending on this screen's WebserviseCall, which holds this
        // activity as its callback.
        webserviceCall.cancelRequest();
    }
}
