/*
 * Lets a logged-in user or hospital pick a care provider as one step of a quick-call flow. Each
 * time the screen starts, or on swipe refresh, it posts a Base64-encoded JSON body through
 * WebserviseCall. The body holds UserIDP or HospitalIDP, chosen by getUserType(). The reply comes
 * back through WebserviceResponse, which routes it by request code to one of two parsers. Each
 * parser decodes the Base64 "Data" array into list_care_provider and then calls setRecycleView.
 * Tapping a row, or getting a one-entry list, stores the chosen provider in Global_variable
 * statics, calls a PracticeManager quick-call setter, opens the next screen and finishes this one.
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

import model.Model_care_provider_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

import static com.zenvitor.practicemanagement.PracticeManager.GetQuickCallDetailByCareProvider;
import static com.zenvitor.practicemanagement.PracticeManager.GetQuickCallDetailByHospital;
import static com.zenvitor.practicemanagement.PracticeManager.ThemeCheck;
import static utils.Global_variable.PrintData;
import static utils.Global_variable.URL_aqc_care_provider_list;
import static utils.Global_variable.URL_aqc_care_provider_list_Hospital;
import static utils.Global_variable.decodeBase64;
import static utils.Global_variable.encodeBase64;
import static utils.Global_variable.fromPatientScreen;
import static utils.Global_variable.getHospitalLoginDetails;
import static utils.Global_variable.getIDP;
import static utils.Global_variable.getUserType;

public class Activity_pm_qc_care_provider_list_for_user_pac extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    RecyclerView mRecyclerView;
    Adapter_qc_care_provider_list mAdapter;
    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;
    ImageView iv_error;
    /**
     * Distinct codes let the single WebserviceResponse callback tell the two replies apart: 0 for
     * the user list and 10 for the hospital list.
     */
    private final int requestCode_careProviderList = 0;
    private final int requestCode_careProviderListHospital = 10;
    /**
     * Holds "0" when the provider was tapped and "1" when the only entry was picked automatically.
     * The user path passes it as an intent extra to the hospital list screen.
     */
    private String careProvider_listSizeStatus;
    /**
     * Kept as a field so onDestroy can cancel the same instance that sent the request.
     */
    WebserviseCall webserviceCall = new WebserviseCall();

    /**
     * Replaced as a whole by the parsers. The click handler indexes it by adapter position, so it
     * must hold the same entries the adapter was built from.
     */
    ArrayList<Model_care_provider_list> list_care_provider = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Empty-state text shared by both parsers and by setRecycleView.
     */
    String message_no_confirm_appointment = "No data to show";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the chosen theme is in place when the
        // layout is inflated.
        ThemeCheck(Activity_pm_qc_care_provider_list_for_user_pac.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_care_provider_list);
        // Must come before the listener setup below, because init assigns toolbar,
        // mSwipeRefreshLayout and mRecyclerView, which would otherwise be null here.
        init();


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // swipe refresh
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Repeats the same request that onStart makes; user types other than
                        // "user" or "hospital" send nothing.
                        if (getUserType().equals("user")) {
                            getCareProviderListForUser();
                        } else if (getUserType().equals("hospital")) {
                            getCareProviderListForHospital();
                        }
                    }
                }
        );


        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Marks the choice as a manual tap, as opposed to the "1" that setRecycleView sets
                // for a single entry.
                careProvider_listSizeStatus = "0";
                Model_care_provider_list model_care_provider_list = list_care_provider.get(position);
                Global_variable.preOpToType = "careprovider";
                Global_variable.cpIDP = model_care_provider_list.getCareProviderIDP();
                Global_variable.cpName = model_care_provider_list.getCareProviderName();
                // A hospital login skips choosing a hospital: its own IDP and name come from the
                // saved login details and go straight on to the operation list.
                if (getUserType().equals("hospital")) {

                    String hospitalIDP = getHospitalLoginDetails(Activity_pm_qc_care_provider_list_for_user_pac.this).getHospitalIDP();
                    String hospitalName = getHospitalLoginDetails(Activity_pm_qc_care_provider_list_for_user_pac.this).getHospitalName();

                    GetQuickCallDetailByHospital(hospitalIDP, hospitalName, null, null, null,
                            null, null, null, null, null, null,
                            null, null);
                    // These statics carry the hospital identity on to the operation list screen,
                    // alongside cpIDP and cpName set above.
                    Global_variable.hospitalNameForAddtoPacList = hospitalName;
                    Global_variable.hospitalIDPForAddtoPacList = hospitalIDP;
                    Intent intent = new Intent(Activity_pm_qc_care_provider_list_for_user_pac.this, Activity_pm_qc_operation_list_for_user_pac.class);
                    startActivity(intent);
                    // Finishing removes this chooser, so back from the next screen does not return
                    // to it.
                    finish();

                } else if (getUserType().equals("user")) {
                    // A user login still has to choose a hospital, so only the provider is
                    // recorded here and the hospital list opens next.
                    GetQuickCallDetailByCareProvider(model_care_provider_list.getCareProviderIDP(), model_care_provider_list.getCareProviderName(), null, null, null, null, null, null, null, null, null, null, null, null, null);

                    Intent intent = new Intent(Activity_pm_qc_care_provider_list_for_user_pac.this, Activity_pm_qc_hospital_list_for_user_pac.class);
                    intent.putExtra("careProvider_listSizeStatus", careProvider_listSizeStatus);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void getCareProviderListForHospital() {

        // The spinner is cleared in WebserviceResponse. Both content layouts are hidden so that
        // neither a stale list nor an old error shows while loading.
        mSwipeRefreshLayout.setRefreshing(true);
        String url = URL_aqc_care_provider_list_Hospital;
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {

            // The body is a one-key object, e.g. {"HospitalIDP": <id>}, which is Base64-encoded
            // before sending.
            jsonObject.put("HospitalIDP", getHospitalLoginDetails(Activity_pm_qc_care_provider_list_for_user_pac.this).getHospitalIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PrintData("json object ::: " + jsonObject);

        webserviceCall.withBodyParameter(url, requestCode_careProviderListHospital, this, encodeBase64(jsonObject.toString()), false);
    }

    private void getCareProviderListForUser() {

        mSwipeRefreshLayout.setRefreshing(true);
        String url = URL_aqc_care_provider_list;
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {

            // Same shape as the hospital request, but keyed by the logged-in user's IDP and sent
            // with request code 0.
            jsonObject.put("UserIDP", getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PrintData("json object ::: " + jsonObject);

        webserviceCall.withBodyParameter(url, requestCode_careProviderList, this, encodeBase64(jsonObject.toString()), false);
    }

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

        // Recycler View
        mRecyclerView = findViewById(R.id.recyclerView);
        // The list only changes when a new adapter is set, so the RecyclerView can skip
        // re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /*****************************************************************************************/
    /************************************ Webservices Callback Method ************************/
    @Override
    public void WebserviceResponse(String result, Boolean isSucess, String message, int requestcode) {

        // The refresh spinner stops, and the list is re-enabled, whether the call succeeded or
        // failed.
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setEnabled(true);
        if (isSucess) {

            switch (requestcode) {

                case requestCode_careProviderList:
                    ProcessResponseCareProviderList(result);
                    break;

                case requestCode_careProviderListHospital:
                    ProcessResponseCareProviderListForHospital(result);
                    break;

                // Replies with any other request code are ignored.
                default:
                    break;
            }

        } else {

            // On failure only a dialog appears. Both layouts stay hidden from when the request
            // started, so the screen behind the dialog is blank.
            showErrorDialog("Some problem occurred");
        }


    }


    private void ProcessResponseCareProviderListForHospital(String Response) {
        try {
            // A fresh list is created before parsing, so a refresh never keeps entries from an
            // earlier reply. If parsing fails, the shown list is kept.
            ArrayList<Model_care_provider_list> list_new = new ArrayList<>();
            // String.valueOf turns a null reply into the text "null". That text fails to parse as
            // an object and lands in the catch below, leaving the screen unchanged.
            JSONObject jsonObject_main = new JSONObject(String.valueOf(Response));
            // getString throws if "Status" is missing, which also ends in the catch.
            if (jsonObject_main.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // "Data" is a Base64 string whose decoded text is itself a JSON array of
                // providers.
                JSONArray jsonArray = new JSONArray(decodeBase64(jsonObject_main.getString("Data")));

                PrintData("json data :::::::::: " + jsonArray);


                // An empty array shows the empty-state message; list_care_provider is left as it
                // was.
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        // The hospital reply is not read for a user message, so the third field is
                        // an empty string.
                        Model_care_provider_list item = new Model_care_provider_list(
                                jObject.getString("CareProviderIDP"),
                                jObject.getString("CareProviderName"),
                                ""
                        );
                        list_new.add(item);
                    }
                    // Assigned before setRecycleView because that method reads the field, not a
                    // parameter.
                    list_care_provider = list_new;
                    setRecycleView();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    private void ProcessResponseCareProviderList(String Response) {
        try {
            // Same flow as the hospital parser, but each row also carries "MessageUser".
            ArrayList<Model_care_provider_list> list_new = new ArrayList<>();
            JSONObject jsonObject_main = new JSONObject(String.valueOf(Response));
            if (jsonObject_main.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                JSONArray jsonArray = new JSONArray(decodeBase64(jsonObject_main.getString("Data")));

                PrintData("json data :::::::::: " + jsonArray);


                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        Model_care_provider_list item = new Model_care_provider_list(
                                jObject.getString("CareProviderIDP"),
                                jObject.getString("CareProviderName"),
                                jObject.getString("MessageUser")
                        );
                        list_new.add(item);
                    }
                    list_care_provider = list_new;
                    setRecycleView();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
                }
            } else {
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
     * Builds the adapter from list_care_provider. A one-entry list is also chosen at once,
     * following the same path as a tap.
     */
    private void setRecycleView() {
        if (list_care_provider.size() > 0) {


            // With exactly one provider there is nothing to choose, so the screen forwards
            // straight to the next step and sets "1" as the size status.
            if (list_care_provider.size() == 1) {
                if (getUserType().equals("user")) {
                    careProvider_listSizeStatus = "1";
                    Model_care_provider_list model_care_provider_list = list_care_provider.get(0);
                    Global_variable.preOpToType = "careprovider";

                    Global_variable.cpIDP = model_care_provider_list.getCareProviderIDP();
                    Global_variable.cpName = model_care_provider_list.getCareProviderName();

                    GetQuickCallDetailByCareProvider(model_care_provider_list.getCareProviderIDP(), model_care_provider_list.getCareProviderName(), null, null, null,
                            null, null, null, null, null,
                            null, null, null,
                            null, null);
                    Intent intent = new Intent(Activity_pm_qc_care_provider_list_for_user_pac.this, Activity_pm_qc_hospital_list_for_user_pac.class);
                    intent.putExtra("careProvider_listSizeStatus", careProvider_listSizeStatus);
                    startActivity(intent);
                    finish();
                } else if (getUserType().equals("hospital")) {
                    // Mirrors the hospital branch of the tap handler, using entry 0 as the chosen
                    // provider.
                    Global_variable.preOpToType = "careprovider";
                    String hospitalIDP = getHospitalLoginDetails(Activity_pm_qc_care_provider_list_for_user_pac.this).getHospitalIDP();
                    String hospitalName = getHospitalLoginDetails(Activity_pm_qc_care_provider_list_for_user_pac.this).getHospitalName();

                    GetQuickCallDetailByHospital(hospitalIDP, hospitalName, null, null, null,
                            null, null, null, null, null, null,
                            null, null);


                    Model_care_provider_list model_care_provider_list = list_care_provider.get(0);
                    Global_variable.cpIDP = model_care_provider_list.getCareProviderIDP();
                    Global_variable.cpName = model_care_provider_list.getCareProviderName();

                    Global_variable.hospitalNameForAddtoPacList = hospitalName;
                    Global_variable.hospitalIDPForAddtoPacList = hospitalIDP;
                    Intent intent = new Intent(Activity_pm_qc_care_provider_list_for_user_pac.this, Activity_pm_qc_operation_list_for_user_pac.class);
                    startActivity(intent);
                    finish();
                }
            }
            // This still runs after finish() in the single-entry case; finish only schedules the
            // activity to close.
            mAdapter = new Adapter_qc_care_provider_list(list_care_provider, Activity_pm_qc_care_provider_list_for_user_pac.this);
            mRecyclerView.setAdapter(mAdapter);

        } else {
            // The parsers call this only with a non-empty list, so this branch covers a caller
            // passing an empty one.
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }


    // show error dialog method
    private void showErrorDialog(String message) {
        // The listener does nothing, so dismissing the dialog leaves the screen as it is.
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_pm_qc_care_provider_list_for_user_pac.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                // nothing to do
            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Loads on every start, including a return from another app, so the list is re-fetched
        // each time the screen becomes visible.
        if (getUserType().equals("user")) {
            getCareProviderListForUser();
        } else if (getUserType().equals("hospital")) {
            getCareProviderListForHospital();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks webserviceCall to drop its pending request so the callback does not reach views of
        // a destroyed activity.
        webserviceCall.cancelRequest();
    }

    @Override
    public void onBackPressed() {
        // Only the back button resets this flag; the toolbar's navigation click calls finish()
        // without touching it.
        fromPatientScreen = false;
        super.onBackPressed();
    }
}
