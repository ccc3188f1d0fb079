/*
 * Lets the user pick a hospital service location for the quick-call add-to-patient flow. Each
 * onStart and each swipe-refresh posts a Base64-encoded JSON request carrying a hospital id chosen
 * by user type. The reply arrives in WebserviceResponse under request code 0 and is decoded into
 * list_serviceLocation. When exactly one location comes back, it is chosen without a tap;
 * otherwise the list is shown and can be filtered by location text. A choice is copied into
 * PracticeManager.obj_quick_call_detail and two Global_variable fields, then Activity_Add_Patient
 * is started and this screen finishes.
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

public class Activity_pm_qc_service_location_for_user_pac extends AppCompatActivity implements WebserviceCallback {

    WebserviseCall webserviceCall = new WebserviseCall();
    RecyclerView recyclerView;
    ImageView ivClose, iv_error;
    Adapter_qc_service_location_list mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    EditText etSearch;
    CardView cvSearch;
    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;
    Toolbar toolbar;
    /**
     * Tag passed with the request and matched in WebserviceResponse's switch. It must be a
     * compile-time constant to be usable as a case label.
     */
    private final int requestCode_serviceLocationList = 0;
    /**
     * Sent to Activity_Add_Patient as an extra. It is "1" when the single returned location was
     * auto-selected and "0" when the user tapped a row.
     */
    private String service_listSizeStatus;
    private String operation_listSizeStatus;
    /**
     * The full list parsed from the last successful response. Search filtering reads from it but
     * never changes it.
     */
    ArrayList<Model_service_location_list> list_serviceLocation = new ArrayList<>();
    /**
     * Whatever list the current adapter was built from, either the full list or a filter result.
     * Tap positions are resolved against it, so it must be replaced every time the adapter is.
     */
    private ArrayList<Model_service_location_list> list_shown = new ArrayList<>();
    String message_no_confirm_appointment = "No data to show";


    /*---on Create Method-- */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        PracticeManager.ThemeCheck(Activity_pm_qc_service_location_for_user_pac.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_service_location_list);

        init();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-to-refresh repeats the same request onStart makes. The spinner is turned off again
        // in WebserviceResponse.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getServiceLocationList();
                    }
                }
        );

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // "0" records that this location came from a tap rather than from auto-selection
                // of a one-item result.
                service_listSizeStatus = "0";
                // The position is looked up in the list the adapter is currently showing.
                Model_service_location_list model_service_location_list = list_shown.get(position);
                // Every field of the chosen row is copied onto the shared quick-call object, which
                // must already exist at this point because it is dereferenced without a check. The
                // id and location name are also mirrored into Global_variable just below.
                PracticeManager.obj_quick_call_detail.setHospitalServiceLocationIDP(model_service_location_list.getHospitalServiceLocationIDP());
                PracticeManager.obj_quick_call_detail.setServiceIDP(model_service_location_list.getServiceIDP());
                PracticeManager.obj_quick_call_detail.setServiceName(model_service_location_list.getServiceName());
                PracticeManager.obj_quick_call_detail.setName(model_service_location_list.getName());
                PracticeManager.obj_quick_call_detail.setLocation(model_service_location_list.getLocation());
                PracticeManager.obj_quick_call_detail.setStatus(model_service_location_list.getStatus());

                Global_variable.locationIDPForAddtoPacList = model_service_location_list.getHospitalServiceLocationIDP();
                Global_variable.locationNameForAddtoPacList = model_service_location_list.getLocation();

                Intent i2 = new Intent(Activity_pm_qc_service_location_for_user_pac.this, Activity_Add_Patient.class);
                i2.putExtra("service_listSizeStatus", service_listSizeStatus);
                i2.putExtra("from", "addToPatientAddToPac");
                startActivity(i2);
                // The picker closes after handing off, so backing out of Activity_Add_Patient does
                // not return to this list.
                finish();

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }

    /**
     * Shows the refresh spinner and hides both the result and error panels until the response
     * handler decides which to show. For a "user" type the hospital id comes from the quick-call
     * object, falling back to an empty string when that object is null. For "hospital" it comes
     * from the login details. Any other type sends only Totalvalues.
     */
    private void getServiceLocationList() {
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                if (PracticeManager.obj_quick_call_detail != null) {
                    jsonObject.put("HospitalIDP", PracticeManager.obj_quick_call_detail.getHospitalIDP());
                } else {
                    jsonObject.put("HospitalIDP", "");
                }
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            jsonObject.put("Totalvalues", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The unencoded request is logged before encoding.
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The request body is sent Base64-encoded
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_service_location_list, requestCode_serviceLocationList, Activity_pm_qc_service_location_for_user_pac.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Binds the views, sets up the toolbar with an up arrow, gives the RecyclerView a vertical
     * linear layout, and wires live search plus the clear icon.
     */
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

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Edits made before any data has loaded are ignored, so filtering never runs on an
                // empty source.
                if (list_serviceLocation.size() == 0) {
                    return;
                }

                // The query is trimmed before matching. An empty query matches every row because
                // contains("") is true, so clearing the box restores the full list. A query with
                // no matches leaves the previous rows on screen, because the adapter is only
                // replaced when the result is non-empty.
                ArrayList<Model_service_location_list> mList = filterString(etSearch.getText().toString().trim());
                if (mList.size() > 0) {
                    setRecycleViewSearch(mList);
                }

                // Visibility uses the untrimmed length, so typing only spaces still shows the
                // clear icon.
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
            public void onClick(View view) {
                Global_variable.PrintData("Clickkkkk.....");
                // Clearing the text fires onTextChanged with an empty query, which re-shows all
                // locations.
                actionCloseSearch();
            }
        });
    }

    private void actionCloseSearch() {
        etSearch.setText("");
        ivClose.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(Activity_pm_qc_service_location_for_user_pac.this);
    }

    /**
     * Builds a fresh adapter for the given rows and records them in list_shown so that taps index
     * into the same list. An empty list swaps in the no-data panel and hides the search card.
     */
    private void setRecycleViewSearch(ArrayList<Model_service_location_list> mList) {

        if (mList.size() > 0) {
            list_shown = mList;
            mAdapter = new Adapter_qc_service_location_list(mList, Activity_pm_qc_service_location_for_user_pac.this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            cvSearch.setVisibility(View.GONE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * Case-insensitive substring match on the location field only, keeping source order. For
     * example, "WARD" matches "Main Ward" and "ward 2" but not a row whose only mention of "ward"
     * is in its service name. A new list is returned each time.
     */
    public ArrayList<Model_service_location_list> filterString(String inputString) {
        final String lowerCaseQuery = inputString.toLowerCase();
        ArrayList<Model_service_location_list> filteredModelList = new ArrayList<>();
        for (int i = 0; i < list_serviceLocation.size(); i++) {
            final Model_service_location_list model = list_serviceLocation.get(i);

            if (model.getLocation().toLowerCase().contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onBackPressed() {
        // "1".equals(...) tolerates a null status, which falls through to the default back
        // behaviour.
        if ("1".equals(operation_listSizeStatus)) {
            conFirmExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Posts to the UI thread and shows a Yes/No dialog. Yes opens Activity_pm_home and finishes
     * this screen. No just closes the dialog.
     */
    private void conFirmExit() {

        runOnUiThread(new Runnable() {
            public void run() {
                Log.d("UI thread", "I am the UI thread");

                AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_pm_qc_service_location_for_user_pac.this);
                builder1.setMessage("Do you want to cancel quick call ?");
                builder1.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Intent intent = new Intent(Activity_pm_qc_service_location_for_user_pac.this, Activity_pm_home.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                builder1.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        });
    }

    /**
     * The spinner is stopped before the status is checked, so it also stops on failure. A failed
     * call shows an error dialog. A successful call with any request code other than 0 is ignored.
     */
    @Override
    public void WebserviceResponse(String response, Boolean status, String requestMessage, int requestCode) {
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);
        if (status) {
            switch (requestCode) {
                case requestCode_serviceLocationList:
                    ProcessResponseServiceLocationList(response);
                    break;
            }
        } else {
            showErrorDialog("Some problem occurred");
        }
    }

    /**
     * Parses the reply and decides which panel to show. A Status of "OK" with a non-empty array
     * shows the list. "OK" with an empty array shows the "No data to show" message. Any other
     * status shows "Some Error Occurred".
     */
    private void ProcessResponseServiceLocationList(String response) {
        Global_variable.PrintData("response is :::::::::::::::::::::" + response);
        try {
            // The list is replaced before parsing, so old rows never mix with new ones. The
            // adapter and list_shown keep the old list until setRecycleView runs.
            list_serviceLocation = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            String status = jsonObject.getString("Status");
            if (status.equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                cvSearch.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // The "Data" field is itself a Base64 string that decodes to a JSON array of
                // locations.
                JSONArray arrData = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));

                Global_variable.PrintData("json data :::::::::: " + arrData);
                if (arrData.length() > 0) {
                    for (int i = 0; i < arrData.length(); i++) {
                        JSONObject object = arrData.getJSONObject(i);
                        // Every one of the six keys must be present. A missing key throws
                        // JSONException, which ends the loop with only the rows parsed so far and
                        // no adapter update.
                        Model_service_location_list model = new Model_service_location_list(object.getString("HospitalServiceLocationIDP"),
                                object.getString("ServiceIDP"), object.getString("ServiceName"), object.getString("Name"),
                                object.getString("Location"), object.getString("Status"));
                        list_serviceLocation.add(model);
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
            // A parse failure only logs the stack trace. No error panel is shown, and the result
            // panel may already have been made visible.
            e.printStackTrace();
        }
    }

    /**
     * Only called with a non-empty list. With one location, the quick-call object and globals are
     * filled exactly as for a tap, and Add Patient is launched at once.
     */
    private void setRecycleView() {
        if (list_serviceLocation.size() > 0) {
            // A single service location is selected automatically
            if (list_serviceLocation.size() == 1) {
                // Unlike a tap, this sends "1" so the next screen can tell the location was not
                // chosen by the user.
                service_listSizeStatus = "1";
                Model_service_location_list model_service_location_list = list_serviceLocation.get(0);
                PracticeManager.obj_quick_call_detail.setHospitalServiceLocationIDP(model_service_location_list.getHospitalServiceLocationIDP());
                PracticeManager.obj_quick_call_detail.setServiceIDP(model_service_location_list.getServiceIDP());
                PracticeManager.obj_quick_call_detail.setServiceName(model_service_location_list.getServiceName());
                PracticeManager.obj_quick_call_detail.setName(model_service_location_list.getName());
                PracticeManager.obj_quick_call_detail.setLocation(model_service_location_list.getLocation());
                PracticeManager.obj_quick_call_detail.setStatus(model_service_location_list.getStatus());

                Global_variable.locationIDPForAddtoPacList = model_service_location_list.getHospitalServiceLocationIDP();
                Global_variable.locationNameForAddtoPacList = model_service_location_list.getLocation();

                Intent i2 = new Intent(Activity_pm_qc_service_location_for_user_pac.this, Activity_Add_Patient.class);
                i2.putExtra("service_listSizeStatus", service_listSizeStatus);
                i2.putExtra("from", "addToPatientAddToPac");
                startActivity(i2);
                finish();
            }
            // This still runs after finish() in the one-item case, because finish() only schedules
            // closing and does not end the method.
            list_shown = list_serviceLocation;
            mAdapter = new Adapter_qc_service_location_list(list_serviceLocation, Activity_pm_qc_service_location_for_user_pac.this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            cvSearch.setVisibility(View.GONE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an "Error" typed message dialog. Its click callback does nothing here, so nothing else
     * changes when the user responds.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_qc_service_location_for_user_pac.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(message);
        customeMessageDialog.ShowDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here rather than in onCreate refreshes the list each time the activity becomes
        // visible again.
        getServiceLocationList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request started through the shared webserviceCall when the activity is
        // destroyed.
        webserviceCall.cancelRequest();
    }
}
