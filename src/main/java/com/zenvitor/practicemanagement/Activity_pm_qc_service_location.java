/*
 * Shows a searchable list of service locations for a quick call and passes the chosen one on to
 * the price-category screen. getServiceLocationList sends a Base64-encoded JSON body to the web
 * service. For "user" accounts the hospital ID comes from the shared quick-call detail, and for
 * "hospital" accounts it comes from the hospital login; the reply reaches WebserviceResponse, is
 * parsed into list_serviceLocation and is shown by setRecycleView. The search box filters that
 * list by location text, and list_shown always holds the same list as the adapter so taps map to
 * the right row. A tap and the single-result shortcut both copy the row into
 * PracticeManager.obj_quick_call_detail before starting the next screen.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_service_location_list;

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

import model.Model_service_location_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so the WebserviseCall instance can return results to
 * WebserviceResponse, tagged with the request code passed in getServiceLocationList.
 */
public class Activity_pm_qc_service_location extends AppCompatActivity implements WebserviceCallback {

    LinearLayout ll_recordFound, ll_error;
    EditText etSearch;
    ImageView ivClose;
    CardView cvSearch;
    RecyclerView recyclerView;
    Toolbar toolbar;
    TextView tv_error;
    ImageView iv_error;
    Adapter_qc_service_location_list mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Sent with the request and compared in WebserviceResponse, which ignores any other code.
     */
    private final int requestCode_serviceLocationList = 0;
    /**
     * service_listSizeStatus goes to the next screen: "1" when a single result was auto-forwarded,
     * "0" when the row was tapped. operation_listSizeStatus comes from the intent, and a value of
     * "1" hides the up arrow and makes back ask for confirmation.
     */
    private String service_listSizeStatus, operation_listSizeStatus;
    /**
     * Full list from the latest response. It is replaced by a new list on every response, so
     * filtering always works on the newest data.
     */
    ArrayList<Model_service_location_list> list_serviceLocation = new ArrayList<>();
    /**
     * Starts empty and is reassigned whenever a new adapter is set, so a tapped position indexes
     * the same list the adapter draws.
     */
    private ArrayList<Model_service_location_list> list_shown = new ArrayList<>();
    /**
     * Set on the first single-result forward and never cleared in this class, so later refetches
     * that return one row just show the list.
     */
    private boolean singleAutoForwarded = false;
    String message_no_confirm_appointment = "No data to show";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_service_location_list);
        // init assigns toolbar, mSwipeRefreshLayout and recyclerView, so it must run before the
        // listeners below are attached.
        init();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly without the confirmation that onBackPressed shows; when
                // operation_listSizeStatus is "1" the up arrow is hidden, so this path is not
                // offered then.
                finish();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh reissues the same request, and WebserviceResponse stops
                        // the spinner whether it succeeds or fails.
                        getServiceLocationList();
                    }
                }
        );
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // "0" tells the price-category screen that the location was picked by hand rather
                // than forwarded automatically.
                service_listSizeStatus = "0";
                // position refers to the list currently shown by the adapter, which is the
                // filtered list while a search filter is active.
                Model_service_location_list datamodel = list_shown.get(position);
                PracticeManager.obj_quick_call_detail.setHospitalServiceLocationIDP(datamodel.getHospitalServiceLocationIDP());
                PracticeManager.obj_quick_call_detail.setServiceIDP(datamodel.getServiceIDP());
                PracticeManager.obj_quick_call_detail.setServiceName(datamodel.getServiceName());
                PracticeManager.obj_quick_call_detail.setName(datamodel.getName());
                PracticeManager.obj_quick_call_detail.setLocation(datamodel.getLocation());
                PracticeManager.obj_quick_call_detail.setStatus(datamodel.getStatus());

                Intent intent = new Intent(Activity_pm_qc_service_location.this, Activity_pm_qc_price_category.class);
                intent.putExtra("service_listSizeStatus", service_listSizeStatus);
                startActivity(intent);
                // Hospital accounts close this screen, so back from the price-category screen
                // skips it; user accounts keep it on the stack and refetch in onStart on return.
                if (Global_variable.getUserType().equals("hospital")) {
                    finish();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    private void getServiceLocationList() {
        // Both panels are hidden while loading so stale rows or an old error don't show; they are
        // shown again in ProcessResponseServiceLocationList.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject object = new JSONObject();
        try {
            // The user type picks the source of HospitalIDP; "user" sends an empty string when no
            // quick-call detail exists, and any other type sends no HospitalIDP key.
            if (Global_variable.getUserType().equals("user")) {
                if (PracticeManager.obj_quick_call_detail != null) {
                    object.put("HospitalIDP", PracticeManager.obj_quick_call_detail.getHospitalIDP());
                } else {
                    object.put("HospitalIDP", "");
                }
            } else if (Global_variable.getUserType().equals("hospital")) {
                object.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            object.put("Totalvalues", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        // The JSON text is Base64-encoded as the body, and the request code routes the reply back
        // through WebserviceResponse.
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_service_location_list, requestCode_serviceLocationList, Activity_pm_qc_service_location.this, Global_variable.encodeBase64(object.toString()), false);
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Service Location");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        ll_recordFound = findViewById(R.id.ll_recordFound);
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

        // Read once when the screen is created, then compared with "1" here and in onBackPressed.
        operation_listSizeStatus = getIntent().getStringExtra("operation_listSizeStatus");
        if (operation_listSizeStatus.equals("1")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any data has arrived, typing does nothing, and the close icon is not
                // updated either.
                if (list_serviceLocation.size() == 0) {
                    return;
                }
                // The query is trimmed here and lowercased in filterString, so " Ward " searches
                // for "ward".
                ArrayList<Model_service_location_list> filterListNew = filterString(etSearch.getText().toString().trim());
                // An empty match leaves the previous list in the adapter. An empty query matches
                // every row because contains("") is true, so clearing the text restores the full
                // list.
                if (filterListNew.size() > 0) {
                    setRecycleViewSearch(filterListNew);
                }

                // Uses the untrimmed length, so a lone space still shows the close icon.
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

    private void actionCloseSearch() {
        // Setting empty text fires onTextChanged, which restores the full list through the
        // empty-query match.
        etSearch.setText("");
        ivClose.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(Activity_pm_qc_service_location.this);
    }

    private void setRecycleViewSearch(ArrayList<Model_service_location_list> list_serviceSearch) {
        if (list_serviceSearch.size() > 0) {
            // Switching list_shown to the filtered list keeps tap positions aligned with what the
            // adapter displays.
            list_shown = list_serviceSearch;
            mAdapter = new Adapter_qc_service_location_list(list_serviceSearch, this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            cvSearch.setVisibility(View.GONE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    //following method is used for the filter
    public ArrayList<Model_service_location_list> filterString(String currentString) {
        // Case-insensitive substring match on the location only; for example "nor" matches both
        // "North Wing" and "Minor OT".
        currentString = currentString.toLowerCase();

        final ArrayList<Model_service_location_list> filtered_List = new ArrayList<>();
        for (int i = 0; i < list_serviceLocation.size(); i++) {

            Model_service_location_list list = list_serviceLocation.get(i);
            final String text = list.getLocation().toLowerCase();
            if (text.contains(currentString)) {
                filtered_List.add(list);
            }
        }
        return filtered_List;
    }

    @Override
    public void onBackPressed() {
        // Only when the flow was started with operation_listSizeStatus "1" does back need
        // confirmation; otherwise it behaves normally.
        if (operation_listSizeStatus.equals("1")) {
            conFirmExit();
        } else {
            super.onBackPressed();
        }
    }

    private void conFirmExit() {
        // Called from onBackPressed on the UI thread, so runOnUiThread runs the block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("UI thread", "I am the UI thread");
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_pm_qc_service_location.this);
                builder.setMessage("Do you want to cancel quick call ?");

                // "Yes" abandons the quick call by opening the home screen and finishing this one;
                // "No" only dismisses the dialog.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(Activity_pm_qc_service_location.this, Activity_pm_home.class);
                        startActivity(intent);
                        finish();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccess, String message, int requestCode) {
        // The spinner stops and the list is re-enabled for both success and failure.
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);
        if (isSuccess) {
            if (requestCode == requestCode_serviceLocationList) {
                ProcessResponseServiceLocationList(response);
            }
        } else {
            // On failure the panels stay hidden, as getServiceLocationList left them, and only the
            // dialog explains the problem.
            showErrorDialog("Some problem occurred");
        }
    }

    private void ProcessResponseServiceLocationList(String response) {
        Global_variable.PrintData("response is :::::::::::::::::::::" + response);
        try {
            // The list is emptied before parsing, so a non-OK status leaves it empty and search
            // stays inactive. list_shown still refers to the previous list until an adapter is
            // set.
            list_serviceLocation = new ArrayList<>();
            JSONObject obj = new JSONObject(String.valueOf(response));
            // Only Status "OK" is treated as data; Data holds a Base64 string that decodes to a
            // JSON array.
            if (obj.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                cvSearch.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                JSONArray jsonData = new JSONArray(Global_variable.decodeBase64(obj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonData);

                // A successful but empty array shows the "No data to show" panel and hides search.
                if (jsonData.length() > 0) {
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject jsonObjectService = jsonData.getJSONObject(i);

                        // Each field is read with getString, so a missing key throws, stops
                        // parsing and skips setRecycleView through the catch below.
                        Model_service_location_list model_serviceLocation = new Model_service_location_list(
                                jsonObjectService.getString("HospitalServiceLocationIDP"),
                                jsonObjectService.getString("ServiceIDP"),
                                jsonObjectService.getString("ServiceName"),
                                jsonObjectService.getString("Name"),
                                jsonObjectService.getString("Location"),
                                jsonObjectService.getString("Status"));
                        list_serviceLocation.add(model_serviceLocation);
                    }
                    setRecycleView();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    cvSearch.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                cvSearch.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {

            // Parse errors are only logged; the spinner is already off, so the screen keeps the
            // panel state set before the failure.
            e.printStackTrace();
        }
    }

    private void setRecycleView() {
        if (list_serviceLocation.size() > 0) {
            // With exactly one location the user is forwarded without choosing. For example, a
            // first response of one row forwards, but a refetch after returning that again has one
            // row only shows the list.
            if (list_serviceLocation.size() == 1 && !singleAutoForwarded) {
                singleAutoForwarded = true;
                // "1" tells the next screen that the location was chosen automatically.
                service_listSizeStatus = "1";
                Model_service_location_list datamodel = list_serviceLocation.get(0);
                PracticeManager.obj_quick_call_detail.setHospitalServiceLocationIDP(datamodel.getHospitalServiceLocationIDP());
                PracticeManager.obj_quick_call_detail.setServiceIDP(datamodel.getServiceIDP());
                PracticeManager.obj_quick_call_detail.setServiceName(datamodel.getServiceName());
                PracticeManager.obj_quick_call_detail.setName(datamodel.getName());
                PracticeManager.obj_quick_call_detail.setLocation(datamodel.getLocation());
                PracticeManager.obj_quick_call_detail.setStatus(datamodel.getStatus());

                Intent intent = new Intent(Activity_pm_qc_service_location.this, Activity_pm_qc_price_category.class);
                intent.putExtra("service_listSizeStatus", service_listSizeStatus);
                startActivity(intent);
                // Same rule as a tap: hospital accounts drop this screen from the stack.
                if (Global_variable.getUserType().equals("hospital")) {
                    finish();
                }
            }
            // The adapter is filled even after forwarding, so a user account returning here sees
            // the list.
            list_shown = list_serviceLocation;
            mAdapter = new Adapter_qc_service_location_list(list_serviceLocation, this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            cvSearch.setVisibility(View.GONE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    private void showErrorDialog(String errorMsg) {
        // The dialog's confirm callback is empty, so dismissing it leaves the screen unchanged.
        final CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(errorMsg);
        customeMessageDialog.ShowDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads in onStart rather than onCreate, so the list is re-fetched every time the screen
        // becomes visible again, including on return from the price-category screen. With a single
        // result, the automatic forward happens only once.
        getServiceLocationList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebserviseCall belongs to this activity, so its request is cancelled when the
        // activity is destroyed.
        webserviceCall.cancelRequest();
    }
}
