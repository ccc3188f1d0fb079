/*
 * Shows the pre-operative assessment menu as a dialog fragment with four section cards and a
 * references card. Each card opens its own entry screen and passes the same appointment id,
 * patient model, call status and PAC flag. Each time the fragment starts, it asks the server which
 * sections already hold data, and a progress dialog stays up until WebserviceResponse arrives. The
 * first record of the reply switches each card's check mark on or off, and a fit-for-surgery
 * status of "1" is posted on the default EventBus. The arguments set by newInstance are read in
 * onCreate and must be in place before onStart builds the request.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import events.EventGenerateCall;

import interfaces.WebserviceCallback;

import model.ModelPatientInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.WebserviseCall;

import static utils.Global_variable.PrintData;
import static utils.Global_variable.URL_record_pre_assesment_data;
import static utils.Global_variable.decodeBase64;
import static utils.Global_variable.encodeBase64;
import static utils.Global_variable.getHospitalLoginDetails;
import static utils.Global_variable.getIDP;
import static utils.Global_variable.getUserType;
import static utils.Global_variable.preAnaesthesiaListIDP;

/**
 * Implements WebserviceCallback so the fragment's WebserviseCall can hand the server reply back to
 * WebserviceResponse, which closes the progress dialog and routes the reply by request code.
 */
public class Fragment_Pac_List_PreOp_Assessement extends DialogFragment implements WebserviceCallback {

    /**
     * The framework recreates fragments through this no-argument constructor, so all state travels
     * through the arguments built in newInstance rather than constructor parameters.
     */
    public Fragment_Pac_List_PreOp_Assessement() {
    }

    /**
     * These values belong to each instance and are read back from the arguments bundle in
     * onCreate, so they survive when the fragment is recreated.
     */
    private String AppoinmentIDP = "";
    CardView cv_PRE_OP_INSTRUCTION, cv_Physical_Examination, cv_Physical_History, cv_Investigation_add, cvAddReference;
    ImageView iv_add_investigation, iv_instruction, iv_physical_examination, iv_physical_history;
    /**
     * Each request this helper sends reports back to this fragment as the callback.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Sent with the status request and compared in WebserviceResponse; a successful reply carrying
     * any other code is ignored.
     */
    final private int requestCode_getPatientInformation = 164;
    /**
     * Created on the UI thread by showdialogue and dismissed by closeDialogue when the reply comes
     * back.
     */
    private ProgressDialog ringProgressDialog;
    /**
     * Refreshed from the arguments on each getCheckedData call, before the payload branch reads
     * it.
     */
    String fromPacNonStatic = "false";

    ModelPatientInfo modelPatientInfo;
    /**
     * Only the value "1" changes the request: when fromPac is "true", it sends the appointment id
     * instead of the global pre-anaesthesia list id.
     */
    String convertedToCallStatus = "";
    String fromPac = "false";

