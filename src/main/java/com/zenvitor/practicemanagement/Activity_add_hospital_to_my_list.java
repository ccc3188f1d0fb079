/*
 * Lets the user pick hospitals from a list fetched from the server and submit the chosen ones for
 * their account. getCityList posts the user id and the current city filter. The reply comes back
 * through WebserviceResponse, which routes by request code to ProcessHospitalList (fills
 * list_hospital and builds the adapter) or to ProcesSubmitComplete. Taps change selection through
 * the adapter and are copied onto the matching entry in list_hospital, which is the source for
 * both search filtering and the submit payload. City selection and adding a new hospital run as
 * separate activities whose results return through onActivityResult.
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
 * Implements WebserviceCallback so that webserviceCall can hand every network reply back to
 * WebserviceResponse on this activity.
 */
public class Activity_add_hospital_to_my_list extends AppCompatActivity implements WebserviceCallback {

    Button btn_add_new_hospital, btn_submit_hospitals;

    Toolbar toolbar;
    ImageView iv_close_serach, iv_error;
    EditText ed_search;

    RecyclerView recyclerView;
    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;

    FloatingActionButton fab_filter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ProgressDialog ringProgressDialog;
    /**
     * The two request codes are the only way WebserviceResponse tells a hospital-list reply from a
     * submit reply, so they must stay distinct.
     */
    private final int requestCode_getHospitalList = 13;
    private final int REQUESTCODE_add_hospital_user = 14;
    WebserviseCall webserviceCall = new WebserviseCall();

    Adapter_add_hospital_to_my_list mAdapter;
    /**
     * Full unfiltered hospital list and the record of which entries are selected.
     * ProcessHospitalList replaces it on every load, so selections do not survive a refresh or a
     * city change.
     */
    List<Model_hospital> list_hospital = new ArrayList<>();

    /**
     * Activity request codes, matched against the requestCode in onActivityResult.
     */
    public final int REQUEST_CODE_FOR_ADD_NEW_HOSPITAL = 1;
    public final int REQUEST_CODE_FOR_CITY_SELECTION = 2;

