/*
 * Lists the staff linked to one hospital and lets the user detach a member by tapping a row.
 * onStart and pull-to-refresh call getHospitalList, which posts a Base64-encoded JSON body holding
 * HospitalIDP through WebserviseCall. The single WebserviceResponse callback routes each reply by
 * request code: the list parser rebuilds list_hospital and a new adapter, while the unbind handler
 * shows a dialog and refetches. The floating button opens the add-staff screen, and the hospital
 * id comes either from the login details or from Global_variable.hospitalIdpForManageHospital,
 * depending on user type.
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

import androidx.annotation.NonNull;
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

public class Activity_pm_my_Staff extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    /**
     * One WebserviseCall instance sends every request of this screen, which lets onDestroy cancel
     * them through a single cancelRequest call.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    TextView tv_error;
    ImageView iv_error;
    /**
     * Request codes let the shared WebserviceResponse callback tell which request finished; 0
     * marks the staff list fetch.
     */
    private final int requestCode_HospitalList = 0;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout ll_error, ll_recordFound;
    RecyclerView recyclerView;
    FloatingActionButton fab_new_hospital;
    PrefManager pref;
    /**
     * Unbind requests are sent with code 1, so their replies land in
     * ProcessResponsecancel_hospital_request.
     */
    private final int requestCode_cancel_hospital_request = 1;
    private final int requestCode_unbind_hospital = 2;
    private ProgressDialog ringProgressDialog;
    /**
     * Rows shown by the adapter. Each successful fetch replaces this list, and unbindHospital
     * reads it at selectedIndex.
     */
    ArrayList<Model_my_hospital> list_hospital = new ArrayList<>();
    Adapter_my_hospital mAdapter;
    /**
     * Position of the last tapped row, set just before unbindHospital reads list_hospital at that
     * index.
     */
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_my_hospitals);


        // init must run first, because the listeners below dereference recyclerView,
        // fab_new_hospital and mSwipeRefreshLayout, which stay null until init looks them up.
        init();


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the button and scrolling up (dy < 0) shows it
                // again. The visibility checks skip calls when the button is already in the wanted
                // state.
                if (dy > 0 && fab_new_hospital.getVisibility() == View.VISIBLE) {
                    fab_new_hospital.hide();
                } else if (dy < 0 && fab_new_hospital.getVisibility() != View.VISIBLE) {
                    fab_new_hospital.show();
                }
            }
        });

        fab_new_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewHospital();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only reissues the list request. The spinner is stopped in
                // WebserviceResponse whatever the outcome.
                getHospitalList();
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate also reloads the list when the user comes back
        // from the add-staff screen, so a newly added member shows up.
        getHospitalList();

    }



    private void getHospitalList(){
        mSwipeRefreshLayout.setRefreshing(true);
        JSONObject obj  = new JSONObject();
        try {
            // A "hospital" login takes its id from the stored login details, and a "user" takes
            // the hospital picked for management. Any other user type sends an empty object.
            if(Global_variable.getUserType().equals("hospital")){
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_pm_my_Staff.this).getHospitalIDP());

            }else if(Global_variable.getUserType().equals("user")){
                obj.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        // The JSON body is Base64-encoded before sending, and the reply's Data field is decoded
        // the same way in ProcessResponseHospitalList. The reply arrives later in
        // WebserviceResponse.
        webserviceCall.withBodyParameter(Global_variable.URL_hospital_staffs, requestCode_HospitalList, Activity_pm_my_Staff.this, Global_variable.encodeBase64(obj.toString()),false);

    }

    /**
     * Callback for every request. It first clears all busy indicators (refresh spinner, progress
     * dialog, disabled list) whatever the outcome, then dispatches on request_code.
     */
    @Override
    public void WebserviceResponse(String response, Boolean result, String error, int request_code) {
        mSwipeRefreshLayout.setRefreshing(false);
        closeDialogue();
        recyclerView.setEnabled(true);
        if (result) {
            switch (request_code) {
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
            // A missing connection gets a fixed message. Any other failure shows a generic text,
            // which is replaced by the server's Message when the error body parses as JSON with
            // that key.
            if (error.equals("internet unavailable")) {
                ll_error.setVisibility(View.VISIBLE);
                tv_error.setText("Please check internet connectivity");
            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found,null));
                tv_error.setText("Some error occurred");
                JSONObject obj = null;
                try {
                    obj = new JSONObject(String.valueOf(response));
                    String message = obj.getString("Message");
                    tv_error.setText(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Reached only for request code 2. On status "OK" it shows the message and reloads the list.
     */
    private void ProcessResponseunbind_hospital(String responseString) {


        JSONObject obj = null;
        try {
            obj = new JSONObject(String.valueOf(responseString));

            String status = obj.getString("Status");
            if (status.equals("OK")) {
                String message = obj.getString("Message");
                showSucessDialog(message);
                getHospitalList();
            } else {
                String message = obj.getString("Message");
                showErrorDialog(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles replies to unbindHospital. Status "OK" shows the server message in a success dialog
     * and refetches, so the detached member disappears from the list. Any other status shows the
     * message as an error. A body that is not JSON or lacks Status or Message is only logged.
     */
    private void ProcessResponsecancel_hospital_request(String responseString) {


        JSONObject obj = null;
        try {
            obj = new JSONObject(String.valueOf(responseString));

            String status = obj.getString("Status");
            if (status.equals("OK")) {
                String message = obj.getString("Message");
                showSucessDialog(message);
                getHospitalList();

            } else {
                String message = obj.getString("Message");
                showErrorDialog(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * The listener's onSucess is empty, so dismissing this dialog triggers nothing further.
     */
    private void showSucessDialog(String message) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_pm_my_Staff.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("Sucess");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();

    }
    private void showErrorDialog(String message) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_pm_my_Staff.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();
    }

    /**
     * Data holds a Base64 string whose decoded text is a JSON array of staff objects. Each object
     * needs UserIDP, StaffName, MobileNo and Photo. A missing key throws JSONException, which
     * aborts the whole parse and leaves the previous rows on screen.
     */
    private void ProcessResponseHospitalList(String responseString) {


        JSONObject obj = null;
        try {
            obj = new JSONObject(String.valueOf(responseString));

            String status = obj.getString("Status");
            if (status.equals("OK")) {
                String msg_response = obj.getString("Data");

                JSONArray jsonarray_TagList = new JSONArray(Global_variable.decodeBase64(msg_response));
                Global_variable.PrintData("Response....My...Hospital...." + jsonarray_TagList);

                // An empty array shows the error panel with the "This Hospital has No Staff" text
                // set in init, unless an earlier error already replaced that text.
                if (jsonarray_TagList.length() > 0) {

                        // A new list is built instead of clearing the old one in place, so the
                        // current adapter keeps its data until setRecycleView installs a new
                        // adapter.
                        list_hospital = new ArrayList<>();
                        for (int i = 0; i < jsonarray_TagList.length(); i++) {
                            JSONObject data_group = jsonarray_TagList.getJSONObject(i);
                            Global_variable.PrintData("data_group...." + data_group);


                            // The third argument is left empty for staff; the surgeons screen
                            // passes a Type value in a five-argument form instead.
                            Model_my_hospital mObj = new Model_my_hospital(data_group.getString("UserIDP"), data_group.getString("StaffName"), "", data_group.getString("MobileNo"));
                            String img_user = data_group.getString("Photo");
                            mObj.setPhoto(img_user);

                            list_hospital.add(mObj);

                        }
                        // Called once, after the loop, so the adapter receives the complete list.
                        setRecycleView(list_hospital);


                } else {
                    ll_error.setVisibility(View.VISIBLE);
                    ll_recordFound.setVisibility(View.GONE);
                }

            } else {
                // A non-OK status puts the server's Message in the error panel; appending "" only
                // makes it a string.
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found,null));
                String message = obj.getString("Message");
                tv_error.setText(message + "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens the add-staff screen; onStart refetches the list when this screen returns.
     */
    private void addNewHospital() {
        Intent i = new Intent(Activity_pm_my_Staff.this,Activity_add_staff_to_my_list.class);
        startActivity(i);


    }
    /**
     * Swaps the error panel for the list and builds a new adapter on each call, so the row click
     * listener has to be registered again each time.
     */
    private void setRecycleView(ArrayList<Model_my_hospital> data_list) {

        ll_error.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);

        mAdapter = new Adapter_my_hospital(data_list, Activity_pm_my_Staff.this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new Adapter_my_hospital.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A tap sends the unbind request at once, with no confirmation step.
                selectedIndex = position;
                unbindHospital();

            }


        });


    }
    /**
     * Posts the tapped row's UserIDP together with a HospitalIDP chosen the same way as in
     * getHospitalList. The progress dialog and disabled RecyclerView remain until
     * WebserviceResponse clears them.
     */
    private void unbindHospital(){
        JSONObject obj  = new JSONObject();
        try {
            // The value the row model returns from getHospitalIDP is sent as the UserIDP of the
            // member to detach.
            obj.put("UserIDP", list_hospital.get(selectedIndex).getHospitalIDP());
            if(Global_variable.getUserType().equals("hospital")){
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_pm_my_Staff.this).getHospitalIDP());

            }else if(Global_variable.getUserType().equals("user")){
                obj.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + obj);
        showdialogue("");
        recyclerView.setEnabled(false);
        // The reply is tagged with requestCode_cancel_hospital_request and is therefore handled by
        // ProcessResponsecancel_hospital_request.
        webserviceCall.withBodyParameter(Global_variable.URL_STAFF_UNBIND, requestCode_cancel_hospital_request, Activity_pm_my_Staff.this, Global_variable.encodeBase64(obj.toString()),false);

    }
    /*-------------------Dialogue----------------------------*/
    private void showdialogue(String msg) {
        // Indeterminate and cancelable, so the user can dismiss it before the reply arrives.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true);
        ringProgressDialog.setCancelable(true);

    }
    private void closeDialogue() {
        // The null check covers replies to list fetches, which never create a dialog.
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }



    /**
     * Looks up the views and sets the starting state: both panels hidden and the refresh spinner
     * already running until the first reply.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Add Staff");
        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);


        ll_recordFound = findViewById(R.id.ll_recordFound);

        fab_new_hospital = findViewById(R.id.fab_new_hospital);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        // Default empty-list text. The error paths in the callbacks may overwrite it later.
        tv_error.setText("This Hospital has No Staff");


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The layout manager is built with the application-wide PracticeManager.mContext instead
        // of this activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PracticeManager.mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        pref = new PrefManager(Activity_pm_my_Staff.this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks WebserviseCall to cancel outstanding requests once the screen is gone.
        webserviceCall.cancelRequest();
    }
}
