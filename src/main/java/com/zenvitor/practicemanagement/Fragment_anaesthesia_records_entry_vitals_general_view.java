/*
 * Lists the vital records already saved for one appointment and anaesthesia stage, and lets the
 * user delete them. Every onResume fetches the records for the stage named in the "from" argument,
 * turns them into Model_vital_general rows and shows them through one adapter that is reused
 * across reloads. A row click calls removeFromList, which either drops a local-only row at once or
 * asks the server to remove it, dropping it from the list only after an OK reply. Both network
 * results return through WebserviceResponse and are told apart by request code.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_add_vital_general;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_vital_general;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Fragment_anaesthesia_records_entry_vitals_general_view extends Fragment implements WebserviceCallback {

    private String AppoinmentIDP = "";
    String str_from = "";
    String str_selected_vital_id = "";

    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;
    ImageView iv_error;
    RecyclerView recyclerView;
    /**
     * Position of the row awaiting a server delete; the remove callback carries no position, so
     * ProcessRecordRemove reads it from here.
     */
    int deletePosition;

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request codes routed in WebserviceResponse; any other code is ignored there.
     */
    private final int requestCode_getSelectedData = 459;
    private final int requestCode_record_remove = 210;

    /**
     * Rows on screen; the first non-empty list is given to the adapter constructor and later lists
     * go through setNewList.
     */
    ArrayList<Model_vital_general> list_vital = new ArrayList<>();
    Adapter_add_vital_general mAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anaesthesia_records_entry_vitals_general_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onViewCreated refetches each time the fragment resumes, so
        // the list is fetched again whenever the screen comes back to the foreground.
        getSelectedData();
    }

    /**
     * getArguments() must be present with "AppoinmentIDP" and "from"; onViewCreated runs before
     * onResume, so these are read before the first fetch.
     */
    private void init(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = view.findViewById(R.id.ll_recordFound);
        ll_error = view.findViewById(R.id.ll_error);
        tv_error = view.findViewById(R.id.tv_error);
        iv_error = view.findViewById(R.id.iv_error);

        AppoinmentIDP = getArguments().getString("AppoinmentIDP");
        str_from = getArguments().getString("from");
    }

    private void getSelectedData() {
        JSONObject jsonObject = new JSONObject();
        try {
            String str_for_api = "";
            // Maps the stage label to EntryType with a case-sensitive match; an unknown label
            // sends an empty EntryType.
            if (str_from.equals("Pre Medication"))    {   str_for_api = "premed"; }
            else if (str_from.equals("Induction"))    {   str_for_api = "induction";   }
            else if (str_from.equals("Maintenance"))  {   str_for_api = "maintenance";    }
            else if (str_from.equals("Reversal"))     {   str_for_api = "reversal";    }


            jsonObject.put("AppoinmentIDP", AppoinmentIDP);

            // Only one of UserIDP or HospitalIDP is sent, chosen by login type; other user types
            // send neither.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(getActivity()).getHospitalIDP());
            }

            jsonObject.put("EntryType", str_for_api);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_vital_added, requestCode_getSelectedData, Fragment_anaesthesia_records_entry_vitals_general_view.this, Global_variable.encodeBase64(jsonObject.toString()), true);


    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String Errormsg, int requestCode) {
        // On failure the list is left unchanged. The exact "internet unavailable" message gets its
        // own dialog, and any other error gets the generic timeout dialog.
        if (isSuccessful) {
            switch (requestCode) {
                case requestCode_getSelectedData:
                    ProcessResponsesSelectedData(response);
                    break;

                case requestCode_record_remove:
                    ProcessRecordRemove(response);
                    break;
            }
        } else {
            if (Errormsg.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * The row is removed locally only after the server answers OK, so a failed delete keeps it on
     * screen; the server's Message is shown in both cases.
     */
    private void ProcessRecordRemove(String response) {
        try {
            JSONObject json = new JSONObject(String.valueOf(response));
            if (json.getString("Status").equals("OK")) {
                Toast.makeText(getActivity(), json.getString("Message"), Toast.LENGTH_SHORT).show();
                list_vital.remove(deletePosition);
                setRecycleView(list_vital);
            } else {
                Toast.makeText(getActivity(), json.getString("Message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the list with the decoded Data array. An empty array, an empty body or a non-OK
     * status leaves the current list and panels untouched.
     */
    private void ProcessResponsesSelectedData(String response) {
        if (!response.equals("")) {
            try {
                JSONObject json = new JSONObject(String.valueOf(response));
                if (json.getString("Status").equals("OK")) {
                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(json.getString("Data")));
                    Global_variable.PrintData("json data ProcessResponsesSelectedData:::::::::: " + jsonArray);

                    if (jsonArray.length() > 0) {

                        list_vital = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            // Each row is built with a trailing true; removeFromList checks
                            // isFromServer() to decide whether deleting the row needs a server
                            // call.
                            Model_vital_general itemVital = new Model_vital_general(
                                    data.getString("RecordVitalIDP"),
                                    data.getString("RecordVitalName"),
                                    data.getString("VitalValue"),
                                    data.getString("VitalStartTime"),
                                    true);
                            list_vital.add(itemVital);

                        }
                        setRecycleView(list_vital);


                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Creates the adapter and its click listener only once and afterwards passes new lists to
     * setNewList, so the listener is not attached again on each reload. An empty list hides the
     * records panel and shows the no-result image with its text.
     */
    private void setRecycleView(ArrayList<Model_vital_general> list_monitering_selected) {
        if (list_monitering_selected.size() > 0) {

            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);

            if (mAdapter == null) {
                mAdapter = new Adapter_add_vital_general(list_monitering_selected, getActivity());
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new Adapter_add_vital_general.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        removeFromList(position);

                    }
                });

            } else {
                mAdapter.setNewList(list_monitering_selected);
            }

        } else {
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText("Add Drugs");

        }

    }

    /**
     * A row not from the server is removed from the list immediately; other rows are deleted
     * through removeItemFromListInService and disappear only once the server confirms.
     */
    private void removeFromList(int position) {
         if (!list_vital.get(position).isFromServer()) {
            list_vital.remove(position);
            setRecycleView(list_vital);

        } else {
            removeItemFromListInService(position);
        }


    }

    /**
     * Stores the position for ProcessRecordRemove, then asks the server to delete the record with
     * RemoveType "vitals" and, as RemoveIDP, the id returned by getRecordVitalMasterIDP for that
     * row.
     */
    private void removeItemFromListInService(int deletePosition) {

        this.deletePosition = deletePosition;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(getActivity()).getHospitalIDP());
            }

            jsonObject.put("RemoveType", "vitals");
            jsonObject.put("RemoveIDP", list_vital.get(deletePosition).getRecordVitalMasterIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);


        webserviceCall.withBodyParameter(Global_variable.URL_record_remove, requestCode_record_remove, Fragment_anaesthesia_records_entry_vitals_general_view.this, Global_variable.encodeBase64(jsonObject.toString()), true);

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
