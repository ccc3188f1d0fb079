/*
 * Loads the operations offered by one hospital from a web service, shows them in a searchable
 * list, and hands the chosen one to the service-location screen. onStart calls getOperationList,
 * which sends a base64-encoded JSON body carrying a HospitalIDP picked by user type. The reply
 * arrives in WebserviceResponse, is parsed into list_operation by ProcessResponseOperationList,
 * and is shown by setRecycleView. A tapped row, or a lone result on first load, is copied into the
 * shared PracticeManager.obj_quick_call_detail before Activity_pm_qc_service_location starts.
 * Typing in the search box filters list_operation in memory and never refetches.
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

/**
 * Implementing WebserviceCallback lets webserviceCall deliver replies to WebserviceResponse,
 * tagged with the request code passed when the call was made.
 */
public class Activity_pm_qc_operation_list extends AppCompatActivity implements WebserviceCallback {

    // Toolbar
    Toolbar toolbar;

    // ProgressLoader
    private SwipeRefreshLayout mSwipeRefreshLayout;

    // Recyclerview + adapter
    RecyclerView recyclerView;
    Adapter_qc_operation_list mAdapter;

    // Constants
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Sent with the list request and checked in WebserviceResponse; it is the only request code
     * this screen issues or handles.
     */
    private final int requestCode_operationList = 0;

    // Error Layout
    LinearLayout ll_error, ll_recordFound;
    TextView tv_error;
    ImageView iv_error;

    // ArrayList Object
    ArrayList<Model_operation_list> list_operation = new ArrayList<>();

    // Other references
    String message_no_confirm_appointment = "No data to show";

    EditText ed_search;
    ImageView iv_close_serach;

    // Variable
    private String operation_listSizeStatus;
    /**
     * Read from the launching intent; the value "1" removes the up arrow in init and makes back
     * open conFirmExit instead of simply closing.
     */
    private String hospital_listSizeStatus;
    /**
     * Guards the single-result auto-forward in setRecycleView. onStart refetches every time the
     * screen returns, so without this flag a user coming back from the next screen would be pushed
     * forward again at once.
     */
    private boolean autoForwarded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(Activity_pm_qc_operation_list.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_operation_list);

        // Calling method to initialize the component ....................
      init();

        // Clearing the text here fires the TextWatcher below, which refilters with an empty string
        // and so puts the full list back.
        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("Clickkkkk.....");
                actionCloseSearch();
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any data has loaded there is nothing to filter, so the method returns
                // early and leaves the close icon's visibility unchanged.
                if (list_operation.size() == 0) {
                    return;
                }

                // Each keystroke filters the full list_operation rather than the previous result.
                // Deleting characters therefore widens the matches again.
                ArrayList<Model_operation_list> filteredList = filterString(ed_search.getText().toString().trim());

                // Only a non-empty result replaces the adapter. When nothing matches, the list
                // keeps showing the last set that did match.
                if (filteredList.size() > 0) {
                    setRecycleViewSearch(filteredList);
                }

