/*
 * Fetches a list of hospitals from a web service, lets the user filter it by name, and opens the
 * manage screen for the tapped hospital. onStart and swipe-to-refresh both call getHospitalList,
 * which posts the user id as Base64-encoded JSON. The reply comes back through WebserviceResponse,
 * which routes it by request code to ProcessResponseHospitalList; that method decodes the Base64
 * Data array into list_hospital and binds it. Typing in the search field filters list_hospital and
 * rebinds, while list_displayed follows whichever list the adapter holds so that tap positions
 * resolve correctly. When the launch extra careProvider_listSizeStatus is "1", the up arrow is
 * hidden and back asks for confirmation before going to the home screen.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_hospital_list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_hospital_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that webserviceCall can hand server replies back to
 * WebserviceResponse.
 */
public class Activity_Hospital_List_For_Manage_Hospital extends AppCompatActivity implements WebserviceCallback {
    RecyclerView recyclerView;
    Toolbar toolbar;
    TextView tv_error;
    ImageView iv_error;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout ll_error,ll_recordFound;
    /**
     * One request helper per activity; onDestroy cancels it.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Sent with the list request and checked in WebserviceResponse to route the reply; 0 is the
     * only code this screen uses.
     */
    private final int requestCode_hospitalList = 0;
    /**
     * Holds the full list from the latest parse and is the source that filterString searches; each
     * parse assigns a fresh ArrayList instead of clearing this one.
     */
    ArrayList<Model_hospital_list> list_hospital = new ArrayList<>();
    // list currently bound to the adapter (full or filtered)
    ArrayList<Model_hospital_list> list_displayed = new ArrayList<>();
    Adapter_qc_hospital_list mAdapter;
    EditText etSearch;
    ImageView ivClose;
    CardView cvSearch;
    /**
     * Shown in the error panel when the server returns an empty array or the list to bind is
     * empty.
     */
    String message_no_confirm_appointment = "No data to show";
    /**
     * Read from the launch intent in init; null when the extra is absent, which is handled the
     * same as any value other than "1".
     */
    private String careProvider_listSizeStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_hospital_list);
        // Must run before the listeners below, because it assigns toolbar, mSwipeRefreshLayout and
        // recyclerView.
        init();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts a new fetch; the spinner is switched off again in WebserviceResponse.
                getHospitalList();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(Activity_Hospital_List_For_Manage_Hospital.this, Activity_Manage_This_Hospital.class);
                // The position indexes list_displayed, not list_hospital, so after a filter keeps
                // the 2nd and 5th hospitals, tapping row 0 opens the 2nd hospital.
                intent.putExtra("hospitalIDP",list_displayed.get(position).getHospitalIDP());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


    }

    /**
     * Shows the spinner, hides both result panels and sends the request; the result arrives later
     * in WebserviceResponse tagged with requestCode_hospitalList.
     */
    private void getHospitalList() {
        mSwipeRefreshLayout.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            // Both panels stay hidden until the parsed response decides which one to show.
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        // The request body is the JSON text encoded as Base64.
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_hospital_list_admin, requestCode_hospitalList, Activity_Hospital_List_For_Manage_Hospital.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar6);
        toolbar.setTitle("Select Hospital");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);

        mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        ll_recordFound = findViewById(R.id.ll_1);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        etSearch = findViewById(R.id.etSearch);
        ivClose = findViewById(R.id.ivClose);
        cvSearch = findViewById(R.id.cvSearch);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // In the "1" case the up arrow is removed below and onBackPressed shows a confirmation
        // dialog.
        careProvider_listSizeStatus = getIntent().getStringExtra("careProvider_listSizeStatus");

        if (careProvider_listSizeStatus != null && careProvider_listSizeStatus.equals("1")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first successful load there is nothing to filter, so typing only
                // returns early.
                if (list_hospital.size() == 0)
                    return;
                // The query is trimmed here and lowercased inside filterString.
                ArrayList<Model_hospital_list> filterList = filterString(etSearch.getText().toString().trim());
                // An empty match leaves the current adapter and list_displayed unchanged, so the
                // rows already shown stay. Clearing the text matches every name, because
                // contains("") is true, and rebinds the full list.
                if (filterList.size() > 0) {
                    setRecycleViewSearch(filterList);
                }

                // Checks the untrimmed text, so input of only spaces still shows the close icon.
                if (etSearch.getText().toString().length() > 0) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("Clickkkkk.....");
                actionCloseSearch();
            }
        });
    }

    /**
     * setText("") fires onTextChanged, which rebinds the full list because an empty query matches
     * every name.
     */
    private void actionCloseSearch() {
        etSearch.setText("");
        ivClose.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(this);
    }

    /**
     * Case-insensitive substring match on the hospital name, kept in list_hospital order; for
     * example "apo" matches "Apollo Clinic". The result is a new list, so list_hospital itself is
     * not changed.
     */
    public ArrayList<Model_hospital_list> filterString(String searchString) {
        searchString = searchString.toLowerCase();
        ArrayList<Model_hospital_list> filterList = new ArrayList<>();
        for (int i = 0; i < list_hospital.size(); i++) {
            Model_hospital_list modelHospitalList = list_hospital.get(i);
            String actualList = modelHospitalList.getHospitalName().toLowerCase();
            if (actualList.contains(searchString)) {
                filterList.add(modelHospitalList);
            }
        }
        return filterList;
    }


    @Override
    public void onBackPressed() {
        // In the "1" launch mode back does not leave directly; the user must confirm first.
        if (careProvider_listSizeStatus != null && careProvider_listSizeStatus.equals("1")) {
            conFirmExit();
        } else {
            // Clears the shared flag before leaving, as the confirm path does.
            Global_variable.fromPatientScreen = false;
            super.onBackPressed();
        }
    }

    private void conFirmExit() {
        // onBackPressed already runs on the UI thread, so this Runnable runs immediately.
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d("UI thread", "I am the UI thread");
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Hospital_List_For_Manage_Hospital.this);
                builder.setMessage("Do you want to cancel quick call ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Global_variable.fromPatientScreen = false;
                        // On Yes the activity opens the home screen and finishes itself instead of
                        // returning to the previous screen.
                        Intent intent = new Intent(Activity_Hospital_List_For_Manage_Hospital.this, Activity_pm_home.class);
                        startActivity(intent);
                        finish();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only dismisses the dialog and leaves the list open.
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Stops the spinner for every outcome. A failed status shows the error dialog whatever the
     * request code, and the panels stay hidden as getHospitalList left them.
     */
    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int Request_code) {
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);
        if (status) {
            if (Request_code == requestCode_hospitalList) {
                ProcessResponseHospitalList(response);
            }
        } else {
            showErrorDialog("Some problem occurred");
        }
    }

    /**
     * Three outcomes: Status "OK" with rows binds the list; "OK" with an empty array shows the
     * no-data panel; any other status shows the error panel. A JSONException is only printed, so
     * the screen keeps whatever state it had reached.
     */
    private void ProcessResponseHospitalList(String response) {
        try {
            // Reset before parsing so old rows never mix with new ones; if parsing throws partway,
            // this list holds only the rows read so far.
            list_hospital = new ArrayList<>();
            JSONObject json = new JSONObject(String.valueOf(response));
            String str_Status = json.getString("Status");
            if (str_Status.equals("OK")) {
                cvSearch.setVisibility(View.VISIBLE);
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // Data is a Base64-encoded string that decodes to a JSON array of hospitals.
                JSONArray dataArray = new JSONArray(Global_variable.decodeBase64(json.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + dataArray);
                if (dataArray.length() > 0)/*Success*/ {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        Model_hospital_list modelHospitalList = new Model_hospital_list(
                                obj.getString("HospitalIDP"),
                                obj.getString("HospitalName"),
                                obj.getString("CityName") + "-" + obj.getString("Area")
                        );
                        list_hospital.add(modelHospitalList);
                    }
                    setRecycleView(list_hospital);
                } else /*NO data*/ {
                    cvSearch.setVisibility(View.GONE);
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
                }
            } else /*Failed*/ {
                cvSearch.setVisibility(View.GONE);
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
     * Builds a new adapter on each call and points list_displayed at the same list, so click
     * positions match the rows shown.
     */
    private void setRecycleView(ArrayList<Model_hospital_list> hospitalArrayList) {
        if (hospitalArrayList.size() > 0) {
            mAdapter = new Adapter_qc_hospital_list(hospitalArrayList, Activity_Hospital_List_For_Manage_Hospital.this);
            recyclerView.setAdapter(mAdapter);
            list_displayed = hospitalArrayList;
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * Same binding as setRecycleView, used for search results; onTextChanged only calls it with a
     * non-empty list.
     */
    private void setRecycleViewSearch(ArrayList<Model_hospital_list> hospitalArrayList) {
        if (hospitalArrayList.size() > 0) {
            mAdapter = new Adapter_qc_hospital_list(hospitalArrayList, this);
            recyclerView.setAdapter(mAdapter);
            list_displayed = hospitalArrayList;
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    private void showErrorDialog(String message) {
        // The listener does nothing, so the dialog only informs and takes no follow-up action.
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the activity becomes visible, including on return from
        // Activity_Manage_This_Hospital; the new data binds the full list even if search text is
        // still entered.
        getHospitalList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in progress on webserviceCall after the activity is destroyed.
        webserviceCall.cancelRequest();
    }
}