    /**
     * The title, appointment id, patient model, call status and fromPac all go into the
     * arguments, so a fragment restored by the system keeps the values it was created with.
     */
    public static Fragment_Pac_List_PreOp_Assessement newInstance(String title, String appoinmentIdp, ModelPatientInfo modelPatientInfo1, String convertedToCallStatus1, String fromPac1) {
        Fragment_Pac_List_PreOp_Assessement frag = new Fragment_Pac_List_PreOp_Assessement();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("fromPac", fromPac1);
        args.putString("AppoinmentIDP", appoinmentIdp);
        args.putString("convertedToCallStatus", convertedToCallStatus1);
        // An Intent serves as a holder, so its putExtra overload for the model's type stores the
        // model; its extras are then merged into args under the key "modelPatientInfo".
        Intent holder = new Intent();
        holder.putExtra("modelPatientInfo", modelPatientInfo1);
        args.putAll(holder.getExtras());
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Expects the fragment to have been built by newInstance; with no arguments, getArguments
        // returns null and these reads fail.
        AppoinmentIDP = args.getString("AppoinmentIDP");
        // Bundle.get returns an Object, so the model is cast back to ModelPatientInfo.
        modelPatientInfo = (ModelPatientInfo) args.get("modelPatientInfo");
        convertedToCallStatus = args.getString("convertedToCallStatus");
        fromPac = args.getString("fromPac");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pac_list_preop_assessement, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including when the user returns from one of the entry screens
        // launched below, so the check marks reflect what was just saved.
        getCheckedData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the card and icon fields first, because the listeners below and the response
        // handler use them.
        initialize(view);

        // Each card passes the same four extras; the PAC flag goes out under the key "fromPAC",
        // not under the "fromPac" argument key.
        cv_PRE_OP_INSTRUCTION.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Activity_anaesthesia_records_entry_POA_physical_instruction.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                intent.putExtra("convertedToCallStatus", convertedToCallStatus);
                intent.putExtra("fromPAC", fromPac);
                startActivity(intent);
            }
        });

        cv_Investigation_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Activity_anaesthesia_records_entry_POA_physical_investigation_add.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                intent.putExtra("convertedToCallStatus", convertedToCallStatus);
                intent.putExtra("fromPAC", fromPac);
                startActivity(intent);
            }
        });

        cv_Physical_Examination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Activity_anaesthesia_records_entry_POA_physical_examination.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                intent.putExtra("convertedToCallStatus", convertedToCallStatus);
                intent.putExtra("fromPAC", fromPac);
                startActivity(intent);
            }
        });

        cv_Physical_History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Activity_anaesthesia_records_entry_POA_physical_history.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                intent.putExtra("convertedToCallStatus", convertedToCallStatus);
                intent.putExtra("fromPAC", fromPac);
                startActivity(intent);
            }
        });

        // Passes the same extras as the other cards and opens the references list.
        cvAddReference.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), Activity_References_List.class);
            intent.putExtra("AppoinmentIDP", AppoinmentIDP);
            intent.putExtra("modelPatientInfo", modelPatientInfo);
            intent.putExtra("convertedToCallStatus", convertedToCallStatus);
            intent.putExtra("fromPAC", fromPac);
            startActivity(intent);
        });
    }

    /**
     * The four ImageViews are the check marks toggled by ProcessResponsesgetPatientInformation, so
     * they must be bound before a reply arrives.
     */
    private void initialize(View view) {
        cv_PRE_OP_INSTRUCTION = view.findViewById(R.id.cv_PRE_OP_INSTRUCTION);
        cv_Physical_Examination = view.findViewById(R.id.cv_Physical_Examination);
        cv_Physical_History = view.findViewById(R.id.cv_Physical_History);
        cv_Investigation_add = view.findViewById(R.id.cv_Investigation_add);
        cvAddReference = view.findViewById(R.id.cvAddReference);
        iv_physical_history = view.findViewById(R.id.iv_physical_history);
        iv_physical_examination = view.findViewById(R.id.iv_physical_examination);
        iv_add_investigation = view.findViewById(R.id.iv_add_investigation);
        iv_instruction = view.findViewById(R.id.iv_instruction);
    }

    public void getCheckedData() {
        // Shown before the request is sent; WebserviceResponse closes it whatever the outcome.
        showdialogue("Loading patient data");
        JSONObject jsonObject = new JSONObject();
        try {
            // This reads the fromPac argument, so the branch below follows what this fragment was
            // created with.
            fromPacNonStatic = getArguments().getString("fromPac");
            // Picks which id identifies the record. fromPac "true" with status "1" sends
            // AppoinmentIDP and an empty PreAnaesthesiaListIDP. fromPac "true" with any other
            // status sends the global preAnaesthesiaListIDP and an empty appointment id. Any other
            // fromPac sends the appointment id. Both keys are always present, and one of them is
            // empty.
            if (fromPacNonStatic.equals("true")) {
                if (convertedToCallStatus.equals("1")) {
                    jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                    jsonObject.put("PreAnaesthesiaListIDP", "");
                } else {
                    jsonObject.put("AppoinmentIDP", "");
                    jsonObject.put("PreAnaesthesiaListIDP", preAnaesthesiaListIDP);
                }
            } else {
                jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                jsonObject.put("PreAnaesthesiaListIDP", "");
            }
            // Adds the caller's id by account type: HospitalIDP for "hospital", UserIDP for
            // "user", and neither for any other type.
            if (getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", getHospitalLoginDetails(getActivity()).getHospitalIDP());
            }
            else if (getUserType().equals("user")) {
                jsonObject.put("UserIDP", getIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrintData("json object ::: " + jsonObject);
        // The JSON is Base64-encoded as the request body, and the reply comes back through
        // WebserviceResponse with request code 164.
        webserviceCall.withBodyParameter(URL_record_pre_assesment_data, requestCode_getPatientInformation, this, encodeBase64(jsonObject.toString()), false);
    }

    private void showdialogue(final String message) {
        // Posted to the UI thread because the ProgressDialog must be created there; when already
        // on that thread, runOnUiThread runs the runnable at once.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", message, true);
                // Cancelable, so the user can dismiss the spinner with back while the request is
                // still pending.
                ringProgressDialog.setCancelable(true);
            }
        });

    }

    private void closeDialogue() {
        // Dismisses only if the dialog is still showing, so a spinner the user already cancelled
        // is left alone.
        if (ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }

    @Override
    public void WebserviceResponse(String response, Boolean result, String error, int requestCode) {
        // The spinner is closed first for every outcome, success or failure.
        closeDialogue();
        if (result) {
            if (requestCode == requestCode_getPatientInformation) {
                ProcessResponsesgetPatientInformation(response);
            }
        } else {
            // The exact error text "internet unavailable" gets its own dialog; every other failure
            // shows the generic timeout message.
            if (error.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * The server's Data field is Base64 that decodes to a JSON array, and only its first element
     * is read. Each "...Total" value above zero shows the matching check mark, and any other
     * value hides it. INVISIBLE keeps the layout space, so the cards do not shift. An empty
     * response, a status other than OK, or an empty array leaves the icons unchanged.
     */
    private void ProcessResponsesgetPatientInformation(String response) {
        if (!response.equals("")) {
            try {
                JSONObject mainJson = new JSONObject(String.valueOf(response));
                if (mainJson.getString("Status").equals("OK")) {
                    JSONArray msgJsonArray = new JSONArray(decodeBase64(mainJson.getString("Data")));
                    PrintData("json data :::::::::: " + msgJsonArray);
                    if (msgJsonArray.length() > 0) {
                        if (msgJsonArray.getJSONObject(0).optInt("InstructionTotal") > 0) {
                            iv_instruction.setVisibility(View.VISIBLE);
                        } else {
                            iv_instruction.setVisibility(View.INVISIBLE);
                        }
                        if (msgJsonArray.getJSONObject(0).optInt("InvestigationTotal") > 0) {
                            iv_add_investigation.setVisibility(View.VISIBLE);
                        } else {
                            iv_add_investigation.setVisibility(View.INVISIBLE);
                        }
                        if (msgJsonArray.getJSONObject(0).optInt("PhyExamTotal") > 0) {
                            iv_physical_examination.setVisibility(View.VISIBLE);
                        } else {
                            iv_physical_examination.setVisibility(View.INVISIBLE);
                        }
                        if (msgJsonArray.getJSONObject(0).optInt("PhyHistoryTotal") > 0) {
                            iv_physical_history.setVisibility(View.VISIBLE);
                        } else {
                            iv_physical_history.setVisibility(View.INVISIBLE);
                        }
                        // Read after the four icons are set, so a missing FitForSurgeryStatus
                        // field throws into the catch below without undoing them. Only "1" posts
                        // EventGenerateCall(true) to subscribers of the default EventBus.
                        if (msgJsonArray.getJSONObject(0).getString("FitForSurgeryStatus").equals("1")) {
                            EventBus.getDefault().post(new EventGenerateCall(true));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener's onSucess is empty, so closing the dialog triggers nothing further.
     */
    private void showErrorDialog(String message) {
        final CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(message);
        customeMessageDialog.ShowDialog();
    }

    /**
     * Only the dialog type is set here; no message is passed, unlike in showErrorDialog.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();
    }
}
