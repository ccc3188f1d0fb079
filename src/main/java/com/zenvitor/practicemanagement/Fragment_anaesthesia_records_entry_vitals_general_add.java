/*
 * Lets the user enter values for a set of anaesthesia vitals during one stage and submit them to
 * the server. On view creation, init reads the appointment id, the stage label ("from") and an
 * optional start time from the arguments, then fetches the vitals. Pre Medication, Induction and
 * Reversal load through the single-time endpoint, which also returns stored values, and any other
 * stage loads the plain selected list. Each load becomes Model_Vital_selected rows handed to a new
 * adapter; the submit button reads the rows back from that adapter, posts them and closes the host
 * activity on an OK status. Every network result comes back through WebserviceResponse and is
 * routed by request code.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_vital_master_added;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import model.Model_Vital_selected;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.FragmentUpdate;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that WebserviseCall can report each request back to this
 * instance together with the request code it was started with.
 */
public class Fragment_anaesthesia_records_entry_vitals_general_add extends Fragment implements WebserviceCallback{

    /**
     * Appointment the vitals belong to, read from the arguments in init and sent with every
     * request.
     */
    private String AppoinmentIDP = "";
    /**
     * Stage label from the "from" argument; it selects both the endpoint and the EntryType sent to
     * the server.
     */
    String str_from = "";
    String str_selected_vital_id = "";
    LinearLayout llError;
    RecyclerView recyclerView;
    ProgressBar Progressbar;
    FragmentUpdate comm;
    Button btn_submit_drugs;
    private ProgressDialog ringProgressDialog;
    /**
     * Start time passed by the caller; when empty each row gets the current time and stays
     * editable, otherwise every row gets this time and is marked disabled.
     */
    String startTime = "";

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * WebserviceResponse switches on these codes to tell the three calls apart.
     */
    private final int requestCode_getselectedvitals = 457;
    private final int requestCode_submitVitalGeneral = 456;
    private final int requestCode_getselectedvitalsForPreMed = 210;

    /**
     * Rows currently shown; replaced as a whole by each load and re-read from the adapter before
     * submit so that values edited in the list are included.
     */
    ArrayList<Model_Vital_selected> list_Vital_selected = new ArrayList<>();
    Adapter_vital_master_added mAdapter;
    /**
     * VitalData payload, rebuilt from scratch on every submit so a retry never carries rows from
     * an earlier attempt.
     */
    JSONArray jArrayAddedVital = new JSONArray();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_anaesthesia_records_entry_vitals_general_add, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentUpdate.
        comm = (FragmentUpdate) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(getActivity());
        super.onViewCreated(view, savedInstanceState);
        // init must run before the listener is attached because it binds btn_submit_drugs; it also
        // starts the first fetch.
        init(view);

