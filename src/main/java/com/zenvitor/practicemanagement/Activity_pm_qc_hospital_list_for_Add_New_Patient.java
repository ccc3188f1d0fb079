/*
 * Lets the user pick a hospital for a new patient and records the choice in static fields of
 * Global_variable. Each onStart, and each pull-to-refresh, posts a Base64-encoded JSON body whose
 * endpoint and key depend on the user type. The reply reaches WebserviceResponse, which decodes it
 * into list_hospital. A single hospital is selected at once; otherwise the hospitals are listed,
 * and the search box filters them by name. A tap or the automatic pick calls
 * PracticeManager.GetQuickCallDetailByHospital, stores the name and IDP, and leaves through
 * onBackPressed. When the intent extra careProvider_listSizeStatus is "1", leaving first asks the
 * user to confirm.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_hospital_list;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
 * Implements WebserviceCallback so that webserviceCall can deliver the hospital-list reply to
 * WebserviceResponse on this activity.
 */
public class Activity_pm_qc_hospital_list_for_Add_New_Patient extends AppCompatActivity implements WebserviceCallback {


    Toolbar toolbar;
    RecyclerView recyclerView;
    Adapter_qc_hospital_list mAdapter;
    EditText etSearch;
    ImageView ivClose;
    CardView cvSearch;

    LinearLayout ll_recordFound, ll_error;
    ImageView iv_error;
    TextView tv_error;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Tags the list request so WebserviceResponse can route its reply. It must stay a constant
     * final int because it is used as a switch case label.
     */
    private final int requestCode_hospitalList = 0;

