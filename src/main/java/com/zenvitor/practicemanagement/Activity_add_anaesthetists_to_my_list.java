/*
 * A screen that loads a list of anaesthetists from a web service for the current hospital, lets
 * the user search it by name, tick entries and filter by city, then submits the ticked ones to the
 * server. onCreate runs init to find the views, then getCityList posts a Base64-encoded JSON
 * request; every reply comes back through WebserviceResponse, which uses the request code to pick
 * ProcessHospitalList or ProcesSubmitComplete. list_hospital holds the full list and is shared by
 * search filtering, tap handling and submit, while the adapter may show only a filtered subset, so
 * each tap copies the selection flag back into list_hospital by matching id. The small methods at
 * the end supply the add screen, both URLs and the JSON name key.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_add_hospital_to_my_list;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;

import model.Model_city;
import model.Model_hospital;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

/**
 * Implementing WebserviceCallback lets webserviceCall hand replies to WebserviceResponse along
 * with the request code that was passed to it.
 */
public class Activity_add_anaesthetists_to_my_list extends AppCompatActivity implements WebserviceCallback {
    ImageView iv_close_serach, iv_error;

    LinearLayout ll_recordFound, ll_error;

    EditText ed_search;
    TextView tv_error;
    FloatingActionButton fab_filter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ProgressDialog ringProgressDialog;

    Adapter_add_hospital_to_my_list mAdapter;
    RecyclerView recyclerView;
    Toolbar toolbar;

    Button btn_add_new_hospital, btn_submit_hospitals;

    /**
     * Codes 13 and 14 tag the two web-service calls and are matched in the switch in
     * WebserviceResponse, so they must stay distinct from each other.
     */
    private final int requestCode_getHospitalList = 13;
    private final int REQUESTCODE_add_hospital_user = 14;
    WebserviseCall webserviceCall;
    List<Model_hospital> list_hospital;

    /**
     * Codes 1 and 2 tag startActivityForResult calls and are matched in onActivityResult.
     */
    public final int REQUEST_CODE_FOR_ADD_NEW_HOSPITAL = 1;
    /**
     * City id sent with every list request; it starts empty and is replaced by the id of the
     * Model_city returned from the city selection screen.
     */
    String Str_CityIDP = "";

    public final int REQUEST_CODE_FOR_CITY_SELECTION = 2;

    Model_city obj_city;

    /**
     * The constructor creates webserviceCall and an empty list_hospital before onCreate runs, so
     * getCityList and the search watcher can use them at once.
     */
    public Activity_add_anaesthetists_to_my_list() {
        webserviceCall = new WebserviseCall();
        list_hospital = new ArrayList<>();
        Str_CityIDP = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff_to_my_list);
        // init has to run first, because the listeners below and getCityList use the views it
        // looks up, such as mSwipeRefreshLayout.
        init();

        // First load: getCityList posts the request to listUrl() with the current Str_CityIDP, and
        // the rows arrive later in WebserviceResponse.
        getCityList();

        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCloseSearch();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCityList();
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Until a list reply has filled list_hospital, typing changes nothing, not even
                // the close icon.
                if (list_hospital.size() == 0)
                    return;

                String string_search = ed_search.getText().toString().trim();

                // Matching is a case-insensitive substring test on the name, so typing "smi" keeps
                // an entry named "Dr Smith"; an empty search matches every entry.
                List<Model_hospital> temp_list = filterString(string_search);
                System.out.println("size..." + temp_list.size());

                // The adapter is replaced only when something matched, so a search with no matches
                // leaves the rows already on screen.
                if (temp_list.size() > 0) {
                    setRecycleView(temp_list);
                }

                // This check uses the untrimmed text, so spaces alone still show the close icon,
                // although the filter above searched with an empty string.
                if (ed_search.getText().toString().length() > 0)
                    iv_close_serach.setVisibility(View.VISIBLE);
                else
                    iv_close_serach.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_add_new_hospital.setText("Add New Anaesthetist");
        btn_add_new_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newItemScreen() picks the activity to open; if it returns RESULT_OK,
                // onActivityResult closes this screen as well.
                Intent intent_add_new_hospital = new Intent(Activity_add_anaesthetists_to_my_list.this, newItemScreen());
                startActivityForResult(intent_add_new_hospital, REQUEST_CODE_FOR_ADD_NEW_HOSPITAL);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes the adapter's list, which may be a filtered subset, so the
                // tapped item is read through mAdapter and not from list_hospital.
                mAdapter.check(position);

                Model_hospital temp_obj = mAdapter.get(position);


                Model_hospital main_obj = null;

