/*
 * Shows a dialog with four cards for the pre-operative assessment sections of one appointment.
 * Each card opens its own entry activity with the appointment id and patient model, and a section
 * that already holds records is marked with an icon. newInstance packs the id and model into the
 * arguments, onCreate copies them into fields, and onViewCreated binds the views and click
 * listeners. Every onStart posts a status request. WebserviceResponse then closes the progress
 * dialog and, on success, ProcessResponsesgetPatientInformation reads four totals from the reply
 * and sets each icon's visibility. Because the request runs in onStart rather than once, the icons
 * are recomputed whenever the fragment starts again.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import interfaces.WebserviceCallback;

import model.ModelPatientInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Fragment_add_records_anesthesia_pre_operative_assesment extends DialogFragment implements WebserviceCallback {

    /**
     * Per instance; the values set by newInstance are kept in the arguments Bundle and read back
     * in onCreate, so they survive process recreation.
     */
    private String AppoinmentIDP = "";
    /**
     * Null until onCreate reads it from the arguments; it is passed on unchanged to whichever
     * section activity is opened.
     */
    ModelPatientInfo modelPatientInfo;
    /**
     * The four tappable section cards; each click listener below launches a different entry
     * activity.
     */
    CardView cv_PRE_OP_INSTRUCTION, cv_Physical_Examination, cv_Physical_History, cv_Investigation_add;
    /**
     * Indicator icons, one per card, shown or hidden from the totals in the status reply.
     */
    ImageView iv_physical_history, iv_physical_examination, iv_add_investigation, iv_instruction;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Tag sent with the request and handed back to WebserviceResponse, which only parses replies
     * carrying this value.
     */
    private final int requestCode_getPatientInformation = 164;
    /**
     * Assigned inside the runnable posted by showdialogue and read by closeDialogue when the reply
     * arrives.
     */
    private ProgressDialog ringProgressDialog;

    /**
     * The title, appointment id and patient model go into the arguments Bundle; onCreate copies
     * the id and model into the fields that the click handlers and the request read later.
     */
    public static Fragment_add_records_anesthesia_pre_operative_assesment newInstance(String title, String appoinmentIDP, ModelPatientInfo modelPatientInfoo) {
        Fragment_add_records_anesthesia_pre_operative_assesment frag = new Fragment_add_records_anesthesia_pre_operative_assesment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("AppoinmentIDP", appoinmentIDP);
        // Intent.putExtra picks the Parcelable or Serializable overload for the model, and
        // getExtras returns a Bundle holding it under "modelPatientInfo"; putAll merges that into
        // args so onCreate can read it back with get.
        args.putAll(new Intent().putExtra("modelPatientInfo", modelPatientInfoo).getExtras());
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without newInstance; then the
        // appointment id stays empty and the model stays null.
        if (getArguments() != null) {
            AppoinmentIDP = getArguments().getString("AppoinmentIDP", "");
            // An untyped get plus a cast reads the model whichever putExtra overload stored it.
            modelPatientInfo = (ModelPatientInfo) getArguments().get("modelPatientInfo");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_records_anesthesia_pre_operative_assesment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On first display this runs after onViewCreated, so the icon views are bound before the
        // request goes out; it runs again on every later start to refresh the icons.
        getCheckedData();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the listeners below are attached, since they are set on the card fields
        // it fills.
        initialize(view);
        cv_PRE_OP_INSTRUCTION.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four listeners pass the same two extras under the same keys; only the target
                // activity differs.
                Intent intent = new Intent(getActivity(), Activity_anaesthesia_records_entry_POA_physical_instruction.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(intent);
            }
        });

        cv_Investigation_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Activity_anaesthesia_records_entry_POA_physical_investigation_add.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(intent);
            }
        });

        cv_Physical_Examination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Activity_anaesthesia_records_entry_POA_physical_examination.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(intent);
            }
        });

        cv_Physical_History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Activity_anaesthesia_records_entry_POA_physical_history.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(intent);
            }
        });
    }

    private void initialize(View view) {
        cv_PRE_OP_INSTRUCTION = view.findViewById(R.id.cv_PRE_OP_INSTRUCTION);
        cv_Physical_Examination = view.findViewById(R.id.cv_Physical_Examination);
        cv_Physical_History = view.findViewById(R.id.cv_Physical_History);
        cv_Investigation_add = view.findViewById(R.id.cv_Investigation_add);


        // These ids must exist in the layout, because the reply handler calls setVisibility on all
        // four fields without a null check.
        iv_physical_history = view.findViewById(R.id.iv_physical_history);
        iv_physical_examination = view.findViewById(R.id.iv_physical_examination);
        iv_add_investigation = view.findViewById(R.id.iv_add_investigation);
        iv_instruction = view.findViewById(R.id.iv_instruction);

    }

    public void getCheckedData() {

        // Shown before the request is built; WebserviceResponse closes it on both success and
        // failure.
        showdialogue("Loading patient data");

        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("AppoinmentIDP", AppoinmentIDP);
            // The caller is identified by login type: "user" adds UserIDP, "hospital" adds
            // HospitalIDP, and any other type sends only the appointment id.
            if (Global_variable.getUserType().equals("user")) {
                jsonobj.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonobj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(getActivity()).getHospitalIDP());
            }
        } catch (JSONException e) {
            // On failure the request is still sent, carrying only the keys added before the
            // exception.
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonobj);

        // The JSON text is Base64-encoded and sent as the request body; the reply comes back
        // through WebserviceResponse with request code 164.
        webserviceCall.<WebserviceCallback>withBodyParameter(Global_variable.URL_record_pre_assesment_data, requestCode_getPatientInformation, this, Global_variable.encodeBase64(jsonobj.toString()), false);

    }


    private void showdialogue(final String message) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the dialog field may only be assigned after this method returns.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", message, true);
                // Being cancelable lets the user close the spinner with back; closeDialogue then
                // finds it not showing and skips dismiss.
                ringProgressDialog.setCancelable(true);

            }
        });
    }

    private void closeDialogue() {
        // Avoids dismissing a dialog the user has already cancelled.
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String errorMessage, int requestCode) {
        // Closed first so the spinner goes away whatever the outcome.
        closeDialogue();
        if (status) {

            // Only replies tagged 164 are parsed; other codes are dropped after the dialog closes.
            if (requestCode == requestCode_getPatientInformation) {
                ProcessResponsesgetPatientInformation(response);
            }

        } else {
            // This exact error text gets the dedicated offline dialog; any other failure, such as
            // a timeout, gets the generic message below.
            if (errorMessage.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");

            }
        }

    }

    private void ProcessResponsesgetPatientInformation(String response) {

        // An empty reply is ignored and the icons keep their current state.
        if (!response.equals("")) {
            JSONObject jsonObject2;
            try {
                jsonObject2 = new JSONObject(String.valueOf(response));
                // The reply is a JSON object whose Data field holds a Base64-encoded JSON array;
                // any Status other than "OK" leaves the icons unchanged.
                if (jsonObject2.getString("Status").equals("OK")) {

                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject2.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);

                    // Only the first array element is read; an empty array changes nothing.
                    if (jsonArray.length() > 0) {

                        // Any count above zero shows an icon. A count of "0" or a non-numeric
                        // value hides it, and INVISIBLE keeps the layout space.
                        if (jsonArray.getJSONObject(0).optInt("InstructionTotal") > 0) {
                            iv_instruction.setVisibility(View.VISIBLE);
                        } else {
                            iv_instruction.setVisibility(View.INVISIBLE);
                        }

                        if (jsonArray.getJSONObject(0).optInt("InvestigationTotal") > 0) {
                            iv_add_investigation.setVisibility(View.VISIBLE);
                        } else {
                            iv_add_investigation.setVisibility(View.INVISIBLE);
                        }

                        if (jsonArray.getJSONObject(0).optInt("PhyExamTotal") > 0) {
                            iv_physical_examination.setVisibility(View.VISIBLE);
                        } else {
                            iv_physical_examination.setVisibility(View.INVISIBLE);
                        }

                        if (jsonArray.getJSONObject(0).optInt("PhyHistoryTotal") > 0) {
                            iv_physical_history.setVisibility(View.VISIBLE);
                        } else {
                            iv_physical_history.setVisibility(View.INVISIBLE);
                        }


                    }
                }

            } catch (JSONException e) {
                // A malformed reply is only logged; icons already updated before the exception
                // keep their new state.
                e.printStackTrace();
            }
        }
    }

    private void showErrorDialog(String messageText) {
        // The callback is empty, so closing the dialog triggers nothing further here.
        CustomeMessageDialog dialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {


            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(messageText);
        dialog.ShowDialog();
    }


    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        // Only the type is set here, whereas showErrorDialog also sets a message text.
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }

}
