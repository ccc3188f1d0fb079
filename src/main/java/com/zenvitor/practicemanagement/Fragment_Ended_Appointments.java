/*
 * Lists ended appointments fetched from a web service in a RecyclerView. A search box filters the
 * loaded list locally, and each row offers complete, view, cancel and add-record actions. A load
 * starts in onStart, on swipe-to-refresh, on an EventRefreshEndedFragment event and after a
 * successful cancel; each load clears the search, shows a shimmer skeleton and sends a
 * Base64-encoded JSON body. Both the list request and the cancel request report back through the
 * single WebserviceResponse callback, which tells them apart by request code.
 * list_endedAppointment holds the last parsed reply and feeds the filter, while row actions read
 * items back from the current adapter. Views are bound in initialize from onActivityCreated, which
 * runs before onStart, so the first load finds them set.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_user_ended_appointment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitor.practicemanagement.skeleton.RecyclerViewSkeletonScreen;
import com.zenvitor.practicemanagement.skeleton.Skeleton;
import com.zenvitor.practicemanagement.skeleton.SkeletonScreen;

import events.EventRefreshEndedFragment;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_appointment;
import model.Model_appointment_end;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that both network calls made here return to WebserviceResponse
 * on this same fragment.
 */
public class Fragment_Ended_Appointments extends Fragment implements WebserviceCallback{
    RecyclerView recyclerView;
    LinearLayout ll_recordFound,ll_error;
    TextView tv_error;
    ImageView iv_error;
    EditText etSearch;
    ImageView ivClose;
    CardView cvSearch;
    Adapter_user_ended_appointment mAdapter;
    /**
     * One caller is shared by the list and cancel requests, and onDetach cancels through it.
     */
    WebserviseCall webserviceCall=new WebserviseCall();
    /**
     * Request codes tag each call so WebserviceResponse can route the reply: 13 for the list load,
     * 65 for a cancel.
     */
    private final int requestCode_endedAppointmentList=13;
    private final int requestCode_cancelCall=65;
    /**
     * A list reply replaces this with a new list object rather than clearing it in place, so an
     * adapter built earlier keeps the old list.
     */
    ArrayList<Model_appointment_end> list_endedAppointment= new ArrayList<>();
    PrefManager pref;
    String message_no_ended_appointment = "You have no appointments to show";
    /**
     * Null until the first getendedAppointmentList call builds and shows it.
     */
    SkeletonScreen skeletonScreen= null;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public Fragment_Ended_Appointments() {
        // Required empty public constructor
    }