                // Copy the selection state back to the matching entry of the full list
                for (int i = 0; i < list_hospital.size(); i++) {

                    // Entries are matched by HospitalIDP, which ProcessHospitalList filled from
                    // each entry's UserIDP.
                    if (list_hospital.get(i).getHospitalIDP().equals(temp_obj.getHospitalIDP())) {
                        main_obj = list_hospital.get(i);
                        main_obj.setFlag_selected(temp_obj.isFlag_selected());
                        list_hospital.set(i, main_obj);
                        break;
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        btn_submit_hospitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("add_hospital_user.php------>" + Global_variable.encrypt(Activity_add_anaesthetists_to_my_list.this, "add_hospital_user.php"));

                JSONArray jsonArray_mobile = new JSONArray();

                // Submit reads list_hospital rather than the adapter, so entries ticked under an
                // earlier search are included even when hidden by the current filter.
                for (int i = 0; i < list_hospital.size(); i++) {

                    if (list_hospital.get(i).isFlag_selected()) {
                        Model_hospital mobile = list_hospital.get(i);
                        Global_variable.PrintData("Name....." + mobile.getHospitalName());
                        JSONObject json_model_end = new JSONObject();
                        try {
                            // Each ticked entry is sent as {"UserIDP": id}, taking the id stored
                            // as the model's HospitalIDP.
                            json_model_end.put("UserIDP", mobile.getHospitalIDP());
                            jsonArray_mobile.put(json_model_end);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // With nothing ticked, no request is sent and no dialog is shown.
                if (jsonArray_mobile.length() == 0) {
                    Toast.makeText(Activity_add_anaesthetists_to_my_list.this, "Select at least one hospital", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog stays up until closeDialogue runs in WebserviceResponse.
                    showdialogue("");
                    JSONObject json_final = new JSONObject();
                    try {
                        // The hospital id comes from the login details for hospital users and from
                        // a shared field for other users; for any other user type the key is left
                        // out.
                        if (Global_variable.getUserType().equals("hospital")) {
                            json_final.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_add_anaesthetists_to_my_list.this).getHospitalIDP());
                        } else if (Global_variable.getUserType().equals("user")) {
                            json_final.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
                        }
                        json_final.put("data", jsonArray_mobile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The body is Base64 of {"HospitalIDP": ..., "data": [{"UserIDP": ...}, ...]},
                    // and REQUESTCODE_add_hospital_user routes the reply to ProcesSubmitComplete.
                    webserviceCall.withBodyParameter(bindUrl(), REQUESTCODE_add_hospital_user, Activity_add_anaesthetists_to_my_list.this, Global_variable.encodeBase64(json_final.toString()), false);
                }
            }
        });

        fab_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_city_selection = new Intent(Activity_add_anaesthetists_to_my_list.this, Activity_pm_city_selection.class);
                // The "from" extra tells the city selection screen who opened it; its result comes
                // back under REQUEST_CODE_FOR_CITY_SELECTION.
                intent_city_selection.putExtra("from", "addHospital");
                startActivityForResult(intent_city_selection, REQUEST_CODE_FOR_CITY_SELECTION);
            }
        });
    }

    private void showdialogue(String msg) {
        // An indeterminate dialog that the user can cancel; cancelling only hides it and leaves
        // the request running.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true);
        ringProgressDialog.setCancelable(true);
    }


    private void init() {
        btn_add_new_hospital = findViewById(R.id.btn_add_new_hospital);
        btn_submit_hospitals = findViewById(R.id.btn_submit_hospitals);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Add Anaesthetists to list");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_close_serach = findViewById(R.id.iv_close_serach);
        ed_search = findViewById(R.id.ed_search);
        ed_search.setHint("Search Anaesthetist");

        recyclerView = findViewById(R.id.RV_trending_post);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        fab_filter = findViewById(R.id.fab_filter);

        iv_error = findViewById(R.id.iv_error);

        iv_close_serach.setVisibility(View.INVISIBLE);

        btn_submit_hospitals.setText("Add Selected Anaesthetists");

        // Replaces the shared PrefManager held in Global_variable with one built on this activity.
        Global_variable.pref = new PrefManager(this);

        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        // Keeps the soft keyboard hidden when the screen opens, even though the search field
        // exists.
        this.getWindow().setSoftInputMode(
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
    }

    /**
     * Builds a new list holding the same Model_hospital objects as list_hospital, so selection
     * flags set through the adapter live in shared objects; the parameter is the search text,
     * flag_filter is set on matches and left as it was on the rest.
     */
    public List<Model_hospital> filterString(String number) {

        String lowerCaseString = number.toLowerCase();

        List<Model_hospital> newFilteredList = new ArrayList<>();

        for (int i = 0; i < list_hospital.size(); i++) {
            Model_hospital model_spinner = list_hospital.get(i);

            if (model_spinner.getHospitalName().toLowerCase().contains(lowerCaseString)) {
                model_spinner.setFlag_filter(true);
                newFilteredList.add(model_spinner);
            }
        }
        return newFilteredList;
    }

    private void actionCloseSearch() {
        // Clearing the text fires onTextChanged with an empty search, which matches every entry
        // and so shows the full list again whenever list_hospital is non-empty.
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(this);
    }

    /**
     * Reloads the list: it shows the refresh spinner, hides both result panels until the reply
     * arrives, and posts HospitalIDP and CityIDP as Base64 JSON.
     */
    private void getCityList() {

        Global_variable.PrintData("call ::::::::: 2");

        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject json_reg = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("hospital")) {
                json_reg.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")) {
                json_reg.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital);
            }
            // CityIDP stays empty until a city is picked through the filter button.
            json_reg.put("CityIDP", Str_CityIDP);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + json_reg);
        webserviceCall.withBodyParameter(listUrl(), requestCode_getHospitalList, Activity_add_anaesthetists_to_my_list.this, Global_variable.encodeBase64(json_reg.toString()), false);
    }

    private void setRecycleView(List<Model_hospital> hospitals) {
        // A new adapter is made on each call; ticks survive refiltering because they are stored on
        // the model objects, not in the adapter.
        mAdapter = new Adapter_add_hospital_to_my_list(hospitals, this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new Adapter_add_hospital_to_my_list.ClickListener() {
        });
    }

    @Override
    public void WebserviceResponse(String responseResult, Boolean status, String message, int RequestCode) {

        Global_variable.PrintData("Request Code...." + RequestCode);

        // Both progress indicators are cleared for every reply, before checking status, so a
        // failed call cannot leave a spinner running.
        mSwipeRefreshLayout.setRefreshing(false);
        closeDialogue();

        // When status is false, nothing beyond clearing the indicators above happens.
        if (status == false) {

        } else {

            switch (RequestCode) {
                case requestCode_getHospitalList:
                    ProcessHospitalList(responseResult);
                    break;
                case REQUESTCODE_add_hospital_user:
                    ProcesSubmitComplete(responseResult);
                    break;
            }
        }

    }

    private void closeDialogue() {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void ProcesSubmitComplete(String responceResult) {
        try {
            Global_variable.PrintData("responce ::: " + responceResult);
            JSONObject jsonObj = new JSONObject(String.valueOf(responceResult));

            // "OK" opens a success dialog whose button finishes this screen, "ERROR" opens an
            // error dialog, and any other status shows nothing.
            if (jsonObj.getString("Status").equals("OK")) {
                showSucessDialog(jsonObj.getString("Message"));
            } else if (jsonObj.getString("Status").equals("ERROR")) {
                showErrorDialog(jsonObj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSucessDialog(String msg) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                finish();
            }
        });
        customeMessageDialog.setDialogTye("Sucess");
        customeMessageDialog.setDialogMssage(msg);
        customeMessageDialog.setCancelable(false);
        customeMessageDialog.ShowDialog();
    }

    private void showErrorDialog(String msg) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        // The callback above is empty, so pressing "Retry" does not resend the request.
        customeMessageDialog.setButtonOkText("Retry");
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(msg);
        customeMessageDialog.setCancelable(false);
        customeMessageDialog.ShowDialog();
    }

    private void ProcessHospitalList(String reponsSteing) {

        try {
            // list_hospital is reset before parsing, so after an error status or a parse failure
            // it stays empty: search then returns early and submit finds nothing ticked.
            list_hospital = new ArrayList<>();
            JSONObject jsonObj = new JSONObject(String.valueOf(reponsSteing));
            if (jsonObj.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // The "Data" field is a Base64 string that decodes to a JSON array of entries.
                JSONArray jsonArrayData = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArrayData);
                if (jsonArrayData.length() > 0) {
                    for (int i = 0; i < jsonArrayData.length(); i++) {

                        JSONObject jsonobj = jsonArrayData.getJSONObject(i);

                        // Each entry's UserIDP becomes the model id, and nameKey() names the field
                        // that holds the display name.
                        Model_hospital hospital_object = new Model_hospital(
                                jsonobj.getString("UserIDP"),
                                jsonobj.getString(nameKey())
                        );
                        list_hospital.add(hospital_object);
                    }
                    setRecycleView(list_hospital);
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No Data to show");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            super.onActivityResult(requestCode, resultCode, data);

            // A successful add on the new-item screen closes this screen too.
            if (requestCode == REQUEST_CODE_FOR_ADD_NEW_HOSPITAL) {
                if (resultCode == RESULT_OK) {
                    finish();
                }
            }

            // When data is null this line throws; the exception is caught below, so the city
            // branch is skipped.
            Bundle bundle = data.getExtras();

            if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION) {
                if (resultCode == RESULT_OK) {
                    obj_city = bundle.getParcelable("value");
                    Global_variable.PrintData("data recivedddd" + obj_city.getCityName());
                    // The chosen city's id replaces Str_CityIDP and the list is reloaded with it
                    // at once.
                    Str_CityIDP = obj_city.getCityIDP();
                    getCityList();
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
    }

    // What the list holds; Activity_add_surgeon_to_my_list is this screen for surgeons.
    Class<?> newItemScreen() {
        return Activity_add_new_anaesthetist.class;
    }

    /**
     * listUrl supplies the address that getCityList posts to.
     */
    String listUrl() {
        return Global_variable.URL_Anaesthetist_List;
    }

    /**
     * bindUrl supplies the address that the submit button posts the ticked entries to.
     */
    String bindUrl() {
        return Global_variable.URL_BIND_ANAESTHETIST;
    }

    /**
     * nameKey names the JSON field that ProcessHospitalList reads for each entry's display name.
     */
    String nameKey() {
        return "AnaesthetistName";
    }
}
