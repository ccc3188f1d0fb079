/*
 * Dialog that lists the user's care providers and broadcasts the one picked. When its view is
 * created, init posts base64-encoded JSON with UserIDP to the care provider list URL and shows a
 * progress panel. An "OK" reply is decoded into Model_care_provider_list rows for
 * Adapter_qc_care_provider_list. An empty or non-OK reply shows a toast and cancels the dialog.
 * Tapping a row posts an EventCareproviderSelection with that row's model on the default EventBus
 * and closes the dialog. A failed request shows an error dialog instead.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_care_provider_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.EventCareproviderSelection;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_care_provider_list;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Fragment_dailog_selection_careprovider extends DialogFragment implements WebserviceCallback {

    RecyclerView                    recyclerView;
    Adapter_qc_care_provider_list   mAdapter;
    LinearLayout                    ll_recordFound,ll_progress;
    ImageButton                     ib_close;
 //    WebService
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Used both as the request tag and as the only case in WebserviceResponse's switch. A reply
     * carrying any other code is ignored.
     */
    private final int requestCode_careProviderList = 0;
    ArrayList<Model_care_provider_list> list_care_provider = new ArrayList<>();
    String message_no_confirm_appointment  = "No data to show";

    private String careProvider_listSizeStatus;

    public static Fragment_dailog_selection_careprovider newInstance(String title) {
        Fragment_dailog_selection_careprovider frag =new Fragment_dailog_selection_careprovider();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }
    public Fragment_dailog_selection_careprovider() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.raw_pm_dailog_selection_careprovider, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first, because ib_close and recyclerView are assigned there. init also
        // sends the list request.
        init(view);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() also fires the dialog's cancel callback, which dismiss() would not.
                getDialog().cancel();
            }
        });

         //region :: item click listener
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

               careProvider_listSizeStatus = "0";

                //bus
                EventBus.getDefault().post(new EventCareproviderSelection(list_care_provider.get(position)));

                getDialog().cancel();

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        //endregion

    }

    @Override
    public void WebserviceResponse(String respo, Boolean success, String error, int requestCode) {
        recyclerView.setEnabled(true);
        if(success){
            switch (requestCode){
                case requestCode_careProviderList:
                    ProcessResponseCareProviderList(respo);
                    break;
            }
        }else{
            // Any failure, whatever its error text, shows the error dialog. The selection dialog
            // stays open with its progress panel still showing.
            showErrorDialog("Some problem occurred");
        }


    }

    private void ProcessResponseCareProviderList(String respo) {
        try {
            // The list is replaced on every reply, so rows from an earlier fetch are dropped.
            list_care_provider = new ArrayList<>();
            JSONObject  jsonObject = new JSONObject(String.valueOf(respo));
            String status = jsonObject.getString("Status");
            if(status.equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.GONE);
                String decodedData = Global_variable.decodeBase64(jsonObject.getString("Data"));
                JSONArray jsonArray = new JSONArray(decodedData);
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job      = jsonArray.getJSONObject(i);
                        // Each row needs CareProviderIDP, CareProviderName and MessageUser. A
                        // missing key throws JSONException, which is only printed, leaving the
                        // list panel visible, the progress panel hidden and the adapter unchanged.
                        Model_care_provider_list careProvider = new Model_care_provider_list
                                (job.getString("CareProviderIDP"),
                                 job.getString("CareProviderName"),
                                 job.getString("MessageUser"));

                        list_care_provider.add(careProvider);

                    }
                    setRecycleView();

                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), message_no_confirm_appointment, Toast.LENGTH_SHORT).show();
                    // An empty array closes the whole dialog after the toast, so the user never
                    // sees an empty list.
                    getDialog().cancel();
                }
            }else{
                ll_recordFound.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Some Error Occurred", Toast.LENGTH_SHORT).show();
                getDialog().cancel();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setRecycleView() {
        if (list_care_provider.size() > 0) {
            // A new adapter is built on each successful reply over the freshly built list.
            mAdapter = new Adapter_qc_care_provider_list(list_care_provider, getActivity());
            recyclerView.setAdapter(mAdapter);

        } else {
            ll_recordFound.setVisibility(View.GONE);
            Toast.makeText(getActivity(), message_no_confirm_appointment, Toast.LENGTH_SHORT).show();
            getDialog().cancel();
        }
    }
    private void showErrorDialog(String message) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        // The error dialog's button callback is empty, so closing it leaves this selection dialog
        // as it was.
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(message);
        customeMessageDialog.ShowDialog();
    }
    private void init(View view) {
        System.out.println("Activity...." +  getActivity());

        ib_close                     = view.findViewById(R.id.ib_dialog_cancel);
        ll_recordFound              = view.findViewById(R.id.ll_recordFound);
        ll_progress              = view.findViewById(R.id.ll_progress);
        recyclerView              = view.findViewById(R.id.qg_care_provider_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // The request is sent from init, so every view creation fetches the list again.
        getCareProviderList();



    }

    private void getCareProviderList() {
             ll_recordFound.setVisibility(View.GONE);
             ll_progress.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Global_variable.PrintData("json object ::: " + jsonObject);
        // The body is the base64 text of the JSON. The reply returns through WebserviceResponse
        // with request code 0.
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_care_provider_list, requestCode_careProviderList, this,Global_variable.encodeBase64(jsonObject.toString()),false);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any request still pending is cancelled when the dialog leaves its activity.
        webserviceCall.cancelRequest();
    }

}