    /**
     * Views are bound here because initialize looks them up through the activity, whose hierarchy
     * holds this fragment's view by now; the refresh listener can only be set after that lookup.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();

        // Pulling down reloads the whole list from the server, with the same search reset and
        // skeleton as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getendedAppointmentList();
                    }
                }
        );
    }

    /**
     * Delivered on the main thread because the handler touches views; the event's message is shown
     * as a toast, then the list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshEndedFragment event) {
        Toast.makeText(getActivity(), event.message, Toast.LENGTH_SHORT).show();
        getendedAppointmentList();
    }

    /**
     * Loads fresh data each time the fragment starts, then registers for refresh events, so events
     * arrive only between here and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        getendedAppointmentList();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ended_appointments, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Cancels any pending request so its reply is not delivered after the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        webserviceCall.cancelRequest();
    }



    /**
     * Every view is found through getActivity(), so these ids must be unique within the whole
     * activity layout.
     */
    private void initialize(){
        recyclerView=getActivity().findViewById(R.id.rvContacts);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ll_recordFound = getActivity().findViewById(R.id.ll_recordFound);
        ll_error = getActivity().findViewById(R.id.ll_error);
        tv_error = getActivity().findViewById(R.id.tv_error);
        iv_error = getActivity().findViewById(R.id.iv_error);
        etSearch = getActivity().findViewById(R.id.etSearch);
        ivClose = getActivity().findViewById(R.id.ivClose);
        cvSearch = getActivity().findViewById(R.id.cvSearch);

        pref = new PrefManager(getContext());

        mSwipeRefreshLayout = getActivity().findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors (Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        ll_recordFound.setVisibility(View.VISIBLE);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filtering runs only once a list has loaded. When the query matches nothing, the
                // adapter is left as it was, so the last non-empty result stays on screen.
                // Example: with hospitals North and South loaded, typing "no" keeps North, and
                // typing "nox" still shows North.
                if(list_endedAppointment.size() !=0) {
                    ArrayList<Model_appointment_end> filteredList = filterString(etSearch.getText().toString().trim());
                    if (filteredList.size() > 0) {
                        setRecycleViewSearch(filteredList);
                    }

                    // The close icon follows the untrimmed text length, so typing only spaces
                    // shows it even though the trimmed query is empty.
                    if(etSearch.getText().toString().length()> 0){
                        ivClose.setVisibility(View.VISIBLE);
                    }else {
                        ivClose.setVisibility(View.INVISIBLE);
                    }
                }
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
     * Builds a new adapter over the filtered list and swaps it in. The empty branch replaces the
     * list area with the no-result image and message.
     */
    private void setRecycleViewSearch(ArrayList<Model_appointment_end> filteredList) {
        if (filteredList.size()>0) {
            mAdapter = new Adapter_user_ended_appointment(filteredList,getActivity());
            recyclerView.setAdapter(mAdapter);
        }else {
            ll_error.setVisibility(View.VISIBLE);
            cvSearch.setVisibility(View.GONE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_ended_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }




    /**
     * Clearing the text fires onTextChanged with an empty query. That query matches every item, so
     * the full loaded list is shown again.
     */
    private void actionCloseSearch() {
        etSearch.setText("");
        ivClose.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(getActivity());

    }


     /**
      * Matches case-insensitively as a substring on hospital name, patient name and sub-service,
      * keeping the order of the loaded list. Example: "CARD" becomes "card" and keeps an item
      * whose sub-service is "Cardiology". An empty query keeps every item, since every string
      * contains the empty string.
      */
     public ArrayList<Model_appointment_end> filterString(String query){
        query = query.toLowerCase();
        final ArrayList<Model_appointment_end> filteredList = new ArrayList<>();
        for (int i=0 ;i< list_endedAppointment.size();i++) {

            final Model_appointment_end model_appointment = list_endedAppointment.get(i);

            final String hospitalName = model_appointment.getHospitalName().toLowerCase();
            final String patientName = model_appointment.getPatientName().toLowerCase();
            final String subSerice = model_appointment.getSubService().toLowerCase();

            if (hospitalName.contains(query) || patientName.contains(query) || subSerice.contains(query)) {
                filteredList.add(model_appointment);
            }
        }

        return filteredList;
    }











    /**
     * Clearing the search first fires the text watcher against the list still held. The skeleton
     * then covers the list until the reply arrives.
     */
    private void getendedAppointmentList() {
        etSearch.setText("");
        ivClose.setVisibility(View.GONE);

        mAdapter = new Adapter_user_ended_appointment(list_endedAppointment,getActivity());
        // The skeleton is bound to the RecyclerView with an adapter over the current list and
        // shows four shimmering placeholder rows built from item_skeleton_temp.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(mAdapter);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(1200);
        builder.count(4);
        builder.load(R.layout.item_skeleton_temp);
        skeletonScreen = builder.show();

        // The spinner stays on until WebserviceResponse switches it off, whatever the outcome of
        // the request.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_error.setVisibility(View.GONE);

        // The request body is {"UserIDP": id}, sent as Base64 of its JSON text, and the reply is
        // matched by requestCode_endedAppointmentList.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData ("json object ::: "+jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_user_ended_call_list,requestCode_endedAppointmentList,Fragment_Ended_Appointments.this,Global_variable.encodeBase64(jsonObject.toString()),false);
    }






    /**
     * Every response, including failures and cancel-call results, stops the refresh spinner and
     * hides the skeleton. skeletonScreen is set by the onStart() load before any request can
     * return. When isSuccessful is false, nothing else happens, so the views keep whatever state
     * they already had.
     */
    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error, int requestCode) {
        Global_variable.PrintData ("Request Code...."+requestCode);
        mSwipeRefreshLayout.setRefreshing(false);
        skeletonScreen.hide();
        if (isSuccessful) {
            if (requestCode == requestCode_endedAppointmentList) {
                ProcessResponseendedAppointmentList(response);
            } else if (requestCode == requestCode_cancelCall) {
                ProcessCancelCall(response);
            }
        }
    }

    /**
     * Only the "OK" and "ERROR" statuses do anything. Any other status, or JSON without a Status
     * key, shows nothing.
     */
    private void ProcessCancelCall(String response) {

        try {
            // String.valueOf turns a null response into the text "null", which fails to parse as
            // an object and ends in the catch.
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            // The reload starts before the dialog opens, so the list is fetched again while the
            // message is read.
            if (jsonObject.getString("Status").equals("OK")) {
                // refresh the list
                getendedAppointmentList();
                showSucessDialog(jsonObject.getString("Message"));

            } else if (jsonObject.getString("Status").equals("ERROR")) {
                showErrorDialog(jsonObject.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog's button callback is empty, so the dialog only informs and triggers no follow-up.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog cdd = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        cdd.setDialogTye("Error");
        cdd.setDialogMssage(message);
        cdd.ShowDialog();
    }

    /**
     * Same as showErrorDialog apart from the type string, which is passed exactly as spelled here.
     */
    private void showSucessDialog(String message) {
        CustomeMessageDialog cdd = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        cdd.setDialogTye("Sucess");
        cdd.setDialogMssage(message);
        cdd.ShowDialog();




    }

    /**
     * A fresh list is assigned before parsing, so after a non-OK reply the search has nothing to
     * filter until the next successful load.
     */
    private void ProcessResponseendedAppointmentList(String response) {
        try {
            list_endedAppointment = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(String.valueOf(response));

            if (jsonObject.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                cvSearch.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // Data holds a Base64 string that decodes to a JSON array of appointment objects.
                String encodedOutput = jsonObject.getString("Data");
                JSONArray jsonArrayData = new JSONArray(Global_variable.decodeBase64(encodedOutput));
                Global_variable.PrintData ("json data :::::::::: "+jsonArrayData);
                if (jsonArrayData.length()>0){
                    for (int i = 0; i < jsonArrayData.length(); i++) {

                        // Every key read here must be present, because getString throws
                        // JSONException on a missing key. That aborts the whole loop and leaves
                        // the list partly filled and never shown. Three constructor positions are
                        // passed as empty strings.
                        JSONObject obj = jsonArrayData.getJSONObject(i);
                        Model_appointment_end model_appointment_end = new Model_appointment_end
                                (obj.getString("AppoinmentIDP"), obj.getString("AppoinmentDate"), obj.getString("AppoinmentDateOriginal"),
                                        obj.getString("FromTime"), obj.getString("ToTime"), obj.getString("HospitalName"),
                                        obj.getString("Gender"), obj.getString("Age"),
                                        obj.getString("ServiceName"), obj.getString("Status"), obj.getString("SubService"), obj.getString("AppoinmentStatusIDF"),
                                        obj.getString("StartCallStatus"),obj.getString("StartCallID"),obj.getString("EndCallStatus"),obj.getString("AppoinmentPrice"),obj.getString("CareProviderShare"), obj.getString("DoctorPrice"),obj.getString("StartCallTime"), obj.getString("EndCallTime"), obj.getString("PatientName"), obj.getString("StartCallDate"),obj.getString("EndCallDate"),obj.getString("ICUCallStatus"),obj.getString("IsCareProvider"),obj.getString("CareProviderIDF"),"","","",obj.getString("HospitalIDP"));



                        list_endedAppointment.add(model_appointment_end);
                    }

                    // Reached only with at least one item, so setRecycleView takes its non-empty
                    // branch here.
                    setRecycleView();
                }else {
                    ll_recordFound.setVisibility(View.GONE);
                    cvSearch.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_ended_appointment);
                }
            } else {
                // Any status other than OK shows a fixed generic error text rather than a message
                // from the server.
                ll_recordFound.setVisibility(View.GONE);
                cvSearch.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches the row click listener to this adapter. Each position is turned back into an item
     * through mAdapter.getListObject.
     */
    private void setRecycleView() {
        if (list_endedAppointment.size()>0){
            mAdapter = new Adapter_user_ended_appointment(list_endedAppointment,getActivity());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new Adapter_user_ended_appointment.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // The adapter reports which child view was tapped, and its id picks the
                    // action.
                    switch (v.getId()){
                        case R.id.tv_complete:
                            CompleteAppointment(position);

                            break;
                        case R.id.tv_view:
                            viewAppointment(position);
                            break;
                        case R.id.tv_cancel:
                            cancelAppointment(position);
                            break;
                        // The hospital id goes into a global field rather than the intent; only
                        // the appointment id travels as an extra.
                        case R.id.tv_add_record:
                            Global_variable.hospitalIDPforPhysicalHistory = mAdapter.getListObject(position).getHospitalIDP();
                            Intent intent3 = new Intent(getActivity(), Activity_add_records.class);
                            intent3.putExtra("AppoinmentIDP",mAdapter.getListObject(position).getAppoinmentIDP());
                            startActivity(intent3);
                            break;
                    }
                }
            });

        }else {
            ll_error.setVisibility(View.VISIBLE);
            cvSearch.setVisibility(View.GONE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_ended_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }







    /**
     * position is final so the dialog listener can use it later. The appointment is looked up from
     * mAdapter when Ok is pressed, not when the dialog opens.
     */
    private void cancelAppointment(final int position) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // The body carries the user and appointment ids. The reply returns under
                        // requestCode_cancelCall and is handled in ProcessCancelCall.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("UserIDP", Global_variable.getIDP());
                            jsonObject.put("AppoinmentIDP", mAdapter.getListObject(position).getAppoinmentIDP());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        webserviceCall.withBodyParameter(Global_variable.URL_user_cancel_call,requestCode_cancelCall,Fragment_Ended_Appointments.this,Global_variable.encodeBase64(jsonObject.toString()),false);
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to cancel this call ?").setPositiveButton("Ok", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).show();
    }

    /**
     * Passes the whole ended-appointment model as the "value" extra, with "from" set to "ended".
     */
    private void CompleteAppointment(int position) {
        Intent intent = new Intent(getActivity(), Activity_pm_add_call_charges.class);
        intent.putExtra("value",mAdapter.getListObject(position));
        intent.putExtra("from","ended");
        startActivity(intent);


    }

    /**
     * Copies fields into a Model_appointment for Activity_pm_view_appointment, with empty strings
     * in two positions. The price, share, call-date and hospital-id fields of the ended model are
     * not carried over.
     */
    private void viewAppointment(final int position) {
        Model_appointment_end model_appointment_end = mAdapter.getListObject(position);
        Model_appointment model_appointment = new Model_appointment
                (model_appointment_end.getAppoinmentIDP(), model_appointment_end.getAppoinmentDate(),
                        model_appointment_end.getFromTime(), model_appointment_end.getToTime(),
                        model_appointment_end.getHospitalName(),
                        "", model_appointment_end.getGender(), model_appointment_end.getAge(),
                        model_appointment_end.getServiceName(),
                        model_appointment_end.getStatus(), model_appointment_end.getSubService(), model_appointment_end.getAppoinmentStatusIDF(),
                        model_appointment_end.getStartCallStatus(), model_appointment_end.getStartCallID(), model_appointment_end.getEndCallStatus(),model_appointment_end.getAppoinmentDateOriginal(),model_appointment_end.getStartCallTime(),
                        model_appointment_end.getEndCallTime(), model_appointment_end.getPatientName(), model_appointment_end.getICUCallStatus(),"");

        Intent intent = new Intent(getActivity(), Activity_pm_view_appointment.class);
        intent.putExtra("PendingAppointmentObject",model_appointment);
        intent.putExtra("from","ended");
        startActivity(intent);
    }




}