    /**
     * Holds the full, unfiltered server result. Each reply replaces it, and filterString always
     * searches it, so it can differ from the list the adapter currently shows.
     */
    ArrayList<Model_hospital_list> list_hospital = new ArrayList<>();
    WebserviseCall webserviceCall = new WebserviseCall();
    String message_no_confirm_appointment = "No data to show";
    /**
     * Read from the intent in init. The value "1" hides the up arrow and makes every exit go
     * through the confirm dialog.
     */
    private String careProvider_listSizeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever it applies is in place
        // before the layout is inflated.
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

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getHospitalList();
                    }
                }
        );

        // The position indexes the adapter's current list, which may be a filtered search result.
        // That is why the model comes from mAdapter and not from list_hospital.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Model_hospital_list model_hospital_list = mAdapter.getListObject(position);
                // Passes the hospital IDP and name, with every other argument as null.
                PracticeManager.GetQuickCallDetailByHospital(model_hospital_list.getHospitalIDP(), model_hospital_list.getHospitalName(),
                        null, null, null, null, null, null, null, null, null, null, null
                );
                // These static fields outlive this activity, so the selection stays available once
                // it has closed.
                Global_variable.hospitalNameForAddNewPatient=model_hospital_list.getHospitalName();
                Global_variable.hospitalIDPForAddNewPatient=model_hospital_list.getHospitalIDP();
                // Goes through onBackPressed instead of finish, so with status "1" the user sees
                // the cancel dialog instead of leaving directly.
                onBackPressed();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    //fetch list from server for doctor or hospital
    private void getHospitalList() {
        // The spinner stays on until WebserviceResponse turns it off, on both success and failure.
        mSwipeRefreshLayout.setRefreshing(true);

        // The default endpoint. It is kept for a "user" without a care provider, and for any user
        // type other than "user" or "hospital", which then sends an empty "{}" body.
        String url = Global_variable.URL_aqc_hospital_list;
        JSONObject jsonObject = new JSONObject();
        // Example: a "user" whose quick-call CareProviderIDP is "12" posts
        // {"CareproviderIDP":"12"} to the care-provider endpoint. A null or empty IDP, or no
        // quick-call detail at all, posts UserIDP to the default URL.
        if (Global_variable.getUserType().equals("user")) {
            if (PracticeManager.obj_quick_call_detail != null) {
                if (PracticeManager.obj_quick_call_detail.getCareProviderIDP() != null &&
                        !PracticeManager.obj_quick_call_detail.getCareProviderIDP().equals("")) {
                    url = Global_variable.URL_aqc_careprovider_hospital_list;//api calling based on careprovider

                    try {
                        jsonObject.put("CareproviderIDP", PracticeManager.obj_quick_call_detail.getCareProviderIDP());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        jsonObject.put("UserIDP", Global_variable.getIDP());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    jsonObject.put("UserIDP", Global_variable.getIDP());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (Global_variable.getUserType().equals("hospital")) {
            // Hospital logins use the linked-hospitals endpoint and send the logged-in hospital's
            // own IDP.
            url = Global_variable.URL_hospital_LinkedHospitalsForOPD;//api calling based on hospital
            try {
                if (Global_variable.getUserType().equals("hospital")) {
                    jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_pm_qc_hospital_list_for_Add_New_Patient.this).getHospitalIDP());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Both panels are hidden while loading, and the reply decides which one to show. On
        // failure they stay hidden behind the error dialog.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The JSON text is Base64-encoded before sending. The reply comes back through
        // WebserviceResponse carrying requestCode_hospitalList.
        webserviceCall.withBodyParameter(url, requestCode_hospitalList, this,
                Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    //initialize views and set listeners to it
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Hospital");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // add back arrow to toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.BLUE,
                Color.GREEN,
                Color.RED,
                Color.CYAN);

        ll_recordFound = findViewById(R.id.llRecorsFound);
        ll_error = findViewById(R.id.llErrorResultFound);
        tv_error = findViewById(R.id.tvErrorResultFound);
        iv_error = findViewById(R.id.ivErrorResultFound);

        etSearch = findViewById(R.id.etSearch);
        ivClose = findViewById(R.id.ivClose);
        cvSearch = findViewById(R.id.cvSearch);

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Only the exact string "1" changes behaviour; null or any other value leaves the normal
        // back handling.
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
                // Before any list has loaded, typing only edits the text and leaves the close icon
                // as it is.
                if (list_hospital.size() == 0) {

                    return;
                }
                // Only a non-empty match replaces the adapter. With no matches, the previously
                // shown rows stay on screen.
                ArrayList<Model_hospital_list> filteredList = filterString(etSearch.getText().toString().trim());
                if (filteredList.size() > 0) {
                    setRecycleViewSearch(filteredList);
                }
                // Uses the untrimmed length, so a query made only of spaces still shows the close
                // icon.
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

    //function to close search action
    private void actionCloseSearch() {
        // Clearing the text fires onTextChanged with an empty query. Every name contains the empty
        // string, so the full list is shown again.
        etSearch.setText("");
        ivClose.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(this);
    }

    //search hospital
    public ArrayList<Model_hospital_list> filterString(String query) {
        // Matching is a case-insensitive substring test. For example, the query "city" matches
        // both "City Hospital" and "Metrocity Clinic".
        query = query.toLowerCase();

        final ArrayList<Model_hospital_list> filteredModelList = new ArrayList<>();
        for (int i = 0; i < list_hospital.size(); i++) {
            final Model_hospital_list model = list_hospital.get(i);

            if (model.getHospitalName().toLowerCase().contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onBackPressed() {
        // With status "1", back only opens the dialog. Otherwise fromPatientScreen is cleared
        // before the normal back handling closes the activity.
        if (careProvider_listSizeStatus != null && careProvider_listSizeStatus.equals("1")) {
            conFirmExit();
        } else {
            Global_variable.fromPatientScreen = false;
            super.onBackPressed();
        }
    }

    //ask user to exit if he clicks back button
    private void conFirmExit() {

        // The dialog is built through runOnUiThread. When this is already the UI thread, the
        // runnable runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("UI thread", "I am the UI thread");
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_pm_qc_hospital_list_for_Add_New_Patient.this);
                builder1.setMessage("Do you want to cancel quick call ?");
                builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Calls finish directly, so this path does not reset
                        // Global_variable.fromPatientScreen.
                        finish();
                    }
                });

                builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }

    @Override
    public void WebserviceResponse(String result, Boolean flag, String msg, int requestCode) {
        // The refresh spinner is stopped before either branch, so it never stays on after a reply.
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);
        // A failed call shows a generic error dialog, and the list and error panels are not
        // updated.
        if (flag) {
            switch (requestCode) {
                case requestCode_hospitalList:
                    ProcessResponseHospitalList(result);
                    break;
            }
        } else {
            showErrorDialog("Some problem occurred");

        }
    }

    //handle hospital list response
    private void ProcessResponseHospitalList(String result) {
        try {
            // A new list on every reply keeps a refresh from appending duplicates. Later searches
            // then filter the fresh data.
            list_hospital = new ArrayList<>();
            // A null result becomes the text "null", which JSONObject rejects. The JSONException
            // is caught and only printed, so the screen stays as it was.
            JSONObject jObj = new JSONObject(String.valueOf(result));

            // Any Status other than "OK" shows the error panel with "Some Error Occurred" and
            // hides the search card.
            if (jObj.getString("Status").equals("OK")) {
                cvSearch.setVisibility(View.VISIBLE);
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);

                // Data carries Base64-encoded JSON array text, which is decoded before it is
                // parsed.
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jObj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object_list = jsonArray.getJSONObject(i);
                        Model_hospital_list model_hospital_list = null;
                        // Hospital logins get an empty third field. "user" logins take MessageUser
                        // from each entry.
                        if (Global_variable.getUserType().equals("hospital")) {
                            model_hospital_list = new Model_hospital_list(object_list.getString("HospitalIDP"),
                                    object_list.getString("HospitalName"), "");
                        } else if (Global_variable.getUserType().equals("user")) {
                            model_hospital_list = new Model_hospital_list(object_list.getString("HospitalIDP"),
                                    object_list.getString("HospitalName"), object_list.getString("MessageUser"));
                        }
                        list_hospital.add(model_hospital_list);
                    }
                    setRecycleView();
                } else {
                    cvSearch.setVisibility(View.GONE);
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    // An empty array is reported as "No data to show", not as an error.
                    tv_error.setText(message_no_confirm_appointment);

                }
            } else {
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

    //set hospital list to recycler view
    private void setRecycleView() {
        if (list_hospital.size() > 0) {
            // Exactly one hospital is picked without showing the list, taking the same steps as a
            // tap. With status "1", this opens the cancel dialog at once.
            if (list_hospital.size() == 1) {
                Model_hospital_list model_hospital_list = list_hospital.get(0);
                PracticeManager.GetQuickCallDetailByHospital(model_hospital_list.getHospitalIDP(), model_hospital_list.getHospitalName(),
                        null, null, null, null, null, null, null, null, null, null, null
                );
                Global_variable.hospitalNameForAddNewPatient=model_hospital_list.getHospitalName();
                Global_variable.hospitalIDPForAddNewPatient=model_hospital_list.getHospitalIDP();
                onBackPressed();
            } else {
                // Each call builds a new adapter over list_hospital, and later taps read positions
                // from it.
                mAdapter = new Adapter_qc_hospital_list(list_hospital, this);
                recyclerView.setAdapter(mAdapter);
            }

        } else {
            cvSearch.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    //set hospital list to recycler view on search
    private void setRecycleViewSearch(ArrayList<Model_hospital_list> list_hospital) {
        // The parameter shadows the field, so this method shows the given filtered list without
        // changing list_hospital.
        if (list_hospital.size() > 0) {
            mAdapter = new Adapter_qc_hospital_list(list_hospital, this);
            recyclerView.setAdapter(mAdapter);
        } else {
            cvSearch.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    //show error messages in case of response failure
    private void showErrorDialog(String message) {

        // The listener does nothing, so the dialog only informs the user and closing it triggers
        // no further action.
        CustomeMessageDialog cd = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }

        });
        cd.setDialogTye("Error");
        cd.setDialogMssage(message);
        cd.ShowDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart refreshes the list on every return to this screen. A single-hospital
        // result is then auto-selected again.
        getHospitalList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the outstanding request, if there is one, once this activity is destroyed.
        webserviceCall.cancelRequest();
    }
}
