/*
 * Lists the user's invoices for one hospital and month in a swipe-to-refresh list and turns taps
 * on a row into screens for viewing calls, viewing or editing the invoice, marking it paid, or
 * opening its receipt PDF. The hospital arrays, selected index and date come from an
 * EventGetDailyCalls event; until one arrives the list request is skipped. Every request goes
 * through the single webserviceCall with a request code, and WebserviceResponse routes each reply
 * by that code to its parser. Request bodies are JSON sent Base64-encoded, and replies carry a
 * "Status" and a Base64 "Data" JSON array. A receipt follows the chain permission check, local
 * file lookup, server-side generation, download, then opening the file.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_my_statement_pending_invoice;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import events.EventGetDailyCalls;

import interfaces.WebserviceCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.Model_payment_invoice;
import model.Model_pending_invoice;
import model.Model_view_invoice_call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CreateDir;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.ToastMessage;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that each webserviceCall request reports back through
 * WebserviceResponse on this fragment.
 */
public class Fragment_my_statement_pending_invoice extends Fragment implements WebserviceCallback {

    /**
     * Request codes travel with each call and come back in WebserviceResponse to pick the parser,
     * so the four values must stay distinct; being final int constants lets them serve as switch
     * case labels.
     */
    private final int requestCode_getMyInvoice = 13;
    private final int requestCode_getCalldetails = 210;
    private final int requestCode_my_invoice_calls = 211;
    private final int requestCode_Generate = 212;
    private final String message_no_notifications = "No data to show";


    /**
     * Index into both hospital arrays, taken from the latest event; it also chooses the hospital
     * passed to the mark-as-paid screen.
     */
    int selectedPosition = 0;

