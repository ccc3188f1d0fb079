/*
 * Shows the signed-in user's linked hospitals in a swipe-to-refresh list and fetches them from a
 * web service each time the screen starts or is pulled down. Each request is built as JSON,
 * Base64-encoded and sent through one shared WebserviseCall, and every reply comes back through
 * WebserviceResponse. That method routes on the request code to a parser for the list, for a
 * cancelled pending request or for an unbind. Tapping a row stores its index and sends a cancel or
 * unbind call based on the row's display status; a successful reply shows a message dialog and
 * reloads the list. The floating button opens the add-hospital screen.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_my_hospital;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_my_hospital;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback, so passing this to webserviceCall makes every reply, whatever its
 * request code, arrive in WebserviceResponse.
 */
public class Activity_pm_my_hospitals extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    LinearLayout ll_recordFound;
    ImageView iv_error;
    LinearLayout ll_error;
    FloatingActionButton fab_new_hospital;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressDialog ringProgressDialog;
    TextView tv_error;
    /**
     * One caller is shared by all three request types, and it is the instance that onDestroy
     * cancels.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * These codes tell WebserviceResponse which call a reply belongs to, so each value must stay
     * distinct from the others.
     */
    private final int requestCode_HospitalList = 0;
    private final int requestCode_cancel_hospital_request = 1;
    private final int requestCode_unbind_hospital = 2;
    /**
     * Position of the last tapped row, set by the adapter's click listener and read by
     * unbindHospital to pick the entry in list_hospital.
     */
    int selectedIndex;
    RecyclerView recyclerView;
    Adapter_my_hospital mAdapter;
    /**
     * Replaced by a new list on each non-empty list reply rather than cleared, and handed to the
     * adapter that setRecycleView builds.
     */
    ArrayList<Model_my_hospital> list_hospital = new ArrayList<>();
    PrefManager pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_my_hospitals);
        init();
        // Hides the add button while the list scrolls down and shows it on scroll up; the
        // visibility checks skip calls that would change nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //If scrolling down
                if (dy > 0 && fab_new_hospital.getVisibility() == View.VISIBLE) {
                    fab_new_hospital.hide();
                }//If scrolling up
                else if (dy < 0 && fab_new_hospital.getVisibility() != View.VISIBLE) {
                    fab_new_hospital.show();
                }
            }
        });
        fab_new_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewHospital();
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
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here rather than only in onCreate also refreshes the list on return from the
        // add-hospital screen, because onStart runs again when that screen closes.
        getHospitalList();
    }

    private void getHospitalList() {
        // The spinner is turned off in WebserviceResponse, which runs for a reply to any request
        // code.
        mSwipeRefreshLayout.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The body sent is the Base64 form of the JSON text, for example the encoding of
        // {"UserIDP":...} with the current user's id.
        webserviceCall.withBodyParameter(Global_variable.URL_my_hospitals, requestCode_HospitalList, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }


    @Override
    public void WebserviceResponse(String response, Boolean sucess, String errorMsg, int requestCode) {
        // These three steps run for every reply, success or failure: they stop the pull spinner,
        // close the progress dialog opened by unbindHospital and re-enable the list it disabled.
        mSwipeRefreshLayout.setRefreshing(false);
        closeDialogue();
        recyclerView.setEnabled(true);
        if (sucess) {
            switch (requestCode) {
                case requestCode_HospitalList:
                    ProcessResponseHospitalList(response);
                    break;

                case requestCode_cancel_hospital_request:
                    ProcessResponsecancel_hospital_request(response);
                    break;
                case requestCode_unbind_hospital:
                    ProcessResponseunbind_hospital(response);
                    break;
            }
        } else {
            // A failure whose message is exactly "internet unavailable" gets a connectivity text.
            // Any other failure starts with a generic text and then tries to replace it with the
            // Message field of the response; if the response is not JSON, the generic text stays.
            if (errorMsg.equals("internet unavailable")) {
                ll_error.setVisibility(View.VISIBLE);
                tv_error.setText("Please check internet connectivity");
            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some error occurred");

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String msg = jsonObject.getString("Message");
                    tv_error.setText(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On Status "OK" a success dialog is shown and the list is reloaded, so the unbound hospital
     * drops out of it. Any other status shows the server's Message. A missing key throws
     * JSONException, which is only printed.
     */
    private void ProcessResponseunbind_hospital(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            String status = jsonObject.getString("Status");
            if (status.equals("OK")) {
                showSucessDialog(jsonObject.getString("Message"));
                getHospitalList();
            } else {
                showErrorDialog(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handled the same way as an unbind: "OK" shows the message and reloads the list, and any
     * other status shows the message as an error.
     */
    private void ProcessResponsecancel_hospital_request(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            String status = jsonObject.getString("Status");
            if (status.equals("OK")) {
                showSucessDialog(jsonObject.getString("Message"));
                getHospitalList();
            } else {
                showErrorDialog(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is empty, so dismissing the dialog triggers nothing further.
     */
    private void showSucessDialog(String msg) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_my_hospitals.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("Sucess");
        customeMessageDialog.setDialogMssage(msg);
        customeMessageDialog.ShowDialog();
    }

    private void showErrorDialog(String msg) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_my_hospitals.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(msg);
        customeMessageDialog.ShowDialog();
    }

    /**
     * The Data field holds a Base64 string that decodes to a JSON array of hospital objects. Each
     * element must carry HospitalIDP, HospitalName and DisplayStatus; a missing key throws and
     * skips setRecycleView. For example, a two-element array yields a new two-item list that is
     * passed to setRecycleView.
     */
    private void ProcessResponseHospitalList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            String status = jsonObject.getString("Status");
            if (status.equals("OK")) {
                JSONArray mJsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("Response....My...Hospital...." + mJsonArray);
                if (mJsonArray.length() > 0) {
                    list_hospital = new ArrayList<>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject data_group = mJsonArray.getJSONObject(i);
                        Global_variable.PrintData("data_group...." + data_group);
                        Model_my_hospital model_my_hospital = new Model_my_hospital(
                                data_group.getString("HospitalIDP"),
                                data_group.getString("HospitalName"),
                                data_group.getString("DisplayStatus")
                        );
                        list_hospital.add(model_my_hospital);
                    }
                    setRecycleView(list_hospital);
                } else {
                    // An empty array shows the error area with whatever text and image it already
                    // holds and hides the list.
                    ll_error.setVisibility(View.VISIBLE);
                    ll_recordFound.setVisibility(View.GONE);
                }
            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addNewHospital() {
        startActivity(new Intent(Activity_pm_my_hospitals.this, Activity_add_hospital_to_my_list.class));
    }

    /**
     * Builds a fresh adapter on every load instead of updating the old one, then attaches the row
     * click listener to that new adapter.
     */
    private void setRecycleView(ArrayList<Model_my_hospital> list_hospital) {
        ll_error.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);
        mAdapter = new Adapter_my_hospital(list_hospital, Activity_pm_my_hospitals.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_my_hospital.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position matches list_hospital because the adapter was built from that same
                // list.
                selectedIndex = position;
                unbindHospital();
            }
        });

    }

    private void unbindHospital() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("HospitalIDP", list_hospital.get(selectedIndex).getHospitalIDP());
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The progress dialog and the disabled list hold until WebserviceResponse undoes both.
        showdialogue("");
        recyclerView.setEnabled(false);
        // The status is compared case-insensitively: "Pending" sends the cancel-request call and
        // "Approved" sends the unbind call. Both use the same JSON body with HospitalIDP and
        // UserIDP.
        if (list_hospital.get(selectedIndex).getDisplayStatus().equalsIgnoreCase("Pending")) {
            webserviceCall.withBodyParameter(Global_variable.URL_cancel_hospital_request, requestCode_cancel_hospital_request, this, Global_variable.encodeBase64(jsonObject.toString()), false);
        } else if (list_hospital.get(selectedIndex).getDisplayStatus().equalsIgnoreCase("Approved")) {
            webserviceCall.withBodyParameter(Global_variable.URL_unbind_hospital, requestCode_unbind_hospital, this, Global_variable.encodeBase64(jsonObject.toString()), false);
        }
    }

    private void showdialogue(String msg) {
        // An indeterminate dialog that the user can also cancel with back.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true);
        ringProgressDialog.setCancelable(true);
    }

    private void closeDialogue() {
        // The null check is needed because the dialog exists only after the first showdialogue
        // call.
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Sets the toolbar title, with white title text.
        getSupportActionBar().setTitle("Add Hospitals");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The spinner starts here so it already shows while onStart sends the first request.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        fab_new_hospital = findViewById(R.id.fab_new_hospital);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The layout manager is built with PracticeManager.mContext rather than this activity.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PracticeManager.mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both areas start hidden until the first reply decides which one to show.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        pref = new PrefManager(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels through the shared caller when the activity is destroyed, since a late reply
        // would otherwise reach WebserviceResponse and update views of a finished screen.
        webserviceCall.cancelRequest();
    }
}
