/*
 * Lists the care providers available for a quick call and passes the chosen one on. Each onStart
 * posts a Base64-encoded JSON request keyed by the user's id or the hospital's id, chosen by
 * Global_variable.getUserType(). WebserviceResponse routes the reply by request code to one of two
 * parsers, which decode the Base64 "Data" array into list_care_provider; setRecycleView then binds
 * that list or, with a single entry, forwards at once. A tap, or that automatic pick, records the
 * provider through PracticeManager and opens the hospital list for a "user" or the operation list
 * for a "hospital".
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_care_provider_list;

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

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_Hospital_Login_Data;
import model.Model_care_provider_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_pm_qc_care_provider_list extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One shared caller serves both list requests; onDestroy cancels through this same instance.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request codes come back unchanged in WebserviceResponse and pick the parser there; 0 marks
     * the user-keyed request and 10 the hospital-keyed one, so the two values must stay distinct.
     */
    private final int requestCode_careProviderList = 0;
    private final int requestCode_careProviderListHospital = 10;
    RecyclerView recyclerView;
    Adapter_qc_care_provider_list mAdapter;
    /**
     * Replaced only when a reply has at least one row, and the touch listener indexes into it by
     * adapter position, so the adapter is rebuilt from this same list each time it changes.
     */
    ArrayList<Model_care_provider_list> list_care_provider = new ArrayList<>();
    LinearLayout ll_recordFound, ll_error;
    /**
     * Shown when the request succeeds but the decoded array is empty.
     */
    String message_no_confirm_appointment = "No data to show";
    ImageView iv_error;
    TextView tv_error;
    /**
     * Extra sent to the next screen: "1" when the single provider was picked automatically, "0"
     * after a manual tap or on the hospital path.
     */
    private String hospital_listSizeStatus;
    /**
     * Set only on the "user" auto-forward path; because onStart reloads the list whenever the user
     * returns from the hospital list, this flag stops a one-provider reply from forwarding again
     * in a loop.
     */
    private boolean autoForwarded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //**************************Theme Set******************************
        PracticeManager.ThemeCheck(Activity_pm_qc_care_provider_list.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_care_provider_list);

        //*************************Init*************************************
        init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A pull repeats the same request onStart makes; for a user type other than "user" or
        // "hospital" no request is sent.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Global_variable.getUserType().equals("user")) {
                    getCareProviderListForUser();
                } else if (Global_variable.getUserType().equals("hospital")) {
                    getCareProviderListForHospital();
                }
            }
        });

        //**********************RecycleView Click Listener****************************************
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                if (Global_variable.getUserType().equals("user")) {
                    // "0" tells the hospital list the provider was chosen by hand, unlike the "1"
                    // sent by setRecycleView.
                    hospital_listSizeStatus = "0";
                    Model_care_provider_list model_care_provider_list = list_care_provider.get(position);
                    // Only the provider id and name are stored; the thirteen trailing arguments
                    // are passed as null.
                    PracticeManager.GetQuickCallDetailByCareProvider(model_care_provider_list.getCareProviderIDP(), model_care_provider_list.getCareProviderName()
                            , null, null, null, null, null, null, null, null, null, null, null, null, null);
                    Intent intent = new Intent(Activity_pm_qc_care_provider_list.this, Activity_pm_qc_hospital_list.class);
                    intent.putExtra("careProvider_listSizeStatus", hospital_listSizeStatus);
                    startActivity(intent);
                } else if (Global_variable.getUserType().equals("hospital")) {
                    Model_care_provider_list model_care_provider_list = list_care_provider.get(position);

                    PracticeManager.GetQuickCallDetailByCareProvider(model_care_provider_list.getCareProviderIDP(), model_care_provider_list.getCareProviderName()
                            , null, null, null, null, null, null, null, null, null, null, null, null, null);
                    hospital_listSizeStatus = "0";
                    // A hospital login supplies its own id and name, so the hospital step is
                    // filled in here and the flow skips the hospital list and goes straight to the
                    // operation list.
                    Model_Hospital_Login_Data model_hospital_login_data = Global_variable.getHospitalLoginDetails(Activity_pm_qc_care_provider_list.this);
                    PracticeManager.GetQuickCallDetailByHospital(model_hospital_login_data.getHospitalIDP(), model_hospital_login_data.getHospitalName(),
                            null, null, null, null, null, null, null, null, null, null, null);
                    Intent intent = new Intent(Activity_pm_qc_care_provider_list.this, Activity_pm_qc_operation_list.class);
                    intent.putExtra("hospital_listSizeStatus", hospital_listSizeStatus);
                    // Reset to the first position before the operation list opens.
                    Global_variable.hospital_position = 0;
                    startActivity(intent);
                    // This screen is closed on the hospital path, so back from the operation list
                    // does not return here.
                    finish();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Shows the refresh spinner and hides both result panels until WebserviceResponse decides
     * which one to show.
     */
    private void getCareProviderListForHospital() {
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject object = new JSONObject();
        try {
            // The body carries only the logged-in hospital's id, taken from the stored hospital
            // login details.
            object.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_pm_qc_care_provider_list.this).getHospitalIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        // The JSON text is Base64-encoded before sending; the reply comes back under request code
        // 10.
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_care_provider_list_Hospital, requestCode_careProviderListHospital, Activity_pm_qc_care_provider_list.this, Global_variable.encodeBase64(object.toString()), false);
    }

    private void getCareProviderListForUser() {
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject object = new JSONObject();
        try {
            // The body carries only the user's id; the reply comes back under request code 0.
            object.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_care_provider_list, requestCode_careProviderList, Activity_pm_qc_care_provider_list.this, Global_variable.encodeBase64(object.toString()), false);
    }

    /**
     * Binds the views and sets up the toolbar, pull-to-refresh colours and a vertical list; it
     * does not load data.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Care Provider");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);

        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        recyclerView = findViewById(R.id.recyclerView);
        // Rows do not change the list's own size, so the RecyclerView skips re-measuring itself
        // when the adapter changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void WebserviceResponse(String result, Boolean isSuccessful, String error_msg, int requestCode) {
        // The spinner stops on both success and failure, before the reply is examined.
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);

        if (isSuccessful) {
            // A reply with any other request code is ignored.
            switch (requestCode) {
                case requestCode_careProviderList:
                    ProcessResponseCareProviderList(result);
                    break;
                case requestCode_careProviderListHospital:
                    ProcessResponseCareProviderListForHospital(result);
                    break;
            }
        } else {
            // A failed call shows this fixed text instead of error_msg, and the result panels stay
            // hidden as the fetch method left them.
            showErrorDialog("Some problem occurred");
        }
    }

    /**
     * Same flow as ProcessResponseCareProviderList, but the hospital reply has no "MessageUser"
     * field, so each model gets an empty third value.
     */
    private void ProcessResponseCareProviderListForHospital(String result) {
        try {
            ArrayList<Model_care_provider_list> list_new = new ArrayList<>();
            JSONObject object_json = new JSONObject(String.valueOf(result));
            // Any "Status" other than "OK" shows the generic error panel and keeps the previous
            // list.
            if (object_json.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // "Data" is itself Base64 text; once decoded it must parse as a JSON array, or the
                // JSONException below ends processing with the record panel already made visible.
                JSONArray json_data = new JSONArray(Global_variable.decodeBase64(object_json.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + json_data);
                if (json_data.length() > 0) {
                    for (int i = 0; i < json_data.length(); i++) {
                        JSONObject jsonObjectData = json_data.getJSONObject(i);
                        // Each row must carry "CareProviderIDP" and "CareProviderName"; if one is
                        // missing, getString throws and no rows from this reply are kept.
                        Model_care_provider_list model_care_provider_list = new Model_care_provider_list(jsonObjectData.getString("CareProviderIDP")
                                , jsonObjectData.getString("CareProviderName"), "");
                        list_new.add(model_care_provider_list);
                    }
                    // The list is swapped only after every row parses, so a partial reply never
                    // replaces the current list.
                    list_care_provider = list_new;
                    setRecycleView();
                } else {
                    // An empty array keeps the old list and adapter but hides them behind the "No
                    // data to show" panel.
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(Activity_pm_qc_care_provider_list.this.getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(Activity_pm_qc_care_provider_list.this.getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {
            // Parse errors are only printed, so the screen keeps whatever panels were set before
            // the exception.
            e.printStackTrace();
        }
    }

    /**
     * Parses a "user" reply; the same steps as the hospital parser, except that "MessageUser" is
     * read into each model as its third value.
     */
    private void ProcessResponseCareProviderList(String result) {
        try {
            ArrayList<Model_care_provider_list> list_new = new ArrayList<>();
            JSONObject object_json = new JSONObject(String.valueOf(result));
            if (object_json.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                JSONArray json_data = new JSONArray(Global_variable.decodeBase64(object_json.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + json_data);
                if (json_data.length() > 0) {
                    for (int i = 0; i < json_data.length(); i++) {
                        JSONObject jsonObjectData = json_data.getJSONObject(i);
                        // All three fields are required here; a row missing "MessageUser" throws
                        // and drops the whole reply.
                        Model_care_provider_list model_care_provider_list = new Model_care_provider_list(jsonObjectData.getString("CareProviderIDP")
                                , jsonObjectData.getString("CareProviderName"), jsonObjectData.getString("MessageUser"));
                        list_new.add(model_care_provider_list);
                    }
                    list_care_provider = list_new;
                    setRecycleView();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(Activity_pm_qc_care_provider_list.this.getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(Activity_pm_qc_care_provider_list.this.getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With exactly one provider the choice is made automatically (once per screen for a "user"). A "user" is sent on to the
     * hospital list with status "1", while a "hospital" is sent to the operation list and this
     * screen finishes. The adapter is still built afterwards, so the single row shows if the user
     * comes back.
     */
    private void setRecycleView() {
        if (list_care_provider.size() > 0) {
            // Example: a reply decoding to a one-element array for a "user" forwards with status
            // "1"; after returning, onStart fetches the same single row, but autoForwarded is now
            // true, so only the list is shown. Two elements skip this block and just bind.
            if (list_care_provider.size() == 1 && !autoForwarded) {
                if (Global_variable.getUserType().equals("user")) {
                    autoForwarded = true;
                    hospital_listSizeStatus = "1";
                    Model_care_provider_list model_care_provider_list = list_care_provider.get(0);
                    PracticeManager.GetQuickCallDetailByCareProvider(model_care_provider_list.getCareProviderIDP(), model_care_provider_list.getCareProviderName()
                            , null, null, null, null, null, null, null, null, null, null, null, null, null);
                    Intent intent = new Intent(Activity_pm_qc_care_provider_list.this, Activity_pm_qc_hospital_list.class);
                    intent.putExtra("careProvider_listSizeStatus", hospital_listSizeStatus);
                    startActivity(intent);
                } else if (Global_variable.getUserType().equals("hospital")) {
                    Model_care_provider_list model_care_provider_list = list_care_provider.get(0);
                    PracticeManager.GetQuickCallDetailByCareProvider(model_care_provider_list.getCareProviderIDP(), model_care_provider_list.getCareProviderName()
                            , null, null, null, null, null, null, null, null, null, null, null, null, null);
                    hospital_listSizeStatus = "0";
                    Model_Hospital_Login_Data model_hospital_login_data = Global_variable.getHospitalLoginDetails(Activity_pm_qc_care_provider_list.this);
                    PracticeManager.GetQuickCallDetailByHospital(model_hospital_login_data.getHospitalIDP(), model_hospital_login_data.getHospitalName(),
                            null, null, null, null, null, null, null, null, null, null, null);
                    Intent intent = new Intent(Activity_pm_qc_care_provider_list.this, Activity_pm_qc_operation_list.class);
                    intent.putExtra("hospital_listSizeStatus", hospital_listSizeStatus);
                    Global_variable.hospital_position = 0;
                    startActivity(intent);
                    finish();
                }
            }
            // A new adapter is built from the current list every time, so row positions always
            // match list_care_provider.
            mAdapter = new Adapter_qc_care_provider_list(list_care_provider, Activity_pm_qc_care_provider_list.this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(Activity_pm_qc_care_provider_list.this.getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog's confirm callback is empty, so closing it does nothing but dismiss.
     */
    private void showErrorDialog(String error) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_pm_qc_care_provider_list.this,
                new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {
                    }
                });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(error);
        dialog.ShowDialog();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, not only the first start, so the list is re-fetched
        // each time.
        if (Global_variable.getUserType().equals("user")) {
            getCareProviderListForUser();
        } else if (Global_variable.getUserType().equals("hospital")) {
            getCareProviderListForHospital();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // WebserviceResponse updates this activity's views, so the shared caller is told to cancel
        // once the activity is destroyed.
        webserviceCall.cancelRequest();
    }

    @Override
    public void onBackPressed() {
        // Only the system back passes through here; the toolbar arrow calls finish() directly and
        // leaves this flag as it is.
        Global_variable.fromPatientScreen = false;
        super.onBackPressed();
    }
}
