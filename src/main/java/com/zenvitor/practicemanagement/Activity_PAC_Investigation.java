/*
 * Shows a pull-to-refresh list of staff entries for the current hospital and sends an unbind
 * request when a row is tapped. The list is fetched from the hospital staffs endpoint every time
 * the screen starts or is pulled down. Every request goes out through one shared WebserviseCall
 * object, and every reply comes back to WebserviceResponse, which routes it by integer request
 * code. The HospitalIDP sent with each request depends on the global user type. The list builder
 * and the row click handler share list_hospital and selectedIndex, so a tap always reads the list
 * built by the last successful load.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_pac_investigation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
 * Implementing WebserviceCallback makes this activity the single receiver for the replies to both
 * the list request and the unbind request.
 */
public class Activity_PAC_Investigation extends AppCompatActivity implements WebserviceCallback  {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayout ll_recordFound, ll_error;
    WebserviseCall webserviceCall = new WebserviseCall();
    FloatingActionButton fab_new_hospital;
    ImageView iv_error;

    /**
     * These constants are the case labels of the switch in WebserviceResponse. They must remain
     * compile-time constants with distinct values, or the switch will not compile.
     */
    private final int requestCode_HospitalList = 0;
    private final int requestCode_cancel_hospital_request = 1;
    private final int requestCode_unbind_hospital = 2;
    Adapter_pac_investigation mAdapter;
    Toolbar toolbar;
    TextView tv_error;
    PrefManager pref;
    private ProgressDialog ringProgressDialog;
    Button btnAddInvestigation;
    /**
     * Holds the adapter position of the last tapped row. It is set just before unbindHospital
     * reads list_hospital at that index.
     */
    int selectedIndex;

    /**
     * Replaced with a new list on each non-empty load. The adapter built in setRecycleView
     * receives this same reference.
     */
    ArrayList<Model_my_hospital> list_hospital = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so it is in place when
        // the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pac_investigations);