    /**
     * Only its year and month are sent with the list request.
     */
    Date currentDate = new Date();
    String str_selected_hospital = "";
    RecyclerView recyclerView;
    WebserviseCall webserviceCall = new WebserviseCall();
    LinearLayout ll_error, ll_recordFound;
    TextView tv_error;
    ImageView iv_error;
    ToastMessage toastMessage;
    CreateDir dr;
    /**
     * Name and id arrays are replaced together from each event; the id array staying null is what
     * stops getMyInvoiceList from sending a request before the first event.
     */
    CharSequence[] Hospital_name_Array;
    private ProgressDialog ringProgressDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    List<Model_pending_invoice> list_pending_invoice;
    CharSequence[] Hospital_id_Array;
    /**
     * Read only when an invoice-details reply is parsed, to choose the edit screen over the view
     * screen.
     */
    boolean gotoInvoiceEdit;
    /**
     * Built as the invoice id plus "_receipt.pdf", e.g. id 42 gives "42_receipt.pdf"; the same
     * name is used to look for a cached file and as the download target.
     */
    String local_receipt_fileName = "";
    Adapter_my_statement_pending_invoice mAdapter;
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    /**
     * Permission request code for write storage, matched in onRequestPermissionsResult to resume
     * opening the receipt.
     */
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 1;
    /**
     * File name returned by the receipt-generation reply, appended to the receipt base URL for the
     * download.
     */
    private String server_fileName = "";
    /**
     * Invoice whose receipt is being opened, kept in a field because the permission result and the
     * download callback arrive later and need it.
     */
    Model_pending_invoice selected_obj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container; the views inside are looked up later in
        // init through the activity.
        return inflater.inflate(R.layout.fragment_my_statement_pending_invoice, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first because getMyInvoiceList uses the refresh layout and panels it looks
        // up.
        init();
        getMyInvoiceList();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyInvoiceList();
            }
        });
    }

    private void init() {
        // Views are found through getActivity().findViewById, which works because this fragment's
        // view is already in the activity's hierarchy by onActivityCreated.
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        dr = new CreateDir();
        // Makes sure the receipt directory exists; downloadCertificate later saves into this same
        // dr's directory.
        dr.createdirectory();
        recyclerView = getActivity().findViewById(R.id.recyclerview_my_statement_pending_invoice_lv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = getActivity().findViewById(R.id.ll_recordFound_my_statement_pending_invoice_lv);
        ll_error = getActivity().findViewById(R.id.ll_error_my_statement_pending_invoice_lv);
        tv_error = getActivity().findViewById(R.id.tv_error_my_statement_pending_invoice_lv);
        iv_error = getActivity().findViewById(R.id.iv_error_my_statement_pending_invoice_lv);

        // The error panel stays hidden until a list reply decides which panel to show.
        ll_error.setVisibility(View.GONE);

        mSwipeRefreshLayout = getActivity().findViewById(R.id.swipeRefreshLayout_my_statement_pending_invoice_lv);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        toastMessage = new ToastMessage(getContext());
    }

    /**
     * Called from onActivityCreated, onResume, pull-to-refresh and each event; only calls made
     * after hospital ids arrived reach the server.
     */
    private void getMyInvoiceList() {
        if (Hospital_id_Array == null) {
            return;
        }
        Global_variable.PrintData("call ::::::::: " + 2);
        // Both panels are hidden and the spinner started here; WebserviceResponse stops the
        // spinner and ProcessMyInvoiceList shows one panel again.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject json_obj = new JSONObject();
        try {
            json_obj.put("UserIDP", Global_variable.getIDP());
            // selectedPosition indexes both Hospital_id_Array and Hospital_name_Array, so it
            // must stay within the bounds of the array delivered with the same event.
            json_obj.put("HospitalIDP", Hospital_id_Array[selectedPosition]);
            // The "MM" pattern gives two digits, so the third month goes as "03" beside the
            // four-digit year.
            json_obj.put("year", Global_variable.DateToString(currentDate, "yyyy"));
            json_obj.put("month", Global_variable.DateToString(currentDate, "MM"));
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with whatever fields were
            // set.
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + json_obj);
        // The JSON body is Base64-encoded before sending; the reply returns with
        // requestCode_getMyInvoice.
        webserviceCall.withBodyParameter(Global_variable.URL_my_invoice, requestCode_getMyInvoice, this, Global_variable.encodeBase64(json_obj.toString()), false);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop so events are delivered only while the
        // fragment is started; EventBus rejects registering the same subscriber twice, which this
        // pairing avoids.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGetDailyCalls payload) {
        selectedPosition = payload.selectedPosition;
        currentDate = payload.currentDate;
        str_selected_hospital = payload.str_selected_careprovider_company;
        Hospital_name_Array = payload.CareProvider_Company_Array;
        Hospital_id_Array = payload.CareProvider_CompanyID_Array;

        getMyInvoiceList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen so changes made in the screens opened from here
        // show up.
        getMyInvoiceList();
    }

    private void closeDialogue() {
        // No dialog exists before the first showdialogue, and list replies arrive with none
        // showing, hence the null and isShowing checks.
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void showdialogue(String message) {
        // Indeterminate dialog that the user may cancel; the field then holds only the newest
        // dialog.
        ringProgressDialog = ProgressDialog.show(getContext(), "Please wait ...", message, true);
        ringProgressDialog.setCancelable(true);
    }

    @Override
    public void WebserviceResponse(String response, Boolean responceStatus, String error, int requestcode) {
        Global_variable.PrintData("Request Code...." + requestcode);

        // Spinner and dialog are stopped for every reply, failed ones included; a failed reply
        // does nothing further.
        mSwipeRefreshLayout.setRefreshing(false);
        closeDialogue();

        if (responceStatus) {
            switch (requestcode) {
                case requestCode_getMyInvoice:
                    ProcessMyInvoiceList(response);
                    break;
                case requestCode_getCalldetails:
                    ProcessResponsegetCalldetails(response);
                    break;
                case requestCode_my_invoice_calls:
                    ProcessResponsegetGetinvoice_calls(response);
                    break;
                case requestCode_Generate:
                    Process_Generate(response);
                    break;
            }
        }


    }

    /**
     * Parses each array element into a Model_view_invoice_call from ten string keys and opens the
     * calls screen with the list; a missing key throws JSONException, which is only logged, so no
     * screen opens.
     */
    private void ProcessResponsegetGetinvoice_calls(String response) {
        try {
            List<Model_view_invoice_call> list_invoiceCalls = new ArrayList<>();
            JSONObject jsonRootObject = new JSONObject(String.valueOf(response));
            // A Status other than "OK" shows the error dialog; "Data" holds a Base64-encoded JSON
            // array.
            if (jsonRootObject.getString("Status").equals("OK")) {
                String msg = jsonRootObject.getString("Data");
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(msg));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);


                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        list_invoiceCalls.add(new Model_view_invoice_call(
                                jsonArray.getJSONObject(i).getString("ICUFlag"),
                                jsonArray.getJSONObject(i).getString("AppoinmentDate"),
                                jsonArray.getJSONObject(i).getString("HospitalName"),
                                jsonArray.getJSONObject(i).getString("Operation"),
                                jsonArray.getJSONObject(i).getString("FromTime"),
                                jsonArray.getJSONObject(i).getString("ToTime"),
                                jsonArray.getJSONObject(i).getString("Hours"),
                                jsonArray.getJSONObject(i).getString("Rate"),
                                jsonArray.getJSONObject(i).getString("Amount"),
                                jsonArray.getJSONObject(i).getString("PatientName")
                        ));
                    }

                    Intent intent = new Intent(getContext(), Activity_view_invoice_calls.class);
                    // The cast holds because the list was created as an ArrayList.
                    intent.putParcelableArrayListExtra("List_InvoiceCalls", (ArrayList<? extends Parcelable>) list_invoiceCalls);
                    startActivity(intent);
                } else {
                    // An empty array gives a short toast instead of an empty screen.
                    Toast.makeText(getActivity(), "Data not found", Toast.LENGTH_SHORT).show();
                }
            } else {
                showErrorDialog("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first element of the reply array is used, read into a Model_payment_invoice from
     * eighteen string keys.
     */
    private void ProcessResponsegetCalldetails(String response) {

        try {
            Model_payment_invoice payment_invoice = null;
            JSONObject jsonRootObject = new JSONObject(String.valueOf(response));
            if (jsonRootObject.getString("Status").equals("OK")) {
                String msg = jsonRootObject.getString("Data");
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(msg));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    payment_invoice = new Model_payment_invoice(
                            jsonArray.getJSONObject(0).getString("InvoiceIDP"),
                            jsonArray.getJSONObject(0).getString("InvoiceTo"),
                            jsonArray.getJSONObject(0).getString("InvoiceDate"),
                            jsonArray.getJSONObject(0).getString("InvoiceNumber"),
                            jsonArray.getJSONObject(0).getString("InvoiceFromDate"),

                            jsonArray.getJSONObject(0).getString("InvoiceToDate"),
                            jsonArray.getJSONObject(0).getString("InvoiceType"),
                            jsonArray.getJSONObject(0).getString("InvoiceTitle"),
                            jsonArray.getJSONObject(0).getString("TotalHours"),
                            jsonArray.getJSONObject(0).getString("InvoiceAmount"),

                            jsonArray.getJSONObject(0).getString("PreviousDews"),
                            jsonArray.getJSONObject(0).getString("AdditionalCharges"),
                            jsonArray.getJSONObject(0).getString("DeductableBeforeTDS"),
                            jsonArray.getJSONObject(0).getString("InvoiceTDS"),
                            jsonArray.getJSONObject(0).getString("DeductableAfterTDS"),

                            jsonArray.getJSONObject(0).getString("PaymentStatus"),
                            jsonArray.getJSONObject(0).getString("Narration"),
                            jsonArray.getJSONObject(0).getString("TDSPercentagevalue"));


                    // viewInvoice clears the flag and the edit tap sets it afterwards, so it tells
                    // which tap started this request.
                    if (gotoInvoiceEdit) {
                        Intent intent = new Intent(getContext(), Activity_pm_edit_payment_invoice.class);
                        intent.putExtra("Model_payment_invoice", payment_invoice);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), Activity_view_payment_invoice.class);
                        intent.putExtra("Model_payment_invoice", payment_invoice);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(getActivity(), "Data not found", Toast.LENGTH_SHORT).show();
                }
            } else {
                showErrorDialog("Some Error Occurred");
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    private void showErrorDialog(String message) {
        // The listener does nothing, so the dialog only informs and leads nowhere.
        CustomeMessageDialog obj_CustomeMessageDialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }

        });
        obj_CustomeMessageDialog.setDialogTye("Error");
        obj_CustomeMessageDialog.setDialogMssage(message);
        obj_CustomeMessageDialog.ShowDialog();
    }

    /**
     * Rebuilds list_pending_invoice from scratch on each reply, so positions reported by the
     * adapter always refer to the latest load.
     */
    private void ProcessMyInvoiceList(String response) {
        try {
            list_pending_invoice = new ArrayList<>();
            JSONObject jsonRootObject = new JSONObject(String.valueOf(response));
            if (jsonRootObject.getString("Status").equals("OK")) {
                // The records panel is shown first and swapped for the error panel when the array
                // turns out empty.
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                String msg = jsonRootObject.getString("Data");
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(msg));
                Global_variable.PrintData("json data :::::::::: my_invoice " + jsonArray);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // A missing key aborts the loop through the catch, so setRecycleView is
                        // not reached and the previous adapter stays in place.
                        Model_pending_invoice obj_model_pending_invoice = new Model_pending_invoice(
                                object.getString("InvoiceIDP"),
                                object.getString("InvoiceAmount"),
                                object.getString("InvoiceTDS"),
                                object.getString("PaymentStatus"),
                                object.getString("HospitalName"),
                                object.getString("IsCareprovider"),
                                object.getString("CareproviderCallReceiptIDF")
                        );
                        list_pending_invoice.add(obj_model_pending_invoice);
                    }
                    setRecycleView(list_pending_invoice);
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No Data to show");
                }
            } else {
                // A non-"OK" Status shows the error panel with a message instead of a dialog.
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new adapter for each load and attaches the click listener to it, so the listener
     * must be set again every time.
     */
    private void setRecycleView(List<Model_pending_invoice> list_pending_invoice) {
        if (list_pending_invoice.size() > 0) {
            mAdapter = new Adapter_my_statement_pending_invoice(list_pending_invoice, getActivity());
            recyclerView.setAdapter(mAdapter);
            // The positions reported index list_pending_invoice, the same list handed to the
            // adapter.
            mAdapter.setOnItemClickListener(new Adapter_my_statement_pending_invoice.ClickListener() {
                @Override
                public void onItemClick(int position, View v, int id) {
                    // The adapter reports which control was tapped: 0 is mark-paid or receipt, 1
                    // is view invoice, 2 is view calls, and 3 is edit invoice.
                    switch (id) {
                        case 0:
                            markAsPaid(position);
                            break;
                        case 1:
                            viewInvoice(position);
                            break;
                        case 2:
                            viewcalls(position);
                            break;
                        case 3:
                            // The same request as View; its reply opens the edit screen.
                            viewInvoice(position);
                            // Must follow the viewInvoice call, since viewInvoice resets the flag
                            // to false before sending.
                            gotoInvoiceEdit = true;
                            break;

                    }
                }
            });
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText("No data to show");
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the invoice id and user id; the reply goes to ProcessResponsegetGetinvoice_calls, and
     * the dialog shown here is closed by WebserviceResponse.
     */
    private void viewcalls(int position) {
        JSONObject json_obj = new JSONObject();
        try {
            json_obj.put("InvoiceIDP", list_pending_invoice.get(position).getInvoiceIDP());
            json_obj.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + json_obj);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_my_invoice_calls, requestCode_my_invoice_calls, this, Global_variable.encodeBase64(json_obj.toString()), false);

    }

    private void viewInvoice(int position) {
        // Reset so a plain view tap opens the view screen even after an earlier edit tap.
        gotoInvoiceEdit = false;
        JSONObject json_obj = new JSONObject();
        try {
            json_obj.put("InvoiceIDP", list_pending_invoice.get(position).getInvoiceIDP());
            json_obj.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + json_obj);
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_user_invoice, requestCode_getCalldetails, this, Global_variable.encodeBase64(json_obj.toString()), false);
    }

    private void markAsPaid(int position) {
        // Only the exact status text "Payment Complete" leads to the receipt; any other status
        // opens the mark-as-paid screen.
        if (list_pending_invoice.get(position).getPaymentStatus().equals("Payment Complete")) {
            gotoViewReceipt(position);
        } else {
            Intent intent = new Intent(getContext(), Activity_mark_as_paid_invoice.class);
            // The pending-invoice model travels under the key "Model_payment_invoice", with the
            // hospital id taken from selectedPosition.
            intent.putExtra("Model_payment_invoice", list_pending_invoice.get(position));
            intent.putExtra("str_hospitalIDP",Hospital_id_Array[selectedPosition]);
            startActivity(intent);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Asks webserviceCall to cancel its request once the fragment leaves its activity.
        webserviceCall.cancelRequest();
    }

    private void gotoViewReceipt(int position) {
        // selected_obj and the file name are set before the permission check because the
        // granted-later path in onRequestPermissionsResult reuses both.
        selected_obj = list_pending_invoice.get(position);
        local_receipt_fileName = (selected_obj.getInvoiceIDP()) + "_receipt.pdf";
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            OpenReceiptPDF(selected_obj);
        } else {
            getWritePermission();
        }
    }

    /**
     * Shows an explanation first when the system reports an earlier denial, otherwise asks
     * directly; the fragment's requestPermissions routes the result to this fragment's
     * onRequestPermissionsResult.
     */
    private void getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
        }
    }

    /**
     * Opens the cached receipt when the file is present, otherwise starts generation; after a
     * download finishes this runs again and finds the new file.
     */
    private void OpenReceiptPDF(Model_pending_invoice selected_obj) {
        Global_variable.PrintData("call :::::::::::: uri in pdf viewer :: " + local_receipt_fileName);
        CreateDir dr = new CreateDir();
        dr.createdirectory();
        // Built from a fresh CreateDir; downloadCertificate saves into the field dr's directory,
        // and the two must point at the same place for the cached file to be found.
        File file = new File(dr.getDirectoryFile().getAbsolutePath(), local_receipt_fileName);

        if (file.exists()) {
            Global_variable.openReceiptPDF(getActivity(), file);
        } else {
            generateReceipt(selected_obj);

        }
    }

    /**
     * The receipt id read through getCareproviderCallReceiptIDF is sent under the key
     * "CareproviderCallReceiptIDP"; the reply returns with requestCode_Generate.
     */
    private void generateReceipt(Model_pending_invoice selected_obj) {
        showdialogue("Generating Receipt");

        JSONObject json_obj = new JSONObject();
        try {
            json_obj.put("UserIDP", Global_variable.getIDP());
            json_obj.put("CareproviderCallReceiptIDP", selected_obj.getCareproviderCallReceiptIDF());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + json_obj);
        webserviceCall.withBodyParameter(Global_variable.URL_view_receipt, requestCode_Generate, this, Global_variable.encodeBase64(json_obj.toString()), true);
    }

    /**
     * Takes "FileName" from the first element and starts the download; an empty array makes
     * getJSONObject(0) throw, which is only logged.
     */
    private void Process_Generate(String response) {
        Global_variable.PrintData("Response...." + response);

        try {
            JSONObject jsonRootObject = new JSONObject(String.valueOf(response));
            if (jsonRootObject.getString("Status").equals("OK")) {
                String msg = jsonRootObject.getString("Data");
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(msg));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                server_fileName = jsonArray.getJSONObject(0).getString("FileName");
                downloadCertificate();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads from the receipt base URL plus the server file name into the receipt directory
     * under local_receipt_fileName, so a later OpenReceiptPDF finds it locally.
     */
    private void downloadCertificate() {
        showdialogue("Downloading Receipt");
        DownloadRequest prDownloader = PRDownloader.download(Global_variable.URL_base_receipt + server_fileName, dr.getDirectory(), local_receipt_fileName).build();
        // Cancel and progress callbacks are set but do nothing; only completion and error are
        // acted on.
        prDownloader.setOnCancelListener(new OnCancelListener() {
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
                // The dialog is closed here as well, because this callback does not pass through
                // WebserviceResponse.
                closeDialogue();
                OpenReceiptPDF(selected_obj);
            }

            @Override
            public void onError(com.downloader.Error error) {
                closeDialogue();
                Toast.makeText(getActivity(), "Erro in loading Receipt.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requests made in this fragment use ACCESS_EXTERNAL_STORAGE_STATE as their code, so
        // they are handled by the branch further down, not this one.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Now you can view receipt", Toast.LENGTH_SHORT).show();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_CONTACTS)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Need read from storage Permission");
                builder.setMessage("This app needs read from storage permission");
                builder.setPositiveButton("Grant",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.READ_CONTACTS},
                                        100);
                            }
                        });
                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.show();
            } else {
                Toast.makeText(getActivity().getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, resumes opening the receipt for the invoice that gotoViewReceipt
                // stored before asking.
                OpenReceiptPDF(selected_obj);
            } else {

                // On denial the user gets a toast; no request is repeated.
                Toast.makeText(getActivity(), "Please grant permission.", Toast.LENGTH_LONG).show();

            }
        }
    }
}
