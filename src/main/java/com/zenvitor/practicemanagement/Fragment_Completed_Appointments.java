/*
 * Shows a user's completed appointments for a chosen date range in a RecyclerView, with text
 * search, per-row actions and receipt PDF viewing. Every server call goes through the one
 * WebserviseCall with a request code and this fragment as callback. WebserviceResponse routes each
 * reply by that code to a Process method, which reads the JSON Status and Base64 Data and then
 * redraws the list or shows a dialog. Fields such as selected_obj, local_receipt_fileName and the
 * edit-name fields carry state from the click that starts a request to the handler of its reply,
 * so they must be set before the call. Viewing a receipt opens a local PDF if one exists;
 * otherwise it asks the server to generate one, downloads it and then opens it.
 */
package com.zenvitor.practicemanagement;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import Adapter.Adapter_user_completed_appointment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.zenvitor.practicemanagement.skeleton.RecyclerViewSkeletonScreen;
import com.zenvitor.practicemanagement.skeleton.Skeleton;
import com.zenvitor.practicemanagement.skeleton.SkeletonScreen;
import com.google.android.material.textfield.TextInputLayout;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import interfaces.WebserviceCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.Model_appointment;
import model.Model_appointment_complete;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CreateDir;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that every request started here reports back through
 * WebserviceResponse, with the request code it was sent with.
 */
public class Fragment_Completed_Appointments extends Fragment implements WebserviceCallback {

    /**
     * Replaced by a new adapter on every list build or search. Row actions read rows through
     * mAdapter.getListObject(position), so a position always refers to whatever list this field
     * currently wraps.
     */
    Adapter_user_completed_appointment mAdapter;
    /**
     * Holds the full result of the last load; the parser swaps in a fresh list before reading a
     * reply, and the search filter always works from this list rather than from the adapter.
     */
    ArrayList<Model_appointment_complete> list_completedAppointment;
    /**
     * One instance serves every request in this fragment, and onDetach cancels through it, so a
     * request started here must use this field to be cancellable.
     */
    WebserviseCall webserviceCall;

    /**
     * These codes are the case labels in WebserviceResponse, so each must differ from the others
     * and from the literal 71 used by generateReceipt; a repeated constant would not compile as a
     * switch label.
     */
    private final int requestCode_completedAppointmentList = 163;
    private final int requestCode_completecall = 14;
    private final int requestCode_call_cancel = 635;
    private final int requestCode_cancelCall = 665;
    private final int requestCode_cancel_receipt = 631;
    private final int requestCode_edit_patientName = 599;
    /**
     * Passed to requestPermissions by getWritePermission and matched in onRequestPermissionsResult
     * to reopen the selected receipt after a grant.
     */
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;
    RecyclerView recyclerView;
    ImageView iv_error;
    EditText etSearch;
    ImageView ivClose;
    CardView cvSearch;
    Button btn_select_date;

    Calendar cal;
    SimpleDateFormat mFormatter;
    PrefManager pref;
    SmoothDateRangePickerFragment smoothDateRangePickerFragment;
    private ProgressDialog ringProgressDialog;
    /**
     * Shown in the error panel whenever a load, a search or setRecycleView ends with no rows.
     */
    String message_no_completed_appointment;
    CreateDir dr;
    private SharedPreferences permissionStatus;

    /**
     * startDate and endDate bound both the list request and the button label; they start as the
     * construction time and are reset in initialize and by the range picker.
     */
    Date startDate, endDate, currentDate;

    /**
     * str_edit_patientName, position_edit_patientName and obj_Model_edit_patientName are filled by
     * submitPatientName and read by Process_EditPatientName when the rename reply arrives.
     */
    String str_edit_patientName;
    int position_edit_patientName;

    Model_appointment_complete obj_Model_edit_patientName;
    /**
     * Null until the first list load builds it; WebserviceResponse calls hide on it for every
     * reply.
     */
    SkeletonScreen skeletonScreen = null;
    /**
     * local_receipt_fileName has the form AppoinmentIDP plus "_receipt.pdf", so appointment 42
     * maps to "42_receipt.pdf"; server_fileName comes from the generate reply and is appended to
     * the receipt base URL.
     */
    String local_receipt_fileName = "", server_fileName = "";
    /**
     * The row whose receipt is being viewed or cancelled; the download callback, the permission
     * result and deletLocalReciept all read it after the click that set it.
     */
    Model_appointment_complete selected_obj;
    private boolean sentToSettings = false;

