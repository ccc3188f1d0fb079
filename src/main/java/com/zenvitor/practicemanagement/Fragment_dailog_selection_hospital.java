/*
 * Shows a dialog that loads the user's hospitals from a web service and lets the user pick one.
 * init binds the views, sets up the RecyclerView and sends the request at once. A progress area
 * stays visible until WebserviceResponse arrives. The Base64-decoded response fills list_hospital,
 * which backs the adapter. Tapping a row posts an EventHospitalSelection carrying that row's model
 * on the default EventBus and cancels the dialog, so the receiver learns the choice through the
 * bus. Detaching cancels the outstanding request.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_hospital_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.EventHospitalSelection;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_hospital_list;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Fragment_dailog_selection_hospital extends DialogFragment  implements WebserviceCallback {


    ImageButton ib_close;
    RecyclerView recyclerView;
    Adapter_qc_hospital_list mAdapter;

    LinearLayout ll_recordFound, ll_progress;
    /**
     * Starts empty and is replaced for each response. Row taps index into it, so it has to be the
     * same list handed to the adapter.
     */
    ArrayList<Model_hospital_list> list_hospital =  new ArrayList<>();
    
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Tags the hospital-list call so WebserviceResponse can tell its reply apart. It is the only
     * request this dialog sends.
     */
    private final int requestCode_hospitalList= 0;
    String message_no_confirm_appointment = "No data to show";
    private String hospital_listSizeStatus;

    /**
     * Only a "title" argument is stored in the bundle.
     */
    public static Fragment_dailog_selection_hospital newInstance(String title) {
        Fragment_dailog_selection_hospital frag = new Fragment_dailog_selection_hospital();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.raw_pm_dailog_selection_hospital, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);

    ib_close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getDialog().cancel();
        }
    });

    // RecyclerTouchListener reports a row position. That position is an index into list_hospital
    // because setRecycleView builds the adapter from that same list.
    recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
        @Override
        public void onClick(View view, final int position) {
            hospital_listSizeStatus="0";
            // The whole selected model is posted, so subscribers get the values read from
            // HospitalIDP, HospitalName and MessageUser.
            EventBus.getDefault().post(new EventHospitalSelection(list_hospital.get(position)));
            getDialog().cancel();
        }

        @Override
        public void onLongClick(View view, int position) {

        }

    }));

}

    @Override
    public void WebserviceResponse(String json_response, Boolean success, String message, int requestCode) {

        // Runs for success and failure alike, before the outcome is checked.
        recyclerView.setEnabled(true);
        if (success)
        {
            // A reply with any other request code causes no UI change.
            if (requestCode == this.requestCode_hospitalList)
            {
                ProcessResponseHospitalList(json_response);
            }
        }
        else
        {
            {
                // On failure only an error dialog is shown, and this dialog stays open.
                showErrorDialog("Some problem occurred");
            }
        }
    }

    private void ProcessResponseHospitalList(String json_response)
    {
        JSONObject job_login_response;
        try
        {
            // A fresh list per response means a repeated response does not add duplicate rows.
            list_hospital = new ArrayList<Model_hospital_list>();
            job_login_response = new JSONObject(String.valueOf(json_response));
            if (job_login_response.getString("Status").equals("OK"))
            {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.GONE);

                JSONArray json_array;
                // Data holds Base64 text that decodes to a JSON array of hospital objects. If an
                // element lacks HospitalIDP, HospitalName or MessageUser, getString throws and the
                // adapter is never set.
                json_array = new JSONArray(Global_variable.decodeBase64(job_login_response.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + json_array);
                // An OK status with an empty array is handled like no data: a toast is shown and
                // the dialog closes.
                if(json_array.length() > 0)
                {
                    for (int i = 0; i < json_array.length(); i++)
                    {
                        JSONObject json_data = json_array.getJSONObject(i);
                        Model_hospital_list hospital_list_dr = new Model_hospital_list(json_data.getString("HospitalIDP"), json_data.getString("HospitalName")
                                , json_data.getString("MessageUser"));
                        list_hospital.add(hospital_list_dr);
                    }
                    setRecycleView();
                }
                else
                {
                    ll_recordFound.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),message_no_confirm_appointment, Toast.LENGTH_SHORT).show();
                    getDialog().cancel();
                }
            } else {
                // Any status other than "OK" closes the dialog after a generic toast.
                ll_recordFound.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Some Error Occurred", Toast.LENGTH_SHORT).show();
                getDialog().cancel();
            }
        } catch (JSONException mJSONException) {
            // Parse errors are only printed, and the visibility of the record and progress areas
            // stays as it was.
            mJSONException.printStackTrace();
        }

    }

    private void setRecycleView()
    {
        // Guards against an empty list the same way ProcessResponseHospitalList handles an empty
        // array.
        if(list_hospital.size() > 0)
        {
            mAdapter = new Adapter_qc_hospital_list(list_hospital, getActivity());
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_recordFound.setVisibility(View.GONE);
            Toast.makeText(getActivity(), message_no_confirm_appointment, Toast.LENGTH_SHORT).show();
            getDialog().cancel();
        }
    }

    /**
     * Shows a one-button error dialog whose click callback does nothing.
     */
    private void showErrorDialog(String message_) {
        CustomeMessageDialog obj_dialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener()
        {
            @Override
            public void onSucess() {
            }

        });
        obj_dialog.setDialogTye("Error");
        obj_dialog.setDialogMssage(message_);
        obj_dialog.ShowDialog();
    }

    private void init(View view)
    {
        System.out.println("Activity...."+getActivity());

        ib_close = (ImageButton) view. findViewById(R.id.ib_close);
        ll_recordFound = (LinearLayout)view. findViewById(R.id.ll_recordFound);
        ll_progress = view.findViewById(R.id.ll_progress);
        recyclerView = (RecyclerView)view. findViewById(R.id.recyclerView_hospital_list);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The request starts during view setup, so ll_recordFound and ll_progress must already be
        // bound before getHospitalList toggles them.
        getHospitalList();

    }

    private void getHospitalList()
    {
        JSONObject requestBody = new JSONObject();
        try
        {
            // The body carries only the logged-in user's id. A JSONException here is printed, and
            // the request is still sent.
            requestBody.put("UserIDP", Global_variable.getIDP());
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        ll_recordFound.setVisibility(View.GONE);
        ll_progress.setVisibility(View.VISIBLE);

        Global_variable.PrintData("json object ::: " + requestBody);

        // The JSON body is Base64-encoded before sending, in line with the Base64-encoded Data the
        // reply carries.
        String encodeURL = Global_variable.encodeBase64(requestBody.toString());
       webserviceCall.withBodyParameter(Global_variable.URL_aqc_hospital_list, requestCode_hospitalList, this, encodeURL, false);
    }


        @Override
        public void onDetach() {
            super.onDetach();
            // WebserviceResponse works on this fragment's views and dialog, so the request is
            // cancelled when the fragment detaches.
            webserviceCall.cancelRequest();
        }

}