                // This check uses the untrimmed text, so a lone space shows the close icon even
                // though the trimmed query "" matches every item.
                if (ed_search.getText().toString().length() > 0) {
                    iv_close_serach.setVisibility(View.VISIBLE);
                } else {
                    iv_close_serach.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Add back button action ................................
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Action listener for refresh layout ...................
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getOperationList();
                    }
                }
        );

        // Adding event listener for each recyclerview item
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // "0" tells the next screen the operation was picked by hand; setRecycleView sends
                // "1" when it forwards automatically.
                operation_listSizeStatus = "0";

                // The position is resolved through mAdapter, not list_operation, because after a
                // search the adapter may hold only the filtered subset.
                Model_operation_list operation = mAdapter.getListObject(position);

                // Put data to global variable object
                PracticeManager.obj_quick_call_detail.setSubService(operation.getSubService());
                // These setters overwrite any earlier choice on the shared static object that
                // later quick-call screens read.
                PracticeManager.obj_quick_call_detail.setHospitalSubServiceIDP(operation.getHospitalSubServiceIDP());
                PracticeManager.obj_quick_call_detail.setHospitalServiceIDF(operation.getHospitalServiceIDF());

                Intent in = new Intent(Activity_pm_qc_operation_list.this, Activity_pm_qc_service_location.class);
                in.putExtra("operation_listSizeStatus", operation_listSizeStatus);
                startActivity(in);

                // Hospital users drop this screen from the back stack. Other users keep it, and
                // returning to it triggers a refetch through onStart.
                if (Global_variable.getUserType().equals("hospital")) {
                    finish();
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }

    /**
     * Setting the text fires the TextWatcher, which restores the full list, before the icon is
     * hidden and the keyboard closed.
     */
    private void actionCloseSearch() {
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(this);
    }

    /**
     * Matches a case-insensitive substring of SubService. For example, "Knee" becomes "knee" and
     * matches "Total Knee Replacement", while an empty query matches every item. Each match has
     * flag_filter set to true on the same object stored in list_operation, and the flag stays set
     * on later searches.
     */
    public ArrayList<Model_operation_list> filterString(String text) {
        text = text.toLowerCase();
        ArrayList<Model_operation_list> tmp_list = new ArrayList<>();
        for (int i = 0; i < list_operation.size(); i++) {
            Model_operation_list item = list_operation.get(i);
            if (item.getSubService().toLowerCase().contains(text)) {
                item.setFlag_filter(true);
                tmp_list.add(item);
            }

        }

        return tmp_list;


    }

    /**
     * Builds a new adapter over the given list on every call instead of updating the existing one.
     */
    private void setRecycleViewSearch(ArrayList<Model_operation_list> list_operationSearch) {

        if (list_operationSearch.size() > 0) {
            mAdapter = new Adapter_qc_operation_list(list_operationSearch, this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the spinner and hides both the list and the error layouts until WebserviceResponse
     * decides which one to show.
     */
    private void getOperationList() {
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject obj_params = new JSONObject();
        try {

            // A "user" takes the hospital chosen earlier in the quick-call flow; a "hospital"
            // login uses its own id. Any other type, or a null quick-call object, sends an empty
            // JSON object.
            if (Global_variable.getUserType().equals("user")) {
                if (PracticeManager.obj_quick_call_detail != null) {
                    obj_params.put("HospitalIDP", PracticeManager.obj_quick_call_detail.getHospitalIDP());
                }
            } else if (Global_variable.getUserType().equals("hospital")) {
                obj_params.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj_params);
        // The request body is the JSON text encoded as base64, and the reply is routed back with
        // requestCode_operationList.
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_operation_list, requestCode_operationList, this, Global_variable.encodeBase64(obj_params.toString()), false);
    }

    private void init() {

        // Init toolbar ....................................
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is set as the action bar so the up arrow below can appear; its navigation
        // click is handled in onCreate and finishes the screen.
        toolbar.setTitle("Select Operation");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setSupportActionBar(toolbar);
        // Init Loader call ...............................
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        // Init Layout ....................................
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        iv_close_serach = findViewById(R.id.iv_close_serach);
        ed_search = findViewById(R.id.ed_search);
        iv_close_serach.setVisibility(View.INVISIBLE);
        // Init Recycleview ...............................
        recyclerView = findViewById(R.id.rv_recordFound_hospitalList);
        // The item size does not depend on the adapter contents, so RecyclerView can skip relayout
        // when the data changes.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // When the previous screen passes "1", the up arrow is hidden and onBackPressed routes
        // through conFirmExit.
        hospital_listSizeStatus = getIntent().getStringExtra("hospital_listSizeStatus");
        if (hospital_listSizeStatus != null && hospital_listSizeStatus.equals("1")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }


    }

    @Override
    public void onBackPressed() {
        // With the "1" flag, back asks whether to cancel the quick call; otherwise the default
        // back behaviour applies.
        if (hospital_listSizeStatus != null && hospital_listSizeStatus.equals("1")) {
            conFirmExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * "Yes" opens Activity_pm_home and finishes this screen; "No" only dismisses the dialog and
     * stays here.
     */
    private void conFirmExit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("UI thread", "I am the UI thread");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_pm_qc_operation_list.this);
                alertDialogBuilder.setMessage("Do you want to cancel quick call ?");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent in = new Intent(Activity_pm_qc_operation_list.this, Activity_pm_home.class);
                                startActivity(in);
                                finish();
                            }
                        });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });

                alertDialogBuilder.show();
            }
        });


    }


    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int reqCode) {
        // The spinner stops whatever the outcome, so a failed pull-to-refresh does not leave it
        // spinning.
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);
        if (status) {
            if (reqCode == requestCode_operationList) {
                ProcessResponseOperationList(response);
            }
        } else {
            // Any failed call shows the same generic dialog. Both layouts stay hidden, as
            // getOperationList left them.
            showErrorDialog("Some problem occurred");
        }
    }

    /**
     * list_operation is replaced before parsing, so if a JSONException occurs partway the search
     * works on whatever items were added before it.
     */
    private void ProcessResponseOperationList(String response) {
        Global_variable.PrintData("response is :::::::::::::::::::::" + response);
        try {
            // Replacing the list with a fresh one
            list_operation = new ArrayList<>();

            // init json object to hold response using constructor ....................................
            JSONObject jsonObj = new JSONObject(String.valueOf(response));

            if (jsonObj.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // "Data" is a base64 string whose decoded text is a JSON array of operation
                // objects.
                JSONArray jsonData = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonData);
                // An empty array with status OK shows the "No data to show" layout instead of an
                // empty list.
                if (jsonData.length() > 0) {
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject obj = jsonData.getJSONObject(i);
                        Model_operation_list operation = new Model_operation_list(
                                obj.getString("SubService"),
                                obj.getString("HospitalSubServiceIDP"),
                                obj.getString("HospitalServiceIDF")
                        );
                        list_operation.add(operation);
                    }

                    setRecycleView(list_operation);


                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
                }
            } else {
                // Any Status other than "OK" shows a generic error in place of the list.
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }


        } catch (JSONException e) {
            // A parse error is only logged. If Status was OK, the record layout is already visible
            // and still shows the previous adapter.
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field of the same name; callers pass the freshly parsed list.
     */
    private void setRecycleView(ArrayList<Model_operation_list> list_operation) {
        if (list_operation.size() > 0) {

            // Exactly one operation on the first load is chosen automatically and sent with status
            // "1". Later refetches that also return one item just display it.
            if (list_operation.size() == 1 && !autoForwarded) {
                autoForwarded = true;

                operation_listSizeStatus = "1";

                Model_operation_list operation = list_operation.get(0);

                // Put data to global variable object
                PracticeManager.obj_quick_call_detail.setSubService(operation.getSubService());
                PracticeManager.obj_quick_call_detail.setHospitalSubServiceIDP(operation.getHospitalSubServiceIDP());
                PracticeManager.obj_quick_call_detail.setHospitalServiceIDF(operation.getHospitalServiceIDF());

                Intent in = new Intent(Activity_pm_qc_operation_list.this, Activity_pm_qc_service_location.class);
                in.putExtra("operation_listSizeStatus", operation_listSizeStatus);
                startActivity(in);

                // Hospital users leave this screen; other users keep it, and the adapter set below
                // shows the single item if they come back.
                if (Global_variable.getUserType().equals("hospital")) {
                    finish();
                }

            }


            // This line is reached on the auto-forward path as well, so the list is in place
            // behind the next screen.
            mAdapter = new Adapter_qc_operation_list(list_operation, this);
            recyclerView.setAdapter(mAdapter);


        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }

    }

    private void showErrorDialog(String msg) {
        // The dialog only informs: its confirm callback does nothing, so the user stays on this
        // screen.
        CustomeMessageDialog customMDialog = new CustomeMessageDialog(Activity_pm_qc_operation_list.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customMDialog.setDialogTye("Error");
        customMDialog.setDialogMssage(msg);
        customMDialog.ShowDialog();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning from the next screen refetches the list; with
        // exactly one result, setRecycleView forwards only the first time.
        getOperationList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight so that no reply arrives after the views of this
        // activity are gone.
        webserviceCall.cancelRequest();
    }
}
