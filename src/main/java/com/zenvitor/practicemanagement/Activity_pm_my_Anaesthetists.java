/*
 * Shows the anaesthetists linked to one hospital and lets the user grant or revoke admin status
 * for a row, or remove that row. Each operation builds a JSON body, posts it with webserviceCall
 * and tags it with a request code. Every reply comes back through WebserviceResponse, which
 * dispatches on that code. A successful action triggers getHospitalList again, so the screen
 * always ends on fresh server data. A row click first stores its position in selectedIndex, and
 * the request builders then read list_hospital at that index. The hospital id comes from the login
 * details when the user type is "hospital" and from Global_variable.hospitalIdpForManageHospital
 * when it is "user".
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

public class Activity_pm_my_Anaesthetists extends AppCompatActivity implements WebserviceCallback {
    Toolbar toolbar;

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request codes passed to withBodyParameter and handed back as WebserviceResponse's
     * requestCode; they must stay distinct compile-time constants to work as the switch's case
     * labels there.
     */
    private final int requestCode_HospitalList = 0;
    private final int requestCode_cancel_hospital_request = 1;
    private final int requestCode_unbind_hospital = 2;
    private final int requestCode_makeOrRemoveAdmin = 3;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    LinearLayout ll_error, ll_recordFound;

    /**
     * Rows from the last non-empty successful fetch. selectedIndex indexes into this list, so it
     * must hold the same rows the adapter is showing.
     */
    ArrayList<Model_my_hospital> list_hospital = new ArrayList<>();
    ImageView iv_error;
    TextView tv_error;
    RecyclerView recyclerView;
    PrefManager pref;
    private ProgressDialog ringProgressDialog;
    FloatingActionButton fab_new_hospital;
    Adapter_my_hospital mAdapter;
    /**
     * Set by the row click listener before makeOrRemoveAdmin or unbindHospital runs; both read
     * list_hospital at this position.
     */
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate and setContentView, so anything it sets on the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_my_hospitals);

        // Must run before the listeners below, because it assigns recyclerView, fab_new_hospital
        // and mSwipeRefreshLayout; without it these calls would hit null fields.
        init();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If scrolling downward and FAB is visible, hide it
                if (dy > 0 && fab_new_hospital.getVisibility() == View.VISIBLE) {
                    fab_new_hospital.hide();
                } else if (dy < 0 && fab_new_hospital.getVisibility() != View.VISIBLE) {
                    // If scrolling upward and FAB is hidden, show it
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

                // Pull-to-refresh reissues the same list request; WebserviceResponse turns the
                // spinner off again.
                getHospitalList();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate also reloads the list when the user comes back
        // from the add screen opened by addNewHospital.
        getHospitalList();
    }

    private void getHospitalList() {

        // The spinner stays on until WebserviceResponse clears it, whatever the outcome.
        mSwipeRefreshLayout.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        try {
            // getUserType must not return null here, since equals is called on it. For any type
            // other than "hospital" or "user", the request goes out with no HospitalIDP.
            if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);
        // The JSON text is passed through Global_variable.encodeBase64 before sending. The reply
        // arrives asynchronously in WebserviceResponse with requestCode_HospitalList.
        webserviceCall.withBodyParameter(Global_variable.URL_hospital_anaesthetists, requestCode_HospitalList, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String error, int requestCode) {

        // All busy indicators are reset for every request code and outcome: the refresh spinner,
        // the progress dialog and the list disabled by the action methods.
        mSwipeRefreshLayout.setRefreshing(false);
        closeDialogue();
        recyclerView.setEnabled(true);
        if (status) {

            // There is no default case, so a reply with an unknown code is ignored apart from the
            // reset above.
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

                case requestCode_makeOrRemoveAdmin:

                    ProcessMakeOrRemoveAdmin(response);
                    break;
            }

        } else {

            // The error text is matched exactly. For a lost connection only the message changes
            // and the icon stays as it was. Any other failure sets the no-result icon and tries to
            // show the server's Message.
            if (error.equals("internet unavailable")) {
                ll_error.setVisibility(View.VISIBLE);
                tv_error.setText("Please check internet connectivity");

            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some error occurred");
                try {
                    // String.valueOf turns a null response into "null", which JSONObject rejects
                    // with a JSONException, so "Some error occurred" stays on screen. The same
                    // happens for a body without a Message key.
                    JSONObject jsonObject_error = new JSONObject(String.valueOf(response));
                    tv_error.setText(jsonObject_error.getString("Message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Status "OK" shows the server message as a success and refetches the list so the admin badge
     * updates. Any other status shows the message as an error. A missing Status or Message key
     * throws, and then no dialog appears.
     */
    private void ProcessMakeOrRemoveAdmin(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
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
     * Same handling as ProcessMakeOrRemoveAdmin: on success, a message and a refetch.
     */
    private void ProcessResponseunbind_hospital(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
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
     * Also receives the reply to unbindHospital, because that method sends
     * requestCode_cancel_hospital_request. On success the removed row disappears through the
     * refetch.
     */
    private void ProcessResponsecancel_hospital_request(String response) {

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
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
     * The listener body is empty, so dismissing the dialog triggers nothing further; the caller
     * has already started the refetch.
     */
    private void showSucessDialog(String message) {
        CustomeMessageDialog cdd = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {


            }
        });
        cdd.setDialogTye("Sucess");
        cdd.setDialogMssage(message);
        cdd.ShowDialog();
    }

    private void showErrorDialog(String message) {
        CustomeMessageDialog cdd = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cdd.setDialogTye("Error");
        cdd.setDialogMssage(message);
        cdd.ShowDialog();
    }


    /**
     * Parses the list reply: the Data field goes through Global_variable.decodeBase64 and then is
     * read as a JSON array of anaesthetist objects.
     */
    private void ProcessResponseHospitalList(String response) {

        try {
            JSONObject jsonObject_response = new JSONObject(String.valueOf(response));

            if (jsonObject_response.getString("Status").equals("OK")) {
                JSONArray jsonArray_Hospital = new JSONArray(Global_variable.decodeBase64(jsonObject_response.getString("Data")));
                Global_variable.PrintData("Response....My...Hospital...." + jsonArray_Hospital);

                if (jsonArray_Hospital.length() > 0) {
                    // A fresh list replaces the old one only when rows arrived. An empty reply
                    // keeps the previous rows in list_hospital even though the error view is
                    // shown.
                    list_hospital = new ArrayList<>();

                    for (int i = 0; i < jsonArray_Hospital.length(); i++) {
                        JSONObject data_group = jsonArray_Hospital.getJSONObject(i);

                        Global_variable.PrintData("data_group...." + data_group);

                        Model_my_hospital model_my_hospital;
                        // Only the exact string "1" counts as admin. For example "1" gives
                        // "admin", while "0", "" or "true" give "notAdmin". makeOrRemoveAdmin
                        // sends the same "1"/"0" values.
                        if (data_group.getString("AllowAdminStatus").equals("1")) {
                            model_my_hospital = new Model_my_hospital(data_group.getString("UserIDP"), data_group.getString("AnaesthetistName"), "admin", data_group.getString("MobileNo"));

                        } else {
                            model_my_hospital = new Model_my_hospital(data_group.getString("UserIDP"), data_group.getString("AnaesthetistName"), "notAdmin", data_group.getString("MobileNo"));
                        }
                        // getString throws if any row lacks Photo or one of the keys above. The
                        // exception skips setRecycleView, so none of the rows from that reply are
                        // shown.
                        model_my_hospital.setPhoto(data_group.getString("Photo"));
                        list_hospital.add(model_my_hospital);
                    }

                    setRecycleView(list_hospital);
                } else {
                    // An empty array shows the error layout with whatever text tv_error holds.
                    // That is init's "no anaesthetists" text unless an earlier failure replaced
                    // it.
                    ll_error.setVisibility(View.VISIBLE);
                    ll_recordFound.setVisibility(View.GONE);
                }

            } else {
                // A non-OK status puts the server's Message in the error view; getString throws if
                // Message is absent.
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText(jsonObject_response.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void addNewHospital() {
        // No result is read back; the refetch in onStart picks up anything added on that screen.
        Intent homeIntent = new Intent(this, Activity_add_anaesthetists_to_my_list.class);
        startActivity(homeIntent);
    }

    private void setRecycleView(ArrayList<Model_my_hospital> data_list_ho) {
        ll_error.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);
        // A new adapter is built on every successful fetch, so the click listener below is
        // registered again each time.
        mAdapter = new Adapter_my_hospital(data_list_ho, this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new Adapter_my_hospital.ClickListener() {
            @Override
            public void onItemClick(int itemSelectedIndex, View v) {
                // Stored first because the request builders read list_hospital at selectedIndex,
                // not the index passed here.
                selectedIndex = itemSelectedIndex;
                switch (v.getId()) {
                    // ivMakeAdmin grants admin (AllowAdminStatus "1"), tv_status revokes it ("0")
                    // and ib_remove unlinks the anaesthetist.
                    case R.id.ivMakeAdmin:
                        if (Global_variable.getUserType().equals("hospital")) {
                            makeOrRemoveAdmin(true, Global_variable.getHospitalLoginDetails(Activity_pm_my_Anaesthetists.this).getHospitalIDP());
                        } else if (Global_variable.getUserType().equals("user")) {
                            makeOrRemoveAdmin(true, Global_variable.hospitalIdpForManageHospital);
                        }
                        break;
                    case R.id.ib_remove:
                        unbindHospital();
                        break;
                    case R.id.tv_status:
                        if (Global_variable.getUserType().equals("hospital")) {
                            makeOrRemoveAdmin(false, Global_variable.getHospitalLoginDetails(Activity_pm_my_Anaesthetists.this).getHospitalIDP());
                        } else if (Global_variable.getUserType().equals("user")) {
                            makeOrRemoveAdmin(false, Global_variable.hospitalIdpForManageHospital);
                        }
                        break;
                }

            }
        });
    }

    private void unbindHospital() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the id returned by the selected model's getHospitalIDP as UserIDP. The model's
            // first constructor argument was the row's UserIDP.
            jsonObject.put("UserIDP", list_hospital.get(selectedIndex).getHospitalIDP());
            if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);
        // The blocking dialog and the disabled list stay in place until WebserviceResponse resets
        // them.
        showdialogue("");
        recyclerView.setEnabled(false);

        // The request code chosen here decides which handler runs:
        // ProcessResponsecancel_hospital_request.
        webserviceCall.withBodyParameter(Global_variable.URL_ANAESTHETIST_UNBIND, requestCode_cancel_hospital_request, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    private void showdialogue(String msg) {

        // The dialog is indeterminate and cancelable. Dismissing it with back does not stop the
        // request, and its reply is still processed.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true);
        ringProgressDialog.setCancelable(true);
    }

    private void closeDialogue() {

        // The null check is needed because list fetches also reach closeDialogue, and they never
        // open this dialog.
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
            getSupportActionBar().setTitle("Add Anaesthetist");
        }
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The spinner is on from creation; the first fetch in onStart keeps it on until the reply.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        ll_recordFound = findViewById(R.id.ll_recordFound);
        fab_new_hospital = findViewById(R.id.fab_new_hospital);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        // Default text for the error view, seen when the server returns an empty array.
        tv_error.setText("This Hospital has No Anaesthetists");


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The layout manager is built with PracticeManager.mContext rather than this activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PracticeManager.mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both panels start hidden; the first reply decides whether the list or the error view
        // appears.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        pref = new PrefManager(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks webserviceCall to cancel any outstanding request once the activity is gone.
        webserviceCall.cancelRequest();
    }

    /**
     * The HospitalIDP put in the body is chosen from the user type below, the same way the click
     * listener chooses hospitalIdp. Grant sends "1" and revoke sends "0", matching the values
     * ProcessResponseHospitalList reads.
     */
    private void makeOrRemoveAdmin(boolean isMakeAdmin, String hospitalIdp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", list_hospital.get(selectedIndex).getHospitalIDP());
            if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
            }
            if (isMakeAdmin) {
                jsonObject.put("AllowAdminStatus", "1");
            } else {
                jsonObject.put("AllowAdminStatus", "0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        showdialogue("");
        recyclerView.setEnabled(false);

        // The reply is routed by requestCode_makeOrRemoveAdmin to ProcessMakeOrRemoveAdmin, which
        // refetches the list on success.
        webserviceCall.withBodyParameter(Global_variable.URL_BIND_UNBIND_ADMIN, requestCode_makeOrRemoveAdmin, this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }
}
