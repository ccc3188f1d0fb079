/*
 * Lists the hospitals a quick call can use and lets the user pick one. Each onStart or
 * pull-to-refresh posts a Base64-encoded JSON body: the care provider's hospitals when the shared
 * quick-call detail has a care provider id, otherwise the signed-in user's hospitals. The
 * WebserviceCallback answer is parsed into list_hospital and shown in the RecyclerView, and a
 * search box narrows that list by name. Tapping a hospital, or getting back exactly one, records
 * the choice in PracticeManager and Global_variable, opens the operation list and finishes this
 * screen. When launched with careProvider_listSizeStatus "1", the up arrow is hidden and back asks
 * before abandoning the quick call.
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
import model.Model_quick_call_detail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_pm_qc_hospital_list_for_user_pac extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    ImageView iv_error,ivClose;
    TextView tv_error;
    LinearLayout ll_error, ll_recordFound;
    EditText etSearch;
    CardView cvSearch;
    RecyclerView recyclerView;
    Adapter_qc_hospital_list mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    //webservice
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Only request code this screen sends; WebserviceResponse switches on it to route the answer
     * to ProcessResponseHospitalList.
     */
    private final int requestCode_hospitalList = 0;
    /**
     * Full, unfiltered result of the last response, which search filters from;
     * ProcessResponseHospitalList replaces it with a new list rather than clearing it.
     */
    ArrayList<Model_hospital_list> list_hospital = new ArrayList<>();
    String message_no_confirm_appointment = "No data to show";
    /**
     * Copied from the launching intent in init; the value "1" hides the up arrow and makes back
     * ask for confirmation. It stays null when the extra is absent.
     */
    private String careProvider_listSizeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_hospital_list);
        // init assigns toolbar, mSwipeRefreshLayout and recyclerView, so it must run before the
        // listeners below are attached to them.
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
                        // Refresh goes through the same request path as onStart, so the list is
                        // rebuilt from a fresh response.
                        getHospitalList();
                    }
                }
        );

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the adapter's current list, which may be a search subset,
                // so the item is read from mAdapter and not from list_hospital.
                Model_hospital_list modelComman = mAdapter.getListObject(position);
                // Same call as the single-hospital path in setRecycleView: only the hospital id
                // and name are passed, every other argument is null.
                PracticeManager.GetQuickCallDetailByHospital(modelComman.getHospitalIDP(),modelComman.getHospitalName(), null, null, null,
                        null, null, null, null, null, null, null, null);
                // Both statics are set to the same values in setRecycleView, so either way of
                // choosing a hospital leaves the same global state.
                Global_variable.hospitalNameForAddtoPacList = modelComman.getHospitalName();
                Global_variable.hospitalIDPForAddtoPacList = modelComman.getHospitalIDP();

                Intent intent = new Intent(Activity_pm_qc_hospital_list_for_user_pac.this, Activity_pm_qc_operation_list_for_user_pac.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from the operation
                // list does not return here.
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Starts the refresh spinner and posts the request; the spinner stops in WebserviceResponse
     * whether the call succeeds or not.
     */
    private void getHospitalList() {
        mSwipeRefreshLayout.setRefreshing(true);
        String url = Global_variable.URL_aqc_hospital_list;
        JSONObject json_object = new JSONObject();

        // The care-provider branch needs a non-null detail with a non-empty id. For example, an id
        // of "" falls through to the UserIDP request built from Global_variable.getIDP().
        if (PracticeManager.obj_quick_call_detail != null
                && (PracticeManager.obj_quick_call_detail.getCareProviderIDP() != null
                && !PracticeManager.obj_quick_call_detail.getCareProviderIDP().equals(""))){
            url = Global_variable.URL_aqc_careprovider_hospital_list;

            try {
                json_object.put("CareproviderIDP", PracticeManager.obj_quick_call_detail.getCareProviderIDP());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else{
            try {
                json_object.put("UserIDP", Global_variable.getIDP());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both the result and the error panels are hidden while the request runs;
        // ProcessResponseHospitalList decides which one to show.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        Global_variable.PrintData("json object ::: " + json_object);
        // The JSON body is sent Base64-encoded, and the reply comes back through
        // WebserviceResponse with requestCode_hospitalList.
        webserviceCall.withBodyParameter(url, requestCode_hospitalList,
                Activity_pm_qc_hospital_list_for_user_pac.this, Global_variable.encodeBase64(json_object.toString()), false);

    }


    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Hospital");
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
        ivClose = findViewById(R.id.iv_close);
        cvSearch = findViewById(R.id.cvSearch);
        recyclerView = findViewById(R.id.rv_pm_hospital_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // getStringExtra returns null when the extra is missing, so both checks on this field test
        // for null first.
        careProvider_listSizeStatus = getIntent().getStringExtra("careProvider_listSizeStatus");

        if(careProvider_listSizeStatus!=null && careProvider_listSizeStatus.equals("1")){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing before any response has loaded does nothing, because there is no list to
                // filter yet.
                if (list_hospital.size() == 0) {
                    return;
                }
                // The filter uses the trimmed text. Only a non-empty result replaces the adapter,
                // so a query with no match, such as "zz", leaves the previously shown rows on
                // screen.
                ArrayList<Model_hospital_list> filteredList = filterString(etSearch.getText().toString().trim());
                if (filteredList.size() > 0) {
                    setRecycleViewSearch(filteredList);
                }

                // The close icon depends on the untrimmed length, so a lone space shows the icon
                // even though the filter treats it as an empty query.
                if (etSearch.getText().toString().length() > 0)
                    ivClose.setVisibility(View.VISIBLE);
                else
                    ivClose.setVisibility(View.INVISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
     * Setting the text to "" fires onTextChanged. The filter then runs with an empty string, which
     * every name contains, so the full list comes back.
     */
    private void actionCloseSearch() {
        etSearch.setText("");
        ivClose.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(this);
    }

    /**
     * Case-insensitive substring match on hospital names that keeps the server's order. For
     * example, "city" matches both "City Care" and "Metro City Hospital".
     */
    public ArrayList<Model_hospital_list> filterString(String s) {

        ArrayList<Model_hospital_list> filterdNames = new ArrayList<>();
        s = s.toLowerCase();

        for (int i = 0; i < list_hospital.size(); i++) {
            Model_hospital_list i_char = list_hospital.get(i);

            String name = (i_char.getHospitalName()).toLowerCase();
            if (name.contains(s)) {
                filterdNames.add(i_char);
            }
        }
        return filterdNames;
    }

    @Override
    public void onBackPressed() {
        // In the "1" launch mode, back shows a confirmation dialog instead of closing the screen.
        if(careProvider_listSizeStatus!=null && careProvider_listSizeStatus.equals("1")){
            conFirmExit();
        } else {
            // The fromPatientScreen flag is cleared on both ways out, the plain back here and the
            // confirmed exit in conFirmExit.
            Global_variable.fromPatientScreen = false;
            super.onBackPressed();
        }
    }

    /**
     * Called from onBackPressed, which already runs on the UI thread, so runOnUiThread runs the
     * block at once. "Yes" clears fromPatientScreen, opens the home screen and finishes. "No" only
     * closes the dialog.
     */
    private void conFirmExit() {

        Activity_pm_qc_hospital_list_for_user_pac.this.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.d("UI thread", "I am the UI thread");
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_pm_qc_hospital_list_for_user_pac.this);
                        builder1.setMessage("Do you want to cancel quick call ?");

                        builder1.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                        Global_variable.fromPatientScreen = false;

                                        Intent intent = new Intent(Activity_pm_qc_hospital_list_for_user_pac.this, Activity_pm_home.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                        builder1.setNegativeButton(
                                "No",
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

    @Override
    public void WebserviceResponse(String response, Boolean status, String error, int requestCode) {
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);

        if (status) {

            switch (requestCode) {
                case requestCode_hospitalList:
                    ProcessResponseHospitalList(response);
                    break;
            }
        } else {
            showErrorDialog("Some problem occurred");
        }
    }


    /**
     * Expects an object with Status and a Base64-encoded Data array. Each item must carry
     * HospitalIDP, HospitalName and MessageUser as strings.
     */
    private void ProcessResponseHospitalList(String response) {
        try {
            // The list is replaced before parsing starts. If a later item lacks a key, the
            // JSONException skips setRecycleView and list_hospital keeps only the items parsed
            // before it.
            list_hospital = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(String.valueOf(response));

            // Any Status other than "OK" hides search and results and shows "Some Error Occurred".
            // An OK response with an empty array instead shows the no-data message.
            if (jsonObject.getString("Status").equals("OK")) {
                cvSearch.setVisibility(View.VISIBLE);
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);

                JSONArray Data = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + Data);

                if (Data.length() > 0) {
                    for (int i = 0; i < Data.length(); i++) {

                        JSONObject mJsonObjectConfirmAppoint = Data.getJSONObject(i);

                        Model_hospital_list model = new Model_hospital_list(
                                mJsonObjectConfirmAppoint.getString("HospitalIDP"),
                                mJsonObjectConfirmAppoint.getString("HospitalName"),
                                mJsonObjectConfirmAppoint.getString("MessageUser")
                        );
                        list_hospital.add(model);
                    }

                    setRecycleView();

                } else {
                    cvSearch.setVisibility(View.GONE);
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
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


    /**
     * For one hospital, the screen skips the list and continues as if that row had been tapped.
     * For two or more, it binds a new adapter over the full list.
     */
    private void setRecycleView() {
        if(list_hospital.size() > 0){
            if(list_hospital.size() == 1) {
                // A single hospital is selected automatically
                Model_hospital_list modelComman = list_hospital.get(0);
                PracticeManager.GetQuickCallDetailByHospital(modelComman.getHospitalIDP(),modelComman.getHospitalName(), null, null, null,
                        null, null, null, null, null, null, null, null);
                Intent intent = new Intent(this, Activity_pm_qc_operation_list_for_user_pac.class);
                Global_variable.hospitalNameForAddtoPacList = modelComman.getHospitalName();
                Global_variable.hospitalIDPForAddtoPacList = modelComman.getHospitalIDP();

                // Unlike a tap, this path also passes the hospital name, id and a "from" marker as
                // intent extras.
                intent.putExtra("from", "addToPatientAddToPac");
                intent.putExtra("hospitalName", modelComman.getHospitalName());
                intent.putExtra("hospitalIDP", modelComman.getHospitalIDP());

                startActivity(intent);
                finish();
            }else{
                mAdapter = new Adapter_qc_hospital_list(list_hospital, this);
                recyclerView.setAdapter(mAdapter);
            }
        }else{
            cvSearch.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter over the filtered subset makes tap positions map to the filtered rows, which
     * is why the click listener reads from mAdapter.
     */
    private void setRecycleViewSearch(ArrayList<Model_hospital_list> list) {
        if(list.size() > 0){
            mAdapter = new Adapter_qc_hospital_list(list, this);
            recyclerView.setAdapter(mAdapter);
        }else{
            cvSearch.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }


    /**
     * The dialog callback is empty, so confirming the dialog does nothing further on this screen.
     */
    private void showErrorDialog(String msg) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_qc_hospital_list_for_user_pac.this
                , new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(msg);
        customeMessageDialog.ShowDialog();
    }


    /**
     * The list is fetched each time the activity becomes visible, so search always has data once
     * the first response has arrived.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getHospitalList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending on webserviceCall when the activity is destroyed.
        webserviceCall.cancelRequest();
    }
}
