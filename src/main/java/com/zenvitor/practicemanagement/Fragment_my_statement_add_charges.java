/*
 * Shows one month's calls for a single hospital, fetched from a webservice, and lets the user open
 * an add-charges screen for a row or a mark-as-paid screen for a selection. An EventGetDailyCalls
 * event supplies the hospital id array, the selected index and the date, then triggers
 * getCallList. getCallList posts a base64-encoded JSON body, and the reply reaches
 * WebserviceResponse, which routes it by request code to ProcessgetCallList; that method builds
 * the models and hands them to setRecycleView. A sticky EventCheckBox carries the total and
 * appointment ids that the button forwards. initialize must run before the first getCallList,
 * because every view field is assigned there.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_my_statement_add_charges;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import events.EventCheckBox;
import events.EventGetDailyCalls;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.Date;

import model.Model_appointment_end;
import model.Model_statement_call_add_charges;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Fragment_my_statement_add_charges extends Fragment implements WebserviceCallback {
   
    /**
     * These views are looked up through the activity in initialize rather than from the inflated
     * fragment view, so their ids must be present in the activity's hierarchy when
     * onActivityCreated runs.
     */
    RecyclerView recyclerView;
    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;
    ImageView iv_error;

    Adapter_my_statement_add_charges mAdapter;
    Button btnMarkSelectedAsPaid;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Index into Hospital_id_Array, starting at 0; it is always replaced together with the array
     * by EventGetDailyCalls.
     */
    int selectedPosition = 0;
    /**
     * Hospital_id_Array stays null until the first EventGetDailyCalls arrives, and getCallList
     * returns early while it is null.
     */
    CharSequence[] Hospital_name_Array, Hospital_id_Array;
    /**
     * Supplies the year and month of the request and is forwarded as the "date" extra to the
     * mark-as-paid screen.
     */
    Date currentDate = new Date();
    String str_selected_hospital = "";
    /**
     * totalAmount and listAppointmentIDP come only from EventCheckBox; until one arrives they are
     * 0 and null, and they are passed to the mark-as-paid screen in that state.
     */
    int totalAmount;
    ArrayList<String> listAppointmentIDP;
    //region webservice
    private final int requestCode_getCallList = 13;
    /**
     * Replaced with a fresh list at the start of each parse, not cleared in place, so an adapter
     * built from an earlier response keeps its own list.
     */
    ArrayList<Model_statement_call_add_charges> list_call_model = new ArrayList<>();
    /**
     * A single helper serves every request from this fragment and is also the object cancelled in
     * onDetach.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    //endregion


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_my_statement_add_charges, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before the listener is set, since mSwipeRefreshLayout is only assigned inside
        // initialize.
        initialize();

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh repeats the same request with the current hospital and
                        // date, and does nothing while no hospital list has arrived.
                        getCallList();
                    }
                }
        );
    }

    /**
     * Runs on the main thread, so it can touch views; it replaces the whole selection and reloads
     * at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGetDailyCalls event) {
        selectedPosition = event.selectedPosition;
        currentDate = event.currentDate;
        str_selected_hospital = event.str_selected_careprovider_company;
        Hospital_name_Array = event.CareProvider_Company_Array;
        Hospital_id_Array = event.CareProvider_CompanyID_Array;

        getCallList();
    }

    /**
     * Being sticky, the last posted EventCheckBox is delivered again on each register in onStart,
     * so the totals survive a stop and start of the fragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCheckBox event) {

        totalAmount = event.totalAmmount;
        listAppointmentIDP = event.listAppointmentIDP;
    }

    private void getCallList() {
        if (Hospital_id_Array == null) {
            return;
        }
        Global_variable.PrintData("call ::::::::: " + 2);
        // The spinner started here is stopped in WebserviceResponse whatever the outcome.
        mSwipeRefreshLayout.setRefreshing(true);
        // Both panels are hidden during loading; if the call then fails, they stay hidden, because
        // only ProcessgetCallList shows one again.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            // selectedPosition must be a valid index into Hospital_id_Array; both come from the
            // same EventGetDailyCalls, so they are replaced together.
            jsonObject.put("HospitalIDP", Hospital_id_Array[selectedPosition]);
            // The "MM" pattern zero-pads, so the fifth month is sent as "05" while "yyyy" gives
            // the four-digit year.
            jsonObject.put("year", Global_variable.DateToString(currentDate, "yyyy"));
            jsonObject.put("month", Global_variable.DateToString(currentDate, "MM"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);
        // The JSON text is base64-encoded before sending, and requestCode_getCallList (13) is what
        // lets WebserviceResponse route the reply back to ProcessgetCallList.
        webserviceCall.withBodyParameter(Global_variable.URL_add_call_charges_calls, requestCode_getCallList, Fragment_my_statement_add_charges.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    private void initialize() {

        // Fixed size plus a vertical LinearLayoutManager; the adapter itself is attached later,
        // once per response, in setRecycleView.
        recyclerView = getActivity().findViewById(R.id.recyclerView_addcall_charges);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = getActivity().findViewById(R.id.ll_addcall_charges_data);
        ll_error = getActivity().findViewById(R.id.ll_addcall_charges_error);
        tv_error = getActivity().findViewById(R.id.tv_addcall_charges_error);
        iv_error = getActivity().findViewById(R.id.iv_addcall_charges_error);

        btnMarkSelectedAsPaid = getActivity().findViewById(R.id.btnMarkSelectedAsPaid);

        // Replaces the shared preference holder in Global_variable with one bound to this
        // activity.
        Global_variable.pref = new PrefManager(getActivity());
        mSwipeRefreshLayout = getActivity().findViewById(R.id.swipe_refresh_layout_call);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        btnMarkSelectedAsPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Activity_mark_as_paid_invoice.class);
                // Without a prior EventGetDailyCalls the hospital extra is simply omitted, while
                // netAmount and appointmentIDPList are still sent, possibly as 0 and null.
                if (Hospital_id_Array != null) {
                    intent.putExtra("str_hospitalIDP", Hospital_id_Array[selectedPosition]);
                }
                intent.putExtra("netAmount", totalAmount);
                intent.putStringArrayListExtra("appointmentIDPList", listAppointmentIDP);
                // Date is Serializable, so this resolves to the Serializable overload of putExtra.
                intent.putExtra("date", currentDate);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means EventGetDailyCalls events posted
        // while the fragment is stopped are missed; only the sticky EventCheckBox is replayed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void WebserviceResponse(String result, Boolean Status, String Message, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);
        // Stopping the spinner before the status check ensures a failed call still ends the
        // refresh animation.
        mSwipeRefreshLayout.setRefreshing(false);
        if (Status) {
            switch (requestCode) {

                // This is the only request code handled; replies with any other code are ignored
                // apart from the log line.
                case requestCode_getCallList:
                    ProcessgetCallList(result);
                    break;
            }
        }
    }

    private void ProcessgetCallList(String result) {
        try {
            list_call_model = new ArrayList<>();
            JSONObject mainObj = new JSONObject(String.valueOf(result));
            String Status = mainObj.getString("Status");
            // Any Status other than "OK" shows the generic error panel instead of the list.
            if (Status.equals("OK")) {
                // record found
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                String str_data = mainObj.getString("Data");
                // Data holds a base64 string that decodes to a JSON array, one object per call.
                JSONArray jsonData = new JSONArray(Global_variable.decodeBase64(str_data));
                Global_variable.PrintData("json data :::::::::: " + jsonData);
                if (jsonData.length() > 0) {
                    // The holders are declared outside the loop and overwritten on every row.
                    // getString throws if any key is missing, which abandons the whole parse: the
                    // partly built list is never shown, and ll_recordFound stays visible with the
                    // previous adapter.
                    String str_AppoinmentIDP = "", str_AppoinmentDate = "", str_AppoinmentDateOriginal = "", str_FromTime = "", str_ToTime = "", str_HospitalName = "", str_PatientName = "", str_Age = "", str_Gender = "", str_ServiceName = "", str_SubService = "";
                    String str_Status = "", str_startcallId = "", str_appointmentStatusIDF = "", str_StartCallStatus = "";
                    String str_AppoinmentPrice = "", str_CareproviderShare = "", str_DoctorPrice, str_startCallTime = "", str_EndCallTime = "", str_EndCallStatus = "";
                    String str_startCallDate = "", str_EndCallDate = "";
                    String careProviderIDF = "", isCareProvider = "";
                    String str_iculinkstatus = "";
                    String paymentMode = "";
                    String paymentDetails = "";
                    String paymentNarration = "";
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject jsonObject = jsonData.getJSONObject(i);
                        str_AppoinmentIDP = jsonObject.getString("AppoinmentIDP");
                        isCareProvider = jsonObject.getString("IsCareProvider");
                        careProviderIDF = jsonObject.getString("CareProviderIDF");
                        str_AppoinmentDate = jsonObject.getString("AppoinmentDate");
                        str_AppoinmentDateOriginal = jsonObject.getString("AppoinmentDateOriginal");
                        str_FromTime = jsonObject.getString("FromTime");
                        str_ToTime = jsonObject.getString("ToTime");
                        str_HospitalName = jsonObject.getString("HospitalName");
                        str_PatientName = jsonObject.getString("PatientName");
                        str_Gender = jsonObject.getString("Gender");
                        str_Age = jsonObject.getString("Age");
                        str_ServiceName = jsonObject.getString("ServiceName");
                        str_Status = jsonObject.getString("Status");
                        str_SubService = jsonObject.getString("SubService");
                        str_appointmentStatusIDF = jsonObject.getString("AppoinmentStatusIDF");
                        str_StartCallStatus = jsonObject.getString("StartCallStatus");
                        str_startCallTime = jsonObject.getString("StartCallTime");
                        str_startcallId = jsonObject.getString("StartCallID");
                        str_startCallDate = jsonObject.getString("StartCallDate");
                        str_EndCallStatus = jsonObject.getString("EndCallStatus");
                        str_EndCallTime = jsonObject.getString("EndCallTime");
                        str_EndCallDate = jsonObject.getString("EndCallDate");
                        str_AppoinmentPrice = jsonObject.getString("AppoinmentPrice");
                        str_CareproviderShare = jsonObject.getString("CareProviderShare");
                        // Declared without an initial value, but assigned here on every iteration
                        // before the model uses it.
                        str_DoctorPrice = jsonObject.getString("DoctorPrice");
                        str_iculinkstatus = jsonObject.getString("ICUCallStatus");
                        paymentMode = jsonObject.getString("Paymentmode");
                        paymentDetails = jsonObject.getString("PaymentDetails");
                        paymentNarration = jsonObject.getString("PaymentNarration");

                        // Every argument is a String, so the compiler cannot catch a swapped
                        // position; the order must match the model constructor's parameter order
                        // exactly.
                        Model_statement_call_add_charges model = new Model_statement_call_add_charges(str_AppoinmentIDP,
                                isCareProvider,
                                careProviderIDF,
                                str_AppoinmentDate,
                                str_AppoinmentDateOriginal,
                                str_FromTime,
                                str_ToTime,
                                str_HospitalName,
                                str_PatientName,
                                str_Gender,
                                str_Age,
                                str_ServiceName,
                                str_Status,
                                str_SubService,
                                str_appointmentStatusIDF,
                                str_StartCallStatus,
                                str_startCallTime,
                                str_startcallId,
                                str_startCallDate,
                                str_EndCallStatus,
                                str_EndCallTime,
                                str_EndCallDate,
                                str_AppoinmentPrice,
                                str_CareproviderShare, str_DoctorPrice,
                                str_iculinkstatus,
                                paymentMode,
                                paymentDetails,
                                paymentNarration);

                        list_call_model.add(model);
                    }
                    // Runs once after the loop, binding the complete list in a single step.
                    setRecycleView(list_call_model);
                } else {
                    // no record found
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);

                    // An empty but valid array gets the same image as an error, with a different
                    // message.
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No Data to show");
                }
            } else {
                // error message from webservice
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }

        } catch (JSONException e) {
            // Parse errors are only logged, so the panels keep whatever visibility was set before
            // the exception.
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field, and the click listener captures this parameter, which is
     * the same list the adapter displays.
     */
    private void setRecycleView(final ArrayList<Model_statement_call_add_charges> list_call_model) {

        // A new adapter is created on each response rather than updating the old one, which also
        // resets the scroll position.
        mAdapter = new Adapter_my_statement_add_charges(list_call_model, getActivity());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new Adapter_my_statement_add_charges.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only clicks on the tvAddcharges view react; any other view id reported by the
                // adapter is ignored.
                if (v.getId() == R.id.tvAddcharges) {
                    // add charges
                    Model_statement_call_add_charges temp = list_call_model.get(position);
                    // The row is copied into Model_appointment_end, whose constructor takes the
                    // same values in a different order (patient name near the end, for example),
                    // followed by a trailing empty string.
                    Model_appointment_end obj = new Model_appointment_end(temp.getAppoinmentIDP(),
                            temp.getAppoinmentDate(),
                            temp.getAppoinmentDateOriginal(),
                            temp.getFromTime(),
                            temp.getToTime(),
                            temp.getHospitalName(),
                            temp.getGender(), temp.getAge(),
                            temp.getServiceName(),
                            temp.getStatus(), temp.getSubService(), temp.getAppoinmentStatusIDF(), temp.getStartCallStatus(), temp.getStartCallID(), temp.getEndCallStatus(),
                            temp.getAppoinmentPrice(), temp.getCareProviderShare(), temp.getDoctorPrice(), temp.getStartCallTime(), temp.getEndCallTime(), temp.getPatientName(),
                            temp.getStartCallDate(),
                            temp.getEndCallDate(),
                            temp.getICUCallStatus(),
                            temp.getIsCareProvider(),
                            temp.getCareProviderIDF(), temp.getPaymentmode(), temp.getPaymentDetails(), temp.getPaymentNarration(), "");
                    Intent intent = new Intent(getActivity(), Activity_pm_add_call_charges.class);
                    // For this putExtra call to compile, Model_appointment_end must be Parcelable
                    // or Serializable.
                    intent.putExtra("value", obj);
                    // The "from" value of "ended" tells the add-charges screen how it was opened.
                    intent.putExtra("from", "ended");
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches, so returning from the screens started here reloads the list; the
        // call is skipped until a hospital list has been received.
        getCallList();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the helper's request when the fragment detaches, after which it no longer has an
        // activity to update.
        webserviceCall.cancelRequest();
    }
}