    /**
     * Sets up non-view state so that fields hold non-null values before initialize runs; the views
     * themselves can be bound only once they exist.
     */
    public Fragment_Completed_Appointments() {
        webserviceCall = new WebserviseCall();
        list_completedAppointment = new ArrayList<>();
        message_no_completed_appointment = "You have no appointments to show";
        startDate = new Date();
        endDate = new Date();
        currentDate = new Date();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initialize binds views through getView and getActivity and creates the range picker, so
        // it must run before the click and refresh listeners below touch btn_select_date,
        // mSwipeRefreshLayout or the picker.
        super.onActivityCreated(savedInstanceState);
        initialize();

        /*-------------Button Click for Date range selection----------------------*/
        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is shown from the activity's platform FragmentManager; its result
                // arrives in the OnDateRangeSetListener built in initialize.
                smoothDateRangePickerFragment.show(getActivity().getFragmentManager(), "smoothDateRangePicker");

            }
        });

        // Pull-to-refresh reloads with the current range; the reload also empties the search box.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getcompletedAppointmentList();
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up later in initialize, once the activity is
        // created.
        return inflater.inflate(R.layout.fragment_completed_appointments, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any pending request so that no reply reaches this fragment's views after it is
        // detached.
        webserviceCall.cancelRequest();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts; onStart runs after onActivityCreated, so the
        // first display requests the list once from initialize and again here.
        getcompletedAppointmentList();
    }

    /**
     * Resets the search and date label, shows a shimmer placeholder, starts the refresh spinner
     * and posts the range request; WebserviceResponse undoes the spinner and skeleton when the
     * reply comes. Clearing the text fires the search TextWatcher, where an empty search word
     * matches every row.
     */
    private void getcompletedAppointmentList() {

        etSearch.setText("");
        ivClose.setVisibility(View.GONE);
        updateDateText(true);

        // A new adapter over the current list is handed to the skeleton builder before the request
        // goes out.
        mAdapter = new Adapter_user_completed_appointment(list_completedAppointment, getActivity());

        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(mAdapter);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(1200);
        builder.count(4);
        builder.load(R.layout.item_skeleton_temp);
        // Kept in a field so that WebserviceResponse can hide the placeholder whichever request
        // replies.
        skeletonScreen = builder.show();

        mSwipeRefreshLayout.setRefreshing(true);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            // Dates go out in dd-MM-yyyy with any spaces stripped, which gives two-digit day and
            // month and a four-digit year joined by dashes.
            jsonObject.put("fromdate", mFormatter.format(startDate).replace(" ", ""));
            jsonObject.put("todate", mFormatter.format(endDate).replace(" ", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        // The JSON body is sent Base64-encoded; the reply comes back through WebserviceResponse
        // under requestCode_completedAppointmentList.
        webserviceCall.withBodyParameter(Global_variable.URL_user_completeded_call_list, requestCode_completedAppointmentList, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Binds views, sets the default range, starts the first load and wires the picker and search
     * listeners. mFormatter and both dates are set before updateDateText and
     * getcompletedAppointmentList format them, and etSearch and ivClose are bound before the load
     * clears them, so this order must hold.
     */
    private void initialize() {
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

        // The list, date button, search views and refresh layout are looked up in the activity's
        // view tree, while the record and error panels come from this fragment's own view.
        recyclerView = getActivity().findViewById(R.id.recycler_view_completed_appointment);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = getView().findViewById(R.id.ll_recordFound);
        ll_error = getView().findViewById(R.id.ll_error);
        tv_error = getView().findViewById(R.id.tv_error);
        iv_error = getView().findViewById(R.id.iv_error);
        btn_select_date = getActivity().findViewById(R.id.btn_select_date);

        etSearch = getActivity().findViewById(R.id.et_search);
        ivClose = getActivity().findViewById(R.id.iv_close_icon);
        cvSearch = getActivity().findViewById(R.id.cv_search);

        pref = new PrefManager(getContext());
        mFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        mSwipeRefreshLayout = getActivity().findViewById(R.id.swiperefresh_completed_appointment);

        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.BLUE,
                Color.GREEN,
                Color.RED,
                Color.CYAN
        );

        // The range starts on the first day of the current month at the current time of day; if
        // today is the 17th, startDate becomes the 1st of the same month.
        cal = Calendar.getInstance(); //Use same Calendar instance
        try {
            cal.set(Calendar.DAY_OF_MONTH, 1); //Set the day to first day of the month
            startDate = cal.getTime(); //First day of the month

            // Both dates are parsed from the date stored in preferences; if parsing fails, the
            // exception is only printed and endDate and currentDate keep their construction-time
            // values.
            endDate = mFormatter.parse(pref.getCurrentDate());
            currentDate = mFormatter.parse(pref.getCurrentDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The label is drawn before the load so that the button shows the default range straight
        // away.
        updateDateText(true);

        // The record panel is made visible just after the request is posted; the reply handler
        // later shows or hides it by result.
        getcompletedAppointmentList();
        ll_recordFound.setVisibility(View.VISIBLE);

        // dr is the download target used by downloadCertificate, so initialize must have run
        // before any receipt download starts.
        dr = new CreateDir();
        dr.createdirectory();


        // The picker reports 0-based months, hence the +1. Day and month are joined without zero
        // padding, so day 5 of month index 2 gives "5-3-" followed by the year, which is then
        // parsed with dd-MM-yyyy by StringToDate.
        smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(
                new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(SmoothDateRangePickerFragment view,
                                               int yearStart, int monthStart,
                                               int dayStart, int yearEnd,
                                               int monthEnd, int dayEnd) {
                        endDate = Global_variable.StringToDate("" + dayEnd + "-" + (monthEnd + 1) + "-" + yearEnd, "dd-MM-yyyy");
                        startDate = Global_variable.StringToDate("" + dayStart + "-" + (monthStart + 1) + "-" + yearStart, "dd-MM-yyyy");
                        updateDateText(true);
                        getcompletedAppointmentList();
                    }
                });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // With no loaded rows the typing is ignored; otherwise the trimmed text is matched
                // against the full list.
                if (list_completedAppointment.size() == 0) {

                } else {
                    ArrayList<Model_appointment_complete> filterdNames = filterString(etSearch.getText().toString().trim());
                    // Only a non-empty match replaces the adapter, so when nothing matches, the
                    // rows already on screen stay.
                    if (filterdNames.size() > 0) {
                        setRecycleViewSearch(filterdNames);
                    }
                    // The close icon follows the untrimmed length, so a box holding only spaces
                    // still shows it.
                    if (etSearch.getText().toString().length() > 0) {
                        ivClose.setVisibility(View.VISIBLE);
                    } else {
                        ivClose.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*-------------Click for deleting text from serach bar----------------------*/
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("Clickkkkk.....");
                // Clearing the text fires the watcher above, which with an empty search word puts
                // every loaded row back.
                actionCloseSearch();
            }
        });

    }

    /**
     * Puts the filtered rows in a fresh adapter; an empty list instead shows the no-result panel
     * and hides the record panel.
     */
    private void setRecycleViewSearch(ArrayList<Model_appointment_complete> completed_appointment_filter) {
        if (completed_appointment_filter.size() > 0) {
            mAdapter = new Adapter_user_completed_appointment(completed_appointment_filter, getActivity());
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_completed_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the box, hides the icon and closes the keyboard; the watcher handles restoring the
     * list.
     */
    private void actionCloseSearch() {
        etSearch.setText("");
        ivClose.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(getActivity());
    }

    //-----------------Methods for Manage serach bar-----------------------

    public ArrayList<Model_appointment_complete> filterString(String searchWord) {
        // Matching is a lower-cased substring test on hospital name, patient name and sub-service.
        // A search for "city" matches a hospital named "City Hospital", and an empty word matches
        // every row. The result keeps the full list's order.
        searchWord = searchWord.toLowerCase();

        ArrayList<Model_appointment_complete> complete = new ArrayList<>();

        for (int i = 0; i < list_completedAppointment.size(); i++) {
            Model_appointment_complete h_complete = list_completedAppointment.get(i);

            String hospitalName = h_complete.getHospitalName().toLowerCase();
            String patientName = h_complete.getPatientName().toLowerCase();
            String subService = h_complete.getSubService().toLowerCase();
            if (hospitalName.contains(searchWord) || patientName.contains(searchWord) || subService.contains(searchWord)) {
                complete.add(h_complete);
            }
        }
        return complete;
    }

    /**
     * Both branches print the same range and differ only in the trailing arrow entity; every shown
     * caller passes true.
     */
    private void updateDateText(Boolean Expand) {
        if (Expand) {
            Global_variable.PrintData("call ::: if");
            btn_select_date.setText("From \t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  " + Global_variable.fromHTML("&#9660;"));
        } else {
            Global_variable.PrintData("call ::: else");
            btn_select_date.setText("From \t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  " + Global_variable.fromHTML("&#9650;"));
        }
    }

    /**
     * Every reply clears the spinner, the skeleton and any progress dialog before dispatch, so a
     * failed request still leaves the screen usable.
     */
    @Override
    public void WebserviceResponse(String responseData, Boolean isSuccessful, String message, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);
        mSwipeRefreshLayout.setRefreshing(false);
        skeletonScreen.hide();
        closeDialogue();
        // Responses are dispatched by request code only when isSuccessful is true; when it is
        // false, nothing past this point runs beyond clearing the refresh spinner, the skeleton
        // and the progress dialog.
        if (isSuccessful) {
            switch (requestCode) {
                case requestCode_completedAppointmentList:
                    ProcessResponsecompletedAppointmentList(responseData);

                    break;

                case requestCode_completecall:
                    closeDialogue();

                    ProcessResponseCompleteCall(responseData);
                    break;

                case requestCode_call_cancel:
                    // requestCode_call_cancel replies are parsed by ProcessReceiptDetail.
                    ProcessReceiptDetail(responseData);
                    break;
                case requestCode_cancelCall:
                    ProcessCancelCall(responseData);
                    break;
                case requestCode_cancel_receipt:
                    ProcessCancelReceipt(responseData);
                    break;
                case requestCode_edit_patientName:
                    Process_EditPatientName(responseData);
                    break;
                // 71 is the code generateReceipt sends, so its reply starts the receipt download.
                case 71:
                    Process_Generate(responseData);
                    break;
            }
        }
    }

    /**
     * On "OK", renames the row object captured at submit time, writes it back at the saved
     * position of the full list and rebuilds the adapter. Status "ERROR" shows the server message;
     * any other status, or a JSON error, changes nothing on screen.
     */
    private void Process_EditPatientName(String responseData) {
        try {
            JSONObject jresponse = new JSONObject(String.valueOf(responseData));
            String status = jresponse.getString("Status");
            if (status.equals("OK")) {
                obj_Model_edit_patientName.setPatientName(str_edit_patientName);
                list_completedAppointment.set(position_edit_patientName, obj_Model_edit_patientName);
                setRecycleView();
                showSucessDialog(jresponse.getString("Message"));
            } else if (status.equals("ERROR")) {
                showErrorDialog(jresponse.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On "OK", the cached PDF of selected_obj is deleted so that a later view asks the server for
     * a new receipt, then the list is reloaded to pick up the changed row.
     */
    private void ProcessCancelReceipt(String responseData) {
        try {
            JSONObject jresponse = new JSONObject(String.valueOf(responseData));
            String status = jresponse.getString("Status");
            if (status.equals("OK")) {
                deletLocalReciept();
                getcompletedAppointmentList();
                showSucessDialog(jresponse.getString("Message"));
            } else if (status.equals("ERROR")) {
                showErrorDialog(jresponse.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the file name from selected_obj so that it matches the name gotoViewReceipt and the
     * download use for the same appointment.
     */
    private void deletLocalReciept() {
        local_receipt_fileName = selected_obj.getAppoinmentIDP() + "_" + "receipt.pdf";

        CreateDir dr = new CreateDir();
        dr.createdirectory();
        File direct = new File(dr.getDirectory(), local_receipt_fileName);
        if (direct.exists()) {
            direct.delete();
        }
    }


    /**
     * Reads the first entry of the decoded Data array for the server file name and starts the
     * download. An empty array makes getJSONObject(0) throw, which is caught and printed, so no
     * download starts; a non-OK status likewise does nothing.
     */
    private void Process_Generate(String responseData) {
        Global_variable.PrintData("Response...." + responseData);

        try {
            JSONObject jresponse = new JSONObject(String.valueOf(responseData));
            String status = jresponse.getString("Status");
            if (status.equals("OK")) {
                JSONArray responseJSON = new JSONArray(Global_variable.decodeBase64(jresponse.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + responseJSON);
                server_fileName = responseJSON.getJSONObject(0).getString("FileName");
                downloadCertificate();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the receipt base URL plus server_fileName into dr's directory under
     * local_receipt_fileName, which is the exact file OpenReceiptPDF looks for. It relies on
     * gotoViewReceipt having set selected_obj and the local name first.
     */
    private void downloadCertificate() {
        showdialogue("Downloading Receipt");
        DownloadRequest prDownloader = PRDownloader.download(Global_variable.URL_base_receipt + server_fileName, dr.getDirectory(), local_receipt_fileName).build().setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        prDownloader.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {

            }
        });
        prDownloader.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                closeDialogue();
                // 0 is PackageManager.PERMISSION_GRANTED; with write access the freshly downloaded
                // file is opened through OpenReceiptPDF.
                if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) == 0){
                    OpenReceiptPDF(selected_obj);
                }
                else{
                    // Without access, a permission request is made, and a grant reopens
                    // selected_obj in onRequestPermissionsResult.
                    getWritePermission();
                }

            }

            @Override
            public void onError(Error error) {
                closeDialogue();
                Toast.makeText(getActivity(), "Erro in loading Receipt.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On "OK" the list is reloaded, so the cancelled call's row reflects the new server state
     * before the success dialog is read.
     */
    private void ProcessCancelCall(String responseData) {
        try {
            JSONObject jresponse = new JSONObject(String.valueOf(responseData));
            String status = jresponse.getString("Status");
            if (status.equals("OK")) {
                getcompletedAppointmentList();
                showSucessDialog(jresponse.getString("Message"));
            } else if (status.equals("ERROR")) {
                showErrorDialog(jresponse.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On "OK" the list is reloaded and the server message is shown; "ERROR" only shows the
     * message.
     */
    private void ProcessReceiptDetail(String responseData) {
        try {
            JSONObject jresponse = new JSONObject(String.valueOf(responseData));
            String status = jresponse.getString("Status");
            if (status.equals("OK")) {
                getcompletedAppointmentList();
                showSucessDialog(jresponse.getString("Message"));
            } else if (status.equals("ERROR")) {
                showErrorDialog(jresponse.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is replaced before parsing, so after any failure search works on an empty or
     * partial list. getString throws on a missing key, and that stops the loop with the rows read
     * so far, without calling setRecycleView. Any status other than "OK" shows the generic error
     * panel.
     */
    private void ProcessResponsecompletedAppointmentList(String responseData) {
        try {
            list_completedAppointment = new ArrayList<>();
            JSONObject jresponse = new JSONObject(String.valueOf(responseData));
            String status = jresponse.getString("Status");
            if (status.equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                cvSearch.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                JSONArray responseJSON = new JSONArray(Global_variable.decodeBase64(jresponse.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + responseJSON);
                // A zero-length Data array hides the list and search bar and shows the
                // no-appointments panel.
                if (responseJSON.length() > 0) {
                    for (int i = 0; i < responseJSON.length(); i++) {
                        JSONObject jo = responseJSON.getJSONObject(i);
                        Model_appointment_complete lm = new Model_appointment_complete(jo.getString("AppoinmentIDP"),
                                jo.getString("AppoinmentDate"),
                                jo.getString("AppoinmentDateOriginal"),
                                jo.getString("FromTime"),
                                jo.getString("ToTime"),
                                jo.getString("StartCallTime"),
                                jo.getString("StartCallDate"),
                                jo.getString("EndCallTime"),
                                jo.getString("EndCallDate"),
                                jo.getString("HospitalName"),
                                jo.getString("PatientName"),
                                jo.getString("Gender"),
                                jo.getString("Age"),
                                jo.getString("ServiceName"),
                                jo.getString("Status"),
                                jo.getString("SubService"),
                                jo.getString("AppoinmentStatusIDF"),
                                jo.getString("AppoinmentPrice"),
                                jo.getString("CareProviderShare"),
                                jo.getString("DoctorPrice"),
                                jo.getString("Paymentmode"),
                                jo.getString("PaymentDetails"),
                                jo.getString("PaymentNarration"),
                                jo.getString("ICUCallStatus"),
                                jo.getString("Remarks"),
                                jo.getString("IsCareProvider"),
                                jo.getString("CareProviderIDF"),
                                jo.getString("InvoiceIDF"),
                                jo.getString("CareproviderCallReceiptIDP"),
                                jo.getString("show_text"),
                                jo.getString("cancel_receipt_status"),
                                jo.getString("HospitalIDP")
                        );
                        list_completedAppointment.add(lm);
                    }
                    // Called once after all rows are added, so the adapter and click listener are
                    // built over the complete list.
                    setRecycleView();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    cvSearch.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_completed_appointment);
                }
            } else {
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
     * Builds a new adapter over the full list and routes row taps by the id of the tapped child
     * view; an empty list shows the no-appointments panel and hides the search bar.
     */
    private void setRecycleView() {
        if (list_completedAppointment.size() > 0) {
            mAdapter = new Adapter_user_completed_appointment(list_completedAppointment, getActivity());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new Adapter_user_completed_appointment.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    switch (v.getId()) {
                        case R.id.tv_cancel:
                            cancelAppointment(position);
                            break;


                        case R.id.tv_add_record: //Add records

                            // The hospital id is handed over in a static field on Global_variable,
                            // and the appointment id goes in the Intent extra "AppoinmentIDP".
                            Global_variable.hospitalIDPforPhysicalHistory = mAdapter.getListObject(position).getHospitalIDP();
                            Intent i = new Intent(getActivity(), Activity_add_records.class);
                            i.putExtra("AppoinmentIDP", mAdapter.getListObject(position).getAppoinmentIDP());
                            startActivity(i);
                            break;

                        case R.id.tv_edit_patient: //Edit Patient Name
                            System.out.println("call ::: 2");
                            showPopUp_EditPatient(position, v);
                            break;

                        case R.id.tv_view:

                            System.out.println("call ::: 3");
                            viewAppointment(position);
                            break;

                        // What this does depends on the row's status id; see UpdateReceipt.
                        case R.id.tv_complete:   //update or cancel receipt

                            UpdateReceipt(position);
                            break;

                        case R.id.tv_receipt: //View Receipt
                            gotoViewReceipt(position);
                            break;
                    }
                }
            });

        } else {
            ll_error.setVisibility(View.VISIBLE);
            cvSearch.setVisibility(View.GONE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_completed_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is anchored on the tapped view and built with PracticeManager.mContext. Only the
     * edit-name item acts; returning false leaves the click unconsumed.
     */
    private void showPopUp_EditPatient(int position, View v) {
        PopupMenu popup = new PopupMenu(PracticeManager.mContext, v);
        popup.inflate(R.menu.patientname_edit);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_edit_name:
                        showDialog_EditPatientName(position);
                        break;
                }
                return false;
            }
        });
        popup.show(); //showing popup menu
    }

    /**
     * A name must be longer than 3 characters, measured before trimming, while the trimmed text is
     * what gets sent: "ab" plus two spaces has length 4, passes, and is submitted as "ab".
     */
    private void showDialog_EditPatientName(int index) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_patient_name);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
        final Button btn_submit_details = dialog.findViewById(R.id.btn_submit);

        final TextInputLayout til_value = dialog.findViewById(R.id.tet_layout_value);
        final EditText ed_value = dialog.findViewById(R.id.tet_value);
        final Button btn_close = dialog.findViewById(R.id.btn_cancel);

        til_value.setHint("Enter Patient Name");

        dialog.show();
        ed_value.requestFocus();

        ed_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error is cleared as soon as the text passes the same length test that submit
                // uses.
                if (ed_value.length() > 3) {
                    til_value.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_submit_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ed_value.getText().length() == 0) {
                    til_value.setError("Name Should not be Blank");
                    til_value.setErrorEnabled(true);
                    ed_value.requestFocus();

                } else if (ed_value.length() <= 3) {
                    til_value.setError("Name is too short");
                    til_value.setErrorEnabled(true);
                    ed_value.requestFocus();

                } else {
                    til_value.setErrorEnabled(false);
                    submitPatientName(index, ed_value.getText().toString().trim());
                    dialog.dismiss();


                }

            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Saves the position, new name and row object for Process_EditPatientName before the request
     * goes out, since the reply handler has no other link back to this row.
     */
    private void submitPatientName(int indexEdit, String str_value_edit) {
        position_edit_patientName = indexEdit;
        str_edit_patientName = str_value_edit;
        obj_Model_edit_patientName = mAdapter.getListObject(indexEdit);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", obj_Model_edit_patientName.getAppoinmentIDP());
            jsonObject.put("PatientName", str_value_edit);
            jsonObject.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        webserviceCall.withBodyParameter(Global_variable.URL_edit_patient_name, requestCode_edit_patientName, this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }

    /**
     * Records the row and its local file name before any permission prompt, so the same receipt
     * can be opened after a grant.
     */
    private void gotoViewReceipt(int position) {
        selected_obj = mAdapter.getListObject(position);
        local_receipt_fileName = selected_obj.getAppoinmentIDP() + "_" + "receipt.pdf";
        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) == 0){
            OpenReceiptPDF(selected_obj);
        }
        else{
            getWritePermission();
        }
    }

    /**
     * Shows an explanation dialog first when the platform says a rationale is due, otherwise
     * requests directly; both paths report to onRequestPermissionsResult under
     * ACCESS_EXTERNAL_STORAGE_STATE.
     */
    private void getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //Show Information about why you need the permission
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Need write permission");
            builder.setMessage("This app needs write permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        } else {
            //just request the permission
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);

        }
    }

    /**
     * If the PDF is already in the receipt directory it is opened at once; otherwise a receipt is
     * generated on the server, and after the download completes this method runs again and finds
     * the file.
     */
    private void OpenReceiptPDF(Model_appointment_complete lm) {
        Global_variable.PrintData("call :::::::::::: uri in pdf viewer :: " + local_receipt_fileName);
        CreateDir dr = new CreateDir();
        dr.createdirectory();
        File direct = new File(dr.getDirectoryFile().getAbsolutePath(), local_receipt_fileName);
        if (direct.exists()) {
            Global_variable.openReceiptPDF(getActivity(), direct);
        } else {
            generateReceipt(lm);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 100){

            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(getActivity(), "Now you can view receipt", Toast.LENGTH_SHORT).show();
                //Now you can view receipt
            }
            else{//Permission is denied
                if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), READ_CONTACTS)){

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Need read from storage Permission");
                    builder.setMessage("This app needs read from storage permission");

                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(getActivity(), new String[]{READ_CONTACTS}, 100);//Again Requesting for Permission
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                else{
                    Toast.makeText(getActivity().getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
        // ACCESS_EXTERNAL_STORAGE_STATE is the code used by
        // getWritePermission. On a grant, the receipt chosen in selected_obj is reopened.
        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                OpenReceiptPDF(selected_obj);
            }
            else {

                Toast.makeText(getActivity(), "Please grant permission.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows a progress dialog that WebserviceResponse dismisses when the reply for code 71
     * arrives.
     */
    private void generateReceipt(Model_appointment_complete lm) {
        showdialogue("Generating Receipt");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            jsonObject.put("CareproviderCallReceiptIDP", lm.getCareproviderCallReceiptIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);

        webserviceCall.withBodyParameter(Global_variable.URL_view_receipt, 71, this, Global_variable.encodeBase64(jsonObject.toString()), true);

    }

    /**
     * The confirmation dialog captures the row position, and the row is read through mAdapter only
     * when Ok is pressed, so it comes from whatever adapter is current at that moment.
     */
    private void cancelAppointment(int positionNew) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("UserIDP", Global_variable.getIDP());
                            jsonObject.put("AppoinmentIDP", mAdapter.getListObject(positionNew).getAppoinmentIDP());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webserviceCall.withBodyParameter(Global_variable.URL_user_cancel_call, requestCode_cancelCall, Fragment_Completed_Appointments.this, Global_variable.encodeBase64(jsonObject.toString()), false);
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
     * Status id "5" or "7" opens the charges screen with the row object and from="confirmed"; "8"
     * asks to cancel the receipt; any other id does nothing.
     */
    private void UpdateReceipt(int position) {
        if (mAdapter.getListObject(position).getAppoinmentStatusIDF().equals("5") || mAdapter.getListObject(position).getAppoinmentStatusIDF().equals("7")) {  //update Receipt
            Intent i = new Intent(getActivity(), Activity_pm_add_call_charges.class);
            i.putExtra("value", mAdapter.getListObject(position));
            i.putExtra("from", "confirmed");
            startActivity(i);
        } else if (mAdapter.getListObject(position).getAppoinmentStatusIDF().equals("8")) { //Cancel receipt
            CancelReceipt(mAdapter.getListObject(position), position);
        }
    }

    /**
     * selected_obj is set before the dialog so that, after a successful cancel, deletLocalReciept
     * removes this row's cached PDF.
     */
    private void CancelReceipt(Model_appointment_complete completedPending, int position) {
        selected_obj = completedPending;
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("UserIDP", Global_variable.getIDP());
                            jsonObject.put("CareproviderCallReceiptIDP", completedPending.getCareproviderCallReceiptIDP());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webserviceCall.withBodyParameter(Global_variable.URL_cancel_receipt, requestCode_cancel_receipt, Fragment_Completed_Appointments.this, Global_variable.encodeBase64(jsonObject.toString()), false);
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to cancel this receipt ?").setPositiveButton("Ok", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).show();
    }

    /**
     * Copies the completed row into a Model_appointment, filling positions the complete model has
     * no value for with empty strings; the argument order must follow that constructor's
     * parameters.
     */
    private void viewAppointment(int position) {
        Intent i_view = new Intent(getActivity(), Activity_pm_view_appointment.class);
        Model_appointment_complete obj = mAdapter.getListObject(position);
        i_view.putExtra("PendingAppointmentObject", new Model_appointment(
                obj.getAppoinmentIDP(),
                obj.getAppoinmentDate(),
                obj.getFromTime(),
                obj.getToTime(),
                obj.getHospitalName(),
                "",
                obj.getGender(),
                obj.getAge(),
                obj.getServiceName(),
                obj.getStatus(),
                obj.getSubService(),
                obj.getAppoinmentStatusIDF(),
                "",
                "",
                "",
                obj.getAppoinmentDateOriginal(),
                obj.getStartCallTime(),
                obj.getEndCallTime(),
                obj.getPatientName(),
                obj.getICUCallStatus(),
                ""
        ));
        i_view.putExtra("from", "confirm");
        startActivity(i_view);
    }

    /**
     * The dialog is kept in a field so that closeDialogue can dismiss it from a reply or download
     * callback; the user can also cancel it.
     */
    private void showdialogue(String message) {
        ringProgressDialog = ProgressDialog.show(getContext(), "Please wait ...", message, true);
        ringProgressDialog.setCancelable(true);
    }

    /**
     * The field stays null until showdialogue first runs, so the null check lets every reply call
     * this whether or not a dialog was shown.
     */
    private void closeDialogue() {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Unlike the other handlers, any status other than "OK" shows the server message as an error.
     */
    private void ProcessResponseCompleteCall(String responseData) {
        try {
            JSONObject jresponse = new JSONObject(String.valueOf(responseData));
            String status = jresponse.getString("Status");
            if (status.equals("OK")) {
                Global_variable.PrintData("responseJSON....." + Global_variable.decodeBase64(jresponse.getString("Data")));
                showSucessDialog(jresponse.getString("Message"));
                getcompletedAppointmentList();
            } else {
                showErrorDialog(jresponse.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both message dialogs pass a no-op listener, so closing them has no further effect.
     */
    private void showSucessDialog(String message) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(getActivity(),
                new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {
                    }
                });
        dialog.setDialogTye("Sucess");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();
    }

    private void showErrorDialog(String message) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(getActivity(),
                new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {
                    }
                });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();
    }


    /**
     * etSearch is bound in initialize, so the null check skips the reload when visibility changes
     * before the views are set up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment becomes visible once its views are set up, in addition
        // to the loads in onStart and initialize.
        if (isVisibleToUser && etSearch != null) {
            getcompletedAppointmentList();
        }
    }
}
