/*
 * Shows a searchable, selectable list of staff records fetched from a web service, and posts the
 * chosen records back so they are bound to a hospital. onCreate wires the views through init and
 * then calls getCityList, which sends the list request; replies come back through
 * WebserviceResponse, which dispatches by request code to ProcessHospitalList or
 * ProcesSubmitComplete. list_hospital is the shared state: it holds the full fetched list, which
 * the search filter reads, row clicks update and submit scans. Picking a city in the selection
 * screen sets Str_CityIDP and reloads the list, while a successful add-new result or a successful
 * submit closes this screen.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_add_hospital_to_my_list;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.List;

import model.Model_city;
import model.Model_hospital;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that every webserviceCall request made here reports back
 * through WebserviceResponse, keyed by the request code passed in.
 */
public class Activity_add_staff_to_my_list extends AppCompatActivity implements WebserviceCallback {

    Button btn_add_new_hospital, btn_submit_hospitals;
    Adapter_add_hospital_to_my_list mAdapter;
    ImageView iv_close_serach, iv_error;
    EditText ed_search;
    RecyclerView recyclerView;
    /**
     * The two web request codes must differ, because WebserviceResponse tells the list reply from
     * the submit reply only by this value.
     */
    private final int requestCode_getHospitalList = 13;
    private final int REQUESTCODE_add_hospital_user = 14;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    WebserviseCall webserviceCall = new WebserviseCall();
    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;
    /**
     * Holds the full list from the last load and is replaced on each ProcessHospitalList call; the
     * adapter may show a filtered subset that shares these same objects.
     */
    List<Model_hospital> list_hospital = new ArrayList<>();
    Toolbar toolbar;
    private ProgressDialog ringProgressDialog;
    /**
     * Activity request codes for startActivityForResult, which onActivityResult matches against.
     */
    public final int REQUEST_CODE_FOR_ADD_NEW_HOSPITAL = 1;
    public final int REQUEST_CODE_FOR_CITY_SELECTION = 2;
    FloatingActionButton fab_filter;
    /**
     * Stays empty until a city is picked, and is sent as CityIDP in every list request, including
     * swipe refreshes.
     */
    String Str_CityIDP = "";
    Model_city obj_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so it takes effect before the layout is
        // inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff_to_my_list);
        // init must run first, because getCityList touches mSwipeRefreshLayout and the result
        // panels that init looks up.
        init();
        getCityList();

        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCloseSearch();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh repeats the list request with the current Str_CityIDP, so a
                // chosen city filter is kept.
                getCityList();


            }
        });


        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until a list has loaded there is nothing to filter, so typing is ignored, and
                // the close icon is not updated either.
                if (list_hospital.size() == 0) return;
                List<Model_hospital> filteredList = filterString(ed_search.getText().toString().trim());

                System.out.println("size..." + filteredList.size());
                // The adapter is replaced only when something matches; with no match the rows from
                // the previous step stay on screen.
                if (filteredList.size() > 0) {
                    setRecycleView(filteredList);
                }
                // Uses the untrimmed length, so typing only spaces still shows the close icon even
                // though the filter trims the query.
                if (ed_search.getText().toString().length() > 0) {
                    iv_close_serach.setVisibility(View.VISIBLE);
                } else {
                    iv_close_serach.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        btn_add_new_hospital.setText("Add New Staff");
        btn_add_new_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_add_staff_to_my_list.this, Activity_add_new_staff.class);
                startActivityForResult(intent, REQUEST_CODE_FOR_ADD_NEW_HOSPITAL);
            }
        });


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes the adapter's current, possibly filtered, list, so the
                // selection is copied into list_hospital by matching getHospitalIDP; only the
                // first entry with that id is updated.
                mAdapter.check(position);
                Model_hospital m = mAdapter.get(position);
                // Mirror the adapter's selection state into the full list
                for (int i = 0; i < list_hospital.size(); i++) {
                    if (list_hospital.get(i).getHospitalIDP().equals(m.getHospitalIDP())) {
                        Model_hospital MObj = list_hospital.get(i);
                        MObj.setFlag_selected(m.isFlag_selected());
                        list_hospital.set(i, MObj);
                        break;
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        btn_submit_hospitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("add_hospital_user.php------>" + Global_variable.encrypt(Activity_add_staff_to_my_list.this, "add_hospital_user.php"));

                // Builds one {"UserIDP": id} object for each selected entry in the full list, so
                // selections hidden by the current search are still submitted.
                JSONArray jarray = new JSONArray();

                for (int i = 0; i < list_hospital.size(); i++) {
                    if (list_hospital.get(i).isFlag_selected()) {
                        Model_hospital m = list_hospital.get(i);
                        Global_variable.PrintData("Name....." + m.getHospitalName());

                        JSONObject sObject = new JSONObject();
                        try {
                            sObject.put("UserIDP", m.getHospitalIDP());
                            jarray.put(sObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                // Nothing selected means no request is sent and no progress dialog is shown.
                if (jarray.length() == 0) {
                    Toast.makeText(Activity_add_staff_to_my_list.this, "Select at least one hospital", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog opened here is dismissed in WebserviceResponse through closeDialogue
                // when the reply arrives.
                showdialogue("");


                JSONObject jsonObject = new JSONObject();
                try {


                    // HospitalIDP comes from the hospital login for "hospital" users and from
                    // Global_variable.hospitalIdpForManageHospital for "user" users; for any other
                    // type the key is left out.
                    if (Global_variable.getUserType().equals("hospital")) {
                        jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_add_staff_to_my_list.this).getHospitalIDP());
                    } else if (Global_variable.getUserType().equals("user")) {
                        jsonObject.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);

                    }

                    jsonObject.put("data", jarray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The JSON body is sent Base64-encoded, and the reply returns with
                // REQUESTCODE_add_hospital_user.
                webserviceCall.withBodyParameter(Global_variable.URL_BIND_STAFF, REQUESTCODE_add_hospital_user, Activity_add_staff_to_my_list.this, Global_variable.encodeBase64(jsonObject.toString()), false);

            }
        });

        fab_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra "from" = "addHospital" is passed to the city selection screen; the
                // picked city comes back in onActivityResult under
                // REQUEST_CODE_FOR_CITY_SELECTION.
                Intent intent = new Intent(Activity_add_staff_to_my_list.this, Activity_pm_city_selection.class);
                intent.putExtra("from", "addHospital");
                startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION);
            }
        });


    }

    private void showdialogue(String Str) {
        // The dialog is cancelable, so the user can dismiss it before the web reply arrives.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", Str, true);
        ringProgressDialog.setCancelable(true);
    }

    /**
     * Looks up the views and sets up the toolbar, list layout and refresh colours; it has to run
     * before any method that uses these fields.
     */
    private void init() {

        btn_add_new_hospital = findViewById(R.id.btn_add_new_hospital);
        btn_submit_hospitals = findViewById(R.id.btn_submit_hospitals);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


        }
        getSupportActionBar().setTitle("Add Staff to list");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow simply finishes the screen without sending anything.
                finish();

            }
        });
        iv_close_serach = findViewById(R.id.iv_close_serach);
        ed_search = findViewById(R.id.ed_search);

        recyclerView = findViewById(R.id.RV_trending_post);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        fab_filter = findViewById(R.id.fab_filter);
        iv_error = findViewById(R.id.iv_error);
        iv_close_serach.setVisibility(View.INVISIBLE);
        // Assigns a new PrefManager built on this activity to the shared static
        // Global_variable.pref.
        Global_variable.pref = new PrefManager(this);

        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        // Keeps the soft keyboard hidden when the screen opens, even though it has a search field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    /**
     * Matches case-insensitively on a substring of getHospitalName, for example "an" matches
     * "Anita"; an empty query matches every entry. Each match is flagged with
     * setFlag_filter(true), and entries that do not match are left as they are.
     */
    public List<Model_hospital> filterString(String query) {
        String lowerQuery = query.toLowerCase();
        List<Model_hospital> mBufferDataList = new ArrayList<>();
        for (int i = 0; i < list_hospital.size(); i++) {
            Model_hospital m = list_hospital.get(i);
            if (m.getHospitalName().toLowerCase().contains(lowerQuery)) {
                m.setFlag_filter(true);
                mBufferDataList.add(m);
            }
        }
        return mBufferDataList;
    }


    /**
     * Clearing the text fires onTextChanged with an empty query, which restores the full list in
     * the adapter whenever one has loaded.
     */
    private void actionCloseSearch() {
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(Activity_add_staff_to_my_list.this);
    }

    /**
     * Fetches the staff list from URL_staff_list for the current hospital and city. The spinner is
     * turned on and both result panels are hidden until WebserviceResponse handles the reply.
     */
    private void getCityList() {
        Global_variable.PrintData("call ::::::::: 2");
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {

            if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
            }
            jsonObject.put("CityIDP", Str_CityIDP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_staff_list, requestCode_getHospitalList, this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }


    /**
     * A new adapter is built on every call, so selection shown in the rows comes from the flags
     * already on the model objects; the registered ClickListener has no overrides.
     */
    private void setRecycleView(List<Model_hospital> list) {
        mAdapter = new Adapter_add_hospital_to_my_list(list, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_add_hospital_to_my_list.ClickListener() {
        });

    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String msg, int requestcode) {
        Global_variable.PrintData("Request Code...." + requestcode);
        // Runs for every reply, whatever its status, so the spinner and dialog never stay up; when
        // status is false nothing else changes and both panels stay hidden.
        mSwipeRefreshLayout.setRefreshing(false);
        closeDialogue();

        if (status) {
            switch (requestcode) {
                case requestCode_getHospitalList:
                    ProcessHospitalList(response);
                    break;

                case REQUESTCODE_add_hospital_user:
                    ProcesSubmitComplete(response);
                    break;

            }
        }
    }

    private void closeDialogue() {

        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {

            ringProgressDialog.dismiss();
        }
    }

    /**
     * A Status of "OK" shows the success dialog, whose button finishes the screen, and "ERROR"
     * shows the server's Message; any other status, or a parse failure, shows nothing.
     */
    private void ProcesSubmitComplete(String responce) {
        try {
            Global_variable.PrintData("responce ::: " + responce);
            JSONObject jsonObject = new JSONObject(String.valueOf(responce));
            if (jsonObject.getString("Status").equals("OK")) {
                showSucessDialog(jsonObject.getString("Message"));
            } else if (jsonObject.getString("Status").equals("ERROR")) {
                showErrorDialog(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSucessDialog(String msg) {
        CustomeMessageDialog confirmDialog = new CustomeMessageDialog(Activity_add_staff_to_my_list.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                finish();

            }
        });
        confirmDialog.setDialogTye("Sucess");
        confirmDialog.setDialogMssage(msg);
        confirmDialog.setCancelable(false);
        confirmDialog.ShowDialog();
    }

    private void showErrorDialog(String msg) {
        // The listener's onSucess is empty, so the "Retry" button does not resend the request from
        // here.
        CustomeMessageDialog confirmDialog = new CustomeMessageDialog(Activity_add_staff_to_my_list.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        confirmDialog.setButtonOkText("Retry");
        confirmDialog.setDialogTye("Error");
        confirmDialog.setDialogMssage(msg);

        confirmDialog.setCancelable(false);
        confirmDialog.ShowDialog();
    }

    /**
     * Resets list_hospital before parsing. If an element lacks UserIDP or StaffName, the
     * JSONException stops the loop; entries added before it stay in the list, but the adapter is
     * not rebuilt.
     */
    private void ProcessHospitalList(String o) {
        try {
            list_hospital = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(String.valueOf(o));
            if (jsonObject.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // "Data" holds a Base64-encoded JSON array, which is decoded before parsing.
                JSONArray jArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jArray);
                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        // Each element's UserIDP becomes the id later used for matching selections
                        // and for submission, and its StaffName becomes the name that filterString
                        // searches.
                        Model_hospital m = new Model_hospital(jObject.getString("UserIDP"), jObject.getString("StaffName"));
                        list_hospital.add(m);

                    }

                    setRecycleView(list_hospital);

                } else {
                    // An OK reply with an empty array shows the "No Data to show" panel instead of
                    // the list.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            super.onActivityResult(requestCode, resultCode, data);

            // After a new staff record is added successfully, the screen closes instead of
            // reloading its list.
            if (requestCode == REQUEST_CODE_FOR_ADD_NEW_HOSPITAL && resultCode == RESULT_OK) {
                finish();

            }

            // When a result comes back without an Intent, data is null and this throws; the empty
            // catch swallows it, so the city branch is skipped.
            Bundle extras = data.getExtras();

            // For example, picking a city with CityIDP "7" sets Str_CityIDP to "7" and calls
            // getCityList, so the new request carries CityIDP "7".
            if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION && resultCode == RESULT_OK) {
                obj_city = extras.getParcelable("value");
                Global_variable.PrintData("data recivedddd" + obj_city.getCityName());
                Str_CityIDP = obj_city.getCityIDP();
                getCityList();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding request through webserviceCall when the screen is destroyed.
        webserviceCall.cancelRequest();
    }
}
