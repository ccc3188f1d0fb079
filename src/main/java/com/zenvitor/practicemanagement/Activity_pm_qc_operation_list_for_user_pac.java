/*
 * Shows the operations a hospital offers so the user can pick one while adding a patient to a PAC
 * list. Each onStart posts the hospital ID as a Base64-encoded JSON body, and WebserviceResponse
 * hands a successful reply to ProcessResponseOperationList, which decodes the Base64 "Data" field
 * into list_operation and binds it through setRecycleView. Typing in the search box rebuilds the
 * adapter from filterString, so a tap's position always indexes the list on screen. A chosen
 * operation, or the only one when exactly one comes back, is copied into
 * PracticeManager.obj_quick_call_detail and Global_variable, and then the service location screen
 * opens and this one finishes.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_operation_list;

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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_operation_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_pm_qc_operation_list_for_user_pac  extends AppCompatActivity implements WebserviceCallback {


    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout ll_error,ll_recordFound;
    ImageView iv_error;
    TextView tv_error;

    EditText ed_search;
    ImageView iv_close_serach;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in the constructor, so it exists before onCreate and onStart call it, and it is
     * cancelled in onDestroy.
     */
    WebserviseCall webserviceCall;
    /**
     * Kept final with a constant value so it can serve as a case label in WebserviceResponse.
     */
    private final int requestCode_operationList=0;
    Adapter_qc_operation_list mAdapter;
    /**
     * The full, unfiltered result of the last successful fetch. ProcessResponseOperationList
     * replaces it on each response, and filterString always searches this list rather than what is
     * shown.
     */
    ArrayList<Model_operation_list> list_operation = new ArrayList<>();

    /**
     * operation_listSizeStatus is set to "1" when a single result is picked automatically and to
     * "0" on a manual tap; onBackPressed checks hospital_listSizeStatus for "1" before asking for
     * confirmation.
     */
    private String  operation_listSizeStatus,hospital_listSizeStatus;

    String message_no_confirm_appointment = "No data to show";

    public Activity_pm_qc_operation_list_for_user_pac(){
        webserviceCall = new WebserviseCall();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it changes is in place before
        // the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_operation_list);

        init();

        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("Clickkkkk.....");
                actionCloseSearch();
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Until data has arrived there is nothing to filter, so typing leaves the screen
                // untouched.
                if (list_operation.size()==0)
                    return;

               // An empty or all-space query trims to "", and every name contains "", so clearing
               // the box brings back the full list.
               ArrayList<Model_operation_list> filterList =  filterString(ed_search.getText().toString().trim());
                // A query with no matches keeps the adapter that is already shown.
                if (filterList.size() > 0) {
                    setRecycleViewSearch(filterList);
                }
                if (ed_search.getText().toString().length() > 0) {
                    iv_close_serach.setVisibility(View.VISIBLE);
                } else {
                    iv_close_serach.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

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
                        getOperationList();
                    }
                }
        );
        // For operation list recycle view
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Marks this as a manual choice, as opposed to the automatic pick of a single
                // result in setRecycleView.
                operation_listSizeStatus="0";
                // mAdapter may be the filtered adapter from setRecycleViewSearch, so the position
                // is read from the adapter currently bound rather than from list_operation.
                Model_operation_list obj =  mAdapter.getListObject(position);
                PracticeManager.obj_quick_call_detail.setSubService(obj.getSubService());
                PracticeManager.obj_quick_call_detail.setHospitalSubServiceIDP(obj.getHospitalSubServiceIDP());
                PracticeManager.obj_quick_call_detail.setHospitalServiceIDF(obj.getHospitalServiceIDF());
                Global_variable.operationNameForAddtoPacList=obj.getSubService();
                Global_variable.operationIDPForAddtoPacList= obj.getHospitalSubServiceIDP();
                Intent i =new Intent(Activity_pm_qc_operation_list_for_user_pac.this,Activity_pm_qc_service_location_for_user_pac.class);
                // Tells the next screen which flow started it.
                i.putExtra("from","addToPatientAddToPac");
                startActivity(i);
                // Finishing removes this screen from the back stack, so pressing back on the next
                // screen skips it.
                finish();

            }


            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    /**
     * Builds a fresh adapter over the matches instead of changing the existing one. The else
     * branch shows the no-data panel, but the text watcher only calls this with a non-empty list.
     */
    private void setRecycleViewSearch(ArrayList<Model_operation_list> filterList) {
        if (filterList.size() > 0) {
            mAdapter = new Adapter_qc_operation_list(filterList, Activity_pm_qc_operation_list_for_user_pac.this);
            recyclerView.setAdapter(mAdapter);
        }
        else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    private void actionCloseSearch() {
        // Clearing the text fires onTextChanged with "", which restores the full list, provided
        // list_operation holds data.
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(Activity_pm_qc_operation_list_for_user_pac.this);

    }


    /**
     * Case-insensitive substring match on the operation name. For example, "knee" matches "Total
     * Knee Replacement". Each match gets its filter flag set to true on the shared model object
     * itself, and flags on items that do not match are left unchanged.
     */
    public ArrayList<Model_operation_list> filterString(String searchText) {

        searchText = searchText.toLowerCase();
        ArrayList<Model_operation_list> out = new ArrayList<>();
        for (int i=0;i<list_operation.size();i++) {
            Model_operation_list oObj = list_operation.get(i);
            if (oObj.getSubService().toLowerCase().contains(searchText)) {
                    oObj.setFlag_filter(true);
                    out.add(oObj);
            }
        }
        return out;
    }




    /**
     * Shows the refresh spinner and hides both the list and error panels until WebserviceResponse
     * runs.
     */
    private void getOperationList() {
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            // A "user" sends the hospital from the quick-call selection, or nothing when that
            // selection is null. A "hospital" login sends its own ID. Any other user type sends an
            // empty JSON object.
            if (Global_variable.getUserType().equals("user")) {
                if (PracticeManager.obj_quick_call_detail != null) {
                    jsonObject.put("HospitalIDP", PracticeManager.obj_quick_call_detail.getHospitalIDP());
                }
            }else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_pm_qc_operation_list_for_user_pac.this).getHospitalIDP());
             }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The JSON is sent as a Base64 string, and the reply arrives through WebserviceResponse
        // with request code 0.
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_operation_list, requestCode_operationList, Activity_pm_qc_operation_list_for_user_pac.this, Global_variable.encodeBase64(jsonObject.toString()),false);

    }

    private void init() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Operation");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);

        // SwipeRefreshLayout
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Set the color scheme of the SwipeRefreshLayout by providing 4 colors
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.BLUE,
                Color.GREEN,
                Color.RED,
                Color.CYAN
        );

        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        iv_close_serach = findViewById(R.id.ed_serach_iv_iv_close);
        ed_search = findViewById(R.id.ed_search);
        iv_close_serach.setVisibility(View.INVISIBLE);
        recyclerView = findViewById(R.id.rv_recordFound_hospitalList);
        // Lets the RecyclerView skip re-measuring itself when the adapter's content changes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onBackPressed() {
        // Only the exact string "1" asks for confirmation. A null or any other value falls through
        // to normal back handling.
        if (hospital_listSizeStatus != null && hospital_listSizeStatus.equals("1")) {
            conFirmExit();
        } else {
            super.onBackPressed();
        }

    }

    private void conFirmExit() {
        // When called on the UI thread, as from onBackPressed, the runnable runs at once.
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d("UI thread", "I am the UI thread");
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_pm_qc_operation_list_for_user_pac.this);
                builder.setMessage("Do you want to cancel quick call ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // Yes opens the home screen and finishes this one, which drops the operation
                    // selection.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent i = new Intent(Activity_pm_qc_operation_list_for_user_pac.this, Activity_pm_home.class);
                        startActivity(i);
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
    }



    @Override
    public void WebserviceResponse(String response, Boolean result, String error, int request_code) {
        // The spinner is stopped for every response, success or failure, before the request code
        // is checked.
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);
        // A transport failure shows a generic error dialog, and the panels hidden by
        // getOperationList stay hidden. Unknown request codes on success are ignored.
        if (result) {
            switch (request_code) {
                case requestCode_operationList:
                    ProcessResponseOperationList(response);
                    break;

                default:
                    break;

            }
        } else {
            showErrorDialog("Some problem occurred");
        }
    }




    private void ProcessResponseOperationList(String response) {
        Global_variable.PrintData("response is :::::::::::::::::::::" + response);
        try {
            // Reset before parsing, so a failed or empty response leaves search with nothing to
            // filter rather than with old results.
            list_operation = new ArrayList<>();
            JSONObject jObject = new JSONObject(String.valueOf(response));
            // Only the exact status "OK" counts as success. Anything else shows the "Some Error
            // Occurred" panel.
            if (jObject.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // "Data" is itself a Base64 string whose decoded text is a JSON array of
                // operations.
                JSONArray dataArray = new JSONArray(Global_variable.decodeBase64(jObject.getString("Data")));

                Global_variable.PrintData("json data :::::::::: " + dataArray);
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        // Each entry must have SubService, HospitalSubServiceIDP and
                        // HospitalServiceIDF. If any key is missing, getString throws, parsing
                        // stops, and the items added so far are never bound.
                        Model_operation_list obj = new Model_operation_list(dataObj.getString("SubService"),dataObj.getString("HospitalSubServiceIDP"),dataObj.getString("HospitalServiceIDF"));
                        list_operation.add(obj);
                    }

                    setRecycleView(list_operation);
                }
                else {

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

    private void setRecycleView(ArrayList<Model_operation_list> modelList) {
        if (modelList.size() > 0) {
            // With exactly one operation there is nothing to choose. It is selected as if tapped,
            // and the next screen opens right away.
            if (modelList.size() == 1) {
                operation_listSizeStatus="1";
                Model_operation_list obj =  modelList.get(0);
                PracticeManager.obj_quick_call_detail.setSubService(obj.getSubService());
                PracticeManager.obj_quick_call_detail.setHospitalSubServiceIDP(obj.getHospitalSubServiceIDP());
                PracticeManager.obj_quick_call_detail.setHospitalServiceIDF(obj.getHospitalServiceIDF());
                Global_variable.operationNameForAddtoPacList=obj.getSubService();
                Global_variable.operationIDPForAddtoPacList= obj.getHospitalSubServiceIDP();
                Intent i =new Intent(Activity_pm_qc_operation_list_for_user_pac.this,Activity_pm_qc_service_location_for_user_pac.class);
                i.putExtra("from","addToPatientAddToPac");
                startActivity(i);
                finish();
            }
            // Still runs in the single-result case, after finish() has been requested.
            mAdapter = new Adapter_qc_operation_list(modelList, Activity_pm_qc_operation_list_for_user_pac.this);
            recyclerView.setAdapter(mAdapter);


        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    private void showErrorDialog(String message) {
        // The click callback is empty, so closing the dialog only dismisses it.
        CustomeMessageDialog customdialog = new CustomeMessageDialog(Activity_pm_qc_operation_list_for_user_pac.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customdialog.setDialogTye("Error");
        customdialog.setDialogMssage(message);
        customdialog.ShowDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Fetches again every time the activity becomes visible, including on its first start
        // after onCreate.
        getOperationList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight once the activity is destroyed.
        webserviceCall.cancelRequest();
    }

}