        btn_submit_drugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the adapter only exists once vitals were loaded
                list_Vital_selected = mAdapter != null ? mAdapter.getvital_masterList() : new ArrayList<>();
                 // Submitting with no rows is refused with a toast; a non-empty list also means
                 // mAdapter is set, which submitVitalData relies on.
                 if (list_Vital_selected.size() > 0){
                     submitVitalData();
                 }
                 else{
                     Toast.makeText(getContext(), "Add data before submitting", Toast.LENGTH_SHORT).show();
                 }

            }

        });

    }

    /**
     * Serialises the adapter rows into VitalData and adds the appointment, the caller identity and
     * EntryType, then posts the Base64-encoded JSON. The button stays hidden and the progress bar
     * visible until WebserviceResponse reports back, so the button cannot be pressed again while
     * the request is in flight.
     */
    private void submitVitalData() {
        btn_submit_drugs.setVisibility(View.GONE);
        Progressbar.setVisibility(View.VISIBLE);

        // getting latest added value
         list_Vital_selected = mAdapter.getvital_masterList();

        jArrayAddedVital = new JSONArray();
        for (int i = 0; i < list_Vital_selected.size(); i++) {
            Model_Vital_selected itemVital = list_Vital_selected.get(i);
            JSONObject json_inner_vital = new JSONObject();
            try {
                // Each row becomes one object, with RecordVitalMasterIDP filled from
                // getRecordVitalMasterIDF; for example a row with master id 3, value 120 and time
                // 10:15 yields {RecordVitalMasterIDP:3, VitalValue:120, VitalStartTime:10:15}.
                json_inner_vital.put("RecordVitalMasterIDP", itemVital.getRecordVitalMasterIDF());
                json_inner_vital.put("VitalValue", itemVital.getRecordVitalValue());
                json_inner_vital.put("VitalStartTime", itemVital.getStartTime());
                jArrayAddedVital.put(json_inner_vital);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        JSONObject jsonObject = new JSONObject();
        try {

            String str_for_api = "";
            // Maps the stage label to the server's EntryType with a case-sensitive match; a label
            // outside these four leaves EntryType empty.
            if (str_from.equals("Pre Medication"))  {   str_for_api = "premed"; }
            else if (str_from.equals("Induction"))  {   str_for_api = "induction";   }
            else if (str_from.equals("Maintenance"))    {   str_for_api = "maintenance";    }
            else if (str_from.equals("Reversal"))    {   str_for_api = "reversal";    }

            jsonObject.put("AppoinmentIDP", AppoinmentIDP);

            // At most one identity key is sent: UserIDP for a user login, HospitalIDP for a
            // hospital login, and neither for any other user type.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(getActivity()).getHospitalIDP());
            }

            jsonObject.put("VitalData", jArrayAddedVital);

            jsonObject.put("EntryType", str_for_api);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        showdialogue("");


        // pre med/ Induction/ Reversal/
        if (str_from.equalsIgnoreCase("Pre Medication") || str_from.equalsIgnoreCase("Induction") || str_from.equalsIgnoreCase("Reversal") ) {
            webserviceCall.withBodyParameter(Global_variable.URL_record_singleTime_Update, requestCode_submitVitalGeneral, Fragment_anaesthesia_records_entry_vitals_general_add.this, Global_variable.encodeBase64(jsonObject.toString()),false);
        }
        else {
            webserviceCall.withBodyParameter(Global_variable.URL_record_vital_save, requestCode_submitVitalGeneral, Fragment_anaesthesia_records_entry_vitals_general_add.this, Global_variable.encodeBase64(jsonObject.toString()),false);
        }

    }




    private void showdialogue(String str) {

        // Posts the work to the UI thread so the method can be called from a thread other than the
        // main one.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ringProgressDialog != null && !ringProgressDialog.isShowing()) {
                    ringProgressDialog = ProgressDialog.show(getContext(), "Please wait ...", str, true);
                    ringProgressDialog.setCancelable(true);
                }

            }
        });

    }

    /**
     * Binds the views, reads the arguments and starts the stage-specific fetch; getArguments()
     * must be non-null and carry "AppoinmentIDP", "from" and "startTime".
     */
    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        Progressbar = view.findViewById(R.id.Progressbar);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        btn_submit_drugs = view.findViewById(R.id.btn_submit_drugs) ;

        AppoinmentIDP = getArguments().getString("AppoinmentIDP");
        str_from = getArguments().getString("from");
        startTime = getArguments().getString("startTime");

        llError =view.findViewById(R.id.llError) ;

        // Single-time stages load through getVitalsForPreMed, which also returns stored values;
        // all other stages load the plain selected list.
        if (str_from.equalsIgnoreCase("Pre Medication") || str_from.equalsIgnoreCase("Induction") || str_from.equalsIgnoreCase("Reversal")) {
            getVitalsForPreMed();
        }
        else {
            getSelectedVitalList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Fetches the vitals for a single-time stage; ProcessResponsePreMedVitals handles the result.
     * Maintenance has no EntryType mapping here because init never routes it to this method.
     */
    private void getVitalsForPreMed() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(getActivity()).getHospitalIDP());
            }

            String str_for_api = "";
            if (str_from.equals("Pre Medication"))  {   str_for_api = "premed"; }
            else if (str_from.equals("Induction"))  {   str_for_api = "induction";   }
            else if (str_from.equals("Reversal"))    {   str_for_api = "reversal";    }

            jsonObject.put("EntryType", str_for_api);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_vital_singleTime, requestCode_getselectedvitalsForPreMed, Fragment_anaesthesia_records_entry_vitals_general_add.this, Global_variable.encodeBase64(jsonObject.toString()),true);

    }

    /**
     * Fetches the vitals chosen for this appointment without an EntryType, so the request is the
     * same for every stage; ProcessResponsesubmitGetselectedvitals handles the result.
     */
    private void getSelectedVitalList() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(getActivity()).getHospitalIDP());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_vital_selected, requestCode_getselectedvitals, Fragment_anaesthesia_records_entry_vitals_general_add.this, Global_variable.encodeBase64(jsonObject.toString()),true);

    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String Errormsg, int requestCode) {
        // On failure only the submit request restores the button, since the loads never hide it.
        // An exact "internet unavailable" message gets its own dialog, and any other error gets
        // the generic timeout dialog.
        if (isSuccessful) {

            // A request code not listed here is ignored.
            switch (requestCode) {
                case requestCode_getselectedvitals:
                    ProcessResponsesubmitGetselectedvitals(response);
                    break;

                case requestCode_submitVitalGeneral:
                    ProcessResponsesubmitDrugGeneral(response);
                    break;

                case requestCode_getselectedvitalsForPreMed:
                        ProcessResponsePreMedVitals(response);
                        break;
            }
        } else {
            if (requestCode == requestCode_submitVitalGeneral) {
                Progressbar.setVisibility(View.GONE);
                btn_submit_drugs.setVisibility(View.VISIBLE);
            }
            if (Errormsg.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * The button and progress bar are restored first, so they come back even when the body is not
     * valid JSON. An OK status closes the whole host activity, not just this fragment; any other
     * status keeps the screen open with the entered values so the user can retry.
     */
    private void ProcessResponsesubmitDrugGeneral(String response) {
        Progressbar.setVisibility(View.GONE);
        btn_submit_drugs.setVisibility(View.VISIBLE);

        try {
            JSONObject json = new JSONObject(String.valueOf(response));
            if (json.getString("Status").equals("OK")) {
                Toast.makeText(getActivity(), "Data submitted successfully", Toast.LENGTH_SHORT).show();
                Objects.requireNonNull(getActivity()).finish();

            }
            else {  Toast.makeText(getActivity(), "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show(); }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds editable rows from the single-time response and pre-fills each row with its stored
     * VitalValue. An empty body or a non-OK status changes nothing on screen.
     */
    private void ProcessResponsePreMedVitals(String response) {
        if (!response.equals("")) {

            try {
                JSONObject json = new JSONObject(String.valueOf(response));
                if (json.getString("Status").equals("OK")) {
                    // Data holds a Base64-encoded JSON array of vitals, which is decoded before
                    // parsing.
                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(json.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);

                    list_Vital_selected = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        Model_Vital_selected itemVital = new Model_Vital_selected(  data.getString("RecordVitalName") ,  data.getString("RecordVitalMasterIDF") );
                        // A row without VitalValue is kept with an empty value instead of aborting
                        // the whole parse.
                        try {
                        itemVital.setRecordVitalValue(data.getString("VitalValue") );
                        }    catch (JSONException e) {
                            e.printStackTrace();
                            itemVital.setRecordVitalValue("" ); }

                        // Example: with no start time at 14:05, every row shows 14:05 and is
                        // enabled; with startTime 09:30, every row shows 09:30 and is disabled.
                        if (startTime.equalsIgnoreCase("")) {
                            itemVital.setStartTime(Global_variable.DateToString(new Date(), "HH:mm"));
                            itemVital.setEnabled(true);

                        }
                        else {
                            itemVital.setStartTime(startTime);
                            itemVital.setEnabled(false);

                        }

                        list_Vital_selected.add(itemVital);
                    }
                    // An empty array shows the error panel and hides the list.
                    if (list_Vital_selected.size() > 0) {
                        llError.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);


                        setRecycleView(list_Vital_selected);
                    } else {
                        llError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                // A malformed body, or a row missing RecordVitalName or RecordVitalMasterIDF,
                // aborts the whole load and leaves the screen as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same flow as ProcessResponsePreMedVitals, but the rows start without a value
     * because no VitalValue is read here.
     */
    private void ProcessResponsesubmitGetselectedvitals(String response) {
        if (!response.equals("")) {

            try {
                JSONObject json = new JSONObject(String.valueOf(response));
                if (json.getString("Status").equals("OK")) {
                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(json.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);

                    list_Vital_selected = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        Model_Vital_selected itemVital = new Model_Vital_selected(  data.getString("RecordVitalName") ,  data.getString("RecordVitalMasterIDF") );

                        if (startTime.equalsIgnoreCase("")) {
                            itemVital.setStartTime(Global_variable.DateToString(new Date(), "HH:mm"));
                            itemVital.setEnabled(true);

                        }
                        else {
                            itemVital.setStartTime(startTime);
                            itemVital.setEnabled(false);

                        }


                        list_Vital_selected.add(itemVital);
                    }
                    if (list_Vital_selected.size() > 0) {
                        llError.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);


                        setRecycleView(list_Vital_selected);
                    } else {
                        llError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new adapter is built on every load, so the submit handler always reads the rows of the
     * latest load.
     */
    private void setRecycleView(ArrayList<Model_Vital_selected> list_Vital_selected) {
        mAdapter = new Adapter_vital_master_added(list_Vital_selected, getActivity());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The dialog's click callback does nothing; the dialog only informs the user.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customMessageDialog;
        customMessageDialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customMessageDialog.setDialogTye("internetUnavailable");
        customMessageDialog.ShowDialog();
    }
    /**
     * Shows the given message in the shared dialog as an error; dismissing it triggers no further
     * action.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog customMessageDialog;
        customMessageDialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customMessageDialog.setDialogTye("Error");
        customMessageDialog.setDialogMssage(message);
        customMessageDialog.ShowDialog();

    }





}
