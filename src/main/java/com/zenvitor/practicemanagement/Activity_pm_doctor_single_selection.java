/*
 * Shows a searchable list of doctors fetched from the server and returns the one the user taps to
 * the calling screen. onCreate runs init, and then getCityList posts a Base64-encoded JSON
 * request. WebserviceResponse routes the reply by request code to ProcessDoctorList, which fills
 * doctorList and builds the adapter through setRecycleView. Typing in the search box narrows
 * doctorList through filterString and swaps in a new adapter. A row tap reads the tapped item from
 * whichever adapter is current, puts it in the result intent under "value" and finishes.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_city_selection;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class Activity_pm_doctor_single_selection extends AppCompatActivity implements WebserviceCallback {

    /**
     * Sent with the request and matched again in WebserviceResponse, so only replies to the
     * doctor-list call reach ProcessDoctorList.
     */
    private final int requestCode_getCityList = 13;
    Toolbar toolbar;
    EditText ed_search;
    ImageView iv_close_serach;
    RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Adapter_city_selection mAdapter;
    WebserviseCall webserviceCall = new WebserviseCall();
    List<Model_city> doctorList = new ArrayList<>();
    LinearLayout ll_error, ll_recordFound;
    ImageView iv_error;
    TextView tv_error;
    Model_city objSelected;
    /**
     * Filled from the "from" extra in init, and null when the caller sends none, a case that
     * ProcessDoctorList checks for.
     */
    String str_from = "";
    SharedPreferences pref_;
    int PRIVATE_MODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is already in
        // place when the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_city_selection);

        // init must come first, because getCityList uses pref_ and mSwipeRefreshLayout, which are
        // only assigned there.
        init();
        getCityList();


        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionCloseSearch();

            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the list has loaded there is nothing to filter, so typing is ignored.
                if (doctorList.size() == 0) {
                    return;
                }
                // An empty or all-blank query matches every name, since every string contains the
                // empty string, so clearing the box brings back the full list.
                List<Model_city> list = filterString(ed_search.getText().toString().trim());

                System.out.println("size..." + list.size());


                // When nothing matches, the adapter is left as it was instead of being replaced
                // with an empty one.
                if (list.size() > 0) {

                    setRecycleView(list);
                }
                // The close icon shows while the box holds any text, including spaces only,
                // because this check does not trim.
                if (ed_search.getText().toString().length() > 0) {
                    iv_close_serach.setVisibility(View.VISIBLE);
                } else {
                    iv_close_serach.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Activity_pm_doctor_single_selection.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Global_variable.hideKeyBoard(Activity_pm_doctor_single_selection.this);

                // Position indexes the adapter's current list, which may be a filtered subset, so
                // the row is read from mAdapter and not from doctorList.
                Model_city objSelectedCity = mAdapter.get(position);
                objSelected = objSelectedCity;
                // Reusing the launching intent sends its extras back to the caller along with the
                // chosen row.
                Intent returnIntent = getIntent();
                returnIntent.putExtra("value", objSelectedCity);
                setResult(RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    /**
     * Matches by lowercase substring on the display name and keeps doctorList order. For example,
     * the query "LAST" becomes "last" and keeps a row named "Dr First Last". Matching rows get
     * their filter flag set, and nothing in this method clears it.
     */
    public List<Model_city> filterString(String pattern) {
        pattern = pattern.toLowerCase();
        List<Model_city> filteredModelList = new ArrayList<>();
        for (int i = 0; i < doctorList.size(); i++) {
            final Model_city objModel = doctorList.get(i);
            final String text = objModel.getCityName().toLowerCase();
            if (text.contains(pattern)) {
                objModel.setFlag_filter(true);
                filteredModelList.add(objModel);

            }
        }
        return filteredModelList;
    }

    /**
     * Setting empty text fires onTextChanged, which restores the full list before the icon is
     * hidden and the keyboard dismissed.
     */
    private void actionCloseSearch() {
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(this);
    }

    /**
     * The refresh spinner serves as a loading indicator here, and both the result and error panels
     * stay hidden until a reply is processed.
     */
    private void getCityList() {
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            // A preference that was never stored is sent as an empty string.
            jsonObject.put("havehospital", pref_.getString("HaveHospital", ""));
            jsonObject.put("havecareprovider", pref_.getString("HaveCareProvider", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        // The whole JSON body is Base64-encoded before sending, and the reply comes back through
        // WebserviceResponse tagged with requestCode_getCityList.
        webserviceCall.withBodyParameter(Global_variable.URL_addDoctors, requestCode_getCityList, Activity_pm_doctor_single_selection.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    private void init() {

        toolbar = findViewById(R.id.toolbar);
        // getCityList reads pref_, so it has to be assigned here, before that call in onCreate.
        pref_ = getSharedPreferences("MyPREFERENCES", PRIVATE_MODE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Select Doctor");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_pm_doctor_single_selection.this.finish();
            }

        });

        iv_close_serach = findViewById(R.id.iv_close_serach);
        ed_search = findViewById(R.id.ed_search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        tv_error.setText("No Doctors found");
        iv_error = findViewById(R.id.iv_error);
        iv_close_serach.setVisibility(View.INVISIBLE);

        Global_variable.pref = new PrefManager(this);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refreshl_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        //remove keyboard for edittext
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // getStringExtra returns null when the caller did not supply "from".
        str_from = getIntent().getStringExtra("from");

    }

    @Override
    public void WebserviceResponse(String result, Boolean flag, String errormsg_response, int requestcode) {

        Global_variable.PrintData("Request Code...." + requestcode);
        // The spinner stops on every reply, success or not. When flag is false nothing else on
        // screen changes.
        mSwipeRefreshLayout.setRefreshing(false);

        if (flag) {
            switch (requestcode) {


                case requestCode_getCityList:


                    ProcessDoctorList(result);

                    break;


            }
        }


    }

    /**
     * Builds a new adapter on each call, so a filtered list fully replaces the one shown before.
     * The listener set here is empty because taps are handled by the RecyclerTouchListener in
     * onCreate.
     */
    private void setRecycleView(List<Model_city> list) {

        mAdapter = new Adapter_city_selection(list, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_city_selection.ClickListener() {
        });
    }

    private void ProcessDoctorList(String result) {
        try {
            // The list is replaced before parsing, so a malformed reply leaves doctorList empty and
            // search then does nothing.
            doctorList = new ArrayList<Model_city>();
            JSONObject jobjMain = new JSONObject(String.valueOf(result));
            // The reply is a JSON object whose "Status" must be exactly "OK". Its "Data" field is
            // a Base64 string that decodes to a JSON array of doctors.
            if (jobjMain.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                JSONArray jArray = new JSONArray(Global_variable.decodeBase64(jobjMain.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jArray);

                if (jArray.length() > 0) {

                    // Only a caller that passes "from" as "addHospital" gets an extra first row
                    // with id "-1", which shifts every doctor's position down by one.
                    if (str_from != null && str_from.equals("addHospital")) {
                        Model_city objAll = new Model_city("-1", "All city");
                        doctorList.add(objAll);
                    }
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        // The id is the doctor's UserIDP, and the label joins salutation, first
                        // name and last name with single spaces. For example, "Dr", "First" and
                        // "Last" give "Dr First Last". A missing key throws and is caught below.
                        Model_city obj = new Model_city(jobj.getString("UserIDP"), jobj.getString("Salutation") + " " + jobj.getString("FirstName") + " " + jobj.getString("LastName"));
                        doctorList.add(obj);
                    }
                    setRecycleView(doctorList);

                } else {

                    // An OK status with an empty array shows the empty-state panel instead of the
                    // list.
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No Data to show");

                }

            } else {
                // Any status other than "OK" shows the generic error panel, and doctorList stays
                // empty.
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");

            }
        } catch (JSONException e) {
            // A JSON error is only logged, and no error panel is shown from here.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request started by getCityList when the screen is destroyed.
        webserviceCall.cancelRequest();
    }
}
