/*
 * Lists the signed-in user's confirmed calls in a swipe-to-refresh list. Each row can start or end
 * its call by QR scan, end or cancel it after a confirmation, or open the view, shift and record
 * screens. Every request here goes through one shared WebserviseCall with a base64-encoded JSON
 * body. All replies return to WebserviceResponse, which routes them by request code. The list
 * loads in onStart, on pull-to-refresh, when the page becomes visible, and again after a
 * successful cancel or end.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_user_confirm_appointment;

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

import events.EventRefreshEndedFragment;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_appointment;
import model.Model_appointment_confirmed;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Lists the user's confirmed calls: start or end one by QR scan, end or cancel it directly, view
 * it, its ICU shifts or its records. The list reloads in onStart, so also after a scan.
 */
public class Fragment_Confirmed_Appointments extends Fragment implements WebserviceCallback {
    RecyclerView recyclerView;
    LinearLayout ll_error;
    TextView tv_error;
    ImageView iv_error;
    Adapter_user_confirm_appointment mAdapter;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * WebserviceResponse tells replies apart by these codes, so the list (15), cancel (65) and end
     * (66) codes must stay distinct.
     */
    private final int requestCode_confirmedAppointmentList = 15;
    private final int requestCode_cancelCall = 65;
    private final int requestCode_endCall = 66;
    /**
     * This code is given to the host activity's startActivityForResult, so the scan result reaches
     * the activity, not this fragment.
     */
    private final int requestCode_qrReader = 10;
    /**
     * Each load replaces this list with a new one, and click handlers index into it by adapter
     * position.
     */
    ArrayList<Model_appointment_confirmed> list_confirmedAppointment = new ArrayList<>();
    /**
     * Shown in the error panel when a successful load returns no rows.
     */
    String message_no_confirmed_appointment = "You have no confirmed appointments to show";
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public Fragment_Confirmed_Appointments() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appointment_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize must run before the listener is set, because mSwipeRefreshLayout is null
        // until then. getView() is already non-null here, since onCreateView has returned.
        initialize();

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getConfirmedAppointmentList();
                    }
                }
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // On first creation onActivityCreated has already run, so the views used by the load
        // exist.
        getConfirmedAppointmentList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the views are set up. mSwipeRefreshLayout is only
        // assigned in initialize, so its null check works as the ready flag.
        if (isVisibleToUser && mSwipeRefreshLayout != null) {
            getConfirmedAppointmentList();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any pending request on the shared WebserviseCall when the fragment leaves its
        // activity.
        webserviceCall.cancelRequest();
    }

    private void initialize() {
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

    private void getConfirmedAppointmentList() {
        // The spinner is turned on here and turned off in WebserviceResponse for every reply. The
        // error panel is hidden until a new result decides whether it is needed.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_error.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The body is the base64 of JSON text such as {"UserIDP": ...}.
        webserviceCall.withBodyParameter(Global_variable.URL_user_confirmed_call_list, requestCode_confirmedAppointmentList, Fragment_Confirmed_Appointments.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);
        // The spinner is cleared before routing, whatever the request code and whether or not the
        // call succeeded.
        mSwipeRefreshLayout.setRefreshing(false);
        if (isSuccessful) {
            if (requestCode == requestCode_confirmedAppointmentList) {
                ProcessResponseConfirmedAppointmentList(response);
            } else if (requestCode == requestCode_cancelCall || requestCode == requestCode_endCall) {
                ProcessCancelOrEndCall(response, requestCode == requestCode_endCall);
            }
        } else {
            // Only the exact text "internet unavailable" gets its own message. Every other failure
            // is reported as a slow server.
            showDialog("Error", error.equals("internet unavailable") ? "Internet unavailable" : "Server taking too long to respond");
        }
    }

    // The procedure times come as the record screens read them, where a missing one is the text "null".
    private String optTime(JSONObject obj, String key) {
        // A key that holds JSON null comes back from optString as the text "null". For example,
        // {"CloserTime":null} becomes "null" and then "". A missing key gives the "" default
        // directly.
        String time = obj.optString(key, "");
        return time.equals("null") ? "" : time;
    }

    private void ProcessResponseConfirmedAppointmentList(String response) {
        try {
            // Starting from an empty list means a reply whose status is not OK shows an empty list
            // with the error text.
            list_confirmedAppointment = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                // Data is itself a base64-encoded JSON array of call objects.
                JSONArray jsonArrayData = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArrayData);
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject obj = jsonArrayData.getJSONObject(i);
                    // Each getString throws if its key is missing, which ends the whole parse
                    // without calling setRecycleView. QRAuthStatus uses optString instead, so it
                    // becomes "" when absent. The four procedure times go through optTime.
                    list_confirmedAppointment.add(new Model_appointment_confirmed(obj.getString("AppoinmentIDP"), obj.getString("AppoinmentDate"),
                            obj.getString("FromTime"), obj.getString("ToTime"), obj.getString("HospitalName"), obj.optString("QRAuthStatus"),
                            obj.getString("Gender"), obj.getString("Age"), obj.getString("ServiceName"), obj.getString("Status"),
                            obj.getString("SubService"), obj.getString("AppoinmentStatusIDF"), obj.getString("StartCallStatus"),
                            obj.getString("StartCallID"), obj.getString("EndCallStatus"), obj.getString("AppoinmentDateOriginal"),
                            obj.getString("StartCallTime"), obj.getString("EndCallTime"), obj.getString("PatientName"),
                            obj.getString("ICUCallStatus"), obj.getString("Remarks"), obj.getString("StartCallDate"),
                            obj.getString("EndCallDate"), obj.getString("HospitalIDP"), optTime(obj, "AnaesthesiaInTime"),
                            optTime(obj, "IncisisionTime"), optTime(obj, "CloserTime"), optTime(obj, "AnaesthesiaOutTime")));
                }
                setRecycleView(message_no_confirmed_appointment);
            } else {
                setRecycleView("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setRecycleView(String emptyMessage) {
        // A new adapter is built on each load around the current list, and the click listener is
        // attached to it again.
        mAdapter = new Adapter_user_confirm_appointment(list_confirmedAppointment, getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_user_confirm_appointment.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Position indexes list_confirmedAppointment, the same list this adapter was
                // given.
                Model_appointment_confirmed obj = list_confirmedAppointment.get(position);
                switch (v.getId()) {
                    case R.id.tv_complete:
                        scanQR(obj);
                        break;
                    case R.id.tvEnd:
                        askAndSend(obj, "Do you want to end this call ?", Global_variable.URL_user_end_call_direct, requestCode_endCall);
                        break;
                    case R.id.tv_cancel:
                        askAndSend(obj, "Do you want to cancel this call ?", Global_variable.URL_user_cancel_call, requestCode_cancelCall);
                        break;
                    case R.id.tv_view:
                        Intent intent = new Intent(getActivity(), Activity_pm_view_appointment.class);
                        // The view screen gets a Model_appointment copy and the marker "confirm"
                        // under "from".
                        intent.putExtra("PendingAppointmentObject", toAppointment(obj));
                        intent.putExtra("from", "confirm");
                        startActivity(intent);
                        break;
                    case R.id.tv_view_shift:
                        Intent intentShift = new Intent(getActivity(), Activity_pm_view_shift.class);
                        // The shift screen gets the confirmed model itself rather than a copy.
                        intentShift.putExtra("obj_appointment", obj);
                        startActivity(intentShift);
                        break;
                    // Both buttons open the same records screen. The hospital ID is also stored in
                    // a static field of Global_variable before the screen starts.
                    case R.id.tv_add_record:
                    case R.id.tv_pac:
                        Global_variable.hospitalIDPforPhysicalHistory = obj.getHospitalIDP();
                        Intent intentRecords = new Intent(getActivity(), Activity_add_records.class);
                        intentRecords.putExtra("AppoinmentIDP", obj.getAppoinmentIDP());
                        intentRecords.putExtra("HospitalIDP", obj.getHospitalIDP());
                        startActivity(intentRecords);
                        break;
                }
            }
        });
        // The panel is only shown when the list is empty. Otherwise it stays hidden from the start
        // of getConfirmedAppointmentList.
        if (list_confirmedAppointment.size() == 0) {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(emptyMessage);
        }
    }

    private Model_appointment toAppointment(Model_appointment_confirmed obj) {
        // Copies 21 fields into the general appointment model. HospitalIDP and the four procedure
        // times are not carried over.
        return new Model_appointment(obj.getAppoinmentIDP(), obj.getAppoinmentDate(), obj.getFromTime(), obj.getToTime(),
                obj.getHospitalName(), obj.getQRAuthStatus(), obj.getGender(), obj.getAge(), obj.getServiceName(),
                obj.getStatus(), obj.getSubService(), obj.getAppoinmentStatusIDF(), obj.getStartCallStatus(),
                obj.getStartCallID(), obj.getEndCallStatus(), obj.getAppoinmentDateOriginal(), obj.getStartCallTime(),
                obj.getEndCallTime(), obj.getPatientName(), obj.getICUCallStatus(), obj.getRemarks());
    }

    // Not started: start by scanning (an ICU call can take over from the running ICU call); started: end by scanning.
    private void scanQR(Model_appointment_confirmed obj) {
        String str_scanFor;
        // For example, StartCallStatus "1" gives "endCall" whatever ICUCallStatus is.
        // StartCallStatus "0" with ICUCallStatus "1" gives "startICUCall", and with ICUCallStatus
        // "0" gives "startCall".
        if (obj.getStartCallStatus().equals("1")) {
            str_scanFor = "endCall";
        } else {
            str_scanFor = obj.getICUCallStatus().equals("1") ? "startICUCall" : "startCall";
        }
        Intent intent = new Intent(getActivity(), Activity_pm_qrreader.class);
        intent.putExtra("from", str_scanFor);
        intent.putExtra("appointmentobj", toAppointment(obj));
        // The scanner is started through the activity, so the result is delivered there.
        getActivity().startActivityForResult(intent, requestCode_qrReader);
    }

    private void askAndSend(final Model_appointment_confirmed obj, String question, final String url, final int requestCode) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the Ok button sends a request. Cancel just closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("UserIDP", Global_variable.getIDP());
                        jsonObject.put("AppoinmentIDP", obj.getAppoinmentIDP());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The caller's URL and request code travel together, so the reply is routed to
                    // ProcessCancelOrEndCall with the right ended flag.
                    mSwipeRefreshLayout.setRefreshing(true);
                    webserviceCall.withBodyParameter(url, requestCode, Fragment_Confirmed_Appointments.this, Global_variable.encodeBase64(jsonObject.toString()), false);
                }
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(question).setPositiveButton("Ok", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).show();
    }

    private void ProcessCancelOrEndCall(String response, boolean ended) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            // On success the list reloads first. An end also posts the server message on the
            // EventBus for whichever screen listens to EventRefreshEndedFragment.
            if (jsonObject.getString("Status").equals("OK")) {
                getConfirmedAppointmentList();
                if (ended) {
                    EventBus.getDefault().post(new EventRefreshEndedFragment(jsonObject.getString("Message")));
                }
                // The server's Message text is shown as-is in both the success and error dialogs.
                showDialog("Sucess", jsonObject.getString("Message"));
            } else {
                showDialog("Error", jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showDialog(String type, String message) {
        // The dialog's button callback does nothing, so closing it has no further effect.
        CustomeMessageDialog cdd = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cdd.setDialogTye(type);
        cdd.setDialogMssage(message);
        cdd.ShowDialog();
    }
}