    /**
     * Starts empty and is sent as CityIDP on each load. It changes only when a city comes back
     * from the city selection screen.
     */
    String Str_CityIDP = "";
    Model_city obj_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        PracticeManager.ThemeCheck(Activity_add_hospital_to_my_list.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hospital_to_my_list);
        // init must run before getCityList, because getCityList uses the swipe layout and the
        // visibility containers that init looks up.
        init();
        getCityList();

        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionCloseSearch();
            }
        });

        /** for swipe screen for refresh*/
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the list with the city filter that is currently set.
                getCityList();
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Before the first successful load, or after a failed one, there is nothing to
                // filter, so typing changes nothing.
                if (list_hospital.size() == 0) {
                    return;
                }
                // Filters on the trimmed text. For example, typing " city " searches for "city".
                List<Model_hospital> filteredModelList = filterString(ed_search.getText().toString().trim());
                System.out.println("size..." + filteredModelList.size());
                // When nothing matches, the recycler view keeps showing whatever list it had
                // before.
                if (filteredModelList.size() > 0) {
                    setRecycleView(filteredModelList);
                }
                // Uses the untrimmed length, so typing only spaces still shows the close icon.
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
        btn_add_new_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent obj_add_hospital = new Intent(Activity_add_hospital_to_my_list.this, Activity_add_new_hospital.class);
                startActivityForResult(obj_add_hospital, REQUEST_CODE_FOR_ADD_NEW_HOSPITAL);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Activity_add_hospital_to_my_list.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The adapter updates its own item first, and its flag is then read back. The
                // match uses HospitalIDP because position indexes the adapter's list, which may be
                // a filtered subset of list_hospital.
                mAdapter.check(position);
                Model_hospital tapped = mAdapter.get(position);
                for (int i = 0; i < list_hospital.size(); i++) {
                    if (list_hospital.get(i).getHospitalIDP().equals(tapped.getHospitalIDP())) {
                        Model_hospital match = list_hospital.get(i);
                        match.setFlag_selected(tapped.isFlag_selected());
                        list_hospital.set(i, match);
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
            public void onClick(View view) {

                Global_variable.PrintData("add_hospital_user.php------>" + Global_variable.encrypt(Activity_add_hospital_to_my_list.this, "add_hospital_user.php"));

                // Collects one {"HospitalIDP": ...} object for each selected entry in
                // list_hospital, including entries hidden by the current search text.
                JSONArray array = new JSONArray();
                for (int i = 0; i < list_hospital.size(); i++) {
                    if (list_hospital.get(i).isFlag_selected()) {
                        Model_hospital model = list_hospital.get(i);
                        Global_variable.PrintData("Name....." + model.getHospitalName());
                        JSONObject object = new JSONObject();

                        try {
                            object.put("HospitalIDP", model.getHospitalIDP());
                            array.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Stops before any network call when nothing is selected.
                if (array.length() == 0) {
                    Toast.makeText(Activity_add_hospital_to_my_list.this, "Select at least one hospital", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The body has the form {"UserIDP": ..., "data": [{"HospitalIDP": ...}, ...]} and
                // is Base64-encoded before it is sent.
                JSONObject object = new JSONObject();
                try {
                    object.put("UserIDP", Global_variable.getIDP());
                    object.put("data", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Global_variable.PrintData("json object ::: " + object);

                // The progress dialog stays up until WebserviceResponse calls closeDialogue.
                showdialogue("");
                webserviceCall.withBodyParameter(Global_variable.URL_add_hospital_user, REQUESTCODE_add_hospital_user, Activity_add_hospital_to_my_list.this, Global_variable.encodeBase64(object.toString()), false);
            }
        });

        fab_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_select_area = new Intent(Activity_add_hospital_to_my_list.this, Activity_pm_city_selection.class);
                // The "from" extra tells the city selection screen which caller opened it.
                intent_select_area.putExtra("from", "addHospital");
                startActivityForResult(intent_select_area, REQUEST_CODE_FOR_CITY_SELECTION);
            }
        });
    }

    private void showdialogue(String msg) {
        // Shows an indeterminate dialog that the user can cancel. ringProgressDialog keeps the
        // reference so closeDialogue can dismiss it later.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true);
        ringProgressDialog.setCancelable(true);
    }

    private void init() {
        btn_add_new_hospital = findViewById(R.id.btn_add_new_hospital);
        btn_submit_hospitals = findViewById(R.id.btn_submit_hospitals);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be set as the support action bar before getSupportActionBar returns it.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Add hospitals to list");
        toolbar.setTitleTextColor(Color.WHITE);
        // The navigation icon closes the screen without submitting anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_close_serach = findViewById(R.id.iv_close_serach);
        ed_search = findViewById(R.id.ed_search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        fab_filter = findViewById(R.id.fab_filter);

        iv_error = findViewById(R.id.iv_error);
        // Hidden until the search box holds text.
        iv_close_serach.setVisibility(View.INVISIBLE);

        // Replaces the shared static Global_variable.pref with a new PrefManager on this activity
        // each time the screen is created.
        Global_variable.pref = new PrefManager(this);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        // Keeps the soft keyboard hidden when the screen opens, even though the search box is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Case-insensitive substring match on the hospital name. For example, "city" matches "North
     * City Hospital" but not "General Hospital". An empty query matches every entry. Matches are
     * marked with flag_filter true, and nothing here clears that flag on entries that no longer
     * match.
     */
    public List<Model_hospital> filterString(String query) {
        query = query.toLowerCase();
        List<Model_hospital> filteredModelList = new ArrayList<>();
        for (int i = 0; i < list_hospital.size(); i++) {
            final Model_hospital model = list_hospital.get(i);
            final String text = model.getHospitalName().toLowerCase();
            if (text.contains(query)) {
                model.setFlag_filter(true);
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void actionCloseSearch() {
        // Clearing the text fires onTextChanged, which filters with an empty query and so shows
        // the full list again.
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(Activity_add_hospital_to_my_list.this);
    }

    private void getCityList() {
        Global_variable.PrintData("call ::::::::: 2");

        // The refresh spinner stays on until WebserviceResponse clears it. Both result containers
        // are hidden while the request is pending.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject object = new JSONObject();
        try {
            object.put("UserIDP", Global_variable.getIDP());
            // An empty Str_CityIDP is sent as it is when no city has been chosen.
            object.put("CityIDP", Str_CityIDP);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + object);

        webserviceCall.withBodyParameter(Global_variable.URL_hospital_list, requestCode_getHospitalList, this, Global_variable.encodeBase64(object.toString()), false);
    }

    private void setRecycleView(List<Model_hospital> hospitals) {
        // Builds a new adapter on every call, so mAdapter always refers to the list on screen, and
        // tap positions index that list.
        mAdapter = new Adapter_add_hospital_to_my_list((hospitals), Activity_add_hospital_to_my_list.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_add_hospital_to_my_list.ClickListener() {


        });
    }

    @Override
    public void WebserviceResponse(String response, Boolean flag_status, String error, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);
        // Clears the spinner and the dialog for every reply, successful or not, before
        // dispatching.
        mSwipeRefreshLayout.setRefreshing(false);
        closeDialogue();
        // Only successful replies are parsed. On failure, the indicators are cleared and nothing
        // else happens.
        if (flag_status) {
            switch (requestCode) {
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

    private void ProcesSubmitComplete(String response) {
        try {
            Global_variable.PrintData("responce ::: " + response);
            JSONObject objResult = new JSONObject(String.valueOf(response));

            // Only the statuses "OK" and "ERROR" produce a dialog. Any other status is ignored.
            if (objResult.getString("Status").equals("OK")) {
                showSucessDialog(objResult.getString("Message"));

            } else if (objResult.getString("Status").equals("ERROR")) {

                showErrorDialog(objResult.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSucessDialog(String strMessage) {
        CustomeMessageDialog obj_dial = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                // Confirming the success dialog closes the screen.
                finish();
            }
        });
        obj_dial.setDialogTye("Sucess");
        obj_dial.setDialogMssage(strMessage);
        obj_dial.setCancelable(false);
        obj_dial.ShowDialog();
    }

    private void showErrorDialog(String strMessage) {
        CustomeMessageDialog obj_dial = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        // The error dialog's button is labelled "Retry", and its listener does nothing.
        obj_dial.setButtonOkText("Retry");
        obj_dial.setDialogTye("Error");
        obj_dial.setDialogMssage(strMessage);
        obj_dial.setCancelable(false);
        obj_dial.ShowDialog();
    }

    private void ProcessHospitalList(String response) {
        try {
            // The list is reset before parsing, so a non-OK status leaves it empty, and search
            // then returns early.
            list_hospital = new ArrayList<>();
            JSONObject objResult = new JSONObject(String.valueOf(response));
            if (objResult.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);

                // The "Data" field holds a Base64 string that decodes to the JSON array of
                // hospitals.
                JSONArray JData = new JSONArray(Global_variable.decodeBase64(objResult.getString("Data")));

                Global_variable.PrintData("json data :::::::::: " + JData);

                if (JData.length() > 0) {
                    for (int i = 0; i < JData.length(); i++) {
                        JSONObject json = JData.getJSONObject(i);

                        // Each item needs both HospitalIDP and HospitalName. A missing key throws
                        // JSONException, which ends the loop with the list partly filled and the
                        // adapter not rebuilt.
                        Model_hospital model = new Model_hospital(
                                json.getString("HospitalIDP"),
                                json.getString("HospitalName"));
                        list_hospital.add(model);
                    }
                    setRecycleView(list_hospital);
                } else {
                    // An OK status with an empty array shows the "No Data to show" state instead
                    // of the list.
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No Data to show");
                }
            } else {
                // Any status other than OK shows the error state.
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
            // After a new hospital is added, the screen closes instead of reloading the list.
            if (requestCode == REQUEST_CODE_FOR_ADD_NEW_HOSPITAL && resultCode == RESULT_OK) {
                finish();
            }
            // When the result carries no Intent, the exception raised here is caught by the empty
            // catch block, and nothing further happens.
            Bundle b = data.getExtras();
            if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION && resultCode == RESULT_OK) {
                obj_city = b.getParcelable("value");
                Global_variable.PrintData("data recivedddd" + obj_city.getCityName());
                // Stores the chosen city id and reloads the hospitals for that city.
                Str_CityIDP = obj_city.getCityIDP();
                getCityList();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending webserviceCall request when the activity is destroyed.
        webserviceCall.cancelRequest();
    }
}
