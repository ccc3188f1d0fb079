/*
 * Loads the caller's patient list from a web service into memory and shows matching rows only
 * while the user has typed or spoken a search query. onResume clears the search and refetches,
 * unless it follows a speech-recognition result. The response comes back through
 * WebserviceResponse, which fills list_patient. Each text change then runs performSearch, which
 * filters that list and builds a fresh adapter. The "from" extra read in init decides what a row
 * tap does: return the patient to the caller, or store it in Global_variable statics and open a
 * details dialog.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_patient_selection;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Model_patient;
import model.Model_quick_call_detail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_Add_Patient extends AppCompatActivity implements WebserviceCallback {
    /**
     * Tags the patient-list request in getPatientList so WebserviceResponse can match the reply to
     * ProcessDoctorList.
     */
    private final int requestCode_getCityList = 13;

    WebserviseCall webserviceCall = new WebserviseCall();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView iv_close_serach, ivMic, ivSearchMic;
    EditText ed_search;
    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;
    /**
     * Replaced with a new list on each response in ProcessDoctorList and read by filterString;
     * while it is empty, performSearch does nothing.
     */
    List<Model_patient> list_patient = new ArrayList<>();
    RecyclerView recyclerView;

    Adapter_patient_selection mAdapter;
    FloatingActionButton fab_new_patient;
    /**
     * str_from is null when the "from" extra is absent, hence the null checks before every
     * comparison. hospitalIdpFromUser is set only for "AddCall"; otherwise it stays "" and is sent
     * as HospitalIDP for user logins.
     */
    String str_from = "", hospitalIdpFromUser = "";

    /**
     * Matched in onActivityResult to pick out the speech recognizer's reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_patient);

        // Must run before the listeners below are attached, because it assigns every view they
        // use.
        init();


        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCloseSearch();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        ll_recordFound.setVisibility(View.GONE);
                        ll_error.setVisibility(View.VISIBLE);
                        // Clearing the text fires the watcher, so performSearch runs against the
                        // old list before the refetch replaces it.
                        ed_search.setText("");
                        iv_close_serach.setVisibility(View.INVISIBLE);
                        getPatientList();
                    }
                }
        );

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Filtering runs on every keystroke against the in-memory list; no request is
                // made.
                performSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void performSearch() {
        // Before the first response arrives, or after a failed one, the list is empty and typing
        // leaves the panels as they are.
        if (list_patient.size() == 0) {
            // Nothing loaded yet, so there is nothing to filter
        } else {
            List<Model_patient> newList = filterString(ed_search.getText().toString().trim());
            System.out.println("size..." + newList.size());
            if (newList.size() > 0) {
                setRecycleView(newList);
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
            }
            // For an empty query, filterString("") matches every patient because contains("") is
            // true, so setRecycleView briefly installs the full list before this branch hides it
            // again. The length check uses the untrimmed text, so a query of two spaces filters as
            // "" yet counts as non-empty and shows all patients.
            if (ed_search.getText().toString().length() > 0) {
                iv_close_serach.setVisibility(View.VISIBLE);
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_close_serach.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Case-insensitive substring match of the lowercased query against "first last", birthday,
     * gender and operation name; a match on any field includes the patient. For example, "Fem"
     * becomes "fem" and matches gender "Female". Matched objects are the shared instances from
     * list_patient, and their filter flag is set on those same objects.
     */
    public List<Model_patient> filterString(String charText) {
        charText = charText.toLowerCase();
        List<Model_patient> newList = new ArrayList<>();
        for (int i=0;i<list_patient.size();i++) {
            Model_patient objPatient = list_patient.get(i);
            String Name = objPatient.getPatientFirstName().toLowerCase()+" "+objPatient.getPatientLastName().toLowerCase();
            // The birthday is not lowercased; the already lowercased query still matches it when
            // it holds only digits or separators.
            String DOB = objPatient.getPatientBirthday();
            String gender = objPatient.getGender().toLowerCase();

            // For user logins ProcessDoctorList stores HospitalName here, so typing a hospital
            // name finds its patients.
            String PracticeLocation = objPatient.getOperationName().toLowerCase();

            if (Name.contains(charText) || DOB.contains(charText)|| gender.contains(charText)|| PracticeLocation.contains(charText) ) {
                objPatient.setFlag_filter(true);
                newList.add(objPatient);
            }
        }

        return newList;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so after speech input fromMic is still true.
        // Skipping the reset keeps the recognized text in the box and avoids a refetch; the flag
        // is then cleared so the next resume refreshes again.
        if (!fromMic) {
            ed_search.setText("");
            getPatientList();
        } else {
            fromMic = false;
        }


        // Hide the FAB while scrolling down and show it again while scrolling up.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved up (user scrolled down). The visibility
                // checks keep hide and show from being called again while the button is already in
                // that state.
                if (dy > 0 && fab_new_patient.getVisibility() == View.VISIBLE) {
                    fab_new_patient.hide();
                } else if (dy < 0 && fab_new_patient.getVisibility() != View.VISIBLE) {
                    fab_new_patient.show();
                }
            }
        });
    }

    private void actionCloseSearch() {
        // The cleared text fires the watcher, which hides the result list and shows the prompt
        // panel again.
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(Activity_Add_Patient.this);
    }

    private void getPatientList() {
        Global_variable.PrintData("call ::::::::: 2");
        // Both panels stay hidden and the spinner runs until WebserviceResponse stops it.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject objGenerateOtp = new JSONObject();
        try {
            // User logins send their own id plus the hospital passed in for "AddCall"; hospital
            // logins send an empty UserIDP and their own hospital id. Any other user type sends an
            // empty JSON object.
            if (Global_variable.pref.getUserType().equals("user")) {
                objGenerateOtp.put("UserIDP", Global_variable.getIDP());
                objGenerateOtp.put("HospitalIDP", hospitalIdpFromUser);
            } else if (Global_variable.pref.getUserType().equals("hospital")) {
                objGenerateOtp.put("UserIDP", "");
                objGenerateOtp.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_Add_Patient.this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + objGenerateOtp);
        // The body is the JSON text Base64-encoded; the reply returns to WebserviceResponse with
        // requestCode_getCityList.
        webserviceCall.withBodyParameter(Global_variable.URL_patient_list, requestCode_getCityList, this, Global_variable.encodeBase64(objGenerateOtp.toString()), false);
    }

    Toolbar toolbar;

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Select Patient");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_close_serach = findViewById(R.id.iv_close_serach);
        ed_search = findViewById(R.id.ed_search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        fab_new_patient = findViewById(R.id.fab_new_patient);

        ivMic = findViewById(R.id.ivMic);
        ivSearchMic = findViewById(R.id.ivSearchMic);

        iv_close_serach.setVisibility(View.INVISIBLE);
        // Sets the shared preferences object that getPatientList reads; init runs from onCreate,
        // so it is in place before the first onResume fetch.
        Global_variable.pref = new PrefManager(Activity_Add_Patient.this);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.BLUE,
                Color.GREEN,
                Color.RED,
                Color.CYAN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        str_from = getIntent().getStringExtra("from");
        if (str_from != null && str_from.equals("AddCall")) {
            hospitalIdpFromUser = getIntent().getStringExtra("HospitalIDP");
        }
        // In this mode only the dialog is shown, and the FAB and both mic icons get no click
        // listeners.
        if (str_from != null && str_from.equals("addToPatientAddToPac")) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment_Add_To_Pac_List_User editDialog = new Fragment_Add_To_Pac_List_User();
            editDialog.show(fm, "Message selection");
        } else {
            fab_new_patient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Model_quick_call_detail obj_quick_call_detail = PracticeManager.obj_quick_call_detail;
                    if (obj_quick_call_detail != null) {
                        // Copied into a global before the new-patient screen opens; without a
                        // quick-call detail, whatever value the global held before stays.
                        Global_variable.HospitalServiceLocationIDPForAddPatient = obj_quick_call_detail.getHospitalServiceLocationIDP();
                    }
                    addNewPatient();
                }
            });

            ivMic.setOnClickListener(v -> {
                promptSpeechInput();
            });

            ivSearchMic.setOnClickListener(v -> {
                promptSpeechInput();
            });

        }

    }

    /**
     * Launches the platform speech recognizer in free-form mode for the device locale.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Kindly speak up Patient Name");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            // Set only after a successful launch, so when no recognizer exists fromMic stays false
            // and the next resume refreshes normally.
            fromMic = true;
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    "Speech not recognized",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * For "AddCall" the new-patient screen gets the same origin and this screen closes. Otherwise
     * it stays on the back stack, and its onResume refetches the list on return.
     */
    private void addNewPatient() {
        Intent intent = new Intent(Activity_Add_Patient.this, Activity_Add_New_Patient.class);
        if (str_from != null && str_from.equals("AddCall")) {
            intent.putExtra("from", "AddCall");
        }
        startActivity(intent);
        if (str_from != null && str_from.equals("AddCall")) {
            finish();
        }
    }

    @Override
    public void WebserviceResponse(String result, Boolean flag, String message, int reqCode) {
        Global_variable.PrintData("Request Code...." + reqCode);
        // The spinner stops on every reply. When flag is false, both panels stay hidden as
        // getPatientList left them.
        mSwipeRefreshLayout.setRefreshing(false);
        if (flag) {
            if (reqCode == requestCode_getCityList) {
                ProcessDoctorList(result);
            }
        }
    }


    private void setRecycleView(List<Model_patient> listItems) {
        ll_recordFound.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.GONE);
        // A new adapter is built on each search, so positions in the listener refer to the
        // filtered list just passed in.
        mAdapter = new Adapter_patient_selection(listItems, Activity_Add_Patient.this, "addPatientList");
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_patient_selection.ClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // The edit button opens the edit screen for that patient and closes this one.
                if (v.getId() == R.id.btn_edit) {
                    Model_patient objPatient = mAdapter.get(position);
                    Intent intent = new Intent(Activity_Add_Patient.this, Activity_Edit_Patient.class);
                    intent.putExtra("hospitalPatientIDP", objPatient.getHospitalPatientIDP());
                    startActivity(intent);
                    finish();

                } else {
                    if (str_from != null && str_from.equals("AddCall")) {
                        Model_patient objPatient = mAdapter.get(position);
                        // The activity's own launch intent is reused as the result, carrying the
                        // chosen patient under "value" back to the caller.
                        Intent intent2 = getIntent();
                        intent2.putExtra("value", objPatient);
                        setResult(Activity.RESULT_OK, intent2);
                        finish();
                    } else {
                        // Other callers get the patient through Global_variable statics, which the
                        // details dialog can read after show().
                        Global_variable.objPatient = mAdapter.get(position);
                        Global_variable.hospitalPatientIdp = Global_variable.objPatient.getHospitalPatientIDP();
                        Global_variable.patientName = Global_variable.objPatient.getPatientFirstName() + " " + Global_variable.objPatient.getPatientLastName();

                        FragmentManager fm = getSupportFragmentManager();
                        Fragment_Patient_Details editDialog = new Fragment_Patient_Details();
                        editDialog.show(fm, "Message selection");


                    }

                }

            }
        });
    }

    private void ProcessDoctorList(String result) {

        try {
            // The list is reset first, so a non-OK status, an empty array or a parse error never
            // leaves stale patients searchable.
            list_patient = new ArrayList<>();
            JSONObject jObjResult = new JSONObject(String.valueOf(result));
            if (jObjResult.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // Data is a Base64-encoded JSON array of patient objects.
                JSONArray Jarray = new JSONArray(Global_variable.decodeBase64(jObjResult.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + Jarray);

                if (Jarray.length() > 0) {
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject object = Jarray.getJSONObject(i);
                        // Only id, hospital patient id, names, DOB and gender come from the reply;
                        // the remaining constructor fields are empty strings.
                        Model_patient objPatient = new Model_patient(
                                object.getString("PatientID"),
                                object.getString("HospitalPatientIDP"),
                                object.getString("FirstName"),
                                object.getString("LastName"),
                                object.getString("DOB"),
                                object.getString("Gender"),
                                "",
                                "",
                                "",
                                "",
                                "", "", "");

                        if (Global_variable.getUserType().equals("user")) {
                            objPatient.setOperationName(object.getString("HospitalName"));
                        }

                        list_patient.add(objPatient);
                    }

                    // Patients are loaded but not shown; the list appears only once the user types
                    // or speaks a query.
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    tv_error.setText("Type Patient Name to Search");
                    // The mic icon is revealed only after a non-empty list arrives.
                    ivMic.setVisibility(View.VISIBLE);

                } else {

                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    tv_error.setText("No Patients to show");

                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {
            // On a parse error mid-array, patients read before the bad entry stay in list_patient
            // and the panels keep their last state.
            e.printStackTrace();
        }
    }


    boolean fromMic = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the top recognition hypothesis is used. Setting it fires the text
                    // watcher, so the list is filtered immediately.
                    ed_search.setText(result.get(0));

                }
                break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the patient request when the activity is destroyed, since its callback updates
        // this activity's views.
        webserviceCall.cancelRequest();
    }
}
