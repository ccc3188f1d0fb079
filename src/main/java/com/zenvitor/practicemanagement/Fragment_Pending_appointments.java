/*
 * Fetches the signed-in user's pending appointments from the web service, shows them in a
 * swipe-to-refresh list, and sends a confirm or decline request for a chosen row. All three
 * requests go through one WebserviseCall and come back to WebserviceResponse, which tells them
 * apart by request code and passes each to its own parser. Request bodies are JSON strings run
 * through Global_variable.encodeBase64, and the list reply carries its rows Base64-encoded in a
 * Data field. After a confirm or decline succeeds, the list reloads, and a confirm also posts
 * EventSwitchAppointmentFragment("confirmed") from the success dialog's onSucess callback. The row
 * click handler and the parser share list_pendingAppointment, and a row's adapter position indexes
 * into it.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_user_pending_appointment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import events.EventSwitchAppointmentFragment;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_appointment;
import model.Model_appointment_detail;
import model.Model_appointment_pending;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Lists the calls offered to the user that wait for an answer; each can be viewed, discussed,
 * confirmed or declined.
 */
public class Fragment_Pending_appointments extends Fragment implements WebserviceCallback {
    RecyclerView recyclerView;
    LinearLayout ll_error;
    TextView tv_error;
    ImageView iv_error;
    Adapter_user_pending_appointment mAdapter;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * WebserviceResponse routes a reply only by these codes: 11 for the list, 12 for confirm and
     * 14 for decline. They must stay distinct, or one reply would be parsed as another.
     */
    private final int requestCode_pendingAppointmentList = 11;
    private final int requestCode_confirmCall = 12;
    private final int requestCode_declineCall = 14;
    /**
     * Each list reply builds a new list and assigns it here. The click handler reads this field by
     * adapter position, so it always sees the rows the current adapter was built from.
     */
    ArrayList<Model_appointment_pending> list_pendingAppointment = new ArrayList<>();
    /**
     * Shown in the empty panel when the service answers OK with zero rows. A failed reply shows a
     * generic error text instead.
     */
    String message_no_pending_appointment = "You have no pending appointments to show";
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public Fragment_Pending_appointments() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appointment_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the refresh listener is set, because initialize is what assigns
        // mSwipeRefreshLayout.
        initialize();

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getPendingAppointmentList();
                    }
                }
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart rather than only at creation means the list reloads whenever the
        // fragment starts again, such as after returning from the view or discussion screens.
        getPendingAppointmentList();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // One WebserviseCall carries every request here, so this single cancelRequest covers list,
        // confirm and decline calls alike.
        webserviceCall.cancelRequest();
    }

    private void initialize() {
        // getView is non-null here, since onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        View view = getView();
        recyclerView = view.findViewById(R.id.rv_appointments);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ll_error = view.findViewById(R.id.ll_appointment_error);
        tv_error = view.findViewById(R.id.tv_appointment_error);
        iv_error = view.findViewById(R.id.iv_appointment_error);

        mSwipeRefreshLayout = view.findViewById(R.id.srl_appointments);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
    }

    private void getPendingAppointmentList() {
        // The spinner is cleared in WebserviceResponse on every outcome. The error panel is hidden
        // now and shown again by setRecycleView only if the new list is empty.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_error.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged, and the request is still sent, possibly without
        // UserIDP.
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_user_pending_appointment_list, requestCode_pendingAppointmentList, Fragment_Pending_appointments.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);
        // Cleared before the branches, so the spinner stops for every request code, success or
        // failure.
        mSwipeRefreshLayout.setRefreshing(false);
        if (isSuccessful) {
            if (requestCode == requestCode_pendingAppointmentList) {
                ProcessResponsePendingAppointmentList(response);
            } else if (requestCode == requestCode_confirmCall || requestCode == requestCode_declineCall) {
                // Passes true for code 12 and false for code 14. A successful reply with any other
                // code is ignored.
                ProcessConfirmDeclineCall(response, requestCode == requestCode_confirmCall);
            }
        } else {
            // The error text must equal "internet unavailable" exactly. Any other error, such as a
            // timeout, gets the slow-server message.
            showErrorDialog(error.equals("internet unavailable") ? "Internet unavailable" : "Server taking too long to respond");
        }
    }

    private void ProcessResponsePendingAppointmentList(String response) {
        try {
            // A fresh list drops the rows from the previous load before parsing begins.
            list_pendingAppointment = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            // A Status other than "OK" leaves the list empty, so the empty panel shows "Some Error
            // Occurred".
            if (jsonObject.getString("Status").equals("OK")) {
                // Data holds a Base64 string that decodes to the JSON array of rows.
                JSONArray jsonArrayData = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArrayData);
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject obj = jsonArrayData.getJSONObject(i);
                    // getString throws if any of these keys is missing, which ends the whole parse
                    // in the catch below. The key spellings must match what the service sends.
                    list_pendingAppointment.add(new Model_appointment_pending(obj.getString("GroupCall"), obj.getString("AppoinmentIDP"),
                            obj.getString("AppoinmentDate"), obj.getString("FromTime"), obj.getString("ToTime"), obj.getString("HospitalName"),
                            obj.getString("Gender"), obj.getString("Age"), obj.getString("ServiceName"), obj.getString("Status"),
                            obj.getString("SubService"), obj.getString("AppoinmentStatusIDF"), obj.getString("PatientName"),
                            obj.getString("QuickStatus"), obj.getString("Noofoperation"), obj.getString("Remarks"), obj.getString("ICUCallStatus")));
                }
                setRecycleView(message_no_pending_appointment);
            } else {
                setRecycleView("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Rows parsed before the failure are dropped, so the screen shows either every row or
            // none.
            list_pendingAppointment.clear();
            setRecycleView("Some Error Occurred");
        }
    }

    private void setRecycleView(String emptyMessage) {
        // A new adapter is built on every load. Its click listener reads the field
        // list_pendingAppointment, which now holds the same list the adapter shows.
        mAdapter = new Adapter_user_pending_appointment(list_pendingAppointment, getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_user_pending_appointment.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The adapter reports which child view was clicked, and its id picks view,
                // confirm, decline or discussion.
                switch (v.getId()) {
                    case R.id.tv_view:
                        viewAppointment(list_pendingAppointment.get(position));
                        break;
                    case R.id.tv_confirm:
                        confirmOrDecline(list_pendingAppointment.get(position), true);
                        break;
                    case R.id.tv_decline:
                        confirmOrDecline(list_pendingAppointment.get(position), false);
                        break;
                    case R.id.ib_discussion:
                        Model_appointment_pending obj = list_pendingAppointment.get(position);
                        Intent intent = new Intent(getActivity(), Activity_pm_pending_call_discussion.class);
                        // The discussion screen gets only the appointment id and the group-call
                        // flag, wrapped in a Model_appointment_detail.
                        intent.putExtra("Appointment_obj", new Model_appointment_detail(obj.getAppoinmentIDP(), obj.getGroupCall()));
                        startActivity(intent);
                        break;
                }
            }
        });
        // The panel appears only for zero rows. emptyMessage decides whether it reads as a
        // genuinely empty list or as an error.
        if (list_pendingAppointment.size() == 0) {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(emptyMessage);
        }
    }

    private void viewAppointment(Model_appointment_pending obj) {
        Intent intent;
        // GroupCall is a string compared to "true" ignoring case. A group call passes the pending
        // model as it is; any other value is converted to a Model_appointment and tagged from
        // "pending".
        if (obj.getGroupCall().equalsIgnoreCase("true")) {
            intent = new Intent(getActivity(), Activity_pm_view_groupCall_appointment.class);
            intent.putExtra("GroupCall_Appointment_obj", obj);
        } else {
            intent = new Intent(getActivity(), Activity_pm_view_appointment.class);
            // The empty strings fill the Model_appointment fields that have no counterpart in the
            // pending model.
            intent.putExtra("PendingAppointmentObject", new Model_appointment(obj.getAppoinmentIDP(), obj.getAppoinmentDate(),
                    obj.getFromTime(), obj.getToTime(), obj.getHospitalName(), "", obj.getGender(), obj.getAge(),
                    obj.getServiceName(), obj.getStatus(), obj.getSubService(), obj.getAppoinmentStatusIDF(),
                    "", "", "", "", "", "", obj.getPatientName(), obj.getICUCallStatus(), obj.getRemarks()));
            intent.putExtra("from", "pending");
        }
        startActivity(intent);
    }

    private void confirmOrDecline(final Model_appointment_pending obj, final boolean confirm) {
        // Both buttons share this listener. Only the positive button sends a request, and the
        // dialog is dismissed either way.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("UserIDP", Global_variable.getIDP());
                        jsonObject.put("AppoinmentIDP", obj.getAppoinmentIDP());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The URL and request code are chosen from the same flag. That keeps a confirm
                    // reply arriving as code 12 and a decline reply as code 14.
                    webserviceCall.withBodyParameter(confirm ? Global_variable.URL_user_confirm_call : Global_variable.URL_user_decline_call,
                            confirm ? requestCode_confirmCall : requestCode_declineCall, Fragment_Pending_appointments.this,
                            Global_variable.encodeBase64(jsonObject.toString()), false);
                }
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(confirm ? "Do you want to confirm this call ?" : "Do you want to decline this call ?")
                .setPositiveButton("Ok", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).show();
    }

    private void ProcessConfirmDeclineCall(String response, final boolean confirmed) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                // The list reloads right away, before the dialog is shown, so it reflects the
                // change.
                getPendingAppointmentList();
                CustomeMessageDialog cdd = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {
                        if (confirmed) {
                            // Only a confirm posts the event; a decline only reloads.
                            EventBus.getDefault().post(new EventSwitchAppointmentFragment("confirmed"));
                        }
                    }
                });
                cdd.setDialogTye("Sucess");
                cdd.setDialogMssage(jsonObject.getString("Message"));
                cdd.ShowDialog();
            } else {
                // A non-OK Status shows the service's Message text in the error dialog.
                showErrorDialog(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed shows nothing, though the spinner has already been
            // stopped.
            e.printStackTrace();
        }
    }

    private void showErrorDialog(String message) {
        // onSucess is empty, so this dialog only informs the user and triggers nothing.
        CustomeMessageDialog cdd = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cdd.setDialogTye("Error");
        cdd.setDialogMssage(message);
        cdd.ShowDialog();
    }
}