        init();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive dy means the content scrolled down, so the button hides; a negative
                // dy shows it again. The visibility checks skip calls that would not change
                // anything.
                if (dy > 0 && fab_new_hospital.getVisibility() == View.VISIBLE) {
                    fab_new_hospital.hide();
                } else if (dy < 0 && fab_new_hospital.getVisibility() != View.VISIBLE) {
                    fab_new_hospital.show();
                }
            }
        });

        //click of add floating button
        fab_new_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               addNewHospital();
            }
        });

        // Pulling down reruns the same load that onStart performs.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHospitalList();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading in onStart, not onCreate, means the list is fetched again when the user
        // returns from the add-staff or investigation screens.
        getHospitalList();
    }

    /**
     * Turns the spinner on, builds a body containing only HospitalIDP, Base64-encodes the JSON
     * text, and posts it with the list request code. If the user type is neither "hospital" nor
     * "user", the body sent is an empty object.
     */
    private void getHospitalList(){
        mSwipeRefreshLayout.setRefreshing(true);
        JSONObject json = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("hospital")){
                json.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")){
                json.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + json);
        webserviceCall.withBodyParameter(Global_variable.URL_hospital_staffs, requestCode_HospitalList, Activity_PAC_Investigation.this, Global_variable.encodeBase64(json.toString()), false);
    }

    @Override
    public void WebserviceResponse(String result, Boolean status, String message, int requestCode) {
        // Every reply, whether it succeeded or failed, stops the spinner, closes any progress
        // dialog and re-enables the list that unbindHospital disabled.
        mSwipeRefreshLayout.setRefreshing(false);
        closeDialogue();
        recyclerView.setEnabled(true);
        if (status) {
            switch (requestCode) {
                case requestCode_HospitalList:
                    ProcessResponseHospitalList(result);
                    break;
                case requestCode_cancel_hospital_request:
                    ProcessResponsecancel_hospital_request(result);
                    break;
                case requestCode_unbind_hospital:
                    ProcessResponseunbind_hospital(result);
                    break;
            }
        } else {
            // The internet case matches this exact message string. For any other failure the code
            // tries to read "Message" from the body; if the body is not a JSON object, the text
            // stays "Some error occurred".
            if (message.equals("internet unavailable")) {
                ll_error.setVisibility(View.VISIBLE);
                tv_error.setText("Please check internet connectivity");
            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some error occurred");
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    tv_error.setText(jsonObject.getString("Message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void ProcessResponseunbind_hospital(String result) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(result));
            if (jsonObject.getString("Status").equals("OK")){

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
     * Handles the reply to the unbind request, which unbindHospital sends under this code. On
     * "Status" OK it shows the server message in a success dialog and reloads the list; otherwise
     * it shows that message as an error.
     */
    private void ProcessResponsecancel_hospital_request(String result) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(result));
            if (jsonObject.getString("Status").equals("OK")){

                showSucessDialog(jsonObject.getString("Message"));
                getHospitalList();

            } else {
                showErrorDialog(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void showSucessDialog(String Message){

        // The dialog listener is empty, so closing the dialog triggers nothing further.
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_PAC_Investigation.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customeMessageDialog.setDialogTye("Sucess");
        customeMessageDialog.setDialogMssage(Message);
        customeMessageDialog.ShowDialog();
    }

    private void showErrorDialog(String Message){

        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_PAC_Investigation.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(Message);
        customeMessageDialog.ShowDialog();
    }

    /**
     * The reply's "Data" field is itself a Base64-encoded JSON array. Each element supplies
     * "UserIDP" and "StaffName" for one row, and the third model field is left empty. A missing
     * key throws a JSONException, which is caught here, so the adapter is not rebuilt.
     */
    private void ProcessResponseHospitalList(String result) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(result));
            if (jsonObject.getString("Status").equals("OK")){
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("Response....My...Hospital...." + jsonArray);
                // An empty array shows the error panel with whatever text tv_error already holds.
                // That is "No Investigations Added" from init, unless an earlier failure replaced
                // it.
                if (jsonArray.length() > 0) {
                    list_hospital = new ArrayList<>();
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject jsonObject_data_group = jsonArray.getJSONObject(k);
                        Global_variable.PrintData("data_group...." + jsonObject_data_group);

                        Model_my_hospital model_my_hospital = new Model_my_hospital
                                (jsonObject_data_group.getString("UserIDP"),
                                        jsonObject_data_group.getString("StaffName"),"");
                        list_hospital.add(model_my_hospital);
                    }

                    setRecycleView(list_hospital);
                } else {
                    ll_error.setVisibility(View.VISIBLE);
                    ll_recordFound.setVisibility(View.GONE);
                }

            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addNewHospital() {
        startActivity(new Intent(Activity_PAC_Investigation.this, Activity_add_staff_to_my_list.class));
    }

    /**
     * Swaps the error panel for the list and builds a new adapter on every load. A row click
     * stores the position and sends the unbind request at once, with no confirmation step.
     */
    private void setRecycleView(ArrayList<Model_my_hospital> list) {
        ll_error.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);
        mAdapter = new Adapter_pac_investigation(list, Activity_PAC_Investigation.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_pac_investigation.ClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                selectedIndex = pos;
                unbindHospital();

            }
        });
    }

    /**
     * Sends the tapped row's value from getHospitalIDP as "UserIDP", along with the same
     * HospitalIDP rule used for loading. The progress dialog and the disabled list stay in place
     * until WebserviceResponse receives the reply.
     */
    private void unbindHospital(){

        JSONObject json = new JSONObject();
        try {
            json.put("UserIDP", list_hospital.get(selectedIndex).getHospitalIDP());
            if (Global_variable.getUserType().equals("hospital")){
                json.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")){
                json.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + json);

        showdialogue("");
        recyclerView.setEnabled(false);
        webserviceCall.withBodyParameter(Global_variable.URL_STAFF_UNBIND, requestCode_cancel_hospital_request, Activity_PAC_Investigation.this, Global_variable.encodeBase64(json.toString()), false);
    }

    private void showdialogue(String msg) {
        // The dialog can be cancelled with back. The reply still arrives afterwards, and
        // closeDialogue then finds the dialog no longer showing.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true);
        ringProgressDialog.setCancelable(true);
    }

    private void closeDialogue() {
        // The null check matters because list replies can arrive before any progress dialog has
        // ever been created.
        if (ringProgressDialog != null && ringProgressDialog.isShowing() == true)
            ringProgressDialog.dismiss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared request object when the screen is destroyed, so a late reply does not
        // try to update views that are gone.
        webserviceCall.cancelRequest();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbarNotification);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("PAC Investigations");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        // The spinner starts at once, before the first load begins in onStart.
        mSwipeRefreshLayout.setRefreshing(true);
        // Scheme colors for animation
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.BLUE,
                Color.GREEN,
                Color.RED,
                Color.CYAN
        );

        btnAddInvestigation = findViewById(R.id.btnAddInvestigation);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        fab_new_hospital = findViewById(R.id.fab_new_hospital);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        // This default text is what the error panel shows when a load returns an empty array.
        tv_error.setText("No Investigations Added");

        recyclerView = findViewById(R.id.mHospitalRecycler);

        recyclerView.setHasFixedSize(true);
        // The layout manager is built with the app-wide PracticeManager.mContext rather than this
        // activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(PracticeManager.mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both panels start hidden; the first reply decides which one appears.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        pref = new PrefManager(this);

        // Opens the investigation selection screen with empty "AppoinmentIDP" and "from" extras,
        // so it starts with no appointment attached.
        btnAddInvestigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_PAC_Investigation.this, Activity_anaesthesia_records_entry_POA_physical_investigation_select.class);
                intent.putExtra("AppoinmentIDP", "");
                intent.putExtra("from", "");
                startActivity(intent);
            }
        });
    }
}
